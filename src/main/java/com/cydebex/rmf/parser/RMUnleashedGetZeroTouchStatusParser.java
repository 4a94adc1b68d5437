package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFUnleashedGetZeroTouchStatusModel;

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
 * Reads the mesh-policy element of the system configuration: its enabled and zt-mesh attributes.
 * The JSON parser methods do nothing and return null.
 */
public class RMUnleashedGetZeroTouchStatusParser implements
		RMFJSONParser<RMFUnleashedGetZeroTouchStatusModel>, RMFRequestParser {

	/**
	 * Replaced on every call, so a later parse does not change a model returned earlier.
	 */
	RMFUnleashedGetZeroTouchStatusModel model;

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
	}

	@Override
	public RMFUnleashedGetZeroTouchStatusModel parse(JSONObject jsonObj, RMFParserCallback<RMFUnleashedGetZeroTouchStatusModel> callback) {
		return null;
	}

	@Override
	public RMFUnleashedGetZeroTouchStatusModel parseRPC(JSONObject jsonObj, RMFParserCallback<RMFUnleashedGetZeroTouchStatusModel> callback) {
		return null;
	}

	/**
	 * Always returns a new model; errors are only logged. A mesh-policy element clears the failure
	 * flag; without one the model keeps its defaults.
	 */
	public RMFUnleashedGetZeroTouchStatusModel parseGetZeroTouchStatusRequest(String data) {
		model = new RMFUnleashedGetZeroTouchStatusModel();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			DefaultHandler handler = new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes)
						throws SAXException {
					if (qName.equalsIgnoreCase("mesh-policy")) {
						model.setMeshPolicyEnabled(attributes.getValue("enabled"));
						model.setZtMesh(attributes.getValue("zt-mesh"));
						model.setFailure(false);
					}
				}
			};
			InputSource inputSource = new InputSource();
			inputSource.setEncoding("UTF-8");
			inputSource.setCharacterStream(new StringReader(data));
			saxParser.parse(inputSource, handler);
		} catch (ParserConfigurationException | SAXException | IOException ex) {
			RMFLogger.getInstance().error(ex.getMessage());
		}
		return model;
	}
}
