/*
 * Writes a tenant's access network profile through JSON-RPC. With no attribute set, getBody sends
 * create on the profile's path, keyed by its name. With an attribute set through setAttribute
 * before the body is built, it sends set_value on a sub-path of that profile, using the matching
 * field of networkProfile as value. The raw response text is returned as a success, and
 * notifyResult forwards it to the success listener.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.model.RMFNetworkProfile;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFAPIBaseResponse.ErrorCallback;
import com.cydebex.rmf.response.RMFAPIBaseResponse.SuccessCallback;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Creates an access network profile, or sets one of its attributes when an
 * attribute is given.
 */
public class RMFCreateNetworkProfileRequestRpc extends RMFApiBaseRequest<String> {

    public enum NetworkProfileAttributes {
        NAME, DISPLAY_NAME, WLAN_REF, GUEST_ACCESS_PORTAL_REF, LOCAL_CONNECTOR_REF, SCHEDULER_REF
    }

    private String tenant;
    private String venue;
    private SuccessCallback<String> mResListener;
    private RMFNetworkProfile networkProfile;
    /**
     * Null means create, and any value switches getBody to set_value. getBody reads this on every
     * call, so set it before the body is requested.
     */
    private NetworkProfileAttributes attribute;

    public RMFCreateNetworkProfileRequestRpc(String tenant, String venue, RMFNetworkProfile networkProfile,
            ErrorCallback listener, Context context, SuccessCallback<String> resListener) {
        super(listener, context);
        this.networkProfile = networkProfile;
        this.tenant = tenant;
        this.venue = venue;
        mResListener = resListener;
        protocolType = ProtocolType.JSON_RPC;
    }

    public SuccessCallback<String> getmResListener() {
        return mResListener;
    }

    public void setAttribute(NetworkProfileAttributes attribute) {
        this.attribute = attribute;
    }

    public String getTenant() {
        return tenant;
    }

    public RMFNetworkProfile getNetworkProfile() {
        return networkProfile;
    }

    @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
        return RMFAPIBaseResponse.success(response.getResponseData());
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
        return getBody();
    }

    public String getBody() {
        Map<String, Object> params = new HashMap<String, Object>();
        int id = 1;
        String method = "set_value";
        String reqOut = "";
        // th carries the transHandler inherited from the base request.
        params.put("th", transHandler);
        // For tenant t and a profile named n this gives
        // /tenants/tenant{t}/network-profiles/access-network-profile{n}. networkProfile must be
        // non-null here.
        String path = "/tenants/tenant{" + tenant + "}/network-profiles/access-network-profile{"
                + networkProfile.getName() + "}";

        if (attribute != null) {
            switch (attribute) {
            // The display name goes in as value even when it is null, unlike the reference cases
            // below.
            case DISPLAY_NAME:
                path = path + "/display-name";
                params.put("value", networkProfile.getDisplayName());
                break;
            case WLAN_REF:
                // When the reference is null, the path stays at the profile itself and no value is
                // added, so set_value goes out on the bare profile path. The same applies to each
                // reference case below.
                if (networkProfile.getWlanRef() != null) {
                    path = path + "/access-service-ref";
                    params.put("value", networkProfile.getWlanRef());
                }
                break;
            case GUEST_ACCESS_PORTAL_REF:
                if (networkProfile.getGuestAccessPortalServiceRef() != null) {
                    path = path + "/auxiliary-access-service/guest-access-portal-service-ref";
                    params.put("value", networkProfile.getGuestAccessPortalServiceRef());
                }
                break;
            case LOCAL_CONNECTOR_REF:
                if (networkProfile.getLocalConnectorRef() != null) {
                    path = path + "/access-service-to-local-networking-connector";
                    params.put("value", networkProfile.getLocalConnectorRef());
                }
                break; 
            case SCHEDULER_REF:
                if (networkProfile.getSchedulerRef() != null) {
                    path = path + "/auxiliary-access-service/schedule-service-ref";
                    params.put("value", networkProfile.getSchedulerRef());
                }
                break;
            // NAME adds nothing, so set_value is sent on the bare profile path with no value.
            case NAME:
                break;
            }
        } else {
            // create sends only th and path, so none of the profile's other fields travel with it.
            method = "create";
        }

        // The path is stored after the switch so that any attribute suffix is included.
        params.put("path", path);

        JSONRPC2Request reqFile = new JSONRPC2Request(method, params, id);

        reqOut = reqFile.toString();

        return reqOut;
    }

    @Override
    public void notifyResult(String response) {
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    public String getVenue() {
        return venue;
    }
}
