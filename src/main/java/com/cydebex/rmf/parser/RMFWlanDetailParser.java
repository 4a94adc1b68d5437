package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFWlanService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns KUMO WLAN service details into an RMFWlanService: the REST wlan-service object, a
 * get_values reply (values in the order of RMFKumoWlanDetailRequestRpc.getLeafs) or query rows.
 */
public class RMFWlanDetailParser implements
		RMFJSONParser<RMFWlanService>, RMFRequestParser {

	/**
	 * Reads the "wlan-service" object of a REST reply. The callback, when given, gets the same
	 * model, which is empty when the object is missing.
	 */
	public RMFWlanService parse(JSONObject jsonObj, RMFParserCallback<RMFWlanService> callback) {
		RMFLogger.getInstance().info("KUMO parse WLAN detail");
		RMFWlanService wlanService = new RMFWlanService();
		JSONObject wlanObject = jsonObj != null ? jsonObj.optJSONObject("wlan-service") : null;
		if (wlanObject != null) {
			wlanService.setName(wlanObject.optString("name"));
			wlanService.setSsid(wlanObject.optString("ssid"));
			wlanService.setWlanType(wlanObject.optString("wlan-type"));
			wlanService.setWlanSecurity(wlanObject.optString("wlan-security"));
			wlanService.setPskPassPhrase(wlanObject.optString("psk-passphrase"));
		}
		if (callback != null) {
			callback.onSuccess(wlanService);
		} else {
			RMFLogger.getInstance().warn("KUMO parse WLAN detail Callback should not be null ");
		}
		return wlanService;
	}

	@SuppressWarnings("unchecked")
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		parse(json, (RMFParserCallback<RMFWlanService>) callback);
	}

	@Override
	public RMFWlanService parseRPC(JSONObject jsonObj, RMFParserCallback<RMFWlanService> callback) {
		return null;
	}

	/**
	 * get_values reply: result.values[i].value for the leafs name, ssid, wlan-type, wlan-security,
	 * psk-passphrase, display-name, psk-passphrase-clear, total-downlink, total-uplink,
	 * user-downlink and user-uplink rate limits and vlanId. A rate limit that has a value switches
	 * its limit on. Throws JSONException when the reply has no values array.
	 */
	public RMFWlanService parseLeafResponse(JSONObject jsonObj) throws JSONException {
		JSONArray values = jsonObj.getJSONObject("result").getJSONArray("values");
		RMFWlanService wlanService = new RMFWlanService();
		wlanService.setName(leaf(values, 0));
		wlanService.setSsid(leaf(values, 1));
		wlanService.setWlanType(leaf(values, 2));
		wlanService.setWlanSecurity(leaf(values, 3));
		wlanService.setPskPassPhrase(leaf(values, 4));
		wlanService.setDisplayName(leaf(values, 5));
		wlanService.setDecodedPskPassPhrase(leaf(values, 6));
		if (leaf(values, 7) != null) {
			wlanService.setEnable_total_down(true);
			wlanService.setTotal_downlinkRateLimiting(Integer.parseInt(leaf(values, 7)));
		}
		if (leaf(values, 8) != null) {
			wlanService.setEnable_total_up(true);
			wlanService.setTotal_uplinkRateLimiting(Integer.parseInt(leaf(values, 8)));
		}
		if (leaf(values, 9) != null) {
			wlanService.setEnable_user_down(true);
			wlanService.setUser_downlinkRateLimiting(leaf(values, 9));
		}
		if (leaf(values, 10) != null) {
			wlanService.setEnable_user_up(true);
			wlanService.setUser_uplinkRateLimiting(leaf(values, 10));
		}
		if (leaf(values, 11) != null) {
			wlanService.setVlanId(Integer.parseInt(leaf(values, 11)));
		}
		return wlanService;
	}

	/**
	 * The value of leaf i, or null when the leaf has no value (e.g. an error entry).
	 */
	private static String leaf(JSONArray values, int i) {
		JSONObject entry = values.optJSONObject(i);
		return (entry != null && !entry.isNull("value")) ? entry.optString("value") : null;
	}

	/**
	 * Query rows with the columns name, ssid, wlan-type, wlan-security, psk-passphrase,
	 * basic-network-customization, advanced-customization, max-clients-onWlan-perRadio,
	 * display-name and psk-passphrase-clear; the first readable row wins. A null array gives an
	 * empty model.
	 */
	public RMFWlanService parseRPCResponse(JSONArray resultsArray) {
		RMFWlanService wlanService = new RMFWlanService();
		if (resultsArray == null)
			return wlanService;

		for (int i = 0; i < resultsArray.length(); i++) {
			try {
				JSONArray row = resultsArray.getJSONArray(i);
				wlanService.setName(row.getString(0));
				wlanService.setSsid(row.getString(1));
				wlanService.setWlanType(row.getString(2));
				wlanService.setWlanSecurity(row.getString(3));
				wlanService.setPskPassPhrase(row.getString(4));
				String maxClients = row.getString(7);
				if (maxClients.matches("\\d+")) {
					wlanService.setMaxClientsOnWlanPerRadio(Integer.parseInt(maxClients));
				}
				wlanService.setDisplayName(row.getString(8));
				wlanService.setDecodedPskPassPhrase(row.getString(9));
				break;
			} catch (JSONException e) {
				RMFLogger.getInstance().error("KUMO parse WLAN detail : " + e.getLocalizedMessage());
			}
		}
		return wlanService;
	}
}
