package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFAlarm;
import com.cydebex.rmf.parser.RMFAlarmParser;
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

/**
 * Ruckus Management Framework alarm list request over JSON RPC.
 */
public class RMFKumoAlarmListRequestRpc extends RMFApiBaseRequest<List<RMFAlarm>> {

	
	/**
	 * The tenant id for this alarm list request.
	 */
	private String tenant;
    
    private String venue;
    
    private String ap;
    

    /**
     * The special listener we use to notify when the response is ready to
     * send to the application.
     */
    private RMFAPIBaseResponse.SuccessCallback<List<RMFAlarm>> mResListener;

    /**
     * Prepare a new API call to get the alarm list.
     *
     */
    public RMFKumoAlarmListRequestRpc(String mTenantId, String mVenueId, String mApId,
                                      RMFAPIBaseResponse.ErrorCallback listener,
                                      Context c, RMFAPIBaseResponse.SuccessCallback<List<RMFAlarm>> resListener) {
 
    	super(listener, c);
    	tenant = mTenantId;
    	venue = mVenueId;
    	ap = mApId;
    	protocolType = ProtocolType.JSON_RPC;

        mResListener = resListener;
    }

    public String getTenant() {
        return tenant;
    }

    public String getVenue() {
        return venue;
    }

    @Override
    public RMFAPIBaseResponse<List<RMFAlarm>>  handleNetworkResponse(RMFHTTPResponse response) {

        RMFAlarmParser parser = new RMFAlarmParser();
        parser.setTenantId(tenant);
        
        JSONObject jobj;
        List<RMFAlarm> alarms = null;
        // Decodes the response bytes with the platform default charset.
        String parsed = new String(response.getResponseData());
        System.out.println("RMFKumoAlarmListRequestRpc.handleNetworkResponse()"+parsed);

		try {
			jobj = new JSONObject(parsed);
			
	        alarms = parser.parseRPC(jobj,null);
			System.out.println("RMFKumoAlarmListRequestRpc.handleNetworkResponse()"+alarms);
		} catch (JSONException e) {
			RMFLogger.getInstance().error("KUMO get alarm list " +"KUMO get alarm list request failed with error : ");
		}
        
       
        // A JSONException leaves alarms null, and so does a null result from parseRPC. In both
        // cases the caller gets an error response carrying an empty RMFError instead of a success.
        return (alarms != null) ? RMFAPIBaseResponse.success(alarms) :
                RMFAPIBaseResponse.<List<RMFAlarm>>error(new RMFError());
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
        
        // Once recursiveResponseData holds data from an earlier response, RMFKUMOHelper builds the
        // follow-up body from it. Otherwise the run_action body from getBody is sent.
        if(recursiveResponseData != null){
            RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();
            String requestBody = rmfKUMOHelper.returnRunQueryBody(recursiveResponseData);
            body = requestBody.toString();
            
        }else{
            body = getBody();
        }
        return body;
	}
	
	 public String getBody() {
		 	int id = 1;
	        // The tenant id goes inside braces. For example, tenant t1 gives
	        // /tenants/tenant{t1}/alarm/alarm-list, and a null tenant gives tenant{null}.
	        String path = "/tenants/tenant{"+tenant+"}/alarm/alarm-list";
	        String method = "run_action";

	        Map<String, Object> params = new HashMap<String, Object>();
	        params.put("th", transHandler);
	        params.put("path", path);

	        params.put("params", getParams());

	        JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);
	        String jsonString = reqOut.toString();
	        RMFLogger.getInstance().debug("RMFKumoAlarmListRequest " + jsonString);

	        return jsonString;

	    }

	



    /**
     * Only non-null filters are added. With neither ap nor venue set, params is an empty object.
     */
    private net.minidev.json.JSONObject getParams() {
		net.minidev.json.JSONObject jobj = new net.minidev.json.JSONObject();
		if(ap!=null)
			jobj.put("ap", ap);
		if(venue!=null)
			jobj.put("venue", venue);
		return jobj;
	}

	@Override
    public void notifyResult(List<RMFAlarm> response) {
        // With no success listener the parsed list is dropped.
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    public String getAp() {
    	return ap;
    }

    public void setAp(String ap) {
    	this.ap = ap;
    }


}
