package com.cydebex.rmf.controllers;

import android.content.Context;
import android.os.Handler;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.unleashed.RMFCCDLogsRequest;
import com.cydebex.rmf.request.unleashed.RMFCCDLogsRequest2;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPDeleteRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPDetailRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPLogsRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPMasterRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPMeshTypeRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPRebootRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPVersionPreLoginRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedCCDInitializationRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedCCDProgressMonitorRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedCCDStopRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedChannelRangeRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedConfigureRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDashboardRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetApGroupTemplateRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetFavoriteOnlineOfflineClientRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetMeshDetailsRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetOnlineClientRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetVersionPreLoginRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedMeshApListSpeedTestRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedOUIVendorRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedPasswordRecoverRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedRequestGetBlockedClient;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSettingDashboardRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSystemLogRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedUpdateCCDRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanCreateUpdatedRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedZeroTouchApproveZTMeshRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedZeroTouchConfigureRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedZeroTouchGetStatusRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedZeroTouchZTAPListRequest;

/**
 * Unleashed request handlers: each checks the request's type and passes it to the
 * network engine. Requests this controller does not serve have empty overrides.
 */
public class RMFKUMOController extends RMFBaseController {

    /**
     * Passed unchanged to RMFRequestManager.getNetworkEngine by every handler that forwards a
     * request, so every request in this class goes to the engine chosen for this one handler
     * value.
     */
    private Handler mHandler;

    /**
     * Callback with no arguments and no result, used only to signal that something finished.
     */
    public interface OnCallComplete {
        public void onComplete();
    }



    // ------------------Update Edits Unleashed Start------------------------



