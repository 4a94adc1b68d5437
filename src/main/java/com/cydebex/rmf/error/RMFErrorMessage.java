/*
 * Holds fixed message texts as public string constants. There are error descriptions for three
 * backends, told apart by the prefixes ZD, SCG and KUMO, plus general messages with no backend
 * label and prose descriptions of HTTP status codes grouped by status class. The class has no
 * methods and no state. Every member is a public static final String set from a literal, so each
 * is a compile-time constant that the Java compiler copies into any class that reads it. Because
 * of that copying, a changed text reaches a caller only after the caller is recompiled too.
 * Nothing here maps a numeric status or an error kind to a text; a caller picks a message only by
 * naming its constant.
 */
package com.cydebex.rmf.error;

/**
 * Members are read through the class name alone. There are no instance fields or methods, so
 * nothing depends on holding an object of this class.
 */
public class RMFErrorMessage {

    /**
     * Each of the fourteen ZD constants begins with the same "ZD Error: " label followed by the
     * description, so the text can be shown as is without adding a source name. The SCG block
     * below repeats these fourteen descriptions in the same order under its own label, so adding a
     * case to one block without the other leaves the two out of step.
     */
    public static final String ZD_CODE_FOR_CONFIG_DATA_NOT_FORUND_DESC = "ZD Error: Invalid parameter not satisfying:config data";
    /**
     * Unlike its neighbours, this name has no _DESC suffix. The suffix is therefore no guide to
     * which members are messages, since every member of the class is one.
     */
    public static final String ZD_CODE_FOR_WRONG_AP_FILTER = "ZD Error: Wrong filter value for AP list";
    /**
     * Apart from the leading label, the wording matches RMF_AP_INDEX_NOT_DEFINED. The general and
     * backend-specific variants differ only by that prefix, so a comparison must use the exact
     * constant wanted.
     */
    public static final String ZD_CODE_FOR_AP_INDEX_NOT_DEFINED_DESC = "ZD Error: Start and last index not set";
    public static final String ZD_CODE_FOR_ACTIVE_PARSER_NOT_FOUND_DESC = "ZD Error: Active parser not found";
    public static final String ZD_CODE_FOR_ACTIVE_CONTROLLER_NOT_FOUND_DESC = "ZD Error: Active controller not found";
    public static final String ZD_CODE_FOR_REQUEST_PARAM_NOT_FOUND_DESC = "ZD Error: Request parameters not found";
    /**
     * The base URL, URL and port messages share the form "Invalid parameter not satisfying:"
     * followed by the parameter name, with no space after the colon. Code that builds or compares
     * such texts must keep exactly that form.
     */
    public static final String ZD_CODE_FOR_BASE_URL_NOT_FOUND_DESC = "ZD Error: Invalid parameter not satisfying:BaseURL";
    public static final String ZD_CODE_FOR_SYSTEM_MANAGER_NOT_DESC = "ZD Error: System manager not found";
    public static final String ZD_CODE_FOR_PARSING_FAILED_ERROR_DESC = "ZD Error: Parsing failure error";
    public static final String ZD_CODE_FOR_URL_NOT_FOUND_DESC = "ZD Error: Invalid parameter not satisfying:URL";
    public static final String ZD_CODE_FOR_PORT_NOT_FOUND_DESC = "ZD Error: Invalid parameter not satisfying:port";
    /**
     * These texts are fixed as written, spelling included. Anything that compares an incoming
     * message against them by string equality must use the constant itself rather than a retyped
     * copy.
     */
    public static final String ZD_CODE_FOR_NETWORK_UNREACHABLE_ERROR_DESC = "ZD Error: Netwrok is unreachable";
    /**
     * The wording says "nil" rather than null, and a caller reporting an absent response passes on
     * this wording unchanged.
     */
    public static final String ZD_CODE_FOR_API_RESPONSE_IS_NIL_DESC = "ZD Error: API response coming nil";
    public static final String ZD_CODE_FOR_SYSTEM_TYPE_NOT_DEFINED_DESC = "ZD Error: System time not defined";

