/*
 * Builds a stamgr getstat request for the client summary, optionally narrowed to one AP MAC and/or
 * one WLAN id, and parses the reply into an RMFUnleashedGetOnlineClientModel for the success
 * listener. The filters are read only when getRequestBody runs, so setApMacAddress and setWlan_id
 * must be called before the body is built. The is200_7 flag, fixed at construction, adds the gzip
 * and caller attributes to the root element. handleNetworkResponse hands the reply text to a fresh
 * parser, and notifyResult passes the model on.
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

/**
 * Fetches the clients of one AP (setApMacAddress) or one WLAN (setWlan_id), like
 * RMFUnleashedGetOnlineClientRequest with the client element filtered on its ap or wlan-id
 * attribute. On 200.7 and later the reply is asked for gzipped, and RMFHttpConnection unzips it.
 */
public class RMFUnleashedGetAPClientRequest extends
		RMFApiBaseRequest<RMFUnleashedGetOnlineClientModel> {

	/**
	 * Read by RMFHttpConnection to decide whether the body is gzipped.
	 */
	public boolean is200_7;
	private String baseURL;
	private String apMacAddress;
	private String wlan_id;
	private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetOnlineClientModel> mResListener;
	/**
	 * Stays null, so no name/value parameters are sent.
	 */
	private List<NameValuePair> list = null;

	public RMFUnleashedGetAPClientRequest(Context context,
			RMFAPIBaseResponse.ErrorCallback listener,
			RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetOnlineClientModel> resListener,
			String baseURL, boolean is200_7) {
		super(listener, context);
		this.mResListener = resListener;
		this.baseURL = baseURL;
		this.is200_7 = is200_7;
	}

	/**
	 * Leaving it null, the default, adds no ap filter.
	 */
	public void setApMacAddress(String apMacAddress) {
		this.apMacAddress = apMacAddress;
	}

	/**
	 * Leaving it null, the default, adds no wlan-id filter.
	 */
	public void setWlan_id(String wlan_id) {
		this.wlan_id = wlan_id;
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
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			Document doc = docBuilder.newDocument();
			Element root = doc.createElement("ajax-request");
			doc.appendChild(root);

			root.setAttribute("action", "getstat");
			root.setAttribute("comp", "stamgr");
			// The fixed updater "clientsummary" matches the requestId of the pieceStat element
			// below.
			root.setAttribute("updater", "clientsummary");
			// Only 200.7 and later controllers are asked for gzip; older ones get a plain reply
			// and no caller attribute.
			if (is200_7) {
				root.setAttribute("enable-gzip", "1");
				root.setAttribute("caller", "mobile_dashboard");
			}

			Element client = doc.createElement("client");
			client.setAttribute("LEVEL", "1");
			client.setAttribute("TRIM", "true");
			// Either filter, or both, narrow the list; without them every client is returned.
			if (apMacAddress != null) {
				client.setAttribute("ap", apMacAddress);
			}
			if (wlan_id != null) {
				client.setAttribute("wlan-id", wlan_id);
			}

			// start, pid and number are fixed, so every request asks for the same piece whatever
			// filters are set.
			Element pieceStat = doc.createElement("pieceStat");
			pieceStat.setAttribute("start", "0");
			pieceStat.setAttribute("pid", "1");
			pieceStat.setAttribute("number", "500");
			pieceStat.setAttribute("requestId", "clientsummary");
			client.appendChild(pieceStat);
			root.appendChild(client);

			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			writer = new StringWriter();
			transformer.transform(new DOMSource(doc), new StreamResult(writer));
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (TransformerException tfe) {
			tfe.printStackTrace();
		}
		// An empty body results when the document builder cannot be created; a transform failure
		// returns whatever the writer holds.
		return writer != null ? writer.toString() : "";
	}

	@Override
	public RMFAPIBaseResponse<RMFUnleashedGetOnlineClientModel> handleNetworkResponse(
			RMFHTTPResponse response) {
		// A new parser is made for each reply, so no state of an earlier parser instance carries
		// over.
		RMFUnleashedGetOnlineClientParser responseParser = new RMFUnleashedGetOnlineClientParser();
		// Whatever the parser returns is wrapped as a success; this method never reports an error
		// itself.
		return RMFAPIBaseResponse.success(responseParser.parse(response.getResponseData()));
	}

	@Override
	public void notifyResult(RMFUnleashedGetOnlineClientModel response) {
		// Without a success listener the model is dropped.
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override
	public final String getUrl() {
		return (baseURL + "/admin/_cmdstat.jsp");
	}

	@Override
	public String getPubNubUrl() {
		return ("/admin/_cmdstat.jsp");
	}
}
