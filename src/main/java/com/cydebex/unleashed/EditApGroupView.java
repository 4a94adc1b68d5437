/*
 * Activity screen for editing one existing AP group, whose id and WLAN group id arrive as intent
 * extras. On start it fires three requests at once (the group template, the dashboard and the
 * channel ranges). Each callback stores its result and counts down the shared latch, and a
 * background thread waits on that latch before building the WLAN and AP checklists and the radio
 * settings on the UI thread. Save validates the form and asks for confirmation when a newly
 * selected AP already belongs to another group. It then gathers the channel selection and sends a
 * configure request in "Edit" mode. The template model, the dashboard model, the channel list and
 * the two mapped-AP id lists are the state shared between the loaders and the save path.
 */
package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUnleashedCreateApGroupResponse;
import com.cydebex.rmf.model.unleashed.ApGroupTemplateModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPGroupInfo;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedDashboardResponseModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanModel;
import com.cydebex.rmf.model.unleashed.RadioModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedChannelRangeRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedConfigureApGroupRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDashboardNewRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetApGroupTemplateRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.utils.RMFConstants;
import com.cydebex.unleashed.model.ApWlanModel;
import com.cydebex.unleashed.roleManagment.ApRoleManagement;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Relies on inherited fields and helpers such as AP_GROUPID, mApGroupTemplateModel, the list
 * adapters, the radio fragments and populateValuesInUI, and fills them from the requests made
 * here.
 */
