/*
 * Wraps the platform WifiManager and ConnectivityManager behind one lazily created shared
 * controller for checking connectivity, switching Wi-Fi, adding and joining networks, forgetting
 * saved ones and scanning. Joining builds a WifiConfiguration whose key management, ciphers and
 * protocols are chosen from a scan result's capability string, adds it, then disconnects, enables
 * it and reconnects. Scanning first registers an RMFWiFiBroadcast for scan-result and
 * network-state broadcasts with this controller as its RMFAppSync. Scan results are held in a
 * field that getScanedResults returns.
 */
package com.cydebex.rmf.wifimanager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.cydebex.rmf.AppSyncManager.RMFAppSync;
import com.cydebex.rmf.logger.RMFLogger;

import java.util.List;

public class RMFWiFiManagerController implements RMFWiFiCallBack, RMFAppSync {

	private static RMFWiFiManagerController instance;
	/**
	 * Last non-null scan list passed to setScanedResults; null until one is stored.
	 */
	private List<ScanResult> results;
	/**
	 * Labels returned by getSecurity.
	 */
	private static final String WPA2 = "WPA2";
	private static final String WPA = "WPA";
	private static final String WEP = "WEP";
	private static final String NONE = "NONE";

	/**
	 * Fetched once by onWiFiConnectToSaveNetwork from the first non-null Context and reused
	 * afterwards.
	 */
	private ConnectivityManager connectivityManager;

	/**
	 * Non-null only while a receiver registered through this controller is live.
	 */
	private RMFWiFiBroadcast networkBroadcast;
	private static final String TAG = RMFWiFiManagerController.class.getName();

	private RMFWiFiManagerController() {
	}

	public static RMFWiFiManagerController getInstance() {
		if (instance == null) {
			instance = new RMFWiFiManagerController();
		}
		return instance;
	}

