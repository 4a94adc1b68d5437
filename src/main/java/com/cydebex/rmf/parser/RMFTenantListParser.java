/*
 * Turns a JSON response shaped as {"result":{"results":[...]}} into a list of RMFTenant objects,
 * which is both passed to the callback and returned. parse reads only the first results entry, as
 * an array of account names, while parseRPC reads each results entry as one tenant. Both replace
 * the rmfTenantList field whenever jsonObj is non-null, so toString reflects the latest parse; a
 * null jsonObj skips the callback.
 */
package com.cydebex.rmf.parser;

import android.annotation.SuppressLint;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFTenant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents Tenant list parser inside Ruckus Mobility Framework.
 */
public class RMFTenantListParser implements RMFJSONParser<List<RMFTenant>>, RMFRequestParser {

	/**
	 * Every parse call starts a new list, fills it and returns it.
	 */
	private ArrayList<RMFTenant> rmfTenantList = new ArrayList<RMFTenant>();

	/**
	 * This method will call parse a json.
	 * 
	 * @param jsonObj
	 *            The JSON representation of Call
	 */
	@Override
	public <T> void performParser(JSONObject jsonObj, RMFParserCallback<T> callback) {
		// The cast is unchecked, so a callback expecting another type fails only where it uses the
		// delivered list.
		parse(jsonObj, (RMFParserCallback<List<RMFTenant>>) callback);
	}
	
	/**
	 * This method will call to parse a json.
	 * 
	 * @param jsonObj
	 *            The JSON representation of Call
	 * @return the list of tenants
	 */
	@Override
	@SuppressLint("NewApi")
	public List<RMFTenant> parse(JSONObject jsonObj,
			RMFParserCallback<List<RMFTenant>> callback) {

		if (jsonObj != null) {
			rmfTenantList = new ArrayList<RMFTenant>();
			try {

				// getJSONObject and getJSONArray throw instead of returning null when the key is
				// missing or holds another type, so such a response ends in the catch below with
				// an empty list.
				JSONObject dataObj = jsonObj.getJSONObject("result");

				if (dataObj != null) {

					JSONArray jsonArray = dataObj.getJSONArray("results");

					if (jsonArray != null && jsonArray.length() > 0) {

						// Re-parsing the element's text accepts either a nested array or a string
						// holding array text; for results [["a","b"]] two tenants, named a and b,
						// are produced.
						JSONArray innerArray = new JSONArray(jsonArray.get(0)
								.toString());

						if (innerArray != null && innerArray.length() > 0) {

							for (int j = 0; j < innerArray.length(); j++) {

								RMFTenant rmfTenantListItem = new RMFTenant();

								
								rmfTenantListItem.setAccountName(innerArray
										.optString(j));

								rmfTenantList.add(rmfTenantListItem);
							}
						}

					}

				}

			}

			catch (JSONException e) {

				// Tenants added before the failure stay in the list, which is still passed to the
				// callback below.
				e.printStackTrace();
			}

			if (callback != null) {
				callback.onSuccess(rmfTenantList);
			} else {
				RMFLogger.getInstance().warn("Callback should not be null ");
			}
		}

		// With a null jsonObj this is the list left by the previous call, initially empty.
		return rmfTenantList;
	}

	@Override
	public String toString() {

		// Shows only the first tenant's account name, or nothing after the arrow when the list is
		// empty.
		return "RMF Tenant->" + (rmfTenantList.isEmpty() ? "" : rmfTenantList.get(0).getAccountName());
	}

	@SuppressLint("NewApi")
	@Override
	public List<RMFTenant> parseRPC(org.json.JSONObject jsonObj,
			RMFParserCallback<List<RMFTenant>> callback) {
		if (jsonObj != null) {
			rmfTenantList = new ArrayList<RMFTenant>();
			try {

				JSONObject dataObj = jsonObj.getJSONObject("result");

				if (dataObj != null) {

					JSONArray jsonArray = dataObj.getJSONArray("results");

					if (jsonArray != null && jsonArray.length() > 0) {
						RMFTenant rmfTenantListItem;
						for (int i = 0; i < jsonArray.length(); i++) {
							rmfTenantListItem = new RMFTenant();
							// For results [["7","Acme","accepted"]] one tenant gets id 7, name
							// Acme and status accepted.
							JSONArray innerArray = new JSONArray(jsonArray.get(i)
									.toString());

							// An empty entry adds no tenant; an entry shorter than three leaves
							// the later fields unset, and items past index 2 are ignored.
							if (innerArray != null && innerArray.length() > 0) {

								// Each entry holds account id, account name and invitation status in order
								for (int j = 0; j < innerArray.length(); j++) {

									
									if (j == 0)
										rmfTenantListItem.setAccountId(innerArray
												.optString(j));
									else if (j == 1)
										rmfTenantListItem.setAccountName(innerArray
												.optString(j));
									else if (j == 2) {
										rmfTenantListItem.setInvitationStatus(innerArray
												.optString(j));
									}
								}

								rmfTenantList.add(rmfTenantListItem);
							}
						}
					}
				}

			}

			catch (JSONException e) {

				e.printStackTrace();
			}

			if (callback != null) {
				callback.onSuccess(rmfTenantList);
			} else {
				RMFLogger.getInstance().warn("Callback should not be null ");
			}
		}

		return rmfTenantList;
	}

}