public class EditApGroupView extends ApGroupConfiguration implements View.OnClickListener {
    // Released once the template, dashboard and channel range requests have all finished
    CountDownLatch latch = new CountDownLatch(3);
    private EditText ap_group_name_edit_text;
    private TextView create_btn;
    protected RMFUnleashedDashboardResponseModel rmfUnleashedDashboardResponseModel;
    /**
     * Replaced only by a non-empty channel range response, so it stays empty when that request
     * fails or returns nothing.
     */
    private ArrayList<RadioModel> channelRangeRadioList = new ArrayList<RadioModel>();
    /**
     * Ids of APs in any group whose id is not "1", with no duplicates, built from the dashboard
     * response by fillIncomingAPlist.
     */
    private List<String> alreadyMappedAPsListToGroup = new ArrayList<String>();
    /**
     * Ids of APs already in the group being edited, rebuilt on each showWlanAndApList call so that
     * they are not reported as moved.
     */
    private List<String> alreadyMappedApsToSelectedGroup = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_apgroup);
        setScreenName(Constants.Analytics.Screen.AP_GROUP_EDIT);
        // Without extras both ids keep their inherited values, and the requests below are sent
        // with those values.
        if (getIntent() != null && getIntent().getExtras() != null) {
            AP_GROUPID = getIntent().getExtras().getString("AP_GROUPID");
            WLAN_GROUPID = getIntent().getExtras().getString("WLAN_GROUPID");
        }
        create_btn = (TextView) findViewById(R.id.create_btn);
        create_btn.setText("Save");
        ap_group_name_edit_text = (EditText) findViewById(R.id.ap_group_name_edit_text);
        layoutDeclaration();
        // The per-list spinners stay hidden because a single progress dialog covers all three
        // loads until the latch opens.
        ap_loading_progress.setVisibility(View.GONE);
        wlan_loading_progress.setVisibility(View.GONE);
        showProgressDialog(getString(R.string.please_wait));
        // Each of these three calls counts the latch down in both its success and error callbacks,
        // so the waiting thread is released whether each request succeeds or fails.
        getApGroupTemplate();
        getDashboardData();
        getChannelRange();
        // latch.await blocks, so it runs on a separate thread and only the UI work is posted back
        // to the main thread.
        Thread t = new Thread() {
            public void run() {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressIndicator();
                        // The dashboard model stays null when its request failed, and then the
                        // lists are not built, but the radio settings below are still set.
                        if (rmfUnleashedDashboardResponseModel != null) {
                            // Argument order matters: sortWlan takes the connected WLANs then the
                            // disconnected ones, and sortAps takes the disconnected APs, the
                            // connected APs, then the mesh list.
                            showWlanAndApList(Validator.sortWlan(rmfUnleashedDashboardResponseModel.getWlanConnectedList(), rmfUnleashedDashboardResponseModel.getWlanDisconnectedList()), Validator.sortAps(rmfUnleashedDashboardResponseModel.getApDisConnectedList(),
                                    rmfUnleashedDashboardResponseModel.getApConnectedList(), rmfUnleashedDashboardResponseModel.getZtMeshList()));
                        }
                        setFragmentUI();
                    }
                });
            }
        };
        t.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the role-based view rules on every resume, so a screen coming back to the
        // foreground gets the current permissions.
        readOnlySettings();
    }

    private void readOnlySettings() {
        create_btn.setBackgroundResource(R.drawable.shape_rectangle_blue_button);
        if (ap_group_name_edit_text.getRootView() != null) {
            ApRoleManagement.getInstance().updateRoleView(ap_group_name_edit_text.getRootView(), this);
        }
    }

    @Override
    public void onClickListenerCallback(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.create_btn: {
                // Nothing happens on Save unless the inherited validation passes.
                if (isValidValues()) {
                    // Confirmation is needed only when a selected AP that was not already in this
                    // group is listed under another group. Otherwise the save goes ahead directly.
                    if (checkSelectedAPsMappedInAlreadyCreatedAPGroup()) {
                        showMessageAlert(this, null, "You are moving APs from other AP group to this AP group, do you want to continue?", new AlertDialogCallback() {
                            @Override
                            public void positiveCallback(DialogInterface dialog, int id) {
                                // getChannelSelection runs before editApGroup in both branches.
                                getChannelSelection();
                                editApGroup();
                            }
                            @Override
                            public void negativeCallback(DialogInterface dialog, int id) {
                            }
                            @Override
                            public void neutralCallback(DialogInterface dialog, int id) {
                            }
                        }, new String[]{getResources().getString(R.string.yes_label), getResources().getString(R.string.no_label)});
                    } else {
                        getChannelSelection();
                        editApGroup();
                    }
                }
            }
            break;
            case R.id.show_radio_setting_layout:
            case R.id.drop_down_radio_settings:
                // Each header toggles its section: rotation 90 with VISIBLE means expanded, and
                // rotation 0 with GONE means collapsed.
                if (radio_setting_list_layout.getVisibility() == View.VISIBLE) {
                    drop_down_radio_settings.setRotation(0.0F);
                    radio_setting_list_layout.setVisibility(View.GONE);
                } else {
                    drop_down_radio_settings.setRotation(90.0F);
                    radio_setting_list_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.show_select_wlan_layout:
            case R.id.drop_down_select_wlan:
                if (wlan_list_layout.getVisibility() == View.VISIBLE) {
                    drop_down_select_wlan.setRotation(0.0F);
                    wlan_list_layout.setVisibility(View.GONE);
                } else {
                    drop_down_select_wlan.setRotation(90.0F);
                    wlan_list_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.show_select_ap_layout:
            case R.id.drop_down_selectdefalut_ap:
                if (ap_defaultlist_layout.getVisibility() == View.VISIBLE) {
                    drop_down_selectdefalut_ap.setRotation(0.0F);
                    ap_defaultlist_layout.setVisibility(View.GONE);
                } else {
                    drop_down_selectdefalut_ap.setRotation(90.0F);
                    ap_defaultlist_layout.setVisibility(View.VISIBLE);
                }
                break;
            // Shows the 5 GHz fragment, swaps the tab colours, then refreshes the settings UI with
            // null lists rather than the fetched template and channel data.
            case R.id.radio_five_tab:
                showHideFragment(radioTwoFiveGhzFragment, false);
                showHideFragment(radioFiveGHzFragment, true);
                radio_two_four_tab.setBackgroundColor(getResources().getColor(R.color.white));
                radio_five_tab.setBackgroundColor(getResources().getColor(R.color.colorDarkBlue));
                radio_two_four_tab.setTextColor(getResources().getColor(R.color.ap_detail_screen_background_black_color));
                radio_five_tab.setTextColor(getResources().getColor(R.color.white));
                populateValuesInUI(null, null);
                break;
            case R.id.radio_two_four_tab:
                showHideFragment(radioTwoFiveGhzFragment, true);
                showHideFragment(radioFiveGHzFragment, false);
                radio_two_four_tab.setBackgroundColor(getResources().getColor(R.color.colorDarkBlue));
                radio_five_tab.setBackgroundColor(getResources().getColor(R.color.white));
                radio_two_four_tab.setTextColor(getResources().getColor(R.color.white));
                radio_five_tab.setTextColor(getResources().getColor(R.color.ap_detail_screen_background_black_color));
                populateValuesInUI(null, null);
                break;
            default:
                break;
        }

    }

    /**
     * Loads the template of the group being edited, keeps it in mApGroupTemplateModel and puts its
     * trimmed name into the name field. A null response leaves both unchanged but still releases
     * the latch.
     */
    private void getApGroupTemplate() {
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                // The countdown comes first, so the latch is released even if the failure handler
                // does not return normally.
                latch.countDown();
                failureFetchingConf("Error while fetching Group template.");
            }
        };
        RMFAPIBaseResponse.SuccessCallback<ApGroupTemplateModel> success = new RMFAPIBaseResponse.SuccessCallback<ApGroupTemplateModel>() {
            @Override
            public void onResponse(ApGroupTemplateModel response) {
                if (response != null) {
                    mApGroupTemplateModel = response;
                    mApGroupTemplateModel.getApGroupname();
                    if (mApGroupTemplateModel.getApGroupname() != null) {
                        ap_group_name_edit_text.setText(mApGroupTemplateModel.getApGroupname().toString().trim());
                    }
                }
                latch.countDown();
            }
        };
        RMFUnleashedGetApGroupTemplateRequest request = new RMFUnleashedGetApGroupTemplateRequest(
                this,
                error,
                success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), AP_GROUPID);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedGetAPGroupTemplate(request, this);
    }

    /**
     * Fetches the allowed channel ranges per radio, which setFragmentUI later passes to the radio
     * fragments together with the template's radio list.
     */
    private void getChannelRange() {
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                latch.countDown();
                failureFetchingConf("Error while fetching Group template.");
            }
        };
        RMFAPIBaseResponse.SuccessCallback<ArrayList<RadioModel>> success = new RMFAPIBaseResponse.SuccessCallback<ArrayList<RadioModel>>() {
            @Override
            public void onResponse(ArrayList<RadioModel> response) {
                // A null or empty response keeps any earlier contents instead of clearing them.
                if (response != null && response.size() > 0) {
                    channelRangeRadioList.clear();
                    channelRangeRadioList.addAll(response);
                }
                latch.countDown();
            }
        };
        RMFUnleashedChannelRangeRequest request = new RMFUnleashedChannelRangeRequest(
                this,
                error,
                success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(resolveHandler).unleashedGetChannelRange(request, this);
    }

    /**
     * Radio settings are filled only when the template loaded. A failed template leaves the
     * fragments as they are.
     */
    private void setFragmentUI() {
        if (mApGroupTemplateModel != null) {
            populateValuesInUI(mApGroupTemplateModel.getRedioList(), channelRangeRadioList);
        }
    }

    /**
     * Loads the dashboard, which gives both the WLAN and AP lists for the checklists and every
     * group's AP membership for the move check.
     */
    private void getDashboardData() {
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                failureFetchingConf("Error while fetching Group template.");
                latch.countDown();
            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel>() {
            @Override
            public void onResponse(RMFUnleashedDashboardResponseModel response) {
                if (response != null) {
                    rmfUnleashedDashboardResponseModel = response;
                    // The mapped-AP list is built here, before this request's countdown, so it is
                    // ready when the latch opens and the progress dialog is dismissed.
                    fillIncomingAPlist(response);
                }
                latch.countDown();
            }
        };
        RMFUnleashedDashboardNewRequest request = new RMFUnleashedDashboardNewRequest(
                this,
                error,
                success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), false);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedDashboardDatanewRequest(request, this);
    }

    /**
     * Saves the edited group. Without a loaded template there is nothing to send, so it shows an
     * error and returns.
     */
    private void editApGroup() {
        if (mApGroupTemplateModel == null) {
            errorAlert("Unable to Edit AP group.");
            return;
        }
        showProgressDialog(getString(R.string.please_wait));
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                errorAlert("Unable to Edit AP group.");
            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateApGroupResponse> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateApGroupResponse>() {
            @Override
            public void onResponse(RMFUnleashedCreateApGroupResponse response) {
                // The analytics event is sent before the duplicate check, so it is logged for
                // duplicate replies too.
                sendAnalyticsEvent(Constants.Analytics.Category.AP_GROUP, Constants.Analytics.Action.AP_GROUP_EDITED, Constants.Analytics.Action.AP_GROUP_EDITED);
                dismissProgressIndicator();
                // A DUPLICATE result shows the server's message, or nothing when that message is
                // null. Any other result goes to the inherited confirmation step.
                if (response.getCreate().equals(RMFConstants.UNLEASHED_AP_GROUP_CREATE.DUPLICATE)) {
                    if (response.getLmsg() != null) {
                        showMessageAlert(EditApGroupView.this, null, "" + response.getLmsg(), getString(R.string.ok_button_label));
                    }
                } else {
                    editAPGroupConfirmation();
                }
            }
        };
        RMFUnleashedConfigureApGroupRequest request = new RMFUnleashedConfigureApGroupRequest(
                this,
                error,
                success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(),
                mApGroupTemplateModel, mApGroupTemplateModel.getApselectedmodel(), apListAdapter.getSelectedIds(),
                wlanListAdapter.getSelectedIds(), ap_group_name_edit_text.getText().toString(), ap_group_name_edit_text.getText().toString(),
                "Edit", AP_GROUPID);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedCreateAPGroup(request, this);
    }

    /**
     * The lists are raw: each WLAN entry must be an RMFUnleashedWlanModel and each AP entry an
     * RMFUnleashedAPModel, or the casts below throw ClassCastException.
     */
    public void showWlanAndApList(List wList, List aList) {
        // Clears the old entries only when both lists exist. The add calls below assume they are
        // non-null.
        if (wlListEdit != null && aPListEdit != null) {
            wlListEdit.clear();
            aPListEdit.clear();
        }
        if (wList != null && wList.size() > 0) {
            for (int i = 0; i < wList.size(); i++) {
                ApWlanModel mApWlanModel = new ApWlanModel();
                mApWlanModel.setId(((RMFUnleashedWlanModel) wList.get(i)).getId());
                mApWlanModel.setName(((RMFUnleashedWlanModel) wList.get(i)).getName());
                // A WLAN starts checked when its id appears in the template's WLAN id list.
                if (mApGroupTemplateModel != null && mApGroupTemplateModel.getwlanmodel() != null && mApGroupTemplateModel.getwlanmodel().contains(((RMFUnleashedWlanModel) wList.get(i)).getId())) {
                    mApWlanModel.setSelected(true);
                } else {
                    mApWlanModel.setSelected(false);
                }
                wlListEdit.add(mApWlanModel);
            }
        }
        // Reset here so that only APs found in this call are recorded as original members.
        alreadyMappedApsToSelectedGroup.clear();
        if (aList != null && aList.size() > 0) {
            for (int i = 0; i < aList.size(); i++) {
                ApWlanModel mApWlanModel = new ApWlanModel();
                mApWlanModel.setId(((RMFUnleashedAPModel) aList.get(i)).getId());
                mApWlanModel.setName(((RMFUnleashedAPModel) aList.get(i)).getDevname());
                mApWlanModel.setMac(((RMFUnleashedAPModel) aList.get(i)).getMac());
                if (mApGroupTemplateModel != null && mApGroupTemplateModel.getApselectedmodel() != null && mApGroupTemplateModel.getApselectedmodel().contains(((RMFUnleashedAPModel) aList.get(i)).getId())) {
                    mApWlanModel.setSelected(true);
                    // Records the AP as already in this group, so selecting it again does not
                    // trigger the move warning.
                    alreadyMappedApsToSelectedGroup.add(((RMFUnleashedAPModel) aList.get(i)).getId());
                } else {
                    mApWlanModel.setSelected(false);
                }
                aPListEdit.add(mApWlanModel);
            }
        }
        apListAdapter.setWlanOrApList(aPListEdit);
        apListAdapter.notifyDataSetChanged();
        wlanListAdapter.setWlanOrApList(wlListEdit);
        wlanListAdapter.notifyDataSetChanged();

        // Lists with 1 to 3 items are resized to fit their rows. For example, 2 APs causes a
        // resize, while 0 or 5 APs keeps the layout's own height.
        if (aPListEdit != null && aPListEdit.size() > 0 && aPListEdit.size() < 4) {
            setListViewHeightBasedOnChildren(default_ap_list_view);
        }

        if (wlListEdit != null && wlListEdit.size() > 0 && wlListEdit.size() < 4) {
            setListViewHeightBasedOnChildren(wlans_list_view);
        }
    }

    /**
     * Collects AP ids from every group except the one with id "1". For example, groups "1" with A
     * and B, "7" with B and C, and "9" with C give the list [B, C], because group "1" is skipped
     * and C is added once.
     */
    private void fillIncomingAPlist(RMFUnleashedDashboardResponseModel rmfUnleashedDashboardResponseModel) {
        alreadyMappedAPsListToGroup.clear();
        if (rmfUnleashedDashboardResponseModel != null && rmfUnleashedDashboardResponseModel.getApGroupList() != null && rmfUnleashedDashboardResponseModel.getApGroupList().size() > 0) {
            for (RMFUnleashedAPGroupInfo obj : rmfUnleashedDashboardResponseModel.getApGroupList()) {
                // The id check ignores case, and groups with a null or empty AP list are skipped.
                if (obj != null && obj.getGroupAPs() != null && obj.getGroupAPs().size() > 0 && !obj.getId().equalsIgnoreCase("1")) {
                    for (RMFUnleashedAPModel model : obj.getGroupAPs()) {
                        if (!alreadyMappedAPsListToGroup.contains(model.getId())) {
                            alreadyMappedAPsListToGroup.add(model.getId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true at the first selected AP that is not already in this group and matches an AP
     * mapped elsewhere. For example, selection [X, Y] with original members [X] and
     * elsewhere-mapped [Y] gives true, while selection [X] alone gives false.
     */
    private boolean checkSelectedAPsMappedInAlreadyCreatedAPGroup() {
        ArrayList<String> selectedAPList = apListAdapter.getSelectedIds();
        if (selectedAPList != null && selectedAPList.size() > 0) {
            for (String selectedAP : selectedAPList) {
                // The original-member check uses exact matching, but the comparison below ignores
                // case.
                if (!alreadyMappedApsToSelectedGroup.contains(selectedAP) && alreadyMappedAPsListToGroup != null && alreadyMappedAPsListToGroup.size() > 0) {
                    for (String alreadyPresentAP : alreadyMappedAPsListToGroup) {
                        if (alreadyPresentAP.equalsIgnoreCase(selectedAP)) {
                            return true;
                        }
                    }
                }
            }
        }
        // Also reached when nothing is selected or no APs are mapped to other groups.
        return false;
    }
}
