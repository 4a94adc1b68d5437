package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.model.RMFFloorPlan;
import com.cydebex.rmf.parser.RMFFloorPlanListParser;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * The Class RMFGetFloorPlansForVenue.
 */
public class RMFGetFloorPlansForVenue extends RMFApiBaseRequest<ArrayList<RMFFloorPlan>> {

	private String tenant;
	private String venue;
	private String baseUrl;
	private RMFAPIBaseResponse.SuccessCallback<ArrayList<RMFFloorPlan>> mResListener;
	private int INITIAL_OFFSET;

	/**
	 * Instantiates a new getfloor plan request.
	 *
	 * @param tenant the tenant
	 * @param venue the venue
	 * @param baseURL the base url
	 * @param listener the listener
	 * @param context the context
	 * @param resListener the res listener
	 * @param offset the offset
	 */
	public RMFGetFloorPlansForVenue(String tenant, String venue, String baseURL, RMFAPIBaseResponse.ErrorCallback listener, Context context,
			RMFAPIBaseResponse.SuccessCallback<ArrayList<RMFFloorPlan>> resListener, int offset) {

		super(listener, context);
		// Kept whole because getUrl puts it in front of the path.
		baseUrl =baseURL;
		this.tenant = tenant;
		this.venue = venue;
		INITIAL_OFFSET =offset;
		mResListener=resListener;
	}

	/* (non-Javadoc)
	 * @see com.cydebex.rmf.request.RMFApiBaseRequest#getRequestEndPoint()
	 */
	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.GET;
	}

	/* (non-Javadoc)
	 * @see com.cydebex.rmf.request.RMFApiBaseRequest#getRequestParams()
	 */
	@Override
	public List<NameValuePair> getRequestParams() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.cydebex.rmf.request.RMFApiBaseRequest#getRequestBody()
	 */
	@Override
	public String getRequestBody() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.cydebex.rmf.request.RMFApiBaseRequest#getUrl()
	 */
	@Override
	public String getUrl() {
		// Parts are joined without escaping. For example, base "B", tenant "t1" and venue "v2"
		// give "B/tenants/tenant/t1/venues/venue/v2". A null part appears as the text "null".
		return baseUrl+ "/tenants/tenant/"+tenant +"/venues/venue/" + venue;
	}

	/* (non-Javadoc)
	 * @see com.cydebex.rmf.request.RMFApiBaseRequest#handleNetworkResponse(com.cydebex.rmf.response.RMFHTTPResponse)
	 */
	@Override
	public RMFAPIBaseResponse<ArrayList<RMFFloorPlan>> handleNetworkResponse(RMFHTTPResponse response) {
		RMFFloorPlanListParser floorListParser = new RMFFloorPlanListParser();
		// All parsing of the raw bytes is left to the list parser. Whatever it returns, including
		// null, is wrapped as a success.
		ArrayList<RMFFloorPlan> floorPlan = floorListParser.parseResponse(response.getResponseData());
		return RMFAPIBaseResponse.success(floorPlan);
	}

	@Override
	public void notifyResult(ArrayList<RMFFloorPlan> response) {
		// A null success callback is allowed; the parsed list is then dropped.
		if(mResListener!=null) mResListener.onResponse(response);

	}
	public String getTenant() {
		return tenant;
	}



}
