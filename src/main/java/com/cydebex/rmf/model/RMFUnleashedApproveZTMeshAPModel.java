/*
 * Holds the outcome of one approval: a failure flag and two message strings.
 */
package com.cydebex.rmf.model;

/**
 * Result of approving a zero-touch mesh AP.
 */
public class RMFUnleashedApproveZTMeshAPModel {

    /**
     * False until setFailure(true) is called, so a fresh object reads as a success.
     */
    private boolean isFailure;
    private String msg;
    /**
     * lmsg is a second message, kept apart from msg.
     */
    private String lmsg;

    public boolean isFailure() {
        return isFailure;
    }

    public void setFailure(boolean isFailure) {
        this.isFailure = isFailure;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLmsg() {
        return lmsg;
    }

    public void setLmsg(String lmsg) {
        this.lmsg = lmsg;
    }
}
