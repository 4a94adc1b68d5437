/*
 * Serializable holder of two strings, authrc and privilege, read and written only through plain
 * getters and setters.
 */
package com.cydebex.unleashed.utils;

import java.io.Serializable;

public class NetworkPrivilege implements Serializable {

    private String authrc;

    public String getAuthrc() {
        return authrc;
    }

    public void setAuthrc(String authrc) {
        this.authrc = authrc;
    }

    public String getPrivilege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    private String privilege;
}
