/*
 * Holds application and system configuration as one mutable bean. It covers contact and legal
 * text, URLs, version strings, device and network details, feature switches and several
 * string-to-string maps. Every method either stores its argument in the matching field or returns
 * it, with no checks, conversion or defaults beyond Java's own. An unset String or Map therefore
 * reads back as null, and an unset boolean reads back as false. Callers may fill and read fields
 * in any order, because no field is derived from another.
 */
package com.cydebex.rmf.model;

import com.cydebex.rmf.configuration.RMFConfiguration;

import java.util.Map;

public class RMFConfigModel {

	private String promoURL;
	private String help;
	private String aboutUs;
	private String privacyPolicy;
	private String termOfUseURL;
	private String privacyPolicyURL;
	private String rmfDescription;
	private String defaultZome;
	private String rmfName;
	private String rmfVersion;
	private String mimeType;
	/**
	 * portInfo and port are separate fields, and no method here keeps them in step, so setting
	 * either one leaves the other unchanged.
	 */
	private Map<String, String> portInfo;
	private String port;
	/**
	 * Like the other three Map fields, this holds the caller's map instance itself, so later edits
	 * made to that map through any reference show up through the getter.
	 */
	private Map<String, String> notificationTypes;
	private Map<String, String> sponsoredURL;
	/**
	 * deviceToken is kept as a plain String, like the version and IP fields, and no format is
	 * checked.
	 */
	private String deviceToken;
	private String systemVersion;
	private String supportPhone;
	private String supportEmail;
	private String appVersion;
	private String companyUrl;
	private String companyName;
	private String systemIP;
	private String configUrl;
	private String userAssociation;
	/**
	 * userType and system are both typed by classes nested in RMFConfiguration, and each stays
	 * null until its setter runs.
	 */
	private RMFConfiguration.RMFUserRole userType;
	/**
	 * The accessors drop the is prefix, so isAnalyticsEnabled() and setAnalyticsEnabled(...) serve
	 * this field; the sandbox and database flags follow the same pattern.
	 */
	private boolean isAnalyticsEnabled;
	private boolean isSandboxEnabled;
	private boolean isDatabaseEnabled;
	private Map<String, String> supportedSocialLinks;
	private boolean notificationEnabled;
	/**
	 * keepMeLogin is false until setKeepMeLogin is called, as is every boolean in this class.
	 */
	private boolean keepMeLogin;
	private RMFConfiguration.RMFSystemType system;
	/**
	 * The field name uses a lowercase v, while its accessors at the end of the class spell
	 * AnalyticsVendor, so anything that looks this field up by name needs the lowercase spelling.
	 */
	private String analyticsvendor;

	public RMFConfiguration.RMFSystemType getSystem() {
		return system;
	}

	public void setSystem(RMFConfiguration.RMFSystemType system) {
		this.system = system;
	}

	public boolean isKeepMeLogin() {
		return keepMeLogin;
	}

	public void setKeepMeLogin(boolean keepMeLogin) {
		this.keepMeLogin = keepMeLogin;
	}

	public boolean isNotificationEnabled() {
		return notificationEnabled;
	}

	public void setNotificationEnabled(boolean notificationEnabled) {
		this.notificationEnabled = notificationEnabled;
	}

	public Map<String, String> getSupportedSocialLinks() {
		return supportedSocialLinks;
	}

	public void setSupportedSocialLinks(Map<String, String> supportedSocialLinks) {
		this.supportedSocialLinks = supportedSocialLinks;
	}

	public boolean isDatabaseEnabled() {
		return isDatabaseEnabled;
	}

	public void setDatabaseEnabled(boolean isDatabaseEnabled) {
		// The parameter has the same name as the field, so the this. prefix is needed here;
		// without it the parameter would be assigned to itself and the field would stay false.
		this.isDatabaseEnabled = isDatabaseEnabled;
	}

	public boolean isSandboxEnabled() {
		return isSandboxEnabled;
	}

	public void setSandboxEnabled(boolean isSandboxEnabled) {
		this.isSandboxEnabled = isSandboxEnabled;
	}

