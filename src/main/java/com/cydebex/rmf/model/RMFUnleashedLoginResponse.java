/*
 * Holds the outcome of a login: a status of type RMFUnleashedLogin.LoginResponseType, an lmsg
 * string and a role_status string, all null until set.
 */
package com.cydebex.rmf.model;

import com.cydebex.rmf.request.unleashed.RMFUnleashedLogin;

public class RMFUnleashedLoginResponse {


    /**
     * Its type is nested in RMFUnleashedLogin, so this model compiles only together with that
     * class.
     */
    private RMFUnleashedLogin.LoginResponseType status;
    private String lmsg;
    private String role_status;

    public String getRole_status() {
        return role_status;
    }

    public void setRole_status(String role_status) {
        this.role_status = role_status;
    }

    public RMFUnleashedLogin.LoginResponseType getStatus() {
        return status;
    }

    public void setStatus(RMFUnleashedLogin.LoginResponseType status) {
        this.status = status;
    }

    public String getLmsg() {
        return lmsg;
    }

    public void setLmsg(String lmsg) {
        this.lmsg = lmsg;
    }



}
