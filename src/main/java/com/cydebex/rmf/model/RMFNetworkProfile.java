/*
 * Names a network profile and holds String references to its WLAN, local connector, scheduler and
 * guest access portal service, plus a totalCount. It is a Serializable bean with plain accessors.
 */
package com.cydebex.rmf.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and changing the
 * fields can make previously serialized copies unreadable.
 */
public class RMFNetworkProfile implements Serializable {

	private String name;
	private String displayName;
	private String wlanRef;
	private String localConnectorRef;
	private String schedulerRef;
	private String guestAccessPortalServiceRef;
	/**
	 * totalCount is stored as given and is not computed from the other fields.
	 */
	private int totalCount;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setWlanRef(String wlanRef) {
		this.wlanRef = wlanRef;
	}

	public String getWlanRef() {
		return wlanRef;
	}

	public void setLocalConnectorRef(String localConnectorRef) {
		this.localConnectorRef = localConnectorRef;
	}

	public String getLocalConnectorRef() {
		return localConnectorRef;
	}

	public void setSchedulerRef(String schedulerRef) {
		this.schedulerRef = schedulerRef;
	}

	public String getSchedulerRef() {
		return schedulerRef;
	}

	public void setGuestAccessPortalServiceRef(
			String guestAccessPortalServiceRef) {
		this.guestAccessPortalServiceRef = guestAccessPortalServiceRef;
	}

	public String getGuestAccessPortalServiceRef() {
		return guestAccessPortalServiceRef;
	}

}
