/*
 * Asks the server at baseURL + /admin/_conf.jsp to add one WLAN service and turns its reply into
 * an RMFUnleashedCreateWlanResponse. getRequestBody serialises the fields of an
 * RMFUnleashedWlanCreateRequestCommand into an ajax-request XML document. handleNetworkResponse
 * parses the reply with RMFUnleashedWlanCreateParser, and notifyResult then sends the result to
 * the error or the success callback according to its create status. All fields are set in the
 * constructors, and only the body builder and the callbacks read them afterwards.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUnleashedCreateWlanResponse;
import com.cydebex.rmf.model.RMFUnleashedWlanCreateRequestCommand;
import com.cydebex.rmf.parser.RMFUnleashedWlanCreateParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.rmf.utils.RMFConstants;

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

public class RMFUnleashedWlanCreateRequest extends
		RMFApiBaseRequest<RMFUnleashedCreateWlanResponse> {

	private final RMFAPIBaseResponse.ErrorCallback listener;
	private final RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateWlanResponse> mResListener;
	/**
	 * Never reassigned in this class, so getRequestParams returns null and the request data
	 * travels only in the XML body.
	 */
	private List<NameValuePair> list = null;
	private final RMFUnleashedWlanCreateRequestCommand requestCommandData;
	private final String baseURL;
	/**
	 * Stays null unless the six-argument constructor is used. Only a value equal to "enabled",
	 * ignoring case, adds an avp-policy element to the body.
	 */
	private String avpPolicyStatus = null;

	/**
	 * Leaves avpPolicyStatus null, so bodies built by an instance made here never contain
	 * avp-policy.
	 */
	public RMFUnleashedWlanCreateRequest(
			Context context,
			RMFAPIBaseResponse.ErrorCallback listener,
			RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateWlanResponse> mResListener,
			RMFUnleashedWlanCreateRequestCommand requestCommandData,
			String baseURL) {
		super(listener, context);
		this.listener = listener;
		this.mResListener = mResListener;
		this.requestCommandData = requestCommandData;
		this.baseURL = baseURL;
	}
	
	public RMFUnleashedWlanCreateRequest(
			Context context,
			RMFAPIBaseResponse.ErrorCallback listener,
			RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateWlanResponse> mResListener,
			RMFUnleashedWlanCreateRequestCommand requestCommandData,
			String baseURL,String avpPolicyStatus) {
		super(listener, context);
		this.listener = listener;
		this.mResListener = mResListener;
		this.requestCommandData = requestCommandData;
		this.baseURL = baseURL;
		this.avpPolicyStatus = avpPolicyStatus;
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
		// Stays null if building the document fails before serialisation starts, so the method
		// then returns an empty string instead of throwing.
		StringWriter writer = null;
		try {
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

			// root elements
			Document doc = docBuilder.newDocument();
			Element rootElement = doc.createElement("ajax-request");
			doc.appendChild(rootElement);

			// The action addobj on the component wlansvc-list marks this as an add. The delete
			// request in this package sends delobj to the same component.
			rootElement.setAttribute("action", "addobj");
			rootElement.setAttribute("comp", "wlansvc-list");
			rootElement.setAttribute("updater", "wlansvc-list");

			Element child = doc.createElement("wlansvc");
			child.setAttribute("name", requestCommandData.getName());
			child.setAttribute("ssid", requestCommandData.getSsid());
			// enable-type and wlan_bind are written only when the command supplies them. The other
			// wlansvc attributes here are set unconditionally.
			if (requestCommandData.getEnableType() != null) {
				child.setAttribute("enable-type",
						requestCommandData.getEnableType());
			}
			child.setAttribute("description",
					requestCommandData.getDescription());
			if (requestCommandData.getWlan_bind() != null) {
				child.setAttribute("wlan_bind",
						requestCommandData.getWlan_bind());
			}
			child.setAttribute("acl-id", requestCommandData.getAclid());
			child.setAttribute("usage", requestCommandData.getUsage());
			child.setAttribute("auto-provisioning",
					requestCommandData.getAutoprovisioning());
			child.setAttribute("authentication",
					requestCommandData.getAuthentication());
			child.setAttribute("encryption", requestCommandData.getEncryption());
			// The qos element is added only when both speeds are present. If just one of them is
			// set, neither speed is sent.
			if (requestCommandData.getUpLinkSpeed() != null
					&& requestCommandData.getDownLinkSpeed() != null) {
				Element qosElement = doc.createElement("qos");
				// Example: "disabled" or "Disabled" becomes the preset DISABLE, while "10 Mbps"
				// becomes "10mbps" after lowercasing and removing all whitespace.
				if (requestCommandData.getUpLinkSpeed()
						.equalsIgnoreCase("Disabled")) {
					qosElement.setAttribute("uplink-preset", "DISABLE");
				} else {
					qosElement.setAttribute(
							"uplink-preset",
							requestCommandData.getUpLinkSpeed().toLowerCase()
									.replaceAll("\\s+", ""));
				}
				if (requestCommandData.getDownLinkSpeed().equalsIgnoreCase(
						"Disabled")) {
					qosElement.setAttribute("downlink-preset", "DISABLE");
				} else {
					qosElement.setAttribute(
							"downlink-preset",
							requestCommandData.getDownLinkSpeed()
									.toLowerCase().replaceAll("\\s+", ""));
				}
				child.appendChild(qosElement);
			}
			// A non-null hex value is sent unchanged as the value attribute of a wlan-schedule
			// child.
			if(requestCommandData.getHexValue() != null){
				Element qosElement = doc.createElement("wlan-schedule");
				qosElement.setAttribute("value", requestCommandData.getHexValue());
				child.appendChild(qosElement);
			}
			// The wpa element, with its version and cipher, is added only for a non-empty
			// passphrase. A null or empty passphrase leaves the whole element out.
			if (requestCommandData.getWpaxpassphrase() != null
					&& requestCommandData.getWpaxpassphrase().length() > 0) {
				Element qosElement = doc.createElement("wpa");
				qosElement.setAttribute("version",
						requestCommandData.getWpaVersion());
				qosElement.setAttribute("cipher",
						requestCommandData.getWpacipher());
				qosElement.setAttribute("x-passphrase",
						requestCommandData.getWpaxpassphrase());
				child.appendChild(qosElement);
			}
			// The caller's string is copied into avp-enabled unchanged, so "Enabled" is sent with
			// that casing. The deny id is always "0".
			if(this.avpPolicyStatus != null && this.avpPolicyStatus.equalsIgnoreCase("enabled")){
				Element qosElement = doc.createElement("avp-policy");
				qosElement.setAttribute("avp-enabled",
						avpPolicyStatus);
				qosElement.setAttribute("avpdeny-id",
						"0");
				child.appendChild(qosElement);
			}
			rootElement.appendChild(child);

			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			// Omitting the declaration makes the body start directly with the ajax-request
			// element.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");

			writer = new StringWriter();
			StreamResult streamResult = new StreamResult(writer);
			DOMSource domSource = new DOMSource(doc);
			transformer.transform(domSource, streamResult);

		} catch (ParserConfigurationException e1) {
			// Failures are only printed. The caller gets the empty string, or whatever the writer
			// already holds.
			e1.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		String returnString = "";
		if (writer != null) {
			returnString = writer.toString();
		}
		return returnString;
	}

	@Override
	public RMFAPIBaseResponse<RMFUnleashedCreateWlanResponse> handleNetworkResponse(
			RMFHTTPResponse response) {
		String data = response.getResponseData();
		RMFUnleashedWlanCreateParser parser = new RMFUnleashedWlanCreateParser();
		// The parser receives the reply text and the original command. Its result is always
		// wrapped as a success; a failed create is detected only later, in notifyResult.
		RMFUnleashedCreateWlanResponse parser_data = parser.performParser(data,
				requestCommandData);
		return RMFAPIBaseResponse.success(parser_data);
	}

	@Override
	public void notifyResult(RMFUnleashedCreateWlanResponse response) {
		// With no success callback nothing is reported at all, not even a failure. A create status
		// of FAILED goes to the error callback with a fresh RMFError, and any other status goes to
		// the success callback.
		if (mResListener != null) {
			if (response.getCreate() == RMFConstants.UNLEASHED_WLAN_CREATE.FAILED) {
				listener.onErrorResponse(new RMFError());
			} else {
				mResListener.onResponse(response);
			}
		}

	}

	@Override
	public String getUrl() {
		return baseURL + "/admin/_conf.jsp";
	}
}
