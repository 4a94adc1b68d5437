/*
 * Holds one block-list entry as strings, covering status and uuid, creation and expiry dates,
 * identity, device limit, and the SSID and venue fields; setters store values unchanged. Natural
 * ordering reads reauthorization_id as an integer, so sorting a list of these orders entries
 * numerically by that id.
 */
package com.cydebex.rmf.model;

public class RMFBlockCleintListModel implements Comparable<RMFBlockCleintListModel> {

	private String status;
	private String uuid;
	private String created_by;
	private String creationDate;
	private String expires_date;
	private String identity_name;
	private String max_devices_per_user;
	/**
	 * This numeric id is kept as a string, and compareTo parses it again on every comparison.
	 */
	private String reauthorization_id;
	private String ssids;
	private String all_ssids;
	private String all_venues;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getReauthorization_id() {
		return reauthorization_id;
	}

	public void setReauthorization_id(String reauthorization_id) {
		this.reauthorization_id = reauthorization_id;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreated_by() {
		return created_by;
	}

	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}

	public String getExpires_date() {
		return expires_date;
	}

	public void setExpires_date(String expires_date) {
		this.expires_date = expires_date;
	}

	public String getIdentity_name() {
		return identity_name;
	}

	public void setIdentity_name(String identity_name) {
		this.identity_name = identity_name;
	}

	public String getMax_devices_per_user() {
		return max_devices_per_user;
	}

	public void setMax_devices_per_user(String max_devices_per_user) {
		this.max_devices_per_user = max_devices_per_user;
	}

	public String getAll_ssids() {
		return all_ssids;
	}

	public void setAll_ssids(String all_ssids) {
		this.all_ssids = all_ssids;
	}

	public String getSsids() {
		return ssids;
	}

	public void setSsids(String ssids) {
		this.ssids = ssids;
	}

	public String getAll_venues() {
		return all_venues;
	}

	public void setAll_venues(String all_venues) {
		this.all_venues = all_venues;
	}

	@Override
	public int compareTo(RMFBlockCleintListModel another) {
		int result = 0;
		try {
			// Parses both ids and compares the resulting Integers, which yields -1, 0 or 1. For
			// example, ids "9" and "12" give -1, so 9 sorts before 12, whereas a string comparison
			// would put "12" first.
			result = (Integer.valueOf(Integer.parseInt(this.reauthorization_id))
					.compareTo(Integer.valueOf(Integer.parseInt(another.reauthorization_id))));
		} catch (NumberFormatException e) {
			// An id that is null or not a number makes Integer.parseInt throw
			// NumberFormatException. The pair is then treated as equal instead of failing the
			// sort.
			result = 0;
		}
		return result;
	}

}
