/*
 * Reads the version-num and build-num attributes of a prelogin-info element in an XML reply into
 * an RMFUnleashedGetVersionPreLoginModel. parse(String) builds a new model, runs a SAX handler
 * over the string and returns the model.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.unleashed.RMFUnleashedGetVersionPreLoginModel;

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

public class RMFUnleashedGetVersionPreLoginParser implements
		RMFJSONParser<RMFUnleashedGetVersionPreLoginModel>, RMFRequestParser {
	/**
	 * Replaced on each parse(String) call and written by the handler, so calls on one instance
	 * must not overlap.
	 */
	private RMFUnleashedGetVersionPreLoginModel model;

	public RMFUnleashedGetVersionPreLoginParser() {
	}

	@Override
	public RMFUnleashedGetVersionPreLoginModel parse(JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedGetVersionPreLoginModel> callback) {
		return null;
	}

	@Override
	public RMFUnleashedGetVersionPreLoginModel parseRPC(JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedGetVersionPreLoginModel> callback) {
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		
	}

	public RMFUnleashedGetVersionPreLoginModel parse(String data) {

		model = new RMFUnleashedGetVersionPreLoginModel();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities out of the parsed document
			try {
				// A factory that rejects either feature has its exception ignored, and parsing
				// uses the defaults.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
			}
			SAXParser saxParser = factory.newSAXParser();
			DefaultHandler xmlhandler = new DefaultHandler() {
				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {
					// The name match ignores case. If prelogin-info appears more than once, the
					// last one's values are kept, and an absent attribute sets null.
					if (qName.equalsIgnoreCase("prelogin-info")) {
						model.setVersionNum(attributes.getValue("version-num"));
						model.setBuildNum(attributes.getValue("build-num"));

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
		}
		// After a SAX or setup error, the model is returned with whatever was read. If no
		// prelogin-info element was seen, neither setter has run.
		return model;
	}
}
