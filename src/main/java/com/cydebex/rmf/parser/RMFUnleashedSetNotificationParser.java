/*
 * Reads an XML reply and returns, as a Boolean, whether the enabled attribute of its response
 * element is true. parse(String) logs the raw input, streams it through a SAX handler that looks
 * only at start tags named response in any case, and returns the shared success field. That field
 * starts false and is not reset per call, so on one instance it carries the last value set by an
 * earlier call.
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

public class RMFUnleashedSetNotificationParser implements RMFJSONParser<Boolean>,RMFRequestParser{

	/**
	 * The JSON entry points return null and performParser does nothing.
	 */
	@Override
	public Boolean parse(JSONObject jsonObj, RMFParserCallback<Boolean> callback) {
		
		return null;
	}

	@Override
	public Boolean parseRPC(JSONObject jsonObj, RMFParserCallback<Boolean> callback) {
		
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		
		
	}
	private Boolean success = false;
	
	public Boolean parse(String data){
		
		RMFLogger.getInstance().info("######################### Dashboard parsing started data : "+data);
		try {
		// parse the xml data
		
		final SAXParserFactory factory = SAXParserFactory.newInstance();
		final SAXParser saxParser = factory.newSAXParser();
		final DefaultHandler xmlhandler = new DefaultHandler() {

			@Override
			public void startElement(final String uri, final String localName, final String qName,
					final Attributes attributes) throws SAXException {

				if(qName.equalsIgnoreCase("response")){			
					
					if(attributes.getValue("enabled") != null)
		            {
		            	// Only true or false, in any case, change the result; a value such as yes,
		            	// or a missing attribute, leaves the earlier value, and with several
		            	// response elements the last usable one wins.
		            	if(attributes.getValue("enabled").equalsIgnoreCase("true"))
		            		success = Boolean.TRUE;
		            	else if(attributes.getValue("enabled").equalsIgnoreCase("false"))
		            		success = Boolean.FALSE;
		            }
					
					
				}
				
			
				
				
			}

			@Override
			public void endElement(final String uri, final String localName, final String qName)
					throws SAXException {

			}

			@Override
			public void characters(final char[] ch, final int start,
					final int length) throws SAXException {
			}

			// never load external entities
			@Override
			public InputSource resolveEntity(final String publicId, final String systemId) {
				// parse installs this handler as the entity resolver too, so external entities
				// read as empty text.
				return new InputSource(new StringReader(""));
			}

		};
		
		final XMLReader xr = saxParser.getXMLReader();
		xr.setContentHandler(xmlhandler);
		final InputSource inputSource = new InputSource();
		inputSource.setEncoding("UTF-8");
		inputSource.setCharacterStream(new StringReader(data));
		// Parse errors are caught and logged, and the result is then false.
		// Null data throws NullPointerException, which is not caught.
		saxParser.parse(inputSource, xmlhandler);

	} catch (final ParserConfigurationException e) {
		RMFLogger.getInstance().info("Dashboard parser configuration failed : "+e);
		// A parser that cannot be built also yields false.
		success = Boolean.FALSE;
	}catch(final SAXException m)
	{
		RMFLogger.getInstance().info("Dashboard parsing failed : "+m);
		success = Boolean.FALSE;
		}catch(final IOException e)
		{
			// An IOException only prints its trace, leaving success as it stood.
			e.printStackTrace();
		}
		return success;
	}

}
