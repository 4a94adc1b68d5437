/*
 * Builds JSON-RPC calls that read or edit the external identity providers of one guest access
 * portal service under a tenant, and turns the reply into a list of social sign-in models. The
 * constructor fixes the tenant, service name, model and attribute. getRequestBody chooses between
 * a body made from recursiveResponseData and the body getBody builds for the attribute.
 * handleNetworkResponse parses the reply only for GETSOCIALSIGNVALUES; for every other attribute
 * it wraps the raw reply text. notifyResult hands the list to the success callback when one was
 * given.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.model.RMFSocialSignInModel;
import com.cydebex.rmf.request.rpc.RMFKumoAccountInfoRequestRpc;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.rmf.utils.RMFConstants;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFSocialSignGetRequestRPC extends RMFApiBaseRequest<ArrayList<RMFSocialSignInModel>>{
	
	/**
	 * Each value picks the RPC method and path in getBody and decides whether
	 * handleNetworkResponse parses the reply. Only GETSOCIALSIGNVALUES reads; the rest edit one
	 * provider entry.
	 */
	public enum SocialAttributes{
		GETSOCIALSIGNVALUES,
		DELETESOCIALVALUES,
		CREATESOCIALVALUES,
		SETSOURCE,
		SETAPPID,
		SETAPPSECRET
	}
	
	private String mTenant , mWlanServiceName;
	/**
	 * Holds one model, not a list. Its social type, source, app ID and secret feed the edit paths
	 * and set_value values, so it must be non-null for every attribute except GETSOCIALSIGNVALUES.
	 */
	private RMFSocialSignInModel RMFSocialSignInModelList;
    private RMFAPIBaseResponse.SuccessCallback<ArrayList<RMFSocialSignInModel>> successCallback;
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
	
	public RMFSocialSignGetRequestRPC(RMFAPIBaseResponse.ErrorCallback listener, Context context,String mTenant,String mWlanServiceName , RMFSocialSignInModel RMFSocialSignInModel,
			RMFAPIBaseResponse.SuccessCallback<ArrayList<RMFSocialSignInModel>> resListener,SocialAttributes attribute) {
		super(listener, context);
		this.mTenant = mTenant;
		this.mWlanServiceName = mWlanServiceName;
		this.successCallback = resListener;
		this.RMFSocialSignInModelList = RMFSocialSignInModel;
		this.attribute = attribute;
		// Only a read is marked recursive, and only here; calling setAttribute afterwards leaves
		// isRecursive as it was.
		if(this.attribute == SocialAttributes.GETSOCIALSIGNVALUES)
			this.isRecursive = true;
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
		// When recursiveResponseData is present, RMFKUMOHelper.returnRunQueryBody builds the body
		// from it, in place of the start_query or edit call that getBody would produce.
		if(recursiveResponseData!= null){
			rmfKUMOHelper = new RMFKUMOHelper();
			body = rmfKUMOHelper.returnRunQueryBody(recursiveResponseData).toString();
		}else{
			body = getBody();
		}
		return body;
	}
	
	@Override
	public RMFAPIBaseResponse<ArrayList<RMFSocialSignInModel>> handleNetworkResponse(RMFHTTPResponse response) {
		int i;
		ArrayList<RMFSocialSignInModel> resultarr = new ArrayList<RMFSocialSignInModel>();
		if(attribute == SocialAttributes.GETSOCIALSIGNVALUES){
				JSONObject jsonObj = null;
				JSONArray jsonArray = null;
				// A JSONException is caught and dropped, so the result is still a success holding
				// whatever entries were built before the failure, which is an empty list if the
				// reply itself could not be parsed.
				try {
					jsonObj = new JSONObject(response.getResponseData());
					// The rows sit in result.results. optJSONArray yields null when results is
					// missing, but a missing result object throws and leaves the list empty.
					jsonArray = jsonObj.getJSONObject("result").optJSONArray("results");
//					Empty data to populate json data in the respective order
					for(i = 0; i < 4 ; i++){
						RMFSocialSignInModel values = new RMFSocialSignInModel();
						values.setSource("ruckus");
						values.setSocialType(RMFConstants.SOCIAL_MEDIA_VALUES[i]);
						values.setAppID("");
						values.setAppSecret("");
						values.setEnabled(false);
						values.setEntryNew(true);
						resultarr.add(i, values);
					}
					if(jsonArray!=null && jsonArray.length() > 0){
						// Each row is an array in the selection order: source, name, app ID,
						// secret. The name, compared ignoring case, decides the slot: facebook 0,
						// twitter 1, linkedin 2, google 3. Other names are skipped, and a later
						// row with the same name replaces an earlier one. For example, a row ["s",
						// "Twitter", "id", "sec"] puts an enabled, not-new entry with those values
						// in slot 1.
						for(i = 0; i < jsonArray.length() ; i++){
							if(jsonArray.getJSONArray(i).get(1).toString().equalsIgnoreCase("facebook")){
								RMFSocialSignInModel values = new RMFSocialSignInModel();
								values.setSource(jsonArray.getJSONArray(i).get(0).toString());
								values.setSocialType(jsonArray.getJSONArray(i).get(1).toString());
								values.setAppID(jsonArray.getJSONArray(i).get(2).toString());
								values.setAppSecret(jsonArray.getJSONArray(i).get(3).toString());
								values.setEnabled(true);
								values.setEntryNew(false);
								resultarr.set(0, values);
							}if(jsonArray.getJSONArray(i).get(1).toString().equalsIgnoreCase("twitter")){
								RMFSocialSignInModel values = new RMFSocialSignInModel();
								values.setSource(jsonArray.getJSONArray(i).get(0).toString());
								values.setSocialType(jsonArray.getJSONArray(i).get(1).toString());
								values.setAppID(jsonArray.getJSONArray(i).get(2).toString());
								values.setAppSecret(jsonArray.getJSONArray(i).get(3).toString());
								values.setEnabled(true);
								values.setEntryNew(false);
								resultarr.set(1, values);
							}if(jsonArray.getJSONArray(i).get(1).toString().equalsIgnoreCase("linkedin")){
								RMFSocialSignInModel values = new RMFSocialSignInModel();
								values.setSource(jsonArray.getJSONArray(i).get(0).toString());
								values.setSocialType(jsonArray.getJSONArray(i).get(1).toString());
								values.setAppID(jsonArray.getJSONArray(i).get(2).toString());
								values.setAppSecret(jsonArray.getJSONArray(i).get(3).toString());
								values.setEnabled(true);
								values.setEntryNew(false);
								resultarr.set(2, values);
							}if(jsonArray.getJSONArray(i).get(1).toString().equalsIgnoreCase("google")){
								RMFSocialSignInModel values = new RMFSocialSignInModel();
								values.setSource(jsonArray.getJSONArray(i).get(0).toString());
								values.setSocialType(jsonArray.getJSONArray(i).get(1).toString());
								values.setAppID(jsonArray.getJSONArray(i).get(2).toString());
								values.setAppSecret(jsonArray.getJSONArray(i).get(3).toString());
								values.setEnabled(true);
								values.setEntryNew(false);
								resultarr.set(3, values);
							}
						}
					}
				} catch (JSONException e) {
					 
				}
				}
		else{
			// Edit attributes return a single model whose message is the raw reply text.
			RMFSocialSignInModel values = new RMFSocialSignInModel();
			values.setMessage(response.getResponseData());
			resultarr.add(values);
			}
					return RMFAPIBaseResponse.success(resultarr);
	}

	@Override
	public  void notifyResult(ArrayList<RMFSocialSignInModel> response) {
			if (successCallback != null) {
			successCallback.onResponse(response);
		}
	}
	
	/**
	 * Builds the JSON-RPC request, always with id 1 and the th param taken from transHandler. For
	 * GETSOCIALSIGNVALUES it is a start_query over an XPath, with the tenant passed through
	 * xpathLiteral and the service name placed inside single quotes. Edit attributes use delete,
	 * create or set_value with a path whose list keys sit in braces. A null attribute matches no
	 * branch and yields start_query with only th.
	 */
	private String getBody(){
		String method = "start_query";
		int id = 1;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("th",transHandler);
		if(attribute == SocialAttributes.GETSOCIALSIGNVALUES){
			params.put("result_as", "string");
			params.put("selection", getSelectionArgs());
			String path = "/tenants/tenant[name/text()="+RMFKumoAccountInfoRequestRpc.xpathLiteral(mTenant)+
					"]/services/auxiliary-access-services/guest-access-portal-service[name/text()='"+mWlanServiceName+
					"']/external-identity-provider";
			params.put("xpath_expr", path);
		}
		else if(attribute == SocialAttributes.DELETESOCIALVALUES){
			// Delete keys the provider by social type, while create and the set_value branches
			// below key it by source.
			method = "delete";
			String path = "/tenants/tenant{"+mTenant+"}/services/auxiliary-access-services/guest-access-portal-service{"+mWlanServiceName+
					"}/external-identity-provider{"+RMFSocialSignInModelList.getSocialType()+
					"}";
			params.put("path", path);
		}
		else if(attribute == SocialAttributes.CREATESOCIALVALUES){
			method = "create";
			String path = "/tenants/tenant{"+mTenant+"}/services/auxiliary-access-services/guest-access-portal-service{"+mWlanServiceName+
					"}/external-identity-provider{"+RMFSocialSignInModelList.getSource()+
					"}";
			params.put("path", path);
		}

		else if(attribute == SocialAttributes.SETSOURCE){
			// For tenant t1, service g and source s, the path is
			// /tenants/tenant{t1}/services/auxiliary-access-services/guest-access-portal-service{g}/external-identity-provider{s}/source,
			// and the value written is also s.
			method = "set_value";
			String path = "/tenants/tenant{"+mTenant+"}/services/auxiliary-access-services/guest-access-portal-service{"+mWlanServiceName+
					"}/external-identity-provider{"+RMFSocialSignInModelList.getSource()+
					"}/source";
			params.put("path", path);
			params.put("value", RMFSocialSignInModelList.getSource());
		}
		else if(attribute == SocialAttributes.SETAPPID){
			method = "set_value";
			String path = "/tenants/tenant{"+mTenant+"}/services/auxiliary-access-services/guest-access-portal-service{"+mWlanServiceName+
					"}/external-identity-provider{"+RMFSocialSignInModelList.getSource()+
					"}/oauth-authentication-service/app-id";
			params.put("path", path);
			params.put("value", RMFSocialSignInModelList.getAppID());
		}
		
		else if(attribute == SocialAttributes.SETAPPSECRET){
			method = "set_value";
			String path = "/tenants/tenant{"+mTenant+"}/services/auxiliary-access-services/guest-access-portal-service{"+mWlanServiceName+
					"}/external-identity-provider{"+RMFSocialSignInModelList.getSource()+
					"}/oauth-authentication-service/secret";
			params.put("path", path);
			params.put("value", RMFSocialSignInModelList.getAppSecret());
		}
		
		JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);
        return reqOut.toString();
	}
	
	@SuppressWarnings("unchecked")
	private net.minidev.json.JSONArray getSelectionArgs() {
		net.minidev.json.JSONArray array = null;
		if(attribute == SocialAttributes.GETSOCIALSIGNVALUES){ 			
			 array = new net.minidev.json.JSONArray();
			 array.add("source");
			 array.add("name");
			 array.add("oauth-authentication-service/app-id");
			 array.add("oauth-authentication-service/secret");
		}
			return array;
	}
		
}
