package com.cydebex.unleashed.model;

/**
 * One AP or WLAN row of the AP group form, with whether it is ticked.
 */
public class ApWlanModel {
    private String id;
    private String name;
    private String mac;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
