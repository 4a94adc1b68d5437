/*
 * Holds mesh and zero-touch settings as read back: a policy flag, hop and fanout limits and
 * detection, warning thresholds, loop avoidance, a gateway timeout and a zero-touch mesh value.
 * Each one is kept as raw text and never parsed, and stays null until set. A separate failure flag
 * starts as true, so the object reports failure until setFailure(false) is called.
 */
package com.cydebex.rmf.model;

public class RMFUnleashedGetZeroTouchStatusModel {

    /**
     * Kept as a String rather than a boolean, so callers must compare the text themselves.
     */
    private String meshPolicyEnabled;
    /**
     * Numeric limits such as hop and fanout counts stay as text; converting them to numbers is
     * left to the caller.
     */
    private String maxHops;
    private String maxFanout;
    private String detectHops;
    private String hopsWarnThreshold;
    private String detectFanout;
    private String fanOutThreshold;
    private String loopAvoidance;
    private String gwTimeout;
    private String ztMesh;
    /**
     * Defaults to true, so a caller that fills the fields must also clear this flag or the object
     * still reads as failed.
     */
    private boolean isFailure = true;

    public String getMeshPolicyEnabled() {
        return meshPolicyEnabled;
    }

    public void setMeshPolicyEnabled(String meshPolicyEnabled) {
        this.meshPolicyEnabled = meshPolicyEnabled;
    }

    public String getMaxHops() {
        return maxHops;
    }

    public void setMaxHops(String maxHops) {
        this.maxHops = maxHops;
    }

    public String getMaxFanout() {
        return maxFanout;
    }

    public void setMaxFanout(String maxFanout) {
        this.maxFanout = maxFanout;
    }

    public String getDetectHops() {
        return detectHops;
    }

    public void setDetectHops(String detectHops) {
        this.detectHops = detectHops;
    }

    public String getHopsWarnThreshold() {
        return hopsWarnThreshold;
    }

    public void setHopsWarnThreshold(String hopsWarnThreshold) {
        this.hopsWarnThreshold = hopsWarnThreshold;
    }

    public String getDetectFanout() {
        return detectFanout;
    }

    public void setDetectFanout(String detectFanout) {
        this.detectFanout = detectFanout;
    }

    public String getFanOutThreshold() {
        return fanOutThreshold;
    }

    public void setFanOutThreshold(String fanOutThreshold) {
        this.fanOutThreshold = fanOutThreshold;
    }

    public String getLoopAvoidance() {
        return loopAvoidance;
    }

    public void setLoopAvoidance(String loopAvoidance) {
        this.loopAvoidance = loopAvoidance;
    }

    public String getGwTimeout() {
        return gwTimeout;
    }

    public void setGwTimeout(String gwTimeout) {
        this.gwTimeout = gwTimeout;
    }

    public String getZtMesh() {
        return ztMesh;
    }

    public void setZtMesh(String ztMesh) {
        this.ztMesh = ztMesh;
    }

    public boolean isFailure() {
        return isFailure;
    }

    public void setFailure(boolean failure) {
        isFailure = failure;
    }
}
