/*
 * Models one access point placed on a floor plan. It holds identity strings, an x and y placement,
 * geographic position strings, radio and cell settings, three flags and a venue name. The AP is
 * parcelled field by field, so that RMFFloorPlan can carry a list of these inside its own parcel.
 * CREATOR hands the incoming Parcel to the Parcel constructor, which reads back what writeToParcel
 * wrote. The setters and getters only store and return values, with no range checks on coordinates
 * or cell ids.
 */
package com.cydebex.rmf.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable entry for an AP on a floor plan. The Parcel constructor and writeToParcel share one
 * fixed sequence of 24 values, so a field added to one must go at the same position in the other.
 */
public class RMFFloorPlanAP implements Parcelable {

	/**
	 * ap_Count is reached through setApCOunt and getApCOunt, whose capitalisation differs from the
	 * field name.
	 */
	private int ap_Count;
	private String ap_serial_number;
	private String ap_name;
	private String apFloorname;
	private String type;
	private String ap_desc;
	private String tag;
	/**
	 * x_Loc and y_Loc are plain ints with no unit or range enforced here; both are parcelled as
	 * ints directly after tag.
	 */
	private int x_Loc;
	private int y_Loc;
	/**
	 * Altitude, datum, latitude and longitude are Strings, so this class does no numeric parsing
	 * or validation of them.
	 */
	private String altitude;
	private String datum;
	private String latitude;
	private String longitude;
	private String altitudeType;
	private String radioAdminState;
	private boolean enableLteTunnel;
	/**
	 * The setters accept any int for cellId and the two phyCellId values, and nothing here relates
	 * phyCellIdMin to phyCellIdMax.
	 */
	private int cellId;
	private int phyCellIdMax;
	private int phyCellIdMin;
	private boolean enableGrant;
	private boolean enableRegistration;
	private String callSign;
	private String spectrumRequest;

	public void setApCOunt(int ap_Count) {
		this.ap_Count = ap_Count;
	}

	public int getApCOunt() {
		return ap_Count;
	}

	/**
	 * Venue name
	 */
	private String venueName;

	/**
	 * @return the venueName
	 */
	public String getVenueName() {
		// venueName is declared here among the accessors but is the last value in the parcel
		// sequence, after spectrumRequest.
		return venueName;
	}

