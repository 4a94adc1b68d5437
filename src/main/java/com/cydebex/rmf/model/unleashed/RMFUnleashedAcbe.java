/*
 * Stores six String settings (aifsn, cwmin, cwmax, txoplimit, noack, acm) with plain getters and
 * setters and no parsing, range check or default. RMFUnleashedAcbk, RMFUnleashedAcvi and
 * RMFUnleashedAcvo have the same field layout but no shared supertype, so a change here is not
 * carried to them.
 */
package com.cydebex.rmf.model.unleashed;

public class RMFUnleashedAcbe {
    /**
     * All six fields start null, so callers that need numbers must parse them and handle null.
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
