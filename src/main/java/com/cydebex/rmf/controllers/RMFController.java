package com.cydebex.rmf.controllers;

import android.content.Context;

import com.cydebex.rmf.model.RMFEvent;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;

import java.util.Map;

/**
 * Entry points for the controller API calls; each one takes the prepared request
 * and the context it runs in.
 */
public interface RMFController {
  /**
   * Every method here is abstract and returns void, so each implementer must provide all of them,
   * and adding a method breaks every existing implementation. No call hands a result back to its
   * caller directly.
   */
  void login(RMFApiBaseRequest<?> request, Context context);

  void unleashedLogRequest(RMFApiBaseRequest<?> request, Context context);

  void logout(RMFApiBaseRequest<?> request, Context context);

  void logoutRPC(RMFApiBaseRequest<?> request, Context context);

  /**
   * This is the only entry point that takes no request. Since it returns void, the session check's
   * Boolean answer reaches the caller only through the success callback, and failures only through
   * error_callback. Both callbacks have to be supplied for the caller to learn the outcome.
   */
  void isSessionValid(RMFAPIBaseResponse.SuccessCallback<Boolean> callback, RMFAPIBaseResponse.ErrorCallback error_callback, Context context);

  void isExist(RMFApiBaseRequest<?> request, Context context);

  void selfSignedData(RMFApiBaseRequest<?> request, Context context);

  void getTenantList(RMFApiBaseRequest<?> request, Context context);

  void getTenantBaseRequestUrl(RMFApiBaseRequest<?> request, Context context);

  void getTenantStatistics(RMFApiBaseRequest<?> request, Context context);

  void getSummaryStatisticsForTenant(RMFApiBaseRequest<?> request, Context context);

  void getSummaryStatisticsWithResponse(RMFApiBaseRequest<?> request, Context context);

  void getGuestPassList(RMFApiBaseRequest<?> request, Context context);

  void createGuestPass(RMFApiBaseRequest<?> request, Context context);

  void deleteGuestPass(RMFApiBaseRequest<?> request, Context context);

  void addGuestPortalReferenceToVenue(RMFApiBaseRequest<?> request, Context context);

  void configureGuestAccessPortal(RMFApiBaseRequest<?> request, Context context);

  void setGuestBannerImage(RMFApiBaseRequest<?> request, Context context);

  void configureInvitation(RMFApiBaseRequest<?> request, Context context);

  /**
   * configureInvitation, configureInvitationPost and configureInvitationput are three separate
   * members. Callers bind to whichever exact name they use, so none of them can be dropped or
   * merged without updating every caller and implementer.
   */
  void configureInvitationPost(RMFApiBaseRequest<?> request, Context context);

  void configureInvitationput(RMFApiBaseRequest<?> request, Context context);

  void configureAPMesh(RMFApiBaseRequest<?> request, Context context);

  void createNetworkProfile(RMFApiBaseRequest<?> request, Context context);

  void createSocialLogin(RMFApiBaseRequest<?> request, Context context);

  void deleteSocialLogin(RMFApiBaseRequest<?> request, Context context);

  void socialSignInGetInfo(RMFApiBaseRequest<?> request, Context context);

  void updateWlanService(RMFApiBaseRequest<?> request, Context context);

  void deleteWlanService(RMFApiBaseRequest<?> request, Context context);

  void createWlanService(RMFApiBaseRequest<?> request, Context context);

  void getWlanServiceList(RMFApiBaseRequest<?> request, Context context);

  void getNetworkProfileList(RMFApiBaseRequest<?> request, Context context);

  void getNetworkProfileDetails(RMFApiBaseRequest<?> request, Context context);

  void deleteNetworkProfile(RMFApiBaseRequest<?> request, Context context);

  void getWlanVenuesCount(RMFApiBaseRequest<?> request, Context context);

  void getWlanServiceDetails(RMFApiBaseRequest<?> request, Context context);

  void getWlanSecurityDetails(RMFApiBaseRequest<?> request, Context context);

  void getEditCheckWlanDetails(RMFApiBaseRequest<?> request, Context context);

  void editWlanDisplayName(RMFApiBaseRequest<?> request, Context context);

  void editClientAlias(RMFApiBaseRequest<?> request, Context context);

  void disableWlanService(RMFApiBaseRequest<?> request, Context context);

