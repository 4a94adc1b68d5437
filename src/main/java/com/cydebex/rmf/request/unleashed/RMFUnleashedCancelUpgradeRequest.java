/*
 * Builds a POST request that asks the controller at baseURL to run the unleashed_cancel_upgrade
 * command through /admin/_cmdstat.jsp, and turns the reply into the string "true" or "false".
 * getRequestBody serializes a small DOM tree into the XML body. handleNetworkResponse feeds the
 * reply text to a SAX parse that sets the shared result field, and notifyResult hands that string
 * to the success callback when one was given. The result field lives on the instance and is only
 * ever assigned "true", so it records whether any parse on this object has seen a response
 * element.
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

public class RMFUnleashedCancelUpgradeRequest extends
		RMFApiBaseRequest<String> {

	private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
	private String baseURL;
	private RMFAPIBaseResponse.ErrorCallback listener;
	/**
	 * Null until setRequestParams stores a list; getRequestParams returns that same reference.
	 */
	private List<NameValuePair> list = null;
	/**
	 * Starts as "false" and is only ever written with "true", by the SAX handler in
	 * parseRMFCancelUpgrade, so once set it stays "true" for the life of this instance.
	 */
	private String result="false";

	public RMFUnleashedCancelUpgradeRequest(Context context,
			RMFAPIBaseResponse.ErrorCallback listener, RMFAPIBaseResponse.SuccessCallback<String> resListener,
			String baseURL) {
		super(listener, context);
		this.mResListener = resListener;
		this.baseURL = baseURL;
		this.listener = listener;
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
			Document doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().newDocument();
			Element root = doc.createElement("ajax-request");
			doc.appendChild(root);
			root.setAttribute("action", "docmd");
			root.setAttribute("comp", "system");
			// The updater value is "rid.0." followed by the current epoch milliseconds, so a call
			// at 12345 ms gives "rid.0.12345" and each body carries the time it was built.
			String updatervalue = "rid.0." + System.currentTimeMillis();
			root.setAttribute("updater", updatervalue);
			// The command name is sent twice: as the xcmd attribute on the root and as the cmd
			// attribute of a child xcmd element.
			root.setAttribute("xcmd", "unleashed_cancel_upgrade");
			Element xcmd = doc.createElement("xcmd");
			xcmd.setAttribute("cmd", "unleashed_cancel_upgrade");
			root.appendChild(xcmd);
			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			// With this property the body starts directly at the ajax-request element instead of
			// an XML declaration.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			writer = new StringWriter();
			StreamResult result = new StreamResult(
					writer);
			DOMSource source = new DOMSource(doc);
			transformer.transform(source, result);
		} catch (ParserConfigurationException | TransformerException e) {
			e.printStackTrace();
		}

		// writer is still null when the failure came before it was created (document builder or
		// transformer setup), which gives an empty body; a failure during transform returns
		// whatever had been written.
		return writer != null ? writer.toString() : "";
	}

	/**
	 * Handles the HTTP response from the server
	 * 
	 * @param response
	 *            Contains the content returned in the HTTP response
	 */
	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(
			RMFHTTPResponse response) {
		RMFUnleashedVersionListParser mRMFUnleashedVersionListParser=new RMFUnleashedVersionListParser();
		// The reply is reduced to "true" or "false" and always wrapped as a success, so a reply
		// without a response element is not reported through the error callback.
		String versionList=parseRMFCancelUpgrade(response.getResponseData());
		return RMFAPIBaseResponse.success(versionList);
	}

	@Override
	public void notifyResult(String response) {
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override
	public final String getUrl() {
		return baseURL + "/admin/_cmdstat.jsp";
	}



	/**
	 * Parses data with SAX and returns the result field, which becomes "true" once any element
	 * named response, compared ignoring case, is opened. Parse and I/O errors are caught, so the
	 * method returns whatever result held when parsing stopped; a response element seen before an
	 * error still counts.
	 */
	public String parseRMFCancelUpgrade(String data) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			try {
				// Turns off external general and parameter entities where the parser supports
				// these features; if the factory rejects them, the exception is ignored and
				// parsing goes ahead with the factory defaults.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException | SAXException ignored) {
				// parser does not support these features
			}
			SAXParser saxParser = factory.newSAXParser();
			DefaultHandler xmlhandler = new DefaultHandler() {




				public void startElement(String uri, String localName,
						String qName, Attributes attributes)throws SAXException
				{ 

					// Matching uses qName, the element name as written, ignoring case, so RESPONSE
					// or Response also set the result.
					if(qName.equalsIgnoreCase("response"))
					{
						result="true";
					}



				}

				@Override
				public void endElement(String uri, String localName,
						String qName) throws SAXException {
				}

				@Override
				public void characters(char[] ch, int start, int length)
						throws SAXException {
				}


			};
			XMLReader xr = saxParser.getXMLReader();
			xr.setContentHandler(xmlhandler);
			InputSource inputSource = new InputSource();
			// Because the text is supplied as an already decoded character stream, the declared
			// UTF-8 encoding does not drive decoding.
			inputSource.setEncoding("UTF-8");
			inputSource.setCharacterStream(new StringReader(data));
			saxParser.parse(inputSource, xmlhandler);
		} catch (ParserConfigurationException | SAXException e) {
			// ignored: result keeps its previous value
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

}
