/*
 * Fetches the AP group list configuration (action getconf, comp apgroup-list) and parses the reply
 * into a RMFUnleashedApRadio. The parser method is chosen by the version string: the five-argument
 * constructor stores it, and handleNetworkResponse uses parseApRadioFor200_7 when
 * isVersionGreaterThenEgualTo200_7 accepts it, and parseApRadio otherwise. With the four-argument
 * constructor version stays null, so the older parse method is always used. The parsed result goes
 * to the success callback in notifyResult.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedApRadio;
import com.cydebex.rmf.parser.RMFUnleashedAPDetailParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.io.StringWriter;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RMFUnleashedGetRadioForEntireNetwork extends
		RMFApiBaseRequest<RMFUnleashedApRadio> {

	/**
	 * Final, and set by both constructors; getUrl appends the command path to it.
	 */
	private final String baseURL;
	private final RMFAPIBaseResponse.SuccessCallback<RMFUnleashedApRadio> mResListener;
	private List<NameValuePair> list = null;
	/**
	 * Decides the parser branch; when it is null the version check returns false.
	 */
	private String version;
	public RMFUnleashedGetRadioForEntireNetwork(
			Context context,
			RMFAPIBaseResponse.ErrorCallback listener,
			RMFAPIBaseResponse.SuccessCallback<RMFUnleashedApRadio> resListener,
			String baseURL) {
		super(listener, context);
		mResListener = resListener;
		this.baseURL = baseURL;
	}
	public RMFUnleashedGetRadioForEntireNetwork(
			Context context,
			RMFAPIBaseResponse.ErrorCallback listener,
			RMFAPIBaseResponse.SuccessCallback<RMFUnleashedApRadio> resListener,
			String baseURL, String version) {
		super(listener, context);
		mResListener = resListener;
		this.baseURL = baseURL;
		this.version = version;
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return this.list;
	}

	/**
	 * Stores the caller's list reference, not a copy.
	 */
	public void setRequestParams(List<NameValuePair> plist) {
		this.list = plist;
	}

	/**
	 * Unlike the other request bodies, this one does not set OMIT_XML_DECLARATION, so the
	 * transformer default applies and the output may begin with an XML declaration. The body
	 * consists of the root element alone, with no children.
	 */
	@Override
	public String getRequestBody() {
		StringWriter stringWriterParser = null;
		try {
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			Document doc = docBuilder.newDocument();
			Element rootElement = doc.createElement("ajax-request");
			doc.appendChild(rootElement);
			rootElement.setAttribute("action", "getconf");
			rootElement.setAttribute("comp", "apgroup-list");
			// convert xml to string
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			stringWriterParser = new StringWriter();
			StreamResult result = new StreamResult(stringWriterParser);
			DOMSource source = new DOMSource(doc);
			transformer.transform(source, result);
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (TransformerException tfe) {
			tfe.printStackTrace();
		}
		// On a builder configuration failure the writer is null and an empty string is sent; after
		// a transform failure the writer's current content is returned.
		return stringWriterParser != null ? stringWriterParser.toString() : "";
	}

	@Override
	public RMFAPIBaseResponse<RMFUnleashedApRadio> handleNetworkResponse(
			RMFHTTPResponse response) {
		String responseString = response.getResponseData();
		RMFUnleashedAPDetailParser responseParser = new RMFUnleashedAPDetailParser();
		// This placeholder is overwritten on both branches, so the result is always whatever the
		// chosen parse method returns.
		RMFUnleashedApRadio apRadio = new RMFUnleashedApRadio();
		if (isVersionGreaterThenEgualTo200_7(version)) {
			apRadio = responseParser
					.parseApRadioFor200_7(responseString);
		} else {

			apRadio = responseParser.parseApRadio(responseString);
		}

		return RMFAPIBaseResponse.success(apRadio);
	}

	/**
	 * Null, empty or dot-less strings return false, so "200" counts as older. Dotted values are
	 * compared by major and minor number: "200.7", "200.8" and "200.10" pass, while "200.6" fails.
	 */
	public static boolean isVersionGreaterThenEgualTo200_7(
			String versionNumber) {

		if (versionNumber != null && !versionNumber.isEmpty()) {

			if (versionNumber.contains(".")) {
				// Trimming before the split keeps surrounding spaces out of the parts; for example
				// " 200.7.1 " gives ["200", "7", "1"], and anything after the second part is
				// ignored.
				String[] parts = versionNumber.trim().split("\\.");
				try {
					int major = Integer.parseInt(parts[0].trim());
					// "200." splits to just ["200"], because split drops trailing empty strings,
					// so minor is 0 and the check fails. ".7" gives an empty first part, which
					// throws and also yields false.
					int minor = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
					return major > 200 || (major == 200 && minor >= 7);
				} catch (NumberFormatException e) {
					return false;
				}
			}

		}
		return false;
	}

	@Override
	public void notifyResult(RMFUnleashedApRadio response) {
		// With a null success callback the parsed radio data is discarded.
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override
	public String getUrl() {
		// No separator is inserted between baseURL and the path.
		return (baseURL + "/admin/_conf.jsp");
	}

}
