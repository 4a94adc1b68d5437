/*
 * Callback pair: onConnected receives a Context and Intent; onDisconnected takes nothing.
 */
package com.cydebex.rmf.AppSyncManager;

import android.content.Context;
import android.content.Intent;

public interface RMFAppSync {
    void onConnected(Context context, Intent intent);

    void onDisconnected();
}
