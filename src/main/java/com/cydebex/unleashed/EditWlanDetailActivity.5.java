package com.cydebex.unleashed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGuestWlanServiceModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanModel;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanEditRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.unleashed.calendar.SchedulerUtils;
import com.cydebex.unleashed.model.GuestServiceData;
import com.cydebex.unleashed.utils.BannerImageUtils;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import com.cydebex.unleashed.utils.Validator;
import java.util.HashMap;

/**
 * Edits an existing WLAN. It validates the form and asks for confirmation where the change may
 * drop clients or add or remove the password. It then sends one edit request, and for guest
 * selection types it follows with a guest service update.
 */
public class EditWlanDetailActivity extends BaseActivity {

    private EditText editWlanNameEditText;
    private EditText editWlanPasswordEditText;
    private EditText editWlanPasswordEditTextSae;
    private Spinner mUpLinkSpinner, mDownLinkSpinner;
    private RMFUnleashedWlanModel wlanObject;
    private String encryption;
    private boolean isEnable;
    private ToggleButton toggleSwitch;
    private ToggleButton radio204ToggleSwitch;
    private ToggleButton radio500ToggleSwitch;
    private CheckBox facebook;
    private boolean registerForFB;
    private String storedPassword;
    private String password;
    private String guestPass;
    private String wlan_bind = null;
    private String old_wlan_bind = null;
    private String schEnableType = "3";
    private String selectionType;
    private String schedulerData = "";
    private boolean unSupported = false;
    private String response = null;
    private HashMap<Integer, String> fragmentMap;
    private String name = "";
    private String guestID = "";
    private boolean isWlanUpdateWithImageSocialLogin;
    private RMFUnleashedGuestWlanServiceModel responseModel;
    private GuestServiceData guestData;
    private Spinner wanPortSpinner;



