/*
 * Builds POST requests for adding a local admin, where selectedRB and selectedRBStep choose both
 * the URL and the body. With selectedRB 1, step 1 looks up account users by tenant and step 2
 * submits an admin built from a looked-up user model; selectedRB 2 submits an admin from a plain
 * email. Only the step 1 lookup reply is parsed into a user list, and every other reply reaches
 * the success callback as a null list.
 */
package com.cydebex.rmf.request;

import android.annotation.SuppressLint;
import android.content.Context;

import com.cydebex.rmf.model.RMFLocalAdminUserModel;
import com.cydebex.rmf.parser.RMFAddAdminParser;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import net.minidev.json.JSONObject;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class RMFAddLocalAdminRequest extends RMFApiBaseRequest<List<RMFLocalAdminUserModel>> {

    private String mTenant;
    private RMFAPIBaseResponse.SuccessCallback<List<RMFLocalAdminUserModel>> successCallback;
    private String baseUrl;
    private final String email;
    private final String roles;
    private final RMFLocalAdminUserModel userModel;
    /**
     * Together with selectedRB this selects the flow; only values 1 and 2 are handled, and any
     * other combination gives a null URL and an empty JSON body.
     */
    private final int selectedRB;
    private final int selectedRBStep;

    public RMFAddLocalAdminRequest(RMFAPIBaseResponse.ErrorCallback errorCallback, Context context, String tenant, String email,
                                   RMFAPIBaseResponse.SuccessCallback<List<RMFLocalAdminUserModel>> resListener, String baseUrl, int selectedRB,
                                   int selStep, RMFLocalAdminUserModel userModel, String roles) {
        super(errorCallback, context);
        this.mTenant = tenant;
        this.successCallback = resListener;
        this.baseUrl = baseUrl;
        this.email = email;
        this.selectedRB = selectedRB;
        this.selectedRBStep = selStep;
        this.userModel = userModel;
        this.roles = roles;
    }

    public String getmTenant() {
        return mTenant;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public String getUrl() {
        String url = null;
        // Example: selectedRB 1 with step 2, and selectedRB 2 with any step, both resolve to the
        // tenant's account-information/admin path, while selectedRB 1 with step 3 leaves the URL
        // null.
        if (selectedRB == 1) {
            if (selectedRBStep == 1) {
                url = baseUrl + "/tenants/tenant/" + mTenant + "/find-account-users";

            } else if (selectedRBStep == 2) {
                url = baseUrl + "/tenants/tenant/" + mTenant + "/account-information/admin";

            }
        } else if (selectedRB == 2) {
            url = baseUrl + "/tenants/tenant/" + mTenant + "/account-information/admin";

        }
        return url;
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

    @SuppressLint("LongLogTag")
    @Override
    public RMFAPIBaseResponse<List<RMFLocalAdminUserModel>> handleNetworkResponse(
            RMFHTTPResponse response) {
        if (selectedRB == 1) {
            if (selectedRBStep == 1) {
                try {
                    String responseData = response.getResponseData();
                    RMFAddAdminParser parser = new RMFAddAdminParser();
                    // The reply must be a JSON array; a JSONException is printed and the method
                    // falls through to a null result rather than an error.
                    JSONArray jsonArray = new JSONArray(responseData);
                    List<RMFLocalAdminUserModel> model = parser.parseRB1Data(jsonArray);
                    return RMFAPIBaseResponse.success(model);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (selectedRBStep == 1) {

            }
        } else if (selectedRB == 2) {

        }

        // Reached by every flow except a successfully parsed step 1 lookup.
        return RMFAPIBaseResponse.success(null);
    }

    @Override
    public void notifyResult(List<RMFLocalAdminUserModel> response) {
        if (successCallback != null) {
            successCallback.onResponse(response);
        }
    }

    /**
     * Uses json-smart's JSONObject, serialized with toJSONString, unlike the org.json types used
     * to parse replies.
     */
    private String getBody() {
        JSONObject jobject = new JSONObject();
        if (selectedRB == 1) {
            if (selectedRBStep == 1) {
                jobject.put("account-id", getmTenant());
            } else if (selectedRBStep == 2) {
                net.minidev.json.JSONArray array = new net.minidev.json.JSONArray();
                // The single roles string becomes a one-element local-roles array, while the roles
                // key itself is set to the fixed value tenant.
                array.add(roles);
                // userModel must be non-null in this step, since its email, names and swu-id fill
                // the body.
                jobject.put("username", userModel.getEmail());
                jobject.put("roles", "tenant");
                jobject.put("firstname", userModel.getFirstname());
                jobject.put("lastname", userModel.getLastname());
                jobject.put("swu-id", userModel.getSwu_id());
                jobject.put("local-roles", array);
                jobject.put("__name", "admin");
            }
        } else if (selectedRB == 2) {
            net.minidev.json.JSONArray array = new net.minidev.json.JSONArray();
            array.add(roles);
            // With no looked-up user, first name, last name and swu-id are sent as empty strings.
            jobject.put("username", email);
            jobject.put("roles", "tenant");
            jobject.put("firstname", "");
            jobject.put("lastname", "");
            jobject.put("swu-id", "");
            jobject.put("local-roles", array);
            jobject.put("__name", "admin");

        }
        return jobject.toJSONString();
    }
}
