package com.cydebex.rmf.parser;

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
 * Reads the version-num attribute of the prelogin-info element, e.g. "200.7.10.202.121". Only
 * parse(String) produces a result; the JSON entry points return null or do nothing.
 */
public class RMFUnleashedVersionDetailParser implements RMFJSONParser<String>, RMFRequestParser {

	/**
	 * Replaced on every parse(String) call.
	 */
	private String versionNum;

	@Override
	public String parse(JSONObject jsonObj, RMFParserCallback<String> callback) {
		return null;
	}

	@Override
	public String parseRPC(JSONObject jsonObj, RMFParserCallback<String> callback) {
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
	}

	/**
	 * Returns null when the data holds no prelogin-info element or cannot be parsed.
	 */
	public String parse(String data) {
		versionNum = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			DefaultHandler xmlhandler = new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes)
						throws SAXException {
					if (qName.equalsIgnoreCase("prelogin-info")) {
						versionNum = attributes.getValue("version-num");
					}
				}
			};
			InputSource inputSource = new InputSource();
			inputSource.setEncoding("UTF-8");
			inputSource.setCharacterStream(new StringReader(data));
			saxParser.parse(inputSource, xmlhandler);
		} catch (ParserConfigurationException | SAXException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		return versionNum;
	}
}
