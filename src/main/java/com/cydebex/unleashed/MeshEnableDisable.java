/*
 * Shows the mesh setting of the network through a single toggle and lets the user turn it on. The
 * starting state comes from the stored preference. When none is stored, it comes from the AP
 * master request, and the master entry's mesh flag is saved and applied. Turning the toggle on
 * asks for confirmation, then sends two requests in a row: a mesh request and, once that returns a
 * non-null response, a mesh enable request, with one progress dialog covering both. The shared
 * isNotFirstTime flag keeps the code's own toggle changes from reopening the confirmation dialog.
 */
package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPMasterModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedAPMasterRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedMeshEnableRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedMeshRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.roleManagment.SettingsRoleManagement;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.UnleashedUtilWifi;

/**
 * Provide functionality to enable Mesh. Mesh is enabled by calling createMeshRequest method.
 * <ul>
 * <li>Turn on the toggle for Mesh to enable mesh</li>
 * </ul>
 * If no Mesh status is stored, getAPMasterApiCallForMeshFlag is called.
 * After this request, we get response of RMFUnleashedAPMasterModel and setMeshEnableFlag is called.
 * In this method we set status of the toggle for Mesh Enable and call SettingsRoleManagement.updateRoleView
 *
 */
public class MeshEnableDisable extends BaseActivity {

    private static final String LOG_TAG = "MeshEnableDisable";
    /**
     * Passed to RMFWlanPlugin for each request; the no-argument constructor binds it to the looper
     * of the thread that creates the activity.
     */
    private final Handler handler = new Handler();
    /**
     * Gate for the checked-change listener. It is false while the code itself sets the toggle, so
     * setChecked there opens no confirmation dialog, and setToggleStatusForMesh sets it back to
     * true once done. It starts false, so the state applied in onCreate causes no prompt.
     */
    private boolean isNotFirstTime;
    private ToggleButton mesh_toggle;

    @Override
    protected void onResume() {
        super.onResume();
        updateObserver();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.mesh_layout);

