/*
 * Groups one uapsd text value with four nested objects, each created up front and exposed through
 * its own getter and setter.
 */
package com.cydebex.rmf.model.unleashed;

public class RMFUnleashedWmm {
	private String uapsd;
	/**
	 * Created together with the instance, so this getter and the other three return an object
	 * before any setter runs. Only passing null to a setter makes a getter return null.
	 */
	private RMFUnleashedAcbk acbk = new RMFUnleashedAcbk();
	private RMFUnleashedAcbe acbe = new RMFUnleashedAcbe();
	private RMFUnleashedAcvi acvi = new RMFUnleashedAcvi();
	private RMFUnleashedAcvo acvo = new RMFUnleashedAcvo();
	
	public String getUapsd() {
		return uapsd;
	}
	public void setUapsd(String uapsd) {
		this.uapsd = uapsd;
	}
	public RMFUnleashedAcbk getAcbk() {
		return acbk;
	}
	/**
	 * Replaces the whole nested object rather than copying its fields, so later reads return the
	 * caller's instance.
	 */
	public void setAcbk(RMFUnleashedAcbk acbk) {
		this.acbk = acbk;
	}
	public RMFUnleashedAcbe getAcbe() {
		return acbe;
	}
	public void setAcbe(RMFUnleashedAcbe acbe) {
		this.acbe = acbe;
	}
	public RMFUnleashedAcvi getAcvi() {
		return acvi;
	}
	public void setAcvi(RMFUnleashedAcvi acvi) {
		this.acvi = acvi;
	}
	public RMFUnleashedAcvo getAcvo() {
		return acvo;
	}
	public void setAcvo(RMFUnleashedAcvo acvo) {
		this.acvo = acvo;
	}

	
	
}
