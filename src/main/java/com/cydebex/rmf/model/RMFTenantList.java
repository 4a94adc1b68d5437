package com.cydebex.rmf.model;

public class RMFTenantList {
    private String tenantListItem;

    public String getTenantListItem() {
        return tenantListItem;
    }

    /**
     * The argument is stored as tenantListItem, whatever its parameter name says.
     */
    public void setTenantListItem(String venueListItem) {
        this.tenantListItem = venueListItem;
    }
}
