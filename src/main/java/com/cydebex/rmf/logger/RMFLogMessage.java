/*
 * Holds log texts for the library as public static String constants, grouped by backend (general
 * RMF, KUMO, Unleashed) and by use (requests, database, notifications, response results).
 * Constants that end in a separator such as " : " or ": " are prefixes that a caller completes by
 * concatenating a value after them. The others are whole messages. RMFLogger reads only the two
 * file and folder name constants, to build the log file path and the path of the zip it creates
 * from the log folder. Most fields are final; those declared without final can be reassigned at
 * runtime, and every later reader then sees the new text.
 */
package com.cydebex.rmf.logger;

/**
 * Declares no constructor, so Java gives it a public no-argument one, but it has only static
 * members; RMFLogger reads them through the class name without creating an instance.
 */
public class RMFLogMessage {

	//RMF general
	public static final String RMF_lOG_BASE_URL_NOT_FOUND = "RMF base url not found : ";
	public static final String RMF_lOG_SYSTEM_MANAGER = "Current active system : ";
	public static final String RMF_lOG_ACTIVE_PARSER = "Current active parser : ";
	/**
	 * A whole message with no separator, so nothing is expected to follow it.
	 */
	public static final String RMF_lOG_CONFIGURATION_NOT_SET = "RMF configuration not set";
	public static final String RMF_lOG_CONTEXT_NOT_SET = "Context is not set";
	public static final String RMF_lOG_BASE_URL = "RMF base url : ";
	public static final String RMF_lOG_CONFIGURATION = "RMF configuration json : ";
	/**
	 * Shares the CONTEXT theme with the constant above it but has different wording, so the two
	 * produce different log lines and a text search for one will not find the other.
	 */
	public static final String RMF_lOG_CONTEXT_IS_NULL = "Context can not null";
	public static final String RMF_lOG_CALLBACK_IS_NULL = "Callback should not be null ";
    /**
     * Has no trailing separator, unlike the single-request URL prefixes below, so it logs as a
     * complete line.
     */
    public static final String RMF_lOG_CENCEL_ALL_REQUEST = "Cencel all network request";
    public static final String RMF_lOG_CENCEL_REQUEST = "Cencel network request";
    /**
     * The GET, DELETE, POST and PUT URL prefixes below give each verb its own label, while the
     * generic request URL prefix carries no verb, so a log reader can only tell the method apart
     * when a verb-specific prefix was used.
     */
    public static final String RMF_lOG_GET_REQUEST_PARAMETER = "Get request parameter : ";
	public static final String RMF_lOG_GET_REQUEST_URL = "Get request URL : ";
	public static final String RMF_lOG_DELETE_REQUEST_URL = "Delete request URL : ";
	public static final String RMF_lOG_POST_REQUEST_URL = "Post request URL : ";
	public static final String RMF_lOG_PUT_REQUEST_URL = "Put request URL : ";
	public static final String RMF_lOG_REQUEST_URL = "Request URL : ";
    public static final String RMF_lOG_REQUEST_SUCCESS = "Request successful : ";
    public static final String RMF_lOG_REQUEST_FAILED = "Request failed : ";
    public static final String RMF_lOG_REQUEST_ERROR = "Error in request : ";
    public static final String RMF_lOG_REQUEST_HEADERS = "Request Headers : ";
    /**
     * The key and value prefixes have no header name of their own; concatenating "Key : " +
     * "Accept" and then "Value : " + "json" yields two separate parts, one per header entry.
     */
    public static final String RMF_lOG_REQUEST_HEADERS_KEY = "Key : ";
    public static final String RMF_lOG_REQUEST_HEADERS_VALUE = "Value : ";
    public static final String RMF_lOG_POST_REQUEST_BODY = "Post request body : ";
    public static final String RMF_lOG_PUT_REQUEST_BODY = "Put request body : ";
    public static final String RMF_lOG_REQUEST_BODY = "Request body : ";
    public static final String RMF_lOG_REQUEST_NAME = "Request Name : ";
    /**
     * KEY and VALUE here mark the two halves of a name-value pair, in the same way as the header
     * key and value prefixes above.
     */
    public static final String RMF_lOG_REQUEST_NAME_KEY = "Name Value Pair KEY: ";
    public static final String RMF_lOG_REQUEST_NAME_VALUE = "Name Value Pair VALUE: ";
	/**
	 * Uses ": " with no space before the colon, unlike most prefixes in this class, so the value
	 * follows directly after the label and a single space.
	 */
	public static final String RMF_lOG_REQUEST_LAST_REDIRECTED_URL = "Last Redirected URL: ";
	public static final String RMF_lOG_REQUEST_COOKIES_RECEIVED = "Cookies: ";
    /**
     * The database prefixes below, from query text to table deletes, each end in " : " so that a
     * query string or table name follows, e.g. "Get value from table : " + "users".
     */
    public static final String RMF_lOG_DATABASE_QUERY = "Database Query : ";
    public static final String RMF_lOG_DATABASE_EXCEPTION = "Exception in database : ";
	public static final String RMF_lOG_DATABASE_UPDATE = "Update datebase with table name : ";
    public static final String RMF_lOG_DATABASE_INSERT_VALUE = "Insert value in table : ";
	public static final String RMF_lOG_DATABASE_GET_VALUE = "Get value from table : ";
    public static final String RMF_lOG_DATABASE_DELETE_VALUE = "Delete value from table : ";
	public static final String RMF_lOG_DATABASE_DELETE_ALL_VALUE = "Delete all value from table : ";
	/**
	 * Ends in ":" with no trailing space, so an appended value touches the colon, e.g. "...first
	 * time :" + "home" gives "...first time :home".
	 */
	public static final String RMF_lOG_SCREEN_NAV_FLOW_FOR_FIRST_TIME = "Screen navigation flow For first time :";
	public static final String RMF_lOG_SCREEN_NAV_FLOW_FOR_ROLE = "Screen navigation flow for role :";
	/**
	 * RMFLogger appends this name to the log folder path to get the file that log4j writes, e.g.
	 * with an external storage root of /sdcard the file is /sdcard/log/rmflog.log; changing it
	 * moves where new log lines go.
	 */
	public static final String RMF_LOG_FILE_NAME = "rmflog.log";
	/**
	 * RMFLogger puts this folder directly under the external storage directory; the zip built by
	 * getLogFile is this folder path plus ".zip" (e.g. /sdcard/log.zip), and deleteLogFolder
	 * removes the folder recursively before the logger is set up again.
	 */
	public static final String RMF_LOG_FOLDER_NAME = "log";

