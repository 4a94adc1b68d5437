/*
 * Confirms a new account by sending the typed code to the AppHelper user pool for the user name
 * passed in the intent, and can ask the pool to resend the code. Both requests run in the
 * background behind a progress dialog. Their handlers dismiss it, log analytics where relevant,
 * and report through showDialogMessage. Only OK on the success message sets RESULT_OK and closes
 * the screen, so a caller started for a result learns whether sign-up finished.
 */
package com.cydebex.unleashed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;

/**
 * Handles the confirmation of new user sign-up based on confirmation code
 */
public class SignUpConfirm extends BaseActivity {
    private String userName;
    private EditText confCode;
    private Button reqCode;
    private Button confirm;

    /**
     * Receives the confirmation outcome. Each path delegates to a helper that dismisses the
     * progress dialog before showing its message.
     */
    GenericHandler confHandler = new GenericHandler() {
        @Override
        public void onSuccess() {
            // User confirmation succeeded.
            onSuccessHandling();
        }

        @Override
        public void onFailure(Exception exception) {
            onfailureHandling(exception);
        }
    };

    /**
     * Resend outcome. Either way only an informational dialog is shown and the screen stays open.
     */
    VerificationHandler resendConfCodeHandler = new VerificationHandler() {
        @Override
        public void onSuccess(CognitoUserCodeDeliveryDetails verificationCodeDeliveryMedium) {
            dismissProgressIndicator();
            showDialogMessage("Confirmation code sent to your email address.", R.drawable.alert_blue);
        }

        @Override
        public void onFailure(Exception exception) {
            dismissProgressIndicator();
            showDialogMessage("Confirmation code request has failed.", R.drawable.alert_blue);
        }
    };

    public void onSuccessHandling() {
        dismissProgressIndicator();
        showDialogMessage("You have successfully signed up.\n\nYou can login into your account now.", R.drawable.tick_mark_blue);
        sendAnalyticsEvent("Custom Remote User", "Custom User Registered successfully", "Custom User Registered successfully");
    }

    /**
     * Shows the exception text as formatted by AppHelper. The analytics labels are sent exactly as
     * written, non-breaking spaces included.
     */
    public void onfailureHandling(Exception exception) {
        dismissProgressIndicator();
        showDialogMessage(AppHelper.formatException(exception), R.drawable.alert_blue);
        sendAnalyticsEvent("Custom Remote User", "Custom User Registration\u00a0failed", "Custom User Registration\u00a0failed");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_confirm);
        init();
    }

    /**
     * The "name" extra is required: the user name and the code field are set up only inside that
     * branch, and both are used by the buttons below. The "destination" extra is shown as the
     * address the code went to, but only when it is present and non-empty.
     */
    private void init() {
        TextView useremail_Label = (TextView) findViewById(R.id.useremail_Label);
        TextView screenSubtext=(TextView)findViewById(R.id.textViewConfirmSubtext_1) ;
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if(extras.containsKey("name")){
                userName = extras.getString("name");

                confCode = (EditText) findViewById(R.id.confirmation_code);
                confCode.requestFocus();

                if(extras.containsKey("destination")){
                    String dest = extras.getString("destination");

                    // Update UI with the right destination
                    if(dest != null && dest.length()>0){
                        String sourceStr = "Enter the confirmation code that was \njust sent to your email address below:";
                        screenSubtext.setText(sourceStr);
                        useremail_Label.setText(dest);
                    }

                }
            }
        }

        confirm = (Button) findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setScreenName("Custom Remote User Registration Code Entry");
                sendAnalyticsEvent( "Custom Remote User", "Custom User input Code for Registration","Custom User input Code for Registration");
                sendConfCode();
            }
        });

        reqCode = (Button) findViewById(R.id.resend_code);
        reqCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAnalyticsEvent( "Custom Remote User", "Custom User pressed Resend Code for Registration","Custom User pressed Resend Code for Registration");
                reqConfCode(userName);
            }
        });

    }

    private void sendConfCode(){
        String confirmCode = confCode.getText().toString();

        // Only an empty entry is rejected; whitespace is sent as typed. The error reuses the
        // field's hint, so a hint of "Code" gives "Code cannot be empty".
        if (confirmCode != null && confirmCode.length()>=1) {
            showProgressDialog(getString(R.string.please_wait));
            AppHelper.getPool().getUser(userName).confirmSignUpInBackground(confirmCode, true, confHandler);
        }else{
            confCode.setError(confCode.getHint() + " cannot be empty");
        }
    }

    /**
     * Resends to the user name captured from the intent; resendConfCodeHandler closes the dialog.
     */
    private void reqConfCode(String userName){
        showProgressDialog(getString(R.string.please_wait));
        AppHelper.getPool().getUser(userName).resendConfirmationCodeInBackground(resendConfCodeHandler);
    }

    /**
     * Shows a one-button dialog. OK closes the activity with RESULT_OK only when the body contains
     * the success sentence, so the text in onSuccessHandling and this check must change together.
     */
    private void showDialogMessage(String body, int icon){
        showCustomWhiteDialog(body, icon, getString(R.string.ok_button_label), new OnClickCallback() {
            @Override
            public void onYesClick() {

            }

            @Override
            public void onNoClick() {

            }

            @Override
            public void onOkClick() {
                if(body.contains("You have successfully signed up")){
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * AppHelper is given this activity each time it returns to the front, before any button can
     * reach the pool.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppHelper.init(this);
    }

}
