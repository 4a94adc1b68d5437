/*
 * Posts a list of blocked clients to "/admin/_conf.jsp" as an "updobj" request on the "acl-list"
 * component. The body describes one ACL with id "1", name and description "System", default mode
 * "allow" and EDITABLE "false". It adds one "deny" child for each entry in the list passed to the
 * constructor. The reply is not parsed: the raw payload string is wrapped as a success and passed
 * unchanged to the success listener by notifyResult.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.rmf.parser.RMFUnleashedDeleteAPParser;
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

public class RMFUnleashedUnblockClient extends RMFApiBaseRequest<String> {
	private SuccessCallback<String> mResListener;

	private String baseURL;
	private List<NameValuePair> list = null;
	/**
	 * Read only when getRequestBody runs, so later changes the caller makes to this list affect
	 * the body. A null list makes size() throw a NullPointerException, which the catch below does
	 * not handle.
	 */
	private List<RMFUnleashedClientModel> blockedResponse;

	public RMFUnleashedUnblockClient(Context context, ErrorCallback errorCallback, SuccessCallback<String> resListener,
			String baseURL,List<RMFUnleashedClientModel> blockedResponse) {
		super(errorCallback, context);
		mResListener = resListener;
		this.baseURL = baseURL;
		this.blockedResponse=blockedResponse;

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
			rootElement.setAttribute("action", "updobj");
			rootElement.setAttribute("comp", "acl-list");
			rootElement.setAttribute("updater", "blocked-clients");
			

			// info elements
			Element acl = doc.createElement("acl");
			acl.setAttribute("id", "1");
			acl.setAttribute("name", "System");
			acl.setAttribute("description", "System");
			acl.setAttribute("default-mode", "allow");
			acl.setAttribute("EDITABLE", "false");
			
			
			rootElement.appendChild(acl);
			
			
			// An empty list leaves the acl element with no deny children; otherwise each entry
			// becomes one deny element, in list order.
			for (int i = 0; i < blockedResponse.size(); i++) {
				Element deny = doc.createElement("deny");
				// A null entry or a null MAC still produces a deny element, with mac set to the
				// empty string, so the number of deny children always equals the list size.
				if (blockedResponse.get(i) != null && blockedResponse.get(i).getMac()!=null)
					deny.setAttribute("mac", blockedResponse.get(i).getMac());
				else{
					deny.setAttribute("mac","");
				}
				// Hostname follows the same rule, so a client with a MAC set and a null hostname
				// yields its MAC and hostname "".
				if (blockedResponse.get(i) != null&& blockedResponse.get(i).getHostname()!=null)
					deny.setAttribute("hostname", blockedResponse.get(i).getHostname());
				else{
					deny.setAttribute("hostname","");
				}
				deny.setAttribute("type", "single");
				acl.appendChild(deny);
			}
		
			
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
	public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
		RMFUnleashedDeleteAPParser parser = new RMFUnleashedDeleteAPParser();
		// The raw payload string becomes the result without any parsing.
		return RMFAPIBaseResponse.success(response.getResponseData());
	}

	@Override
	public void notifyResult(String response) {
		// With no listener the payload is dropped and no error is reported.
		if (mResListener != null) {
			mResListener.onResponse(response);
		} 
	}

	@Override
	public final String getUrl() {
		final String part = "/admin/_conf.jsp";
		return baseURL + part;
	}
}