    /**
     * The SCG block mirrors the ZD block entry for entry, differing only in the "SCG Error: "
     * prefix. Equal descriptions are separate literals, so a wording change has to be made in each
     * block on its own.
     */
    public static final String SCG_CODE_FOR_CONFIG_DATA_NOT_FORUND_DESC = "SCG Error: Invalid parameter not satisfying:config data";
    public static final String SCG_CODE_FOR_WRONG_AP_FILTER = "SCG Error: Wrong filter value for AP list";
    public static final String SCG_CODE_FOR_AP_INDEX_NOT_DEFINED_DESC = "SCG Error: Start and last index not set";
    public static final String SCG_CODE_FOR_ACTIVE_PARSER_NOT_FOUND_DESC = "SCG Error: Active parser not found";
    public static final String SCG_CODE_FOR_ACTIVE_CONTROLLER_NOT_FOUND_DESC = "SCG Error: Active controller not found";
    public static final String SCG_CODE_FOR_REQUEST_PARAM_NOT_FOUND_DESC = "SCG Error: Request parameters not found";
    public static final String SCG_CODE_FOR_BASE_URL_NOT_FOUND_DESC = "SCG Error: Invalid parameter not satisfying:BaseURL";
    public static final String SCG_CODE_FOR_SYSTEM_MANAGER_NOT_DESC = "SCG Error: System manager not found";
    public static final String SCG_CODE_FOR_PARSING_FAILED_ERROR_DESC = "SCG Error: Parsing failure error";
    public static final String SCG_CODE_FOR_URL_NOT_FOUND_DESC = "SCG Error: Invalid parameter not satisfying:URL";
    public static final String SCG_CODE_FOR_PORT_NOT_FOUND_DESC = "SCG Error: Invalid parameter not satisfying:port";
    public static final String SCG_CODE_FOR_NETWORK_UNREACHABLE_ERROR_DESC = "SCG Error: Netwrok is unreachable";
    public static final String SCG_CODE_FOR_API_RESPONSE_IS_NIL_DESC = "SCG Error: API response coming nil";
    public static final String SCG_CODE_FOR_SYSTEM_TYPE_NOT_DEFINED_DESC = "SCG Error: System time not defined";


