/*
 * Carries the outcome of a firmware-update lookup on its own: a status, the list of offered
 * versions, and a failure category with two message texts. The status starts at EMPTY and the list
 * starts empty, so a fresh instance reads as having no result yet rather than as null.
 */
package com.cydebex.rmf.model.unleashed;

import java.util.ArrayList;

public class RMFUnleashedUpdateVersionList {

	/**
	 * This field is package-private and typed by the enum nested here, not the one in
	 * RMFUnleashedSystemInformationModel, so the two cannot be assigned to each other directly.
	 */
	FirmwareAvailabilityStatus firmwareAvailability = FirmwareAvailabilityStatus.EMPTY;
	private ArrayList<RMFUnleashedUpdateVersion> updateVersions = new ArrayList<RMFUnleashedUpdateVersion>();

	private String failureMessageType;
	private String message;
	private String lMessage;

	public FirmwareAvailabilityStatus getFirmwareAvailability() {
		return firmwareAvailability;
	}

	public void setFirmwareAvailability(
			FirmwareAvailabilityStatus firmwareAvailability) {
		this.firmwareAvailability = firmwareAvailability;
	}

	public enum FirmwareAvailabilityStatus {
		EMPTY, LOADING, ERROR, UPDATES, PRESENT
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

	public String getlMessage() {
		return lMessage;
	}

	public void setlMessage(String lMessage) {
		this.lMessage = lMessage;
	}

	public ArrayList<RMFUnleashedUpdateVersion> getUpdateVersions() {
		return updateVersions;
	}

	public void setUpdateVersions(
			ArrayList<RMFUnleashedUpdateVersion> updateVersions) {
		this.updateVersions = updateVersions;
	}

}
