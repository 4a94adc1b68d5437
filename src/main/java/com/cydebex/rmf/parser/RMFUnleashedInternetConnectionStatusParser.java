/*
 * Reads the connected attribute of an xmsg element in an XML reply and returns it as a string.
 * parse(String) runs a SAX parse whose handler writes into the public status field, then returns
 * that field. The JSON interface methods return null or do nothing.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;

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

public class RMFUnleashedInternetConnectionStatusParser implements RMFJSONParser<String>, RMFRequestParser {

	
	/**
	 * Starts empty, and parse never resets it. A reused instance therefore returns the previous
	 * result when a reply has no xmsg element. An xmsg without connected sets it to null, and with
	 * several xmsg elements the last one sets the value.
	 */
	public  String status = "";
	@Override
	public String parse(JSONObject jsonObj, RMFParserCallback<String> callback) {
		
		return null;
	}

	@Override
	public String parseRPC(JSONObject jsonObj,
			RMFParserCallback<String> callback) {
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		
	}

	 public String parse(String data) {

		 RMFLogger.getInstance().info("Get internet Connection status  started");  
		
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
 
    	    		// Only xmsg tags are examined, matched ignoring case. Every other element is
    	    		// passed over.
    	    		if (qName.equalsIgnoreCase("xmsg")) {
    	    		
    	    			
    	    			status = attributes.getValue("connected");
	    			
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
             
             // The handler is passed again here, so the content handler set on the reader above is
             // replaced by the same object.
             saxParser.parse(inputSource, xmlhandler);
    	     
 
    	} catch (ParserConfigurationException e) {
    	   // ignore
    	} catch (SAXException e) {
    	   // ignore
    	} catch (IOException e) {
    		// Configuration and SAX errors are dropped silently. In every caught case, status
    		// keeps whatever it held when the error happened.
    		e.printStackTrace();
    	}
		 
		 
		 RMFLogger.getInstance().info("Get internet Connection status  stoped");
		
		return status;
		 	
		
	}

}
