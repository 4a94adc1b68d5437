/*
 * Builds a JSON-RPC request that acts on one AP, found by tenant, venue and serial number: a
 * delete call for DELETE_AP, otherwise a run_action call on the AP's reboot action. getRequestBody
 * sends that body, or, once recursiveResponseData holds a reply, a follow-up body that
 * RMFKUMOHelper builds from it. The response text is returned unparsed and handed to the success
 * callback.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Deletes or reboots an AP.
 * 
 * 
 */
public class RMFKumoConfigAP extends RMFApiBaseRequest<String> {

    private String tenant;

    private String venue;

    private String serialNumber;

    private RMFAPIBaseResponse.SuccessCallback<String> mResListener;

    /**
     * Chooses delete or reboot in getBody; any value other than DELETE_AP, null included, leads to
     * a reboot.
     */
    private APAttribute attribute;

    /**
     * <p>
     * 
     * @param tenant
     *            tenant user
     * @param venue
     * @param serialNumber
     * @param errorCallback
     * @param context
     * @param successCallback
     * @param attribute
     */
    public RMFKumoConfigAP(String tenant, String venue, String serialNumber,
            RMFAPIBaseResponse.ErrorCallback errorCallback, Context context,
            RMFAPIBaseResponse.SuccessCallback<String> successCallback, APAttribute attribute) {
        super(errorCallback, context);
        this.tenant = tenant;
        this.venue = venue;
        this.serialNumber = serialNumber;
        mResListener = successCallback;
        protocolType = ProtocolType.JSON_RPC;
        this.attribute = attribute;

    }

    @Override
    public String getUrl() {
        return "/jsonrpc";
    }

    public String getTenant() {
        return tenant;
    }

    public String getVenue() {
        return venue;
    }

    public String getSerialNumber() {
        return serialNumber;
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
        String body;
        // The first call sends the delete or reboot body; once recursiveResponseData holds a
        // reply, RMFKUMOHelper builds the next body from it instead.
        if (recursiveResponseData != null) {

            RMFKUMOHelper rmfKUMOHelper = new RMFKUMOHelper();

            String requestBody = rmfKUMOHelper
                    .returnRunQueryBody(recursiveResponseData);

            body = requestBody.toString();

        } else {

            body = getBody();
        }

        return body;
    }

    @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(
            RMFHTTPResponse response) {
        // The raw body becomes the result with no parsing.
        String responseData = response.getResponseData();
        return RMFAPIBaseResponse.success(responseData);
    }

    @Override
    public void notifyResult(String response) {

        // With a null success callback the response is dropped without notice.
        if (mResListener != null)
            mResListener.onResponse(response);

    }

    /**
     * Keys sit in braces inside the path. Example: tenant acme, venue HQ and serial S1 give a
     * delete on /tenants/tenant{acme}/venues/venue{HQ}/aps/ap{S1}, or a run_action on
     * /rsm:tenants/tenant{acme}/venues/venue{HQ}/aps/ap{S1}/reboot; either way the params hold
     * only th and path, and the id is fixed at 1.
     */
    public String getBody() {
        String method;
        int id = 1;
        String xPath;
        Map<String, Object> params = new HashMap<String, Object>();

        // Option for configuration

        params.put("th", this.transHandler);

        // Only DELETE_AP deletes; every other attribute falls to the reboot branch.
        if (attribute == APAttribute.DELETE_AP) {
            // setting method
            method = "delete";
            xPath = "/tenants/tenant{" + tenant + "}/venues/venue{" + venue
                    + "}/aps/ap{" + serialNumber + "}";

        }

        else {
            // setting method
            method = "run_action";

            xPath = "/rsm:tenants/tenant{" + tenant + "}/venues/venue{" + venue
                    + "}/aps/ap{" + serialNumber + "}/reboot";
        }

        params.put("path", xPath);
        JSONRPC2Request reqOut = new JSONRPC2Request(method, params,
                Integer.valueOf(id));

        return reqOut.toString();
    }

    public enum APAttribute {
        DELETE_AP, REBOOT_AP
    }
}
