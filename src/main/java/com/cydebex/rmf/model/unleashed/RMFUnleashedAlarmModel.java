/*
 * Holds one alarm record as string fields plus a selection flag, and lets Android pass it between
 * components inside a Parcel. writeToParcel and the private Parcel constructor must handle the
 * same fields in the same order, because a Parcel carries values only, with no field names.
 * CREATOR is how Android rebuilds an instance from a Parcel; the public no-argument constructor
 * with the setters is the other way to fill one. The flag travels as a single byte, 1 for true and
 * 0 for false.
 */
package com.cydebex.rmf.model.unleashed;

import android.os.Parcel;
import android.os.Parcelable;

public class RMFUnleashedAlarmModel implements Parcelable{

    private String alarmDefId;
    private String name;
    private String alwaysSendMail;
    private String msg;
    private String severity;
    private String time;
    private String c;
    private String ap;
    private String ip;
    private String lmsg;
    private String occurs;
    private String id;
    /**
     * Kept on the model itself so it survives parceling along with the strings; a new instance
     * starts as false.
     */
    private boolean ischecked;

    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public RMFUnleashedAlarmModel (){


    }
    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving a
     * field in only one of the two methods shifts every later value into the wrong field. A string
     * written as null reads back as null.
     */
    private RMFUnleashedAlarmModel(Parcel in) {
        alarmDefId = in.readString();
        name = in.readString();
        alwaysSendMail = in.readString();
        msg = in.readString();
        severity = in.readString();
        time = in.readString();
        c = in.readString();
        ap = in.readString();
        ip = in.readString();
        lmsg = in.readString();
        occurs = in.readString();
        id = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written by writeToParcel.
        ischecked = in.readByte() != 0;
    }

    /**
     * This write order is the layout that the private constructor reads back, with ischecked last
     * as one byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alarmDefId);
        dest.writeString(name);
        dest.writeString(alwaysSendMail);
        dest.writeString(msg);
        dest.writeString(severity);
        dest.writeString(time);
        dest.writeString(c);
        dest.writeString(ap);
        dest.writeString(ip);
        dest.writeString(lmsg);
        dest.writeString(occurs);
        dest.writeString(id);
        dest.writeByte((byte) (ischecked ? 1 : 0));
    }

    /**
     * Returning 0 declares that no field holds special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable contract requires a public static field with this exact name; newArray
     * only allocates, leaving every slot null.
     */
    public static final Creator<RMFUnleashedAlarmModel> CREATOR = new Creator<RMFUnleashedAlarmModel>() {
        @Override
        public RMFUnleashedAlarmModel createFromParcel(Parcel in) {
            return new RMFUnleashedAlarmModel(in);
        }

        @Override
        public RMFUnleashedAlarmModel[] newArray(int size) {
            return new RMFUnleashedAlarmModel[size];
        }
    };

    public String getAp() {
        return ap;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public String getAlarmDefId() {
        return alarmDefId;
    }

    public void setAlarmDefId(String alarmDefId) {
        this.alarmDefId = alarmDefId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlwaysSendMail() {
        return alwaysSendMail;
    }

    public void setAlwaysSendMail(String alwaysSendMail) {
        this.alwaysSendMail = alwaysSendMail;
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

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLmsg() {
        return lmsg;
    }

    public void setLmsg(String lmsg) {
        this.lmsg = lmsg;
    }

    public String getOccurs() {
        return occurs;
    }

    public void setOccurs(String occurs) {
        this.occurs = occurs;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
