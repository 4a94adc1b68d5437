/*
 * Collects the string keys, request paths, HTTP header names and values, table names and flags
 * that other code reads by name, plus five small enums for result states. Nearly every member is
 * static, so the class is never instantiated to read them, and there are no methods or call order
 * to follow. Most fields are static final and set from literals, which makes them compile-time
 * constants that javac copies into each class that reads them. A few fields are left non-final and
 * two hold arrays, so their values or contents can change while the program runs, and every reader
 * sees that one shared copy.
 */
package com.cydebex.rmf.utils;

/**
 * The class is public and not final and declares no constructor, so Java gives it a public
 * no-argument constructor; every member still belongs to the class, not to an instance.
 */
public class RMFConstants {

    /**
     * Being a static final boolean set from a literal, this is a constant expression, so an if on
     * it in another class is decided at compile time and changing it means recompiling those
     * readers, not only this file.
     */
    public static final boolean ENABLE_PUBNUB_LOGS = true ;

    /**
     * The final keyword fixes only the reference: the four array slots can still be overwritten by
     * any code, and the array is not a compile-time constant, so readers always see its current
     * contents.
     */
    public static final String[] SOCIAL_MEDIA_VALUES = new String[] { "facebook", "twitter", "linkedin", "google" };
    /**
     * Holds only the file name, with no directory part, so the code that opens it decides where it
     * is looked up.
     */
    public static final String RMF_CONFIGURATION_FILE = "rmfconfiguration.json";
    public static final String RMF_USER_NAME = "account.one@example.com";
    public static final String RMF_PASSWORD = "YOUR_PASSWORD";
    public static final String RMF_USER_NAME_DONETELLO = "account.two@example.com";
    public static final String RMF_PASSWORD_DONETELLO = "YOUR_PASSWORD";
    /**
     * The base URL has no trailing slash, while the request paths in this class start with one, so
     * joining the two by plain concatenation gives exactly one slash between them.
     */
    public static final String RMF_AP_APP_BASE_URL = "http://client.portal.example";
    public static final String PUBNUB_TAG_NAME = "pubnub";

    /**
     * As a final boolean constant, its value is copied into readers at compile time, like
     * ENABLE_PUBNUB_LOGS.
     */
    public static final boolean isPaginationEnabled = true;
    /**
     * An int constant of 10, inlined into readers at compile time like the other primitive
     * constants here.
     */
    public static final int DEFAULT_PAGINATION_CHUNK_SIZE = 10;
    public static final String ADMIN_TAG_NAME = "admin";
    public static final String CHECK_ABILITY = "checkAbility";
    /**
     * Held as the text "2", not as an int, so comparing it against a number needs a parse or a
     * string compare.
     */
    public static final String CHECK_ABILITY_2_VALUE = "2";

    public static final String TAG = "tag";
    public static final String VERSION = "version";
    public static final String HELP = "help";

    //OBJs
    public static final String ADD_OBJ = "addobj";
    public static final String UPDATE_OBJ = "updobj";
    public static final String GET_OBJ = "getobj";
    public static final String DEL_OBJ = "delobj";
    public static final String GET_DOCMD = "docmd";

    //RMF login configuration constants
    public static final String LOGIN_INFORMATION_INCORRECT = "Login information is incorrect";
    public static final String LOGIN_OK_KEY = "ok";
    public static final String LOGIN_OK_VALUE = "Login";
    public static final String LOGIN_PASSWORD_KEY = "password";
    public static final String LOGIN_USERNAME_KEY = "username";
    /**
     * The two literals are joined at compile time, and the result is character for character the
     * same text as LOGIN_URL_REFERER, so either name gives the same string.
     */
    public static final String LOGIN_REFERER_DONETELLO = "/oauth/authorize?client_id=YOUR_CLIENT_ID" + "&redirect_uri=https://console.portal.example/idm_callback&response_type=code&scope=public";
    public static final String LOGIN_URL = "https://auth.portal.example/login";
    /**
     * Same text as the public LOGIN_URL, but private, so only code inside this class can read it.
     */
    private static final String LOGIN_URL_DONETELLO = "https://auth.portal.example/login";
    private static final String LOGIN_URL_1141 = "https://auth-staging.portal.example/login";
    public static final String LOGIN_URL_REFERER = "/oauth/authorize?client_id=YOUR_CLIENT_ID&redirect_uri=https://console.portal.example/idm_callback&response_type=code&scope=public";

    public static final String CLIENT_ID_CONF_ENDPOINT = "/login.conf.json";

