/*
 * Reads controller XML with SAX into RMFUnleashedUsageModel objects: parse takes avp-list elements
 * (desc, uplink, downlink, usage) and parse2 takes client-top elements (os, usage, mac,
 * host_name). Both methods append to the same instance list and return that list itself, so
 * repeated calls, or calls to both methods on one parser, accumulate entries from every call.
 * Parse failures are swallowed and the models gathered before the failure stay in the list.
 */
package com.cydebex.rmf.request.unleashed;

import com.cydebex.rmf.model.unleashed.RMFUnleashedUsageModel;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class RMFUnleashedUsageParser {
	/**
	 * Shared by parse and parse2 and never cleared, so a new parser is needed for a fresh result.
	 */
	List<RMFUnleashedUsageModel> rmfUnleashedUsageModels = new ArrayList<RMFUnleashedUsageModel>();


	public List<RMFUnleashedUsageModel> parse(String responseData){

		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser saxParser = spf.newSAXParser();

			DefaultHandler saxParserhandler = new DefaultHandler(){

				@Override
				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {
					super.startElement(uri, localName, qName, attributes);

					// A model is made for every start tag but only kept when the name matches.
					RMFUnleashedUsageModel rmfUnleashedAPModel =new RMFUnleashedUsageModel();
					// Case-insensitive match on the qualified name, at any depth of the document.
					if(qName.equalsIgnoreCase("avp-list")){
						String desc = attributes.getValue("desc");
						String uplink = attributes.getValue("uplink"); 
						String downlink = attributes.getValue("downlink"); 
						// A missing or non-numeric usage attribute is reported as a SAXException and
						// handled like other malformed data.
						float usage;
						try {
							// For usage="12.5" this yields 12.5f.
							usage = Float.valueOf(attributes.getValue("usage"));
						} catch (RuntimeException e) {
							throw new SAXException(e);
						}
						

						rmfUnleashedAPModel.setDownlink(downlink);
						rmfUnleashedAPModel.setDesc(desc);
						rmfUnleashedAPModel.setUplink(uplink);
						rmfUnleashedAPModel.setUsage(usage);
						// Each model is complete at its start tag; child elements and text are not
						// read.
						rmfUnleashedUsageModels.add(rmfUnleashedAPModel);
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
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// reader does not support disabling external entities
			}
			// This plain handler is replaced: the handler given to saxParser.parse below is the
			// one that receives the element events.
			DefaultHandler xmlhandler = new DefaultHandler();
			xr.setContentHandler(xmlhandler);
			InputSource inputSource = new InputSource();
			inputSource.setEncoding("UTF-8");
			inputSource.setCharacterStream(new StringReader(responseData));

			saxParser.parse(inputSource, saxParserhandler);
		} catch (ParserConfigurationException e) {

		} catch (SAXException e) {

		} catch (IOException e) {
			e.printStackTrace();
		}
		return rmfUnleashedUsageModels;

	}
	
	/**
	 * Same flow as parse, but it collects client-top entries into the same shared list.
	 */
	public List<RMFUnleashedUsageModel> parse2(String responseData){

		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser saxParser = spf.newSAXParser();

			DefaultHandler saxParserhandler = new DefaultHandler(){

				@Override
				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {
					super.startElement(uri, localName, qName, attributes);

					RMFUnleashedUsageModel rmfUnleashedAPModel =new RMFUnleashedUsageModel();
					// Only os, usage, mac and host_name are read; desc, uplink and downlink stay
					// unset on these models.
					if(qName.equalsIgnoreCase("client-top")){
						String os = attributes.getValue("os");
						// Throws an unchecked exception on a missing or non-numeric
						// usage.
						float usage = Float.valueOf(attributes.getValue("usage"));
						String mac = attributes.getValue("mac");
						String host_name = attributes.getValue("host_name");
						
					
						rmfUnleashedAPModel.setOs(os);
						rmfUnleashedAPModel.setUsage(usage);
						rmfUnleashedAPModel.setMac(mac);
						rmfUnleashedAPModel.setHostName(host_name);					

						rmfUnleashedUsageModels.add(rmfUnleashedAPModel);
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
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// reader does not support disabling external entities
			}
			DefaultHandler xmlhandler = new DefaultHandler();
			xr.setContentHandler(xmlhandler);
			InputSource inputSource = new InputSource();
			inputSource.setEncoding("UTF-8");
			inputSource.setCharacterStream(new StringReader(responseData));

			saxParser.parse(inputSource, saxParserhandler);
		} catch (ParserConfigurationException e) {

		} catch (SAXException e) {

		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns the same list object that parse returns, including any entries it added earlier.
		return rmfUnleashedUsageModels;

	}

}
