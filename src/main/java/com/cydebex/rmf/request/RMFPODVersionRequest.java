/*
 * Queries the software version reported by the server with a GET to baseURL +
 * "/system-services/version-info", and sets the inherited ignoreNetworkHeaders flag. The reply is
 * read for the "kumo-repo" and "kumo-build" keys to build a PODversion. notifyResult passes that
 * PODversion to the success callback.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.model.PODversion;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *	this class is used to get the software version in POD 
 *
 *POD- public operator deployment 
 *
 */
public class RMFPODVersionRequest extends RMFApiBaseRequest<PODversion> {

	
	  private RMFAPIBaseResponse.SuccessCallback<PODversion> mResListener;
      private Context context;
      /**
       * The constructor keeps its own references to the context and the error callback, as well as
       * passing them to the superclass.
       */
      private RMFAPIBaseResponse.ErrorCallback listener;
      private String baseURL;

      public RMFPODVersionRequest(String baseURL, RMFAPIBaseResponse.ErrorCallback listener, Context context,RMFAPIBaseResponse.SuccessCallback<PODversion> resListener) {
		super(listener, context);
		this.mResListener = resListener;
		this.context = context;
		this.listener = listener;
		this.baseURL = baseURL;
		ignoreNetworkHeaders = true;
		
	}
	@Override
	public String getUrl() {
		return baseURL+ "/system-services/version-info";
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.GET;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return null;
	}

	@Override
	public String getRequestBody() {
		return null;
	}

	@Override
	public RMFAPIBaseResponse<PODversion> handleNetworkResponse(RMFHTTPResponse response) {
		PODversion podVersion = null;
		try {
			JSONObject obj = new JSONObject(response.getResponseData().toString());

			// Both keys must be present. If either is missing, or the body is not valid JSON,
			// podVersion stays null and is still returned as success, so the callback can receive
			// null.
			if(obj.has("kumo-repo") && obj.has("kumo-build"))
			{
				podVersion= new PODversion(obj.getString("kumo-repo"),  obj.getString("kumo-build")) ;
				return RMFAPIBaseResponse.success(podVersion);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return RMFAPIBaseResponse.success(podVersion);

	}

	@Override
	public void notifyResult(PODversion response) {
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

}