	//Kumo Log messages
	public static final String KUMO_LOG_REQUEST_MANAGER = "KUMO request Operation Manager : ";
	public static final String KUMO_LOG_EDIT_AP = "KUMO edit AP";
    public static final String KUMO_LOG_PARSER_EDIT_AP = "KUMO parse edit AP";
	public static final String KUMO_LOG_UPLOAD_AP_IMAGE = "KUMO upload AP image";
	/**
	 * Declared without final, so any code can assign it a different text, and later log lines then
	 * use that text.
	 */
	public static String KUMO_LOG_UPLOAD_RSC_IMAGE = "KUMO upload installed RSC image";
	public static final String KUMO_LOG_CREATE_NETWORK_PROFILE = "KUMO create Network profile";
	public static final String KUMO_LOG_UPDATE_SMALL_CELL = "KUMO update Small Cell";
	/**
	 * Has the same text as the constant two lines below, so log lines written with either one
	 * cannot be told apart.
	 */
	public static final String KUMO_LOG_GET_CLIENT_DETAIl = "KUMO get client detail";
	public static final String KUMO_LOG_EDIT_CLIENT_ALIAS = "KUMO edit client alias";
	public static final String KUMO_LOG_GET_CLIENT_DETAIL = "KUMO get client detail";
	public static final String KUMO_LOG_GET_ALL_CLIENTS = "KUMO All Clients";
	public static final String KUMO_LOG_GET_ALARM_LIST = "KUMO get alarm list";
	public static final String KUMO_LOG_GET_ACC_INFO = "KUMO Acc Info";
	/**
	 * The root association type is appended after the separator, e.g. + "venue" gives "... for
	 * type : venue".
	 */
	public static final String KUMO_LOG_GET_ROOT_ASSOCIATION = "KUMO get root association for type : ";

