/*
 * Builds JSON-RPC start_query bodies that read schedule-service data for one tenant, then turns
 * the reply into a list of RMFSchedulerService objects. The ServiceAttribute given through
 * setAttribute picks both the query and the parser. GET_SCHEDUlE_SERVICE_NAME lists schedule
 * services by name and display name. GET_SCHEDULE_FOR_DAY reads the intervals of one weekday under
 * a venue and an access-service profile. The request is marked recursive: once
 * recursiveResponseData holds a previous reply, getRequestBody builds a follow-up body from it
 * instead of a new query, and each parsed list goes to the success listener through notifyResult.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.model.RMFSchedulerService;
import com.cydebex.rmf.parser.RMFKUMOSchedularServiceParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class RMFKumoSchedulerServiceRPC extends
		RMFApiBaseRequest<ArrayList<RMFSchedulerService>> {

	private String tenant;
	private String serviceName;
	private RMFAPIBaseResponse.SuccessCallback<ArrayList<RMFSchedulerService>> mResListener;
	private ServiceAttribute attribute;
	private int requestId;
	private String day;
	private String venue;
    private String accessNetworkRef;
    
	/**
	 * Leaves venue and accessNetworkRef unset, so it suits the service-name query; the day query
	 * builds its path from those two fields.
	 */
	public RMFKumoSchedulerServiceRPC(int id, String serviceName,
			String tenant, String day, RMFAPIBaseResponse.ErrorCallback errorCallback,
			Context context,
			RMFAPIBaseResponse.SuccessCallback<ArrayList<RMFSchedulerService>> resListener) {
		super(errorCallback, context);
		this.tenant = tenant;
		this.mResListener = resListener;
		this.serviceName = serviceName;
		this.day = day;
		this.requestId = id;
		// Marks the request recursive; getRequestBody switches to a follow-up body once
		// recursiveResponseData is non-null.
		isRecursive = true;
		protocolType = ProtocolType.JSON_RPC;
	}
	
    /**
     * Same setup as the first constructor, plus the venue and access-service profile reference
     * that GET_SCHEDULE_FOR_DAY places in its XPath.
     */
    public RMFKumoSchedulerServiceRPC(int id, String serviceName, String tenant,String day,
            RMFAPIBaseResponse.ErrorCallback errorCallback, Context context,
            RMFAPIBaseResponse.SuccessCallback<ArrayList<RMFSchedulerService>> resListener,String venue, String accessNetworkRef) {
        super(errorCallback, context);
        this.tenant = tenant;
        this.mResListener = resListener;
        this.serviceName = serviceName;
        this.day = day;
        this.requestId = id;
        isRecursive = true;
        protocolType = ProtocolType.JSON_RPC;
        this.venue =venue;
        this.accessNetworkRef =accessNetworkRef;
    }

	
	public int getId() {
		return requestId;
	}

	public String getTenant() {
		return tenant;
	}
	
	public String getServiceName() {
		return serviceName;
	}

	/**
	 * Must be called before the body is built and before the reply is handled. With no attribute,
	 * the XPath stays "/rsm:tenants/", the selection is null and the reply is parsed as a day
	 * schedule.
	 */
	public void setAttribute(ServiceAttribute attribute) {
		this.attribute = attribute;
	}

	public enum ServiceAttribute {
		GET_SCHEDUlE_SERVICE_NAME, GET_SCHEDULE_FOR_DAY
	};

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}

	@Override
	public String getUrl() {
		return "/jsonrpc";
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return null;
	}

	@Override
	public String getRequestBody() {
		String body = null;
		// A previous reply is present, so RMFKUMOHelper derives the follow-up body from it and
		// tags it with requestId.
		if (recursiveResponseData != null) {
			RMFKUMOHelper rmfKUMOHelper=new RMFKUMOHelper();
			String requestBody = rmfKUMOHelper.returnRunQueryBody(recursiveResponseData, requestId);
			body = requestBody.toString();
		} else {
			body = getBody();
		}
		return body;
	}

	@Override
	public RMFAPIBaseResponse<ArrayList<RMFSchedulerService>> handleNetworkResponse(
			RMFHTTPResponse response) {
		ArrayList<RMFSchedulerService> rmfSchedulerService = null;
		// Service-name replies carry rows of name and display name, matching the two columns
		// chosen in getSelectionArgs.
		if (attribute == ServiceAttribute.GET_SCHEDUlE_SERVICE_NAME) {
			JSONArray resultsArray=RMFKUMOHelper.getResultBody(response.getResponseData());
			RMFKUMOSchedularServiceParser parser=new RMFKUMOSchedularServiceParser();
			rmfSchedulerService=parser.parseRPCServiceName(resultsArray);
		} else {
			// Every attribute other than the service-name one, including null, lands here.
			org.json.JSONObject jsonObject = null;
			int id = 0;
			try {
				jsonObject = new org.json.JSONObject(response.getResponseData());
				// The reply id is handed to the parser. If the body is not JSON or lacks "id", the
				// exception is printed and parsing still goes on with id 0.
				id = jsonObject.getInt("id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONArray resultsArray=RMFKUMOHelper.getResultBody(response.getResponseData());
			RMFKUMOSchedularServiceParser parser=new RMFKUMOSchedularServiceParser();
			rmfSchedulerService=parser.parseRPCResponse( resultsArray, id);
		}
		return RMFAPIBaseResponse.success(rmfSchedulerService);
	}

	@Override
	public void notifyResult(ArrayList<RMFSchedulerService> response) {
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	private net.minidev.json.JSONArray getSelectionArgs() {
		net.minidev.json.JSONArray array = null;
		// Columns follow the attribute: two for the service-name query, and three (interval
		// number, local start and local stop) for the day query; null when no attribute is set.
		if (attribute == ServiceAttribute.GET_SCHEDUlE_SERVICE_NAME) {
			array = new net.minidev.json.JSONArray();
			array.add("name");
			array.add("display-name");
		} else if (attribute == ServiceAttribute.GET_SCHEDULE_FOR_DAY) {
			array = new net.minidev.json.JSONArray();
			array.add("interval-num");
			array.add("local-start-time");
			array.add("local-stop-time");
		}
		return array;
	}

	public String getBody() {
		String method = "start_query";
		Map<String, Object> params = new HashMap<String, Object>();
		String xpath="/rsm:tenants/";
		int id = this.requestId;
		
		if (attribute != null) {
			switch (attribute) {

			case GET_SCHEDUlE_SERVICE_NAME:
				// Example: GET_SCHEDUlE_SERVICE_NAME gives "/rsm:tenants/tenant[name/text()=" +
				// xpathLiteral(tenant) + "]/services/auxiliary-access-services/schedule-service".
				xpath = xpath
						+ "tenant[name/text()="
						+ RMFKumoAccountInfoRequestRpc.xpathLiteral(tenant)
						+ "]/services/auxiliary-access-services/schedule-service";
				break;
			case GET_SCHEDULE_FOR_DAY:
				// The tenant goes through xpathLiteral, while venue, accessNetworkRef and day are
				// placed between single quotes as given.
				xpath = "/rsm:tenants/tenant[name/text()=" + RMFKumoAccountInfoRequestRpc.xpathLiteral(tenant)
						+ "]/venues/venue[name/text()='" + venue
						+ "']/tenant-services-refs/access-service-profile-ref[service-profile-ref/text()='"+accessNetworkRef+"']/schedule-service/day-of-week[day/text()='" + this.day
						+ "']/interval";
				break;
			}
		}
		// th carries the transHandler inherited from the base class; this class never assigns it.
		params.put("th", transHandler);
		params.put("result_as", "string");
		params.put("selection", getSelectionArgs());
		params.put("xpath_expr", xpath);
		// The JSON-RPC id is requestId, and the day parser later receives it back from the reply's
		// "id".
		JSONRPC2Request reqOut = new JSONRPC2Request(method, params,
				id);
		return reqOut.toString();
	}

}
