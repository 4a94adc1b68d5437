/*
 * Holds one alarm status change: root cause object, severity, alarm text and event time, all
 * strings stored as given. RMFAlarm carries one of these as its nested status change.
 */
package com.cydebex.rmf.model;

public class RMFAlarmStatusChange {
	private String rootCauseObject;
	private String severity;
	private String alarmText;
	private String eventTime;

	public void setSeverity(String severity) {
		this.severity = severity;
	}
	
	public void setAlarmText(String alarmText) {
		this.alarmText = alarmText;
	}
	
	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}
	
	public void setRootCauseObject(String rootCauseObject) {
		this.rootCauseObject = rootCauseObject;
	}
	
	public String getSeverity() {
		return severity;
	}

	public String getAlarmText() {
		return alarmText;
	}
	
	public String getEventTime() {
		return eventTime;
	}
	
	/**
	 * The getter name starts with a lowercase r, so callers must use getrootCauseObject exactly.
	 */
	public String getrootCauseObject() {
		return rootCauseObject;
	}

}
