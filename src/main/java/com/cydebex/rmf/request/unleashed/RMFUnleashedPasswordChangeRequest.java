/*
 * Sends a POST that changes the admin password on the controller. The constructor keeps the
 * callbacks, the base URL and the model that holds the username, old password and new password.
 * getRequestBody reads that model to build one XML setconf document. getUrl appends the config
 * page path to the base URL, and handleNetworkResponse turns the reply into a model with the
 * password-change parser. notifyResult and deliverError then send the outcome to the stored
 * callbacks. The model must be non-null before the body is built, because the three credential
 * attributes are read from it.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.RMFUnleashedPasswordChangeModel;
import com.cydebex.rmf.parser.RMFUnleashedPasswordChangeParser;
import com.cydebex.rmf.parser.RMFUnleashedVersionListParser;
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

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RMFUnleashedPasswordChangeRequest extends
		RMFApiBaseRequest<RMFUnleashedPasswordChangeModel>{
	/**
	 * Form parameters returned by getRequestParams; this stays null unless setRequestParams is
	 * called.
	 */
	private List<NameValuePair> list=null;
	private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedPasswordChangeModel> mResListener;
	private String baseURL;
	private RMFUnleashedPasswordChangeModel model;
	private String result="false";
	private RMFAPIBaseResponse.ErrorCallback listener;

	public RMFUnleashedPasswordChangeRequest(
			Context context,
			RMFAPIBaseResponse.ErrorCallback errorListener,
			RMFAPIBaseResponse.SuccessCallback<RMFUnleashedPasswordChangeModel> resListener,
			String baseURL,
			RMFUnleashedPasswordChangeModel model)
	{
		super(errorListener, context);
		this.mResListener = resListener;
		this.baseURL = baseURL;
		this.listener = errorListener;
		this.model = model;
		// This request declares only one header, a form-urlencoded Content-Type. It is stored in
		// the inherited headers field while the inherited ignoreNetworkHeaders flag is set to
		// true.
		Header content_header = new BasicHeader("Content-Type", "application/x-www-form-urlencoded ");
		Header[] headers = {content_header};
		ignoreNetworkHeaders = true;
		this.headers = headers;
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return list;
	}

	public void setRequestParams(List<NameValuePair> plist)
	{
		list=plist;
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
			// The body is one ajax-request root with a single admin child. Only username,
			// x-oldpassword and x-password come from the model; auth-by local, authsvr-id none,
			// fallback-local false and IS_PARTIAL true are fixed.
			Element rootElement = doc.createElement("ajax-request");
			doc.appendChild(rootElement);
			rootElement.setAttribute("action", "setconf");
			rootElement.setAttribute("comp", "system");
			rootElement.setAttribute("updater", "admin");
			Element admin = doc.createElement("admin");
			admin.setAttribute("username", model.getUsername());
			admin.setAttribute("x-oldpassword", model.getOldPassword());
			admin.setAttribute("x-password", model.getNewPassword());
			admin.setAttribute("auth-by", "local");
			admin.setAttribute("authsvr-id", "none");
			admin.setAttribute("fallback-local", "false");			
			admin.setAttribute("IS_PARTIAL", "true");					
			rootElement.appendChild(admin);
			// With the XML declaration omitted, the body is only the element markup.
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
	public RMFAPIBaseResponse<RMFUnleashedPasswordChangeModel> handleNetworkResponse(
			RMFHTTPResponse response) {
		RMFUnleashedVersionListParser myParser = new RMFUnleashedVersionListParser();
		// A reply with no data gives null, not a wrapped result; otherwise the parsed model is
		// wrapped as a success.
		if(response.getResponseData()!=null)
		{
			RMFUnleashedPasswordChangeParser parser=new RMFUnleashedPasswordChangeParser();							  
			RMFUnleashedPasswordChangeModel myData =parser.parse(response.getResponseData());

			return RMFAPIBaseResponse.success(myData);
		}
		else
			return null;

	}

	@Override
	public void notifyResult(RMFUnleashedPasswordChangeModel response) {
		// Without a success callback, a default RMFError goes to the error callback instead; if
		// neither callback exists, nothing is reported.
		if(this.mResListener!=null)
			mResListener.onResponse(response);
		else
			if(listener!=null)
				listener.onErrorResponse(new RMFError());

	}

	@Override
	public void deliverError(RMFError error) {
		// The incoming error is forwarded to the error listener.
		if(listener!=null)
			listener.onErrorResponse(error);
	}

	@Override
	public final String getUrl() 
	{
		// The base URL is used as given, so a base of B gives B/admin/_conf.jsp, and a trailing
		// slash on B would produce a double slash.
		return baseURL+"/admin/_conf.jsp";
	}

	@Override
	public String getPubNubUrl() {
		// Only the path is returned, without the base URL that getUrl puts in front.
		return "/admin/_conf.jsp";
	}

}
