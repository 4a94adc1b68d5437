/*
 * Routes controller calls for access points, WLAN services, network profiles, guest portals,
 * clients, alarms and transactions to the shared RMFRequestManager engine, which the methods reach
 * through getNetworkEngine(mHandler). Most entry points check the request's subtype and required
 * fields, then send a matching request; a mismatch or missing field is reported through the
 * request's own deliverError. JSON-RPC reads are wrapped by readTrasnsactionRequest in a READ
 * transaction: the response is parsed as an integer handler, set on the request, and deleted when
 * the call completes. Writes go through writeTrasnsactionRequest, which stores the handler in
 * writeTransactionHandler; their success callbacks then run validateCommitTransaction, which
 * validates, commits, reports and deletes the transaction. Multi-part creates fan out one request
 * per attribute and decide when to commit with shared counters or a CountDownLatch.
 */
package com.cydebex.rmf.controllers;

import android.content.Context;
import android.os.Handler;

import com.cydebex.rmf.base.RMFBase;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.error.RMFErrorCode;
import com.cydebex.rmf.error.RMFErrorHandler;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFSchedulerService;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFKumoAPListRequest;
import com.cydebex.rmf.request.RMFKumoApDetailRequest;
import com.cydebex.rmf.request.RMFKumoDeleteApRequest;
import com.cydebex.rmf.request.RMFKumoDeleteRSCAPRequest;
import com.cydebex.rmf.request.RMFKumoEditApRequest;
import com.cydebex.rmf.request.RMFKumoLogoutRequest;
import com.cydebex.rmf.request.RMFKumoWlanDetailRequest;
import com.cydebex.rmf.request.RMFKumoWlanServiceListRequest;
import com.cydebex.rmf.request.RMFPODVersionRequest;
import com.cydebex.rmf.request.rpc.RMFKumoApDetailRequestRPC;
import com.cydebex.rmf.request.rpc.RMFKumoApListForClientRequestRPC;
import com.cydebex.rmf.request.rpc.RMFKumoApListForVenueRequestRPC;
import com.cydebex.rmf.request.rpc.RMFKumoApListForWlanRequestRPC;
import com.cydebex.rmf.request.rpc.RMFKumoCheckSponsoredWlanRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoConfigAP;
import com.cydebex.rmf.request.rpc.RMFKumoCustomerSupportDelegationRequest;
import com.cydebex.rmf.request.rpc.RMFKumoLogoutRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoScheduleServiceRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoWlanDetailRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoWlanListRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoWlanSecurityRequestRpc;
import com.cydebex.rmf.response.RMFAPIBaseResponse;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import com.cydebex.rmf.model.RMFAccessPoint;
import com.cydebex.rmf.model.RMFNetworkProfile;
import com.cydebex.rmf.request.RMFKumoCreateWLANRequest;
import com.cydebex.rmf.request.RMFKumoDeleteWlanService;
import com.cydebex.rmf.request.rpc.RMFCheckIfAccessServiceProfileRefExistRequest;
import com.cydebex.rmf.request.rpc.RMFCreateNetworkProfileRequestRpc;
import com.cydebex.rmf.request.rpc.RMFExistAPIRequest;
import com.cydebex.rmf.request.rpc.RMFKumoCreateApRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoCreateWlanRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoDeleteNPRPC;
import com.cydebex.rmf.request.rpc.RMFKumoDeleteWlanServiceRPC;
import com.cydebex.rmf.request.rpc.RMFKumoTransactionRequestRpc;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import com.cydebex.rmf.model.RMFEvent;
import com.cydebex.rmf.model.RMFWlanService;
import com.cydebex.rmf.request.RMFKumoAlarmListRequest;
import com.cydebex.rmf.request.RMFKumoClientDetailRequest;
import com.cydebex.rmf.request.RMFKumoCreateApRequest;
import com.cydebex.rmf.request.RMFKumoCreateSmallCellRequest;
import com.cydebex.rmf.request.RMFKumoEditWlanRequest;
import com.cydebex.rmf.request.RMFKumoEventListRequest;
import com.cydebex.rmf.request.RMFKumoGetAllClientsRequest;
import com.cydebex.rmf.request.RMFKumoGetApImageRequest;
import com.cydebex.rmf.request.RMFKumoSortedClientRequet;
import com.cydebex.rmf.request.RMFKumoTenantRequest;
import com.cydebex.rmf.request.RMFKumoUpdateApImageRequest;
import com.cydebex.rmf.request.RMFKumoUploadRSCImageRequest;
import com.cydebex.rmf.request.RMFKumoVenueRequest;
import com.cydebex.rmf.request.RMFSummaryStatisticsForTenantRequest;
import com.cydebex.rmf.request.RMFSummaryStatisticsWithResponseRequest;
import com.cydebex.rmf.request.RMFUpdateFloorPlanRSC;
import com.cydebex.rmf.request.rpc.RMFKumoAlarmListRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoClientDetailRpc;
import com.cydebex.rmf.request.rpc.RMFKumoClientListRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoGetTenantListRpc;
import com.cydebex.rmf.request.rpc.RMFKumoVenueListRequestRpc;
import java.util.Map;
import com.cydebex.rmf.model.RMFGuestPortal;
import com.cydebex.rmf.request.RMFGetFloorPlansForVenue;
import com.cydebex.rmf.request.RMFKumoConfigInvitationPOSTRequest;
import com.cydebex.rmf.request.RMFKumoConfigInvitationPUTRequest;
import com.cydebex.rmf.request.rpc.RMFKumoAccountInfoRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoGuestPortalConfigRPC;
import com.cydebex.rmf.request.rpc.RMFKumoLoginRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoVenueTimeZoneRpc;
import com.cydebex.rmf.model.RMFClientIDModel;
import com.cydebex.rmf.request.RMFAPResetRequest;
import com.cydebex.rmf.request.RMFGetClientIdCallBackUrlRequest;
import com.cydebex.rmf.request.RMFKumoLoginRequest;
import com.cydebex.rmf.request.RMFSocialSignSetRequestRPC;
import com.cydebex.rmf.request.rpc.RMFCreateAccessServiceProfileRef;
import com.cydebex.rmf.request.rpc.RMFKumoCommitRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoCommitRequestRpc.CommitType;
import com.cydebex.rmf.request.rpc.RMFKumoCreateWlanRequestRpc.WlanAttributes;
import com.cydebex.rmf.request.rpc.RMFKumoGetAllNotificationsRpc;
import com.cydebex.rmf.request.rpc.RMFKumoGetTenantStaticsRpc;
import com.cydebex.rmf.request.rpc.RMFKumoGetUserRoleForTenantRpc;
import com.cydebex.rmf.request.rpc.RMFKumoLocalNetworkingConnector;
import com.cydebex.rmf.request.rpc.RMFKumoNotificationsRpc;
import com.cydebex.rmf.request.rpc.RMFKumoTransactionRequestRpc.TransactionType;
import com.cydebex.rmf.request.rpc.RMFKumoUnblockClientRequestRPC;
import com.cydebex.rmf.request.rpc.RMFUpdateAccessServiceProfileRef;
import com.cydebex.rmf.response.RMFAPIBaseResponse.ErrorCallback;
import com.cydebex.rmf.response.RMFAPIBaseResponse.SuccessCallback;
import com.cydebex.rmf.request.rpc.RMFEditWlanCheckDetail;
import com.cydebex.rmf.request.rpc.RMFGetProfileRefsToVenue;
import com.cydebex.rmf.request.rpc.RMFKumoBlockedUserRequest;
import com.cydebex.rmf.request.rpc.RMFKumoGetWlanAtTenantRpc;
import com.cydebex.rmf.request.rpc.RMFKumoNetworkProfileDetailRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoNetworkProfileListRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoSchedulerServiceRPC;
import com.cydebex.rmf.request.rpc.RMFSelfSignedRequestRPC;
import com.cydebex.rmf.model.RMFGuestPassResponseModel;
import com.cydebex.rmf.model.RMFSocialSignInModel;
import com.cydebex.rmf.request.RMFAddLocalAdminRequest;
import com.cydebex.rmf.request.RMFAddRuckusPartnerRequest;
import com.cydebex.rmf.request.RMFSocialSignGetRequestRPC;
import com.cydebex.rmf.request.RMFSocialSignSetRequestRPC.SocialAttributes;
import com.cydebex.rmf.request.rpc.RMFKumoAlarmAPNameRequestRPC;
import com.cydebex.rmf.request.rpc.RMFKumoCheckWlanVenues;
import com.cydebex.rmf.request.rpc.RMFKumoClearAlarmRequest;
import com.cydebex.rmf.request.rpc.RMFKumoConfigGuestPassRPC;
import com.cydebex.rmf.request.rpc.RMFKumoCreateGuestPassRPC;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDefaultConfiguration;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetCurrentState;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetGuestServiceTempleteRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedMakeMaster;
import com.cydebex.rmf.request.unleashed.RMFUnleashedUpdateGuestWlanServiceRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanCreateRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedgetWlanSvcTempleteRequest;
import com.cydebex.rmf.request.unleashed.RMFCCDLogsRequest;
import com.cydebex.rmf.request.unleashed.RMFCCDLogsRequest2;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPDeleteRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPDetailRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPLogsRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPMasterRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPMeshTypeRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPRebootRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPVersionPreLoginRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedCCDInitializationRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedCCDProgressMonitorRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedCCDStopRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedChannelRangeRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedConfigureRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDashboardRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetApGroupTemplateRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetFavoriteOnlineOfflineClientRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetMeshDetailsRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetOnlineClientRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetVersionPreLoginRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedMeshApListSpeedTestRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedOUIVendorRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedPasswordRecoverRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedRequestGetBlockedClient;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSettingDashboardRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSystemLogRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedUpdateCCDRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanCreateUpdatedRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedZeroTouchApproveZTMeshRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedZeroTouchConfigureRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedZeroTouchGetStatusRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedZeroTouchZTAPListRequest;

/**
 * Extends RMFBaseController and overrides its request methods. Most of them follow one pattern. A
 * null request is only logged, because there is no request to call back. A request of another
 * subtype goes to wrongRequestType. A matching request has its required fields checked before it
 * is sent or wrapped in a transaction. A few methods, such as isExist and updateRSC, skip the
 * wrongRequestType step, so a mismatched request there gets no callback at all.
 */
public class RMFKUMOController extends RMFBaseController {

    /**
     * Base URL last given to the request manager. initRequestManager compares getBaseUrl() against
     * it and reconfigures the engine only when the string differs, so repeated calls with an
     * unchanged URL add no further headers.
     */
    private String baseURL = "";
    /**
     * Handler passed to RMFRequestManager.getNetworkEngine on each send, and used by createAps to
     * post the commit back from its waiting thread. It is set once in the constructor, so the
     * handler given to later getInstance calls is not used.
     */
    private Handler mHandler;
    /**
     * Single controller instance, created on the first getInstance call and not cleared anywhere
     * in this class.
     */
    static private RMFKUMOController instance;
    /**
     * Counts answers (success or error) to the sub-requests sent by
     * handleCreateNetworkProfileResponse, handleCreateWlanResponse and handleSocialLoginCreation.
     * It is compared with apiCount, and nothing in this class resets either counter.
     */
    private int flag = 0;
    /**
     * Counts the guest-portal attribute requests that createGuestPortal has issued;
     * guestPortalflag counts their answers. When an answer makes the two equal, the transaction is
     * validated. Like flag and apiCount, both belong to the instance and are shared by every call.
     */
    private int portalFlag = 0;
    /**
     * Counts the sub-requests issued by the same three methods. Each one is counted just before
     * it is executed; the counter fields belong to the instance, so every call on the same
     * controller shares them.
     */
    private int apiCount = 0;
    /**
     * Counts answers, success or error, to the requests counted in portalFlag; each answer raises
     * it by one before the comparison.
     */
    private int guestPortalflag = 0;
    /**
     * Transaction handler used by the success callbacks of write requests. It is read when the
     * write succeeds, not when the request is built, so a write started later can change the value
     * a pending callback uses. Locals with the same name shadow it and do not change it.
     */
    private int writeTransactionHandler;

    /**
     * Private, so instances come only from getInstance. initRequestManager runs here so the engine
     * already has its base URL and headers before the first request is sent.
     */
    private RMFKUMOController(Handler hanlder) {
        this.mHandler = hanlder;
        initRequestManager();
    }

    /**
     * Returns the shared controller. The handler argument matters only on the first call; for
     * example, getInstance(a) followed by getInstance(b) returns the controller still bound to a.
     */
    public static RMFKUMOController getInstance(Handler hanlder) {

        if (instance == null)
            instance = new RMFKUMOController(hanlder);

        return instance;
    }

    /**
     * Public so callers can reapply the configuration after the base URL changes. When
     * getBaseUrl() returns the value already stored in baseURL, the method does nothing.
     */
    public void initRequestManager() {

        String currentBaseUrl = getBaseUrl();

        if (!baseURL.equals(currentBaseUrl)) {

            /*
             * Initiating network request manager object.
             */
            RMFRequestManager rmfRequestManager = RMFRequestManager
                    .getNetworkEngine(this.mHandler);
            // The content type is stored on the RMFBase instance first and then read back for the
            // engine and for both headers below, so all three use the same value.
            RMFBase library = RMFBase.getInstance();

            library.setContentType("application/json");

            rmfRequestManager.setBaseURL(currentBaseUrl);
            // baseURL is updated right after the engine receives the new URL, so the next call
            // skips this block unless getBaseUrl() changes again.
            baseURL = currentBaseUrl;
            rmfRequestManager.setContentType(library.getContentType());

            /*
             * setting headers for network request manager.
             */
            Header content_header = new BasicHeader("Content-Type",
                    library.getContentType());
            Header accept_header = new BasicHeader("Accept",
                    library.getContentType());
            Header xrequested_header = new BasicHeader("X-Requested-With",
                    "XMLHttpRequest");
            // Content-Type, Accept and X-Requested-With are handed to the engine together in one
            // array.
            Header[] headers = {content_header, accept_header, xrequested_header};
            rmfRequestManager.addHeader(headers);

            RMFLogger.getInstance().info(
                    "KUMO request Operation Manager : "
                            + rmfRequestManager.toString());

        }

    }

