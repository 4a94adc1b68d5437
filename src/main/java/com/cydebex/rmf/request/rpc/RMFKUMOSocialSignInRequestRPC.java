/*
 * Builds a JSON-RPC 2.0 POST body that reads or edits the external identity providers of one
 * guest-access portal service under a tenant. The attribute passed to setAttribute chooses the
 * operation, so setAttribute has to be called before getRequestBody. With no attribute, the body
 * is a get_values call on the portal service itself. Facebook, twitter, linkedin and google each
 * have four operations: set name, set source, create and delete. Results go to the success
 * callback through notifyResult.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.model.RMFSelfSignModel;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class RMFKUMOSocialSignInRequestRPC extends RMFApiBaseRequest<ArrayList<String>> {

	private String mTenant;
	private String mWlanServiceName;
	private RMFAPIBaseResponse.SuccessCallback<ArrayList<String>> successCallback;
	private RMFSelfSignModel rmfSelfSignModel;
	/**
	 * Selected operation. It stays null until setAttribute is called, which leaves the request as
	 * a plain get_values read.
	 */
	private socialSignedAttributes attribute;

	/**
	 * 
	 * @param error
	 *            Error listener used to get errors as a callback
	 * @param context
	 *            context of your activity
	 * @param resListener
	 *            It is the listener used to get the response
	 */
	public RMFKUMOSocialSignInRequestRPC(RMFAPIBaseResponse.ErrorCallback error, Context context,
			String tenant, String wlanServiceName,
			RMFSelfSignModel rmfSelfSignModel, RMFAPIBaseResponse.SuccessCallback<ArrayList<String>> resListener) {
		super(error, context);
		this.mTenant = tenant;
		this.mWlanServiceName = wlanServiceName;
		this.successCallback = resListener;
		protocolType = RMFApiBaseRequest.ProtocolType.JSON_RPC;
		this.rmfSelfSignModel = rmfSelfSignModel;
		isRecursive=true;
	}

	public void setAttribute(socialSignedAttributes attribute) {
		this.attribute = attribute;
	}

	/**
	 * Enum having various types of Social Signed attributes
	 */
	public enum socialSignedAttributes {
		/**
		 * SETEXTSOURCE and SOCIALOGIN have no case in getRequestBody, so they produce the same
		 * get_values read as a null attribute.
		 */
		SETEXTSOURCE, SETGOOGLEPLUSNAME, SETLINKEDINNAME, SETTWITTERNAME, SETFBNAME, SOCIALOGIN, 
		SETFBSOURCE, SETTWITTERSOURCE, SETLINKEDINSOURCE, SETGOOGLEPLUSSOURCE, CREATEGOOGLEPLUSSIGNIN,
		CREATELINKEDINSIGNIN, CREATETWITTERSIGNIN, CREATEFBSIGNIN, DELETEGOOGLEPLUSSIGNIN,
		DELETELINKEDINSIGNIN, DELETETWITTERSIGNIN, DELETEFBSIGNIN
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
		String jsonString;
		String path;
		// Defaults used when no case below overrides them. The request id is fixed at 1, and the
		// "th" parameter carries the inherited transHandler.
		String method = "get_values";
		int id = 1;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("th", transHandler);

		// Base path keyed by tenant and service name in braces, e.g. tenant "t1" and service "s1"
		// give
		// "/tenants/tenant{t1}/services/auxiliary-access-services/guest-access-portal-service{s1}".
		path = "/tenants/tenant{" + mTenant + "}"
				+ "/services/auxiliary-access-services/guest-access-portal-service{" + mWlanServiceName
				+ "}";

		if (attribute != null) {
			switch (attribute) {
			// Name cases call set_value on the provider's name leaf with the provider key itself,
			// e.g. SETFBNAME sets ".../external-identity-provider{facebook}/name" to "facebook".
			case SETFBNAME:
				method = "set_value";
				path += "/external-identity-provider{facebook}/name";
				params.put("value", "facebook");
				break;
			case SETTWITTERNAME:
				method = "set_value";
				path += "/external-identity-provider{twitter}/name";
				params.put("value", "twitter");
				break;
			case SETLINKEDINNAME:
				method = "set_value";
				path += "/external-identity-provider{linkedin}/name";
				params.put("value", "linkedin");
				break;
			case SETGOOGLEPLUSNAME:
				method = "set_value";
				path += "/external-identity-provider{google}/name";
				params.put("value", "google");
				break;

			// Source cases call set_value on the provider's source leaf, writing the same fixed
			// source string for all four providers.
			case SETFBSOURCE:
				method = "set_value";
				path += "/external-identity-provider{facebook}/source";
				params.put("value", "ruckus");
				break;
			case SETTWITTERSOURCE:
				method = "set_value";
				path += "/external-identity-provider{twitter}/source";
				params.put("value", "ruckus");
				break;
			case SETLINKEDINSOURCE:
				method = "set_value";
				path += "/external-identity-provider{linkedin}/source";
				params.put("value", "ruckus");
				break;
			case SETGOOGLEPLUSSOURCE:
				method = "set_value";
				path += "/external-identity-provider{google}/source";
				params.put("value", "ruckus");
				break;

			// each of the following cases appends a single provider segment
			case CREATEFBSIGNIN:
				// Create and delete cases send no "value" parameter; the path alone names the
				// provider entry to add or remove.
				method = "create";
				path += "/external-identity-provider{facebook}";
				break;
			case CREATETWITTERSIGNIN:
				method = "create";
				path += "/external-identity-provider{twitter}";
				break;
			case CREATELINKEDINSIGNIN:
				method = "create";
				path += "/external-identity-provider{linkedin}";
				break;
			case CREATEGOOGLEPLUSSIGNIN:
				method = "create";
				path += "/external-identity-provider{google}";
				break;
			case DELETEFBSIGNIN:
				method = "delete";
				path += "/external-identity-provider{facebook}";
				break;
			case DELETETWITTERSIGNIN:
				method = "delete";
				path += "/external-identity-provider{twitter}";
				break;
			case DELETELINKEDINSIGNIN:
				method = "delete";
				path += "/external-identity-provider{linkedin}";
				break;
			case DELETEGOOGLEPLUSSIGNIN:
				method = "delete";
				path += "/external-identity-provider{google}";
				break;

			default:
				break;
			}
		}

		// The path is added after the switch so that the case-specific suffix is included.
		// JSONRPC2Request then serialises method, params and id as one JSON-RPC 2.0 request
		// string.
		params.put("path", path);
		JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);
		jsonString = reqOut.toString();

		return jsonString;
	}

	@Override
	public RMFAPIBaseResponse<ArrayList<String>> handleNetworkResponse(
			RMFHTTPResponse response) {

		return null;
	}
	
	@Override
	public void notifyResult(ArrayList<String> response) {
		if (successCallback != null) {
			successCallback.onResponse(response);
		}
	}


}