	//Kumo Log messages
	public static final String KUMO_LOG_DELETE_AP = "KUMO delete AP";
	public static final String KUMO_LOG_REBOOT_AP = "KUMO reboot AP";
	public static final String KUMO_LOG_CREATE_SMALL_CELL = "KUMO create Small Cell";
	/**
	 * This and the next two constants drop the LOG_ part of the name that the other KUMO constants
	 * have, so searching for the KUMO_LOG_ prefix will not find them.
	 */
	public static final String KUMO_UPDATE_ACCESS_SERVICE_REFs = "KUMO update access service references";
	public static final String KUMO_GET_ACCESS_SERVICE_REFs = "KUMO get access service references";
	public static final String KUMO_CREATE_ACCESS_SERVICE_REF = "KUMO create access service reference";
	public static final String KUMO_LOG_CREATE_AP = "KUMO create AP";
	public static final String KUMO_LOG_CHECK_IF_ACCESS_PROFILE_EXISTS = "KUMO check if access service ref exists";
	public static final String KUMO_LOG_DELETE_GUEST_PAS = "KUMO delete GuestPass";
	public static final String KUMO_LOG_DELETE_WLAN = "KUMO delete WLAN";
	public static final String KUMO_LOG_EDIT_WLAN = "KUMO edit WLAN";
	public static final String KUMO_LOG_GET_WLAN_DETAIL = "KUMO get WLAN detail";
	public static final String KUMO_LOG_GET_WLAN_SECURITY = "KUMO get WLAN Security";
	
