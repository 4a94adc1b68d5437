/*
 * Holds one notification as plain fields with getters and setters and no other logic: an integer
 * type, read status and id, plus message, time and MAC address text. Nothing is validated, so each
 * int starts at 0 and each String at null until it is set.
 */
package com.cydebex.rmf.model;

/**
 * <H1>RMF Notification Model</H1>
 * <p>
 * Model class
 * </p>
 */
public class RMFNotification {


    private int type;
    private int readStatus;
    private int id;
    private String message;
    /**
     * Kept as text and never parsed; its setter is spelled setTimeOFNotification while the getter
     * is getTimeOfNotification, so look for both spellings when renaming.
     */
    private String timeOFNotification;
    private String macAddress;

    public int getType() {
        return this.type;
    }

    public int getReadStatus() {
        return this.readStatus;
    }

    public int getID() {
        return this.id;
    }

    public String getMessage() {
        return this.message;
    }

    public String getTimeOfNotification() {
        return this.timeOFNotification;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setID(int id) {
        this.id = id;
    }

    public void setReadStatus(int status) {
        this.readStatus = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimeOFNotification(String timeOFNotification) {
        this.timeOFNotification = timeOFNotification;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
