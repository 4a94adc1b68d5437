/*
 * Holds one access point's data as a mutable bean of private fields, each with a getter and
 * setter, and no logic beyond storing and returning values. Most values, including counts and
 * uptimes, are kept as Strings, so callers must parse and format them. The totals are primitive
 * longs, and the chart-style series are ArrayList fields that start null. No method reads one
 * field to compute another, so callers must keep related fields, such as the version fields,
 * consistent themselves.
 */
package com.cydebex.rmf.model.unleashed;

import java.util.ArrayList;

public class RMFUnleashedAPModel{

    /**
     * Every String field starts null and stays null until its setter is called; the getters return
     * the stored value with no default or trimming.
     */
    private String mac;

    private String id;

    private String ip;

    /**
     * This count, like assocStas and noofClients, is a String, so a caller that needs arithmetic
     * must parse it and handle null or non-numeric text.
     */
    private String num_sta;

    private String last_seen;

    private String mesh_no_uplink_rc;

    private String meshNodeType;

    private String firmWare;

    private String apUpTime;

    private String state;

    private String devname;

    private String description;

    private String assocStas;

    private String role;

    private String fixed;

    private String meshDepth;

    private String serialNumber;

    private String type;

    private String status;

    private String modelName;

    /**
     * The four per-band history values are kept as raw Strings; nothing here converts them to
     * numbers or times.
     */
    private String rx2HistoryUpTime;

    private String rx5HistoryUpTime;

    private String tx2HistoryUptime;

    private String tx5HistoryUpTime;

    private String meshActivated;

    private String meshEnabled;

    private String apName;

    private String noofClients;

    private String approval;

    private String apRole;

    private String vapEnableFor2_4Ghz;

    private String vapEnableFor5Ghz;

    /**
     * Both totals are primitive longs, so they read as 0 until set and can never be null.
     */
    private long totalRXValues, totalTXValues;

    /**
     * This is stored as a primitive even though its setter takes a Long, so the boxed argument is
     * unboxed on assignment.
     */
    private long total2GHZValue;

    private long total5GHZValue;

    /**
     * The five numbered version strings are independent of the version field below; no code in
     * this class splits or joins them.
     */
    private String firstVersion, secondVersion, thirdVersion, fourthVersion, fifthVersion;

    private String version;

    /**
     * Like every ArrayList field here, this one is never initialized, so its getter returns null
     * until a list is set.
     */
    private ArrayList<String> physAddressAPList;

    /**
     * Three list fields share this declaration; nothing in this class checks that their sizes
     * match or that they line up with timeStamp.
     */
    private ArrayList<Long> rx2XAxisValue, rx2YAxisValue, totalRx2YAxisValue;

    private ArrayList<Long> totalRx5YAxisValue;

    private ArrayList<Long> timeStamp;

    private String meshUplinkType;

    /**
     * The field name carries the is prefix, and its accessors are isZTMesh and setZTMesh. As a
     * boolean it reads false until set.
     */
    private boolean isZTMesh;

    private String asIs;

    private String asIsIpv6;

    /**
     * Defaults to false, and only setSelected changes it.
     */
    private boolean selected;

    /**
     * Returns the single version string, which is separate from firstVersion through fifthVersion.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public ArrayList<Long> getRx2XAxisValue() {
        return rx2XAxisValue;
    }

    /**
     * Stores the caller's list reference as given, without copying, so later changes the caller
     * makes to that list show through the getter too. The same holds for every list setter in this
     * class.
     */
    public void setRx2XAxisValue(ArrayList<Long> rx2XAxisValue) {
        this.rx2XAxisValue = rx2XAxisValue;
    }

    public ArrayList<Long> getRx2YAxisValue() {
        return rx2YAxisValue;
    }

    public void setRx2YAxisValue(ArrayList<Long> rx2YAxisValue) {
        this.rx2YAxisValue = rx2YAxisValue;
    }

    public ArrayList<Long> getTotalRx2YAxisValue() {
        return totalRx2YAxisValue;
    }

