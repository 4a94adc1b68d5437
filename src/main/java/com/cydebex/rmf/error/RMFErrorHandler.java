/*
 * Turns an RMFErrorCode into readable text in two separate ways. getErrorMessageForHTTP reads the
 * numeric value from getErrorCode and checks which of five inclusive brackets it falls in. It then
 * hands the enum to the matching per-class switch, which returns a fixed description.
 * getErrorMessageBasedOnSystem instead reads the system type from the shared RMFConfiguration
 * singleton, picks one of three per-system switches, and wraps the chosen text in a new Throwable.
 * Every lookup starts from an empty string, so a code no branch handles yields "" rather than
 * null, and callers reach both entry points through the one object held by getInstance.
 */
package com.cydebex.rmf.error;

import com.cydebex.rmf.configuration.RMFConfiguration;
import com.cydebex.rmf.model.RMFConfigModel;

/**
 * Holds no per-call data; its one field is the shared instance. Results therefore depend only on
 * the argument and, on the system-based path, on the RMFConfiguration state at the moment of the
 * call.
 */
public class RMFErrorHandler {

    /**
     * Starts null and is set by the first getInstance call; no other code in this class writes it.
     */
    private static RMFErrorHandler instance;

    /**
     * Private, so code outside this class can only get an object through getInstance.
     */
    private RMFErrorHandler() {
    }

    public static RMFErrorHandler getInstance() {
        // Lazy creation: the first call builds the object, and later calls skip this branch and
        // return the stored reference.
        if(instance==null) {
            instance = new RMFErrorHandler();
        }
        return instance;
    }

    /**
     * API Used to get HTTP 1XX code specific error message
     * @param errorCode
     * @return errorMessage
     */
    private String getDescriptionFor1XXCode(RMFErrorCode errorCode){
        // Default result: any constant without a case below, including codes from other status
        // classes, leaves this empty.
        String message ="";
        // A switch on an enum reference throws NullPointerException for null, but
        // getErrorMessageForHTTP, the only caller, has already called getErrorCode on the
        // argument, so a null fails there first.
        switch (errorCode){
            // This case runs only if the constant's getErrorCode value lies between those of
            // HTTPCodeForContinue and HTTPCodeForProcessing, inclusive. Otherwise
            // getErrorMessageForHTTP never sends it to this helper.
            case HTTPCodeFor1XXInformationalUnknown:
                message="Undefined 1XX status code";
                break;
            case HTTPCodeForContinue:
                message="This means that the server has received the request headers, and that the client should proceed to send the request body (in the case of a request for which a body needs to be sent;";
                break;
            case HTTPCodeForSwitchingProtocols:
                message="This means the requester has asked the server to switch protocols and the server is acknowledging that it will do so.";
                break;
            case HTTPCodeForProcessing:
                message="This code indicates that the server has received and is processing the request, but no response is available yet.";
                break;
            // Constants outside the 1XX group fall here and keep the empty message.
            default:
                break;
        }
        // The empty string, not null, is what getErrorMessageForHTTP passes on for an unmatched
        // code.
        return message;
    }

