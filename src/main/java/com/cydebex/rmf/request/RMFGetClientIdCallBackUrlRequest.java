package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFClientIDModel;
import com.cydebex.rmf.parser.RMFClientIdParser;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class RMFGetClientIdCallBackUrlRequest.
 */
public class RMFGetClientIdCallBackUrlRequest extends RMFApiBaseRequest<RMFClientIDModel> {

	
	private RMFAPIBaseResponse.SuccessCallback<RMFClientIDModel> mResListener;

	/**
	 * Instantiates a new RMFGetClientIdCallBackUrl request.
	 *
	 * @param listener the listener
	 * @param context the context
	 * @param resListener the resListener
	 */
    public RMFGetClientIdCallBackUrlRequest(RMFAPIBaseResponse.ErrorCallback listener, Context context,
    		RMFAPIBaseResponse.SuccessCallback<RMFClientIDModel> resListener) {
		super(listener, context);
		mResListener=resListener;
	}
    
    @Override
    public RMFAPIBaseResponse<RMFClientIDModel> handleNetworkResponse(RMFHTTPResponse response) {
    
		// Decodes the raw bytes with the platform default charset, then expects the whole body to
		// be one JSON object.
		String parsed = new String(response.getResponseData());

		RMFClientIDModel clientIDModel = null;
		try {
			JSONObject jsonObject = new JSONObject(parsed);

			clientIDModel = new RMFClientIdParser().parse(jsonObject, null);		
			
		} catch (JSONException e) {

			// A body that is not a JSON object is an error, so the login is not sent without its
			// client ID.
			return RMFAPIBaseResponse.error(new RMFError(e));
		}
		
		
		return RMFAPIBaseResponse.success(clientIDModel);
		
	}
	
    /* (non-Javadoc)
     * @see com.cydebex.rmf.request.RMFApiBaseRequest#getUrl()
     */
    @Override
	public String getUrl() {
    	// Relative path with no base URL prefixed, unlike the floor plan request.
    	return"/login.conf.json";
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

	@Override
	public void notifyResult(RMFClientIDModel response) {
		// A null success callback is allowed; the result is then dropped.
		if(mResListener!=null) mResListener.onResponse(response);

	}

	
	/* (non-Javadoc)
	 * @see com.cydebex.rmf.request.RMFApiBaseRequest#getRequestBody()
	 */
	@Override
	public String getRequestBody() {
		return null;
	}
}
