/*
 * Holds one WLAN's settings as a bean that Android can pass between components as a Parcelable.
 * The Parcel constructor and writeToParcel move every field in one fixed sequence, and CREATOR
 * uses that constructor to rebuild instances. The network profile and the two customization
 * objects travel as Serializable values, not as nested parcels. Equality and hashing look only at
 * the network profile's name, so two services with different SSIDs or passphrases but the same
 * profile name count as equal in sets and maps.
 */
package com.cydebex.rmf.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RMFWlanService implements Parcelable {
    private boolean isChecked;
    private int totalCount;
    private boolean isGuestWlan;
    private boolean enableBandBalancing;// Band balancing
    private String name,// Name
            ssid,//SSId
            wlanType,//Wlan Type
            wlanSecurity,//Authentication Method or WLAN Security
            pskPassPhrase,//Encryption PassPhrase
            decodedPskPassPhrase, displayName;
    /**
     * clientcount starts at 0, and vlanId and maxClientsOnWlanPerRadio default to 0 as ints, so an
     * instance made with the no-argument constructor parcels zeros rather than missing values.
     */
    private int vlanId, clientcount = 0;
    /**
     * The four enable flags start false, so no rate limit is switched on until a setter runs.
     */
    private boolean enable_total_down=false,enable_total_up=false,enable_user_down=false,enable_user_up=false;
    /**
     * Total limits are ints, while the per-user limits below are Strings defaulting to "0"; a
     * caller that does arithmetic on the per-user values must parse them first.
     */
    private int total_downlinkRateLimiting=0,total_uplinkRateLimiting=0;
    private String user_downlinkRateLimiting="0",user_uplinkRateLimiting="0";

    public RMFNetworkProfile getNetworkProfile() {
        return networkProfile;
    }

    public void setNetworkProfile(RMFNetworkProfile networkProfileName) {
        this.networkProfile = networkProfileName;
    }

    private RMFNetworkProfile networkProfile;//Network Profile
    private int maxClientsOnWlanPerRadio;//Max client on Wlan Per radio

    private RMFWlanAdvNwCustomization wlanAdvCustmization;
    private RMFWlanBasicNwCustomization wlanBasicNwCustomization;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel has no field names, so
     * moving or adding one read without the matching write shifts every later value into the wrong
     * field. Booleans come back from single bytes, where any nonzero byte means true.
     */
    public RMFWlanService(Parcel in) {
        totalCount = in.readInt();
        isChecked = in.readByte() != 0;
        isGuestWlan = in.readByte() != 0;
        enableBandBalancing = in.readByte() != 0;
        name = in.readString();
        ssid = in.readString();
        wlanType = in.readString();
        wlanSecurity = in.readString();
        pskPassPhrase = in.readString();
        decodedPskPassPhrase = in.readString();
        displayName = in.readString();
        vlanId= in.readInt();
        clientcount = in.readInt();
        maxClientsOnWlanPerRadio = in.readInt();
        enable_total_down = in.readByte() != 0;
        enable_total_up = in.readByte() != 0;
        enable_user_down = in.readByte() != 0;
        enable_user_up = in.readByte() != 0;
        total_downlinkRateLimiting = in.readInt();
        total_uplinkRateLimiting = in.readInt();
        user_downlinkRateLimiting = in.readString();
        user_uplinkRateLimiting = in.readString();
        // The casts assume the writer stored these exact types in this slot; an object of another
        // type here fails with a ClassCastException.
        networkProfile = (RMFNetworkProfile) in.readSerializable();
        wlanAdvCustmization = (RMFWlanAdvNwCustomization) in.readSerializable();
        wlanBasicNwCustomization = (RMFWlanBasicNwCustomization) in.readSerializable();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; newArray only
     * sizes an array of nulls for the framework to fill.
     */
    public static final Parcelable.Creator<RMFWlanService> CREATOR = new Parcelable.Creator<RMFWlanService>() {
        public RMFWlanService createFromParcel(Parcel in) {
            return new RMFWlanService(in);
        }

        public RMFWlanService[] newArray(int size) {
            return new RMFWlanService[size];
        }
    };

    /**
     * Leaves every field at its declared default, so the profile and both customization objects
     * stay null until set.
     */
    public RMFWlanService() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getWlanType() {
        return wlanType;
    }

    public void setWlanType(String wlanType) {
        this.wlanType = wlanType;
    }

    public String getWlanSecurity() {
        return wlanSecurity;
    }

    public void setWlanSecurity(String wlanSecurity) {
        this.wlanSecurity = wlanSecurity;
    }

    public String getPskPassPhrase() {
        return pskPassPhrase;
    }

    public void setPskPassPhrase(String pskPassPhrase) {
        this.pskPassPhrase = pskPassPhrase;
    }

    public RMFWlanAdvNwCustomization getWlanAdvCustmization() {
        return wlanAdvCustmization;
    }

    public void setWlanAdvCustmization(RMFWlanAdvNwCustomization wlanAdvCustmization) {
        this.wlanAdvCustmization = wlanAdvCustmization;
    }

    public RMFWlanBasicNwCustomization getWlanBasicNwCustomization() {
        return wlanBasicNwCustomization;
    }

    public void setWlanBasicNwCustomization(RMFWlanBasicNwCustomization wlanBasicNwCustomization) {
        this.wlanBasicNwCustomization = wlanBasicNwCustomization;
    }

    public int getMaxClientsOnWlanPerRadio() {
        return maxClientsOnWlanPerRadio;
    }

    public void setMaxClientsOnWlanPerRadio(int maxClientsOnWlanPerRadio) {
        this.maxClientsOnWlanPerRadio = maxClientsOnWlanPerRadio;
    }

    /**
     * The primitive field is boxed on return; the setter unboxes, so passing null to it throws a
     * NullPointerException.
     */
    public Boolean getEnableBandBalancing() {
        return enableBandBalancing;
    }

    public void setEnableBandBalancing(Boolean enableBandBalancing) {
        this.enableBandBalancing = enableBandBalancing;
    }

    public int getVlanId() {
        return vlanId;
    }

    public void setVlanId(int vlanId) {
        this.vlanId = vlanId;
    }

    public boolean isGuestWlan() {
        return isGuestWlan;
    }

    public void setGuestWlan(boolean guestWlan) {
        isGuestWlan = guestWlan;
    }

    public int getClientcount() {
        return clientcount;
    }

    public void setClientcount(int clientcount) {
        this.clientcount = clientcount;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }


    public String getDecodedPskPassPhrase() {
        return decodedPskPassPhrase;
    }

    public void setDecodedPskPassPhrase(String decodedPskPassPhrase) {
        this.decodedPskPassPhrase = decodedPskPassPhrase;
    }

    public boolean isEnable_total_down() {
        return enable_total_down;
    }

    public void setEnable_total_down(boolean enable_total_down) {
        this.enable_total_down = enable_total_down;
    }

    public boolean isEnable_total_up() {
        return enable_total_up;
    }

    public void setEnable_total_up(boolean enable_total_up) {
        this.enable_total_up = enable_total_up;
    }

    public boolean isEnable_user_down() {
        return enable_user_down;
    }

    public void setEnable_user_down(boolean enable_user_down) {
        this.enable_user_down = enable_user_down;
    }

    public boolean isEnable_user_up() {
        return enable_user_up;
    }

    public void setEnable_user_up(boolean enable_user_up) {
        this.enable_user_up = enable_user_up;
    }

    public int getTotal_downlinkRateLimiting() {
        return total_downlinkRateLimiting;
    }

    public void setTotal_downlinkRateLimiting(int total_downlinkRateLimiting) {
        this.total_downlinkRateLimiting = total_downlinkRateLimiting;
    }

    public int getTotal_uplinkRateLimiting() {
        return total_uplinkRateLimiting;
    }

    public void setTotal_uplinkRateLimiting(int total_uplinkRateLimiting) {
        this.total_uplinkRateLimiting = total_uplinkRateLimiting;
    }

    public String getUser_downlinkRateLimiting() {
        return user_downlinkRateLimiting;
    }

    public void setUser_downlinkRateLimiting(String user_downlinkRateLimiting) {
        this.user_downlinkRateLimiting = user_downlinkRateLimiting;
    }

    public String getUser_uplinkRateLimiting() {
        return user_uplinkRateLimiting;
    }

    public void setUser_uplinkRateLimiting(String user_uplinkRateLimiting) {
        this.user_uplinkRateLimiting = user_uplinkRateLimiting;
    }

    @Override
    public boolean equals(Object obj) {
        // The result stays false unless the other object is an RMFWlanService whose profile name
        // matches this one's. Example: both profiles named "Lobby" gives true whatever the SSIDs
        // are. If either side has a null profile, or the other side's profile has a null name, the
        // result is false.
        boolean requiredObject = false;
        if (obj instanceof RMFWlanService) {
            RMFWlanService model = (RMFWlanService) obj;
            if (model != null && model.getNetworkProfile() != null && model.getNetworkProfile().getName() != null) {
                if (networkProfile != null && model.getNetworkProfile().getName().equals(networkProfile.getName())) {
                    requiredObject = true;
                }
            }
        }
        return requiredObject;
    }

    @Override
    public int hashCode() {
        // Hashes the same profile name that equals compares, so equal services always land in the
        // same hash bucket; when the profile or its name is null the hash is 0.
        return (networkProfile != null && networkProfile.getName() != null) ? networkProfile.getName().hashCode() : 0;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field written to the Parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as read in RMFWlanService(Parcel)
        dest.writeInt(totalCount);
        // Each boolean becomes one byte, 1 for true and 0 for false, which the constructor reads
        // back with a nonzero test.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (isGuestWlan ? 1 : 0));
        dest.writeByte((byte) (enableBandBalancing ? 1 : 0));
        dest.writeString(name);
        dest.writeString(ssid);
        dest.writeString(wlanType);
        dest.writeString(wlanSecurity);
        dest.writeString(pskPassPhrase);
        dest.writeString(decodedPskPassPhrase);
        dest.writeString(displayName);
        dest.writeInt(vlanId);
        dest.writeInt(clientcount);
        dest.writeInt(maxClientsOnWlanPerRadio);
        dest.writeByte((byte) (enable_total_down ? 1 : 0));
        dest.writeByte((byte) (enable_total_up ? 1 : 0));
        dest.writeByte((byte) (enable_user_down ? 1 : 0));
        dest.writeByte((byte) (enable_user_up ? 1 : 0));
        dest.writeInt(total_downlinkRateLimiting);
        dest.writeInt(total_uplinkRateLimiting);
        dest.writeString(user_downlinkRateLimiting);
        dest.writeString(user_uplinkRateLimiting);
        // These three objects are written with Java serialization, so their classes must stay
        // Serializable and compatible with the reading side.
        dest.writeSerializable(networkProfile);
        dest.writeSerializable(wlanAdvCustmization);
        dest.writeSerializable(wlanBasicNwCustomization);
    }
}
