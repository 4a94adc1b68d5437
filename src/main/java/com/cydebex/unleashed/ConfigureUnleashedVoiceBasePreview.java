/*
 * Offers two choices on a no-connection screen: the left button closes it, and the right button
 * passes all received extras on to SetUpPreviewVoiceActivity and then closes this screen.
 */
package com.cydebex.unleashed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class ConfigureUnleashedVoiceBasePreview extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.configure_unleashed_voice_no_connection);
        // The help view shares the click handler, but onClick has no case for its id.
        findViewById(R.id.help_dont_see_config_me).setOnClickListener(this);
        findViewById(R.id.left_text_view).setOnClickListener(this);
        findViewById(R.id.right_text_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_text_view:
                finish();
                break;
            case R.id.right_text_view:
                launchVoiceActivation();
                break;
        }
    }

    /**
     * Dismisses any progress indicator before handing over, and finishes so the back button does
     * not return here.
     */
    public void launchVoiceActivation() {
        dismissProgressIndicator();
        Intent intent = new Intent(ConfigureUnleashedVoiceBasePreview.this, SetUpPreviewVoiceActivity.class);
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
    }
}
