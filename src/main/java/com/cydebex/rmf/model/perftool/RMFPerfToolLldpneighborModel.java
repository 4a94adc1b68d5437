/*
 * Holds one neighbour's system name, management IP and port description as text.
 */
package com.cydebex.rmf.model.perftool;

/**
 * One LLDP neighbour of the AP (perf tool).
 */
public class RMFPerfToolLldpneighborModel {

    private String sysname;
    /**
     * The management IP is kept as a string, with no address checks.
     */
    private String mgmtip;
    private String portdesc;

    public String getSysname() {
        return sysname;
    }

    public void setSysname(String sysname) {
        this.sysname = sysname;
    }

    public String getMgmtip() {
        return mgmtip;
    }

    public void setMgmtip(String mgmtip) {
        this.mgmtip = mgmtip;
    }

    public String getPortdesc() {
        return portdesc;
    }

    public void setPortdesc(String portdesc) {
        this.portdesc = portdesc;
    }
}
