/*
 * Shows a title-less help screen with a WAN port diagram, where both the cancel and OK views close
 * it; an intent extra "m510" equal to 0 hides the description and swaps in the M510 diagram and
 * title.
 */
package com.cydebex.unleashed;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class WANPortHelp extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wlan_port_help);
        findViewById(R.id.cancel_action).setOnClickListener(this);
        findViewById(R.id.ok_button).setOnClickListener(this);
        if(getIntent()!=null){
            // Show the M510 port diagram instead of the default one
            if(getIntent().getIntExtra("m510", 1)==0){
                // A missing extra defaults to 1, so only an explicit 0 switches diagrams;
                // INVISIBLE keeps the description's layout space, unlike GONE.
                findViewById(R.id.wan_port_description).setVisibility(View.INVISIBLE);
                ((ImageView)findViewById(R.id.help_image)).setImageResource(R.drawable.m_five_ten_ap);
                ((TextView)findViewById(R.id.textView2)).setText("M510 Port Diagram");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_action:
            case R.id.ok_button:
                finish();
                break;
        }
    }
}
