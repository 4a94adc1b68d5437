/*
 * Builds a list of access points from an AP query result, where each "result" entry holds a
 * "select" array of label/value pairs that are mapped onto model fields. Both parse and
 * parseRPCResponse append to the same instance list apList and never clear it, so repeated calls
 * on one parser return the earlier entries as well. parse reports the list through the callback
 * when one is given; parseRPC returns null.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFAPExtendedStatus;
import com.cydebex.rmf.model.RMFAPRadioStatus;
import com.cydebex.rmf.model.RMFAPStatus;
import com.cydebex.rmf.model.RMFAccessPoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFAPListParser implements
		RMFJSONParser<List<RMFAccessPoint>>, RMFRequestParser {

	private List<RMFAccessPoint> apList = new ArrayList<RMFAccessPoint>();

	
	public List<RMFAccessPoint> parse(JSONObject jsonObj,
			RMFParserCallback<List<RMFAccessPoint>> callback) {
		RMFLogger.getInstance().info("KUMO parse AP list");
		if (jsonObj != null) {

			try {
				// A missing "query-result" or "result" throws JSONException; the catch logs it,
				// and any access points already added stay in the list.
				JSONObject jsnObj = jsonObj.getJSONObject("query-result");
				if (jsnObj != null) {

					JSONArray resultArray = jsnObj.getJSONArray("result");

					for (int i = 0; i < resultArray.length(); i++) {
						RMFAccessPoint ap = new RMFAccessPoint();
						JSONArray array = resultArray.getJSONObject(i)
								.getJSONArray("select");
						// Labels are matched ignoring case; labels not listed below are skipped.
						for (int j = 0; j < array.length(); j++) {
							JSONObject selectObject = array.getJSONObject(j);
							String title = selectObject.getString("label");
							String value = selectObject.getString("value");
							if (title
									.equalsIgnoreCase("Name")) {

								// A repeated "Name" or "MAC Address" label creates a fresh section
								// object, which replaces the one set before it.
								RMFAPExtendedStatus apExtendedStatus = new RMFAPExtendedStatus();
								apExtendedStatus.setName(value);
								ap.setRmfAPExtendedStatus(apExtendedStatus);

							} else if (title
									.equalsIgnoreCase("Serial Number")) {

								ap.setSerialNumber(value);

							} else if (title
									.equalsIgnoreCase("MAC Address")) {

								RMFAPStatus apStatus = new RMFAPStatus();
								apStatus.setMacAddress(value);
								ap.setRmfAPStatus(apStatus);

							} else if (title
									.equalsIgnoreCase("SSID")) {

								ap.setSsid(value);

							} else if (title
									.equalsIgnoreCase("WLAN Counts")) {
								// An empty count is skipped; non-numeric text throws
								// NumberFormatException, which the JSONException handler below
								// does not catch.
								if (value != null && value.length() > 0) {
									RMFAPRadioStatus apRadioStatus = new RMFAPRadioStatus();
									apRadioStatus.setWlanCount(Integer
											.parseInt(value));

									ap.setRmfAPRadioStatus (apRadioStatus);
								}
							}
						}
						apList.add(ap);

					}
				}
			} catch (JSONException e) {
				RMFLogger.getInstance().error(
						"KUMO parse AP list : "
								+ e.getLocalizedMessage());
			}

		}

		if (callback != null) {
			RMFLogger.getInstance().info(
					"KUMO parse AP list successful : "
							+ apList.toString());
			callback.onSuccess(apList);
		} else {
			RMFLogger.getInstance().warn(
					"KUMO parse AP list Callback should not be null ");
		}

		return apList;
	}

	@SuppressWarnings("unchecked")
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		parse(json, (RMFParserCallback<List<RMFAccessPoint>>) callback);
	}

	@Override
	public List<RMFAccessPoint> parseRPC(JSONObject jsonObj,
			RMFParserCallback<List<RMFAccessPoint>> callback) {
		// Returns null without reading the input or calling the callback.
		return null;
	}
	
	
	/**
	 * Only column 0 of each row, taken as the serial number, is used; each parsed row is appended
	 * to the shared apList.
	 */
	public List<RMFAccessPoint> parseRPCResponse(JSONArray resultsArray) {

		if (resultsArray == null)
			return apList;

		int size = resultsArray.length();

		for (int i = 0; i < size; i++) {
			try {

				RMFAccessPoint ap = new RMFAccessPoint();				

				JSONArray arrayInner = resultsArray.getJSONArray(i);

				ap.setSerialNumber(arrayInner.getString(0));
				apList.add(ap);

			} catch (JSONException e) {
				RMFLogger.getInstance().error(
						"KUMO parse WLAN list : "
								+ e.getLocalizedMessage());
			}
		}

		return apList;
	}
}
