package com.cydebex.unleashed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.cydebex.rmf.analytics.RMFUnleashedAnalytics;
import com.cydebex.rmf.cognito.CognitoSyncAppManager;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.cognito.RemoteNetwork;
import com.cydebex.rmf.model.unleashed.RMFUnleashedConfigurationModel;
import com.cydebex.rmf.network.RMFConnectionManager;
import com.cydebex.rmf.plugins.RMFAuthenticationPlugin;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.pubnub.PubNubConfig;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedLogRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedLogout;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.session.SessionObserver;
import com.cydebex.rmf.session.SessionSubject;
import com.cydebex.unleashed.social.FacebookLoginManager;
import com.cydebex.unleashed.social.GoogleSignInManager;
import com.cydebex.unleashed.social.TwitterManager;
import com.cydebex.unleashed.social.UnleashedFacebookManager;
import com.cydebex.unleashed.utils.CountryHelper;
import com.cydebex.unleashed.utils.UnleashedAlertBuilder;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Base of the app's screens: progress and alert dialogs, analytics, the session observer (a
 * session timeout or an unreachable controller leads back to Login), reachability checks,
 * navigation, the refresh timer and the validation hooks that the setup screens override.
 */
public class BaseActivity extends AppCompatActivity implements SessionObserver {

    /**
     * Buttons of showMessageAlert. One label is the neutral button, two are positive and
     * negative, three are positive, negative and neutral.
     */
    public interface AlertDialogCallback {
        void positiveCallback(DialogInterface dialog, int id);

        void negativeCallback(DialogInterface dialog, int id);

        void neutralCallback(DialogInterface dialog, int id);
    }

    /**
     * Called by the neutral button of getAlertDialogNeutralCallBack.
     */
    public interface ButtonCallback {
        void keyCall();
    }

    /**
     * Called after the text of a field set up by Utils has changed.
     */
    public interface IPostTextChangeListener {
        void onPostTextChange();
    }

    /**
     * Callback that receives a single boolean result.
     */
    public interface OnResolvecallback {
        public void onCallback(boolean flag);
    }

    /**
     * Work of the refresh timer; runs on the timer's own thread.
     */
    public interface TimerCallback {
        void executeTimerTask();
    }

    /**
     * Social login kinds; their ordinals are what UnleashedPreferenceManager stores.
     */
    public enum SocialLoginType {
        GOOGLE_PLUS, FACEBOOK, TWITTER, LINKED_IN, CUSTOM
    }

    /**
     * Answers of the plugins come back on the main thread through these handlers.
     */
    protected Handler resolveHandler = new Handler(Looper.getMainLooper());
    protected Handler requestHandler = new Handler(Looper.getMainLooper());

    /**
     * WLAN names (SSID) are at most 32 characters.
     */
    protected InputFilter[] filter = new InputFilter[]{new InputFilter.LengthFilter(32)};
    /**
     * AP device names are at most 64 characters.
     */
    protected InputFilter[] editApNameFilter = new InputFilter[]{new InputFilter.LengthFilter(64)};
    /**
     * A dotted IPv4 address, each part 0 to 255.
     */
    protected static final Pattern PARTIAl_IP_ADDRESS =
            Pattern.compile("^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");

    /**
     * Port tried when a controller address carries none (the controller answers on HTTPS).
     */
    private static final int CONTROLLER_PORT = 443;
    private static final int CONNECT_TIMEOUT_MS = 3000;
    /**
     * isUnleashedResolvedIP tries this often, pausing between tries, before it gives up.
     */
    private static final int RESOLVE_ATTEMPTS = 3;
    private static final long RESOLVE_PAUSE_MS = 1000;

    private static int apGroupSize;

    private ProgressDialog progressDialog;
    private Dialog addingNetworkDialog;
    /**
     * The alert of the last showMessageAlert, other than the firmware offer.
     */
    private AlertDialog baseDialog;
    /**
     * The dialog of the last showYesNoDialog, showOkDialogBuilder, showCustomWhiteDialog or
     * showCustomYesNoDialog.
     */
    private AlertDialog clickDialog;

