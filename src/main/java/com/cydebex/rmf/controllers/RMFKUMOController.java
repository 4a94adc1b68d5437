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

/**
 * Routes KUMO requests to the network engine. Most entry points follow the same order: a null
 * request is only logged, a request of the wrong class goes to wrongRequestType, and missing
 * required fields are reported through the request's own deliverError. Only then is the request
 * sent, either directly or, for JSON-RPC types, through readTrasnsactionRequest or
 * writeTrasnsactionRequest.
 */
public class RMFKUMOController extends RMFBaseController {

    /**
     * Starts empty and is compared with getBaseUrl() to decide whether the request manager needs
     * setting up.
     */
    private String baseURL = "";
    private Handler mHandler;
    /**
     * Single shared instance, created on the first getInstance call.
     */
    static private RMFKUMOController instance;
    private int flag = 0;
    private int portalFlag = 0;
    private int apiCount = 0;
    private int guestPortalflag = 0;
    /**
     * Passed to validateCommitTransaction from the write callbacks. Because it is a field, its
     * value is read when each callback runs, not when the request is built.
     */
    private int writeTransactionHandler;

    /**
     * Private so instances come only from getInstance. The network engine is set up right away
     * with the given handler.
     */
    private RMFKUMOController(Handler hanlder) {
        this.mHandler = hanlder;
        initRequestManager();
    }

    /**
     * The handler is used only when the instance is first created. Handlers passed on later calls
     * are ignored and the first one stays in use.
     */
    public static RMFKUMOController getInstance(Handler hanlder) {

        if (instance == null)
            instance = new RMFKUMOController(hanlder);

        return instance;
    }

