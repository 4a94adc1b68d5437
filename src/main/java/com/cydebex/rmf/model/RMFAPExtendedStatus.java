/*
 * Plain mutable holder for an access point's extended connection details: internal and external
 * IP, hops, tunnel type, name and uptime. Each value is set and read through its own setter and
 * getter, with no checks or defaults.
 */
package com.cydebex.rmf.model;

public class RMFAPExtendedStatus {
	private String internalIp;
	private String externalIp;
	private String hops;
	private String tunnelType;
	private String name;
	/**
	 * Uptime is a long here, unlike the string uptime in RMFAPStatus. It stays 0 until setUpTime
	 * is called.
	 */
	private long upTime;

	public void setInternalIp(String internalIp) {
		this.internalIp = internalIp;
	}

	public void setExternalIp(String externalIp) {
		this.externalIp = externalIp;
	}

	public void setHops(String hops) {
		this.hops = hops;
	}

	public void setTunnelType(String tunnelType) {
		this.tunnelType = tunnelType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUpTime(long upTime) {
		this.upTime = upTime;
	}

	public String getInternalIp() {
		return internalIp;
	}

	public String getExternalIp() {
		return externalIp;
	}

	public String getHops() {
		return hops;
	}

	public String getTunnelType() {
		return tunnelType;
	}

	public String getName() {
		return name;
	}

	public long getUpTime() {
		return upTime;
	}
}
