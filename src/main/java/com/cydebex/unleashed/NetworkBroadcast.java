/*
 * Receives connectivity broadcasts and reports a lost Wi-Fi connection to the single ICallback
 * registered through setCallback. Without a callback set, broadcasts are ignored.
 */
package com.cydebex.unleashed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkBroadcast extends BroadcastReceiver {

    private ICallback icallback;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean noConnectivity = intent.getBooleanExtra(
                ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        NetworkInfo currentNetworkInfo = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI);
        // Wi-Fi info is looked up directly, whatever network the broadcast is about.
        boolean isConnected = wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
        if (isConnected) {
            currentNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        }
        // Fires when the broadcast flags no connectivity or Wi-Fi is not connected. When Wi-Fi is
        // connected, it fires only if the second lookup of the Wi-Fi network info reports it
        // disconnected.
        if (icallback != null) {
            if (!noConnectivity && null != currentNetworkInfo) {
                boolean isNetworkAvaialble = currentNetworkInfo.isConnected();
                if (isConnected && !isNetworkAvaialble) {
                    icallback.onNetworkDisconnected();
                }
            } else {
                icallback.onNetworkDisconnected();
            }

        }

    }

    public void setCallback(ICallback callback) {
        icallback = callback;
    }

    public interface ICallback {

        public void onNetworkDisconnected();

    }
}
