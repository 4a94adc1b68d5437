/*
 * Callback taking the Context and Intent of a finished Wi-Fi scan.
 */
package com.cydebex.rmf.wifimanager;

import android.content.Context;
import android.content.Intent;

public interface RMFWiFiCallBack {

	public void onWiFiScanComplete(Context mContext, Intent intent);
	
}