    public static final String LOGIN_REFERER_1141 = "/oauth/authorize?client_id=YOUR_STAGING_CLIENT_ID_A&redirect_uri=http://tenants-a.portal.example:8001/idm_callback&response_type=code&scope=public";
    public static final String LOGIN_REFERER_1191 = "/oauth/authorize?client_id=YOUR_STAGING_CLIENT_ID_B&redirect_uri=http://tenants-b.portal.example:8001/idm_callback&response_type=code&scope=public";
    /**
     * The paths share endings with one another: REQUEST_UNLEASHED_CONFIGURE,
     * REQUEST_UNLEASHED_CREATE and REQUEST_UNLEASHED_CONF all hold "/admin/_conf.jsp", and
     * REQUEST_UNLEASHED_GET_CURRENT_STATE, REQUEST_UNLEASHED_DEFAULT_CONFIGURATION and
     * REQUEST_UNLEASHED_CMDSTAT all hold "/admin/_cmdstat.jsp"; editing one name leaves the others
     * on the old value.
     */
    public static final String REQUEST_LOGIN = "/admin/login.jsp";
    public static final String REQUEST_UNLEASHED_CONFIGURE = "/admin/_conf.jsp";
    public static final String REQUEST_UNLEASHED_GET_CURRENT_STATE = "/admin/_cmdstat.jsp";
    public static final String REQUEST_UNLEASHED_CREATE = "/admin/_conf.jsp";
    public static final String REQUEST_UNLEASHED_WLA_PASSWORD_CONFIG = "/admin/_wla_conf.jsp";
    public static final String REQUEST_UNLEASHED_WLA_PASSWORD = "/admin/_wla_cmdstat.jsp";
    public static final String REQUEST_UNLEASHED_CONF = "/admin/_conf.jsp";
    public static final String REQUEST_UNLEASHED_DEFAULT_CONFIGURATION = "/admin/_cmdstat.jsp";
    public static final String REQUEST_UNLEASHED_PORT = "";
    public static final String REQUEST_UNLEASHED_CMDSTAT = "/admin/_cmdstat.jsp";
    public static final String REQUEST_UNLEASHED_MAKE_MASTER = "/forms/apWizardFormHandler?apwizard-mode=2";
    /**
     * Same page as REQUEST_LOGIN with a query string added, so the two differ only after the
     * question mark.
     */
    public static final String REQUEST_LOGOUT = "/admin/login.jsp?logout=1";
    public static final String APWIZARD_MAIN = "/apwizard/main.asp";
    public static final String PERF_DATA_REQUEST_ENDPOINT = "/MyRuckusPages/myruckus.xml";
    public static final String RADIO_REQUEST_ENDPOINT = "/MyRuckusPages/myradio.xml";
    public static final String LANDSCAPE = "landscape";
    public static final String PORTRAIT = "portrait";
    public static final String DASHBOARD_JSP_NAME = "dashboard.jsp";
    public static final String GUEST_PAGE_JSP_NAME = "guest_proxy.jsp";
    /**
     * The bracketed field names are kept as literal text; if they go through java.net.URLEncoder,
     * each "[" becomes %5B and each "]" becomes %5D on the wire.
     */
    public static final String MOBILE_LOGIN_PARAM = "user[mobile]";
    public static final String USERNAME_LOGIN_PARAM = "user[username]";
    public static final String PASSWORD_LOGIN_PARAM = "user[password]";
    public static final String REFERER_LOGIN_PARAM = "user[referer]";
    public static final String SESSION_TIMED_OUT_SUFFIX = "/kfm/login";
    public static final String SUPPORT_EMAIL = "supportEmail";
    public static final String SUPPORT_PHONE = "supportPhone";

    public static final String AIFSN = "aifsn";
    public static final String CWMIN = "cwmin";
    public static final String CWMAX = "cwmax";
    public static final String TXOP_LIMIT = "txop-limit";
    public static final String ENABLED_TAG_NAME = "enabled";


    /**
     * Declared as an inner class rather than a static nested one, yet its fields can be read as
     * RMFConstants.RMFNetwork.NAME with no instance, because Java allows static final fields set
     * to constant expressions inside inner classes.
     */
    public class RMFNetwork {


        /**
         * XML_CONTENT_TYPE, JSON_RPC_CONTENT_TYPE and YANG_JSON_CONTENT_TYPE repeat the values of
         * the outer-class fields with the same names, so the two copies are separate fields and
         * must be edited together to stay equal.
         */
        public static final String XML_CONTENT_TYPE = "text/xml";
        public static final String JSON_RPC_CONTENT_TYPE = "application/json";
        public static final String YANG_JSON_CONTENT_TYPE = "application/vnd.yang.data+json";

        public static final String COOKIE = "Cookie";
        public static final String AUTHORIZATION = "Authorization";

        public static final String CONTENT_TYPE = "Content-Type";
        /**
         * Holds the same media type as JSON_RPC_CONTENT_TYPE above, under a second name.
         */
        public static final String CONTENT_TYPE_JSON = "application/json";
        public static final String FORM_URL_ENCODED_CONTENT_TYPE = "application/x-www-form-urlencoded";
        public static final String ACCEPT = "Accept";
        public static final String ACCEPT_ALL = "*/*";
        /**
         * Same text as YANG_JSON_CONTENT_TYPE, so one string serves as both the request body type
         * and the type that is accepted back.
         */
        public static final String ACCEPT_YANG = "application/vnd.yang.data+json";

        public static final String CONTENT_ENCODING = "Content-Encoding";
        public static final String ACCEPT_ENCODING = "Accept-Encoding";
        /**
         * "gzip" is the HTTP content coding name, which can be sent under Accept-Encoding to
         * request compressed bodies and arrives under Content-Encoding when a body is compressed.
         */
        public static final String ENCODING_GZIP = "gzip";

        /**
         * The header name and value pair that browser XMLHttpRequest calls carry.
         */
        public static final String REQUEST_WITH = "X-Requested-With";
        public static final String REQUEST_WITH_VALUE = "XMLHttpRequest";

        /**
         * Three int constants; as compile-time constants their numbers 50, 6 and 1 are copied into
         * readers, so changing them needs a rebuild of those classes.
         */
        public static final int MAX_CONNECTIONS = 50;
        public static final int MIN_COUNT_MAX_CONNECTIONS = 6;
        public static final int SYNC_MODE_CONNECTIONS = 1;
    }


    /**
     * These outer-class constants hold the same text as the fields of the same names in
     * RMFNetwork; the two sets are independent fields.
     */
    public static final String ENCODING_GZIP = "gzip";
    public static final String XML_CONTENT_TYPE = "text/xml";
    public static final String JSON_RPC_CONTENT_TYPE = "application/json";
    public static final String YANG_JSON_CONTENT_TYPE = "application/vnd.yang.data+json";
    public static final String FORM_URL_ENCODED_CONTENT_TYPE = "application/x-www-form-urlencoded";
    /**
     * Begins with a slash, so it can follow a host string that has no trailing slash.
     */
    public static final String JSON_RPC_URL = "/jsonrpc";

    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_TIME = "time";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EVENT_DESCRIPTION = "description";
    public static final String KEY_EVENT_TYPE = "eventType";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_CONTACT_NUMBER = "contact";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_PASSWORD = "password";
    /**
     * KEY_USER_NAME and KEY_USER_NAME_1 differ only in letter case, and JSON member names are
     * matched case-sensitively, so each one finds only the key spelled exactly the same way.
     */
    public static final String KEY_USER_NAME = "userName";
    public static final String KEY_USER_NAME_1 = "username";
    public static final String KEY_USER_TYPE = "userType";



