/*
 * Gson model for the /appstatus/unleashed reply. To the message and needupgrade fields of
 * Appstatus it adds two string lists and a latest version string. Each field is bound by
 * @SerializedName to a lowercase JSON key and keeps null when that key is absent.
 */
package com.pelteza.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Unlappstatus {
    @SerializedName("latestappsupportedaps")
    private List<String> latestappsupportedaps = null;
    @SerializedName("latestappver")
    private String latestappver = null;
    @SerializedName("message")
    private String message = null;
    @SerializedName("needupgrade")
    private Integer needupgrade = null;
    @SerializedName("supportedaps")
    private List<String> supportedaps = null;

    /**
     * needupgrade is a boxed Integer, so unboxing it without a null check throws
     * NullPointerException when the reply omits it.
     */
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

    /**
     * Returns the stored list itself, so changes the caller makes show through this object.
     */
    public List<String> getSupportedaps() {
        return this.supportedaps;
    }

    public void setSupportedaps(List<String> supportedaps) {
        this.supportedaps = supportedaps;
    }

    public String getLatestappver() {
        return this.latestappver;
    }

    public void setLatestappver(String latestappver) {
        this.latestappver = latestappver;
    }

    public List<String> getLatestappsupportedaps() {
        return this.latestappsupportedaps;
    }

    public void setLatestappsupportedaps(List<String> latestappsupportedaps) {
        this.latestappsupportedaps = latestappsupportedaps;
    }
}