    @Override
    public void unleashedRequestUpdatedWlanCreate(RMFApiBaseRequest<?> rmfUnleashedUpdatedWlanCreate, Context mContext) {

        // The null test is kept apart from the type test only to choose the log line. instanceof
        // is already false for null, so without this branch a null request would go to
        // wrongRequestType instead of logging that no request is available.
        if (rmfUnleashedUpdatedWlanCreate != null){
            // Only this exact request family is forwarded. Anything else goes to wrongRequestType
            // and is never sent.
            if (rmfUnleashedUpdatedWlanCreate instanceof RMFUnleashedWlanCreateUpdatedRequest)

                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedUpdatedWlanCreate);
            else
                wrongRequestType(rmfUnleashedUpdatedWlanCreate);
        }
        else{
            // Null requests are logged and dropped, and the engine is not asked for.
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    /**
     * This request kind is not served here. The call returns at once with no network call and no
     * log, whether the request is null or not.
     */
    @Override
    public void unleashedSystemInfoRequest(RMFApiBaseRequest<?> rmfUnleashedSystemInfoRequest, Context mContext) {

    }

    @Override
    public void unleashedSysteInfoAPWizardRequest(RMFApiBaseRequest<?> rmfUnleashedSystemInfoRequest, Context mContext) {

    }

    @Override
    public void unleashedDashboardDataRequest(RMFApiBaseRequest<?> rmfUnleashedDashboardData, Context mContext) {

    }

    @Override
    public void unleashedSystemInformationRequest(RMFApiBaseRequest<?> rmfUnleashedSystemInformationData, Context mContext) {

    }

    @Override
    public void blockClient(RMFApiBaseRequest<?> rmfUnleashedBlockClient, Context mContext) {

    }

    @Override
    public void unleashedWlanGetStandardTemplate(RMFApiBaseRequest<?> rmfUnleashedWlanStandardTemplate, Context mContext) {

    }

    @Override
    public void unleashedRequestDashboard(RMFApiBaseRequest<?> rmfUnleashedRequestDashboardData, Context mContext) {

        // Unlike the settings dashboard handler below, this one has no else branch for the type
        // check. A non-null request of another type is dropped with no log, and only null is
        // logged.
        if (rmfUnleashedRequestDashboardData != null){
            if (rmfUnleashedRequestDashboardData instanceof RMFUnleashedDashboardRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedRequestDashboardData);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }

    }

    @Override
    public void unleashedRequestSettingDashboard(RMFApiBaseRequest<?> rmfUnleashedREquestSettingDashboardData, Context mContext) {

        // Full pattern: forward on a matching type, report a wrong type, and log a null request.
        if (rmfUnleashedREquestSettingDashboardData != null){
            if (rmfUnleashedREquestSettingDashboardData instanceof RMFUnleashedSettingDashboardRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedREquestSettingDashboardData);
            else
                wrongRequestType(rmfUnleashedREquestSettingDashboardData);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedUsageOverview(RMFApiBaseRequest<?> rmfUnleashedusageoverview, Context mContext) {

    }

    @Override
    public void unleashedUpdateCCDRequest(RMFApiBaseRequest<?> rmfUnleashedUpdateCCDRequest, Context mContext) {

        // Same three outcomes as the settings dashboard handler. Only RMFUnleashedUpdateCCDRequest
        // instances reach the engine.
        if (rmfUnleashedUpdateCCDRequest != null){
            if (rmfUnleashedUpdateCCDRequest instanceof RMFUnleashedUpdateCCDRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedUpdateCCDRequest);
            else
                wrongRequestType(rmfUnleashedUpdateCCDRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedGetVersionPreLogin(RMFApiBaseRequest<?> rmfUnleashedGetVersionPreLoginRequest, Context mContext) {

        if (rmfUnleashedGetVersionPreLoginRequest != null){
            if (rmfUnleashedGetVersionPreLoginRequest instanceof RMFUnleashedGetVersionPreLoginRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedGetVersionPreLoginRequest);
            else
                wrongRequestType(rmfUnleashedGetVersionPreLoginRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedAPMaster(RMFApiBaseRequest<?> rmfUnleashedApMaster, Context mContext) {

        // There is no else branch for null here. A null request is ignored silently, and only a
        // wrong type is reported.
        if (rmfUnleashedApMaster != null){
            if (rmfUnleashedApMaster instanceof RMFUnleashedAPMasterRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedApMaster);
            else
                wrongRequestType(rmfUnleashedApMaster);
        }


    }

    /**
     * Same shape as unleashedAPMaster. Null is ignored without a log, and a wrong type is
     * reported.
     */
    @Override
    public void unleahsedCCDlogs(RMFApiBaseRequest<?> rmfUnleashedCCDLogsRequest, Context mContext) {

        // Only RMFCCDLogsRequest is accepted here. RMFCCDLogsRequest2 goes through
        // unleahsedCCDlogs2 instead.
        if (rmfUnleashedCCDLogsRequest != null){
            if (rmfUnleashedCCDLogsRequest instanceof RMFCCDLogsRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedCCDLogsRequest);
            else
                wrongRequestType(rmfUnleashedCCDLogsRequest);
        }


    }

    @Override
    public void unleashedGetAPGroupTemplate(RMFApiBaseRequest<?> rmfUnleashedGetAPGroupTemplateRequest, Context mContext) {

        if (rmfUnleashedGetAPGroupTemplateRequest != null){
            if (rmfUnleashedGetAPGroupTemplateRequest instanceof RMFUnleashedGetApGroupTemplateRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedGetAPGroupTemplateRequest);
            else
                wrongRequestType(rmfUnleashedGetAPGroupTemplateRequest);
        }


    }

    @Override
    public void unleashedGetChannelRange(RMFApiBaseRequest<?> rmfUnleashedGetAPGroupTemplateRequest, Context mContext) {

        // The parameter name mentions an AP group template, but the check is against
        // RMFUnleashedChannelRangeRequest. Only that type is forwarded.
        if (rmfUnleashedGetAPGroupTemplateRequest != null){
            if (rmfUnleashedGetAPGroupTemplateRequest instanceof RMFUnleashedChannelRangeRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedGetAPGroupTemplateRequest);
            else
                wrongRequestType(rmfUnleashedGetAPGroupTemplateRequest);
        }


    }

    @Override
    public void unleashedCreateAPGroup(RMFApiBaseRequest<?> rmfUnleashedcreateAPGroupRequest, Context mContext) {

        if (rmfUnleashedcreateAPGroupRequest != null){
            if (rmfUnleashedcreateAPGroupRequest instanceof RMFUnleashedGetApGroupTemplateRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedcreateAPGroupRequest);
            else
                wrongRequestType(rmfUnleashedcreateAPGroupRequest);
        }


    }

    /**
     * Counterpart of unleahsedCCDlogs that accepts RMFCCDLogsRequest2. Null is ignored silently
     * here too.
     */
    @Override
    public void unleahsedCCDlogs2(RMFApiBaseRequest<?> rmfUnleashedCCDLogsRequest, Context mContext) {

        if (rmfUnleashedCCDLogsRequest != null){
            if (rmfUnleashedCCDLogsRequest instanceof RMFCCDLogsRequest2)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedCCDLogsRequest);
            else
                wrongRequestType(rmfUnleashedCCDLogsRequest);
        }


    }

    /**
     * A null request is ignored without a log. A request that is not an
     * RMFUnleashedAPMeshTypeRequest is reported through wrongRequestType.
     */
    @Override
    public void unleashedAPMeshType(RMFApiBaseRequest<?> rmfUnleashedApMeshType, Context mContext) {

        if (rmfUnleashedApMeshType != null){
            if (rmfUnleashedApMeshType instanceof RMFUnleashedAPMeshTypeRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedApMeshType);
            else
                wrongRequestType(rmfUnleashedApMeshType);
        }


    }

    /**
     * Mesh enable and mesh configuration are not served by this controller. Both overrides do
     * nothing.
     */
    @Override
    public void unleashedMeshEnableRequest(RMFApiBaseRequest<?> rmfUnleashedMeshEnableRequest, Context mContext) {

    }

    @Override
    public void configureAPMesh(RMFApiBaseRequest<?> rmfUnleashedConfigureApMesh, Context mContext) {

    }

    @Override
    public void unleashedLogRequest(RMFApiBaseRequest<?> rmfUnleashedLogRequest, Context mContext) {

    }

    @Override
    public void unleashedInterNetConnStatusRequest(RMFApiBaseRequest<?> rmfUnleashedInterNetConnStatusRequest, Context mContext) {

    }

    @Override
    public void unleashedGetAppVisibility(RMFApiBaseRequest<?> rmfUnleashedGetAppVisibilityRequest, Context mContext) {

    }

    @Override
    public void unleashedGetAPRadioEntireNW(RMFApiBaseRequest<?> rmfUnleashedGetAPRadioRequest, Context mContext) {

    }

    @Override
    public void unleashedAPRenameRequest(RMFApiBaseRequest<?> rmfUnleashedAPRenameRequest, Context mContext) {

    }

    @Override
    public void unleashedConfigureApRadioEntireNW(RMFApiBaseRequest<?> rmfUnleashedConfigureAPRadioRequest, Context mContext) {

    }

    @Override
    public void unleashedRequestMeshAp(RMFApiBaseRequest<?> rmfUnleashedMeshapItemRequest, Context mContext) {

        // Only RMFUnleashedMeshApListSpeedTestRequest is forwarded. Any other non-null type is
        // dropped with no log, and only null is logged.
        if (rmfUnleashedMeshapItemRequest != null) {
            if (rmfUnleashedMeshapItemRequest instanceof RMFUnleashedMeshApListSpeedTestRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedMeshapItemRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedAPDetailRequest(RMFApiBaseRequest<?> rmfUnleashedApDetail, Context mContext) {

        // The AP detail, delete and reboot handlers share this shape. Null is ignored silently,
        // and a wrong type is reported.
        if (rmfUnleashedApDetail != null) {

            // A delete or reboot reaches the engine only when the request is of its own matching
            // class. A detail request passed here is never sent.
            if (rmfUnleashedApDetail instanceof RMFUnleashedAPDetailRequest)
            {
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedApDetail);
            }
            else {
                wrongRequestType(rmfUnleashedApDetail);
            }
        }
    }

    @Override
    public void unleashedAPDeleteRequest(RMFApiBaseRequest<?> rmfUnleashedApDelete, Context mContext) {

        if (rmfUnleashedApDelete != null) {

            // Only RMFUnleashedAPDeleteRequest is forwarded.
            if (rmfUnleashedApDelete instanceof RMFUnleashedAPDeleteRequest)
            {
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedApDelete);
            }
            else {
                wrongRequestType(rmfUnleashedApDelete);
            }
        }
    }

    @Override
    public void unleashedAPRebootRequest(RMFApiBaseRequest<?> rmfUnleashedApReboot, Context mContext) {

        if (rmfUnleashedApReboot != null) {

            // Only RMFUnleashedAPRebootRequest is forwarded.
            if (rmfUnleashedApReboot instanceof RMFUnleashedAPRebootRequest)
            {
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedApReboot);
            }
            else {
                wrongRequestType(rmfUnleashedApReboot);
            }
        }
    }

    /**
     * Band status, upgrade, WLAN template and notification requests are not served here. Each of
     * the following empty overrides returns without sending or logging.
     */
    @Override
    public void unleashedAPBandsEnableStatusOfAPRequest(RMFApiBaseRequest<?> rmfUnleashedEnableDisableRequest, Context mContext) {

    }

    @Override
    public void unleashedGetLatestUnleashedVersionAvailableRequest(RMFApiBaseRequest<?> rmfUnleashedGetLatestVersionAvailableRequest, Context mContext) {

    }

    @Override
    public void unleashedUpgradeCommandWithAutoRebootRequest(RMFApiBaseRequest<?> rmfUnleashedUpgradeCommandRequest, Context mContext) {

    }

    @Override
    public void unleashedCancelUpgradeRequest(RMFApiBaseRequest<?> rmfUnleashedCancelUpgradeRequest, Context mContext) {

    }

    @Override
    public void unleashedGetUpgradeProgressRequest(RMFApiBaseRequest<?> rmfUnleashedProgressRequest, Context mContext) {

    }

    @Override
    public void unleashedCreateStandardWlan(RMFApiBaseRequest<?> rmfUnleashedCreateStandardRequest, Context mContext) {

    }

    @Override
    public void unleashedApplyGradeRequest(RMFApiBaseRequest<?> rmfUnleashedApplyGradeRequest, Context mContext) {

    }

    @Override
    public void unleashedFindUpdates(RMFApiBaseRequest<?> rmfUnleashedFindUpdatesRequest, Context mContext) {

    }

    @Override
    public void unleashedGetPubnubConfiguration(RMFApiBaseRequest<?> rmfUnleashedGetPubnubConfigurationRequest, Context mContext) {

    }

    @Override
    public void unleashedSetPubnubConfiguration(RMFApiBaseRequest<?> rmfUnleashedSetPubnubConfigurationRequest, Context mContext) {

    }

    @Override
    public void unleashedDisablePubnubConfiguration(RMFApiBaseRequest<?> rmfUnleashedSetPubnubConfigurationRequest, Context mContext) {

    }

    @Override
    public void unleashedSetNotificationConfiguration(RMFApiBaseRequest<?> rmfUnleashedSetNotificationConfigurationRequest, Context mContext) {

    }

    @Override
    public void getOUIVendor(RMFApiBaseRequest<?> rmfUnleashedOUIVendorRequest, Context mContext) {

        // A null vendor request is ignored without a log. A wrong type is reported.
        if (rmfUnleashedOUIVendorRequest != null){
            if (rmfUnleashedOUIVendorRequest instanceof RMFUnleashedOUIVendorRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedOUIVendorRequest);
            else
                wrongRequestType(rmfUnleashedOUIVendorRequest);
        }


    }

    @Override
    public void unleashedRequestGetFavoriteOnlineOfflineClient(RMFApiBaseRequest<?> rmfUnleashedGetFavoritePairOnlineOfflineClientRequest, Context mContext) {
        // The three client handlers below drop a non-null request of the wrong type with no log.
        // Only null requests are logged.
        if (rmfUnleashedGetFavoritePairOnlineOfflineClientRequest != null) {
            if (rmfUnleashedGetFavoritePairOnlineOfflineClientRequest instanceof RMFUnleashedGetFavoriteOnlineOfflineClientRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedGetFavoritePairOnlineOfflineClientRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedRequestgetOnlineClient(RMFApiBaseRequest<?> rmfUnleashedRequestgetOnlineClientRequest, Context mContext) {
        if (rmfUnleashedRequestgetOnlineClientRequest != null) {
            // Only RMFUnleashedGetOnlineClientRequest reaches the engine.
            if (rmfUnleashedRequestgetOnlineClientRequest instanceof RMFUnleashedGetOnlineClientRequest)
            RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedRequestgetOnlineClientRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedRequestgetBlockedClient(RMFApiBaseRequest<?> rmfUnleashedFavoriteRequestRequest, Context mContext) {
        // The parameter name mentions favorites, but only RMFUnleashedRequestGetBlockedClient is
        // forwarded.
        if (rmfUnleashedFavoriteRequestRequest != null) {
            if (rmfUnleashedFavoriteRequestRequest instanceof RMFUnleashedRequestGetBlockedClient)
            RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedFavoriteRequestRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedRequestCommandSecond(RMFApiBaseRequest<?> rmfUnleashedRequestCommandSecond, Context mContext) {
        if (rmfUnleashedRequestCommandSecond != null) {
            // Only RMFUnleashedConfigureRequest is forwarded. Any other type is dropped with no
            // log.
            if (rmfUnleashedRequestCommandSecond instanceof RMFUnleashedConfigureRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedRequestCommandSecond);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedCCDInitialization(RMFApiBaseRequest<?> rmfUnleashedCCDInitializationRequest, Context mContext) {
        // The CCD start, stop and progress handlers all use the full pattern: forward on a
        // matching type, report a wrong type, and log null.
        if (rmfUnleashedCCDInitializationRequest != null) {
            if (rmfUnleashedCCDInitializationRequest instanceof RMFUnleashedCCDInitializationRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedCCDInitializationRequest);
            else
                wrongRequestType(rmfUnleashedCCDInitializationRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedWLANRegisterForFB(RMFApiBaseRequest<?> rmfUnleashedWLANRegisterForFBRequest, Context mContext) {

    }

    @Override
    public void unleashedCCDStopRequest(RMFApiBaseRequest<?> rmfUnleashedCCDStopRequest, Context mContext) {
        // Only RMFUnleashedCCDStopRequest is forwarded.
        if (rmfUnleashedCCDStopRequest != null){
            if (rmfUnleashedCCDStopRequest instanceof RMFUnleashedCCDStopRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedCCDStopRequest);
            else
                wrongRequestType(rmfUnleashedCCDStopRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedCCDProcessMonitor(RMFApiBaseRequest<?> rmfUnleashedMonitorProgressRequest, Context mContext) {
        // Only RMFUnleashedCCDProgressMonitorRequest is forwarded. Each poll is one separate
        // request through the engine.
        if (rmfUnleashedMonitorProgressRequest != null){
            if (rmfUnleashedMonitorProgressRequest instanceof RMFUnleashedCCDProgressMonitorRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedMonitorProgressRequest);
            else
                wrongRequestType(rmfUnleashedMonitorProgressRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedPasswordRecoverRequest(RMFApiBaseRequest<?> rmfUnleashedPasswordRecoverRequest, Context mContext) {
        // Forwarded only when the request is an RMFUnleashedPasswordRecoverRequest. Null is logged
        // and a wrong type is reported.
        if (rmfUnleashedPasswordRecoverRequest != null){
            if (rmfUnleashedPasswordRecoverRequest instanceof RMFUnleashedPasswordRecoverRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedPasswordRecoverRequest);
            else
                wrongRequestType(rmfUnleashedPasswordRecoverRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedGetAPVersionPreLogin(RMFApiBaseRequest<?> rmfUnleashedGetAPVersionPreLoginRequest, Context mContext) {
        // Pre-login AP version uses RMFUnleashedAPVersionPreLoginRequest, which is a different
        // class from the one checked in unleashedGetVersionPreLogin.
        if (rmfUnleashedGetAPVersionPreLoginRequest != null){
            if (rmfUnleashedGetAPVersionPreLoginRequest instanceof RMFUnleashedAPVersionPreLoginRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedGetAPVersionPreLoginRequest);
            else
                wrongRequestType(rmfUnleashedGetAPVersionPreLoginRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedConfigureMasterZeroTouch(RMFApiBaseRequest<?> rmfUnleashedConfigureMasterZeroTouchRequest, Context mContext) {
        // Each zero-touch step accepts only its own request class. A request built for one step is
        // reported as a wrong type if passed to another.
        if (rmfUnleashedConfigureMasterZeroTouchRequest != null) {
            if (rmfUnleashedConfigureMasterZeroTouchRequest instanceof RMFUnleashedZeroTouchConfigureRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedConfigureMasterZeroTouchRequest);
            else
                wrongRequestType(rmfUnleashedConfigureMasterZeroTouchRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedGETZeroTouchStatus(RMFApiBaseRequest<?> rmfUnleashedZeroTouchGetStatusRequest, Context mContext) {
        if (rmfUnleashedZeroTouchGetStatusRequest != null){
            if (rmfUnleashedZeroTouchGetStatusRequest instanceof RMFUnleashedZeroTouchGetStatusRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedZeroTouchGetStatusRequest);
            else
                wrongRequestType(rmfUnleashedZeroTouchGetStatusRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedGETZTAPList(RMFApiBaseRequest<?> rmfUnleashedGETZTAPListRequest, Context mContext) {
        if (rmfUnleashedGETZTAPListRequest != null){
            if (rmfUnleashedGETZTAPListRequest instanceof RMFUnleashedZeroTouchZTAPListRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedGETZTAPListRequest);
            else
                wrongRequestType(rmfUnleashedGETZTAPListRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedApproveZTAP(RMFApiBaseRequest<?> rmfUnleashedApproveZTAPRequest, Context mContext) {
        if (rmfUnleashedApproveZTAPRequest != null){
            // This approve handler checks for RMFUnleashedZeroTouchApproveZTMeshRequest, so only
            // that class is forwarded.
            if (rmfUnleashedApproveZTAPRequest instanceof RMFUnleashedZeroTouchApproveZTMeshRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedApproveZTAPRequest);
            else
                wrongRequestType(rmfUnleashedApproveZTAPRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedGetMeshDetails(RMFApiBaseRequest<?> rmfUnleashedGetMeshDetailsRequest, Context mContext) {
        // Only RMFUnleashedGetMeshDetailsRequest is forwarded. Null is logged and a wrong type is
        // reported.
        if (rmfUnleashedGetMeshDetailsRequest != null){
            if (rmfUnleashedGetMeshDetailsRequest instanceof RMFUnleashedGetMeshDetailsRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedGetMeshDetailsRequest);
            else
                wrongRequestType(rmfUnleashedGetMeshDetailsRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    /**
     * These requests are not served by this controller. The overrides return without doing
     * anything.
     */
    @Override
    public void perfGetMyRuckusData(RMFApiBaseRequest<?> rmfapAppMyRuckusRequest, Context mContext) {

    }

    @Override
    public void unleashedDashboardDatanewRequest(RMFApiBaseRequest<?> rmfUnleashedDashboardDataRequest, Context mContext) {

    }

    @Override
    public void unleashedGetGroupDetail(RMFApiBaseRequest<?> rmfUnleashedGetGroupDetailRequest, Context mContext) {

    }


    // ----------------------------------------------//////-------------------------------------------------------------//

    /**********************Logs for Unleashed**************/

    @Override
    public void unleashedSystemLogs(RMFApiBaseRequest<?> rmfUnleashedSystemLogRequest, Context context) {
        // The two log handlers use the full pattern. Only RMFUnleashedSystemLogRequest is
        // forwarded here.
        if (rmfUnleashedSystemLogRequest != null){
            if (rmfUnleashedSystemLogRequest instanceof RMFUnleashedSystemLogRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedSystemLogRequest);
            else
                wrongRequestType(rmfUnleashedSystemLogRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    @Override
    public void unleashedAPLogs(RMFApiBaseRequest<?> rmfUnleashedAPLogRequest, Context context) {
        if (rmfUnleashedAPLogRequest != null) {
            // Only RMFUnleashedAPLogsRequest is forwarded. System log requests passed here are
            // reported as a wrong type.
            if (rmfUnleashedAPLogRequest instanceof RMFUnleashedAPLogsRequest)
                RMFRequestManager.getNetworkEngine(mHandler).excuteRequest(rmfUnleashedAPLogRequest);
            else
                wrongRequestType(rmfUnleashedAPLogRequest);
        }
        else{
            RMFLogger.getInstance().error("Network request not available");
        }
    }

    /**********************Logs for Unleashed**************/



    /**********************Switching support for Unleashed**************/

    @Override
    public void unleashedGetSwitchInfo(RMFApiBaseRequest<?> getSwitchInfo, Context context) {

    }

    /**
     * Switch requests are not served here. The alias update and state approval overrides return
     * with no effect.
     */
    @Override
    public void unleashedUpdateSwitchAlias(RMFApiBaseRequest<?> updateSwitchAlias, Context context) {

    }

    @Override
    public void unleashedApproveSwitchState(RMFApiBaseRequest<?> approveSwitchState, Context context) {

    }
    /**********************Switching support for Unleashed**************/

    // ----------------------------------------------//////-------------------------------------------------------------//

    // --------------------------------------UnleashedEnds----------------------------------//
    @Override
    public void unleashedExtraTest(RMFApiBaseRequest<?> rmfUnleashedExtraTest, Context mContext) {

    }

}