    //Error messages and toast messages
    public static final String ERROR_FILE_NOT_FOUND = "file not found in bundle";
    public static final String CONEXT_MISSING_ERROR = "Context is missing";
    /**
     * Not declared final, so this message can be reassigned at run time and, being static, the new
     * text is what every reader sees afterwards.
     */
    public static String SESSION_TIME_OUT_MSG_ANALYTICS = "Unleashed network responded after MA timeout on Remote Network";

    //request_parameters

    public static final String TERMS_OF_USE_URL = "TermOfUseURL";
    public static final String PRIVACY_POLICY_URL = "privacyPolicyURL";
    public static final String PROMO_URL = "promoURL";
    public static final String SPONSORED_URL = "sponsoredURL";
    public static final String Image_URL = "imageURL";
    public static final String PRIVACY_POLICY = "privacyPolicy";
    /**
     * SERVICES and SERVICE_KEY below hold the same text under two names.
     */
    public static final String SERVICES = "services";
    public static final String ABOUT_US = "aboutUs";
    public static final String SUPPORTED_SOCIAL_LINKS = "supportedsociallinks";


    public static final String APP_CONFIG = "appConfiguration";
    public static final String APP_VERSION = "appVersion";
    public static final String NOTIFICATION_TYPE = "notification";
    public static final String DEFAULT_SOURCE_KEY = "Ruckus app";
    public static final String DEFAULT_SOURCE_VALUE = "ruckus";
    public static final String DEFAULT_SOURCE_OWN_KEY = "Own app";
    public static final String DEFAULT_SOURCE_OWN_VALUE = "tenant";
    /**
     * Same text as UNLEASHED_IS_PARTIAL further down.
     */
    public static final String IS_PARTIAL = "IS_PARTIAL";
    public static final String IS_SANDBOX_ENABLED = "isSandboxEnabled";

    public static final String IS_DATABASE_ENABLED = "isDatabaseEnabled";
    public static final String TABLE_EVENT = "Event";
    /**
     * Holds the same text as NOTIFICATION_TYPE, so the two names are interchangeable as strings
     * even though one is used as a table name.
     */
    public static final String TABLE_NOTIFICATION = "notification";

    public static final String SERVICE_KEY = "services";
    public static final String NOTIFICATION_ENABLED = "notificationEnable";
    public static final String ANALYTICS_ENABLED = "analyticsEnable";
    public static final String ANALYTICS_VENDOR = "analyticsVendor";


