/*
 * Builds a POST request to /admin/_cmdstat.jsp that asks the controller for channel information
 * and delivers the radios from the reply as a list of RadioModel. getRequestBody writes an
 * ajax-request getstat body with an empty channel-info element. handleNetworkResponse runs the
 * reply through the AP group template parser and keeps only its radio list. notifyResult sends
 * that list to the success callback, or falls back to the error callback when no success callback
 * was supplied.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.ApGroupTemplateModel;
import com.cydebex.rmf.model.unleashed.RadioModel;
import com.cydebex.rmf.parser.RMFUnleashedApGroupTemplateParser;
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

public class RMFUnleashedChannelRangeRequest extends RMFApiBaseRequest<ArrayList<RadioModel>> {

	private RMFAPIBaseResponse.SuccessCallback<ArrayList<RadioModel>> mResListener;
	private String baseURl;
	private RMFAPIBaseResponse.ErrorCallback listener;
	/**
	 * Null until setRequestParams stores a list; getRequestParams hands back the same reference.
	 */
	private List<NameValuePair> list = null;

	public RMFUnleashedChannelRangeRequest(Context context,
	                                       RMFAPIBaseResponse.ErrorCallback listener,
	                                       RMFAPIBaseResponse.SuccessCallback<ArrayList<RadioModel>> resListener,
	                                       String url) {
		super(listener, context);
		mResListener = resListener;
		this.listener = listener;
		baseURl = url;
	}
	
	@Override
	public int getRequestEndPoint() {

		return RMFApiEndPoint.POST;
	}
	
	public void setRequestParams(List<NameValuePair> plist) {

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

			Document doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().newDocument();
			Element root = doc.createElement("ajax-request");
			doc.appendChild(root);
			root.setAttribute("action", "getstat");
			root.setAttribute("comp", "system");
			
			// channel-info carries no attributes or children and is the only element under the
			// root.
			Element aps = doc.createElement("channel-info");
			root.appendChild(aps);
			
			
			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			writer = new StringWriter();
			StreamResult result = new StreamResult(
					writer);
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
	 * @param response Contains the content returned in the HTTP response
	 */
	@Override
	public RMFAPIBaseResponse<ArrayList<RadioModel>> handleNetworkResponse(RMFHTTPResponse response) {

		RMFUnleashedApGroupTemplateParser mRMFUnleashedApGroupTemplateParser = new RMFUnleashedApGroupTemplateParser();
		// The reply is read with the AP group template parser, and only the model's radio list is
		// passed on; the rest of the model is dropped. model must be non-null here, since
		// getRedioList is called on it directly.
		ApGroupTemplateModel model =mRMFUnleashedApGroupTemplateParser.parse(response.getResponseData());
		return RMFAPIBaseResponse.success(model.getRedioList());
	}

	@Override
	public void notifyResult(ArrayList<RadioModel> response) {
		if(mResListener != null) {

			mResListener.onResponse(response);
		}
		else
		{
			// With no success callback, a new RMFError goes to the error callback, so a missing
			// success callback surfaces as an error instead of the list being dropped.
			listener.onErrorResponse(new RMFError());
		}
	}

	@Override
	public final String getUrl() {

		return baseURl +"/admin/_cmdstat.jsp";
	}
}
