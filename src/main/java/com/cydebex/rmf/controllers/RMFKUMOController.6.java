package com.cydebex.rmf.controllers;

import android.content.Context;
import android.os.Handler;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.error.RMFErrorCode;
import com.cydebex.rmf.error.RMFErrorHandler;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFClientIDModel;
import com.cydebex.rmf.model.RMFWlanService;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.request.RMFAPResetRequest;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFGetClientIdCallBackUrlRequest;
import com.cydebex.rmf.request.RMFKumoLoginRequest;
import com.cydebex.rmf.request.RMFSocialSignSetRequestRPC;
import com.cydebex.rmf.request.rpc.RMFCreateAccessServiceProfileRef;
import com.cydebex.rmf.request.rpc.RMFCreateNetworkProfileRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoCommitRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoCommitRequestRpc.CommitType;
import com.cydebex.rmf.request.rpc.RMFKumoConfigAP;
import com.cydebex.rmf.request.rpc.RMFKumoCreateApRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoCreateWlanRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoCreateWlanRequestRpc.WlanAttributes;
import com.cydebex.rmf.request.rpc.RMFKumoCustomerSupportDelegationRequest;
import com.cydebex.rmf.request.rpc.RMFKumoDeleteNPRPC;
import com.cydebex.rmf.request.rpc.RMFKumoDeleteWlanServiceRPC;
import com.cydebex.rmf.request.rpc.RMFKumoGetAllNotificationsRpc;
import com.cydebex.rmf.request.rpc.RMFKumoGetTenantStaticsRpc;
import com.cydebex.rmf.request.rpc.RMFKumoGetUserRoleForTenantRpc;
import com.cydebex.rmf.request.rpc.RMFKumoGuestPortalConfigRPC;
import com.cydebex.rmf.request.rpc.RMFKumoLocalNetworkingConnector;
import com.cydebex.rmf.request.rpc.RMFKumoNotificationsRpc;
import com.cydebex.rmf.request.rpc.RMFKumoScheduleServiceRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoTransactionRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoTransactionRequestRpc.TransactionType;
import com.cydebex.rmf.request.rpc.RMFKumoUnblockClientRequestRPC;
import com.cydebex.rmf.request.rpc.RMFUpdateAccessServiceProfileRef;
import com.cydebex.rmf.response.RMFAPIBaseResponse.ErrorCallback;
import com.cydebex.rmf.response.RMFAPIBaseResponse.SuccessCallback;

/**
 * Controller that sends KUMO requests through the network engine. Writes run inside a write
 * transaction, which is validated, then committed, and whose handler is then deleted. The result
 * reaches the caller's original request only after the commit.
 */
public class RMFKUMOController extends RMFBaseController{

	private Handler mHandler;
	/**
	 * Transaction handler used by the success callbacks of write requests. It is read when the
	 * write succeeds, not when the request is built, so a write started later can change the value
	 * a pending callback uses.
	 */
	private int writeTransactionHandler;

