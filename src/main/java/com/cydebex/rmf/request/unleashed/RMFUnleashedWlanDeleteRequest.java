/*
 * Asks the server at baseURL + /admin/_conf.jsp to delete one WLAN service by id, sending a delobj
 * ajax-request XML body. handleNetworkResponse passes the reply text through parse, which maps it
 * to "success", the server's lmsg text, or "failure". notifyResult forwards that string to the
 * success callback, so every outcome handled here, including a parse failure, arrives as text that
 * callers must inspect.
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
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RMFUnleashedWlanDeleteRequest extends RMFApiBaseRequest<String> {

	private List<NameValuePair> list = null;
	private final String baseURL;
	private final RMFAPIBaseResponse.ErrorCallback listener;
	private final RMFAPIBaseResponse.SuccessCallback<String> successListener;
	private String name, id;
	private int type;

	public RMFUnleashedWlanDeleteRequest(
			Context context,
			String baseURL,
			RMFAPIBaseResponse.ErrorCallback errorListener,
			RMFAPIBaseResponse.SuccessCallback<String> successListener, String id) {
		super(errorListener, context);
		this.baseURL = baseURL;
		this.listener = errorListener;
		this.successListener = successListener;
		// Only id is stored from the arguments, and it alone identifies the service to delete.
		this.id = id;
	};

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return list;
	}

	@Override
	public String getUrl() {
		return baseURL + "/admin/_conf.jsp";
	}

	@Override
	public String getRequestBody() {
		StringWriter writer = null;
		try {
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

			// root elements
			Document doc = docBuilder.newDocument();
			Element rootElement = doc.createElement("ajax-request");
			doc.appendChild(rootElement);

			rootElement.setAttribute("action", "delobj");
			rootElement.setAttribute("comp", "wlansvc-list");
			// The updater here is "wlan", not the "wlansvc-list" used by the add request.
			rootElement.setAttribute("updater", "wlan");

			Element child = doc.createElement("wlansvc");
			child.setAttribute("id", id);
			rootElement.appendChild(child);

			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");

			writer = new StringWriter();
			StreamResult streamResult = new StreamResult(writer);
			DOMSource domSource = new DOMSource(doc);
			transformer.transform(domSource, streamResult);

		} catch (ParserConfigurationException e1) {
			// After a failure the body is the empty string if the writer was never created.
			e1.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		String returnString = "";
		if (writer != null) {
			returnString = writer.toString();
		}
		return returnString;
	}

	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(
			RMFHTTPResponse response) {
		// A missing response or body yields the string "failure" wrapped as a success rather than
		// as an error result.
		if (response != null && response.getResponseData()!=null) {
			String data = response.getResponseData();
			return RMFAPIBaseResponse.success(parse(data));
		}
		return RMFAPIBaseResponse.success("failure");
	}

	@Override
	public void notifyResult(String response) {
		// Without a success callback the result is dropped.
		if (successListener != null) {
			successListener.onResponse(response);
		}

	}

	/**
	 * Returns "success" unless the reply has an xmsg element; then it returns that element's lmsg
	 * attribute. A reply that cannot be parsed yields "failure".
	 */
	public String parse(String xml_data) {
		// This default is returned when the reply parses and contains no xmsg element.
		String msg = "success";
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Keep external entities in the response from being resolved
		try {
			// If the factory does not support these features, the exception is ignored and parsing
			// continues with its defaults.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {

		}
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml_data));
			Document doc = db.parse(is);
			// Only the first xmsg element counts. For example, a reply containing <xmsg
			// lmsg="abc"/> yields "abc", and an xmsg with no lmsg attribute yields "".
			NodeList nodeList1 = doc.getElementsByTagName("xmsg");

			if (nodeList1 != null && nodeList1.getLength() > 0) {
				Element child = (Element) nodeList1.item(0);
				msg = child.getAttribute("lmsg");
			}

		} catch (ParserConfigurationException e) {
			// Any parse or read error turns the result into "failure".
			msg = "failure";
		} catch (IOException e) {
			msg = "failure";
		} catch (SAXException e) {
			msg = "failure";
		}
		// The null check guarantees that callers never receive null.
		return (msg != null) ? msg : "";
	}

}
