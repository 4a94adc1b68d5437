/*
 * Lets the user switch the 2.4 GHz and 5 GHz radios on or off for the whole network. On creation
 * it loads the current radio state into the toggles and into the baseline flags is2_4Enabled and
 * is5Enabled, and each toggle click compares the toggles with that baseline to enable or grey out
 * Done. Pressing Done builds radioData and asks for confirmation when a band that was on is now
 * off. It then either sends a direct radio configuration request or, when the stored AP version
 * passes Utils.isVersionGreaterThenEgualTo200_7, fetches the AP group template and sends an AP
 * group configuration carrying radioData. Success logs one analytics event per band and shows an
 * alert that closes the screen, while errors offer a retry or lead to login.
 */
package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUnleashedCreateApGroupResponse;
import com.cydebex.rmf.model.unleashed.ApGroupTemplateModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedApRadio;
import com.cydebex.rmf.plugins.RMFAPPlugin;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedConfigRadioForEntireNetwork;
import com.cydebex.rmf.request.unleashed.RMFUnleashedConfigureApGroupRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetApGroupTemplateRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetRadioForEntireNetwork;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.unleashed.roleManagment.SettingsRoleManagement;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;

public class RadioControlEnableDisable extends BaseActivity {

    private ToggleButton ap2_4Toggle;
    private ToggleButton ap5Toggle;
    private TextView done;
    /**
     * Band states as loaded by the last fetch; they stay false until a fetch succeeds and are the
     * baseline for the Done button and the confirmation check.
     */
    private boolean is2_4Enabled;
    private boolean is5Enabled;
    /**
     * Request body built by updateRadioValues; both send paths and every retry from
     * showFailureAlert read this same instance, so a retry resends the values built when Done was
     * last pressed.
     */
    private RMFUnleashedApRadio radioData;
    /**
     * Set by the template fetch and read by getApGroupForRadio, so the template request must
     * succeed before the configuration request is built.
     */
    private ApGroupTemplateModel mApGroupTemplateModel;


    /**
     * Method will be called when activity gets created
     */
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setScreenName("Radio selection for Entire Network");
        setContentView(R.layout.radio_enable_disable);

