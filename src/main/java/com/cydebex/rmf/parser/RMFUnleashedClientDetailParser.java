/*
 * Reads an XML client-detail response into a single RMFUnleashedClientModel with a SAX handler. A
 * client element with more than one attribute fills the model's address, access point, radio and
 * status fields. A history element turns its comma-separated tx-bytes and rx-bytes series into
 * graph point lists, sorted by time and padded to thirteen points. The JSON interface methods
 * return null or do nothing, so only parse(String, String) fills the model. The model is a field
 * created with the parser, so every call on one instance writes into and returns the same object.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGraphModel;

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

/**
 * Unleashed client detail parser
 *
 */
public class RMFUnleashedClientDetailParser implements RMFJSONParser<RMFUnleashedClientModel>, RMFRequestParser {
    private RMFUnleashedClientModel client = new RMFUnleashedClientModel();

    @Override
    public RMFUnleashedClientModel parse(JSONObject jsonObj, RMFParserCallback<RMFUnleashedClientModel> callback) {
        return null;
    }

    @Override
    public RMFUnleashedClientModel parseRPC(JSONObject jsonObj, RMFParserCallback<RMFUnleashedClientModel> callback) {
        return null;
    }

    @Override
    public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {

    }

    public RMFUnleashedClientModel parse(String data, final String period) {
        RMFLogger.getInstance().info("Dashboard parsing started");
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Refuse DOCTYPE declarations to block external entities; skipped where the parser lacks the feature
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception ignored) {
            }
            SAXParser saxParser = factory.newSAXParser();
            // The flag fields are set by startElement and cleared by characters. endElement is
            // empty, so character data is the only place they are reset.
            DefaultHandler xmlhandler = new DefaultHandler() {
                boolean inWlan = false;
                boolean inAp = false;
                boolean inClient = false;
                boolean history = false;

                // Element names are compared without regard to case. Attribute values are copied
                // into the shared client model as soon as the opening tag is seen, so a later
                // matching tag overwrites earlier values.
                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    if (qName.equalsIgnoreCase("client")) {
                        inClient = true;
                        // A client tag with zero or one attribute only sets inClient and leaves
                        // the model unchanged.
                        if (attributes.getLength() > 1) {
                            String mac = attributes.getValue("mac");
                            String apname = attributes.getValue("ap-name");
                            String ap = attributes.getValue("ap");
                            String wlanId = attributes.getValue("wlan-id");
                            String status = attributes.getValue("status");
                            String firstAssoc = attributes.getValue("first-assoc");
                            String radioType = attributes.getValue("radio-type-text");
                            // The readable radio-type-text attribute wins, and the raw radio-type
                            // value is used only when it is absent.
                            if (radioType == null) {
                                radioType = attributes.getValue("radio-type");
                            }
                            String channel = attributes.getValue("channel");
                            String hostName = attributes.getValue("hostname");
                            String oldname = attributes.getValue("oldname");
                            String dvcinfo = attributes.getValue("dvcinfo");
                            String ip = attributes.getValue("ip");
                            String favourite = attributes.getValue("favourite");
                            String blocked = attributes.getValue("blocked");

                            client.setIP(ip);
                            client.setMac(mac);
                            // The hostname attribute is stored twice, as the client name and as
                            // the host name.
                            client.setClientName(hostName);
                            client.setApName(apname);
                            client.setAp(ap);
                            client.setDvcinfo(dvcinfo);
                            client.setFirstAssoc(firstAssoc);
                            client.setWlanId(wlanId);
                            client.setRadiotype(radioType);
                            client.setChannel(channel);
                            client.setOldname(oldname);
                            client.setHostname(hostName);
                            client.setClientStatus(status);
                            client.setBlocked(blocked);
                            // Only the exact string "1" marks the client as up. Null, "0" or any
                            // other value sets the status to false, while the raw string stays
                            // available through setClientStatus.
                            if (status != null && status.equals("1")) {
                                client.setStatus(true);
                            } else {
                                client.setStatus(false);
                            }


                            // Favourite is true only for "1". A missing, empty or other value
                            // gives false.
                            if (favourite != null && favourite.length() > 0) {
                                if (favourite.equals("1")) {
                                    client.setIsFavourite(true);
                                } else {
                                    client.setIsFavourite(false);
                                }
                            } else {
                                client.setIsFavourite(false);
                            }

                        }
                    }

                    if (qName.equalsIgnoreCase("history")) {
                        history = true;
                        if (attributes.getLength() > 1) {
                            String txBytes = attributes.getValue("tx-bytes");
                            String rxBytes = attributes.getValue("rx-bytes");

                            // Both series are split with the same period, so the rx and tx lists
                            // are padded with the same time step.
                            client.setRxByteGraphDataList(splitCommaString(rxBytes, period));
                            client.setTxByteGraphDataList(splitCommaString(txBytes, period));

                        }
                    }

                }