    public void setTotalRx2YAxisValue(ArrayList<Long> totalRx2YAxisValue) {
        this.totalRx2YAxisValue = totalRx2YAxisValue;
    }

    public ArrayList<Long> getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(ArrayList<Long> timeStamp) {
        this.timeStamp = timeStamp;
    }

    public ArrayList<Long> getTotalRx5YAxisValue() {
        return totalRx5YAxisValue;
    }

    public void setTotalRx5YAxisValue(ArrayList<Long> totalRx5YAxisValue) {
        this.totalRx5YAxisValue = totalRx5YAxisValue;
    }

    /**
     * Returns 0 if setTotalRXValues has never been called.
     */
    public long getTotalRXValues() {
        return totalRXValues;
    }

    public void setTotalRXValues(long totalRXValues) {
        this.totalRXValues = totalRXValues;
    }

    public long getTotalTXValues() {
        return totalTXValues;
    }

    public void setTotalTXValues(long totalTXValues) {
        this.totalTXValues = totalTXValues;
    }

    /**
     * Returns the primitive directly, while the 5 GHz getter below returns a boxed Long.
     */
    public long getTotal2GHZValue() {
        return total2GHZValue;
    }

    /**
     * Passing null throws NullPointerException when the Long is unboxed into the long field. For
     * example, setTotal2GHZValue(null) fails, while setTotal2GHZValue(1500L) stores 1500.
     */
    public void setTotal2GHZValue(Long total2GHZValue) {
        this.total2GHZValue = total2GHZValue;
    }

    /**
     * Autoboxes the primitive field, so the result is never null; it is Long 0 before any set.
     */
    public Long getTotal5GHZValue() {
        return total5GHZValue;
    }

    /**
     * This uses the same unboxing as the 2 GHz setter: a null argument throws NullPointerException
     * and leaves the previous value in place.
     */
    public void setTotal5GHZValue(Long total5GHZValue) {
        this.total5GHZValue = total5GHZValue;
    }

    public ArrayList<String> getPhysAddressAPList() {
        return physAddressAPList;
    }

    /**
     * Stores the reference without copying; a null argument is accepted and makes the getter
     * return null again.
     */
    public void setPhysAddressAPList(ArrayList<String> physAddressAPList) {
        this.physAddressAPList = physAddressAPList;
    }

    public String getVapEnableFor2_4Ghz() {
        return vapEnableFor2_4Ghz;
    }

    public void setVapEnableFor2_4Ghz(String vapEnableFor2_4Ghz) {
        this.vapEnableFor2_4Ghz = vapEnableFor2_4Ghz;
    }

    public String getVapEnableFor5Ghz() {
        return vapEnableFor5Ghz;
    }

