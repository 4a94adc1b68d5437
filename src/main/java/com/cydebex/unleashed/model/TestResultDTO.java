/*
 * Holds the readings of one test result (link, protocol, speeds, packet loss, RSSI, frequency,
 * location, channel, file and image paths, duration, percentile and edit state) and is
 * Java-serializable on top of BaseResultDTO. Accessors pass values straight through. The custom
 * readObject and writeObject hooks delegate to default serialization, so every non-static,
 * non-transient field of this class is written and restored. toString both builds a summary and
 * logs it.
 */
package com.cydebex.unleashed.model;

import com.cydebex.unleashed.BaseResultDTO;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.log4j.Logger;

public class TestResultDTO extends BaseResultDTO implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after compatible class changes; changing it
     * makes older serialized data fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1646464646L;

    private int _id;
    private String link;
    private String protocol;
    private String sdkspeed;
    private String speed_pktloss;
    private String readingsRSSI;
    private String frequency;
    private double longitude;
    private double latitude;
    private boolean checked;
    private String wifichannel;
    private String filepath;
    private int test_durtaion;
    private String throughput_percentile;
    private String imagepath;
    /**
     * Defaults to "0" rather than null, so a result with no signal reading still yields a string.
     */
    private String readingsSignalStrength = "0";
    /**
     * Defaults to white in hex colour notation until a colour is set.
     */
    private String imagecolour = "#FFFFFF";
    private int isEdited;
    /**
     * Static, so all instances share it and it is never part of the serialized state.
     */
    private static final transient Logger log = Logger.getLogger(TestResultDTO.class);

    @Override
    public String toString() {
        // Each label follows the previous value with no separator, e.g. link "x" and protocol
        // "TCP" give "link : xprotocol : TCP"; only these nine fields appear.
        String tostring = "link : " + link +
                "protocol : " + protocol +
                "rssi : " + readingsRSSI +
                "sdk speed : " + sdkspeed +
                "frequency : " + frequency +
                "packet loss : " + speed_pktloss +
                "latitude : " + latitude +
                "longitude : " + longitude +
                "file path : " + filepath;
        // Every toString call also writes the summary to the log at info level, including implicit
        // calls made by string concatenation.
        log.info(tostring);
        return tostring;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getSpeed_pktloss() {
        return speed_pktloss;
    }

    public void setSpeed_pktloss(String speed_pktloss) {
        this.speed_pktloss = speed_pktloss;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getSdkspeed() {
        return sdkspeed;
    }

    public void setSdkspeed(String sdkspeed) {
        this.sdkspeed = sdkspeed;
    }

    /**
     * Overrides BaseResultDTO, so code typed against the base class reads and writes this class's
     * protocol field.
     */
    @Override
    public String getProtocol() {
        return protocol;
    }

    @Override
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getReadingsRSSI() {
        return readingsRSSI;
    }

    public void setReadingsRSSI(String readingsRSSI) {
        this.readingsRSSI = readingsRSSI;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getReadingsSignalStrength() {
        return readingsSignalStrength;
    }

    public void setReadingsSignalStrength(String readingsSignalStrength) {
        this.readingsSignalStrength = readingsSignalStrength;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getWifichannel() {
        return wifichannel;
    }

    public void setWifichannel(String wifichannel) {
        this.wifichannel = wifichannel;
    }

    public String getImagecolour() {
        return imagecolour;
    }

    public void setImagecolour(String imagecolour) {
        this.imagecolour = imagecolour;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getTest_durtaion() {
        return test_durtaion;
    }

    public void setTest_durtaion(int test_durtaion) {
        this.test_durtaion = test_durtaion;
    }

    public int getIsEdited() {
        return isEdited;
    }

    public void setIsEdited(int isEdited) {
        this.isEdited = isEdited;
    }

    /**
     * Exposes the throughput_percentile field under the name percentile; the serialized field name
     * is still throughput_percentile.
     */
    public String getPercentile() {
        return throughput_percentile;
    }

    public void setPercentile(String percentile) {
        this.throughput_percentile = percentile;
    }

    private void readObject(ObjectInputStream aInputStream) throws IOException,
            ClassNotFoundException {
        // Restores fields exactly as defaultWriteObject wrote them; any extra data added in
        // writeObject must be read here in the same order.
        aInputStream.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream aOutputStream) throws IOException {
        aOutputStream.defaultWriteObject();
    }
}
