/*
 * Reads the timezone setting of one venue with a JSON-RPC get_value call and passes it as a string
 * to the success listener. The read carries the inherited transHandler as its transaction. The
 * result's "value" becomes the response. A reply that cannot be read as JSON yields an error
 * instead.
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

public class RMFKumoVenueTimeZoneRpc
    extends
        RMFApiBaseRequest<String>
{

    private String tenant;
    private String venue;
    private RMFAPIBaseResponse.SuccessCallback<String> mResListener;

    public RMFKumoVenueTimeZoneRpc(String tenant, String venue, RMFAPIBaseResponse.ErrorCallback listener,
            Context context, RMFAPIBaseResponse.SuccessCallback<String> resListener)
    {
        super(listener, context);
        this.tenant = tenant;
        this.venue = venue;
        this.mResListener = resListener;
        this.protocolType = ProtocolType.JSON_RPC;
    }

    public String getVenue()
    {
        return venue;
    }

    public String getTenant()
    {
        return tenant;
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
            // getRPCResult extracts the result object; when it returns null, the response is an
            // empty string rather than an error.
            JSONObject jsonObject = rmfKUMOHelper.getRPCResult(jsonObj);
            String timeZone = "";
            if (jsonObject != null)
                timeZone = jsonObject.getString("value");

            result = RMFAPIBaseResponse.success(timeZone);

        }
        // Catch any JSON parsing errors
        catch (JSONException error)
        {
            // Wraps the parsing exception in an RMFError and returns at once, so result is never
            // used on this path.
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
        String method = "get_value";
        int id = 1;
        // The JSON-RPC id is always 1.
        JSONRPC2Request reqOut = new JSONRPC2Request(method, getParams(), id);
        return reqOut.toString();
    }

    private Map<String, Object> getParams()
    {
        Map<String, Object> params = new HashMap<String, Object>();
        // Tenant and venue are placed inside braces as given, so tenant "t1" and venue "v1" give
        // "/tenants/tenant{t1}/venues/venue{v1}/timezone".
        String xPath = "/tenants/tenant{" + tenant + "}/venues/venue{" + venue + "}/timezone";
        // th names the transaction this read runs in; transHandler is inherited and never assigned
        // in this class.
        params.put("th", transHandler);
        params.put("path", xPath);
        return params;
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
