/*
 * Requests several configuration sections from the controller in one POST (action getconf, comp
 * system) and parses the reply into a RMFUnleashedPubnubConfigurationModel with
 * RMFUnleashedGetPubnubConfParser. The body names the sections as four empty child elements of the
 * root: identity, unleashed-network, aws-sns and pubnub. The parsed model goes to the success
 * callback in notifyResult. There is no setter for the parameter list, so getRequestParams always
 * returns null.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedPubnubConfigurationModel;
import com.cydebex.rmf.parser.RMFUnleashedGetPubnubConfParser;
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

public class RMFUnleashedGetPubnubConfiguration extends
		RMFApiBaseRequest<RMFUnleashedPubnubConfigurationModel> {
	
	/**
	 * Prefix used by getUrl; only the four-argument constructor sets it.
	 */
	private String baseURL;
	/**
	 * Success callback; when it is null, notifyResult ignores the model.
	 */
	private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedPubnubConfigurationModel> mResListener;
	/**
	 * A second reference to the error callback, which is also handed to the base class; only the
	 * four-argument constructor sets it.
	 */
	private RMFAPIBaseResponse.ErrorCallback listener;
	/**
	 * Never assigned in this class, so it stays null.
	 */
	private List<NameValuePair> list = null;
	
	public RMFUnleashedGetPubnubConfiguration(Context context,
			RMFAPIBaseResponse.ErrorCallback listener,
			RMFAPIBaseResponse.SuccessCallback<RMFUnleashedPubnubConfigurationModel> resListener,
			String baseURL) {
		super(listener, context);
		this.mResListener = resListener;
		this.baseURL = baseURL;
		this.listener=listener;
	}
	
	/**
	 * Leaves baseURL, mResListener and listener unset.
	 */
	public RMFUnleashedGetPubnubConfiguration(
			RMFAPIBaseResponse.ErrorCallback listener,Context context) {
		super(listener, context);
	}
	
	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return list;
	}

	/**
	 * Serialises to a single ajax-request root that holds <identity/>, <unleashed-network/>,
	 * <aws-sns/> and <pubnub/> in the order they are appended. Adding another section means
	 * appending another child to rootElement before the transform runs.
	 */
	@Override
	public String getRequestBody() {
		StringWriter stringWriter = null;
		try {
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory
					.newDocumentBuilder();
			Document doc = docBuilder.newDocument();
			Element rootElement = doc
					.createElement("ajax-request");
			doc.appendChild(rootElement);
			rootElement.setAttribute("action", "getconf");
			rootElement.setAttribute("comp", "system");

			
			Element appendList = doc.createElement("identity");
			rootElement.appendChild(appendList);
			Element appendListNetwork = doc.createElement("unleashed-network");
			rootElement.appendChild(appendListNetwork);
			Element appendListSsnNotification = doc.createElement("aws-sns");
			rootElement.appendChild(appendListSsnNotification);
			Element appendListpubNub = doc.createElement("pubnub");
			rootElement.appendChild(appendListpubNub);
			
			// convert xml to string
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");

			stringWriter = new StringWriter();
			StreamResult result = new StreamResult(stringWriter);
			DOMSource source = new DOMSource(doc);
			transformer.transform(source, result);
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (TransformerException tfe) {
			tfe.printStackTrace();
		}

		// When builder configuration fails the writer is still null, so an empty body is returned;
		// a transform failure returns whatever the writer holds at that point.
		return stringWriter != null ? stringWriter.toString()
				: "";
	}

	@Override
	public RMFAPIBaseResponse<RMFUnleashedPubnubConfigurationModel> handleNetworkResponse(
			RMFHTTPResponse response) {
		// A new parser handles each response, and its result is always wrapped as a success.
		String responseString = response.getResponseData();
		RMFUnleashedGetPubnubConfParser responseParser = new RMFUnleashedGetPubnubConfParser();
		
		return RMFAPIBaseResponse.success(responseParser.parse(responseString));
	}

	@Override
	public void notifyResult(RMFUnleashedPubnubConfigurationModel response) {
		// A missing success callback means the result is dropped.
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override
	public final String getUrl() {
		// Concatenated without a separator, for example "base" becomes "base/admin/_conf.jsp".
		return (baseURL + "/admin/_conf.jsp");
	}

}
