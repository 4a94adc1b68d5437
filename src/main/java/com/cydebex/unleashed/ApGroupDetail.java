/*
 * Shows one AP group's details in three tabs (APs, Clients, WLANs) and lets the user refresh, edit
 * or delete the group. The group ids and name come from intent extras and are used to fetch the
 * group's detail after a connectivity check. The response's WLAN, AP and client lists are sorted
 * and handed to the tab fragments, and the tab titles are updated with the list sizes. Each
 * fragment is looked up through the pager adapter and can be null until it is registered, so every
 * access is null-checked. When the edit or detail screens opened from here return RESULT_OK, the
 * data is fetched again and RESULT_OK is passed on to this activity's caller.
 */
package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUnleashedCreateApGroupResponse;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedDashboardResponseModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedConfigureApGroupRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetGroupDetail;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.unleashed.adapter.GroupDetailFragmentPager;
import com.cydebex.unleashed.fragment.APGroupAPsFragment;
import com.cydebex.unleashed.fragment.APGroupClientsFragment;
import com.cydebex.unleashed.fragment.ApGroupWlansFragment;
import com.cydebex.unleashed.roleManagment.ApRoleManagement;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import com.cydebex.unleashed.utils.Validator;

import java.util.List;

public class ApGroupDetail extends BaseActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private GroupDetailFragmentPager viewPagerAdapter;
    private ImageView deleteIcon;
    private ImageView refreshIcon, editIcon;
    private TextView apGroupName;
    private RelativeLayout loadingView;
    /**
     * The two ids are sent with the detail request and to the edit screen, and the fetch only runs
     * when both are non-empty; the name is used for the initial title and the delete prompt.
     */
    private String AP_GROUPID, AP_GROUPNAME;
    private String WLAN_GROUPID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_group_detail);

        setScreenName(Constants.Analytics.Screen.AP_GROUP_DETAILS);

        // These keys are read with underscores between words ("AP_GROUP_ID"), unlike the keys
        // written for the edit screen ("AP_GROUPID").
        AP_GROUPID = getIntent().getExtras().getString("AP_GROUP_ID");
        WLAN_GROUPID = getIntent().getExtras().getString("WLAN_GROUP_ID");
        AP_GROUPNAME = getIntent().getExtras().getString("AP_GROUP_NAME");

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        deleteIcon=(ImageView)findViewById(R.id.delete_ap_icon);
        refreshIcon=(ImageView)findViewById(R.id.refresh_icon);
        editIcon=(ImageView)findViewById(R.id.edit_ap_icon);
        apGroupName=(TextView)findViewById(R.id.ap_group_name);
        loadingView = (RelativeLayout) findViewById(R.id.loading_view);


        //setting up view pager

        viewPagerAdapter = new GroupDetailFragmentPager(getSupportFragmentManager());
        // With three pages and a limit of 3, the pager keeps every tab's fragment alive, so the
        // registered-fragment lookups for indices 0 to 2 keep finding them while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(viewPagerAdapter);

        // This creates the tabs from the adapter's pages, so it must run before updateTabText,
        // which relies on getTabAt returning tabs for indices 0 to 2.
        tabLayout.setupWithViewPager(viewPager);


        // Shows zero counts until the first response arrives.
        updateTabText(0,0,0);

        refreshIcon.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        editIcon.setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ApGroupDetail.this, Settings.class);
                startActivity(intent);
            }
        });


        if(AP_GROUPNAME!=null){
            apGroupName.setText(AP_GROUPNAME);
        }
        fetchApGroupDetailAPI();

    }

    /**
     * Writes each count into its tab title; for example, updateTabText(5, 12, 3) gives "APs(5)",
     * "Clients(12)" and "WLANs(3)".
     */
    private void updateTabText(int apCount, int clientCount, int wlanCount){

        if(apCount!=-1){
            tabLayout.getTabAt(0).setText("APs(" + apCount + ")");}
        else{
            tabLayout.getTabAt(0).setText("APs(" + 0 + ")");
        }
        if(clientCount!=-1){
            tabLayout.getTabAt(1).setText("Clients(" + clientCount + ")");}
        else{
            tabLayout.getTabAt(0).setText("Clients(" + 0 + ")");
        }
        if(wlanCount!=-1){
            tabLayout.getTabAt(2).setText("WLANs(" + wlanCount + ")");}
        else{
            tabLayout.getTabAt(0).setText("WLANs(" + 0 + ")");
        }
    }


    /**
     * The index matches the tab order (0 APs, 1 Clients, 2 WLANs); the result is null while the
     * adapter has not registered that fragment.
     */
    private APGroupAPsFragment getAPFragment() {
        return (APGroupAPsFragment) viewPagerAdapter.getRegisteredFragment(0);
    }

    private APGroupClientsFragment getClientSFragment() {
        return (APGroupClientsFragment) viewPagerAdapter.getRegisteredFragment(1);
    }

    private ApGroupWlansFragment getWlansFragment() {
        return (ApGroupWlansFragment) viewPagerAdapter.getRegisteredFragment(2);
    }




    /**
     * Loads the group detail and refreshes the tabs; it is called on create, on the refresh icon
     * and after a child screen returns RESULT_OK.
     */
    public void fetchApGroupDetailAPI() {

        // Both version flags come from the stored AP version and are passed to the request so it
        // can match what that firmware supports.
        boolean flag_200_8 = Utils.isVersionGreaterThenEgualTo200_8(UnleashedPreferenceManager.getInstance()
                .getCurrentAPVersion());
        boolean flag_200_7 = Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance()
                .getCurrentAPVersion());


        // The request is built here but only sent from the connectivity callback below, and only
        // when both ids are non-empty.
        RMFUnleashedGetGroupDetail groupDetailrequest = new RMFUnleashedGetGroupDetail(this, new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {

                // On failure the loading states are cleared, each fragment redraws with the data
                // it already has, and the counts are reset to zero.
                loadingView.setVisibility(View.GONE);
                dismissProgressIndicator();
                if (getWlansFragment() != null) {
                    getWlansFragment().notifyViews();
                }
                if(getAPFragment()!=null){
                    getAPFragment().notifyViews();
                }
                if(getClientSFragment()!=null){
                    getClientSFragment().notifyViews();
                }
                updateTabText(0,0,0);

            }
        }, new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel>() {
            @Override
            public void onResponse(RMFUnleashedDashboardResponseModel response) {
                loadingView.setVisibility(View.GONE);
                dismissProgressIndicator();
                // A null response leaves the fragments and tab counts as they were.
                if (response != null) {
                    updateFragmentView(response);
                }
            }
        }, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), AP_GROUPID, WLAN_GROUPID, flag_200_7, flag_200_8);
        isInternetAvailableForCaptivePortal(new BaseActivity.OnResolvecallback() {
            @Override
            public void onCallback(boolean isResolvable) {
                if (isResolvable) {

                    // When either id is missing or the connection cannot be resolved, nothing is
                    // requested and the fragments just redraw; the tab counts keep their last
                    // values.
                    if ((AP_GROUPID != null && AP_GROUPID.length() > 0) && (WLAN_GROUPID != null && WLAN_GROUPID.length() > 0)) {
                        RMFWlanPlugin.getInstance(requestHandler).unleashedGetgroupDetail(groupDetailrequest, ApGroupDetail.this);
                    } else {
                        loadingView.setVisibility(View.GONE);
                        dismissProgressIndicator();
                        if(getWlansFragment()!=null){
                            getWlansFragment().notifyViews();
                        }
                        if(getAPFragment()!=null){
                            getAPFragment().notifyViews();
                        }
                        if(getClientSFragment()!=null){
                            getClientSFragment().notifyViews();
                        }

                    }
                } else {
                    loadingView.setVisibility(View.GONE);
                    dismissProgressIndicator();
                    if(getWlansFragment()!=null){
                        getWlansFragment().notifyViews();
                    }
                    if(getAPFragment()!=null){
                        getAPFragment().notifyViews();
                    }
                    if(getClientSFragment()!=null){
                        getClientSFragment().notifyViews();
                    }
                }
            }
        });
    }


    /**
     * Only called with a non-null response; the group name from the response replaces the title
     * only when it is non-empty.
     */
    private void updateFragmentView(RMFUnleashedDashboardResponseModel response) {

        if (response != null) {
            if (response.getGroupname() != null && response.getGroupname().length() > 0) {
                apGroupName.setText(response.getGroupname());
            }
        }

        // Connected and disconnected WLANs are merged into one sorted list.
        List<RMFUnleashedWlanModel> wlanList = Validator.sortWlan(response.getWlanConnectedList(), response.getWlanDisconnectedList());
        if (getWlansFragment() != null) {
            getWlansFragment().updateWlanList(wlanList);
            getWlansFragment().notifyViews();
        }

        // The AP list is built from disconnected, connected and mesh APs, passed in that order.
        List<RMFUnleashedAPModel> apList = Validator.sortAps(response.getApDisConnectedList(), response.getApConnectedList(), response.getZtMeshList());
        if(getAPFragment()!=null){
            getAPFragment().updateApList(apList);
        getAPFragment().notifyViews();}
        List<RMFUnleashedClientModel> clientList = Validator.sortClient(response.getClientList());


        if(getClientSFragment()!=null){
            getClientSFragment().updateClientList(clientList);
            getClientSFragment().notifyViews();}

        // The counts come from the sorted lists rather than the fragments, so the titles update
        // even when a fragment is not registered; for example, 4 APs, 0 clients and 2 WLANs give
        // "APs(4)", "Clients(0)" and "WLANs(2)".
        updateTabText(apList.size(),clientList.size(),wlanList.size());

    }


    @Override
    protected void onResume() {
        super.onResume();

        updateObserver();

        // Runs on every resume, so role-based changes to the controls are applied again each time
        // the screen returns to the front.
        readOnlySettings();
    }

    private void readOnlySettings() {

        // The root view is passed so that role management can reach controls anywhere in the
        // layout, not just the delete icon.
        if (deleteIcon.getRootView() != null) {
            ApRoleManagement.getInstance().updateRoleView(deleteIcon.getRootView(), this);
        }

    }

    @Override
    public void onClick(View v) {

            switch (v.getId()){
                case R.id.refresh_icon:
                    // A manual refresh shows a progress dialog; the fetch dismisses it in all of
                    // its paths, together with the loading view.
                    showProgressDialog(getString(R.string.please_wait));
                    fetchApGroupDetailAPI();
                    break;

                case R.id.delete_ap_icon:
                    deleteConfirmation();
                    break;

                case R.id.edit_ap_icon:
                    // The edit screen receives the ids under keys without the inner underscore,
                    // and its RESULT_OK triggers a refetch in onActivityResult.
                    Intent editgroupintent = new Intent(ApGroupDetail.this, EditApGroupView.class);
                    editgroupintent.putExtra("FlowFrom", "edit_group_ap");
                    editgroupintent.putExtra("AP_GROUPID", AP_GROUPID);
                    editgroupintent.putExtra("WLAN_GROUPID", WLAN_GROUPID);
                    startActivityForResult(editgroupintent, Constants.EDIT_AP_GROUP_DETAIL_REQUEST);
                    break;
            }

    }


    private void deleteConfirmation(){

        // Deletion starts only from the positive button; cancel does nothing.
        showMessageAlert(this, null, "Are you sure you want to delete AP Group \""+AP_GROUPNAME+"\"?", new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {

                deleteApGrp();

            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {

            }
        }, new String[]{getString(R.string.ok_button_label), getString(R.string.cancel)});

    }



    /**
     * The request carries only the AP group id and is sent through the plugin with resolveHandler,
     * with no connectivity check first.
     */
    private void deleteApGrp() {

        showProgressDialog(getString(R.string.please_wait));
        RMFUnleashedConfigureApGroupRequest request = new RMFUnleashedConfigureApGroupRequest(this,
                new RMFAPIBaseResponse.ErrorCallback() {
                    @Override
                    public void onErrorResponse(RMFError error) {

                        dismissProgressIndicator();

                        // After a failure the screen stays open on the same group.
                        showMessageAlert(ApGroupDetail.this, null, "Unable to delete.", new AlertDialogCallback() {

                            @Override
                            public void negativeCallback(DialogInterface dialog, int id) {

                            }

                            @Override
                            public void positiveCallback(DialogInterface dialog, int id) {

                            }

                            @Override
                            public void neutralCallback(DialogInterface dialog, int id) {

                            }
                        }, new String[]{getString(R.string.ok_button_label)});

                    }
                }, new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateApGroupResponse>() {
            @Override
            public void onResponse(RMFUnleashedCreateApGroupResponse response) {

                // The analytics event is recorded before the progress dialog is dismissed.
                sendAnalyticsEvent(Constants.Analytics.Category.AP_GROUP, Constants.Analytics.Action.AP_GROUP_DELETED, Constants.Analytics.Action.AP_GROUP_DELETED);

                dismissProgressIndicator();

                showMessageAlert(ApGroupDetail.this, null, "AP Group deleted successfully.", new AlertDialogCallback() {

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {

                    }

                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {

                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {
                        // Only this callback closes the screen with RESULT_OK, so the caller can
                        // reload its group list.
                        setResult(RESULT_OK);
                        finish();

                    }
                }, false, new String[]{getString(R.string.ok_button_label)});
            }
        }, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), AP_GROUPID);

        RMFWlanPlugin.getInstance(resolveHandler).unleashedCreateAPGroup(request, this);

    }


    /**
     * Called from the clients tab; the detail screen receives the client's MAC and online status.
     */
    public void launchClientDetail(RMFUnleashedClientModel client) {

        Intent intent = new Intent(this, ClientDetailActivity.class);
        intent.putExtra("client_mac", client.getMac());
        intent.putExtra("IS_ONLINE", client.isStatus());
        startActivityForResult(intent, Constants.DASHBOARD_CLIENT_DETAIL_REQUEST);
    }

    /**
     * Called from the APs tab with the AP's MAC and type.
     */
    public void launchAPDetail(RMFUnleashedAPModel rmfUnleashedAPModel) {
        Intent intent = new Intent(this, APDetailActivity.class);
        intent.putExtra("mac", rmfUnleashedAPModel.getMac());
        intent.putExtra("type", rmfUnleashedAPModel.getType());
        startActivityForResult(intent, Constants.DASHBOARD_AP_DETAIL_REQUEST);
    }
    public void launchWlanDetail(RMFUnleashedWlanModel wlan) {
        Intent wlanDetailIntent = new Intent(this, WlanDetailActivity.class);
        // The whole WLAN model is put into the intent, so it travels as a Parcelable or
        // Serializable extra.
        wlanDetailIntent.putExtra("param_wlan", wlan);
        startActivityForResult(wlanDetailIntent, Constants.DASHBOARD_WLAN_DETAIL_REQUEST);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from any of these four screens means something may have changed, so the
        // group is reloaded and RESULT_OK is passed on to this activity's caller.
        if (requestCode == Constants.DASHBOARD_WLAN_DETAIL_REQUEST || requestCode == Constants.DASHBOARD_CLIENT_DETAIL_REQUEST || requestCode == Constants.DASHBOARD_AP_DETAIL_REQUEST || requestCode == Constants.EDIT_AP_GROUP_DETAIL_REQUEST) {

           if (resultCode == RESULT_OK) {
               // The loading view is shown here because every path of the fetch hides it again.
               loadingView.setVisibility(View.VISIBLE);
               fetchApGroupDetailAPI();
               setResult(RESULT_OK);
           }
       }

    }

    @Override
    public void onBackPressed() {
        // When opened with the isComingFromSettings flag, pressing back reports RESULT_OK even if
        // nothing changed.
        if (getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().getBoolean("isComingFromSettings")) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

}