    /**
     * The KUMO block holds twenty-two texts, all with the "KUMO Error: " prefix. Fourteen are the
     * descriptions shared with the ZD and SCG blocks and eight are tenant-related messages found
     * only here.
     */
    public static final String KUMO_CODE_FOR_CONFIG_DATA_NOT_FORUND_DESC = "KUMO Error: Invalid parameter not satisfying:config data";
    public static final String KUMO_CODE_FOR_WRONG_AP_FILTER = "KUMO Error: Wrong filter value for AP list";
    public static final String KUMO_CODE_FOR_AP_INDEX_NOT_DEFINED_DESC = "KUMO Error: Start and last index not set";
    /**
     * Each of these eight messages lists required inputs, and every one names the tenant name.
     * They differ in which further input, such as venue name, MAC address, venue or WLAN
     * information, WLAN service name, serial number or AP information, is required alongside it.
     */
    public static final String KUMO_CODE_FOR_TENANT_AND_VENUE_NAME_NOT_FOUND_DESC = "KUMO Error: Tenant name and venue name are required";
    public static final String KUMO_CODE_FOR_TENANT_AND_MAC_ADRESS_NOT_FOUND_DESC = "KUMO Error: Tenant name and mac address are required";
    public static final String KUMO_CODE_FOR_TENANT_AND_VENUE_INFO_NOT_FOUND_DESC = "KUMO Error: Tenant name and new venue information are required";
    public static final String KUMO_CODE_FOR_TENANT_AND_WLAN_INFO_NOT_FOUND_DESC = "KUMO Error: Tenant name and new wlan information are required";
    public static final String KUMO_CODE_FOR_TENANT_AND_WLAN_NAME_NOT_FOUND_DESC = "KUMO Error: Tenant name and wlan service name are required";
    /**
     * This is the only tenant message that asks for the tenant name alone, with no second input.
     */
    public static final String KUMO_CODE_FOR_TENANT_NAME_NOT_FOUND_DESC = "KUMO Error: Tenant name is required";
    public static final String KUMO_CODE_FOR_TENANT_AND_VENUE_NAME_AND_SERIALNUMBER_NOT_FOUND_DESC = "KUMO Error: Tenant name venue name and serial number are required";
    /**
     * Unlike the serial number message above it, this text separates its items with commas. The
     * two are distinct strings and never compare equal.
     */
    public static final String KUMO_CODE_FOR_TENANT_AND_VENUE_NAME_AND_APINFO_NOT_FOUND_DESC = "KUMO Error: Tenant name, venue name and new AP information are required";
    public static final String KUMO_CODE_FOR_ACTIVE_PARSER_NOT_FOUND_DESC = "KUMO Error: Active parser not found";
    public static final String KUMO_CODE_FOR_ACTIVE_CONTROLLER_NOT_FOUND_DESC = "KUMO Error: Active controller not found";
    public static final String KUMO_CODE_FOR_REQUEST_PARAM_NOT_FOUND_DESC = "KUMO Error: Request parameters not found";
    public static final String KUMO_CODE_FOR_BASE_URL_NOT_FOUND_DESC = "KUMO Error: Invalid parameter not satisfying:BaseURL";
    public static final String KUMO_CODE_FOR_SYSTEM_MANAGER_NOT_DESC = "KUMO Error: System manager not found";
    public static final String KUMO_CODE_FOR_PARSING_FAILED_ERROR_DESC = "KUMO Error: Parsing failure error";
    public static final String KUMO_CODE_FOR_URL_NOT_FOUND_DESC = "KUMO Error: Invalid parameter not satisfying:URL";
    public static final String KUMO_CODE_FOR_PORT_NOT_FOUND_DESC = "KUMO Error: Invalid parameter not satisfying:port";
    public static final String KUMO_CODE_FOR_NETWORK_UNREACHABLE_ERROR_DESC = "KUMO Error: Netwrok is unreachable";
    public static final String KUMO_CODE_FOR_API_RESPONSE_IS_NIL_DESC = "KUMO Error: API response coming nil";
    public static final String KUMO_CODE_FOR_SYSTEM_TYPE_NOT_DEFINED_DESC = "KUMO Error: System time not defined";


    /**
     * The texts from here on carry no backend prefix, so they read as messages from the library
     * itself rather than from one backend.
     */
    public static final String RMF_INVALID_CONFIGURATION_FILE = "Invalid configuration file";
    /**
     * This follows the same "Invalid parameter not satisfying:" form as the backend URL and port
     * messages, with "Request" as the parameter name.
     */
    public static final String RMF_INVALID_PARAMETER = "Invalid parameter not satisfying:Request";
    public static final String RMF_USER_TYPE_NOT_SET = "User type not set";
    public static final String RMF_USER_ASSOCIATION_NOT_SET = "User association not set";
    /**
     * The text has no space after the first full stop and joins two sentences into one value. A
     * caller shows it exactly as stored.
     */
    public static final String RMF_NO_CONNECTIVITY = "No internet connectivity available.Please try again later";
    public static final String RMF_USERNAME_PASWD_NOT_FOUND = "Please provide username name password";
    /**
     * The value ends with a space, so appending a word after it gives a separated phrase. An
     * equality check against a trimmed copy of the text will fail.
     */
    public static final String RMF_WLAN_DATA_NOT_FOUND = "Please provide Wlan data to configure ";


