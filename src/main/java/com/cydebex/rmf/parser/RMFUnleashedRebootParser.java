/*
 * Each call builds a fresh model, and an anonymous SAX handler writes into it as the XML reply
 * streams past. The JSON entry points from the parser interfaces return null or do nothing. Parse
 * errors are swallowed, so the caller still gets a model.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the reply to the AP reset (reboot) command: the id of its response element is stored as
 * the serial number of the returned model.
 */
public class RMFUnleashedRebootParser implements RMFJSONParser<RMFUnleashedAPModel>, RMFRequestParser {

	/**
	 * Only parse(String) yields a model; this JSON form always returns null.
	 */
	@Override
	public RMFUnleashedAPModel parse(JSONObject jsonObj, RMFParserCallback<RMFUnleashedAPModel> callback) {
		return null;
	}

	@Override
	public RMFUnleashedAPModel parseRPC(JSONObject jsonObj, RMFParserCallback<RMFUnleashedAPModel> callback) {
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
	}

	public RMFUnleashedAPModel parse(String data) {
		// Declared final so the anonymous handler below can write into it.
		final RMFUnleashedAPModel rmfUnleashedAPModel = new RMFUnleashedAPModel();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			DefaultHandler handler = new DefaultHandler() {

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes)
						throws SAXException {
					// DefaultHandler.startElement is a no-op, so this call does not change the
					// result.
					super.startElement(uri, localName, qName, attributes);
					// With several response elements, the last one's id is kept.
					if (qName.equalsIgnoreCase("response")) {
						rmfUnleashedAPModel.setSerialNumber(attributes.getValue("id"));
					}
				}
			};
			InputSource inputSource = new InputSource();
			inputSource.setEncoding("UTF-8");
			// Since a character stream is supplied, the parser reads the String's characters
			// directly and the encoding set above does not apply.
			inputSource.setCharacterStream(new StringReader(data));
			saxParser.parse(inputSource, handler);
		} catch (ParserConfigurationException | SAXException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		// With no response element, or a failed parse, the serial number is left as the model's
		// default.
		return rmfUnleashedAPModel;
	}
}
