/*
 * Deletes one ccdgroup object, named by the id passed to the constructor, with a delobj POST to
 * the configuration page. getRequestBody is the only method that reads the id. No value is built
 * from the reply in handleNetworkResponse.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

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

/**
 * API call for deleting a ccdgroup.
 * 
 */
public class RMFUnleashedCCDStopRequest extends RMFApiBaseRequest<String> {

	private RMFAPIBaseResponse.ErrorCallback listener;
	private List<NameValuePair> list = null;

	/**
	 * The Success listener.
	 */
	private RMFAPIBaseResponse.SuccessCallback<String> mResListener;
	private String baseURl;
	 
	/**
	 * Id of the ccdgroup to delete; it is written as that element's only attribute.
	 */
	private String id;

	public RMFUnleashedCCDStopRequest(Context context, RMFAPIBaseResponse.ErrorCallback errorCallback,
			RMFAPIBaseResponse.SuccessCallback<String> resListener,final String baseURl,
			final String id) {
		super(errorCallback, context);
		mResListener = resListener;
		listener = errorCallback;
		this.baseURl=baseURl;
		this.id=id;
	}

	@Override
	public int getRequestEndPoint() {
		return RMFApiEndPoint.POST;
	}

	public void setRequestParams(List<NameValuePair> plist) {
		list = plist;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return list;
	}

	@Override
	public String getRequestBody() {

		StringWriter writer = null;
		try {
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder documentBuilder = builderFactory
					.newDocumentBuilder();
			Document doc = documentBuilder.newDocument();

			Element root = doc.createElement("ajax-request");
			doc.appendChild(root);
			// The component and updater form are the same as in the addobj request; only the
			// action and the element's attributes differ.
			root.setAttribute("action", "delobj");
			root.setAttribute("comp", "ccdgroup-list");
			// The updater is "ccdgroup-list.<millis>", built from the component name and the
			// current time.
			root.setAttribute("updater", "ccdgroup-list" + "." + System.currentTimeMillis());
			
			Element ccd = doc.createElement("ccdgroup");
			
			// With a null id, this step depends on how the DOM implementation handles a null
			// attribute value.
			ccd.setAttribute("id", this.id);
			
			root.appendChild(ccd);
							
			// transformer
			Transformer transformer = TransformerFactory.newInstance()
					.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");

			writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			DOMSource source = new DOMSource(doc);

			transformer.transform(source, result);

		} catch (ParserConfigurationException | TransformerException e) {

			e.printStackTrace();
		}

		// A ParserConfigurationException leaves writer null, which gives an empty body.
		return writer != null ? writer.toString() : "";
	}

	@Override
	public RMFAPIBaseResponse<String> handleNetworkResponse(
			RMFHTTPResponse response) {

		 
		return null;
	}

	@Override
	public void notifyResult(String response) {

		// The string passed in goes to the success listener unchanged when one is set.
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override
	public final String getUrl() {

		// Same configuration page as the addobj and getconf requests.
		return baseURl + "/admin/_conf.jsp";
	}

	
}
