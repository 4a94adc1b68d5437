/*
 * Final setup screen, which cannot be left with back; only its OK button leaves, and it goes to
 * the dashboard. On creation it reads the network name, password and id from the intent extras,
 * then starts two background calls: an email through UnleashedAWSServicesmanager.sendRawEmail and
 * a patch request through LennarHttpConnectionManager. The patch result raises an alert only for
 * error codes 403 or 404; the email callback does nothing.
 */
package com.cydebex.unleashed;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.cydebex.rmf.model.unleashed.LennarData;
import com.cydebex.unleashed.utils.LennarHttpConnectionManager;
import com.cydebex.unleashed.utils.UnleashedAWSServicesmanager;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

public class LennarCongratulationScreen extends BaseActivity{

    private String networkname,password,email,customerEmail;
    /**
     * Stays empty when neither the CustomWlanName nor the CustomPassword extra is present;
     * otherwise it takes getStringExtra's value, which is null when there is no id extra.
     */
    private String id = "";
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.lennar_congratulations);
        TextView ok_button = (TextView) findViewById(R.id.ok_button);
        // Extras are read only when at least one of these two is present; otherwise networkname
        // and password stay null.
        if (getIntent().hasExtra("CustomWlanName") || getIntent().hasExtra("CustomPassword") ) {
            networkname = getIntent().getStringExtra("CustomWlanName");
            password = getIntent().getStringExtra("CustomPassword");
            customerEmail=getIntent().getStringExtra("CustomEmail");
            id=getIntent().getStringExtra("id");
        }
        email="support@vendor.example";
        // Both calls use the preference value, which replaces any email read from the intent
        // above.
        customerEmail= UnleashedPreferenceManager.getInstance().getLennarEmail();
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToDashboard();

            }
        });
        // Both requests start from onCreate, so each creation of this activity sends them again.
        sendBackgroundEmailAndLennarPatchCall();
    }



    @Override
    public void onBackPressed() {
     //to disable back button
    }


    public void sendBackgroundEmailAndLennarPatchCall(){

        // Each call has its own try, so an exception while starting the email does not stop the
        // patch call.
        try {
            UnleashedAWSServicesmanager.getInstance();
            UnleashedAWSServicesmanager.sendRawEmail(LennarCongratulationScreen.this, email, customerEmail, networkname, password, new UnleashedAWSServicesmanager.OnAWSResolvecallback() {
                @Override
                public void onCallback(boolean isResolvable) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

            try {
                LennarHttpConnectionManager.getInstance().lennarPatchCall(id,customerEmail, new LennarHttpConnectionManager.LennarAPiCallback() {
                    @Override
                    public void onPostResult(LennarData lennarData) {
                        Log.e("LENNARACTIVITY", "PATCH REQUEST --" + lennarData);
                        // An alert needs both errorCode and errorMsg to be non-null and the code
                        // to equal "403" or "404", ignoring case; every other result is only
                        // logged.
                        if (lennarData != null && lennarData.getErrorCode() != null && lennarData.getErrorMsg() != null && lennarData.getErrorCode().equalsIgnoreCase("403")) {
                            Log.e("LENNARACTIVITY", "ERROR COde 403  --" + lennarData);
                            showMessageAlert(LennarCongratulationScreen.this, null, lennarData.getErrorMsg().toString(), getString(R.string.ok_button_label));


                        } else if (lennarData != null && lennarData.getErrorCode() != null && lennarData.getErrorMsg() != null && lennarData.getErrorCode().equalsIgnoreCase("404")) {
                            Log.e("LENNARACTIVITY", "ERROR COde 404  --" + lennarData);
                            showMessageAlert(LennarCongratulationScreen.this, null, lennarData.getErrorMsg().toString(), getString(R.string.ok_button_label));


                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


    }
}
