/*
 * Reads a pubnub element's enabled attribute from an XML string with SAX and reports it as a
 * Boolean. parse(String) logs, builds a parser and lets the anonymous handler set the enabledState
 * field whenever a pubnub element starts, then returns that field. Because the result lives in an
 * instance field, a second call on the same object returns the earlier value when the new XML has
 * no pubnub element. The JSON methods return null.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;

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
 * The parser class to parse the unleashed pubnub configuration data.
 */

public class RMFUnleashedDisablePubnubConfParser implements RMFJSONParser<Boolean>, RMFRequestParser {

	/**
	 * Written by the handler and read back as the return value; it is not reset when parse starts.
	 */
	private Boolean enabledState;

	@Override
	public Boolean parse(JSONObject jsonObj, RMFParserCallback<Boolean> callback) {
		return null;
	}

	@Override
	public Boolean parseRPC(JSONObject jsonObj, RMFParserCallback<Boolean> callback) {
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
	}

	public Boolean parse(String data) {
		RMFLogger.getInstance().info("Disable pubnub configuration parsing started");
		try {
			// get a factory
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities; parsers without these features are used as they are
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException | SAXException e) {
			}
			// get a new instance of parser
			SAXParser saxParser = factory.newSAXParser();
			DefaultHandler xmlhandler = new DefaultHandler() {

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes)
						throws SAXException {
					// Tag names match ignoring case, and with several pubnub elements the last one
					// decides.
					if (qName.equalsIgnoreCase("pubnub")) {
						String value = attributes.getValue("enabled");
						// Only "false" in any letter case gives false; any other value, such as
						// "0" or "no", gives true.
						if (value.equalsIgnoreCase("false")) {
							enabledState = false;
						} else {
							enabledState = true;
						}
					}
				}

				@Override
				public void endElement(String uri, String localName, String qName) throws SAXException {

				}

				@Override
				public void characters(char[] ch, int start, int length) throws SAXException {
				}

			};
			// get the xml reader
			XMLReader xr = saxParser.getXMLReader();
			xr.setContentHandler(xmlhandler);
			InputSource inputSource = new InputSource();
			inputSource.setEncoding("UTF-8");
			inputSource.setCharacterStream(new StringReader(data));

			saxParser.parse(inputSource, xmlhandler);

		} catch (ParserConfigurationException | SAXException e) {
			// Configuration and XML errors return null at once, even if a pubnub value was already
			// recorded during this parse.
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			// An IOException is printed and falls through, so the current enabledState is still
			// returned.
			e.printStackTrace();
		}

		RMFLogger.getInstance().info("Get online client parsing stoped");

		// Null if this instance has never seen a pubnub element.
		return enabledState;
	}

}
