/*
 * Reports on the device's current Wi-Fi connection and can bind the process's network traffic to
 * Wi-Fi. The SSID checks read the name from WifiManager.getConnectionInfo, strip quote characters
 * and compare it with a wanted name. They also require that ConnectivityManager list some network
 * as CONNECTED. The Context-taking wrappers look up the WifiManager and pass it to the methods
 * that take one. setNetworkAsWifi keeps its registered callback in the shared instance, so a later
 * call can unregister it before registering another.
 */
package com.cydebex.unleashed.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

public class UnleashedUtilWifi {
	private static UnleashedUtilWifi unleashedUtilWifi=null;
	private ConnectivityManager.NetworkCallback wifiNetworkCallback=null;

	/**
	 * One shared instance for all callers; it holds only the current network callback, built on the
	 * application Context, so nothing ties it to a particular caller's Context.
	 */
	public static synchronized UnleashedUtilWifi getInstance() {
		if(unleashedUtilWifi==null)
			unleashedUtilWifi=new UnleashedUtilWifi();
		return unleashedUtilWifi;
	}

	//To check if the currently connected SSID is same as the given SSID
	public boolean chkConnectedToSameSSIDCore(Context context, String ssid) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		return checkSSID(wifiManager, ssid, context);
	}

	public boolean chkConnectedToConfigureMe(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		return checkSSIDConfigureMe(wifiManager,context);
	}

	public String chkSSIDName(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		return getSSIDName(wifiManager);
	}

	/**
	 * Returns true only when the bare names are equal ignoring case and at least one network of
	 * any type is connected; for example, wanted "Home" and a current "\"HOME\"" match even if
	 * only mobile data is connected.
	 */
	public boolean checkSSID(WifiManager wifiManager, String inSsid, Context context) {
		boolean matches=false;
		boolean isConnected=false;
		if (wifiManager == null)
		{
			return false;
		}

		if (inSsid == null)
		{
			return false;
		}
		// The quotes added here are removed again by the replace below, along with any quotes
		// inside the given name, so only the bare names are compared.
		inSsid = "\"" + inSsid + "\"";
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Any entry in the CONNECTED state sets the flag, whatever its network type.
		NetworkInfo[] netInfo = conman.getAllNetworkInfo();

		if (netInfo != null) {
			for (int i = 0; i <netInfo.length; i++) {
				if (netInfo[i].getDetailedState()==NetworkInfo.DetailedState.CONNECTED){
					isConnected=true;
				}
			}
		}
		String ssidName=wifiInfo.getSSID();
		// When the connection info has no SSID, the result stays false.
		if (ssidName!=null){
			inSsid=inSsid.replace("\"", "");
			ssidName=ssidName.replace("\"", "");
			matches=ssidName.equalsIgnoreCase(inSsid)&&isConnected;
		}
		return matches;
	}

	/**
	 * Works like checkSSID but looks up its own WifiManager, skips null entries and counts only
	 * TYPE_WIFI entries as connected, so a connected mobile network alone gives false.
	 */
	public boolean checkConnectedToWifiSSID(Context context, String inSsid) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		boolean matches=false;
		boolean isConnected=false;
		if (wifiManager == null)
		{
			return false;
		}

		if (inSsid == null)
		{
			return false;
		}
		inSsid = "\"" + inSsid + "\"";
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo[] netInfo = conman.getAllNetworkInfo();

		if (netInfo != null) {
			for (int i = 0; i <netInfo.length; i++) {
				if(netInfo[i] != null) {
					if((netInfo[i].getType() == ConnectivityManager.TYPE_WIFI)){
						if (netInfo[i].getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
							isConnected = true;
						}
					}
				}
			}
		}
		String ssidName=wifiInfo.getSSID();
		if (ssidName!=null){
			inSsid=inSsid.replace("\"", "");
			ssidName=ssidName.replace("\"", "");
			matches=ssidName.equalsIgnoreCase(inSsid)&&isConnected;
		}
		return matches;
	}

	/**
	 * Compares against a fixed name with a case-sensitive prefix test, so a current SSID such as
	 * "Configure.Me-01" matches; as in checkSSID, a connected network of any type is enough.
	 */
	public boolean checkSSIDConfigureMe(WifiManager wifiManager, Context context) {
		boolean matches=false;
		boolean isConnected=false;
		if (wifiManager == null){
			return false;
		}

		String inSsid = "Configure.Me";

		inSsid = "\"" + inSsid + "\"";
		ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo[] netInfo = conman.getAllNetworkInfo();

		if (netInfo != null) {
			for (int i = 0; i <netInfo.length; i++) {
				if (netInfo[i].getDetailedState()==NetworkInfo.DetailedState.CONNECTED){
					isConnected=true;
				}
			}
		}
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String ssidName=wifiInfo.getSSID();
		if (ssidName!=null){
			inSsid=inSsid.replace("\"", "");
			ssidName=ssidName.replace("\"", "");
			matches=ssidName.startsWith(inSsid)&&isConnected;
		}
		return matches;
	}

	/**
	 * Returns the SSID as WifiManager reports it, with any surrounding quotes still present,
	 * unlike the comparisons above.
	 */
	public String getSSIDName(WifiManager wifiManager){
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getSSID();
	}

	public String getBssidOFCurrentNetwork(Context context) {

		WifiManager wifiManager = (WifiManager)context. getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getBSSID();
	}

	// Binds the process to a Wi-Fi network with internet capability while one is available
	public void setNetworkAsWifi(final Context context) {
		final ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		WifiManager wifi= (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Unregistering the earlier callback first means this instance keeps at most one callback
		// registered, so repeated calls do not pile up callbacks that each rebind the process.
		if (wifiNetworkCallback != null) {
			cm.unregisterNetworkCallback(wifiNetworkCallback);
			wifiNetworkCallback = null;
		}
		// With Wi-Fi off on API 23 and above, any earlier binding is cleared so traffic follows the
		// system default network; below API 23 no binding is made.
		if(wifi.isWifiEnabled() && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			NetworkRequest.Builder req = new NetworkRequest.Builder();
			req.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
			req.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
			ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
				@Override
				public void onAvailable(Network network) {

					Log.e("netowrk","onAvailable");

					// From here on, the process's sockets go over this Wi-Fi network until the
					// binding is cleared.
					cm.bindProcessToNetwork(network);
				}
				@Override
				public void onUnavailable() {
					super.onUnavailable();

					// Passing null clears the binding, so traffic returns to the system default
					// network.
					cm.bindProcessToNetwork(null);
				}
				@Override
				public void onLost(Network network) {
					super.onLost(network);
					// When the Wi-Fi network is lost, the binding is cleared so the process does
					// not stay tied to a network that is gone.
					cm.bindProcessToNetwork(null);
					Log.e("netowrk","onLost");
				}

			};
			cm.registerNetworkCallback(req.build(), networkCallback);
			// The callback is kept so the next call can unregister it.
			wifiNetworkCallback = networkCallback;
		} else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{cm.bindProcessToNetwork(null);}
	}



}
