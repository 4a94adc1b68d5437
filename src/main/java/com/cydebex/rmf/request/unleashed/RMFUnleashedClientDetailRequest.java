/*
 * Builds a POST stamgr getstat request for one client, identified by MAC, and turns the reply into
 * an RMFUnleashedClientModel. The constructor fixes the MAC, an hour value and a version flag.
 * getRequestBody shapes the client element's attributes according to that flag, and
 * handleNetworkResponse passes the same hour value to RMFUnleashedClientDetailParser along with
 * the reply. notifyResult delivers the parsed model to the success callback when one exists.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.rmf.parser.RMFUnleashedClientDetailParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.io.StringWriter;
import java.util.List;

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

public class RMFUnleashedClientDetailRequest extends
		RMFApiBaseRequest<RMFUnleashedClientModel> {

	private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedClientModel> mResListener;
	private String baseURL;
	private RMFAPIBaseResponse.ErrorCallback listener;
	private List<NameValuePair> list = null;
	private final String mac;
	/**
	 * hour both switches on the HISTORY attribute for version "200.6" and is handed to the parser;
	 * in the body, null and empty are treated alike.
	 */
	private final String hour;
	private final String trim;
	/**
	 * Must not be null, since getRequestBody calls equals on it; only "200.6" and "200.7" change
	 * the body.
	 */
	private final String versionFlag;

	public RMFUnleashedClientDetailRequest(
			Context context,
			RMFAPIBaseResponse.ErrorCallback listener,
			RMFAPIBaseResponse.SuccessCallback<RMFUnleashedClientModel> resListener,
			String baseURL, String mac, String hour, String trim,
			String versionFlag) {
		super(listener, context);
		this.mResListener = resListener;
		this.baseURL = baseURL;
		this.listener = listener;
		this.mac = mac;
		this.hour = hour;
		this.trim = trim;
		this.versionFlag = versionFlag;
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
			root.setAttribute("action", "getstat");
			root.setAttribute("comp", "stamgr");
			// The updater value is "client." plus epoch milliseconds, e.g. "client.12345" at 12345
			// ms.
			root.setAttribute("updater", "client." + System.currentTimeMillis());

			Element client = doc.createElement("client");
			client.setAttribute("mac", this.mac);
			// LEVEL is always 1; the flag checks below only add attributes and never remove these
			// two.
			client.setAttribute("LEVEL", "1");

			// For "200.7" the client gets client-type 3 and TRIM true but never HISTORY. For
			// "200.6" it gets TRIM true, plus HISTORY true only when hour is non-empty, so hour
			// "24" adds it while "" or null does not. Any other flag leaves just mac and LEVEL.
			if (versionFlag.equals("200.7")) {
				client.setAttribute("client-type", "3");
				client.setAttribute("TRIM", "true");
			}
			if (versionFlag.equals("200.6")) {
				client.setAttribute("TRIM", "true");
				if(hour != null && !hour.isEmpty()) {
					client.setAttribute("HISTORY", "true");
				}
			}

			root.appendChild(client);

			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");
			writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			DOMSource source = new DOMSource(doc);
			transformer.transform(source, result);
		} catch (ParserConfigurationException | TransformerException e) {
			e.printStackTrace();
		}

		// An empty body results only when the failure came before the writer was created; a failed
		// transform returns what had been written.
		return writer != null ? writer.toString() : "";
	}

	/**
	 * Handles the HTTP response from the server
	 * 
	 * @param response
	 *            Contains the content returned in the HTTP response
	 */
	@Override
	public RMFAPIBaseResponse<RMFUnleashedClientModel> handleNetworkResponse(
			RMFHTTPResponse response) {
		RMFUnleashedClientDetailParser parser = new RMFUnleashedClientDetailParser();
		// The parser receives hour as well as the reply text, so the value that toggled HISTORY in
		// the body also reaches parsing.
		return RMFAPIBaseResponse.success(parser.parse(
				response.getResponseData(), hour));
	}

	@Override
	public void notifyResult(RMFUnleashedClientModel response) {
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override
	public final String getUrl() {
		return baseURL + "/admin/_cmdstat.jsp";
	}

}
