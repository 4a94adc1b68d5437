/*
 * Collects a scanned mesh AP's serial, MAC and model from the launching intent and sends a
 * zero-touch mesh approval through RMFWlanPlugin. The AP base URL for that request comes from
 * UnleashedPreferenceManager. onCreate shows the dashboard MAC and prefills the edit field with
 * the last four characters of the scanned serial. Tapping approve sends whatever four characters
 * the field then holds, together with the dashboard MAC and model number. A success with no
 * failure flag and no lmsg shows a confirmation whose OK sets result 2 and finishes; back sets
 * result 3.
 */
package com.cydebex.unleashed;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUnleashedApproveZTMeshAPModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedZeroTouchApproveZTMeshRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;

public class APScannerSaveActivity extends BaseActivity implements View.OnClickListener {

    private static final String LOG_TAG = APScannerSaveActivity.class.getSimpleName();
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity; it is
     * handed to RMFWlanPlugin.getInstance when the approval is sent.
     */
    private final Handler handler = new Handler();

    /**
     * Filled only from intent extras; a field whose key is absent stays null, which the checks in
     * onCreate allow for.
     */
    private String dashboardSerialNumber, dashboardMacAddress;
    private String apScannedSerialNumber, apScannedMacAddress, apName, modelNumber;

    private EditText mesh_serial_edit_text;
    private TextView mesh_mac_number, approve;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mesh_scanner_save_layout);

        // Each extra is read only if its key is present, so a partial bundle leaves the other
        // fields null instead of failing.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle.containsKey("scannedserial")) {
                apScannedSerialNumber = bundle.getString("scannedserial");
            }
            if (bundle.containsKey("scannedmacaddress")) {
                apScannedMacAddress = bundle.getString("scannedmacaddress");
            }
            if (bundle.containsKey("apname")) {
                apName = bundle.getString("apname");
            }
            if (bundle.containsKey("dashboardserial")) {
                dashboardSerialNumber = bundle.getString("dashboardserial");
            }
            if (bundle.containsKey("dashboardmacaddress")) {
                dashboardMacAddress = bundle.getString("dashboardmacaddress");
            }
            if (bundle.containsKey("modelNumber")) {
                modelNumber = bundle.getString("modelNumber");
            }
        }

        mesh_mac_number = (TextView) findViewById(R.id.mesh_mac_number);
        approve = (TextView) findViewById(R.id.approve);
        approve.setOnClickListener(this);

        // update mac number and mesh serial number
        mesh_serial_edit_text = (EditText) findViewById(R.id.mesh_serial_edit_text);
        // A null or empty MAC leaves the text view as laid out; a value already containing ":" is
        // shown unchanged, and any other value goes through
        // Utils.macAddressToColonSeperationString.
        if(dashboardMacAddress!=null && dashboardMacAddress.length()>0){
            if(dashboardMacAddress.contains(":")){
                mesh_mac_number.setText(dashboardMacAddress);
            }else{
                mesh_mac_number.setText(Utils.macAddressToColonSeperationString(dashboardMacAddress));
            }
         }

        // The check is strictly greater than four, so "ABC12345" (length 8) prefills substring(4)
        // = "2345", while a serial of exactly four characters prefills nothing.
        if (apScannedSerialNumber != null && apScannedSerialNumber.length() > 4) {
            mesh_serial_edit_text.setText(apScannedSerialNumber.substring(apScannedSerialNumber.length() - 4));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.approve:
                // The input must be exactly four characters: "234" or "23456" shows the mismatch
                // dialog and sends no request.
                if(mesh_serial_edit_text.getText().toString()!=null && mesh_serial_edit_text.getText().toString().length()==4){
                    setScreenName("Zero Touch Mesh AP serial number entry");
                    sendAnalyticsEvent("\u00a0Zero Touch Mesh", "Zero Touch Mesh AP serial number entered",
                            "Zero Touch Mesh AP serial number entered");

                    // The typed text is sent, not the scanned serial, so any edit to the prefilled
                    // digits changes what is approved.
                    String enteredSerialEnd=mesh_serial_edit_text.getText().toString();
                    approveZeroTouch(enteredSerialEnd);
                } else {
                    showErrorDialog(getString(R.string.mesh_serial_number_mismatch));

                }
                break;
        }
    }

    /**
     * Shows a progress dialog, then sends the request; both callbacks dismiss the progress
     * indicator before showing any dialog.
     */
    private void approveZeroTouch(final String serialNumber) {

        showProgressDialog(getResources().getString(R.string.approving_zero_touch_ap));
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError rmfError) {
                sendAnalyticsEvent("\u00a0Zero Touch Mesh", "Zero Touch Mesh AP failed to approve",
                        "Zero Touch Mesh AP failed to approve");
                dismissProgressIndicator();
                showErrorDialog("Serial Number is incorrect. Please scan/enter the correct serial number.");
            }

        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedApproveZTMeshAPModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedApproveZTMeshAPModel>() {

            @Override
            public void onResponse(RMFUnleashedApproveZTMeshAPModel response) {
                // This analytics event is sent for every response reaching this callback, before
                // the checks below.
                sendAnalyticsEvent("\u00a0Zero Touch Mesh", "Zero Touch Mesh AP approved successfully",
                        "Zero Touch Mesh AP approved successfully");
                dismissProgressIndicator();
                // Success needs a non-null response, isFailure() false, and a null or empty lmsg;
                // a non-empty lmsg takes the error branch even though the call itself returned.
                if (response != null && !response.isFailure() && (response.getLmsg() == null || response.getLmsg().length() == 0)) {

                    // Only onOkClick acts; the yes and no handlers are empty.
                    showOkDialogBuilder(APScannerSaveActivity.this.getString(R.string.ap_scanner_save_successful), new OnClickCallback() {
                        @Override
                        public void onYesClick() {

                        }

                        @Override
                        public void onNoClick() {

                        }

                        @Override
                        public void onOkClick() {
                            setResult(2);
                            finish();

                        }
                    }, "OK");

                } else {
                    showErrorDialog("Serial Number is incorrect. Please scan/enter the correct serial number.");
                }
            }
        };
        // The raw dashboard MAC from the extras is sent, not the colon-formatted text shown on
        // screen.
        RMFUnleashedZeroTouchApproveZTMeshRequest request = new RMFUnleashedZeroTouchApproveZTMeshRequest(this, error, success, UnleashedPreferenceManager.getInstance()
                .getUnleashedAPBaseUrl(),dashboardMacAddress, serialNumber, modelNumber);
        RMFWlanPlugin.getInstance(handler).unleashedApproveZTAP(request, this);
    }

    @Override
    public void onBackPressed() {
        // Result code 3 is set before super.onBackPressed, whose default behaviour finishes the
        // activity and delivers the result.
        setResult(3);
        super.onBackPressed();
        finish();
    }
}
