/*
 * Reads the XML reply to a WLAN configure request and turns it into an
 * RMFUnleashedConfigureResponse by building a DOM document. Finding any xmsg element marks the
 * request FAILED and copies that element's lmsg text. All other outcomes report CONFIGURED,
 * including a reply that fails to parse and is caught here. The JSON interface methods return null
 * or do nothing.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.RMFUnleashedConfigureResponse;
import com.cydebex.rmf.utils.RMFConstants;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Configure parser
 *
 */
public class RMFUnleashedConfigureParser implements RMFJSONParser<RMFConstants.UNLEASHED_WLAN_CONFIGURE>, RMFRequestParser {
    @Override
    public RMFConstants.UNLEASHED_WLAN_CONFIGURE parse(JSONObject jsonObj, RMFParserCallback<RMFConstants.UNLEASHED_WLAN_CONFIGURE> callback) {
        return null;
    }

    @Override
    public RMFConstants.UNLEASHED_WLAN_CONFIGURE parseRPC(JSONObject jsonObj, RMFParserCallback<RMFConstants.UNLEASHED_WLAN_CONFIGURE> callback) {
        return null;
    }

    @Override
    public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {

    }

    public RMFUnleashedConfigureResponse performParser(String data) {
        RMFUnleashedConfigureResponse response = new RMFUnleashedConfigureResponse();
        //factory
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Refuse DOCTYPE declarations to block external entities; skipped where the parser lacks the feature
        try {
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception ignored) {
        }
        // Entity references are kept as reference nodes rather than replaced by their text.
        dbf.setExpandEntityReferences(false);
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document document;
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(data));
            document = db.parse(is);
            // The xmsg tag can appear at any depth. Only the first match is read, and an absent
            // lmsg attribute gives an empty string.
            NodeList xmsgNodes = document.getElementsByTagName("xmsg");
            if (xmsgNodes != null && xmsgNodes.getLength() > 0) {

                Element element = (Element) xmsgNodes.item(0);
                response.setStatus(RMFConstants.UNLEASHED_WLAN_CONFIGURE.FAILED);
                response.setLmsg(element.getAttribute("lmsg"));

                return response;
            }
        } catch (ParserConfigurationException | SAXException | IOException e) {


        }
        // This line is reached both when no xmsg element exists and when a parser, SAX or IO
        // exception was caught above. In both cases the status is CONFIGURED with no message set.
        response.setStatus(RMFConstants.UNLEASHED_WLAN_CONFIGURE.CONFIGURED);
        return response;
    }
}
