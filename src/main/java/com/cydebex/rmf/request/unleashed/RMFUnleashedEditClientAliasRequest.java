/*
 * Builds a stamgr docmd request that gives one client, chosen by MAC, a new hostname, and reads
 * the controller's XML reply into a Boolean. getRequestBody assembles the ajax-request DOM tree
 * and serializes it without an XML declaration, and getUrl aims the POST at the controller's
 * _cmdstat.jsp page. handleNetworkResponse runs responseParser on the reply text, and notifyResult
 * hands the Boolean to the success listener given at construction.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;
import com.cydebex.rmf.utils.RMFConstants;

import java.io.IOException;
import java.io.StringReader;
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
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Renames a client on the controller with the stamgr command "rename", built like the block
 * command: the new name becomes the client's hostname and the former one its oldname. The result
 * is true when the reply holds a response element and no xmsg.
 */
public class RMFUnleashedEditClientAliasRequest extends RMFApiBaseRequest<Boolean> {

	private String baseURL;
	private String mac;
	private String newName;
	private RMFAPIBaseResponse.SuccessCallback<Boolean> mResListener;
	/**
	 * Stays null, so getRequestParams sends no name/value parameters and the command travels in
	 * the body only.
	 */
	private List<NameValuePair> list = null;

	public RMFUnleashedEditClientAliasRequest(Context context, RMFAPIBaseResponse.ErrorCallback listener,
			RMFAPIBaseResponse.SuccessCallback<Boolean> resListener, String baseURL, String mac,
			String newName) {
		super(listener, context);
		this.mResListener = resListener;
		this.baseURL = baseURL;
		this.mac = mac;
		this.newName = newName;
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return list;
	}

	@Override
	public String getRequestBody() {
		// Stays null when the document builder cannot be created, which makes the method return an
		// empty body instead of null.
		StringWriter writer = null;
		try {
			DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc = documentBuilder.newDocument();

			Element root = doc.createElement("ajax-request");
			doc.appendChild(root);
			root.setAttribute("action", "docmd");
			root.setAttribute("comp", "stamgr");
			// The updater ends with the current time in milliseconds, e.g. "stamgr.123456789"; two
			// bodies built in the same millisecond carry the same value.
			root.setAttribute("updater", "stamgr" + "." + System.currentTimeMillis());
			// The same command constant is written here and as the cmd of the child xcmd element
			// below, so a change must touch both.
			root.setAttribute(RMFConstants.TAG_XCMD, RMFConstants.XCMD_RENAME_VALUE);

			Element xcmd = doc.createElement(RMFConstants.TAG_XCMD);
			xcmd.setAttribute(RMFConstants.TAG_CMD, RMFConstants.XCMD_RENAME_VALUE);
			xcmd.setAttribute("tag", "client");

			Element client = doc.createElement("client");
			// The client attribute holds the MAC passed to the constructor, and hostname carries
			// the new name as given.
			client.setAttribute("client", this.mac);
			client.setAttribute("hostname", this.newName);
			xcmd.appendChild(client);
			root.appendChild(xcmd);

			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			writer = new StringWriter();
			transformer.transform(new DOMSource(doc), new StreamResult(writer));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		// A transform failure after the writer exists returns whatever it holds, possibly an empty
		// or partial string.
		return writer != null ? writer.toString() : "";
	}

	@Override
	public RMFAPIBaseResponse<Boolean> handleNetworkResponse(RMFHTTPResponse response) {
		// Every reply is wrapped as a success; a reply that fails to parse or holds an xmsg
		// reaches the listener as false, not through the error callback.
		return RMFAPIBaseResponse.success(responseParser(response.getResponseData()));
	}

	/**
	 * True when the reply has a response element and no xmsg; parse errors give false.
	 */
	private Boolean responseParser(String data) {
		try {
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(data));
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
			// For example, a reply with one response element and no xmsg gives true; the same
			// reply with an xmsg element anywhere gives false, and an empty body fails to parse
			// and gives false.
			return doc.getElementsByTagName("response").getLength() > 0
					&& doc.getElementsByTagName("xmsg").getLength() == 0;
		} catch (ParserConfigurationException | SAXException | IOException e) {
			RMFLogger.getInstance().error(e.getMessage());
			return false;
		}
	}

	@Override
	public void notifyResult(Boolean response) {
		// Without a success listener the result is dropped.
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override
	public final String getUrl() {
		return baseURL + "/admin/_cmdstat.jsp";
	}

	@Override
	public String getPubNubUrl() {
		return "/admin/_cmdstat.jsp";
	}
}
