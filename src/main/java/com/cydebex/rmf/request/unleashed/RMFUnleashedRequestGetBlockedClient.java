/*
 * Reads the controller's access-control list configuration with a fixed POST. getRequestBody
 * always builds the same XML getconf request for the acl-list component, and getUrl points it at
 * the config page under the base URL. handleNetworkResponse passes the reply to the blocked-client
 * parser, and notifyResult hands the resulting model to the success callback. The body does not
 * depend on any caller input.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedGetBlockedClientResponseModel;
import com.cydebex.rmf.parser.RMFUnleashedGetBlockedClientParser;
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

public class RMFUnleashedRequestGetBlockedClient extends
		RMFApiBaseRequest<RMFUnleashedGetBlockedClientResponseModel> {

	/**
	 * Never assigned in this class, so getRequestParams returns null.
	 */
	private List<NameValuePair> list = null;
	private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetBlockedClientResponseModel> mResListener;
	private String baseURL;

	public RMFUnleashedRequestGetBlockedClient(Context context,
			RMFAPIBaseResponse.ErrorCallback errorListener,
			RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetBlockedClientResponseModel> resListener,
			String baseURL) {
		super(errorListener, context);
		this.mResListener = resListener;
		this.baseURL = baseURL;
	}

	/**
	 * This constructor leaves mResListener and baseURL null, so results are not delivered and
	 * getUrl begins with the text null.
	 */
	public RMFUnleashedRequestGetBlockedClient(
			RMFAPIBaseResponse.ErrorCallback errorListener, Context context) {
		super(errorListener, context);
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
		DocumentBuilderFactory dbFactory;
		DocumentBuilder dBuilder;
		StringWriter writer = null;
		try {
			dbFactory = DocumentBuilderFactory.newInstance();
			dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.newDocument();
			// The body is a single empty ajax-request element with action getconf, comp acl-list
			// and updater page, and no child elements are added.
			Element acs = doc.createElement("ajax-request");
			doc.appendChild(acs);
			acs.setAttribute("action", "getconf");
			acs.setAttribute("comp", "acl-list");
			acs.setAttribute("updater", "page");
			
			Transformer transformer = TransformerFactory.newInstance()
					.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");
			writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			DOMSource domSource = new DOMSource(doc);
			transformer.transform(domSource, result);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		// writer is still null if the parser configuration fails, so the body is empty. If the
		// transform fails, whatever the writer already holds is returned.
		return writer != null ? writer.toString() : "";
	}

	@Override
	public RMFAPIBaseResponse<RMFUnleashedGetBlockedClientResponseModel> handleNetworkResponse(
			RMFHTTPResponse response) {		
		// The reply is parsed unconditionally and the parser's model is always wrapped as a
		// success, so response must be non-null when this is called.
		RMFUnleashedGetBlockedClientParser parser = new RMFUnleashedGetBlockedClientParser();
		RMFUnleashedGetBlockedClientResponseModel myData = parser
				.parse(response.getResponseData());
		return RMFAPIBaseResponse.success(myData);
	}

	@Override
	public void notifyResult(RMFUnleashedGetBlockedClientResponseModel response) {
		// With no success callback the result is dropped; unlike the password requests, no error
		// callback is used here.
		if (this.mResListener != null)
			mResListener.onResponse(response);
	}

	
	@Override
	public final String getUrl() {
		// The base URL is used as given, so a base of B gives B/admin/_conf.jsp.
		return baseURL + "/admin/_conf.jsp";
	}

	@Override
	public String getPubNubUrl() {
		// Only the path is returned, without the base URL that getUrl puts in front.
		return "/admin/_conf.jsp";
	}
}