        ap2_4Toggle = (ToggleButton) findViewById(R.id.two_four_ghz_toggle);
        ap5Toggle = (ToggleButton) findViewById(R.id.five_ghz_toggle);
        done = (TextView) findViewById(R.id.toolbar_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCreateInner();
            }
        });

        ap2_4Toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableDisableDoneButton();
            }
        });

        ap5Toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableDisableDoneButton();
            }
        });

        // The toggles hold their layout defaults until this asynchronous load calls
        // fetchEnableDisable.
        fetchEnableDisableStatus();

    }

    private void onCreateInner() {
        // Turning both bands off is refused here, before any request body is built, so that state
        // never reaches the network.
        if (!ap2_4Toggle.isChecked() && !ap5Toggle.isChecked()) {
            showMessageAlert(this, null, "Disabling both 2.4 GHz and 5 GHz radio at the same time is not permitted on mobile app.", getString(R.string.ok_button_label));
        } else {
            updateRadioValues();
        }
    }

    private void enableDisableDoneButton() {
        // Done is usable only when at least one toggle differs from the loaded state; e.g. loaded
        // 2.4 on and 5 off, switching 5 on enables Done, and switching it back off greys Done out
        // again.
        if (is2_4Enabled == ap2_4Toggle.isChecked() && is5Enabled == ap5Toggle.isChecked()) {
            done.setEnabled(false);
            done.setTextColor(getResources().getColor(R.color.colorTextDarkGrey));
        } else {
            done.setEnabled(true);
            done.setTextColor(getResources().getColor(R.color.bright_blue));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateObserver();
    }

    /**
     * Errors close the progress dialog and offer Retry or Cancel; success passes the response to
     * fetchEnableDisable, which closes the dialog itself.
     */
    private void fetchEnableDisableStatus() {

        showProgressDialog("Please wait while loading AP Radio status.");

        RMFUnleashedGetRadioForEntireNetwork rmfConfigRadioForEntireNetwork = new RMFUnleashedGetRadioForEntireNetwork(this,
                new RMFAPIBaseResponse.ErrorCallback() {
                    @Override
                    public void onErrorResponse(RMFError error) {
                        dismissProgressIndicator();
                        showFailureAlertWhileFetching();
                    }
                },
                new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedApRadio>() {
                    @Override
                    public void onResponse(RMFUnleashedApRadio response) {
                        fetchEnableDisable(response);
                    }
                },
                com.cydebex.unleashed.utils.UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(),
                com.cydebex.unleashed.utils.UnleashedPreferenceManager.getInstance().getCurrentAPVersion());
        RMFAPPlugin.getInstance(requestHandler).getApRadioForEntireNw(rmfConfigRadioForEntireNetwork, RadioControlEnableDisable.this);
    }

    /**
     * The 2.4 GHz state is read only from the 11_ng flag and the 5 GHz state only from the 11_na
     * flag, while updateRadioValues writes both mode flags of each band together.
     */
    private void fetchEnableDisable(RMFUnleashedApRadio response) {
        dismissProgressIndicator();
        if (response.isRadio_2_4_ghz_11_ng()) {
            ap2_4Toggle.setChecked(true);
            is2_4Enabled = true;
        } else {
            ap2_4Toggle.setChecked(false);
            is2_4Enabled = false;
        }
        if (response.isRadio_5_ghz_11_na()) {
            ap5Toggle.setChecked(true);
            is5Enabled = true;
        } else {
            ap5Toggle.setChecked(false);
            is5Enabled = false;
        }
        // Role-based view updates run on the whole screen through the toggle's root view, once the
        // loaded state is in place.
        if (ap2_4Toggle != null && ap2_4Toggle.getRootView() != null) {
            SettingsRoleManagement.getInstance().updateRoleView(ap2_4Toggle.getRootView(), this);
        }
    }

    /**
     * Retry runs the whole load again, including its progress dialog; Cancel closes the activity.
     */
    private void showFailureAlertWhileFetching() {
        showMessageAlert(this, null, "Unable to load AP Radio status.", new BaseActivity.AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
                fetchEnableDisableStatus();
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {
                finish();
            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {

            }
        }, new String[]{getResources().getString(R.string.retry_label), getResources().getString(R.string.cancel_text)});
    }

    /**
     * Each band's two mode flags are always set to the same value, taken from that band's toggle.
     */
    private void updateRadioValues() {


        radioData = new RMFUnleashedApRadio();
        if (ap2_4Toggle.isChecked()) {
            radioData.setRadio_2_4_ghz_11_ng(true);
            radioData.setRadio_2_4_ghz_11_bg(true);
        } else {
            radioData.setRadio_2_4_ghz_11_ng(false);
            radioData.setRadio_2_4_ghz_11_bg(false);
        }

        if (ap5Toggle.isChecked()) {
            radioData.setRadio_5_ghz_11_a(true);
            radioData.setRadio_5_ghz_11_na(true);
        } else {
            radioData.setRadio_5_ghz_11_a(false);
            radioData.setRadio_5_ghz_11_na(false);
        }

        // Confirmation is needed only when a band goes from on to off; e.g. loaded with both on
        // and 5 GHz switched off, this is true, whereas switching a band on never asks.
        if ((is2_4Enabled && !ap2_4Toggle.isChecked()) || (is5Enabled && !ap5Toggle.isChecked())) {
            showConfirmationAlert();
        } else {
            // The version check picks the path: the AP group template path when it returns true
            // for the stored AP version, otherwise the direct radio request.
            if (com.cydebex.unleashed.utils.Utils
                    .isVersionGreaterThenEgualTo200_7(
                            com.cydebex.unleashed.utils.UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                getApGroupTemplate();
            } else {
                sendEnableDisableRadioAPIcall();
            }
        }

    }

    /**
     * Sends radioData in a single request; unlike the template path, no second request follows.
     */
    private void sendEnableDisableRadioAPIcall() {
        showProgressDialog("Applying changes...");

        RMFUnleashedConfigRadioForEntireNetwork rmfConfigRadioForEntireNetwork = new RMFUnleashedConfigRadioForEntireNetwork(this,
                new RMFAPIBaseResponse.ErrorCallback() {
                    @Override
                    public void onErrorResponse(RMFError error) {
                        dismissProgressIndicator();
                        // Errors are sorted by substring of their message: these two texts lead to
                        // the alert that moves to login, and any other error offers a retry.
                        if (error.getMessage().contains("Unable to resolve Host") || error.getMessage().contains("Software caused connection abort")) {
                            showFailOverAlertAlert();

                        } else {
                            showFailureAlert();
                        }

                    }
                },
                new RMFAPIBaseResponse.SuccessCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        sendRadioAnalyticsAndShowSuccess();
                    }
                },
                com.cydebex.unleashed.utils.UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(),
                radioData);
        RMFAPPlugin.getInstance(requestHandler).configureRadioForEntireNw(rmfConfigRadioForEntireNetwork, RadioControlEnableDisable.this);
    }

    /**
     * Each band's event is labelled Enable or Disable from its toggle state at the moment of
     * success, then the progress dialog from the send path is closed before the success alert.
     */
    private void sendRadioAnalyticsAndShowSuccess() {
        if (ap2_4Toggle.isChecked()) {
            sendAnalyticsEvent("Radio Selection for Entire Network", "User modified 2.4 GHz Radio for Entire Network", "Enable");
        } else {
            sendAnalyticsEvent("Radio Selection for Entire Network", "User modified 2.4 GHz Radio for Entire Network", "Disable");
        }

        if (ap5Toggle.isChecked()) {
            sendAnalyticsEvent("Radio Selection for Entire Network", "User modified 5 GHz Radio for Entire Network", "Enable");
        } else {
            sendAnalyticsEvent("Radio Selection for Entire Network", "User modified 5 GHz Radio for Entire Network", "Disable");
        }

        dismissProgressIndicator();
        showSuccessAlert();
    }

    /**
     * Retry goes down the same version-gated path with the radioData already built and skips the
     * confirmation; Cancel closes the activity.
     */
    private void showFailureAlert() {
        showMessageAlert(this, null, "Unable to apply changes, Please try again.", new BaseActivity.AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {

                if (com.cydebex.unleashed.utils.Utils.isVersionGreaterThenEgualTo200_7(com.cydebex.unleashed.utils
                        .UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                    getApGroupTemplate();
                } else {
                    sendEnableDisableRadioAPIcall();
                }
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {
                finish();
            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {

            }
        }, new String[]{getResources().getString(R.string.retry_label), getResources().getString(R.string.cancel_text)});
    }

    /**
     * Yes continues down the version-gated path; No does nothing, so the toggles keep the user's
     * choice and Done stays enabled.
     */
    private void showConfirmationAlert() {
        showMessageAlert(this, null, "You are disabling radio for the entire network, disabling bands can cause clients to disconnect.Are you sure you want to continue?",
                new BaseActivity.AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                        if (com.cydebex.unleashed.utils.Utils.isVersionGreaterThenEgualTo200_7(com.cydebex.unleashed.utils
                                .UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                            getApGroupTemplate();
                        } else {
                            sendEnableDisableRadioAPIcall();
                        }
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {

                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {

                    }
                }, new String[]{getResources().getString(R.string.yes_label), getResources().getString(R.string.no_label)});
    }

    /**
     * The single OK label is handled by neutralCallback here, so pressing it closes the activity.
     */
    private void showSuccessAlert() {
        showMessageAlert(this, null, "Changes applied successfully.", new BaseActivity.AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {
                finish();
            }
        }, new String[]{getResources().getString(R.string.ok_button_label)});
    }

    /**
     * As with the success alert, the single OK button is handled by neutralCallback, which calls
     * moveToLogin.
     */
    private void showFailOverAlertAlert() {
        showMessageAlert(this, null, getString(R.string.unleashed_wifi_needed),
                new BaseActivity.AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {

                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {
                        moveToLogin();
                    }
                },
                new String[]{getResources().getString(R.string.ok_button_label)});
    }

    /**
     * First step of the two-request chain. The progress dialog opened here stays up through
     * getApGroupForRadio and is closed only by an error callback or by
     * sendRadioAnalyticsAndShowSuccess.
     */
    private void getApGroupTemplate() {
        showProgressDialog("Applying changes...");

        RMFAPIBaseResponse.ErrorCallback errorCallback = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                if (error.getMessage().contains("Unable to resolve Host") || error.getMessage().contains("Software caused connection abort")) {
                    showFailOverAlertAlert();

                } else {
                    showFailureAlert();
                }

            }
        };

        RMFAPIBaseResponse.SuccessCallback<ApGroupTemplateModel> successCallback = new RMFAPIBaseResponse.SuccessCallback<ApGroupTemplateModel>() {
            @Override
            public void onResponse(ApGroupTemplateModel response) {

                // The template is stored before the next request is built, because
                // getApGroupForRadio reads mApGroupTemplateModel directly; a null response ends
                // the chain with the retry alert.
                mApGroupTemplateModel = response;
                if (mApGroupTemplateModel != null) {
                    getApGroupForRadio(mApGroupTemplateModel.getApGroupname(), mApGroupTemplateModel.getApGroupDesc());
                } else {
                    dismissProgressIndicator();
                    showFailureAlert();
                }

            }
        };

        RMFUnleashedGetApGroupTemplateRequest rmfUnleashedGetApGroupTemplateRequest = new RMFUnleashedGetApGroupTemplateRequest(this,
                errorCallback, successCallback,
                com.cydebex.unleashed.utils.UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), "1");
        // Unlike the radio requests, this goes through RMFWlanPlugin with resolveHandler.
        RMFWlanPlugin.getInstance(resolveHandler).unleashedGetAPGroupTemplate(rmfUnleashedGetApGroupTemplateRequest, this);
    }

    /**
     * Second step of the chain; it opens no progress dialog of its own and reuses the one from
     * getApGroupTemplate. The request combines the stored template, radioData, the "radio" and "1"
     * arguments, the template's name and description, its WLAN model, and its selected AP model,
     * which is passed twice.
     */
    private void getApGroupForRadio(String apGroupName, String apGroupDesc) {

        RMFAPIBaseResponse.ErrorCallback errorCallback = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                if (error.getMessage().contains("Unable to resolve Host") || error.getMessage().contains("Software caused connection abort")) {
                    showFailOverAlertAlert();

                } else {
                    showFailureAlert();
                }

            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateApGroupResponse> successCallback = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateApGroupResponse>() {
            @Override
            public void onResponse(RMFUnleashedCreateApGroupResponse response) {

                // The response body is not read; reaching this callback is treated as success.
                sendRadioAnalyticsAndShowSuccess();
            }
        };

        RMFUnleashedConfigureApGroupRequest rmfUnleashedCreateApGroupRequest = new RMFUnleashedConfigureApGroupRequest(this,
                errorCallback, successCallback,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), mApGroupTemplateModel
                , radioData, "radio", "1", apGroupName, apGroupDesc,
                mApGroupTemplateModel.getwlanmodel(),
                mApGroupTemplateModel.getApselectedmodel(),
                mApGroupTemplateModel.getApselectedmodel());
        RMFWlanPlugin.getInstance(resolveHandler).unleashedCreateAPGroup(rmfUnleashedCreateApGroupRequest, this);
    }
}
