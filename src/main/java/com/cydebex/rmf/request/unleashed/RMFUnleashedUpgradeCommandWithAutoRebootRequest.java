/*
 * Sends an online-upgrade command for a target version, with or without automatic reboot, to the
 * _cmdstat.jsp path under the base URL, and reports whether the reply contains a response element.
 * getRequestBody builds a docmd request for the system component. handleNetworkResponse runs a SAX
 * parse that sets the shared result field, and notifyResult hands the resulting "true" or "false"
 * string to the success callback.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.parser.RMFUnleashedVersionListParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class RMFUnleashedUpgradeCommandWithAutoRebootRequest extends RMFApiBaseRequest<String>{

    private String baseURL;
    /**
     * Stays null unless setRequestParams is called before the request is sent.
     */
    private List<NameValuePair> list = null;
    private RMFAPIBaseResponse.ErrorCallback listener;
    private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
    private String version = null;
    /**
     * Starts as "false" and is only ever changed to "true", by the parse handler; the parse method
     * returns this field.
     */
    private String result = "false";
    private boolean autoReboot=false;

    public RMFUnleashedUpgradeCommandWithAutoRebootRequest(Context context, RMFAPIBaseResponse.ErrorCallback listener,
                                                           RMFAPIBaseResponse.SuccessCallback<String> resListener, String baseURLLocal,String version, boolean autoreboot) {
        super(listener, context);
        this.mResListener = resListener;
        this.baseURL = baseURLLocal;
        this.listener = listener;
        this.version = version;
        this.autoReboot = autoreboot;

    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    public void setRequestParams(List<NameValuePair> plist) {
        this.list = plist;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return list;
    }

    /**
     * Builds <ajax-request action="docmd" comp="system" xcmd="unleashed_online_upgrade">
     * containing one xcmd element that carries the version and the auto-reboot flag. Parser or
     * transformer errors are printed, and the method returns "" when the writer was never created.
     */
    @Override
    public String getRequestBody() {

        Transformer transformer;
        StringWriter writer = null;
        try {

            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.newDocument();
            Element root = doc.createElement("ajax-request");
            doc.appendChild(root);
            root.setAttribute("action", "docmd");
            root.setAttribute("comp", "system");
            // The updater id is "rid.0." followed by the current time in milliseconds. For
            // example, 12345 ms gives "rid.0.12345", so bodies built at different moments differ.
            root.setAttribute("updater", "rid.0." + System.currentTimeMillis());
            root.setAttribute("xcmd", "unleashed_online_upgrade");
            Element xcmd = doc.createElement("xcmd");
            xcmd.setAttribute("cmd", "unleashed_online_upgrade");

            // Both branches write the attribute explicitly, so the request always states "true" or
            // "false" rather than leaving the flag out.
            if (autoReboot) {
                xcmd.setAttribute("auto-reboot", "true");
            } else {
                xcmd.setAttribute("auto-reboot", "false");
            }
            xcmd.setAttribute("version", version);
            root.appendChild(xcmd);

            transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, result);

        } catch (ParserConfigurationException | TransformerException e) {
            e.printStackTrace();
        }
        return ((writer!=null)?writer.toString():"");
    }

    /**
     * Always wraps the parsed string as a success, so "true" or "false" alone carries the outcome.
     */
    @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {

        RMFUnleashedVersionListParser list = new RMFUnleashedVersionListParser();
        return RMFAPIBaseResponse.success(parseRMFUpgradeCommandWithAutoRebootRequest(response.getResponseData()));
    }

    @Override
    public void notifyResult(String response) {
        if(mResListener!=null){
            mResListener.onResponse(response);
        }
    }

    /**
     * Plain concatenation of baseURL and the command-status path.
     */
    public final String getUrl() {
        return baseURL+"/admin/_cmdstat.jsp";
    }

    /**
     * Any element named response, in any letter case, sets result to "true"; all other elements
     * are ignored. Parser-configuration and SAX errors are swallowed silently, and IO errors are
     * printed. In those cases the method returns whatever result already holds: "false" unless a
     * response element was seen earlier. result is not reset here, so once it becomes "true" later
     * calls on the same instance also return "true".
     */
    public String parseRMFUpgradeCommandWithAutoRebootRequest(String data) {

        try{
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser saxParser = factory.newSAXParser();
            DefaultHandler xmlhandler = new DefaultHandler()
            {
                public void startElement(String uri, String localName,String qName,
                                         Attributes attributes) throws SAXException {

                    // Any <response> element means the upgrade command was accepted
                    if (qName.equalsIgnoreCase("response"))
                    {
                        result = "true";
                    }

                }

                public void endElement(String uri, String localName,String q)
                        throws SAXException {


                }

                public void characters(char[] ch, int start, int length)
                        throws SAXException {

                }
            };
            XMLReader xr = saxParser.getXMLReader();
            xr.setContentHandler(xmlhandler);

            InputSource inputSource = new InputSource();
            inputSource.setEncoding("UTF-8");
            inputSource.setCharacterStream(new StringReader(data));
            saxParser.parse(inputSource, xmlhandler);

        }catch(ParserConfigurationException | SAXException  ex){
        }catch (IOException e){
            e.printStackTrace();

        }
        return result;
    }

}
