/*
 * Builds a sorted, paged client query, sends it by POST to "/api/query", and turns each JSON reply
 * into a list of RMFClient for the success callback. The first body is a full query: a for-each
 * path over access points narrowed by the filter map, seven string columns, one sort key taken
 * from the sort enum, and the limit and offset strings. Once the inherited recursiveResponseData
 * is set, getRequestBody sends a handle derived from that earlier response instead.
 * RMFClientListSortParser does the parsing, and notifyResult hands the list on.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFClient;
import com.cydebex.rmf.parser.RMFClientListSortParser;
import com.cydebex.rmf.plugins.RMFClientPlugin;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retrieves the sorted list of clients through a KUMO query.
 * The query is paged: follow-up requests use the query handle of the previous response.
 */
public   class RMFKumoSortedClientRequet extends
		RMFApiBaseRequest<List<RMFClient>> {

	/**
	 * Limit and offset are kept as strings and are passed unchanged into the query by
	 * getCreateQuery.
	 */
	private String limit;
	private String offset;
	private Map<String, String> filter;
	private RMFClientPlugin.RMFCLIENTSortingParameter sort;
	
	
	public RMFClientPlugin.RMFCLIENTSortingParameter getSort() {
		return sort;
	}

	/**
	 * Package-private; when null, notifyResult drops the result.
	 */
	RMFAPIBaseResponse.SuccessCallback<List<RMFClient>> resListener;

	public RMFKumoSortedClientRequet(RMFAPIBaseResponse.SuccessCallback<List<RMFClient>> resListener,
			RMFAPIBaseResponse.ErrorCallback listener, Context context, String limit,String offset, Map<String, String> filter ,RMFClientPlugin.RMFCLIENTSortingParameter sort ) {
		super(listener, context);
		
		this.limit = limit;
		this.offset = offset;
		this.filter= filter;
		this.sort = sort;

		this.resListener = resListener;
		// Sets the inherited isRecursive flag; getRequestBody reacts to the matching
		// recursiveResponseData by sending a query handle in place of a fresh query.
		isRecursive = true;
	}

	public Map<String, String> getFilter() {
		return filter;
	}

	public String getLimit() {
		return limit;
	}

	public String getOffset() {
		return offset;
	}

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

	public String getRequestBody() {
		String returnString=null;
		// With no earlier response data the full query is built; when such data exists, only the
		// handle that getCreateQueryHandle extracts from it is sent.
		if (recursiveResponseData != null) 
		{
			RMFKUMOHelper rmfKUMOHelper =new RMFKUMOHelper();
			JSONObject requestHandle = rmfKUMOHelper.getCreateQueryHandle(recursiveResponseData);			
			returnString=requestHandle.toString();	
		}
		else
		{
		 returnString= requestBodyData();
		}
		return returnString;
	}
	private String requestBodyData() {
		RMFKUMOHelper rmfKUMOHelper =new RMFKUMOHelper();
		String foreachUrl= "/tenants/tenant/venues/venue/aps/ap";
		String foreach = rmfKUMOHelper.getEachStatement(foreachUrl,this.filter);
		
		// The label, expression and result-type arrays are matched by position, so each column
		// needs an entry at the same index in all three.
		String[] label={"mac-address","ip","user","status","auth-method","os-type","wlan"};
		String[] expression={"mac-address","ip","user","status","auth-method","os-type","wlan"};
		String[] resultType={"string","string","string","string","string","string","string"};
		JSONArray selectStatement=rmfKUMOHelper.getSelectStatement(label, expression, resultType,null);
		
		JSONArray sortedBy =new JSONArray();
		 		
		// sort must be non-null, because a switch on a null enum throws NullPointerException; a
		// constant with no case leaves sortedBy empty.
		switch (sort) 
		{
	    case kSortingParameterAuthMethod:
	    	sortedBy.put("auth-method");
	       break;
	    case kSortingParameterIp: 
	    	sortedBy.put("ip");
	       break;
	    case kSortingParameterMacAddress: 
	      sortedBy.put("mac-address");
	      break;
	    case kSortingParameterOsType: 
	      sortedBy.put("os-type");
	      break;
	    case kSortingParameterStatus:	 
	      sortedBy.put("status");
	    break;
	    case kSortingParameterUser:
	    	sortedBy.put("user");
	    break;
	    case kSortingParameterWlan: 		
		sortedBy.put("wlan");
	    break;
	    default:
		break; 
		}
		
		JSONObject query =rmfKUMOHelper.getCreateQuery(foreach, selectStatement, sortedBy, limit,offset);
		RMFLogger.getInstance().debug("KUMO get client list Request body : " + query);	
		
		return query.toString();
	}

	
	/**
	 * Calling the actual listener in response to a complete server response
	 * 
	 * @param response
	 */
	public void notifyResult(List<RMFClient> response) {
		if (resListener != null) {
			resListener.onResponse(response);
		}
	}

	@Override
	public RMFAPIBaseResponse<List<RMFClient>> handleNetworkResponse(
			RMFHTTPResponse response) {
		RMFClientListSortParser req = new RMFClientListSortParser();
		JSONObject jsonObj = null;
		try {
			// If the body is not valid JSON, the stack trace is printed and jsonObj stays null;
			// that null still goes to the parser, and the result is still wrapped as success.
			jsonObj = new JSONObject(response.getResponseData());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		List<RMFClient> rmfClientListResponse = req.parse(jsonObj, null);
		return RMFAPIBaseResponse.success(rmfClientListResponse);
	}

	@Override
	public RMFAPIBaseResponse<List<RMFClient>> getLocalData() {
		return super.getLocalData();
	}
}
