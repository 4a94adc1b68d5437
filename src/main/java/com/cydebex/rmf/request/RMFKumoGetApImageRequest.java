/*
 * Describes a GET for an access point's location image, addressed by venue and serial number under
 * /image rather than /api and with no tenant segment. There are no parameters or body. Any reply
 * that reaches handleNetworkResponse is reported to the success callback as true; the image bytes
 * are not carried in this request's result.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.parser.RMFRequestParser;
import com.cydebex.rmf.parser.RMFRequestParserFactory;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.io.File;
import java.util.List;

import org.apache.http.NameValuePair;

public class RMFKumoGetApImageRequest extends RMFApiBaseRequest<Boolean> {

    private String                                  mVenue;
    private String                                  mSerialNumber;
    private RMFAPIBaseResponse.SuccessCallback<Boolean> mResListener;
    private File imageFile;

    public RMFKumoGetApImageRequest(String venue, String serialNumber, RMFAPIBaseResponse.ErrorCallback listener,
                                    Context context, RMFAPIBaseResponse.SuccessCallback<Boolean> resListener) {
        super(listener, context);
        this.mResListener = resListener;
        this.mVenue = venue;
        this.mSerialNumber = serialNumber;
    }

    public String getVenue() {
        return mVenue;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    @Override
    public RMFAPIBaseResponse<Boolean> handleNetworkResponse(RMFHTTPResponse response) {
        RMFRequestParserFactory.getInstance().getParserRequest(RMFRequestParser.Type.RMFAPIMAGE);

        response.getResponseData();
        // The result is true for every reply that reaches this point; the response content is not
        // passed on to the callback.
        return RMFAPIBaseResponse.success(true);

    }

    @Override
    public void notifyResult(Boolean response) {
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    @Override
    public String getUrl() {
        // /image/{venue-id}/{serial-number}/location-image
        return "/image/" + mVenue + "/" + mSerialNumber + "/location-image";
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
        // Together with the null parameters, this means the GET carries nothing beyond its path.
        return null;
    }

}
