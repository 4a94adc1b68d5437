/*
 * Builds a POST that asks the controller's system component to apply an Unleashed upgrade, and
 * reduces the reply to the string "true" or "false". getRequestBody serialises a fixed
 * ajax-request document with a timestamped updater id, and getUrl appends the command-status page
 * path to the base URL given in the constructor. handleNetworkResponse runs parseRMFApplyGrade on
 * the raw reply and wraps the string as a success, and notifyResult hands it to the success
 * listener. The result field is shared between parseRMFApplyGrade and its SAX handler; it starts
 * as "false" and only the handler changes it.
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

/**
 * API call for applying an Unleashed upgrade.
 * 
 */
public class RMFUnleashedApplyGradeRequest extends RMFApiBaseRequest<String> {

	private RMFAPIBaseResponse.ErrorCallback listener;
	private List<NameValuePair> list = null;

	/**
	 * Outcome returned by parseRMFApplyGrade; it starts as "false", and only the SAX handler in
	 * that method writes it, always with "true".
	 */
	private String result = "false";

	/**
	 * The Success listener.
	 */
	private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
	/**
	 * Controller base address; getUrl concatenates the page path straight onto it, so a base
	 * ending in "/" yields a double slash.
	 */
	private String baseURL;

	public RMFUnleashedApplyGradeRequest(Context context,
			RMFAPIBaseResponse.ErrorCallback errorCallback,
			RMFAPIBaseResponse.SuccessCallback<String> resListener,final String  baseURLLocal) {
		super(errorCallback, context);
		mResListener = resListener;
		baseURL=baseURLLocal;
		listener = errorCallback;
	}

	@Override
	public int getRequestEndPoint() {
		// The command travels in the XML built by getRequestBody, so this request always uses
		// POST.
		return RMFApiEndPoint.POST;
	}

	/**
	 * The list is kept as given and returned by getRequestParams; it stays null until this is
	 * called.
	 */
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
			root.setAttribute("action", "docmd");
			root.setAttribute("comp", "system");
			// The updater is "rid.0." followed by the current time in milliseconds, so two
			// requests built in different milliseconds carry different ids.
			root.setAttribute("updater", "rid.0." + System.currentTimeMillis());
			// The command name is sent twice: as the root's xcmd attribute and as the cmd
			// attribute of the child element.
			root.setAttribute("xcmd", "unleashed_apply_upgrade");

			Element xcmd = doc.createElement("xcmd");
			xcmd.setAttribute("cmd", "unleashed_apply_upgrade");

			root.appendChild(xcmd);

			// transformer
			Transformer transformer = TransformerFactory.newInstance()
					.newTransformer();
			// Drops the XML declaration so the body starts directly with the ajax-request element.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");

			writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			DOMSource source = new DOMSource(doc);

			transformer.transform(source, result);

		} catch (ParserConfigurationException | TransformerException e) {

			e.printStackTrace();
		}

		// A ParserConfigurationException leaves writer null, which gives an empty body; a
		// TransformerException returns whatever had been written so far.
		return writer != null ? writer.toString() : "";
	}

	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(
			RMFHTTPResponse response) {

		RMFUnleashedVersionListParser parser = new RMFUnleashedVersionListParser();
		String data = response.getResponseData();
		// Only the "true"/"false" string reaches notifyResult; the raw reply text is not passed
		// on.
		return RMFAPIBaseResponse.success(parseRMFApplyGrade(data));
	}

	@Override
	public void notifyResult(String response) {

		// With no success listener set, the result is dropped.
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override
	public final String getUrl() {

		return baseURL + "/admin/_cmdstat.jsp";

	}

	/**
	 * Returns "true" once the response contains a response element.
	 */
	public String parseRMFApplyGrade(String data) {
		try { // Create a "parser factory" for creating SAX parsers
			SAXParserFactory spfac = SAXParserFactory.newInstance();
			// Do not resolve external entities from the response
			spfac.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spfac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Now use the parser factory to create a SAXParser object
			SAXParser saxParser = spfac.newSAXParser();

			DefaultHandler xmlhandler = new DefaultHandler() {

				@Override
				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {

					// The match is on the qualified name and ignores case, so a "Response" element
					// also counts; its attributes and content are never read.
					if (qName.equalsIgnoreCase("response")) {

						result = "true";
					}

				}

				@Override
				public void endElement(String uri, String localName,
						String qName) throws SAXException {

				}

				@Override
				public void characters(char ch[], int start, int length)
						throws SAXException {

				}
			};
			XMLReader xr = saxParser.getXMLReader();
			xr.setContentHandler(xmlhandler);

			InputSource inputSource = new InputSource();

			String xmlEncoding = "UTF-8";

			// A character stream is set below, so the parser reads the already decoded String and
			// does not use this encoding to decode bytes.
			inputSource.setEncoding(xmlEncoding);

			inputSource.setCharacterStream(new StringReader(data));

			saxParser.parse(inputSource, xmlhandler);

		} catch (ParserConfigurationException | SAXException et) {

		} catch (IOException et) {

			et.printStackTrace();
		}
		return result;

	}

}
