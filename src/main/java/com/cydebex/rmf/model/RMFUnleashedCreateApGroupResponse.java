/*
 * Carries the result of creating an AP group: its name and id, a WLAN group id, a status from
 * RMFConstants.UNLEASHED_AP_GROUP_CREATE and an lmsg string.
 */
package com.cydebex.rmf.model;

import com.cydebex.rmf.utils.RMFConstants;

public class RMFUnleashedCreateApGroupResponse {

    private String apGroupName;
    private String apGroupId;
    /**
     * Its accessors are getwLanGroupId and setwLanGroupId, keeping the field's lower-case w.
     */
    private String wLanGroupId;
    /**
     * Null until setCreate is called; nothing here ties this status to whether the name and id
     * fields have been filled.
     */
    private RMFConstants.UNLEASHED_AP_GROUP_CREATE create;
    private String lmsg;

    public String getApGroupName() {
        return apGroupName;
    }

    public void setApGroupName(String apGroupName) {
        this.apGroupName = apGroupName;
    }

    public String getApGroupId() {
        return apGroupId;
    }

    public void setApGroupId(String apGroupId) {
        this.apGroupId = apGroupId;
    }

    public String getwLanGroupId() {
        return wLanGroupId;
    }

    public void setwLanGroupId(String wLanGroupId) {
        this.wLanGroupId = wLanGroupId;
    }

    public RMFConstants.UNLEASHED_AP_GROUP_CREATE getCreate() {
        return create;
    }

    public void setCreate(RMFConstants.UNLEASHED_AP_GROUP_CREATE create) {
        this.create = create;
    }

    public String getLmsg() {
        return lmsg;
    }

    public void setLmsg(String lmsg) {
        this.lmsg = lmsg;
    }
}
