package com.cydebex.rmf.response;

import java.util.Map;

public class RMFHTTPResponse extends RMFResponseData{

	private Map<String, String> headers;

	// flag to get the server modified or unmodified
	private boolean modified;

	private String redirectionURL;

	/**
	 * statusCode starts at 1 until a real status is stored.
	 */
	public RMFHTTPResponse(){
		super();
		statusCode = 1;
	}
	/**
	 * Returns the response headers.
	 */
	public Map<String, String> getHeaders() {
		return headers;
	}

	/**
	 * sets the response header
	 * */
	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	/**
	 * Returns the modified flag.
	 */
	public boolean isModified() {
		// Returns exactly the value last passed to setModified, false by default.
		return modified;
	}

	/**
	 * sets the flag to known the server returned modified or Unmodified 
	 * */
	public void setModified(boolean isModified) {
		this.modified = isModified;
	}

	/**
	 * Sets the Redirection URL 
	 * */
	public void setRedirectionURL(String redirectLocation) {
		this.redirectionURL = redirectLocation;
	}
	
	/**
	 * Returns Redirection URL
	 */
	public String getRedirectionURL() {
		return redirectionURL;
	}
	
	/**
	 * Updates the response object data
	 * Parameter responseData holds the Object\String in which the data to be added in the object
	 *  */
	@Override
	public void setResponseData(Object responseData ) {
		super.data = responseData;
	}
	
	/**
	 * Returns Response Data 
	 * */
	@Override
	public String getResponseData() {
		// The cast requires data to be a String or null; any other stored object throws
		// ClassCastException here.
		return (String) super.data;
	}

}
