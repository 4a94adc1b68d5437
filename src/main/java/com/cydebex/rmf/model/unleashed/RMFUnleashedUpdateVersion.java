/*
 * Describes one firmware image offered as an update. It records where to fetch it (protocol,
 * address, port, path), its size and latest flag as text, and two boolean flags. It also holds a
 * version split into five integer parts plus a parsed version string. Every member is a plain
 * stored value, and none is derived from another.
 */
package com.cydebex.rmf.model.unleashed;

public class RMFUnleashedUpdateVersion {

	private String number;
	private String proto;
	private String ip;
	private String port;
	private String imagesize;
	private String islatest;
	private String path;
	/**
	 * Both booleans default to false; setTag is read through isSetTag and selection through
	 * isSelection.
	 */
	private boolean setTag;
	private boolean selection;

	/**
	 * The explicit 0 matches Java's default, so all five version parts start at 0 until callers
	 * set them. The class never fills them from number, so a caller that needs numeric parts must
	 * split number itself and call each setter.
	 */
	private int firstVersion = 0;
	private int secondVersion;
	private int thirdVersion;
	private int fourthVersion;
	private int fifthVersion;

	private String parsedVersion;

	public void setSelection(boolean selection) {
		this.selection = selection;
	}

	public int getFirstVersion() {
		return firstVersion;
	}

	public void setFirstVersion(int firstVersion) {
		this.firstVersion = firstVersion;
	}

	public int getSecondVersion() {
		return secondVersion;
	}

	public void setSecondVersion(int secondVersion) {
		this.secondVersion = secondVersion;
	}

	public int getThirdVersion() {
		return thirdVersion;
	}

	public void setThirdVersion(int thirdVersion) {
		this.thirdVersion = thirdVersion;
	}

	public int getFourthVersion() {
		return fourthVersion;
	}

	public void setFourthVersion(int fourthVersion) {
		this.fourthVersion = fourthVersion;
	}

	public int getFifthVersion() {
		return fifthVersion;
	}

	public void setFifthVersion(int fifthVersion) {
		this.fifthVersion = fifthVersion;
	}

	public String getParsedVersion() {
		return parsedVersion;
	}

	public void setParsedVersion(String parsedVersion) {
		this.parsedVersion = parsedVersion;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getProto() {
		return proto;
	}

	public void setProto(String proto) {
		this.proto = proto;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getImagesize() {
		return imagesize;
	}

	public void setImagesize(String imagesize) {
		this.imagesize = imagesize;
	}

	public String getIslatest() {
		return islatest;
	}

	public void setIslatest(String islatest) {
		this.islatest = islatest;
	}

	public boolean isSetTag() {
		return setTag;
	}

	public void setSetTag(boolean setTag) {
		this.setTag = setTag;
	}

	public boolean isSelection() {
		return selection;
	}

}
