package com.cydebex.unleashed;
import android.content.Intent;
import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFSchedulerService;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWLANRegForFBResponse;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetAppVisibilityWlanStatus;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWLANFacebookRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.unleashed.calendar.CustomSchedulerActivity;
import com.cydebex.unleashed.calendar.SchedulerUtils;
import com.cydebex.unleashed.fragment.FBRegistrationDialogFragment;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import java.util.ArrayList;

public class EditWlanDetailActivity extends BaseActivity {

    private TextView rightTextView;
    private EditText editWlanNameEditText, editWlanPasswordEditText;
    private EditText editWlanPasswordEditTextSae;
    private ToggleButton toggleSwitch;
    private ToggleButton radio204ToggleSwitch, radio500ToggleSwitch;
    private LinearLayout showAdvanceLayout;
    private ProgressBar bar;
    private TextView errorMessage;
    private ImageView mDropImageView;
    private Spinner mUpLinkSpinner;
    private Spinner mDownLinkSpinner;
    private int upLinkPosition;
    private int downLinkPosition;
    private String ssid;
    private String password;
    private String saePassword;
    boolean passFlag;
    boolean saePassFlag;
    private ArrayAdapter<CharSequence> adapter;
    private RMFUnleashedWlanModel wlanModel;
    private boolean currentStateOfAppVisibility;
    private boolean is2_4Enabled;
    private boolean is5Enabled;
    private String wlan_bind = null;
    private String old_wlan_bind = null;
    private int currentUpLinkPosition;
    private int currentDownLinkPosition;
    private RelativeLayout configure_unleashed_parent_layout;
    private TextView customizeGuestPortalButton;
    private ProgressBar editwlan_progress_bar;
    private boolean isVisibilityResponse;
    private boolean guestDataChanged;
    private boolean isFacebookChanged;
    private boolean registerForFB;
    private String guestID = "";
    private CheckBox facebook, google;
    private boolean ggleChkORG, fbChkORG;
    private int fbRetryCounter = 0;
    // Scheduler parameters declarations

    private String schEnableType = "3";
    private Spinner schSpinner;
    private String schedulerData = "";
    private String response = null;
    private ArrayList<RMFSchedulerService> rmfSchedulerServerDataList = new ArrayList<>();
    private String schedulerDataORG = "";
    private String schEnableTypeORG = "";

