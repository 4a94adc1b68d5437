/*
 * Sends one JSON-RPC call on the current transaction, commit, validate_commit or
 * clear_validate_lock, chosen by the CommitType given to the constructor. Each call carries only
 * the base class's transHandler as th, and the response text is passed unparsed to the success
 * callback.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * JSON-RPC request that commits, validates a commit of, or clears the
 * validate lock of the current transaction.
 */
public class RMFKumoCommitRequestRpc extends RMFApiBaseRequest<String> {

    private RMFAPIBaseResponse.SuccessCallback<String> mResListener;

    private CommitType type;

    /**
     * Request for commit
     * @param listener Error callback
     * @param context Context
     * @param resListener Success callback
     * @param type Commit Type
     */
    public RMFKumoCommitRequestRpc(RMFAPIBaseResponse.ErrorCallback listener, Context context,
            RMFAPIBaseResponse.SuccessCallback<String> resListener, CommitType type) {
        super(listener, context);
        this.mResListener = resListener;
        this.protocolType = ProtocolType.JSON_RPC;
        this.type = type;

    }

    @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(
            RMFHTTPResponse response) {
        // Returns the response body exactly as received, with no parsing or error check.
        return RMFAPIBaseResponse.success(response.getResponseData());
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
        String method = null;
        Map<String, Object> params = null;
        // type must be non-null, since switching on a null enum throws NullPointerException. The
        // three cases build the same one-entry params map and differ only in the method name.
        switch (type) {
        case COMMIT:
            method = "commit";
            params = new HashMap<String, Object>();
            params.put("th", this.transHandler);
            break;

        case VALIDATE_COMMIT:
            method = "validate_commit";
            params = new HashMap<String, Object>();
            params.put("th", this.transHandler);
            break;

        case CLEAR_VALIDATE_LOCK:
            method = "clear_validate_lock";
            params = new HashMap<String, Object>();
            params.put("th", this.transHandler);
            break;

        default:
            break;
        }

        // The JSON-RPC id is fixed at 1.
        int id = 1;
        JSONRPC2Request reqOut = new JSONRPC2Request(method, params,
                Integer.valueOf(id));

        return reqOut.toString();
    }

    @Override
    public void notifyResult(String response) {
        // With a null success callback the response is dropped without notice.
        if (mResListener != null)
            mResListener.onResponse(response);

    }

    /**
     * Each constant maps to the JSON-RPC method of the same name in lowercase with underscores, as
     * chosen in getRequestBody.
     */
    public enum CommitType {
        COMMIT, VALIDATE_COMMIT, CLEAR_VALIDATE_LOCK
    }
}
