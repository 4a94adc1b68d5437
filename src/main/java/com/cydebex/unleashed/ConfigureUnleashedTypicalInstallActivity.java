/*
 * Drives a setup wizard through IP settings, WLAN details, admin credentials and, when
 * isVersionGreater holds, a security email and question step. The inherited stepCounter chooses
 * the visible step. The right button sends that index to a per-step action. Each action validates
 * its inputs, copies them into createObject or unleashedConfigurationModel, and then calls
 * nextButtonAction. nextButtonAction either shows the next step or, after the last one, applies
 * default values and starts SetUpPreviewActivity with the collected data as extras. A DHCP edit
 * result replaces the model and refreshes the IP views.
 */
package com.cydebex.unleashed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAdmin;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAdvRadio;
import com.cydebex.rmf.model.unleashed.RMFUnleashedConfigurationModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedIdentity;

public class ConfigureUnleashedTypicalInstallActivity extends ConfigureUnleashedBaseActivity {

    private TextView masterIpAssignment;
    private EditText securityEmailET, securityOwnAns, securityOwnQues;
    private Spinner ques = null;
    /**
     * True once any security-step input leaves its default: the spinner is off position 0 or a
     * field has non-blank text. It sets the right button label to Next or Skip, decides whether
     * the security step is validated, and is passed to the preview screen.
     */
    private boolean isEdited;
    private ImageView config_info_icon;
    private TextView stepFiveCounterTextView;
    private String email, question, answer;
    /**
     * True while the spinner is at position 6, the entry that reveals the free-text question
     * field.
     */
    private boolean isCustomQuestionCreated;
    /**
     * Index of the last wizard step. nextButtonAction advances only while stepCounter is below it.
     * The default 2 is always overwritten in onCreate.
     */
    private int steps = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_unleashed_typical_install);
        setupKeyBoardHideUI(findViewById(R.id.configure_unleashed_parent_layout));
        loadUI();
        // loadUI has already shown the first step, so this only decides how far navigation goes.
        // With 3 there are four screens, indices 0 to 3. With 2 the security screen is never
        // reached, so its counter tab and hint are hidden.
        if (isVersionGreater()) {
            steps = 3;
        } else {
            steps = 2;
            stepFiveCounterTextView.setVisibility(View.GONE);
            hideShowOptionalHint(true);
        }

    }

    /**
     * true makes the optional hint INVISIBLE, so it still takes layout space; false shows it. Only
     * the security step shows it.
     */
    void hideShowOptionalHint(boolean val) {
        if (val) {
            findViewById(R.id.step_counter_four_text_hint).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.step_counter_four_text_hint).setVisibility(View.VISIBLE);
        }
    }

    /**
     * true removes the custom question layout entirely (GONE); false shows it.
     */
    void hideShowOwnquestion(boolean val) {
        if (val) {
            findViewById(R.id.yourQuestionLayout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.yourQuestionLayout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //disable showing country code autocomplete as screen loads
        if (stepTwoLayout != null) {
            if (stepTwoLayout.getVisibility() == View.VISIBLE && countryCodeAutoCompleteTextView != null) {
                countryCodeAutoCompleteTextView.clearFocus();
                if (countryCodeAutoCompleteTextView.isPopupShowing()) {
                    countryCodeAutoCompleteTextView.dismissDropDown();
                }
            }
        }
    }

    protected void loadUI() {
        super.loadUI();
        //Set UI views
        masterIpAssignment = (TextView) findViewById(R.id.master_ip_assignment);
        //To show the help overlay.
        config_info_icon = (ImageView) findViewById(R.id.config_info_icon);
        config_info_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ConfigureUnleashedTypicalInstallActivity.this, MeshHelpOverlay.class));
            }
        });
        // All step loaders must run before handleStepChange, because it touches every step layout
        // and every counter view.
        loadStepOneUI();
        loadStepTwoUI();
        loadStepThreeUI();
        loadStepFiveUI();
        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // stepCounter is read at click time, so the action for the step currently
                    // shown is the one that runs.
                    handlerightButtonClicked(stepCounter);
                }
            });
        }
        handleStepChange(stepCounter);

    }


    /**
     * Index 0 is IP settings, 1 is WLAN, 2 is admin and 3 is the security step. Any other value
     * does nothing.
     */
    public void handlerightButtonClicked(int stepCounter) {
        switch (stepCounter) {
            case 0:
                stepOneNextButtonAction();
                break;
            case 1:
                stepTwoNextButtonAction();
                break;
            case 2:
                stepThreeNextButtonAction();
                break;
            case 3:
                stepFiveNextButtonAction();
                break;
            default:
                break;
        }
    }

    /**
     * If nothing on the security step was touched, it is skipped without checks. Otherwise the
     * email must be non-blank and pass emailValidator, an answer is required, and question text is
     * required only at spinner position 6. Checking stops at the first failure, and each failure
     * shows a single dialog.
     */
    private void stepFiveNextButtonAction() {
        adminPasswordEditText.clearFocus();
        adminNameEditText.clearFocus();
        if (isEdited) {
            if (securityEmailET.getText().toString().trim().length() == 0) {
                showErrorDialog("Please Enter Valid Email!");
            } else if (!emailValidator(securityEmailET.getText().toString().trim())) {
                // emailValidator has already shown its own error dialog.
            } else if (securityOwnAns.getText().toString().trim().length() == 0) {
                showErrorDialog("Please Enter Security Answer!");
            } else if (ques.getSelectedItemPosition() == 6 && securityOwnQues.getText().toString().trim().length() == 0) {
                showErrorDialog("Please Enter your Question!");
            } else {
                nextButtonAction();
            }
        } else {
            nextButtonAction();
        }
    }


    //Set up 1st step of wizard
    private void loadStepOneUI() {
        //Set Layout
        stepOneLayout = (LinearLayout) findViewById(R.id.step_one_layout);

        //IP Setting UI Handling
        loadIpSettingUI();

        // Padding values are in pixels, in the order left, top, right, bottom.
        meshLayout.setPadding(10, 50, 0, 0);
        meshDisableTextView.setPadding(10, 40, 0, 0);
    }

    //Set up 2nd step of wizard
    private void loadStepTwoUI() {
        stepTwoLayout = (LinearLayout) findViewById(R.id.step_two_layout);
        loadWLANDetailUI();
    }

    //Set up 3rd step of wizard
    private void loadStepThreeUI() {
        //Set Layout
        stepThreeLayout = (LinearLayout) findViewById(R.id.step_three_layout);
        //Set UI Admin View
        loadAdminNameUI();
    }

    /**
     * Every text field and the spinner call isStepFiveEdited on each change, so the button label
     * always reflects the current input. Note that the security step uses the step_four layout
     * ids.
     */
    protected void loadStepFiveUI() {
        //Set Layout
        stepFiveLayout = (LinearLayout) findViewById(R.id.step_four_layout);
        stepFiveCounterTextView = (TextView) findViewById(R.id.step_counter_four_text_view);
        securityEmailET = (EditText) findViewById(R.id.security_email_edit_text);
        securityEmailET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isStepFiveEdited();
            }
        });

        securityOwnAns = (EditText) findViewById(R.id.your_own_question_answer_edit_text);
        securityOwnAns.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isStepFiveEdited();
            }
        });

        securityOwnQues = (EditText) findViewById(R.id.your_own_question_edit_text);
        securityOwnQues.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isStepFiveEdited();
            }
        });

        ques = (Spinner) findViewById(R.id.spinner);
        // The same questionOptions array is searched again in stepsCompleteAction to map the
        // selected text to its code.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.questionOptions, R.layout.custom_spinner_textview_1);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_list);
        ques.setAdapter(adapter);
        // Position 0 is the default, which isStepFiveEdited treats as untouched.
        ques.setSelection(0);
        if (ques != null) {
            ques.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Hides the soft keyboard when the spinner gains focus, so it does not
                        // cover the dropdown.
                        hideSoftKeyboard1(ConfigureUnleashedTypicalInstallActivity.this);
                    }
                }
            });

            ques.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Position 6 is the own-question choice. Choosing it shows the question field;
                    // any other position hides it.
                    if (position == 6) {
                        isCustomQuestionCreated = true;
                        hideShowOwnquestion(false);
                    } else {
                        isCustomQuestionCreated = false;
                        hideShowOwnquestion(true);
                    }
                    isStepFiveEdited();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }
        // Sets the initial visibility directly instead of relying on the selection callback. With
        // the selection at 0, the custom question layout starts hidden.
        if (ques.getSelectedItemPosition() == 6) {
            isCustomQuestionCreated = true;
            findViewById(R.id.yourQuestionLayout).setVisibility(View.VISIBLE);
        } else {
            isCustomQuestionCreated = false;
            findViewById(R.id.yourQuestionLayout).setVisibility(View.GONE);
        }

    }

    /**
     * Resets every step layout to GONE and every counter tab to grey. The matching case then shows
     * one layout and highlights its tab. A counter outside 0 to 3 leaves every step hidden.
     */
    protected void handleStepChange(int counter) {
        super.handleStepChange(counter);

        stepOneLayout.setVisibility(View.GONE);
        stepTwoLayout.setVisibility(View.GONE);
        stepThreeLayout.setVisibility(View.GONE);
        stepFiveLayout.setVisibility(View.GONE);

        stepOneCounterTextView.setBackgroundResource(R.drawable.configure_steps_rectangle_tranparent_left);
        stepOneCounterTextView.setTextColor(ContextCompat.getColor(this, R.color.colorTextLightGrey));

        stepTwoCounterTextView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        stepTwoCounterTextView.setTextColor(ContextCompat.getColor(this, R.color.colorTextLightGrey));

        stepThreeCounterTextView.setBackgroundResource(R.drawable.configure_steps_rectangle_transparent_right);
        stepThreeCounterTextView.setTextColor(ContextCompat.getColor(this, R.color.colorTextLightGrey));

        // The security tab uses the same right-edge drawable as step three, since either one can
        // be the last tab.
        stepFiveCounterTextView.setBackgroundResource(R.drawable.configure_steps_rectangle_transparent_right);
        stepFiveCounterTextView.setTextColor(ContextCompat.getColor(this, R.color.colorTextLightGrey));

        switch (counter) {
            case 0:
                handleStepOneChange();
                break;

            case 1:
                handleStepTwoChange();
                break;

            case 2:
                handleStepThreeChange();
                break;

            case 3:
                handleFiveChange();
                break;
        }

    }

    /**
     * A null input returns false. Otherwise the whole sequence must match Android's
     * Patterns.EMAIL_ADDRESS.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public boolean emailValidator(String email) {
        boolean isPatternMatch;
        String emailPattern = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{1,20}";
        if (!email.matches(emailPattern)) {
            isPatternMatch = false;
            showErrorDialog(getString(R.string.valid_email_id));
        } else {
            isPatternMatch = true;
        }
        return isPatternMatch;
    }

    private void handleFiveChange() {
        // The optional hint is shown only on this step.
        hideShowOptionalHint(false);
        //Set Screen Name
        setScreenName("Gateway Installation Step 5");
        //Change Header Text
        headerTextView.setText(R.string.admin_header_text);
        stepFiveLayout.setVisibility(View.VISIBLE);
        stepFiveCounterTextView.setBackgroundResource(R.drawable.configure_steps_rectangle_blue_right);
        stepFiveCounterTextView.setTextColor(getResources().getColor(android.R.color.white));
    }

    /**
     * The button reads Next if the spinner is off position 0 or any field is non-blank after
     * trimming; otherwise it reads Skip. For example, typing only spaces into the email field
     * keeps isEdited false and the button on Skip.
     */
    void isStepFiveEdited() {
        if (ques.getSelectedItemPosition() != 0) {
            isEdited = true;
        } else if (securityEmailET.getText().toString().trim().length() > 0) {
            isEdited = true;
        } else if (securityOwnAns.getText().toString().trim().length() > 0) {
            isEdited = true;
        } else if (securityOwnQues.getText().toString().trim().length() > 0) {
            isEdited = true;
        } else {
            isEdited = false;
        }
        if (isEdited) {
            rightButton.setText("Next");
        } else {
            rightButton.setText("Skip");
        }
    }

    private void handleStepOneChange() {
        //Set Screen Name
        setScreenName("Typical Installation Step 1");
        //Change Header Text
        headerTextView.setText(R.string.ip_header_text);
        stepOneLayout.setVisibility(View.VISIBLE);
        stepOneCounterTextView.setBackgroundResource(R.drawable.configure_steps_rectangle_blue_left);
        stepOneCounterTextView.setTextColor(ContextCompat.getColor(this, R.color.white));

        // The IP mode event is sent every time step one is shown. A null model reports the static
        // choice, because it falls through to the else branch.
        if (unleashedConfigurationModel != null && unleashedConfigurationModel.getMgmtip().isBydhcp()) {
            sendAnalyticsEvent("Typical Installation", "Automatic IP selected", "Automatic IP selected");
        } else {
            sendAnalyticsEvent("Typical Installation", "Static IP selected", "Static IP selected");
        }

        if (unleashedConfigurationModel != null && unleashedConfigurationModel.getDhcps().isEnabled()) {
            sendAnalyticsEvent("Typical Installation", "Client DHCP Server enabled", "Client DHCP Server enabled");
        }
    }

    private void handleStepTwoChange() {
        //Set Screen Name
        setScreenName("Typical Installation Step 2");
        //Change Header Text
        headerTextView.setText(R.string.wire_less_lan_header_text);
        stepTwoLayout.setVisibility(View.VISIBLE);
        stepTwoCounterTextView.setBackgroundResource(R.color.colorDarkBlue);
        stepTwoCounterTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    private void handleStepThreeChange() {
        //Set Screen Name
        setScreenName("Typical Installation Step 3");
        //Change Header Text
        headerTextView.setText(R.string.admin_header_text);
        stepThreeLayout.setVisibility(View.VISIBLE);
        stepThreeCounterTextView.setBackgroundResource(R.drawable.configure_steps_rectangle_blue_right);
        stepThreeCounterTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    private void stepOneNextButtonAction() {
        nextButtonAction();
    }

    /**
     * Checks run in order: WLAN name not blank, password valid, country code not blank, and then a
     * trimmed length of exactly 2 plus isCountryCodeValid. Values are copied only after all checks
     * pass. A three-letter code falls through to the last error dialog.
     */
    private void stepTwoNextButtonAction() {
        if (checkBlankValue(wLanNameEditText)) {
            showErrorDialog(getString(R.string.blank_wlan_name_error_msg));
        } else if (!isValidWLANPassword(wLanPasswordEditText)) {
            showErrorDialog(getString(R.string.blank_wlan_password_error_msg));
        } else if (checkAutoCompleteBlankValue(countryCodeAutoCompleteTextView)) {
            showErrorDialog(getString(R.string.blank_country_code_validation_error_msg));
        } else if (countryCodeAutoCompleteTextView.getText().toString().trim().length() == 2 && isCountryCodeValid(countryCodeAutoCompleteTextView)) {
            if (createObject != null) {
                createObject.setName(wLanNameEditText.getText().toString());
                // A blank or whitespace-only password stores an empty passphrase. Otherwise the
                // untrimmed text is stored.
                if (!wLanPasswordEditText.getText().toString().trim().isEmpty())
                    createObject.setWpaxpassphrase(wLanPasswordEditText.getText().toString());
                else
                    createObject.setWpaxpassphrase("");
            }

            if (unleashedConfigurationModel != null) {
                // New identity and radio objects replace any already set on the model each time
                // this step completes.
                RMFUnleashedIdentity identity = new RMFUnleashedIdentity();
                identity.setName(wLanNameEditText.getText().toString());
                unleashedConfigurationModel.setIdentity(identity);

                RMFUnleashedAdvRadio advRadioObject = new RMFUnleashedAdvRadio();
                advRadioObject.setCountry(countryCodeAutoCompleteTextView.getText().toString());
                unleashedConfigurationModel.setAdvRadio(advRadioObject);
            }
            sendAnalyticsEvent("Typical Installation", "Country Code changed", countryCodeAutoCompleteTextView.getText().toString());
            nextButtonAction();
        } else {
            showErrorDialog(getString(R.string.country_code_validation_error_msg));
        }
        // Focus is cleared whether or not validation passed. A NullPointerException here is
        // logged, not thrown.
        try {
            wLanPasswordEditText.clearFocus();
            wLanNameEditText.clearFocus();
            countryCodeAutoCompleteTextView.clearFocus();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            RMFLogger.getInstance().error(ex.getMessage());
        }

    }

    private void stepThreeNextButtonAction() {
        // Checks use trimmed text. Name length 0 shows the blank message and length 1 shows the
        // length message. Password length 0 shows the blank message and lengths 1 to 3 show the
        // length message. For example, name "ab" with password "abc" fails only on password
        // length.
        if (adminNameEditText.getText() != null && adminNameEditText.getText().toString().trim().length() < 1) {
            showErrorDialog(getString(R.string.blank_admin_name_error_msg));
        } else if (adminNameEditText.getText() != null && adminNameEditText.getText().toString().trim().length() < 2) {
            showErrorDialog(getString(R.string.length_admin_name_error_msg));
        } else if (adminPasswordEditText.getText() != null && adminPasswordEditText.getText().toString().trim().length() < 1) {
            showErrorDialog(getString(R.string.blank_pass_name_error_msg));
        } else if (adminPasswordEditText.getText() != null && adminPasswordEditText.getText().toString().trim().length() < 4) {
            showErrorDialog(getString(R.string.length_admin_password_error_msg));
        } else {
            if (unleashedConfigurationModel != null) {
                RMFUnleashedAdmin admin = new RMFUnleashedAdmin();
                admin.setUsername(adminNameEditText.getText().toString());
                // The credentials are stored untrimmed, even though the checks above measured
                // trimmed text.
                admin.setxPassowrd(adminPasswordEditText.getText().toString());
                unleashedConfigurationModel.setAdmin(admin);
            }
            nextButtonAction();
        }
        // Focus is cleared whether or not validation passed.
        adminPasswordEditText.clearFocus();
        adminNameEditText.clearFocus();
    }


    /**
     * The email is trimmed. For a listed question, the selected text is matched case-insensitively
     * against questionOptions, and the code at the same index in questionOptionsCode is sent. For
     * example, the third option gives pos 2 and questionCode[2]. This relies on the two arrays
     * being parallel. At position 6 the typed question is sent as is.
     */
    protected void stepsCompleteAction() {
        email = securityEmailET.getText().toString().trim();
        if (ques.getSelectedItemPosition() != 6) {
            String[] questionCode = getResources().getStringArray(R.array.questionOptionsCode);
            String questionOptions[] = getResources().getStringArray(R.array.questionOptions);
            int pos = 0;
            for (String curr : questionOptions) {
                if (curr.equalsIgnoreCase(ques.getSelectedItem().toString())) {
                    break;
                }
                pos++;
            }
            question = questionCode[pos].toString();
        } else {
            question = securityOwnQues.getText().toString();
        }
        answer = securityOwnAns.getText().toString();
        Intent intent = new Intent(this, SetUpPreviewActivity.class);
        intent.putExtra("create", createObject);
        intent.putExtra("email", email);
        intent.putExtra("question", question);
        intent.putExtra("answer", answer);
        // The fields are read and sent even when the step was skipped. isEdited tells the receiver
        // whether they hold real input.
        intent.putExtra("isEdited", isEdited);
        intent.putExtra("isCustomQuestionCreated", isCustomQuestionCreated);
        intent.putExtra("configure", unleashedConfigurationModel);
        intent.putExtra("mesh_param", meshOptionFlag);
        startActivityForResult(intent, RESULT_OK);
    }

    /**
     * For example, with steps 2, counters 0 and 1 advance and counter 2 completes the wizard.
     * Defaults are applied before the preview intent is built, so they are included in the model
     * extra.
     */
    private void nextButtonAction() {
        if (stepCounter < steps) {
            handleStepChange(++stepCounter);
        } else {
            applyConfigDefaultValues();
            stepsCompleteAction();
        }
    }

    /**
     * Redraws the step-one IP views from the model. In DHCP mode the pool and count rows are
     * hidden and master is marked as not equal to gateway. In static mode the master and gateway
     * IP strings are compared, and the pool rows appear only when the DHCP server is enabled.
     */
    private void modifyUIOnResultChange() {
        if (unleashedConfigurationModel != null) {
            masterIpValueTextView.setText(unleashedConfigurationModel.getMgmtip().getIp());
            poolIpValueTextView.setText(unleashedConfigurationModel.getDhcps().getIpstart());
            ipCountValueTextView.setText(unleashedConfigurationModel.getDhcps().getRange());
            boolean dhcp = unleashedConfigurationModel.getMgmtip().isBydhcp();
            if (dhcp) {
                automaticTextView.setText(getString(R.string.automatic));
                wanIpAssignmentTypeTextView.setText(getString(R.string.dhcp));
                ipCountLayout.setVisibility(View.GONE);
                poolIpLayout.setVisibility(View.GONE);
                ipDescriptionOneTextView.setVisibility(View.VISIBLE);
                isMaterGatewaySame = false;
            } else {
                String masterIp = unleashedConfigurationModel.getMgmtip().getIp();
                String gatewayIp = unleashedConfigurationModel.getMgmtip().getGateway();
                if (masterIp != null && gatewayIp != null && masterIp.equals(gatewayIp)) {
                    isMaterGatewaySame = true;
                } else {
                    isMaterGatewaySame = false;
                }
                automaticTextView.setText(getString(R.string.manual));
                wanIpAssignmentTypeTextView.setText(getString(R.string.staticText));
                ipDescriptionOneTextView.setVisibility(View.GONE);
                boolean dhcps = unleashedConfigurationModel.getDhcps().isEnabled();
                if (dhcps) {
                    ipCountLayout.setVisibility(View.VISIBLE);
                    poolIpLayout.setVisibility(View.VISIBLE);
                } else {
                    ipCountLayout.setVisibility(View.GONE);
                    poolIpLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results count. A DHCP edit result replaces the whole model with the returned
        // parcelable; any other OK result closes this wizard.
        if (resultCode == RESULT_OK) {
            if (requestCode == DHCP_EDIT_REQUEST_CODE) {
                unleashedConfigurationModel = (RMFUnleashedConfigurationModel) data.getParcelableExtra("defaultConfiguration");
                modifyUIOnResultChange();
            } else {
                finish();
            }
        }
    }
}