    /**
     * Polls the access point for the guest WLAN's Facebook registration state. "rc:success" with a
     * non-empty redirect URL opens the registration dialog, and "rc:doing" polls again. Any other
     * reply, a failed request or an exhausted retry budget shows the registration error. This
     * method never resets fbRetryCounter, so the retry budget is shared by every call made on this
     * activity.
     */
    private void checkForFB() {
        RMFUnleashedWLANFacebookRequest request = new RMFUnleashedWLANFacebookRequest(new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedWLANRegForFBResponse>() {
            @Override
            public void onResponse(RMFUnleashedWLANRegForFBResponse response) {
                // A success reply with a null or empty redirect URL is not "rc:doing", so it ends
                // in the error branch rather than opening an empty dialog.
                if (("rc:success".equalsIgnoreCase(response.getSessionElement())) && (response.getRedirectUrl() != null && !response.getRedirectUrl().isEmpty())) {
                    dismissProgressIndicator();
                    showRegisterFBFragment(response.getRedirectUrl());

                } else if (fbRetryCounter <= 5 && "rc:doing".equalsIgnoreCase(response.getSessionElement())) {
                    // Registration still in progress on the AP: wait and poll again
                    fbRetryCounter++;
                    try {
                        // This sleep blocks whichever thread delivers the callback. If it is
                        // interrupted, the trace is printed and the retry still goes ahead.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Log.d("FB", "Retrying " + fbRetryCounter + "time");
                    checkForFB();
                } else {
                    dismissProgressIndicator();
                    showFbRegError(null);
                }
            }

        }, new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                showFbRegError(null);

            }
        }, this, RMFUnleashedWLANFacebookRequest.RequestStatus.CHECK, editWlanNameEditText.getText().toString(), UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), guestID);
        // The request carries the SSID as currently typed, not the stored one, together with
        // guestID.
        RMFWlanPlugin.getInstance(resolveHandler).unleashedWlanRegisterForFB(request, this);
    }

    /**
     * The flag is set before the dialog is shown. When the dialog reports a change,
     * isFacebookChanged lets editDoneButton enable saving even when no field differs from its
     * loaded value.
     */
    private void showRegisterFBFragment(String fbRedirectionURL) {
        registerForFB = true;
        FBRegistrationDialogFragment mFBRegistrationDialogFragment = FBRegistrationDialogFragment.getInstance(fbRedirectionURL);
        mFBRegistrationDialogFragment.setCallBack(new OnFacebookChangeCallback() {
            @Override
            public void onFacebookChange() {
                isFacebookChanged = true;
                editDoneButton();
            }
        });
        mFBRegistrationDialogFragment.show(getSupportFragmentManager(), "");
    }

    private void schedulerTypeUI() {

        schSpinner = (Spinner) findViewById(R.id.sch_type_spinner);
        if (schSpinner != null) {

            schSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        hideSoftKeyboard1(EditWlanDetailActivity.this);
                    }
                }
            });

            schSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Spinner position maps directly to schEnableType: 0 gives "0", 1 gives "1", 2
                    // gives "2".
                    switch (position) {
                        case 0:
                            schEnableType = "0";
                            findViewById(R.id.custom_layout).setVisibility(View.INVISIBLE);
                            editDoneButton();
                            break;
                        case 1:
                            schEnableType = "1";
                            findViewById(R.id.custom_layout).setVisibility(View.INVISIBLE);
                            editDoneButton();
                            break;
                        case 2:
                            // The custom editor opens only when switching from type "0" or "1".
                            // The field starts as "3", so a first selection of position 2 shows
                            // the custom layout without launching the editor. This test must run
                            // before schEnableType is set to "2" below, or the editor would never
                            // open.
                            if (schEnableType.equals("0") || schEnableType.equals("1")) {
                                // The shared SchedulerUtils state is cleared before decoding so a
                                // previous schedule's bits do not mix into this one.
                                SchedulerUtils.weekVal = null;
                                SchedulerUtils.weekValDecode = null;
                                SchedulerUtils.clearDrawData();
                                String calVal = UnleashedPreferenceManager.getInstance().getLastSaveCalData();
                                // An empty schedule falls back to the last calendar saved in
                                // preferences.
                                if (schedulerData.equalsIgnoreCase("")) {
                                    schedulerData = calVal;
                                }
                                SchedulerUtils.hexToBin(schedulerData);
                                resetAndAlignSchedule();
                                rmfSchedulerServerDataList = SchedulerUtils.getDataToDraw();
                                displayData();
                                // The result comes back under request code 1011 with the drawable
                                // list in the "data" extra.
                                startActivityForResult(new Intent(EditWlanDetailActivity.this, CustomSchedulerActivity.class).putParcelableArrayListExtra("data", rmfSchedulerServerDataList), 1011);

                            }

                            schEnableType = "2";
                            findViewById(R.id.custom_layout).setVisibility(View.VISIBLE);
                            editDoneButton();
                            break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            String[] number = getResources().getStringArray(R.array.schTypes);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.wan_port_list_item, number);
            schSpinner.setAdapter(adapter);
            // Selecting position 0 makes the listener report position 0, which sets schEnableType
            // to "0" and re-evaluates Done.
            schSpinner.setSelection(0);
        }
    }

    /**
     * getResourceName throws NotFoundException instead of returning null, so this returns true
     * exactly when the id resolves and false when the exception is caught.
     */
    public boolean isResource(int resId) {
        boolean z = false;
        try {
            if (getResources().getResourceName(resId) != null) {
                z = true;
            }
        } catch (Resources.NotFoundException e) {
        }
        return z;
    }

    /**
     * Enables Done when any control differs from the value captured at load. This covers schedule
     * type and data, SSID, both passwords, both radios, uplink and downlink positions, app
     * visibility and the Google/Facebook checkboxes. A null snapshot switches its comparison off.
     * Text fields are compared trimmed, so adding only leading or trailing spaces does not count
     * as an edit. The guest-data and Facebook flags enable Done on their own.
     */
    private void editDoneButton() {
        if (((schEnableType != null && schEnableTypeORG != null && !schEnableType.equalsIgnoreCase(schEnableTypeORG))
                || ((schedulerDataORG != null && schedulerData != null) && !schedulerDataORG.equals(schedulerData))
                || (ssid != null && !ssid.equals(editWlanNameEditText.getText().toString().trim()))
                || (password != null && !password.equals(editWlanPasswordEditText.getText().toString().trim()))
                || (is2_4Enabled != radio204ToggleSwitch.isChecked())
                || (is5Enabled != radio500ToggleSwitch.isChecked())
                || (currentUpLinkPosition != upLinkPosition)
                || (currentDownLinkPosition != downLinkPosition)
                || (currentStateOfAppVisibility != toggleSwitch.isChecked())) || (ggleChkORG != google.isChecked()) || (fbChkORG != facebook.isChecked() || (saePassword != null && !saePassword.equals(editWlanPasswordEditTextSae.getText().toString().trim())))) {
            rightTextView.setEnabled(true);
            rightTextView.setClickable(true);
            if (isResource(R.drawable.shape_rectangle_blue_button)) {
                rightTextView.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_blue_button));
            }
        } else if (guestDataChanged || isFacebookChanged) {
            rightTextView.setEnabled(true);
            rightTextView.setClickable(true);
            if (isResource(R.drawable.shape_rectangle_blue_button))
                rightTextView.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_blue_button));
        } else {
            rightTextView.setEnabled(false);
            rightTextView.setClickable(false);
            if (isResource(R.drawable.bottom_ligth_grey_button))
                rightTextView.setBackground(getResources().getDrawable(R.drawable.bottom_ligth_grey_button));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateObserver();
        readOnlySetting();
    }

    /**
     * All editable controls stay disabled until the AP answers. After an error only the error
     * message and the guest-portal button are re-enabled, so the radios, spinners and visibility
     * toggle remain locked until a retry succeeds.
     */
    private void fetchAppVisibilityStatus() {
        bar.setVisibility(View.VISIBLE);
        toggleSwitch.setEnabled(false);
        mUpLinkSpinner.setEnabled(false);
        mDownLinkSpinner.setEnabled(false);
        radio204ToggleSwitch.setEnabled(false);
        radio500ToggleSwitch.setEnabled(false);
        showAdvanceLayout.setEnabled(false);
        mDropImageView.setEnabled(false);
        mDropImageView.setClickable(false);
        showAdvanceLayout.setClickable(false);
        errorMessage.setVisibility(View.GONE);

        RMFUnleashedGetAppVisibilityWlanStatus status = new RMFUnleashedGetAppVisibilityWlanStatus(this, new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                bar.setVisibility(View.INVISIBLE);
                // On failure app visibility is treated as off.
                currentStateOfAppVisibility = false;
                errorMessage.setVisibility(View.VISIBLE);
                showAdvanceLayout.setEnabled(false);
                mDropImageView.setClickable(false);
                mDropImageView.setEnabled(false);
                showAdvanceLayout.setClickable(false);
                configure_unleashed_parent_layout.setVisibility(View.VISIBLE);
                customizeGuestPortalButton.setBackgroundResource(R.drawable.shape_rectangle_blue_button);
                customizeGuestPortalButton.setEnabled(true);
                editwlan_progress_bar.setVisibility(View.INVISIBLE);
                dismissProgressIndicator();
            }
        }, new RMFAPIBaseResponse.SuccessCallback<String>() {
            @Override
            public void onResponse(String response) {
                bar.setVisibility(View.INVISIBLE);
                isVisibilityResponse = true;
                toggleSwitch.setEnabled(true);
                mUpLinkSpinner.setEnabled(true);
                mDownLinkSpinner.setEnabled(true);
                radio204ToggleSwitch.setEnabled(true);
                radio500ToggleSwitch.setEnabled(true);

                wlan_bind = parseWlanBind(response);
                // The loaded band binding is copied as the baseline for later comparison.
                old_wlan_bind = wlan_bind;

                String s2 = parseAvpPolicy(response);
                showAdvanceLayout.setEnabled(true);
                showAdvanceLayout.setClickable(true);
                mDropImageView.setClickable(true);
                mDropImageView.setEnabled(true);
                // Any policy value other than "enabled", in any case, is shown as off.
                if (s2.equalsIgnoreCase("enabled")) {
                    toggleSwitch.setChecked(true);
                    currentStateOfAppVisibility = true;
                } else {
                    toggleSwitch.setChecked(false);
                    currentStateOfAppVisibility = false;
                }

                // "0": both radios, "1": 2.4 GHz only, "2": 5 GHz only
                switch (wlan_bind) {
                    case "0":
                        radio204ToggleSwitch.setChecked(true);
                        radio500ToggleSwitch.setChecked(true);
                        is2_4Enabled = true;
                        is5Enabled = true;
                        break;
                    case "1":
                        radio204ToggleSwitch.setChecked(true);
                        radio500ToggleSwitch.setChecked(false);
                        is2_4Enabled = true;
                        is5Enabled = false;
                        break;
                    case "2":
                        radio500ToggleSwitch.setChecked(true);
                        radio204ToggleSwitch.setChecked(false);
                        is2_4Enabled = false;
                        is5Enabled = true;
                        break;
                }
                // This runs after the enables above, so any restriction it applies is not
                // overridden by them.
                readOnlySetting();
            }

        }, wlanModel, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(requestHandler).unleashedGetAppVisibility(status, this);
    }

    protected void loadWLANEditDetailUI() {
        bar = (ProgressBar) findViewById(R.id.loading_visiblity);
        toggleSwitch = (ToggleButton) findViewById(R.id.app_visibility_toggle);
        radio204ToggleSwitch = (ToggleButton) findViewById(R.id.radio_204_toggle);
        radio500ToggleSwitch = (ToggleButton) findViewById(R.id.radio_500_toggle);
        TextView leftTextView = (TextView) findViewById(R.id.edit_left_text_view);
        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving this way discards unsaved edits.
                finish();
            }
        });

        errorMessage = (TextView) findViewById(R.id.error_msg);
        errorMessage.setEnabled(true);
        errorMessage.setClickable(true);
        // Tapping the error message is the retry path for a failed visibility fetch.
        errorMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorMessage.setVisibility(View.GONE);
                bar.setVisibility(View.INVISIBLE);
                fetchAppVisibilityStatus();
            }
        });
        rightTextView = (TextView) findViewById(R.id.edit_right_text_view);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveEdit();
            }
        });
        editWlanPasswordEditText = (EditText) findViewById(R.id.edit_wlan_password_edit_text);
        editWlanNameEditText = (EditText) findViewById(R.id.edit_wlan_name_edit_text);

        toggleSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDoneButton();
            }
        });

        if (editWlanNameEditText != null) {
            setEditTextDefaultListenerProperty(EditWlanDetailActivity.this, (ImageView) findViewById(R.id.edit_wlan_name_clear_image_view),
                    (TextInputLayout) findViewById(R.id.edit_wlan_name_text_input_layout), new IPostTextChangeListener() {
                        @Override
                        public void onPostTextChange() {
                            Log.e("DoneButton", "editWlanNameEditText");
                            editDoneButton();
                        }
                    });

            editWlanNameEditText.setFilters(filter);
            Utils.setEditText(ssid, EditWlanDetailActivity.this, (TextInputLayout) findViewById(R.id.edit_wlan_name_text_input_layout));
        }
        if (editWlanPasswordEditText != null) {
            setPasswordDefaultListenerProperty(EditWlanDetailActivity.this, (ImageView) findViewById(R.id.edit_wlan_password_clear_image_view),
                    (TextInputLayout) findViewById(R.id.edit_wlan_password_text_input_layout), new IPostTextChangeListener() {
                        @Override
                        public void onPostTextChange() {
                            Log.e("DoneButton", "editWlanPasswordEditText");
                            // Skip the first change, which comes from filling in the stored password
                            if (passFlag)
                                editDoneButton();
                            passFlag = true;
                        }
                    });
            // Reset just before the stored password is filled in, so that fill is the change the
            // listener skips.
            passFlag = false;
            Utils.setEditText(password, EditWlanDetailActivity.this, (TextInputLayout) findViewById(R.id.edit_wlan_password_text_input_layout));

        }

        if (editWlanPasswordEditTextSae != null) {
            setPasswordDefaultListenerProperty(EditWlanDetailActivity.this, (ImageView) findViewById(R.id.passwordToggleSae),
                    (TextInputLayout) findViewById(R.id.edit_wlan_password_text_input_layout_sae), new IPostTextChangeListener() {
                        @Override
                        public void onPostTextChange() {
                            Log.e("DoneButton", "editWlanPasswordEditText");
                            if (saePassFlag)
                                editDoneButton();
                            saePassFlag = true;
                        }
                    });
            // Same skip-first-change rule as the main password, for the SAE password.
            saePassFlag = false;
            Utils.setEditText(saePassword, EditWlanDetailActivity.this, (TextInputLayout) findViewById(R.id.edit_wlan_password_text_input_layout_sae));

        }

        radio204ToggleSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one radio must stay on. Turning off the last one shows an alert and
                // switches the tapped radio back on before Done is re-evaluated, so the reverted
                // tap counts as no change.
                if (!radio204ToggleSwitch.isChecked() && !radio500ToggleSwitch.isChecked()) {
                    showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.unable_to_disable_both_radio), getString(R.string.ok_button_label));
                    radio204ToggleSwitch.setChecked(true);
                }
                Log.e("DoneButton", "radio204ToggleSwitch");
                editDoneButton();
            }
        });

        radio500ToggleSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!radio204ToggleSwitch.isChecked() && !radio500ToggleSwitch.isChecked()) {
                    showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.unable_to_disable_both_radio), getString(R.string.ok_button_label));
                    radio500ToggleSwitch.setChecked(true);
                }
                Log.e("DoneButton", "radio500ToggleSwitch");
                editDoneButton();
            }
        });

        // Done starts disabled and grey, and only editDoneButton enables it once something differs
        // from the loaded values.
        rightTextView.setEnabled(false);
        rightTextView.setClickable(false);
        rightTextView.setBackground(getResources().getDrawable(R.drawable.bottom_ligth_grey_button));
    }

    /**
     * Called by the Facebook registration dialog when the registration changes, so this screen can
     * mark the WLAN as edited.
     */
    public interface OnFacebookChangeCallback {
        void onFacebookChange();
    }

}
