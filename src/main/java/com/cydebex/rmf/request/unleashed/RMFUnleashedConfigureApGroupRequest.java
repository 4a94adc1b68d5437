/*
 * Builds the XML body for a POST that creates, edits, re-radios or deletes an access point group,
 * sends it to the base URL's /admin/_conf.jsp, and turns the reply into a
 * RMFUnleashedCreateApGroupResponse. For anything other than delete, getRequestBody first calls
 * getUpdatedDataFromTemplate. That method parses the stored template, rewrites the apgroup
 * attributes and rebuilds the membership nodes. getRequestBody then parses that text again, lets
 * updateRedioValuesFromModel overwrite radio attributes, and copies the apgroup element under an
 * ajax-request root. The requestType string, compared without case against "create", "edit" and
 * "radio", picks the action and the branches all the way down. getRequestBody records failures in
 * bodyError, so it has to run before handleNetworkResponse for that error to be reported.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFUnleashedCreateApGroupResponse;
import com.cydebex.rmf.model.unleashed.ApGroupTemplateModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedApRadio;
import com.cydebex.rmf.model.unleashed.RadioModel;
import com.cydebex.rmf.parser.RMFUnleashedAPGroupCreateParser;
import com.cydebex.rmf.request.RMFApiBaseRequest;
import com.cydebex.rmf.request.RMFApiEndPoint;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.response.RMFHTTPResponse;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RMFUnleashedConfigureApGroupRequest extends RMFApiBaseRequest<RMFUnleashedCreateApGroupResponse> {

	/**
	 * Receives the parsed reply in notifyResult; when it is null, the error callback gets a
	 * generic RMFError instead.
	 */
	private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateApGroupResponse> mResListener;
	/**
	 * Stays null until setRequestParams is called; getRequestParams hands back whatever was set.
	 */
	private List<NameValuePair> list = null;
	private RMFAPIBaseResponse.ErrorCallback listener;
	private String baseURl;
	/**
	 * Raw template XML taken from the template model; getUpdatedDataFromTemplate parses it anew on
	 * every body build.
	 */
	private String reuestTemplete;
	private String requestType;
	private String AP_GROUPID;
	/**
	 * Per-radio values from the template model; when null, updateRedioValuesFromModel leaves every
	 * radio attribute as the template has it.
	 */
	private ArrayList<RadioModel> updatedRadioValuesList;
	/**
	 * Switch states for the radio screen, set only by the first constructor; when null,
	 * getValueRadioScreen answers false for every radio.
	 */
	private RMFUnleashedApRadio apRadioSetting;
	private String groupName, groupDescrioption;
	/**
	 * addExtraNodesEdit changes oldCheckedApIds in place by removing the selected ids from it.
	 */
	private ArrayList<String> selectedApIds, selectedWlanSvcIds,
			oldCheckedApIds;
	/**
	 * Set only by the group-id-only constructor; it routes getRequestBody to getDeleteRequest.
	 */
	private boolean isDeleteRequest;
	/** Why getRequestBody could not build the body; handleNetworkResponse then reports it. */
	private Exception bodyError;

	/**
	 * Full constructor for create, edit and radio requests, and the only one that stores radio
	 * switch states. The template model is read at once, so it must not be null.
	 */
	public RMFUnleashedConfigureApGroupRequest(Context context,
			RMFAPIBaseResponse.ErrorCallback errorListener,
			RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateApGroupResponse> resListener,
			String baseURl, ApGroupTemplateModel mApGroupTemplateModel,
			RMFUnleashedApRadio mUnleashedApRadio, String requestType,
			String AP_GROUPID, String groupName, String groupDescrioption,
			ArrayList<String> selectedWlanSvcIds,
			ArrayList<String> oldCheckedApIds, ArrayList<String> selectedApIds) {
		super(errorListener, context);
		this.mResListener = resListener;
		this.listener = errorListener;
		this.baseURl = baseURl;
		this.reuestTemplete = mApGroupTemplateModel.getRawTempleteResponse();
		this.updatedRadioValuesList = mApGroupTemplateModel.getRedioList();
		this.apRadioSetting = mUnleashedApRadio;
		this.groupName = groupName;
		this.groupDescrioption = groupDescrioption;
		this.requestType = requestType;
		this.AP_GROUPID = AP_GROUPID;
		this.selectedApIds = selectedApIds;
		this.oldCheckedApIds = oldCheckedApIds;
		this.selectedWlanSvcIds = selectedWlanSvcIds;
	}

	/**
	 * Same as the full constructor minus the radio switch states, so in "radio" mode every
	 * vap-enabled attribute that gets rewritten becomes "0".
	 */
	public RMFUnleashedConfigureApGroupRequest(Context context,
			RMFAPIBaseResponse.ErrorCallback errorListener,
			RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateApGroupResponse> resListener,
			String baseURl, ApGroupTemplateModel mApGroupTemplateModel,
			ArrayList<String> oldCheckedApIds,
			ArrayList<String> selectedApIds,
			ArrayList<String> selectedWlanSvcIds, String groupName,
			String groupDescrioption, String requestType, String AP_GROUPID) {
		super(errorListener, context);
		this.mResListener = resListener;
		this.listener = errorListener;
		this.baseURl = baseURl;
		this.reuestTemplete = mApGroupTemplateModel.getRawTempleteResponse();
		this.updatedRadioValuesList = mApGroupTemplateModel.getRedioList();
		this.selectedApIds = selectedApIds;
		this.oldCheckedApIds = oldCheckedApIds;
		this.selectedWlanSvcIds = selectedWlanSvcIds;
		this.groupName = groupName;
		this.groupDescrioption = groupDescrioption;
		this.requestType = requestType;
		this.AP_GROUPID = AP_GROUPID;
	}

	/**
	 * Delete constructor. Only the group id is kept, and requestType stays null, which this path
	 * never reads because getRequestBody returns early.
	 */
	public RMFUnleashedConfigureApGroupRequest(Context context,
			RMFAPIBaseResponse.ErrorCallback errorListener,
			RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateApGroupResponse> resListener,
			String baseURl, String AP_GROUPID) {
		super(errorListener, context);
		this.mResListener = resListener;
		this.listener = errorListener;
		this.baseURl = baseURl;
		this.AP_GROUPID = AP_GROUPID;
		this.isDeleteRequest = true;
	}

	@Override
	public int getRequestEndPoint() {
		// Every variant, delete included, goes out as a POST.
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
		String result = "";

		// Delete bodies come from getDeleteRequest alone and never set bodyError.
		if (isDeleteRequest) {
			result = getDeleteRequest();
			return result;
		}

		DocumentBuilderFactory docFactory;
		DocumentBuilder docBuilder;
		Document doc = null;
		StringWriter writer = null;
		try {
			docFactory = DocumentBuilderFactory.newInstance();
			docBuilder = docFactory.newDocumentBuilder();
			doc = docBuilder.newDocument();
			Element rootEle = doc.createElement("ajax-request");
			doc.appendChild(rootEle);
			// Example: "EDIT" and "Radio" both give action="updobj", and "create" gives "addobj".
			// Any other value leaves the root without an action attribute. A null requestType
			// throws NullPointerException here, which the last catch stores in bodyError.
			if (requestType.equalsIgnoreCase("edit")) {
				rootEle.setAttribute("action", "updobj");
			} else if (requestType.equalsIgnoreCase("Create")) {
				rootEle.setAttribute("action", "addobj");
			} else if (requestType.equalsIgnoreCase("radio")) {
				rootEle.setAttribute("action", "updobj");
			}

			rootEle.setAttribute("comp", "apgroup-list");

			// The template output is parsed into a second document so updateRedioValuesFromModel
			// can work on a DOM before the result is copied into the request document. If
			// getUpdatedDataFromTemplate failed, it returns an empty string; parsing that throws
			// SAXException, and the failure ends up in bodyError.
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			DocumentBuilder b = f.newDocumentBuilder();
			String datafrmTemplete = getUpdatedDataFromTemplate();
			Document doc1 = b.parse(new InputSource(new StringReader(
					datafrmTemplete)));

			updateRedioValuesFromModel(doc1);

			// Only the first apgroup element is sent; the rest of the parsed template document is
			// dropped.
			Node apgroupNode = doc1.getElementsByTagName("apgroup").item(0);
			// importNode with deep set to true copies the element, with its attributes and
			// children, into doc, because a node owned by doc1 cannot be appended to doc directly.
			rootEle.appendChild(doc.importNode(apgroupNode, true));

			Transformer transformer = TransformerFactory.newInstance()
					.newTransformer();
			// Without the declaration, the body starts straight with the ajax-request element.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");

			writer = new StringWriter();

			StreamResult streamResult = null;

			streamResult = new StreamResult(writer);
			DOMSource source = new DOMSource(doc);
			transformer.transform(source, streamResult);

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			bodyError = e;
		} catch (TransformerException e) {
			e.printStackTrace();
			bodyError = e;
		} catch (SAXException e) {
			e.printStackTrace();
			bodyError = e;
		} catch (IOException e) {
			e.printStackTrace();
			bodyError = e;
		} catch (Exception e) {
			e.printStackTrace();
			bodyError = e;
		}
		// A failure is kept for handleNetworkResponse, which reports it as an error; if it happens
		// before the writer exists, the body is an empty string.
		if (writer != null) {
			result = writer.toString();
		}
		return result;
	}

	/**
	 * Builds the delete body: an ajax-request root with action delobj and comp apgroup-list,
	 * holding one empty apgroup element whose id is AP_GROUPID. A null id returns an empty string
	 * without building anything. Only configuration and transform exceptions are caught; in those
	 * cases the result is whatever the writer holds, or empty if the writer was never created.
	 */
	public String getDeleteRequest() {

		String result = "";
		if (AP_GROUPID == null) {
			return result;
		}
		DocumentBuilderFactory docFactory;
		DocumentBuilder docBuilder;
		Document doc = null;
		StringWriter writer = null;
		try {
			docFactory = DocumentBuilderFactory.newInstance();
			docBuilder = docFactory.newDocumentBuilder();
			doc = docBuilder.newDocument();
			Element rootEle = doc.createElement("ajax-request");
			doc.appendChild(rootEle);
			rootEle.setAttribute("action", "delobj");
			rootEle.setAttribute("comp", "apgroup-list");

			Element wlansvc = doc.createElement("apgroup");
			wlansvc.setAttribute("id", AP_GROUPID);
			rootEle.appendChild(wlansvc);

			Transformer transformer = TransformerFactory.newInstance()
					.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");
			writer = new StringWriter();

			StreamResult streamResult = null;

			streamResult = new StreamResult(writer);
			DOMSource source = new DOMSource(doc);

			transformer.transform(source, streamResult);

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		if (writer != null) {
			result = writer.toString();
		}
		return result;
	}

	@Override
	public RMFAPIBaseResponse<RMFUnleashedCreateApGroupResponse> handleNetworkResponse(
			RMFHTTPResponse response) {
		// A body that could not be built is reported as an error; otherwise whatever the parser
		// returns is reported as success.
		if (bodyError != null) {
			return RMFAPIBaseResponse.error(new RMFError(bodyError));
		}
		String reponseData = response.getResponseData();
		RMFUnleashedAPGroupCreateParser parser = new RMFUnleashedAPGroupCreateParser();
		RMFUnleashedCreateApGroupResponse successData = parser
				.performParser(reponseData);
		return RMFAPIBaseResponse.success(successData);

	}

	@Override
	public void notifyResult(RMFUnleashedCreateApGroupResponse responseData) {
		// With no success callback, the caller learns of the finished request only through a
		// generic RMFError on the error callback.
		if (mResListener != null)
			mResListener.onResponse(responseData);
		else
			listener.onErrorResponse(new RMFError());

	}

	/**
	 * Parses the stored template, applies the name, description and id changes, then rebuilds the
	 * membership nodes. "edit" and "radio" go through addExtraNodesEdit, "create" goes through
	 * addExtraNodes, and any other type gets no membership changes. Checked exceptions are printed
	 * and swallowed, leaving an empty string if they struck before the writer existed. Runtime
	 * exceptions, such as a missing attribute, pass up to getRequestBody, which stores them in
	 * bodyError.
	 */
	private String getUpdatedDataFromTemplate() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		Document doc = null;
		String result = "";
		StringWriter writer = null;
		try {
			builder = factory.newDocumentBuilder();
			doc = builder.parse(new InputSource(
					new StringReader(reuestTemplete)));

			removingIDAttributeAndUpdateValuesFromAPGroupTag(doc, groupName,
					groupDescrioption);
			if (requestType.equalsIgnoreCase("edit")
					|| requestType.equalsIgnoreCase("radio"))
				addExtraNodesEdit(doc, selectedApIds, selectedWlanSvcIds,
						oldCheckedApIds);
			else if (requestType.equalsIgnoreCase("Create"))
				addExtraNodes(doc, selectedApIds, selectedWlanSvcIds);

			Transformer transformer = TransformerFactory.newInstance()
					.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");

			writer = new StringWriter();

			StreamResult streamResult = null;

			streamResult = new StreamResult(writer);
			DOMSource source = new DOMSource(doc);

			transformer.transform(source, streamResult);
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		if (writer != null) {
			result = writer.toString();
		}
		return result;

	}

	/**
	 * Maps a radio type, ignoring case, to its own getter on apRadioSetting. "11bg", "11a", "11ng"
	 * and "11na" each read one switch. Any other type, or no settings at all, gives false, which
	 * later writes vap-enabled as "0". The item's radio type must not be null.
	 */
	public boolean getValueRadioScreen(RadioModel item) {

		if (apRadioSetting != null) {
			if (item.getRadio_type().equalsIgnoreCase("11bg")) {
				return apRadioSetting.isRadio_2_4_ghz_11_bg();
			} else if (item.getRadio_type().equalsIgnoreCase("11a")) {
				return apRadioSetting.isRadio_5_ghz_11_a();
			} else if (item.getRadio_type().equalsIgnoreCase("11ng")) {
				return apRadioSetting.isRadio_2_4_ghz_11_ng();
			} else if (item.getRadio_type().equalsIgnoreCase("11na")) {
				return apRadioSetting.isRadio_5_ghz_11_na();
			}
		}
		return false;
	}

	/**
	 * Walks only the direct children of the first ap-property element, so radio or network
	 * elements nested deeper are left alone; the template must contain ap-property. For each radio
	 * child, it looks up the model by the radio-type attribute. It overwrites an attribute only
	 * when the model value is non-null and the attribute already exists; it never adds attributes.
	 */
	private void updateRedioValuesFromModel(Document doc) {

		if (updatedRadioValuesList == null)
			return;

		// Holds the switch state of the current radio; it is assigned and read only in "radio"
		// mode.
		boolean flagRadioTag = false;

		Node apPropertyNode = doc.getElementsByTagName("ap-property").item(0);
		RadioModel item = null;
		NodeList nl = apPropertyNode.getChildNodes();

		if (nl != null) {

			for (int i = 0; i < nl.getLength(); i++) {
				Node node = nl.item(i);
				if (node == null || node.getNodeName() == null)
					continue;
				// Element names are compared without case, so a Radio or NETWORK element is
				// handled too.
				if (node.getNodeName().equalsIgnoreCase("radio")) {
					NamedNodeMap attrNodes = node.getAttributes();
					// Each radio element must carry a radio-type attribute. A type with no
					// matching model leaves that radio untouched in every mode.
					Node radioNode = attrNodes.getNamedItem("radio-type");
					item = getRedioModelAccordingType(radioNode.getNodeValue());
					if (requestType.equalsIgnoreCase("radio")) {
						if (item != null)
							flagRadioTag = getValueRadioScreen(item);
						else
							continue;
					}
					if (item == null)
						continue;

					if (item.getChannel() != null) {
						Node radioDataNodeWithTagNameChannel = attrNodes
								.getNamedItem("channel");
						// setTextContent on an attribute node replaces the attribute's value.
						if (radioDataNodeWithTagNameChannel != null)
							radioDataNodeWithTagNameChannel
									.setTextContent(item.getChannel());
					}
					// channel-outdoor is first reset to "0" and then replaced by the model's value
					// if it has one. A model without an outdoor channel therefore sends "0" rather
					// than the template's value.
					Node radioDataNodeWithTagChanelOutDoor = attrNodes
							.getNamedItem("channel-outdoor");
					if (radioDataNodeWithTagChanelOutDoor != null)
						radioDataNodeWithTagChanelOutDoor.setTextContent("0");
					if (radioDataNodeWithTagChanelOutDoor != null
							&& item.getChannel_outdoor() != null) {

						radioDataNodeWithTagChanelOutDoor
								.setTextContent(item.getChannel_outdoor());
					}
					if (item.getChannelization() != null) {
						Node radioDataChannalization = attrNodes
								.getNamedItem("channelization");
						if (radioDataChannalization != null)
							radioDataChannalization.setTextContent(item
									.getChannelization());
					}
					if (item.getTx_power() != null) {
						Node radioTx_Power_Tag = attrNodes
								.getNamedItem("tx-power");
						if (radioTx_Power_Tag != null)
							radioTx_Power_Tag
									.setTextContent(item.getTx_power());

					}
					if (item.getWmm_ac() != null) {
						Node radioWMM_AC_Tag = attrNodes
								.getNamedItem("wmm-ac");
						if (radioWMM_AC_Tag != null)
							radioWMM_AC_Tag.setTextContent(item.getWmm_ac());

					}
					// The model value only has to be non-null for the attribute to be touched.
					// Example in radio mode: a model vap-enabled of "1" with its switch off still
					// writes "0".
					if (item.getVap_enabled() != null) {
						Node radioVap_enabled_Tag = attrNodes
								.getNamedItem("vap-enabled");
						if (radioVap_enabled_Tag != null) {
							// On the radio screen the switch state decides whether the radio is enabled
							if (requestType.equalsIgnoreCase("radio")) {
								if (flagRadioTag)
									radioVap_enabled_Tag.setTextContent("1");
								else
									radioVap_enabled_Tag.setTextContent("0");
							} else
								radioVap_enabled_Tag.setTextContent(item
										.getVap_enabled());
						}
					}
					if (item.getChannel_select() != null) {
						Node radioVap_TAGNAME_CHANNEL_SELECT = attrNodes
								.getNamedItem("channel-select");
						if (radioVap_TAGNAME_CHANNEL_SELECT != null) {
							radioVap_TAGNAME_CHANNEL_SELECT.setTextContent(item
									.getChannel_select());
						}
					}
					if (item.getChannel_indoor_select() != null) {
						Node radioVap_TAGNAME_CHANNEL_INDOOR_SELECT = attrNodes
								.getNamedItem("channel-indoor-select");
						if (radioVap_TAGNAME_CHANNEL_INDOOR_SELECT != null)
							radioVap_TAGNAME_CHANNEL_INDOOR_SELECT
									.setTextContent(item
											.getChannel_indoor_select());
					}
					if (item.getChannel_outdoor_select() != null) {
						Node radioVap_TAGNAME_CHANNEL_OUTDOOR_SELECT = attrNodes
								.getNamedItem("channel-outdoor-select");
						if (radioVap_TAGNAME_CHANNEL_OUTDOOR_SELECT != null)
							radioVap_TAGNAME_CHANNEL_OUTDOOR_SELECT
									.setTextContent(item
											.getChannel_outdoor_select());
					}
					if (item.getProt_mode() != null) {
						Node radioVap_TAGNAME_PROT_MODE = attrNodes
								.getNamedItem("prot-mode");
						if (radioVap_TAGNAME_PROT_MODE != null)
							radioVap_TAGNAME_PROT_MODE.setTextContent(item
									.getProt_mode());
					}
					if (item.getMix_mode() != null) {
						Node radioVap_TAGNAME_MIX_MODE = attrNodes
								.getNamedItem("mix-mode");
						if (radioVap_TAGNAME_MIX_MODE != null)
							radioVap_TAGNAME_MIX_MODE.setTextContent(item
									.getMix_mode());
					}
				} else if (node.getNodeName().equalsIgnoreCase("network")) {
					NamedNodeMap attrNodes = node.getAttributes();
					// ipmode is forced to "1" in every request type; a network child without an
					// ipmode attribute throws NullPointerException here.
					Node ipModeTag = attrNodes.getNamedItem("ipmode");
					ipModeTag.setTextContent("1");
				}
			}
		}
	}

	/**
	 * Returns the model whose radio type equals type, ignoring case. The loop does not stop at a
	 * match, so with two "11ng" models the later one wins. Null entries and entries without a type
	 * are skipped, and a null type or no match gives null.
	 */
	private RadioModel getRedioModelAccordingType(String type) {
		RadioModel item = null;
		for (int i = 0; i < updatedRadioValuesList.size(); i++) {
			if (updatedRadioValuesList.get(i) != null
					&& updatedRadioValuesList.get(i).getRadio_type() != null
					&& updatedRadioValuesList.get(i).getRadio_type()
							.equalsIgnoreCase(type)) {
				item = updatedRadioValuesList.get(i);
			}
		}
		return item;
	}

	/**
	 * Works on the first apgroup element only. For "create", the id attribute is dropped so the
	 * request carries no id, and name and description get the given values. For "edit" and
	 * "radio", id is also set to AP_GROUPID. The name and description attributes, and for edit or
	 * radio the id attribute, must already exist; other types leave the element unchanged.
	 */
	private void removingIDAttributeAndUpdateValuesFromAPGroupTag(
			Document doc, String apgroupName, String apGroupDiscription) {
		Element wlanGroupElement = (Element) doc.getElementsByTagName(
				"apgroup").item(0);

		if (requestType.equalsIgnoreCase("create")) {
			if (wlanGroupElement.hasAttribute("id"))
				wlanGroupElement.removeAttribute("id");

			Node apGroupNode = doc.getElementsByTagName("apgroup").item(0);
			NamedNodeMap attrNodes = apGroupNode.getAttributes();
			Node nameNode = attrNodes.getNamedItem("name");
			nameNode.setTextContent(apgroupName);
			Node descNode = attrNodes.getNamedItem("description");
			descNode.setTextContent(apGroupDiscription);

		} else if (requestType.equalsIgnoreCase("edit")
				|| requestType.equalsIgnoreCase("radio")) {
			Node apGroupNode = doc.getElementsByTagName("apgroup").item(0);
			NamedNodeMap attrNodes = apGroupNode.getAttributes();
			Node idNode = attrNodes.getNamedItem("id");
			idNode.setTextContent(AP_GROUPID);
			Node nameNode = attrNodes.getNamedItem("name");
			nameNode.setTextContent(apgroupName);
			Node descNode = attrNodes.getNamedItem("description");

			descNode.setTextContent(apGroupDiscription);
		}
	}

	/**
	 * Rebuilds the membership children of the lldp element's parent for edit and radio requests.
	 * Each new element is inserted just before lldp, so they keep their creation order: models if
	 * absent, members, added, moved (skipped in radio mode) and wlangroup. After that, lldp itself
	 * is moved in front of models. The template must hold an lldp element.
	 */
	private void addExtraNodesEdit(Document doc, ArrayList<String> apIds,
			ArrayList<String> wlanSvcIds, ArrayList<String> oldCheckedApIds) {
		// getElementsByTagName returns a live list, so this list still finds the lldp element
		// after the insertions below.
		NodeList lldpNode = doc.getElementsByTagName("lldp");

		Element movedElement = doc.createElement("moved");
		Element groupElement = doc.createElement("group");
		if (!requestType.equalsIgnoreCase("radio")) {
			groupElement.setAttribute("id", AP_GROUPID);

			if (apIds != null && apIds.size() > 0) {
				for (int i = 0; i < apIds.size(); i++) {
					Element apElement = doc.createElement("ap");
					apElement.setAttribute("id", apIds.get(i));
					groupElement.appendChild(apElement);
				}
			}
		}
		NodeList lldpNodeChildNodes = doc.getElementsByTagName("lldp");
		Node wlanGroupNode = lldpNodeChildNodes.item(0).getParentNode();
		NodeList modelsNodes = doc.getElementsByTagName("models");
		// With no models element, the removal below finds nothing. The new models element goes
		// before lldp so that the final move of lldp has an anchor.
		if (modelsNodes == null || modelsNodes.getLength() <= 0) {
			removeTagfromDoc(doc, "models");
			Element modelsElement = doc.createElement("models");
			if (lldpNodeChildNodes != null
					&& lldpNodeChildNodes.item(0) != null
					&& lldpNodeChildNodes.item(0).getParentNode() != null)
				wlanGroupNode.insertBefore(modelsElement,
						lldpNodeChildNodes.item(0));

		}

		NodeList lldpNodeChildNodes1 = doc.getElementsByTagName("lldp");

		// Only the first existing members element is dropped, and an empty one takes its place.
		Element memberEle = (Element) doc.getElementsByTagName("members")
				.item(0);

		if (memberEle != null && memberEle.getParentNode() != null)
			memberEle.getParentNode().removeChild(memberEle);
		Element memberElement = doc.createElement("members");

		if (lldpNodeChildNodes1 != null
				&& lldpNodeChildNodes1.item(0) != null
				&& lldpNodeChildNodes1.item(0).getParentNode() != null)
			lldpNodeChildNodes1.item(0).getParentNode()
					.insertBefore(memberElement, lldpNodeChildNodes1.item(0));

		NodeList lldpDataNodesAdded = doc.getElementsByTagName("lldp");

		// Unlike members and wlangroup, an added element already in the template stays, and this
		// empty one is inserted alongside it.
		Element addedElement = doc.createElement("added");
		if (lldpDataNodesAdded != null && lldpDataNodesAdded.item(0) != null
				&& lldpDataNodesAdded.item(0).getParentNode() != null)
			lldpDataNodesAdded.item(0).getParentNode()
					.insertBefore(addedElement, lldpDataNodesAdded.item(0));

		if (!requestType.equalsIgnoreCase("radio")) {

			movedElement.appendChild(groupElement);

			// APs that were unchecked are moved into the group with id 1
			if (oldCheckedApIds != null && oldCheckedApIds.size() > 0) {
				// removeAll changes the caller's list. Example: old [a, b, c] and selected [b, d]
				// leave old as [a, c]. moved then holds group AP_GROUPID with b and d, and group 1
				// with a and c. If every old id is still selected, no second group is written.
				oldCheckedApIds.removeAll(apIds);
				if (oldCheckedApIds != null && oldCheckedApIds.size() > 0) {
					Element groupEle = doc.createElement("group");
					groupEle.setAttribute("id", "1");
					for (int i = 0; i < oldCheckedApIds.size(); i++) {
						Element apElement = doc.createElement("ap");
						apElement.setAttribute("id", oldCheckedApIds.get(i));
						groupEle.appendChild(apElement);
					}
					movedElement.appendChild(groupEle);
				}
			}

			if (lldpNode != null && lldpNode.item(0) != null
					&& lldpNode.item(0).getParentNode() != null)
				lldpNode.item(0).getParentNode()
						.insertBefore(movedElement, lldpNode.item(0));

		}

		// The first wlangroup is replaced by one holding a wlansvc element for each selected id,
		// in list order. An empty or null list sends an empty wlangroup.
		Element wlanGroupEle = (Element) doc.getElementsByTagName("wlangroup")
				.item(0);

		if (wlanGroupEle != null && wlanGroupEle.getParentNode() != null)
			wlanGroupEle.getParentNode().removeChild(wlanGroupEle);

		NodeList lldpNodeChildNodes2 = doc.getElementsByTagName("lldp");

		Element wlanSvcElement = doc.createElement("wlangroup");

		if (wlanSvcIds != null && wlanSvcIds.size() > 0) {
			for (int i = 0; i < wlanSvcIds.size(); i++) {
				Element wlanSvcIdElement = doc.createElement("wlansvc");
				wlanSvcIdElement.setAttribute("id", wlanSvcIds.get(i));
				wlanSvcElement.appendChild(wlanSvcIdElement);
			}
		}

		if (lldpNodeChildNodes2 != null && lldpNodeChildNodes2.item(0) != null
				&& lldpNodeChildNodes2.item(0).getParentNode() != null)
			lldpNodeChildNodes2.item(0).getParentNode()
					.insertBefore(wlanSvcElement, lldpNodeChildNodes2.item(0));

		// Move the lldp element in front of the models element
		NodeList deatilTag = doc.getElementsByTagName("models");

		Element ldpNode = (Element) doc.getElementsByTagName("lldp").item(0);
		removeTagfromDoc(doc, "lldp");

		// The models list is live, so it includes any models element created above; insertBefore
		// needs its item(0) to exist.
		deatilTag.item(0).getParentNode().insertBefore(ldpNode,
				deatilTag.item(0));

	}

	/**
	 * Create-mode counterpart of addExtraNodesEdit. Without an lldp element that has a parent, it
	 * returns and the template goes out unchanged. Otherwise it replaces the first members, added,
	 * moved and wlangroup elements with fresh ones inserted before lldp, then moves lldp in front
	 * of models.
	 */
	private void addExtraNodes(Document doc, ArrayList<String> apIds,
			ArrayList<String> wlanSvcIds) {

		NodeList lldpNode = doc.getElementsByTagName("lldp");

		if (lldpNode == null || lldpNode.item(0) == null
				|| lldpNode.item(0).getParentNode() == null) {
			return;
		}
		// Holds the parent of the first lldp element; every new node is inserted under it.
		Node lldpNodeChildNodes = lldpNode.item(0).getParentNode();
		NodeList modelsNodes = doc.getElementsByTagName("models");
		if (modelsNodes == null || modelsNodes.getLength() <= 0) {
			removeTagfromDoc(doc, "models");
			Element modelsElement = doc.createElement("models");
			lldpNodeChildNodes.insertBefore(modelsElement, lldpNode.item(0));
		}

		removeTagfromDoc(doc, "members");
		Element memberElement = doc.createElement("members");
		lldpNodeChildNodes.insertBefore(memberElement, lldpNode.item(0));

		removeTagfromDoc(doc, "added");
		Element addedElement = doc.createElement("added");
		lldpNodeChildNodes.insertBefore(addedElement, lldpNode.item(0));

		removeTagfromDoc(doc, "moved");
		Element movedElement = doc.createElement("moved");
		// Unlike the edit path, the selected APs go straight under moved with no group wrapper.
		// Example: ids [x, y] give moved with ap x and ap y; an empty or null list gives an empty
		// moved.
		if (apIds != null && apIds.size() > 0) {
			for (int i = 0; i < apIds.size(); i++) {
				Element apElement = doc.createElement("ap");
				apElement.setAttribute("id", apIds.get(i));
				movedElement.appendChild(apElement);
			}
		}

		lldpNodeChildNodes.insertBefore(movedElement, lldpNode.item(0));

		removeTagfromDoc(doc, "wlangroup");
		Element wlanSvcElement = doc.createElement("wlangroup");

		if (wlanSvcIds != null && wlanSvcIds.size() > 0) {
			for (int i = 0; i < wlanSvcIds.size(); i++) {
				Element wlanSvcIdElement = doc.createElement("wlansvc");
				wlanSvcIdElement.setAttribute("id", wlanSvcIds.get(i));
				wlanSvcElement.appendChild(wlanSvcIdElement);
			}
		}

		lldpNodeChildNodes.insertBefore(wlanSvcElement, lldpNode.item(0));

		// Move the lldp element in front of the models element
		NodeList deatilTag = doc.getElementsByTagName("models");

		Element ldpNode = (Element) doc.getElementsByTagName("lldp").item(0);
		removeTagfromDoc(doc, "lldp");
		deatilTag.item(0).getParentNode().insertBefore(ldpNode,
				deatilTag.item(0));

	}

	/**
	 * Removes only the first element with that name anywhere in the document, not just under a
	 * given parent; no match does nothing.
	 */
	public void removeTagfromDoc(Document doc, String tagName) {
		Element ele = (Element) doc.getElementsByTagName(tagName).item(0);

		if (ele != null && ele.getParentNode() != null)
			ele.getParentNode().removeChild(ele);
	}

	@Override
	public final String getUrl() {
		// Plain string concatenation, so a null base URL yields the literal
		// "null/admin/_conf.jsp", and a trailing slash in baseURl gives a double slash.
		return baseURl + "/admin/_conf.jsp";
	}

}
