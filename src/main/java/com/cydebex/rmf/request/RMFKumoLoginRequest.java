/*
 * Logs in by POSTing form fields to the IdM login URL taken from the client-id model: username,
 * password, an OAuth authorize referer and a mobile flag. The String result is the response's
 * redirection URL. setClientId must be called before getUrl or getRequestParams, because both
 * dereference clientId. When an error carries a redirect, deliverError re-executes this same
 * request against that location, provided it is relative, or shares scheme, host and port with the
 * IdM or callback URL, and has not been followed before. Cookies held by the connection manager
 * are cleared at construction.
 */
package com.cydebex.rmf.request;

import android.content.Context;
import android.os.Handler;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFClientIDModel;
import com.cydebex.rmf.network.RMFConnectionManager;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

public class RMFKumoLoginRequest extends RMFApiBaseRequest<String> {

    private String username, password;
    private RMFClientIDModel clientId;
    private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
    private Handler mHandler;
    /**
     * Redirect targets already followed by this request; add returns false on a repeat, which
     * stops a cycle such as A to B to A.
     */
    private final Set<String> followedLocations = new HashSet<String>();

    public RMFKumoLoginRequest(String username, String password, RMFAPIBaseResponse.ErrorCallback listener, Context context,
                               RMFAPIBaseResponse.SuccessCallback<String> resListener, Handler handler) {
        super(listener, context);
        this.username = username;
        this.password = password;
        this.mResListener = resListener;
        this.mHandler = handler;
        this.ignoreNetworkHeaders = true;
        RMFConnectionManager.getInstance().clearCookies(context);
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {
        // The result is the redirection URL, which is null when the response carried none.
        String redirect = response.getRedirectionURL();
        return RMFAPIBaseResponse.success(redirect);
    }

    public void setClientId(RMFClientIDModel clientId) {
        this.clientId = clientId;
    }

    @Override
    public String getUrl() {
        return clientId.getIdmURI() + "/login";
    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        // The referer is an authorization-code request (response_type code, scope public) built by
        // plain concatenation of the client id and callback URL.
        String refer = "/oauth/authorize"+"?client_id=" + clientId.getClientID()
                + "&redirect_uri=" + clientId.getCallBackUrl() + "&response_type="
                + "code" + "&scope=public";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user[username]", username));
        params.add(new BasicNameValuePair("user[password]", password));
        params.add(new BasicNameValuePair("user[referer]", refer));
        params.add(new BasicNameValuePair("user[mobile]", "true"));

        return params;
    }

    @Override
    public String getRequestBody() {
        return null;
    }

    @Override
    public void notifyResult(String response) {
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    @Override
    public Header[] getHttpHeaders() {
        // The form-encoded content type matches the name-value pairs returned by getRequestParams.
        Header content_header = new BasicHeader("Content-Type", "application/x-www-form-urlencoded");
        Header accept_header = new BasicHeader("Accept", "*/*");
        Header[] headers = {content_header, accept_header};
        return headers;
    }

    @Override
    public void deliverError(RMFError error) {
        RMFHTTPResponse resposne = error.getHttpResponse();
        // A redirect to the login service or the callback origin is followed by re-running this request against the new location
        if (resposne != null && resposne.getRedirectionURL() != null
                && isKnownLocation(resposne.getRedirectionURL())
                && followedLocations.add(resposne.getRedirectionURL())) {
            String location = resposne.getRedirectionURL();
            // Each accepted redirect re-runs this same request object. A chain of known locations
            // is followed until one repeats, one is rejected or a response succeeds.
            this.setUrl(location);
            RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(this);
        } else {
            // Redirects that are missing, unknown or already followed fall through to normal error
            // delivery.
            super.deliverError(error);
        }
    }

    private boolean isKnownLocation(String location) {
        try {
            URI target = new URI(location);
            // A relative location is accepted only when it has no host, so a path like /next
            // passes, while a scheme-relative //other/x parses with a host and is rejected.
            if (!target.isAbsolute()) {
                return target.getHost() == null;
            }
            return sameOrigin(target, clientId.getIdmURI()) || sameOrigin(target, clientId.getCallBackUrl());
        } catch (URISyntaxException e) {
            // An unparseable location is treated as unknown, so the error is delivered normally.
            return false;
        }
    }

    /**
     * Returns false for a null base, a target without a scheme or host, or an unparseable base.
     * Scheme and host compare case-insensitively, and ports are compared after applying defaults.
     */
    private static boolean sameOrigin(URI target, String base) {
        if (base == null) {
            return false;
        }
        try {
            URI origin = new URI(base);
            return target.getScheme() != null && target.getScheme().equalsIgnoreCase(origin.getScheme())
                    && target.getHost() != null && target.getHost().equalsIgnoreCase(origin.getHost())
                    && effectivePort(target) == effectivePort(origin);
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * An https URI without a port gives 443, so it equals the same host with an explicit :443. Any
     * other scheme without a port gives -1, which matches only another -1.
     */
    private static int effectivePort(URI uri) {
        if (uri.getPort() != -1) {
            return uri.getPort();
        }
        if ("https".equalsIgnoreCase(uri.getScheme())) {
            return 443;
        }
        if ("http".equalsIgnoreCase(uri.getScheme())) {
            return 80;
        }
        return -1;
    }
}
