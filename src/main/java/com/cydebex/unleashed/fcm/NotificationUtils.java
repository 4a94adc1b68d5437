/*
 * Posts one status-bar notification per call. It skips empty messages, creates the channel on
 * Android 8 and later, and turns the time stamp into the shown time. It then wraps the caller's
 * intent in a one-shot PendingIntent and posts under an id taken from the clock.
 */
package com.cydebex.unleashed.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.cydebex.unleashed.R;

/**
 * Puts a pushed message in the status bar; tapping it starts the given intent.
 */
public class NotificationUtils {

    /**
     * Channel for every notification posted here; on Android 8 and later it must exist before
     * notify, so it is created first.
     */
    private static final String CHANNEL_ID = "unleashed_notifications";

    private final Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    /**
     * timeStamp is the message's time in ms since the epoch; another value shows now.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        // A null or empty message posts nothing and creates no channel.
        if (message == null || message.isEmpty()) {
            return;
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Creating a channel whose id already exists does not add a second one, so repeating this
        // on each call leaves one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        long when;
        try {
            // A null or non-numeric stamp makes parseLong throw NumberFormatException, and the
            // time shown falls back to now.
            when = Long.parseLong(timeStamp);
        } catch (Exception e) {
            when = System.currentTimeMillis();
        }
        // Each notification opens its own alarm's data: its own request code, its intent's extras.
        int id = (int) (System.currentTimeMillis() & 0x7fffffff);
        // The request code is the clock value with its sign bit cleared, so it is never negative.
        // FLAG_UPDATE_CURRENT replaces the extras if an equal PendingIntent already exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title != null && !title.isEmpty() ? title : context.getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setWhen(when)
                .setShowWhen(true)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent);
        // The notification id equals the request code, so each call posts a separate notification;
        // two calls in the same millisecond share an id and the second replaces the first.
        notificationManager.notify(id, builder.build());
    }
}
