package com.cydebex.rmf.plugins;

import android.content.Context;
import android.os.Handler;

import com.cydebex.rmf.database.RMFDataBaseAccessLayer;
import com.cydebex.rmf.database.RMFDatabaseHandler;
import com.cydebex.rmf.logger.RMFLogMessage;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFNotification;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.system.RMFSystemManager;

import java.util.List;

/**
 * Two paths share this singleton. Server requests go through the active controller, while locally
 * stored notifications go straight to the database access layer and never touch the system
 * manager.
 */
public class RMFNotificationPlugin {

    private Handler mHandler;
    /**
     * The access layer instance is read once, when the singleton is built.
     */
    private RMFDataBaseAccessLayer dbAccessLayer = RMFDataBaseAccessLayer.getInstance();

    private RMFNotificationPlugin(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Re-reads the system manager before each server call. It refreshes only when one is already
     * held.
     */
    private void updateSystemManagerInstance() {
        if (systemManager != null) {
            systemManager = RMFSystemManager.getInstance();
        }
    }

    private static RMFNotificationPlugin instance;
    private static RMFSystemManager systemManager;

    public static RMFNotificationPlugin getInstance(Handler handler) {

        if (instance == null) {
            instance = new RMFNotificationPlugin(handler);
            systemManager = RMFSystemManager.getInstance();
        }
        return instance;
    }

    /**
     * Used for sending the notification service type request
     *
     * @param request
     * @param context
     */
    public void notificationServiceType(RMFApiBaseRequest<?> request, Context context) {
        RMFLogger.getInstance().info(RMFLogMessage.KUMO_LOG_NOTIFICATION_SERVICE);
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).notificationServiceTypeRequest(request, context);
    }

    /**
     * Server request through the controller, as opposed to getAllNotifications below, which reads
     * the local database.
     */
    public void getAllNotification(RMFApiBaseRequest<?> request, Context context) {
        RMFLogger.getInstance().info("Kumo get all notification");
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).getAllNotificationRequest(request, context);
    }

    /**
     * This method used to insert the notification object to data base
     *
     * @param notification
     * @param result
     */
    public void insertNotification(RMFNotification notification, RMFDatabaseHandler<Boolean> result) {
        RMFLogger.getInstance().info("KUMO insert notification");
        dbAccessLayer.insertNotification(notification, result);
    }

    /**
     * This method used to delete all notification object from data base
     */
    public Boolean deleteAllNotification() {
        RMFLogger.getInstance().info("KUMO delete all notification");
        return dbAccessLayer.deleteAllNotifications();
    }

    /**
     * This method used to delete selected notification object data base
     *
     * @param notification
     */
    public Boolean deleteNotification(RMFNotification notification) {
        RMFLogger.getInstance().info("KUMO delete notification");
        return dbAccessLayer.deleteNotification(notification);
    }

    /**
     * This method used to update the notification
     *
     * @param notification
     */
    public int updateNotification(RMFNotification notification) {
        RMFLogger.getInstance().info("KUMO update notification");
        return dbAccessLayer.updateNotification(notification);
    }

    /**
     * This method is used to get the notification object from data base
     *
     * @param notification
     * @param result
     */
    public void getNotificationDetails(RMFNotification notification, RMFDatabaseHandler<RMFNotification> result) {
        RMFLogger.getInstance().info("KUMO get notification detail");
        // The notification must be non-null. Only its ID is used for the lookup, so its other
        // fields need not match the stored row.
        dbAccessLayer.getNotification(notification.getID(), result);
    }

    /**
     * This method is used to get all the notifications
     *
     * @param result
     */
    public void getAllNotifications(RMFDatabaseHandler<List<RMFNotification>> result) {
        RMFLogger.getInstance().info("KUMO get all notification");
        dbAccessLayer.getAllNotifications(result);
    }
}