    /**
     * API Used to get HTTP 2XX code specific error message
     * @param errorCode
     * @return errorMessage
     */
    private String getDescriptionFor2XXCode(RMFErrorCode errorCode){
        // Stays empty for constants that have no case below.
        String message ="";
        switch (errorCode){
            // Reached only when this constant's numeric code lies inside the bracket from
            // HTTPCodeForOK to HTTPCodeForIMUsed. For other values, getErrorMessageForHTTP does
            // not route here.
            case HTTPCodeFor2XXSuccessUnknown:
                message="Undefined 2XX status code";
                break;
            case HTTPCodeForOK:
                message="Successful HTTP requests.";
                break;
            case HTTPCodeForCreated:
                message="The request has been fulfilled and resulted in a new resource being created.";
                break;
            case HTTPCodeForAccepted:
                message="The request has been accepted for processing, but the processing has not been completed.";
                break;
            case HTTPCodeForNonAuthoritativeInformation:
                message="The server successfully processed the request, but is returning information that may be from another source.";
                break;
            case HTTPCodeForNoContent:
                message="The server successfully processed the request, but is not returning any content.";
                break;
            case HTTPCodeForResetContent:
                message="The server successfully processed the request, but is not returning any content. Unlike a 204 response, this response requires that the requester reset the document view.";
                break;
            case HTTPCodeForPartialContent:
                message="The server is delivering only part of the resource due to a range header sent by the client.";
                break;
            case HTTPCodeForMultiStatus:
                message="The message body that follows is an XML message and can contain a number of separate response codes, depending on how many sub-requests were made.";
                break;
            case HTTPCodeForAlreadyReported:
                message="The members of a DAV binding have already been enumerated in a previous reply to this request, and are not being included again.";
                break;
            // HTTPCodeForIMUsed is also the upper bound of the 2XX bracket. Because that check
            // uses >=, a value equal to it still lands in this helper.
            case HTTPCodeForIMUsed:
                message="The server has fulfilled a request for the resource, and the response is a representation of the result of one or more instance-manipulations applied to the current instance";
               break;
            // Unlisted constants keep the empty message.
            default:
                break;
        }
        return message;
    }

    /**
     * API Used to get HTTP 3XX code specific error message
     * @param errorCode
     * @return errorMessage
     */
    private String getDescriptionFor3XXCode(RMFErrorCode errorCode){
        // Stays empty for constants that have no case below.
        String message ="";
        switch (errorCode){
            // Reached only if this constant's getErrorCode value falls between
            // HTTPCodeForMultipleChoices and HTTPCodeForPermanentRedirect, the bounds used for the
            // 3XX bracket.
            case HTTPCodeFor3XXSuccessUnknown:
                message="Undefined 3XX status code";
                break;
            case HTTPCodeForMultipleChoices:
                message="Indicates multiple options for the resource that the client may follow.";
                break;
            case HTTPCodeForMovedPermanently:
                message="This and all future requests should be directed to the given URI.";
                break;
            case HTTPCodeForFound:
                message="This is an example of industry practice contradicting the standard.";
                break;
            case HTTPCodeForSeeOther:
                message="The server has received the data and the redirect should be issued with a separate GET message.";
                break;
            case HTTPCodeForNotModified:
                message="Indicates that the resource has not been modified since the version specified by the request headers If-Modified-Since or If-Match.";
                break;
            case HTTPCodeForUseProxy:
                message="The requested resource is only available through a proxy, whose address is provided in the response. ";
                break;
            case HTTPCodeForSwitchProxy:
                message="No longer used. Originally meant \"Subsequent requests should use the specified proxy.\"";
                break;
            case HTTPCodeForTemporaryRedirect:
                message="In this case, the request should be repeated with another URI; however, future requests should still use the original URI.";
                break;
            // HTTPCodeForPermanentRedirect is the top of the 3XX bracket, so any constant with a
            // larger value is tested against the 4XX bracket instead.
            case HTTPCodeForPermanentRedirect:
                message="The request, and all future requests should be repeated using another URI.";
                break;
            // Unlisted constants keep the empty message.
            default:
                break;
        }
        return message;
    }

