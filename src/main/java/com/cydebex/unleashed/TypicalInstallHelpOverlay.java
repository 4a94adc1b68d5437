/*
 * Shows an installation help overlay where the user toggles between a typical and a gateway
 * installation, each with its own picture and description. The video link first checks for
 * internet access. If app status has not yet been fetched, it requests it from a remote API and
 * stores the returned video URLs and settings in the preference manager. It then opens WebActivity
 * with the URL for the selected type. The MBAAS_COMPLETE flag arrives in the launching intent and
 * is sent back in the result on OK, cancel or back, so the caller learns whether the fetch has
 * succeeded.
 */
package com.cydebex.unleashed;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory;
import com.pelteza.CloneFromRuckusMobileAppClient;
import com.pelteza.model.Unlappstatusv1;
import com.cydebex.rmf.analytics.RMFUnleashedAnalytics;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;

public class TypicalInstallHelpOverlay extends BaseActivity implements View.OnClickListener {

    /**
     * Sent unchanged in the app status request, together with APP_NAME.
     */
    private static final String ISPROD = "0";
    private static final String APP_NAME = "unleashed";
    private TextView view_typical_install,view_gateway_install;
    private ImageView img_center_image;
    private TextView view_text_help;
    /**
     * Selects which video playVideo opens; it starts true, matching the highlight applied by
     * intializeUIelements.
     */
    private boolean isTypicalSelected;
    /**
     * True once app status has been fetched and stored, either on this screen or as reported by
     * the launching intent; while it is false, playVideo uses the bundled links.
     */
    private boolean mBaasComplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_help_typical_overlay);

        isTypicalSelected=true;
        // A missing extra leaves the flag false, so the status request runs on the first video
        // tap.
        if (getIntent() != null && getIntent().hasExtra("MBAAS_COMPLETE")) {
            mBaasComplete = getIntent().getBooleanExtra("MBAAS_COMPLETE", false);
        }

        view_typical_install=(TextView)findViewById(R.id.btn_typical_install);
        view_gateway_install=(TextView)findViewById(R.id.btn_gateway_install);
        img_center_image = (ImageView) findViewById(R.id.center_image);
        view_text_help = (TextView) findViewById(R.id.text_help);

        intializeUIelements();

        findViewById(R.id.cancel_action).setOnClickListener(this);
        findViewById(R.id.ok_button).setOnClickListener(this);
        findViewById(R.id.btn_typical_install).setOnClickListener(this);
        findViewById(R.id.btn_gateway_install).setOnClickListener(this);
        findViewById(R.id.yotube_link).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The two install buttons work as a toggle: the chosen one is highlighted and the other is
        // reset, and the picture, the description and isTypicalSelected follow the choice.
        switch (v.getId()) {
            case R.id.btn_typical_install:

                isTypicalSelected=true;
                view_typical_install.setBackgroundColor(getResources().getColor(R.color.blue_button));
                view_typical_install.setTextColor(Color.WHITE);
                view_gateway_install.setBackgroundColor(Color.TRANSPARENT);
                view_gateway_install.setTextColor(Color.parseColor("#A4A4A4"));
                img_center_image.setImageResource(R.drawable.typical_instalation_help);
                view_text_help.setText(R.string.typical_instal_desc);


                break;

            case R.id.btn_gateway_install:

                isTypicalSelected=false;
                view_gateway_install.setBackgroundColor(getResources().getColor(R.color.blue_button));
                view_gateway_install.setTextColor(Color.WHITE);
                view_typical_install.setBackgroundColor(Color.TRANSPARENT);
                view_typical_install.setTextColor(Color.parseColor("#A4A4A4"));
                img_center_image.setImageResource(R.drawable.master_instalation_help);
                view_text_help.setText(R.string.gateway_instal_desc);


                break;

            // Both buttons return RESULT_OK with the current flag, so the caller gets the same
            // result whichever one closes the screen.
            case R.id.cancel_action:
            case R.id.ok_button:
                Intent intent=new Intent();
                intent.putExtra("MBAAS_COMPLETE", mBaasComplete);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // The progress dialog shown here is dismissed on every path: directly when offline or
            // when status was already fetched, and otherwise by makeMBassCall once its request
            // ends.
            case R.id.yotube_link:
                this.showProgressDialog("Please wait while verifying your internet connection.");
                this.isInternetAvailableForCaptivePortal(new OnResolvecallback() {
                    @Override
                    public void onCallback(boolean isSuccess) {
                        if (isSuccess) {
                            if (mBaasComplete) {
                                dismissProgressIndicator();
                                playVideo();
                            } else {
                                makeMBassCall();
                            }
                        } else {
                            dismissProgressIndicator();
                            AlertDialog.Builder b = new AlertDialog.Builder(TypicalInstallHelpOverlay.this);
                            b.setTitle("Internet Connection");
                            b.setMessage("Internet access is required to view the Installation video.");
                            b.setPositiveButton("OK",null);
                            b.show();
                        }
                    }
                });
                break;

        }
    }

    /**
     * Gives the typical button its selected look at start, in line with isTypicalSelected being
     * true.
     */
    public void intializeUIelements(){

        view_typical_install.setBackgroundColor(getResources().getColor(R.color.blue_button));
        view_typical_install.setTextColor(Color.WHITE);

    }

    /**
     * Runs the status request on a new thread because it is a network call. When a response
     * arrives, its versions, supported lists, video URLs and analytics switch are stored and
     * mBaasComplete is set. Whether the request succeeds, returns null or throws, the video is
     * still opened on the UI thread, falling back to the bundled links when the flag stays false.
     */
    private void makeMBassCall() {

        Thread th = new Thread() {
            @Override
            public void run() {
                try {
                    ApiClientFactory factory = new ApiClientFactory();

                    String appVersion = Utils.getAppVersionName(TypicalInstallHelpOverlay.this);
                    String osVersion = Build.VERSION.RELEASE;

                    CloneFromRuckusMobileAppClient client = factory.build(CloneFromRuckusMobileAppClient.class);
                    Unlappstatusv1 appstatusv1 = client.appstatusUnleashedv1Get(appVersion, ISPROD, "android",
                            osVersion, APP_NAME);
                    if (appstatusv1 != null) {
                        UnleashedPreferenceManager.getInstance().setLatestappver(appstatusv1.getLatestappver());
                        UnleashedPreferenceManager.getInstance().setSupportedaps(appstatusv1.getSupportedaps());
                        UnleashedPreferenceManager.getInstance().setLatestappsupportedaps(
                                appstatusv1.getLatestappsupportedaps());
                        UnleashedPreferenceManager.getInstance().SetVideoGateway(
                                Utils.getVideoUrl(appstatusv1.getVideo().getGateway()));
                        UnleashedPreferenceManager.getInstance().SetVideoStandard(
                                Utils.getVideoUrl(appstatusv1.getVideo().getStandard()));
                        // Only a value equal to "enabled", ignoring case, turns analytics on; null
                        // or any other value turns it off in both the preferences and the
                        // analytics singleton.
                        if (appstatusv1.getAnalytics() != null
                                && appstatusv1.getAnalytics().equalsIgnoreCase("enabled")) {
                            UnleashedPreferenceManager.getInstance().setMBaasAnalytics(true);
                            RMFUnleashedAnalytics.getInstance().setAnalyticsOnMBaas(true);
                        } else {
                            UnleashedPreferenceManager.getInstance().setMBaasAnalytics(false);
                            RMFUnleashedAnalytics.getInstance().setAnalyticsOnMBaas(false);
                        }
                        mBaasComplete = true;
                    }
                    // Runs even when the response was null, so a tap that reaches this request
                    // always ends in opening a video.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressIndicator();
                            playVideo();
                        }
                    });
                } catch (Exception e) {
                    RMFLogger.getInstance().error(e + "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressIndicator();
                            playVideo();
                        }
                    });
                }
            }
        };
        th.start();
    }


    @Override
    public void onBackPressed() {

        // The flag is put in the result before super.onBackPressed finishes the activity, so the
        // caller receives it on back as well.
        Intent intent = new Intent();
        intent.putExtra("MBAAS_COMPLETE", mBaasComplete);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Builds the WebActivity intent with the video URL carried as its action string. A stored URL
     * is used only when the status fetch has completed and that URL is non-empty; otherwise the
     * string resource for the selected type is used.
     */
    private void playVideo() {
        Intent intent = new Intent(TypicalInstallHelpOverlay.this, WebActivity.class);
        if (mBaasComplete) {
            if (isTypicalSelected) {
                if (UnleashedPreferenceManager.getInstance().getVideoStandard() != null
                        && UnleashedPreferenceManager.getInstance().getVideoStandard().length() > 0) {
                    intent.setAction(UnleashedPreferenceManager.getInstance().getVideoStandard());

                } else {
                    intent.setAction(getString(R.string.youtube_link_typical));
                }
            } else {
                if (UnleashedPreferenceManager.getInstance().getVideoGateway() != null
                        && UnleashedPreferenceManager.getInstance().getVideoGateway().length() > 0) {
                    intent.setAction(UnleashedPreferenceManager.getInstance().getVideoGateway());
                } else {
                    intent.setAction(getString(R.string.youtube_link_gateway));
                }
            }
        } else {
            if (isTypicalSelected) {
                intent.setAction(getString(R.string.youtube_link_typical));
            } else {
                intent.setAction(getString(R.string.youtube_link_gateway));
            }
        }
        startActivity(intent);
    }
}
