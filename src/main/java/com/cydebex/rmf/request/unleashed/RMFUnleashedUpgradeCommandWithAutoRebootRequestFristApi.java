/*
 * Sends a POST to the controller's /admin/_conf.jsp asking for a "setconf" on "system" with an
 * ap-images element, and reports whether the reply holds a response element. getRequestBody builds
 * the XML with DOM and serialises it to a string without an XML declaration. handleNetworkResponse
 * runs the reply text through a SAX handler and wraps the resulting "true" or "false" as a
 * success; notifyResult then hands that string to the success callback. The handler and the method
 * share the result field, which starts as "false" and is only ever set to "true", so a reused
 * instance keeps "true" once any reply has matched.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.parser.RMFUnleashedVersionListParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class RMFUnleashedUpgradeCommandWithAutoRebootRequestFristApi extends
		RMFApiBaseRequest<String> {

	/**
	 * Success callback for the parsed "true"/"false" string; notifyResult skips it when null.
	 */
	private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
	private List<NameValuePair> list=null;
	private String baseURL=null;
	private String version=null;
	/**
	 * Outcome flag shared with the anonymous SAX handler; it is "false" until a response element
	 * is seen and nothing here sets it back.
	 */
	private String result="false";
	private boolean autoReboot=false;
	private RMFAPIBaseResponse.ErrorCallback listener;

	public RMFUnleashedUpgradeCommandWithAutoRebootRequestFristApi(Context context,
			RMFAPIBaseResponse.ErrorCallback listener,RMFAPIBaseResponse.SuccessCallback<String> resListener,String baseURL,String version, boolean autoreboot){

		super(listener, context);
		this.mResListener=resListener;
		this.baseURL=baseURL;
		this.listener=listener;
		this.version=version;
		this.autoReboot=autoreboot;
	}
	
	@Override
	public int getRequestEndPoint() {
		// POST
		return RMFApiEndPoint.POST;
	}

	/**
	 * Stores the given list as is; until this is called, getRequestParams returns null.
	 */
	public void setRequestParams(List<NameValuePair> plist) {

		list=plist;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return list;
	}
	
	@Override
	public String getRequestBody() {

		StringWriter writer = null;

		try {
			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

			Document doc = docBuilder.newDocument();
			Element rootElement = doc.createElement("ajax-request");
			doc.appendChild(rootElement);

			rootElement.setAttribute("action", "setconf");
			rootElement.setAttribute("comp", "system");
			// The updater value is "rid.0." followed by the current time in milliseconds, so at
			// millis 12345 it reads "rid.0.12345" and differs on each call.
			rootElement.setAttribute("updater", "rid.0." + System.currentTimeMillis());
			

			Element zd_element = doc.createElement("ap-images");
			// The same version string fills both fromver and frombld.
			zd_element.setAttribute("fromver", version);
			zd_element.setAttribute("frombld",version );
			zd_element.setAttribute("IS_PARTIAL", "true");
			rootElement.appendChild(zd_element);
		


			// write the content into xml string
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			// Without the declaration the body starts directly with the ajax-request element.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

			writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			DOMSource source = new DOMSource(doc);
			transformer.transform(source, result);
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (TransformerException tfe) {
			tfe.printStackTrace();
		}

		// Returns "" when no DocumentBuilder could be created; if the transform fails after the
		// writer exists, whatever was written so far is returned.
		return (writer != null)?writer.toString():"";
	}

	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(
			RMFHTTPResponse response) {
		RMFUnleashedVersionListParser parser=new RMFUnleashedVersionListParser();
		// The reply is never reported as a failure here; only the string decides, "true" if a
		// response element appeared and otherwise the current value of result.
		return RMFAPIBaseResponse.success(parseRMFUpgradeCommandWithAutoRebootRequest(response.getResponseData()));
	}

	@Override
	public void notifyResult(String response) {
		if(mResListener != null){
			mResListener.onResponse(response);
		}
	}

	
	@Override
	public final String getUrl() {
		// For a baseURL of "B" this gives "B/admin/_conf.jsp".
		return baseURL + "/admin/_conf.jsp";
	}


	/**
	 * Returns the shared result field rather than a local value, so its answer depends on earlier
	 * calls on this instance as well as on data.
	 */
	public String parseRMFUpgradeCommandWithAutoRebootRequest(String data) {
			
			try {
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser saxParser = spf.newSAXParser();
				
				DefaultHandler xmlhandler = new DefaultHandler() {
				  	  
				    // Overriding methods
				    @Override
				    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
				    	// Matching is case-insensitive on the qualified name and at any depth, so
				    	// a nested <Response/> also sets "true"; attributes and text are ignored.
				    	if(qName.equalsIgnoreCase("response")){

				    		result="true";

				    	}
				    }

				    @Override
				    public void characters(char ch[], int start, int length) throws SAXException {
				    	
				    	
				    }

				    @Override
				    public void endElement(String uri, String localName, String qName) throws SAXException {

				    }

					
				};
				
				XMLReader xr = saxParser.getXMLReader();
				// If the reader rejects either feature, parsing goes on with the reader's
				// defaults.
				try {
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					// reader does not support disabling external entities
				}
		        xr.setContentHandler(xmlhandler);

				
				InputSource inputSource = new InputSource();
			       inputSource.setEncoding("UTF-8");
			       // new StringReader(null) throws NullPointerException, which none of the catches
			       // below handle.
			       inputSource.setCharacterStream(new StringReader(data));
			     
			      // The handler passed to parse is the one that receives the element events.
			      saxParser.parse(inputSource, xmlhandler);
			} catch (ParserConfigurationException e) {
				
			} catch (SAXException e) {
			
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}

}
