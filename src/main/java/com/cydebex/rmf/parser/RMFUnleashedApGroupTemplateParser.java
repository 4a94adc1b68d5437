/*
 * Turns an XML AP group template reply into an ApGroupTemplateModel using a SAX pass.
 * parse(String) removes newlines and stores the raw text on the model. An anonymous handler then
 * reacts to each opening tag: an apgroup tag sets the group name and description, each radio tag
 * adds a RadioModel, and each wlansvc or ap tag adds its id to one of two string lists. The
 * helpers write into instance fields that outlive the call, and only after parsing ends are those
 * fields set on the one model instance, which is also the object returned.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.ApGroupTemplateModel;
import com.cydebex.rmf.model.unleashed.RadioModel;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The Class RMFUnleashedApGroupTemplateParser.
 */
public class RMFUnleashedApGroupTemplateParser implements RMFJSONParser<ApGroupTemplateModel>, RMFRequestParser {
	/**
	 * One model per parser instance; every call to parse(String) fills and returns this same
	 * object rather than a new one.
	 */
	private final ApGroupTemplateModel apGroupTemplateModel = new ApGroupTemplateModel();
	/**
	 * Stays null when no apgroup tag appears; if several appear, the last one's name and
	 * description win, since each overwrites the last.
	 */
	private String apGroupname;
	private String apGroupDesc;
	/**
	 * Holds one RadioModel per radio tag in document order; nothing here clears it, so repeated
	 * parse calls on one instance keep adding to it.
	 */
	private ArrayList<RadioModel> redioList = new ArrayList<RadioModel>();
	/**
	 * Hold the id attribute of each ap tag (apSelectedModel) and each wlansvc tag
	 * (wlanSelectedModel) in document order; duplicates are kept and a tag without id adds null.
	 */
	private ArrayList<String> apSelectedModel = new ArrayList<String>();
	private ArrayList<String> wlanSelectedModel = new ArrayList<String>();

	/* (non-Javadoc)
	 * @see com.cydebex.rmf.parser.RMFJSONParser#parse(org.json.JSONObject, com.cydebex.rmf.parser.RMFParserCallback)
	 */
	@Override
	public ApGroupTemplateModel parse(JSONObject jsonObj, RMFParserCallback<ApGroupTemplateModel> callback) {
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, final RMFParserCallback<T> callback) {
		}

	@Override
	public ApGroupTemplateModel parseRPC(JSONObject jsonObj, RMFParserCallback<ApGroupTemplateModel> callback) {
		return null;
	}
	
	/**
	 * Apgroup template result parser.
	 *
	 * @param data the data
	 */
	public ApGroupTemplateModel parse(String data) {
		RMFLogger.getInstance().info("ApGroupTemplete parsing started");
		// Every newline is removed before the text is both stored and parsed, so the raw response
		// kept on the model is the newline-free text; null data throws NullPointerException here,
		// before the try.
		data = data.replace("\n", "");
		apGroupTemplateModel.setRawTempleteResponse(data);
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();

			DefaultHandler handler = new DefaultHandler() {

				public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

					if (qName != null) {

						// Tags match by qualified name ignoring case, so APGROUP or ApGroup also
						// count; attributes missing from the tag come back as null.
						if (qName.equalsIgnoreCase("apgroup")) {
							apGroupname = (attributes.getValue("name"));
							apGroupDesc = attributes.getValue("description");
						}
					}

					// These checks are separate ifs rather than else-if, but a tag name can equal
					// only one of them, so each tag triggers at most one action.
					if (qName.equalsIgnoreCase("radio")) {
						addValuesToredioList(attributes);

					}
					if (qName.equalsIgnoreCase("wlansvc")) {

						addValuesmembers(attributes);
					}
					if (qName.equalsIgnoreCase("ap")) {

						addValuesapgroup(attributes);
					}

				}

				public void endElement(String uri, String localName, String qName) throws SAXException {
				}

				public void endDocument() throws SAXException {

					super.endDocument();
				}

				// External entities resolve to empty input so no outside resources are loaded
				@Override
				public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {
					return new InputSource(new StringReader(""));
				}

			};

