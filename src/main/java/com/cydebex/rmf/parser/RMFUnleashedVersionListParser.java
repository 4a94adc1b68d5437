/*
 * Parses an XML firmware-version response into a version-list model. Each version element becomes
 * an entry holding its attributes and a five-part numeric split of its number, and several
 * elements set the model's availability status. The String method creates a new model in the
 * shared field, the anonymous SAX handler updates it at each start tag, and the model is returned.
 * Every recognized tag overwrites the status, so the value that remains comes from the last such
 * tag in document order. xmsg elements also copy an error type and two messages into the model.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.unleashed.RMFUnleashedUpdateVersion;
import com.cydebex.rmf.model.unleashed.RMFUnleashedUpdateVersionList;

import java.io.IOException;
import java.io.StringReader;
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

public class RMFUnleashedVersionListParser implements RMFJSONParser<RMFUnleashedUpdateVersionList>, RMFRequestParser{

	/**
	 * Every String parse replaces this field, and the handler writes through it. Concurrent parses
	 * on one instance would therefore share one model.
	 */
	RMFUnleashedUpdateVersionList model;
	
	/* (non-Javadoc)
	 * @see com.cydebex.rmf.parser.RMFJSONParser#parse(org.json.JSONObject, com.cydebex.rmf.parser.RMFParserCallback)
	 */
	@Override
	public RMFUnleashedUpdateVersionList parse(JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedUpdateVersionList> callback) {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.cydebex.rmf.parser.RMFRequestParser#parseRPC(org.json.JSONObject, com.cydebex.rmf.parser.RMFParserCallback)
	 */
	@Override
	public RMFUnleashedUpdateVersionList parseRPC(JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedUpdateVersionList> callback) {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.cydebex.rmf.parser.RMFJSONParser#performParser(org.json.JSONObject, com.cydebex.rmf.parser.RMFParserCallback)
	 */
	@Override
	public <T> void performParser(JSONObject json,
			RMFParserCallback<T> callback) {
		
	}
	
	public RMFUnleashedUpdateVersionList parseRMFUnleashedVersionListParser(final String data){
		model = new RMFUnleashedUpdateVersionList();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException | SAXException ignored) {
				// Parser does not support these features; continue with its defaults
			}
			SAXParser saxParser = factory.newSAXParser();
			
			DefaultHandler xmlhandler = new DefaultHandler() {
				public void startElement(String uri, String localName,String qName, 
						Attributes attributes) throws SAXException {
					
					// A parent's start tag is reported before its children's. For
					// <updates><version .../></updates>, the status becomes UPDATES at the outer
					// tag and then PRESENT at the inner one, so PRESENT is what is returned.
					if (qName.equalsIgnoreCase("version")) {
						model.setFirmwareAvailability(RMFUnleashedUpdateVersionList.FirmwareAvailabilityStatus.PRESENT);
						RMFUnleashedUpdateVersion version = new RMFUnleashedUpdateVersion();
						String versionNum = attributes.getValue("number"); 
						version.setNumber(attributes.getValue("number")); 
						version.setProto(attributes.getValue("proto")); 
						version.setIp(attributes.getValue("ip")); 
						version.setPort(attributes.getValue("port")); 
						version.setPath (attributes.getValue("path")); 
						version.setImagesize(attributes.getValue("image_size")); 
						version.setIslatest(attributes.getValue("is_latest")); 
						// A null or empty number skips the split, so the five numeric parts keep
						// whatever values a new version object starts with.
						if(versionNum != null && versionNum.length() > 0){
							// The split is on dots, so "1.2.3.4.5" gives 1, 2, 3, 4 and 5, and any
							// token after the fifth is ignored. Fewer than five parts, or a part
							// that is not an integer, makes nextToken or parseInt throw an
							// unchecked exception. None of the catch clauses below handle it, so
							// it leaves this method.
							StringTokenizer st = new StringTokenizer(versionNum,".");
							version.setFirstVersion(Integer.parseInt(st.nextToken()));
							version.setSecondVersion(Integer.parseInt(st.nextToken()));
							version.setThirdVersion(Integer.parseInt(st.nextToken()));
							version.setFourthVersion(Integer.parseInt(st.nextToken()));
							version.setFifthVersion(Integer.parseInt(st.nextToken()));
							
						}
						// Entries go into the model's own list in document order, whatever status
						// is finally left on the model.
						model.getUpdateVersions().add(version);
						
						
				    }

					else if(qName.trim().equalsIgnoreCase("updates")){
							model.setFirmwareAvailability(RMFUnleashedUpdateVersionList.FirmwareAvailabilityStatus.UPDATES);
					}
					else if(qName.trim().equalsIgnoreCase("loading")){
						model.setFirmwareAvailability(RMFUnleashedUpdateVersionList.FirmwareAvailabilityStatus.LOADING);
					}
					else if (qName.equalsIgnoreCase("xmsg")) {
						model.setFirmwareAvailability(RMFUnleashedUpdateVersionList.FirmwareAvailabilityStatus.ERROR);
						model.setFailureMessageType(attributes.getValue("type")); 
						 model.setMessage(attributes.getValue("msg")); 
						 model.setlMessage(attributes.getValue("lmsg"));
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
            // The parser reads characters straight from the string, so the encoding set above does
            // not affect decoding.
            inputSource.setCharacterStream(new StringReader(data));
            						                                              
            saxParser.parse(inputSource, xmlhandler);
            
        } catch (ParserConfigurationException  e) {
		} catch (SAXException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		// This line is reached after a caught SAX, configuration or I/O error too, so the model
		// may hold only the entries and status set before the error.
		return model;
	}
	
}
