/*
 * Builds a POST request to /admin/_cmdstat.jsp that runs the unleashed_query_ap_role command and
 * returns the parsed AP list. getRequestBody serializes a docmd ajax-request that names the
 * command both as a root attribute and in an xcmd child. handleNetworkResponse passes the raw
 * reply text to RMFUnleashedCheckMasterParser and wraps its list as a success. notifyResult
 * forwards that list to the success callback only when one was given.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.parser.RMFUnleashedCheckMasterParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.io.StringWriter;
import java.util.ArrayList;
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

public class RMFUnleashedCheckifAPisMaster extends
		RMFApiBaseRequest<ArrayList<RMFUnleashedAPModel>> {

	private RMFAPIBaseResponse.SuccessCallback<ArrayList<RMFUnleashedAPModel>> mResListener;
	private String baseURL;
	private RMFAPIBaseResponse.ErrorCallback listener;
	/**
	 * Null until setRequestParams stores a list; getRequestParams returns that same reference.
	 */
	private List<NameValuePair> list = null;

	public RMFUnleashedCheckifAPisMaster(Context context,
			RMFAPIBaseResponse.ErrorCallback listener,
			RMFAPIBaseResponse.SuccessCallback<ArrayList<RMFUnleashedAPModel>> resListener,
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
			// The updater value is "rid." plus epoch milliseconds, e.g. "rid.12345" at 12345 ms;
			// unlike the cancel-upgrade request there is no ".0" segment.
			String updatervalue = "rid." + System.currentTimeMillis();
			root.setAttribute("updater", updatervalue);
			root.setAttribute("xcmd", "unleashed_query_ap_role");
			Element ap = doc.createElement("xcmd");
			ap.setAttribute("cmd", "unleashed_query_ap_role");

			root.appendChild(ap);

			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			// Keeps the XML declaration out, so the body begins at the ajax-request element.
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
	public RMFAPIBaseResponse<ArrayList<RMFUnleashedAPModel>> handleNetworkResponse(
			RMFHTTPResponse response) {

		RMFUnleashedCheckMasterParser parser = new RMFUnleashedCheckMasterParser();

		// The parser's list is wrapped as a success with no check here, so whatever the parser
		// returns, including an empty list, reaches notifyResult.
		return RMFAPIBaseResponse.success(parser.parse(response
				.getResponseData()));
	}

	@Override
	public void notifyResult(ArrayList<RMFUnleashedAPModel> response) {
		if (mResListener != null) {
			// Without a success callback the list is dropped and no error callback is invoked.
			mResListener.onResponse(response);
		}
	}

	@Override
	public final String getUrl() {

		return baseURL + "/admin/_cmdstat.jsp";
	}

}
