/*
 * Posts a username and password as form fields to the login page and classifies the outcome from
 * the redirect target and the reply text. The constructor clears the inherited handleRedirection
 * flag, and handleNetworkResponse reads the response's redirection URL. A dashboard target means
 * success with a read-write, read-only or none role; a guest proxy target or an incorrect-login
 * message means INCORRECT_CREDENTIALS; anything else means LOGIN_FAILURE. notifyResult then routes
 * success and incorrect credentials to the success callback and failures to the error callback.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUnleashedLoginResponse;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RMFUnleashedLogin extends RMFApiBaseRequest<RMFUnleashedLoginResponse> {

    private final RMFAPIBaseResponse.SuccessCallback<RMFUnleashedLoginResponse> mResListener;
    private final RMFAPIBaseResponse.ErrorCallback listener;
    private final String userName;
    private final String password;
    private final String baseURL;

    /**
     * Only LOGIN_SUCCESS and INCORRECT_CREDENTIALS reach the success callback; LOGIN_FAILURE is
     * turned into an error in notifyResult.
     */
    public enum LoginResponseType {
        LOGIN_SUCCESS,
        LOGIN_FAILURE,
        INCORRECT_CREDENTIALS
    }

    public RMFUnleashedLogin(Context context, RMFAPIBaseResponse.ErrorCallback listener,
                             RMFAPIBaseResponse.SuccessCallback<RMFUnleashedLoginResponse> resListener,
                             String userName, String pass, String baseURL) {
        super(listener, context);
        this.listener = listener;
        this.mResListener = resListener;
        this.userName = userName;
        this.password = pass;
        this.baseURL = baseURL;
        // handleNetworkResponse decides the outcome from getRedirectionURL, so this inherited flag
        // is cleared before any request runs.
        this.handleRedirection = false;
    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    @Override
    public List<NameValuePair> getRequestParams() {

        // getRequestBody returns null, so the credentials travel only as these pairs, in the order
        // username, password, then ok="Login".
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("username", userName));
        nameValuePairs.add(new BasicNameValuePair("password", password));
        nameValuePairs.add(new BasicNameValuePair("ok", "Login"));

        return nameValuePairs;
    }

    @Override
    public String getRequestBody() {
        return null;
    }

    @Override
    public RMFAPIBaseResponse<RMFUnleashedLoginResponse> handleNetworkResponse(RMFHTTPResponse response) {

        // May be null; every branch below checks for null before calling contains, and a null URL
        // falls through to the reply-text test.
        String url = response.getRedirectionURL();

        RMFAPIBaseResponse apiResponse = null;

        // Tested first, so a URL naming dashboard.jsp counts as success even if it also names
        // guest_proxy.jsp; example: a redirect to ".../dashboard.jsp?privilege=ro" gives
        // LOGIN_SUCCESS with role "ro".
        if (url != null && url.contains("dashboard.jsp")) {

            RMFUnleashedLoginResponse loginResponse = new RMFUnleashedLoginResponse();
            loginResponse.setStatus(LoginResponseType.LOGIN_SUCCESS);
            loginResponse.setLmsg(response.getResponseData());

            // "privilege=rw" is tested before "privilege=ro"; a dashboard URL with neither gets
            // the role "none".
            if (url != null && url.contains("privilege=rw")) {
                loginResponse.setRole_status("rw");
            } else if (url != null && url.contains("privilege=ro")) {
                loginResponse.setRole_status("ro");
            } else {
                loginResponse.setRole_status("none");
            }

            apiResponse = RMFAPIBaseResponse.success(loginResponse);
        } else if (url != null && url.contains("guest_proxy.jsp")) {

            RMFUnleashedLoginResponse loginResponse = new RMFUnleashedLoginResponse();
            loginResponse.setStatus(LoginResponseType.INCORRECT_CREDENTIALS);
            loginResponse.setLmsg(response.getResponseData());

            apiResponse = RMFAPIBaseResponse.success(loginResponse);
        } else if (response.getResponseData().contains("Login information is incorrect")) {
            RMFUnleashedLoginResponse loginResponse = new RMFUnleashedLoginResponse();
            loginResponse.setStatus(LoginResponseType.INCORRECT_CREDENTIALS);
            loginResponse.setLmsg(response.getResponseData());

            apiResponse = RMFAPIBaseResponse.success(loginResponse);
        } else {

            RMFUnleashedLoginResponse loginResponse = new RMFUnleashedLoginResponse();
            loginResponse.setStatus(LoginResponseType.LOGIN_FAILURE);
            loginResponse.setLmsg(response.getResponseData());

            apiResponse = RMFAPIBaseResponse.success(loginResponse);
        }
        return apiResponse;
    }

    @Override
    public void notifyResult(RMFUnleashedLoginResponse response) {

        // Both accepted outcomes go to the success callback, so callers must check getStatus to
        // tell a login from rejected credentials.
        if ((response != null && response.getStatus() == LoginResponseType.LOGIN_SUCCESS) ||
                (response != null && response
                        .getStatus() == LoginResponseType.INCORRECT_CREDENTIALS)) {
            if (mResListener != null) {
                mResListener.onResponse(response);
            }
        } else {
            // The error carries the reply body stored in lmsg as its message.
            listener.onErrorResponse(new RMFError(response.getLmsg()));
        }
    }

    @Override
    public String getUrl() {
        return baseURL + "/admin/login.jsp";
    }
}