  void enableWlanService(RMFApiBaseRequest<?> request, Context context);

  void editWlanService(RMFApiBaseRequest<?> request, Context context);

  void editWlanPassphrase(RMFApiBaseRequest<?> request, Context context);

  void blockClient(RMFApiBaseRequest<?> request, Context context);

  void unblockClient(RMFApiBaseRequest<?> request, Context context);

  void getBlockedUserList(RMFApiBaseRequest<?> request, Context context);

  void getClientList(RMFApiBaseRequest<?> request, Context context);

  void updateFavClientStatus(RMFApiBaseRequest<?> request, Context context);

  void getFavouriteClients(RMFApiBaseRequest<?> request, Context context);

  void getClientDetail(RMFApiBaseRequest<?> request, Context context);

  void getOUIVendor(RMFApiBaseRequest<?> request, Context context);

  void getAllClients(RMFApiBaseRequest<?> request, Context context);

  void getAccountInfo(RMFApiBaseRequest<?> request, Context context);

  void getEventDetail(RMFApiBaseRequest<?> request, Context context);

  void getEventList(RMFApiBaseRequest<?> request, Context context);

  /**
   * This overload of getEventList adds a sort column and a String-to-String parameter map to the
   * plain variant above. Java picks between the two by argument count, so both must stay distinct
   * in arity or parameter types. The last argument is a Context despite its name, not a listener.
   */
  void getEventList(RMFApiBaseRequest<?> request, RMFEvent.RMFEventSortingParameter order_column, Map<String, String> parametersMap, Context callback);

  /**
   * From here on the Context parameter is named callback, but its type is still Context and it
   * plays the same role as in the methods above. Passing a listener object here does not compile.
   */
  void getAlarmList(RMFApiBaseRequest<?> request, Context callback);

  void deleteAlarmList(RMFApiBaseRequest<?> request, Context callback);

  void deleteSingleAlarm(RMFApiBaseRequest<?> request, Context callback);

  void getVenueTimezone(RMFApiBaseRequest<?> request, Context callback);

  void getVenueList(RMFApiBaseRequest<?> request, Context callback);

  void getAlarmApNameData(RMFApiBaseRequest<?> request, Context callback);

  void addAdmin(RMFApiBaseRequest<?> request, Context callback);

  void getUserRole(RMFApiBaseRequest<?> request, Context callback);

  void getAPList(RMFApiBaseRequest<?> request, Context callback);

  void perfGetMyRuckusData(RMFApiBaseRequest<?> request, Context callback);

  void getAPDetail(RMFApiBaseRequest<?> request, Context callback);

  void unleashedRequestgetOnlineClient(RMFApiBaseRequest<?> request, Context callback);

  void unleashedRequestGetFavoriteOnlineOfflineClient(RMFApiBaseRequest<?> request, Context callback);

  void unleashedRequestgetBlockedClient(RMFApiBaseRequest<?> request, Context callback);

  void unleashedInterNetConnStatusRequest(RMFApiBaseRequest<?> request, Context callback);

  void unleashedSystemInformationRequest(RMFApiBaseRequest<?> request, Context callback);

  void unleashedFindUpdates(RMFApiBaseRequest<?> request, Context callback);

  void unleashedDashboardDataRequest(RMFApiBaseRequest<?> request, Context callback);

  void unleashedDashboardDatanewRequest(RMFApiBaseRequest<?> request, Context callback);

  void unleashedSystemInfoRequest(RMFApiBaseRequest<?> request, Context callback);

  /**
   * unleashedRequestCommandFirst and unleashedRequestCommandSecond are independent methods.
   * Nothing in this interface enforces calling them in order, so any required sequencing is up to
   * the caller.
   */
  void unleashedRequestCommandFirst(RMFApiBaseRequest<?> request, Context callback);

  void unleashedRequestCommandSecond(RMFApiBaseRequest<?> request, Context callback);

  void setupSchedularService(RMFApiBaseRequest<?> request, Context callback);

  void getSchedulerData(RMFApiBaseRequest<?> request, Context callback);

  void deleteSchedularServiceFromTenant(RMFApiBaseRequest<?> request, Context callback);

  void deleteSchedularServiceFromNetwork(RMFApiBaseRequest<?> request, Context callback);

