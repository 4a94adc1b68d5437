/*
 * Stores the app's settings, login data, network configuration values and cached server responses
 * in one private SharedPreferences file, reached through one process-wide instance.
 * initializeInstance must run once with a Context before getInstance, which otherwise throws
 * IllegalStateException; a public constructor instead wraps a SharedPreferences object directly.
 * Nearly every member is a setter/getter pair over one string key. Scalars go straight into the
 * store, while lists and model objects are turned into JSON with Gson and parsed back. Setters
 * that call commit write synchronously and many return its success flag; the save methods for
 * sign-in, remote and template objects use apply, which writes in the background.
 */
package com.cydebex.unleashed.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.cydebex.rmf.model.cognito.RemoteNetwork;
import com.cydebex.rmf.model.unleashed.RMFUnleashedDashboardResponseModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGuestWlanServiceModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanSvcModel;
import com.cydebex.unleashed.model.ProfileInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds every stored key as a constant; the public ones let other classes read or write the same
 * entries, and all members share the single mPref store.
 */
public class UnleashedPreferenceManager {

    /**
     * Each constant is the on-disk key for one entry, not its value, so changing a string leaves
     * data already saved under the old key unreachable to the accessors below.
     */
    public static final String USER_NAME = "user_name";
    public static final String PWD_TAG = "password";
    public static final String PWD_CUSTOM_TAG = "password_custom";
    public static final String CONFIGURE_ME_NETWORK = "configure_me_network";
    public static final String UNLEASHED_AP_BASE_URL = "unleashed_ap_base_url";
    public static final String UNLEASHED_INSTALLATION_TYPE = "unleashed_installation_type";
    public static final String STATIC_ENABLED = "static";
    public static final String FIRST_TIME_RUN = "first_time_run";
    public static final String PERMISSION_FIRST_TIME_RUN = "permission_first_time_run";
    public static final String USER_OPTED_IN_ANALYTICS = "user_opted_in_analytics";
    private static final String IS_LENNAR_LOGIN = "is_via_lennar_setup";
    private static final String FIRST_TIME_RUN_DESC = "first_time_run_desc";
    private static final String ONE_TIME_LOAD = "one_time_load";
    private static final String DEVICE_ID = "deviceID";
    private static final String FIRST_TIME_OVERLAY = "first_time_overlay";
    private static final String FIRST_TIME_GUEST_PWD_OVERLAY = "first_time_guest_password_overlay";
    private static final String FIRST_TIME_GUEST_SERVICE_OVERLAY = "first_time_guest_service_overlay";
    private static final String USER_TYPE = "userType";
    private static final String WLAN_LIST_NAME = "wlanListName";
    private static final String AP_LIST_DASHBOARD = "ap_list";
    private static final String ENCRYPT_FILE_PATH = "encryptfilepath";
    private static final String AP_MASTER_INFO = "ap_master_info";
    public static final String AUTOMATIC_NETMASK = "automatic_netmask";
    public static final String DHCP_SERVER = "dhcp_server";
    private static final String DEVICE_CHANNEL_NAME = "device_channel_name";
    public static final String RANGE = "range";
    private static final String IS_PENDING_INVITATIONS = "is_pending_invitation";
    public static final String STARTING_IP = "starting_ip_value";
    public static final String AUTOMATIC_GATEWAY = "automatic_gateway";
    public static final String AUTOMATIC_DNS = "automatic_dns";
    public static final String AUTOMATIC_IP = "automatic_ip";
    private static final String UNLEASHED_CAROSOLE_SELECTION = "carosole";
    public static final String DNS_VALUE = "dns_value";
    public static final String Gateway_VALUE = "gateway_value";
    public static final String NET_MASK_VALUE = "netmask_value";
    public static final String STATIC_MASTER_IP = "master_ip";
    private static final String AP_MODEL_NUMBER = "ap_model_number";
    private static final String ANNOUNCEMENT_TOPIC = "announcementTopic";
    private static final String AP_VERSION_NUM = "ap_version_number";
    private static final String CURRENT_AP_VERSION = "isAP2006Above";
    private static final String AP_NEWER_VERSION_NUM = "ap_newer_version_number";
    private static final String SUPPORTED_AP = "supported_ap";
    private static final String LATEST_SUP_VER = "latest_sup_ver";
    private static final String LATEST_APP_VER = "latest_app_ver";
    private static final String AP_MASTER = "ap_master";
    private static final String AP_NEWER_VERSION_FLAG = "ap_newer_version_flag";
    private static final String IS_PREMIUM_USER = "is_premium_user";
    private static final String CUSTOM_SIGN_IN_DATA = "custom_sign_in";
    private static final String FACEBOOK_SIGN_IN = "google_sign_in";
    private static final String GOOGLE_SIGN_IN = "google_sign_in";
    private static final String REMOTE_OBJECT_DATA = "remote_object";
    private static final String GUEST_TEMPLETE = "guestTemplete";
    private static final String WLAN_SVC_TEMPLETE = "wlanSvcTemplete";
    private static final String ONLINE_FAV_LIST = "favListOnline";
    private static final String FAV_LIST_LOCAL = "offlineFavList";
    private static final String SOCIAL_LOGIN_EMAIL = "social_login_email";
    private static final String SOCIAL_LOGIN_TYPE = "social_login_type";
    private static final String CHANNEL_NAME = "previousChannelName";
    private static final String SHOW_ME_HOW = "showMeHow";
    private static final String SKIP = "skip";
    private static final String CALLENDER_DATA = "cal";
    private static final String EMAIL_CUSTOM_ID = "email_custom_email";
    private static final String X_CSRF_TOKEN = "xcsrFToken";
    private static final String IS_VIA_SOCIAL_LOGIN = "is_via_social_login";
    private static final String SYSTEM_NAME = "systemname";
    private static final String LAST_LOGIN_EMAIL = "last_login_email";
    private static final String LAST_LOGIN_SELECTED = "last_login_selected";
    private static final String BADGE_COUNT = "BadgeCount";
    private static final String NOTIFICATION_STATUS = "Notification_Status";
    private static final String SETTING_CHANNEL_NAME = "SettingPreChannelName";

    /**
     * File name passed to getSharedPreferences; every key in this class lives inside this one
     * file, opened in MODE_PRIVATE.
     */
    private static final String UNLEASHED_APP_PREF = "ruckus_unleashed_app_pref";
    private static final String UNLEASHED_FIRST_TIME_LOAD = "firsttimeload";
    private static final String DONT_ASK_ME_AGAIN = "dontAskMeAgain";
    private static final String LAUNCHCOUNT = "launch_count";
    private static final String IS_UPDATE_ALERT_SHOWN = "update_alert";
    private static final String DATEFIRSTLAUNCH = "date_firstlaunch";
    private static final String IS_DASHBOARD_PROGRESS = "isDashBoardProgress";
    private static final String IS_VERSION_HANDLING_DONE = "version_handling";
    private static final String IS_FINGER_TOUCH_REGISTERED = "finger_registered";
    private static final String IS_FINGER_TOUCH_REGISTERED_CUSTOM_LOGIN = "finger_registered_custom_login";
    private static final String SECRET_KEY = "secretKey";
    private static final String SECRET_ACCESS_KEY = "secretAccessKey";

    //Stats  table
    private static final String LAST_UNLEASH_STATS_UPDATE_TIME = "laststatstableUpdateTime";


    //-- Analytics Flags
    private static final String MBAAS_GOOGLE_ANALYTICS = "mbaasgoogleanalytics";
    private static final String MBAAS_TESTFAIRY_ANALYTICS = "mbaastestfairyanalytics";

