/*
 * Drives the screen for creating a new AP group. On start it sends three requests at once: the
 * group template for ID "1", the dashboard's APs, WLANs and groups, and the per-radio channel
 * ranges. Each request has its own in-progress flag, and each callback clears its flag before
 * checking the other two. The callback that finds all three flags clear dismisses the shared
 * progress dialog, and setFragmentUI fills the radio settings at that point if a template arrived.
 * Dashboard data fills the AP and WLAN pick lists and records APs already held by other groups.
 * Create validates the input, warns if selected APs would be moved, then gathers the channel
 * choices and sends the configure request.
 */
package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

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
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds on ApGroupConfiguration, which provides the views, adapters, AP_GROUPID and WLAN_GROUPID,
 * the list holders, and the validation, channel-selection and populate helpers used here.
 */
public class CreateAPGroupView extends ApGroupConfiguration implements View.OnClickListener {

    /**
     * Holds the template from the group "1" request. It stays null if that request fails, which
     * keeps setFragmentUI from ever filling the radio settings. It is also passed as-is into the
     * create request.
     */
    private ApGroupTemplateModel mApGroupTemplateModel;
    /**
     * These three flags are set to true in onCreate and cleared by their own request's success or
     * error callback. The progress dialog is dismissed and the radio UI filled only when all three
     * are false.
     */
    private boolean isTempleteApiProgress;
    private boolean isDashBoardApiProgress;
    private boolean isChannelRangeApiProgress;
    /**
     * Channel ranges per radio. The list is replaced only by a non-empty response, so a null or
     * empty reply leaves it as it was, which is empty at first.
     */
    private ArrayList<RadioModel> channelRangeRadioList = new ArrayList<RadioModel>();
    /**
     * IDs of APs that belong to any group other than ID "1", each listed once. The list is rebuilt
     * on every dashboard response and checked when Create is pressed.
     */
    private List<String> alreadyMappedAPsListToGroup = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_apgroup);
        setScreenName(Constants.Analytics.Screen.AP_GROUP_CREATE);
        layoutDeclaration();
        // One dialog covers all three startup requests. The callbacks dismiss it together rather
        // than one per request.
        showProgressDialog(getString(R.string.please_wait));
        // The group IDs must be set before getApGroupTemplate runs, because that request and the
        // later create request both send AP_GROUPID.
        AP_GROUPID = "1";
        WLAN_GROUPID = "1";
        // All flags are raised before any request is sent. Otherwise a fast first callback could
        // see the other flags still false and dismiss the dialog early.
        isDashBoardApiProgress = true;
        isTempleteApiProgress = true;
        isChannelRangeApiProgress = true;
        getApGroupTemplate();
        getDashboardData();
        getChannelRange();
    }

    @Override
    public void onClickListenerCallback(View v) {
        // Dispatches on the clicked view's ID. A collapsible section's header and its arrow share
        // a case, so tapping either one toggles the same section.
        switch (v.getId()) {
            //on cancel button click
            case R.id.cancel_btn:
                finish();
                break;
            //on create button click
            case R.id.create_btn:
                // When validation fails nothing is sent, and the screen stays open.
                if (isValidValues()) {
                    // If a selected AP is already associated with another AP group, ask before moving it
                    // into this AP group. YES creates the AP group, NO just closes the dialog.
                    if (checkSelectedAPsMappedInAlreadyCreatedAPGroup()) {
                        showMessageAlert(this, null, "You are moving APs from other" +
                                        " AP group to this AP group, do you want to continue?", new AlertDialogCallback() {
                                    @Override
                                    public void positiveCallback(DialogInterface dialog, int id) {
                                        // Same two steps, in the same order, as the branch with no
                                        // conflicts: channel choices are gathered first, then the
                                        // request is built from the current UI state.
                                        getChannelSelection();
                                        createApGroup();
                                    }

                                    @Override
                                    public void negativeCallback(DialogInterface dialog, int id) {
                                        // Do nothing and closing the dialog
                                    }

                                    @Override
                                    public void neutralCallback(DialogInterface dialog, int id) {
                                        // Do nothing and closing the dialog
                                    }
                                },
                                new String[]{getResources().getString(R.string.yes_label), getResources().getString(R.string.no_label)});
                    } else {
                        getChannelSelection();
                        createApGroup();
                    }
                }
                break;
            //toggle the radio settings list
            case R.id.show_radio_setting_layout:
            case R.id.drop_down_radio_settings:
                // The expand state is read from the layout's visibility. The arrow is turned 90
                // degrees while the section is open and reset to 0 when it is closed. The same
                // pattern repeats for the WLAN and AP sections below.
                if (radio_setting_list_layout.getVisibility() == View.VISIBLE) {
                    drop_down_radio_settings.setRotation(0);
                    radio_setting_list_layout.setVisibility(View.GONE);
                } else {
                    drop_down_radio_settings.setRotation(90);
                    radio_setting_list_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.show_select_wlan_layout:
            case R.id.drop_down_select_wlan:
                if (wlan_list_layout.getVisibility() == View.VISIBLE) {
                    drop_down_select_wlan.setRotation(0);
                    wlan_list_layout.setVisibility(View.GONE);
                } else {
                    drop_down_select_wlan.setRotation(90);
                    wlan_list_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.show_select_ap_layout:
            case R.id.drop_down_selectdefalut_ap:
                if (ap_defaultlist_layout.getVisibility() == View.VISIBLE) {
                    drop_down_selectdefalut_ap.setRotation(0);
                    ap_defaultlist_layout.setVisibility(View.GONE);
                } else {
                    drop_down_selectdefalut_ap.setRotation(90);
                    ap_defaultlist_layout.setVisibility(View.VISIBLE);
                }
                break;
            //to show 5G frequency radio setting UI
            case R.id.radio_five_tab:
                // Swaps the visible radio fragment and the tab colours. populateValuesInUI is then
                // called with null lists, unlike setFragmentUI, which passes the template radios
                // and the channel ranges.
                showHideFragment(radioTwoFiveGhzFragment, false);
                showHideFragment(radioFiveGHzFragment, true);
                radio_two_four_tab.setBackgroundColor(getResources().getColor(R.color.white));
                radio_five_tab.setBackgroundColor(getResources().getColor(R.color.colorDarkBlue));
                radio_two_four_tab.setTextColor(getResources().getColor(R.color.ap_detail_screen_background_black_color));
                radio_five_tab.setTextColor(getResources().getColor(R.color.white));
                populateValuesInUI(null, null);
                break;
            //to show 2.4G frequency radio setting UI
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

    //Client of the implementation to get Channel range.
    private void getChannelRange() {
        // On failure this clears its flag and dismisses the dialog if the other two are done. It
        // does not call setFragmentUI, so the radio settings get filled only if another request
        // finishes after this one.
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                isChannelRangeApiProgress = false;
                if (!isTempleteApiProgress && !isDashBoardApiProgress) {
                    dismissProgressIndicator();
                }
                failureFetchingConf("Error while fetching Group template.");
            }
        };

        RMFAPIBaseResponse.SuccessCallback<ArrayList<RadioModel>> success =
                new RMFAPIBaseResponse.SuccessCallback<ArrayList<RadioModel>>() {
            @Override
            public void onResponse(ArrayList<RadioModel> response) {
                isChannelRangeApiProgress = false;
                if (!isTempleteApiProgress && !isDashBoardApiProgress) {
                    dismissProgressIndicator();
                }
                // A null or empty reply keeps the earlier channel list. A later setFragmentUI
                // would then pass that list, empty on first load.
                if (response != null && response.size() > 0) {
                    channelRangeRadioList.clear();
                    channelRangeRadioList.addAll(response);
                }
                // Does nothing until the template and dashboard requests have both finished and a
                // template is present.
                setFragmentUI();
            }
        };

        RMFUnleashedChannelRangeRequest request = new RMFUnleashedChannelRangeRequest(CreateAPGroupView.this,
                error, success, UnleashedPreferenceManager.getInstance().
                getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(resolveHandler).unleashedGetChannelRange(request, this);
    }

    //Client of the implementation to get AP group template based on the groupID.
    private void getApGroupTemplate() {
        // A template failure leaves mApGroupTemplateModel null, so the radio settings are never
        // filled on this screen.
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                isTempleteApiProgress = false;
                if (!isDashBoardApiProgress && !isChannelRangeApiProgress) {
                    dismissProgressIndicator();
                }
                // Only the neutral callback closes the screen. The positive and negative callbacks
                // just close the dialog.
                showMessageAlert(CreateAPGroupView.this, null, "Unable to fetch AP Group Template",
                        new AlertDialogCallback() {
                            @Override
                            public void positiveCallback(DialogInterface dialog, int id) {
                                //Do nothing and closing the dialog
                            }

                            @Override
                            public void negativeCallback(DialogInterface dialog, int id) {
                                //Do nothing and closing the dialog
                            }

                            @Override
                            public void neutralCallback(DialogInterface dialog, int id) {
                                finish();
                            }
                        }, new String[]{getString(R.string.ok_button_label)});
            }
        };

        RMFAPIBaseResponse.SuccessCallback<ApGroupTemplateModel> success =
                new RMFAPIBaseResponse.SuccessCallback<ApGroupTemplateModel>() {
            @Override
            public void onResponse(ApGroupTemplateModel response) {
                isTempleteApiProgress = false;
                if (!isDashBoardApiProgress && !isChannelRangeApiProgress) {
                    dismissProgressIndicator();
                }
                // The stored template is read in two places: by setFragmentUI for the radio list,
                // and by createApGroup as the base of the request.
                mApGroupTemplateModel = response;
                setFragmentUI();
            }
        };

        RMFUnleashedGetApGroupTemplateRequest request = new RMFUnleashedGetApGroupTemplateRequest(CreateAPGroupView.this,
                error, success, UnleashedPreferenceManager.getInstance().
                getUnleashedAPBaseUrl(), AP_GROUPID);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedGetAPGroupTemplate(request,
                this);
    }

    //Client of the implementation to create a new AP group.
    private void createApGroup() {
        // This dialog is separate from the startup flags. Both of its callbacks dismiss it
        // directly.
        showProgressDialog(getString(R.string.please_wait_settingup_ap_group));
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                // The alert offers Retry, which calls createApGroup again and rebuilds the request
                // from the current screen, or Cancel, which closes the screen.
                showFailureAlertWhileCreatingApGroup();
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateApGroupResponse> success =
                new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateApGroupResponse>() {
            @Override
            public void onResponse(RMFUnleashedCreateApGroupResponse response) {
                // The analytics event is sent before the response is checked, so it is also
                // recorded for a null or duplicate result.
                sendAnalyticsEvent(Constants.Analytics.Category.AP_GROUP, Constants.Analytics.Action.AP_GROUP_CREATED, Constants.Analytics.Action.AP_GROUP_CREATED);
                dismissProgressIndicator();
                if (response != null) {
                    // A duplicate result shows the controller's message, or nothing if that
                    // message is null. Any other result goes to createAPGroupConfirmation. A null
                    // response only dismisses the dialog.
                    if (response.getCreate().equals(RMFConstants.
                            UNLEASHED_AP_GROUP_CREATE.DUPLICATE)) {
                        if (response.getLmsg() != null) {
                            showMessageAlert(CreateAPGroupView.this, null, "" + response.getLmsg(),
                                    getString(R.string.ok_button_label));
                        }
                    } else {
                        createAPGroupConfirmation(response);
                    }
                }
            }
        };

        // Sends the template, the selected AP and WLAN IDs, the name from the edit text twice, the
        // action "Create", and AP_GROUPID, which is "1".
        RMFUnleashedConfigureApGroupRequest request = new RMFUnleashedConfigureApGroupRequest(CreateAPGroupView.this, error, success,
                UnleashedPreferenceManager.getInstance().
                        getUnleashedAPBaseUrl(), mApGroupTemplateModel, null,
                apListAdapter.getSelectedIds(), wlanListAdapter.getSelectedIds(), ap_group_name_edit_text.getText().toString(),
                ap_group_name_edit_text.getText().toString(), "Create", AP_GROUPID);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedCreateAPGroup(request, this);

    }

    //Client of the implementation to get latest APs and WLANs information from the controller.
    private void getDashboardData() {
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                // Unlike the channel range failure, this path calls setFragmentUI before
                // reporting. So the radio settings can still be filled if the other two requests
                // have finished.
                isDashBoardApiProgress = false;
                if (!isTempleteApiProgress && !isChannelRangeApiProgress) {
                    dismissProgressIndicator();
                }
                setFragmentUI();
                failureFetchingConf("Error while fetching Group template.");
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel> success =
                new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel>() {
            @Override
            public void onResponse(RMFUnleashedDashboardResponseModel response) {
                isDashBoardApiProgress = false;
                if (!isTempleteApiProgress && !isChannelRangeApiProgress) {
                    dismissProgressIndicator();
                }
                if (response != null) {
                    if (response.getApGroupList() != null) {
                        if (response.getApGroupList().size() > 0) {
                            // Stores the group count less one. For example, 3 groups returned
                            // stores 2. An empty group list leaves the stored value unchanged.
                            BaseActivity.setApGroupSize(response.getApGroupList().size() - 1);
                        }
                        // Exactly 3 groups passes; 4 or more shows the alert, whose neutral
                        // callback closes the screen. The AP and WLAN lists below are filled even
                        // while the alert is shown.
                        if (response.getApGroupList().size() > 3) {
                            //If AP group size exceeds "3" on UI, client or user can't able to add any more AP groups.
                            // Only 1 AP Groups (already displayed intially in list) + 3 AP groups (can be able to create)
                            showMessageAlert(CreateAPGroupView.this, null, getString(R.string.max_ap_group),
                                    new AlertDialogCallback() {
                                        @Override
                                        public void positiveCallback(DialogInterface dialog, int id) {
                                            // Do nothing and closing the dialog
                                        }

                                        @Override
                                        public void negativeCallback(DialogInterface dialog, int id) {
                                            // Do nothing and closing the dialog
                                        }

                                        @Override
                                        public void neutralCallback(DialogInterface dialog, int id) {
                                            finish();
                                        }
                                    }, new String[]{getResources().getString(R.string.ok_button_label)});
                        }
                    }
                    // Runs before the lists are shown, so the conflict check on Create uses IDs
                    // from this same response.
                    fillIncomingAPlist(response);
                    // WLANs are passed as connected then disconnected. APs are passed as
                    // disconnected, connected, then mesh. The order of the lists that come back is
                    // up to Validator.
                    CreateAPGroupView.this.showWlanAndApList(Validator.sortWlan(response.getWlanConnectedList(),
                                    response.getWlanDisconnectedList()),
                            Validator.sortAps(response.getApDisConnectedList(), response.getApConnectedList(),
                                    response.getZtMeshList()));
                }
                // Runs even when the response is null, so the radio settings do not wait on
                // dashboard content.
                setFragmentUI();
            }
        };

        RMFUnleashedDashboardNewRequest request = new RMFUnleashedDashboardNewRequest(CreateAPGroupView.this,
                error, success, UnleashedPreferenceManager.getInstance().
                getUnleashedAPBaseUrl(), false);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedDashboardDatanewRequest(request, this);
    }

    /**
     * Both raw lists must hold only WLAN models and AP models respectively, since every element is
     * cast. Every WLAN starts selected and every AP starts unselected.
     */
    private void showWlanAndApList(List wList, List aList) {
        // The shared holders are cleared only when both exist. Otherwise new items are appended to
        // whatever is already there.
        if ((wlList != null) && (aPList != null)) {
            wlList.clear();
            aPList.clear();
        }
        if (wList != null && wList.size() > 0) {
            for (int i = 0; i < wList.size(); i++) {
                ApWlanModel mApWlanModel = new ApWlanModel();
                mApWlanModel.setId(((RMFUnleashedWlanModel) wList.get(i)).getId());
                mApWlanModel.setName(((RMFUnleashedWlanModel) wList.get(i)).getName());
                mApWlanModel.setSelected(true);
                wlList.add(mApWlanModel);
            }
        }
        if (aList != null && aList.size() > 0) {
            for (int i = 0; i < aList.size(); i++) {
                ApWlanModel mApWlanModel = new ApWlanModel();
                mApWlanModel.setId(((RMFUnleashedAPModel) aList.get(i)).getId());
                mApWlanModel.setName(((RMFUnleashedAPModel) aList.get(i)).getDevname());
                mApWlanModel.setMac(((RMFUnleashedAPModel) aList.get(i)).getMac());
                mApWlanModel.setSelected(false);
                aPList.add(mApWlanModel);
            }
        }
        // Adapters get their lists and are refreshed before the height adjustment, so the
        // measurement sees the new rows.
        apListAdapter.setWlanOrApList(aPList);
        apListAdapter.notifyDataSetChanged();
        wlanListAdapter.setWlanOrApList(wlList);
        wlanListAdapter.notifyDataSetChanged();
        // Update  height of list view for set as wrap content for every list view hide & show
        if (aPList != null && aPList.size() > 0 && aPList.size() < 4) {
            setListViewHeightBasedOnChildren(default_ap_list_view);
        }
        if (wlList != null && wlList.size() > 0 && wlList.size() < 4) {
            setListViewHeightBasedOnChildren(wlans_list_view);
        }
    }

    private void setFragmentUI() {
        // Radio settings are filled once per startup, when all three requests have finished and a
        // template exists. The channel list may still be empty at that point.
        if (!isChannelRangeApiProgress && !isTempleteApiProgress && !isDashBoardApiProgress &&
                mApGroupTemplateModel != null) {
            populateValuesInUI(mApGroupTemplateModel.getRedioList(), channelRangeRadioList);
        }
    }

    private void showFailureAlertWhileCreatingApGroup() {
        // Shown only when the create request fails. Retry re-enters createApGroup and Cancel
        // closes the screen.
        showMessageAlert(this, null, "Failed to retrieve APs and/or WLANs.", new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                        createApGroup();
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {
                        finish();
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {
                        // Do nothing and closing the dialog
                    }
                },
                new String[]{getResources().getString(R.string.retry_label), getResources().getString(R.string.cancel_text)});
    }

    /**
     * This method will fill all APs which are associated with AP Groups except default one (ID "1").
     *
     * @param rmfUnleashedDashboardResponseModel - List of AP groups configured in controller
     */
    private void fillIncomingAPlist(RMFUnleashedDashboardResponseModel rmfUnleashedDashboardResponseModel) {
        // Cleared first, so IDs from an earlier dashboard response never linger.
        alreadyMappedAPsListToGroup.clear();
        if (rmfUnleashedDashboardResponseModel != null && rmfUnleashedDashboardResponseModel.getApGroupList() != null
                && rmfUnleashedDashboardResponseModel.getApGroupList().size() > 0) {
            for (RMFUnleashedAPGroupInfo obj : rmfUnleashedDashboardResponseModel.getApGroupList()) {
                // Groups that are null, have no APs, or have ID "1" (compared without case) are
                // skipped.
                if (obj != null && obj.getGroupAPs() != null && obj.getGroupAPs().size() > 0 &&
                        !obj.getId().equalsIgnoreCase("1")) {
                    for (RMFUnleashedAPModel model : obj.getGroupAPs()) {
                        // An AP found in two groups is stored once. For example, AP "5" in groups
                        // "2" and "3" adds one entry.
                        if (!alreadyMappedAPsListToGroup.contains(model.getId())) {
                            alreadyMappedAPsListToGroup.add(model.getId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks whether Selected APs from the list is/are already mapped any of the already created AP groups
     *
     * @return - whether APs selected in current AP group is/are already associated with any of the other AP groups
     */
    private boolean checkSelectedAPsMappedInAlreadyCreatedAPGroup() {
        // Returns false for an empty or null selection.
        ArrayList<String> selectedAPList = apListAdapter.getSelectedIds();
        if (selectedAPList != null && selectedAPList.size() > 0) {
            for (String selectedAP : selectedAPList) {
                if (alreadyMappedAPsListToGroup != null && alreadyMappedAPsListToGroup.size() > 0) {
                    for (String alreadyPresentAP : alreadyMappedAPsListToGroup) {
                        // IDs are compared without case, and the method returns at the first
                        // match. For example, selected ["5"] against mapped ["3","5"] returns true
                        // on the second comparison.
                        if (alreadyPresentAP.equalsIgnoreCase(selectedAP)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
