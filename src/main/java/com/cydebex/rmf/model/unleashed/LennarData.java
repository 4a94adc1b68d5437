/*
 * Holds either the id, apkey and ssid values, or an error code and message; nothing here stops
 * both sets from being filled at once.
 */
package com.cydebex.rmf.model.unleashed;

/**
 * Customer data read from the customer data URL (JSON id, apkey, ssid) or the error met.
 */
public class LennarData {

    /**
     * id, apkey and ssid stay null when only the error fields are set.
     */
    private String id;
    private String apkey;
    private String ssid;
    /**
     * The error code is kept as text, not a number.
     */
    private String errorCode;
    private String errorMsg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApkey() {
        return apkey;
    }

    public void setApkey(String apkey) {
        this.apkey = apkey;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
