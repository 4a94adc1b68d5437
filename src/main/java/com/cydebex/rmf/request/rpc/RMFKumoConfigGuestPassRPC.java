/*
 * Builds JSON-RPC run_action requests that create, read or delete guest users of one tenant and
 * turns each reply into a list of RMFGuestPassResponseModel. Each of the three constructors fixes
 * the mode: the read one sets isreadRequest, the delete one sets isDeleteRequest and stores the
 * uuids, and the create one sets neither. getBody and handleNetworkResponse both test the read
 * flag, then the delete flag, then fall back to creation, so the body sent and the parsing of its
 * reply stay paired. All modes share the method name and th and differ in the end-user path and
 * the nested params object.
 */
package com.cydebex.rmf.request.rpc;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.model.RMFGuestPassResponseModel;
import com.cydebex.rmf.parser.RMFGuestPassParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFKumoConfigGuestPassRPC extends
        RMFApiBaseRequest<List<RMFGuestPassResponseModel>> {

    private String tenant;

    private String RMFKumoCreateGuestPassRPCz;

    private RMFAPIBaseResponse.SuccessCallback<List<RMFGuestPassResponseModel>> mResListener;

    private String email;

    private String mobileNo;

    private String name;

    /**
     * These three are the raw selections for the creation request; the first two are parsed as
     * integers when the body is built.
     */
    private String spinnerAllowConnectionValue;

    private String spinnerGuestNetworkExpireInValue;

    private String spinnerGuestNetworkNameValue;

    /**
     * Set only by the read constructor; together with isDeleteRequest false it means creation.
     */
    private boolean isreadRequest;

    /**
     * Set only by the deletion constructor.
     */
    private boolean isDeleteRequest;

    /**
     * Guest user ids to delete; only the deletion constructor sets it, and getDeletionParams reads
     * it.
     */
    private String[] uuid;

    /**
     * Constructor for creation
     * 
     * @param tenant
     * @param mobileNo
     * @param listener
     * @param context
     * @param resListener
     * @param email
     * @param name
     * @param spinnerAllowConnectionValue
     * @param spinnerGuestNetworkExpireInValue
     * @param spinnerGuestNetworkNameValue
     */

    public RMFKumoConfigGuestPassRPC(String tenant, String mobileNo,
            RMFAPIBaseResponse.ErrorCallback listener, Context context,
            RMFAPIBaseResponse.SuccessCallback<List<RMFGuestPassResponseModel>> resListener,
            String email, String name, String spinnerAllowConnectionValue,
            String spinnerGuestNetworkExpireInValue,
            String spinnerGuestNetworkNameValue) {

        // The allow-connection and expire-in values must be decimal integer strings, because
        // getIdentityParams and getCreationParams pass them to Integer.parseInt, which throws
        // NumberFormatException otherwise; email may be null.
        super(listener, context);
        this.tenant = tenant;

        this.mobileNo = mobileNo;
        this.mResListener = resListener;
        this.protocolType = ProtocolType.JSON_RPC;
        this.email = email;
        this.name = name;
        this.spinnerAllowConnectionValue = spinnerAllowConnectionValue;
        this.spinnerGuestNetworkExpireInValue = spinnerGuestNetworkExpireInValue;
        this.spinnerGuestNetworkNameValue = spinnerGuestNetworkNameValue;
        // All three constructors mark the request non-recursive.
        this.isRecursive = false;

    }

    /**
     * Constructor for Fetching guest passes.
     * 
     * @param tenant
     * @param listener
     * @param context
     * @param resListener
     */

    public RMFKumoConfigGuestPassRPC(String tenant, RMFAPIBaseResponse.ErrorCallback listener,
            Context context,
            RMFAPIBaseResponse.SuccessCallback<List<RMFGuestPassResponseModel>> resListener) {
        super(listener, context);
        this.tenant = tenant;
        this.mResListener = resListener;
        this.protocolType = ProtocolType.JSON_RPC;
        this.isRecursive = false;
        this.isreadRequest = true;
    }

    /**
     * Constructor for Deletion
     * 
     * @param tenant
     * @param listener
     * @param context
     * @param uuid
     * @param resListener
     */
    public RMFKumoConfigGuestPassRPC(String tenant, RMFAPIBaseResponse.ErrorCallback listener,
            Context context, String[] uuid,
            RMFAPIBaseResponse.SuccessCallback<List<RMFGuestPassResponseModel>> resListener) {

        super(listener, context);
        this.tenant = tenant;
        this.mResListener = resListener;
        this.uuid = uuid;
        this.protocolType = ProtocolType.JSON_RPC;
        this.isRecursive = false;
        this.isDeleteRequest = true;

    }

    public String getRMFKumoCreateGuestPassRPCz() {
        return RMFKumoCreateGuestPassRPCz;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public RMFAPIBaseResponse.SuccessCallback<List<RMFGuestPassResponseModel>> getmResListener() {
        return mResListener;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getSpinnerGuestNetworkNameValue() {
        return spinnerGuestNetworkNameValue;
    }

    public String getSpinnerGuestNetworkExpireInValue() {
        return spinnerGuestNetworkExpireInValue;
    }

    public String getSpinnerAllowConnectionValue() {
        return spinnerAllowConnectionValue;
    }

    public String getTenant() {
        return tenant;
    }

    public String[] getUuid() {
        return uuid;
    }

    public void setmResListener(
            RMFAPIBaseResponse.SuccessCallback<List<RMFGuestPassResponseModel>> mResListener) {
        this.mResListener = mResListener;
    }

    @Override
    public RMFAPIBaseResponse<List<RMFGuestPassResponseModel>> handleNetworkResponse(
            RMFHTTPResponse response) {
        // Every path returns a success: a read reply gives the parsed list, a deletion reply is
        // never read and gives an empty list, and a creation reply gives a one-element list; a
        // body that is not a JSON object gives an empty list in both read and creation modes.
        RMFAPIBaseResponse<List<RMFGuestPassResponseModel>> apiResponse = null;

        RMFGuestPassParser parser = new RMFGuestPassParser();
        List<RMFGuestPassResponseModel> guestPassResponse = new ArrayList<RMFGuestPassResponseModel>();
        if (isreadRequest) // if guest pass read request
        {
            try {
                JSONObject jobj = new JSONObject(response.getResponseData());

                guestPassResponse = parser.parseGuestPassListRespone(jobj);
                apiResponse = RMFAPIBaseResponse.success(guestPassResponse);

            } catch (JSONException e) {
                // A malformed read reply still reports success, carrying the empty list created
                // above.
                apiResponse = RMFAPIBaseResponse.success(guestPassResponse);
            }
        } else if (isDeleteRequest) // if deletion request
        {
            // The deletion reply body is not inspected at all.
            apiResponse = RMFAPIBaseResponse.success(guestPassResponse);

        } else // creation request
        {
            try {
                JSONObject jobj = new JSONObject(response.getResponseData());

                RMFGuestPassResponseModel guestPass = parser
                        .parseGuestPassRespone(jobj);
                guestPassResponse.add(guestPass);
                apiResponse = RMFAPIBaseResponse.success(guestPassResponse);

            } catch (JSONException e) {
                // A malformed creation reply reports success with an empty list, so callers see no
                // guest pass rather than an error.
                apiResponse = RMFAPIBaseResponse.success(guestPassResponse);
            }
        }
        return apiResponse;

    }

    @Override
    public void notifyResult(List<RMFGuestPassResponseModel> response) {
        if (mResListener != null)
            mResListener.onResponse(response);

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

        String body;
        // The first call sends the mode's body; once recursiveResponseData holds a reply,
        // RMFKUMOHelper builds the next body from it.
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

    private String getBody() {

        int id = 1;
        JSONRPC2Request reqOut = null;
        // The read flag is tested before the delete flag, and with neither set the creation body
        // is sent; the id is fixed at 1 in every mode.
        if (isreadRequest)
            reqOut = new JSONRPC2Request(getMethod(), getRetrievelBody(),
                    Integer.valueOf(id));
        else if (isDeleteRequest)
            reqOut = new JSONRPC2Request(getMethod(), getDeletionBody(),
                    Integer.valueOf(id));
        else
            reqOut = new JSONRPC2Request(getMethod(), getCreationBody(),
                    Integer.valueOf(id));

        return reqOut.toString();
    }

    private String getMethod() {
        return "run_action";
    }

    private Map<String, Object> getDeletionBody() {

        Map<String, Object> params = new HashMap<String, Object>();

        // Example: tenant acme gives /rsm:tenants/tenant{acme}/end-user/delete, with the uuids
        // nested under params.
        String xPath = "/rsm:tenants/tenant{" + tenant + "}/end-user/delete";

        params.put("th", this.transHandler);
        params.put("path", xPath);
        params.put("params", getDeletionParams());

        return params;
    }

    private net.minidev.json.JSONObject getDeletionParams() {

        net.minidev.json.JSONObject jsonObject;
        JSONArray uuidArray = new JSONArray();
        // Each uuid is copied in order, so an empty array sends uuid as an empty list; a null uuid
        // array throws NullPointerException here.
        for (int index = 0; index < this.uuid.length; index++) {
            uuidArray.add(uuid[index]);
        }
        jsonObject = new net.minidev.json.JSONObject();
        jsonObject.put("uuid", uuidArray);

        return jsonObject;
    }

    private Map<String, Object> getRetrievelBody() {

        Map<String, Object> params = new HashMap<String, Object>();

        // Example: tenant acme gives /rsm:tenants/tenant{acme}/end-user/read.
        String xPath = "/rsm:tenants/tenant{" + tenant + "}/end-user/read";

        params.put("th", this.transHandler);
        params.put("path", xPath);
        params.put("params", getRetrievelParams());

        return params;
    }

    private net.minidev.json.JSONObject getRetrievelParams() {

        net.minidev.json.JSONObject jsonObject;

        jsonObject = new net.minidev.json.JSONObject();
        // Reads guest-user entries with response-type full.
        jsonObject.put("type", "guest-user");
        jsonObject.put("response-type", "full");

        return jsonObject;
    }

    private Map<String, Object> getCreationBody() {

        Map<String, Object> params = new HashMap<String, Object>();

        // Example: tenant acme gives /rsm:tenants/tenant{acme}/end-user/create.
        String xPath = "/rsm:tenants/tenant{" + tenant + "}/end-user/create";

        params.put("th", this.transHandler);
        params.put("path", xPath);
        params.put("params", getCreationParams());

        return params;
    }

    private net.minidev.json.JSONObject getCreationParams() {

        net.minidev.json.JSONObject jsonObject;

        jsonObject = new net.minidev.json.JSONObject();
        jsonObject.put("type", "guest-user");
        // description is sent as the string true, not as a boolean.
        jsonObject.put("description", "true");
        jsonObject.put("commences-on-first-logon", true);
        jsonObject.put("password-delivery-method", getSelectionArgs());
        // Example: expire-in 24, allow-connection 3, network Guest and an email give
        // credential-duration 24, password-delivery-method [sms, email], and an identity with
        // max-devices-per-user 3 and home-wlan-services {all-ssids false, ssids [Guest]}.
        jsonObject.put("credential-duration",
                Integer.parseInt(spinnerGuestNetworkExpireInValue));
        jsonObject.put("identity", getIdentityParams());
        return jsonObject;
    }

    private net.minidev.json.JSONObject getIdentityParams() {
        net.minidev.json.JSONObject jsonObject;

        jsonObject = new net.minidev.json.JSONObject();
        jsonObject.put("mobile-phone-number", mobileNo);
        jsonObject.put("max-devices-per-user",
                Integer.parseInt(spinnerAllowConnectionValue));
        jsonObject.put("name", name);
        // email-address is left out entirely when email is null, matching the sms-only delivery
        // list from getSelectionArgs.
        if (email != null)
            jsonObject.put("email-address", email);
        jsonObject.put("access-service-permissions",
                getServicePermissionParam());
        return jsonObject;
    }

    private net.minidev.json.JSONObject getServicePermissionParam() {

        net.minidev.json.JSONObject jsonObject;

        jsonObject = new net.minidev.json.JSONObject();
        // Permissions nest three levels deep: access-service-permissions holds home-wlan-services,
        // which holds the SSID settings.
        jsonObject.put("home-wlan-services", getWlanHomeServicesParams());
        return jsonObject;
    }

    private net.minidev.json.JSONObject getWlanHomeServicesParams() {

        net.minidev.json.JSONObject jsonObject;

        jsonObject = new net.minidev.json.JSONObject();
        // Access is limited to the one chosen SSID rather than all SSIDs.
        jsonObject.put("all-ssids", false);
        jsonObject.put("ssids", getSSID());
        return jsonObject;
    }

    private JSONArray getSSID() {
        JSONArray array = new JSONArray();
        // A single-entry list holding only the selected network name.
        array.add(spinnerGuestNetworkNameValue);
        return array;
    }

    /**
     * sms is always requested; email is added only when an email was given, so a null email gives
     * just [sms].
     */
    private JSONArray getSelectionArgs() {
        JSONArray array = new JSONArray();
        array.add("sms");
        if (email != null)
            array.add("email");
        return array;
    }

}
