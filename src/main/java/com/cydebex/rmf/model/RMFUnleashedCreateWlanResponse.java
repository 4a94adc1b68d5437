/*
 * Carries the result of creating a WLAN: a guest service id, a status from
 * RMFConstants.UNLEASHED_WLAN_CREATE and an lmsg string.
 */
package com.cydebex.rmf.model;

import com.cydebex.rmf.utils.RMFConstants;

public class RMFUnleashedCreateWlanResponse {

    private String guestServiceID;
    /**
     * Null until setCreate is called, so a caller reading it must allow for null.
     */
    private RMFConstants.UNLEASHED_WLAN_CREATE create;
    private String lmsg;

    public String getGuestServiceID() {
        return guestServiceID;
    }

    public void setGuestServiceID(String guestServiceID) {
        this.guestServiceID = guestServiceID;
    }

    public RMFConstants.UNLEASHED_WLAN_CREATE getCreate() {
        return create;
    }

    public void setCreate(RMFConstants.UNLEASHED_WLAN_CREATE create) {
        this.create = create;
    }

    public String getLmsg() {
        return lmsg;
    }

    public void setLmsg(String lmsg) {
        this.lmsg = lmsg;
    }
}
