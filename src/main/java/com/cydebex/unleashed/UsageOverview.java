/*
 * Shows a pie chart of network usage for the top ten applications, ports or clients, with hourly
 * or daily views for applications and ports. On creation and on refresh, five usage requests go
 * out together. Each success callback stores its list in a field, and every callback, success or
 * error, calls dismissLocalDialog, which lowers a shared counter. When that counter reaches zero
 * the progress dialog closes and the segment chosen by the selection flags is drawn from the
 * stored lists. Segment and hour/day taps only redraw from those lists and send no new requests.
 * Under social login, a five-second window after a response makes refresh show a short progress
 * dialog instead of requesting again.
 */
package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.RMFUnleashedUsageModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedUsageOverviewRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UsageOverview extends BaseActivity {
    /**
     * Filled by the success callbacks of the five request methods and read by the segment
     * renderers. A list stays null until its response arrives (appHrList stays the empty list set
     * in onCreate), and it keeps its old contents if a later request fails.
     */
    List<RMFUnleashedUsageModel> appHrList, appDayList, portHrList, portDayUsageList, clientList;
    private PieChart mChart;
    private Handler handler = new Handler();
    /**
     * True selects the hourly lists and false the daily lists for the application and port
     * segments; the client segment has a single list and does not read this.
     */
    private boolean isHourSelected = true;
    /**
     * The segment tap handlers set all three together, with one of them true. dismissLocalDialog
     * tests each flag and redraws every segment whose flag is true; the application segment is the
     * default.
     */
    private boolean isAppSegmentSelected = true, isPortSegmentSelected, isClientSegmentSelected;
    /**
     * Number of usage requests still waiting for a response. Each request method adds one before
     * sending, and dismissLocalDialog takes one away per response. Example: apiCalls raises it
     * from 0 to 5, and the fifth response brings it back to 0.
     */
    private int counter;
    private Handler callWaitHandler = new Handler();
    private Runnable myRunnable;
    /**
     * Set for five seconds after a response under social login; while it is set, the refresh
     * button skips the network calls.
     */
    private boolean callWaitTimer;
    /**
     * Overwritten by each request method just before it builds its request, so its value only
     * matters when the request is constructed.
     */
    private int usageType;
    private Typeface tf;
    /**
     * Posts the delayed dismissal used by showRefreshing, apart from callWaitHandler and its
     * runnable.
     */
    private Handler onRefreshTimer = new Handler();

    /**
     * Starts a five-second window only under social login, and only when no window is already
     * open: it sets callWaitTimer and posts a runnable that clears it. Calls made while a window
     * is open do not extend it. Example: responses at 0 s and 3 s still let the flag clear at 5 s.
     */
    private void startCallWaitTimer() {
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            if (!callWaitTimer) {
                callWaitTimer = true;
                myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        callWaitTimer = false;
                    }
                };

                // The runnable is kept in myRunnable so onDestroy can remove it if the activity
                // ends within the five seconds.
                callWaitHandler.postDelayed(myRunnable, 5000);
            }
        }
    }

    /**
     * Builds the view, wires the listeners, then loads all data only when the device reports being
     * online. Otherwise an error dialog shows and the lists stay as initialised: appHrList empty
     * and the rest null.
     */
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.usage_overview_layout);
        isHourSelected = true;

        // Only this list starts non-null. This matters to noDataFound: its all-null branch needs a
        // null response for this list, while its all-empty branch needs the other lists to come
        // back empty.
        appHrList = new ArrayList<>();
        // Listeners are attached before any request starts, so taps during loading only change
        // flags and redraw from whatever lists have already arrived.
        initListeners();
        if (RMFWiFiManagerController.getInstance().isOnline(this)) {
            apiCalls();
        } else {
            showErrorDialog("Error Loading Data...");
        }
    }

    /**
     * Shows one progress dialog for all five requests. dismissLocalDialog closes it only when the
     * counter returns to zero, after the last response, whatever order the responses arrive in.
     */
    private void apiCalls() {
        showProgressDialog("Loading Application details");
        clientSegmentAPICall();
        appSegmentAPICall();
        appSegmentDayAPICall();
        portSegmentAPICall();
        portSegmentDayAPICall();
    }

    /**
     * Sets the chart up as a donut with no touch rotation, no entry labels and no built-in legend,
     * then fills it through setPieData. The center text uses the first item's total, so each item
     * is taken to carry the same total. A null or empty list leaves the previous center text in
     * place. setPieData draws its own legend rows, which is why the chart legend is disabled at
     * the end.
     */
    private void pieChartData(List<RMFUnleashedUsageModel> listData, boolean client) {

        // Looked up again on every draw, so mChart is always set before setPieData uses it.
        mChart = (PieChart) findViewById(R.id.chart1);
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setDragDecelerationFrictionCoef(0.95f);

        if (listData != null && !listData.isEmpty()) {
            mChart.setCenterText(generateCenterSpannableText(listData.get(0).getTotal()));

        }

        mChart.setExtraOffsets(10, 0, 10, 0);

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        mChart.setDrawingCacheBackgroundColor(Color.WHITE);
        mChart.setHoleRadius(50f);
        mChart.setTransparentCircleRadius(50f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // disable rotation of the chart by touch
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setDrawEntryLabels(false);
        setPieData(listData, client);

        Legend l = mChart.getLegend();
        l.setEnabled(false);

    }

    /**
     * Each segment handler sets the selection flags before it checks connectivity. The flags
     * therefore change even when offline, and the next completed load draws the new selection.
     */
    private void initListeners() {
        findViewById(R.id.refresh_piechart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RMFWiFiManagerController.getInstance().isOnline(UsageOverview.this)) {

                    // Inside the social-login window no requests are sent: the progress dialog
                    // shows and showRefreshing closes it after two seconds, leaving the stored
                    // lists unchanged.
                    if (callWaitTimer && UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                        showProgressDialog("Loading Application details");
                        showRefreshing();
                    } else {
                        // Outside the window, refresh reloads all five lists. The counter keeps
                        // rising if earlier requests are still pending, so the dialog stays until
                        // all of them have answered.
                        apiCalls();
                    }
                } else {
                    showErrorDialog("Error Loading Data...");
                }
            }
        });

        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UsageOverview.this, Settings.class));
            }
        });
        findViewById(R.id.apps_segments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the application segment always resets it to the hourly view.
                isHourSelected = true;
                isAppSegmentSelected = true;
                isPortSegmentSelected = false;
                isClientSegmentSelected = false;
                if (RMFWiFiManagerController.getInstance().isOnline(UsageOverview.this)) {
                    appSegmentClicked();
                } else {
                    showErrorDialog("Error Loading Data...");
                }
            }
        });
        findViewById(R.id.clients_segment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The client view hides the hour/day toggle, and the application and port handlers
                // set isHourSelected back to true. So this false value is not read while clients
                // are shown.
                isHourSelected = false;
                isAppSegmentSelected = false;
                isPortSegmentSelected = false;
                isClientSegmentSelected = true;

                if (RMFWiFiManagerController.getInstance().isOnline(UsageOverview.this)) {
                    clientSegmentClicked();
                } else {
                    showErrorDialog("Error Loading Data...");
                }
            }
        });
        findViewById(R.id.ports_segment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the application segment, switching to ports always starts at the hourly
                // view.
                isHourSelected = true;
                isAppSegmentSelected = false;
                isPortSegmentSelected = true;
                isClientSegmentSelected = false;
                if (RMFWiFiManagerController.getInstance().isOnline(UsageOverview.this)) {
                    portSegmentClick();
                } else {
                    showErrorDialog("Error Loading Data...");
                }
            }
        });
        findViewById(R.id.hr_segment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the hour/day flag changes, so the current application or port segment stays
                // selected and is redrawn with its hourly list.
                isHourSelected = true;
                if (RMFWiFiManagerController.getInstance().isOnline(UsageOverview.this)) {
                    hrSegmentClick();
                } else {
                    showErrorDialog("Error Loading Data...");
                }
            }
        });
        findViewById(R.id.day_segment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHourSelected = false;
                if (RMFWiFiManagerController.getInstance().isOnline(UsageOverview.this)) {
                    daySegmentClick();
                } else {
                    showErrorDialog("Error Loading Data...");
                }
            }
        });
    }

    /**
     * Shows the no-data panel in place of the first segment in only two cases: every list is null,
     * or every list is non-null and empty. Any mix, such as one empty list and one null list,
     * leaves the panel as it is. The panel is never hidden again here.
     */
    private void noDataFound() {
        if (portHrList == null && portDayUsageList == null && appHrList == null && appDayList == null && clientList == null) {
            findViewById(R.id.first_segment_no_data).setVisibility(View.VISIBLE);
            findViewById(R.id.first_segment).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.no_data)).setText(R.string.usage_nodata);
        } else if (portHrList != null && portHrList.isEmpty() && portDayUsageList != null && portDayUsageList.isEmpty()
                && appHrList != null && appHrList.isEmpty() && appDayList != null && appDayList.isEmpty()
                && clientList != null && clientList.isEmpty()) {

            findViewById(R.id.first_segment_no_data).setVisibility(View.VISIBLE);
            findViewById(R.id.first_segment).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.no_data)).setText(R.string.usage_nodata);
        }
    }

    /**
     * Highlights the day tab and draws the daily port list when ports are selected, otherwise the
     * daily application list. The chart is set up before the emptiness check: setPieData does
     * nothing for a null list and draws an empty set for an empty one. The scroll area is then
     * hidden and the filter-specific no-data text is set.
     */
    private void daySegmentClick() {
        findViewById(R.id.hr_segment).setBackgroundResource(R.drawable.speedtest_step_tab_left_grey);
        findViewById(R.id.day_segment).setBackgroundResource(R.drawable.speedtest_step_tab_right_blue);
        if (isPortSegmentSelected) {

            pieChartData(portDayUsageList, false);
            if (portDayUsageList == null || portDayUsageList.isEmpty()) {
                findViewById(R.id.scrollGone).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.no_data)).setText(R.string.usage_nodata_filter);
            } else {
                findViewById(R.id.scrollGone).setVisibility(View.VISIBLE);
            }
        } else {
            pieChartData(appDayList, false);
            if (appDayList == null || appDayList.isEmpty()) {
                findViewById(R.id.scrollGone).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.no_data)).setText(R.string.usage_nodata_filter);
            } else {
                findViewById(R.id.scrollGone).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unlike daySegmentClick, only a non-null empty list hides the scroll area, and the chart is
     * drawn only in the other branch. A null list, such as one whose request has not returned yet,
     * takes the else branch: the area stays visible while setPieData skips the null list, so the
     * earlier chart data remains.
     */
    private void hrSegmentClick() {
        findViewById(R.id.hr_segment).setBackgroundResource(R.drawable.speedtest_step_tab_left_blue);
        findViewById(R.id.day_segment).setBackgroundResource(R.drawable.speedtest_step_tab_right_grey);
        if (isPortSegmentSelected) {
            if (portHrList != null && portHrList.isEmpty()) {
                findViewById(R.id.scrollGone).setVisibility(View.GONE);
            } else {
                findViewById(R.id.scrollGone).setVisibility(View.VISIBLE);
                pieChartData(portHrList, false);
            }
        } else {
            if (appHrList != null && appHrList.isEmpty()) {
                findViewById(R.id.scrollGone).setVisibility(View.GONE);
            } else {
                findViewById(R.id.scrollGone).setVisibility(View.VISIBLE);
                pieChartData(appHrList, false);
            }
        }
    }

    /**
     * Hides the hour/day toggle with INVISIBLE, so it keeps its space in the layout. The list is
     * drawn with client set to true, so slices are labelled by host name or MAC address. The
     * analytics event is sent on every call, including each time a load completes while clients
     * are selected.
     */
    private void clientSegmentClicked() {
        findViewById(R.id.apps_segments).setBackgroundResource(R.drawable.speedtest_step_tab_left_grey);
        findViewById(R.id.clients_segment).setBackgroundResource(R.drawable.speedtest_step_tab_center_blue);
        findViewById(R.id.ports_segment).setBackgroundResource(R.drawable.speedtest_step_tab_right_grey);
        findViewById(R.id.segment_hr_daya).setVisibility(View.INVISIBLE);
        if (clientList != null && !clientList.isEmpty()) {
            findViewById(R.id.scrollGone).setVisibility(View.VISIBLE);
            pieChartData(clientList, true);
        } else {
            findViewById(R.id.scrollGone).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.no_data)).setText(R.string.usage_nodata);
        }
        sendAnalyticsEvent("Application Recognition", "User viewed Top 10 Clients", "User viewed Top 10 Clients");
    }

    /**
     * Marks the application tab and hands off to the hour or day renderer. That renderer reads
     * isPortSegmentSelected, which is false here because the tap handler clears it before this
     * runs.
     */
    private void appSegmentClicked() {
        findViewById(R.id.apps_segments).setBackgroundResource(R.drawable.speedtest_step_tab_left_blue);
        findViewById(R.id.clients_segment).setBackgroundResource(R.drawable.speedtest_step_tab_center_grey);
        findViewById(R.id.ports_segment).setBackgroundResource(R.drawable.speedtest_step_tab_right_grey);
        findViewById(R.id.segment_hr_daya).setVisibility(View.VISIBLE);
        if (isHourSelected) {
            hrSegmentClick();
        } else {
            daySegmentClick();
        }
        // The third analytics value records whether the hourly view was shown.
        sendAnalyticsEvent("Application Recognition", "User viewed Top 10 Applications", isHourSelected ? "Enable" : "Disable");
    }

    /**
     * Same flow as appSegmentClicked, but with isPortSegmentSelected true so the renderers pick
     * the port lists.
     */
    private void portSegmentClick() {
        findViewById(R.id.apps_segments).setBackgroundResource(R.drawable.speedtest_step_tab_left_grey);
        findViewById(R.id.clients_segment).setBackgroundResource(R.drawable.speedtest_step_tab_center_grey);
        findViewById(R.id.ports_segment).setBackgroundResource(R.drawable.speedtest_step_tab_right_blue);
        findViewById(R.id.segment_hr_daya).setVisibility(View.VISIBLE);
        if (isHourSelected) {
            hrSegmentClick();
        } else {
            daySegmentClick();
        }
        sendAnalyticsEvent("Application Recognition", "User viewed Top 10 Ports", isHourSelected ? "Enable" : "Disable");
    }

    /*
    usage type
    0 - ports
    1 - application
    2 - clients
     */

    private void appSegmentAPICall() {
        // Requests the hourly application list. The counter is raised before the request is built,
        // so the decrement made in either callback always follows its own increment.
        counter++;
        usageType = 1;

        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                // A failed response also opens the social-login window, so a refresh tapped just
                // after an error does not resend the requests.
                startCallWaitTimer();
                // Both branches call dismissLocalDialog, so the counter drops by one whether or
                // not failResolveError reports the error as handled. The neutral button of the
                // dialog it may show finishes the activity.
                if (failResolveError(error.getMessage(), UsageOverview.this, null, "Unable to load Application Recognition.", new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {
                        UsageOverview.this.finish();
                    }
                }, getString(R.string.ok_button_label))) {
                    dismissLocalDialog();
                } else {
                    dismissLocalDialog();
                }
            }
        };

        RMFAPIBaseResponse.SuccessCallback<List<RMFUnleashedUsageModel>> success = new RMFAPIBaseResponse.SuccessCallback<List<RMFUnleashedUsageModel>>() {
            @Override
            public void onResponse(List<RMFUnleashedUsageModel> response) {
                // The response replaces the list exactly as returned, including a null or empty
                // list, which noDataFound later inspects.
                appHrList = response;
                startCallWaitTimer();
                dismissLocalDialog();
            }
        };
        // The last argument is "0" here and "1" in the day variants, whose responses fill the
        // daily lists.
        RMFUnleashedUsageOverviewRequest request = new RMFUnleashedUsageOverviewRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), usageType, "0");
        RMFWlanPlugin.getInstance(handler).unleashedUsageOverview(request, this);


    }

    /**
     * Requests the daily application list. It matches appSegmentAPICall except for the "1"
     * argument and storing the result into appDayList.
     */
    private void appSegmentDayAPICall() {

        counter++;
        usageType = 1;
        Log.e("", "------counter++" + counter);

        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                startCallWaitTimer();
                if (failResolveError(error.getMessage(), UsageOverview.this, null, "Unable to load Application Recognition.", new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {
                        UsageOverview.this.finish();
                    }
                }, getString(R.string.ok_button_label))) {
                    dismissLocalDialog();
                } else {
                    dismissLocalDialog();
                }
            }
        };

        RMFAPIBaseResponse.SuccessCallback<List<RMFUnleashedUsageModel>> success = new RMFAPIBaseResponse.SuccessCallback<List<RMFUnleashedUsageModel>>() {
            @Override
            public void onResponse(List<RMFUnleashedUsageModel> response) {
                appDayList = response;
                startCallWaitTimer();
                dismissLocalDialog();
            }
        };
        RMFUnleashedUsageOverviewRequest request = new RMFUnleashedUsageOverviewRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), usageType, "1");
        RMFWlanPlugin.getInstance(handler).unleashedUsageOverview(request, this);


    }

    /**
     * Requests the client list with usage type 2. Clients have no daily request, so this single
     * list feeds the client segment.
     */
    private void clientSegmentAPICall() {

        counter++;
        usageType = 2;
        Log.e("", "------counter++" + counter);

        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                startCallWaitTimer();
                if (failResolveError(error.getMessage(), UsageOverview.this, null, "Unable to load Application Recognition.", new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {
                        UsageOverview.this.finish();
                    }
                }, getString(R.string.ok_button_label))) {
                    dismissLocalDialog();
                } else {
                    dismissLocalDialog();
                }
            }
        };

        RMFAPIBaseResponse.SuccessCallback<List<RMFUnleashedUsageModel>> success = new RMFAPIBaseResponse.SuccessCallback<List<RMFUnleashedUsageModel>>() {
            @Override
            public void onResponse(List<RMFUnleashedUsageModel> response) {
                clientList = response;
                startCallWaitTimer();
                dismissLocalDialog();
            }
        };
        // The string argument is "0", as in the hourly application and port requests.
        RMFUnleashedUsageOverviewRequest request = new RMFUnleashedUsageOverviewRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), usageType, "0");
        RMFWlanPlugin.getInstance(handler).unleashedUsageOverview(request, this);

    }

    /**
     * Requests the hourly port list with usage type 0 and stores it into portHrList.
     */
    private void portSegmentAPICall() {
        counter++;

        usageType = 0;
        Log.e("", "------counter++" + counter);

        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                startCallWaitTimer();
                if (failResolveError(error.getMessage(), UsageOverview.this, null, "Unable to load Application Recognition.", new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {
                        UsageOverview.this.finish();
                    }
                }, getString(R.string.ok_button_label))) {
                    dismissLocalDialog();
                } else {
                    dismissLocalDialog();
                }
            }
        };
        RMFAPIBaseResponse.SuccessCallback<List<RMFUnleashedUsageModel>> success = new RMFAPIBaseResponse.SuccessCallback<List<RMFUnleashedUsageModel>>() {
            @Override
            public void onResponse(List<RMFUnleashedUsageModel> response) {

                portHrList = response;
                startCallWaitTimer();
                dismissLocalDialog();
            }
        };
        RMFUnleashedUsageOverviewRequest request = new RMFUnleashedUsageOverviewRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), usageType, "0");
        RMFWlanPlugin.getInstance(handler).unleashedUsageOverview(request, this);


    }

    /**
     * Requests the daily port list. It shares usage type 0 with portSegmentAPICall and differs
     * only in the "1" argument and the field it fills.
     */
    private void portSegmentDayAPICall() {
        counter++;
        usageType = 0;
        Log.e("", "------counter++" + counter);

        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                startCallWaitTimer();
                if (failResolveError(error.getMessage(), UsageOverview.this, null, "Unable to load Application Recognition.", new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {
                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {
                        UsageOverview.this.finish();
                    }
                }, getString(R.string.ok_button_label))) {
                    dismissLocalDialog();
                } else {
                    dismissLocalDialog();
                }

            }
        };
        RMFAPIBaseResponse.SuccessCallback<List<RMFUnleashedUsageModel>> success = new RMFAPIBaseResponse.SuccessCallback<List<RMFUnleashedUsageModel>>() {
            @Override
            public void onResponse(List<RMFUnleashedUsageModel> response) {

                portDayUsageList = response;
                startCallWaitTimer();
                dismissLocalDialog();
            }
        };
        RMFUnleashedUsageOverviewRequest request = new RMFUnleashedUsageOverviewRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), usageType, "1");
        RMFWlanPlugin.getInstance(handler).unleashedUsageOverview(request, this);


    }

    /**
     * updateObserver comes from the base activity and runs on every resume, including the first
     * one after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateObserver();


    }

    /**
     * Called once per response. Only the call that brings the counter to zero does the real work:
     * it closes the progress indicator, scrolls to the top, redraws the selected segment from the
     * stored lists and checks for the no-data case. Example: with five pending requests, the first
     * four calls only decrement, and the fifth, from 1 to 0, does the redraw.
     */
    private void dismissLocalDialog() {
        counter--;
        Log.e("", "------counter--" + counter);
        if (counter == 0) {

            dismissProgressIndicator();
            ((ScrollView) findViewById(R.id.scrollGone)).fullScroll(ScrollView.FOCUS_UP);
            // Each flag is tested separately. If more than one were true, each segment would be
            // drawn in turn and the last one drawn would stay on screen.
            if (isClientSegmentSelected) {
                clientSegmentClicked();
            }
            if (isAppSegmentSelected) {
                appSegmentClicked();
            }
            if (isPortSegmentSelected) {
                portSegmentClick();
            }
            // Runs after the segment redraw, so the no-data panel set here is shown over whatever
            // the segment renderer did.
            noDataFound();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Removes any pending clear of callWaitTimer so that runnable does not run after destruction;
     * this is done before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (callWaitHandler != null) {
            callWaitHandler.removeCallbacks(myRunnable);
        }
        super.onDestroy();
    }

    /**
     * Formats a byte or kilobyte count as a two-decimal string, using powers of 1000 and the
     * largest unit whose value is at least 1. For controller versions that pass the version check,
     * the input is in bytes: 1,500,000 gives mb 1.5 and "1.50 MB", and 999 gives "999.00 Bytes".
     * String.format uses the default locale, so the decimal separator follows it.
     */
    public String getFileSize(double filesize) {
        String fileSize = "";
        // Zero and negative inputs return "0 KB" before any version lookup.
        if (filesize <= 0) {
            fileSize = "0 KB";
            return fileSize;
        }

        if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {

            double byteFile = filesize;
            double kb = (filesize / 1000);
            double mb = (filesize / 1000) / 1000;
            double gb = ((filesize / 1000) / 1000) / 1000;
            double tb = (((filesize / 1000) / 1000) / 1000) / 1000;

            if (tb >= 1) {

                fileSize = String.format("%.2f", tb).concat(" TB");
            } else if (gb >= 1) {

                fileSize = String.format("%.2f", gb).concat(" GB");
            } else if (mb >= 1) {
                fileSize = String.format("%.2f", mb).concat(" MB");

            } else if (kb >= 1) {
                fileSize = String.format("%.2f", kb).concat(" KB");

            } else {
                fileSize = String.format("%.2f", byteFile).concat(" Bytes");
            }

        } else {

            // here the value is already in KB
            double kb = filesize;
            // Example: an input of 2,500,000 KB gives gb 2.5 and so "2.50 GB".
            double mb = (filesize / 1000);
            double gb = (filesize / 1000) / 1000;
            double tb = ((filesize / 1000) / 1000) / 1000;

            if (tb >= 1) {

                fileSize = String.format("%.2f", tb).concat(" TB");
            } else if (gb >= 1) {

                fileSize = String.format("%.2f", gb).concat(" GB");
            } else if (mb >= 1) {
                fileSize = String.format("%.2f", mb).concat(" MB");

            } else if (kb >= 1) {
                fileSize = String.format("%.2f", kb).concat(" KB");

            }

        }
        return fileSize;
    }

    /**
     * Builds one slice per item for at most the first ten items, plus one "others" slice for the
     * rest. It then colours the slices and fills the legend layout with one row per slice. Nothing
     * is drawn for a null list. Slice values are the items' percentages. Labels join a description
     * or client name, the formatted usage and the percentage rounded to two decimals with "#.##".
     */
    private void setPieData(List<RMFUnleashedUsageModel> range, boolean client) {

        if (range != null) {
            List<PieEntry> entries = new ArrayList<PieEntry>();
            if (!client) {
                // The bound is min(size, 10): a list of 4 gives 4 slices, and a list of 25 gives
                // 10 here plus one "others" slice below. Usage is cast to long, dropping any
                // fraction, before getFileSize.
                for (int i = 0; i < (range.size() > 10 ? 10 : range.size()); i++) {
                    entries.add(
                            new PieEntry(range.get(i).getPercent(),
                                    ("" + range.get(i).getDesc() + " - " + getFileSize((long) range.get(i).getUsage()) + "  (" + new DecimalFormat("#.##").format(range.get(i).getPercent()) + "%)")
                            ));
                }
                // others sums the usage of the eleventh item onward. total is overwritten on each
                // pass, so it holds the total of the last item. Example: usages 100 and 200 with a
                // total of 1200 give others 300 and per 25, labelled "others - ... (25%)".
                float others = 0;
                float total = 0;
                if (range.size() > 10) {
                    for (int i = 10; i < range.size(); i++) {
                        others = others + range.get(i).getUsage();
                        total = range.get(i).getTotal();
                    }
                    // A zero total gives 0 instead of dividing by zero.
                    float per = total == 0 ? 0 : (others / total) * 100;
                    entries.add(
                            new PieEntry(per,
                                    ("others - " + getFileSize((long) others) + " (" + new DecimalFormat("#.##").format(per) + "%)")
                            ));

                }
            } else {
                // Same limit of ten slices as the non-client branch.
                for (int i = 0; i < (range.size() > 10 ? 10 : range.size()); i++) {
                    String mac = range.get(i).getMac();
                    // The MAC address is the default label; a non-null, non-empty host name
                    // replaces it.
                    String value = mac;
                    String hostName = range.get(i).getHostName();
                    if (hostName != null && hostName.length() > 0) {
                        value = hostName;
                    }
                    entries.add(
                            new PieEntry(range.get(i).getPercent(),
                                    ("" + value + " - " + getFileSize((long) range.get(i).getUsage()) + "  (" + new DecimalFormat("#.##").format(range.get(i).getPercent()) + "%)")
                            ));
                }
                // Same aggregation into one "others" slice as the non-client branch.
                float others = 0;
                float total = 0;
                if (range.size() > 10) {
                    for (int i = 10; i < range.size(); i++) {
                        others = others + range.get(i).getUsage();
                        total = range.get(i).getTotal();
                    }
                    float per = total == 0 ? 0 : (others / total) * 100;
                    entries.add(
                            new PieEntry(per,
                                    ("others - " + getFileSize((long) others) + " (" + new DecimalFormat("#.##").format(per) + "%)")
                            ));
                }
            }
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setSliceSpace(0f);
            dataSet.setSelectionShift(0f);
            dataSet.setValueTextSize(12f);
            dataSet.setDrawValues(false);
            List<Integer> colors = new ArrayList<Integer>();
            // Eleven colours, one for each possible slice: ten top items and the "others" slice.
            int[] VORDIPLOM_COLORS = {ColorTemplate.rgb("#008100"), ColorTemplate.rgb("#6CD9CC"), ColorTemplate.rgb("#55CAEB"), ColorTemplate.rgb("#0185BF"), ColorTemplate.rgb("#B4B4B4"), ColorTemplate.rgb("#FAC631"), ColorTemplate.rgb("#57C9F2"), ColorTemplate.rgb("#55A799"),
                    ColorTemplate.rgb("#6CE4F4"), ColorTemplate.rgb("#848484"), ColorTemplate.rgb("#BABABA")};

            for (int c : VORDIPLOM_COLORS) {
                colors.add(c);
            }
            // Logging only: it prints each slice's item percentage and colour by slice index.
            for (int i = 0; i < entries.size(); i++) {
                Log.e("Size", "" + entries.size() + "i+" + i + " entries perc " + range.get(i).getPercent() + " color---" + VORDIPLOM_COLORS[i]);
            }
            dataSet.setColors(colors);
            // Legend row colours come from a resource array, separate from the slice colours set
            // above, and are indexed by the same slice position.
            int[] legend_color = getResources().getIntArray(R.array.legend_color);

            LinearLayout myRoot = (LinearLayout) findViewById(R.id.legends_ll);
            // Clearing first stops rows from an earlier draw from piling up when segments are
            // switched.
            if (myRoot.getChildCount() > 0) {
                myRoot.removeAllViews();

            }
            for (int i = 0; i < entries.size(); i++) {
                View child = getLayoutInflater().inflate(R.layout.legend_row, null);
                // The label is trimmed and its first character upper-cased, so a host name
                // "laptop" becomes "Laptop - ...".
                child.findViewById(R.id.color_layout).setBackgroundColor(legend_color[i]);
                ((TextView) child.findViewById(R.id.legends_value)).setText("" + entries.get(i).getLabel().trim().substring(0, 1).toUpperCase() + entries.get(i).getLabel().trim().substring(1));
                ((TextView) child.findViewById(R.id.legends_value)).setTextColor(legend_color[i]);
                myRoot.addView(child, i);


            }

            dataSet.setValueLinePart1OffsetPercentage(80f);
            dataSet.setValueLineColor(Color.WHITE);
            PieData data = new PieData(dataSet);

            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(8f);
            data.setValueTextColor(Color.WHITE);
            data.setValueTypeface(tf);

            // highlightValues(null) clears any selection left from earlier data before invalidate
            // redraws the chart.
            mChart.setData(data);
            mChart.highlightValues(null);
            mChart.invalidate();
        }
    }


    /**
     * Builds the two-line center text: "Tx+Rx", then the formatted total. The first six characters
     * are "Tx+Rx\n", so the size starts at index 6. The enlarged bold span ends two characters
     * before the end, which leaves a two-letter unit plain. Example: "Tx+Rx\n1.50 MB" has length
     * 13, so indices 6 to 11 cover "1.50 " and "MB" stays normal size.
     */
    private SpannableString generateCenterSpannableText(float size) {
        String value = "Tx+Rx\n" + getFileSize((long) size);
        SpannableString s = new SpannableString(value);
        s.setSpan(new RelativeSizeSpan(1f), 0, 5, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 0, s.length(), 0);

        s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
        s.setSpan(new RelativeSizeSpan(1.5f), 6, s.length() - 2, 0);
        s.setSpan(new StyleSpan(Typeface.BOLD), 6, s.length() - 2, 0);

        return s;
    }

    /**
     * Closes the progress indicator after two seconds. It is used only for refreshes inside the
     * social-login window, where no request response would otherwise close it.
     */
    private void showRefreshing() {
        onRefreshTimer.postDelayed(new Runnable() {
            @Override
            public void run() {

                dismissProgressIndicator();
            }
        }, 2000);


    }

}
