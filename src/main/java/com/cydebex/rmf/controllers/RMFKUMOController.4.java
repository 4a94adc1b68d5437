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
import com.cydebex.rmf.request.RMFGetFloorPlansForVenue;
import com.cydebex.rmf.request.RMFKumoConfigInvitationPOSTRequest;
import com.cydebex.rmf.request.RMFKumoConfigInvitationPUTRequest;
import com.cydebex.rmf.request.rpc.RMFKumoAccountInfoRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoCreateWlanRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoGuestPortalConfigRPC;
import com.cydebex.rmf.request.rpc.RMFKumoLoginRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoTransactionRequestRpc;
import com.cydebex.rmf.request.rpc.RMFKumoVenueTimeZoneRpc;
import com.cydebex.rmf.response.RMFAPIBaseResponse;

public class RMFKUMOController extends RMFBaseController {


	private Handler mHandler;




	/*
	 * (non-Javadoc)
	 * @see com.cydebex.rmf.controllers.RMFBaseController#getFloorList(com.cydebex.rmf.request.RMFApiBaseRequest, android.content.Context)
	 */
	@Override
	public void getFloorList(RMFApiBaseRequest<?> request, Context context) 
	{
		if(request!=null)
		{
			if(request instanceof RMFGetFloorPlansForVenue)
			{
				RMFGetFloorPlansForVenue getFloorPlansRequest=(RMFGetFloorPlansForVenue)request;
				// A tenant is required; this request is sent directly, without a transaction.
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
		if(request!=null)
		{
			if(request instanceof RMFKumoAccountInfoRequestRpc)
			{
				RMFKumoAccountInfoRequestRpc rmfaccinfoRequestrpc=(RMFKumoAccountInfoRequestRpc)request;
				String emailid=rmfaccinfoRequestrpc.getEmail();

				// Email is required before a read transaction is opened for account info.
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
		if(postRequest!=null)
		{
			if(postRequest instanceof RMFKumoVenueTimeZoneRpc)
			{
				// Needs no field checks beyond the type before the read transaction is opened.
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
	 * Logs in first and only opens the read transaction for the request once login succeeds.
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
	 * Callback a request fires when its call finishes, used here to release its transaction
	 * handler.
	 */
	public static interface OnCallComplete {
		public void onComplete();
	}


	/**
	 * Opens a READ transaction, then runs the request under the handler the server returns. Caller
	 * must pass a non-null request; it is dereferenced at once.
	 */
	private void readTrasnsactionRequest(final RMFApiBaseRequest<?> postRequest, final Context context)
	{
		
		// Set before the request is executed so the read transaction is always released once the
		// request completes.
		postRequest.setCallCompelteListener(new OnCallComplete() {
			
			@Override
			public void onComplete() {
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

				// The transaction response must be a plain integer; anything else throws
				// NumberFormatException inside this callback and the request is never executed.
				postRequest.setTransactionHandler(Integer.parseInt(response));

				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(postRequest);

			}

		},RMFKumoTransactionRequestRpc.TransactionType.READ);

		RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(kumoTransaction);

	}

	private int writeTransactionHandler;

	/**
	 * Same as the read flow but opens a READ_WRITE transaction. A null request is allowed: the
	 * transaction is still opened and its handler stored.
	 */
	public void writeTrasnsactionRequest(final RMFApiBaseRequest<?> postRequest, final Context context)
	{

		RMFKumoTransactionRequestRpc kumoTransaction=new RMFKumoTransactionRequestRpc(new RMFAPIBaseResponse.ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				if(postRequest != null)
					postRequest.deliverError(error);
			}
		}, context, new RMFAPIBaseResponse.SuccessCallback<String>() {

			@Override
			public void onResponse(String response) {
				
				// Kept in a single shared field, so each successful write transaction overwrites
				// the handler of the previous one.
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
	 * Creates the WLAN inside a write transaction; failures go to the caller's request, and
	 * success continues in handleCreateWlanResponse.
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
	 * Builds a second RPC around the same guest portal so it can run inside a write transaction.
	 * Other request types are ignored without delivering an error.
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


					// Runs only after the configuration call succeeds, under the same write
					// transaction.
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
		if(request!=null)
		{
			if(request instanceof RMFKumoConfigInvitationPUTRequest)
			{
				final RMFKumoConfigInvitationPUTRequest putRequest =(RMFKumoConfigInvitationPUTRequest)request;
				String tenantName=((RMFKumoConfigInvitationPUTRequest)request).getTenantname();
				String wlanName=((RMFKumoConfigInvitationPUTRequest)request).getmCustAccId();


				// Both the tenant name and getmCustAccId must be present; this request is sent
				// directly, without a transaction.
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

					// Reads the field when this callback runs, so it commits under the handler of
					// the most recently opened write transaction.
					validateCommitTransaction(context,request,writeTransactionHandler);

				}				
			});
			// The attribute picks which guest portal operation this RPC performs; it must be set
			// before the transaction runs the request.
			configRPC.setAttribute(RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.Create_Banner);
			writeTrasnsactionRequest(configRPC, context);
		}

	}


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

					// The raw response is passed straight back to the caller's request.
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
			// Same flow as setting the banner, with the attribute selecting the guest page icon.
			configRPC.setAttribute(RMFKumoGuestPortalConfigRPC.GuestPortalAttributes.Guest_Page_Icon);
			writeTrasnsactionRequest(configRPC, context);
		}

	}
	
	
	/**
	 * Accepts any request type without an instanceof check and runs it under a read transaction.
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

}
