/*
 * Builds a POST that asks a controller to add one WLAN service, aimed at the controller's
 * _conf.jsp page under the given base URL. getRequestBody turns the supplied model into an
 * ajax-request XML document. Its wlansvc element carries one attribute per model field, plus child
 * elements for QoS, schedule, WPA, queue priority, AVP policy, RRM and smartcast.
 * handleNetworkResponse passes the reply text, along with the same model, to the create parser.
 * notifyResult then sends the parsed outcome to the error callback when the parser marks it
 * FAILED, and to the success callback otherwise.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUnleashedCreateWlanResponse;
import com.cydebex.rmf.model.unleashed.RMFUnleashedStandardWlanServiceModel;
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

/**
 * Class which handles the request for creating a Standard WLAN in an Unleashed controller
 */
public class RMFUnleashedCreateStandardWlanRequest extends RMFApiBaseRequest<RMFUnleashedCreateWlanResponse> {

	/**
	 * Success callback; when it is null, notifyResult reports nothing at all, neither success nor
	 * failure.
	 */
	private final RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateWlanResponse> mResListener;
	/**
	 * Read on every getRequestBody call to fill the XML, and also handed to the parser when the
	 * reply is turned into a response model.
	 */
	private final RMFUnleashedStandardWlanServiceModel requestCommandData;
	private final String baseURL;
	/**
	 * The error callback is kept here as well as passed to super, so that notifyResult can report
	 * a FAILED create on its own.
	 */
	private final RMFAPIBaseResponse.ErrorCallback listener;
	/**
	 * Optional AVP status; when it is null or empty, the avp-policy element is sent without an
	 * avp-enabled attribute.
	 */
	private String avpPolicyStatus = null;
	private List<NameValuePair> list = null;

	/**
	 * Constructor for RMFUnleashedCreateStandardWlanRequest object
	 * @param context App context
	 * @param listenerLocal Listener for Failure
	 * @param resListener Listener for success
	 * @param requestCommandDataLocal WLAN to be created
	 * @param baseURLLocal base URL for API request
	 */
	public RMFUnleashedCreateStandardWlanRequest(final Context context, final RMFAPIBaseResponse.ErrorCallback listenerLocal,
			final RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateWlanResponse> resListener,
			final RMFUnleashedStandardWlanServiceModel requestCommandDataLocal,
			final String baseURLLocal) {
		super(listenerLocal, context);
		listener = listenerLocal;
		mResListener = resListener;
		requestCommandData = requestCommandDataLocal;
		baseURL = baseURLLocal;
	}

