/*
 * Builds a fixed XML POST body that asks the controller for client summary statistics (action
 * getstat, comp stamgr) and posts it to baseURL plus /admin/_cmdstat.jsp. The overridden hooks
 * supply the URL, method, optional form parameters and body. The reply text is parsed by
 * RMFUnleashedGetOnlineClientParser and the resulting model is handed to the success callback in
 * notifyResult. Every instance sends the same body; only baseURL and the parameter list can differ
 * between instances.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedGetOnlineClientModel;
import com.cydebex.rmf.parser.RMFUnleashedGetOnlineClientParser;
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

public class RMFUnleashedGetOnlineClientRequest extends
		RMFApiBaseRequest<RMFUnleashedGetOnlineClientModel> {
	
	/**
	 * Prefix for getUrl; only the four-argument constructor sets it.
	 */
	private String baseURL;
	/**
	 * Success callback; when it is null, as with the two-argument constructor, notifyResult
	 * quietly drops the parsed model.
	 */
	private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetOnlineClientModel> mResListener;
	/**
	 * Stays null until setRequestParams is called, and getRequestParams returns it as is.
	 */
	private List<NameValuePair> list = null;
	
	public RMFUnleashedGetOnlineClientRequest(Context context,
			RMFAPIBaseResponse.ErrorCallback listener,
			RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetOnlineClientModel> resListener,
			String baseURL) {
		super(listener, context);
		this.mResListener = resListener;
		this.baseURL = baseURL;
	}
	
	/**
	 * Leaves baseURL and mResListener unset, so only the error callback given to the base class is
	 * wired up.
	 */
	public RMFUnleashedGetOnlineClientRequest(
			RMFAPIBaseResponse.ErrorCallback listener,Context context) {
		super(listener, context);
	}
	
	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}

	/**
	 * Stores the caller's list reference itself, so later changes the caller makes to that list
	 * show up in getRequestParams.
	 */
	public void setRequestParams(List<NameValuePair> plist) {
		this.list = plist;
	}
	
	@Override
	public List<NameValuePair> getRequestParams() {
		return list;
	}

	/**
	 * Builds the document with the DOM API and serialises it through an identity Transformer into
	 * a StringWriter. If the builder cannot be configured, stringWriter is still null and an empty
	 * string is returned; if the transform fails, whatever the writer already holds is returned.
	 * Both exceptions are printed and not rethrown.
	 */
	@Override
	public String getRequestBody() {
		StringWriter stringWriter = null;
		try {
			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			Document doc = docBuilder.newDocument();
			Element rootElement = doc.createElement("ajax-request");
			doc.appendChild(rootElement);
			
			rootElement.setAttribute("action","getstat");
			rootElement.setAttribute("comp", "stamgr");
			rootElement.setAttribute("updater", "clientsummary");
			rootElement.setAttribute("GET_PREFERENCE", "column-edit");

			// The client element wraps pieceStat and is added under the root, giving a three-level
			// tree: ajax-request, then client, then pieceStat.
			Element client = doc.createElement("client");
			client.setAttribute("LEVEL", "1");
			client.setAttribute("TRIM", "true");
			
			Element pieceStat = doc.createElement("pieceStat");
			pieceStat.setAttribute("start", "0");
			pieceStat.setAttribute("pid", "1");
			pieceStat.setAttribute("number", "500");
			pieceStat.setAttribute("requestId", "clientsummary");
			client.appendChild(pieceStat);
			rootElement.appendChild(client);
			
		
			//convert xml to string
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			// Without this the serialised body would start with an XML declaration before the
			// ajax-request element.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			
			stringWriter = new StringWriter();
			StreamResult result = new StreamResult(stringWriter);
			DOMSource source = new DOMSource(doc);
			transformer.transform(source, result);
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (TransformerException tfe) {
			tfe.printStackTrace();
		}
		
		
		return stringWriter != null ? stringWriter.toString() : "";
	}

	@Override
	public RMFAPIBaseResponse<RMFUnleashedGetOnlineClientModel> handleNetworkResponse(
			RMFHTTPResponse response) {
		 // A new parser is created on each call, and whatever it returns is wrapped as a success,
		 // so no error response is produced at this level.
		 String responseString = response.getResponseData();
		RMFUnleashedGetOnlineClientParser responseParser = new RMFUnleashedGetOnlineClientParser();
		
		return RMFAPIBaseResponse.success(responseParser.parse(responseString));
	}

	@Override
	public void notifyResult(RMFUnleashedGetOnlineClientModel response) {
		// A null success callback means the result is discarded without notice.
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override
	public final String getUrl() {
		// No separator is added, so a baseURL of "base" gives "base/admin/_cmdstat.jsp", and a
		// baseURL ending in a slash would produce a double slash.
		return (baseURL+"/admin/_cmdstat.jsp");
	}

	@Override
	public String getPubNubUrl() {
		// Returns the bare path without baseURL, unlike getUrl, which prefixes it.
		return ("/admin/_cmdstat.jsp");
	}

}