    public void setVapEnableFor5Ghz(String vapEnableFor5Ghz) {
        this.vapEnableFor5Ghz = vapEnableFor5Ghz;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getNum_sta() {
        return num_sta;
    }

    public void setNum_sta(String num_sta) {
        this.num_sta = num_sta;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLast_seen() {
        return last_seen;
    }

    public void setLast_seen(String last_seen) {
        this.last_seen = last_seen;
    }

    public String getMesh_no_uplink_rc() {
        return mesh_no_uplink_rc;
    }

    public void setMesh_no_uplink_rc(String mesh_no_uplink_rc) {
        this.mesh_no_uplink_rc = mesh_no_uplink_rc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isZTMesh() {
        return isZTMesh;
    }

    /**
     * The assignment needs no this prefix because the parameter name ZTMesh differs from the field
     * isZTMesh, so the field is the one written.
     */
    public void setZTMesh(boolean ZTMesh) {
        isZTMesh = ZTMesh;
    }

    public String getApproval() {
        return approval;
    }

    public void setApproval(String approval) {
        this.approval = approval;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDevname() {
        return devname;
    }

    public void setDevname(String devname) {
        this.devname = devname;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getAssocStas() {
        return assocStas;
    }

    public void setAssocStas(String assocStas) {
        this.assocStas = assocStas;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getFirmWare() {
        return firmWare;
    }

    public void setFirmWare(String firmWare) {
        this.firmWare = firmWare;
    }

    public String getApUpTime() {
        return apUpTime;
    }

    public void setApUpTime(String apUpTime) {
        this.apUpTime = apUpTime;
    }

    public String getRx2HistoryUpTime() {
        return rx2HistoryUpTime;
    }

    public void setRx2HistoryUpTime(String rx2HistoryUpTime) {
        this.rx2HistoryUpTime = rx2HistoryUpTime;
    }

    public String getTx2HistoryUptime() {
        return tx2HistoryUptime;
    }

    public void setTx2HistoryUptime(String tx2HistoryUptime) {
        this.tx2HistoryUptime = tx2HistoryUptime;
    }

    public String getRx5HistoryUpTime() {
        return rx5HistoryUpTime;
    }

    public void setRx5HistoryUpTime(String rx5HistoryUpTime) {
        this.rx5HistoryUpTime = rx5HistoryUpTime;
    }

    public String getTx5HistoryUpTime() {
        return tx5HistoryUpTime;
    }

    public void setTx5HistoryUpTime(String tx5HistoryUpTime) {
        this.tx5HistoryUpTime = tx5HistoryUpTime;
    }

    public String getMeshEnabled() {
        return meshEnabled;
    }

    public void setMeshEnabled(String meshEnabled) {
        this.meshEnabled = meshEnabled;
    }

    public String getMeshNodeType() {
        return meshNodeType;
    }

    public void setMeshNodeType(String meshNodeType) {
        this.meshNodeType = meshNodeType;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getFixed() {
        return fixed;
    }

    public void setFixed(String fixed) {
        this.fixed = fixed;
    }

    public String getMeshDepth() {
        return meshDepth;
    }

    public void setMeshDepth(String meshDepth) {
        this.meshDepth = meshDepth;
    }

    public String getMeshActivated() {
        return meshActivated;
    }

    public void setMeshActivated(String meshActivated) {
        this.meshActivated = meshActivated;
    }

    public String getMeshUplinkType() {
        return meshUplinkType;
    }

    public void setMeshUplinkType(String meshUplinkType) {
        this.meshUplinkType = meshUplinkType;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getNoofClients() {
        return noofClients;
    }

    public void setNoofClients(String noofClients) {
        this.noofClients = noofClients;
    }

    public String getApRole() {
        return apRole;
    }

    public void setApRole(String apRole) {
        this.apRole = apRole;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Each of the five numbered version accessors reads and writes only its own field; setting one
     * does not update version or the others.
     */
    public String getFirstVersion() {
        return firstVersion;
    }

    public void setFirstVersion(String firstVersion) {
        this.firstVersion = firstVersion;
    }

    public String getSecondVersion() {
        return secondVersion;
    }

    public void setSecondVersion(String secondVersion) {
        this.secondVersion = secondVersion;
    }

    public String getThirdVersion() {
        return thirdVersion;
    }

    public void setThirdVersion(String thirdVersion) {
        this.thirdVersion = thirdVersion;
    }

    public String getFourthVersion() {
        return fourthVersion;
    }

    public void setFourthVersion(String fourthVersion) {
        this.fourthVersion = fourthVersion;
    }

    public String getFifthVersion() {
        return fifthVersion;
    }

    public void setFifthVersion(String fifthVersion) {
        this.fifthVersion = fifthVersion;
    }

    public String getAsIs() {
        return asIs;
    }

    public void setAsIs(String asIs) {
        this.asIs = asIs;
    }

    /**
     * Kept apart from asIs, so setting one of the two never changes the other.
     */
    public String getAsIsIpv6() {
        return asIsIpv6;
    }

    public void setAsIsIpv6(String asIsIpv6) {
        this.asIsIpv6 = asIsIpv6;
    }
}
