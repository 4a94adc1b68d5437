/*
 * Reads the ap elements of an XML reply into a RMFUnleashedMeshTypeModel, making one
 * RMFUnleashedAPModel per element with its address, identity and mesh attributes. parse(String)
 * first resets both the model and list fields. The SAX handler then appends each AP to list and
 * hands that list to the model. The JSON-facing methods return null or do nothing.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedMeshTypeModel;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class RMFUnleashedMeshTypeParser implements RMFJSONParser<RMFUnleashedMeshTypeModel>, RMFRequestParser {
	
	
	/**
	 * Replaced at the start of each parse call. The handler works on this field and on list, not
	 * on locals.
	 */
	RMFUnleashedMeshTypeModel model;
	List<RMFUnleashedAPModel> list ;
	

	@Override
	public RMFUnleashedMeshTypeModel parse(JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedMeshTypeModel> callback) {
		return null;
	}

	@Override
	public RMFUnleashedMeshTypeModel parseRPC(JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedMeshTypeModel> callback) {
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		
	}
	
	public RMFUnleashedMeshTypeModel parse(String data) {
		
		RMFLogger.getInstance().info("Get mesh type parsing started"); 
		
		model = new RMFUnleashedMeshTypeModel();
		// If the reply has no ap element, setApList is never called, and the model keeps the AP
		// list its constructor gives it.
		list = new ArrayList<RMFUnleashedAPModel>();
		
		try {
    		 
    	    SAXParserFactory factory = SAXParserFactory.newInstance();
    	    // keep external entities out of the parsed response
    	    try {
    	    	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    	    	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	    } catch (ParserConfigurationException | SAXException e) {
    	    	// parser does not support these features
    	    }
    	    SAXParser saxParser = factory.newSAXParser();
 
    	    DefaultHandler xmlhandler = new DefaultHandler() {
 
    	    	public void startElement(String uri, String localName, String qName, 
    	    			Attributes attributes) throws SAXException {
 
    	    		// Elements are matched by qualified name, ignoring case. Only ap tags produce
    	    		// entries.
    	    		if (qName.equalsIgnoreCase("ap")) {
    	    		
    	    			
    	    			final String mac = attributes.getValue("mac");
    	    			RMFUnleashedAPModel ap = new RMFUnleashedAPModel();
    	    			
    	    			ap.setMac(mac);
    	    			// Each attribute is stored as read, with null for any that is missing.
    	    			// Mesh depth and the other mesh values stay strings.
    	    			ap.setIp(attributes.getValue("ip"));
    	    			ap.setModelName(attributes.getValue("model"));
    	    			ap.setDevname(attributes.getValue("dev-name"));
    	    			ap.setSerialNumber(attributes.getValue("serial-num"));
    	    			ap.setMeshEnabled(attributes.getValue("mesh-enabled"));;
    	    			ap.setMeshNodeType(attributes.getValue("mesh-node-type"));	    			
    	    			ap.setMeshDepth(attributes.getValue("mesh-depth"));
    	    			ap.setMeshActivated(attributes.getValue("mesh-activated"));    	    			
    	    			ap.setMeshUplinkType(attributes.getValue("mesh-uplink-type"));
    	    			ap.setRole(attributes.getValue("role"));
    	    			ap.setFixed(attributes.getValue("fixed"));
    	    			
    	    			// setApList runs after every add, always with the same list object, so the
    	    			// model ends up with every AP in document order.
    	    			list.add(ap);
    	    			
    	    			model.setApList(list);
	    			
    	    		}
    	    		
    	    		
    	    	}
 
    	    	public void endElement(String uri, String localName,
    	    			String qName) throws SAXException {
 
    	    	}
 
    	    	public void characters(char ch[], int start, int length) throws SAXException {
 
    	    	}
    	     };
 
    	     XMLReader xr = saxParser.getXMLReader();
    	     xr.setContentHandler(xmlhandler);

    	   	 InputSource inputSource = new InputSource();
           	 inputSource.setEncoding("UTF-8");
           	 inputSource.setCharacterStream(new StringReader(data));
             
             saxParser.parse(inputSource, xmlhandler);
    	     
 
    	} catch (ParserConfigurationException e) {
    	   // ignore
    	} catch (SAXException e) {
    	   // ignore
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
		
		 RMFLogger.getInstance().info("Get mesh type parsing stoped"); 
		
		return model;
		 	
		
	}

}
