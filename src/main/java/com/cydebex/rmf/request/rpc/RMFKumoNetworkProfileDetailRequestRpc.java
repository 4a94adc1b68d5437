/*
 * Builds a JSON-RPC "start_query" request that selects one access network profile of a tenant by
 * name. It turns the returned row into an RMFNetworkProfile that notifyResult hands to the success
 * callback. getRequestBody sends the initial query until the inherited recursiveResponseData is
 * set. After that it sends a follow-up body that RMFKUMOHelper derives from that data.
 * handleNetworkResponse reads the result rows through RMFKUMOHelper.getResultBody and maps five
 * string columns by position. Those positions follow the order of the default selection list.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFNetworkProfile;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;

import org.apache.http.NameValuePair;
import org.json.JSONException;

public class RMFKumoNetworkProfileDetailRequestRpc extends RMFApiBaseRequest<RMFNetworkProfile> {

    /**
     * Caller-supplied selection columns. When null, getSelectionArgs uses five default columns,
     * and handleNetworkResponse reads columns 0 to 4 by position, so a custom list must keep the
     * same order and length.
     */
    private JSONArray selectionArgs;
    private RMFAPIBaseResponse.SuccessCallback<RMFNetworkProfile> mResListener;
    private String tenant;
    private String networkProfile;

    public RMFKumoNetworkProfileDetailRequestRpc(RMFAPIBaseResponse.ErrorCallback listener, Context context,
                                                 RMFAPIBaseResponse.SuccessCallback<RMFNetworkProfile> resListener, String networkProfileName, String tenant, JSONArray selectionArgs) {
        super(listener, context);
        this.mResListener = resListener;
        this.networkProfile = networkProfileName;
        this.tenant = tenant;
        this.protocolType = ProtocolType.JSON_RPC;
        this.selectionArgs = selectionArgs;
        // Sets the inherited recursive flag. getRequestBody then uses the inherited
        // recursiveResponseData to tell a follow-up call from the first one.
        isRecursive = true;
    }

    @Override
    public RMFAPIBaseResponse<RMFNetworkProfile> handleNetworkResponse(RMFHTTPResponse response) {


        RMFNetworkProfile networkProfile = null;
        try {
            // A null result means no rows, and the method still returns a success holding an empty
            // RMFNetworkProfile.
            org.json.JSONArray resultsArray = RMFKUMOHelper.getResultBody(response.getResponseData());
            networkProfile = new RMFNetworkProfile();
            if (resultsArray != null) {
                // Each pass reads row 0, so the profile always holds the first row's values
                // whatever the row count. Columns map as 0 name, 1 display-name, 2
                // access-service-ref into wlanRef, 3 guest portal ref, 4 schedule ref.
                for (int i = 0; i < resultsArray.length(); i++) {
                    org.json.JSONArray innerArray = resultsArray.getJSONArray(0);
                    networkProfile.setName(innerArray.getString(0));
                    networkProfile.setDisplayName(innerArray.getString(1));
                    networkProfile.setWlanRef(innerArray.getString(2));
                    networkProfile.setGuestAccessPortalServiceRef(innerArray.getString(3));
                    networkProfile.setSchedulerRef(innerArray.getString(4));



                }
            }


            return RMFAPIBaseResponse.success(networkProfile);
        } catch (JSONException e) {
        }

        // Reached after a JSONException, for example a row with fewer than five columns. The
        // success result carries the profile as filled up to the failing column, or null if the
        // failure came before the profile was created.
        return RMFAPIBaseResponse.success(networkProfile);
    }


    public String getTenant() {
        return tenant;
    }

    public String getNetworkProfile() {
        return networkProfile;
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

    /**
     * The first call has no recursiveResponseData and sends the start_query body. Later calls send
     * the body RMFKUMOHelper builds from the previous response data.
     */
    @Override
    public String getRequestBody() {
        String postBody;
        if (recursiveResponseData != null) {
            RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
            String requestBody = rmfKUMOHelper.returnRunQueryBody(recursiveResponseData);
            postBody = requestBody.toString();
        } else {
            postBody = getPostBody();
        }
        return postBody;

    }

    private String getPostBody() {
        // The tenant goes through RMFKumoAccountInfoRequestRpc.xpathLiteral, while the profile
        // name is placed inside single quotes as given. For example, profile "home" yields
        // ".../access-network-profile[name/text()='home']".
        String xpathExe = "/tenants/tenant" + "[name/text()=" + RMFKumoAccountInfoRequestRpc.xpathLiteral(tenant) + "]" + "/network-profiles/access-network-profile" + "[name/text()='" + networkProfile + "']";

        JSONArray jSelectionArg = getSelectionArgs();
        String method = "start_query";
        Map<String, Object> params = new HashMap<>();
        // "th" carries the inherited transHandler, so the request belongs to the transaction the
        // base class holds.
        params.put("th", transHandler);
        params.put("xpath_expr", xpathExe);
        params.put("selection", jSelectionArg);

        // Asking for results as strings matches the getString calls in handleNetworkResponse.
        params.put("result_as", "string");


        int id = 1;


        JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);


        String jsonString = reqOut.toString();


        // The full request JSON, including tenant and profile names, is logged at warn level under
        // the list request's tag.
        RMFLogger.getInstance().warn("RMFKumoNetworkProfileListRequest " + jsonString);
        return jsonString;

    }

    private JSONArray getSelectionArgs() {

        JSONArray jSelectionArg;

        // A non-null caller list is used as is, with no defaults merged in.
        if (selectionArgs != null) {
            jSelectionArg = selectionArgs;
        } else {
            jSelectionArg = new JSONArray();


            jSelectionArg.add("name");
            jSelectionArg.add("display-name");
            jSelectionArg.add("access-service-ref");
            jSelectionArg.add("auxiliary-access-service/guest-access-portal-service-ref");
            jSelectionArg.add("auxiliary-access-service/schedule-service-ref");
        }
        return jSelectionArg;
    }

    @Override
    public void notifyResult(RMFNetworkProfile wlanList) {
        if (mResListener != null)
            mResListener.onResponse(wlanList);
    }

}
