/*
 * Holds a channel number and frequency as two Strings, stored and returned unchanged, with no
 * parsing.
 */
package com.cydebex.rmf.model.perftool;

public class RMFPerfToolChannelModel {

    private String chnum;
    private String chfreq;

    public String getChnum() {
        return chnum;
    }

    public void setChnum(String chnum) {
        this.chnum = chnum;
    }

    public String getChfreq() {
        return chfreq;
    }

    public void setChfreq(String chfreq) {
        this.chfreq = chfreq;
    }
}
