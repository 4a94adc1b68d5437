package com.cydebex.rmf.model.unleashed;

/**
 * Model class for VersionPreLogin
 */
public class RMFUnleashedGetVersionPreLoginModel {
	/**
	 * Both values are kept as plain strings with no parsing or comparison, and both are null until
	 * set.
	 */
	private String buildNum;
	private String versionNum;

	/**
	 * <p>Getter for the field <code>buildNum</code>.</p>
	 *
	 * @return a {@link String} object.
	 */
	public String getBuildNum() {
		return buildNum;
	}

	/**
	 * <p>Setter for the field <code>buildNum</code>.</p>
	 *
	 * @param buildNum a {@link String} object.
	 */
	public void setBuildNum(String buildNum) {
		this.buildNum = buildNum;
	}

	/**
	 * <p>Getter for the field <code>versionNum</code>.</p>
	 *
	 * @return a {@link String} object.
	 */
	public String getVersionNum() {
		return versionNum;
	}

	/**
	 * <p>Setter for the field <code>versionNum</code>.</p>
	 *
	 * @param versionNum a {@link String} object.
	 */
	public void setVersionNum(String versionNum) {
		this.versionNum = versionNum;
	}
}
