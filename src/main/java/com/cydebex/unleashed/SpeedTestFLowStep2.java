/*
 * Lets the user choose access points for a speed test, either one host, two hosts or a mesh pair,
 * and starts MeterActivity with the chosen hosts. onCreate fires three requests at once: two
 * dashboard requests (last argument true and false) that fill the AP list, and a mesh request that
 * fills the second list. Once the full dashboard response (loadAPLISTAll) arrives, isloadedFirst
 * is set and the other dashboard response is no longer applied. Each applied load carries
 * selections over by MAC, tags the master AP and reorders the list. Two tabs switch which list and
 * refresh layout are visible, and the next button reads the visible adapter according to
 * isMeshSegmentClicked and selectionType. For social-login users every response opens a 5-second
 * window in which a pull refresh only shows a 2-second spinner instead of calling the network.
 */
package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPMasterModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedDashboardResponseModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedDashboardRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedMeshApListSpeedTestRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.adapter.MeshSpeedflexSpeedTestAdapter;
import com.cydebex.unleashed.adapter.SpeedflexSpeedTestAdapter;
import com.cydebex.unleashed.model.ApModelMesh;
import com.cydebex.unleashed.refresh.SwipyRefreshLayout;
import com.cydebex.unleashed.refresh.SwipyRefreshLayoutDirection;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields below are shared by the request callbacks, the tab handlers and the next button;
 * their values decide which callback updates the UI and which next-button branch runs.
 */
public class SpeedTestFLowStep2 extends BaseActivity {
    ListView list_view;
    ListView list_view2;
    SpeedflexSpeedTestAdapter speedflexSpeedTestAdapter;
    MeshSpeedflexSpeedTestAdapter meshSpeedflexSpeedTestAdapter;
    /**
     * AP list from the latest applied dashboard response; replaced on each one after
     * updateSelection has copied selections out of the old one.
     */
    private List<RMFUnleashedAPModel> list = new ArrayList<RMFUnleashedAPModel>();
    /**
     * Mesh entries from the last mesh response; it can hold null when a null response arrives
     * while the mesh tab is hidden, which is why meshSegmentClicked checks for null.
     */
    private ArrayList<ApModelMesh> testList = new ArrayList<ApModelMesh>();
    private String masterMac;
    /**
     * isloadedFirst turns true when loadAPLISTAll succeeds and is never reset; meshDataListLoaded
     * turns true after the first mesh response or error; isSelected holds the result of the last
     * next-button scan.
     */
    private boolean isSelected, isMeshSegmentClicked, isloadedFirst, meshDataListLoaded;
    /**
     * True during the 5-second cooldown started by startCallWaitTimer; both refresh listeners read
     * it.
     */
    private boolean callWaitTimer;
    /**
     * Taken from the "type" extra: 1 launches with one host, 2 with two; stays 0 when the intent
     * has no extras.
     */
    int selectionType;
    private Handler callWaitHandler = new Handler();
    private Runnable myRunnable;
    ProgressBar progressBarTrim;
    /**
     * Posts the delayed spinner stop used by showRefreshing.
     */
    private Handler onRefreshTimer = new Handler();
    private SwipyRefreshLayout mSwipeRefreshWidget, mSwipeRefreshWidget2;

