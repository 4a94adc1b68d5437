/*
 * Wraps a single tenant list item String with a getter and setter, and has no other logic.
 */
package com.cydebex.rmf.model;

public class RMFTenantList {
    private String tenantListItem;

    public String getTenantListItem() {
        return tenantListItem;
    }

    public void setTenantListItem(String tenantListItem) {
        this.tenantListItem = tenantListItem;
    }
}
