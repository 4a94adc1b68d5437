/*
 * Supplies one shared controller object that accepts the same request calls as RMFBaseController
 * and answers every one of them by returning immediately. Callers reach it through getInstance,
 * which builds the object on first use and hands back that same object afterwards. Every
 * overridden method has an empty body and ignores its request, callbacks and Context alike.
 * Nothing is sent, stored or reported back, so calls need no order and their sequence has no
 * effect on any later call.
 */
package com.cydebex.rmf.controllers;

import android.content.Context;

import com.cydebex.rmf.model.RMFEvent;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;

import java.util.Map;

/**
 * Extends RMFBaseController and replaces its request methods with bodies that do nothing. Any
 * member the base class declares but this class does not override keeps the base class behaviour
 * when reached through this object.
 */
public class RMFSCGController extends RMFBaseController {
    /**
     * The single controller shared by every caller. It stays null until the first getInstance
     * call, and no code in this class ever resets it or replaces it afterwards.
     */
    private static RMFSCGController instance = null;

    /**
     * Private, so code outside the class can only obtain the object through getInstance. It
     * performs no setup of its own beyond the implicit base class constructor call.
     */
    private RMFSCGController() {

    }

    /**
     * Creates the controller lazily. On the first call instance is null, so a new object is built
     * and stored. Every later call finds it non-null and returns that same reference, so all
     * callers share one object.
     */
    public static RMFSCGController getInstance() {
        if (instance == null) {
            instance = new RMFSCGController();
        }
        return instance;
    }

    /**
     * Reads nothing from the reset request and stores neither argument. The Context is therefore
     * not kept past the call, and passing an Activity here keeps no reference to it alive.
     */
    @Override
    public void resetAP(RMFApiBaseRequest<?> resetRequest, Context context) {

    }

    /**
     * Notification settings passed here are dropped. The method returns normally without throwing,
     * so nothing tells the caller that the configuration was not applied.
     */
    @Override
    public void unleashedSetNotificationConfiguration(RMFApiBaseRequest<?> request, Context context) {

    }

