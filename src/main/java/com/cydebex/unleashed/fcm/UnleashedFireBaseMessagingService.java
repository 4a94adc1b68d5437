/*
 * Receives FCM messages and turns them into tray notifications, badge counters and broadcasts.
 * onMessageReceived handles a notification payload and a data payload separately, so one message
 * can take both paths. A data payload becomes a JSONObject for handleDataMessage. It reads
 * optional fields, defaulting each to an empty string. It then bumps either the announcement
 * counter or the per-channel and app-icon counters kept in UnleashedPreferenceManager, and
 * broadcasts the matching action. Finally it passes an Intent carrying the fields to
 * NotificationUtils through showNotificationMessage.
 */
package com.cydebex.unleashed.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cydebex.unleashed.AnnouncmentListActivity;
import com.cydebex.unleashed.Dashboard;
import com.cydebex.unleashed.NotificationListActivity;
import com.cydebex.unleashed.R;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FireBase common messaging service to listen for messages from FCM.
 */
public class UnleashedFireBaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = UnleashedFireBaseMessagingService.class.getSimpleName();

    /**
     * Replaced by a new NotificationUtils on every showNotificationMessage call, so nothing is
     * kept between messages.
     */
    private NotificationUtils notificationUtils;

    /**
     * Sent after a channel badge and the app-icon badge are incremented; the broadcast has no
     * extras, so the new counts exist only in UnleashedPreferenceManager.
     */
    public static final String UPDATE_BADGE_COUNT_INTENT =
            "com.cydebex.unleashed.intent.action.UPDATE_BADGE_COUNT";

    /**
     * Sent after the announcement count is incremented; like the channel action, it carries no
     * extras.
     */
    public static final String UPDATE_ANNOUNCEMENT_BADGE_COUNT_INTENT =
            "com.cydebex.unleashed.intent.action.UPDATE_ANNOUNCEMENT_BADGE_COUNT";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check that a message was received.
        if (remoteMessage != null) {

            Log.i(TAG, "Data: " + remoteMessage.getData());

            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                // The data branch below runs as well, so a message with both payloads goes through
                // both handlers.
                handleNotification(remoteMessage.getNotification());
            }

            // Check if message contains a data payload.
            if (remoteMessage.getData() != null) {
                Map<String, String> data = remoteMessage.getData();
                try {
                    //json object of push notification from data field
                    JSONObject json = null;
                    // A single-entry map whose value contains both "default" and
                    // "AnnouncementType" is treated as wrapped. That value is parsed as JSON, its
                    // "GCM" string is parsed again, and the nested "data" object becomes the
                    // payload. Any other map is converted entry by entry.
                    if ((data.size() == 1)
                            && (((String)data.values().toArray()[0]).contains("default"))
                            && (((String)data.values().toArray()[0]).contains("AnnouncementType"))) {
                        json = new JSONObject(data.values().toArray()[0].toString());
                        json = new JSONObject(json.getString("GCM"));
                        // If "data" is not a JSON object, the cast throws ClassCastException; the
                        // catch below logs it and the data payload is dropped.
                        json = (JSONObject) json.get("data");
                    } else {
                        json = new JSONObject(data);
                    }
                    handleDataMessage(json);
                } catch (Exception e) {
                    // Any parse or handling failure drops the data payload; only the exception
                    // message is logged.
                    Log.e(TAG, "Exception: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Adds one to the channel's stored count and one to the app-icon count, pushes the new icon
     * total to Utils.addBadgeCount, then broadcasts. Example: a channel count of 2 and an icon
     * count of 5 become 3 and 6, and addBadgeCount receives 6.
     */
    private void  broadcastUpdatedBadgeCount(String networkChannel){
        int badgeCount = UnleashedPreferenceManager.getInstance().getBadgeCount(networkChannel);
        UnleashedPreferenceManager.getInstance().setBadgeCount(networkChannel, badgeCount + 1);
        int appBadgeCount = UnleashedPreferenceManager.getInstance().getBadgeCountForAppIcon();
        UnleashedPreferenceManager.getInstance().setBadgeCountForAppIcon(appBadgeCount + 1);
        Utils.addBadgeCount(appBadgeCount + 1);
        Intent i = new Intent();
        i.setAction(UPDATE_BADGE_COUNT_INTENT);
        sendBroadcast(i);
    }

    /**
     * Increments only the stored announcement count; the app-icon badge and the channel counts
     * stay unchanged.
     */
    private void  broadcastUpdatedAnnouncementBadgeCount(){
        int count = UnleashedPreferenceManager.getInstance().getAnnouncementCount();
        UnleashedPreferenceManager.getInstance().setAnnouncementCount(count + 1);
        Intent i = new Intent();
        i.setAction(UPDATE_ANNOUNCEMENT_BADGE_COUNT_INTENT);
        sendBroadcast(i);
    }

    /**
     * Handle Data message.
     * Reads the payload fields, updates the badge counts and shows a notification.
     */
    public void handleDataMessage(JSONObject json) {
        try {
            Log.e(TAG, "Json : " + json.toString());
            String message = "";
            String alarmId = "";
            String networkTopic = "";
            String networkChannel = "";
            String announcementType = "";
            String annoucementId = "";
            String annoucementTimeStamp = "";

            // Prefers "message", falls back to "default", and leaves the text empty when neither
            // holds a non-null value.
            if (!json.isNull("message") && json.has("message")) {
                message = json.getString("message");
            } else if (!json.isNull("default") && json.has("default")) {
                message = json.getString("default");
            }

            if (!json.isNull("AlarmId") && json.has("AlarmId")) {
                alarmId = json.getString("AlarmId");
            }

            if (!json.isNull("NetworkTopic") && json.has("NetworkTopic")) {
                networkTopic = json.getString("NetworkTopic");
            }

            if (!json.isNull("NetworkChannel") && json.has("NetworkChannel")) {
                networkChannel = json.getString("NetworkChannel");
            }

            if (!json.isNull("AnnouncementType") && json.has("AnnouncementType")) {
                announcementType = json.getString("AnnouncementType");
                // For announcements that name no channel, the current remote object's channel name
                // is used so the notification Intent still carries one; an explicit NetworkChannel
                // is kept.
                if (UnleashedPreferenceManager.getInstance().getCurrentRemoteObject() != null
                        && UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getChannelName() != null){
                    if (networkChannel == null || networkChannel.length() == 0) {
                        networkChannel = UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getChannelName();
                    }
                }
            }

            if (!json.isNull("AnnouncementId") && json.has("AnnouncementId")) {
                annoucementId = json.getString("AnnouncementId");
            }

            if (!json.isNull("AnnouncementTimestamp") && json.has("AnnouncementTimestamp")) {
                annoucementTimeStamp = json.getString("AnnouncementTimestamp");
            }

            // Announcements take priority: a payload with AnnouncementType bumps only the
            // announcement badge, even if it also names a channel. Otherwise a non-empty channel
            // bumps that channel's badge, and a payload with neither changes no count.
            if (announcementType != null && announcementType.length() > 0) {
                broadcastUpdatedAnnouncementBadgeCount();
            } else if (networkChannel != null && networkChannel.length() > 0) {

                broadcastUpdatedBadgeCount(networkChannel);
            }

            // A notification is shown in every case, even when no badge changed. Announcements
            // open AnnouncmentListActivity and everything else opens NotificationListActivity. The
            // timestamp argument is null from both calls.
            if (announcementType != null && announcementType.length() > 0) {
                showNotificationMessage(getApplicationContext(), "Unleashed", message, null, new Intent(getApplicationContext(), AnnouncmentListActivity.class), networkChannel,  networkTopic, alarmId, announcementType, annoucementId, annoucementTimeStamp);
            } else {
                showNotificationMessage(getApplicationContext(), "Unleashed", message, null, new Intent(getApplicationContext(), NotificationListActivity.class), networkChannel,  networkTopic, alarmId, announcementType, annoucementId, annoucementTimeStamp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Show a system tray notification for FCM notifications with an intent
     * which opens the Dashboard.
     */
    private void handleNotification(RemoteMessage.Notification notification) {
        // CLEAR_TOP reuses a Dashboard already in the task and closes any activities above it.
        Intent intent = new Intent(this, Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT means the pending intent can be sent only once.
        PendingIntent resultIntent = PendingIntent.getActivity(this, 0
                , intent, PendingIntent.FLAG_ONE_SHOT);
        Uri notificationSoundURI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mNotificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(notification.getTitle() !=null ? notification.getTitle() : getString(R.string.app_name))
                        .setContentText(notification.getBody() != null ? notification.getBody() : "")
                        .setAutoCancel(true)
                        .setSound(notificationSoundURI)
                        .setContentIntent(resultIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //Constant notification id, so a new notification replaces the previous one in the status bar.
        notificationManager.notify(0 , mNotificationBuilder.build());
    }

    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent, String networkChannel, String networkTopic, String id, String annoucmentType, String annoucementId, String annoucementTimeStamp) {
        notificationUtils = new NotificationUtils(context);

        // NEW_TASK is needed to start an activity from a service context; CLEAR_TASK empties the
        // existing task so the opened list screen becomes its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("message", message);
        // AlarmId and the three announcement extras are added only when non-empty, so receivers
        // see a missing extra rather than an empty string. NetworkTopic and NetworkChannel are
        // always put, possibly empty.
        if (id != null && id.length() > 0) {
            intent.putExtra("AlarmId", id);
        }
        intent.putExtra("NetworkTopic", networkTopic);
        intent.putExtra("NetworkChannel", networkChannel);
        if (annoucmentType != null && annoucmentType.length() > 0) {
            intent.putExtra("AnnouncementType", annoucmentType);
        }

        if (annoucementId != null && annoucementId.length() > 0) {
            intent.putExtra("AnnouncementId", annoucementId);
        }

        if (annoucementTimeStamp != null && annoucementTimeStamp.length() > 0) {
            intent.putExtra("AnnouncementTimestamp", annoucementTimeStamp);
        }

        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }

}
