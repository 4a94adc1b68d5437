/*
 * Reads a system-information XML string into one model: connection status, system details,
 * notification settings and firmware update data, each from the attributes of its own element. A
 * single SAX startElement callback matches element names case-insensitively and writes into the
 * model field created anew at each parse(String) call. Firmware availability follows element
 * order: a version element moves an EMPTY status to PRESENT, updates and loading set their own
 * status, xmsg sets ERROR, and a configuration or SAX failure also sets ERROR. Each version
 * element adds one entry to the model's update list, with its dotted number split into five
 * integers.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemInformationModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedUpdateVersion;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class RMFUnleashedSystemInformationParser implements RMFJSONParser<RMFUnleashedSystemInformationModel>, RMFRequestParser {

    List<RMFUnleashedSystemInformationModel> list;
    /**
     * Result of the current parse; replaced at the start of each parse(String) call.
     */
    RMFUnleashedSystemInformationModel model;

    @Override
    public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
    }

    /**
     * Returns null for any JSON input; this data is read from XML by parse(String).
     */
    @Override
    public RMFUnleashedSystemInformationModel parse(JSONObject jsonObj, RMFParserCallback<RMFUnleashedSystemInformationModel> callback) {
        return null;
    }

    @Override
    public RMFUnleashedSystemInformationModel parseRPC(JSONObject jsonObj, RMFParserCallback<RMFUnleashedSystemInformationModel> callback) {
        return null;
    }

    public RMFUnleashedSystemInformationModel parse(String data) {

        // Each call fills a new model, so versions from an earlier parse are not added to this
        // one's update list.
        model = new RMFUnleashedSystemInformationModel();
        list = new ArrayList<>();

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
            DefaultHandler xmlhandler = new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    if (qName.equalsIgnoreCase("internet-status")) {
                        model.setInternet_status_type(attributes.getValue("type"));
                        model.setInternet_status_msg(attributes.getValue("msg"));
                        model.setInternet_status_ap(attributes.getValue("ap"));
                        model.setInternet_status_connected(attributes.getValue("connected"));
                        model.setInternet_status_ip(attributes.getValue("ip"));
                        model.setInternet_status_ip_status(attributes.getValue("ip-status"));
                        // Unlike the other attributes, a missing active-internet-backhaul leaves
                        // any value set by an earlier internet-status element in place instead of
                        // storing null.
                        if (attributes.getValue("active-internet-backhaul") != null) {
                            model.setActive_internet_backhaul(attributes.getValue("active-internet-backhaul"));
                        }
                    }
                    // Attributes are copied as strings, and a later element with the same name
                    // overwrites earlier values.
                    if (qName.equalsIgnoreCase("sysinfo")) {
                        model.setSysinfo_uptime(attributes.getValue("uptime"));
                        model.setSysinfo_version(attributes.getValue("version"));
                        model.setSysinfo_version_num(attributes.getValue("version-num"));
                        model.setSysinfo_build_num(attributes.getValue("build-num"));
                        model.setSysinfo_model(attributes.getValue("model"));
                        model.setSysinfo_uuid(attributes.getValue("uuid"));
                        model.setSysinfo_serial(attributes.getValue("serial"));
                        model.setSysinfo_maxap(attributes.getValue("maxap"));
                        model.setSysinfo_fixed_ctry_code(attributes.getValue("fixed-ctry-code"));
                        model.setSysinfo_eth_num(attributes.getValue("eth-num"));
                        model.setSysinfo_poe_port(attributes.getValue("poe-port"));
                    }
                    if (qName.equalsIgnoreCase("pubnub")) {
                        model.setPubnub_enabled(attributes.getValue("enabled"));
                        model.setPubnub_publish_key(attributes.getValue("publish-key"));
                        model.setPubnub_subscribe_key(attributes.getValue("subscribe-key"));
                        model.setPubnub_state(attributes.getValue("state"));
                        model.setPubnub_status_code(attributes.getValue("status_code"));
                    }
                    if (qName.equalsIgnoreCase("aws-sns")) {
                        model.setAws_sns_enabled(attributes.getValue("enabled"));
                        model.setAws_sns_topicarn(attributes.getValue("aws-topicarn"));
                        model.setAws_sns_accesskey(attributes.getValue("aws-sns-accesskey"));
                        model.setAws_sns_secretkey(attributes.getValue("aws-sns-secretkey"));
                        model.setAws_region(attributes.getValue("aws-region"));
                    }
                    // Only the presence of updates-info is recorded, as the string "true"; its
                    // attributes are not read.
                    if (qName.equalsIgnoreCase("updates-info")) {
                        model.setUpdatesInfo("true");
                    }
                    if (qName.equalsIgnoreCase("version")) {
                        // Example: for an updates element holding two version elements, updates
                        // opens first and sets UPDATES, so neither version changes the status; a
                        // version read while the status is still EMPTY sets PRESENT.
                        if (model.getFirmwareAvailability() == RMFUnleashedSystemInformationModel.FirmwareAvailabilityStatus.EMPTY) {
                            model.setFirmwareAvailability(RMFUnleashedSystemInformationModel.FirmwareAvailabilityStatus.PRESENT);
                        }
                        RMFUnleashedUpdateVersion version = new RMFUnleashedUpdateVersion();
                        // Kept in a local so the split below works on the same value passed to
                        // setNumber.
                        String versionNum = attributes.getValue("number");
                        version.setNumber(attributes.getValue("number"));
                        version.setProto(attributes.getValue("proto"));
                        version.setIp(attributes.getValue("ip"));
                        version.setPort(attributes.getValue("port"));
                        version.setPath(attributes.getValue("path"));
                        version.setImagesize(attributes.getValue("image_size"));
                        version.setIslatest(attributes.getValue("is_latest"));
                        if (versionNum != null && versionNum.length() > 0) {
                            // Version number is expected as five dot-separated parts
                            StringTokenizer st = new StringTokenizer(versionNum, ".");
                            // Example: 1.2.3.4.5 gives 1, 2, 3, 4 and 5; StringTokenizer skips
                            // empty parts, parts after the fifth are ignored, fewer than five
                            // makes nextToken throw NoSuchElementException and a non-numeric part
                            // makes parseInt throw NumberFormatException, and both propagate out
                            // of parse.
                            version.setFirstVersion(Integer.parseInt(st.nextToken()));
                            version.setSecondVersion(Integer.parseInt(st.nextToken()));
                            version.setThirdVersion(Integer.parseInt(st.nextToken()));
                            version.setFourthVersion(Integer.parseInt(st.nextToken()));
                            version.setFifthVersion(Integer.parseInt(st.nextToken()));
                        }
                        // The version is added even when its number is missing or empty, in which
                        // case its five integer parts are left unset.
                        model.getUpdateVersions().add(version);
                    }
                    if (qName.trim().equalsIgnoreCase("updates")) {
                        // Set when the opening tag is read, before any nested version elements, so
                        // those see a status that is not EMPTY.
                        model.setFirmwareAvailability(RMFUnleashedSystemInformationModel.FirmwareAvailabilityStatus.UPDATES);
                    }
                    if (qName.trim().equalsIgnoreCase("loading")) {
                        // LOADING replaces whatever status was set before, such as PRESENT from an
                        // earlier version.
                        model.setFirmwareAvailability(RMFUnleashedSystemInformationModel.FirmwareAvailabilityStatus.LOADING);
                    }
                    if (qName.equalsIgnoreCase("xmsg")) {
                        // An error message element sets ERROR whatever the earlier status and
                        // stores its type and both message attributes.
                        model.setFirmwareAvailability(RMFUnleashedSystemInformationModel.FirmwareAvailabilityStatus.ERROR);
                        model.setFailureMessageType(attributes.getValue("type"));
                        model.setMessage(attributes.getValue("msg"));
                        model.setlMessage(attributes.getValue("lmsg"));
                    }
                }

                @Override
                public void endElement(String uri, String localName, String qName) throws SAXException {
                }

                // Only attributes are used; element text and end tags are ignored.
                @Override
                public void characters(char[] ch, int start, int length) throws SAXException {
                }
            };

            // Parsing the Xml
            XMLReader xr = saxParser.getXMLReader();
            xr.setContentHandler(xmlhandler);
            InputSource inputSource = new InputSource();
            inputSource.setEncoding("UTF-8"); // Set the XML file encoding
            inputSource.setCharacterStream(new StringReader(data)); // Set the reader to the input source
            saxParser.parse(inputSource, xmlhandler);

        } catch (ParserConfigurationException e) {
            // A parser that cannot be built, or XML that fails to parse, is reported through the
            // status as ERROR instead of an exception; fields read before a SAX failure stay in
            // the model.
            model.setFirmwareAvailability(RMFUnleashedSystemInformationModel.FirmwareAvailabilityStatus.ERROR);
        } catch (SAXException e) {
            model.setFirmwareAvailability(RMFUnleashedSystemInformationModel.FirmwareAvailabilityStatus.ERROR);
        } catch (IOException e) {
            // An I/O failure is only printed and leaves the status as last set.
            e.printStackTrace();
        }
        // Returns the model the handler filled, never null.
        return model;
    }
}
