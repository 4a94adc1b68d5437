/*
 * Holds the settings of one guest portal as a mutable bean. These cover the name, tenant, venue,
 * WLAN name, type, timing values, icon, banner and advert images, page texts and a home page URL.
 * Each setter stores its argument unchanged and each getter returns it, so unset fields read as
 * null. No method relates one field to another or checks any value.
 */
package com.cydebex.rmf.model;

public class RMFGuestPortal {

	private String guestPortalName;
	private String tenant;
	private String venue;
	/**
	 * reauthDelay, duration and gracePeriod are all Strings, so any unit or number format is left
	 * to the code that fills and reads them.
	 */
	private String reauthDelay;
	private String iconLanguage;
	private String guestPageIcon;
	private String guestBannerImg;
	private String duration;
	private String advertPic;
	private String termsAndConditions;
	/**
	 * welcome_msg is reached through setWelcomeMessage and getWelcomeMessage rather than accessors
	 * named after the field.
	 */
	private String welcome_msg;
	/**
	 * business_tagline is reached through setTagLine and getTagLine rather than accessors named
	 * after the field.
	 */
	private String business_tagline;
	private String title;
	private String homePageURL;
	private String wlanName;
	private String type;
	private String gracePeriod;
	
	


	public String getGracePeriod() {
		return gracePeriod;
	}

	public void setGracePeriod(String gracePeriod) {
		this.gracePeriod = gracePeriod;
	}

	public String getGuestPortalName() {
		return guestPortalName;
	}

	public void setGuestPortalName(String guestPortalName) {
		this.guestPortalName = guestPortalName;
	}

	public String getTenant() {
		return tenant;
	}

	public void setTenant(String tenant) {
		this.tenant = tenant;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public String getReauthDelay() {
		return reauthDelay;
	}

	public void setReauthDelay(String reauthDelay) {
		this.reauthDelay = reauthDelay;
	}

	public String getIconLanguage() {
		return iconLanguage;
	}

	public void setIconLanguage(String iconLanguage) {
		this.iconLanguage = iconLanguage;
	}

	public String getGuestPageIcon() {
		return guestPageIcon;
	}

	public void setGuestPageIcon(String guestPageIcon) {
		this.guestPageIcon = guestPageIcon;
	}

	public String getGuestBannerImg() {
		return guestBannerImg;
	}

	public void setGuestBannerImg(String guestBannerImg) {
		this.guestBannerImg = guestBannerImg;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getAdvertPic() {
		return advertPic;
	}

	public void setAdvertPic(String advertPic) {
		this.advertPic = advertPic;
	}

	public String getTermsAndConditions() {
		return termsAndConditions;
	}
	
	public void setWelcomeMessage(String welcomeMessage) {
		welcome_msg = welcomeMessage;
	}

	public String getWelcomeMessage() {
		return welcome_msg;
	}

	public void setTermsAndConditions(String termsAndConditions) {
		this.termsAndConditions = termsAndConditions;
	}

	public void setTagLine(String tagLine) {
		business_tagline = tagLine;
	}

	public String getTagLine() {
		return business_tagline;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public String getHomePageURL() {
		return homePageURL;
	}

	public void setHomePageURL(String homePageURL) {
		this.homePageURL = homePageURL;
	}

	public String getWlanName() {
		return wlanName;
	}

	public void setWlanName(String wlanName) {
		this.wlanName = wlanName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
