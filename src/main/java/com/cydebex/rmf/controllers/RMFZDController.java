/*
 * Supplies one shared controller object, created lazily by getInstance, that overrides the request
 * methods of RMFBaseController with empty bodies. Each override receives a request (or, for the
 * session check, a pair of callbacks) together with an Android Context and returns at once without
 * reading, storing or forwarding either. The only state is the static reference to the single
 * instance, so no method depends on another having run first and calls may come in any order.
 * Because nothing is dereferenced, every override accepts null arguments without throwing.
 */
package com.cydebex.rmf.controllers;

import android.content.Context;

import com.cydebex.rmf.model.RMFEvent;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;

import java.util.Map;

/**
 * Controller for ZoneDirector; every request is accepted and ignored.
 */
public class RMFZDController extends RMFBaseController {

	/**
	 * Holds the single instance. It stays null until the first getInstance call, and this class
	 * never reassigns it afterwards, so every later caller receives the same object.
	 */
	private static RMFZDController instance;

	/**
	 * Private so that code outside this class cannot construct a second controller, which leaves
	 * getInstance as the only way to obtain one. The body is empty because the class keeps no
	 * per-instance fields to initialise.
	 */
	private RMFZDController() {

	}

	/**
	 * Creates the controller on first use and returns the stored one afterwards. For example, two
	 * successive calls return references that compare equal with ==, because the null check fails
	 * on the second call and no new object is made.
	 */
	public static RMFZDController getInstance() {
		if (instance == null)
			instance = new RMFZDController();
		return instance;
	}

	/**
	 * Like every override below, this returns without touching the request or the context. Any
	 * callback carried inside the request is therefore not triggered by this method, and no
	 * network work starts here.
	 */
	@Override
	public void getAPList(RMFApiBaseRequest<?> rmfApNetworkRequest,
			Context context) {
	}

	@Override
	public void getAPDetail(RMFApiBaseRequest<?> apDetailRequest,
			Context context) {
	}

	/**
	 * No device command is issued and the request is simply dropped. The other device actions,
	 * such as deleteAP, editAP, updateAPImage and resetAP, behave the same way.
	 */
	@Override
	public void rebootAP(RMFApiBaseRequest<?> rebootRequest, Context context) {
	}

	/**
	 * Produces no client collection, not even an empty one: the method is void and the body passes
	 * nothing back through the request.
	 */
	@Override
	public void getAllClients(RMFApiBaseRequest<?> allClientsRequest,
			Context context) {
	}

