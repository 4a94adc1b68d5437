/*
 * Drives a settings screen that reads and changes the mesh and zero-touch mesh settings of an
 * Unleashed access point through RMFWlanPlugin requests. On create it shows one progress dialog
 * and starts a zero-touch status load and a mesh details load in parallel; two progress flags let
 * whichever finishes last dismiss the dialog. Saving from right_text_view chains requests: mesh
 * name and passphrase, then optionally zero-touch configure, then mesh enable, with each success
 * callback choosing the next step. Shared state is the flags isNotZeroTouchFirstTime and isUpdate
 * plus the mesh name and passphrase stored in UnleashedPreferenceManager, which serve as the
 * baseline for change detection.
 */
package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUnelashedConfigureZeroTouchModel;
import com.cydebex.rmf.model.RMFUnleashedGetMeshDetailsModel;
import com.cydebex.rmf.model.RMFUnleashedGetZeroTouchStatusModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetMeshDetailsRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedMeshEnableRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedMeshRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedZeroTouchConfigureRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedZeroTouchGetStatusRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.roleManagment.SettingsRoleManagement;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.UnleashedUtilWifi;

import java.security.SecureRandom;

/**
 * This class is used for Mesh Enable/Disable.
 * Representation of Mesh Enable/Disable activity layout.
 */

public class MeshZeroTouchActivity extends BaseActivity implements View.OnClickListener {

    private ToggleButton mesh_toggle, zero_touch_toggle;
    private EditText mesh_name_text, mesh_paraphrase_text;
    private TextView generate_button;
    private TextView left_text_view, right_text_view, mesh_disabled;
    /**
     * Passed to RMFWlanPlugin.getInstance on every request; the no-argument Handler binds to the
     * looper of the thread creating the activity, which is the main thread.
     */
    private final Handler handler = new Handler();
    private static final String LOG_TAG = "MeshEnableDisable";
    /**
     * Length of every generated passphrase; 63 is also the upper bound of the printable branch of
     * the pattern in generatePassPhrase, so a full-length candidate can still match it.
     */
    private final int PASS_PHASE_LENGTH = 63;
    /**
     * isNotZeroTouchFirstTime becomes true on any checked change of zero_touch_toggle and is
     * cleared by both zero-touch configure callbacks; while it is true, saving configures zero
     * touch. The two progress flags track the parallel loads started in onCreate, so only the
     * second to finish dismisses the shared dialog.
     */
    private boolean isNotZeroTouchFirstTime, isZeroTouchStatusProgress, isMeshDetailProgress;
    /**
     * Set to true when the loaded status shows mesh enabled and never cleared in this class. It
     * decides whether a successful save sends the user to login or keeps them on this screen.
     */
    private boolean isUpdate = false;
    /**
     * Source of randomness for generatePassPhrase only.
     */
    private final SecureRandom secureRandom = new SecureRandom();