	/**
	 * Returns true if any network whose type name is WIFI or MOBILE, ignoring case, reports
	 * connected; a null Context or null array gives false, and other types are not counted.
	 */
	public boolean isOnline(Context mContext) {
		NetworkInfo[] netInfo = null;
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		if (mContext != null) {
			ConnectivityManager cm = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			netInfo = cm.getAllNetworkInfo();
			if (netInfo != null) {
				for (NetworkInfo ni : netInfo) {
					if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
						if (ni.isConnected()) {
							haveConnectedWifi = true;
						}
					}
					if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
						if (ni.isConnected()) {
							haveConnectedMobile = true;
						}
					}
				}
			}
		}
		if (!haveConnectedWifi && !haveConnectedMobile) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * Needs a non-null Context, because getWifiManager returns null otherwise and isWifiEnabled is
	 * called on the result.
	 */
	public boolean getWIFIState(Context ctx) {
		WifiManager wifiManager = getWifiManager(ctx);
		RMFLogger.getInstance().info(TAG + "WIFI STATE : " + wifiManager.isWifiEnabled());
		RMFLogger.getInstance().info(
				TAG + "WIFI STATE : " +(wifiManager.isWifiEnabled()));
		return wifiManager.isWifiEnabled();

	}

	/**
	 * Calls setWifiEnabled only when the current state differs from the one requested; a null
	 * Context makes this do nothing.
	 */
	public void setWiFiEnable(boolean state, Context ctx) {

		WifiManager wifiManager = getWifiManager(ctx);

		if (wifiManager != null) {
			if (!wifiManager.isWifiEnabled() && state) {
				wifiManager.setWifiEnabled(true);
			} else if (wifiManager.isWifiEnabled() && !state) {
				wifiManager.setWifiEnabled(false);
			}
		}

	}

	/**
	 * Logs which transport is connected, turns Wi-Fi on if it is off, then starts a scan.
	 */
	public void onWiFiConnectToSaveNetwork(Context ctx) {
		WifiManager wifiManager = getWifiManager(ctx);
		if (connectivityManager == null && ctx != null) {
			connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		if (connectivityManager == null) {
			RMFLogger.getInstance().info(TAG + "ConnectivityManager is null");
		} else {
			// Type 1 is the value of ConnectivityManager.TYPE_WIFI.
			if (connectivityManager.getNetworkInfo(1).isConnected()) {
				RMFLogger.getInstance().info(TAG + "wifi is enabled");
			} else if (connectivityManager.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE).isConnected()) {
				RMFLogger.getInstance().info(TAG + "Mobile Data is enabled");
			}
			if (!wifiManager.isWifiEnabled()) {
				// wifi is off
				wifiManager.setWifiEnabled(true);
			}
			// start scan wifi
			RMFLogger.getInstance().info(TAG + "Start Scan Wifi");
			wifiManager.startScan();

		}
	}

	/**
	 * Reports the strongest allowed group cipher: CCMP gives WPA2, else TKIP gives WPA, else
	 * either WEP size gives WEP, otherwise NONE. For example, a config with both TKIP and CCMP set
	 * reports WPA2.
	 */
	public String getSecurity(WifiConfiguration network) {

		if (network.allowedGroupCiphers != null) {
			if (network.allowedGroupCiphers.get(WifiConfiguration.GroupCipher.CCMP)) {
				return WPA2;
			} else if (network.allowedGroupCiphers.get(WifiConfiguration.GroupCipher.TKIP)) {
				return WPA;
			} else if (network.allowedGroupCiphers.get(WifiConfiguration.GroupCipher.WEP40)
					|| network.allowedGroupCiphers.get(WifiConfiguration.GroupCipher.WEP104)) {
				return WEP;
			} else {
				return NONE;
			}
		} else {
			return NONE;
		}
	}

	public void connectToOpenNetwork(Context ctx, String ssidName) {

		WifiManager wifiManager = getWifiManager(ctx);

		WifiConfiguration wifiConf = new WifiConfiguration();
		// WifiConfiguration expects the SSID in double quotes, so MyNet becomes "MyNet".
		wifiConf.SSID = "\"".concat(ssidName).concat("\"");
		wifiConf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		if (wifiConf != null && wifiManager != null) {
			int networkId = wifiManager.addNetwork(wifiConf);
			RMFLogger.getInstance().info(TAG + "Ap network id : " + networkId);

			// The match is by SSID rather than the id returned by addNetwork, so when several
			// saved entries share the SSID, the first in list order is enabled.
			List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
			for (WifiConfiguration i : list) {
				if(i.SSID!=null){
					if (i.SSID.equals("\"" + ssidName + "\"")) {
						wifiManager.disconnect();
						// Passing true disables the other saved networks so the device tries only
						// this one; reconnect then starts the association.
						wifiManager.enableNetwork(i.networkId, true);
						wifiManager.reconnect();

						break;
					}
				}
			
				
			}
			
			
		}
	}

	/**
	 * Removes the saved entry of the network currently connected and persists the change.
	 */
	public void forgotCurrentNetwork(Context mContext) {

		WifiManager wifiManager = getWifiManager(mContext);
		if (wifiManager != null) {
			wifiManager.removeNetwork(wifiManager.getConnectionInfo()
					.getNetworkId());
			wifiManager.saveConfiguration();

		}

	}

	/**
	 * Removes every saved network, saving after each removal; needs a non-null Context.
	 */
	public void resetAllWifiConnection(Context mContext) {
		{
			WifiManager wifiManager = getWifiManager(mContext);
			List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
			for (WifiConfiguration i : list) {
				wifiManager.removeNetwork(i.networkId);
				wifiManager.saveConfiguration();
			}
		}

	}

	/**
	 * WEP is tested before WPA, so a capability string containing both takes the WEP branch;
	 * anything matching neither is joined as open. The id returned by addNetwork is enabled
	 * directly.
	 */
	public void conectToWiFi(Context ctx, String ssidName, String password, ScanResult network) {

		final String Capabilities = network.capabilities;

		WifiManager wifiManager = getWifiManager(ctx);

		WifiConfiguration wifiConf = new WifiConfiguration();
		wifiConf.SSID =

		convertToQuotedString(ssidName);
		if (Capabilities.contains("WEP")) {
			wifiConf.allowedKeyManagement
					.set(WifiConfiguration.KeyMgmt.NONE);
			wifiConf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
			wifiConf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
			wifiConf.allowedAuthAlgorithms
					.set(WifiConfiguration.AuthAlgorithm.OPEN);
			wifiConf.allowedAuthAlgorithms
					.set(WifiConfiguration.AuthAlgorithm.SHARED);
			wifiConf.allowedPairwiseCiphers
					.set(WifiConfiguration.PairwiseCipher.CCMP);
			wifiConf.allowedPairwiseCiphers
					.set(WifiConfiguration.PairwiseCipher.TKIP);
			wifiConf.allowedGroupCiphers
					.set(WifiConfiguration.GroupCipher.WEP40);
			wifiConf.allowedGroupCiphers
					.set(WifiConfiguration.GroupCipher.WEP104);

			// A key made only of hex digits is stored raw, any other is quoted as ASCII:
			// 1A2B3C4D5E stays as is, while 1a2b3c4d5e is quoted because only uppercase A-F match.
			if (isItHexPassword(password)) {
				wifiConf.wepKeys[0] = password;
			} else {
				wifiConf.wepKeys[0] = "\"".concat(password).concat("\"");
			}
			// Slot 0 holds the key set above, so that key is used to transmit.
			wifiConf.wepTxKeyIndex = 0;
		} else if (Capabilities.contains("WPA")) {
			// An empty password yields null here, because convertToQuotedString returns null for
			// empty input.
			wifiConf.preSharedKey = convertToQuotedString(password);
			wifiConf.status = WifiConfiguration.Status.ENABLED;
			wifiConf.allowedGroupCiphers
					.set(WifiConfiguration.GroupCipher.TKIP);
			wifiConf.allowedGroupCiphers
					.set(WifiConfiguration.GroupCipher.CCMP);
			wifiConf.allowedKeyManagement
					.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			wifiConf.allowedPairwiseCiphers
					.set(WifiConfiguration.PairwiseCipher.TKIP);
			wifiConf.allowedPairwiseCiphers
					.set(WifiConfiguration.PairwiseCipher.CCMP);
			wifiConf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);

		} else {
			wifiConf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}

		if (wifiConf != null && wifiManager != null) {
			int networkId = wifiManager.addNetwork(wifiConf);
			RMFLogger.getInstance().info(TAG
					+ "Ap network id : " + networkId);
			wifiManager.disconnect();
			wifiManager.enableNetwork(networkId, true);
			wifiManager.reconnect();
		}
	}

	/**
	 * Matches only when the whole string is one or more of 0-9 and uppercase A-F, because
	 * String.matches anchors the pattern; an empty string gives false.
	 */
	public boolean isItHexPassword(String password) {
		String pattern = "[0-9A-F]+";
		return password.matches(pattern);

	}

	/**
	 * Returns whether the platform accepted the scan request, not whether results are ready.
	 */
	private boolean scanAvailableWiFi(Context ctx) {
		WifiManager wifiManager = getWifiManager(ctx);
		return wifiManager.startScan();

	}

	/**
	 * Returns null for a null Context; callers that use the result need a real Context.
	 */
	public WifiManager getWifiManager(Context mContext) {
		WifiManager wifiManager = null;
		if (mContext != null) {
			wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		}
		return wifiManager;
	}

	/**
	 * Null or empty input gives null. A string that already starts and ends with a double quote is
	 * returned unchanged, so quoting twice is harmless: MyNet gives "MyNet" both times.
	 */
	public String convertToQuotedString(String string) {
		if (TextUtils.isEmpty(string)) {
			return null;
		} else {
			if ((string.charAt(0) == '\"') && string.charAt(string.length()-1) == '\"') {
				return string;
			} else {
				return "\"" + string + "\"";
			}
		}

	}

	/**
	 * Unregisters any earlier receiver first, so only one registered through this controller is
	 * live at a time.
	 */
	public void registerNetworkBroadcast(Context mContext) {
		derigesterNetworkBroadcast(mContext);
		networkBroadcast = new RMFWiFiBroadcast();
		networkBroadcast.setCallback(this);
		networkBroadcast.setNetworkCallBack(this);
		IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		mContext.registerReceiver(networkBroadcast, intentFilter);
	}

	/**
	 * Must be given the Context the receiver was registered with; clearing the field makes a
	 * repeated call a no-op.
	 */
	public void derigesterNetworkBroadcast(Context mContext) {
		if (networkBroadcast != null) {
			mContext.unregisterReceiver(networkBroadcast);
			networkBroadcast = null;

		}
	}

	/**
	 * The receiver is registered before the scan starts so the result broadcast is not missed;
	 * returns the startScan outcome.
	 */
	public boolean startScaningWiFiNetwork(Context mContext) {
		registerNetworkBroadcast(mContext);
		return scanAvailableWiFi(mContext);
	}

	/**
	 * A null list is ignored, so the previous results stay in place.
	 */
	public void setScanedResults(List<ScanResult> results) {
		if (results != null) {
			this.results = results;
		}
	}

	@Override
	public void onWiFiScanComplete(Context mContext, Intent intent) {
		derigesterNetworkBroadcast(mContext);
		setScanedResults(getWifiManager(mContext).getScanResults());
	}

	/**
	 * Returns null while no scan list has been stored.
	 */
	public List<ScanResult> getScanedResults() {
		RMFLogger.getInstance().debug(TAG + "------" + results );

		return results;
	}

	@Override
	public void onDisconnected() {

	}

	@Override
	public void onConnected(Context context, Intent intent) {
		// Null for scan-result broadcasts, which carry no NetworkInfo extra.
		NetworkInfo networkInfo = intent
				.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
		if (networkInfo != null) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				if (networkInfo.getState() != NetworkInfo.State.CONNECTING) {
					if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
						
					}
				}
			}
		}

	}

}
