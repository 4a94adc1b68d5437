/*
 * Asks the server at baseURL + /admin/_conf.jsp to add a WLAN service whose settings come mostly
 * from a template RMFUnleashedWlanSvcModel. The command object that the template holds overrides
 * some of those settings. getRequestBody first writes the template's attributes onto a wlansvc
 * element. It then applies the command's values for enable-type, wlan_bind, QoS and schedule, and
 * appends the queue-priority, rrm and smartcast children. handleNetworkResponse parses the reply
 * with RMFUnleashedWlanSVcCreateParser against the template, and notifyResult sends a FAILED
 * create status to the error callback and any other status to the success callback.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUnleashedCreateWlanResponse;
import com.cydebex.rmf.model.RMFUnleashedWlanCreateRequestCommand;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanSvcModel;
import com.cydebex.rmf.parser.RMFUnleashedWlanSVcCreateParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.rmf.utils.RMFConstants;

import java.io.StringWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RMFUnleashedWlanCreateUpdatedRequest extends
		RMFApiBaseRequest<RMFUnleashedCreateWlanResponse> {

	private final RMFAPIBaseResponse.ErrorCallback listener;
	private final RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateWlanResponse> mResListener;
	/**
	 * Never reassigned in this class, so getRequestParams returns null and everything is sent in
	 * the XML body.
	 */
	private List<NameValuePair> list = null;
	/**
	 * Supplies nearly every attribute. Its getCreateObject returns the command whose values take
	 * precedence for the fields that command carries.
	 */
	private final RMFUnleashedWlanSvcModel wlanSvcTempletModel;
	private final String baseURL;
	/**
	 * Only a value equal to "enabled", ignoring case, adds the avp-policy child. Null or any other
	 * value leaves it out.
	 */
	private String avpPolicyStatus = null;

	public RMFUnleashedWlanCreateUpdatedRequest(
			Context context,
			RMFAPIBaseResponse.ErrorCallback listener,
			RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateWlanResponse> mResListener,
			RMFUnleashedWlanSvcModel wlanSvcTempletModel, String baseURL,String avpPolicyStatus) {
		super(listener, context);
		this.listener = listener;
		this.mResListener = mResListener;
		this.wlanSvcTempletModel = wlanSvcTempletModel;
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
		StringWriter writer = null;
		try {
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

			// root elements
			Document doc = docBuilder.newDocument();
			Element rootElement = doc.createElement("ajax-request");
			doc.appendChild(rootElement);

			// Unlike the command-only create request, this root has no updater attribute.
			rootElement.setAttribute("action", "addobj");
			rootElement.setAttribute("comp", "wlansvc-list");

			// If getCreateObject returns null, the first getter call below throws. The broad catch
			// at the end absorbs it, and the method returns an empty body.
			RMFUnleashedWlanCreateRequestCommand requestCommandData = wlanSvcTempletModel
					.getCreateObject();

			Element child = doc.createElement("wlansvc");
			child.setAttribute("name", requestCommandData.getName());
			child.setAttribute("ssid", requestCommandData.getSsid());
			child.setAttribute("description",
					requestCommandData.getDescription());
			// From here on, values come straight from the template getters with no null checks,
			// unlike the option82 sub-options below.
			child.setAttribute("ofdm-rate-only",
					wlanSvcTempletModel.getOfdm_rate_only());
			child.setAttribute("bss-minrate",
					wlanSvcTempletModel.getBss_minrate());
			child.setAttribute("tx-rate-config",
					wlanSvcTempletModel.getTx_rate_config());
			child.setAttribute("called-station-id-type",
					wlanSvcTempletModel.getCalled_station_id_type());
			child.setAttribute("authentication",
					requestCommandData.getAuthentication());
			child.setAttribute("encryption",
					wlanSvcTempletModel.getEncryption());
			child.setAttribute("is-guest", wlanSvcTempletModel.getIs_guest());
			child.setAttribute("max-clients-per-radio",
					wlanSvcTempletModel.getMax_clients_per_radio());
			child.setAttribute("usage", wlanSvcTempletModel.getUsage());

			child.setAttribute("do-802-11d",
					wlanSvcTempletModel.getDo_802_11d());
			child.setAttribute("do-wmm-ac", wlanSvcTempletModel.getDo_wmm_ac());
			child.setAttribute("option82", wlanSvcTempletModel.getOption82());
			// Option 82 sub-option values are trimmed, and a null value is sent as an empty
			// string, so "  abc " is sent as "abc".
			child.setAttribute(
					"option82-opt1",
					wlanSvcTempletModel.getOption82_opt1() != null ? wlanSvcTempletModel
							.getOption82_opt1().trim() : "");
			child.setAttribute(
					"option82-opt2",
					wlanSvcTempletModel.getOption82_opt2() != null ? wlanSvcTempletModel
							.getOption82_opt2().trim() : "");
			child.setAttribute(
					"option82-opt150",
					wlanSvcTempletModel.getOption82_opt150() != null ? wlanSvcTempletModel
							.getOption82_opt150().trim() : "");
			child.setAttribute(
					"option82-opt151",
					wlanSvcTempletModel.getPtion82_opt151() != null ? wlanSvcTempletModel
							.getPtion82_opt151().trim() : "");
			child.setAttribute("force-dhcp",
					wlanSvcTempletModel.getForce_dhcp());
			child.setAttribute("force-dhcp-timeout",
					wlanSvcTempletModel.getForce_dhcp_timeout());
			child.setAttribute("dis-dgaf", wlanSvcTempletModel.getDis_dgaf());
			child.setAttribute("parp", wlanSvcTempletModel.getParp());
			child.setAttribute("authstats",
					wlanSvcTempletModel.getAuthstats());
			child.setAttribute("sta-info-extraction",
					wlanSvcTempletModel.getSta_info_extraction());
			// This is only a provisional value. The block further down sets enable-type again, and
			// that later value is the one serialised.
			child.setAttribute("enable-type",
					wlanSvcTempletModel.getEnable_type());
			child.setAttribute("idle-timeout",
					wlanSvcTempletModel.getIdle_timeout());
			child.setAttribute("max-idle-timeout",
					wlanSvcTempletModel.getMax_idle_timeout());
			child.setAttribute("web-auth", wlanSvcTempletModel.getWeb_auth());
			child.setAttribute("en-grace-period-sets",
					wlanSvcTempletModel.getEn_grace_period_sets());
			child.setAttribute("grace-period-sets",
					wlanSvcTempletModel.getGrace_period_sets());
			child.setAttribute("acctsvr-id",
					wlanSvcTempletModel.getAcctsvr_id());
			child.setAttribute("acct-upd-interval",
					wlanSvcTempletModel.getAcct_upd_interval());
			child.setAttribute("ci-whitelist-id",
					wlanSvcTempletModel.getCi_whitelist_id());
			child.setAttribute("client-isolation",
					wlanSvcTempletModel.getClient_isolation());
			child.setAttribute("acl-id", wlanSvcTempletModel.getAcl_id());
			child.setAttribute("vlan-id", wlanSvcTempletModel.getVlan_id());
			child.setAttribute("https-redirection",
					wlanSvcTempletModel.getHttps_redirection());
			child.setAttribute("guest-auth",
					wlanSvcTempletModel.getGuest_auth());
			child.setAttribute("guest-pass", wlanSvcTempletModel.getGuest_pass());
			child.setAttribute("self-service",
					wlanSvcTempletModel.getSelf_service());
			child.setAttribute("local-bridge",
					wlanSvcTempletModel.getLocal_bridge());
			child.setAttribute("dhcpsvr-id",
					wlanSvcTempletModel.getDhcpsvr_id());
			child.setAttribute("bgscan", wlanSvcTempletModel.getBgscan());
			child.setAttribute("balance", wlanSvcTempletModel.getBalance());
			child.setAttribute("band-balance",
					wlanSvcTempletModel.getBand_balance());
			child.setAttribute("fast-bss", wlanSvcTempletModel.getFast_bss());
			child.setAttribute("precedence-id",
					wlanSvcTempletModel.getPrecedence_id());
			child.setAttribute("role-based-access-ctrl",
					wlanSvcTempletModel.getRole_based_access_ctrl());
            child.setAttribute("close-system",
                    wlanSvcTempletModel.getClose_system());
			// setAttribute replaces an existing value, so this sets the final enable-type. The
			// command's value wins when it is non-null; otherwise the template's value is used,
			// which matches what was written above.
			if (requestCommandData.getEnableType() != null)
				child.setAttribute("enable-type",
						requestCommandData.getEnableType());
			else
				child.setAttribute("enable-type",
						wlanSvcTempletModel.getEnable_type());

			child.setAttribute("acct-upd-interval",
					wlanSvcTempletModel.getAcct_upd_interval());

			child.setAttribute("dvlan", wlanSvcTempletModel.getDvlan());
			// wlan_bind has no template fallback. It is sent only when the command provides it.
			if (requestCommandData.getWlan_bind() != null) {
				child.setAttribute("wlan_bind",
						requestCommandData.getWlan_bind());
			}
			// The qos element needs both speeds. For example, "Disabled" becomes DISABLE and "5
			// Mbps" becomes "5mbps".
			if (requestCommandData.getUpLinkSpeed() != null
					&& requestCommandData.getDownLinkSpeed() != null) {
				Element qosElement = doc.createElement("qos");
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

			// queue-priority, rrm and smartcast are always appended. They carry the template's
			// voice, video, data and background priorities, its neighbor report and its multicast
			// filter.
			Element queue_priorityElement = doc.createElement("queue-priority");
			queue_priorityElement.setAttribute("voice",
					wlanSvcTempletModel.getVoice());
			queue_priorityElement.setAttribute("video",
					wlanSvcTempletModel.getVideo());
			queue_priorityElement.setAttribute("data",
					wlanSvcTempletModel.getData());
			queue_priorityElement.setAttribute("background",
					wlanSvcTempletModel.getBackground());
			child.appendChild(queue_priorityElement);

			Element rrm_Element = doc.createElement("rrm");
			rrm_Element.setAttribute("neighbor-report",
					wlanSvcTempletModel.getNeighbor_report());
			child.appendChild(rrm_Element);

			Element smartcast_Element = doc.createElement("smartcast");
			smartcast_Element.setAttribute("mcast-filter",
					wlanSvcTempletModel.getMcast_filter());
			child.appendChild(smartcast_Element);

			// Unlike the command-only request, wlan-schedule is always present. The command's hex
			// value wins, and otherwise the template's schedule value is used.
			Element wlan_schedule_Element = doc.createElement("wlan-schedule");
			if(requestCommandData.getHexValue() != null){
				wlan_schedule_Element.setAttribute("value", requestCommandData.getHexValue());
			}else{
				wlan_schedule_Element.setAttribute("value",wlanSvcTempletModel.getSchedule_value());
			}
			child.appendChild(wlan_schedule_Element);

			// Here avp-enabled is the literal "enabled" whatever casing the caller passed, so
			// "ENABLED" is sent as "enabled".
			if(this.avpPolicyStatus != null && this.avpPolicyStatus.equalsIgnoreCase("enabled")){
				Element qosElement = doc.createElement("avp-policy");
				qosElement.setAttribute("avp-enabled",
						"enabled");
				qosElement.setAttribute("avpdeny-id",
						"0");
				child.appendChild(qosElement);
			}
			
			rootElement.appendChild(child);

			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			// Omitting the declaration makes the body begin directly with the ajax-request
			// element.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");

			writer = new StringWriter();
			StreamResult streamResult = new StreamResult(writer);
			DOMSource domSource = new DOMSource(doc);
			transformer.transform(domSource, streamResult);

		} catch (Exception e1) {
			// Any exception, including runtime ones such as a null template field access, is
			// printed and swallowed. If it happens before the writer exists, the body is empty.
			e1.printStackTrace();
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
		RMFUnleashedWlanSVcCreateParser parser = new RMFUnleashedWlanSVcCreateParser();
		// The parser gets the reply and the template, not the command. Its result is always
		// wrapped as a success, and failure is decided in notifyResult.
		RMFUnleashedCreateWlanResponse parser_data = parser.performParser(data,
				wlanSvcTempletModel);
		return RMFAPIBaseResponse.success(parser_data);
	}

	@Override
	public void notifyResult(RMFUnleashedCreateWlanResponse response) {
		// With no success callback, nothing is reported, including failures. A FAILED create
		// status goes to the error callback with a new RMFError, and any other status goes to the
		// success callback.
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
