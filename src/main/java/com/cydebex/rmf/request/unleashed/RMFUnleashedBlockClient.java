/*
 * Builds a POST that tells the station manager to block one client by MAC, and passes the
 * controller's raw reply text unchanged to the success listener. The constructor fixes the MAC,
 * host name and isApversion2006 flag, and getRequestBody reads all three to build the XML. The
 * flag switches the attribute spellings and the updater prefix between two forms. getUrl points at
 * the command-status page under the base URL.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.parser.RMFUnleashedDeleteAPParser;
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

/**
 * API call for blocking a client.
 * 
 */
public class RMFUnleashedBlockClient extends RMFApiBaseRequest<String> {

	private List<NameValuePair> list = null;

	/**
	 * The Success listener.
	 */
	private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
	private String baseURL;
	private String mac;
	private String hostName;
	/**
	 * When true, the body uses the "stamgr" updater prefix and the "check-ability" attribute, and
	 * adds hostname to the client element; when false, it uses "rid", "checkAbility" and no
	 * hostname.
	 */
	private boolean isApversion2006;

	public RMFUnleashedBlockClient(Context context, RMFAPIBaseResponse.ErrorCallback errorCallback,
			RMFAPIBaseResponse.SuccessCallback<String> resListener,
			final String  baseURLLocal,final String mac,final String hostName,final boolean isApversion2006) {
		super(errorCallback, context);
		mResListener = resListener;
		baseURL = baseURLLocal;
		this.mac = mac;
		this.hostName=hostName;
		this.isApversion2006=isApversion2006;
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}

	public void setRequestParams(List<NameValuePair> plist) {
		list = plist;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return list;
	}

	@Override
	public String getRequestBody() {

		StringWriter writer = null;
		try {
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder documentBuilder = builderFactory
					.newDocumentBuilder();
			Document doc = documentBuilder.newDocument();

			Element root = doc.createElement("ajax-request");
			doc.appendChild(root);
			root.setAttribute("action", "docmd");
			root.setAttribute("comp", "stamgr");
			// With the flag set, the updater is "stamgr.<millis>"; otherwise it is "rid.<millis>".
			if(isApversion2006)
				root.setAttribute("updater", "stamgr" + "." + System.currentTimeMillis());
			else
				root.setAttribute("updater", "rid" + "." + System.currentTimeMillis());

			root.setAttribute("xcmd", "block");

			// Only the attribute name differs between the two forms; the value is "10" in both.
			if(isApversion2006)
				root.setAttribute("check-ability", "10");
			else
				root.setAttribute("checkAbility", "10");

			Element xcmd = doc.createElement("xcmd");
			xcmd.setAttribute("cmd", "block");
			xcmd.setAttribute("tag", "client");

			Element client = doc.createElement("client");
			// The MAC goes in an attribute named "client", and acl-id is always "1".
			client.setAttribute("client", this.mac);
			client.setAttribute("acl-id", "1");
			// hostName is read only here, so with the flag false its value never reaches the body.
			if(isApversion2006)
				client.setAttribute("hostname", hostName);

			xcmd.appendChild(client);
			
			root.appendChild(xcmd);

			// transformer
			Transformer transformer = TransformerFactory.newInstance()
					.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");

			writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			DOMSource source = new DOMSource(doc);

			transformer.transform(source, result);

		} catch (ParserConfigurationException | TransformerException e) {

			e.printStackTrace();
		}

		// A ParserConfigurationException leaves writer null and yields an empty body.
		return writer != null ? writer.toString() : "";
	}

	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(
			RMFHTTPResponse response) {

		RMFUnleashedDeleteAPParser parser = new RMFUnleashedDeleteAPParser();
		String data = response.getResponseData();
		
		// The reply is not parsed, so any text the controller returns is delivered as a success.
		return RMFAPIBaseResponse.success(data);
	}

	@Override
	public void notifyResult(String response) {

		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override
	public final String getUrl() {

		// Same command-status page as the other docmd requests in this package.
		return baseURL + "/admin/_cmdstat.jsp";

	}

}
