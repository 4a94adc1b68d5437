/*
 * Turns a dashboard XML reply into one RMFUnleashedDashboardResponseModel by streaming it through
 * an anonymous SAX handler that fills the model as each start tag arrives. Summary elements set
 * counters, while wlan, ap, client and zt-mesh elements are built into models and sorted into
 * lists that the model holds by reference. A group element switches the handler into a mode where
 * later ap and radio elements describe that group rather than top-level access points, until the
 * group closes. All lists, counters and the group flag are instance fields that are made once in
 * the constructor and never reset, so one instance is meant for one parse call. The JSON entry
 * points return nothing useful; only parse(String, boolean) produces data.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPGroupInfo;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedDashboardResponseModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanModel;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class RMFUnleashedDashboardDataParser implements RMFJSONParser<RMFUnleashedDashboardResponseModel>, RMFRequestParser {
	
	/**
	 * Single result object that every handler callback writes into and that parse returns,
	 * including when parsing failed partway.
	 */
	private RMFUnleashedDashboardResponseModel model;
	/**
	 * WLANs whose state is missing or "enabled" (any case); the model is handed this same list
	 * object, so later additions remain visible through it.
	 */
	private ArrayList<RMFUnleashedWlanModel> wlansConnected;
	/**
	 * WLANs whose state is present and not "enabled", for example "disabled".
	 */
	private ArrayList<RMFUnleashedWlanModel> wlansDisConnected;
	
	
	private ArrayList<RMFUnleashedAPModel> apsConnected;
	private ArrayList<RMFUnleashedAPModel> apsDisConnected;
	/**
	 * Interface physical addresses of the top-level ap element currently open; replaced with a
	 * fresh list at each such ap start tag and attached to that ap at its end tag.
	 */
	private ArrayList<String> phyAdressList;
	
	private ArrayList<RMFUnleashedClientModel> clients;
	
	/**
	 * Every top-level AP in document order, whatever its state; endElement relies on the last
	 * entry being the ap that is closing.
	 */
	private ArrayList<RMFUnleashedAPModel> allConnectedOrDisconnectedApList;
	
	private ArrayList<RMFUnleashedAPGroupInfo> apGroupList;
	
	/**
	 * Access points read from zt-mesh elements, flagged through setZTMesh(true).
	 */
	private ArrayList<RMFUnleashedAPModel> ztList;
	
	/**
	 * Counts zt-mesh elements; incremented alongside ztList but not passed to the model here.
	 */
	private int ztCount;
	
	/**
	 * True between a group start tag and its end tag; while set, ap elements become members of the
	 * current group and are kept out of the top-level AP lists and counters.
	 */
	private boolean apGroupParsingOnOff;
	
	/**
	 * Group being filled while apGroupParsingOnOff is set; null outside a group, and radio and ap
	 * elements that arrive then do not touch any group.
	 */
	private RMFUnleashedAPGroupInfo rmfUnleashedAPGroupInfoObj;
	
	/**
	 * Creates empty lists and a fresh model; phyAdressList stays null until the first top-level ap
	 * start tag.
	 */
	public RMFUnleashedDashboardDataParser() {
		model = new RMFUnleashedDashboardResponseModel();
		wlansConnected = new ArrayList<RMFUnleashedWlanModel>();
		wlansDisConnected = new ArrayList<RMFUnleashedWlanModel>();
		
		apsConnected = new ArrayList<RMFUnleashedAPModel>();
		apsDisConnected = new ArrayList<RMFUnleashedAPModel>();
		clients = new ArrayList<RMFUnleashedClientModel>();
		
		allConnectedOrDisconnectedApList = new ArrayList<RMFUnleashedAPModel>();
		
		ztList = new ArrayList<RMFUnleashedAPModel>();
		apGroupList = new ArrayList<RMFUnleashedAPGroupInfo>();
		
		ztCount = 0;		
	}
	
	/**
	 * Returns null without reading jsonObj or calling callback.
	 */
	public RMFUnleashedDashboardResponseModel parse(JSONObject jsonObj, RMFParserCallback<RMFUnleashedDashboardResponseModel> callback) {
		return null;
	}
	
	public RMFUnleashedDashboardResponseModel parseRPC(JSONObject jsonObj, RMFParserCallback<RMFUnleashedDashboardResponseModel> callback) {
		return null;
	}
	
	/**
	 * Has an empty body, so callback is never invoked.
	 */
	public <T> void performParser (JSONObject json, RMFParserCallback<T> callback){
		
	}
	
	/**
	 * Returns the model with only its default values when data is null, and a partly filled model
	 * if the parser throws midway. trimFlag set to true skips the extra mesh fields on top-level
	 * APs.
	 */
	public RMFUnleashedDashboardResponseModel parse(String data, boolean trimFlag) {
		if(data != null){
			
			RMFLogger.getInstance().info("Dashboard parsing started");
			
			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				try {
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception e) {
					// the platform parser may not support these features
				}
				SAXParser saxParser = factory.newSAXParser();
				 
				// Flags inWlan, inAp and inClient are set on start tags and cleared by the next
				// characters callback; no other code reads them.
				DefaultHandler xmlhandler = new DefaultHandler() {
					
					boolean inWlan = false;
					boolean inAp = false;
					boolean inClient = false;
					
					@Override	
					public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
						
						// Integer.parseInt throws NumberFormatException when the attribute is
						// absent or not numeric, and that exception is not among those caught
						// below, so it leaves parse.
						if (qName.equalsIgnoreCase("blockedclientsummary")) {
							String num = attributes.getValue("num");
							model.setBlockedCount(Integer.parseInt(num));
						}
						
						if (qName.equalsIgnoreCase("clientsummary")) {
							String clientCount = attributes.getValue("connected-sta-num");
							model.setClientCount(Integer.parseInt(clientCount));
						}
						
						if (qName.equalsIgnoreCase("wlansummary")) {
							String noOfWlans = attributes.getValue("inactive-num");
							model.setWlanDisconnected(Integer.parseInt(noOfWlans));
							noOfWlans = attributes.getValue("active-num");
							model.setWlanConnected(Integer.parseInt(noOfWlans));
						}
						
						if (qName.equalsIgnoreCase("apsummary")) {
							// Attribute names are matched exactly as written, so a reply that
							// spells them differently yields null and a NumberFormatException.
							String noOfAps = attributes.getValue("disconnnected-num");
							model.setApDisconnected(Integer.parseInt(noOfAps));
							noOfAps = attributes.getValue("connnected-num");
							model.setApConnected(Integer.parseInt(noOfAps));
						}
						
						if (qName.equalsIgnoreCase("wlan")) {
							inWlan = true;
							
							// wlanCount is counted per wlan element, separately from the active
							// and inactive totals taken from wlansummary.
							model.setWlanCount(model.getWlanCount() + 1);
							
							String id = attributes.getValue("id");
							String name = attributes.getValue("name");
							String ssid = attributes.getValue("ssid");
							String assocStas = attributes.getValue("assoc-stas");
							String state = attributes.getValue("state");
							String encryption = attributes.getValue("encryption");
							String authentication = attributes.getValue("authentication");
							String passphrase = attributes.getValue("passphrase");
							String cipher = attributes.getValue("cipher");
							String wepKeyIndex = attributes.getValue("wep-key-index");
							String wepKey = attributes.getValue("wep-key");
							
							String rxPkts = attributes.getValue("rx-pkts");
							String rxBytes = attributes.getValue("rx-bytes");
							String txPkts = attributes.getValue("tx-pkts");
							String txBytes = attributes.getValue("tx-bytes");
							
							RMFUnleashedWlanModel wlan = new RMFUnleashedWlanModel();
							
							wlan.setId(id);
							wlan.setName(name);
							wlan.setSsid(ssid);
							wlan.setAssocStas(assocStas);
							wlan.setState(state);
							wlan.setEncryption(encryption);
							wlan.setAuthentication(authentication);
							wlan.setPassphrase(passphrase);
							wlan.setCipher(cipher);
							wlan.setWepKeyIndex(wepKeyIndex);
							wlan.setWepKey(wepKey);
							wlan.setRxPkts(rxPkts);
							wlan.setRxBytes(rxBytes);
							wlan.setTxPkts(txPkts);
							wlan.setTxBytes(txBytes);
							
							// A missing state falls into the enabled branch; only a present,
							// non-"enabled" value, for example "disabled", marks the WLAN
							// disconnected.
							if(state != null && !state.equalsIgnoreCase("enabled")){
								
								wlan.setEnable(false);
								wlansDisConnected.add(wlan);
								
								model.setWlanDisconnectedList(wlansDisConnected);
							}else{
								
								wlan.setEnable(true);
								wlansConnected.add(wlan);
								
								model.setWlanConnectedList(wlansConnected);
							}
						}
						
						// The flag check keeps group-member ap elements out of this branch; those
						// are handled by the group block further down.
						if(qName.equalsIgnoreCase("ap") && ! apGroupParsingOnOff){
							inAp = true;
							
							// Starting a new list here means if elements that follow attach only
							// to this ap.
							phyAdressList =new ArrayList<String>();
							
							model.setApCount(model.getApCount() + 1);
							
							String mac = attributes.getValue("mac");
							String id = attributes.getValue("id");
							String devname = attributes.getValue("devname");
							String state = attributes.getValue("state");
							String ip = attributes.getValue("ip");
							String assocStas = attributes.getValue("assoc-stas");
							
							RMFUnleashedAPModel ap = new RMFUnleashedAPModel();
							
							ap.setIp(ip);
							ap.setAssocStas(assocStas);
							ap.setId(id);
							ap.setDevname(devname);
							ap.setMac(mac);
							ap.setState(state);
							
							// State values "0", "2", "3" and "4" mean disconnected; any other
							// value, including "1" or a missing state, counts as connected.
							if(!"0".equalsIgnoreCase(state) && !"2".equalsIgnoreCase(state) && !"3".equalsIgnoreCase(state) && !"4".equalsIgnoreCase(state)){								
								apsConnected.add(ap);
								model.setApConnectedList(apsConnected);
								
							}else{							
								apsDisConnected.add(ap);						
								model.setApDisConnectedList(apsDisConnected);
							}
							
							ap.setModelName(attributes.getValue("model"));
							ap.setSerialNumber(attributes.getValue("serial-number"));
							ap.setMeshEnabled(attributes.getValue("mesh-enabled"));
							ap.setMeshNodeType(attributes.getValue("mesh-node-type"));
							ap.setRole( attributes.getValue("role"));

							// Role is compared case-insensitively, so "master" also sets type
							// "Master"; other roles leave type unset.
							if(ap.getRole() != null && ap.getRole().length()>0 && ap.getRole().equalsIgnoreCase("Master")){
									ap.setType("Master");
							}
							
							ap.setFixed(attributes.getValue("fixed"));
							
							String version = attributes.getValue("firmware-version");
							ap.setVersion(version);
							
							if(version != null && version.length()>0){
								
								// Splits a dotted firmware string such as "1.2.3.4.5" into parts
								// stored as first to fifth version; strings with fewer than four
								// parts leave all parts unset.
								StringTokenizer st = new StringTokenizer(version,".");
								
								if(st.countTokens()>=4){
									// When a token is missing, nextToken throws
									// NoSuchElementException; the catch stops there and keeps the
									// parts already stored.
									try{
										ap.setFirstVersion(st.nextToken());
										ap.setSecondVersion(st.nextToken());
										ap.setThirdVersion(st.nextToken());
										ap.setFourthVersion(st.nextToken());
										ap.setFifthVersion(st.nextToken());
									}catch (Exception e) {
										e.printStackTrace();
									}
								}								
							}
							
							allConnectedOrDisconnectedApList.add(ap);
							model.setAllApList(allConnectedOrDisconnectedApList);
							// Without trimming, mesh-enabled is rewritten to exactly "true" or
							// "false": "TRUE" becomes "true", and a missing attribute becomes
							// "false".
							if(!trimFlag){
								ap.setMeshEnabled("true".equalsIgnoreCase(attributes.getValue("mesh-enabled")) ? "true" : "false" );
								ap.setMeshUplinkType(attributes.getValue("mesh-uplink-type"));
								ap.setMeshDepth(attributes.getValue("mesh-depth"));
								ap.setMeshActivated(attributes.getValue("mesh-activated"));
								ap.setModelName(attributes.getValue("model"));
							}	
						}
						
						// Relies on phyAdressList having been created by an earlier top-level ap
						// start tag.
						if(qName.equalsIgnoreCase("if") && attributes != null && attributes.getValue("if-physAddress") != null){
							phyAdressList.add(attributes.getValue("if-physAddress"));
						}
						
						if (qName.equalsIgnoreCase("client")) {
							inClient = true;
						
							// A client element carrying one attribute or none is not recorded, so
							// only detailed client entries reach the client list.
							if(attributes.getLength()>1){
								
								String mac = attributes.getValue("mac");
								String apname = attributes.getValue("ap-name");
								String ap = attributes.getValue("ap");
								String wlanId = attributes.getValue("wlan-id");
								String status = attributes.getValue("status");
								String firstAssoc = attributes.getValue("first-assoc");
								String dvcinfo = attributes.getValue("dvcinfo");
								
								RMFUnleashedClientModel client = new RMFUnleashedClientModel();
								client.setMac(mac);
								client.setAp(apname);
								// Both calls go through setAp, so the ap attribute is the value
								// the client keeps.
								client.setAp(ap);
								client.setDvcinfo(dvcinfo);
								
								client.setFirstAssoc(firstAssoc);
								client.setWlanId(wlanId);
								
								// Only the exact string "1" marks the client active; null or any
								// other value gives false.
								if(status != null && (status.equals("1"))){
									client.setStatus(true);
								}else{
									client.setStatus(false);
								}
								
								clients.add(client);
								model.setClientList(clients);
							}							
						}
						
						if(qName.equalsIgnoreCase("zt-mesh")){
							
							RMFUnleashedAPModel zt = new RMFUnleashedAPModel();
							zt.setZTMesh(true);
							zt.setModelName(attributes.getValue("model"));
							zt.setApproval(attributes.getValue("approval"));
							zt.setSerialNumber(attributes.getValue("serial"));
							
							zt.setMac(attributes.getValue("mac"));							
							
							ztCount++;
							ztList.add(zt);
							
							
							// apCount therefore includes zero-touch mesh entries as well as
							// top-level ap elements, for example 3 ap elements plus 2 zt-mesh
							// entries give 5.
							model.setApCount(model.getApCount() + 1);
							model.setZtMeshList(ztList);
						}
						
						// A group that starts while another is open replaces the current group
						// object, and the earlier one is not added to apGroupList.
						if(qName.equalsIgnoreCase("group")){
							
							apGroupParsingOnOff = true;
							rmfUnleashedAPGroupInfoObj = new RMFUnleashedAPGroupInfo();
							rmfUnleashedAPGroupInfoObj.setId(attributes.getValue("id"));
							rmfUnleashedAPGroupInfoObj.setName(attributes.getValue("name"));
							rmfUnleashedAPGroupInfoObj.setDescription(attributes.getValue("description"));
							rmfUnleashedAPGroupInfoObj.setNum_ap(attributes.getValue("num-ap"));
							rmfUnleashedAPGroupInfoObj.setNum_sta(attributes.getValue("num-sta"));
							rmfUnleashedAPGroupInfoObj.setAssoc_stas(attributes.getValue("assoc-stas"));
							
						}
						
						if(qName.equalsIgnoreCase("radio")){
							
							if(apGroupParsingOnOff && rmfUnleashedAPGroupInfoObj != null){
								
								// "11ng" in any case fills the 11ng fields; every other radio-type
								// fills the 11na fields, so a group with two radios of the same
								// non-ng type keeps only the last one.
								if(attributes.getValue("radio-type").equalsIgnoreCase("11ng"))
								{
									rmfUnleashedAPGroupInfoObj.setRadio_type_11ng(attributes.getValue("radio-type"));
									rmfUnleashedAPGroupInfoObj.setIeee80211_radio_type_11ng(attributes.getValue("ieee80211-radio-type"));
									rmfUnleashedAPGroupInfoObj.setChannel_11ng(attributes.getValue("channel"));
									rmfUnleashedAPGroupInfoObj.setChannelization_11ng(attributes.getValue("channelization"));
									rmfUnleashedAPGroupInfoObj.setTx_power_11ng(attributes.getValue("tx-power"));
									rmfUnleashedAPGroupInfoObj.setMix_mode_11ng(attributes.getValue("mix-mode"));
									rmfUnleashedAPGroupInfoObj.setWlangroup_id_11ng(attributes.getValue("wlangroup-id"));
									rmfUnleashedAPGroupInfoObj.setWlan_num_11ng(attributes.getValue("wlan-num"));
									rmfUnleashedAPGroupInfoObj.setProt_mode_11ng(attributes.getValue("prot-mode"));
									rmfUnleashedAPGroupInfoObj.setVap_enabled_11ng(attributes.getValue("vap-enabled"));
									
									
								}else{
									
									rmfUnleashedAPGroupInfoObj.setRadio_type_11na(attributes.getValue("radio-type"));
									rmfUnleashedAPGroupInfoObj.setIeee80211_radio_type_11na(attributes.getValue("ieee80211-radio-type"));
									rmfUnleashedAPGroupInfoObj.setChannel_11na(attributes.getValue("channel"));
									rmfUnleashedAPGroupInfoObj.setChannelization_11na(attributes.getValue("channelization"));
									rmfUnleashedAPGroupInfoObj.setTx_power_11na(attributes.getValue("tx-power"));
									rmfUnleashedAPGroupInfoObj.setMix_mode_11na(attributes.getValue("mix-mode"));
									rmfUnleashedAPGroupInfoObj.setWlangroup_id_11na(attributes.getValue("wlangroup-id"));
									rmfUnleashedAPGroupInfoObj.setWlan_num_11na(attributes.getValue("wlan-num"));
									rmfUnleashedAPGroupInfoObj.setProt_mode_11na(attributes.getValue("prot-mode"));
									rmfUnleashedAPGroupInfoObj.setVap_enabled_11na(attributes.getValue("vap-enabled"));
								}									
							}		
						}
						
						// Runs for every ap element, but builds a member only inside an open
						// group; outside a group the earlier block has already handled it.
						if(qName.equalsIgnoreCase("ap")){
							
							if(apGroupParsingOnOff && rmfUnleashedAPGroupInfoObj != null){
								RMFUnleashedAPModel apGroup = new RMFUnleashedAPModel();
								apGroup.setId(attributes.getValue("id"));
								apGroup.setMac(attributes.getValue("mac"));
								apGroup.setDevname(attributes.getValue("devname"));
								apGroup.setDescription(attributes.getValue("description"));
								apGroup.setModelName(attributes.getValue("model"));
								apGroup.setApproval(attributes.getValue("approved"));
								apGroup.setMeshEnabled(attributes.getValue("mesh-enabled"));
								apGroup.setMeshActivated(attributes.getValue("mesh-activated"));
								apGroup.setMeshUplinkType(attributes.getValue("mesh-uplink-type"));
								apGroup.setMeshDepth(attributes.getValue("mesh-depth"));
								apGroup.setState(attributes.getValue("state"));
								apGroup.setNum_sta(attributes.getValue("num-sta"));
								apGroup.setAssocStas(attributes.getValue("assoc-stas"));
								apGroup.setLast_seen(attributes.getValue("last-seen"));
								apGroup.setMesh_no_uplink_rc(attributes.getValue("mesh-no-uplink-rc"));
								
								rmfUnleashedAPGroupInfoObj.getGroupAPs().add(apGroup);
							}
						}
						
					}
				
					@Override
					public void endElement(String uri, String localName, String qName) throws SAXException {
						
						// Attaches the collected addresses to the newest entry of the AP list,
						// which is the ap closing now, since top-level ap elements add themselves
						// there on their start tag.
						if(qName.equalsIgnoreCase("ap") && !apGroupParsingOnOff){
							int size = allConnectedOrDisconnectedApList.size();
							
							if(size > 0){
								allConnectedOrDisconnectedApList.get(size - 1).setPhysAddressAPList(phyAdressList);
							}
						}
						
						// Closing the group stores the finished group, clears the current object
						// and turns the mode off, so later ap elements count as top-level again.
						if(qName.equalsIgnoreCase("group") && apGroupParsingOnOff){
							apGroupParsingOnOff = false;
							
							apGroupList.add(rmfUnleashedAPGroupInfoObj);
							rmfUnleashedAPGroupInfoObj = null;
							model.setApGroupList(apGroupList);
						}
					}
				
					@Override
					public void characters(char ch[], int start, int length) throws SAXException {
						
						if (inWlan) {
							inWlan = false;
						}
						
						if (inAp) {
							inAp = false;
						}
						
						if (inClient) {
							inClient = false;
						}
					}
				};
				
				XMLReader xr = saxParser.getXMLReader();
				xr.setContentHandler(xmlhandler);	
			   
				InputSource inputSource = new InputSource();
				inputSource.setEncoding("UTF-8");
				// The XML is read from the in-memory string as characters, so the text is not
				// decoded from bytes here.
				inputSource.setCharacterStream(new StringReader(data));
		  
				// This call installs xmlhandler as the handler itself and runs all callbacks
				// synchronously before returning.
				saxParser.parse(inputSource, xmlhandler);
				
			} catch (ParserConfigurationException | SAXException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			RMFLogger.getInstance().info("Dashboard parsing ended");
		}	
		// The same model instance is returned on every call, so a second parse on this object adds
		// to the lists and counters from the first.
		return model;
	}
}
