/*
 * Builds an RMFConfigModel from a configuration JSON: a system type picked by index, boolean flags
 * defaulting to false, a vendor defaulting to "GOOGLE", strings defaulting to empty, and four
 * nested objects turned into maps by RMFUtils.jsonToMap. A fresh model replaces the field on every
 * parse, so results from earlier calls are not overwritten. A JSONException aborts the remaining
 * fields and goes to onFailure, and the partly filled model is still returned. Null input reports
 * an invalid-configuration error through the callback.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.configuration.RMFConfiguration;
import com.cydebex.rmf.error.RMFErrorCode;
import com.cydebex.rmf.error.RMFErrorHandler;
import com.cydebex.rmf.model.RMFConfigModel;
import com.cydebex.rmf.utils.RMFUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RMFConfigurationParser implements RMFJSONParser<RMFConfigModel>, RMFRequestParser{

	private RMFConfigModel configModel = new RMFConfigModel();

	@Override
	public RMFConfigModel parse(JSONObject json, RMFParserCallback<RMFConfigModel> callback) {
		// Replacing the model each call keeps a previously returned model unchanged.
		configModel = new RMFConfigModel();
		if(json!=null){
			try {

				// "system" is required, because getString throws when it is absent; its text
				// indexes RMFSystemType.values(), e.g. "0" gives the first constant.
				String systemValue = json.getString("system");
				if (systemValue != null && !systemValue.isEmpty()) {
					// A non-numeric value throws NumberFormatException and an out-of-range index
					// throws ArrayIndexOutOfBoundsException; neither is a JSONException, so both
					// propagate to the caller.
					int value = Integer.parseInt(systemValue);
					configModel.setSystem(json.isNull("system")? RMFConfiguration.RMFSystemType.NONE: RMFConfiguration.RMFSystemType.values()[value]);
				}else{
					configModel.setSystem(RMFConfiguration.RMFSystemType.NONE);
				}
	
				// isNull is true both for an absent key and for an explicit JSON null, so both
				// give false; a value getBoolean cannot read throws and aborts the parse.
				configModel.setKeepMeLogin(json.isNull("keepMeLogin")? false:json.getBoolean("keepMeLogin"));
				configModel.setNotificationEnabled(json.isNull("notificationEnable")? false:json.getBoolean("notificationEnable"));
				configModel.setDatabaseEnabled(json.isNull("isDatabaseEnabled")? false:json.getBoolean("isDatabaseEnabled"));
				
				configModel.setAnalyticsEnabled(json.isNull("analyticsEnable")? false:json.getBoolean("analyticsEnable"));
				String vendor = json.isNull("analyticsVendor")? "GOOGLE":json.getString("analyticsVendor");
				configModel.setAnalyticsVendor(vendor);
				configModel.setSandboxEnabled(json.isNull("isSandboxEnabled")? false:json.getBoolean("isSandboxEnabled"));

				// Same default pattern for strings: an absent or null key yields "", otherwise
				// getString is used.
				configModel.setConfigUrl(json.isNull("config-url")? "":json.getString("config-url"));
				configModel.setSystemIP(json.isNull("system-ip")? "":json.getString("system-ip"));
				configModel.setCompanyName(json.isNull("company-name")? "":json.getString("company-name"));
				configModel.setCompanyUrl(json.isNull("company-url")? "":json.getString("company-url"));
				configModel.setPromoURL(json.isNull("promoURL")? "":json.getString("promoURL"));
				configModel.setAppVersion(json.isNull("appVersion")? "":json.getString("appVersion"));
				configModel.setSupportEmail(json.isNull("supportEmail")? "":json.getString("supportEmail"));
				configModel.setSupportPhone(json.isNull("supportPhone")? "":json.getString("supportPhone"));
				configModel.setSystemVersion(json.isNull("systemversion")? "":json.getString("systemversion"));
				
				configModel.setPort(json.isNull("port")? "":json.getString("port"));
				configModel.setMimeType(json.isNull("mime-type")? "":json.getString("mime-type"));
				configModel.setRmfName(json.isNull("rmf-name")? "":json.getString("rmf-name"));
				configModel.setRmfVersion(json.isNull("rmf-version")? "":json.getString("rmf-version"));
				configModel.setRmfDescription(json.isNull("profile-description")? "":json.getString("profile-description"));
				configModel.setDefaultZome(json.isNull("Default-ZoneName")? "":json.getString("Default-ZoneName"));


				configModel.setTermOfUseURL(json.isNull("TermOfUseURL")? "":json.getString("TermOfUseURL"));
				configModel.setPrivacyPolicyURL(json.isNull("privacyPolicyURL")? "":json.getString("privacyPolicyURL"));
				configModel.setPrivacyPolicy(json.isNull("privacyPolicy")? "":json.getString("privacyPolicy"));
				configModel.setAboutUs(json.isNull("aboutUs")? "":json.getString("aboutUs"));
				configModel.setHelp(json.isNull("help")? "":json.getString("help"));

				// These four objects are read without an isNull guard, so each is required; a
				// missing one throws after all the earlier fields have already been set.
				configModel.setSupportedSocialLinks(RMFUtils.jsonToMap(json.getJSONObject("supportedsociallinks")));
				configModel.setSponsoredURL(RMFUtils.jsonToMap(json.getJSONObject("sponsoredURL")));
				configModel.setNotificationTypes(RMFUtils.jsonToMap(json.getJSONObject("notification")));
				configModel.setPortInfo(RMFUtils.jsonToMap(json.getJSONObject("port-info")));

				// Reached only when every field above was read without a JSONException.
				if(callback != null)
					callback.onSuccess(configModel);

			}catch (JSONException e) {

				e.printStackTrace();
				if(callback != null){
					callback.onFailure(e);
				}
			}

		}else{
			if(callback != null){
				// The error message is chosen by RMFErrorHandler for the invalid-configuration
				// code, and the model returned is the fresh empty one.
				callback.onFailure(RMFErrorHandler.getInstance().getErrorMessageBasedOnSystem(RMFErrorCode.RMFCodeForInvalidConfigurationFile));
			}
		}
		
		
		return configModel;
	}
	

	@Override
	public RMFConfigModel parseRPC(JSONObject jsonObj, RMFParserCallback<RMFConfigModel> callback) {
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		parse(json, (RMFParserCallback<RMFConfigModel>) callback );
	}
	
}
