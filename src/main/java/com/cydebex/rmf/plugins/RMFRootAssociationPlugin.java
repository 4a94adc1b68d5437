package com.cydebex.rmf.plugins;

import android.content.Context;
import android.os.Handler;

import com.cydebex.rmf.configuration.RMFConfiguration;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.system.RMFSystemManager;
import com.cydebex.rmf.utils.RMFConstants;

/**
 * Singleton that loads the level below a given system type: tenants, venues, WLANs or APs, all
 * through the active controller.
 */
public class RMFRootAssociationPlugin {

    private Handler mHandler;

    private RMFRootAssociationPlugin(Handler handler) {
        this.mHandler = handler;
    }

    private static RMFRootAssociationPlugin instance;
    private static RMFSystemManager systemManager;

    /**
     * Only the first caller's handler is kept, and later calls return the same instance.
     */
    public static RMFRootAssociationPlugin getInstance(Handler handler) {

        if (instance == null) {
            instance = new RMFRootAssociationPlugin(handler);
            systemManager = RMFSystemManager.getInstance();
        }
        return instance;

    }

    private void updateSystemManagerInstance() {
        if (systemManager != null) {
            systemManager = RMFSystemManager.getInstance();
        }
    }

    /**
     * Used for retrieving the parent association details
     *
     * @param systemType
     * @param rmfApiBaseRequest
     * @param context
     * @param root
     */
    public void fetchParentAssociation(RMFConstants.KUMOSystemType systemType, RMFApiBaseRequest<?> rmfApiBaseRequest, Context context, String root) {
        // A null systemType throws NullPointerException at the switch, since Java switches on an
        // enum value. Types without a case do nothing.
        RMFLogger.getInstance().info("KUMO get root association for type : " + systemType);
        switch (systemType) {
            case KUMO_VAR_TYPE:
                // VAR requests fetch tenants only when a config model is loaded and the user is
                // SUPER. Otherwise nothing is sent and nothing is reported.
                if (RMFConfiguration.getInstance().getRMFConfigModel() != null) {
                    if (RMFConfiguration.getInstance().getRMFConfigModel().getUserType() == RMFConfiguration.RMFUserRole.SUPER) {
                        tenantList(rmfApiBaseRequest, context);
                    }
                }
                break;
            case KUMO_TENANT_TYPE:
                venueList(rmfApiBaseRequest, context);
                break;
            case KUMO_VENUE_TYPE:
                // These are substring checks and root must be non-null. A root like "ap/wlans"
                // fetches both lists, and any root containing the letters "ap" triggers the AP
                // list.
                if (root.contains("wlans")) {
                    wlanList(rmfApiBaseRequest, context);
                }
                if (root.contains("ap")) {
                    apList(rmfApiBaseRequest, context);
                }
                break;
            default:
                break;
        }
    }

    /**
     * This method is used to get the tenant List
     *
     * @param rmfTenentRequest
     * @param context
     */
    private void tenantList(RMFApiBaseRequest<?> rmfTenentRequest, Context context) {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).getTenantList(rmfTenentRequest, context);
    }

    /**
     * This method is used to get the Venue List
     *
     * @param rmfVenueRequest
     * @param context
     */
    public void venueList(RMFApiBaseRequest<?> rmfVenueRequest, Context context) {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).getVenueList(rmfVenueRequest, context);
    }

    /**
     * This method is used to get the Ap List
     *
     * @param rmfApNetworkRequest
     * @param context
     */
    private void apList(RMFApiBaseRequest<?> rmfApNetworkRequest, Context context) {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).getAPList(rmfApNetworkRequest, context);
    }

    /**
     * This method is used to get Wlan list
     *
     * @param rmfApNetworkRequest
     * @param context
     */
    private void wlanList(RMFApiBaseRequest<?> rmfApNetworkRequest, Context context) {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).getWlanServiceList(rmfApNetworkRequest, context);
    }


    /**
     * This method is use for tenant to get base url of selected tenent
     *
     * @param rmfTenantBaseURLRequest
     * @param context
     */
    public void tenantBaseURL(RMFApiBaseRequest<?> rmfTenantBaseURLRequest, Context context) {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).getTenantBaseRequestUrl(rmfTenantBaseURLRequest, context);
    }
}
