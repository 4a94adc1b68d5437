/*
 * Turns an XML alarm response carried in an HTTP response object into a list of alarm models, one
 * per alarm element. parse(RMFHTTPResponse) builds a SAX handler whose startElement fills a new
 * model from the element's attributes. The handler appends each model to the list field, which is
 * recreated on each call and returned. The JSON interface methods do nothing and return null.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.unleashed.RMFUnleashedAlarmModel;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class RMFUnleashedAlarmParser implements RMFJSONParser<ArrayList<RMFUnleashedAlarmModel>>, RMFRequestParser {

	/**
	 * Holds the alarm most recently built by the handler; each alarm element replaces it before it
	 * is added to the list.
	 */
	RMFUnleashedAlarmModel model;
	ArrayList<RMFUnleashedAlarmModel> list;

	@Override
	public ArrayList<RMFUnleashedAlarmModel> parse(JSONObject jsonObj, RMFParserCallback<ArrayList<RMFUnleashedAlarmModel>> callback) {
		return null;
	}
	
	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		
		
	}
	
	@Override
	public ArrayList<RMFUnleashedAlarmModel> parseRPC(JSONObject jsonObj, RMFParserCallback<ArrayList<RMFUnleashedAlarmModel>> callback) {
		return null;
	}

	public ArrayList<RMFUnleashedAlarmModel> parse(RMFHTTPResponse data) {

		// A null response returns null, while a response with no alarm elements returns an empty
		// list.
		if (data == null || data.toString() == null) {
			return null;
		}

		list = new ArrayList<RMFUnleashedAlarmModel>();

		DefaultHandler xmlhandler;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities out of the parsed response
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				// Not supported by this parser; continue with its defaults
			}
			SAXParser saxParser = factory.newSAXParser();

			xmlhandler = new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
					if (qName.equalsIgnoreCase("alarm")) {
						model = new RMFUnleashedAlarmModel();
						model.setAlarmDefId(attributes.getValue("alarmdef-id"));
						model.setName(attributes.getValue("name"));
						model.setMsg(attributes.getValue("msg"));
						model.setSeverity(attributes.getValue("severity"));
						model.setTime(attributes.getValue("time"));
						// Attributes absent from the element are stored as null, since
						// Attributes.getValue returns null for an unknown name.
						model.setC(attributes.getValue("c"));
						model.setAp(attributes.getValue("ap"));
						model.setIp(attributes.getValue("ip"));
						model.setLmsg(attributes.getValue("lmsg"));
						model.setOccurs(attributes.getValue("occurs"));
						model.setId(attributes.getValue("id"));
						list.add(model);
					}
				}

				@Override
				public void endElement(String uri, String localName, String qName) throws SAXException {

				}

				@Override
				public void characters(char ch[], int start, int length) throws SAXException {

				}
			};

			XMLReader xr = saxParser.getXMLReader();
			xr.setContentHandler(xmlhandler);

			InputSource inputSource = new InputSource();
			inputSource.setEncoding("UTF-8");
			// The XML text comes from getResponseData, not from toString, which is used only in
			// the null check above.
			inputSource.setCharacterStream(new StringReader(data.getResponseData()));

			saxParser.parse(inputSource, xmlhandler);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
}