			XMLReader xr = saxParser.getXMLReader();
			DefaultHandler xmlhandler = new DefaultHandler();
			xr.setContentHandler(xmlhandler);
			InputSource inputSource = new InputSource();
			inputSource.setEncoding("UTF-8");
			inputSource.setCharacterStream(new StringReader(data));
			// Events go to the anonymous handler passed here; on a malformed document the values
			// gathered before the error remain in the fields.
			saxParser.parse(inputSource, handler);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs whether parsing succeeded or not, since every exception above is caught and only
		// printed, so a partial result is still set on the model.
		apGroupTemplateModel.setRedioList(redioList);
		apGroupTemplateModel.setApGroupname(apGroupname);
		apGroupTemplateModel.setApGroupDesc(apGroupDesc);
		apGroupTemplateModel.setApselectedmodel(apSelectedModel);
		apGroupTemplateModel.setApwlanmodel(wlanSelectedModel);

	 RMFLogger.getInstance().info("ApGroupTemplete parsing end");
		return apGroupTemplateModel;
	}
	/**
	 * Builds one RadioModel from a radio tag by copying 21 hyphenated attributes one for one into
	 * the matching setters; absent attributes become null fields, and the result is appended to
	 * redioList.
	 */
	private void addValuesToredioList(Attributes attributes) {
		RadioModel mRadioModel = new RadioModel();

		String redioType = (attributes.getValue("radio-type"));
		String channel = (attributes.getValue("channel"));
		String channelization = (attributes.getValue("channelization"));
		String auto_channel_set = (attributes.getValue("auto-channel-set"));
		String channel_set = (attributes.getValue("channel-set"));
		String tx_power = (attributes.getValue("tx-power"));
		String mix_mode = (attributes.getValue("mix-mode"));
		String wlangroup_id = (attributes.getValue("wlangroup-id"));
		String channel_outdoor = (attributes.getValue("channel-outdoor"));
		String channel_select = (attributes.getValue("channel-select"));
		String channel_outdoor_select = (attributes.getValue("channel-outdoor-select"));
		String channel_indoor_select = (attributes.getValue("channel-indoor-select"));
		String wmm_ac = attributes.getValue("wmm-ac");
		String prot_mode = attributes.getValue("prot-mode");
		String vap_enabled = attributes.getValue("vap-enabled");
		String spectralink_comp = attributes.getValue("spectralink-comp");
		String channel_range = attributes.getValue("channel-range");
		String channel_indoor_range_0 = attributes.getValue("channel-indoor-range-0");
		String channel_indoor_range_20 = attributes.getValue("channel-indoor-range-20");
		String channel_outdoor_range_0 = attributes.getValue("channel-outdoor-range-0");
		String channel_outdoor_range_20 = attributes.getValue("channel-outdoor-range-20");

		mRadioModel.setRadio_type(redioType);
		mRadioModel.setChannel(channel);
		mRadioModel.setChannelization(channelization);
		mRadioModel.setAuto_channel_set(auto_channel_set);

		mRadioModel.setChannel_set(channel_set);
		mRadioModel.setTx_power(tx_power);
		mRadioModel.setMix_mode(mix_mode);
		mRadioModel.setWlangroup_id(wlangroup_id);
		mRadioModel.setChannel_outdoor(channel_outdoor);
		mRadioModel.setChannel_select(channel_select);
		mRadioModel.setChannel_outdoor_select(channel_outdoor_select);
		mRadioModel.setChannel_indoor_select(channel_indoor_select);
		mRadioModel.setWmm_ac(wmm_ac);
		mRadioModel.setProt_mode(prot_mode);
		mRadioModel.setVap_enabled(vap_enabled);
		mRadioModel.setSpectralink_comp(spectralink_comp);
		mRadioModel.setChannel_range(channel_range);
		mRadioModel.setChannel_indoor_range_0(channel_indoor_range_0);
		mRadioModel.setChannel_indoor_range_20(channel_indoor_range_20);
		mRadioModel.setChannel_outdoor_range_0(channel_outdoor_range_0);
		mRadioModel.setChannel_outdoor_range_20(channel_outdoor_range_20);
		redioList.add(mRadioModel);
	}
	
	//adding values to list wlanSelectedModel
	private void addValuesmembers(Attributes attributes){
		ArrayList<String> wlanname = new ArrayList<String>();
		String id = attributes.getValue("id");
		// Appends the wlansvc tag's id, or null if the tag has none.
		wlanSelectedModel.add(id);
		}
	
//adding values to list apSelectedModel
	private void addValuesapgroup(Attributes attributes){
	ArrayList<String> apgroupname = new ArrayList<String>();
	String id = attributes.getValue("id");
	// Appends the ap tag's id, or null if the tag has none.
	apSelectedModel.add(id);
	}
}
