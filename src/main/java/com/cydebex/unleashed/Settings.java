/*
 * Wires one click listener onto every direct child of the settings_entries container, and starts
 * the screen that matches the clicked id; ids missing from the switch do nothing. The notification
 * entry is hidden when no remote network is current. onResume refreshes the observer and passes
 * the entries to SettingsRoleManagement each time the menu comes to the front. The log entry
 * starts APLogsIntentService only once both storage permissions are granted, either at once or
 * later in onRequestPermissionsResult. The AP group screen is started for a result.
 */
package com.cydebex.unleashed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.cydebex.rmf.model.cognito.RemoteNetwork;
import com.cydebex.unleashed.roleManagment.SettingsRoleManagement;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

/**
 * Menu of the network's settings and tools, opened from the settings icon of the overview and of
 * the detail screens. Each entry opens one screen. A created AP group is passed back as
 * RESULT_OK, which the overview answers by showing its AP page.
 */
public class Settings extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ViewGroup entries = (ViewGroup) findViewById(R.id.settings_entries);
        // Only direct children of the container get this listener, so an entry must sit directly
        // inside settings_entries to react to clicks.
        for (int i = 0; i < entries.getChildCount(); i++) {
            entries.getChildAt(i).setOnClickListener(this);
        }
        // The notification switch belongs to a network reached through the cloud.
        if (UnleashedPreferenceManager.getInstance().getCurrentRemoteObject() == null) {
            findViewById(R.id.network_notification).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateObserver();
        // This runs on every resume, not only on create, so the entries are updated again whenever
        // the menu returns from one of its screens.
        SettingsRoleManagement.getInstance().updateRoleView(findViewById(R.id.settings_entries), this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_password:
                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;
            case R.id.security_selection:
                startActivity(new Intent(this, SetupPasswordRecovery.class));
                break;
            case R.id.client_connectivity_view:
                startActivity(new Intent(this, ClientConnectivity.class));
                break;
            case R.id.ap_group:
                // Started for a result, so that onActivityResult can pass a created group on to
                // this menu's caller.
                startActivityForResult(new Intent(this, CreateAPGroupView.class), Constants.DASHBOARD_CREATE_AP_GROUP_REQUEST);
                break;
            case R.id.enable_remote_management:
                startActivity(new Intent(this, EnableRemoteManagement.class));
                break;
            case R.id.mesh_selection:
                startActivity(new Intent(this, MeshEnableDisable.class));
                break;
            case R.id.zero_touch_mesh_selection:
                startActivity(new Intent(this, MeshZeroTouchActivity.class));
                break;
            case R.id.radio_selection:
                startActivity(new Intent(this, RadioControlEnableDisable.class));
                break;
            case R.id.speed_test_selection:
                startActivity(new Intent(this, SpeedTestFLow.class));
                break;
            case R.id.ping_selection:
                startActivity(new Intent(this, PingActivity.class));
                break;
            case R.id.trace_selection:
                startActivity(new Intent(this, TraceActivity.class));
                break;
            case R.id.usage_selection:
                startActivity(new Intent(this, UsageOverview.class));
                break;
            case R.id.logs_selection:
                // The service fetches the system and AP logs and then offers them for sharing. It
                // writes them to storage, asked for here as the alarm list asks.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    startService(new Intent(this, APLogsIntentService.class));
                } else {
                    // If only one permission is missing, both are requested again. The answer
                    // arrives in onRequestPermissionsResult under the same code 1010.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1010);
                }
                break;
            case R.id.network_notification:
                // This entry is visible only when a remote network was current at creation. The
                // network's name, channel and topic go to the detail screen as extras.
                RemoteNetwork network = UnleashedPreferenceManager.getInstance().getCurrentRemoteObject();
                startActivity(new Intent(this, NetworkDetailActivity.class)
                        .putExtra(NetworkDetailActivity.INTENT_NETWORK_NAME, network.getNetworkName())
                        .putExtra(NetworkDetailActivity.INTENT_NETWORK_CHANNEL, network.getChannelName())
                        .putExtra(NetworkDetailActivity.INTENT_SUBSCRIBE_TOPIC_ARN, network.getTopicName()));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both grants are required. With grantResults of GRANTED and DENIED, the service does not
        // start and the alert is shown instead. Fewer than two results also count as a denial.
        if (requestCode == 1010 && grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            startService(new Intent(this, APLogsIntentService.class));
        } else if (requestCode == 1010) {
            showMessageAlert(this, null, "Storage permission is required to share the logs.", getString(R.string.ok_button_label));
        }
    }

    /**
     * A created AP group is only marked here; the caller hears of it when this menu closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.DASHBOARD_CREATE_AP_GROUP_REQUEST && resultCode == RESULT_OK) {
            // Only RESULT_OK is recorded. A cancelled group creation leaves this menu's result
            // alone, so the caller gets the default RESULT_CANCELED unless an earlier creation
            // already set OK.
            setResult(RESULT_OK);
        }
    }
}
