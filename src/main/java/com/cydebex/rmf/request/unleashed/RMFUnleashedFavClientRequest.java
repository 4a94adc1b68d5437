/*
 * Builds a stamgr docmd request that sets or clears the favourite flag of one client, chosen by
 * MAC, and POSTs it to the controller's _cmdstat.jsp page. The body is a serialized ajax-request
 * DOM tree without an XML declaration, and the reply text goes to the success listener unparsed.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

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

/**
 * Marks a client as favourite on the controller (200.7 and later), or clears the mark, with the
 * stamgr command "favourite" built like the block command. The raw reply is passed on.
 */
public class RMFUnleashedFavClientRequest extends RMFApiBaseRequest<String> {

	private String baseURL;
	private String mac;
	private boolean markFavourite;
	private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
	/**
	 * Stays null, so no name/value parameters are sent.
	 */
	private List<NameValuePair> list = null;

	public RMFUnleashedFavClientRequest(RMFAPIBaseResponse.SuccessCallback<String> resListener,
			RMFAPIBaseResponse.ErrorCallback listener, Context context, String mac,
			boolean markFavourite, String baseURL) {
		super(listener, context);
		this.mResListener = resListener;
		this.mac = mac;
		this.markFavourite = markFavourite;
		this.baseURL = baseURL;
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return list;
	}

	@Override
	public String getRequestBody() {
		StringWriter writer = null;
		try {
			DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc = documentBuilder.newDocument();

			Element root = doc.createElement("ajax-request");
			doc.appendChild(root);
			root.setAttribute("action", "docmd");
			root.setAttribute("comp", "stamgr");
			// The updater ends with the current time in milliseconds, so each body differs unless
			// two are built in the same millisecond.
			root.setAttribute("updater", "stamgr" + "." + System.currentTimeMillis());
			// The command name is written both as this attribute and as the cmd of the child xcmd
			// element, so both must match.
			root.setAttribute("xcmd", "favourite");

			Element xcmd = doc.createElement("xcmd");
			xcmd.setAttribute("cmd", "favourite");
			xcmd.setAttribute("tag", "client");

			// favourite is "1" to mark the client and "0" to clear the mark.
			Element client = doc.createElement("client");
			client.setAttribute("client", this.mac);
			client.setAttribute("favourite", markFavourite ? "1" : "0");
			xcmd.appendChild(client);
			root.appendChild(xcmd);

			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			writer = new StringWriter();
			transformer.transform(new DOMSource(doc), new StreamResult(writer));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		// An empty body results when the document builder cannot be created; a transform failure
		// returns whatever the writer holds.
		return writer != null ? writer.toString() : "";
	}

	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
		// No parsing takes place: whatever the controller answers is delivered as a success.
		return RMFAPIBaseResponse.success(response.getResponseData());
	}

	@Override
	public void notifyResult(String response) {
		// Without a success listener the reply is dropped.
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override
	public final String getUrl() {
		// baseURL is prefixed unchanged, so a trailing slash on it would double the slash before
		// admin.
		return baseURL + "/admin/_cmdstat.jsp";
	}

	@Override
	public String getPubNubUrl() {
		return "/admin/_cmdstat.jsp";
	}
}
