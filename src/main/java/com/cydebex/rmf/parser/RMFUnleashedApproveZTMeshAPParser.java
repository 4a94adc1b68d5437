/*
 * Reads an XML approval reply into a fresh RMFUnleashedApproveZTMeshAPModel using a SAX pass. A
 * response tag marks the result as not failed. An xmsg tag records its msg and lmsg attributes and
 * turns the failure flag on when msg equals MSG_action_failed. Each parsing error is logged, and
 * the model built so far is returned.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFUnleashedApproveZTMeshAPModel;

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
 * The Class RMFUnleashedApproveZTMeshAPParser.
 */
public class RMFUnleashedApproveZTMeshAPParser implements RMFJSONParser<RMFUnleashedApproveZTMeshAPModel>, RMFRequestParser {

	/** The model. */
	RMFUnleashedApproveZTMeshAPModel model;

	/* (non-Javadoc)
	 * @see com.cydebex.rmf.parser.RMFJSONParser#parse(org.json.JSONObject, com.cydebex.rmf.parser.RMFParserCallback)
	 */
	@Override
	public RMFUnleashedApproveZTMeshAPModel parse(JSONObject jsonObj, RMFParserCallback<RMFUnleashedApproveZTMeshAPModel> callback) {
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, final RMFParserCallback<T> callback) {
		
	}

	@Override
	public RMFUnleashedApproveZTMeshAPModel parseRPC(JSONObject jsonObj, RMFParserCallback<RMFUnleashedApproveZTMeshAPModel> callback) {
		return null;
	}

	/**
	 * Parses the approve z t mesh ap.
	 *
	 * @param data the data
	 * @return the RMF unleashed approve z t mesh ap model
	 */
	public RMFUnleashedApproveZTMeshAPModel parseApproveZTMeshAP(String data) {
		// A new model is created per call, so this call does not alter results returned earlier;
		// the field keeps the latest one.
		model = new RMFUnleashedApproveZTMeshAPModel();

		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();

			DefaultHandler handler = new DefaultHandler() {

				public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

					try {
						// Order matters: for a response tag followed by an xmsg with msg
						// MSG_action_failed, failure is set false and then true, while an xmsg
						// placed before response would be reset to false.
						if (qName.equalsIgnoreCase("response")) {
							model.setFailure(false);
						}

						if (qName.equalsIgnoreCase("xmsg")) {
							model.setMsg(attributes.getValue("msg"));
							// Compares exactly and with case, unlike the tag names; any other msg
							// value leaves the flag unchanged.
							if (model.getMsg() != null && model.getMsg().equals("MSG_action_failed")) {
								model.setFailure(true);
							}
							model.setLmsg(attributes.getValue("lmsg"));
						}
					} catch (Exception ex) {
						RMFLogger.getInstance().error(ex.getMessage());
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
			xr.setContentHandler(new DefaultHandler());
			InputSource inputSource = new InputSource();
			inputSource.setEncoding("UTF-8");
			inputSource.setCharacterStream(new StringReader(data));
			saxParser.parse(inputSource, handler);
		} catch (ParserConfigurationException e) {
			RMFLogger.getInstance().error(e.getMessage());
		} catch (SAXException e) {
			RMFLogger.getInstance().error(e.getMessage());
		} catch (IOException e) {
			RMFLogger.getInstance().error(e.getMessage());
		}
		// Returned even after a logged error, holding whatever fields were set before it.
		return model;
	}

}
