/*
 * Reads a client list XML string with a SAX handler, sorts each client element into favourite,
 * online and blocked lists, and stores the lists on a new result model. parse(String) resets the
 * instance fields model and the three lists, then the anonymous handler fills the lists as
 * elements stream past. The lists are attached to the model only after parsing ends. One client
 * object can land in more than one list, for example both favourite and online. The JSON entry
 * points carry no logic and return null or do nothing.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGetBlockedClientResponseModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGetFavouriteOfflineOnlineClientModel;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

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
 * Parses the Unleashed client list XML and sorts the clients into favourite,
 * online and blocked lists.
 */

public class RMFUnleashedFavouriteOnlineOfflineClientParser implements RMFJSONParser<RMFUnleashedGetBlockedClientResponseModel>,RMFRequestParser {
	/**
	 * Recreated at the start of each parse(String) call and written by the handler, so an instance
	 * holds only the results of its latest call.
	 */
	RMFUnleashedGetFavouriteOfflineOnlineClientModel model ;
	List<RMFUnleashedClientModel> blockedList, onlineList, favoriteList;
	/**
	 * Constructor
	 */
	public RMFUnleashedFavouriteOnlineOfflineClientParser() {
	
	}

	@Override
	public RMFUnleashedGetBlockedClientResponseModel parse(JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedGetBlockedClientResponseModel> callback) {
		return null;
	}

	@Override
	public RMFUnleashedGetBlockedClientResponseModel parseRPC(JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedGetBlockedClientResponseModel> callback) {
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {

	}

	/**
	 * Returns the model even when parsing stops on a caught exception, holding whatever clients
	 * were sorted before the failure; an empty string yields three empty lists.
	 */
	public RMFUnleashedGetFavouriteOfflineOnlineClientModel parse(String data) {
		RMFLogger.getInstance().info("Get Favourite  client parsing started");
		
		model = new RMFUnleashedGetFavouriteOfflineOnlineClientModel();
		onlineList = new ArrayList<>();
		blockedList = new ArrayList<>();
		favoriteList = new ArrayList<>();
		

		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities from the received XML
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();

			/*** Handler that collects the client entries from the provided XML */

			DefaultHandler xmlhandler = new DefaultHandler() {
				
				public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
					// The element name match ignores case, and every other element, including any
					// enclosing list element, is skipped.
					if (qName.equalsIgnoreCase("client")) {
						String mac = attributes.getValue("mac");
						boolean isFav = false;
						RMFUnleashedClientModel clientData = new RMFUnleashedClientModel();
						clientData.setMac(mac);
						clientData.setAp(attributes.getValue("ap"));
						clientData.setApName(attributes.getValue("ap-name"));
						clientData.setSsid(attributes.getValue("ssid"));
						clientData.setIP(attributes.getValue("ip"));
						clientData.setDvcinfo(attributes.getValue("dvcinfo"));
						clientData.setFirstAssoc(attributes.getValue("first-assoc"));
						clientData.setChannel(attributes.getValue("channel"));
						clientData.setRadiotype(attributes.getValue("radio-type"));
						clientData.setClientName(attributes.getValue("hostname"));
						clientData.setOldname(attributes.getValue("oldname"));
						clientData.setHostname(attributes.getValue("hostname"));
						clientData.setWlanId(attributes.getValue("wlan-id"));
						clientData.setAuthMethod(attributes.getValue("auth-method"));
						clientData.setChannel(attributes.getValue("channel"));
						clientData.setRadiotype(attributes.getValue("radio-type"));
						clientData.setGroupId(attributes.getValue("group-id"));
						
						String favorite = attributes.getValue("favourite");
						String blocked = attributes.getValue("blocked");
						String statuss = attributes.getValue("status");
						clientData.setClientStatus(statuss);
						clientData.setBlocked(blocked);
						
						  // A favourite client always joins the favourite list, but is marked
						  // active only when blocked is exactly "0". With favourite="1" and
						  // blocked="1" the status stays false here, and the blocked branch below
						  // adds the same object to the blocked list.
						  if (favorite != null && favorite.equals("1")) {
							  isFav = true;
							  if (blocked != null && blocked.equals("0")) {
							  clientData.setStatus(true);
							  }
						 	 		clientData.setIsFavourite(true);
						  		    favoriteList.add(clientData);
					 	  }
						
						  // A client counts as online only when a status is present, is not "6"
						  // and blocked is "0". A missing status keeps it out, so favourite="1",
						  // blocked="0", status="6" ends in the favourite list alone.
						  if(statuss != null && !statuss.equals("6")){
							  if(blocked != null && blocked.equals("0")) {
								  clientData.setStatus(true);
								  clientData.setIsFavourite(isFav);
								  onlineList.add(clientData);
							  }
						  } 
						
						  // Blocked clients are listed whatever their status, with status forced
						  // to false; a blocked value other than "0" or "1" puts the client in
						  // neither the online nor the blocked list.
						  if((blocked != null && blocked.equals("1"))) {
							  clientData.setIsFavourite(isFav);
							  clientData.setStatus(false);
							  blockedList.add(clientData);
						  }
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
			// A character stream supplies already-decoded text that SAX reads directly, so the
			// UTF-8 encoding set above plays no part in decoding.
			inputSource.setCharacterStream(new StringReader(data));
			saxParser.parse(inputSource, xmlhandler);
		} catch (ParserConfigurationException e) {
		} catch (SAXException e) {
		} catch (Exception e) {e.printStackTrace();}
		
	
		// Runs after the try block, also after a caught failure, so callers get non-null lists.
		model.setBlockedMacAddress(blockedList);
		model.setFavouriteMacAddress(favoriteList);
		model.setOnlineMacAddress(onlineList);
		RMFLogger.getInstance().info("Get favourite  client parsing stoped");
		return model;
		
		
	}

}