	@Override
	public void getClientDetail(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void editClientAlias(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void updateFavClientStatus(RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void getFavouriteClients(RMFApiBaseRequest<?> request,
			Context context) {
	}

	/**
	 * A caller that waits for a tenant list to arrive through the request gets nothing from this
	 * controller, because the body never reaches the request.
	 */
	@Override
	public void getTenantList(RMFApiBaseRequest<?> listRequest, Context context) {
	}

	@Override
	public void getEventList(RMFApiBaseRequest<?> eventListRequest,
			Context context) {
	}

	@Override
	public void getSummaryStatisticsForTenant(
			RMFApiBaseRequest<?> summaryStatisticsRequest, Context context) {
	}

	@Override
	public void getSummaryStatisticsWithResponse(
			RMFApiBaseRequest<?> summaryStatisticsRequest, Context context) {
	}

	@Override
	public void getEventDetail(RMFApiBaseRequest<?> eventdetailRequest,
			Context context) {
	}

	@Override
	public void deleteAP(RMFApiBaseRequest<?> rmfApRequest, Context context) {
	}

	@Override
	public void editAP(RMFApiBaseRequest<?> rmfApRequest, Context context) {
	}

	/**
	 * Listing alarms yields no data, and the delete methods that follow remove nothing. A delete
	 * followed by another list call therefore shows no change through this controller.
	 */
	@Override
	public void getAlarmList(RMFApiBaseRequest<?> alarmListRequest,
			Context context) {
	}

	@Override
	public void deleteAlarmList(RMFApiBaseRequest<?> deleteAlarmListRequest,
			Context context) {
	}

	@Override
	public void deleteSingleAlarm(RMFApiBaseRequest<?> deleteAlarmRequest,
			Context context) {
	}

	@Override
	public void updateAPImage(RMFApiBaseRequest<?> rmfApRequest, Context context) {
	}

	@Override
	public void uploadRSCimage(RMFApiBaseRequest<?> rmfSmallCellRequest,
			Context context) {
	}

	/**
	 * Creating a WLAN service returns no identifier or result, because the method is void and
	 * calls nothing on the request. The same applies to createAP, createNetworkProfile and
	 * createGuestPass.
	 */
	@Override
	public void createWlanService(RMFApiBaseRequest<?> nwRequest, Context context) {
	}

	@Override
	public void getWlanServiceList(RMFApiBaseRequest<?> nwRequest,
			Context context) {
	}

	@Override
	public void getClientList(RMFApiBaseRequest<?> clientListRequest,
			Context context) {
	}

	@Override
	public void deleteWlanService(RMFApiBaseRequest<?> deleteRequest,
			Context context) {
	}

	/**
	 * This overload also ignores the sort parameter and the filter map, so any ordering or
	 * filtering passed in has no effect. A null or empty filter behaves exactly like a populated
	 * one.
	 */
	@Override
	public void getEventList(RMFApiBaseRequest<?> eventListRequest,
			RMFEvent.RMFEventSortingParameter sort, Map<String, String> filter,
			Context context) {
	}

	@Override
	public void getAccountInfo(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void editWlanService(RMFApiBaseRequest<?> nwRequest, Context context) {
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

	@Override
	public void createAP(RMFApiBaseRequest<?> rmfApRequest, Context context) {
	}

	@Override
	public void updateWlanService(RMFApiBaseRequest<?> nwRequest, Context context) {
	}

	@Override
	public void editWlanPassphrase(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void GetAPImage(RMFApiBaseRequest<?> rmfApRequest, Context context) {
	}

	@Override
	public void addAdmin(RMFApiBaseRequest<?> nwRequest, Context context) {
	}

	/**
	 * No session is opened here, since the class holds no session state. Login, logout and
	 * logoutRPC all leave the controller exactly as it was.
	 */
	@Override
	public void login(RMFApiBaseRequest<?> nwRequest, Context context) {
	}

	@Override
	public void logout(RMFApiBaseRequest<?> nwRequest, Context context) {
	}

	@Override
	public void notificationServiceTypeRequest(RMFApiBaseRequest<?> request,
			Context context) {
	}
	
	@Override
	public void getWlanServiceDetails(RMFApiBaseRequest<?> nwRequest,
			Context context) {
	}

	@Override
	public void getWlanSecurityDetails(RMFApiBaseRequest<?> nwRequest,
			Context context) {
	}
	@Override
	public void getAllNotificationRequest(RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void configureGuestAccessPortal(RMFApiBaseRequest<?> request,
			Context context) {
	}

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

	@Override
	public void setupSchedularService(RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void getVenueTimezone(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void createGuestBannerImage(RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void setNetworkConnector(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void isExist(RMFApiBaseRequest<?> rmfApRequest, Context context) {
	}

	/**
	 * Neither the success callback nor the error callback is invoked. A caller that continues only
	 * from one of them therefore receives no Boolean answer and no error from this controller.
	 */
	@Override
	public void isSessionValid(RMFAPIBaseResponse.SuccessCallback<Boolean> successCallback,
			RMFAPIBaseResponse.ErrorCallback errorCallback, Context context) {
	}

	@Override
	public void editWlanDisplayName(RMFApiBaseRequest<?> request,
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
	public void deleteSchedularServiceFromTenant(RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void deleteSchedularServiceFromNetwork(RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void getSchedulerData(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void createNetworkProfile(RMFApiBaseRequest<?> nwRequest,
			Context context) {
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
	public void getProfileRefsToVenue(RMFApiBaseRequest<?> nwRequest,
			Context context) {
	}

	@Override
	public void updateAccessServiceProfileRef(RMFApiBaseRequest<?> nwRequest,
			Context context) {
	}

	/**
	 * Floor and venue lookups return nothing, and the request objects passed in are left
	 * unmodified by these bodies.
	 */
	@Override
	public void getFloorList(RMFApiBaseRequest<?> request,Context context) {
	}
	@Override
	public void getVenueList(RMFApiBaseRequest<?> request,Context context) {
	}

	@Override
	public void setGuestBannerImage(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void createSmallCell(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void updateRSC(RMFApiBaseRequest<?> request, Context context) {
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

	@Override
	public void resetAP(RMFApiBaseRequest<?> resetRequest,
			Context context) {
	}

	/**
	 * No list of blocked clients is kept, so neither blockClient nor unblockClient changes
	 * anything that getBlockedUserList could later report.
	 */
	@Override
	public void unblockClient(RMFApiBaseRequest<?> nwRequest, Context context) {
	}

	@Override
	public void getBlockedUserList(RMFApiBaseRequest<?> nwRequest,
			Context context) {
	}

	@Override
	public void getEditCheckWlanDetails(RMFApiBaseRequest<?> nwRequest,
			Context context) {
	}

	@Override
	public void selfSignedData(RMFApiBaseRequest<?> rmfApiBaseRequest, Context context) {
	}

	@Override
	public void getAlarmApNameData(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void getWlanVenuesCount(RMFApiBaseRequest<?> nwRequest,Context context) {
	}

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
	 * Enabling and disabling are equally empty. Any order of calls, including repeated or
	 * duplicate enables, has the same outcome: no change.
	 */
	@Override
	public void enableWlanService(RMFApiBaseRequest<?> wlanServiceRequest,
			Context context) {
	}

	@Override
	public void disableWlanService(RMFApiBaseRequest<?> wlanServiceRequest,
			Context context) {
	}

	@Override
	public void configureInvitationPost(RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void getTenantBaseRequestUrl(RMFApiBaseRequest<?> nwRequest, Context context) {
	}

	@Override
	public void socialSignInGetInfo(RMFApiBaseRequest<?> nwRequest,
			Context context) {
	}

	@Override
	public void deleteSocialLogin(RMFApiBaseRequest<?> nwRequest, Context context) {
	}

	@Override
	public void createSocialLogin(RMFApiBaseRequest<?> nwRequest, Context context) {
	}
	
	@Override
	public void getImageRequestRPC(RMFApiBaseRequest<?> nwRequest, Context context) {
	}


	@Override
	public void deleteRSCAP(RMFApiBaseRequest<?> rmfRSCApRequest,
			Context context) {
	}

	@Override
	public void podVersionNo(RMFApiBaseRequest<?> rmfRSCApRequest,
			Context context) {
	}

	@Override
	public void deleteNetworkProfile(RMFApiBaseRequest<?> deleteNetworkProfileRequest,
			Context context) {
	}

	/**
	 * The unleashed-prefixed overrides from here to the end of the class are empty in the same way
	 * and share no stored state.
	 */
	@Override
	public void unleashedDefaultConfiguration(
			RMFApiBaseRequest<?> rmfUnleashedDefaultConfigurationRequest,
			Context context) {
	}

	@Override
	public void unleashedGetCurrentState(
			RMFApiBaseRequest<?> rmfUnleashedGetCurrentState, Context context) {
	}

	@Override
	public void unleashedMakeMaster(
			RMFApiBaseRequest<?> rmfUnleashedMakeMaster, Context context) {
	}

	/**
	 * Calling this before unleashedRequestCommandSecond prepares nothing for the second call,
	 * because neither body records anything.
	 */
	@Override
	public void unleashedRequestCommandFirst(
			RMFApiBaseRequest<?> rmfUnleashedRequestCommandFirst,
			Context context) {
	}

	@Override
	public void unleashedRequestGuestServiceTemplete(
			RMFApiBaseRequest<?> rmfUnleashedRequestGuestTemp, Context context) {
	}

	@Override
	public void unleashedRequestWlanSvcTemplete(
			RMFApiBaseRequest<?> rmfUnleashedWlanSvcTemp, Context context) {
	}

	@Override
	public void unleashedRequestUpdateGuestWlanService(
			RMFApiBaseRequest<?> rmfUnleashedUpdateGuestWlanService,
			Context context) {
	}

	@Override
	public void unleashedRequestUpdatedWlanCreate(
			RMFApiBaseRequest<?> rmfUnleashedUpdatedWlanCreate, Context context) {
	}

	@Override
	public void unleashedRequestCommandSecond(
			RMFApiBaseRequest<?> rmfUnleashedRequestCommandSecond,
			Context context) {
	}

	@Override
	public void unleashedAPDetailRequest(
			RMFApiBaseRequest<?> apDetailRequest,
			Context context) {
	}

	@Override
	public void unleashedRequestDashboard(
			RMFApiBaseRequest<?> rmfUnleashedRequestDashboardData,
			Context context) {
	}

	@Override
	public void unleashedRequestSettingDashboard(
			RMFApiBaseRequest<?> rmfUnleashedREquestSettingDashboardData,
			Context context) {
	}

	@Override
	public void unleashedRequestMeshAp(
			RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void unleashedRequestgetBlockedClient(
			RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void unleashedRequestgetOnlineClient(
			RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void unleashedRequestGetFavoriteOnlineOfflineClient(
			RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void unleashedAPDeleteRequest(
			RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void unleashedAPRebootRequest(
			RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void unleashedUsageOverview(
			RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void unleashedAPMaster(
			RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void unleahsedCCDlogs(
			RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void unleashedGetAPGroupTemplate(
			RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void unleashedGetChannelRange(
			RMFApiBaseRequest<?> request,
			Context context) {
	}
	@Override
	public void unleashedCreateAPGroup(
			RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void unleahsedCCDlogs2(
			RMFApiBaseRequest<?> request,
			Context context) {
	}
	@Override
	public void unleashedAPMeshType(
			RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void configureAPMesh(
			RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void blockClient(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void getOUIVendor(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void unleashedSystemInfoRequest(RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void unleashedSysteInfoAPWizardRequest(RMFApiBaseRequest<?> request,
			Context context) {
	}
	@Override
	public void unleashedMeshEnableRequest(RMFApiBaseRequest<?> request,
			Context context) {
	}

	@Override
	public void unleashedLogRequest(RMFApiBaseRequest<?> request,
			Context context) {
	}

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
			Context context){
	}

	@Override
	public void unleashedGetAPRadioEntireNW(RMFApiBaseRequest<?> request,
			Context context){
	}

	@Override
	public void unleashedConfigureApRadioEntireNW(RMFApiBaseRequest<?> request,
			Context context){
	}

	@Override
	public void unleashedAPBandsEnableStatusOfAPRequest(RMFApiBaseRequest<?> request,
			Context context){
	}

	@Override
	public void unleashedGetLatestUnleashedVersionAvailableRequest(RMFApiBaseRequest<?> request,
			Context context){
	}

	/**
	 * Starting, cancelling, polling or applying an upgrade has no effect here. The progress
	 * request passes no value back, so no progress figure ever comes from this controller.
	 */
	@Override
	public void unleashedUpgradeCommandWithAutoRebootRequest(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void unleashedCancelUpgradeRequest(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void unleashedGetUpgradeProgressRequest(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void unleashedApplyGradeRequest(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void unleashedFindUpdates(RMFApiBaseRequest<?> request, Context context) {
	}
	/**
	 * Getting, setting and disabling this configuration share no stored value. A set followed by a
	 * get leaves the getter with nothing to read, because the setter keeps nothing.
	 */
	@Override
	public void unleashedGetPubnubConfiguration(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void unleashedSetPubnubConfiguration(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void unleashedDisablePubnubConfiguration(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void unleashedSetNotificationConfiguration(RMFApiBaseRequest<?> request, Context context) {
	}

	/**
	 * Initialisation is not a precondition for the stop or monitor calls that follow, since none
	 * of the three keeps state. Calling them in any order is harmless here.
	 */
	@Override
	public void unleashedCCDInitialization(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void unleashedCCDStopRequest(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void unleashedCCDProcessMonitor(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void unleashedPasswordRecoverRequest(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void unleashedGetAPVersionPreLogin(RMFApiBaseRequest<?> request, Context context) {
	}

	/**
	 * Configuring zero touch stores nothing. The following status, AP list and approve calls
	 * therefore see no configuration and behave the same whether or not this ran first.
	 */
	@Override
	public void unleashedConfigureMasterZeroTouch(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void unleashedGETZeroTouchStatus(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void unleashedGETZTAPList(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void unleashedApproveZTAP(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void unleashedGetMeshDetails(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void unleashedSystemLogs(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void unleashedAPLogs(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void unleashedExtraTest(RMFApiBaseRequest<?> request, Context context) {
	}

	/**
	 * This dashboard request and its counterpart unleashedDashboardDatanewRequest are both empty,
	 * so choosing one over the other makes no difference with this controller.
	 */
	@Override
	public void unleashedDashboardDataRequest(RMFApiBaseRequest<?> request, Context context) {		
	}

	@Override
	public void unleashedSystemInformationRequest(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void unleashedWlanGetStandardTemplate(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void unleashedCreateStandardWlan(RMFApiBaseRequest<?> request, Context context) {
	}
	@Override
	public void unleashedUpdateCCDRequest(RMFApiBaseRequest<?> request, Context context) {
	}
	@Override
	public void unleashedGetVersionPreLogin(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void perfGetMyRuckusData(RMFApiBaseRequest<?> rmfapAppMyRuckusRequest, Context context) {
	}

	@Override
	public void unleashedDashboardDatanewRequest(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void unleashedGetGroupDetail(RMFApiBaseRequest<?> request, Context context) {
	}

	@Override
	public void unleashedWLANRegisterForFB(RMFApiBaseRequest<?> request, Context context) {
	}

	/**
	 * The switch methods at the end follow the same rule. There is no stored switch data, so alias
	 * updates and approvals change nothing that a later info request could return.
	 */
	@Override
	public void unleashedGetSwitchInfo(RMFApiBaseRequest<?> rmfUnleashedGetSwitchInfo, Context context) {
	}

	@Override
	public void unleashedUpdateSwitchAlias(RMFApiBaseRequest<?> rmfUnleashedUpdateSwitchAlias, Context context) {
	}

	@Override
	public void unleashedApproveSwitchState(RMFApiBaseRequest<?> rmfUnleashedApproveSwitchState, Context context) {
	}
}
