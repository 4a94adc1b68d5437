/*
 * Converts RPC name/value rows into admin models: partner account details in parse, a single
 * result value in parseRb4Data, and a list of local admin users in parseRB1Data. parseRB1Data
 * groups the rows into users strictly in blocks of nine and keeps the last list it built in the
 * localAdminUsers field.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFLocalAdminUserModel;
import com.cydebex.rmf.model.RMFRuckusPartnerUserModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFAddAdminParser {

	/**
	 * Each row is an object with "name" and "value"; names are matched ignoring case and unknown
	 * names are ignored. A row without either key prints a stack trace and is skipped.
	 */
	public RMFRuckusPartnerUserModel parse(JSONArray array) {
		RMFRuckusPartnerUserModel varUserModel = new RMFRuckusPartnerUserModel();

		if (array == null || array.length() == 0)
			return varUserModel;

		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject row = array.getJSONObject(i);
				String name = row.getString("name");
				String value = row.getString("value");
				if (name.equalsIgnoreCase("account-id")) {
					varUserModel.setAccount_id(value);
				}
				if (name.equalsIgnoreCase("name")) {
					varUserModel.setName(value);
				}
				if (name.equalsIgnoreCase("type")) {
					varUserModel.setType(value);
				}
				if (name.equalsIgnoreCase("street-address")) {
					varUserModel.setStreet_address(value);
				}
				if (name.equalsIgnoreCase("city")) {
					varUserModel.setCity(value);
				}
				if (name.equalsIgnoreCase("state")) {
					varUserModel.setState(value);
				}
				if (name.equalsIgnoreCase("postal-code")) {
					varUserModel.setPostal_code(value);
				}
				if (name.equalsIgnoreCase("country")) {
					varUserModel.setCountry(value);
				}
				if (name.equalsIgnoreCase("phone-number")) {
					varUserModel.setPhone_number(value);
				}
				if (name.equalsIgnoreCase("fax-number")) {
					varUserModel.setFax_number(value);
				}
				if (name.equalsIgnoreCase("created-at")) {
					varUserModel.setCreated_at(value);
				}
				if (name.equalsIgnoreCase("updated-at")) {
					varUserModel.setUpdated_at(value);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return varUserModel;
	}

	

	/* RB4 data parse response */
	public RMFRuckusPartnerUserModel parseRb4Data(JSONArray array) {
		RMFRuckusPartnerUserModel varUserModel = new RMFRuckusPartnerUserModel();

		if (array == null || array.length() == 0)
			return varUserModel;

		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject row = array.getJSONObject(i);
				// rows without a "name" entry are rejected
				row.getString("name");
				String value = row.getString("value");
				// Each row overwrites the result, so the value from the last valid row is the one
				// kept.
				varUserModel.setResult(value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return varUserModel;
	}

	/**
	 * Replaced by a new list on each parseRB1Data call.
	 */
	ArrayList<RMFLocalAdminUserModel> localAdminUsers;

	/* Get All Admins */
	public List<RMFLocalAdminUserModel> parseRB1Data(JSONArray array) {

		int count = 0;
		localAdminUsers = new ArrayList<RMFLocalAdminUserModel>();
		// One try block wraps the whole loop, so a bad row stops parsing; users completed before
		// it are returned and the user being filled is dropped.
		try {
			RMFLocalAdminUserModel localAdminUserModel = new RMFLocalAdminUserModel();
			for (int i = 0; i < array.length(); i++) {
				JSONObject row = array.getJSONObject(i);
				String name = row.getString("name");
				String value = row.getString("value");

				RMFLogger.getInstance().debug((name + ":" + value));

				if (name.equalsIgnoreCase("account/swu-id")) {
					localAdminUserModel.setSwu_id(value);
				}

				if (name.equalsIgnoreCase("account/email")) {
					localAdminUserModel.setEmail(value);
				}

				if (name.equalsIgnoreCase("account/name")) {
					localAdminUserModel.setName(value);
				}

				if (name.equalsIgnoreCase("account/firstname")) {
					localAdminUserModel.setFirstname(value);
				}
				if (name.equalsIgnoreCase("account/lastname")) {
					localAdminUserModel.setLastname(value);
				}
				if (name.equalsIgnoreCase("account/created-at")) {
					localAdminUserModel.setCreated_at(value);
				}
				if (name.equalsIgnoreCase("account/updated-at")) {
					localAdminUserModel.setUpdated_at(value);
				}
				if (name.equalsIgnoreCase("account/account-id")) {
					localAdminUserModel.setAccount_id(value);
				}
				if (name.equalsIgnoreCase("account/rsm-roles")) {
					localAdminUserModel.setRsm_roles(value);
				}
				// Every row counts toward the block of nine, whether or not its name matched a
				// field.
				count++;

				// every 9 rows make up one admin user
				if (count % 9 == 0) {

					// With 20 rows, users are closed after rows 9 and 18; the last 2 rows fill a
					// model that is never added to the list.
					localAdminUsers.add(localAdminUserModel);
					localAdminUserModel = new RMFLocalAdminUserModel();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return localAdminUsers;

	}

}