    /**
     * Joined with + from two literals, this is still a constant expression. The full text is
     * formed at compile time and is copied into callers like every other member.
     */
    public static final String RMF_REQUEST_OBJECT_WRONG_INSTANCE = "Network request type not correct, " +
            "Please check the network request type";
    /**
     * This has the same wording as the backend AP index messages but without any prefix, making it
     * the variant with no backend label.
     */
    public static final String RMF_AP_INDEX_NOT_DEFINED = "Start and last index not set";
    /**
     * The text states an order of calls: apList must be called before apListNextChunk. The
     * constant only carries that wording; nothing in this class checks the order.
     */
    public static final String RMF_AP_LIST_NOT_CALLED = "Please call apList before calling apListNextChunk";
    /**
     * This text concerns a callback argument being null. It holds only the message, and any null
     * check that reports it lies with the caller.
     */
    public static final String RMF_NETWORK_CALLBACK_NULL = "Network callback cannot be null";
    public static final String RMF_REQUEST_OBJECT_NOT_FOUND = "Network request not available";

    // HTTP status code 1XX
    public static final String HTTP_CODE_FOR_CONTINUE_DESC = "This means that the server has received the request headers, and that the client should proceed to send the request body (in the case of a request for which a body needs to be sent;";
    /**
     * These texts describe HTTP statuses as prose and hold no numeric code. A caller that shows
     * one must pair it with the status it chose.
     */
    public static final String HTTP_CODE_FOR_SWITCHING_PROTOCOL_DESC = "This means the requester has asked the server to switch protocols and the server is acknowledging that it will do so.";
    public static final String HTTP_CODE_FOR_PROCESSING_DESC = "This code indicates that the server has received and is processing the request, but no response is available yet.";
    public static final String HTTP_CODE_FOR_REQUEST_URI_TOOL_LONG_DESC = "The URI provided was too long for the server to process.";
    public static final String HTTP_CODE_FOR_IM_USED_DESC = "The server has fulfilled a request for the resource, and the response is a representation of the result of one or more instance-manipulations applied to the current instance";

    // HTTP status code 2XX
    public static final String HTTP_CODE_FOR_OK_DESC = "Successful HTTP requests.";
    /**
     * Two underscores follow FOR in this name and the next. References must spell the name exactly
     * as declared.
     */
    public static final String HTTP_CODE_FOR__CREATED_DESC = "The request has been fulfilled and resulted in a new resource being created.";
    public static final String HTTP_CODE_FOR__ACCEPTED_DESC = "The request has been accepted for processing, but the processing has not been completed.";
    public static final String HTTP_CODE_FOR_NON_AUTHORITATIVE_INFORMATION_DESC = "The server successfully processed the request, but is returning information that may be from another source.";
    public static final String HTTP_CODE_FOR_NO_CONTENT_DESC = "The server successfully processed the request, but is not returning any content.";
    /**
     * The text contrasts itself with the no-content case by citing that status's number inside the
     * prose. It is the only place that number appears for this entry.
     */
    public static final String HTTP_CODE_FOR_RESET_CONTENT_DESC = "The server successfully processed the request, but is not returning any content. Unlike a 204 response, this response requires that the requester reset the document view.";
    public static final String HTTP_CODE_FOR_PARTIAL_CONTENT_DESC = "The server is delivering only part of the resource due to a range header sent by the client.";
    public static final String HTTP_CODE_FOR_MULTISTATUS_DESC = "The message body that follows is an XML message and can contain a number of separate response codes, depending on how many sub-requests were made.";
    public static final String HTTP_CODE_FOR_ALREADY_REPORTED_DESC = "The members of a DAV binding have already been enumerated in a previous reply to this request, and are not being included again.";

