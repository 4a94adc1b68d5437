/*
 * Holds a mode string and a partial flag, and can be written into and rebuilt from an Android
 * Parcel.
 */
package com.cydebex.rmf.model.unleashed;

import android.os.Parcel;
import android.os.Parcelable;

public class RMFUnleashedWAN implements Parcelable {
	private String mode;
	private boolean isPartial;
	
	public RMFUnleashedWAN() {
		
	}
	
	/**
	 * Reads in the same order that writeToParcel writes: the string first, then the flag byte.
	 * Changing either order alone corrupts the rebuilt object. Any nonzero byte reads as true.
	 */
	private RMFUnleashedWAN(Parcel in) {
		mode = in.readString();
		isPartial = (in.readByte() != 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mode);
		dest.writeByte((byte) (isPartial ? 1 : 0));
	}
	
	/**
	 * Android uses this static CREATOR to rebuild instances from a Parcel. newArray returns an
	 * array of null slots of the given size.
	 */
	public static final Parcelable.Creator<RMFUnleashedWAN> CREATOR =
			new Parcelable.Creator<RMFUnleashedWAN>() {
				public RMFUnleashedWAN createFromParcel(Parcel in) {
					return new RMFUnleashedWAN(in);
		        }
		
				public RMFUnleashedWAN[] newArray(int size) {
					return new RMFUnleashedWAN[size];
		        }
		};


	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public boolean isPartial() {
		return isPartial;
	}

	public void setPartial(boolean isPartial) {
		this.isPartial = isPartial;
	}
}
