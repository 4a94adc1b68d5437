package com.cydebex.unleashed;

import com.cydebex.unleashed.model.TestResultDTO;

/**
 * Callbacks for a test run: start, connecting, uplink and downlink rate updates, then either an
 * error resource id or success.
 */
public interface ProgressUpdateListener {

		/**
		 * progress update on start of test
		 */
		void onUIUpdateOnStart();

		/**
		 * Update the gauge view and text with the tx rate
		 */
		void updateUpLinkTest(TestResultDTO testResult);

		/**
		 * Update the gauge view and text with the rx rate
		 */
		void updateDownLinkTest(TestResultDTO testResult);

		/**
		 * Update status to connecting.
		 */
		void onPreExecute(TestResultDTO testResult);
		
		/**
		 * Loads the error layout
		 */
		void onZAPTestError(int resourceId);

		/**
		 * Loads the result layout
		 */
		void onZAPTestSuccess();
	
}
