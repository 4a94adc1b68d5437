/*
 * Collects an email and password, validates them, and registers the user through the Cognito user
 * pool from AppHelper. A Next tap starts signUpInBackground. Its handler either reports an already
 * confirmed user or opens SignUpConfirm with the code delivery details, and a RESULT_OK from that
 * screen finishes this one. When the pool reports that the username exists, the code resends a
 * confirmation code and, through the userExitsStatus flag, asks whether to enter it; if resending
 * fails it offers password recovery. Text watchers show the clear and visibility icons only while
 * their fields hold text.
 */
package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException;

/**
 * User sign up flow screen
 */
public class RegisterActivty extends BaseActivity implements View.OnClickListener {

    private EditText emailEditBox;
    private EditText passwordEditBox;
    private Button next_btn;
    private ImageView clear_email;
    private ImageView passwordToggle;
    /**
     * Trimmed email as typed, with its case kept; it is used as the Cognito username and reused by
     * every later callback, alert and confirmation intent.
     */
    private String usernameInput;
    /**
     * True while the password is shown as plain text; togglePasswordInputType reads it to pick the
     * next state and then flips it.
     */
    private boolean isPasswordVisible = false;
    /**
     * Selection captured just before a visibility toggle and restored afterwards, because swapping
     * the transformation method can reset the cursor.
     */
    private int selectionStart, selectionEnd;
    /**
     * To know User already exits or not
     */
    private Boolean userExitsStatus;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_register_custom);
        emailEditBox = (EditText) findViewById(R.id.email);
        passwordEditBox = (EditText) findViewById(R.id.password);
        passwordToggle = (ImageView) findViewById(R.id.passwordToggle);
        clear_email = (ImageView) findViewById(R.id.clear_email);
        next_btn = (Button) findViewById(R.id.next_btn);

        clear_email.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        next_btn.setOnClickListener(this);
        // The field is a boxed Boolean, so it is initialised here and is never null when it is
        // unboxed in resendConfCodeHandler.
        userExitsStatus = false;

        emailEditBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Hides the clear icon once the email becomes empty, for example after deleting
                // the last character, and shows it for any text.
                if("".equals(emailEditBox.getText().toString())){
                    clear_email.setVisibility(View.GONE);
                }else{
                    clear_email.setVisibility(View.VISIBLE);
                }
            }
        });

        passwordEditBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule for the visibility toggle; onClick also checks the length in case the
                // icon is tapped while the field is empty.
                if("".equals(passwordEditBox.getText().toString())){
                    passwordToggle.setVisibility(View.GONE);
                }else{
                    passwordToggle.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_email:
                // Clearing the text also fires the email watcher, so hiding the icon here repeats
                // what the watcher does.
                if( emailEditBox != null){
                    emailEditBox.setText("");
                    clear_email.setVisibility(View.GONE);
                }
                break;
            case R.id.next_btn:
                // Reset on every attempt so that a true left by an earlier existing-user path does
                // not carry into this one.
                userExitsStatus = false;
                CognitoUserAttributes userAttributes = new CognitoUserAttributes();
                String userpasswordInput;
                usernameInput = emailEditBox.getText().toString().trim();
                // break leaves the switch, so no request is sent; the other field's error is
                // cleared so that only one message shows.
                if (usernameInput == null || usernameInput.isEmpty()) {
                    emailEditBox.setError("Please enter email address");
                    passwordEditBox.setError(null);
                    break;
                }

                // The password is trimmed before both the length check and the request, so
                // surrounding spaces never reach Cognito.
                userpasswordInput = passwordEditBox.getText().toString().trim();
                if (userpasswordInput == null || userpasswordInput.isEmpty()) {
                    passwordEditBox.setError("Please enter Password.");
                    emailEditBox.setError(null);
                    break;
                }

                // The Given name attribute gets the raw email text, untrimmed and in its original
                // case; its attribute key is looked up by label in AppHelper's sign-up field map.
                String userInput = emailEditBox.getText().toString();
                if (userInput != null && userInput.length() > 0) {
                    userAttributes.addAttribute(AppHelper.getSignUpFieldsC2O().get("Given name").toString(), userInput);

                }

                String signUpField = "Email";

                userInput = emailEditBox.getText().toString().toLowerCase().trim();
                // Minimum length is checked on the trimmed password: "  abc12 " becomes "abc12",
                // which has length 5 and is rejected before any network call. The toggle icon is
                // hidden while the error shows.
                if(userInput != null && userInput.length() > 0
                        && userpasswordInput != null
                        && userpasswordInput.length()<6){
                    passwordToggle.setVisibility(View.GONE);
                    passwordEditBox.setError("Password must be atleast 6 characters or above.");
                    break;
                }
                else if (userInput != null && userInput.length() > 0) {
                    userAttributes.addAttribute(AppHelper.getSignUpFieldsC2O().get(signUpField).toString(), userInput);
                }

                // The progress dialog stays up until a handler calls dismissProgressIndicator; on
                // the existing-user path only resendConfCodeHandler dismisses it.
                showProgressDialog(getString(R.string.please_wait));
                // null is passed as the validation data, and the result arrives asynchronously in
                // signUpHandler.
                AppHelper.getPool().signUpInBackground(usernameInput, userpasswordInput, userAttributes, null, signUpHandler);
                sendAnalyticsEvent("Custom Remote User", "            Custom User input email/password for Registration",
                        "            Custom User input email/password for Registration");
                break;

            case R.id.passwordToggle:
                if (passwordEditBox.getText() != null && passwordEditBox.getText().toString().length() > 0) {
                    selectionStart = passwordEditBox.getSelectionStart();
                    selectionEnd = passwordEditBox.getSelectionEnd();
                    // Passes the current visibility, so a visible password is masked and a masked
                    // one is revealed.
                    togglePasswordInputType(isPasswordVisible);
                }
                break;
            default:
                break;
        }
    }

    /**
     * isPassword is the state before the switch: true masks the text and shows the visibility
     * icon, while false reveals the text and shows the visibility-off icon.
     */
    private void togglePasswordInputType(boolean isPassword) {
        if (isPassword) {
            isPasswordVisible = false;
            passwordToggle.setBackgroundResource(R.drawable.ic_visibility_white_18dp);
            passwordEditBox.setTransformationMethod(new PasswordTransformationMethod());

        } else {
            isPasswordVisible = true;
            passwordToggle.setBackgroundResource(R.drawable.ic_visibility_off_white_18dp);
            passwordEditBox.setTransformationMethod(null);
        }
        // Restores the selection saved in onClick so that the cursor keeps its place after the
        // transformation method changes.
        passwordEditBox.setSelection(selectionStart, selectionEnd);
    }

    // Callbacks
    /**
     * Handle signUp
     */
    private SignUpHandler signUpHandler = new SignUpHandler() {
        // A true signUpConfirmationState means Cognito already confirmed the user, so only an
        // alert is shown; false goes to confirmSignUp with the delivery details for the code.
        @Override
        public void onSuccess(CognitoUser user, boolean signUpConfirmationState,
                              CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails) {
            // Check signUpConfirmationState to see if the user is already confirmed
            dismissProgressIndicator();
            if (signUpConfirmationState) {
                showMessageAlert(RegisterActivty.this, null, usernameInput+" has been Confirmed", new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {

                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {

                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {
                        // This is the only button callback with a body, and the OK alert closes
                        // this screen from here.
                        finish();
                    }
                }, new String[]{getString(R.string.ok_button_label)});
            } else {
                // Confirm user
                confirmSignUp(cognitoUserCodeDeliveryDetails);
            }
        }

        @Override
        public void onFailure(Exception exception) {
            // An existing username is treated as an unconfirmed account: the progress dialog stays
            // up and a new code is requested. Other errors, including null, get an alert formatted
            // by AppHelper.
            if (exception != null && exception instanceof UsernameExistsException) {
                resendConfirmationCode();
            } else {
                dismissProgressIndicator();
                showMessageAlert(RegisterActivty.this, null,"Sign up failed! " + AppHelper.formatException(exception),
                        false, getString(R.string.ok_button_label));
            }
        }
    };

    /**
     * Launch ConfirmUser Activity
     */
    private void confirmSignUp(CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails) {
        Intent intent = new Intent(this, SignUpConfirm.class);
        intent.putExtra("source", "signup");
        intent.putExtra("name", usernameInput);
        // Destination, medium and attribute are read from Cognito's delivery details, so this path
        // needs a non-null details object.
        intent.putExtra("destination", cognitoUserCodeDeliveryDetails.getDestination());
        intent.putExtra("deliveryMed", cognitoUserCodeDeliveryDetails.getDeliveryMedium());
        intent.putExtra("attribute", cognitoUserCodeDeliveryDetails.getAttributeName());
        // Request code 10 is not checked in onActivityResult, which finishes on any RESULT_OK.
        startActivityForResult(intent, 10);
    }

    /**
     * Handle return from confirm user Activity
     *
     * @param resultCode Result of the operation
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check that we're back here from confirmation screen
        if (resultCode == RESULT_OK) {
            // Any request code counts, so RESULT_OK from either confirmation launch closes
            // registration.
            finish();
        }
    }

    /**
     * We get confirmation code as part of sign up, this is used when user tries to sign up
     * but hasn't confirmed his account
     */
    private void resendConfirmationCode() {
        // Set before the asynchronous call so that resendConfCodeHandler shows the prompt when the
        // code is sent.
        userExitsStatus = true;
        // Looks up the user by the same trimmed username that was used for sign-up.
        CognitoUser user = AppHelper.getPool().getUser(usernameInput);
        user.resendConfirmationCodeInBackground(resendConfCodeHandler);
    }

    VerificationHandler resendConfCodeHandler = new VerificationHandler() {
        @Override
        public void onSuccess(CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails) {
            // Code was successfully sent
            dismissProgressIndicator();
            // True on the usual path from resendConfirmationCode. It is false only if onResume or
            // a new Next tap reset the flag before this callback ran, and then the confirmation
            // screen opens without asking.
            if (userExitsStatus) {
                String msg = "There is already an account associated with this email. To complete sign up please enter the code you receive at "+usernameInput+".";
                showMessageAlert(RegisterActivty.this, null,msg, new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                        Intent intent = new Intent(RegisterActivty.this, SignUpConfirm.class);
                        intent.putExtra("source", "signup");
                        intent.putExtra("name", usernameInput);
                        // No delivery details are available here, so the username doubles as the
                        // destination shown on the confirmation screen.
                        intent.putExtra("destination", usernameInput);
                        startActivityForResult(intent, 10);
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {

                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {

                    }
                }, new String[]{getString(R.string.yes_label), getString(R.string.no_label)});
            } else {
                Intent intent = new Intent(RegisterActivty.this, SignUpConfirm.class);
                intent.putExtra("source", "signup");
                intent.putExtra("name", usernameInput);
                intent.putExtra("destination", usernameInput);
                startActivityForResult(intent, 10);
            }
        }

        @Override
        public void onFailure(Exception exception) {
            dismissProgressIndicator();
            // Any resend failure is reported as an existing account and offers recovery; choosing
            // yes opens ForgotPasswordCustom with the username while this screen stays open.
            showMessageAlert(RegisterActivty.this, null,"There is already an account associated with this email address. Do you wish to recover password?", new AlertDialogCallback() {
                @Override
                public void positiveCallback(DialogInterface dialog, int id) {
                    sendAnalyticsEvent("Custom Remote User", "Custom Remote User pressed Forgot Password",
                            "Custom Remote User pressed Forgot Password");
                    Intent i = new Intent(RegisterActivty.this, ForgotPasswordCustom.class);
                    i.putExtra("source", usernameInput);
                    startActivity(i);
                }

                @Override
                public void negativeCallback(DialogInterface dialog, int id) {

                }

                @Override
                public void neutralCallback(DialogInterface dialog, int id) {

                }
            }, new String[]{getString(R.string.yes_label), getString(R.string.no_label)});
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Re-initialises AppHelper on every resume and clears the existing-user flag, which also
        // affects a resend callback that is still pending.
        AppHelper.init(this);
        userExitsStatus = false;
    }
}
