/*
 * Fetches an access point status page over HTTP GET and parses it into an
 * RMFPerfToolMyruckusModel. The isRadioRequest flag is fixed at construction and drives two
 * choices: the page path that getUrl appends to baseURL, and the parser method that
 * handleNetworkResponse calls. Because both read the same flag, the page fetched and the parser
 * used always match. The parsed model is wrapped as a success and later passed to the success
 * listener by notifyResult.
 */
package com.cydebex.rmf.request.perftool;

import android.content.Context;

import com.cydebex.rmf.model.perftool.RMFPerfToolMyruckusModel;
import com.cydebex.rmf.parser.perftool.RMFPerfToolMyRuckusParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFAPIBaseResponse.ErrorCallback;
import com.cydebex.rmf.response.RMFAPIBaseResponse.SuccessCallback;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Target as the wrapper class for AP App
 * 
 */
public class RMFAPAppMyRuckusRequest extends RMFApiBaseRequest<RMFPerfToolMyruckusModel> {
    private List<NameValuePair> list = null;
    private SuccessCallback<RMFPerfToolMyruckusModel> mResListener;
    private String baseURL;
    /**
     * False unless the five-argument constructor sets it. When true the request uses myradio.xml
     * and parseRadioData, and when false it uses myruckus.xml and parse.
     */
    private boolean isRadioRequest;

    public RMFAPAppMyRuckusRequest(Context context, ErrorCallback errorListener,
            SuccessCallback<RMFPerfToolMyruckusModel> resListener, String baseURLLocal) {
        super(errorListener, context);
        mResListener = resListener;
        baseURL = baseURLLocal;
        // Both constructors that take a base URL set the same connection timeout of 3000.
        this.setConnectionTimeOut(3000);
    }

    public RMFAPAppMyRuckusRequest(Context context, ErrorCallback errorListener,
            SuccessCallback<RMFPerfToolMyruckusModel> resListener, String baseURLLocal, boolean isRadioRequest) {
        super(errorListener, context);
        mResListener = resListener;
        baseURL = baseURLLocal;
        this.isRadioRequest = isRadioRequest;
        this.setConnectionTimeOut(3000);
    }

    /**
     * Leaves the listener, base URL and radio flag unset. With no listener, notifyResult delivers
     * nothing.
     */
    public RMFAPAppMyRuckusRequest(ErrorCallback errorListener, Context context) {
        super(errorListener, context);
    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.GET;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return list;
    }

    @Override
    public String getRequestBody() {
        return null;
    }

    @Override
    public RMFAPIBaseResponse<RMFPerfToolMyruckusModel> handleNetworkResponse(RMFHTTPResponse response) {
        RMFPerfToolMyRuckusParser parser = new RMFPerfToolMyRuckusParser();

        // There is no try block here, so anything the parser throws leaves this method uncaught.
        return isRadioRequest ? RMFAPIBaseResponse.success(parser.parseRadioData(response.getResponseData())) : RMFAPIBaseResponse
                .success(parser.parse(response.getResponseData()));
    }

    @Override
    public void notifyResult(RMFPerfToolMyruckusModel response) {
        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    @Override
    public final String getUrl() {
        // For a base URL B with the radio flag set, the result is B +
        // "/MyRuckusPages/myradio.xml". Declared final, so subclasses cannot change the path.
        return isRadioRequest ? baseURL + "/MyRuckusPages/myradio.xml" : baseURL + "/MyRuckusPages/myruckus.xml";
    }
}
