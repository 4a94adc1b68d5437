/*
 * Fetches customer data with a GET to a URL the caller supplies in full. It sends no body and no
 * parameters. The JSON reply is read by parse into a LennarData holding id, apkey and ssid. A
 * reply that is not valid JSON becomes an error result, and a parsed object goes to the success
 * callback.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.LennarData;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFUnleashedGetCustomerDataRequest extends RMFApiBaseRequest<LennarData> {
    private String baseURL;
    private RMFAPIBaseResponse.SuccessCallback<LennarData> mResListener;
    private List<NameValuePair> list = null;
    private String idToken;

    public RMFUnleashedGetCustomerDataRequest(Context context, RMFAPIBaseResponse.ErrorCallback errorCallback,
                                              RMFAPIBaseResponse.SuccessCallback<LennarData> resListener, String idToekn, String baseURLLocal) {
        super(errorCallback, context);
        mResListener = resListener;
        idToken = idToekn;
        baseURL = baseURLLocal;
    }


    /**
     * Leaves baseURL and the success listener null, so getUrl returns null and notifyResult
     * delivers nothing.
     */
    public RMFUnleashedGetCustomerDataRequest(RMFAPIBaseResponse.ErrorCallback errorCallback, Context context) {
        super(errorCallback, context);
    }


    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.GET;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        // Nothing in this class assigns list, so this returns null.
        return list;
    }

    @Override
    public String getRequestBody() {
        return null;
    }

    @Override
    public RMFAPIBaseResponse<LennarData> handleNetworkResponse(RMFHTTPResponse response) {
        // No status code is checked. A body that parse cannot read is an error.
        LennarData lennarData = parse(response.getResponseData());
        return lennarData != null ? RMFAPIBaseResponse.success(lennarData) : RMFAPIBaseResponse.error(new RMFError());
    }

    @Override
    public void notifyResult(LennarData response) {
        if (mResListener != null) {
            // There is no error fallback: without a success listener a parsed result is dropped.
            mResListener.onResponse(response);
        }
    }

    @Override
    public final String getUrl() {
        // baseURL is used as the complete URL; nothing is appended, unlike the other requests.
        return baseURL;
    }


    /**
     * Malformed JSON is logged and gives null. Keys missing from valid JSON come back as empty
     * strings from optString.
     */
    public LennarData parse(String data) {
        LennarData lennarData = new LennarData();
        try {

            JSONObject jsonObj = new JSONObject(data);

            // For example, {"id":"7"} yields id "7" with apkey and ssid both "".
            lennarData.setId(jsonObj.optString("id"));
            lennarData.setApkey(jsonObj.optString("apkey"));
            lennarData.setSsid(jsonObj.optString("ssid"));

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return lennarData;
    }


}
