/*
 * Reads an XML configuration reply into one RMFUnleashedPubnubConfigurationModel. A SAX handler
 * checks each start-tag name, ignoring case, and copies attributes from unleashed-network,
 * identity, pubnub and aws-sns elements into the model. All other elements and all text are
 * ignored. When an element repeats, its later attribute values overwrite the earlier ones.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedPubnubConfigurationModel;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class RMFUnleashedGetPubnubConfParser implements
		RMFJSONParser<RMFUnleashedPubnubConfigurationModel>, RMFRequestParser {
	/**
	 * A new instance is created by each parse(String) call and filled by the handler, so
	 * overlapping calls on one instance would write into whichever model was created last.
	 */
	RMFUnleashedPubnubConfigurationModel model;

	@Override
	public RMFUnleashedPubnubConfigurationModel parse(JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedPubnubConfigurationModel> callback) {
		return null;
	}

	@Override
	public RMFUnleashedPubnubConfigurationModel parseRPC(JSONObject jsonObj,
			RMFParserCallback<RMFUnleashedPubnubConfigurationModel> callback) {
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		
	}

	/**
	 * On a SAX or setup error, the model is returned with the fields set before the failure. Only
	 * the three checked exception types are caught, so a runtime exception thrown in the handler
	 * reaches the caller.
	 */
	public RMFUnleashedPubnubConfigurationModel parse(String data) {
		RMFLogger.getInstance().info(
				" ##### Get pubnub configuration parsing started");
		model = new RMFUnleashedPubnubConfigurationModel();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities out of the parsed document
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
			}
			SAXParser saxParser = factory.newSAXParser();
			DefaultHandler xmlhandler = new DefaultHandler() {
				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {
					// The name tests form an else chain, so one start tag fills at most one group
					// of fields. Nesting is not checked.
					if (qName.equalsIgnoreCase("unleashed-network")) {
						model.setIdentityUnleashedNetworkToken(attributes
								.getValue("unleashed-network-token"));

					} else {
						if (qName.equalsIgnoreCase("identity")) {
							model.setIdentityDomain(attributes
									.getValue("domain"));
							model.setIdentityName(attributes.getValue("name"));
						} else {
							if (qName.equalsIgnoreCase("pubnub")) {
								// The flag changes only for "true" or "false", in any letter case.
								// For example, enabled="TRUE" sets true, while enabled="yes" or a
								// missing attribute leaves the model's current value.
								if (attributes.getValue("enabled") != null) {
									if (attributes.getValue("enabled")
											.equalsIgnoreCase("true"))
										model.setPubnubEnabled(true);
									else if (attributes.getValue("enabled")
											.equalsIgnoreCase("false"))
										model.setPubnubEnabled(false);
								}
								// getValue returns null for an absent attribute, and that null is
								// passed straight to the setter.
								model.setPubnubpublishKey(attributes
										.getValue("publish-key"));
								model.setPubnubSubscribeKey(attributes
										.getValue("subscribe-key"));
							} else {
								// The enabled flag here follows the same rule as for pubnub; the
								// other aws-sns attributes are copied as raw strings, with null
								// when absent.
								if (qName.equalsIgnoreCase("aws-sns")) {
									if (attributes.getValue("enabled") != null) {
										if (attributes.getValue("enabled")
												.equalsIgnoreCase("true"))
											model.setTopicEnabled(true);
										else if (attributes.getValue("enabled")
												.equalsIgnoreCase("false"))
											model.setTopicEnabled(false);
									}
									model.setAwsTopicarn(attributes
											.getValue("aws-topicarn"));
									model.setAwsTopicarn(attributes
											.getValue("aws-topicarn"));
									model.setAwsSnsAccessKey(attributes
											.getValue("aws-sns-accesskey"));
									model.setAwsSnsSecretKey(attributes
											.getValue("aws-sns-secretkey"));
									model.setAwsRegion(attributes
											.getValue("aws-region"));

								}
							}
						}
					}
				}

				@Override
				public void endElement(String uri, String localName,
						String qName) throws SAXException {

				}

				@Override
				public void characters(char ch[], int start, int length)
						throws SAXException {

				}

			};
				XMLReader xr;
				xr = saxParser.getXMLReader();
				xr.setContentHandler(xmlhandler);
				InputSource inputSource = new InputSource();
				inputSource.setEncoding("UTF-8");
				inputSource.setCharacterStream(new StringReader(data));
				// The handler passed here is the one that receives the events for this run.
				saxParser.parse(inputSource, xmlhandler);
		} catch (ParserConfigurationException e) {

		} catch (SAXException e) {

		} catch (IOException e) {
			e.printStackTrace();
		}

		RMFLogger.getInstance().info("Get online client parsing stoped");
		return model;
	}

}
