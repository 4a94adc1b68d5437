/*
 * Requests the WLAN services as a paged, sorted query sent by POST to "/api/query", and parses
 * each reply into RMFWlanService objects. The first body is a full query over the wlan-service
 * path, filtered by the filter map, selecting seven string columns and sorted by name or SSID.
 * When the inherited recursiveResponseData is present, getRequestBody sends only the query handle
 * built from it. The constructor also sets the inherited isRecursive flag and loads the sandbox
 * WLAN-list configuration into sandBoxResponse.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFWlanService;
import com.cydebex.rmf.parser.RMFWlanListParser;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.rmf.sandbox.RMFKumoSandboxController;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets data related to all the WLANs configuored in the system
 * 
 *
 */
public class RMFKumoWlanServiceListRequest extends RMFApiBaseRequest<List<RMFWlanService>> {
	/**
	 * Limit and offset are strings handed unchanged to getCreateQuery.
	 */
	private String limit ;
	private String offset ;
	/**
	 * Passed to getEachStatement to narrow the for-each path. The field holds the caller's map
	 * itself, so the caller's later changes show up in the next query built.
	 */
	private Map<String,String> filterMap ; 
	private RMFWlanPlugin.RMFWlanSortingParameter sort ; // field the results are sorted by
	private RMFAPIBaseResponse.SuccessCallback<List<RMFWlanService>> mResListener;

	/**
	 * Default constructor
	 * @param filterMap filters applied to the query
	 * @param listener error listener
	 * @param context Context
	 * @param sort field the results are sorted by
	 * @param resListener listener for the response from server
	 * @param limit limits the number of responses by server 
	 * @param offset parameter to get records beyond the maximum limit
	 */
	public RMFKumoWlanServiceListRequest(Map<String,String> filterMap, RMFAPIBaseResponse.ErrorCallback listener,
			Context context,RMFWlanPlugin.RMFWlanSortingParameter sort, RMFAPIBaseResponse.SuccessCallback<List<RMFWlanService>> resListener, String limit, String offset) {
		super(listener, context);
		this.limit = limit ;
		this.filterMap= filterMap;
		this.offset = offset ;
		this.sort = sort;
		
		this.mResListener = resListener;		
		
		isRecursive = true;
		this.sandBoxResponse = RMFKumoSandboxController.getInstance().getSandboxJsonconfiguration_Wlanlist();

	}
	
	/**
	 * gets limit
	 * @return limit
	 */
	public String getLimit() {
		return limit;
	}

	/**
	 * Gets offset value
	 * @return offset
	 */
	public String getOffset() {
		return offset;
	}
	
	public RMFAPIBaseResponse<List<RMFWlanService>> handleNetworkResponse(
			RMFHTTPResponse response) {
		
		RMFWlanListParser wlanServiceListParser = new RMFWlanListParser();
	
		
		// The response data must be non-null here, because the String constructor throws
		// NullPointerException on null.
		String tops = new String(response.getResponseData());
		
		List<RMFWlanService> wlanServiceResponse =null;
		try 
		{
			JSONObject jobj = new JSONObject(tops);
			wlanServiceResponse	=wlanServiceListParser.parse(jobj, null);
			
		}
		 catch (JSONException e) 
		{
			// On a JSON failure only a warning is logged, and the null list is still returned as
			// success, so callbacks must accept null.
			RMFLogger.getInstance().warn("KUMO get WLAN list Callback should not be null ");
		}
		
		
		return RMFAPIBaseResponse.success(wlanServiceResponse);
	}

	@Override
	public void notifyResult(List<RMFWlanService> response) {
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override
	public String getUrl() {
		return "/api/query";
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
	public String getRequestBody() 
	{
		String returnString=null;
		// With no earlier response data the full query from getQueryBody is sent; otherwise the
		// body is the handle that getCreateQueryHandle returns for that data.
		if (recursiveResponseData != null) 
		{
			RMFKUMOHelper rmfKUMOHelper =new RMFKUMOHelper();
			JSONObject requestHandle = rmfKUMOHelper.getCreateQueryHandle(recursiveResponseData);			
			returnString=requestHandle.toString();	
		}
		else
		{
		 returnString= getQueryBody();
		}
		return returnString;
	}

	@Override
	public RMFAPIBaseResponse<List<RMFWlanService>> getLocalData() {
		return super.getLocalData();
	}

	private String getQueryBody() {
		RMFKUMOHelper rmfKUMOHelper =new RMFKUMOHelper();
		
		String foreachUrl= "/tenants/tenant/services/wlan-service";
		String foreach = rmfKUMOHelper.getEachStatement(foreachUrl,filterMap);
		
		// The three arrays line up by index, one entry per column; psk-passphrase is requested as
		// a string like the other columns.
		String[] lable={"name","description","ssid","enabled","wlan-type","psk-passphrase","wlan-security"};
		String[] expression={"name","description","ssid","enabled","wlan-type","psk-passphrase","wlan-security"};
		String[] type={"string","string","string","string","string","string","string"};
		JSONArray selectStatement=rmfKUMOHelper.getSelectStatement(lable, expression, type,null);
		
		JSONArray sortedBy =new JSONArray();
		 		
		// sort must not be null, because a switch on a null enum throws NullPointerException. Only
		// name and SSID add a sort key; any other value leaves sortedBy empty.
		switch (sort) 
		{
	    case kWlanSortingParameterName:
	    	sortedBy.put("name");
	       break;
	    case kWlanSortingParameterSsid: 
	    	sortedBy.put("ssid");
	       break;
	    default:
		break; 
		}
		
		// With limit "10" and offset "20", those strings go into the query as given, together with
		// the filtered for-each, the select list and the sort key.
		JSONObject createQueryFullStatement1 =rmfKUMOHelper.getCreateQuery(foreach, selectStatement, sortedBy, limit,offset);

		 
		return createQueryFullStatement1.toString();

	}
}