                public void endElement(String uri, String localName, String qName) throws SAXException {
                }

                // Any text inside an element, whitespace included, clears all three flags.
                public void characters(char ch[], int start, int length) throws SAXException {
                    if (inWlan) {
                        inWlan = false;
                    }
                    if (inAp) {
                        inAp = false;
                    }
                    if (inClient) {
                        inClient = false;
                    }

                }
            };
            XMLReader xr = saxParser.getXMLReader();
            xr.setContentHandler(xmlhandler);
            InputSource inputSource = new InputSource();
            inputSource.setEncoding("UTF-8");
            inputSource.setCharacterStream(new StringReader(data));

            saxParser.parse(inputSource, xmlhandler);

        } catch (ParserConfigurationException | SAXException e) {

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The model is returned even when parsing stopped partway through a caught exception. It
        // then keeps whatever fields were set before the failure.
        return client;
    }

    /**
     * Split data string according to comma
     *
     * @param data
     */
    private List<RMFUnleashedGraphModel> splitCommaString(String data, String period) {
        // The string holds alternating time,value entries: even indexes are times and odd indexes
        // are values. Walking from the end reverses both lists in step, so pairs still match. For
        // "10,5,20,7" this gives (20,7) and (10,5), which are sorted later. The walk starts at the
        // last whole pair, so an odd trailing entry is left out. A missing series gives no points.
        List<String> splitList = Arrays.asList(data == null ? new String[0] : data.split(","));
        List<RMFUnleashedGraphModel> graphDataList = new ArrayList<>();

        if (splitList != null && !splitList.isEmpty()) {
            ArrayList<String> timeXList = new ArrayList<>();
            ArrayList<String> speedYList = new ArrayList<>();

            // The index starts at size minus one for an even count and at size minus two for an
            // odd count. Either way, the first index visited is odd, so it is a value.
            for (int i = splitList.size() - 1 - splitList.size() % 2; i >= 0; i--) {
                if (splitList.get(i) != null) {
                    if (i % 2 == 0) {
                        timeXList.add(splitList.get(i));
                    } else {
                        speedYList.add(splitList.get(i));
                    }
                }
            }

            // Points are built only when both a time and a value exist. Each position x pairs the
            // x-th time with the x-th value taken from the end.
            if (timeXList.size() > 0 && speedYList.size() > 0) {
                for (int x = 0; x < timeXList.size(); x++) {
                    // Long.valueOf throws NumberFormatException when an entry is not a plain
                    // integer, including an entry with spaces around it.
                    graphDataList.add(new RMFUnleashedGraphModel(Long.valueOf(timeXList.get(x)), Long.valueOf(speedYList.get(x))));
                }
            }
            // Padding runs only when the split produced entries, even if no point was built. An
            // empty graph list is left empty by addDefaultTimeStamp.
            addDefaultTimeStamp(graphDataList, period);
        }
        return graphDataList;
    }

    /**
     * Sorts the points by time and, when there are fewer than thirteen, inserts zero-valued points
     * before the earliest one. They are spaced by a step chosen from the period, and the list is
     * then sorted again.
     */
    private void addDefaultTimeStamp(List<RMFUnleashedGraphModel> graphDataList, String period) {
        long defaultTime = 0;
        int timeCount = 13;

        // Sorting first is needed because the padding reads index 0 as the earliest time.
        Collections.sort(graphDataList, new Comparator<RMFUnleashedGraphModel>() {
            @Override
            public int compare(RMFUnleashedGraphModel o1, RMFUnleashedGraphModel o2) {
                return (int) (o1.getX() - o2.getX());
            }
        });

        // Period "3600" gives a 300 step and "86400" a 7200 step. Any other period, or null, keeps
        // a step of 0, so every padded point repeats the earliest time.
        if (period != null) {

            if (period.equals("3600")) {
                defaultTime = 300;
            } else if (period.equals("86400")) {
                defaultTime = 7200;
            }
        }
        // Example: with 10 points, an earliest time of 1000 and period "3600", diff is 3. The loop
        // inserts points at times 700, 400 and 100, each with value 0.
        if (graphDataList != null && !graphDataList.isEmpty() && graphDataList.size() < timeCount) {
            int diff = timeCount - graphDataList.size();
            long startTime = graphDataList.get(0).getX();
            for (int i = 0; i < diff; i++) {
                startTime = startTime - defaultTime;
                graphDataList.add(i, new RMFUnleashedGraphModel(startTime, 0));
            }

            // Each new point goes in at index i and is earlier than the one before it. That leaves
            // the prefix in descending order, as in 700, 400, 100, so a second sort is needed to
            // restore ascending time.
            Collections.sort(graphDataList, new Comparator<RMFUnleashedGraphModel>() {
                @Override
                public int compare(RMFUnleashedGraphModel o1, RMFUnleashedGraphModel o2) {
                    return (int) (o1.getX() - o2.getX());
                }
            });
        }
    }
}