    // HTTP status code 3XX
    public static final String HTTP_CODE_FORMultipleChoicesDesc = "Indicates multiple options for the resource that the client may follow.";
    public static final String HTTP_CODE_FORMovedPermanentlyDesc = "This and all future requests should be directed to the given URI.";
    /**
     * This text gives no meaning for the status, only a remark about practice versus the standard.
     * A caller showing it gets that remark word for word.
     */
    public static final String HTTP_CODE_FORFoundDesc = "This is an example of industry practice contradicting the standard.";
    public static final String HTTP_CODE_FORSeeOtherDesc = "The server has received the data and the redirect should be issued with a separate GET message.";
    public static final String HTTP_CODE_FORNotModifiedDesc = "Indicates that the resource has not been modified since the version specified by the request headers If-Modified-Since or If-Match.";
    public static final String HTTP_CODE_FORUseProxyDesc = "The requested resource is only available through a proxy, whose address is provided in the response. ";
    /**
     * The backslash-escaped quotes become literal double-quote characters in the stored value.
     */
    public static final String HTTP_CODE_FORSwitchProxyDesc = "No longer used. Originally meant \"Subsequent requests should use the specified proxy.\"";
    public static final String HTTP_CODE_FORTemporaryRedirectDesc = "In this case, the request should be repeated with another URI; however, future requests should still use the original URI.";
    /**
     * This holds the same text as HTTP_CODE_FOR_PERMANENT_REDIRECT_DESC further down. Unlike its
     * camelCase neighbours, its name has no Desc suffix.
     */
    public static final String HTTP_CODE_FORPermanentRedirect = "The request, and all future requests should be repeated using another URI.";
    /**
     * The upper-case names from here through the temporary redirect entry repeat the texts of the
     * camelCase names just above. Equal string literals are interned by Java, so each pair yields
     * the same String instance and == holds between them. They are still separate constants, so
     * editing one text leaves its twin unchanged.
     */
    public static final String HTTP_CODE_FOR_MULTIPLE_CHOICES_DESC = "Indicates multiple options for the resource that the client may follow.";
    public static final String HTTP_CODE_FOR_MOVED_PERMANENTLY_DESC = "This and all future requests should be directed to the given URI.";
    public static final String HTTP_CODE_FOR_FOUND_DESC = "This is an example of industry practice contradicting the standard.";
    public static final String HTTP_CODE_FOR_SEE_OTHER_DESC = "The server has received the data and the redirect should be issued with a separate GET message.";
    public static final String HTTP_CODE_FOR_NOT_MODIFIED_DESC = "Indicates that the resource has not been modified since the version specified by the request headers If-Modified-Since or If-Match.";
    /**
     * Like HTTP_CODE_FORUseProxyDesc, this value ends with a space that is part of the text.
     */
    public static final String HTTP_CODE_FOR_USE_PROXY_DESC = "The requested resource is only available through a proxy, whose address is provided in the response. ";
    public static final String HTTP_CODE_FOR_SWITCH_PROXY_DESC = "No longer used. Originally meant \"Subsequent requests should use the specified proxy.\"";
    public static final String HTTP_CODE_FOR_TEMPORARY_REDIRECT_DESC = "In this case, the request should be repeated with another URI; however, future requests should still use the original URI.";

