/*
 * Builds one JSON-RPC request that reads, creates, sets or deletes part of a schedule service at
 * tenant, venue or network-profile level. The optional attribute chosen through setAttribute
 * selects the method and path. setAttribute must therefore be called before getRequestBody runs.
 * With no attribute, the request creates the tenant-level schedule-service entry.
 * handleNetworkResponse unwraps result.value only for GET_DISPLAY_NAME and otherwise returns the
 * raw response data. notifyResult passes that string to the success callback.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.model.RMFSchedulerService;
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

public class RMFKumoScheduleServiceRequestRpc extends RMFApiBaseRequest<String> {

    /**
     * Null until setAttribute is called. A null attribute makes getRequestBody send "create" on
     * the tenant-level path.
     */
    private ServiceAttribute attribute;

    private String tenant;
    private String venue;
    private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
    private RMFSchedulerService schedulerService;
    /**
     * Used as the access-service key in ADD_VENUE and as the network profile key in
     * DELETE_SCHEDULAR_SERVICE_FROM_NETWORKPROFILE.
     */
    private String wlanServiceName;

    public RMFKumoScheduleServiceRequestRpc(String tenant, String venue, String wlanName,
                                            RMFAPIBaseResponse.ErrorCallback listener, Context context, RMFSchedulerService schedularService, RMFAPIBaseResponse.SuccessCallback<String> resListener) {
        super(listener, context);

        this.tenant = tenant;
        this.venue = venue;
        this.wlanServiceName = wlanName;
        this.schedulerService = schedularService;
        this.mResListener = resListener;
        this.protocolType = ProtocolType.JSON_RPC;

    }

    @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {

        RMFAPIBaseResponse apiBaseResponse;

        // The attribute is read here as it stands when the response arrives, so changing it after
        // sending changes how the reply is parsed.
        if (attribute == ServiceAttribute.GET_DISPLAY_NAME) {
            try {
                JSONObject jsonObject = new JSONObject(response.getResponseData());

                String value = jsonObject.getJSONObject("result").getString("value");

                apiBaseResponse = RMFAPIBaseResponse.success(value);
            } catch (JSONException e) {
                // A reply without result.value becomes a successful empty string rather than an
                // error.
                apiBaseResponse = RMFAPIBaseResponse.success("");

            }
        } else
            apiBaseResponse = RMFAPIBaseResponse.success(response.getResponseData());
        return apiBaseResponse;
    }

    public void setAttribute(ServiceAttribute attribute) {
        this.attribute = attribute;
    }


    @Override
    public void notifyResult(String response) {
        if (mResListener != null)
            mResListener.onResponse(response);

    }

    public String getTenant() {
        return tenant;
    }

    public RMFSchedulerService getSchedularService() {
        return schedulerService;
    }

    public String getVenue() {
        return venue;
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


        // START_TIME, STOP_TIME, ADD_VENUE and SET_DISPLAY_NAME never reassign the method, so they
        // use this "set_value" together with a "value" param.
        String method = "set_value";

        Map<String, Object> params = new HashMap<>();
        params.put("th", transHandler);

        // This line always runs, so schedulerService must be non-null for every attribute. For
        // example, tenant "t1" and service "s1" give
        // "/tenants/tenant{t1}/services/auxiliary-access-services/schedule-service{s1}".
        String xpath = "/tenants/tenant" + "{" + tenant + "}" + "/services/auxiliary-access-services/schedule-service" + "{" + schedulerService.getName() + "}" ;


        int id = 1;
        // GET_SCHEDUlE_SERVICE_NAME and GET_SCHEDULE_FOR_DAY have no case below. They keep
        // "set_value" and the tenant-level path, with no value.
        if (attribute != null) {
            switch (attribute) {

                // Creates a day-of-week entry keyed by getDay() under the venue's
                // access-service-profile-ref, which is keyed by the schedule service's name.
                case DAY: {

                    method = "create";
                    xpath =   "/tenants/tenant"+"{"+tenant+"}"+"/venues/venue" +"{"+ venue+ "}/tenant-services-refs/access-service-profile-ref"+
                            "{"+schedulerService.getName()+"}"+"/schedule-service/day-of-week"+"{"+schedulerService.getDay()+"}";

                    break;
                }
                // Extends the DAY path with interval{getInterval()}, so it relies on the same day
                // key as the DAY request.
                case INTERVAL: {


                    method = "create";
                    xpath =   "/tenants/tenant"+"{"+tenant+"}"+"/venues/venue" +"{"+ venue+ "}/tenant-services-refs/access-service-profile-ref"+
                            "{"+schedulerService.getName()+"}"+"/schedule-service/day-of-week"+"{"+schedulerService.getDay()+"}"+   "/interval"+"{"+schedulerService.getInterval()+"}";

                    break;
                }
                // Sets local-start-time on that same day and interval path. STOP_TIME below sets
                // local-stop-time.
                case START_TIME: {
                    xpath = "/tenants/tenant"+"{"+tenant+"}"+"/venues/venue" +"{"+ venue+ "}/tenant-services-refs/access-service-profile-ref"+
                            "{"+schedulerService.getName()+"}"+"/schedule-service/day-of-week"+"{"+schedulerService.getDay()+"}"+   "/interval"+"{"+schedulerService.getInterval()+"}"+"/local-start-time";
                    params.put("value", schedulerService.getStartTime());
                    break;
                }


                // Points the venue's custom access-service named wlanServiceName at this schedule
                // service by writing its name into schedule-service-ref.
                case ADD_VENUE: {


                    xpath = "/tenants/tenant" + "{" + tenant + "}" + "/venues/venue" + "{" + venue + "}"+"/tenant-services-refs/access-service-custom/access-service"+
                            "{"+wlanServiceName+"}"+"/auxiliary-access-service/schedule-service-ref";
                    params.put("value", schedulerService.getName());

                    break;
                }

                case STOP_TIME: {
                    xpath = "/tenants/tenant"+"{"+tenant+"}"+"/venues/venue" +"{"+ venue+ "}/tenant-services-refs/access-service-profile-ref"+
                            "{"+schedulerService.getName()+"}"+"/schedule-service/day-of-week"+"{"+schedulerService.getDay()+"}"+   "/interval"+"{"+schedulerService.getInterval()+"}"+"/local-stop-time";
                    params.put("value", schedulerService.getStopTime());
                    break;
                }

                // Both display-name cases append to the tenant-level path built above. SET writes
                // getDisplayName() and GET reads the value back.
                case SET_DISPLAY_NAME: {
                    xpath = xpath.concat("/display-name");
                    params.put("value", schedulerService.getDisplayName());
                    break;
                }
                case GET_DISPLAY_NAME: {
                    method = "get_value";
                    xpath = xpath.concat("/display-name");
                    break;
                }
                // Each delete case removes a different node: the profile ref's schedule-service, a
                // network profile's reference, the tenant-level service, or the venue's
                // day-of-week node.
                case DELETE_SCHEDULAR_SERVICE_FROM_NETWORK:
                {
                    method ="delete";
                    xpath = "/tenants/tenant"+"{"+tenant+"}"+"/venues/venue" +"{"+ venue+ "}/tenant-services-refs/access-service-profile-ref"+
                            "{"+schedulerService.getName()+"}"+"/schedule-service";

                    break;
                }

                case DELETE_SCHEDULAR_SERVICE_FROM_NETWORKPROFILE:
                {
                    method ="delete";
                    xpath = "/tenants/tenant"+"{"+tenant+"}"+"/network-profiles/access-network-profile"+
                            "{"+wlanServiceName+"}"+"/auxiliary-access-service/schedule-service-ref";

                    break;
                }

                case DELETE_SCHEDULAR_SERVICE_FROM_TENANTS:
                {
                    method ="delete";
                    xpath = "/tenants/tenant"+"{"+tenant+"}"+"/services/auxiliary-access-services"+"/schedule-service"+"{"+schedulerService.getName()+"}";

                    break;
                }

                case DELETE_SCHEDULER_SERVICE_FROM_VENUE:
                {
                    method ="delete";
                    // The path ends at day-of-week without a key, so it names the day-of-week node
                    // itself rather than one day.
                    xpath = "/tenants/tenant"+"{"+tenant+"}"+"/venues/venue" +"{"+ venue+ "}/tenant-services-refs/access-service-profile-ref"+
                            "{"+schedulerService.getName()+"}"+"/schedule-service/day-of-week";

                    break;
                }
            }
        } else {
            // With no attribute, the request creates the tenant-level schedule-service entry at
            // the base path.
            method = "create";

        }

        params.put("path", xpath);

        JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);


        return reqOut.toString();
    }

    public String getWlanServiceName() {
        return wlanServiceName;
    }

    /**
     * The attribute chosen here decides both the RPC method and the path sent by getRequestBody,
     * and only GET_DISPLAY_NAME changes how handleNetworkResponse reads the reply.
     */
    public enum ServiceAttribute {
        DELETE_SCHEDULER_SERVICE_FROM_VENUE,
        DELETE_SCHEDULAR_SERVICE_FROM_NETWORKPROFILE,
        DELETE_SCHEDULAR_SERVICE_FROM_NETWORK,
        DAY,
        INTERVAL,
        START_TIME,
        STOP_TIME,
        ADD_VENUE,
        GET_DISPLAY_NAME,
        SET_DISPLAY_NAME,
        DELETE_SCHEDULAR_SERVICE_FROM_TENANTS,
        GET_SCHEDUlE_SERVICE_NAME,
        GET_SCHEDULE_FOR_DAY
    }

}
