/*
 * Wraps the shared RMFWiFiManagerController and its WifiManager, passing the Context given at
 * construction into each call.
 */
package com.cydebex.unleashed.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;

import java.util.List;

/**
 * Joins the device to a Wi-Fi network by name and password.
 */
public class ConnectionManager {

    private final Context context;

    public ConnectionManager(Context context) {
        this.context = context;
    }

    public void enableWifi() {
        RMFWiFiManagerController.getInstance().setWiFiEnable(true, context);
    }

    /**
     * Uses the network's security as last scanned; a network not in the scan is joined as open
     * without a password, else as WPA.
     */
    @SuppressWarnings("deprecation")
    public void requestWIFIConnection(String ssid, String password) {
        RMFWiFiManagerController controller = RMFWiFiManagerController.getInstance();
        WifiManager wifiManager = controller.getWifiManager(context);
        // Without a WifiManager or a network name there is nothing to join, so the method returns
        // quietly with no result to report.
        if (wifiManager == null || ssid == null) {
            return;
        }
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                // Exact, case-sensitive match against each scanned SSID. The first match wins, and
                // the ScanResult goes to the controller with the password.
                if (ssid.equals(result.SSID)) {
                    controller.conectToWiFi(context, ssid, password, result);
                    return;
                }
            }
        }
        // Null and "" both mean an open network here, so no configuration is built.
        if (password == null || password.isEmpty()) {
            controller.connectToOpenNetwork(context, ssid);
            return;
        }
        WifiConfiguration configuration = new WifiConfiguration();
        // WifiConfiguration reads a quoted SSID and passphrase as text, hence the quoting of both.
        configuration.SSID = controller.convertToQuotedString(ssid);
        configuration.preSharedKey = controller.convertToQuotedString(password);
        configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        // The id that addNetwork returns is the one enableNetwork selects. Passing true there
        // disables the other saved networks, and the disconnect before and the reconnect after
        // make the device drop its current link and try this one.
        int networkId = wifiManager.addNetwork(configuration);
        wifiManager.disconnect();
        wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
    }
}
