/*
 * Holds one wireless client's details, mostly as strings, plus received and sent graph-point lists
 * from which it derives byte series, totals and time labels in the same way as
 * RMFUnleashedClientDetailModel. Identity rests on mac alone: equals and hashCode ignore every
 * other field, so collections find, replace or remove clients by mac. The favourite flag has two
 * accessor pairs over one field, and the boolean status and the string clientStatus are separate
 * values that never update each other.
 */
package com.cydebex.rmf.model.unleashed;

import com.cydebex.rmf.logger.RMFLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class RMFUnleashedClientModel{

    private String hostname;
    private String oldname;
    private String ssid;
    private String clientName;
    private String radiotype;
    private String channel;
    private String IP;
    private String type;
    private String mac;
    private String apName;
    private String ap;
    private String wlanId;
    /**
     * Backs both isFavourite/setFavourite and getIsFavourite/setIsFavourite, so either pair reads
     * or changes the same flag.
     */
    private boolean isFavourite;
    /**
     * Independent of clientStatus; setting one leaves the other unchanged.
     */
    private boolean status;
    private String firstAssoc;
    private String dvcinfo;
    /**
     * The setters store these list references without copying, so later changes by the caller
     * affect every series derived below.
     */
    private List<RMFUnleashedGraphModel> rxByteGraphDataList;
    private List<RMFUnleashedGraphModel> txByteGraphDataList;
    private String aliasName;
    private String authMethod;
    private String groupId;
    private String clientStatus;
    private String blocked;

    public String getClientStatus() {
        return clientStatus;
    }

    public void setClientStatus(String clientStatus) {
        this.clientStatus = clientStatus;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public String getBlocked() {
        return blocked;
    }

    public void setBlocked(String blocked) {
        this.blocked = blocked;
    }

    public String getAuthMethod() {
        return authMethod;
    }

    public void setAuthMethod(String authMethod) {
        this.authMethod = authMethod;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public List<RMFUnleashedGraphModel> getRxByteGraphDataList() {
        return rxByteGraphDataList;
    }

    public void setRxByteGraphDataList(List<RMFUnleashedGraphModel> rxByteGraphDataList) {
        this.rxByteGraphDataList = rxByteGraphDataList;
    }

    public List<RMFUnleashedGraphModel> getTxByteGraphDataList() {
        return txByteGraphDataList;
    }

    public void setTxByteGraphDataList(List<RMFUnleashedGraphModel> txByteGraphDataList) {
        this.txByteGraphDataList = txByteGraphDataList;
    }

    /**
     * Skips null points; y values 7, null, 3 give [7, 3], a fresh list on each call.
     */
    public ArrayList<Long> getRxByteList(){
        ArrayList<Long> rxByteList = new ArrayList<>();
        if (rxByteGraphDataList==null||rxByteGraphDataList.isEmpty())
            return rxByteList;
        for (int i = 0; i < rxByteGraphDataList.size();i++){
            if (rxByteGraphDataList.get(i)==null)
                continue;
            rxByteList.add(rxByteGraphDataList.get(i).getY());
        }
        return rxByteList;
    }

    /**
     * Same null handling as getRxByteList, but for the sent points.
     */
    public ArrayList<Long> getTxByteList(){
        ArrayList<Long> txByteList = new ArrayList<>();
        if (txByteGraphDataList==null||txByteGraphDataList.isEmpty())
            return txByteList;
        for (int i = 0; i < txByteGraphDataList.size();i++){
            if (txByteGraphDataList.get(i)==null)
                continue;
            txByteList.add(txByteGraphDataList.get(i).getY());
        }
        return txByteList;
    }

    /**
     * Returns empty unless both series have entries. Sums pairwise up to the sent series' length:
     * sent [4, 5, 6] with received [1, 1] gives [5, 6], and the missing third index is logged
     * rather than thrown; extra received entries are ignored.
     */
    public ArrayList<Long> getTotalByteList(){
        ArrayList<Long> totalByteList = new ArrayList<>();
        List<Long> txArrayList = getTxByteList();
        List<Long> rxArrayList = getRxByteList();
        if ((txArrayList == null || txArrayList.isEmpty())||
                (rxArrayList == null || rxArrayList.isEmpty()))
            return totalByteList;
        if (txArrayList==null||txArrayList.isEmpty())
            return totalByteList;
        for (int i = 0; i < txArrayList.size();i++){
            try{
                totalByteList.add(txArrayList.get(i)+rxArrayList.get(i));
            }catch (IndexOutOfBoundsException ex){
                RMFLogger.getInstance().error(ex.getMessage());
            }
        }
        return totalByteList;
    }

    /**
     * Each label comes from convertTimeStampToHours, so it holds only the UTC hour and minute,
     * without the date.
     */
    public List<String> getRxTimeStampList(){
        ArrayList<String> rxTimeStampList = new ArrayList<>();
        if (rxByteGraphDataList==null||rxByteGraphDataList.isEmpty())
            return rxTimeStampList;
        for (int i = 0; i < rxByteGraphDataList.size();i++){
            if (rxByteGraphDataList.get(i)==null)
                continue;
            rxTimeStampList.add(convertTimeStampToHours(rxByteGraphDataList.get(i).getX()));
        }
        return rxTimeStampList;
    }

    public ArrayList<String> getTxTimeStampList(){
        ArrayList<String> txTimeStampList = new ArrayList<>();
        if (txByteGraphDataList==null||txByteGraphDataList.isEmpty())
            return txTimeStampList;
        for (int i = 0; i < txByteGraphDataList.size();i++){
            if (txByteGraphDataList.get(i)==null)
                continue;
            txTimeStampList.add(convertTimeStampToHours(txByteGraphDataList.get(i).getX()));
        }
        return txTimeStampList;
    }

    /**
     * Returns the raw second-based stamps of the sent points, matching getTxTimeStampList position
     * for position.
     */
    public ArrayList<Long> getTxTimeStampLongList(){
        ArrayList<Long> txTimeStampList = new ArrayList<>();
        if (txByteGraphDataList==null||txByteGraphDataList.isEmpty())
            return txTimeStampList;
        for (int i = 0; i < txByteGraphDataList.size();i++){
            if (txByteGraphDataList.get(i)==null)
                continue;
            txTimeStampList.add(txByteGraphDataList.get(i).getX());
        }
        return txTimeStampList;
    }

    /**
     * Sums getY of the non-null received points into a long, starting from 0, which is also the
     * result for a null or empty list.
     */
    public long getTotalRxData(){
        long rxData = 0;
        int i;
        if (rxByteGraphDataList==null||rxByteGraphDataList.isEmpty())
            return rxData;
        for ( i= 0; i< rxByteGraphDataList.size();i++){
            if (rxByteGraphDataList.get(i) == null)
                continue;
            rxData += rxByteGraphDataList.get(i).getY();
        }
        return rxData;
    }

    public long getTotalTxData(){
        long txData = 0;
        int i;
        if (txByteGraphDataList==null||txByteGraphDataList.isEmpty())
            return txData;
        for ( i= 0; i< txByteGraphDataList.size();i++){
            if (txByteGraphDataList.get(i) == null)
                continue;
            txData += txByteGraphDataList.get(i).getY();
        }
        return txData;
    }

    /**
     * Stamps are seconds, hence the times 1000 for Date. Formatting in UTC and splitting on the
     * single comma keeps just the time part: stamp 7200 gives " 02:00", with a leading space.
     */
    public static String convertTimeStampToHours(long stamp){
        SimpleDateFormat simple = new SimpleDateFormat("EEEE:MMMM: d:yyyy, HH:mm", Locale.US);
        simple.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date resultDate = new Date(stamp*1000);
        String[] result=simple.format(resultDate).split(",");
        return  result[1];
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getOldname() {
        return oldname;
    }

    public void setOldname(String oldname) {
        this.oldname = oldname;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getRadiotype() {
        return radiotype;
    }

    public void setRadiotype(String radiotype) {
        this.radiotype = radiotype;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getAp() {
        return ap;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public String getWlanId() {
        return wlanId;
    }

    public void setWlanId(String wlanId) {
        this.wlanId = wlanId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getFirstAssoc() {
        return firstAssoc;
    }

    public void setFirstAssoc(String firstAssoc) {
        this.firstAssoc = firstAssoc;
    }

    public String getDvcinfo() {
        return dvcinfo;
    }

    public void setDvcinfo(String dvcinfo) {
        this.dvcinfo = dvcinfo;
    }

    /**
     * Any object that is not a RMFUnleashedClientModel, null included, is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RMFUnleashedClientModel))
            return false;
        RMFUnleashedClientModel client = (RMFUnleashedClientModel)o;
        // Two clients match when their mac strings are equal or both null; name, IP and every
        // other field are ignored.
        return client.getMac() == null ? mac == null : client.getMac().equals(mac);
    }

    /**
     * Reads the same field as isFavourite.
     */
    public boolean getIsFavourite() {
        return isFavourite;
    }
    public void setIsFavourite(boolean favourite) {
        this.isFavourite = favourite;
    }

    /**
     * Agrees with equals by hashing mac only; mac must be set before hashing, since a null mac
     * makes this call throw NullPointerException.
     */
    @Override
    public int hashCode() {
        return this.mac.hashCode();
    }
}
