/*
 * Aggregates one access point: identifying strings such as serial number, SSID and name, the four
 * status objects for summary, extended, radio and WLAN state, and client and total counts.
 * Equality and hashing rest on the serial number alone, so two instances with the same serial
 * match in sets and maps whatever their other fields hold.
 */
package com.cydebex.rmf.model;

public class RMFAccessPoint {
	/**
	 * The serial number is the identity key for equals and hashCode. Changing it while the object
	 * sits in a hash-based collection leaves it filed under the old hash.
	 */
	private String serialNumber;
	private String ssid;
	private String rootAssociation;
	private String name;
	private String imageUrl;
	private RMFAPStatus rmfAPStatus;
	private RMFAPExtendedStatus rmfAPExtendedStatus;
	private RMFAPRadioStatus rmfAPRadioStatus;
	private RMFAPWlanStatus rmfAPWlanStatus;
	private int clientCount;
	private int totalCount;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setRootAssociation(String rootAssociation) {
		this.rootAssociation = rootAssociation;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setRmfAPStatus(RMFAPStatus rmfAPStatus) {
		this.rmfAPStatus = rmfAPStatus;
	}

	public void setRmfAPExtendedStatus(RMFAPExtendedStatus rmfAPExtendedStatus) {
		this.rmfAPExtendedStatus = rmfAPExtendedStatus;
	}
	
	public void setRmfAPRadioStatus(RMFAPRadioStatus rmfAPRadioStatus) {
		this.rmfAPRadioStatus = rmfAPRadioStatus;
	}

	public void setRmfAPWlanStatus(RMFAPWlanStatus rmfAPWlanStatus) {
		this.rmfAPWlanStatus = rmfAPWlanStatus;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getSsid() {
		return ssid;
	}

	public String getRootAssociation() {
		return rootAssociation;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public RMFAPStatus getRmfAPStatus() {
		return rmfAPStatus;
	}
	
	public RMFAPExtendedStatus getRmfAPExtendedStatus() {
		return rmfAPExtendedStatus;
	}

	public RMFAPRadioStatus getRmfAPRadioStatus() {
		return rmfAPRadioStatus;
	}

	public RMFAPWlanStatus getRmfAPWlanStatus() {
		return rmfAPWlanStatus;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public int getClientCount() {
		return clientCount;
	}

	public void setClientCount(int clientCount) {
		this.clientCount = clientCount;
	}
	
	@Override
    public boolean equals(Object o) {
		if (!(o instanceof RMFAccessPoint)) {
			return false;
		}
		RMFAccessPoint model = (RMFAccessPoint)o;
		// Compares the other object's serial number with this one's using String.equals and
		// ignores every other field, so a renamed copy still equals the original.
		return (model != null && model.getSerialNumber() != null && model.getSerialNumber().equals(this.getSerialNumber()));
    }
	
	@Override
	public int hashCode() {
		// A null serial hashes to 0; otherwise the String hash is used, which matches equals
		// because both look only at the serial number.
		return serialNumber == null ? 0 : serialNumber.hashCode();
	}
}
