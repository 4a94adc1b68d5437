/*
 * Holds one guest pass as text fields: who made it and when, its expiry, status, password and
 * delivery method, the SSIDs and venues it covers, and the outcome values. Every field has only a
 * setter, so the object takes values in and gives none back through this class.
 */
package com.cydebex.rmf.model;

/**
 * <H1>RMF Guest Pass Model</H1>
 * <p>
 * Guest pass as the KUMO guest pass calls return it.
 * </p>
 */
public class RMFGuestPassResponseModel {

    private String uuid;
    private String createdBy;
    private String userPasswordDeliveryMethod;
    /**
     * Creation and expiry dates are plain strings; no date parsing or ordering is done here.
     */
    private String creationDate;
    private String status;
    private String description;
    /**
     * The guest pass password is kept as plain text in this object.
     */
    private String password;
    private String expiresDate;
    private String mobilePhoneNumber;
    /**
     * A count kept as text; nothing here parses or bounds it.
     */
    private String maxDevicesPerUser;
    private String name;
    private String emailAddress;
    /**
     * allSSIDS and ssids are separate fields, and setting one does not change the other.
     */
    private String allSSIDS;
    private String ssids;
    private String allVenues;
    /**
     * The delivery-related fields here and below are each set on their own, with no link to
     * userPasswordDeliveryMethod or to one another.
     */
    private String allVenuesPasswordDeliveryMethod;
    private String passwordDeliveryMethodisSuccess;
    private String notificationStatusPasswordDeliveryMethod;
    /**
     * Success is kept as text, not a boolean, so its value is whatever string the setter received.
     */
    private String isSuccess;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setUserPasswordDeliveryMethod(String userPasswordDeliveryMethod) {
        this.userPasswordDeliveryMethod = userPasswordDeliveryMethod;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setExpiresDate(String expiresDate) {
        this.expiresDate = expiresDate;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public void setMaxDevicesPerUser(String maxDevicesPerUser) {
        this.maxDevicesPerUser = maxDevicesPerUser;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setAllSSIDS(String allSSIDS) {
        this.allSSIDS = allSSIDS;
    }

    public void setSsids(String ssids) {
        this.ssids = ssids;
    }

    public void setAllVenues(String allVenues) {
        this.allVenues = allVenues;
    }

    public void setAllVenuesPasswordDeliveryMethod(String allVenuesPasswordDeliveryMethod) {
        this.allVenuesPasswordDeliveryMethod = allVenuesPasswordDeliveryMethod;
    }

    public void setPasswordDeliveryMethodisSuccess(String passwordDeliveryMethodisSuccess) {
        this.passwordDeliveryMethodisSuccess = passwordDeliveryMethodisSuccess;
    }

    public void setNotificationStatusPasswordDeliveryMethod(String notificationStatusPasswordDeliveryMethod) {
        this.notificationStatusPasswordDeliveryMethod = notificationStatusPasswordDeliveryMethod;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }
}
