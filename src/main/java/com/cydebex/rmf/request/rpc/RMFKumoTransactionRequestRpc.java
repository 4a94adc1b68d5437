/*
 * Builds JSON-RPC bodies that open or delete a transaction on the running database, and reads the
 * transaction handle from the reply. The TransactionType given to the constructor picks the
 * method. READ and READ_WRITE open a transaction in the matching mode, while DELETE closes the one
 * named by the inherited transHandler. On success, the "th" string of the result goes to the
 * success listener through notifyResult.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFKumoTransactionRequestRpc
    extends
        RMFApiBaseRequest<String>
{

    private RMFAPIBaseResponse.SuccessCallback<String> mResListener;

    public RMFKumoTransactionRequestRpc(RMFAPIBaseResponse.ErrorCallback listener, Context context,
            RMFAPIBaseResponse.SuccessCallback<String> resListener, TransactionType type)
    {
        super(listener, context);
        this.mResListener = resListener;
        this.protocolType = ProtocolType.JSON_RPC;
        this.type = type;
    }

    @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response)
    {
        String jsonData = response.getResponseData();
        RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
        RMFAPIBaseResponse<String> result = null;
        try
        {
            JSONObject jsonObj = new JSONObject(jsonData);
            // getRPCResult pulls the result object out of the reply; a null return means no usable
            // result.
            JSONObject jsonObject = rmfKUMOHelper.getRPCResult(jsonObj);
            String transactionHeader = null;
            if (jsonObject != null)
            {
                // optString returns an empty string rather than null when "th" is missing, so only
                // a null result object leads to the error branch below.
                transactionHeader = jsonObject.optString("th");
            }
            if (transactionHeader != null)
            {
                result = RMFAPIBaseResponse.success(transactionHeader);
            } else
            {
                RMFError error = new RMFError("Unable to read transaction");
                result = RMFAPIBaseResponse.error(error);
            }

        }
        catch (JSONException error)
        {
            // A reply that cannot be parsed as a JSON object ends up here and is returned at once
            // as an error.
            RMFError rmfError = new RMFError(error);
            return RMFAPIBaseResponse.error(rmfError); // Return here since there
            // is an error
        }
        return result;
    }

    @Override
    public String getUrl()
    {
        return "/jsonrpc";
    }

    @Override
    public int getRequestEndPoint()
    {
        return RMFApiEndPoint.POST;
    }

    @Override
    public List<NameValuePair> getRequestParams()
    {
        return null;
    }

    @Override
    public String getRequestBody()
    {
        String method = null;
        Map<String, Object> params = null;

        // type comes from the constructor and must not be null, since switching on a null enum
        // throws NullPointerException.
        switch (this.type)
        {
            case READ:
                method = this.readTransactionMethod;
                params = new HashMap<String, Object>();
                // Both opening types target the "running" database and differ only in method name
                // and mode.
                params.put("db", "running");
                params.put("mode", this.readTransactionMode);
                break;
            case READ_WRITE:
                method = this.readWriteTransactionMethod;
                params = new HashMap<String, Object>();
                params.put("db", "running");
                params.put("mode", this.readWriteTransactionMode);
                break;
            case DELETE:
                method = "delete_trans";
                params = new HashMap<String, Object>();
                // DELETE needs the handle of an earlier transaction in transHandler and sends no
                // db or mode.
                params.put("th", this.transHandler);
                break;
        }

        // Every transaction request uses JSON-RPC id 1.
        int id = 1;

        JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);

        return reqOut.toString();
    }

    private TransactionType type;

    /**
     * Method and mode names sent for the two opening types; nothing in this class changes them
     * after construction.
     */
    private String readWriteTransactionMethod = "new_trans";
    private String readTransactionMethod = "new_read_trans";
    private String readWriteTransactionMode = "read_write";
    private String readTransactionMode = "read";

    public enum TransactionType
    {
        READ, READ_WRITE, DELETE
    }

    @Override
    public void notifyResult(String response)
    {
        if (this.mResListener != null)
        {
            this.mResListener.onResponse(response);
        }
    }

}