    private static final String ANNOUCEMENT_TYPE = "annoucementtype";
    private static final String ANNOUCEMENT_ID = "annoucementid";
    private static final String ANNOUCEMENT_TIMESTAMP = "annoucementtimestamp";
    private static final String ANNOUNCEMENTS_COUNT = "announcments_count";
    private static final String ANNOUNCEMENT_MESSAGE = "announcmentmessage";
    private static final String GET_VERSION_PRE_LOGIN_ALL_SUPPORTED = "getversionpreloginallsupported";
    private static final String MBAAS_ANALYTICS = "mbaasanalytics";
    private static final String SETTINGS_GOOGLE_ANALYTICS = "settingsGoogleAnalytics";

    private static final String READ_ONLY_TAG_LIST = "readOnlyTagList";

    private static final String LENNAR_COMAPNY_NAME = "lennarcompanyemail";
    private static final String LENNAR_EMAIL = "lennaremail";
    private static final String LENNAR_CUSTOMER_EMAIL = "lennarCustomeremail";
    private static final String DESC_IP_KEY = "desc_ip_login";
    private static final String DESC_IP_POSITION_KEY = "desc_ip_login_position";
    private static final String ENCRYPT_FILE_PATH_CUSTOM_LOGIN = "encryptfilepath_custom_login";
    private static final String IS_FINGER_SCAN_SDK_AVAILABLE = "finger_touch_sdk";
    private static final String IS_ZERO_TOUCH = "iszerotouch";
    private static final String MESH_ENABLE_STATUS = "mesh_enable_status";
    private static final String IS_FINGER_TOUCH_OPTION_ENABLED = "finger";
    private static final String IS_FINGER_TOUCH_OPTION_ENABLED_CUSTOM = "finger_custom";
    private static final String FCM_TOKEN = "fcm_token";
    private static final String AP_SYSTEM_VERSION = "ap_system_version";
    private static final String IS_FIND_UPDATES_EXECUTED = "find_updates_executed";
    private static final String VOICE_SDK_TYPE = "voice_sdk";
    private static final String IS_TEMPLATE_REQUIRED = "template_required";
    private static final String MESH_NAME = "mesh_name";
    private static final String MESH_PASSPHRASE = "mesh_passphrase";
    private static final String DONTSHOWAGAIN = "dontshowagain";
    private static final String DASH_LOADED = "isdashboardloaded";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String VIDEO_GATEWAY = "videoGateway";
    private static final String VIDEO_STANDARD = "videoStandard";
    private static final String PORTING_FAV_200_7 = "porting";

    /**
     * Backing store shared by every accessor; set once by a constructor and never reassigned
     * afterwards.
     */
    private SharedPreferences mPref;
    /**
     * Process-wide instance created by initializeInstance; the synchronized static methods guard
     * it with the class lock.
     */
    private static UnleashedPreferenceManager sInstance = null;

    private UnleashedPreferenceManager() {
    }

    /**
     * Wraps a ready SharedPreferences object and bypasses the singleton, so the object it builds
     * is not the one getInstance returns; its calls read and write only the given store.
     */
    public UnleashedPreferenceManager(SharedPreferences mPref_mock) {
        mPref = mPref_mock;
    }

    /**
     * Opens the named preference file from the given Context; only initializeInstance reaches this
     * constructor.
     */
    private UnleashedPreferenceManager(Context context) {
        mPref = context.getSharedPreferences(UNLEASHED_APP_PREF, Context.MODE_PRIVATE);
    }

