package com.cydebex.rmf.model.unleashed;

/**
 * Holds one social login provider's settings. No field is validated or linked to another here, and
 * each setter stores its argument as given, including null.
 */
public class RMFUnleashedSocialMediaTypeModel {
	/**
	 * There are four fixed providers. socialType stays null until setSocialType is called, so
	 * switching on it without a null check throws NullPointerException.
	 */
	public enum SocialType {FACEBOOK, GOOGLE, LINKEDIN, MICROSOFT};
	
	private String useHostDomains;
	private String hds;
	private SocialType socialType;
	private String oauth2_app_secret;
	private String social_service_id;
	private String oauth2_app_id;
	/**
	 * This is a separate field from oauth2_app_secret, and setting one never changes the other.
	 */
	private String x_oauth2_app_secret;
	/**
	 * Both primitive flags read false until their setters are called.
	 */
	private boolean oauth2_app_default;
	private boolean redirect_https_enable;
	private boolean isCheckBoxEnabled;
	
	/**
	 * @return the useHostDomains
	 */
	public String getUseHostDomains() {
		return useHostDomains;
	}
	/**
	 * @param useHostDomains the useHostDomains to set
	 */
	public void setUseHostDomains(String useHostDomains) {
		this.useHostDomains = useHostDomains;
	}
	/**
	 * @return the hds
	 */
	public String getHds() {
		return hds;
	}
	/**
	 * @param hds the hds to set
	 */
	public void setHds(String hds) {
		this.hds = hds;
	}
	/**
	 * @return the socialType
	 */
	public SocialType getSocialType() {
		return socialType;
	}
	/**
	 * @param socialType the socialType to set
	 */
	public void setSocialType(SocialType socialType) {
		this.socialType = socialType;
	}
	/**
	 * @return the oauth2_app_secret
	 */
	public String getOauth2AppSecret() {
		return oauth2_app_secret;
	}
	/**
	 * @param oauth2AppSecret the oauth2_app_secret to set
	 */
	public void setOauth2AppSecret(String oauth2AppSecret) {
		this.oauth2_app_secret = oauth2AppSecret;
	}
	/**
	 * @return the social_service_id
	 */
	public String getSocial_service_id() {
		return social_service_id;
	}
	/**
	 * @param social_service_id the social_service_id to set
	 */
	public void setSocial_service_id(String social_service_id) {
		this.social_service_id = social_service_id;
	}
	/**
	 * @return the oauth2_app_id
	 */
	public String getOauth2_app_id() {
		return oauth2_app_id;
	}
	/**
	 * @param oauth2_app_id the oauth2_app_id to set
	 */
	public void setOauth2_app_id(String oauth2_app_id) {
		this.oauth2_app_id = oauth2_app_id;
	}
	/**
	 * @return the x_oauth2_app_secret
	 */
	public String getX_oauth2_app_secret() {
		return x_oauth2_app_secret;
	}
	/**
	 * @param x_oauth2_app_secret the x_oauth2_app_secret to set
	 */
	public void setX_oauth2_app_secret(String x_oauth2_app_secret) {
		this.x_oauth2_app_secret = x_oauth2_app_secret;
	}
	/**
	 * @return the oauth2_app_default
	 */
	public boolean isOauth2_app_default() {
		return oauth2_app_default;
	}
	/**
	 * @param oauth2_app_default the oauth2_app_default to set
	 */
	public void setOauth2_app_default(boolean oauth2_app_default) {
		this.oauth2_app_default = oauth2_app_default;
	}
	/**
	 * @return the redirect_https_enable
	 */
	public boolean isRedirect_https_enable() {
		return redirect_https_enable;
	}
	/**
	 * @param redirect_https_enable the redirect_https_enable to set
	 */
	public void setRedirect_https_enable(boolean redirect_https_enable) {
		this.redirect_https_enable = redirect_https_enable;
	}

}
