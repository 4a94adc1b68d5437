/*
 * Mutable holder for an access point's summary status, all as strings: identity, firmware and
 * software versions, connection, configuration and registration states, counts and uptime. Every
 * setter stores its argument unchanged except setFwVersion, which turns null into an empty string,
 * so getFwVersion returns null only before setFwVersion is called.
 */
package com.cydebex.rmf.model;

public class  RMFAPStatus {
	private String statusCode;
	private String apName;
	private String displayName;
	private String location;
	private String fwVersion;
	/**
	 * This field is read back through getSwver; there is no getter named after the field itself.
	 */
	private String swverity;
	private String macAddress;
	private String model;
	private String lastSeenByVscg;
	private String configStatus;
	private String connectionStatus;
	private String registrationStatus;
	/**
	 * Counts are kept as unparsed strings, so callers must convert them before doing arithmetic.
	 * The getter and setter keep the underscore names.
	 */
	private String wlan_status_total_count;
	private String clients_total_count;
	private String serialno;
	private String name;
	/**
	 * Uptime is a string in this model, while RMFAPExtendedStatus keeps it as a long.
	 */
	private String upTime;

	public String getFwVersion() {
		return fwVersion;
	}

	public void setFwVersion(String fwVersion) {
		// A null firmware version is stored as an empty string, so after any call here the getter
		// returns a non-null value.
		this.fwVersion = (fwVersion == null) ? "" : fwVersion;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getApName() {
		return apName;
	}
	
	public String getStatusCode() {
		return statusCode;
	}
	
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public void setApName(String apName) {
		this.apName = apName;
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public void setRegistrationStatus(String registrationStatus) {
		this.registrationStatus = registrationStatus;
	}

	public void setConnectionStatus(String connectionStatus) {
		this.connectionStatus = connectionStatus;
	}
	

	public void setConfigStatus(String configStatus) {
		this.configStatus = configStatus;
	}
	


	public void setLastSeenByVscg(String lastSeenByVscg) {
		this.lastSeenByVscg = lastSeenByVscg;
	}
	
	public void setSwverity(String swverity) {
		this.swverity = swverity;
	}
	
	public void setLocation(String location) {
		this.location = location;
	}
	
	public String getLocation() {
		return location;
	}
	public String getSwver()  {
		return this.swverity;
	}
	
	public String getLastSeenByVscg() {
		return lastSeenByVscg;
	}
	
	public String getConfigStatus() {
		return configStatus;
	}
	
	public String getConnectionStatus() {
		return connectionStatus;
	}
	
	public String getRegistrationStatus() {
		return registrationStatus;
	}
	
	public String getMacAddress() {
		return macAddress;
	}
	
	public String getModel() {
		return model;
	}

	public String getWlan_status_total_count() {
		return wlan_status_total_count;
	}

	public void setWlan_status_total_count(String wlan_status_total_count) {
		this.wlan_status_total_count = wlan_status_total_count;
	}

	public String getClients_total_count() {
		return clients_total_count;
	}

	public void setClients_total_count(String clients_total_count) {
		this.clients_total_count = clients_total_count;
	}

	public String getSerialno() {
		return serialno;
	}

	public void setSerialno(String serialno) {
		this.serialno = serialno;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUpTime() {
		return upTime;
	}

	public void setUpTime(String upTime) {
		this.upTime = upTime;
	}

	
}
