/*
 * Reads a deny list XML string with a SAX handler and gathers each deny element's mac and hostname
 * attributes into a blocked-client model. parse(String) resets the instance fields, the anonymous
 * handler appends to the list and re-attaches it to the model on each match, and the model is
 * returned after parsing. The JSON entry points return null or do nothing.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGetBlockedClientResponseModel;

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

/**
 * Parses the Unleashed blocked client list (deny entries) from XML.
 */

public class RMFUnleashedGetBlockedClientParser implements RMFJSONParser<RMFUnleashedGetBlockedClientResponseModel>,RMFRequestParser {

	/**
	 * Replaced on each parse(String) call and filled by the handler, so an instance keeps only its
	 * latest result.
	 */
	RMFUnleashedGetBlockedClientResponseModel model;
	List<RMFUnleashedClientModel> list;
	/**
	 * Constructor
	 */
	public RMFUnleashedGetBlockedClientParser() {
	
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

	public RMFUnleashedGetBlockedClientResponseModel parse(String data) {
		RMFLogger.getInstance().info("Get Blocked client parsing started");
		model = new RMFUnleashedGetBlockedClientResponseModel();
		list = new ArrayList<>();

		try {

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities from the received XML
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();

			/*** Handler that collects the blocked clients from the provided XML */

			DefaultHandler xmlhandler = new DefaultHandler() {
				
				public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
					// Matched without regard to case; a missing mac or hostname attribute is
					// stored as null rather than skipping the entry.
					if (qName.equalsIgnoreCase("deny")) {
						String mac = attributes.getValue("mac");
						String hostname = attributes.getValue("hostname");
						
						RMFUnleashedClientModel clientBlocked = new RMFUnleashedClientModel();
						clientBlocked.setMac(mac);
						clientBlocked.setHostname(hostname);
						list.add(clientBlocked);
						// The list is attached only when at least one deny element is found, so a
						// document without deny entries leaves the model's blocked list at
						// whatever the model itself starts with.
						model.setBlockedMacAddress(list);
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
			// Only the three listed checked exceptions are caught, and the model is returned with
			// the entries gathered before a failure. Unchecked ones, such as from a null data
			// string, propagate to the caller.
			saxParser.parse(inputSource, xmlhandler);
		} catch (ParserConfigurationException e) {
		} catch (SAXException e) {
		}catch (IOException e) {e.printStackTrace();} 
		
		RMFLogger.getInstance().info("Get blocked client parsing stoped");
		
		return model;
		
	}

}
