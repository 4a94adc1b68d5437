/*
 * Asks the server to export the CCD log for one client and event, posting an XML ajax-request to
 * /admin/_cmdstat.jsp under the base address and returning the reply text. The constructor only
 * stores values; getRequestBody builds the XML on each call when fileCall is null and otherwise
 * sends an empty body. handleEscapeCharacter turns entity references in the serialized XML back
 * into literal characters before it is sent. Replies go to the success callback, and when none was
 * given the error callback receives a new RMFError instead.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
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

public class RMFCCDLogsRequest extends RMFApiBaseRequest<String> {
	/**
	 * Kept apart from the copy given to super so deliverError and notifyResult can reach it; both
	 * calls need it to be non-null.
	 */
	private RMFAPIBaseResponse.ErrorCallback listener;
	private String baseURl;
	/**
	 * Null until setRequestParams is called, and getRequestParams returns it as is.
	 */
	private List<NameValuePair> list = null;
	private String fileCall;
	private String mac;
	private String name;

	private RMFAPIBaseResponse.SuccessCallback<String> mResListener;

	/**
	 * Create a new request to retrieve ccd logs from the server.
	 * 
	 * @param context
	 *            The application context.
	 * @param listener
	 *            The error listener
	 * @param resListener
	 *            The success listener
	 * @param baseURL
	 *            The base address of the server.
	 * @param name
	 *            The ccd event name
	 * @param mac
	 *            The client mac
	 * @param fileCall
	 *            If non-null, the request body is left empty
	 */
	public RMFCCDLogsRequest(Context context, RMFAPIBaseResponse.ErrorCallback listener,
			RMFAPIBaseResponse.SuccessCallback<String> resListener, String baseURL, String name,
			String mac, String fileCall) {
		super(listener, context);

		mResListener = resListener;
		this.name = name;
		this.listener = listener;
		this.mac = mac;
		this.baseURl = baseURL;
		this.fileCall = fileCall;
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}

	/** Set up the request parameters. */
	public void setRequestParams(List<NameValuePair> plist) {
		this.list = plist;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return list;
	}

	@Override
	public String getRequestBody() {
		String requestBodyContent = "";
		// Any non-null fileCall, even an empty string, skips XML building and leaves the body "".
		if (fileCall == null) {
			StringWriter writer = null;
			DocumentBuilderFactory docFactory = null;
			DocumentBuilder docBuilder = null;
			try {
				docFactory = DocumentBuilderFactory.newInstance();
				docBuilder = docFactory.newDocumentBuilder();
				Document doc = docBuilder.newDocument();
				Element rootElement = doc.createElement("ajax-request");
				doc.appendChild(rootElement);
				rootElement.setAttribute("action", "docmd");
				rootElement.setAttribute("xcmd", "export-ccd");
				// The updater value is taken from the clock when the body is built, e.g.
				// "stamgr.1234567890123", so two calls to getRequestBody can return different
				// text.
				rootElement.setAttribute("updater", "stamgr."
						+ System.currentTimeMillis());
				rootElement.setAttribute("comp", "stamgr");

				Element xcmd = doc.createElement("xcmd");
				xcmd.setAttribute("cmd", "export-ccd");
				xcmd.setAttribute("tag", "system");
				// Colons become dashes, so "aa:bb:cc" is sent as "aa-bb-cc"; mac must be non-null
				// here, since the NullPointerException a null value throws is not among the
				// exceptions caught below.
				xcmd.setAttribute("client-mac", mac.replaceAll(":", "-"));
				rootElement.appendChild(xcmd);

				Element _ccdevent = doc.createElement("ccdevent");
				_ccdevent.appendChild(doc.createTextNode(name));
				xcmd.appendChild(_ccdevent);

				TransformerFactory transformerFactory = TransformerFactory
						.newInstance();
				Transformer transformer = transformerFactory.newTransformer();
				// Without this the transformer would prefix the body with an <?xml ...?>
				// declaration.
				transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
						"yes");
				writer = new StringWriter();
				StreamResult result = new StreamResult(writer);
				DOMSource source = new DOMSource(doc);
				transformer.transform(source, result);

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (TransformerException e) {
				e.printStackTrace();
			}

			// writer stays null only if an exception is thrown before it is created; if transform
			// itself fails, whatever the writer already holds is still escaped and returned.
			if (writer == null) {
				requestBodyContent = "";
			} else {
				String writerString = handleEscapeCharacter(writer.toString());
				requestBodyContent = writerString;
			}
		}
		return requestBodyContent;
	}
	
	/**
	 * Replaces each entity with a literal character, in array order. "&amp;" is handled last, so
	 * "&amp;lt;" ends as "&lt;", not "<", and "&amp;quot;" as "&quot;".
	 */
	public String handleEscapeCharacter(String str){
		String[] escapeCharacters = {"&gt;","&lt;","&quot;","&apos;","&amp;"};
		String[] onReadableCharacter = {">","<","\"","'","&"};
		for(int i = 0; i < escapeCharacters.length; i++){
			str = str.replace(escapeCharacters[i], onReadableCharacter[i]);
		}
		return str;
	}

	@Override
	public final String getUrl() {
		// baseURl is joined without a separator, so it should not end in "/".
		return baseURl + "/admin/_cmdstat.jsp";
	}

	@Override
	public void deliverError(RMFError error) {
		listener.onErrorResponse(error);
	}

	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(
			RMFHTTPResponse response) {

		return RMFAPIBaseResponse.success(response.getResponseData().toString());
	}

	@Override
	public void notifyResult(String response) {
		if (mResListener != null)
			mResListener.onResponse(response);
		else {
			listener.onErrorResponse(new RMFError());
		}
	}

}
