/*
 * Walks a local user through password recovery in two steps on one screen, an email step and a
 * security-question step, which are switched by toggling the visibility of two layouts. On create
 * it requests the stored email and question hints. The Next button then verifies the email,
 * fetches the question hint and moves to the question step, and finally verifies the answer. Each
 * server call builds a recover request with its own attribute and passes success and error
 * callbacks to the plugin. A verified answer opens the save screen with the returned token, and a
 * result code of 1 from that screen closes this one too.
 */
package com.cydebex.unleashed;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSecurityPasswordResetModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedPasswordRecoverRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private TextView nextbtn;
    private RelativeLayout email_layout, security_layout;
    private EditText security_email_text;
    private EditText security_question_text;
    /**
     * Holds the latest hint response. getSecurityEmailHint overwrites it even with null, while the
     * question-hint path stores only non-failed responses.
     */
    private RMFUnleashedSecurityPasswordResetModel securityHintModel;
    /**
     * Set from the email-verification and question-hint responses. The answer request does not
     * send it; the save screen receives the token returned by the answer check instead.
     */
    private String authToken;
    private TextView security_question;
    private ImageView passwordToggle;
    /**
     * Caret range captured just before a visibility toggle, so it can be restored after the
     * transformation method changes.
     */
    private int selectionStart;
    private int selectionEnd;
    /**
     * Tracks whether the answer field shows plain text. It starts false, so the first tap on the
     * toggle reveals the text.
     */
    private boolean isPasswordVisible = false;
    /**
     * Parallel arrays: questionCode[i] is a code the server may return and questionOptions[i] is
     * the text shown for it, so both must have the same length and order.
     */
    private String[] questionCode, questionOptions;

    int count_for_btn = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenName("Local User Password Recovery setup");
        setContentView(R.layout.activity_forget_password);
        nextbtn = (TextView) findViewById(R.id.next_btn);
        email_layout = (RelativeLayout) findViewById(R.id.email_layout);
        security_layout = (RelativeLayout) findViewById(R.id.security_layout);
        security_email_text = (EditText) findViewById(R.id.security_email_text);
        security_question_text = (EditText) findViewById(R.id.security_question_text);
        security_question = (TextView) findViewById(R.id.security_question);

        questionCode = getResources().getStringArray(R.array.questionOptionsCode);
        questionOptions = getResources().getStringArray(R.array.questionOptions);

        nextbtn.setOnClickListener(this);
        // Starting the hint request here lets the email hint and question text arrive before the
        // user presses Next. It shows a progress dialog that both of its callbacks dismiss.
        getSecurityEmailHint();

        passwordToggle = (ImageView) findViewById(R.id.passwordToggle);
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling does nothing on an empty field, which is also when the watcher below
                // hides the toggle icon.
                if (security_question_text.getText() != null && security_question_text.getText().toString().length() > 0) {
                    selectionStart = security_question_text.getSelectionStart();
                    selectionEnd = security_question_text.getSelectionEnd();
                    // Passes the state before the toggle; the method flips it and applies the
                    // opposite transformation.
                    togglePasswordInputType(isPasswordVisible);
                }
            }
        });
        security_question_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the visibility icon only while the answer field has text, so it disappears
                // again when the user deletes the last character.
                if (("").equals(security_question_text.getText().toString())) {
                    passwordToggle.setVisibility(View.GONE);
                } else {
                    passwordToggle.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the Next button is handled, and which step it acts on depends on which layout is
        // visible.
        switch (v.getId()) {
            case R.id.next_btn:
                if (email_layout.getVisibility() == View.VISIBLE) {
                    // An empty email gets its own message. A non-empty one goes through
                    // emailValidator, which shows its own dialog on failure, so a false result
                    // needs nothing more here.
                    if (security_email_text.getText().toString().length() == 0) {
                        showErrorDialog("Please enter a valid email address");
                    } else {
                        if (emailValidator(security_email_text.getText().toString())) {
                            verifySecurityEmail();
                        }
                    }
                } else if (security_layout.getVisibility() == View.VISIBLE) {
                    // The length is checked untrimmed, so an answer of only spaces passes this
                    // check and is then sent trimmed to empty.
                    if (security_question_text.getText().length() == 0) {
                        showErrorDialog(getString(R.string.security_question_ans_empty_error));
                    } else {
                        verifySecurityAnswer();
                    }
                }
                break;
        }
    }

    /**
     * The parameter shadows the field and carries the state before the toggle. A
     * PasswordTransformationMethod masks the text, and null shows it.
     */
    private void togglePasswordInputType(boolean isPasswordVisible) {
        if (isPasswordVisible) {
            this.isPasswordVisible = false;
            passwordToggle.setBackgroundResource(R.drawable.ic_visibility_white_18dp);
            // hide password
            security_question_text.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            this.isPasswordVisible = true;
            passwordToggle.setBackgroundResource(R.drawable.ic_visibility_off_white_18dp);
            // show password
            security_question_text.setTransformationMethod(null);
        }
        // Changing the transformation method can move the caret, so the range saved in the click
        // handler is put back.
        security_question_text.setSelection(selectionStart, selectionEnd);

    }

    public boolean emailValidator(String email) {
        final String EMAIL_PATTERN = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]{1,20})+";

        // String.matches must match the whole input, so leading or trailing spaces make the
        // address invalid.
        if (!email.matches(EMAIL_PATTERN)) {
            showErrorDialog(getString(R.string.valid_email_id));
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void onBackPressed() {
        // Back on the email step leaves the screen. On the question step it only returns to the
        // email step and sends no request.
        if (email_layout.getVisibility() == View.VISIBLE) {
            finish();
        } else if (security_layout.getVisibility() == View.VISIBLE) {
            email_layout.setVisibility(View.VISIBLE);
            security_layout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //successfully reset password
        if (resultCode == 1) {
            finish();
        }
    }

    /**
     * Requests the question hint for the entered email. On success it shows either a preset
     * question's text or the user's own question, then makes sure the question step is visible.
     */
    private void getsecurityquestionhint() {
        RMFAPIBaseResponse.ErrorCallback errorCallback = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                showErrorDialog(getString(R.string.security_question_answer_incorrect));
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSecurityPasswordResetModel> successCallback = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSecurityPasswordResetModel>() {
            @Override
            public void onResponse(RMFUnleashedSecurityPasswordResetModel response) {
                if (response != null && !response.isAnyFailure()) {
                    securityHintModel = response;
                    boolean flag_to_own_question = true;
                    int pos = 0;
                    if (securityHintModel != null && securityHintModel.getSecurityQuestionHint() != null && securityHintModel.getSecurityQuestionHint().length() > 0 && security_question_text != null) {
                        // Case-insensitive linear search for the returned code. pos ends at the
                        // matching index, or at questionCode.length when nothing matches.
                        for (String curr : questionCode) {
                            if (curr.equalsIgnoreCase(response.getSecurityQuestionHint())) {
                                flag_to_own_question = false;
                                break;
                            }
                            pos++;
                        }

                        // No match means a custom question, shown exactly as returned. For
                        // example, a hint equal to questionCode[2] shows questionOptions[2]
                        // instead.
                        if (flag_to_own_question) {
                            sendAnalyticsEvent("Local User Password Reset", "Local user setup Password Recovery with Custom Question", "Local user setup Password Recovery with Custom Question");
                            security_question.setText(response.getSecurityQuestionHint());
                        } else {
                            sendAnalyticsEvent("Local User Password Reset", "Local user setup Password Recovery with Default Question", "Local user setup Password Recovery with Default Question");
                            security_question.setText(questionOptions[pos].toString());
                        }
                    }
                    // Repeats the switch already done by verifySecurityEmail, and keeps the
                    // question step shown even when the hint is empty.
                    email_layout.setVisibility(View.GONE);
                    security_layout.setVisibility(View.VISIBLE);
                    // Replaces the token that verifySecurityEmail stored with the one from this
                    // response.
                    authToken = response.getAuthToken();

                } else {
                    showErrorDialog(getString(R.string.security_question_answer_incorrect));
                }


            }
        };

        RMFUnleashedPasswordRecoverRequest securityMailHintRequest = new RMFUnleashedPasswordRecoverRequest(this, errorCallback, successCallback, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        securityMailHintRequest.setAttribute(RMFUnleashedPasswordRecoverRequest.RecoverAttributes.GET_HINT_QUESTION);
        securityMailHintRequest.setEmail(security_email_text.getText().toString());
        // Sends the answer field's hint text as the question.
        securityMailHintRequest.setQuestion(security_question_text.getHint().toString());
        RMFWlanPlugin.getInstance(resolveHandler).unleashedPasswordRecoverRequest(securityMailHintRequest, this);
    }

    /**
     * Checks the entered email with the server. On success it starts the question-hint request and
     * switches to the question step at once, before that hint arrives.
     */
    private void verifySecurityEmail() {
        showProgressDialog(getString(R.string.please_wait));
        RMFAPIBaseResponse.ErrorCallback errorCallback = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                showErrorDialog(getString(R.string.security_email_failure));
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSecurityPasswordResetModel> successCallback = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSecurityPasswordResetModel>() {
            @Override
            public void onResponse(RMFUnleashedSecurityPasswordResetModel response) {
                dismissProgressIndicator();
                if (response != null && !response.isAnyFailure()) {
                    getsecurityquestionhint();
                    email_layout.setVisibility(View.GONE);
                    security_layout.setVisibility(View.VISIBLE);
                    authToken = response.getAuthToken();

                } else {
                    showErrorDialog(getString(R.string.security_email_failure));
                }


            }
        };

        RMFUnleashedPasswordRecoverRequest securityMailRequest = new RMFUnleashedPasswordRecoverRequest(this, errorCallback, successCallback, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        securityMailRequest.setAttribute(RMFUnleashedPasswordRecoverRequest.RecoverAttributes.VEFITY_SECURITY_EMAIL);
        securityMailRequest.setEmail(security_email_text.getText().toString());
        RMFWlanPlugin.getInstance(resolveHandler).unleashedPasswordRecoverRequest(securityMailRequest, this);
    }

    /**
     * Sends the email, the question and the trimmed answer. On success it passes the returned
     * token to the save screen under the key authKey; request code 0 is not checked in
     * onActivityResult.
     */
    private void verifySecurityAnswer() {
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
                if (response != null && !response.isAnyFailure()) {
                    Intent mIntent = new Intent(ForgetPasswordActivity.this, ForgetPasswordSaveActivity.class);
                    mIntent.putExtra("authKey", response.getAuthToken());
                    startActivityForResult(mIntent, 0);

                } else if (response != null && response.getFailureCode().equalsIgnoreCase("UN_E_FailSecurityAnswerBlock")) {
                    showErrorDialog(getString(R.string.security_question_answer_blocked));
                } else {
                    showErrorDialog(getString(R.string.security_question_answer_incorrect));
                }
            }
        };

        RMFUnleashedPasswordRecoverRequest securityMailRequest = new RMFUnleashedPasswordRecoverRequest(this, errorCallback, successCallback, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        securityMailRequest.setAttribute(RMFUnleashedPasswordRecoverRequest.RecoverAttributes.VERIFY_SECURITY_QUESTION);
        securityMailRequest.setEmail(security_email_text.getText().toString());
        securityMailRequest.setQuestion(security_question_text.getHint().toString());
        securityMailRequest.setAnswer(security_question_text.getText().toString().trim());
        RMFWlanPlugin.getInstance(resolveHandler).unleashedPasswordRecoverRequest(securityMailRequest, this);
    }


    /**
     * Loads the stored security hints without sending an email. Errors only dismiss the progress
     * dialog, so the screen stays usable with its default hints.
     */
    private void getSecurityEmailHint() {
        showProgressDialog(getString(R.string.please_wait));
        RMFAPIBaseResponse.ErrorCallback errorCallback = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSecurityPasswordResetModel> successCallback = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSecurityPasswordResetModel>() {
            @Override
            public void onResponse(RMFUnleashedSecurityPasswordResetModel response) {
                dismissProgressIndicator();
                // Stored even when null; the checks below guard each use.
                securityHintModel = response;
                if (securityHintModel != null && securityHintModel.getSecurityEmailHint() != null && securityHintModel.getSecurityEmailHint().length() > 0 && security_email_text != null) {
                    security_email_text.setHint(response.getSecurityEmailHint());
                }
                if (securityHintModel != null && securityHintModel.getSecurityQuestionHint() != null && securityHintModel.getSecurityQuestionHint().length() > 0 && security_question_text != null) {

                    // Shows the raw hint here, unlike getsecurityquestionhint, which maps preset
                    // codes to display text.
                    security_question.setText(response.getSecurityQuestionHint());

                }

            }
        };

        RMFUnleashedPasswordRecoverRequest securityMailHintRequest = new RMFUnleashedPasswordRecoverRequest(this, errorCallback, successCallback, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        securityMailHintRequest.setAttribute(RMFUnleashedPasswordRecoverRequest.RecoverAttributes.GET_SECURITY_QUESTION);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedPasswordRecoverRequest(securityMailHintRequest, this);
    }


}
