/*
 * Turns a JSON response whose "result" array holds name/value rows into guest pass models:
 * parseGuestPassRespone builds one pass, and parseGuestPassListRespone builds a list of passes.
 * Each row's name is matched case-insensitively against path-like keys, and its value goes to the
 * matching setter; names that match nothing are ignored. Both methods log every row at debug level
 * and mask the value of "user/password". The field guestPass holds the model being filled and is
 * replaced at the start of each call.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFGuestPassResponseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMFGuestPassParser {
	
/**
 * The model currently being filled. The single-pass method returns it directly, while the list
 * method adds it to the list and swaps in a fresh one after each completed pass.
 */
private RMFGuestPassResponseModel guestPass;
	
	/**
	 * Returns a model even when jsonObj is null, and in that case no setter has been called. If a
	 * name appears twice, the later row overwrites the earlier value.
	 */
	public RMFGuestPassResponseModel parseGuestPassRespone(JSONObject jsonObj) {
		
		guestPass = new RMFGuestPassResponseModel();
		if( jsonObj != null ) {
			
			try {
				// getJSONArray and getString throw when a key is missing. A response without
				// "result", or any row lacking "name" or "value", therefore ends parsing at that
				// point.
				JSONArray array = jsonObj.getJSONArray("result");

				// Tracks the order of the repeated notification-status entries
				int checkField = 0;
				for (int i=0; i<array.length(); i++){
					JSONObject row=array.getJSONObject(i);
					String name = row.getString("name");
					String value = row.getString("value");

					RMFLogger.getInstance().debug(name + ":" + (name.equalsIgnoreCase("user/password") ? "****" : value));

					if ( name.equalsIgnoreCase("user/uuid") ) {
						guestPass.setUuid(value);
					}else if( name.equalsIgnoreCase("user/created-by") ) {
						guestPass.setCreatedBy(value);
					}else if( name.equalsIgnoreCase("user/password-delivery-method") ) {
						guestPass.setUserPasswordDeliveryMethod(value);
					}else if( name.equalsIgnoreCase("user/creation-date") ) {
						guestPass.setCreationDate(value);
					}else if( name.equalsIgnoreCase("user/status") ) {
						guestPass.setStatus(value);
					}else if( name.equalsIgnoreCase("user/description") ) {
						guestPass.setDescription(value);
					}else if( name.equalsIgnoreCase("user/password") ) {
						guestPass.setPassword(value);
					}else if( name.equalsIgnoreCase("user/expires-date") ) {
						guestPass.setExpiresDate(value);
					}else if( name.equalsIgnoreCase("user/identity/mobile-phone-number") ) {
						guestPass.setMobilePhoneNumber(value);
					}else if( name.equalsIgnoreCase("user/identity/max-devices-per-user") ) {
						guestPass.setMaxDevicesPerUser(value);
					}else if( name.equalsIgnoreCase("user/identity/name") ) {
						guestPass.setName(value);
					}else if( name.equalsIgnoreCase("user/identity/email-address") ) {
						guestPass.setEmailAddress(value);
					}else if( name.equalsIgnoreCase("user/identity/access-service-permissions/home-wlan-services/all-ssids") ) {
						guestPass.setAllSSIDS(value);
					}else if( name.equalsIgnoreCase("user/identity/access-service-permissions/home-wlan-services/ssids") ) {
						guestPass.setSsids(value);
					}else if( name.equalsIgnoreCase("user/identity/access-service-permissions/home-permitted-venues/all-venues") ) {
						guestPass.setAllVenues(value);
					}else if( checkField == 0 && name.equalsIgnoreCase("user/notification-status/password-delivery-method") ) {
						checkField ++;
						guestPass.setAllVenuesPasswordDeliveryMethod(value);
					}else if( checkField == 1 && name.equalsIgnoreCase("user/notification-status/is-success") ) {
						checkField ++;
						guestPass.setPasswordDeliveryMethodisSuccess(value);
					}else if( checkField == 2 && name.equalsIgnoreCase("user/notification-status/password-delivery-method") ) {
						guestPass.setNotificationStatusPasswordDeliveryMethod(value);
						checkField ++;
					}else if( checkField == 3 && name.equalsIgnoreCase("user/notification-status/is-success") ) {
						guestPass.setIsSuccess(value);
						checkField = 0;
					}
				}
				} catch (JSONException e) {
					// On a JSON error the partly filled model is still returned, so fields after
					// the failing row stay unset.
					e.printStackTrace();
				}
		}
		return guestPass;
	}
		
	/**
	 * Each pass is added to the list only when its "home-permitted-venues/all-venues" row is read.
	 * Rows after the last such row are discarded, and a null jsonObj yields an empty list.
	 */
	public List<RMFGuestPassResponseModel> parseGuestPassListRespone(JSONObject jsonObj) {
		
		List<RMFGuestPassResponseModel> guestPassResponse = new ArrayList<RMFGuestPassResponseModel>();
		
		// Starts from a fresh model so that nothing left from an earlier call leaks into the first
		// pass of this one.
		guestPass = new RMFGuestPassResponseModel(); 
	
		if( jsonObj != null )
		{
			try {
				JSONArray array = jsonObj.getJSONArray("result");
				// Tracks the order of the repeated notification-status entries of the current pass
				int checkField = 0;
				for (int i=0; i<array.length(); i++){
					JSONObject row=array.getJSONObject(i);
					String name = row.getString("name");
					String value = row.getString("value");

					RMFLogger.getInstance().debug(name + ":" + (name.equalsIgnoreCase("user/password") ? "****" : value));

					if ( name.equalsIgnoreCase("user/uuid") ) {
						guestPass.setUuid(value);
					}else if( name.equalsIgnoreCase("user/created-by") ) {
						guestPass.setCreatedBy(value);
					}else if( name.equalsIgnoreCase("user/password-delivery-method") ) {
						guestPass.setUserPasswordDeliveryMethod(value);
					}else if( name.equalsIgnoreCase("user/creation-date") ) {
						guestPass.setCreationDate(value);
					}else if( name.equalsIgnoreCase("user/status") ) {
						guestPass.setStatus(value);
					}else if( name.equalsIgnoreCase("user/description") ) {
						guestPass.setDescription(value);
					}else if( name.equalsIgnoreCase("user/password") ) {
						guestPass.setPassword(value);
					}else if( name.equalsIgnoreCase("user/expires-date") ) {
						guestPass.setExpiresDate(value);
					}else if( name.equalsIgnoreCase("user/identity/mobile-phone-number") ) {
						guestPass.setMobilePhoneNumber(value);
					}else if( name.equalsIgnoreCase("user/identity/max-devices-per-user") ) {
						guestPass.setMaxDevicesPerUser(value);
					}else if( name.equalsIgnoreCase("user/identity/name") ) {
						guestPass.setName(value);
					}else if( name.equalsIgnoreCase("user/identity/email-address") ) {
						guestPass.setEmailAddress(value);
					}else if( name.equalsIgnoreCase("user/identity/access-service-permissions/home-wlan-services/all-ssids") ) {
						guestPass.setAllSSIDS(value);
					}else if( name.equalsIgnoreCase("user/identity/access-service-permissions/home-wlan-services/ssids") ) {
						guestPass.setSsids(value);
					}else if( checkField == 0 && name.equalsIgnoreCase("user/notification-status/password-delivery-method") ) {
						checkField ++;
						guestPass.setAllVenuesPasswordDeliveryMethod(value);
					}else if( checkField == 1 && name.equalsIgnoreCase("user/notification-status/is-success") ) {
						checkField ++;
						guestPass.setPasswordDeliveryMethodisSuccess(value);
					}else if( checkField == 2 && name.equalsIgnoreCase("user/notification-status/password-delivery-method")) {
						guestPass.setNotificationStatusPasswordDeliveryMethod(value);
						checkField ++;
					}else if( checkField == 3 && name.equalsIgnoreCase("user/notification-status/is-success") ) {
						guestPass.setIsSuccess(value);
						checkField = 0;
					}else if( name.equalsIgnoreCase("user/identity/access-service-permissions/home-permitted-venues/all-venues") ) {
						// Last field of a guest pass: store it and start the next one
						guestPass.setAllVenues(value);
						guestPassResponse.add(guestPass);
						guestPass = new RMFGuestPassResponseModel();
						// Resetting checkField makes the next pass's notification-status rows
						// start at the first pair, even if the previous pass had fewer than four
						// such rows.
						checkField = 0;
					}
				}
			} catch (JSONException e) {
				// Passes completed before the failing row stay in the returned list; the pass
				// being filled is dropped.
				e.printStackTrace();
			}
		}
		
		return guestPassResponse;
	}

}
