/*
 * Enum that gives each named error condition a fixed integer: HTTP status codes, including some
 * vendor-specific ones, followed by custom codes from 1000 to 1013 and from 2000 to 2029. Code
 * that raises or inspects errors picks a constant and reads its number through getErrorCode, the
 * one method shown. The numbers are chosen so that no two constants share one, and the declaration
 * order does not follow the numeric order.
 */
package com.cydebex.rmf.error;

public enum RMFErrorCode {

    /**
     * Each status class 1xx to 5xx also has a constant whose value is the bare class digit, for
     * example HTTPCodeFor2XXSuccessUnknown is 2, so it can never clash with a real three-digit
     * code.
     */
    HTTPCodeFor1XXInformationalUnknown(1), HTTPCodeForContinue(100), HTTPCodeForSwitchingProtocols(101), HTTPCodeForProcessing(
            102), HTTPCodeFor2XXSuccessUnknown(2), HTTPCodeForOK(200), HTTPCodeForCreated(201), HTTPCodeForAccepted(202), HTTPCodeForNonAuthoritativeInformation(
            203), HTTPCodeForNoContent(204), HTTPCodeForResetContent(205), HTTPCodeForPartialContent(206), HTTPCodeForMultiStatus(
            207), HTTPCodeForAlreadyReported(208), HTTPCodeForIMUsed(226), HTTPCodeFor3XXSuccessUnknown(3), HTTPCodeForMultipleChoices(
            300), HTTPCodeForMovedPermanently(301), HTTPCodeForFound(302), HTTPCodeForSeeOther(303), HTTPCodeForNotModified(
            304), HTTPCodeForUseProxy(305), HTTPCodeForSwitchProxy(306), HTTPCodeForTemporaryRedirect(
            307), HTTPCodeForPermanentRedirect(308), HTTPCodeFor4XXSuccessUnknown(4), HTTPCodeForBadRequest(
            400), HTTPCodeForUnauthorised(401), HTTPCodeForPaymentRequired(402), HTTPCodeForForbidden(
            403), HTTPCodeForNotFound(404), HTTPCodeForMethodNotAllowed(405), HTTPCodeForNotAcceptable(
            406), HTTPCodeForProxyAuthenticationRequired(407), HTTPCodeForRequestTimeout(408), HTTPCodeForConflict(
            409), HTTPCodeForGone(410), HTTPCodeForLengthRequired(411), HTTPCodeForPreconditionFailed(
            412), HTTPCodeForRequestEntityTooLarge(413), HTTPCodeForRequestURITooLong(
            414), HTTPCodeForUnsupportedMediaType(415), HTTPCodeForRequestedRangeNotSatisfiable(
            416), HTTPCodeForExpectationFailed(417), HTTPCodeForIamATeapot(
            418), HTTPCodeForAuthenticationTimeout(419), HTTPCodeForMethodFailureSpringFramework(
            420), HTTPCodeForMisdirectedRequest(421), HTTPCodeForEnhanceYourCalmTwitter(
            4200), HTTPCodeForUnprocessableEntity(422), HTTPCodeForLocked(423), HTTPCodeForFailedDependency(
            424), HTTPCodeForMethodFailureWebDaw(4240), HTTPCodeForUpgradeRequired(426), HTTPCodeForPreconditionRequired(
            428), HTTPCodeForTooManyRequests(429), HTTPCodeForRequestHeaderFieldsTooLarge(
            431), HTTPCodeForLoginTimeout(440),
    HTTPCodeForNoResponseNginx(444),  //Nginx
    HTTPCodeForRetryWithMicrosoft(  //Microsoft
            449), HTTPCodeForBlockedByWindowsParentalControls(450),  //Microsoft
    HTTPCodeForRedirectMicrosoft(451),  //Microsoft
    /**
     * The value 4510 is used because 451 already belongs to HTTPCodeForRedirectMicrosoft on the
     * line above. In the same way, 4200 and 4240 sit beside 420 and 424, which keeps every
     * errorCode distinct.
     */
    HTTPCodeForUnavailableForLegalReasons(
            4510), HTTPCodeForRequestHeaderTooLargeNginx(494),  //Nginx
    HTTPCodeForCertErrorNginx(495),  //Nginx
    HTTPCodeForNoCertNginx(496),  //Nginx
    HTTPCodeForHTTPToHTTPSNginx(497),  //Nginx
    HTTPCodeForTokenExpiredOrInvalid(498),
    HTTPCodeForClientClosedRequestNginx(    //Nginx
            499), HTTPCodeFor5XXSuccessUnknown(5), HTTPCodeForInternalServerError(
            500), HTTPCodeForNotImplemented(501), HTTPCodeForBadGateway(502), HTTPCodeForServiceUnavailable(
            503), HTTPCodeForGatewayTimeout(504), HTTPCodeForHTTPVersionNotSupported(505),
    HTTPCodeForVariantAlsoNegotiates(
            506), HTTPCodeForInsufficientStorage(507),
    HTTPCodeForLoopDetected(508),
    HTTPCodeForBandwidthLimitExceeded(509),
    HTTPCodeForNotExtended(510),
    HTTPCodeForNetworkAuthenticationRequired(
            511), HTTPCodeForConnectionTimedOut(
            522),
    /**
     * 598 and 599 close the HTTP range for network read and connect timeouts, just below where the
     * custom 1000 block begins.
     */
    HTTPCodeForNetworkReadTimeoutErrorUnknown(
            598),
    HTTPCodeForNetworkConnectTimeoutErrorUnknown(
            599),

