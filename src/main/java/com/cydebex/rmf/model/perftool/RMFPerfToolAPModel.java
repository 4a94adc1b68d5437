/*
 * Describes one access point as a mutable bean: identity and status fields as Strings, plus one
 * per-band channel object for 2.4 GHz and one for 5 GHz. The two channel objects are created when
 * the AP model is built. Callers can therefore fill them through the getters without creating them
 * first. All values are kept as given, with no parsing.
 */
package com.cydebex.rmf.model.perftool;

public class RMFPerfToolAPModel {

    private String apname;
    private String apmac;
    private String apip;
    private String apmodel;
    private String apccode;
    private String apfwversion;
    private String uptime;
    private String mgmtmode;
    private String controller;
    private String powerstatus;

    /**
     * These AP-level noise floor Strings are separate from the noisefloor field inside each
     * channel model; setting one does not update the other.
     */
    private String apChannel24gNoiseFloor;
    private String apChannel5gNoiseFloor;

    public RMFPerfToolChannel24gModel getChannel24g() {
        return channel24g;
    }

    public void setChannel24g(RMFPerfToolChannel24gModel channel24g) {
        this.channel24g = channel24g;
    }

    public RMFPerfToolChannel5gModel getChannel5g() {
        return channel5g;
    }

    public void setChannel5g(RMFPerfToolChannel5gModel channel5g) {
        this.channel5g = channel5g;
    }

    /**
     * Created eagerly so getChannel24g and getChannel5g return a usable object at once; only an
     * explicit set with null makes them return null.
     */
    private RMFPerfToolChannel24gModel channel24g = new RMFPerfToolChannel24gModel();
    private RMFPerfToolChannel5gModel channel5g = new RMFPerfToolChannel5gModel();

    /**
     * The identity and status getters and setters just store and return Strings; each one stays
     * null until it is set.
     */
    public String getApname() {
        return apname;
    }

    public void setApname(String apname) {
        this.apname = apname;
    }

    public String getApmac() {
        return apmac;
    }

    public void setApmac(String apmac) {
        this.apmac = apmac;
    }

    public String getApip() {
        return apip;
    }

    public void setApip(String apip) {
        this.apip = apip;
    }

    public String getApmodel() {
        return apmodel;
    }

    public void setApmodel(String apmodel) {
        this.apmodel = apmodel;
    }

    public String getApccode() {
        return apccode;
    }

    public void setApccode(String apccode) {
        this.apccode = apccode;
    }

    public String getApfwversion() {
        return apfwversion;
    }

    public void setApfwversion(String apfwversion) {
        this.apfwversion = apfwversion;
    }


    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public String getMgmtmode() {
        return mgmtmode;
    }

    public void setMgmtmode(String mgmtmode) {
        this.mgmtmode = mgmtmode;
    }

    public String getController() {
        return controller;
    }

    public void setController(String controller) {
        this.controller = controller;
    }

    public String getPowerstatus() {
        return powerstatus;
    }

    public void setPowerstatus(String powerstatus) {
        this.powerstatus = powerstatus;
    }

    public String getApChannel24gNoiseFloor() {
        return apChannel24gNoiseFloor;
    }

    public void setApChannel24gNoiseFloor(String apChannel24gNoiseFloor) {
        this.apChannel24gNoiseFloor = apChannel24gNoiseFloor;
    }

    public String getApChannel5gNoiseFloor() {
        return apChannel5gNoiseFloor;
    }

    public void setApChannel5gNoiseFloor(String apChannel5gNoiseFloor) {
        this.apChannel5gNoiseFloor = apChannel5gNoiseFloor;
    }
}
