/*
 * Forwards access point, small-cell, floor and radio operations to the controller that the system
 * manager reports as active. Each forwarding method may log a message, then refreshes the cached
 * system manager. It then calls getActiveController with the handler stored at first construction
 * and passes the request and context through unchanged; none of these methods returns a value.
 * downloadApImage works differently: it builds an image URL from the network engine's base URL and
 * hands it to the image loader. The single shared instance and the static system manager reference
 * are created together on the first getInstance call.
 */
package com.cydebex.rmf.plugins;

import android.content.Context;
import android.os.Handler;

import com.cydebex.rmf.imageloader.RMFAsyncImageView;
import com.cydebex.rmf.imageloader.RMFImageLoader;
import com.cydebex.rmf.logger.RMFLogMessage;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.system.RMFSystemManager;

public class RMFAPPlugin {

    public enum RMFAPSortingParameter {
        kSortingParameterName,
        kSortingParameterMacAddress,
        kSortingParameterSerialNumber,
        kSortingParameterWlanCount,
        kSortingParameterNone
    }

    /**
     * Handler given to the first getInstance call; every controller, network engine and image
     * loader lookup in this class receives it.
     */
    private Handler mHandler;

    private RMFAPPlugin(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * The instance and systemManager are set together in getInstance; systemManager is static, so
     * all callers of this class share it.
     */
    private static RMFAPPlugin instance;

    private static RMFSystemManager systemManager;

    /**
     * Creates the singleton and caches the system manager only when no instance exists yet; a
     * later call with a different handler still returns the first instance with its original
     * handler.
     */
    public static RMFAPPlugin getInstance(Handler handler) {
        if (instance == null) {
            instance = new RMFAPPlugin(handler);
            systemManager = RMFSystemManager.getInstance();
        }
        return instance;
    }

    /**
     * Re-reads RMFSystemManager.getInstance() before each forwarded call, so a replaced manager is
     * picked up. It refreshes only a non-null reference, and getInstance assigns one when it
     * creates the instance.
     */
    private void updateSystemManagerInstance() {
        if (systemManager != null) {
            systemManager = RMFSystemManager.getInstance();
        }
    }

    public void getAPDetail(RMFApiBaseRequest<?> rmfApRequest, Context context) {
        RMFLogger.getInstance().info("KUMO get AP detail");
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).getAPDetail(rmfApRequest, context);
    }

    public void updateApImage(RMFApiBaseRequest<?> rmfApRequest, Context context) {
        RMFLogger.getInstance().info("KUMO upload AP image");
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).updateAPImage(rmfApRequest, context);
    }

    public void getAPList(RMFApiBaseRequest<?> rmfApNetworkRequest, Context context) {
        RMFLogger.getInstance().info("KUMO get AP list");
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).getAPList(rmfApNetworkRequest, context);
    }

    public void getAlarmApNameData(RMFApiBaseRequest<?> rmfApNetworkRequest, Context context) {
        RMFLogger.getInstance().info("KUMO get AP list");
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).getAlarmApNameData(rmfApNetworkRequest, context);
    }

    public void createAP(RMFApiBaseRequest<?> rmfApRequest, Context context) {
        RMFLogger.getInstance().info("KUMO create AP");
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).createAP(rmfApRequest, context);
    }

    public void deleteAP(RMFApiBaseRequest<?> rmfApRequest, Context context) {
        RMFLogger.getInstance().info("KUMO delete AP");
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).deleteAP(rmfApRequest, context);
    }

    public void configureInvitationPut(RMFApiBaseRequest<?> request, Context context) {
        RMFLogger.getInstance().info("KUMO delete AP");
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).configureInvitation(request, context);
    }

    public void configureInvitationPost(RMFApiBaseRequest<?> request, Context context) {
        // Unlike most methods here, this one forwards without logging, as do floorList and the two
        // radio methods.
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).configureInvitationPost(request, context);
    }

    public void deleteRSCAP(RMFApiBaseRequest<?> rmfRSCApRequest, Context context) {
        RMFLogger.getInstance().info("KUMO delete AP");
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).deleteRSCAP(rmfRSCApRequest, context);
    }

    public void editAP(RMFApiBaseRequest<?> rmfApRequest, Context context) {
        RMFLogger.getInstance().info("KUMO edit AP");
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).editAP(rmfApRequest, context);
    }

    /**
     * Logs the same message and makes the same controller call as createAP, so either name behaves
     * identically.
     */
    public void createAp(RMFApiBaseRequest<?> rmfApRequest, Context context) {
        RMFLogger.getInstance().info("KUMO create AP");
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).createAP(rmfApRequest, context);
    }

    public void uploadRSCimage(RMFApiBaseRequest<?> rmfSmallCellRequest, Context context) {
        RMFLogger.getInstance().info(RMFLogMessage.KUMO_LOG_UPLOAD_RSC_IMAGE);
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).uploadRSCimage(rmfSmallCellRequest, context);

    }

    /**
     * Builds the path directly instead of going through the active controller, and does not
     * refresh the system manager. Example: base URL B, venue "v1" and serial "S9" give
     * B/image/v1/S9/location-image, with venue and serial appended exactly as given.
     */
    public void downloadApImage(String venue, String serialNumber, RMFAsyncImageView apImageView) {
        String baseUrl = RMFRequestManager.getNetworkEngine(mHandler).getBaseURL();
        baseUrl = baseUrl + "/" + "image/" + venue + "/" + serialNumber + "/" + "location-image";
        RMFImageLoader.getInstance(mHandler).downloadImage(apImageView, baseUrl);
    }

    public void createSmallCell(RMFApiBaseRequest<?> rmfcreateSmallCellRequest, Context context) {
        RMFLogger.getInstance().info("KUMO create Small Cell");
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).createSmallCell(rmfcreateSmallCellRequest, context);
    }

    public void floorList(RMFApiBaseRequest<?> request, Context context) {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).getFloorList(request, context);
    }

    public void updateRSC(RMFApiBaseRequest<?> rmfupdateSmallCellRequest, Context context) {
        RMFLogger.getInstance().info("KUMO update Small Cell");
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).updateRSC(rmfupdateSmallCellRequest, context);
    }

    public void resetAP(RMFApiBaseRequest<?> resetRequest, Context context) {
        RMFLogger.getInstance().info("KUMO reboot AP");
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).resetAP(resetRequest, context);
    }

    /**
     * Whole-network radio reads and writes go to the controller's unleashed-prefixed methods.
     */
    public void getApRadioForEntireNw(RMFApiBaseRequest<?> rmfUnleashedApRadio, Context context) {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedGetAPRadioEntireNW(rmfUnleashedApRadio, context);
    }

    public void configureRadioForEntireNw(RMFApiBaseRequest<?> rmfUnleashedApRadio, Context context) {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedConfigureApRadioEntireNW(rmfUnleashedApRadio, context);
    }

}