    /**
     * API Used to get HTTP 4XX code specific error message
     * @param errorCode
     * @return errorMessage
     */
    private String getDescriptionFor4XXCode(RMFErrorCode errorCode){
        // Stays empty for constants that have no case below.
        String message ="";
        switch (errorCode){
            // Reached only if this constant's numeric code lies between those of
            // HTTPCodeForBadRequest and HTTPCodeForClientClosedRequestNginx, the bounds
            // getErrorMessageForHTTP uses for this helper.
            case HTTPCodeFor4XXSuccessUnknown:
                message="Undefined 4XX status code";
                break;
            case HTTPCodeForBadRequest:
                message="The request cannot be fulfilled due to bad syntax.";
                break;
            case HTTPCodeForUnauthorised:
                message="Similar to 403 Forbidden, but specifically for use when authentication is required and has failed or has not yet been provided.";
                break;
            case HTTPCodeForPaymentRequired:
                message="Reserved for future use.";
                break;
            case HTTPCodeForForbidden:
                message="The request was a valid request, but the server is refusing to respond to it.";
                break;
            case HTTPCodeForNotFound:
                message="The requested resource could not be found but may be available again in the future.";
                break;
            case HTTPCodeForMethodNotAllowed:
                message="A request was made of a resource using a request method not supported by that resource;";
                break;
            case HTTPCodeForNotAcceptable:
                message="The requested resource is only capable of generating content not acceptable according to the Accept headers sent in the request.";
                break;
            case HTTPCodeForProxyAuthenticationRequired:
                message="The client must first authenticate itself with the proxy.";
                break;
            case HTTPCodeForRequestTimeout:
                message="The client did not produce a request within the time that the server was prepared to wait.";
                break;
            case HTTPCodeForConflict:
                message="Indicates that the request could not be processed because of conflict in the request, such as an edit conflict in the case of multiple updates.";
                break;
            case HTTPCodeForGone:
                message="Indicates that the resource requested is no longer available and will not be available again.";
                break;
            case HTTPCodeForLengthRequired:
                message="The request did not specify the length of its content, which is required by the requested resource.";
                break;
            case HTTPCodeForPreconditionFailed:
                message="The server does not meet one of the preconditions that the requester put on the request.";
                break;
            case HTTPCodeForRequestEntityTooLarge:
                message="The request is larger than the server is willing or able to process.";
                break;
            case HTTPCodeForRequestURITooLong:
                message="The URI provided was too long for the server to process.";
                break;
            case HTTPCodeForUnsupportedMediaType:
                message="The request entity has a media type which the server or resource does not support.";
                break;
            case HTTPCodeForRequestedRangeNotSatisfiable:
                message="The client has asked for a portion of the file, but the server cannot supply that portion.";
                break;
            case HTTPCodeForExpectationFailed:
                message="The server cannot meet the requirements of the Expect request-header field.";
                break;
            // The remaining cases are handled by this helper only because their values sit inside
            // the 4XX bracket. Renumbering any of them past HTTPCodeForClientClosedRequestNginx
            // would stop getErrorMessageForHTTP from reaching them.
            case HTTPCodeForIamATeapot:
                message="This code was defined in 1998 as one of the traditional IETF April Fools' jokes, in RFC 2324, Hyper Text Coffee Pot Control Protocol, and is not expected to be implemented by actual HTTP servers.";
                break;
            case HTTPCodeForAuthenticationTimeout:
                message="Not a part of the HTTP standard, 419 Authentication Timeout denotes that previously valid authentication has expired.";
                break;
            case HTTPCodeForMethodFailureSpringFramework:
                message="Not part of the HTTP standard, but defined by Spring in the HttpStatus class to be used when a method failed.";
                break;
            case HTTPCodeForMisdirectedRequest:
                message="The request was directed at a server that is not able to produce a response (for example because a connection reuse).";
                break;
            case HTTPCodeForEnhanceYourCalmTwitter:
                message="Not part of the HTTP standard, but returned by the Twitter Search and Trends API when the client is being rate limited.";
                break;
            case HTTPCodeForUnprocessableEntity:
                message="The request was well-formed but was unable to be followed due to semantic errors.";
                break;
            case HTTPCodeForLocked:
                message="The resource that is being accessed is locked.";
                break;
            case HTTPCodeForFailedDependency:
                message="The request failed due to failure of a previous request (e.g., a PROPPATCH).";
                break;
            case HTTPCodeForMethodFailureWebDaw:
                message="Indicates the method was not executed on a particular resource within its scope because some part of the method's execution failed causing the entire method to be aborted.";
                break;
            case HTTPCodeForUpgradeRequired:
                message="The client should switch to a different protocol such as TLS/1.0.";
                break;
            case HTTPCodeForPreconditionRequired:
                message="The origin server requires the request to be conditional.";
                break;
            case HTTPCodeForTooManyRequests:
                message="The user has sent too many requests in a given amount of time. Intended for use with rate limiting schemes.";
                break;
            case HTTPCodeForRequestHeaderFieldsTooLarge:
                message="The server is unwilling to process the request because either an individual header field, or all the header fields collectively, are too large.";
                break;
            case HTTPCodeForLoginTimeout:
                message="A Microsoft extension. Indicates that your session has expired.";
                break;
            case HTTPCodeForNoResponseNginx:
                message="Used in Nginx logs to indicate that the server has returned no information to the client and closed the connection (useful as a deterrent for malware).";
                break;
            case HTTPCodeForRetryWithMicrosoft:
                message="A Microsoft extension. The request should be retried after performing the appropriate action.";
                break;
            case HTTPCodeForBlockedByWindowsParentalControls:
                message="A Microsoft extension. This error is given when Windows Parental Controls are turned on and are blocking access to the given webpage.";
                break;
            case HTTPCodeForRedirectMicrosoft:
                message="Used in Exchange ActiveSync if there either is a more efficient server to use or the server can't access the users' mailbox.";
                break;
            case HTTPCodeForUnavailableForLegalReasons:
                message="Intended to be used when resource access is denied for legal reasons, e.g. censorship or government-mandated blocked access.";
                break;
            case HTTPCodeForRequestHeaderTooLargeNginx:
                message="Nginx internal code similar to 431 but it was introduced earlier.";
                break;

            // These constants are matched by name like the others. The blank line above has no
            // effect on the switch.
            case HTTPCodeForCertErrorNginx:
                message="Nginx internal code used when SSL client certificate error occurred to distinguish it from 4XX in a log and an error page redirection.";
                break;
            case HTTPCodeForNoCertNginx:
                message="Nginx internal code used when client didn't provide certificate to distinguish it from 4XX in a log and an error page redirection.";
                break;
            case HTTPCodeForHTTPToHTTPSNginx:
                message="Nginx internal code used for the plain HTTP requests that are sent to HTTPS port to distinguish it from 4XX in a log and an error page redirection.";
                break;
            case HTTPCodeForTokenExpiredOrInvalid:
                message="Returned by ArcGIS for Server. A code of 498 indicates an expired or otherwise invalid token.";
                break;
            // This constant's value is the upper bound of the whole 4XX bracket. Moving it changes
            // which codes getErrorMessageForHTTP sends to this helper.
            case HTTPCodeForClientClosedRequestNginx:
                message="Used in Nginx logs to indicate when the connection has been closed by client while the server is still processing its request, making server unable to send a status code back.";
                break;
            // Unlisted constants keep the empty message.
            default:
                break;
        }
        return message;
    }

