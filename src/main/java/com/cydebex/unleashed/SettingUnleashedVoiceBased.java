/*
 * Shows the voice setup introduction screen, whose start button opens
 * ConfigureUnleashedViaVoiceActivity without finishing this screen.
 */
package com.cydebex.unleashed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class SettingUnleashedVoiceBased extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.setting_up_unleashed_voice);
        findViewById(R.id.start_btn).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_btn:
                launchVoiceActivation();
                break;
        }
    }

    /**
     * Dismisses any progress indicator left by BaseActivity before starting the voice
     * configuration screen.
     */
    public void launchVoiceActivation() {
        dismissProgressIndicator();
        Intent voiceActivation = new Intent(this, ConfigureUnleashedViaVoiceActivity.class);
        startActivity(voiceActivation);
    }
}
