/*
 * Holds one snapshot of controller system, internet-status, firmware-update and
 * notification-service settings as plain mutable values, along with a result status and messages
 * for the request that filled it. It has no logic: each value is set and read through its own
 * accessor pair, so callers decide what each string means and whether it is present. Only
 * firmwareAvailability, updatesInfo and updateVersions start with values; every other field is
 * null until its setter runs.
 */
package com.cydebex.rmf.model.unleashed;

import java.util.ArrayList;

public class RMFUnleashedSystemInformationModel {

	/**
	 * Every value below is stored as text, including counts, flags and numbers, so a caller that
	 * compares or does arithmetic must parse it and handle null when the setter was never called.
	 */
	private String active_internet_backhaul;
	private String sysinfo_uuid;
	private String sysinfo_uptime;
	private String sysinfo_model;
	private String sysinfo_version;
	private String sysinfo_version_num;
	private String sysinfo_serial;
	private String sysinfo_build;
	private String sysinfo_build_num;
	private String sysinfo_maxap;
	private String sysinfo_eth_num;
	private String sysinfo_fixed_ctry_code;
	private String sysinfo_poe_port;
	private String internet_status_type;
	private String internet_status_msg;
	private String internet_status_ap;
	private String internet_status_connected;
	private String internet_status_ip;
	private String internet_status_ip_status;
	/**
	 * This field is package-private, so classes in this package can read or write it directly
	 * without the accessors. It starts at EMPTY rather than null.
	 */
	FirmwareAvailabilityStatus firmwareAvailability = FirmwareAvailabilityStatus.EMPTY;
	/**
	 * Defaults to the text "false", not null, so a reader that compares it against "false" or
	 * "true" gets a value even if nothing has set it.
	 */
	private String updatesInfo = "false";
	/**
	 * Starts as an empty list, so getUpdateVersions returns a list before any update data arrives.
	 */
	private ArrayList<RMFUnleashedUpdateVersion> updateVersions = new ArrayList<RMFUnleashedUpdateVersion>();
	private String pubnub_enabled;
	private String pubnub_publish_key;
	private String pubnub_subscribe_key;
	private String pubnub_state;
	private String pubnub_status_code;
	private String aws_sns_enabled;
	private String aws_sns_topicarn;
	private String aws_sns_accesskey;
	private String aws_sns_secretkey;
	private String aws_region;

	/**
	 * The three fields below carry a failure category and two message texts. They are set
	 * independently, and nothing here links them to firmwareAvailability.
	 */
	private String failureMessageType;

	private String message;

	private String lMessage;

	/**
	 * Each accessor pair stores and returns its argument unchanged, with no trimming, parsing or
	 * null check.
	 */
	public String getActive_internet_backhaul() {
		return active_internet_backhaul;
	}

	public void setActive_internet_backhaul(String active_internet_backhaul) {
		this.active_internet_backhaul = active_internet_backhaul;
	}

	/**
	 * This enum is separate from the enum of the same name nested in
	 * RMFUnleashedUpdateVersionList. Java treats them as different types, so moving a status
	 * between the two models must go by name, for example with valueOf(other.name()).
	 */
	public enum FirmwareAvailabilityStatus {
		EMPTY, LOADING, ERROR, UPDATES, PRESENT
	}

	public FirmwareAvailabilityStatus getFirmwareAvailability() {
		return firmwareAvailability;
	}

	/**
	 * Accepts null, which replaces the EMPTY default; getFirmwareAvailability then returns null.
	 */
	public void setFirmwareAvailability(FirmwareAvailabilityStatus firmwareAvailability) {
		this.firmwareAvailability = firmwareAvailability;
	}


	/**
	 * Leaves fields at their declared defaults, so a new instance reports EMPTY, "false" and an
	 * empty update list, with every other value null.
	 */
	public RMFUnleashedSystemInformationModel() {

	}

	public String getUpdatesInfo() {
		return updatesInfo;
	}

	public void setUpdatesInfo(String updatesInfo) {
		this.updatesInfo = updatesInfo;
	}


	public String getInternet_status_type() {
		return internet_status_type;
	}

	public void setInternet_status_type(String internet_status_type) {
		this.internet_status_type = internet_status_type;
	}

	public String getInternet_status_msg() {
		return internet_status_msg;
	}

	public void setInternet_status_msg(String internet_status_msg) {
		this.internet_status_msg = internet_status_msg;
	}

	public String getInternet_status_ap() {
		return internet_status_ap;
	}

	public void setInternet_status_ap(String internet_status_ap) {
		this.internet_status_ap = internet_status_ap;
	}

	public String getInternet_status_connected() {
		return internet_status_connected;
	}

	public void setInternet_status_connected(String internet_status_connected) {
		this.internet_status_connected = internet_status_connected;
	}

	public String getInternet_status_ip() {
		return internet_status_ip;
	}

	public void setInternet_status_ip(String internet_status_ip) {
		this.internet_status_ip = internet_status_ip;
	}

	public String getInternet_status_ip_status() {
		return internet_status_ip_status;
	}

	public void setInternet_status_ip_status(String internet_status_ip_status) {
		this.internet_status_ip_status = internet_status_ip_status;
	}

	public String getSysinfo_uptime() {
		return sysinfo_uptime;
	}

	public void setSysinfo_uptime(String sysinfo_uptime) {
		this.sysinfo_uptime = sysinfo_uptime;
	}

