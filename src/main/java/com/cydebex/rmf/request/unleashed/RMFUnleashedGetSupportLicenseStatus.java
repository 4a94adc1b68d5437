/*
 * Queries the controller's support licence status (action getstat, comp system, with a support
 * child whose date-end is "*") and turns the XML reply into a SupportLicense. Parsing is done by
 * an anonymous SAX handler inside parseSupportLicense, which copies the attributes of the support
 * element into one shared SupportLicense. The class keeps its own reference to the error callback:
 * deliverError forwards errors to it, and notifyResult sends it a new RMFError when there is no
 * success callback. When parsing throws, the exception is caught and the partly filled
 * SupportLicense is still returned.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.SupportLicense;
import com.cydebex.rmf.request.RMFApiBaseRequest;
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

public class RMFUnleashedGetSupportLicenseStatus extends
		RMFApiBaseRequest<SupportLicense> {

	private String baseURL;
	private RMFAPIBaseResponse.SuccessCallback<SupportLicense> mResListener;
	private List<NameValuePair> list = null;
	/**
	 * Kept here as well as in the base class so that notifyResult and deliverError can call it
	 * directly.
	 */
	private RMFAPIBaseResponse.ErrorCallback listener;

	/**
	 * constructor for request classes
	 * 
	 * @param listener
	 *            : listener for error response
	 * @param resListener
	 *            : listener for success response
	 * @param baseURL
	 * @param mContext
	 */
	public RMFUnleashedGetSupportLicenseStatus(Context mContext,
			RMFAPIBaseResponse.ErrorCallback listener,
			RMFAPIBaseResponse.SuccessCallback<SupportLicense> resListener,
			String baseURL) {
		super(listener, mContext);
		this.mResListener = resListener;
		this.baseURL = baseURL;
		this.listener = listener;

	}

	@Override
	public int getRequestEndPoint() {
		return 1;
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list show up in getRequestParams.
	 */
	public void setRequestParams(List<NameValuePair> list) {
		this.list = list;

	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return list;
	}

	/**
	 * If builder configuration fails the writer is still null and an empty body is returned; a
	 * transform failure returns the writer's current content. Both exceptions are printed and not
	 * rethrown.
	 */
	@Override
	public String getRequestBody() {
		StringWriter stringWriterClientley = null;
		try {
			DocumentBuilderFactory docFactoryScaleDev = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilderScaleDev = docFactoryScaleDev
					.newDocumentBuilder();
			Document docscalenode = docBuilderScaleDev.newDocument();
			Element rootElementAdminScale = docscalenode
					.createElement("ajax-request");
			docscalenode.appendChild(rootElementAdminScale);
			rootElementAdminScale.setAttribute("action", "getstat");
			rootElementAdminScale.setAttribute("comp", "system");

			// admin-support
			Element rootElementAdminSupport = docscalenode
					.createElement("support");
			rootElementAdminSupport.setAttribute("date-end", "*");
			rootElementAdminScale.appendChild(rootElementAdminSupport);

			// convert xml to string
			TransformerFactory tfClient = TransformerFactory.newInstance();
			Transformer transformer = tfClient.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");

			stringWriterClientley = new StringWriter();
			StreamResult result = new StreamResult(stringWriterClientley);
			DOMSource source = new DOMSource(docscalenode);
			transformer.transform(source, result);
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (TransformerException tfe) {
			tfe.printStackTrace();
		}
		return stringWriterClientley != null ? stringWriterClientley.toString()
				: "";
	}

	@Override
	public RMFAPIBaseResponse<SupportLicense> handleNetworkResponse(
			RMFHTTPResponse response) {
		// Every reply is wrapped as a success, even one that parsed to an unfilled SupportLicense.
		return RMFAPIBaseResponse.success(parseSupportLicense(response
				.getResponseData()));
	}

	/**
	 * Each support element overwrites all eight fields, so if several appear the last one wins,
	 * and any attribute it lacks is set to null, because Attributes.getValue returns null for a
	 * missing attribute. Other elements are ignored.
	 */
	public SupportLicense parseSupportLicense(String shocpParserLicenseStatus) {
		// The anonymous handler captures this object, and it is the only state shared between the
		// handler callbacks and the return value.
		SupportLicense supporLicense = new SupportLicense();

		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// external entities in the response are not resolved
			factory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			factory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			SAXParser saxParser = factory.newSAXParser();

			DefaultHandler handler = new DefaultHandler() {

				@Override
				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {
					super.startElement(uri, localName, qName, attributes);

					// The default SAXParserFactory is not namespace-aware, so qName is the raw
					// tag; <support> and <SUPPORT> match, but a prefixed tag such as <x:support>
					// does not.
					if (qName.equalsIgnoreCase("support")) {
						String zdSerialNumber = attributes
								.getValue("zd-serial-number");
						String servicePurchansed = attributes
								.getValue("service-purchased");
						String dateStart = attributes.getValue("date-start");
						String dateEnd = attributes.getValue("date-end");
						String apSupportNumber = attributes
								.getValue("ap-support-number");
						// Attribute lookup is case-sensitive, so this reads only an attribute
						// spelled exactly "DELETABLE".
						String deletable = attributes.getValue("DELETABLE");
						String status = attributes.getValue("status");
						String detail = attributes.getValue("detail");

						supporLicense.setZdSerialNumber(zdSerialNumber);
						supporLicense.setServicePurchansed(servicePurchansed);
						supporLicense.setDateStart(dateStart);
						supporLicense.setDateEnd(dateEnd);
						supporLicense.setApSupport(apSupportNumber);
						supporLicense.setDeletable(deletable);
						supporLicense.setStatus(status);
						supporLicense.setDetail(detail);
					}

				}

				// Both of these overrides only delegate to DefaultHandler and add no behaviour.
				@Override
				public void endElement(String uri, String localName,
						String qName) throws SAXException {
					super.endElement(uri, localName, qName);
				}

				@Override
				public void endDocument() throws SAXException {
					super.endDocument();

				}

			};

			XMLReader xr = saxParser.getXMLReader();
			DefaultHandler xmlhandler = new DefaultHandler();

			xr.setContentHandler(xmlhandler);

			InputSource inputSource = new InputSource();
			inputSource.setEncoding("UTF-8");

			inputSource.setCharacterStream(new StringReader(
					shocpParserLicenseStatus));

			// The anonymous handler passed here receives the parse events and fills supporLicense.
			saxParser.parse(inputSource, handler);
		} catch (ParserConfigurationException e) {
		} catch (SAXException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}

		return supporLicense;

	}

	@Override
	public void notifyResult(SupportLicense response) {
		// With no success callback, the error callback is told about completion through a freshly
		// constructed RMFError that has no details set here.
		if (mResListener != null) {
			mResListener.onResponse(response);
		} else {
			if (listener != null) {
				RMFError error = new RMFError();
				listener.onErrorResponse(error);
			}
		}
	}

	@Override
	public void deliverError(RMFError error) {
		// Replaces the base behaviour; when listener is null the error is dropped.
		if (listener != null) {
			listener.onErrorResponse(error);
		}
	}

	@Override
	public final String getUrl() {
		// The command path is appended directly to baseURL.
		return (baseURL + "/admin/_cmdstat.jsp");
	}

}
