/*
 * Keeps an admin account's settings as Strings and implements Parcelable so the object can be
 * written to and rebuilt from an Android Parcel. writeToParcel writes the eight fields in one
 * fixed order. The private Parcel constructor, reached through CREATOR, reads them back in that
 * same order.
 */
package com.cydebex.rmf.model.unleashed;

import android.os.Parcel;
import android.os.Parcelable;

public class RMFUnleashedAdmin implements Parcelable {
    private String username;
    private String xPassowrd;
    private String privilege;
    private String idletimeout;
    private String lang;
    private String authby;
    private String authsvrid;
    private String fallbacklocal;

    /**
     * Leaves all fields null; callers fill them through the setters.
     */
    public RMFUnleashedAdmin() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on only one side shifts every later value into the wrong field.
     */
    private RMFUnleashedAdmin(Parcel in) {
        username = in.readString();
        xPassowrd = in.readString();
        privilege = in.readString();
        idletimeout = in.readString();
        lang = in.readString();
        authby = in.readString();
        authsvrid = in.readString();
        fallbacklocal = in.readString();
    }

    /**
     * Android rebuilds instances through this static field, so it must stay public static final
     * and keep the name CREATOR.
     */
    public static final Creator<RMFUnleashedAdmin> CREATOR = new Creator<RMFUnleashedAdmin>() {
        @Override
        public RMFUnleashedAdmin createFromParcel(Parcel in) {
            return new RMFUnleashedAdmin(in);
        }

        @Override
        public RMFUnleashedAdmin[] newArray(int size) {
            return new RMFUnleashedAdmin[size];
        }
    };

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getxPassowrd() {
        return xPassowrd;
    }

    public void setxPassowrd(String xPassowrd) {
        this.xPassowrd = xPassowrd;
    }

    public String getPrivilege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public String getIdletimeout() {
        return idletimeout;
    }

    public void setIdletimeout(String idletimeout) {
        this.idletimeout = idletimeout;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getAuthby() {
        return authby;
    }

    public void setAuthby(String authby) {
        this.authby = authby;
    }

    public String getAuthsvrid() {
        return authsvrid;
    }

    public void setAuthsvrid(String authsvrid) {
        this.authsvrid = authsvrid;
    }

    public String getFallbacklocal() {
        return fallbacklocal;
    }

    public void setFallbacklocal(String fallbacklocal) {
        this.fallbacklocal = fallbacklocal;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order must match the Parcel constructor; null fields are written and read back as
        // null.
        parcel.writeString(username);
        parcel.writeString(xPassowrd);
        parcel.writeString(privilege);
        parcel.writeString(idletimeout);
        parcel.writeString(lang);
        parcel.writeString(authby);
        parcel.writeString(authsvrid);
        parcel.writeString(fallbacklocal);
    }
}
