/*
 * Keeps the sysinfo attributes as raw strings exactly as set, with no conversion, so numeric ones
 * such as buildNum, maxap or uptime must be parsed by whoever reads them.
 */
package com.cydebex.rmf.model.unleashed;

/**
 * Attributes of the controller's &lt;sysinfo&gt; element.
 */
public class RMFUnleashedSystemInfoResponse {

    private String buildNum;
    private String model;
    private String versionNum;
    private String ethNum;
    private String fixedCtryCode;
    private String maxap;
    private String serial;
    private String uptime;
    private String uuid;
    private String version;

    public String getBuildNum() {
        return buildNum;
    }

    public void setBuildNum(String buildNum) {
        this.buildNum = buildNum;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * versionNum and version are separate fields with no link between them; setting one leaves the
     * other unchanged.
     */
    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    /**
     * Only buildNum, model, versionNum and version have getters. The six attributes from ethNum
     * down to uuid can be set but not read back through this class.
     */
    public void setEthNum(String ethNum) {
        this.ethNum = ethNum;
    }

    public void setFixedCtryCode(String fixedCtryCode) {
        this.fixedCtryCode = fixedCtryCode;
    }

    public void setMaxap(String maxap) {
        this.maxap = maxap;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
