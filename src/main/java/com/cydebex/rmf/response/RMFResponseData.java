package com.cydebex.rmf.response;

/**
 * Outcome of one network call: status code, error code, message and reason, the exception met
 * (if any) and the response data. setResponseCode stores the HTTP status in statusCode, the
 * value that RMFRequestManager copies into RMFError.statusCode (e.g. 302, 404).
 */
public class RMFResponseData {

	/**
	 * HTTP status of the response; read directly by RMFRequestManager when it builds an RMFError.
	 */
	public int statusCode;

	protected Object data;

	private int errorCode;

	private String errorMessage;

	private String errorReason;

	private Throwable exception;

	public int getResponseCode() {
		return statusCode;
	}

	public void setResponseCode(int responseCode) {
		this.statusCode = responseCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorReason() {
		return errorReason;
	}

	public void setErrorReason(String errorReason) {
		this.errorReason = errorReason;
	}

	public Throwable getException() {
		return exception;
	}

	public Object getResponseData() {
		return data;
	}

	public void setResponseData(Object responseData) {
		this.data = responseData;
	}
}
