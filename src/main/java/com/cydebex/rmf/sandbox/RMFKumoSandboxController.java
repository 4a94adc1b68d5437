/*
 * Holds the sandbox state as a lazily created singleton. The enabled flag is read from the global
 * RMFConfiguration once, when the instance is first built. Five JSON payloads, for AP list, AP
 * detail, WLAN list, WLAN detail and WLAN status, are kept as strings. They stay empty strings
 * until initJsonforSandbox loads them from app assets with a non-null Context, after which the
 * getters return the stored text. The setters let callers replace any payload directly.
 */
package com.cydebex.rmf.sandbox;

import android.content.Context;

import com.cydebex.rmf.configuration.RMFConfiguration;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.utils.RMFUtils;

import org.json.JSONObject;

public class RMFKumoSandboxController {
	
	private String SandboxJsonconfiguration_Aplist = "";
	private String SandboxJsonconfiguration_Apdetail = "";
	private String SandboxJsonconfiguration_Wlanlist = "";
	private String SandboxJsonconfiguration_Wlandetail = "";
	private String SandboxJsonconfiguration_Wlanstatus = "";
	/**
	 * Defaults to false and stays false when no configuration or configuration model is available
	 * at construction.
	 */
	private boolean isSandboxEnabled;

	/**
	 * Created on the first getInstance call and reused afterwards, so later configuration changes
	 * do not affect isSandboxEnabled.
	 */
	private static RMFKumoSandboxController instance = null;

	/**
	 * Private constructor.
	 */
	private RMFKumoSandboxController() {
		// Start the logger
		RMFLogger.getInstance().startLogging();
		// Get the global configuration model
		RMFConfiguration conf = RMFConfiguration.getInstance();
		if (conf != null && conf.getRMFConfigModel() != null) {
			isSandboxEnabled = conf.getRMFConfigModel().isSandboxEnabled();
		}
	}

	/**
	 * Gets the instance of the sandbox controller class.
	 */
	public static RMFKumoSandboxController getInstance() {
		if (instance == null) {
			instance = new RMFKumoSandboxController() ;
		}
		return instance;
	}
	
	public void initJsonforSandbox(Context context){
		
		// null check for context passed by the caller.
		if (context != null) {
			      
			      // Each asset is loaded, logged and stored in turn, reusing one variable. The
			      // asset-to-field order is aplist, apdetail, wlanservice into the WLAN list,
			      // wlanservicedetail into WLAN detail, and wlanstatus.
			      JSONObject SandboxJson = RMFUtils.loadJSONFromAsset(context, "aplist.json");
			      RMFLogger.getInstance().info("RMF configuration json : " + SandboxJson);
				  setSandboxJsonconfiguration_Aplist(SandboxJson.toString());
				  
				  SandboxJson = RMFUtils.loadJSONFromAsset(context, "apdetail.json");
			      RMFLogger.getInstance().info("RMF configuration json : " + SandboxJson);
				  setSandboxJsonconfiguration_Apdetail(SandboxJson.toString());
				  
				  SandboxJson = RMFUtils.loadJSONFromAsset(context, "wlanservice.json");
			      RMFLogger.getInstance().info("RMF configuration json : " + SandboxJson);
				  setSandboxJsonconfiguration_Wlanlist(SandboxJson.toString());
				  
				  SandboxJson = RMFUtils.loadJSONFromAsset(context, "wlanservicedetail.json");
			      RMFLogger.getInstance().info("RMF configuration json : " + SandboxJson);
				  setSandboxJsonconfiguration_Wlandetail(SandboxJson.toString());
				  
				  SandboxJson = RMFUtils.loadJSONFromAsset(context, "wlanstatus.json");
			      RMFLogger.getInstance().info("RMF configuration json : " + SandboxJson);
				  setSandboxJsonconfiguration_Wlanstatus(SandboxJson.toString());
				  
			 
		} else {
			RMFLogger.getInstance().error("Context is not set");
		}
	}

	public String getSandboxJsonconfiguration_Aplist() {
		return SandboxJsonconfiguration_Aplist;
	}

	public void setSandboxJsonconfiguration_Aplist(
			String sandboxJsonconfiguration_Aplist) {
		SandboxJsonconfiguration_Aplist = sandboxJsonconfiguration_Aplist;
	}

	public String getSandboxJsonconfiguration_Apdetail() {
		return SandboxJsonconfiguration_Apdetail;
	}

	public void setSandboxJsonconfiguration_Apdetail(
			String sandboxJsonconfiguration_Apdetail) {
		SandboxJsonconfiguration_Apdetail = sandboxJsonconfiguration_Apdetail;
	}

	public String getSandboxJsonconfiguration_Wlanlist() {
		return SandboxJsonconfiguration_Wlanlist;
	}

	public void setSandboxJsonconfiguration_Wlanlist(
			String sandboxJsonconfiguration_Wlanlist) {
		SandboxJsonconfiguration_Wlanlist = sandboxJsonconfiguration_Wlanlist;
	}

	public String getSandboxJsonconfiguration_Wlandetail() {
		return SandboxJsonconfiguration_Wlandetail;
	}

	public void setSandboxJsonconfiguration_Wlandetail(
			String sandboxJsonconfiguration_Wlandetail) {
		SandboxJsonconfiguration_Wlandetail = sandboxJsonconfiguration_Wlandetail;
	}

	public String getSandboxJsonconfiguration_Wlanstatus() {
		return SandboxJsonconfiguration_Wlanstatus;
	}

	public void setSandboxJsonconfiguration_Wlanstatus(
			String sandboxJsonconfiguration_Wlanstatus) {
		SandboxJsonconfiguration_Wlanstatus = sandboxJsonconfiguration_Wlanstatus;
	}

	/**
	 * Only reports the configuration flag; it does not check whether initJsonforSandbox has loaded
	 * any payloads.
	 */
	public boolean isSandboxEnabled() {
		return isSandboxEnabled;
	}

}
