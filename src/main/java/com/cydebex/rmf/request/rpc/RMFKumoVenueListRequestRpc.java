/*
 * Queries the venues of one tenant with a JSON-RPC start_query, optionally in pages, and turns the
 * rows into RMFVenueList models. The first body is built from the selection, sorting and paging
 * arguments. Once recursiveResponseData holds a previous reply, getRequestBody instead asks
 * RMFKUMOHelper for a follow-up body built from it. Each reply is read for the total count and for
 * its rows, with columns 0 and 1 taken as name and display name, and the list reaches the success
 * listener through notifyResult.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFVenueList;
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

public class RMFKumoVenueListRequestRpc
    extends
        RMFApiBaseRequest<List<RMFVenueList>>
{
    private String tenant;
    /**
     * Caller-supplied selection columns; null means the default name and display-name pair.
     */
    private JSONArray selectionArgs;
    private RMFAPIBaseResponse.SuccessCallback<List<RMFVenueList>> resListener;
    private JSONObject resultObject;
    /**
     * Kept across replies, so a reply without a readable total leaves the previous value in place
     * (0 before the first reply).
     */
    private int totalNoOfresults;
    /**
     * -1 turns paging off; any other value is sent as initial_offset together with the default
     * chunk size.
     */
    private int INITIAL_OFFSET;

    public String getTenant()
    {
        return tenant;
    }

    public RMFKumoVenueListRequestRpc(RMFAPIBaseResponse.SuccessCallback<List<RMFVenueList>> resListener,
            RMFAPIBaseResponse.ErrorCallback listener, Context context, String tenant, JSONArray selectionArgs, int initial)
    {
        super(listener, context);
        this.tenant = tenant;
        this.INITIAL_OFFSET = initial;
        this.resListener = resListener;
        this.selectionArgs = selectionArgs;
        isRecursive = true;
    }

    @Override
    public RMFAPIBaseResponse<List<RMFVenueList>> handleNetworkResponse(RMFHTTPResponse response)
    {
        List<RMFVenueList> venues = null;
        JSONObject jsonObject;
        try
        {
            jsonObject = new JSONObject(response.getResponseData());
            // The total is asked for through include_total; a missing "result" or count throws,
            // and the exception is ignored here.
            resultObject = jsonObject.getJSONObject("result");
            if (resultObject != null)
                totalNoOfresults = resultObject.getInt("total_number_of_results");
        }
        catch (JSONException e)
        {

        }
        org.json.JSONArray resultsArray = RMFKUMOHelper.getResultBody(response.getResponseData());
        // A null array means no rows could be read, which leads to the error branch below.
        if (resultsArray != null)
        {
            venues = new ArrayList<RMFVenueList>();
            int size = resultsArray.length();
            for (int i = 0; i < size; i++)
            {
                try
                {
                    RMFVenueList model = new RMFVenueList();
                    org.json.JSONArray arrayInner = resultsArray.getJSONArray(i);
                    // Columns past index 1 are ignored, and a row with a single column yields a
                    // model with no display name.
                    for (int k = 0; k < arrayInner.length(); k++)
                    {
                        if (k == 0)
                        {
                            model.setVenueName(arrayInner.getString(k));
                        } else if (k == 1)
                        {
                            model.setDispalyName(arrayInner.getString(k));
                        }
                    }
                    // Every model from this reply carries the same total, so callers paging
                    // through results can see the full count.
                    model.setTotalCount(totalNoOfresults);
                    venues.add(model);
                }
                catch (JSONException e)
                {
                    // A row that is not an array, or whose cell cannot be read as a string, is
                    // logged and skipped, so the list may be shorter than the results array.
                    RMFLogger.getInstance().error("KUMO parse WLAN list : " + e.getLocalizedMessage());
                }
            }
        } else
        {
            // An error reply, or a body that is not JSON, has no results array.
            return RMFAPIBaseResponse.error(new RMFError());
        }

        return RMFAPIBaseResponse.success(venues);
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
        String body = null;
        if (recursiveResponseData != null)
        {
            RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
            String requestBody = rmfKUMOHelper.returnRunQueryBody(recursiveResponseData);
            // A null body from the helper leaves the request body null.
            if (requestBody != null)
                body = requestBody.toString();
        } else
        {
            body = getPostBody();
        }
        return body;
    }

    private String getPostBody()
    {
        // The tenant is quoted through xpathLiteral; this path starts at "/tenants" with no
        // namespace prefix.
        String xpath = "/tenants/tenant[name/text()=" + RMFKumoAccountInfoRequestRpc.xpathLiteral(tenant) + "]/venues/venue";
        JSONArray selection = getSelectionArgs();
        String method = "start_query";
        Map<String, Object> params = new HashMap<>();
        params.put("th", this.transHandler);
        params.put("xpath_expr", xpath);
        params.put("selection", selection);
        // include_total makes the reply carry total_number_of_results, which handleNetworkResponse
        // reads into totalNoOfresults.
        params.put("include_total", true);
        params.put("result_as", "string");
        params.put("sort", getSortingArg());
        // Example: initial 0 sends chunk_size DEFAULT_PAGINATION_CHUNK_SIZE and initial_offset 0;
        // initial -1 sends neither key.
        if (this.INITIAL_OFFSET != -1)
        {
            params.put("chunk_size", RMFConstants.DEFAULT_PAGINATION_CHUNK_SIZE);
            params.put("initial_offset", INITIAL_OFFSET);

        }
        JSONRPC2Request reqOut = new JSONRPC2Request(method, params, 1);
        String jsInder = reqOut.toString();
        RMFLogger.getInstance().debug("RMFKumoVenueRequestRpc " + jsInder);
        return jsInder;
    }

    private JSONArray getSortingArg()
    {
        JSONArray array = new JSONArray();

        // Rows are requested sorted by display name.
        array.add("display-name");
        return array;
    }

    private JSONArray getSelectionArgs()
    {
        JSONArray array = null;
        if (selectionArgs != null)
        {
            // The caller's array is sent as is, but parsing still reads columns 0 and 1 as name
            // and display name.
            array = selectionArgs;
        } else
        {
            array = new JSONArray();
            array.add("name");
            array.add("display-name");
        }
        return array;
    }

    @Override
    public void notifyResult(List<RMFVenueList> response)
    {
        if (resListener != null)
        {
            resListener.onResponse(response);
        }
    }

}