	/**
	 * Constructor for RMFUnleashedCreateStandardWlanRequest object
	 * @param context App context
	 * @param listenerLocal Listener for Failure
	 * @param resListener Listener for success
	 * @param requestCommandDataLocal WLAN to be created
	 * @param baseURLLocal base URL for API request
	 * @param avpPolicyStatus to be populated in request body
	 */
	public RMFUnleashedCreateStandardWlanRequest(final Context context, final RMFAPIBaseResponse.ErrorCallback listenerLocal,
			final RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateWlanResponse> resListener,
			final RMFUnleashedStandardWlanServiceModel requestCommandDataLocal,
			final String baseURLLocal, String avpPolicyStatus) {
		super(listenerLocal, context);
		listener = listenerLocal;
		mResListener = resListener;
		requestCommandData = requestCommandDataLocal;
		baseURL = baseURLLocal;
		// Only this constructor sets the AVP status; requests built with the other constructor
		// send avp-policy with only avpdeny-id.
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
	public String getUrl() {
		// The base URL is joined as is, so a base of "X" gives "X/admin/_conf.jsp".
		return baseURL + "/admin/_conf.jsp";
	}

	/**
	 * Builds the DOM, then serializes it without an XML declaration. Any exception is printed, and
	 * the method returns what the writer holds, or "" if the failure came before the writer was
	 * created.
	 */
	@Override
	public String getRequestBody() {

		DocumentBuilderFactory documentFactory;
		Document rootObject;
		StringWriter writer = null;

		try {
			documentFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = documentFactory.newDocumentBuilder();
			rootObject = builder.newDocument();
			// Root element: an addobj action on the wlansvc-list component, which also names
			// wlansvc-list as its updater.
			Element rootElement = rootObject.createElement("ajax-request");
			rootObject.appendChild(rootElement);
			rootElement.setAttribute("action", "addobj");
			rootElement.setAttribute("comp", "wlansvc-list");
			rootElement.setAttribute("updater", "wlansvc-list");

			Element wlanSVC = rootObject.createElement("wlansvc");
			wlanSVC.setAttribute("name", requestCommandData.getName());
			wlanSVC.setAttribute("ssid", requestCommandData.getSsid());
			wlanSVC.setAttribute("description", requestCommandData.getDescription());
			wlanSVC.setAttribute("usage", requestCommandData.getUsage());
			wlanSVC.setAttribute("is-guest", requestCommandData.getIs_guest());
			wlanSVC.setAttribute("authentication", requestCommandData.getAuthentication());
			wlanSVC.setAttribute("encryption", requestCommandData.getEncryption());
			wlanSVC.setAttribute("acctsvr-id", requestCommandData.getAcctsvr_id());
			wlanSVC.setAttribute("acct-upd-interval", requestCommandData.getAcct_upd_interval());
			wlanSVC.setAttribute("auto-provisioning", requestCommandData.getAuto_provisioning());

			wlanSVC.setAttribute("close-system", requestCommandData.getClose_system());
			wlanSVC.setAttribute("vlan-id", requestCommandData.getVlan_id());
			wlanSVC.setAttribute("dvlan", requestCommandData.getDvlan());
			wlanSVC.setAttribute("max-clients-per-radio", requestCommandData.getMax_clients_per_radio());
			wlanSVC.setAttribute("enable-type", requestCommandData.getEnable_type());
			wlanSVC.setAttribute("do-wmm-ac", requestCommandData.getDo_wmm_ac());
			wlanSVC.setAttribute("acl-id", requestCommandData.getAcl_id());
			wlanSVC.setAttribute("policy-id", requestCommandData.getPolicy_id());
			wlanSVC.setAttribute("devicepolicy-id", requestCommandData.getDevicepolicy_id());
			wlanSVC.setAttribute("fast-bss", requestCommandData.getFast_bss());
			wlanSVC.setAttribute("bgscan", requestCommandData.getBgscan());
			wlanSVC.setAttribute("balance", requestCommandData.getBalance());
			wlanSVC.setAttribute("band-balance", requestCommandData.getBand_balance());
			wlanSVC.setAttribute("do-802-11d", requestCommandData.getDo_802_11d());
			// do-802-11w is left out entirely when the model has no value, unlike most attributes
			// here, which are set straight from the getter.
			if (requestCommandData.getDo_802_11w() != null) {
				wlanSVC.setAttribute("do-802-11w", requestCommandData.getDo_802_11w());
			}
			wlanSVC.setAttribute("wlan_bind", requestCommandData.getWlan_bind());
			wlanSVC.setAttribute("force-dhcp", requestCommandData.getForce_dhcp());
			wlanSVC.setAttribute("force-dhcp-timeout", requestCommandData.getForce_dhcp_timeout());
			wlanSVC.setAttribute("max-idle-timeout", requestCommandData.getMax_idle_timeout());
			wlanSVC.setAttribute("idle-timeout", requestCommandData.getIdle_timeout());
			wlanSVC.setAttribute("client-isolation", requestCommandData.getClient_isolation());
			wlanSVC.setAttribute("ci-whitelist-id", requestCommandData.getCi_whitelist_id());
			wlanSVC.setAttribute("web-auth", requestCommandData.getWeb_auth());
			wlanSVC.setAttribute("https-redirection", requestCommandData.getHttps_redirection());
			wlanSVC.setAttribute("ofdm-rate-only", requestCommandData.getOfdm_rate_only());
			wlanSVC.setAttribute("bss-minrate", requestCommandData.getBss_minrate());
			wlanSVC.setAttribute("tx-rate-config", requestCommandData.getTx_rate_config());
			wlanSVC.setAttribute("called-station-id-type", requestCommandData.getCalled_station_id_type());
			wlanSVC.setAttribute("option82", requestCommandData.getOption82());
			wlanSVC.setAttribute("option82-opt1", requestCommandData.getOption82_opt1());
			wlanSVC.setAttribute("option82-opt2", requestCommandData.getOption82_opt2());
			wlanSVC.setAttribute("option82-opt150", requestCommandData.getOption82_opt150());
			// Unlike do-802-11w, a null opt151 value is still sent, as an empty attribute under
			// the name written below.
			String ptioDot82Opt151 = "";
			if (requestCommandData.getPtion82_opt151() != null) {
				ptioDot82Opt151 = requestCommandData.getPtion82_opt151();
			}
			wlanSVC.setAttribute("ption82-opt151", ptioDot82Opt151);
			wlanSVC.setAttribute("dis-dgaf", requestCommandData.getDis_dgaf());
			wlanSVC.setAttribute("parp", requestCommandData.getParp());
			wlanSVC.setAttribute("authstats", requestCommandData.getAuthstats());
			wlanSVC.setAttribute("sta-info-extraction", requestCommandData.getSta_info_extraction());
			wlanSVC.setAttribute("pool-id", requestCommandData.getPool_id());
			wlanSVC.setAttribute("local-bridge", requestCommandData.getLocal_bridge());
			wlanSVC.setAttribute("dhcpsvr-id", requestCommandData.getDhcpsvr_id());
			wlanSVC.setAttribute("precedence-id", requestCommandData.getPrecedence_id());
			wlanSVC.setAttribute("role-based-access-ctrl", requestCommandData.getRole_based_access_ctrl());
			wlanSVC.setAttribute("option82-areaName", requestCommandData.getOption82_areaName());

			// The qos element is built only when both presets are non-null. If either one is
			// missing, the whole element is dropped, including the per-SSID presets.
			if ((requestCommandData.getUplink_preset() != null) && (requestCommandData.getDownlink_preset() != null)) {
				Element qosElement = rootObject.createElement("qos");
				// "Disabled" in any letter case becomes "DISABLE". Other values are lowercased
				// with all whitespace removed, so "Ab Cd" is sent as "abcd".
				if (requestCommandData.getUplink_preset().equalsIgnoreCase("Disabled")) {
					qosElement.setAttribute("uplink-preset", "DISABLE");
				} else {
					qosElement.setAttribute("uplink-preset",
							requestCommandData.getUplink_preset().toLowerCase().replaceAll("\\s+", ""));
				}
				qosElement.setAttribute("perssid-uplink-preset", requestCommandData.getPerssid_uplink_preset());
				if (requestCommandData.getDownlink_preset().equalsIgnoreCase("Disabled")) {
					qosElement.setAttribute("downlink-preset", "DISABLE");
				} else {
					qosElement.setAttribute("downlink-preset",
							requestCommandData.getDownlink_preset().toLowerCase().replaceAll("\\s+", ""));
				}
				qosElement.setAttribute("perssid-downlink-preset", requestCommandData.getPerssid_downlink_preset());
				wlanSVC.appendChild(qosElement);
			}

			// A wlan-schedule child is added only when the model carries a schedule value.
			if (requestCommandData.getSchedule() != null) {
				Element scheduleElement = rootObject.createElement("wlan-schedule");
				scheduleElement.setAttribute("value", requestCommandData.getSchedule());
				wlanSVC.appendChild(scheduleElement);
			}

			// The passphrase key depends on the encryption: an exact "wpa3" uses x-sae-passphrase,
			// and anything else uses x-passphrase. A null or empty passphrase is still sent under
			// that key as "". A null encryption throws NullPointerException here; the catch-all
			// below handles it, and the body ends up as "".
			Element wpa = rootObject.createElement("wpa");
			if (requestCommandData.getX_passphrase() != null && requestCommandData.getX_passphrase().length() > 0) {
				if (requestCommandData.getEncryption().equals("wpa3")) {
					wpa.setAttribute("x-sae-passphrase", requestCommandData.getX_passphrase());
				} else {
					wpa.setAttribute("x-passphrase", requestCommandData.getX_passphrase());
				}
			} else {
				if (requestCommandData.getEncryption().equals("wpa3")) {
					wpa.setAttribute("x-sae-passphrase", "");
				} else {
					wpa.setAttribute("x-passphrase", "");

				}
			}
			// A non-empty SAE passphrase overwrites any x-sae-passphrase set above. When it is
			// empty, only "wpa23-mixed" gets an empty x-sae-passphrase. Example: wpa23-mixed with
			// x_passphrase "a" and no SAE value gives x-passphrase="a" x-sae-passphrase="".
			if (requestCommandData.getSae_passphrase() != null && requestCommandData.getSae_passphrase().length() > 0) {
				wpa.setAttribute("x-sae-passphrase", requestCommandData.getSae_passphrase());
			} else {
				if (requestCommandData.getEncryption().equals("wpa23-mixed")) {
					wpa.setAttribute("x-sae-passphrase", "");
				}
			}
			wpa.setAttribute("dynamic-psk", requestCommandData.getDynamic_psk());
			wpa.setAttribute("dynamic-psk-len", requestCommandData.getDynamic_psk_len());
			wpa.setAttribute("dpsk-type", requestCommandData.getDpsk_type());
			wpa.setAttribute("expire", requestCommandData.getExpire());
			wpa.setAttribute("start-point", requestCommandData.getStart_point());
			wpa.setAttribute("limit-dpsk", requestCommandData.getLimit_dpsk());
			wpa.setAttribute("limit-dpsk-val", requestCommandData.getLimit_dpsk_val());
			wpa.setAttribute("cipher", requestCommandData.getCipher());
			wlanSVC.appendChild(wpa);

			Element queuePriority = rootObject.createElement("queue-priority");
			queuePriority.setAttribute("voice", requestCommandData.getVoice());
			queuePriority.setAttribute("video", requestCommandData.getVideo());
			queuePriority.setAttribute("data", requestCommandData.getData());
			queuePriority.setAttribute("background", requestCommandData.getBackground());
			wlanSVC.appendChild(queuePriority);

			// avp-policy is always appended; avpdeny-id is fixed at "0" whatever the model holds.
			Element avpPolicy = rootObject.createElement("avp-policy");
			if (avpPolicyStatus != null && avpPolicyStatus.length() > 0) {
				avpPolicy.setAttribute("avp-enabled", avpPolicyStatus);
			}
			avpPolicy.setAttribute("avpdeny-id", "0");
			wlanSVC.appendChild(avpPolicy);

			Element rrm = rootObject.createElement("rrm");
			rrm.setAttribute("neighbor-report", requestCommandData.getNeighbor_report());
			wlanSVC.appendChild(rrm);

			Element smartCast = rootObject.createElement("smartcast");
			smartCast.setAttribute("mcast-filter", requestCommandData.getMcast_filter());
			wlanSVC.appendChild(smartCast);

			// wlansvc is attached to the root only after all its children. The order of the
			// appendChild calls above sets the order of the children in the output.
			rootElement.appendChild(wlanSVC);
			// All the required tags are populated.

			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// Omitting the declaration makes the body start directly with the ajax-request
			// element.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			DOMSource source = new DOMSource(rootObject);
			transformer.transform(source, result);

		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (TransformerException tfe) {
			tfe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A null writer means the exception came before serialization began, so an empty body is
		// sent.
		return (writer != null) ? writer.toString() : "";
	}

	/**
	 * A null reply skips parsing and yields a default-constructed response. The result is always
	 * wrapped as a success; a failed create is only detected later, in notifyResult, through
	 * getCreate.
	 */
	@Override
	public RMFAPIBaseResponse<RMFUnleashedCreateWlanResponse> handleNetworkResponse(final RMFHTTPResponse response) {
		String data = response.getResponseData();

		RMFUnleashedWlanCreateParser parser = new RMFUnleashedWlanCreateParser();

		RMFUnleashedCreateWlanResponse unleashedDataModel;
		if (data != null) {
			unleashedDataModel = parser.performStandardWlanParser(data, requestCommandData);
		} else {
			unleashedDataModel = new RMFUnleashedCreateWlanResponse();
		}

		return RMFAPIBaseResponse.success(unleashedDataModel);
	}

	@Override
	public void notifyResult(RMFUnleashedCreateWlanResponse unleashedDataModel) {
		if (mResListener != null) {
			// Only the FAILED state goes to the error callback, carrying a bare RMFError; every
			// other create state counts as success.
			if (unleashedDataModel.getCreate() == RMFConstants.UNLEASHED_WLAN_CREATE.FAILED) {
				listener.onErrorResponse(new RMFError());
			} else {
				mResListener.onResponse(unleashedDataModel);
			}
		}
	}
}
