package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.RMFUnleashedCreateWlanResponse;
import com.cydebex.rmf.model.RMFUnleashedWlanCreateRequestCommand;
import com.cydebex.rmf.model.unleashed.RMFUnleashedStandardWlanServiceModel;
import com.cydebex.rmf.utils.RMFConstants.UNLEASHED_WLAN_CREATE;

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
 * <code>RMFUnleashedWlanCreateParser</code> class
 * Parser which will parse the "CreateWlan" command response from Unleashed AP
 * 
 */
public class RMFUnleashedWlanCreateParser implements RMFJSONParser<UNLEASHED_WLAN_CREATE>, RMFRequestParser{

	/* (non-Javadoc)
	 * @see com.cydebex.rmf.parser.RMFJSONParser#parse(org.json.JSONObject, com.cydebex.rmf.parser.RMFParserCallback)
	 */
	@Override
	public UNLEASHED_WLAN_CREATE parse(JSONObject jsonObj,
			RMFParserCallback<UNLEASHED_WLAN_CREATE> callback) {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.cydebex.rmf.parser.RMFRequestParser#parseRPC(org.json.JSONObject, com.cydebex.rmf.parser.RMFParserCallback)
	 */
	@Override
	public UNLEASHED_WLAN_CREATE parseRPC(JSONObject jsonObj,
			RMFParserCallback<UNLEASHED_WLAN_CREATE> callback) {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.cydebex.rmf.parser.RMFJSONParser#performParser(org.json.JSONObject, com.cydebex.rmf.parser.RMFParserCallback)
	 */
	@Override
	public <T> void performParser(JSONObject json,
			RMFParserCallback<T> callback) {
		
	}

	/**
	 * Parse receives String data in XML format and <i>RMFUnleashedWlanCreateRequestCommand</i> 
	 * which is the model class which contains the posted WLAN information. This response will contain information
	 * wthether this create request is successfull or not and the reason.
	 * 
	 * @param data String , String data in XML format
	 * @param originalData RMFUnleashedWlanCreateRequestCommand, Create request command submitted for WLAN creation
	 * @return RMFUnleashedCreateWlanResponse response message per <i>originalData</i> model
	 */
	public RMFUnleashedCreateWlanResponse performParser(final String data, RMFUnleashedWlanCreateRequestCommand originalData) {
		
		// RMFUnleashedCreateWlanResponse is a models class which will be returned from this parser
		RMFUnleashedCreateWlanResponse response = new RMFUnleashedCreateWlanResponse();
		
		// The outcome is CREATED when the first wlansvc element carries the requested ssid,
		// DUPLICATE when the first xmsg reports E_NameDuplicated, and FAILED otherwise.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try 
        {
        	try {
        		// These are SAX feature names. A factory that rejects them throws here, and its
        		// defaults are kept.
        		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        	} catch (ParserConfigurationException ignored) {
        		// Parser does not support these features; continue with its defaults
        	}
        	DocumentBuilder db = dbf.newDocumentBuilder();
        	InputSource inputSource = new InputSource();
        	inputSource.setCharacterStream(new StringReader(data));
        	Document doc = db.parse(inputSource);
        	
        	// Check if "wlansvc" node exists, if yes check if ssid is same as the ssid under test
        	NodeList wlansvcNodes = doc.getElementsByTagName("wlansvc");
        	if(wlansvcNodes != null && wlansvcNodes.getLength() > 0) {
        		// Only the first wlansvc element is compared, with exact, case-sensitive equality,
        		// and a mismatch falls through to the xmsg check. originalData is read only when a
        		// wlansvc element exists.
        		if(((Element)wlansvcNodes.item(0)).getAttribute("ssid").equals(originalData.getSsid())) {
        			response.setCreate(UNLEASHED_WLAN_CREATE.CREATED);
        			return response;
        		}
        	}
        	
        	// Check if "xmsg" node exists, if yes check if "msg" and then "lmsg"
        	NodeList xmsgNodes = doc.getElementsByTagName("xmsg");
        	if(xmsgNodes != null && xmsgNodes.getLength() > 0) {
        		
        		Element element = (Element)xmsgNodes.item(0); 
        		
        		// lmsg is stored before the msg test, so a FAILED result still carries the
        		// device's explanation.
        		response.setLmsg(element.getAttribute("lmsg"));
        		
        		// Exact, case-sensitive match; any other msg ends in FAILED.
        		if("E_NameDuplicated".equals(element.getAttribute("msg"))) {
        			response.setCreate(UNLEASHED_WLAN_CREATE.DUPLICATE);
        			return response;
        		}
        	}
        } 
        catch (ParserConfigurationException | IOException | SAXException e) {}
		
		// Reached on an ssid mismatch, an unrecognised xmsg, no matching elements, or any parse or
		// configuration failure.
		response.setCreate(UNLEASHED_WLAN_CREATE.FAILED);
		return response;
	}
	
	/**
	 * Parse receives String data in XML format and <i>RMFUnleashedStandardWlanServiceModel</i> 
	 * which is the model class which contains the posted WLAN information. This response will contain information
	 * wthether this create request is successfull or not and the reason.
	 * 
	 * @param data String , String data in XML format
	 * @param originalData RMFUnleashedStandardWlanServiceModel, Create request command submitted for WLAN creation
	 * @return RMFUnleashedCreateWlanResponse response message per <i>originalData</i> model
	 */
	public RMFUnleashedCreateWlanResponse performStandardWlanParser(final String data, RMFUnleashedStandardWlanServiceModel originalData) {
		
		// RMFUnleashedCreateWlanResponse is a models class which will be returned from this parser
		RMFUnleashedCreateWlanResponse response = new RMFUnleashedCreateWlanResponse();
		
		// Follows the same rules as performParser, but the ssid comes from the standard WLAN
		// service model.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try 
        {
        	try {
        		// These are SAX feature names. A factory that rejects them throws here, and its
        		// defaults are kept.
        		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        	} catch (ParserConfigurationException ignored) {
        		// Parser does not support these features; continue with its defaults
        	}
        	DocumentBuilder db = dbf.newDocumentBuilder();
        	InputSource inputSource = new InputSource();
        	inputSource.setCharacterStream(new StringReader(data));
        	Document doc = db.parse(inputSource);
        	
        	// Check if "wlansvc" node exists, if yes check if ssid is same as the ssid under test
        	NodeList wlansvcNodes = doc.getElementsByTagName("wlansvc");
        	if(wlansvcNodes != null && wlansvcNodes.getLength() > 0) {
        		// Only the first wlansvc element is compared, and a mismatch falls through to the
        		// xmsg check.
        		if(((Element)wlansvcNodes.item(0)).getAttribute("ssid").equals(originalData.getSsid())) {
        			response.setCreate(UNLEASHED_WLAN_CREATE.CREATED);
        			return response;
        		}
        	}
        	
        	// Check if "xmsg" node exists, if yes check if "msg" and then "lmsg"
        	NodeList xmsgNodes = doc.getElementsByTagName("xmsg");
        	if(xmsgNodes != null && xmsgNodes.getLength() > 0) {
        		
        		Element element = (Element)xmsgNodes.item(0); 
        		
        		// Stored before the msg test, so a FAILED result still carries the explanation.
        		response.setLmsg(element.getAttribute("lmsg"));
        		
        		if("E_NameDuplicated".equals(element.getAttribute("msg"))) {
        			response.setCreate(UNLEASHED_WLAN_CREATE.DUPLICATE);
        			return response;
        		}
        	}
        } 
        catch (ParserConfigurationException | IOException | SAXException e) {}
		
		// Reached on an ssid mismatch, an unrecognised xmsg, no matching elements, or any parse or
		// configuration failure.
		response.setCreate(UNLEASHED_WLAN_CREATE.FAILED);
		return response;
	}
}
