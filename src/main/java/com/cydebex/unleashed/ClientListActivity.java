/*
 * Shows the clients of one access point or one WLAN, chosen by the intent extras, with a search
 * filter, pull-to-refresh and separate loading, empty and error views. onCreate binds the views,
 * reads the extras and picks the transport: PubNub in sync mode for social login, HTTP in async
 * mode otherwise. It then asks for the favourite list, the client list and the alias names.
 * loadClientList builds an error callback and a success callback, and these fill the adapter and
 * switch which layout is visible. The flags blockedProgress, autoReloadData, isCountChanged and
 * isUpdated carry state from those callbacks and the detail screen through to onBackPressed, which
 * tells the caller whether anything changed.
 */
package com.cydebex.unleashed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGetOnlineClientModel;
import com.cydebex.rmf.network.RMFConnectionManager;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetAPClientRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.session.SessionSubject;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.adapter.ClientListAdapter;
import com.cydebex.unleashed.cognito.CognitoDAOManager;
import com.cydebex.unleashed.model.FilteredListModel;
import com.cydebex.unleashed.refresh.SwipyRefreshLayout;
import com.cydebex.unleashed.refresh.SwipyRefreshLayoutDirection;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedAWSManager;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import com.cydebex.unleashed.utils.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is the refresh listener and the click listener for its own views, and it is passed
 * as the second argument when the online-client request is sent, so the RefreshAPIsTracker start
 * and end methods below are where refreshes begin and finish.
 */
public class ClientListActivity extends BaseActivity implements RefreshAPIsTracker, SwipyRefreshLayout.OnRefreshListener, View.OnClickListener {

    private Toolbar toolbar_top;
    private ListView client_list_view;
    private EditText filter_edit_text;
    private LinearLayout go_back_layout, client_layout,
            client_list_layout;
    private AlertDialog alertDialog;
    private TextView ap_state, ap_count, edit_textview, client_no_client_available, client_refresh;
    private ImageView search_client_icon, clear_icon, clear_text_box, wifi_icon;
    private SwipyRefreshLayout client_swipy_refresh_layout;
    private ClientListAdapter clientListAdapter;
    private RelativeLayout client_no_network_available_layout, client_no_client_available_layout, client_refresh_layout, client_list_filter_layout, loading_view, client_error_layout;

    private RelativeLayout client_count_images;
    /**
     * macAddressString selects AP mode and wlanId selects WLAN mode; either or both may be null,
     * and each non-null one is set on the request in loadClientList.
     */
    private String noofclients, macAddressString, wlanId;
    String selectedApName = null, selectedWlanName = null;
    /**
     * Holds the client count passed in by the caller, or stays empty when no count was passed.
     * Each successful load compares the shown count against it to set isCountChanged.
     */
    String count = "";

    private List clientList;
    /**
     * Becomes true in notifyBlocledClientsStart and is never reset here. While true, every
     * successful load first empties clientList, and the error path skips its first spinner stop.
     */
    boolean blockedProgress = false;
    /**
     * autoReloadData suppresses the failure alert in the error callback and is cleared after every
     * response; isCountChanged decides the result of onBackPressed when isUpdated is false.
     */
    boolean edit_text_visible = false, isCountChanged = false, autoReloadData = false;

    /**
     * Retry (positive) reloads the list and Cancel (negative) turns the refresh spinner off. The
     * neutral button only switches the spinner on.
     */
    private final BaseActivity.AlertDialogCallback getRefeshDashboardCallback = new BaseActivity.AlertDialogCallback() {
        @Override
        public void positiveCallback(DialogInterface dialog, int id) {
            loadClientList();
        }

        @Override
        public void negativeCallback(DialogInterface dialog, int id) {
            client_swipy_refresh_layout.setRefreshing(false);
        }

        @Override
        public void neutralCallback(DialogInterface dialog, int id) {
            client_swipy_refresh_layout.setRefreshing(true);
        }
    };

