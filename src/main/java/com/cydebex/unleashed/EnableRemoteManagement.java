/*
 * Shows whether remote management is on for the access point and whether its support license is
 * valid, and lets the user switch remote management on or off. On create, two requests run in
 * parallel against the base URL from the preference manager: one reads the current configuration
 * to set the toggle, and the other reads the license status to choose which license views to show.
 * A shared latch of count two lets a background thread wait until both callbacks have run before
 * it hides the loading overlay. Tapping the toggle asks for confirmation, then sends a
 * set-configuration request and reports the outcome in an alert.
 */
package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.RMFUnleashedPubnubConfigurationModel;
import com.cydebex.rmf.model.unleashed.SupportLicense;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetPubnubConfiguration;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetSupportLicenseStatus;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSetPubnubConfRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/**
 * The toggle's checked state shows the fetched setting and also holds the user's pending choice,
 * so the decline path and the error path set it back by hand.
 */
public class EnableRemoteManagement extends BaseActivity{

    private ToggleButton remoteToggleStatus;
    private TextView validSupportLicense;
    private LinearLayout invalidSupportLicense;
    private TextView resencereq_text;
    private boolean isRemoteEditable;
    /**
     * Full-screen overlay shown from onCreate until both fetches have answered; it is hidden only
     * by the thread waiting on the latch.
     */
    private FrameLayout loadingView;

    @Override
    protected void onCreate(final Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.enable_remote_management);

