/*
 * Drives a gateway installation wizard whose steps are shown one at a time, chosen by stepCounter:
 * WAN port and connection type, LAN and DHCP range, wireless network, admin account and, when
 * isVersionGreater() is true, optional security-recovery details. The right button sends the
 * current counter to a per-step validator; a step that passes writes its values into
 * unleashedConfigurationModel (and createObject for the wireless settings) and calls
 * nextButtonAction to move on. The field steps is the last counter that still advances, 4 with the
 * security step and 3 without it. Past that index, defaults are applied and the model and security
 * answers go in an Intent to SetUpPreviewActivity.
 */
package com.cydebex.unleashed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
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

import com.cydebex.rmf.model.unleashed.RMFUnleashedAdmin;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAdvRadio;
import com.cydebex.rmf.model.unleashed.RMFUnleashedIdentity;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.apache.commons.net.util.SubnetUtils;

public class ConfigureUnleashedGateWayInstallActivity extends ConfigureUnleashedBaseActivity {

	private EditText lanIpPortEditText;
	private EditText lanPortNetMaskEditText;
	private EditText clientStartEditText;
	private EditText clientNumberEditText;
	/**
	 * Anchored match for a full dotted quad: each of the four octets must be 0–255, and up to
	 * three digits with leading zeros are allowed, so "010" passes while "256" and a three-octet
	 * string fail.
	 */
	private static final Pattern PARTIAl_IP_ADDRESS =
			Pattern.compile("^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");
	/**
	 * Connection-type choice, shown only for M510 models when the AP version check passes:
	 * position 0 stores "ethernet_lte" in the model and position 1 stores "lte".
	 */
	public Spinner type_wanPortSpinner;
	private EditText securityOwnAns;
	private EditText securityOwnQues;
	private EditText securityEmailET;
	/**
	 * This and the two fields below are filled only in stepsCompleteAction, just before they are
	 * put into the preview Intent.
	 */
	private String answer;
	private String question;
	private String email;
	private Spinner ques = null;
	private TextView masterIpAssignment;
	private ImageView config_info_icon;
	/**
	 * True while the question spinner is at position 6, which this class treats as the
	 * custom-question entry; it is passed on to the preview screen.
	 */
	private boolean isCustomQuestionCreated;
	/**
	 * True when any security-step input differs from its default; it sets the button text to Skip
	 * or Next and decides whether step five is validated at all.
	 */
	private boolean isEdited;
	/**
	 * Highest stepCounter value that still advances; with the default 3, pressing Next on step
	 * four (counter 3) completes the wizard and step five is never shown.
	 */
	private int steps = 3;
	/**
	 * Read from the configuration model in loadStepOneUI and used later by the WAN port spinner
	 * listener, which runs after that method returns.
	 */
	String model, poePort;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_configure_unleashed_gateway_install);
		setupKeyBoardHideUI(findViewById(R.id.configure_unleashed_parent_layout));
		// loadUI already shows the first step, and steps is only read in nextButtonAction, so it
		// is safe to set it after this call.
		loadUI();


		if (isVersionGreater()) {

			this.steps = 4;

		} else {
			steps = 3;
			// Without the security step its counter tab is removed, and the step-four hint stays
			// hidden.
			stepFiveCounterTextView.setVisibility(View.GONE);
			hideShowOptionalHint(true);

		}
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the hint keeps its space in the layout and the counter
	 * row does not shift when it appears.
	 */
	void hideShowOptionalHint(boolean val) {
		if (val == true) {
			findViewById(R.id.step_counter_four_text_hint).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.step_counter_four_text_hint).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * true hides the custom-question input completely (GONE); false shows it.
	 */
	void hideShowOwnquestion(boolean val) {

		if (val == true) {
			findViewById(R.id.yourQuestionLayout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.yourQuestionLayout).setVisibility(View.VISIBLE);
		}


	}

	@Override
	protected void onStart() {
		super.onStart();
		// When the activity returns to the foreground on the wireless step, this drops focus from
		// the country-code field and closes its suggestion list if that list is open.
		if (stepThreeLayout != null && stepThreeLayout.getVisibility() == View.VISIBLE) {
			if (countryCodeAutoCompleteTextView != null) {
				countryCodeAutoCompleteTextView.clearFocus();
				if (countryCodeAutoCompleteTextView.isPopupShowing()) {
					countryCodeAutoCompleteTextView.dismissDropDown();
				}
			}
		}
	}

	@Override
	protected void loadUI() {
		// The step layouts are assigned in the loadStep calls below, and handleStepChange, called
		// last, sets the visibility of every one of them. Moving that call earlier would
		// dereference layouts that are still null.
		super.loadUI();
		type_wanPortSpinner = (Spinner) findViewById(R.id.type_wan_port_spinner);
		stepFourCounterTextView = (TextView) findViewById(R.id.step_counter_four_text_view);
		masterIpAssignment = (TextView) findViewById(R.id.master_ip_assignment);
		config_info_icon = (ImageView) findViewById(R.id.config_info_icon);
		config_info_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ConfigureUnleashedGateWayInstallActivity.this, MeshHelpOverlay.class);
				startActivity(intent);

			}
		});

		loadStepOneUI();
		loadStepTwoUI();
		loadStepThreeUI();
		loadStepFourUI();
		loadStepFiveUI();
		if (rightButton != null) {
			rightButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// stepCounter is read when the click happens, not when the listener is
					// created, so it always refers to the step on screen.
					handlerightButtonClicked(stepCounter);

				}
			});
		}

		handleStepChange(stepCounter);
	}

	/**
	 * Counters 0–4 map to the validators for steps one to five; any other value is ignored and the
	 * button does nothing.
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
				stepFourNextButtonAction();
				break;

			case 4:
				stepFiveNextButtonAction();
				break;

			default:
				break;
		}
	}

	/**
	 * When nothing in step five was changed, the step is skipped without checks. Otherwise the
	 * checks run in order: email present, email format, answer present, and custom question
	 * present only when position 6 is chosen. The first one that fails shows a dialog and keeps
	 * the user on this step.
	 */
	private void stepFiveNextButtonAction() {
		adminPasswordEditText.clearFocus();
		adminNameEditText.clearFocus();
		if (isEdited) {
			if (securityEmailET != null && securityEmailET.getText().toString().trim().length() == 0) {
				showErrorDialog("Please Enter Valid Email!");

			} else if (securityEmailET != null && !emailValidator(securityEmailET.getText().toString().trim())) {
				// emailValidator shows its own message.

			} else if (securityOwnAns != null && securityOwnAns.getText().toString().trim().length() == 0) {
				showErrorDialog("Please Enter Security Answer!");

			} else if (ques != null && securityOwnQues != null && ques.getSelectedItemPosition() == 6
					&& securityOwnQues.getText().toString().trim().length() == 0) {
				showErrorDialog("Please Enter your Question!");

			} else {
				nextButtonAction();
			}
		} else {
			nextButtonAction();
		}
	}

	/**
	 * Requires a local part of letters, digits and ._%+-, then "@", then one or more labels each
	 * followed by a dot, then 1–20 alphanumerics. A domain with no dot therefore fails. On failure
	 * it shows its own dialog before returning false.
	 */
	public boolean emailValidator(String email) {
		boolean flag = true;
		String EMAIL_PATTERN = "[a-zA-Z0-9._%+-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z0-9]{1,20}";
		if (!email.matches(EMAIL_PATTERN)) {
			showErrorDialog(getString(R.string.valid_email_id));

			flag = false;
		} else {
			flag = true;
		}
		return flag;

	}


	private void loadStepOneUI() {

		stepOneLayout = (LinearLayout) findViewById(R.id.step_one_layout);
		loadIpSettingUI();
		findViewById(R.id.question_mark_image_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendAnalyticsEvent("Gateway Installation", "WAN Port help", "WAN Port help");
				Intent intent = new Intent(ConfigureUnleashedGateWayInstallActivity.this, WANPortHelp.class);
				// The help screen gets the connection-type layout's visibility constant (VISIBLE
				// or GONE) under the "m510" key.
				intent.putExtra("m510", wan_connection_type_layout.getVisibility());
				startActivity(intent);

			}
		});
		model = unleashedConfigurationModel.getModel();
		String numberOfPorts = unleashedConfigurationModel.getNumberOfPorts();
		poePort = unleashedConfigurationModel.getPoePort();
		String poeportNo;
		// A PoE port such as "eth0" becomes "0"; with no PoE port, "1" is used, which leads to the
		// default first selection below.
		if (poePort != null) {
			poeportNo = poePort.replaceAll("eth", "");
		} else {
			poeportNo = "1";
		}
		int portCount;
		// A port count that is null or not a number falls back to 2 ports.
		try {
			portCount = Integer.parseInt(numberOfPorts);
		} catch (Exception e) {
			e.printStackTrace();
			portCount = 2;
		}


		boolean isApVersionAtLeast2007 = false;
		// If the version check throws, the error is only logged and the flag stays false, so the
		// connection-type layout and the WAN port layout below keep their non-M510 behavior.
		try {
			isApVersionAtLeast2007 = Utils.isVersionGreaterThenEgualTo200_7(
					UnleashedPreferenceManager.getInstance().getAPVersionNumber());

			// On older AP versions this block never runs, so the connection-type layout keeps
			// whatever visibility the layout or base setup gave it.
			if (isApVersionAtLeast2007) {
				if (model != null && model.startsWith("M510")) {
					wan_connection_type_layout.setVisibility(View.VISIBLE);
				} else {
					wan_connection_type_layout.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (type_wanPortSpinner != null) {
			type_wanPortSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						hideSoftKeyboard1(ConfigureUnleashedGateWayInstallActivity.this);
					}
				}
			});
			type_wanPortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

					// The analytics event and the stored type depend only on position; anything
					// other than 1 counts as Ethernet with cellular failover.
					if (position == 1) {
						sendAnalyticsEvent(Constants.Analytics.Category.M_5_10_INSTALLATION, Constants.Analytics.Action.USER_SELECTED_CELLULAR_ONLY, Constants.Analytics.Action.USER_SELECTED_CELLULAR_ONLY);
						if (unleashedConfigurationModel != null) {
							unleashedConfigurationModel.setWlanConnectionType("lte");
						}
					} else {
						sendAnalyticsEvent(Constants.Analytics.Category.M_5_10_INSTALLATION, Constants.Analytics.Action.SELECTED_ETHERNET_WITH_CELLULAR_FAILOVER, Constants.Analytics.Action.SELECTED_ETHERNET_WITH_CELLULAR_FAILOVER);
						if (unleashedConfigurationModel != null) {
							unleashedConfigurationModel.setWlanConnectionType("ethernet_lte");
						}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
			ArrayList<String> list = new ArrayList<>();
			list.add("Ethernet (primary) with cellular failover");
			list.add("Cellular only");
			ArrayAdapter<String> type_adapter = new ArrayAdapter<String>(this, R.layout.wan_port_list_item, list);
			type_wanPortSpinner.setAdapter(type_adapter);
			type_wanPortSpinner.setSelection(0);

		}

		Spinner wanPortSpinner = (Spinner) findViewById(R.id.wan_port_spinner);
		if (wanPortSpinner != null) {
			wanPortSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						hideSoftKeyboard1(ConfigureUnleashedGateWayInstallActivity.this);
					}
				}
			});
			wanPortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					if (unleashedConfigurationModel != null && unleashedConfigurationModel.getInternalGateway() != null) {
						// H5 and H320 models always use the PoE port whatever the position. Other
						// models use "eth" plus the position, so the entry labelled "Port 1"
						// (position 0) stores "eth0".
						if (model != null && (model.startsWith("H5") || model.startsWith("h5"))) {
							unleashedConfigurationModel.getInternalGateway().setPort(poePort);
						} else if (model != null && (model.startsWith("H320") || model.startsWith("h320"))) {
							unleashedConfigurationModel.getInternalGateway().setPort(poePort);
						} else {
							unleashedConfigurationModel.getInternalGateway().setPort("eth" + position);
						}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
			ArrayList<String> list = new ArrayList<>();
			// H5 and H320 models get one fixed entry, and the port is written to the model at once
			// instead of waiting for a selection callback.
			if (model != null && (model.startsWith("H5") || model.startsWith("h5"))) {
				list.add("Port 5");
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.wan_port_list_item, list);
				wanPortSpinner.setAdapter(adapter);
				wanPortSpinner.setSelection(0);
				unleashedConfigurationModel.getInternalGateway().setPort(poePort);
			} else if (model != null && (model.startsWith("H320") || model.startsWith("h320"))) {
				list.add("Port 3");
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.wan_port_list_item, list);
				wanPortSpinner.setAdapter(adapter);
				wanPortSpinner.setSelection(0);
				unleashedConfigurationModel.getInternalGateway().setPort(poePort);
			} else {
				// Labels run from 1 up to portCount, so two ports give "Port 1" and "Port 2",
				// which map to eth0 and eth1.
				for (int portIndex = 1; portIndex <= portCount; portIndex++) {
					list.add("Port " + portIndex);
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.wan_port_list_item, list);
				wanPortSpinner.setAdapter(adapter);
				// When the PoE port is eth0, the second entry (eth1) is preselected so that the
				// WAN port is not the PoE port; a single-entry list stays at position 0.
				if (poeportNo.equals("0")) {
					if (adapter.getCount() > 1) {
						wanPortSpinner.setSelection(1);
					} else {
						wanPortSpinner.setSelection(0);
					}
				} else {
					wanPortSpinner.setSelection(0);
				}
			}
			// For M510 on a new enough AP, the port choice is hidden and eth0 is written directly
			// after the spinner setup above.
			if (isApVersionAtLeast2007 && model != null && model.startsWith("M510")) {
				wanPortLayout.setVisibility(View.GONE);
				unleashedConfigurationModel.getInternalGateway().setPort("eth0");
			} else {
				wanPortLayout.setVisibility(View.VISIBLE);
			}
		}


	}

	private void loadStepTwoUI() {

		stepTwoLayout = (LinearLayout) findViewById(R.id.step_two_layout);

		findViewById(R.id.client_dhcp_question_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendAnalyticsEvent("Gateway Installation", "Lan Setting help", "Lan Setting help");
				Intent gateWayIntent = new Intent(ConfigureUnleashedGateWayInstallActivity.this, GateWayInstallHelp.class);
				startActivity(gateWayIntent);
			}
		});
		lanIpPortEditText = (EditText) findViewById(R.id.lan_ip_port_edit_text_view);
		Utils.setEditTextDefaultListenerProperty(ConfigureUnleashedGateWayInstallActivity.this,
				(ImageView) findViewById(R.id.lan_ip_port_clear_image_view), (TextInputLayout) findViewById(R.id.lan_port_ip_layout), null);
		lanPortNetMaskEditText = (EditText) findViewById(R.id.lan_netmask_edit_text_view);
		Utils.setEditTextDefaultListenerProperty(ConfigureUnleashedGateWayInstallActivity.this,
				(ImageView) findViewById(R.id.lan_port_netmask_clear_image_view), (TextInputLayout) findViewById(R.id.lan_port_netmask_layout), null);
		clientStartEditText = (EditText) findViewById(R.id.client_starting_edit_text_view);
		Utils.setEditTextDefaultListenerProperty(ConfigureUnleashedGateWayInstallActivity.this,
				(ImageView) findViewById(R.id.client_starting_ip_clear_image_view), (TextInputLayout) findViewById(R.id.client_starting_ip_layout), null);
		clientNumberEditText = (EditText) findViewById(R.id.number_of_clients_edit_text_view);
		Utils.setEditTextDefaultListenerProperty(ConfigureUnleashedGateWayInstallActivity.this,
				(ImageView) findViewById(R.id.number_of_clients_ip_clear_image_view), (TextInputLayout) findViewById(R.id.number_of_clients_ip_layout), null);
		// The text fields must already be assigned above, because the prefill goes through their
		// TextInputLayouts.
		populateStepTwoData();

	}

	/**
	 * Copies any stored LAN IP, netmask and DHCP start into the fields. When a DHCP range exists,
	 * the client count is always set to "20", not to the stored range. The clear icons are hidden
	 * afterwards whatever the prefill did to them.
	 */
	private void populateStepTwoData() {
		if (unleashedConfigurationModel != null) {

			if (unleashedConfigurationModel.getDhcps() != null) {
				if (unleashedConfigurationModel.getDhcps().getIpstart() != null) {
					Utils.setEditText(unleashedConfigurationModel.getDhcps().getIpstart(),
							ConfigureUnleashedGateWayInstallActivity.this, (TextInputLayout) findViewById(R.id.client_starting_ip_layout));
				}
				if (unleashedConfigurationModel.getDhcps().getRange() != null) {
					Utils.setEditText("20", ConfigureUnleashedGateWayInstallActivity.this, (TextInputLayout) findViewById(R.id.number_of_clients_ip_layout));
				}
			}
			if (unleashedConfigurationModel.getInternalGateway() != null) {
				if (unleashedConfigurationModel.getInternalGateway().getIp() != null) {
					Utils.setEditText(unleashedConfigurationModel.getInternalGateway().getIp(),
							ConfigureUnleashedGateWayInstallActivity.this, (TextInputLayout) findViewById(R.id.lan_port_ip_layout));
				}
				if (unleashedConfigurationModel.getInternalGateway().getNetmask() != null) {
					Utils.setEditText(unleashedConfigurationModel.getInternalGateway().getNetmask(),
							ConfigureUnleashedGateWayInstallActivity.this, (TextInputLayout) findViewById(R.id.lan_port_netmask_layout));

				}
			}

			findViewById(R.id.lan_ip_port_clear_image_view).setVisibility(View.GONE);
			findViewById(R.id.lan_port_netmask_clear_image_view).setVisibility(View.GONE);
			findViewById(R.id.client_starting_ip_clear_image_view).setVisibility(View.GONE);
			findViewById(R.id.number_of_clients_ip_clear_image_view).setVisibility(View.GONE);

		}

	}

	protected void loadStepThreeUI() {

		stepThreeLayout = (LinearLayout) findViewById(R.id.step_three_layout);

		loadWLANDetailUI();

	}

	protected void loadStepFourUI() {
		stepFourLayout = (LinearLayout) findViewById(R.id.step_four_layout);

		loadAdminNameUI();
	}

	protected void loadStepFiveUI() {
		stepFiveLayout = (LinearLayout) findViewById(R.id.step_five_layout);

		securityEmailET = (EditText) findViewById(R.id.security_email_edit_text);
		// Each of the three watchers recomputes isEdited after every change, so the button label
		// follows the fields live.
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

		// The labels come from the questionOptions array; stepsCompleteAction looks them up by
		// position in the parallel questionOptionsCode array.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.questionOptions, R.layout.custom_spinner_textview_1);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_list);
		ques.setAdapter(adapter);
		ques.setSelection(0);

		if (ques != null) {
			ques.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						hideSoftKeyboard1(ConfigureUnleashedGateWayInstallActivity.this);
					}
				}
			});
			// Choosing position 6 reveals the custom-question input; any other position hides it.
			// Either way isEdited is recomputed, since a nonzero position counts as an edit on its
			// own.
			ques.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
		// The selection was just set to 0, so this branch starts with the custom-question input
		// hidden and the flag false.
		if (ques.getSelectedItemPosition() == 6) {
			findViewById(R.id.yourQuestionLayout).setVisibility(View.VISIBLE);
			isCustomQuestionCreated = true;
		} else {
			findViewById(R.id.yourQuestionLayout).setVisibility(View.GONE);
			isCustomQuestionCreated = false;
		}
	}

	@Override
	protected void handleStepChange(final int counter) {
		super.handleStepChange(counter);
		stepOneLayout.setVisibility(View.GONE);
		stepTwoLayout.setVisibility(View.GONE);
		stepThreeLayout.setVisibility(View.GONE);
		stepFourLayout.setVisibility(View.GONE);
		stepFiveLayout.setVisibility(View.GONE);

		stepOneCounterTextView.setBackgroundResource(R.drawable.configure_steps_rectangle_tranparent_left);
		stepOneCounterTextView.setTextColor(ContextCompat.getColor(this, R.color.colorTextLightGrey));
		stepTwoCounterTextView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
		stepTwoCounterTextView.setTextColor(ContextCompat.getColor(this, R.color.colorTextLightGrey));
		stepThreeCounterTextView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
		stepThreeCounterTextView.setTextColor(ContextCompat.getColor(this, R.color.colorTextLightGrey));
		stepFourCounterTextView.setBackgroundResource(R.drawable.configure_steps_rectangle_transparent_right);
		stepFourCounterTextView.setTextColor(ContextCompat.getColor(this, R.color.colorTextLightGrey));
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
				handleStepFourChange();
				break;
			case 4:
				handleFiveChange();
				break;
			default:
				break;
		}
	}

	/**
	 * Null gives false; otherwise it uses Android's built-in email pattern, not the one in
	 * emailValidator.
	 */
	public static final boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

	private void handleFiveChange() {
		// The optional hint is shown only on this step; every other step handler hides it again.
		hideShowOptionalHint(false);

		setScreenName("Gateway Installation Step 5");

		headerTextView.setText(R.string.admin_header_text);
		stepFiveLayout.setVisibility(View.VISIBLE);
		stepFiveCounterTextView.setBackgroundResource(R.drawable.configure_steps_rectangle_blue_right);
		stepFiveCounterTextView.setTextColor(getResources().getColor(android.R.color.white));
	}

	/**
	 * Inputs are trimmed first, so whitespace-only text counts as empty. A nonzero question
	 * position, or any non-blank email, answer or custom question, marks the step as edited.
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
		hideShowOptionalHint(true);
		setScreenName("Gateway Installation Step 1");

		headerTextView.setText(R.string.wan_ip_header_text);

		stepOneLayout.setVisibility(View.VISIBLE);
		stepOneCounterTextView.setBackgroundResource(R.drawable.configure_steps_rectangle_blue_left);
		stepOneCounterTextView.setTextColor(getResources().getColor(android.R.color.white));
		// Logs which WAN addressing mode is in the model each time step one is shown.
		if (unleashedConfigurationModel != null && unleashedConfigurationModel.getMgmtip().isBydhcp()) {
			sendAnalyticsEvent("Gateway Installation", "Automatic IP selected", "Automatic IP selected");
		} else {
			sendAnalyticsEvent("Gateway Installation", "Static IP selected", "Static IP selected");
		}
	}

	private void handleStepTwoChange() {
		hideShowOptionalHint(true);
		setScreenName("Gateway Installation Step 2");

		headerTextView.setText(R.string.lan_ip_header_text);
		stepTwoLayout.setVisibility(View.VISIBLE);
		stepTwoCounterTextView.setBackgroundResource(R.color.colorDarkBlue);
		stepTwoCounterTextView.setTextColor(getResources().getColor(android.R.color.white));
	}

	private void handleStepThreeChange() {
		hideShowOptionalHint(true);
		setScreenName("Gateway Installation Step 3");

		headerTextView.setText(R.string.wire_less_lan_header_text);
		stepThreeLayout.setVisibility(View.VISIBLE);
		stepThreeCounterTextView.setBackgroundResource(R.color.colorDarkBlue);
		stepThreeCounterTextView.setTextColor(getResources().getColor(android.R.color.white));
	}

	private void handleStepFourChange() {
		hideShowOptionalHint(true);
		setScreenName("Gateway Installation Step 4");

		headerTextView.setText(R.string.admin_header_text);
		stepFourLayout.setVisibility(View.VISIBLE);
		stepFourCounterTextView.setBackgroundResource(R.drawable.configure_steps_rectangle_blue_right);
		stepFourCounterTextView.setTextColor(getResources().getColor(android.R.color.white));
	}

	/**
	 * When the connection-type choice is shown, the user must confirm it: "Yes" advances and
	 * "Cancel" leaves the wizard on step one. Otherwise the wizard advances at once.
	 */
	private void stepOneNextButtonAction() {
		if (wan_connection_type_layout.getVisibility() == View.VISIBLE) {
			String msg = "Cellular only";
			if (type_wanPortSpinner.getSelectedItemPosition() == 0) {
				msg = "Ethernet (primary) with cellular failover";
			}


			showMessageAlert(this, null, "You chose " + msg +
					" option," + "\nPlease confirm.", new BaseActivity.AlertDialogCallback() {

				public void positiveCallback(DialogInterface dialog, int id) {
					nextButtonAction();

				}

				public void negativeCallback(DialogInterface dialog, int id) {
				}

				public void neutralCallback(DialogInterface dialog, int id) {
				}
			}, new String[]{"Yes", "Cancel"});
		} else {
			nextButtonAction();

		}
	}

	private boolean validateNetmask(String netmask) {
		if (netmask == null) {
			return false;
		} else {
			if(netmask.equals("0.0.0.0")) {
				return false;
			} else {
				try {
					InetAddress netmaskInetAddress = InetAddress.getByName(netmask);
					try {
						// Throws for a non-contiguous mask
						convertNetmaskToCIDR(netmaskInetAddress);
						return true;
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}

				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}

		}

	}

	public int convertNetmaskToCIDR(InetAddress netmask) {

		byte[] netmaskBytes = netmask.getAddress();
		int cidr = 0;
		boolean zero = false;
		for (byte b : netmaskBytes) {
			// The mask walks from 0x80 down to 0x01. The signed byte widens with sign extension,
			// but that only sets bits above bit 7, which the mask never tests.
			int mask = 0x80;

			for (int i = 0; i < 8; i++) {
				int result = b & mask;
				if (result == 0) {
					zero = true;
				} else if (zero) {
					throw new IllegalArgumentException("Invalid netmask.");
				} else {
					cidr++;
				}

				mask >>>= 1;
			}
		}

		return cidr;
	}

	private boolean isStartIpValid(String startIp, SubnetUtils.SubnetInfo info) {

		if (info == null) {
			showMessageAlert(this, null, "Invalid IP settings.", "ok");
			return false;
		} else {
			String broadCastAddress = info.getBroadcastAddress();
			String networkAddress = info.getNetworkAddress();
			if (startIp != null && broadCastAddress != null && networkAddress != null && (startIp.equals(broadCastAddress) || startIp.equals(networkAddress))) {
				showMessageAlert(this, null, getString(R.string.starting_ip_error), "ok");
				return false;
			} else if (info != null && !info.isInRange(startIp)) {
				showMessageAlert(this, null, "The Start IP must be in the same subnet as the LAN IP.", "ok");
				return false;
			} else {
				return true;
			}
		}
	}

	public long ipToLong(InetAddress ip) {
		byte[] octets = ip.getAddress();
		long result = 0;
		for (byte octet : octets) {
			result <<= 8;
			result |= octet & 0xff;
		}

		return result;
	}

	/**
	 * The upper limit finalValue is the number of addresses from the start IP up to the subnet's
	 * highest host address, inclusive. For a /24 with start .100 and highest host .254 that gives
	 * 155, so 0 and any value above 155 are rejected. If either address fails to parse, finalValue
	 * stays 0 and every positive count is rejected.
	 */
	private boolean isNumberOfIpsValid(String numberOfIps, SubnetUtils.SubnetInfo info, String startIp) {
		long finalValue = 0;
		if (info == null) {
			showMessageAlert(this, null, "Invalid IP settings.", "ok");
			return false;
		} else {
			if (numberOfIps == null || (numberOfIps != null && numberOfIps.isEmpty())) {
				showMessageAlert(this, null, "Please enter number of IP's", "ok");
				return false;
			} else {
				try {

					long low = ipToLong(InetAddress.getByName(startIp));
					long high = ipToLong(InetAddress.getByName(info.getHighAddress()));
					finalValue = high - low + 1;
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				int number;
				// Strips leading zeros but keeps the last character, so "007" becomes "7" and
				// "000" becomes "0", which is then caught as zero.
				String s = numberOfIps.replaceFirst("^0+(?!$)", "");
				try {
					// Non-numeric text, or text too large for an int, throws here and falls to the
					// range message below.
					number = Integer.parseInt(s);
					if (s.equals("0") || number > finalValue) {
						if (finalValue == 1) {
							showMessageAlert(this, null, "Number of Ip's cannot exceed " + 1 + ".", "ok");
						} else {
							showMessageAlert(this, null, "Number of Ip's must be a number between " + 1 + " and " + finalValue + ".", "ok");
						}
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					showMessageAlert(this, null, "Number of Ip's must be a number between " + 1 + " and " + finalValue + ".", "ok");
					return false;
				}
				return true;
			}
		}
	}

	private void stepTwoNextButtonAction() {

		// A WAN address or mask that does not parse leaves info null, and the LAN/WAN overlap
		// check below is then skipped.
		SubnetUtils.SubnetInfo info = null;
		SubnetUtils.SubnetInfo laninfo = null;
		try {
			String wanIP = unleashedConfigurationModel.getMgmtip().getIp();
			String wanNetmask = unleashedConfigurationModel.getMgmtip().getNetmask();
			SubnetUtils wanUtils = new SubnetUtils(wanIP, wanNetmask);
			info = wanUtils.getInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}

		String lanIpPort = lanIpPortEditText.getText().toString();
		String lanPortNetMask = lanPortNetMaskEditText.getText().toString();
		String clientStart = clientStartEditText.getText().toString();
		String clientCount = clientNumberEditText.getText().toString();

		try {
			// An unparsable LAN IP or mask leaves laninfo null; isStartIpValid then reports
			// "Invalid IP settings." if the earlier checks pass.
			SubnetUtils lanUtils = new SubnetUtils(lanIpPort, lanPortNetMask);
			laninfo = lanUtils.getInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Checks run in order and stop at the first failure: LAN IP format, overlap with a static
		// WAN subnet, netmask, start IP format, then the start IP and client-count checks.
		if (lanIpPort.isEmpty() || !(PARTIAl_IP_ADDRESS.matcher(lanIpPort).matches())) {
			showErrorDialog(getString(R.string.lanport_ip_error_msg));
		} else if (!unleashedConfigurationModel.getMgmtip().isBydhcp() && info != null && info.isInRange(lanIpPort)) {
			showErrorDialog("LAN Port IP cannot be in the same IP range as that of WAN IP.");
		} else if (lanPortNetMask.isEmpty() || !validateNetmask(lanPortNetMask)) {
			showErrorDialog(getString(R.string.lan_netmask_error));
		} else if (clientStart.isEmpty() || !(PARTIAl_IP_ADDRESS.matcher(clientStart).matches())) {
			showErrorDialog(getString(R.string.starting_ip_error));
		} else if (isStartIpValid(clientStart, laninfo) && isNumberOfIpsValid(clientCount, laninfo, clientStart)) {
			if (unleashedConfigurationModel != null) {
				if (unleashedConfigurationModel.getInternalGateway() != null) {
					unleashedConfigurationModel.getInternalGateway().setIp(lanIpPort);
					unleashedConfigurationModel.getInternalGateway().setNetmask(lanPortNetMask);
				}

				if (unleashedConfigurationModel.getDhcps() != null) {
					unleashedConfigurationModel.getDhcps().setIpstart(clientStart);
					// The DHCP end address comes from the client count and the start IP, and it is
					// stored together with the validated start.
					unleashedConfigurationModel.getDhcps().setIpend(Utils.decimalToIpAddress(clientCount, clientStart));
				}
			}
			nextButtonAction();
		}
	}

	/**
	 * The name must be non-blank and the password must pass isValidWLANPassword. The country code
	 * must be non-blank, exactly two characters after trimming, and accepted by
	 * isCountryCodeValid.
	 */
	private void stepThreeNextButtonAction() {
		if (checkBlankValue(wLanNameEditText)) {
			showErrorDialog(getString(R.string.blank_wlan_name_error_msg));
		} else if (!isValidWLANPassword(wLanPasswordEditText)) {
			showErrorDialog(getString(R.string.blank_wlan_password_error_msg));
		} else if (checkAutoCompleteBlankValue(countryCodeAutoCompleteTextView)) {
			showErrorDialog(getString(R.string.blank_country_code_validation_error_msg));
		} else if (!(countryCodeAutoCompleteTextView.getText().toString().trim().length() == 2)
				|| !isCountryCodeValid(countryCodeAutoCompleteTextView)) {
			showErrorDialog(getString(R.string.country_code_validation_error_msg));
		} else {
			if (createObject != null) {
				createObject.setName(wLanNameEditText.getText().toString());
				// A password that is only whitespace is stored as an empty passphrase; any other
				// password is stored as typed, without trimming.
				if (!wLanPasswordEditText.getText().toString().trim().isEmpty()) {
					createObject.setWpaxpassphrase(wLanPasswordEditText.getText().toString());
				} else {
					createObject.setWpaxpassphrase("");
				}
			}

			if (unleashedConfigurationModel != null) {
				// Fresh identity and radio objects replace any previous ones in the model, so each
				// pass through this step overwrites them.
				RMFUnleashedIdentity identity = new RMFUnleashedIdentity();
				identity.setName(wLanNameEditText.getText().toString());
				unleashedConfigurationModel.setIdentity(identity);
				RMFUnleashedAdvRadio advRadioObject = new RMFUnleashedAdvRadio();
				advRadioObject.setCountry(countryCodeAutoCompleteTextView.getText().toString());
				unleashedConfigurationModel.setAdvRadio(advRadioObject);
			}
			sendAnalyticsEvent("Gateway Installation", "Country Code changed", countryCodeAutoCompleteTextView.getText().toString());
			nextButtonAction();

		}


	}

	/**
	 * The trimmed admin name needs at least 2 characters and the trimmed password at least 4, each
	 * with a blank-specific message first. The values are stored untrimmed.
	 */
	private void stepFourNextButtonAction() {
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
				admin.setxPassowrd(adminPasswordEditText.getText().toString());
				unleashedConfigurationModel.setAdmin(admin);
			}
			nextButtonAction();
		}
		// Focus is cleared on every path, whether the step passed or failed.
		adminPasswordEditText.clearFocus();
		adminNameEditText.clearFocus();
	}

	@Override
	protected void stepsCompleteAction() {
		// For a preset question, the stored question is its code: the index of the label matched
		// case-insensitively in questionOptions, used to look up questionOptionsCode. This relies
		// on the two arrays having the same order and length. For position 6, the typed question
		// text is used instead.
		email = securityEmailET.getText().toString().trim();
		if (ques.getSelectedItemPosition() != 6) {
			String[] questionCode = this.getResources().getStringArray(R.array.questionOptionsCode);
			String[] questionOptions = this.getResources().getStringArray(R.array.questionOptions);
			int pos = 0;
			for (String curr : questionOptions) {
				if (curr.equalsIgnoreCase(ques.getSelectedItem().toString())) {
					break;
				} else {
					pos++;
				}
			}
			question = questionCode[pos].toString();
		} else {
			question = securityOwnQues.getText().toString();
		}
		answer = securityOwnAns.getText().toString();
		Intent unleashedSetPreviewIntent = new Intent(ConfigureUnleashedGateWayInstallActivity.this, SetUpPreviewActivity.class);
		unleashedSetPreviewIntent.putExtra("create", createObject);
		unleashedSetPreviewIntent.putExtra("email", email);
		unleashedSetPreviewIntent.putExtra("question", question);
		unleashedSetPreviewIntent.putExtra("answer", answer);
		// isEdited and isCustomQuestionCreated go along with the answers, so the preview can tell
		// a skipped step from an empty one.
		unleashedSetPreviewIntent.putExtra("isEdited", isEdited);
		unleashedSetPreviewIntent.putExtra("isCustomQuestionCreated", isCustomQuestionCreated);
		unleashedSetPreviewIntent.putExtra("configure", unleashedConfigurationModel);
		unleashedSetPreviewIntent.putExtra("mesh_param", meshOptionFlag);
		startActivityForResult(unleashedSetPreviewIntent, -1);
	}


	/**
	 * With steps = 3, pressing Next at counter 3 does not advance. It applies the default values
	 * and then builds the preview Intent, in that order, so the preview gets the completed model.
	 */
	private void nextButtonAction() {
		if (stepCounter < steps) {
			stepCounter += 1;
			handleStepChange(stepCounter);
		} else {
			applyConfigDefaultValues();
			stepsCompleteAction();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is acted on. The DHCP edit code with data reloads the WAN settings and
		// keeps the wizard open, and any other request code closes the activity. The DHCP edit
		// code with null data does neither.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == DHCP_EDIT_REQUEST_CODE) {
				if (data != null) {
					handleOnActivityResult(data);
					return;
				}
			} else {
				finish();
			}
		}
	}

	/**
	 * The whole model is replaced by the returned "defaultConfiguration", and only when a model
	 * already exists. The WAN IP label and the mode labels are then refreshed from it, and the
	 * master assignment note is shown only for DHCP.
	 */
	private void handleOnActivityResult(Intent data) {
		if (unleashedConfigurationModel != null) {
			unleashedConfigurationModel = data.getParcelableExtra("defaultConfiguration");
			masterIpValueTextView.setText(unleashedConfigurationModel.getMgmtip().getIp());
			boolean dhcp = unleashedConfigurationModel.getMgmtip().isBydhcp();
			if (dhcp) {
				automaticTextView.setText(getString(R.string.automatic));
				wanIpAssignmentTypeTextView.setText(getString(R.string.dhcp));
				masterIpAssignment.setVisibility(View.VISIBLE);
				isMaterGatewaySame = false;
			} else {
				isMaterGatewaySame = false;
				automaticTextView.setText(getString(R.string.manual));
				wanIpAssignmentTypeTextView.setText(getString(R.string.staticText));
				masterIpAssignment.setVisibility(View.INVISIBLE);
			}
		}
	}

}
