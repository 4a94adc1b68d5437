/*
 * Collects the zt-mesh entries of an XML reply into a RMFUnelashedGetZTAPListModel.
 * parseGetZTAPList puts a fresh model in the model field. A SAX handler then appends one
 * RMFUNleashedGetZTAPModel, taken from the mac, serial, model and approval attributes, to the list
 * that getList returns, in document order. The JSON interface methods return null or do nothing.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFUnelashedGetZTAPListModel;
import com.cydebex.rmf.model.unleashed.RMFUNleashedGetZTAPModel;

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

public class RMFUnleashedGetZTAPLIstParser implements RMFJSONParser<RMFUnelashedGetZTAPListModel>, RMFRequestParser {
    /**
     * Holds the result of the latest parseGetZTAPList call and is null until the first call. The
     * handler reads this field, not a local.
     */
    RMFUnelashedGetZTAPListModel model;
    
	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		
	}

	@Override
	public RMFUnelashedGetZTAPListModel parse(JSONObject jsonObj,
			RMFParserCallback<RMFUnelashedGetZTAPListModel> callback) {
		return null;
	}

	@Override
	public RMFUnelashedGetZTAPListModel parseRPC(JSONObject jsonObj,
			RMFParserCallback<RMFUnelashedGetZTAPListModel> callback) {
		return null;
	}
	
	public RMFUnelashedGetZTAPListModel parseGetZTAPList(String data)
	{
		
		// The handler adds entries to model.getList() and never creates that list, so a new model
		// must already expose one.
		model = new RMFUnelashedGetZTAPListModel();
		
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
 
    	    DefaultHandler handler = new DefaultHandler() {
 
 
    	    	@Override
    	    	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    	    		
    	    		// An exception while building one entry, such as one from getList, is logged
    	    		// and swallowed. The parse then moves on to later elements.
    	    		try {
        	    		
        	    		if (qName.equalsIgnoreCase("zt-mesh")) {       	    	    			
        	    		
        	    			// A new entry is made per zt-mesh element. A missing attribute is
        	    			// stored as null.
        	    			RMFUNleashedGetZTAPModel ztAp = new RMFUNleashedGetZTAPModel();
        	    			ztAp.setMac(attributes.getValue("mac"));
        	    			ztAp.setSerial(attributes.getValue("serial"));
        	    			ztAp.setModel(attributes.getValue("model"));
        	    			ztAp.setApproval(attributes.getValue("approval"));
        	    			
        	    			model.getList().add(ztAp);
        	    		}
        	    		
    	    		}
    	    		
    	    		catch(Exception ex)
    	    		{
    	    			RMFLogger.getInstance().error(ex.getMessage());
    	    		}
     	    		
    	    	}
 
    	    	@Override
    	    	public void endElement(String uri, String localName, String qName) throws SAXException {
    	    		super.endElement(uri, localName, qName);
    	    	}
 
    	    	public void endDocument() throws SAXException {
    	    		// all records has been parsed
    	    		super.endDocument();
 
    	    		}
    	    	};
 
    	     XMLReader xr = saxParser.getXMLReader();
    	     // The reader gets a plain DefaultHandler here. The parse call below installs handler
    	     // itself, so entries are still collected.
    	     xr.setContentHandler(new DefaultHandler());
    	     
    	     
    	     InputSource inputSource = new InputSource();
        	 inputSource.setEncoding("UTF-8");
        	 inputSource.setCharacterStream(new StringReader(data));
         
         saxParser.parse(inputSource, handler);
    	     
 
    	} catch (ParserConfigurationException e) {
    		// Each failure is logged by its message, and the method returns the model with the
    		// entries added before the error.
    		RMFLogger.getInstance().error(e.getMessage());
    	} catch (SAXException e) {
    		RMFLogger.getInstance().error(e.getMessage());
    	} catch (IOException e) {
    		RMFLogger.getInstance().error(e.getMessage());
    		
    	}
		
		
	   return model;

	
	}
}
