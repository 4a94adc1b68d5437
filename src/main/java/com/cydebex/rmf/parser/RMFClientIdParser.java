/*
 * Maps a JSON object's fields onto a client-ID model in parse and onto an account-info model in
 * parseUserInfo. Every key is read with optString, so missing keys become empty strings instead of
 * exceptions. Both models are instance fields created once, so repeated calls on one parser
 * overwrite and return the same objects. performParser forwards to parse through an unchecked
 * cast, and neither parse nor parseUserInfo invokes the callback it receives.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.RMFAccountInfo;
import com.cydebex.rmf.model.RMFClientIDModel;

import org.json.JSONObject;

public class RMFClientIdParser implements RMFJSONParser<RMFClientIDModel>,RMFRequestParser{

	private static final String IDM_URI = "idm_uri";
	private static final String SUPPORT_URI = "support_uri";
	private static final String SUPPORT_FORGOT_PASSWORD_URI = "support_forgot_password_uri";
	private static final String SUPPORT_REGISTER_URI = "support_register_uri";
	private static final String KUMO_CALLBACK_URL = "kumo_callback_url";
	private static final String TENANT_LOGIN_URL = "kumo_tenant_login_url";
	private static final String IDM_CLIENT_KEY = "idm_client_key";
	private static final String ACCOUNT_ID = "account_id";
	private static final String FIRST_NAME = "first_name";
	private static final String LAST_NAME = "last_name";
	private static final String USERNAME = "username";
	private static final String ROLES = "roles";
	private static final String COMPANY = "company";
	private static final String IS_VAR = "is_var";
	private static final String SWU_ID = "swu_id";
	private static final String IS_TRIAL = "is_trail";

	/**
	 * Built once per parser instance; each parse call writes into and returns this same object, so
	 * a caller holding an earlier result sees later values.
	 */
	private RMFClientIDModel clientIDModel = new RMFClientIDModel();
	private RMFAccountInfo accountInfo = new RMFAccountInfo();


	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {

		// The cast is unchecked and erased at runtime, so a callback of another type argument
		// passes through without error here.
		parse(json, (RMFParserCallback<RMFClientIDModel>) callback);

	}


	public RMFClientIDModel parse(JSONObject jsonObj,
			RMFParserCallback<RMFClientIDModel> callback) {

		// A null input returns the model as it stands: default-constructed on the first call,
		// otherwise holding the previous call's values.
		if (jsonObj != null) {
			clientIDModel.setCallBackUrl(jsonObj
					.optString(KUMO_CALLBACK_URL));
			clientIDModel
					.setClientID(jsonObj.optString(IDM_CLIENT_KEY));
			clientIDModel.setIdmURI(jsonObj.optString(IDM_URI));
			clientIDModel.setSupportURI(jsonObj.optString(SUPPORT_URI));
			clientIDModel.setSupportForgotUri(jsonObj.optString(SUPPORT_FORGOT_PASSWORD_URI));
			clientIDModel.setSupportRegisterUri(jsonObj.optString(SUPPORT_REGISTER_URI));
			clientIDModel.setKumoTenantLoginUrl(jsonObj.optString(TENANT_LOGIN_URL));

		}
		return clientIDModel;
		//TODO :callback not implemented 
	}


	
	public RMFClientIDModel parseRPC(JSONObject jsonObj,
			RMFParserCallback<RMFClientIDModel> callback) {
		return null;
	}
	
	
  public RMFAccountInfo parseUserInfo (JSONObject jsonObj,
        RMFParserCallback<RMFAccountInfo> callback){
	
	    if (jsonObj != null ) {
		
		accountInfo.setAccountId(jsonObj.optString(ACCOUNT_ID));
		accountInfo.setLastName(jsonObj.optString(LAST_NAME));
		accountInfo.setSwu_id(jsonObj.optString(SWU_ID));
		accountInfo.setCompany(jsonObj.optString(COMPANY));
		accountInfo.setVarString(jsonObj.optString(IS_VAR));
		accountInfo.setFirstName(jsonObj.optString(FIRST_NAME));
		accountInfo.setIsTrial(jsonObj.optString(IS_TRIAL));
		accountInfo.setUserName(jsonObj.optString(USERNAME));
		// "roles" is expected to be an object keyed by account id; the role is the first string in
		// the array under this account's own account_id, e.g.
		// {"account_id":"a1","roles":{"a1":["admin"]}} gives "admin".
		JSONObject jobject = jsonObj.optJSONObject(ROLES);
		String role = "";
		// A missing roles object, a missing or empty array, or a non-string entry throws inside
		// the try, and role stays the empty string.
		try {
			role = jobject.optJSONArray(jsonObj
					.optString(ACCOUNT_ID)).getString(0);
		} catch (Exception e) {

		}
		accountInfo.setRole(role);
		
		
	}
	return accountInfo;
}


}
