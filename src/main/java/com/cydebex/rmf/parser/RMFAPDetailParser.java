/*
 * Turns access point JSON into RMFAccessPoint models, in two shapes: keyed objects under "ap" or
 * "result" for parse and parseRPC, and positional string arrays for the parseRpcResponse,
 * parseResponse, parseResponseList and parseRpcResponseAPlist methods. parse and parseRPC each
 * start a fresh model in the shared apModel field, fill it, pass it to the callback when one is
 * given, and return it. parseRpcResponse writes into whatever apModel the last parse or parseRPC
 * call left behind, so its result depends on call order. parseResponse also keeps the reported
 * total in a field and stamps it onto every access point it builds.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFAPExtendedStatus;
import com.cydebex.rmf.model.RMFAPRadioStatus;
import com.cydebex.rmf.model.RMFAPStatus;
import com.cydebex.rmf.model.RMFAPWlanStatus;
import com.cydebex.rmf.model.RMFAccessPoint;
import com.cydebex.rmf.model.RMFWlanService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFAPDetailParser implements
		RMFJSONParser<RMFAccessPoint>, RMFRequestParser {

	/**
	 * Replaced at the start of parse and parseRPC; parseRpcResponse fills the current instance
	 * without replacing it, so that model carries over whatever an earlier call set.
	 */
	private RMFAccessPoint apModel = new RMFAccessPoint();
	private RMFAPStatus apModelAlarm;
	/**
	 * Written only by parseResponse; if that call cannot read the total, the value from an earlier
	 * call stays in place (0 before any call).
	 */
	private int totalNoOfresults;

	public RMFAccessPoint parse(JSONObject jsonObj,
			RMFParserCallback<RMFAccessPoint> callback) {
		RMFLogger.getInstance().info("KUMO parse AP detail");
		// A new model on each call keeps sections from an earlier call out of this result; with
		// null input or no "ap" object the empty model is still returned and sent to the callback.
		apModel = new RMFAccessPoint();
		if (jsonObj != null) {
			JSONObject apObject = jsonObj.optJSONObject("ap");
			RMFAPWlanStatus rmfapWlanStatus = new RMFAPWlanStatus();			
			List<RMFWlanService> wlanServices = new ArrayList<RMFWlanService>();

			if (apObject != null) {

				JSONObject rmfApWlanObject = apObject
						.optJSONObject("wlan-status");
				// A missing section becomes an empty object, so the optInt and optString reads
				// below give 0 or "" instead of failing on null; the other sections are handled
				// the same way.
				if (rmfApWlanObject == null)
					rmfApWlanObject = new JSONObject();
				rmfapWlanStatus.setTotalCount(rmfApWlanObject.optInt("total-count"));
				JSONArray optJSONArray = rmfApWlanObject.optJSONArray("wlans");
				
				if (optJSONArray != null) {
				for (int i = 0; i < optJSONArray.length(); i++) {
					RMFWlanService service= new RMFWlanService();
					// The SSID field is filled from each wlan entry's "bssid" key.
					service.setSsid(optJSONArray.optJSONObject(i).optString("bssid"));
					wlanServices.add(service);
				}
				}

				rmfapWlanStatus.setWlans(wlanServices);
				
				RMFAPExtendedStatus apExtendenStatus = new RMFAPExtendedStatus();
				JSONObject apAPExtendedObject = apObject
						.optJSONObject("extended-status");
				if (apAPExtendedObject == null)
					apAPExtendedObject = new JSONObject();
				JSONObject provisioningObject = apObject
						.optJSONObject("provisioning-data");
				if (provisioningObject == null)
					provisioningObject = new JSONObject();
				String name = provisioningObject.optString("name");
				String internalIp = apAPExtendedObject
						.optString("internal-ip");
				String externalIp = apAPExtendedObject
						.optString("external-ip");
				String upTime = apAPExtendedObject.optString("uptime");

				apExtendenStatus.setName(name);
				apExtendenStatus.setExternalIp(externalIp);
				apExtendenStatus.setInternalIp(internalIp);
				// A missing uptime reads as "", which throws NumberFormatException here; that case
				// and any non-numeric text leave upTime unset on the model.
				try {
					apExtendenStatus.setUpTime(Long.parseLong(upTime));
				} catch (NumberFormatException e) {
				}
				
				RMFAPRadioStatus rmfapRadioStatus = new RMFAPRadioStatus();

				JSONObject radioStatusObject = apObject.optJSONObject("radio-status");
				if (radioStatusObject == null)
					radioStatusObject = new JSONObject();
				JSONArray radioArray = radioStatusObject.optJSONArray("radio");

				if (radioArray != null) {				
				// Each radio entry overwrites the mode, so only the last entry's key is kept;
				// radios keyed "a" then "b" leave mode "b".
				for (int i = 0; i < radioArray.length(); i++) {
					rmfapRadioStatus.setMode(radioArray.optJSONObject(i).optString("key"));
				}
				}
				
				
				RMFAPStatus rmfapStatus = new RMFAPStatus();
				JSONObject rmfApJsonObject = apObject.optJSONObject("status");
				if (rmfApJsonObject == null)
					rmfApJsonObject = new JSONObject();

				rmfapStatus.setModel(rmfApJsonObject.optString("model"));
				rmfapStatus.setMacAddress(rmfApJsonObject
						.optString("mac-address"));
				rmfapStatus.setRegistrationStatus(rmfApJsonObject
						.optString("registration-status"));
				rmfapStatus.setConnectionStatus(rmfApJsonObject
						.optString("connection-status"));
				rmfapStatus.setConfigStatus(rmfApJsonObject
						.optString("config-status"));
				rmfapStatus.setLastSeenByVscg(rmfApJsonObject
						.optString("last-seen-by-vscg"));
				rmfapStatus.setSwverity(rmfApJsonObject
						.optString("SWver"));
				rmfapStatus.setLocation(rmfApJsonObject
						.optString("location"));

				// The four sections are attached only when an "ap" object was present.
				apModel.setRmfAPStatus(rmfapStatus);
				apModel.setRmfAPRadioStatus(rmfapRadioStatus);
				apModel.setRmfAPExtendedStatus(apExtendenStatus);
				apModel.setRmfAPWlanStatus(rmfapWlanStatus);
			}
		}

		// The callback is optional; the model is returned either way, and only the log line tells
		// whether it was delivered.
		if (callback != null) {
			RMFLogger.getInstance().info(
					"KUMO parse AP detail successful : "
							+ apModel.toString());
			callback.onSuccess(apModel);
		} else {
			RMFLogger.getInstance().warn(
					"KUMO parse AP detail Callback should not be null ");
		}

		return apModel;
	}

	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		// The cast is unchecked, so the caller must pass a callback that expects an
		// RMFAccessPoint.
		parse(json, (RMFParserCallback<RMFAccessPoint>) callback);
	}

	@Override
	public RMFAccessPoint parseRPC(JSONObject jsonObj,
			RMFParserCallback<RMFAccessPoint> callback) {

		RMFLogger.getInstance().info("KUMO parse AP detail");
		apModel = new RMFAccessPoint();
		if (jsonObj != null) {
			JSONObject apObject = jsonObj.optJSONObject("result");
			// Data is read from result.results; a missing "result" object skips the loop and
			// leaves an empty model.
			JSONArray optJSONArray = apObject != null ? apObject.optJSONArray("results") : null;

			if (optJSONArray != null) {
				for (int i = 0; i < optJSONArray.length(); i++) {
					RMFWlanService service = new RMFWlanService();
					service.setSsid(optJSONArray.optJSONObject(i).optString(
							"bssid"));					

					RMFAPStatus rmfapStatus = new RMFAPStatus();
					// The status comes from the "status" object under "result", not from the array
					// element, so every pass sets the same values and the model keeps the last
					// status built.
					JSONObject rmfApJsonObject = apObject.optJSONObject("status");

					rmfapStatus.setModel(rmfApJsonObject.optString("model"));
					rmfapStatus.setMacAddress(rmfApJsonObject
							.optString("mac-address"));
					rmfapStatus.setRegistrationStatus(rmfApJsonObject
							.optString("registration-status"));
					rmfapStatus.setConnectionStatus(rmfApJsonObject
							.optString("connection-status"));
					rmfapStatus.setConfigStatus(rmfApJsonObject
							.optString("config-status"));
					rmfapStatus.setLastSeenByVscg(rmfApJsonObject
							.optString("last-seen-by-vscg"));
					rmfapStatus.setSwverity(rmfApJsonObject
							.optString("SWver"));
					rmfapStatus.setLocation(rmfApJsonObject
							.optString("location"));
					rmfapStatus.setFwVersion(rmfApJsonObject
							.optString("fw-version"));
					
					apModel.setRmfAPStatus(rmfapStatus);
				}
			}
		}

		if (callback != null) {
			RMFLogger.getInstance().info(
					"KUMO parse AP detail successful : "
							+ apModel.toString());
			callback.onSuccess(apModel);
		} else {
			RMFLogger.getInstance().warn(
					"KUMO parse AP detail Callback should not be null ");
		}

		return apModel;
	}

	/**
	 * Each row is a positional array of at least 15 strings. A row that is too short or not an
	 * array throws before setRmfAPStatus is called, so it is logged and skipped. The status from
	 * the last row that parses fully is kept. A null array returns the current apModel unchanged.
	 */
	public RMFAccessPoint parseRpcResponse(JSONArray resultsArray) {

		if (resultsArray == null)
			return apModel;

		int size = resultsArray.length();

		for (int i = 0; i < size; i++) {
			try {
				RMFAPStatus apdetail = new RMFAPStatus();

				JSONArray arrayInner = resultsArray.getJSONArray(i);

					// Columns: 0 name, 1 serial, 2 model, 3 MAC, 4 registration, 5 connection, 6
					// config, 7 software, 8 last seen, 9 location, 10 client count, 11 WLAN count,
					// 12 uptime, 13 status code, 14 firmware.
					apdetail.setName(arrayInner.getString(0));
					apdetail.setSerialno(arrayInner.getString(1));
					apdetail.setModel(arrayInner.getString(2));
					apdetail.setMacAddress(arrayInner.getString(3));
					apdetail.setRegistrationStatus(arrayInner.getString(4));
					apdetail.setConnectionStatus(arrayInner.getString(5));
					apdetail.setConfigStatus(arrayInner.getString(6));
					apdetail.setSwverity(arrayInner.getString(7));
					apdetail.setLastSeenByVscg(arrayInner.getString(8));
					apdetail.setLocation(arrayInner.getString(9));
					apdetail.setClients_total_count(arrayInner.getString(10));
					apdetail.setWlan_status_total_count(arrayInner.getString(11));
					apdetail.setUpTime(arrayInner.getString(12));
					apdetail.setStatusCode(arrayInner.getString(13));
					apdetail.setFwVersion(arrayInner.getString(14));
					apModel.setRmfAPStatus(apdetail);	

			} catch (JSONException e) {

				RMFLogger.getInstance().error(
						"KUMO parse WLAN list : "
								+ e.getLocalizedMessage());
			}
		
		}

		return apModel;
	}
	
	public List<RMFAccessPoint> parseResponse(String string) {
		// The rows come from the helper, while the total is read separately from the "result"
		// object of the same string.
		JSONArray resultsArray = RMFKUMOHelper.getResultBody(string);
		JSONObject resultObject;

		try {
			// If the string is not JSON or lacks "result" or "total_number_of_results", the
			// exception is dropped and totalNoOfresults keeps its earlier value.
			resultObject = new JSONObject(string).getJSONObject("result");
			if (resultObject != null) {
				totalNoOfresults = resultObject
						.getInt("total_number_of_results");

			}

		} catch (JSONException e) {

		}
		
		List<RMFAccessPoint> apModelArr = new ArrayList<RMFAccessPoint>();
		if (resultsArray == null)
			return apModelArr;

		int size = resultsArray.length();

		// Rows are [name, serial, connection status, status code]; a row that fails to parse is
		// logged and left out of the list, so the list can be shorter than the array.
		for (int i = 0; i < size; i++) {
			try {

				RMFAccessPoint accessPoint = new RMFAccessPoint();
				RMFAPStatus apStatus = new RMFAPStatus();
				JSONArray arrayInner = resultsArray.getJSONArray(i);

				accessPoint.setTotalCount(totalNoOfresults);
				accessPoint.setName(arrayInner.getString(0));
				accessPoint.setSerialNumber(arrayInner
						.getString(1));
				apStatus.setConnectionStatus(arrayInner
						.getString(2));
				apStatus.setStatusCode(arrayInner
						.getString(3));
				
				accessPoint.setRmfAPStatus(apStatus);

				apModelArr.add(accessPoint);

			} catch (JSONException e) {

				RMFLogger.getInstance().error(
						"KUMO parse WLAN list : "
								+ e.getLocalizedMessage());
			}
		}

		return apModelArr;
	}

	/**
	 * Same four-column layout as parseResponse, except the serial comes first and the name second;
	 * no total count is set.
	 */
	public List<RMFAccessPoint> parseResponseList(JSONArray resultsArray) {

		List<RMFAccessPoint> apModelArr = new ArrayList<RMFAccessPoint>();
		if (resultsArray == null)
			return apModelArr;

		int size = resultsArray.length();

		for (int i = 0; i < size; i++) {
			try {

				RMFAccessPoint accessPoint = new RMFAccessPoint();
				
				RMFAPStatus apstatus = new RMFAPStatus();
				JSONArray arrayInner = resultsArray.getJSONArray(i);

				accessPoint.setSerialNumber(arrayInner
						.getString(0));
				accessPoint.setName(arrayInner.getString(1));
				apstatus.setConnectionStatus(arrayInner
						.getString(2));
				apstatus.setStatusCode(arrayInner
						.getString(3));
				accessPoint.setRmfAPStatus(apstatus);
				
				apModelArr.add(accessPoint);

			} catch (JSONException e) {

				RMFLogger.getInstance().error(
						"KUMO parse WLAN list : "
								+ e.getLocalizedMessage());
			}
		}

		return apModelArr;
	}

	/**
	 * Returns the status object built for the last row, or null when the array is null or empty.
	 * That object is created before the row is read, so a failing last row returns an empty or
	 * partly filled status rather than an earlier row's values.
	 */
	public RMFAPStatus parseRpcResponseAPlist(JSONArray resultsArray) {

		RMFAPStatus apdetail = null;
		if (resultsArray == null)
			return apdetail;

		int size = resultsArray.length();

		for (int i = 0; i < size; i++) {
			try {

				apdetail = new RMFAPStatus();

				JSONArray arrayInner = resultsArray.getJSONArray(i);

					apdetail.setApName(arrayInner.getString(0));
					apdetail.setDisplayName(arrayInner.getString(1));					

			} catch (JSONException e) {
				RMFLogger.getInstance().error(
						"KUMO parse WLAN list : "
								+ e.getLocalizedMessage());
			}
		}

		return apdetail;
	}
}
