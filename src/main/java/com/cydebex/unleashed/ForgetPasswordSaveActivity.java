/*
 * Lets a user who passed the security check enter a name and a new password, then submits them
 * with the token received from the recovery screen. The save button validates both fields, and
 * setNewPassword sends a reset request whose callbacks report success, a stale token or the
 * server's own message. It reports back through result codes: 1 after a confirmed reset and 2 on
 * back press. The recovery screen closes itself only on 1.
 */
package com.cydebex.unleashed;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSecurityPasswordResetModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedPasswordRecoverRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

public class ForgetPasswordSaveActivity extends BaseActivity {

    private TextView save_btn;
    private EditText password_text, name_text;
    private ImageView show_password;
    private String authToken, name;
    /**
     * Result codes read by the recovery screen's onActivityResult; only PASSWORD_RESET_SUCCESSFUL
     * makes it finish.
     */
    private final int BACK_PRESSED = 2;
    private final int PASSWORD_RESET_SUCCESSFUL = 1;


    /**
     * Initialization of view components
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_reset);
        // The token arrives as the authKey extra. Without that extra, authToken stays null when
        // setNewPassword runs.
        if (getIntent() != null
                && getIntent().getExtras().containsKey("authKey")) {
            authToken = getIntent().getStringExtra("authKey");
        }

        save_btn = (TextView) findViewById(R.id.save_btn);
        show_password = (ImageView) findViewById(R.id.show_password);
        password_text = (EditText) findViewById(R.id.password_text);
        name_text = (EditText) findViewById(R.id.name_text);
        show_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current state from the icon itself. If the background is the
                // visibility-off drawable, the text is shown, so a tap masks it and swaps the
                // icon; any other background counts as masked.
                if (show_password.getBackground().getConstantState()
                        .equals(ContextCompat.getDrawable(ForgetPasswordSaveActivity.this, R.drawable.ic_visibility_off_white_24dp)
                                .getConstantState())) {
                    show_password.setBackground(ContextCompat.getDrawable(
                            ForgetPasswordSaveActivity.this, R.drawable.ic_visibility_white_24dp));
                    // hide password
                    password_text
                            .setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    show_password.setBackground(ContextCompat.getDrawable(
                            ForgetPasswordSaveActivity.this, R.drawable.ic_visibility_off_white_24dp));
                    // show password
                    password_text.setTransformationMethod(null);
                }
            }
        });

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passwordString = password_text.getText().toString();
                // Takes the first and last characters, or empty strings for an empty password, so
                // the space check below never indexes an empty string.
                String first = passwordString.length() > 0 ? passwordString.substring(0, 1) : "";
                String last = passwordString.length() > 0 ? passwordString.substring(passwordString.length() - 1) : "";

                // Checks run in order: any space in the name, then a space at either end of the
                // password (so "a b" is allowed but " ab" is not), then both fields non-blank,
                // then an empty name. Anything left, such as an empty password, asks for a
                // password.
                if(name_text.getText().toString().contains(" ")){
                    Toast.makeText(ForgetPasswordSaveActivity.this, "Name cannot contain Space !", Toast.LENGTH_SHORT).show();
                } else if (first.equalsIgnoreCase(" ") || last.equalsIgnoreCase(" ")) {
                    Toast.makeText(ForgetPasswordSaveActivity.this, "Password cannot contain Space !", Toast.LENGTH_SHORT).show();
                } else if (name_text != null && name_text.getText().toString().trim().length() > 0 && password_text != null && password_text.getText().toString().trim().length() > 0) {
                    setNewPassword();
                } else if (name_text != null && name_text.getText().toString().length() == 0) {
                    showErrorDialog("Please enter the name.");
                } else {
                    showErrorDialog(getString(R.string.enter_password));
                }
            }
        });
        password_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as on the recovery screen: the visibility icon shows only while the
                // password field has text.
                if (("").equals(password_text.getText().toString())) {
                    show_password.setVisibility(View.GONE);
                } else {
                    show_password.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Shows the expired-token dialog on the UI thread. Only OK does anything, and it calls
     * moveToLogin.
     */
    private void timeoutError() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showOkDialogBuilder(getString(R.string.reset_password_timeout),
                        new OnClickCallback() {


                            @Override
                            public void onYesClick() {
                            }

                            @Override
                            public void onNoClick() {
                            }

                            @Override
                            public void onOkClick() {
                                moveToLogin();
                            }
                        }, "OK");

            }


        });
    }

    /**
     * Kill the activity on back button click
     */
    @Override
    public void onBackPressed() {
        // Code 2 tells the recovery screen not to finish, so the user lands back on the question
        // step.
        setResult(BACK_PRESSED);
        super.onBackPressed();
    }

    /**
     * Reset new password for the current session
     */
    private void setNewPassword() {
        showProgressDialog(getString(R.string.please_wait));
        RMFAPIBaseResponse.ErrorCallback errorCallback = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                showErrorDialog(getString(R.string.security_question_answer_incorrect));
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSecurityPasswordResetModel> successCallback = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSecurityPasswordResetModel>() {
            @Override
            public void onResponse(RMFUnleashedSecurityPasswordResetModel response) {
                dismissProgressIndicator();
                // Result 1 is set only when the user dismisses the success dialog with OK, which
                // then closes both screens.
                if (response != null && !response.isAnyFailure()) {
                    sendAnalyticsEvent("Local User Password Reset", "Local User reset password on the login screen", "Local User reset password on the login screen");
                    showOkDialogBuilder(getString(R.string.password_reset_successful),
                            new OnClickCallback() {

                                @Override
                                public void onYesClick() {
                                }

                                @Override
                                public void onNoClick() {
                                }

                                @Override
                                public void onOkClick() {
                                    setResult(PASSWORD_RESET_SUCCESSFUL);
                                    finish();
                                }
                            }, "OK");

                } else if (response != null) {
                    // The wrong-token code leads to the timeout dialog, and other failures show
                    // the server's long message. A null response only removes the progress dialog.
                    if (response.getMsg() != null && response.getMsg().length() > 0 && response.getMsg().equalsIgnoreCase("UN_E_FailSecurityInfoWrongToken")) {
                        timeoutError();
                    } else {
                        showErrorDialog(response.getLmsg());
                    }
                }
            }
        };

        RMFUnleashedPasswordRecoverRequest securityMailRequest = new RMFUnleashedPasswordRecoverRequest(this, errorCallback, successCallback, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        securityMailRequest.setAttribute(RMFUnleashedPasswordRecoverRequest.RecoverAttributes.RESET_PASSWORD);
        // Both values are trimmed before sending. The space checks above already reject spaces, so
        // trim can only drop tabs or other whitespace characters those checks do not catch.
        name = name_text.getText().toString().trim();
        securityMailRequest.setUserName(name);
        securityMailRequest.setPassword(password_text.getText().toString().trim());
        securityMailRequest.setAuthToken(authToken);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedPasswordRecoverRequest(securityMailRequest, this);
    }


}
