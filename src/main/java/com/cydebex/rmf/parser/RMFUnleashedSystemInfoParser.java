/*
 * Reads the attributes of sysinfo elements from an XML string into a new response object created
 * at each call to parse(String). An anonymous SAX handler copies ten attributes per sysinfo
 * element into the shared model field, while end tags and text content are ignored.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemInfoResponse;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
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

public class RMFUnleashedSystemInfoParser implements RMFJSONParser<RMFUnleashedSystemInfoResponse>, RMFRequestParser {

    List<RMFUnleashedSystemInfoResponse> list;
    /**
     * Result of the current parse; replaced at the start of each parse(String) call and filled by
     * the handler's callbacks.
     */
    RMFUnleashedSystemInfoResponse model;

    @Override
    public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
    }

    /**
     * Returns null for any JSON input; system info is read from XML by parse(String).
     */
    @Override
    public RMFUnleashedSystemInfoResponse parse(JSONObject jsonObj, RMFParserCallback<RMFUnleashedSystemInfoResponse> callback) {
        return null;
    }

    @Override
    public RMFUnleashedSystemInfoResponse parseRPC(JSONObject jsonObj, RMFParserCallback<RMFUnleashedSystemInfoResponse> callback) {
        return null;
    }

    public RMFUnleashedSystemInfoResponse parse(String data) {

        // A fresh model per call keeps values from an earlier parse out of this result.
        model = new RMFUnleashedSystemInfoResponse();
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
                    // Matching ignores case, so SysInfo and SYSINFO are both read; if several such
                    // elements appear the last one's attributes overwrite the earlier ones, and an
                    // absent attribute is stored as null.
                    if (qName.equalsIgnoreCase("sysinfo")) {
                        model.setBuildNum(attributes.getValue("build-num"));
                        model.setEthNum(attributes.getValue("eth-num"));
                        model.setFixedCtryCode(attributes.getValue("fixed-ctry-code"));
                        model.setMaxap(attributes.getValue("maxap"));
                        model.setModel(attributes.getValue("model"));
                        model.setSerial(attributes.getValue("serial"));
                        model.setUptime(attributes.getValue("uptime"));
                        model.setUuid(attributes.getValue("uuid"));
                        model.setVersion(attributes.getValue("version"));
                        model.setVersionNum(attributes.getValue("version-num"));
                    }
                }

                @Override
                public void endElement(String uri, String localName, String qName) throws SAXException {

                }

                // Element text is not read, so only attributes carry data.
                @Override
                public void characters(char[] ch, int start, int length) throws SAXException {
                }

            };

            // Parsing the Xml
            XMLReader xr = saxParser.getXMLReader();
            xr.setContentHandler(xmlhandler);
            InputSource inputSource = new InputSource();
            inputSource.setEncoding("UTF-8"); // Set the XML file encoding
            // The XML is read from the in-memory string.
            inputSource.setCharacterStream(new StringReader(data)); // Set the
            // reader to the input source
            saxParser.parse(inputSource, xmlhandler);

        } catch (ParserConfigurationException e) {
            // Each failure is printed, and the method then returns the model as filled so far.
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Not null: after a parse error the caller gets a model holding only the fields set before
        // the failure.
        return model;

    }

}
