/*
 * Builds a JSON-RPC 2.0 request, posted to "/jsonrpc", that either creates an access point or sets
 * its provisioned name under a tenant and venue path. The caller picks the action by calling
 * setMethod before the body is built. getBody reads the single-AP field, while the list given to
 * the other constructor is only exposed through getters. The server reply is handed to the success
 * callback as unparsed text.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.model.RMFAccessPoint;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class RMFKumoCreateApRequestRpc extends RMFApiBaseRequest<String>{
	public static int add_ap_count = 0;
	private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
	private String method;
	private List<RMFAccessPoint> aplist;
	private RMFAccessPoint ap;
	private String tenant,venue;
	private Context context;

	/**
	 * List constructor: stores the list for getAPList and getAdd_ap_List_length and leaves the
	 * single ap field null.
	 */
	public RMFKumoCreateApRequestRpc(String tenant,String venue,List<RMFAccessPoint> aplist,Context context, 
			RMFAPIBaseResponse.ErrorCallback listener, RMFAPIBaseResponse.SuccessCallback<String> resListener) {

		
		super(listener, context);
		this.context = context;
		this.aplist = aplist;
		this.tenant = tenant;
		this.venue = venue;
		this.mResListener = resListener;
	}
	
	/**
	 * Single-AP constructor: this ap is the one whose serial number and name getBody writes into
	 * the request.
	 */
	public RMFKumoCreateApRequestRpc(String tenant, String venue, RMFAccessPoint ap,Context context,
			RMFAPIBaseResponse.ErrorCallback listener, RMFAPIBaseResponse.SuccessCallback<String> resListener) {

		super(listener, context);
		this.context = context;
		this.ap = ap;
		this.tenant = tenant;
		this.venue = venue;
		this.mResListener = resListener;
	}
	
	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getTenant() {
		return tenant;
	}

	public String getVenue() {
		return venue;
	}

	public List<RMFAccessPoint> getAPList(){
		return aplist;
	}
	
	/**
	 * Follows List.get, so an index outside 0..size-1 throws IndexOutOfBoundsException, and a null
	 * list (single-AP constructor) throws NullPointerException.
	 */
	public RMFAccessPoint getAPList(int i) {
		return aplist.get(i);
	}
	public RMFAccessPoint getAP() {
		return ap;
	}

	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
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
		return getBody();
	}


	/**
	 * Every body carries "th" from the base class's transHandler, and "path" is added only for the
	 * two recognised methods. With tenant "t1", venue "v1", serial "S1" and method "create", path
	 * is "/tenants/tenant{t1}/venues/venue{v1}/aps/ap{S1}". With any other method the request
	 * holds only "th".
	 */
	public String getBody() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("th", transHandler);

		// The comparison ignores case, so "SET_VALUE" also matches. The path ends at
		// provisioning-data/name, and the AP's name is sent as the new value.
		if(method.equalsIgnoreCase("set_value")) {
			String xpath = "/tenants/tenant{" + tenant + "}/venues/venue{"
					+ venue + "}/aps/ap{" + ap.getSerialNumber() + "}/provisioning-data/name";
			params.put("path", xpath);
			params.put("value", ap.getName());
		}
		
		if(method.equalsIgnoreCase("create")) {
			String xpath = "/tenants/tenant{" + tenant + "}/venues/venue{"
					+ venue + "}/aps/ap{" + ap.getSerialNumber() + "}";
			params.put("path", xpath);
			
		}
		// The JSON-RPC id is fixed at 1 for every request.
		int id = 1;

		JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);
		return reqOut.toString();
	}

	@Override
	public void notifyResult(String response) {
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}


	/**
	 * Needs the list constructor; a request built for a single AP has no list to measure.
	 */
	public int getAdd_ap_List_length(){
		return aplist.size();
	}

}
