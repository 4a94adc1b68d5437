/*
 * Holds two strings from a WLAN registration response, a session element and a redirect URL. The
 * redirect setter is named setmRedirectUrl, while its getter is getRedirectUrl.
 */
package com.cydebex.rmf.model.unleashed;

public class RMFUnleashedWLANRegForFBResponse {
	private String mSessionElement;
	private String mRedirectUrl;
	
	public String getSessionElement() {
		return mSessionElement;
	}

	public void setSessionElement(String mSessionElement) {
		this.mSessionElement = mSessionElement;
	}


	public String getRedirectUrl() {
		return mRedirectUrl;
	}


	public void setmRedirectUrl(String mRedirectUrl) {
		this.mRedirectUrl = mRedirectUrl;
	}
}
