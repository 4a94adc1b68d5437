/*
 * Builds a JSON-RPC start_query that finds which access points in a venue list a given client MAC
 * address, and parses the reply into a list of RMFAccessPoint. getRequestBody sends that query
 * while recursiveResponseData is null, and otherwise a body built by RMFKUMOHelper from the stored
 * data. handleNetworkResponse extracts the result array with RMFKUMOHelper.getResultBody and
 * passes it to RMFAPListParser, and notifyResult hands the list to the success callback.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFAccessPoint;
import com.cydebex.rmf.parser.RMFAPListParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.rmf.sandbox.RMFKumoSandboxController;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;

/**
 * Ruckus Management Framework request for the access points a client is connected to.
 */

public class RMFKumoApListForClientRequestRPC extends RMFApiBaseRequest<List<RMFAccessPoint>>{
	private String mMacAddr;
    private String mTenant,mVenue;



    /**
     * The special listener we use to notify when the response is ready to
     * send to the application.
     */
    private RMFAPIBaseResponse.SuccessCallback<List<RMFAccessPoint>> mResListener;


    /**
     * Prepare a new API call to get the ap list of a client.
     *
     * @param macAddr  Client's MAC address.
     * @param tId  Tenant's id.
     * @param vId  Venue's id.
     * @param resListener Callback when the response is ready to send.
     */
    public RMFKumoApListForClientRequestRPC(String macAddr,String tId,String vId, RMFAPIBaseResponse.ErrorCallback listener,
                                        Context context, RMFAPIBaseResponse.SuccessCallback<List<RMFAccessPoint>> resListener) {
        super(listener, context);
    	mTenant = tId;
        mVenue=vId;
        mMacAddr = macAddr;
        mResListener = resListener;
        protocolType = ProtocolType.JSON_RPC;
        isRecursive = true;
        sandBoxResponse = RMFKumoSandboxController.getInstance().getSandboxJsonconfiguration_Apdetail();

    }

    public String getTenant() {
        return mTenant;
    }

    public String getVenue() {
    	return mVenue;
    }
    
    @Override
    public RMFAPIBaseResponse<List<RMFAccessPoint>> handleNetworkResponse(RMFHTTPResponse response){
        JSONArray resultsArray = RMFKUMOHelper.getResultBody(response.getResponseData());
    	RMFAPListParser parser = new RMFAPListParser();
    	// The parser's list is wrapped as a success response as it is, with no check for a null or
    	// empty result.
    	return RMFAPIBaseResponse.<List<RMFAccessPoint>>success(parser.parseRPCResponse(resultsArray));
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
        // We use JSON RPC API and no request parameter required, just json rpc
        // encoded entity for the request body
        return null;
    }

    @Override
    public String getRequestBody() {
        String body;
        
        // Only the first body depends on the MAC address, tenant and venue; once reply data is
        // stored, RMFKUMOHelper builds every later body from that data alone.
        if(recursiveResponseData != null){
            RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
            String requestBody = rmfKUMOHelper.returnRunQueryBody(recursiveResponseData);
            body = requestBody.toString();
            
        } else {
            body = requestBodyData();
        }
        return body;
    }
 
    @Override
    public void notifyResult(List<RMFAccessPoint> response){
        if (mResListener != null) {
        	mResListener.onResponse(response);
        }
    }
    
    private String requestBodyData() {
        Map<String, Object> params = new HashMap<String, Object>();

        net.minidev.json.JSONArray selectionArgs = getSelectionArgs();
        
        // The match lands on client-data elements under every ap of the venue, so a client listed
        // by two APs yields two matches, one per AP.
        String xPathExpr = "/rsm:tenants/tenant[name/text()="+xpathLiteral(mTenant)+"]/venues/venue[name/text()="+xpathLiteral(mVenue)+"]/aps/ap/clients/client-data[mac-address/text()="+ xpathLiteral(mMacAddr) +"]";
        
        params.put("include_total", true);

        String method = "start_query";
        int id = 1;
        
        params.put("th", transHandler);
        params.put("xpath_expr", xPathExpr);
        params.put("selection", selectionArgs);
        params.put("result_as", "string");

        JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);
		RMFLogger.getInstance().warn("RMFKumoWlanListRequest " + reqOut);

        return reqOut.toString();
    }

    /**
     * Uses the same quoting as the other requests: single quotes by default, double quotes if the
     * value holds a single quote, and concat pieces if it holds both. A null value becomes the
     * literal 'null'.
     */
    private static String xpathLiteral(String value) {
        String s = String.valueOf(value);
        if (s.indexOf('\'') < 0) {
            return "'" + s + "'";
        }
        if (s.indexOf('"') < 0) {
            return "\"" + s + "\"";
        }
        return "concat('" + s.replace("'", "',\"'\",'") + "')";
    }

    private net.minidev.json.JSONArray getSelectionArgs() {

    	
        // From a client-data element, ../../ climbs through clients to the ap element, so the only
        // value requested is the serial number of each AP that holds the client.
        net.minidev.json.JSONArray selectionArgs = new net.minidev.json.JSONArray();
        selectionArgs.add("../../serial-number");
        return selectionArgs;
    }
}