    /**
     * API Used to get HTTP 5XX code specific error message
     * @param errorCode
     * @return errorMessage
     */
    private String getDescriptionFor5XXCode(RMFErrorCode errorCode){
        // Stays empty for constants that have no case below.
        String message ="";
        switch (errorCode){
            // Reached only if this constant's numeric code lies between
            // HTTPCodeForInternalServerError and HTTPCodeForNetworkConnectTimeoutErrorUnknown, the
            // 5XX bracket bounds.
            case HTTPCodeFor5XXSuccessUnknown:
                message="Undefined 5XX status code";
                break;
            case HTTPCodeForInternalServerError:
                message="A generic error message, given when no more specific message is suitable.";
                break;
            case HTTPCodeForNotImplemented:
                message="The server either does not recognize the request method, or it lacks the ability to fulfill the request. Usually this implies future availability (e.g., a new feature of a web-service API).";
                break;
            case HTTPCodeForBadGateway:
                message="The server was acting as a gateway or proxy and received an invalid response from the upstream server.";
                break;
            case HTTPCodeForServiceUnavailable:
               message="The server is currently unavailable (because it is overloaded or down for maintenance). Generally, this is a temporary state. Sometimes, this can be permanent as well on test servers.";
                break;
            case HTTPCodeForGatewayTimeout:
                message="The server was acting as a gateway or proxy and did not receive a timely response from the upstream server.";
                break;
            case HTTPCodeForHTTPVersionNotSupported:
                message="The server does not support the HTTP protocol version used in the request.";
                break;
            case HTTPCodeForVariantAlsoNegotiates:
                message="Transparent content negotiation for the request results in a circular reference.";
                break;
            case HTTPCodeForInsufficientStorage:
                message="The server is unable to store the representation needed to complete the request.";
                break;
            case HTTPCodeForLoopDetected:
                message="The server detected an infinite loop while processing the request (sent in lieu of 208 Not Reported).";
                break;
            case HTTPCodeForBandwidthLimitExceeded:
                message="This status code, while used by many servers, is not specified in any RFCs.";
                break;
            case HTTPCodeForNotExtended:
                message="Further extensions to the request are required for the server to fulfill it.";
                break;
            case HTTPCodeForNetworkAuthenticationRequired:
                message="The client needs to authenticate to gain network access.";
                break;
            case HTTPCodeForConnectionTimedOut:
                message="The server connection timed out.";
                break;

            // Matched by name like the cases above. The blank line does not change control flow.
            case HTTPCodeForNetworkReadTimeoutErrorUnknown:
                message="Used by Microsoft HTTP proxies to signal a network read timeout behind the proxy to a client in front of the proxy.";
                break;
            // This constant's value is the upper bound of the 5XX bracket, so any code above it
            // gets no HTTP description at all.
            case HTTPCodeForNetworkConnectTimeoutErrorUnknown:
                message="This status code is not specified in any RFCs, but is used by Microsoft HTTP proxies to signal a network connect timeout behind the proxy to a client in front of the proxy.";
                break;
            // Unlisted constants keep the empty message.
            default:
                break;
        }
        return message;
    }

