package com.cydebex.rmf.controllers;

import android.content.Context;
import android.os.Handler;

import com.cydebex.rmf.base.RMFBase;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.error.RMFErrorCode;
import com.cydebex.rmf.error.RMFErrorHandler;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFEvent;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.unleashed.RMFCCDLogsRequest;
import com.cydebex.rmf.request.unleashed.RMFCCDLogsRequest2;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPBandEnableDisableRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPDeleteRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPDetailRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPLogsRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPMasterRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPMeshTypeRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPRebootRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPRenameRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPVersionPreLoginRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedApplyGradeRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedBlockClient;
import com.cydebex.rmf.request.unleashed.RMFUnleashedCCDInitializationRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedCCDProgressMonitorRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedCCDStopRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedCancelUpgradeRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedChannelRangeRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedClientDetailRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedConfigRadioForEntireNetwork;
import com.cydebex.rmf.request.unleashed.RMFUnleashedConfigureApGroupRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedConfigureRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedCreateStandardWlanRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDashboardDataRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDashboardNewRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDashboardRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDefaultConfiguration;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDeleteAlarmListRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDeleteAlarmRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDisablepubnubConfiguration;
import com.cydebex.rmf.request.unleashed.RMFUnleashedEditClientAliasRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedFavClientRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedFindUpdatesRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetAPClientRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetAlarmRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetApGroupTemplateRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetAppVisibilityWlanStatus;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetCurrentState;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetFavoriteOnlineOfflineClientRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetFavouriteClientsRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetGroupDetail;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetGuestServiceTempleteRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetLatestUnleashedVersionAvailableRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetMeshDetailsRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetOnlineClientRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetPubnubConfiguration;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetRadioForEntireNetwork;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetUpgradeProgressRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetVersionPreLoginRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetWlanGuestDetails;
import com.cydebex.rmf.request.unleashed.RMFUnleashedInternetConDownRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedLogRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedLogin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedLogout;
import com.cydebex.rmf.request.unleashed.RMFUnleashedMakeMaster;
import com.cydebex.rmf.request.unleashed.RMFUnleashedMeshApListSpeedTestRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedMeshEnableRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedMeshRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedOUIVendorRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedOfflineAPListUsingDashBoardRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedPasswordChangeRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedPasswordRecoverRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedRequestGetBlockedClient;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSetNotificationRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSetPubnubConfRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSettingDashboardRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSwitchAliasUpdateRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSwitchInfoRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSwitchStateApproveRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSystemInfoAPWizard;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSystemInfoRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSystemInformationRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSystemLogRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedUnblockClient;
import com.cydebex.rmf.request.unleashed.RMFUnleashedUpdateCCDRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedUpdateGuestWlanServiceRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedUpgradeCommandWithAutoRebootRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedUpgradeCommandWithAutoRebootRequestFristApi;
import com.cydebex.rmf.request.unleashed.RMFUnleashedUsageOverviewRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWLANFacebookRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanCreateRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanCreateUpdatedRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanDeleteRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanDetailRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanEditRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanEnableDisableRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanStandardTempleteRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedZeroTouchApproveZTMeshRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedZeroTouchConfigureRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedZeroTouchGetStatusRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedZeroTouchZTAPListRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedgetWlanSvcTempleteRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Unleashed implementation of the controller. Each supported call checks that the request has the
 * one class it accepts (two classes in a few places) and passes it unchanged to the request
 * manager. That manager is bound to the handler given when the controller was first created. Calls
 * Unleashed does not support are left empty, so a request passed to them is never executed and
 * neither of its callbacks fires.
 */
public class RMFUnleashedController extends RMFBaseController {
	
	/** The instance of RMFUnLeashedController */
	private static RMFUnleashedController instance;
	
	
	/** The base url for the rest API */
	private String baseURL;
	
	/** Handler passed to the request manager **/
	private Handler mHandler;

	
	
	/**
	 * Gets the instance.
	 * 
	 * @return the instance
	 */
	public static RMFUnleashedController getInstance(Handler hanlder) {
		// The handler argument is used only on the call that creates the instance. Every later
		// call returns the same controller, still bound to that first handler, whatever handler it
		// passes.
		if (instance == null) {
			instance = new RMFUnleashedController(hanlder);
		}
		return instance;
	}

	/**
	 * Constructor
	 */
	private RMFUnleashedController(Handler hanlder) {
		// The handler must be stored before initRequestManager runs, because that method passes
		// mHandler to the request manager.
		mHandler = hanlder;
		// Configures the request manager once at creation. It is public so it can be run again; it
		// only does work when the parent's base URL differs from baseURL. Inside, the content type
		// is written to the library before the manager and the Content-Type header read it back,
		// so both carry text/xml.
		initRequestManager(); 
	}

	
	/**
	 * Updates the base url and the content type header in
	 * {@link com.cydebex.rmf.network.RMFRequestManager} when the base url differs.
	 */
	public void initRequestManager() {

		
		// get the current base url
		String currentBaseUrl = super.getBaseUrl();
		
		// check if base url is changed
		// no need to change if URL is same
		if (baseURL == null || !baseURL.equals(currentBaseUrl)) {
			// remember the configured base url
			baseURL = currentBaseUrl;
			// reference Request Operation Manager
			RMFRequestManager rmfRequestManager = RMFRequestManager.getNetworkEngine(mHandler);
			// reference library
			RMFBase library = RMFBase.getInstance();
			// set content type
			library.setContentType("text/xml");
			// set base url at request Operation Manager
			rmfRequestManager.setBaseURL(currentBaseUrl);
			// content type
		    rmfRequestManager.setContentType(library.getContentType());
			// set content type header
			Header content_header = new BasicHeader("Content-Type",library.getContentType());
			// temp array to store all headers
			Header[] headers = {content_header};
			// import headers to request
			rmfRequestManager.addHeader(headers);
			// print request Operation Manager
			RMFLogger.getInstance().info("KUMO request Operation Manager : " +  rmfRequestManager.toString());
		}
	}


	/**
	 * Empty: resetting an AP is not handled for Unleashed, and the request's callbacks are never
	 * called.
	 */
	@Override
	public void resetAP(RMFApiBaseRequest<?> resetRequest, Context context) {
	}

	/**
	 * Empty: adding an admin is not handled for Unleashed, and the request's callbacks are never
	 * called.
	 */
	@Override
	public void addAdmin(RMFApiBaseRequest<?> nwRequest, Context context) {
	}
	
	
	
	/**** Login methods ****/
	