    /**
     * This method is used to logout from KUMO
     *
     * @param request - logout request instance
     */
    @Override
    public void logout(final RMFApiBaseRequest<?> request, final Context pContext) {
        // A null request is only logged as a warning, since there is no request to deliver an
        // error to. Only RMFKumoLogoutRequest is sent here, directly and without a transaction;
        // the JSON-RPC logout goes through logoutRPC.
        if (request != null) {

            if (request instanceof RMFKumoLogoutRequest) {

                RMFLogger.getInstance().debug(
                        "KUMO logout Request URL : " + request.getUrl());
                RMFRequestManager nwManager = RMFRequestManager.getNetworkEngine(this.mHandler);
                nwManager.excuteRequest(request);
            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().warn("KUMO logout Network request not available");
        }
    }

    /**
     * <p>This method is used to logout from KUMO through a JSON-RPC request.
     * @param request request instance
     * @param pContext parameter is not used
     */
    @Override
    public void logoutRPC(final RMFApiBaseRequest<?> request, final Context pContext)  {
        // The JSON-RPC logout is sent as built, without first opening a read or write transaction,
        // unlike most JSON-RPC requests in this class.
        if (request != null) {
            if (request instanceof RMFKumoLogoutRequestRpc) {
                RMFLogger.getInstance().debug("KUMO logout Request URL : "
                        + request.getUrl());
                RMFRequestManager nwManager = RMFRequestManager.getNetworkEngine(this.mHandler);
                nwManager.excuteRequest(request);
            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().warn("KUMO logout Network request not available");
        }
    }
    /**
     * This method is used to get access point(Station) details from KUMO. 
     * 
     * @param request get AP details request instance, either a non JSON-RPC request
     *      or a JSON-RPC request
     * 
     */
    @Override
    public void getAPDetail(final RMFApiBaseRequest<?> request,
            final Context context) {
        if (request != null) {


            // The REST request is sent only when tenant, venue and serial number are all present;
            // otherwise the tenant/venue/serial error is delivered and logged.
            if (request instanceof RMFKumoApDetailRequest) {
                RMFKumoApDetailRequest apPluginRequest = (RMFKumoApDetailRequest) request;

                String tenant = apPluginRequest.getTenant();
                String venue = apPluginRequest.getVenue();
                String serialNumber = apPluginRequest.getSerialNumber();

                RMFLogger.getInstance().debug(
                        "KUMO get AP detail Request URL : "
                                + apPluginRequest.getUrl());

                if ((tenant != null && venue != null && serialNumber != null)) {

                    RMFRequestManager.getNetworkEngine(this.mHandler)
                    .excuteRequest(apPluginRequest);

                } else {

                    // A null tenant, venue or serial number gives the same error code; the message
                    // is delivered to the request and also logged.
                    Throwable error = RMFErrorHandler.getInstance()
                            .getErrorMessageBasedOnSystem(
                                    RMFErrorCode.RMFCodeForTenantAndVenueNameAndSerialNumberNotFound);
                    RMFError rmfError = new RMFError(error);
                    apPluginRequest.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                }
            } else if (request instanceof RMFKumoApDetailRequestRPC) {
                RMFKumoApDetailRequestRPC apPluginRequest = (RMFKumoApDetailRequestRPC) request;

                String tenant = apPluginRequest.getTenant();
                String venue = apPluginRequest.getVenue();
                String serialNumber = apPluginRequest.getSerialNumber();
                String macAddr = apPluginRequest.getMacaddr();

                // Tenant is required, plus one of three combinations: serial and venue with no
                // MAC; MAC and venue with no serial; or MAC with no venue. For example, tenant t,
                // MAC m, venue null and serial s pass through the third case. Tenant, venue,
                // serial and MAC all set fail every case: the first two need serial or MAC to be
                // null, and the third needs venue to be null.
                if (tenant != null && ((serialNumber != null && macAddr == null && venue != null)
                        || (((serialNumber == null && macAddr != null) && venue != null))
                        || (venue == null && macAddr != null))) {
                    // A READ transaction is opened first. The request is sent with that handler,
                    // and the handler is deleted once the call completes.
                    readTrasnsactionRequest(request, context);
                } else {
                    Throwable error = RMFErrorHandler.getInstance()
                            .getErrorMessageBasedOnSystem(
                                    RMFErrorCode.RMFCodeForTenantAndVenueNameAndSerialNumberNotFound);
                    RMFError rmfError = new RMFError(error);
                    apPluginRequest.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                }
            }else {
                wrongRequestType(request);
            }
        } else {

            RMFLogger.getInstance().error("Network request not available");
        }

    }

    /**
     * Handles customer support delegation requests in two ways. For JSON-RPC, the attribute
     * decides between a read (GETTIMESTAMP) and a write (DELETETIMESTAMP or SETTIMESTAMSP) that
     * ends in validate and commit; any other attribute sends nothing and calls nothing back. For
     * the other protocol, a request carrying the enable flag and the caller's base URL is sent
     * directly, with no transaction.
     */
    public void configureTimestampList(final RMFApiBaseRequest<?> timeStampRequest,
            final Context context) {
        if (timeStampRequest != null) {
            if (timeStampRequest instanceof RMFKumoCustomerSupportDelegationRequest) {
                RMFKumoCustomerSupportDelegationRequest timestampListRequest  =
                        (RMFKumoCustomerSupportDelegationRequest)timeStampRequest;
                if(timestampListRequest.getProtcolType() == RMFApiBaseRequest.ProtocolType.JSON_RPC) {
                    if(timestampListRequest.getAttribute() ==
                            RMFKumoCustomerSupportDelegationRequest.delegateAttributes.GETTIMESTAMP) {
                        readTrasnsactionRequest(timeStampRequest,context);
                    } else if((timestampListRequest.getAttribute() ==
                            RMFKumoCustomerSupportDelegationRequest.delegateAttributes.DELETETIMESTAMP) || (timestampListRequest.getAttribute() ==
                            RMFKumoCustomerSupportDelegationRequest.delegateAttributes.SETTIMESTAMSP)) {
                        // The write is done by a new request built from the caller's tenant and
                        // timestamp. Its error goes straight to the caller. Its success validates
                        // and commits the transaction held in writeTransactionHandler, and
                        // commitTransaction then delivers the commit response to the caller
                        // through its RMFKumoCustomerSupportDelegationRequest branch.
                        RMFKumoCustomerSupportDelegationRequest request = new RMFKumoCustomerSupportDelegationRequest(new RMFAPIBaseResponse.ErrorCallback() {
                            @Override
                            public void onErrorResponse(RMFError error) {
                                timeStampRequest.deliverError(error);
                            }
                        }, context, timestampListRequest.getmTenant(), timestampListRequest.getmTimeStamp(), new RMFAPIBaseResponse.SuccessCallback<String>() {
                            @Override
                            public void onResponse(String response) {
                                validateCommitTransaction(context,timeStampRequest,writeTransactionHandler);
                            }
                        });
                        // The copy takes the caller's attribute, so it performs the same delete or
                        // set the caller asked for.
                        request.setAttribute(timestampListRequest.getAttribute());
                        // writeTrasnsactionRequest opens a READ_WRITE transaction and stores its
                        // handler in writeTransactionHandler before the copy is sent.
                        writeTrasnsactionRequest(request,context);
                    }
                } else {
                    // For the non-JSON-RPC protocol, the rebuilt request goes straight to the
                    // engine. Its success hands the response to the caller's notifyResult with no
                    // commit step, and its error goes to the caller.
                    RMFKumoCustomerSupportDelegationRequest request = new RMFKumoCustomerSupportDelegationRequest(new RMFAPIBaseResponse.ErrorCallback() {
                        @Override
                        public void onErrorResponse(RMFError error) {
                            timeStampRequest.deliverError(error);
                        }
                    },  context, timestampListRequest.getmTenant(), timestampListRequest.isEnable(), new RMFAPIBaseResponse.SuccessCallback<String>() {
                        @Override
                        public void onResponse(String response) {
                            ((RMFKumoCustomerSupportDelegationRequest)timeStampRequest).notifyResult(response);

                        }
                    }, timestampListRequest.getBaseUrl());
                    request.setAttribute(timestampListRequest.getAttribute());
                    // Sent directly, so no transaction handler is set on this request.
                    RMFRequestManager.getNetworkEngine(this.mHandler).excuteRequest(request);
                }
            }else {
                wrongRequestType(timeStampRequest);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    /**
     * This method is used to update an access point.
     *
     * @param request edit request instance
     * @param context parameter is not used in this function
     */
    @Override
    public void editAP(RMFApiBaseRequest<?> request, Context context) {

        // requestUrl below is built only for the debug log; the request sent is editApRequest as
        // the caller built it.
        if (request != null) {

            if (request instanceof RMFKumoEditApRequest) {
                RMFKumoEditApRequest editApRequest = (RMFKumoEditApRequest) request;
                String tenant = editApRequest.getTenant();
                String venue = editApRequest.getVenue();
                String serialNumber = editApRequest.getSerialNumber();

                if (tenant != null && venue != null && serialNumber != null) {

                    String requestUrl = "/api/running/tenants/tenant/"
                            + tenant + "/venues/venue/" + venue;

                    RMFLogger.getInstance().debug(
                            "KUMO edit AP Request URL : "
                                    + requestUrl);

                    RMFRequestManager.getNetworkEngine(this.mHandler)
                    .excuteRequest(editApRequest);

                } else {
                    Throwable error = RMFErrorHandler.getInstance()
                            .getErrorMessageBasedOnSystem(
                                    RMFErrorCode.RMFCodeForTenantAndVenueNameAndSerialNumberNotFound);
                    RMFError rmfError = new RMFError(error);
                    editApRequest.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                }
            } else {
                wrongRequestType(request);
            }

        } else {

            RMFLogger.getInstance().error("KUMO edit AP Network request not available");
        }

    }

    /**
     * This method is used to get a list of access points from KUMO.
     */
    @Override
    public void getAPList(RMFApiBaseRequest<?> request, Context context) {

        if (request != null) {

            // The REST list request is sent as it is; the venue, client and WLAN JSON-RPC list
            // requests run inside a read transaction.
            if (request instanceof RMFKumoAPListRequest) {
                RMFRequestManager.getNetworkEngine(this.mHandler).excuteRequest(
                        request);
            }
            else if(request instanceof RMFKumoApListForVenueRequestRPC || request instanceof RMFKumoApListForClientRequestRPC
                    || request instanceof RMFKumoApListForWlanRequestRPC) {
                readTrasnsactionRequest(request,context);
            }
            else {
                wrongRequestType(request);
            }

        } else {

            RMFLogger.getInstance().error("Network request not available");
        }

    }

    /**
     * <p>This method is used to delete an Access Point from a venue.
     * <p>A JSON-RPC request needs tenant, venue and serial number; the
     * deletion is written in a transaction that is committed on success.</p>
     *
     * @param request delete AP request instance
     */
    @Override
    public void deleteAP(final RMFApiBaseRequest<?> request, final Context context)   {
        // Two paths. An RMFKumoConfigAP is rebuilt as a DELETE_AP write inside a transaction that
        // is validated and committed on success. An RMFKumoDeleteApRequest is sent directly. Both
        // require tenant, venue and serial number.
        if (request != null) {
            if (request instanceof RMFKumoConfigAP) {
                final RMFKumoConfigAP deleteApRequest = (RMFKumoConfigAP) request;
                // When one of the three values is null, this branch ends without sending anything
                // and without calling the caller back.
                if ((deleteApRequest.getTenant() != null)
                        && (deleteApRequest.getVenue() != null)
                        && (deleteApRequest.getSerialNumber() != null)) {
                    // The new request carries the caller's identifiers with the DELETE_AP
                    // attribute. On success the transaction is validated and committed, and
                    // commitTransaction passes the commit response to the caller through its
                    // RMFKumoConfigAP branch. An error from the delete itself goes straight to the
                    // caller.
                    RMFKumoConfigAP kumoDeleteAP = new RMFKumoConfigAP(deleteApRequest.getTenant(), deleteApRequest.getVenue(),
                            deleteApRequest.getSerialNumber(),
                            new RMFAPIBaseResponse.ErrorCallback() {
                        @Override
                        public void onErrorResponse(RMFError error) {
                            deleteApRequest.deliverError(error);
                        }
                    }, context, new RMFAPIBaseResponse.SuccessCallback<String>() {
                        @Override
                        public void onResponse(String response) {
                            validateCommitTransaction(context,deleteApRequest,writeTransactionHandler);
                        }
                    }, RMFKumoConfigAP.APAttribute.DELETE_AP);
                    writeTrasnsactionRequest(kumoDeleteAP,context);
                }
            }else {
                if (request instanceof RMFKumoDeleteApRequest) {
                    RMFKumoDeleteApRequest deleteApRequest = (RMFKumoDeleteApRequest) request;
                    String tenant = deleteApRequest.getTenant();
                    String venue = deleteApRequest.getVenue();
                    String serialNumber = deleteApRequest.getSerialNumber();

                    if ((tenant != null) && (venue != null)
                            && (serialNumber != null)) {

                        // This URL is only logged; the request sent is deleteApRequest, unchanged.
                        String requestUrl = "/api/running/tenants/tenant/" + tenant + "/venues/venue/" + venue;

                        RMFLogger.getInstance().debug("KUMO delete AP Request URL : " + requestUrl);

                        RMFRequestManager.getNetworkEngine(this.mHandler)
                        .excuteRequest(deleteApRequest);
                    } else {
                        // Missing fields on the REST path report the request-param-not-found
                        // error, and unlike most methods here the error is not logged.
                        Throwable error = RMFErrorHandler.getInstance()
                                .getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForRequestParamNotFound);
                        RMFError rmfError = new RMFError(error);
                        deleteApRequest.deliverError(rmfError);
                    }

                } else {
                    wrongRequestType(request);
                }
            }

        } else {

            RMFLogger.getInstance().warn("KUMO delete AP Network request not available");
        }

    }

    /**
     * This method is used to delete AP
     */
    @Override
    public void deleteRSCAP(RMFApiBaseRequest<?> rmfApRequest, Context context) {

        // Only the AP serial number is checked. When it is null, the tenant/WLAN-name error code
        // is delivered, the same code this class uses for missing values in deleteWlanService and
        // resetAP.
        if (rmfApRequest != null) {
            if (rmfApRequest instanceof RMFKumoDeleteRSCAPRequest) {
                RMFKumoDeleteRSCAPRequest deleteRSCAPRequest = (RMFKumoDeleteRSCAPRequest) rmfApRequest;

                if (deleteRSCAPRequest.getAPserialno() != null) {

                    RMFRequestManager.getNetworkEngine(this.mHandler)
                    .excuteRequest(deleteRSCAPRequest);

                } else {
                    Throwable error = RMFErrorHandler.getInstance()
                            .getErrorMessageBasedOnSystem(
                                    RMFErrorCode.RMFCodeForTenantAndWlanNameNotFound);
                    RMFError rmfError = new RMFError(error);
                    deleteRSCAPRequest.deliverError(rmfError);
                }

            } else {
                wrongRequestType(rmfApRequest);
            }
        } else {

            RMFLogger.getInstance().error("Network request not available");
        }

    }

    /**
     * Sends an RMFPODVersionRequest directly, with no field checks and no transaction.
     */
    @Override
    public void podVersionNo(RMFApiBaseRequest<?> rmfRSCApRequest, Context pContext) {

        if (rmfRSCApRequest != null) {
            if (rmfRSCApRequest instanceof RMFPODVersionRequest) {
                RMFRequestManager.getNetworkEngine(this.mHandler).excuteRequest(rmfRSCApRequest);

            } else {
                wrongRequestType(rmfRSCApRequest);
            }

        } else {
            RMFLogger.getInstance().warn("KUMO logout Network request not available");
        }
    }

    /**
     * This method is used to get WLAN(wireless local area network) service list.
     */
    @Override
    public void getWlanServiceList(RMFApiBaseRequest<?> request,
            Context pContext)   {
        // The request body is logged before the type check, so a mismatched request is also logged
        // before it gets the wrong-instance error.
        if (request != null) {
            RMFLogger.getInstance().debug(
                    "KUMO get WLAN list Request body : "
                            + request.getRequestBody());

            if (request instanceof RMFKumoWlanServiceListRequest) {

                RMFRequestManager.getNetworkEngine(this.mHandler)
                .excuteRequest(request);
            }
            else if (request instanceof RMFKumoWlanListRequestRpc || request instanceof RMFKumoCheckSponsoredWlanRequestRpc) {
                // Both JSON-RPC list types, including the sponsored-WLAN check, run inside a read
                // transaction; the REST list above is sent directly.
                readTrasnsactionRequest(request,pContext);
            }
            else {
                wrongRequestType(request);
            }

        } else {

            RMFLogger.getInstance().warn("KUMO get WLAN list Network request not available");
        }

    }

    /**
     * This method is used to get the details of a WLAN(wireless local area network) service.
     */
    @Override
    public void getWlanServiceDetails(RMFApiBaseRequest<?> request,
            Context pContext)   {

        if (request != null) {
            RMFLogger.getInstance().debug(
                    "KUMO get WLAN detail Request URL : " + request.getUrl());

            if (request instanceof RMFKumoWlanDetailRequestRpc) {
                RMFKumoWlanDetailRequestRpc wlanDetailRequest = (RMFKumoWlanDetailRequestRpc) request;

                String tenant = wlanDetailRequest.getTenant();
                String wlanServiceName = wlanDetailRequest.getWlanName();
                String wlanSSID = wlanDetailRequest.getWlanSSID();

                // The JSON-RPC detail needs a tenant and at least one of WLAN name or SSID. For
                // example, tenant t with a null name and SSID x passes; tenant t with both null
                // gets the tenant/WLAN-name error.
                if ((tenant != null && (wlanServiceName != null || wlanSSID != null))) {
                    readTrasnsactionRequest(request, pContext);

                } else {
                    Throwable error = RMFErrorHandler
                            .getInstance()
                            .getErrorMessageBasedOnSystem(
                                    RMFErrorCode.RMFCodeForTenantAndWlanNameNotFound);
                    RMFError rmfError = new RMFError(error);
                    wlanDetailRequest.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                }
            }
            else if (request instanceof RMFKumoWlanDetailRequest) {
                RMFKumoWlanDetailRequest wlanDetailRequest = (RMFKumoWlanDetailRequest) request;

                String tenant = wlanDetailRequest.getTenant();
                String wlanServiceName = wlanDetailRequest.getWlanName();
                // The REST detail request has no SSID option: it needs both tenant and WLAN name.
                if ((tenant != null && wlanServiceName != null)) {

                    RMFRequestManager.getNetworkEngine(this.mHandler)
                    .excuteRequest(request);

                } else {
                    Throwable error = RMFErrorHandler
                            .getInstance()
                            .getErrorMessageBasedOnSystem(
                                    RMFErrorCode.RMFCodeForTenantAndWlanNameNotFound);
                    RMFError rmfError = new RMFError(error);
                    wlanDetailRequest.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                }

            } else {
                wrongRequestType(request);
            }
        } else {

            RMFLogger.getInstance().warn(
                    "KUMO get WLAN detail Network request not available");
        }

    }

    /**
     * This method is used to get WLAN security from the requested WLAN service
     * name.
     */
    @Override
    public void getWlanSecurityDetails(RMFApiBaseRequest<?> request,
            Context pContext)  {

        if (request != null) {
            RMFLogger.getInstance()
            .debug("KUMO get WLAN Security Request URL : "
                    + request.getUrl());

            if (request instanceof RMFKumoWlanSecurityRequestRpc) {
                RMFKumoWlanSecurityRequestRpc wlanDetailRequest = (RMFKumoWlanSecurityRequestRpc) request;

                String tenant = wlanDetailRequest.getTenant();
                String wlanServiceName = wlanDetailRequest.getWlanServiceName();
                // Security details need tenant and WLAN service name; the read runs inside a read
                // transaction.
                if ((tenant != null && wlanServiceName != null)) {

                    readTrasnsactionRequest(request,pContext);

                } else {
                    Throwable error = RMFErrorHandler
                            .getInstance()
                            .getErrorMessageBasedOnSystem(
                                    RMFErrorCode.RMFCodeForTenantAndWlanNameNotFound);
                    RMFError rmfError = new RMFError(error);
                    wlanDetailRequest.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                }

            } else {
                wrongRequestType(request);
            }
        } else {

            RMFLogger.getInstance().warn("KUMO get WLAN Security Network request not available");
        }

    }

    /**
     * this method is used to delete a scheduler service from network.
     */
    @Override
    public void deleteSchedularServiceFromNetwork(final RMFApiBaseRequest<?> request, final Context pContext) {
        // Removes a scheduler service from a network inside a write transaction. Requests of other
        // types, and null requests, are dropped without any callback.
        if(request != null) {
            if(request instanceof RMFKumoScheduleServiceRequestRpc) {
                RMFKumoScheduleServiceRequestRpc schedularServiceRPC = (RMFKumoScheduleServiceRequestRpc) request;
                String tenant = schedularServiceRPC.getTenant();
                String venue = schedularServiceRPC.getVenue();
                String wlanname = schedularServiceRPC.getWlanServiceName();
                RMFSchedulerService service =  schedularServiceRPC.getSchedularService();
                // Both callbacks run validateCommitTransaction, so a failed delete still goes
                // through validate and commit. The delete's own error is not passed to the caller,
                // who hears only the outcome of validation or commit.
                RMFAPIBaseResponse.ErrorCallback callback = new RMFAPIBaseResponse.ErrorCallback() {

                    @Override
                    public void onErrorResponse(RMFError error) {
                        validateCommitTransaction(pContext,request,writeTransactionHandler);
                    }
                };

                RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        validateCommitTransaction(pContext,request,writeTransactionHandler);
                    }
                };

                // A fresh request is built from the caller's tenant, venue, WLAN name and service.
                // The callbacks above are attached to what is sent, while the caller's request
                // receives only the final result.
                RMFKumoScheduleServiceRequestRpc deleteSchedularService = new RMFKumoScheduleServiceRequestRpc(tenant,venue,wlanname,
                        callback,pContext, service, success);
                // The attribute selects removal from the network.
                deleteSchedularService.setAttribute(RMFKumoScheduleServiceRequestRpc.ServiceAttribute.DELETE_SCHEDULAR_SERVICE_FROM_NETWORK);
                writeTrasnsactionRequest(deleteSchedularService,pContext);
            }
        }
    }

    @Override
    /**
     * To Delete the Scheduler Service from the NetworkProfile
     * @params : {@link RMFApiBaseRequest}
     * @params : {@link Context}
     */
    public void deleteSchedulerServiceFromNetworkProfile(
            final RMFApiBaseRequest<?> request, final Context context) {
        // The null check and the type check are combined; anything else, including null, returns
        // without logging or calling back.
        if (request != null && request instanceof RMFKumoScheduleServiceRequestRpc) {
            RMFKumoScheduleServiceRequestRpc schedularServiceRPC = (RMFKumoScheduleServiceRequestRpc) request;
            final String tenant = schedularServiceRPC.getTenant();
            final String venue = schedularServiceRPC.getVenue();
            final String wlanname = schedularServiceRPC.getWlanServiceName();
            final RMFSchedulerService service = schedularServiceRPC.getSchedularService();
            RMFAPIBaseResponse.ErrorCallback errCallback = new RMFAPIBaseResponse.ErrorCallback() {
                @Override
                public void onErrorResponse(RMFError error) {
                    validateCommitTransaction(context, request, writeTransactionHandler);
                }
            };
            RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
                @Override
                public void onResponse(String response) {
                    validateCommitTransaction(context, request, writeTransactionHandler);
                }
            };

            // Same shape as the network delete; only the attribute differs, and here it removes
            // the service from the network profile.
            RMFKumoScheduleServiceRequestRpc deleteSchedularService = new RMFKumoScheduleServiceRequestRpc(
                    tenant, venue, wlanname, errCallback, context, service, success);
            deleteSchedularService
                    .setAttribute(RMFKumoScheduleServiceRequestRpc.ServiceAttribute.DELETE_SCHEDULAR_SERVICE_FROM_NETWORKPROFILE);
            writeTrasnsactionRequest(deleteSchedularService, context);

        }

    }
    
    
    /**
     * To Delete the Scheduler Service from the Venue
     * @params : {@link RMFApiBaseRequest}
     * @params : {@link Context}
     */
    public void deleteSchedulerServiceFromVenue(
            final RMFApiBaseRequest<?> request, final Context context) {
        // Same as the network-profile variant except for the attribute
        // DELETE_SCHEDULER_SERVICE_FROM_VENUE. This method has no @Override annotation.
        if (request != null && request instanceof RMFKumoScheduleServiceRequestRpc) {
            RMFKumoScheduleServiceRequestRpc schedularServiceRPC = (RMFKumoScheduleServiceRequestRpc) request;
            final String tenant = schedularServiceRPC.getTenant();
            final String venue = schedularServiceRPC.getVenue();
            final String wlanname = schedularServiceRPC.getWlanServiceName();
            final RMFSchedulerService service = schedularServiceRPC.getSchedularService();
            RMFAPIBaseResponse.ErrorCallback errCallback = new RMFAPIBaseResponse.ErrorCallback() {
                @Override
                public void onErrorResponse(RMFError error) {
                    validateCommitTransaction(context, request, writeTransactionHandler);
                }
            };
            RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
                @Override
                public void onResponse(String response) {
                    validateCommitTransaction(context, request, writeTransactionHandler);
                }
            };

            RMFKumoScheduleServiceRequestRpc deleteSchedularService = new RMFKumoScheduleServiceRequestRpc(
                    tenant, venue, wlanname, errCallback, context, service, success);
            deleteSchedularService
                    .setAttribute(RMFKumoScheduleServiceRequestRpc.ServiceAttribute.DELETE_SCHEDULER_SERVICE_FROM_VENUE);
            writeTrasnsactionRequest(deleteSchedularService, context);

        }

    }

