package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedPubnubConfigurationModel;
import com.cydebex.rmf.parser.RMFUnleashedGetPubnubConfParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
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

/**
 * Asks for the identity, unleashed-network, aws-sns and pubnub configuration in one getconf
 * request to baseURL + "/admin/_conf.jsp".
 */
public class RMFUnleashedGetPubnubConfiguration extends
		RMFApiBaseRequest<RMFUnleashedPubnubConfigurationModel> {
	
	private String baseURL;
	private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedPubnubConfigurationModel> mResListener;
	private RMFAPIBaseResponse.ErrorCallback listener;
	private List<NameValuePair> list = null;
	
	public RMFUnleashedGetPubnubConfiguration(Context context,
			RMFAPIBaseResponse.ErrorCallback listener,
			RMFAPIBaseResponse.SuccessCallback<RMFUnleashedPubnubConfigurationModel> resListener,
			String baseURL) {
		super(listener, context);
		this.mResListener = resListener;
		this.baseURL = baseURL;
		// Kept here as well as passed to super. The two-argument constructor leaves it null.
		this.listener=listener;
	}
	
	/**
	 * Leaves baseURL, the success callback and the local error callback unset, so notifyResult
	 * delivers nothing.
	 */
	public RMFUnleashedGetPubnubConfiguration(
			RMFAPIBaseResponse.ErrorCallback listener,Context context) {
		super(listener, context);
	}
	
	@Override
	public int getRequestEndPoint() {
		return 1;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		// Always null, because nothing in this class assigns list.
		return list;
	}

	@Override
	public String getRequestBody() {
		// Stays null if building the document fails, and the method then returns an empty string.
		StringWriter stringWriterClientley = null;
		try {
			DocumentBuilderFactory docFactoryScaleDev = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilderScaleDev = docFactoryScaleDev
					.newDocumentBuilder();
			Document docscalenode = docBuilderScaleDev.newDocument();
			Element rootElementAdminScale = docscalenode
					.createElement("ajax-request");
			docscalenode.appendChild(rootElementAdminScale);
			rootElementAdminScale.setAttribute("action", "getconf");
			rootElementAdminScale.setAttribute("comp", "system");

			
			// Each of the four children is an empty element with no attributes, appended to
			// ajax-request in this order.
			Element appendList = docscalenode.createElement("identity");
			rootElementAdminScale.appendChild(appendList);
			Element appendListNetwork = docscalenode.createElement("unleashed-network");
			rootElementAdminScale.appendChild(appendListNetwork);
			Element appendListSsnNotification = docscalenode.createElement("aws-sns");
			rootElementAdminScale.appendChild(appendListSsnNotification);
			Element appendListpubNub = docscalenode.createElement("pubnub");
			rootElementAdminScale.appendChild(appendListpubNub);
			
			// convert xml to string
			TransformerFactory tfClient = TransformerFactory.newInstance();
			Transformer transformer = tfClient.newTransformer();
			// The body starts directly with <ajax-request>.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");

			stringWriterClientley = new StringWriter();
			StreamResult result = new StreamResult(stringWriterClientley);
			DOMSource source = new DOMSource(docscalenode);
			transformer.transform(source, result);
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (TransformerException tfe) {
			tfe.printStackTrace();
		}

		return stringWriterClientley != null ? stringWriterClientley.toString()
				: "";
	}

	@Override
	public RMFAPIBaseResponse<RMFUnleashedPubnubConfigurationModel> handleNetworkResponse(
			RMFHTTPResponse response) {
		String responseString = response.getResponseData();
		RMFUnleashedGetPubnubConfParser responseParser = new RMFUnleashedGetPubnubConfParser();
		
		return RMFAPIBaseResponse.success(responseParser.parse(responseString));
	}

	@Override
	public void notifyResult(RMFUnleashedPubnubConfigurationModel response) {
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override
	public final String getUrl() {
		return (baseURL + "/admin/_conf.jsp");
	}

}
