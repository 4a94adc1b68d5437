/*
 * Drives a multi-step Unleashed setup wizard: on creation it clears the IP and DHCP values kept in
 * the UnleashedPreferenceManager singleton, reads the configuration model passed in the intent and
 * seeds the automatic IP values from its management IP. Subclasses set their layout and call the
 * load methods, which bind views, prefill them from the model and attach listeners that validate
 * input as it is typed. The left button walks stepCounter back through handleStepChange, and the
 * IP edit link hands the model to a DHCP editing screen. Before submission,
 * applyConfigDefaultValues fills fixed defaults into both the WLAN request object and the model.
 */
package com.cydebex.unleashed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFUnleashedWlanCreateRequestCommand;
import com.cydebex.rmf.model.unleashed.RMFUNleashedInternal;
import com.cydebex.rmf.model.unleashed.RMFUnleashedConfigmessid;
import com.cydebex.rmf.model.unleashed.RMFUnleashedConfigurationModel;
import com.cydebex.unleashed.adapter.CountryCodeAdapter;
import com.cydebex.unleashed.utils.CountryHelper;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import com.cydebex.unleashed.utils.ZeroThresholdAutoCompleteTextView;

/**
 * Base class meant to hold all the steps for Gateway Install and Typical Install
 */
public class ConfigureUnleashedBaseActivity extends BaseActivity {

