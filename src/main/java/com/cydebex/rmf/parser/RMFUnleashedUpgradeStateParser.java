/*
 * Turns an XML response string into a list with one upgrade-status entry per ap element, built by
 * a SAX handler as elements stream past. Each call to the String method resets the shared list
 * field, lets the anonymous handler append to it in document order, and returns that list. Only
 * start tags are acted on, and end tags and text are ignored, so every value must come from
 * attributes. If parsing stops on an error, the list holds the entries added before that point.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.unleashed.RMFUnleashedAPUpgradeStatus;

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

public class RMFUnleashedUpgradeStateParser implements RMFJSONParser<ArrayList<RMFUnleashedAPUpgradeStatus>>,
																	   RMFRequestParser{
	
	/**
	 * The handler and the return statement both use this field. Every String parse assigns a new
	 * list, so a list returned by an earlier call does not grow during later calls.
	 */
	ArrayList<RMFUnleashedAPUpgradeStatus> model;
	
	/* (non-Javadoc)
	 * @see com.cydebex.rmf.parser.RMFJSONParser#parse(org.json.JSONObject, com.cydebex.rmf.parser.RMFParserCallback)
	 */
	@Override
	public ArrayList<RMFUnleashedAPUpgradeStatus> parse(JSONObject jsonObj,
			RMFParserCallback<ArrayList<RMFUnleashedAPUpgradeStatus>> callback) {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.cydebex.rmf.parser.RMFRequestParser#parseRPC(org.json.JSONObject, com.cydebex.rmf.parser.RMFParserCallback)
	 */
	@Override
	public ArrayList<RMFUnleashedAPUpgradeStatus> parseRPC(
			JSONObject jsonObj,
			RMFParserCallback<ArrayList<RMFUnleashedAPUpgradeStatus>> callback) {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.cydebex.rmf.parser.RMFJSONParser#performParser(org.json.JSONObject, com.cydebex.rmf.parser.RMFParserCallback)
	 */
	@Override
	public <T> void performParser(JSONObject json,
			RMFParserCallback<T> callback) {
		
	}
	
	public ArrayList<RMFUnleashedAPUpgradeStatus> parseRMFUnleashedUpgradeStateParser(final String data){
		// Starting from an empty list means input with no ap elements returns an empty list rather
		// than null.
		model = new ArrayList<RMFUnleashedAPUpgradeStatus>();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			try {
				// With both external entity features off, the parser does not load content that
				// the document references outside itself.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException | SAXException ignored) {
				// Parser does not support these features; continue with its defaults
			}
			SAXParser saxParser = factory.newSAXParser();
			
			DefaultHandler xmlhandler = new DefaultHandler() {
				public void startElement(String uri, String localName,String qName, 
						Attributes attributes) throws SAXException {
					
					// An ap element matches at any depth and in any letter case. For example, two
					// ap elements give a list of two entries, in the order they appear.
					if (qName.equalsIgnoreCase("ap")) {
						RMFUnleashedAPUpgradeStatus upgrade = new RMFUnleashedAPUpgradeStatus();
						upgrade.setMac(attributes.getValue("mac"));
						upgrade.setIp(attributes.getValue("ip"));
						upgrade.setModel(attributes.getValue("model"));
						upgrade.setDevName(attributes.getValue("dev-name"));
						upgrade.setBr2Product(attributes.getValue("br2-product"));
						upgrade.setSerialNum(attributes.getValue("serial-num"));
						upgrade.setVersion (attributes.getValue("version"));
						upgrade.setBakVersion(attributes.getValue("bak-version"));
						upgrade.setMeshEnabled(attributes.getValue("mesh-enabled"));
						upgrade.setMeshNodeType(attributes.getValue("mesh-node-type"));
						upgrade.setRole(attributes.getValue("role"));
						upgrade.setFixed(attributes.getValue("fixed"));
						upgrade.setTargetVersion(attributes.getValue("target-version"));
						// The hyphenated XML names are mapped to setters by hand, as with
						// upgrade-state going to the status setter. Any attribute missing from the
						// element leaves null in its field.
						upgrade.setUpgradeStatus(attributes.getValue("upgrade-state"));
						upgrade.setImageSize(attributes.getValue("image-size"));
						upgrade.setProgress(attributes.getValue("progress"));
						upgrade.setExpireTimestamp(attributes.getValue("expire-timestamp"));
						// The entry is appended at the start tag because nothing later in the
						// element is read.
						model.add(upgrade);
				    }
				}
				
				public void endElement(String uri, String localName,String qName) 
				                                                   throws SAXException {
				}
			      
				public void characters(char ch[], int start, int length) 
						                                         throws SAXException {
				}
			};
			
            XMLReader xmlReader = saxParser.getXMLReader();
            xmlReader.setContentHandler(xmlhandler);
            InputSource inputSource = new InputSource();
            inputSource.setEncoding("UTF-8");
            // The characters come directly from the string, so the encoding set above plays no
            // part in decoding.
            inputSource.setCharacterStream(new StringReader(data));
            						                                              
            saxParser.parse(inputSource, xmlhandler);
            
        } catch (ParserConfigurationException  e) {
		} catch (SAXException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		// This line is also reached after a caught error, in which case the list may be only
		// partly filled.
		return model;
	}
	
}