	public String getSysinfo_version() {
		return sysinfo_version;
	}

	public void setSysinfo_version(String sysinfo_version) {
		this.sysinfo_version = sysinfo_version;
	}

	public String getSysinfo_build() {
		return sysinfo_build;
	}

	public void setSysinfo_build(String sysinfo_build) {
		this.sysinfo_build = sysinfo_build;
	}

	public String getSysinfo_version_num() {
		return sysinfo_version_num;
	}

	public void setSysinfo_version_num(String sysinfo_version_num) {
		this.sysinfo_version_num = sysinfo_version_num;
	}

	public String getSysinfo_build_num() {
		return sysinfo_build_num;
	}

	public void setSysinfo_build_num(String sysinfo_build_num) {
		this.sysinfo_build_num = sysinfo_build_num;
	}

	public String getSysinfo_model() {
		return sysinfo_model;
	}

	public void setSysinfo_model(String sysinfo_model) {
		this.sysinfo_model = sysinfo_model;
	}

	public String getSysinfo_uuid() {
		return sysinfo_uuid;
	}

	public void setSysinfo_uuid(String sysinfo_uuid) {
		this.sysinfo_uuid = sysinfo_uuid;
	}

	public String getSysinfo_serial() {
		return sysinfo_serial;
	}

	public void setSysinfo_serial(String sysinfo_serial) {
		this.sysinfo_serial = sysinfo_serial;
	}

	public String getSysinfo_maxap() {
		return sysinfo_maxap;
	}

	public void setSysinfo_maxap(String sysinfo_maxap) {
		this.sysinfo_maxap = sysinfo_maxap;
	}

	public String getSysinfo_fixed_ctry_code() {
		return sysinfo_fixed_ctry_code;
	}

	public void setSysinfo_fixed_ctry_code(String sysinfo_fixed_ctry_code) {
		this.sysinfo_fixed_ctry_code = sysinfo_fixed_ctry_code;
	}

	public String getSysinfo_eth_num() {
		return sysinfo_eth_num;
	}

	public void setSysinfo_eth_num(String sysinfo_eth_num) {
		this.sysinfo_eth_num = sysinfo_eth_num;
	}

	public String getSysinfo_poe_port() {
		return sysinfo_poe_port;
	}

	public void setSysinfo_poe_port(String sysinfo_poe_port) {
		this.sysinfo_poe_port = sysinfo_poe_port;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing entries through it changes
	 * this model.
	 */
	public ArrayList<RMFUnleashedUpdateVersion> getUpdateVersions() {
		return updateVersions;
	}

	/**
	 * Replaces the list reference. Passing null makes getUpdateVersions return null instead of an
	 * empty list.
	 */
	public void setUpdateVersions(ArrayList<RMFUnleashedUpdateVersion> updateVersions) {
		this.updateVersions = updateVersions;
	}

	public String getPubnub_enabled() {
		return pubnub_enabled;
	}

	public void setPubnub_enabled(String pubnub_enabled) {
		this.pubnub_enabled = pubnub_enabled;
	}

	public String getPubnub_publish_key() {
		return pubnub_publish_key;
	}

	public void setPubnub_publish_key(String pubnub_publish_key) {
		this.pubnub_publish_key = pubnub_publish_key;
	}

	public String getPubnub_subscribe_key() {
		return pubnub_subscribe_key;
	}

	public void setPubnub_subscribe_key(String pubnub_subscribe_key) {
		this.pubnub_subscribe_key = pubnub_subscribe_key;
	}

	public String getPubnub_state() {
		return pubnub_state;
	}

	public void setPubnub_state(String pubnub_state) {
		this.pubnub_state = pubnub_state;
	}

	public String getPubnub_status_code() {
		return pubnub_status_code;
	}

	public void setPubnub_status_code(String pubnub_status_code) {
		this.pubnub_status_code = pubnub_status_code;
	}

	public String getAws_sns_enabled() {
		return aws_sns_enabled;
	}

	public void setAws_sns_enabled(String aws_sns_enabled) {
		this.aws_sns_enabled = aws_sns_enabled;
	}

	public String getAws_sns_topicarn() {
		return aws_sns_topicarn;
	}

	public void setAws_sns_topicarn(String aws_sns_topicarn) {
		this.aws_sns_topicarn = aws_sns_topicarn;
	}

	public String getAws_sns_accesskey() {
		return aws_sns_accesskey;
	}

	public void setAws_sns_accesskey(String aws_sns_accesskey) {
		this.aws_sns_accesskey = aws_sns_accesskey;
	}

	public String getAws_sns_secretkey() {
		return aws_sns_secretkey;
	}

	public void setAws_sns_secretkey(String aws_sns_secretkey) {
		this.aws_sns_secretkey = aws_sns_secretkey;
	}

	public String getAws_region() {
		return aws_region;
	}

	public void setAws_region(String aws_region) {
		this.aws_region = aws_region;
	}

	public String getFailureMessageType() {
		return failureMessageType;
	}

	public void setFailureMessageType(String failureMessageType) {
		this.failureMessageType = failureMessageType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * The accessor names for lMessage keep the lower-case l directly after get and set.
	 */
	public String getlMessage() {
		return lMessage;
	}

	public void setlMessage(String lMessage) {
		this.lMessage = lMessage;
	}

}
