/*
 * Displays the mesh help layout without a title bar and finishes when either of its two buttons is
 * tapped, returning to whichever screen started it.
 */
package com.cydebex.unleashed;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Help overlay explaining mesh, opened from the install wizards. Either button just closes it.
 */
public class MeshHelpOverlay extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mesh_help_overlay);
        findViewById(R.id.cancel_action).setOnClickListener(this);
        findViewById(R.id.ok_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other id falls through the switch and nothing happens.
        switch (v.getId()) {
            case R.id.cancel_action:
            case R.id.ok_button:
                finish();
                break;
        }
    }
}
