/*
 * Routes login, logout, account-info and session-validity calls to the active controller from the
 * system manager, using the handler from the first getInstance call. Only login refreshes the
 * system manager reference first; the other methods use whatever reference the instance already
 * holds.
 */
package com.cydebex.rmf.plugins;

import android.content.Context;
import android.os.Handler;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.system.RMFSystemManager;

public class RMFAuthenticationPlugin {

    private Handler mHandler;
    private static RMFAuthenticationPlugin instance;

    /**
     * Instance field, filled when the singleton is built. Unlike the other plugins it is not
     * static, and only login replaces it.
     */
    private RMFSystemManager systemManager = RMFSystemManager.getInstance();

    private RMFAuthenticationPlugin(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Returns the same instance on every call; the handler argument matters only on the first
     * call.
     */
    public static RMFAuthenticationPlugin getInstance(Handler handler) {
        if (instance == null) {
            instance = new RMFAuthenticationPlugin(handler);
        }
        return instance;
    }

    private void updateSystemManagerInstance() {
        if (systemManager != null) {
            systemManager = RMFSystemManager.getInstance();
        }
    }

    /**
     * Used for login
     *
     * @param nwRequest
     * @param context
     */
    public void login(RMFApiBaseRequest<?> nwRequest, Context context) {
        RMFLogger.getInstance().info("KUMO login");
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).login(nwRequest, context);
    }

    /**
     * Used for logout
     *
     * @param nwRequest
     * @param context
     */
    public void logout(RMFApiBaseRequest<?> nwRequest, Context context) {
        RMFLogger.getInstance().info("KUMO logout");
        // There is no refresh here, so logout reaches the controller of the manager held since
        // construction or since the last login; logoutRPC and GetAccountInfo behave the same way.
        systemManager.getActiveController(mHandler).logout(nwRequest, context);
    }

    /**
     * Used for GetAccountInfo
     *
     * @param nwRequest
     * @param context
     */
    public void GetAccountInfo(RMFApiBaseRequest<?> nwRequest, Context context) {
        RMFLogger.getInstance().info("KUMO Acc Info");

        systemManager.getActiveController(mHandler).getAccountInfo(nwRequest, context);
    }

    /**
     * Used for RPC logout
     *
     * @param nwRequest
     * @param context
     */
    public void logoutRPC(RMFApiBaseRequest<?> nwRequest, Context context) {
        RMFLogger.getInstance().info("KUMO logout");
        systemManager.getActiveController(mHandler).logoutRPC(nwRequest, context);
    }

    /**
     * Used to check the session valid or not
     *
     * @param successCallback
     * @param errorCallback
     * @param context
     */
    public void isSessionValid(RMFAPIBaseResponse.SuccessCallback<Boolean> successCallback, RMFAPIBaseResponse.ErrorCallback errorCallback, Context context) {
        // Takes callbacks instead of a request object and passes them to the controller unchanged;
        // the success callback is typed to carry a Boolean.
        systemManager.getActiveController(mHandler).isSessionValid(successCallback, errorCallback, context);
    }
}
