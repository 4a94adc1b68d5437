/*
 * Dispatches a summary-statistics request according to the user role in the configuration model.
 * Super users go to the active controller's getSummaryStatisticsWithResponse, normal users with a
 * non-null association go to its getSummaryStatisticsForTenant, and any other case gets an error
 * delivered through the request. The plugin is a lazily created singleton, and the system manager
 * it calls is a static captured on the first getInstance call, so getInstance must run before
 * getSummaryStatistics. Each error path builds a throwable from an error code, wraps it in an
 * RMFError, delivers it to the request and logs its message.
 */
package com.cydebex.rmf.plugins;

import android.content.Context;
import android.os.Handler;

import com.cydebex.rmf.configuration.RMFConfiguration;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.error.RMFErrorCode;
import com.cydebex.rmf.error.RMFErrorHandler;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFConfigModel;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.system.RMFSystemManager;

import java.util.HashMap;

public class RMFSummaryStatisticsPlugin {

    private static RMFSummaryStatisticsPlugin instance;

    private Handler mHandler;
    /**
     * Static and assigned only inside getInstance; an instance made through the public constructor
     * alone sees null here, and updateSystemManagerInstance will not fill it in.
     */
    private static RMFSystemManager systemManager;

    public RMFSummaryStatisticsPlugin(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Later calls return the existing instance and ignore their handler argument, so the handler
     * from the first call is the one passed to every getActiveController lookup.
     */
    public static RMFSummaryStatisticsPlugin getInstance(Handler handler) {
        if (instance == null) {

            instance = new RMFSummaryStatisticsPlugin(handler);

            systemManager = RMFSystemManager.getInstance();
        }
        return instance;
    }

    /**
     * Re-reads the manager singleton only when one is already held, so a null field is never
     * replaced here.
     */
    private void updateSystemManagerInstance() {
        if (systemManager != null) {
            systemManager = RMFSystemManager.getInstance();
        }
    }

    public void getSummaryStatistics(RMFApiBaseRequest<?> nwRequest, Context ctx)
    {
        RMFLogger.getInstance().info("KUMO get summary statistics");
        RMFConfiguration configuration = RMFConfiguration.getInstance();
        // When the configuration singleton is null, nothing is delivered to the request and no
        // error is logged.
        if (configuration != null) {
            RMFConfigModel rmeConfigModel = configuration.getRMFConfigModel();
            if (rmeConfigModel != null) {
                if (rmeConfigModel.getUserType() == RMFConfiguration.RMFUserRole.SUPER) {
                    RMFLogger.getInstance().info("KUMO get summary statistics for role : " + RMFConfiguration.RMFUserRole.SUPER);
                    updateSystemManagerInstance();
                    systemManager.getActiveController(mHandler).getSummaryStatisticsWithResponse(nwRequest,ctx);
                } else if (rmeConfigModel.getUserType() == RMFConfiguration.RMFUserRole.NORMAL) {
                    RMFLogger.getInstance().info("KUMO get summary statistics for role : " + RMFConfiguration.RMFUserRole.NORMAL);
                    String userAssociation = rmeConfigModel.getUserAssociation();
                    if (userAssociation != null) {
                        HashMap<String, String> userAssociationMap = new HashMap<>();
                        userAssociationMap.put("tenant", userAssociation);
                        updateSystemManagerInstance();
                        systemManager.getActiveController(mHandler).getSummaryStatisticsForTenant(nwRequest,ctx);
                    } else {
                        Throwable throwable=null;
                            throwable = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForUserAssociationNotSet);
                        RMFError error = new RMFError(throwable);
                        nwRequest.deliverError(error);
                        RMFLogger.getInstance().error(throwable.getMessage());
                    }
                } else {
                    Throwable throwable=null;
                    throwable = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForUserTypeNotSet);
                    RMFError error = new RMFError(throwable);
                    nwRequest.deliverError(error);
                    RMFLogger.getInstance().error(throwable.getMessage());
                }

            } else {
                Throwable throwable = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForConfigDataNotFound);
                RMFError error = new RMFError(throwable);
                nwRequest.deliverError(error);
                RMFLogger.getInstance().error(throwable.getMessage());
            }
        }
    }

    public void getTenantStatistics(RMFApiBaseRequest<?> nwRequest, Context ctx)
    {

    }
}
