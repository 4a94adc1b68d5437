/*
 * Holds one AP's MAC, serial number, model and approval value, each as text with a getter and a
 * setter.
 */
package com.cydebex.rmf.model.unleashed;

/**
 * One zero-touch mesh AP (&lt;zt-mesh&gt;) waiting for approval.
 */
public class RMFUNleashedGetZTAPModel {

    private String mac;
    private String serial;
    private String model;
    /**
     * Approval is a string, not a boolean, so any value the setter receives is kept unchanged.
     */
    private String approval;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getApproval() {
        return approval;
    }

    public void setApproval(String approval) {
        this.approval = approval;
    }
}
