package com.cydebex.rmf.controllers;

import android.content.Context;
import android.os.Handler;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.error.RMFErrorCode;
import com.cydebex.rmf.error.RMFErrorHandler;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFAccessPoint;
import com.cydebex.rmf.model.RMFNetworkProfile;
import com.cydebex.rmf.model.RMFSchedulerService;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFKumoCreateWLANRequest;
import com.cydebex.rmf.request.RMFKumoDeleteWlanService;
import com.cydebex.rmf.request.rpc.RMFCheckIfAccessServiceProfileRefExistRequest;
import com.cydebex.rmf.request.rpc.RMFCreateNetworkProfileRequestRpc;
import com.cydebex.rmf.request.rpc.RMFExistAPIRequest;
import com.cydebex.rmf.request.rpc.RMFKumoCreateApRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoCreateWlanRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoDeleteNPRPC;
import com.cydebex.rmf.request.rpc.RMFKumoDeleteWlanServiceRPC;
import com.cydebex.rmf.request.rpc.RMFKumoScheduleServiceRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoTransactionRequestRpc;
import com.cydebex.rmf.response.RMFAPIBaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Controller that turns KUMO requests into RPC calls. Writes go through writeTrasnsactionRequest,
 * and every write path ends in either validateCommitTransaction or delivering the error to the
 * caller's request.
 */
public class RMFKUMOController extends RMFBaseController {

    /**
     * Transaction handle read by the callbacks below when they commit. createAP never uses this
     * field; it parses its own handle and passes that along instead.
     */
    private int writeTransactionHandler;
    /**
     * Counts answers (success or error) to the attribute requests sent by
     * handleCreateNetworkProfileResponse. It is compared with apiCount, and nothing in this class
     * resets either counter.
     */
    private int flag = 0;
    /**
     * Counts attribute requests sent by handleCreateNetworkProfileResponse. Each one is counted
     * just before it is executed.
     */
    private int apiCount = 0;
    private Handler mHandler;

