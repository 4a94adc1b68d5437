/*
 * Holds one tenant base URL as text behind a single getter and setter pair.
 */
package com.cydebex.rmf.model;

public class RMFTenantCredential {
    private String tenantBaseUrl;

    public String getTenantBaseUrl() {
        return tenantBaseUrl;
    }

    public void setTenantBaseUrl(String tenantBaseUrl) {
        this.tenantBaseUrl = tenantBaseUrl;
    }
}
