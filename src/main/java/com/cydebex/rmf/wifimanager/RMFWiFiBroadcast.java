/*
 * Receives Wi-Fi broadcasts and forwards each to the RMFAppSync given through setNetworkCallBack
 * via onConnected. When the initial-level flag is on, the sticky broadcast replayed at
 * registration is dropped, so only new events pass.
 */
package com.cydebex.rmf.wifimanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydebex.rmf.AppSyncManager.RMFAppSync;

public class RMFWiFiBroadcast extends BroadcastReceiver {

	/**
	 * Must be set before the receiver is registered, since onReceive calls it without a null
	 * check.
	 */
	private RMFAppSync rmfAppSync;
	boolean isInitialLevelBroadCastTest;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (isInitialLevelBroadCastTest) {
			if (!isInitialStickyBroadcast()) {
				rmfAppSync.onConnected(context, intent);
			}
		} else {
			rmfAppSync.onConnected(context, intent);
		}

	}

	public void setCallback(RMFWiFiCallBack icallback) {

	}

	public void setNetworkCallBack(RMFAppSync rmfAppSync) {

		this.rmfAppSync = rmfAppSync;
	}

	public void setInitialLevelBroadCastTest(boolean isInitialLevelBroadCast) {
		this.isInitialLevelBroadCastTest = isInitialLevelBroadCast;
	}

	
}
