package com.cydebex.unleashed.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.cognito.RemoteNetwork;
import com.cydebex.rmf.model.unleashed.RMFUnleashedPubnubConfigurationModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemInfoResponse;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetPubnubConfiguration;
import com.cydebex.rmf.request.unleashed.RMFUnleashedInternetConDownRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSetNotificationRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSetPubnubConfRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSystemInfoRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.sns.SNSConfig;
import com.cydebex.rmf.utils.RMFConstants;
import com.cydebex.unleashed.BaseActivity;
import com.cydebex.unleashed.R;
import com.cydebex.unleashed.cognito.CognitoDAOManager;
import com.cydebex.unleashed.social.GoogleSignInManager;
import com.cydebex.unleashed.social.SocialAccountManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Utility class to avoid redundant code.
 */
public class AddNetworkWorkflowUtil {
    /**
     * One shared instance. The application context of the first getInstance call is kept for the life of the
     * process, and later contexts passed to getInstance are ignored. setPubnubConfiguration,
     * getNetworkChannelTokenOfAP, createNetworkTopic and setNotification all use that first
     * context.
     */
    private static AddNetworkWorkflowUtil workflow;
    private Context context;
    /**
     * Written by createNetworkTopic when the topic is created and read afterwards by
     * setNotification, so setNotification only sees the value after that assignment.
     */
    private String topicArn;
    /**
     * Set by getPubnubConfiguration, either directly or through getNetworkChannelTokenOfAP. The
     * overload of checkIfNetworkNameExists without a channel argument reads it. Until
     * getPubnubConfiguration has succeeded it is null, and that overload then checks names only.
     */
    private String apChannelName;
    /**
     * Filled only by the isVersion200_6OrAbove overloads with the dot-separated parts of the
     * trimmed version, whether or not the version reaches 200.6.
     */
    public String[] versionFour;
    /**
     * Build number from the same response, also set only by isVersion200_6OrAbove.
     */
    public String versionFive;

    /**
     * Get the instance object of this class.
     *
     * @param context activity context
     * @return instance of this class
     */
    public static AddNetworkWorkflowUtil getInstance(Context context) {
        if (workflow == null) {
            workflow = new AddNetworkWorkflowUtil(context);
        }
        return workflow;
    }

    /**
     * private constructor
     *
     * @param context activity context
     */
    private AddNetworkWorkflowUtil(Context context) {
        this.context = context.getApplicationContext();

    }