	/**
	 * @param venueName
	 *            the venueName to set
	 */
	public void setVenueName(String venueName) {
		this.venueName = venueName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getAltitude() {
		return altitude;
	}

	public void setAltitude(String altitude) {
		this.altitude = altitude;
	}


	public String getAltitudeType() {
		return altitudeType;
	}

	public void setAltitudeType(String altitudeType) {
		this.altitudeType = altitudeType;
	}


	public int getY_Loc() {
		return y_Loc;
	}

	public void setY_Loc(int y_Loc) {
		this.y_Loc = y_Loc;
	}

	public int getX_Loc() {
		return x_Loc;
	}

	public void setX_Loc(int x_Loc) {
		this.x_Loc = x_Loc;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getAp_desc() {
		return ap_desc;
	}

	public void setAp_desc(String ap_desc) {
		this.ap_desc = ap_desc;
	}

	public String getAp_name() {
		return ap_name;
	}

	public void setAp_name(String ap_name) {
		this.ap_name = ap_name;
	}

	public String getAp_serial_number() {
		return ap_serial_number;
	}

	public void setAp_serial_number(String ap_serial_number) {
		this.ap_serial_number = ap_serial_number;
	}

	public String getApFloorName() {
		return apFloorname;
	}

	public void setApFloorName(String apFloorname) {
		this.apFloorname = apFloorname;
	}

	/**
	 * @return the datum
	 */
	public String getDatum() {
		return datum;
	}

	/**
	 * @param datum the datum to set
	 */
	public void setDatum(String datum) {
		this.datum = datum;
	}

	public String getRadioAdminState() {
		return radioAdminState;
	}

	public void setRadioAdminState(String radioAdminState) {
		this.radioAdminState = radioAdminState;
	}

	/**
	 * @return the enableLteTunnel
     */

	public boolean getEnableLteTunnel() {
		// The flag is read back from one byte in the Parcel constructor, where any nonzero value
		// means true.
		return enableLteTunnel;
	}

	/**
	 * @param enableLteTunnel the enableLteTunnel to set
	 */
	public void setEnableLteTunnel(boolean enableLteTunnel) {
		this.enableLteTunnel = enableLteTunnel;
	}

	/**
	 * @return the cellId
	 */
	public int getCellId() {
		return cellId;
	}

	/**
	 * @param cellId the cellId to set
	 */
	public void setCellId(int cellId) {
		this.cellId = cellId;
	}

	/**
	 * @return the phyCellIdMax
	 */
	public int getPhyCellIdMax() {
		return phyCellIdMax;
	}

	/**
	 * @param phyCellIdMax the phyCellIdMax to set
	 */
	public void setPhyCellIdMax(int phyCellIdMax) {
		this.phyCellIdMax = phyCellIdMax;
	}

	/**
	 * @return the phyCellIdMin
	 */
	public int getPhyCellIdMin() {
		return phyCellIdMin;
	}

	/**
	 * @param phyCellIdMin the phyCellIdMin to set
	 */
	public void setPhyCellIdMin(int phyCellIdMin) {
		this.phyCellIdMin = phyCellIdMin;
	}

	/**
	 * @return the enableGrant
	 */
	public boolean isEnableGrant() {
		return enableGrant;
	}

	/**
	 * @param enableGrant the enableGrant to set
	 */
	public void setEnableGrant(boolean enableGrant) {
		this.enableGrant = enableGrant;
	}

	/**
	 * @return the enableRegistration
	 */
	public boolean isEnableRegistration() {
		return enableRegistration;
	}

	/**
	 * @param enableRegistration the enableRegistration to set
	 */
	public void setEnableRegistration(boolean enableRegistration) {
		this.enableRegistration = enableRegistration;
	}

	/**
	 * @return the callSign
	 */
	public String getCallSign() {
		return callSign;
	}

	/**
	 * @param callSign the callSign to set
	 */
	public void setCallSign(String callSign) {
		this.callSign = callSign;
	}

	/**
	 * @return the spectrumRequest
	 */
	public String getSpectrumRequest() {
		return spectrumRequest;
	}

	/**
	 * @param spectrumRequest the spectrumRequest to set
	 */
	public void setSpectrumRequest(String spectrumRequest) {
		this.spectrumRequest = spectrumRequest;
	}

	/**
	 * The no-argument constructor leaves every String null, every int 0 and every boolean false.
	 */
	public RMFFloorPlanAP(){

	}

	public RMFFloorPlanAP(Parcel in) {

		// ap_Count leads the stream. Strings written as null read back as null, and each readInt
		// or readByte must line up with the matching writeInt or writeByte.
		ap_Count = in.readInt();
		ap_serial_number = in.readString();
		ap_name = in.readString();
		apFloorname = in.readString();
		type = in.readString();
		ap_desc = in.readString();
		tag = in.readString();
		x_Loc =in.readInt();
		y_Loc = in.readInt();
		altitude = in.readString();
		datum = in.readString();
		latitude = in.readString();
		longitude = in.readString();
		altitudeType = in.readString();
		radioAdminState = in.readString();
		// A nonzero byte means true, and writeToParcel writes only 1 or 0 for the three flags.
		enableLteTunnel = in.readByte() != 0;
		cellId = in.readInt();
		phyCellIdMax = in.readInt();
		phyCellIdMin = in.readInt();
		enableGrant = in.readByte() != 0;
		enableRegistration = in.readByte() != 0;
		callSign = in.readString();
		spectrumRequest = in.readString();
		// venueName is read last to match its final position in writeToParcel; reading it any
		// earlier would shift every following value.
		venueName = in.readString();

	}

	/**
	 * RMFFloorPlan's readArrayList locates this field through RMFFloorPlanAP's class loader to
	 * rebuild each list entry.
	 */
	public static final Parcelable.Creator<RMFFloorPlanAP> CREATOR = new Parcelable.Creator<RMFFloorPlanAP>() {
		public RMFFloorPlanAP[] newArray(int size) {
			return new RMFFloorPlanAP[size];
		}

		public RMFFloorPlanAP createFromParcel(Parcel in) {
			return new RMFFloorPlanAP(in);
		}
	};

	@Override
	public int describeContents() {
		// Returns 0, meaning the parcel carries no file descriptors or other special objects.
		return 0;
	}

	@Override
	public String toString() {
		// Lists every field as name=value, with String values in single quotes, for example
		// ap_Count=2, ap_name='A1'. This order puts altitudeType before altitude, unlike the
		// parcel order, and it has no effect on parcelling.
		return "RMFFloorPlanAP{" +
				"ap_Count=" + ap_Count +
				", ap_serial_number='" + ap_serial_number + '\'' +
				", ap_name='" + ap_name + '\'' +
				", apFloorname='" + apFloorname + '\'' +
				", type='" + type + '\'' +
				", ap_desc='" + ap_desc + '\'' +
				", tag='" + tag + '\'' +
				", x_Loc=" + x_Loc +
				", y_Loc=" + y_Loc +
				", altitudeType='" + altitudeType + '\'' +
				", altitude='" + altitude + '\'' +
				", datum='" + datum + '\'' +
				", latitude='" + latitude + '\'' +
				", longitude='" + longitude + '\'' +
				", radioAdminState='" + radioAdminState + '\'' +
				", enableLteTunnel=" + enableLteTunnel +
				", cellId=" + cellId +
				", phyCellIdMax=" + phyCellIdMax +
				", phyCellIdMin=" + phyCellIdMin +
				", enableGrant=" + enableGrant +
				", enableRegistration=" + enableRegistration +
				", callSign='" + callSign + '\'' +
				", spectrumRequest='" + spectrumRequest + '\'' +
				", venueName='" + venueName + '\'' +
				'}';
	}

	// Field order must match the order read in RMFFloorPlanAP(Parcel)
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ap_Count);
		dest.writeString(ap_serial_number);
		dest.writeString(ap_name);
		dest.writeString(apFloorname);
		dest.writeString(type);
		dest.writeString(ap_desc);
		dest.writeString(tag);
		dest.writeInt(x_Loc);
		dest.writeInt(y_Loc);
		dest.writeString(altitude);
		dest.writeString(datum);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(altitudeType);
		dest.writeString(radioAdminState);
		// Each flag becomes a 1 or 0 byte, and cellId and the two phyCellId bounds follow as ints.
		dest.writeByte((byte) (enableLteTunnel ? 1 : 0));
		dest.writeInt(cellId);
		dest.writeInt(phyCellIdMax);
		dest.writeInt(phyCellIdMin);
		dest.writeByte((byte) (enableGrant ? 1 : 0));
		dest.writeByte((byte) (enableRegistration ? 1 : 0));
		dest.writeString(callSign);
		dest.writeString(spectrumRequest);
		// venueName is the last value. When this AP sits inside an RMFFloorPlan list, the next
		// AP's data or the floor plan's calibrated byte follows it directly.
		dest.writeString(venueName);
		}
}
