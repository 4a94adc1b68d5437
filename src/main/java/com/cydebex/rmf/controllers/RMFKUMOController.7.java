package com.cydebex.rmf.controllers;

import android.content.Context;
import android.os.Handler;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.error.RMFErrorCode;
import com.cydebex.rmf.error.RMFErrorHandler;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFGuestPortal;
import com.cydebex.rmf.model.RMFSchedulerService;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.rpc.RMFCreateAccessServiceProfileRef;
import com.cydebex.rmf.request.rpc.RMFEditWlanCheckDetail;
import com.cydebex.rmf.request.rpc.RMFGetProfileRefsToVenue;
import com.cydebex.rmf.request.rpc.RMFKumoBlockedUserRequest;
import com.cydebex.rmf.request.rpc.RMFKumoGetWlanAtTenantRpc;
import com.cydebex.rmf.request.rpc.RMFKumoGuestPortalConfigRPC;
import com.cydebex.rmf.request.rpc.RMFKumoLocalNetworkingConnector;
import com.cydebex.rmf.request.rpc.RMFKumoNetworkProfileDetailRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoNetworkProfileListRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoScheduleServiceRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoSchedulerServiceRPC;
import com.cydebex.rmf.request.rpc.RMFKumoTransactionRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoUnblockClientRequestRPC;
import com.cydebex.rmf.request.rpc.RMFSelfSignedRequestRPC;
import com.cydebex.rmf.request.rpc.RMFUpdateAccessServiceProfileRef;
import com.cydebex.rmf.response.RMFAPIBaseResponse;

/**
 * Dispatches KUMO RPC requests. Each public method checks the request's concrete type, passes a
 * wrong type to wrongRequestType and only logs a null request. Most writes rebuild the request as
 * a new RPC whose callbacks report back to the caller's original request object.
 */
public class RMFKUMOController extends RMFBaseController {

    /**
     * Handle passed to validateCommitTransaction by the write callbacks. The locals with the same
     * name in updateAccessServiceProfileRefs and getBlockedUserList shadow it and do not change
     * it.
     */
    private int writeTransactionHandler;
    private Handler mHandler;

