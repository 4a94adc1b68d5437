/*
 * Hosts the app's start screen, which offers three install choices and a "report a problem" entry,
 * and prepares shared state before any of them is used. onCreate seeds preferences, clears the RMF
 * system IP and stores the config URL on a background thread, and starts a second background
 * thread that asks an API Gateway endpoint for app status. That status fills needUpgrade, message
 * and the analytics flags, which the click handlers later read through isVersionUpdateRequired to
 * decide whether an upgrade dialog comes before the chosen action. The install actions first pass
 * through runtime location permission and a GPS check, and resume in onRequestPermissionsResult
 * under the same request code. "Manage" can sign a social user in again silently through Cognito,
 * with a retry dialog when that fails.
 */
package com.cydebex.unleashed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.pelteza.CloneFromRuckusMobileAppClient;
import com.pelteza.model.Unlappstatusv1;
import com.cydebex.rmf.analytics.RMFUnleashedAnalytics;
import com.cydebex.rmf.cognito.CognitoSyncAppManager;
import com.cydebex.rmf.configuration.RMFConfiguration;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFConfigModel;
import com.cydebex.rmf.network.RMFConnectionManager;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.utils.AWSConfiguration;
import com.cydebex.rmf.utils.RMFConstants;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.location.LocationHelper;
import com.cydebex.unleashed.model.ProfileInfo;
import com.cydebex.unleashed.social.CognitoSyncUtil;
import com.cydebex.unleashed.social.FacebookLoginManager;
import com.cydebex.unleashed.social.GoogleSignInManager;
import com.cydebex.unleashed.social.TwitterManager;
import com.cydebex.unleashed.utils.LoginDialogs;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.UnleashedUtilWifi;
import com.cydebex.unleashed.utils.Utils;
import com.cydebex.unleashed.utils.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * The activity is its own click listener, the Google sign-in and Cognito sync callback, and the
 * Google API client connection listener, so results from those sources arrive in the methods of
 * this class.
 */