    /**
     * The CCD initialization, stop, monitor and update methods share no state in this class.
     * Stopping or monitoring before initializing is accepted and returns at once, just like the
     * intended order.
     */
    @Override
    public void unleashedCCDInitialization(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void unleashedCCDStopRequest(RMFApiBaseRequest<?> request, Context context) {

    }

    /**
     * Passing null for the request or the Context causes no NullPointerException here or in any
     * other method of this class, because no body dereferences its parameters.
     */
    @Override
    public void unleashedCCDProcessMonitor(RMFApiBaseRequest<?> request, Context context) {

    }
    @Override
    public void unleashedPasswordRecoverRequest(RMFApiBaseRequest<?> request, Context context) {

    }
    @Override
    public void editClientAlias(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void updateFavClientStatus(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void getFavouriteClients(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void unleashedGetAPVersionPreLogin(RMFApiBaseRequest<?> request, Context context) {

    }

    /**
     * The zero-touch calls are configure master, get status, get AP list and approve. Here they
     * are independent no-ops, so approving before any list has been fetched raises no error and
     * changes nothing.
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
    public void unleashedGetMeshDetails(RMFApiBaseRequest<?> request, Context context){

    }

    @Override
    public void unleashedSystemLogs(RMFApiBaseRequest<?> request, Context context){

    }

    @Override
    public void unleashedAPLogs(RMFApiBaseRequest<?> request, Context context){

    }

    @Override
    public void unleashedExtraTest(RMFApiBaseRequest<?> request, Context context){

    }

    /**
     * This method and unleashedDashboardDatanewRequest both ignore their request. Moving a caller
     * from one to the other changes nothing while this controller is the one in use.
     */
    @Override
    public void unleashedDashboardDataRequest(RMFApiBaseRequest<?> request, Context context){

    }

    @Override
    public void unleashedSystemInformationRequest(RMFApiBaseRequest<?> request, Context context){

    }

    @Override
    public void unleashedWlanGetStandardTemplate(RMFApiBaseRequest<?> request, Context context){

    }

    @Override
    public void unleashedCreateStandardWlan(RMFApiBaseRequest<?> request, Context context){

    }

    @Override
    public void unleashedUpdateCCDRequest(RMFApiBaseRequest<?> request, Context context){

    }

    @Override
    public void unleashedGetVersionPreLogin(RMFApiBaseRequest<?> request, Context context){

    }

    @Override
    public void perfGetMyRuckusData(RMFApiBaseRequest<?> rmfapAppMyRuckusRequest, Context context) {

    }

    @Override
    public void unleashedDashboardDatanewRequest(RMFApiBaseRequest<?> request, Context context){

    }

    @Override
    public void unleashedGetGroupDetail(RMFApiBaseRequest<?> request, Context context){

    }

    @Override
    public void unleashedWLANRegisterForFB(RMFApiBaseRequest<?> request, Context context){

    }

    @Override
    public void unleashedGetSwitchInfo(RMFApiBaseRequest<?> request, Context context){

    }

    @Override
    public void unleashedUpdateSwitchAlias(RMFApiBaseRequest<?> request, Context context){

    }

    @Override
    public void unleashedApproveSwitchState(RMFApiBaseRequest<?> request, Context context){

    }

    /**
     * Login here creates no session and stores no credentials. Every other method also ignores its
     * arguments, so later calls behave the same whether or not login ran first.
     */
    @Override
    public void login(RMFApiBaseRequest<?> nwRequest, Context context) {

    }

    /**
     * No session data is held here to clear. Calling logout or logoutRPC once, several times, or
     * without a prior login has the same effect each time: none.
     */
    @Override
    public void logout(RMFApiBaseRequest<?> nwRequest, Context context) {

    }

    @Override
    public void getAPDetail(RMFApiBaseRequest<?> apDetailRequest, Context context) {

    }

    @Override
    public void getAPList(RMFApiBaseRequest<?> rmfApNetworkRequest, Context context) {

    }

    @Override
    public void getWlanServiceDetails(RMFApiBaseRequest<?> nwRequest, Context context) {

    }

    /**
     * createAP, editAP and deleteAP keep no record of access points. Deleting one that was never
     * created, or editing one after deletion, is accepted without error.
     */
    @Override
    public void createAP(RMFApiBaseRequest<?> rmfApRequest, Context context) {

    }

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

    @Override
    public void createWlanService(RMFApiBaseRequest<?> nwRequest, Context context) {

    }

    /**
     * getAllClients and getClientList both leave their request unread. Neither one produces a
     * list, so the caller receives no entries and no empty result either.
     */
    @Override
    public void getAllClients(RMFApiBaseRequest<?> allClientsRequest, Context context) {

    }

    @Override
    public void editWlanService(RMFApiBaseRequest<?> nwRequest, Context context) {

    }

    @Override
    public void getClientDetail(RMFApiBaseRequest<?> request, Context context) {

    }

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

    @Override
    public void createSmallCell(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void updateRSC(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void getFloorList(RMFApiBaseRequest<?> request, Context context) {

    }

    /**
     * Takes only the request. The overload below also accepts sorting and filter arguments, and
     * both versions return without doing anything.
     */
    @Override
    public void getEventList(RMFApiBaseRequest<?> eventListRequest, Context context) {

    }

    @Override
    public void getSummaryStatisticsForTenant(RMFApiBaseRequest<?> summaryStatisticsRequest, Context context) {

    }

    @Override
    public void getEventDetail(RMFApiBaseRequest<?> eventdetailRequest, Context context) {

    }

    @Override
    public void getAlarmList(RMFApiBaseRequest<?> alarmListRequest, Context context) {

    }

    /**
     * Deleting the whole alarm list and deleting a single alarm touch no stored alarms here.
     * Calling them twice for the same alarm behaves exactly like calling them once.
     */
    @Override
    public void deleteAlarmList(RMFApiBaseRequest<?> deleteAlarmListRequest, Context context) {

    }

    @Override
    public void deleteSingleAlarm(RMFApiBaseRequest<?> deleteAlarmRequest, Context context) {

    }

    @Override
    public void uploadRSCimage(RMFApiBaseRequest<?> rmfSmallCellRequest, Context context) {

    }

    @Override
    public void deleteWlanService(RMFApiBaseRequest<?> deleteRequest, Context context) {

    }

    /**
     * The sort parameter and the filter map are ignored along with the request. Passing null, an
     * empty map or any sorting choice gives the same result.
     */
    @Override
    public void getEventList(RMFApiBaseRequest<?> eventListRequest, RMFEvent.RMFEventSortingParameter sort,
                             Map<String, String> filter, Context context) {

    }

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
    public void getWlanSecurityDetails(RMFApiBaseRequest<?> nwRequest, Context context) {

    }

    @Override
    public void configureGuestAccessPortal(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void configureInvitation(RMFApiBaseRequest<?> request, Context context) {


    }

    @Override
    public void updateWlanService(RMFApiBaseRequest<?> nwRequest, Context context) {

    }

    @Override
    public void configureInvitationput(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void addGuestPortalReferenceToVenue(RMFApiBaseRequest<?> request, Context context) {

    }

    /**
     * Neither successCallback nor errorCallback is invoked, so a caller waiting for a Boolean
     * answer gets neither true nor false from this method. Null callbacks are accepted because
     * they are never dereferenced.
     */
    @Override
    public void isSessionValid(RMFAPIBaseResponse.SuccessCallback<Boolean> successCallback, RMFAPIBaseResponse.ErrorCallback errorCallback, Context context) {

    }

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
     * Computes and delivers no answer, so the target named in the request is neither confirmed nor
     * denied by this call.
     */
    @Override
    public void isExist(RMFApiBaseRequest<?> rmfApRequest, Context context) {

    }

    @Override
    public void deleteSchedularServiceFromNetwork(RMFApiBaseRequest<?> request, Context context) {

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
    public void createGuestBannerImage(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void setGuestBannerImage(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void createNetworkProfile(RMFApiBaseRequest<?> nwRequest, Context context) {

    }

    @Override
    public void checkIfAccessServiceProfileRefExist(RMFApiBaseRequest<?> rmfAccessServiceProfileRequest, Context context) {

    }

    @Override
    public void createAccessServiceRef(RMFApiBaseRequest<?> nwRequest, Context context) {

    }

    @Override
    public void getProfileRefsToVenue(RMFApiBaseRequest<?> nwRequest, Context context) {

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

    @Override
    public void deleteSchedulerServiceFromNetworkProfile(RMFApiBaseRequest<?> nwRequest, Context context) {

    }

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
     * createGuestPass, getGuestPassList and deleteGuestPass share nothing. A pass created here
     * does not appear in a later list and need not exist to be deleted.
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
     * Enable and disable keep no flag. Enabling twice, or disabling a service that was never
     * enabled, returns the same way as any other call.
     */
    @Override
    public void enableWlanService(RMFApiBaseRequest<?> wlanServiceRequest, Context context) {

    }

    @Override
    public void disableWlanService(RMFApiBaseRequest<?> wlanServiceRequest, Context context) {

    }

    @Override
    public void getTenantBaseRequestUrl(RMFApiBaseRequest<?> nwRequest, Context context) {

    }

    @Override
    public void addAdmin(RMFApiBaseRequest<?> nwRequest, Context context) {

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
    public void configureInvitationPost(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void getImageRequestRPC(RMFApiBaseRequest<?> nwRequest, Context context) {

    }

    @Override
    public void deleteRSCAP(RMFApiBaseRequest<?> rmfRSCApRequest, Context context) {

    }

    @Override
    public void podVersionNo(RMFApiBaseRequest<?> rmfRSCApRequest, Context context) {

    }

    /**
     * Deleting a network profile here has no effect on what getNetworkProfileList or
     * getNetworkProfileDetails report, since none of these methods touches stored data.
     */
    @Override
    public void deleteNetworkProfile(RMFApiBaseRequest<?> deleteNetworkProfileRequest, Context context) {

    }

    @Override
    public void unleashedDefaultConfiguration(RMFApiBaseRequest<?> rmfUnleashedDefaultConfigurationRequest, Context context) {

    }

    @Override
    public void unleashedGetCurrentState(RMFApiBaseRequest<?> rmfUnleashedGetCurrentState, Context context) {

    }

    @Override
    public void unleashedMakeMaster(RMFApiBaseRequest<?> rmfUnleashedMakeMaster, Context context) {

    }

    /**
     * unleashedRequestCommandFirst and unleashedRequestCommandSecond share no state in this class.
     * Calling the second without the first, or in reverse order, is accepted silently.
     */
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
    public void unleashedRequestUpdateGuestWlanService(RMFApiBaseRequest<?> rmfUnleashedUpdateGuestWlanService, Context context) {

    }

    @Override
    public void unleashedRequestUpdatedWlanCreate(RMFApiBaseRequest<?> rmfUnleashedUpdatedWlanCreate, Context context) {

    }

    @Override
    public void unleashedRequestCommandSecond(RMFApiBaseRequest<?> rmfUnleashedRequestCommandSecond, Context context) {

    }

    @Override
    public void unleashedAPDetailRequest(RMFApiBaseRequest<?> apDetailRequest, Context context) {

    }

    @Override
    public void unleashedRequestDashboard(RMFApiBaseRequest<?> rmfUnleashedRequestDashboardData, Context context) {

    }
    @Override
    public void unleashedRequestSettingDashboard(RMFApiBaseRequest<?> rmfUnleashedREquestSettingDashboardData, Context context) {

    }

    @Override
    public void unleashedRequestMeshAp(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void unleashedRequestgetBlockedClient(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void unleashedRequestgetOnlineClient(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void unleashedRequestGetFavoriteOnlineOfflineClient(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void unleashedAPDeleteRequest(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void unleashedAPRebootRequest(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void unleashedUsageOverview(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void unleashedAPMaster(RMFApiBaseRequest<?> request, Context context) {
    }

    /**
     * unleahsedCCDlogs and unleahsedCCDlogs2 both leave their request untouched, so either can be
     * called on its own and neither fetches any log text.
     */
    @Override
    public void unleahsedCCDlogs(RMFApiBaseRequest<?> request, Context context) {
    }

    @Override
    public void unleashedGetAPGroupTemplate(RMFApiBaseRequest<?> request, Context context) {
    }

    @Override
    public void unleashedGetChannelRange(RMFApiBaseRequest<?> request, Context context) {
    }

    @Override
    public void unleashedCreateAPGroup(RMFApiBaseRequest<?> request, Context context) {
    }

    @Override
    public void unleahsedCCDlogs2(RMFApiBaseRequest<?> request, Context context) {
    }

    @Override
    public void unleashedAPMeshType(RMFApiBaseRequest<?> request, Context context) {
    }

    @Override
    public void configureAPMesh(RMFApiBaseRequest<?> request, Context context) {
    }

    @Override
    public void blockClient(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void getOUIVendor(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void unleashedSystemInfoRequest(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void unleashedSysteInfoAPWizardRequest(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void unleashedMeshEnableRequest(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void unleashedLogRequest(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void unleashedInterNetConnStatusRequest(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void unleashedAPRenameRequest(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void unleashedGetAPRadioEntireNW(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void unleashedConfigureApRadioEntireNW(RMFApiBaseRequest<?> request, Context context) {

    }

    @Override
    public void unleashedAPBandsEnableStatusOfAPRequest(RMFApiBaseRequest<?> request, Context context) {

    }

    /**
     * The upgrade calls are find version, start with auto reboot, cancel, progress and apply. They
     * share no progress state here, so querying progress or cancelling with no upgrade started
     * just returns.
     */
    @Override
    public void unleashedGetLatestUnleashedVersionAvailableRequest(RMFApiBaseRequest<?> request, Context context) {

    }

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
    public void unleashedFindUpdates(RMFApiBaseRequest <?> request, Context context) {

    }

    /**
     * The get, set and disable configuration calls store nothing. A set followed by a get yields
     * no stored value, and disabling before any set is accepted.
     */
    @Override
    public void unleashedGetPubnubConfiguration(RMFApiBaseRequest <?> request, Context context) {

    }

    @Override
    public void unleashedSetPubnubConfiguration(RMFApiBaseRequest <?> request, Context context) {

    }

    @Override
    public void unleashedDisablePubnubConfiguration(RMFApiBaseRequest <?> request, Context context) {

    }

    /**
     * Like every other override, it reads neither argument. The request object therefore comes
     * back to the caller unchanged, and the caller can reuse it or discard it.
     */
    @Override
    public void unleashedGetAppVisibility(RMFApiBaseRequest <?> request, Context context) {
        
    }

}
