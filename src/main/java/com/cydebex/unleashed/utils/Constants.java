package com.cydebex.unleashed.utils;

import android.os.Environment;

import com.cydebex.rmf.utils.RMFConstants;

/**
 * Values shared by the screens: social login names, request and result codes, file paths of the
 * speed test, announcement types and analytics texts.
 */
public class Constants {

    /**
     * Social login platforms, as stored for the last login and shown in messages.
     */
    public static final String GOOGLE = "Google";
    public static final String FACEBOOK = "Facebook";
    public static final String TWITTER = "Twitter";
    public static final String CUSTOM_LOGIN = "Custom";
    public static final String GMAIL = "Gmail";

    /**
     * Analytics category and actions of a completed social login.
     */
    public static final String SOCIAL_ID = "SOCIAL_ID";
    public static final String GOOGLE_ID_SOCIAL = "GOOGLE_ID";
    public static final String FACEBOOK_ID_SOCIAL = "FACEBOOK_ID";
    public static final String TWITTER_ID_SOCIAL = "TWITTER_ID";
    public static final String CUSTOM_ID_SOCIAL = "CUSTOM_ID";

    /**
     * startActivityForResult request codes; each screen tells them apart in onActivityResult.
     */
    public static final int DASHBOARD_AP_DETAIL_REQUEST = 3001;
    public static final int DASHBOARD_CLIENT_DETAIL_REQUEST = 3002;
    public static final int DASHBOARD_WLAN_DETAIL_REQUEST = 3003;
    public static final int DASHBOARD_SWITCH_DETAIL_REQUEST = 3004;
    public static final int DASHBOARD_AP_GROUP_DETAIL_REQUEST = 3005;
    public static final int DASHBOARD_CREATE_AP_GROUP_REQUEST = 3006;
    public static final int DASHBOARD_TO_NOTIFICATION_REQUEST = 3007;
    public static final int EDIT_AP_GROUP_DETAIL_REQUEST = 3008;
    public static final int CLIENT_LIST_CLIENT_DETAIL_REQUEST = 3009;
    public static final int WLAN_EDIT_REQUEST = 3010;
    public static final int WLAN_TO_CLIENT_REQUEST = 3011;

    /**
     * AP detail opens the AP editor with AP_EDIT_REQUEST; the editor answers with a changed AP or
     * a removed one.
     */
    public static final int AP_EDIT_REQUEST = 1005;
    public static final int AP_DETAIL_RESULT_CODE = 2;
    public static final int AP_REMOVED_RESULT_CODE = 3;

    /**
     * Speed test files; the folder is made with mkdir, so it is one level under external storage.
     */
    public static final String DATA_DIR_PATH = Environment.getExternalStorageDirectory().getPath() + "/Unleashed";
    public static final String LOGGER_FILE_PATH = DATA_DIR_PATH + "/speedflex_log.txt";
    public static final String READINGS_FILE_PATH = DATA_DIR_PATH + "/readings.txt";
    public static final String ERRORS_FILE_PATH = DATA_DIR_PATH + "/errors.txt";
    /**
     * Formatted with the time (HH_mm_ss) and the date (MMddyyyy) of the test.
     */
    public static final String OUTPUT_FILE_PATH = DATA_DIR_PATH + "/output_%s_%s.txt";

    /**
     * Announcement types.
     */
    public static final String ANNOUNCEMENTS_GENERAL = "general";
    public static final String SURVEY = "survey";
    public static final String VIDEO = "video";
    public static final String UPGRADE = "upgrade";
    public static final String HYPERLINK = "hyperlink";

    public static final String APP_PNAME = "com.cydebex.unleashed";

    /**
     * Partner service that answers for an installer's e-mail; "email=" and the address follow.
     */
    public static final String LENNAR_BASE_URL = "https://partner.example/api/installer?";

    /**
     * Index = Calendar.DAY_OF_WEEK - 1.
     */
    public static final String[] allDays = RMFConstants.allDays;

    /**
     * AP model names by kind; a model counts when its first four characters match.
     */
    public static class APModels {
        public static final String[] inDoorModelsArray = {"R500", "R600"};
        public static final String[] outDoorModelsArray = {"M510"};
        public static final String[] specialtyModelsArray = {"H320"};
    }

    /**
     * Analytics screen names, categories and actions.
     */
    public static class Analytics {

        public static class Screen {
            public static final String AP_GROUP_CREATE = "AP Group Create";
            public static final String AP_GROUP_DETAILS = "AP Group Details";
            public static final String AP_GROUP_EDIT = "AP Group Edit";
            public static final String AP_GROUP_LIST = "AP Group List";
            public static final String M510_INSTALLATION = "M510 Installation";
            public static final String WLAN_Scheduler = "WLAN Scheduler";
        }

        public static class Category {
            public static final String AP_GROUP = "AP Group";
            public static final String Client_Label = "Client Label";
            public static final String GUEST_WLAN_SOCIAL_MEDIA_LOGIN = "Guest WLAN Social Media Login";
            public static final String M_5_10_INSTALLATION = "M510 Installation";
        }

        public static class Action {
            public static final String AP_GROUP_CREATED = "AP Group created";
            public static final String AP_GROUP_DELETED = "AP Group deleted";
            public static final String AP_GROUP_EDITED = "AP Group edited";
            public static final String REGISTER_FACEBOOK_WIFI = "User registered Facebook Wi-Fi";
            public static final String SELECTED_ETHERNET_WITH_CELLULAR_FAILOVER = "User selected Ethernet with cellular failover";
            public static final String SELECTED_FACEBOOK_LOGIN = "User selected Facebook login";
            public static final String SELECTED_GOOGLE_LOGIN = "User selected Google login";
            public static final String USER_SELECTED_CELLULAR_ONLY = "User selected cellular only";
            public static final String VIEWED_FAVORITE_CLIENTS = "User viewed favorite clients";
            public static final String label_selected = "User selected a Client Label";
        }
    }
}
