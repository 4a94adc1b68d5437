/*
 * Sends the unleashed_query_upgrade_state command (action docmd, comp system) and turns the reply
 * into a list of RMFUnleashedAPUpgradeStatus entries with RMFUnleashedUpgradeStateParser. The list
 * goes to the success callback in notifyResult. The command name appears twice in the body: as the
 * root's xcmd attribute and as the cmd attribute of an xcmd child. Because the updater attribute
 * embeds the current time, this body can differ on every call to getRequestBody, unlike the other
 * request bodies.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedAPUpgradeStatus;
import com.cydebex.rmf.parser.RMFUnleashedUpgradeStateParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.io.StringWriter;
import java.util.ArrayList;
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

public class RMFUnleashedGetUpgradeProgressRequest extends
		RMFApiBaseRequest<ArrayList<RMFUnleashedAPUpgradeStatus>> {

	private String baseURL;
	private RMFAPIBaseResponse.SuccessCallback<ArrayList<RMFUnleashedAPUpgradeStatus>> mResListener;
	private List<NameValuePair> list = null;
	/**
	 * A copy of the error callback that is also handed to the base class.
	 */
	private RMFAPIBaseResponse.ErrorCallback listener;

	/**
	 * constructor for request classes
	 * @param baseURL
	 * @param mContext
	 * @param listener: listener for error response
	 * @param resListener: listener for success response
	 */
	public RMFUnleashedGetUpgradeProgressRequest(
			Context mContext,
			RMFAPIBaseResponse.ErrorCallback listener,
			RMFAPIBaseResponse.SuccessCallback<ArrayList<RMFUnleashedAPUpgradeStatus>> resListener,
			String baseURL) {
		super(listener, mContext);
		this.mResListener = resListener;
		this.baseURL = baseURL;
		this.listener = listener;

	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}

	/**
	 * Stores the reference as given; a null list is allowed and is returned as null.
	 */
	public void setRequestParams(List<NameValuePair> list) {
		this.list = list;

	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return list;
	}

	@Override
	public String getRequestBody() {
		StringWriter stringWriter = null;
		try {
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory
					.newDocumentBuilder();
			Document doc = docBuilder.newDocument();
			Element rootElement = doc
					.createElement("ajax-request");
			doc.appendChild(rootElement);
			rootElement.setAttribute("action", "docmd");
			rootElement.setAttribute("comp", "system");
			// This is "rid.0." followed by the epoch milliseconds, for example "rid.0.123456", so
			// two calls made a millisecond apart produce different bodies, and code must not
			// expect repeated bodies to match.
			rootElement.setAttribute("updater",
					"rid.0." + System.currentTimeMillis());
			rootElement.setAttribute("xcmd",
					"unleashed_query_upgrade_state");

			// The child carries the same command name as the root's xcmd attribute, so both must
			// be changed together.
			Element xcmd = doc
					.createElement("xcmd");
			xcmd.setAttribute("cmd",
					"unleashed_query_upgrade_state");

			rootElement.appendChild(xcmd);

			// convert xml to string
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			// Keeps the XML declaration out, so the body starts at the ajax-request element.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");

			stringWriter = new StringWriter();
			StreamResult result = new StreamResult(stringWriter);
			DOMSource source = new DOMSource(doc);
			transformer.transform(source, result);
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (TransformerException tfe) {
			tfe.printStackTrace();
		}
		// On a builder configuration failure an empty body is returned; after a transform failure
		// the writer's partial content is returned.
		return stringWriter != null ? stringWriter.toString()
				: "";
	}

	@Override
	public RMFAPIBaseResponse<ArrayList<RMFUnleashedAPUpgradeStatus>> handleNetworkResponse(
			RMFHTTPResponse response) {
		// A new parser is created per response, and its list is always wrapped as a success.
		RMFUnleashedUpgradeStateParser mRMFUnleashedUpgradeStateParser = new RMFUnleashedUpgradeStateParser();
		return RMFAPIBaseResponse.success(mRMFUnleashedUpgradeStateParser
				.parseRMFUnleashedUpgradeStateParser(response.getResponseData()));
	}

	@Override
	public void notifyResult(ArrayList<RMFUnleashedAPUpgradeStatus> response) {
		// Without a success callback the status list is discarded.
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override
	public final String getUrl() {
		// No slash is added, so baseURL must not end with one if a single separator is wanted.
		return (baseURL + "/admin/_cmdstat.jsp");
	}

}
