/*
 * Turns an XML reply string into an RMFUnleashedGetOnlineClientModel that holds one
 * RMFUnleashedClientModel for each client element. parse(String) resets both fields, then runs a
 * SAX handler that fills them as start tags stream past. Every value comes from tag attributes,
 * and element text is ignored. Because the handler writes into instance fields, two parse calls on
 * one instance must not overlap.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGetBlockedClientResponseModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGetOnlineClientModel;

import java.io.IOException;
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

public class RMFUnleashedGetOnlineClientParser implements RMFJSONParser<RMFUnleashedGetBlockedClientResponseModel>,
		RMFRequestParser {
	/**
	 * A new instance is created by each parse(String) call; the handler hands it the growing
	 * client list.
	 */
	RMFUnleashedGetOnlineClientModel model;
	/**
	 * Holds the clients in document order. It is replaced by a new empty list at the start of each
	 * parse(String) call.
	 */
	List<RMFUnleashedClientModel> list;

	@Override
	public RMFUnleashedGetBlockedClientResponseModel parse(JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedGetBlockedClientResponseModel> callback) {
		return null;
	}

	@Override
	public RMFUnleashedGetBlockedClientResponseModel parseRPC(
			JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedGetBlockedClientResponseModel> callback) {
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		
	}

	/**
	 * SAX and parser-setup errors are swallowed, so malformed input yields whatever clients were
	 * read before the error. If there are no client elements, setBlockedMacAddress is never called
	 * on the returned model.
	 */
	public RMFUnleashedGetOnlineClientModel parse(String data) {
		RMFLogger.getInstance().info("Get online client parsing started");
		model = new RMFUnleashedGetOnlineClientModel();
		list = new ArrayList<RMFUnleashedClientModel>();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities out of the parsed document
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
			}
			SAXParser saxParser = factory.newSAXParser();
			DefaultHandler xmlhandler = new DefaultHandler() {
				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {
					// The name match ignores case, so CLIENT counts too. A client element counts
					// wherever it sits in the tree, since the parent is not checked.
					if (qName != null && qName.equalsIgnoreCase("client")) {
						String mac = attributes.getValue("mac");
						RMFUnleashedClientModel clientOnline = new RMFUnleashedClientModel();
						clientOnline.setMac(mac);
						clientOnline.setAp(attributes.getValue("ap"));
						clientOnline.setApName(attributes.getValue("ap-name"));
						clientOnline.setSsid(attributes.getValue("ssid"));
						String offlineStatus = attributes.getValue("status");
						String hostName = attributes.getValue("hostname");
						String oldname = attributes.getValue("oldname");
						// The status attribute is not consulted; every collected client is marked
						// true.
						clientOnline.setStatus(true);
						clientOnline.setIP(attributes.getValue("ip"));
						clientOnline.setDvcinfo(attributes.getValue("dvcinfo"));
						clientOnline.setFirstAssoc(attributes
								.getValue("first-assoc"));
						clientOnline.setChannel(attributes.getValue("channel"));
						clientOnline.setRadiotype(attributes
								.getValue("radio-type"));
						// clientName and hostname both receive the same hostname attribute value.
						clientOnline.setClientName(attributes
								.getValue("hostname"));
						// Only the exact string "1" counts. For example, favourite="1" gives true,
						// while "0", "" or a missing attribute gives false.
						try {
							String favorite = attributes.getValue("favourite");
							if (favorite != null && favorite.length() > 0) {
								if (favorite.equals("1")) {
									clientOnline.setIsFavourite(true);
								} else {
									clientOnline.setIsFavourite(false);
								}
							} else {
								clientOnline.setIsFavourite(false);
							}
						} catch (Exception e) {
						}
						clientOnline.setOldname(oldname);

						clientOnline.setHostname(hostName);
						// The same list object is set on the model after each add, so when parsing
						// ends the model refers to the full list.
						list.add(clientOnline);
						model.setBlockedMacAddress(list);

					}
				}

				@Override
				public void endElement(String uri, String localName,
						String qName) throws SAXException {

				}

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
				saxParser.parse(inputSource, xmlhandler);
		} catch (ParserConfigurationException e) {

		} catch (SAXException e) {

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		RMFLogger.getInstance().info("Get online client parsing stoped");
		return model;
	}

}
