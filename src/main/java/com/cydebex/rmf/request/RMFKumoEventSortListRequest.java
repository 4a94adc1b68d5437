/*
 * Requests a filtered page of a venue's events. When no recursiveResponseData is held, the body is
 * a query that RMFKUMOHelper assembles from four parts: a foreach clause built from the filter
 * map, a fixed select of five string columns, an empty sort list, and the limit and offset
 * strings. When the base class holds recursiveResponseData, a query-handle body built from it is
 * sent instead. Replies are parsed into RMFAlarm objects as in the other event requests, and the
 * list, possibly null, goes to the callback through notifyResult.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFAlarm;
import com.cydebex.rmf.model.RMFEvent;
import com.cydebex.rmf.parser.RMFAlarmParser;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The RMFKumoEventSortListRequest gets a filtered page of the events
 * of a venue of the given tenant.
 */
public class RMFKumoEventSortListRequest extends RMFApiBaseRequest<List<RMFAlarm>> {

    /**
     * Limit and offset are kept as strings and passed unchanged into the query; the setters let a
     * caller change the page before the body is built.
     */
    private String tenant,venue,limit,offset;
    private Map<String,String> filter;
    private RMFEvent.RMFEventSortingParameter sort;
    RMFAPIBaseResponse.SuccessCallback<List<RMFAlarm>> resListener;

    public RMFEvent.RMFEventSortingParameter getSort() {
        return sort;
    }

    /**
     * The parameter order puts venue before tenant, the reverse of the other event requests, so
     * callers must pass them in this order.
     */
    public RMFKumoEventSortListRequest(String venue, String tenant,String offset,String limit,Map<String,String> filter,RMFEvent.RMFEventSortingParameter sort,RMFAPIBaseResponse.ErrorCallback listener, Context context,
                                       RMFAPIBaseResponse.SuccessCallback<List<RMFAlarm>> mresListener) {
        super(listener, context);
        this.setOffset(offset);
        this.setLimit(limit);
        this.resListener=mresListener;
        this.venue=venue;
        this.tenant = tenant;
        this.sort=sort;
        this.filter=filter;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    private String requestBodyData() {

        RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();


        // The helper turns the filter map into the query's foreach clause.
        String foreach = rmfKUMOHelper.getEachStatement("",filter);
        // The three arrays are parallel: index i gives the label, expression and result type of
        // one selected column, so they must keep the same length; index 1, for example, selects
        // severity as a string.
        String lable[] ={"time","severity","event-type-id","description","event-type"};
        String expression[] = {"time","severity","event-type-id","description","event-type"};
        String resultType[] = {"string","string","string","string","string"};

        JSONArray select = rmfKUMOHelper.getSelectStatement(lable,expression,resultType,null);
        // An empty array sends no sort criteria in the query.
        JSONArray sortedBy = new JSONArray();

        // Combines the foreach clause, the select columns, the empty sort list and the paging
        // strings into a single query object.
        JSONObject createQuery = rmfKUMOHelper.getCreateQuery(foreach,select,sortedBy,limit,offset);
        RMFLogger.getInstance().debug("KUMO get event list " + "Request body : "+ createQuery);
        return createQuery.toString();
    }


    @Override
    public RMFAPIBaseResponse<List<RMFAlarm>> handleNetworkResponse(RMFHTTPResponse response) {
        RMFAlarmParser parser = new RMFAlarmParser();
        String parsed = new String(response.getResponseData());
        List<RMFAlarm> alarms = null;
        try {
            JSONObject jobj=new JSONObject(parsed);
            alarms = parser.parse(jobj, null);

        } catch (JSONException e) {
            // Logs without exception detail; alarms stays null and is still returned as a success.
            RMFLogger.getInstance().error("KUMO get event list " + "KUMO get event sort list request failed with error : " );
        }

        return RMFAPIBaseResponse.success(alarms);
    }

    @Override
    public void notifyResult(List<RMFAlarm> response) {
        if (resListener != null) {
            resListener.onResponse(response);
        }
    }

    @Override
    public String getUrl() {
        return "/api/operational/tenants/tenant/"+tenant +"/venues/venue/"+venue+"/Event-list";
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
        String result = null;
        // Held recursive data wins over the filter query, so the filter and paging values only
        // affect a request made without it.
        if (recursiveResponseData != null) {
            RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
            JSONObject requestBody = rmfKUMOHelper.getCreateQueryHandle(recursiveResponseData);
            result = requestBody.toString();
        } else {
            result = requestBodyData();
        }
        return result;
    }

}
