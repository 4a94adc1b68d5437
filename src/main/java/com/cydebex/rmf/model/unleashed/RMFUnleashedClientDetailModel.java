/*
 * Pairs a client record with two lists of graph points, received and sent, and turns those points
 * into chart-ready series. Each point's getY value feeds the byte lists and totals, and its getX
 * value, taken as seconds since the epoch, feeds the timestamp lists. Null points are skipped
 * everywhere, so positions in the output follow the non-null points and not the original indices.
 * Null or empty source lists give an empty list or zero, never null.
 */
package com.cydebex.rmf.model.unleashed;

import com.cydebex.rmf.logger.RMFLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class RMFUnleashedClientDetailModel {


    private RMFUnleashedClientModel client;

    private List<RMFUnleashedGraphModel> rxByteGraphDataList;
    private List<RMFUnleashedGraphModel> txByteGraphDataList;

    public RMFUnleashedClientDetailModel (){
    }
    /**
     * Keeps the given list references as they are, so later changes to those lists show up in
     * every derived series.
     */
    public RMFUnleashedClientDetailModel(RMFUnleashedClientModel client, List<RMFUnleashedGraphModel> rxByte, List<RMFUnleashedGraphModel> txByte){
        this.client = client;
        this.rxByteGraphDataList = rxByte;
        this.txByteGraphDataList = txByte;
    }

    public RMFUnleashedClientModel getClient() {
        return client;
    }

    public void setClient(RMFUnleashedClientModel client) {
        this.client = client;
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
     * Builds a fresh list on each call; points with y values 10, null, 5 give [10, 5].
     */
    public ArrayList<Long> getRxByteList(){
        ArrayList<Long> rxByteList = new ArrayList<>();
        if (rxByteGraphDataList==null||rxByteGraphDataList.isEmpty()){
            return rxByteList;
        }
        for (int i = 0; i < rxByteGraphDataList.size();i++){
            if (rxByteGraphDataList.get(i)==null){
                continue;
            }
            rxByteList.add(rxByteGraphDataList.get(i).getY());
        }
        return rxByteList;
    }

    public ArrayList<Long> getTxByteList(){
        ArrayList<Long> txByteList = new ArrayList<>();
        if (txByteGraphDataList==null||txByteGraphDataList.isEmpty()){
            return txByteList;
        }
        for (int i = 0; i < txByteGraphDataList.size();i++){
            if (txByteGraphDataList.get(i)==null){
                continue;
            }
            txByteList.add(txByteGraphDataList.get(i).getY());
        }
        return txByteList;
    }

    /**
     * Both series must be non-empty, otherwise the result is empty. Length follows the sent
     * series: with sent [1, 2, 3] and received [10, 20], index 2 throws, is logged and skipped,
     * giving [11, 22]; if received is longer, its extra entries are dropped.
     */
    public ArrayList<Long> getTotalByteList(){
        ArrayList<Long> totalByteList = new ArrayList<>();
        List<Long> txArrayList = getTxByteList();
        List<Long> rxArrayList = getRxByteList();
        if ((txArrayList == null || txArrayList.isEmpty())||
                (rxArrayList == null || rxArrayList.isEmpty())){
            return totalByteList;
        }
        if (txArrayList==null||txArrayList.isEmpty()){
            return totalByteList;
        }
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
     * Labels come from the same non-null points as getRxByteList, so the two lists line up entry
     * for entry.
     */
    public List<String> getRxTimeStampList(){
        ArrayList<String> rxTimeStampList = new ArrayList<>();
        if (rxByteGraphDataList==null||rxByteGraphDataList.isEmpty()){
            return rxTimeStampList;
        }
        for (int i = 0; i < rxByteGraphDataList.size();i++){
            if (rxByteGraphDataList.get(i)==null){
                continue;
            }
            rxTimeStampList.add(convertTimeStampToHours(rxByteGraphDataList.get(i).getX()));
        }
        return rxTimeStampList;
    }

    public ArrayList<String> getTxTimeStampList(){
        ArrayList<String> txTimeStampList = new ArrayList<>();
        if (txByteGraphDataList==null||txByteGraphDataList.isEmpty()){
            return txTimeStampList;
        }
        for (int i = 0; i < txByteGraphDataList.size();i++){
            if (txByteGraphDataList.get(i)==null){
                continue;
            }
            txTimeStampList.add(convertTimeStampToHours(txByteGraphDataList.get(i).getX()));
        }
        return txTimeStampList;
    }

    /**
     * Uses the same points as getTxTimeStampList but keeps the raw stamps unformatted.
     */
    public ArrayList<Long> getTxTimeStampLongList(){
        ArrayList<Long> txTimeStampList = new ArrayList<>();
        if (txByteGraphDataList==null||txByteGraphDataList.isEmpty()){
            return txTimeStampList;
        }
        for (int i = 0; i < txByteGraphDataList.size();i++){
            if (txByteGraphDataList.get(i)==null){
                continue;
            }
            txTimeStampList.add(txByteGraphDataList.get(i).getX());
        }
        return txTimeStampList;
    }

    /**
     * Adds up getY of the non-null points in a long.
     */
    public long getTotalRxData(){
        long rxData = 0;
        int i;
        if (rxByteGraphDataList==null||rxByteGraphDataList.isEmpty()){
            return rxData;
        }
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
        if (txByteGraphDataList==null||txByteGraphDataList.isEmpty()){
            return txData;
        }
        for ( i= 0; i< txByteGraphDataList.size();i++){
            if (txByteGraphDataList.get(i) == null)
                continue;
            txData += txByteGraphDataList.get(i).getY();
        }
        return txData;
    }

    /**
     * Multiplies by 1000 because Date takes milliseconds and the stamps are seconds; a new
     * formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe. The
     * pattern has one comma, before the time, so stamp 3600 formats as "Thursday:January: 1:1970,
     * 01:00" and index 1 returns " 01:00", leading space included.
     */
    public static String convertTimeStampToHours(long stamp){
        SimpleDateFormat simple = new SimpleDateFormat("EEEE:MMMM: d:yyyy, HH:mm", Locale.US);
        simple.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date resultDate = new Date(stamp*1000);
        String[] result=simple.format(resultDate).split(",");
        return  result[1];
    }
}
