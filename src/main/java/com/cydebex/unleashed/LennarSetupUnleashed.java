/*
 * Guides the user to join a particular Wi-Fi network and reports back whether that worked. All
 * three buttons share one click handler that switches on the view id. Back finishes, settings
 * opens the system Wi-Fi picker, and next runs UnleashedUtilWifi's chkConnectedToConfigureMe
 * check.
 */
package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cydebex.unleashed.utils.UnleashedUtilWifi;

public class LennarSetupUnleashed extends BaseActivity implements View.OnClickListener{
    private TextView got_to_settings, btn_back, btn_next;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lennar_setup_unleashed);

        got_to_settings = (TextView) findViewById(R.id.got_to_settings);
        got_to_settings.setOnClickListener(this);

        btn_back = (TextView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        btn_next = (TextView) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Back finishes without setting a result, so the caller receives RESULT_CANCELED.
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                connectToConfigureMe();
                break;
             case R.id.got_to_settings:
                 // Opens the Wi-Fi network picker in a new task; the user comes back here and taps
                 // next to run the check again.
                 Intent settingIntent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                 settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 startActivity(settingIntent);
                    break;
            default:
                break;
        }
    }
    /**
     * RESULT_OK is set only when the check passes. Otherwise a one-button alert with no-op
     * callbacks is shown and the screen stays open so the user can retry.
     */
    private void connectToConfigureMe(){
        boolean isConnected =  UnleashedUtilWifi.getInstance().chkConnectedToConfigureMe(this);
         if(isConnected){
            setResult(RESULT_OK);
            finish();
         }else{
            showMessageAlert(this, null, getString(R.string.lennar_connected_to_configme_not), new BaseActivity.AlertDialogCallback() {
                @Override
                public void positiveCallback(DialogInterface dialog, int id) {

                }

                @Override
                public void negativeCallback(DialogInterface dialog, int id) {

                }

                @Override
                public void neutralCallback(DialogInterface dialog, int id) {

                }
            }, new String[]{getString(R.string.ok_button_label)});
         }
    }
}
