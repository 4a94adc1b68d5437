/*
 * Runs a SAX pass over an XML string and records the id attribute of response elements in an
 * RMFUnleashedAPModel through setSerialNumber. The anonymous handler's startElement does the only
 * work, while its endElement and endDocument just defer to DefaultHandler. The JSON methods from
 * the implemented interfaces do no parsing and return null.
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
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The parser class to parse the unleashed AP list data.
 */

public class RMFUnleashedDeleteAPParser implements RMFJSONParser<RMFUnleashedAPModel>, RMFRequestParser {

	/**
	 * Returns null for any input without calling the callback.
	 */
	@Override
	public RMFUnleashedAPModel parse(JSONObject jsonObj, RMFParserCallback<RMFUnleashedAPModel> callback) {

		return null;
	}

	/**
	 * Returns null, like parse.
	 */
	@Override
	public RMFUnleashedAPModel parseRPC(JSONObject jsonObj, RMFParserCallback<RMFUnleashedAPModel> callback) {

		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
	}

	public RMFUnleashedAPModel parse(String data) {
		String s = "<?xml version=\"1.0\" encoding=\"utf-8\"?><!DOCTYPE ajax-response><ajax-response>"
				+ "<response type=\"object\" id=\"rid.1486537353672\"><upgrade-ap-list>"
				+ "<zf7752 ap-num=\"2\"><ap mac=\"d4:68:4d:02:2a:20\" ip=\"10.203.15.89\" "
				+ "model=\"R500\" dev-name=\"RuckusAP\" br2-product=\"zf7752\" serial-num=\"501474111325\" "
				+ "version=\"200.3.9.13.228\" bak-version=\"3.2.0.1.100\" "
				+ "mesh-enabled=\"0\" mesh-node-type=\"0\" role=\"member\" "
				+ "fixed=\"1\" /><ap mac=\"f0:b0:52:29:26:e1\" " + "ip=\"10.10.0.1\" model=\"R600\" "
				+ "dev-name=\"RuckusAP\" br2-product=\"zf7752\" "
				+ "serial-num=\"521463802954\" version=\"200.3.9.13.228\" "
				+ "bak-version=\"3.2.0.1.100\" mesh-enabled=\"0\" mesh-node-type=\"0\" "
				+ "role=\"master\" fixed=\"0\" /></zf7752></upgrade-ap-list></response></ajax-response>\n";
		// Final so the anonymous handler can write into it; it is returned even when parsing
		// fails.
		final RMFUnleashedAPModel rmfUnleashedAPModel = new RMFUnleashedAPModel();
		try {
			// get a factory
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// get a new instance of parser
			SAXParser saxParser = factory.newSAXParser();
			DefaultHandler handler = new DefaultHandler() {

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes)
						throws SAXException {
					super.startElement(uri, localName, qName, attributes);
					// The name is matched ignoring case, so <Response> counts too. Each response
					// element overwrites the value, so the last one opened wins, and one without
					// an id sets null, since Attributes.getValue returns null for a missing
					// attribute.
					if (qName.equalsIgnoreCase("response")) {
						String serialNumber = attributes.getValue("id");
						rmfUnleashedAPModel.setSerialNumber(serialNumber);
					}
				}

				@Override
				public void endElement(String uri, String localName, String qName) throws SAXException {
					super.endElement(uri, localName, qName);

				}

				@Override
				public void endDocument() throws SAXException {
					super.endDocument();
				}
			};
			XMLReader xr;

			// get the xml reader
			xr = saxParser.getXMLReader();
			DefaultHandler xmlhandler = new DefaultHandler();
			xr.setContentHandler(xmlhandler);
			InputSource inputSource = new InputSource();
			inputSource.setEncoding("UTF-8");
			inputSource.setCharacterStream(new StringReader(data));

			// The handler passed here is the one whose startElement receives the events.
			saxParser.parse(inputSource, handler);
		} catch (ParserConfigurationException | SAXException e) {
		} catch (IOException e) {
			// ParserConfigurationException and SAXException are dropped silently, while an
			// IOException is printed. Either way the model, with whatever id was recorded before
			// the failure, is returned.
			e.printStackTrace();
		}

		return rmfUnleashedAPModel;
	}
}
