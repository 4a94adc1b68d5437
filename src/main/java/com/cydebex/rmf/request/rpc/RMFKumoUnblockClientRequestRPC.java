/*
 * Sends a JSON-RPC run_action that calls the end-user update action of one tenant with a single
 * user entry made of its uuid and reauthorization id. The call carries the inherited transHandler
 * as its transaction. The raw reply body is passed unparsed to the success listener.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.model.RMFBlockCleintListModel;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

import org.apache.http.NameValuePair;

public class RMFKumoUnblockClientRequestRPC
    extends
        RMFApiBaseRequest<String>
{

    private RMFAPIBaseResponse.SuccessCallback<String> resListener;
    private String tenant;
    private String uuID;
    private String reAuthID;
    @SuppressWarnings("unused")
    private RMFBlockCleintListModel blockedModel;

    /**
     * The constructor takes reauthorizationId before uuId; swapping the arguments would send each
     * value under the other key.
     */
    public RMFKumoUnblockClientRequestRPC(String tenant, RMFAPIBaseResponse.ErrorCallback errorCallback, Context context,
            String reAuthorizationId, String uuId, RMFAPIBaseResponse.SuccessCallback<String> successCallback)
    {
        super(errorCallback, context);
        this.tenant = tenant;
        this.reAuthID = reAuthorizationId;
        this.uuID = uuId;
        this.resListener = successCallback;
        this.protocolType = ProtocolType.JSON_RPC;
    }

    public String getTenant()
    {
        return tenant;
    }

    public String getUuid()
    {
        return uuID;
    }

    public String getReauthID()
    {
        return reAuthID;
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
        return getBody();
    }

    private String getBody()
    {
        String method = "run_action";
        int id = 1;
        // getParams builds the action path and arguments; the JSON-RPC id is always 1.
        JSONRPC2Request reqOut = new JSONRPC2Request(method, getParams(), id);
        return reqOut.toString();
    }

    private JSONObject getSelectionArgs()
    {
        // Example: uuid "u1" and reauthorization id "r1" give
        // {"user":[{"uuid":"u1","reauthorization-id":"r1"}]}.
        JSONObject userOject = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject jobject = new JSONObject();
        jobject.put("uuid", uuID);
        jobject.put("reauthorization-id", reAuthID);
        array.add(jobject);
        userOject.put("user", array);
        return userOject;
    }

    private Map<String, Object> getParams()
    {
        Map<String, Object> params = new HashMap<String, Object>();
        // The tenant is placed inside braces as given, so tenant "t1" yields
        // "/rsm:tenants/tenant{t1}/end-user/update".
        String xPath = "/rsm:tenants/tenant{" + tenant + "}/end-user/update";
        params.put("th", transHandler);
        params.put("path", xPath);
        params.put("params", getSelectionArgs());
        return params;
    }

    @Override
    public String getUrl()
    {
        return "/jsonrpc";
    }

    @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response)
    {

        // The body is neither parsed nor checked, so the listener receives whatever text the
        // server returned.
        return RMFAPIBaseResponse.success(response.getResponseData());
    }

    @Override
    public void notifyResult(String response)
    {
        if (resListener != null)
            resListener.onResponse(response);
    }
}
