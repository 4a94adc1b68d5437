/*
 * Reads the XML reply to a zero-touch configure request into a model whose failure flag is cleared
 * when a response element has the id meshwarn. Each call of parseZeroTouchConfigureRequest puts a
 * new model in the field, runs a SAX parse whose anonymous handler writes to that field, and
 * returns it. Parser errors are logged and the model is returned as far as it was filled. The JSON
 * interface methods return null or do nothing.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFUnelashedConfigureZeroTouchModel;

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

public class RMFUnleashedZeroTouchParser implements
		RMFJSONParser<RMFUnelashedConfigureZeroTouchModel> ,RMFRequestParser{

	/**
	 * Kept as a field so the anonymous handler can reach the model made by the current call; a
	 * later call on the same instance replaces it.
	 */
	RMFUnelashedConfigureZeroTouchModel model;
	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		// Nothing to do here
	}

	@Override
	public RMFUnelashedConfigureZeroTouchModel parse(JSONObject jsonObj,RMFParserCallback<RMFUnelashedConfigureZeroTouchModel> callback) {
		return null;
	}

	@Override
	public RMFUnelashedConfigureZeroTouchModel parseRPC(JSONObject jsonObj,RMFParserCallback<RMFUnelashedConfigureZeroTouchModel> callback) {
		return null;
	}

	public RMFUnelashedConfigureZeroTouchModel parseZeroTouchConfigureRequest(
			String data) {
		model = new RMFUnelashedConfigureZeroTouchModel();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			DefaultHandler handler = new DefaultHandler() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {
					// External entities are never loaded
					return new InputSource(new StringReader(""));
				}

				@Override
				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {
					try {
						// Only response elements are examined; other elements, and response
						// elements with another id, leave the model as it was.
						if (qName.equalsIgnoreCase("response")) {
							// A response element without an id attribute gives null here, so
							// toString throws and the catch below logs it.
							if (attributes.getValue("id").toString()
									.equals("meshwarn")) {
								model.setFailure(false);
							}
						}
					} catch (Exception ex) {
						RMFLogger.getInstance().error(ex.getMessage());
					}
				}

				@Override
				public void endElement(String uri, String localName,
						String qName) throws SAXException {
					super.endElement(uri, localName, qName);
				}

				@Override
				public void endDocument() throws SAXException {
					super.endDocument();
				}

			};
			XMLReader xr = saxParser.getXMLReader();
			xr.setContentHandler(new DefaultHandler());
			InputSource inputSource = new InputSource();
			inputSource.setEncoding("UTF-8");
			inputSource.setCharacterStream(new StringReader(data));
			saxParser.parse(inputSource, handler);

		} catch (ParserConfigurationException ex) {
			RMFLogger.getInstance().error(ex.getMessage());
		} catch (SAXException ex) {
			RMFLogger.getInstance().error(ex.getMessage());
		} catch (IOException ex) {
			RMFLogger.getInstance().error(ex.getMessage());
		}
		// The failure flag keeps the model's own default unless a meshwarn response was seen.
		return model;
	}

}