    @Override
    protected void onResume() {
        super.onResume();
        updateObserver();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.mesh_zero_touch_layout);
        mesh_toggle = (ToggleButton) findViewById(R.id.mesh_toggle);
        zero_touch_toggle = (ToggleButton) findViewById(R.id.zero_touch_toggle);
        mesh_name_text = (EditText) findViewById(R.id.mesh_name_text);
        mesh_paraphrase_text = (EditText) findViewById(R.id.mesh_paraphrase_text);
        generate_button = (TextView) findViewById(R.id.generate_button);
        generate_button.setOnClickListener(this);
        left_text_view = (TextView) findViewById(R.id.left_text_view);
        left_text_view.setOnClickListener(this);
        right_text_view = (TextView) findViewById(R.id.right_text_view);
        mesh_disabled = (TextView) findViewById(R.id.mesh_disabled);
        right_text_view.setOnClickListener(this);
        // CompoundButton also calls this listener when code calls setChecked with a different
        // state, so setChecked(true) from a loaded "enabled" status sets the flag just as a user
        // tap would.
        zero_touch_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                isNotZeroTouchFirstTime = true;
            }
        });
        mesh_toggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                // Turning mesh off disables zero touch and the name and passphrase widgets;
                // turning it on enables them and prefills a name of "Mesh-" plus the current epoch
                // milliseconds and a fresh 63-character passphrase, replacing any values loaded by
                // getMeshDetails.
                if (!mesh_toggle.isChecked()) {
                    zero_touch_toggle.setEnabled(false);
                    setStatusOfOtherWidgets("false");
                }
                else {
                    zero_touch_toggle.setEnabled(true);
                    setStatusOfOtherWidgets("true");
                    mesh_name_text.setText("Mesh-" + System.currentTimeMillis());
                    mesh_paraphrase_text.setText(generatePassPhrase(PASS_PHASE_LENGTH));

                }
            }
        });
        // One dialog covers both loads below; each callback dismisses it only when the other
        // request's progress flag is already false.
        showProgressDialog(getResources().getString(R.string.loading_mesh_status));
        getZeroTouchStatus();
        getMeshDetails();
    }

    /**
     * This method is used to get the Unleashed Zero Touch Mesh status.
     */
    private void getZeroTouchStatus() {
        // Set before sending so the mesh details callbacks know this load is still pending.
        isZeroTouchStatusProgress = true;
        final RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

            @Override
            public void onErrorResponse(final RMFError error) {
                // Failure leaves mesh unchecked and editable, zero touch unchecked and disabled,
                // and the name and passphrase widgets disabled, then shows an alert whose OK
                // closes the screen.
                isZeroTouchStatusProgress = false;
                setToggleOnErrorcase();
                setStatusOfOtherWidgets("false");
                meshFlagAPIFailedAlert();
                if (!isMeshDetailProgress) {
                    dismissProgressIndicator();
                }
            }
        };
        final RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetZeroTouchStatusModel> success
                = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetZeroTouchStatusModel>() {

            @Override
            public void onResponse(final RMFUnleashedGetZeroTouchStatusModel response) {
                isZeroTouchStatusProgress = false;
                // Dismisses before reading the response, so the dialog goes as soon as both loads
                // have answered, whatever the content.
                if (!isMeshDetailProgress) {
                    dismissProgressIndicator();
                }
                if (response != null) {
                    // Status values are strings: only the exact text "true" locks the mesh toggle
                    // as already on and sets isUpdate; null or any other value leaves the mesh
                    // toggle as it was.
                    if (response.getMeshPolicyEnabled() != null && response.getMeshPolicyEnabled().equals("true")) {
                        setToggleStatusForMesh(response.getMeshPolicyEnabled());
                        isUpdate = true;
                    }
                    // Only "enabled" checks zero touch; null or any other value unchecks it.
                    if (response.getZtMesh() != null && response.getZtMesh().equals("enabled")) {
                        zero_touch_toggle.setChecked(true);
                    }
                    else {
                        zero_touch_toggle.setChecked(false);
                    }

                    // The name, passphrase and generate widgets are editable only when the mesh
                    // policy is exactly "true".
                    if (response.getMeshPolicyEnabled() != null && response.getMeshPolicyEnabled().equals("true")) {
                        setStatusOfOtherWidgets("true");
                    }
                    else {
                        setStatusOfOtherWidgets("false");
                    }
                }
                else {
                    // A null model is handled the same way as a failed request.
                    setToggleOnErrorcase();
                    setStatusOfOtherWidgets("false");
                    meshFlagAPIFailedAlert();
                }
            }
        };

        final RMFUnleashedZeroTouchGetStatusRequest request
                = new RMFUnleashedZeroTouchGetStatusRequest(this, error, success,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(handler).unleashedGETZeroTouchStatus(request, this);
    }

    /**
     * Reset used by both zero-touch status failure paths: unchecks the mesh toggle, undoes the
     * locked look applied by setToggleStatusForMesh("true"), and disables zero touch, which stays
     * off until the user turns mesh on.
     */
    public void setToggleOnErrorcase() {
        mesh_toggle.setChecked(false);
        mesh_toggle.setEnabled(true);
        mesh_name_text.setEnabled(true);
        mesh_disabled.setVisibility(View.GONE);
        mesh_toggle.setAlpha(1);
        mesh_name_text.setAlpha(1);
        mesh_name_text.setFocusable(true);
        mesh_name_text.setClickable(true);

        zero_touch_toggle.setChecked(false);
        zero_touch_toggle.setEnabled(false);
    }

    /**
     * This method is used to get Mesh Details.
     */
    private void getMeshDetails() {
        // Marks this load pending for the zero-touch status callbacks.
        isMeshDetailProgress = true;
        final RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

            @Override
            public void onErrorResponse(final RMFError error) {
                // A failed details load shows no alert; the fields keep whatever they already
                // held.
                isMeshDetailProgress = false;
                if (!isZeroTouchStatusProgress) {
                    dismissProgressIndicator();
                }
                if (mesh_toggle != null && mesh_toggle.getRootView() != null) {
                    SettingsRoleManagement.getInstance().updateRoleView(mesh_toggle.getRootView(),
                            MeshZeroTouchActivity.this);
                }
            }
        };
        final RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetMeshDetailsModel> success
                = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGetMeshDetailsModel>() {

            @Override
            public void onResponse(final RMFUnleashedGetMeshDetailsModel response) {
                isMeshDetailProgress = false;
                if (!isZeroTouchStatusProgress) {
                    dismissProgressIndicator();
                }
                if (response != null) {
                    // Non-empty values are stored in UnleashedPreferenceManager as well as shown;
                    // the stored copies are the baseline that onClick and the zero-touch success
                    // callback compare against to detect edits. Null or empty values leave both
                    // the store and the field unchanged.
                    if (response.getMeshName() != null && response.getMeshName().length() > 0) {
                        UnleashedPreferenceManager.getInstance().setMeshName(response.getMeshName());
                        mesh_name_text.setText(response.getMeshName());
                    }
                    if (response.getMeshPassphrase() != null && response.getMeshPassphrase().length() > 0) {
                        UnleashedPreferenceManager.getInstance().setMeshPassphrase(response.getMeshPassphrase());
                        mesh_paraphrase_text.setText(response.getMeshPassphrase());
                    }
                }

                // Runs after the fields are filled so SettingsRoleManagement.updateRoleView acts
                // on the final widget state; the error path calls it too.
                if (mesh_toggle != null && mesh_toggle.getRootView() != null) {
                    SettingsRoleManagement.getInstance().updateRoleView(mesh_toggle.getRootView(),
                            MeshZeroTouchActivity.this);
                }
            }
        };

        final RMFUnleashedGetMeshDetailsRequest request
                = new RMFUnleashedGetMeshDetailsRequest(this, error, success,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(handler).unleashedGetMeshDetails(request, this);
    }

    /**
     * This method will confirm the Mesh enable option.
     */
    private void confirmMeshEnable() {
        // Yes sends the mesh request only when RMFWiFiManagerController reports the device online;
        // No unchecks and unlocks the mesh toggle through setToggleStatusForMesh("false").
        showMessageAlert(this, null,
                getString(R.string.do_you_want_enable_mesh),
                new AlertDialogCallback() {

                    @Override
                    public void positiveCallback(final DialogInterface dialog, final int id) {
                        if (RMFWiFiManagerController.getInstance().isOnline(MeshZeroTouchActivity.this)) {
                            sendAnalyticsData("Mesh Screen", "Mesh", "Mesh enabled", "Mesh enabled");
                            createMeshRequest();
                        }
                        else {
                            showErrorDialog(getString(R.string.internetConnectivityError));
                        }
                    }

                    @Override
                    public void negativeCallback(final DialogInterface dialog, final int id) {
                        setToggleStatusForMesh("false");
                    }

                    @Override
                    public void neutralCallback(final DialogInterface dialog, final int id) {
                        //Do nothing
                    }
                }, new String[]
                        { getString(R.string.yes_title), getString(R.string.no_title) });
    }

    /**
     * Any string other than exactly "true" disables the name, passphrase and generate widgets;
     * callers pass only the literals "true" and "false". The role view is refreshed afterwards so
     * SettingsRoleManagement sees the new enabled states.
     */
    private void setStatusOfOtherWidgets(String status) {
        if (status.equals("true")) {
            mesh_name_text.setEnabled(true);
            generate_button.setEnabled(true);
            mesh_paraphrase_text.setEnabled(true);
        }
        else {
            mesh_name_text.setEnabled(false);
            mesh_paraphrase_text.setEnabled(false);
            generate_button.setEnabled(false);
        }
        if (mesh_toggle != null && mesh_toggle.getRootView() != null) {
            SettingsRoleManagement.getInstance().updateRoleView(mesh_toggle.getRootView(), MeshZeroTouchActivity.this);
        }
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.generate_button:
                // Replaces only the passphrase; the mesh name is kept.
                mesh_paraphrase_text.setText(generatePassPhrase(PASS_PHASE_LENGTH));
                break;
            case R.id.left_text_view:
                finish();
                break;
            case R.id.right_text_view:
                // Save checks run in order: mesh must be checked, then the name and then the
                // passphrase must be non-empty, and each failing check shows its own error dialog.
                if (mesh_toggle.isChecked()) {
                    if (mesh_name_text.getText().toString() != null && mesh_name_text.getText().toString().length() > 0) {
                        if (mesh_paraphrase_text.getText().toString() != null &&
                                mesh_paraphrase_text.getText().toString().length() > 0) {
                            // A disabled mesh toggle means the device already reported mesh as on,
                            // or an enable just finished (setToggleStatusForMesh("true")), so this
                            // branch edits an existing mesh; an enabled toggle means mesh is being
                            // turned on and needs confirmation first.
                            if (!mesh_toggle.isEnabled()) {
                                // When zero touch was toggled, its configure request goes first
                                // with "enabled" or "disabled" taken from the toggle; its success
                                // callback then decides whether a mesh request is still needed.
                                if (isNotZeroTouchFirstTime) {
                                    if (zero_touch_toggle.isChecked()) {
                                        createEnableZeroTouchRequest("enabled");
                                        sendAnalyticsEvent("\u00a0Zero Touch Mesh", "Zero Touch Mesh enabled",
                                                "Zero Touch Mesh enabled");

                                    }
                                    else {
                                        createEnableZeroTouchRequest("disabled");
                                        sendAnalyticsEvent("\u00a0Zero Touch Mesh", "Zero Touch Mesh disabled",
                                                "Zero Touch Mesh disabled");
                                    }
                                }
                                else {
                                    // Without a zero-touch change, a mesh request is sent only if
                                    // the name or passphrase differs from the values stored by
                                    // getMeshDetails; when both match, saving does nothing.
                                    if (!UnleashedPreferenceManager.getInstance().getMeshName()
                                            .equals(mesh_name_text.getText().toString()) ||
                                            !UnleashedPreferenceManager.getInstance().getMeshPassphrase()
                                                    .equals(mesh_paraphrase_text.getText().toString())) {
                                        createMeshRequest();
                                    }
                                }
                            }
                            else {
                                confirmMeshEnable();
                            }
                        }
                        else {
                            showErrorDialog(getString(R.string.mesh_passphrase_empty));
                        }
                    }
                    else {
                        showErrorDialog(getString(R.string.mesh_name_empty));
                    }
                }
                else {
                    showErrorDialog(getString(R.string.mesh_enabled_error));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Case-insensitive "true" locks the mesh toggle and name field (disabled, alpha 0.4, not
     * focusable), shows mesh_disabled and checks the toggle; any other value unlocks them at full
     * alpha and unchecks it. onClick reads the toggle's enabled state to tell an existing mesh
     * from a new one.
     */
    private void setToggleStatusForMesh(final String value) {
        if (value.equalsIgnoreCase("true")) {
            mesh_toggle.setEnabled(false);
            mesh_name_text.setEnabled(false);
            mesh_disabled.setVisibility(View.VISIBLE);
            mesh_toggle.setAlpha((float) 0.4);
            mesh_name_text.setAlpha((float) 0.4);
            mesh_name_text.setClickable(false);
            mesh_name_text.setFocusable(false);
            mesh_toggle.setChecked(true);
        }
        else {
            mesh_toggle.setEnabled(true);
            mesh_name_text.setEnabled(true);
            mesh_name_text.setClickable(true);
            mesh_name_text.setFocusable(true);
            mesh_disabled.setVisibility(View.GONE);
            mesh_toggle.setAlpha(1);
            mesh_name_text.setAlpha(1);
            mesh_toggle.setChecked(false);
        }
    }

    /**
     * Sends the current name and passphrase text; the dialog shown here stays up through the
     * chained requests and is dismissed by whichever step ends the chain.
     */
    private void createMeshRequest() {
        Log.d(LOG_TAG, " Mesh Request started ...");
        showProgressDialog(getResources().getString(R.string.please_wait));
        final RMFAPIBaseResponse.ErrorCallback error
                = new RMFAPIBaseResponse.ErrorCallback() {

            @Override
            public void onErrorResponse(final RMFError error) {
                // Every failure goes through meshErrorHandling with the configure-me network name
                // from preferences.
                meshErrorHandling(UnleashedPreferenceManager.getInstance().getConfigureMeNetwork(), error);
            }
        };

        final RMFAPIBaseResponse.SuccessCallback<String> success
                = new RMFAPIBaseResponse.SuccessCallback<String>() {

            @Override
            public void onResponse(final String response) {
                // A null body counts as failure and offers a retry alert; being offline after a
                // success stops the chain with a connectivity error.
                if (response != null) {
                    if (RMFWiFiManagerController.getInstance().isOnline(MeshZeroTouchActivity.this)) {
                        // When zero touch was toggled, zero touch is configured next ("enabled" or
                        // "disabled", as on save). Its success handler runs with the flag cleared,
                        // so it ends in createEnableMeshRequest or createMeshRequest.
                        if (isNotZeroTouchFirstTime) {
                            if (zero_touch_toggle.isChecked()) {
                                createEnableZeroTouchRequest("enabled");
                            }
                            else {
                                createEnableZeroTouchRequest("disabled");
                            }

                        }
                        else {
                            createEnableMeshRequest();
                        }
                    }
                    else {
                        dismissProgressIndicator();
                        showErrorDialog(getString(R.string.internetConnectivityError));
                    }
                }
                else {
                    dismissProgressIndicator();
                    meshFailedAlert(getResources().getString(R.string.unabel_turn_on_mesh));
                }
            }
        };

        final RMFUnleashedMeshRequest request
                = new RMFUnleashedMeshRequest(this, error, success,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(),
                mesh_name_text.getText().toString(), mesh_paraphrase_text.getText().toString());
        RMFWlanPlugin.getInstance(handler).unleashedRequestMesh(request, this);
    }

    // This method is used to generate the Random Pass Phrase.
    private String generatePassPhrase(final int passPhrase_length) {
        // The alphabet has 65 characters: 26 upper-case, 26 lower-case, 10 digits, underscore,
        // hyphen and space. rand % 65 picks an index and rand / 65 drops the digit just used, so
        // one random number yields several characters.
        final String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789_- ";
        // Accepts either 8 to 63 printable ASCII characters whose first and last are not a space,
        // or exactly 64 hex digits; a 63-character candidate can only meet the first branch, so
        // the loop retries when the candidate starts or ends with a space.
        final String pattern = "(^[!-~]([ -~]){6,61}[!-~]$)|(^([0-9a-fA-F]){64}$)";
        // After a failed match, attempt is compared with 100 and then incremented, so at most 101
        // candidates are built; if none matches, the last one is returned even though it fails the
        // pattern.
        long attempt = 0;
        final long maxAttempts = 100;
        String pass = "";
        String After_replace = "";
        while (true) {
            long rand = 0;
            pass = "";
            // Generate long enough to satisfy upper constraint requirements
            while (pass.length() < passPhrase_length) {
                // Produce a number to use as a character index
                if (rand == 0) {
                    // A new random number is drawn only once rand has been used down to 0. Its
                    // fraction digits become a long: 0.123456 gives "123456" after replaceFirst
                    // removes the leading "0." (a regex in which the dot matches any character),
                    // while a value printed in E notation goes through longFromDoubleWithEnotation
                    // instead.
                    final double value = secureRandom.nextDouble();
                    final String valueToString = String.valueOf(value);
                    if (valueToString.contains("E")) {
                        rand = longFromDoubleWithEnotation(valueToString);
                    }
                    else {
                        After_replace = String.valueOf(value).toString().replaceFirst("0.", "");
                        rand = Long.parseLong(After_replace);
                    }
                }
                // Append the character
                pass += chars.charAt((int) (rand % chars.length()));
                rand = (long) Math.floor(rand / chars.length());

            }
            // Accept the pass phrase if it matches the pattern
            if (pattern == null || pass.matches(pattern)) {
                return pass;
            }
            if (attempt++ >= maxAttempts) {
                break;
            }
        }

        return pass;
    }

    /**
     * Keeps the mantissa digits of an E-notation string, dropping the decimal point, the exponent
     * and the digit just before the E: "1.2345E-4" gives the substring "1.234" and then 1234.
     */
    private long longFromDoubleWithEnotation(final String doubleWithE) {
        String doubleString = doubleWithE.substring(0, doubleWithE.indexOf("E") - 1);
        doubleString = doubleString.replace(".", "");
        return Long.parseLong(doubleString);
    }

    /**
     * The error and success callbacks act the same way: both dismiss the chain's dialog, lock the
     * mesh toggle as enabled and show the success alert, so the screen ends in the enabled state
     * either way.
     */
    private void createEnableMeshRequest() {
        Log.d(LOG_TAG, "Mesh enable Request started ...");
        final RMFAPIBaseResponse.ErrorCallback error
                = new RMFAPIBaseResponse.ErrorCallback() {

            @Override
            public void onErrorResponse(final RMFError error) {
                dismissProgressIndicator();
                setToggleStatusForMesh("true");
                successMsgAlert();
            }
        };

        final RMFAPIBaseResponse.SuccessCallback<String> success
                = new RMFAPIBaseResponse.SuccessCallback<String>() {

            @Override
            public void onResponse(final String response) {
                dismissProgressIndicator();
                setToggleStatusForMesh("true");
                successMsgAlert();
            }
        };

        final RMFUnleashedMeshEnableRequest request = new RMFUnleashedMeshEnableRequest(this, error, success,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(handler).unleashedRequestMeshEnable(request, this);
    }

    /**
     * Configures zero touch with "enabled" or "disabled". Both callbacks clear
     * isNotZeroTouchFirstTime, so a mesh request sent afterwards continues straight to
     * createEnableMeshRequest instead of returning here.
     */
    private void createEnableZeroTouchRequest(final String enableDisable) {

        showProgressDialog(getResources().getString(R.string.please_wait));

        final RMFAPIBaseResponse.ErrorCallback error
                = new RMFAPIBaseResponse.ErrorCallback() {

            @Override
            public void onErrorResponse(final RMFError error) {
                // A failed request unchecks zero touch and reports that zero touch failed; no mesh
                // request follows.
                dismissProgressIndicator();
                isNotZeroTouchFirstTime = false;
                zero_touch_toggle.setChecked(false);
                showErrorDialog(getString(R.string.zero_touch_failed));
            }
        };

        final RMFAPIBaseResponse.SuccessCallback<RMFUnelashedConfigureZeroTouchModel> success
                = new RMFAPIBaseResponse.SuccessCallback<RMFUnelashedConfigureZeroTouchModel>() {

            @Override
            public void onResponse(final RMFUnelashedConfigureZeroTouchModel response) {
                isNotZeroTouchFirstTime = false;
                if (response != null) {
                    // A model reporting isFailure, a null model, or mesh being unchecked all end
                    // the chain the same way: the dialog is dismissed, zero touch is unchecked and
                    // the failure message is shown.
                    if (!response.isFailure()) {
                        if (mesh_toggle.isChecked()) {
                            // When the name and passphrase match the stored baseline, no mesh
                            // request is needed: a new mesh (isUpdate false) is enabled next,
                            // while an existing one just gets the success message. Changed values
                            // send createMeshRequest, which, with the flag now cleared, continues
                            // to createEnableMeshRequest.
                            if (UnleashedPreferenceManager.getInstance().getMeshName()
                                    .equals(mesh_name_text.getText().toString())
                                    && UnleashedPreferenceManager.getInstance().getMeshPassphrase()
                                    .equals(mesh_paraphrase_text.getText().toString())) {
                                if (!isUpdate) {
                                    createEnableMeshRequest();
                                }
                                else {
                                    dismissProgressIndicator();
                                    showMessageAlert(MeshZeroTouchActivity.this, "Unleashed", getResources()
                                            .getString(R.string.unleashed_zero_touch_success), new AlertDialogCallback() {

                                        @Override
                                        public void positiveCallback(final DialogInterface dialog, final int id) {
                                        }

                                        @Override
                                        public void negativeCallback(final DialogInterface dialog, final int id) {
                                        }

                                        @Override
                                        public void neutralCallback(final DialogInterface dialog, final int id) {
                                        }
                                    }, new String[]
                                            { getString(R.string.ok_button_label) });
                                }
                            }
                            else {
                                createMeshRequest();
                            }
                        }
                        else {
                            dismissProgressIndicator();
                            zero_touch_toggle.setChecked(false);
                            showErrorDialog(getString(R.string.zero_touch_failed));
                        }
                    }
                    else {
                        dismissProgressIndicator();
                        zero_touch_toggle.setChecked(false);
                        showErrorDialog(getString(R.string.zero_touch_failed));
                    }
                }
                else {
                    dismissProgressIndicator();
                    zero_touch_toggle.setChecked(false);
                    showErrorDialog(getString(R.string.zero_touch_failed));
                }
            }
        };

        final RMFUnleashedZeroTouchConfigureRequest request
                = new RMFUnleashedZeroTouchConfigureRequest(this, error, success,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), enableDisable);

        RMFWlanPlugin.getInstance(handler).unleashedConfigureMasterZeroTouch(request, this);

    }

    /**
     * Two-button alert using createMeshCallback; only its negativeCallback acts, retrying the mesh
     * request when the device is online.
     */
    private void meshFailedAlert(final String msg) {

        showMessageAlert(this, null, msg, createMeshCallback, new String[]
                { getString(R.string.cancel_text), getString(R.string.retry_label) });

    }

    /**
     * Shown when the zero-touch status cannot be loaded; only neutralCallback acts, closing the
     * screen.
     */
    private void meshFlagAPIFailedAlert() {
        showMessageAlert(this, null, getResources().getString(R.string.unable_to_load_mesh_status), new AlertDialogCallback() {

            @Override
            public void positiveCallback(final DialogInterface dialog, final int id) {
            }

            @Override
            public void negativeCallback(final DialogInterface dialog, final int id) {
            }

            @Override
            public void neutralCallback(final DialogInterface dialog, final int id) {
                finish();
            }
        }, new String[]
                { getString(R.string.ok_button_label) });
    }

    /**
     * After OK, a newly enabled mesh (isUpdate false) moves on through moveToLogin; an update of
     * an existing mesh keeps the user on this screen.
     */
    private void successMsgAlert() {
        showMessageAlert(this, "Unleashed",
                getResources().getString(R.string.unleashed_zero_touch_success), new AlertDialogCallback() {

                    @Override
                    public void positiveCallback(final DialogInterface dialog, final int id) {
                    }

                    @Override
                    public void negativeCallback(final DialogInterface dialog, final int id) {
                    }

                    @Override
                    public void neutralCallback(final DialogInterface dialog, final int id) {
                        if (!isUpdate) {
                            moveToLogin();
                        }
                    }
                }, new String[]
                        { getString(R.string.ok_button_label) });
    }

    /**
     * Shared by meshFailedAlert; the retry re-sends the whole mesh request with the current text
     * of the name and passphrase fields.
     */
    private final AlertDialogCallback createMeshCallback = new AlertDialogCallback() {

        @Override
        public void positiveCallback(final DialogInterface dialog, final int id) {
            // Do nothing
        }

        @Override
        public void negativeCallback(final DialogInterface dialog, final int id) {
            if (RMFWiFiManagerController.getInstance().isOnline(MeshZeroTouchActivity.this)) {
                createMeshRequest();
            }
            else {
                showErrorDialog(getString(R.string.internetConnectivityError));
            }
        }

        @Override
        public void neutralCallback(final DialogInterface dialog, final int id) {
            // Do nothing
        }
    };

    /**
     * Chooses the message by Wi-Fi state: if UnleashedUtilWifi reports the phone is not on the
     * configure-me network, the message names that network between the two wifi_connection_error
     * strings; otherwise it is the generic unable-to-turn-on-mesh text. Either way the retry alert
     * follows.
     */
    private void meshErrorHandling(final String configureMe, final RMFError error) {
        dismissProgressIndicator();

        if (!UnleashedUtilWifi.getInstance()
                .chkConnectedToSameSSIDCore(this, configureMe)) {
            meshFailedAlert(getResources().getString(R.string.wifi_connection_error_1) + configureMe
                    + getResources().getString(R.string.wifi_connection_error_2));
        }
        else {
            dismissProgressIndicator();
            meshFailedAlert(getResources().getString(R.string.unabel_turn_on_mesh));
        }
    }

}
