package com.cydebex.rmf.controllers;

import android.content.Context;
import android.os.Handler;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.error.RMFErrorCode;
import com.cydebex.rmf.error.RMFErrorHandler;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFGuestPortal;
import com.cydebex.rmf.model.RMFWlanService;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.rpc.RMFKumoCreateWlanRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoGuestPortalConfigRPC;
import com.cydebex.rmf.response.RMFAPIBaseResponse;

/**
 * Controller that sends KUMO requests through the network engine tied to mHandler. The counter
 * fields belong to the instance, so every call on the same controller shares them.
 */
public class RMFKUMOController extends RMFBaseController {
	private Handler mHandler;

	/**
	 * Number of WLAN attribute requests expected in the current batch. It is compared with flag,
	 * which counts the answers.
	 */
	private int apiCount = 0;
	private int flag = 0;
	private int portalFlag = 0;
	private int guestPortalflag = 0;
	/**
	 * Read when a callback runs, not when the request is built, so callbacks commit against
	 * whatever value the field holds at that moment.
	 */
	private int writeTransactionHandler;

	/**
	 * Sends a guest portal configuration request. Only RMFKumoGuestPortalConfigRPC is executed.
	 */
	@Override
	public void addGuestPortalReferenceToVenue(
			final RMFApiBaseRequest<?> request, final Context context) {
		if (request != null) {
			if (request instanceof RMFKumoGuestPortalConfigRPC) {
				RMFKumoGuestPortalConfigRPC guestPortalRequest = (RMFKumoGuestPortalConfigRPC) request;
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
						guestPortalRequest);

			} else {
				// Any other non-null request type is answered with RMFCodeForWlanNameNotFound and
				// the message is logged.
				RMFErrorHandler handler = RMFErrorHandler.getInstance();

				Throwable errorMsg = handler.getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForWlanNameNotFound);
				RMFError error = new RMFError(errorMsg);
				request.deliverError(error);
				RMFLogger.getInstance().error(errorMsg.getMessage());
			}
		} else {
			// A null request goes to wrongRequestType, so no error reaches any caller from here.
			wrongRequestType(request);
		}
	}

	/**
	 * Updates only the pre-shared key pass phrase of a WLAN. A fresh request is built from the
	 * caller's tenant, venue and service, and the result is reported back to the caller's request.
	 */
	@Override
	public void editWlanPassphrase(RMFApiBaseRequest<?> request,
			final Context context) {
		if (request != null) {
			if (request instanceof RMFKumoCreateWlanRequestRpc) {

				final RMFKumoCreateWlanRequestRpc createWlanReq = (RMFKumoCreateWlanRequestRpc) request;
				String tenantName = createWlanReq.getTenant();
				String venueName = createWlanReq.getVenue();
				final RMFApiBaseRequest<?> baseRequest = request;
				// Only the tenant is checked here. A null venue is passed on unchanged.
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

									// Errors from the new request are forwarded to the caller's
									// original request.
									baseRequest.deliverError(error);
								}
							},
							context,
							new RMFAPIBaseResponse.SuccessCallback<String>() {

								@Override
								public void onResponse(String response) {
									// On success the write transaction is validated and committed
									// on behalf of the original request.
									validateCommitTransaction(
											context,
											baseRequest,
											writeTransactionHandler);
								}
							});

					rpcCreate
							.setAttribute(RMFKumoCreateWlanRequestRpc.WlanAttributes.PSK_PASSPHRASE);
					writeTrasnsactionRequest(rpcCreate, context);

				} else {
					RMFErrorHandler handler = RMFErrorHandler
							.getInstance();

					Throwable errorMsg = handler
							.getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForTenantNameNotFound);
					RMFError error = new RMFError(errorMsg);
					// A missing tenant stops the edit before anything is sent, and the caller
					// receives RMFCodeForTenantNameNotFound.
					createWlanReq.deliverError(error);
					RMFLogger.getInstance().error(errorMsg.getMessage());

				}
			} else {
				wrongRequestType(request);
			}
		} else {
			// With no request there is nothing to deliver an error to, so the problem is only
			// logged.
			RMFLogger.getInstance().error("Network request not available");

		}
	}

	/**
	 * Forwards to validateCommitTransaction with the given transaction handle.
	 */
	private void validateCreateNetworkProfileResponse(Context context,
			RMFApiBaseRequest<?> baseRequest, int transactionHandler) {
		validateCommitTransaction(context, baseRequest, transactionHandler);
	}

	/**
	 * Executes the request as given, with no null or type check.
	 */
	public void addWlanReferenceToVenue(Context context,
			RMFApiBaseRequest<?> baseRequest) {
		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(baseRequest);
	}

	/**
	 * Forwards to validateCommitTransaction with the given transaction handle.
	 */
	private void validateCreateWlanResponse(Context context,
			RMFApiBaseRequest<?> baseRequest, int transactionHandler) {
		validateCommitTransaction(context, baseRequest, transactionHandler);
	}

	/**
	 * Sends one request per WLAN attribute under writeTransactionHandler. The commit is validated
	 * once the answer count reaches apiCount. Nine attributes are always sent, plus a tenth when a
	 * pass phrase is set.
	 */
	private void handleCreateWlanResponse(RMFWlanService wlanService,
			String tenantName, String venueName, final Context context,
			final RMFKumoCreateWlanRequestRpc baseRequest) {

		// The transaction is validated once every attribute request has answered.
		RMFAPIBaseResponse.ErrorCallback errorCallback = new RMFAPIBaseResponse.ErrorCallback() {
			@Override
			public void onErrorResponse(RMFError error) {
				// A failed attribute counts as answered just like a success, so the commit
				// validation still runs when some attributes fail.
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
		RMFKumoCreateWlanRequestRpc rpSetName = new RMFKumoCreateWlanRequestRpc(
				tenantName,
				venueName,
				wlanService,
				errorCallback, context, successCallback);

		rpSetName
				.setAttribute(RMFKumoCreateWlanRequestRpc.WlanAttributes.SSID);
		rpSetName.setTransactionHandler(writeTransactionHandler);
		// Each increment happens before any request is sent, so no answer can make flag equal
		// apiCount before the batch is fully counted.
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
		
		
		RMFKumoCreateWlanRequestRpc vlandid = new RMFKumoCreateWlanRequestRpc(
				tenantName,
				venueName,
				wlanService,
				errorCallback, context, successCallback);

		vlandid
				.setAttribute(RMFKumoCreateWlanRequestRpc.WlanAttributes.VLANID);
		vlandid.setTransactionHandler(writeTransactionHandler);
		apiCount++;
		
		// The pass phrase is counted and sent before the fixed attributes. apiCount already holds
		// its full value by then, for example 9 + 1 = 10.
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

		// These nine requests all answer into the same pair of callbacks, so the order in which
		// they complete does not matter.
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
				vlandid);
	}

	/**
	 * Sends the self_service attribute first. Only when it succeeds are the other guest portal
	 * attributes sent, and then the commit is validated after guestPortalflag reaches portalFlag.
	 */
	private void createGuestPortal(final RMFGuestPortal guestportal,
			final Context context, final RMFApiBaseRequest<?> baseRequest) {
		// The transaction is validated once every attribute request has answered.
		RMFAPIBaseResponse.ErrorCallback errorCallback = new RMFAPIBaseResponse.ErrorCallback() {
			@Override
			public void onErrorResponse(RMFError error) {

				// Errors are counted rather than delivered, so one failed attribute does not stop
				// the commit validation.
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
						// If self_service fails, the error goes straight to the caller and no
						// further attribute request or commit validation follows.
						baseRequest.deliverError(error);
					}
				},
				context,
				new RMFAPIBaseResponse.SuccessCallback<String>() {

					@Override
					public void onResponse(String response) {
					
				// A non-null grace period adds two requests, for session timeout and for grace
				// period. Together with the other optional fields and the seven fixed ones, the
				// batch holds between 7 and 13 requests.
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
				// The seven requests from here on are sent whatever the portal's field values are.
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

// The optional requests above were sent as soon as they were counted. These fixed ones are sent
// only after all seven are counted.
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
				// The self_service request carries the success callback that sends every other
				// attribute, so it must be executed for the rest of the portal to be configured.
				self_service.setAttribute(RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.self_service);
				self_service.setTransactionHandler(writeTransactionHandler);
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(self_service);
		
	}
}