    @Override
    /**
     * To Delete the Scheduler Service from the NetworkProfile
     * @params : {@link RMFApiBaseRequest}
     * @params : {@link Context}
     */
    public void deleteSchedulerServiceFromNetworkProfile(
            final RMFApiBaseRequest<?> request, final Context context) {
        // Requests of any other type are ignored here, and no error reaches the caller.
        if (request != null && request instanceof RMFKumoScheduleServiceRequestRpc) {
            RMFKumoScheduleServiceRequestRpc schedularServiceRPC = (RMFKumoScheduleServiceRequestRpc) request;
            final String tenant = schedularServiceRPC.getTenant();
            final String venue = schedularServiceRPC.getVenue();
            final String wlanname = schedularServiceRPC.getWlanServiceName();
            final RMFSchedulerService service = schedularServiceRPC.getSchedularService();
            RMFAPIBaseResponse.ErrorCallback errCallback = new RMFAPIBaseResponse.ErrorCallback() {
                @Override
                public void onErrorResponse(RMFError error) {
                    // An error still commits, so a failed delete does not abort the rest of the
                    // transaction.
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
                    .setAttribute(RMFKumoScheduleServiceRequestRpc.ServiceAttribute.DELETE_SCHEDULAR_SERVICE_FROM_NETWORKPROFILE);
            // The new request carries this method's callbacks, so its answer is routed to the
            // commit rather than straight back to the caller.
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
        if (request != null && request instanceof RMFKumoScheduleServiceRequestRpc) {
            RMFKumoScheduleServiceRequestRpc schedularServiceRPC = (RMFKumoScheduleServiceRequestRpc) request;
            final String tenant = schedularServiceRPC.getTenant();
            final String venue = schedularServiceRPC.getVenue();
            final String wlanname = schedularServiceRPC.getWlanServiceName();
            final RMFSchedulerService service = schedularServiceRPC.getSchedularService();
            RMFAPIBaseResponse.ErrorCallback errCallback = new RMFAPIBaseResponse.ErrorCallback() {
                @Override
                public void onErrorResponse(RMFError error) {
                    // An error commits just as a success does, as in
                    // deleteSchedulerServiceFromNetworkProfile.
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
            // This differs from the network profile variant only in the attribute set above.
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
        if (request != null && request instanceof RMFKumoDeleteNPRPC) {
            RMFKumoDeleteNPRPC deleteNPRPC = (RMFKumoDeleteNPRPC) request;
            final String tenant = deleteNPRPC.getTenant();
            final String venue = deleteNPRPC.getVenue();
            final String wlanname = deleteNPRPC.getWlanName();
            RMFAPIBaseResponse.ErrorCallback errCallback = new RMFAPIBaseResponse.ErrorCallback() {
                @Override
                public void onErrorResponse(RMFError error) {
                    // Unlike the scheduler deletes, an error goes back to the caller and the
                    // transaction is not committed from here.
                    request.deliverError(error);

                }

            };
            RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
                @Override
                public void onResponse(String response) {
                    validateCommitTransaction(context, request, writeTransactionHandler);
                }
            };

            RMFKumoDeleteNPRPC deleteSchedularService = new RMFKumoDeleteNPRPC(tenant, venue,
                    wlanname, success, errCallback, context);
            // This is sent as a write, so the success callback commits it.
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
        // Other request types are dropped without notifying the caller.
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
        // Errors and successes share the same counting, so one failed attribute does not stop the
        // commit. Validation runs once, when the last answer arrives.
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
        // Worked case: if only the guest portal ref is set, three requests go out (display name,
        // WLAN ref, guest portal). Validation runs on the third answer, whatever its result.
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

        // The display name and WLAN ref are always sent. The other refs are sent only when they
        // are present.
        RMFCreateNetworkProfileRequestRpc rpSetDisplayName = new RMFCreateNetworkProfileRequestRpc(
                tenant, venue, networkProfile, errCallback, context, success);
        rpSetDisplayName.setAttribute(RMFCreateNetworkProfileRequestRpc.NetworkProfileAttributes.DISPLAY_NAME);
        // Every attribute request joins the same write transaction, so they commit together.
        rpSetDisplayName.setTransactionHandler(writeTransactionHandler);
        // The count goes up before excuteRequest, so it already includes this request when its
        // answer is counted.
        apiCount = apiCount + 1;
        RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rpSetDisplayName);

        RMFCreateNetworkProfileRequestRpc wlanRef = new RMFCreateNetworkProfileRequestRpc(tenant,
                venue, networkProfile, errCallback, context, success);
        wlanRef.setAttribute(RMFCreateNetworkProfileRequestRpc.NetworkProfileAttributes.WLAN_REF);
        wlanRef.setTransactionHandler(writeTransactionHandler);
        apiCount = apiCount + 1;
        RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(wlanRef);

        // A null or empty ref means nothing to set. That attribute is skipped and not counted.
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

        // Same rule as above: a null or empty scheduler ref sends no request.
        if (networkProfile.getSchedulerRef() != null
                && !networkProfile.getSchedulerRef().equalsIgnoreCase("")) {
            RMFCreateNetworkProfileRequestRpc schedulerRef = new RMFCreateNetworkProfileRequestRpc(
                    tenant, venue, networkProfile, errCallback, context, success);
            schedulerRef.setAttribute(RMFCreateNetworkProfileRequestRpc.NetworkProfileAttributes.SCHEDULER_REF);
            schedulerRef.setTransactionHandler(writeTransactionHandler);
            apiCount = apiCount + 1;
            RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(schedulerRef);
        }

        // Same rule as above: a null or empty local connector ref sends no request.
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
        if (request != null) {
            if (request instanceof RMFCreateNetworkProfileRequestRpc) {
                final RMFCreateNetworkProfileRequestRpc createNetworkProfileReq = (RMFCreateNetworkProfileRequestRpc) request;
                // First creates the profile itself. Its attributes are set only after that
                // succeeds; see handleCreateNetworkProfileResponse.
                RMFCreateNetworkProfileRequestRpc createNetworkProfileRequestRpc = new RMFCreateNetworkProfileRequestRpc(
                        createNetworkProfileReq.getTenant(), createNetworkProfileReq.getVenue(),
                        createNetworkProfileReq.getNetworkProfile(), new RMFAPIBaseResponse.ErrorCallback() {
                            @Override
                            public void onErrorResponse(RMFError error) {
                                // If the base create fails, no attribute requests are sent and the
                                // caller gets the error.
                                request.deliverError(error);
                            }
                        }, createNetworkProfileReq.getContext(), new RMFAPIBaseResponse.SuccessCallback<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The original request is passed on, so the final validation
                                // reports against what the caller sent.
                                handleCreateNetworkProfileResponse(
                                        createNetworkProfileReq.getNetworkProfile(),
                                        createNetworkProfileReq.getTenant(),
                                        createNetworkProfileReq.getVenue(),
                                        createNetworkProfileReq.getContext(),
                                        createNetworkProfileReq);
                            }
                        });

                // Sent as a write, so the attribute requests share its transaction handle.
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
        if (request != null) {
            // Two request kinds are accepted here. This one is executed directly, outside any
            // transaction.
            if (request instanceof RMFKumoCreateWLANRequest) {
                final RMFKumoCreateWLANRequest createWlanReq = (RMFKumoCreateWLANRequest) request;
                String tenant = createWlanReq.getTenant();

                // Only the tenant is checked for this kind. A null tenant is reported to the
                // caller and logged.
                if (tenant != null) {
                    RMFLogger.getInstance().debug("KUMO create WLAN service Request URL : " + createWlanReq.getUrl());
                    RMFRequestManager rmfNetworkManager = RMFRequestManager
                            .getNetworkEngine(mHandler);
                    rmfNetworkManager.excuteRequest(createWlanReq);
                } else {
                    Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(
                            RMFErrorCode.RMFCodeForTenantNameNotFound);
                    RMFError rmfError = new RMFError(error);
                    createWlanReq.deliverError(rmfError);
                    RMFLogger.getInstance().error(error.getMessage());
                }
            } else if (request instanceof RMFKumoCreateWlanRequestRpc) {
                final RMFKumoCreateWlanRequestRpc createWlanReq = (RMFKumoCreateWlanRequestRpc) request;

                // The RPC kind needs a WLAN model. Without one, the caller gets
                // RMFCodeForWlanDataNotFound.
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
        if (request != null) {
            // The plain request is executed as is. The RPC kind below is rebuilt so that it runs
            // inside a write transaction.
            if (request instanceof RMFKumoDeleteWlanService) {
                final RMFKumoDeleteWlanService deleteWlanRequest = (RMFKumoDeleteWlanService) request;

                // Only the WLAN name is checked before sending.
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

                    // A copy is built so that success commits the transaction and errors reach the
                    // original request.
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
                    // The attribute is copied, because the rebuilt request does not get it from
                    // its constructor.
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

        if (request != null) {
            // Any other type, or a null request, is ignored without notice.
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
        if (request != null) {

            if (request instanceof RMFKumoCreateApRequestRpc) {
                final RMFKumoCreateApRequestRpc createAPReq = (RMFKumoCreateApRequestRpc) request;
                final String tenant = createAPReq.getTenant();
                final String venue = createAPReq.getVenue();

                // A null tenant or a null venue both produce RMFCodeForTenantNameNotFound.
                if (tenant != null && venue != null) {
                    RMFLogger.getInstance().debug("KUMO create AP Request URL : " + createAPReq.getUrl());

                    final RMFAccessPoint apModel = createAPReq.getAP();

                    // If both the list and the single AP are null, nothing is sent and the caller
                    // gets no answer.
                    if (createAPReq.getAPList() != null || apModel != null) {
                        RMFAPIBaseResponse.ErrorCallback errCallback = new RMFAPIBaseResponse.ErrorCallback() {
                            @Override
                            public void onErrorResponse(RMFError error) {
                                createAPReq.deliverError(error);
                            }
                        };
                        final List<RMFAccessPoint> apList;
                        // When both are set, the list wins and the single AP is ignored.
                        if (createAPReq.getAPList() != null) {
                            apList = createAPReq.getAPList();
                        } else {
                            apList = new ArrayList<RMFAccessPoint>();
                            apList.add(createAPReq.getAP());
                        }
                        // A READ_WRITE transaction is opened first. Its success response is the
                        // handle that every AP create and the final commit use.
                        RMFKumoTransactionRequestRpc kumoTransaction = new RMFKumoTransactionRequestRpc(
                                errCallback, context, new RMFAPIBaseResponse.SuccessCallback<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        // This local shadows the field of the same name. parseInt
                                        // throws NumberFormatException if the response is not a
                                        // decimal integer.
                                        final int writeTransactionHandler = Integer
                                                .parseInt(response);

                                        // The same handle is passed for both handle parameters.
                                        createAps(writeTransactionHandler, createAPReq, tenant,
                                                venue, apList, context, writeTransactionHandler);

                                    }
                                }, RMFKumoTransactionRequestRpc.TransactionType.READ_WRITE);

                        RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(kumoTransaction);
                    }
                } else {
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
        // One latch count per AP. With an empty list the count starts at zero, await returns at
        // once, and the commit is posted right away.
        final CountDownLatch ctc = new CountDownLatch(apList.size());
        for (int i = 0; i < apList.size(); i++) {
            final RMFAccessPoint ap = apList.get(i);
            createAp(mContext, tenant, venue, ap, createAPReq, ctc, writeTransactionHandler);
        }
        // A separate thread does the waiting so that the handler's thread is not blocked while the
        // AP answers come back.
        Thread th = new Thread() {
            @Override
            public void run() {
                try {
                    ctc.await();
                    // The commit is posted back through mHandler, so it runs on the handler's
                    // thread rather than on this waiting thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            validateCommitTransaction(mContext, createAPReq,
                                    writeTransactionHandler);
                        }
                    });
                } catch (InterruptedException e) {
                    // If interrupted, the commit is never posted.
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
            final CountDownLatch ctc, final int writeTransactionHandler) {
        // Each AP gets its own RPC. All of them share one transaction handle.
        RMFKumoCreateApRequestRpc rpcCreate = new RMFKumoCreateApRequestRpc(tenant, venue, ap,
                context, new RMFAPIBaseResponse.ErrorCallback() {
                    @Override
                    public void onErrorResponse(RMFError error) {
                        // A failed AP still counts down, so one failure does not hold back the
                        // commit of the others.
                        ctc.countDown();
                    }
                }, new RMFAPIBaseResponse.SuccessCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        // On success the latch is handed on to handleCreateApResponse instead of
                        // being counted down here.
                        handleCreateApResponse(ap, tenant, venue, context, createAPReq, ctc,
                                writeTransactionHandler);
                    }
                });

        // This uses the "create" method of the AP RPC.
        rpcCreate.setMethod("create");
        rpcCreate.setTransactionHandler(writeTransactionHandler);
        RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rpcCreate);
    }
}
