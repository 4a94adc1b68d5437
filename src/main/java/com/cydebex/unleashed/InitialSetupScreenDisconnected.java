/*
 * Activity that sits in the initial setup flow until the phone is on the expected Wi-Fi network,
 * and hands off to InitialSetupScreenConnected once the check passes. Each onResume re-runs
 * UnleashedUtilWifi.chkConnectedToConfigureMe, so returning from the system Wi-Fi picker can
 * advance the flow without a tap. The start button runs the same check: on success it continues
 * through the inherited isUnleashedResolvable, and otherwise it offers to open the Wi-Fi picker. A
 * toggle expands a panel with a voice-activated install, which needs the RECORD_AUDIO permission
 * and an unmuted speaker, and a custom install. The activity registers itself as the base class's
 * failure listener, so setup failures swap the main layout for a retry layout.
 */
package com.cydebex.unleashed;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydebex.rmf.voiceRecognition.RMFTTS;
import com.cydebex.unleashed.utils.DeviceUtility;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.UnleashedUtilWifi;

import java.util.Timer;
import java.util.TimerTask;

public class InitialSetupScreenDisconnected extends BaseInitialSetup implements View.OnClickListener, BaseInitialSetupFailureListner {

    /**
     * Request code sent with the RECORD_AUDIO request and matched again in
     * onRequestPermissionsResult to recognise that request's answer.
     */
    private static final int AUDIO_REQUEST_CODE = 1010;