    /**
     * Check if network name and AP channel name already exist. It checks for session expiry first.
     *
     * @param baseActivity called activity
     * @param handler      Activity handler
     * @param networkName  network name to be checked
     * @param apChannel    AP channel token
     * @param callback     callback to convey about the result
     */
    public void checkIfExists(final AppCompatActivity baseActivity, final Handler handler,
                              final String networkName, final String apChannel,
                              final addNetworkUtilityCallback callback) {

        // The lookup runs only after the session check. If the token cannot be refreshed, the
        // callback gets onTokenFailure and the remote data set is never read.
        SocialAccountManager.getInstance(baseActivity).checkForSessionExpiry(new GoogleSignInManager.sessionExpiryCheckCallback() {
            @Override
            public void onTokenRefreshedSuccess() {
                CognitoDAOManager.getInstance(handler).getRemoteNetworkDataSet(new CognitoDAOManager.CognitoRemoteNetworkInterface() {
                    @Override
                    public void onSuccess(HashMap<String, RemoteNetwork> result) {

                        // The same empty RemoteNetwork is passed for IS_NAME_DUPLICATE and
                        // IS_UNIQUE. Only IS_CHANNEL_DUPLICATE fills it from the matching entry.
                        RemoteNetwork remtNetwork = new RemoteNetwork();
                        // A null or empty data set has nothing to clash with, so the result is
                        // IS_UNIQUE.
                        if (result != null && result.size() > 0) {
                            // Entries are checked one at a time, and the first match in HashMap
                            // iteration order decides the result. Within one entry the channel
                            // test comes before the name test. A name match on an earlier entry
                            // still returns IS_NAME_DUPLICATE even if a later entry has the same
                            // channel.
                            Iterator<Map.Entry<String, RemoteNetwork>> iterator = result.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, RemoteNetwork> entry = iterator.next();

                                // A null apChannel skips the channel comparison for every entry,
                                // leaving only the name check.
                                if (result != null && null != entry.getKey()
                                        && null != result.get(entry.getKey())
                                        && null != result.get(entry.getKey()).getChannelName()
                                        && null != apChannel) {
                                    // The channel comparison ignores case.
                                    if (result.get(entry.getKey()).getChannelName().equalsIgnoreCase(apChannel)) {

                                        remtNetwork.setNetworkName(result.get(entry.getKey()).getNetworkName());
                                        remtNetwork.setChannelName(result.get(entry.getKey()).getChannelName());
                                        remtNetwork.setTopicName(result.get(entry.getKey()).getTopicName());
                                        callback.onExistsResponse(callbackType.IS_CHANNEL_DUPLICATE, remtNetwork);
                                        return;
                                    }
                                }
                                // Map keys are compared as network names. A null networkName skips
                                // this test. Matching ignores case, so "Home-Net" and "home-net"
                                // count as duplicates.
                                if (result != null && null != entry.getKey()
                                        && null != networkName) {
                                    if (entry.getKey().equalsIgnoreCase(networkName)) {
                                        callback.onExistsResponse(callbackType.IS_NAME_DUPLICATE, remtNetwork);
                                        return;
                                    }
                                }
                            }
                            callback.onExistsResponse(callbackType.IS_UNIQUE, remtNetwork);
                        } else
                            callback.onExistsResponse(callbackType.IS_UNIQUE, remtNetwork);
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        callback.onExistError();
                    }
                });
            }

            @Override
            public void onTokenRefreshFailure() {
                callback.onTokenFailure();
            }
        }, handler);


    }

    /**
     * Replace the special character with "-"
     *
     * @param inputString string which has to be changed
     * @return changed network name
     */
    private String replaceSpecialCharactersInNetworkName(String inputString) {
        // Every character outside ASCII letters and digits becomes one hyphen, so the length is
        // unchanged. For example, "My Net_1" becomes "My-Net-1" and "Café" becomes "Caf-". Because
        // the replaced form is what gets compared, "My Net" and "My-Net" are reported as the same
        // name.
        return inputString.replaceAll("[^a-zA-Z0-9]", "-");
    }

    /**
     * Check if network name already exist. It checks for session expiry first.
     *
     * @param inputString   network name to be checked
     * @param activity      called activity
     * @param handler       Activity handler
     * @param callbackLocal callback to convey about the result
     */
    public void checkIfNetworkNameExists(String inputString, final AppCompatActivity activity, Handler handler,
                                         final onNetworkExistCheckcallback callbackLocal) {

        // Null or empty input is reported through onError without a session check or remote
        // lookup.
        if (null == inputString || inputString.length() == 0) {
            callbackLocal.onError();
            return;
        }
        String changedString = replaceSpecialCharactersInNetworkName(inputString);

        // Uses the stored apChannelName, so getPubnubConfiguration has to succeed first for the
        // channel to take part in the check.
        checkIfExists(activity, handler, changedString, apChannelName, new addNetworkUtilityCallback() {
            @Override
            public void onExistsResponse(callbackType type, RemoteNetwork rmtNetwork) {
                switch (type) {
                    case IS_NAME_DUPLICATE:
                        callbackLocal.onResponse(callbackType.IS_NAME_DUPLICATE, rmtNetwork);
                        break;
                    case IS_CHANNEL_DUPLICATE:
                        callbackLocal.onResponse(callbackType.IS_CHANNEL_DUPLICATE, rmtNetwork);
                        break;
                    case IS_UNIQUE:

                        callbackLocal.onResponse(callbackType.IS_UNIQUE, rmtNetwork);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onExistError() {
                callbackLocal.onError();
            }

            @Override
            public void onGetPubNubConfigResponse() {

            }

            // A failed token refresh is reported as a plain onError, so the caller cannot tell it
            // apart from a lookup failure.
            @Override
            public void onTokenFailure() {
                callbackLocal.onError();
            }
        });
    }

    /**
     * Check if network name and AP channel already exist. It checks for session expiry first.
     *
     * @param inputString network name to be checked
     * @param channelName AP channel token
     * @param activity    called activity
     * @param handler     Activity handler
     * @param callback    callback to convey about the result
     */
    public void checkIfNetworkNameExists(String inputString, String channelName, final AppCompatActivity activity, Handler handler,
                                         final onNetworkExistCheckcallback callback) {

        // Null or empty input is reported through onError without a session check or remote
        // lookup.
        if (null == inputString || inputString.length() == 0) {
            callback.onError();
            return;
        }

        String changedString = replaceSpecialCharactersInNetworkName(inputString);

        // Same flow as the other overload, but the channel token comes from the caller instead of
        // apChannelName.
        checkIfExists(activity, handler, changedString, channelName, new addNetworkUtilityCallback() {
            @Override
            public void onExistsResponse(callbackType type, RemoteNetwork rmtNetwork) {
                switch (type) {
                    case IS_NAME_DUPLICATE:
                        callback.onResponse(callbackType.IS_NAME_DUPLICATE, rmtNetwork);
                        break;
                    case IS_CHANNEL_DUPLICATE:
                        callback.onResponse(callbackType.IS_CHANNEL_DUPLICATE, rmtNetwork);
                        break;
                    case IS_UNIQUE:

                        callback.onResponse(callbackType.IS_UNIQUE, rmtNetwork);
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void onExistError() {
                callback.onError();
            }

            @Override
            public void onGetPubNubConfigResponse() {

            }

            @Override
            public void onTokenFailure() {
                callback.onError();
            }
        });
    }

    /***
     * Get the AP version. If the AP version is 200.x with x greater than 4, will call the callback
     * {@link AddNetworkWorkflowUtil.SysInfoUtilityCallback#onVersionUp(String)}.
     * Otherwise will call {@link AddNetworkWorkflowUtil.SysInfoUtilityCallback#onVersionDown()}
     * @param baseActivity called activity
     * @param handler Activity handler
     * @param callbackLocal callback to convey about the result
     */

    public void systemInfoFromAPWizardRequest(final Activity baseActivity, final Handler handler, final SysInfoUtilityCallback callbackLocal) {
        // Only a request error reaches onError. Any response, even one whose version cannot be
        // parsed, ends in onVersionUp or onVersionDown.
        RMFAPIBaseResponse.ErrorCallback errorListener = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                callbackLocal.onError();
            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInfoResponse> responseListener = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInfoResponse>() {
            @Override
            public void onResponse(RMFUnleashedSystemInfoResponse response) {

                // The trimmed version must be longer than four characters. "200" goes straight to
                // onVersionDown without parsing, while "200.5" is parsed.
                if (response != null && null != response.getVersionNum() && response.getVersionNum().trim().length() > 4) {

                    String[] versionParts = null;
                    try {
                        versionParts = response.getVersionNum().trim().split("\\.");
                        if (versionParts.length >= 2) {
                            if (Integer.parseInt(versionParts[0]) == 200 && Integer.parseInt(versionParts[1]) > 4) {
                                callbackLocal.onVersionUp(versionParts[0] + "." + versionParts[1]);
                                return;
                            }
                        }
                        callbackLocal.onVersionDown();
                    } catch (Exception e) {
                        callbackLocal.onVersionDown();
                        e.printStackTrace();
                    }

                } else {
                    callbackLocal.onVersionDown();
                }
            }
        };

        RMFUnleashedSystemInfoRequest request = new RMFUnleashedSystemInfoRequest(baseActivity, errorListener,
                responseListener, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(handler).unleashedSystemInfoRequest(request, baseActivity);
    }

    /***
     * Get the AP version and store it. If the AP version is 200.x with x greater than 5, will call
     * {@link AddNetworkWorkflowUtil.SysInfoUtilityCallback#onVersionUp(String)}, otherwise
     * {@link AddNetworkWorkflowUtil.SysInfoUtilityCallback#onVersionDown()}
     * @param baseActivity called activity
     * @param handler  Activity handler
     * @param callbackLocal callback to convey about the result
     */

    public void isVersion200_6OrAbove(final Activity baseActivity, final Handler handler,
                                      final SysInfoUtilityCallback callbackLocal) {
        RMFAPIBaseResponse.ErrorCallback errorListener = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                callbackLocal.onError();
            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInfoResponse> responseListener = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInfoResponse>() {
            @Override
            public void onResponse(RMFUnleashedSystemInfoResponse response) {

                if (response != null && null != response.getVersionNum() && response.getVersionNum().length() > 4) {
                    // Both fields are stored before parsing, so they change even when the result
                    // is onVersionDown or parsing fails.
                    versionFour = response.getVersionNum().trim().split("\\.");
                    versionFive = response.getBuildNum();
                    String[] versionParts = null;
                    try {
                        versionParts = response.getVersionNum().trim().split("\\.");
                        if (versionParts.length >= 2) {
                            // The threshold here is a minor part greater than 5. "200.6" and later
                            // go up and "200.5" goes down, one step higher than
                            // systemInfoFromAPWizardRequest.
                            if (Integer.parseInt(versionParts[0]) == 200 && Integer.parseInt(versionParts[1]) > 5) {
                                callbackLocal.onVersionUp(versionParts[0] + "." + versionParts[1]);
                                return;
                            }
                        }
                        callbackLocal.onVersionDown();
                    } catch (Exception e) {
                        callbackLocal.onVersionDown();
                        e.printStackTrace();
                    }

                } else {
                    callbackLocal.onVersionDown();
                }
            }
        };

        RMFUnleashedSystemInfoRequest request = new RMFUnleashedSystemInfoRequest(baseActivity, errorListener,
                responseListener, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(handler).unleashedSystemInfoRequest(request, baseActivity);
    }

    /***
     * Same as {@link #isVersion200_6OrAbove(Activity, Handler, SysInfoUtilityCallback)}, and also reports
     * the "major.minor" version and the response to {@link GetAPVersion}.
     * @param baseActivity called activity
     * @param handler  Activity handler
     * @param callbackLocal callback to convey about the result
     * @param apVersion callback to convey the AP version
     */

    public void isVersion200_6OrAbove(final Activity baseActivity, final Handler handler,
                                      final SysInfoUtilityCallback callbackLocal, final GetAPVersion apVersion) {
        RMFAPIBaseResponse.ErrorCallback errorListener = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                callbackLocal.onError();
            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInfoResponse> responseListener = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInfoResponse>() {
            @Override
            public void onResponse(RMFUnleashedSystemInfoResponse response) {

                if (response != null && null != response.getVersionNum() && response.getVersionNum().length() > 4) {
                    // Both fields are stored before parsing, as in the other overload.
                    versionFour = response.getVersionNum().trim().split("\\.");
                    versionFive = response.getBuildNum();
                    String[] versionParts = null;
                    try {
                        versionParts = response.getVersionNum().trim().split("\\.");
                        if (versionParts.length >= 2) {
                            if (Integer.parseInt(versionParts[0]) == 200 && Integer.parseInt(versionParts[1]) > 5) {
                                // In every branch apVersion is told first and callbackLocal
                                // second. On a request error only callbackLocal.onError runs and
                                // apVersion is not called.
                                apVersion.version(versionParts[0] + "." + versionParts[1], response);
                                callbackLocal.onVersionUp(versionParts[0] + "." + versionParts[1]);
                                return;
                            }
                        }
                        // Below-threshold versions report "major.minor", for example "200.5". A
                        // version with no dot makes the index [1] throw
                        // ArrayIndexOutOfBoundsException, and the catch reports an empty version
                        // instead.
                        apVersion.version(versionParts[0] + "." + versionParts[1], response);
                        callbackLocal.onVersionDown();
                    } catch (Exception e) {
                        // An empty string marks a version that could not be read; the raw response
                        // is still passed.
                        apVersion.version("", response);
                        callbackLocal.onVersionDown();
                        e.printStackTrace();
                    }

                } else {
                    apVersion.version("", response);
                    callbackLocal.onVersionDown();
                }
            }
        };

        RMFUnleashedSystemInfoRequest request = new RMFUnleashedSystemInfoRequest(baseActivity, errorListener,
                responseListener, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(handler).unleashedSystemInfoRequest(request, baseActivity);
    }

    /**
     * Check whether AP internet connectivity is available or not.
     *
     * @param baseActivity               called activity
     * @param resolveHandler             activity handler
     * @param isProgressBarRequired      is progressbar required during the request time
     * @param mApInternetConnectionTracker callback to convey about the result
     */
    public void checkApInternetStatus(final InternetConnectionTracker mApInternetConnectionTracker,
                                      final BaseActivity baseActivity, final Handler resolveHandler,
                                      boolean isProgressBarRequired) {

        // The dialog is dismissed in both callbacks even when it was never shown.
        if (isProgressBarRequired)
            baseActivity.showProgressDialog(baseActivity.getString(R.string.please_wait));

        Log.d(getClass().getName(), "Create internet conn down  Request started ...");

        RMFAPIBaseResponse.ErrorCallback errorListener = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                baseActivity.dismissProgressIndicator();
                mApInternetConnectionTracker.onError();
            }
        };

        RMFAPIBaseResponse.SuccessCallback<String> responseListener = new RMFAPIBaseResponse.SuccessCallback<String>() {
            @Override
            public void onResponse(String response) {

                baseActivity.dismissProgressIndicator();
                // Only the body "0", compared ignoring case, means the AP's internet is down. Any
                // other string is treated as up.
                if (response.equalsIgnoreCase("0")) {
                    mApInternetConnectionTracker.apInternetConnectionDown();
                } else {
                    mApInternetConnectionTracker.apInternetConnectionUp();
                }
            }
        };

        RMFUnleashedInternetConDownRequest request = new RMFUnleashedInternetConDownRequest(baseActivity, errorListener, responseListener,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(resolveHandler).unleashedRequestInternetConnDownRequest(request, baseActivity);
    }

    /**
     * Get the PubNub configuration from AP. And check If PN configuration is required or not for this network. If required
     * will configure and get the PubNub config from AP for network channel token.
     * If this network is already configured AP, it will get the channel token of AP and  will call the callback
     * {@link getSystemInfoCallback#onSystemSuccess(String, String)}
     *
     * @param baseActivity      called activity
     * @param resolveHandler    activity handler
     * @param getSystemInfoLocal callback to convey about the result
     */

    public void getPubnubConfiguration(final Context baseActivity, final Handler resolveHandler, final getSystemInfoCallback getSystemInfoLocal) {

        RMFAPIBaseResponse.ErrorCallback errorListener = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                getSystemInfoLocal.onSystemFailure();
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedPubnubConfigurationModel> responseListener = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedPubnubConfigurationModel>() {
            @Override
            public void onResponse(RMFUnleashedPubnubConfigurationModel response) {
                // A null identity name becomes empty text, which the network name checks refuse.
                final String identityNameValue = response.getIdentityName() != null ? response.getIdentityName() : "";
                // Both checks store flags in RemoteManagementConfig before branching. Those flags
                // reflect this first read even if configuring PubNub later fails.
                checkTopicCreationRequired(response);
                boolean state = checkIfPubnubConfigurationRequired(response);
                // When configuration is needed, the channel token comes from a second read after
                // the set request, not from this response.
                if (state) {
                    setPubnubConfiguration(resolveHandler, new onPubnubConfCallback() {
                        @Override
                        public void onConfigureSuccess() {
                            getSystemInfoLocal.onSystemSuccess(apChannelName, identityNameValue);
                        }

                        @Override
                        public void onConfigureFailure() {
                            getSystemInfoLocal.onSystemFailure();
                        }
                    });
                } else {
                    apChannelName = response.getIdentityUnleashedNetworkToken();
                    getSystemInfoLocal.onSystemSuccess(apChannelName, identityNameValue);
                }
            }
        };
        RMFUnleashedGetPubnubConfiguration request = new RMFUnleashedGetPubnubConfiguration(baseActivity, errorListener, responseListener,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(resolveHandler).unleashedGetPubnubConfiguration(request, baseActivity);
    }

    /**
     * Method to store whether notification (topic) is enabled in the uNetwork.
     *
     * @param response response from AP
     */
    private void checkTopicCreationRequired(RMFUnleashedPubnubConfigurationModel response) {
        //is notification enabled.
        if (response.isTopicEnabled()) {
            RemoteManagementConfig.getInstance().setNotificationEnabled(true);
        } else {
            RemoteManagementConfig.getInstance().setNotificationEnabled(false);
        }
    }

    /**
     * Method to check if PN configuration is required or not.
     *
     * @param response response from AP
     */
    private boolean checkIfPubnubConfigurationRequired(RMFUnleashedPubnubConfigurationModel response) {
        // Also records the AP's PubNub enabled flag as a side effect; that flag does not change
        // the result.
        String subscribereKey = response.getPubnubSubscribeKey();
        String publishKey = response.getPubnubpublishKey();
        String channelName = response.getIdentityUnleashedNetworkToken();
        if (response.getPubnubEnabled()) {
            RemoteManagementConfig.getInstance().setPubnubEnabled(true);
        } else {
            RemoteManagementConfig.getInstance().setPubnubEnabled(false);
        }
        // Configuration is needed when the channel token or either key is missing, or when the
        // keys differ from the app's own PubNub keys. The enabled flag is not part of this
        // decision.
        if (channelName == null || subscribereKey == null || publishKey == null
                || !subscribereKey.equals(RMFConstants.PUBNUM_SUBSCRIBE_KEY)
                || !publishKey.equals(RMFConstants.PUBNUB_PUBLISH_KEY)) {
            return true;
        } else
            return false;
    }

    /**
     * Method to set PN configurations in AP
     *
     * @param resolveHandler    activity handler
     * @param onPubnubConfidLocal callback to convey about the result
     */

    private void setPubnubConfiguration(final Handler resolveHandler, final onPubnubConfCallback onPubnubConfidLocal) {

        RMFAPIBaseResponse.ErrorCallback errorListener = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                onPubnubConfidLocal.onConfigureFailure();
            }
        };

        RMFAPIBaseResponse.SuccessCallback<Boolean> responseListener = new RMFAPIBaseResponse.SuccessCallback<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                // Only a null body counts as failure here. Any Boolean, true or false, goes on to
                // re-read the configuration.
                if (null != response) {
                    getNetworkChannelTokenOfAP(resolveHandler, onPubnubConfidLocal);
                } else {
                    onPubnubConfidLocal.onConfigureFailure();
                }
            }
        };
        // Built with the context stored by the first getInstance call, not a caller's activity.
        RMFUnleashedSetPubnubConfRequest request = new RMFUnleashedSetPubnubConfRequest(context, errorListener,
                responseListener, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(),
                true, 0, null);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedSetPubnubConfiguration(request, context);
    }

    /**
     * Method to get PubNub configurations from AP
     *
     * @param resolveHandler    activity handler
     * @param onPubnubConfidLocal callback to convey about the result
     */
    private void getNetworkChannelTokenOfAP(final Handler resolveHandler, final onPubnubConfCallback onPubnubConfidLocal) {
        RMFAPIBaseResponse.ErrorCallback errorListener = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {

                onPubnubConfidLocal.onConfigureFailure();
            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedPubnubConfigurationModel> responseListener = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedPubnubConfigurationModel>() {
            @Override
            public void onResponse(RMFUnleashedPubnubConfigurationModel response) {
                if (null != response) {
                    // Success requires PubNub to be enabled and both keys to be non-empty. Only
                    // then is apChannelName replaced by the AP's token.
                    if (response.getPubnubEnabled() && response.getPubnubpublishKey() != null && response.getPubnubpublishKey().length() > 0
                            && response.getPubnubSubscribeKey() != null && response.getPubnubSubscribeKey().length() > 0) {
                        apChannelName = response.getIdentityUnleashedNetworkToken();
                        onPubnubConfidLocal.onConfigureSuccess();
                    }
                    else
                        onPubnubConfidLocal.onConfigureFailure();
                } else {
                    onPubnubConfidLocal.onConfigureFailure();
                }
            }
        };
        RMFUnleashedGetPubnubConfiguration request = new RMFUnleashedGetPubnubConfiguration(context, errorListener, responseListener,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(resolveHandler).unleashedGetPubnubConfiguration(request, context);
    }

    /**
     * Method to create the new Topic in AWS cloud.
     *
     * @param iotThingName  name of given network
     * @param callbackLocal callback to convey about the result.
     * @param requestHandler activity handler
     */

    public void createNetworkTopic(final String iotThingName, final onTopicCreateCallback callbackLocal,
                                   final Handler requestHandler) {
        UnleashedAWSManager.getInstance(requestHandler).createTopic(iotThingName, new UnleashedAWSManager.SubscribeTopicCallback() {
            @Override
            public void onFailure(final Exception ex) {
                // The failure is posted onto requestHandler, so onCreationFailure runs on that
                // handler's thread. The success path is not posted.
                requestHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ex.printStackTrace();
                        callbackLocal.onCreationFailure();
                    }
                });
            }

            @Override
            public void onSuccess(final String topicArn) {
                // Kept on the shared instance because setNotification reads it from there rather
                // than taking it as an argument.
                AddNetworkWorkflowUtil.this.topicArn = topicArn;
                // When either AWS key is empty in preferences, Utils.checkAWSKeys runs first and
                // setNotification then reads the keys from preferences. If that step fails, the
                // caller gets onCreationFailure even though createTopic succeeded.
                if (UnleashedPreferenceManager.getInstance().getSecretKey().isEmpty() || UnleashedPreferenceManager.getInstance().getSecretAccessKey().isEmpty()) {
                    Utils.checkAWSKeys(requestHandler, new RMFAPIBaseResponse.SuccessCallback() {
                        @Override
                        public void onResponse(Object response) {
                            setNotification(callbackLocal, requestHandler);
                        }
                    }, new RMFAPIBaseResponse.ErrorCallback() {
                        @Override
                        public void onErrorResponse(RMFError error) {
                            callbackLocal.onCreationFailure();
                        }
                    }, context);
                } else {
                    setNotification(callbackLocal, requestHandler);
                }
            }
        });
    }

    /**
     * Method to set the notification configuration (topic and AWS keys) in AP.
     *
     * @param callbackLocal  callback to convey about the result
     * @param requestHandler activity handler
     */
    private void setNotification (final onTopicCreateCallback callbackLocal, final Handler requestHandler){
        // Sends the topicArn from the last createNetworkTopic, the stored AWS keys and the SNS
        // region to the AP.
        RMFUnleashedSetNotificationRequest request = new RMFUnleashedSetNotificationRequest(
                context,
                new RMFAPIBaseResponse.ErrorCallback() {
                    @Override
                    public void onErrorResponse(RMFError error) {
                        callbackLocal.onCreationFailure();
                    }
                }, new RMFAPIBaseResponse.SuccessCallback<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                // The Boolean body is not inspected, so any successful response counts as creation
                // success.
                callbackLocal.onCreationSuccess(topicArn);
            }
        }, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(),
                topicArn, UnleashedPreferenceManager.getInstance().getSecretKey(),
                UnleashedPreferenceManager.getInstance().getSecretAccessKey(), SNSConfig.REGION.getName()
        );

        RMFWlanPlugin.getInstance(requestHandler).
                unleashedSetNotificationConfiguration(request, context);
    }

    /**
     * Callback interface to convey that PubNub configuration is setting.
     */
    interface onPubnubConfCallback {

        /**
         * Reports the outcome of setPubnubConfiguration. Success means apChannelName now holds the
         * AP's token.
         */
        public void onConfigureSuccess();

        public void onConfigureFailure();

    }

    /**
     * Callback interface to convey about network existence
     */

    public interface addNetworkUtilityCallback {

        /**
         * Called with one callbackType per check. viewModel is filled only for
         * IS_CHANNEL_DUPLICATE.
         */
        public void onExistsResponse(callbackType type, RemoteNetwork viewModel);

        public void onExistError();

        public void onTokenFailure();

        public void onGetPubNubConfigResponse();
    }

    /**
     * Callback interface to convey system related info
     */

    public interface getSystemInfoCallback {

        /**
         * channelToken is the AP's network token. networkName is the identity name, possibly the
         * text "null".
         */
        public void onSystemSuccess(String channelToken, String networkName);

        public void onSystemFailure();

        public void onPubnubDisabledByAdmin();

    }

    /**
     * Callback interface to convey about AP internet connectivity.
     */
    public interface InternetConnectionTracker {

        /**
         * One of these three is called for each checkApInternetStatus request.
         */
        public void apInternetConnectionDown();

        public void apInternetConnectionUp();

        public void onError();
    }

    /**
     * Callback interface to convey about network existence
     */

    public interface onNetworkExistCheckcallback {

        /**
         * viewModel is filled only for IS_CHANNEL_DUPLICATE; otherwise it is an empty
         * RemoteNetwork.
         */
        public void onResponse(callbackType type, RemoteNetwork viewModel);

        public void onError();
    }

    /**
     * Result types of the network existence check.
     */
    public enum callbackType {
        /**
         * For a single entry a channel match wins over a name match.
         */
        IS_NAME_DUPLICATE,
        IS_CHANNEL_DUPLICATE,
        IS_UNIQUE
    }

    /**
     * callback interface to convey about the AP topic creation status.
     */

    public interface onTopicCreateCallback {
        /**
         * topicArn is the value stored by createNetworkTopic.
         */
        public void onCreationSuccess(String topicArn);

        public void onCreationFailure();
    }

    public interface SysInfoUtilityCallback {
        /**
         * versionNo holds only the first two parts, for example "200.6".
         */
        public void onVersionUp(String versionNo);

        public void onVersionDown();

        public void onError();
    }

    public interface GetAPVersion {
        /**
         * version is "major.minor", or an empty string when the version could not be parsed.
         */
        public void version(String version, RMFUnleashedSystemInfoResponse response);
    }
}
