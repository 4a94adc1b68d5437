/*
 * Groups five radio readings for one client and its access point as Strings, with a readable
 * toString for logging. Values are stored exactly as given; nothing here parses or checks ranges.
 */
package com.cydebex.rmf.model.perftool;

public class RMFPerfRadioModel {

    /**
     * Every reading is a String, so units and number formats are whatever the setter's caller
     * supplied.
     */
    private String clientDeviceRssi;

    private String clientDeviceMCSRate;
    private String clientDeviceTxrate;
    private String apChannel24gNoiseFloor;
    private String apChannel5gNoiseFloor;

    public RMFPerfRadioModel() {
    }

    public String getClientDeviceRssi() {
        return clientDeviceRssi;
    }

    public void setClientDeviceRssi(String clientDeviceRssi) {
        this.clientDeviceRssi = clientDeviceRssi;
    }

    public String getClientDeviceMCSRate() {
        return clientDeviceMCSRate;
    }

    public void setClientDeviceMCSRate(String clientDeviceMCSRate) {
        this.clientDeviceMCSRate = clientDeviceMCSRate;
    }

    public String getClientDeviceTxrate() {
        return clientDeviceTxrate;
    }

    public void setClientDeviceTxrate(String clientDeviceTxrate) {
        this.clientDeviceTxrate = clientDeviceTxrate;
    }

    public String getApChannel24gNoiseFloor() {
        return apChannel24gNoiseFloor;
    }

    public void setApChannel24gNoiseFloor(String apChannel24gNoiseFloor) {
        this.apChannel24gNoiseFloor = apChannel24gNoiseFloor;
    }

    public String getApChannel5gNoiseFloor() {
        return apChannel5gNoiseFloor;
    }

    public void setApChannel5gNoiseFloor(String apChannel5gNoiseFloor) {
        this.apChannel5gNoiseFloor = apChannel5gNoiseFloor;
    }

    @Override
    public String toString() {

        // Builds the text in field order with each value wrapped in single quotes. For example, an
        // RSSI of "-60" and nothing else set gives RMFPerfRadioModel{clientDeviceRssi='-60',
        // clientDeviceMCSRate='null', ...}, because StringBuffer appends a null as the text null.
        StringBuffer radioModel = new StringBuffer("RMFPerfRadioModel");
        radioModel.append("{clientDeviceRssi='").append(clientDeviceRssi).append("\'");
        radioModel.append(", clientDeviceMCSRate='").append(clientDeviceMCSRate).append("\'");
        radioModel.append(", clientDeviceTxrate='").append(clientDeviceTxrate).append("\'");
        radioModel.append(", apChannel24gNoiseFloor='").append(apChannel24gNoiseFloor).append("\'");
        radioModel.append(", apChannel5gNoiseFloor='").append(apChannel5gNoiseFloor).append("\'");
        radioModel.append('}');

        return radioModel.toString();
    }
}
