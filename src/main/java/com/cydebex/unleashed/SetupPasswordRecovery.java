/*
 * A screen where the user picks a security question (a preset one or their own), types its answer
 * and a recovery email, and sends them to the access point at the stored base URL. onCreate fills
 * the spinner from the questionOptions resource and at once calls getSecurityParameters, whose
 * success callback preselects the matching spinner entry or fills in the custom question, and
 * fills the email. Spinner selection sets flag_for_noquestion and isCustomQuestionCreated and
 * shows or hides the custom-question layout. onClick validates the form, then
 * setSecurityParameters maps the chosen option text to its code and submits. The eye icon masks or
 * unmasks the answer without moving its selection.
 */
package com.cydebex.unleashed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSecurityPasswordResetModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedPasswordRecoverRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

public class SetupPasswordRecovery extends BaseActivity implements View.OnClickListener {

	private Spinner spinner;
	private TextView next;
	private EditText security_email_edit_text;
	/**
	 * questionCode and questionOptions are used as parallel arrays: the same index names one
	 * question, as a code sent to the device and as the text shown in the spinner.
	 */
	private String[] questionCode;
	private String[] questionOptions;
	private EditText your_own_question_answer_edit_text;
	private EditText your_own_question_edit_text;
	/**
	 * Set from the spinner listener and reset in onCreate; setSecurityParameters passes it to the
	 * request, so it must match what the form shows.
	 */
	private boolean isCustomQuestionCreated = true;
	private String emailPattern;
	private ImageView passwordToggle;
	private boolean isPasswordVisible;
	/**
	 * Saved by passwordToggleAction and restored by togglePasswordInputType, so the caret stays in
	 * place after the transformation method is swapped.
	 */
	private int selectionStart,selectionEnd;
	/**
	 * True while the placeholder entry "Security Question" is selected; onClick refuses to submit
	 * then.
	 */
	private Boolean flag_for_noquestion;
	private RelativeLayout yourQuestionLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_password_recovery);

		security_email_edit_text = (EditText) findViewById(R.id.security_email_edit_text);
		your_own_question_edit_text = (EditText) findViewById(R.id.your_own_question_edit_text);
		your_own_question_answer_edit_text = (EditText) findViewById(R.id.your_own_question_answer_edit_text);
		yourQuestionLayout = (RelativeLayout) findViewById(R.id.yourQuestionLayout);
		spinner = (Spinner) findViewById(R.id.spinner);
		next = (TextView) findViewById(R.id.next);
		next.setOnClickListener(this);
		flag_for_noquestion=false;
		emailPattern = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{1,20}";
		
		questionCode = getResources().getStringArray(R.array.questionOptionsCode);
		
		questionOptions = getResources().getStringArray(R.array.questionOptions);

		// Built from the same questionOptions resource, so spinner positions line up with indices
		// into questionOptions and questionCode.
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				this, R.layout.spinner_text,
				getResources().getStringArray(R.array.questionOptions));
		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerArrayAdapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View seletedItem, int pos, long id) {
				String selectedQuestion = (String) parent.getItemAtPosition(pos);
					// The placeholder is recognised by its literal text, ignoring case, not by its
					// position.
					if (selectedQuestion.equalsIgnoreCase("Security Question")) {
						flag_for_noquestion=true;
					} else {
						flag_for_noquestion=false;
					}
					// The visibility set here is what onClick and setSecurityParameters later read
					// to decide whether to send a typed question or a preset code.
					if (selectedQuestion.equalsIgnoreCase(getString(R.string.my_own_question))) {
						yourQuestionLayout.setVisibility(View.VISIBLE);
						isCustomQuestionCreated = true;
					} else {
						yourQuestionLayout.setVisibility(View.GONE);
						isCustomQuestionCreated = false;
					}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Position 6 is treated as the own-question entry here; the listener above overwrites the
		// flag whenever a selection is delivered.
		if (spinner != null && spinner.getSelectedItemPosition() == 6) {
			isCustomQuestionCreated = true;
		}else{
			isCustomQuestionCreated = false;
		}
		getSecurityParameters();
		passwordToggle = (ImageView) findViewById(R.id.passwordToggle);
		passwordToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				passwordToggleAction();
			}
		});
		your_own_question_answer_edit_text.addTextChangedListener(new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

	    }

		@Override
		public void afterTextChanged(Editable s) {

			// The eye icon is only shown while there is an answer; passwordToggleAction also
			// ignores an empty answer.
			if ("".equals(your_own_question_answer_edit_text.getText().toString()))
			{
				passwordToggle.setVisibility(View.GONE);
			} else
			{
				passwordToggle.setVisibility(View.VISIBLE);
			}
		}
	});
	}
	/**
	 * This method is to make the answer visible if it is hidden and hides
	 * it if it is shown based on the value
	 * and also maintains the current selection
	 * @param value true if the answer is currently visible
	 */
	private void togglePasswordInputType(boolean value) {
		// value is the current state: true means the answer is shown, so it gets masked and the
		// icon switches to the visible one, and the reverse for false.
		if (value) {
			isPasswordVisible = false;
			passwordToggle
					.setBackgroundResource(R.drawable.ic_visibility_white_18dp);
			your_own_question_answer_edit_text
					.setTransformationMethod(new PasswordTransformationMethod());

		} else {
			isPasswordVisible = true;
			passwordToggle
					.setBackgroundResource(R.drawable.ic_visibility_off_white_18dp);
			your_own_question_answer_edit_text.setTransformationMethod(null);

		}
		your_own_question_answer_edit_text.setSelection(selectionStart, selectionEnd);
	}

	/**
	 * Checks run in order and the first failure shows a dialog and stops: placeholder question,
	 * malformed email, empty email, no selection, empty custom question while its layout is
	 * visible, empty answer. Only if all pass is setSecurityParameters called.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			if(flag_for_noquestion){
				showErrorDialog("Please select the Security Question");
			}else if (!security_email_edit_text.getText().toString().matches(emailPattern) && security_email_edit_text.getText().toString().length() > 0) {
				showErrorDialog("Please enter a valid email address");
			} else if (security_email_edit_text.getText().toString().length() == 0) {
				showErrorDialog("Please enter a valid email address");
			} else if (security_email_edit_text.getText().toString().length() == 0) {
				showErrorDialog("Please enter a valid email address");
			} else {

				if (spinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION)
					showErrorDialog(getString(R.string.security_question_not_select));
				else if((yourQuestionLayout.getVisibility() == View.VISIBLE)
						&& your_own_question_edit_text.getText().toString().length() == 0)
					showErrorDialog(getString(R.string.no_question));
				else
					if
					(your_own_question_answer_edit_text.getText().toString().length() ==0)
						showErrorDialog(getString(R.string.no_answer));
					else
						setSecurityParameters();	
			}
			break;

		default:
			break;
		}

	}

	private void setSecurityParameters() {

		// The progress dialog opened here is dismissed by both callbacks before any other dialog
		// appears.
		showProgressDialog(getString(R.string.please_wait));
		RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {			
			@Override
			public void onErrorResponse(RMFError error) {
				dismissProgressIndicator();
				showErrorDialog(getString(R.string.security_credentials_unsuccess));			}
		};
		RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSecurityPasswordResetModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSecurityPasswordResetModel>() {			
			@Override
			public void onResponse(RMFUnleashedSecurityPasswordResetModel response) {
				dismissProgressIndicator();

				// A null response or one reporting any failure is treated as an error; on success
				// the OK button closes the screen.
				if (response != null && !response.isAnyFailure()) {
					showOkDialogBuilder(getString(R.string.security_credentials_success), new OnClickCallback() {
						@Override
						public void onYesClick() {
						}
						@Override
						public void onNoClick() {
						}
						@Override
						public void onOkClick() {
							finish();
						}
					}, "OK");
				} else {
					showErrorDialog(getString(R.string.security_credentials_unsuccess));
				}
			}
		};
		RMFUnleashedPasswordRecoverRequest request = new RMFUnleashedPasswordRecoverRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
		
		request.setAttribute(RMFUnleashedPasswordRecoverRequest.RecoverAttributes.SET_QUESTION_ANSWER_EMAIL);
		request.setCustomQuestionCreated(isCustomQuestionCreated);
		request.setEmail(security_email_edit_text.getText().toString());

		// For a preset question, a linear search finds the selected text in questionOptions and
		// pos indexes questionCode; for example, if the selection equals questionOptions[2],
		// questionCode[2] is sent.
		if (yourQuestionLayout.getVisibility() != View.VISIBLE) {
			int pos = 0;
			for (String curr : questionOptions) {
				if (curr.equalsIgnoreCase(spinner.getSelectedItem().toString()))
					break;
				pos++;
			}
			request.setQuestion(questionCode[pos].toString());
		} else {
			request.setQuestion(your_own_question_edit_text.getText().toString());
		}

		// Only the answer is trimmed; the email and custom question are sent as typed.
		request.setAnswer(your_own_question_answer_edit_text.getText().toString().trim());

		RMFWlanPlugin.getInstance(resolveHandler).unleashedPasswordRecoverRequest(request, this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		updateObserver();
	}

	/**
	* Gets the current security question and email hint and fills them into the form
	*/

	private void getSecurityParameters() {		

		showProgressDialog(getString(R.string.please_wait));
		RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {			
			@Override
			public void onErrorResponse(RMFError error) {
				dismissProgressIndicator();
				showErrorDialog(getString(R.string.security_credentials_unsuccess));			}
		};
		RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSecurityPasswordResetModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSecurityPasswordResetModel>() {			
			@Override
			public void onResponse(RMFUnleashedSecurityPasswordResetModel response) {
				dismissProgressIndicator();
				// Null or failed responses show the same error text used when saving.
				if (response != null && !response.isAnyFailure()) {
					boolean isCustomQuestion = true;
					int pos = 0;
					// The hint from the device is matched against each code, ignoring case; the
					// first match gives the spinner position.
					for (String curr : questionCode) {
						if (curr.equalsIgnoreCase(response.getSecurityQuestionHint())){
							isCustomQuestion = false;
							break;
						}
						pos++;
					}
					// A hint that matches no code is taken as the user's own question: its text
					// goes into the custom field and the spinner moves to the last option.
					if(isCustomQuestion){
						yourQuestionLayout.setVisibility(View.VISIBLE);
						your_own_question_edit_text.setText(response.getSecurityQuestionHint());
						spinner.setSelection(questionOptions.length-1, false);
					}else{
						spinner.setSelection(pos, false);
					}
					response.getSecurityQuestionHint();
					security_email_edit_text.setText(response.getSecurityEmailHint());
				} else {
					showErrorDialog(getString(R.string.security_credentials_unsuccess));
				}
			}
		};		

		RMFUnleashedPasswordRecoverRequest request = new RMFUnleashedPasswordRecoverRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());		
		// The same request class is used for reading and saving; PASSWORD_RECOVERY_PAGE asks for
		// the current settings, while setSecurityParameters uses SET_QUESTION_ANSWER_EMAIL.
		request.setAttribute(RMFUnleashedPasswordRecoverRequest.RecoverAttributes.PASSWORD_RECOVERY_PAGE);
		RMFWlanPlugin.getInstance(resolveHandler).unleashedPasswordRecoverRequest(request, this);
	}

	/**
	 * This method hides or shows the answer, keeping the current selection of the answer text
	 */
	public void passwordToggleAction() {
		// Nothing happens for an empty answer; otherwise the selection is saved before toggling so
		// it can be restored afterwards.
		if (your_own_question_answer_edit_text.getText() != null
				&& your_own_question_answer_edit_text.getText().toString().length() > 0) {
			selectionStart = your_own_question_answer_edit_text
					.getSelectionStart();
			selectionEnd = your_own_question_answer_edit_text.getSelectionEnd();
			togglePasswordInputType(isPasswordVisible);
		}
	}
}