public class Dashboard extends BaseActivity implements View.OnClickListener, GoogleSignInManager.CallBackGoogleSign, CognitoSyncUtil.cognitoSyncCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public static final String PLATFORM = "android";
    public static final String UPGRADE_APP = "Upgrade App";
    /**
     * Created during construction, so it is bound to the main thread's looper; background threads
     * post UI work through it, such as dismissing the progress indicator.
     */
    private final Handler handler = new Handler();
    /**
     * Set true by the status thread once a non-null app status arrives. It is passed to the
     * typical-install help overlay and read back from that overlay's result under request code
     * 1000.
     */
    private boolean mBaasCompletion;

    private static final String LATER = "Later";

    /**
     * Sent unchanged as the second argument of the app-status request.
     */
    private static final String ISPROD = "0";

    private static final String APP_NAME = "unleashed";

    /**
     * The upgrade text and upgrade level from the last app status. needUpgrade stays -1 until a
     * response arrives, and isVersionUpdateRequired treats -1 as "no dialog".
     */
    private String message = "";
    private int needUpgrade = -1;

    /**
     * True between onResume and onPause; failSafeScenario checks it so the login-failure dialog is
     * not shown while the screen is paused.
     */
    private boolean isActivityInForeground;
    /**
     * Marks that TestFairy was switched on only for a problem report, so sessionAlert knows to
     * stop its logs again when the user cancels.
     */
    private boolean isTestFairyOnFromReportAnIssue;
    private RelativeLayout loading_view;
    private LinearLayout reportproblem;

    /**
     * True while a silent social sign-in started by CheckSocialIdRefreshTokenAndAutoLogin is
     * pending; the Google callbacks use it to pick their failure handling.
     */
    private boolean autoLogin = false;
    private LocationHelper locationHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dashboard);

        // Any exception here is printed and ignored so that onCreate still finishes setting up the
        // screen.
        try {
            UnleashedUtilWifi.getInstance().setNetworkAsWifi(this);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The helper's Google API client is disconnected in onDestroy and reconnected in
        // onConnectionSuspended.
        locationHelper = new LocationHelper(this);
        locationHelper.buildGoogleApiClient();

        /* set device id */
        if (UnleashedPreferenceManager.getInstance().getDeviceID() == null || UnleashedPreferenceManager.getInstance().getDeviceID().equals("")) {
            String id = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            UnleashedPreferenceManager.getInstance().setDeviceID(id + System.currentTimeMillis());
        }

        ImageView gatewayHelpInfoIcon = (ImageView) findViewById(R.id.gateway_install_info_icon);
        // An INVISIBLE view takes no touches, so the listener set on this icon below only fires if
        // something makes it visible again.
        gatewayHelpInfoIcon.setVisibility(View.INVISIBLE);

        findViewById(R.id.typical_install_unleashed_view).setOnClickListener(this);
        findViewById(R.id.gateway_install_unleashed_view).setOnClickListener(this);
        findViewById(R.id.manage_install_unleashed_view).setOnClickListener(this);
        findViewById(R.id.typical_install_info_icon).setOnClickListener(this);
        findViewById(R.id.gateway_install_info_icon).setOnClickListener(this);
        findViewById(R.id.manage_install_info_icon).setOnClickListener(this);
        loading_view = (RelativeLayout) findViewById(R.id.loading_view);

        /* reset the first time load to true */
        UnleashedPreferenceManager.getInstance().setFirstTimeLoad(true);

        /* reset the xcsrftoken */
        RMFConnectionManager.getInstance().setXcsrftoken(null);

        // If the package lookup fails, the stack trace is printed and the version label keeps its
        // layout text.
        try {
            TextView versionText = (TextView) findViewById(R.id.versiontext);
            versionText.setText("Version: " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // When the launcher starts this activity on top of a task that already has other
        // activities, this extra copy finishes at once and returns before any setup or background
        // threads run.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // configureRMF starts its background load and setMBaaseDefaultValues seeds version data
        // before fetchVersionUpdateNeeded runs, so server values replace the defaults rather than
        // the other way round.
        configureLogs();
        configureRMF();
        setMBaaseDefaultValues();

        // Runs once: it stores a one-entry set at index 0 and then clears the first-run flag so
        // the seed is not written again.
        if (UnleashedPreferenceManager.getInstance().isFirstTimeRunDesc()) {
            LinkedHashSet<String> descriptionIPSet = new LinkedHashSet<>();
            descriptionIPSet.add("unleashed.example");
            UnleashedPreferenceManager.getInstance().setDescIPArray(descriptionIPSet, 0);
            UnleashedPreferenceManager.getInstance().setIsFirstTimeRunDesc(false);
        }
        // On the first run, the analytics choice dialog's buttons go on to the permission check.
        // On later runs the check runs directly, but only while the permission-first-time flag is
        // still set.
        if (UnleashedPreferenceManager.getInstance().isFirstTimeRun()) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAnalyticsAlert();
                }
            });

        } else {

            if (UnleashedPreferenceManager.getInstance().getPermissionFirstTime()) {
                checkLocationAndStoragePermission();
            }
        }

        // Started on every creation, so needUpgrade and message may still be at their defaults if
        // the user taps an action before the response arrives.
        fetchVersionUpdateNeeded();

        // Runs on its own thread so the main thread is not blocked; nothing waits for it to
        // finish.
        parseVendorMacAddress();
        reportproblem = (LinearLayout) findViewById(R.id.reportproblem);
        reportproblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any of the three conditions under which TestFairy normally runs is missing,
                // TestFairy is enabled for this report alone and the flag is set so that
                // sessionAlert can switch it off again.
                if (!RMFUnleashedAnalytics.getInstance().isHasUserOptedInAnalytics() || !RMFUnleashedAnalytics.getInstance().isAnalyticsOnMBaas() || !RMFUnleashedAnalytics.getInstance().isTestFairyEnabled()) {
                    RMFUnleashedAnalytics.getInstance().enableTestFairy(Dashboard.this, getString(R.string.test_fairy_key));
                    isTestFairyOnFromReportAnIssue = true;
                }
                confirmFeedback();
            }
        });
        Utils.checkAWSKeys(handler, null, null, this);
    }

    /**
     * Copies the stored opt-in and server-side analytics flags into the analytics singleton. It
     * initializes analytics only when the user opted in and initialization has not happened yet,
     * so repeated calls do not initialize twice.
     */
    private void MBaasHandling() {
        RMFUnleashedAnalytics.getInstance().setHasUserOptedInAnalytics(UnleashedPreferenceManager.getInstance().hasUserOptedInAnalytics());
        RMFUnleashedAnalytics.getInstance().setAnalyticsOnMBaas(UnleashedPreferenceManager.getInstance().getMBaasAnalytics());
        RMFUnleashedAnalytics.getInstance().setGoogleAnalytics(UnleashedPreferenceManager.getInstance().getMBaasGoogleAnalytics());
        RMFUnleashedAnalytics.getInstance().setTestFairyEnabled(UnleashedPreferenceManager.getInstance().getMBaasTestFairyAnalytics());

        if (UnleashedPreferenceManager.getInstance().hasUserOptedInAnalytics() && !RMFUnleashedAnalytics.getInstance().isInitializationDone()) {

            RMFUnleashedAnalytics.getInstance().configureAnalytics(Dashboard.this);
            RMFUnleashedAnalytics.getInstance().init(getString(R.string.test_fairy_key));
        }
    }

    /**
     * Starts a background thread that runs the vendor MAC-address parse.
     */
    private void parseVendorMacAddress() {
        Thread parseMacAddress = new Thread(new Runnable() {
            @Override
            public void run() {
                Validator.parseVendorMacAddress();
            }
        });
        parseMacAddress.start();
    }

    /**
     * Runs the app-status request on a new thread and stores the upgrade level, message, supported
     * AP lists, video URLs, announcement topic and analytics flags. The callers read the fields
     * later from the main thread.
     */
    private void fetchVersionUpdateNeeded() {
        Thread th = new Thread() {
            @Override
            public void run() {

                try {

                    // Builds the generated API Gateway client. Because the call is synchronous, it
                    // is made off the main thread.
                    ApiClientFactory factory = new ApiClientFactory();
                    String versionName = Utils.getAppVersionName(Dashboard.this);
                    String osRelease = Build.VERSION.RELEASE;

                    final CloneFromRuckusMobileAppClient client = factory.build(CloneFromRuckusMobileAppClient.class);
                    // Sends the app version name, ISPROD as is, the platform, the OS release
                    // string (e.g. "8.0") and the app name.
                    Unlappstatusv1 appStatus = client.appstatusUnleashedv2Get(versionName, ISPROD, PLATFORM, osRelease, APP_NAME);

                    // On a null response, the fields keep their defaults (mBaasCompletion false,
                    // needUpgrade -1), but MBaasHandling still runs with the flags already stored.
                    if (appStatus != null) {

                        mBaasCompletion = true;
                        message = appStatus.getMessage();
                        needUpgrade = appStatus.getNeedupgrade();

                        // The "all supported" alert flag is cleared only when a non-empty version
                        // was stored before and the new one differs, ignoring case. For example,
                        // stored "2.0" and received "2.1" clear it, while received "2.0" leaves it
                        // as it was.
                        if (UnleashedPreferenceManager.getInstance().getLatestappver() != null && UnleashedPreferenceManager.getInstance().getLatestappver().length() > 0
                                && !UnleashedPreferenceManager.getInstance().getLatestappver().equalsIgnoreCase(appStatus.getLatestappver())) {
                            UnleashedPreferenceManager.getInstance().setGetVersionAllSupportedAlertShown(false);
                        }

                        UnleashedPreferenceManager.getInstance().setLatestappver(appStatus.getLatestappver());
                        UnleashedPreferenceManager.getInstance().setSupportedaps(appStatus.getSupportedaps());
                        UnleashedPreferenceManager.getInstance().setLatestappsupportedaps(appStatus.getLatestappsupportedaps());
                        UnleashedPreferenceManager.getInstance().SetVideoGateway(Utils.getVideoUrl(appStatus.getVideo().getGateway()));
                        UnleashedPreferenceManager.getInstance().SetVideoStandard(Utils.getVideoUrl(appStatus.getVideo().getStandard()));
                        UnleashedPreferenceManager.getInstance().setAnnounceMentTopic(appStatus.getAnnouncementtopicarn());

                        // Only the word "enabled", in any case, turns server analytics on; null or
                        // any other value turns it off in both the preference and the singleton.
                        if (appStatus.getAnalytics() != null && appStatus.getAnalytics().equalsIgnoreCase("enabled")) {
                            UnleashedPreferenceManager.getInstance().setMBaasAnalytics(true);
                            RMFUnleashedAnalytics.getInstance().setAnalyticsOnMBaas(true);

                        } else {
                            UnleashedPreferenceManager.getInstance().setMBaasAnalytics(false);
                            RMFUnleashedAnalytics.getInstance().setAnalyticsOnMBaas(false);
                        }

                        // Position matters: entry 0 is matched against "Google" and entry 1
                        // against "TestFairy", ignoring case. An empty list makes get(0) throw,
                        // and a one-entry list makes get(1) throw after the Google flag is stored.
                        // Either way the catch below runs, and MBaasHandling still applies the
                        // stored flags.
                        if (appStatus.getSupportedAnalytics() != null && appStatus.getSupportedAnalytics().get(0) != null && appStatus.getSupportedAnalytics().get(0).equalsIgnoreCase("Google")) {
                            UnleashedPreferenceManager.getInstance().setMBaasGoogleAnalytics(true);
                            RMFUnleashedAnalytics.getInstance().setGoogleAnalytics(true);

                        } else {
                            UnleashedPreferenceManager.getInstance().setMBaasGoogleAnalytics(false);
                            RMFUnleashedAnalytics.getInstance().setGoogleAnalytics(false);
                        }

                        if (appStatus.getSupportedAnalytics() != null && appStatus.getSupportedAnalytics().get(1) != null && appStatus.getSupportedAnalytics().get(1).equalsIgnoreCase("TestFairy")) {
                            UnleashedPreferenceManager.getInstance().setMBaasTestFairyAnalytics(true);
                            RMFUnleashedAnalytics.getInstance().setTestFairyEnabled(true);

                        } else {
                            UnleashedPreferenceManager.getInstance().setMBaasTestFairyAnalytics(false);
                            RMFUnleashedAnalytics.getInstance().setTestFairyEnabled(false);
                        }
                    }
                    // The normal path and the catch path both end in MBaasHandling, so the
                    // analytics singleton is brought in line with the stored flags even after a
                    // failed or partial response.
                    MBaasHandling();

                } catch (Exception ex) {
                    RMFLogger.getInstance().error("" + ex);

                    MBaasHandling();

                }
            }
        };
        th.start();
    }

    /**
     * Decides whether an upgrade dialog comes before the caller's action. It returns true when a
     * dialog was shown and the caller must not go on by itself. A false result means the caller
     * runs its action directly. The argument is the int needUpgrade turned into text, so -1
     * arrives as "-1".
     */
    private boolean isVersionUpdateRequired(String needUpgradeTemp, final String message, final Callback callback) {

        // -1 means no status has arrived yet; the caller goes ahead with no dialog and the shown
        // flag is left as it is.
        if (needUpgradeTemp == null || needUpgradeTemp.equals("-1")) {

            // Do nothing.
            return false;
        } else if (needUpgradeTemp.equals("0")) {

            // Level 0 clears the shown flag, so a later level 2 or 3 response will show its dialog
            // again.
            UnleashedPreferenceManager.getInstance().setisUpdateAlertShown(false);

        } else if (needUpgradeTemp.equals("1")) {

            // Show that there is minor update available and its Mandatory to upgrade.
            UnleashedPreferenceManager.getInstance().setisUpdateAlertShown(false);

            // At level 1 the dialog appears on every call. Its "Later" handler is empty and this
            // branch never calls the caller's callback, so the chosen action does not run from
            // here.
            showMessageAlert(this, null, message, new AlertDialogCallback() {
                @Override
                public void positiveCallback(DialogInterface dialog, int id) {

                    openMarketURL();
                }

                @Override
                public void negativeCallback(DialogInterface dialog, int id) {

                }

                @Override
                public void neutralCallback(DialogInterface dialog, int id) {

                }
            }, new String[]{UPGRADE_APP, LATER});

            return true;
        } else if (needUpgradeTemp.equals("2") || needUpgradeTemp.equals("3")) {

            // Show that there is Major update available
            if (!UnleashedPreferenceManager.getInstance().isUpdateAlertShown()) {

                // Levels 2 and 3 show their dialog only once until a level 0, 1 or other value
                // clears the flag. For example, with level 2 the first tap shows the dialog and
                // returns true; a second tap finds the flag set, falls through to return false,
                // and the action runs directly.
                UnleashedPreferenceManager.getInstance().setisUpdateAlertShown(true);

                showCustomYesNoDialog(message, UPGRADE_APP, LATER, new OnClickCallback() {
                    @Override
                    public void onYesClick() {

                        openMarketURL();

                    }

                    @Override
                    public void onOkClick() {

                        // The OK button forwards to onPressPositive, which every caller in this
                        // class leaves empty.
                        callback.onPressPositive();

                    }

                    @Override
                    public void onNoClick() {

                        // "Later" forwards to onPressNegative, where each caller repeats the
                        // action it would have taken with no dialog.
                        callback.onPressNegative();
                    }
                });

                return true;
            }
        } else {
            // Any level other than -1 through 3 clears the shown flag and returns false.
            UnleashedPreferenceManager.getInstance().setisUpdateAlertShown(false);
        }

        return false;
    }

    /**
     * Opens the store page with an ACTION_VIEW intent. If no activity can handle it, the error is
     * logged and the same intent is tried once more; a second failure is only logged, so
     * ActivityNotFoundException does not leave this method.
     */
    private void openMarketURL() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cydebex.unleashed")));

        } catch (ActivityNotFoundException anfe) {
            RMFLogger.getInstance().error("" + anfe);

            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cydebex.unleashed")));
            } catch (ActivityNotFoundException ex) {
                RMFLogger.getInstance().error("" + ex);
            }
        }
    }

    /**
     * Shows a progress dialog, then loads the RMF configuration on a new thread. The dialog is
     * dismissed through the main-thread handler only after the base URL is stored and the log
     * folder is deleted.
     */
    private void configureRMF() {

        showProgressDialog("Please wait while loading");

        Thread loadRmfConfig = new Thread() {
            @Override
            public void run() {

                loadRMFConfig();

                RMFConfiguration rmfConfiguration = RMFConfiguration.getInstance();
                RMFConfigModel rmfConfigModel = rmfConfiguration.getRMFConfigModel();
                // Clears the system IP in the shared config model and stores the model back before
                // anything on this screen connects.
                rmfConfigModel.setSystemIP("");
                rmfConfiguration.setRMFConfigModel(rmfConfigModel);

                // The config URL from the freshly loaded model becomes the stored base URL.
                UnleashedPreferenceManager.getInstance().setUnleashedAPBaseUrl(rmfConfigModel.getConfigUrl());

                RMFLogger.getInstance().deleteLogFolder();

                // Posted through the main-thread handler because the progress dialog must be
                // dismissed on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressIndicator();
                    }
                });
            }
        };
        loadRmfConfig.start();
    }


    /**
     * With location missing, an explanatory alert shows first and its OK requests all four
     * permissions. With only storage missing, storage is requested without an alert. With
     * everything granted, the first-time flag is cleared at once. Both requests use code 1010.
     */
    private void checkLocationAndStoragePermission() {

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LocationHelper.locationAlert(this, new LocationHelper.OnClickCallback() {
                @Override
                public void onOkClick() {
                    // for location and storage permission
                    if (ContextCompat.checkSelfPermission(Dashboard.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(Dashboard.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(Dashboard.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(Dashboard.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The condition is checked again inside the OK handler because permissions
                        // may have changed while the alert was open.
                        ActivityCompat.requestPermissions(Dashboard.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1010);
                    }
                }
            });
        }
        else if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(Dashboard.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1010);
        }else {
            // Only this branch and the 1010 result handler clear the flag, so the check repeats on
            // each launch until one of them runs.
            UnleashedPreferenceManager.getInstance().setPermissionFirstTime(false);

        }
    }

    /**
     * Gate for the two install actions. With both location permissions and the GPS provider on, it
     * runs the action for the request code (1011 typical, 1012 gateway); other codes do nothing.
     */
    private void checkLocationPermissionForWIFI(final int requestCode) {

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // A null LocationManager or a disabled GPS provider both lead to the location-settings
            // request, and the install action is not run here.
            if (lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                switch (requestCode) {
                    case 1011:
                        typicalIstallClickHandling();
                        break;
                    case 1012:
                        gatewayInstallClickHandling();
                        break;
                    default:
                        break;
                }
            } else {
                locationHelper.requestLocationSetting();
            }
        } else {

            LocationHelper.locationAlert(this, new LocationHelper.OnClickCallback() {
                @Override
                public void onOkClick() {
                    // The same request code is reused so onRequestPermissionsResult can resume the
                    // action the user tapped.
                    ActivityCompat.requestPermissions(Dashboard.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
                }
            });
        }
    }

    /**
     * Code 1010 only records that the first-run request is done. Codes 1011 and 1012 continue the
     * install flow after a grant, or explain a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("onRequestResult", "onRequestPermissionsResult");
        // Cleared whatever the user answered, so the first-run request is not repeated.
        if (requestCode == 1010) {
            UnleashedPreferenceManager.getInstance().setPermissionFirstTime(false);
        } else if (requestCode == 1011 || requestCode == 1012) {

            // A result with fewer than two entries (for example an empty array from a cancelled
            // request) matches neither branch and does nothing. Index 0 is fine location and index
            // 1 coarse location, in the order of the request.
            if (grantResults.length > 1 && (grantResults[0] == PackageManager.PERMISSION_DENIED || grantResults[1] == PackageManager.PERMISSION_DENIED)) {

                // When both were denied, the coarse-location permission is the one checked for a
                // rationale.
                String permission = permissions[0];
                if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    permission = permissions[1];
                }
                // A rationale is offered when the system would ask again, so a plain alert
                // explains the need. Otherwise the request can no longer be shown, and the
                // snackbar below links to the app's settings.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    Log.e("not granted", "if");
                    showMessageAlert(this, null, "Location permission is required for Installation to retrieve WiFi Network.", false, getString(R.string.ok_button_label));

                } else {
                    Log.e("not granted", "never ask clicked");
                    // The Settings action opens this app's system details page in a new task so
                    // the user can grant location by hand.
                    Snackbar mSnackbar = Snackbar.make(findViewById(android.R.id.content), "Location permission is required for Installation to retrieve WiFi Network.", Snackbar.LENGTH_LONG).setAction("Settings", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent myAppSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                            myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                            myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(myAppSettings);
                        }
                    });
                    mSnackbar.setActionTextColor(getResources().getColor(R.color.colorDarkBlue));
                    View sbView = mSnackbar.getView();
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    // Allows up to three lines so the message is not cut short.
                    textView.setMaxLines(3);
                    mSnackbar.show();
                }

            } else if (grantResults.length > 1) {
                // Both location permissions granted: the same GPS check and dispatch as
                // checkLocationPermissionForWIFI.
                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    switch (requestCode) {
                        case 1011:
                            typicalIstallClickHandling();

                            break;
                        case 1012:
                            gatewayInstallClickHandling();
                            break;

                        default:
                            break;
                    }
                } else {
                    locationHelper.requestLocationSetting();
                }
            }
        }
    }

    /**
     * First-run analytics choice. Either answer clears the first-run flag, stores the opt-in and
     * then calls the permission check, so the permission prompt always follows this dialog.
     */
    private void showAnalyticsAlert() {


        showMessageAlert(this, getString(R.string.unleashed_mobile_apps_analtics_alert_title), getString(R.string.unleashed_mobile_apps_analtics_alert_message), new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {

                // "Yes" stores the opt-in in the preference and the singleton before
                // MBaasHandling, so MBaasHandling sees the opt-in and initializes analytics.
                UnleashedPreferenceManager.getInstance().setIsFirstTimeRun(false);
                UnleashedPreferenceManager.getInstance().setUserOptedInAnalytics(true);
                RMFUnleashedAnalytics.getInstance().setHasUserOptedInAnalytics(true);

                RMFUnleashedAnalytics.getInstance().configureAnalytics(Dashboard.this);
                GoogleAnalytics.getInstance(Dashboard.this).setAppOptOut(false);
                MBaasHandling();
                sendAnalyticsEvent("Analytics", "Analytics Selection", "YES");

                checkLocationAndStoragePermission();

            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {

                // "No" configures analytics and sends the two choice events before the opt-out
                // takes effect.
                RMFUnleashedAnalytics.getInstance().configureAnalytics(Dashboard.this);
                sendAnalyticsEvent("Analytics", "Analytics Selection", "NO");
                sendAnalyticsEvent("Analytics", "User Opted out of Analytics", "User Opted out of Analytics");

                // The Google Analytics opt-out waits 15000 ms, so the events just sent are issued
                // while sending is still allowed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GoogleAnalytics.getInstance(Dashboard.this).setAppOptOut(true);
                    }
                }, 15000);

                UnleashedPreferenceManager.getInstance().setIsFirstTimeRun(false);
                UnleashedPreferenceManager.getInstance().setUserOptedInAnalytics(false);
                RMFUnleashedAnalytics.getInstance().setHasUserOptedInAnalytics(false);

                // Firebase events are turned off at once, unlike the delayed Google Analytics
                // opt-out.
                RMFUnleashedAnalytics.getInstance().setFirebaseEventEnableDisable(false);
                checkLocationAndStoragePermission();

            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {

            }
        }, new String[]{getString(R.string.yes_label), getString(R.string.no_label)});
    }

    /**
     * Called on configureRMF's worker thread, so the configuration is loaded off the main thread.
     */
    private void loadRMFConfig() {
        RMFConfiguration rmfConfiguration = RMFConfiguration.getInstance();
        rmfConfiguration.loadRMFConfiguration(this);
    }

    /**
     * Routes the six tap targets. The two info icons and "manage" pass through
     * isVersionUpdateRequired, and the two install views pass through the location-permission gate
     * first.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.typical_install_info_icon:

                // onPressNegative repeats the overlay launch so that "Later" on a level 2 or 3
                // dialog still opens the help. The overlay's result comes back under request code
                // 1000.
                Callback callbackInterface = new Callback() {
                    @Override
                    public void onPressNegative() {
                        Intent intent = new Intent(Dashboard.this, TypicalInstallHelpOverlay.class);
                        intent.putExtra("MBAAS_COMPLETE", mBaasCompletion);
                        startActivityForResult(intent, 1000);
                    }

                    @Override
                    public void onPressPositive() {

                    }
                };
                // needUpgrade is made into text here; before any response it is "-1", so the
                // overlay opens directly.
                if (!isVersionUpdateRequired("" + needUpgrade, message, callbackInterface)) {

                    Intent intent = new Intent(Dashboard.this, TypicalInstallHelpOverlay.class);
                    intent.putExtra("MBAAS_COMPLETE", mBaasCompletion);
                    startActivityForResult(intent, 1000);
                }


                break;
            case R.id.gateway_install_info_icon:

                Callback callbackGateway = new Callback() {
                    @Override
                    public void onPressNegative() {
                        startActivity(new Intent(Dashboard.this, GatewayInstallHelpOverlay.class));
                    }

                    @Override
                    public void onPressPositive() {

                    }
                };
                if (!isVersionUpdateRequired("" + needUpgrade, message, callbackGateway)) {

                    startActivity(new Intent(Dashboard.this, GatewayInstallHelpOverlay.class));
                }
                break;

            // The install views never call the version check here; their handlers do that after
            // permissions and GPS are confirmed.
            case R.id.typical_install_unleashed_view:
                checkLocationPermissionForWIFI(1011);
                break;

            case R.id.gateway_install_unleashed_view:
                checkLocationPermissionForWIFI(1012);
                break;

            case R.id.manage_install_unleashed_view:

                sendAnalyticsEvent("Manage Unleashed", "Manage Unleashed selected", "Manage Unleashed selected");
                // The install type is stored before the version check, so it is set even when an
                // upgrade dialog stops the action.
                UnleashedPreferenceManager.getInstance().setUnleashedInstallationType(UnleashedPreferenceManager.InstallType.MANAGE.getValue());

                // Socially signed-in users try a silent sign-in again; all other users go to the
                // Login screen.
                Callback callbackManaged = new Callback() {
                    @Override
                    public void onPressNegative() {

                        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                            showProgressDialog("Please wait...");
                            CheckSocialIdRefreshTokenAndAutoLogin(true);
                            sendAnalyticsEvent("Social Login", "Socially logged in user selected Manage.", "Socially logged in user selected Manage.");

                        } else {
                            startActivity(new Intent(Dashboard.this, Login.class));
                        }
                    }

                    @Override
                    public void onPressPositive() {

                    }
                };
                if (!isVersionUpdateRequired("" + needUpgrade, message, callbackManaged)) {

                    if (!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                        startActivity(new Intent(Dashboard.this, Login.class));
                    } else {
                        showProgressDialog("Please wait...");
                        CheckSocialIdRefreshTokenAndAutoLogin(true);
                    }
                }
                break;

        }
    }

    /**
     * Sets up both Cognito pool helpers, HTTP as the protocol and async request mode for this SDK
     * level, and stops the AP logs service every time the screen returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppHelper.init(this);
        AppHelperLennarUser.init(this);
        RMFRequestManager.getNetworkEngine(this.resolveHandler).setProtocolType(RMFApiBaseRequest.ProtocolType.HTTP);
        RMFConnectionManager.getInstance().setRequestMode(RMFConnectionManager.CallMode.ASYNC, Build.VERSION.SDK_INT);

        stopService(new Intent(this, APLogsIntentService.class));

        isActivityInForeground = true;

        // TestFairy's feedback form is disabled only when analytics opt-in, server analytics and
        // TestFairy are all on; in every other case TestFairy logging is stopped, including
        // logging started for a problem report.
        if (RMFUnleashedAnalytics.getInstance().isHasUserOptedInAnalytics() && RMFUnleashedAnalytics.getInstance().isAnalyticsOnMBaas() && RMFUnleashedAnalytics.getInstance().isTestFairyEnabled()) {
            RMFUnleashedAnalytics.getInstance().disablefeedbackform();
        } else {
            RMFUnleashedAnalytics.getInstance().stopTestFairyLogs();
        }
    }

    /**
     * Clearing the flag here stops failSafeScenario from opening its dialog while the screen is
     * not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isActivityInForeground = false;
    }

    /**
     * Disconnects the Google API client that onCreate built.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationHelper.disconnectApiClient();
    }

    /**
     * Runs once: the flag is set first, then the supported AP lists and latest app version get
     * starting values that a later app-status response replaces.
     */
    private void setMBaaseDefaultValues() {

        // show that app is launched first time after installation or upgrade. Handle version handling part.
        if (!UnleashedPreferenceManager.getInstance().isVersionhandlingDone()) {

            UnleashedPreferenceManager.getInstance().setVersionhandling(true);

            UnleashedPreferenceManager.getInstance().setSupportedaps(new ArrayList<>(Arrays.asList("200.3", "200.4", "200.5", "200.6", "200.7", "200.8")));
            UnleashedPreferenceManager.getInstance().setLatestappsupportedaps(new ArrayList<>(Arrays.asList("200.3", "200.4", "200.5", "200.6", "200.7", "200.8")));
            UnleashedPreferenceManager.getInstance().setLatestappver("2.0");
        }
    }

    /**
     * onPressNegative runs the action that was held back by the upgrade dialog when the user picks
     * "Later"; onPressPositive runs on the dialog's OK.
     */
    public interface Callback {

        void onPressNegative();

        void onPressPositive();
    }


    /**
     * Silent sign-in again for a user who last signed in socially. It checks connectivity, then
     * runs the provider-specific token refresh and syncs the result with Cognito. Every failure
     * leaves through failSafeScenario or authenticationFailure, and Google's result arrives later
     * in the Google callbacks.
     */
    private void CheckSocialIdRefreshTokenAndAutoLogin(boolean showProgress) {
        // Offline: the progress dialog from the caller is dismissed and an error shown, and no
        // sign-in is tried.
        if (!RMFWiFiManagerController.getInstance().isOnline(this)) {
            dismissProgressIndicator();
            showErrorDialog(getString(R.string.host_unreachable_error_msg));
            return;
        }

        // The name resolution check runs asynchronously; the whole sign-in flow continues inside
        // this callback.
        isInternetAvailable(new OnResolvecallback() {
            @Override
            public void onCallback(boolean isResolvable) {

                if (isResolvable) {

                    if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {

                        // Set before the provider branches so the Google callbacks can tell a
                        // silent retry from an interactive sign-in.
                        autoLogin = true;
                        initCognitoManager();
                        // The stored type is compared with enum ordinals, so reordering
                        // SocialLoginType would change which branch a stored value takes.
                        if (UnleashedPreferenceManager.getInstance().getSocialLoginType() == SocialLoginType.GOOGLE_PLUS.ordinal()) {
                            // If the Google manager fails to initialize, no sign-in is tried and
                            // the retry dialog is shown.
                            if (GoogleSignInManager.getInstance().initialize(Dashboard.this, Dashboard.this)) {
                                GoogleSignInManager.getInstance().googleSignInSilent();
                            } else {
                                //show error dialog
                                failSafeScenario();
                            }
                        } else if (UnleashedPreferenceManager.getInstance().getSocialLoginType() == SocialLoginType.FACEBOOK.ordinal()) {
                            // Needs both a valid Facebook token and stored sign-in data; otherwise
                            // the social data is cleared before the failure dialog.
                            if (FacebookLoginManager.getInstance(Dashboard.this).isAccessTokenValid() && UnleashedPreferenceManager.getInstance().getFacebookSignInData() != null) {

                                CognitoSyncUtil.getInstance(resolveHandler).syncWithCongnito("graph.facebook.com", UnleashedPreferenceManager.getInstance().getFacebookSignInData(), Dashboard.this, Dashboard.this, true);
                            } else {
                            /* Session Invalid or expired. */
                                logoutSocialData();
                                failSafeScenario();
                            }
                        } else if (UnleashedPreferenceManager.getInstance().getSocialLoginType() == SocialLoginType.TWITTER.ordinal()) {

                            // A null or empty Twitter token counts as an ended session.
                            String accessToken = TwitterManager.getInstance().getAccessTokenForActiveSession();
                            if (accessToken != null && accessToken.length() > 0) {

                                ProfileInfo model = TwitterManager.getInstance().getProfileInfoForActiveSession();
                                CognitoSyncUtil.getInstance(resolveHandler).syncWithCongnito("api.twitter.com", model, Dashboard.this, Dashboard.this, true);
                            } else {
                                logoutSocialData();
                                failSafeScenario();
                            }
                        } else if (UnleashedPreferenceManager.getInstance().getSocialLoginType() == SocialLoginType.CUSTOM.ordinal()) {

                            UnleashedPreferenceManager.getInstance().getCustomSignInData();
                            // Gets the current pool user's session in the background; only
                            // onSuccess goes on to the Cognito sync, and every other callback ends
                            // in authenticationFailure.
                            AppHelper.getPool().getCurrentUser().getSessionInBackground(new AuthenticationHandler() {
                                @Override
                                public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice newDevice) {

                                    ProfileInfo info = new ProfileInfo();
                                    info.setAccessToken(cognitoUserSession.getIdToken().getJWTToken());
                                    info.setId(cognitoUserSession.getUsername());
                                    info.setEmail(AppHelper.getCurrUser());
                                    info.setFirstName("");
                                    info.setLastName("");
                                    // Expiry is the ID token's expiration in epoch milliseconds.
                                    info.setExpire(cognitoUserSession.getIdToken().getExpiration().getTime());
                                    // The provider key is built from the configured Cognito
                                    // region; e.g. region us-east-1 gives
                                    // "cognito-idp.us-east-1.amazonaws.com/YOUR_USER_POOL_ID".
                                    String COGNITO_POOL_ID = "cognito-idp." + AWSConfiguration.AMAZON_COGNITO_REGION.getName() + ".amazonaws.com/YOUR_USER_POOL_ID";

                                    UnleashedPreferenceManager.getInstance().saveCustomSignInData(info);
                                    CognitoSyncUtil.getInstance(resolveHandler).syncWithCongnito(COGNITO_POOL_ID, info, Dashboard.this, Dashboard.this, true);
                                }

                                @Override
                                public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String userID) {
                                    Log.e("AuthentContinuation", "AuthenticationContinuation");
                                    dismissProgressIndicator();
                                    authenticationFailure();
                                }

                                @Override
                                public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
                                    Log.e("getMFACode", "getMFACode");
                                    dismissProgressIndicator();
                                    authenticationFailure();
                                }

                                @Override
                                public void authenticationChallenge(ChallengeContinuation continuation) {
                                    Log.e("ChallengeContinuation", "ChallengeContinuation");
                                    dismissProgressIndicator();
                                    authenticationFailure();
                                }

                                @Override
                                public void onFailure(Exception exception) {
                                    Log.e("onFailure", "onFailure");
                                    dismissProgressIndicator();
                                    authenticationFailure();
                                }
                            });

                        } else {
                            // A stored login type matching none of the four providers is treated
                            // as an authentication failure.
                            dismissProgressIndicator();
                            authenticationFailure();
                        }
                    } else {
                        // Not a social login: only the progress dialog is dismissed.
                        dismissProgressIndicator();
                    }

                } else {
                    // The host did not resolve: the retry dialog is shown with the social data
                    // kept, so Retry can try again.
                    failSafeScenario();
                }
            }
        });

    }

    /**
     * Ends a failed silent sign-in: clears autoLogin and dismisses progress. In the foreground it
     * shows the loading overlay under a dialog whose Retry reruns the sign-in and whose OK goes to
     * Login; in the background nothing is shown.
     */
    private void failSafeScenario() {
        autoLogin = false;
        dismissProgressIndicator();
        if (isActivityInForeground) {
            // The overlay stays visible until one of the dialog buttons hides it again.
            loading_view.setVisibility(View.VISIBLE);

            LoginDialogs.getInstance().showDialog(new LoginDialogs.LoginDialogCallback() {
                @Override
                public void loginButtonCallback(LoginDialogs.DIALOG_EVENT dialogButton) {
                    switch (dialogButton) {
                        case RETRY_BUTTON_EVENT:
                            loading_view.setVisibility(View.GONE);
                            showProgressDialog("Please wait...");
                            CheckSocialIdRefreshTokenAndAutoLogin(true);
                            break;

                        case OK_BUTTON_EVENT:
                            loading_view.setVisibility(View.GONE);
                            startActivity(new Intent(Dashboard.this, Login.class));
                            break;

                        default:
                            break;
                    }


                }
            }, this, LoginDialogs.LayoutResolver.DASHBOARD_SOCIAL_LOGIN_FAILURE);
        }

    }

    /**
     * Result of the silent Google sign-in. An ID token leads to the Cognito sync under the Google
     * provider key; with no model or no ID token, the social data is cleared and a dialog whose
     * neutral button opens Login is shown.
     */
    @Override
    public void googleSigninCallback(ProfileInfo model) {
        autoLogin = false;

        if (model != null && model.getIdToken() != null) {
            CognitoSyncUtil.getInstance(resolveHandler).syncWithCongnito("accounts.google.com", model, Dashboard.this, Dashboard.this, true);
        } else {

            logoutSocialData();
            dismissProgressIndicator();
            showMessageAlert(this, null, getString(R.string.dashboard_google_token_refresh_failure), new AlertDialogCallback() {
                @Override
                public void positiveCallback(DialogInterface dialog, int id) {

                }

                @Override
                public void negativeCallback(DialogInterface dialog, int id) {

                }

                @Override
                public void neutralCallback(DialogInterface dialog, int id) {
                    startActivity(new Intent(Dashboard.this, Login.class));
                }
            }, new String[]{getString(R.string.ok_button_label)});
        }
    }

    /**
     * During a silent retry the social data is kept so Retry can use it; otherwise it is cleared
     * first. Both paths end in failSafeScenario.
     */
    @Override
    public void googleSignFailed() {

        if (autoLogin) {
            failSafeScenario();
        } else {
            logoutSocialData();
            dismissProgressIndicator();
            failSafeScenario();
        }
    }

    /**
     * A cancel during a silent retry is reported as an authentication failure; otherwise it clears
     * social data and shows the retry dialog.
     */
    @Override
    public void googleSiginCanceled() {
        if (autoLogin) {
            authenticationFailure();
        } else {
            logoutSocialData();
            dismissProgressIndicator();
            failSafeScenario();
        }
    }

    /**
     * Sets up the Cognito sync manager with the configured identity pool and region before any
     * provider sync in the auto-login flow.
     */
    private void initCognitoManager() {
        CognitoSyncAppManager.init(this, AWSConfiguration.AMAZON_COGNITO_IDENTITY_POOL_ID, AWSConfiguration.AMAZON_COGNITO_REGION);
    }

    @Override
    public void onSuccess() {

    }

    /**
     * A failed Cognito sync dismisses progress and reports an authentication failure.
     */
    @Override
    public void onFailure() {

        dismissProgressIndicator();
        authenticationFailure();
    }

    /**
     * Only a RESULT_OK reply to code 1000 that carries the extra updates mBaasCompletion; any
     * other result leaves it unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null && data.hasExtra("MBAAS_COMPLETE")) {

            mBaasCompletion = data.getBooleanExtra("MBAAS_COMPLETE", false);
        }
    }

    public interface mBaasCallBack {

        void mBaasCallerback();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    /**
     * Reconnects the location helper's client whenever the connection is suspended.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        locationHelper.connectApiClient();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.i("Connection failed:", " ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    /**
     * Checks the Wi-Fi state once, at tap time, and both the direct path and the "Later" path use
     * that value to pick the connected or disconnected setup screen.
     */
    private void gatewayInstallClickHandling() {

        final boolean isConnected = UnleashedUtilWifi.getInstance().chkConnectedToConfigureMe(Dashboard.this);
        sendAnalyticsEvent("Gateway Installation", "Gateway Installation  selected", "Gateway Installation  selected");
        UnleashedPreferenceManager.getInstance().setUnleashedInstallationType(UnleashedPreferenceManager.InstallType.GATEWAY.getValue());

        Callback callback = new Callback() {
            @Override
            public void onPressNegative() {

                if (isConnected) {
                    startActivity(new Intent(Dashboard.this, InitialSetupScreenConnected.class));
                } else {
                    startActivity(new Intent(Dashboard.this, InitialSetupScreenDisconnected.class));
                }
            }

            @Override
            public void onPressPositive() {

            }
        };
        if (!isVersionUpdateRequired("" + needUpgrade, message, callback)) {

            if (isConnected) {
                startActivity(new Intent(Dashboard.this, InitialSetupScreenConnected.class));
            } else {
                startActivity(new Intent(Dashboard.this, InitialSetupScreenDisconnected.class));
            }
        }
    }

    /**
     * With the alternate-account flag set, this goes to the token refresh with setup type 100 and
     * skips the version check; otherwise it mirrors the gateway flow with the TYPICAL install
     * type.
     */
    private void typicalIstallClickHandling() {

        final boolean isConnected = UnleashedUtilWifi.getInstance().chkConnectedToConfigureMe(Dashboard.this);

        if (UnleashedPreferenceManager.getInstance().isLennarLogin()) {
            refreshTokenWithCognitoForLennarSetup(100);

        } else {
            sendAnalyticsEvent("Typical Installation", "Typical Installation selected", "Typical Installation selected");
            UnleashedPreferenceManager.getInstance().setUnleashedInstallationType(UnleashedPreferenceManager.InstallType.TYPICAL.getValue());

            Callback callbackInterface = new Callback() {

                @Override
                public void onPressNegative() {

                    if (isConnected) {
                        startActivity(new Intent(Dashboard.this, InitialSetupScreenConnected.class));
                    } else {
                        startActivity(new Intent(Dashboard.this, InitialSetupScreenDisconnected.class));
                    }
                }

                @Override
                public void onPressPositive() {


                }
            };
            if (!isVersionUpdateRequired("" + needUpgrade, message, callbackInterface)) {

                if (isConnected) {
                    startActivity(new Intent(Dashboard.this, InitialSetupScreenConnected.class));
                } else {
                    startActivity(new Intent(Dashboard.this, InitialSetupScreenDisconnected.class));
                }
            }

        }
    }


    /**
     * Refreshes the session of the second pool's user and opens the custom install screen with its
     * ID token and setupType. Offline, an unresolved host and every Cognito failure end with
     * progress dismissed and an error or retry dialog.
     */
    private void refreshTokenWithCognitoForLennarSetup(final int setupType) {
        // Progress is shown before the online check, so the offline branch must dismiss it.
        showProgressDialog(getString(R.string.please_wait));
        if (!RMFWiFiManagerController.getInstance().isOnline(this)) {
            dismissProgressIndicator();
            showErrorDialog(getString(R.string.host_unreachable_error_msg));
            return;
        }

        // Uses the captive-portal form of the reachability check, so the session refresh runs only
        // after it reports the host as resolvable.
        isInternetAvailableForCaptivePortal(new OnResolvecallback() {
            @Override
            public void onCallback(boolean isResolvable) {

                if (isResolvable) {
                    AppHelperLennarUser.getPool().getCurrentUser().getSessionInBackground(new AuthenticationHandler() {
                        @Override
                        public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice newDevice) {

                            dismissProgressIndicator(); // Hide the progress indicator.
                            Intent intent = new Intent(Dashboard.this, LennarCustomInstallUnleashed.class);
                            // The JWT of the refreshed ID token is handed to the next screen
                            // together with the setup type.
                            intent.putExtra("refreshTokenID", cognitoUserSession.getIdToken().getJWTToken());
                            intent.putExtra("setUpType", setupType);
                            startActivity(intent);
                        }

                        @Override
                        public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String userID) {
                            // Any continuation, MFA request or challenge counts as a failure here,
                            // because no prompt exists on this screen.
                            cognitoFailureSynerio(setupType);
                        }

                        @Override
                        public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
                            cognitoFailureSynerio(setupType);
                        }

                        @Override
                        public void authenticationChallenge(ChallengeContinuation continuation) {
                            cognitoFailureSynerio(setupType);
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            cognitoFailureSynerio(setupType);
                        }
                    });
                } else {
                    dismissProgressIndicator();
                    showErrorDialog(getString(R.string.host_unreachable_error_msg));
                }
            }
        });

    }

    /**
     * Shows the refresh-failure dialog from whatever thread the Cognito callback used by posting
     * to the UI thread. Retry runs the refresh again with the same setupType. Cancel clears the
     * alternate-account flag and taps the matching install view again, so for 100 the
     * typical-install tap now takes the normal path.
     */
    private void cognitoFailureSynerio(final int setupType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                dismissProgressIndicator(); // Hide the progress indicator.

                showMessageAlert(Dashboard.this, null, getString(R.string.dashboard_cognito_token_refresh_failure), new AlertDialogCallback() {

                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                        refreshTokenWithCognitoForLennarSetup(setupType);

                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {
                        // The flag is cleared before performClick, otherwise the repeated tap
                        // would come straight back into the refresh.
                        UnleashedPreferenceManager.getInstance().setLennarLogin(false);

                        if (setupType == 100) {
                            findViewById(R.id.typical_install_unleashed_view).performClick();
                        } else if (setupType == 101) {
                            findViewById(R.id.gateway_install_unleashed_view).performClick();
                        }
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {

                    }
                }, new String[]{getString(R.string.retry_label), getString(R.string.cancel_text)});
            }
        });
    }

    /**
     * Asks the user to confirm a problem report; only the negative callback acts, sending the
     * TestFairy feedback form. After the form, the first report asks for a session recording and
     * later ones say logs are already on.
     */
    private void confirmFeedback() {

        showMessageAlert(Dashboard.this, null, getString(R.string.seesion_info), new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {

                RMFUnleashedAnalytics.getInstance().sendFeedbackForm(Dashboard.this, getString(R.string.test_fairy_key), new RMFUnleashedAnalytics.TestFairyFeedBackCallback() {
                    @Override
                    public void testFairyFeedbackCompleted() {

                        // SESSION_FLAG is a shared constant that sessionAlert sets once logs are
                        // sent, so later reports in the same process go to alreadyLogsEnabled.
                        if (!RMFConstants.SESSION_FLAG) {
                            sessionAlert();

                        } else {
                            alreadyLogsEnabled();
                        }
                    }
                });
            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {

            }
        }, false, new String[]{"Cancel", "Continue"});
    }

    /**
     * Asks the user to reproduce the problem. The negative callback sends session logs and sets
     * SESSION_FLAG; the positive one only stops TestFairy when it was switched on just for this
     * report.
     */
    public void sessionAlert() {
        showMessageAlert(Dashboard.this, null, "Now please walkthrough the steps that reproduce the problem so that we can root cause the issue.", new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
                // Logs are stopped only when reportproblem enabled TestFairy, leaving a TestFairy
                // session that analytics started as it was.
                if (isTestFairyOnFromReportAnIssue) {
                    RMFUnleashedAnalytics.getInstance().stopTestFairyLogs();
                    isTestFairyOnFromReportAnIssue = false;
                }
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {

                // SESSION_FLAG is set after the logs are sent, so alreadyLogsEnabled handles the
                // next report.
                RMFUnleashedAnalytics.getInstance().sendSessionLogs(Dashboard.this, getString(R.string.test_fairy_key));
                RMFConstants.SESSION_FLAG = true;

            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {

            }
        }, false, new String[]{"Cancel", "Continue"});
    }

    /**
     * Shown on later reports once session logs are on; its one button only closes the dialog.
     */
    public void alreadyLogsEnabled() {
        showMessageAlert(Dashboard.this, null, getString(R.string.alreadyLogs), new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {

            }
        }, false, new String[]{"Ok"});
    }

}
