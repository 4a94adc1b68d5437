/*
 * Shows the gateway help layout with no title bar. The two close buttons finish the screen. The
 * video link first checks internet access through the base activity while a progress dialog is
 * shown. On success, playVideo picks the stored gateway video URL, or the bundled string when none
 * is stored, and hands it to WebActivity. On failure, an alert explains that the video needs
 * internet access, and this screen stays open.
 */
package com.cydebex.unleashed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

/**
 * Help screen for the gateway installation that can open its video. Cancel and OK just close it.
 */
public class GatewayInstallHelpOverlay extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_help_gateway_overlay);
        findViewById(R.id.cancel_action).setOnClickListener(this);
        findViewById(R.id.ok_button).setOnClickListener(this);
        findViewById(R.id.yotube_link).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_action:
            case R.id.ok_button:
                finish();
                break;
            case R.id.yotube_link:
                this.showProgressDialog("Please wait while verifying your internet connection.");
                // The callback dismisses the dialog shown above on either outcome before it plays
                // the video or warns.
                this.isInternetAvailableForCaptivePortal(new OnResolvecallback() {
                    @Override
                    public void onCallback(boolean isSuccess) {
                        dismissProgressIndicator();
                        if (isSuccess) {
                            playVideo();
                        } else {
                            AlertDialog.Builder b = new AlertDialog.Builder(GatewayInstallHelpOverlay.this);
                            b.setTitle("Internet Connection");
                            b.setMessage("Internet access is required to view the Installation video.");
                            // A null listener makes OK only close the alert, leaving this help
                            // screen open so the user can retry the link.
                            b.setPositiveButton("OK", null);
                            b.show();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Uses the server-supplied gateway video when one was stored, and otherwise the bundled link.
     * The URL travels to WebActivity as the Intent action.
     */
    private void playVideo() {
        Intent intent = new Intent(GatewayInstallHelpOverlay.this, WebActivity.class);
        // An empty stored string counts as absent, just like null. The preference is read again
        // for each use rather than kept in a local.
        if (UnleashedPreferenceManager.getInstance().getVideoGateway() != null
                && UnleashedPreferenceManager.getInstance().getVideoGateway().length() > 0) {
            intent.setAction(UnleashedPreferenceManager.getInstance().getVideoGateway());
        } else {
            intent.setAction(getString(R.string.youtube_link_gateway));
        }
        startActivity(intent);
    }
}
