package com.cydebex.rmf.model.unleashed;

import android.util.Base64;

import java.util.List;

/**
 * This is Dynmo db stats model
 */

public class DynmoDbStatsModel {
    public String lastupdatedtime;
    private String systemVersion;
    private int ssidCount;
    private int apCount;
    private List<String> apModelList;
    /**
     * These three default to "" rather than null, so toString prints an empty value for them.
     * systemVersion and lastupdatedtime print "null" until set, and the two counts default to 0.
     */
    private String indoorvsoutdoor =  "";
    private String apmodeltypedistribution = "";
    private String unleashedId = "";

    public String getLastupdatedtime() {
        return lastupdatedtime;
    }

    public void setLastupdatedtime(String lastupdatedtime) {
        this.lastupdatedtime = lastupdatedtime;
    }

    /**
     * Getter method to get information of indoor-outdoor distribution
     *
     * @return indoor-outdoor distribution
     */
    public String getIndoorvsoutdoor() {
        return indoorvsoutdoor;
    }

    /**
     * Setter method to set information of indoor-outdoor distribution
     *
     * @param indoorvsoutdoor indoor-outdoor distribution
     */
    public void setIndoorvsoutdoor(String indoorvsoutdoor) {
        this.indoorvsoutdoor = indoorvsoutdoor;
    }

    /**
     * Getter method to get AP model type distribution
     *
     * @return AP model type distribution
     */
    public String getApmodeltypedistribution() {
        return apmodeltypedistribution;
    }

    /**
     * Setter method to set AP model type distribution
     *
     * @param apmodeltypedistribution AP model type distribution
     */
    public void setApmodeltypedistribution(String apmodeltypedistribution) {
        this.apmodeltypedistribution = apmodeltypedistribution;
    }

    /**
     * Getter method to get system version string
     *
     * @return system version string
     */
    public String getSystemVersion() {
        return systemVersion;
    }

    /**
     * Setter method to set system version string
     *
     * @param systemVersion system version string
     */
    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    /**
     * Getter method to get the number of SSIDs
     *
     * @return number of SSIDs
     */
    public int getSsidCount() {
        return ssidCount;
    }

    /**
     * Setter method to set number of SSIDs
     *
     * @param ssidCount number of SSIDs
     */
    public void setSsidCount(int ssidCount) {
        this.ssidCount = ssidCount;
    }

    /**
     * Getter method to get number of APs
     *
     * @return number of APs
     */
    public int getApCount() {
        return apCount;
    }

    /**
     * Setter method to set number of APs
     *
     * @param apCount number of APs
     */
    public void setApCount(int apCount) {
        this.apCount = apCount;
    }

    /**
     * Getter method to get list of AP models
     *
     * @return list of AP models
     */
    public List<String> getApModelList() {
        return apModelList;
    }

    /**
     * Setter method to set list of AP models
     *
     * @param apModelList list of AP models
     */
    public void setApModelList(List<String> apModelList) {
        // The list is stored by reference, not copied.
        this.apModelList = apModelList;
    }

    /**
     * Getter method to get Base64 encoded Unleashed id
     *
     * @return Unleashed id
     */
    public String getUnleashedId() {
        return unleashedId;
    }

    /**
     * Setter method to set Unleashed id, stored Base64 encoded
     *
     * @param unleashedId Unleashed id
     */
    public void setUnleashedId(String unleashedId) {
        if(unleashedId != null){
            // Stores the Base64 form rather than the value given. Flag 0 is Base64.DEFAULT, which
            // wraps long output and appends a newline, so "abc" becomes "YWJj\n". Bytes come from
            // the platform default charset. An id that is already encoded gets encoded again.
            this.unleashedId = Base64.encodeToString(unleashedId.getBytes(), 0);
        }else{
            // Null is stored as "". Together with the "" default, this means getUnleashedId never
            // returns null.
            this.unleashedId = "";
        }
    }

    //***********************To string method***********************************************************

    @Override
    public String toString() {
        String str = "System Version = "+systemVersion+"\n";
        str += "ApCount = "+apCount + "\n";
        str += "SSIDCount = "+ssidCount + "\n";
        str +="UnleashedId = " + unleashedId +"\n";
        // The AP model line is dropped entirely when the list is null. No separator precedes the
        // list text, giving for example "ApModel List[a, b]".
        if(apModelList!=null)
            str += "ApModel List" + apModelList.toString() +"\n";
        str += "Indoor vs Outdoor = " + indoorvsoutdoor +"\n";
        str += "ApModel Type Distribution = " + apmodeltypedistribution +"\n";
        // The last line has no trailing newline.
        str += "Last time stamp = "+ lastupdatedtime ;

        return str;
    }
}
