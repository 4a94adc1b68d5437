/*
 * Routes WLAN, guest pass, network profile, alarm and controller management requests to whichever
 * controller the system manager reports as active. Each public method may log a line, then
 * refreshes the shared static system manager reference. It then calls getActiveController with the
 * plugin's handler and passes the request and Context to the matching controller method, so the
 * plugin keeps no per-request state of its own. The shared instance and manager reference are
 * first set by getInstance, which must run before any request method because the refresh step only
 * replaces a reference that is already set. A few methods drop a null request instead of
 * forwarding it, most of them with a warning.
 */
package com.cydebex.rmf.plugins;

import android.content.Context;
import android.os.Handler;

import com.cydebex.rmf.logger.RMFLogMessage;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.perftool.RMFAPAppMyRuckusRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPLogsRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPVersionPreLoginRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedCreateStandardWlanRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDashboardDataRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetGroupDetail;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetMeshDetailsRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetVersionPreLoginRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedPasswordChangeRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSwitchAliasUpdateRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSwitchInfoRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSwitchStateApproveRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSystemInformationRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSystemLogRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedUpdateCCDRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWLANFacebookRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanStandardTempleteRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedZeroTouchApproveZTMeshRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedZeroTouchConfigureRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedZeroTouchGetStatusRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedZeroTouchZTAPListRequest;
import com.cydebex.rmf.system.RMFSystemManager;

/**
 * This class handles all the wlan plugin operations
 * 
 *
 */
public class RMFWlanPlugin {

	/**
	 * Lazily created by getInstance and kept in a static field, so every getInstance caller gets
	 * the same object, bound to the handler given on the first call.
	 */
	private static RMFWlanPlugin instance;
	/**
	 * Handed to getActiveController on every request; it is set once in the constructor and never
	 * replaced, so a plugin always passes the same handler for its whole life.
	 */
	private Handler mHandler;
	/**
	 * Static, so it is shared by every plugin object, including ones built directly with the
	 * public constructor; it stays null until getInstance creates the first instance.
	 */
	private static RMFSystemManager systemManager;

	/**
	 * Enumeration of sorting parameters for Wlan services.
	 * 
	 *
	 */
	public enum RMFWlanSortingParameter {
		kWlanSortingParameterName,
		kWlanSortingParameterSsid,
		kWlanSortingParameterNone
	}

	/**
	 * Creates the plugin with the handler that responses are returned to.
	 * 
	 * @param handler Handler to be returned to when the response comes back.
	 */
	public RMFWlanPlugin(Handler handler){
		// Only the handler is stored here; the shared system manager is not touched, so a plugin
		// built directly with this constructor still depends on getInstance having run somewhere
		// first.
		this.mHandler = handler;
	}

	/**
	 * Method to perform singleton creation of this class
	 * 
	 * @param handler Handler to be returned to when the response comes back.
	 * 
	 * @return RMFWlanPlugin instance
	 * 
	 */
	public static RMFWlanPlugin getInstance(Handler handler){
		// The first call creates the plugin and captures the system manager; later calls return
		// that same plugin and ignore their handler argument, e.g. getInstance(h1) then
		// getInstance(h2) returns a plugin still passing h1 to the controller.
		if(instance == null){
			instance = new RMFWlanPlugin(handler);
			systemManager = RMFSystemManager.getInstance();
		}
		return instance;
	}

	/**
	 * Re-reads RMFSystemManager.getInstance before each request so the latest manager is used
	 * rather than the one captured at creation. The refresh happens only when the field is already
	 * non-null, so if getInstance has never run the field stays null and the dereference that
	 * follows in every request method fails; getInstance is therefore a precondition for all
	 * calls.
	 */
	private void updateSystemManagerInstance() {
		if(systemManager!= null){
			systemManager = RMFSystemManager.getInstance();	
		}
	}

