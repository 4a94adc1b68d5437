/*
 * Builds an "addobj" request on "wlansvc-list" that creates one WLAN service, posted to
 * /admin/_conf.jsp. getRequestBody reads the RMFUnleashedWlanCreateRequestCommand into a wlansvc
 * element with a fixed set of attributes, then adds qos, wlan-schedule, wpa and avp-policy
 * children only when their source values are present. The reply text is passed through unparsed as
 * a success and delivered by notifyResult to the success callback. list is never assigned in this
 * class, so getRequestParams returns null.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.RMFUnleashedWlanCreateRequestCommand;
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
 * This class is used for WLAN Create  API Request POST Method.
 * 
 */
public class RMFUnleashedUploadGuestWlanImage extends RMFApiBaseRequest<String> {

	private final RMFAPIBaseResponse.SuccessCallback<String> mResListener;
	private List<NameValuePair> list=null;
	private final String baseURL;
	private final RMFAPIBaseResponse.ErrorCallback listener;
	private final RMFUnleashedWlanCreateRequestCommand requestCommandData;
	/**
	 * Null when built with the first constructor, so no avp-policy element is written in that
	 * case.
	 */
	private String avpPolicyStatus = null;

	public RMFUnleashedUploadGuestWlanImage(Context context,
			RMFAPIBaseResponse.ErrorCallback listener, RMFAPIBaseResponse.SuccessCallback<String> resListener, RMFUnleashedWlanCreateRequestCommand requestCommandData,
			String baseURL){
		super(listener, context);
		this.listener=listener;
		this.mResListener=resListener;
		this.requestCommandData=requestCommandData;
		this.baseURL=baseURL;
		
	}
	/**
	 * Same as the first constructor, plus the AVP status checked in getRequestBody.
	 */
	public RMFUnleashedUploadGuestWlanImage(Context context,
			RMFAPIBaseResponse.ErrorCallback listener, RMFAPIBaseResponse.SuccessCallback<String> resListener, RMFUnleashedWlanCreateRequestCommand requestCommandData,
			String baseURL, String enableAvpPolicy){
		super(listener, context);
		this.listener=listener;
		this.mResListener=resListener;
		this.requestCommandData=requestCommandData;
		this.baseURL=baseURL;
		this.avpPolicyStatus = enableAvpPolicy;
		
	}

	@Override
	public int getRequestEndPoint() {
		// POST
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

			Element rootElement = doc.createElement("ajax-request");
			doc.appendChild(rootElement);

			rootElement.setAttribute("action","addobj");
			rootElement.setAttribute("comp","wlansvc-list");
			rootElement.setAttribute("updater", "corp");

			Element WLAN_element = doc.createElement("wlansvc");

			WLAN_element.setAttribute("name", requestCommandData.getName()); 
			WLAN_element.setAttribute("ssid", requestCommandData.getSsid());
			// enable-type and wlan_bind are written only when non-null; the other wlansvc
			// attributes are set unconditionally from the command.
			if(requestCommandData.getEnableType()!=null){
				WLAN_element.setAttribute("enable-type", requestCommandData.getEnableType());
			}
			WLAN_element.setAttribute("description", requestCommandData.getDescription());
			if(requestCommandData.getWlan_bind()!=null){
				WLAN_element.setAttribute("wlan_bind", requestCommandData.getWlan_bind());
			}
			WLAN_element.setAttribute("acl-id", requestCommandData.getAclid());
			WLAN_element.setAttribute("usage", requestCommandData.getUsage());
			WLAN_element.setAttribute("auto-provisioning", requestCommandData.getAutoprovisioning());
			WLAN_element.setAttribute("authentication", requestCommandData.getAuthentication());
			WLAN_element.setAttribute("encryption", requestCommandData.getEncryption());

			//QOS
			if(requestCommandData.getUpLinkSpeed()!=null && requestCommandData.getDownLinkSpeed()!=null){
				Element qos = doc.createElement("qos");
				// "Disabled" in any letter case maps to the fixed value "DISABLE"; any other value
				// is lowercased with all whitespace removed, so "10 Mbps" becomes "10mbps".
				if(requestCommandData.getUpLinkSpeed().equalsIgnoreCase("Disabled")){
					qos.setAttribute("uplink-preset", "DISABLE");
				} else {
					qos.setAttribute("uplink-preset" , requestCommandData.getUpLinkSpeed().toLowerCase().replaceAll("\\s+",""));
				}
				
				if(requestCommandData.getDownLinkSpeed().equalsIgnoreCase("Disabled")){
					qos.setAttribute("downlink-preset", "DISABLE");
				} else {
					qos.setAttribute("downlink-preset" , requestCommandData.getDownLinkSpeed().toLowerCase().replaceAll("\\s+",""));					
				}
				WLAN_element.appendChild(qos);
			}

			//Schedule
			if(requestCommandData.getHexValue()!=null){
				Element qos = doc.createElement("wlan-schedule");
				qos.setAttribute("value", requestCommandData.getHexValue());
				WLAN_element.appendChild(qos);
			}

			//WPA
			if (requestCommandData.getWpaxpassphrase()!=null) {
				if (requestCommandData.getWpaxpassphrase().length() > 0) {					
					Element wpa = doc.createElement("wpa");
					wpa.setAttribute("version", requestCommandData.getWpaVersion());
					wpa.setAttribute("cipher", requestCommandData.getWpacipher());
					wpa.setAttribute("x-passphrase", requestCommandData.getWpaxpassphrase());
					WLAN_element.appendChild(wpa);
				}

			}
			
            // The status is matched ignoring case but written as given, so "Enabled" is sent as
            // "Enabled"; avpdeny-id is always "0".
            if(avpPolicyStatus != null && avpPolicyStatus.equalsIgnoreCase("enabled")){
                Element avp = doc.createElement("avp-policy");
                avp.setAttribute("avp-enabled",avpPolicyStatus);
                avp.setAttribute("avpdeny-id", "0");
                WLAN_element.appendChild(avp);
            }

			rootElement.appendChild(WLAN_element);

			// write the content into xml string
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

			writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			DOMSource source = new DOMSource(doc);
			transformer.transform(source, result);

		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (TransformerException tfe) {
			tfe.printStackTrace();
		}
		// Returns "" when no DocumentBuilder could be created; a failed transform after the writer
		// exists returns what was written so far.
		return (writer != null) ? writer.toString() : "";
	}
	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
		String data= response.getResponseData();

		// The controller's reply is not inspected, so an error document in the body is still
		// delivered as a success.
		return RMFAPIBaseResponse.success(data) ;
	}


	@Override
	public void notifyResult(String response) {
		if(mResListener != null){
			mResListener.onResponse(response);
		}
	}


	@Override
	public String getUrl() {
		// For a baseURL of "B" this gives "B/admin/_conf.jsp".
		return baseURL+"/admin/_conf.jsp";
	}

}
