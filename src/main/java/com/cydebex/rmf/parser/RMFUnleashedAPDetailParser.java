package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedApRadio;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the AP detail reply (an ap element with one radio element per band, each holding a
 * history element whose rx-bytes and tx-bytes read "t,v,t,v,...") and the radio states of the
 * default AP group.
 */
public class RMFUnleashedAPDetailParser implements RMFJSONParser<RMFUnleashedAPModel>, RMFRequestParser {

	@Override
	public RMFUnleashedAPModel parse(JSONObject jsonObj, RMFParserCallback<RMFUnleashedAPModel> callback) {
		return null;
	}

	@Override
	public RMFUnleashedAPModel parseRPC(JSONObject jsonObj, RMFParserCallback<RMFUnleashedAPModel> callback) {
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
	}

	/**
	 * Always returns a model; values set before a parse error are kept and the error is logged.
	 * The traffic of both bands is summed per time stamp (rx + tx): timeStamp holds the stamps in
	 * ascending order, totalRx2YAxisValue and totalRx5YAxisValue the 2.4 GHz and 5 GHz values at
	 * each stamp, total2GHZValue and total5GHZValue their sums.
	 */
	public RMFUnleashedAPModel parse(String data) {
		final RMFUnleashedAPModel apModel = new RMFUnleashedAPModel();
		// time stamp -> {2.4 GHz bytes, 5 GHz bytes}
		final TreeMap<Long, long[]> traffic = new TreeMap<Long, long[]>();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			DefaultHandler handler = new DefaultHandler() {
				/**
				 * 0 inside a 2.4 GHz radio element, 1 inside a 5 GHz one, -1 elsewhere.
				 */
				private int band = -1;

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes)
						throws SAXException {
					if (qName.equalsIgnoreCase("ap")) {
						apModel.setId(attributes.getValue("id"));
						apModel.setMac(attributes.getValue("mac"));
						apModel.setIp(attributes.getValue("ip"));
						apModel.setDevname(attributes.getValue("devname"));
						apModel.setApName(attributes.getValue("devname"));
						apModel.setApUpTime(attributes.getValue("uptime"));
						apModel.setFirmWare(attributes.getValue("firmware-version"));
						apModel.setModelName(attributes.getValue("model"));
						apModel.setNoofClients(attributes.getValue("num-sta"));
						apModel.setSerialNumber(attributes.getValue("serial-number"));
						apModel.setState(attributes.getValue("state"));
						apModel.setMeshEnabled(attributes.getValue("mesh-enabled"));
						apModel.setMeshUplinkType(attributes.getValue("mesh-uplink-type"));
						apModel.setMeshDepth(attributes.getValue("mesh-depth"));
						apModel.setMeshActivated(attributes.getValue("mesh-activated"));
						apModel.setAsIs(attributes.getValue("as-is"));
						apModel.setAsIsIpv6(attributes.getValue("as-is-ipv6"));
					} else if (qName.equalsIgnoreCase("radio")) {
						String radioType = attributes.getValue("radio-type");
						if ("11ng".equals(radioType) || "11bg".equals(radioType)) {
							band = 0;
							apModel.setVapEnableFor2_4Ghz(attributes.getValue("vap-enabled"));
						} else if ("11na".equals(radioType) || "11a".equals(radioType)) {
							band = 1;
							apModel.setVapEnableFor5Ghz(attributes.getValue("vap-enabled"));
						}
					} else if (qName.equalsIgnoreCase("history") && band >= 0) {
						String rx = attributes.getValue("rx-bytes");
						String tx = attributes.getValue("tx-bytes");
						if (band == 0) {
							apModel.setRx2HistoryUpTime(rx);
							apModel.setTx2HistoryUptime(tx);
						} else {
							apModel.setRx5HistoryUpTime(rx);
							apModel.setTx5HistoryUpTime(tx);
						}
						addHistory(traffic, rx, band);
						addHistory(traffic, tx, band);
					}
				}

				@Override
				public void endElement(String uri, String localName, String qName) throws SAXException {
					if (qName.equalsIgnoreCase("radio")) {
						band = -1;
					}
				}
			};
			InputSource inputSource = new InputSource();
			inputSource.setEncoding("UTF-8");
			inputSource.setCharacterStream(new StringReader(data));
			saxParser.parse(inputSource, handler);
		} catch (ParserConfigurationException | SAXException | IOException | NumberFormatException ex) {
			RMFLogger.getInstance().error(ex.getMessage());
		}

		ArrayList<Long> timeStamp = new ArrayList<Long>();
		ArrayList<Long> total2 = new ArrayList<Long>();
		ArrayList<Long> total5 = new ArrayList<Long>();
		long sum2 = 0;
		long sum5 = 0;
		for (Map.Entry<Long, long[]> point : traffic.entrySet()) {
			timeStamp.add(point.getKey());
			total2.add(point.getValue()[0]);
			total5.add(point.getValue()[1]);
			sum2 += point.getValue()[0];
			sum5 += point.getValue()[1];
		}
		apModel.setTimeStamp(timeStamp);
		apModel.setTotalRx2YAxisValue(total2);
		apModel.setTotalRx5YAxisValue(total5);
		apModel.setTotal2GHZValue(sum2);
		apModel.setTotal5GHZValue(sum5);
		return apModel;
	}

	/**
	 * Adds the values of a "t,v,t,v,..." history to the given band; an odd trailing entry is
	 * ignored.
	 */
	private static void addHistory(TreeMap<Long, long[]> traffic, String history, int band) {
		if (history == null || history.isEmpty()) {
			return;
		}
		String[] entries = history.split(",");
		for (int i = 0; i + 1 < entries.length; i += 2) {
			Long time = Long.valueOf(entries[i].trim());
			long[] values = traffic.get(time);
			if (values == null) {
				values = new long[2];
				traffic.put(time, values);
			}
			values[band] += Long.parseLong(entries[i + 1].trim());
		}
	}

	/**
	 * Radio states of the first AP group of a getconf apgroup-list reply, from radio elements that
	 * are direct children of the apgroup element. A radio counts as on when vap-enabled is "1".
	 */
	public RMFUnleashedApRadio parseApRadio(String data) {
		return parseRadios(data, false);
	}

	/**
	 * Same as parseApRadio for firmware 200.7 and later, where the radios of the group sit inside
	 * its ap-property element.
	 */
	public RMFUnleashedApRadio parseApRadioFor200_7(String data) {
		return parseRadios(data, true);
	}

	private RMFUnleashedApRadio parseRadios(String data, boolean inApProperty) {
		RMFUnleashedApRadio apRadio = new RMFUnleashedApRadio();
		try {
			InputSource inputSource = new InputSource();
			inputSource.setCharacterStream(new StringReader(data));
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputSource);
			NodeList groups = doc.getElementsByTagName("apgroup");
			if (groups.getLength() == 0) {
				return apRadio;
			}
			Element parent = (Element) groups.item(0);
			if (inApProperty) {
				NodeList properties = parent.getElementsByTagName("ap-property");
				if (properties.getLength() == 0) {
					return apRadio;
				}
				parent = (Element) properties.item(0);
			}
			NodeList children = parent.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				if (node instanceof Element && "radio".equalsIgnoreCase(node.getNodeName())) {
					Element radio = (Element) node;
					boolean enabled = "1".equals(radio.getAttribute("vap-enabled"));
					String radioType = radio.getAttribute("radio-type");
					if ("11ng".equals(radioType)) {
						apRadio.setRadio_2_4_ghz_11_ng(enabled);
					} else if ("11bg".equals(radioType)) {
						apRadio.setRadio_2_4_ghz_11_bg(enabled);
					} else if ("11na".equals(radioType)) {
						apRadio.setRadio_5_ghz_11_na(enabled);
					} else if ("11a".equals(radioType)) {
						apRadio.setRadio_5_ghz_11_a(enabled);
					}
				}
			}
		} catch (ParserConfigurationException | SAXException | IOException ex) {
			RMFLogger.getInstance().error(ex.getMessage());
		}
		return apRadio;
	}
}
