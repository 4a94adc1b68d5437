/*
 * Adds a ccdgroup object for one client to the controller configuration with a POST to the config
 * page, then pulls the id the controller assigned out of the reply. getRequestBody serialises an
 * addobj request carrying the group name, a fixed time of "10" and the station MAC.
 * handleNetworkResponse passes the reply to parse, whose SAX handler stores the id in the
 * ccdGroupId field. parse returns that field, and notifyResult delivers it to the success
 * listener.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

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

/**
 * API call for adding a ccdgroup for a client.
 * 
 */
public class RMFUnleashedCCDInitializationRequest extends RMFApiBaseRequest<String> {

	private RMFAPIBaseResponse.ErrorCallback listener;
	private List<NameValuePair> list = null;

	/**
	 * The Success listener.
	 */
	private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
	private String baseURl;
	private String name;
	private String mac;

	/**
	 * Written by the SAX handler in parse and returned by it; null until a ccdgroup element is
	 * seen.
	 */
	private String ccdGroupId;
	
	public RMFUnleashedCCDInitializationRequest(Context context, RMFAPIBaseResponse.ErrorCallback errorCallback,
			RMFAPIBaseResponse.SuccessCallback<String> resListener,final String baseURl,
			final String name,final String mac) {
		super(errorCallback, context);
		mResListener = resListener;
		this.name=name;
		listener = errorCallback;
		this.mac=mac;
		this.baseURl=baseURl;
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}

	public void setRequestParams(List<NameValuePair> plist) {
		list = plist;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return list;
	}

	@Override
	public String getRequestBody() {

		StringWriter writer = null;
		try {
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder documentBuilder = builderFactory
					.newDocumentBuilder();
			Document doc = documentBuilder.newDocument();

			Element root = doc.createElement("ajax-request");
			doc.appendChild(root);
			// addobj creates a new object in the ccdgroup-list component; the delobj request in
			// this package removes one by id.
			root.setAttribute("action", "addobj");
			root.setAttribute("comp", "ccdgroup-list");
			// The updater is "ccdgroup-list.<millis>", built from the component name and the
			// current time.
			root.setAttribute("updater", "ccdgroup-list" + "." + System.currentTimeMillis());
			
			Element ccd = doc.createElement("ccdgroup");
			
			ccd.setAttribute("name", this.name);
			// time is always "10"; only name and sta come from the constructor.
			ccd.setAttribute("time", "10");
			ccd.setAttribute("sta", mac);
			// The ccdgroup element sits directly under the root, with no xcmd wrapper as in the
			// docmd requests.
			root.appendChild(ccd);
							
			// transformer
			Transformer transformer = TransformerFactory.newInstance()
					.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");

			writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			DOMSource source = new DOMSource(doc);

			transformer.transform(source, result);

		} catch (ParserConfigurationException | TransformerException e) {

			e.printStackTrace();
		}

		// A ParserConfigurationException leaves writer null, which gives an empty body.
		return writer != null ? writer.toString() : "";
	}

	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(
			RMFHTTPResponse response) {

		// The parsed id, or null when none was found, becomes the success value.
		String data = parse(response.getResponseData());
		return RMFAPIBaseResponse.success(data);
	}

	@Override
	public void notifyResult(String response) {

		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override
	public final String getUrl() {

		// Configuration page, not the command-status page used by the docmd requests.
		return baseURl + "/admin/_conf.jsp";
	}

	/**
	 * Returns the id of the ccdgroup element in the response.
	 */
	public String parse(String data) {
		
		// All newlines are removed first, including any inside text or attribute values, so
		// "<a>\n<b/>\n</a>" becomes "<a><b/></a>". A null reply throws NullPointerException here,
		// outside the try block.
		String temp=data.replace("\n", ""); 

		try { // Create a "parser factory" for creating SAX parsers
			SAXParserFactory spfac = SAXParserFactory.newInstance();
			// Do not resolve external entities from the response
			spfac.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spfac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Now use the parser factory to create a SAXParser object
			SAXParser saxParser = spfac.newSAXParser();

			DefaultHandler handler = new DefaultHandler() {

				@Override
				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {
					super.startElement(uri, localName, qName, attributes);
					// The match ignores case. If several ccdgroup elements appear, the last one's
					// id wins, and one without an id attribute sets the field to null.
					if (qName.equalsIgnoreCase("ccdgroup")) {
						ccdGroupId=attributes.getValue("id");						 
					}					
				}

				@Override
				public void endElement(String uri, String localName, String qName)
						throws SAXException {
				}

				@Override
				public void endDocument() throws SAXException {
					super.endDocument();
					
				}

			};
			XMLReader xr = saxParser.getXMLReader();
			DefaultHandler xmlhandler = new DefaultHandler();
			
			xr.setContentHandler(xmlhandler);

			InputSource inputSource = new InputSource();

			String xmlEncoding = "UTF-8";

			inputSource.setEncoding(xmlEncoding);

			inputSource.setCharacterStream(new StringReader(temp));
			
			// The anonymous handler passed here is the one that receives the parse events.
			saxParser.parse(inputSource, handler);

		} catch (ParserConfigurationException | SAXException et) {

		} catch (IOException et) {
			et.printStackTrace();
		}
		return ccdGroupId;
	}

}
