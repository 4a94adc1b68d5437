/*
 * Decides whether the dashboard should offer an AP firmware upgrade and, if it should, shows a
 * yes/no dialog on the dashboard activity. checkAppUpgradeVersion reads the installed master
 * version from UnleashedPreferenceManager. It picks the highest number in the supplied list
 * through getLatestUpgradeVersion and compareVersion, and stores the offered version in
 * preferences before calling showUpgradeVersionAlert. The instance and the activity it drives sit
 * in static fields, so getInstance must run before any other method. The activity's
 * isUpgradeVersionAvailable flag links the check to the dialog, which clears the flag when it
 * shows.
 */
package com.cydebex.unleashed.utils;

import android.content.DialogInterface;
import android.content.Intent;

import com.cydebex.rmf.model.unleashed.RMFUnleashedUpdateVersion;
import com.cydebex.unleashed.BaseActivity;
import com.cydebex.unleashed.DashboardDataActivity;
import com.cydebex.unleashed.FirmwareUpgradeSelectionActivity;
import com.cydebex.unleashed.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AppVersion {

    /**
     * Read by every instance method and replaced on each getInstance call, so the dialog goes to
     * the activity set most recently before the posted Runnable runs.
     */
    private static DashboardDataActivity activity;
    private static AppVersion appVersion;

    private AppVersion(DashboardDataActivity activity) {
        AppVersion.activity = activity;
    }

    /**
     * The activity passed on the latest call is kept. Later calls return the same instance.
     */
    public static synchronized AppVersion getInstance(DashboardDataActivity activity) {
        if (appVersion == null) {
            appVersion = new AppVersion(activity);
        }
        AppVersion.activity = activity;
        return appVersion;
    }

    /**
     * Check app upgrade version available or not
     *
     * @param versionList An update version list for AP version to upgrade
     */
    public void checkAppUpgradeVersion(ArrayList<RMFUnleashedUpdateVersion> versionList) {
        String currentVersion = UnleashedPreferenceManager.getInstance().getUnleashedAPMasterVersion();
        // Without a known installed version nothing is compared and no alert is raised.
        if (currentVersion != null && !currentVersion.isEmpty()) {
            String latestVersion = getLatestUpgradeVersion(versionList);
            if (latestVersion != null && !latestVersion.isEmpty()) {
                if (latestVersion != null && !latestVersion.isEmpty()) {
                    // Versions are compared as text here, not through compareVersion, so any
                    // difference from the installed number counts. The stored flag and version
                    // suppress repeats: with 1.1 already stored and the flag set, a latest of 1.1
                    // raises nothing, while a later latest of 1.2 alerts again.
                    if (!latestVersion.equals(currentVersion)
                            && (!UnleashedPreferenceManager.getInstance().isNewVersionAlertFlagEnabled()
                            || !latestVersion.equals(UnleashedPreferenceManager.getInstance().getAPNewerVersionNumber()))) {
                        activity.isUpgradeVersionAvailable = true;
                        // Stored before the dialog is posted, so the same version is not offered
                        // again on the next check.
                        UnleashedPreferenceManager.getInstance().setNewVersionAlertFlagEnabled(true);
                        UnleashedPreferenceManager.getInstance().setAPNewerVersionNumber(latestVersion);
                        showUpgradeVersionAlert();
                    }
                }
            }
        }
    }

    /**
     * Get latest upgrade version from version list
     *
     * @param versionList
     * @return String
     */
    protected String getLatestUpgradeVersion(ArrayList<RMFUnleashedUpdateVersion> versionList) {
        String latestUpgradaeVersion = "";
        if (versionList != null && !versionList.isEmpty()) {
            // Sorts ascending in place, which reorders the caller's list, so the last element
            // holds the highest number. A null or empty list yields an empty string, and the
            // caller treats that as no upgrade.
            Collections.sort(versionList, new Comparator<RMFUnleashedUpdateVersion>() {
                @Override
                public int compare(RMFUnleashedUpdateVersion s1, RMFUnleashedUpdateVersion s2) {
                    return compareVersion(s1.getNumber(), s2.getNumber());
                }
            });
            latestUpgradaeVersion = versionList.get(versionList.size() - 1).getNumber();
        }
        return latestUpgradaeVersion;
    }

    /**
     * Compare 2 version numbers
     * Version and special value
     * Ex: "1.1.0.0.359", "1.1.0.0.1"
     * Ex: "1.1.0.0.340", "1.1.0.0.349"
     *
     * @param first
     * @param second
     * @return int
     */
    protected int compareVersion(String first, String second) {
        // split takes a regex, so the dot is escaped. Each part must parse as an int, or parseInt
        // throws NumberFormatException out through the sort.
        String[] firstParts = first.split("\\.");
        String[] secondParts = second.split("\\.");
        // Runs to the longer length, and a part missing on one side counts as 0, so "1.2" equals
        // "1.2.0" but is below "1.2.1". For "1.1.0.0.359" against "1.1.0.0.1", the first four
        // parts match and 359 > 1 returns 1.
        for (int i = 0; i < firstParts.length || i < secondParts.length; i++) {
            if (i < firstParts.length && i < secondParts.length) {
                if (Integer.parseInt(firstParts[i]) < Integer.parseInt(secondParts[i])) {
                    return -1;
                } else if (Integer.parseInt(firstParts[i]) > Integer.parseInt(secondParts[i])) {
                    return 1;
                }
            } else if (i < firstParts.length) {
                if (Integer.parseInt(firstParts[i]) != 0) {
                    return 1;
                }
            } else if (i < secondParts.length) {
                if (Integer.parseInt(secondParts[i]) != 0) {
                    return -1;
                }
            }
        }
        return 0;
    }
    public void showUpgradeVersionAlert() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Checking and then clearing the flag lets only one dialog appear per detected
                // upgrade, even if this is posted more than once. A finishing or destroyed
                // activity gets no dialog and keeps the flag set.
                if (activity.isUpgradeVersionAvailable && (!activity.isFinishing() && !activity.isDestroyed())) {
                    activity.isUpgradeVersionAvailable = false;
                    activity.showMessageAlert(activity, null, activity.getString(R.string.new_version_msg),
                            new BaseActivity.AlertDialogCallback() {
                                // Yes logs an analytics event and opens
                                // FirmwareUpgradeSelectionActivity; the negative and neutral
                                // callbacks do nothing.
                                public void positiveCallback(DialogInterface dialog, int id) {
                                    activity.sendAnalyticsEvent("Upgrade", "User selected to Upgrade from Dashboard", "User selected to Upgrade from Dashboard");
                                    Intent intent = new Intent(activity, FirmwareUpgradeSelectionActivity.class);
                                    activity.startActivity(intent);
                                }

                                public void negativeCallback(DialogInterface dialog, int id) {
                                }

                                public void neutralCallback(DialogInterface dialog, int id) {
                                }
                            }, new String[]{activity.getString(R.string.yes_label), activity.getString(R.string.no_label)});
                }
            }
        });
    }
}
