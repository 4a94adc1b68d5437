package com.cydebex.rmf.analytics;

import android.app.Activity;
import android.content.Context;

import com.cydebex.rmf.configuration.RMFConfiguration;
import com.testfairy.TestFairy;

import java.util.Arrays;
import java.util.List;

/**
 * This class configures and gets global configuration for Google Analytics and TestFairy.
 */
public class RMFAnalytics {

    private static RMFAnalytics rmfAnalytics;
    private RMFGoogleAnalytics rmfGoogleAnalytics;
    private boolean isEnabled;
    private boolean isGoogleAnalytics;

    private boolean isTestFairyConfigured;
    private boolean isTestFairyEnabled;

    private Context context;

    private RMFAnalytics() {

    }

    /**
     * Method is used to return the singleton instance of the analytics.
     */

    public static RMFAnalytics getInstance() {
        // Creates the shared instance lazily on first call; the null check is unsynchronized, so
        // the first call should come from a single thread.
        if (rmfAnalytics == null)
            rmfAnalytics = new RMFAnalytics();
        return rmfAnalytics;
    }

    /**
     * Method is used to configure all Analytics queried from configure file.
     */

    public void configureAnalytics(Context context) {
        RMFConfiguration conf = RMFConfiguration.getInstance();
        isEnabled = conf.getRMFConfigModel().isAnalyticsEnabled();
        String analyticsVendor = conf.getRMFConfigModel().getAnalyticsVendor();

        // Vendor flags are cleared first, so vendors missing from the string, or all vendors when
        // there is no vendor string, stay off.
        isGoogleAnalytics = false;
        isTestFairyConfigured = false;
        if (analyticsVendor != null) {
            // Entries must match exactly and by case: "GOOGLE,TESTFAIRY" turns on both, but
            // "GOOGLE, TESTFAIRY" turns on only Google because the space is kept.
            String[] split_vendors = analyticsVendor.split(",");
            List<String> vendorList = Arrays.asList(split_vendors);
            if (vendorList.contains("GOOGLE"))
                isGoogleAnalytics = true;

            if (vendorList.contains("TESTFAIRY"))
                isTestFairyConfigured = true;

        }
        isTestFairyEnabled = isTestFairyEnabled && isTestFairyConfigured;


        // Stored for init(), so configureAnalytics() must run first.
        this.context = context;
    }

    /**
     * Configures Google Analytics and starts TestFairy for the vendors
     * read in configureAnalytics().
     *
     * @param testFairyPropertyId TestFairy app key
     */

    public void init(String propertyId, String testFairyPropertyId) {

        if (isGoogleAnalytics) {
            rmfGoogleAnalytics = RMFGoogleAnalytics.getInstance();
            rmfGoogleAnalytics.configureGoogleAnalytics(context);
        }

        if (isTestFairyConfigured) {
            // isTestFairyEnabled is set only after begin(), so events and user IDs reach TestFairy
            // only once init() has run.
            TestFairy.begin(context, testFairyPropertyId);
            isTestFairyEnabled = true;
        }

    }

    public void initGoogleAnalytics(String propertyId) {
        if (isGoogleAnalytics) {
            rmfGoogleAnalytics = RMFGoogleAnalytics.getInstance();
            rmfGoogleAnalytics.configureGoogleAnalytics(context);
        }
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void enableAnalytics(boolean flag) {
        this.isEnabled = flag;
    }

    public void setScreenName(String name) {

        // rmfGoogleAnalytics is assigned only in init() or initGoogleAnalytics(); until then the
        // Google calls in this class are skipped.
        if (isGoogleAnalytics && rmfGoogleAnalytics != null) {
            rmfGoogleAnalytics.setScreenName(name);
        }
        if (isTestFairyEnabled) {
            TestFairy.setScreenName(name);
        }
    }

    public void sendExceptionTrack(Exception ex) {

        if (isGoogleAnalytics && rmfGoogleAnalytics != null) {
            rmfGoogleAnalytics.sendExceptionEvent(ex);

        }
    }

    public void activityStart(Activity act) {

        if (isGoogleAnalytics && rmfGoogleAnalytics != null) {
            rmfGoogleAnalytics.activityStart(act);
        }
    }

    public void activityStop(Activity act) {

        if (isGoogleAnalytics && rmfGoogleAnalytics != null) {
            rmfGoogleAnalytics.activityStop(act);
        }
    }

    public void sendEvent(String category, String action, String label) {

        if (isGoogleAnalytics && rmfGoogleAnalytics != null) {
            rmfGoogleAnalytics.sendEvent(category, action, label);
        }

        if (isTestFairyEnabled) {
            // TestFairy receives only the action; category and label go to Google alone.
            TestFairy.addEvent(action);
        }


    }

    public void setDryRunEnabled(boolean flag) {
        if (isGoogleAnalytics && rmfGoogleAnalytics != null) {
            rmfGoogleAnalytics.setDryRunEnabled(flag);
        }
    }

    public boolean isDryRunEnabled() {
        return isGoogleAnalytics && rmfGoogleAnalytics != null && rmfGoogleAnalytics.isDryRunEnabled();
    }

    public void setTestFairyUserId(String email) {
        if (isTestFairyEnabled) {
            TestFairy.setUserId(email);
        }
    }
}
