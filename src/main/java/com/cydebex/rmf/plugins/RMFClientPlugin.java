/*
 * Forwards client operations to the active controller: detail, alias edits, favourites, listing,
 * venue time zone, blocking and vendor lookup. Each method refreshes the cached system manager,
 * then calls getActiveController with the stored handler and passes the request and context on;
 * some methods log first. The instance and the static system manager reference are created
 * together on the first getInstance call, and later calls ignore their handler argument.
 */
package com.cydebex.rmf.plugins;

import android.content.Context;
import android.os.Handler;

import com.cydebex.rmf.logger.RMFLogMessage;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.system.RMFSystemManager;

public class RMFClientPlugin {


    public enum RMFCLIENTSortingParameter {
        kSortingParameterMacAddress,
        kSortingParameterIp,
        kSortingParameterUser,
        kSortingParameterStatus,
        kSortingParameterAuthMethod,
        kSortingParameterOsType,
        kSortingParameterWlan,
        kSortingParameterNone
    }

    public enum ClientType {
        BLOCKED_CLIENTS,
        INACTIVE_CLIENTS
    }

    /**
     * Handler from the first getInstance call, reused for every controller lookup.
     */
    private Handler mHandler;

    private RMFClientPlugin(Handler handler) {
        this.mHandler = handler;
    }

    private static RMFClientPlugin instance;
    /**
     * Static, so all callers share it; it is refreshed before each forwarded call.
     */
    private static RMFSystemManager systemManager;

    public static RMFClientPlugin getInstance(Handler handler) {

        if (instance == null) {
            instance = new RMFClientPlugin(handler);
            systemManager = RMFSystemManager.getInstance();
        }
        return instance;
    }

    /**
     * Refreshes only a non-null reference. getInstance sets that reference on creation, so each
     * forwarded call reads the current RMFSystemManager instance.
     */
    private void updateSystemManagerInstance() {
        if (systemManager != null) {
            systemManager = RMFSystemManager.getInstance();
        }
    }

    public void getClientDetail(RMFApiBaseRequest<?> request, Context context) {
        RMFLogger.getInstance().info("KUMO get client detail");
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).getClientDetail(request, context);
    }

    public void editClientAlias(RMFApiBaseRequest<?> request, Context context) {
        RMFLogger.getInstance().info("KUMO edit client alias");
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).editClientAlias(request, context);
    }

    public void updateFavClientStatus(RMFApiBaseRequest<?> request, Context context) {
        // The favourite-client methods take their log text from RMFLogMessage constants rather
        // than inline strings.
        RMFLogger.getInstance().info(RMFLogMessage.UNLEASHED_LOG_REQUEST_ADD_OR_REMOVE_CLIENT_FROM_FAVOURITES);
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).updateFavClientStatus(request, context);
    }

    public void getFavouriteClients(RMFApiBaseRequest<?> request, Context context) {
        RMFLogger.getInstance().info(RMFLogMessage.UNLEASHED_LOG_REQUEST_GET_FAVOURITE_CLIENTS);
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).getFavouriteClients(request, context);
    }

    /**
     * Used for got the Client List
     *
     * @param clientListRequest
     * @param context
     */
    public void getClientList(RMFApiBaseRequest<?> clientListRequest, Context context) {
        RMFLogger.getInstance().info("KUMO All Clients");

        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).getClientList(clientListRequest, context);

    }

    /**
     * Used for got the Sorted Client List
     *
     * @param clientListRequest
     * @param context
     */
    public void getSortedClientList(RMFApiBaseRequest<?> clientListRequest, Context context) {
        RMFLogger.getInstance().info("KUMO get client list");
        updateSystemManagerInstance();
        // Calls the same controller method as getClientList, so any sorting has to be carried
        // inside the request; the two methods differ only in their log message.
        systemManager.getActiveController(mHandler).getClientList(clientListRequest, context);
    }


    public void getVenueTimeZone(RMFApiBaseRequest<?> venueTimezone, Context context) {
        RMFLogger.getInstance().info("KUMO get client list");
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).getVenueTimezone(venueTimezone, context);
    }

    /**
     * Block, unblock and vendor lookup skip logging but still refresh the system manager first.
     */
    public void blockClient(RMFApiBaseRequest<?> blockClient, Context context) {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).blockClient(blockClient, context);
    }

    public void unblockClient(RMFApiBaseRequest<?> request, Context context) {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unblockClient(request, context);
    }

    public void getOUIVendor(RMFApiBaseRequest<?> request, Context context) {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).getOUIVendor(request, context);
    }
}