    /**
     * middleLayout and bottomLayout together form the expandable install panel; every path shows
     * or hides both at once and sets the up_arrow drawable to match.
     */
    private LinearLayout customInstall, voiceActivatedInstall, middleLayout, bottomLayout;
    /**
     * Last result of chkConnectedToConfigureMe, refreshed in both onResume and
     * connectToConfigureMe before it is read.
     */
    private boolean isConnected;
    private TextView tv_cancel,retry_textview;
    /**
     * manageRetryViewVisibilty swaps these two, so that only one of them is visible at a time.
     */
    private RelativeLayout top_layout_conatiner,retry_layout;
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.settting_up_unleashed);
        findViewById(R.id.start_btn).setOnClickListener(this);
        findViewById(R.id.help_layout).setOnClickListener(this);
        // The install type is read once per creation, and the voice button is shown only for
        // TYPICAL; INVISIBLE rather than GONE keeps the button's space in the layout.
        UnleashedPreferenceManager.InstallType installType = UnleashedPreferenceManager.getInstance().getUnleashedInstallationType();
        LinearLayout voiceInstal = (LinearLayout)findViewById(R.id.voice_activated_btn);
        voiceInstal.setOnClickListener(this);

        if (installType != UnleashedPreferenceManager.InstallType.TYPICAL) {
            voiceInstal.setVisibility(View.INVISIBLE);
        }
        else {
            voiceInstal.setVisibility(View.VISIBLE);

        }
        middleLayout = (LinearLayout) findViewById(R.id.middleLayout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        voiceActivatedInstall = (LinearLayout) findViewById(R.id.voiceActivatedInstall);
        customInstall = (LinearLayout) findViewById(R.id.customInstall);


        TextView configureMeText = (TextView) findViewById(R.id.configure_me_text);
        // Builds the label as the configure_me string in blue between grey quotes, followed by a
        // grey period.
        String text = "<font color=#797979>\"</font><font color=#5884b3>" + getResources().getString(R.string.configure_me) + "</font><font color=#797979>\"</font>" +
                "<font color=#797979>.</font>";

        // The two-argument Html.fromHtml exists only from API 24 (N); older devices fall back to
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configureMeText.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            configureMeText.setText(Html.fromHtml(text));
        }
        tv_cancel=(TextView)findViewById(R.id.tv_cancel) ;
        retry_textview=(TextView)findViewById(R.id.retry_textview) ;
        top_layout_conatiner=(RelativeLayout)findViewById(R.id.top_layout_conatiner);
        retry_layout=(RelativeLayout)findViewById(R.id.retry_layout);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancelClick();
            }
        });
        retry_textview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onRetryClick();
            }
        });

        // Registers this activity so that the base class's onFailure and onSetupInProgress
        // callbacks reach manageRetryViewVisibilty.
        setIntialSetupFailureListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // TTS is initialised on every resume, so it is ready before any voice flow starts from
        // this screen.
        RMFTTS.getInstance().initializeTTS(getApplicationContext(), null);
        // The check also runs on a return from the Wi-Fi picker opened by connectToConfigureMe, so
        // a successful pick moves on at once.
        isConnected = UnleashedUtilWifi.getInstance().chkConnectedToConfigureMe(this);

        if (isConnected == true) {
            startActivity(new Intent(this, InitialSetupScreenConnected.class));
            // Finishing this activity keeps it out of the back stack once the connected screen is
            // up.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the help branch assigns and uses this intent.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.start_btn:
                connectToConfigureMe();
                break;
            case R.id.help_layout:
                sendAnalyticsEvent("WiFi Selection", "Help","Configure.me not visible");
                intent = new Intent(this, Help.class);
                startActivity(intent);
                break;
            case R.id.voice_activated_btn:
                // GONE means the panel is collapsed, so this tap expands it; any other state
                // collapses it and flips the arrow back up.
                if (middleLayout.getVisibility() == View.GONE) {
                    findViewById(R.id.up_arrow).setBackgroundResource(R.drawable.voice_install_down);
                    showVoiceInstallDialog();
                }
                else {
                    middleLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    findViewById(R.id.up_arrow).setBackgroundResource(R.drawable.voice_install_up);

                }
        }
    }

    /**
     * Expands the install panel and re-attaches both option listeners each time it is shown;
     * despite the name, no dialog window is created.
     */
    public void showVoiceInstallDialog() {
        middleLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        voiceActivatedInstall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //launch voice activation
                checkAudioPermission();
            }
        });

        customInstall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel is collapsed right after launching custom install, so it is closed
                // when the user comes back.
                startActivity(new Intent(InitialSetupScreenDisconnected.this, LennarCustomInstallUnleashed.class));
                middleLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                findViewById(R.id.up_arrow).setBackgroundResource(R.drawable.voice_install_up);

            }
        });
    }


    /**
     * Without the permission, this method only requests it and leaves the panel open, and the flow
     * continues in onRequestPermissionsResult. With the permission, voice activation starts at
     * once unless the speaker is muted.
     */
    private void checkAudioPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, AUDIO_REQUEST_CODE);

        }
     else {
            if (!DeviceUtility.isDeviceSpeakerMute(this)) {
                showProgressDialog(getString(R.string.please_wait));
                launchVoiceActivation();
            }
            else {
                showSoundMuteDialog();
            }

            // The panel collapses on both the muted and unmuted paths.
            middleLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            findViewById(R.id.up_arrow).setBackgroundResource(R.drawable.voice_install_up);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,@NonNull int[] grantResults) {
       Log.e("onRequestResult","onRequestPermissionsResult");
        switch (requestCode) {
            case AUDIO_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (permissions != null && permissions.length == 0) {
                    return;
                } else {
                    String permission = permissions[0];
                    // A denial is split by shouldShowRequestPermissionRationale: true means the
                    // user can still be asked, so a plain alert is shown; false after a denial
                    // means "never ask again", so a snackbar offers the Settings shortcut.
                    if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                            // user rejected the permission
                           Log.e("not granted","if");
                           showMessageAlert(this,null,"Mic permission is required for Voice Activated Install.",false,getString(R.string.ok_button_label));
                        }
                        else {
                        //Never ask Again Clicked
                        Log.e("not granted","never ask clicked");
                        Snackbar mSnackbar = Snackbar.make(findViewById(android.R.id.content), "Mic permission is required for Voice Activated Install.", Snackbar.LENGTH_LONG)
                                .setAction("Settings", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens this package's app-details page in system
                                        // settings, where the microphone permission can be granted
                                        // by hand.
                                        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                Uri.parse("package:" + getPackageName()));
                                        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                                        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(myAppSettings);
                                    }
                                });

                        mSnackbar.setActionTextColor(getResources().getColor(R.color.colorDarkBlue));
                        // snackbar_text is the design library's message view; raising its line
                        // limit to 3 lets the long message wrap instead of being cut off.
                        TextView textview = (TextView) mSnackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
                        textview.setMaxLines(3);
                        mSnackbar.show();
                           }

                    }

                    else {
                        // The granted path matches the granted branch of checkAudioPermission,
                        // except that the launch is delayed by 500 ms.
                        middleLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        findViewById(R.id.up_arrow).setBackgroundResource(R.drawable.voice_install_up);
                        showProgressDialog(getString(R.string.please_wait));
                        if (!DeviceUtility.isDeviceSpeakerMute(this)) {      //keeps the loader visible for at least half a second
                            Timer audiotimer = new Timer();
                            // TimerTask runs on the Timer's background thread, so
                            // launchVoiceActivation is posted back to the UI thread.
                            audiotimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            launchVoiceActivation();
                                        }
                                    });

                                }
                            }, 500);
                        }
                        else {
                            // The progress dialog shown above is dismissed here because voice
                            // activation will not run on this path.
                            dismissProgressIndicator();
                            showSoundMuteDialog();

                        }
                    }
                }
            }
        }
    }


    /**
     * Shows progress, then re-checks the network. When connected, the progress is left up while
     * isUnleashedResolvable continues the setup. When not connected, the progress is dismissed and
     * a yes/no alert offers the Wi-Fi picker.
     */
    private void connectToConfigureMe() {
        showProgressDialog(getResources().getString(R.string.wifi_please_wait));
        isConnected = UnleashedUtilWifi.getInstance().chkConnectedToConfigureMe(this);

        if(isConnected){
            isUnleashedResolvable();
        } else {
        	dismissProgressIndicator();
            showMessageAlert(this, null, getString(R.string.setting_alert_message), new AlertDialogCallback() {

                @Override
                public void positiveCallback(DialogInterface dialog, int id) {
                    sendAnalyticsEvent("WiFi Selection", "Opening system settings view","Opening system settings view");

                    // ACTION_PICK_WIFI_NETWORK opens the system Wi-Fi picker; coming back triggers
                    // the check in onResume.
                    Intent settingIntent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                    settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(settingIntent);
                }

                @Override
                public void negativeCallback(DialogInterface dialog, int id) {

                }

                @Override
                public void neutralCallback(DialogInterface dialog, int id) {

                }
            }, new String[]{getString(R.string.yes_label),getString(R.string.no_label)});

        }
    }





    /**
     * Callback from the base class when setup fails; it shows the failure alert and the retry
     * layout.
     */
    @Override
    public void onFailure() {
        manageRetryViewVisibilty(true);
    }

    @Override
    public void onSetupInProgress() {
        manageRetryViewVisibilty(false);

    }

    /**
     * true shows the failure alert and replaces top_layout_conatiner with retry_layout; false
     * restores the main container.
     */
    private void manageRetryViewVisibilty(boolean isFailureNeedToVisible) {
        if (isFailureNeedToVisible) {
            String message = getResources().getString(R.string.retry_msg_1);
            showMessageAlert(InitialSetupScreenDisconnected.this,null,message, new AlertDialogCallback() {
                @Override
                public void positiveCallback(DialogInterface dialog, int id) {
                    //Nothing happens
                }

                @Override
                public void negativeCallback(DialogInterface dialog, int id) {

                }

                // Only the neutral callback acts, by moving to the dashboard; the positive and
                // negative callbacks do nothing.
                @Override
                public void neutralCallback(DialogInterface dialog, int id) {
                    moveToDashboard();
                }
            }, new String[] {"OK"});
            retry_layout.setVisibility(View.VISIBLE);
            top_layout_conatiner.setVisibility(View.GONE);
        } else {
            retry_layout.setVisibility(View.GONE);
            top_layout_conatiner.setVisibility(View.VISIBLE);

        }
    }



}
