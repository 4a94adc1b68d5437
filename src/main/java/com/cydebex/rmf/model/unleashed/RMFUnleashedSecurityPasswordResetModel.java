/*
 * A plain mutable holder for eight String values and one boolean, with a getter and setter for
 * each field. Nothing is computed, checked or linked between fields. Callers create it with the
 * no-argument constructor, fill it through setters and read the same values back through getters.
 */
package com.cydebex.rmf.model.unleashed;

public class RMFUnleashedSecurityPasswordResetModel {

	/**
	 * Kept as a String rather than a boolean, so whatever text the caller sets is stored and
	 * returned as-is and no enabled/disabled spelling is enforced.
	 */
	private String credentialresetstatusenabled;
	private String securityAnswer;
	private String securityQuestionHint;
	private String securityEmailHint;
	private String msg;
	private String lmsg;
	private String authToken;
	/**
	 * Defaults to false and is independent of failureCode: nothing here ties the two together, so
	 * a true flag can sit beside a null code.
	 */
	private boolean anyFailure;
	private String failureCode;

	/**
	 * Leaves every String field null and anyFailure false until the setters run.
	 */
	public RMFUnleashedSecurityPasswordResetModel(){
		
	}
	
	public String getCredentialresetstatusenabled() {
		return credentialresetstatusenabled;
	}

	public void setCredentialresetstatusenabled(String credentialresetstatusenabled) {
		this.credentialresetstatusenabled = credentialresetstatusenabled;
	}

	public String getSecurityAnswer() {
		return securityAnswer;
	}

	public void setSecurityAnswer(String securityAnswer) {
		this.securityAnswer = securityAnswer;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getLmsg() {
		return lmsg;
	}

	public void setLmsg(String lmsg) {
		this.lmsg = lmsg;
	}

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public boolean isAnyFailure() {
		return anyFailure;
	}

	public void setAnyFailure(boolean anyFailure) {
		this.anyFailure = anyFailure;
	}

	public String getFailureCode() {
		return failureCode;
	}

	public void setFailureCode(String failureCode) {
		this.failureCode = failureCode;
	}

	public String getSecurityEmailHint() {
		return securityEmailHint;
	}

	public void setSecurityEmailHint(String securityEmailHint) {
		this.securityEmailHint = securityEmailHint;
	}

	public String getSecurityQuestionHint() {
		return securityQuestionHint;
	}

	public void setSecurityQuestionHint(String securityQuestionHint) {
		this.securityQuestionHint = securityQuestionHint;
	}
	
	
}
