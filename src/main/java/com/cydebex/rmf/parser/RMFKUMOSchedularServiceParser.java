/*
 * Builds lists of RMFSchedulerService from nested JSON arrays read by position. parseRPCResponse
 * reads interval/start/stop rows for one day, and parseRPCServiceName reads name/display-name
 * pairs. The inherited parse and parseRPC return null. A row that throws JSONException is logged
 * and left out, while the other rows are still added.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFSchedulerService;
import com.cydebex.rmf.utils.RMFConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>RMFKUMOSchedularServiceParser class implements RMFJSONParser class to parse scheduled service</h1>
 * 
 * 
 *
 */
public class RMFKUMOSchedularServiceParser implements RMFJSONParser<RMFSchedulerService> {
	
	@Override
	public RMFSchedulerService parse(JSONObject json, RMFParserCallback<RMFSchedulerService> callback) {
		return null;
	}
	
	@Override
	public RMFSchedulerService parseRPC(JSONObject json,RMFParserCallback<RMFSchedulerService> callback) {
		return null;
	}
	
	/**
	 * Returns null, not an empty list, when rpcArray is null or empty. id indexes
	 * RMFConstants.allDays and must be within its range; an out-of-range id throws
	 * ArrayIndexOutOfBoundsException, which the JSONException handler does not catch. For example,
	 * row ["1","08:00","17:00"] with id 2 gives interval "1", start "08:00", stop "17:00" and day
	 * allDays[2].
	 */
	public ArrayList<RMFSchedulerService> parseRPCResponse(JSONArray rpcArray,int id) {
		ArrayList<RMFSchedulerService> rscScheduleServiceArrayList = null;
		if (rpcArray != null) {
			int size = rpcArray.length();
			if (size > 0) {
				rscScheduleServiceArrayList = new ArrayList<RMFSchedulerService>();
				for (int i = 0; i < size; i++) {
					try {
						RMFSchedulerService rmfSchedulerService = new RMFSchedulerService();
						JSONArray arrayInner = rpcArray.getJSONArray(i);
						for (int k =0;k<arrayInner.length();k++) {
							if (k==0) {
								String interval=arrayInner.getString(k);
								// Empty strings leave the field unset rather than storing "".
								if (interval !=null && !interval.isEmpty()) {
									rmfSchedulerService.setInterval(interval);
								}
							}else if(k == 1){
								String startTime=arrayInner.getString(k);
								if (startTime !=null && !startTime.isEmpty()) {
									rmfSchedulerService.setStartTime(startTime);
								}
							}else if(k == 2){
								String stopTime=arrayInner.getString(k);
								if (stopTime !=null && !stopTime.isEmpty()) {
									rmfSchedulerService.setStopTime(stopTime);
								}
							}
							// This runs once per element with the same value, so an empty inner
							// array leaves the day unset. Elements beyond index 2 only repeat this
							// call.
							rmfSchedulerService.setDay(RMFConstants.allDays[id]);
						}
						rscScheduleServiceArrayList.add(rmfSchedulerService);
					} catch (JSONException e) {
						RMFLogger.getInstance().error("KUMO get client detail : " + e.getLocalizedMessage());
					}
				}
			}
		}
		return rscScheduleServiceArrayList;
	}
	
	/**
	 * Never returns null, and a null rpcArray yields an empty list. A one-element row gives a
	 * service with only a name, and elements beyond index 1 are ignored.
	 */
	public ArrayList<RMFSchedulerService> parseRPCServiceName(JSONArray rpcArray) {
		ArrayList<RMFSchedulerService> rmfScheduArrayList = new ArrayList<RMFSchedulerService>();
		if (rpcArray != null) {
			int size = rpcArray.length();
			for (int i = 0; i < size; i++) {
				try {
					RMFSchedulerService rmfSchedulerService = new RMFSchedulerService();
					JSONArray arrayInner = rpcArray.getJSONArray(i);
					for (int k =0; k<arrayInner.length();k++) {
						if (k==0) {
							rmfSchedulerService.setName(arrayInner.getString(k));
						}else if(k == 1){
							rmfSchedulerService.setDisplayName(arrayInner.getString(k));

						}
					}
					rmfScheduArrayList.add(rmfSchedulerService);
				} catch (JSONException e) {
					RMFLogger.getInstance().error("KUMO get client detail : " + e.getLocalizedMessage());
				}
			}
		}
		return rmfScheduArrayList;
	}
	
}
