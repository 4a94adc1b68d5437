/*
 * Turns venue replies into lists of RMFVenueList items. parse reads the venue array under the
 * venues key, takes each entry's name and hands the list to the callback, and performParser
 * forwards to it with an unchecked cast. parseRPCResponse reads RPC arrays of name pairs. Both
 * keep the list in a field, and toString reads the first venue name from it.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFVenueList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFVenueListParser implements RMFJSONParser<List<RMFVenueList>>,RMFRequestParser {
	
	private String venues = "venues";
	
	private String venueArraryJson = "venue";
	
	private String venueItemKey = "name";
	
	/**
	 * Every parse on one instance starts a new list, fills it and returns it.
	 */
	private ArrayList<RMFVenueList> rmfVenueList = new ArrayList<RMFVenueList>();

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		parse(json, (RMFParserCallback<List<RMFVenueList>>) callback);
	}

	@Override
	public List<RMFVenueList> parse(JSONObject jsonObj,	RMFParserCallback<List<RMFVenueList>> callback) {
		// A null object returns the list from the previous call, or the empty initial one, without
		// calling the callback.
		if (jsonObj != null) {
			rmfVenueList = new ArrayList<RMFVenueList>();
			try {
				JSONObject output = jsonObj.getJSONObject(venues);
				if (output != null) {
					JSONArray jsonArray = output.getJSONArray(venueArraryJson);
					// A JSONException from a missing venues object, a missing venue array or a
					// non-object entry ends the loop; entries added before it stay, and the
					// callback still runs.
					for (int i = 0; i < jsonArray.length(); i++) {
						RMFVenueList rmfVenueListItem = new RMFVenueList();
						JSONObject venueDataObject = jsonArray.getJSONObject(i);
						// optString is used so that a missing name does not throw.
						rmfVenueListItem.setVenueName(venueDataObject.optString(venueItemKey));
						rmfVenueList.add(rmfVenueListItem);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (callback != null) {
				callback.onSuccess(rmfVenueList);
			} else {
				RMFLogger.getInstance().warn("Callback should not be null ");
			}
		}

		return rmfVenueList;
	}
	
	/***
	 * Parses an RPC response whose entries are [venueName, displayName] arrays.
	 */
	public List<RMFVenueList> parseRPCResponse(JSONArray array){

		// A null array returns the list kept from the previous call unchanged.
		if(array== null){
			
		}else{
			rmfVenueList = new ArrayList<RMFVenueList>();
			for(int i =0 ; i<array.length();i++){
				
				try {
					RMFVenueList vlist = new RMFVenueList();
					JSONArray arrayInner = array.getJSONArray(i);
					// Only the first two elements are read, and a one-element entry leaves the
					// display name unset.
					for(int k =0; k<arrayInner.length();k++){
						if(k==0){
							vlist.setVenueName(arrayInner.getString(k));
						}else if(k==1){
							vlist.setDispalyName(arrayInner.getString(k));
						}
					}
					rmfVenueList.add(vlist);
				} catch (JSONException e) {
					// An entry that fails is logged and left out while the loop goes on.
					RMFLogger.getInstance().error("KUMO parse Venue list : "+e.getLocalizedMessage());
				}
			}
		}
		
		return rmfVenueList;
	}
	
	@Override
	public String toString() {
		// Shows null when the last parse produced no venues.
		return "RMF Venue->"+(rmfVenueList.isEmpty() ? null : rmfVenueList.get(0).getVenueName());
	}

	@Override
	public List<RMFVenueList> parseRPC(JSONObject jsonObj,RMFParserCallback<List<RMFVenueList>> callback) {
		return null;
	}

}