    //Custom RMF error codes
    RMFCodeForUrlNotFound(1000), RMFCodeForRequestParamNotFound(1001), RMFCodeForAPIResponseIsNil(1002), RMFCodeForParsingFailedError(
            1003), RMFCodeForNetworkUnreachableError(1004), RMFCodeForBaseUrlNotFound(1005), RMFCodeForPortNotFound(
            1006), RMFCodeForConfigDataNotFound(1007), RMFCodeForSystemManagerNotFound(
            1008), RMFCodeForActiveControllerNotFound(1009), RMFCodeForActiveParserNotFound(
            1010), RMFCodeForSystemTypeNotDefined(1011), RMFCodeForLocalizedDescriptionKey(          // When localizedDescription has some issue and has no value with key
            1013),

    /**
     * This block runs without gaps from 2000 to 2029 and covers missing or invalid tenant, venue,
     * WLAN, AP, database and user inputs. A new constant continuing it would take 2030, and its
     * value should be checked against every code above so that no two constants share a number.
     */
    RMFCodeForTenantNameNotFound(2000), RMFCodeForTenantAndVenueNameNotFound(2001),RMFCodeForTenantAndVenueInfoNotFound(
            2002), RMFCodeForTenantAndVenueNameAndSerialNumberNotFound(2003),RMFCodeForTenantAndVenueNameAndAPInfoNotFound(2004), RMFCodeForTenantAndWlanNameNotFound(2005),
    RMFCodeForTenantAndWlanInfoNotFound(2006), RMFCodeForTenantAndMacAddressNotFound(2007), RMFCodeForAPIndexNotSet(
            2008), RMFCodeForUserAssociationNotSet(2009), RMFCodeForUserTypeNotSet(2010), RMFCodeForWrongAPFilter(
            2011), RMFCodeForWlanNameNotFound(2012), RMFCodeForImageUrlNotFound(2013), RMFCodeForWrongRootType(
            2014), RMFCodeForWlanSsidNotFound(2015), RMFCodeForDatabaseAPImageUrlNotFound(
            2016), RMFCodeForDatabaseAPParameterNotFound(2017), RMFCodeForImageAndUrlNotFound(
            2018), RMFCodeForDatabaseInputParameterNotFound(2019), RMFCodeForDatabaseInstanceNotFound(
            2020), RMFCodeForInvalidParameter(2021), RMFCodeForInvalidConfigurationFile(
            2022), RMFCodeForRequestNotFound(2023), RMFCodeForWrongInstanceForNetworkRequest(
            2024), RMFCodeForEmailNotFound(2025), RMFCodeForUserNamePasswordNotFound(2026), RMFCodeForWlanDataNotFound(
            2027), RMFCodeForWiFiNotAvailable(2028), RMFCodeForNetworkProfileDataNotFound(2029);

    /**
     * Lookups or sorting should go through this value, not ordinal() or compareTo, which follow
     * declaration order. For example, HTTPCodeForEnhanceYourCalmTwitter (4200) is declared before
     * HTTPCodeForUnprocessableEntity (422), so it sorts first even though its number is larger.
     */
    private final int errorCode;

    /**
     * Enum constructors are implicitly private, so each code is fixed where its constant is
     * declared and cannot change at run time.
     */
    RMFErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The enum keeps no table from numbers back to constants, so mapping an int to its constant
     * means scanning values() and comparing each one's result from this getter.
     */
    public int getErrorCode() {
        return errorCode;
    }
}
