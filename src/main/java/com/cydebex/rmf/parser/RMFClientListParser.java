/*
 * Turns a JSON object's "clients" block into an RMFClientListResponse holding a total count and
 * one RMFClient per entry of "client-data". The response object is an instance field reused across
 * calls. A JSONException stops parsing and is printed, leaving whatever was already set. For any
 * non-null input the callback still receives onSuccess with the response; null input returns it
 * without touching the callback.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFClient;
import com.cydebex.rmf.model.RMFClientListResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFClientListParser implements RMFJSONParser<RMFClientListResponse>, RMFRequestParser {

	private String totalCountKey ="total-count";  
	private String clientsKey = "clients";
	private String clientDataKey = "client-data";
	private String macAddressKey= "mac-address";
	private String ipKey = "ip";
	private String statusKey = "status";
	private String authMethodKey = "auth-method";
	private String connectionDurationKey = "connection-duration";
	private String osTypeKey  = "os-type";
	private String wlanDataKey = "wlan";
	/**
	 * Shared by every parse call on this parser, so its count and list persist between calls until
	 * overwritten.
	 */
	private RMFClientListResponse rmfClientListResponse = new RMFClientListResponse();

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		parse(json, (RMFParserCallback<RMFClientListResponse>) callback );
	}

	@Override
	public RMFClientListResponse parse(JSONObject jsonObj,
			RMFParserCallback<RMFClientListResponse> callback) {


		if(jsonObj != null){

			try {
				// getJSONObject and getJSONArray throw when "clients", "total-count" or
				// "client-data" is absent, which skips the whole block.
				JSONObject output = jsonObj.getJSONObject(clientsKey);

				if(output != null){
					rmfClientListResponse.setTotalCount(output.getString(totalCountKey));

					ArrayList<RMFClient> clientList = new ArrayList<RMFClient>();
					JSONArray jsonArray = output.getJSONArray(clientDataKey);

					for( int i=0 ; i< jsonArray.length() ; i++){
						RMFClient rmfClient = new RMFClient();
						JSONObject clientDataObject = jsonArray.getJSONObject(i);
						rmfClient.setMacAddress(clientDataObject.optString(macAddressKey));
						rmfClient.setIp(clientDataObject.optString(ipKey));
						rmfClient.setStatus(clientDataObject.optString(statusKey));
						rmfClient.setAuthMethod(clientDataObject.optString(authMethodKey));
						// Duration is set only when the key holds a non-empty value; a non-numeric
						// value such as "abc" makes getLong throw, abandoning the remaining
						// entries.
						if (!clientDataObject.optString(connectionDurationKey).equals("")) {
							rmfClient.setConnectionDuration(clientDataObject.getLong(connectionDurationKey));
						}
						rmfClient.setOsType(clientDataObject.optString(osTypeKey));
						rmfClient.setWlan(clientDataObject.optString(wlanDataKey));
						clientList.add(rmfClient);
					}
					// The list is replaced only after every entry parsed, so a failure midway
					// keeps the previous list, or none.
					rmfClientListResponse.setRmfClient(clientList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Reached after a caught JSONException too, so onSuccess can deliver a partly filled
			// or stale response.
			if(callback != null){
				callback.onSuccess(rmfClientListResponse);
			}else{
				RMFLogger.getInstance().warn("Callback should not be null ");
			}

		}
		return rmfClientListResponse;
	}

	@Override
	public RMFClientListResponse parseRPC(JSONObject jsonObj,
			RMFParserCallback<RMFClientListResponse> callback) {
		return null;
	}

}
