/*
 * Holds two parallel sets of access-point attributes (name, model, role, IP and MAC, plus a second
 * set with the 2 suffix) together with a selection flag, a drop-selection string and two extra
 * text fields. The constructor fills both sets at once. Everything else is plain get/set with no
 * checks, so callers read back exactly what they stored.
 */
package com.cydebex.unleashed.model;

public class ApModelMesh {

    /**
     * These fields have no access modifier, so classes in this package can read and write them
     * directly without going through the setters.
     */
    String  apName;
    String model;
    String role;
    String ip;
    String apName2;
    String model2;
    String role2;
    String ip2;
    /**
     * Starts false for every new instance because the constructor never assigns it.
     */
    boolean selected;
    public String getDropSelection() {
        return dropSelection;
    }

    public void setDropSelection(String dropSelection) {
        this.dropSelection = dropSelection;
    }

    String dropSelection;

    public String getApName2() {
        return apName2;
    }

    public void setApName2(String apName2) {
        this.apName2 = apName2;
    }

    public String getModel2() {
        return model2;
    }

    public void setModel2(String model2) {
        this.model2 = model2;
    }

    public String getRole2() {
        return role2;
    }

    public void setRole2(String role2) {
        this.role2 = role2;
    }

    public String getIp2() {
        return ip2;
    }

    public void setIp2(String ip2) {
        this.ip2 = ip2;
    }




    String mac;
    String mac2;
    /**
     * The constructor sets neither tmpNo nor tagType, so both stay null until their setters are
     * called.
     */
    String tmpNo;
    public String getTmpNo() {
        return tmpNo;
    }

    public void setTmpNo(String tmpNo) {
        this.tmpNo = tmpNo;
    }
  String tagType;
    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMac2() {
        return mac2;
    }

    public void setMac2(String mac2) {
        this.mac2 = mac2;
    }
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ApModelMesh(String apName, String model, String role, String ip, String apName2, String model2, String role2, String ip2, String mac, String mac2) {
        this.apName = apName;
        this.model = model;
        this.role = role;
        this.ip = ip;
        this.apName2 = apName2;
        this.model2 = model2;
        this.role2 = role2;
        this.ip2 = ip2;
        this.mac = mac;
        this.mac2 = mac2;
        // Seeds dropSelection with the current System.nanoTime() reading as a decimal string, so
        // it is non-null from construction even though no argument supplies it; setDropSelection
        // may replace it later.
        this.dropSelection=System.nanoTime()+"";
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
