/*
 * Reads the ccd configuration object of one client by POSTing a getconf request to the config
 * page, and turns the reply into a CCDEventMonitorResponseModel. getFormattedMac derives the
 * component name from the MAC, and that name is used both as comp and as the updater prefix.
 * handleNetworkResponse runs RMFUnleashedCCDMonitorParser on the reply and also stores the raw
 * reply on the model before notifyResult hands it to the success listener.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.model.unleashed.CCDEventMonitorResponseModel;
import com.cydebex.rmf.parser.RMFUnleashedCCDMonitorParser;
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
 * API call for reading the ccd configuration of a client.
 * 
 */
public class RMFUnleashedCCDProgressMonitorRequest extends RMFApiBaseRequest<CCDEventMonitorResponseModel> {

	private RMFAPIBaseResponse.ErrorCallback listener;
	private List<NameValuePair> list = null;

	/**
	 * The Success listener.
	 */
	private RMFAPIBaseResponse.SuccessCallback<CCDEventMonitorResponseModel> mResListener;
	private String baseURl;
	private String mac;

	public RMFUnleashedCCDProgressMonitorRequest(Context context, RMFAPIBaseResponse.ErrorCallback errorCallback,
			RMFAPIBaseResponse.SuccessCallback<CCDEventMonitorResponseModel> resListener,final String baseURl,
			final String mac) {
		super(errorCallback, context);
		mResListener = resListener;
		listener = errorCallback;
		this.mac=mac;
		this.baseURl=baseURl;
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
	
	/**
	 * Turns "aa:bb:cc:dd:ee:ff" into "ccd-aa-bb-cc-dd-ee-ff"; letter case is kept, and a null MAC
	 * throws NullPointerException.
	 */
	private String getFormattedMac(String mac){
		
		String formattedMac= mac.replace(":", "-");
		return  "ccd-"+formattedMac;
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
			// The getconf root has no child element; the comp name alone selects which object is
			// read.
			root.setAttribute("action", "getconf");
			root.setAttribute("comp", this.getFormattedMac(this.mac));
			// For the MAC above, the updater becomes "ccd-aa-bb-cc-dd-ee-ff.<millis>".
			root.setAttribute("updater", this.getFormattedMac(this.mac) + "." + System.currentTimeMillis());

					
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
	public RMFAPIBaseResponse<CCDEventMonitorResponseModel> handleNetworkResponse(
			RMFHTTPResponse response) {
		RMFUnleashedCCDMonitorParser parser= new RMFUnleashedCCDMonitorParser();
		  CCDEventMonitorResponseModel ssd= parser.parse(response.getResponseData());
		  // The raw XML is kept on the model next to the parsed fields, so the listener can read
		  // both.
		  ssd.setdata(response.getResponseData());
		return RMFAPIBaseResponse.success(ssd);
	}

	@Override
	public void notifyResult(CCDEventMonitorResponseModel response) {

		// With no success listener set, the model is dropped.
		if (mResListener != null) {
			mResListener.onResponse(response);
		}
	}

	@Override
	public final String getUrl() {

		// Same configuration page as the add and delete ccdgroup requests.
		return baseURl + "/admin/_conf.jsp";
	}
	 
}
