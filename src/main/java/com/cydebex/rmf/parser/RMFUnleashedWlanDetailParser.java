/*
 * Turns XML replies about one WLAN into a detail model. parse reads a wlan element's attributes
 * into a WLAN model, and a history element's comma lists into received-byte and sent-byte graphs.
 * parseAvpPolicy pulls the avp-enabled value of an avp-policy element. Both run a SAX parse with
 * an anonymous handler whose startElement does all the work. Errors inside it are logged per
 * element, so parsing goes on; parser errors are logged and the partly filled result is returned.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGraphModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanDetailModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanModel;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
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

public class RMFUnleashedWlanDetailParser implements RMFJSONParser<RMFUnleashedWlanDetailModel>,RMFRequestParser {

	/**
	 * Period values in seconds; addDefaultTimeStamp compares its period argument with these to
	 * choose the spacing of padding points.
	 */
	protected static final String HOUR_ONE = "3600";
	protected static final String HOUR_TWENTY_FOUR = "86400";
	/**
	 * Only parseAvpPolicy sets these, and it resets them at the start of each call.
	 */
	String response = null;
	/**
	 * Set when an avp-policy element is seen, so parseAvpPolicy can tell a missing element apart
	 * from one that lacks the avp-enabled attribute.
	 */
	boolean avpTag = false;

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		// Nothing to do here
	}

	@Override
	public RMFUnleashedWlanDetailModel parse(JSONObject jsonObj,RMFParserCallback<RMFUnleashedWlanDetailModel> callback) {
		return null;
	}

	@Override
	public RMFUnleashedWlanDetailModel parseRPC(JSONObject jsonObj, RMFParserCallback<RMFUnleashedWlanDetailModel> callback) {
		return null;
	}

	public RMFUnleashedWlanDetailModel parse(String data,final String period) {
		// Created before parsing and filled by the handler, so a failed parse still returns this
		// object with whatever was set before the error.
		RMFUnleashedWlanDetailModel wlanDetailModel = new RMFUnleashedWlanDetailModel();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			DefaultHandler handler = new DefaultHandler() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {
					// External entities are never loaded
					return new InputSource(new StringReader(""));
				}

				@Override
				public void startElement(String uri, String localName,String qName, Attributes attributes)throws SAXException {
					super.startElement(uri, localName, qName, attributes);
					try {
						// Element names match without regard to case, and an attribute absent from
						// the element is passed to its setter as null.
						if (qName.equalsIgnoreCase("wlan")) {
							RMFUnleashedWlanModel wan = new RMFUnleashedWlanModel();
                            wan.setId(attributes.getValue("id"));
							wan.setName(attributes.getValue("name"));
							wan.setSsid(attributes.getValue("ssid"));
							wan.setWepKeyIndex(attributes.getValue("wep-key-index"));
							wan.setAssocStas(attributes.getValue("assoc-stas"));
							wan.setRxPkts(attributes.getValue("rx-pkts"));
							wan.setRxBytes(attributes.getValue("rx-bytes"));
							wan.setTxPkts(attributes.getValue("tx-pkts"));
							wan.setTxBytes(attributes.getValue("tx-bytes"));
							wan.setAuthentication(attributes.getValue("authentication"));
							wan.setEncryption(attributes.getValue("encryption"));
							wan.setCipher(attributes.getValue("cipher"));
							wan.setPassphrase(attributes
									.getValue("passphrase"));
							wan.setState(attributes.getValue("state"));
                            wlanDetailModel.setWan(wan);
                        } else if(qName.equalsIgnoreCase("history") && wlanDetailModel != null) {
							// A missing rx-bytes or tx-bytes attribute gives null data, so split
							// throws and the catch below logs it; a list set before the throw
							// stays set.
							wlanDetailModel.setRxByteGraphDataList(splitCommaString(attributes.getValue("rx-bytes"), period));
							wlanDetailModel.setTxByteGraphDataList(splitCommaString(attributes.getValue("tx-bytes"), period));
						}
					} catch (Exception ex) {
						// Catching here keeps one bad element from stopping the rest of the
						// document.
						RMFLogger.getInstance().error(ex.getMessage());
					}
				}

				@Override
				public void endElement(String uri, String localName,String qName) throws SAXException {
					super.endElement(uri, localName, qName);
				}

				@Override
				public void endDocument() throws SAXException {
					super.endDocument();
				}

			};
			XMLReader xr = saxParser.getXMLReader();
			xr.setContentHandler(new DefaultHandler());
			InputSource inputSource = new InputSource();
			inputSource.setEncoding("UTF-8");
			inputSource.setCharacterStream(new StringReader(data));
			saxParser.parse(inputSource, handler);

		} catch (ParserConfigurationException ex) {
			RMFLogger.getInstance().error(ex.getMessage());
		} catch (SAXException ex) {
			RMFLogger.getInstance().error(ex.getMessage());
		} catch (IOException ex) {
			RMFLogger.getInstance().error(ex.getMessage());
		}
		return wlanDetailModel;
	}

	/**
	 * Builds graph points from alternating timestamps and values, walking from the end: for
	 * "10,5,20,7" index 3 gives value 7, 2 time 20, 1 value 5 and 0 time 10, so the pairs are
	 * (20,7) and (10,5). Each piece must parse as a long, or a NumberFormatException rises to the
	 * caller's catch.
	 */
	private List<RMFUnleashedGraphModel> splitCommaString(String data,String period) {

		List<String> splitList = Arrays.asList(data.split(","));
		
		List<RMFUnleashedGraphModel> graphDataList = new ArrayList<RMFUnleashedGraphModel>();
		if (splitList != null && !splitList.isEmpty()) {
			ArrayList<String> timeXList = new ArrayList<String>();
			ArrayList<String> speedYList = new ArrayList<String>();
			// Entries alternate timestamp,value; even indices are timestamps
			for (int i = splitList.size() -1; i >= 0; i--) {
                if (splitList.get(i) != null) {
                    if (i % 2 == 0) {
                        timeXList.add(splitList.get(i));
                    } else {
                        speedYList.add(splitList.get(i));
                    }
                }
			}
			
			// Points are made only when both lists have entries, and pairs are matched by position
			// in the reversed lists.
			if(timeXList.size() > 0 && speedYList.size() > 0)
			{
				for(int x = 0;x < timeXList.size();x++)
				{
					graphDataList.add(new RMFUnleashedGraphModel(Long.valueOf(timeXList.get(x)), Long.valueOf(speedYList.get(x))));
				}
			}
			
			addDefaultTimeStamp(graphDataList, period);
		}
		
		return graphDataList;
	}

		/**
		 * Sorts points by ascending time, then, if there are fewer than thirteen, inserts
		 * zero-value points before the earliest, each one step earlier. The step is 300 seconds
		 * for "3600", 7200 for "86400", and 0 for any other or null period. Example: ten points
		 * starting at 1000 with "3600" gain 700, 400 and 100, sorted to 100, 400, 700, 1000. At
		 * least one point is needed, since get(0) throws on an empty list.
		 */
		private void addDefaultTimeStamp(List<RMFUnleashedGraphModel> graphDataList,String period) {

		long defaultTime = 0;
		int timeCount=13;
		

		Collections.sort(graphDataList, new Comparator<RMFUnleashedGraphModel>() {
			@Override
			public int compare(RMFUnleashedGraphModel o1,
							   RMFUnleashedGraphModel o2) {
				return (int) (o1.getX() - o2.getX());
			}
		});
		
		if(period != null)
		{
			if(period.equals(HOUR_ONE))
			{
				defaultTime = 25*12;
			}
			else if(period.equals(HOUR_TWENTY_FOUR))
			{
				defaultTime = 2*60*60;
			}
		}

		// Pad the front of the graph with zero points up to timeCount entries
		if (graphDataList != null && graphDataList.size() < timeCount) {
			int diff = timeCount- graphDataList.size();
			long startTime = graphDataList.get(0).getX();
			for(int i=0 ; i<diff ; i++){
				startTime = startTime - defaultTime;
				// Inserting at index i leaves the new points in descending time ahead of the real
				// ones, so the second sort is needed to put them in order.
				graphDataList.add(i, new RMFUnleashedGraphModel(startTime, 0));
			}
			
			Collections.sort(graphDataList, new Comparator<RMFUnleashedGraphModel>() {
				@Override
				public int compare(RMFUnleashedGraphModel o1,RMFUnleashedGraphModel o2) {
					return (int) (o1.getX() - o2.getX());
				}
			});
		}
		
	}

	/**
	 * Returns the avp-enabled attribute of the avp-policy element, which is null if that attribute
	 * is absent. Returns "disabled" when no such element is read before the parse ends or fails,
	 * and the last one read wins if there are several.
	 */
	public String parseAvpPolicy(String data) {
		// Resetting first keeps an earlier call's result on this instance out of this one; the
		// anonymous handler cannot assign method locals, so it reports through these fields.
		avpTag = false;
		response = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			DefaultHandler handler = new DefaultHandler() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {
					// External entities are never loaded
					return new InputSource(new StringReader(""));
				}

				@Override
				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {
					super.startElement(uri, localName, qName, attributes);
					try {
						if (qName.equalsIgnoreCase("avp-policy")) {
							avpTag = true;
							response = attributes.getValue("avp-enabled");

						} else if (qName.equalsIgnoreCase("qos")) {
							String uplinkPreset = attributes.getValue("uplink-preset");
							String downlinkPreset = attributes.getValue("downlink_preset");
							
						}
					} catch (Exception ex) {
						RMFLogger.getInstance().error(ex.getMessage());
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
			xr.setContentHandler(new DefaultHandler());
			InputSource inputSource = new InputSource();
			inputSource.setEncoding("UTF-8");
			inputSource.setCharacterStream(new StringReader(data));
			saxParser.parse(inputSource, handler);

		} catch (ParserConfigurationException ex) {
			RMFLogger.getInstance().error(ex.getMessage());
		} catch (SAXException ex) {
			RMFLogger.getInstance().error(ex.getMessage());
		} catch (IOException ex) {
			RMFLogger.getInstance().error(ex.getMessage());
		}

		if(!avpTag)
			return "disabled";
		else
			return response;
	}
}
