/*
 * Turns an XML CCD event monitor reply into a CCDEventMonitorResponseModel using a SAX pass. Each
 * xevent tag becomes a CCDEventModel appended to a shared event list. When a table, flow or error
 * tag closes, that list is passed to the matching setter on the response model and then cleared,
 * so events are grouped by the section that encloses them. The response model and the list are
 * instance fields that parse(String) fills and returns instead of creating new ones per call.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.unleashed.CCDEventModel;
import com.cydebex.rmf.model.unleashed.CCDEventMonitorResponseModel;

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

/**
 * The Class RMFUnleashedCCDMonitorParser.
 */
public class RMFUnleashedCCDMonitorParser implements RMFJSONParser<CCDEventMonitorResponseModel>, RMFRequestParser {
	/**
	 * Created once per parser instance and returned by every parse call.
	 */
	private CCDEventMonitorResponseModel responseModel = new CCDEventMonitorResponseModel();
	/**
	 * Working list for the section currently open: filled on each xevent start and emptied on each
	 * table, flow or error end.
	 */
	private ArrayList<CCDEventModel> eventlist = new ArrayList<CCDEventModel>();
	/**
	 * Holds the most recently read event; each xevent start replaces it.
	 */
	private CCDEventModel mCCDEvent;

	/* (non-Javadoc)
	 * @see com.cydebex.rmf.parser.RMFJSONParser#parse(org.json.JSONObject, com.cydebex.rmf.parser.RMFParserCallback)
	 */
	@Override
	public CCDEventMonitorResponseModel parse(JSONObject jsonObj, RMFParserCallback<CCDEventMonitorResponseModel> callback) {
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, final RMFParserCallback<T> callback) {
		
	}

	@Override
	public CCDEventMonitorResponseModel parseRPC(JSONObject jsonObj, RMFParserCallback<CCDEventMonitorResponseModel> callback) {
		return null;
	}