    private Timer refreshTimer;
    private TimerCallback timerCallback;
    private long timerPeriod;

    private final NetworkBroadcast networkBroadcast = new NetworkBroadcast();
    private boolean networkBroadcastRegistered;

    @Override
    protected void onResume() {
        super.onResume();
        // A lost connection reaches the screen through onDisconnectionCallback while it is shown.
        networkBroadcast.setCallback(new NetworkBroadcast.ICallback() {
            @Override
            public void onNetworkDisconnected() {
                onDisconnectionCallback();
            }
        });
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(networkBroadcast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(networkBroadcast, intentFilter);
        }
        networkBroadcastRegistered = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (networkBroadcastRegistered) {
            unregisterReceiver(networkBroadcast);
            networkBroadcastRegistered = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
        dismissProgressIndicator();
        dismissBaseDialog();
        dismissDialog();
    }

    /* ------------------------------------------------------------------ progress */

    /**
     * Shows the progress dialog with this message; Back closes it.
     */
    public void showProgressDialog(String message) {
        showProgressDialog(message, false);
    }

    /**
     * With stayUntilDismissed the dialog ignores Back too, so only dismissProgressIndicator
     * closes it. A dialog already shown only takes the new message.
     */
    public void showProgressDialog(final String message, final boolean stayUntilDismissed) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog(message, stayUntilDismissed);
                }
            });
            return;
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(!stayUntilDismissed);
            progressDialog.show();
        } else {
            progressDialog.setMessage(message);
            progressDialog.setCancelable(!stayUntilDismissed);
        }
    }

    public void dismissProgressIndicator() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressIndicator();
                }
            });
            return;
        }
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    public boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /* ------------------------------------------------------------------ alerts */

    /**
     * One label is the neutral button (neutralCallback), two are positive and negative, three are
     * positive, negative and neutral. The callback may be null; back and outside touches close
     * the alert.
     */
    public void showMessageAlert(Activity context, String title, String message, AlertDialogCallback callback, String... buttons) {
        showMessageAlert(context, title, message, callback, true, buttons);
    }

    /**
     * As above; with cancelable false the alert closes only through its buttons.
     */
    public void showMessageAlert(Activity context, String title, String message, final AlertDialogCallback callback, boolean cancelable, String... buttons) {
        if (context == null || context.isFinishing()) {
            return;
        }
        UnleashedAlertBuilder builder = new UnleashedAlertBuilder(context);
        builder.setAutoCancelable(cancelable);
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.positiveCallback(dialog, which);
                }
            }
        };
        DialogInterface.OnClickListener negative = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.negativeCallback(dialog, which);
                }
            }
        };
        DialogInterface.OnClickListener neutral = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.neutralCallback(dialog, which);
                }
            }
        };
        if (buttons != null) {
            if (buttons.length == 1) {
                builder.setNeutralButton(buttons[0], neutral);
            } else if (buttons.length >= 2) {
                builder.setPositiveButton(buttons[0], positive);
                builder.setNegativeButton(buttons[1], negative);
                if (buttons.length >= 3) {
                    builder.setNeutralButton(buttons[2], neutral);
                }
            }
        }
        builder.setCancelable(builder.isAutoCancelable());
        AlertDialog alert = builder.create();
        // The firmware offer waits for the user's answer: dismissBaseDialog (a screen's data arriving) leaves it open.
        if (!getString(R.string.new_version_msg).equals(message)) {
            baseDialog = alert;
        }
        alert.setCanceledOnTouchOutside(builder.isAutoCancelable());
        alert.show();
    }

    /**
     * An alert with one button that only closes it.
     */
    public void showMessageAlert(Activity context, String title, String message, String button) {
        showMessageAlert(context, title, message, null, true, new String[]{button});
    }

    public void showMessageAlert(Activity context, String title, String message, boolean cancelable, String button) {
        showMessageAlert(context, title, message, null, cancelable, new String[]{button});
    }

    protected void showErrorDialog(String message) {
        showMessageAlert(this, null, message, getString(R.string.ok_button_label));
    }

    /**
     * The neutral (single OK) button calls keyCall.
     */
    public AlertDialogCallback getAlertDialogNeutralCallBack(final ButtonCallback buttonCallback) {
        return new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {
            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {
                if (buttonCallback != null) {
                    buttonCallback.keyCall();
                }
            }
        };
    }

    /**
     * Closes the alert of the last showMessageAlert.
     */
    public void dismissBaseDialog() {
        if (baseDialog != null) {
            if (baseDialog.isShowing()) {
                baseDialog.dismiss();
            }
            baseDialog = null;
        }
    }

    /**
     * Closes the dialog of the last showYesNoDialog, showOkDialogBuilder, showCustomWhiteDialog or
     * showCustomYesNoDialog.
     */
    public void dismissDialog() {
        if (clickDialog != null) {
            if (clickDialog.isShowing()) {
                clickDialog.dismiss();
            }
            clickDialog = null;
        }
    }

    /**
     * Yes calls onYesClick, No calls onNoClick.
     */
    public void showYesNoDialog(String message, OnClickCallback callback) {
        showCustomYesNoDialog(message, getString(R.string.yes_label), getString(R.string.no_label), callback);
    }

    /**
     * Yes and No with their own labels; only the buttons close it.
     */
    public void showCustomYesNoDialog(String message, String yes, String no, final OnClickCallback callback) {
        if (isFinishing()) {
            return;
        }
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onYesClick();
                }
            }
        });
        builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onNoClick();
                }
            }
        });
        clickDialog = builder.create();
        clickDialog.show();
    }

    /**
     * One button that calls onOkClick; the callback may be null.
     */
    public void showOkDialogBuilder(String message, OnClickCallback callback, String button) {
        showOkDialog(message, 0, button, callback);
    }

    /**
     * As showOkDialogBuilder, with an icon beside the message.
     */
    public void showCustomWhiteDialog(String message, int iconRes, String button, OnClickCallback callback) {
        showOkDialog(message, iconRes, button, callback);
    }

    private void showOkDialog(String message, int iconRes, String button, final OnClickCallback callback) {
        if (isFinishing()) {
            return;
        }
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        if (iconRes != 0) {
            builder.setIcon(iconRes);
        }
        builder.setCancelable(false);
        builder.setPositiveButton(button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onOkClick();
                }
            }
        });
        clickDialog = builder.create();
        clickDialog.show();
    }

    /* ------------------------------------------------------------------ analytics */

    public void sendAnalyticsEvent(String category, String action, String label) {
        // Nothing is sent unless the user opted in.
        if (UnleashedPreferenceManager.getInstance().hasUserOptedInAnalytics())
            RMFUnleashedAnalytics.getInstance().sendEvent(category, action, label);
    }

    /**
     * The event as sendAnalyticsEvent; value (a host, an address or an error text) goes out as
     * an event of its own.
     */
    public void sendAnalyticsData(String category, String action, String label, String value) {
        if (UnleashedPreferenceManager.getInstance().hasUserOptedInAnalytics()) {
            RMFUnleashedAnalytics.getInstance().sendEvent(category, action, label);
            if (value != null && !value.equals(label)) {
                RMFUnleashedAnalytics.getInstance().TestFairyAddEvent(value);
            }
        }
    }

    public void setScreenName(String name) {
        if (UnleashedPreferenceManager.getInstance().hasUserOptedInAnalytics())
            RMFUnleashedAnalytics.getInstance().setScreenName(name);
    }

    /**
     * Turns on the RMF logger (log4j, its file on external storage).
     */
    public void configureLogs() {
        RMFLogger.getInstance().configureLogger(RMFLogger.RMFLoggerType.RMF_LOGGER_TYPE_LOG4J);
        RMFLogger.getInstance().startLogging();
    }

    /* ------------------------------------------------------------------ session */

    /**
     * Makes this screen the one that hears session notifications.
     */
    public void updateObserver() {
        SessionSubject.getInstance().updateObserver(this);
    }

    /**
     * A session timeout ends in Login. An unreachable controller (or remote network) runs
     * onUnleashedUnResolvable; a local controller then leads back to Login.
     */
    @Override
    public void notifyViews(SessionSubject.notificationType type, RMFApiBaseRequest base) {
        if (type == null) {
            return;
        }
        switch (type) {
            case SESSION_TIMEOUT:
                dismissProgressIndicator();
                sessionTimeOut();
                dismissBaseDialog();
                alertThenLogin("Your session has expired. Please login again.");
                break;
            case UNLEASHED_NOT_RESOLVABLE:
                dismissProgressIndicator();
                onUnleashedUnResolvable();
                dismissBaseDialog();
                alertThenLogin(getString(R.string.unleashed_not_reachable));
                break;
            case UNLEASHED_NOT_RESOLVABLE_REMOTLY:
                dismissProgressIndicator();
                onUnleashedUnResolvable();
                dismissBaseDialog();
                showMessageAlert(this, null, getString(R.string.unable_reach_remote_dsahboard), getString(R.string.ok_button_label));
                break;
            default:
                break;
        }
    }

    /** A one-button alert that only its OK closes, and OK leads to Login. */
    private void alertThenLogin(String message) {
        showMessageAlert(this, null, message, new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {
            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {
                moveToLogin();
            }
        }, false, getString(R.string.ok_button_label));
    }

    /**
     * Hook: the controller cannot be reached. Screens show their own unreachable state.
     */
    public void onUnleashedUnResolvable() {
        dismissProgressIndicator();
    }

    /**
     * Hook: the session timed out; Login follows.
     */
    public void sessionTimeOut() {
    }

    /**
     * Hook: the device lost its network connection while this screen was shown.
     */
    public void onDisconnectionCallback() {
    }

    /**
     * Hook: the role check is done (or could not run); settings may be used.
     */
    public void enableSettingIcon() {
    }

    /**
     * Hook: settings wait for the role check.
     */
    public void disableSettingIcon() {
    }

    /**
     * Hook of the carousel's host, called when its rotation has settled.
     */
    public void hidingCarouselDummyView() {
    }

    /**
     * Drops answers still queued for this screen's handlers.
     */
    public void resetHandle() {
        resolveHandler.removeCallbacksAndMessages(null);
        requestHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Tells the current remote network that the signed-in user logs in (or out), naming the
     * network user. The reply goes to logRequestHandler(String); when no reply comes the screen
     * goes on through enableSettingIcon.
     */
    public void logRequest(boolean isLogin, String networkUserName) {
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                enableSettingIcon();
            }
        };
        RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
            @Override
            public void onResponse(String response) {
                logRequestHandler(response);
            }
        };
        RMFUnleashedLogRequest request = new RMFUnleashedLogRequest(this, error, success,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(),
                UnleashedPreferenceManager.getInstance().getSocialLoginEmail(), isLogin,
                Utils.getAppVersionName(this), networkUserName);
        RMFWlanPlugin.getInstance(resolveHandler).logRequest(request, this);
    }

    /**
     * The same for the given remote network, asking for its system info too. The reply (null
     * and unreachable when none came) goes to logRequestHandler(String, boolean, RemoteNetwork).
     */
    public void logRequest(boolean isLogin, final RemoteNetwork remoteNetwork) {
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                logRequestHandler(null, false, remoteNetwork);
            }
        };
        RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
            @Override
            public void onResponse(String response) {
                logRequestHandler(response, true, remoteNetwork);
            }
        };
        RMFUnleashedLogRequest request = new RMFUnleashedLogRequest(this, error, success,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(),
                UnleashedPreferenceManager.getInstance().getSocialLoginEmail(), isLogin,
                Utils.getAppVersionName(this), true, remoteNetwork.getUserName());
        request.setRemoteNetwork(remoteNetwork);
        RMFWlanPlugin.getInstance(resolveHandler).logRequest(request, this);
    }

    /**
     * Hook: reply of logRequest(boolean, String).
     */
    public void logRequestHandler(String response) {
        enableSettingIcon();
    }

    /**
     * Hook: reply of logRequest(boolean, RemoteNetwork).
     */
    public void logRequestHandler(String response, boolean reachable, RemoteNetwork remoteNetwork) {
    }

    /**
     * The user may not use this network; OK leads back to Login.
     */
    public void logRequestFailure(String message) {
        dismissProgressIndicator();
        showMessageAlert(this, null, message, new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {
            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {
                moveToLogin();
            }
        }, false, getString(R.string.ok_button_label));
    }

    /* ------------------------------------------------------------------ navigation */

    /**
     * Back to the landing page, as the only screen of a new task.
     */
    public void moveToDashboard() {
        Intent intent = new Intent(this, Dashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Forgets the controller session and opens Login as the only screen of a new task.
     */
    protected void moveToLogin() {
        UnleashedPreferenceManager.getInstance().setMeshEnableStatus("");
        RMFConnectionManager.getInstance().clearCookies(this);
        Intent intent = new Intent(this, Login.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    protected void moveToCrouselDashboard(boolean travelToManage) {
        Intent intent = new Intent(this, DashboardDataActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("throughManage", travelToManage);
        startActivity(intent);
        finish();
    }

    protected void moveToCrouselDashboard(boolean travelToManage, boolean isLogRequestExecuted, boolean isVersionAvailable) {
        Intent intent = new Intent(this, DashboardDataActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("throughManage", travelToManage);
        intent.putExtra("isLogRequestExecuted", isLogRequestExecuted);
        intent.putExtra("   ", isVersionAvailable); // the key the overview reads
        startActivity(intent);
        finish();
    }

    /**
     * Opens the dashboard of a remote network (reached through PubNub).
     */
    protected void launchPubnubDashboard(RemoteNetwork remoteNetwork) {
        UnleashedPreferenceManager.getInstance().saveCurrentRemoteObject(remoteNetwork);
        UnleashedPreferenceManager.getInstance().setViaSocialLogin(true);
        PubNubConfig.getInstance().saveRemoteObject(remoteNetwork);
        Intent intent = new Intent(this, DashboardDataActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * The system is already registered as this remote network: its dashboard opens.
     */
    protected void launchPBDashboardIncaseOfNetworkDuplicacy(RemoteNetwork remoteNetwork) {
        launchPubnubDashboard(remoteNetwork);
    }

    /**
     * Asks before logging out. A local session is ended on the controller, a remote one by
     * signing out of the social account; then Login opens.
     */
    public void confirmLogout() {
        showMessageAlert(this, null, "Are you sure you want to logout?", new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
                if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                    logoutSocialData();
                    moveToLogin();
                } else {
                    logout();
                }
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {
            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {
            }
        }, false, getString(R.string.yes_label), getString(R.string.no_label));
    }

    private void logout() {
        showProgressDialog(getString(R.string.please_wait));
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                moveToLogin();
            }
        };
        RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
            @Override
            public void onResponse(String response) {
                dismissProgressIndicator();
                moveToLogin();
            }
        };
        RMFUnleashedLogout request = new RMFUnleashedLogout(this, error, success,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFAuthenticationPlugin.getInstance(requestHandler).logout(request, this);
    }

    /**
     * Signs out of Google, Twitter and Facebook, ends the cloud session (the identity and its logins, the stored
     * social e-mail) and the remote (social) mode, so that the next sign-in gets its own identity.
     */
    public void logoutSocialData() {
        GoogleSignInManager.getInstance().signOut();
        UnleashedPreferenceManager.getInstance().saveGoogleSignInData(null);
        TwitterManager.getInstance().logoutActiveSession();
        UnleashedFacebookManager.getInstance(this).logout();
        FacebookLoginManager.getInstance(this).logout();
        CognitoSyncAppManager.clearData();
        UnleashedPreferenceManager.getInstance().setSocialLoginEmail("");
        UnleashedPreferenceManager.getInstance().setViaSocialLogin(false);
    }

    /**
     * The social sign-in could not be renewed; OK signs out and opens Login.
     */
    public void authenticationFailure() {
        dismissProgressIndicator();
        showMessageAlert(this, null, "Your login has expired. Please login again.", new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {
            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {
                logoutSocialData();
                moveToLogin();
            }
        }, false, getString(R.string.ok_button_label));
    }

    /**
     * Opens the setup wizard of the install type with the controller's default configuration.
     */
    public void startUnleashedInstallScreen(UnleashedPreferenceManager.InstallType installType, RMFUnleashedConfigurationModel configurationModel) {
        Intent intent;
        if (installType == UnleashedPreferenceManager.InstallType.GATEWAY) {
            intent = new Intent(this, ConfigureUnleashedGateWayInstallActivity.class);
        } else {
            intent = new Intent(this, ConfigureUnleashedTypicalInstallActivity.class);
        }
        intent.putExtra(ConfigureUnleashedBaseActivity.DEFAULT_CONFIG_PARCELABLE, configurationModel);
        startActivity(intent);
    }

    /* ------------------------------------------------------------------ adding a network */

    /**
     * A waiting indicator over the screen while a network is added.
     */
    public void showAddingNetworkView() {
        if (isFinishing()) {
            return;
        }
        hideAddingNetworkView();
        addingNetworkDialog = new Dialog(this);
        addingNetworkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addingNetworkDialog.setCancelable(false);
        addingNetworkDialog.setContentView(new ProgressBar(this));
        addingNetworkDialog.show();
    }

    public void hideAddingNetworkView() {
        if (addingNetworkDialog != null) {
            if (addingNetworkDialog.isShowing()) {
                addingNetworkDialog.dismiss();
            }
            addingNetworkDialog = null;
        }
    }

    /* ------------------------------------------------------------------ reachability */

    /**
     * Whether the device's network reaches the internet (the system has validated it). The answer
     * comes on the main thread.
     */
    public void isInternetAvailable(final OnResolvecallback callback) {
        final boolean available = hasInternet(false);
        resolveHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(available);
            }
        });
    }

    /**
     * As isInternetAvailable, but a network held behind a captive portal (a sign-in page) does
     * not count.
     */
    public void isInternetAvailableForCaptivePortal(final OnResolvecallback callback) {
        final boolean available = hasInternet(true);
        resolveHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(available);
            }
        });
    }

    private boolean hasInternet(boolean captivePortalCounts) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities capabilities = network != null ? cm.getNetworkCapabilities(network) : null;
            if (capabilities == null) {
                return false;
            }
            if (captivePortalCounts && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)) {
                return false;
            }
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the controller of the stored base URL answers.
     */
    public void isUnleashedResolved(OnResolvecallback callback) {
        isUnleashedResolvedIP(callback, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
    }

    /**
     * Whether the controller at host (an address or name, with or without port) answers; a
     * controller still coming up gets a few tries with a pause between them.
     */
    public void isUnleashedResolvedIP(OnResolvecallback callback, String host) {
        checkReachable(callback, host, RESOLVE_ATTEMPTS);
    }

    /**
     * As isUnleashedResolvedIP with a single try.
     */
    public void isIPResolvedWithoutPause(OnResolvecallback callback, String host) {
        checkReachable(callback, host, 1);
    }

    private void checkReachable(final OnResolvecallback callback, final String host, final int attempts) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean reachable = false;
                for (int i = 0; i < attempts && !reachable; i++) {
                    if (i > 0) {
                        try {
                            Thread.sleep(RESOLVE_PAUSE_MS);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                    reachable = connects(host);
                }
                final boolean result = reachable;
                resolveHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCallback(result);
                    }
                });
            }
        }).start();
    }

    /**
     * Opens (and closes) a connection to host[:port], default port 443.
     */
    private static boolean connects(String host) {
        if (host == null) {
            return false;
        }
        String address = host.trim();
        int scheme = address.indexOf("://");
        if (scheme >= 0) {
            address = address.substring(scheme + 3);
        }
        int slash = address.indexOf('/');
        if (slash >= 0) {
            address = address.substring(0, slash);
        }
        int port = CONTROLLER_PORT;
        int colon = address.lastIndexOf(':');
        if (colon > 0 && address.indexOf(':') == colon) {
            try {
                port = Integer.parseInt(address.substring(colon + 1));
            } catch (NumberFormatException e) {
                return false;
            }
            address = address.substring(0, colon);
        }
        if (address.isEmpty()) {
            return false;
        }
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(address, port), CONNECT_TIMEOUT_MS);
            return true;
        } catch (Exception e) {
            RMFLogger.getInstance().error("" + e);
            return false;
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Whether a request failed because the controller could not be reached (its host does not
     * resolve or refuses); the session observer has then been told and shows it.
     */
    public boolean failResolve(String errorMessage) {
        return errorMessage != null && (errorMessage.contains("Unable to resolve host") || errorMessage.contains("refused"));
    }

    /**
     * For such a failure shows this alert and returns true; otherwise false, and the caller
     * reports the error itself.
     */
    public boolean failResolveError(String errorMessage, Activity context, String title, String message, AlertDialogCallback callback, String... buttons) {
        if (failResolve(errorMessage)) {
            showMessageAlert(context, title, message, callback, buttons);
            return true;
        }
        return false;
    }

    /**
     * Whether the controller's version (major.minor) is 200.5 or later, which brings the
     * security question step of the setup.
     */
    public boolean isVersionGreater() {
        String version = UnleashedPreferenceManager.getInstance().getAPVersionNumber();
        if (version == null) {
            return false;
        }
        String[] parts = version.trim().split("\\.");
        if (parts.length < 2) {
            return false;
        }
        try {
            int major = Integer.parseInt(parts[0]);
            int minor = Integer.parseInt(parts[1]);
            return major > 200 || (major == 200 && minor >= 5);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /* ------------------------------------------------------------------ timer */

    /**
     * Runs the callback every period ms (first after one period) on the timer's thread.
     */
    public void initializeTimer(TimerCallback callback, long period) {
        timerCallback = callback;
        timerPeriod = period;
        reStartTimer();
    }

    /**
     * Stops the timer and forgets its work.
     */
    public void stopTimerRefresh() {
        cancelTimer();
        timerCallback = null;
    }

    /**
     * Stops the timer until reStartTimer.
     */
    public void pauseTimerRefresh() {
        cancelTimer();
    }

    /**
     * Starts the timer again with the work of initializeTimer, if any.
     */
    public void reStartTimer() {
        cancelTimer();
        if (timerCallback != null && timerPeriod > 0) {
            final TimerCallback callback = timerCallback;
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    callback.executeTimerTask();
                }
            }, timerPeriod, timerPeriod);
        }
    }

    private void cancelTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /* ------------------------------------------------------------------ keyboard */

    public void hideSoftKeyboard1(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (inputMethodManager != null && focus != null) {
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * A touch anywhere outside a text field under view hides the keyboard.
     */
    public void setupKeyBoardHideUI(View view) {
        if (view == null) {
            return;
        }
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard1(BaseActivity.this);
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setupKeyBoardHideUI(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /* ------------------------------------------------------------------ validation hooks */

    /**
     * Whether the field is empty (or only blanks).
     */
    protected boolean checkBlankValue(EditText editText) {
        return editText == null || editText.getText() == null || editText.getText().toString().trim().isEmpty();
    }

    /**
     * A WPA passphrase has 8 to 63 characters.
     */
    protected boolean isValidWLANPassword(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return false;
        }
        int length = editText.getText().length();
        return length >= 8 && length <= 63;
    }

    protected boolean checkAutoCompleteBlankValue(AutoCompleteTextView textView) {
        return textView == null || textView.getText() == null || textView.getText().toString().trim().isEmpty();
    }

    /**
     * Whether the field holds a code of the country list.
     */
    protected boolean isCountryCodeValid(AutoCompleteTextView number) {
        return number != null && number.getText() != null
                && CountryHelper.getInstance().isCountryExistInList(number.getText().toString().trim());
    }

    public static void setApGroupSize(int size) {
        apGroupSize = size;
    }
}
