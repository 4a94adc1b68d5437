/*
 * Reads a guest service template XML string in two passes and fills one guest WLAN service model.
 * A Jsoup pass first stores the serialized text of every rule and wg element in the instance lists
 * apRules and wellGardenRules. A SAX pass then copies social-media-type entries and the
 * guestservice attributes onto the model, attaching the two rule lists when the guestservice
 * element is reached. Social media entries whose service id is not "1" or "3" are also kept as raw
 * attribute maps. The JSON entry points return null or do nothing.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGuestWlanServiceModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSocialMediaTypeModel;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class RMFUnleashedGetGuestSeriveTempleteParser implements RMFJSONParser<RMFUnleashedGuestWlanServiceModel>,RMFRequestParser {

	public RMFUnleashedGetGuestSeriveTempleteParser() {
	}

	/**
	 * Holds the outer XML text of each rule element from the latest parse(String) call, as
	 * produced by Jsoup's element toString.
	 */
	public ArrayList<String> apRules = new ArrayList<>();
	/**
	 * Same as apRules, for wg elements.
	 */
	public ArrayList<String> wellGardenRules = new ArrayList<>();
	/**
	 * Unlike the two rule lists, this list is not cleared in parse(String), so entries from
	 * earlier calls on the same instance stay ahead of new ones.
	 */
	public List<RMFUnleashedSocialMediaTypeModel> socialMediaTypeModels = new ArrayList<>();

	@Override
	public RMFUnleashedGuestWlanServiceModel parse(JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedGuestWlanServiceModel> callback) {
		return null;
	}

	@Override
	public RMFUnleashedGuestWlanServiceModel parseRPC(JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedGuestWlanServiceModel> callback) {
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {

	}

	/**
	 * Returns a model even if the SAX pass stops on a caught exception; fields whose elements were
	 * not reached stay at the model's defaults.
	 */
	public RMFUnleashedGuestWlanServiceModel parse(String data) {
		RMFUnleashedGuestWlanServiceModel model = new RMFUnleashedGuestWlanServiceModel();
		 // Handed to the model before parsing; the handler later appends to this same list object.
		 ArrayList<HashMap<String, String>> unknownMediaTags = new ArrayList<>();
		 model.setUnknownSocialMediaTags(unknownMediaTags);
		 // Cleared so each call collects only the current document's rules before the SAX pass
		 // reads them.
		 this.apRules.clear();
		 this.wellGardenRules.clear();
		
		try {
			// Jsoup's XML parser keeps element names as written, and select matches rule elements
			// at any depth. Appending to a string serializes each element together with its
			// children.
			Document doc = Jsoup.parse(data, "", Parser.xmlParser());
			for( Element e : doc.select("rule") ){
				this.apRules.add(e+"");
			}
			
			for( Element e : doc.select("wg") ){
				this.wellGardenRules.add(e+"");
			}
	
			// The second pass reads the same string again. The Jsoup pass has already finished, so
			// both rule lists are complete before any guestservice element is handled.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities from the received XML
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();

			/*** Handler that reads the guest service and social media entries from the provided XML */

			DefaultHandler xmlhandler = new DefaultHandler() {
				
				public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
					if(qName.equalsIgnoreCase("social-media-type")){
						RMFUnleashedSocialMediaTypeModel mediaTypeModel = new RMFUnleashedSocialMediaTypeModel();
						// Ids compare as strings, so "1" and "3" skip the raw map while any other
						// value, including a missing attribute (null), gets one. For example, id
						// "2" on an element with five attributes yields a map of five entries.
						if(!"1".equalsIgnoreCase(attributes.getValue("social-service-id")) && !"3".equalsIgnoreCase(attributes.getValue("social-service-id"))){
							HashMap<String, String> map = new HashMap<>();
							for (int i = 0; i < attributes.getLength(); i++)
							{
							    map.put(attributes.getLocalName(i), attributes.getValue(attributes.getLocalName(i)));
							}
							unknownMediaTags.add(map);
						}
						// Every social-media-type entry, including those also copied into the raw
						// map above, becomes a typed model in the shared list.
						mediaTypeModel.setOauth2_app_id(attributes.getValue("oauth2-app-id"));
						mediaTypeModel.setSocial_service_id(attributes.getValue("social-service-id"));
						mediaTypeModel.setX_oauth2_app_secret(attributes.getValue("x-oauth2-app-secret"));
						mediaTypeModel.setOauth2AppSecret(attributes.getValue("oauth2-app-secret"));
						// Only the exact value "1" gives true; a missing or other value gives
						// false.
						mediaTypeModel.setOauth2_app_default("1".equalsIgnoreCase(attributes.getValue("oauth2-app-default"))? true : false);
						mediaTypeModel.setRedirect_https_enable("1".equalsIgnoreCase(attributes.getValue("redirect-https-enable")) ? true : false);
						mediaTypeModel.setUseHostDomains(attributes.getValue("use-host-domains"));
						mediaTypeModel.setHds(attributes.getValue("hds"));
						socialMediaTypeModels.add(mediaTypeModel);
						// Re-attaches the same shared list on every entry; with no
						// social-media-type elements the model's social media list is never set.
						model.setSocialMediaType(socialMediaTypeModels);
					}
					
					// Matched without regard to case. If several guestservice elements appear,
					// each overwrites the model fields, so the last one wins.
					if (qName.equalsIgnoreCase("guestservice")) {
						
						String name = attributes.getValue("name");
						String onboarding = attributes.getValue("onboarding");
						String onboarding_aspect = attributes.getValue("onboarding-aspect");
						String auth_by = attributes.getValue("auth-by");
						String countdown_by_issued = attributes.getValue("countdown-by-issued");
						String valid = attributes.getValue("valid");
						String show_tou = attributes.getValue("show-tou");
						String tou = attributes.getValue("tou");
						String redirect = attributes.getValue("redirect");
						String redirect_url = attributes.getValue("redirect-url");
						String title = attributes.getValue("title");
						String size = attributes.getValue("size");
						String company_logo = attributes.getValue("company-logo");
						// The banner image is read from the f_guest_logo attribute, not from a
						// banner-named one.
						String bannerImage = attributes.getValue("f_guest_logo");
						String poweredby = attributes.getValue("poweredby");
						String poweredby_url = attributes.getValue("poweredby-url");
						String desc = attributes.getValue("desc");
						String self_service = attributes.getValue("self-service");
						String self_service_access_duration = attributes.getValue("self-service-access-duration");
						String self_service_access_duration_str = attributes.getValue("self-service-access-duration-str");
						String self_service_share_number = attributes.getValue("self-service-share-number");
						String self_service_sponsor_approval = attributes.getValue("self-service-sponsor-approval");
						String self_service_notification = attributes.getValue("self-service-notification");
						String self_service_show_tac = attributes.getValue("self-service-show-tac");

						String enable_portal = attributes.getValue("enable-portal");
						String wifi4eu = attributes.getValue("wifi4eu");
						String wifi4eu_network_id = attributes.getValue("wifi4eu-network-id");
						String wifi4eu_language = attributes.getValue("wifi4eu-language");
						String wifi4eu_debug = attributes.getValue("wifi4eu-debug");

						String logo_type = attributes.getValue("logo-type");

						String rule6 = attributes.getValue("rule6");
						String old_auth_by = attributes.getValue("old-auth-by");
						String background_opacity = attributes.getValue("background-opacity");
						String background_color = attributes.getValue("background-color");
						String ssid = attributes.getValue("ssid");
						String banner_type = attributes.getValue("banner-type");
						String old_self_service = attributes.getValue("old-self-service");
						String bgimage_display_type = attributes.getValue("bgimage-display-type");
						String opacity = attributes.getValue("opacity");
						String bgimage_type = attributes.getValue("bgimage-type");
						String randomKey = attributes.getValue("random-key");				
						String oldNotification = attributes.getValue("old-notification");
						String selfServiceReauthTime = attributes.getValue("self-service-reauth-time");
						String selfServiceReauthTimeStr = attributes.getValue("self-service-reauth-time-str");
						String selfServiceSponsorAuthSvrId = attributes.getValue("self-service-sponsor-auth-svr-id");
						String oldSelfServiceSponsorAuthSvrId = attributes.getValue("old-self-service-sponsor-auth-svr-id");
						String defaultSponsorEmail = attributes.getValue("default-sponsor-email");
						// Each setter receives null when its attribute is absent.
						model.setWifi4eu(wifi4eu);
						model.setWifi4eu_network_id(wifi4eu_network_id);
						model.setWifi4eu_language(wifi4eu_language);
						model.setWifi4eu_debug(wifi4eu_debug);
						model.setRandomKey(randomKey);
						model.setOldNotification(oldNotification);
						model.setSelfServiceReauthTime(selfServiceReauthTime);
						model.setSelfServiceReauthTimeStr(selfServiceReauthTimeStr);
						model.setSelfServiceSponsorAuthsvr(selfServiceSponsorAuthSvrId);
						model.setOldSelfServiceSponserAuthSvr(oldSelfServiceSponsorAuthSvrId);
						model.setDefautSponsorEmail(defaultSponsorEmail);
						model.setEnable_portal(enable_portal);
						model.setLogo_type(logo_type);
						model.setRule6(rule6);
						model.setOld_auth_by(old_auth_by);
						model.setBackground_opacity(background_opacity);
						model.setBackground_color(background_color);
						model.setSsid(ssid);
						model.setBanner_type(banner_type);
						model.setOld_self_service(old_self_service);
						model.setBgimage_display_type(bgimage_display_type);
						model.setOpacity(opacity);
						model.setBgimage_type(bgimage_type);
						model.setName(name);
						model.setOnboarding(onboarding);
						model.setOnboarding_aspect(onboarding_aspect);
						model.setAuth_by(auth_by);
						model.setCountdown_by_issued(countdown_by_issued);
						model.setValid(valid);
						model.setBannerImage(bannerImage);
						model.setShow_tou(show_tou);
						model.setTou(tou);
						model.setRedirect(redirect);
						model.setRedirect_url(redirect_url);
						model.setTitle(title);
						model.setSize(size);
						model.setCompany_logo(company_logo);
						model.setPoweredby(poweredby);
						model.setPoweredby_url(poweredby_url);
						model.setDesc(desc);
						model.setSelf_service(self_service);
						model.setSelf_service_access_duration(self_service_access_duration);
						model.setSelf_service_access_duration_str(self_service_access_duration_str);
						model.setSelf_service_share_number(self_service_share_number);
						model.setSelf_service_notification(self_service_notification);
						model.setSelf_service_show_tac(self_service_show_tac);
						model.setSelf_service_sponsor_approval(self_service_sponsor_approval);
						
						// The rule lists are attached only here, so a document without a
						// guestservice element leaves them off the model even when rule or wg
						// elements exist.
						model.setRulesList(apRules);
						model.setWellGardenList(wellGardenRules);
						
					}

				}

				public void endElement(String uri, String localName, String qName) throws SAXException {

				}

				public void characters(char ch[], int start, int length) throws SAXException {

				}
			};

			XMLReader xr = saxParser.getXMLReader();
			xr.setContentHandler(xmlhandler);
			InputSource inputSource = new InputSource();
			inputSource.setEncoding("UTF-8");
			inputSource.setCharacterStream(new StringReader(data));
			// Only the three listed checked exceptions are caught. Only an IOException is printed;
			// the other two end parsing silently.
			saxParser.parse(inputSource, xmlhandler);

		} catch (ParserConfigurationException e) {
		} catch (SAXException e) {
		}catch (IOException e) {
			e.printStackTrace();
		} 
		
		RMFLogger.getInstance().info("guest service  parsing ended");

		return model;
	}

	
	
}