    /**
     * API Used to get HTTP for specific errorcodes
     * @param errorCode
     * @return errorMessage
     */

    public String getErrorMessageForHTTP(RMFErrorCode errorCode){

        // Returned unchanged when the code's value lies outside all five brackets, for example
        // below HTTPCodeForContinue's value or in a gap between two brackets.
        String message="";

        // Each bracket is inclusive at both ends and takes its bounds from the getErrorCode values
        // of named constants, so renumbering those constants shifts the ranges. The tests run top
        // to bottom and the first match wins. A value that fits a bracket but has no case in that
        // helper still gives "". A null errorCode throws NullPointerException here.
        if ((RMFErrorCode.HTTPCodeForContinue.getErrorCode() <= errorCode.getErrorCode())
                && (RMFErrorCode.HTTPCodeForProcessing.getErrorCode() >= errorCode.getErrorCode())) {
            // For example, a code whose value equals HTTPCodeForProcessing's passes both checks,
            // because of <= and >=, and gets its text from the 1XX switch.
            message = getDescriptionFor1XXCode(errorCode);
        } else if ((RMFErrorCode.HTTPCodeForOK.getErrorCode() <= errorCode.getErrorCode())
                && (RMFErrorCode.HTTPCodeForIMUsed.getErrorCode() >= errorCode.getErrorCode())) {
            message = getDescriptionFor2XXCode(errorCode);
        } else if ((RMFErrorCode.HTTPCodeForMultipleChoices.getErrorCode() <= errorCode.getErrorCode())
                && (RMFErrorCode.HTTPCodeForPermanentRedirect.getErrorCode() >= errorCode.getErrorCode())) {
            // Only reached after the 1XX and 2XX tests failed. If brackets ever overlapped, the
            // earlier one would take the code.
            message = getDescriptionFor3XXCode(errorCode);
        } else if ((RMFErrorCode.HTTPCodeForBadRequest.getErrorCode() <= errorCode.getErrorCode())
                && (RMFErrorCode.HTTPCodeForClientClosedRequestNginx.getErrorCode() >= errorCode.getErrorCode())) {
            // The 4XX bracket ends at HTTPCodeForClientClosedRequestNginx's value, so every
            // constant numbered up to that value is looked up in the 4XX switch.
            message = getDescriptionFor4XXCode(errorCode);
        } else if ((RMFErrorCode.HTTPCodeForInternalServerError.getErrorCode() <= errorCode.getErrorCode())
                && (RMFErrorCode.HTTPCodeForNetworkConnectTimeoutErrorUnknown.getErrorCode() >= errorCode.getErrorCode())) {
            // The last bracket; there is no else, so anything beyond it leaves the message empty.
            message = getDescriptionFor5XXCode(errorCode);
        }

        return message;
    }

