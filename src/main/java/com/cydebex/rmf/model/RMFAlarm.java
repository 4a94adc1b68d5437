/*
 * Mutable record of an alarm: display and AP names, severity, alarm text, ids, counts, last change
 * times, a cleared flag kept as a string, and a nested RMFAlarmStatusChange. Setters store values
 * unchanged. Several accessor names differ from their field names, such as
 * setLastperceivedSeverity for lastperceivedseverity and setID for id.
 */
package com.cydebex.rmf.model;

public class RMFAlarm {
	private String displayName;
	private String apName;
	private String lastperceivedseverity;
	private String lastchanged;
	private int numberofalarms;
	private String lastAlarmText;
	private String id;
	private String name;
	/**
	 * This nested object is set and read through setAlarmStatusChange and getAlarmStatusChange. It
	 * is kept apart from the lastStatusChange string, and neither updates the other.
	 */
	private RMFAlarmStatusChange statusChange;
	private String lastStatusChange;
	private String rootCauseObject;
	/**
	 * The cleared state is a string rather than a boolean, so callers must test it with string
	 * comparisons.
	 */
	private String isCleared;
	/**
	 * Starts at -1 rather than Java's default of 0, so a type of 0 set through setType can be told
	 * apart from one that was never set.
	 */
	private int type = -1;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getApName() {
		return apName;
	}

	public void setApName(String apName) {
		this.apName = apName;
	}


	public void setLastperceivedSeverity(String severity) {
		this.lastperceivedseverity = severity;
	}

	public void setLastAlarmText(String alarmText) {
		this.lastAlarmText = alarmText;
	}

	public void setID(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLastStatusChange(String statusChange) {
		this.lastStatusChange = statusChange;
	}

	public void setRootCauseObject(String rootCauseObject) {
		this.rootCauseObject = rootCauseObject;
	}

	public void setIsCleared(String value) {
		this.isCleared = value;
	}

	public void setAlarmStatusChange(RMFAlarmStatusChange statusChange) {
		this.statusChange = statusChange;
	}

	public String getLastperceivedSeverity() {
		return lastperceivedseverity;
	}

	public String getLastAlarmText() {
		return lastAlarmText;
	}

	public String getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLastStatusChange() {
		return lastStatusChange;
	}

	public String getRootCauseObject() {
		return rootCauseObject;
	}

	public String getIsCleared() {
		return isCleared;
	}

	public RMFAlarmStatusChange getAlarmStatusChange() {
		return statusChange;
	}

	public int getNumberofalarms() {
		return numberofalarms;
	}

	public void setNumberofalarms(int numberofalarms) {
		this.numberofalarms = numberofalarms;
	}

	public String getLastchanged() {
		return lastchanged;
	}

	public void setLastchanged(String lastchanged) {
		this.lastchanged = lastchanged;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
