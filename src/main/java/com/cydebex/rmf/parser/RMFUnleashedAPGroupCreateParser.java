package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.RMFUnleashedCreateApGroupResponse;
import com.cydebex.rmf.utils.RMFConstants.UNLEASHED_AP_GROUP_CREATE;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses the reply to an AP group add or update: CREATED when it carries an apgroup element,
 * DUPLICATE when its first xmsg reports E_NameDuplicated, FAILED otherwise.
 */
public class RMFUnleashedAPGroupCreateParser implements RMFJSONParser<UNLEASHED_AP_GROUP_CREATE>, RMFRequestParser {

	@Override
	public UNLEASHED_AP_GROUP_CREATE parse(JSONObject jsonObj, RMFParserCallback<UNLEASHED_AP_GROUP_CREATE> callback) {
		return null;
	}

	@Override
	public UNLEASHED_AP_GROUP_CREATE parseRPC(JSONObject jsonObj, RMFParserCallback<UNLEASHED_AP_GROUP_CREATE> callback) {
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
	}

	/**
	 * @param data String data in XML format
	 * @return the outcome, with the group's id and name when created and the device's lmsg when
	 * an xmsg is present
	 */
	public RMFUnleashedCreateApGroupResponse performParser(final String data) {
		RMFUnleashedCreateApGroupResponse response = new RMFUnleashedCreateApGroupResponse();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(data));
			Document doc = db.parse(inputSource);

			NodeList apGroupNodes = doc.getElementsByTagName("apgroup");
			if (apGroupNodes.getLength() > 0) {
				Element apGroup = (Element) apGroupNodes.item(0);
				response.setApGroupId(apGroup.getAttribute("id"));
				response.setApGroupName(apGroup.getAttribute("name"));
				response.setCreate(UNLEASHED_AP_GROUP_CREATE.CREATED);
				return response;
			}

			NodeList xmsgNodes = doc.getElementsByTagName("xmsg");
			if (xmsgNodes.getLength() > 0) {
				Element element = (Element) xmsgNodes.item(0);
				// Stored before the msg test, so a FAILED result still carries the explanation.
				response.setLmsg(element.getAttribute("lmsg"));
				if ("E_NameDuplicated".equals(element.getAttribute("msg"))) {
					response.setCreate(UNLEASHED_AP_GROUP_CREATE.DUPLICATE);
					return response;
				}
			}
		} catch (ParserConfigurationException | IOException | SAXException e) {
		}
		response.setCreate(UNLEASHED_AP_GROUP_CREATE.FAILED);
		return response;
	}
}