	//Kumo
	public static final String KUMO_QUERY_REQUEST = "KUMO query request";
	public static final String KUMO_LOG_GET_AP_LIST = "KUMO get AP list";
	public static final String KUMO_LOG_GET_AP_DETAIL = "KUMO get AP detail";
	public static final String KUMO_LOG_PARSER_AP_LIST = "KUMO parse AP list";
	public static final String KUMO_LOG_PARSER_AP_DETAIL = "KUMO parse AP detail";
	/**
	 * Holds only the outcome word and a separator, with no operation name, so the text by itself
	 * does not say which parse failed.
	 */
	public static final String KUMO_LOG_PARSER_FAILED = "failed : ";
	public static final String KUMO_LOG_PARSER_SUCCESSFUL = "successful : ";
	public static final String KUMO_LOG_GET_CLIENT_LIST = "KUMO get client list";
	public static final String KUMO_LOG_GET_GUEST_PASS_LIST = "KUMO get GuestPass list";
	public static final String KUMO_LOG_GET_WLAN_LIST = "KUMO get WLAN list";
	/**
	 * The _REQUEST_FAILED and _REQUEST_SUCCESS constants that follow come in pairs per operation;
	 * the failed text is completed with the error and the successful one with the response, both
	 * after " : ".
	 */
	public static final String KUMO_LOG_GET_WLAN_SERVICE_LIST_REQUEST_FAILED = "KUMO get WLAN Service list request failed with error : ";
	public static final String KUMO_LOG_GET_WLAN_SERVICE_LIST_REQUEST_SUCCESS = "KUMO get WLAN Service list request successful with response : ";
	public static final String KUMO_LOG_GET_WLAN_SERVICE_DETAIL_REQUEST_FAILED = "KUMO get WLAN Service detail request failed with error : ";
	public static final String KUMO_LOG_GET_WLAN_SERVICE_DETAIL_REQUEST_SUCCESS = "KUMO get WLAN Service detail request successful with response : ";
	public static final String KUMO_LOG_DELETE_WLAN_SERVICE_REQUEST_FAILED = "KUMO delete WLAN Service request failed with error : ";
	public static final String KUMO_LOG_DELETE_WLAN_SERVICE_REQUEST_SUCCESS = "KUMO delete WLAN Service request successful with response : ";
	public static final String KUMO_LOG_EDIT_WLAN_SERVICE_REQUEST_FAILED = "KUMO edit WLAN Service request failed with error : ";
	public static final String KUMO_LOG_EDIT_WLAN_SERVICE_REQUEST_SUCCESS = "KUMO edit WLAN Service request successful with response : ";
	public static final String KUMO_LOG_CREATE_WLAN_SERVICE_REQUEST_FAILED = "KUMO create WLAN Service request failed with error : ";
	public static final String KUMO_LOG_CREATE_WLAN_SERVICE_REQUEST_SUCCESS = "KUMO create WLAN Service request successful with response : ";
	public static final String KUMO_LOG_EDIT_AP_REQUEST_FAILED = "KUMO edit AP request failed with error : ";
	public static final String KUMO_LOG_EDIT_AP_REQUEST_SUCCESS = "KUMO edit AP request successful with response : ";
    public static final String KUMO_LOG_DELETE_AP_REQUEST_FAILED = "KUMO delete AP request failed with error : ";
	public static final String KUMO_LOG_DELETE_AP_REQUEST_SUCCESS = "KUMO delete AP request successful with response : ";
    public static final String KUMO_LOG_CREATE_WLAN_SERVICE = "KUMO create WLAN service";
    public static final String KUMO_LOG_PARSER_CREATE_WLAN_SERVICE = "KUMO parse create WLAN service";
	/**
	 * Has no trailing separator, so it logs as a whole line and no count is appended to it.
	 */
	public static final String KUMO_LOG_GET_WLAN_VENUE_COUNT = "KUMO get getWlan Venues Count";
	public static final String KUMO_LOG_PARSER_WLAN_LIST = "KUMO parse WLAN list";
	public static final String KUMO_LOG_PARSER_WLAN_DETAIL = "KUMO parse WLAN detail";
	public static final String KUMO_LOG_PARSER_DELETE_WLAN_SERVICE = "KUMO parse delete WLAN service";
    public static final String KUMO_LOG_GET_NETWORK_PROFILE_LIST = "KUMO get network profile list";
	public static final String KUMO_LOG_GET_NETWORK_PROFILE_DETAILS = "KUMO get network profile details";
	public static final String KUMO_LOG_GET_CLIENT_LIST_REQUEST_FAILED = "KUMO get client list request failed with error : ";
	public static final String KUMO_LOG_GET_CLIENT_LIST_REQUEST_SUCCESS = "KUMO get client list request successful with response : ";
	public static final String KUMO_LOG_PARSER_DELETE_AP = "KUMO parse delete AP";
	public static final String KUMO_LOG_GET_CLIENT_DETAIL_REQUEST_FAILED = "KUMO get client detail request failed with error : ";
	public static final String KUMO_LOG_GET_CLIENT_DETAIL_REQUEST_SUCCESS = "KUMO get client detail request successful with response : ";
	public static final String KUMO_LOG_GET_TENANT = "KUMO get tenant";
	public static final String KUMO_LOG_GET_TENANT_REQUEST_FAILED = "KUMO get tenant request failed with error : ";
	public static final String KUMO_LOG_GET_TENANT_REQUEST_SUCCESS = "KUMO get tenant request successful with response : ";
	public static final String KUMO_LOG_GET_ALARM_REQUEST_FAILED = "KUMO get alarm list request failed with error : ";
	public static final String KUMO_LOG_GET_ALARM_REQUEST_SUCCESS = "KUMO get alarm request successful with response : ";
	public static final String KUMO_LOG_GET_AP_LIST_REQUEST_FAILED = "KUMO get AP list request failed with error : ";
	public static final String KUMO_LOG_GET_AP_LIST_REQUEST_SUCCESS = "KUMO get AP list request successful with response : ";
	public static final String KUMO_LOG_GET_AP_DETAIL_REQUEST_FAILED = "KUMO get AP detail request failed with error : ";
	public static final String KUMO_LOG_GET_AP_DETAIL_REQUEST_SUCCESS = "KUMO get AP detail request successful with response : ";
	public static final String KUMO_LOG_LOGIN_REQUEST_FAILED = "KUMO login request failed with error : ";
	public static final String KUMO_LOG_LOGIN_REQUEST_SUCCESS = "KUMO login request successful with response : ";
	public static final String KUMO_LOG_LOGOUT_REQUEST_FAILED = "KUMO logout request failed with error : ";
	public static final String KUMO_LOG_LOGOUT_REQUEST_SUCCESS = "KUMO logout request successful with response : ";
	public static final String KUMO_LOG_GET_EVENT_LIST_REQUEST_SUCCESS = "KUMO get event list request successful with response : ";
	public static final String KUMO_LOG_GET_EVENT_LIST_REQUEST_FAILED = "KUMO get event list request failed with error : ";
	/**
	 * No matching SUCCESS text for the sort list or detail requests appears in this class, unlike
	 * the event list pair above.
	 */
	public static final String KUMO_LOG_GET_EVENT_SORT_LIST_REQUEST_FAILED = "KUMO get event sort list request failed with error : ";
	public static final String KUMO_LOG_GET_EVENT_DETAIL_REQUEST_FAILED = "KUMO get event detail request failed with error : ";
	public static final String KUMO_LOG_GET_EVENT_LIST = "KUMO get event list";
	public static final String KUMO_LOG_GET_EVENT_DETAIL = "KUMO get event detail";
	
