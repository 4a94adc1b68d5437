/*
 * Shows one access point's details, traffic charts and backhaul type, and offers reboot, delete,
 * edit and client-list actions for it. The AP is chosen by the "mac" extra of the launching
 * intent. Two detail requests, for the "3600" and "86400" ranges, run at creation, on every timer
 * tick, on manual refresh and after returning from the edit or client screens. The one-hour
 * response fills the text fields and is kept as the model that the actions use. A background
 * thread holds a two-count latch that the one-hour and system-information callbacks release, and
 * only then decides whether to show the backhaul row.
 */
package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemInformationModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPDeleteRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPDetailRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPRebootRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSystemInformationRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.session.SessionSubject;
import com.cydebex.unleashed.roleManagment.ApRoleManagement;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

/**
 * Screen for a single AP. It builds on the chart views and helpers of GraphBaseActivity and
 * handles its own taps through onClick.
 */
public class APDetailActivity extends GraphBaseActivity implements View.OnClickListener {
    private final Handler handler = new Handler();
    /**
     * Last non-null one-hour response. Delete, edit, reboot and the tab totals all read from it,
     * so those actions do nothing until the first one-hour request succeeds.
     */
    private RMFUnleashedAPModel forOneHour;
    private RMFUnleashedAPModel forTwentyFourHour;
    private TextView apRole, upTime, apStatus, apName, modelNumber;
    private TextView serialNumber, firmWare, iP, macAddress, clientCountHeaderTextView;
    private TextView oneHourGraphData, twentyFourHourGraphData;
    private TextView clientCountTextView;
    private ImageView reboot_ap_icon, delete_ap_icon, edit_ap_icon, refreshImage;
    private RelativeLayout loading_view;
    /**
     * True after a timer tick starts the requests and false after any user-driven reload. While it
     * is true, error alerts are suppressed, chart clearing is skipped and notifyViews filters
     * notifications.
     */
    private boolean fromTimerTask;
    private String apType;
    private String macAddressString;
    private String selectedApName;
    private String noofclients;
    /**
     * Working copies of the chart series. populateChartData pads them to 13 points before
     * plotting.
     */
    private ArrayList<Long> globalTotalRx2YAxisValue;
    private ArrayList<Long> globalTimeStamp;
    private ArrayList<Long> globalTotalRx5YAxisValue;
    /**
     * Set when the edit screen reports a band change or the client list returns OK. onBackPressed
     * uses it to decide whether to return RESULT_OK.
     */
    private boolean isBendStatusChanged;
    /**
     * Name the edit screen reported as the old name. onBackPressed compares it with the current
     * name to detect a rename.
     */
    private String prevAPName;
    /**
     * Set by either master confirmation dialog. When set, a finished reboot goes to login instead
     * of closing the screen.
     */
    private boolean isMaster;
    private boolean readOnly;
    /**
     * Set true in onStart and false in onDestroy. Response callbacks only touch the UI while it is
     * true.
     */
    private boolean isActivityRunning;
    private TextView backaul_type_status;
    private LinearLayout backaul_layout;
    private ProgressBar progress_bar_backhaul;
    /**
     * Starts as the intent's "active_internet_backaul" extra and is replaced by a non-null
     * system-information response. Null here means no backhaul lookup is made.
     */
    String active_backhaul_status = null;
    /**
     * Each flag is reset when its request starts and set on a "Connection Timeout" error.
     * timeoutPopup needs both set before it reacts.
     */
    private boolean isOneHrAPITimeout;
    private boolean is24HrAPITimeout;
    /**
     * True for 5000 ms after a detail callback when the session came through social login. During
     * that window, refresh and client-list returns only show a short spinner and send no requests.
     */
    private boolean callWaitTimer;
    private Handler callWaitHandler = new Handler();
    private Handler onRefreshTimer = new Handler();
    /**
     * Latch of the latest getBackhaul call. Callbacks count down whatever latch is current when
     * they run.
     */
    CountDownLatch counter;
    /**
     * Does nothing outside social login or while a window is already open, so repeated callbacks
     * do not stack delays. Each window ends exactly 5000 ms after it opens.
     */
    private void startCallWaitTimer()
    {
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin() && !callWaitTimer) {
            callWaitTimer = true;
            callWaitHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callWaitTimer = false;
                }
            }, 5000);
        }
    }
    /**
     * Reads the AP's MAC, type and initial backhaul status from the intent. It binds views, starts
     * both detail requests, arms the periodic refresh and starts the backhaul wait. The views must
     * be bound before the requests, because the callbacks write into them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_detail);
        macAddressString = getIntent().getStringExtra("mac");
        apType = getIntent().getStringExtra("type");
        active_backhaul_status=getIntent().getStringExtra("active_internet_backaul");

        loadChartUI();
        loadUI();
        apDetailRequestForOneHour();
        apDetailRequestForTwentyFourHour();
        sendAnalyticsEvent("AP Details", "AP detail popover displayed", "AP detail popover displayed");
        // Stops any running refresh before a new timer is registered, so only one periodic
        // callback drives the requests.
        stopTimerRefresh();
        // Each tick marks the reload as timer-driven and reissues both range requests on the UI
        // thread, with 15000 passed as the timer value. Ticks do not restart the backhaul wait.
        initializeTimer(new TimerCallback() {
            @Override
            public void executeTimerTask() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        fromTimerTask = true;
                        apDetailRequestForOneHour();
                        apDetailRequestForTwentyFourHour();
                    }
                });
            }
        }, 15000);
        // Called after the one-hour request has been sent. The latch it creates is counted down by
        // that request's callback, because the callback reads the counter field when it runs.
        getBackhaul();
    }

    /**
     * Applies the role-based view rules to the whole screen, found through the delete icon's root
     * view.
     */
    private void readOnlySettings() {
        if (delete_ap_icon.getRootView() != null)
            ApRoleManagement.getInstance().updateRoleView(delete_ap_icon.getRootView(), this);
    }

    /**
     * Called at creation and on manual refresh. Each call ends with a UI update from the waiting
     * thread once both countdowns arrive, or once a later call or onDestroy releases the latch.
     */
    public void getBackhaul()
    {
        // The background thread below waits for two countdowns. They come from the
        // system-information callbacks and from the one-hour detail callbacks, on both success and
        // error. The wait lets the backhaul row read the model name that the one-hour response
        // writes into modelNumber. Each call releases and replaces the latch, and callbacks count
        // down whichever latch is current when they fire.
        releaseBackhaulLatch();
        final CountDownLatch latch = new CountDownLatch(2);
        counter = latch;
        getBackhaulStatus();
        // A plain thread is used because await blocks. The UI change is posted back with
        // runOnUiThread.
        Thread th = new Thread(){
            @Override
            public void run(){

                try {

                    // An interrupt is swallowed, so the UI step below still runs with whatever
                    // state is current.
                    latch.await();

                } catch (InterruptedException e) {
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The row is shown only when the model text, filled in by the one-hour
                        // response, is "M510" and a backhaul status is known. In every other case,
                        // including an interrupted wait, both the spinner and the row are hidden.
                        if (modelNumber.getText() != null && modelNumber.getText().toString() != null &&
                                modelNumber.getText().toString().equalsIgnoreCase("M510") && active_backhaul_status!=null) {

                            progress_bar_backhaul.setVisibility(View.GONE);
                            backaul_layout.setVisibility(View.VISIBLE);
                            // Any status containing "SIM" is shown as cellular. Every other value
                            // is shown as ethernet.
                            if(active_backhaul_status.contains("SIM")) {
                                backaul_type_status.setText(R.string.cellular);
                            }
                            else {
                                backaul_type_status.setText(R.string.ethernet);
                            }

                        }
                        else
                        {
                            progress_bar_backhaul.setVisibility(View.GONE);
                            backaul_layout.setVisibility(View.GONE);
                        }
                    }
                });
            }  };
        th.start();
    }

    /**
     * Counts the old latch down to zero so a thread still waiting from an earlier getBackhaul call
     * wakes up. That thread then posts its own UI update using the current field values, so a
     * released wait still ends with a visible result.
     */
    private void releaseBackhaulLatch() {
        CountDownLatch latch = counter;
        if (latch != null) {
            while (latch.getCount() > 0) {
                latch.countDown();
            }
        }
    }

    /**
     * Supplies one of the two countdowns getBackhaul waits for, on both success and error. It uses
     * the inherited resolveHandler rather than the class's handler.
     */
    private void getSystemInformationRequest() {
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                // On failure the stored backhaul status is left as it was, and the shared
                // one-time-load preference is set.
                UnleashedPreferenceManager.getInstance().setOneTimeLoad(true);
                if(counter !=null)
                {
                counter.countDown();
                }
            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInformationModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInformationModel>() {
            @Override
            public void onResponse(RMFUnleashedSystemInformationModel response) {

                // A null response keeps the previous status, so the row can still appear with the
                // status from the intent.
                if(response!=null) {
                    active_backhaul_status = response.getActive_internet_backhaul();
                }
                if(counter !=null)
                {
                    counter.countDown();
                }

            }
        };
        RMFUnleashedSystemInformationRequest request = new RMFUnleashedSystemInformationRequest(this, error, success,UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(resolveHandler).unleashedSystemInformation(request, this);

    }

    /**
     * Decides which path supplies the backhaul countdown. A known status triggers a
     * system-information fetch, and the spinner shows until the waiting thread resolves.
     */
    public void getBackhaulStatus()
    {

        if(active_backhaul_status!=null)
        {
            backaul_layout.setVisibility(View.GONE);
            progress_bar_backhaul.setVisibility(View.VISIBLE);
            getSystemInformationRequest();
        }
        else
        {
            // With no status there is nothing to fetch. The row is hidden and the countdown is
            // given at once, so the wait depends only on the one-hour callback.
            progress_bar_backhaul.setVisibility(View.GONE);
            backaul_layout.setVisibility(View.GONE);
            if(counter !=null)
            {
                counter.countDown();
            }
        }
    }
    /**
     * Enables UI updates from response callbacks. Until this runs, a response is received but not
     * drawn.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isActivityRunning = true;
    }

    /**
     * This screen plots two series, 2.4 GHz and 5 GHz, so the single-line views from the base
     * layout are hidden.
     */
    @Override
    protected void loadChartUI() {
        super.loadChartUI();
        singleLineTextView.setVisibility(View.GONE);
        singleLineLegendTextView.setVisibility(View.GONE);
        lightBlueTextView.setText(getString(R.string.two_ghz_text));
        darkBlueTextView.setText(getString(R.string.five_ghz_text));
    }

    /**
     * Both tabs are first reset to grey and both charts hidden, then only the selected ones are
     * highlighted and shown. currentSelectedHour gets the same range string that the matching
     * request sends.
     */
    private void handleTabListener(int tabPosition, RMFUnleashedAPModel rmfUnleashedAPModel) {
        leftTabTextView.setBackgroundResource(R.drawable.traffic_tab_curve_grey_left);
        rightTabTextView.setBackgroundResource(R.drawable.traffic_tab_curve_grey_right);
        oneHourWlanChart.setVisibility(View.GONE);
        twentyFourHourWlanChart.setVisibility(View.GONE);
        if (tabPosition == R.id.one_hour_text_view) {
            sendAnalyticsEvent("AP Details", "AP Graph 1 hour", "AP Graph 1 hour");
            leftTabTextView.setBackgroundResource(R.drawable.traffic_tab_curve_blue_left);
            currentSelectedHour = "3600";
            oneHourWlanChart.setVisibility(View.VISIBLE);
        } else {
            sendAnalyticsEvent("AP Details", "AP Graph 24 hour", "AP Graph 24 hour");
            rightTabTextView.setBackgroundResource(R.drawable.traffic_tab_curve_blue_right);
            currentSelectedHour = "86400";
            twentyFourHourWlanChart.setVisibility(View.VISIBLE);
        }

        // The model is null until that range's response arrives. In that case the totals from the
        // last response stay on screen.
        if (rmfUnleashedAPModel != null) {
            txTextView.setText(Utils.convertByteIntoReadableFormat(rmfUnleashedAPModel.getTotal2GHZValue()));
            rxTextView.setText(Utils.convertByteIntoReadableFormat(rmfUnleashedAPModel.getTotal5GHZValue().longValue()));
        }
        rxtxTextViewleft.setText(getString(R.string.two_ghz_text_rx_tx));
        rxtxTextViewright.setText(getString(R.string.five_ghz_text_rx_tx));
    }

    /**
     * The extras give the client screen the AP name, count and MAC. Request code 1010 is matched
     * in onActivityResult to reload when it returns OK.
     */
    public void getClientList() {
        Intent intent = new Intent(this, ClientListActivity.class);
        intent.putExtra("AP", selectedApName);
        intent.putExtra("noofclients", noofclients);
        intent.putExtra("macAddressString", macAddressString);
        startActivityForResult(intent, 1010);
    }

    private void loadUI() {
        backaul_type_status=(TextView)findViewById(R.id.backaul_type_status);
        progress_bar_backhaul=(ProgressBar)findViewById(R.id.progress_bar_backhaul);
        backaul_layout=(LinearLayout)findViewById(R.id.backaul_layout);
        loading_view = (RelativeLayout) findViewById(R.id.loading_view);
        // The overlay stays up until populateUIValue or a detail error hides it.
        loading_view.setVisibility(View.VISIBLE);
        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(APDetailActivity.this, Settings.class));
            }
        });
        TextView loadingText = (TextView) loading_view.findViewById(R.id.loading_text);
        if (loadingText != null) {
            loadingText.setText(getString(R.string.fetching_ap_details));
        }
        apRole = (TextView) findViewById(R.id.ap_role);
        refreshImage = (ImageView) findViewById(R.id.refresh_icon);
        upTime = (TextView) findViewById(R.id.uptime);
        apStatus = (TextView) findViewById(R.id.ap_state);
        apName = (TextView) findViewById(R.id.ap_name);
        reboot_ap_icon = (ImageView) findViewById(R.id.reboot_ap_icon);
        delete_ap_icon = (ImageView) findViewById(R.id.delete_ap_icon);
        modelNumber = (TextView) findViewById(R.id.model_number);
        edit_ap_icon = (ImageView) findViewById(R.id.edit_ap_icon);
        serialNumber = (TextView) findViewById(R.id.serial_number);
        firmWare = (TextView) findViewById(R.id.firmware);
        iP = (TextView) findViewById(R.id.ip);
        macAddress = (TextView) findViewById(R.id.mac);
        clientCountHeaderTextView = (TextView) findViewById(R.id.client_header);
        clientCountTextView = (TextView) findViewById(R.id.client_count);
        oneHourGraphData = (TextView) findViewById(R.id.one_hour_text_view);
        twentyFourHourGraphData = (TextView) findViewById(R.id.twenty_four_hour_text_view);
        oneHourGraphData.setOnClickListener(this);
        twentyFourHourGraphData.setOnClickListener(this);
        reboot_ap_icon.setOnClickListener(this);
        edit_ap_icon.setOnClickListener(this);
        refreshImage.setOnClickListener(this);
        delete_ap_icon.setOnClickListener(this);
        clientCountTextView.setOnClickListener(this);

    }

    /**
     * Draws one range's chart. Interval 10 marks the one-hour chart and 4 the 24-hour one. The
     * value is also passed to plotAxisData.
     */
    private void populateChartData(LineChart wlanChart, RMFUnleashedAPModel unleashedAPModel, int interval) {

        // The chart is skipped when the model, its timestamps or either series is missing or
        // empty, or when both band totals are zero or below. For example, totals of 0 and 0 with
        // full series still count as no data.
        if (unleashedAPModel == null || unleashedAPModel.getTimeStamp() == null || unleashedAPModel.getTimeStamp().isEmpty() || unleashedAPModel.getTotalRx2YAxisValue() == null || unleashedAPModel.getTotalRx2YAxisValue().isEmpty() || unleashedAPModel.getTotalRx5YAxisValue() == null || unleashedAPModel.getTotalRx5YAxisValue().isEmpty() || (unleashedAPModel.getTotal2GHZValue() <= 0L && unleashedAPModel.getTotal5GHZValue() <= 0L)) {
            // Only a 24-hour miss hides the whole graph area. A one-hour miss hides just the
            // legend and single-line views.
            if (interval == 4)
                parentGraphLayout.setVisibility(View.GONE);
            legendLayout.setVisibility(View.GONE);
            singleLineTextView.setVisibility(View.GONE);
            singleLineLegendTextView.setVisibility(View.GONE);
        } else {
            globalTotalRx2YAxisValue = unleashedAPModel.getTotalRx2YAxisValue();
            globalTimeStamp = unleashedAPModel.getTimeStamp();
            globalTotalRx5YAxisValue = unleashedAPModel.getTotalRx5YAxisValue();

            // Pads the working lists to 13 points, using 300 steps for the one-hour chart and 7200
            // steps for the 24-hour chart.
            if (interval == 10)
                addTimeStampValuesForOneHour();
            else
                addTimeStampValuesForTwentyFourHour();


            // The padded lists are written back so the marker view below, which receives this
            // model, sees the same points as the chart.
            unleashedAPModel.setTimeStamp(globalTimeStamp);
            unleashedAPModel.setTotalRx2YAxisValue(globalTotalRx2YAxisValue);
            unleashedAPModel.setTotalRx5YAxisValue(globalTotalRx5YAxisValue);

            // One x label per timestamp, kept in the same order as the sorted timestamps, so
            // labels line up with the series values.
            ArrayList<String> xAxisValues = new ArrayList<>();
            for (int i = 0; i < globalTimeStamp.size(); i++) {
                String s;
                s = Utils.convertTimeStampToHours(globalTimeStamp.get(i));
                xAxisValues.add(s);
            }
            // The 5 GHz set is added first, then the 2.4 GHz set. Each has its own color and a
            // numeric argument of 255 or 150.
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(getLineDataSet(globalTotalRx5YAxisValue, R.color.graph_blue_color, 255, "5GHz"));
            dataSets.add(getLineDataSet(globalTotalRx2YAxisValue, R.color.graph_light_blue_color, 150, "2.4Ghz"));

            // Checked again here because the activity may have been destroyed while the response
            // was in flight. The layout visibility below is updated either way.
            if (isActivityRunning) {
                // Only user-driven reloads reset the chart and its pending viewport jobs. Timer
                // refreshes replace the data in place.
                if (!fromTimerTask && wlanChart.isDrawMarkersEnabled()) {
                    wlanChart.clear();
                    wlanChart.clearAllViewportJobs();
                }
                wlanChart.setData(new LineData(dataSets));
                plotAxisData(wlanChart, xAxisValues, interval);
                plotYAxisData(wlanChart, 6);
                // A new marker view is built for every redraw so it carries the current model.
                GraphMarkerView mv = new GraphMarkerView(this, R.layout.custom_marker_view, unleashedAPModel);
                mv.setChartView(wlanChart);
                wlanChart.setMarker(mv);
                // Redraw failures are logged and do not propagate, so the layout updates that
                // follow still run.
                try {
                    wlanChart.notifyDataSetChanged();
                    wlanChart.invalidate();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    RMFLogger.getInstance().error(ex.getMessage());
                }
            }
            singleLineTextView.setVisibility(View.GONE);
            legendLayout.setVisibility(View.VISIBLE);
            parentGraphLayout.setVisibility(View.VISIBLE);
            singleLineLegendTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the "3600" range for the AP's MAC. The response fills the text fields, becomes
     * forOneHour and draws the one-hour chart. Every outcome counts down the backhaul latch.
     */
    private void apDetailRequestForOneHour() {

        // Cleared on each attempt so only a timeout from this attempt can combine with a 24-hour
        // timeout in timeoutPopup.
        isOneHrAPITimeout = false;

        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                // The countdown happens before any error handling, so a failed detail fetch still
                // lets the backhaul thread finish.
                if(counter !=null)
                {
                    counter.countDown();
                }
                // A "Connection Timeout" message, compared without case, shows an error text on
                // the chart and defers any alert to timeoutPopup. Other errors hide the loading
                // overlay and may alert.
                if (error != null && error.getMessage() != null && error.getMessage().equalsIgnoreCase("Connection Timeout")) {
                    isOneHrAPITimeout = true;
                    oneHourWlanChart.setNoDataText("Error in Loading chart data.");
                    timeoutPopup();
                } else {
                    startCallWaitTimer();
                    dismissProgressIndicator();
                    loading_view.setVisibility(View.GONE);
                    // The retry alert appears only for user-driven reloads on a live screen, and
                    // only when the failover handler did not already show its own dialog.
                    if (!fromTimerTask && isActivityRunning) {
                        if (!checkFailoverError(error, FailureType.AP_DETAIL)) {

                            showMessageAlert(APDetailActivity.this, null, getString(R.string.fail_ap_detail), detailRetryCallback, new String[]{getString(R.string.retry_label), getString(R.string.cancel_text)});
                        }
                    }
                }

            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPModel>() {
            @Override
            public void onResponse(RMFUnleashedAPModel response) {
                // The call-wait window opens on each response, so a refresh tapped within 5000 ms
                // of it sends no new requests under social login.
                startCallWaitTimer();
                dismissProgressIndicator();
                dismissBaseDialog();
                // The UI is updated only while the activity is running. Otherwise the response is
                // dropped and forOneHour stays as it was.
                if (isActivityRunning) {
                    if (response != null) {
                        populateUIValue(response);
                        forOneHour = response;
                        populateChartData(oneHourWlanChart, forOneHour, 10);
                    }
                }
                if(counter !=null)
                {
                    counter.countDown();
                }
            }
        };
        RMFUnleashedAPDetailRequest request = new RMFUnleashedAPDetailRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), "3600", macAddressString);
        RMFWlanPlugin.getInstance(handler).unleashedAPDetailRequest(request, this);
    }

    /**
     * Fetches the "86400" range for the same MAC. Unlike the one-hour request, it only draws the
     * 24-hour chart, fills no text fields and does not touch the backhaul latch.
     */
    private void apDetailRequestForTwentyFourHour() {
        // Reset for the same reason as the one-hour flag. The chart shows a loading text until a
        // response or error replaces it.
        is24HrAPITimeout = false;
        if (twentyFourHourWlanChart != null) {
            twentyFourHourWlanChart.setNoDataText("Loading...");
        }
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                if (error != null && error.getMessage() != null && error.getMessage().equalsIgnoreCase("Connection Timeout")) {
                    is24HrAPITimeout = true;
                    twentyFourHourWlanChart.setNoDataText("Error in Loading chart data.");
                    timeoutPopup();

                } else {
                    startCallWaitTimer();
                    dismissProgressIndicator();
                    // Unlike the one-hour error path, timer-driven failures here leave the loading
                    // overlay and chart text unchanged.
                    if (!fromTimerTask) {
                        loading_view.setVisibility(View.GONE);
                        if (twentyFourHourWlanChart != null) {
                            twentyFourHourWlanChart.setNoDataText("No chart data available.");
                        }
                        if (isActivityRunning) {
                            if (!checkFailoverError(error, FailureType.AP_DETAIL)) {
                                showMessageAlert(APDetailActivity.this, null, getString(R.string.fail_ap_detail), detailRetryCallback, new String[]{getString(R.string.retry_label), getString(R.string.cancel_text)});
                            }
                        }
                    }
                }
            }
        };

        // The no-data text is set before drawing, so it shows if populateChartData then finds
        // nothing to plot.
        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPModel>() {
            @Override
            public void onResponse(RMFUnleashedAPModel response) {
                startCallWaitTimer();
                dismissProgressIndicator();
                dismissBaseDialog();
                if (twentyFourHourWlanChart != null) {
                    twentyFourHourWlanChart.setNoDataText("No chart data available.");
                }
                if (isActivityRunning) {
                    if (response != null) {
                        forTwentyFourHour = response;
                        populateChartData(twentyFourHourWlanChart, forTwentyFourHour, 4);
                    }
                }
            }
        };
        RMFUnleashedAPDetailRequest request = new RMFUnleashedAPDetailRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), "86400", macAddressString);
        RMFWlanPlugin.getInstance(handler).unleashedAPDetailRequest(request, this);
    }

    /**
     * Removes the AP by the id from the last one-hour response. onClick only calls it through the
     * confirmation dialog, after checking that this id is present.
     */
    private void apDeleteRequest() {
        showProgressDialog("Removing AP");

        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                // When the failover handler does not take the error, a retry alert is shown, and
                // its Retry button calls this method again with the same id.
                if (!checkFailoverError(error, FailureType.AP_DELETE)) {
                    dismissProgressIndicator();
                    showMessageAlert(APDetailActivity.this, null, getString(R.string.remove_ap_fail), new AlertDialogCallback() {
                        @Override
                        public void positiveCallback(DialogInterface dialog, int id) {
                            apDeleteRequest();
                        }

                        @Override
                        public void negativeCallback(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }

                        @Override
                        public void neutralCallback(DialogInterface dialog, int id) {
                        }
                    }, new String[]{getString(R.string.retry_label), getString(R.string.cancel_text)});
                }
            }
        };
        // The deleted AP's detail is no longer valid, so the screen closes with RESULT_OK for the
        // caller.
        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPModel>() {
            @Override
            public void onResponse(RMFUnleashedAPModel response) {

                sendAnalyticsEvent("AP Details", "AP deleted", "AP deleted");
                setResult(RESULT_OK);
                finish();
            }
        };
        RMFUnleashedAPDeleteRequest request = new RMFUnleashedAPDeleteRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), forOneHour.getId());
        if (request != null) {
            RMFWlanPlugin.getInstance(handler).unleashedAPDeleteRequest(request, this);
        }
    }

    /**
     * Returns what failResolveError returns. Callers show their own alert only when it returns
     * false. In the dialog it may show, the negative button goes to login and the neutral button
     * closes the screen.
     */
    private boolean checkFailoverError(RMFError error, FailureType failureApi) {

        return failResolveError(error.getMessage(), this, null, getString(R.string.unable_to_load_ap_details_at_this_time), new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {
                moveToLogin();
            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {
                finish();
            }
        }, getString(R.string.ok_button_label));
    }


    /**
     * Shared by both detail error alerts. Retry reissues only the one-hour request, and Cancel
     * closes the screen.
     */
    private final AlertDialogCallback detailRetryCallback = new AlertDialogCallback() {
        @Override
        public void positiveCallback(DialogInterface dialog, int id) {
            apDetailRequestForOneHour();

        }
        @Override
        public void negativeCallback(DialogInterface dialog, int id) {
            finish();
            dialog.dismiss();
        }
        @Override
        public void neutralCallback(DialogInterface dialog, int id) {
        }
    };

    /**
     * Second confirmation on the master path. Yes sets isMaster and starts the reboot, and No does
     * nothing.
     */
    private void masterApRebootRequest() {
        showMessageAlert(APDetailActivity.this, null, getString(R.string.this_will_disrupt_network), new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
                dismissDialog();
                isMaster = true;
                apRebootRequest();
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {
            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {
            }
        }, false, new String[]{getString(R.string.yes_label), getString(R.string.no_label)});
    }

    /**
     * Sends the reboot for the MAC of the last one-hour response. If no response has arrived yet,
     * only the progress dialog is shown.
     */
    private void apRebootRequest() {
        showProgressDialog(getString(R.string.ap_reboot_initiate));

        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                // An error that the failover handler does not take ends the same way as a success:
                // the analytics event is sent, then login follows for a master and RESULT_OK with
                // finish for other APs.
                if (!checkFailoverError(error, FailureType.AP_REBOOT)) {
                    sendAnalyticsEvent("AP Details", "AP rebooted", "AP rebooted");
                    if (isMaster)
                        moveToLogin();
                    else {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        };


        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPModel>() {
            @Override
            public void onResponse(RMFUnleashedAPModel response) {
                dismissProgressIndicator();
                sendAnalyticsEvent("AP Details", "AP rebooted", "AP rebooted");
                // Rebooting the master goes to login, while other APs close this screen with
                // RESULT_OK.
                if (isMaster)
                    moveToLogin();
                else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        };
        if (forOneHour != null) {
            RMFUnleashedAPRebootRequest request = new RMFUnleashedAPRebootRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), forOneHour.getMac());
            if (request != null) {
                RMFWlanPlugin.getInstance(handler).unleashedAPRebootRequest(request, this);
            }
        }
    }

    /**
     * Fills every text field from a one-hour response. Missing strings become "unknown" or "N/A"
     * text, and the method sets chart visibility from the AP's state.
     */
    private void populateUIValue(RMFUnleashedAPModel rmfUnleashedAPModel) {

        // The intent's type, not the response, decides the master role. A master cannot be
        // deleted, so its icon is dimmed and disabled.
        if (apType != null && apType.equalsIgnoreCase(getString(R.string.ap_master))) {
            apRole.setText(getString(R.string.ap_master));
            delete_ap_icon.setAlpha(0.2f);
            delete_ap_icon.setEnabled(false);
            delete_ap_icon.setClickable(false);
        } else {
            delete_ap_icon.setAlpha(1f);
            delete_ap_icon.setEnabled(true);
            delete_ap_icon.setClickable(true);
            setRoleType(rmfUnleashedAPModel);
        }

        // Runs after the delete icon is enabled or disabled, so the role-based rules are applied
        // on top of that choice rather than overwritten by it.
        readOnlySettings();

        if (rmfUnleashedAPModel.getApName() != null && !rmfUnleashedAPModel.getApName().isEmpty()) {
            apName.setText(rmfUnleashedAPModel.getApName());
            selectedApName = rmfUnleashedAPModel.getApName();
        } else {
            apName.setText(getString(R.string.unknown));
            selectedApName = getString(R.string.unknown);
        }

        // State is read as a number. 1 shows online and keeps the chart, while 0, 2, 3, 4 and any
        // other number show their label and hide the chart and legend.
        if (rmfUnleashedAPModel.getState() != null && !rmfUnleashedAPModel.getState().isEmpty()) {
            int i = Integer.parseInt(rmfUnleashedAPModel.getState());
            switch (i) {
                case 1: {
                    apStatus.setText(getString(R.string.online));
                    apStatus.setTextColor(ContextCompat.getColor(this, R.color.detail_text_label_green_color));
                    chartLayout.setVisibility(View.VISIBLE);
                    legendLayout.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    apStatus.setText(getString(R.string.approval_required));
                    apStatus.setTextColor(ContextCompat.getColor(this, R.color.text_light_red));
                    chartLayout.setVisibility(View.GONE);
                    legendLayout.setVisibility(View.GONE);
                    break;
                }
                case 3: {
                    apStatus.setText(getString(R.string.Upgrading));
                    apStatus.setTextColor(ContextCompat.getColor(this, R.color.text_light_red));
                    chartLayout.setVisibility(View.GONE);
                    legendLayout.setVisibility(View.GONE);
                    break;
                }
                case 4: {
                    apStatus.setText(getString(R.string.Provisioning));
                    apStatus.setTextColor(ContextCompat.getColor(this, R.color.text_light_red));
                    chartLayout.setVisibility(View.GONE);
                    legendLayout.setVisibility(View.GONE);
                    break;
                }
                case 0: {
                    apStatus.setText(getString(R.string.offline));
                    apStatus.setTextColor(ContextCompat.getColor(this, R.color.text_light_red));
                    chartLayout.setVisibility(View.GONE);
                    legendLayout.setVisibility(View.GONE);
                    break;
                }
                default: {
                    apStatus.setText(getString(R.string.unknown));
                    apStatus.setTextColor(ContextCompat.getColor(this, R.color.color_light_grey));
                    chartLayout.setVisibility(View.GONE);
                    legendLayout.setVisibility(View.GONE);
                }
            }

        } else {
            apStatus.setText(getString(R.string.unknown));
        }
        // Uptime is parsed as a long and formatted by Utils.getDurationFromSecs. A parse failure
        // shows N/A in white instead of the green value.
        if (rmfUnleashedAPModel.getApUpTime() != null && !rmfUnleashedAPModel.getApUpTime().isEmpty()) {
            try {
                long uptime = Long.parseLong(rmfUnleashedAPModel.getApUpTime());
                upTime.setText("" + Utils.getDurationFromSecs(uptime));
                upTime.setTextColor(ContextCompat.getColor(this, R.color.detail_text_label_green_color));
            } catch (Exception excep) {
                upTime.setText(getString(R.string.na));
                upTime.setTextColor(Color.WHITE);
                excep.printStackTrace();
            }
        } else {
            upTime.setText(getString(R.string.na));
            upTime.setTextColor(Color.WHITE);
        }

        // modelNumber is what the backhaul thread compares against "M510", so that check sees this
        // response's model name.
        if (rmfUnleashedAPModel.getModelName() != null && !rmfUnleashedAPModel.getModelName().isEmpty()) {
            modelNumber.setText(rmfUnleashedAPModel.getModelName());
        } else {
            modelNumber.setText(getString(R.string.unknown));
        }

        if (rmfUnleashedAPModel.getSerialNumber() != null && !rmfUnleashedAPModel.getSerialNumber().isEmpty()) {
            serialNumber.setText(rmfUnleashedAPModel.getSerialNumber());
        } else {
            serialNumber.setText(getString(R.string.unknown));
        }

        if (rmfUnleashedAPModel.getFirmWare() != null && !rmfUnleashedAPModel.getFirmWare().isEmpty()) {
            firmWare.setText(rmfUnleashedAPModel.getFirmWare());
        } else {
            firmWare.setText(getString(R.string.unknown));
        }

        if (rmfUnleashedAPModel.getIp() != null && !rmfUnleashedAPModel.getIp().isEmpty()) {
            iP.setText(rmfUnleashedAPModel.getIp());
            // This relies on the status text set above. An offline AP shows N/A even when the
            // response carries an IP.
            if (apStatus.getText().toString().equals(getString(R.string.offline))) {
                iP.setText(getString(R.string.na));
            }
        } else {
            iP.setText(getString(R.string.na));
        }

        if (rmfUnleashedAPModel.getMac() != null && !rmfUnleashedAPModel.getMac().isEmpty()) {
            macAddress.setText(rmfUnleashedAPModel.getMac());
        } else {
            macAddress.setText(getString(R.string.unknown));
        }


        // Kept for the client-list intent, even when it is null.
        noofclients = rmfUnleashedAPModel.getNoofClients();
        // This branch is skipped only when the count is null or empty and the state is "0". In
        // that case the count is shown as zero and disabled.
        if ((rmfUnleashedAPModel.getNoofClients() != null && !rmfUnleashedAPModel.getNoofClients().isEmpty()) || rmfUnleashedAPModel.getState() == null || !rmfUnleashedAPModel.getState().equalsIgnoreCase("0")) {
            if (rmfUnleashedAPModel.getNoofClients() != null) {
                // A zero or missing count disables the count view, so the client list cannot be
                // opened with no clients.
                if (rmfUnleashedAPModel.getNoofClients().equals("0")) {
                    clientCountTextView.setText(getString(R.string.zero_tag));
                    clientCountTextView.setClickable(false);
                    clientCountTextView.setEnabled(false);
                } else {
                    clientCountTextView.setText(rmfUnleashedAPModel.getNoofClients());
                    clientCountTextView.setClickable(true);
                    clientCountTextView.setEnabled(true);
                }
            } else {
                clientCountTextView.setText(getString(R.string.zero_tag));
                clientCountTextView.setClickable(false);
                clientCountTextView.setEnabled(false);
            }
            String client = rmfUnleashedAPModel.getNoofClients();
            // The header is singular below 2 and plural from 2 up. For example "1" gives "client"
            // and "3" gives "clients", and a null or non-numeric count falls back to singular.
            try {
                if (Integer.parseInt(client) < 2) {
                    clientCountHeaderTextView.setText(getString(R.string.client_text_with_colon));
                } else {
                    clientCountHeaderTextView.setText(getString(R.string.clients_text_with_colon));
                }
            } catch (Exception e) {
                clientCountHeaderTextView.setText(getString(R.string.client_text_with_colon));
            }

        } else {
            clientCountTextView.setText(getString(R.string.zero_tag));
            clientCountTextView.setClickable(false);
            clientCountTextView.setEnabled(false);
        }
        txTextView.setText(Utils.convertByteIntoReadableFormat(rmfUnleashedAPModel.getTotal2GHZValue()));
        rxTextView.setText(Utils.convertByteIntoReadableFormat(rmfUnleashedAPModel.getTotal5GHZValue().longValue()));
        rxtxTextViewleft.setText(getString(R.string.two_ghz_text_rx_tx));
        rxtxTextViewright.setText(getString(R.string.five_ghz_text_rx_tx));
        // The overlay is hidden only after every field is set, so the user never sees a
        // half-filled screen.
        loading_view.setVisibility(View.GONE);
    }

    /**
     * Restarts the refresh paused in onPause, re-attaches the session observer and reapplies role
     * rules, since these may have changed while the screen was hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        reStartTimer();
        updateObserver();
        readOnlySettings();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseTimerRefresh();
    }
    /**
     * Shows a spinner for 2000 ms without sending requests. It is used in place of a reload while
     * the call-wait window is open.
     */
    private void showRefreshing()
    {
        showProgressDialog(getString(R.string.please_wait));
        onRefreshTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressIndicator();
            }
        }, 2000);
    }

    /**
     * Routes each tap by view id. Delete, edit and reboot all require a prior one-hour response,
     * and edit and reboot also check its state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.client_count: {
                sendAnalyticsEvent("Clients for AP", "User clicked to see Clients for AP", "User clicked to see Clients for AP");
                setScreenName("Clients for AP");
                getClientList();
                break;
            }
            case R.id.delete_ap_icon: {
                // Without a loaded id there is nothing to delete, so the tap is ignored.
                if (forOneHour != null && forOneHour.getId() != null) {
                    removeAPPopup();
                }
                break;
            }
            case R.id.edit_ap_icon: {
                // State "0" blocks editing with an offline message. Any other state opens the
                // editor once an id is known.
                if (forOneHour != null && forOneHour.getState() != null && forOneHour.getState().equalsIgnoreCase("0")) {
                    showMessageAlert(this, null, forOneHour.getApName() + " is offline", false, getString(R.string.ok_button_label));
                } else {
                    if (forOneHour != null && forOneHour.getId() != null) {
                        launchEditAPScreen();
                    }
                }
                break;
            }
            case R.id.refresh_icon: {
                // Inside the social-login wait window the tap only shows a spinner. Otherwise both
                // ranges are reloaded as user-driven.
                if(callWaitTimer && UnleashedPreferenceManager.getInstance().isViaSocialLogin())
                {
                    showRefreshing();
                }
                else {
                    showProgressDialog(getString(R.string.please_wait));
                    fromTimerTask = false;
                    apDetailRequestForOneHour();
                    apDetailRequestForTwentyFourHour();
                }
                // The backhaul lookup restarts on every refresh tap, even when no detail request
                // was sent. In that case the new latch can only finish once a later one-hour
                // callback arrives or a later call releases it.
                getBackhaul();
                break;
            }
            case R.id.one_hour_text_view: {
                handleTabListener(R.id.one_hour_text_view, forOneHour);
                break;
            }
            case R.id.twenty_four_hour_text_view: {
                handleTabListener(R.id.twenty_four_hour_text_view, forTwentyFourHour);
                break;
            }
            case R.id.reboot_ap_icon: {
                // Only state "1" allows a reboot. Any other state shows an offline message that
                // uses the AP name when one is known.
                if (forOneHour != null && forOneHour.getState() != null && forOneHour.getState().equalsIgnoreCase("1")) {
                    rebootAP();
                } else {
                    if (forOneHour != null && forOneHour.getApName() != null && forOneHour.getApName().length() > 0) {
                        showMessageAlert(this, null, forOneHour.getApName() != null ? (forOneHour.getApName() + " is offline")
                                : "AP is not in online state", false, getString(R.string.ok_button_label));
                    } else {
                        showMessageAlert(this, null, "AP is not in online state", false, getString(R.string.ok_button_label));
                    }
                }
                break;
            }
        }
    }

    /**
     * Only the Yes button sends the delete. No and OK close the dialog without action.
     */
    private void removeAPPopup() {
        showYesNoDialog(getString(R.string.remove_ap_msg), new OnClickCallback() {
            @Override
            public void onYesClick() {
                apDeleteRequest();
            }

            @Override
            public void onNoClick() {
            }

            @Override
            public void onOkClick() {
            }
        });
    }

    /**
     * Passes the one-hour model's id, MAC, name, addressing values and per-band enable flags to
     * the editor. The result arrives in onActivityResult under Constants.AP_EDIT_REQUEST.
     */
    private void launchEditAPScreen() {
        Intent mIntent = new Intent(APDetailActivity.this, EditApActivity.class);
        mIntent.putExtra("id", forOneHour.getId());
        mIntent.putExtra("apType", apType);
        mIntent.putExtra("mac", forOneHour.getMac());
        mIntent.putExtra("apName", forOneHour.getApName());
        mIntent.putExtra("as-is", forOneHour.getAsIs());
        mIntent.putExtra("as-is-ipv6", forOneHour.getAsIsIpv6());
        mIntent.putExtra("ToggleStatusFor2.5Ghz", forOneHour.getVapEnableFor2_4Ghz());
        mIntent.putExtra("ToggleStatusFor5Ghz", forOneHour.getVapEnableFor5Ghz());
        startActivityForResult(mIntent, Constants.AP_EDIT_REQUEST);
    }

    /**
     * The role text shown on screen decides the path. A master needs two confirmations before
     * apRebootRequest, while other APs need one.
     */
    private void rebootAP() {
        if (apRole.getText() != null && apRole.getText().toString().equalsIgnoreCase(getString(R.string.ap_master))) {
            showMessageAlert(APDetailActivity.this, null, getString(R.string.this_is_master_ap), new AlertDialogCallback() {
                @Override
                public void positiveCallback(DialogInterface dialog, int id) {
                    dismissDialog();
                    isMaster = true;
                    masterApRebootRequest();
                }

                @Override
                public void negativeCallback(DialogInterface dialog, int id) {
                }

                @Override
                public void neutralCallback(DialogInterface dialog, int id) {
                }
            }, false, new String[]{getString(R.string.yes_label), getString(R.string.no_label)});
        } else {
            showMessageAlert(APDetailActivity.this, null, getString(R.string.reboot_ap_msg), new AlertDialogCallback() {
                @Override
                public void positiveCallback(DialogInterface dialog, int id) {
                    apRebootRequest();
                }

                @Override
                public void negativeCallback(DialogInterface dialog, int id) {
                }

                @Override
                public void neutralCallback(DialogInterface dialog, int id) {
                }
            }, false, new String[]{getString(R.string.yes_label), getString(R.string.no_label)});
        }
    }

    /**
     * Pads the series to 13 points by adding earlier timestamps 300 apart, with zero traffic. 12
     * steps of 300 span 3600, the same value sent as the one-hour range. For example, 10 points
     * starting at t add t-300, t-600 and t-900 at indexes 0 to 2, and the sort turns these into
     * t-900, t-600, t-300, t.
     */
    private void addTimeStampValuesForOneHour() {
        if (globalTimeStamp.size() != 13) {
            // With more than 13 points this is negative, so the loop adds nothing, but the sort
            // still runs.
            int interval = 13 - globalTimeStamp.size();
            Long newInterval = globalTimeStamp.get(0);
            for (int i = 0; i < interval; i++) {
                newInterval = newInterval - 300;
                globalTimeStamp.add(i, newInterval);
                globalTotalRx2YAxisValue.add(i, 0L);
                globalTotalRx5YAxisValue.add(i, 0L);
            }
            // Only the timestamps are sorted. The value lists stay aligned because every inserted
            // value is zero, so reordering the leading entries changes nothing.
            Collections.sort(globalTimeStamp);
        }
    }

    /**
     * Same padding as the one-hour version but 7200 apart, so 12 steps span 86400, the 24-hour
     * range value.
     */
    private void addTimeStampValuesForTwentyFourHour() {
        if (globalTimeStamp.size() != 13) {
            int interval = 13 - globalTimeStamp.size();
            Long newInterval = globalTimeStamp.get(0);
            for (int i = 0; i < interval; i++) {
                newInterval = newInterval - 7200;
                globalTimeStamp.add(i, newInterval);
                globalTotalRx2YAxisValue.add(i, 0L);
                globalTotalRx5YAxisValue.add(i, 0L);
            }
            Collections.sort(globalTimeStamp);
        }
    }

    /**
     * Stops UI updates from late callbacks and releases the backhaul latch so the waiting thread
     * does not block forever after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityRunning = false;
        releaseBackhaulLatch();
    }

    /**
     * Picks the role label for a non-master AP from its mesh fields. Mesh off gives member, a
     * wireless uplink gives mesh, and a wired uplink gives root at depth 0 when activated or emesh
     * at any other depth.
     */
    private void setRoleType(RMFUnleashedAPModel rmfUnleashedAPModel) {
        if (!Boolean.valueOf(rmfUnleashedAPModel.getMeshEnabled())) {
            apRole.setText(getString(R.string.ap_member));
        } else {
            if (Boolean.valueOf(rmfUnleashedAPModel.getMeshEnabled())) {
                if (rmfUnleashedAPModel.getMeshUplinkType() != null && rmfUnleashedAPModel.getMeshUplinkType().equalsIgnoreCase(getString(R.string.wireless))) {
                    apRole.setText(getString(R.string.ap_mesh));
                } else {
                    if (rmfUnleashedAPModel.getMeshUplinkType() != null && rmfUnleashedAPModel.getMeshUplinkType().equalsIgnoreCase(getString(R.string.wired))) {
                        // At depth 0 with mesh not activated, or with an uplink type that is
                        // neither wired nor wireless, the label is left as it was.
                        if (Integer.parseInt(rmfUnleashedAPModel.getMeshDepth()) == 0) {
                            if (Boolean.valueOf(rmfUnleashedAPModel.getMeshActivated())) {
                                apRole.setText(getString(R.string.ap_root));
                            }
                        } else {
                            apRole.setText(getString(R.string.ap_emesh));
                        }
                    }
                }
            } else {
                apRole.setText(getString(R.string.unknown));
                delete_ap_icon.setEnabled(false);
                delete_ap_icon.setClickable(false);
                delete_ap_icon.setImageResource(R.mipmap.delete_icon);
            }
        }
    }

    /**
     * Reports RESULT_OK to the caller when the name shown now differs from the old name the editor
     * sent back, compared trimmed and without case, or when a band or client change happened.
     */
    @Override
    public void onBackPressed() {
        // prevAPName is null unless the editor returned a detail result, so without an edit only
        // isBendStatusChanged can trigger the result.
        if ((prevAPName != null && !apName.getText().toString().trim().equalsIgnoreCase(prevAPName)) || isBendStatusChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Handles three results. An AP removed in the editor closes this screen with RESULT_OK. An
     * edit result records the old name and band change, then reloads. A client list that returns
     * OK marks a change and reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.AP_EDIT_REQUEST && resultCode == Constants.AP_REMOVED_RESULT_CODE) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == Constants.AP_EDIT_REQUEST && resultCode == Constants.AP_DETAIL_RESULT_CODE) {
            // The extras are read only when data is present, so otherwise prevAPName and
            // isBendStatusChanged keep their earlier values.
            if (data != null) {
                prevAPName = data.getStringExtra("ApOldName");
                isBendStatusChanged = data.getBooleanExtra("isBendStatusChanged", false);
            }
            showProgressDialog(getString(R.string.please_wait));
            fromTimerTask = false;
            apDetailRequestForOneHour();
            apDetailRequestForTwentyFourHour();
        } else if (requestCode == 1010 && resultCode == RESULT_OK) {
            // The overlay shows again because a reload is expected. Inside the social-login wait
            // window, though, only the short spinner runs and no request clears the overlay.
            isBendStatusChanged = true;
            loading_view.setVisibility(View.VISIBLE);
            if(callWaitTimer && UnleashedPreferenceManager.getInstance().isViaSocialLogin())
            {
                showRefreshing();
            }
            else {
                showProgressDialog(getString(R.string.please_wait));
                fromTimerTask = false;
                apDetailRequestForOneHour();
                apDetailRequestForTwentyFourHour();
            }
        }
    }

    /**
     * Filters session notifications. Social-login sessions pass everything to the base class, and
     * user-driven requests do too. Timer-driven requests forward only SESSION_TIMEOUT, so
     * background ticks do not raise other session prompts.
     */
    @Override
    public void notifyViews(SessionSubject.notificationType notificationType, RMFApiBaseRequest mApiRequest) {
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin())
            super.notifyViews(notificationType, mApiRequest);
        else {
            if (!fromTimerTask) {
                super.notifyViews(notificationType, mApiRequest);
            } else {
                if (notificationType == SessionSubject.notificationType.SESSION_TIMEOUT)
                    super.notifyViews(notificationType, mApiRequest);
            }
        }
    }

    /**
     * Called by each timed-out request. It acts only when both ranges timed out in the current
     * round, so one timeout with one success shows nothing. User-driven rounds then get an alert
     * whose neutral button closes the screen.
     */
    private void timeoutPopup() {
        if (is24HrAPITimeout && isOneHrAPITimeout) {
            startCallWaitTimer();
            dismissProgressIndicator();
            loading_view.setVisibility(View.GONE);
            if (!fromTimerTask) {
                showMessageAlert(APDetailActivity.this, null, getString(R.string.unable_reach_remote_dsahboard), new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {

                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {
                        finish();
                    }
                }, new String[]{getString(R.string.ok_button_label)});
            }
        }
    }

    /**
     * Passed by each failover check to say which request failed: detail, delete or reboot.
     */
    public enum FailureType {
        AP_DETAIL, AP_DELETE, AP_REBOOT
    }
}
