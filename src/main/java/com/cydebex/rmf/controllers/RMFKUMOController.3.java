package com.cydebex.rmf.controllers;

import android.content.Context;
import android.os.Handler;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.error.RMFErrorCode;
import com.cydebex.rmf.error.RMFErrorHandler;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFAccessPoint;
import com.cydebex.rmf.model.RMFEvent;
import com.cydebex.rmf.model.RMFWlanService;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.request.RMFApiBaseRequest;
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
import com.cydebex.rmf.request.rpc.RMFKumoCreateApRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoGetTenantListRpc;
import com.cydebex.rmf.request.rpc.RMFKumoVenueListRequestRpc;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Routes each SDK call to a KUMO-specific request type. Plain requests go straight to the network
 * engine; the Rpc variants go through readTrasnsactionRequest. Every public method follows the
 * same order. A null request is only logged. An unexpected type goes to wrongRequestType. If a
 * required field is missing, an RMFError is delivered on the request itself, so its own error
 * callback fires and nothing is sent.
 */
public class RMFKUMOController extends RMFBaseController {
    /**
     * Passed to getNetworkEngine on every send in this class.
     */
    private Handler mHandler;

    @Override
    public void updateAPImage(RMFApiBaseRequest<?> request, Context context) {
        // A null request has nowhere to deliver an error, so the only trace is the log line in the
        // else branch.
        if (request != null) {

            if (request instanceof RMFKumoUpdateApImageRequest) {
                RMFKumoUpdateApImageRequest updateApImageRequest = (RMFKumoUpdateApImageRequest) request;
                String venue = updateApImageRequest.getVenue();
                String serialNumber = updateApImageRequest.getSerialNumber();
                // Only venue and serial number are checked here. GetAPImage and uploadRSCimage use
                // the same error code for the same two checks.
                if (venue == null || serialNumber == null) {
                    Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForTenantAndVenueNameAndSerialNumberNotFound);
                    RMFError rmfError = new RMFError(error);
                    updateApImageRequest.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                } else {
                    // The URL is logged before sending, so it appears in the log even if the
                    // engine fails the request.
                    RMFLogger.getInstance().debug("KUMO get AP detail Request URL : " + updateApImageRequest.getUrl());
                    RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(updateApImageRequest);
                }
            } else {
                wrongRequestType(request);
            }
        } else {
            // No callback is invoked on this path; callers get no response at all for a null
            // request.
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void GetAPImage(RMFApiBaseRequest<?> request, Context context) {
        if (request != null) {
            if (request instanceof RMFKumoGetApImageRequest) {
                RMFKumoGetApImageRequest getApImageRequest = (RMFKumoGetApImageRequest) request;
                String venue = getApImageRequest.getVenue();
                String serialNumber = getApImageRequest.getSerialNumber();
                // Same rule as updateAPImage: venue and serial number must both be non-null before
                // the request is sent.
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

    @Override
    public void getSummaryStatisticsWithResponse(RMFApiBaseRequest<?> request, Context context) {
        if (request != null) {
            // No field checks are made for summary statistics; any request of this type is sent as
            // it is.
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

            // Like getSummaryStatisticsWithResponse, this type is sent without checking any of its
            // fields.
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
                // The Rpc variant needs only a tenant; a null venue is still passed on to
                // readTrasnsactionRequest.
                if (tenant == null) {
                    Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForTenantNameNotFound);
                    RMFError rmfError = new RMFError(error);
                    pluginRequestrpc.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                } else {
                    // The request body, not the URL, is logged because the Rpc path carries its
                    // parameters in the body.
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

    @Override
    public void uploadRSCimage(RMFApiBaseRequest<?> rmfSmallRequest, Context context) {
        if (rmfSmallRequest != null) {
            if (rmfSmallRequest instanceof RMFKumoUploadRSCImageRequest) {
                RMFKumoUploadRSCImageRequest rmfKumoUploadRSCImageRequest = (RMFKumoUploadRSCImageRequest) rmfSmallRequest;
                String venue = rmfKumoUploadRSCImageRequest.getVenue();
                // The serial number is read through getApSerialNumber on this type, unlike the
                // other AP image requests.
                String serialNumber = rmfKumoUploadRSCImageRequest.getApSerialNumber();
                // Venue and serial number are both required; either one null stops the upload with
                // an error.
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

    @Override
    public void getEventList(RMFApiBaseRequest<?> request, Context context) {
        if (request != null) {
            if (request instanceof RMFKumoEventListRequest) {
                RMFKumoEventListRequest pluginRequest = (RMFKumoEventListRequest) request;
                String tenant = pluginRequest.getTenant();
                String venue = pluginRequest.getVenue();
                // Both tenant and venue are required. Either one null delivers the
                // tenant-and-venue error and skips the send.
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

    @Override
    public void getClientList(RMFApiBaseRequest<?> request, Context context) {
        if (request != null) {
            // The sorted client request is sent without field checks; only the Rpc variant takes
            // the transaction path.
            if (request instanceof RMFKumoSortedClientRequet) {
                RMFKumoSortedClientRequet clientRequet = (RMFKumoSortedClientRequet) request;
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(clientRequet);
            } else if (request instanceof RMFKumoClientListRequestRpc) {
                readTrasnsactionRequest(request,context);
            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void getAllClients(RMFApiBaseRequest<?> request, Context context) {
        if (request != null) {
            if (request instanceof RMFKumoGetAllClientsRequest) {
                RMFKumoGetAllClientsRequest pluginRequest = (RMFKumoGetAllClientsRequest) request;
                // The tenant comes from getTentant on this type and is the only field required.
                String tenant = pluginRequest.getTentant();
                if (tenant != null) {
                    RMFLogger.getInstance().debug("KUMO All Clients Request URL : " + pluginRequest.getUrl());
                    RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(pluginRequest);
                } else {
                    Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForTenantNameNotFound);
                    RMFError rmfError = new RMFError(error);
                    pluginRequest.deliverError(rmfError);
                    // The message is taken from the RMFError built above, which wraps the same
                    // Throwable the other methods log.
                    RMFLogger.getInstance().error(rmfError.getMessage());
                }
            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void editWlanService(RMFApiBaseRequest<?> nwRequest, Context context) {
        if (nwRequest != null) {
            if (nwRequest instanceof RMFKumoEditWlanRequest) {
                RMFKumoEditWlanRequest rmfEditWlan = (RMFKumoEditWlanRequest) nwRequest;
                String tenant = rmfEditWlan.getTenant();
                RMFWlanService wlanService = rmfEditWlan.getWlanService();
                String wlanName = null;
                // A missing WLAN service leaves wlanName null. That sends the request down the
                // error branch instead of failing on getName.
                if (wlanService != null) {
                    wlanName = wlanService.getName();
                }
                String venue = rmfEditWlan.getVenue();
                // One error code covers any of the three missing values, so the error alone does
                // not say which one was absent.
                if (tenant == null || venue == null || wlanName == null) {
                    Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForTenantAndWlanNameNotFound);
                    RMFError rmfError = new RMFError(error);
                    nwRequest.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                } else {
                    // The URL is read from nwRequest; rmfEditWlan is the same object, cast.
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

    @Override
    public void getTenantList(RMFApiBaseRequest<?> request, Context context) {
        if (request != null) {
            // No tenant is needed to list tenants, so this type is sent without checks.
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

    @Override
    public void getVenueList(RMFApiBaseRequest<?> request, Context context) {
        if (request != null) {
            if (request instanceof RMFKumoVenueRequest) {
                RMFKumoVenueRequest rmfVenueRequest = (RMFKumoVenueRequest) request;
                // Both venue list variants need a tenant and nothing else, since the venues
                // themselves are what is listed.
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
                // Same tenant rule as the plain venue request, but a valid request goes to
                // readTrasnsactionRequest, not straight to the engine.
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
            if (request instanceof RMFKumoCreateSmallCellRequest) {
                RMFKumoCreateSmallCellRequest rmfKumoCreateSmallCellRequest = (RMFKumoCreateSmallCellRequest) request;
                // Tenant is the only field checked before a small cell is created.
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

    @Override
    public void updateRSC(RMFApiBaseRequest<?> request, Context context) {
        if (request != null) {
            if (request instanceof RMFUpdateFloorPlanRSC) {
                RMFUpdateFloorPlanRSC rmfKumoUpdateSmallCellRequest = (RMFUpdateFloorPlanRSC) request;
                // Tenant is the only field checked before the floor plan update is sent.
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
                                        final RMFKumoCreateApRequestRpc createAPReq, final CountDownLatch ctc,int writeTransactionHandler) {
        // Each callback counts down exactly once, so anything waiting on ctc is released whether
        // the write fails or succeeds. The error and response contents are dropped here.
        RMFAPIBaseResponse.ErrorCallback callback = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                ctc.countDown();
            }
        };

        RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
            @Override
            public void onResponse(String response) {
                ctc.countDown();
            }
        };
        // A new request is built for every call, carrying the AP, tenant and venue given and the
        // two latch callbacks above.
        final RMFKumoCreateApRequestRpc apreq_set_value = new RMFKumoCreateApRequestRpc(tenant, venue, ap, context, callback, success);
        // The method name is set explicitly, so this request performs a write of the AP values.
        apreq_set_value.setMethod("set_value");
        // Tags the write with the caller's transaction handler so it is sent as part of that
        // transaction.
        apreq_set_value.setTransactionHandler(writeTransactionHandler);
        // Sent through the same engine as every other request in this class; the latch is released
        // only from the callbacks above.
        RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(apreq_set_value);
    }

}