	/**
	 * The expire time is appended after " : "; the next constant uses the same separator for the
	 * expire value.
	 */
	public static final String KUMO_LOG_SESSION_EXPIRE_TIME = "KUMO Session expire time : ";
	public static final String KUMO_LOG_SESSION_EXPIRE = "KUMO Session expire : ";
	public static final String KUMO_LOG_LOGIN = "KUMO login";
	public static final String KUMO_LOG_LOGOUT = "KUMO logout";
	
	public static final String KUMO_LOG_GET_SUMMARY_STATISTICS = "KUMO get summary statistics";
	/**
	 * The role is appended after the separator, whereas the constant above it is a whole message.
	 */
	public static final String KUMO_LOG_GET_SUMMARY_STATISTICS_FOR_ROLE = "KUMO get summary statistics for role : ";
	
	
	public static final String KUMO_LOG_GET_ALL_DETAIL_REQUEST_SUCCESS = "KUMO get all detail request successful with response : ";
	/**
	 * Its name leaves out the GET_ part that the success constant above it has, although both
	 * refer to the all detail request.
	 */
	public static final String KUMO_LOG_ALL_DETAIL_REQUEST_FAILED = "KUMO all detail request failed with error : ";
	//Unleashed
	public static final String UNLEASHED_LOG_GET_ALARM_REQUEST_FAILED = "Unleashed get alarm list request failed with error : ";
	public static final String UNLEASHED_LOG_DELETE_ALARM_REQUEST_FAILED = "Unleashed Delete alarm request failed with error : ";
	
	
	/**
	 * These two image messages have no separator, so the URL or image is not part of the logged
	 * text.
	 */
	public static final String RMF_LOG_UNABLE_TO_LOAD_URL = "Not able to download image from URL";
	public static final String RMF_LOG_UNABLE_TO_CACHE_IMAGE = "Not able to cache image";

    /**
     * Not final, like the floor list text below, so either one can be replaced at runtime for all
     * later readers.
     */
    public static String KUMO_LOG_NOTIFICATION_SERVICE = "KUMO Notification Service Request";
	public static final String KUMO_LOG_GET_VENUE_REQUEST_SUCCESS = "KUMO get venue request successful with response : ";
	public static final String KUMO_LOG_GET_VENUE_REQUEST_FAILED = "KUMO get venue request failed with error : ";
	public static final String KUMO_LOG_GET_VENUE = "KUMO get venue";
    public static String KUMO_LOG_GET_FLOOR_LIST = "KUMO Get Floor Plans List Request";
    public static final String KUMO_LOG_PARSER_VENUE_LIST = "KUMO parse Venue list";
    
