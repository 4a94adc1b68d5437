/*
 * Lets a logged-in local user set a new password for the stored username. onCreate prefills the
 * username and wires the save button and two eye icons that switch masking on the new and confirm
 * password fields. Save runs validateAllTextFields, then a yes/no confirmation, then
 * setNewPasswordRequest, which sends a password-change model through the WLAN plugin with the old
 * password read from local storage. On success the new credentials are stored locally, an
 * analytics event is sent and an OK dialog closes the screen; any failure shows an error dialog.
 */
package com.cydebex.unleashed;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.RMFUnleashedPasswordChangeModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedPasswordChangeRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText username_text,new_password_text,confirm_password_text;
    private TextView save;
    private ImageView current_password_image,new_password_image, confirm_password_image ;
    /**
     * Replaced with a fresh model on every confirmed save, so it holds only the most recent
     * request.
     */
    private RMFUnleashedPasswordChangeModel model;

    @Override
    protected void onResume() {
        super.onResume();
        updateObserver();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        setScreenName("Local User Reset Password");

        username_text = (EditText) findViewById(R.id.username_text);
        TextView usernameheader = (TextView)findViewById(R.id.user_name_header);
        // The username is shown only when the stored name is non-null and non-empty; otherwise the
        // field and header keep their layout text. The header gets a leading space to separate it
        // from its label.
        if((UnleashedPreferenceManager.getInstance().getUserName() != null) && (UnleashedPreferenceManager.getInstance().getUserName().length() > 0)) {
            username_text.setText(UnleashedPreferenceManager.getInstance().getUserName());
            usernameheader.setText(" "+UnleashedPreferenceManager.getInstance().getUserName());
        }

        new_password_text = (EditText) findViewById(R.id.new_password_text);
        confirm_password_text = (EditText) findViewById(R.id.confirm_password_text);
        save = (TextView) findViewById(R.id.save);
        current_password_image = (ImageView) findViewById(R.id.current_password_image);
        new_password_image = (ImageView) findViewById(R.id.new_password_image);
        confirm_password_image = (ImageView) findViewById(R.id.confirm_password_image);

        save.setOnClickListener(this);

        new_password_image.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // The icon's current background is the only record of the field's state: comparing
                // constant states tells whether hide_password is showing. If it is, the icon
                // becomes show_password and the text is masked; otherwise it becomes hide_password
                // and a null transformation shows plain text.
                if(new_password_image.getBackground().getConstantState().equals(ContextCompat.getDrawable(
                        ResetPasswordActivity.this,R.drawable.hide_password).
                        getConstantState())) {
                    new_password_image.setBackground(ContextCompat.getDrawable(
                            ResetPasswordActivity.this, R.drawable.show_password));
                    new_password_text.setTransformationMethod(new PasswordTransformationMethod());
                }
                else {
                    new_password_image.setBackground(ContextCompat.getDrawable(
                            ResetPasswordActivity.this, R.drawable.hide_password));
                    new_password_text.setTransformationMethod(null);
                }
            }
        });
        confirm_password_image.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Same toggle as the new password icon, applied to the confirm field and its own
                // icon.
                if(confirm_password_image.getBackground().getConstantState().equals(ContextCompat.getDrawable(
                        ResetPasswordActivity.this,R.drawable.hide_password).
                        getConstantState())) {
                    confirm_password_image.setBackground(ContextCompat.getDrawable(
                            ResetPasswordActivity.this, R.drawable.show_password));
                    confirm_password_text.setTransformationMethod(new PasswordTransformationMethod());
                }
                else {
                    confirm_password_image.setBackground(ContextCompat.getDrawable(
                            ResetPasswordActivity.this, R.drawable.hide_password));
                    confirm_password_text.setTransformationMethod(null);
                }
            }
        });
    }
    /**
     * Only the save button is handled, and the request is sent only when validation passes and the
     * user answers yes.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                if (validateAllTextFields()) {
                    showYesNoDialog(getString(R.string.password_change_confirmation), new OnClickCallback() {
                        @Override
                        public void onYesClick() {
                            setNewPasswordRequest();
                        }
                        @Override
                        public void onNoClick() {}
                        @Override
                        public void onOkClick() {}
                    });
                }
                break;
            default:
                break;
        }
    }


    /**
     * Checks run in order (username, new password, confirm password), and the first failure shows
     * its message and returns false. A username with any space is rejected before the empty check,
     * so " " reports the space error.
     */
    private boolean validateAllTextFields() {
        if (username_text != null) {
            if(username_text.getText().toString().contains(" ")) {
                showErrorDialog("Username cannot contain Space !");
                return false;
            } else if (username_text.getText() != null && username_text.getText().toString().length() == 0) {
                showErrorDialog(getString(R.string.username_empty));
                return false;
            }
        }
        if (new_password_text != null) {
            String passwordString = new_password_text.getText().toString();
            // These checks run only when the new password is longer than one character, so an
            // empty or one-character value is left to the confirm checks: new "" with confirm ""
            // fails as an empty confirm, and new "a" with confirm "a" passes.
            if(passwordString != null && passwordString.length()>1){
                String first = passwordString.substring(0,1);
                String last = passwordString.substring(passwordString.length() -  1);
                // Only a leading or trailing space is rejected here, with a toast instead of a
                // dialog; " abc" and "abc " fail but "a b" passes.
                if (first.equalsIgnoreCase(" ") || last.equalsIgnoreCase(" ")){
                    Toast.makeText(this,"Password cannot contain Space !",Toast.LENGTH_SHORT).show();
                    return false;
                }else 	if (!validatePassword(new_password_text.getText().toString())) {
                    showErrorDialog(getString(R.string.new_password_empty));
                    return false;
                }
            }
        }
        if (confirm_password_text != null) {
            if (!validatePassword(confirm_password_text.getText().toString())) {
                showErrorDialog(getString(R.string.confirm_password_empty));
                return false;
            } else if (!confirm_password_text.getText().toString().equals(new_password_text.getText().toString())) {
                showErrorDialog(getString(R.string.password_not_same));
                return false;
            }
        }

        return true;
    }

    /**
     * Returns false only when trimming leaves an empty string: "   " gives false, " x " gives
     * true.
     */
    private boolean validatePassword(String passwordString) {
        boolean valid = true;
        String blankSpace = "";
        if (blankSpace.equals(passwordString.trim())) {
            valid = false;
        }

        return valid;
    }

    /**
     * The progress dialog is shown first, and each callback path dismisses it before showing any
     * dialog.
     */
    public void setNewPasswordRequest() {
        showProgressDialog(getString(R.string.please_wait));

        model = new RMFUnleashedPasswordChangeModel();
        model.setUsername(username_text.getText().toString());
        model.setOldPassword(getOldPassword());
        model.setNewPassword(new_password_text.getText().toString());

        final RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                showErrorDialog(getString(R.string.password_error_message));
            }
        };

        final RMFAPIBaseResponse.SuccessCallback<RMFUnleashedPasswordChangeModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedPasswordChangeModel>() {
            public void onResponse(RMFUnleashedPasswordChangeModel response) {

                dismissProgressIndicator();
                // A null response or one flagged as failure shows an error; for null the generic
                // message replaces the server's text.
                if (response != null && !response.isFailure()) {

                    // Local credentials are updated only after the server accepts the change; if
                    // storing throws, an error dialog replaces the analytics event and the success
                    // dialog.
                    try {
                        setUserNamePassword(username_text.getText().toString(), new_password_text.getText().toString());
                    } catch (RuntimeException ex) {
                        showErrorDialog(getString(R.string.password_error_message));
                        return;
                    }
                    sendAnalyticsEvent("Local User Password Reset", "Local User reset password while being logged in", "Local User reset password while being logged in");

                    showOkDialogBuilder(getString(R.string.password_reset_successful), new OnClickCallback() {
                        @Override
                        public void onYesClick() {
                        }

                        @Override
                        public void onNoClick() {
                        }

                        @Override
                        public void onOkClick() {
                            // The screen closes only when the user confirms the success dialog.
                            finish();
                        }
                    }, "OK");
                } else {
                    showErrorDialog(response != null ? response.getErroMessage() : getString(R.string.password_error_message));
                }
            }
        };

        // The request carries both callbacks, the model and the base URL stored in preferences.
        final RMFUnleashedPasswordChangeRequest request = new RMFUnleashedPasswordChangeRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), model);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedExtraTest(request, this);
    }

    private String getOldPassword() {
        // API levels above KITKAT (20 and up) read from CredentialStorage, older ones from
        // preferences; this split must match setUserNamePassword so the next read finds what was
        // written.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ? CredentialStorage.getInstance().getCredentialsFromKeystore() : UnleashedPreferenceManager.getInstance().getPassword();
    }

    /**
     * Uses the same API-level split as getOldPassword. Any exception from storing is passed on to
     * the caller as a RuntimeException, so success is not shown.
     */
    private void setUserNamePassword(final String usernameString, final String passwordString) {
        // The username is saved before the password, so if storing the password throws, the new
        // username is already in preferences.
        UnleashedPreferenceManager.getInstance().setUserName(usernameString);
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                CredentialStorage.getInstance().storePasswordKeystore(passwordString, ResetPasswordActivity.this);
            } else {
                UnleashedPreferenceManager.getInstance().setPassword(passwordString);
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
