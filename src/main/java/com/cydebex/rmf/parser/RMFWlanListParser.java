package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFWlanService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns KUMO WLAN service lists into RMFWlanService objects. wlanList is never cleared, so
 * repeated calls on one instance append to the same list.
 */
public class RMFWlanListParser implements
		RMFJSONParser<List<RMFWlanService>>, RMFRequestParser {

	private List<RMFWlanService> wlanList = new ArrayList<RMFWlanService>();

	/**
	 * Reads a /api/query reply: query-result.result[i].select[j] label/value pairs with the labels
	 * name, ssid, wlan-type, wlan-security and psk-passphrase (others are ignored).
	 */
	public List<RMFWlanService> parse(JSONObject jsonObj,
			RMFParserCallback<List<RMFWlanService>> callback) {
		RMFLogger.getInstance().info("KUMO parse WLAN list");
		if (jsonObj != null) {
			try {
				JSONArray resultArray = jsonObj.getJSONObject("query-result").getJSONArray("result");
				for (int i = 0; i < resultArray.length(); i++) {
					RMFWlanService wlan = new RMFWlanService();
					JSONArray array = resultArray.getJSONObject(i).getJSONArray("select");
					for (int j = 0; j < array.length(); j++) {
						JSONObject selectObject = array.getJSONObject(j);
						String title = selectObject.getString("label");
						String value = selectObject.getString("value");
						if (title.equalsIgnoreCase("name")) {
							wlan.setName(value);
						} else if (title.equalsIgnoreCase("ssid")) {
							wlan.setSsid(value);
						} else if (title.equalsIgnoreCase("wlan-type")) {
							wlan.setWlanType(value);
						} else if (title.equalsIgnoreCase("wlan-security")) {
							wlan.setWlanSecurity(value);
						} else if (title.equalsIgnoreCase("psk-passphrase")) {
							wlan.setPskPassPhrase(value);
						}
					}
					wlanList.add(wlan);
				}
			} catch (JSONException e) {
				RMFLogger.getInstance().error("KUMO parse WLAN list : " + e.getLocalizedMessage());
			}
		}

		if (callback != null) {
			callback.onSuccess(wlanList);
		} else {
			RMFLogger.getInstance().warn("KUMO parse WLAN list Callback should not be null ");
		}
		return wlanList;
	}

	@SuppressWarnings("unchecked")
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		parse(json, (RMFParserCallback<List<RMFWlanService>>) callback);
	}

	@Override
	public List<RMFWlanService> parseRPC(JSONObject jsonObj,
			RMFParserCallback<List<RMFWlanService>> callback) {
		return null;
	}

	/**
	 * Each query row contributes one WLAN named by its first column. A null array gives the list
	 * as it is.
	 */
	public List<RMFWlanService> parseRPCResponse(JSONArray resultsArray) {
		if (resultsArray == null)
			return wlanList;

		for (int i = 0; i < resultsArray.length(); i++) {
			try {
				RMFWlanService wlan = new RMFWlanService();
				wlan.setName(resultsArray.getJSONArray(i).getString(0));
				wlanList.add(wlan);
			} catch (JSONException e) {
				RMFLogger.getInstance().error("KUMO parse WLAN list : " + e.getLocalizedMessage());
			}
		}
		return wlanList;
	}
}
