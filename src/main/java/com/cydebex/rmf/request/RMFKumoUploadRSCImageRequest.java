/*
 * Uploads an installation picture for one access point as a JSON POST. getRequestBody wraps the
 * image data string as {"image":{"data":...}}. The URL joins the caller's base URL with the
 * tenant, venue and serial. The raw response text goes to the success callback, and a null
 * response body becomes an error carrying a new RMFError.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFKumoUploadRSCImageRequest extends RMFApiBaseRequest<String> {
    private String venue;
    private String apSerialNumber;
    private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
    /**
     * Held alongside the Context already passed to the superclass; only the constructor writes it.
     */
    private Context context;
    private String imageData ;
    private String tenant;
    private String baseURL;
	public RMFKumoUploadRSCImageRequest(String tenant, String venue, String imageData, String baseURL,
										String apSerialNumber, RMFAPIBaseResponse.ErrorCallback errorCallback,
										RMFAPIBaseResponse.SuccessCallback<String> resListener, Context context) {
		super(errorCallback, context);
		this.context = context;
		this.imageData = imageData;
		this.apSerialNumber = apSerialNumber;
		this.tenant = tenant;
		this.baseURL = baseURL;
		this.venue = venue;
		this.mResListener = resListener;
	}

    public String getApSerialNumber() {
        return apSerialNumber;
    }

    public String getVenue() {
        return venue;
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
        // With imageData "abc" the body is {"image":{"data":"abc"}}.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonObjectData = new JSONObject();
            jsonObjectData.put("data", imageData);
            jsonObject.put("image", jsonObjectData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
	}

@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {

        String str = response.getResponseData();
        // The body is passed on unparsed, so callers get exactly the server's text.
        if (response.getResponseData() != null) {
            return RMFAPIBaseResponse.success(str);
        }
        return RMFAPIBaseResponse.error(new RMFError());
	}

	@Override
	public void notifyResult(String response) {
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

    @Override
	public String getUrl() {

        // For tenant "t1", venue "v1" and serial "S1", the part after baseURL is
        // "/tenants/tenant/t1/venues/venue/v1/aps/ap/S1/installation-picture/upload"; none of
        // these values is encoded.
        return baseURL+"/tenants/tenant/"+ tenant + "/venues/venue/" + venue + "/aps/ap/" + apSerialNumber +"/installation-picture/upload";			
	}

}
