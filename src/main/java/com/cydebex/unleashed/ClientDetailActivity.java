/*
 * Shows one wireless client, identified by the MAC address passed in the intent, and lets the user
 * block or unblock it, mark it as a favourite and set an alias. Each load runs the favourite-list,
 * chart, detail and alias-list fetches together; clientDetailSuccess or clientDetailError then
 * turns the result into an online, unknown-status or blocked layout. A 15-second timer repeats the
 * load silently, with fromTimerTask suppressing progress dialogs, error alerts and most session
 * notifications. The AP version and the social-login flag decide which backend each action uses:
 * the AP request plugins or UnleashedAWSManager. Button tags hold the pending block and favourite
 * actions, and isBlockedUpdated plus the favourite tag decide the result returned on back.
 */
package com.cydebex.unleashed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.cognito.ClientAttributes;
import com.cydebex.rmf.model.cognito.RemoteNetwork;
import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGetBlockedClientResponseModel;
import com.cydebex.rmf.plugins.RMFClientPlugin;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedBlockClient;
import com.cydebex.rmf.request.unleashed.RMFUnleashedClientDetailRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedEditClientAliasRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedFavClientRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedOUIVendorRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedRequestGetBlockedClient;
import com.cydebex.rmf.request.unleashed.RMFUnleashedUnblockClient;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.session.SessionSubject;
import com.cydebex.unleashed.cognito.CognitoDAOManager;
import com.cydebex.unleashed.roleManagment.ClientRoleMangement;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedAWSManager;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import com.cydebex.unleashed.utils.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * UI to display details of a client
 * accepts Client Mac address in intent
 */
public class ClientDetailActivity extends GraphBaseActivity {


    /**
     * Client MAC taken from the "client_mac" extra; every request sends it, and updateOnlineUI
     * takes its first eight characters, so a shorter value makes substring throw.
     */
    private String macAddress;
    private TextView deviceName;
    private TextView radio;
    private TextView channel;
    private TextView status;
    private TextView connectedSince;
    private TextView mac;
    private TextView ipAddress;
    private TextView apName;
    private ImageView deviceIcon;
    private TextView vendorName;
    private ImageView block_unblock;
    private ImageView fav_unfavorite;
    private RelativeLayout loadingView;
    private LinearLayout vendorLayout;
    /**
     * Alias from the "alias" extra, defaulting to empty; later replaced by alias fetches and
     * saves. A non-empty value is shown as the device name and opens the alias popup in update
     * mode.
     */
    private String aliasName;
    /**
     * The alias popup built by changeClientAlias; editCLientAlias, callCognito, showEmptyDailog
     * and the apUpdate success path all dismiss it, so they rely on the popup having been created
     * first.
     */
    private AlertDialog alert;
    /**
     * Set in onStart and checked by populateChartData before it touches the chart.
     */
    private boolean isActivityRunning = true;
    private RelativeLayout favUnfavLayout;
    /**
     * Host name from the "host_name" extra; shown as the device name when the client is blocked or
     * no detail response is available.
     */
    private String hostnameblock;
    private TextView hostnameblocktext;

    private ImageView edit_client_name;
    private String alias;
    private TextView hostname;
    /**
     * Host name from the latest online response; changeClientAlias compares it with oldHostName to
     * decide whether a rename already exists.
     */
    private String newHostName;
    /**
     * Previous host name from the latest online response; when set, the host row shows it in place
     * of the client name.
     */
    private String oldHostName;
    /**
     * Alias text that apUpdate sends to the AP; set by the popup's save handler before callCognito
     * runs.
     */
    private String newName;
    private LinearLayout blocked_online_views;
    private RelativeLayout clientLabelingLay;
    /**
     * Marks a change the caller should see (block, alias or favourite); onBackPressed returns
     * RESULT_OK when it is true.
     */
    private boolean isBlockedUpdated;
    private LinearLayout hostname_block;
    /**
     * True for five seconds after a response on the social-login path; during that window the
     * refresh button only shows a short spinner and sends no request.
     */
    private boolean callWaitTimer;
    /**
     * Either "update" or "remove", set by the popup's save handler; editCLientAlias and
     * callCognito call equalsIgnoreCase on it, so it must be set before either runs.
     */
    private String updater;
    /**
     * Passed to the block request; true for AP 200.6 and later.
     */
    private boolean versionflagforapi;
    private String clientName;
    /**
     * True while the running load was started by the 15-second timer; it hides progress dialogs
     * and error alerts and changes which session notifications reach the base class.
     */
    private boolean fromTimerTask;
    /**
     * Tag value of the favourite button, written by the favourite-loading paths.
     */
    private String isAlreadyFavorite;
    /**
     * Favourite state at the first load; onBackPressed compares the current button tag with it.
     */
    private boolean isFavInitial;
    /**
     * Cleared by the first favourite result, so isFavInitial records only the state the screen
     * opened with.
     */
    private boolean isFirstTime = true;
    /**
     * AP version label sent with each detail request; chosen in onCreate.
     */
    private String versionNo = "";
    /**
     * Posts the delayed dismissal for the spinner shown by showRefreshing.
     */
    private Handler onRefreshTimer = new Handler();
    /**
     * Records the alias scope chosen in editCLientAlias: 1 for the network-level answer, 2 for the
     * personal one.
     */
    private int isCognito = 0;