        mesh_toggle = (ToggleButton) findViewById(R.id.mesh_toggle);
        // Fires only when the checked state actually changes; setChecked with the current value
        // does not reach it.
        mesh_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton,
                                          boolean isChecked) {
                if (isNotFirstTime) {
                    confirmMeshEnable();
                }
            }

        });

        // When the toggle is checked, a press shows the disable_mesh_description text with an OK
        // button whose callbacks do nothing. Returning false leaves the event unconsumed, so
        // normal touch handling still runs.
        mesh_toggle.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mesh_toggle.isChecked()) {
                    showMessageAlert(MeshEnableDisable.this, null, getString(R.string.disable_mesh_description), new AlertDialogCallback() {
                        @Override
                        public void positiveCallback(DialogInterface dialog, int which) {
                        }

                        @Override
                        public void negativeCallback(DialogInterface dialog, int which) {
                        }

                        @Override
                        public void neutralCallback(DialogInterface dialog, int which) {
                        }
                    }, getString(R.string.ok_button_label));
                }
                return false;
            }

        });

        // A stored "1" (any case) means on and any other non-empty value means off; a null or
        // empty value triggers a fetch from the AP master request.
        if (UnleashedPreferenceManager.getInstance().getMeshEnableStatus() != null && !UnleashedPreferenceManager.getInstance().getMeshEnableStatus().equalsIgnoreCase("")) {
            if (UnleashedPreferenceManager.getInstance().getMeshEnableStatus().equalsIgnoreCase("1")) {
                // Mesh enable
                setToggleStatusForMesh("1");
            } else {
                // Mesh disable
                setToggleStatusForMesh("0");
            }
        } else {
            // Call getAPMaster API to get Mesh status
            getAPMasterApiCallForMeshFlag();
        }
    }

    /**
     * Yes continues only when online and then starts createMeshRequest. No clears the gate first
     * and sets the toggle back to off, so that uncheck does not reopen this dialog.
     */
    private void confirmMeshEnable() {
        showMessageAlert(this, null, getString(R.string.do_you_want_enable_mesh), new AlertDialogCallback() {

            @Override
            public void positiveCallback(DialogInterface dialog, int which) {
                if (RMFWiFiManagerController.getInstance().isOnline(MeshEnableDisable.this)) {
                    sendAnalyticsData("Mesh Screen", "Mesh", "Mesh enabled", "Mesh enabled");
                    createMeshRequest();
                } else showErrorDialog(getString(R.string.internetConnectivityError));

            }

            @Override
            public void negativeCallback(DialogInterface dialog, int which) {
                isNotFirstTime = false;
                setToggleStatusForMesh("0");
            }

            @Override
            public void neutralCallback(DialogInterface dialog, int which) {
            }
        }, getString(R.string.yes_title), getString(R.string.no_title));
    }

    /**
     * Loads the mesh flag when none is stored. On failure the progress dialog closes and
     * meshFlagAPIFailedAlert is shown.
     */
    private void getAPMasterApiCallForMeshFlag() {

        Log.d(LOG_TAG, "RMFUnleashedAPMasterRequest  started ...");

        showProgressDialog(getResources().getString(R.string.loading_mesh_status));

        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

            @Override
            public void onErrorResponse(RMFError error1) {

                dismissProgressIndicator();
                meshFlagAPIFailedAlert();
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPMasterModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedAPMasterModel>() {

            @Override
            public void onResponse(RMFUnleashedAPMasterModel response) {

                dismissProgressIndicator();
                // Reset to off before the fetched flag is applied, with the gate cleared so this
                // uncheck opens no confirmation. The toggle therefore stays off when no master
                // entry carries a flag.
                isNotFirstTime = false;
                setToggleStatusForMesh("0");
                setMeshEnableFlag(response);

            }
        };

        RMFUnleashedAPMasterRequest request = new RMFUnleashedAPMasterRequest(this,
                error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());

        RMFWlanPlugin.getInstance(handler).unleashedRequestgetAPMaster(request, this);

    }

    /**
     * Takes the first AP whose role equals "master" ignoring case and whose mesh flag is non-null,
     * stores that flag in preferences and applies it; later entries are skipped. Example: a list
     * of [member with "1", master with "0"] stores and shows "0". The role view is refreshed even
     * when nothing matched or the model is null.
     */
    private void setMeshEnableFlag(RMFUnleashedAPMasterModel model) {
        if (model != null && model.getApList() != null) {
            for (int j = 0; j < model.getApList().size(); j++) {
                RMFUnleashedAPModel apModel = model.getApList().get(j);
                if (apModel.getRole().equalsIgnoreCase("master") && apModel.getMeshEnabled() != null) {
                    UnleashedPreferenceManager.getInstance().setMeshEnableStatus(apModel.getMeshEnabled());
                    isNotFirstTime = false;
                    setToggleStatusForMesh(apModel.getMeshEnabled());
                    break;
                }
            }
        }
        if (mesh_toggle != null && mesh_toggle.getRootView() != null)
            SettingsRoleManagement.getInstance().updateRoleView(mesh_toggle.getRootView(), this);
    }

    /**
     * Only "1" (any case) means on: the toggle is checked and made unclickable. Any other value
     * unchecks it and keeps it clickable, and each branch shows its own description text.
     * statusForMesh must be non-null.
     */
    private void setToggleStatusForMesh(String statusForMesh) {
        if (statusForMesh.equalsIgnoreCase("1")) {
            mesh_toggle.setClickable(false);
            mesh_toggle.setChecked(true);
            ((TextView) findViewById(R.id.tv_mesh_des)).setText(getResources().getString(R.string.disable_mesh_description));
        } else {
            mesh_toggle.setClickable(true);
            mesh_toggle.setChecked(false);
            ((TextView) findViewById(R.id.tv_mesh_des)).setText(getResources().getString(R.string.upon_enbaling_mesh_aps_will_reboot));
        }
        // Re-arms the listener so that later user changes prompt again.
        isNotFirstTime = true;
    }

    /**
     * First of two chained requests. A non-null response leads, when still online, to
     * createEnableMeshRequest without closing the progress dialog. A null response or being
     * offline closes the dialog and shows an error. Errors go to meshErrorHandling with the
     * configured network name.
     */
    private void createMeshRequest() {

        Log.d(LOG_TAG, " Mesh Request started ...");

        showProgressDialog(getResources().getString(R.string.wifi_enable_mesh_wlan_msg));

        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

            @Override
            public void onErrorResponse(RMFError error) {

                meshErrorHandling(UnleashedPreferenceManager.getInstance().getConfigureMeNetwork(), error);

            }
        };

        RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {

            @Override
            public void onResponse(String response) {

                if (response != null) {
                    if (RMFWiFiManagerController.getInstance().isOnline(MeshEnableDisable.this))
                        createEnableMeshRequest();
                    else {
                        dismissProgressIndicator();
                        showErrorDialog(getString(R.string.internetConnectivityError));
                    }
                } else {
                    dismissProgressIndicator();
                    meshFailedAlert(getResources().getString(
                            R.string.unabel_turn_on_mesh));
                }

            }
        };

        RMFUnleashedMeshRequest request = new RMFUnleashedMeshRequest(this,
                error, success, UnleashedPreferenceManager.getInstance()
                .getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(handler).unleashedRequestMesh(request, this);

    }

    /**
     * Checks whether the device is still on the network named ssid. If so, the generic failure
     * text is shown; otherwise a message is built from two string parts around ssid. Both alerts
     * offer a retry through createMeshCallback.
     */
    private void meshErrorHandling(String ssid, RMFError error) {
        dismissProgressIndicator();
        boolean chkSSID = UnleashedUtilWifi.getInstance()
                .chkConnectedToSameSSIDCore(this, ssid);

        if (chkSSID) {
            dismissProgressIndicator();
            meshFailedAlert(getResources().getString(
                    R.string.unabel_turn_on_mesh));
        } else {
            meshFailedAlert(getResources().getString(
                    R.string.wifi_connection_error_1)
                    + ssid
                    + getResources().getString(
                    R.string.wifi_connection_error_2));

        }

    }


    private void meshFailedAlert(String msg) {
        showMessageAlert(this, null, msg, createMeshCallback,
                getString(R.string.cancel_text),
                getString(R.string.retry_label));

    }

    /**
     * Shared by both failure alerts. Only the negative callback acts: it reruns createMeshRequest
     * when online and otherwise shows the connectivity error.
     */
    private final AlertDialogCallback createMeshCallback = new AlertDialogCallback() {

        @Override
        public void positiveCallback(DialogInterface dialog, int which) {

        }

        @Override
        public void negativeCallback(DialogInterface dialog, int which) {

            if (RMFWiFiManagerController.getInstance().isOnline(MeshEnableDisable.this))
                createMeshRequest();
            else showErrorDialog(getString(R.string.internetConnectivityError));

        }

        @Override
        public void neutralCallback(DialogInterface dialog, int which) {
        }
    };

    /**
     * Second request of the chain, which closes the progress dialog opened by createMeshRequest.
     * On success it marks mesh as on, which locks the toggle, and shows the success alert.
     */
    private void createEnableMeshRequest() {

        Log.d(LOG_TAG, "Mesh enable Request started ...");

        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

            @Override
            public void onErrorResponse(RMFError error) {

                dismissProgressIndicator();
                isNotFirstTime = false;
                setToggleStatusForMesh("1");
                successMsgAlert();
            }
        };

        RMFAPIBaseResponse.SuccessCallback<String> success = new RMFAPIBaseResponse.SuccessCallback<String>() {

            @Override
            public void onResponse(String response) {

                dismissProgressIndicator();
                isNotFirstTime = false;
                setToggleStatusForMesh("1");
                successMsgAlert();

            }
        };

        RMFUnleashedMeshEnableRequest request = new RMFUnleashedMeshEnableRequest(this, error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(handler).unleashedRequestMeshEnable(request, this);


    }

    /**
     * Only the neutral callback acts, and it finishes the activity.
     */
    private void meshFlagAPIFailedAlert() {
        showMessageAlert(this, null, getResources().getString(
                R.string.unable_to_load_mesh_status), new AlertDialogCallback() {

            @Override
            public void positiveCallback(DialogInterface dialog, int which) {

            }

            @Override
            public void negativeCallback(DialogInterface dialog, int which) {

            }

            @Override
            public void neutralCallback(DialogInterface dialog, int which) {
                finish();
            }
        }, getString(R.string.ok_button_label));

    }

    /**
     * Only the neutral callback acts, calling moveToLogin.
     */
    private void successMsgAlert() {
        showMessageAlert(this, null, getResources().getString(R.string.mesh_enabled_successfully), new AlertDialogCallback() {

            @Override
            public void positiveCallback(DialogInterface dialog, int which) {

            }

            @Override
            public void negativeCallback(DialogInterface dialog, int which) {

            }

            @Override
            public void neutralCallback(DialogInterface dialog, int which) {
                moveToLogin();
            }
        }, getString(R.string.ok_button_label));

    }

}