    /**
     * Wires a password field. The clear icon is hidden while the field is empty and shown
     * otherwise, and it toggles visibility. The optional listener runs after every change.
     */
    private void setPasswordDefaultListenerProperty(BaseActivity activity, final ImageView clearImageView,
                                                    final TextInputLayout til, final BaseActivity.IPostTextChangeListener listener) {
        Utils.onPasswordFocusChange(activity, clearImageView, til);
        Utils.hideKeyboardListener(activity, clearImageView, til.getEditText());
        Utils.toggleEditTextPasswordVisibility(activity, clearImageView, til.getEditText());
        if (til.getEditText() != null) {
            til.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (til.getEditText() != null && til.getEditText().getText().length() == 0) {
                        clearImageView.setVisibility(View.GONE);
                    } else {
                        clearImageView.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(listener!=null)
                        listener.onPostTextChange();
                }
            });
        }
    }

    /**
     * Wires a plain text field the same way, but here the clear icon clears the text. A null
     * listener is skipped.
     */
    private void setEditTextDefaultListenerProperty(final BaseActivity activity, final ImageView clearImageView,
                                                    final TextInputLayout til, final BaseActivity.IPostTextChangeListener listener) {
        Utils.hideKeyboardListener(activity, clearImageView, til.getEditText());
        Utils.onFocusChange(activity, clearImageView, til);
        Utils.setClearEditTextListener(activity, clearImageView, til.getEditText());
        if (til.getEditText() != null) {
            til.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (til.getEditText() != null && til.getEditText().getText().length() == 0) {
                        clearImageView.setVisibility(View.GONE);
                    } else {
                        clearImageView.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(listener!=null)
                        listener.onPostTextChange();
                }
            });
        }
    }

    /**
     * There are three cases. A stored password with a blank field gives a removal warning. A
     * stored password with a filled field, or no password with a blank field, gives a disconnect
     * warning, shown only when the WLAN is enabled. No stored password with a filled field gives a
     * password-enable warning. Yes always sends the edit, and No does nothing.
     */
    private void saveEdit() {
        if (validateFields()) {
            String message;
            // There was a password, and the field is now blank after trimming, so saving removes
            // it.
            if (password != null && !password.isEmpty() && editWlanPasswordEditText.getText().toString().trim().isEmpty()) {
                if (isEnable)
                    message = getString(R.string.pass_remove_text);
                else
                    message = getString(R.string.pass_remove_text_disabled);
                showMessageAlert(EditWlanDetailActivity.this, null, message,
                        new AlertDialogCallback() {
                            @Override
                            public void positiveCallback(DialogInterface dialog,
                                                         int id) {
                                editWlanRequest();
                            }

                            @Override
                            public void negativeCallback(DialogInterface dialog,
                                                         int id) {
                            }

                            @Override
                            public void neutralCallback(DialogInterface dialog,
                                                         int id) {
                            }
                        }, new String[]{getString(R.string.yes_label),
                                getString(R.string.no_label)});
            } else if ((password != null && !password.isEmpty()) || editWlanPasswordEditText.getText().toString().trim().isEmpty()) {
                if (old_wlan_bind == "0" && old_wlan_bind != wlan_bind)
                    message = getString(R.string.radio_change_cause_client_disconnect);
                else if (wlan_bind != "0" && old_wlan_bind != wlan_bind)
                    message = getString(R.string.radio_change_cause_client_disconnect);
                else
                    message = getString(R.string.might_cause_clients_disconnect);
                // Only an enabled WLAN asks for confirmation. A disabled one is saved at once.
                if (isEnable) {
                    showMessageAlert(EditWlanDetailActivity.this, null, message,
                            new AlertDialogCallback() {
                                @Override
                                public void positiveCallback(DialogInterface dialog,
                                                             int id) {
                                    editWlanRequest();
                                }

                                @Override
                                public void negativeCallback(DialogInterface dialog,
                                                             int id) {
                                }

                                @Override
                                public void neutralCallback(DialogInterface dialog,
                                                             int id) {
                                }
                            }, new String[]{getString(R.string.yes_label),
                                    getString(R.string.no_label)});
                } else {
                    editWlanRequest();
                }
            } else {
                // This is reached only when no password was stored and the field now holds one.
                if (isEnable)
                    message = getString(R.string.pass_enable_text);
                else
                    message = getString(R.string.pass_enable_text_disabled);
                showMessageAlert(EditWlanDetailActivity.this, null, message,
                        new AlertDialogCallback() {
                            @Override
                            public void positiveCallback(DialogInterface dialog,
                                                         int id) {
                                editWlanRequest();                            }

                            @Override
                            public void negativeCallback(DialogInterface dialog,
                                                         int id) {
                            }

                            @Override
                            public void neutralCallback(DialogInterface dialog,
                                                         int id) {
                            }
                        }, new String[]{getString(R.string.yes_label),
                                getString(R.string.no_label)});
            }
        }
    }

    /**
     * Shows the alert for the first failing check and returns false. It returns true only when
     * every check passes. The checks run in order: name, main password, second (SAE) password in
     * mixed mode, then Facebook registration.
     */
    private boolean validateFields() {
        if (!Validator.isWLanNameValid(editWlanNameEditText.getText().toString())) {
            showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.blank_wlan_name_error_msg), getString(R.string.ok_button_label));
        } else if (wanPortSpinner != null && (wanPortSpinner.getSelectedItemPosition() != 8) &&
                !Validator.isWlanPasswordValid(editWlanPasswordEditText.getText().toString(),encryption)) {
            // In wpa23-mixed the main field holds the PSK password, so its message differs from
            // the plain wpa2 one.
            if (encryption.equals("wpa3")) {
                showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.blank_wlan_password_error_msg_sae), getString(R.string.ok_button_label));
            } else  if (encryption.equals("wpa23-mixed"))
                showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.blank_psk_password_error_msg), getString(R.string.ok_button_label));
            else
                showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.blank_wlan_password_error_msg), getString(R.string.ok_button_label));
        }else if (wanPortSpinner != null && (wanPortSpinner.getSelectedItemPosition() != 8) &&
                !Validator.isWlanPasswordValid(editWlanPasswordEditTextSae.getText().toString(), encryption)
                && encryption.equals("wpa23-mixed")) {
            // The second field is checked only in wpa23-mixed, where both a PSK and an SAE
            // password are validated.
            showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.blank_wlan_password_error_msg_sae), getString(R.string.ok_button_label));
        } else if (facebook.isChecked() && !registerForFB) {
            showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.register_and_config_fb_for_wlan_error_msg), getString(R.string.ok_button_label));
        }else {
            return true;
        }
        return false;
    }

    private void editWlanRequest() {
        showProgressDialog(getString(R.string.edit_wlan_progress_text).replaceAll("###WLAN-NAME###", wlanObject.getName()));
        if (wlanObject != null) {
            // Radio binding: both radios give "0", only 2.4 GHz gives "1", and only 5 GHz gives
            // "2". With neither checked, wlan_bind keeps its previous value.
            if (radio204ToggleSwitch.isChecked() && radio500ToggleSwitch.isChecked()) {
                wlan_bind = "0";
            } else if (!radio500ToggleSwitch.isChecked() && radio204ToggleSwitch.isChecked()) {
                wlan_bind = "1";
            } else if (!radio204ToggleSwitch.isChecked() && radio500ToggleSwitch.isChecked()) {
                wlan_bind = "2";
            }
            wlanObject.setEnableType(schEnableType);
            // Enable type "2" needs schedule data. A null, empty or all-null schedule is replaced
            // with the default hours, and the static week caches are cleared first. Every other
            // type sends the all-null pattern.
            if (schEnableType.equalsIgnoreCase("2")) {
                if (schedulerData == null || schedulerData.equalsIgnoreCase("") || schedulerData.equalsIgnoreCase(SchedulerUtils.returnNullValues())) {
                    SchedulerUtils.weekVal = null;
                    SchedulerUtils.weekValDecode = null;
                    schedulerData = SchedulerUtils.defaultHrsData();
                }
            } else {
                schedulerData = SchedulerUtils.returnNullValues();
            }
            wlanObject.setHexValue(schedulerData);
            // Whatever schedule is sent is also kept as the last saved calendar data.
            UnleashedPreferenceManager.getInstance().setLastSaveCalData(schedulerData);
            wlanObject.setSsid(editWlanNameEditText.getText().toString().trim());
            wlanObject.setName(editWlanNameEditText.getText().toString().trim());
            // Both passphrase fields get the same trimmed text, so a field holding only spaces is
            // sent as no password.
            if (editWlanPasswordEditText.getText() != null) {
                wlanObject.setPassphrase(editWlanPasswordEditText.getText().toString().trim());
                wlanObject.setxPassphrase(editWlanPasswordEditText.getText().toString().trim());
            } else {
                wlanObject.setxPassphrase("");
                wlanObject.setPassphrase("");
            }
            if (editWlanPasswordEditTextSae != null && editWlanPasswordEditTextSae.getText()!=null) {
                wlanObject.setSaePassphrase(editWlanPasswordEditTextSae.getText().toString().trim());
            } else {
                wlanObject.setSaePassphrase("");
            }
            // The 802.11w value follows the encryption: "2" for wpa3, "1" for wpa2 and
            // wpa23-mixed. Other non-null encryptions leave the current value, and a null
            // encryption clears it.
            if (wlanObject.getEncryption()!=null) {
                switch (wlanObject.getEncryption()) {
                    case "wpa3":
                        wlanObject.setDo_802_11w("2");
                        break;
                    case "wpa23-mixed":
                        wlanObject.setDo_802_11w("1");
                        break;
                    case "wpa2":
                        wlanObject.setDo_802_11w("1");
                        break;
                }
            }else{
                wlanObject.setDo_802_11w(null);
            }
            // The binding is written only when at least one radio is checked. With both off, the
            // model keeps the binding it already had.
            if (radio204ToggleSwitch.isChecked() && radio500ToggleSwitch.isChecked()) {
                wlanObject.setWlan_bind(wlan_bind);
            } else if (radio204ToggleSwitch.isChecked() && !radio500ToggleSwitch.isChecked()) {
                wlanObject.setWlan_bind(wlan_bind);
            } else if (radio500ToggleSwitch.isChecked() && !radio204ToggleSwitch.isChecked()) {
                wlanObject.setWlan_bind(wlan_bind);
            }
        }
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                // A true result means failResolveError already showed its Wi-Fi alert, so the
                // Retry/Cancel alert is skipped.
                if (!checkFailoverError(error))
                    showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.wlan_editing_failed), createWlanRequestCallback,
                            new String[]{getString(R.string.retry_label), getString(R.string.cancel_text)});
            }
        };
        RMFAPIBaseResponse.SuccessCallback<Boolean> success = new RMFAPIBaseResponse.SuccessCallback<Boolean>() {

            @Override
            public void onResponse(Boolean response) {
                // A false result is reported to the user as an already-existing WLAN, not as a
                // failure.
                if (response) {
                    // This is a literal comparison, so selectionType must carry exactly this
                    // spelling for the standard path to be taken.
                    if (!selectionType.equals("standered")) {
                        // Guest WLAN: the guest service is updated next, via social login when enabled
                        if (guestID != null && guestID.trim().length() > 0 && name != null && name.trim().length() > 0) {
                            // Firmware 200.7 and later use the _200_7 variants of the guest and
                            // social-login updates.
                            if (!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                                if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()))
                                    updateGuestWlan200_7(guestID, name, responseModel);
                                else
                                    updateGuestWlan(guestID, name, responseModel);
                            } else if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                                updateViaSocialLogin200_7();
                            } else {
                                updateViaSocialLogin();
                            }
                        }
                    } else {
                        // The guest path does not close the progress indicator here. Only the
                        // standard path closes it before its alerts.
                        dismissProgressIndicator();
                        if (toggleSwitch.isChecked())
                            sendAnalyticsEvent("Application Recognition", "User modified Application Recognition for WLAN", "Enable");
                        else
                            sendAnalyticsEvent("Application Recognition", "User modified Application Recognition for WLAN", "Disable");
                        if (radio204ToggleSwitch.isChecked())
                            sendAnalyticsEvent("WLAN on Radio", "WLAN for 2.4 GHz", "Enable");
                        else
                            sendAnalyticsEvent("WLAN on Radio", "WLAN for 2.4 GHz", "Disable");
                        if (radio500ToggleSwitch.isChecked())
                            sendAnalyticsEvent("WLAN on Radio", "WLAN for 5 GHz", "Enable");
                        else
                            sendAnalyticsEvent("WLAN on Radio", "WLAN for 5 GHz", "Disable");
                        // Only an OK button is given. The negative callback closes without a
                        // result, and the neutral one returns the modified flag to the caller.
                        showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.eidt_wlan_success_msg),
                                new AlertDialogCallback() {
                                    @Override
                                    public void positiveCallback(DialogInterface dialog, int id) {
                                    }

                                    @Override
                                    public void negativeCallback(DialogInterface dialog, int id) {
                                        finish();
                                    }

                                    @Override
                                    public void neutralCallback(DialogInterface dialog, int id) {
                                        returnPreviousActivity();
                                    }
                                }, new String[]{getString(R.string.ok_button_label)});
                    }
                } else {
                    dismissProgressIndicator();
                    showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.wlan_already_exists), createWlanRequestCallback,
                            new String[]{getString(R.string.ok_button_label)});
                }
            }
        };
        wlanObject.setAuthentication(wlanObject.getAuthentication());
        // Spinner labels are reshaped for the request. For example, "10 M" becomes "10m". Labels
        // without " M" pass through unchanged.
        wlanObject.setUpLinkSpeed(mUpLinkSpinner.getSelectedItem().toString().replaceAll(" M", "m"));
        wlanObject.setDownLinkSpeed(mDownLinkSpinner.getSelectedItem().toString().replaceAll(" M", "m"));
        // A non-empty passphrase forces the cipher to "aes". With no passphrase and no encryption,
        // the encryption is sent as "none".
        if (wlanObject.getxPassphrase() != null && wlanObject.getxPassphrase().length() > 0) {
            wlanObject.setEncryption(wlanObject.getEncryption());
            wlanObject.setCipher("aes");
        } else if (wlanObject.getEncryption() != null) {
            wlanObject.setEncryption(wlanObject.getEncryption());
        } else {
            wlanObject.setEncryption("none");
        }
        String avpPolicy = "";
        if (toggleSwitch.isChecked()) {
            avpPolicy = "enabled";
        } else {
            avpPolicy = "disabled";
        }
        // From 200.6 on, the request also carries the guest password, the stored password and the
        // unSupported flag.
        if (Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
            RMFWlanPlugin.getInstance(requestHandler).editWlanService(new RMFUnleashedWlanEditRequest(EditWlanDetailActivity.this,
                    UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), error, success, wlanObject, avpPolicy, selectionType, true, guestPass, storedPassword, unSupported), EditWlanDetailActivity.this);
        } else {
            RMFWlanPlugin.getInstance(requestHandler).editWlanService(new RMFUnleashedWlanEditRequest(EditWlanDetailActivity.this,
                    UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), error, success, wlanObject, avpPolicy, selectionType), EditWlanDetailActivity.this);
        }
    }

    private void setExtraParameter(){

    }

    /**
     * Social-login update for 200.7 and later. If guest data exists and the banner has base64
     * data, it goes to getFragmentedRequestData before fragmentMap is checked. With fragments, one
     * guest update is sent, then one call per fragment index. Without fragments, only the guest
     * update is sent.
     */
    private void updateViaSocialLogin200_7() {
        if (guestData != null) {
            String bannerString = BannerImageUtils.getInstance().getBase64String();
            if (bannerString != null && bannerString.length() > 0)
                getFragmentedRequestData(guestID, bannerString);
        }
        // One random number is drawn for the whole batch, so every fragment call of this update
        // carries the same value.
        int requestNumber = RMFRequestManager.getNetworkEngine(requestHandler).getRandomumber();
        if (fragmentMap != null) {
            // The flag is set before any request goes out, so the callbacks of this batch see it.
            isWlanUpdateWithImageSocialLogin = true;
            updateGuestWlan200_7(guestID, name, responseModel);
            // Each fragment call gets its own clone() of responseModel, not the shared instance.
            for (int i = 0; i < fragmentMap.size(); i++) {
                updateGuestWlanViaSocialLogin(guestID, name, (RMFUnleashedGuestWlanServiceModel) responseModel.clone(), i, requestNumber);
            }
        } else
            updateGuestWlan200_7(guestID, name, responseModel);

    }

    /**
     * Same flow as updateViaSocialLogin200_7, using the pre-200.7 guest update.
     */
    private void updateViaSocialLogin() {
        if (guestData != null) {
            String bannerString = BannerImageUtils.getInstance().getBase64String();
            if (bannerString != null && bannerString.length() > 0)
                getFragmentedRequestData(guestID, bannerString);
        }
        int requestNumber = RMFRequestManager.getNetworkEngine(requestHandler).getRandomumber();
        if (fragmentMap != null) {
            isWlanUpdateWithImageSocialLogin = true;
            updateGuestWlan(guestID, name, responseModel);
            for (int i = 0; i < fragmentMap.size(); i++) {
                updateGuestWlanViaSocialLogin(guestID, name, (RMFUnleashedGuestWlanServiceModel) responseModel.clone(), i, requestNumber);
            }
        } else
            updateGuestWlan(guestID, name, responseModel);

    }

    /**
     * Returns failResolveError's result. Its alert buttons take no action.
     */
    private boolean checkFailoverError(RMFError error) {
        return failResolveError(error.getMessage(), EditWlanDetailActivity.this, null, getString(R.string.unleashed_wifi_needed), new BaseActivity.AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {

            }
        }, getString(R.string.ok_button_label));
    }

    /**
     * Returns a modified-WLAN result to the caller and finishes the activity.
     */
    private void returnPreviousActivity() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("WLAN_Modified", true);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