    /**
     * Intent extra keys; DEFAULT_CONFIG_PARCELABLE is read in initSetting, and these three keys
     * are written when launching DHCPConfigurationActivity.
     */
    public static final String IS_GATEWAY_INSTALL = "isGatewayInstall";
    public static final String DEFAULT_CONFIG_PARCELABLE = "defaultConfiguration";
    public static final String MESH_DATA = "mesh_data";
    /**
     * Request code passed to startActivityForResult for the DHCP edit screen, so its result can be
     * told apart in onActivityResult.
     */
    protected static final int DHCP_EDIT_REQUEST_CODE = 919;
    private final String TAG = ConfigureUnleashedBaseActivity.class.getSimpleName();
    /* Step layouts */
    protected LinearLayout stepOneLayout;
    protected LinearLayout stepTwoLayout;
    protected LinearLayout stepThreeLayout;
    protected LinearLayout stepFourLayout;
    protected LinearLayout stepFiveLayout;
    /**
     * WLAN creation request; created fresh on every onCreate and completed by
     * applyConfigDefaultValues.
     */
    protected RMFUnleashedWlanCreateRequestCommand createObject;
    /**
     * Configuration model taken from the intent; stays null when no extra is supplied, which is
     * why almost every use checks it first.
     */
    protected RMFUnleashedConfigurationModel unleashedConfigurationModel;
    /* Header view */
    protected TextView headerTextView;
    /* Step views */
    protected TextView stepOneCounterTextView;
    protected TextView stepTwoCounterTextView;
    protected TextView stepThreeCounterTextView;
    protected TextView stepFourCounterTextView;
    protected TextView stepFiveCounterTextView;
    /**
     * Read by the mesh toggle listener: while true, mesh cannot be switched on.
     */
    protected boolean isMaterGatewaySame;
    protected TextView leftButton;
    protected TextView rightButton;
    protected EditText wLanNameEditText;
    protected EditText wLanPasswordEditText;
    protected EditText adminNameEditText;
    protected EditText adminPasswordEditText;
    protected LinearLayout poolIpLayout;
    protected TextView poolIpValueTextView;
    protected LinearLayout ipCountLayout;
    protected LinearLayout wanPortLayout;
    protected LinearLayout wan_connection_type_layout;
    protected TextView ipCountValueTextView;
    protected TextView masterIpValueTextView;
    protected TextView automaticTextView;
    protected TextView ipDescriptionOneTextView;
    protected ZeroThresholdAutoCompleteTextView countryCodeAutoCompleteTextView;
    protected TextInputLayout countryCodeTextTextInputLayout;
    protected TextView wanIpAssignmentTypeTextView;
    /**
     * Zero-based index of the wizard step on screen; the left button decrements it and loadUI
     * resets it to 0.
     */
    protected int stepCounter = 0;
    protected LinearLayout meshLayout;
    protected TextView meshDisableTextView;
    /**
     * Mesh choice from the toggle, forwarded to the DHCP edit screen under MESH_DATA.
     */
    protected boolean meshOptionFlag = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the superclass setup, so the preferences are reset and the model is loaded
        // before any subclass code reads them.
        initSetting();
    }

    /**
     * Must clear the preferences before seeding them; in the other order the automatic values just
     * saved would be wiped.
     */
    private void initSetting() {
        resetSharedPreference();
        createObject = new RMFUnleashedWlanCreateRequestCommand();
        // The model stays null when the intent has no DEFAULT_CONFIG_PARCELABLE extra.
        if (getIntent() != null) {
            unleashedConfigurationModel = getIntent().getParcelableExtra(DEFAULT_CONFIG_PARCELABLE);
        }
        /* To save Auto Ip values in preference */
        if (unleashedConfigurationModel != null && unleashedConfigurationModel.getMgmtip() != null) {
            // Stores the device's current management IP, netmask, gateway and DNS as the automatic
            // values, so the IP step can show them.
            saveAutomaticValueToPreference(unleashedConfigurationModel.getMgmtip().getIp(),
                    unleashedConfigurationModel.getMgmtip().getNetmask(),
                    unleashedConfigurationModel.getMgmtip().getGateway(),
                    unleashedConfigurationModel.getMgmtip().getDns1());
        }
    }

    /**
     * Initialization of view and its events
     * On Click for left button is configured
     */
    private void configureLeftButton() {
        /* Left buttons */
        leftButton = (TextView) findViewById(R.id.left_text_view);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first step Back closes the activity; on a later step it steps back one
                // and lets handleStepChange rebuild that step.
                if (stepCounter == 0) {
                    ConfigureUnleashedBaseActivity.this.finish();
                } else if (stepCounter > 0) {
                    // Decrements before the call, so handleStepChange gets the step being returned
                    // to, e.g. moving from step 2 passes 1.
                    stepCounter--;
                    handleStepChange(stepCounter);
                }
            }
        });
    }

    /* Right button */
    private void configureRightButton() {
        // Only binds the view; click handling for Next is left to subclasses.
        rightButton = (TextView) findViewById(R.id.right_text_view);
    }

    /**
     * Load UI to display header and footer
     */
    protected void loadUI() {
        // Views come from findViewById, so the subclass must set its content view before calling
        // this, or these fields are null.
        headerTextView = (TextView) findViewById(R.id.header_settings_text_view);
        stepOneCounterTextView = (TextView) findViewById(R.id.step_counter_one_text_view);
        stepTwoCounterTextView = (TextView) findViewById(R.id.step_counter_two_text_view);
        stepThreeCounterTextView = (TextView) findViewById(R.id.step_counter_three_text_view);
        stepFiveCounterTextView = (TextView) findViewById(R.id.step_counter_five_text_view);
        configureLeftButton();
        configureRightButton();
        // Every call restarts the wizard at the first step.
        stepCounter = 0;
    }

    /**
     * Method is used to load country code in ui
     */
    protected void loadCountryCode() {
        countryCodeAutoCompleteTextView = (ZeroThresholdAutoCompleteTextView) findViewById(R.id.country_code_auto_complete_text_view);
        countryCodeTextTextInputLayout = (TextInputLayout) findViewById(R.id.county_code_text_input_layout);
        // A fixed country code of "1" (case-insensitive compare) locks the field and greys it out;
        // any other value, or none, leaves it editable.
        if (unleashedConfigurationModel != null && unleashedConfigurationModel.getFixedCountryCode() != null && unleashedConfigurationModel.getFixedCountryCode().equalsIgnoreCase("1")) {
            countryCodeTextTextInputLayout.setClickable(false);
            countryCodeTextTextInputLayout.setEnabled(false);
            Utils.setInputTextLayoutColor(this, countryCodeTextTextInputLayout, ContextCompat.getColor(this, R.color.color_light_grey));
            countryCodeAutoCompleteTextView.setTextColor(getResources().getColor(R.color.color_light_grey));
        } else {
            countryCodeTextTextInputLayout.setClickable(true);
            countryCodeTextTextInputLayout.setEnabled(true);
        }
        // The adapter, listeners and prefill are attached only when the layout contains the
        // country field.
        if (countryCodeAutoCompleteTextView != null) {
            // Threshold 0 lets the suggestion list open on focus before any text is typed.
            countryCodeAutoCompleteTextView.setThreshold(0);
            setCountryCodeViewProperties();
            // Suggestions come from the full list held by the CountryHelper singleton.
            final CountryCodeAdapter adapter = new CountryCodeAdapter(this, R.layout.adapter_country_layout, CountryHelper.getInstance().getCountryList());
            countryCodeAutoCompleteTextView.setAdapter(adapter);
            countryCodeAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    hideSoftKeyboard1(ConfigureUnleashedBaseActivity.this);
                    // Writes the trimmed code of the chosen row into the field, moves the cursor
                    // to its end and drops focus, which also runs the focus-lost colour logic.
                    if (countryCodeAutoCompleteTextView != null && adapter.getItem(position) != null && adapter.getItem(position).getCode() != null) {
                        countryCodeAutoCompleteTextView.setText(adapter.getItem(position).getCode().trim());
                        countryCodeAutoCompleteTextView.setSelection(countryCodeAutoCompleteTextView.getText().length());
                        countryCodeAutoCompleteTextView.clearFocus();
                    }
                }
            });
            // Prefill is attempted only when the model's country is in the adapter's list, so an
            // unknown code leaves the field as it was.
            if (unleashedConfigurationModel != null && unleashedConfigurationModel.getAdvRadio() != null && unleashedConfigurationModel.getAdvRadio().getCountry() != null && adapter.isCountryCodeExistInList(unleashedConfigurationModel.getAdvRadio().getCountry().trim())) {
                // Posted to the view's queue, so it runs after the current UI pass instead of
                // inside loadCountryCode.
                countryCodeAutoCompleteTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        /* Set default data for edit mode */
                        if (unleashedConfigurationModel != null && unleashedConfigurationModel.getFixedCountryCode() != null && unleashedConfigurationModel.getFixedCountryCode().equalsIgnoreCase("1")) {
                            // For a fixed code the stored country is shown and the field is locked
                            // again, as in the synchronous branch above.
                            Utils.setEditText(unleashedConfigurationModel.getAdvRadio().getCountry().trim(), ConfigureUnleashedBaseActivity.this, (TextInputLayout) findViewById(R.id.county_code_text_input_layout));
                            countryCodeTextTextInputLayout.setClickable(false);
                            countryCodeTextTextInputLayout.setEnabled(false);
                            Utils.setInputTextLayoutColor(ConfigureUnleashedBaseActivity.this, countryCodeTextTextInputLayout, ContextCompat.getColor(ConfigureUnleashedBaseActivity.this, R.color.color_light_grey));
                            countryCodeAutoCompleteTextView.setTextColor(getResources().getColor(R.color.color_light_grey));
                        } else {
                            // When the code is not fixed the field is emptied, so the user must
                            // pick a country even in edit mode.
                            Utils.setEditText("", ConfigureUnleashedBaseActivity.this, (TextInputLayout) findViewById(R.id.county_code_text_input_layout));
                            countryCodeTextTextInputLayout.setClickable(true);
                            countryCodeTextTextInputLayout.setEnabled(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Attaches the focus and editor-action listeners to the country field; loadCountryCode calls
     * it only after checking that the field exists.
     */
    private void setCountryCodeViewProperties() {
        countryCodeAutoCompleteTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focused or non-empty fields get the dark colour and an empty unfocused one gets
                // the hint colour, so the label colour follows whether a value is present.
                if (hasFocus) {
                    Utils.setInputTextLayoutColor(ConfigureUnleashedBaseActivity.this, countryCodeTextTextInputLayout, ContextCompat.getColor(ConfigureUnleashedBaseActivity.this, R.color.colorTextDarkGrey));
                    try {
                        // The drop-down is opened in a posted runnable and only if the field is
                        // still on screen; a RuntimeException thrown here is logged instead of
                        // crashing the activity.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (countryCodeAutoCompleteTextView.isShown()) {
                                    countryCodeAutoCompleteTextView.showDropDown();
                                }
                            }
                        });
                    } catch (RuntimeException ex) {
                        // Logs the stack trace and also sends the message to the shared RMFLogger.
                        ex.printStackTrace();
                        RMFLogger.getInstance().warn(ex.getMessage());
                    }
                } else if (countryCodeAutoCompleteTextView != null && countryCodeAutoCompleteTextView.getText().length() > 0) {
                    // Focus lost with text present: the label keeps the dark colour.
                    Utils.setInputTextLayoutColor(ConfigureUnleashedBaseActivity.this, countryCodeTextTextInputLayout, ContextCompat.getColor(ConfigureUnleashedBaseActivity.this, R.color.colorTextDarkGrey));
                } else {
                    Utils.setInputTextLayoutColor(ConfigureUnleashedBaseActivity.this, countryCodeTextTextInputLayout, ContextCompat.getColor(ConfigureUnleashedBaseActivity.this, R.color.colorHintLightGrey));
                }
            }
        });
        // Go and Done both close the suggestion list and drop focus; any other action skips
        // straight to the keyboard handling.
        countryCodeAutoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_DONE:
                        countryCodeAutoCompleteTextView.dismissDropDown();
                        countryCodeAutoCompleteTextView.clearFocus();
                        break;
                }
                // The boolean from Utils.hideKeyboard tells Android whether the editor action is
                // consumed.
                return Utils.hideKeyboard(ConfigureUnleashedBaseActivity.this, v, actionId, event);
            }

        });
    }

    /**
     * Load the UI for Ip setting page
     */
    protected void loadIpSettingUI() {
        wanIpAssignmentTypeTextView = (TextView) findViewById(R.id.wan_ip_assignment_type);
        poolIpValueTextView = (TextView) findViewById(R.id.pool_stating_ip_value_text_view);
        ipDescriptionOneTextView = (TextView) findViewById(R.id.ip_description_part_one_text_view);
        automaticTextView = (TextView) findViewById(R.id.automatic_text);
        ipCountValueTextView = (TextView) findViewById(R.id.ip_count_value_text_view);
        poolIpLayout = (LinearLayout) findViewById(R.id.pool_stating_ip_layout);
        ipCountLayout = (LinearLayout) findViewById(R.id.ip_count_layout);
        masterIpValueTextView = (TextView) findViewById(R.id.master_ip_value_text_view);
        // Shows the current management IP; the prefill is skipped when there is no model.
        if (unleashedConfigurationModel != null && unleashedConfigurationModel.getMgmtip().getIp() != null) {
            masterIpValueTextView.setText(unleashedConfigurationModel.getMgmtip().getIp());
        }

        // Tapping edit logs an analytics screen and event for the stored install type, then opens
        // the DHCP screen with the model and the mesh choice.
        TextView editTextView = (TextView) findViewById(R.id.ip_edit_text_view);
        editTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A type that is neither GATEWAY nor TYPICAL sends no analytics, but the screen
                // still opens.
                if (UnleashedPreferenceManager.getInstance().getUnleashedInstallationType() == UnleashedPreferenceManager.InstallType.GATEWAY) {
                    setScreenName("Gateway Installation Step 1 Edit");
                    sendAnalyticsEvent("Gateway Installation", "Editing Master IP assignment", "Editing Master IP assignment");
                } else if (UnleashedPreferenceManager.getInstance().getUnleashedInstallationType() == UnleashedPreferenceManager.InstallType.TYPICAL) {
                    setScreenName("Typical Installation Step 1 Edit");
                    sendAnalyticsEvent("Typical Installation", "Editing Master IP assignment", "Editing Master IP assignment");
                }

                Intent intent = new Intent(ConfigureUnleashedBaseActivity.this, DHCPConfigurationActivity.class);
                intent.putExtra(DEFAULT_CONFIG_PARCELABLE, unleashedConfigurationModel);
                intent.putExtra(MESH_DATA, meshOptionFlag);
                // The gateway flag is put only for the gateway install subclass; otherwise the
                // extra is left out.
                if (ConfigureUnleashedBaseActivity.this instanceof ConfigureUnleashedGateWayInstallActivity) {
                    intent.putExtra(IS_GATEWAY_INSTALL, true);
                }
                // The edited values come back through onActivityResult under
                // DHCP_EDIT_REQUEST_CODE.
                startActivityForResult(intent, DHCP_EDIT_REQUEST_CODE);
            }
        });
        wanPortLayout = (LinearLayout) findViewById(R.id.wan_port_layout);
        wan_connection_type_layout = (LinearLayout) findViewById(R.id.wan_connection_type_layout);

        meshLayout = (LinearLayout) findViewById(R.id.mesh_option_layout);
        meshDisableTextView = (TextView) findViewById(R.id.mesh_disable_text_view);
        final ToggleButton toggleButton = (ToggleButton) findViewById(R.id.toggle_button);
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Reads the button's state, which matches isChecked at this point.
                meshOptionFlag = toggleButton.isChecked();
                // Mesh cannot be enabled while the master and gateway IPs are the same: the toggle
                // is turned back off and an alert is shown.
                if (meshOptionFlag && isMaterGatewaySame) {
                    meshOptionFlag = false;
                    // setChecked(false) runs this listener again with the button unchecked; that
                    // pass sets the flag to false and shows no alert, so the alert appears once.
                    toggleButton.setChecked(false);
                    showMessageAlert(ConfigureUnleashedBaseActivity.this, null, "Gateway IP needs to be different than the Master IP in a Mesh enabled Network.", "ok");
                }
            }
        });
    }

    /**
     * Load UI for WLAN detail page
     */
    protected void loadWLANDetailUI() {
        // The name field and its prefill are set up only when the layout has the WLAN name view.
        wLanNameEditText = (EditText) findViewById(R.id.wlan_name_edit_text);
        if (wLanNameEditText != null) {
            Utils.setEditTextDefaultListenerProperty(this, (ImageView) findViewById(R.id.wlan_username_clear_image_view), (TextInputLayout) findViewById(R.id.wlan_name_text_input_layout), null);
            // Limits typed characters with the inherited filter array.
            wLanNameEditText.setFilters(filter);
            // To set data in case of edit.
            if (unleashedConfigurationModel != null && unleashedConfigurationModel.getIdentity() != null && unleashedConfigurationModel.getIdentity().getName() != null) {
                // In edit mode the trimmed existing network name is prefilled and its clear icon
                // hidden.
                Utils.setEditText(unleashedConfigurationModel.getIdentity().getName().trim(), this, (TextInputLayout) findViewById(R.id.wlan_name_text_input_layout));
                findViewById(R.id.wlan_username_clear_image_view).setVisibility(View.GONE);
            }
        }

        // Password setup runs without a null check, so any layout that calls this must include the
        // WLAN password view.
        wLanPasswordEditText = (EditText) findViewById(R.id.wlan_password_edit_text);
        Utils.setPasswordDefaultListenerProperty(this, (ImageView) findViewById(R.id.wlan_password_toggle_image_view), (TextInputLayout) findViewById(R.id.wlan_password_text_input_layout), null);

        // The WLAN detail page also holds the country field, so its setup is chained here.
        loadCountryCode();
    }

    /**
     * Load UI for AdminName detail page
     */
    protected void loadAdminNameUI() {
        /* Admin name setting */
        adminNameEditText = (EditText) findViewById(R.id.admin_name_edit_text);
        // After each text change the name is checked by checkAdminNameStart, which removes a
        // leading digit.
        if (adminNameEditText != null) {
            Utils.setEditTextDefaultListenerProperty(this, (ImageView) findViewById(R.id.admin_name_clear_image_view), (TextInputLayout) findViewById(R.id.admin_name_text_input_layout), new IPostTextChangeListener() {
                @Override
                public void onPostTextChange() {
                    checkAdminNameStart(adminNameEditText);
                }
            });
            // In edit mode the name is cleared, its clear icon hidden and the field focused.
            if (unleashedConfigurationModel != null && unleashedConfigurationModel.getAdmin() != null && unleashedConfigurationModel.getAdmin().getUsername() != null) {
                Utils.setEditText("", this, (TextInputLayout) findViewById(R.id.admin_name_text_input_layout));
                findViewById(R.id.admin_name_clear_image_view).setVisibility(View.GONE);
                adminNameEditText.requestFocus();
            }
            // Runs after the edit-mode branch, so the field ends up holding "admin" in both cases.
            adminNameEditText.setText("admin");
        }

        // The password listener is given an empty callback, so no extra check runs after its text
        // changes.
        adminPasswordEditText = (EditText) findViewById(R.id.admin_password_edit_text);
        if (adminPasswordEditText != null) {
            Utils.setPasswordDefaultListenerProperty(this, (ImageView) findViewById(R.id.admin_password_toggle_image_view), (TextInputLayout) findViewById(R.id.admin_password_text_input_layout), new IPostTextChangeListener() {
                @Override
                public void onPostTextChange() {
                }
            });
            // In edit mode the stored admin password is never shown; the field is emptied.
            if (unleashedConfigurationModel != null && unleashedConfigurationModel.getAdmin() != null && unleashedConfigurationModel.getAdmin().getxPassowrd() != null) {
                adminPasswordEditText.setText("");
            }
        }
    }

    /**
     * Subclasses override this method to apply any stuff on previous or next button click.
     *
     * @param stepCounter, the current step counter
     */
    protected void handleStepChange(int stepCounter) {
        // Holds for any counter of 0 or more, so every step sets the labels to Back and Next;
        // subclasses override to change this.
        if (stepCounter > -1) {
            if (leftButton != null)
                leftButton.setText(getString(R.string.back_text));
            if (rightButton != null)
                rightButton.setText(getString(R.string.next_text));
        }
    }

    /**
     * Override this too apply any stuff on last button click
     */
    protected void stepsCompleteAction() {
    }

    /**
     * Used to check whether the edit text value is blank.
     *
     * @param editText, editText which  we need to validate.
     * @return If edittext value is blank then return true or false.
     */
    @Override
    protected boolean checkBlankValue(EditText editText) {
        boolean isEmpty = false;

        // A null view or null text also counts as blank; whitespace-only text such as " " does
        // not, since nothing is trimmed.
        if (editText == null || editText.getText() == null || editText.getText().toString().isEmpty()) {
            isEmpty = true;
        }

        return isEmpty;
    }

    /**
     * Used to check the Password Length
     *
     * @param editText, EditText which we need to validate
     * @return isValid, Returns value is valid
     */
    @Override
    protected boolean isValidWLANPassword(EditText editText) {
        boolean isValid = false;

        // Valid when empty or at least 8 characters: "" and "abcdefgh" pass, "abcdefg" (7) fails.
        // An empty password matches the open network set up in applyConfigDefaultValues.
        if (editText != null && editText.getText() != null && (editText.getText().toString().isEmpty() || editText.getText().length() > 7)) {
            isValid = true;
        }

        return isValid;
    }


    /**
     * Used to check the editText value is not Blank
     *
     * @param textView, EditText Which we need to validate.
     * @return If editText value is Blank then returns true or false.
     */
    @Override
    protected boolean checkAutoCompleteBlankValue(AutoCompleteTextView textView) {
        // Starts as blank, so a null view counts as blank.
        boolean isEmpty = true;
        if (textView != null) {
            // Text is trimmed before the check, so "  " counts as blank.
            if (textView.getText() != null && !textView.getText().toString().trim().isEmpty()) {
                isEmpty = false;
            } else {
                // A blank field is emptied as a side effect, removing stray spaces.
                textView.setText("");
            }
        }
        return isEmpty;
    }


    /**
     * Used to validate the Country Code.
     *
     * @param number, AutoCompleteTextView which needs to validate
     * @return If Country Code is valid then returns true or false
     */
    @Override
    protected boolean isCountryCodeValid(AutoCompleteTextView number) {
        boolean isValid = false;

        // Valid only when the trimmed text is non-empty and CountryHelper finds it in its list.
        if (number != null && number.getText() != null && !number.getText().toString().trim().isEmpty()
                && CountryHelper.getInstance().isCountryExistInList(number.getText().toString().trim())) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Used to validate the NetworkName.
     *
     * @param number, network name which needs to validate.
     * @return If Network name is valid then returns true or false.
     */
    protected boolean isValidNetworkName(String number) {
        boolean isValid = false;
        // Builds "^[a-zA-Z0-9_-]{0,32}": letters, digits, underscore and hyphen, from 0 to 32
        // characters; the matching itself is done by Utils.validatePattern.
        String patternString = "^[a-zA-Z0-9_-]{" + 0 + "," + 32 + "}";

        isValid = Utils.validatePattern(number, patternString);

        return isValid;
    }

    /**
     * Used to check the admin name start with alphabetic or numeric value
     *
     * @param number, EditText which we need to validate.
     */
    private void checkAdminNameStart(EditText number) {

        // Checks the first character of the trimmed name; e.g. "1admin" shows the error and
        // becomes "admin".
        if (number != null && number.getText().toString().trim().length() > 0 && number.getText().toString().trim().substring(0, 1).matches("[0-9]")) {
            showErrorDialog(getString(R.string.admin_name_start_validation_error_msg));
            // Each call removes one character only, so "12ab" becomes "2ab".
            number.setText(number.getText().toString().trim().substring(1));
        }
    }

    /**
     * Showing the Error Message for Admin Password
     *
     * @param number, EditText which we need to validate.
     */
    private void spaceValidationAdminPassword(EditText number) {
        // Any space triggers the error dialog, wherever it is in the text.
        if (number != null && number.getText().toString().contains(" ")) {
            showErrorDialog(getString(R.string.space_admin_password_error_msg));
            // trim removes only leading and trailing whitespace from the text written back.
            number.setText(number.getText().toString().trim());
        }
    }

    /**
     * Method is used to set defalut value in config
     */
    protected void applyConfigDefaultValues() {
        // SSID and description copy the entered name, so the name must be set on createObject
        // before this runs.
        if (createObject != null) {
            createObject.setSsid(createObject.getName());
            createObject.setDescription(createObject.getName());

            // Default values
            createObject.setAclid("1");
            createObject.setUsage("user");
            createObject.setAutoprovisioning("disabled");
            createObject.setAuthentication("open");

            // A non-empty passphrase turns on WPA2 with AES, and an empty or null one leaves the
            // network open; e.g. "secret123" gives wpa2/aes.
            if (createObject.getWpaxpassphrase() != null && createObject.getWpaxpassphrase().length() > 0) {
                createObject.setEncryption("wpa2");
                createObject.setWpacipher("aes");
                createObject.setWpaVersion("1");
            } else {
                createObject.setEncryption("none");
            }
        }
        // Marks the model as a partial, non-factory configuration, disables its configuration SSID
        // and sets a 12-hour DHCP lease.
        if (unleashedConfigurationModel != null) {
            RMFUNleashedInternal internal = new RMFUNleashedInternal();
            internal.setPartial(true);
            internal.setFactory(false);
            RMFUnleashedConfigmessid unleashedConfigmessid = new RMFUnleashedConfigmessid();
            unleashedConfigmessid.setEnable("false");
            unleashedConfigmessid.setIspartial(true);
            // getDhcps() is dereferenced directly, so the model must already carry a DHCP section.
            unleashedConfigurationModel.getDhcps().setLease("12h");
            unleashedConfigurationModel.setConfigMeSsid(unleashedConfigmessid);
            unleashedConfigurationModel.setInternal(internal);
        }
    }

    /**
     * Clears IP and DHCP values left in the preference singleton by an earlier run, so a new
     * wizard does not start from stale settings.
     */
    private void resetSharedPreference() {
        // Manually entered IP values are cleared.
        UnleashedPreferenceManager.getInstance().setMasterIpValue(null);
        UnleashedPreferenceManager.getInstance().setNetMaskValue(null);
        UnleashedPreferenceManager.getInstance().setGatewayValue(null);
        UnleashedPreferenceManager.getInstance().setDNSValue(null);

        // Automatically detected values are cleared; initSetting refills them from the model right
        // after.
        UnleashedPreferenceManager.getInstance().setAutomaticMasterIP(null);
        UnleashedPreferenceManager.getInstance().setAutomaticNetmask(null);
        UnleashedPreferenceManager.getInstance().setAutomaticGatewayIP(null);
        UnleashedPreferenceManager.getInstance().setAutomaticDNS(null);

        // Automatic IP assignment is the default mode.
        UnleashedPreferenceManager.getInstance().setAutomaticEnabled(true);

        // The DHCP server starts disabled, with no starting IP or range.
        UnleashedPreferenceManager.getInstance().setISDHCPServerEnabled(false);
        UnleashedPreferenceManager.getInstance().setStartingIPValue(null);
        UnleashedPreferenceManager.getInstance().setRange(null);
    }

    /**
     * Method is used to save the auto configured ip values in preference
     */
    protected void saveAutomaticValueToPreference(String masterIP, String netmaskValue, String gatewayValue, String dnsValue) {
        // Stores the four values as given, null included, in the preference singleton.
        UnleashedPreferenceManager.getInstance().setAutomaticMasterIP(masterIP);
        UnleashedPreferenceManager.getInstance().setAutomaticNetmask(netmaskValue);
        UnleashedPreferenceManager.getInstance().setAutomaticGatewayIP(gatewayValue);
        UnleashedPreferenceManager.getInstance().setAutomaticDNS(dnsValue);
    }

}
