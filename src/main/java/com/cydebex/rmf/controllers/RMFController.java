/*
 * Declares the contract a controller implementation must fulfil: a long, flat list of operations,
 * each returning void and each taking an Android Context as its last argument. Except for
 * isSessionValid, every operation receives an RMFApiBaseRequest with a wildcard type argument.
 * That request, plus the extra arguments of one getEventList overload, is the only per-call input
 * the signatures carry, and no result comes back as a return value. No method has a default body,
 * so every implementing class must supply all of them, and adding a method here forces a change in
 * every implementer. The interface imposes no call order; any sequencing is left to
 * implementations and callers.
 */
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
   * RMFApiBaseRequest<?> accepts a request of any type argument, so the compiler cannot check that
   * the request passed in was built for this operation. Matching a request to its operation is the
   * caller's job, here and in every request-taking method below.
   */
  void login(RMFApiBaseRequest<?> request, Context context);

  void unleashedLogRequest(RMFApiBaseRequest<?> request, Context context);

  void logout(RMFApiBaseRequest<?> request, Context context);

  /**
   * Has exactly the same parameter list as logout, so overload resolution never chooses between
   * them. The two are told apart only by name, and an implementation must keep both as separate
   * methods.
   */
  void logoutRPC(RMFApiBaseRequest<?> request, Context context);

  /**
   * The only operation that takes no request; the caller passes a success callback typed to
   * Boolean and a separate error callback, both nested types of RMFAPIBaseResponse. Nothing is
   * returned, so code that needs the Boolean must act on it inside the callbacks rather than after
   * this call returns.
   */
  void isSessionValid(RMFAPIBaseResponse.SuccessCallback<Boolean> callback, RMFAPIBaseResponse.ErrorCallback error_callback, Context context);

  void isExist(RMFApiBaseRequest<?> request, Context context);

  void selfSignedData(RMFApiBaseRequest<?> request, Context context);

  void getTenantList(RMFApiBaseRequest<?> request, Context context);

  void getTenantBaseRequestUrl(RMFApiBaseRequest<?> request, Context context);

  void getTenantStatistics(RMFApiBaseRequest<?> request, Context context);

  void getSummaryStatisticsForTenant(RMFApiBaseRequest<?> request, Context context);

  /**
   * Shares its full parameter list with getSummaryStatisticsForTenant, so callers select between
   * the two purely by method name.
   */
  void getSummaryStatisticsWithResponse(RMFApiBaseRequest<?> request, Context context);

  void getGuestPassList(RMFApiBaseRequest<?> request, Context context);

  void createGuestPass(RMFApiBaseRequest<?> request, Context context);

  void deleteGuestPass(RMFApiBaseRequest<?> request, Context context);

  void addGuestPortalReferenceToVenue(RMFApiBaseRequest<?> request, Context context);

  void configureGuestAccessPortal(RMFApiBaseRequest<?> request, Context context);

  void setGuestBannerImage(RMFApiBaseRequest<?> request, Context context);

  /**
   * configureInvitation, configureInvitationPost and configureInvitationput take identical
   * parameters and differ only in name. An implementer cannot fold them into one method without
   * breaking callers that bind to each name.
   */
  void configureInvitation(RMFApiBaseRequest<?> request, Context context);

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

  /**
   * Same signature as disableWlanService above; the pair differs only by name, so a caller passing
   * the wrong one gets no compile-time warning.
   */
  void enableWlanService(RMFApiBaseRequest<?> request, Context context);

  void editWlanService(RMFApiBaseRequest<?> request, Context context);

  void editWlanPassphrase(RMFApiBaseRequest<?> request, Context context);

  void blockClient(RMFApiBaseRequest<?> request, Context context);

  /**
   * Mirrors blockClient with an identical signature; the request object is the only thing that can
   * carry which client is meant.
   */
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

  /**
   * This two-argument form and the four-argument overload below are separate abstract methods. An
   * implementer must define both, or the class stays abstract.
   */
  void getEventList(RMFApiBaseRequest<?> request, Context context);

  /**
   * This overload of getEventList adds a sort column and a String-to-String parameter map to the
   * plain variant above. Java picks between the two by argument count, so both must stay distinct
   * in arity or parameter types.
   */
  void getEventList(RMFApiBaseRequest<?> request, RMFEvent.RMFEventSortingParameter order_column, Map<String, String> parametersMap, Context context);

  void getAlarmList(RMFApiBaseRequest<?> request, Context context);

  void deleteAlarmList(RMFApiBaseRequest<?> request, Context context);

  /**
   * deleteAlarmList and deleteSingleAlarm share a signature, so nothing in the types tells one
   * alarm apart from many; that difference can only travel inside the request.
   */
  void deleteSingleAlarm(RMFApiBaseRequest<?> request, Context context);

  void getVenueTimezone(RMFApiBaseRequest<?> request, Context context);

  void getVenueList(RMFApiBaseRequest<?> request, Context context);

  void getAlarmApNameData(RMFApiBaseRequest<?> request, Context context);

  void addAdmin(RMFApiBaseRequest<?> request, Context context);

  void getUserRole(RMFApiBaseRequest<?> request, Context context);

  void getAPList(RMFApiBaseRequest<?> request, Context context);

  void perfGetMyRuckusData(RMFApiBaseRequest<?> request, Context context);

  void getAPDetail(RMFApiBaseRequest<?> request, Context context);

  void unleashedRequestgetOnlineClient(RMFApiBaseRequest<?> request, Context context);

  void unleashedRequestGetFavoriteOnlineOfflineClient(RMFApiBaseRequest<?> request, Context context);

  void unleashedRequestgetBlockedClient(RMFApiBaseRequest<?> request, Context context);

  void unleashedInterNetConnStatusRequest(RMFApiBaseRequest<?> request, Context context);

  void unleashedSystemInformationRequest(RMFApiBaseRequest<?> request, Context context);

  void unleashedFindUpdates(RMFApiBaseRequest<?> request, Context context);

  void unleashedDashboardDataRequest(RMFApiBaseRequest<?> request, Context context);

  void unleashedDashboardDatanewRequest(RMFApiBaseRequest<?> request, Context context);

  void unleashedSystemInfoRequest(RMFApiBaseRequest<?> request, Context context);

  void unleashedRequestCommandFirst(RMFApiBaseRequest<?> request, Context context);

  void unleashedRequestCommandSecond(RMFApiBaseRequest<?> request, Context context);

  void setupSchedularService(RMFApiBaseRequest<?> request, Context context);

  void getSchedulerData(RMFApiBaseRequest<?> request, Context context);

  void deleteSchedularServiceFromTenant(RMFApiBaseRequest<?> request, Context context);

  void deleteSchedularServiceFromNetwork(RMFApiBaseRequest<?> request, Context context);

  void removeGuestPortalServiceFromNetwork(RMFApiBaseRequest<?> request, Context context);

  void deleteSchedulerServiceFromNetworkProfile(RMFApiBaseRequest<?> request, Context context);

  void deleteGuestPortalServiceFromTenant(RMFApiBaseRequest<?> request, Context context);

  void createSmallCell(RMFApiBaseRequest<?> request, Context context);

  void updateRSC(RMFApiBaseRequest<?> request, Context context);

  void uploadRSCimage(RMFApiBaseRequest<?> request, Context context);

  void getImageRequestRPC(RMFApiBaseRequest<?> request, Context context);

  void deleteRSCAP(RMFApiBaseRequest<?> request, Context context);

  void createAP(RMFApiBaseRequest<?> request, Context context);

  void editAP(RMFApiBaseRequest<?> request, Context context);

  void deleteAP(RMFApiBaseRequest<?> request, Context context);

  void getFloorList(RMFApiBaseRequest<?> request, Context context);

  void updateAPImage(RMFApiBaseRequest<?> request, Context context);

  /**
   * Java method names are case-sensitive, so GetAPImage must be declared and called exactly as
   * spelled here; a lowercase variant would be a different, unrelated method.
   */
  void GetAPImage(RMFApiBaseRequest<?> request, Context context);

  void resetAP(RMFApiBaseRequest<?> request, Context context);

  /**
   * resetAP and rebootAP have the same shape, so a caller that swaps them still compiles.
   */
  void rebootAP(RMFApiBaseRequest<?> request, Context context);

  void setNetworkConnector(RMFApiBaseRequest<?> request, Context context);

  void podVersionNo(RMFApiBaseRequest<?> request, Context context);

  void updateAccessServiceProfileRef(RMFApiBaseRequest<?> request, Context context);

  void checkIfAccessServiceProfileRefExist(RMFApiBaseRequest<?> request, Context context);

  void createAccessServiceRef(RMFApiBaseRequest<?> request, Context context);

  void createGuestBannerImage(RMFApiBaseRequest<?> request, Context context);

  void getProfileRefsToVenue(RMFApiBaseRequest<?> request, Context context);

  void unleashedGetSwitchInfo(RMFApiBaseRequest<?> request, Context context);

  void unleashedRequestDashboard(RMFApiBaseRequest<?> request, Context context);

  void unleashedRequestMeshAp(RMFApiBaseRequest<?> request, Context context);

  void unleashedRequestUpdatedWlanCreate(RMFApiBaseRequest<?> request, Context context);

  void unleashedRequestSettingDashboard(RMFApiBaseRequest<?> request, Context context);

  void unleashedRequestGuestServiceTemplete(RMFApiBaseRequest<?> request, Context context);

  void unleashedRequestWlanSvcTemplete(RMFApiBaseRequest<?> request, Context context);

  void unleashedRequestUpdateGuestWlanService(RMFApiBaseRequest<?> request, Context context);

  void unleashedMeshEnableRequest(RMFApiBaseRequest<?> request, Context context);

  void unleashedGetAppVisibility(RMFApiBaseRequest<?> request, Context context);

  void unleashedSetNotificationConfiguration(RMFApiBaseRequest<?> request, Context context);

  void getAllNotificationRequest(RMFApiBaseRequest<?> request, Context context);

  void notificationServiceTypeRequest(RMFApiBaseRequest<?> request, Context context);

  void unleashedPasswordRecoverRequest(RMFApiBaseRequest<?> request, Context context);

  void unleashedDefaultConfiguration(RMFApiBaseRequest<?> request, Context context);

  void unleashedGetPubnubConfiguration(RMFApiBaseRequest<?> request, Context context);

  void unleashedSetPubnubConfiguration(RMFApiBaseRequest<?> request, Context context);

  void unleashedDisablePubnubConfiguration(RMFApiBaseRequest<?> request, Context context);

  void unleashedCCDInitialization(RMFApiBaseRequest<?> request, Context context);

  void unleahsedCCDlogs(RMFApiBaseRequest<?> request, Context context);

  /**
   * unleahsedCCDlogs and unleahsedCCDlogs2 are distinct abstract methods with identical
   * parameters. An implementing class must declare each with exactly these spellings to satisfy
   * the interface.
   */
  void unleahsedCCDlogs2(RMFApiBaseRequest<?> request, Context context);

  void unleashedWLANRegisterForFB(RMFApiBaseRequest<?> request, Context context);

  void unleashedCCDProcessMonitor(RMFApiBaseRequest<?> request, Context context);

  void unleashedExtraTest(RMFApiBaseRequest<?> request, Context context);

  void unleashedUsageOverview(RMFApiBaseRequest<?> request, Context context);

  void unleashedUpdateCCDRequest(RMFApiBaseRequest<?> request, Context context);

  void unleashedCCDStopRequest(RMFApiBaseRequest<?> request, Context context);

  void unleashedSystemLogs(RMFApiBaseRequest<?> request, Context context);

  void unleashedSysteInfoAPWizardRequest(RMFApiBaseRequest<?> request, Context context);

  void unleashedCreateStandardWlan(RMFApiBaseRequest<?> request, Context context);

  void unleashedUpdateSwitchAlias(RMFApiBaseRequest<?> request, Context context);

  void unleashedGetMeshDetails(RMFApiBaseRequest<?> request, Context context);

  void unleashedCancelUpgradeRequest(RMFApiBaseRequest<?> request, Context context);

  void unleashedGetLatestUnleashedVersionAvailableRequest(RMFApiBaseRequest<?> request, Context context);

  void unleashedGetUpgradeProgressRequest(RMFApiBaseRequest<?> request, Context context);

  /**
   * Sits beside the cancel, version and progress operations above with the same
   * request-and-context shape. The interface neither orders these calls nor links one call's
   * outcome to the next; any such dependency lives in the implementation.
   */
  void unleashedUpgradeCommandWithAutoRebootRequest(RMFApiBaseRequest<?> request, Context context);

  void unleashedAPDetailRequest(RMFApiBaseRequest<?> request, Context context);

  void unleashedAPLogs(RMFApiBaseRequest<?> request, Context context);

  void unleashedAPMaster(RMFApiBaseRequest<?> request, Context context);

  void unleashedAPMeshType(RMFApiBaseRequest<?> request, Context context);

  void unleashedApplyGradeRequest(RMFApiBaseRequest<?> request, Context context);

  void unleashedAPRebootRequest(RMFApiBaseRequest<?> request, Context context);

  void unleashedAPDeleteRequest(RMFApiBaseRequest<?> request, Context context);

  void unleashedAPBandsEnableStatusOfAPRequest(RMFApiBaseRequest<?> request, Context context);

  void unleashedAPRenameRequest(RMFApiBaseRequest<?> request, Context context);

  void unleashedWlanGetStandardTemplate(RMFApiBaseRequest<?> request, Context context);

  void unleashedGETZTAPList(RMFApiBaseRequest<?> request, Context context);

  void unleashedGetCurrentState( RMFApiBaseRequest<?> request , Context context);

  void unleashedMakeMaster(RMFApiBaseRequest<?> request, Context context);

  void unleashedConfigureApRadioEntireNW(RMFApiBaseRequest<?> request, Context context);

  /**
   * Paired with unleashedConfigureApRadioEntireNW by signature only. The interface gives no way to
   * read back what the configure call set except through whatever the request carries.
   */
  void unleashedGetAPRadioEntireNW(RMFApiBaseRequest<?> request, Context context);

  void unleashedConfigureMasterZeroTouch(RMFApiBaseRequest<?> request, Context context);

  void unleashedGETZeroTouchStatus(RMFApiBaseRequest<?> request, Context context);

  /**
   * Takes only a request and a Context like its neighbours, so which entry is acted on must be
   * encoded in the request built by the caller.
   */
  void unleashedApproveZTAP(RMFApiBaseRequest<?> request, Context context);

  void unleashedGetChannelRange(RMFApiBaseRequest<?> request, Context context);

  void unleashedCreateAPGroup(RMFApiBaseRequest<?> request, Context context);

  void unleashedApproveSwitchState(RMFApiBaseRequest<?> request, Context context);

  void unleashedGetAPGroupTemplate(RMFApiBaseRequest<?> request, Context context);

  void unleashedGetGroupDetail(RMFApiBaseRequest<?> request, Context context);

  void unleashedGetVersionPreLogin(RMFApiBaseRequest<?> request, Context context);

  /**
   * As with every method here, the signature says nothing about session state. Whether this may
   * run before or after login is decided by the implementation, not enforced by the interface.
   */
  void unleashedGetAPVersionPreLogin(RMFApiBaseRequest<?> request, Context context);

}