    /**
     * API Used to get RMF specific error code according to system
     * @param errorCode
     * @return Throwable
     */

    public Throwable getErrorMessageBasedOnSystem(RMFErrorCode errorCode){

        // Reads the shared configuration on every call, so the chosen message set follows the
        // system configured now, not when this handler was created.
        RMFConfiguration rmfConfig =  RMFConfiguration.getInstance();
        RMFConfigModel rmfConfigModel =  rmfConfig.getRMFConfigModel();
        // When the model or its system is null, the switch is skipped and errorCode is never read.
        // The result is then a Throwable with an empty message, even for a null code.
        String message ="";

        if(rmfConfigModel!=null && rmfConfigModel.getSystem()!=null) {
            // NONE reuses the ZD texts and RMFPERF reuses the Kumo texts. The three helpers differ
            // in prefix and coverage. For example, RMFCodeForTenantNameNotFound has text only in
            // the Kumo helper and RMFCodeForUserTypeNotSet only in the SCG helper, so one code can
            // give text under one system and "" under another.
            switch (rmfConfig.getRMFConfigModel().getSystem()) {
                case RMFKUMOSYSTEM:
                    message = getErrorCodeMessageBasedOnKumo(errorCode);
                    break;
                case RMFSCGSYSTEM:
                    message = getErrorCodeMessageBasedOnSCG(errorCode);
                    break;
                case RMFZDSYSTEM:
                    message = getErrorCodeMessageBasedOnZD(errorCode);
                    break;
                case NONE:
                    message = getErrorCodeMessageBasedOnZD(errorCode);
                    break;
                case RMFPERF:
                    message = getErrorCodeMessageBasedOnKumo(errorCode);
                    break;
                // Any system value not listed above leaves the message empty.
                default:
                    break;
            }
        }
        // A new Throwable is built on each call and returned, not thrown; the caller decides what
        // to do with it. Its stack trace is recorded when it is built, so the trace begins inside
        // this method.
        return new Throwable(message);
    }

