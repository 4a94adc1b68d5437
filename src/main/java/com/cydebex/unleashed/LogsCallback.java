/*
 * Declares a package-private callback with one no-argument method, onReceiveResults.
 */
package com.cydebex.unleashed;

interface LogsCallback {
        public void onReceiveResults();
}