    // HTTP status code 4XX
    public static final String HTTP_CODE_FOR_BAD_REQUEST_DESC = "The request cannot be fulfilled due to bad syntax.";
    public static final String HTTP_CODE_FOR_FORBIDDEN_DESC = "The request was a valid request, but the server is refusing to respond to it.";
    public static final String HTTP_CODE_FOR_GONE_DESC = "Indicates that the resource requested is no longer available and will not be available again.";
    public static final String HTTP_CODE_FOR_LENGTH_REQUIRED_DESC = "The request did not specify the length of its content, which is required by the requested resource.";
    public static final String HTTP_CODE_FOR_PRECONDITION_FAILED_DESC = "The server does not meet one of the preconditions that the requester put on the request.";
    public static final String HTTP_CODE_FOR_REQUEST_ENTITY_TOOL_LARGE_DESC = "The request is larger than the server is willing or able to process.";
    public static final String HTTP_CODE_FOR_UNSUPPORTED_MEDIA_TYPE_DESC = "The request entity has a media type which the server or resource does not support.";
    public static final String HTTP_CODE_FOR_REQUEST_RANGE_NOT_SATISFIABLE_DESC = "The client has asked for a portion of the file, but the server cannot supply that portion.";
    public static final String HTTP_CODE_FOR_EXPECTATION_ON_FAILED_DESC = "The server cannot meet the requirements of the Expect request-header field.";
    /**
     * The text describes its own status as a joke code not expected from real servers. It is kept
     * as prose like the other descriptions.
     */
    public static final String HTTP_CODE_FOR_I_AM_TEAPOT_DESC = "This code was defined in 1998 as one of the traditional IETF April Fools' jokes, in RFC 2324, Hyper Text Coffee Pot Control Protocol, and is not expected to be implemented by actual HTTP servers.";
    /**
     * By their own wording, several 4XX texts from here describe codes that lie outside the HTTP
     * standard and come from particular servers, proxies or services. Where the name has a source
     * word in it, that word marks the origin.
     */
    public static final String HTTP_CODE_FOR_NO_RESPONSE_NGINX_DESC = "Used in Nginx logs to indicate that the server has returned no information to the client and closed the connection (useful as a deterrent for malware).";
    public static final String HTTP_CODE_FOR_BLOCKED_BY_WINDOWS_PARENTAL_CONTROLS_Desc = "A Microsoft extension. This error is given when Windows Parental Controls are turned on and are blocking access to the given webpage.";
    public static final String HTTP_CODE_FOR_UNPROCESSABLE_ENTITY_DESC = "The request was well-formed but was unable to be followed due to semantic errors.";
    public static final String HTTP_CODE_FOR_METHOD_FAILURE_WEBDAW_DESC = "Indicates the method was not executed on a particular resource within its scope because some part of the method's execution failed causing the entire method to be aborted.";
    /**
     * This name has no _DESC suffix, though it holds a description like its neighbours. It is a
     * separate entry from the method failure text just above.
     */
    public static final String HTTP_CODE_FOR_METHOD_FAILURE_SPRING_FRAMEWORK = "Not part of the HTTP standard, but defined by Spring in the HttpStatus class to be used when a method failed.";
    /**
     * The text defines this status by comparison with the forbidden description above, so the two
     * read as a pair.
     */
    public static final String HTTP_CODE_FOR_UNAUTHORISED_DESC = "Similar to 403 Forbidden, but specifically for use when authentication is required and has failed or has not yet been provided.";
    /**
     * This text gives no meaning beyond stating that the status is reserved.
     */
    public static final String HTTP_CODE_FOR_PAYMENT_REQUIRED_DESC = "Reserved for future use.";
    /**
     * The status number appears only inside this prose; no member carries it as a value.
     */
    public static final String HTTP_CODE_FOR_TOKEN_EXPIRED_OR_INVALID_DESC = "Returned by ArcGIS for Server. A code of 498 indicates an expired or otherwise invalid token.";
    public static final String HTTP_CODE_FOR_INSUFFICIENT_STORAGE_DESC = "The server is unable to store the representation needed to complete the request.";
    public static final String HTTP_CODE_FOR_AUTHENTICATION_TIMEOUT_DESC = "Not a part of the HTTP standard, 419 Authentication Timeout denotes that previously valid authentication has expired.";
    public static final String HTTP_CODE_FOR_NO_CERT_NGINX_DESC = "Nginx internal code used when client didn't provide certificate to distinguish it from 4XX in a log and an error page redirection.";
    public static final String HTTP_CODE_FOR_HTTP_TO_HTTPS_NGINX_DESC = "Nginx internal code used for the plain HTTP requests that are sent to HTTPS port to distinguish it from 4XX in a log and an error page redirection.";
    public static final String HTTP_CODE_FOR_CERT_ERROR_NGINX_DESC = "Nginx internal code used when SSL client certificate error occurred to distinguish it from 4XX in a log and an error page redirection.";
    public static final String HTTP_CODE_FOR_CLIENT_CLOSED_REQUEST_NGINX_DESC = "Used in Nginx logs to indicate when the connection has been closed by client while the server is still processing its request, making server unable to send a status code back.";
    public static final String HTTP_CODE_FOR_REQUEST_HEADER_TOOL_LARGE_NGINX_DESC = "Nginx internal code similar to 431 but it was introduced earlier.";
    public static final String HTTP_CODE_FOR_LOGIN_TIMEOUT_DESC = "A Microsoft extension. Indicates that your session has expired.";
    public static final String HTTP_CODE_FOR_NOT_FOUND_DESC = "The requested resource could not be found but may be available again in the future.";
    public static final String HTTP_CODE_FOR_LOCKED_DESC = "The resource that is being accessed is locked.";
    public static final String HTTP_CODE_FOR_FAILED_DEPENDENCY_DESC = "The request failed due to failure of a previous request (e.g., a PROPPATCH).";
    public static final String HTTP_CODE_FOR_PROXY_AUTHENTICATION_REQUIRED_DESC = "The client must first authenticate itself with the proxy.";
    public static final String HTTP_CODE_FOR_METHOD_NOT_ALLOWED_DESC = "A request was made of a resource using a request method not supported by that resource;";
    public static final String HTTP_CODE_FOR_NOT_ACCEPTABLE_DESC = "The requested resource is only capable of generating content not acceptable according to the Accept headers sent in the request.";
    public static final String HTTP_CODE_FOR_REQUEST_TIMEOUT_DESC = "The client did not produce a request within the time that the server was prepared to wait.";
    public static final String HTTP_CODE_FOR_CONFLICT_DESC = "Indicates that the request could not be processed because of conflict in the request, such as an edit conflict in the case of multiple updates.";
    public static final String HTTP_CODE_FOR_PRECONDITION_REQUIRED_DESC = "The origin server requires the request to be conditional.";
    public static final String HTTP_CODE_FOR_TOO_MANY_REQUESTS_DESC = "The user has sent too many requests in a given amount of time. Intended for use with rate limiting schemes.";
    public static final String HTTP_CODE_FOR_REQUEST_HEADER_FIELDS_TOOL_LARGE_DESC = "The server is unwilling to process the request because either an individual header field, or all the header fields collectively, are too large.";
    public static final String HTTP_CODE_FOR_ENHANCE_YOUR_CALM_TWITTER_DESC = "Not part of the HTTP standard, but returned by the Twitter Search and Trends API when the client is being rate limited.";
    public static final String HTTP_CODE_FOR_UNAVAILABLE_FOR_LEGAL_REASON_DESC = "Intended to be used when resource access is denied for legal reasons, e.g. censorship or government-mandated blocked access.";

