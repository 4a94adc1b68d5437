/*
 * Posts a JSON-RPC "create" call whose path names an access-service-profile reference under one
 * venue of one tenant, and passes the raw reply to a success callback. The constructor fixes the
 * three path parts and sets the inherited protocol type to JSON-RPC; getRequestBody builds the
 * call from them plus the inherited transHandler.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class RMFUpdateAccessServiceProfileRef extends RMFApiBaseRequest<String>{

	private String tenant;
	private String venue;
	private String networkProfileNames;

	private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
	/** The corresponding SuccessCallback */
	public RMFAPIBaseResponse.SuccessCallback<String> getmResListener() {
		return mResListener;
	}

	public RMFUpdateAccessServiceProfileRef(String tenant, String venue,
			String networkProfiles,
			RMFAPIBaseResponse.ErrorCallback listener, Context context,
			RMFAPIBaseResponse.SuccessCallback<String> resListener) {
		super(listener, context);
		this.networkProfileNames = networkProfiles;
		this.tenant = tenant;
		this.venue = venue;
		mResListener = resListener;
		// Selects JSON-RPC handling in the base request, so the body is a JSON-RPC envelope and
		// getRequestParams supplies nothing.
		protocolType = ProtocolType.JSON_RPC;

	}

	/** Return the tenant. */
	public String getTenant() {
		return tenant;
	}

	/** Return the network profile name. */
	public String getNetworkProfileName(){
		return networkProfileNames;
	}

	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
		return RMFAPIBaseResponse.success(response.getResponseData());
	}

	@Override
	public String getUrl() {
		// Relative path only; no base address is joined here, unlike the XML requests, which
		// prepend baseURL.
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

	public String getBody() {
		String method = "create";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("th", transHandler);
		String xpath = "/tenants/tenant\u007B"+tenant+"\u007D/venues/venue\u007B"+venue+"\u007D/tenant-services-refs/access-service-profile-ref\u007B"+networkProfileNames+"\u007D";
		params.put("path", xpath);
		// Every body from this class carries JSON-RPC id 1.
		int id = 1;
		JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);
		return reqOut.toString();
	}

	@Override
	public void notifyResult(String response) {
		if (mResListener != null)
			mResListener.onResponse(response);
	}

	/** Return the venue name. */
	public String getVenue() {
		return venue;
	}
}