    @Override
    /**
     * To Delete NetworkProfile
     * @params : {@link RMFApiBaseRequest}
     * @params : {@link Context}
     */
    public void deleteNetworkProfile(final RMFApiBaseRequest<?> request, final Context context) {
        // Deletes a network profile in a write transaction. Unlike the scheduler deletes, an error
        // from the delete is delivered to the caller, and no validate or commit request follows it
        // in this method.
        if (request != null && request instanceof RMFKumoDeleteNPRPC) {
            RMFKumoDeleteNPRPC deleteNPRPC = (RMFKumoDeleteNPRPC) request;
            final String tenant = deleteNPRPC.getTenant();
            final String venue = deleteNPRPC.getVenue();
            final String wlanname = deleteNPRPC.getWlanName();
            RMFAPIBaseResponse.ErrorCallback errCallback = new RMFAPIBaseResponse.ErrorCallback() {
                @Override
                public void onErrorResponse(RMFError error) {
                    request.deliverError(error);

                }

            };
            RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
                @Override
                public void onResponse(String response) {
                    validateCommitTransaction(context, request, writeTransactionHandler);
                }
            };

            // The RMFKumoDeleteNPRPC built here carries the caller's tenant, venue and WLAN name;
            // its constructor takes the success callback before the error callback.
            RMFKumoDeleteNPRPC deleteSchedularService = new RMFKumoDeleteNPRPC(tenant, venue,
                    wlanname, success, errCallback, context);
            writeTrasnsactionRequest(deleteSchedularService, context);

        }

    }

    @Override
    /**
     * To Check the ServiceProfile is Exist or Not
     * @params : {@link RMFApiBaseRequest}
     * @params : {@link Context}
     */
    public void checkIfAccessServiceProfileRefExist(
            RMFApiBaseRequest<?> rmfAccessServiceProfileRequest, Context context) {
        // The existence check runs as a read transaction; other request types and null are ignored
        // without a callback.
        if (rmfAccessServiceProfileRequest != null
                && rmfAccessServiceProfileRequest instanceof RMFCheckIfAccessServiceProfileRefExistRequest) {
            readTrasnsactionRequest(rmfAccessServiceProfileRequest, context);
        }

    }

    /**
     * To set the NetworkProfile attributes within the write transaction
     * @params : {@link RMFNetworkProfile}
     * @params : {@link String}
     * @params : {@link String}
     * @params : {@link Context}
     * @params : {@link RMFCreateNetworkProfileRequestRpc}
     */
    private void handleCreateNetworkProfileResponse(RMFNetworkProfile networkProfile,
            final String tenant, final String venue, final Context context,
            final RMFCreateNetworkProfileRequestRpc baseRequest) {
        // One error callback and one success callback are shared by every attribute request below.
        // Each answer adds one to flag, and when flag equals apiCount the transaction in
        // writeTransactionHandler is validated and committed. Errors on single attributes are
        // therefore not passed on; the caller sees only the commit result.
        RMFAPIBaseResponse.ErrorCallback errCallback = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                flag = flag + 1;
                if (flag == apiCount) {
                    validateCreateNetworkProfileResponse(context, baseRequest,
                            writeTransactionHandler);
                }
            }
        };
        RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
            @Override
            public void onResponse(String response) {
                flag = flag + 1;
                if (flag == apiCount) {
                    validateCreateNetworkProfileResponse(context, baseRequest,
                            writeTransactionHandler);
                }

            }
        };

        // DISPLAY_NAME and WLAN_REF are sent every time; the three references after them are sent
        // only when present.
        RMFCreateNetworkProfileRequestRpc rpSetDisplayName = new RMFCreateNetworkProfileRequestRpc(
                tenant, venue, networkProfile, errCallback, context, success);
        rpSetDisplayName.setAttribute(RMFCreateNetworkProfileRequestRpc.NetworkProfileAttributes.DISPLAY_NAME);
        // The handler comes from writeTransactionHandler as it stands now. That is the transaction
        // that created the profile, since this method runs from that create's success callback.
        rpSetDisplayName.setTransactionHandler(writeTransactionHandler);
        // apiCount is raised just before each send. Example: a profile with a guest portal
        // reference and a scheduler reference but a null local connector reference raises apiCount
        // by four. Validation starts when flag catches up with it.
        apiCount = apiCount + 1;
        RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rpSetDisplayName);

        RMFCreateNetworkProfileRequestRpc wlanRef = new RMFCreateNetworkProfileRequestRpc(tenant,
                venue, networkProfile, errCallback, context, success);
        wlanRef.setAttribute(RMFCreateNetworkProfileRequestRpc.NetworkProfileAttributes.WLAN_REF);
        wlanRef.setTransactionHandler(writeTransactionHandler);
        apiCount = apiCount + 1;
        RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(wlanRef);

        // A null or zero-length guest portal reference is skipped; equalsIgnoreCase against an
        // empty string is true only for a zero-length string.
        if (networkProfile.getGuestAccessPortalServiceRef() != null
                && !networkProfile.getGuestAccessPortalServiceRef().equalsIgnoreCase("")) {
            RMFCreateNetworkProfileRequestRpc guestAccessPortalRef = new RMFCreateNetworkProfileRequestRpc(
                    tenant, venue, networkProfile, errCallback, context, success);
            guestAccessPortalRef
                    .setAttribute(RMFCreateNetworkProfileRequestRpc.NetworkProfileAttributes.GUEST_ACCESS_PORTAL_REF);
            guestAccessPortalRef.setTransactionHandler(writeTransactionHandler);
            apiCount = apiCount + 1;
            RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(guestAccessPortalRef);
        }

        // The scheduler reference is sent only when it is non-null and non-empty.
        if (networkProfile.getSchedulerRef() != null
                && !networkProfile.getSchedulerRef().equalsIgnoreCase("")) {
            RMFCreateNetworkProfileRequestRpc schedulerRef = new RMFCreateNetworkProfileRequestRpc(
                    tenant, venue, networkProfile, errCallback, context, success);
            schedulerRef.setAttribute(RMFCreateNetworkProfileRequestRpc.NetworkProfileAttributes.SCHEDULER_REF);
            schedulerRef.setTransactionHandler(writeTransactionHandler);
            apiCount = apiCount + 1;
            RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(schedulerRef);
        }

        // The local connector reference is sent only when it is non-null and non-empty.
        if (networkProfile.getLocalConnectorRef() != null
                && !networkProfile.getLocalConnectorRef().equalsIgnoreCase("")) {
            RMFCreateNetworkProfileRequestRpc localConnectorRef = new RMFCreateNetworkProfileRequestRpc(
                    tenant, venue, networkProfile, errCallback, context, success);
            localConnectorRef.setAttribute(RMFCreateNetworkProfileRequestRpc.NetworkProfileAttributes.LOCAL_CONNECTOR_REF);
            localConnectorRef.setTransactionHandler(writeTransactionHandler);
            apiCount = apiCount + 1;
            RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(localConnectorRef);
        }

    }

    @Override
    /**
     * To Create NetworkProfile
     * @params : {@link RMFApiBaseRequest}
     * @params : {@link Context}
     */
    public void createNetworkProfile(final RMFApiBaseRequest<?> request, final Context context) {
        // Two stages. First the profile is created in a write transaction. When that succeeds,
        // handleCreateNetworkProfileResponse sends its attributes and references in the same
        // transaction, and the last answer triggers validate and commit. A failure of the first
        // create goes straight to the caller.
        if (request != null) {
            if (request instanceof RMFCreateNetworkProfileRequestRpc) {
                final RMFCreateNetworkProfileRequestRpc createNetworkProfileReq = (RMFCreateNetworkProfileRequestRpc) request;
                // The new request uses the context stored in the caller's request, while the write
                // transaction below uses the method's context argument.
                RMFCreateNetworkProfileRequestRpc createNetworkProfileRequestRpc = new RMFCreateNetworkProfileRequestRpc(
                        createNetworkProfileReq.getTenant(), createNetworkProfileReq.getVenue(),
                        createNetworkProfileReq.getNetworkProfile(), new RMFAPIBaseResponse.ErrorCallback() {
                            @Override
                            public void onErrorResponse(RMFError error) {
                                request.deliverError(error);
                            }
                        }, createNetworkProfileReq.getContext(), new RMFAPIBaseResponse.SuccessCallback<String>() {
                            @Override
                            public void onResponse(String response) {
                                handleCreateNetworkProfileResponse(
                                        createNetworkProfileReq.getNetworkProfile(),
                                        createNetworkProfileReq.getTenant(),
                                        createNetworkProfileReq.getVenue(),
                                        createNetworkProfileReq.getContext(),
                                        createNetworkProfileReq);
                            }
                        });

                writeTrasnsactionRequest(createNetworkProfileRequestRpc, context);

            } else {
                // If request type Mismatch
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }

    }

    @Override
    /**
     * To Create WLAN Service based on model
     * @params : {@link RMFApiBaseRequest}
     * @params : {@link Context}
     */
    public void createWlanService(RMFApiBaseRequest<?> request, Context context) {
        // REST creation needs a tenant and is sent directly. JSON-RPC creation needs a WLAN
        // service model and runs through createWlan, which creates the WLAN and then sets its
        // attributes inside one write transaction.
        if (request != null) {
            if (request instanceof RMFKumoCreateWLANRequest) {
                final RMFKumoCreateWLANRequest createWlanReq = (RMFKumoCreateWLANRequest) request;
                String tenant = createWlanReq.getTenant();

                if (tenant != null) {
                    RMFLogger.getInstance().debug("KUMO create WLAN service Request URL : " + createWlanReq.getUrl());
                    RMFRequestManager rmfNetworkManager = RMFRequestManager
                            .getNetworkEngine(mHandler);
                    rmfNetworkManager.excuteRequest(createWlanReq);
                } else {
                    // Without a tenant the REST create is not sent; the tenant-name error is
                    // delivered and logged.
                    Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(
                            RMFErrorCode.RMFCodeForTenantNameNotFound);
                    RMFError rmfError = new RMFError(error);
                    createWlanReq.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                }
            } else if (request instanceof RMFKumoCreateWlanRequestRpc) {
                final RMFKumoCreateWlanRequestRpc createWlanReq = (RMFKumoCreateWlanRequestRpc) request;

                // Only the model is checked here; tenant and venue are passed to createWlan as
                // they are.
                if (createWlanReq.getWlanService() != null) {
                    createWlan(context, createWlanReq.getWlanService(),
                            createWlanReq.getTenant(), createWlanReq.getVenue(),
                            createWlanReq);
                } else {
                    Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(
                            RMFErrorCode.RMFCodeForWlanDataNotFound);
                    RMFError rmfError = new RMFError(error);
                    createWlanReq.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                }
            } else {
                // If request type Mismatch
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }

    }

    @Override
    /**
     * WLAN Service update is not handled by this controller
     * @params : {@link RMFApiBaseRequest}
     * @params : {@link Context}
     */
    public void updateWlanService(RMFApiBaseRequest<?> nwRequest, Context context) {
    }

    @Override
    /**
     * To Delete WLAN Service 
     * @params : {@link RMFApiBaseRequest}
     * @params : {@link Context}
     */
    public void deleteWlanService(final RMFApiBaseRequest<?> request, final Context context) {
        // The REST delete is sent directly once a WLAN name is present. The JSON-RPC delete is
        // rebuilt inside a write transaction that is validated and committed on success. A missing
        // name gives the tenant/WLAN-name error on both paths, without logging.
        if (request != null) {
            if (request instanceof RMFKumoDeleteWlanService) {
                final RMFKumoDeleteWlanService deleteWlanRequest = (RMFKumoDeleteWlanService) request;

                if (deleteWlanRequest.getWlanName() != null) {
                    RMFRequestManager rmfNetworkManager = RMFRequestManager
                            .getNetworkEngine(mHandler);
                    rmfNetworkManager.excuteRequest(deleteWlanRequest);
                } else {
                    Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(
                            RMFErrorCode.RMFCodeForTenantAndWlanNameNotFound);
                    RMFError rmfError = new RMFError(error);
                    deleteWlanRequest.deliverError(rmfError);
                }
            } else if (request instanceof RMFKumoDeleteWlanServiceRPC) {
                final RMFKumoDeleteWlanServiceRPC deleteWlanRequest = (RMFKumoDeleteWlanServiceRPC) request;

                if (deleteWlanRequest.getWlanName() != null) {
                    String wlanName = deleteWlanRequest.getWlanName();
                    String tenant = deleteWlanRequest.getTenant();
                    String venue = deleteWlanRequest.getVenue();

                    // This constructor takes the success callback before the error callback.
                    // Success validates and commits, and commitTransaction reports through its
                    // RMFKumoDeleteWlanServiceRPC branch.
                    RMFKumoDeleteWlanServiceRPC deleteWlanService = new RMFKumoDeleteWlanServiceRPC(
                            tenant, venue, wlanName, new RMFAPIBaseResponse.SuccessCallback<String>() {
                                @Override
                                public void onResponse(String response) {
                                    validateCommitTransaction(context, deleteWlanRequest,
                                            writeTransactionHandler);
                                }
                            }, new RMFAPIBaseResponse.ErrorCallback() {
                                @Override
                                public void onErrorResponse(RMFError error) {
                                    deleteWlanRequest.deliverError(error);
                                }
                            }, context);
                    // The caller's attribute is copied onto the rebuilt request so the same kind
                    // of delete is performed.
                    deleteWlanService.setAttribute(deleteWlanRequest.getAttribute());
                    writeTrasnsactionRequest(deleteWlanService, context);
                    
                } else {
                    Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(
                            RMFErrorCode.RMFCodeForTenantAndWlanNameNotFound);
                    RMFError rmfError = new RMFError(error);
                    deleteWlanRequest.deliverError(rmfError);
                }
            } else {
                // If request type Mismatch
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }

    }

    @Override
    /**
     * To Check AP is Already Exist or Not
     * @params : {@link RMFApiBaseRequest}
     * @params : {@link Context}
     */
    public void isExist(RMFApiBaseRequest<?> request, Context context) {

        // Runs the existence check as a read transaction. A null or differently typed request
        // returns without any callback.
        if (request != null) {
            if (request instanceof RMFExistAPIRequest) {
                readTrasnsactionRequest(request, context);
            }
        }

    }

    @Override
    /**
     * To Create AP
     * @params : {@link RMFApiBaseRequest}
     * @params : {@link Context}
     */
    public void createAP(final RMFApiBaseRequest<?> request, final Context context) {
        // Creates one or more APs in a single READ_WRITE transaction. createAps sends a create and
        // then a set_value for each AP, waits until every AP has finished, and commits once.
        // Tenant and venue are required.
        if (request != null) {

            if (request instanceof RMFKumoCreateApRequestRpc) {
                final RMFKumoCreateApRequestRpc createAPReq = (RMFKumoCreateApRequestRpc) request;
                final String tenant = createAPReq.getTenant();
                final String venue = createAPReq.getVenue();

                if (tenant != null && venue != null) {
                    RMFLogger.getInstance().debug("KUMO create AP Request URL : " + createAPReq.getUrl());

                    final RMFAccessPoint apModel = createAPReq.getAP();

                    // A list takes precedence over a single AP. For example, if getAPList() holds
                    // three APs and getAP() is also set, the three listed APs are created and the
                    // single one is ignored. When both are null, nothing is sent and no callback
                    // runs.
                    if (createAPReq.getAPList() != null || apModel != null) {
                        RMFAPIBaseResponse.ErrorCallback errCallback = new RMFAPIBaseResponse.ErrorCallback() {
                            @Override
                            public void onErrorResponse(RMFError error) {
                                createAPReq.deliverError(error);
                            }
                        };
                        final List<RMFAccessPoint> apList;
                        if (createAPReq.getAPList() != null) {
                            apList = createAPReq.getAPList();
                        } else {
                            apList = new ArrayList<RMFAccessPoint>();
                            apList.add(createAPReq.getAP());
                        }
                        // The transaction is opened here rather than through
                        // writeTrasnsactionRequest, so the writeTransactionHandler field is not
                        // changed. The handler travels as a parameter instead, which keeps it
                        // fixed for the whole batch.
                        RMFKumoTransactionRequestRpc kumoTransaction = new RMFKumoTransactionRequestRpc(
                                errCallback, context, new RMFAPIBaseResponse.SuccessCallback<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        // The transaction response is the handler as decimal text;
                                        // Integer.parseInt throws NumberFormatException if it is
                                        // not.
                                        final int writeTransactionHandler = Integer
                                                .parseInt(response);

                                        // The same parsed handler fills both int parameters of
                                        // createAps.
                                        createAps(writeTransactionHandler, createAPReq, tenant,
                                                venue, apList, context, writeTransactionHandler);

                                    }
                                }, RMFKumoTransactionRequestRpc.TransactionType.READ_WRITE);

                        RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(kumoTransaction);
                    }
                } else {
                    // A missing tenant or venue reports the tenant-name error through the caller's
                    // request.
                    Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(
                            RMFErrorCode.RMFCodeForTenantNameNotFound);
                    RMFError rmfError = new RMFError(error);
                    request.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                }
            } else {
                // If request type Mismatch
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    /**
     * To create every AP of the ap list and commit the transaction once all
     * of them have answered
     */
    private void createAps(int handler, final RMFKumoCreateApRequestRpc createAPReq,
            final String tenant, final String venue, final List<RMFAccessPoint> apList,
            final Context mContext, final int writeTransactionHandler) {
        // The latch starts at the number of APs, and each AP counts it down once: on a create
        // error, or on the answer to its set_value. With an empty list the latch starts at zero,
        // await returns at once, and validate and commit run with nothing created.
        final CountDownLatch createApLatch = new CountDownLatch(apList.size());
        // Every create is sent from this loop before the waiting thread starts.
        for (int i = 0; i < apList.size(); i++) {
            final RMFAccessPoint ap = apList.get(i);
            createAp(mContext, tenant, venue, ap, createAPReq, createApLatch, writeTransactionHandler);
        }
        // await blocks, so the wait runs on a separate thread. If that thread is interrupted, the
        // stack trace is printed and no commit or callback follows.
        Thread th = new Thread() {
            @Override
            public void run() {
                try {
                    createApLatch.await();
                    // The commit is posted to mHandler, so validateCommitTransaction runs on the
                    // handler's thread rather than on the waiting thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            validateCommitTransaction(mContext, createAPReq,
                                    writeTransactionHandler);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        };
        th.start();
    }

    /**
     * To Create AP based on Model
     */
    private void createAp(final Context context, final String tenant, final String venue,
            final RMFAccessPoint ap, final RMFKumoCreateApRequestRpc createAPReq,
            final CountDownLatch createApLatch, final int writeTransactionHandler) {
        // Example with two APs: AP 1's create fails, so its error callback counts the latch from 2
        // to 1. AP 2's create succeeds and its set_value answers, so the count reaches 0 and
        // createAps is released to validate and commit.
        RMFKumoCreateApRequestRpc rpcCreate = new RMFKumoCreateApRequestRpc(tenant, venue, ap,
                context, new RMFAPIBaseResponse.ErrorCallback() {
                    @Override
                    public void onErrorResponse(RMFError error) {
                        createApLatch.countDown();
                    }
                }, new RMFAPIBaseResponse.SuccessCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleCreateApResponse(ap, tenant, venue, context, createAPReq, createApLatch,
                                writeTransactionHandler);
                    }
                });

        // Each AP gets two requests built on the same model: this one with method create, then
        // set_value from handleCreateApResponse once create succeeds.
        rpcCreate.setMethod("create");
        rpcCreate.setTransactionHandler(writeTransactionHandler);
        RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rpcCreate);
    }

    /**
     * Sends an AP image update directly. Venue and serial number are required; tenant is not
     * checked.
     */
    @Override
    public void updateAPImage(RMFApiBaseRequest<?> request, Context context) {
        if (request != null) {

            if (request instanceof RMFKumoUpdateApImageRequest) {
                RMFKumoUpdateApImageRequest updateApImageRequest = (RMFKumoUpdateApImageRequest) request;
                String venue = updateApImageRequest.getVenue();
                String serialNumber = updateApImageRequest.getSerialNumber();
                if (venue == null || serialNumber == null) {
                    Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForTenantAndVenueNameAndSerialNumberNotFound);
                    RMFError rmfError = new RMFError(error);
                    updateApImageRequest.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                } else {
                    RMFLogger.getInstance().debug("KUMO get AP detail Request URL : " + updateApImageRequest.getUrl());
                    RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(updateApImageRequest);
                }
            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void GetAPImage(RMFApiBaseRequest<?> request, Context context) {
        // Same checks as updateAPImage: venue and serial number are required, and the request is
        // sent directly without a transaction.
        if (request != null) {
            if (request instanceof RMFKumoGetApImageRequest) {
                RMFKumoGetApImageRequest getApImageRequest = (RMFKumoGetApImageRequest) request;
                String venue = getApImageRequest.getVenue();
                String serialNumber = getApImageRequest.getSerialNumber();
                if (venue == null || serialNumber == null) {
                    Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForTenantAndVenueNameAndSerialNumberNotFound);
                    RMFError rmfError = new RMFError(error);
                    getApImageRequest.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                } else {
                    RMFLogger.getInstance().debug("Request URL : " + getApImageRequest.getUrl());
                    RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(getApImageRequest);
                }
            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    /**
     * Summary statistics requests are sent as built; no fields are checked here.
     */
    @Override
    public void getSummaryStatisticsWithResponse(RMFApiBaseRequest<?> request, Context context) {
        if (request != null) {
            if (request instanceof RMFSummaryStatisticsWithResponseRequest) {
                RMFSummaryStatisticsWithResponseRequest summaryStatisticsWithResponse = (RMFSummaryStatisticsWithResponseRequest) request;
                RMFLogger.getInstance().debug("KUMO get AP detail Request URL : " + summaryStatisticsWithResponse.getUrl());
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(summaryStatisticsWithResponse);
            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void getSummaryStatisticsForTenant(RMFApiBaseRequest<?> request, Context context) {
        if (request != null) {

            if (request instanceof RMFSummaryStatisticsForTenantRequest) {

                RMFSummaryStatisticsForTenantRequest summaryStatisticsForTenant = (RMFSummaryStatisticsForTenantRequest) request;
                RMFLogger.getInstance().debug("KUMO get AP detail Request URL : " + summaryStatisticsForTenant.getUrl());
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(summaryStatisticsForTenant);
            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void getEventDetail(RMFApiBaseRequest<?> eventdetailRequest, Context context) {}

    /**
     * REST alarm lists need tenant and venue; when either is missing, nothing is sent and no error
     * is delivered. The JSON-RPC list needs only a tenant, allows a null venue, and runs in a read
     * transaction.
     */
    @Override
    public void getAlarmList(RMFApiBaseRequest<?> alarmListRequest, Context context) {
        if (alarmListRequest != null) {
            if (alarmListRequest instanceof RMFKumoAlarmListRequest) {
                RMFKumoAlarmListRequest pluginRequest = (RMFKumoAlarmListRequest) alarmListRequest;
                String tenant = pluginRequest.getTenant();
                String venue = pluginRequest.getVenue();
                RMFLogger.getInstance().debug("KUMO get alarm listtenent & venue are  : " + tenant + ":" + venue);
                if (tenant != null && venue != null) {
                    RMFLogger.getInstance().debug("KUMO get alarm listRpc : Request body : " + alarmListRequest.getRequestBody());
                    RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(alarmListRequest);
                }
            } else if (alarmListRequest instanceof RMFKumoAlarmListRequestRpc) {
                RMFKumoAlarmListRequestRpc pluginRequestrpc = (RMFKumoAlarmListRequestRpc) alarmListRequest;
                String tenant = pluginRequestrpc.getTenant();
                String venue = pluginRequestrpc.getVenue();
                RMFLogger.getInstance().debug("KUMO get alarm listRpctenent & venue are  : " + tenant + ":" + venue);
                if (tenant == null) {
                    Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForTenantNameNotFound);
                    RMFError rmfError = new RMFError(error);
                    pluginRequestrpc.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                } else {
                    RMFLogger.getInstance().debug("KUMO get alarm listRpc : Request body : " + alarmListRequest.getRequestBody());
                    readTrasnsactionRequest(alarmListRequest, context);
                }
            } else {
                wrongRequestType(alarmListRequest);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void deleteAlarmList(RMFApiBaseRequest<?> deleteAlarmListRequest, Context context) {}

    @Override
    public void deleteSingleAlarm(RMFApiBaseRequest<?> deleteAlarmRequest, Context context) {}

    /**
     * Uploads an image for an AP directly; venue and AP serial number are required.
     */
    @Override
    public void uploadRSCimage(RMFApiBaseRequest<?> rmfSmallRequest, Context context) {
        if (rmfSmallRequest != null) {
            if (rmfSmallRequest instanceof RMFKumoUploadRSCImageRequest) {
                RMFKumoUploadRSCImageRequest rmfKumoUploadRSCImageRequest = (RMFKumoUploadRSCImageRequest) rmfSmallRequest;
                String venue = rmfKumoUploadRSCImageRequest.getVenue();
                String serialNumber = rmfKumoUploadRSCImageRequest.getApSerialNumber();
                if (venue == null || serialNumber == null) {
                    Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForTenantAndVenueNameAndSerialNumberNotFound);
                    RMFError rmfError = new RMFError(error);
                    rmfKumoUploadRSCImageRequest.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                } else {
                    RMFLogger.getInstance().debug("KUMO upload AP image Request URL : " + rmfKumoUploadRSCImageRequest.getUrl());
                    RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfKumoUploadRSCImageRequest);
                }
            } else {
                wrongRequestType(rmfSmallRequest);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    /**
     * Events are listed by a REST request that needs both tenant and venue.
     */
    @Override
    public void getEventList(RMFApiBaseRequest<?> request, Context context) {
        if (request != null) {
            if (request instanceof RMFKumoEventListRequest) {
                RMFKumoEventListRequest pluginRequest = (RMFKumoEventListRequest) request;
                String tenant = pluginRequest.getTenant();
                String venue = pluginRequest.getVenue();
                if (tenant == null || venue == null) {
                    Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForTenantAndVenueNameNotFound);
                    RMFError rmfError = new RMFError(error);
                    pluginRequest.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                } else {
                    RMFLogger.getInstance().debug("KUMO get event list Request URL : " + pluginRequest.getUrl());
                    RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(pluginRequest);
                }
            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void getEventList(RMFApiBaseRequest<?> eventListRequest, RMFEvent.RMFEventSortingParameter sort,
            Map<String, String> filter, Context context) {}

    @Override
    public void getClientDetail(RMFApiBaseRequest<?> request, Context context) {
        if (request != null) {
            if (request instanceof RMFKumoClientDetailRequest) {
                RMFKumoClientDetailRequest pluginRequest = (RMFKumoClientDetailRequest) request;
                String tenant = pluginRequest.getTenant();
                String serialNumber = pluginRequest.getSerialNumber();
                String venue = pluginRequest.getVenue();
                // The error is reported only when tenant, serial number and venue are all null;
                // one non-null value is enough. For example, tenant null, serial s and venue null
                // is sent.
                if (tenant == null && serialNumber == null && venue == null) {
                    Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForTenantAndVenueNameNotFound);
                    RMFError rmfError = new RMFError(error);
                    pluginRequest.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                } else {
                    RMFLogger.getInstance().debug("KUMO get client detail Request URL : " + pluginRequest.getUrl());
                    RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(pluginRequest);
                }
            } else if (request instanceof RMFKumoClientDetailRpc) {
                // The JSON-RPC client detail is read inside a read transaction with no field
                // checks.
                readTrasnsactionRequest(request, context);
            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void editClientAlias(RMFApiBaseRequest<?> request, Context context) {}

    @Override
    public void updateFavClientStatus(RMFApiBaseRequest<?> request, Context context) {}

    @Override
    public void getFavouriteClients(RMFApiBaseRequest<?> request, Context context) {}

    /**
     * Sorted REST client lists go out directly; JSON-RPC client lists are read inside a read
     * transaction.
     */
    @Override
    public void getClientList(RMFApiBaseRequest<?> request, Context context) {
        if (request != null) {
            if (request instanceof RMFKumoSortedClientRequet) {
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
            } else if (request instanceof RMFKumoClientListRequestRpc) {
                readTrasnsactionRequest(request,context);
            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    /**
     * Lists all clients of a tenant. The tenant comes from getTentant and must be non-null.
     */
    @Override
    public void getAllClients(RMFApiBaseRequest<?> request, Context context) {
        if (request != null) {
            if (request instanceof RMFKumoGetAllClientsRequest) {
                RMFKumoGetAllClientsRequest pluginRequest = (RMFKumoGetAllClientsRequest) request;
                String tenant = pluginRequest.getTentant();
                if (tenant != null) {
                    RMFLogger.getInstance().debug("KUMO All Clients Request URL : " + pluginRequest.getUrl());
                    RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(pluginRequest);
                } else {
                    Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForTenantNameNotFound);
                    RMFError rmfError = new RMFError(error);
                    pluginRequest.deliverError(rmfError);
                    RMFLogger.getInstance().error(rmfError.getMessage());
                }
            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    /**
     * The WLAN name comes from the service model, so a null model counts as a missing name. For
     * example, tenant t, venue v and a null model end in the tenant/WLAN-name error.
     */
    @Override
    public void editWlanService(RMFApiBaseRequest<?> nwRequest, Context context) {
        if (nwRequest != null) {
            if (nwRequest instanceof RMFKumoEditWlanRequest) {
                RMFKumoEditWlanRequest rmfEditWlan = (RMFKumoEditWlanRequest) nwRequest;
                String tenant = rmfEditWlan.getTenant();
                RMFWlanService wlanService = rmfEditWlan.getWlanService();
                String wlanName = null;
                if (wlanService != null) {
                    wlanName = wlanService.getName();
                }
                String venue = rmfEditWlan.getVenue();
                if (tenant == null || venue == null || wlanName == null) {
                    Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForTenantAndWlanNameNotFound);
                    RMFError rmfError = new RMFError(error);
                    nwRequest.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                } else {
                    RMFLogger.getInstance().debug("KUMO edit WLAN Request URL : " + nwRequest.getUrl());
                    RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfEditWlan);
                }
            } else {
                wrongRequestType(nwRequest);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    /**
     * REST tenant lists are sent directly; JSON-RPC tenant lists are read inside a read
     * transaction.
     */
    @Override
    public void getTenantList(RMFApiBaseRequest<?> request, Context context) {
        if (request != null) {
            if (request instanceof RMFKumoTenantRequest) {
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
            } else if (request instanceof RMFKumoGetTenantListRpc) {
                readTrasnsactionRequest(request, context);
            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    /**
     * Both forms need a tenant. The REST form is sent directly and the JSON-RPC form inside a read
     * transaction.
     */
    @Override
    public void getVenueList(RMFApiBaseRequest<?> request, Context context) {
        if (request != null) {
            if (request instanceof RMFKumoVenueRequest) {
                RMFKumoVenueRequest rmfVenueRequest = (RMFKumoVenueRequest) request;
                if (rmfVenueRequest.getTenant() == null) {
                    Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForTenantNameNotFound);
                    RMFError rmfError = new RMFError(error);
                    rmfVenueRequest.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                } else {
                    RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
                }
            } else if (request instanceof RMFKumoVenueListRequestRpc) {
                RMFKumoVenueListRequestRpc rmfVenueRequestrpc = (RMFKumoVenueListRequestRpc) request;
                if (rmfVenueRequestrpc.getTenant() == null) {

                    Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForTenantNameNotFound);
                    RMFError rmfError = new RMFError(error);
                    rmfVenueRequestrpc.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                } else {
                    readTrasnsactionRequest(rmfVenueRequestrpc, context);
                }
            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void createSmallCell(RMFApiBaseRequest<?> request, Context context) {
        if (request != null) {
            // A small cell is created directly once a tenant is present.
            if (request instanceof RMFKumoCreateSmallCellRequest) {
                RMFKumoCreateSmallCellRequest rmfKumoCreateSmallCellRequest = (RMFKumoCreateSmallCellRequest) request;
                if (rmfKumoCreateSmallCellRequest.getTenant() == null) {
                    Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForTenantNameNotFound);
                    RMFError rmfError = new RMFError(error);
                    rmfKumoCreateSmallCellRequest.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                } else {
                    RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
                }
            } else if (request instanceof RMFKumoCreateApRequest) {
                RMFKumoCreateSmallCellRequest rmfKumoCreateSmallCellRequest = (RMFKumoCreateSmallCellRequest) request;
                if (rmfKumoCreateSmallCellRequest.getTenant() == null) {
                    Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForTenantNameNotFound);
                    RMFError rmfError = new RMFError(error);
                    rmfKumoCreateSmallCellRequest.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                }
            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    /**
     * Floor-plan updates need a tenant. A request of another type gets no wrong-instance error
     * here.
     */
    @Override
    public void updateRSC(RMFApiBaseRequest<?> request, Context context) {
        if (request != null) {
            if (request instanceof RMFUpdateFloorPlanRSC) {
                RMFUpdateFloorPlanRSC rmfKumoUpdateSmallCellRequest = (RMFUpdateFloorPlanRSC) request;
                if (rmfKumoUpdateSmallCellRequest.getTenant() == null) {
                    Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForTenantNameNotFound);
                    RMFError rmfError = new RMFError(error);
                    rmfKumoUpdateSmallCellRequest.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                } else {
                    RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
                }
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    // Sends the "set_value" write for a new AP; the latch is released on success or error.
    private void handleCreateApResponse(RMFAccessPoint ap, String tenant, String venue, Context context,
                                        final RMFKumoCreateApRequestRpc createAPReq, final CountDownLatch createApLatch,int writeTransactionHandler) {
        // Each callback counts down exactly once, so anything waiting on createApLatch is released whether
        // the write fails or succeeds. The error and response contents are dropped here.
        RMFAPIBaseResponse.ErrorCallback callback = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                createApLatch.countDown();
            }
        };

        RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
            @Override
            public void onResponse(String response) {
                createApLatch.countDown();
            }
        };
        // The set_value request uses the handler passed down from createAps rather than the field,
        // so it joins the same transaction as its create.
        final RMFKumoCreateApRequestRpc apreq_set_value = new RMFKumoCreateApRequestRpc(tenant, venue, ap, context, callback, success);
        apreq_set_value.setMethod("set_value");
        apreq_set_value.setTransactionHandler(writeTransactionHandler);
        RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(apreq_set_value);
    }

	/*
	 * (non-Javadoc)
	 * @see com.cydebex.rmf.controllers.RMFBaseController#getFloorList(com.cydebex.rmf.request.RMFApiBaseRequest, android.content.Context)
	 */
	@Override
	public void getFloorList(RMFApiBaseRequest<?> request, Context context) 
	{
		// Floor plans are read by a REST request that needs only the tenant.
		if(request!=null)
		{
			if(request instanceof RMFGetFloorPlansForVenue)
			{
				RMFGetFloorPlansForVenue getFloorPlansRequest=(RMFGetFloorPlansForVenue)request;
				String tenantName=((RMFGetFloorPlansForVenue)request).getTenant();
				


				if(tenantName!=null)
				{


					RMFLogger.getInstance().debug("KUMO All Clients Request URL : "+getFloorPlansRequest.getUrl());				

					//executes the request
					RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(getFloorPlansRequest);
				}
				else
				{
					Throwable error=RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForTenantNameNotFound);
					RMFError rmfError = new RMFError(error);
					getFloorPlansRequest.deliverError(rmfError);
					RMFLogger.getInstance().error(rmfError.getMessage());
				}
			}
			else
			{
				wrongRequestType(request);
			}
		}
		else
		{
			RMFLogger.getInstance().error("Network request not available");
		}		
	}/*
	 * (non-Javadoc)
	 * @see com.cydebex.rmf.controllers.RMFBaseController#getAccountInfo(com.cydebex.rmf.request.RMFApiBaseRequest, android.content.Context)
	 */
	@Override
	public void getAccountInfo(RMFApiBaseRequest<?> request, Context context) 
	{
		// Account info is read inside a read transaction and needs an email address; a null one
		// gives the email-not-found error.
		if(request!=null)
		{
			if(request instanceof RMFKumoAccountInfoRequestRpc)
			{
				RMFKumoAccountInfoRequestRpc rmfaccinfoRequestrpc=(RMFKumoAccountInfoRequestRpc)request;
				String emailid=rmfaccinfoRequestrpc.getEmail();

				if(emailid!=null)
				{
					readTrasnsactionRequest(rmfaccinfoRequestrpc, context);

				}
				else
				{
					Throwable error=RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForEmailNotFound);
					RMFError rmfError = new RMFError(error);
					rmfaccinfoRequestrpc.deliverError(rmfError);
					RMFLogger.getInstance().error(error.getMessage());
				}
			}
			else
			{
				wrongRequestType(request);
			}
		}
		else
		{
			RMFLogger.getInstance().error("Network request not available");
		}		
	}


	/**
	 * Method to set the error message when different request instance is passed to get controller methods
	 * @param request Base request class passed from application
	 */
	private void wrongRequestType(RMFApiBaseRequest<?> request)
	{
		// The error is delivered to the request but not logged.
		Throwable error=RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForWrongInstanceForNetworkRequest);
		RMFError rmfError = new RMFError(error);
		request.deliverError(rmfError);
	}




	/*
	 * (non-Javadoc)
	 * @see com.cydebex.rmf.controllers.RMFBaseController#getVenueTimezone(com.cydebex.rmf.request.RMFApiBaseRequest, android.content.Context)
	 */
	@Override
	public void getVenueTimezone(final RMFApiBaseRequest<?> postRequest, final Context context) 
	{
		// The venue time zone is read inside a read transaction; no fields are checked.
		if(postRequest!=null)
		{
			if(postRequest instanceof RMFKumoVenueTimeZoneRpc)
			{
				readTrasnsactionRequest(postRequest, context);
			}
			else
			{
				wrongRequestType(postRequest);
			}
		}
		else
		{
			RMFLogger.getInstance().error("Network request not available");
		}	
	}


	/**
	 * Private helper that logs in with the credentials built into the request below and, when
	 * login succeeds, runs postRequest inside a read transaction. The login error callback is
	 * empty, so after a failed login postRequest receives no callback.
	 */
	private void loginRPC(final RMFApiBaseRequest<?> postRequest, final Context context)
	{

		if(postRequest!=null)
		{

			
			RMFKumoLoginRequestRpc kumoLoginrpc=new RMFKumoLoginRequestRpc("test.user@mail.example","PASSWORD_PLACEHOLDER", new RMFAPIBaseResponse.ErrorCallback() {

				@Override
				public void onErrorResponse(RMFError error) 				{

				}
			}, context, new RMFAPIBaseResponse.SuccessCallback<String>()
					{

				@Override
				public void onResponse(String response) {
					readTrasnsactionRequest(postRequest, context);


				}
					});

			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(kumoLoginrpc);
		}
		else
		{
			RMFLogger.getInstance().error("Network request not available");
		}
	}

	/**
	 * Completion hook set on a request through setCallCompelteListener; readTrasnsactionRequest
	 * uses it to delete the read transaction when the request reports completion.
	 */
	public static interface OnCallComplete {
		public void onComplete();
	}


	/**
	 * Runs postRequest inside a READ transaction. The completion listener is installed before the
	 * transaction is opened. On success, the handler from the response is set on the request and
	 * the request is sent. On failure, the error goes to postRequest, which is then never sent.
	 */
	private void readTrasnsactionRequest(final RMFApiBaseRequest<?> postRequest, final Context context)
	{
		
		postRequest.setCallCompelteListener(new OnCallComplete() {
			
			@Override
			public void onComplete() {
				// getTransHandler is read when the call completes, so it returns the handler set
				// when the transaction opened. That transaction is then deleted without waiting
				// for the result of the delete.
				deleteTransactionHandler(context, postRequest.getTransHandler());
				
			}
		});

		RMFKumoTransactionRequestRpc kumoTransaction=new RMFKumoTransactionRequestRpc(new RMFAPIBaseResponse.ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {

					postRequest.deliverError(error);
				

			}
		}, context, new RMFAPIBaseResponse.SuccessCallback<String>() {

			@Override
			public void onResponse(String response) {

				// The response text is the transaction handler; Integer.parseInt throws
				// NumberFormatException if it is not a decimal integer.
				postRequest.setTransactionHandler(Integer.parseInt(response));

				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(postRequest);

			}

		},RMFKumoTransactionRequestRpc.TransactionType.READ);

		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(kumoTransaction);

	}


	/**
	 * Opens a READ_WRITE transaction. On success it stores the handler in writeTransactionHandler
	 * and sends postRequest with the same handler. For example, a response of 42 sets the field to
	 * 42 and sends the request with handler 42, and that request's success callback later
	 * validates and commits transaction 42. A null postRequest still opens the transaction and
	 * updates the field, but nothing is sent.
	 */
	public void writeTrasnsactionRequest(final RMFApiBaseRequest<?> postRequest, final Context context)
	{

		RMFKumoTransactionRequestRpc kumoTransaction=new RMFKumoTransactionRequestRpc(new RMFAPIBaseResponse.ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				// A failed transaction open is reported to postRequest when there is one;
				// postRequest is not sent in that case.
				if(postRequest != null)
					postRequest.deliverError(error);
			}
		}, context, new RMFAPIBaseResponse.SuccessCallback<String>() {

			@Override
			public void onResponse(String response) {
				
				// The field is written before the request is sent, so it already holds this
				// handler by the time the request's callbacks read it.
				writeTransactionHandler = Integer.parseInt(response);

				if(postRequest != null){
					postRequest.setTransactionHandler(Integer.parseInt(response));

					RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(postRequest);
				}

			}

		},RMFKumoTransactionRequestRpc.TransactionType.READ_WRITE);

		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(kumoTransaction);

	}






	/**
	 * Creates the WLAN service in a write transaction, with no attribute set on the create
	 * request. Once it succeeds, handleCreateWlanResponse sets the service's attributes in the
	 * same transaction. A failed create goes to the caller.
	 */
	private void createWlan(final Context context,final RMFWlanService wlanService, final String tenant,final String venue,final RMFKumoCreateWlanRequestRpc baseRequest)
	{
		RMFKumoCreateWlanRequestRpc rpcCreate=new RMFKumoCreateWlanRequestRpc(tenant,venue,wlanService, new RMFAPIBaseResponse.ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {

				baseRequest.deliverError(error);
			}
		}, context, new RMFAPIBaseResponse.SuccessCallback<String>() {

			@Override
			public void onResponse(String response) {


				handleCreateWlanResponse(wlanService,tenant,venue,context,baseRequest);


			}
		});

		writeTrasnsactionRequest(rpcCreate, context);

	}


	/**
	 * Configures a guest portal in two stages. First the portal request, with no attribute, is
	 * written. Then createGuestPortal sets self service and the other attributes in the same
	 * transaction and commits after the last answer. A null or differently typed request is
	 * ignored.
	 */
	@Override
	public void configureGuestAccessPortal(final RMFApiBaseRequest<?> request, final Context context) 
	{
		if(request instanceof RMFKumoGuestPortalConfigRPC)
		{
			final RMFKumoGuestPortalConfigRPC guestPortalConfig=(RMFKumoGuestPortalConfigRPC) request;

			final RMFGuestPortal guestPortal=guestPortalConfig.getGuestPortal();



			RMFKumoGuestPortalConfigRPC configRPC = new RMFKumoGuestPortalConfigRPC(guestPortal,new RMFAPIBaseResponse.ErrorCallback() {

				@Override
				public void onErrorResponse(RMFError error) {
					guestPortalConfig.deliverError(error);

				}
			}, context, new RMFAPIBaseResponse.SuccessCallback<String>() {

				@Override
				public void onResponse(String response) {


					createGuestPortal(guestPortal, context, guestPortalConfig);

				}
			});

			writeTrasnsactionRequest(configRPC, context);
		}
	}

	@Override
	public void configureInvitation(RMFApiBaseRequest<?> request, Context context)
	{
		if(request instanceof RMFKumoConfigInvitationPOSTRequest)
		{

		}
	}


	/*
	 * (non-Javadoc)
	 * @see com.cydebex.rmf.controllers.RMFBaseController#configureInvitationput(com.cydebex.rmf.request.RMFApiBaseRequest, android.content.Context)
	 */
	@Override
	public void configureInvitationput(RMFApiBaseRequest<?> request, Context context)
	{
		// Invitation updates need a tenant name and the value of getmCustAccId; the request is
		// then sent directly without a transaction.
		if(request!=null)
		{
			if(request instanceof RMFKumoConfigInvitationPUTRequest)
			{
				final RMFKumoConfigInvitationPUTRequest putRequest =(RMFKumoConfigInvitationPUTRequest)request;
				String tenantName=((RMFKumoConfigInvitationPUTRequest)request).getTenantname();
				String wlanName=((RMFKumoConfigInvitationPUTRequest)request).getmCustAccId();


				if(putRequest != null &&tenantName!=null && wlanName!=null)
				{


					//executes the request
					RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(putRequest);
				}
				else
				{
					Throwable error=RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForTenantAndWlanNameNotFound);
					RMFError rmfError = new RMFError(error);
					request.deliverError(rmfError);
					RMFLogger.getInstance().error(error.getMessage());
				}
			}
			else
			{
				wrongRequestType(request);
			}
		}
		else
		{
			RMFLogger.getInstance().error("Network request not available");
		}		
	}



	/**
	 * Creates the banner image in a write transaction and validates and commits it on success.
	 * commitTransaction then passes the commit response to the caller through its
	 * RMFKumoGuestPortalConfigRPC branch.
	 */
	@Override
	public void createGuestBannerImage(final RMFApiBaseRequest<?> request, final Context context)
	{
		if(request instanceof RMFKumoGuestPortalConfigRPC)
		{
			final RMFKumoGuestPortalConfigRPC guestPortalConfig=(RMFKumoGuestPortalConfigRPC) request;

			final RMFGuestPortal guestPortal=guestPortalConfig.getGuestPortal();

			RMFKumoGuestPortalConfigRPC configRPC = new RMFKumoGuestPortalConfigRPC(guestPortal,new RMFAPIBaseResponse.ErrorCallback() {

				@Override
				public void onErrorResponse(RMFError error) {
					guestPortalConfig.deliverError(error);
				}
			}, context, new RMFAPIBaseResponse.SuccessCallback<String>() {

				@Override
				public void onResponse(String response) {

					// The caller's request, not configRPC, is passed on, so the commit response
					// reaches the caller.
					validateCommitTransaction(context,request,writeTransactionHandler);

				}				
			});
			configRPC.setAttribute(RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.Create_Banner);
			writeTrasnsactionRequest(configRPC, context);
		}

	}


	/**
	 * Sets the banner with the Set_Banner attribute in a write transaction. Success passes the
	 * response directly to the caller's notifyResult; no validate or commit request follows in
	 * this method.
	 */
	@Override
	public void setGuestBannerImage(final RMFApiBaseRequest<?> request, final Context context)
	{
		if(request instanceof RMFKumoGuestPortalConfigRPC)
		{
			final RMFKumoGuestPortalConfigRPC guestPortalConfig=(RMFKumoGuestPortalConfigRPC) request;

			final RMFGuestPortal guestPortal=guestPortalConfig.getGuestPortal();

			RMFKumoGuestPortalConfigRPC configRPC = new RMFKumoGuestPortalConfigRPC(guestPortal,new RMFAPIBaseResponse.ErrorCallback() {

				@Override
				public void onErrorResponse(RMFError error) {
					guestPortalConfig.deliverError(error);
				}
			}, context, new RMFAPIBaseResponse.SuccessCallback<String>() {

				@Override
				public void onResponse(String response) {

					// The write's own response goes to the caller here.
					guestPortalConfig.notifyResult(response);
				}				
			});
			configRPC.setAttribute(RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.Set_Banner);
			writeTrasnsactionRequest(configRPC, context);
		}

	}
	
	public void setGuestLogo(final RMFApiBaseRequest<?> request, final Context context)
	{
		if(request instanceof RMFKumoGuestPortalConfigRPC)
		{
			final RMFKumoGuestPortalConfigRPC guestPortalConfig=(RMFKumoGuestPortalConfigRPC) request;

			final RMFGuestPortal guestPortal=guestPortalConfig.getGuestPortal();

			RMFKumoGuestPortalConfigRPC configRPC = new RMFKumoGuestPortalConfigRPC(guestPortal,new RMFAPIBaseResponse.ErrorCallback() {

				@Override
				public void onErrorResponse(RMFError error) {
					guestPortalConfig.deliverError(error);
				}
			}, context, new RMFAPIBaseResponse.SuccessCallback<String>() {

				@Override
				public void onResponse(String response) {

					guestPortalConfig.notifyResult(response);
				}				
			});
			configRPC.setAttribute(RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.Guest_Page_Icon);
			writeTrasnsactionRequest(configRPC, context);
		}

	}
	
	
	/**
	 * Runs any non-null request inside a read transaction, without a type check.
	 */
	public void readKumoData(final RMFApiBaseRequest<?> request, final Context context) {
		if(request != null){
			readTrasnsactionRequest(request, context);
		}
		else
		{
			RMFLogger.getInstance().error("Network request not available");
		}
	}

	@Override
	public void addGuestPortalReferenceToVenue(
			final RMFApiBaseRequest<?> request, final Context context) {
		if (request != null) {
			// The guest portal reference request is sent directly, without a transaction. A
			// request of another type gets the WLAN-name-not-found error rather than the
			// wrong-instance error.
			if (request instanceof RMFKumoGuestPortalConfigRPC) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
						request);

			} else {
				RMFErrorHandler handler = RMFErrorHandler.getInstance();

				Throwable errorMsg = handler.getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForWlanNameNotFound);
				RMFError error = new RMFError(errorMsg);
				request.deliverError(error);
				RMFLogger.getInstance().error(errorMsg.getMessage());
			}
		} else {
			wrongRequestType(request);
		}
	}

	/**
	 * Changes only the PSK passphrase. A new request with the PSK_PASSPHRASE attribute is written
	 * in a transaction that is validated and committed on success. Tenant is required; venue is
	 * passed as it is.
	 */
	@Override
	public void editWlanPassphrase(RMFApiBaseRequest<?> request,
			final Context context) {
		if (request != null) {
			if (request instanceof RMFKumoCreateWlanRequestRpc) {

				final RMFKumoCreateWlanRequestRpc createWlanReq = (RMFKumoCreateWlanRequestRpc) request;
				String tenantName = createWlanReq.getTenant();
				String venueName = createWlanReq.getVenue();
				// The parameter is not final, so the anonymous callbacks below refer to this final
				// copy.
				final RMFApiBaseRequest<?> baseRequest = request;
				if (tenantName != null) {
					RMFLogger.getInstance().debug(
							"KUMO edit WLAN Request URL : "
									+ createWlanReq.getUrl());

					RMFKumoCreateWlanRequestRpc rpcCreate = new RMFKumoCreateWlanRequestRpc(
							tenantName,
							venueName,
							createWlanReq.getWlanService(),
							new RMFAPIBaseResponse.ErrorCallback() {

								@Override
								public void onErrorResponse(RMFError error) {

									baseRequest.deliverError(error);
								}
							},
							context,
							new RMFAPIBaseResponse.SuccessCallback<String>() {

								@Override
								public void onResponse(String response) {
									validateCommitTransaction(
											context,
											baseRequest,
											writeTransactionHandler);
								}
							});

					// The attribute names the passphrase as the value to write, while the whole
					// service model is still passed to the constructor.
					rpcCreate
							.setAttribute(RMFKumoCreateWlanRequestRpc.WlanAttributes.PSK_PASSPHRASE);
					writeTrasnsactionRequest(rpcCreate, context);

				} else {
					RMFErrorHandler handler = RMFErrorHandler
							.getInstance();

					Throwable errorMsg = handler
							.getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForTenantNameNotFound);
					RMFError error = new RMFError(errorMsg);
					createWlanReq.deliverError(error);
					RMFLogger.getInstance().error(errorMsg.getMessage());

				}
			} else {
				wrongRequestType(request);
			}
		} else {
			RMFLogger.getInstance().error("Network request not available");

		}
	}

	/**
	 * Thin wrapper that validates and commits the given transaction for a network-profile create.
	 */
	private void validateCreateNetworkProfileResponse(Context context,
			RMFApiBaseRequest<?> baseRequest, int transactionHandler) {
		validateCommitTransaction(context, baseRequest, transactionHandler);
	}

	/**
	 * Sends the given request straight to the engine, without opening a transaction.
	 */
	public void addWlanReferenceToVenue(Context context,
			RMFApiBaseRequest<?> baseRequest) {
		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(baseRequest);
	}

	private void validateCreateWlanResponse(Context context,
			RMFApiBaseRequest<?> baseRequest, int transactionHandler) {
		validateCommitTransaction(context, baseRequest, transactionHandler);
	}

	/**
	 * Sets nine WLAN attributes, plus PSK_PASSPHRASE when a passphrase is present, in the
	 * transaction held in writeTransactionHandler. The shared callbacks count answers in flag and
	 * validate and commit when flag reaches apiCount. Every increment of apiCount happens before
	 * the first of these requests is sent. Example: with a passphrase, apiCount grows by 10 and
	 * the tenth answer triggers validation; without one, it grows by 9.
	 */
	private void handleCreateWlanResponse(RMFWlanService wlanService,
			String tenantName, String venueName, final Context context,
			final RMFKumoCreateWlanRequestRpc baseRequest) {

		// The transaction is validated once every attribute request has answered.
		RMFAPIBaseResponse.ErrorCallback errorCallback = new RMFAPIBaseResponse.ErrorCallback() {
			@Override
			public void onErrorResponse(RMFError error) {
				// flag is raised once for each answer, success or error, before the comparison.
				flag++;
				if (flag == apiCount) {
					validateCreateWlanResponse(context, baseRequest,
							writeTransactionHandler);
				}
			}
		};
		RMFAPIBaseResponse.SuccessCallback<String> successCallback = new RMFAPIBaseResponse.SuccessCallback<String>() {
			@Override
			public void onResponse(String response) {
				flag++;

				if (flag == apiCount) {
					validateCreateWlanResponse(context, baseRequest,
							writeTransactionHandler);
				}
			}
		};
		// SSID, SECURITY, TYPE and DISPLAY_NAME come first, then the four rate limits and the VLAN
		// ID. All nine are built from the same model and share the same callbacks.
		RMFKumoCreateWlanRequestRpc rpSetName = new RMFKumoCreateWlanRequestRpc(
				tenantName,
				venueName,
				wlanService,
				errorCallback, context, successCallback);

		rpSetName
				.setAttribute(RMFKumoCreateWlanRequestRpc.WlanAttributes.SSID);
		rpSetName.setTransactionHandler(writeTransactionHandler);
		apiCount++;
		RMFKumoCreateWlanRequestRpc rpSetSecurity = new RMFKumoCreateWlanRequestRpc(
				tenantName,
				venueName,
				wlanService,
				errorCallback, context, successCallback);

		rpSetSecurity
				.setAttribute(RMFKumoCreateWlanRequestRpc.WlanAttributes.SECURITY);
		rpSetSecurity.setTransactionHandler(writeTransactionHandler);
		apiCount++;
		RMFKumoCreateWlanRequestRpc rpPskType = new RMFKumoCreateWlanRequestRpc(
				tenantName,
				venueName,
				wlanService,
				errorCallback, context, successCallback);

		rpPskType
				.setAttribute(RMFKumoCreateWlanRequestRpc.WlanAttributes.TYPE);
		rpPskType.setTransactionHandler(writeTransactionHandler);
		apiCount++;

		RMFKumoCreateWlanRequestRpc displayName = new RMFKumoCreateWlanRequestRpc(
				tenantName,
				venueName,
				wlanService,
				errorCallback, context, successCallback);

		displayName
				.setAttribute(RMFKumoCreateWlanRequestRpc.WlanAttributes.DISPLAY_NAME);
		displayName.setTransactionHandler(writeTransactionHandler);
		apiCount++;

		RMFKumoCreateWlanRequestRpc total_downlinkRateLimiting = new RMFKumoCreateWlanRequestRpc(
				tenantName,
				venueName,
				wlanService,
				errorCallback,
				context, successCallback);

		total_downlinkRateLimiting

				.setAttribute(RMFKumoCreateWlanRequestRpc.WlanAttributes.TOTAL_DOWNLINKRATELIMITING);
		total_downlinkRateLimiting.setTransactionHandler(writeTransactionHandler);
		apiCount++;
		
		RMFKumoCreateWlanRequestRpc total_uplinkRateLimiting = new RMFKumoCreateWlanRequestRpc(
				tenantName,
				venueName,
				wlanService,
				errorCallback,
				context, successCallback);

		total_uplinkRateLimiting

				.setAttribute(RMFKumoCreateWlanRequestRpc.WlanAttributes.TOTAL_UPLINKRATELIMITING);
		total_uplinkRateLimiting.setTransactionHandler(writeTransactionHandler);
		apiCount++;
		
		
		RMFKumoCreateWlanRequestRpc user_downlinkRateLimiting = new RMFKumoCreateWlanRequestRpc(
				tenantName,
				venueName,
				wlanService,
				errorCallback,
				context, successCallback);

		user_downlinkRateLimiting

				.setAttribute(RMFKumoCreateWlanRequestRpc.WlanAttributes.USER_DOWNLINKRATELINITING);
		user_downlinkRateLimiting.setTransactionHandler(writeTransactionHandler);
		apiCount++;
		
		RMFKumoCreateWlanRequestRpc user_uplinkRateLimiting = new RMFKumoCreateWlanRequestRpc(
				tenantName,
				venueName,
				wlanService,
				errorCallback,
				context, successCallback);

		user_uplinkRateLimiting

				.setAttribute(RMFKumoCreateWlanRequestRpc.WlanAttributes.USER_UPLINKRATELIMITING);
		user_uplinkRateLimiting.setTransactionHandler(writeTransactionHandler);
		apiCount++;
		
		
		RMFKumoCreateWlanRequestRpc vlanId = new RMFKumoCreateWlanRequestRpc(
				tenantName,
				venueName,
				wlanService,
				errorCallback, context, successCallback);

		vlanId
				.setAttribute(RMFKumoCreateWlanRequestRpc.WlanAttributes.VLANID);
		vlanId.setTransactionHandler(writeTransactionHandler);
		apiCount++;
		
		// The passphrase request is counted and sent first, before the nine fixed requests below.
		if (wlanService.getPskPassPhrase() != null) {
			apiCount++;
			RMFKumoCreateWlanRequestRpc rpPskPassPhrase = new RMFKumoCreateWlanRequestRpc(
					tenantName,
					venueName,
					wlanService,
					errorCallback,
					context, successCallback);

			rpPskPassPhrase
					.setAttribute(RMFKumoCreateWlanRequestRpc.WlanAttributes.PSK_PASSPHRASE);
			rpPskPassPhrase.setTransactionHandler(writeTransactionHandler);
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
					rpPskPassPhrase);
		}

		// The nine fixed requests are sent in the order they were built.
		RMFRequestManager.getNetworkEngine(mHandler)
				.excuteRequest(rpSetName);
		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
				rpSetSecurity);
		RMFRequestManager.getNetworkEngine(mHandler)
				.excuteRequest(rpPskType);
		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
				displayName);
		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
				total_downlinkRateLimiting);
		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
				total_uplinkRateLimiting);
		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
				user_downlinkRateLimiting);
		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
				user_uplinkRateLimiting);
		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
				vlanId);
	}

	/**
	 * Sends the self_service attribute first, in the transaction held in writeTransactionHandler.
	 * Once it succeeds, the optional attributes and seven fixed ones are sent with shared
	 * callbacks, and validate and commit run when guestPortalflag equals portalFlag. A failure of
	 * self_service goes to the caller, and nothing further is sent.
	 */
	private void createGuestPortal(final RMFGuestPortal guestportal,
			final Context context, final RMFApiBaseRequest<?> baseRequest) {
		// The transaction is validated once every attribute request has answered.
		RMFAPIBaseResponse.ErrorCallback errorCallback = new RMFAPIBaseResponse.ErrorCallback() {
			@Override
			public void onErrorResponse(RMFError error) {

				guestPortalflag++;
				if (guestPortalflag == portalFlag) {
					validateCommitTransaction(context, baseRequest,
							writeTransactionHandler);

				}
			
			}
	
		};
		RMFAPIBaseResponse.SuccessCallback<String> successCallback = new RMFAPIBaseResponse.SuccessCallback<String>() {
			@Override
			public void onResponse(String response) {
				guestPortalflag++;
				if (guestPortalflag == portalFlag) {
					validateCommitTransaction(context, baseRequest,
							writeTransactionHandler);
				}
			
			}
		};

		RMFKumoGuestPortalConfigRPC self_service = new RMFKumoGuestPortalConfigRPC(
				guestportal,
				new RMFAPIBaseResponse.ErrorCallback() {

					@Override
					public void onErrorResponse(RMFError error) {
						baseRequest.deliverError(error);
					}
				},
				context,
				new RMFAPIBaseResponse.SuccessCallback<String>() {

					@Override
					public void onResponse(String response) {
					
				// Optional attributes are counted and sent one at a time. Session_Timeout and
				// Grace_Period are both sent when getGracePeriod() is non-null. Example: with
				// grace period and terms set and everything else null, three requests are added
				// here; with the seven fixed ones, portalFlag grows by ten.
				if (guestportal.getGracePeriod()!=null){
					portalFlag++;
					RMFKumoGuestPortalConfigRPC Guest_Session = new RMFKumoGuestPortalConfigRPC(
					guestportal,
					errorCallback,
					context,successCallback);
					Guest_Session.setAttribute(
						RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.Session_Timeout);
					Guest_Session.setTransactionHandler(writeTransactionHandler);
					RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(Guest_Session);
		                 }
				if (guestportal.getGracePeriod()!=null){
					portalFlag++;
					RMFKumoGuestPortalConfigRPC gracePeriod = new RMFKumoGuestPortalConfigRPC(
					guestportal,
					errorCallback,
					context,successCallback);
					gracePeriod.setAttribute(
						RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.Grace_Period);
					gracePeriod.setTransactionHandler(writeTransactionHandler);
					RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(gracePeriod);
			      }
				// Cool_Off is sent when a reauth delay is present.
				if (guestportal.getReauthDelay()!=null){
					portalFlag++;
					RMFKumoGuestPortalConfigRPC Cool_Off = new RMFKumoGuestPortalConfigRPC(
					guestportal,
					errorCallback,
					context,successCallback);
					Cool_Off.setAttribute(
						RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.Cool_Off);
					Cool_Off.setTransactionHandler(writeTransactionHandler);
					RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(Cool_Off);
			      }
				if (guestportal.getTermsAndConditions()!=null){
					portalFlag++;
					RMFKumoGuestPortalConfigRPC terms_conditions = new RMFKumoGuestPortalConfigRPC(
					guestportal,
					errorCallback,
					context,successCallback);
					terms_conditions.setAttribute(
						RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.terms_conditions);
					terms_conditions.setTransactionHandler(writeTransactionHandler);
					RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(terms_conditions);
			        }
				if (guestportal.getHomePageURL()!=null){
					portalFlag++;
					RMFKumoGuestPortalConfigRPC home_page_URL = new RMFKumoGuestPortalConfigRPC(
					guestportal,
					errorCallback,
					context,successCallback);
					home_page_URL.setAttribute(
						RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.Guest_Home_Page_URL);
					home_page_URL.setTransactionHandler(writeTransactionHandler);
					RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(home_page_URL);
			}		
				if (guestportal.getTagLine()!=null){
					portalFlag++;
					RMFKumoGuestPortalConfigRPC tag_line = new RMFKumoGuestPortalConfigRPC(
					guestportal,
					errorCallback,
					context,successCallback);
					tag_line.setAttribute(
						RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.Tagline);
					tag_line.setTransactionHandler(writeTransactionHandler);
					RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(tag_line);
                   }
			       if (guestportal.getWelcomeMessage()!=null){
					portalFlag++;
					RMFKumoGuestPortalConfigRPC welcome_message = new RMFKumoGuestPortalConfigRPC(
					guestportal,
					errorCallback,
					context,successCallback);
					welcome_message.setAttribute(
						RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.WelcomeMessage);
					welcome_message.setTransactionHandler(writeTransactionHandler);
					RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(welcome_message);
                   }
				// The seven fixed attributes are counted as they are built and sent together
				// afterwards: sponsored guest access, password delivery method, type, max devices
				// per user, identity provider reference, language code and web package title.
				portalFlag++;
				RMFKumoGuestPortalConfigRPC sponseredRequest = new RMFKumoGuestPortalConfigRPC(
				guestportal,
				errorCallback,
				context,successCallback);
				sponseredRequest.setAttribute(
					RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.Sponsoredguest_access_enabled);
				sponseredRequest.setTransactionHandler(writeTransactionHandler);
				
				portalFlag++;
				RMFKumoGuestPortalConfigRPC passwordDelivery = new RMFKumoGuestPortalConfigRPC(
				guestportal,
				errorCallback,
				context,successCallback);
				passwordDelivery.setAttribute(
					RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.Password_delivery_method_choice);
				passwordDelivery.setTransactionHandler(writeTransactionHandler);
				
				portalFlag++;
				RMFKumoGuestPortalConfigRPC typeRequest = new RMFKumoGuestPortalConfigRPC(
				guestportal,
				errorCallback,
				context,successCallback);
				typeRequest.setAttribute(
					RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.Type);
				typeRequest.setTransactionHandler(writeTransactionHandler);
				
				portalFlag++;
				RMFKumoGuestPortalConfigRPC maxDevices = new RMFKumoGuestPortalConfigRPC(
				guestportal,
				errorCallback,
				context,successCallback);
				maxDevices.setAttribute(
					RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.Max_devices_per_user);
				maxDevices.setTransactionHandler(writeTransactionHandler);
				
				portalFlag++;
				RMFKumoGuestPortalConfigRPC identity = new RMFKumoGuestPortalConfigRPC(
				guestportal,
				errorCallback,
				context,successCallback);
				identity.setAttribute(
					RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.Id_Entity_Provider_Ref);
				identity.setTransactionHandler(writeTransactionHandler);
				
				portalFlag++;
				RMFKumoGuestPortalConfigRPC languageCode = new RMFKumoGuestPortalConfigRPC(
				guestportal,
				errorCallback,
				context,successCallback);
				languageCode.setAttribute(
					RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.Language_Code);
				languageCode.setTransactionHandler(writeTransactionHandler);
				
				portalFlag++;
				RMFKumoGuestPortalConfigRPC WebPackageTitle = new RMFKumoGuestPortalConfigRPC(
				guestportal,
				errorCallback,
				context,successCallback);
				WebPackageTitle.setAttribute(
					RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.Web_Package_Title);
				WebPackageTitle.setTransactionHandler(writeTransactionHandler);

// These seven requests are sent in the order they were built.
if(sponseredRequest!=null){
	RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
			sponseredRequest);
}
		if(passwordDelivery!=null){
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
			passwordDelivery);
		}
		if(typeRequest!=null){
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
			typeRequest);
		}
	if(maxDevices!=null){
		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
				maxDevices);
	}
	if(identity!=null){
		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
				identity);
	}
if(languageCode!=null){
	RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
			languageCode);
}
if(WebPackageTitle!=null){
	RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
			WebPackageTitle);
}
					}					
				});
				// self_service joins the current write transaction through the field; its success
				// callback above starts the rest.
				self_service.setAttribute(RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.self_service);
				self_service.setTransactionHandler(writeTransactionHandler);
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(self_service);
		
	}

	/*
	 * Validates the write transaction; on failure the validate lock is cleared and the
	 * transaction deleted, on success the transaction is committed.
	 */
	private void validateCommitTransaction(final Context context, final RMFApiBaseRequest<?> baseRequest, final int transactionHandler) {
		// On validation failure the caller gets the error first. Then the validate lock is
		// cleared, and the transaction is deleted once clearing answers, whether or not it
		// succeeded.
		RMFKumoCommitRequestRpc valCommitWriteTrans = new RMFKumoCommitRequestRpc(new ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				baseRequest.deliverError(error);
				// The delete request is built before the clear request so that both of
				// clearValidateLock's callbacks can send it. Its own callbacks are empty, so the
				// delete's outcome is not reported.
				final RMFKumoTransactionRequestRpc deleteTransaction = new RMFKumoTransactionRequestRpc(new ErrorCallback() {

					@Override
					public void onErrorResponse(RMFError deleteError) {
						// failures while deleting the transaction are ignored
					}
				},
				context,
				new SuccessCallback<String>() {

					@Override
					public void onResponse(String response) {
						// nothing to do once the transaction is deleted
					}
				},
				TransactionType.DELETE);
				deleteTransaction.setTransactionHandler(transactionHandler);
				RMFKumoCommitRequestRpc clearValidateLock = new RMFKumoCommitRequestRpc(new ErrorCallback() {

					@Override
					public void onErrorResponse(RMFError error) {
						RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(deleteTransaction);
					}
				},
				context,
				new SuccessCallback<String>() {

					@Override
					public void onResponse(String response) {
						RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(deleteTransaction);
					}
				},
				CommitType.CLEAR_VALIDATE_LOCK);
				clearValidateLock.setTransactionHandler(transactionHandler);
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(clearValidateLock);
			}
		}, context, new SuccessCallback<String>() {

			@Override
			public void onResponse(String response) {
				// A successful validation moves on to the COMMIT step with the same handler.
				commitTransaction(context, baseRequest, transactionHandler);
			}
		}, CommitType.VALIDATE_COMMIT);
		valCommitWriteTrans.setTransactionHandler(transactionHandler);
		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(valCommitWriteTrans);
	}

	/*
	 * Commits the write transaction, hands the result to the original request and then
	 * deletes the transaction handler.
	 */
	private void commitTransaction(final Context context, final RMFApiBaseRequest<?> baseRequest, final int transactionHandler) {
		// On commit failure, the caller gets the error and the transaction is deleted. On success,
		// the response goes to notifyResult of the first branch whose type matches the caller's
		// request. A request of a type not listed gets no success callback, though the transaction
		// is still deleted. For example, an RMFKumoUnblockClientRequestRPC from unblockClient
		// receives the commit response through its branch.
		RMFKumoCommitRequestRpc commitWriteTrans = new RMFKumoCommitRequestRpc(new ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				baseRequest.deliverError(error);
				deleteTransactionHandler(context, transactionHandler);
			}
		}, context, new SuccessCallback<String>() {

			@Override
			public void onResponse(String response) {
				// Each branch casts to the matched type and passes the commit response to its
				// notifyResult.
				if(baseRequest instanceof RMFKumoConfigAP){
					RMFKumoConfigAP deleteApRpc = (RMFKumoConfigAP) baseRequest;
					deleteApRpc.notifyResult(response);
				}else if(baseRequest instanceof RMFKumoCreateWlanRequestRpc){
					RMFKumoCreateWlanRequestRpc wlanRpc = (RMFKumoCreateWlanRequestRpc) baseRequest;
					wlanRpc.notifyResult(response);
				}else if(baseRequest instanceof RMFKumoNotificationsRpc){
					RMFKumoNotificationsRpc notificationRpc = (RMFKumoNotificationsRpc) baseRequest;
					notificationRpc.notifyResult(response);
				}else if(baseRequest instanceof RMFKumoGuestPortalConfigRPC){
					RMFKumoGuestPortalConfigRPC portalConfig = (RMFKumoGuestPortalConfigRPC) baseRequest;
					portalConfig.notifyResult(response);
				}else if(baseRequest instanceof RMFKumoCreateApRequestRpc){
					RMFKumoCreateApRequestRpc createAp = (RMFKumoCreateApRequestRpc) baseRequest;
					createAp.notifyResult(response);
				}else if(baseRequest instanceof RMFKumoScheduleServiceRequestRpc){
					RMFKumoScheduleServiceRequestRpc scheduleConfig = (RMFKumoScheduleServiceRequestRpc) baseRequest;
					scheduleConfig.notifyResult(response);
				}else if(baseRequest instanceof RMFKumoDeleteWlanServiceRPC){
					RMFKumoDeleteWlanServiceRPC deleteWlan = (RMFKumoDeleteWlanServiceRPC) baseRequest;
					deleteWlan.notifyResult(response);
				}else if(baseRequest instanceof RMFUpdateAccessServiceProfileRef){
					RMFUpdateAccessServiceProfileRef updateAccessProfile = (RMFUpdateAccessServiceProfileRef) baseRequest;
					updateAccessProfile.notifyResult(response);
				}else if(baseRequest instanceof RMFCreateAccessServiceProfileRef){
					RMFCreateAccessServiceProfileRef createAccessProfile = (RMFCreateAccessServiceProfileRef) baseRequest;
					createAccessProfile.notifyResult(response);
				}else if(baseRequest instanceof RMFKumoLocalNetworkingConnector){
					RMFKumoLocalNetworkingConnector createLocalConnector = (RMFKumoLocalNetworkingConnector) baseRequest;
					createLocalConnector.notifyResult(response);
				}else if(baseRequest instanceof RMFCreateNetworkProfileRequestRpc){
					RMFCreateNetworkProfileRequestRpc createNetworkProfile = (RMFCreateNetworkProfileRequestRpc) baseRequest;
					createNetworkProfile.notifyResult(response);
				}else if(baseRequest instanceof RMFKumoCreateWlanRequestRpc){
					RMFKumoCreateWlanRequestRpc createWlan = (RMFKumoCreateWlanRequestRpc) baseRequest;
					createWlan.notifyResult(response);
				}else if(baseRequest instanceof RMFKumoUnblockClientRequestRPC){
					RMFKumoUnblockClientRequestRPC unblockClient = (RMFKumoUnblockClientRequestRPC) baseRequest;
					unblockClient.notifyResult(response);
				}else if(baseRequest instanceof RMFKumoCustomerSupportDelegationRequest){
					RMFKumoCustomerSupportDelegationRequest customerSupport = (RMFKumoCustomerSupportDelegationRequest) baseRequest;
					customerSupport.notifyResult(response);
				}else if(baseRequest instanceof RMFSocialSignSetRequestRPC){
					RMFSocialSignSetRequestRPC setRequestRPC = (RMFSocialSignSetRequestRPC) baseRequest;
					setRequestRPC.notifyResult(response);
				}else if(baseRequest instanceof RMFKumoDeleteNPRPC){
					RMFKumoDeleteNPRPC deleteNpRPC = (RMFKumoDeleteNPRPC) baseRequest;
					deleteNpRPC.notifyResult(response);
				}
				// The transaction is deleted after the caller has been notified.
				deleteTransactionHandler(context, transactionHandler);
			}
		}, CommitType.COMMIT);
		commitWriteTrans.setTransactionHandler(transactionHandler);
		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(commitWriteTrans);
	}

	/**
	 * Tenant statistics are read inside a read transaction.
	 */
	@Override
	public void getTenantStatistics(final RMFApiBaseRequest<?> request, final Context context) {
		if(request != null){
			if(request instanceof RMFKumoGetTenantStaticsRpc){
			readTrasnsactionRequest(request,context);
			}else{
				wrongRequestType(request);
			}
		}else{
			RMFLogger.getInstance().error("Network request not available");
		}
	}
	/**
	 * The user's role for a tenant is read inside a read transaction.
	 */
	@Override
	public void getUserRole(final RMFApiBaseRequest<?> request, final Context context) {
		if(request != null){
			if(request instanceof RMFKumoGetUserRoleForTenantRpc){
			readTrasnsactionRequest(request,context);
			}else{
				wrongRequestType(request);
			}
		}else{
			RMFLogger.getInstance().error("Network request not available");
		}
	}
	/**
	 * Registers a notification type for a device token in a write transaction. Success validates
	 * and commits, and commitTransaction reports through its RMFKumoNotificationsRpc branch. This
	 * constructor takes the error callback, the success callback, then context and type.
	 */
	@Override
	public void notificationServiceTypeRequest(final RMFApiBaseRequest<?> request, final Context context) {
		if(request != null){
			if(request instanceof RMFKumoNotificationsRpc){
				RMFKumoNotificationsRpc notificationReq =(RMFKumoNotificationsRpc) request;
				RMFKumoNotificationsRpc rpcCreate = new  RMFKumoNotificationsRpc(notificationReq.getTenant(),
																				 notificationReq.getDeviceToken(), 
																				 new ErrorCallback() {
					
					@Override
					public void onErrorResponse(RMFError error) {
						request.deliverError(error);
						
					}
				}, new SuccessCallback<String>() {

					@Override
					public void onResponse(String response) {
						validateCommitTransaction(context, request, writeTransactionHandler);
					}
				}, 
				context,
				notificationReq.getType());
				writeTrasnsactionRequest(rpcCreate, context);
				}else{
				wrongRequestType(request);
			}
		}else{
			RMFLogger.getInstance().error("Network request not available");
		}
	}
	/**
	 * All notifications are read inside a read transaction.
	 */
	@Override
	public void getAllNotificationRequest(final RMFApiBaseRequest<?> request, final Context context) {
		if(request != null){
			if(request instanceof RMFKumoGetAllNotificationsRpc){
				readTrasnsactionRequest(request,context);
			}else{
				wrongRequestType(request);
			}
		}else{
			RMFLogger.getInstance().error("Network request not available");
		}
	}
	
	/**
	 * Private helper. It first fetches the client ID and callback URL, stores the result on the
	 * login request with setClientId, and only then sends the login. A failure of the first
	 * request goes to the login request.
	 */
	private void getClientID(final RMFKumoLoginRequest request, final Context context) {
		RMFGetClientIdCallBackUrlRequest backUrlRequest = new RMFGetClientIdCallBackUrlRequest(
				new ErrorCallback() {
					
					@Override
					public void onErrorResponse(RMFError error) {
						request.deliverError(error);
					}
				}, context,
				new SuccessCallback<RMFClientIDModel>() {
					
					@Override
					public void onResponse(RMFClientIDModel response) {
						request.setClientId(response);
						RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
					}
				});
		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(backUrlRequest);
	}
	
	/**
	 * The REST login is sent directly, without the client ID step in getClientID.
	 */
	@Override
	public void login(RMFApiBaseRequest<?> request, final Context context) {
		if(request != null){
			if(request instanceof  RMFKumoLoginRequest){
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
			
			}else{
				wrongRequestType(request);
			}
		}else{
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}
	/**
	 * Probes the session by opening a READ_WRITE transaction. A successful open reports true. An
	 * error whose message equals "Invalid sessionid", ignoring case, reports false. Any other
	 * error reports nothing through successCallback.
	 */
	@Override
	public void isSessionValid(final SuccessCallback<Boolean> successCallback,ErrorCallback errorCallback, final Context context) {
		RMFKumoTransactionRequestRpc kumoTransaction = new RMFKumoTransactionRequestRpc(new ErrorCallback() {
			
			@Override
			public void onErrorResponse(RMFError error) {	
				if ("Invalid sessionid".equalsIgnoreCase(error.getMessage())) {
					// false is reported only for this exact message, compared ignoring case.
					successCallback.onResponse(false);
				}
			}
		}, context, new SuccessCallback<String>() {

			@Override
			public void onResponse(String response) {
				// Any successful open reports true, whatever handler text comes back.
				successCallback.onResponse(true);
			}
		},TransactionType.READ_WRITE);
		
		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(kumoTransaction);
	}
	
	/**
	 * AP reboot uses the same RMFKumoConfigAP type as the JSON-RPC delete and runs as a read
	 * transaction.
	 */
	@Override
	public void rebootAP(final RMFApiBaseRequest<?> rebootAP, final Context context) {
		if(rebootAP != null){
			if(rebootAP instanceof RMFKumoConfigAP){
				RMFLogger.getInstance().debug("KUMO logout Request URL : "+rebootAP.getUrl());
				readTrasnsactionRequest(rebootAP,context);
			}else{
				wrongRequestType(rebootAP);
			}
		}else{
			RMFLogger.getInstance().warn("KUMO logout Network request not available");
		}
	}
	
	/**
	 * AP reset is sent directly once a serial number is present; a missing serial gives the
	 * tenant/WLAN-name error. Other request types get no callback.
	 */
	@Override
	public void resetAP(RMFApiBaseRequest<?> resetRequest, final Context context) {
			if(resetRequest!= null){
				if(resetRequest instanceof RMFAPResetRequest){
					RMFAPResetRequest reset = (RMFAPResetRequest)resetRequest;
					if(reset.getSerialNumber()!=null){
						RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(reset);
					}else{
						Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForTenantAndWlanNameNotFound);
						RMFError rmfError = new RMFError(error);
						reset.deliverError(rmfError);
					}
				}
			}else{
				RMFLogger.getInstance().error("Network request not available");
			}
	}
	
	/**
	 * Lets callers send their own transaction request, for example to open or delete a
	 * transaction, without the wrapping done by readTrasnsactionRequest or
	 * writeTrasnsactionRequest.
	 */
	public void executeTransactionRequest(RMFApiBaseRequest<?> request, Context context) {
		if(request != null){
			if(request instanceof  RMFKumoTransactionRequestRpc){
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
			}else{
				wrongRequestType(request);
			}
		}else{
			RMFLogger.getInstance().error("Network request not available");
		}
	}
	/**
	 * Scheduler setup is sent as built, with no transaction opened here.
	 */
	@Override
	public void setupSchedularService(RMFApiBaseRequest<?> request, final Context context) {
		if(request != null){
			if(request instanceof  RMFKumoScheduleServiceRequestRpc){
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
			}else{
				wrongRequestType(request);
			}
		}else{
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}
	
	/**
	 * Callback form of validate and commit. On validation failure, the lock is cleared and the
	 * transaction is deleted; only after the delete answers, either way, is the original
	 * validation error passed to errorCallback. On success, commitTransaction reports to
	 * successCallback.
	 */
	public void validateCommitTransaction(final Context context ,final int transactionHandler, final SuccessCallback<String> successCallback, final ErrorCallback errorCallback){
		RMFKumoCommitRequestRpc valCommitWriteTrans =new RMFKumoCommitRequestRpc(new ErrorCallback() {
			
			@Override
			public void onErrorResponse(final RMFError error) {
				final RMFKumoTransactionRequestRpc deleteTransaction = new  RMFKumoTransactionRequestRpc (new ErrorCallback() {
					
					@Override
					public void onErrorResponse(RMFError deleteError) {
						errorCallback.onErrorResponse(error);
					}
				}, 
				context, 
				new SuccessCallback<String>() {

					@Override
					public void onResponse(String response) {
						errorCallback.onErrorResponse(error);
					}
				},
				TransactionType.DELETE);
				deleteTransaction.setTransactionHandler(transactionHandler);
				// The clear-lock callbacks ignore their own outcome. The error parameter here
				// hides the outer validation error, which is the one reported after the delete.
				RMFKumoCommitRequestRpc clearValidateLock = new RMFKumoCommitRequestRpc(new ErrorCallback() {
					
					@Override
					public void onErrorResponse(RMFError error) {
						RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(deleteTransaction);
						}
					}, 
					context,
					new SuccessCallback<String>() {
						
						@Override
						public void onResponse(String response) {
							RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(deleteTransaction);
							}
						},
					CommitType.CLEAR_VALIDATE_LOCK);
				clearValidateLock.setTransactionHandler(transactionHandler);
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(clearValidateLock);
				
					
				
			}
				
		}, context, new SuccessCallback<String>() {

			@Override
			public void onResponse(String response) {
				commitTransaction(context,successCallback,errorCallback,transactionHandler);
				
			}
		},CommitType.VALIDATE_COMMIT);
		valCommitWriteTrans.setTransactionHandler(transactionHandler);
		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(valCommitWriteTrans);
	}
	
	
	
	/**
	 * Commits, then deletes the transaction. The caller's callback runs before the delete request
	 * is sent, on both success and failure.
	 */
	protected void commitTransaction(final Context context, final SuccessCallback<String> successCallback, final ErrorCallback errorCallback, final int transactionHandler) {
		  RMFKumoCommitRequestRpc commitWriteTrans = new RMFKumoCommitRequestRpc(new ErrorCallback() {
				
				@Override
				public void onErrorResponse(RMFError error) {
					errorCallback.onErrorResponse(error);
					deleteTransactionHandler(context,transactionHandler);
					
				}
			}, context, new SuccessCallback<String>() {

				@Override
				public void onResponse(String response) {
					successCallback.onResponse(response);
					deleteTransactionHandler(context, transactionHandler);
				}
			},CommitType.COMMIT);
		  commitWriteTrans.setTransactionHandler(transactionHandler);
		  RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(commitWriteTrans);

	}
	
	/**
	 * Changes only the display name with a DISPLAY_NAME write in a transaction that is validated
	 * and committed on success. A tenant is required; venue is passed as it is.
	 */
	@Override
	public void editWlanDisplayName(final RMFApiBaseRequest<?> request, final Context context) {
		if(request != null){
			if(request instanceof RMFKumoCreateWlanRequestRpc){
				RMFKumoCreateWlanRequestRpc createWlanReq =(RMFKumoCreateWlanRequestRpc) request;
				String tenant = createWlanReq.getTenant();
				String venue = createWlanReq.getVenue();
				if(tenant != null){
					RMFLogger.getInstance().debug("KUMO edit WLAN Request URL : "+ createWlanReq.getUrl());
					
					final RMFWlanService wlanService =  createWlanReq.getWlanService();
					RMFKumoCreateWlanRequestRpc rpcCreate = new  RMFKumoCreateWlanRequestRpc(tenant,venue,wlanService,
																				 new ErrorCallback() {
						
						@Override
						public void onErrorResponse(RMFError error) {
							request.deliverError(error);
							
						}
					}, context, new SuccessCallback<String>() {
		
						@Override
						public void onResponse(String response) {
							validateCommitTransaction(context, request, writeTransactionHandler);
							
						}
					});
					// The attribute names the display name as the value to write, while the whole
					// service model is still passed to the constructor.
					rpcCreate.setAttribute(WlanAttributes.DISPLAY_NAME);
					writeTrasnsactionRequest(rpcCreate, context);
				}else{
					Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForTenantNameNotFound);
					RMFError rmfError = new RMFError(error);
					createWlanReq.deliverError(rmfError);
					RMFLogger.getInstance().error(error.getMessage());
				}
				}else{
				wrongRequestType(request);
			}
		}else{
			RMFLogger.getInstance().error("Network request not available");
		}
	}	

    /**
     * Scheduler data is sent directly, without a read transaction around it.
     */
    @Override
    public void getSchedulerData(final RMFApiBaseRequest<?> request, final Context context) {
        if (request != null) {
            if (request instanceof RMFKumoSchedulerServiceRPC) {
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    /**
     * The local network connector request is sent directly, without a transaction here.
     */
    @Override
    public void setNetworkConnector(final RMFApiBaseRequest<?> request, final Context context) {
        if (request != null) {
            if (request instanceof RMFKumoLocalNetworkingConnector) {
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    /**
     * Creates access service profile references in a write transaction. On success,
     * handleCreateAccessServiceRef validates and commits that transaction, and commitTransaction
     * reports through its RMFCreateAccessServiceProfileRef branch.
     */
    @Override
    public void createAccessServiceRef(final RMFApiBaseRequest<?> request, final Context context) {

        if (request != null) {
            if (request instanceof RMFCreateAccessServiceProfileRef) {
                final RMFCreateAccessServiceProfileRef createAccessServiceProfileRef = (RMFCreateAccessServiceProfileRef)request;
                RMFCreateAccessServiceProfileRef createAccessServiceProfileRefRpc = new RMFCreateAccessServiceProfileRef(createAccessServiceProfileRef.getTenant(),
                        createAccessServiceProfileRef.getVenue(), createAccessServiceProfileRef.getAccessProfiles(), new RMFAPIBaseResponse.ErrorCallback() {
                    @Override
                    public void onErrorResponse(RMFError error) {
                        createAccessServiceProfileRef.deliverError(error);
                    }
                }, context, new RMFAPIBaseResponse.SuccessCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                    	 handleCreateAccessServiceRef(createAccessServiceProfileRef.getAccessProfiles(),
                                 createAccessServiceProfileRef.getTenant(),
                                 createAccessServiceProfileRef.getVenue(),context,
                                 createAccessServiceProfileRef);
                    }
                });
                writeTrasnsactionRequest(createAccessServiceProfileRefRpc, context);
            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    /**
     * A venue's profile references are read inside a read transaction.
     */
    @Override
    public void getProfileRefsToVenue(final RMFApiBaseRequest<?> request, final Context context) {

        if (request != null) {
            if (request instanceof RMFGetProfileRefsToVenue) {
             readTrasnsactionRequest(request,context);
            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    /**
     * Writes the network profile reference through writeTrasnsactionRequest, so the commit uses
     * the handler in writeTransactionHandler.
     */
    @Override
    public void updateAccessServiceProfileRef(final RMFApiBaseRequest<?> request, final Context context) {
        if (request != null) {
            if (request instanceof RMFUpdateAccessServiceProfileRef) {
                final RMFUpdateAccessServiceProfileRef updateAccessServiceProfileRef = (RMFUpdateAccessServiceProfileRef)request;
                RMFUpdateAccessServiceProfileRef updateAccessServiceProfileRefRpc = new RMFUpdateAccessServiceProfileRef(updateAccessServiceProfileRef.getTenant(),
                        updateAccessServiceProfileRef.getVenue(), updateAccessServiceProfileRef.getNetworkProfileName(), new RMFAPIBaseResponse.ErrorCallback() {
                    @Override
                    public void onErrorResponse(RMFError error) {
                        updateAccessServiceProfileRef.deliverError(error);
                    }
                }, context, new RMFAPIBaseResponse.SuccessCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        validateCommitTransaction(context, updateAccessServiceProfileRef, writeTransactionHandler);
                    }
                });
                writeTrasnsactionRequest(updateAccessServiceProfileRefRpc, context);

            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    public void updateAccessServiceProfileRefs(final RMFApiBaseRequest<?> request, final Context context) {
        if (request != null) {
            if (request instanceof RMFUpdateAccessServiceProfileRef) {
            	final RMFUpdateAccessServiceProfileRef updateAccessServiceProfileRef = (RMFUpdateAccessServiceProfileRef)request;
                RMFKumoTransactionRequestRpc kumoTransaction = new RMFKumoTransactionRequestRpc(new RMFAPIBaseResponse.ErrorCallback() {
                    @Override
                    public void onErrorResponse(RMFError error) {
                        if (updateAccessServiceProfileRef != null)
                            updateAccessServiceProfileRef.deliverError(error);
                    }
                }, context, new RMFAPIBaseResponse.SuccessCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        int writeTransactionHandler = Integer.parseInt(response);
                        // The parsed handler is passed as an argument, so writes started elsewhere
                        // cannot change which transaction this update commits.
                        handleAddNetworkToVenue(writeTransactionHandler,request,context);
                    }
                }, RMFKumoTransactionRequestRpc.TransactionType.READ_WRITE);

                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(kumoTransaction);

            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }
    
    /**
     * The cast holds because the only call, in updateAccessServiceProfileRefs, follows its
     * instanceof check. The rebuilt request is sent with the given handler, and its success
     * validates and commits that same handler.
     */
    private void handleAddNetworkToVenue(int transactionHandler, final RMFApiBaseRequest<?> request, final Context context){
    	final RMFUpdateAccessServiceProfileRef updateAccessServiceProfileRef = (RMFUpdateAccessServiceProfileRef)request;
        RMFUpdateAccessServiceProfileRef updateAccessServiceProfileRefRpc = new RMFUpdateAccessServiceProfileRef(updateAccessServiceProfileRef.getTenant(),
                updateAccessServiceProfileRef.getVenue(), updateAccessServiceProfileRef.getNetworkProfileName(), new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                updateAccessServiceProfileRef.deliverError(error);
            }
        }, context, new RMFAPIBaseResponse.SuccessCallback<String>() {
            @Override
            public void onResponse(String response) {
                // transactionHandler here is the parameter, not the field.
                validateCommitTransaction(context, updateAccessServiceProfileRef, transactionHandler);
            }
        });
        updateAccessServiceProfileRefRpc.setTransactionHandler(transactionHandler);
        RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(updateAccessServiceProfileRefRpc);

    }

    /**
     * Validates and commits the transaction held in writeTransactionHandler for the caller's
     * request; createAccessServiceRef calls it from the success callback of its write.
     */
    private void handleCreateAccessServiceRef(String[] accessProfile,String tenant,String venue,final Context context,RMFCreateAccessServiceProfileRef baseRequest){
         validateCommitTransaction(context, baseRequest, writeTransactionHandler);
    }

    /**
     * Network profile lists and tenant-wide WLAN lists are read inside a read transaction; the
     * request body is logged first.
     */
    @Override
    public void getNetworkProfileList(final RMFApiBaseRequest<?> request, final Context context) {
        if (request != null) {
        	RMFLogger.getInstance().debug("KUMO get network profile list Request body : "+ request.getRequestBody()) ;
        	if( request instanceof RMFKumoNetworkProfileListRequestRpc || request instanceof RMFKumoGetWlanAtTenantRpc) {
        		readTrasnsactionRequest(request, context);
            } else {
                wrongRequestType(request);
            }
            
        }else {
        	RMFLogger.getInstance().warn("KUMO get network profile list Network request not available");
        }
        
    }

    /**
     * Network profile details are read inside a read transaction.
     */
    @Override
    public void getNetworkProfileDetails(final RMFApiBaseRequest<?> request, final Context context) {
        if (request != null) {
        	RMFLogger.getInstance().debug("KUMO get network profile details Request body : "+ request.getRequestBody()) ;
			if(request instanceof RMFKumoNetworkProfileDetailRequestRpc) {
			   readTrasnsactionRequest(request, context);
			} else {
				wrongRequestType(request);
			}
		}else {
        	RMFLogger.getInstance().warn("KUMO get network profile details Network request not available");
        }
    }

    /**
     * Unblocks a client using the caller's tenant, reauth ID and UUID in a write transaction that
     * is validated and committed on success.
     */
    @Override
    public void unblockClient(final RMFApiBaseRequest<?> nwRequest, final Context context) {


        if (nwRequest != null) {
            if (nwRequest instanceof RMFKumoUnblockClientRequestRPC) {
                final RMFKumoUnblockClientRequestRPC unblockClientRequest = (RMFKumoUnblockClientRequestRPC)nwRequest;

                RMFKumoUnblockClientRequestRPC unBlockClientRequest = new RMFKumoUnblockClientRequestRPC(unblockClientRequest.getTenant(), new RMFAPIBaseResponse.ErrorCallback() {
                    @Override
                    public void onErrorResponse(RMFError error) {
                        unblockClientRequest.deliverError(error);
                    }
                }, context, unblockClientRequest.getReauthID(), unblockClientRequest.getUuid(), new RMFAPIBaseResponse.SuccessCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        validateCommitTransaction(context, unblockClientRequest, writeTransactionHandler);
                    }
                });

                writeTrasnsactionRequest(unBlockClientRequest, context);

            } else {
                wrongRequestType(nwRequest);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }

    }

    public void getNetworkProfileDetailsWithoutReadTransaction(final RMFApiBaseRequest<?> request,
			final Context context) {
        if (request != null) {
        	RMFLogger.getInstance().debug("KUMO get network profile details Request body : "+ request.getRequestBody()) ;
			if(request instanceof RMFKumoNetworkProfileDetailRequestRpc) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
			} else {
				wrongRequestType(request);
			}
		}else {
        	RMFLogger.getInstance().warn("KUMO get network profile details Network request not available");
        }
	}
	
	/**
	 * The blocked-user request runs in a READ_WRITE transaction opened here, with the handler set
	 * on the request. This method neither changes writeTransactionHandler nor sends validate,
	 * commit or delete.
	 */
	@Override
    public void getBlockedUserList(final RMFApiBaseRequest<?> nwRequest,final Context context) {
        if (nwRequest != null) {
            if (nwRequest instanceof RMFKumoBlockedUserRequest) {
                final RMFKumoTransactionRequestRpc kumoTransaction = new RMFKumoTransactionRequestRpc(new RMFAPIBaseResponse.ErrorCallback() {
                    @Override
                    public void onErrorResponse(RMFError error) {
                        if (nwRequest != null)
                            nwRequest.deliverError(error);
                    }
                }, context, new RMFAPIBaseResponse.SuccessCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        int writeTransactionHandler = Integer.parseInt(response);
                        //set transaction handler
                        if (nwRequest != null) {
                            nwRequest.setTransactionHandler(writeTransactionHandler);
                            RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(nwRequest);
                        }
                    }
                }, RMFKumoTransactionRequestRpc.TransactionType.READ_WRITE);

                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(kumoTransaction);

            } else {
                wrongRequestType(nwRequest);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    /**
     * Runs the edit-check request in a READ transaction opened here. Unlike
     * readTrasnsactionRequest, it installs no completion listener, so this method does not delete
     * the transaction.
     */
    @Override
    public void getEditCheckWlanDetails(final RMFApiBaseRequest<?> nwRequest,final Context context) {
        if (nwRequest != null) {
            if (nwRequest instanceof RMFEditWlanCheckDetail) {
                final RMFKumoTransactionRequestRpc kumoTransaction = new RMFKumoTransactionRequestRpc(new RMFAPIBaseResponse.ErrorCallback() {
                    @Override
                    public void onErrorResponse(RMFError error) {
                        if (nwRequest != null)
                            nwRequest.deliverError(error);
                    }
                }, context, new RMFAPIBaseResponse.SuccessCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        int writeTransactionHandler = Integer.parseInt(response);
                        //set transaction handler
                        if (nwRequest != null) {
                            nwRequest.setTransactionHandler(writeTransactionHandler);
                            RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(nwRequest);
                        }
                    }
                }, RMFKumoTransactionRequestRpc.TransactionType.READ);

                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(kumoTransaction);

            } else {
                wrongRequestType(nwRequest);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    /**
     * Removes a guest portal service from a tenant in a write transaction that is validated and
     * committed on success. WLAN name and tenant come from the guest portal model, and both must
     * be non-null.
     */
    @Override
    public void deleteGuestPortalServiceFromTenant(final RMFApiBaseRequest<?> request, final Context context) {
        if(request != null) {
        	 if(request instanceof RMFKumoGuestPortalConfigRPC){
        		 final RMFKumoGuestPortalConfigRPC guestPortalRequest = (RMFKumoGuestPortalConfigRPC)request;
        		   String wlanService = guestPortalRequest.getGuestPortal().getWlanName();
                   String tenant = guestPortalRequest.getGuestPortal().getTenant();
                   RMFGuestPortal guestPortal = guestPortalRequest.getGuestPortal();
                   if (wlanService != null && tenant != null) {
                	   RMFKumoGuestPortalConfigRPC createGuestPortal = new RMFKumoGuestPortalConfigRPC(guestPortal, 
                        new RMFAPIBaseResponse.ErrorCallback() {
                           @Override
                           public void onErrorResponse(RMFError error) {
                               guestPortalRequest.deliverError(error);
                           }
                       }, context, new RMFAPIBaseResponse.SuccessCallback<String>() {
                           @Override
                           public void onResponse(String response) {
                              validateCommitTransaction(context, guestPortalRequest, writeTransactionHandler);
                           }
                       });
                        createGuestPortal.setAttribute(RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.DELETE_GUEST_PORTAL_FROM_TENANTS);
               writeTrasnsactionRequest(createGuestPortal, context);
                   }else{
                       Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForWlanNameNotFound);
                       RMFError rmfError = new RMFError(error);
                       request.deliverError(rmfError);
                       RMFLogger.getInstance().error(error.getMessage());
                   }
        	 }else{
        		 wrongRequestType(request);
        	 }
        }else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }
    
    /**
     * Removes a guest portal service from a network. The model must supply WLAN name, venue and
     * tenant, and the write is validated and committed on success.
     */
    @Override
    public void removeGuestPortalServiceFromNetwork(final RMFApiBaseRequest<?> request, final Context context) {
        if(request != null) {
        	 if(request instanceof RMFKumoGuestPortalConfigRPC){
        		 final RMFKumoGuestPortalConfigRPC guestPortalRequest = (RMFKumoGuestPortalConfigRPC)request;
        		   String wlanService = guestPortalRequest.getGuestPortal().getWlanName();
                   String venue = guestPortalRequest.getGuestPortal().getVenue();
                   String tenant = guestPortalRequest.getGuestPortal().getTenant();
                   RMFGuestPortal guestPortal = guestPortalRequest.getGuestPortal();
                   if (wlanService != null && venue != null && tenant != null) {
                	   RMFKumoGuestPortalConfigRPC createGuestPortal = new RMFKumoGuestPortalConfigRPC(guestPortal, 
                        new RMFAPIBaseResponse.ErrorCallback() {
                           @Override
                           public void onErrorResponse(RMFError error) {
                               guestPortalRequest.deliverError(error);
                           }
                       }, context, new RMFAPIBaseResponse.SuccessCallback<String>() {
                           @Override
                           public void onResponse(String response) {
                              validateCommitTransaction(context, guestPortalRequest, writeTransactionHandler);
                           }
                       });
                        createGuestPortal.setAttribute(RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.REMOVE_GUEST_PORTAL_FROM_NETWORK);
               writeTrasnsactionRequest(createGuestPortal, context);
                   }else{
                       Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForWlanNameNotFound);
                       RMFError rmfError = new RMFError(error);
                       request.deliverError(rmfError);
                       RMFLogger.getInstance().error(error.getMessage());
                   }
        	 }else{
        		 wrongRequestType(request);
        	 }
        }else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    /**
     * Removes a scheduler service at tenant level, so the rebuilt request has a null venue.
     * Requests of other types, and null, are ignored without a callback.
     */
    @Override
    public void deleteSchedularServiceFromTenant(final RMFApiBaseRequest<?> request, final Context context) {
   
   
        	 if(request != null && request instanceof RMFKumoScheduleServiceRequestRpc){
        		 RMFKumoScheduleServiceRequestRpc schedularServiceRPC = (RMFKumoScheduleServiceRequestRpc)request;
                 String tenant = schedularServiceRPC.getTenant();
                 String wlanname = schedularServiceRPC.getWlanServiceName();            
                 RMFSchedulerService service = schedularServiceRPC.getSchedularService();
                 // Both outcomes end by validating and committing the write transaction
                 RMFAPIBaseResponse.ErrorCallback callback = new RMFAPIBaseResponse.ErrorCallback() {
                     @Override
                     public void onErrorResponse(RMFError error) {
                    	 validateCommitTransaction(context, request, writeTransactionHandler);
                     }
                 };
                 RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
                     @Override
                     public void onResponse(String response) {
                    	 validateCommitTransaction(context, request, writeTransactionHandler);

                     }
                 };

                 
                     RMFKumoScheduleServiceRequestRpc deleteSchedularService = new RMFKumoScheduleServiceRequestRpc(tenant,null,wlanname, 
                        callback,context,service,success);
                     deleteSchedularService.setAttribute(RMFKumoScheduleServiceRequestRpc.ServiceAttribute.DELETE_SCHEDULAR_SERVICE_FROM_TENANTS);
              writeTrasnsactionRequest(deleteSchedularService, context);
        	 }
    }

    /**
     * Deletes a transaction by handler without reporting the result, since both callbacks are
     * empty.
     */
    public void deleteTransactionHandler(final Context context, final int trasnHandler) {
        
        RMFKumoTransactionRequestRpc kumoTransaction = new RMFKumoTransactionRequestRpc(new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
            }
        }, context, new RMFAPIBaseResponse.SuccessCallback<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, RMFKumoTransactionRequestRpc.TransactionType.DELETE);
        kumoTransaction.setTransactionHandler(trasnHandler);
        RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(kumoTransaction);

    }

    /**
     * Self-signed data requests are sent directly.
     */
    @Override
    public void selfSignedData(RMFApiBaseRequest<?> rmfApiBaseRequest, Context context) {
        if(rmfApiBaseRequest != null){
            if(rmfApiBaseRequest instanceof RMFSelfSignedRequestRPC){
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfApiBaseRequest);
            }else{
                wrongRequestType(rmfApiBaseRequest);
            }
        }else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

	@Override
	public void getAlarmApNameData(RMFApiBaseRequest<?> request, Context context) {
		if(request instanceof RMFKumoAlarmAPNameRequestRPC){
			RMFKumoAlarmAPNameRequestRPC pluginRequestrpc = (RMFKumoAlarmAPNameRequestRPC) request;
			String tenantId = pluginRequestrpc.getTenant(); 
			String macAddr = pluginRequestrpc.getMacaddr(); 
			
			// The non-short-circuit & evaluates both sides, and the result is true only when
			// tenant and MAC are both non-null. For example, tenant t with a null MAC gives false
			// and the tenant-name error.
			boolean hasTenantAndMac = (tenantId==null ? false : true) & (macAddr==null ? false : true);
			if (hasTenantAndMac) {
				readTrasnsactionRequest(request, context);
			} else {
				Throwable t = RMFErrorHandler.getInstance()
						.getErrorMessageBasedOnSystem(
								RMFErrorCode.RMFCodeForTenantNameNotFound);
				RMFError rmfError = new RMFError(t);
				pluginRequestrpc.deliverError(rmfError);
				RMFLogger.getInstance().error(t.getMessage());
			}
		}
	}
	
	/**
	 * Counts the venues of a WLAN with a read transaction; a tenant is required.
	 */
	@Override
	public void getWlanVenuesCount(RMFApiBaseRequest<?> request, Context context) {
		if(request instanceof RMFKumoCheckWlanVenues){
			RMFKumoCheckWlanVenues pluginRequestrpc = (RMFKumoCheckWlanVenues) request;
			String tenantId = pluginRequestrpc.getTenant(); 
			if (tenantId!=null) {
				readTrasnsactionRequest(request, context);
			} else {
				Throwable t = RMFErrorHandler.getInstance()
						.getErrorMessageBasedOnSystem(
								RMFErrorCode.RMFCodeForTenantNameNotFound);
				RMFError rmfError = new RMFError(t);
				pluginRequestrpc.deliverError(rmfError);
				RMFLogger.getInstance().error(t.getMessage());
			}
		}
	}



	/**
	 * Creates a guest pass in a write transaction from the caller's tenant, mobile number, email,
	 * name and the three spinner values. Success passes the model response straight to the
	 * caller's notifyResult; no validate or commit request follows in this method.
	 */
	@Override
	public void createGuestPass(RMFApiBaseRequest<?> request, final Context context) {
		if (request != null) {
			if (request instanceof RMFKumoCreateGuestPassRPC) {
				final RMFKumoCreateGuestPassRPC requestGuestPass = (RMFKumoCreateGuestPassRPC) request;
				RMFKumoCreateGuestPassRPC create_GUESTPASS_REQUEST = new RMFKumoCreateGuestPassRPC(
						requestGuestPass.getTenant(),
						requestGuestPass.getMobileNo(),
						new ErrorCallback() {

							@Override
							public void onErrorResponse(RMFError error) {
								((RMFKumoCreateGuestPassRPC) request)
										.deliverError(error);

							}
						},
						context,
						new SuccessCallback<RMFGuestPassResponseModel>() {

							@Override
							public void onResponse(
									RMFGuestPassResponseModel response) {
								requestGuestPass
										.notifyResult(response);

							}
						}, requestGuestPass.getEmail(), requestGuestPass.getName(), 
								requestGuestPass.getSpinnerAllowConnectionValue(), requestGuestPass.getSpinnerGuestNetworkExpireInValue(),
								requestGuestPass.getSpinnerGuestNetworkNameValue());
									
				writeTrasnsactionRequest(create_GUESTPASS_REQUEST, context);
			} else {
				wrongRequestType(request);
			}
		} else {
			RMFLogger.getInstance().error("Network request not available");

		}
	}

	/**
	 * Guest pass lists are read inside a read transaction.
	 */
	@Override
	public void getGuestPassList(RMFApiBaseRequest<?> guestPassListRequest,
			Context context) {
		if (guestPassListRequest != null) {
			if (guestPassListRequest instanceof RMFKumoConfigGuestPassRPC) {
				readTrasnsactionRequest(guestPassListRequest, context);
			} else {
				wrongRequestType(guestPassListRequest);
			}
		} else {
			RMFLogger.getInstance().error("Network request not available");

		}
	}

	/**
	 * Deletes a guest pass by UUID in a write transaction. The list response goes straight to
	 * notifyResult, with no validate or commit request in this method.
	 */
	@Override
	public void deleteGuestPass(RMFApiBaseRequest<?> request, final Context context) {
		if (request != null) {
			if(request instanceof RMFKumoConfigGuestPassRPC){
				final RMFKumoConfigGuestPassRPC requestGuestPass = (RMFKumoConfigGuestPassRPC) request;
				RMFKumoConfigGuestPassRPC delete_GUESTPASS_REQUEST = new RMFKumoConfigGuestPassRPC(requestGuestPass.getTenant(),
				new ErrorCallback() {
					@Override
					public void onErrorResponse(RMFError error) {
						((RMFKumoConfigGuestPassRPC) request)
								.deliverError(error);

					}
				}, context, requestGuestPass.getUuid(),
						new SuccessCallback<List<RMFGuestPassResponseModel>>() {

									@Override
									public void onResponse(
											List<RMFGuestPassResponseModel> response) {
										requestGuestPass
												.notifyResult(response);
									}
								});
				
				writeTrasnsactionRequest(delete_GUESTPASS_REQUEST, context);
			}else {
				wrongRequestType(request);
			}
		} else {
			RMFLogger.getInstance().error("Network request not available");
		}

	}

	@Override
	public void enableWlanService(RMFApiBaseRequest<?> wlanServiceRequest,
			Context context) {
	}

	@Override
	public void disableWlanService(RMFApiBaseRequest<?> wlanServiceRequest,
			Context context) {
	}

	/**
	 * Any non-null request is sent directly, without a type check.
	 */
	@Override
	public void getTenantBaseRequestUrl(RMFApiBaseRequest<?> nwRequest,
			Context context) {

		if(nwRequest != null){
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
					nwRequest);
		} else {
			wrongRequestType(nwRequest);
		}
	}

	public void clearAlarms(RMFApiBaseRequest<?> postRequest, final Context context) {

		if(postRequest != null){
			if(postRequest instanceof RMFKumoClearAlarmRequest){
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
						postRequest);
			} else {
				wrongRequestType(postRequest);
			}
		} else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}

	/**
	 * Adds a partner or local admin by sending the request directly once a tenant is present. A
	 * missing tenant reports the tenant/venue/serial error code, and other types get no callback.
	 */
	@Override
	public void addAdmin(RMFApiBaseRequest<?> request, Context context) {
		if(request instanceof RMFAddRuckusPartnerRequest){
			RMFAddRuckusPartnerRequest rmfAddRuckusPartnerRequest = (RMFAddRuckusPartnerRequest) request;
			String tenantId = rmfAddRuckusPartnerRequest.getmTenant(); 
			RMFLogger.getInstance().debug("KUMO get AP detail Request URL : "+rmfAddRuckusPartnerRequest.getUrl());
			if (tenantId!=null) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
						rmfAddRuckusPartnerRequest);
			} else {
				Throwable t = RMFErrorHandler.getInstance()
						.getErrorMessageBasedOnSystem(
								RMFErrorCode.RMFCodeForTenantAndVenueNameAndSerialNumberNotFound);
				RMFError rmfError = new RMFError(t);
				rmfAddRuckusPartnerRequest.deliverError(rmfError);
				RMFLogger.getInstance().error(t.getMessage());
			}
		}	else if(request instanceof RMFAddLocalAdminRequest){
			RMFAddLocalAdminRequest rmfAddRuckusLocalAdminRequest = (RMFAddLocalAdminRequest) request;
			String tenantId = rmfAddRuckusLocalAdminRequest.getmTenant(); 
			RMFLogger.getInstance().debug("KUMO get AP detail Request URL : "+rmfAddRuckusLocalAdminRequest.getUrl());
			if (tenantId!=null) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
						rmfAddRuckusLocalAdminRequest);
			} else {
				Throwable t = RMFErrorHandler.getInstance()
						.getErrorMessageBasedOnSystem(
								RMFErrorCode.RMFCodeForTenantAndVenueNameAndSerialNumberNotFound);
				RMFError rmfError = new RMFError(t);
				rmfAddRuckusLocalAdminRequest.deliverError(rmfError);
				RMFLogger.getInstance().error(t.getMessage());
			}
		}
	}
	
	
	/**
	 * Social sign-in details are read inside a read transaction; other types are ignored.
	 */
	@Override
	public void socialSignInGetInfo(RMFApiBaseRequest<?> request,
			Context context) {
		if(request instanceof RMFSocialSignGetRequestRPC){
			readTrasnsactionRequest(request, context);
		}
	}

	@Override
	public void deleteSocialLogin(RMFApiBaseRequest<?> nwRequest,
			final Context context) {
		// The cast has no type check, so the caller must pass an RMFSocialSignSetRequestRPC; any
		// other type makes it throw ClassCastException.
		final RMFSocialSignSetRequestRPC rmfSocialLoginDelete = (RMFSocialSignSetRequestRPC) nwRequest;
		SuccessCallback<String> RESSucCallback = new SuccessCallback<String>() {
			@Override
			public void onResponse(String response) {

		      validateCommitTransaction(context,rmfSocialLoginDelete,writeTransactionHandler);
			      
			}
		};

		ErrorCallback RESError = new ErrorCallback() {
			@Override
			public void onErrorResponse(RMFError error) {
				rmfSocialLoginDelete.deliverError(error);
			}
		};
		// The rebuilt delete carries the caller's tenant, WLAN service name and model. Its success
		// validates and commits, and commitTransaction reports through its
		// RMFSocialSignSetRequestRPC branch.
		RMFSocialSignSetRequestRPC requestSocial = new RMFSocialSignSetRequestRPC(
				RESError,
				context,
				rmfSocialLoginDelete.getmTenant(),
				rmfSocialLoginDelete.getmWlanServiceName(),
				rmfSocialLoginDelete.getRMFSocialSignInModelList(),RESSucCallback,SocialAttributes.DELETESOCIALVALUES);
		// The caller's attribute is set on the rebuilt request after construction.
		requestSocial.setAttribute(rmfSocialLoginDelete.getAttribute());
		writeTrasnsactionRequest(requestSocial, context);
	}

	@Override
	public void createSocialLogin(RMFApiBaseRequest<?> nwRequest,
			final Context context) {
		// Same unchecked cast as deleteSocialLogin. The first write creates the social values. On
		// success, handleSocialLoginCreation sets the source and, for tenant sources, the app ID
		// and secret in the same transaction.
		final RMFSocialSignSetRequestRPC rmfSocialLoginCreate = (RMFSocialSignSetRequestRPC) nwRequest;
		SuccessCallback<String> RESSucCallback = new SuccessCallback<String>() {
			@Override
			public void onResponse(String response) {

				handleSocialLoginCreation(rmfSocialLoginCreate.getRMFSocialSignInModelList(), context, rmfSocialLoginCreate);
			}
		};

		ErrorCallback RESError = new ErrorCallback() {
			@Override
			public void onErrorResponse(RMFError error) {
				rmfSocialLoginCreate.deliverError(error);
			}
		};
		RMFSocialSignSetRequestRPC requestSocial = new RMFSocialSignSetRequestRPC(
				RESError,
				context,
				rmfSocialLoginCreate.getmTenant(),
				rmfSocialLoginCreate.getmWlanServiceName(),
				rmfSocialLoginCreate.getRMFSocialSignInModelList(),RESSucCallback,SocialAttributes.CREATESOCIALVALUES);
		requestSocial.setAttribute(SocialAttributes.CREATESOCIALVALUES);
		writeTrasnsactionRequest(requestSocial, context);
	}

	/**
	 * The source is always set; the app ID and secret are added only when the source equals
	 * "tenant". Answers are counted in flag against apiCount. With source "tenant", apiCount grows
	 * by three and the third answer validates and commits; with any other source it grows by one.
	 */
	private void handleSocialLoginCreation(final RMFSocialSignInModel socialModel,
			Context context, final RMFSocialSignSetRequestRPC baseRequest) {

		// Success or failure both count; validation runs once every issued request has answered.
		ErrorCallback callback = new ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				flag++;
				if(flag == apiCount){
					validateCreateWlanResponse(context, baseRequest,writeTransactionHandler);
				}
			}
		};

		SuccessCallback<String> success = new SuccessCallback<String>() {

			@Override
			public void onResponse(String response) {
				flag++;
				if(flag == apiCount){
					validateCreateWlanResponse(context, baseRequest,writeTransactionHandler);
				}
			}
		};

		
		RMFSocialSignSetRequestRPC requestSocialSource = new RMFSocialSignSetRequestRPC(
				callback, context,baseRequest.getmTenant(), baseRequest.getmWlanServiceName(),baseRequest.getRMFSocialSignInModelList(),success,SocialAttributes.SETSOURCE);
		// The handler comes from writeTransactionHandler, which createSocialLogin's write set
		// before this success callback ran.
		requestSocialSource.setTransactionHandler(writeTransactionHandler);
		apiCount  = apiCount + 1;
		RMFSocialSignSetRequestRPC requestSetAppId = null ;
		RMFSocialSignSetRequestRPC requestSetSecret = null ;
		
		if(socialModel.getSource().equals("tenant")){
			requestSetAppId = new RMFSocialSignSetRequestRPC(
					callback, context,baseRequest.getmTenant(), baseRequest.getmWlanServiceName(),baseRequest.getRMFSocialSignInModelList(),success,SocialAttributes.SETAPPID);
			requestSetAppId.setTransactionHandler(writeTransactionHandler);
			apiCount  = apiCount + 1;
			requestSetSecret = new RMFSocialSignSetRequestRPC(
					callback, context,baseRequest.getmTenant(), baseRequest.getmWlanServiceName(),baseRequest.getRMFSocialSignInModelList(),success,SocialAttributes.SETAPPSECRET);
			requestSetSecret.setTransactionHandler(writeTransactionHandler);
			apiCount  = apiCount + 1;
		}

		// The source request goes out first, then the app ID and secret when they were built.
		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(requestSocialSource);
		if(requestSetAppId != null)
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(requestSetAppId);
		
		if(requestSetSecret != null)
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(requestSetSecret);
	}

	/**
	 * Invitation posts need tenant name, account ID and user name, and are sent directly.
	 */
	@Override
	public void configureInvitationPost(RMFApiBaseRequest<?> request, Context context) {
		if (request != null) {
			if (request instanceof RMFKumoConfigInvitationPOSTRequest) {
				RMFKumoConfigInvitationPOSTRequest postRequest = (RMFKumoConfigInvitationPOSTRequest) request;
				if (postRequest != null
						&& postRequest.getmTenantName() != null
						&& postRequest.getmAccountId() != null
					    && postRequest.getmUserName() != null) {
					RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
							postRequest);
				} else {
					Throwable t = RMFErrorHandler.getInstance()
							.getErrorMessageBasedOnSystem(
									RMFErrorCode.RMFCodeForTenantAndWlanNameNotFound);
					RMFError rmfError = new RMFError(t);
					request.deliverError(rmfError);
					RMFLogger.getInstance().error(t.getMessage());
				}
			} else {
				wrongRequestType(request);
			}
		} else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}

	/**
	 * Any non-null request is sent directly; a null one is ignored without logging.
	 */
	@Override
	public void getImageRequestRPC(RMFApiBaseRequest<?> nwRequest, Context context) {
		if (nwRequest != null ) {
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(nwRequest);
		}
	}
 
	/**
	 * From here on, the Unleashed methods send their request directly to the engine, with no
	 * transaction. Some report a mismatched type through wrongRequestType; others, like this one,
	 * ignore it.
	 */
	@Override
	public void unleashedDefaultConfiguration(
			RMFApiBaseRequest<?> rmfUnleashedDefaultConfigurationRequest,
			Context context) {
		if (rmfUnleashedDefaultConfigurationRequest != null) {
			if (rmfUnleashedDefaultConfigurationRequest instanceof RMFUnleashedDefaultConfiguration) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
						rmfUnleashedDefaultConfigurationRequest);
			}
		} else {
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}

	@Override
	public void unleashedGetCurrentState(RMFApiBaseRequest<?> rmfUnleashedGetCurrentState, Context context) {
		if (rmfUnleashedGetCurrentState != null) {
			if (rmfUnleashedGetCurrentState instanceof RMFUnleashedGetCurrentState) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
						rmfUnleashedGetCurrentState);
			}
		} else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}

	@Override
	public void unleashedMakeMaster(RMFApiBaseRequest<?> rmfUnleashedMakeMaster, Context context) {
		if (rmfUnleashedMakeMaster != null) {
			if (rmfUnleashedMakeMaster instanceof RMFUnleashedMakeMaster) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
						rmfUnleashedMakeMaster);
			}
		} else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}

	@Override
	public void unleashedRequestCommandFirst(
			RMFApiBaseRequest<?> rmfUnleashedRequestCommandFirst, Context context) {
		if (rmfUnleashedRequestCommandFirst != null) {
			if (rmfUnleashedRequestCommandFirst instanceof RMFUnleashedWlanCreateRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
						rmfUnleashedRequestCommandFirst);
			}
		} else {
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}

	@Override
	public void unleashedRequestGuestServiceTemplete(
			RMFApiBaseRequest<?> rmfUnleashedRequestGuestTemp, Context context) {
		// This one reports a mismatched type through wrongRequestType.
		if (rmfUnleashedRequestGuestTemp != null) {
			if (rmfUnleashedRequestGuestTemp instanceof RMFUnleashedGetGuestServiceTempleteRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
						rmfUnleashedRequestGuestTemp);
			} else {
				wrongRequestType(rmfUnleashedRequestGuestTemp);
			}
		} else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}

	@Override
	public void unleashedRequestWlanSvcTemplete(
			RMFApiBaseRequest<?> rmfUnleashedWlanSvcTemp, Context context) {
		if (rmfUnleashedWlanSvcTemp != null) {
			if (rmfUnleashedWlanSvcTemp instanceof RMFUnleashedgetWlanSvcTempleteRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
						rmfUnleashedWlanSvcTemp);
			} else {
				wrongRequestType(rmfUnleashedWlanSvcTemp);
			}
		} else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}

	@Override
	public void unleashedRequestUpdateGuestWlanService(
			RMFApiBaseRequest<?> rmfUnleashedUpdateGuestWlanService, Context context) {
		if (rmfUnleashedUpdateGuestWlanService != null) {
			if (rmfUnleashedUpdateGuestWlanService instanceof RMFUnleashedUpdateGuestWlanServiceRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
						rmfUnleashedUpdateGuestWlanService);
			} else {
				wrongRequestType(rmfUnleashedUpdateGuestWlanService);
			}
		} else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}

    // ------------------Update Edits Unleashed Start------------------------



    @Override
    public void unleashedRequestUpdatedWlanCreate(RMFApiBaseRequest<?> rmfUnleashedUpdatedWlanCreate, Context mContext) {

        // Mismatched types get the wrong-instance error; null is logged.
        if (rmfUnleashedUpdatedWlanCreate != null){
            if (rmfUnleashedUpdatedWlanCreate instanceof RMFUnleashedWlanCreateUpdatedRequest)

                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedUpdatedWlanCreate);
            else
                wrongRequestType(rmfUnleashedUpdatedWlanCreate);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedSystemInfoRequest(RMFApiBaseRequest<?> rmfUnleashedSystemInfoRequest, Context mContext) {

    }

    @Override
    public void unleashedSysteInfoAPWizardRequest(RMFApiBaseRequest<?> rmfUnleashedSystemInfoRequest, Context mContext) {

    }

    @Override
    public void unleashedDashboardDataRequest(RMFApiBaseRequest<?> rmfUnleashedDashboardData, Context mContext) {

    }

    @Override
    public void unleashedSystemInformationRequest(RMFApiBaseRequest<?> rmfUnleashedSystemInformationData, Context mContext) {

    }

    @Override
    public void blockClient(RMFApiBaseRequest<?> rmfUnleashedBlockClient, Context mContext) {

    }

    @Override
    public void unleashedWlanGetStandardTemplate(RMFApiBaseRequest<?> rmfUnleashedWlanStandardTemplate, Context mContext) {

    }

    @Override
    public void unleashedRequestDashboard(RMFApiBaseRequest<?> rmfUnleashedRequestDashboardData, Context mContext) {

        // A mismatched dashboard request is ignored without a callback.
        if (rmfUnleashedRequestDashboardData != null){
            if (rmfUnleashedRequestDashboardData instanceof RMFUnleashedDashboardRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedRequestDashboardData);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }

    }

    @Override
    public void unleashedRequestSettingDashboard(RMFApiBaseRequest<?> rmfUnleashedREquestSettingDashboardData, Context mContext) {

        if (rmfUnleashedREquestSettingDashboardData != null){
            if (rmfUnleashedREquestSettingDashboardData instanceof RMFUnleashedSettingDashboardRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedREquestSettingDashboardData);
            else
                wrongRequestType(rmfUnleashedREquestSettingDashboardData);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedUsageOverview(RMFApiBaseRequest<?> rmfUnleashedusageoverview, Context mContext) {

    }

    @Override
    public void unleashedUpdateCCDRequest(RMFApiBaseRequest<?> rmfUnleashedUpdateCCDRequest, Context mContext) {

        if (rmfUnleashedUpdateCCDRequest != null){
            if (rmfUnleashedUpdateCCDRequest instanceof RMFUnleashedUpdateCCDRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedUpdateCCDRequest);
            else
                wrongRequestType(rmfUnleashedUpdateCCDRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedGetVersionPreLogin(RMFApiBaseRequest<?> rmfUnleashedGetVersionPreLoginRequest, Context mContext) {

        if (rmfUnleashedGetVersionPreLoginRequest != null){
            if (rmfUnleashedGetVersionPreLoginRequest instanceof RMFUnleashedGetVersionPreLoginRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedGetVersionPreLoginRequest);
            else
                wrongRequestType(rmfUnleashedGetVersionPreLoginRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedAPMaster(RMFApiBaseRequest<?> rmfUnleashedApMaster, Context mContext) {

        // Here a null request is not logged; the method simply returns.
        if (rmfUnleashedApMaster != null){
            if (rmfUnleashedApMaster instanceof RMFUnleashedAPMasterRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedApMaster);
            else
                wrongRequestType(rmfUnleashedApMaster);
        }


    }

    @Override
    public void unleahsedCCDlogs(RMFApiBaseRequest<?> rmfUnleashedCCDLogsRequest, Context mContext) {

        if (rmfUnleashedCCDLogsRequest != null){
            if (rmfUnleashedCCDLogsRequest instanceof RMFCCDLogsRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedCCDLogsRequest);
            else
                wrongRequestType(rmfUnleashedCCDLogsRequest);
        }


    }

    @Override
    public void unleashedGetAPGroupTemplate(RMFApiBaseRequest<?> rmfUnleashedGetAPGroupTemplateRequest, Context mContext) {

        if (rmfUnleashedGetAPGroupTemplateRequest != null){
            if (rmfUnleashedGetAPGroupTemplateRequest instanceof RMFUnleashedGetApGroupTemplateRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedGetAPGroupTemplateRequest);
            else
                wrongRequestType(rmfUnleashedGetAPGroupTemplateRequest);
        }


    }

    @Override
    public void unleashedGetChannelRange(RMFApiBaseRequest<?> rmfUnleashedGetChannelRangeRequest, Context mContext) {

        if (rmfUnleashedGetChannelRangeRequest != null){
            if (rmfUnleashedGetChannelRangeRequest instanceof RMFUnleashedChannelRangeRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedGetChannelRangeRequest);
            else
                wrongRequestType(rmfUnleashedGetChannelRangeRequest);
        }


    }

    @Override
    public void unleashedCreateAPGroup(RMFApiBaseRequest<?> rmfUnleashedcreateAPGroupRequest, Context mContext) {

        // Group creation accepts the same RMFUnleashedGetApGroupTemplateRequest type as
        // unleashedGetAPGroupTemplate and sends it directly.
        if (rmfUnleashedcreateAPGroupRequest != null){
            if (rmfUnleashedcreateAPGroupRequest instanceof RMFUnleashedGetApGroupTemplateRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedcreateAPGroupRequest);
            else
                wrongRequestType(rmfUnleashedcreateAPGroupRequest);
        }


    }

    @Override
    public void unleahsedCCDlogs2(RMFApiBaseRequest<?> rmfUnleashedCCDLogsRequest, Context mContext) {

        if (rmfUnleashedCCDLogsRequest != null){
            if (rmfUnleashedCCDLogsRequest instanceof RMFCCDLogsRequest2)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedCCDLogsRequest);
            else
                wrongRequestType(rmfUnleashedCCDLogsRequest);
        }


    }

    @Override
    public void unleashedAPMeshType(RMFApiBaseRequest<?> rmfUnleashedApMeshType, Context mContext) {

        if (rmfUnleashedApMeshType != null){
            if (rmfUnleashedApMeshType instanceof RMFUnleashedAPMeshTypeRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedApMeshType);
            else
                wrongRequestType(rmfUnleashedApMeshType);
        }


    }

    @Override
    public void unleashedMeshEnableRequest(RMFApiBaseRequest<?> rmfUnleashedMeshEnableRequest, Context mContext) {

    }

    @Override
    public void configureAPMesh(RMFApiBaseRequest<?> rmfUnleashedConfigureApMesh, Context mContext) {

    }

    @Override
    public void unleashedLogRequest(RMFApiBaseRequest<?> rmfUnleashedLogRequest, Context mContext) {

    }

    @Override
    public void unleashedInterNetConnStatusRequest(RMFApiBaseRequest<?> rmfUnleashedInterNetConnStatusRequest, Context mContext) {

    }

    @Override
    public void unleashedGetAppVisibility(RMFApiBaseRequest<?> rmfUnleashedGetAppVisibilityRequest, Context mContext) {

    }

    @Override
    public void unleashedGetAPRadioEntireNW(RMFApiBaseRequest<?> rmfUnleashedGetAPRadioRequest, Context mContext) {

    }

    @Override
    public void unleashedAPRenameRequest(RMFApiBaseRequest<?> rmfUnleashedAPRenameRequest, Context mContext) {

    }

    @Override
    public void unleashedConfigureApRadioEntireNW(RMFApiBaseRequest<?> rmfUnleashedConfigureAPRadioRequest, Context mContext) {

    }

    @Override
    public void unleashedRequestMeshAp(RMFApiBaseRequest<?> rmfUnleashedMeshapItemRequest, Context mContext) {

        // Only the mesh AP speed test type is sent; other types are ignored.
        if (rmfUnleashedMeshapItemRequest != null) {
            if (rmfUnleashedMeshapItemRequest instanceof RMFUnleashedMeshApListSpeedTestRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedMeshapItemRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedAPDetailRequest(RMFApiBaseRequest<?> rmfUnleashedApDetail, Context mContext) {

        // AP detail, delete and reboot below share one shape: a matching type is sent, a
        // mismatched one gets the wrong-instance error, and null returns without logging.
        if (rmfUnleashedApDetail != null) {

            if (rmfUnleashedApDetail instanceof RMFUnleashedAPDetailRequest)
            {
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedApDetail);
            }
            else {
                wrongRequestType(rmfUnleashedApDetail);
            }
        }
    }

    @Override
    public void unleashedAPDeleteRequest(RMFApiBaseRequest<?> rmfUnleashedApDelete, Context mContext) {

        if (rmfUnleashedApDelete != null) {

            if (rmfUnleashedApDelete instanceof RMFUnleashedAPDeleteRequest)
            {
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedApDelete);
            }
            else {
                wrongRequestType(rmfUnleashedApDelete);
            }
        }
    }

    @Override
    public void unleashedAPRebootRequest(RMFApiBaseRequest<?> rmfUnleashedApReboot, Context mContext) {

        if (rmfUnleashedApReboot != null) {

            if (rmfUnleashedApReboot instanceof RMFUnleashedAPRebootRequest)
            {
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedApReboot);
            }
            else {
                wrongRequestType(rmfUnleashedApReboot);
            }
        }
    }

    @Override
    public void unleashedAPBandsEnableStatusOfAPRequest(RMFApiBaseRequest<?> rmfUnleashedEnableDisableRequest, Context mContext) {

    }

    @Override
    public void unleashedGetLatestUnleashedVersionAvailableRequest(RMFApiBaseRequest<?> rmfUnleashedGetLatestVersionAvailableRequest, Context mContext) {

    }

    @Override
    public void unleashedUpgradeCommandWithAutoRebootRequest(RMFApiBaseRequest<?> rmfUnleashedUpgradeCommandRequest, Context mContext) {

    }

    @Override
    public void unleashedCancelUpgradeRequest(RMFApiBaseRequest<?> rmfUnleashedCancelUpgradeRequest, Context mContext) {

    }

    @Override
    public void unleashedGetUpgradeProgressRequest(RMFApiBaseRequest<?> rmfUnleashedProgressRequest, Context mContext) {

    }

    @Override
    public void unleashedCreateStandardWlan(RMFApiBaseRequest<?> rmfUnleashedCreateStandardRequest, Context mContext) {

    }

    @Override
    public void unleashedApplyGradeRequest(RMFApiBaseRequest<?> rmfUnleashedApplyGradeRequest, Context mContext) {

    }

    @Override
    public void unleashedFindUpdates(RMFApiBaseRequest<?> rmfUnleashedFindUpdatesRequest, Context mContext) {

    }

    @Override
    public void unleashedGetPubnubConfiguration(RMFApiBaseRequest<?> rmfUnleashedGetPubnubConfigurationRequest, Context mContext) {

    }

    @Override
    public void unleashedSetPubnubConfiguration(RMFApiBaseRequest<?> rmfUnleashedSetPubnubConfigurationRequest, Context mContext) {

    }

    @Override
    public void unleashedDisablePubnubConfiguration(RMFApiBaseRequest<?> rmfUnleashedDisablePubnubConfigurationRequest, Context mContext) {

    }

    @Override
    public void unleashedSetNotificationConfiguration(RMFApiBaseRequest<?> rmfUnleashedSetNotificationConfigurationRequest, Context mContext) {

    }

    @Override
    public void getOUIVendor(RMFApiBaseRequest<?> rmfUnleashedOUIVendorRequest, Context mContext) {

        // The OUI vendor lookup is sent directly; null returns without logging.
        if (rmfUnleashedOUIVendorRequest != null){
            if (rmfUnleashedOUIVendorRequest instanceof RMFUnleashedOUIVendorRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedOUIVendorRequest);
            else
                wrongRequestType(rmfUnleashedOUIVendorRequest);
        }


    }

    @Override
    public void unleashedRequestGetFavoriteOnlineOfflineClient(RMFApiBaseRequest<?> rmfUnleashedGetFavoritePairOnlineOfflineClientRequest, Context mContext) {
        // The favorite, online and blocked client requests and the configure request below ignore
        // mismatched types.
        if (rmfUnleashedGetFavoritePairOnlineOfflineClientRequest != null) {
            if (rmfUnleashedGetFavoritePairOnlineOfflineClientRequest instanceof RMFUnleashedGetFavoriteOnlineOfflineClientRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedGetFavoritePairOnlineOfflineClientRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedRequestgetOnlineClient(RMFApiBaseRequest<?> rmfUnleashedRequestgetOnlineClientRequest, Context mContext) {
        if (rmfUnleashedRequestgetOnlineClientRequest != null) {
            if (rmfUnleashedRequestgetOnlineClientRequest instanceof RMFUnleashedGetOnlineClientRequest)
            RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedRequestgetOnlineClientRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedRequestgetBlockedClient(RMFApiBaseRequest<?> rmfUnleashedGetBlockedClientRequest, Context mContext) {
        if (rmfUnleashedGetBlockedClientRequest != null) {
            if (rmfUnleashedGetBlockedClientRequest instanceof RMFUnleashedRequestGetBlockedClient)
            RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedGetBlockedClientRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedRequestCommandSecond(RMFApiBaseRequest<?> rmfUnleashedRequestCommandSecond, Context mContext) {
        if (rmfUnleashedRequestCommandSecond != null) {
            if (rmfUnleashedRequestCommandSecond instanceof RMFUnleashedConfigureRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedRequestCommandSecond);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedCCDInitialization(RMFApiBaseRequest<?> rmfUnleashedCCDInitializationRequest, Context mContext) {
        // From here, the CCD, password recovery, version, zero-touch and mesh detail requests
        // report mismatched types and log null requests.
        if (rmfUnleashedCCDInitializationRequest != null) {
            if (rmfUnleashedCCDInitializationRequest instanceof RMFUnleashedCCDInitializationRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedCCDInitializationRequest);
            else
                wrongRequestType(rmfUnleashedCCDInitializationRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedWLANRegisterForFB(RMFApiBaseRequest<?> rmfUnleashedWLANRegisterForFBRequest, Context mContext) {

    }

    @Override
    public void unleashedCCDStopRequest(RMFApiBaseRequest<?> rmfUnleashedCCDStopRequest, Context mContext) {
        if (rmfUnleashedCCDStopRequest != null){
            if (rmfUnleashedCCDStopRequest instanceof RMFUnleashedCCDStopRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedCCDStopRequest);
            else
                wrongRequestType(rmfUnleashedCCDStopRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedCCDProcessMonitor(RMFApiBaseRequest<?> rmfUnleashedMonitorProgressRequest, Context mContext) {
        if (rmfUnleashedMonitorProgressRequest != null){
            if (rmfUnleashedMonitorProgressRequest instanceof RMFUnleashedCCDProgressMonitorRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedMonitorProgressRequest);
            else
                wrongRequestType(rmfUnleashedMonitorProgressRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedPasswordRecoverRequest(RMFApiBaseRequest<?> rmfUnleashedPasswordRecoverRequest, Context mContext) {
        if (rmfUnleashedPasswordRecoverRequest != null){
            if (rmfUnleashedPasswordRecoverRequest instanceof RMFUnleashedPasswordRecoverRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedPasswordRecoverRequest);
            else
                wrongRequestType(rmfUnleashedPasswordRecoverRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedGetAPVersionPreLogin(RMFApiBaseRequest<?> rmfUnleashedGetAPVersionPreLoginRequest, Context mContext) {
        if (rmfUnleashedGetAPVersionPreLoginRequest != null){
            if (rmfUnleashedGetAPVersionPreLoginRequest instanceof RMFUnleashedAPVersionPreLoginRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedGetAPVersionPreLoginRequest);
            else
                wrongRequestType(rmfUnleashedGetAPVersionPreLoginRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedConfigureMasterZeroTouch(RMFApiBaseRequest<?> rmfUnleashedConfigureMasterZeroTouchRequest, Context mContext) {
        if (rmfUnleashedConfigureMasterZeroTouchRequest != null) {
            if (rmfUnleashedConfigureMasterZeroTouchRequest instanceof RMFUnleashedZeroTouchConfigureRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedConfigureMasterZeroTouchRequest);
            else
                wrongRequestType(rmfUnleashedConfigureMasterZeroTouchRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedGETZeroTouchStatus(RMFApiBaseRequest<?> rmfUnleashedZeroTouchGetStatusRequest, Context mContext) {
        if (rmfUnleashedZeroTouchGetStatusRequest != null){
            if (rmfUnleashedZeroTouchGetStatusRequest instanceof RMFUnleashedZeroTouchGetStatusRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedZeroTouchGetStatusRequest);
            else
                wrongRequestType(rmfUnleashedZeroTouchGetStatusRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedGETZTAPList(RMFApiBaseRequest<?> rmfUnleashedGETZTAPListRequest, Context mContext) {
        if (rmfUnleashedGETZTAPListRequest != null){
            if (rmfUnleashedGETZTAPListRequest instanceof RMFUnleashedZeroTouchZTAPListRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedGETZTAPListRequest);
            else
                wrongRequestType(rmfUnleashedGETZTAPListRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedApproveZTAP(RMFApiBaseRequest<?> rmfUnleashedApproveZTAPRequest, Context mContext) {
        if (rmfUnleashedApproveZTAPRequest != null){
            if (rmfUnleashedApproveZTAPRequest instanceof RMFUnleashedZeroTouchApproveZTMeshRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedApproveZTAPRequest);
            else
                wrongRequestType(rmfUnleashedApproveZTAPRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedGetMeshDetails(RMFApiBaseRequest<?> rmfUnleashedGetMeshDetailsRequest, Context mContext) {
        if (rmfUnleashedGetMeshDetailsRequest != null){
            if (rmfUnleashedGetMeshDetailsRequest instanceof RMFUnleashedGetMeshDetailsRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedGetMeshDetailsRequest);
            else
                wrongRequestType(rmfUnleashedGetMeshDetailsRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void perfGetMyRuckusData(RMFApiBaseRequest<?> rmfapAppMyRuckusRequest, Context mContext) {

    }

    @Override
    public void unleashedDashboardDatanewRequest(RMFApiBaseRequest<?> rmfUnleashedDashboardDataRequest, Context mContext) {

    }

    @Override
    public void unleashedGetGroupDetail(RMFApiBaseRequest<?> rmfUnleashedGetGroupDetailRequest, Context mContext) {

    }


    // ----------------------------------------------//////-------------------------------------------------------------//

    /**********************Logs for Unleashed**************/

    @Override
    public void unleashedSystemLogs(RMFApiBaseRequest<?> rmfUnleashedSystemLogRequest, Context context) {
        // System log and AP log requests are sent directly, with mismatched types reported through
        // wrongRequestType.
        if (rmfUnleashedSystemLogRequest != null){
            if (rmfUnleashedSystemLogRequest instanceof RMFUnleashedSystemLogRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedSystemLogRequest);
            else
                wrongRequestType(rmfUnleashedSystemLogRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedAPLogs(RMFApiBaseRequest<?> rmfUnleashedAPLogRequest, Context context) {
        if (rmfUnleashedAPLogRequest != null) {
            if (rmfUnleashedAPLogRequest instanceof RMFUnleashedAPLogsRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedAPLogRequest);
            else
                wrongRequestType(rmfUnleashedAPLogRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    /**********************Logs for Unleashed**************/



    /**********************Switching support for Unleashed**************/

    @Override
    public void unleashedGetSwitchInfo(RMFApiBaseRequest<?> getSwitchInfo, Context context) {

    }

    @Override
    public void unleashedUpdateSwitchAlias(RMFApiBaseRequest<?> updateSwitchAlias, Context context) {

    }

    @Override
    public void unleashedApproveSwitchState(RMFApiBaseRequest<?> approveSwitchState, Context context) {

    }
    /**********************Switching support for Unleashed**************/

    // ----------------------------------------------//////-------------------------------------------------------------//

    // --------------------------------------UnleashedEnds----------------------------------//
    @Override
    public void unleashedExtraTest(RMFApiBaseRequest<?> rmfUnleashedExtraTest, Context mContext) {

    }
}