  void removeGuestPortalServiceFromNetwork(RMFApiBaseRequest<?> request, Context callback);

  void deleteSchedulerServiceFromNetworkProfile(RMFApiBaseRequest<?> request, Context callback);

  void deleteGuestPortalServiceFromTenant(RMFApiBaseRequest<?> request, Context callback);

  void createSmallCell(RMFApiBaseRequest<?> request, Context callback);

  void updateRSC(RMFApiBaseRequest<?> request, Context callback);

  void uploadRSCimage(RMFApiBaseRequest<?> request, Context callback);

  void getImageRequestRPC(RMFApiBaseRequest<?> request, Context callback);

  void deleteRSCAP(RMFApiBaseRequest<?> request, Context callback);

  void createAP(RMFApiBaseRequest<?> request, Context callback);

  void editAP(RMFApiBaseRequest<?> request, Context callback);

  void deleteAP(RMFApiBaseRequest<?> request, Context callback);

  void getFloorList(RMFApiBaseRequest<?> request, Context callback);

  void updateAPImage(RMFApiBaseRequest<?> request, Context callback);

  /**
   * GetAPImage starts with a capital letter, unlike its neighbours. Callers must use that exact
   * spelling, because Java member names are case-sensitive.
   */
  void GetAPImage(RMFApiBaseRequest<?> request, Context callback);

  void resetAP(RMFApiBaseRequest<?> request, Context callback);

  void rebootAP(RMFApiBaseRequest<?> request, Context callback);

  void setNetworkConnector(RMFApiBaseRequest<?> request, Context callback);

  void podVersionNo(RMFApiBaseRequest<?> request, Context callback);

  void updateAccessServiceProfileRef(RMFApiBaseRequest<?> request, Context callback);

  void checkIfAccessServiceProfileRefExist(RMFApiBaseRequest<?> request, Context callback);

  void createAccessServiceRef(RMFApiBaseRequest<?> request, Context callback);

  void createGuestBannerImage(RMFApiBaseRequest<?> request, Context callback);

  void getProfileRefsToVenue(RMFApiBaseRequest<?> request, Context callback);

  void unleashedGetSwitchInfo(RMFApiBaseRequest<?> request, Context callback);

  void unleashedRequestDashboard(RMFApiBaseRequest<?> request, Context callback);

  void unleashedRequestMeshAp(RMFApiBaseRequest<?> request, Context callback);

  void unleashedRequestUpdatedWlanCreate(RMFApiBaseRequest<?> request, Context callback);

  void unleashedRequestSettingDashboard(RMFApiBaseRequest<?> request, Context callback);

  void unleashedRequestGuestServiceTemplete(RMFApiBaseRequest<?> request, Context callback);

  void unleashedRequestWlanSvcTemplete(RMFApiBaseRequest<?> request, Context callback);

  void unleashedRequestUpdateGuestWlanService(RMFApiBaseRequest<?> request, Context callback);

  void unleashedMeshEnableRequest(RMFApiBaseRequest<?> request, Context callback);

  void unleashedGetAppVisibility(RMFApiBaseRequest<?> request, Context callback);

  void unleashedSetNotificationConfiguration(RMFApiBaseRequest<?> request, Context callback);

  void getAllNotificationRequest(RMFApiBaseRequest<?> request, Context callback);

  void notificationServiceTypeRequest(RMFApiBaseRequest<?> request, Context callback);

  void unleashedPasswordRecoverRequest(RMFApiBaseRequest<?> request, Context callback);

  void unleashedDefaultConfiguration(RMFApiBaseRequest<?> request, Context callback);

  void unleashedGetPubnubConfiguration(RMFApiBaseRequest<?> request, Context callback);

  void unleashedSetPubnubConfiguration(RMFApiBaseRequest<?> request, Context callback);

  void unleashedDisablePubnubConfiguration(RMFApiBaseRequest<?> request, Context callback);

  void unleashedCCDInitialization(RMFApiBaseRequest<?> request, Context callback);

  /**
   * unleahsedCCDlogs and unleahsedCCDlogs2 are separate members with identical signatures. Each
   * one is bound by its exact spelling, so renaming either changes the interface for every
   * implementer and caller.
   */
  void unleahsedCCDlogs(RMFApiBaseRequest<?> request, Context callback);

  void unleahsedCCDlogs2(RMFApiBaseRequest<?> request, Context callback);

