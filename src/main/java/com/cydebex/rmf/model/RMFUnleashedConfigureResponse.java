/*
 * Pairs a WLAN-configure status from RMFConstants.UNLEASHED_WLAN_CONFIGURE with an lmsg string;
 * both are null until set and neither is checked.
 */
package com.cydebex.rmf.model;

import com.cydebex.rmf.utils.RMFConstants;

public class RMFUnleashedConfigureResponse {

    private RMFConstants.UNLEASHED_WLAN_CONFIGURE status;
    private String lmsg;

    public RMFConstants.UNLEASHED_WLAN_CONFIGURE getStatus() {
        return status;
    }

    public void setStatus(RMFConstants.UNLEASHED_WLAN_CONFIGURE status) {
        this.status = status;
    }

    public String getLmsg() {
        return lmsg;
    }

    public void setLmsg(String lmsg) {
        this.lmsg = lmsg;
    }
}
