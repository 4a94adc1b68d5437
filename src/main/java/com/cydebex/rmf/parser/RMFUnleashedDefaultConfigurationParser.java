/*
 * Turns an XML default-configuration reply into an RMFUnleashedConfigurationModel by walking a
 * fixed element path with DOM. parseRMFUnleashedDefaultConfiguration builds a document from the
 * string and descends into ajax-response, then an outer response and an inner response element.
 * From the inner response it reads the first identity, admin, mgmt-ip, dhcps, sysinfo,
 * internal-gateway, WAN and adv-radio elements into the model's sub-objects, mostly as raw
 * strings. Each section is optional and is copied attribute by attribute. The JSON entry points
 * from the implemented interfaces do no parsing and return null.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.unleashed.RMFUnleashedConfigurationModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedRadio;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The class that is used to parse the RMF Unleashed default configurations
 */
public class RMFUnleashedDefaultConfigurationParser implements RMFJSONParser<RMFUnleashedConfigurationModel>,
		RMFRequestParser {

	/**
	 * Returns null for every input and never calls the callback, so a model comes only from the
	 * XML method below.
	 */
	@Override
	public RMFUnleashedConfigurationModel parse(JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedConfigurationModel> callback) {

		return null;
	}

	/**
	 * Like parse, returns null whatever the JSON holds.
	 */
	@Override
	public RMFUnleashedConfigurationModel parseRPC(JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedConfigurationModel> callback) {

		return null;
	}

	/**
	 * Does nothing with the JSON or the callback.
	 */
	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
	}

	/**
	 * Parse the default configuration data and set that data into
	 * RMFUnleashedConfigurationModel
	 * 
	 * @param data
	 *            default configuration data in XML string format
	 * @return <code>RMFUnleashedConfigurationModel</code>
	 */
	public RMFUnleashedConfigurationModel parseRMFUnleashedDefaultConfiguration(String data) {
		// Created before parsing, so a model is returned on every path that reaches the end.
		// Sections missing from the XML keep whatever the model's constructor set. The code relies
		// on getters such as getIdentity and getAdmin returning existing objects rather than null.
		RMFUnleashedConfigurationModel defaultValues = new RMFUnleashedConfigurationModel();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// do not resolve external entities; parsers without these features are used as they are
		try {
			// All three calls share one try: if one throws, the calls after it are not attempted,
			// and parsing continues with the factory as it is.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
		}
		// Every checked exception here comes from creating the builder or from parsing, and both
		// happen before any field is set, so malformed XML yields the model exactly as
		// constructed.
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			// A null data makes the StringReader constructor throw NullPointerException, which the
			// catch below does not cover.
			is.setCharacterStream(new StringReader(data));
			Document doc = db.parse(is);
			// The search covers the whole document in document order, so ajax-response need not be
			// the root; only the first match is used.
			NodeList ajaxResponseList = doc.getElementsByTagName("ajax-response");
			if (ajaxResponseList != null && ajaxResponseList.getLength() > 0) {
				Element element = (Element) ajaxResponseList.item(0);
				// getElementsByTagName looks at descendants only, never at the element itself.
				NodeList nodeListResponse = element.getElementsByTagName("response");
				if (nodeListResponse != null && nodeListResponse.getLength() > 0) {
					Element elementResponse = (Element) nodeListResponse.item(0);
					// The second lookup needs a response nested inside the first, e.g.
					// ajax-response > response > response. A reply with only one response level
					// fills nothing past this point and returns the unchanged model.
					NodeList nodeListResponseInner = elementResponse
							.getElementsByTagName("response");
					if (nodeListResponseInner != null && nodeListResponseInner.getLength() > 0) {
						Element elementResponseInner = (Element) nodeListResponseInner.item(0);
						NodeList identityNodelist = elementResponseInner
								.getElementsByTagName("identity");
						if (identityNodelist != null && identityNodelist.getLength() > 0) {
							Element identity = (Element) identityNodelist.item(0);
							// getAttribute yields an empty string, not null, for an absent
							// attribute, so every missing value below lands in the model as "".
							defaultValues.getIdentity().setName(identity.getAttribute("name"));
							defaultValues.getIdentity().setDomain(
									identity.getAttribute("domain"));
						}
						NodeList adminList = elementResponseInner.getElementsByTagName("admin");
						if (adminList != null && adminList.getLength() > 0) {
							Element admin = (Element) adminList.item(0);
							defaultValues.getAdmin().setUsername(
									admin.getAttribute("username"));
							defaultValues.getAdmin().setxPassowrd(
									admin.getAttribute("x-password"));
							defaultValues.getAdmin().setPrivilege(
									admin.getAttribute("privilege"));
							defaultValues.getAdmin().setIdletimeout(
									admin.getAttribute("idletimeout"));
							defaultValues.getAdmin().setLang(admin.getAttribute("lang"));
							defaultValues.getAdmin().setAuthby(admin.getAttribute("auth-by"));
							defaultValues.getAdmin().setAuthsvrid(
									admin.getAttribute("authsvr-id"));
							defaultValues.getAdmin().setFallbacklocal(
									admin.getAttribute("fallback-local"));
						}
						NodeList mgmtipList = elementResponseInner
								.getElementsByTagName("mgmt-ip");
						if (mgmtipList != null && mgmtipList.getLength() > 0) {
							Element mgmtip = (Element) mgmtipList.item(0);
							// Boolean.valueOf is true only for "true" in any letter case; a
							// missing by-dhcp gives "" and so false.
							defaultValues.getMgmtip().setBydhcp(
									Boolean.valueOf(mgmtip.getAttribute("by-dhcp")));
							defaultValues.getMgmtip().setIp(mgmtip.getAttribute("ip"));
							defaultValues.getMgmtip()
									.setNetmask(mgmtip.getAttribute("netmask"));
							defaultValues.getMgmtip()
									.setGateway(mgmtip.getAttribute("gateway"));
							defaultValues.getMgmtip().setDns1(mgmtip.getAttribute("dns1"));
							defaultValues.getMgmtip().setDns2(mgmtip.getAttribute("dns2"));
							defaultValues.getMgmtip().setByipv6auto(
									mgmtip.getAttribute("by-ipv6-auto"));
							defaultValues.getMgmtip().setIpv6(mgmtip.getAttribute("ipv6"));
							defaultValues.getMgmtip().setPrefixlength(
									mgmtip.getAttribute("prefixlength"));
							defaultValues.getMgmtip().setIpv6gateway(
									mgmtip.getAttribute("ipv6-gateway"));
							defaultValues.getMgmtip()
									.setIpv6dns1(mgmtip.getAttribute("ipv6-dns1"));
							defaultValues.getMgmtip()
									.setIpv6dns2(mgmtip.getAttribute("ipv6-dns2"));
							defaultValues.getMgmtip().setIpmode(mgmtip.getAttribute("ipmode"));
						}
						NodeList dhcpsList = elementResponseInner
								.getElementsByTagName("dhcps");
						if (dhcpsList != null && dhcpsList.getLength() > 0) {
							Element dhcps = (Element) dhcpsList.item(0);
							// Same conversion as by-dhcp: "TRUE" gives true, while "yes" or an
							// absent attribute gives false.
							defaultValues.getDhcps().setEnabled(
									Boolean.valueOf(dhcps.getAttribute("enabled")));
							defaultValues.getDhcps().setIpstart(
									dhcps.getAttribute("ip-start"));
							defaultValues.getDhcps().setIpend(dhcps.getAttribute("ip-end"));
							defaultValues.getDhcps().setOption60value(
									dhcps.getAttribute("option-60-value"));
							defaultValues.getDhcps().setRange(dhcps.getAttribute("range"));
							defaultValues.getDhcps().setNetmask(
									dhcps.getAttribute("netmask"));
							defaultValues.getDhcps().setLease(dhcps.getAttribute("lease"));
						}
						NodeList sysInfoNode = elementResponseInner
								.getElementsByTagName("sysinfo");
						if (sysInfoNode != null && sysInfoNode.getLength() > 0) {
							Element sysElement = (Element) sysInfoNode.item(0);
							// The sysinfo values, including the port counts, are stored as text
							// without numeric checks.
							String fixedCountryCode = sysElement
									.getAttribute("fixed-ctry-code");
							String numberOfPorts = sysElement.getAttribute("eth-num");
							String poePort = sysElement.getAttribute("poe-port");
							String model = sysElement.getAttribute("model");
							defaultValues.setModel(model);
							defaultValues.setPoePort(poePort);
							defaultValues.setNumberOfPorts(numberOfPorts);
							defaultValues.setFixedCountryCode(fixedCountryCode);
						}
						NodeList internalGatwayList = elementResponseInner
								.getElementsByTagName("internal-gateway");
						if (internalGatwayList != null && internalGatwayList.getLength() > 0) {
							Element internalGateway = (Element) internalGatwayList.item(0);
							// This test works the other way round from Boolean.valueOf: only the
							// exact lowercase "false" disables. Both enabled="False" and a missing
							// attribute ("") set true.
							if (internalGateway.getAttribute("enabled").equals(
									String.valueOf(Boolean.FALSE))) {
								defaultValues.getInternalGateway().setEnabled(false);
							} else {
								defaultValues.getInternalGateway().setEnabled(true);
							}
							// IS_PARTIAL is matched case-sensitively as an attribute name; when it
							// is absent, the empty string differs from "false" and partial becomes
							// true.
							if (internalGateway.getAttribute("IS_PARTIAL").equals(
									String.valueOf(Boolean.FALSE))) {
								defaultValues.getInternalGateway().setPartial(false);
							} else {
								defaultValues.getInternalGateway().setPartial(true);
							}
							defaultValues.getInternalGateway().setPort(
									internalGateway.getAttribute("wan-port"));
							defaultValues.getInternalGateway().setIp(
									internalGateway.getAttribute("ip"));
							defaultValues.getInternalGateway().setNetmask(
									internalGateway.getAttribute("netmask"));
						}
						NodeList wanList = elementResponseInner.getElementsByTagName("WAN");
						if (wanList != null && wanList.getLength() > 0) {
							Element wan = (Element) wanList.item(0);
							// Same rule as the gateway: any IS_PARTIAL value other than "false",
							// including none at all, marks the WAN as partial.
							if (wan.getAttribute("IS_PARTIAL").equals(
									String.valueOf(Boolean.FALSE))) {
								defaultValues.getWan().setPartial(false);
							} else {
								defaultValues.getWan().setPartial(true);
							}
							defaultValues.getWan().setMode(wan.getAttribute("mode"));
						}
						NodeList advradioList = elementResponseInner
								.getElementsByTagName("adv-radio");
						if (advradioList != null && advradioList.getLength() > 0) {
							Element advRadio = (Element) advradioList.item(0);
							defaultValues.getAdvRadio().setCountry(
									advRadio.getAttribute("country"));
							defaultValues.getAdvRadio().setEnviroment(
									advRadio.getAttribute("environment"));
							defaultValues.getAdvRadio().setUsedfschannels(
									advRadio.getAttribute("use-dfs-channels"));
							defaultValues.getAdvRadio().setOnlycentrinochannels(
									advRadio.getAttribute("only-centrino-channels"));
							defaultValues.getAdvRadio().setBeaconinterval(
									advRadio.getAttribute("beacon-interval"));
							defaultValues.getAdvRadio().setDtimperiod(
									advRadio.getAttribute("dtim-period"));
							// Descendant search, so every radio element at any depth under
							// adv-radio is taken, and each becomes one RMFUnleashedRadio appended
							// in document order.
							NodeList radioList = advRadio.getElementsByTagName("radio");
							if (radioList != null && radioList.getLength() > 0) {
								for (int i = 0; i < radioList.getLength(); i++) {
									Element radio = (Element) radioList.item(i);
									// A fresh object per radio keeps the list entries independent;
									// reusing one would add the same instance several times.
									RMFUnleashedRadio rad = new RMFUnleashedRadio();
									rad.setRadioType(radio.getAttribute("radio-type"));
									rad.setChannel(radio.getAttribute("channel"));
									rad.setIeee80211h(radio.getAttribute("ieee80211-h"));
									rad.setMaxnumvap(radio.getAttribute("max-num-vap"));
									rad.setOccupancylimit(radio.getAttribute("occupancy-limit"));
									rad.setCfpperiod(radio.getAttribute("cfp-period"));
									rad.setCfpmaxduration(radio.getAttribute("cfp-max-duration"));
									rad.setPureg(radio.getAttribute("pure-g"));
									rad.setTxpower(radio.getAttribute("tx-power"));
									rad.setAntenna(radio.getAttribute("antenna"));
									rad.setUsedefaultwlan(radio
											.getAttribute("use-default-wlan"));
									rad.setMaxkeyentries(radio.getAttribute("max-key-entries"));
									rad.setMaxclients(radio.getAttribute("max-clients"));
									// Only the first wmm under this radio is read. A radio without
									// one is still added, with its wmm object left as constructed.
									NodeList wmmNodelist = radio.getElementsByTagName("wmm");
									if (wmmNodelist != null && wmmNodelist.getLength() > 0) {
										Element wmm = (Element) wmmNodelist.item(0);
										rad.getWmm()
												.setUapsd(wmm.getAttribute("uapsd"));
										// Each access-category list is looked up within the wmm
										// element. Each block below copies the same six attributes
										// from its first match into the matching sub-object.
										NodeList acbklist = wmm.getElementsByTagName("ac-bk");
										NodeList acbelist = wmm.getElementsByTagName("ac-be");
										NodeList acvilist = wmm.getElementsByTagName("ac-vi");
										NodeList acvolist = wmm.getElementsByTagName("ac-vo");
										if (acbklist != null && acbklist.getLength() > 0) {
											Element acbk = (Element) acbklist.item(0);
											rad.getWmm().getAcbk()
													.setAifsn(acbk.getAttribute("aifsn"));
											rad.getWmm().getAcbk()
													.setCwmin(acbk.getAttribute("cwmin"));
											rad.getWmm().getAcbk()
													.setCwmax(acbk.getAttribute("cwmax"));
											rad.getWmm()
													.getAcbk()
													.setTxoplimit(
															acbk.getAttribute("txop-limit"));
											rad.getWmm().getAcbk()
													.setNoack(acbk.getAttribute("no-ack"));
											rad.getWmm().getAcbk()
													.setAcm(acbk.getAttribute("acm"));
										}
										if (acbelist != null && acbelist.getLength() > 0) {
											Element acbe = (Element) acbelist.item(0);
											rad.getWmm().getAcbe()
													.setAifsn(acbe.getAttribute("aifsn"));
											rad.getWmm().getAcbe()
													.setCwmin(acbe.getAttribute("cwmin"));
											rad.getWmm().getAcbe()
													.setCwmax(acbe.getAttribute("cwmax"));
											rad.getWmm()
													.getAcbe()
													.setTxoplimit(
															acbe.getAttribute("txop-limit"));
											rad.getWmm().getAcbe()
													.setNoack(acbe.getAttribute("no-ack"));
											rad.getWmm().getAcbe()
													.setAcm(acbe.getAttribute("acm"));
										}
										if (acvilist != null && acvilist.getLength() > 0) {
											Element acvi = (Element) acvilist.item(0);
											rad.getWmm().getAcvi()
													.setAifsn(acvi.getAttribute("aifsn"));
											rad.getWmm().getAcvi()
													.setCwmin(acvi.getAttribute("cwmin"));
											rad.getWmm().getAcvi()
													.setCwmax(acvi.getAttribute("cwmax"));
											rad.getWmm()
													.getAcvi()
													.setTxoplimit(
															acvi.getAttribute("txop-limit"));
											rad.getWmm().getAcvi()
													.setNoack(acvi.getAttribute("no-ack"));
											rad.getWmm().getAcvi()
													.setAcm(acvi.getAttribute("acm"));
										}
										if (acvolist != null && acvolist.getLength() > 0) {
											Element acvo = (Element) acvolist.item(0);
											rad.getWmm().getAcvo()
													.setAifsn(acvo.getAttribute("aifsn"));
											rad.getWmm().getAcvo()
													.setCwmin(acvo.getAttribute("cwmin"));
											rad.getWmm().getAcvo()
													.setCwmax(acvo.getAttribute("cwmax"));
											rad.getWmm()
													.getAcvo()
													.setTxoplimit(
															acvo.getAttribute("txop-limit"));
											rad.getWmm().getAcvo()
													.setNoack(acvo.getAttribute("no-ack"));
											rad.getWmm().getAcvo()
													.setAcm(acvo.getAttribute("acm"));
										}
									}
									// The radio is added only after all its fields and wmm
									// settings are filled.
									defaultValues.getAdvRadio().getRadios().add(rad);
								}
							}
						}
					}
				}
			}
		} catch (SAXException | IOException | ParserConfigurationException e) {
		}
		// After a caught exception this is still the constructed model, never null.
		return defaultValues;
	}
}
