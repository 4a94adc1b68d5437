/*
 * Builds POST requests against organization search and delegation endpoints, with selectedRB and
 * selectedRBStep choosing the URL, the body and the reply parsing. selectedRB 1 looks up account
 * users. selectedRB 3 searches for an organization by email in step 1 and records an invitation to
 * it in step 2. selectedRB 4 requests the delegated organization. Replies are parsed only for
 * selectedRB 3 step 1 and selectedRB 4 step 1, and every other flow reports a null model to the
 * success callback.
 */
package com.cydebex.rmf.request;

import android.annotation.SuppressLint;
import android.content.Context;

import com.cydebex.rmf.model.RMFRuckusPartnerUserModel;
import com.cydebex.rmf.parser.RMFAddAdminParser;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import net.minidev.json.JSONObject;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class RMFAddRuckusPartnerRequest extends RMFApiBaseRequest<RMFRuckusPartnerUserModel> {

    private String mTenant;
    private RMFAPIBaseResponse.SuccessCallback<RMFRuckusPartnerUserModel> successCallback;
    private String baseUrl;
    private final String email;
    /**
     * Values 1, 3 and 4 are handled; any other value yields a null URL and an empty body.
     */
    private final int selectedRB;
    private final int selectedRBStep;
    private final RMFRuckusPartnerUserModel userModel;

    public RMFAddRuckusPartnerRequest(RMFAPIBaseResponse.ErrorCallback errorCallback, Context context, String tenant, String email,
                                      RMFAPIBaseResponse.SuccessCallback<RMFRuckusPartnerUserModel> resListener, String baseUrl, int selectedRB,
                                      int selStep, RMFRuckusPartnerUserModel userModel) {
        super(errorCallback, context);

        this.mTenant = tenant;
        this.successCallback = resListener;
        this.baseUrl = baseUrl;
        this.email = email;
        this.selectedRB = selectedRB;
        this.selectedRBStep = selStep;
        this.userModel = userModel;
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
        // selectedRB 1 ignores the step for the URL, but only step 1 gets a body; selectedRB 4
        // also ignores the step here, and its body is the empty JSON object.
        if (selectedRB == 1) {
            url = baseUrl + "/tenants/tenant/" + mTenant + "/find-account-users";

        } else if (selectedRB == 3) {
            if (selectedRBStep == 1) {
                url = baseUrl + "/tenants/tenant/" + mTenant + "/search-delegated-organization";
            } else if (selectedRBStep == 2) {
                url = baseUrl + "/tenants/tenant/" + mTenant + "/account-information/support-account/delegated-roles/delegated-to";

            }
        } else if (selectedRB == 4) {
            url = baseUrl + "/tenants/tenant/" + mTenant + "/request-delegated-organization";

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
    public RMFAPIBaseResponse<RMFRuckusPartnerUserModel> handleNetworkResponse(
            RMFHTTPResponse response) {
        if (selectedRB == 1) {
            if (selectedRBStep == 1) {

            }
        } else if (selectedRB == 3) {
            if (selectedRBStep == 1) {
                try {
                    String responseData = response.getResponseData();
                    RMFAddAdminParser parser = new RMFAddAdminParser();
                    // Search replies go to parse and selectedRB 4 replies go to parseRb4Data; a
                    // reply that is not a JSON array throws JSONException, which is printed, and
                    // the method then falls through to a null result.
                    JSONArray jsonArray = new JSONArray(responseData);
                    RMFRuckusPartnerUserModel model = parser.parse(jsonArray);
                    return RMFAPIBaseResponse.success(model);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (selectedRB == 4) {
            if (selectedRBStep == 1) {
                try {
                    String responseData = response.getResponseData();
                    RMFAddAdminParser parser = new RMFAddAdminParser();
                    JSONArray jsonArray = new JSONArray(responseData);
                    RMFRuckusPartnerUserModel model = parser.parseRb4Data(jsonArray);
                    return RMFAPIBaseResponse.success(model);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        // Also reached for selectedRB 1, for step 2 of selectedRB 3, and for selectedRB 4 with any
        // step other than 1.
        return RMFAPIBaseResponse.success(null);
    }

    @Override
    public void notifyResult(RMFRuckusPartnerUserModel response) {
        if (successCallback != null) {
            successCallback.onResponse(response);
        }
    }

    private String getBody() {
        JSONObject jobject = new JSONObject();
        if (selectedRB == 1) {
            if (selectedRBStep == 1) {
                jobject.put("account-id", getmTenant());
            }
        }
        // This is a plain if rather than else-if, but selectedRB cannot match both branches, so at
        // most one set of keys is written.
        if (selectedRB == 3) {
            if (selectedRBStep == 1) {
                jobject.put("username", email);
            }
            if (selectedRBStep == 2) {
                // The created and last-modified fields are fixed constants, not the current time.
                jobject.put("created", "2015-12-20T07:15:00");
                // userModel must be non-null in this step; its account id fills both account-id
                // and tenant-unique-name, and the invitation is marked invited.
                jobject.put("account-id", userModel.getAccount_id());
                jobject.put("account-name", userModel.getName());
                jobject.put("tenant-unique-name", userModel.getAccount_id());
                jobject.put("last-modified", "2015-12-20T07:15:00");
                jobject.put("invitation-status", "invited");
                jobject.put("__name", "delegatedTo");
            }
        }
        return jobject.toJSONString();
    }

}
