/*
 * Carries two Boolean flags and a type String for a WLAN edit check, with plain accessors and a
 * toString that concatenates them.
 */
package com.cydebex.rmf.model;

public class RMFEditWlanCheckModel {
	
	/**
	 * The flags are boxed Booleans, so they read as null until set, unlike primitive booleans.
	 */
	Boolean isSelfServiceEnabled ;
	String type ;
	Boolean isSponsoredGuestAccessEnabled ;
	
	public Boolean getIsSelfServiceEnabled() {
		return isSelfServiceEnabled;
	}
	public void setIsSelfServiceEnabled(Boolean isSelfServiceEnabled) {
		this.isSelfServiceEnabled = isSelfServiceEnabled;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public Boolean getIsSponsoredGuestAccessEnabled() {
		return isSponsoredGuestAccessEnabled;
	}
	public void setIsSponsoredGuestAccessEnabled(
			Boolean isSponsoredGuestAccessEnabled) {
		this.isSponsoredGuestAccessEnabled = isSponsoredGuestAccessEnabled;
	}
	
	@Override
	public String toString(){
		// No separator follows each value, so true, "open" and false give "isSelfServiceEnabled
		// truetype openisSponsoredGuestAccessEnabledfalse".
		return "isSelfServiceEnabled "+isSelfServiceEnabled + "type "+type + "isSponsoredGuestAccessEnabled"+isSponsoredGuestAccessEnabled ;
	}

}
