/*
 * Shows the app version and, when the acknowledgement row is tapped, opens
 * AcknowledgementActivity.
 */
package com.cydebex.unleashed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cydebex.unleashed.utils.Utils;

/**
 * About screen: the app version and the way to the acknowledgements.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, or the findViewById lookups below return null.
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.app_version)).setText("Version " + Utils.getAppVersionName(this));
        findViewById(R.id.acknowledgement_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the acknowledgement row registers this listener here, so no other id reaches
            // this switch.
            case R.id.acknowledgement_layout:
                startActivity(new Intent(this, AcknowledgementActivity.class));
                break;
        }
    }
}
