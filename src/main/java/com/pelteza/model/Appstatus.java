/*
 * Gson model for the /appstatus reply: message and needupgrade are bound to JSON keys of the same
 * names and stay null when the reply omits them.
 */
package com.pelteza.model;

import com.google.gson.annotations.SerializedName;

public class Appstatus {
    @SerializedName("message")
    private String message = null;
    @SerializedName("needupgrade")
    private Integer needupgrade = null;

    public Integer getNeedupgrade() {
        return this.needupgrade;
    }

    public void setNeedupgrade(Integer needupgrade) {
        this.needupgrade = needupgrade;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