    // HTTP status code 5XX
    public static final String HTTP_CODE_FOR_INTERNAL_SERVER_ERROR_DESC = "A generic error message, given when no more specific message is suitable.";
    /**
     * The 5XX texts describe failures on the server side. By their own wording, some of the
     * entries that follow are not defined in any RFC.
     */
    public static final String HTTP_CODE_FOR_NOT_IMPLEMENTED_DESC = "The server either does not recognize the request method, or it lacks the ability to fulfill the request. Usually this implies future availability (e.g., a new feature of a web-service API).";
    public static final String HTTP_CODE_FOR_BAD_GATEWAY_DESC = "The server was acting as a gateway or proxy and received an invalid response from the upstream server.";
    public static final String HTTP_CODE_FOR_SERVICE_UNAVAILABLE_DESC = "The server is currently unavailable (because it is overloaded or down for maintenance). Generally, this is a temporary state. Sometimes, this can be permanent as well on test servers.";
    public static final String HTTP_CODE_FOR_GATEWAY_TIMEOUT_DESC = "The server was acting as a gateway or proxy and did not receive a timely response from the upstream server.";
    public static final String HTTP_CODE_FOR_HTTP_VERSION_NOT_SUPPORTED_DESC = "The server does not support the HTTP protocol version used in the request.";
    public static final String HTTP_CODE_FOR_VARIANT_ALSO_NEGOTIATES_DESC = "Transparent content negotiation for the request results in a circular reference.";
    public static final String HTTP_CODE_FOR_LOOP_DETECTED_DESC = "The server detected an infinite loop while processing the request (sent in lieu of 208 Not Reported).";
    /**
     * This text says only that the status is used but unspecified, and gives no meaning for it.
     */
    public static final String HTTP_CODE_FOR_BANDWIDTH_LIMIT_EXCEEDED_DESC = "This status code, while used by many servers, is not specified in any RFCs.";
    public static final String HTTP_CODE_FOR_NOT_EXTENDED_DESC = "Further extensions to the request are required for the server to fulfill it.";
    public static final String HTTP_CODE_FOR_CONNECTION_TIMED_OUT_DESC = "The server connection timed out.";
    public static final String HTTP_CODE_FOR_UPGRADE_REQUIRED_DESC = "The client should switch to a different protocol such as TLS/1.0.";