        validSupportLicense = (TextView) findViewById(R.id.valid_support_license);
        invalidSupportLicense = (LinearLayout) findViewById(R.id.invalid_support_license);
        resencereq_text = (TextView) findViewById(R.id.resencereq_text);
        loadingView = (FrameLayout) findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        remoteToggleStatus = (ToggleButton) findViewById(R.id.remote_toggle_status);
        // The click has already flipped the toggle when this listener runs, so isChecked() is the
        // state the user is asking for, and that state is passed on for confirmation.
        remoteToggleStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (remoteToggleStatus.isChecked()) {
                    confirmEnableDisableRemoteManagement(true);
                } else {
                    confirmEnableDisableRemoteManagement(false);
                }
            }
        });
        // Starts unchecked so the toggle reads off until the configuration fetch reports
        // otherwise; setChecked does not fire the click listener, so no confirmation dialog
        // appears here.
        remoteToggleStatus.setChecked(false);
        fetchStatus();
    }

    private void fetchStatus(){
        // Count two, one per request. Each success counts down once and each error counts down
        // twice, so one failure alone releases the waiting thread even if the other request never
        // answers. Extra countDown calls after the latch reaches zero have no effect.
        final CountDownLatch waitThread = new CountDownLatch(2);
        showProgressDialog(getString(R.string.please_wait));

        final RMFUnleashedGetPubnubConfiguration getCOnf = new RMFUnleashedGetPubnubConfiguration( this,
                new RMFAPIBaseResponse.ErrorCallback() {
                    @Override
                    public void onErrorResponse(RMFError error) {
                        waitThread.countDown();
                        waitThread.countDown();
                        // The real state is unknown after a failed fetch, so the toggle reads off;
                        // the alert's OK button closes the screen.
                        remoteToggleStatus.setChecked(false);
                        showMessageAlert(EnableRemoteManagement.this, null, "Error fetching Status.",
                                new AlertDialogCallback() {
                                    @Override
                                    public void positiveCallback(DialogInterface dialog, int id) {
                                        // Do Nothing
                                    }

                                    @Override
                                    public void negativeCallback(DialogInterface dialog, int id) {
                                        // Do Nothing
                                    }

                                    @Override
                                    public void neutralCallback(DialogInterface dialog, int id) {
                                        finish();
                                    }
                                }, getString(R.string.ok_button_label));

                    }
                }, new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedPubnubConfigurationModel>() {
            @Override
            public void onResponse(RMFUnleashedPubnubConfigurationModel response) {
                waitThread.countDown();
                if (response != null){
                    boolean isPubNubEnabled = response.isPubnubEnabled();
                    if (isPubNubEnabled) {
                        remoteToggleStatus.setChecked(true);
                    } else {
                        remoteToggleStatus.setChecked(false);
                    }
                }
            }
        },UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());

        final RMFUnleashedGetSupportLicenseStatus getLicense = new RMFUnleashedGetSupportLicenseStatus(EnableRemoteManagement.this,
                new RMFAPIBaseResponse.ErrorCallback() {
                    @Override
                    public void onErrorResponse(RMFError error) {
                        waitThread.countDown();
                        waitThread.countDown();
                        // Unlike the configuration error path, this path dismisses the progress
                        // indicator at once instead of leaving it to the latch thread.
                        dismissProgressIndicator();

                        showMessageAlert(EnableRemoteManagement.this, null, "Error fetching support license.",
                                new AlertDialogCallback() {
                                    @Override
                                    public void positiveCallback(DialogInterface dialog, int id) {
                                        // Do Nothing
                                    }

                                    @Override
                                    public void negativeCallback(DialogInterface dialog, int id) {
                                        // Do Nothing
                                    }

                                    @Override
                                    public void neutralCallback(DialogInterface dialog, int id) {
                                        finish();
                                    }
                                }, getString(R.string.ok_button_label));
                    }
                }, new RMFAPIBaseResponse.SuccessCallback<SupportLicense>() {
            @Override
            public void onResponse(SupportLicense response) {
                waitThread.countDown();
                if (response != null) {
                    // A license counts as valid only when the status string equals "1"; a null
                    // status or any other value takes the invalid branch, which shows the
                    // invalid-license layout and the resend-request text.
                    if (response.getStatus() != null && response.getStatus().equals("1")) {
                        String date = "Unknown";
                        try {
                            // End date is given in seconds
                            String endDate = response.getDateEnd();
                            SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy", Locale.getDefault());
                            // Seconds are scaled by 1000 to the milliseconds that Date expects,
                            // for example "90" becomes 90000 ms. A null or non-numeric end date
                            // makes parseLong throw, and the catch leaves the text as "Unknown".
                            date = formatter.format(new Date(Long.parseLong(endDate) * 1000));
                        } catch (Exception e) {
                            // Keep "Unknown" when the end date can't be parsed
                        }
                        validSupportLicense.setVisibility(View.VISIBLE);
                        invalidSupportLicense.setVisibility(View.GONE);
                        resencereq_text.setVisibility(View.GONE);

                        // The valid-license string resource takes the formatted end date, or
                        // "Unknown", as its format argument.
                        String message = String.format(getString(R.string.valid_license_text), date);
                        validSupportLicense.setText(message);
                    }else {
                        validSupportLicense.setVisibility(View.GONE);
                        invalidSupportLicense.setVisibility(View.VISIBLE);
                        resencereq_text.setVisibility(View.VISIBLE);
                    }
                }else{
                    // A null response is shown the same way as an invalid license.
                    validSupportLicense.setVisibility(View.GONE);
                    invalidSupportLicense.setVisibility(View.VISIBLE);
                    resencereq_text.setVisibility(View.VISIBLE);
                }
            }
        },UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());


        // Both requests are queued back to back without waiting, so their callbacks may arrive in
        // either order; neither success callback hides the loading view itself.
        RMFRequestManager.getNetworkEngine(requestHandler).excuteRequest(getCOnf);
        RMFRequestManager.getNetworkEngine(requestHandler).excuteRequest(getLicense);
        // Called after both requests are queued, so the waiting thread starts while both are in
        // flight.
        disableLoading(waitThread);
    }

    /**
     * Blocks a separate thread on the latch rather than the UI thread, then posts back to the UI
     * thread because views may only be changed there. If the thread is interrupted, the overlay
     * stays visible.
     */
    private void disableLoading(final CountDownLatch waitThread) {

        Thread waitingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    waitThread.await();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressIndicator();
                            loadingView.setVisibility(View.GONE);
                        }
                    });

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        waitingThread.start();

    }

    /**
     * Shows a Yes/No alert whose text depends on the requested direction. The change is sent only
     * on Yes, while No reverses the flip that the click already made.
     */
    private void confirmEnableDisableRemoteManagement(final boolean isEnable) {
        String message;
        if (isEnable){
            message = getString(R.string.enable_remote_confirmation);
        }else{
            message = getString(R.string.disable_remote_confirmation);
        }
        showMessageAlert(this, null, message, new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
                if (isEnable){
                    // The progress text and the analytics event both name the direction before the
                    // request is sent.
                    showProgressDialog(getString(R.string.enabling_remote_management));
                    setScreenName("Remote Management Enable/Disable status");
                    sendAnalyticsEvent("Remote Management Enable/Disable", "Remote Management Enabled", "Remote Management Enabled");
                }else{
                    showProgressDialog(getString(R.string.disabling_remote_management));
                    setScreenName("Remote Management Enable/Disable status");
                    sendAnalyticsEvent("Remote Management Enable/Disable", "Remote Management Disabled", "Remote Management Disabled");
                }
                // The toggle keeps its new position unless this request fails.
                configurePubnnub(isEnable);
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {
                // Sets the toggle to the opposite of isEnable, which is its state before the
                // click.
                if (isEnable){
                    remoteToggleStatus.setChecked(false);
                }else{
                    remoteToggleStatus.setChecked(true);
                }
            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {

            }
        },false, getString(R.string.yes_label), getString(R.string.no_label));
    }

    /**
     * Sends the requested on/off value in a set-configuration request to the same base URL used
     * for fetching; the trailing 3 and null are passed to the request constructor as given. After
     * success, the alert's OK closes the screen; after an error, the alert's OK returns the toggle
     * to its state before the change.
     */
    public void configurePubnnub(final boolean enable){
        showProgressDialog(getString(R.string.please_wait));
        RMFUnleashedSetPubnubConfRequest confRequest = new RMFUnleashedSetPubnubConfRequest(EnableRemoteManagement.this,
                new RMFAPIBaseResponse.ErrorCallback() {
                    @Override
                    public void onErrorResponse(RMFError error) {
                        dismissProgressIndicator();
                        String message;
                        if (enable){
                            message = "Error while enabling remote management.";
                        }else {
                            message = "Error while disabling remote management.";
                        }
                        showMessageAlert(EnableRemoteManagement.this, null,
                                message, new AlertDialogCallback() {
                                    @Override
                                    public void positiveCallback(DialogInterface dialog, int id) {

                                    }

                                    @Override
                                    public void negativeCallback(DialogInterface dialog, int id) {

                                    }

                                    // The alert offers only the OK button, which is the neutral
                                    // one, so this callback is where the toggle is reverted after
                                    // a failure.
                                    @Override
                                    public void neutralCallback(DialogInterface dialog, int id) {
                                        if (enable){
                                            remoteToggleStatus.setChecked(false);
                                        }else{
                                            remoteToggleStatus.setChecked(true);
                                        }
                                    }
                                }, getString(R.string.ok_button_label));
                    }
                }, new RMFAPIBaseResponse.SuccessCallback<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                // The Boolean payload is not inspected; reaching this callback alone is treated as
                // success.
                dismissProgressIndicator();
                String message;
                if (enable){
                    message = "Remote management enabled successfully.";
                }else {
                    message = "Remote management disabled successfully.";
                }
                showMessageAlert(EnableRemoteManagement.this, null,
                        message, new AlertDialogCallback() {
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
                        }, getString(R.string.ok_button_label));
            }
        }, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), enable, 3, null);
        RMFRequestManager.getNetworkEngine(requestHandler).excuteRequest(confRequest);
    }


    @Override
    protected void onResume() {
        super.onResume();
        updateObserver();
    }


}
