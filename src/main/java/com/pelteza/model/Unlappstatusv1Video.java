package com.pelteza.model;

import com.google.gson.annotations.SerializedName;

/**
 * Nested "video" object of the unleashedv1 and unleashedv3 replies: the video ids of the typical
 * and gateway install guides. A missing key stays null.
 */
public class Unlappstatusv1Video {
    @SerializedName("gateway")
    private String gateway = null;
    @SerializedName("standard")
    private String standard = null;

    public String getGateway() {
        return this.gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getStandard() {
        return this.standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }
}
