package com.cydebex.unleashed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** What the host (Robolectric) gives the app as a phone would: Wi-Fi up, mobile data down. */
final class TestHost {

    private TestHost() {
    }

    static void connectWifi() {
        // The launcher's app-status client goes to a closed loopback port instead of its fixed host.
        System.setProperty("apigateway.endpoint", "http://127.0.0.1:9");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            boolean up = type == ConnectivityManager.TYPE_WIFI;
            NetworkInfo info = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, up);
            // The app looks networks up by type name.
            ReflectionHelpers.setField(info, "mTypeName", up ? "WIFI" : "MOBILE");
            shadowOf(cm).setNetworkInfo(type, info);
            if (up) {
                shadowOf(cm).setActiveNetworkInfo(info);
            }
        }
    }
}
