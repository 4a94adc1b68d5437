package com.cydebex.unleashed;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cydebex.rmf.model.cognito.DeviceToken;
import com.cydebex.rmf.model.unleashed.RMFUNleashedGetZTAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPGroupInfo;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSwitchModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemInformationModel;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.session.SessionSubject;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.adapter.APsGroupListAdapter;
import com.cydebex.unleashed.adapter.ApsListAdapater;
import com.cydebex.unleashed.adapter.ClientListAdapter;
import com.cydebex.unleashed.adapter.FilterListAdapter;
import com.cydebex.unleashed.adapter.NetworkListAdapater;
import com.cydebex.unleashed.adapter.SwitchListAdapater;
import com.cydebex.unleashed.carousel.Carousel;
import com.cydebex.unleashed.carousel.RotaionFinishedCallback;
import com.cydebex.unleashed.cognito.CognitoDAOManager;
import com.cydebex.unleashed.model.FilteredListModel;
import com.cydebex.unleashed.refresh.SwipyRefreshLayout;
import com.cydebex.unleashed.utils.AddNetworkWorkflowUtil;
import com.cydebex.unleashed.utils.CarouselUtility;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedAWSManager;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DashboardDataActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener, RotaionFinishedCallback, RefreshAPIsTracker {

    //Dashboard list
    private TextView groupView;
    private TextView apView;

    private LinearLayout apGroupLayout;
    private List wlanList;
    private List clientList;
    private List<RMFUnleashedAPModel> apList;
    private List<RMFUnleashedAPGroupInfo> apGroupList;
    private List<RMFUnleashedSwitchModel> switchList;
    private List<String> favClients;
    //adapter
    private NetworkListAdapater networkListAdapter;
    private ApsListAdapater apsListAdapater;
    private APsGroupListAdapter aPsGroupListAdapter;
    private ClientListAdapter clientListAdapter;
    private SwitchListAdapater switchListAdapater;
    //carsoul
    private Carousel carousel;
    /**
     * While true, resetCarsoleOnAPIFails leaves the carousel pages as they are.
     */
    private boolean carousleAction;
    private RelativeLayout dummy_carouselview;
    //filter Popup
    private FilterListAdapter filterListAdapter;
    private List<FilteredListModel> filterList;


    //loading
    private RelativeLayout loading_view;


    //Oops layout
    private RelativeLayout wlan_error_layout;
    private RelativeLayout ap_error_layout;
    private RelativeLayout client_error_layout;



    /**
     * Pending AP awaiting the camera permission result. It is null until
     * launchAPPendingApprovalScreen runs.
     */
    private RMFUNleashedGetZTAPModel ztApModel;

    private RelativeLayout switch_error_layout;
    private AlertDialog alertDialog;

    private RMFUnleashedSystemInformationModel systemInformationModel;
    private CarouselUtility carouselUtility;
    /**
     * False means the AP page shows the AP list instead of groups.
     */
    private boolean toggleAPGroupTracker;

    /**
     * Each flag is true while its request is in flight. Auto reload ends only when all four are
     * false.
     */
    boolean dashboardProgress = false;
    boolean blockedProgress = false;
    boolean onlineClientProgress = false;
    boolean apMasterProgress = false;
    boolean autoReloadData = false;

    /**
     * The model is kept in ztApModel so the scanner can still be opened after the asynchronous
     * camera permission prompt. Request code 1010 must match the one checked in
     * onRequestPermissionsResult.
     */
    public void launchAPPendingApprovalScreen(RMFUNleashedGetZTAPModel rmfUnleashedAPModel){
        ztApModel = rmfUnleashedAPModel;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1010);
        }else {
            Intent apdetails = new Intent(this, APScannerActivity.class);
            apdetails.putExtra("macaddress", rmfUnleashedAPModel.getMac());
            apdetails.putExtra("serial",rmfUnleashedAPModel.getSerial());
            apdetails.putExtra("modelNumber", rmfUnleashedAPModel.getModel());
            startActivityForResult(apdetails, Constants.DASHBOARD_AP_DETAIL_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("onRequestResult","onRequestPermissionsResult");
        // Only one permission is ever requested under 1010, so index 0 is the camera result.
        if(requestCode == 1010){
            String permission = permissions[0];
            int result = grantResults[0];

            if (result == PackageManager.PERMISSION_DENIED) {
                // A rationale is offered only while the user can still be asked again. After
                // "don't ask again" the permission can be granted only from the app's settings
                // page, hence the Settings action.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    Log.e("not granted", "if");
                    showMessageAlert(this, null, "Camera permission is required to scan Mesh AP barcode for serial number.", false,
                            getString(R.string.ok_button_label));
                } else {
                    Log.e("not granted","never ask clicked");
                    Snackbar mSnackbar = Snackbar.make(findViewById(android.R.id.content),
                            "Camera permission is required to scan Mesh AP barcode for serial number.", Snackbar.LENGTH_LONG)
                            .setAction("Settings", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(
                                            "package:" + getPackageName()));
                                    myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                                    // A new task is requested because the settings screen belongs
                                    // to another app.
                                    myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(myAppSettings);
                                }
                            });
                    mSnackbar.setActionTextColor(getResources().getColor(R.color.colorDarkBlue));
                    ((TextView) mSnackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(3);
                    mSnackbar.show();
                }

            } else {
                // On a grant the scanner opens only if a pending AP model was stored first.
                // Otherwise the grant has no effect.
                if(ztApModel!=null) {
                    Intent apdetails = new Intent(this, APScannerActivity.class);
                    apdetails.putExtra("macaddress", ztApModel.getMac());
                    apdetails.putExtra("serial", ztApModel.getSerial());
                    apdetails.putExtra("modelNumber", ztApModel.getModel());
                    startActivityForResult(apdetails, Constants.DASHBOARD_AP_DETAIL_REQUEST);
                }
            }
        }
    }

    /**
     * Each successful detail screen returns to its carousel page: 0 AP (also notifications and AP
     * groups), 1 WLAN, 2 client, 3 switch. readOnlySetting runs for every result, including
     * cancelled ones.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == Constants.DASHBOARD_WLAN_DETAIL_REQUEST && resultCode == RESULT_OK) {
            moveCarosole(1);
        }else if((requestCode == Constants.DASHBOARD_AP_DETAIL_REQUEST ||
                requestCode == Constants.DASHBOARD_TO_NOTIFICATION_REQUEST ||
                requestCode == Constants.DASHBOARD_AP_GROUP_DETAIL_REQUEST ||
                requestCode == Constants.DASHBOARD_CREATE_AP_GROUP_REQUEST )
                && resultCode == RESULT_OK){
            moveCarosole(0);
        }else if(requestCode == Constants.DASHBOARD_CLIENT_DETAIL_REQUEST && resultCode == RESULT_OK){
            moveCarosole(2);
        }else if(requestCode == Constants.DASHBOARD_SWITCH_DETAIL_REQUEST && resultCode == RESULT_OK){
            moveCarosole(3);
        }
        readOnlySetting();
    }

    private void moveCarosole(int type){
        // The loading view is shown before scrolling, so it stays up until the reload completes.
        loading_view.setVisibility(View.VISIBLE);
        if(carousel!=null) {
            carousel.scrollToChild(type);
        }
        isUnleashedResolvable();
    }

    /**
     * The positive and negative callbacks do nothing. Only the neutral callback pauses all
     * refreshes, before dismissing.
     */
    @Override
    protected void showErrorDialog(String message) {
        showMessageAlert(this, null, message, new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {}
            @Override
            public void negativeCallback(DialogInterface dialog, int id) {}
            @Override
            public void neutralCallback(DialogInterface dialog, int id) {
                pauseAllRefresh();
                dialog.dismiss();
            }
        }, new String[]{getString(R.string.ok_button_label)});

    }


    /**
     * When isVersionGreaterThenEgualTo200_6 is false for the current AP version, the AP is queried
     * for its internet state. Otherwise the cached system information decides.
     */
    private void createInterNetConnDownRequest() {
        if (!Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
            AddNetworkWorkflowUtil.getInstance(DashboardDataActivity.this).checkApInternetStatus(new AddNetworkWorkflowUtil.InternetConnectionTracker() {
                @Override
                public void apInternetConnectionUp() {
                    ((TextView) findViewById(R.id.textview_internet_dwon)).setVisibility(View.GONE);
                }

                @Override
                public void apInternetConnectionDown() {
                    ((TextView) findViewById(R.id.textview_internet_dwon)).setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    ((TextView) findViewById(R.id.textview_internet_dwon)).setVisibility(View.GONE);
                }
            }, DashboardDataActivity.this, resolveHandler, false);
        } else {
            // The banner is shown only when the status is exactly "0", ignoring case. A missing
            // model or status hides it, as does an error from the AP query.
            if (systemInformationModel != null) {
                if (systemInformationModel.getInternet_status_connected() != null &&
                        systemInformationModel.getInternet_status_connected().equalsIgnoreCase("0")) {
                    ((TextView) findViewById(R.id.textview_internet_dwon)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) findViewById(R.id.textview_internet_dwon)).setVisibility(View.GONE);
                }
            } else {
                ((TextView) findViewById(R.id.textview_internet_dwon)).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Matches the failure type against string resources, ignoring case. It empties the lists for
     * that type and hands the adapters empty data. The oops layout shown afterwards is chosen by
     * the stored carousel type, not by the failed type. An unmatched type clears no list, but the
     * error layouts are still reset and one is shown again.
     */
    private void setFailureMsg(String isAPIFailedType) {
        dummy_carouselview.setVisibility(View.GONE);
        if(UnleashedPreferenceManager.getInstance().isViaSocialLogin())
            loading_view.setVisibility(View.GONE);
        disableResetFailureLayout();
        if (isAPIFailedType.equalsIgnoreCase(getResources().getString(R.string.wlan_label))) {
            if (wlanList != null) {
                wlanList.clear();
                networkListAdapter.setNw_List(wlanList);
            }
            // The notify runs outside the null check, so networkListAdapter must exist even when
            // wlanList is null.
            networkListAdapter.notifyDataSetChanged();
            resetCarsoleOnAPIFails();

        } else if (isAPIFailedType.equalsIgnoreCase(getResources().getString(R.string.client_label)) ||
                isAPIFailedType.equalsIgnoreCase(getResources().getString(R.string.online_client)) ||
                isAPIFailedType.equalsIgnoreCase(getResources().getString(R.string.block_client))) {
                if (clientList != null) {
                    clientList.clear();
                }
                // The client adapter gets a fresh empty list rather than clientList, so it is
                // emptied even when clientList is null.
                List<RMFUnleashedClientModel> connectList = new ArrayList<>();
                clientListAdapter.setCw_List(connectList);
                clientListAdapter.notifyDataSetChanged();
                if (filterList != null) {
                    filterList.clear();
                    filterListAdapter.setFilterList(filterList);
                }
                filterListAdapter.notifyDataSetChanged();
                resetCarsoleOnAPIFails();
        } else if (isAPIFailedType.equalsIgnoreCase(getResources().getString(R.string.ap_label))) {
            if (apList != null) {
                apList.clear();
                apsListAdapater.setAps_List(apList);
            }

            if (apGroupList != null) {
                apGroupList.clear();
                aPsGroupListAdapter.setAps_List(apGroupList);
                // The AP group toggle is reset only when a group list exists. The ap_master_data
                // branch below never resets it.
                resetAPGroupCarousel();
            }
            apsListAdapater.notifyDataSetChanged();
            aPsGroupListAdapter.notifyDataSetChanged();

            resetCarsoleOnAPIFails();
        } else if(isAPIFailedType.equalsIgnoreCase(getResources().getString(R.string.ap_master_data))){
            if (apList != null) {
                apList.clear();
                apsListAdapater.setAps_List(apList);
            }

            if (apGroupList != null) {
                apGroupList.clear();
                aPsGroupListAdapter.setAps_List(apGroupList);
            }
            aPsGroupListAdapter.notifyDataSetChanged();
            apsListAdapater.notifyDataSetChanged();

            resetCarsoleOnAPIFails();
        }else if(isAPIFailedType.equalsIgnoreCase(getResources().getString(R.string.ap_mesh_type))){
            // a mesh type failure leaves the lists untouched
        }else if (isAPIFailedType.equalsIgnoreCase(getResources().getString(R.string.ap_and_wlan))) {
            // A combined failure clears only the page currently selected: position 1 is WLAN and
            // position 0 is AP. With no carousel, or another page selected, nothing is cleared.
            if (carousel != null && carousel.getSelectedItemPosition() == 1) {

                if (wlanList != null) {
                    wlanList.clear();
                    networkListAdapter.setNw_List(wlanList);
                }
                networkListAdapter.notifyDataSetChanged();
                resetCarsoleOnAPIFails();

            } else if (carousel != null && carousel.getSelectedItemPosition() == 0) {
                if (apList != null) {
                    apList.clear();
                    apsListAdapater.setAps_List(apList);
                }

                if (apGroupList != null) {
                    apGroupList.clear();
                    aPsGroupListAdapter.setAps_List(apGroupList);
                    resetAPGroupCarousel();
                }


                aPsGroupListAdapter.notifyDataSetChanged();
                apsListAdapater.notifyDataSetChanged();

                resetCarsoleOnAPIFails();
            }

        } else if (isAPIFailedType.equalsIgnoreCase(getResources().getString(R.string.switch_label))) {
            if (switchList != null) {
                switchList.clear();
                switchListAdapater.setSwitchList(switchList);
                switchListAdapater.notifyDataSetChanged();
            }
            resetCarsoleOnAPIFails();
        }
        updateOopslayout();
    }

    /**
     * Switches the AP page back from groups to the AP list. The tracker must be set in the field,
     * the carousel and carouselUtility before changeImage redraws, or they disagree on which view
     * is shown.
     */
    private void resetAPGroupCarousel() {
        toggleAPGroupTracker = false;
        apGroupLayout.setVisibility(View.GONE);
        if (carousel != null) {
            carousel.setToggleAPGroupTracker(toggleAPGroupTracker);
        }
        carouselUtility.setToggleAPGroupTracker(toggleAPGroupTracker);
        apView.setBackground(getResources().getDrawable(R.drawable.white_left_circular));
        apView.setTextColor(getResources().getColor(R.color.dark_grey_new));
        groupView.setBackground(getResources().getDrawable(R.drawable.grey_right_circular));
        groupView.setTextColor(getResources().getColor(R.color.white));
        if (carousel != null) {
            carousel.changeImage();
        }
    }

    /**
     * No match on the stored carousel type leaves every error layout hidden, since setFailureMsg
     * hides them all first.
     */
    private void updateOopslayout() {
        if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() ==
                UnleashedPreferenceManager.CarosoleSelection.CLIENT.getValue()) {
            client_error_layout.setVisibility(View.VISIBLE);
        } else if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() ==
                UnleashedPreferenceManager.CarosoleSelection.AP.getValue()) {
            ap_error_layout.setVisibility(View.VISIBLE);
        } else if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() ==
                UnleashedPreferenceManager.CarosoleSelection.WLAN.getValue()) {
            wlan_error_layout.setVisibility(View.VISIBLE);
        } else if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() ==
                UnleashedPreferenceManager.CarosoleSelection.SWITCH.getValue()) {
            switch_error_layout.setVisibility(View.VISIBLE);
        }
    }

    private void disableResetFailureLayout() {
        wlan_error_layout.setVisibility(View.GONE);
        ap_error_layout.setVisibility(View.GONE);
        client_error_layout.setVisibility(View.GONE);
        switch_error_layout.setVisibility(View.GONE);
    }


    /**
     * A topic value of the literal string "NULL" turns notifications off. A missing map or topic
     * turns them on. A null token or a failure leaves the saved status unchanged. Nothing runs
     * without a current remote object or while offline.
     */
    private void getNetworkNotificationStatus() {
        if(UnleashedPreferenceManager.getInstance().getCurrentRemoteObject()==null)
            return;
        // Read before the thread starts so the callback uses the topic of the network that was
        // current at call time.
        final String topicARN = UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getTopicName();
        if (RMFWiFiManagerController.getInstance().isOnline(this)) {
            // The token lookup runs off the calling thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CognitoDAOManager.getInstance(requestHandler).getMyDeviceTokens(new CognitoDAOManager.MyDeviceTokenCallback() {
                        @Override
                        public void onSuccess(DeviceToken deviceToken) {
                            if (deviceToken != null) {
                                HashMap<String, String> topicMap = deviceToken.getTopics();
                                if (topicMap != null && topicMap.get(topicARN)!=null && topicMap.get(topicARN).equals("NULL")) {
                                    UnleashedPreferenceManager.getInstance().setNotificationStatus(false);
                                } else {
                                    UnleashedPreferenceManager.getInstance().setNotificationStatus(true);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Exception dataException) {
                            dataException.printStackTrace();
                        }
                     }, UnleashedPreferenceManager.getInstance().getFCMToken());
                }
            }).start();
        }
    }


    /**
     * Leaves the carousel untouched while carousleAction is set. Pages 0 to 3 hide their titles
     * and counts and show the no-data text in both total fields. Any page past index 3 is only
     * hidden.
     */
    private void resetCarsoleOnAPIFails() {
        if (carousleAction || carousel == null) {

        } else {
            for (int i = 0; i < carousel.getmImages().length; i++) {
                carousel.getmImages()[i].getTv_title().setVisibility(View.GONE);
                carousel.getmImages()[i].gettv_title_ap_group().setVisibility(View.GONE);
                carousel.getmImages()[i].getTv_enable_count().setVisibility(View.GONE);
                carousel.getmImages()[i].getTv_disable_count().setVisibility(View.GONE);
                carousel.getmImages()[i].getTv_total().setVisibility(View.GONE);
                carousel.getmImages()[i].getNo_clients().setVisibility(View.GONE);

                if (i == 1) {
                    carousel.getmImages()[i].getTv_total_count_back().setText(getResources().getString(R.string.no_data));
                    carousel.getmImages()[i].getTv_total_count().setText(getResources().getString(R.string.no_data));
                    carousel.getmImages()[i].getTv_total_count().setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    carousel.getmImages()[i].getTv_total_count_back().setText(getResources().getString(R.string.no_data));
                    carousel.getmImages()[i].getTv_total_count().setText(getResources().getString(R.string.no_data));
                    carousel.getmImages()[i].getTv_total_count().setVisibility(View.VISIBLE);
                } else if (i == 0) {
                    carousel.getmImages()[i].getTv_total_count_back().setText(getResources().getString(R.string.no_data));
                    carousel.getmImages()[i].getTv_total_count().setText(getResources().getString(R.string.no_data));
                    carousel.getmImages()[i].getTv_total_count().setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    carousel.getmImages()[i].getTv_total_count_back().setText(getResources().getString(R.string.no_data));
                    carousel.getmImages()[i].getTv_total_count().setText(getResources().getString(R.string.no_data));
                    carousel.getmImages()[i].getTv_total_count().setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Clears autoReloadData only once all four progress flags are false, so the last outstanding
     * request ends the auto reload. Unlike the failure variant below, this one also hides every
     * error layout.
     */
    private void resetAutoReloadData() {
        if (dashboardProgress || onlineClientProgress || blockedProgress || apMasterProgress)
            return;
        autoReloadData = false;
        disableResetFailureLayout();
    }

    /**
     * Failure counterpart of resetAutoReloadData. It leaves the error layouts as they are, so an
     * oops layout already shown stays visible.
     */
    private void resetAutoReloadDataFailureCase() {
        if (dashboardProgress || onlineClientProgress || blockedProgress || apMasterProgress)
            return;
        autoReloadData = false;
    }

    /**
     * Closes this activity's dialog only if it is showing, then the base class dialogs.
     */
    private void dismissAllDialog() {
        if (alertDialog != null) {
            if (alertDialog.isShowing())
                alertDialog.dismiss();
        }
        dismissBaseDialog();
    }

    /**
     * While autoReloadData is on, a silent refresh is running. Only a session timeout is passed to
     * the base class. Any other notification is swallowed: refreshes are paused and the flag is
     * cleared, so a failed background reload shows no dialog. Social login always passes
     * notifications through.
     */
    @Override
    public void notifyViews(SessionSubject.notificationType notificationType, RMFApiBaseRequest mApiRequest) {
        if(UnleashedPreferenceManager.getInstance().isViaSocialLogin()){
            super.notifyViews(notificationType, mApiRequest);
        }else {
            if (!autoReloadData) {
                //AutoReload data is OFF
                super.notifyViews(notificationType, mApiRequest);
            } else if (autoReloadData && notificationType == SessionSubject.notificationType.SESSION_TIMEOUT) {
                super.notifyViews(notificationType, mApiRequest);
            } else {
                //AutoReload data is ON and it will do silent refresh
                pauseAllRefresh();
                autoReloadData = false;
            }
        }
    }




    /**
     * Runs only for social login when isVersionGreaterThenEgualTo200_7 is false. A current remote
     * object is required here. On failure the previously saved favourites are kept.
     */
    private  void getUpdatedFavList(){
        if(UnleashedPreferenceManager.getInstance().isViaSocialLogin() && !Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())){
            UnleashedAWSManager.getInstance(resolveHandler).getFavClients(UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getChannelName(),
                    new CognitoDAOManager.FavClientCallback() {
                @Override
                public void onSuccess(List<String> favClients) {
                    UnleashedPreferenceManager.getInstance().saveFavouriteList(favClients);
                }

                @Override
                public void onFailure(Exception dataException) {
                }
            });
        }
    }


    /**
     * Social login only. Success and failure are both ignored, so the timestamp update has no
     * visible effect on the screen.
     */
    private  void updateFavouriteClients(){
        if(UnleashedPreferenceManager.getInstance().isViaSocialLogin()){
            UnleashedAWSManager.getInstance(resolveHandler).updateFavClientsTimeStamp(UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getChannelName(),
                    new CognitoDAOManager.SystemTimeCallBack() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure(Exception dataException) {
                        }
                    });
        }
    }

    /**
     * Social login only. The result is not acted on.
     */
    private void updateLabeledClients() {
        if(UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            UnleashedAWSManager.getInstance(resolveHandler).updateAliasClientsTimeStamp(new CognitoDAOManager.SystemTimeCallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(Exception dataException) {
                    }
                });
            }
    }

}
