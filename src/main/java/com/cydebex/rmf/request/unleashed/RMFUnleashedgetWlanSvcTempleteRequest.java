/*
 * Requests the guest-pass WLAN service template. getRequestBody builds an XML getconf ajax-request
 * for the wlansvc-guestpass-template component, and getUrl targets the admin _conf.jsp path under
 * the base URL. handleNetworkResponse parses the reply text with
 * RMFUnleashedGetWlanSvcTempleteParser. The resulting RMFUnleashedWlanSvcModel is passed to
 * notifyResult, which forwards it to the success callback.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanSvcModel;
import com.cydebex.rmf.parser.RMFUnleashedGetWlanSvcTempleteParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.io.StringWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RMFUnleashedgetWlanSvcTempleteRequest extends RMFApiBaseRequest<RMFUnleashedWlanSvcModel> {

	/**
	 * Stays null unless setRequestParams supplies parameters.
	 */
	private List<NameValuePair> list = null;
	private final RMFAPIBaseResponse.SuccessCallback<RMFUnleashedWlanSvcModel> successCallback;
	private final RMFAPIBaseResponse.ErrorCallback errorCallback;
	private final String baseURL;

	public RMFUnleashedgetWlanSvcTempleteRequest(Context context, RMFAPIBaseResponse.ErrorCallback errorCallback,
			RMFAPIBaseResponse.SuccessCallback<RMFUnleashedWlanSvcModel> successCallback, String baseURLLocal) {

		super(errorCallback, context);
		this.errorCallback = errorCallback;
		this.successCallback = successCallback;
		baseURL = baseURLLocal;
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return list;
	}

	public void setRequestParams(List<NameValuePair> plist) {
		list = plist;
	}

	@Override
	public String getRequestBody() {

		StringWriter writer = null;
		// The body is one ajax-request element with only action and comp attributes and no
		// children, so it is the same on every call.
		try {
			DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc = docBuilder.newDocument();
			Element root = doc.createElement("ajax-request");

			doc.appendChild(root);
			root.setAttribute("action", "getconf");
			root.setAttribute("comp", "wlansvc-guestpass-template");

			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			transformer.transform(new DOMSource(doc), result);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return writer != null ? writer.toString() : "";
	}

	@Override
	public RMFAPIBaseResponse<RMFUnleashedWlanSvcModel> handleNetworkResponse(RMFHTTPResponse response) {

		// The response must be non-null, since its data is read without a check, and every parsed
		// result is wrapped as a success.
		String data = response.getResponseData();
		RMFUnleashedGetWlanSvcTempleteParser parser = new RMFUnleashedGetWlanSvcTempleteParser();
		return RMFAPIBaseResponse.success(parser.parse(data));
	}

	@Override
	public void notifyResult(RMFUnleashedWlanSvcModel response) {
		// Without a success callback the result is dropped silently, and no error callback is
		// invoked here.
		if (successCallback != null) {
			successCallback.onResponse(response);
		}
	}

	@Override
	public String getUrl() {
		return baseURL + "/admin/_conf.jsp";
	}

}
