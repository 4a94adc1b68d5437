/*
 * Fetches the system log through a POST to "/admin/_cmdstat.jsp" below the base URL. The XML body
 * asks for command "get-syslog" both as a root attribute and in an "xcmd" child of type "sys", and
 * tags the request with a time-based updater value. RMFUnleashedSystemLogParser parses the
 * response; when no response object arrives, an empty model is used instead. notifyResult sends
 * the model to the success listener or, if there is none, reports a new RMFError through the
 * stored error callback.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemLogModel;
import com.cydebex.rmf.parser.RMFUnleashedSystemLogParser;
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

public class RMFUnleashedSystemLogRequest extends RMFApiBaseRequest<RMFUnleashedSystemLogModel> {
	private SuccessCallback<RMFUnleashedSystemLogModel> mResListener;

	private String baseURL;
	/**
	 * The same callback passed to the superclass, kept here so notifyResult can report through it
	 * directly.
	 */
	private ErrorCallback errorCallback;

	/**
	 * Never assigned, so getRequestParams returns null and no query parameters are sent.
	 */
	private List<NameValuePair> list = null;

	public RMFUnleashedSystemLogRequest(Context context, ErrorCallback errorCallback,
			SuccessCallback<RMFUnleashedSystemLogModel> resListener, String baseURL) {
		super(errorCallback, context);
		mResListener = resListener;
		this.baseURL = baseURL;
		this.errorCallback = errorCallback;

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
			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder;
			docBuilder = docFactory.newDocumentBuilder();
			// root elements
			Document doc = docBuilder.newDocument();
			Element rootElement = doc.createElement("ajax-request");
			doc.appendChild(rootElement);
			rootElement.setAttribute("action", "docmd");
			rootElement.setAttribute("comp", "system");
			// Appending the current time in milliseconds makes the updater differ between calls; a
			// clock reading of 1500 gives "rid.0.1500".
			rootElement.setAttribute("updater", "rid.0." + System.currentTimeMillis());
			rootElement.setAttribute("xcmd", "get-syslog");

			// Repeats the command in a child element, and only this child carries the "type" value
			// "sys".
			Element xcmd = doc.createElement("xcmd");
			xcmd.setAttribute("cmd", "get-syslog");
			xcmd.setAttribute("type", "sys");
			rootElement.appendChild(xcmd);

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
	public RMFAPIBaseResponse<RMFUnleashedSystemLogModel> handleNetworkResponse(RMFHTTPResponse response) {
		// A null response still counts as success and yields an empty RMFUnleashedSystemLogModel
		// rather than an error.
		if (response != null) {
			RMFUnleashedSystemLogParser parser = new RMFUnleashedSystemLogParser();
			return RMFAPIBaseResponse.success(parser.parse(response.getResponseData()));
		} else {
			return RMFAPIBaseResponse.success(new RMFUnleashedSystemLogModel());

		}
	}

	@Override
	public void notifyResult(RMFUnleashedSystemLogModel response) {
		if (mResListener != null) {
			mResListener.onResponse(response);
		} else {
			// Reached only when no success listener was supplied, and the missing listener is
			// reported as a generic RMFError.
			errorCallback.onErrorResponse(new RMFError());
		}
	}

	@Override
	public final String getUrl() {
		final String part = "/admin/_cmdstat.jsp";
		return baseURL + part;
	}
}