    /**
     * Reconfigures the shared network engine only when getBaseUrl() differs from baseURL.
     * Otherwise base URL and headers are left untouched.
     */
    public void initRequestManager() {

        String currentBaseUrl = getBaseUrl();

        if (!baseURL.equals(currentBaseUrl)) {

            /*
             * Initiating network request manager object.
             */
            RMFRequestManager rmfRequestManager = RMFRequestManager
                    .getNetworkEngine(this.mHandler);
            RMFBase library = RMFBase.getInstance();

            // Must come before the getContentType calls below, so that the engine's content type
            // and the Content-Type and Accept headers all read JSON.
            library.setContentType("application/json");

            rmfRequestManager.setBaseURL(currentBaseUrl);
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
            // All three headers go to the engine in one addHeader call.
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
        // With no request there is no callback to report to, so this case is only logged.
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
        if (request != null) {
            if (request instanceof RMFKumoLogoutRequestRpc) {
                RMFLogger.getInstance().debug("KUMO logout Request URL : "
                        + request.getUrl());
                RMFRequestManager nwManager = RMFRequestManager.getNetworkEngine(this.mHandler);
                // Unlike the other JSON-RPC types, the logout RPC is sent directly rather than
                // through a transaction.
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


            if (request instanceof RMFKumoApDetailRequest) {
                RMFKumoApDetailRequest apPluginRequest = (RMFKumoApDetailRequest) request;

                String tenant = apPluginRequest.getTenant();
                String venue = apPluginRequest.getVenue();
                String serialNumber = apPluginRequest.getSerialNumber();

                RMFLogger.getInstance().debug(
                        "KUMO get AP detail Request URL : "
                                + apPluginRequest.getUrl());

                // The REST form needs tenant, venue and serial number all non-null. Empty strings
                // pass this check.
                if ((tenant != null && venue != null && serialNumber != null)) {

                    RMFRequestManager.getNetworkEngine(this.mHandler)
                    .excuteRequest(apPluginRequest);

                } else {

                    // Missing fields are reported on the request's own error callback and logged,
                    // and nothing goes over the network.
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

                // The JSON-RPC form needs a tenant plus one of three shapes: venue and serial
                // without MAC, venue and MAC without serial, or MAC with no venue, in which case
                // serial is not checked. For example, tenant, venue, serial and MAC all set is
                // rejected, while tenant, MAC and serial set with venue null is accepted.
                if (tenant != null && ((serialNumber != null && macAddr == null && venue != null)
                        || (((serialNumber == null && macAddr != null) && venue != null))
                        || (venue == null && macAddr != null))) {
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
     * Handles customer support delegation timestamps. The request's protocol type picks between a
     * JSON-RPC transaction and a direct call.
     */
    public void configureTimestampList(final RMFApiBaseRequest<?> timeStampRequest,
            final Context context) {
        if (timeStampRequest != null) {
            if (timeStampRequest instanceof RMFKumoCustomerSupportDelegationRequest) {
                RMFKumoCustomerSupportDelegationRequest timestampListRequest  =
                        (RMFKumoCustomerSupportDelegationRequest)timeStampRequest;
                // JSON-RPC requests use transactions: GETTIMESTAMP is a read, while
                // DELETETIMESTAMP and SETTIMESTAMSP are writes. Any other attribute under JSON-RPC
                // sends nothing and delivers no error.
                if(timestampListRequest.getProtcolType() == RMFApiBaseRequest.ProtocolType.JSON_RPC) {
                    if(timestampListRequest.getAttribute() ==
                            RMFKumoCustomerSupportDelegationRequest.delegateAttributes.GETTIMESTAMP) {
                        readTrasnsactionRequest(timeStampRequest,context);
                    } else if((timestampListRequest.getAttribute() ==
                            RMFKumoCustomerSupportDelegationRequest.delegateAttributes.DELETETIMESTAMP) || (timestampListRequest.getAttribute() ==
                            RMFKumoCustomerSupportDelegationRequest.delegateAttributes.SETTIMESTAMSP)) {
                        // The write goes out as a new request carrying the caller's tenant and
                        // timestamp. Errors are forwarded to the caller's request, and on success
                        // the caller's request is passed to validateCommitTransaction.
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
                        // Copies the caller's attribute so the written request is the delete or
                        // set that was asked for.
                        request.setAttribute(timestampListRequest.getAttribute());
                        writeTrasnsactionRequest(request,context);
                    }
                } else {
                    // The non-RPC form is sent directly with the enable flag and the caller's base
                    // URL. The response string is handed back through notifyResult on the original
                    // request, whose cast matches the instanceof check above.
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

        if (request != null) {

            if (request instanceof RMFKumoEditApRequest) {
                RMFKumoEditApRequest editApRequest = (RMFKumoEditApRequest) request;
                String tenant = editApRequest.getTenant();
                String venue = editApRequest.getVenue();
                String serialNumber = editApRequest.getSerialNumber();

                if (tenant != null && venue != null && serialNumber != null) {

                    // Built only for the debug log; the request is sent with its own URL.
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

            if (request instanceof RMFKumoAPListRequest) {
                RMFKumoAPListRequest apListRequest = (RMFKumoAPListRequest) request;

                // The REST list needs no fields and is sent as given.
                RMFRequestManager.getNetworkEngine(this.mHandler).excuteRequest(
                        apListRequest);
            }
            else if(request instanceof RMFKumoApListForVenueRequestRPC || request instanceof RMFKumoApListForClientRequestRPC
                    || request instanceof RMFKumoApListForWlanRequestRPC) {
                // The three JSON-RPC list types, for venue, client or WLAN, are read through a
                // transaction.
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
        if (request != null) {
            if (request instanceof RMFKumoConfigAP) {
                final RMFKumoConfigAP deleteApRequest = (RMFKumoConfigAP) request;
                // If tenant, venue or serial number is null, nothing is sent and no error is
                // delivered to the caller. Only the REST branch below reports missing parameters.
                if ((deleteApRequest.getTenant() != null)
                        && (deleteApRequest.getVenue() != null)
                        && (deleteApRequest.getSerialNumber() != null)) {
                    // The caller's request is not sent itself. A DELETE_AP config request built
                    // from its tenant, venue and serial is written in a transaction, and its
                    // errors are forwarded to the caller.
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
                            // validateCommitTransaction receives the caller's original request
                            // rather than kumoDeleteAP.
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

                        // Built only for the debug log; the request goes out with its own URL.
                        // Unlike the other checks, a missing field here is delivered but not
                        // logged.
                        String requestUrl = "/api/running/tenants/tenant/" + tenant + "/venues/venue/" + venue;

                        RMFLogger.getInstance().debug("KUMO delete AP Request URL : " + requestUrl);

                        RMFRequestManager.getNetworkEngine(this.mHandler)
                        .excuteRequest(deleteApRequest);
                    } else {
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

        if (rmfApRequest != null) {
            if (rmfApRequest instanceof RMFKumoDeleteRSCAPRequest) {
                RMFKumoDeleteRSCAPRequest deleteRSCAPRequest = (RMFKumoDeleteRSCAPRequest) rmfApRequest;

                // Only the AP serial number is required here.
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

    @Override
    public void podVersionNo(RMFApiBaseRequest<?> rmfRSCApRequest, Context pContext) {

        if (rmfRSCApRequest != null) {
            if (rmfRSCApRequest instanceof RMFPODVersionRequest) {
                // Sent as given; no field is checked.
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
        if (request != null) {
            // Logged before the type check, so the body of a request of the wrong class is logged
            // too.
            RMFLogger.getInstance().debug(
                    "KUMO get WLAN list Request body : "
                            + request.getRequestBody());

            if (request instanceof RMFKumoWlanServiceListRequest) {

                RMFRequestManager.getNetworkEngine(this.mHandler)
                .excuteRequest(request);
            }
            else if (request instanceof RMFKumoWlanListRequestRpc || request instanceof RMFKumoCheckSponsoredWlanRequestRpc) {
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
            // Logged before the type check, as in the list call above.
            RMFLogger.getInstance().debug(
                    "KUMO get WLAN detail Request URL : " + request.getUrl());

            if (request instanceof RMFKumoWlanDetailRequestRpc) {
                RMFKumoWlanDetailRequestRpc wlanDetailRequest = (RMFKumoWlanDetailRequestRpc) request;

                String tenant = wlanDetailRequest.getTenant();
                String wlanServiceName = wlanDetailRequest.getWlanName();
                String wlanSSID = wlanDetailRequest.getWlanSSID();

                // The JSON-RPC form accepts a tenant with either the WLAN name or the SSID. The
                // REST form below requires the name.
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
                // Tenant and WLAN service name are both required before the read transaction.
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
        if(request != null) {
            // A null request or any other type returns silently here: nothing is logged and
            // wrongRequestType is not called. No field is checked, and tenant, venue and WLAN name
            // are passed on as they are, null included.
            if(request instanceof RMFKumoScheduleServiceRequestRpc) {
                RMFKumoScheduleServiceRequestRpc schedularServiceRPC = (RMFKumoScheduleServiceRequestRpc) request;
                String tenant = schedularServiceRPC.getTenant();
                String venue = schedularServiceRPC.getVenue();
                String wlanname = schedularServiceRPC.getWlanServiceName();
                RMFSchedulerService service =  schedularServiceRPC.getSchedularService();
                // The error callback does not forward the error to the caller. Like the success
                // callback, it goes on to validateCommitTransaction with the original request, so
                // a failed delete still reaches that step.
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

                // The caller's request is never sent itself. A fresh request built from its fields
                // and marked DELETE_SCHEDULAR_SERVICE_FROM_NETWORK is written in a transaction.
                RMFKumoScheduleServiceRequestRpc deleteSchedularService = new RMFKumoScheduleServiceRequestRpc(tenant,venue,wlanname,
                        callback,pContext, service, success);
                deleteSchedularService.setAttribute(RMFKumoScheduleServiceRequestRpc.ServiceAttribute.DELETE_SCHEDULAR_SERVICE_FROM_NETWORK);
                writeTrasnsactionRequest(deleteSchedularService,pContext);
            }
        }
    }
}
