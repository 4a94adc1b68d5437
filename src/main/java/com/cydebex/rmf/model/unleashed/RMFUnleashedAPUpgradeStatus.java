/*
 * Holds one access point's firmware upgrade state as a mutable bean of private fields with getters
 * and setters and no other logic. Apart from the expanded flag, every value is a String, including
 * progress, image size and the expiry timestamp, so callers must parse and compare them. This
 * class never compares version, bakVersion and targetVersion.
 */
package com.cydebex.rmf.model.unleashed;

public class RMFUnleashedAPUpgradeStatus {

    /**
     * A primitive boolean, so it reads false until setExpanded(true) is called; it is the only
     * non-String field.
     */
    private boolean expanded;

    private String mac;

    private String ip;

    private String model;

    private String devName;

    private String br2Product;

    private String serialNum;

    /**
     * version, bakVersion and targetVersion are three independent Strings; nothing here decides
     * from them whether an upgrade is needed.
     */
    private String version;

    private String bakVersion;

    private String meshEnabled;

    private String meshNodeType;

    private String role;

    private String fixed;

    private String targetVersion;

    /**
     * Free text; no constants or checks here limit which status values may be stored.
     */
    private String upgradeStatus;

    private String imageSize;

    /**
     * Stored as text with no range check, so a caller that shows it as a number must parse it and
     * handle null or malformed values.
     */
    private String progress;

    /**
     * Kept as a String rather than a numeric time, so comparing it with a clock needs parsing
     * first.
     */
    private String expireTimestamp;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getBr2Product() {
        return br2Product;
    }

    public void setBr2Product(String br2Product) {
        this.br2Product = br2Product;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBakVersion() {
        return bakVersion;
    }

    public void setBakVersion(String bakVersion) {
        this.bakVersion = bakVersion;
    }

    public String getMeshEnabled() {
        return meshEnabled;
    }

    public void setMeshEnabled(String meshEnabled) {
        this.meshEnabled = meshEnabled;
    }

    public String getMeshNodeType() {
        return meshNodeType;
    }

    public void setMeshNodeType(String meshNodeType) {
        this.meshNodeType = meshNodeType;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getFixed() {
        return fixed;
    }

    public void setFixed(String fixed) {
        this.fixed = fixed;
    }

    public String getTargetVersion() {
        return targetVersion;
    }

    public void setTargetVersion(String targetVersion) {
        this.targetVersion = targetVersion;
    }

    public String getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(String upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public String getImageSize() {
        return imageSize;
    }

    public void setImageSize(String imageSize) {
        this.imageSize = imageSize;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getExpireTimestamp() {
        return expireTimestamp;
    }

    public void setExpireTimestamp(String expireTimestamp) {
        this.expireTimestamp = expireTimestamp;
    }

    /**
     * Returns false for a newly built object.
     */
    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