  void unleashedWLANRegisterForFB(RMFApiBaseRequest<?> request, Context callback);

  void unleashedCCDProcessMonitor(RMFApiBaseRequest<?> request, Context callback);

  void unleashedExtraTest(RMFApiBaseRequest<?> request, Context callback);

  void unleashedUsageOverview(RMFApiBaseRequest<?> request, Context callback);

  void unleashedUpdateCCDRequest(RMFApiBaseRequest<?> request, Context callback);

  void unleashedCCDStopRequest(RMFApiBaseRequest<?> request, Context callback);

  void unleashedSystemLogs(RMFApiBaseRequest<?> request, Context callback);

  void unleashedSysteInfoAPWizardRequest(RMFApiBaseRequest<?> request, Context callback);

  void unleashedCreateStandardWlan(RMFApiBaseRequest<?> request, Context callback);

  void unleashedUpdateSwitchAlias(RMFApiBaseRequest<?> request, Context callback);

  void unleashedGetMeshDetails(RMFApiBaseRequest<?> request, Context callback);

  void unleashedCancelUpgradeRequest(RMFApiBaseRequest<?> request, Context callback);

  void unleashedGetLatestUnleashedVersionAvailableRequest(RMFApiBaseRequest<?> request, Context callback);

  void unleashedGetUpgradeProgressRequest(RMFApiBaseRequest<?> request, Context callback);

  void unleashedUpgradeCommandWithAutoRebootRequest(RMFApiBaseRequest<?> request, Context callback);

  void unleashedAPDetailRequest(RMFApiBaseRequest<?> request, Context callback);

  void unleashedAPLogs(RMFApiBaseRequest<?> request, Context callback);

  void unleashedAPMaster(RMFApiBaseRequest<?> request, Context callback);

  void unleashedAPMeshType(RMFApiBaseRequest<?> request, Context callback);

  void unleashedApplyGradeRequest(RMFApiBaseRequest<?> request, Context callback);

  void unleashedAPRebootRequest(RMFApiBaseRequest<?> request, Context callback);

  void unleashedAPDeleteRequest(RMFApiBaseRequest<?> request, Context callback);

  void unleashedAPBandsEnableStatusOfAPRequest(RMFApiBaseRequest<?> request, Context callback);

  void unleashedAPRenameRequest(RMFApiBaseRequest<?> request, Context callback);

  void unleashedWlanGetStandardTemplate(RMFApiBaseRequest<?> request, Context callback);

  void unleashedGETZTAPList(RMFApiBaseRequest<?> request, Context callback);

  /**
   * Same shape as the other calls: a prepared request plus the Context it runs in. The extra
   * spaces in the parameter list have no effect.
   */
  void unleashedGetCurrentState( RMFApiBaseRequest<?> request , Context callback);

  void unleashedMakeMaster(RMFApiBaseRequest<?> request, Context callback);

  void unleashedConfigureApRadioEntireNW(RMFApiBaseRequest<?> request, Context callback);

  void unleashedGetAPRadioEntireNW(RMFApiBaseRequest<?> request, Context callback);

  void unleashedConfigureMasterZeroTouch(RMFApiBaseRequest<?> request, Context callback);

  void unleashedGETZeroTouchStatus(RMFApiBaseRequest<?> request, Context callback);

  void unleashedApproveZTAP(RMFApiBaseRequest<?> request, Context callback);

  void unleashedGetChannelRange(RMFApiBaseRequest<?> request, Context callback);

  void unleashedCreateAPGroup(RMFApiBaseRequest<?> request, Context callback);

  void unleashedApproveSwitchState(RMFApiBaseRequest<?> request, Context callback);

  void unleashedGetAPGroupTemplate(RMFApiBaseRequest<?> request, Context callback);

  void unleashedGetGroupDetail(RMFApiBaseRequest<?> request, Context callback);

  /**
   * unleashedGetVersionPreLogin and unleashedGetAPVersionPreLogin take the same
   * request-and-Context pair as every other call. Nothing in the signature distinguishes them from
   * calls made after login.
   */
  void unleashedGetVersionPreLogin(RMFApiBaseRequest<?> request, Context callback);

  void unleashedGetAPVersionPreLogin(RMFApiBaseRequest<?> request, Context callback);

}
