package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads the WLAN security of a KUMO wlan-service from query result rows.
 */
public class RMFWlanSecurityParser {

	/**
	 * Returns the first column of the first row, or null when there are no rows (a get_value
	 * reply carries no results array, so null is passed in then).
	 */
	public String parseRPC(JSONArray resultsArray) {
		if (resultsArray == null || resultsArray.length() == 0)
			return null;
		try {
			return resultsArray.getJSONArray(0).getString(0);
		} catch (JSONException e) {
			RMFLogger.getInstance().error("KUMO parse WLAN security : " + e.getLocalizedMessage());
			return null;
		}
	}
}
