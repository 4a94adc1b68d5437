/*
 * Builds one JSON-RPC request that creates, deletes, enables or disables a mobile-push
 * notification endpoint. The endpoint is keyed by device token under a tenant's account
 * information. getRequestBody uses the type to choose both the RPC method and the path. setType
 * and setDeviceToken can change these at any point before the body is built. handleNetworkResponse
 * wraps the string form of the HTTP response, and notifyResult passes that string to the success
 * callback.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class RMFKumoNotificationsRpc extends RMFApiBaseRequest<String> {


    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public NotificationServiceType getType() {
        return type;
    }

    public void setType(NotificationServiceType type) {
        this.type = type;
    }

    public String getTenant() {
        return tenant;
    }

    /**
     * CREATE maps to "create", DELETE to "delete", and ENABLE and DISABLE to "set_value" on the
     * endpoint's activated leaf.
     */
    public enum NotificationServiceType {
        CREATE,
        DELETE,
        ENABLE,
        DISABLE
    }


    String deviceToken;
    private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
    String tenant;
    private NotificationServiceType type;


    /**
     * The tenant and device token come before the callbacks in this constructor's parameter list.
     */
    public RMFKumoNotificationsRpc(String tenantId, String deviceToken, RMFAPIBaseResponse.ErrorCallback errorCallback, RMFAPIBaseResponse.SuccessCallback<String> resListener, Context context, NotificationServiceType type) {
        super(errorCallback, context);
        this.deviceToken = deviceToken;
        this.mResListener = resListener;
        this.tenant = tenantId;
        this.protocolType = ProtocolType.JSON_RPC;
        this.type = type;


    }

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
        String xpathExe = null;
        String method = "";
        Map<String, Object> params = new HashMap<>();
        // The type must be non-null, because a switch on a null enum throws NullPointerException.
        switch (type) {
            case CREATE: {
                // For example, tenant "t1" and token "abc" give
                // "/tenants/tenant{t1}/account-information/notification-endpoints/mobile-push{abc}".
                xpathExe = "/tenants/tenant" + "{" + tenant + "}" + "/account-information/notification-endpoints/" + "mobile-push{" + deviceToken + "}";
                method = "create";
                break;
            }
            case ENABLE: {
                xpathExe = "/tenants/tenant" + "{" + tenant + "}" + "/account-information/notification-endpoints/" + "mobile-push{" + deviceToken + "}/activated";
                method = "set_value";

                // The value is sent as the string "true", not a boolean.
                params.put("value", "true");
                break;
            }
            case DISABLE: {
                xpathExe = "/tenants/tenant" + "{" + tenant + "}" + "/account-information/notification-endpoints/" + "mobile-push{" + deviceToken + "}/activated";
                method = "set_value";

                params.put("value", "false");
                break;
            }
            // DELETE targets the same endpoint path as CREATE and also adds a value of "false" to
            // the params.
            case DELETE: {
                xpathExe = "/tenants/tenant" + "{" + tenant + "}" + "/account-information/notification-endpoints/" + "mobile-push{" + deviceToken + "}";
                method = "delete";

                params.put("value", "false");
                break;
            }

        }
        // Both keys are added after the switch, so every type sends the transaction handle and the
        // path.
        params.put("th", transHandler);
        params.put("path", xpathExe);

        int id = 1;

        JSONRPC2Request reqOut = new JSONRPC2Request(method, params, id);

        return reqOut.toString();
    }

    @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {

        // This wraps response.toString() rather than getResponseData(), so the callback receives
        // whatever RMFHTTPResponse's toString produces.
        return RMFAPIBaseResponse.success(response.toString());
    }

    @Override
    public void notifyResult(String wlanList) {
        if (mResListener != null)
            mResListener.onResponse(wlanList);
    }


}