    /**
     * Latest response from the online-client request. Its getBlockedMacAddress list holds the
     * client entries that the adapter shows.
     */
    public RMFUnleashedGetOnlineClientModel onlineClientModel;
    /**
     * Read by position: index 0 is the online filter, index 1 the offline filter, and index 2
     * onward are per-SSID filters whose getSsid values select clients by network.
     */
    private List<FilteredListModel> filterList;
    /**
     * True from notifyOnlineClientsStart until either callback calls notifyOnlineClientsEnd.
     */
    private boolean onlineClientProgress = false;
    /**
     * Set by anyOtherConnectedWlanSelected to the SSID of the first selected per-network filter,
     * then matched by createOtherConnectedWlanListVisible.
     */
    private String selectedSSID;
    private boolean aliasNameProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_list);

        // The search bar starts closed; the focus listener below sets this to true once the filter
        // field gains focus.
        search_bar_status = false;
        // Pan mode moves the window instead of resizing it, so the root view's bottom stays fixed
        // and isKeyboardDown can measure the keyboard as the gap below the visible frame.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        final RelativeLayout configure_unleashed_parent_layout = (RelativeLayout) findViewById(R.id.main_lyout_client_list);
        // Runs on every layout pass, so the count header is hidden while the soft keyboard is up
        // and shown again once it drops.
        configure_unleashed_parent_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(isKeyboardDown(configure_unleashed_parent_layout)) {
                    System.out.println("Keyboard is down");
                    client_count_images.setVisibility(View.VISIBLE);
                } else {
                    client_count_images.setVisibility(View.GONE);
                    System.out.println("Keyboard is UP");
                }
            }
        });

        filter_edit_text = (EditText) findViewById(R.id.filter_edit_text);
        search_client_icon = (ImageView) findViewById(R.id.search_client_icon);
        clear_text_box = (ImageView) findViewById(R.id.clear_textbox);
        clear_icon = (ImageView) findViewById(R.id.clear_icon);
        ap_state = (TextView) findViewById(R.id.ap_state);
        ap_count = (TextView) findViewById(R.id.ap_count);
        edit_textview = (TextView) findViewById(R.id.edit_textview);
        client_no_client_available = (TextView) findViewById(R.id.client_no_client_available);
        client_refresh = (TextView) findViewById(R.id.client_refresh);
        client_count_images = (RelativeLayout) findViewById(R.id.client_count_images);
        toolbar_top = (Toolbar) findViewById(R.id.toolbar_top);
        client_swipy_refresh_layout = (SwipyRefreshLayout) findViewById(R.id.client_swipy_refresh_layout);
        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ClientListActivity.this, Settings.class));
            }
        });
        wifi_icon = (ImageView) findViewById(R.id.wifi_icon);
        client_list_view = (ListView) findViewById(R.id.client_list_view);
        client_layout = (LinearLayout) findViewById(R.id.client_layout);
        client_no_network_available_layout = (RelativeLayout) findViewById(R.id.client_no_network_available_layout);
        client_no_client_available_layout = (RelativeLayout) findViewById(R.id.client_no_client_available_layout);
        client_refresh_layout = (RelativeLayout) findViewById(R.id.client_refresh_layout);
        client_error_layout = (RelativeLayout) findViewById(R.id.client_error_layout);
        loading_view = (RelativeLayout) findViewById(R.id.loading_view);
        // The loading overlay stays up until the first response or error hides it.
        loading_view.setVisibility(View.VISIBLE);
        client_list_layout = (LinearLayout) findViewById(R.id.client_list_layout);
        go_back_layout = (LinearLayout) findViewById(R.id.go_back_layout);
        client_list_filter_layout = (RelativeLayout) findViewById(R.id.client_list_filter_layout);
        clientList = new ArrayList();

        clientListAdapter = new ClientListAdapter(this);

        client_list_view.setAdapter(clientListAdapter);

        client_swipy_refresh_layout.setDirection(SwipyRefreshLayoutDirection.TOP);
        client_swipy_refresh_layout.setOnRefreshListener(this);
        search_client_icon.setOnClickListener(this);
        clear_text_box.setOnClickListener(this);
        clear_icon.setOnClickListener(this);
        go_back_layout.setOnClickListener(this);

        // A null extra leaves the count label untouched and count empty, so the first non-empty
        // response marks isCountChanged true.
        noofclients = getIntent().getStringExtra("noofclients");

        if (noofclients != null) {

            ap_count.setText(noofclients);
            count = noofclients;
            // The singular label is used only for the exact string "1"; "0" and every other value
            // get the plural.
            if ("1".equals(noofclients)) {
                ap_state.setText("Current Online Client");
            } else {
                ap_state.setText("Current Online Clients");
            }

        }
        macAddressString = getIntent().getStringExtra("macAddressString");
        wlanId = getIntent().getStringExtra("wlan_id");
        selectedApName = getIntent().getStringExtra("AP");
        selectedWlanName = getIntent().getStringExtra("WLAN");
        // When both extras are present, the WLAN branch runs second, so the WLAN icon and name win
        // on screen while the request still carries both filters.
        if (macAddressString != null) {
            wifi_icon.setImageResource(R.drawable.db_ap);
            edit_textview.setText(selectedApName);
        }
        if (wlanId != null) {
            wifi_icon.setImageResource(R.drawable.wifi_white_xxx);
            edit_textview.setText(selectedWlanName);
        }



        // Social-login sessions go through PubNub with synchronous calls, while direct sessions
        // use HTTP with asynchronous calls tagged with the device SDK level; every later request
        // from this screen uses this setting.
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {

            RMFRequestManager.getNetworkEngine(resolveHandler).setProtocolType(
                    RMFApiBaseRequest.ProtocolType.PUBNUB);
            RMFConnectionManager.getInstance().setRequestMode(
                    RMFConnectionManager.CallMode.SYNC, 0);
        } else {

            RMFRequestManager.getNetworkEngine(resolveHandler).setProtocolType(
                    RMFApiBaseRequest.ProtocolType.HTTP);
            RMFConnectionManager.getInstance().setRequestMode(
                    RMFConnectionManager.CallMode.ASYNC, Build.VERSION.SDK_INT);
        }

        // Favourites are fetched only for social login on older AP versions, and alias names only
        // for social login. All three requests start here, and the list request also turns the
        // refresh spinner on.
        getUpdatedFavList();
        loadClientList();
        getUpdatedAliasNameList();
        // Focus only ever hides the count header; the global layout listener brings it back when
        // the keyboard closes.
        filter_edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    client_count_images.setVisibility(View.GONE);
                    search_bar_status = true;
                }
            }
        });

        filter_edit_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The clear icon shows only while there is text. Every change, including a change
                // to empty, is passed to the adapter's filter, so clearing the text re-filters
                // with an empty query.
                if (s.length() != 0) {
                    clear_icon.setVisibility(View.VISIBLE);
                } else {
                    clear_icon.setVisibility(View.INVISIBLE);
                }
                clientListAdapter.filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Only social-login sessions have alias names. The returned map goes straight into the
     * adapter, and a failure is ignored, so the previous aliases stay.
     */
    private void getUpdatedAliasNameList() {
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            UnleashedAWSManager.getInstance(resolveHandler).getAliasClients(new CognitoDAOManager.AliasClientCallback() {
                @Override
                public void onSuccess(HashMap<String, String> result) {
                    clientListAdapter.setAliasList(result);
                }

                @Override
                public void onFailure(Exception dataException) {

                }
            });
        }
    }

    /**
     * Starts the spinner, builds both callbacks and sends one online-client request against the
     * stored AP base URL. The version check decides which request format the request object uses,
     * and the AP MAC and WLAN id narrow the query when they are set.
     */
    private void loadClientList() {

        boolean is200_7 = Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance()
                .getCurrentAPVersion());
        client_swipy_refresh_layout.setRefreshing(true);
        // The error path ends the online-client progress. In direct mode it either alerts or
        // switches to the error layout; in social-login mode it shows the error layout with empty
        // lists. Both paths end with the spinner and the loading overlay hidden.
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                Log.e("macAddress error", String.valueOf(error));

                notifyOnlineClientsEnd();
                if (!blockedProgress)
                    client_swipy_refresh_layout.setRefreshing(false);
                if (!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                    {
                        // An automatic reload fails without any alert or layout change; either way
                        // the flag is cleared afterwards.
                        if (!autoReloadData) {
                            // failResolve decides whether the failure is a resolution failover. If
                            // it is not, and this is not the first load, the user gets a
                            // retry/cancel alert wired to getRefeshDashboardCallback, so Retry
                            // calls loadClientList again.
                            boolean failOver = failResolve(error.getMessage());
                            if ((!failOver) && !UnleashedPreferenceManager.getInstance()
                                    .getFirstTimeLoad()) {
                                String wifi_dashboard_refresh_failed = getResources()
                                        .getString(R.string.wifi_refresh_failed);

                                showMessageAlert(
                                        ClientListActivity.this, null,
                                        wifi_dashboard_refresh_failed,
                                        getRefeshDashboardCallback,
                                        new String[]{
                                                getString(R.string.retry_label),
                                                getString(R.string.cancel_workflow_label)});
                            } else if (failOver) {

                                // On failover, the online_client label makes setFailureMsg empty
                                // both adapter lists before showing the error layout.
                                setFailureMsg(getResources()
                                        .getString(R.string.online_client));
                                client_swipy_refresh_layout.setRefreshing(false);
                            }
                        }
                        autoReloadData = false;
                    }
                } else {

                    // In social-login mode, an error swaps the list for the error layout and gives
                    // the adapter the same empty list for both of its lists, so nothing stale
                    // stays visible.
                    client_error_layout.setVisibility(View.VISIBLE);
                    client_list_view.setVisibility(View.GONE);
                    client_no_network_available_layout.setVisibility(View.GONE);
                    client_no_client_available_layout.setVisibility(View.GONE);
                    client_refresh_layout
                            .setVisibility(View.GONE);
                    if (clientList != null) {
                        clientList.clear();
                    }
                    List<RMFUnleashedClientModel> connectList = new ArrayList<>();
                    clientListAdapter.setCw_List(connectList);
                    clientListAdapter.setCw_List2(connectList);
                    clientListAdapter.notifyDataSetChanged();
                    client_swipy_refresh_layout.setRefreshing(false);
                    autoReloadData = false;

                }
                client_swipy_refresh_layout.setRefreshing(false);
                loading_view.setVisibility(View.GONE);
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetOnlineClientModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetOnlineClientModel>() {
            @Override
            public void onResponse(RMFUnleashedGetOnlineClientModel response) {
                Log.e("macAddress success", String.valueOf(response));

                client_refresh.setVisibility(View.GONE);
                loading_view.setVisibility(View.GONE);
                // The request has finished, so progress ends before the response is inspected.
                notifyOnlineClientsEnd();
                onlineClientModel = response;
                // Once blocked-client progress has started, every successful load clears
                // clientList first.
                if (blockedProgress) {
                    cleanClientList();
                }
                // The first branch that matches wins: a non-empty response is shown in full;
                // otherwise a per-SSID filter gets its own view; otherwise the lists are emptied.
                // The second and third branches are reached only when the response holds no
                // clients.
                if (onlineClientModel != null && onlineClientModel.getBlockedMacAddress() != null && onlineClientModel.getBlockedMacAddress().size() > 0 && clientListAdapter != null) {

                    // The shown count becomes the response size. For example, if the caller passed
                    // "3" and 5 clients arrive, the label reads 5 and isCountChanged becomes true,
                    // so going back returns RESULT_OK.
                    ap_count.setText(String.valueOf(onlineClientModel.getBlockedMacAddress().size()));

                    if (!count.equals(ap_count.getText())) {
                        isCountChanged = true;

                    } else {
                        isCountChanged = false;

                    }
                    // The adapter's first list gets the sorted clients and its second list gets
                    // them in response order; both lists hold the same entries.
                    clientListAdapter.setCw_List(Validator.sortClient(onlineClientModel.getBlockedMacAddress()));
                    clientListAdapter.setCw_List2(onlineClientModel.getBlockedMacAddress());
                    client_no_client_available.setVisibility(View.GONE);
                    client_list_layout.setVisibility(View.VISIBLE);
                    client_list_view.setVisibility(View.VISIBLE);
                    client_error_layout.setVisibility(View.GONE);
                    client_no_network_available_layout.setVisibility(View.GONE);
                    client_no_client_available_layout.setVisibility(View.GONE);
                    client_refresh_layout
                            .setVisibility(View.GONE);
                    loading_view.setVisibility(View.GONE);
                    Log.e("onlineClientModel ", String.valueOf(onlineClientModel.getBlockedMacAddress()));
                } else if (anyOtherConnectedWlanSelected()) {

                    // With a per-SSID filter selected, the no-client layout is shown and the list
                    // layout hidden; createOtherConnectedWlanListVisible changes the adapter only
                    // when the response has clients.
                    createOtherConnectedWlanListVisible();
                    client_error_layout.setVisibility(View.GONE);
                    client_list_layout.setVisibility(View.GONE);

                    client_no_network_available_layout.setVisibility(View.GONE);
                    client_no_client_available_layout.setVisibility(View.VISIBLE);
                    client_refresh_layout
                            .setVisibility(View.GONE);
                    checkNoClientAvailablityEnabling();
                } else if (clientList == null || clientList.size() == 0) {

                    // Unless a filter other than online (index 0) is selected, both adapter lists
                    // are replaced with an empty one and the shown count drops to zero.
                    if (filterList == null || filterList.size() == 0 || filterList.get(0).isSelected()) {
                        ArrayList<RMFUnleashedClientModel> emptyList = new ArrayList<>();
                        if (onlineClientModel != null)
                            onlineClientModel.setBlockedMacAddress(emptyList);
                        clientListAdapter.setCw_List(emptyList);
                        clientListAdapter.setCw_List2(emptyList);
                        ap_count.setText("0");
                        // Example: if the caller passed "2" and the response is empty, the label
                        // reads 0 and isCountChanged is true; if the caller passed "0", it stays
                        // false.
                        isCountChanged = !"0".equals(count);
                    }
                    // Sets the empty-state text to match the selected online or offline filter
                    // whenever the adapter list ended up empty.
                    checkNoClientAvailablityEnabling();
                }

                // Whatever branch ran, the client layout becomes visible and the overlay is
                // hidden.
                client_layout.setVisibility(View.VISIBLE);
                loading_view.setVisibility(View.GONE);
                if (!blockedProgress) {
                    clientListAdapter.notifyDataSetChanged();
                    client_swipy_refresh_layout.setRefreshing(false);
                }
                clientListAdapter.notifyDataSetChanged();
                client_swipy_refresh_layout.setRefreshing(false);


                // A success clears autoReloadData, hides any error layout left by an earlier
                // failure, and then dismisses any alert still on screen.
                resetAutoReloadData();
                dismissAllDialog();

            }
        };

        // The activity is the context, the callbacks are the ones built above, and is200_7 is
        // passed through to the request.
        RMFUnleashedGetAPClientRequest request = new RMFUnleashedGetAPClientRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), is200_7);

        if (macAddressString != null) {
            Log.e("macAddress", macAddressString);
            request.setApMacAddress(macAddressString);
        }
        if (wlanId != null) {
            Log.e("wlan id : activity ", wlanId);
            request.setWlan_id(wlanId);
        }

        // Goes through the plugin singleton, which uses the transport chosen in onCreate; the
        // answer comes back through the callbacks above.
        RMFWlanPlugin.getInstance(resolveHandler).unleashedRequestgetOnlineClient(request, this);
    }

    /**
     * Only a detail screen that returned RESULT_OK causes a reload; a cancelled detail screen
     * leaves the list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("result", String.valueOf(resultCode));
        if (requestCode == Constants.CLIENT_LIST_CLIENT_DETAIL_REQUEST && resultCode == RESULT_OK) {
            // This flag makes onBackPressed return RESULT_OK, whatever the count comparison says.
            isUpdated = true;
            // The overlay is shown again because loadClientList hides it only when a response or
            // error arrives.
            loading_view.setVisibility(View.VISIBLE);
            getUpdatedFavList();
            loadClientList();
        }
    }

    /**
     * Set only by onActivityResult, after a client detail screen reports a change; it is never
     * reset during the activity's life.
     */
    boolean isUpdated;

    /**
     * The caller gets RESULT_OK if a detail screen reported a change or the client count differed
     * from the one passed in. Otherwise it gets RESULT_CANCELED. The go-back button goes through
     * this method as well.
     */
    @Override
    public void onBackPressed() {
        if (isUpdated) {
            setResult(RESULT_OK);
        } else if (!isCountChanged) {
            setResult(RESULT_CANCELED);

        } else {
            setResult(RESULT_OK);

        }

        // Finishing after setResult makes the chosen result the one the caller receives.
        finish();

    }

    /**
     * Called after every successful load, so the next error callback can show its alert again and
     * any leftover error layout goes away.
     */
    private void resetAutoReloadData() {
        autoReloadData = false;
        client_error_layout.setVisibility(View.GONE);
    }

    /**
     * Closes this activity's own alert, if one is showing, and then whatever dialog BaseActivity
     * keeps.
     */
    private void dismissAllDialog() {

        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
        dismissBaseDialog();
    }

    /**
     * Takes a display label, not an error code. The label is compared without case against three
     * string resources to decide whether the client lists must be emptied. The error layout is
     * shown in every case.
     */
    private void setFailureMsg(final String isAPIFailedType) {
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {

        }
        // The error layout is hidden first and shown again by updateOopslayout at the end, so the
        // list reset happens before the error view appears.
        client_error_layout.setVisibility(View.GONE);
        if (isAPIFailedType.equalsIgnoreCase(getResources().getString(R.string.client_label)) || isAPIFailedType.equalsIgnoreCase(getResources().getString(R.string.online_client)) || isAPIFailedType.equalsIgnoreCase(getResources().getString(R.string.block_client))) {

            // Both adapter lists receive the same fresh empty list, and notifyDataSetChanged
            // redraws the list with no rows.
            if (clientList != null)
                clientList.clear();
            List<RMFUnleashedClientModel> connectList = new ArrayList<>();
            clientListAdapter.setCw_List(connectList);
            clientListAdapter.setCw_List2(connectList);
            clientListAdapter.notifyDataSetChanged();
        }
        updateOopslayout();
    }

    private void updateOopslayout() {
        client_error_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows one button, labelled OK. The neutral callback turns the spinner on before closing the
     * dialog; the other two callbacks do nothing.
     */
    @Override
    protected void showErrorDialog(String errorMsg) {
        showMessageAlert(this, null, errorMsg, new BaseActivity.AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {
            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {
                client_swipy_refresh_layout.setRefreshing(true);
                dialog.dismiss();
            }
        }, new String[]{getString(R.string.ok_button_label)});
    }

    /**
     * Empties only the activity's raw clientList; the adapter's lists are left alone.
     */
    public void cleanClientList() {
        if (clientList != null && clientList.size() > 0)
            clientList.clear();

    }


    /**
     * Scans from index 2 onward, because indexes 0 and 1 are the online and offline filters. The
     * first selected entry wins and its SSID is stored. For example, a four-entry list with index
     * 3 selected sets selectedSSID and returns true; a list of two or fewer entries always returns
     * false.
     */
    private boolean anyOtherConnectedWlanSelected() {

        boolean selected = false;
        if (filterList != null && filterList.size() > 2) {
            for (int i = 2; i < filterList.size(); i++) {
                if (filterList.get(i).isSelected()) {
                    selected = true;
                    selectedSSID = filterList.get(i).getSsid();
                    return selected;
                }
            }

        }
        return selected;
    }

    /**
     * Copies the response clients whose SSID equals selectedSSID, ignoring case, into both adapter
     * lists. If the response is null or empty, the adapter keeps whatever it held.
     */
    private void createOtherConnectedWlanListVisible() {

        ArrayList<RMFUnleashedClientModel> array = new ArrayList<>();
        if (onlineClientModel != null && onlineClientModel.getBlockedMacAddress() != null && onlineClientModel.getBlockedMacAddress().size() > 0) {
            int count = onlineClientModel.getBlockedMacAddress().size();
            for (int i = 0; i < count; i++) {
                if (onlineClientModel.getBlockedMacAddress().get(i).getSsid().equalsIgnoreCase(selectedSSID)) {
                    array.add(onlineClientModel.getBlockedMacAddress().get(i));
                }
            }
            clientListAdapter.setCw_List(array);
            clientListAdapter.setCw_List2(array);
            clientListAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Acts only when the adapter's first list is empty. The offline text is chosen when index 1 is
     * selected, since that is checked before index 0; every other case shows the online text.
     */
    private void checkNoClientAvailablityEnabling() {
        if (clientListAdapter != null && clientListAdapter.getCw_List() != null && clientListAdapter.getCw_List().size() == 0) {
            if (filterList != null && filterList.size() > 0 && filterList.get(1).isSelected()) {
                client_no_client_available.setText(getResources().getString(R.string.no_offline_client));
            } else if (filterList != null && filterList.size() > 0 && filterList.get(0).isSelected()) {
                client_no_client_available.setText(getResources().getString(R.string.no_online_client));
            } else
                client_no_client_available.setText(getResources().getString(R.string.no_online_client));


            client_no_client_available.setVisibility(View.VISIBLE);
            client_refresh.setVisibility(View.GONE);
        }
    }

    protected void isUnleashedResolvable() {
        if (RMFWiFiManagerController.getInstance().isOnline(this)) {
            if (!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                isUnleashedResolvedIP(new OnResolvecallback() {

                    @Override
                    public void onCallback(boolean isResolvable) {
                        if (isResolvable) {
                            client_swipy_refresh_layout.setRefreshing(true);
                            notifyDashboardStart();
                            // Of the start calls, only the online-client call reloads the list;
                            // the blocked-client call also sets blockedProgress, which changes how
                            // later responses are handled.
                            notifyOnlineClientsStart();
                            notifyBlocledClientsStart();
                            notifiyAPMasterStart();
                        } else {
                            notifyViews(SessionSubject.notificationType.UNLEASHED_NOT_RESOLVABLE, null);
                        }
                    }
                }, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl().replace("https://", ""));
            } else {
                client_swipy_refresh_layout.setRefreshing(true);
                notifyDashboardStart();
                notifyOnlineClientsStart();
                notifyBlocledClientsStart();
                notifiyAPMasterStart();
            }
        } else {
            notifyViews(SessionSubject.notificationType.UNLEASHED_NOT_RESOLVABLE, null);
            showErrorDialog(getString(R.string.unleashed_not_reachable_make_sure));
        }
    }

    @Override
    public void notifyDashboardStart() {

    }

    @Override
    public void notifyBlocledClientsStart() {
        // After this call, every later successful load empties clientList, and the error path
        // skips its first spinner stop.
        blockedProgress = true;
        getBlockedClientData();

    }


    private void getBlockedClientData() {

    }

    @Override
    public void notifyOnlineClientsStart() {
        // The list reload is what clears this flag again, through notifyOnlineClientsEnd in either
        // callback.
        onlineClientProgress = true;
        loadClientList();

    }


    @Override
    public void notifiyAPMasterStart() {
    }

    @Override
    public void notifyDashboardEnd() {

    }

    @Override
    public void notifyBlockedClientsEnd() {

    }

    @Override
    public void notifyOnlineClientsEnd() {
        // Called at the start of both the success and error callbacks, so progress never stays
        // true after a response.
        onlineClientProgress = false;
    }

    @Override
    public boolean trackRefresh() {
        // Always false, so onRefresh never skips a pull.
        return false;

    }

    @Override
    public void notifyAPMasterEnd() {
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only pulls from the top trigger a refresh. Any error layout is hidden first, and an
        // offline device gets the not-reachable dialog instead of a request.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            client_error_layout.setVisibility(View.GONE);

            if (RMFWiFiManagerController.getInstance().isOnline(this)) {
                if (!trackRefresh()) {
                    // If the filter field is not invisible and holds text, the pull only
                    // re-applies the filter on the current list and stops the spinner, without any
                    // network call. Otherwise, while this outer check holds, favourites and the
                    // list reload directly; only when the check fails does the refresh go through
                    // the resolvability path.
                    if (filter_edit_text.getText() != null && !filter_edit_text.getText().equals("")) {
                        CharSequence cs = filter_edit_text.getText();
                        if (filter_edit_text.getVisibility() != View.INVISIBLE && cs.length() != 0) {
                            client_swipy_refresh_layout.setRefreshing(false);
                            clientListAdapter.filter(cs);
                            return;
                        } else {
                            client_swipy_refresh_layout.setRefreshing(true);
                            getUpdatedFavList();
                            loadClientList();
                        }
                    } else {
                        isUnleashedResolvable();
                    }

                }
            } else {
                showErrorDialog(getString(R.string.unleashed_not_reachable_make_sure));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_client_icon:

                openFilterEditText();
                break;
            // Closes the search bar: the text is emptied, which re-filters with an empty query
            // through the text watcher, and the field and close button are hidden while the search
            // icon comes back.
            case R.id.clear_textbox:
                clear_icon.setVisibility(View.INVISIBLE);
                search_client_icon.setImageResource(R.drawable.ic_search_lightgrey);
                client_list_filter_layout.setBackgroundResource(R.color.ap_detail_screen_background_black_color);
                filter_edit_text.setText("");
                clear_text_box.setVisibility(View.GONE);
                filter_edit_text.setVisibility(View.GONE);

                search_client_icon.setVisibility(View.VISIBLE);

                break;
            // Only empties the text and leaves the field open; the watcher then hides this icon
            // and re-filters.
            case R.id.clear_icon:
                filter_edit_text.setText("");
                break;
            case R.id.go_back_layout:
                Log.e("Go Back ", " Go Back");
                // Goes through onBackPressed so the go-back button returns the same activity
                // result as the system back key.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private boolean search_bar_status = false;

    /**
     * Flips edit_text_visible each time, but always opens the field, whatever the flag holds. The
     * clear icon starts hidden because the text watcher shows it once text is typed.
     */
    private void openFilterEditText() {
        edit_text_visible = !edit_text_visible;
        Log.e("edit_text_visible", String.valueOf(edit_text_visible));
        client_list_filter_layout.setBackgroundResource(R.drawable.rounded_pass);
        filter_edit_text.setVisibility(View.VISIBLE);
        search_client_icon.setVisibility(View.INVISIBLE);
        clear_text_box.setVisibility(View.VISIBLE);
        clear_icon.setVisibility(View.INVISIBLE);
        if (filter_edit_text.getVisibility() == View.INVISIBLE) {

        }
    }

    /**
     * Passes the client's MAC and its status flag, and starts the detail screen for a result so
     * that a RESULT_OK reply triggers a reload through onActivityResult.
     */
    public void launchClientDetail(RMFUnleashedClientModel client) {
        Intent intent = new Intent(this, ClientDetailActivity.class);
        intent.putExtra("client_mac", client.getMac());
        intent.putExtra("IS_ONLINE", client.isStatus());
        startActivityForResult(intent, Constants.CLIENT_LIST_CLIENT_DETAIL_REQUEST);

    }

    /**
     * Returns true when the gap between the root view's bottom and the visible frame's bottom is
     * under 128 dp, which is taken to mean the keyboard is down. For example, at density 3 the
     * limit is 384 px, so a 900 px gap returns false and a 0 px gap returns true.
     */
    private boolean isKeyboardDown(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        int keypadHeight = rootView.getBottom() - r.bottom;
        boolean isKeyboardShown;
        if (keypadHeight < 128 * dm.density)
            isKeyboardShown = true;
        else
            isKeyboardShown = false;
        Log.d("TAG", "isKeyboardShown ? " + isKeyboardShown + ", heightDiff:" + keypadHeight
                + ", density:" + dm.density + "root view height:" + rootView.getHeight() + ", rect:" + isKeyboardShown);
        return isKeyboardShown;
    }

    /**
     * Runs only for social-login sessions whose current AP version is not at or above the 200_7
     * check. The favourites for the current remote channel are saved in preferences, and a failure
     * is ignored, so the saved list stays as it was.
     */
    private void getUpdatedFavList() {
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin() &&
                !Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())
                ) {

            UnleashedAWSManager.getInstance(resolveHandler).getFavClients(UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getChannelName(), new CognitoDAOManager.FavClientCallback() {

                @Override
                public void onSuccess(List<String> result) {
                    UnleashedPreferenceManager.getInstance().saveFavouriteList(result);
                }

                @Override
                public void onFailure(Exception dataException) {

                }
            });

        }
    }

}
