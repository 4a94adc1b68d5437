/*
 * Builds the whole dialog in code: a white, padded vertical layout holding the help text and an OK
 * button that dismisses it. The theme given to the constructor styles the window.
 */
package com.cydebex.unleashed.calendar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Help of the WLAN scheduler: how to mark and change the hours a WLAN is on. OK closes it.
 */
public class DialogBoxSchedular extends Dialog {

    public DialogBoxSchedular(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because a window feature cannot be set after content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp is converted to pixels for the screen's density. For example, at density 2.0 each
        // side gets 32 px of padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getContext().getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);
        TextView help = new TextView(getContext());
        help.setTextColor(Color.DKGRAY);
        help.setText("Mark the hours of a day when the WLAN is on. Drag the top or bottom edge of a "
                + "marked block to change when it starts or ends; touch and hold a block to delete "
                + "it. Save keeps the schedule.");
        layout.addView(help);
        Button ok = new Button(getContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(ok);
        setContentView(layout);
        // A touch outside the dialog closes it just as OK does.
        setCanceledOnTouchOutside(true);
    }
}
