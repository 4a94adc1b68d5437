/*
 * Sends a POST to "/admin/_cmdstat.jsp" under the caller's base URL. The body is a small XML
 * document built with the DOM API and serialized to a string: an "ajax-request" root with action
 * "getstat", comp "system" and updater "system", holding one empty "sysinfo" child.
 * RMFUnleashedSystemInfoParser parses the reply payload and the model is wrapped as a success.
 * notifyResult forwards that model to the success listener when one is present.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemInfoResponse;
import com.cydebex.rmf.parser.RMFUnleashedSystemInfoParser;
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

public class RMFUnleashedSystemInfoRequest extends
		RMFApiBaseRequest<RMFUnleashedSystemInfoResponse> {
	/**
	 * Null when the object is built with the two-argument constructor, in which case notifyResult
	 * discards the parsed model without reporting anything.
	 */
	private SuccessCallback<RMFUnleashedSystemInfoResponse> mResListener;

	private String baseURL;
	private List<NameValuePair> list = null;

	public RMFUnleashedSystemInfoRequest(
			Context context,
			ErrorCallback errorCallback,
			SuccessCallback<RMFUnleashedSystemInfoResponse> resListener,
			String baseURL) {
		super(errorCallback, context);
		mResListener = resListener;
		this.baseURL = baseURL;

	}

	public RMFUnleashedSystemInfoRequest(
			ErrorCallback errorCallback,
			Context context) {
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
		// Declared outside the try so the final return can tell whether serialization got as far
		// as creating the writer.
		StringWriter writer = null;
		try {
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder;
			docBuilder = docFactory.newDocumentBuilder();
			// root elements
			Document doc = docBuilder.newDocument();
			Element rootElement = doc.createElement("ajax-request");
			doc.appendChild(rootElement);
			rootElement.setAttribute("action", "getstat");
			rootElement.setAttribute("comp", "system");
			rootElement.setAttribute("updater", "system");

			// info elements
			Element info = doc.createElement("sysinfo");
			rootElement.appendChild(info);

			// serialize the document to a string
			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			// Without this the serialized text would begin with an XML declaration; the body is
			// meant to be the ajax-request element alone.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");
			writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			DOMSource source = new DOMSource(doc);
			transformer.transform(source, result);
		} catch ( ParserConfigurationException | TransformerException e) {
			e.printStackTrace();
		}

		// Returns an empty string when the builder failed before the writer existed; if the
		// transform itself failed, whatever the writer already holds is returned, which may be
		// empty or partial.
		return writer != null ? writer.toString() : "";
	}

	@Override
	public RMFAPIBaseResponse<RMFUnleashedSystemInfoResponse> handleNetworkResponse(
			RMFHTTPResponse response) {
		RMFUnleashedSystemInfoParser parser = new RMFUnleashedSystemInfoParser();
		return RMFAPIBaseResponse.success(parser.parse(response.getResponseData()));
		
	}

	@Override
	public void notifyResult(RMFUnleashedSystemInfoResponse response) {
		if (mResListener != null)
			mResListener.onResponse(response);

	}

	@Override
	public final String getUrl() {
		final String part = "/admin/_cmdstat.jsp";
		return baseURL + part;
	}

}
