/*
 * Reads and changes a tenant's delegation to customer support over two protocols. The first
 * constructor sets JSON_RPC and works on the delegated-to-customer-support-timestamp path through
 * "/jsonrpc". The second leaves protocolType as the base class sets it and, when that is not
 * JSON_RPC, talks to a REST account-administration URL. The attribute chosen with setAttribute
 * picks the RPC method or HTTP verb. GETTIMESTAMP also turns the reply into the text "true" or
 * "false".
 */
package com.cydebex.rmf.request.rpc;

import android.annotation.SuppressLint;
import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFKumoCustomerSupportDelegationRequest extends RMFApiBaseRequest<String> {
	
	private RMFAPIBaseResponse.SuccessCallback<String> successCallback;
	private String baseUrl,mTenant,mTimeStamp;
	private boolean enable;
	private delegateAttributes attribute;
	
	
	
	/**
	 * Timestamp constructor: selects JSON-RPC and keeps the timestamp sent by SETTIMESTAMSP.
	 */
	public RMFKumoCustomerSupportDelegationRequest(RMFAPIBaseResponse.ErrorCallback errorCallback, Context context, String tenant, String timeStamp,
			RMFAPIBaseResponse.SuccessCallback<String> resListener) {
		super(errorCallback, context);
		this.mTenant = tenant;
		this.successCallback = resListener;
		this.protocolType = RMFApiBaseRequest.ProtocolType.JSON_RPC;
		this.mTimeStamp = timeStamp;
	}
	
	
	/**
	 * REST constructor: enable picks POST (true) or DELETE (false) unless the attribute is
	 * GETTIMESTAMP, and baseUrl prefixes the URL.
	 */
	public RMFKumoCustomerSupportDelegationRequest(RMFAPIBaseResponse.ErrorCallback errorCallback, Context context, String tenant, boolean enable,
			RMFAPIBaseResponse.SuccessCallback<String> resListener,String baseUrl) {
		super(errorCallback, context);
		this.mTenant = tenant;
		this.successCallback = resListener;	
		this.enable = enable;
		this.baseUrl = baseUrl;
	}


	public String getmTenant() {
		return mTenant;
	}
	
	public String getmTimeStamp() {
		return mTimeStamp;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setAttribute(delegateAttributes attribute) {
		this.attribute = attribute;
	}
	
	public delegateAttributes getAttribute() {
		return attribute;
	}
	
	@Override
	public String getUrl() {
		// Outside JSON-RPC, baseUrl "B" and tenant "t1" give
		// "B/tenants/tenant/t1/account-administration".
		return protocolType == ProtocolType.JSON_RPC? "/jsonrpc" : baseUrl + "/tenants/tenant/"+ mTenant +"/account-administration";
	}

	@Override
	public int getRequestEndPoint() {
		// The checks run in this order: JSON-RPC always posts, then GETTIMESTAMP uses GET, then
		// enable chooses POST over DELETE.
		return protocolType == ProtocolType.JSON_RPC ? RMFApiEndPoint.POST : attribute == delegateAttributes.GETTIMESTAMP ? RMFApiEndPoint.GET : isEnable() ? RMFApiEndPoint.POST : RMFApiEndPoint.DELETE;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return null;
	}

	@Override
	public String getRequestBody() {
		return getBody();
	}

	@SuppressLint("LongLogTag")
	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
		RMFAPIBaseResponse<String> baseResponse = null;
		if (attribute == delegateAttributes.GETTIMESTAMP) {
			String data = response.getResponseData();
			try {
				JSONObject json = new JSONObject(data);
				// optBoolean gives false when the key is missing or not a boolean. A body that is
				// not a JSON object also yields "false", so the result is always "true" or
				// "false".
				boolean enabled = json.optBoolean("delegated-to-customer-support");
				baseResponse = RMFAPIBaseResponse.success(""+enabled);
			} catch (JSONException e) {
				baseResponse = RMFAPIBaseResponse.success("false");
			}
		} else {
			// For other attributes the raw text is passed on, and only a null body becomes an
			// error.
			baseResponse = response.getResponseData() != null ? RMFAPIBaseResponse.success(response.getResponseData())
					: RMFAPIBaseResponse.error(new RMFError());
		}
	
		return baseResponse;
	}

	@Override
	public void notifyResult(String response) {
		// Any exception thrown by the callback is caught and dropped here.
		try {
			if (successCallback != null) {
				successCallback.onResponse(response);
			}
		} catch (Exception ignore) {
		}
	}
	
	private String getBody() {
		String body = null;
	
			if (protocolType == ProtocolType.JSON_RPC) {
				Map<String, Object> params = new HashMap<String, Object>();
				int id = 1;
				String method = "get_values", path;
				
				params.put("th", transHandler);
				path = "/tenants/tenant{"+mTenant+"}/account-administration/delegated-to-customer-support-timestamp";
				
				if(attribute != null) {
					switch (attribute) {
					// Only set_value carries a "value", the stored timestamp. Delete and get_value
					// send just "th" and "path".
					case SETTIMESTAMSP:
						method = "set_value";
						params.put("value", mTimeStamp);
						break;	
					case DELETETIMESTAMP:
						method = "delete";
						break;
					case GETTIMESTAMP:
						method = "get_value";
						break;
					default:
						break;
					}
				} else {
					// With no attribute set the RPC call reads the timestamp with "get_value".
					method = "get_value";
				}
				params.put("path", path);
				JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);
				return reqOut.toString();
			} else if (attribute != delegateAttributes.GETTIMESTAMP && enable) {
				net.minidev.json.JSONObject jobject = new net.minidev.json.JSONObject();
				jobject.put("delegated-to-customer-support", enable);
				jobject.put("__name", "accountAdministration");
				body = jobject.toJSONString();
			}
			else {
				// GET and DELETE requests get a null body.
				return body;
			}
		
		return body;
	}
	/**
	 * Selects the RPC method, the REST verb and how the reply is read.
	 */
	public enum delegateAttributes{
		SETTIMESTAMSP,GETTIMESTAMP,DELETETIMESTAMP
	}
	
}