    //Notification
	public static final String KUMO_LOG_NOTIFICATION_UPDATE = "KUMO update notification";
	public static final String KUMO_LOG_NOTIFICATION_DELETE = "KUMO delete notification";
	public static final String KUMO_LOG_NOTIFICATION_DELETE_ALL = "KUMO delete all notification";
	public static final String KUMO_LOG_NOTIFICATION_GET_DETAIL = "KUMO get notification detail";
	public static final String KUMO_LOG_NOTIFICATION_GET_ALL = "KUMO get all notification";
	public static final String KUMO_LOG_NOTIFICATION_INSERT = "KUMO insert notification";
	/**
	 * Starts with "Kumo" in mixed case, unlike the other KUMO texts, so a case-sensitive search
	 * for "KUMO" misses it.
	 */
	public static final String KUMO_LOG_GET_ALL_NOTIFICATION_SERVICE = "Kumo get all notification";
	public static final String KUMO_DELETE_SOCIAL_LOGIN = "KUMO  Delete Social Login";


	
	// log result response
	public static final String RMF_RESPONSE_CODE_IS = "Response Code  is ";
	public static final String RMF_RESPONSE_IS = "Response is ";
	public static final String RMF_ERROR_MESSAGE_IS = "Error Message  is ";
	public static final String RMF_REDIRECTION_URL_IS = "Redirection url is ";



    //Unleashed
    public static String UNLEASHED_LOG_DEFAULT_CONFIGURATION = "Unleashed POST Default Configuration";
    public static String UNLEASHED_LOG_GET_AP_STATE = "Unleashed Get AP state";
    public static String UNLEASHED_LOG_MAKE_MASTER = "Unleashed Make Master";
    public static String UNLEASHED_LOG_REQUEST_COMMAND_FIRST = "Unleashed Request Command First";
    public static String UNLEASHED_LOG_REQUEST_COMMAND_SECOND = "Unleashed Request Command Second";
    public static String UNLEASHED_LOG_REQUEST_DASHBOARD = "Unleashed Request Dashboard data";
    public static String UNLEASHED_LOG_REQUEST_BLOCKED_CLIENT_LIST = "Unleashed Request get blocked client list";
    public static String UNLEASHED_LOG_REQUEST_ONLINE_CLIENT_LIST = "Unleashed Request get online client list";
    public static String UNLEASHED_LOG_REQUEST_MESH_ENABLE = "Unleashed Request for mesh enable";
    public static String UNLEASHED_LOG_LOGIN_LOGOUT = "Unleashed Request for LOGIN/LOGOUT";
    /**
     * Describes the internet connectivity status request as a complete message; no status value is
     * appended.
     */
    public static String UNLEASHED_LOG_REQUEST_INTERNET_CONN_STATUS = "Unleashed Request for internet conncetivey status";
    public static String UNLEASHED_LOG_REQUEST_AP_RENAME = "Unleashed Request for AP rename";
	public static String UNLEASHED_LOG_REQUEST_AP_BANDS_ENABLE_STATUS = "Unleashed Request for band enable status of AP";
	public static String UNLEASHED_LOG_REQUEST_GUEST_SERVICE_TEMPLET = "Unleashed Request for guest service templete";
	public static String UNLEASHED_LOG_REQUEST_WLAN_SVC_TEMPLET = "Unleashed Request for wlan svc templete";
	/**
	 * The text has no space between "for" and "update", so it appears joined in the log exactly as
	 * written.
	 */
	public static String UNLEASHED_LOG_REQUEST_UPDATE_GUEST_WLAN_SERVICE = "Unleashed Request forupdate guest wlan service";
	public static String UNLEASHED_LOG_REQUEST_CREATE_WLAN_UPDATED = "Unleashed Request for updated create wlan svc ";
	public static String UNLEASHED_LOG_REQUEST_ADD_OR_REMOVE_CLIENT_FROM_FAVOURITES = "Unleashed Request for add or remove client from favourites";
	/**
	 * Declared with no spaces around "=", unlike the lines above, which changes only the layout
	 * and not the value.
	 */
	public static String UNLEASHED_LOG_REQUEST_GET_FAVOURITE_CLIENTS="Unleashed Request to get favourite clients";





}
