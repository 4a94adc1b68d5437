/*
 * Carries the signed-in user's account as string fields plus one boolean flag, filled through
 * setters; of them all, only role, name, type and isVar can be read back through getters.
 */
package com.cydebex.rmf.model;

/**
 * <H1>RMF Account Info Model</H1>
 * <p>
 * Account of the signed-in KUMO user.
 * </p>
 */
public class RMFAccountInfo {

    private String accountId;
    private String lastName;
    private String swu_id;
    private String company;
    /**
     * Kept apart from isVar: setting this string does not change the boolean, nor the other way
     * round.
     */
    private String varString;
    private String firstName;
    /**
     * Stored as text rather than a boolean, so it holds whatever string was set, or null if it was
     * never set.
     */
    private String isTrial;
    private String userName;
    private String role;
    private String name;
    private String type;
    /**
     * A primitive boolean, so it reads false until setIsVar is called.
     */
    private boolean isVar;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setSwu_id(String swu_id) {
        this.swu_id = swu_id;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setVarString(String varString) {
        this.varString = varString;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIsTrial(String isTrial) {
        this.isTrial = isTrial;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getIsVar() {
        return isVar;
    }

    public void setIsVar(boolean isVar) {
        this.isVar = isVar;
    }
}
