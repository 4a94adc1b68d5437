/*
 * Fills one flat RMFUnleashedStandardWlanServiceModel from an XML WLAN service description. A SAX
 * handler inspects each start tag. For wlansvc, wpa, queue-priority, wlan-schedule, qos,
 * avp-policy, rrm and smartcast elements, it copies named attributes into the model as the strings
 * getValue returns. Text and all other elements are ignored. Everything lands in one object, so if
 * an element repeats, its last occurrence wins.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedStandardWlanServiceModel;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.parser.Parser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class RMFUnleashedGetStandardServiceTempleteParser implements
		RMFJSONParser<RMFUnleashedStandardWlanServiceModel>, RMFRequestParser {

	public RMFUnleashedGetStandardServiceTempleteParser() {
	}

	@Override
	public RMFUnleashedStandardWlanServiceModel parse(JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedStandardWlanServiceModel> callback) {
		return null;
	}

	@Override
	public RMFUnleashedStandardWlanServiceModel parseRPC(JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedStandardWlanServiceModel> callback) {
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		
	}

	public RMFUnleashedStandardWlanServiceModel parse(String data) {
		// Declared final so the anonymous handler can capture it. Being a local created per call,
		// it is never shared between parse calls.
		final RMFUnleashedStandardWlanServiceModel model = new RMFUnleashedStandardWlanServiceModel();
		// ParserConfigurationException and SAXException are swallowed and IOException is printed.
		// In every one of these cases the model is still returned, holding the fields read before
		// the error.
		try {
			Jsoup.parse(data, "", Parser.xmlParser());

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities out of the parsed document
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
			}
			SAXParser saxParser = factory.newSAXParser();
			DefaultHandler xmlhandler = new DefaultHandler() {
				// Each if below tests a different name, ignoring case, so one start tag fills at
				// most one group. Nesting is not checked, so a qos element anywhere in the
				// document counts.
				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {

					// Start wlansvc section
					if (qName.equalsIgnoreCase("wlansvc")) {
						// Attribute names are looked up exactly as written, and an absent
						// attribute passes null. For example, <wlansvc name="g1" ssid="g1"/> sets
						// name and ssid and passes null to every other setter in this block.
						model.setName(attributes.getValue("name"));
						model.setSsid(attributes.getValue("ssid"));
						model.setDescription(attributes.getValue("description"));
						model.setUsage(attributes.getValue("usage"));
						model.setIs_guest(attributes.getValue("is-guest"));
						model.setAuthentication(attributes
								.getValue("authentication"));
						model.setEncryption(attributes.getValue("encryption"));
						model.setAcctsvr_id(attributes.getValue("acctsvr-id"));
						model.setAcct_upd_interval(attributes
								.getValue("acct-upd-interval"));
						model.setAuto_provisioning(attributes
								.getValue("auto-provisioning"));
						model.setClose_system(attributes
								.getValue("close-system"));
						model.setVlan_id(attributes.getValue("vlan-id"));
						model.setDvlan(attributes.getValue("dvlan"));
						model.setMax_clients_per_radio(attributes
								.getValue("max-clients-per-radio"));
						model.setEnable_type(attributes
								.getValue("enable-type"));
						model.setDo_wmm_ac(attributes.getValue("do-wmm-ac"));
						model.setAcl_id(attributes.getValue("acl-id"));
						model.setPolicy_id(attributes.getValue("policy-id"));
						model.setDevicepolicy_id(attributes
								.getValue("devicepolicy-id"));
						model.setFast_bss(attributes.getValue("fast-bss"));
						model.setBgscan(attributes.getValue("bgscan"));
						model.setBalance(attributes.getValue("balance"));
						model.setBand_balance(attributes
								.getValue("band-balance"));
						model.setDo_802_11d(attributes.getValue("do-802-11d"));
						model.setWlan_bind(attributes.getValue("wlan_bind"));
						model.setForce_dhcp(attributes.getValue("force-dhcp"));
						model.setForce_dhcp_timeout(attributes
								.getValue("force-dhcp-timeout"));
						model.setMax_idle_timeout(attributes
								.getValue("max-idle-timeout"));
						model.setIdle_timeout(attributes
								.getValue("idle-timeout"));
						model.setClient_isolation(attributes
								.getValue("client-isolation"));
						model.setCi_whitelist_id(attributes
								.getValue("ci-whitelist-id"));
						model.setWeb_auth(attributes.getValue("web-auth"));
						model.setHttps_redirection(attributes
								.getValue("https-redirection"));
						model.setOfdm_rate_only(attributes
								.getValue("ofdm-rate-only"));
						model.setBss_minrate(attributes.getValue("bss-minrate"));
						model.setTx_rate_config(attributes
								.getValue("tx-rate-config"));
						model.setCalled_station_id_type(attributes
								.getValue("called-station-id-type"));
						model.setOption82(attributes.getValue("option82"));
						model.setOption82_opt1(attributes
								.getValue("option82-opt1"));
						model.setOption82_opt2(attributes
								.getValue("option82-opt2"));
						model.setOption82_opt150(attributes
								.getValue("option82-opt150"));
						model.setPtion82_opt151(attributes
								.getValue("ption82-opt151"));
						model.setDis_dgaf(attributes.getValue("dis-dgaf"));
						model.setParp(attributes.getValue("parp"));
						model.setAuthstats(attributes.getValue("authstats"));
						model.setSta_info_extraction(attributes
								.getValue("sta-info-extraction"));
						model.setPool_id(attributes.getValue("pool-id"));
						model.setLocal_bridge(attributes
								.getValue("local-bridge"));
						model.setDhcpsvr_id(attributes.getValue("dhcpsvr-id"));
						model.setPrecedence_id(attributes
								.getValue("precedence-id"));
						model.setRole_based_access_ctrl(attributes
								.getValue("role-based-access-ctrl"));
						model.setOption82_areaName(attributes
								.getValue("option82-areaName"));
					}
					// End wlansvc section
					// Start wpa section
					if (qName.equalsIgnoreCase("wpa")) {
						// These values go into the same model as the wlansvc ones. For example,
						// <wpa cipher="aes"/> sets cipher, passes null for the other wpa fields,
						// and leaves the wlansvc fields untouched.
						model.setDynamic_psk(attributes
								.getValue("dynamic-psk"));
						model.setDynamic_psk_len(attributes
								.getValue("dynamic-psk-len"));
						model.setDpsk_type(attributes.getValue("dpsk-type"));
						model.setExpire(attributes.getValue("expire"));
						model.setStart_point(attributes
								.getValue("start-point"));
						model.setLimit_dpsk(attributes.getValue("limit-dpsk"));
						model.setLimit_dpsk_val(attributes
								.getValue("limit-dpsk-val"));
						model.setCipher(attributes.getValue("cipher"));
					}
					// Reads four attributes, voice, video, data and background, each copied
					// unchanged.
					if (qName.equalsIgnoreCase("queue-priority")) {
						model.setVoice(attributes.getValue("voice"));
						model.setVideo(attributes.getValue("video"));
						model.setData(attributes.getValue("data"));
						model.setBackground(attributes.getValue("background"));
					}
					// Only the value attribute is kept; any text inside wlan-schedule is lost,
					// because characters does nothing.
					if (qName.equalsIgnoreCase("wlan-schedule")) {
						model.setSchedule(attributes.getValue("value"));
					}
					// Reads the global and the per-SSID presets, uplink and downlink for each.
					if (qName.equalsIgnoreCase("qos")) {
						model.setUplink_preset(attributes
								.getValue("uplink-preset"));
						model.setDownlink_preset(attributes
								.getValue("downlink-preset"));
						model.setPerssid_uplink_preset(attributes
								.getValue("perssid-uplink-preset"));
						model.setPerssid_downlink_preset(attributes
								.getValue("perssid-downlink-preset"));
					}
					// avp-enabled and avpdeny-id are stored as raw strings, with no check that
					// they agree.
					if (qName.equalsIgnoreCase("avp-policy")) {
						model.setAvp_enabled(attributes
								.getValue("avp-enabled"));
						model.setAvpdeny_id(attributes.getValue("avpdeny-id"));
					}
					// The rrm and smartcast elements each supply a single attribute.
					if (qName.equalsIgnoreCase("rrm")) {
						model.setNeighbor_report(attributes
								.getValue("neighbor-report"));
					}
					if (qName.equalsIgnoreCase("smartcast")) {
						model.setMcast_filter(attributes
								.getValue("mcast-filter"));
					}

				}

				// Closing tags are not tracked, so the handler does not know which element a start
				// tag is nested in.
				@Override
				public void endElement(String uri, String localName,
						String qName) throws SAXException {

				}

				// Element text is discarded, so only attribute values reach the model.
				@Override
				public void characters(char ch[], int start, int length)
						throws SAXException {

				}

			};

			XMLReader xr;

			xr = saxParser.getXMLReader();
			xr.setContentHandler(xmlhandler);
			InputSource inputSource = new InputSource();
			inputSource.setEncoding("UTF-8");
			inputSource.setCharacterStream(new StringReader(data));
			// Passing the handler here makes it receive this run's events.
			saxParser.parse(inputSource, xmlhandler);

		} catch (ParserConfigurationException e) {

		} catch (SAXException e) {

		} catch (IOException e) {
			e.printStackTrace();
		}
		RMFLogger.getInstance().info("guest service  parsing ended");

		// If no matching element was seen, the model comes back with none of these setters called.
		return model;
	}
}
