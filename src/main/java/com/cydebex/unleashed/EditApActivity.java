/*
 * An Android screen for editing one access point: renaming it, switching its 2.4 GHz and 5 GHz
 * radios on or off, or removing it. The launching intent supplies the AP's id, MAC, name, type,
 * "as-is" values and the status of each band. If either band status is "*", the radio state is
 * fetched from the network first. The fields bandToggle_2_4_ghz and bandToggle_5_ghz keep the
 * baseline band state, and comparing them with the toggles and the name field decides whether Done
 * is enabled and which requests run. When both name and bands changed, the rename request runs
 * first and its success starts the band request. Each successful change sets a result and finishes
 * the activity.
 */
package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedApRadio;
import com.cydebex.rmf.plugins.RMFAPPlugin;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPBandEnableDisableRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPDeleteRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPRenameRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetRadioForEntireNetwork;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.unleashed.roleManagment.ApRoleManagement;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

/**
 * Dialog, progress, keyboard and analytics helpers called here, such as showMessageAlert,
 * showYesNoDialog and dismissProgressIndicator, are inherited through BaseActivity.
 */
public class EditApActivity extends BaseActivity {

    /**
     * Handler() binds to the looper of the thread that builds the activity, which is the main
     * thread. It is given to RMFWlanPlugin for the rename, band and delete requests, while the
     * radio fetch uses requestHandler instead.
     */
    private final Handler handler = new Handler();

    private TextView textview_done, textview_remove_ap, retry_textview;

    private ToggleButton toggle_2_4_ghz, toggle_5_ghz;
    private EditText ap_name_edit_text;
    private LinearLayout llDisableView;
    private ProgressBar progressBar;
    /**
     * id goes into the band and delete requests and mac into the rename and band requests. apName
     * is the launch name: it is compared with the edited text and returned as "ApOldName". apType
     * is checked against ap_master in onResume.
     */
    private String id, mac, apName, apType;
    /**
     * Both as-is values are passed through unchanged to the band enable/disable request.
     */
    private String asIs;
    private String asIsIpv6;
    /**
     * Baseline band state, read from the intent or from fetchEnableDisableStatus. A toggle that
     * differs from its baseline is a pending change, and a change from true to unchecked counts as
     * disabling a band, which triggers a warning before sending.
     */
    private boolean bandToggle_2_4_ghz;
    private boolean bandToggle_5_ghz;
    /**
     * Set to true only inside createRequsetForEnableDisableBandOfAp and never set back to false in
     * this class.
     */
    private boolean is200_6;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setScreenName("Edit AP");
        setContentView(R.layout.activity_edit_ap);

        textview_done = (TextView) findViewById(R.id.textview_done);
        textview_remove_ap = (TextView) findViewById(R.id.textview_remove_ap);
        toggle_2_4_ghz = (ToggleButton) findViewById(R.id.toggle_2_4_ghz);
        toggle_5_ghz = (ToggleButton) findViewById(R.id.toggle_5_ghz);
        ap_name_edit_text = (EditText) findViewById(R.id.ap_name_edit_text);
        llDisableView = (LinearLayout) findViewById(R.id.llDisableView);
        // The filters are installed before setText below, so the initial name passes through them
        // as well.
        ap_name_edit_text.setFilters(editApNameFilter);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        retry_textview = (TextView) findViewById(R.id.retry_textview);


        // The HTML gives the two title words different colours.
        String text = "<font color=#424242>Edit</font> <font color=#5A86C5>AP</font>";
        TextView textView_Edit_Ap = (TextView) findViewById(R.id.textview_edit_ap);
        textView_Edit_Ap.setText(Html.fromHtml(text));

        id = getIntent().getStringExtra("id");
        mac = getIntent().getStringExtra("mac");
        apName = getIntent().getStringExtra("apName");
        apType = getIntent().getStringExtra("apType");
        asIs = getIntent().getStringExtra("as-is");
        asIsIpv6 = getIntent().getStringExtra("as-is-ipv6");