    /**
     * Only the social-login path arms the window. A call made while callWaitTimer is already true
     * does not post a new runnable, so the window is not extended: five seconds after the first
     * call it closes.
     */
    private void startCallWaitTimer() {
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            if (!callWaitTimer) {
                callWaitTimer = true;
                callWaitHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callWaitTimer = false;
                    }
                }, 5000);
            }
        }
    }

    /**
     * Shows the loading dialog for two seconds without sending a request; the refresh button uses
     * it while the wait window is open.
     */
    private void showRefreshing() {
        showProgressDialog(getString(R.string.please_wait_loading_client_details));
        onRefreshTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressIndicator();
            }
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);
        setContentView(R.layout.client_detail);
        setScreenName("Client Details");
        // getExtras() must be non-null and carry "client_mac"; everything below uses macAddress.
        macAddress = getIntent().getExtras().getString("client_mac");
        aliasName = getIntent().getExtras().getString("alias", "");
        clientName = getString(R.string.unknown);
        // Starts with no alias action; the popup's save handler sets it.
        updater = null;
        hostnameblock = getIntent().getExtras().getString("host_name");

        block_unblock = (ImageView) findViewById(R.id.block_unblock);
        fav_unfavorite = (ImageView) findViewById(R.id.fav_unfavorite);
        deviceName = (TextView) findViewById(R.id.device_name);
        deviceIcon = (ImageView) findViewById(R.id.device_icon);
        edit_client_name = (ImageView) findViewById(R.id.edit_client_name);

        loadingView = (RelativeLayout) findViewById(R.id.loading_view);
        TextView loadingText = (TextView) loadingView.findViewById(R.id.loading_text);

        favUnfavLayout = (RelativeLayout) findViewById(R.id.fav_unfav_lay);

        loadingText.setText(getString(R.string.fetching_client_details));

        status = (TextView) findViewById(R.id.status);
        connectedSince = (TextView) findViewById(R.id.status_time);
        mac = (TextView) findViewById(R.id.mac);
        radio = (TextView) findViewById(R.id.radio);
        channel = (TextView) findViewById(R.id.channel);
        hostname = (TextView) findViewById(R.id.hostname);
        ipAddress = (TextView) findViewById(R.id.ipAddress);
        flowfrom = "normal";


        apName = (TextView) findViewById(R.id.apName);
        vendorName = (TextView) findViewById(R.id.vendorName);

        hostnameblocktext = (TextView) findViewById(R.id.hostnameblocktext);
        vendorLayout = (LinearLayout) findViewById(R.id.vendor_layout);

        hostname_block = (LinearLayout) findViewById(R.id.hostname_block);


        findViewById(R.id.copy_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyMacAddress();
            }
        });

        mac.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                copyMacAddress();
                return true;
            }
        });

        blocked_online_views = (LinearLayout) findViewById(R.id.blocked_online_views);

        clientLabelingLay = (RelativeLayout) findViewById(R.id.client_labeling_lay);

        // The favourite control appears for AP 200.7 and later, or on the social-login path where
        // favourites are stored through UnleashedAWSManager.
        if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()) || UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            favUnfavLayout.setVisibility(View.VISIBLE);
        } else {
            favUnfavLayout.setVisibility(View.GONE);
        }

        // Picks the version label for the detail request: for example an AP at 200.7 passes both
        // checks and gets "200.7", one at 200.6 gets "200.6", and anything older gets "200.5".
        if ((Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()))) {
            versionNo = "200.6";
            if ((Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()))) {
                versionNo = "200.7";

            }
            versionflagforapi = true;
            clientLabelingLay.setVisibility(View.VISIBLE);
            clientLabelingLay.setVisibility(View.GONE);

        } else {
            versionflagforapi = false;
            // Below 200.6, alias editing is offered only on the social-login path.
            if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                clientLabelingLay.setVisibility(View.VISIBLE);
            } else {
                clientLabelingLay.setVisibility(View.GONE);
            }
            versionNo = "200.5";
        }


        fav_unfavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                favoriteContainer();
            }
        });

        edit_client_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAnalyticsEvent(Constants.Analytics.Category.Client_Label, Constants.Analytics.Action.label_selected, Constants.Analytics.Action.label_selected);
                setScreenName("Client Label");
                changeClientAlias();
            }
        });

        // A manual refresh clears fromTimerTask so retryClientDetail shows its progress dialog and
        // any failure raises an alert; during the social-login wait window it only shows a
        // spinner.
        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (callWaitTimer && UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                    showRefreshing();
                } else {
                    fromTimerTask = false;
                    flowfrom = "refresh";
                    retryClientDetail();
                }

            }
        });


        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClientDetailActivity.this, Settings.class));
            }
        });

        // The overlay stays visible until clientDetailSuccess or clientDetailError hides it.
        loadingView.setVisibility(View.VISIBLE);
        loadClientDetail(flowfrom);

        block_unblock.setVisibility(View.VISIBLE);
        // The click handler reads this tag to choose between BLOCK and UNBLOCK; updateBlockedUI
        // switches it to the unblock string.
        block_unblock.setTag(getString(R.string.block));
        block_unblock.setImageResource(R.mipmap.block_grey);

        fav_unfavorite.setVisibility(View.VISIBLE);
        block_unblock.setEnabled(true);
        fav_unfavorite.setEnabled(true);
        status.setTextColor(getResources().getColor(R.color.detail_text_label_green_color));
        status.setText("Online");

        block_unblock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag, not a field, holds the current block state, so every path that changes
                // the icon must also change the tag.
                if (block_unblock.getTag().toString().equals(getString(R.string.block))) {
                    confirmBlockUnblockClient(BLOCK);
                } else {
                    confirmBlockUnblockClient(UNBLOCK);
                }
            }
        });

        //Request again
        stopTimerRefresh();
        // The timer task goes through runOnUiThread because the reload touches views;
        // fromTimerTask is set first so the load stays silent.
        initializeTimer(new TimerCallback() {
            @Override
            public void executeTimerTask() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fromTimerTask = true;
                        retryClientDetail();
                    }
                });
            }
        }, 15000);
    }


    /**
     * Toggles the favourite state on one of two backends. On AP 200.7 and later the AP request is
     * used; on the social-login path below 200.7 it goes through UnleashedAWSManager. In both
     * cases the button tag is flipped only after success, so on failure the tag still names the
     * intended action.
     */
    private void favoriteContainer() {
        showProgressDialog(getString(R.string.please_wait));
        if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
            boolean markAsFvrt = false;
            // The add_fav tag means the client is not yet a favourite, so the request marks it;
            // any other tag asks to unmark it.
            if (fav_unfavorite.getTag().toString().equals(getString(R.string.add_fav))) {
                markAsFvrt = true;
            }


            RMFUnleashedFavClientRequest request = new RMFUnleashedFavClientRequest(new RMFAPIBaseResponse.SuccessCallback() {
                @Override
                public void onResponse(Object response) {
                    dismissProgressIndicator();
                    toggleFavouriteIcon();
                }
            }, new RMFAPIBaseResponse.ErrorCallback() {
                @Override
                public void onErrorResponse(RMFError error) {
                    dismissProgressIndicator();
                    String msg;
                    // The tag has not been toggled yet, so it still tells which action failed.
                    if (fav_unfavorite.getTag().toString().equals(getString(R.string.add_fav))) {
                        msg = "Unable to Add Favourite";
                    } else {
                        msg = "Unable to Delete Favourite";
                    }
                    showMessageAlert(ClientDetailActivity.this, msg, null, getString(R.string.ok_button_label));
                }
            }, this, macAddress, markAsFvrt, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());

            RMFClientPlugin.getInstance(callWaitHandler).updateFavClientStatus(request, this);
        }else if (UnleashedPreferenceManager.getInstance().isViaSocialLogin() && !Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
            RemoteNetwork mRemoteNetwork = UnleashedPreferenceManager.getInstance().getCurrentRemoteObject();
            final ClientAttributes mClientAttributes = new ClientAttributes();
            mClientAttributes.setNetworkName(mRemoteNetwork.getChannelName());
            mClientAttributes.setMac(macAddress);
            mClientAttributes.setHostName(clientName);
            // DeleteOrAdd false requests an add and true a delete, matching the failure messages
            // in onFailure below.
            if (fav_unfavorite.getTag().toString().equals(getString(R.string.add_fav))) {
                mClientAttributes.setDeleteOrAdd(false);
            } else {
                mClientAttributes.setDeleteOrAdd(true);
            }

            // On success the icon, tag and analytics event are flipped in the same way as
            // toggleFavouriteIcon.
            UnleashedAWSManager.getInstance(resolveHandler).favOptionAddDel(mClientAttributes, new UnleashedAWSManager.RemoteNetworkCallback() {
                @Override
                public void onSuccess(HashMap<String, RemoteNetwork> remoteNetwork) {
                    dismissProgressIndicator();
                    if (fav_unfavorite.getTag().toString().equals(getString(R.string.add_fav))) {
                        fav_unfavorite.setImageResource(R.mipmap.fav_icon_yellow);
                        fav_unfavorite.setTag(getResources().getString(R.string.remove_fav));
                        sendAnalyticsEvent("Client Favorite", "User favorited a client", "User favorited a client");
                    } else {
                        //Analytics:User un Favorited client
                        sendAnalyticsEvent("Client Favorite", "User unfavorited a client", "User unfavorited a client");
                        fav_unfavorite.setImageResource(R.mipmap.fav_grey_icon);
                        fav_unfavorite.setTag(getResources().getString(R.string.add_fav));
                    }
                }

                @Override
                public void onFailure(Exception ex) {
                    dismissProgressIndicator();
                    String msg;
                    if (mClientAttributes.isDeleteOrAdd()) {
                        msg = "Unable to Delete Favourite";
                    } else {
                        msg = "Unable to Add Favourite";
                    }

                    showMessageAlert(ClientDetailActivity.this, msg, null, getString(R.string.ok_button_label));

                }
            });
        }
    }

    /**
     * Flips the button between the add_fav and remove_fav tags and icons; the tag is what
     * favoriteContainer and onBackPressed read later.
     */
    private void toggleFavouriteIcon() {
        if (fav_unfavorite.getTag().toString().equals(getString(R.string.add_fav))) {
            fav_unfavorite.setImageResource(R.mipmap.fav_icon_yellow);
            fav_unfavorite.setTag(getResources().getString(R.string.remove_fav));
            sendAnalyticsEvent("Client Favorite", "User favorited a client", "User favorited a client");
        } else {
            //Analytics:User un Favorited client
            sendAnalyticsEvent("Client Favorite", "User unfavorited a client", "User unfavorited a client");
            fav_unfavorite.setImageResource(R.mipmap.fav_grey_icon);
            fav_unfavorite.setTag(getResources().getString(R.string.add_fav));
        }
    }

    /**
     * Copies the text currently shown in the MAC view, which is set from macAddress once a detail
     * update has run.
     */
    public void copyMacAddress() {
        ClipboardManager cManager = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        ClipData cData = ClipData.newPlainText("text", mac.getText());
        cManager.setPrimaryClip(cData);
        Toast.makeText(this, "MAC address copied!", Toast.LENGTH_SHORT).show();

    }

    /**
     * Only on the non-social path, and only while a progress dialog is showing (a user-started
     * action), the loss of connection closes the dialog and offers an OK that finishes the
     * activity.
     */
    @Override
    public void onDisconnectionCallback() {
        if (!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            if (isProgressDialogShowing()) {
                dismissProgressIndicator();
                showMessageAlert(this, null, getString(R.string.unable_reach_remote_dsahboard), new AlertDialogCallback() {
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
                }, false, new String[]{getString(R.string.ok_button_label)});
            }
        }
    }


    /**
     * Builds and shows the alias popup. The header switches to "Update Client Alias" when an alias
     * exists or the host was renamed; otherwise it keeps the layout's text. The save handler reads
     * the header text to tell create mode from update mode.
     */
    public void changeClientAlias() {
        LayoutInflater inflater = getLayoutInflater();
        alert = new AlertDialog.Builder(this).create();

        View alertLayout = inflater.inflate(R.layout.client_alias_popup, null);
        TextView remove_client_alias = (TextView) alertLayout.findViewById(R.id.remove_client_alias);
        final TextView alias_popup_header = (TextView) alertLayout.findViewById(R.id.alias_popup_header);
        final EditText alias_edit_text = (EditText) alertLayout.findViewById(R.id.alias_edit_text);
        TextView cancel_btn = (TextView) alertLayout.findViewById(R.id.cancel_btn);
        TextView save_btn = (TextView) alertLayout.findViewById(R.id.save_btn);


        if (aliasName != null && !aliasName.equalsIgnoreCase("")) {
            alias_popup_header.setText("Update Client Alias");
            alias_edit_text.setText(deviceName.getText().toString());
            alias_edit_text.setSelection(alias_edit_text.getText().length());
            remove_client_alias.setPaintFlags(remove_client_alias.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else if (oldHostName != null && newHostName != null && !oldHostName.equalsIgnoreCase(newHostName)) {
            alias_popup_header.setText("Update Client Alias");
            alias_edit_text.setText(deviceName.getText().toString());
            alias_edit_text.setSelection(alias_edit_text.getText().length());
            remove_client_alias.setPaintFlags(remove_client_alias.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        alert.setView(alertLayout);


        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Cancel ", " Clicked");
                alert.dismiss();
                alert.cancel();

            }
        });

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create mode with an empty field shows the required-name message instead of
                // saving.
                if (alias_popup_header.getText().toString().equalsIgnoreCase("Create Client Alias") && (alias_edit_text.getText().toString().length() == 0 || alias_edit_text.getText().toString().equalsIgnoreCase("") || alias_edit_text.getText().toString() == null)) {

                    showEmptyDailog();


                } else if (alias_edit_text.getText().toString().length() >= 4 && alias_edit_text.getText().toString().length() <= 63) {
                    Log.e("Alias = ", String.valueOf(alias_edit_text.getText()));
                    alias = String.valueOf(alias_edit_text.getText());
                    newName = String.valueOf(alias_edit_text.getText());
                    // A name that differs from the current host name counts as a change, so
                    // onBackPressed returns RESULT_OK.
                    if (newHostName != null && !newHostName.equalsIgnoreCase(newName)) {

                        isBlockedUpdated = true;
                    }
                    if (alias_popup_header.getText().toString().equalsIgnoreCase("Create Client Alias")) {
                        if (alias_edit_text.getText().toString().length() == 0 || alias_edit_text.getText().toString().equalsIgnoreCase("") || alias_edit_text.getText().toString() == null) {

                            showEmptyDailog();

                        } else {
                            updater = "update";
                            callCognito(String.valueOf(alias_edit_text.getText()));
                        }
                    } else {
                        if (alias_edit_text.getText().toString().length() == 0 || alias_edit_text.getText().toString().equalsIgnoreCase("") || alias_edit_text.getText().toString() == null) {
                            updater = "remove";
                            callCognito(String.valueOf(alias_edit_text.getText()));

                        } else {
                            updater = "update";
                            callCognito(String.valueOf(alias_edit_text.getText()));
                        }
                    }


                } else if (alias_popup_header.getText().toString().equalsIgnoreCase("Update Client Alias") && (alias_edit_text.getText().toString().length() == 0 || alias_edit_text.getText().toString().equalsIgnoreCase("") || alias_edit_text.getText().toString() == null)) {
                    updater = "remove";
                    Log.e("Alias = ", String.valueOf(alias_edit_text.getText()));
                    alias = String.valueOf(alias_edit_text.getText());
                    newName = String.valueOf(alias_edit_text.getText());
                    if (newHostName != null && !newHostName.equalsIgnoreCase(newName)) {

                        isBlockedUpdated = true;
                    }

                    callCognito(String.valueOf(alias_edit_text.getText()));

                } else {
                    // Any other length, 1 to 3 or more than 63 characters, closes the popup and
                    // reports the allowed range.
                    alert.dismiss();
                    alert.cancel();
                    showMessageAlert(ClientDetailActivity.this, null, "Client alias must contain minimum 4 characters, maximum 63 characters", getString(R.string.ok_button_label));


                }

            }

        });


        alert.show();
    }

    /**
     * Closes the popup and applies the alias on the social-login path, or again from the
     * editCallback retry. On AP 200.6 and later it asks whether the change is network-wide: yes
     * updates through cognitoAlias2006 and apUpdate together, no updates only through
     * cognitoAlias2006, and a removal answered no just closes the dialog. Older APs confirm
     * removals and apply updates at once.
     */
    public void editCLientAlias(String newName) {
        final ClientAttributes aliasAttributes = new ClientAttributes();
        aliasAttributes.setAliasName(newName);
        aliasAttributes.setMac(macAddress);
        alert.dismiss();
        alert.cancel();

        String msg;
        if (updater.equalsIgnoreCase("remove")) {
            msg = "Do you want to remove Client Alias?";
        } else {
            msg = "Do you want to update this label at the Network level?";
        }
        // The network-level question is asked only when the AP is at 200.6 or later.
        if ((Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()))) {
            showMessageAlert(ClientDetailActivity.this, null, msg, new AlertDialogCallback() {
                @Override
                public void positiveCallback(DialogInterface dialog, int id) {
                    sendAnalyticsEvent(Constants.Analytics.Category.Client_Label, "User changed the Client Label for whole network", "User changed the Client Label for whole network");
                    if (updater.equalsIgnoreCase("remove")) {
                        showProgressDialog("Removing Alias name..");
                    } else {
                        showProgressDialog("Updating Alias name..");
                    }

                    // The yes answer sends the alias both to the shared store and to the AP; each
                    // callback dismisses the progress dialog independently.
                    isCognito = 1;
                    cognitoAlias2006(aliasAttributes);
                    apUpdate();

                }

                @Override
                public void negativeCallback(DialogInterface dialog, int id) {
                    sendAnalyticsEvent(Constants.Analytics.Category.Client_Label, "User changed the Client Label for themselves\u00a0", "User changed the Client Label for themselves\u00a0");
                    if (updater.equalsIgnoreCase("remove")) {
                        dismissDialog();
                    } else {
                        showProgressDialog("Updating Alias name..");

                        isCognito = 2;
                        cognitoAlias2006(aliasAttributes);
                    }

                }

                @Override
                public void neutralCallback(DialogInterface dialog, int id) {

                }
            }, false, new String[]{getString(R.string.yes_label), getString(R.string.no_label)});


        } else if (updater.equalsIgnoreCase("remove")) {

            showMessageAlert(ClientDetailActivity.this, null, msg, new AlertDialogCallback() {
                @Override
                public void positiveCallback(DialogInterface dialog, int id) {
                    showProgressDialog("Removing Alias name..");
                    cognitoAlias2006(aliasAttributes);
                }

                @Override
                public void negativeCallback(DialogInterface dialog, int id) {
                    dismissDialog();
                }

                @Override
                public void neutralCallback(DialogInterface dialog, int id) {

                }
            }, false, new String[]{getString(R.string.yes_label), getString(R.string.no_label)});

        } else {
            showProgressDialog("Updating Alias name..");
            cognitoAlias2006(aliasAttributes);
        }


    }

    /**
     * Saves the alias through UnleashedAWSManager. On success an empty or null alias falls back to
     * the host name shown on screen, and aliasName is replaced, so the next popup opens in create
     * or update mode to match. Failure only shows a toast and leaves the name unchanged.
     */
    private void cognitoAlias2006(final ClientAttributes aliasAttributes) {
        UnleashedAWSManager.getInstance(resolveHandler).aliasOptionAddUpdate(aliasAttributes, new CognitoDAOManager.AliasClientCallback() {
            @Override
            public void onSuccess(HashMap<String, String> remoteNetwork) {
                dismissProgressIndicator();
                if (aliasAttributes.getAliasName() != null && !aliasAttributes.getAliasName().isEmpty()) {
                    deviceName.setText(aliasAttributes.getAliasName());

                } else {
                    deviceName.setText(hostname.getText().toString());
                }
                aliasName = aliasAttributes.getAliasName();

            }

            @Override
            public void onFailure(Exception ex) {
                dismissProgressIndicator();
                Toast.makeText(ClientDetailActivity.this, "Unable to update the label! Please retry!", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Sends newName to the AP. A true response restores the online controls and reloads the
     * detail. false shows the blocked UI. Errors not handled by failover offer Retry, which re-runs
     * editCLientAlias.
     */
    private void apUpdate() {
        RMFUnleashedEditClientAliasRequest request = new RMFUnleashedEditClientAliasRequest(this, new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                // The error path arms the social-login wait window and hides the overlay before
                // deciding how to report.
                startCallWaitTimer();
                loadingView.setVisibility(View.GONE);
                    // When checkFailoverError has already shown its own alert, the retry alert and
                    // UI reset below are skipped.
                    if (!checkFailoverError(error, FailureType.DETAIL)) {
                        dismissProgressIndicator();
                        showMessageAlert(ClientDetailActivity.this, null, "Unable to update the client alias", editCallback,
                                new String[]{getString(R.string.retry_label), getString(R.string.cancel_text)});
                        loadingView.setVisibility(View.GONE);
                        // Resets every field to Unknown and disables the block and favourite
                        // buttons, since the client state is no longer known.
                        updateOnlineUI(null);
                        status.setText("Unknown");
                        block_unblock.setEnabled(false);
                        fav_unfavorite.setEnabled(false);
                    }

            }
        }, new RMFAPIBaseResponse.SuccessCallback<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                // The base dialog is closed before either branch updates the layout.
                dismissBaseDialog();
                if (response != null && response) {

                    startCallWaitTimer();
                    block_unblock.setVisibility(View.VISIBLE);
                    block_unblock.setTag(getString(R.string.block));
                    block_unblock.setImageResource(R.mipmap.block_grey);

                    fav_unfavorite.setVisibility(View.VISIBLE);
                    block_unblock.setEnabled(true);
                    fav_unfavorite.setEnabled(true);
                    status.setText("Online");
                    status.setTextColor(getResources().getColor(R.color.detail_text_label_green_color));
                    showHiddenViews();
                    loadClientDetail(flowfrom);
                } else {
                    clientLabelingLay.setVisibility(View.GONE);
                    updateBlockedUI();
                }
                loadingView.setVisibility(View.GONE);
                dismissProgressIndicator();
                // Closes the popup; this relies on changeClientAlias having created it.
                alert.dismiss();
                alert.cancel();

            }
        }, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), macAddress, newName);
        // Sends the request through requestHandler, the same handler used by the detail and block
        // requests.
        RMFClientPlugin.getInstance(requestHandler).editClientAlias(request, this);
    }


    @Override
    protected void onResume() {
        // reStartTimer resumes the polling that onPause paused; the role views are applied again
        // on every resume.
        super.onResume();
        reStartTimer();
        updateObserver();

        updateRoleManagementViews();

    }

    /**
     * Passes the whole root view to ClientRoleMangement; the null checks cover calls made before
     * the layout exists.
     */
    private void updateRoleManagementViews() {
        if (favUnfavLayout != null && favUnfavLayout.getRootView() != null) {
            ClientRoleMangement.getInstance().updateRoleView(favUnfavLayout.getRootView(), this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses polling so no timed reloads run while the screen is hidden.
        pauseTimerRefresh();

    }

    /**
     * Identifies which action failed when an error is passed to checkFailoverError.
     */
    public enum FailureType {
        BLOCK_CLIENT,
        UNBLOCK_CLIENT,
        DETAIL;
    }

    /**
     * Action codes passed to confirmBlockUnblockClient.
     */
    private static final int BLOCK = 0;
    private static final int UNBLOCK = 1;
    /**
     * Substrings that updateClientImage looks for in the device info with a case-sensitive
     * contains.
     */
    private static final String IOS_OS_TYPE = "iOS";
    private static final String MAC_OS_TYPE = "Mac";
    private static final String ANDROID_OS_TYPE = "Android";
    private static final String WINDOWS_OS_TYPE = "Windows";
    /**
     * Retry restarts the whole unblock flow, beginning with a fresh read of the blocked list.
     */
    private final AlertDialogCallback unblockCallback = new BaseActivity.AlertDialogCallback() {
        @Override
        public void positiveCallback(DialogInterface dialog, int id) {
            retryClientUnBlock();
        }

        @Override
        public void negativeCallback(DialogInterface dialog, int id) {

        }

        @Override
        public void neutralCallback(DialogInterface dialog, int id) {

        }
    };
    /**
     * Sent with every detail request.
     */
    private String trim = "true";
    /**
     * Set to "refresh" on a manual refresh and reset to "normal" after each successful detail
     * load.
     */
    private String flowfrom = "normal";
    /**
     * Runs the five-second wait-window reset and serves as the handler for the AP favourite
     * request.
     */
    private Handler callWaitHandler = new Handler();


    @Override
    protected void onStart() {
        super.onStart();
        isActivityRunning = true;

    }

    /**
     * Decides the result sent back to the caller. For example, a client that loads as a favourite
     * gives isFavInitial true and an expected tag of remove_fav; if the user unfavourites it the
     * tag becomes add_fav, the tags differ, and RESULT_OK is returned.
     */
    @Override
    public void onBackPressed() {
        if (isFavInitial) {
            isAlreadyFavorite = getString(R.string.remove_fav);
        } else {
            isAlreadyFavorite = getString(R.string.add_fav);
        }

        if (isAlreadyFavorite != null && !isAlreadyFavorite.equals(fav_unfavorite.getTag().toString())) {
            isBlockedUpdated = true;
        }
        if (!isBlockedUpdated) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK);
        }

        this.finish();

    }

    /**
     * Fills the one-hour traffic chart. A null model, or one whose Tx and Rx totals are both zero
     * or below, hides the legends. Otherwise it shows the totals in readable units and plots three
     * lines, Rx, Tx and Total, from the model's byte lists against the Tx timestamps.
     */
    private void populateChartData(LineChart clientChart, RMFUnleashedClientModel unleashedClientModel, int interval) {
        if ((unleashedClientModel == null) || (unleashedClientModel.getTotalTxData() <= 0 && unleashedClientModel.getTotalRxData() <= 0)) {
            if (interval == 4) {
                parentGraphLayout.setVisibility(View.GONE);
            }
            legendLayout.setVisibility(View.GONE);
            singleLineTextView.setVisibility(View.GONE);
            singleLineLegendTextView.setVisibility(View.GONE);


        } else {
            txTextView.setText(Utils.convertByteIntoReadableFormat(unleashedClientModel.getTotalTxData()));
            rxTextView.setText(Utils.convertByteIntoReadableFormat(unleashedClientModel.getTotalRxData()));
            clientTextView.setVisibility(View.GONE);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(getLineDataSet(unleashedClientModel.getRxByteList(), R.color.graph_blue_color, 255, "Rx"));
            dataSets.add(getLineDataSet(unleashedClientModel.getTxByteList(), R.color.graph_light_blue_color, 150, "Tx"));
            dataSets.add(getTotalDataSet(unleashedClientModel.getTotalByteList(), R.color.graph_total_color, 0, "Total"));

            // Skips all drawing once the activity is finishing or destroyed, because the chart
            // views are going away.
            if (!isFinishing() && !isDestroyed()) {

                if (isActivityRunning) {
                    // Plotting errors are logged and swallowed, so the legend and layout
                    // visibility below still update.
                    try {
                        // Only user-started loads clear the chart and its pending viewport jobs;
                        // timer loads just replace the data with setData.
                        if (!fromTimerTask && clientChart.isDrawMarkersEnabled()) {
                            clientChart.clear();
                            clientChart.clearAllViewportJobs();
                        }

                        clientChart.setData(new LineData(dataSets));
                        plotAxisData(clientChart, unleashedClientModel.getTxTimeStampList(), interval);
                        plotYAxisData(clientChart, 6);
                        // A new marker view is built on each draw from the current model, so the
                        // values it shows follow the latest response.
                        ClientGraphMarkerView mv = new ClientGraphMarkerView(this, R.layout.wlan_custom_marker_view, unleashedClientModel);
                        mv.setChartView(clientChart); // For bounds control
                        clientChart.setMarker(mv);
                        clientChart.notifyDataSetChanged();
                        clientChart.invalidate();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        RMFLogger.getInstance().error(ex.getMessage());
                    }


                }
                singleLineTextView.setVisibility(View.VISIBLE);
                singleLineLegendTextView.setVisibility(View.VISIBLE);
                legendLayout.setVisibility(View.VISIBLE);
                parentGraphLayout.setVisibility(View.VISIBLE);
                // The blocked or online placeholder views are hidden once a chart with data is
                // shown.
                blocked_online_views.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts four separate fetches: the favourite list, the chart layout, the detail request for a
     * 3600-second window, and the alias list. Their results arrive through separate callbacks with
     * no fixed order.
     */
    private void loadClientDetail(String flowpass) {
        getUpdatedFavList();
        loadChartUI();
        getClientDetailServiceCall("3600");
        getUpdatedAliasNameList();
    }

    /**
     * Only on the social-login path. The map is keyed by MAC; a hit replaces the shown name and
     * aliasName, and a failure leaves the current name in place.
     */
    private void getUpdatedAliasNameList() {
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            UnleashedAWSManager.getInstance(resolveHandler).getAliasClients(new CognitoDAOManager.AliasClientCallback() {
                @Override
                public void onSuccess(HashMap<String, String> map) {
                    if (map != null && map.get(macAddress) != null) {
                        deviceName.setText(map.get(macAddress).toString());
                        aliasName = map.get(macAddress).toString();
                    }
                }

                @Override
                public void onFailure(Exception dataException) {

                }
            });
        }
    }

    /**
     * The interval string is sent with the request and handed back to clientDetailSuccess, which
     * uses it to choose the chart.
     */
    private void getClientDetailServiceCall(final String hour) {
        RMFUnleashedClientDetailRequest request = new RMFUnleashedClientDetailRequest(this, new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                clientDetailError(error);
            }
        }, new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedClientModel>() {
            @Override
            public void onResponse(RMFUnleashedClientModel response) {
                clientDetailSuccess(response, hour);
            }
        }, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), macAddress, hour, trim, versionNo);
        RMFClientPlugin.getInstance(requestHandler).getClientDetail(request, this);
    }

    /**
     * Timer-driven failures are reported only when a progress dialog happens to be showing, so
     * background polling errors stay silent. A reported failure that is not a failover offers
     * Retry and resets the screen to an unknown state with actions disabled.
     */
    private void clientDetailError(RMFError error) {
        startCallWaitTimer();
        loadingView.setVisibility(View.GONE);
        if (!fromTimerTask || isProgressDialogShowing()) {
            if (!checkFailoverError(error, FailureType.DETAIL)) {
                dismissProgressIndicator();
                showMessageAlert(this, null, "Unable to load Client Detail.", detailCallback,
                        new String[]{getString(R.string.retry_label), getString(R.string.cancel_text)});
                loadingView.setVisibility(View.GONE);
                updateOnlineUI(null);
                status.setText("Unknown");
                block_unblock.setEnabled(false);
                fav_unfavorite.setEnabled(false);
            }
            updateRoleManagementViews();
        }


    }

    /**
     * Returns false only when the AP is at 200.7 or later and the response marks the client
     * blocked with "1". For example, status "0" with blocked "1" on 200.7 skips the
     * not-authenticated branch and falls through to the later branches.
     */
    private boolean checkBlockTagFor2007(RMFUnleashedClientModel response) {
        return !(Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()) && response != null
                && response.getBlocked() != null && response.getBlocked().equals("1"));
    }

    /**
     * Maps status codes "0", "2", "3" and "6" to the Not Authenticated, Authenticating,
     * Authentication Expired and Offline layouts. Otherwise a response whose isStatus() is true
     * gives the online layout, and anything else, including a null response, gives the blocked
     * layout. On 200.7 a blocked client bypasses the status-code branches.
     */
    private void clientDetailSuccess(RMFUnleashedClientModel response, String hour) {

        dismissBaseDialog();

        if ((response != null && response.getClientStatus() != null && response.getClientStatus().equals("0")) && checkBlockTagFor2007(response)) {
            updateUnknownClientUI(response, "Not Authenticated");

        } else if (response != null && response.getClientStatus() != null && response.getClientStatus().equals("2") && checkBlockTagFor2007(response)) {
            updateUnknownClientUI(response, "Authenticating");

        } else if (response != null && response.getClientStatus() != null && response.getClientStatus().equals("3") && checkBlockTagFor2007(response)) {
            updateUnknownClientUI(response, "Authentication Expired");
        } else if (response != null && response.getClientStatus() != null && response.getClientStatus().equals("6") && checkBlockTagFor2007(response)) {
            updateUnknownClientUI(response, "Offline");

        } else if (response != null && response.isStatus()) {

            // Restores full opacity and the edit button, which updateUnknownClientUI dims and
            // disables.
            block_unblock.setAlpha(1.0F);
            edit_client_name.setAlpha(1.0F);
            fav_unfavorite.setAlpha(1.0F);
            edit_client_name.setEnabled(true);


            // Stored for changeClientAlias, which uses them to detect an existing rename.
            newHostName = response.getHostname();
            oldHostName = response.getOldname();

            startCallWaitTimer();
            block_unblock.setVisibility(View.VISIBLE);
            block_unblock.setTag(getString(R.string.block));
            block_unblock.setImageResource(R.mipmap.block_grey);

            fav_unfavorite.setVisibility(View.VISIBLE);
            block_unblock.setEnabled(true);
            fav_unfavorite.setEnabled(true);
            status.setText("Online");
            status.setTextColor(getResources().getColor(R.color.detail_text_label_green_color));


            updateOnlineUI(response);
            showHiddenViews();

            // Chart is drawn only for the one hour interval
            if (hour == "3600") {
                populateChartData(oneHourWlanChart, response, Integer.parseInt(hour));
            }


            //update fav button
            if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                if (response.getIsFavourite()) {
                    fav_unfavorite.setImageResource(R.mipmap.fav_icon_yellow);
                    fav_unfavorite.setTag(getResources().getString(R.string.remove_fav));
                    isAlreadyFavorite = getResources().getString(R.string.remove_fav);
                    // Only the first result sets isFavInitial, so the value always describes the
                    // state when the screen opened.
                    if (isFirstTime) {
                        isFavInitial = true;
                    }

                } else {
                    fav_unfavorite.setImageResource(R.mipmap.fav_grey_icon);
                    fav_unfavorite.setTag(getResources().getString(R.string.add_fav));
                    isAlreadyFavorite = getResources().getString(R.string.remove_fav);
                    if (isFirstTime) {
                        isFavInitial = false;
                    }
                }
                if (isFirstTime) {
                    isFirstTime = false;
                }
            }


            // Alias editing is offered on AP 200.6 and later, or on the social-login path.
            if ((Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()))) {
                clientLabelingLay.setVisibility(View.VISIBLE);
            } else if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                clientLabelingLay.setVisibility(View.VISIBLE);
            } else {
                clientLabelingLay.setVisibility(View.GONE);
            }

        } else {

            // Blocked clients cannot be relabelled, so the label row is hidden.
            clientLabelingLay.setVisibility(View.GONE);
            if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                // The null check sends a missing response to the not-favourite state before the
                // blocked layout is applied.
                if (response != null && response.getIsFavourite()) {
                    fav_unfavorite.setImageResource(R.mipmap.fav_icon_yellow);
                    fav_unfavorite.setTag(getResources().getString(R.string.remove_fav));
                    isAlreadyFavorite = getResources().getString(R.string.remove_fav);
                    if (isFirstTime) {
                        isFavInitial = true;
                    }
                } else {
                    fav_unfavorite.setImageResource(R.mipmap.fav_grey_icon);
                    fav_unfavorite.setTag(getResources().getString(R.string.add_fav));
                    isAlreadyFavorite = getResources().getString(R.string.remove_fav);
                    if (isFirstTime) {
                        isFavInitial = false;
                    }
                }
                if (isFirstTime) {
                    isFirstTime = false;
                }
            }

            updateBlockedUI();
        }
        // Every success path hides the overlay, restores the normal flow label, reapplies role
        // views and closes any progress dialog.
        loadingView.setVisibility(View.GONE);
        //Normal refresh
        flowfrom = "normal";
        updateRoleManagementViews();
        dismissProgressIndicator();
    }


    /**
     * Switches to the blocked layout: the button tag becomes unblock so the next tap confirms an
     * unblock, the detail rows are hidden, and the status turns to Blocked. The name comes from
     * hostnameblock; updateOnlineUI(null) resets it to Unknown and restores it only when
     * hostnameblock is non-empty.
     */
    private void updateBlockedUI() {
        updateClientImage(null);
        block_unblock.setVisibility(View.VISIBLE);
        block_unblock.setTag(getString(R.string.unblock));
        block_unblock.setImageResource(R.mipmap.block_red);

        fav_unfavorite.setVisibility(View.VISIBLE);
        block_unblock.setEnabled(true);
        fav_unfavorite.setEnabled(true);

        if (hostnameblock != null) {
            hostname_block.setVisibility(View.VISIBLE);
            hostnameblocktext.setText(hostnameblock);
            deviceName.setText(hostnameblock);
        } else {
            hostname_block.setVisibility(View.GONE);
        }
        updateOnlineUI(null);

        hideViewsForBlockClient();

        status.setTextColor(getResources().getColor(R.color.blocked_color));
        status.setText("Blocked");
    }


    /**
     * Shows a client that is known but not online. Block, edit and favourite controls are dimmed
     * to 0.3 and disabled, and the status colour depends on the text. Callers always pass a
     * non-null model, which getIsFavourite needs on 200.7.
     */
    private void updateUnknownClientUI(RMFUnleashedClientModel model, String clientStatus) {
        block_unblock.setAlpha(0.3F);
        edit_client_name.setAlpha(0.3F);
        fav_unfavorite.setAlpha(0.3F);
        edit_client_name.setEnabled(false);
        block_unblock.setEnabled(false);
        fav_unfavorite.setEnabled(false);

        // Authentication states in progress use orange-magenta, an expired one uses the blocked
        // colour, and Offline uses white.
        if (clientStatus.equals("Not Authenticated") || clientStatus.equals("Authenticating")) {
            status.setTextColor(getResources().getColor(R.color.orange_magenta));
        } else if (clientStatus.equals("Authentication Expired")) {
            status.setTextColor(getResources().getColor(R.color.blocked_color));
        } else {
            status.setTextColor(getResources().getColor(R.color.white));
        }

        // On 200.7 and later, favouriting stays available for a non-online client, so that control
        // alone is re-enabled.
        if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance()
                .getCurrentAPVersion())) {
            fav_unfavorite.setAlpha(1.0F);
            fav_unfavorite.setEnabled(true);

            if (model.getIsFavourite()) {
                fav_unfavorite.setImageResource(R.mipmap.fav_icon_yellow);
                fav_unfavorite.setTag(getResources().getString(R.string.remove_fav));
                isAlreadyFavorite = getResources().getString(R.string.remove_fav);
                if (isFirstTime) {
                    isFavInitial = true;
                }
            } else {
                fav_unfavorite.setImageResource(R.mipmap.fav_grey_icon);
                fav_unfavorite.setTag(getResources().getString(R.string.add_fav));
                isAlreadyFavorite = getResources().getString(R.string.remove_fav);
                if (isFirstTime) {
                    isFavInitial = false;
                }
            }


            if (isFirstTime) {
                isFirstTime = false;
            }
        }


        status.setText(clientStatus);

        // The detail rows are still filled from the model and made visible even though the client
        // is not online.
        updateOnlineUI(model);

        showHiddenViews();

    }

    /**
     * Hides the six detail rows that have no meaning for a blocked client; showHiddenViews
     * restores the same six.
     */
    private void hideViewsForBlockClient() {
        findViewById(R.id.connceted_since_layout).setVisibility(View.GONE);
        findViewById(R.id.ip_layout).setVisibility(View.GONE);
        findViewById(R.id.ap_name_layout).setVisibility(View.GONE);
        findViewById(R.id.radio_layout).setVisibility(View.GONE);
        findViewById(R.id.channel_layout).setVisibility(View.GONE);
        findViewById(R.id.host_layout).setVisibility(View.GONE);
    }

    private void showHiddenViews() {
        findViewById(R.id.connceted_since_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.ip_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.ap_name_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.radio_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.channel_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.host_layout).setVisibility(View.VISIBLE);
    }

    /**
     * Fills the detail rows. The vendor comes from Validator.vendorMap keyed by the upper-cased
     * first eight MAC characters, for example "aa:bb:cc:dd:ee:ff" gives "AA:BB:CC". A miss sends
     * an OUI request on every call. A null response shows defaults; otherwise the name, radio,
     * channel, IP, AP name and connection time come from the response.
     */
    private void updateOnlineUI(RMFUnleashedClientModel response) {
        HashMap<String, String> vendorMap = Validator.vendorMap;
        String macPrefix = macAddress.substring(0, 8);
        String vendor = vendorMap.get(macPrefix.toUpperCase().toString());
        if (vendor != null) {
            vendorLayout.setVisibility(View.VISIBLE);
            vendorName.setText(vendor);
        } else {
            getOUIVendorDetail();
        }
        // With no response the fields are reset to Unknown, and the intent's host name is shown
        // when it is non-empty.
        if (response == null) {
            mac.setText("" + macAddress);
            updateDefaultUI();
            if (hostnameblock != null) {
                if (hostnameblock.length() > 0) {
                    deviceName.setText(hostnameblock);
                }
            }

        } else {
            updateClientImage(response.getDvcinfo());
            mac.setText("" + macAddress);
            // An alias takes priority for the name; the host row then shows oldHostName if set,
            // else the client name from the response.
            if (aliasName != null && !aliasName.equalsIgnoreCase("")) {
                // Alias Name
                deviceName.setText(aliasName);
                // new Host Name
                if (oldHostName != null && !oldHostName.isEmpty()) {
                    hostname.setText(oldHostName);
                } else {
                    clientName = response.getClientName();

                    if (clientName != null && !clientName.isEmpty())
                        hostname.setText(clientName);
                }

                if (response != null && response.getClientName() != null) {
                    clientName = response.getClientName();
                }

            } else if (response.getClientName() != null && (response.getClientName() == null || !response.getClientName().isEmpty())) {
                // Alias Name
                deviceName.setText(response.getClientName());
                clientName = response.getClientName();

                // new Host Name
                if (oldHostName != null && !oldHostName.isEmpty()) {
                    hostname.setText(oldHostName);
                } else {
                    if (clientName != null && !clientName.isEmpty())
                        hostname.setText(clientName);
                }

            } else {
                // Alias Name
                deviceName.setText(getString(R.string.unknown));
                // new Host Name
                hostname.setText(getString(R.string.unknown));
            }

            // Radio types are shortened through Utils.getShortRadioName; a missing or empty value
            // shows Unknown.
            if (response.getRadiotype() != null && (response.getRadiotype() == null || !response.getRadiotype().isEmpty())) {
                String radioShort = Utils.getShortRadioName(response.getRadiotype());
                radio.setText(radioShort);
            } else {
                radio.setText(getString(R.string.unknown));
            }
            if (response.getChannel() != null && (response.getChannel() == null || !response.getChannel().isEmpty()))
                channel.setText(response.getChannel());
            else
                channel.setText(getString(R.string.unknown));
            if (response.getIP() != null && (response.getIP() == null || !response.getIP().isEmpty()))
                ipAddress.setText(response.getIP());
            else
                ipAddress.setText(getString(R.string.unknown));
            if (response.getApName() != null && (response.getApName() == null || !response.getApName().isEmpty()))
                apName.setText(response.getApName());
            else
                apName.setText(getString(R.string.unknown));
            // A first-association value of "0" keeps the Unknown text in white; any other
            // non-empty value is formatted by Utils.getDuration and shown in green.
            if (response.getFirstAssoc() != null && (response.getFirstAssoc() == null || !response.getFirstAssoc().isEmpty())) {
                connectedSince.setText(getString(R.string.unknown));
                connectedSince.setTextColor(getResources().getColor(R.color.white));
                if (response.getFirstAssoc() != null && !response.getFirstAssoc().equals("0")) {
                    connectedSince.setText(Utils.getDuration(response.getFirstAssoc()));
                    connectedSince.setTextColor(getResources().getColor(R.color.detail_text_label_green_color));
                }

            } else {
                connectedSince.setText(getString(R.string.unknown));
                connectedSince.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Resets every field to Unknown and the icon to the generic client image.
     */
    private void updateDefaultUI() {
        deviceName.setText(getString(R.string.unknown));
        radio.setText(getString(R.string.unknown));
        channel.setText(getString(R.string.unknown));
        connectedSince.setText(getString(R.string.unknown));
        apName.setText(getString(R.string.unknown));
        ipAddress.setText(getString(R.string.unknown));
        hostname.setText(getString(R.string.unknown));
        connectedSince.setTextColor(getResources().getColor(R.color.white));

        updateClientImage(null);
    }

    /**
     * Unblocking fetches the AP's full blocked list, builds a model with this MAC and the
     * displayed name, and, if the list contains it, removes it and sends the remaining list to
     * unBlockClient. Matching uses the list's contains, so it follows the model's equals. A null
     * list or a miss reports the client as already unblocked.
     */
    private void getBlockedClientData() {
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                if (!checkFailoverError(error, FailureType.UNBLOCK_CLIENT)) {
                    showMessageAlert(ClientDetailActivity.this, null, "Unable to Unblock Client.",
                            unblockCallback, new String[]{getString(R.string.retry_label), getString(R.string.cancel_text)});
                }
            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetBlockedClientResponseModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetBlockedClientResponseModel>() {
            @Override
            public void onResponse(RMFUnleashedGetBlockedClientResponseModel response) {
                if (response != null && response.getBlockedMacAddress() != null) {
                    List<RMFUnleashedClientModel> blockedResponse = response.getBlockedMacAddress();

                    RMFUnleashedClientModel model = new RMFUnleashedClientModel();
                    model.setMac(macAddress);
                    model.setHostname(deviceName.getText().toString());

                    if (blockedResponse.contains(model)) {
                        blockedResponse.remove(model);
                        unBlockClient(blockedResponse);
                    } else {
                        dismissProgressIndicator();
                        clientAlreadyUnblocked();
                    }

                } else {
                    dismissProgressIndicator();
                    clientAlreadyUnblocked();
                }
            }
        };

        RMFUnleashedRequestGetBlockedClient request = new RMFUnleashedRequestGetBlockedClient(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(requestHandler).unleashedRequestgetBlockedClient(request, this);
    }

    /**
     * Its OK button reports RESULT_OK and closes the screen, the same as a successful unblock.
     */
    private void clientAlreadyUnblocked() {
        showMessageAlert(this, null, "Client is already unblocked.", new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {
                setResult(RESULT_OK);
                finish();
            }
        }, new String[]{getString(R.string.ok_button_label)});
    }

    /**
     * Sends the MAC, the displayed name and the version flag. On success it marks the change for
     * onBackPressed and reloads the detail; that response shows the blocked layout and closes the
     * progress dialog.
     */
    private void blockClient() {
        RMFUnleashedBlockClient request = new RMFUnleashedBlockClient(this, new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                if (!checkFailoverError(error, FailureType.BLOCK_CLIENT)) {
                    showMessageAlert(ClientDetailActivity.this, null, "Unable to Block Client.", new AlertDialogCallback() {
                        @Override
                        public void positiveCallback(DialogInterface dialog, int id) {
                            retryClientBlock();
                        }

                        @Override
                        public void negativeCallback(DialogInterface dialog, int id) {

                        }

                        @Override
                        public void neutralCallback(DialogInterface dialog, int id) {

                        }
                    }, new String[]{getString(R.string.retry_label), getString(R.string.cancel_text)});
                }
            }
        }, new RMFAPIBaseResponse.SuccessCallback<String>() {
            @Override
            public void onResponse(String response) {
                isBlockedUpdated = true;
                loadClientDetail(flowfrom);

            }
        }, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), macAddress, deviceName.getText().toString(), versionflagforapi);
        RMFClientPlugin.getInstance(requestHandler).blockClient(request, this);
    }

    /**
     * Sends the reduced blocked list built by getBlockedClientData; on success it shows a
     * confirmation whose OK returns RESULT_OK and finishes.
     */
    private void unBlockClient(List<RMFUnleashedClientModel> blockedResponse) {
        RMFUnleashedUnblockClient request = new RMFUnleashedUnblockClient(this, new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                if (!checkFailoverError(error, FailureType.UNBLOCK_CLIENT)) {
                    showMessageAlert(ClientDetailActivity.this, null, "Unable to Unblock Client..",
                            unblockCallback, new String[]{getString(R.string.retry_label), getString(R.string.cancel_text)});
                }
            }
        }, new RMFAPIBaseResponse.SuccessCallback<String>() {
            @Override
            public void onResponse(String response) {
                dismissProgressIndicator();
                showMessageAlert(ClientDetailActivity.this, null, getString(R.string.client_unblocked_success), new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {

                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {

                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new String[]{getString(R.string.ok_button_label)});
            }
        }, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), blockedResponse);
        RMFClientPlugin.getInstance(requestHandler).unblockClient(request, this);
    }

    /**
     * Only the yes answer shows a progress dialog and starts the block request or the blocked-list
     * read; no does nothing.
     */
    private void confirmBlockUnblockClient(final int status) {
        String message;
        if (status == BLOCK) {
            message = getString(R.string.block_confirmation);
        } else {
            message = getString(R.string.unblock_confirmation);
        }

        showMessageAlert(this, null, message, new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
                if (status == BLOCK) {
                    showProgressDialog(getString(R.string.blocking_client));
                    blockClient();
                } else {
                    showProgressDialog(getString(R.string.unblocking_client));
                    getBlockedClientData();
                }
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
     * Chooses the device icon by case-sensitive substring: "Mac" or "iOS" gives the Apple icon,
     * then Android, then Windows. Null or an empty string gives the generic icon, while any other
     * text, for example "Linux", leaves the current icon unchanged.
     */
    private void updateClientImage(String osType) {
        if (osType != null) {
            if (osType.contains(MAC_OS_TYPE) || osType.contains(IOS_OS_TYPE)) {
                deviceIcon.setBackgroundResource(R.drawable.detail_user_apple);
            } else if (osType.contains(ANDROID_OS_TYPE)) {
                deviceIcon.setBackgroundResource(R.drawable.detail_user_android);
            } else if (osType.contains(WINDOWS_OS_TYPE)) {
                deviceIcon.setBackgroundResource(R.drawable.detail_user_windows);
            } else if ("".equals(osType)) {
                deviceIcon.setBackgroundResource(R.drawable.detail_client);
            }
        } else {
            deviceIcon.setBackgroundResource(R.drawable.detail_client);
        }
    }

    /**
     * Checks for assessment whether failover error is reported or not.
     *
     * @param error
     * @return true, when failover is reported, false otherwise.
     */
    private boolean checkFailoverError(RMFError error, FailureType type) {
        // Delegates to failResolveError with the generic load message; if that alert is shown, its
        // OK button finishes the activity.
        return failResolveError(error.getMessage(), this, null, getString(R.string.unable_to_load_client_details_at_this_time),
                new AlertDialogCallback() {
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
                }, getString(R.string.ok_button_label));
    }

    /**
     * Retry for a failed detail load clears fromTimerTask so the retry shows progress and reports
     * errors.
     */
    private final AlertDialogCallback detailCallback = new AlertDialogCallback() {
        @Override
        public void positiveCallback(DialogInterface dialog, int id) {
            fromTimerTask = false;
            retryClientDetail();
        }

        @Override
        public void negativeCallback(DialogInterface dialog, int id) {
        }

        @Override
        public void neutralCallback(DialogInterface dialog, int id) {
        }
    };

    /**
     * Retry for a failed AP alias update runs editCLientAlias again with the last saved alias
     * text.
     */
    private final AlertDialogCallback editCallback = new AlertDialogCallback() {
        @Override
        public void positiveCallback(DialogInterface dialog, int id) {
            fromTimerTask = false;
            editCLientAlias(alias);
        }

        @Override
        public void negativeCallback(DialogInterface dialog, int id) {
        }

        @Override
        public void neutralCallback(DialogInterface dialog, int id) {
        }
    };

    /**
     * Shows the blocking progress before resending the block request.
     */
    private void retryClientBlock() {
        showProgressDialog(getString(R.string.blocking_client));
        blockClient();
    }

    /**
     * Restarts unblocking from the blocked-list read, since the list may have changed.
     */
    private void retryClientUnBlock() {
        showProgressDialog(getString(R.string.unblocking_client));
        getBlockedClientData();
    }

    /**
     * Timer-driven reloads skip the progress dialog; all others show it until the response
     * dismisses it.
     */
    private void retryClientDetail() {
        if (!fromTimerTask) {
            showProgressDialog(getString(R.string.please_wait_loading_client_details));
        }
        loadClientDetail(flowfrom);
    }


    /**
     * Looks up the vendor from the MAC when the local table has no match; failures are ignored, so
     * the vendor row keeps its previous state.
     */
    private void getOUIVendorDetail() {
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                // NOP
            }
        };
        RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
            @Override
            public void onResponse(String response) {
                vendorLayout.setVisibility(View.VISIBLE);
                vendorName.setText(response);
            }
        };
        RMFUnleashedOUIVendorRequest request = new RMFUnleashedOUIVendorRequest(this, error, success, macAddress);
        RMFClientPlugin.getInstance(requestHandler).getOUIVendor(request, this);
    }

    /**
     * On the social-login path every notification reaches the base class. Otherwise timer-driven
     * loads forward only SESSION_TIMEOUT, so background polling raises no other session dialogs.
     */
    @Override
    public void notifyViews(SessionSubject.notificationType notificationType, RMFApiBaseRequest mApiRequest) {
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            super.notifyViews(notificationType, mApiRequest);
        } else {
            if (!fromTimerTask) {
                super.notifyViews(notificationType, mApiRequest);
            } else if (fromTimerTask && notificationType == SessionSubject.notificationType.SESSION_TIMEOUT) {
                super.notifyViews(notificationType, mApiRequest);
            }
        }
    }

    /**
     * Only on the social-login path below 200.7, where favourites are stored per network channel.
     * The MAC is looked up in the returned list; a null list leaves the button as it is but still
     * ends first-load tracking.
     */
    private void getUpdatedFavList() {
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin() && !Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
            UnleashedAWSManager.getInstance(resolveHandler).getFavClients(UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getChannelName(), new CognitoDAOManager.FavClientCallback() {
                @Override
                public void onSuccess(List<String> ssid) {
                    boolean isfav = false;
                    if (ssid != null) {
                        for (int i = 0; i < ssid.size(); i++) {
                            if (ssid.contains(macAddress)) {
                                isfav = true;
                                break;
                            }
                        }

                        if (isfav) {
                            fav_unfavorite.setImageResource(R.mipmap.fav_icon_yellow);
                            fav_unfavorite.setTag(getResources().getString(R.string.remove_fav));
                            isAlreadyFavorite = getResources().getString(R.string.remove_fav);
                            if (isFirstTime) {
                                isFavInitial = true;
                            }
                        } else {
                            fav_unfavorite.setImageResource(R.mipmap.fav_grey_icon);
                            fav_unfavorite.setTag(getResources().getString(R.string.add_fav));
                            isAlreadyFavorite = getResources().getString(R.string.add_fav);
                            if (isFirstTime) {
                                isFavInitial = false;
                            }
                        }
                    }
                    if (isFirstTime) {
                        isFirstTime = false;
                    }
                }

                @Override
                public void onFailure(Exception dataException) {

                }
            });
        }
    }

    /**
     * Closes the popup before showing the required-name message, so the user must reopen it to try
     * again.
     */
    public void showEmptyDailog() {
        alert.dismiss();
        alert.cancel();
        showMessageAlert(this, null, getString(R.string.Clientnamerequired), getString(R.string.ok_button_label));

    }

    /**
     * On the social-login path the alias goes through editCLientAlias. Otherwise the popup is
     * closed and the AP is updated through apUpdate, with a confirmation first for removals;
     * apUpdate reads newName, which the save handler has already set.
     */
    public void callCognito(String newAlias) {
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            editCLientAlias(newAlias);
        } else {
            alert.dismiss();
            alert.cancel();

            if (updater.equalsIgnoreCase("remove")) {


                showMessageAlert(ClientDetailActivity.this, null, "Do you want to remove Client Alias?", new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {


                        showProgressDialog("Removing Alias name..");

                        apUpdate();


                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {
                        dismissDialog();

                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {

                    }
                }, false, new String[]{getString(R.string.yes_label), getString(R.string.no_label)});


            } else {

                showProgressDialog("Updating Alias name..");
                apUpdate();

            }


        }
    }
}
