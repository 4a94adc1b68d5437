/*
 * Runs one operation on a guest-access-portal service under a tenant, and the operation is chosen
 * by the attribute set through setAttribute before the body is built. A null attribute sends
 * create on the service path. The two GET attributes send get_values with a leaf list, and the SET
 * and SOCIALOGIN attributes send set_value on a leaf sub-path, taking the value from
 * RMFSelfSignModel. Only the two GET attributes parse the reply into a list of strings; every
 * other result reaches the success callback as an empty list. getRequestBody always builds a fresh
 * body, even though the request is marked recursive.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFSelfSignedRequestRPC extends RMFApiBaseRequest<ArrayList<String>> {

	private String mTenant;
	private String mWlanServiceName;
	private RMFAPIBaseResponse.SuccessCallback<ArrayList<String>> successCallback;
	private RMFSelfSignModel rmfSelfSignModel;
	/**
	 * Null until setAttribute is called; it decides both the request body and how the reply is
	 * parsed, so it must be set before the body is requested.
	 */
	private selfSignedAttributes attribute;

	public enum selfSignedAttributes {

		GETSMSLOGINCREDENTIALS,
		SETENABLESMS,
		SETCREDENTIALSDURATION,
		GETIDENTITYPROVIDERREF,
		SOCIALOGIN
	}

	public RMFSelfSignedRequestRPC(
			RMFAPIBaseResponse.ErrorCallback errorCallback,
			Context context,
			String tenant,
			String wlanserviceName,
			RMFSelfSignModel rmfSelfSignModel,
			RMFAPIBaseResponse.SuccessCallback<ArrayList<String>> resListener) {

		super(errorCallback, context);
		this.mTenant = tenant;
		this.mWlanServiceName = wlanserviceName;
		this.successCallback = resListener;
		this.protocolType = ProtocolType.JSON_RPC;
		this.rmfSelfSignModel = rmfSelfSignModel;
		// Recursive, but getRequestBody never consults recursiveResponseData.
		isRecursive = true;

	}

	public void setAttribute(selfSignedAttributes attribute) {

		this.attribute = attribute;

	}


	@Override
	public RMFAPIBaseResponse<ArrayList<String>> handleNetworkResponse(RMFHTTPResponse response) {

		RMFAPIBaseResponse<ArrayList<String>> apiResponse;
		ArrayList<String> resultarr = new ArrayList<String>();
		// Only the two GET attributes parse the response. A failed parse of the SMS login read is
		// an error, and so is an identity provider read whose reply has no result object. All
		// other attributes, and an identity provider result without values, return success with
		// the list as filled so far, which may be empty.
		if (attribute == selfSignedAttributes.GETSMSLOGINCREDENTIALS) {

			JSONObject resultObject;
			try {
				resultObject = (new JSONObject(response.getResponseData())).getJSONObject("result");

				if (resultObject != null) {

					// Each element's value becomes a string in reply order, for example
					// [{"value":true},{"value":30}] gives ["true","30"].
					JSONArray results = resultObject.getJSONArray("values");
					for (int i = 0; i < results.length(); i++) {
						String string = results.getJSONObject(i).get("value").toString();
						resultarr.add(string);
					}
				}
				apiResponse = RMFAPIBaseResponse.success(resultarr);

			} catch (JSONException e) {// parsing failed

				apiResponse = RMFAPIBaseResponse.error(new RMFError());
			}

		} else if (attribute == selfSignedAttributes.GETIDENTITYPROVIDERREF) {

			JSONObject resultObject = null;
			try {
				resultObject = ((new JSONObject(response.getResponseData()))).getJSONObject("result");
				if (resultObject != null) {
					JSONArray st = resultObject.getJSONArray("values");
					// Only the first values element is read, and its value is itself an array
					// whose entries are added one by one.
					JSONObject ob = st.getJSONObject(0);
					st = ob.getJSONArray("value");

					for (int i = 0; i < st.length(); i++) {
						resultarr.add(st.getString(i));
					}
				}
				apiResponse = RMFAPIBaseResponse.success(resultarr);

			} catch (JSONException e) {

				// An error reply, or a body that is not JSON, has no result object. A result
				// without values is a portal with no identity providers.
				apiResponse = resultObject != null ? RMFAPIBaseResponse.success(resultarr)
						: RMFAPIBaseResponse.error(new RMFError(e));
			}
		} else {

			apiResponse = RMFAPIBaseResponse.success(resultarr);
		}

		return apiResponse;
	}

	@Override
	public void notifyResult(ArrayList<String> response) {
		if (successCallback != null) {
			successCallback.onResponse(response);
		}
	}

	@Override public String getUrl() {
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

	private String getBody() {

		String body = null;
		Map<String, Object> params = new HashMap<String, Object>();
		String method = "get_values";
		params.put("th", transHandler);
		// Tenant and service name go into braces as given; the SET and SOCIALOGIN cases append a
		// leaf to this path.
		String path = "/tenants/tenant{" + mTenant + "}" + "/services/auxiliary-access-services/guest-access-portal-service{" + mWlanServiceName + "}";
		int id = 1;

		// With no attribute the call is create on the service path itself, carrying only th and
		// path.
		if (attribute == null) {

			method = "create";
		} else {

			switch (attribute) {

				case GETSMSLOGINCREDENTIALS:

					method = "get_values";
					net.minidev.json.JSONArray jsonArray = getSelectionArgs();
					params.put("leafs", jsonArray);

					break;

				case SETENABLESMS:

					method = "set_value";
					path = path + "/enable-sms-login";
					// The value comes from the model, so a SET attribute needs a non-null
					// rmfSelfSignModel.
					params.put("value", rmfSelfSignModel.getEnableSmsLogin());

					break;

				case SETCREDENTIALSDURATION:
					method = "set_value";
					path = path + "/credential-duration";
					params.put("value", rmfSelfSignModel.getCredentialDuration());

					break;

				case GETIDENTITYPROVIDERREF:
					method = "get_values";
					net.minidev.json.JSONArray jsonArray11 = getSelectionArgs();
					params.put("leafs", jsonArray11);

					break;
				case SOCIALOGIN:
					method = "set_value";
					String identityProvider = "";

					ArrayList<String> identityProviderRef = rmfSelfSignModel.getIdentityProviderRef();
					// The refs are joined with a leading space before each one, so ["a","b"] gives
					// " a b" and an empty list gives an empty string.
					if (identityProviderRef.size() > 0) {

						for (int i = 0; i < identityProviderRef.size(); i++) {

							identityProvider = identityProvider + " " + identityProviderRef.get(i);
						}
					}
					path = path + "/identity-provider-ref";
					params.put("value", identityProvider);

					break;
			}
		}

		// Put last so that any leaf suffix added by the switch is included.
		params.put("path", path);

		JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);
		body = reqOut.toString();

		return body;
	}

	/**
	 * Returns null for attributes other than the two GETs; only those cases call it.
	 */
	private net.minidev.json.JSONArray getSelectionArgs() {

		net.minidev.json.JSONArray selectedArgs = null;
		if (attribute == selfSignedAttributes.GETSMSLOGINCREDENTIALS) {

			net.minidev.json.JSONArray jsonArray = new net.minidev.json.JSONArray();
			jsonArray.add("enable-sms-login");
			jsonArray.add("credential-duration");

			selectedArgs = jsonArray;

		} else if (attribute == selfSignedAttributes.GETIDENTITYPROVIDERREF) {

			net.minidev.json.JSONArray jsonArray1 = new net.minidev.json.JSONArray();
			jsonArray1.add("identity-provider-ref");

			selectedArgs = jsonArray1;
		}
		return selectedArgs;
	}

}
