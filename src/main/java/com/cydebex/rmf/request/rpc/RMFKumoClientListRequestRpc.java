/*
 * Builds a JSON-RPC start_query request that lists the clients of one venue, optionally narrowed
 * to one AP by serial number or to one WLAN by SSID, and turns the reply into a list of RMFClient.
 * The constructor fixes the scope and the pagination offset. getRequestBody sends the start_query
 * body made by getBody, getParams and getSelectionArgs, or, once recursiveResponseData holds a
 * reply, a follow-up body that RMFKUMOHelper builds from it. handleNetworkResponse parses the
 * reply and notifyResult hands the list to the success callback. Wherever both the serial number
 * and the SSID are tested, the serial number is tested first and wins.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.model.RMFClient;
import com.cydebex.rmf.parser.RMFClientListParserRPC;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.rmf.utils.RMFConstants;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;

import org.apache.http.NameValuePair;

/**
 * JSON-RPC client list request for a venue, an AP or a WLAN.
 * 
 */
public class RMFKumoClientListRequestRpc extends
        RMFApiBaseRequest<List<RMFClient>> {

    private String tenant;

    private String mVenue;

    private String mSerialNumber;

    private RMFAPIBaseResponse.SuccessCallback<List<RMFClient>> mResListener;

    private String WlanSSID;

    /**
     * Offset of the first client to fetch; -1 turns pagination off, so getParams then adds neither
     * chunk_size nor initial_offset.
     */
    private int INITIAL_OFFSET;

    public RMFKumoClientListRequestRpc(String tenant, String venue,
            String serialNumber, String WlanSSID, RMFAPIBaseResponse.ErrorCallback listener,
            Context context,
            RMFAPIBaseResponse.SuccessCallback<List<RMFClient>> resListener, int offset) {
        // Marks the request as JSON-RPC and recursive; a null serialNumber together with a null
        // WlanSSID means the whole venue is listed.
        super(listener, context);
        this.tenant = tenant;
        mVenue = venue;
        mSerialNumber = serialNumber;
        mResListener = resListener;
        protocolType = ProtocolType.JSON_RPC;
        this.WlanSSID = WlanSSID;
        isRecursive = true;
        INITIAL_OFFSET = offset;

    }

    public String getTenant() {

        return tenant;
    }

    public String getVenue() {

        return mVenue;
    }

    public String getSerialNumber() {

        return mSerialNumber;
    }

    @Override
    public RMFAPIBaseResponse<List<RMFClient>> handleNetworkResponse(
            RMFHTTPResponse response) {
        RMFClientListParserRPC parser = new RMFClientListParserRPC();
        List<RMFClient> rmfClients;
        // Picks the parser method by the same mSerialNumber test that chose the AP-scoped query in
        // getParams and getSelectionArgs, so an AP reply, whose column set differs from the venue
        // and WLAN ones, goes to parseRPCResponseWithSerialNumber.
        if (mSerialNumber != null)
            rmfClients = parser.parseRPCResponseWithSerialNumber(response
                    .getResponseData());
        else
            rmfClients = parser.parseRPCResponse(response.getResponseData());

        return RMFAPIBaseResponse.success(rmfClients);
    }

    @Override
    public void notifyResult(List<RMFClient> response) {
        // With a null success callback the parsed list is dropped without notice.
        if (mResListener != null)
            mResListener.onResponse(response);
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
        String body;
        // The first call sends start_query; once recursiveResponseData holds a reply,
        // RMFKUMOHelper turns it into the next query body instead.
        if (recursiveResponseData != null) {

            RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();

            String requestBody = rmfKUMOHelper
                    .returnRunQueryBody(recursiveResponseData);

            body = requestBody.toString();

        } else {

            body = getBody();
        }

        return body;
    }

    @Override
    public RMFAPIBaseResponse<List<RMFClient>> getLocalData() {
        return super.getLocalData();
    }

    private String getBody() {

        String method = "start_query";

        // The JSON-RPC id is fixed at 1 for every body this class builds.
        int id = 1;
        JSONRPC2Request reqOut = new JSONRPC2Request(method, getParams(),
                Integer.valueOf(id));

        return reqOut.toString();
    }

    // Handling selection
    private JSONArray getSelectionArgs() {

        // Column sets per scope: the AP query asks for 5 columns including wlan but no AP columns,
        // the WLAN query for 4 with neither wlan nor AP columns, and the venue query for 6
        // including ap-name and ap-mac-address.
        JSONArray array;
        if (mSerialNumber != null) {
            array = new JSONArray();
            array.add("mac-address");
            array.add("os-type");
            array.add("wlan");
            array.add("connection-duration");
            array.add("hostname");
        } else if (WlanSSID != null) {
            array = new JSONArray();
            array.add("mac-address");
            array.add("os-type");
            array.add("connection-duration");
            array.add("hostname");
        } else {
            array = new JSONArray();
            array.add("mac-address");
            array.add("os-type");
            array.add("connection-duration");
            array.add("hostname");
            array.add("ap-name");
            array.add("ap-mac-address");
        }

        return array;

    }

    private Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        String xPath;
        JSONArray selectionArgsSort = getSortingArg();

        // Example: serial S1 in venue HQ gives
        // .../venue[name/text()='HQ']/aps/ap[serial-number/text()='S1']/clients/client-data, with
        // the tenant quoted by xpathLiteral while venue, serial and SSID are wrapped in single
        // quotes directly. Only the WLAN and venue scopes add include_total; all three sort.
        if (mSerialNumber != null) {
            xPath = "/rsm:tenants/tenant[name/text()=" + RMFKumoAccountInfoRequestRpc.xpathLiteral(tenant)
                    + "]/venues/venue[name/text()='" + mVenue
                    + "']/aps/ap[serial-number/text()='" + mSerialNumber
                    + "']/clients/client-data";
            params.put("sort", selectionArgsSort);

        } else if (WlanSSID != null) {
            xPath = "/rsm:tenants/tenant[name/text()=" + RMFKumoAccountInfoRequestRpc.xpathLiteral(tenant)
                    + "]/venues/venue[name/text()='" + mVenue
                    + "']/clients/client-data[wlan/text()='" + WlanSSID + "']";
            params.put("include_total", Boolean.TRUE);
            params.put("sort", selectionArgsSort);

        } else {
            xPath = "/rsm:tenants/tenant[name/text()=" + RMFKumoAccountInfoRequestRpc.xpathLiteral(tenant)
                    + "]/venues/venue[name/text()='" + mVenue
                    + "']/clients/client-data";
           params.put("include_total", Boolean.TRUE);
           params.put("sort", selectionArgsSort);
        }
        // th passes the transaction handle held in the base class's transHandler.
        params.put("th", transHandler);
        params.put("xpath_expr", xPath);
        params.put("selection", getSelectionArgs());
        params.put("result_as", "string");
        // paginate only when an offset is given
        if (INITIAL_OFFSET != -1) {
            params.put("chunk_size", RMFConstants.DEFAULT_PAGINATION_CHUNK_SIZE);
            params.put("initial_offset", INITIAL_OFFSET);
        }

        return params;
    }

    /**
     * Every scope sorts by hostname alone.
     */
    private JSONArray getSortingArg() {
        JSONArray array = new JSONArray();
        array.add("hostname");
        return array;
    }
}
