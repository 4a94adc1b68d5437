/*
 * Shows a fixed explanation screen, and tapping the got-it text finishes the activity to return to
 * the previous one.
 */
package com.cydebex.unleashed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class WhySocialLoginActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_why_login);

        ((TextView)findViewById(R.id.got_it_text_view)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
