/*
 * Decides when to show a rate-the-app dialog, using a launch count and a first-launch timestamp
 * kept in UnleashedPreferenceManager. incrementlaunchCount raises the count, and app_launched
 * never does, so callers must use both for a prompt to appear. app_launched stops early on an
 * opt-out flag or while a dialog is still showing, and otherwise prompts once the count reaches 10
 * and 60 days have passed since the stored timestamp. showRateDialog restarts that timestamp,
 * builds a three-button dialog whose buttons set the opt-out flag or reset the count, and shows it
 * only for a live Activity. The single instance is created lazily on the first getInstance call.
 */
package com.cydebex.unleashed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

public class UnleashedAppRater {

    private final static int DAYS_UNTIL_PROMPT = 60;//Min number of days
    private final static int LAUNCHES_UNTIL_PROMPT = 10;//Min number of launches
    private final static String APP_TITLE = "Unleashed";// App Name
    private final static String APP_PNAME = "com.cydebex.unleashed";// Package Name

    /**
     * The dialog last built, or null; app_launched reads it to avoid stacking a second prompt, and
     * showRateDialog clears it when the dialog is never shown or its activity is destroyed.
     */
    Dialog dialog;
    public static UnleashedAppRater instance;

    private UnleashedAppRater() {

    }

    public static UnleashedAppRater getInstance() {
        if (instance == null) {
            instance = new UnleashedAppRater();
        }
        return instance;
    }

    public void app_launched(final Context mContext) {
        // Stops when the user opted out or a prompt from an earlier call is still on screen.
        if (UnleashedPreferenceManager.getInstance().isDontShowAgain() || (dialog != null && dialog.isShowing())) {
            return;
        }
        long launch_count = UnleashedPreferenceManager.getInstance().getLaunchCount();

        // Get date of first launch
        Long date_firstLaunch = UnleashedPreferenceManager.getInstance().getDateFirstlaunch();
        // The cast makes the whole product a long (86,400,000), so the later DAYS_UNTIL_PROMPT *
        // dayCounter, 5,184,000,000, does not overflow int.
        long dayCounter = (long) 24 * 60 * 60 * 1000; //Number of milli sec in a day

        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // A stored 0 means no timestamp yet, so the prompt shows at once since the launch
            // threshold is already met.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                UnleashedPreferenceManager.getInstance().setDateFirstlaunch(date_firstLaunch);
                showRateDialog(mContext);
            } else {
                // Example: timestamp T stored, so the prompt waits until now >= T + 5,184,000,000
                // ms, about 60 days.
                if (System.currentTimeMillis() >= (date_firstLaunch + (DAYS_UNTIL_PROMPT * dayCounter))) {
                    showRateDialog(mContext);
                }
            }
        }
    }

    public void incrementlaunchCount() {
        long launch_count = UnleashedPreferenceManager.getInstance().getLaunchCount() + 1;
        UnleashedPreferenceManager.getInstance().setLaunchCount(launch_count);
    }

    @SuppressLint("NewApi")
    private void showRateDialog(final Context mContext) {
        // Reset the first launch date to now
        Long date_firstLaunch = System.currentTimeMillis();
        // Restarting the timestamp means any later prompt must again wait 60 days from this
        // moment.
        UnleashedPreferenceManager.getInstance().setDateFirstlaunch(date_firstLaunch);

        dialog = new Dialog(mContext);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.apirater, null);

        TextView tv = (TextView) layout.findViewById(R.id.message);
        tv.setText(String.format(mContext.getString(R.string.rate_message), APP_TITLE));

        Button rateButton = (Button) layout.findViewById(R.id.rate);
        rateButton.setText(String.format(mContext.getString(R.string.rate), APP_TITLE));
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before leaving for the store.
                dialog.dismiss();
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
                    // The opt-out is set only if startActivity returned without
                    // ActivityNotFoundException.
                    UnleashedPreferenceManager.getInstance().setDontShowAgain(true);
                } catch (ActivityNotFoundException e) {
                    // No store app is available; keep the prompt enabled.
                }
            }
        });

        Button rateLaterButton = (Button) layout.findViewById(R.id.rateLater);
        rateLaterButton.setText(mContext.getString(R.string.rate_later));
        rateLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rate later keeps prompting enabled but sets the count to 0, so 10 more counted
                // launches are needed as well as the 60 days.
                UnleashedPreferenceManager.getInstance().setDontShowAgain(false);
                UnleashedPreferenceManager.getInstance().setLaunchCount(0L);
                dialog.dismiss();
            }
        });

        Button cancelButton = (Button) layout.findViewById(R.id.cancel);
        cancelButton.setText(mContext.getString(R.string.rate_cancel));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel is a permanent opt-out, checked first in app_launched.
                UnleashedPreferenceManager.getInstance().setDontShowAgain(true);
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);

        // isDestroyed needs API 17, which is why lint's NewApi check is suppressed on this method.
        if (mContext != null && mContext instanceof Activity) {
            final Activity activity = ((Activity) mContext);
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                dialog.show();
                // Captures this exact dialog so that a callback from an older prompt does not null
                // out a newer dialog stored in the field.
                final Dialog shown = dialog;
                activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityDestroyed(Activity a) {
                        if (a == activity) {
                            // Removes itself so the callback does not stay registered on the
                            // Application after its activity is gone.
                            a.getApplication().unregisterActivityLifecycleCallbacks(this);
                            if (dialog == shown) {
                                dialog = null;
                            }
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity a, android.os.Bundle b) {
                    }

                    @Override
                    public void onActivityStarted(Activity a) {
                    }

                    @Override
                    public void onActivityResumed(Activity a) {
                    }

                    @Override
                    public void onActivityPaused(Activity a) {
                    }

                    @Override
                    public void onActivityStopped(Activity a) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) {
                    }
                });
                return;
            }
        }
        // The dialog was never shown, so the reference is dropped and app_launched will not treat
        // it as on screen.
        dialog = null;
    }
}
