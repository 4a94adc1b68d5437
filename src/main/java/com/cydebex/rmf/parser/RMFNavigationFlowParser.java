/*
 * Picks a screen-navigation flow string out of a configuration JSON. It first selects the section
 * for the system type ("kumo", "scg" or "zd"), then the entry for the user role or the first-time
 * entry. A missing key throws JSONException, which is printed, and the result stays "".
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.configuration.RMFConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>RMFNavigationFlowParser class to parse navigation flow</h1>
 * 
 * 
 *
 */
public class RMFNavigationFlowParser  {

	/**
	 * Parse navigation flow based on role and system type
	 * @param userRole
	 * @param screenNavigationFlow
	 * @param system
	 * @return
	 */
	public String screenNavigationFlowForRole(RMFConfiguration.RMFUserRole userRole, JSONObject screenNavigationFlow,RMFConfiguration.RMFSystemType system) {
		// "" is returned for null input, a system outside the three cases, or any missing key.
		String screenNavigation = "";
		if (screenNavigationFlow != null) {
			try {
				JSONObject kumo;
				JSONObject scg;
				JSONObject zd;
				// system must not be null. Switching on a null enum throws NullPointerException,
				// which the JSONException handler does not catch.
				switch(system) {
				case RMFKUMOSYSTEM:
					kumo = screenNavigationFlow.getJSONObject("kumo");
					screenNavigation = this.navigationFlowForRole(userRole,kumo);	
					break;
				case RMFSCGSYSTEM:
					scg = screenNavigationFlow.getJSONObject("scg");
					screenNavigation = this.navigationFlowForRole(userRole, scg);	
					break;
				case RMFZDSYSTEM:
					zd = screenNavigationFlow.getJSONObject("zd");
					screenNavigation = this.navigationFlowForRole(userRole, zd);	
					break;
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return screenNavigation;
	}
	
	/**
	 * Parse navigation flow for first time user
	 * @param screenNavigationFlow
	 * @param system
	 * @return
	 */
	public String screenNavigationFlowForFirstTime(JSONObject screenNavigationFlow,RMFConfiguration.RMFSystemType system) {
		String screenNavigation = "";
		if (screenNavigationFlow != null) {
			try {
				JSONObject kumo;
				JSONObject scg;
				JSONObject zd;
				switch(system) {
				case RMFKUMOSYSTEM:
					kumo = screenNavigationFlow.getJSONObject("kumo");
					if (kumo != null) {
						// The key is read exactly as "firsTimeFlow", so the configuration JSON
						// must use that spelling.
						screenNavigation = kumo.getString("firsTimeFlow");
					}
					break;
				case RMFSCGSYSTEM:
					scg = screenNavigationFlow.getJSONObject("scg");
					if (scg != null) {
						screenNavigation = scg.getString("firsTimeFlow");
					}
					break;
				case RMFZDSYSTEM:
					zd = screenNavigationFlow.getJSONObject("zd");
					if (zd != null) {
						screenNavigation = zd.getString("firsTimeFlow");
					}
					break;
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return screenNavigation;
	}
	
	/**
	 * Maps SUPER to "userRoleAdmin" and NORMAL to "userRoleNormal"; any other role gives "". A
	 * null userRole throws NullPointerException at the switch.
	 */
	private String navigationFlowForRole(RMFConfiguration.RMFUserRole userRole,JSONObject object) {
		String screenFlow = "";
		try {
			switch (userRole) {
			case SUPER:
				screenFlow = object.getString("userRoleAdmin");
				break;
			case NORMAL:
				screenFlow = object.getString("userRoleNormal");
				break;
			default:
				break;
			
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return screenFlow;
	}

}
