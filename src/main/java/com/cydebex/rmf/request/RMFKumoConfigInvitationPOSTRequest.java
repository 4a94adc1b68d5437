/*
 * Builds a POST call that asks the server to set up a delegated role for an account under a
 * tenant, and turns the reply into an RMFTenant. The constructor stores the path pieces and the
 * success callback, while the error callback and context go to RMFApiBaseRequest. getUrl and
 * getRequestBody supply the address and the JSON body, and handleNetworkResponse parses the reply
 * through RMFKumoConfigInvitationPostParser. notifyResult then hands the parsed tenant to the
 * success listener.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.controllers.RMFKUMOHelper;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFTenant;
import com.cydebex.rmf.parser.RMFKumoConfigInvitationPostParser;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFKumoConfigInvitationPOSTRequest extends RMFApiBaseRequest<RMFTenant> {

    private String mTenantName;
    private String mAccountId;
    private String mBaseUrl;
    private String mRoles;
    private String mUserName;
    private boolean misAuthorized;
    /**
     * Success listener fed by notifyResult; when it is null, results are dropped quietly.
     */
    private RMFAPIBaseResponse.SuccessCallback<RMFTenant> resListener;

    public RMFKumoConfigInvitationPOSTRequest(RMFAPIBaseResponse.SuccessCallback<RMFTenant> resListener,
                                              RMFAPIBaseResponse.ErrorCallback listener, String BaseURL, String TenantName,
                                              String UserName, String accountID, String roles, boolean isAthunticated, Context context) {
        super(listener, context);
        this.resListener = resListener;
        this.mBaseUrl = BaseURL;
        this.mTenantName = TenantName;
        this.mAccountId = accountID;
        this.mUserName = UserName;
        this.mRoles = roles;

        this.misAuthorized = isAthunticated;

    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    @Override
    public String getUrl() {
        // Built by plain concatenation with no encoding, so each piece must already be URL-safe;
        // mRoles sits in the path before the user name, e.g. tenant "t1", roles "r", user "u" give
        // mBaseUrl + "/tenants/tenant/t1/account-information/r/u/roles/delegated".
        return mBaseUrl + "/tenants/tenant/" + mTenantName + "/account-information/" + mRoles + "/" + mUserName + "/roles/delegated";
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmTenantName() {
        return mTenantName;
    }

    public void setmTenantName(String mTenantName) {
        this.mTenantName = mTenantName;
    }

    public String getmAccountId() {
        return mAccountId;
    }

    public void setmAccountId(String mAccountId) {
        this.mAccountId = mAccountId;
    }

    public String getmBaseUrl() {
        return mBaseUrl;
    }

    public void setmBaseUrl(String mBaseUrl) {
        this.mBaseUrl = mBaseUrl;
    }

    public String getmRoles() {
        return mRoles;
    }

    public void setmRoles(String mRoles) {
        this.mRoles = mRoles;
    }

    public boolean isMisAuthorized() {
        return misAuthorized;
    }

    public void setMisAuthorized(boolean misAuthorized) {
        this.misAuthorized = misAuthorized;
    }

    public RMFAPIBaseResponse.SuccessCallback<RMFTenant> getResListener() {
        return resListener;
    }

    public void setResListener(RMFAPIBaseResponse.SuccessCallback<RMFTenant> resListener) {
        this.resListener = resListener;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        // No query parameters; everything this call sends travels in the JSON body.
        return null;
    }

    @Override
    public String getRequestBody() {

        // Only the account id comes from this object; the role, "__name" and "is-authorized"
        // values are constants. If a put throws, the exception is printed and whatever was added
        // so far is still serialised and sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", getmAccountId());
            jsonObject.put("roles", "admin");
            jsonObject.put("__name", "delegated");
            jsonObject.put("is-authorized", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    private String requestBody() {
        RMFKUMOHelper mKumoHelper = new RMFKUMOHelper();

        return null;
    }

    @Override
    public RMFAPIBaseResponse<RMFTenant> handleNetworkResponse(RMFHTTPResponse networkResponse) {
        // Stays null when networkResponse is null, and in that case the method returns success
        // with a null tenant.
        RMFTenant mTenant = null;
        if (networkResponse != null) {
            RMFKumoConfigInvitationPostParser rmfKumoConfigInvitationPostParser = new RMFKumoConfigInvitationPostParser();
            String responseData = networkResponse.getResponseData();
            // Left null when the reply data is null, empty or not valid JSON, and that null is
            // still passed to the parser below.
            JSONObject responseObject = null;
            try {
                if (responseData != null) {
                    if (!responseData.isEmpty()) {
                        responseObject = new JSONObject(responseData);
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            mTenant = rmfKumoConfigInvitationPostParser.parse(responseObject, null);
            // A parsed tenant with neither an account name nor roles counts as a failure and
            // becomes an error response with an empty RMFError; either field alone is enough for
            // success.
            if (mTenant.getAccountName() == null && mTenant.getAccountRoles() == null) {
                return RMFAPIBaseResponse
                        .error(new RMFError());
            }
        }
        return RMFAPIBaseResponse.success(mTenant);
    }

    @Override
    public void notifyResult(RMFTenant response) {
        if (resListener != null) {
            resListener.onResponse(response);
        }
    }

}