    /**
     * API Used to get RMF specific error message according to Kumo
     * @param errorCode
     * @return String
     */
    private String getErrorCodeMessageBasedOnKumo(RMFErrorCode errorCode) {
        // Default result: any code without a case below, HTTP codes included, yields an empty
        // message.
        String message = "";
        // Runs only when a system is configured. A null errorCode then throws NullPointerException
        // from this switch.
        switch (errorCode) {
            // The prefixed texts here match the SCG and ZD helpers word for word apart from the
            // leading system tag.
            case RMFCodeForUrlNotFound:
                message = "KUMO Error: Invalid parameter not satisfying:URL";
                break;
            case RMFCodeForAPIResponseIsNil:
                message = "KUMO Error: API response coming nil";
                break;
            case RMFCodeForParsingFailedError:
                message = "KUMO Error: Parsing failure error";
                break;
            case RMFCodeForNetworkUnreachableError:
                message = "KUMO Error: Netwrok is unreachable";
                break;
            case RMFCodeForBaseUrlNotFound:
                message = "KUMO Error: Invalid parameter not satisfying:BaseURL";
                break;
            case RMFCodeForPortNotFound:
                message = "KUMO Error: Invalid parameter not satisfying:port";
                break;
            case RMFCodeForConfigDataNotFound:
                message = "KUMO Error: Invalid parameter not satisfying:config data";
                break;
            case RMFCodeForSystemManagerNotFound:
                message = "KUMO Error: System manager not found";
                break;
            case RMFCodeForActiveControllerNotFound:
                message = "KUMO Error: Active controller not found";
                break;
            case RMFCodeForActiveParserNotFound:
                message = "KUMO Error: Active parser not found";
                break;
            case RMFCodeForSystemTypeNotDefined:
                message = "KUMO Error: System time not defined";
                break;
            case RMFCodeForRequestParamNotFound:
                message = "KUMO Error: Request parameters not found";
                break;
            // The tenant cases, plus the username, Wlan and WiFi cases further down, exist only in
            // this helper. Under RMFSCGSYSTEM, RMFZDSYSTEM or NONE those codes give an empty
            // message.
            case RMFCodeForTenantNameNotFound:
                message = "KUMO Error: Tenant name is required";
                break;
            case RMFCodeForTenantAndVenueNameNotFound:
                message = "KUMO Error: Tenant name and venue name are required";
                break;
            case RMFCodeForTenantAndVenueInfoNotFound:
                message = "KUMO Error: Tenant name and new venue information are required";
                break;
            case RMFCodeForTenantAndVenueNameAndSerialNumberNotFound:
                message = "KUMO Error: Tenant name venue name and serial number are required";
                break;
            case RMFCodeForTenantAndVenueNameAndAPInfoNotFound:
                message = "KUMO Error: Tenant name, venue name and new AP information are required";
                break;
            case RMFCodeForTenantAndWlanNameNotFound:
                message = "KUMO Error: Tenant name and wlan service name are required";
                break;
            case RMFCodeForTenantAndWlanInfoNotFound:
                message = "KUMO Error: Tenant name and new wlan information are required";
                break;
            case RMFCodeForTenantAndMacAddressNotFound:
                message = "KUMO Error: Tenant name and mac address are required";
                break;
            // From here on the texts carry no system prefix. Those that also appear in the SCG and
            // ZD helpers are identical there, so such a message does not show which system
            // produced it.
            case RMFCodeForAPIndexNotSet:
                message = "Start and last index not set";
                break;
            case RMFCodeForWrongAPFilter:
                message = "Start and last index not set";
                break;
            case RMFCodeForUserAssociationNotSet:
                message = "User association not set";
                break;
            case RMFCodeForInvalidParameter:
                message = "Invalid parameter not satisfying:Request";
                break;
            case RMFCodeForInvalidConfigurationFile:
                message = "Invalid configuration file";
                break;
            case RMFCodeForRequestNotFound:
                message = "Network request not available";
                break;
            case RMFCodeForWrongInstanceForNetworkRequest:
                message = "Network request type not correct, Please check the network request type";
                break;
            case RMFCodeForUserNamePasswordNotFound:
                message = "Please provide username name password";
                break;
            case RMFCodeForWlanDataNotFound:
                message = "Please provide Wlan data to configure ";
                break;
            case RMFCodeForWiFiNotAvailable:
                message = "No internet connectivity available.Please try again later";
                break;
            // Unlisted codes keep the empty message.
            default:
                break;
        }
        return message;
    }

    /**
     * API Used to get RMF specific error message according to SCG
     * @param errorCode
     * @return String
     */
    private String getErrorCodeMessageBasedOnSCG(RMFErrorCode errorCode) {
        // Default result: any code without a case below yields an empty message.
        String message = "";
        // Reached only when the configured system is RMFSCGSYSTEM; a null errorCode throws
        // NullPointerException here.
        switch (errorCode) {
            // Same coverage as the ZD helper for the prefixed cases, with "SCG Error:" as the
            // leading tag.
            case RMFCodeForUrlNotFound:
                message = "SCG Error: Invalid parameter not satisfying:URL";
                break;
            case RMFCodeForAPIResponseIsNil:
                message = "SCG Error: API response coming nil";
                break;
            case RMFCodeForParsingFailedError:
                message = "SCG Error: Parsing failure error";
                break;
            case RMFCodeForNetworkUnreachableError:
                message = "SCG Error: Netwrok is unreachable";
                break;
            case RMFCodeForBaseUrlNotFound:
                message = "SCG Error: Invalid parameter not satisfying:BaseURL";
                break;
            case RMFCodeForPortNotFound:
                message = "SCG Error: Invalid parameter not satisfying:port";
                break;
            case RMFCodeForConfigDataNotFound:
                message = "SCG Error: Invalid parameter not satisfying:config data";
                break;
            case RMFCodeForSystemManagerNotFound:
                message = "SCG Error: System manager not found";
                break;
            case RMFCodeForActiveControllerNotFound:
                message = "SCG Error: Active controller not found";
                break;
            case RMFCodeForActiveParserNotFound:
                message = "SCG Error: Active parser not found";
                break;
            case RMFCodeForSystemTypeNotDefined:
                message = "SCG Error: System time not defined";
                break;
            case RMFCodeForRequestParamNotFound:
                message = "SCG Error: Request parameters not found";
                break;
            // These unprefixed texts match the Kumo and ZD helpers exactly.
            case RMFCodeForAPIndexNotSet:
                message = "Start and last index not set";
                break;
            case RMFCodeForWrongAPFilter:
                message = "Start and last index not set";
                break;
            case RMFCodeForUserAssociationNotSet:
                message = "User association not set";
                break;
            case RMFCodeForInvalidParameter:
                message = "Invalid parameter not satisfying:Request";
                break;
            case RMFCodeForInvalidConfigurationFile:
                message = "Invalid configuration file";
                break;
            case RMFCodeForRequestNotFound:
                message = "Network request not available";
                break;
            case RMFCodeForWrongInstanceForNetworkRequest:
                message = "Network request type not correct, Please check the network request type";
                break;
            // Only this helper handles RMFCodeForUserTypeNotSet; the Kumo and ZD helpers return an
            // empty string for it.
            case RMFCodeForUserTypeNotSet:
                message = "User type not set";
                break;
            // Unlisted codes, including the tenant and credential codes the Kumo helper knows,
            // keep the empty message.
            default:
                break;
        }
        return message;
    }

