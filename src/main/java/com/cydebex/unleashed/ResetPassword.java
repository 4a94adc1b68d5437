/*
 * Shows the password-reset screen and fills its email label from the "destination" extra; the
 * reset-code and new-password fields are only looked up here, with no handler attached to them.
 */
package com.cydebex.unleashed;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

/**
 *
 * This will be used to reset Password
 */
public class ResetPassword extends BaseActivity {
    private TextView emailAddress;
    private EditText resetCode;
    private EditText newPassword;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_custom_resetpassword);
        emailAddress = (TextView) findViewById(R.id.email_add);
        resetCode = (EditText) findViewById(R.id.resetcode);
        newPassword = (EditText) findViewById(R.id.newpassword);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("destination")) {
                String dest = extras.getString("destination");
                extras.getString("deliveryMed");
                // String concatenation turns a null value stored under the key into the text
                // "null".
                emailAddress.setText(""+dest);
            }

        }

    }
}
