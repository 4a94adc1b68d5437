package com.cydebex.rmf.model;

/**
 * <H1>RMF Event Model</H1>
 * <p>
 * One event row, as the Event table of the local database stores it.
 * </p>
 */
public class RMFEvent {

    private int id;
    private String type;
    private String eventDescription;
    private String severity;
    private int eventTypeId;

    /**
     * Sort order handed through getEventList; no controller reads it yet.
     */
    public enum RMFEventSortingParameter {
        kSortingParameterNone
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public int getEventTypeId() {
        return eventTypeId;
    }

    public void setEventTypeId(int eventTypeId) {
        this.eventTypeId = eventTypeId;
    }
}
