package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.model.RMFWlanService;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Creates a reference from a venue to a WLAN access service of a tenant over JSON-RPC. The
 * response body is passed back unparsed as the result.
 */
public class RMFKumoAddWlanReference extends RMFApiBaseRequest<String> {

	private String tenant;
	private String venue;
	private String wlanName;
	private RMFWlanService wlanservice;
	private RMFAPIBaseResponse.SuccessCallback<String> mResListener;

	/**
	 * This constructor hold the tenant id,venue id and the wlan name
	 * @param tenant This parameter holds the tenant id 
	 * @param venue This parameter holds the venue id
	 * @param wlanName This parameter holds the wlanName
	 * @param error error listener used to get errors as a callback
	 * @param context context of your activity
	 * @param resListener It is the listener used to get the response
	 */
	public RMFKumoAddWlanReference(String tenant,String venue,String wlanName,RMFAPIBaseResponse.ErrorCallback error, Context context, RMFAPIBaseResponse.SuccessCallback<String> resListener) {
		super(error, context);
		mResListener = resListener;
		this.wlanName=wlanName;
		this.tenant=tenant;
		this.venue=venue;
	}

	/**
	 * Returns the success listener
	 * @return mResListener
	 */
	public RMFAPIBaseResponse.SuccessCallback<String> getmResListener() {
		return mResListener;
	}
	
	/**
	 * Returns the tenant Id for which the request is made
	 * @return tenant
	 */
	public String getTenant() {
		return tenant;
	}

	
	/**
	 * Returns the wlan service object
	 * @return wlanservice
	 */
	public RMFWlanService getWlanService(){
		return wlanservice;
	}

	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(
			RMFHTTPResponse response) {

		return RMFAPIBaseResponse.success(response.getResponseData());
	}

	@Override
	public String getUrl() {
		return "/jsonrpc";
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return null;
	}

	@Override
	public String getRequestBody() {
		// The body does not depend on any earlier response, so every send is the same create call.
		return getBody();
	}

	public String getBody() {

		String jsonString;
		String method = "create";
		int id = 1;
		Map<String, Object> params = new HashMap<String, Object>();
		String xpath;
		
		params.put("th", transHandler);
		// For example, tenant "t1", venue "v1" and WLAN "w1" give
		// "/tenants/tenant{t1}/venues/venue{v1}/tenant-services-refs/access-service-custom/access-service{w1}".
		xpath="/tenants/tenant{"+tenant+"}"+"/venues/venue{"+venue+"}"+"/tenant-services-refs"+"/access-service-custom"+"/access-service{"+wlanName+"}";
		params.put("path",xpath);
		JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);
		jsonString = reqOut.toString();

		return jsonString;
	}
	
	@Override
	public void notifyResult(String response) {
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}
}
