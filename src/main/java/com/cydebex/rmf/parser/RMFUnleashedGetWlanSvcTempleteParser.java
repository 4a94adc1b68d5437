/*
 * Turns an XML reply that describes a WLAN service into one RMFUnleashedWlanSvcModel by running a
 * SAX parse over the string. The model is created before parsing starts. An anonymous handler then
 * copies attributes into it from a few element types (wlansvc, queue-priority, qos, rrm,
 * smartcast, wlan-schedule and avp-policy) each time one of their start tags is seen. Every
 * matching element writes to the same model fields, so when an element type appears more than
 * once, the last one in the document sets the values. The JSON-facing interface methods return
 * null or do nothing.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanSvcModel;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Implements both parser interfaces, but only the string overload of parse does any work. The JSON
 * entry points give callers null instead of a model.
 */
public class RMFUnleashedGetWlanSvcTempleteParser  implements RMFJSONParser<RMFUnleashedWlanSvcModel>, RMFRequestParser {

	/**
	 * Returns null without reading jsonObj or calling the callback.
	 */
	@Override
	public RMFUnleashedWlanSvcModel parse(JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedWlanSvcModel> callback) {
		return null;
	}

	/**
	 * Like parse(JSONObject, ...), this returns null and leaves the callback uncalled.
	 */
	@Override
	public RMFUnleashedWlanSvcModel parseRPC(JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedWlanSvcModel> callback) {
		return null;
	}

