/*
 * Shows the details of one switch or stack, identified by the "icxID" intent extra, and lets the
 * user rename or approve it. On create, a switch in the pending state goes straight to an approval
 * dialog. Otherwise, if the device is online, a switch-info request runs and populateUIValue fills
 * every label from the first model in the reply. The refresh icon repeats that request. The edit
 * icon opens an alias dialog; after a confirmation it sends an update and writes the new name into
 * apName. A successful approval closes the screen with RESULT_OK. The fields icxID, oldAliasName,
 * sysName and stackSwitch carry state between these flows, and onBackPressed compares apName with
 * the alias that came in to tell the caller whether the name changed.
 */
package com.cydebex.unleashed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSwitchModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSwitchAliasUpdateRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSwitchInfoRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSwitchStateApproveRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;

/**
 * Serves as its own click listener for the setting, edit and refresh icons that loadUI wires up.
 */
public class SwitchDetailActivity extends GraphBaseActivity implements View.OnClickListener{
    private ImageView icon;
    private TextView apStatus;
    private TextView apName;
    private TextView macAddress;
    private TextView modelNumber;
    private TextView serialNumber;
    private TextView upTime;
    private TextView firmWare;
    private ImageView setting;
    private TextView gateway;
    private TextView iP;
    private TextView ap_type;
    private TextView client_count;
    private TextView lastseen;
    private TextView apRole;
    private TextView ports;
    /**
     * Alias passed in by the caller as "icxAlias". onBackPressed compares it with the shown name,
     * so it must keep the value received and not the edited one.
     */
    private String oldAliasName;
    private ImageView refreshImage;
    private RelativeLayout loading_view;
    private ImageView edit_ap_icon;
    private TextView client_header;
    private LinearLayout linear_role,linear_member;
    private TextView poesummary;
    private TextView member_count;
    /**
     * Word used in the alias dialog texts and in the alias update error message. It starts as
     * "Switch", and changeClientAlias sets it to "Stack" when the member row is visible; no code
     * in this class sets it back to "Switch".
     */
    private String stackSwitch="Switch";
    /**
     * System name from the last populated model. apName falls back to it when an alias update
     * sends a blank alias.
     */
    private String sysName;
    /**
     * Id taken from the intent. While it is null nothing is fetched, refresh does nothing, and the
     * alias update sends an empty id.
     */
    private String icxID;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_detail);

        // Must run right after setContentView and before the branches below, which write to
        // apName, apStatus and loading_view.
        loadUI();

        // Without an "icxID" extra none of the branches run, and the screen keeps the layout's
        // default texts.
        if(getIntent() != null && getIntent().getStringExtra("icxID") != null) {
            icxID = getIntent().getStringExtra("icxID");
            oldAliasName = getIntent().getStringExtra("icxAlias");
            String icxState = getIntent().getStringExtra("icxState");
            String icxSubState = getIntent().getStringExtra("icxSubState");
            // Pending switches skip the info fetch. Only the alias and state from the intent are
            // shown, and the approval dialog opens at once with the sub-state from the intent.
            if(icxState!=null && icxState.equalsIgnoreCase("pending")) {
                apName.setText(oldAliasName);
                apStatus.setText(icxState);
                showApprovalDialog(icxSubState);

            }else if (RMFWiFiManagerController.getInstance().isOnline(this)) {
                // The full-screen loading overlay is used only for the first load. Both callbacks
                // in getSwitchAPICall hide it again.
                loading_view.setVisibility(View.VISIBLE);
                getSwitchAPICall(icxID);
            } else {
                showErrorDialog(getString(R.string.internetConnectivityError));
            }
        }
    }

    /**
     * Binds every view once. The other methods use these fields without null checks on most of
     * them, so a missing id in the layout would fail at first use.
     */
    private void loadUI() {
        setting = (ImageView) findViewById(R.id.setting);
        apRole = (TextView) findViewById(R.id.ap_role);
        ports = (TextView) findViewById(R.id.ports);
        ap_type=(TextView)findViewById(R.id.ap_type);
        refreshImage=(ImageView)findViewById(R.id.refresh_icon);
        upTime = (TextView) findViewById(R.id.uptime);
        apStatus = (TextView) findViewById(R.id.ap_state);
        apName = (TextView) findViewById(R.id.ap_name);
        modelNumber = (TextView) findViewById(R.id.model_number);
        edit_ap_icon = (ImageView) findViewById(R.id.edit_ap_icon);
        serialNumber = (TextView) findViewById(R.id.serial_number);
        firmWare = (TextView) findViewById(R.id.firmware);
        iP = (TextView) findViewById(R.id.ip);
        macAddress = (TextView) findViewById(R.id.mac);
        loading_view = (RelativeLayout) findViewById(R.id.loading_view);
        client_header = (TextView) findViewById(R.id.client_header);
        client_count = (TextView) findViewById(R.id.client_count);
        linear_role=(LinearLayout)findViewById(R.id.linear_role);
        linear_member=(LinearLayout)findViewById(R.id.linear_member);
        member_count = (TextView) findViewById(R.id.member_count);
        icon =(ImageView)findViewById(R.id.icon);
        gateway = (TextView) findViewById(R.id.gateway);
        lastseen = (TextView) findViewById(R.id.lastseen);
        poesummary=(TextView)findViewById(R.id.poesummary);
        refreshImage.setOnClickListener(this);
        edit_ap_icon.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    /**
     * Copies one switch model into the labels. Most string fields fall back to the "unknown" or
     * "na" text when they are null or empty. The method also records sysName and enables or
     * disables the alias edit icon by state, which decides whether changeClientAlias can be
     * reached.
     */
    private void populateUIValue(RMFUnleashedSwitchModel rmfUnleashedSwitchModel) {
        sysName = rmfUnleashedSwitchModel.getSysName();


        if (rmfUnleashedSwitchModel.getGateway() != null && ! rmfUnleashedSwitchModel.getGateway().isEmpty()) {
            gateway.setText(rmfUnleashedSwitchModel.getGateway());
        } else {
            gateway.setText(getString(R.string.unknown));
        }

        // A lastSeen of "0" is treated like a missing one. A value that fails to parse, for
        // example "abc", is caught and shown as "na" in white.
        if (rmfUnleashedSwitchModel.getLastSeen() != null && ! rmfUnleashedSwitchModel.getLastSeen().isEmpty() && ! rmfUnleashedSwitchModel.getLastSeen().equalsIgnoreCase("0")) {
            try {
                long connectedTimeSecs = Long.parseLong(rmfUnleashedSwitchModel.getLastSeen());
                // The parse serves only as validation, because the number is turned back into a
                // string before getConnectedSinceDate gets it.
                lastseen.setText("" + Utils.getConnectedSinceDate(connectedTimeSecs + ""));
                lastseen.setTextColor(ContextCompat.getColor(this, R.color.detail_text_label_green_color));
            } catch (Exception excep) {
                lastseen.setText(getString(R.string.na));
                lastseen.setTextColor(Color.WHITE);
                excep.printStackTrace();
            }
        } else {
            lastseen.setText(getString(R.string.na));
            lastseen.setTextColor(Color.WHITE);
        }

        // Defaults stand for any null counter. For example, a total of 1000 with the other two
        // null gives "1000 mWatts Total", "0 mWatts Used" and "0 mWatts Available" on three lines.
        String poesummaryText0  = "0 mWatts Total";
        String poesummaryText1 = "0 mWatts Used";
        String poesummaryText2 = "0 mWatts Available";

        if (rmfUnleashedSwitchModel.getPoePortTotal() != null) {
            poesummaryText0 = rmfUnleashedSwitchModel.getPoePortTotal() + " mWatts Total";
        }
        if (rmfUnleashedSwitchModel.getPoePortInUse() != null) {
            poesummaryText1 = rmfUnleashedSwitchModel.getPoePortInUse() + " mWatts Used";
         }
        if (rmfUnleashedSwitchModel.getPoePortAvialable() != null) {
            poesummaryText2 = rmfUnleashedSwitchModel.getPoePortAvialable() + " mWatts Available";
        }

        poesummary.setText(poesummaryText0 + "\n" + poesummaryText1 + "\n" + poesummaryText2);

        // Port summary with four lines in a fixed order. Each null counter shows as 0.
        String portsText0 = "0 Connected";
        String portsText1 = "0 Connected with Warning";
        String portsText2 = "0 Available";
        String portsText3 = "0 Blocked by Admin";

        if (rmfUnleashedSwitchModel.getConnectedPort() != null) {
            portsText0 = rmfUnleashedSwitchModel.getConnectedPort() + " Connected";
        }
        if (rmfUnleashedSwitchModel.getConnectedPortWarning() != null) {
            portsText1 = rmfUnleashedSwitchModel.getConnectedPortWarning() + " Connected with Warning";
         }
        if (rmfUnleashedSwitchModel.getAvailablePort() != null) {
            portsText2 = rmfUnleashedSwitchModel.getAvailablePort() + " Available";
        }
        if (rmfUnleashedSwitchModel.getBlockedByAdminPort() != null) {
            portsText3 = rmfUnleashedSwitchModel.getBlockedByAdminPort() + " Blocked by Admin";
        }

        ports.setText(portsText0 + "\n" + portsText1 + "\n" + portsText2+"\n"+portsText3);
        // Chooses the stack or single-switch icon. Mode text is trimmed here before "stack" is
        // compared, ignoring case.
        if(rmfUnleashedSwitchModel.getSwitch_mode() !=null && rmfUnleashedSwitchModel.getSwitch_mode().trim().equalsIgnoreCase("stack")){
            icon.setImageResource(R.drawable.stack_inv);
        }
        else{
            icon.setImageResource(R.drawable.switch_inv);
        }
        // Name priority is the alias, then the system name, then the "unknown" text.
        if (rmfUnleashedSwitchModel.getAlias() != null && !TextUtils.isEmpty(rmfUnleashedSwitchModel.getAlias())) {
            apName.setText(rmfUnleashedSwitchModel.getAlias());
        }else if (rmfUnleashedSwitchModel.getSysName() != null && !TextUtils.isEmpty(rmfUnleashedSwitchModel.getSysName())) {
            apName.setText(rmfUnleashedSwitchModel.getSysName());
        } else {
            apName.setText(getString(R.string.unknown));
        }

        // Only the state "connected", in any case, shows green and enables alias editing. Every
        // other non-empty state shows red with editing disabled, and so does a missing state.
        if (rmfUnleashedSwitchModel.getState() != null && ! rmfUnleashedSwitchModel.getState().isEmpty()) {
            if (rmfUnleashedSwitchModel.getState() != null && rmfUnleashedSwitchModel.getState().equalsIgnoreCase("connected")) {
                try {
                    // Capitalises the first letter, so "connected" becomes "Connected". The catch
                    // only covers the substring calls.
                    String state = rmfUnleashedSwitchModel.getState().substring(0, 1).toUpperCase() + rmfUnleashedSwitchModel.getState().substring(1);
                    apStatus.setText(state);
                } catch (Exception e) {
                    e.printStackTrace();
                    apStatus.setText(getString(R.string.unknown));
                }
                apStatus.setTextColor(ContextCompat.getColor(this, R.color.detail_text_label_green_color));

                //enable the alias edit icon
                edit_ap_icon.setAlpha(1.0f);
                edit_ap_icon.setEnabled(true);

            } else {
                // This text is always replaced by one of the branches just below. It only holds
                // the label for the moment between.
                apStatus.setText((rmfUnleashedSwitchModel.getState() != null) ? rmfUnleashedSwitchModel.getState() : getString(R.string.unknown));
                // A state of only whitespace is shown as "unknown" rather than capitalised.
                if(rmfUnleashedSwitchModel.getState() != null && rmfUnleashedSwitchModel.getState().trim().length() > 0) {
                    try {
                        String state = rmfUnleashedSwitchModel.getState().substring(0, 1).toUpperCase() + rmfUnleashedSwitchModel.getState().substring(1);
                        apStatus.setText(state);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apStatus.setText(getString(R.string.unknown));
                    }
                } else {
                    apStatus.setText(getString(R.string.unknown));
                }

                // Adds the sub-state on a second line in brackets unless it is "disconnected". For
                // example, state "offline" with sub-state "pending" shows "Offline" and then
                // "(pending)".
                if(rmfUnleashedSwitchModel.getSubState() != null && ! rmfUnleashedSwitchModel.getSubState().equalsIgnoreCase("disconnected")) {
                    apStatus.setText(apStatus.getText().toString() + "\n" + "(" + rmfUnleashedSwitchModel.getSubState() + ")");
                }
                apStatus.setTextColor(ContextCompat.getColor(this, R.color.text_light_red));

                //disable the alias edit icon
                edit_ap_icon.setAlpha(0.6f);
                edit_ap_icon.setEnabled(false);
            }
        } else {
            apStatus.setText(getString(R.string.unknown));
            //disable the alias edit icon
            edit_ap_icon.setAlpha(0.6f);
            edit_ap_icon.setEnabled(false);
        }

        // Same pattern as lastSeen. Uptime is parsed as whole seconds, and "0", empty or
        // unparsable values show "na" in white.
        if (rmfUnleashedSwitchModel.getUpTime() != null && ! rmfUnleashedSwitchModel.getUpTime().isEmpty() && ! rmfUnleashedSwitchModel.getUpTime().equalsIgnoreCase("0")) {
            try {
                upTime.setText("" + Utils.getDurationFromSecs(Long.parseLong(rmfUnleashedSwitchModel.getUpTime())));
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

        if (rmfUnleashedSwitchModel.getModel() != null && ! rmfUnleashedSwitchModel.getModel().isEmpty()) {
            modelNumber.setText(rmfUnleashedSwitchModel.getModel());
        } else {
            modelNumber.setText(getString(R.string.unknown));
        }

        if (rmfUnleashedSwitchModel.getSerialNumber() != null && ! rmfUnleashedSwitchModel.getSerialNumber().isEmpty()) {
            serialNumber.setText(rmfUnleashedSwitchModel.getSerialNumber());
        } else {
            serialNumber.setText(getString(R.string.unknown));
        }

        if (rmfUnleashedSwitchModel.getVersion() != null && ! rmfUnleashedSwitchModel.getVersion().isEmpty()) {
            firmWare.setText(rmfUnleashedSwitchModel.getVersion());
        } else {
            firmWare.setText(getString(R.string.unknown));
        }

        if (rmfUnleashedSwitchModel.getMgmtIP() != null && ! rmfUnleashedSwitchModel.getMgmtIP().isEmpty()) {
            iP.setText(rmfUnleashedSwitchModel.getMgmtIP());
        } else {
            iP.setText(getString(R.string.na));
        }

        // When a MAC is present but the state is non-null and not "connected", the label shows
        // getMgmtMac instead, as returned.
        if (rmfUnleashedSwitchModel.getMac() != null && ! rmfUnleashedSwitchModel.getMac().isEmpty()) {
            macAddress.setText(rmfUnleashedSwitchModel.getMac());
            if(rmfUnleashedSwitchModel.getState() != null && !rmfUnleashedSwitchModel.getState().equalsIgnoreCase("connected")){
                macAddress.setText(rmfUnleashedSwitchModel.getMgmtMac());
            }
        } else {
            macAddress.setText(getString(R.string.unknown));
        }

        // Role and member rows start hidden and are shown only in stack mode. Whether
        // linear_member is visible later picks the "Stack" wording in changeClientAlias.
        if (rmfUnleashedSwitchModel.getSwitch_mode() != null && !rmfUnleashedSwitchModel.getSwitch_mode().isEmpty() ) {
            linear_role.setVisibility(View.GONE);
            linear_member.setVisibility((View.GONE));
            if(rmfUnleashedSwitchModel.getSwitch_mode().equalsIgnoreCase("stack")){
                ap_type.setText("Stack");
                linear_role.setVisibility(View.VISIBLE);
                linear_member.setVisibility((View.VISIBLE));

                if (rmfUnleashedSwitchModel.getUnitMode() != null && !rmfUnleashedSwitchModel.getUnitMode().isEmpty()) {
                    apRole.setText(rmfUnleashedSwitchModel.getUnitMode());
                } else {
                    apRole.setText(getString(R.string.unknown));
                }
                if (rmfUnleashedSwitchModel.getUnitCountForStack() != null && !rmfUnleashedSwitchModel.getUnitCountForStack().isEmpty()) {
                    member_count.setText(rmfUnleashedSwitchModel.getUnitCountForStack());
                } else {
                    // A missing member count is shown as "0".
                    member_count.setText("0");
                }
            }
            else{
                ap_type.setText("Switch");
            }

        } else {
            linear_role.setVisibility(View.GONE);
            linear_member.setVisibility((View.GONE));
        }
    }

    @Override
    public void onBackPressed() {

        // Reports RESULT_OK only when the trimmed shown name differs from the trimmed alias
        // received. One case is left out: an empty original alias while the label shows the
        // "unknown" text. A null oldAliasName never reports a change. Example: original "" and
        // label "Core-1" gives RESULT_OK.
        if (oldAliasName != null && apName != null && !oldAliasName.trim().equals(apName.getText().toString().trim()) && !(oldAliasName.equals("") && apName.getText().toString().equals(getString(R.string.unknown)))) {
            setResult(RESULT_OK);
        }

        // setResult has to happen before super finishes the activity, or the result would not
        // reach the caller.
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                startActivity(new Intent(this, Settings.class));
                break;

            case R.id.edit_ap_icon:
                changeClientAlias();
                break;
            case R.id.refresh_icon:
                // Refresh uses the progress dialog rather than the overlay. Both callbacks in
                // getSwitchAPICall dismiss both kinds of indicator.
                if (icxID != null) {
                    showProgressDialog(getString(R.string.please_wait));
                    getSwitchAPICall(icxID);
                }
                break;
        }
    }

    /**
     * Builds an info request from the stored base URL and the id, then hands it to RMFWlanPlugin.
     * On error the indicators are only hidden and the previous values stay on screen. On success
     * only the first element of getIcxList is shown, and a null or empty list leaves the UI
     * unchanged.
     */
    public void getSwitchAPICall(String icxID) {

        RMFUnleashedSwitchInfoRequest switchRequest = new RMFUnleashedSwitchInfoRequest(this, new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                loading_view.setVisibility(View.GONE);
            }
        }, new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSwitchModel>() {
            @Override
            public void onResponse(RMFUnleashedSwitchModel response) {
                loading_view.setVisibility(View.GONE);
                dismissProgressIndicator();

                if (response != null && response.getIcxList() != null && response.getIcxList().size() >= 1) {
                    populateUIValue(response.getIcxList().get(0));
                }
            }
        }, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), icxID);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedGetSwitchInfo(switchRequest, this);

    }


    //Shows the dialog for updating the switch or stack alias
    public void changeClientAlias() {
        LayoutInflater inflater = getLayoutInflater();

        // setCancelable(false) below means only the two buttons in the custom layout can close
        // this dialog.
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        View alertLayout = inflater.inflate(R.layout.client_alias_popup, null);


        TextView alias_popup_header = (TextView) alertLayout.findViewById(R.id.alias_popup_header);


        final EditText alias_edit_text = (EditText) alertLayout.findViewById(R.id.alias_edit_text);

        TextView cancel_btn = (TextView) alertLayout.findViewById(R.id.cancel_btn);
        TextView save_btn = (TextView) alertLayout.findViewById(R.id.save_btn);
        // Once switched to "Stack", the word stays for later dialogs and for the update error
        // message on this screen.
        if(linear_member!=null && linear_member.getVisibility()==View.VISIBLE){
            stackSwitch="Stack";
        }

        alias_edit_text.setHint(stackSwitch+" Alias");
        alias_edit_text.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        alias_popup_header.setText("Update "+stackSwitch+" Alias");
        // Pre-fills the field with whatever apName shows, which may be the system name or the
        // "unknown" text, and puts the cursor at the end.
        if (apName != null && apName.getText().toString().trim().length() > 0) {

            alias_edit_text.setText(apName.getText().toString());
            alias_edit_text.setSelection(apName.getText().toString().length());
        }

        alert.setCancelable(false);
        alert.setView(alertLayout);

        // Hides the soft keyboard before closing, using the edit text's window token.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(alias_edit_text.getWindowToken(), 0);
                if (alert != null) {
                    alert.dismiss();
                    alert.cancel();
                }
            }
        });
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(alias_edit_text.getWindowToken(), 0);
                // Save does not close the alias dialog itself. OK in the confirmation closes it
                // and sends the update, and Cancel there also closes it, dropping the typed text.
                showMessageAlert(SwitchDetailActivity.this, null, "Are you sure you want to update the alias?", new AlertDialogCallback() {
                            @Override
                            public void positiveCallback(DialogInterface dialog, int id) {
                                if (alert != null) {
                                    alert.dismiss();
                                    alert.cancel();
                                }
                                // Sends an empty id when icxID is null. The alias is sent as
                                // typed, without trimming.
                                updateAliasAPICall((icxID != null) ? icxID : "", alias_edit_text.getText().toString());

                            }

                            @Override
                            public void negativeCallback(DialogInterface dialog, int id) {
                                if (alert != null) {
                                    alert.dismiss();
                                    alert.cancel();
                                }

                            }

                            // This confirmation has no neutral action.
                            @Override
                            public void neutralCallback(DialogInterface dialog, int id) {

                            }
                        },
                        getString(R.string.ok_button_label),
                        getString(R.string.cancel_text));

            }
        });

        alert.show();
    }

    /**
     * On success the response body is not read. apName shows the new alias, or sysName when the
     * alias is blank or only whitespace, which lets onBackPressed see a change. On error, a
     * message built with stackSwitch is shown and the label keeps its old value.
     */
    public void updateAliasAPICall(String icxId, final String aliasName) {
        showProgressDialog(getString(R.string.please_wait));
        RMFUnleashedSwitchAliasUpdateRequest switchRequest = new RMFUnleashedSwitchAliasUpdateRequest(this, new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {

                dismissProgressIndicator();
                showMessageAlert(SwitchDetailActivity.this, null, "Unable to update the " + stackSwitch + " alias.", null, getString(R.string.ok_button_label));

            }
        }, new RMFAPIBaseResponse.SuccessCallback<String>() {
            @Override
            public void onResponse(String response) {
                dismissProgressIndicator();
                if (apName != null) {
                    if (aliasName != null && aliasName.trim().length() > 0) {
                        apName.setText(aliasName);
                    } else {
                        apName.setText(sysName);
                    }

                }
            }
        }, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), icxId, aliasName);

        RMFWlanPlugin.getInstance(resolveHandler).unleashedUpdateSwitchAlias(switchRequest, this);

    }

    /**
     * Username and password are null in approve-only mode. Success leaves the screen through
     * backToSwicthListScreen, and an error goes to showErrorAlert with the same sub-state so the
     * user can try again.
     */
    public void approveSwitchStateAPICall(final String icxId, String username, String password,final String subState) {
        showProgressDialog(getString(R.string.please_wait));
        RMFUnleashedSwitchStateApproveRequest switchApproveRequest = new RMFUnleashedSwitchStateApproveRequest(this, new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                showErrorAlert(subState);
            }
        }, new RMFAPIBaseResponse.SuccessCallback<String>() {
            @Override
            public void onResponse(String response) {
                dismissProgressIndicator();

                backToSwicthListScreen();
            }
        }, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), icxId, username, password,subState);

        RMFWlanPlugin.getInstance(resolveHandler).unleashedApproveSwitchState(switchApproveRequest, this);

    }

    /**
     * Reports RESULT_OK to the caller and closes this screen after a successful approval.
     */
    private void backToSwicthListScreen() {
        setResult(RESULT_OK);
        finish();
    }
    /**
     * Only the neutral callback does anything. It dismisses the base dialog and reopens the
     * approval dialog with the same sub-state, so the approval flow can be repeated.
     */
    private void showErrorAlert(final String subState){
        showMessageAlert(SwitchDetailActivity.this, null, "Failed to approve.", new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
            }
            @Override
            public void negativeCallback(DialogInterface dialog, int id) {
            }
            @Override
            public void neutralCallback(DialogInterface dialog, int id) {
                dismissBaseDialog();
                showApprovalDialog(subState);
            }
        },getString(R.string.ok_button_label) );
    }


    /**
     * Whether the approval password shows as plain text. Only the eye icon changes it, and as a
     * field its value outlives a single dialog.
     */
    private boolean isPasswordVisible = false;

    private void showApprovalDialog(final String substate) {
        // Approval can be reopened from a network callback, so it returns when the activity is
        // finishing or destroyed. Showing a Dialog on such an activity fails with a bad window
        // token.
        if(isFinishing() || isDestroyed()){
            return;
        }

        final Dialog dialog = new Dialog(SwitchDetailActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.switch_approve_password);
        // A transparent window background lets the layout draw its own shape around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        final EditText password =  (EditText) dialog.findViewById(R.id.password);
        final EditText username = (EditText) dialog.findViewById(R.id.username);
        final TextView done = (TextView) dialog.findViewById(R.id.done);
        final ImageView eyeIcon = (ImageView) dialog.findViewById(R.id.eyeIcon);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        final TextView greyTextTitle = (TextView) dialog.findViewById(R.id.grey_text_title);
        final RelativeLayout relative_parent=(RelativeLayout)dialog.findViewById(R.id.relative_parent);
        // "pending-no-approve", in any case, hides the credentials and only asks for approval.
        // Every other sub-state, null included, asks for a username and password.
        if(substate !=null && substate.equalsIgnoreCase("pending-no-approve")){
            greyTextTitle.setText(R.string.switch_approve_msg);
            done.setText("APPROVE");
            relative_parent.setVisibility(View.GONE);
            username.setVisibility(View.GONE);
        }
        else {
            greyTextTitle.setText(R.string.switch_password_msg);
            done.setText("DONE");
            relative_parent.setVisibility(View.VISIBLE);
            username.setVisibility(View.VISIBLE);
        }
        // Cancel also finishes the activity without setting a result, so a pending switch leaves
        // no detail screen behind.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        eyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles only when the password is not empty. The selection is saved and restored
                // because swapping the transformation method resets the cursor; for example, a
                // cursor at 5 stays at 5.
                if(password.getText()!=null && password.getText().toString().length()>0) {

                    int start = password.getSelectionStart();
                    int end = password.getSelectionEnd();
                    if (isPasswordVisible) {
                        isPasswordVisible = false;
                        eyeIcon.setBackgroundResource(R.drawable.ic_visibility_white_18dp);
                        password.setTransformationMethod(new PasswordTransformationMethod());
                    } else {
                        isPasswordVisible = true;
                        eyeIcon.setBackgroundResource(R.drawable.ic_visibility_off_white_18dp);
                        password.setTransformationMethod(null);
                    }
                    password.setSelection(start, end);
                }

            }
        });
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The eye icon is visible only while the password field has text.
            @Override
            public void afterTextChanged(Editable editable) {
                if ("".equals(password.getText().toString())) {
                    eyeIcon.setVisibility(View.GONE);
                } else {
                    eyeIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Approve-only mode skips validation and passes icxID as it stands.
                if(substate !=null && substate.equalsIgnoreCase("pending-no-approve")){
                    dialog.dismiss();
                    approveSwitchStateAPICall(icxID,null,null,substate);
                }
                else {
                    // Validation runs on trimmed values, but the untrimmed text is sent. For
                    // example, " pass " passes the check and is sent with its spaces.
                    if (validateCredentials(username.getText().toString().trim(), password.getText().toString().trim())) {
                        dialog.dismiss();
                        approveSwitchStateAPICall(icxID, username.getText().toString(), password.getText().toString(),substate);
                    }
                }
            }
        });
        dialog.show();

    }

    /**
     * The username is checked first, so only one toast shows at a time. If both fields are empty,
     * only the username message appears, and the result stays false until both are non-blank.
     */
    private boolean validateCredentials(String usernameString, String passwordString) {
        boolean isValid = false;
         if ("".equalsIgnoreCase(usernameString.trim())) {
            Toast.makeText(this, getString(R.string.username_error_message), Toast.LENGTH_SHORT).show();
        } else if ("".equals(passwordString.trim())) {
            Toast.makeText(this, getString(R.string.password_error_message), Toast.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }

        return isValid;
    }
}
