/*
 * Builds a JSON-RPC start_query for every access point in one venue, sorted by provisioning name
 * and optionally paged, and parses the reply into a list of RMFAccessPoint. getRequestBody sends
 * that query while recursiveResponseData is null, and otherwise a body that RMFKUMOHelper builds
 * from the stored data. Unlike the client and WLAN queries, handleNetworkResponse passes the raw
 * reply bytes straight to RMFAPDetailParser.parseResponse instead of extracting a result array
 * first.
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

import net.minidev.json.JSONArray;

import org.apache.http.NameValuePair;

/**
 * Ruckus Management Framework request for the ap list of a venue.
 */

public class RMFKumoApListForVenueRequestRPC extends RMFApiBaseRequest<List<RMFAccessPoint>> {
	
    private String mTenant,mVenue;
    /**
     * Starting row for paging. The value -1 turns paging off; any other value is sent as
     * initial_offset together with the default chunk size. It is set only in the constructor, so
     * each instance asks for one fixed page.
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
     * @param resListener Callback when the response is ready to send.
     * @param offset  Initial offset of the chunked query, or -1 for no chunking.
     */
    public RMFKumoApListForVenueRequestRPC(String tId,String vId,RMFAPIBaseResponse.ErrorCallback listener,
                                        Context context, RMFAPIBaseResponse.SuccessCallback<List<RMFAccessPoint>> resListener,int offset) {
    	
        super(listener, context);
    	mTenant = tId;
        mVenue=vId;
        mResListener = resListener;
        protocolType = ProtocolType.JSON_RPC;
        INITIAL_OFFSET=offset;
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
    	
    	RMFAPDetailParser detailParser = new RMFAPDetailParser();
    	
    	List<RMFAccessPoint> accessPoint = null;
    	// The raw bytes go to the parser unchanged, and its list, null or not, is returned as a
    	// success response.
    	accessPoint = detailParser.parseResponse(response.getResponseData());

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
        
        // The query fields shape only the first body; once reply data is stored, the next body
        // comes from RMFKUMOHelper and ignores tenant, venue and offset.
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
       
        JSONArray selectionArgs = getSelectionArgs();
        JSONArray selectionArgsSort = getSortingArg();
        
        String xPathExpr = "/rsm:tenants/tenant[name/text()="+xpathLiteral(mTenant)+"]/venues/venue[name/text()="+xpathLiteral(mVenue)+"]/aps/ap";
        
        String method = "start_query";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("th", transHandler);
        params.put("xpath_expr", xPathExpr);
        params.put("selection", selectionArgs);
        params.put("sort", selectionArgsSort);
        params.put("result_as", "string");
       
        // With offset -1, neither chunk_size nor initial_offset is sent. With offset 0, for
        // example, the query carries chunk_size DEFAULT_PAGINATION_CHUNK_SIZE and initial_offset
        // 0; a different page needs a new request with another offset.
        if (INITIAL_OFFSET != -1) {
            params.put("chunk_size", RMFConstants.DEFAULT_PAGINATION_CHUNK_SIZE);
            params.put("initial_offset", INITIAL_OFFSET);
        }
        int id = 1;
        JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);
        return reqOut.toString();
   }

	/**
	 * Rows are sorted by the AP's provisioning name, given as a path relative to the ap element
	 * the XPath selects.
	 */
	private JSONArray getSortingArg() {
		JSONArray sort = new JSONArray();
		sort.add("provisioning-data/name");
		return sort;
	}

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
	 * These paths start at the ap element, so they need no ../ steps, unlike the status-based and
	 * WLAN-based queries.
	 */
	private JSONArray getSelectionArgs(){
		JSONArray selectionArgs = new JSONArray();
		selectionArgs.add("provisioning-data/name");
		selectionArgs.add("serial-number");
		selectionArgs.add("status/connection-status");
		selectionArgs.add("states/status-code");
		return selectionArgs;
	}
}
