/*
 * Post-setup screen. On every resume it checks whether the device is on the stored network and
 * shows a reconnect panel if it is not. Three views open the system Wi-Fi picker. The continue
 * view passes the stored install type and the intent's "defaultConfiguration" extra to
 * startUnleashedInstallScreen. Back presses are ignored.
 */
package com.cydebex.unleashed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.UnleashedUtilWifi;

public class CongratulationsUnleashed extends BaseActivity implements View.OnClickListener {
    private TextView tv_ne, tv_cafe_guest_name;
    private LinearLayout reconnectLayout;
    private ImageView hand_img;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_congratulations_customized);
        findViewById(R.id.continue_layout).setOnClickListener(this);

        reconnectLayout = (LinearLayout) findViewById(R.id.reconnectLayout);

        tv_ne = (TextView) findViewById(R.id.tv_ne);
        tv_cafe_guest_name = (TextView) findViewById(R.id.tv_cafe_guest_name);
        hand_img = (ImageView) findViewById(R.id.hand_img);
        tv_ne.setOnClickListener(this);
        hand_img.setOnClickListener(this);
        tv_cafe_guest_name.setOnClickListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the network name stored during setup. Repeating the check on each resume updates
        // the panel after the user returns from the Wi-Fi picker.
        String wlan = UnleashedPreferenceManager.getInstance().getConfigureMeNetwork();
        boolean isunleash = UnleashedUtilWifi.getInstance().chkConnectedToSameSSIDCore(this, wlan);
        if (!isunleash) {
            reconnectLayout.setVisibility(View.VISIBLE);

        } else {
            reconnectLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The hand image and both text views open the same system Wi-Fi picker in a new task.
            case R.id.hand_img:
                Intent settingIntent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
                settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(settingIntent);
                break;
            case R.id.tv_cafe_guest_name:
                Intent settingIntent1 = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
                settingIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(settingIntent1);
                break;
            case R.id.tv_ne:
                Intent settingIntent2 = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
                settingIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(settingIntent2);
                break;
            case R.id.continue_layout:
                // Passes the extra unchanged; it is null if the launching intent did not carry it.
                startUnleashedInstallScreen(UnleashedPreferenceManager.getInstance().getUnleashedInstallationType(), getIntent().getParcelableExtra("defaultConfiguration"));
                break;
        }
    }

    /**
     * Back does nothing, so the continue view is the only way forward from this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
