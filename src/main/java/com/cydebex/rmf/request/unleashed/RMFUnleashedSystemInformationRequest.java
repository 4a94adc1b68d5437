/*
 * Requests system status through a POST to "/admin/_cmdstat.jsp" under the caller's base URL, the
 * same path RMFUnleashedSystemInfoRequest uses; only the body differs. The body's "ajax-request"
 * root has action "getstat" and comp "system" but no updater attribute. It holds five empty child
 * elements, appended in a fixed order and beginning with "sysinfo" and "internet-status".
 * RMFUnleashedSystemInformationParser turns the reply into a model, which is wrapped as a success
 * and handed to the success listener by notifyResult.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemInformationModel;
import com.cydebex.rmf.parser.RMFUnleashedSystemInformationParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFAPIBaseResponse.ErrorCallback;
import com.cydebex.rmf.response.RMFAPIBaseResponse.SuccessCallback;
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

public class RMFUnleashedSystemInformationRequest extends RMFApiBaseRequest<RMFUnleashedSystemInformationModel> {
	private SuccessCallback<RMFUnleashedSystemInformationModel> mResListener;

	private String baseURL;

	/**
	 * Never assigned here, so the request carries no query parameters and getRequestParams returns
	 * null.
	 */
	private List<NameValuePair> list = null;

	public RMFUnleashedSystemInformationRequest(Context context, ErrorCallback errorCallback,
			SuccessCallback<RMFUnleashedSystemInformationModel> resListener, String baseURL) {
		super(errorCallback, context);
		mResListener = resListener;
		this.baseURL = baseURL;

	}

	public RMFUnleashedSystemInformationRequest(ErrorCallback errorCallback, Context context) {
		super(errorCallback, context);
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
		// Declared before the try so the return can fall back to an empty string when the DOM
		// builder cannot be created.
		StringWriter writer = null;
		try {
			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder;
			docBuilder = docFactory.newDocumentBuilder();
			// root elements
			Document doc = docBuilder.newDocument();
			Element rootElement = doc.createElement("ajax-request");
			doc.appendChild(rootElement);
			rootElement.setAttribute("action", "getstat");
			rootElement.setAttribute("comp", "system");

			// info elements
			Element info = doc.createElement("sysinfo");
			Element internet = doc.createElement("internet-status");
			Element updatesinfo = doc.createElement("updates-info");
			Element pubnub = doc.createElement("pubnub");
			Element awssns = doc.createElement("aws-sns");

			// The order of these appendChild calls fixes the serialized order: sysinfo,
			// internet-status, updates-info, then the remaining two.
			rootElement.appendChild(info);
			rootElement.appendChild(internet);
			rootElement.appendChild(updatesinfo);
			rootElement.appendChild(pubnub);
			rootElement.appendChild(awssns);

			// serialize the document to a string
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			DOMSource source = new DOMSource(doc);
			transformer.transform(source, result);
		} catch (ParserConfigurationException | TransformerException e) {
			e.printStackTrace();
		}

		return writer != null ? writer.toString() : "";
	}

	@Override
	public RMFAPIBaseResponse<RMFUnleashedSystemInformationModel> handleNetworkResponse(RMFHTTPResponse response) {
		RMFUnleashedSystemInformationParser parser = new RMFUnleashedSystemInformationParser();
		return RMFAPIBaseResponse.success(parser.parse(response.getResponseData()));
	}

	@Override
	public void notifyResult(RMFUnleashedSystemInformationModel response) {
		// Without a listener the parsed model is discarded and no error is raised.
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override
	public final String getUrl() {
		// Concatenated directly onto baseURL, so the base must not already end with a slash to
		// avoid a double separator.
		final String part = "/admin/_cmdstat.jsp";
		return baseURL + part;
	}
}
