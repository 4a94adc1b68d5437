/*
 * Each value has a getter and a setter; the failure flag and the error message are set on their
 * own, with nothing tying one to the other.
 */
package com.cydebex.rmf.model.unleashed;

/**
 * Admin password change: the values sent and, on failure, the controller's message.
 */
public class RMFUnleashedPasswordChangeModel {

    private String username;
    /**
     * Both the old and the new password are kept as plain text in the object.
     */
    private String oldPassword;
    private String newPassword;
    private String erroMessage;
    /**
     * False until setFailure(true) is called, so a new object reads as a successful change.
     */
    private boolean isFailure;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getErroMessage() {
        return erroMessage;
    }

    public void setErroMessage(String erroMessage) {
        this.erroMessage = erroMessage;
    }

    public boolean isFailure() {
        return isFailure;
    }

    public void setFailure(boolean isFailure) {
        this.isFailure = isFailure;
    }
}