	/**
	 * One of the few methods that guards against a null request: a null is not forwarded, only
	 * logged as a warning, and nothing reaches the controller or the handler.
	 */
	public void getWlanDetail(RMFApiBaseRequest<?> request, Context context){ 
		RMFLogger.getInstance().info("KUMO get WLAN detail");
		if(request != null){
			updateSystemManagerInstance();
			// The active controller is looked up anew on every call, so a controller change made
			// between two requests takes effect on the next one without recreating the plugin.
			systemManager.getActiveController(mHandler).getWlanServiceDetails(request,context);
		}
		else {
			RMFLogger.getInstance().warn("KUMO get WLAN detail Callback should not be null ");
		}		
	}

	/**
	 * No null guard here, unlike getWlanDetail; whatever request is given, null included, is
	 * passed straight to the controller.
	 */
	public void getWlanSecurity(RMFApiBaseRequest<?> request, Context context){
		RMFLogger.getInstance().info("KUMO get WLAN Security");
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).getWlanSecurityDetails(request,context);	
	}

	/**
	 * Same three-step pattern as the other unguarded methods: log, refresh the manager, forward to
	 * the controller method of the same name.
	 */
	public void deleteGuestPass(RMFApiBaseRequest<?> request, Context context){ 
		RMFLogger.getInstance().info("KUMO delete GuestPass");
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).deleteGuestPass(request,context);
	}

	public void getWlanList(RMFApiBaseRequest<?> request, Context context){ 
		RMFLogger.getInstance().info("KUMO get WLAN list");
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).getWlanServiceList(request,context);
	}

	/**
	 * Forwards to the controller's getGuestPassList; the plugin method name differs from the
	 * controller method it calls.
	 */
	public void getGeustPassList(RMFApiBaseRequest<?> request, Context context){
		RMFLogger.getInstance().info("KUMO get GuestPass list");
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).getGuestPassList(request,context);
	}

	public void createWlanService(RMFApiBaseRequest<?> request, Context context){
		RMFLogger.getInstance().info("KUMO create WLAN service");
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).createWlanService(request,context);
	}

	/**
	 * Guarded like getWlanDetail: a null request is dropped after a warning, and a non-null one is
	 * forwarded with its Context.
	 */
	public void deleteWlanService(RMFApiBaseRequest<?> request, Context context){
		RMFLogger.getInstance().info("KUMO delete WLAN");
		if(request != null){
			updateSystemManagerInstance();
			systemManager.getActiveController(mHandler).deleteWlanService(request, context);
		}
		else {
			RMFLogger.getInstance().warn("KUMO delete WLAN Callback should not be null ");
		}	
	}
	/**
	 * Drops a null request silently, with no log line at all, unlike the guarded delete and detail
	 * methods; enableWlanService below behaves the same way.
	 */
	public void disableWlanService(RMFApiBaseRequest<?> request, Context context){
		if(request != null){
			updateSystemManagerInstance();
			systemManager.getActiveController(mHandler).disableWlanService(request, context);
		}
	}
	/**
	 * Mirror of disableWlanService: forwards only a non-null request and writes nothing to the log
	 * for either branch.
	 */
	public void enableWlanService(RMFApiBaseRequest<?> request, Context context){
		if(request != null){
			updateSystemManagerInstance();
			systemManager.getActiveController(mHandler).enableWlanService(request, context);
		}
	}

    /**
     * Alarm list retrieval; a null request is refused with an error-level wording in a warning log
     * and never reaches the controller.
     */
    public void getAlarmListService(RMFApiBaseRequest<?> request, Context context){
        if(request != null){
            updateSystemManagerInstance();
            systemManager.getActiveController(mHandler).getAlarmList(request, context);
        }else {
            RMFLogger.getInstance().warn("Unleashed get alarm list request failed with error :  Callback should not be null ");
        }
    }

	/**
	 * Removes one alarm through the controller; the null guard and warning match
	 * getAlarmListService.
	 */
	public void deleteSingleAlarmService(RMFApiBaseRequest<?> request, Context context){
        if(request != null){
            updateSystemManagerInstance();
            systemManager.getActiveController(mHandler).deleteSingleAlarm(request, context);
        }else {
            RMFLogger.getInstance().warn("Unleashed Delete alarm request failed with error :  Callback should not be null ");
        }
    }

    /**
     * Bulk counterpart of deleteSingleAlarmService, calling deleteAlarmList; it logs the same
     * warning text on a null request, so the two cannot be told apart from the log alone.
     */
    public void deleteAlarmListService(RMFApiBaseRequest<?> request, Context context){
        if(request != null){
            updateSystemManagerInstance();
            systemManager.getActiveController(mHandler).deleteAlarmList(request, context);
        }else {
            RMFLogger.getInstance().warn("Unleashed Delete alarm request failed with error :  Callback should not be null ");
        }
    }

    /**
     * Unguarded; edits go straight to the controller's editWlanService.
     */
    public void editWlanService(RMFApiBaseRequest<?> request, Context context){
		RMFLogger.getInstance().info("KUMO edit WLAN");
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).editWlanService(request,context);
	}

	/**
	 * Writes the same info line as editWlanService, so the log does not distinguish a display-name
	 * edit from a full edit; the call goes to editWlanDisplayName.
	 */
	public void editWlanDisplayName(RMFApiBaseRequest<?> request, Context context){
		RMFLogger.getInstance().info("KUMO edit WLAN");
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).editWlanDisplayName(request,context);
	}

	/**
	 * Network profile creation is forwarded as is, with no null check.
	 */
	public void createNetworkProfile(RMFApiBaseRequest<?> request, Context context){ 
		RMFLogger.getInstance().info("KUMO create Network profile");
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).createNetworkProfile(request,context);
	}

	public void createGuestPass(RMFApiBaseRequest<?> request, Context context) {
		RMFLogger.getInstance().info("KUMO create Network profile");
		updateSystemManagerInstance();		
		systemManager.getActiveController(mHandler).createGuestPass(request,context);
	}

	/**
	 * Existence check for an access service profile reference; the answer comes back through the
	 * controller, not as a return value, since the method is void.
	 */
	public void checkIfAccessServiceProfileRefExist(RMFApiBaseRequest<?> request, Context context) {
		RMFLogger.getInstance().info("KUMO check if access service ref exists");
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).checkIfAccessServiceProfileRefExist(request,context);
	}

	/**
	 * Creates an access service reference via the active controller; no validation happens in the
	 * plugin.
	 */
	public void createAccessServiceRef(RMFApiBaseRequest<?> request, Context context) {
		RMFLogger.getInstance().info("KUMO create access service reference");
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).createAccessServiceRef(request,context);		
	}

	/**
	 * Fetches profile references for a venue through the active controller.
	 */
	public void getProfileRefsToVenue(RMFApiBaseRequest<?> request, Context context) {
		RMFLogger.getInstance().info("KUMO get access service references");
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).getProfileRefsToVenue(request,context);	
	}

	/**
	 * Updates an access service profile reference; forwarded unchanged.
	 */
	public void updateAccessServiceProfileRef(RMFApiBaseRequest<?> request, Context context) {
		RMFLogger.getInstance().info("KUMO update access service references");
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).updateAccessServiceProfileRef(request,context);
	}

	/**
	 * Forwards the connector setting to the controller's setNetworkConnector.
	 */
	public void setNetworkConnector(RMFApiBaseRequest<?> request, Context context) {
		RMFLogger.getInstance().info("KUMO update access service references");
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).setNetworkConnector(request,context);
	}

	/**
	 * List and detail lookups for network profiles both follow the unguarded pattern.
	 */
	public void getNetworkProfileList(RMFApiBaseRequest<?> request, Context context) {
		RMFLogger.getInstance().info("KUMO get network profile list");
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).getNetworkProfileList(request,context);
	}

	public void getNetworkProfileDetails(RMFApiBaseRequest<?> request, Context context) {
		RMFLogger.getInstance().info("KUMO get network profile details");
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).getNetworkProfileDetails(request,context);
	}

	/**
	 * Venue count for a WLAN comes back asynchronously through the controller, like every other
	 * call here.
	 */
	public void getWlanVenuesCount(RMFApiBaseRequest<?> request, Context context) {
		RMFLogger.getInstance().info("KUMO get getWlan Venues Count");
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).getWlanVenuesCount(request,context);	
	}

	/**
	 * Social login removal; creation below uses the same pattern.
	 */
	public void deleteSocialLogin(RMFApiBaseRequest<?> request, Context context) {
		RMFLogger.getInstance().info("KUMO  Delete Social Login");
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).deleteSocialLogin(request,context);
	}

	public void createSocialLogin(RMFApiBaseRequest<?> request, Context context) {
		RMFLogger.getInstance().info("KUMO  Delete Social Login");
		updateSystemManagerInstance();		
		systemManager.getActiveController(mHandler).createSocialLogin(request,context);		
	}

	/**
	 * Forwards to the controller's deleteNetworkProfile, so the plugin's name and the controller's
	 * name for this operation differ.
	 */
	public void deleteNpFromVenue(RMFApiBaseRequest<?> request, Context context) {
		RMFLogger.getInstance().info("KUMO  Delete Social Login");
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).deleteNetworkProfile(request,context);		
	}

	/**
	 * From here on the log lines use RMFLogMessage constants instead of inline text, and the
	 * controller methods mostly carry the same names as the plugin methods.
	 */
	public void unleashedDefaultConfiguration(RMFApiBaseRequest<?> request, Context context){
		RMFLogger.getInstance().info(RMFLogMessage.UNLEASHED_LOG_DEFAULT_CONFIGURATION);
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedDefaultConfiguration(request,context);	
	}

	/**
	 * Asks the active controller for the current AP state.
	 */
	public void unleashedGetCurrentState(RMFApiBaseRequest<?> request, Context context){
		RMFLogger.getInstance().info(RMFLogMessage.UNLEASHED_LOG_GET_AP_STATE);
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedGetCurrentState(request,context);
	}

	/**
	 * Forwards the make-master request unchanged.
	 */
	public void unleashedMakeMaster(RMFApiBaseRequest<?> request, Context context){
		RMFLogger.getInstance().info(RMFLogMessage.UNLEASHED_LOG_MAKE_MASTER);
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedMakeMaster(request,context);
	}	

	/**
	 * Paired with unleashedRequestCommandSecond; each forwards to its own controller method, and
	 * the plugin itself neither checks nor enforces their order.
	 */
	public void unleashedRequestCommandFirst(RMFApiBaseRequest<?> request, Context context) {
		RMFLogger.getInstance().info(RMFLogMessage.UNLEASHED_LOG_REQUEST_COMMAND_FIRST);
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedRequestCommandFirst(request,context);				
	}	

	/**
	 * Requests the guest service template; the controller method spells it Templete.
	 */
	public void unleashedRequestForGuestServiceTemplet(RMFApiBaseRequest<?> request, Context context) {
		RMFLogger.getInstance().info(RMFLogMessage.UNLEASHED_LOG_REQUEST_GUEST_SERVICE_TEMPLET);
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedRequestGuestServiceTemplete(request,context);		
	}

	/**
	 * WLAN service template request, routed to unleashedRequestWlanSvcTemplete.
	 */
	public void unleashedRequestForWlanSvcTemplet(RMFApiBaseRequest<?> request, Context context) {
		RMFLogger.getInstance().info(RMFLogMessage.UNLEASHED_LOG_REQUEST_WLAN_SVC_TEMPLET);
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedRequestWlanSvcTemplete(request,context);
	}

	/**
	 * Update of a guest WLAN service, forwarded to unleashedRequestUpdateGuestWlanService.
	 */
	public void unleashedRequestFirUpdateGuestWlanService(RMFApiBaseRequest<?> request, Context context) {
		RMFLogger.getInstance().info(RMFLogMessage.UNLEASHED_LOG_REQUEST_UPDATE_GUEST_WLAN_SERVICE);
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedRequestUpdateGuestWlanService(request,context);		
	}

	/**
	 * Routed to unleashedRequestUpdatedWlanCreate on the controller.
	 */
	public void unleashedRequestForWlanSVCCreate(RMFApiBaseRequest<?> request, Context context) {
		RMFLogger.getInstance().info(RMFLogMessage.UNLEASHED_LOG_REQUEST_CREATE_WLAN_UPDATED);
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedRequestUpdatedWlanCreate(request,context);				
	}

	/**
	 * Second command of the pair started by unleashedRequestCommandFirst.
	 */
	public void unleashedRequestCommandSecond(RMFApiBaseRequest<?> request, Context context) {
		RMFLogger.getInstance().info(RMFLogMessage.UNLEASHED_LOG_REQUEST_COMMAND_SECOND);
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedRequestCommandSecond(request,context);						
	}

	/**
	 * Forwards to the controller's configureAPMesh.
	 */
	public void unleashedRequestMesh(RMFApiBaseRequest<?> request, Context context) {
		RMFLogger.getInstance().info(RMFLogMessage.UNLEASHED_LOG_REQUEST_COMMAND_SECOND);
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).configureAPMesh(request,context);	
	}	

	/**
	 * Mesh enable request, routed to unleashedMeshEnableRequest.
	 */
	public void unleashedRequestMeshEnable(RMFApiBaseRequest<?> request, Context context) {
		RMFLogger.getInstance().info(RMFLogMessage.UNLEASHED_LOG_REQUEST_MESH_ENABLE);
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedMeshEnableRequest(request,context);		
	}

	/**
	 * Routed to the controller's unleashedLogRequest; the log constant used here is the
	 * login/logout one.
	 */
	public void logRequest(RMFApiBaseRequest<?> request, Context context){
		RMFLogger.getInstance().info(RMFLogMessage.UNLEASHED_LOG_LOGIN_LOGOUT);
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedLogRequest(request,context);			
	}

	/**
	 * AP rename request, routed to unleashedAPRenameRequest.
	 */
	public void unleashedRequesRenameAP(RMFApiBaseRequest<?> request, Context context){
		RMFLogger.getInstance().info(RMFLogMessage.UNLEASHED_LOG_REQUEST_AP_RENAME);
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedAPRenameRequest(request,context);
	}

	/**
	 * Asks for the enable status of an AP's bands via unleashedAPBandsEnableStatusOfAPRequest.
	 */
	public void unleashedRequestForBandStatusOfAP(RMFApiBaseRequest<?> request, Context context) {
		RMFLogger.getInstance().info(RMFLogMessage.UNLEASHED_LOG_REQUEST_AP_BANDS_ENABLE_STATUS);
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedAPBandsEnableStatusOfAPRequest(request,context);
	}

	/**
	 * Internet connection status check, routed to unleashedInterNetConnStatusRequest.
	 */
	public void unleashedRequestInternetConnDownRequest(RMFApiBaseRequest<?> request, Context context){
		RMFLogger.getInstance().info(RMFLogMessage.UNLEASHED_LOG_REQUEST_INTERNET_CONN_STATUS);
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedInterNetConnStatusRequest(request,context);
	}

    /**
     * AP detail, delete and reboot all follow the same pattern and write the same log constant, so
     * the log alone does not show which of the three ran.
     */
    public void unleashedAPDetailRequest(RMFApiBaseRequest<?> request, Context context)
    {
        RMFLogger.getInstance().info(RMFLogMessage.UNLEASHED_LOG_REQUEST_COMMAND_SECOND);
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedAPDetailRequest(request,context);
    }

	public void unleashedAPDeleteRequest(RMFApiBaseRequest<?> request, Context context)
	{
		RMFLogger.getInstance().info(RMFLogMessage.UNLEASHED_LOG_REQUEST_COMMAND_SECOND);
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedAPDeleteRequest(request,context);
	}

    public void unleashedAPRebootRequest(RMFApiBaseRequest<?> request, Context context)
    {
        RMFLogger.getInstance().info(RMFLogMessage.UNLEASHED_LOG_REQUEST_COMMAND_SECOND);
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedAPRebootRequest(request,context);
    }

	/**
	 * From here most methods write no log line at all; the only trace of the call is whatever the
	 * controller records.
	 */
	public void unleashedRequestGetDashboardData(RMFApiBaseRequest<?> request, Context context)
	{
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedRequestDashboard(request,context);
	}

    /**
     * Settings-screen dashboard data, routed to unleashedRequestSettingDashboard rather than
     * unleashedRequestDashboard.
     */
    public void unleashedRequestGetSettingDashboardData(RMFApiBaseRequest<?> request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedRequestSettingDashboard(request,context);
    }

	/**
	 * Blocked and online client lists each map to a controller method of the same name.
	 */
	public void unleashedRequestgetBlockedClient(RMFApiBaseRequest<?> request, Context context)
	{
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedRequestgetBlockedClient(request,context);
	}

	public void unleashedRequestgetOnlineClient(RMFApiBaseRequest<?> request, Context context)
	{
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedRequestgetOnlineClient(request,context);
	}

    /**
     * Favorite client lookup covering both online and offline states, forwarded unchanged.
     */
    public void unleashedRequestGetFavoriteOnlineOfflineClient(RMFApiBaseRequest<?> request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedRequestGetFavoriteOnlineOfflineClient(request,context);
    }

	public void unleashedUsageOverview(RMFApiBaseRequest<?> request, Context context)
	{
		RMFLogger.getInstance().info(RMFLogMessage.UNLEASHED_LOG_REQUEST_ONLINE_CLIENT_LIST);
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedUsageOverview(request,context);
	}

	/**
	 * Forwards to the controller's unleashedAPMaster.
	 */
	public void unleashedRequestgetAPMaster(RMFApiBaseRequest<?> request, Context context)
	{
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedAPMaster(request,context);
	}

	/**
	 * Two CCD log variants exist; this one calls unleahsedCCDlogs and unleashedCCDLogs2 calls
	 * unleahsedCCDlogs2, using the controller's spelling.
	 */
	public void unleashedCCDLogs(RMFApiBaseRequest<?> request, Context context)
	{
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleahsedCCDlogs(request,context);		
	}
	
    public void unleashedCCDLogs2(RMFApiBaseRequest<?> request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleahsedCCDlogs2(request,context);
    }

	/**
	 * AP mesh type lookup, forwarded to unleashedAPMeshType.
	 */
	public void unleashedRequestgetAPMeshType(RMFApiBaseRequest<?> request, Context context)
	{
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedAPMeshType(request,context);		
	}

	/**
	 * Group template fetch and group creation each forward to the controller method of the same
	 * name.
	 */
	public void unleashedGetAPGroupTemplate(RMFApiBaseRequest<?> request, Context context)
	{
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedGetAPGroupTemplate(request,context);	
	}

    /**
     * Channel range lookup, forwarded unchanged.
     */
    public void unleashedGetChannelRange(RMFApiBaseRequest<?> request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedGetChannelRange(request,context);
    }

	public void unleashedCreateAPGroup(RMFApiBaseRequest<?> request, Context context)
	{
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedCreateAPGroup(request,context);		
	}

    /**
     * Two system info calls: this plain one and the AP wizard variant below, each with its own
     * controller method.
     */
    public void unleashedSystemInfoRequest(RMFApiBaseRequest<?> request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedSystemInfoRequest(request,context);
    }

    public void unleashedSysteInfoAPWizardRequest(RMFApiBaseRequest<?> request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedSysteInfoAPWizardRequest(request,context);
    }
    
    /**
     * App visibility settings, fetched through the active controller.
     */
    public void unleashedGetAppVisibility(RMFApiBaseRequest<?> request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedGetAppVisibility(request,context);
    }

    /**
     * Firmware upgrade flow: latest-version lookup, upgrade with auto reboot, cancel, progress and
     * apply are separate calls; the plugin keeps no upgrade state, so the caller drives the
     * sequence.
     */
    public void unleashedGetLatestUnleashedVersionAvailableRequest(RMFApiBaseRequest<?> request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedGetLatestUnleashedVersionAvailableRequest(request,context);
    }

    public void unleashedUpgradeCommandWithAutoRebootRequest(RMFApiBaseRequest<?> request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedUpgradeCommandWithAutoRebootRequest(request,context);
    }

    public void unleashedCancelUpgradeRequest(RMFApiBaseRequest<?> request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedCancelUpgradeRequest(request,context);
    }

    /**
     * Progress polling, if any, is up to the caller; each call makes one forward.
     */
    public void unleashedGetUpgradeProgressRequest(RMFApiBaseRequest<?> request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedGetUpgradeProgressRequest(request,context);
    }

    public void unleashedApplyGradeRequest(RMFApiBaseRequest<?> request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedApplyGradeRequest(request,context);
    }
	
	/**
	 * Update search goes through unleashedFindUpdates on the controller.
	 */
	public void unleashedFindUpdates(RMFApiBaseRequest<?> request, Context context)
	{
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedFindUpdates(request,context);	
	}

    /**
     * Forwards to the controller's unleashedRequestMeshAp.
     */
    public void unleashedMeshAPSpeedTest(RMFApiBaseRequest<?> request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedRequestMeshAp(request,context);
    }

    // start PUBNUB APIs
    public void unleashedGetPubnubConfiguration(RMFApiBaseRequest<?> request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedGetPubnubConfiguration(request,context);
    }

    public void unleashedGetLennarCustomerData(RMFApiBaseRequest<?> request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedGetPubnubConfiguration(request,context);
    }

    public void unleashedSetPubnubConfiguration(RMFApiBaseRequest<?> request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedSetPubnubConfiguration(request,context);
    }

    /**
     * Disabling the notification configuration is a separate controller call from setting it.
     */
    public void unleashedDisablePubnubConfiguration(RMFApiBaseRequest<?> request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedDisablePubnubConfiguration(request,context);
    }

    /**
     * Notification settings, forwarded unchanged.
     */
    public void unleashedSetNotificationConfiguration(RMFApiBaseRequest<?> request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedSetNotificationConfiguration(request,context);
    }
    // end PUBNUB APIs

    // start CCD APIs
    public void unleashedCCDInitialization(RMFApiBaseRequest<?> request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedCCDInitialization(request,context);
    }

    public void unleashedCCDProcessMonitor(RMFApiBaseRequest<?> request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedCCDProcessMonitor(request,context);
    }

    /**
     * Stop request for the CCD process, forwarded to unleashedCCDStopRequest.
     */
    public void unleashedCCDStopRequest(RMFApiBaseRequest<?> request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedCCDStopRequest(request,context);
    }
    // end CCD APIs

    // start PASSWORD REcovery APIs
    public void unleashedPasswordRecoverRequest(RMFApiBaseRequest<?> request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedPasswordRecoverRequest(request,context);
    }

    /**
     * From here many methods take a concrete request class instead of RMFApiBaseRequest, so only
     * that exact type compiles as the argument.
     */
    public void unleashedGetAPVersionPreLogin(RMFUnleashedAPVersionPreLoginRequest request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedGetAPVersionPreLogin(request,context);
    }
	
    // start ZERO TOUCH APIs
    public void unleashedConfigureMasterZeroTouch(RMFUnleashedZeroTouchConfigureRequest request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedConfigureMasterZeroTouch(request,context);
    }

    public void unleashedGETZeroTouchStatus(RMFUnleashedZeroTouchGetStatusRequest request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedGETZeroTouchStatus(request,context);
    }

    /**
     * Lists the APs for zero-touch setup via unleashedGETZTAPList.
     */
    public void unleashedGETZTAPList(RMFUnleashedZeroTouchZTAPListRequest request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedGETZTAPList(request,context);
    }

    /**
     * Approval takes the mesh approve request type and forwards it to unleashedApproveZTAP.
     */
    public void unleashedApproveZTAP(RMFUnleashedZeroTouchApproveZTMeshRequest request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedApproveZTAP(request,context);
	}
    
    // start MESH APIs
    public void unleashedGetMeshDetails(RMFUnleashedGetMeshDetailsRequest request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedGetMeshDetails(request,context);
    }
    
    // start SYSTEM LOG APIs
    public void unleashedSystemLogs(RMFUnleashedSystemLogRequest request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedSystemLogs(request,context);
    }
    
    // start AP LOG APIs
    public void unleashedAPLogs(RMFUnleashedAPLogsRequest request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedAPLogs(request,context);
	}
    
    // start Change Password APIs
    public void unleashedExtraTest(RMFUnleashedPasswordChangeRequest request , Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedExtraTest(request,context);
    }   
	
    // start Dashboard Data APIs
    public void unleashedDashboardDataRequest(RMFUnleashedDashboardDataRequest request , Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedDashboardDataRequest(request,context);
    } 
    
    // start System Information APIs
    public void unleashedSystemInformation(RMFUnleashedSystemInformationRequest request , Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedSystemInformationRequest(request,context);
    }

    // WizardUpdate APIs
    public void unleashedWlanStandardTemplate(RMFUnleashedWlanStandardTempleteRequest request , Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedWlanGetStandardTemplate(request,context);
    }

    /**
     * Standard WLAN creation, typed to RMFUnleashedCreateStandardWlanRequest.
     */
    public void unleashedCreateStandardWlan(RMFUnleashedCreateStandardWlanRequest request , Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedCreateStandardWlan(request,context);
    }
    /**
     * CCD update request, typed and forwarded unchanged.
     */
    public void unleashedUpdateCCDRequest(RMFUnleashedUpdateCCDRequest request , Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedUpdateCCDRequest(request,context);
    }

    /**
     * A second pre-login version call, separate from unleashedGetAPVersionPreLogin; the two differ
     * in request type and target controller method.
     */
    public void unleashedGetVersionPreLogin(RMFUnleashedGetVersionPreLoginRequest request , Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedGetVersionPreLogin(request,context);
    }

    // Perf APIs
    public void perfGetMyRuckusData(RMFAPAppMyRuckusRequest request, Context context){
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).perfGetMyRuckusData(request, context);
    }

    /**
     * Routed to the controller's unleashedGetGroupDetail.
     */
    public void unleashedGetgroupDetail(RMFUnleashedGetGroupDetail request, Context context){
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedGetGroupDetail(request, context);
    }

    /**
     * Generic-typed dashboard call, separate from the typed unleashedDashboardDataRequest above.
     */
    public void unleashedDashboardDatanewRequest(RMFApiBaseRequest<?> request, Context context)
	{
		updateSystemManagerInstance();
		systemManager.getActiveController(mHandler).unleashedDashboardDatanewRequest(request,context);
	}

    /**
     * Routed to unleashedWLANRegisterForFB on the controller.
     */
    public void unleashedWlanRegisterForFB(RMFUnleashedWLANFacebookRequest request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedWLANRegisterForFB(request,context);
    }

    /**
     * Switch info, alias update and state approval each take their own request type and forward it
     * without checks.
     */
    public void unleashedGetSwitchInfo(RMFUnleashedSwitchInfoRequest request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedGetSwitchInfo(request,context);
    }

    public void unleashedUpdateSwitchAlias(RMFUnleashedSwitchAliasUpdateRequest request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedUpdateSwitchAlias(request,context);
    }

    /**
     * Last of the switch calls; like the rest it returns nothing, and any result comes back
     * through the controller.
     */
    public void unleashedApproveSwitchState(RMFUnleashedSwitchStateApproveRequest request, Context context)
    {
        updateSystemManagerInstance();
        systemManager.getActiveController(mHandler).unleashedApproveSwitchState(request,context);

    }
}
