/*
 * Builds a dashboard model for one AP group from an XML response, counting its WLANs, APs and
 * clients and sorting them into lists. A SAX handler created in parse(String) reads group, wlan,
 * ap, if and client start tags. The ap end tag attaches the interface addresses gathered since
 * that ap opened. All lists, counters and the model are fields created once with the parser, so a
 * second parse on the same instance adds to the first call's results. After parsing, the
 * disconnected counters are copied onto the model. The JSON interface methods do nothing and
 * return null.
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

public class RMFUnleashedApGroupDetailParser implements RMFJSONParser<RMFUnleashedDashboardResponseModel>, RMFRequestParser {

	private RMFUnleashedDashboardResponseModel model = new RMFUnleashedDashboardResponseModel();
	private ArrayList<RMFUnleashedWlanModel> wlansConnected = new ArrayList<RMFUnleashedWlanModel>();
	private ArrayList<RMFUnleashedWlanModel> wlansDisConnected = new ArrayList<RMFUnleashedWlanModel>();
	private ArrayList<RMFUnleashedAPModel> apsConnected = new ArrayList<RMFUnleashedAPModel>();
	private ArrayList<RMFUnleashedAPModel> apsDisConnected = new ArrayList<RMFUnleashedAPModel>();
	private ArrayList<RMFUnleashedClientModel> clients = new ArrayList<RMFUnleashedClientModel>();
	/**
	 * Every AP in document order, whatever its state.
	 */
	private ArrayList<RMFUnleashedAPModel> allConnectedOrDisconnectedApList = new ArrayList<RMFUnleashedAPModel>();
	private ArrayList<RMFUnleashedAPModel> ztList = new ArrayList<RMFUnleashedAPModel>();
	private int wlandisconnectedCount = 0;
	private int apDisconnectedCount = 0;
	/**
	 * Interface addresses for the AP being parsed. It is replaced with a new list at each ap start
	 * tag and handed to that AP when its tag closes.
	 */
	private ArrayList<String> phyAdressList;	

	@Override
	public RMFUnleashedDashboardResponseModel parse(JSONObject jsonObj, RMFParserCallback<RMFUnleashedDashboardResponseModel> callback) {
		return null;
	}
	
	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		
	}
	
	@Override
	public RMFUnleashedDashboardResponseModel parseRPC(JSONObject jsonObj, RMFParserCallback<RMFUnleashedDashboardResponseModel> callback) {
		return null;
	}

	public RMFUnleashedDashboardResponseModel parse(String data) {
		RMFLogger.getInstance().info("GroupDetail parsing started");
		DefaultHandler xmlhandler;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities out of the parsed response
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				// Not supported by this parser; continue with its defaults
			}
			SAXParser saxParser = factory.newSAXParser();

			xmlhandler = new DefaultHandler() {
				boolean inWlan = false, inAp = false, inClient = false;

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
					// Only the group name is kept; a later group element overwrites it.
					if (qName != null && qName.equalsIgnoreCase("group")) {
						String apgroupName = attributes.getValue("name");
						model.setGroupname(apgroupName);
					}

					if (qName.equalsIgnoreCase("wlan")) {
						inWlan = true;

						// Counts every wlan element, whether enabled or not.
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

						// Any state other than enabled, compared ignoring case, counts as
						// disconnected; a missing state attribute counts as connected.
						if (state != null && !state.equalsIgnoreCase("enabled")) {
							// Counted here and copied to the model only after parsing ends.
							wlandisconnectedCount++;
							wlan.setEnable(false);
							wlansDisConnected.add(wlan);
							model.setWlanDisconnectedList(wlansDisConnected);
						} else {
							wlan.setEnable(true);
							wlansConnected.add(wlan);
							model.setWlanConnectedList(wlansConnected);
						}
					}

					if (qName.equalsIgnoreCase("ap")) {
						inAp = true;
						phyAdressList = new ArrayList<String>();
						
						// Every ap element raises apCount and lands in exactly one of the
						// connected or disconnected lists.
						model.setApCount(model.getApCount() + 1);

						String mac = attributes.getValue("mac");
						String id = attributes.getValue("id");
						String devname = attributes.getValue("devname");
						String state = attributes.getValue("state");
						String ip = attributes.getValue("ip");
						String assocStas = attributes.getValue("assoc-stas");
						String role = attributes.getValue("role");

						RMFUnleashedAPModel ap = new RMFUnleashedAPModel();
						
						ap.setIp(ip);
						ap.setAssocStas(assocStas);
						ap.setId(id);
						ap.setDevname(devname);
						ap.setMac(mac);
						ap.setState(state);
						ap.setType(role);

						// States 0, 2, 3 and 4 count as disconnected
						if (state != null && (state.equalsIgnoreCase("0") || state.equalsIgnoreCase("2") || state.equalsIgnoreCase("3") || state.equalsIgnoreCase("4"))) {
							apDisconnectedCount++;
							apsDisConnected.add(ap);
							model.setApDisConnectedList(apsDisConnected);
						} else {
							apsConnected.add(ap);
							model.setApConnectedList(apsConnected);
						}
						// Added to the full list after the split, so its last entry is this AP
						// when the matching end tag is handled.
						allConnectedOrDisconnectedApList.add(ap);
						model.setAllApList(allConnectedOrDisconnectedApList);
					}

					// Expects an ap element to have opened first, since phyAdressList is only
					// created there. If tags without if-physAddress are ignored.
					if (qName.equalsIgnoreCase("if")) {
						if(attributes != null && attributes.getValue("if-physAddress") != null ){
							phyAdressList.add(attributes.getValue("if-physAddress"));
						}
					}
					
					if (qName.equalsIgnoreCase("client")) {
						inClient = true;

						if (attributes != null) {
							if (attributes.getValue("connected-sta-num") != null) {
								// Sets the client count from this attribute. A non-numeric value
								// throws NumberFormatException, which no catch block here handles,
								// so it propagates out of parse.
								model.setClientCount(Integer.parseInt(attributes.getValue("connected-sta-num")));
							}
						}
						// Elements with a single attribute, such as one carrying only
						// connected-sta-num, produce no client model.
						if (attributes.getLength() > 1) {

							String mac = attributes.getValue("mac");
							String apname = attributes.getValue("ap-name");
							String ap = attributes.getValue("ap");
							String wlanId = attributes.getValue("wlan-id");
							String status = attributes.getValue("status");
							String firstAssoc = attributes.getValue("first-assoc");
							String dvcinfo = attributes.getValue("dvcinfo");
							String favourite = attributes.getValue("favourite");
							String oldname = attributes.getValue("oldname");

							RMFUnleashedClientModel client = new RMFUnleashedClientModel();
							client.setMac(mac);
							client.setAp(apname);
							client.setAp(ap);
							client.setDvcinfo(dvcinfo);
							client.setFirstAssoc(firstAssoc);
							client.setWlanId(wlanId);
							// The hostname attribute supplies both the display name and the
							// hostname.
							client.setClientName(attributes.getValue("hostname"));
							client.setHostname(attributes.getValue("hostname"));
							client.setOldname(oldname);
							client.setIP(attributes.getValue("ip"));
							client.setSsid(attributes.getValue("ssid"));
							// Only the exact value "1" marks a favourite; null, empty or any other
							// value gives false. Status follows the same rule below.
							if (favourite != null && favourite.length() > 0) {
								if (favourite.equals("1")) {
									client.setIsFavourite(true);
								} else {
									client.setIsFavourite(false);
								}

							} else {
								client.setIsFavourite(false);
							}
							if (status != null && status.equals("1")) {
								client.setStatus(true);
							} else {
								client.setStatus(false);
							}
							clients.add(client);
							model.setClientList(clients);
						}
					}
				}

				@Override
				public void endElement(String uri, String localName, String qName) throws SAXException {
					// Hands the addresses collected since this ap opened to the most recent AP.
					// The size check avoids an index error when the list is empty.
					if (qName.equalsIgnoreCase("ap")) {
						int size = allConnectedOrDisconnectedApList.size();
						if(size > 0){
							allConnectedOrDisconnectedApList.get(size -1).setPhysAddressAPList(phyAdressList);
						}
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
			inputSource.setCharacterStream(new StringReader(data));

			saxParser.parse(inputSource, xmlhandler);

		} catch (ParserConfigurationException e) {
		} catch (SAXException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Copied after parsing so the counts cover all elements read, including those before any
		// parse error.
		model.setWlanDisconnected(wlandisconnectedCount);
		model.setApDisconnected(apDisconnectedCount);
		RMFLogger.getInstance().info("Dashboard parsing ended");
		return model;

	}

}
