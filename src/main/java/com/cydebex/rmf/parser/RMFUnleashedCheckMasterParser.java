/*
 * Collects the mac address and role of every ap tag in an XML reply into a list of
 * RMFUnleashedAPModel using a SAX pass. The list is an instance field that parse(String) fills and
 * returns, so each call on the same instance appends to the entries of earlier calls. Errors are
 * printed and the list built so far is returned.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;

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

/**
 * The Class RMFUnleashedCheckMasterParser.
 */
public class RMFUnleashedCheckMasterParser implements RMFJSONParser<RMFUnleashedAPModel>, RMFRequestParser {
	/**
	 * Shared across calls and never cleared in this class.
	 */
	private ArrayList<RMFUnleashedAPModel> rmfUnleashedAPModels = new ArrayList<RMFUnleashedAPModel>();

	/* (non-Javadoc)
	 * @see com.cydebex.rmf.parser.RMFJSONParser#parse(org.json.JSONObject, com.cydebex.rmf.parser.RMFParserCallback)
	 */
	@Override
	public RMFUnleashedAPModel parse(JSONObject jsonObj, RMFParserCallback<RMFUnleashedAPModel> callback) {
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, final RMFParserCallback<T> callback) {
		
	}

	@Override
	public RMFUnleashedAPModel parseRPC(JSONObject jsonObj, RMFParserCallback<RMFUnleashedAPModel> callback) {
		return null;
	}

	/**
	 * Parses the unleashed result check maser.
	 *
	 * @param data the data
	 */
	public ArrayList<RMFUnleashedAPModel> parse(String data) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			DefaultHandler handler = new DefaultHandler() {
				public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
					super.startElement(uri, localName, qName, attributes);
					// Tag name is matched ignoring case; any ap element at any depth adds one
					// entry, with null for a missing mac or role attribute.
					if (qName.equalsIgnoreCase("ap")) {
						RMFUnleashedAPModel rmfUnleashedAPModel = new RMFUnleashedAPModel();

						String mac = attributes.getValue("mac");
						rmfUnleashedAPModel.setMac(mac);
						rmfUnleashedAPModel.setApRole((attributes.getValue("role")));

						rmfUnleashedAPModels.add(rmfUnleashedAPModel);
					}
				}

				public void endElement(String uri, String localName, String qName) throws SAXException {
					super.endElement(uri, localName, qName);
				}

				public void endDocument() throws SAXException {
					super.endDocument();
				}

				// External entities resolve to empty input so no outside resources are loaded
				@Override
				public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {
					return new InputSource(new StringReader(""));
				}

			};
			XMLReader xr = saxParser.getXMLReader();
			DefaultHandler xmlhandler = new DefaultHandler();
			xr.setContentHandler(xmlhandler);
			InputSource inputSource = new InputSource();
			inputSource.setEncoding("UTF-8");
			inputSource.setCharacterStream(new StringReader(data));
			// Null data makes the StringReader constructor throw NullPointerException, which none
			// of these catches handle.
			saxParser.parse(inputSource, handler);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The same list object is returned on every call; it is empty if no ap tag was seen and
		// parsing failed before reaching one.
		return rmfUnleashedAPModels;
	}
}