    /**
     * Stable three-way partition: offline masters first, then online masters, then every other AP,
     * keeping input order within each group. An AP is offline when its state parses to anything
     * but 1; an offline AP with a null type counts as a master, while an online one with a null
     * type falls into the last group. Example: [A state 1 type Master, B state 0 type null, C
     * state 1 type null] becomes [B, A, C]. Each state must be a decimal integer string, since
     * Integer.parseInt throws NumberFormatException otherwise.
     */
    @SuppressWarnings("rawtypes")
    public static List sortAPtoMaster(List<RMFUnleashedAPModel> rmfUnleashedAPModels) {
        global: {
            List<RMFUnleashedAPModel> masterAPModelList = new ArrayList<RMFUnleashedAPModel>();
            List<RMFUnleashedAPModel> offlinemasterAPModelList = new ArrayList<RMFUnleashedAPModel>();
            List<RMFUnleashedAPModel> nonMasterAPModelList = new ArrayList<RMFUnleashedAPModel>();
            List<RMFUnleashedAPModel> finalList = new ArrayList<RMFUnleashedAPModel>();
            for (int i = 0; i < rmfUnleashedAPModels.size(); i++) {
                if (Integer.parseInt(rmfUnleashedAPModels.get(i).getState()) == 1 && rmfUnleashedAPModels.get(i).getType() != null &&
                        rmfUnleashedAPModels.get(i).getType().equalsIgnoreCase("master"))
                    masterAPModelList.add(rmfUnleashedAPModels.get(i));
                else if (Integer.parseInt(rmfUnleashedAPModels.get(i).getState()) != 1 && (rmfUnleashedAPModels.get(i).getType() == null || rmfUnleashedAPModels.get(i).getType().equalsIgnoreCase("master")))
                    offlinemasterAPModelList.add(rmfUnleashedAPModels.get(i));
                else
                    nonMasterAPModelList.add(rmfUnleashedAPModels.get(i));
            }
            finalList.addAll(offlinemasterAPModelList);// not online master ap
            finalList.addAll(masterAPModelList);// online master ap
            finalList.addAll(nonMasterAPModelList);
            return finalList;
        }
    }
    /**
     * Applies only to social-login users: sets callWaitTimer and clears it 5000 ms later. While a
     * cooldown runs, further calls do nothing, so the window counts from the first response that
     * started it. All six request callbacks in this activity call this.
     */
    private void startCallWaitTimer() {
        // social login users get a minimum wait between refresh calls
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin())
            if(!callWaitTimer) {
                callWaitTimer = true;
                // Kept in a field so onDestroy can cancel the pending reset.
                myRunnable = new Runnable() {
                    public void run() {
                        callWaitTimer = false;
                    }
                };
                callWaitHandler.postDelayed(myRunnable, 5000L);
            }
    }
    /**
     * Wires both refresh layouts, the two tabs and the next button, then starts all three loaders
     * together; the progress dialog shown before them is dismissed by the first callback that
     * reaches dismissProgressIndicator.
     */
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.speedtest_flow_list_step2);
        setScreenName("Root - Mesh Speed Test");
        list_view = (ListView) findViewById(R.id.list_view);
        list_view2 = (ListView) findViewById(R.id.list_view2);
        mSwipeRefreshWidget = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout);
        mSwipeRefreshWidget.setDirection(SwipyRefreshLayoutDirection.TOP);
        mSwipeRefreshWidget.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    // Connectivity is checked only for the AP list; the mesh refresh below calls
                    // its API without this check.
                    if (RMFWiFiManagerController.getInstance().isOnline(SpeedTestFLowStep2.this)) {
                        //apply min refresh control
                        if (callWaitTimer && UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                            // Throttled: no request is sent, and showRefreshing stops the spinner
                            // after 2 seconds.
                            showRefreshing();

                        } else {
                            mSwipeRefreshWidget.setRefreshing(true);
                            // A pull refresh reruns only the full dashboard loader, whose
                            // callbacks stop this spinner.
                            loadAPLISTAll();
                        }
                    } else {
                        mSwipeRefreshWidget.setRefreshing(false);
                        showErrorDialog(getString(R.string.internetConnectivityError));
                    }
                }
            }
        });
        mSwipeRefreshWidget2 = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout2);
        mSwipeRefreshWidget2.setDirection(SwipyRefreshLayoutDirection.TOP);
        mSwipeRefreshWidget2.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    //apply min refresh control
                    if (callWaitTimer && UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                        showRefreshing();
                    } else {
                        // The mesh callbacks stop this layout's spinner on success and on error.
                        callMeshApi();
                    }
                }
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectionType = bundle.getInt("type");//Ap or Mesh selection
        }
        // The tabs are hidden when one AP is to be chosen or the stored mesh status is not "1"
        // (ignoring case), so the mesh list is only reachable in two-host mode with mesh enabled.
        // getMeshEnableStatus must not return null here.
        if (selectionType == 1 || !UnleashedPreferenceManager.getInstance().getMeshEnableStatus().equalsIgnoreCase("1")) {
            (((TextView) findViewById(R.id.txt_header))).setText(R.string.select_it);
            findViewById(R.id.linear_steps_parent).setVisibility(View.GONE);
        }
        speedflexSpeedTestAdapter = new SpeedflexSpeedTestAdapter(this);
        meshSpeedflexSpeedTestAdapter = new MeshSpeedflexSpeedTestAdapter(this);
        // Read once per screen; updateMasterModel compares every AP's MAC with it on each applied
        // load.
        masterMac = UnleashedPreferenceManager.getInstance().getApMaster();
        showProgressDialog(getString(R.string.loading_list));
        // The three responses may arrive in any order; isloadedFirst keeps a late loadAPLIST
        // response from replacing the full list.
        loadAPLIST();
        loadAPLISTAll();
        callMeshApi();
        // The adapter starts on the still-empty list field; the loaders later hand it new lists
        // through setAps_List.
        speedflexSpeedTestAdapter.setAps_List(list);
        speedflexSpeedTestAdapter.setSelectionType(selectionType);
        list_view.setAdapter(speedflexSpeedTestAdapter);
        ((TextView) findViewById(R.id.step_counter_one_text_view))
                .setTextColor(getResources().getColor(android.R.color.white));
        // The AP tab is the default: its tab starts blue and the mesh tab grey, matching
        // isMeshSegmentClicked starting false.
        findViewById(R.id.step_counter_one_text_view)
                .setBackgroundResource(R.drawable.speedtest_step2_tab_left_blue);
        findViewById(R.id.step_counter_one_text_view).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                apSegmentClicked();
            }
        });
        findViewById(R.id.step_counter_four_text_view)
                .setBackgroundResource(R.drawable.speedtest_step2_tab_right_grey);
        ((TextView) findViewById(R.id.step_counter_four_text_view))
                .setTextColor(getResources().getColor(android.R.color.white));
        findViewById(R.id.step_counter_four_text_view).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                meshSegmentClicked();
            }
        });
        // Reads the selection from the adapter of the visible tab and starts MeterActivity with
        // "startTest", "host", an optional "host2" and "type"; FLAG_ACTIVITY_CLEAR_TOP clears
        // activities above an existing MeterActivity in the task.
        findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If its mesh segment is clicked
                if (isMeshSegmentClicked) {
                    // This assignment outlives the click, so after switching back to the AP tab
                    // the next press takes the two-host branch even if the screen began with type
                    // 1.
                    selectionType = 2;
                    String ip = "";
                    String ip2 = "";
                    isSelected = false;
                    // The loop does not break, so when several mesh entries are flagged the last
                    // one supplies both ip and ip2.
                    for (int i = 0; i < meshSpeedflexSpeedTestAdapter.getSelectedItems().size(); i++) {
                        if (meshSpeedflexSpeedTestAdapter.getSelectedItems().get(i).isSelected()) {
                            ip = meshSpeedflexSpeedTestAdapter.getSelectedItems().get(i).getIp();
                            ip2 = meshSpeedflexSpeedTestAdapter.getSelectedItems().get(i).getIp2();
                            isSelected = true;
                        }
                    }

                    if (isSelected) {
                        sendAnalyticsData("Speed Test", "Speed Test", "Speed Test started", "Speed Test started");
                        startActivity(new Intent(SpeedTestFLowStep2.this, MeterActivity.class)
                                .putExtra("startTest", true).putExtra("host", ip).putExtra("host2", ip2).putExtra("type", selectionType).addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        sendAnalyticsData("Root - Mesh Speed Test", "Root - Mesh Speed Test", "Root - Mesh Speed Test", "Root - Mesh Speed Test");
                    }
                    //If AP is selected
                } else if (selectionType == 1) {
                    String ip = "";
                    isSelected = false;
                    // As in the mesh branch, the last flagged AP wins, and only "host" is sent.
                    for (int i = 0; i < speedflexSpeedTestAdapter.getSelectedItems().size(); i++) {
                        if (speedflexSpeedTestAdapter.getSelectedItems().get(i).isSelected()) {
                            ip = speedflexSpeedTestAdapter.getSelectedItems().get(i).getIp();
                            isSelected = true;
                        }
                    }
                    if (isSelected) {
                        sendAnalyticsData("Speed Test", "Speed Test", "Speed Test started", "Speed Test started");
                        startActivity(new Intent(SpeedTestFLowStep2.this, MeterActivity.class)
                                .putExtra("startTest", true).putExtra("host", ip).putExtra("type", selectionType).addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                } else if (selectionType == 2) {
                    String ip = "";
                    String ip2 = "";
                    int counter = 0;
                    int i;
                    // Finds the first flagged AP and leaves i at its index, or at the list size
                    // when none is flagged, so the next loop starts just after it.
                    for (i = 0; i < speedflexSpeedTestAdapter.getSelectedItems().size(); i++) {
                        if (speedflexSpeedTestAdapter.getSelectedItems().get(i).isSelected()) {
                            ip = speedflexSpeedTestAdapter.getSelectedItems().get(i).getIp();
                            isSelected = true;
                            counter = counter + 1;
                            break;
                        } else {
                            isSelected = false;
                        }
                    }
                    // Finds the next flagged AP after i. Example: flags [false, true, false, true]
                    // take ip from index 1; then j=2 sets isSelected false, and j=3 sets ip2 and
                    // brings counter to 2, so the test starts with both hosts.
                    for (int j = i + 1; j < speedflexSpeedTestAdapter.getSelectedItems().size(); j++) {
                        if (speedflexSpeedTestAdapter.getSelectedItems().get(j).isSelected()) {
                            ip2 = speedflexSpeedTestAdapter.getSelectedItems().get(j).getIp();
                            isSelected = true;
                            counter = counter + 1;
                            break;
                        } else {
                            isSelected = false;
                        }
                    }
                    if (isSelected && counter == 2) {
                        sendAnalyticsData("Speed Test", "Speed Test", "Speed Test started", "Speed Test started");
                        startActivity(new Intent(SpeedTestFLowStep2.this, MeterActivity.class)
                                .putExtra("startTest", true).putExtra("host", ip).putExtra("host2", ip2).putExtra("type", selectionType).addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    } else {
                        // Shown whenever fewer than two APs were found. If the first flagged AP is
                        // the last entry, the second loop never runs and isSelected stays true, so
                        // only this alert appears; if later entries exist but none is flagged,
                        // isSelected ends false and the check below adds the select_it alert too.
                        showMessageAlert(SpeedTestFLowStep2.this, null,
                                getString(R.string.select),
                                new AlertDialogCallback() {

                                    @Override
                                    public void positiveCallback(DialogInterface dialog, int id) {

                                    }

                                    @Override
                                    public void negativeCallback(DialogInterface dialog, int id) {

                                    }

                                    @Override
                                    public void neutralCallback(DialogInterface dialog, int id) {

                                    }
                                },
                                new String[]{
                                        getString(R.string.ok_button_label)
                                }
                        );
                    }
                }
                // Runs after every branch, including the mesh and single-host ones, when their
                // scan left isSelected false.
                if (!isSelected)
                    showMessageAlert(SpeedTestFLowStep2.this, null,
                            getString(R.string.select_it),
                            new AlertDialogCallback() {

                                @Override
                                public void positiveCallback(DialogInterface dialog, int id) {

                                }

                                @Override
                                public void negativeCallback(DialogInterface dialog, int id) {

                                }

                                @Override
                                public void neutralCallback(DialogInterface dialog, int id) {

                                }
                            },
                            new String[]{
                                    getString(R.string.ok_button_label)
                            }
                    );
            }
        });
    }
    /**
     * Shows the AP list and its refresh layout and hides the mesh ones; the empty-mesh dialog also
     * uses it to fall back to the AP tab.
     */
    private void apSegmentClicked() {
        isMeshSegmentClicked = false;
        findViewById(R.id.step_counter_one_text_view)
                .setBackgroundResource(R.drawable.speedtest_step2_tab_left_blue);
        findViewById(R.id.step_counter_four_text_view)
                .setBackgroundResource(R.drawable.speedtest_step2_tab_right_grey);
        ((TextView) findViewById(R.id.txt_header))
                .setText(getString(R.string.speed_step2_text_1));
        mSwipeRefreshWidget.setVisibility(View.VISIBLE);
        mSwipeRefreshWidget2.setVisibility(View.GONE);
        findViewById(R.id.list1_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.list2_layout).setVisibility(View.GONE);
    }
    /**
     * Before the first mesh response or error, a progress dialog covers the mesh list; after it,
     * an empty or null result brings up the no-mesh dialog instead.
     */
    private void meshSegmentClicked() {
        isMeshSegmentClicked = true;
        findViewById(R.id.step_counter_one_text_view)
                .setBackgroundResource(R.drawable.speedtest_step_tab_left_grey);
        findViewById(R.id.step_counter_four_text_view)
                .setBackgroundResource(R.drawable.speedtest_step_tab_right_blue);
        ((TextView) findViewById(R.id.txt_header))
                .setText(getString(R.string.speed_step2_text_2));
        mSwipeRefreshWidget2.setVisibility(View.VISIBLE);
        mSwipeRefreshWidget.setVisibility(View.GONE);
        findViewById(R.id.list1_layout).setVisibility(View.GONE);
        findViewById(R.id.list2_layout).setVisibility(View.VISIBLE);
        if (!meshDataListLoaded)
            showProgressDialog(getString(R.string.loading_list));
        else
            //If its empty list
            if (testList == null || testList.isEmpty())
                emptyList();
    }
    /**
     * Both callbacks start the cooldown, stop the mesh spinner and set meshDataListLoaded, but
     * dismiss the progress dialog only once isloadedFirst is true, leaving the startup dialog to
     * the dashboard callbacks until then.
     */
    private void callMeshApi() {
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

            @Override
            public void onErrorResponse(RMFError error) {
                startCallWaitTimer();
                if (isloadedFirst)
                    dismissProgressIndicator();
                mSwipeRefreshWidget2.setRefreshing(false);
                // Set on error too, so later tab switches treat the mesh list as settled rather
                // than pending.
                meshDataListLoaded = true;
                showMessageAlert(SpeedTestFLowStep2.this, null,
                        getString(R.string.ap_failed),
                        new AlertDialogCallback() {

                            @Override
                            public void positiveCallback(
                                    DialogInterface dialog,
                                    int id) {

                            }

                            @Override
                            public void negativeCallback(
                                    DialogInterface dialog,
                                    int id) {

                            }

                            @Override
                            public void neutralCallback(
                                    DialogInterface dialog,
                                    int id) {
                                // The error dialog's neutral callback closes this screen, as in
                                // both dashboard loaders.
                                finish();
                            }
                        },
                        new String[]{
                                getString(R.string.ok_button_label)
                        }
                );
            }
        };
        RMFAPIBaseResponse.SuccessCallback<ArrayList<ApModelMesh>> success =
                new RMFAPIBaseResponse.SuccessCallback<ArrayList<ApModelMesh>>() {

                    @Override
                    public void onResponse(ArrayList<ApModelMesh> response) {
                        startCallWaitTimer();
                        // If its mesh segment is clicked and response is empty or null
                        if (isMeshSegmentClicked && (response == null || response.isEmpty()))
                            emptyList();
                        else {
                            testList = response;
                            meshSpeedflexSpeedTestAdapter.setAps_List(testList);
                            // The mesh adapter is always given selection type 1, whatever type
                            // this screen received.
                            meshSpeedflexSpeedTestAdapter.setSelectionType(1);
                            // Attached on each response rather than in onCreate, so list_view2 has
                            // no adapter until a mesh response reaches this branch.
                            list_view2.setAdapter(meshSpeedflexSpeedTestAdapter);
                            meshSpeedflexSpeedTestAdapter.notifyDataSetChanged();
                        }
                        if (isloadedFirst)
                            dismissProgressIndicator();
                        mSwipeRefreshWidget2.setRefreshing(false);
                        meshDataListLoaded = true;
                    }
                };
        RMFUnleashedMeshApListSpeedTestRequest request = new RMFUnleashedMeshApListSpeedTestRequest(this, error, success, UnleashedPreferenceManager.getInstance()
                .getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(resolveHandler).unleashedMeshAPSpeedTest(request, this);
    }
    /**
     * Tells the user no mesh entries exist; its neutral callback switches back to the AP tab.
     */
    private void emptyList() {
        showMessageAlert(SpeedTestFLowStep2.this, null,
                getString(R.string.noMeshAP),
                new AlertDialogCallback() {

                    @Override
                    public void positiveCallback(
                            DialogInterface dialog,
                            int id) {

                    }

                    @Override
                    public void negativeCallback(
                            DialogInterface dialog,
                            int id) {

                    }

                    @Override
                    public void neutralCallback(
                            DialogInterface dialog,
                            int id) {
                        apSegmentClicked();
                    }
                },
                new String[]{
                        getString(R.string.ok_button_label)
                }
        );
    }
    /**
     * Called only from onCreate, with the request's last argument true. Its list is applied only
     * while isloadedFirst is false, that is before loadAPLISTAll succeeds, and it never sets
     * isloadedFirst or enables adapter clicks.
     */
    public void loadAPLIST() {
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

            @Override
            public void onErrorResponse(RMFError error) {
                startCallWaitTimer();
                dismissProgressIndicator();
                mSwipeRefreshWidget.setRefreshing(false);
                showMessageAlert(SpeedTestFLowStep2.this, null,
                        getString(R.string.ap_failed),
                        new AlertDialogCallback() {

                            @Override
                            public void positiveCallback(
                                    DialogInterface dialog,
                                    int id) {

                            }

                            @Override
                            public void negativeCallback(
                                    DialogInterface dialog,
                                    int id) {

                            }

                            @Override
                            public void neutralCallback(
                                    DialogInterface dialog,
                                    int id) {
                                finish();
                            }
                        },
                        new String[]{
                                getString(R.string.ok_button_label)
                        }
                );
            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel> success =
                new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel>() {

                    @Override
                    public void onResponse(RMFUnleashedDashboardResponseModel response) {
                        startCallWaitTimer();
                        // The progress dialog is dismissed whether or not the list is applied.
                        dismissProgressIndicator();
                        if (!isloadedFirst) {
                            List<RMFUnleashedAPModel> tempList = response.getApConnectedList();
                            // updateSelection reads the old list field, so it must run before the
                            // field is replaced on the next line.
                            updateSelection(tempList);
                            list = tempList;
                            updateMasterModel(list);
                            // In two-host mode, warns and offers to close the screen when too few
                            // APs are available.
                            if (selectionType == 2)
                                showAlertIfOnlyOneAPOnline();
                        }
                    }
                };
        RMFUnleashedDashboardRequest request = new RMFUnleashedDashboardRequest(this, error, success, UnleashedPreferenceManager.getInstance()
                .getUnleashedAPBaseUrl(), true);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedRequestGetDashboardData(request, this);
    }
    /**
     * Runs at startup and on each AP pull refresh, with the request's last argument false. Its
     * success handler applies the list every time, sets isloadedFirst for good and then enables
     * clicks in the AP adapter.
     */
    public void loadAPLISTAll() {
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

            @Override
            public void onErrorResponse(RMFError error) {
                startCallWaitTimer();
                dismissProgressIndicator();
                mSwipeRefreshWidget.setRefreshing(false);
                showMessageAlert(SpeedTestFLowStep2.this, null,
                        getString(R.string.ap_failed),
                        new AlertDialogCallback() {

                            @Override
                            public void positiveCallback(
                                    DialogInterface dialog,
                                    int id) {

                            }

                            @Override
                            public void negativeCallback(
                                    DialogInterface dialog,
                                    int id) {

                            }

                            @Override
                            public void neutralCallback(
                                    DialogInterface dialog,
                                    int id) {
                                finish();
                            }
                        },
                        new String[]{
                                getString(R.string.ok_button_label)
                        }
                );
            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel> success =
                new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedDashboardResponseModel>() {

                    @Override
                    public void onResponse(RMFUnleashedDashboardResponseModel response) {
                        startCallWaitTimer();
                        // From here on, loadAPLIST responses are no longer applied and mesh
                        // callbacks may dismiss the progress dialog.
                        isloadedFirst = true;
                        mSwipeRefreshWidget.setRefreshing(false);
                        dismissProgressIndicator();
                        List<RMFUnleashedAPModel> tempList = response.getApConnectedList();
                        updateSelection(tempList);
                        list = tempList;
                        updateMasterModel(list);
                        //enable clicks in the list view once all data is available
                        speedflexSpeedTestAdapter.allDataIsAvailable(true);
                        if (selectionType == 2)
                            showAlertIfOnlyOneAPOnline();
                    }
                };
        RMFUnleashedDashboardRequest request = new RMFUnleashedDashboardRequest(this, error, success, UnleashedPreferenceManager.getInstance()
                .getUnleashedAPBaseUrl(), false);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedRequestGetDashboardData(request, this);
    }

    /**
     * Copies each AP's selected flag from the list field to the entry with the same MAC (ignoring
     * case) in the incoming list, and gives the adapter the count of carried selections. Example:
     * old [A selected, B], new [B, A] leaves A selected in the new list and the counter at 1.
     * Incoming APs with no match keep their own flag; duplicate MACs count once per matching pair.
     */
    private void updateSelection(List<RMFUnleashedAPModel> listForUpdation) {
        int counterSelectionValueUpdate = 0;
        if (listForUpdation != null && listForUpdation.size() > 0) {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < listForUpdation.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {
                        RMFUnleashedAPModel listForUpdationObj = null;
                        RMFUnleashedAPModel listObj = null;
                        // Despite the names, listForUpdationObj comes from the old list (index j)
                        // and listObj from the new one (index i).
                        try {
                            listForUpdationObj = list.get(j);
                            listObj = listForUpdation.get(i);
                        } catch (Exception e) {
                        }
                        if (listObj != null && (listForUpdationObj != null && listObj.getMac() != null && listForUpdationObj.getMac() != null) &&
                                listObj.getMac().equalsIgnoreCase(listForUpdationObj.getMac())) {
                            listObj.setSelected(listForUpdationObj.isSelected());
                            if (listForUpdationObj.isSelected())
                                counterSelectionValueUpdate++;
                        }
                    }
                }
            }
        }
        // Runs even when a list is null or empty, so the adapter's counter drops to 0 on a first
        // load.
        speedflexSpeedTestAdapter.setCounter(counterSelectionValueUpdate);
    }

    /**
     * Shows the minimum-AP message when the AP adapter's getSelectedItems() has at most one entry;
     * its neutral callback closes the screen. Each applied dashboard load in two-host mode can
     * raise it once.
     */
    private void showAlertIfOnlyOneAPOnline() {
        if (speedflexSpeedTestAdapter.getSelectedItems().size() <= 1)
            showMessageAlert(SpeedTestFLowStep2.this, null,
                    getString(R.string.minimum_ap_msg),
                    new AlertDialogCallback() {

                        @Override
                        public void positiveCallback(
                                DialogInterface dialog,
                                int id) {

                        }

                        @Override
                        public void negativeCallback(
                                DialogInterface dialog,
                                int id) {

                        }

                        @Override
                        public void neutralCallback(
                                DialogInterface dialog,
                                int id) {
                            finish();
                        }
                    },
                    new String[]{
                            getString(R.string.ok_button_label)
                    }
            );
    }
    @Override
    protected void onResume() {
        super.onResume();
        updateObserver();
    }
    /**
     * Tags the AP whose MAC matches the stored master MAC with role and type "Master" and every
     * other AP with type "Unknown", reorders through Validator.sortAPtoMaster and hands the result
     * to the adapter. Each AP needs a non-null MAC, since getMac() is dereferenced directly. With
     * no stored master MAC, the list reaches the adapter unchanged.
     */
    private void updateMasterModel(List<RMFUnleashedAPModel> list) {
        if (masterMac != null) {
            for (int j = 0; j < list.size(); j++) {
                RMFUnleashedAPModel master = list.get(j);
                if (master.getMac().equalsIgnoreCase(masterMac)) {
                    master.setRole("Master");
                    master.setType("Master");
                } else {
                    master.setType("Unknown");
                }
            }
            // This reassigns the parameter, which shadows the field, so the field is not
            // reassigned here; only the adapter receives the returned list.
            list = Validator.sortAPtoMaster(list);
        }
        speedflexSpeedTestAdapter.setAps_List(list);
        speedflexSpeedTestAdapter.notifyDataSetChanged();
        // This stops the AP spinner for both dashboard loaders.
        mSwipeRefreshWidget.setRefreshing(false);
    }
    /**
     * Tags as "Master" the first AP in the list field whose MAC matches a response entry with role
     * master, stores that entry's mesh status, then resorts the field and refreshes the adapter.
     * Nothing changes for a null response or null AP list.
     */
    private void setAPMaster(RMFUnleashedAPMasterModel response) {
        boolean apMasterExit = false;
        if (response != null && response.getApList() != null) {
            for (int i = 0; i < response.getApList().size(); i++) {
                RMFUnleashedAPModel ap = response.getApList().get(i);
                for (int j = 0; j < list.size(); j++) {
                    RMFUnleashedAPModel master = list.get(j);
                    // Every AP visited is reset before its check. Example: response [X not master,
                    // Y master matching index 2] resets the whole list on X's pass, then on Y's
                    // pass resets indices 0 and 1 and tags index 2.
                    master.setType("Unknown");
                    if (master.getMac().equalsIgnoreCase(ap.getMac()) && ap.getRole() != null && ap
                            .getRole().equalsIgnoreCase("master")) {
                        master.setType("Master");
                        //sets mesh enable status
                        if (ap.getMeshEnabled() != null) UnleashedPreferenceManager.getInstance().setMeshEnableStatus(ap.getMeshEnabled());
                        // Lets the outer loop stop as well; the stored mesh status is what
                        // onCreate compares with "1" to decide whether the tabs show.
                        apMasterExit = true;
                        break;
                    }
                }
                if (apMasterExit)
                    break;
            }
            // Unlike updateMasterModel, this assigns the field, so later updateSelection calls
            // compare against the sorted list.
            list = Validator.sortAPtoMaster(list);
            speedflexSpeedTestAdapter.setAps_List(list);
            speedflexSpeedTestAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Shows the deselect message with one OK label and empty callbacks, so closing it has no
     * further effect.
     */
    public void deSelectDialog() {
        showMessageAlert(SpeedTestFLowStep2.this, null,
                getString(R.string.deselect),
                new AlertDialogCallback() {

                    @Override
                    public void positiveCallback(
                            DialogInterface dialog,
                            int id) {

                    }

                    @Override
                    public void negativeCallback(
                            DialogInterface dialog,
                            int id) {

                    }

                    @Override
                    public void neutralCallback(
                            DialogInterface dialog,
                            int id) {

                    }
                },
                new String[]{
                        getString(R.string.ok_button_label)
                }
        );
    }

    //refresh time out 2 sec
    private void showRefreshing() {
        // Stops the progress dialog and both spinners after 2000 ms without sending any request;
        // both refresh listeners use it while the cooldown is on.
        onRefreshTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressIndicator();
                mSwipeRefreshWidget.setRefreshing(false);
                mSwipeRefreshWidget2.setRefreshing(false);
            }
        }, 2000);
    }
    public void onItemClickInAdapter(int position) {

    }
    @Override
    public void onDestroy() {
        // Cancels the pending cooldown reset so it does not run after the activity is gone;
        // myRunnable is the last runnable startCallWaitTimer created.
        callWaitHandler.removeCallbacks(myRunnable);
        super.onDestroy();
    }
}