        // "*" means the band status is unknown and has to be fetched
        if ((getIntent().getStringExtra("ToggleStatusFor2.5Ghz") != null && getIntent().getStringExtra("ToggleStatusFor2.5Ghz").equalsIgnoreCase("*"))
                || (getIntent().getStringExtra("ToggleStatusFor5Ghz") != null && getIntent().getStringExtra("ToggleStatusFor5Ghz").equalsIgnoreCase("*"))) {

            // While the status is being fetched, both toggles stay unchecked and disabled so the
            // bands can't be edited before a baseline exists. The baseline fields keep their
            // default false until the fetch succeeds.
            progressBar.setVisibility(View.VISIBLE);
            retry_textview.setVisibility(View.GONE);
            toggle_2_4_ghz.setChecked(false);
            toggle_5_ghz.setChecked(false);
            toggle_2_4_ghz.setEnabled(false);
            toggle_5_ghz.setEnabled(false);
            fetchEnableDisableStatus();

        } else {
            // Only "1" (ignoring case) means enabled; null, "0" or any other value leaves the band
            // off. For example, "1" for 2.4 GHz and "0" for 5 GHz gives 2.4 on and 5 off.
            if (getIntent().getStringExtra("ToggleStatusFor2.5Ghz") != null && getIntent().getStringExtra("ToggleStatusFor2.5Ghz").equalsIgnoreCase("1")) {
                toggle_2_4_ghz.setChecked(true);
                bandToggle_2_4_ghz = true;
            } else {
                toggle_2_4_ghz.setChecked(false);
                bandToggle_2_4_ghz = false;
            }
            if (getIntent().getStringExtra("ToggleStatusFor5Ghz") != null && getIntent().getStringExtra("ToggleStatusFor5Ghz").equalsIgnoreCase("1")) {
                toggle_5_ghz.setChecked(true);
                bandToggle_5_ghz = true;
            } else {
                toggle_5_ghz.setChecked(false);
                bandToggle_5_ghz = false;
            }
            progressBar.setVisibility(View.GONE);
            retry_textview.setVisibility(View.GONE);
        }

