/*
 * Stores one 2.4 GHz channel's statistics and settings as eight independent String fields with
 * plain getters and setters. Nothing links it to the 5 GHz class, which has the same field set but
 * is a separate type.
 */
package com.cydebex.rmf.model.perftool;

public class RMFPerfToolChannel24gModel {

    /**
     * Values keep the exact text they were set with; no numeric conversion or range check happens
     * here, so callers parse and handle bad formats themselves.
     */
    private String utx;
    private String urx;
    private String ubz;
    private String utot;
    private String stacnt;
    private String channum;
    private String phymode;
    private String noisefloor;

    public String getUtx() {
        return utx;
    }

    public void setUtx(String utx) {
        this.utx = utx;
    }

    public String getUrx() {
        return urx;
    }

    public void setUrx(String urx) {
        this.urx = urx;
    }

    public String getUbz() {
        return ubz;
    }

    public void setUbz(String ubz) {
        this.ubz = ubz;
    }

    public String getUtot() {
        return utot;
    }

    public void setUtot(String utot) {
        this.utot = utot;
    }

    public String getStacnt() {
        return stacnt;
    }

    public void setStacnt(String stacnt) {
        this.stacnt = stacnt;
    }

    public String getChannum() {
        return channum;
    }

    public void setChannum(String channum) {
        this.channum = channum;
    }

    public String getPhymode() {
        return phymode;
    }

    public void setPhymode(String phymode) {
        this.phymode = phymode;
    }

    public String getNoisefloor() {
        return noisefloor;
    }

    public void setNoisefloor(String noisefloor) {
        this.noisefloor = noisefloor;
    }
}