    /**
     * API Used to get RMF specific error message according to ZD
     * @param errorCode
     * @return String
     */

    private String getErrorCodeMessageBasedOnZD(RMFErrorCode errorCode) {
        // Default result: any code without a case below yields an empty message.
        String message = "";
        // Used for both RMFZDSYSTEM and NONE, so either setting gives these ZD-tagged texts. A
        // null errorCode throws NullPointerException here.
        switch (errorCode) {
            // Each prefixed text here begins with "ZD Error:" and otherwise matches the SCG and
            // Kumo versions.
            case RMFCodeForUrlNotFound:
                message = "ZD Error: Invalid parameter not satisfying:URL";
                break;
            case RMFCodeForAPIResponseIsNil:
                message = "ZD Error: API response coming nil";
                break;
            case RMFCodeForParsingFailedError:
                message = "ZD Error: Parsing failure error";
                break;
            case RMFCodeForNetworkUnreachableError:
                message = "ZD Error: Netwrok is unreachable";
                break;
            case RMFCodeForBaseUrlNotFound:
                message = "ZD Error: Invalid parameter not satisfying:BaseURL";
                break;
            case RMFCodeForPortNotFound:
                message = "ZD Error: Invalid parameter not satisfying:port";
                break;
            case RMFCodeForConfigDataNotFound:
                message = "ZD Error: Invalid parameter not satisfying:config data";
                break;
            case RMFCodeForSystemManagerNotFound:
                message = "ZD Error: System manager not found";
                break;
            case RMFCodeForActiveControllerNotFound:
                message = "ZD Error: Active controller not found";
                break;
            case RMFCodeForActiveParserNotFound:
                message = "ZD Error: Active parser not found";
                break;
            case RMFCodeForSystemTypeNotDefined:
                message = "ZD Error: System time not defined";
                break;
            case RMFCodeForRequestParamNotFound:
                message = "ZD Error: Request parameters not found";
                break;
            // This helper has no tenant, credential, Wlan, WiFi or user-type cases. Those codes
            // give an empty message under ZD and NONE.
            case RMFCodeForAPIndexNotSet:
                message = "Start and last index not set";
                break;
            case RMFCodeForWrongAPFilter:
                message = "Start and last index not set";
                break;
            case RMFCodeForUserAssociationNotSet:
                message = "User association not set";
                break;
            case RMFCodeForInvalidParameter:
                message = "Invalid parameter not satisfying:Request";
                break;
            case RMFCodeForInvalidConfigurationFile:
                message = "Invalid configuration file";
                break;
            case RMFCodeForRequestNotFound:
                message = "Network request not available";
                break;
            case RMFCodeForWrongInstanceForNetworkRequest:
                message = "Network request type not correct, Please check the network request type";
                break;
            // Unlisted codes keep the empty message, which getErrorMessageBasedOnSystem still
            // wraps in a Throwable.
            default:
                break;
        }
        return message;
    }
}
