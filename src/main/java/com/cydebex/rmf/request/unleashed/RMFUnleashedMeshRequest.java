/*
 * Sets the mesh name and passphrase on the controller by POSTing an updobj request for mesh-list
 * to the configuration page under the base URL. getRequestBody uses the name and passphrase given
 * to the second constructor. For either one that is null or empty it substitutes "Mesh-" plus the
 * current milliseconds, or a freshly generated 63-character passphrase. The reply text goes
 * unchanged to the success listener, with an empty string when there is no response.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.io.StringWriter;
import java.security.SecureRandom;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Sends a query to update the mesh name and passphrase.
 */
public class RMFUnleashedMeshRequest extends RMFApiBaseRequest<String> {

    private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
    private String baseURL;
    private String meshName;
    private String passphrase;
    /**
     * 63 is the longest length the first alternative of the validation pattern in
     * generatePassPhrase accepts: one leading character, 6 to 61 middle ones and one trailing.
     */
    private final int PASS_PHASE_LENGTH =63;

    private List<NameValuePair> list = null;

    /**
     * Leaves meshName and passphrase null, so every body built by this instance carries a
     * generated name and passphrase.
     */
    public RMFUnleashedMeshRequest(Context context, RMFAPIBaseResponse.ErrorCallback errorCallback , RMFAPIBaseResponse.SuccessCallback<String> resListener, String baseURLLocal) {
        super(errorCallback,context);
        mResListener = resListener;
        baseURL = baseURLLocal;

    }

    public RMFUnleashedMeshRequest(Context context, RMFAPIBaseResponse.ErrorCallback errorCallback , RMFAPIBaseResponse.SuccessCallback<String> resListener, String baseURLLocal, String meshName , String passphrase) {
       super(errorCallback,context);
        mResListener = resListener;
        baseURL = baseURLLocal;
        this.meshName = meshName;
        this.passphrase = passphrase;

    }

    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        // Always null, since nothing in this class assigns list.
        return list;
    }

    @Override
    public String getRequestBody() {
        DocumentBuilderFactory docFactory;
        Document doc;
        Transformer transformer;
        StringWriter sw = null;
        StreamResult result;
        DOMSource source;
        try {
            docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            doc = docBuilder.newDocument();



            Element rootElement = doc.createElement("ajax-request");
            rootElement.setAttribute("action", "updobj");

            rootElement.setAttribute("comp", "mesh-list");
            // The millisecond timestamp makes the updater value differ across requests built at
            // different times.
            rootElement.setAttribute("updater", "mesh-list."+System.currentTimeMillis());







            Element meshview = doc.createElement("mesh");
            if(meshName != null && meshName.length() > 0)
            {
                // The mesh entry always has id 1; only the name depends on whether one was
                // supplied.
                meshview.setAttribute("id", "1");
                meshview.setAttribute("name", meshName);
            }
            else
            {
                meshview.setAttribute("id", "1");
                meshview.setAttribute("name", "Mesh-"+System.currentTimeMillis());
            }

            if(passphrase != null && passphrase.length() > 0)
            {
                meshview.setAttribute("x-psk", passphrase);
            }
            else
            {
                // A new random passphrase is generated on every call, so building the body twice
                // without a supplied passphrase gives two different x-psk values.
                meshview.setAttribute("x-psk", generatePassPhrase(PASS_PHASE_LENGTH));
            }

            rootElement.appendChild(meshview);

            doc.appendChild(rootElement);

            transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            sw = new StringWriter();
            result = new StreamResult(sw);
            source = new DOMSource(doc);
            transformer.transform(source, result);

        } catch (ParserConfigurationException e) {
           e.printStackTrace();
        } catch (TransformerException e){
            e.printStackTrace();
        }

        return (sw != null ? sw.toString() : "");
    }

  @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(
            RMFHTTPResponse response) {

        if(response != null) {
            return RMFAPIBaseResponse.<String>success(response.getResponseData());
        } else {
            return RMFAPIBaseResponse.<String>success("");
        }

    }

    @Override
    public void notifyResult(String response) {
        if(mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    @Override
    public final String getUrl(){
        return baseURL + "/admin/_conf.jsp";
    }

    // Function to generate random password.
    private  String generatePassPhrase(int passLength) {
        // Sixty-five characters: upper and lower case letters, digits, underscore, hyphen and a
        // trailing space. A random long is read as base-65 digits, least significant first. For
        // rand 123: 123 % 65 = 58 picks '6', then 123 / 65 = 1 picks 'B', then rand is 0 and a new
        // random value is drawn.
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789_- ";

        // Accepts either 8 to 63 printable ASCII characters whose first and last are not a space,
        // or exactly 64 hex digits. Every alphabet character is printable, so a 63-character
        // candidate fails only when it starts or ends with the space.
        String validation= "(^[!-~]([ -~]){6,61}[!-~]$)|(^([0-9a-fA-F]){64}$)";
        long i =0;
        long tries =100;
        String pass = "";
        SecureRandom random = new SecureRandom();
        // A failing candidate is discarded and rebuilt. With i counting from 0 and the break once
        // it reaches 100, at most 101 candidates are tried. If all of them fail, the last one is
        // returned even though it did not match.
        while(true){
            long rand = 0L;
            while(pass.length() < passLength){
                if(rand==0){
                    // The digits of a random double in [0,1) become the source long; for example
                    // "0.0123" loses its first "0." and parses as 123.
                    double d = random.nextDouble();
                    String a= String.valueOf(d);
                    // String.valueOf switches to exponent form for values below one thousandth,
                    // such as "1.234E-4", which could not be parsed as a long after only stripping
                    // "0.".
                    if(a.contains("E")){//checking for scientific notation
                        rand =longFromDoubleWithEnotation(a);//the double is printed with an exponent, so take its digits
                    }
                    else {
                        rand = Long.parseLong(String.valueOf(d).toString().replaceFirst("0.", ""));
                    }
                }
                pass += alphabet.charAt((int) (rand % alphabet.length()));
                // Dividing by 65 moves to the next base-65 digit. When the value reaches 0, the
                // next pass of the inner loop draws a fresh double.
                rand = (long) Math.floor(rand/ alphabet.length());
            }

            if(validation==null||pass.matches(validation)){
                return pass;
            }
            if(i>=tries){
                break;
            }
            i++;
            pass = "";
        }
        return pass;

    }
    /**
     * Keeps the text before the character just ahead of E and removes the point, so "1.234E-4"
     * becomes "1.23" and then 123.
     */
    private long longFromDoubleWithEnotation(String d) {
        return Long.parseLong(d.substring(0, d.indexOf("E") - 1).replace(".", ""));
    }

}