	/**
	 * Parses the ccd event monitor result.
	 *
	 * @param data the data
	 */
	public CCDEventMonitorResponseModel parse(String data) {
		// Newlines are removed first; null data throws NullPointerException here, outside the try.
		data = data.replace("\n", "");
		new CCDEventMonitorResponseModel();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();

			DefaultHandler handler = new DefaultHandler() {

				public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

					super.startElement(uri, localName, qName, attributes);

					// Opening table, flow and error tags need no action because grouping happens
					// when they close; only xevent carries data, read from its attributes.
					if (qName.equalsIgnoreCase("table")) {
					} else if (qName.equalsIgnoreCase("flow")) {
					} else if (qName.equalsIgnoreCase("error")) {
					} else if (qName.equalsIgnoreCase("xevent")) {
						// A fresh CCDEventModel per xevent; each of the 36 attributes read below
						// maps to one setter, and any attribute the tag lacks stays null.
						mCCDEvent = new CCDEventModel();
						String msg = attributes.getValue("msg");
						String severity = attributes.getValue("severity");
						String time = attributes.getValue("time");
						String c = attributes.getValue("c");
						String ccd_type = attributes.getValue("ccd_type");
						String utime = attributes.getValue("utime");
						String client_mac = attributes.getValue("client_mac");
						String message_id = attributes.getValue("message_id");
						String reporting_module = attributes.getValue("reporting_module");
						String ap_mac = attributes.getValue("ap_mac");
						String source_server_type = attributes.getValue("source_server_type");
						String source_module = attributes.getValue("source_module");
						String source_server_id = attributes.getValue("source_server_id");
						String destination_server_type = attributes.getValue("destination_server_type");
						String destination_module = attributes.getValue("destination_module");
						String destination_server_name = attributes.getValue("destination_server_name");
						String destination_server_id = attributes.getValue("destination_server_id");
						String status_code = attributes.getValue("status_code");
						String probe = attributes.getValue("probe");
						String rssi = attributes.getValue("rssi");
						String channel = attributes.getValue("channel");
						String latency = attributes.getValue("latency");
						String connection_failure = attributes.getValue("connection_failure");
						String airtime_utilization = attributes.getValue("airtime_utilization");
						String radio_band = attributes.getValue("radio_band");
						String source_server_name = attributes.getValue("source_server_name");
						String ssid = attributes.getValue("ssid");
						String AAA = attributes.getValue("AAA");
						String CP = attributes.getValue("CP");
						String DP = attributes.getValue("DP");
						String code = attributes.getValue("code");
						String server_type = attributes.getValue("server_type");
						String server_id = attributes.getValue("server_id");
						String info = attributes.getValue("info");
						String error_code = attributes.getValue("error_code");
						String error_message = attributes.getValue("error_message");

						mCCDEvent.setMsg(msg);
						mCCDEvent.setSeverity(severity);
						mCCDEvent.setTime(time);
						mCCDEvent.setC(c);
						mCCDEvent.setCcd_type(ccd_type);
						mCCDEvent.setUtime(utime);
						mCCDEvent.setClient_mac(client_mac);
						mCCDEvent.setMessage_id(message_id);
						mCCDEvent.setReporting_module(reporting_module);
						mCCDEvent.setAp_mac(ap_mac);
						mCCDEvent.setSource_server_type(source_server_type);
						mCCDEvent.setSource_module(source_module);
						mCCDEvent.setSource_server_id(source_server_id);
						mCCDEvent.setDestination_server_type(destination_server_type);
						mCCDEvent.setDestination_module(destination_module);
						mCCDEvent.setDestination_server_name(destination_server_name);
						mCCDEvent.setDestination_server_id(destination_server_id);
						mCCDEvent.setStatus_code(status_code);
						mCCDEvent.setProbe(probe);
						mCCDEvent.setRssi(rssi);
						mCCDEvent.setChannel(channel);
						mCCDEvent.setConnection_failure(connection_failure);
						mCCDEvent.setAirtime_utilization(airtime_utilization);
						mCCDEvent.setRadio_band(radio_band);
						mCCDEvent.setLatency(latency);
						mCCDEvent.setSource_server_name(source_server_name);
						mCCDEvent.setSsid(ssid);
						mCCDEvent.setAAA(AAA);
						mCCDEvent.setCP(CP);
						mCCDEvent.setDP(DP);
						mCCDEvent.setCode(code);
						mCCDEvent.setServer_type(server_type);
						mCCDEvent.setServer_id(server_id);
						mCCDEvent.setInfo(info);
						mCCDEvent.setErrorCode(error_code);
						mCCDEvent.setErrorMessage(error_message);

						// Events are added in document order; an xevent outside any table, flow or
						// error stays in the list until one of those closes.
						eventlist.add(mCCDEvent);
					}

				}

				public void endElement(String uri, String localName, String qName) throws SAXException {

					// Example: a table with two xevents followed by a flow with one; at the
					// table's end setTable is called with the two-event list, which is then
					// cleared, so at the flow's end setFlow is called with a list holding only the
					// flow's event.
					if (qName.equalsIgnoreCase("table")) {
						responseModel.setTable(eventlist);
						eventlist.clear();
					} else if (qName.equalsIgnoreCase("flow")) {
						responseModel.setFlow(eventlist);
						eventlist.clear();
					} else if (qName.equalsIgnoreCase("error")) {
						responseModel.setError(eventlist);
						eventlist.clear();
					} else if (qName.equalsIgnoreCase("xevent")) {
					}

				}

				public void endDocument() throws SAXException {

					super.endDocument();
				}

				// External entities resolve to empty input so no outside resources are loaded
				@Override
				public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {
					return new InputSource(new StringReader(""));
				}

			};

			XMLReader xr = saxParser.getXMLReader();
			DefaultHandler xmlhandler = new DefaultHandler();
			xr.setContentHandler(xmlhandler);
			InputSource inputSource = new InputSource();
			inputSource.setEncoding("UTF-8");
			inputSource.setCharacterStream(new StringReader(data));
			saxParser.parse(inputSource, handler);
		} catch (ParserConfigurationException e) {
		} catch (SAXException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returned even when parsing failed; ParserConfigurationException and SAXException pass
		// without output, IOException only prints a stack trace, and sections closed before the
		// error stay set.
		return responseModel;
	}
}
