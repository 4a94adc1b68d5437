package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.configuration.RMFConfiguration;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFConfigModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAWSKeysModel;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the app's AWS keys as JSON ({"secretKey": .., "secretAccessKey": ..}, both
 * RSA-encrypted) with a GET of AWS_KEYS_PATH on the configured config-url. Unlike the controller
 * requests it sends no XML body and no engine headers.
 */
public class RMFUnleashedGetAWSKeysRequest extends RMFApiBaseRequest<RMFUnleashedAWSKeysModel> {

    public static final String AWS_KEYS_PATH = "/awskeys";

    private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAWSKeysModel> mResListener;
    private List<NameValuePair> list = null;

    public RMFUnleashedGetAWSKeysRequest(RMFAPIBaseResponse.ErrorCallback errorCallback,
                                         RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAWSKeysModel> resListener, Context context) {
        super(errorCallback, context);
        mResListener = resListener;
        ignoreNetworkHeaders = true;
    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.GET;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return list;
    }

    @Override
    public String getRequestBody() {
        return null;
    }

    /**
     * Read when the request runs; before the configuration is loaded the path alone is returned.
     */
    @Override
    public String getUrl() {
        RMFConfigModel model = RMFConfiguration.getInstance().getRMFConfigModel();
        return (model != null && model.getConfigUrl() != null ? model.getConfigUrl() : "") + AWS_KEYS_PATH;
    }

    /**
     * Malformed JSON gives null, which the caller treats like missing keys.
     */
    @Override
    public RMFAPIBaseResponse<RMFUnleashedAWSKeysModel> handleNetworkResponse(RMFHTTPResponse response) {
        RMFUnleashedAWSKeysModel keys = null;
        try {
            JSONObject jsonObj = new JSONObject(response.getResponseData());
            keys = new RMFUnleashedAWSKeysModel();
            keys.secretKey = jsonObj.optString("secretKey");
            keys.secretAccessKey = jsonObj.optString("secretAccessKey");
        } catch (JSONException e) {
            RMFLogger.getInstance().error("AWS keys reply not read : " + e.getMessage());
        }
        return RMFAPIBaseResponse.success(keys);
    }

    @Override
    public void notifyResult(RMFUnleashedAWSKeysModel response) {
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }
}
