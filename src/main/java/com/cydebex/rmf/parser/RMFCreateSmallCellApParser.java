/*
 * Turns a JSON string describing a small-cell access point into an RMFFloorPlanAP through
 * parseResponse; the interface methods return null or do nothing. Serial number and type come from
 * the top level, the name from "provisioning-data", the venue name from "venue", and the radio
 * state and cell ids from "lte-customization". Any exception in the outer block makes the method
 * return null instead of a partly filled object.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.RMFFloorPlanAP;

import org.json.JSONObject;

public class RMFCreateSmallCellApParser implements RMFJSONParser<Boolean>, RMFRequestParser {

	@Override
	public Boolean parse(JSONObject jsonObj, RMFParserCallback<Boolean> callback) {
		return null;
	}

	@Override
	public Boolean parseRPC(JSONObject jsonObj, RMFParserCallback<Boolean> callback) {
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
	}
	
	public RMFFloorPlanAP parseResponse(String response) {

		RMFFloorPlanAP rmfFloorPlanAP = new RMFFloorPlanAP();
		
		try {
			JSONObject jsonMainObject = new JSONObject(response);
			
			if (jsonMainObject != null) {

				rmfFloorPlanAP.setAp_serial_number(jsonMainObject.optString("serial-number"));
				rmfFloorPlanAP.setType(jsonMainObject.optString("type"));
				
				// optJSONObject returns null when a nested object is absent, so the following
				// optString call throws NullPointerException, which the outer catch turns into a
				// null result.
				JSONObject provisioningData = jsonMainObject.optJSONObject("provisioning-data");
				rmfFloorPlanAP.setAp_name(provisioningData.optString("name"));
				
				JSONObject venue = jsonMainObject.optJSONObject("venue");
				rmfFloorPlanAP.setVenueName(venue.optString("name"));
				
				JSONObject lteCustomization = jsonMainObject.optJSONObject("lte-customization");
				rmfFloorPlanAP.setRadioAdminState(lteCustomization.optString("radio-admin-state"));
				
				// cell-id is required: when it is absent, optString gives "" and parseInt throws,
				// so the whole result becomes null; "17" gives 17.
				rmfFloorPlanAP.setCellId(Integer.parseInt(lteCustomization.optString("cell-id")));
				// The phy cell id range may be missing or not numeric; skip it then.
				try {
					rmfFloorPlanAP.setPhyCellIdMax(Integer.parseInt(lteCustomization.optString("phy-cell-id-max")));
				}catch(NumberFormatException e) {
					
				}
				try {
					rmfFloorPlanAP.setPhyCellIdMin(Integer.parseInt(lteCustomization.optString("phy-cell-id-min")));
				}catch(NumberFormatException e) {
					
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			// Callers must check for null, since this replaces any fields already set.
			rmfFloorPlanAP = null;
		}
		return rmfFloorPlanAP;
	}
	
}