    //Event Type
    public static final String EVENT_D_KEY = "eventd";
    public static final String EVENT_TYPE_KEY = "event-type";
    public static final String EVENT_TYPE_ID_KEY = "event-type-id";
    public static final String EVENT_SEVERITY_KEY = "severity";
    public static final String EVENT_TIME_KEY = "time";
    public static final String EVENT_DESCRIPTION_KEY = "description";
    public static final String KEEP_ME_LOGIN = "keepMeLogin";
    public static final String PSK_PASS_PHRASE = "pskPassPhase";
    /**
     * The eight rate-limit keys are slash paths that each begin with the value of
     * WLAN_ADV_CUSTOMIZATION_KEY followed by "/", naming a child field under that section.
     */
    public static final String WLAN_USER_UPLINKRATELIMITING = "advanced-customization/user-uplinkRateLimiting";
    public static final String WLAN_USER_DOWNLINKRATELIMITING = "advanced-customization/user-downlinkRateLimiting";
    public static final String WLAN_TOTAL_DOWNLINKRATELIMITING = "advanced-customization/total-downlinkRateLimiting";
    public static final String WLAN_TOTAL_UPLINKRATELIMITING = "advanced-customization/total-uplinkRateLimiting";
    public static final String WLAN_ENABLE_TOTAL_DOWN = "advanced-customization/enable-total-down";
    public static final String WLAN_ENABLE_TOTAL_UP = "advanced-customization/enable-total-up";
    public static final String WLAN_ENABLE_USER_DOWN = "advanced-customization/enable-user-down";
    public static final String WLAN_ENABLE_USER_UP = "advanced-customization/enable-user-up";
    public static final String WLAN_VLAN_ID_KEY = "vlanId";
    public static final String DATE_END = "date-end";
    public static final String WLAN_BSSID_KEY = "bssid";
    /**
     * Numeric form of the HTTP 200 OK status code.
     */
    public static final int HTTP_OK = 200;
    public static final String WLAN_NAME_KEY = "name";
    public static final String WLAN_SSID_KEY = "ssid";
    public static final String WLAN_DESCRIPTION_KEY = "description";
    public static final String WLAN_TYPE_KEY = "wlan-type";
    public static final String WLAN_URI_KEY = "uri";
    public static final String WLAN_ENABLED_KEY = "enabled";
    /**
     * The plain key and WLAN_PSK_PASS_PHRASE_DECODED_KEY differ only by the "-clear" ending, so
     * each matches a different field.
     */
    public static final String WLAN_PSK_PASS_PHRASE_KEY = "psk-passphrase";
    public static final String WLAN_SECURITY_KEY = "wlan-security";
    public static final String WLAN_KEY = "wlans";
    public static final String WLAN_STATUS_KEY = "wlan-status";
    /**
     * WLAN_SERVICE_KEY and WLAN_SERVICE both hold "wlan-service".
     */
    public static final String WLAN_SERVICE_KEY = "wlan-service";
    public static final String WLAN_PSK_PASS_PHRASE_DECODED_KEY = "psk-passphrase-clear";
    public static final String WLAN_DISPLAY_NAME = "display-name";
    public static final String WLAN_SERVICE = "wlan-service";
    /**
     * STA and AP are short lowercase keys; AP has the same text as UNLEASHED_AP_TAG_NAME and
     * UNLEASHED_AP_CLIENT_TAG_NAME.
     */
    public static final String STA = "sta";
    public static final String AP = "ap";
    public static final String NETMASK_TAG_NAME = "netmask";
    public static final String MODE_TAG_NAME = "mode";
    public static final String GATEWAY_TAG_NAME = "gateway";
    public static final String DNS1_TAG_NAME = "dns1";
    public static final String DETECT_HOPS = "detect-hops";
    public static final String AUTO_REBOOT = "auto-reboot";
    public static final String DETECT_FANOUT = "detect-fanout";
    public static final String HOPS_WARN_THRESHOLD = "hops-warn-threshold";
    public static final String FAN_OUT_THRESHOLD = "fan-out-threshold";
    public static final String WLAN_BASIC_NETWORK_CUSTOMIZATION_KEY = "basic-network-customization";
    public static final String WLAN_ADV_CUSTOMIZATION_KEY = "advanced-customization";
    public static final String SYSTEM_IP = "system-ip";
    public static final String PORT_INFO = "port-info";
    public static final String EXTERNAL_IP = "external-ip";
    public static final String MESH_POLICY_TAG = "mesh-policy";
    public static final String REMOTE_MANAGEMENT = "remote-management";
    public static final String INTERNAL_IP = "internal-ip";
    public static final String CONFIG_STATUS = "config-status";
    public static final String QUERY_HANDLE = "query-handle";
    public static final String QUERY_RESULT = "query-result";
    /**
     * TOTAL_COUNT is the camel-case "totalCount", while TOTAL_COUNT_KEY and AP_SORT_BY_WLAN_COUNT
     * use the hyphenated "total-count"; string keys match only their exact spelling, so the two
     * cannot stand in for each other.
     */
    public static final String TOTAL_COUNT = "totalCount";
    public static final String LOGOUT_URL = "/logout_rest";
    public static final String ACTION_TAG_NAME = "action";
    public static final String COMP_TAG_NAME = "comp";
    public static final String SUPPORT = "support";
    // ZD constants
    public static final String CALLER_TAG_NAME = "caller";
    public static final String AJAX_REQUEST_TAG_NAME = "ajax-request";
    public static final String ADV_RADIO_TAG_NAME = "adv-radio";
    public static final String SCREEN_NAV_FLOW = "screennavigationflow";
    public static final String SCG = "scg";
    public static final String ZD = "zd";
    public static final String KUMO = "kumo";
    public static final String ZT_MESH = "zt-mesh";
    public static final String COMPANY_NAME = "company-name";
    public static final String COMPANY_URL = "company-url";
    // screen navigation
    public static final String NAVIGATION_FLOW_FOR_ADMIN = "userRoleAdmin";
    public static final String NAVIGATION_FLOW_FOR_NORMAL = "userRoleNormal";
    public static final String NAVIGATION_FLOW_FIRST_TIME = "firsTimeFlow";
    public static final String RID_TAG = "rid";
    // AP details
    public static final String AP_IMAGES = "ap-images";
    //AP Summary Screen status
    public static final String CONNECTION_STATUS = "connection-status";
    public static final String LAST_SEEN_BY_VSCG = "last-seen-by-vscg";
    public static final String EXTENDED_STATUS = "extended-status";
    public static final String REGISTRATION_STATUS = "registration-status";
    public static final String FW_VERSION = "fw-version";
    public static final String NAME = "name";
    public static final String MODEL = "model";
    public static final String LOCATION = "location";
    public static final String MAC = "mac";
    public static final String SERIAL_NUMBER = "serialNumber";
    /**
     * The three ROOT_ASSOCIATION values start with a capital letter, so a case-sensitive lookup
     * using "parent" would not match ROOT_ASSOCIATION_PARENT.
     */
    public static final String TABLE_RMF_ROOT_ASSOCIATION = "rmfRootAssociation";
    public static final String ROOT_ASSOCIATION_PARENT = "Parent";
    public static final String ROOT_ASSOCIATION_CURRENT = "Current";
    public static final String ROOT_ASSOCIATION_CHILDS = "Childs";
    public static final String Root_Association = "rootAssociation";
    public static final String UNLEASHED_NETWORK_TAG = "unleashed-network";
    public static final String UNLEASHED_CALLER_TAG_NAME = "mobile_dashboard";
    // Alarm
    public static final String UNLEASHED_ALARM_TAG_NAME = "alarm";
    public static final String UNLEASHED_SORT_BY_TAG_NAME = "sortBy";
    public static final String UNLEASHED_SORT_DIRECTION_TAG_NAME = "sortDirection";
    public static final String UNLEASHED_SECURITY_QUESTION = "security-question";
    public static final String UNLEASHED_SECURITY_ANSWER = "security-answer";
    public static final String UNLEASHED_SECURITY_EMAIL = "security-email";
    //Internal
    public static final String ID = "id";
    public static final String KEY = "key";
    //ALARM
    public static final String ALARM_LIST = "/alarm/_operations/alarm-list";
    /**
     * If appended after CLEAR_ALARM_URL1 plus a tenant id such as "t1", the result reads
     * "/tenants/tenant/t1/alarm/force-clear-alarm".
     */
    public static final String CLEAR_ALARM_URL2 = "/alarm/force-clear-alarm";
    public static final String UNLEASHED_DEL_ALARM_TAG_NAME = "del-alarm";
    public static final String UNLEASHED_DEL_ALL_ALARM_TAG_NAME = "del-all-alarms";
    public static final String GET_STAT_TAG_NAME = "getstat";
    public static final String CONFIGSSID_TAG_NAME = "configmessid";
    public static final String WAN_TAG_NAME = "WAN";

