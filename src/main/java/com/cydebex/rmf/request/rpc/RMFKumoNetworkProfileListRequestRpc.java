/*
 * Queries the access-service-profile-ref entries of one venue of a tenant with a JSON-RPC
 * "start_query", optionally one page at a time. Each returned row becomes an RMFNetworkProfile
 * stamped with the overall result total. handleNetworkResponse parses the response twice. The
 * first pass stores result.total_number_of_results in a field, and the second reads the rows
 * through RMFKUMOHelper.getResultBody. getRequestBody switches from the initial query to a
 * follow-up body built from the inherited recursiveResponseData once that data is present.
 * notifyResult forwards the list.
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
import com.cydebex.rmf.utils.RMFConstants;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFKumoNetworkProfileListRequestRpc extends RMFApiBaseRequest<List<RMFNetworkProfile>> {


    private JSONArray selectionArgs;
    private RMFAPIBaseResponse.SuccessCallback<List<RMFNetworkProfile>> mResListener;
    private String venue;
    private String tenant;
    private JSONObject resultObject;
    /**
     * Written only in handleNetworkResponse and copied into every model. If the total cannot be
     * parsed, it keeps its previous value, which is 0 on a fresh instance.
     */
    private int totalNoOfresults;
    /**
     * An offset of -1 turns paging off. Any other value is sent as initial_offset together with
     * the default chunk size.
     */
    private int INITIAL_OFFSET;

    public RMFKumoNetworkProfileListRequestRpc(RMFAPIBaseResponse.ErrorCallback listener, Context context,
                                               RMFAPIBaseResponse.SuccessCallback<List<RMFNetworkProfile>> resListener, String venueId, String tenant, JSONArray selectionArgs, int offSetValue) {
        super(listener, context);
        this.mResListener = resListener;
        this.venue = venueId;
        this.tenant = tenant;
        this.protocolType = ProtocolType.JSON_RPC;
        this.selectionArgs = selectionArgs;

        INITIAL_OFFSET = offSetValue;

        isRecursive = true;

    }

    @Override
    public RMFAPIBaseResponse<List<RMFNetworkProfile>> handleNetworkResponse(RMFHTTPResponse response) {
        try {
            // A body without "result" or without the total key throws JSONException. That is
            // logged, and row parsing still goes ahead.
            resultObject = new JSONObject(response.getResponseData()).getJSONObject("result");


            if (resultObject != null) {
                totalNoOfresults = resultObject.getInt("total_number_of_results");
            }
        } catch (JSONException e) {
            RMFLogger.getInstance().error("KUMO parse network profile total : " + e.getLocalizedMessage());
        }

        org.json.JSONArray resultsArray = RMFKUMOHelper.getResultBody(response.getResponseData());


        // The list stays null when getResultBody returns null, and the caller receives that null
        // as a success. An empty rows array gives an empty list.
        List<RMFNetworkProfile> networkProfiles = null;
        if (resultsArray != null) {
            networkProfiles = new ArrayList<RMFNetworkProfile>();
            org.json.JSONArray arrayInner;
            int size = resultsArray.length();

            for (int i = 0; i < size; i++) {
                try {
                    RMFNetworkProfile model = new RMFNetworkProfile();

                    arrayInner = resultsArray.getJSONArray(i);
                    // Every column of a row is written to name in turn, so the last column wins.
                    // With the default one-column selection, row ["guest"] gives name "guest". A
                    // custom selection ["a","b"] gives the value of "b".
                    for (int k = 0; k <arrayInner.length(); k++)
                    {

                        model.setName(arrayInner.getString(k));

                    }
                    model.setTotalCount(totalNoOfresults);

                    networkProfiles.add(model);
                } catch (JSONException  e) {
                    RMFLogger.getInstance().error("KUMO parse WLAN list : " + e.getLocalizedMessage());
                }
            }
        }



        return RMFAPIBaseResponse.success(networkProfiles);
    }


    public String getTenant() {
        return tenant;
    }


    public String getVenue() {
        return venue;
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
        String postBody;
        // Follow-up calls send the body RMFKUMOHelper builds from the previous response instead of
        // a new start_query.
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
        // For example, venue "v1" gives
        // ".../venues/venue[name/text()='v1']/tenant-services-refs/access-service-profile-ref",
        // with the tenant quoted by xpathLiteral and the venue placed inside single quotes as
        // given.
        String xpathExe = "/tenants/tenant" + "[name/text()=" + RMFKumoAccountInfoRequestRpc.xpathLiteral(tenant) + "]" + "/venues/venue" + "[name/text()='" + venue + "']/tenant-services-refs/access-service-profile-ref";

        JSONArray jSelectionArg = getSelectionArgs();
        String method = "start_query";
        Map<String, Object> params = new HashMap<>();
        params.put("th", transHandler);
        params.put("xpath_expr", xpathExe);
        params.put("selection", jSelectionArg);
        // Requesting the total is what makes total_number_of_results available to
        // handleNetworkResponse.
        params.put("include_total", true);

        params.put("result_as", "string");

        // With offset 0 the query asks for the first chunk of
        // RMFConstants.DEFAULT_PAGINATION_CHUNK_SIZE entries. With -1 neither paging key is sent.
        if(INITIAL_OFFSET != -1) {

            params.put("chunk_size", RMFConstants.DEFAULT_PAGINATION_CHUNK_SIZE);
            params.put("initial_offset", INITIAL_OFFSET);
        }
        int id = 1;


        JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);


        String jsonString = reqOut.toString();


        RMFLogger.getInstance().warn("RMFKumoNetworkProfileListRequest " + jsonString);
        return jsonString;

    }

    private JSONArray getSelectionArgs() {

        JSONArray jSelectionArg;

        // A non-null caller list replaces the single default column entirely.
        if (selectionArgs != null) {
            jSelectionArg = selectionArgs;
        } else {
            jSelectionArg = new JSONArray();

            jSelectionArg.add("service-profile-ref");

        }
        return jSelectionArg;
    }

    @Override
    public void notifyResult(List<RMFNetworkProfile> wlanList) {
        if (mResListener != null)
            mResListener.onResponse(wlanList);
    }

}
