package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.unleashed.RMFUnleashedAPLogsModel;

import java.io.IOException;
import java.io.StringReader;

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
 * Reads the type, msg, lmsg and res attributes of the xmsg element in the reply to the AP get-info
 * command into a RMFUnleashedAPLogsModel; res holds the AP log text.
 */
public class RMFUnleashedAPLogsParser implements RMFJSONParser<RMFUnleashedAPLogsModel>, RMFRequestParser{
	
	/**
	 * Replaced at the start of every parse(String) call and filled by the handler, so it holds the
	 * result of the most recent call.
	 */
	private RMFUnleashedAPLogsModel model;
	
	/* (non-Javadoc)
	 * @see com.cydebex.rmf.parser.RMFJSONParser#parse(org.json.JSONObject, com.cydebex.rmf.parser.RMFParserCallback)
	 */
	@Override
	public RMFUnleashedAPLogsModel parse(JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedAPLogsModel> callback) {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.cydebex.rmf.parser.RMFRequestParser#parseRPC(org.json.JSONObject, com.cydebex.rmf.parser.RMFParserCallback)
	 */
	@Override
	public RMFUnleashedAPLogsModel parseRPC(JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedAPLogsModel> callback) {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.cydebex.rmf.parser.RMFJSONParser#performParser(org.json.JSONObject, com.cydebex.rmf.parser.RMFParserCallback)
	 */
	@Override
	public <T> void performParser(JSONObject json,
			RMFParserCallback<T> callback) {
		
	}
	
	/**
	 * Parse the AP logs XML data 
	 *
	 * @param data String data
	 */
	public RMFUnleashedAPLogsModel parse(final String data){
		// With no xmsg element in the data, nothing is set on the returned model.
		model = new RMFUnleashedAPLogsModel();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			try {
				// Turned off so entities declared outside the given string are not fetched while
				// parsing.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException | SAXException ignored) {
				// Parser does not support these features; continue with its defaults
			}
			SAXParser saxParser = factory.newSAXParser();
			
			DefaultHandler xmlhandler = new DefaultHandler() {
				public void startElement(String uri, String localName,String qName, 
						Attributes attributes) throws SAXException {
					
					// Case-insensitive match; if there are several xmsg elements, the last one's
					// attributes win, and an absent attribute is stored as null.
					if (qName.equalsIgnoreCase("xmsg")) {
						model.setType(attributes.getValue("type"));
						model.setMsg(attributes.getValue("msg"));
						model.setLmsg(attributes.getValue("lmsg"));
						model.setRes(attributes.getValue("res"));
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
            // The character stream takes precedence over the encoding set above, so the string is
            // read as it is.
            inputSource.setCharacterStream(new StringReader(data));
            						                                              
            saxParser.parse(inputSource, xmlhandler);
            
        } catch (ParserConfigurationException  e) {
		} catch (SAXException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Also returned after a parse or configuration failure, holding whatever the handler set
		// before it.
		return model;
	}
}