    //STA_summary  Summary screen status
    public static final String UNLEASHED_CLIENT_SUMMARY_TAG_NAME = "clientsummary";
    public static final String CMD = "cmd";
    /**
     * WLANSTATUS_ID, WLAN_BASIC_ID and WLAN_ADVANCE_NW_ID all hold "serialNumber", the same value
     * as WLAN_SERVICE_ID and the RFM_AP ID keys, so one key name is shared across these records.
     */
    public static final String WLANSTATUS_ID = "serialNumber";
    public static final String WLAN_BASIC_ID = "serialNumber";
    public static final String WLAN_ADVANCE_NW_ID = "serialNumber";
    // AP Radio
    public static final String RADIO_STATUS_KEY = "radio-status";
    public static final String IS_FACTORY_TAG_NAME = "is-factory";
    public static final String ENABLE_TAG_NAME = "enable";
    public static final String MGMT_IP_TAG_NAME = "mgmt-ip";
    // upgrade
    public static final String UPDATER_TAG_NAME = "updater";
    /**
     * UPDATER_TAG_NAME and UNLEASHED_UPDATER_TAG_NAME hold the same text.
     */
    public static final String UNLEASHED_UPDATER_TAG_NAME = "updater";
    public static final String UNLEASHED_ONLINE_UPGRADE = "unleashed_online_upgrade";
    public static final String UNLEASHED_FIND_UPDATES = "unleashed_find_updates";
    public static final String UNLEASHED_CANCEL_UPGRADE = "unleashed_cancel_upgrade";
    public static final String UNLEASHED_QUERY_UPGRADE_STATE = "unleashed_query_upgrade_state";
    public static final String UNLEASHED_PRE_LOGIN_INFO = "get-prelogin-info";
    public static final String UNLEASHED_APPLY_UPGRADE = "unleashed_apply_upgrade";
    public static final String UNLEASHED_QUERY_UPDATES_INFO = "unleashed_query_updates_info";
    /**
     * Same text as GET_DOCMD, and GET_CONFG below matches GET_STAT_CONF_TAG_NAME.
     */
    public static final String DO_CMD = "docmd";
    public static final String GET_CONFG = "getconf";
    public static final String UPTIME = "uptime";
    public static final String WAN_PORT_TAG_NAME = "wan-port";
    public static final String IP_TAG_NAME = "ip";
    /**
     * Ends at "tenants/" without the "tenant/" segment that API_BASE_URL_OPERATIONAL adds, so the
     * two prefixes cannot be swapped without changing the path that results.
     */
    public static final String GET_TENANT = "/api/operational/tenants/";
    //CCD
    public static final String SYSTEM_TAG_NAME = "system";
    public static final String UNLEASHED_PORT_SUMMARY_TAG_NAME = "port-summary";
    public static final String EXPORT_CCD = "export-ccd";
    public static final String CCD_GROUP_LIST = "ccdgroup-list";
    public static final String CCD_GROUP = "ccdgroup";
    /**
     * A path with a query string whose last parameter, v2, is left empty, so text appended
     * straight onto the end becomes the v2 value.
     */
    public static final String CCD2 = "/admin/_saveFile.jsp?action=export-ccd&v1=022718_15_55&v2=";
    public static final String AWS_SNS_ACCESS_KEY_TAG_NAME = "aws-sns-accesskey";
    public static final String AWS_SNS_SECRET_KEY_TAG_NAME = "aws-sns-secretkey";
    //Diagnosis Information
    public static final String IDENTITY_TAG_NAME = "identity";
    public static final String INTERNAL_TAG_NAME = "internal";
    public static final String SET_CONF_TAG_NAME = "setconf";
    public static final String WIZARD_TAG_NAME = "wizard";
    /**
     * Held as the string "true", not a boolean, so tests against it need equals and are
     * case-sensitive: "True" does not match.
     */
    public static final String TRUE_TAG_NAME = "true";
    public static final String ENABLE_GZIP = "enable-gzip";
    public static final String IP_START_TAG_NAME = "ip-start";
    public static final String IP_END_TAG_NAME = "ip-end";
    public static final String INERNAL_GATEWAY_TAG_NAME = "internal-gateway";
    public static final String BY_DHCP_TAG_NAME = "by-dhcp";
    public static final String DHCPS_TAG_NAME = "dhcps";
    public static final String USERNAME_TAG_NAME = "username";
    public static final String X_PASSWORD_TAG_NAME = "x-password";
    public static final String COUNTRY_TAG_NAME = "country";
    /**
     * The string "1", compared as text like the other flag values here.
     */
    public static final String ENABLE_GZIP_STATE = "1";
    public static final String UNLEASHED_CLIENT_PIECE_STAT_EDIT_TAG_NAME = "pieceStat";
    public static final String UNLEASHED_CLIENT_COLUMN_EDIT_TAG_NAME = "column-edit";
    public static final String UNLEASHED_CLIENT_GET_PREFERENCE_TAG_NAME = "GET_PREFERENCE";
    public static final String UNLEASHED_AP_TAG_NAME = "ap";
    public static final String UNLEASHED_AP_CLIENT_TAG_NAME = "ap";
    public static final String UNLEASHED_CLIENT_TAG_NAME = "client";
    public static final String UNLEASHED_WLAN_TAG_NAME = "wlan";
    public static final String UNLEASHED_WLAN_CLIENT_TAG_NAME = "wlan-id";
    public static final String UNLEASHED_TRIM_TAG_NAME = "TRIM";
    /**
     * UNLEASHED_TRIM_TRUE_TAG_NAME, UNLEASHED_HISTORY_VALUE_TAG_NAME, TRUE_TAG_NAME and TRUE_VALUE
     * all hold "true".
     */
    public static final String UNLEASHED_TRIM_TRUE_TAG_NAME = "true";
    public static final String UNLEASHED_TRIM_FALSE_TAG_NAME = "false";
    public static final String UNLEASHED_HISTORY_TAG_NAME = "HISTORY";
    public static final String UNLEASHED_HISTORY_VALUE_TAG_NAME = "true";
    public static final String UNLEASHED_MESH_TAG_NAME = "meshview";
    public static final String UNLEASHED_LEVEL_TAG_NAME = "LEVEL";
    /**
     * Held as the text "1", like ENABLE_GZIP_STATE.
     */
    public static final String UNLEASHED_LEVEL_VALUE_TAG_NAME = "1";
    public static final String UNLEASHED_STAMGR_TAG_NAME = "stamgr";
    /**
     * Holds "apgroup"; APGROUP_LIST further down adds "-list" to the same word.
     */
    public static final String UNLEASED_AP_GROUP = "apgroup";
    public static final String UNLEASHED_WLANGROUP_TAG_NAME = "wlangroup";
    public static final String UNLEASHED_GROUP_ID_TAG_NAME = "group-id";
    public static final String UNLEASHED_CLIENT_TYPE_TAG_NAME = "client-type";
    /**
     * Same text as IS_PARTIAL.
     */
    public static final String UNLEASHED_IS_PARTIAL = "IS_PARTIAL";
    public static final String UNLEASHED_UNIT_TAG_NAME = "unit";
    public static final String UNLEASHED_UNIT_SUMMARY_TAG_NAME = "unit-summary";
    public static final String DEFAULT_ZONE = "Default-ZoneName";
    public static final String AP_SSID = "ssid";
    public static final String SWVER = "SWver";
    // dashboard constants
    public static final String TOTAL_COUNT_KEY = "total-count";
    public static final String WLAN_SERVICE_SSID = "ssid";