    /**
     * The texts from here to the next heading follow the 5XX block without a heading of their own.
     * The status class of each is given by the status it describes, not by where it sits.
     */
    public static final String HTTP_CODE_FOR_MISDIRECTED_REQUEST_DESC = "The request was directed at a server that is not able to produce a response (for example because a connection reuse).";
    /**
     * This is the same text as HTTP_CODE_FORPermanentRedirect above. As equal literals, the two
     * resolve to one interned String.
     */
    public static final String HTTP_CODE_FOR_PERMANENT_REDIRECT_DESC = "The request, and all future requests should be repeated using another URI.";
    public static final String HTTP_CODE_FOR_REDIRECT_MICROSOFT_DESC = "Used in Exchange ActiveSync if there either is a more efficient server to use or the server can't access the users' mailbox.";
    public static final String HTTP_CODE_FOR_RETRY_WITH_MICROSOFT_DESC = "A Microsoft extension. The request should be retried after performing the appropriate action.";
    /**
     * This and the two timeout texts after it describe statuses raised on the network path. Two of
     * them state in their own wording that they come from proxies.
     */
    public static final String HTTP_CODE_FOR_NETWORK_AUTHENTICATION_REQUIRED_DESC = "The client needs to authenticate to gain network access.";
    public static final String HTTP_CODE_FOR_NETWORK_READ_TIME_OUT_ERROR_UNKNOWN_DESC = "Used by Microsoft HTTP proxies to signal a network read timeout behind the proxy to a client in front of the proxy.";
    public static final String HTTP_CODE_FOR_NETWORK_CONNECT_TIMEOUT_ERROR_UNKNOWN_DESC = "This status code is not specified in any RFCs, but is used by Microsoft HTTP proxies to signal a network connect timeout behind the proxy to a client in front of the proxy.";


    // Undefined Status code
    public static final String HTTP_CODE_FOR_1XX_INFORMATIONAL_UNKNOWN_DESC = "Undefined 1XX status code";
    /**
     * These are generic texts, one per status class, that name only the class and add no detail.
     */
    public static final String HTTP_CODE_FOR_2XX_SUCCESS_UNKOWN_DESC = "Undefined 2XX status code";
    /**
     * The names of this and the 4XX and 5XX entries contain SUCCESS. The stored texts name only
     * the class, so callers should choose the constant by its class digit.
     */
    public static final String HTTP_CODE_FOR_3XX_SUCCESS_UNKNOWN_DESC = "Undefined 3XX status code";
    public static final String HTTP_CODE_FOR_4XX_SUCCESS_UNKNOWN_DESC = "Undefined 4XX status code";
    public static final String HTTP_CODE_FOR_5XX_SUCCESS_UNKNOWN_DESC = "Undefined 5XX status code";
    /**
     * This has the same text as HTTP_CODE_FOR_3XX_SUCCESS_UNKNOWN_DESC under a camelCase name, in
     * line with the camelCase 3XX names above. Being equal literals, the two are one interned
     * String.
     */
    public static final String HTTP_CODE_FOR3XXSuccessUnknownDesc = "Undefined 3XX status code";




}
