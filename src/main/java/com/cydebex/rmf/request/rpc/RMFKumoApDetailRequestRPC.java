/*
 * Builds the JSON-RPC request that fetches one access point's status block and turns the reply
 * into an RMFAccessPoint. The request runs in two rounds. While recursiveResponseData is null,
 * getRequestBody sends a start_query whose XPath picks the AP by serial number or MAC address.
 * Once recursiveResponseData is set, it sends the body RMFKUMOHelper builds from that data
 * instead. handleNetworkResponse extracts the result array with RMFKUMOHelper.getResultBody and
 * hands it to RMFAPDetailParser, and notifyResult forwards the parsed access point to the success
 * callback.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFAccessPoint;
import com.cydebex.rmf.parser.RMFAPDetailParser;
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

public class RMFKumoApDetailRequestRPC extends RMFApiBaseRequest<RMFAccessPoint>{
    private String mTenant,mVenue;
    private String mSerialNo;
    private String macAddr;
    
    private RMFAccessPoint rmfAccessPoint;

    /**
     * The special listener we use to notify when the response is ready to
     * send to the application.
     */
    private RMFAPIBaseResponse.SuccessCallback<RMFAccessPoint> mResListener;


    /**
     * Prepare a new API call to get the details of an access point.
     *
     * @param tId  Tenant's id.
     * @param vId  Venue's id.
     * @param serialNo  Serial number of the access point.
     * @param MACaddr  MAC address of the access point.
     * @param resListener
     *                   Callback when the response is ready to send.
     */
    public RMFKumoApDetailRequestRPC(String tId, String vId,String serialNo,String MACaddr,
                                 RMFAPIBaseResponse.ErrorCallback listener, Context context,
                                 RMFAPIBaseResponse.SuccessCallback<RMFAccessPoint> resListener) {
        super(listener, context);
        mTenant = tId;
        mVenue=vId;
        mSerialNo=serialNo;
        macAddr=MACaddr;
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
    
    public String getSerialNumber() {
        return mSerialNo;
    }
    
    public String getMacaddr() {
		return macAddr;
	}

    @Override
    public RMFAPIBaseResponse<RMFAccessPoint> handleNetworkResponse(RMFHTTPResponse response){
 
    	RMFAPDetailParser detailParser = new RMFAPDetailParser();
        // getResultBody turns the raw reply bytes into the result array, and the parser maps that
        // array to a single access point. Whatever the parser returns, including null, is wrapped
        // as a success response.
        JSONArray resultsArray = RMFKUMOHelper.getResultBody(response.getResponseData());
        RMFAccessPoint accessPoint = detailParser.parseRpcResponse(resultsArray);
    	return RMFAPIBaseResponse.<RMFAccessPoint>success(accessPoint);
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
        
        // This branch is the only switch between the two rounds, so tenant, venue, serial number
        // and MAC address shape only the first body; later bodies come from the stored reply data
        // alone.
        if(recursiveResponseData != null){
            RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
            String requestBody = rmfKUMOHelper.returnRunQueryBody(recursiveResponseData);
            body = requestBody.toString();
            
        }else{
            body = requestBodyData();
        }
        return body;
    }

    @Override
    public void notifyResult(RMFAccessPoint response){
        if (mResListener != null) {
        	mResListener.onResponse(response);
        }
    }
    
    private String requestBodyData() {
        // A MAC address takes precedence over a serial number, because the serial branch runs
        // first and the MAC branch then overwrites xPathExpr. If both are null, xpath_expr is put
        // into the params as null.
        String xPathExpr = null;
		if(mSerialNo != null){
			  xPathExpr= "/rsm:tenants/tenant[name/text()="+xpathLiteral(mTenant)+"]/venues/venue[name/text()="+xpathLiteral(mVenue)+"]/aps/ap[serial-number/text()="+xpathLiteral(mSerialNo)+"]/status";
		}
		if(macAddr != null){
			// Without a venue, the MAC search spans every venue of the tenant and filters on the
			// status element itself; with a venue, it filters the ap by its status/mac-address.
			// Both forms end on the status element, so the relative selection paths resolve the
			// same way.
			if(mVenue == null){
				xPathExpr= "/rsm:tenants/tenant[name/text()="+xpathLiteral(mTenant)+"]/venues/venue/aps/ap/status[mac-address/text()="+xpathLiteral(macAddr)+"]";
			}else{
				xPathExpr= "/rsm:tenants/tenant[name/text()="+xpathLiteral(mTenant)+"]/venues/venue[name/text()="+xpathLiteral(mVenue)+"]/aps/ap[status/mac-address/text()="+xpathLiteral(macAddr)+"]/status";
			}
		}
        
        net.minidev.json.JSONArray selectionArgs= getSelectionArgs();
        
        String method = "start_query";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("th", transHandler);
        params.put("xpath_expr", xPathExpr);
        params.put("selection", selectionArgs);
        params.put("include_total", true);
        params.put("result_as", "string");
       
        int id = 1;
        JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);
        String jsonString = reqOut.toString();
        
        RMFLogger.getInstance().error(jsonString);

        return jsonString;
    }
	
	/**
	 * Quotes a value as an XPath string literal. Single quotes are used unless the value contains
	 * one, in which case double quotes are used; a value with both is split into concat pieces, so
	 * a'b"c becomes concat('a',"'",'b"c'). String.valueOf turns null into the text null, so a null
	 * id becomes the literal 'null'.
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
	 * Selection paths are relative to the status element the XPath ends on. Plain names such as
	 * model and mac-address are its children, while each leading ../ climbs to the ap element to
	 * reach its serial number, provisioning name and states subtree.
	 */
	private net.minidev.json.JSONArray getSelectionArgs(){
		net.minidev.json.JSONArray selectionArgs = new net.minidev.json.JSONArray();
		
		selectionArgs.add("../provisioning-data/name");
		selectionArgs.add("../serial-number");
		selectionArgs.add("model");
		selectionArgs.add("mac-address");
		selectionArgs.add("registration-status");
		selectionArgs.add("connection-status");
		selectionArgs.add("config-status");
		selectionArgs.add("SWver");
		
		// Child elements
		//details
		selectionArgs.add("../states/details/last-seen-timestamp");
		
		//Location
		selectionArgs.add("location");
		
		//wireless-clients
		selectionArgs.add("../clients/total-count");
		
		//wlan-status 
		selectionArgs.add("../wlan-status/total-count");
		
		//uptime
		selectionArgs.add("../states/details/up-time");
		
		//status-code
		selectionArgs.add("../states/status-code");

		//fw-version
		selectionArgs.add("../states/details/fw-version");
     
		return selectionArgs;
	}
	
}
