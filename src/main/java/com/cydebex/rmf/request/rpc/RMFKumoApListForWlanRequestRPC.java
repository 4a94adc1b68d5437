/*
 * Builds a JSON-RPC start_query for the access points in one venue whose radios list a WLAN with a
 * given SSID, optionally paged, and parses the reply into a list of RMFAccessPoint. getRequestBody
 * sends that query while recursiveResponseData is null, and otherwise a body that RMFKUMOHelper
 * builds from the stored data. handleNetworkResponse extracts the result array with
 * RMFKUMOHelper.getResultBody and passes it to RMFAPDetailParser.parseResponseList, and
 * notifyResult hands the list to the success callback.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.model.RMFAccessPoint;
import com.cydebex.rmf.parser.RMFAPDetailParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.rmf.sandbox.RMFKumoSandboxController;
import com.cydebex.rmf.utils.RMFConstants;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;

/**
 * Ruckus Management Framework request for the access points serving a WLAN.
 */

public class RMFKumoApListForWlanRequestRPC extends RMFApiBaseRequest<List<RMFAccessPoint>> {
	
    private String mTenant,mVenue,ssid;
    
    /**
     * Starting row for paging. The value -1 means the query is sent without chunk_size and
     * initial_offset. It is set once in the constructor and never changed here.
     */
    private int INITIAL_OFFSET;
    /**
     * The special listener we use to notify when the response is ready to
     * send to the application.
     */
    private RMFAPIBaseResponse.SuccessCallback<List<RMFAccessPoint>> mResListener;


    /**
     * Prepare a new API call to download ap list.
     *
     * @param tId  Tenant's id.
     * @param vId  Venue's id.
     * @param ssid  SSID of the WLAN.
     * @param resListener Callback when the response is ready to send.
     * @param offset  Initial offset of the chunked query, or -1 for no chunking.
     */
    public RMFKumoApListForWlanRequestRPC(String tId,String vId,String ssid,RMFAPIBaseResponse.ErrorCallback listener,
                                        Context context, RMFAPIBaseResponse.SuccessCallback<List<RMFAccessPoint>> resListener,int offset) {
    	
        super(listener, context);
    	mTenant = tId;
        mVenue=vId;
        this.ssid=ssid;
        mResListener = resListener;
        protocolType = ProtocolType.JSON_RPC;
        isRecursive = true;
        INITIAL_OFFSET=offset;
        sandBoxResponse = RMFKumoSandboxController.getInstance().getSandboxJsonconfiguration_Apdetail();
      
    }

    public String getTenant() {
        return mTenant;
    }

    public String getVenue() {
    	return mVenue;
    }

    /**
     * Returns the SSID given to the constructor.
     */
    public String getSerialNumber() {
        return ssid;
    }
    
    @Override
    public RMFAPIBaseResponse<List<RMFAccessPoint>> handleNetworkResponse(RMFHTTPResponse response){
    	
    	RMFAPDetailParser detailParser = new RMFAPDetailParser();
    	
    	List<RMFAccessPoint> accessPoint = null;
    	JSONArray resultsArray = RMFKUMOHelper.getResultBody(response.getResponseData());

    	// The parser's list is returned as a success response whether or not it is null or empty.
    	accessPoint = detailParser.parseResponseList(resultsArray);

        return RMFAPIBaseResponse.<List<RMFAccessPoint>>success(accessPoint);
    	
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
        
        // Tenant, venue, SSID and offset matter only for the first body; once reply data is
        // stored, RMFKUMOHelper builds the next body from that data alone.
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
        // The XPath ends on wlan elements under each radio, so an AP whose two radios both carry
        // the SSID matches twice, once per radio.
        String xPathExpr= "/rsm:tenants/tenant[name/text()="+xpathLiteral(mTenant)+"]/venues/venue[name/text()="+xpathLiteral(mVenue)+"]/aps/ap/states/radios/radio/wlans/wlan[ssid/text()="+xpathLiteral(ssid)+"]";
 
        String method = "start_query";
        
        params.put("th", transHandler);
        params.put("xpath_expr", xPathExpr);
        params.put("selection", getSelectionArgs());
        params.put("result_as", "string");
        
        // Paging example: offset 20 adds chunk_size DEFAULT_PAGINATION_CHUNK_SIZE and
        // initial_offset 20, while offset -1 adds neither key.
        if (INITIAL_OFFSET != -1) {
            params.put("chunk_size", RMFConstants.DEFAULT_PAGINATION_CHUNK_SIZE);
            params.put("initial_offset", INITIAL_OFFSET);
        }

        int id = 1;
        JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);

        return reqOut.toString();
    }

    /**
     * Uses the same quoting as the other requests: single quotes by default, double quotes if the
     * value holds a single quote, and concat pieces if it holds both. A null SSID becomes the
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

    /**
     * From a matched wlan element, the five ../ steps climb through wlans, radio, radios and
     * states to the ap element, so each value comes from the AP, not the WLAN. Changing the depth
     * of the XPath means changing these prefixes too.
     */
    private net.minidev.json.JSONArray getSelectionArgs(){
    	net.minidev.json.JSONArray selectionArgs = new net.minidev.json.JSONArray();
    	//Top Elements
    	
    	selectionArgs.add("../../../../../serial-number");
		selectionArgs.add("../../../../../provisioning-data/name");
		
		//Connection status
		selectionArgs.add("../../../../../status/connection-status");
		
		//Status code
		selectionArgs.add("../../../../../states/status-code");
		return selectionArgs;
    }

}
