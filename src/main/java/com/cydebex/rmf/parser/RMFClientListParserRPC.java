/*
 * Parses RPC string responses into RMFClient lists. The total comes from
 * result.total_number_of_results, and the rows come from RMFKUMOHelper.getResultBody, each row a
 * positional array. The two public methods differ only in column layout: the second adds a wlan
 * column at position 2 and shifts duration and host name right by one. The list and the count are
 * instance fields, so a second call on the same parser appends to the first call's rows and can
 * reuse an earlier count. parse and parseRPC return null, so performParser produces nothing.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFClientListParserRPC implements RMFJSONParser<List<RMFClient>>, RMFRequestParser{

	private List<RMFClient> rmfClientList = new ArrayList<RMFClient>();
	/**
	 * Keeps the last count read successfully; it is zero until a response supplies one and is
	 * stamped on every client built afterwards.
	 */
	private int totalNoOfresults;

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {

		parse(json, (RMFParserCallback<List<RMFClient>>) callback);
	}

	@Override
	public List<RMFClient> parse(JSONObject jsonObj,
			RMFParserCallback<List<RMFClient>> callback) {
		return null;
	}

	@Override
	public List<RMFClient> parseRPC(JSONObject jsonObj,
			RMFParserCallback<List<RMFClient>> callback) {
		return null;
	}

	public List<RMFClient> parseRPCResponse(String response) {

		/**
		 * parse the total no of results .
		 */
		try {
			// A malformed response or a missing "result" or total throws here; the exception is
			// swallowed, the previous count is kept and rows are still parsed.
			JSONObject result =new JSONObject(response);
			JSONObject resultObject =result.getJSONObject("result");
			if (resultObject != null) {

				totalNoOfresults = resultObject .getInt("total_number_of_results");			
			}
		}catch (JSONException e) { }
		
		JSONArray resultsArray= RMFKUMOHelper.getResultBody(response);
		if (resultsArray != null) {
			int size = resultsArray.length();
			for(int i = 0 ;i <size ; i++ ) {
				try {
					RMFClient rmfClient = new RMFClient();
					rmfClient.setTotalCount(totalNoOfresults);
					// Row layout is mac, OS, duration, host, e.g.
					// ["aa:bb:cc:dd:ee:ff","Android","120","h1"] gives duration 120; extra columns
					// are ignored and shorter rows leave fields unset.
					JSONArray arrayInner = resultsArray.getJSONArray(i);
					for(int k = 0 ;k < arrayInner.length() ; k++) {
						if ( k == 0) {

							rmfClient.setMacAddress(arrayInner.getString(k));
						} else if (k== 1) {
							rmfClient.setOsType(arrayInner.getString(k));
						} else if (k==2) {
							// Only JSONException is caught below, so a NumberFormatException from
							// a non-numeric duration propagates to the caller.
							if ( arrayInner.getString(k) != null && !arrayInner.getString(k).equals("") ) {
								rmfClient.setConnectionDuration(Long.valueOf(arrayInner.getString(k)));
							}

						}
						else if (k==3) {
							rmfClient.setHostName(arrayInner.getString(k));
						}
					}
					// A row is added only when all its columns read; a row that throws
					// JSONException is logged and skipped while the loop continues.
					rmfClientList.add(rmfClient);
				} catch (JSONException e) {
					RMFLogger.getInstance().error("KUMO get client detail : " + e.getLocalizedMessage());
				}
			}
		}
		return rmfClientList;
	}
	
	
	/**
	 * Same flow for rows laid out as mac, OS, wlan, duration, host, e.g.
	 * ["aa:bb:cc:dd:ee:ff","iOS","guest","60","h2"] sets wlan "guest" and duration 60.
	 */
	public List<RMFClient> parseRPCResponseWithSerialNumber(String response) {

		/**
		 * parse the total no of results .
		 */
		try {
			JSONObject result =new JSONObject(response);
			JSONObject resultObject =result.getJSONObject("result");
			if (resultObject != null) {

				totalNoOfresults = resultObject .getInt("total_number_of_results");			
			}
		}catch (JSONException e) { }
		
		JSONArray resultsArray= RMFKUMOHelper.getResultBody(response);
		if (resultsArray != null) {
			int size = resultsArray.length();
			for(int i = 0 ;i <size ; i++ ) {
				try {
					RMFClient rmfClient = new RMFClient();
					rmfClient.setTotalCount(totalNoOfresults);
					JSONArray arrayInner = resultsArray.getJSONArray(i);
					for(int k = 0 ;k < arrayInner.length() ; k++) {
						if ( k == 0) {

							rmfClient.setMacAddress(arrayInner.getString(k));
						} else if (k== 1) {
							rmfClient.setOsType(arrayInner.getString(k));
						} else if (k==2) {
							rmfClient.setWlan(arrayInner.getString(k));
						} else if (k==3) {
							if ( arrayInner.getString(k) != null && !arrayInner.getString(k).equals("") ) {
								rmfClient.setConnectionDuration(Long.valueOf(arrayInner.getString(k)));
							}

						} else if (k==4) {
							rmfClient.setHostName(arrayInner.getString(k));
						}
					}
					rmfClientList.add(rmfClient);
				} catch (JSONException e) {
					RMFLogger.getInstance().error("KUMO get client detail : " + e.getLocalizedMessage());
				}
			}
		}
		return rmfClientList;
	}

}
