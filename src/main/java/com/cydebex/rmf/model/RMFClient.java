/*
 * Mutable record of one connected client: MAC and IP addresses, auth methods, user, host name, OS
 * type, RSSI, status, WLAN, the AP it is on, connection duration and a total count. Setters store
 * values unchanged, and toString builds a labelled debug string from a subset of these fields.
 */
package com.cydebex.rmf.model;

public class RMFClient {
	private String macAddress;
	private String ip;
	private String authMethod;
	/**
	 * Duration is a long; every other client field, including RSSI, is a string passed through as
	 * given.
	 */
	private long connectionDuration;
	private String status;
	private String rssi;
	private String osType;
	private String clientAuthMethos;
	private String clientUser;
	private String hostName;
	/**
	 * The AP fields use underscore names but are reached through getAPMacAddress/setAPMacAddress
	 * and getAPName/setAPName.
	 */
	private String ap_mac_add;
	private String ap_name;
	private String wlan;
	/**
	 * Starts at 0 and changes only through setTotalCount; it is not tied to the size of any list.
	 */
	private int totalCount = 0;

	public int getTotalCount() {
		return totalCount;
	}
	
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public String getClientUser() {
		return clientUser;
	}

	public void setClientUser(String clientuser) {
		this.clientUser = clientuser;
	}

	public String getClientAuthMethos() {
		return clientAuthMethos;
	}

	public void setClientAuthMethos(String clientAuthMethos) {
		this.clientAuthMethos = clientAuthMethos;
	}

	public String getAuthMethod() {
		return authMethod;
	}

	public void setAuthMethod(String authMethod) {
		this.authMethod = authMethod;
	}

	public long getConnectionDuration() {
		return connectionDuration;
	}

	public void setConnectionDuration(long connectionDuration) {
		this.connectionDuration = connectionDuration;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getRssi() {
		return rssi;
	}

	public void setRssi(String rssi) {
		this.rssi = rssi;
	}

	public String getAPMacAddress() {
		return ap_mac_add;
	}

	public void setAPMacAddress(String apmacAddress) {
		this.ap_mac_add = apmacAddress;
	}

	public String getAPName() {
		return ap_name;
	}

	public void setAPName(String apName) {
		this.ap_name = apName;
	}

	public String getOsType() {
		return osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getWlan() {
		return wlan;
	}

	public void setWlan(String wlan) {
		this.wlan = wlan;
	}

	@Override
	public String toString() {
		// Joins each label directly onto its value. ip, rssi, the AP fields and totalCount are
		// left out, and null fields print as "null".
		return "authMethod " + this.authMethod + "connectionDuration "
				+ this.connectionDuration + "macAddress" + this.macAddress
				+ "osType" + this.osType + "status" + this.status + "wlan"
				+ this.wlan + "clientAuthMethos"
				+ this.clientAuthMethos + "clientUser " + this.clientUser + "hostName" + this.hostName;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

}
