/*
 * Carries one event record as a flat set of String values: identifiers for source and destination
 * servers and modules, client and AP MAC addresses, radio details such as band, channel and RSSI,
 * timing values, severity and message text, plus separate error code and message fields. Nothing
 * is parsed or checked, each getter returns exactly what was last stored, and every field starts
 * as null. All fields are public as well as wrapped by accessors, so code may read or write either
 * way with the same effect.
 */
package com.cydebex.rmf.model.unleashed;

/**
 * This is model which hold values of CCD Event
 */
public class CCDEventModel {
    /**
     * Because the fields are public, direct assignment skips the setters; the setters only assign,
     * so both routes leave the object in the same state.
     */
    public String ssid;
    public String probe;
    /**
     * AAA, CP and DP keep their upper-case names, and their accessors are getAAA, setAAA, getCP,
     * setCP, getDP and setDP.
     */
    public String AAA;
    public String connection_failure;
    public String reporting_module;
    public String CP;
    public String server_type;
    /**
     * Numeric-looking values such as latency, rssi, channel and airtime_utilization are held as
     * text, so a caller comparing or averaging them must parse them and deal with null or
     * non-numeric content itself.
     */
    public String latency;
    public String code;
    public String DP;
    public String airtime_utilization;
    public String destination_server_name;
    public String destination_server_id;
    public String rssi;
    public String info;
    public String ccd_type;
    public String channel;
    public String utime;
    public String destination_module;
    public String destination_server_type;
    public String severity;
    public String msg;
    public String time;
    /**
     * The single-letter field c is reached through getC and setC.
     */
    public String c;
    public String source_server_type;
    public String radio_band;
    public String source_server_name;
    /**
     * errorCode and errorMessage are separate from code, status_code and msg; each has its own
     * accessor pair, and none is derived from another.
     */
    public String errorCode;
    public String errorMessage;
    public String source_server_id;
    public String server_id;
    public String status_code;
    public String client_mac;
    public String message_id;
    public String source_module;
    public String ap_mac;

    /**
     * Getter method to get error message
     *
     * @return error message string
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Setter method to set error message
     *
     * @param errorMessage error message string
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Getter method to get error code
     *
     * @return error code string
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Setter method to set error code
     *
     * @param errorCode error code string
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The accessors from here down have no Javadoc; each is a one-line pass-through to the field
     * whose name it carries, underscores included, so getClient_mac reads client_mac.
     */
    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    /**
     * time and utime are separate fields with separate accessors; this class does not convert
     * between them or check that they agree.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getCcd_type() {
        return ccd_type;
    }

    public void setCcd_type(String ccd_type) {
        this.ccd_type = ccd_type;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    /**
     * MAC addresses are stored in whatever form the caller supplies; no change of case or
     * separators happens here.
     */
    public String getClient_mac() {
        return client_mac;
    }

    public void setClient_mac(String client_mac) {
        this.client_mac = client_mac;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getReporting_module() {
        return reporting_module;
    }

    public void setReporting_module(String reporting_module) {
        this.reporting_module = reporting_module;
    }

    public String getAp_mac() {
        return ap_mac;
    }

    public void setAp_mac(String ap_mac) {
        this.ap_mac = ap_mac;
    }

    /**
     * The source_* and destination_* groups each hold a server type, module, server name and
     * server id, while server_type and server_id further down stand apart from both groups.
     */
    public String getSource_server_type() {
        return source_server_type;
    }

    public void setSource_server_type(String source_server_type) {
        this.source_server_type = source_server_type;
    }

    public String getSource_module() {
        return source_module;
    }

    public void setSource_module(String source_module) {
        this.source_module = source_module;
    }

    public String getSource_server_name() {
        return source_server_name;
    }

    public void setSource_server_name(String source_server_name) {
        this.source_server_name = source_server_name;
    }

    public String getSource_server_id() {
        return source_server_id;
    }

    public void setSource_server_id(String source_server_id) {
        this.source_server_id = source_server_id;
    }

    public String getDestination_server_type() {
        return destination_server_type;
    }

    public void setDestination_server_type(String destination_server_type) {
        this.destination_server_type = destination_server_type;
    }

    public String getDestination_module() {
        return destination_module;
    }

    public void setDestination_module(String destination_module) {
        this.destination_module = destination_module;
    }

    public String getDestination_server_id() {
        return destination_server_id;
    }

    public void setDestination_server_id(String destination_server_id) {
        this.destination_server_id = destination_server_id;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getAAA() {
        return AAA;
    }

    public void setAAA(String AAA) {
        this.AAA = AAA;
    }

    public String getCP() {
        return CP;
    }

    public void setCP(String CP) {
        this.CP = CP;
    }

    public String getDP() {
        return DP;
    }

    public void setDP(String DP) {
        this.DP = DP;
    }

    /**
     * radio_band is stored independently of channel; nothing here checks that a channel value fits
     * the stored band.
     */
    public String getRadio_band() {
        return radio_band;
    }

    public void setRadio_band(String radio_band) {
        this.radio_band = radio_band;
    }

    public String getDestination_server_name() {
        return destination_server_name;
    }

    public void setDestination_server_name(String destination_server_name) {
        this.destination_server_name = destination_server_name;
    }

    public String getProbe() {
        return probe;
    }

    public void setProbe(String probe) {
        this.probe = probe;
    }

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getLatency() {
        return latency;
    }

    public void setLatency(String latency) {
        this.latency = latency;
    }

    /**
     * connection_failure and probe are plain strings, so any yes/no or numeric reading of them is
     * left to the caller.
     */
    public String getConnection_failure() {
        return connection_failure;
    }

    public void setConnection_failure(String connection_failure) {
        this.connection_failure = connection_failure;
    }

    public String getAirtime_utilization() {
        return airtime_utilization;
    }

    public void setAirtime_utilization(String airtime_utilization) {
        this.airtime_utilization = airtime_utilization;
    }

    /**
     * code and status_code are two separate slots; setting one leaves the other untouched, and
     * neither getter falls back to the other when its own field is null.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getServer_type() {
        return server_type;
    }

    public void setServer_type(String server_type) {
        this.server_type = server_type;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }
}