    public static final String EVENT_LIST = "/Event-list";
    public static final String TABLE_RMFAP = "rmfAccessPoint";
    public static final String TABLE_RMF_AP_STATUS = "rmfApStatus";
    public static final String TABLE_RMF_AP_EXTENDED = "rmfApExtendedStatus";
    public static final String TABLE_RMF_AP_RADIO_STATUS = "rmfApRadioStatus";
    public static final String TABLE_RMF_WLAN_STATUS = "rmfWlanStatus";
    public static final String TABLE_RMF_WLAN_SERVICE_TABLE = "rmfWlanService";
    public static final String TABLE_WLAN_BASIC_NW = "rmfWlanBasicNW";
    public static final String TABLE_WLAN_ADVANCE_NW = "rmfWlanAdvanceNW";
    public static final String TABLE_RMF_WLAN_SERVICE_NAME_TABLE = "rmfWlanServiceName";
    public static final String TABLE_USER = "User";
    public static final String TIME = "time";



    //KUMO response keys
    public static final String CLIENT_MAC = "client-mac";
    public static final String AP_LIST_JSON = "aplist.json";
    public static final String AP_DETAIL_JSON = "apdetail.json";
    public static final String WLAN_LIST_JSON = "wlanservice.json";
    public static final String WLAN_DETAIL_JSON = "wlanservicedetail.json";
    public static final String WLAN_STATUS_JSON = "wlanstatus.json";

    //Only for WLAN creation: Type configuration - enum status
    public enum UNLEASHED_WLAN_CONFIGURE {
        /**
         * Ordinals follow declaration order, CONFIGURED 0 through DELETE 4, so reordering the
         * constants changes ordinal(), compareTo and the order that values() returns.
         */
        CONFIGURED, FAILED, ENABLE, DISABLE, DELETE;
    }

    //Type of wlan to be created - sub-structure
    public static final String CONFIGURE_OWE = "owe";
    public static final String CONFIGURE_NONE = "none";
    public static final String CONFIGURE_WPA2 = "wpa2";
    public static final String CONFIGURE_OPEN = "open";

    //Only for AP Group Creation : create configuration - enum status
    public enum UNLEASHED_AP_GROUP_CREATE {
        /**
         * UNLEASHED_AP_GROUP_CREATE and UNLEASHED_WLAN_CREATE declare the same three names but are
         * distinct types, so a constant of one never equals a constant of the other, and comparing
         * them with == does not compile.
         */
        CREATED, DUPLICATE, FAILED;
    }

    public enum UNLEASHED_WLAN_CREATE {
        CREATED, DUPLICATE, FAILED;
    }

    public enum KUMOSystemType {
        /**
         * Three constants with ordinals 0, 1 and 2 in the order shown.
         */
        KUMO_VAR_TYPE, KUMO_TENANT_TYPE, KUMO_VENUE_TYPE;
    }

    //Client sort by name : Labels and select expressions
    public static final String SELECT_PARAMETERS_RESULT_TYPE_VALUE = "value";
    public static final String SELECT_PARAMETERS_RESULT_TYPE_STRING = "string";

    /**
     * The key names result-type, label and expression, set against the value lists above and below
     * them; SELECT_PARAMETERS_RESULT_TYPE_VALUE and _STRING are the two result-type values
     * declared here.
     */
    public static final String SELECT_PARAMETERS_RESULT_TYPE = "result-type";
    public static final String SELECT_PARAMETERS_LABEL = "label";
    public static final String SELECT_PARAMETERS_EXPRESSION = "expression";

    public static final String SELECT_LABEL_NAME = "Name";
    public static final String SELECT_LABEL_SSID = "SSID";
    public static final String SELECT_LABEL_MAC_ADDRESS = "MAC Address";
    public static final String SELECT_LABEL_WLAN_COUNT = "WLAN Counts";
    public static final String SELECT_LABEL_SERIAL_NUMBER = "Serial Number";

    /**
     * Select expressions are slash paths into nested records, for example
     * "wlan-status/total-count" reaches the total-count field inside wlan-status.
     */
    public static final String SELECT_EXPRESSION_NAME = "extended-status/name";
    public static final String SELECT_EXPRESSION_SERIAL_NUMBER = "serial-number";
    public static final String SELECT_EXPRESSION_SSID = "wlan-status/wlans/ssid";
    public static final String SELECT_EXPRESSION_WLAN_COUNT = "wlan-status/total-count";
    public static final String SELECT_EXPRESSION_MAC_ADDRESS = "status/mac-address";

    public static final String PORT = "port";

    public static final String OFFSET = "offset";
    public static final String LIMIT = "limit";

    // querying specific keys
    public static final String SELECT = "select";
    public static final String ALL_CLIENT_URL_CLIENT = "/clients";
    public static final String START_QUERY_RESULT = "start-query-result";
    public static final String FETCH_QUERY_RESULT = "fetch-query-result";
    /**
     * Both base paths end in "tenant/", so a tenant id appended directly forms the next path
     * segment; they differ only in the "operational" or "running" segment.
     */
    public static final String API_BASE_URL_OPERATIONAL = "/api/operational/tenants/tenant/";
    public static final String API_BASE_URL_RUNNING = "/api/running/tenants/tenant/";
    public static final String RESULT = "result";


    //Client ALL, Online and Offline
    public static final String SELECT_LABEL_CLIENT_STATUS = "status";
    public static final String SELECT_LABEL_CLIENT_USER = "user";
    public static final String SELECT_LABEL_CLIENT_WLAN = "wlan";
    /**
     * Same text as CLIENT_SORT_BY_MAC_ADDRESS and AP_SORT_BY_MAC_ADDRESS, so one string serves as
     * select label and sort key.
     */
    public static final String SELECT_LABEL_CLIENT_MAC = "mac-address";
    public static final String SELECT_LABEL_CLIENT_IP = "ip";

    public static final String SELECT_LABEL_CLIENT_AUTH_METHOD = "auth-method";
    public static final String SELECT_LABEL_CLIENT_OS_TYPE = "os-type";


