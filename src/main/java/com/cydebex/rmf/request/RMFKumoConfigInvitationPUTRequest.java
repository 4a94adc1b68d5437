/*
 * Sends a PUT that records an invitation status for a tenant's support account delegated from a
 * customer account, and parses the reply into an RMFTenant. The constructor keeps the URL pieces
 * and body values; getUrl and getRequestBody build the call from them, handleNetworkResponse reads
 * the reply with RMFConfigInvitationParser, and notifyResult forwards the tenant to the success
 * listener.
 */
package com.cydebex.rmf.request;

import android.content.Context;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFTenant;
import com.cydebex.rmf.parser.RMFConfigInvitationParser;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFKumoConfigInvitationPUTRequest extends RMFApiBaseRequest<RMFTenant> {

    private String mTenantDisplayName;
    private String mTenantname;
    private String mCustAccId;
    private String mBAseURL;
    private String invitation_status;
    private RMFAPIBaseResponse.SuccessCallback<RMFTenant> resListener;

    public RMFKumoConfigInvitationPUTRequest(RMFAPIBaseResponse.SuccessCallback<RMFTenant> resListener,
                                             RMFAPIBaseResponse.ErrorCallback listener, String BaseURL, String TenantName,
                                             String AccountName, String invitation_status, String acc_id, Context context) {
        super(listener, context);
        this.resListener = resListener;
        // The AccountName argument is kept as the display name and later sent in the body as
        // "account-name".
        this.mTenantDisplayName = AccountName;
        this.mTenantname = TenantName;
        this.mBAseURL = BaseURL;
        this.mCustAccId = acc_id;
        this.invitation_status = invitation_status;
    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.PUT;
    }

    @Override
    public String getUrl() {
        // The customer account id is the last path segment, concatenated without encoding, e.g.
        // tenant "t1" and acc_id "42" give mBAseURL +
        // "/tenants/tenant/t1/account-information/support-account/delegated-roles/delegated-from/42".
        return mBAseURL + "/tenants/tenant/" + mTenantname + "/account-information/support-account/delegated-roles/delegated-from/" + mCustAccId;
    }

    public String getTenantname() {
        return mTenantname;
    }

    public String getAccountName() {
        return mTenantDisplayName;
    }

    public String getmCustAccId() {
        return mCustAccId;
    }

    public String getinvitationStatus() {
        return invitation_status;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return null;
    }

    @Override
    public String getRequestBody() {
        // The body repeats the customer account id beside the name and status; on JSONException
        // the partly filled object is still serialised and sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account-id", getmCustAccId());
            jsonObject.put("account-name", getAccountName());
            jsonObject.put("invitation-status", getinvitationStatus());
            jsonObject.put("__name", "delegatedFrom");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public RMFAPIBaseResponse<RMFTenant> handleNetworkResponse(RMFHTTPResponse networkResponse) {
        // Remains null when networkResponse is null or its data is null, empty or malformed; the
        // method still reports success, so listeners must cope with a null tenant.
        RMFTenant mTenant = null;
        if (networkResponse != null) {
            final String responseData = networkResponse.getResponseData();

            if (responseData != null && !responseData.isEmpty()) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseData);
                    RMFConfigInvitationParser configInvitationParser = new RMFConfigInvitationParser();
                    mTenant = configInvitationParser.parse(jsonObject, null);
                } catch (JSONException e) {
                    // Parse failures are only logged here and never turned into an error response.
                    RMFLogger.getInstance().error("KUMO get WLAN detail " + e.getLocalizedMessage());
                }
            }
        }

        return RMFAPIBaseResponse
                .success(mTenant);
    }

    @Override
    public void notifyResult(RMFTenant response) {
        if (resListener != null)
            resListener.onResponse(response);
    }
}
