/*
 * Forwards event list, event detail and alarm list requests to the active controller from the
 * system manager. Every method logs first, then drops a null request without touching the
 * controller. A non-null request triggers a system manager refresh and is passed on with the
 * stored handler and context. The getEventList overload also forwards a sort parameter and a
 * filter map.
 */
package com.cydebex.rmf.plugins;

import android.content.Context;
import android.os.Handler;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFEvent;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.system.RMFSystemManager;

import java.util.Map;

public class RMFEventPlugin {

    private Handler mHandler;
    private RMFEventPlugin(Handler handler) {
        this.mHandler = handler;
    }

    private static RMFEventPlugin instance;
    /**
     * Static and set by the first getInstance call; updateSystemManagerInstance refreshes it
     * before each forwarded call.
     */
    private static RMFSystemManager systemManager;

    public static RMFEventPlugin getInstance(Handler handler) {

        if (instance == null) {
            instance = new RMFEventPlugin(handler);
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
     * Used for Retrieving the List of Event
     *
     * @param rmfKumoEventListRequest
     * @param context
     */
    public void getEventList(RMFApiBaseRequest<?> rmfKumoEventListRequest, Context context) {

        RMFLogger.getInstance().info("KUMO get event list");
        // A null request is ignored after logging: there is no refresh, no controller call and no
        // exception.
        if (rmfKumoEventListRequest != null) {
            updateSystemManagerInstance();
            systemManager.getActiveController(mHandler).getEventList(rmfKumoEventListRequest, context);
        }
    }

    /**
     * Used for getting the Event Detail
     *
     * @param rmfKumoEventDetailRequest
     * @param context
     */
    public void getEventDetail(RMFApiBaseRequest<?> rmfKumoEventDetailRequest, Context context) {

        RMFLogger.getInstance().info("KUMO get event detail");
        if (rmfKumoEventDetailRequest != null) {
            updateSystemManagerInstance();
            systemManager.getActiveController(mHandler).getEventDetail(rmfKumoEventDetailRequest, context);
        }
    }

    /**
     * Sort and filter are passed beside the request rather than inside it. Only the request is
     * null-checked; sort and filter reach the controller unchanged, even when null.
     */
    public void getEventList(RMFApiBaseRequest<?> eventListRequest,RMFEvent.RMFEventSortingParameter sort, Map<String, String> filter, Context context) {

        RMFLogger.getInstance().info("KUMO get event list");
        if (eventListRequest != null) {
            updateSystemManagerInstance();
            systemManager.getActiveController(mHandler).getEventList(eventListRequest,sort, filter, context);
        }
    }

    /**
     * Used for getting the Alarm List
     *
     * @param alarmListRequest
     * @param context
     */
    public void getAlarmList(RMFApiBaseRequest<?> alarmListRequest, Context context) {

        RMFLogger.getInstance().info("KUMO get alarm list");
        // Uses the same null guard as the event methods, so a null alarm request produces only the
        // log line.
        if (alarmListRequest != null) {
            updateSystemManagerInstance();
            systemManager.getActiveController(mHandler).getAlarmList(alarmListRequest, context);
        }
    }
}
