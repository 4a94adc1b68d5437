/*
 * Sends a remote-user-login or remote-user-logout command as an XML POST to the command-status
 * page and returns the raw reply text unparsed. The two constructors differ only in whether
 * isGetStat is supplied; the first leaves it false. getRequestBody chooses the command from
 * isLogin, adds GET_STAT when isGetStat is set, and nests an ext-local-auth element only when
 * networkUserName is non-empty. handleNetworkResponse and notifyResult pass the reply string
 * straight through to the success callback.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;
import android.text.TextUtils;

import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.io.StringWriter;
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

public class RMFUnleashedLogRequest extends RMFApiBaseRequest<String> {
    private final String baseURL;
    private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
    private String username;
    /**
     * True selects the remote-user-login command, false the remote-user-logout command.
     */
    private boolean isLogin;
    private String version;
    /**
     * Defaults to false; only the second constructor can set it, and it only controls whether the
     * GET_STAT attribute is added.
     */
    private boolean isGetStat;
    /**
     * When null or empty, the ext-local-auth child element is left out of the body.
     */
    private String networkUserName;

    /**
     * Leaves isGetStat at its default false, so bodies built from this constructor never carry
     * GET_STAT.
     */
    public RMFUnleashedLogRequest(Context context, RMFAPIBaseResponse.ErrorCallback listener,
                                  RMFAPIBaseResponse.SuccessCallback<String> resListener,
                                  String baseURL, String userName,
                                  boolean login, String ver, String networkUserName) {
        super(listener, context);
        this.mResListener = resListener;
        this.baseURL = baseURL;
        this.username = userName;
        this.isLogin = login;
        this.version = ver;
        this.networkUserName = networkUserName;
    }

    public RMFUnleashedLogRequest(Context context, RMFAPIBaseResponse.ErrorCallback listener,
                                  RMFAPIBaseResponse.SuccessCallback<String> resListener,
                                  String baseURL, String userName,
                                  boolean login, String ver, boolean getStat, String networkUserName) {
        super(listener, context);
        this.mResListener = resListener;
        this.baseURL = baseURL;
        this.username = userName;
        this.isLogin = login;
        this.version = ver;
        this.isGetStat = getStat;
        this.networkUserName = networkUserName;
    }


    @Override
    public int getRequestEndPoint() {
        return RMFApiEndPoint.POST;
    }

    @Override
    public List<NameValuePair> getRequestParams() {
        return null;
    }


    @Override
    public String getRequestBody() {

        StringWriter stringWriter = null;
        Document d = null;
        Transformer transformer = null;

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            d = db.newDocument();

            Element rootElement = d.createElement("ajax-request");
            rootElement.setAttribute("action", "docmd");

            rootElement.setAttribute("comp", "system");

            Element meshDetail = d.createElement("xcmd");

            // Example: isLogin true gives cmd="remote-user-login", false gives
            // cmd="remote-user-logout"; every other attribute is set the same way in both cases.
            if (isLogin) {
                meshDetail.setAttribute("cmd", "remote-user-login");
            } else {
                meshDetail.setAttribute("cmd", "remote-user-logout");
            }

            meshDetail.setAttribute("username", username);

            // When isGetStat is false the attribute is omitted altogether rather than sent as
            // "false".
            if (isGetStat) {
                meshDetail.setAttribute("GET_STAT", "true");
            }

            // The version string is sent under an attribute named remote-user-login whatever the
            // value of isLogin.
            meshDetail.setAttribute("remote-user-login", version);

            // TextUtils.isEmpty treats null and "" alike, so either one drops the child; example:
            // networkUserName "guest1" adds an ext-local-auth element with username="guest1"
            // inside xcmd.
            if (!TextUtils.isEmpty(networkUserName)) {
                Element localAuth = d.createElement("ext-local-auth");
                localAuth.setAttribute("username", networkUserName);
                meshDetail.appendChild(localAuth);
            }

            rootElement.appendChild(meshDetail);
            // The root is attached only after its children are in place; serialization happens
            // after this, so the whole tree is written.
            d.appendChild(rootElement);

            transformer = TransformerFactory.newInstance().newTransformer();
            // Without this the body would start with an XML declaration before the ajax-request
            // element.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            stringWriter = new StringWriter();
            transformer.transform(new DOMSource(d), new StreamResult(stringWriter));

        } catch (ParserConfigurationException | TransformerException e) {
            e.printStackTrace();
        }

        // An empty string is returned when the document or writer could not be created.
        return (stringWriter != null) ? stringWriter.toString() : "";
    }

    @Override
    public RMFAPIBaseResponse<String> handleNetworkResponse(RMFHTTPResponse response) {

        // No parsing: the raw reply text is the result, and a null response becomes a success
        // holding an empty string.
        return (response != null) ? RMFAPIBaseResponse.success(response.getResponseData()) : RMFAPIBaseResponse.success("");
    }

    @Override
    public void notifyResult(String response) {

        if (mResListener != null) {
            mResListener.onResponse(response);
        }
    }

    @Override
    public final String getUrl() {
        return baseURL + "/admin/_cmdstat.jsp";
    }
}
