/*
 * Turns an XML switch-status document into one container model that holds a list of per-switch
 * entries, using a SAX handler whose callbacks share the parser's fields. Each icx element starts
 * a fresh entry in commonModel; the unit, port and poe-port elements that follow fill it in, and
 * closing icx appends it to icxList and sets commonModel to null. For stacked switches the handler
 * counts every unit but keeps only the active unit and the port element read right after it,
 * carrying unitCount and isMaster between callbacks. Closing icxd-stat attaches the accumulated
 * list to the container that parse(String) returns.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.unleashed.RMFUnleashedSwitchModel;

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

public class RMFUnleashedSwitchDetailParser implements RMFJSONParser<RMFUnleashedSwitchModel>, RMFRequestParser {

    /**
     * Created once per parser instance and appended to at each closing icx element; it reaches the
     * returned container only when an icxd-stat element closes.
     */
    private ArrayList<RMFUnleashedSwitchModel> icxList = new ArrayList<>();
    /**
     * Container returned by parse(String); the handler sets only its icx list.
     */
    private RMFUnleashedSwitchModel mRMFUnleashedSwitchModel = new RMFUnleashedSwitchModel();
    /**
     * Entry for the icx element being read; set to null after that element closes, so elements
     * outside any icx see null.
     */
    private RMFUnleashedSwitchModel commonModel = new RMFUnleashedSwitchModel();
    /**
     * Number of unit elements seen inside the current stack-mode icx; written to the entry and
     * reset to zero when that icx closes.
     */
    private int unitCount = 0;
    /**
     * Set by the active unit of a stack and cleared by the next port element that is taken, so one
     * port element per active unit is copied.
     */
    private boolean isMaster = false;

    @Override
    public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
    }

    /**
     * Returns null for any JSON input; switch details are read from XML by parse(String).
     */
    @Override
    public RMFUnleashedSwitchModel parse(JSONObject jsonObj, RMFParserCallback<RMFUnleashedSwitchModel> callback) {
        return null;
    }

    @Override
    public RMFUnleashedSwitchModel parseRPC(JSONObject jsonObj, RMFParserCallback<RMFUnleashedSwitchModel> callback) {
        return null;
    }

    public RMFUnleashedSwitchModel parse(String data) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            try {
                // With these features off, the parser does not fetch entities that the document
                // declares as external.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException | SAXException ignored) {
                // Parser does not support these features; keep its defaults
            }
            SAXParser saxParser = factory.newSAXParser();
            DefaultHandler handler = new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    super.startElement(uri, localName, qName, attributes);
                    if ((qName != null) && qName.equalsIgnoreCase("icx")) {
                        // A new object per icx keeps each switch's fields apart; attributes absent
                        // from the element come back as null from getValue and are stored as null.
                        commonModel = new RMFUnleashedSwitchModel();
                        commonModel.setId(attributes.getValue("id"));
                        commonModel.setState(attributes.getValue("state"));
                        commonModel.setSubState(attributes.getValue("sub-state"));
                        commonModel.setSwitch_mode(attributes.getValue("switch-mode"));
                        commonModel.setUpTime(attributes.getValue("uptime"));
                        commonModel.setMgmtIP(attributes.getValue("mgmt-ip"));
                        commonModel.setMgmtMac(attributes.getValue("mgmt-mac"));
                        commonModel.setSysName(attributes.getValue("sys-name"));
                        commonModel.setGateway(attributes.getValue("gateway"));
                        commonModel.setLastSeen(attributes.getValue("last-seen"));
                        commonModel.setAlias(attributes.getValue("alias"));
                        commonModel.setVersion(attributes.getValue("version"));
                    } else if ((qName != null) && qName.equalsIgnoreCase("unit")) {
                        // Example: an icx with switch-mode stack holding three units, the second
                        // with unit-mode active, ends with unitCount 3 and the second unit's id,
                        // mac, model, serial number and unit mode, with role fixed to Master.
                        if (commonModel != null && commonModel.getSwitch_mode() != null && commonModel.getSwitch_mode().equalsIgnoreCase("stack")) {
                            // In a stack every unit is counted, but only the active unit's details are kept
                            unitCount++;
                            if (attributes.getValue("unit-mode") != null && attributes.getValue("unit-mode").equalsIgnoreCase("active")) {
                                commonModel.setUnitId(attributes.getValue("unit-id"));
                                commonModel.setMac(attributes.getValue("mac"));
                                commonModel.setModel(attributes.getValue("model"));
                                // Role is written as the literal Master instead of the unit's own
                                // role, which is what lets the port branch below recognise the
                                // active unit.
                                commonModel.setRole("Master");
                                commonModel.setSerialNumber(attributes.getValue("serial-number"));
                                commonModel.setUnitMode(attributes.getValue("unit-mode"));
                                isMaster = true;
                            }
                        } else {
                            // Outside a stack each unit overwrites the same fields, so the last
                            // unit element wins; here the unit's version also replaces the version
                            // copied from the icx element, which the stack branch leaves alone.
                            commonModel.setUnitId(attributes.getValue("unit-id"));
                            commonModel.setMac(attributes.getValue("mac"));
                            commonModel.setModel(attributes.getValue("model"));
                            commonModel.setRole(attributes.getValue("role"));
                            commonModel.setSerialNumber(attributes.getValue("serial-number"));
                            commonModel.setVersion(attributes.getValue("version"));
                            commonModel.setUnitMode(attributes.getValue("unit-mode"));
                        }
                    } else if ((qName != null) && qName.equalsIgnoreCase("port")) {
                        if (commonModel != null) {
                            if (commonModel.getSwitch_mode() != null && commonModel.getSwitch_mode().equalsIgnoreCase("stack")) {
                                // Only the port element following the master unit is taken
                                if (commonModel.getRole() != null && commonModel.getRole().equalsIgnoreCase("master")) {
                                    if (isMaster) {
                                        commonModel.setConnectedPort(attributes.getValue("connected"));
                                        commonModel.setConnectedPortWarning(attributes.getValue("connected-with-warning"));
                                        commonModel.setAvailablePort(attributes.getValue("available"));
                                        commonModel.setBlockedByAdminPort(attributes.getValue("blocked-by-admin"));
                                        isMaster = false;
                                    }
                                }
                            } else {
                                // Without a stack every port element overwrites the port counts,
                                // so the last one inside the icx is kept.
                                commonModel.setConnectedPort(attributes.getValue("connected"));
                                commonModel.setConnectedPortWarning(attributes.getValue("connected-with-warning"));
                                commonModel.setAvailablePort(attributes.getValue("available"));
                                commonModel.setBlockedByAdminPort(attributes.getValue("blocked-by-admin"));
                            }
                        }
                    } else if ((qName != null) && qName.equalsIgnoreCase("poe-port")) {
                        if (commonModel != null) {
                            // Values from each poe-port element overwrite earlier ones and are
                            // kept as the attribute strings.
                            commonModel.setPoePortTotal(attributes.getValue("total-power"));
                            commonModel.setPoePortInUse(attributes.getValue("used-power"));
                            commonModel.setPoePortAvialable(attributes.getValue("available-power"));
                        }
                    }
                }

                @Override
                public void endElement(String uri, String localName, String qName) throws SAXException {
                    if ((qName != null) && qName.equalsIgnoreCase("icx")) {
                        if (commonModel != null && commonModel.getSwitch_mode() != null && commonModel.getSwitch_mode().equalsIgnoreCase("stack")) {
                            // The count is stored as text, so three units become "3"; resetting
                            // here keeps the next stack's count from starting above zero.
                            commonModel.setUnitCountForStack(String.valueOf(unitCount));
                            unitCount = 0;
                        }
                        // The entry is added even when it has no unit or port data; setting
                        // commonModel to null afterwards makes the null checks above skip port and
                        // poe-port elements outside an icx.
                        icxList.add(commonModel);
                        commonModel = null;
                    }
                    if ((qName != null) && qName.equalsIgnoreCase("icxd-stat")) {
                        // The same list object is passed, so icx elements closing after this point
                        // still land in it.
                        mRMFUnleashedSwitchModel.setIcxList(icxList);
                    }
                    super.endElement(uri, localName, qName);
                }

                @Override
                public void endDocument() throws SAXException {
                    super.endDocument();
                }
            };

            // Parsing the Xml

            XMLReader xr = saxParser.getXMLReader();
            DefaultHandler xmlhandler = new DefaultHandler();
            xr.setContentHandler(xmlhandler);
            InputSource inputSource = new InputSource();
            inputSource.setEncoding("UTF-8"); // Set the XML file encoding
            // The XML is read from the in-memory string.
            inputSource.setCharacterStream(new StringReader(data)); // Set the
            // reader to the input source
            saxParser.parse(inputSource, handler);

        } catch (ParserConfigurationException e) {

        } catch (SAXException e) {

        } catch (IOException e) {
            // Only I/O failures are printed; configuration and SAX errors end the parse without
            // output.
            e.printStackTrace();
        }
        // If a SAX error stops parsing before icxd-stat closes, the container comes back without
        // its list set.
        return mRMFUnleashedSwitchModel;
    }

}
