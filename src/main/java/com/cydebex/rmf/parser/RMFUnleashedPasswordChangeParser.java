/*
 * Reads the XML reply to a password change. An xmsg element in the reply marks the change as
 * failed and carries the error message. parse(String) creates a model with failure set to false,
 * and the SAX handler sets it to true when it meets xmsg. The JSON-facing methods are typed on the
 * mesh model and return null or do nothing.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.unleashed.RMFUnleashedMeshTypeModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedPasswordChangeModel;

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
 * The interface type parameter is RMFUnleashedMeshTypeModel, while the working parse returns
 * RMFUnleashedPasswordChangeModel.
 */
public class RMFUnleashedPasswordChangeParser implements RMFJSONParser<RMFUnleashedMeshTypeModel>, RMFRequestParser {
	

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
	
	/**
	 * Returns a RMFUnleashedPasswordChangeModel rather than the interface's model type. It
	 * overloads the JSON parse instead of overriding it.
	 */
	public RMFUnleashedPasswordChangeModel parse(String data) {
		
		final RMFUnleashedPasswordChangeModel model = new RMFUnleashedPasswordChangeModel();
		// Defaulting to false means a reply without any xmsg element reads as success. So does a
		// reply whose parse stops before an xmsg is reached.
		model.setFailure(false);
		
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
 
    	    		// Any xmsg element counts as a failure, whatever its other attributes say.
    	    		if (qName.equalsIgnoreCase("xmsg")) {
    	    		
    	    			model.setFailure(true);
    	    			// The message comes from the lmsg attribute and is null if that attribute
    	    			// is absent. With several xmsg elements, the last one's message is kept.
    	    			model.setErroMessage(attributes.getValue("lmsg"));
	    			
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
		 
		return model;
		 	
		
	}

}
