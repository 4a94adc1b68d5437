/*
 * Updates one access point's floor placement and metadata with a PUT and parses the reply into an
 * RMFUpdateFloorRSC. Both the URL and the JSON body come from the update model given at
 * construction, together with the tenant, venue and base URL. That model must therefore be
 * non-null before getUrl or getRequestBody runs. notifyResult forwards the parsed model to the
 * success callback if one is present.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUpdateFloorRSC;
import com.cydebex.rmf.parser.RMFRSCUpdateParser;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFUpdateFloorPlanRSC extends RMFApiBaseRequest<RMFUpdateFloorRSC> {

	private RMFAPIBaseResponse.SuccessCallback<RMFUpdateFloorRSC> mResListener;
	private RMFAPIBaseResponse.ErrorCallback listener;
	private RMFUpdateFloorRSC update;
	private String tenant, venue,baseUrl;

	public RMFUpdateFloorPlanRSC(String tenant, String venue,
			String baseURL, RMFAPIBaseResponse.ErrorCallback listener, Context context,
			RMFAPIBaseResponse.SuccessCallback<RMFUpdateFloorRSC> resListener,
			RMFUpdateFloorRSC update) {
		super(listener, context);
		this.baseUrl = baseURL;
		mResListener = resListener;
		this.listener = listener;
		this.update = update;
		this.tenant = tenant;
		this.venue = venue;
	}

	@Override
	public int getRequestEndPoint() {

		return RMFApiEndPoint.PUT;
	}

	@Override
	public List<NameValuePair> getRequestParams() {

		return null;
	}

	@Override
	public String getRequestBody() {
		// Builds {serial-number, type: lte, tag, lte-customization{cell-id}, metadata{description,
		// name, location-info{pixel-location{x-loc, y-loc, floor-name, rotation}}}}. Numbers are
		// sent as strings, so an x of 12 becomes "12", and rotation is always an empty string.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("serial-number", update.getSerialNumber());
			jsonObject.put("type", "lte");

			JSONObject metadata = new JSONObject();
			JSONObject locationInfo = new JSONObject();
			JSONObject pixelLocation = new JSONObject();
			JSONObject lteCustomization = new JSONObject();

			pixelLocation.put("y-loc", update.getYloc()+"");
			pixelLocation.put("x-loc", update.getXloc()+"");
			pixelLocation.put("floor-name", update.getFloorName());
			pixelLocation.put("rotation","");

			locationInfo.put("pixel-location", pixelLocation);
			
			metadata.put("description", update.getDescription());
			metadata.put("name", update.getName());
			metadata.put("location-info", locationInfo);

			lteCustomization.put("cell-id", update.getCellID()+"");

			/* Tag part */

			JSONArray arr = new JSONArray();
			// The whole tags value goes in as one array element, and only when it is non-null and
			// non-empty; otherwise tag is sent as an empty array.
			if(update.getTags() != null && update.getTags().length() >0){
				arr.put(update.getTags());
			}
			jsonObject.put("tag", arr);
			jsonObject.put("lte-customization", lteCustomization);
			jsonObject.put("metadata", metadata);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	public String getUrl() {
		// Example: base B, tenant t, venue v and serial S1 give
		// B/tenants/tenant/t/venues/venue/v/aps/ap/S1.
		return baseUrl+"/tenants/tenant/"+tenant+"/venues/venue/"+venue+"/aps/ap/"+update.getSerialNumber();
	}

	@Override
	public RMFAPIBaseResponse<RMFUpdateFloorRSC> handleNetworkResponse(
			RMFHTTPResponse response) {

		String responseData = response.getResponseData();
		RMFRSCUpdateParser parser = new RMFRSCUpdateParser();
		// The parser runs before the null check, so success or error depends only on whether the
		// reply data was null, not on what the parser returned.
		RMFUpdateFloorRSC rmfFloorPlanAP = parser.parseResponse(responseData);
		return response.getResponseData() != null ? RMFAPIBaseResponse.success(rmfFloorPlanAP)
				: RMFAPIBaseResponse.error(new RMFError());

	}

	@Override
	public void notifyResult(RMFUpdateFloorRSC response) {
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	public String getTenant() {
		return tenant;
	}

	public String getVenue() {
		return venue;
	}

}
