/*
 * Shows the acknowledgement screen, sets its header text in code, and calls BaseActivity's
 * updateObserver each time the activity resumes.
 */
package com.cydebex.unleashed;

import android.os.Bundle;
import android.widget.TextView;

public class AcknowledgementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acknowledgemnt);
		TextView header = (TextView) findViewById(R.id.ackHeader);
		header.setText("Acknowledgement");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		updateObserver();
	}
	
}