    //WLAN creation
    public static final String WLAN_TYPE = "wlanType";
    public static final String WLAN_SERVICE_NAME = "serviceName";
    public static final String WLAN_SECURITY = "wlanSecurity";
    public static final String WLAN_SERVICE_ID = "serialNumber";
    public static final String WLAN_BASIC_VLAN_ID = "vlanID";
    public static final String WLAN_ADVANCE_ENABLE_BALANCING = "enableBalancing";
    public static final String WLAN_ADVANCE_CLIENT = "maxClient";
    public static final String WLAN_MAX_CLIENT_ON_WLAN_PER_RADIO = "max-clients-onWlan-perRadio";
    public static final String WLAN_ENABLE_BAND_BALANCING_KEY = "enableBandBalancing";

    public static final String CONFIG_URL = "config-url";
    public static final String MIME_TYPE = "mime-type";
    public static final String KEY_READ_STATUS = "readStatus";


    /**
     * These paths start with "../", so when read as relative paths they step up one level before
     * naming the child field.
     */
    public static final String CLIENT_TCOUNT = "../clients/total-count";
    public static final String WLAN_STATUS_TCOUNT = "../wlan-status/total-count";
    public static final String SERIAL_NO = "../serial-number";

    //Notification
    public static final String KEY_MAC_ADDRESS = "macAddress";
    public static final String KEY_DATE = "timeOfNotification";
    public static final String KEY_SEVERITY = "severity";

    //RFM
    public static final String RFM_AP_MAC_ADDRESS = "MacAddress";
    /**
     * RFM_AP_STATUS_ID, RFM_AP_EXTENDED_ID and RFM_AP_RADIO_STATUS_ID all hold "serialNumber", so
     * every one of these record types is keyed by the same field name.
     */
    public static final String RFM_AP_STATUS_ID = "serialNumber";
    public static final String RFM_AP_LOCATION = "Location";
    public static final String RFM_AP_MODEL = "ApModel";
    public static final String RFM_AP_CONNECTION_STATUS = "ConnectionStatus";
    public static final String RFM_AP_CONFIG_STATUS = "ConfigStatus";
    public static final String RFM_AP_REGISTRATION_STATUS = "RegistrationStatus";

    public static final String RFM_AP_LAST_SEEN_BY_VSCG = "LastSeenByVSCG";
    public static final String RFM_AP_EXTENDED_ID = "serialNumber";
    public static final String RFM_AP_INTERNAL_IP = "internalIP";
    public static final String RFM_AP_EXTERNAL_IP = "externalIP";
    public static final String RFM_AP_UP_TIME = "upTime";
    public static final String RFM_AP_SEVERITY = "Severity";

    public static final String RFM_AP_TUNNEL_TYPE = "tunnelType";
    public static final String RFM_AP_TUNNEL_NAME = "name";
    public static final String RFM_AP_HOPS = "hops";
    public static final String RFM_AP_RADIO_MODE = "mode";
    public static final String RFM_AP_RADIO_CHANNEL = "channel";
    public static final String RFM_AP_RADIO_CHANNEL_WIDTH = "channelWidth";
    public static final String RFM_AP_RADIO_CHANNEL_WLAN_COUNT = "wlanCount";
    public static final String RFM_AP_RADIO_TX_POWER = "txPower";
    public static final String RFM_AP_RADIO_STATUS_ID = "serialNumber";


    public static final String QUERY_TOKEN_AS_FOR_EACH = "foreach";
    /**
     * Same text as SELECT.
     */
    public static final String QUERY_TOKEN_AS_SELECT = "select";
    public static final String QUERY_TOKEN_AS_SORT_BY = "sort-by";
    public static final String QUERY_TOKEN_AS_START_QUERY = "start-query";


    public static final String SYSTEM = "system";
    public static final String RADIO = "radio";


    //Keys used to send commands
    public static final String TAG_CMD = "cmd";
    public static final String TAG_CMD_VALUE = "unleashed_query_ap_role";
    public static final String TAG_XCMD = "xcmd";
    public static final String TAG_XCMD_VALUE = "unleashed_query_ap_role";
    public static final String TAG_FROMVER = "fromver";
    public static final String TAG_FROMBID = "frombld";
    public static final String XCMD_RENAME_VALUE = "rename";
    public static final String NO_ACK = "no-ack";
    public static final String RESET = "reset";

    //Status Values
    public static final String TRUE_VALUE = "true";
    public static final String FALSE_VALUE = "false";

    /**
     * An int constant 0, copied into readers at compile time.
     */
    public static final int PUBNUB_FRAG_ZERO = 0;
    public static final String INVALID_SESSION_ID_KEY = "Invalid sessionid";

    // AWS
    public static final String AWS_TOPIC_ARN_TAG_NAME = "aws-topicarn";
    public static final String AWS_SNS_TAG_NAME = "aws-sns";

    // Customized
    public static final String UNLEASHED_CUSTOMIZED = "customized";
    public static final String UNLEASHED_ENCRIPTED = "encrypted";

    // XEvent
    public static final String XEVENT = "xevent";
    /**
     * A mutable static boolean that starts false; there is one copy for the class, so a change
     * made anywhere is seen by all code that reads it afterwards.
     */
    public static boolean SESSION_FLAG = false;

    //Forgot password
    public static final String UNLEASHED_CREDENTIAL_RESET = "credential-reset";

    public static final String SYSTEM_VERSION = "systemversion";

    // UnleashedICX
    public static final String UNLEASHED_ICX_TAG_NAME = "icx";
    public static final String UNLEASHED_ICXD_TAG_NAME = "icxd";
    public static final String UNLEASHED_ICXD_LIST_TAG_NAME = "icx-list";

    /**
     * MAC_ADDRESS_KEY uses an underscore, and SERIAL_NUM_KEY is all lowercase, unlike the
     * "serialNumber" keys above; string matching keeps these spellings apart.
     */
    public static final String MAC_ADDRESS_KEY = "mac_address";
    public static final String MAC_KEY = "mac";
    public static final String SERIAL_NUM_KEY = "serialnumber";

