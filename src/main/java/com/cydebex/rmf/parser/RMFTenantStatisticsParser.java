/*
 * Fills an RMFTenantStatistics from the result.values array of a JSON response, taking each
 * entry's value by its position; only parseRPC does this, and it never calls the callback. The
 * same instance is filled and returned on every call, so fields that a shorter values array does
 * not reach keep their earlier values.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.RMFTenantStatistics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFTenantStatisticsParser implements
		RMFJSONParser<RMFTenantStatistics>, RMFRequestParser {

	private RMFTenantStatistics rmfTenantStatistics = new RMFTenantStatistics();

	@Override
	public RMFTenantStatistics parse(JSONObject jsonObj,
			RMFParserCallback<RMFTenantStatistics> callback) {
		return null;
	}

	@Override
	public RMFTenantStatistics parseRPC(JSONObject jsonObj,
			RMFParserCallback<RMFTenantStatistics> callback) {
		try {
			JSONObject jsonObject = jsonObj.getJSONObject("result");
			if (jsonObject != null) {
				JSONArray values = jsonObject.getJSONArray("values");
				// Values come in a fixed order: access points, connected access points, connected clients, alarms
				for (int i = 0; i < values.length(); i++) {
					JSONObject valuesJsonObject = values.getJSONObject(i);
					if (i == 0) {
						// {"value":"12"} here sets 12 access points; a non-numeric value throws
						// NumberFormatException, which the catch below does not handle.
						rmfTenantStatistics.setAccessPoints(Integer.parseInt(valuesJsonObject.getString("value")));
					} else if (i == 1) {
						rmfTenantStatistics.setConnectedAccessPoints(Integer.parseInt(valuesJsonObject.getString("value")));
					} else if (i == 2) {
						rmfTenantStatistics.setConnectedClients(Integer.parseInt(valuesJsonObject.getString("value")));
					} else if (i == 3) {
						rmfTenantStatistics.setAlarms(Integer.parseInt(valuesJsonObject.getString("value")));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Counts set before the failure stay in the shared instance even though null is
			// returned.
			return null;
		}
		return rmfTenantStatistics;
	}

	@Override
	public <T> void performParser(JSONObject jsonObj,
			RMFParserCallback<T> callback) {

	}
}
