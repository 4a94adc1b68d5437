/*
 * Builds a POST to /admin/_conf.jsp that updates AP group 1 with on/off settings for four radio
 * types, taken from an RMFUnleashedApRadio supplied at construction. getRequestBody turns each of
 * the radio's four flags into a radio element with vap-enabled 1 or 0 and nests them under apgroup
 * and ap-property. handleNetworkResponse reports an empty string as success whatever the reply
 * holds, and notifyResult passes that string to the success callback when one was given.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.RMFUnleashedApRadio;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.io.StringWriter;
import java.util.List;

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

public class RMFUnleashedConfigRadioForEntireNetwork extends
		RMFApiBaseRequest<String> {

	private final RMFAPIBaseResponse.SuccessCallback<String> mResListener;
	private final String baseURL;
	/**
	 * Null until setRequestParams stores a list; getRequestParams returns that same reference.
	 */
	private List<NameValuePair> list = null;
	/**
	 * Read only in getRequestBody, where it must be non-null because its flag getters are called
	 * directly.
	 */
	private final RMFUnleashedApRadio radio;

	public RMFUnleashedConfigRadioForEntireNetwork(Context context,
			RMFAPIBaseResponse.ErrorCallback listenerLocal, RMFAPIBaseResponse.SuccessCallback<String> resListener,
			String baseURL, RMFUnleashedApRadio radio) {
		super(listenerLocal, context);
		this.mResListener = resListener;
		this.baseURL = baseURL;
		this.radio = radio;
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return list;
	}

	public void setRequestParams(List<NameValuePair> plist) {
		list = plist;
	}

	@Override
	public String getRequestBody() {
		StringWriter writer = null;
		try {
			Document doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().newDocument();
			Element root = doc.createElement("ajax-request");
			doc.appendChild(root);
			root.setAttribute("action", "updobj");
			root.setAttribute("comp", "apgroup-list");

			Element apGroup = doc.createElement("apgroup");
			// The target group is fixed at id 1 and marked IS_PARTIAL true; the body carries only
			// the four radio elements under ap-property.
			apGroup.setAttribute("id", "1");
			apGroup.setAttribute("IS_PARTIAL", "true");

			Element apProperty = doc.createElement("ap-property");

			// Each radio element copies one flag of radio: true writes vap-enabled 1 and false
			// writes 0, so every type is always sent with an explicit value. For example, with
			// only the 11a flag set, bg, a, ng and na get 0, 1, 0, 0.
			Element apRadiobg = doc.createElement("radio");
			apRadiobg.setAttribute("radio-type", "11bg");
			if (radio.isRadio_2_4_ghz_11_bg()) {
				apRadiobg.setAttribute("vap-enabled", "1");
			}
			else {
				apRadiobg.setAttribute("vap-enabled", "0");
			}
			

			Element apGroupa = doc.createElement("radio");
			apGroupa.setAttribute("radio-type", "11a");
			if (radio.isRadio_5_ghz_11_a()) {
				apGroupa.setAttribute("vap-enabled", "1");
			} else {
				apGroupa.setAttribute("vap-enabled", "0");
			}

			Element apGroupng = doc.createElement("radio");
			apGroupng.setAttribute("radio-type", "11ng");
			if (radio.isRadio_2_4_ghz_11_ng()) {
				apGroupng.setAttribute("vap-enabled", "1");
			} else {
				apGroupng.setAttribute("vap-enabled", "0");
			}

			Element apGroupna = doc.createElement("radio");
			apGroupna.setAttribute("radio-type", "11na");
			if (radio.isRadio_5_ghz_11_na()) {
				apGroupna.setAttribute("vap-enabled", "1");
			} else {
				apGroupna.setAttribute("vap-enabled", "0");
			}
			
			// Children are appended in the order 11bg, 11a, 11ng, 11na, which fixes their order in
			// the serialized body.
			apProperty.appendChild(apRadiobg);
			apProperty.appendChild(apGroupa);
			apProperty.appendChild(apGroupng);
			apProperty.appendChild(apGroupna);
			
			apGroup.appendChild(apProperty);
			root.appendChild(apGroup);

			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			// No OMIT_XML_DECLARATION property is set here, so unlike the other requests this body
			// starts with an XML declaration.
			Transformer transformer = transformerFactory.newTransformer();
			writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			DOMSource source = new DOMSource(doc);
			transformer.transform(source, result);
		} catch (ParserConfigurationException | TransformerException e) {
			e.printStackTrace();
		}

		// An empty body results only when the failure came before the writer was created; a failed
		// transform returns what had been written.
		return writer != null ? writer.toString() : "";
	}

	/**
	 * Handles the HTTP response from the server
	 * 
	 * @param response
	 *            Contains the content returned in the HTTP response
	 */
	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(
			RMFHTTPResponse response) {
		String responsestr = response.getResponseData();
		// Any reply is reported as a success carrying an empty string, so callers learn only that
		// a response arrived, not its content.
		return RMFAPIBaseResponse.success("");
	}

	@Override
	public void notifyResult(String response) {
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override
	public String getUrl() {
		// This request posts to _conf.jsp rather than _cmdstat.jsp, and getUrl is not final here,
		// so a subclass may override the target.
		return baseURL + "/admin/_conf.jsp";
	}
}
