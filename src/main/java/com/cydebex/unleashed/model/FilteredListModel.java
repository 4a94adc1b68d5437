/*
 * Pairs an AP name and SSID with a selection flag; equality and hashing use only the AP name.
 */
package com.cydebex.unleashed.model;

public class FilteredListModel {
    private boolean isSelected;
    private String apname;
    private String ssid;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getApname() {
        return apname;
    }

    public void setApname(String apname) {
        this.apname = apname;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public boolean equals(Object o) {
        FilteredListModel obj = (FilteredListModel)o;
        // True only when both apnames are non-null and equal, so entries named "ap1" with
        // different SSIDs compare equal.
        return (apname != null && obj != null && obj.getApname() != null && obj.getApname().equals(apname));
    }

    @Override
    public int hashCode() {
        // Hashes apname alone, matching equals so that equal entries share a hash.
        return apname.hashCode();
    }
}
