/*
 * Reads an XML dashboard document with SAX and builds one RMFUnleashedDashboardResponseModel from
 * it. Each wlan, ap, client and zt-mesh element becomes a model object, which is sorted into
 * connected or disconnected lists while running counts are updated. All results live in instance
 * fields that the anonymous handler fills as a side effect, and nothing resets them, so a second
 * call on the same instance adds to the lists and counts left by the first. An ap start opens a
 * fresh list of interface physical addresses, following if elements append to it, and the ap end
 * attaches that list to the most recently added AP.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedDashboardResponseModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanModel;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class RMFUnleashedDashboardParser implements RMFJSONParser<RMFUnleashedDashboardResponseModel>,RMFRequestParser{
	
	/**
	 * Single result object filled during the whole pass; the wlan and AP totals are incremented
	 * directly on it rather than kept in fields here.
	 */
	private RMFUnleashedDashboardResponseModel model = new RMFUnleashedDashboardResponseModel();
	/**
	 * Each list is handed to the model by reference right after an add, so the model sees it grow;
	 * a list is only set on the model once it gets its first element.
	 */
	private ArrayList<RMFUnleashedWlanModel> wlansConnected = new ArrayList<RMFUnleashedWlanModel>();
	private ArrayList<RMFUnleashedWlanModel> wlansDisConnected = new ArrayList<RMFUnleashedWlanModel>();

	private ArrayList<RMFUnleashedAPModel> apsConnected = new ArrayList<RMFUnleashedAPModel>();
	private ArrayList<RMFUnleashedAPModel> apsDisConnected = new ArrayList<RMFUnleashedAPModel>();
	private ArrayList<RMFUnleashedClientModel> clients = new ArrayList<RMFUnleashedClientModel>();
	
	
	/**
	 * Every ap element in document order, whichever list it went to; endElement uses its last
	 * entry to attach interface addresses.
	 */
	private ArrayList<RMFUnleashedAPModel> allConnectedOrDisconnectedApList = new ArrayList<RMFUnleashedAPModel>();
	/**
	 * zt-mesh entries are kept here, apart from the AP lists, even though they raise the AP count.
	 */
	private ArrayList<RMFUnleashedAPModel> ztList = new ArrayList<RMFUnleashedAPModel>();
	
	/**
	 * Only the two disconnected counters are copied to the model after parsing; the connected ones
	 * and ztCount stay in this object.
	 */
	private int wlandisconnectedCount = 0;
	private int apDisconnectedCount = 0;
	
	private int wlanConnectedCount = 0;
	private int apConnectedCount = 0;
	
	private int ztCount = 0;
	
	/**
	 * Replaced at each ap start so each AP gets its own list; it is null until the first ap
	 * element.
	 */
	private ArrayList<String> phyAdressList;

	/**
	 * The JSON entry points produce no result here: both parse variants return null and
	 * performParser does nothing, so dashboard data goes through parse(String, boolean).
	 */
	@Override
	public RMFUnleashedDashboardResponseModel parse(JSONObject jsonObj, RMFParserCallback<RMFUnleashedDashboardResponseModel> callback) {
		return null;
	}

	@Override
	public RMFUnleashedDashboardResponseModel parseRPC(JSONObject jsonObj, RMFParserCallback<RMFUnleashedDashboardResponseModel> callback) {
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		
	}
	
	/**
	 * trimFlag true skips the mesh and model attributes of APs. The model is returned even when
	 * parsing throws; a ParserConfigurationException or SAXException is swallowed and an
	 * IOException only printed, so the result holds whatever was read before the failure.
	 */
	public RMFUnleashedDashboardResponseModel parse(String data, boolean trimFlag) {
		RMFLogger.getInstance().info("Dashboard parsing started");
		try{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Refuse external entities where the parser supports it
			try {
				// Each feature sits in its own try so a parser rejecting one still gets the other,
				// and neither rejection stops parsing.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			} catch (ParserConfigurationException | SAXException ignored) {
			}
			try {
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException | SAXException ignored) {
			}
            SAXParser saxParser = factory.newSAXParser();

            // Element names are matched on qName with equalsIgnoreCase, so "WLAN" and "wlan" are
            // treated alike.
            DefaultHandler xmlhandler = new DefaultHandler() {
                // These flags are set on an element start and cleared by the next character data;
                // no other code reads them.
                boolean inWlan = false;
                boolean inAp = false;
                boolean inClient = false;
				
                public void startElement(String uri, String localName,String qName, 
                            Attributes attributes) throws SAXException {
                	
                	if(qName.equalsIgnoreCase("wlan")){
                		inWlan = true;
                		// Every wlan element raises the total, whatever its state.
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
                		
                			// Example: state "disabled" goes to the disconnected list with enable
                			// false; "Enabled" or a missing state goes to the connected list with
                			// enable true.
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
                			
                			// A WLAN without a state counts as enabled
                			if(state!=null && !state.equalsIgnoreCase("enabled")) {
                				wlandisconnectedCount++;
                				wlan.setEnable(false);
                				wlansDisConnected.add(wlan);
                				model.setWlanDisconnectedList(wlansDisConnected);
                			} else {
                				wlanConnectedCount++;
                				wlan.setEnable(true);
                				wlansConnected.add(wlan);
                				model.setWlanConnectedList(wlansConnected);
                			}
                			
                		
                	}
                	
                	if(qName.equalsIgnoreCase("ap")){
                		inAp = true;
                		// The previous AP's list was already attached in endElement, so replacing
                		// it here loses nothing.
                		phyAdressList = new ArrayList<String>();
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
                			
                			// AP states 0, 2, 3 and 4 count as disconnected
                			if("0".equalsIgnoreCase(state) || "2".equalsIgnoreCase(state) || "3".equalsIgnoreCase(state) || "4".equalsIgnoreCase(state)) {
                				// Example: state "3" lands here, while "1", "5" or a missing state
                				// go to the connected branch, since equalsIgnoreCase with a null
                				// argument returns false.
                				apDisconnectedCount++;
                				apsDisConnected.add(ap);
                				model.setApDisConnectedList(apsDisConnected);
                			} else {
                				apConnectedCount++;
                				apsConnected.add(ap);
                				model.setApConnectedList(apsConnected);
                			}
                			
                			// Added after the connected/disconnected split so this list holds all
                			// APs, and its last entry is the AP whose end tag comes next.
                			allConnectedOrDisconnectedApList.add(ap);
                			model.setAllApList(allConnectedOrDisconnectedApList);
                			// mesh-enabled is normalised to the strings "true" or "false": an
                			// absent or any other value gives "false".
                			if(!trimFlag) {
                				String isMeshenabled = attributes.getValue("mesh-enabled");
                				String meshUpLinkType = attributes.getValue("mesh-uplink-type");
                				String meshDepth = attributes.getValue("mesh-depth");
                				String meshActivated = attributes.getValue("mesh-activated");
                				String modelName = attributes.getValue("model");
                				
                				ap.setMeshEnabled("true".equalsIgnoreCase(isMeshenabled)? "true":"false");
                    			ap.setMeshUplinkType(meshUpLinkType);
                    			ap.setMeshDepth(meshDepth);
                    			ap.setMeshActivated(meshActivated);
                    			ap.setModelName(modelName);
                    			
                			}
                	}
                	
                	// Interface addresses go into the current AP's list; an if element without
                	// if-physAddress is skipped.
                	if(qName.equalsIgnoreCase("if") && attributes!=null && attributes.getValue("if-physAddress")!=null){
                		phyAdressList.add(attributes.getValue("if-physAddress"));
                	}
                	if(qName.equalsIgnoreCase("client")){
                		inClient = true;
                		// When present, connected-sta-num sets the client count outright instead
                		// of adding to it, so the last such element wins.
                		if(attributes!=null && attributes.getValue("connected-sta-num")!=null) {
                			model.setClientCount(Integer.parseInt(attributes.getValue("connected-sta-num")));
                		}
                		// A client element with at most one attribute, such as one carrying only
                		// connected-sta-num, adds no client entry.
                		int i = attributes.getLength();
                	   if(i>1)
                	   {
                		String mac = attributes.getValue("mac");
                		String apname= attributes.getValue("ap-name");
                		String ap = attributes.getValue("ap");
                		String wlanId = attributes.getValue("wlan-id");
                		String status = attributes.getValue("status");
                		String firstAssoc = attributes.getValue("first-assoc");
                		String dvcinfo = attributes.getValue("dvcinfo");
                		
                		RMFUnleashedClientModel client = new RMFUnleashedClientModel();
                		client.setMac(mac);
                		client.setAp(apname);
                		client.setAp(ap);
                		client.setDvcinfo(dvcinfo);
                		client.setFirstAssoc(firstAssoc);
                		client.setWlanId(wlanId);
                		// Only the exact string "1" marks the client as active; any other value,
                		// or none, gives false.
                		if(status!=null && status.equals("1")){
                			client.setStatus(true);
                		}else{
                			client.setStatus(false);
                		}
                		
                		clients.add(client);
                		model.setClientList(clients);
                	 }
                	}
                	
                	// A zt-mesh entry is flagged as ZT mesh and counted in both the total AP count
                	// and the disconnected AP count, but is stored only in ztList.
                	if(qName.equalsIgnoreCase("zt-mesh")) {
	                
	                	RMFUnleashedAPModel zt = new RMFUnleashedAPModel();
	                	zt.setZTMesh(true);
	                	String modelName = attributes.getValue("model");
	                	String approval = attributes.getValue("approval");
	                	String serialNum = attributes.getValue("serial");
	                	String mac = attributes.getValue("mac");
	                	
	                	zt.setModelName(modelName);
	                	zt.setApproval(approval);
	                	zt.setSerialNumber(serialNum);
	                	zt.setMac(mac);
	                	ztCount++;
	                	ztList.add(zt);
	                	model.setApCount(model.getApCount() + 1);
	                	apDisconnectedCount++;
	                	model.setZtMeshList(ztList);
                	}
                	
                }

                public void endElement(String uri, String localName, String qName)
                      throws SAXException {
                	if(qName.equalsIgnoreCase("ap")){
                		
                		// APs are appended at their start tag, so the last entry is the one this
                		// end tag closes; the size check guards an empty list.
                		int size = allConnectedOrDisconnectedApList.size();
                		if(size>0) {
                			allConnectedOrDisconnectedApList.get(size-1).setPhysAddressAPList(phyAdressList);
                		}
                	}
                }

                // Any character data, including whitespace between tags, clears all three flags.
                public void characters(char[] ch, int start, int length)
                    throws SAXException {
                  if(inWlan){
                	  inWlan = false;
                  }
                  if(inAp){
                	  inAp = false;
                  }
                  if(inClient){
                	  inClient = false;
                  }
                }
            };
            // The handler is registered on the reader here, and parse below passes it again.
            XMLReader xr = saxParser.getXMLReader();
            xr.setContentHandler(xmlhandler);
            
            InputSource inputSource = new InputSource();
		    // When a character stream is set, SAX reads the already decoded characters, so this
		    // encoding is not used for decoding.
		    inputSource.setEncoding("UTF-8");
		    inputSource.setCharacterStream(new StringReader(data));
   		    
            saxParser.parse(inputSource,xmlhandler);
		}catch(ParserConfigurationException pce){
		}catch(SAXException exception){
		}catch(IOException e){
			e.printStackTrace();
		}		
		// The disconnected AP total written here includes zt-mesh entries.
		model.setWlanDisconnected(wlandisconnectedCount);
		model.setApDisconnected(apDisconnectedCount);
		RMFLogger.getInstance().info("Dashboard parsing ended");
		return model;
	}

}
