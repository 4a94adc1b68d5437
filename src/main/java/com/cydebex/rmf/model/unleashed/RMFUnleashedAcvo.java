/*
 * Carries six String settings (aifsn, cwmin, cwmax, txoplimit, noack, acm) through getters and
 * setters with no parsing, checks or defaults. RMFUnleashedAcbe, RMFUnleashedAcbk and
 * RMFUnleashedAcvi duplicate this layout without a common supertype, so each copy must be changed
 * separately.
 */
package com.cydebex.rmf.model.unleashed;

public class RMFUnleashedAcvo {
    /**
     * Values start null and are stored exactly as given, so numeric handling and null checks
     * belong to the caller.
     */
    private String aifsn;
    private String cwmin;
    private String cwmax;
    private String txoplimit;
    private String noack;
    private String acm;

    public String getAifsn() {
        return aifsn;
    }

    public void setAifsn(String aifsn) {
        this.aifsn = aifsn;
    }

    public String getCwmin() {
        return cwmin;
    }

    public void setCwmin(String cwmin) {
        this.cwmin = cwmin;
    }

    public String getCwmax() {
        return cwmax;
    }

    public void setCwmax(String cwmax) {
        this.cwmax = cwmax;
    }

    public String getTxoplimit() {
        return txoplimit;
    }

    public void setTxoplimit(String txoplimit) {
        this.txoplimit = txoplimit;
    }

    public String getNoack() {
        return noack;
    }

    public void setNoack(String noack) {
        this.noack = noack;
    }

    public String getAcm() {
        return acm;
    }

    public void setAcm(String acm) {
        this.acm = acm;
    }
}
