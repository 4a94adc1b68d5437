package com.cydebex.rmf.model.unleashed;

/**
 * Attributes of the &lt;xmsg&gt; answer to the AP get-info command; res holds the log text.
 */
public class RMFUnleashedAPLogsModel {

    private String type;
    private String msg;
    private String lmsg;
    private String res;

    public void setType(String type) {
        this.type = type;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setLmsg(String lmsg) {
        this.lmsg = lmsg;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
