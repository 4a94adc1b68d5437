package com.cydebex.rmf.controllers;

import android.content.Context;
import android.os.Handler;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.error.RMFErrorCode;
import com.cydebex.rmf.error.RMFErrorHandler;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFGuestPassResponseModel;
import com.cydebex.rmf.model.RMFSocialSignInModel;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.request.RMFAddLocalAdminRequest;
import com.cydebex.rmf.request.RMFAddRuckusPartnerRequest;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFKumoConfigInvitationPOSTRequest;
import com.cydebex.rmf.request.RMFSocialSignGetRequestRPC;
import com.cydebex.rmf.request.RMFSocialSignSetRequestRPC;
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
import com.cydebex.rmf.response.RMFAPIBaseResponse.ErrorCallback;
import com.cydebex.rmf.response.RMFAPIBaseResponse.SuccessCallback;
import java.util.List;

/**
 * Routes KUMO and Unleashed requests to the network. Reads and writes that need a transaction go
 * through the base helpers; the rest go straight to the network engine built from mHandler.
 */
public class RMFKUMOController extends RMFBaseController {

	private int writeTransactionHandler;
	/**
	 * Counts answers for the social login sub-requests. It is compared against apiCount to find
	 * the last answer.
	 */
	private int flag = 0;
    private Handler mHandler;
    /**
     * Number of social login sub-requests issued. It is read together with flag.
     */
    private int apiCount = 0;
	
	@Override
	public void getAlarmApNameData(RMFApiBaseRequest<?> request, Context context) {
		if(request instanceof RMFKumoAlarmAPNameRequestRPC){
			RMFKumoAlarmAPNameRequestRPC pluginRequestrpc = (RMFKumoAlarmAPNameRequestRPC) request;
			String tenantId = ((RMFKumoAlarmAPNameRequestRPC) pluginRequestrpc).getTenant(); 
			String macAddr = ((RMFKumoAlarmAPNameRequestRPC) pluginRequestrpc).getMacaddr(); 
			
			// Despite its name, this is true only when both tenant and MAC are present, and then
			// the read goes ahead.
			boolean errorcondition = (tenantId==null ? false : true) & (macAddr==null ? false : true);
			if (errorcondition) {
				readTrasnsactionRequest(request, context);
			} else {
				// If either value is null, the error goes back to the caller's request and nothing
				// is sent.
				Throwable t = RMFErrorHandler.getInstance()
						.getErrorMessageBasedOnSystem(
								RMFErrorCode.RMFCodeForTenantNameNotFound);
				RMFError rmfError = new RMFError(t);
				((RMFKumoAlarmAPNameRequestRPC) pluginRequestrpc).deliverError(rmfError);
				RMFLogger.getInstance().error(t.getMessage());
			}
		}
	}
	
	@Override
	public void getWlanVenuesCount(RMFApiBaseRequest<?> request, Context context) {
		// Request types other than RMFKumoCheckWlanVenues are ignored, with no error delivered.
		if(request instanceof RMFKumoCheckWlanVenues){
			RMFKumoCheckWlanVenues pluginRequestrpc = (RMFKumoCheckWlanVenues) request;
			String tenantId = ((RMFKumoCheckWlanVenues) pluginRequestrpc).getTenant(); 
			if (tenantId!=null) {
				readTrasnsactionRequest(request, context);
			} else {
				Throwable t = RMFErrorHandler.getInstance()
						.getErrorMessageBasedOnSystem(
								RMFErrorCode.RMFCodeForTenantNameNotFound);
				RMFError rmfError = new RMFError(t);
				((RMFKumoCheckWlanVenues) pluginRequestrpc).deliverError(rmfError);
				RMFLogger.getInstance().error(t.getMessage());
			}
		}
	}



	/**
	 * Rebuilds the guest pass request with this controller's callbacks. Errors go back to the
	 * caller's request and results to its notifyResult, and the copy is sent as a write.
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
	 * Listing uses the same RPC type as deleting, but it is sent as a read transaction.
	 */
	@Override
	public void getGuestPassList(RMFApiBaseRequest<?> rmfApRequest,
			Context context) {
		if (rmfApRequest != null) {
			if (rmfApRequest instanceof RMFKumoConfigGuestPassRPC) {
				readTrasnsactionRequest(rmfApRequest, context);
			} else {
				wrongRequestType(rmfApRequest);
			}
		} else {
			RMFLogger.getInstance().error("Network request not available");

		}
	}

