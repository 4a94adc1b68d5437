/*
 * Lets the user sign in to or out of a Cognito user pool and returns the outcome to the calling
 * activity as a result intent. onCreate shows either the logout panel or the login form depending
 * on a stored login flag, pre-fills the stored email and wires the buttons. Login runs okClick's
 * input checks, then signInUser starts an asynchronous session request whose callbacks in
 * authenticationHandler read the password from passwordString and either finish with RESULT_OK
 * carrying the ID token's JWT or show an error. Logout signs out the pool's current user and
 * returns RESULT_OK with an empty token string. AppHelperLennarUser.init runs in onResume, before
 * any button tap that calls getPool.
 */
package com.cydebex.unleashed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import java.util.Locale;

public class LennarLoginLogoutActivity extends BaseActivity {

    /**
     * Tracks whether the password is currently shown as plain text; it starts false and is flipped
     * only by togglePasswordInputType.
     */
    private  boolean isPasswordVisible = false;
    /**
     * Copy of the password taken by signInUser, read later by getUserAuthentication when the SDK
     * asks for credentials from its callback.
     */
    private String passwordString = "";

    EditText password,installerEmail;
    /**
     * Selection of the password field, captured just before a visibility toggle so it can be
     * reapplied after the transformation method is swapped.
     */
    private int selectionStart;
    private int selectionEnd;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_lennar_login_logout);
        password = (EditText) findViewById(R.id.password);
        installerEmail = (EditText) findViewById(R.id.installerEmail);
        final ImageView clear_text = (ImageView) findViewById(R.id.clear_text);
        final ImageView passwordToggle = (ImageView) findViewById(R.id.passwordToggle);
        TextView ok_button = (TextView) findViewById(R.id.ok_button);
        TextView logout = (TextView) findViewById(R.id.logout);
        TextView email_text = (TextView) findViewById(R.id.email_text);

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutClick();
            }
        });

        // Registered before the stored email is set below, so that setText runs afterTextChanged
        // and shows the clear icon whenever a stored email exists.
        installerEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // If field is blank hide the button(x)
                if ("".equals(installerEmail.getText().toString())) {
                    clear_text.setVisibility(View.GONE);
                } else {
                    clear_text.setVisibility(View.VISIBLE);
                }
            }
        });

        clear_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installerEmail.setText("");
                clear_text.setVisibility(View.GONE);
            }
        });

        // Same pattern as the email watcher: the show/hide toggle is offered only while the
        // password field is non-empty.
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // If field is blank hide the visibility toggle
                if ("".equals(password.getText().toString())) {
                   passwordToggle.setVisibility(View.GONE);
                } else {
                    passwordToggle.setVisibility(View.VISIBLE);
                }
            }
        });


        // Both the editable field and the logout panel's label show the last email saved by
        // okClick.
        installerEmail.setText(UnleashedPreferenceManager.getInstance().getLennarEmail());
        email_text.setText(UnleashedPreferenceManager.getInstance().getLennarEmail());
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    okClick();
            }
        });

        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing on an empty field, which is also when the watcher hides this icon.
                if (password.getText() != null && password.getText().toString().length() > 0) {

                    selectionStart = password.getSelectionStart();
                    selectionEnd = password.getSelectionEnd();

                    togglePasswordInputType(isPasswordVisible, passwordToggle, password);
                }
            }
        });

        // Exactly one panel is visible: the logout panel when the stored flag says a sign-in
        // succeeded, otherwise the login form.
        LinearLayout logout_view = (LinearLayout) findViewById(R.id.logout_view);
        LinearLayout login_view = (LinearLayout) findViewById(R.id.login_view);
        if(UnleashedPreferenceManager.getInstance().isLennarLogin()){
            logout_view.setVisibility(View.VISIBLE);
            login_view.setVisibility(View.GONE);
        }else{
            logout_view.setVisibility(View.GONE);
            login_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The parameter shadows the field and is passed the field's current value. For example, with
     * false the field becomes true, the icon switches to the visibility-off drawable and a null
     * transformation shows plain text; the next call reverses this. The saved selection is
     * reapplied at the end so the cursor stays where the user left it.
     */
    private void togglePasswordInputType(boolean isPasswordVisible, ImageView passwordToggle, EditText password) {
        if (isPasswordVisible) {
            this.isPasswordVisible = false;
            passwordToggle.setBackgroundResource(R.drawable.ic_visibility_white_18dp);
            password.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            this.isPasswordVisible = true;
            passwordToggle.setBackgroundResource(R.drawable.ic_visibility_off_white_18dp);
            password.setTransformationMethod(null);
        }
        password.setSelection(selectionStart, selectionEnd);
    }
    private boolean validateInstallerEmail(EditText Email) {
        String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
        if (Email.getText() == null || Email.getText().toString().length() == 0 || !Email.getText().toString().trim().matches(emailPattern)) {
            return false;
        }

        return true;
    }

    /**
     * Starts the asynchronous sign-in; the progress dialog shown here is dismissed by every
     * terminal callback in authenticationHandler. The password is stashed in passwordString
     * because the SDK asks for credentials later through getAuthenticationDetails. The trimmed
     * email is stored as typed, while the pool lookup uses its lower-cased form.
     */
    private void signInUser( EditText installerMail, EditText password) {
        final String loginEmail = installerMail.getText().toString().trim();
        AppHelperLennarUser.setUser(loginEmail);
        showProgressDialog(getString(R.string.please_wait));
        passwordString = password.getText().toString();
        AppHelperLennarUser.getPool().getUser(loginEmail.toLowerCase()).getSessionInBackground(authenticationHandler);
    }

    // Callbacks for the Cognito sign-in
    private AuthenticationHandler authenticationHandler = new AuthenticationHandler() {

        // Marks the user as logged in and returns RESULT_OK; the extra named refreshTokenID
        // carries the session's ID token as a JWT string.
        @Override
        public void onSuccess(final CognitoUserSession userSession, CognitoDevice newDevice) {
            dismissProgressIndicator();
            UnleashedPreferenceManager.getInstance().setLennarLogin(true);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("refreshTokenID", userSession.getIdToken().getJWTToken());
            setResult(Activity.RESULT_OK,resultIntent);
            finish();
        }

        // Called by the SDK during getSessionInBackground when credentials are needed; it sets the
        // process-wide default locale to US before handing over the stored password.
        @Override
        public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String userName) {
            Locale.setDefault(Locale.US);
            getUserAuthentication(authenticationContinuation, userName);
        }

        // MFA is not handled here: the continuation is never resumed, so sign-in stops and the
        // user sees the incorrect-credentials alert.
        @Override
        public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
            handleFailure();
        }

        // A wrong password and an unknown user both get the same generic credentials alert; any
        // other exception gets a retry-later toast instead.
        @Override
        public void onFailure(final Exception e) {
            if (e instanceof NotAuthorizedException || e instanceof UserNotFoundException) {
                handleFailure();
            } else {
                dismissProgressIndicator();
                Toast.makeText(LennarLoginLogoutActivity.this, "Unable to sign in. Please try again later.", Toast.LENGTH_SHORT).show();
            }
        }

        // Handled like MFA above: the challenge continuation is never resumed.
        @Override
        public void authenticationChallenge(ChallengeContinuation continuation) {
            handleFailure();
        }
    };

    /**
     * Supplies the entered credentials to the pending sign-in.
     */
    private void getUserAuthentication(AuthenticationContinuation continuation, String username) {
        // The SDK-supplied name replaces the stored user when present; a null name is still passed
        // on to AuthenticationDetails unchanged.
        if (username != null) {
            AppHelperLennarUser.setUser(username);
        }
        // Validation data is null, so none is sent; continueTask resumes the sign-in, which then
        // ends in onSuccess or onFailure.
        AuthenticationDetails authenticationDetails = new AuthenticationDetails(username, passwordString, null);
        continuation.setAuthenticationDetails(authenticationDetails);
        continuation.continueTask();
    }

    /**
     * Dismisses the progress dialog and shows a one-button alert whose callbacks do nothing, so
     * tapping OK only closes it and leaves the form open for another attempt.
     */
    private void handleFailure() {
        dismissProgressIndicator();
        showMessageAlert(this, null, "Incorrect username or password. Please try again.", new BaseActivity.AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {

            }
        }, new String[]{getString(R.string.ok_button_label)});
    }

    /**
     * Non-cancellable dialog that okClick shows when the device is offline, so only its two
     * buttons close it; the settings button opens system settings with request code 0.
     */
    public void showLennarInternetCommonDialog() {

        final Dialog internetDlg = new Dialog(LennarLoginLogoutActivity.this);
        internetDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        internetDlg.setCancelable(false);
        internetDlg.setContentView(R.layout.lennar_internet_popup);
        internetDlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView ok_button = (TextView) internetDlg.findViewById(R.id.ok_button);
        TextView take_me_to_setting = (TextView) internetDlg.findViewById(R.id.take_me_to_setting);
        take_me_to_setting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                internetDlg.dismiss();
                LennarLoginLogoutActivity.this.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            }
        });
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                internetDlg.dismiss();
            }
        });

        internetDlg.show();
    }

    protected void onResume() {
        super.onResume();
        AppHelperLennarUser.init(this);
    }
    /**
     * Does nothing, and keeps the screen open, when there is no pool or no current user. Otherwise
     * it signs out, clears the stored flag and returns RESULT_OK with an empty string where
     * onSuccess would put a JWT.
     */
    protected void logoutClick() {
        if(AppHelperLennarUser.getPool() != null && AppHelperLennarUser.getPool().getCurrentUser() != null){
            AppHelperLennarUser.getPool().getCurrentUser().signOut();
            UnleashedPreferenceManager.getInstance().setLennarLogin(false);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("refreshTokenID", "");
            setResult(Activity.RESULT_OK,resultIntent);
            finish();
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty email, bad format (whitespace-only
     * input is caught here), then empty password. A password made only of spaces passes. The email
     * is saved untrimmed before the connectivity check, so it is remembered even when the offline
     * dialog appears instead of a sign-in.
     */
    protected void okClick() {

        if (installerEmail.getText().toString().length() == 0) {
            Toast.makeText(LennarLoginLogoutActivity.this, "Please enter email ID.", Toast.LENGTH_SHORT).show();
        } else if (!validateInstallerEmail(installerEmail)) {
            Toast.makeText(LennarLoginLogoutActivity.this, getString(R.string.valid_email_id), Toast.LENGTH_SHORT).show();
        } else if (password.getText().toString().length() == 0) {
            Toast.makeText(LennarLoginLogoutActivity.this, "Password cannot be empty.", Toast.LENGTH_SHORT).show();
        } else {
            UnleashedPreferenceManager.getInstance().setLennarEmail(installerEmail.getText().toString());

                    if (RMFWiFiManagerController.getInstance().isOnline(LennarLoginLogoutActivity.this)) {
                        signInUser(installerEmail, password);
                    } else {
                        showLennarInternetCommonDialog();
                    }
        }
    }
}