    /**
     * Builds the instance on the first call only; later calls, even with a different Context,
     * change nothing. Must run before any getInstance call.
     */
    public static synchronized void initializeInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UnleashedPreferenceManager(context);
        }
    }

    /**
     * Never builds the instance itself, so any caller that runs before initializeInstance gets
     * IllegalStateException instead of a lazily created object.
     */
    public static synchronized UnleashedPreferenceManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(UnleashedPreferenceManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return sInstance;
    }

    /**
     * commit writes to disk synchronously and returns false if the write failed; that flag is
     * handed back to the caller, as in the other boolean setters.
     */
    public boolean setOneTimeLoad(boolean isOneTimeLoad) {
        return mPref.edit().putBoolean(ONE_TIME_LOAD, isOneTimeLoad).commit();
    }

    public boolean isOneTimeLoad() {
        return mPref.getBoolean(ONE_TIME_LOAD, false);
    }

    /**
     * Any string is accepted; nothing here checks it against the getter's default "readWrite".
     */
    public boolean setUserType(String userType) {
        return mPref.edit().putString(USER_TYPE, userType).commit();
    }

    /**
     * Returns "readWrite" when no user type was ever stored, so a fresh install behaves as the
     * read-write case.
     */
    public String getUserType() {
        return mPref.getString(USER_TYPE, "readWrite");
    }

    /**
     * Serialises the list to a JSON array string and commits it, dropping commit's result. A null
     * list is written as the JSON text null, which the getter parses back to null.
     */
    public void saveReadOnlyTagList(ArrayList<String> wlanListName) {
        SharedPreferences.Editor editor = mPref.edit();
        Gson gson = new Gson();
        String json = gson.toJson(wlanListName);
        editor.putString(READ_ONLY_TAG_LIST, json).commit();
    }

    /**
     * Parses with the raw ArrayList class, so Gson builds each element from the JSON value itself.
     * With the key unset, the empty default string makes fromJson return null, so callers must
     * handle null.
     */
    public ArrayList<String> getReadOnlyTagList() {
        String responseObj = mPref.getString(READ_ONLY_TAG_LIST, "");
        Gson gson = new Gson();
        return gson.fromJson(responseObj, ArrayList.class);
    }

    /**
     * Flag read back by isFingerScannerSDKAvailable, which reports false until this is called with
     * true.
     */
    public void setIsFingerScannerSDKAvailable(boolean isAvailable) {
        mPref.edit().putBoolean(IS_FINGER_SCAN_SDK_AVAILABLE, isAvailable).commit();
    }

    /**
     * Keeps a recent-entries set capped at five. When it holds more than five, the first (earliest
     * inserted) element is removed from the caller's own set and position drops by one, so an
     * index into the set still points at the same entry. Example: six entries with position 5
     * become five entries with position 4; position 0 becomes -1. One element is removed per call,
     * so a set of seven is stored with six. Set and position are committed as two separate writes.
     */
    public void setDescIPArray(LinkedHashSet<String> descIPs, int position) {
        if (descIPs.size() > 5) {
            // toArray follows iteration order, which for a LinkedHashSet is insertion order, so
            // index 0 is the value added earliest.
            String value = descIPs.toArray(new String[descIPs.size()])[0];
            descIPs.remove(value);
            position--;
        }
        mPref.edit().putString(DESC_IP_KEY, new Gson().toJson(descIPs)).commit();
        mPref.edit().putInt(DESC_IP_POSITION_KEY, position).commit();
    }

    /**
     * The TypeToken makes Gson rebuild a LinkedHashSet of String in the saved order; with the key
     * unset the default is null and fromJson returns null.
     */
    public LinkedHashSet<String> getDescIPOBJ() {
        return new Gson().fromJson(mPref.getString(DESC_IP_KEY, null),new TypeToken<LinkedHashSet<String>>() {}.getType());
    }

    /**
     * -1 when no position was ever saved, the same value setDescIPArray can store after trimming
     * at position 0.
     */
    public int getDescIPPosition() {
        return mPref.getInt(DESC_IP_POSITION_KEY, -1);
    }

    public boolean isFingerScannerSDKAvailable() {
        return mPref.getBoolean(IS_FINGER_SCAN_SDK_AVAILABLE, false);
    }

    /**
     * The standard and custom-login variants use separate keys, so enabling one leaves the other
     * unchanged; both default to false.
     */
    public boolean isFingerTouchScannerOptionEnable() {
        return mPref.getBoolean(IS_FINGER_TOUCH_OPTION_ENABLED, false);
    }

    public void setFingerTouchScannerOptionEnable(boolean isoptionEnable) {
        mPref.edit().putBoolean(IS_FINGER_TOUCH_OPTION_ENABLED, isoptionEnable).commit();
    }

    public void setFingerTouchScannerOptionEnableCustomLogin(boolean isoptionEnable) {
        mPref.edit().putBoolean(IS_FINGER_TOUCH_OPTION_ENABLED_CUSTOM, isoptionEnable).commit();
    }

    public boolean isFingerTouchScannerOptionEnableCustomLogin() {
        return mPref.getBoolean(IS_FINGER_TOUCH_OPTION_ENABLED_CUSTOM, false);
    }

    /**
     * Defaults to false until setVersionhandling(true) is stored.
     */
    public boolean isVersionhandlingDone() {
        return mPref.getBoolean(IS_VERSION_HANDLING_DONE, false);
    }

    public void setVersionhandling(boolean isDone) {
        mPref.edit().putBoolean(IS_VERSION_HANDLING_DONE, isDone).commit();
    }

    /**
     * Same JSON-list scheme as saveReadOnlyTagList, under its own key and with commit's result
     * dropped.
     */
    public void saveWlanListname(ArrayList<String> wlanListName) {
        SharedPreferences.Editor editor = mPref.edit();
        Gson gson = new Gson();
        String json = gson.toJson(wlanListName);
        editor.putString(WLAN_LIST_NAME, json).commit();
    }

    /**
     * Returns null when nothing was saved, because the empty default string parses to null.
     */
    public ArrayList<String> getWlanNameList() {
        String responseObj = mPref.getString(WLAN_LIST_NAME, "");
        Gson gson = new Gson();
        return gson.fromJson(responseObj, ArrayList.class);
    }


    /**
     * Reads the cached dashboard JSON. An unset key, or the empty string written by
     * setDashBoardResponseDashboard(null), yields null; malformed JSON raises JsonSyntaxException,
     * which the empty catch absorbs, leaving model null.
     */
    public RMFUnleashedDashboardResponseModel getApListDashboard() {
        String responseObj = mPref.getString(AP_LIST_DASHBOARD, "");
        Gson gson = new Gson();
        RMFUnleashedDashboardResponseModel model = null;
        try {
            model = gson.fromJson(responseObj, RMFUnleashedDashboardResponseModel.class);
        } catch (JsonSyntaxException e) {


        }
        return model;
    }

    /**
     * Serialises whatever object it is given, but getApListDashboard parses the text as
     * RMFUnleashedDashboardResponseModel, so only that shape reads back with its fields. A null
     * response stores the empty string, which the getter turns into null.
     */
    public void setDashBoardResponseDashboard(Object response) //For Dashboard
    {
        SharedPreferences.Editor editor = mPref.edit();
        if (response == null) {
            editor.putString(AP_LIST_DASHBOARD, "");
            editor.commit();
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(response);
            editor.putString(AP_LIST_DASHBOARD, json);
            editor.commit();
        }
    }

    /**
     * The standard and custom-login file paths are separate keys; both return the empty string
     * when unset.
     */
    public String getEncryptFilePath() {
        return mPref.getString(ENCRYPT_FILE_PATH, "");
    }

    public void setEncryptFilePath(String filePath) {
        mPref.edit().putString(ENCRYPT_FILE_PATH, filePath).commit();
    }

    public String getEncryptFilePathCustomLogin() {
        return mPref.getString(ENCRYPT_FILE_PATH_CUSTOM_LOGIN, "");
    }

    public void setEncryptFilePathCustomLogin(String filePath) {
        mPref.edit().putString(ENCRYPT_FILE_PATH_CUSTOM_LOGIN, filePath).commit();
    }

    /**
     * Returns the empty string when unset, like most string getters here, so callers cannot tell
     * an unset value from one saved as empty.
     */
    public String getPassword() {
        return mPref.getString(PWD_TAG, "");
    }

    public void setPassword(String password) {
        mPref.edit().putString(PWD_TAG, password).commit();
    }

    public String getPasswordCustom() {
        return mPref.getString(PWD_CUSTOM_TAG, "");
    }

    public void setPasswordCustom(String password) {
        mPref.edit().putString(PWD_CUSTOM_TAG, password).commit();
    }

    /**
     * Defaults to false; the setter commits synchronously, so a read right after it sees the new
     * value.
     */
    public boolean getIsDashboardProgress() {
        return mPref.getBoolean(IS_DASHBOARD_PROGRESS, false);
    }

    public void setIsDashboardProgress(boolean isDashboardProgress) {
        mPref.edit().putBoolean(IS_DASHBOARD_PROGRESS, isDashboardProgress).commit();
    }

    /**
     * Uses the key ap_master_info, which is separate from the AP_MASTER key behind
     * getUnleashedAPMasterVersion.
     */
    public String getApMaster() {
        return mPref.getString(AP_MASTER_INFO, "");
    }

    public void setApMaster(String ap) {
        mPref.edit().putString(AP_MASTER_INFO, ap).commit();
    }

    public String getUserName() {
        return mPref.getString(USER_NAME, "");
    }

    public void setUserName(String userName) {
        mPref.edit().putString(USER_NAME, userName).commit();
    }

    /**
     * Registration flags for the standard and custom logins live under separate keys and both read
     * false until set.
     */
    public void setIsFingerRegistered(boolean isFingerRegistered) {
        mPref.edit().putBoolean(IS_FINGER_TOUCH_REGISTERED, isFingerRegistered).commit();
    }


    public void setIsFingerRegisteredCustomLogin(boolean isFingerRegistered) {
        mPref.edit().putBoolean(IS_FINGER_TOUCH_REGISTERED_CUSTOM_LOGIN, isFingerRegistered).commit();
    }

    /**
     * Returns commit's success flag; isDontAskMeAgain reads false until this stores true.
     */
    public boolean setDontAskMeAgain(boolean isDontAskMeAgain) {
        return mPref.edit().putBoolean(DONT_ASK_ME_AGAIN, isDontAskMeAgain).commit();

    }

    public boolean isDontAskMeAgain() {
        return mPref.getBoolean(DONT_ASK_ME_AGAIN, false);
    }

    /**
     * Stores the login type as a string under last_login_selected, separate from the int kept by
     * setSocialLoginType.
     */
    public boolean setLastSocialLoginType(String loginType) {
        return mPref.edit().putString(LAST_LOGIN_SELECTED, loginType).commit();

    }

    public String getLastSocialLoginType() {
        return mPref.getString(LAST_LOGIN_SELECTED, "");
    }

    /**
     * Separate from the email stored by setSocialLoginEmail; each has its own key and empty
     * default.
     */
    public boolean setLastSocialLoginEmail(String email) {
        return mPref.edit().putString(LAST_LOGIN_EMAIL, email).commit();

    }

    public String getLastSocialLoginEmail() {
        return mPref.getString(LAST_LOGIN_EMAIL, "");
    }

    public boolean isFingerRegistered() {
        return mPref.getBoolean(IS_FINGER_TOUCH_REGISTERED, false);
    }

    public boolean isFingerRegisteredCustomLogin() {
        return mPref.getBoolean(IS_FINGER_TOUCH_REGISTERED_CUSTOM_LOGIN, false);
    }

    /**
     * Defaults to false, so the alert counts as not shown until setisUpdateAlertShown(true) is
     * stored.
     */
    public boolean isUpdateAlertShown() {
        return mPref.getBoolean(IS_UPDATE_ALERT_SHOWN, false);
    }


    public boolean setisUpdateAlertShown(boolean shown) {
        return mPref.edit().putBoolean(IS_UPDATE_ALERT_SHOWN, shown).commit();
    }

    /**
     * The getter defaults to true, so a fresh install reports a first run until false is stored
     * here.
     */
    public boolean setIsFirstTimeRun(boolean isFirstTime) {
        return mPref.edit().putBoolean(FIRST_TIME_RUN, isFirstTime).commit();
    }

    public boolean isFirstTimeRun() {
        return mPref.getBoolean(FIRST_TIME_RUN, true);
    }

    /**
     * Same pattern with its own key: getPermissionFirstTime reports true until false is stored.
     */
    public boolean setPermissionFirstTime(boolean isFirstTime) {
        return mPref.edit().putBoolean(PERMISSION_FIRST_TIME_RUN, isFirstTime).commit();
    }

    public boolean getPermissionFirstTime() {
        return mPref.getBoolean(PERMISSION_FIRST_TIME_RUN, true);
    }

    /**
     * isFirstTimeRunDesc also defaults to true, independently of the plain first-run flag.
     */
    public boolean setIsFirstTimeRunDesc(boolean isFirstTime) {
        return mPref.edit().putBoolean(FIRST_TIME_RUN_DESC, isFirstTime).commit();
    }

    public boolean isFirstTimeRunDesc() {
        return mPref.getBoolean(FIRST_TIME_RUN_DESC, true);
    }

    /**
     * Opt-in is false by default, so nothing reads as opted in until true is stored here.
     */
    public boolean setUserOptedInAnalytics(boolean optedIn) {
        return mPref.edit().putBoolean(USER_OPTED_IN_ANALYTICS, optedIn).commit();
    }

    public boolean hasUserOptedInAnalytics() {
        return mPref.getBoolean(USER_OPTED_IN_ANALYTICS, false);
    }

    /**
     * Each analytics flag below has its own key and reads false until set; setting one does not
     * change the others.
     */
    public boolean setMBaasGoogleAnalytics(boolean googlerAnalytics) {
        return mPref.edit().putBoolean(MBAAS_GOOGLE_ANALYTICS, googlerAnalytics).commit();
    }

    public boolean getMBaasGoogleAnalytics() {
        return mPref.getBoolean(MBAAS_GOOGLE_ANALYTICS, false);
    }

    public boolean setMBaasTestFairyAnalytics(boolean testFairyAnalytics) {
        return mPref.edit().putBoolean(MBAAS_TESTFAIRY_ANALYTICS, testFairyAnalytics).commit();
    }

    public boolean getMBaasTestFairyAnalytics() {
        return mPref.getBoolean(MBAAS_TESTFAIRY_ANALYTICS, false);
    }

    public boolean setMBaasAnalytics(boolean analytics) {
        return mPref.edit().putBoolean(MBAAS_ANALYTICS, analytics).commit();
    }

    public boolean getMBaasAnalytics() {
        return mPref.getBoolean(MBAAS_ANALYTICS, false);
    }

    /**
     * Stored as given; getConfigureMeNetwork returns the empty string when unset.
     */
    public boolean setConfigureMeNetwork(String configuremeNetWork) {
        return mPref.edit().putString(CONFIGURE_ME_NETWORK, configuremeNetWork).commit();
    }

    public String getConfigureMeNetwork() {
        return mPref.getString(CONFIGURE_ME_NETWORK, "");
    }

    public boolean setUnleashedAPBaseUrl(String unleashedAPBaseUrl) {
        return mPref.edit().putString(UNLEASHED_AP_BASE_URL, unleashedAPBaseUrl).commit();
    }

    public String getUnleashedAPBaseUrl() {
        return mPref.getString(UNLEASHED_AP_BASE_URL, "");
    }

    /**
     * Takes a raw int that getUnleashedInstallationType uses as an index into
     * InstallType.values(), so only 0 to 2 read back without an exception; pass an InstallType's
     * getValue().
     */
    public boolean setUnleashedInstallationType(int installType) {
        return mPref.edit().putInt(UNLEASHED_INSTALLATION_TYPE, installType).commit();
    }

    /**
     * Indexes values() with the stored int, which works because each InstallType value equals its
     * declaration position (TYPICAL 0, GATEWAY 1, MANAGE 2). Unset falls back to MANAGE's 2,
     * giving MANAGE; a stored 3 would throw ArrayIndexOutOfBoundsException.
     */
    public InstallType getUnleashedInstallationType() {
        return InstallType.values()[mPref.getInt(UNLEASHED_INSTALLATION_TYPE, InstallType.MANAGE.getValue())];
    }

    /**
     * The static network values (master IP, netmask, gateway, DNS, starting IP, range) are stored
     * as raw strings with no format check; each getter returns the empty string when unset.
     */
    public boolean setMasterIpValue(String ipAddress) {
        return mPref.edit().putString(STATIC_MASTER_IP, ipAddress).commit();
    }

    /**
     * Mesh status is a string, not a boolean, and reads as the empty string until set.
     */
    public String getMeshEnableStatus() {
        return mPref.getString(MESH_ENABLE_STATUS, "");
    }

    public boolean setMeshEnableStatus(String status) {
        return mPref.edit().putString(MESH_ENABLE_STATUS, status).commit();
    }

    public String getMasterIpValue() {
        return mPref.getString(STATIC_MASTER_IP, "");
    }

    public boolean setNetMaskValue(String ipAddress) {
        return mPref.edit().putString(NET_MASK_VALUE, ipAddress).commit();
    }

    public String getNetMaskValue() {
        return mPref.getString(NET_MASK_VALUE, "");
    }

    public boolean setGatewayValue(String ipAddress) {
        return mPref.edit().putString(Gateway_VALUE, ipAddress).commit();
    }

    public String getGatewayValue() {
        return mPref.getString(Gateway_VALUE, "");
    }

    public boolean setDNSValue(String ipAddress) {
        return mPref.edit().putString(DNS_VALUE, ipAddress).commit();
    }

    public String getDNSValue() {
        return mPref.getString(DNS_VALUE, "");
    }

    public boolean setStartingIPValue(String ipAddress) {
        return mPref.edit().putString(STARTING_IP, ipAddress).commit();
    }

    public String getStartingIpValue() {
        return mPref.getString(STARTING_IP, "");
    }

    public boolean setRange(String value) {
        return mPref.edit().putString(RANGE, value).commit();
    }

    public String getRange() {
        return mPref.getString(RANGE, "");
    }

    /**
     * DHCP server flag defaults to false.
     */
    public boolean setISDHCPServerEnabled(boolean value) {
        return mPref.edit().putBoolean(DHCP_SERVER, value).commit();
    }

    public boolean getISDHCPServerEnabled() {
        return mPref.getBoolean(DHCP_SERVER, false);
    }

    /**
     * Writes under the key "static" (STATIC_ENABLED); getAutomaticEnabled reads the same key and
     * defaults to true, so automatic mode is on until false is stored.
     */
    public boolean setAutomaticEnabled(boolean isdhcpenabled) {
        return mPref.edit().putBoolean(STATIC_ENABLED, isdhcpenabled).commit();
    }

    public boolean getAutomaticEnabled() {
        return mPref.getBoolean(STATIC_ENABLED, true);
    }

    /**
     * The automatic-mode network values use their own keys, so they coexist with the static values
     * above rather than replacing them.
     */
    public boolean setAutomaticMasterIP(String Ip) {
        return mPref.edit().putString(AUTOMATIC_IP, Ip).commit();
    }

    public String getAutomaticMasterIP() {
        return mPref.getString(AUTOMATIC_IP, "");
    }

    public boolean setAutomaticNetmask(String Ip) {
        return mPref.edit().putString(AUTOMATIC_NETMASK, Ip).commit();
    }

    public String getAutomaticNetmask() {
        return mPref.getString(AUTOMATIC_NETMASK, "");
    }

    public boolean setAutomaticGatewayIP(String Ip) {
        return mPref.edit().putString(AUTOMATIC_GATEWAY, Ip).commit();
    }

    /**
     * Token string is empty until setFCMToken stores one.
     */
    public String getFCMToken() {
        return mPref.getString(FCM_TOKEN, "");
    }

    public boolean setFCMToken(String token) {
        return mPref.edit().putString(FCM_TOKEN, token).commit();
    }

    public String getAutomaticGatewayIP() {
        return mPref.getString(AUTOMATIC_GATEWAY, "");
    }

    public boolean setAutomaticDNS(String Ip) {
        return mPref.edit().putString(AUTOMATIC_DNS, Ip).commit();
    }

    public String getAutomaticDNS() {
        return mPref.getString(AUTOMATIC_DNS, "");
    }

    /**
     * Stores the raw int; the getter returns it as an int and does not map it back to a
     * CarosoleSelection.
     */
    public boolean setUnleashedCarosoleType(int carosoleType) {
        return mPref.edit().putInt(UNLEASHED_CAROSOLE_SELECTION, carosoleType).commit();
    }

    /**
     * @return get the type for Related carosole type for AP's and clients.
     */
    public int getUnleashedCarosoleType() {
        // Defaults to WLAN's value 1 rather than to the first declared constant, since
        // CarosoleSelection values do not follow declaration order (AP is 0).
        return mPref.getInt(UNLEASHED_CAROSOLE_SELECTION, CarosoleSelection.WLAN.getValue());
    }

    /**
     * getFirstTimeLoad defaults to true; this key is separate from FIRST_TIME_RUN and
     * ONE_TIME_LOAD.
     */
    public boolean setFirstTimeLoad(boolean isFirstTimeLoad) {
        return mPref.edit().putBoolean(UNLEASHED_FIRST_TIME_LOAD, isFirstTimeLoad).commit();
    }

    public boolean getFirstTimeLoad() {
        return mPref.getBoolean(UNLEASHED_FIRST_TIME_LOAD, true);
    }

    public boolean setAPModelNumber(String apModelNumber) {
        return mPref.edit().putString(AP_MODEL_NUMBER, apModelNumber).commit();
    }

    public String getAPModelNumber() {
        return mPref.getString(AP_MODEL_NUMBER, "");
    }

    public String getAnnounceMentTopic() {
        return mPref.getString(ANNOUNCEMENT_TOPIC, "arn:aws:sns:us-west-2:000000000000:AnnouncementProduction");
    }
    /**
     * A stored topic replaces the built-in default that getAnnounceMentTopic returns when the key
     * is unset.
     */
    public boolean setAnnounceMentTopic(String topic) {
        return mPref.edit().putString(ANNOUNCEMENT_TOPIC, topic).commit();
    }

    /**
     * The version setters each use their own key: AP version, current AP version, master version
     * and newer version do not overwrite one another.
     */
    public boolean setAPVersionNumber(String apVersionNumber) {
        return mPref.edit().putString(AP_VERSION_NUM, apVersionNumber).commit();
    }

    public String getAPVersionNumber() {
        return mPref.getString(AP_VERSION_NUM, "");
    }



    /**
     * Stores a version string under the key isAP2006Above; the value is a string and
     * getCurrentAPVersion returns it unchanged or the empty string.
     */
    public boolean setCurrentAPVersion(String apVersionNumber) {
        return mPref.edit().putString(CURRENT_AP_VERSION,apVersionNumber).commit();
    }

    public String getCurrentAPVersion() {
        return mPref.getString(CURRENT_AP_VERSION, "");
    }

    public boolean setCustomidloginEmail(String email) {
        return mPref.edit().putString(EMAIL_CUSTOM_ID, email).commit();
    }

    public String getCustomidloginEmail() {
        return mPref.getString(EMAIL_CUSTOM_ID, "");
    }

    public String getUnleashedAPMasterVersion() {
        return mPref.getString(AP_MASTER, "");
    }

    public void setUnleashedAPMasterVersion(String version) {
        mPref.edit().putString(AP_MASTER, version).commit();
    }

    public boolean setAPNewerVersionNumber(String apVersionNumber) {
        return mPref.edit().putString(AP_NEWER_VERSION_NUM, apVersionNumber).commit();
    }

    public String getAPNewerVersionNumber() {
        return mPref.getString(AP_NEWER_VERSION_NUM, "");
    }

    /**
     * isPremiumLoginInitiated reads false until true is stored here.
     */
    public boolean setIsPremiumUserInitiated(boolean isEnable) {
        return mPref.edit().putBoolean(IS_PREMIUM_USER, isEnable).commit();
    }

    public boolean isPremiumLoginInitiated() {
        return mPref.getBoolean(IS_PREMIUM_USER, false);

    }

    /**
     * isNewVersionAlertFlagEnabled reads false until this stores true.
     */
    public boolean setNewVersionAlertFlagEnabled(boolean isEnable) {
        return mPref.edit().putBoolean(AP_NEWER_VERSION_FLAG, isEnable).commit();
    }

    public boolean isNewVersionAlertFlagEnabled() {
        return mPref.getBoolean(AP_NEWER_VERSION_FLAG, false);
    }

    /**
     * Null or empty input returns false and writes nothing, so any previously stored set stays.
     * Duplicates collapse in the HashSet and the list's order is not kept.
     */
    public boolean setSupportedaps(List<String> supportedaps) {
        if (supportedaps != null && supportedaps.size() > 0) {
            Set<String> tasksSet = new HashSet<>(supportedaps);
            return mPref.edit().putStringSet(SUPPORTED_AP, tasksSet).commit();
        }
        return false;
    }

    /**
     * Copies the stored set into a new ArrayList, so callers may change the result without
     * touching the set that getStringSet returned; order follows set iteration, and an unset key
     * gives an empty list.
     */
    public List<String> getSupportedaps() {
        Set<String> tasksSet = mPref.getStringSet(SUPPORTED_AP, new HashSet<String>());
        return new ArrayList<>(tasksSet);
    }

    public String getLatestappver() {
        return mPref.getString(LATEST_APP_VER, "");
    }

    public boolean setLatestappver(String latestappver) {
        return mPref.edit().putString(LATEST_APP_VER, latestappver).commit();
    }

    /**
     * Same rules as setSupportedaps under its own key: null or empty input returns false and keeps
     * the earlier set.
     */
    public boolean setLatestappsupportedaps(List<String> latestappsupportedaps) {
        if (latestappsupportedaps != null && latestappsupportedaps.size() > 0) {
            Set<String> tasksSet = new HashSet<>(latestappsupportedaps);
            return mPref.edit().putStringSet(LATEST_SUP_VER, tasksSet).commit();
        }
        return false;
    }

    /**
     * Returns an empty list when unset and a fresh copy otherwise, in set iteration order.
     */
    public List<String> getLatestappsupportedaps() {
        Set<String> tasksSet = mPref.getStringSet(LATEST_SUP_VER, new HashSet<String>());
        return new ArrayList<>(tasksSet);
    }

    /**
     * Uses apply: the in-memory value changes at once and the disk write runs in the background,
     * so no success flag is available. Null writes the empty string, which getCustomSignInData
     * maps back to null.
     */
    public void saveCustomSignInData(Object response) {
        SharedPreferences sp = mPref;
        SharedPreferences.Editor editor = sp.edit();

        if (response == null) {
            editor.putString(CUSTOM_SIGN_IN_DATA, "");
            editor.apply();
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(response);
            editor.putString(CUSTOM_SIGN_IN_DATA, json);
            editor.apply();
        }
    }

    /**
     * An unset key yields the empty default and returns null before contains is reached; otherwise
     * the JSON is parsed as ProfileInfo, and malformed text throws JsonSyntaxException because
     * nothing here catches it.
     */
    public ProfileInfo getCustomSignInData() {
        SharedPreferences sp = mPref;
        String responseObj = sp.getString(CUSTOM_SIGN_IN_DATA, "");
        if (responseObj != null && responseObj.equals("")) {
            return null;
        }
        if (sp.contains(CUSTOM_SIGN_IN_DATA)) {
            Gson gson = new Gson();
            return gson.fromJson(responseObj, ProfileInfo.class);
        } else {
            return null;
        }

    }

    /**
     * Same apply-based scheme as saveCustomSignInData; a null response stores the empty string.
     */
    public void saveGoogleSignInData(Object response) {
        SharedPreferences sp = mPref;
        SharedPreferences.Editor editor = sp.edit();

        if (response == null) {
            editor.putString(GOOGLE_SIGN_IN, "");
            editor.apply();
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(response);
            editor.putString(GOOGLE_SIGN_IN, json);
            editor.apply();
        }
    }

    /**
     * Returns null for an unset key or the empty string, else parses the stored JSON as
     * ProfileInfo.
     */
    public ProfileInfo getGoogleSignInData() {
        SharedPreferences sp = mPref;
        String responseObj = sp.getString(GOOGLE_SIGN_IN, "");
        if (responseObj != null && responseObj.equals("")) {
            return null;
        }
        if (sp != null && sp.contains(GOOGLE_SIGN_IN)) {
            Gson gson = new Gson();
            return gson.fromJson(responseObj, ProfileInfo.class);
        } else {
            return null;
        }

    }

    /**
     * Same null-to-empty-string rule as the other sign-in savers, written with apply.
     */
    public void saveFacebookSignInData(Object response) {
        SharedPreferences sp = mPref;
        SharedPreferences.Editor editor = sp.edit();

        if (response == null) {
            editor.putString(FACEBOOK_SIGN_IN, "");
            editor.apply();
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(response);
            editor.putString(FACEBOOK_SIGN_IN, json);
            editor.apply();
        }
    }

    /**
     * Serialises any object, but getCurrentRemoteObject parses it as RemoteNetwork, so only that
     * shape reads back with its fields.
     */
    public void saveCurrentRemoteObject(Object response) {
        SharedPreferences sp = mPref;
        SharedPreferences.Editor editor = sp.edit();

        if (response == null) {
            editor.putString(REMOTE_OBJECT_DATA, "");
            editor.apply();
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(response);
            editor.putString(REMOTE_OBJECT_DATA, json);
            editor.apply();
        }
    }

    /**
     * Null stores the empty string; getGuestTemplete parses non-empty text as
     * RMFUnleashedGuestWlanServiceModel.
     */
    public void saveGuestTemplete(Object temepleteResponse) {
        SharedPreferences sp = mPref;
        SharedPreferences.Editor editor = sp.edit();

        if (temepleteResponse == null) {
            editor.putString(GUEST_TEMPLETE, "");
            editor.apply();
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(temepleteResponse);
            editor.putString(GUEST_TEMPLETE, json);
            editor.apply();
        }
    }

    /**
     * Returns null for an unset or empty entry; malformed JSON is not caught and throws
     * JsonSyntaxException.
     */
    public RMFUnleashedGuestWlanServiceModel getGuestTemplete() {
        SharedPreferences sp = mPref;
        String temleteReponse = sp.getString(GUEST_TEMPLETE, "");
        if (temleteReponse != null && temleteReponse.equals("")) {
            return null;
        }
        if (sp != null && sp.contains(GUEST_TEMPLETE)) {
            Gson gson = new Gson();
            return gson.fromJson(temleteReponse, RMFUnleashedGuestWlanServiceModel.class);
        } else {
            return null;
        }

    }

    /**
     * Same scheme as saveGuestTemplete, under its own key; the getter reads it as
     * RMFUnleashedWlanSvcModel.
     */
    public void saveWlanSvcTemplete(Object temepleteResponse) {
        SharedPreferences sp = mPref;
        SharedPreferences.Editor editor = sp.edit();

        if (temepleteResponse == null) {
            editor.putString(WLAN_SVC_TEMPLETE, "");
            editor.apply();
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(temepleteResponse);
            editor.putString(WLAN_SVC_TEMPLETE, json);
            editor.apply();
        }
    }

    /**
     * Null when the entry is unset or empty; otherwise the parsed model.
     */
    public RMFUnleashedWlanSvcModel getWlanSvcTemplete() {
        SharedPreferences sp = mPref;
        String temleteReponse = sp.getString(WLAN_SVC_TEMPLETE, "");
        if (temleteReponse != null && temleteReponse.equals("")) {
            return null;
        }
        if (sp != null && sp.contains(WLAN_SVC_TEMPLETE)) {
            Gson gson = new Gson();
            return gson.fromJson(temleteReponse, RMFUnleashedWlanSvcModel.class);
        } else {
            return null;
        }

    }

    /**
     * Null when nothing or the empty string is stored; otherwise the JSON parsed as RemoteNetwork.
     */
    public RemoteNetwork getCurrentRemoteObject() {
        SharedPreferences sp = mPref;
        String responseObj = sp.getString(REMOTE_OBJECT_DATA, "");
        if (responseObj != null && responseObj.equals("")) {
            return null;
        }
        if (sp != null && sp.contains(REMOTE_OBJECT_DATA)) {
            Gson gson = new Gson();
            return gson.fromJson(responseObj, RemoteNetwork.class);
        } else {
            return null;
        }

    }

    /**
     * Null for an unset or empty entry; otherwise ProfileInfo parsed from the stored JSON.
     */
    public ProfileInfo getFacebookSignInData() {
        SharedPreferences sp = mPref;
        String responseObj = sp.getString(FACEBOOK_SIGN_IN, "");
        if (responseObj != null && responseObj.equals("")) {
            return null;
        }
        if (sp.contains(FACEBOOK_SIGN_IN)) {
            Gson gson = new Gson();
            return gson.fromJson(responseObj, ProfileInfo.class);
        } else {
            return null;
        }

    }

    /**
     * Stored as a JSON array with commit, but the success flag is dropped.
     */
    public void saveFavouriteList(List<String> list) {
        SharedPreferences.Editor editor = mPref.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(ONLINE_FAV_LIST, json).commit();
    }

    /**
     * Null when nothing was saved; elements are rebuilt with the raw ArrayList class.
     */
    public List<String> getFavouriteList() {
        String responseObj = mPref.getString(ONLINE_FAV_LIST, "");
        Gson gson = new Gson();
        return gson.fromJson(responseObj, ArrayList.class);
    }


    /**
     * getSocialLoginType returns 0 when no type was stored.
     */
    public boolean setSocialLoginType(int loginType) {
        return mPref.edit().putInt(SOCIAL_LOGIN_TYPE, loginType).commit();
    }

    public int getSocialLoginType() {
        return mPref.getInt(SOCIAL_LOGIN_TYPE, 0);
    }


    public boolean setSocialLoginEmail(String email) {
        return mPref.edit().putString(SOCIAL_LOGIN_EMAIL, email).commit();
    }

    public String getSocialLoginEmail() {
        return mPref.getString(SOCIAL_LOGIN_EMAIL, "");
    }

    public boolean setDeviceChannelName(String channelName) {
        return mPref.edit().putString(DEVICE_CHANNEL_NAME, channelName).commit();
    }


    public String getDeviceChannelName() {
        return mPref.getString(DEVICE_CHANNEL_NAME, "");
    }

    public boolean setIsPendingInvitations(boolean isPendingInvitations) {
        return mPref.edit().putBoolean(IS_PENDING_INVITATIONS, isPendingInvitations).commit();
    }

    /**
     * Uses the caller's channel name itself as the key, so it shares the file's key space with the
     * fixed constants; a name equal to a key holding a non-int value makes getInt throw
     * ClassCastException. Returns 0 for a name never written.
     */
    public int getBadgeCount(String channelName) {
        return mPref.getInt(channelName, 0);
    }

    /**
     * Writes under the given channel name; a name equal to a fixed constant overwrites that entry.
     */
    public boolean setBadgeCount(String channelName, int badgeCount) {
        return mPref.edit().putInt(channelName, badgeCount).commit();
    }

    /**
     * App-icon count lives under the fixed BadgeCount key, separate from the per-channel counts,
     * and defaults to 0.
     */
    public int getBadgeCountForAppIcon() {
        return mPref.getInt(BADGE_COUNT, 0);
    }

    public boolean setBadgeCountForAppIcon(int badgeCount) {
        return mPref.edit().putInt(BADGE_COUNT, badgeCount).commit();
    }

    /**
     * isNotificationStatusEnabled reads false until true is stored.
     */
    public boolean setNotificationStatus(boolean status) {
        return mPref.edit().putBoolean(NOTIFICATION_STATUS, status).commit();
    }

    public boolean isNotificationStatusEnabled() {
        return mPref.getBoolean(NOTIFICATION_STATUS, false);
    }

    public boolean isPendingInvitations() {
        return mPref.getBoolean(IS_PENDING_INVITATIONS, false);
    }

    public void saveXcsrfToken(String token) {
        mPref.edit().putString(X_CSRF_TOKEN, token).commit();
    }

    /**
     * Returns null, not the empty string, when no token was saved, so callers must test for null.
     */
    public String getXcsrfToken() {
        return mPref.getString(X_CSRF_TOKEN, null);
    }

    public boolean setViaSocialLogin(boolean viaSocialLogin) {
        return mPref.edit().putBoolean(IS_VIA_SOCIAL_LOGIN, viaSocialLogin).commit();
    }

    public boolean isViaSocialLogin() {
        return mPref.getBoolean(IS_VIA_SOCIAL_LOGIN, false);
    }

    /**
     * Commits the flag and returns the success result; the paired getter reads false until it is
     * set.
     */
    public boolean setLennarLogin(boolean isLennarLogin) {
        return mPref.edit().putBoolean(IS_LENNAR_LOGIN, isLennarLogin).commit();
    }

    public boolean isLennarLogin() {
        return mPref.getBoolean(IS_LENNAR_LOGIN, false);
    }


    /**
     * The plain and settings variants use separate keys, so saving one channel name does not
     * change the other.
     */
    public String getPreviousApChannelName() {
        return mPref.getString(CHANNEL_NAME, "");
    }

    public void SetPreviousApChannelName(String channelName) {
        mPref.edit().putString(CHANNEL_NAME, channelName).commit();
    }

    public String getPreviousSettingApChannelName() {
        return mPref.getString(SETTING_CHANNEL_NAME, "");
    }

    public void setPreviousSettingApChannelName(String channelName) {
        mPref.edit().putString(SETTING_CHANNEL_NAME, channelName).commit();
    }
    /**
     * isSkip reads false until true is stored.
     */
    public boolean setSkip(boolean isSkip) {
        return mPref.edit().putBoolean(SKIP, isSkip).commit();
    }

    public boolean isSkip() {
        return mPref.getBoolean(SKIP, false);
    }

    /**
     * Stores whatever boolean it is given; isShowMeHow reads false until set.
     */
    public boolean setShowMeHow(boolean stopShowingInformatio) {
        return mPref.edit().putBoolean(SHOW_ME_HOW, stopShowingInformatio).commit();
    }

    public boolean isShowMeHow() {
        return mPref.getBoolean(SHOW_ME_HOW, false);
    }

    /**
     * Calendar data is kept as one opaque string; getLastSaveCalData returns it unchanged or the
     * empty string.
     */
    public void setLastSaveCalData(String schedulerData) {
        mPref.edit().putString(CALLENDER_DATA, schedulerData).commit();
    }

    public String  getLastSaveCalData() {
        return mPref.getString(CALLENDER_DATA, "");
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed for
     * putBoolean.
     */
    public boolean setFirstTimeOverlay(Boolean value) {
        return mPref.edit().putBoolean(FIRST_TIME_OVERLAY, value).commit();
    }

    public boolean getFirstTimeOverlay() {
        return mPref.getBoolean(FIRST_TIME_OVERLAY,false);
    }

    /**
     * Boxed Boolean parameter as well; null would throw on unboxing. The getter defaults to false.
     */
    public boolean setFirstTimeGuestPasswordOverlay(Boolean value) {
        return mPref.edit().putBoolean(FIRST_TIME_GUEST_PWD_OVERLAY, value).commit();
    }

    public boolean getFirstTimeGuestPasswordOverlay() {
        return mPref.getBoolean(FIRST_TIME_GUEST_PWD_OVERLAY,false);
    }

    public boolean getFirstTimeGuestServiceOverlay() {
        return mPref.getBoolean(FIRST_TIME_GUEST_SERVICE_OVERLAY,false);
    }

    /**
     * Same boxed-Boolean rule as the other overlay setters.
     */
    public boolean setFirstTimeGuestServiceOverlay(Boolean value) {
        return mPref.edit().putBoolean(FIRST_TIME_GUEST_SERVICE_OVERLAY, value).commit();
    }

    /**
     * Returns null when unset, unlike most string getters here, so a null check is needed.
     */
    public String getAPSystemVersion() {
        return mPref.getString(AP_SYSTEM_VERSION, null);
    }

    public boolean setAPSystemVersiom(String version) {
        return mPref.edit().putString(AP_SYSTEM_VERSION, version).commit();
    }

    /**
     * Defaults to false until setFindUpdatesExecuted(true) is committed.
     */
    public boolean isFindUpdatesExecuted() {
        return mPref.getBoolean(IS_FIND_UPDATES_EXECUTED, false);
    }

    public void setFindUpdatesExecuted(boolean isExecuted) {
        mPref.edit().putBoolean(IS_FIND_UPDATES_EXECUTED, isExecuted).commit();
    }

    public String getVoiceSDK() {
        return mPref.getString(VOICE_SDK_TYPE, "");
    }

    public void setVoiceSDK(String voiceSDk) {
        mPref.edit().putString(VOICE_SDK_TYPE, voiceSDk).commit();
    }

    /**
     * Defaults to true, so templates count as required until false is stored.
     */
    public boolean isTemplateRequired() {
        return mPref.getBoolean(IS_TEMPLATE_REQUIRED, true);
    }

    public void setIsTemplateRequired(boolean isTemplateRequired) {
        mPref.edit().putBoolean(IS_TEMPLATE_REQUIRED, isTemplateRequired).commit();
    }

    /**
     * Video gateway and standard are plain strings with empty defaults and separate keys.
     */
    public String getVideoGateway() {
        return mPref.getString(VIDEO_GATEWAY, "");
    }
    public void SetVideoGateway(String videoGateway) {
        mPref.edit().putString(VIDEO_GATEWAY, videoGateway).commit();
    }

    public String getVideoStandard() {
        return mPref.getString(VIDEO_STANDARD, "");
    }
    public void SetVideoStandard(String videoStandard) {
        mPref.edit().putString(VIDEO_STANDARD, videoStandard).commit();
    }

    /**
     * isDontShowAgain reads false until true is stored; this key is separate from
     * DONT_ASK_ME_AGAIN.
     */
    public boolean setDontShowAgain(boolean value) {
        return mPref.edit().putBoolean(DONTSHOWAGAIN, value).commit();
    }

    public boolean isDontShowAgain() {
        return mPref.getBoolean(DONTSHOWAGAIN, false);
    }


    /**
     * Stored as a long; getLaunchCount returns 0 before the first save, and nothing here
     * increments it.
     */
    public boolean setLaunchCount(long count) {
        return mPref.edit().putLong(LAUNCHCOUNT, count).commit();
    }

    public long getLaunchCount() {
        return mPref.getLong(LAUNCHCOUNT, 0);
    }

    /**
     * The timestamp is stored as given; getDateFirstlaunch returns 0 when none was saved.
     */
    public boolean setDateFirstlaunch(long timestamp) {
        return mPref.edit().putLong(DATEFIRSTLAUNCH, timestamp).commit();
    }

    public long getDateFirstlaunch() {
        return mPref.getLong(DATEFIRSTLAUNCH, 0);
    }

    /**
     * Mesh name and passphrase are plain strings under separate keys, each empty when unset.
     */
    public boolean setMeshName(String name) {
        return mPref.edit().putString(MESH_NAME, name).commit();
    }

    public String getMeshName() {
        return mPref.getString(MESH_NAME, "");
    }

    public boolean setMeshPassphrase(String passphrase) {
        return mPref.edit().putString(MESH_PASSPHRASE, passphrase).commit();
    }

    public String getMeshPassphrase() {
        return mPref.getString(MESH_PASSPHRASE, "");
    }


    /**
     * Stores a string under the key iszerotouch; getZeroTouch returns it unchanged or the empty
     * string.
     */
    public boolean setZeroTouchEnabled(String zeroTouch) {
        return mPref.edit().putString(IS_ZERO_TOUCH, zeroTouch).commit();
    }

    public String getZeroTouch() {
        return mPref.getString(IS_ZERO_TOUCH, "");
    }

    /**
     * getSystemName returns the empty string when no name was stored.
     */
    public boolean setSystemName(String name) {
        return mPref.edit().putString(SYSTEM_NAME,name).commit();
    }

    public String getSystemName() {
        return mPref.getString(SYSTEM_NAME, "");
    }

    /**
     * The three string pairs that follow share the same commit and empty-default pattern, each
     * under its own key.
     */
    public boolean setLennarCompanyName(String name) {
        return mPref.edit().putString(LENNAR_COMAPNY_NAME,name).commit();
    }

    public String getLennarCompanyName() {
        return mPref.getString(LENNAR_COMAPNY_NAME, "");
    }



    public boolean setLennarEmail(String email) {
        return mPref.edit().putString(LENNAR_EMAIL, email).commit();
    }

    public String getLennarEmail() {
        return mPref.getString(LENNAR_EMAIL, "");
    }

    public boolean setLennarCustomerEmail(String email) {
        return mPref.edit().putString(LENNAR_CUSTOMER_EMAIL, email).commit();
    }

    public String getLennarCustomerEmail() {
        return mPref.getString(LENNAR_CUSTOMER_EMAIL, "");
    }

    //annoucementtype
    public String getAnnoucementType() {
        // Announcement type, ID, timestamp and message are four independent keys; no method writes
        // them together, so a reader can see old and new values mixed if one setter's commit
        // fails.
        return mPref.getString(ANNOUCEMENT_TYPE, "");
    }

    public boolean setAnnoucementType(String annoucment) {
        return mPref.edit().putString(ANNOUCEMENT_TYPE, annoucment).commit();

    }


    public String getAnnoucementID() {
        return mPref.getString(ANNOUCEMENT_ID, "");
    }

    public boolean setAnnoucementID(String annoucment) {
        return mPref.edit().putString(ANNOUCEMENT_ID, annoucment).commit();

    }

    public String getAnnoucementTimeStamp() {
        return mPref.getString(ANNOUCEMENT_TIMESTAMP, "");
    }

    public boolean setAnnoucementTimeStamp(String annoucment) {
        return mPref.edit().putString(ANNOUCEMENT_TIMESTAMP, annoucment).commit();

    }


    public String getAnnoucementMessage() {
        return mPref.getString(ANNOUNCEMENT_MESSAGE, "");
    }

    public boolean setAnnoucementMessage(String annoucment) {
        return mPref.edit().putString(ANNOUNCEMENT_MESSAGE, annoucment).commit();

    }

    /**
     * Defaults to false until the alert is recorded as shown.
     */
    public boolean getGetVersionAllSupportedAlertShown() {
        return mPref.getBoolean(GET_VERSION_PRE_LOGIN_ALL_SUPPORTED, false);
    }

    public boolean setGetVersionAllSupportedAlertShown(boolean shown) {
        return mPref.edit().putBoolean(GET_VERSION_PRE_LOGIN_ALL_SUPPORTED, shown).commit();
    }

    /**
     * getAnnouncementCount returns 0 when no count was stored.
     */
    public boolean setAnnouncementCount(int count) {
        return mPref.edit().putInt(ANNOUNCEMENTS_COUNT, count).commit();
    }

    public int getAnnouncementCount() {
        return mPref.getInt(ANNOUNCEMENTS_COUNT, 0);
    }

    /**
     * getDashLoaded defaults to false; this key is separate from IS_DASHBOARD_PROGRESS.
     */
    public boolean getDashLoaded() {
        return mPref.getBoolean(DASH_LOADED, false);
    }

    public boolean setDashLoaded(boolean loaded) {
        return mPref.edit().putBoolean(DASH_LOADED, loaded).commit();
    }

    /**
     * Empty string when no refresh token was stored.
     */
    public String getRefreshToken() {
        return mPref.getString(REFRESH_TOKEN, "");
    }

    public void setRefreshTOken(String refreshToken) {
         mPref.edit().putString(REFRESH_TOKEN, refreshToken).commit();
    }
    /**
     * Empty string until setDeviceID stores an ID.
     */
    public String getDeviceID() {
        return mPref.getString(DEVICE_ID, "");
    }

    public void setDeviceID(String deviceId) {
         mPref.edit().putString(DEVICE_ID, deviceId).commit();
    }

    /**
     * Defaults to false until setPortingFav2007(true) is committed.
     */
    public boolean getPortingFav2007() {
        return mPref.getBoolean(PORTING_FAV_200_7, false);
    }

    public void setPortingFav2007(boolean ported) {
        mPref.edit().putBoolean(PORTING_FAV_200_7, ported).commit();
    }

    /**
     * Both key strings are stored as plain text entries with empty defaults, each under its own
     * key.
     */
    public void setSecretKey(String secretKey) {
         mPref.edit().putString(SECRET_KEY, secretKey).commit();
    }

    public String getSecretKey() {
        return mPref.getString(SECRET_KEY, "");
    }
    public void setSecretAccessKey(String secretAccessKey) {
         mPref.edit().putString(SECRET_ACCESS_KEY, secretAccessKey).commit();
    }

    public String getSecretAccessKey() {
        return mPref.getString(SECRET_ACCESS_KEY, "");
    }

    /**
     * The caller supplies the key, used as-is; each key keeps its own time as a long.
     */
    public void setLastUnleashStatsSynTime(String key, long time) {
        mPref.edit().putLong(key, time).commit();
    }

    /**
     * Returns 0 for a key never written, so callers see no earlier sync for it.
     */
    public long getLastUnleashStatsSyncTime(String key) {
        return mPref.getLong(key, 0);
    }

    /**
     * Appends "channel" to the given name to build the key: "AP1" is stored under "AP1channel".
     * The getter must receive the same name to find it.
     */
    public void saveOfflineVersion(String channelPlusName, String versions) {
        mPref.edit().putString(channelPlusName + "channel", versions).commit();
    }

    /**
     * Builds the same suffixed key as saveOfflineVersion and returns the empty string if nothing
     * was saved under it.
     */
    public String getSavedOfflineVersion(String channelPlusName) {
        return mPref.getString(channelPlusName + "channel", "");
    }

    /*
    * Enum for Unleashed Installation type
     */
    public enum InstallType {
        /**
         * Each value equals its position in declaration order, which getUnleashedInstallationType
         * relies on when it indexes values(); reordering or renumbering the constants changes how
         * stored ints read back.
         */
        TYPICAL(0), GATEWAY(1), MANAGE(2);
        /**
         * Int written by setUnleashedInstallationType callers and used as the default index for
         * MANAGE.
         */
        private final int value;

        private InstallType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /*
    * Enum for flag test carosole selection.
     */
    public enum CarosoleSelection {
        /**
         * Values do not follow declaration order (WLAN is 1 but declared first, AP is 0), so
         * values()[n] would not match getValue; the carousel getter therefore returns the raw int.
         */
        WLAN(1), AP(0), CLIENT(2),SWITCH(3);
        /**
         * Int saved by setUnleashedCarosoleType callers; WLAN's value is the getter's default.
         */
        private final int value;

        private CarosoleSelection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