        // Asks for confirmation first; the delete request is sent only after Yes.
        textview_remove_ap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard1(EditApActivity.this);
                removeAPPopup();
            }
        });

        // Retry is shown only after a failed fetch. The toggles stay disabled until a fetch
        // succeeds.
        retry_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                retry_textview.setVisibility(View.GONE);
                fetchEnableDisableStatus();
            }
        });

        // Every edit re-evaluates Done. Registering this watcher before the setText below means
        // that setting the initial name runs enableDisableDoneButton once and sets Done's starting
        // state.
        ap_name_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                enableDisableDoneButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // With a null or empty apName the field is left empty and the watcher does not fire here.
        if (apName != null && apName.length() > 0) {
            ap_name_edit_text.setText(apName);
        }
        textview_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard1(EditApActivity.this);
                // A blank name after trimming shows an error. A changed name goes through the
                // rename confirmation, which also handles any band change. Otherwise, only a band
                // change leads to a request. When nothing has changed, the click does nothing.
                if (ap_name_edit_text.getText().toString().trim().length() > 0) {
                    if (!ap_name_edit_text.getText().toString().trim().equals(apName)) {
                        showAPNameEditConfirmation();
                    } else if (bandToggle_2_4_ghz != toggle_2_4_ghz.isChecked()
                            || bandToggle_5_ghz != toggle_5_ghz.isChecked()) {
                        // Sends directly only if no band goes from on to off. Example: baseline
                        // 2.4 on and 5 on, and the user unchecks 5; the second test fails, so the
                        // warning popup appears instead.
                        if (!(bandToggle_2_4_ghz && !toggle_2_4_ghz.isChecked()) && !(bandToggle_5_ghz && !toggle_5_ghz.isChecked())) {
                            showProgressDialog(getString(R.string.applying_changes));
                            createRequsetForEnableDisableBandOfAp();
                        } else {
                            disablingBandsPopup(false);
                        }
                    }
                } else {
                    EditApActivity.this.showMessageAlert(EditApActivity.this, null,
                            getString(R.string.blank_ap_name_error_msg),
                            getString(R.string.ok_button_label));
                }

            }
        });

        toggle_5_ghz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard1(EditApActivity.this);
                // onClick runs after the toggle has already flipped. If both bands are now off,
                // the dialog below re-checks the clicked toggle so at least one band stays on.
                if (!toggle_5_ghz.isChecked() && !toggle_2_4_ghz.isChecked()) {
                    checkIfBothBandsAreDisabled(toggle_5_ghz);
                } else {
                    enableDisableDoneButton();
                }
            }
        });

        toggle_2_4_ghz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard1(EditApActivity.this);
                if (!toggle_5_ghz.isChecked() && !toggle_2_4_ghz.isChecked()) {
                    checkIfBothBandsAreDisabled(toggle_2_4_ghz);
                } else {
                    enableDisableDoneButton();
                }
            }
        });
    }

    /**
     * Hands the window's root view and this activity to ApRoleManagement to update it for the
     * current role. It is called from onResume after the remove button has been reset.
     */
    private void readOnlySettings() {
        if(toggle_2_4_ghz.getRootView()!=null)
            ApRoleManagement.getInstance().updateRoleView(toggle_2_4_ghz.getRootView(), this);
    }

    /**
     * On Yes, the rename goes out at once when the bands are unchanged or only being turned on. If
     * any band goes from on to off, the disabling warning is shown first with isRenameAPiCall set
     * to true.
     */
    private void showAPNameEditConfirmation() {
        showMessageAlert(EditApActivity.this, null,
                getString(R.string.rename_ap_name),
                new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialogInterface, int which) {
                        if (bandToggle_2_4_ghz == toggle_2_4_ghz.isChecked()
                                && bandToggle_5_ghz == toggle_5_ghz.isChecked()) {
                            showProgressDialog(getString(R.string.applying_changes));
                            renameAPNameRequest();
                        } else if ((bandToggle_2_4_ghz && !toggle_2_4_ghz.isChecked()) || (bandToggle_5_ghz && !toggle_5_ghz.isChecked())) {
                            disablingBandsPopup(true);
                        } else {
                            showProgressDialog(getString(R.string.applying_changes));
                            renameAPNameRequest();
                        }
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialogInterface, int which) {

                    }

                    @Override
                    public void neutralCallback(DialogInterface dialogInterface, int which) {

                    }
                }, false, getString(R.string.yes_label), getString(R.string.no_label));
    }

    /**
     * Shows a single-button message whose button arrives as the neutral callback. That callback
     * re-checks the toggle the user just turned off and refreshes Done.
     */
    private void checkIfBothBandsAreDisabled(final ToggleButton bandToggle) {
        showMessageAlert(EditApActivity.this, null,
                getString(R.string.both_redio_disable_msg),
                new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialogInterface, int which) {
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialogInterface, int which) {

                    }

                    @Override
                    public void neutralCallback(DialogInterface dialogInterface, int which) {
                        bandToggle.setChecked(true);
                        enableDisableDoneButton();
                    }
                }, getString(R.string.ok_button_label));
    }

    /**
     * Reads the radio state for the entire network. On error, both toggles are unchecked and
     * disabled, Retry is shown, and the baseline fields are left as they were. On success, each
     * toggle and its baseline are set to the same value, so no change is pending afterwards.
     */
    private void fetchEnableDisableStatus() {
        RMFUnleashedGetRadioForEntireNetwork request = new RMFUnleashedGetRadioForEntireNetwork(this, new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                progressBar.setVisibility(View.GONE);
                retry_textview.setVisibility(View.VISIBLE);
                toggle_2_4_ghz.setChecked(false);
                toggle_5_ghz.setChecked(false);
                toggle_2_4_ghz.setEnabled(false);
                toggle_5_ghz.setEnabled(false);
            }
        }, new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedApRadio>() {

            @Override
            public void onResponse(RMFUnleashedApRadio response) {
                progressBar.setVisibility(View.GONE);
                retry_textview.setVisibility(View.GONE);
                toggle_2_4_ghz.setEnabled(true);
                toggle_5_ghz.setEnabled(true);

                if (response.isRadio_2_4_ghz_11_ng()) {
                    toggle_2_4_ghz.setChecked(true);
                    bandToggle_2_4_ghz = true;
                } else {
                    toggle_2_4_ghz.setChecked(false);
                    bandToggle_2_4_ghz = false;
                }
                if (response.isRadio_5_ghz_11_na()) {
                    toggle_5_ghz.setChecked(true);
                    bandToggle_5_ghz = true;
                } else {
                    toggle_5_ghz.setChecked(false);
                    bandToggle_5_ghz = false;
                }
            }
        }, UnleashedPreferenceManager.getInstance()
                .getUnleashedAPBaseUrl());
        // This request goes through requestHandler, unlike the other requests here, which use the
        // local handler.
        RMFAPPlugin.getInstance(requestHandler).getApRadioForEntireNw(request, this);
    }

    /**
     * Done is disabled only when both bands match their baselines and the trimmed name equals
     * apName. For example, with apName "Lobby" the text "Lobby " trims to a match, so Done stays
     * disabled. If apName is null, equals never matches and Done stays enabled.
     */
    private void enableDisableDoneButton() {
        if (bandToggle_2_4_ghz == toggle_2_4_ghz.isChecked()
                && bandToggle_5_ghz == toggle_5_ghz.isChecked()
                && ap_name_edit_text.getText().toString().trim().equals(apName)) {
            textview_done.setEnabled(false);
            textview_done.setTextColor(getResources().getColor(R.color.colorTextDarkGrey));
        } else {
            textview_done.setEnabled(true);
            textview_done.setTextColor(getResources().getColor(R.color.bright_blue));
        }
    }

    /**
     * Yes sends the pending change. With isRenameAPiCall set, it sends the rename, whose success
     * chains the band request; otherwise it sends the band request alone. No re-checks only the
     * bands that were being turned off, keeps any band being turned on, and refreshes Done.
     */
    private void disablingBandsPopup(final boolean isRenameAPiCall) {
        showYesNoDialog(getString(R.string.disabling_redio_msg), new OnClickCallback() {
            @Override
            public void onYesClick() {
                if (isRenameAPiCall) {
                    showProgressDialog(getString(R.string.applying_changes));
                    renameAPNameRequest();
                } else {
                    showProgressDialog(getString(R.string.applying_changes));
                    createRequsetForEnableDisableBandOfAp();
                }
            }

            @Override
            public void onNoClick() {
                if (bandToggle_2_4_ghz && !toggle_2_4_ghz.isChecked()) {
                    toggle_2_4_ghz.setChecked(true);
                }
                if (bandToggle_5_ghz && !toggle_5_ghz.isChecked()) {
                    toggle_5_ghz.setChecked(true);
                }

                enableDisableDoneButton();
            }

            @Override
            public void onOkClick() {

            }
        });

    }

    /**
     * Only Yes sends the delete; No just closes the dialog.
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

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Moves the cursor to the end of the name. An IndexOutOfBoundsException from
            // setSelection is logged instead of thrown.
            ap_name_edit_text.setSelection(ap_name_edit_text.getText().length());
        }catch (IndexOutOfBoundsException ex){
            RMFLogger.getInstance().error(ex.getMessage());
        }

        updateObserver();

        // The remove button is reset to enabled on each resume before the role update and the
        // master check run.
        textview_remove_ap.setBackgroundResource(R.drawable.shape_rectangle_red_remove_ap);
        textview_remove_ap.setEnabled(true);

        readOnlySettings();

        // Checked last, so an AP whose type matches ap_master always ends with removal greyed out
        // and disabled.
        if (apType != null && apType.equalsIgnoreCase(getString(R.string.ap_master))) {
            textview_remove_ap.setBackgroundResource(R.drawable.shape_rectangle_grey_remove_ap);
            textview_remove_ap.setEnabled(false);
        }
    }

    /**
     * The name is read from the field each time this runs, so Retry sends the current text. On
     * success, when the bands are unchanged the activity finishes with AP_DETAIL_RESULT_CODE;
     * otherwise the band request is chained and the progress dialog stays up until it completes.
     */
    private void renameAPNameRequest() {
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();

                EditApActivity.this.showMessageAlert(EditApActivity.this, null,
                        getString(R.string.unable_to_apply_changes),
                        new AlertDialogCallback() {
                            @Override
                            public void positiveCallback(DialogInterface dialogInterface, int which) {
                                // Retry shows the progress dialog again because the error path
                                // dismissed it.
                                showProgressDialog(getString(R.string.applying_changes));
                                renameAPNameRequest();
                            }

                            @Override
                            public void negativeCallback(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }

                            @Override
                            public void neutralCallback(DialogInterface dialogInterface, int which) {

                            }
                        }, getString(R.string.retry_label), getString(R.string.cancel_text));
            }
        };

        RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
            @Override
            public void onResponse(String result) {
                sendAnalyticsEvent("Edit AP", "User changed AP name", "User changed AP name");
                if (bandToggle_2_4_ghz == toggle_2_4_ghz.isChecked()
                        && bandToggle_5_ghz == toggle_5_ghz.isChecked()) {
                    dismissProgressIndicator();

                    Intent output = new Intent();
                    output.putExtra("ApOldName", apName);
                    // isBendStatusChanged is set to true here even though only the name changed.
                    output.putExtra("isBendStatusChanged", true);
                    setResult(Constants.AP_DETAIL_RESULT_CODE, output);
                    finish();
                } else {
                    createRequsetForEnableDisableBandOfAp();
                }
            }
        };

        RMFUnleashedAPRenameRequest request;
        // The name is sent trimmed, matching the comparisons in enableDisableDoneButton and the
        // Done handler.
        request = new RMFUnleashedAPRenameRequest(this, error, success, UnleashedPreferenceManager.getInstance()
                .getUnleashedAPBaseUrl(), mac, ap_name_edit_text.getText().toString().trim());
        RMFWlanPlugin.getInstance(handler).unleashedRequesRenameAP(request, this);
    }

    /**
     * Sends the final state of both toggles, not just the band that changed, as "1" or "0".
     * Example: 2.4 checked and 5 unchecked send "1" and "0". On success it logs one analytics
     * event per band with its final state, sets AP_DETAIL_RESULT_CODE and finishes.
     */
    private void createRequsetForEnableDisableBandOfAp() {
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                EditApActivity.this.showMessageAlert(EditApActivity.this, null,
                        getString(R.string.unable_to_apply_changes),
                        new AlertDialogCallback() {
                            @Override
                            public void positiveCallback(DialogInterface dialogInterface, int which) {
                                showProgressDialog(getString(R.string.applying_changes));
                                createRequsetForEnableDisableBandOfAp();
                            }

                            @Override
                            public void negativeCallback(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }

                            @Override
                            public void neutralCallback(DialogInterface dialogInterface, int which) {

                            }
                        }, getString(R.string.retry_label), getString(R.string.cancel_text));
            }
        };

        RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {
            @Override
            public void onResponse(String result) {
                if (toggle_2_4_ghz.isChecked()) {
                    sendAnalyticsEvent("Radio Selection for AP", "User modified 2.4 GHz Radio for AP", "Enable");
                } else {
                    sendAnalyticsEvent("Radio Selection for AP", "User modified 2.4 GHz Radio for AP", "Disable");
                }
                if (toggle_5_ghz.isChecked()) {
                    sendAnalyticsEvent("Radio Selection for AP", "User modified 5 GHz Radio for AP", "Enable");
                } else {
                    sendAnalyticsEvent("Radio Selection for AP", "User modified 5 GHz Radio for AP", "Disable");
                }

                dismissProgressIndicator();
                Intent output = new Intent();
                output.putExtra("ApOldName", apName);
                output.putExtra("isBendStatusChanged", true);
                setResult(Constants.AP_DETAIL_RESULT_CODE, output);
                finish();
            }
        };

        // The version check runs on every send, so is200_6 reflects the stored AP version at send
        // time.
        if (UnleashedPreferenceManager.getInstance().getCurrentAPVersion().equalsIgnoreCase("200.6")) {
            is200_6 = true;
        }

        RMFUnleashedAPBandEnableDisableRequest request;
        request = new RMFUnleashedAPBandEnableDisableRequest(this, error, success, UnleashedPreferenceManager.getInstance()
                .getUnleashedAPBaseUrl(), mac, toggle_2_4_ghz.isChecked() ? "1" : "0", toggle_5_ghz.isChecked() ? "1" : "0",
                id, asIs, asIsIpv6, is200_6);
        RMFWlanPlugin.getInstance(handler).unleashedRequestForBandStatusOfAP(request, this);
    }

    private void apDeleteRequest() {
        // The progress dialog is shown here rather than by callers, so Retry from the failure
        // alert and from the failover dialog shows it again.
        showProgressDialog("Removing AP");

        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                // The failover check runs first. Only when it returns false does this path dismiss
                // the progress indicator and offer Retry or Cancel.
                if (!checkFailoverError(error, FailureType.AP_DELETE)) {
                    dismissProgressIndicator();
                    EditApActivity.this.showMessageAlert(EditApActivity.this, null,
                            getString(R.string.remove_ap_fail),
                            new AlertDialogCallback() {
                                @Override
                                public void positiveCallback(DialogInterface dialogInterface, int which) {
                                    apDeleteRequest();
                                }

                                @Override
                                public void negativeCallback(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                }

                                @Override
                                public void neutralCallback(DialogInterface dialogInterface, int which) {

                                }
                            }, getString(R.string.retry_label), getString(R.string.cancel_text));
                }

            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPModel>() {
            @Override
            public void onResponse(RMFUnleashedAPModel result) {
                dismissProgressIndicator();
                // Sets AP_REMOVED_RESULT_CODE with no result data, unlike the edit paths, which
                // attach "ApOldName".
                setResult(Constants.AP_REMOVED_RESULT_CODE);
                finish();
            }
        };

        RMFUnleashedAPDeleteRequest request;
        request = new RMFUnleashedAPDeleteRequest(this, error, success, UnleashedPreferenceManager.getInstance()
                .getUnleashedAPBaseUrl(), id);
        RMFWlanPlugin.getInstance(handler).unleashedAPDeleteRequest(request, this);
    }

    /**
     * Passes the error message to failResolveError with the unleashed_wifi_needed text and Retry
     * and Exit labels, and returns its result. The caller reads true as meaning the error has been
     * handled. Retry re-sends the delete only when type is AP_DELETE.
     */
    private boolean checkFailoverError(RMFError error, final FailureType type) {
        return failResolveError(error.getMessage(), this, null,
                getString(R.string.unleashed_wifi_needed),
                new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialogInterface, int which) {
                        if (type == FailureType.AP_DELETE)
                            apDeleteRequest();
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialogInterface, int which) {

                    }

                    @Override
                    public void neutralCallback(DialogInterface dialogInterface, int which) {

                    }
                }, getString(R.string.retry_label), getString(R.string.exit_label));
    }

    /**
     * Identifies the operation for checkFailoverError so its Retry button knows which request to
     * repeat.
     */
    public enum FailureType {
        AP_DELETE, UNABLE_AP_NAME_CHANGES, UNABLE_TOGGLE_CHANGES
    }
}
