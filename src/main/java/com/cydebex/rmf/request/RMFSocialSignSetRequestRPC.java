/*
 * Sends one JSON-RPC edit to an external identity provider of a guest access portal service under
 * a tenant and returns the reply text unchanged. The attribute, set at construction or later
 * through setAttribute, makes getBody choose delete, create or a set_value on one field.
 * getRequestBody uses that body unless recursiveResponseData is present. notifyResult passes the
 * text to the success callback when one was given.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.model.RMFSocialSignInModel;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class RMFSocialSignSetRequestRPC extends RMFApiBaseRequest<String>{

	
	public enum SocialAttributes{
		DELETESOCIALVALUES,
		CREATESOCIALVALUES,
		SETSOURCE,
		SETAPPID,
		SETAPPSECRET,
		SETNAME
	}
	
	private String mTenant , mWlanServiceName;
	/**
	 * Single model that supplies the provider key and the values written; it must be non-null for
	 * every attribute.
	 */
	private RMFSocialSignInModel RMFSocialSignInModelList;
    private RMFAPIBaseResponse.SuccessCallback<String> successCallback;
    private SocialAttributes attribute;
	    

	public RMFSocialSignInModel getRMFSocialSignInModelList() {
		return RMFSocialSignInModelList;
	}

	public String getmTenant() {
		return mTenant;
	}

	public String getmWlanServiceName() {
		return mWlanServiceName;
	}

	public SocialAttributes getAttribute() {
		return attribute;
	}
	
	public RMFSocialSignSetRequestRPC(RMFAPIBaseResponse.ErrorCallback listener, Context context,String mTenant,String mWlanServiceName , RMFSocialSignInModel RMFSocialSignInModel,
			RMFAPIBaseResponse.SuccessCallback<String> resListener,SocialAttributes attribute) {
		super(listener, context);
		this.mTenant = mTenant;
		this.mWlanServiceName = mWlanServiceName;
		this.successCallback = resListener;
		this.RMFSocialSignInModelList = RMFSocialSignInModel;
		this.attribute = attribute;
		protocolType = ProtocolType.JSON_RPC;

	}
	
	public void setAttribute(SocialAttributes attribute) {
		this.attribute = attribute;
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
		String body = null;
		RMFKUMOHelper rmfKUMOHelper = null;
		// When recursiveResponseData is present, it replaces the edit body with one built by
		// RMFKUMOHelper.returnRunQueryBody.
		if(recursiveResponseData!= null){
			rmfKUMOHelper = new RMFKUMOHelper();
			body = rmfKUMOHelper.returnRunQueryBody(recursiveResponseData).toString();
		}else{
			body = getBody();
		}
		return body;
	}
	
	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
		// No parsing is done: the raw reply text is always reported as a success.
		return RMFAPIBaseResponse.success(response.getResponseData());
	}

	@Override
	public  void notifyResult(String response) {
			if (successCallback != null) {
			successCallback.onResponse(response);
		}
	}
	
	/**
	 * Every path keys the provider by the model's social type. Delete and create send only th and
	 * path; set_value also sends the new value. For social type x, SETNAME writes x into
	 * .../external-identity-provider{x}/name. A null attribute matches no branch and yields
	 * start_query with only th; the id is always 1.
	 */
	private String getBody(){
		String method = "start_query";
		int id = 1;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("th",transHandler);
		if(attribute == SocialAttributes.DELETESOCIALVALUES){
			method = "delete";
			String path = "/tenants/tenant{"+mTenant+"}/services/auxiliary-access-services/guest-access-portal-service{"+mWlanServiceName+
					"}/external-identity-provider{"+RMFSocialSignInModelList.getSocialType()+
					"}";
			params.put("path", path);
		}
		else if(attribute == SocialAttributes.CREATESOCIALVALUES){
			method = "create";
			String path = "/tenants/tenant{"+mTenant+"}/services/auxiliary-access-services/guest-access-portal-service{"+mWlanServiceName+
					"}/external-identity-provider{"+RMFSocialSignInModelList.getSocialType()+
					"}";
			params.put("path", path);
		}

		else if(attribute == SocialAttributes.SETSOURCE){
			method = "set_value";
			String path = "/tenants/tenant{"+mTenant+"}/services/auxiliary-access-services/guest-access-portal-service{"+mWlanServiceName+
					"}/external-identity-provider{"+RMFSocialSignInModelList.getSocialType()+
					"}/source";
			params.put("path", path);
			params.put("value", RMFSocialSignInModelList.getSource());
		}
		else if(attribute == SocialAttributes.SETNAME){
			method = "set_value";
			String path = "/tenants/tenant{"+mTenant+"}/services/auxiliary-access-services/guest-access-portal-service{"+mWlanServiceName+
					"}/external-identity-provider{"+RMFSocialSignInModelList.getSocialType()+
					"}/name";
			params.put("path", path);
			params.put("value", RMFSocialSignInModelList.getSocialType());
		}
		else if(attribute == SocialAttributes.SETAPPID){
			method = "set_value";
			String path = "/tenants/tenant{"+mTenant+"}/services/auxiliary-access-services/guest-access-portal-service{"+mWlanServiceName+
					"}/external-identity-provider{"+RMFSocialSignInModelList.getSocialType()+
					"}/oauth-authentication-service/app-id";
			params.put("path", path);
			params.put("value", RMFSocialSignInModelList.getAppID());
		}
		
		else if(attribute == SocialAttributes.SETAPPSECRET){
			method = "set_value";
			String path = "/tenants/tenant{"+mTenant+"}/services/auxiliary-access-services/guest-access-portal-service{"+mWlanServiceName+
					"}/external-identity-provider{"+RMFSocialSignInModelList.getSocialType()+
					"}/oauth-authentication-service/secret";
			params.put("path", path);
			params.put("value", RMFSocialSignInModelList.getAppSecret());
		}
		
		JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);
        return reqOut.toString();
	}	
}
