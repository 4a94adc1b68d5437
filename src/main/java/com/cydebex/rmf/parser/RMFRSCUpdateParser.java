/*
 * Reads an RSC update response string into RMFUpdateFloorRSC, with the type fixed to "lte". The
 * RMFJSONParser methods return null and performParser does nothing.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.RMFUpdateFloorRSC;

import org.json.JSONObject;

/**
 * Parse RSC update response 
 *
 *
 */
public class RMFRSCUpdateParser implements RMFJSONParser<Boolean>,RMFRequestParser {

	@Override
	public Boolean parse(JSONObject json, RMFParserCallback<Boolean> callback) {
		return null;
	}

	@Override
	public Boolean parseRPC(JSONObject json,RMFParserCallback<Boolean> callback){
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
	}
	
	/**
	 * Invalid JSON text, or a missing "metadata", "location-info" or "pixel-location" object,
	 * fails inside the broad catch. optJSONObject returns null for a missing object and the next
	 * call on it throws. Missing scalar keys give "".
	 */
	public RMFUpdateFloorRSC parseResponse(String updateResponse) {
		RMFUpdateFloorRSC rmfFloorPlan = new RMFUpdateFloorRSC();
		try {
			JSONObject jsonMainObject = new JSONObject(updateResponse);
			if(jsonMainObject!=null) {
				rmfFloorPlan.setSerialNumber(jsonMainObject.optString("serial-number"));
				rmfFloorPlan.setType("lte");
				JSONObject metadata = jsonMainObject.optJSONObject("metadata");
				JSONObject pixelLocation = metadata.optJSONObject("location-info").optJSONObject("pixel-location");
				rmfFloorPlan.setName(metadata.optString("name"));
				rmfFloorPlan.setDescription(metadata.optString("description"));
				rmfFloorPlan.setXloc(pixelLocation.optString("x-loc"));
				rmfFloorPlan.setYloc(pixelLocation.optString("y-loc"));
				rmfFloorPlan.setRotation(pixelLocation.optString("rotation"));
				rmfFloorPlan.setFloorName(pixelLocation.optString("floor-name"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// null tells the caller that parsing failed, instead of handing back a partly filled
			// model.
			rmfFloorPlan = null;
		}
		return rmfFloorPlan;
	}

}
