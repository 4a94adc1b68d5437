/*
 * Sends an "updobj" request for the "ccdgroup-list" component to "/admin/_conf.jsp" below the base
 * URL. The body describes one "ccdgroup" built from the name, station MAC and AP id given to the
 * constructor, with time fixed at "10". Unlike the other requests in this package, it lets the
 * caller supply query parameters through setRequestParams before sending. Both delivered errors
 * and a missing success listener are routed to the stored error callback.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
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

public class RMFUnleashedUpdateCCDRequest extends RMFApiBaseRequest<String> {
	private SuccessCallback<String> mResListener;
	private String baseURl;
	private List<NameValuePair> list = null;
	/**
	 * The same callback handed to the superclass, kept so deliverError and notifyResult can call
	 * it directly.
	 */
	private ErrorCallback listener;
	private String name;
	private String mac;
	private String id;

	public RMFUnleashedUpdateCCDRequest(Context context, ErrorCallback errorCallback, SuccessCallback<String> resListener, String baseURl, String name,
			String mac, String id) {
		super(errorCallback, context);
		mResListener = resListener;
		this.name=name;
		listener = errorCallback;
		this.mac=mac;
		this.baseURl = baseURl;
		this.id=id;
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}
	
	/**
	 * Replaces the parameter list as a whole. The list is stored by reference, so later changes
	 * the caller makes show up in getRequestParams.
	 */
	public void setRequestParams(List<NameValuePair> plist){
		list=plist;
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
			rootElement.setAttribute("action", "updobj");
			rootElement.setAttribute("comp", "ccdgroup-list");
			// The millisecond timestamp suffix gives each request its own updater; a clock of 2000
			// gives "ccdgroup-list.2000".
			rootElement.setAttribute("updater", "ccdgroup-list." + System.currentTimeMillis());
			// info elements
			Element ccdgrp = doc.createElement("ccdgroup");
			
			// The name and station MAC are taken from the constructor unchanged, while the time
			// value is always "10".
			ccdgrp.setAttribute("name", this.name);
			ccdgrp.setAttribute("time", "10");
			ccdgrp.setAttribute("sta", this.mac);
			// The AP is nested as a child of the group and identified only by the id from the
			// constructor.
			Element ccdap = doc.createElement("ap");
			ccdap.setAttribute("id",this.id);
			ccdgrp.appendChild(ccdap);
			rootElement.appendChild(ccdgrp);
					
			// serialize the document to a string
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			DOMSource source = new DOMSource(doc);
			transformer.transform(source, result);
		} catch ( ParserConfigurationException | TransformerException e) {
			e.printStackTrace();
		}
		// Empty when the DOM builder failed before the writer was created; after a failed
		// transform, whatever was written is returned.
		return writer != null ? writer.toString() : "";
	}

	@Override
	public void deliverError(RMFError error) {
		listener.onErrorResponse(error);
	}

	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
		return null;
	}

	@Override
	public void notifyResult(String response) {
		// A missing success listener becomes a new generic RMFError on the error callback rather
		// than being ignored.
		if (mResListener != null)
			mResListener.onResponse(response);
		else
			listener.onErrorResponse(new RMFError());
	}

	@Override
	public final String getUrl() {
		final String part = "/admin/_conf.jsp";
		return baseURl + part;
	}
}