	/**
	 * Deletes one pass by the caller's uuid through a write transaction. The copy reports failures
	 * and the resulting list back to the original request.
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
	public void enableWlanService(RMFApiBaseRequest<?> clientListRequest,
			Context context) {
	}

	@Override
	public void disableWlanService(RMFApiBaseRequest<?> clientListRequest,
			Context context) {
	}

	@Override
	public void getTenantBaseRequestUrl(RMFApiBaseRequest<?> nwRequest,
			Context context) {

		// The else branch is reached only when nwRequest is null. There is no type check, so any
		// request type is executed.
		if(nwRequest != null){
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
					nwRequest);
		} else {
			wrongRequestType(nwRequest);
		}
	}

	/**
	 * Runs directly on the network engine, with no read or write transaction.
	 */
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

	@Override
	public void addAdmin(RMFApiBaseRequest<?> request, Context context) {
		// Partner and local admin requests follow the same path and report the same error code
		// when the tenant is missing. Other types are ignored.
		if(request instanceof RMFAddRuckusPartnerRequest){
			RMFAddRuckusPartnerRequest rmfAddRuckusPartnerRequest = (RMFAddRuckusPartnerRequest) request;
			String tenantId = ((RMFAddRuckusPartnerRequest) rmfAddRuckusPartnerRequest).getmTenant(); 
			// The URL is logged before the tenant check, so it also appears for requests that are
			// rejected.
			RMFLogger.getInstance().debug("KUMO get AP detail Request URL : "+rmfAddRuckusPartnerRequest.getUrl());
			if (tenantId!=null) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
						rmfAddRuckusPartnerRequest);
			} else {
				Throwable t = RMFErrorHandler.getInstance()
						.getErrorMessageBasedOnSystem(
								RMFErrorCode.RMFCodeForTenantAndVenueNameAndSerialNumberNotFound);
				RMFError rmfError = new RMFError(t);
				((RMFAddRuckusPartnerRequest) rmfAddRuckusPartnerRequest).deliverError(rmfError);
				RMFLogger.getInstance().error(t.getMessage());
			}
		}	else if(request instanceof RMFAddLocalAdminRequest){
			RMFAddLocalAdminRequest rmfAddRuckusLocalAdminRequest = (RMFAddLocalAdminRequest) request;
			String tenantId = ((RMFAddLocalAdminRequest) rmfAddRuckusLocalAdminRequest).getmTenant(); 
			RMFLogger.getInstance().debug("KUMO get AP detail Request URL : "+rmfAddRuckusLocalAdminRequest.getUrl());
			if (tenantId!=null) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
						rmfAddRuckusLocalAdminRequest);
			} else {
				Throwable t = RMFErrorHandler.getInstance()
						.getErrorMessageBasedOnSystem(
								RMFErrorCode.RMFCodeForTenantAndVenueNameAndSerialNumberNotFound);
				RMFError rmfError = new RMFError(t);
				((RMFAddLocalAdminRequest) rmfAddRuckusLocalAdminRequest).deliverError(rmfError);
				RMFLogger.getInstance().error(t.getMessage());
			}
		}
	}
	
	
	@Override
	public void socialSignInGetInfo(RMFApiBaseRequest<?> request,
			Context context) {
		// Other request types are ignored, with no error delivered.
		if(request instanceof RMFSocialSignGetRequestRPC){
			RMFSocialSignGetRequestRPC rmfAddRuckusPartnerRequest = (RMFSocialSignGetRequestRPC) request;
			readTrasnsactionRequest(rmfAddRuckusPartnerRequest, context);
		}
	}

	@Override
	public void deleteSocialLogin(RMFApiBaseRequest<?> nwRequest,
			final Context context) {
		// Cast without an instanceof check: any other request type throws ClassCastException here.
		final RMFSocialSignSetRequestRPC rmfAddRuckusPartnerRequest = (RMFSocialSignSetRequestRPC) nwRequest;
		SuccessCallback<String> RESSucCallback = new SuccessCallback<String>() {
			@Override
			public void onResponse(String response) {

		      // The commit check runs only after the delete write succeeds. On failure, the error
		      // goes to the caller's request instead.
		      validateCommitTransaction(context,rmfAddRuckusPartnerRequest,writeTransactionHandler);
			      
			}
		};

		ErrorCallback RESError = new ErrorCallback() {
			@Override
			public void onErrorResponse(RMFError error) {
				((RMFSocialSignSetRequestRPC) rmfAddRuckusPartnerRequest).deliverError(error);
			}
		};
		RMFSocialSignSetRequestRPC requestSocial = new RMFSocialSignSetRequestRPC(
				RESError,
				context,
				rmfAddRuckusPartnerRequest.getmTenant(),
				rmfAddRuckusPartnerRequest.getmWlanServiceName(),
				rmfAddRuckusPartnerRequest.getRMFSocialSignInModelList(),RESSucCallback,SocialAttributes.DELETESOCIALVALUES);
		// Overrides the DELETESOCIALVALUES given to the constructor with whatever attribute the
		// caller's request carries.
		requestSocial.setAttribute(rmfAddRuckusPartnerRequest.getAttribute());
		writeTrasnsactionRequest(requestSocial, context);
	}

	@Override
	public void createSocialLogin(RMFApiBaseRequest<?> nwRequest,
			final Context context) {
		// Cast without an instanceof check, as in deleteSocialLogin.
		final RMFSocialSignSetRequestRPC rmfSocialLoginCreate = (RMFSocialSignSetRequestRPC) nwRequest;
		SuccessCallback<String> RESSucCallback = new SuccessCallback<String>() {
			@Override
			public void onResponse(String response) {

				// The follow-up sub-requests are issued only after the create write succeeds.
				handleSocialLoginCreation(rmfSocialLoginCreate.getRMFSocialSignInModelList(), context, rmfSocialLoginCreate);
			}
		};

		ErrorCallback RESError = new ErrorCallback() {
			@Override
			public void onErrorResponse(RMFError error) {
				((RMFSocialSignSetRequestRPC) rmfSocialLoginCreate).deliverError(error);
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
	 * Sends the source setting, plus app id and app secret when the source is "tenant". Validation
	 * runs on the answer whose count makes flag equal apiCount. For example, source "tenant" means
	 * three requests, so validation runs on the third answer; any other source means one request,
	 * so it runs on the first.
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
		requestSocialSource.setTransactionHandler(writeTransactionHandler);
		// apiCount is raised for every request before any of them is executed. If a request were
		// sent earlier, a fast answer could match a partial count and trigger validation too soon.
		apiCount  = apiCount + 1;
		RMFSocialSignSetRequestRPC requestSetAppId = null ;
		RMFSocialSignSetRequestRPC requestSetSecret = null ;
		
		// getSource() must not be null, or equals throws before any request is sent. The
		// comparison is case sensitive.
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

		// Sub-requests go straight to the network engine and carry writeTransactionHandler
		// themselves instead of going through writeTrasnsactionRequest.
		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(requestSocialSource);
		if(requestSetAppId != null)
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(requestSetAppId);
		
		if(requestSetSecret != null)
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(requestSetSecret);
	}

	@Override
	public void configureInvitationPost(RMFApiBaseRequest<?> request, Context context) {
		if (request != null) {
			if (request instanceof RMFKumoConfigInvitationPOSTRequest) {
				RMFKumoConfigInvitationPOSTRequest postRequest = (RMFKumoConfigInvitationPOSTRequest) request;
				// Tenant name, account id and user name must all be present. The postRequest null
				// test always passes after the instanceof check.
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
					// The error code names tenant and WLAN even though the fields checked are
					// tenant, account and user.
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

	@Override
	public void getImageRequestRPC(RMFApiBaseRequest<?> nwRequest, Context context) {
		// Any request type is executed, and a null request is dropped without a log entry.
		if (nwRequest != null ) {
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(nwRequest);
		}
	}
 
	@Override
	public void unleashedDefaultConfiguration(
			RMFApiBaseRequest<?> rmfUnleashedDefaultConfigurationRequest,
			Context context) {
		if (rmfUnleashedDefaultConfigurationRequest != null) {
			// A request of the wrong type is ignored here, unlike the guest template, WLAN
			// template and update methods below, which call wrongRequestType.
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
			// A request of the wrong type is ignored, with no error delivered.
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
			// A request of the wrong type is ignored, with no error delivered.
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
			// Only RMFUnleashedWlanCreateRequest is accepted. Other types are ignored without
			// error.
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
}
