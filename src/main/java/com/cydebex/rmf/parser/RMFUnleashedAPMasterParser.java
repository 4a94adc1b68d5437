/*
 * Turns an XML list of access points, supplied as a string, into a master model holding the APs
 * whose version string splits into enough dot-separated parts. A SAX handler built inside
 * parse(String) reacts only to start tags named ap. For each one it builds an AP model from the
 * tag's attributes, appends it to the shared list field and sets that list on the model field.
 * Both fields are replaced at the start of every parse(String) call, so they hold the last call's
 * result. The JSON-based interface methods do no work and return null.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPMasterModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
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

public class RMFUnleashedAPMasterParser implements RMFJSONParser<RMFUnleashedAPMasterModel>, RMFRequestParser {

	/**
	 * Filled by the anonymous handler during parse(String) and shared with it, so one instance
	 * should not parse two inputs at once.
	 */
	RMFUnleashedAPMasterModel model;
	List<RMFUnleashedAPModel> list;

	/**
	 * Returns null; results come only from parse(String).
	 */
	@Override
	public RMFUnleashedAPMasterModel parse(JSONObject jsonObj, RMFParserCallback<RMFUnleashedAPMasterModel> callback) {
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {

	}

	@Override
	public RMFUnleashedAPMasterModel parseRPC(JSONObject jsonObj, RMFParserCallback<RMFUnleashedAPMasterModel> callback) {
		return null;
	}

	// Parses the "ap" elements of the response; only APs with a version of at
	// least four dot-separated parts are added to the list.
	public RMFUnleashedAPMasterModel parse(String data) {
		RMFLogger.getInstance().info("Get master ap parsing started");
		model = new RMFUnleashedAPMasterModel();
		list = new ArrayList<RMFUnleashedAPModel>();

		DefaultHandler xmlhandler;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities out of the parsed response
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				// Not supported by this parser; continue with its defaults
			}
			SAXParser saxParser = factory.newSAXParser();

			xmlhandler = new DefaultHandler() {

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

					// Matched on qName, ignoring case, because a factory left at its default is
					// not namespace aware and localName may then be empty.
					if (qName.equalsIgnoreCase("ap")) {
						String mac = attributes.getValue("mac");

						RMFUnleashedAPModel ap = new RMFUnleashedAPModel();
						ap.setMac(mac);
						ap.setIp(attributes.getValue("ip"));
						ap.setModelName(attributes.getValue("model"));
						ap.setDevname(attributes.getValue("dev-name"));
						ap.setSerialNumber(attributes.getValue("serial-num"));
						ap.setMeshEnabled(attributes.getValue("mesh-enabled"));
						ap.setMeshNodeType(attributes.getValue("mesh-node-type"));
						ap.setRole(attributes.getValue("role"));
						ap.setFixed(attributes.getValue("fixed"));
						String version = attributes.getValue("version");
						ap.setVersion(version);
						if (version != null && version.length() > 0) {
							StringTokenizer st = new StringTokenizer(version, ".");

							if (st.countTokens() >= 4) {
								try {
									ap.setFirstVersion(st.nextToken());
									ap.setSecondVersion(st.nextToken());
									ap.setThirdVersion(st.nextToken());
									ap.setFourthVersion(st.nextToken());
									ap.setFifthVersion(st.nextToken());
								} catch (Exception e) {
									e.printStackTrace();
								}

								list.add(ap);
								// Reached only when an AP qualifies; with none, the model never
								// receives this list.
								model.setApList(list);
							}
						}
					}
				}

				@Override
				public void endElement(String uri, String localName, String qName) throws SAXException {

				}

				@Override
				public void characters(char ch[], int start, int length) throws SAXException {

				}
			};

			XMLReader xr = saxParser.getXMLReader();
			xr.setContentHandler(xmlhandler);

			InputSource inputSource = new InputSource();
			// Because a character stream is supplied, the parser reads characters directly and
			// this encoding does not govern decoding.
			inputSource.setEncoding("UTF-8");
			inputSource.setCharacterStream(new StringReader(data));

			saxParser.parse(inputSource, xmlhandler);

		} catch (ParserConfigurationException e) {

		} catch (SAXException e) {

		} catch (IOException e) {
			e.printStackTrace();
		}
		RMFLogger.getInstance().info("Get master ap parsing stoped");
		return model;
	}

}
