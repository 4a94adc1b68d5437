/*
 * Holds one user's name, address, email, contact number, password and role type, each with a
 * getter and a setter.
 */
package com.cydebex.rmf.model;

/**
 * <H1>RMF User Model</H1>
 * <p>
 * User row of the local database.
 * </p>
 */
public class RMFUserModel {

    private String userName;
    private String address;
    private String email;
    private String contactNumber;
    /**
     * The password is held as plain text in the object and returned unchanged by getPassword.
     */
    private String password;
    /**
     * Role type is an int that reads 0 until setRoleType is called; nothing here limits its range.
     */
    private int roleType;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }
}