	/**
	 * This method used to login Unleashed using  {@link com.cydebex.rmf.request.unleashed.RMFUnleashedLogin}
	 * RMFUnleashedLogin Object.
	 * 
	 * @param nwRequest
	 *            the nw request
	 */
	@Override
	public void login(RMFApiBaseRequest<?> nwRequest, Context context) {
		// A null request can only be logged, since there is no request object to deliver an error
		// to.
		if (nwRequest != null) {
			// instanceof also admits subclasses of RMFUnleashedLogin.
			if (nwRequest instanceof RMFUnleashedLogin) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(nwRequest);
			} else {
				// A request of any other class is not sent; the wrong-type error goes back through
				// that request's own error callback.
				wrongRequestType(nwRequest);
			}
		} else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}
	
	/**
	 * This method used to logout Unleashed using  {@link com.cydebex.rmf.request.unleashed.RMFUnleashedLogout}
	 * RMFUnleashedLogout Object.
	 * 
	 * @param nwRequest
	 *            the nw request
	 */
	@Override
	public void logout(RMFApiBaseRequest<?> nwRequest, Context context) {
		 // Only an RMFUnleashedLogout is sent. This method has no separate null branch.
		 if (nwRequest instanceof RMFUnleashedLogout) {
			
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(nwRequest);
			
		} else {
			wrongRequestType(nwRequest);
		}
	}
	
	/**** Network ****/
	
	@Override
	public void getAPDetail(RMFApiBaseRequest<?> apDetailRequest, Context context) {
	}

	/**
	 * Empty, like the other generic AP calls below. Unleashed AP detail, delete and reboot go
	 * through the unleashedAP* methods instead.
	 */
	@Override
	public void getAPList(RMFApiBaseRequest<?> rmfApNetworkRequest, Context context) {
	}

	
	/**
	 * This method used to get all existing WLAN from Unleashed using {@link com.cydebex.rmf.request.unleashed.RMFUnleashedWlanDetailRequest}
	 * Object .
	 * 
	 * @param nwRequest
	 *            the nw request
	 */
	@Override
	public void getWlanServiceDetails(RMFApiBaseRequest<?> nwRequest, Context context) {
		// Only RMFUnleashedWlanDetailRequest is sent; any other class receives the wrong-type
		// error.
		if (nwRequest instanceof RMFUnleashedWlanDetailRequest) {
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(nwRequest);
		} else {
			wrongRequestType(nwRequest);
		}
	}
	
	
	@Override
	public void createAP(RMFApiBaseRequest<?> rmfApRequest, Context context) {
	}

	
	/**
	 * This method used to get the mesh details of AP using {@link com.cydebex.rmf.request.unleashed.RMFUnleashedGetMeshDetailsRequest}
	 * Object .
	 * 
	 * @param request
	 *            the nw request
	 */
	@Override
	public void unleashedGetMeshDetails(final RMFApiBaseRequest<?> request, Context context) {
		// A null request is logged only, the same as in login.
		if (request != null) {
			if (request instanceof RMFUnleashedGetMeshDetailsRequest) {
				
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
			} else {
				wrongRequestType(request);
			}
			
		
		}else{
			RMFLogger.getInstance().error("Network request not available");
		}
	}
	
	
	/**
	 * Empty: summary statistics are not handled for Unleashed, and no callback fires.
	 */
	@Override
	public void getSummaryStatisticsWithResponse(RMFApiBaseRequest<?> summaryStatisticsRequest, Context context) {
	}

	@Override
	public void deleteAP(RMFApiBaseRequest<?> rmfApRequest, Context context) {
	}

	@Override
	public void editAP(RMFApiBaseRequest<?> rmfApRequest, Context context) {
	}

	@Override
	public void updateAPImage(RMFApiBaseRequest<?> rmfApRequest, Context context) {
	}


	/**
	 * Empty. WLAN creation for Unleashed is dispatched through the setup and standard WLAN methods
	 * further down.
	 */
	@Override
	public void createWlanService(RMFApiBaseRequest<?> nwRequest, Context context) {
		
	}
	

	@Override
	public void getAllClients(RMFApiBaseRequest<?> allClientsRequest, Context context) {
	}

	
	/**
	 * This method used to edit  WLAN in Unleashed using {@link com.cydebex.rmf.request.unleashed.RMFUnleashedWlanEditRequest}
	 * Object .
	 * 
	 * @param nwRequest
	 *            the nw request
	 */			
	@Override
	public void editWlanService(RMFApiBaseRequest<?> nwRequest, Context context) {
		// Only RMFUnleashedWlanEditRequest is sent.
		if (nwRequest instanceof RMFUnleashedWlanEditRequest) {
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(nwRequest);
		} else {
			wrongRequestType(nwRequest);
		}
		
	}
	
	/**
	 * This method used to update WLAN  using {@link com.cydebex.rmf.request.unleashed.RMFUnleashedWlanEnableDisableRequest}
	 * Object .
	 * 
	 * @param updateRequest
	 *            the nw request
	 */			
	@Override
	public void updateWlanService(RMFApiBaseRequest<?> updateRequest, Context context) {
		// Accepts the same request class as enableWlanService and disableWlanService. This
		// controller does not tell the three calls apart, so what happens depends on the request's
		// own content.
		if (updateRequest instanceof RMFUnleashedWlanEnableDisableRequest) {
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(updateRequest);
		} else {
			wrongRequestType(updateRequest);
		}
	}
	
	
	/**
	 * This method used to get  Details of Client using {@link com.cydebex.rmf.request.unleashed.RMFUnleashedClientDetailRequest}
	 * Object .
	 * 
	 * @param request
	 *            the nw request
	 */			
	@Override
	public void getClientDetail(RMFApiBaseRequest<?> request, Context context) {
		// Only RMFUnleashedClientDetailRequest is sent; any other class receives the wrong-type
		// error.
		if (request instanceof RMFUnleashedClientDetailRequest) {
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
					request);
		} else {
			wrongRequestType(request);
		}
	}
	
	/**
	 * This method used to Edit  Client using {@link com.cydebex.rmf.request.unleashed.RMFUnleashedEditClientAliasRequest}
	 * Object .
	 * 
	 * @param request
	 *            the nw request
	 */			
	@Override
	public void editClientAlias(RMFApiBaseRequest<?> request, Context context) {
		// Only RMFUnleashedEditClientAliasRequest is sent.
		if (request instanceof RMFUnleashedEditClientAliasRequest) {
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
					request);
		} else {
			wrongRequestType(request);
		}
	}
	
	/**
	 * This method used to Favourite  Client using {@link com.cydebex.rmf.request.unleashed.RMFUnleashedFavClientRequest}
	 * Object .
	 * 
	 * @param request
	 *            the nw request
	 */			
	@Override
	public void updateFavClientStatus(RMFApiBaseRequest<?> request, Context context) {
		// Only RMFUnleashedFavClientRequest is sent. Favouriting and listing favourites take
		// different classes, so neither request can be sent through the other method.
		if (request instanceof RMFUnleashedFavClientRequest) {
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
					request);
		} else {
			wrongRequestType(request);
		}
	}
	
	
	/**
	 * This method used to get List  Favourite Client using {@link com.cydebex.rmf.request.unleashed.RMFUnleashedGetFavouriteClientsRequest}
	 * Object .
	 * 
	 * @param request
	 *            the nw request
	 */			
	@Override
	public void getFavouriteClients(RMFApiBaseRequest<?> request, Context context) {
		// Only RMFUnleashedGetFavouriteClientsRequest is sent.
		if (request instanceof RMFUnleashedGetFavouriteClientsRequest) {
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(
					request);
		} else {
			wrongRequestType(request);
		}
	}
	
	
	/**
	 * Empty: the generic WLAN and client list calls are not handled for Unleashed.
	 */
	@Override
	public void getWlanServiceList(RMFApiBaseRequest<?> nwRequest, Context context) {
	}
	
	
	@Override
	public void getClientList(RMFApiBaseRequest<?> clientListRequest, Context context) {
	}

	@Override
	public void getTenantList(RMFApiBaseRequest<?> listRequest, Context context) {
	}

	@Override
	public void getVenueList(RMFApiBaseRequest<?> request, Context context) {
	}
	

	/**
	 * Empty: small-cell calls are not handled for Unleashed.
	 */
	@Override
	public void createSmallCell(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void updateRSC(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void getFloorList(RMFApiBaseRequest<?> request, Context context) {
	}

	/**** Event ****/

    @Override
	public void getEventList(RMFApiBaseRequest<?> eventListRequest, Context context) {
		
	}
    
   

	/******Dashboard*********/

	

	@Override
	public void getSummaryStatisticsForTenant(RMFApiBaseRequest<?> summaryStatisticsRequest, Context context) {
	}

	/**
	 * Empty, like getEventList above; no callback fires.
	 */
	@Override
	public void getEventDetail(RMFApiBaseRequest<?> eventdetailRequest,
			Context context) {
	}

	/**** Alarm ****/

	
	/**
	 * This method is used to get the information of all alarms of a unleashed
	 * device present in the testbed using
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedGetAlarmRequest}
	 * 
	 * @param alarmListRequest
	 * @param context
	 */
	@Override
	public void getAlarmList(RMFApiBaseRequest<?> alarmListRequest, Context context) {
		// Only RMFUnleashedGetAlarmRequest is sent.
		if (alarmListRequest instanceof RMFUnleashedGetAlarmRequest) {
			
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(alarmListRequest);
			
		} else {
			wrongRequestType(alarmListRequest);
		}
		
	}
	
	
	/**
	 * This method is used to delete all alarms from a unleashed device using
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedDeleteAlarmListRequest}
	 * 
	 * @param deleteAlarmListRequest
	 * @param context
	 */
	@Override
	public void deleteAlarmList(RMFApiBaseRequest<?> deleteAlarmListRequest, Context context) {
		// Deleting all alarms and deleting one alarm take different request classes. A
		// single-alarm request passed here is refused with the wrong-type error, and the reverse
		// holds in deleteSingleAlarm.
		if (deleteAlarmListRequest instanceof RMFUnleashedDeleteAlarmListRequest) {
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(deleteAlarmListRequest);
		} else {
			wrongRequestType(deleteAlarmListRequest);
		}
	}
	
	/**
	 * This method is used to delete a single alarm from a unleashed device using
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedDeleteAlarmRequest}
	 * 
	 * @param deleteAlarmRequest
	 * @param context
	 */
	@Override
	public void deleteSingleAlarm(RMFApiBaseRequest<?> deleteAlarmRequest,
			Context context) {
		// Only RMFUnleashedDeleteAlarmRequest is sent.
		if (deleteAlarmRequest instanceof RMFUnleashedDeleteAlarmRequest) {
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(deleteAlarmRequest);
		} else {
			wrongRequestType(deleteAlarmRequest);
		}
		
	}
	
	
	/**
	 * This method is used to set the notification configuration of a unleashed device
	 * using {@link com.cydebex.rmf.request.unleashed.RMFUnleashedSetNotificationRequest}
	 * @param request
	 * @param context
	 */
	@Override
	public void unleashedSetNotificationConfiguration(
			RMFApiBaseRequest<?> request, Context context) {
		// Only RMFUnleashedSetNotificationRequest is sent.
		if (request instanceof RMFUnleashedSetNotificationRequest) {
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
		} else {
			wrongRequestType(request);
		}
		
	}

	
	
	/**
	 * This method is used to initialize client connection diagnosis in a unleashed device
	 * with a client specified by its MAC address, using 
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedCCDInitializationRequest}
	 * @param request
	 * @param context
	 */
	@Override
	public void unleashedCCDInitialization(RMFApiBaseRequest<?> request,
			Context context) {
		// The diagnosis steps (initialize, stop, monitor, logs, update) each take their own
		// request class. A request built for one step is refused by the others.
		if (request instanceof RMFUnleashedCCDInitializationRequest) {
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
		} else {
			wrongRequestType(request);
		}
		
	}




	/**
	 * Stops a running client connection diagnosis. Only RMFUnleashedCCDStopRequest is sent.
	 */
	@Override
	public void unleashedCCDStopRequest(RMFApiBaseRequest<?> request,
			Context context) {
		if (request instanceof RMFUnleashedCCDStopRequest) {
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
		} else {
			wrongRequestType(request);
		}
		
	}
	
	
	
	/**
	 * This method is used to monitor the progress of client connection diagnosis
	 * in a unleashed device using
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedCCDProgressMonitorRequest}
	 * @param request
	 * @param context
	 */
	@Override
	public void unleashedCCDProcessMonitor(RMFApiBaseRequest<?> request,
			Context context) {
		// Only RMFUnleashedCCDProgressMonitorRequest is sent.
		if (request instanceof RMFUnleashedCCDProgressMonitorRequest) {
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
		} else {
			wrongRequestType(request);
		}
		
	}

	
	
	/**
	 * This method is used to do password recovery of unleashed device with master password 
	 * integrated in it using
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedPasswordRecoverRequest}
	 * @param request
	 * @param context
	 */
	@Override
	public void unleashedPasswordRecoverRequest(RMFApiBaseRequest<?> request,
			Context context) {
		// A null request is logged only.
		if (request != null) {
			if (request instanceof RMFUnleashedPasswordRecoverRequest) {
				
					RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
				
			} else {
				wrongRequestType(request);
			}
		} else {
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}

	/**
	 * This method is used to get the AP's version of unleashed device before doing the logging 
	 * in it using
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedAPVersionPreLoginRequest}
	 * @param request
	 * @param context
	 */
	@Override
	public void unleashedGetAPVersionPreLogin(RMFApiBaseRequest<?> request,
			Context context) {
		// Takes RMFUnleashedAPVersionPreLoginRequest. unleashedGetVersionPreLogin takes the
		// different class RMFUnleashedGetVersionPreLoginRequest, and neither method accepts the
		// other's class.
		if (request != null) {
			if (request instanceof RMFUnleashedAPVersionPreLoginRequest) {
				
					RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
				
			} else {
				wrongRequestType(request);
			}
		} else {
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}

	/**
	 * Upload Image for a Small Cell - method is not implemented
	 */
	@Override
	public void uploadRSCimage(RMFApiBaseRequest<?> rmfSmallCellRequest,
			Context context) {
	}
	
	/**
	 * This method used to delete  WLAN in Unleashed using {@link com.cydebex.rmf.request.unleashed.RMFUnleashedWlanDeleteRequest}
	 * Object .
	 * 
	 * @param deleteRequest
	 *            the nw request
	 */		
	@Override
	public void deleteWlanService(RMFApiBaseRequest<?> deleteRequest, Context context) {
		// Only RMFUnleashedWlanDeleteRequest is sent.
		if (deleteRequest instanceof RMFUnleashedWlanDeleteRequest) {
			RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(deleteRequest);
		} else {
			wrongRequestType(deleteRequest);
		}
	}

	/**
	 * The overload with sorting and filter is empty as well; sort and filter are not read.
	 */
	@Override
	public void getEventList(RMFApiBaseRequest<?> eventListRequest,
			RMFEvent.RMFEventSortingParameter sort, Map<String, String> filter, Context context) {
		
	}

	/**
	 * Empty: account, tenant and role calls are not handled for Unleashed.
	 */
	@Override
	public void getAccountInfo(RMFApiBaseRequest<?> request, Context context) {
		
	}
	
	

	@Override
	public void logoutRPC(RMFApiBaseRequest<?> logoutRequest, Context context) {
		
	}
	
	
	@Override
	public void getTenantStatistics(RMFApiBaseRequest<?> request, Context context) {
		
	}

	@Override
	public void getUserRole(RMFApiBaseRequest<?> request, Context context) {
		
	}

	/**
	 * Empty: passphrase, image and notification type calls are not handled for Unleashed.
	 */
	@Override
	public void editWlanPassphrase(RMFApiBaseRequest<?> request, Context context) {
		
	}

	

	@Override
	public void GetAPImage(RMFApiBaseRequest<?> rmfApRequest, Context context) {
		
	}

	

	@Override
	public void notificationServiceTypeRequest(RMFApiBaseRequest<?> request,
			Context context) {
		
	}



	@Override
	public void getWlanSecurityDetails(RMFApiBaseRequest<?> nwRequest,
			Context context) {
		
	}


	
	/**************** Get All Notifications *****************************************/
	@Override
	public void getAllNotificationRequest(RMFApiBaseRequest<?> request,
			Context context) {
		
	}
	
	/**************** End get all notifications *****************************************/
	
	
	@Override
	public void configureGuestAccessPortal(RMFApiBaseRequest<?> request,
			Context context) {
		
	}

	/**
	 * Empty: the guest portal and invitation calls are not handled for Unleashed.
	 */
	@Override
	public void configureInvitation(RMFApiBaseRequest<?> request,
			Context context) {
		
	}

	@Override
	public void configureInvitationput(RMFApiBaseRequest<?> request,
			Context context) {
		
	}



	@Override
	public void addGuestPortalReferenceToVenue(RMFApiBaseRequest<?> request,
			Context context) {
		
	}

	

	/**
	 * Empty: neither successCallback nor errorCallback is ever called, so a caller waiting on one
	 * of them gets no answer.
	 */
	@Override
	public void isSessionValid(
			RMFAPIBaseResponse.SuccessCallback<Boolean> successCallback,
			RMFAPIBaseResponse.ErrorCallback errorCallback,
			Context context) {
		
	}

	

	/**
	 * Empty. Unleashed AP reboot is dispatched by unleashedAPRebootRequest.
	 */
	@Override
	public void rebootAP(RMFApiBaseRequest<?> rebootRequest, Context context) {
		
	}

	
	/*************************************************************** Scheduler APIs **************************************************************************************/

	@Override
	public void getVenueTimezone(RMFApiBaseRequest<?> request, Context context) {
		
	}

	/**
	 * Empty: the scheduler calls are not handled for Unleashed.
	 */
	@Override
	public void setupSchedularService(RMFApiBaseRequest<?> request, Context context) {
		
	}

	@Override
	public void isExist(RMFApiBaseRequest<?> rmfApRequest, Context context) {
		
	}

	@Override
	public void deleteSchedularServiceFromNetwork(RMFApiBaseRequest<?> request,
			Context context) {
		
	}

	@Override
	public void editWlanDisplayName(RMFApiBaseRequest<?> request, Context context) {
		
	}

	@Override
	public void deleteSchedularServiceFromTenant(RMFApiBaseRequest<?> request,
			Context context) {
		
	}

	
	@Override
	public void removeGuestPortalServiceFromNetwork(
			RMFApiBaseRequest<?> request, Context context) {
		
	}

	@Override
	public void deleteGuestPortalServiceFromTenant(RMFApiBaseRequest<?> request,
			Context context) {
		
	}

	@Override
	public void getSchedulerData(RMFApiBaseRequest<?> request, Context context) {
		
	}

	@Override
	public void setNetworkConnector(RMFApiBaseRequest<?> request, Context context) {
		
	}

	/**
	 * Empty: network and access service profile calls are not handled for Unleashed.
	 */
	@Override
	public void createNetworkProfile(RMFApiBaseRequest<?> nwRequest, Context context) {
		
	}

	

	@Override
	public void checkIfAccessServiceProfileRefExist(
			RMFApiBaseRequest<?> rmfAccessServiceProfileRequest, Context context) {
		
	}

	

	@Override
	public void createAccessServiceRef(RMFApiBaseRequest<?> nwRequest,
			Context context) {
		
	}

	

	@Override
	public void createGuestBannerImage(RMFApiBaseRequest<?> request,
			Context context) {
		
	}

	@Override
	public void getProfileRefsToVenue(RMFApiBaseRequest<?> nwRequest,
			Context context) {
		
	}

	@Override
	public void setGuestBannerImage(RMFApiBaseRequest<?> request, Context context) {
		
	}

	@Override
	public void updateAccessServiceProfileRef(RMFApiBaseRequest<?> nwRequest,
			Context context) {
		
	}

	@Override
	public void getNetworkProfileList(RMFApiBaseRequest<?> nwRequest,
			Context context) {
		
	}

	@Override
	public void getNetworkProfileDetails(RMFApiBaseRequest<?> nwRequest,
			Context context) {
		
	}

	@Override
	public void deleteSchedulerServiceFromNetworkProfile(
			RMFApiBaseRequest<?> nwRequest, Context context) {
		
	}
	
	

	/**
	 * A null request is dropped here without a log line, unlike blockClient's pair methods that
	 * log.
	 */
	@Override
	public void unblockClient(RMFApiBaseRequest<?> nwRequest, Context context) {
		// Only RMFUnleashedUnblockClient is sent; any other class receives the wrong-type error.
		if (nwRequest != null) {
			if (nwRequest instanceof RMFUnleashedUnblockClient) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(nwRequest);
			} else {
				wrongRequestType(nwRequest);
			}
		} 
		
	}

	
	/**
	 * Empty. The Unleashed blocked-client request is dispatched by
	 * unleashedRequestgetBlockedClient.
	 */
	@Override
	public void getBlockedUserList(RMFApiBaseRequest<?> nwRequest, Context context) {
		
	}

	@Override
	public void getEditCheckWlanDetails(RMFApiBaseRequest<?> nwRequest, Context context) {
		
	}

	@Override
	public void selfSignedData(RMFApiBaseRequest<?> rmfApiBaseRequest,
			Context context) {
		
	}

	@Override
	public void getAlarmApNameData(RMFApiBaseRequest<?> request, Context context) {
		
	}

	@Override
	public void getWlanVenuesCount(RMFApiBaseRequest<?> nwRequest,
			Context context) {
		
	}

	/**
	 * Empty: guest pass calls are not handled for Unleashed.
	 */
	@Override
	public void createGuestPass(RMFApiBaseRequest<?> nwRequest, Context context) {
		
	}

	@Override
	public void getGuestPassList(RMFApiBaseRequest<?> guestPassListRequest,
			Context context) {
		
	}

	@Override
	public void deleteGuestPass(RMFApiBaseRequest<?> nwRequest, Context context) {
		
	}

	
	/**
	 * Takes the same class as disableWlanService and updateWlanService. Nothing here decides
	 * between enabling and disabling.
	 */
	@Override
	public void enableWlanService(RMFApiBaseRequest<?> nwRequest, Context context) {
		if (nwRequest != null) {
			if (nwRequest instanceof RMFUnleashedWlanEnableDisableRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(nwRequest);
			} else {
				wrongRequestType(nwRequest);
			}
		} else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}

	/**
	 * Takes the same class as enableWlanService. The two bodies are identical.
	 */
	@Override
	public void disableWlanService(RMFApiBaseRequest<?> nwRequest, Context context) {
		if (nwRequest != null) {
			if (nwRequest instanceof RMFUnleashedWlanEnableDisableRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(nwRequest);
			} else {
				wrongRequestType(nwRequest);
			}
		} else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}
	

	/**
	 * Empty: tenant URL, social login and RPC image calls are not handled for Unleashed.
	 */
	@Override
	public void getTenantBaseRequestUrl(RMFApiBaseRequest<?> nwRequest,
			Context context) {
		
	}

	@Override
	public void socialSignInGetInfo(RMFApiBaseRequest<?> nwRequest, Context context) {
		
		
	}

	@Override
	public void deleteSocialLogin(RMFApiBaseRequest<?> nwRequest, Context context) {
		
	}

	@Override
	public void createSocialLogin(RMFApiBaseRequest<?> nwRequest, Context context) {
		
	}

	@Override
	public void configureInvitationPost(RMFApiBaseRequest<?> request,
			Context context) {
		
	}

	@Override
	public void getImageRequestRPC(RMFApiBaseRequest<?> nwRequest, Context context) {
		
	}

	

	/**
	 * Empty: RSC AP deletion, version and profile deletion are not handled for Unleashed.
	 */
	@Override
	public void deleteRSCAP(RMFApiBaseRequest<?> rmfRSCApRequest, Context context) {
		
	}

	@Override
	public void podVersionNo(RMFApiBaseRequest<?> rmfRSCApRequest, Context context) {
		
	}

	@Override
	public void deleteNetworkProfile(RMFApiBaseRequest<?> deleteNetworkProfileRequest,
			Context context) {
		
	}

	
	/**
	 * This method used to do Unleashed Setup with default configuration using {@link com.cydebex.rmf.request.unleashed.RMFUnleashedDefaultConfiguration}
	 * Object .
	 * 
	 * 
	 * @param rmfUnleashedDefaultConfigurationRequest
	 *            the nw request
	 */

	@Override
	public void unleashedDefaultConfiguration(
			RMFApiBaseRequest<?> rmfUnleashedDefaultConfigurationRequest, Context context) {
		// A null request is logged only; any other class receives the wrong-type error.
		if (rmfUnleashedDefaultConfigurationRequest != null) {
			if (rmfUnleashedDefaultConfigurationRequest instanceof RMFUnleashedDefaultConfiguration) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedDefaultConfigurationRequest);
			} else {
				wrongRequestType(rmfUnleashedDefaultConfigurationRequest);
			}
		}
	
		else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}
	
	
	/**
	 * This method used to check Current State of Unleashed using {@link com.cydebex.rmf.request.unleashed.RMFUnleashedGetCurrentState}
	 * Object .
	 * 
	 * 
	 * @param rmfUnleashedGetCurrentState
	 *            the nw request
	 */
	
	
	@Override
	public void unleashedGetCurrentState(
			RMFApiBaseRequest<?> rmfUnleashedGetCurrentState, Context context) {
		// Only RMFUnleashedGetCurrentState is sent.
		if (rmfUnleashedGetCurrentState != null) {
			if (rmfUnleashedGetCurrentState instanceof RMFUnleashedGetCurrentState) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedGetCurrentState);
			} else {
				wrongRequestType(rmfUnleashedGetCurrentState);
			}
		}
	
		else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}
	
	/**
	 * This method used to make an unleashed as Master using {@link com.cydebex.rmf.request.unleashed.RMFUnleashedMakeMaster}
	 * Object .
	 * 
	 * 
	 * @param rmfUnleashedMakeMaster
	 *            the nw request
	 */

	@Override
	public void unleashedMakeMaster(
			RMFApiBaseRequest<?> rmfUnleashedMakeMaster, Context context) {
		// Only RMFUnleashedMakeMaster is sent.
		if (rmfUnleashedMakeMaster != null) {
			if (rmfUnleashedMakeMaster instanceof RMFUnleashedMakeMaster) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedMakeMaster);
			} else {
				wrongRequestType(rmfUnleashedMakeMaster);
			}
		}
	
		else {
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}
	
	
	/**
	 * This method used to do the first phase of 2 setup from RUCKUS REST API using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedWlanCreateRequest}
	 * Object.
	 * 
	 * @param rmfUnleashedRequestCommandFirst
	 *            the nw request
	 */

	@Override
	public void unleashedRequestCommandFirst(
			RMFApiBaseRequest<?> rmfUnleashedRequestCommandFirst,
			Context context) {
		// The first phase takes RMFUnleashedWlanCreateRequest and the second takes
		// RMFUnleashedConfigureRequest. Nothing here checks that the first phase ran before the
		// second, so the caller keeps that order.
		if (rmfUnleashedRequestCommandFirst != null) {
			if (rmfUnleashedRequestCommandFirst instanceof RMFUnleashedWlanCreateRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedRequestCommandFirst);
			} else {
				wrongRequestType(rmfUnleashedRequestCommandFirst);
			}
		}
	
		else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}
	
	
	/**
	 * This method used to do the Guest Service Templete as part of Setup from RUCKUS REST API using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedGetGuestServiceTempleteRequest}
	 * Object.
	 * 
	 * @param rmfUnleashedRequestGuestTemp
	 *            the nw request
	 */

	@Override
	public void unleashedRequestGuestServiceTemplete(
			RMFApiBaseRequest<?> rmfUnleashedRequestGuestTemp,
			Context context) {
		// Only RMFUnleashedGetGuestServiceTempleteRequest is sent.
		if (rmfUnleashedRequestGuestTemp != null) {
			if (rmfUnleashedRequestGuestTemp instanceof RMFUnleashedGetGuestServiceTempleteRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedRequestGuestTemp);
			} else {
				wrongRequestType(rmfUnleashedRequestGuestTemp);
			}
		}
	
		else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}
	
	/**
	 * This method used to do the Wlan Service Templete as part of Setup from RUCKUS REST API using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedgetWlanSvcTempleteRequest}
	 * Object.
	 * 
	 * @param rmfUnleashedWlanSvcTemp
	 *            the nw request
	 */

	@Override
	public void unleashedRequestWlanSvcTemplete(
			RMFApiBaseRequest<?> rmfUnleashedWlanSvcTemp,
			Context context) {
		// Only RMFUnleashedgetWlanSvcTempleteRequest is sent.
		if (rmfUnleashedWlanSvcTemp != null) {
			if (rmfUnleashedWlanSvcTemp instanceof RMFUnleashedgetWlanSvcTempleteRequest ) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedWlanSvcTemp);
			} else {
				wrongRequestType(rmfUnleashedWlanSvcTemp);
			}
		}
	
		else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}
	
	/**
	 * This method used to do the Update of Guest WLAN Services of Templete  as part of Setup from RUCKUS REST API using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedUpdateGuestWlanServiceRequest}
	 * Object.
	 * 
	 * @param rmfUnleashedUpdateGuestWlanService
	 *            the nw request
	 */

	@Override
	public void unleashedRequestUpdateGuestWlanService(
			RMFApiBaseRequest<?> rmfUnleashedUpdateGuestWlanService,
			Context context) {
		// Only RMFUnleashedUpdateGuestWlanServiceRequest is sent.
		if (rmfUnleashedUpdateGuestWlanService != null) {
			if (rmfUnleashedUpdateGuestWlanService instanceof RMFUnleashedUpdateGuestWlanServiceRequest ) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedUpdateGuestWlanService);
			} else {
				wrongRequestType(rmfUnleashedUpdateGuestWlanService);
			}
		}
	
		else {
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}
	
	/**
	 * This method used to do the Updated WlanCreated For Unleashed as part of Setup from RUCKUS REST API using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedWlanCreateUpdatedRequest}
	 * Object.
	 * 
	 * @param rmfUnleashedUpdatedWlanCreate
	 *            the nw request
	 */

	@Override
	public void unleashedRequestUpdatedWlanCreate(
			RMFApiBaseRequest<?> rmfUnleashedUpdatedWlanCreate,
			Context context) {
		// Only RMFUnleashedWlanCreateUpdatedRequest is sent.
		if (rmfUnleashedUpdatedWlanCreate != null) {
			if (rmfUnleashedUpdatedWlanCreate instanceof RMFUnleashedWlanCreateUpdatedRequest ) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedUpdatedWlanCreate);
			} else {
				wrongRequestType(rmfUnleashedUpdatedWlanCreate);
			}
		}
	
		else {
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}
	
	/**
	 * This method used to do the Second or Final Phase of 2 steps,as part of Setup from RUCKUS REST API using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedConfigureRequest}
	 * Object.
	 * 
	 * @param rmfUnleashedRequestCommandSecond
	 *            the nw request
	 */

	@Override
	public void unleashedRequestCommandSecond(
			RMFApiBaseRequest<?> rmfUnleashedRequestCommandSecond,
			Context context) {
		// Only RMFUnleashedConfigureRequest is sent for the second phase.
		if (rmfUnleashedRequestCommandSecond != null) {
			if (rmfUnleashedRequestCommandSecond instanceof RMFUnleashedConfigureRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedRequestCommandSecond);
			} else {
				wrongRequestType(rmfUnleashedRequestCommandSecond);
			}
		}
	
		else {
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}
	
	
	/**
	 * This method used to do the Unleashed AP Detail Page Using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedAPDetailRequest}
	 * Object.
	 * 
	 * @param rmfUnleashedApDetail
	 *            the nw request
	 */

	@Override
	public void unleashedAPDetailRequest(
			RMFApiBaseRequest<?> rmfUnleashedApDetail, Context context) {
		// A null request is dropped without a log line, unlike the setup methods above.
		if (rmfUnleashedApDetail != null) {
			if (rmfUnleashedApDetail instanceof RMFUnleashedAPDetailRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedApDetail);
			} else {
				wrongRequestType(rmfUnleashedApDetail);
			}
		}
		
	}
	
	
	
	/**
	 * This method used to do the Unleashed Dashbord Data Using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedDashboardRequest} or
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedOfflineAPListUsingDashBoardRequest}
	 * Object.
	 * 
	 * @param rmfUnleashedRequestDashboardData
	 *            the nw request
	 */

	@Override
	public void unleashedRequestDashboard(
			RMFApiBaseRequest<?> rmfUnleashedRequestDashboardData,
			Context context) {
		if (rmfUnleashedRequestDashboardData != null) {
			// Both classes are accepted and dispatched identically.
			if (rmfUnleashedRequestDashboardData instanceof RMFUnleashedDashboardRequest ||rmfUnleashedRequestDashboardData instanceof RMFUnleashedOfflineAPListUsingDashBoardRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedRequestDashboardData);
			} else {
				wrongRequestType(rmfUnleashedRequestDashboardData);
			}
		}
	
		else {
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}
	
	
	
	/**
	 * This method used to do the Unleashed Dashbord Setting Data Using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedSettingDashboardRequest}
	 * Object.
	 * 
	 * @param rmfUnleashedREquestSettingDashboardData
	 *            the nw request
	 */

	@Override
	public void unleashedRequestSettingDashboard(
			RMFApiBaseRequest<?> rmfUnleashedREquestSettingDashboardData,
			Context context) {
		// Only RMFUnleashedSettingDashboardRequest is sent.
		if (rmfUnleashedREquestSettingDashboardData != null) {
			if (rmfUnleashedREquestSettingDashboardData instanceof RMFUnleashedSettingDashboardRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedREquestSettingDashboardData);
			} else {
				wrongRequestType(rmfUnleashedREquestSettingDashboardData);
			}
		}
	
		else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}

	/**
	 * This method used to do the Unleashed ME-API Speed test using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedMeshApListSpeedTestRequest}
	 * Object.
	 * 
	 * @param request
	 *            the nw request
	 */
	@Override
	public void unleashedRequestMeshAp(
			RMFApiBaseRequest<?> request, Context context) {
		// There is no wrong-type branch. A request of another class is neither sent nor reported,
		// so none of its callbacks fires.
		if (request != null) {
			if (request instanceof RMFUnleashedMeshApListSpeedTestRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
			}
		}else {
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}

	/**
	 * This method used to do the Get-Blocked Client Unleashed using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedRequestGetBlockedClient}
	 * Object.
	 * 
	 * @param request
	 *            the nw request
	 */
	@Override
	public void unleashedRequestgetBlockedClient(
			RMFApiBaseRequest<?> request, Context context) {
		// There is no wrong-type branch here either. A request of another class gets no callback
		// at all.
		if (request != null) {
			if (request instanceof RMFUnleashedRequestGetBlockedClient) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
			}
		} else {
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}
	

	/**
	 * This method used to do the Get-Online-Offline Client Unleashed using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedGetOnlineClientRequest} or
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedGetAPClientRequest}
	 * Object.
	 * 
	 * @param request
	 *            the nw request
	 */
	@Override
	public void unleashedRequestgetOnlineClient(
			RMFApiBaseRequest<?> request, Context context) {
		// The two checks are separate ifs, not else-if, and there is no wrong-type branch. A
		// request of neither class gets no callback.
		if (request != null) {
			if (request instanceof RMFUnleashedGetOnlineClientRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
			}
			if (request instanceof RMFUnleashedGetAPClientRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
			}
		} else {
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}
	
	/**
	 * This method used to do the Get-Online-Offline Client Unleashed using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedGetFavoriteOnlineOfflineClientRequest}
	 * Object.
	 * 
	 * @param request
	 *            the nw request
	 */
	@Override
	public void unleashedRequestGetFavoriteOnlineOfflineClient(
			RMFApiBaseRequest<?> request, Context context) {
		// Unlike unleashedRequestgetOnlineClient, a wrong class here receives the wrong-type
		// error.
		if (request != null) {
			if (request instanceof RMFUnleashedGetFavoriteOnlineOfflineClientRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
			}else{
				wrongRequestType(request);
			}
			
		} else {
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}
	
	/**
	 * This method used to do the Delete API of Unleashed using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedAPDeleteRequest}
	 * Object.
	 * 
	 * @param deleteRequest
	 *            the nw request
	 */
	@Override
	public void unleashedAPDeleteRequest(
			RMFApiBaseRequest<?> deleteRequest, Context context) {
		// A null request is dropped without a log line.
		if (deleteRequest != null) {
			if (deleteRequest instanceof RMFUnleashedAPDeleteRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(deleteRequest);
			}else {
				wrongRequestType(deleteRequest);
			}
		}
		
	}
	
	/**
	 * This method used to do the AP reboot Command using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedAPRebootRequest}
	 * Object.
	 * 
	 * @param rebootRequest
	 *            the nw request
	 */
	@Override
	public void unleashedAPRebootRequest(
			RMFApiBaseRequest<?> rebootRequest, Context context) {
		// A null request is dropped without a log line; any other class receives the wrong-type
		// error.
		if (rebootRequest != null) {
			if (rebootRequest instanceof RMFUnleashedAPRebootRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rebootRequest);
			}else {
				wrongRequestType(rebootRequest);
			}
		}
		
	}
	/**
	 * This method used to do the Unleashed Usage Overview Command using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedUsageOverviewRequest}
	 * Object.
	 * 
	 * @param request
	 *            the nw request
	 */
	@Override
	public void unleashedUsageOverview(
			RMFApiBaseRequest<?> request, Context context) {
		// Only RMFUnleashedUsageOverviewRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedUsageOverviewRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
			} else{
				wrongRequestType(request);
			}
		}
		
	}

	
	/*
	 * This method creates the wrong-request-type error through RMFErrorHandler
	 * and delivers it to the request's error callback.
	 * @param request the request that has the wrong type
	 */
	
	private void wrongRequestType(RMFApiBaseRequest<?> request) {
		  // The request must not be null, because the error is delivered on it. Every caller with
		  // a null branch checks for null first. The error text comes from RMFErrorHandler for the
		  // fixed code RMFCodeForWrongInstanceForNetworkRequest.
		  Throwable error = RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForWrongInstanceForNetworkRequest);
		  RMFError rmfError = new RMFError(error);
		  // The error goes through the request's own error callback instead of being thrown, so
		  // the controller method returns normally.
		  request.deliverError(rmfError);
	}

	/**
	 * This method used to get electing Master in the list of AP's connected to a Device using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedAPMasterRequest}
	 * Object.
	 * 
	 * @param request
	 *            the nw request
	 */
	
	@Override
	public void unleashedAPMaster(
			RMFApiBaseRequest<?> request, Context context) {
		// Only RMFUnleashedAPMasterRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedAPMasterRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
			}else{
				wrongRequestType(request);
			}
		}
		
	}
	
	/**
	 * This method used to get client Connection Diagonisis Logs using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFCCDLogsRequest}
	 * Object.
	 * 
	 * @param request
	 *            the nw request
	 */
	
	@Override
	public void unleahsedCCDlogs(
			RMFApiBaseRequest<?> request, Context context) {
		// Takes RMFCCDLogsRequest only. unleahsedCCDlogs2 takes RMFCCDLogsRequest2, and neither
		// accepts the other's class.
		if (request != null) {
			if (request instanceof RMFCCDLogsRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
			}else{
				wrongRequestType(request);
			}
		}
		
	}
	
	/**
	 * This method used to get Ap Grouping Template using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedGetApGroupTemplateRequest}
	 * Object.
	 * 
	 * @param request
	 *            the nw request
	 */
	
	@Override
	public void unleashedGetAPGroupTemplate(
			RMFApiBaseRequest<?> request, Context context) {
		// Only RMFUnleashedGetApGroupTemplateRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedGetApGroupTemplateRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
			}else{
				wrongRequestType(request);
			}
		}
		
	}
	
	/**
	 * This method used to get Channel Range Template using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedChannelRangeRequest}
	 * Object.
	 * 
	 * @param request
	 *            the nw request
	 */
	
	@Override
	public void unleashedGetChannelRange(
			RMFApiBaseRequest<?> request, Context context) {
		// Only RMFUnleashedChannelRangeRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedChannelRangeRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
			}else{
				wrongRequestType(request);
			}
		}
		
	}
	
	/**
	 * This method used to Create a New Ap Group using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedConfigureApGroupRequest}
	 * Object.
	 * 
	 * @param request
	 *            the nw request
	 */
	
	@Override
	public void unleashedCreateAPGroup(
			RMFApiBaseRequest<?> request, Context context) {
		// Only RMFUnleashedConfigureApGroupRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedConfigureApGroupRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
			}else{
				wrongRequestType(request);
			}
		}
		
	}
	
	/**
	 * This method used to get client Connection Diagonisis Logs using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFCCDLogsRequest2}
	 * Object.
	 * 
	 * @param request
	 *            the nw request
	 */
	
	
	@Override
	public void unleahsedCCDlogs2(
			RMFApiBaseRequest<?> request, Context context) {
		// Only RMFCCDLogsRequest2 is sent.
		if (request != null) {
			if (request instanceof RMFCCDLogsRequest2) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
			}else{
				wrongRequestType(request);
			}
		}
		
	}
	
	/**
	 * This method used to get Mesh Type -Master,Root,Mesh or BlueProtoocol using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedAPMeshTypeRequest}
	 * Object.
	 * 
	 * @param request
	 *            the nw request
	 */
	
	@Override
	public void unleashedAPMeshType(
			RMFApiBaseRequest<?> request, Context context) {
		// Only RMFUnleashedAPMeshTypeRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedAPMeshTypeRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
			}else{
				wrongRequestType(request);
			}
		}
		
	}
	
	/**
	 * This method used to do Configuraration of Mesh-AP using  
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedMeshRequest}
	 * Object.
	 * 
	 * @param request
	 *            the nw request
	 */
	
	@Override
	public void configureAPMesh(
			RMFApiBaseRequest<?> request, Context context) {
		// Only RMFUnleashedMeshRequest is sent. Enabling mesh uses the separate class in
		// unleashedMeshEnableRequest.
		if (request != null) {
			if (request instanceof RMFUnleashedMeshRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);
			}else{
				wrongRequestType(request);
			}
		}
		
	}
	
	/**
	 * This method used for block the client of a AP
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedBlockClient} Object.
	 * @param request
	 *            the nw request
	 */			
	@Override
	public void blockClient(RMFApiBaseRequest<?> request, Context context) {
		// A null request is dropped without a log line; any other class receives the wrong-type
		// error.
		if (request != null) {
			if (request instanceof RMFUnleashedBlockClient) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}
	}
	
	/**
	 * This method used to get OUI-Vendor of the Engine.
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedOUIVendorRequest} Object.
	 * @param request
	 *            the nw request
	 */			
	@Override
	public void getOUIVendor(RMFApiBaseRequest<?> request, Context context) {
		// Only RMFUnleashedOUIVendorRequest is sent.
		if (request != null && request != null) {
			if (request instanceof RMFUnleashedOUIVendorRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}
	}
	
	/**
	 * This method used to Fetch the SystemInformation of Unleashed After Setup..
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedSystemInfoRequest} Object.
	 * @param request
	 *            the nw request
	 */			
	@Override
	public void unleashedSystemInfoRequest(final RMFApiBaseRequest<?> request,
			Context context) {
		// This class, RMFUnleashedSystemInfoAPWizard and RMFUnleashedSystemInformationRequest each
		// have their own method. None of the three methods accepts another's class.
		if (request != null) {
			if (request instanceof RMFUnleashedSystemInfoRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}
		
	}
	

	/**
	 * This method used to Fetch the SystemInformation of Unleashed After Setup..
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedSystemInfoAPWizard} Object.
	 * @param request
	 *            the nw request
	 */
	
	@Override
	public void unleashedSysteInfoAPWizardRequest(final RMFApiBaseRequest<?> request, Context context) {
		// Only RMFUnleashedSystemInfoAPWizard is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedSystemInfoAPWizard) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}
	}
	

	/**
	 * This method used to enable the Mesh Type of the Engine.
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedMeshEnableRequest} Object.
	 * @param request
	 *            the nw request
	 */			
	@Override
	public void unleashedMeshEnableRequest(RMFApiBaseRequest<?> request,
			Context context) {
		// Only RMFUnleashedMeshEnableRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedMeshEnableRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}
		
	}
	
	/**
	 * This method used to Fetch the Summary of Unleashed
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedLogRequest} Object.
	 * @param request
	 *            the nw request
	 */			
	@Override
	public void unleashedLogRequest(RMFApiBaseRequest<?> request,
			Context context) {
		// Only RMFUnleashedLogRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedLogRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}
		
	}
	
	
	/**
	 *  This method used to Fetch the Summary of Unleashed Internet Connection status
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedInternetConDownRequest} Object.
	 * @param request
	 *            the nw request
	 */			

	@Override
	public void unleashedInterNetConnStatusRequest(RMFApiBaseRequest<?> request,
			Context context) {
		// Only RMFUnleashedInternetConDownRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedInternetConDownRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}
		
	}
	
	
	/**
	 *  This method used to rename the AP.
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedAPRenameRequest} Object.
	 * @param request
	 *            the nw request
	 */			

	@Override
	public void unleashedAPRenameRequest(RMFApiBaseRequest<?> request,
			Context context) {
		// Only RMFUnleashedAPRenameRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedAPRenameRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}
		
	}
	
	
	
	/**
	 *  This method used to Get Application Visibility Status.
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedGetAppVisibilityWlanStatus} or
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedGetWlanGuestDetails} Object.
	 * @param request
	 *            the nw request
	 */	
	@Override
	public void unleashedGetAppVisibility(RMFApiBaseRequest<?> request,
			Context context) {
		// Either class is accepted and dispatched identically.
		if (request != null) {
			if (request instanceof RMFUnleashedGetAppVisibilityWlanStatus 
					|| request instanceof RMFUnleashedGetWlanGuestDetails) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}
		
	}
	
	
	/**
	 *  This method used to Get the AP radio settings for the entire network.
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedGetRadioForEntireNetwork} Object.
	 * @param request
	 *            the nw request
	 */	

	@Override
	public void unleashedGetAPRadioEntireNW(RMFApiBaseRequest<?> request,
			Context context) {
		
		// Reads the radio settings. Writing them goes through unleashedConfigureApRadioEntireNW
		// with a different class.
		if (request != null) {
			if (request instanceof RMFUnleashedGetRadioForEntireNetwork) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}
		
	}
	
	/**
	 * This method used to get the status of AP wifi radio 1 and radio 2
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedAPBandEnableDisableRequest} Object.
	 * @param request
	 *            the nw request
	 */			

	@Override
	public void unleashedAPBandsEnableStatusOfAPRequest(
			RMFApiBaseRequest<?> request, Context context) {
		// Only RMFUnleashedAPBandEnableDisableRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedAPBandEnableDisableRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}
		
	}

	/**
	 * This method used to get the latest unleashed version available
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedGetLatestUnleashedVersionAvailableRequest} Object.
	 * @param request
	 *            the nw request
	 */			

	@Override
	public void unleashedGetLatestUnleashedVersionAvailableRequest(
			RMFApiBaseRequest<?> request, Context context) {
		// Only RMFUnleashedGetLatestUnleashedVersionAvailableRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedGetLatestUnleashedVersionAvailableRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}
		
	}
	

	/**
	 * This method used to Upgrade Unleashed
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedUpgradeCommandWithAutoRebootRequest} or
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedUpgradeCommandWithAutoRebootRequestFristApi} Object.
	 * @param request
	 *            the nw request
	 */			

	@Override
	public void unleashedUpgradeCommandWithAutoRebootRequest(
			RMFApiBaseRequest<?> request, Context context) {
		// Either upgrade class is accepted and dispatched the same way.
		if (request != null) {
			if (request instanceof RMFUnleashedUpgradeCommandWithAutoRebootRequest
					|| request instanceof RMFUnleashedUpgradeCommandWithAutoRebootRequestFristApi) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}
	}
	
	/**
	 * This method used to cancle un-interrupted Upgrade-Process of Unleashed 
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedCancelUpgradeRequest} Object.
	 * @param request
	 *            the nw request
	 */			

	@Override
	public void unleashedCancelUpgradeRequest(
			RMFApiBaseRequest<?> request, Context context) {
		// Only RMFUnleashedCancelUpgradeRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedCancelUpgradeRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}
	}
	
	/**
	 * This method used to get Upgrade-Process of Unleashed 
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedGetUpgradeProgressRequest} Object.
	 * @param request
	 *            the nw request
	 */			
	@Override
	public void unleashedGetUpgradeProgressRequest(
			RMFApiBaseRequest<?> request, Context context) {
		// Only RMFUnleashedGetUpgradeProgressRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedGetUpgradeProgressRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}
	}
	
	/**
	 * This method used to apply upgrade on unleashed
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedApplyGradeRequest} Object.
	 * @param request
	 *            the nw request
	 */			
	@Override
	public void unleashedApplyGradeRequest(
			RMFApiBaseRequest<?> request, Context context) {
		// Only RMFUnleashedApplyGradeRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedApplyGradeRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}
	}

	/**
	 * This method used to find updates for unleashed 
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedFindUpdatesRequest} Object.
	 * @param request
	 *            the nw request
	 */ 
	@Override
	public void unleashedFindUpdates(RMFApiBaseRequest<?> request,
			Context context) {
		// Only RMFUnleashedFindUpdatesRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedFindUpdatesRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}
	}
	
	
	/**
	 * This method used to get Pubnub configuration of unleashed 
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedGetPubnubConfiguration} Object.
	 * @param request
	 *            the nw request
	 */ 
	@Override
	public void unleashedGetPubnubConfiguration(RMFApiBaseRequest<?> request,
			Context context) {
		// Getting, setting and disabling the Pubnub configuration each take their own class. A
		// null request to any of the three is dropped without a log line.
		if (request != null) {
			if (request instanceof RMFUnleashedGetPubnubConfiguration) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}
	}

	/**
	 * This method used to set Pubnub configuration in unleashed 
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedSetPubnubConfRequest} Object.
	 * @param request
	 *            the nw request
	 */
	
	@Override
	public void unleashedSetPubnubConfiguration(RMFApiBaseRequest<?> request,
			Context context) {
		// Only RMFUnleashedSetPubnubConfRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedSetPubnubConfRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}
	}
	
	
	/**
	 * This method used to disable the publish status in unleashed
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedDisablepubnubConfiguration} Object.
	 * @param request
	 *            the nw request
	 */
	@Override
	public void unleashedDisablePubnubConfiguration(RMFApiBaseRequest<?> request,
			Context context) {
		// Only RMFUnleashedDisablepubnubConfiguration is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedDisablepubnubConfiguration) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}
	}


	/**
	 * This method used for configuring AP in unleashed
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedConfigRadioForEntireNetwork} Object.
	 * @param request
	 *            the nw request
	 */
	@Override
	public void unleashedConfigureApRadioEntireNW(RMFApiBaseRequest<?> request,
			Context context) {
		// Only RMFUnleashedConfigRadioForEntireNetwork is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedConfigRadioForEntireNetwork) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}
	}


	/**
	 * This method used for configuring master in unleashed 
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedZeroTouchConfigureRequest} Object.
	 * @param request
	 *            the nw request
	 */
	@Override
	public void unleashedConfigureMasterZeroTouch(RMFApiBaseRequest<?> request,
			Context context) {
		// From here on, each method logs a null request, unlike the upgrade, radio and Pubnub
		// methods above.
		if (request != null) {
			if (request instanceof RMFUnleashedZeroTouchConfigureRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}  else {
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}


	/**
	 * This method used for getting status of Zero touch 
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedZeroTouchGetStatusRequest} Object.
	 * @param request
	 *            the nw request
	 */
	@Override
	public void unleashedGETZeroTouchStatus(RMFApiBaseRequest<?> request,
			Context context) {
		// Only RMFUnleashedZeroTouchGetStatusRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedZeroTouchGetStatusRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}  else {
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}


	/**
	 * This method used for getting list of zt ap's
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedZeroTouchZTAPListRequest} Object.
	 * @param request
	 *            the nw request
	 */
	@Override
	public void unleashedGETZTAPList(RMFApiBaseRequest<?> request, Context context) {
		// Only RMFUnleashedZeroTouchZTAPListRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedZeroTouchZTAPListRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}  else {
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}


	/**
	 * This method used for approving a ZT-AP
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedZeroTouchApproveZTMeshRequest} Object.
	 * @param request
	 *            the nw request
	 */
	@Override
	public void unleashedApproveZTAP(RMFApiBaseRequest<?> request, Context context) {
		// Only RMFUnleashedZeroTouchApproveZTMeshRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedZeroTouchApproveZTMeshRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}  else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}

	/**
	 * Sends system logs; AP-level logs go through unleashedAPLogs with RMFUnleashedAPLogsRequest.
	 */
	@Override
	public void unleashedSystemLogs(RMFApiBaseRequest<?> request, Context context) {
		if (request != null) {
			if (request instanceof RMFUnleashedSystemLogRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}  else {
			RMFLogger.getInstance().error("Network request not available");
		}
	
	}


	/**
	 * This method used for getting the AP level logs of unleashed
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedAPLogsRequest} Object.
	 * @param request
	 *            the nw request
	 */
	@Override
	public void unleashedAPLogs(RMFApiBaseRequest<?> request, Context context) {
		if (request != null) {
			if (request instanceof RMFUnleashedAPLogsRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}  else {
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}


	/**
	 * Accepts only RMFUnleashedPasswordChangeRequest; any other class receives the wrong-type
	 * error.
	 */
	@Override
	public void unleashedExtraTest(RMFApiBaseRequest<?> request, Context context) {
		if (request != null) {
			if (request instanceof RMFUnleashedPasswordChangeRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}  else {
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}


	/**
	 * Takes RMFUnleashedDashboardDataRequest. It is not interchangeable with the classes accepted
	 * by unleashedRequestDashboard or unleashedDashboardDatanewRequest.
	 */
	@Override
	public void unleashedDashboardDataRequest(RMFApiBaseRequest<?> request,
			Context context) {
		if (request != null) {
			if (request instanceof RMFUnleashedDashboardDataRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}  else {
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}
	
	/**
	 * This method used for system information of the unleashed
	 * {@link com.cydebex.rmf.request.unleashed.RMFUnleashedSystemInformationRequest} Object.
	 * @param request
	 *            the nw request
	 */
	@Override
	public void unleashedSystemInformationRequest(RMFApiBaseRequest<?> request,
			Context context) {
		if (request != null) {
			if (request instanceof RMFUnleashedSystemInformationRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}  else {
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}
	
	/**
	 * This method used for the WLAN Create For Standard Option
	 * standard use to open an open network to allow connection of different station in AP using SSID .<br>
	 *
	 * @param request
	 *            to return a  {@link com.cydebex.rmf.request.unleashed.RMFUnleashedWlanStandardTempleteRequest} Object.
	 * @param context to perform the operation.
	 */
	@Override
	public void unleashedWlanGetStandardTemplate(RMFApiBaseRequest<?> request,
			Context context) {
		// Only RMFUnleashedWlanStandardTempleteRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedWlanStandardTempleteRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}  else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}
	
	/**
	 * This method used for the WLAN Standard Services Create for Standard option.
	 *
	 * @param request
	 *            to return a  {@link com.cydebex.rmf.request.unleashed.RMFUnleashedCreateStandardWlanRequest} Object.
	 * @param context to perform the operation.
	 */
	@Override
	public void unleashedCreateStandardWlan(RMFApiBaseRequest<?> request,
			Context context) {
		// Only RMFUnleashedCreateStandardWlanRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedCreateStandardWlanRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}  else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}


	@Override
	public void unleashedUpdateCCDRequest(RMFApiBaseRequest<?> request,
			Context context) {
		// Only RMFUnleashedUpdateCCDRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedUpdateCCDRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}  else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}


	@Override
	public void unleashedGetVersionPreLogin(RMFApiBaseRequest<?> request,
			Context context) {
		// Only RMFUnleashedGetVersionPreLoginRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedGetVersionPreLoginRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}  else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}


	/**
	 * Empty: no callback fires on the request.
	 */
	@Override
	public void perfGetMyRuckusData(RMFApiBaseRequest<?> rmfapAppMyRuckusRequest,
			Context context) {
	}
	
	
	
	/**
	 * This method used to Get The Dashboard New Data
	 *
	 * @param request
	 *            to return a  {@link com.cydebex.rmf.request.unleashed.RMFUnleashedDashboardNewRequest} Object.
	 * @param context to perform the operation.
	 */
	@Override
	public void unleashedDashboardDatanewRequest(RMFApiBaseRequest<?> request,
			Context context) {
		// Only RMFUnleashedDashboardNewRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedDashboardNewRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}  else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}


	@Override
	public void unleashedGetGroupDetail(RMFApiBaseRequest<?> request,
			Context context) {
		// Only RMFUnleashedGetGroupDetail is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedGetGroupDetail) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
			} else {
				wrongRequestType(request);
			}
		}  else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}


	@Override
	public void unleashedWLANRegisterForFB(RMFApiBaseRequest<?> request,
			Context context) {
		// Only RMFUnleashedWLANFacebookRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedWLANFacebookRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
				
			} else {
				wrongRequestType(request);
			}
		}  else {
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}


	@Override
	public void unleashedGetSwitchInfo(RMFApiBaseRequest<?> request,
			Context context) {
		// Reading switch info, updating a switch alias and approving a switch state each take
		// their own class. None of the three methods accepts another's class.
		if (request != null) {
			if (request instanceof RMFUnleashedSwitchInfoRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
				
			} else {
				wrongRequestType(request);
			}
		}  else {
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}


	@Override
	public void unleashedUpdateSwitchAlias(RMFApiBaseRequest<?> request,
			Context context) {
		// Only RMFUnleashedSwitchAliasUpdateRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedSwitchAliasUpdateRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
				
			} else {
				wrongRequestType(request);
			}
		}  else {
			RMFLogger.getInstance().error("Network request not available");
		}
		
	}


	@Override
	public void unleashedApproveSwitchState(RMFApiBaseRequest<?> request,
			Context context) {
		
		
		// Only RMFUnleashedSwitchStateApproveRequest is sent.
		if (request != null) {
			if (request instanceof RMFUnleashedSwitchStateApproveRequest) {
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(request);			
				
			} else {
				wrongRequestType(request);
			}
		}  else {
			RMFLogger.getInstance().error("Network request not available");
		}
	}

	
	
	}