	/*
	 * Validates the write transaction; on failure the validate lock is cleared and the
	 * transaction deleted, on success the transaction is committed.
	 */
	private void validateCommitTransaction(final Context context, final RMFApiBaseRequest<?> baseRequest, final int transactionHandler) {
		RMFKumoCommitRequestRpc valCommitWriteTrans = new RMFKumoCommitRequestRpc(new ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				// The validation error goes to the caller first. The caller therefore learns of
				// the failure even if the cleanup below fails or never finishes.
				baseRequest.deliverError(error);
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
				// The validate lock is cleared before the transaction is deleted. The delete is
				// sent from both callbacks, so it runs whether or not clearing the lock succeeds.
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
				// The commit is sent only after validation succeeds.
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
		RMFKumoCommitRequestRpc commitWriteTrans = new RMFKumoCommitRequestRpc(new ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				// The error goes to the caller before the handler is deleted.
				baseRequest.deliverError(error);
				deleteTransactionHandler(context, transactionHandler);
			}
		}, context, new SuccessCallback<String>() {

			@Override
			public void onResponse(String response) {
				// The result is handed back by casting to the concrete request type and calling
				// its notifyResult. A request of any other type receives no result, but the
				// handler is still deleted below.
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
				// The handler is deleted only after the result has been handed back, on both the
				// success and the error path.
				deleteTransactionHandler(context, transactionHandler);
			}
		}, CommitType.COMMIT);
		commitWriteTrans.setTransactionHandler(transactionHandler);
		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(commitWriteTrans);
	}

	@Override
	public void getTenantStatistics(final RMFApiBaseRequest<?> request, final Context context) {
		if(request != null){
			if(request instanceof RMFKumoGetTenantStaticsRpc){
			// Statistics are only read, so a read transaction is used and no commit is needed.
			readTrasnsactionRequest(request,context);
			}else{
				wrongRequestType(request);
			}
		}else{
			// A null request has no callbacks to deliver an error to, so it is only logged.
			RMFLogger.getInstance().error("Network request not available");
		}
	}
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
	@Override
	public void notificationServiceTypeRequest(final RMFApiBaseRequest<?> request, final Context context) {
		if(request != null){
			if(request instanceof RMFKumoNotificationsRpc){
				RMFKumoNotificationsRpc notificationReq =(RMFKumoNotificationsRpc) request;
				// A copy is built with new callbacks for the write. The original request receives
				// the outcome only after validate and commit, through the commit step's
				// notifyResult or deliverError.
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
						// The write succeeded, so the transaction is now validated and committed.
						validateCommitTransaction(context, request, writeTransactionHandler);
					}
				}, 
				context,
				notificationReq.getType());
				// The copy is sent, not the caller's request.
				writeTrasnsactionRequest(rpcCreate, context);
				}else{
				wrongRequestType(request);
			}
		}else{
			RMFLogger.getInstance().error("Network request not available");
		}
	}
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
						// The client ID must be set on the login request before it is sent. If
						// fetching the ID fails, the login is never sent and the error goes to the
						// login request.
						request.setClientId(response);
						RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
					}
				});
		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(backUrlRequest);
	}
	
	@Override
	public void login(RMFApiBaseRequest<?> request, final Context context) {
		if(request != null){
			if(request instanceof  RMFKumoLoginRequest){
				// Login is sent directly, without a transaction.
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
			
			}else{
				wrongRequestType(request);
			}
		}else{
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}
	@Override
	public void isSessionValid(final SuccessCallback<Boolean> successCallback,ErrorCallback errorCallback, final Context context) {
		// A READ_WRITE transaction is opened only to probe whether the session is still accepted.
		RMFKumoTransactionRequestRpc kumoTransaction = new RMFKumoTransactionRequestRpc(new ErrorCallback() {
			
			@Override
			public void onErrorResponse(RMFError error) {	
				// Only an error whose message matches this text, ignoring case, reports false. Any
				// other error calls neither callback, and the errorCallback argument is never
				// used.
				if ("Invalid sessionid".equalsIgnoreCase(error.getMessage())) {
					successCallback.onResponse(false);
				}
			}
		}, context, new SuccessCallback<String>() {

			@Override
			public void onResponse(String response) {
				// Any successful response means the session is valid.
				successCallback.onResponse(true);
			}
		},TransactionType.READ_WRITE);
		
		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(kumoTransaction);
	}
	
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
	
	@Override
	public void resetAP(RMFApiBaseRequest<?> resetRequest, final Context context) {
			if(resetRequest!= null){
				if(resetRequest instanceof RMFAPResetRequest){
					RMFAPResetRequest reset = (RMFAPResetRequest)resetRequest;
					// A reset without a serial number is not sent. The caller instead gets the
					// tenant-and-WLAN-name-not-found error.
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
	 * A transaction request is sent as is. No validate or commit step is added.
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
	@Override
	public void setupSchedularService(RMFApiBaseRequest<?> request, final Context context) {
		if(request != null){
			if(request instanceof  RMFKumoScheduleServiceRequestRpc){
				// The schedule request is sent directly here. Only writes wrapped by the other
				// methods go through validate and commit.
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
			}else{
				wrongRequestType(request);
			}
		}else{
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}
	
	/**
	 * Callback-based variant of validateCommitTransaction. On validation failure the caller is
	 * told only after the lock clear and delete have been attempted.
	 */
	public void validateCommitTransaction(final Context context ,final int transactionHandler, final SuccessCallback<String> successCallback, final ErrorCallback errorCallback){
		RMFKumoCommitRequestRpc valCommitWriteTrans =new RMFKumoCommitRequestRpc(new ErrorCallback() {
			
			@Override
			public void onErrorResponse(final RMFError error) {
				final RMFKumoTransactionRequestRpc deleteTransaction = new  RMFKumoTransactionRequestRpc (new ErrorCallback() {
					
					@Override
					public void onErrorResponse(RMFError deleteError) {
						// The caller gets the original validation error, not the delete error.
						errorCallback.onErrorResponse(error);
					}
				}, 
				context, 
				new SuccessCallback<String>() {

					@Override
					public void onResponse(String response) {
						// The delete succeeded, but the validation error is still what the caller
						// receives.
						errorCallback.onErrorResponse(error);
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
				// The commit is sent only after validation succeeds, with the same callbacks.
				commitTransaction(context,successCallback,errorCallback,transactionHandler);
				
			}
		},CommitType.VALIDATE_COMMIT);
		valCommitWriteTrans.setTransactionHandler(transactionHandler);
		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(valCommitWriteTrans);
	}
	
	
	
	/**
	 * Commits and reports to the given callbacks. The handler is deleted after either outcome has
	 * been delivered.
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
	
	@Override
	public void editWlanDisplayName(final RMFApiBaseRequest<?> request, final Context context) {
		if(request != null){
			if(request instanceof RMFKumoCreateWlanRequestRpc){
				RMFKumoCreateWlanRequestRpc createWlanReq =(RMFKumoCreateWlanRequestRpc) request;
				String tenant = createWlanReq.getTenant();
				String venue = createWlanReq.getVenue();
				// A tenant is required; venue is passed through even when null. Without a tenant
				// nothing is sent, and the caller gets the tenant-not-found error.
				if(tenant != null){
					RMFLogger.getInstance().debug("KUMO edit WLAN Request URL : "+ createWlanReq.getUrl());
					
					final RMFWlanService wlanService =  createWlanReq.getWlanService();
					// A copy is built with new callbacks. The caller's request receives the
					// outcome only after validate and commit.
					RMFKumoCreateWlanRequestRpc rpcCreate = new  RMFKumoCreateWlanRequestRpc(tenant,venue,wlanService,
																				 new ErrorCallback() {
						
						@Override
						public void onErrorResponse(RMFError error) {
							request.deliverError(error);
							
						}
					}, context, new SuccessCallback<String>() {
		
						@Override
						public void onResponse(String response) {
							// The commit uses the field's value at the moment this write succeeds.
							validateCommitTransaction(context, request, writeTransactionHandler);
							
						}
					});
					// Only the display name attribute is marked on the copy.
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
}