	/**
	 * Empty, so the callback passed here is never called.
	 */
	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		
	}

    /**
     * Parses data as XML and returns the model that the handler filled in. A SAXException,
     * ParserConfigurationException or IOException is caught below, so on those failures the caller
     * still gets the model, holding whatever attributes were copied before the error. A null data
     * string is not covered by those catches, because the StringReader constructor rejects it
     * first.
     */
    public RMFUnleashedWlanSvcModel parse(String data)
    {
    	 // Declared final so the anonymous handler can write into it. A field whose element never
    	 // appears in the reply keeps whatever value the model's constructor gives it.
    	 final RMFUnleashedWlanSvcModel model = new RMFUnleashedWlanSvcModel();
 
    	try {
    		 
    	    // A new factory is created on every call, so no parser state carries over between
    	    // calls.
    	    SAXParserFactory factory = SAXParserFactory.newInstance();
    	    // keep external entities out of the parsed response
    	    try {
    	    	// Turns off external general entities, then external parameter entities. If the
    	    	// first setFeature throws, the second is skipped. The exception is dropped and
    	    	// parsing goes ahead with the factory's defaults.
    	    	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    	    	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	    } catch (ParserConfigurationException | SAXException e) {
    	    	// parser does not support these features
    	    }
    	    SAXParser saxParser = factory.newSAXParser();
 
    	    // Only startElement does any work. endElement and characters are empty, so text
    	    // between tags is ignored and data comes only from attributes.
    	    DefaultHandler xmlhandler = new DefaultHandler() {
 
    	    	public void startElement(String uri, String localName, String qName, 
    	    			Attributes attributes) throws SAXException {
 
    	    		// Tag names are compared with the qualified name, ignoring case, so WLANSVC
    	    		// also matches. getValue returns null for any attribute that is missing from
    	    		// the tag, and that null is passed straight to the matching setter.
    	    		if (qName.equalsIgnoreCase("wlansvc")) {
    	    		
    	    			// Each attribute is read into a local first and stored by the setters
    	    			// further down; every value read here has a setter call.
    	    			final String name = attributes.getValue("name");
    	    			final String ssid = attributes.getValue("ssid");
    	    		
    	    			final String description = attributes.getValue("description");
    	    			final String ofdm_rate_only = attributes.getValue("ofdm-rate-only");
    	    			final String bss_minrate = attributes.getValue("bss-minrate");
    	    			final String tx_rate_config = attributes.getValue("tx-rate-config");
    	    			
    	    			final String called_station_id_type = attributes.getValue("called-station-id-type");
    	    			final String authentication = attributes.getValue("authentication");
    	    			final String encryption = attributes.getValue("encryption");
    	    			final String is_guest = attributes.getValue("is-guest");
    	    			final String usage = attributes.getValue("usage");
    	    			final String do_802_11d = attributes.getValue("do-802-11d");
    	    			
    	    			
    	    			// The do-wmm-ac attribute is stored through setDo_wmm_ac.
    	    			final String do_wmm_acac = attributes.getValue("do-wmm-ac");
    	    			final String option82 = attributes.getValue("option82");
    	    			final String option82_opt1 = attributes.getValue("option82-opt1");
    	    			final String option82_opt2 = attributes.getValue("option82-opt2");
    	    			final String option82_opt150 = attributes.getValue("option82-opt150");
    	    			final String ption82_opt151 = attributes.getValue("ption82-opt151");
    	    			final String option82_areaName = attributes.getValue("option82-areaName");
    	    			final String force_dhcp = attributes.getValue("force-dhcp");
    	    			final String force_dhcp_timeout = attributes.getValue("force-dhcp-timeout");
    	    			final String dis_dgaf = attributes.getValue("dis-dgaf");
    	    			final String parp = attributes.getValue("parp");
    	    			
    	    			final String authstats = attributes.getValue("authstats");
    	    			final String sta_info_extraction = attributes.getValue("sta-info-extraction");
    	    			final String enable_type = attributes.getValue("enable-type");
    	    			final String idle_timeout = attributes.getValue("idle-timeout");
    	    			final String close_system = attributes.getValue("close-system");
    	    			final String maxidletimeout = attributes.getValue("max-idle-timeout");
    	    			final String wlan_bind = attributes.getValue("wlan_bind");
    	    			final String web_auth = attributes.getValue("web-auth");
    	    			final String en_grace_period_sets = attributes.getValue("en-grace-period-sets");
    	    			final String grace_period_sets = attributes.getValue("grace-period-sets");
    	    			final String acctsvr_id = attributes.getValue("acctsvr-id");
    	    			final String acct_upd_interval = attributes.getValue("acct-upd-interval");
    	    			final String ci_whitelist_id = attributes.getValue("ci-whitelist-id");
    	    			final String client_isolation = attributes.getValue("client-isolation");
    	    			final String acl_id = attributes.getValue("acl-id");
    	    			final String pool_id = attributes.getValue("pool-id");
    	    			final String vlan_id = attributes.getValue("vlan-id");
    	    			final String dvlan = attributes.getValue("dvlan");
    	    			final String https_redirection = attributes.getValue("https-redirection");
    	    			final String guest_auth = attributes.getValue("guest-auth");
    	    			final String guest_pass = attributes.getValue("guest-pass");
    	    			final String self_service = attributes.getValue("self-service");
    	    			final String local_bridge = attributes.getValue("local-bridge");
    	    			final String dhcpsvr_id = attributes.getValue("dhcpsvr-id");
    	    			final String bgscan = attributes.getValue("bgscan");
    	    			final String balance = attributes.getValue("balance");
    	    			final String bandBalance = attributes.getValue("band-balance");
    	    			final String fast_bss = attributes.getValue("fast-bss");
    	    			// The devicepolicy-id attribute is stored through setDevicepolicy_id
    	    			// further down.
    	    			final String devicePloicy = attributes.getValue("devicepolicy-id");
    	    			final String precedence_id = attributes.getValue("precedence-id");
    	    			final String role_based_access_ctrl = attributes.getValue("role-based-access-ctrl");
    	    			final String maxClientPerRedio = attributes.getValue("max-clients-per-radio");
    	    			
    	    			
    	    			// The setters do not follow the order of the reads above. The order has no
    	    			// effect, because each setter takes its own local.
    	    			model.setName(name);
    	    			model.setSsid(ssid);
    	    			
    	    			model.setDescription(description);
    	    			model.setUsage(usage);
    	    			model.setParp(parp);
    	    			   	    			
	    				model.setAuthstats(authstats); 
	    				model.setEnable_type(enable_type);
	    				model.setClient_isolation(client_isolation);
	    					    				
    	    			
    	    			model.setOfdm_rate_only(ofdm_rate_only);
    	    			model.setBss_minrate(bss_minrate);
    	    			model.setTx_rate_config(tx_rate_config);    	    		
    	    			model.setCalled_station_id_type(called_station_id_type);
    	    			model.setAuthentication(authentication);
    	    			model.setEncryption(encryption);
    	    			model.setDo_802_11d(do_802_11d);
    	    			model.setDo_wmm_ac(do_wmm_acac);
    	    			model.setOption82(option82);
    	    			model.setIs_guest(is_guest);
    	    			model.setOption82_opt1(option82_opt1);
    	    			model.setOption82_opt2(option82_opt2);
    	    			model.setOption82_opt150(option82_opt150);
    	    			model.setPtion82_opt151(ption82_opt151);
    	    			model.setOption82_areaName(option82_areaName);
    	    			model.setForce_dhcp(force_dhcp);
    	    			model.setForce_dhcp_timeout(force_dhcp_timeout);
    	    			model.setDis_dgaf(dis_dgaf);
    	    			model.setSta_info_extraction(sta_info_extraction);
    	    			model.setIdle_timeout(idle_timeout);
    	    			model.setMax_idle_timeout(maxidletimeout);
    	    			model.setWlan_bind(wlan_bind);
    	    			model.setWeb_auth(web_auth);
    	    			model.setEn_grace_period_sets(en_grace_period_sets);
    	    			model.setGrace_period_sets(grace_period_sets);
    	    			model.setAcctsvr_id(acctsvr_id);
    	    			model.setAcct_upd_interval(acct_upd_interval);
    	    			model.setCi_whitelist_id(ci_whitelist_id);
    	    			model.setAcl_id(acl_id);
    	    			model.setPool_id(pool_id);
    	    			model.setVlan_id(vlan_id);
    	    			model.setDvlan(dvlan);
    	    			model.setHttps_redirection(https_redirection);
    	    			model.setGuest_auth(guest_auth);
    	    			model.setGuest_pass(guest_pass);
    	    			model.setSelf_service(self_service);
    	    			model.setLocal_bridge(local_bridge);
    	    			model.setDhcpsvr_id(dhcpsvr_id);
    	    			model.setBgscan(bgscan);
    	    			model.setBalance(balance);
    	    			model.setFast_bss(fast_bss);
    	    			model.setPrecedence_id(precedence_id);
    	    			model.setRole_based_access_ctrl(role_based_access_ctrl);
    	    			model.setBand_balance(bandBalance);
    	    			model.setMax_clients_per_radio(maxClientPerRedio);    	    			
    	    			model.setDevicepolicy_id(devicePloicy);
    	    			model.setClose_system(close_system);
  
    	    		}
    	    		
    	    		// These are separate if blocks, not else-if, so every start tag is tested
    	    		// against every name. A tag can still match at most one block, because the
    	    		// names differ. Inside this block, the local named data hides the data
    	    		// parameter of parse.
    	    		if (qName.equalsIgnoreCase("queue-priority")) {
        	    	    			
    	    			final String video = attributes.getValue("video");
    	    			final String data = attributes.getValue("data");
    	    			final String background = attributes.getValue("background");
    	    			final String voice = attributes.getValue("voice");
    	    			model.setVideo(video);
    	    			model.setData(data);
    	    			model.setBackground(background);
    	    			model.setVoice(voice);
    	    		}
    	    		// The four qos presets are stored as strings, just as they appear in the
    	    		// attributes.
    	    		if (qName.equalsIgnoreCase("qos")) {
        	    	    			

    	    			final String uplink_preset = attributes.getValue("uplink-preset");
    	    			final String downlink_preset = attributes.getValue("downlink-preset");
    	    			final String perssid_uplink_preset = attributes.getValue("perssid-uplink-preset");
    	    			final String perssid_downlink_preset = attributes.getValue("perssid-downlink-preset");
    	    			
    	    			model.setUplink_preset(uplink_preset);
    	    			model.setDownlink_preset(downlink_preset);
    	    			model.setPerssid_uplink_preset(perssid_uplink_preset);
    	    			model.setPerssid_downlink_preset(perssid_downlink_preset);
    	    		}
    	    		
    	    		
    	    		
    	    		
    	    		// Only the neighbor-report attribute is read from rrm.
    	    		if (qName.equalsIgnoreCase("rrm")) {
        	    	    			
    	    			final String neighbor_report = attributes.getValue("neighbor-report");
    	    			model.setNeighbor_report(neighbor_report);
    	    		}
    	    		
    	    		
    	    		
    	    		//smartcast start--------------
    	    		if (qName.equalsIgnoreCase("smartcast")) {
        	    	    			
    	    			// Only the mcast-filter attribute is read from smartcast.
    	    			final String mcast_filter = attributes.getValue("mcast-filter");
    	    			model.setMcast_filter(mcast_filter);
    	    		}
    	    		
    	    		//smartcast end--------------
    	    		
     	    		
    	    		if (qName.equalsIgnoreCase("wlan-schedule")) {
         	    	    			
     	    			// wlan-schedule keeps its schedule in an attribute named value, which is
     	    			// stored through setSchedule_value.
     	    			final String schedule_value = attributes.getValue("value");
     	    			model.setSchedule_value(schedule_value);
     	    		}
     	    		//schedule end--------------
     	    		
    	    		
    	    		if (qName.equalsIgnoreCase("avp-policy")) {
         	    	    			
     	    			// The avp-enabled attribute is stored under the setter with the policy_
     	    			// prefix.
     	    			final String policy_avp_enabled = attributes.getValue("avp-enabled"); 	    			
     	    			final String avpdeny_id = attributes.getValue("avpdeny-id");
     	    			
     	    			model.setPolicy_avp_enabled(policy_avp_enabled);
     	    			model.setAvpdeny_id(avpdeny_id);
     	    		}
     	    		
     	    		
     	    		
    	    	}
 
    	    	public void endElement(String uri, String localName,
    	    			String qName) throws SAXException {
 
    	    	}
 
    	    	public void characters(char ch[], int start, int length) throws SAXException {
 
    	    	}
    	     };
 
    	     // The handler is registered on the reader here. The parse call below passes the same
    	     // handler as well, so events reach it either way.
    	     XMLReader xr = saxParser.getXMLReader();
    	     xr.setContentHandler(xmlhandler);
    	
    	   	 // The input is given as a character stream, so characters come straight from the
    	   	 // string. With a character stream set, the UTF-8 encoding setting is not used for
    	   	 // decoding.
    	   	 InputSource inputSource = new InputSource();
       	 inputSource.setEncoding("UTF-8");
       	 inputSource.setCharacterStream(new StringReader(data));
         
         // Runs synchronously. When it returns, every matching start tag has already written into
         // model.
         saxParser.parse(inputSource, xmlhandler);
    	     
         
         
 
    	} catch (ParserConfigurationException e) {
    	   // ignore
    	} catch (SAXException e) {
    	   // ignore
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    	
    	// Logged on every path that reaches this point, whether the parse finished or stopped
    	// early.
    	RMFLogger.getInstance().info("WLAN SVC Templete  parsing ended");
    	
    	    	return model;
    	
		
    }
}
