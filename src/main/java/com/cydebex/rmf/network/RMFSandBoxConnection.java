package com.cydebex.rmf.network;

import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.rmf.utils.RMFConstants;

/**
 * Answers a request from its sandbox data instead of the network, always as HTTP 200 with message
 * "Successful".
 */
public class RMFSandBoxConnection implements Runnable {

    private RMFApiBaseRequest<?> mApiRequest;
    private SandBoxEventListener sandBoxEventListener;

    /**
     * @param appEventListner listener informed about the sand box response
     */
    public RMFSandBoxConnection(SandBoxEventListener appEventListner) {
        this.sandBoxEventListener = appEventListner;
    }

    /**
     * @param requestParam request to be served with sand box data
     */
    public void create(RMFApiBaseRequest<?> requestParam) {
        this.mApiRequest = requestParam;
        RMFConnectionManager.getInstance().push(this);
    }

    // Simulates a successful response using the request's sand box data
    @Override
    public void run() {

        // A request canceled before running gets no response, and this connection is cancelled in
        // the manager.
        if (mApiRequest != null && !mApiRequest.isCanceled()) {
            String sandBoxResponse = mApiRequest.getSandBoxResponse();
            RMFHTTPResponse apiResponse = new RMFHTTPResponse();
            apiResponse.setResponseData(sandBoxResponse);
            apiResponse.setResponseCode(RMFConstants.HTTP_OK);
            apiResponse.setErrorMessage("Successful");
            // Released from the manager before delivery. Cancellation is checked again right
            // before the listener is called.
            RMFConnectionManager.getInstance().didComplete(this);
            if (sandBoxEventListener != null && mApiRequest != null && !mApiRequest.isCanceled()) {
                sandBoxEventListener.onReceiveSandboxResponse(apiResponse, mApiRequest);
            }
        } else {
            if (mApiRequest != null) {
                cancelRequest();
            }
        }
    }

    /**
     * Description : It cancels this connection in the connection manager
     *
     */
    public void cancelRequest() {
        RMFConnectionManager.getInstance().cancelRequest(this);
    }

    public RMFApiBaseRequest<?> getApiRequest() {
        return mApiRequest;
    }


    /**
     * Interface definition of a callback to be invoked once the results of an
     * Http API call are obtained
     */
    public interface NetworkEventListener {

        /**
         * This method is called to inform about the Network Response
         *
         * @param status   The http Response
         * @param request  The request that generated the response.
         */
        void onReceiveNetworkResponse(RMFHTTPResponse status, RMFApiBaseRequest<?> request);

    }

    /**
     * Interface definition of a callback to be invoked by RMFSandBoxConnection once it
     * obtains results of sand box Api call
     */
    public interface SandBoxEventListener {

        /**
         *
         * @param status   The http Response
         * @param request  The request that generated the response.
         */
        void onReceiveSandboxResponse(RMFHTTPResponse status, RMFApiBaseRequest<?> request);
    }

}