	public boolean isAnalyticsEnabled() {
		return isAnalyticsEnabled;
	}

	public void setAnalyticsEnabled(boolean isAnalyticsEnabled) {
		this.isAnalyticsEnabled = isAnalyticsEnabled;
	}

	public RMFConfiguration.RMFUserRole getUserType() {
		return userType;
	}

	public void setUserType(RMFConfiguration.RMFUserRole userType) {
		this.userType = userType;
	}

	public String getUserAssociation() {
		return userAssociation;
	}

	public void setUserAssociation(String userAssociation) {
		this.userAssociation = userAssociation;
	}

	public String getConfigUrl() {
		return configUrl;
	}

	public void setConfigUrl(String configUrl) {
		this.configUrl = configUrl;
	}

	public String getSystemIP() {
		return systemIP;
	}

	public void setSystemIP(String systemIP) {
		this.systemIP = systemIP;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyUrl() {
		return companyUrl;
	}

	public void setCompanyUrl(String companyUrl) {
		this.companyUrl = companyUrl;
	}

	public String getPromoURL() {
		return promoURL;
	}

	public void setPromoURL(String promoURL) {
		this.promoURL = promoURL;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getSupportEmail() {
		return supportEmail;
	}

	public void setSupportEmail(String supportEmail) {
		this.supportEmail = supportEmail;
	}

	public String getSupportPhone() {
		return supportPhone;
	}

	public void setSupportPhone(String supportPhone) {
		this.supportPhone = supportPhone;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public Map<String, String> getSponsoredURL() {
		return sponsoredURL;
	}

	public void setSponsoredURL(Map<String, String> sponsoredURL) {
		this.sponsoredURL = sponsoredURL;
	}

	public Map<String, String> getNotificationTypes() {
		return notificationTypes;
	}

	public void setNotificationTypes(Map<String, String> notificationTypes) {
		this.notificationTypes = notificationTypes;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public Map<String, String> getPortInfo() {
		return portInfo;
	}

	public void setPortInfo(Map<String, String> portInfo) {
		this.portInfo = portInfo;
	}

	public String getRmfVersion() {
		return rmfVersion;
	}

	public void setRmfVersion(String rmfVersion) {
		this.rmfVersion = rmfVersion;
	}

	public String getRmfName() {
		return rmfName;
	}

	public void setRmfName(String rmfName) {
		this.rmfName = rmfName;
	}

	public String getDefaultZome() {
		return defaultZome;
	}

	public void setDefaultZome(String defaultZome) {
		this.defaultZome = defaultZome;
	}

	public String getPrivacyPolicyURL() {
		return privacyPolicyURL;
	}

	public void setPrivacyPolicyURL(String privacyPolicyURL) {
		this.privacyPolicyURL = privacyPolicyURL;
	}

	public String getTermOfUseURL() {
		return termOfUseURL;
	}

	public void setTermOfUseURL(String termOfUseURL) {
		this.termOfUseURL = termOfUseURL;
	}

	public String getRmfDescription() {
		return rmfDescription;
	}

	public void setRmfDescription(String rmfDescription) {
		this.rmfDescription = rmfDescription;
	}

	public String getPrivacyPolicy() {
		return privacyPolicy;
	}

	public void setPrivacyPolicy(String privacyPolicy) {
		this.privacyPolicy = privacyPolicy;
	}

	public String getHelp() {
		return help;
	}

	public void setHelp(String help) {
		this.help = help;
	}

	public String getAboutUs() {
		return aboutUs;
	}

	public void setAboutUs(String aboutUs) {
		this.aboutUs = aboutUs;
	}

	/**
	 * The setter takes a parameter named vendor and writes it straight to analyticsvendor, with no
	 * trimming or null check.
	 */
	public void setAnalyticsVendor(String vendor) {
		this.analyticsvendor = vendor;
	}

	/**
	 * @return analytics vendor
     */
	public String getAnalyticsVendor(){
		return analyticsvendor;
	}


}
