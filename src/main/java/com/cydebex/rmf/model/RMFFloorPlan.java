/*
 * Describes one floor plan and lets Android pass it between components as a Parcelable. It holds
 * names, a floor number, venue identifiers, an image name and URI, a calibration flag and the list
 * of APs placed on the plan. writeToParcel flattens the fields in a fixed order, and CREATOR
 * rebuilds an object through the Parcel constructor, which must read them back in that same order.
 * The AP list travels inside the same stream, and each entry is parcelled by RMFFloorPlanAP. The
 * no-argument constructor leaves every field null, 0 or false, for callers to fill through the
 * setters.
 */
package com.cydebex.rmf.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RMFFloorPlan implements Parcelable {

	private ArrayList<RMFFloorPlanAP> floorPlanAPs;
	/**
	 * totalCount is not derived from floorPlanAPs; it holds whatever the setter or the parcel
	 * supplied.
	 */
	private int totalCount;
	private String floor_plan_name;
	private String floor_number;
	private String display_name;
	private String venue_id;
	private String image_name;
	private String image_uri;
	private boolean isCalibrated;

	/**
	 * Venue name
	 */
	private String venueName;

	/**
	 * Venue display Name
	 */
	private String venueDisplayName;

	/**
	 * @return the isCalibrated
     */
	public boolean getIsCalibrated() {
		return isCalibrated;
	}

	/**
	 * @param isCalibrated the isCalibrated to set
     */
	public void setIsCalibrated(boolean isCalibrated) {
		this.isCalibrated = isCalibrated;
	}
	/**
	 * @return the venueDisplayName
	 */
	public String getVenueDisplayName() {
		return venueDisplayName;
	}

	/**
	 * @param venueDisplayName the venueDisplayName to set
	 */
	public void setVenueDisplayName(String venueDisplayName) {
		this.venueDisplayName = venueDisplayName;
	}

	/**
	 * @return the floorPlanAPs
	 */
	public ArrayList<RMFFloorPlanAP> getFloorPlanAPs() {
		// Returns the stored list itself, so changes the caller makes to it change this floor
		// plan.
		return floorPlanAPs;
	}

	/**
	 * @param floorPlanAPs the floorPlanAPs to set
	 */
	public void setFloorPlanAPs(ArrayList<RMFFloorPlanAP> floorPlanAPs) {
		this.floorPlanAPs = floorPlanAPs;
	}

	public RMFFloorPlan() {

	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public String getFloorPlanName() {
		return floor_plan_name;
	}

	public void setFloorPlanName(String floor_plan_name) {
		this.floor_plan_name = floor_plan_name;
	}

	public String getFloorNumber() {
		return floor_number;
	}

	public void setFloorNumber(String floor_number) {
		this.floor_number = floor_number;
	}

	public void setDisplayName(String display_name) {
		this.display_name = display_name;
	}

	public String getDisplayName() {
		return display_name;
	}

	public void setVenueId(String venue_id) {
		this.venue_id = venue_id;
	}

	public String getVenueId() {
		return venue_id;
	}

	public void setImageName(String image_name) {
		this.image_name = image_name;
	}

	public String getImageName() {
		return image_name;
	}

	public void setImageUri(String image_uri) {
		this.image_uri = image_uri;
	}

	public String getImageUri() {
		return image_uri;
	}

	/**
	 * @return the venueName
	 */
	public String getVenueName() {
		return venueName;
	}

	/**
	 * @param venueName
	 *            the venueName to set
	 */
	public void setVenueName(String venueName) {
		this.venueName = venueName;
	}

	/**
	 * Android calls this to rebuild instances, and arrays of them, from a parcel.
	 */
	public static final Parcelable.Creator<RMFFloorPlan> CREATOR = new Parcelable.Creator<RMFFloorPlan>() {
		public RMFFloorPlan[] newArray(int size) {
			return new RMFFloorPlan[size];
		}

		public RMFFloorPlan createFromParcel(Parcel in) {
			return new RMFFloorPlan(in);
		}
	};

	/**
	 * Reads in write order: totalCount, then eight Strings, then the AP list, then the calibrated
	 * flag. A String written as null comes back as null.
	 */
	public RMFFloorPlan(Parcel in) {

		totalCount =in.readInt();
		floor_plan_name = in.readString();
		floor_number = in.readString();
		display_name = in.readString();
		venue_id = in.readString();
		image_name =in.readString();
		image_uri = in.readString();
		venueName = in.readString();
		venueDisplayName = in.readString();
		// RMFFloorPlanAP's class loader is passed so that each element's CREATOR can be found; a
		// list written as null reads back as null.
		floorPlanAPs = in.readArrayList(RMFFloorPlanAP.class.getClassLoader());
		// Any nonzero byte reads as true, but writeToParcel only ever writes 1 or 0.
		isCalibrated = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		// Returns 0, meaning the parcel carries no file descriptors or other special objects.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// totalCount is written first. Inserting, removing or reordering any write here shifts
		// every later read in RMFFloorPlan(Parcel) and corrupts the rebuilt object.
		dest.writeInt(totalCount);
		dest.writeString(floor_plan_name);
		dest.writeString(floor_number);
		dest.writeString(display_name);
		dest.writeString(venue_id);
		dest.writeString(image_name);
		dest.writeString(image_uri);
		dest.writeString(venueName);
		dest.writeString(venueDisplayName);
		// Each AP is written as a Parcelable value through its own writeToParcel, so the AP
		// class's field order governs this part of the stream.
		dest.writeList(floorPlanAPs);
		// The flag goes out as a single byte to mirror the readByte in the constructor: true
		// becomes 1 and false becomes 0.
		dest.writeByte((byte) (isCalibrated ? 1 : 0));

	}

}
