/*
 * Builds RMFClient objects from a "query-result" whose "result" array holds entries that are read
 * as strings and parsed again as JSON objects. Each such object carries a "select" array of
 * label/value pairs. Labels are matched case-insensitively against the field names held in this
 * class, the matching value is copied into the client, and unknown labels are ignored. The list is
 * an instance field, so repeated parse calls append to it. A JSONException stops parsing, is
 * printed and is passed to onFailure, while the partly filled list is still returned.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.RMFClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFClientListSortParser implements RMFJSONParser<List<RMFClient>>, RMFRequestParser {
	
	/**
	 * Object for RMFClient in List.
	 */
	private ArrayList<RMFClient> rmfClientList = new ArrayList<RMFClient>();
	
	
	String clientMac = "mac-address";
	String clientIp = "ip";
	String clientUser = "user";
	String clientStatus = "status";
	String clientAuthMethos = "auth-method";
	String clientOsType = "os-type";
	String clientWlan = "wlan";
	String jsonSelectArray = "select";
	private String label = "label";
	private String value = "value";
	private String select = "select";
	
	
	@Override
	public <T> void performParser(JSONObject jsonObj, RMFParserCallback<T> callback) {
		parse(jsonObj, (RMFParserCallback<List<RMFClient>>) callback);
	}

	@Override
	public List<RMFClient> parse(JSONObject jsonObj,RMFParserCallback<List<RMFClient>> callback) {
		
		if(jsonObj!=null){
			try {
				// getJSONObject and getJSONArray throw when "query-result" or "result" is absent,
				// so the callback gets the failure.
				JSONObject jsonObjectQuery = jsonObj.getJSONObject("query-result");				
				if (jsonObjectQuery!=null) {
					
					JSONArray jsonArrayResult = jsonObjectQuery.getJSONArray("result");
					for (int i = 0; i < jsonArrayResult.length(); i++) {
						RMFClient rmfClient = new RMFClient();
						JSONObject jsonSort = new JSONObject(jsonArrayResult.getString(i));
						JSONArray selectArray = jsonSort.getJSONArray(select);
			
						for (int j = 0; j < selectArray.length(); j++) {

							// Matching ignores case, so "MAC-Address" matches; if a label repeats,
							// the later value wins, and a pair missing "label" or "value" throws
							// and fails the whole parse.
							if (selectArray.getJSONObject(j).getString(label)
									.equalsIgnoreCase(clientMac)) {
								rmfClient.setMacAddress(selectArray.getJSONObject(j).getString(value));
							} else if (selectArray.getJSONObject(j).getString(label)
									.equalsIgnoreCase(clientAuthMethos)) {
								rmfClient.setClientAuthMethos(selectArray.getJSONObject(j).getString(value));
							} else if (selectArray.getJSONObject(j).getString(label)
									.equalsIgnoreCase(clientOsType)) {
								rmfClient.setOsType(selectArray.getJSONObject(j).getString(value));
							}else if (selectArray.getJSONObject(j).getString(label)
									.equalsIgnoreCase(clientIp)) {
								rmfClient.setIp(selectArray.getJSONObject(j).getString(value));
							} else if (selectArray.getJSONObject(j).getString(label)
									.equalsIgnoreCase(clientStatus)) {
								rmfClient.setStatus(selectArray.getJSONObject(j).getString(value));
							}  else if (selectArray.getJSONObject(j).getString(label)
									.equalsIgnoreCase(clientUser)) {
								rmfClient.setClientUser(selectArray.getJSONObject(j).getString(value));
							} else if (selectArray.getJSONObject(j).getString(label)
									.equalsIgnoreCase(clientWlan)) {
								rmfClient.setWlan(selectArray.getJSONObject(j).getString(value));
							} 
						}
						// Added even when no label matched, which yields a client with no fields
						// set.
						rmfClientList.add(rmfClient);
					}
					
				}
				
				if(callback != null)
					callback.onSuccess(rmfClientList);
				
			}catch (JSONException e) {
				e.printStackTrace();
				if(callback != null)
					callback.onFailure(e);
			}
		}
		return rmfClientList;
		
	}	
	
	@Override
	public List<RMFClient> parseRPC(JSONObject jsonObj, RMFParserCallback<List<RMFClient>> callback) {
		//Not required
		return null;
	}
}
