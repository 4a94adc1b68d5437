/*
 * Reads the XML reply to a WLAN service create request and sorts it into created, duplicate or
 * failed. The first wlansvc element, if present, decides success and gives the guest service ID.
 * Otherwise the first xmsg element supplies its lmsg text and can mark a duplicate name. Anything
 * else, including a parse error, ends as FAILED.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.RMFUnleashedCreateWlanResponse;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanSvcModel;
import com.cydebex.rmf.utils.RMFConstants;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RMFUnleashedWlanSVcCreateParser implements RMFJSONParser<RMFConstants.UNLEASHED_WLAN_CREATE>,RMFRequestParser {

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		// Nothing to do here
	}

	@Override
	public RMFConstants.UNLEASHED_WLAN_CREATE parse(JSONObject jsonObj,RMFParserCallback<RMFConstants.UNLEASHED_WLAN_CREATE> callback) {
		return null;
	}

	@Override
	public RMFConstants.UNLEASHED_WLAN_CREATE parseRPC(JSONObject jsonObj, RMFParserCallback<RMFConstants.UNLEASHED_WLAN_CREATE> callback) {
		return null;
	}

	public RMFUnleashedCreateWlanResponse performParser(String data,RMFUnleashedWlanSvcModel originalData) {
		// One response object is returned on every path; only the create status and the fields set
		// before it differ.
		RMFUnleashedCreateWlanResponse response = new RMFUnleashedCreateWlanResponse();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db;
		try {
			db = dbf.newDocumentBuilder();
			db.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
					// External entities are never loaded
					return new InputSource(new StringReader(""));
				}
			});
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(data));
			Document doc = db.parse(is);
			NodeList nodeList = doc.getElementsByTagName("wlansvc");
			if(nodeList!=null && nodeList.getLength()>0){
				Element element = (Element)nodeList.item(0);
				// A wlansvc element returns CREATED at once, so any xmsg in the same reply is
				// never examined.
				if(element.getAttribute("guestservice-id")!=null){
					response.setCreate(RMFConstants.UNLEASHED_WLAN_CREATE.CREATED);
					response.setGuestServiceID(element.getAttribute("guestservice-id"));
					return response;
				}
			}

			nodeList = doc.getElementsByTagName("xmsg");
			if(nodeList!=null && nodeList.getLength()>0){
				Element element = (Element)nodeList.item(0);
				// lmsg is stored before the duplicate check, so a FAILED response can still carry
				// the message text.
				response.setLmsg(element.getAttribute("lmsg"));
				if("E_NameDuplicated".equals(element.getAttribute("msg"))){
					response.setCreate(RMFConstants.UNLEASHED_WLAN_CREATE.DUPLICATE);
					return response;
				}

			}


		} catch (ParserConfigurationException e) {
		} catch (IOException e) {
		} catch (SAXException e) {
		} 
		// Reached when neither element settles the result or when parsing throws; the caught
		// exceptions are dropped without logging.
		response.setCreate(RMFConstants.UNLEASHED_WLAN_CREATE.FAILED);
		return response;
	}
}
