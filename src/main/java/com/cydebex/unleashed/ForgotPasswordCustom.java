/*
 * Runs a two-step password reset against a Cognito user pool. Send code trims and lowercases the
 * entered username, then starts forgotPasswordInBackground with the shared forgotPasswordHandler.
 * When the service asks for the code through getResetCode, getForgotPasswordCode swaps the email
 * form for the reset form and keeps the continuation. Reset then loads the code and new password
 * into that stored continuation and resumes it, and the same handler reports the final success or
 * failure. Text watchers show the clear and visibility icons only while their fields hold text.
 */
package com.cydebex.unleashed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;

public class ForgotPasswordCustom extends BaseActivity {

  private EditText userName;
  private RelativeLayout resetPasswordView;
  private LinearLayout forgotPasswordView;
  private String usernameText;
  /**
   * Set only by getForgotPasswordCode, so it stays null until the service has requested the reset
   * code; validateCode dereferences it.
   */
  private ForgotPasswordContinuation forgotPasswordContinuation;
  private ImageView passwordToggle;
  private TextView emailAddress;
  private EditText resetCode;
  private EditText newPassword;
  private ImageView clearCode,clearEmail;
  /**
   * Tracks whether newPassword is shown as plain text; it is reset to false each time the reset
   * form is shown.
   */
  private boolean isPasswordVisible = false;
  /**
   * Cursor range captured just before a toggle so that togglePasswordInputType can put it back
   * afterwards.
   */
  private int selectionStart, selectionEnd;
  private Button sendCode,reset;


  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    setContentView(R.layout.activity_custom_forgetpassword);
    userName = (EditText) findViewById(R.id.email);
    resetPasswordView = (RelativeLayout) findViewById(R.id.resetpasswordview);
    forgotPasswordView = (LinearLayout) findViewById(R.id.parent_layout);
    sendCode = (Button) findViewById(R.id.send_code);
    reset=(Button)findViewById(R.id.reset);
    passwordToggle = (ImageView) findViewById(R.id.passwordToggle);
    emailAddress = (TextView) findViewById(R.id.email_add);
    resetCode = (EditText) findViewById(R.id.resetcode);
    newPassword = (EditText) findViewById(R.id.newpassword);
    clearCode = (ImageView) findViewById(R.id.clear_code);
    clearEmail = (ImageView) findViewById(R.id.clear_email);
    sendCode.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        forgotpasswordUser();
      }
    });

    reset.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        validateCode();
      }
    });

    // An optional "source" extra prefills the username field; missing extras or a null value leave
    // the field blank.
    final Bundle extras = getIntent().getExtras();

    if(extras!=null) {
      if(extras.containsKey("source")) {
        String userNameString = extras.getString("source");
        if(userNameString!=null) {
          userName.setText(""+userNameString);
        }
      }
    }
    // The visibility toggle appears only while the new password has text, and the clear icons
    // below follow the same rule for their fields.
    newPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        if ("".equals(newPassword.getText().toString())) {
          passwordToggle.setVisibility(View.GONE);
        }else{
          passwordToggle.setVisibility(View.VISIBLE);
        }
      }
    });

    userName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        if ("".equals(userName.getText().toString())) {
          clearEmail.setVisibility(View.GONE);
        }else{
            clearEmail.setVisibility(View.VISIBLE);
        }
      }
    });

    clearEmail.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if(userName!=null){
          userName.setText("");
          clearEmail.setVisibility(View.GONE);
        }

      }
    });


    clearCode.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if(resetCode!=null){
          resetCode.setText("");
          clearCode.setVisibility(View.GONE);
        }

      }
    });

    resetCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        if ("".equals(resetCode.getText().toString())) {
          clearCode.setVisibility(View.GONE);
        }else{
          clearCode.setVisibility(View.VISIBLE);
        }
      }
    });


    passwordToggle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Toggling is skipped on an empty field, which matches the watcher hiding the icon in that
        // case.
        if (newPassword.getText() != null && newPassword.getText().toString().length() > 0) {
          selectionStart = newPassword.getSelectionStart();
          selectionEnd = newPassword.getSelectionEnd();
          // Passes the current state, and the method flips it.
          togglePasswordInputType(isPasswordVisible);
        }

      }
    });
  }

  /**
   * Checks the code first and then the password, flagging only the first empty field. Both values
   * are trimmed, so whitespace-only input counts as empty.
   */
  private void validateCode(){
      String newPasswordString = newPassword.getText().toString().trim();
      String resetCodeString = resetCode.getText().toString().trim();
      if(resetCodeString==null){
        resetCode.setError("Please enter the reset code.");
      }else if(resetCodeString.length()<1){
        resetCode.setError("Please enter the reset code.");
      }else if(newPasswordString==null){
        newPassword.setError("New password cannot be empty.");
      }else if(newPasswordString.length()<1){
        newPassword.setError("New password cannot be empty.");
      }
      else{
        showProgressDialog(getString(R.string.please_wait));
        // Needs getForgotPasswordCode to have stored the continuation already. Both values must be
        // set before continueTask sends them, and its result arrives in forgotPasswordHandler.
        forgotPasswordContinuation.setPassword(newPasswordString);
        forgotPasswordContinuation.setVerificationCode(resetCodeString);
        forgotPasswordContinuation.continueTask();
      }

  }

  private void forgotpasswordUser(){
    usernameText= userName.getText().toString().trim().toLowerCase();
    if(usernameText==null){
      userName.setError("Username cannot be empty");
    }else if(usernameText.length()<1){
      userName.setError("Username cannot be empty");
    }else {
      setScreenName("Custom Remote User Forgot Password Code Entry");
      showProgressDialog(getString(R.string.please_wait));
      // The request runs in the background. The progress dialog stays up until
      // getForgotPasswordCode or onFailure dismisses it.
      AppHelper.getPool().getUser(usernameText).forgotPasswordInBackground(forgotPasswordHandler);

    }
  }

  /**
   * Shared by both steps. getResetCode answers the first request, onSuccess follows a successful
   * continueTask, and onFailure can follow either step.
   */
  ForgotPasswordHandler forgotPasswordHandler = new ForgotPasswordHandler() {
    @Override
    public void onSuccess() {
      sendAnalyticsEvent("Custom Remote User", "Custom Remote User Reset their\u00a0Password successfully", "Custom Remote User Reset their\u00a0Password successfully");
      dismissProgressIndicator();

      showCustomWhiteDialog("Your password was reset successfully.",R.drawable.tick_mark_blue,getString(R.string.ok_button_label),new OnClickCallback() {
        @Override
        public void onYesClick() {
        }

        @Override
        public void onNoClick() {
        }
        @Override
        public void onOkClick() {
          // The activity closes only after the user acknowledges the success dialog.
          finish();
        }
      });
    }

    @Override
    public void getResetCode(ForgotPasswordContinuation forgotPasswordContinuation) {
      getForgotPasswordCode(forgotPasswordContinuation);
    }

    @Override
    public void onFailure(final Exception e) {
      dismissProgressIndicator();
      String exceptionMessage = AppHelper.formatException(e);
      // Known failures are swapped for friendlier text by substring match, checked in this order.
      // Any other message, including a null one, is shown as formatted.
      if(exceptionMessage!=null && exceptionMessage.contains("Unable to resolve host")){
        exceptionMessage = "Please check your internet connectivity.";
      }else if(exceptionMessage!=null && exceptionMessage.contains("combination not found")){
        exceptionMessage = "The email address you entered does not match our record. Please enter the email address you used to sign up with Unleashed Mobile App.";
      }else if(exceptionMessage!=null && exceptionMessage.contains("Invalid verification code")){
        exceptionMessage = "The reset code does not match with the one we just sent, please enter the correct reset code.";
      }
       showDialogMessage(exceptionMessage);
    }
  };

  private void showDialogMessage(String message){
    showCustomWhiteDialog(message,R.drawable.alert_blue,getString(R.string.ok_button_label),new OnClickCallback() {
      @Override
      public void onYesClick() {
      }

      @Override
      public void onNoClick() {
      }
      @Override
      public void onOkClick() {
      }
    });
  }

  /**
   * Resets the second form each time a code is sent. It clears both fields, masks the password,
   * brings isPasswordVisible and the icon in line with that, and shows where the code was
   * delivered.
   */
  private void getForgotPasswordCode(ForgotPasswordContinuation continuation) {
    dismissProgressIndicator();
    resetPasswordView.setVisibility(RelativeLayout.VISIBLE);
    forgotPasswordView.setVisibility(RelativeLayout.GONE);
    resetCode.setText("");
    newPassword.setText("");
    passwordToggle.setBackgroundResource(R.drawable.ic_visibility_white_18dp);
    newPassword.setTransformationMethod(new PasswordTransformationMethod());
    isPasswordVisible = false;
    forgotPasswordContinuation = continuation;
    emailAddress.setText("" + continuation.getParameters().getDestination());
  }

  @Override
  public void onBackPressed() {
      // While the reset form is showing, back returns to the username form instead of leaving, and
      // the stored continuation is kept.
      if(resetPasswordView.getVisibility()==View.VISIBLE)
      {
        resetPasswordView.setVisibility(View.GONE);
        forgotPasswordView.setVisibility(View.VISIBLE);
      }else{
        super.onBackPressed();
      }
  }

  /**
   * Takes the state before the click. Visible becomes masked with the show icon, and masked
   * becomes plain text with the hide icon.
   */
  private void togglePasswordInputType(boolean isPasswordVisible) {

    if (isPasswordVisible) {
      this.isPasswordVisible = false;
      passwordToggle.setBackgroundResource(R.drawable.ic_visibility_white_18dp);
      newPassword.setTransformationMethod(new PasswordTransformationMethod());
    } else {
      this.isPasswordVisible = true;
      passwordToggle.setBackgroundResource(R.drawable.ic_visibility_off_white_18dp);
      newPassword.setTransformationMethod(null);
    }
    // Reapplies the selection saved in the click handler after the transformation method has been
    // swapped.
    newPassword.setSelection(selectionStart, selectionEnd);
  }

}
