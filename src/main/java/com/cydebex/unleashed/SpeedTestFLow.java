/*
 * Lets the user pick one of two speed-test types: device to AP (1) or AP to AP (2). Tapping a card
 * gives it a tick, a dark border and bold text, and clears the other card. Next sends the matching
 * analytics event and opens SpeedTestFLowStep2 with the choice in the "type" extra. With nothing
 * picked, Next shows a one-button alert instead. updateObserver runs on every resume.
 */
package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class SpeedTestFLow extends BaseActivity {

    /**
     * Set on the first tap and never cleared, so Next proceeds once either card has been chosen.
     */
    private boolean isselected;
    /**
     * Chosen test type: -1 before any choice, 1 for the device card, 2 for the AP card. It is
     * forwarded as "type".
     */
    private int AP2AP = -1;

    @Override
    protected void onResume() {
        super.onResume();
        updateObserver();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.speedtest_flow);
        findViewById(R.id.ap_to_client).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apToClientClicked();

            }
        });

        findViewById(R.id.ap_to_ap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apToApClicked();

            }
        });

        findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextBtnhandling();
            }
        });
    }

    private void nextBtnhandling() {
        if (isselected) {
            if (AP2AP == 1) {

                sendAnalyticsData("Speed Test", "Speed Test", "Speed Test Between Device and AP", "Speed Test Between Device and AP");
            } else if (AP2AP == 2) {
                sendAnalyticsData("Speed Test", "Speed Test", "Speed Test Between AP and AP", "Speed Test Between AP and AP");
            }
            // Starts the next step without finishing this activity, so Back returns here.
            startActivity(new Intent(this, SpeedTestFLowStep2.class).putExtra("type", AP2AP));
        } else {
            showMessageAlert(this, null, getString(R.string.select), new BaseActivity.AlertDialogCallback() {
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

    /**
     * The two click handlers mirror each other. ap_to_client pairs with the "first" card and text,
     * ap_to_ap with "second". Each handler highlights its own card and resets the other.
     */
    private void apToClientClicked() {
        isselected = true;
        AP2AP =  1;
        findViewById(R.id.ap_to_client_tick).setVisibility(View.VISIBLE);
        findViewById(R.id.ap_to_ap_tick).setVisibility(View.INVISIBLE);
        findViewById(R.id.first).setBackground(getResources().getDrawable(R.drawable.shape_rectangle_grey_border_dark));
        findViewById(R.id.second).setBackground(getResources().getDrawable(R.drawable.rectangle_border));
        ((TextView) findViewById(R.id.first_txt)).setTypeface(null, Typeface.BOLD);
        ((TextView) findViewById(R.id.second_txt)).setTypeface(null, Typeface.NORMAL);
    }

    private void apToApClicked() {
        isselected = true;
        AP2AP =  2;
        findViewById(R.id.ap_to_client_tick).setVisibility(View.INVISIBLE);
        findViewById(R.id.ap_to_ap_tick).setVisibility(View.VISIBLE);
        findViewById(R.id.first).setBackground(getResources().getDrawable(R.drawable.rectangle_border));
        findViewById(R.id.second).setBackground(getResources().getDrawable(R.drawable.shape_rectangle_grey_border_dark));
        ((TextView) findViewById(R.id.first_txt)).setTypeface(null, Typeface.NORMAL);
        ((TextView) findViewById(R.id.second_txt)).setTypeface(null, Typeface.BOLD);
    }
}