    public static final String TENANT_KEY = "tenant";
    public static final String VENUE_KEY = "venue";
    /**
     * The AP sort keys reuse field names that appear elsewhere in this class, such as
     * "total-count" and "mac-address".
     */
    public static final String AP_SORT_BY_NAME = "name";
    public static final String AP_SORT_BY_VENUE = "venue";
    public static final String AP_SORT_BY_MAC_ADDRESS = "mac-address";
    public static final String AP_SORT_BY_SERIAL_NUMBER = "serial-number";
    public static final String AP_SORT_BY_WLAN_COUNT = "total-count";

    public static final String CLIENT_SORT_BY_MAC_ADDRESS = "mac-address";
    public static final String CLIENT_SORT_BY_AUTH_METHOD = "auth-method";
    public static final String CLIENT_SORT_BY_IP = "ip";
    public static final String CLIENT_SORT_BY_OS_TYPE = "os-type";
    public static final String CLIENT_SORT_BY_STATUS = "status";
    public static final String CLIENT_SORT_BY_USER = "user";
    public static final String CLIENT_SORT_BY_CLIENT_WLAN = "wlan";

    /**
     * Index 0 is "sunday" and index 6 is "saturday"; java.util.Calendar numbers days from SUNDAY =
     * 1 to SATURDAY = 7, so a Calendar day needs one subtracted before it indexes this array. The
     * field is not final, so both the array and its reference can be replaced.
     */
    public static String[] allDays = new String[]{"sunday", "monday",
            "tuesday", "wednesday", "thursday", "friday", "saturday"};

    // PubNub constants
    public static final String PUBNUB_REQUEST = "PubNub Request";
    public static final String PUBNUB_RESPONSE = "PubNub Response";
    /**
     * These three PubNub values are static but not final, so they are not inlined into readers and
     * can be set at run time before they are read.
     */
    public static String PUBNUM_SUBSCRIBE_KEY = "YOUR_PUBNUB_SUBSCRIBE_KEY";
    public static  String PUBNUB_PUBLISH_KEY = "YOUR_PUBNUB_PUBLISH_KEY";
    public static  String PUBNUM_CHANNEL_NAME = "YOUR_PUBNUB_CHANNEL";

    // Pubnub respose json attributename
    public static String PUBNUB_ID_ATTR = "id";
    public static String PUBNUB_USER_CHANNEL_ATTR = "user_channel";
    public static String PUBNUB_CONTENT_ATTR = "content";
    public static String PUBNUB_URL_ATTR = "url";
    public static String PUBNUB_TIMESTAMP_ATTR = "timestamp";

    /**
     * Same text as RMFNetwork.CONTENT_ENCODING but a separate field.
     */
    public static final String CONTENT_ENCODING = "Content-Encoding";
    public static final String CONTENT_KEY = "content";

    /**
     * Non-final like the other PubNub attribute names, so these keys can be reassigned at run
     * time.
     */
    public static String PUBNUB_FRAG_INDEX = "frag_index";
    public static String PUBNUB_FRAG_NUM = "frag_num";

    public enum ImageResponse {
        /**
         * Four outcomes with ordinals 0 to 3 in declaration order.
         */
        SUCCESS, IMAGE_TOOBIG, FAILURE, DISK_SIZE_FULL;
    }

    //KUMO
    public static final String KUMO_QUERY_URL = "/api/query";
    public static final String CLIENTS = "/clients/client-data/";

    // APManagerDelete
    public static final String APS = "/aps";

    //AdminAccountDelete
    public static final String CONFIGURE_INVITATION_URL = "/account-information/support-account/delegated-roles/delegated-from/";
    /**
     * GET_INVITATION1 has no leading slash but a trailing one, and GET_INVITATION2 starts with a
     * slash, so GET_INVITATION1 + "a1" + GET_INVITATION2 gives
     * "account-information/admin/a1/roles/delegated".
     */
    public static final String GET_INVITATION1 = "account-information/admin/";
    public static final String GET_INVITATION2 = "/roles/delegated";


    /**
     * ALARM_LIST_URL, APDETAIL_URL, VENUE_LIST_URL, ALL_CLIENT_URL and EVENT_LIST_URL all hold the
     * same text as API_BASE_URL_OPERATIONAL; they are separate fields, so editing one leaves the
     * others unchanged.
     */
    public static final String ALARM_LIST_URL = "/api/operational/tenants/tenant/";
    public static final String APDETAIL_URL = "/api/operational/tenants/tenant/";
    public static final String VENUE_LIST_URL = "/api/operational/tenants/tenant/";
    //clear alarms
    public static final String CLEAR_ALARM_URL1 = "/tenants/tenant/";
    public static final String ALL_CLIENT_URL = "/api/operational/tenants/tenant/";
    public static final String AP_URL = "/ap/";
    /**
     * These query paths have no trailing slash and no tenant id, so they name the path pattern
     * across every tenant and venue rather than one record.
     */
    public static final String QUERY_INDEXED_AP_FOR_ALL_TENANT_VENUE = "/tenants/tenant/venues/venue/aps/ap";
    public static final String QUERY_INDEXED_WLAN_FOR_ALL_TENANT = "/tenants/tenant/services/wlan-service";
    public static final String X_CMD = "xcmd";
    public static final String GET_STAT_CONF_TAG_NAME = "getconf";


    public static final String PROFILE_VERSION = "rmf-version";
    public static final String PROFILE_NAME = "rmf-name";
    public static final String PROFILE_DESC = "profile-description";
    public static final String PROVISION_DATA = "provisioning-data";
    public static final String X_CSRF_Token = "HTTP_X_CSRF_TOKEN";
    public static final String PUBNUB = "PubNub";
    public static final String UNLEASHED_ALC_LIST_TAG_NAME = "acl-list";
    public static final String AP_LIST = "ap-list";
    public static final String APGROUP_LIST = "apgroup-list";
    /**
     * VENUES ends with a slash for an appended venue id, while GET_VENUE does not.
     */
    public static final String VENUES = "/venues/venue/";
    public static final String GET_VENUE = "/venues";

    public static final String EVENT_LIST_FETCH_URL = "";
    //Events list URL
    public static final String EVENT_LIST_URL = "/api/operational/tenants/tenant/";
}
