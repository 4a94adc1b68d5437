/*
 * Holds one tenant account entry with no logic beyond getters and setters. It keeps a total count,
 * an authorization flag, and the account id, account name, delegated name, roles and invitation
 * status as text.
 */
package com.cydebex.rmf.model;

/**
 * <H1>RMF Tenant Model</H1>
 * <p>
 * Tenant model class
 * </p>
 */
public class RMFTenant {
    private int totalCount;
    private String accountId;
    private String accountName;
    /**
     * Its accessors are spelled getdelegatedName and setdelegatedName, with a lower-case d.
     */
    private String delegatedName;
    /**
     * Read and written through getAccountRoles and setAccountRoles rather than accessors named
     * after the field, and kept as one String.
     */
    private String roles;
    private String invitationStatus;
    /**
     * Defaults to false until setIsAuthorized is called, and is read through isAuthorized.
     */
    private boolean isAuthorized;

    public boolean isAuthorized() {
        return isAuthorized;
    }

    public void setIsAuthorized(boolean authorized) {
        isAuthorized = authorized;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getdelegatedName() {
        return delegatedName;
    }

    public String getAccountRoles() {
        return roles;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountRoles(String accountRole) {
        this.roles = accountRole;
    }

    public void setdelegatedName(String delegatedName) {
        this.delegatedName = delegatedName;
    }

    public String getInvitationStatus() {
        return invitationStatus;
    }

    public void setInvitationStatus(String invitationStatus) {
        this.invitationStatus = invitationStatus;
    }
}
