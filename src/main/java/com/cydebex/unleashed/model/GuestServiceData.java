package com.cydebex.unleashed.model;

import java.io.Serializable;

/**
 * Texts of a guest WLAN's portal: title, terms and conditions and the web site to open after it.
 */
public class GuestServiceData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String termConditions;
    private String webSite;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTermConditions() {
        return termConditions;
    }

    public void setTermConditions(String termConditions) {
        this.termConditions = termConditions;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }
}