    @Override
    public void getSchedulerData(final RMFApiBaseRequest<?> request, final Context context) {
        if (request != null) {
            if (request instanceof RMFKumoSchedulerServiceRPC) {
                // The request is type-checked and then executed directly, with no transaction
                // opened.
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
            } else {
                wrongRequestType(request);
            }
        } else {
            // A null request is only logged. With no request object, no error can be delivered to
            // the caller.
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void setNetworkConnector(final RMFApiBaseRequest<?> request, final Context context) {
        if (request != null) {
            // The request is type-checked and then executed directly, with no transaction opened.
            if (request instanceof RMFKumoLocalNetworkingConnector) {
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void createAccessServiceRef(final RMFApiBaseRequest<?> request, final Context context) {

        if (request != null) {
            if (request instanceof RMFCreateAccessServiceProfileRef) {
                // The incoming request is used only as a template. Its tenant, venue and access
                // profiles are copied into a new RPC whose errors go to the original's
                // deliverError. Success goes on to handleCreateAccessServiceRef.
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
                // The rebuilt RPC, not the incoming request, is what reaches
                // writeTrasnsactionRequest.
                writeTrasnsactionRequest(createAccessServiceProfileRefRpc, context);
            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void getProfileRefsToVenue(final RMFApiBaseRequest<?> request, final Context context) {

        if (request != null) {
            if (request instanceof RMFGetProfileRefsToVenue) {
             final RMFGetProfileRefsToVenue createAccessServiceProfileRef = (RMFGetProfileRefsToVenue)request;
             // This is a read, so it goes through readTrasnsactionRequest with the incoming
             // request itself rather than a rebuilt RPC.
             readTrasnsactionRequest(createAccessServiceProfileRef,context);
            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void updateAccessServiceProfileRef(final RMFApiBaseRequest<?> request, final Context context) {
        if (request != null) {
            if (request instanceof RMFUpdateAccessServiceProfileRef) {
                final RMFUpdateAccessServiceProfileRef updateAccessServiceProfileRef = (RMFUpdateAccessServiceProfileRef)request;
                // This follows the same template pattern as createAccessServiceRef, copying the
                // network profile name instead of access profiles. Success commits with the
                // writeTransactionHandler field, whereas updateAccessServiceProfileRefs uses a
                // freshly opened handle.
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

    /**
     * This is the two-step form of updateAccessServiceProfileRef. It first opens a READ_WRITE
     * transaction, then sends the update carrying the handle from that transaction's response. The
     * incoming request serves only as a template and as the target for errors.
     */
    public void updateAccessServiceProfileRefs(final RMFApiBaseRequest<?> request, final Context context) {
        if (request != null) {
            if (request instanceof RMFUpdateAccessServiceProfileRef) {
            	final RMFUpdateAccessServiceProfileRef updateAccessServiceProfileRef = (RMFUpdateAccessServiceProfileRef)request;
                RMFKumoTransactionRequestRpc kumoTransaction = new RMFKumoTransactionRequestRpc(new RMFAPIBaseResponse.ErrorCallback() {
                    @Override
                    public void onErrorResponse(RMFError error) {
                        // The null check cannot fail here, since the outer branch already requires
                        // a non-null request.
                        if (updateAccessServiceProfileRef != null)
                            updateAccessServiceProfileRef.deliverError(error);
                    }
                }, context, new RMFAPIBaseResponse.SuccessCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response must be the transaction handle as decimal text. Anything
                        // else makes Integer.parseInt throw NumberFormatException inside this
                        // callback, and handleAddNetworkToVenue is never reached. This local
                        // shadows the field, so the field stays untouched.
                        int writeTransactionHandler = Integer.parseInt(response);
                        handleAddNetworkToVenue(writeTransactionHandler,request,context);
                    }
                }, RMFKumoTransactionRequestRpc.TransactionType.READ_WRITE);

                // The update itself is sent only from the success callback above, once the handle
                // is known.
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(kumoTransaction);

            } else {
                wrongRequestType(request);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }
    
    /**
     * This is only called from updateAccessServiceProfileRefs after its instanceof check, so the
     * cast holds there. The same handle is set on the outgoing RPC and later passed to
     * validateCommitTransaction, so both steps use one transaction.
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
                validateCommitTransaction(context, updateAccessServiceProfileRef, transactionHandler);
            }
        });
        // The handle must be set before excuteRequest. This RPC goes straight to the network
        // engine, not through writeTrasnsactionRequest.
        updateAccessServiceProfileRefRpc.setTransactionHandler(transactionHandler);
        RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(updateAccessServiceProfileRefRpc);

    }

    /**
     * This is the success path of createAccessServiceRef. It passes the original request and the
     * writeTransactionHandler field to validateCommitTransaction.
     */
    private void handleCreateAccessServiceRef(String[] accessProfile,String tenant,String venue,final Context context,RMFCreateAccessServiceProfileRef baseRequest){
         validateCommitTransaction(context, baseRequest, writeTransactionHandler);
    }

    @Override
    public void getNetworkProfileList(final RMFApiBaseRequest<?> request, final Context context) {
        if (request != null) {
        	// The full request body is written at debug level before the type check.
        	RMFLogger.getInstance().debug("KUMO get network profile list Request body : "+ request.getRequestBody()) ;
        	// Both list RPC types go to readTrasnsactionRequest as they are.
        	if( request instanceof RMFKumoNetworkProfileListRequestRpc || request instanceof RMFKumoGetWlanAtTenantRpc) {
        		readTrasnsactionRequest(request, context);
            } else {
                wrongRequestType(request);
            }
            
        }else {
        	RMFLogger.getInstance().warn("KUMO get network profile list Network request not available");
        }
        
    }

    @Override
    public void getNetworkProfileDetails(final RMFApiBaseRequest<?> request, final Context context) {
        if (request != null) {
        	RMFLogger.getInstance().debug("KUMO get network profile details Request body : "+ request.getRequestBody()) ;
			// Only the detail RPC type is accepted; the list types go through
			// getNetworkProfileList.
			if(request instanceof RMFKumoNetworkProfileDetailRequestRpc) {
			   readTrasnsactionRequest(request, context);
			} else {
				wrongRequestType(request);
			}
		}else {
        	RMFLogger.getInstance().warn("KUMO get network profile details Network request not available");
        }
    }

    @Override
    public void unblockClient(final RMFApiBaseRequest<?> nwRequest, final Context context) {


        if (nwRequest != null) {
            if (nwRequest instanceof RMFKumoUnblockClientRequestRPC) {
                final RMFKumoUnblockClientRequestRPC unblockClientRequest = (RMFKumoUnblockClientRequestRPC)nwRequest;

                // The RPC is rebuilt from the tenant, reauth ID and UUID of the incoming request.
                // Errors go back to the incoming request.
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

                // The rebuilt RPC is sent through writeTrasnsactionRequest. Its success commits
                // with the writeTransactionHandler field.
                writeTrasnsactionRequest(unBlockClientRequest, context);

            } else {
                wrongRequestType(nwRequest);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }

    }

    /**
     * This makes the same type check as getNetworkProfileDetails, but the request is executed
     * directly without readTrasnsactionRequest.
     */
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
	
	@Override
    public void getBlockedUserList(final RMFApiBaseRequest<?> nwRequest,final Context context) {
        if (nwRequest != null) {
            if (nwRequest instanceof RMFKumoBlockedUserRequest) {
                // A READ_WRITE transaction is opened first, and only its success sends nwRequest.
                // Errors from opening the transaction go to nwRequest.deliverError.
                final RMFKumoTransactionRequestRpc kumoTransaction = new RMFKumoTransactionRequestRpc(new RMFAPIBaseResponse.ErrorCallback() {
                    @Override
                    public void onErrorResponse(RMFError error) {
                        if (nwRequest != null)
                            nwRequest.deliverError(error);
                    }
                }, context, new RMFAPIBaseResponse.SuccessCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The same parse rule applies as in updateAccessServiceProfileRefs. A
                        // non-numeric response throws NumberFormatException, and nwRequest is
                        // never executed. The handle is set on the caller's own request object,
                        // which is then sent unchanged.
                        int writeTransactionHandler = Integer.parseInt(response);
                        //set transaction handler
                        if (nwRequest != null) {
                            nwRequest.setTransactionHandler(writeTransactionHandler);
                            RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(nwRequest);
                        }
                    }
                }, RMFKumoTransactionRequestRpc.TransactionType.READ_WRITE);

                // Until this transaction succeeds, nwRequest is not sent at all.
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(kumoTransaction);

            } else {
                wrongRequestType(nwRequest);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void getEditCheckWlanDetails(final RMFApiBaseRequest<?> nwRequest,final Context context) {
        if (nwRequest != null) {
            if (nwRequest instanceof RMFEditWlanCheckDetail) {
                // This has the same shape as getBlockedUserList, but the transaction opened is
                // READ instead of READ_WRITE.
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

                // Until this transaction succeeds, nwRequest is not sent at all.
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(kumoTransaction);

            } else {
                wrongRequestType(nwRequest);
            }
        } else {
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void deleteGuestPortalServiceFromTenant(final RMFApiBaseRequest<?> request, final Context context) {
        if(request != null) {
        	 if(request instanceof RMFKumoGuestPortalConfigRPC){
        		 final RMFKumoGuestPortalConfigRPC guestPortalRequest = (RMFKumoGuestPortalConfigRPC)request;
        		   // If getGuestPortal returns null, this line throws before the required-field
        		   // check is reached.
        		   String wlanService = guestPortalRequest.getGuestPortal().getWlanName();
                   String tenant = guestPortalRequest.getGuestPortal().getTenant();
                   RMFGuestPortal guestPortal = guestPortalRequest.getGuestPortal();
                   // Both the WLAN name and the tenant are required; the venue is not checked
                   // here. If either is missing, the caller receives RMFCodeForWlanNameNotFound,
                   // even when only the tenant is missing.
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
                        // This attribute is the only difference from the RPC built in
                        // removeGuestPortalServiceFromNetwork.
                        createGuestPortal.setAttribute(RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.DELETE_GUEST_PORTAL_FROM_TENANTS);
               writeTrasnsactionRequest(createGuestPortal, context);
                   }else{
                       // The error goes both to the caller through deliverError and to the log.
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
    
    @Override
    public void removeGuestPortalServiceFromNetwork(final RMFApiBaseRequest<?> request, final Context context) {
        if(request != null) {
        	 if(request instanceof RMFKumoGuestPortalConfigRPC){
        		 final RMFKumoGuestPortalConfigRPC guestPortalRequest = (RMFKumoGuestPortalConfigRPC)request;
        		   // If getGuestPortal returns null, this line throws before the required-field
        		   // check is reached.
        		   String wlanService = guestPortalRequest.getGuestPortal().getWlanName();
                   String venue = guestPortalRequest.getGuestPortal().getVenue();
                   String tenant = guestPortalRequest.getGuestPortal().getTenant();
                   RMFGuestPortal guestPortal = guestPortalRequest.getGuestPortal();
                   // Unlike deleteGuestPortalServiceFromTenant, the venue is required too. If any
                   // of the three is missing, the result is RMFCodeForWlanNameNotFound.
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
                        // This attribute is the only difference from the RPC built in
                        // deleteGuestPortalServiceFromTenant.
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

    @Override
    public void deleteSchedularServiceFromTenant(final RMFApiBaseRequest<?> request, final Context context) {
   
   
        	 // A null or wrong-type request is ignored here. Nothing is logged and no error is
        	 // delivered, unlike the other methods.
        	 if(request != null && request instanceof RMFKumoScheduleServiceRequestRpc){
        		 RMFKumoScheduleServiceRequestRpc schedularServiceRPC = (RMFKumoScheduleServiceRequestRpc)request;
                 String tenant = schedularServiceRPC.getTenant();
                 String wlanname = schedularServiceRPC.getWlanServiceName();            
                 RMFSchedulerService service = schedularServiceRPC.getSchedularService();
                 // Both outcomes end by validating and committing the write transaction
                 RMFAPIBaseResponse.ErrorCallback callback = new RMFAPIBaseResponse.ErrorCallback() {
                     @Override
                     public void onErrorResponse(RMFError error) {
                    	 // The error value is dropped here and not passed to request.deliverError.
                    	 validateCommitTransaction(context, request, writeTransactionHandler);
                     }
                 };
                 RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
                     @Override
                     public void onResponse(String response) {
                    	 validateCommitTransaction(context, request, writeTransactionHandler);

                     }
                 };

                 
                     // The venue argument is null; only the tenant, WLAN service name and
                     // scheduler service are passed.
                     RMFKumoScheduleServiceRequestRpc deleteSchedularService = new RMFKumoScheduleServiceRequestRpc(tenant,null,wlanname, 
                        callback,context,service,success);
                     // The attribute marks this RPC as a tenant-wide scheduler service delete.
                     deleteSchedularService.setAttribute(RMFKumoScheduleServiceRequestRpc.ServiceAttribute.DELETE_SCHEDULAR_SERVICE_FROM_TENANTS);
              // The rebuilt RPC, not the incoming request, reaches writeTrasnsactionRequest.
              writeTrasnsactionRequest(deleteSchedularService, context);
        	 }
    }

    /**
     * Sends a DELETE transaction request for the given handle. Both callbacks are empty, so
     * failures are neither delivered nor logged, and the caller gets no completion signal.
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
        // The handle must be set before the request is executed, or the DELETE carries no handle
        // from this call.
        kumoTransaction.setTransactionHandler(trasnHandler);
        RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(kumoTransaction);

    }

    @Override
    public void selfSignedData(RMFApiBaseRequest<?> rmfApiBaseRequest, Context context) {
        if(rmfApiBaseRequest != null){
            if(rmfApiBaseRequest instanceof RMFSelfSignedRequestRPC){
                // The request is type-checked and then executed directly, with no transaction
                // opened.
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfApiBaseRequest);
            }else{
                wrongRequestType(rmfApiBaseRequest);
            }
        }else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

  
}
