/*
 * Reads an XML string with SAX and copies the name and psk attributes of a mesh element into a
 * fresh RMFUnleashedGetMeshDetailsModel, which it returns; the JSON interface methods do no
 * parsing. The anonymous handler writes through the model field rather than a local, so a parse
 * must finish before the next one on the same instance starts. When several mesh elements appear,
 * the last one's attributes win.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFUnleashedGetMeshDetailsModel;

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

public class RMFUNleashedGetMeshDetailParser implements
		 RMFJSONParser<RMFUnleashedGetMeshDetailsModel>,RMFRequestParser{

	RMFUnleashedGetMeshDetailsModel model;
	
	/**
	 * This method will call parse an XML.
	 * 
	 * 
	 * @param xmlString
	 *            whole xml file in string format.
	 * @return the mesh details read from the mesh element
	 */
	public RMFUnleashedGetMeshDetailsModel parse(String xmlString) {

		// A document without a mesh element still returns this model, with its fields unset.
		model = new RMFUnleashedGetMeshDetailsModel();

		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Refuse external entities where the parser supports it
			try {
				// A factory that rejects these features throws, which is ignored, and parsing then
				// goes on with its default settings.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException | SAXException ignored) {
			}
			SAXParser saxParser = factory.newSAXParser();
			DefaultHandler handler = new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {

					try {
						// The match ignores case but uses the qualified name, so a prefixed
						// element such as x:mesh is not picked up.
						if (qName.equalsIgnoreCase("mesh")) {
							// getValue returns null for a missing attribute, so either field can
							// end up null.
							model.setMeshName(attributes.getValue("name"));
							model.setMeshPassphrase(attributes.getValue("psk"));
						}

		
					} catch (Exception ex) {
						// Errors in this callback are logged and parsing continues with the next
						// element.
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

			InputSource inSource = new InputSource();

			inSource.setEncoding("UTF-8");

			inSource.setCharacterStream(new StringReader(xmlString));

			saxParser.parse(inSource, handler);
		} catch (ParserConfigurationException | SAXException | IOException e) {
			// Parse errors are logged and the model is still returned with whatever was set before
			// the failure.
			RMFLogger.getInstance().error(e.getMessage());
		}

		return model;
	}

	@Override
	public <T> void performParser(JSONObject jsonObj,
			RMFParserCallback<T> callback) {
		
	}

	@Override
	public RMFUnleashedGetMeshDetailsModel parse(JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedGetMeshDetailsModel> callback) {
		return null;
	}

	@Override
	public RMFUnleashedGetMeshDetailsModel parseRPC(JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedGetMeshDetailsModel> callback) {
		return null;
	}
	
}
