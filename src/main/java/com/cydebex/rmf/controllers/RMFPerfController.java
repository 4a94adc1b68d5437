/*
 * Holds the connection setup and request routing for one kind of request, on top of the base
 * controller contract. The constructor points the request manager for the given Handler at the
 * current base URL, with an XML content type and a matching header. The one override with a body
 * checks the request and either passes it to that manager or delivers an error on it. getInstance
 * creates a single instance lazily and keeps the Handler from its first call. initRequestManager
 * stores the last URL it applied, so it reconfigures the manager only when getBaseUrl returns a
 * different value. Every other override has an empty body and neither sends its request nor
 * reports back on it.
 */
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
import com.cydebex.rmf.request.perftool.RMFAPAppMyRuckusRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class RMFPerfController extends RMFBaseController {

	/**
	 * Lazily created shared controller. It stays null until the first getInstance call, and
	 * nothing in this class resets it.
	 */
	private static RMFPerfController instance;
	/**
	 * Handler given to the request manager factory. It is set once in the constructor, so Handlers
	 * passed to later getInstance calls never replace it.
	 */
	private Handler mHandler;
	/**
	 * Base URL most recently applied to the request manager. initRequestManager compares it with
	 * getBaseUrl to decide whether the manager needs reconfiguring.
	 */
	private String baseURL = "";

	/**
	 * The Handler is stored before initRequestManager runs because that method passes mHandler to
	 * the request manager factory. Swapping these two lines would hand the factory a null Handler.
	 */
	private RMFPerfController(Handler hanlder) {
		mHandler = hanlder;
		initRequestManager();
	}

	/**
	 * Returns the shared controller and builds it on the first call only. For example,
	 * getInstance(h1) followed by getInstance(h2) returns the same object both times, and that
	 * object is still bound to h1.
	 */
	public static RMFPerfController getInstance(Handler hanlder) {
		if (instance == null) {
			instance = new RMFPerfController(hanlder);
		}
		return instance;
	}

	/**
	 * Reconfigures the network engine only when the base URL has changed. For example, after a
	 * call that applied URL A, a second call that still sees A skips the whole block. A call that
	 * sees B sets the URL, content type and header again. Because the method is public, it can be
	 * run again after construction to pick up a new base URL.
	 */
	public void initRequestManager() {
		String currentBaseUrl = getBaseUrl();
		if (!baseURL.equals(currentBaseUrl)) {
			// Fetches the network engine for this controller's Handler; the settings below are
			// written to it.
			RMFRequestManager rmfRequestManager = RMFRequestManager.getNetworkEngine(mHandler);
			RMFBase library = RMFBase.getInstance();
			// The library-wide content type is set to XML first. That way both getContentType
			// reads below, for the manager setting and for the header, return the same value.
			library.setContentType("text/xml");
			rmfRequestManager.setBaseURL(currentBaseUrl);
			// Records the applied URL, so a repeat call with the same value skips this block.
			baseURL = currentBaseUrl;
			rmfRequestManager.setContentType(library.getContentType());
			// Builds a one-element header array with the same content type and adds it to the
			// manager. Since this block runs on every URL change, addHeader is called once per
			// change.
			Header content_header = new BasicHeader("Content-Type", library.getContentType());
			Header[] headers = { content_header };
			rmfRequestManager.addHeader(headers);
			// Writes the reconfigured manager's string form at info level, once per URL change.
			RMFLogger.getInstance().info("KUMO request Operation Manager : " + rmfRequestManager.toString());
		}
	}

	/**
	 * Login is required by the base controller but has an empty body here. The request is neither
	 * executed nor given an error.
	 */
	@Override
	public void login(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	/**
	 * Empty body; a logout request passed here is never sent.
	 */
	@Override
	public void logout(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	/**
	 * Neither callback is ever invoked. A caller that waits on successCallback or errorCallback to
	 * learn whether the session is valid gets no answer from this controller.
	 */
	@Override
	public void isSessionValid(RMFAPIBaseResponse.SuccessCallback<Boolean> successCallback,
			RMFAPIBaseResponse.ErrorCallback errorCallback, Context context) {

	}

	/**
	 * Empty body; the single-argument event list request is ignored.
	 */
	@Override
	public void getEventList(RMFApiBaseRequest<?> eventListRequest, Context context) {

	}

	@Override
	public void getSummaryStatisticsWithResponse(RMFApiBaseRequest<?> summaryStatisticsRequest, Context context) {

	}

	/**
	 * Empty body; passing a reset request here has no effect on any device or on the request
	 * object.
	 */
	@Override
	public void resetAP(RMFApiBaseRequest<?> resetRequest, Context context) {

	}

	@Override
	public void getSummaryStatisticsForTenant(RMFApiBaseRequest<?> summaryStatisticsRequest, Context context) {

	}

	@Override
	public void addAdmin(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	@Override
	public void getEventDetail(RMFApiBaseRequest<?> eventdetailRequest, Context context) {

	}

	@Override
	public void getAPDetail(RMFApiBaseRequest<?> apDetailRequest, Context context) {

	}

	/**
	 * Empty body; the request argument is not inspected, so even a null request passes silently.
	 */
	@Override
	public void createSmallCell(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void getAllClients(RMFApiBaseRequest<?> allClientsRequest, Context context) {

	}

	@Override
	public void getClientDetail(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void getTenantList(RMFApiBaseRequest<?> listRequest, Context context) {

	}

	@Override
	public void getVenueList(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void getFloorList(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void getClientList(RMFApiBaseRequest<?> clientListRequest, Context context) {

	}

	@Override
	public void getWlanServiceList(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	@Override
	public void getFavouriteClients(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void getWlanServiceDetails(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	@Override
	public void getAPList(RMFApiBaseRequest<?> rmfApNetworkRequest, Context context) {

	}

	/**
	 * Empty body; none of the access point create, update, delete and edit methods that follow do
	 * anything here.
	 */
	@Override
	public void createAP(RMFApiBaseRequest<?> rmfApRequest, Context context) {

	}

	@Override
	public void updateAPImage(RMFApiBaseRequest<?> rmfApRequest, Context context) {

	}

	@Override
	public void deleteAP(RMFApiBaseRequest<?> rmfApRequest, Context context) {

	}

	@Override
	public void editAP(RMFApiBaseRequest<?> rmfApRequest, Context context) {

	}

	@Override
	public void editClientAlias(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void updateFavClientStatus(RMFApiBaseRequest<?> request, Context context) {

	}

	/**
	 * Empty body; alarm list retrieval and both alarm deletion methods below return without
	 * action.
	 */
	@Override
	public void getAlarmList(RMFApiBaseRequest<?> alarmListRequest, Context context) {

	}

	@Override
	public void deleteAlarmList(RMFApiBaseRequest<?> deleteAlarmListRequest, Context context) {

	}
	
	@Override
	public void deleteSingleAlarm(RMFApiBaseRequest<?> deleteAlarmRequest, Context context) {

	}

	/**
	 * Empty body; none of the WLAN service create, update, delete and edit methods send anything
	 * from this controller.
	 */
	@Override
	public void createWlanService(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	@Override
	public void updateWlanService(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	@Override
	public void updateRSC(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void uploadRSCimage(RMFApiBaseRequest<?> rmfSmallCellRequest, Context context) {

	}

	@Override
	public void deleteWlanService(RMFApiBaseRequest<?> deleteRequest, Context context) {

	}

	@Override
	public void editWlanService(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	/**
	 * Overload of getEventList with sort and filter arguments. Like the single-argument form it is
	 * empty, so the sort and filter values are ignored.
	 */
	@Override
	public void getEventList(RMFApiBaseRequest<?> eventListRequest, RMFEvent.RMFEventSortingParameter sort,
			Map<String, String> filter, Context context) {

	}

	@Override
	public void getAccountInfo(RMFApiBaseRequest<?> request, Context context) {

	}

	/**
	 * Empty body; this logout variant is as inert as logout above.
	 */
	@Override
	public void logoutRPC(RMFApiBaseRequest<?> logoutRequest, Context context) {

	}

	@Override
	public void getTenantStatistics(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void getUserRole(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void getWlanSecurityDetails(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	@Override
	public void editWlanPassphrase(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void GetAPImage(RMFApiBaseRequest<?> rmfApRequest, Context context) {

	}

	@Override
	public void notificationServiceTypeRequest(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void getAllNotificationRequest(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void configureGuestAccessPortal(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void configureInvitation(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void configureInvitationput(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void addGuestPortalReferenceToVenue(RMFApiBaseRequest<?> request, Context context) {

	}

	/**
	 * Empty body; a reboot request passed here is not executed.
	 */
	@Override
	public void rebootAP(RMFApiBaseRequest<?> rebootRequest, Context context) {

	}

	@Override
	public void getVenueTimezone(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void setupSchedularService(RMFApiBaseRequest<?> request, Context context) {

	}

	/**
	 * Empty body; no existence check runs and no result is delivered.
	 */
	@Override
	public void isExist(RMFApiBaseRequest<?> rmfApRequest, Context context) {

	}

	@Override
	public void editWlanDisplayName(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void deleteSchedularServiceFromTenant(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void removeGuestPortalServiceFromNetwork(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void deleteGuestPortalServiceFromTenant(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void getSchedulerData(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void setNetworkConnector(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void createNetworkProfile(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	/**
	 * Empty body; the rmfAccessServiceProfileRequest argument is ignored.
	 */
	@Override
	public void checkIfAccessServiceProfileRefExist(RMFApiBaseRequest<?> rmfAccessServiceProfileRequest,
			Context context) {

	}

	@Override
	public void createAccessServiceRef(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	@Override
	public void createGuestBannerImage(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void getProfileRefsToVenue(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	@Override
	public void setGuestBannerImage(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void updateAccessServiceProfileRef(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	@Override
	public void getNetworkProfileList(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	@Override
	public void getNetworkProfileDetails(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	/**
	 * Empty body; unblocking does nothing here, just as blockClient further down does nothing.
	 */
	@Override
	public void unblockClient(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	@Override
	public void getBlockedUserList(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	@Override
	public void getEditCheckWlanDetails(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	@Override
	public void selfSignedData(RMFApiBaseRequest<?> rmfApiBaseRequest, Context context) {

	}

	@Override
	public void getAlarmApNameData(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void getWlanVenuesCount(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	/**
	 * Empty body; guest pass creation, listing and deletion all return immediately.
	 */
	@Override
	public void createGuestPass(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	@Override
	public void getGuestPassList(RMFApiBaseRequest<?> guestPassListRequest, Context context) {

	}

	@Override
	public void deleteGuestPass(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	/**
	 * Empty body; enable and disable of a WLAN service are both no-ops in this controller.
	 */
	@Override
	public void enableWlanService(RMFApiBaseRequest<?> wlanServiceRequest, Context context) {

	}

	@Override
	public void disableWlanService(RMFApiBaseRequest<?> wlanServiceRequest, Context context) {

	}

	/**
	 * Empty body; no tenant URL is requested, so initRequestManager still uses whatever getBaseUrl
	 * returns.
	 */
	@Override
	public void getTenantBaseRequestUrl(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	@Override
	public void socialSignInGetInfo(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	@Override
	public void configureInvitationPost(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void getImageRequestRPC(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	@Override
	public void createSocialLogin(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	@Override
	public void deleteRSCAP(RMFApiBaseRequest<?> rmfRSCApRequest, Context context) {

	}

	/**
	 * Empty body; this and the other dashboard and command requests that follow return without
	 * executing.
	 */
	@Override
	public void unleashedRequestSettingDashboard(RMFApiBaseRequest<?> rmfUnleashedREquestSettingDashboardData,
			Context context) {

	}

	@Override
	public void unleashedAPDetailRequest(RMFApiBaseRequest<?> apDetailRequest, Context context) {

	}

	@Override
	public void unleashedRequestCommandSecond(RMFApiBaseRequest<?> rmfUnleashedRequestCommandSecond, Context context) {

	}

	/**
	 * Empty body; the version number request is not sent.
	 */
	@Override
	public void podVersionNo(RMFApiBaseRequest<?> rmfRSCApRequest, Context context) {

	}

	@Override
	public void deleteNetworkProfile(RMFApiBaseRequest<?> deleteNetworkProfileRequest, Context context) {

	}

	@Override
	public void deleteSchedulerServiceFromNetworkProfile(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	@Override
	public void deleteSocialLogin(RMFApiBaseRequest<?> nwRequest, Context context) {

	}

	@Override
	public void deleteSchedularServiceFromNetwork(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void unleashedDefaultConfiguration(RMFApiBaseRequest<?> rmfUnleashedDefaultConfigurationRequest, Context context) {

	}

	@Override
	public void unleashedGetCurrentState(RMFApiBaseRequest<?> rmfUnleashedGetCurrentState, Context context) {

	}

	/**
	 * Empty body; the master-selection request passed here is dropped.
	 */
	@Override
	public void unleashedMakeMaster(RMFApiBaseRequest<?> rmfUnleashedMakeMaster, Context context) {
	}


	@Override
	public void unleashedRequestCommandFirst(RMFApiBaseRequest<?> rmfUnleashedRequestCommandFirst, Context context) {

	}

	@Override
	public void unleashedRequestGuestServiceTemplete(RMFApiBaseRequest<?> rmfUnleashedRequestGuestTemp, Context context) {

	}

	@Override
	public void unleashedRequestWlanSvcTemplete(RMFApiBaseRequest<?> rmfUnleashedWlanSvcTemp, Context context) {

	}

	@Override
	public void unleashedRequestUpdateGuestWlanService(RMFApiBaseRequest<?> rmfUnleashedUpdateGuestWlanService,
			Context context) {

	}

	@Override
	public void unleashedRequestUpdatedWlanCreate(RMFApiBaseRequest<?> rmfUnleashedUpdatedWlanCreate, Context context) {

	}

	@Override
	public void unleashedRequestDashboard(RMFApiBaseRequest<?> rmfUnleashedRequestDashboardData, Context context) {

	}

	/**
	 *  Method used to get My ruckus info for perftool App.
	 *  
	 * @param rmfapAppMyRuckusRequest request to execute, expected to be an RMFAPAppMyRuckusRequest
	 */
	@Override
	public void perfGetMyRuckusData(RMFApiBaseRequest<?> rmfapAppMyRuckusRequest, Context context) {
		// The null check comes before the type check because a null request gives wrongRequestType
		// nothing to deliver an error to. In that case the method only writes a log entry.
		if (rmfapAppMyRuckusRequest != null) {
			if (rmfapAppMyRuckusRequest instanceof RMFAPAppMyRuckusRequest) {
				// Passes the request unchanged to the network engine bound to mHandler.
				// initRequestManager is not run again here, so the request goes to whichever base
				// URL was last applied.
				RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfapAppMyRuckusRequest);
			} else {
				// A request of any other subclass is answered with an error on the request itself
				// instead of being sent.
				wrongRequestType(rmfapAppMyRuckusRequest);
			}
		} else {
			// With a null request nothing is sent and no callback fires; the only effect is this
			// error log entry.
			RMFLogger.getInstance().error("Network request not available");
		}

	}

	/**
	 * Looks up the fixed wrong-instance error code through the error handler, wraps the resulting
	 * Throwable in an RMFError and delivers it on the request. The request must be non-null, which
	 * perfGetMyRuckusData ensures before calling this method.
	 */
	private void wrongRequestType(RMFApiBaseRequest<?> request) {
		Throwable error = RMFErrorHandler.getInstance()
				.getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForWrongInstanceForNetworkRequest);
		RMFError rmfError = new RMFError(error);
		request.deliverError(rmfError);
	}

	/**
	 * Empty body; the mesh access point request is not executed.
	 */
	@Override
	public void unleashedRequestMeshAp(RMFApiBaseRequest<?> request,
			Context context) {
		
	}

	/**
	 * Empty body; blocked, online and favourite client queries that follow all return with no
	 * data.
	 */
	@Override
	public void unleashedRequestgetBlockedClient(RMFApiBaseRequest<?> request,
			Context context) {
		
	}

	@Override
	public void unleashedRequestgetOnlineClient(RMFApiBaseRequest<?> request,
			Context context) {
		
	}

	@Override
	public void unleashedRequestGetFavoriteOnlineOfflineClient(
			RMFApiBaseRequest<?> request, Context context) {
		
	}
	@Override
	public void unleashedDashboardDatanewRequest(RMFApiBaseRequest<?> request,
			Context context) {
		
	}
	
	/**
	 * Empty body; access point delete and reboot requests here are ignored.
	 */
	@Override
	public void unleashedAPDeleteRequest(RMFApiBaseRequest<?> request,
			Context context) {
		
	}
	
	@Override
	public void unleashedAPRebootRequest(RMFApiBaseRequest<?> request,
			Context context) {
		
	}
	
	@Override
	public void unleashedUsageOverview(RMFApiBaseRequest<?> request,
			Context context) {
		
	}
	
	@Override
	public void unleashedAPMaster(RMFApiBaseRequest<?> request,
			Context context) {
		
	}
	
	/**
	 * Empty body; both log request variants, this one and the one with the 2 suffix, do nothing.
	 */
	@Override
	public void unleahsedCCDlogs(RMFApiBaseRequest<?> request,
			Context context) {
		
	}

	/**
	 * Empty body; template, channel range and group creation requests are all ignored.
	 */
	@Override
	public void unleashedGetAPGroupTemplate(RMFApiBaseRequest<?> request,
			Context context) {

	}
	
	@Override
	public void unleashedGetChannelRange(RMFApiBaseRequest<?> request,
			Context context) {

	}

	@Override
	public void unleashedCreateAPGroup(RMFApiBaseRequest<?> request,
			Context context) {

	}

	@Override
	public void unleahsedCCDlogs2(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void unleashedAPMeshType(RMFApiBaseRequest<?> request, Context context) {

	}

	/**
	 * Empty body; no mesh configuration is applied.
	 */
	@Override
	public void configureAPMesh(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void blockClient(RMFApiBaseRequest<?> request, Context context) {

	}

	/**
	 * Empty body; the vendor lookup request is not sent.
	 */
	@Override
	public void getOUIVendor(RMFApiBaseRequest<?> request, Context context) {

	}

	/**
	 * Empty body; this and the system information, dashboard and log requests below return without
	 * action.
	 */
	@Override
	public void unleashedSysteInfoAPWizardRequest(RMFApiBaseRequest<?>request,
			Context context) {

	}

	@Override
	public void unleashedMeshEnableRequest(RMFApiBaseRequest<?> request,
			Context context) {

	}

	@Override
	public void unleashedLogRequest(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void unleashedExtraTest(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void unleashedDashboardDataRequest(RMFApiBaseRequest<?> request,
			Context context) {

	}

	@Override
	public void unleashedSystemInfoRequest(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void unleashedSystemInformationRequest(RMFApiBaseRequest<?> request, Context context) {

	}

	/**
	 * Empty body; standard WLAN template retrieval and creation do nothing in this controller.
	 */
	@Override
	public void unleashedWlanGetStandardTemplate(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void unleashedCreateStandardWlan(RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void unleashedUpdateCCDRequest(RMFApiBaseRequest<?> request, Context context) {

	}

	/**
	 * Empty body; no internet connection status is fetched.
	 */
	@Override
	public void unleashedInterNetConnStatusRequest(RMFApiBaseRequest<?> request,
			Context context) {

	}

	@Override
	public void unleashedGetAppVisibility(RMFApiBaseRequest<?> request,
			Context context) {

	}

	@Override
	public void unleashedAPRenameRequest(RMFApiBaseRequest<?> request,
			Context context) {

	}

	/**
	 * Empty body; radio retrieval and configuration for the whole network are no-ops here.
	 */
	@Override
	public void unleashedGetAPRadioEntireNW(RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void unleashedConfigureApRadioEntireNW(
			RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void unleashedAPBandsEnableStatusOfAPRequest(
			RMFApiBaseRequest<?> request, Context context) {

	}

	/**
	 * Empty body; none of the version, upgrade, cancel, progress and apply requests below send
	 * anything, so no upgrade can start or be tracked through this controller.
	 */
	@Override
	public void unleashedGetLatestUnleashedVersionAvailableRequest(
			RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void unleashedUpgradeCommandWithAutoRebootRequest(
			RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void unleashedCancelUpgradeRequest(RMFApiBaseRequest<?> request,
			Context context) {

	}

	@Override
	public void unleashedGetUpgradeProgressRequest(RMFApiBaseRequest<?> request,
			Context context) {

	}

	@Override
	public void unleashedApplyGradeRequest(RMFApiBaseRequest<?> request, Context context) {

	}

	/**
	 * Empty body; no update search is made.
	 */
	@Override
	public void unleashedFindUpdates(RMFApiBaseRequest<?> request,
			Context context) {

	}

	/**
	 * Empty body; the get, set and disable configuration requests that follow are all inert.
	 */
	@Override
	public void unleashedGetPubnubConfiguration(RMFApiBaseRequest<?> request,
			Context context) {

	}

	@Override
	public void unleashedSetPubnubConfiguration(RMFApiBaseRequest<?> request,
			Context context) {

	}

	@Override
	public void unleashedDisablePubnubConfiguration(
			RMFApiBaseRequest<?> request, Context context) {

	}

	@Override
	public void unleashedSetNotificationConfiguration(
			RMFApiBaseRequest<?> request, Context context) {

	}

	/**
	 * Empty body; initialization, stop and monitoring requests are not acted on.
	 */
	@Override
	public void unleashedCCDInitialization(RMFApiBaseRequest<?> request,
			Context context) {

	}

	@Override
	public void unleashedCCDStopRequest(RMFApiBaseRequest<?> request,
			Context context) {

	}

	@Override
	public void unleashedCCDProcessMonitor(RMFApiBaseRequest<?> request,
			Context context) {

	}

	/**
	 * Empty body; password recovery does nothing and gives no feedback on the request.
	 */
	@Override
	public void unleashedPasswordRecoverRequest(RMFApiBaseRequest<?> request,
			Context context) {

	}

	@Override
	public void unleashedGetAPVersionPreLogin(RMFApiBaseRequest<?> request,
			Context context) {

	}

	/**
	 * Empty body; zero-touch setup, status, listing and approval below all return at once.
	 */
	@Override
	public void unleashedConfigureMasterZeroTouch(RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void unleashedGETZeroTouchStatus(RMFApiBaseRequest<?> request,
			Context context) {

	}

	@Override
	public void unleashedGETZTAPList(RMFApiBaseRequest<?> request,
			Context context) {

	}

	@Override
	public void unleashedApproveZTAP(RMFApiBaseRequest<?> request,
			Context context) {

	}

	@Override
	public void unleashedGetMeshDetails(RMFApiBaseRequest<?> request,
			Context context) {

	}

	/**
	 * Empty body; system and access point log requests are ignored.
	 */
	@Override
	public void unleashedSystemLogs(RMFApiBaseRequest<?> request,
			Context context) {

	}

	@Override
	public void unleashedAPLogs(RMFApiBaseRequest<?> request, Context context) {
		
	}

	@Override
	public void unleashedGetVersionPreLogin(
			RMFApiBaseRequest<?> request, Context context) {
		
	}

	/**
	 * Empty body; the switch info, alias update and state approval requests are dropped.
	 */
	@Override
	public void unleashedGetSwitchInfo(RMFApiBaseRequest<?> request,
			Context context) {
		
	}

	@Override
	public void unleashedUpdateSwitchAlias(RMFApiBaseRequest<?> request,
			Context context) {
		
	}

	@Override
	public void unleashedApproveSwitchState(
			RMFApiBaseRequest<?> request, Context context) {
		
	}

	@Override
	public void unleashedWLANRegisterForFB(RMFApiBaseRequest<?> request,
			Context context) {
		
	}

	/**
	 * Empty body; the group detail request passed here is never sent.
	 */
	@Override
	public void unleashedGetGroupDetail(RMFApiBaseRequest<?> request,
			Context context) {
		
	}
}
