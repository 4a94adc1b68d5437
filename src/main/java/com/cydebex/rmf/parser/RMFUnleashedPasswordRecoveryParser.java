/*
 * Turns XML replies from the steps of a credential-reset flow into a
 * RMFUnleashedSecurityPasswordResetModel, with one String-taking method per reply type. Each of
 * those methods puts a new model in the shared field and builds a fresh SAX parser. Its anonymous
 * handler reads only the attributes of start tags and copies selected ones into that model, and
 * the method then parses the string and returns the model. Text content and end tags are ignored.
 * A later call on the same instance points the field at a new model, while earlier callers keep
 * the object they were already given. The JSON-facing interface methods produce nothing.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSecurityPasswordResetModel;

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

public class RMFUnleashedPasswordRecoveryParser implements RMFJSONParser<RMFUnleashedAPModel>,RMFRequestParser{

	/**
	 * Both JSON entry points return null and performParser below does nothing, so results come
	 * only from the String methods further down.
	 */
	@Override
	public RMFUnleashedAPModel parse(JSONObject jsonObj, RMFParserCallback<RMFUnleashedAPModel> callback) {
		
		return null;
	}

	@Override
	public RMFUnleashedAPModel parseRPC(JSONObject jsonObj, RMFParserCallback<RMFUnleashedAPModel> callback) {
		
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		
		
	}
	
	/**
	 * Set at the start of each String method and read by that method's handler through the outer
	 * instance, not a local, so the handler fills whatever model the field holds while parsing
	 * runs.
	 */
	private RMFUnleashedSecurityPasswordResetModel model;
	
	/**
	 * Copies security-question and security-email-hint from any success element; a failure element
	 * anywhere sets the failure flag and nothing here clears it. With several success elements the
	 * last one carrying an attribute wins, and one lacking it keeps the earlier value.
	 */
	public RMFUnleashedSecurityPasswordResetModel performGetHint(String data){
		// A new model on every call, so nothing carries over from the previous reply.
		model = new RMFUnleashedSecurityPasswordResetModel();
		
		// Null data throws NullPointerException from StringReader, which none of the catches below
		// handle. Empty or malformed XML ends in a caught SAXException, so the caller gets the
		// model marked as a failure, with whatever was set before the error, never null.
		try {
		// parse the xml data
		
		final SAXParserFactory factory = SAXParserFactory.newInstance();
		final SAXParser saxParser = factory.newSAXParser();
		final DefaultHandler xmlhandler = new DefaultHandler() {

			@Override
			public void startElement(final String uri, final String localName, final String qName,
					final Attributes attributes) throws SAXException {
				// Tags are matched by qualified name ignoring case, so SUCCESS matches but a
				// prefixed name such as ns:success does not.
				if(qName.equalsIgnoreCase("success")){			
					
					
					if(attributes.getValue("security-question") != null)
						model.setSecurityQuestionHint(attributes.getValue("security-question"));
					
					
					if(attributes.getValue("security-email-hint") != null)
						model.setSecurityEmailHint(attributes.getValue("security-email-hint"));
					
					
				}
				
				if(qName.equalsIgnoreCase("failure")){			
					
						model.setAnyFailure(true);
					
				}
			
				
				
			}

			@Override
			public void endElement(final String uri, final String localName, final String qName)
					throws SAXException {

			}

			@Override
			public void characters(final char[] ch, final int start,
					final int length) throws SAXException {
			}

			// never load external entities
			@Override
			public InputSource resolveEntity(final String publicId, final String systemId) {
				// Reached because SAXParser.parse installs this handler as the entity resolver as
				// well, so each external entity contributes no text or markup.
				return new InputSource(new StringReader(""));
			}

		};
		
		final XMLReader xr = saxParser.getXMLReader();
		xr.setContentHandler(xmlhandler);
		final InputSource inputSource = new InputSource();
		inputSource.setEncoding("UTF-8");
		inputSource.setCharacterStream(new StringReader(data));
		saxParser.parse(inputSource, xmlhandler);

	} catch (final ParserConfigurationException e) {
	}catch(final SAXException m)
	{
		model.setAnyFailure(true);
		}catch(final IOException e)
		{
			e.printStackTrace();
		}
		// A ParserConfigurationException returns the fresh model untouched and an IOException only
		// prints its trace; either way the caller still gets a non-null model.
		return model;
	}
	
	
	/**
	 * Reads the credential-reset element: security-question goes to the question hint, the plain
	 * security-email attribute goes through the email hint setter, and security-answer to the
	 * answer. Only a failure element or a parse error sets the failure flag.
	 */
	public RMFUnleashedSecurityPasswordResetModel performGetSecurityEmailQuetionAnswer(String data){
		model = new RMFUnleashedSecurityPasswordResetModel();
		
		try {
		// parse the xml data
		
		final SAXParserFactory factory = SAXParserFactory.newInstance();
		final SAXParser saxParser = factory.newSAXParser();
		final DefaultHandler xmlhandler = new DefaultHandler() {

			@Override
			public void startElement(final String uri, final String localName, final String qName,
					final Attributes attributes) throws SAXException {
				if(qName.equalsIgnoreCase("credential-reset")){			
					
					
					if(attributes.getValue("security-question") != null)
						model.setSecurityQuestionHint(attributes.getValue("security-question"));
					
					
					if(attributes.getValue("security-email") != null)
						model.setSecurityEmailHint(attributes.getValue("security-email"));
					
					if(attributes.getValue("security-answer") != null)
						model.setSecurityAnswer(attributes.getValue("security-answer"));
					
				}
				
				// This is checked for every tag, so a failure element sets the flag even when
				// credential-reset is also present.
				if(qName.equalsIgnoreCase("failure")){			
					
						model.setAnyFailure(true);
					
				}
			
				
				
			}

			@Override
			public void endElement(final String uri, final String localName, final String qName)
					throws SAXException {

			}

			@Override
			public void characters(final char[] ch, final int start,
					final int length) throws SAXException {
			}

			// never load external entities
			@Override
			public InputSource resolveEntity(final String publicId, final String systemId) {
				return new InputSource(new StringReader(""));
			}

		};
		
		final XMLReader xr = saxParser.getXMLReader();
		xr.setContentHandler(xmlhandler);
		final InputSource inputSource = new InputSource();
		inputSource.setEncoding("UTF-8");
		inputSource.setCharacterStream(new StringReader(data));
		saxParser.parse(inputSource, xmlhandler);

	} catch (final ParserConfigurationException e) {
	}catch(final SAXException m)
	{
		// Malformed XML is reported as failure, keeping whatever attributes were copied before the
		// error.
		model.setAnyFailure(true);
		}catch(final IOException e)
		{
			e.printStackTrace();
		}
		return model;
	}
	
	
	/**
	 * Success and failure elements both write the flag, so the last one in document order decides
	 * it; for <r><failure/><success auth-token="t"/></r> the result is not a failure and carries
	 * token t.
	 */
	public RMFUnleashedSecurityPasswordResetModel perforVerifyEmailParser(String data){
		model = new RMFUnleashedSecurityPasswordResetModel();
		
		try {
		// parse the xml data
		
		final SAXParserFactory factory = SAXParserFactory.newInstance();
		final SAXParser saxParser = factory.newSAXParser();
		final DefaultHandler xmlhandler = new DefaultHandler() {

			@Override
			public void startElement(final String uri, final String localName, final String qName,
					final Attributes attributes) throws SAXException {
				if(qName.equalsIgnoreCase("success")){			
					
					model.setAnyFailure(false);
					if(attributes.getValue("auth-token") != null)
						model.setAuthToken(attributes.getValue("auth-token"));
					
					
				}
				
				if(qName.equalsIgnoreCase("failure")){			
					
					model.setAnyFailure(true);
					
				}
			
				
				
			}

			@Override
			public void endElement(final String uri, final String localName, final String qName)
					throws SAXException {

			}

			@Override
			public void characters(final char[] ch, final int start,
					final int length) throws SAXException {
			}

			// never load external entities
			@Override
			public InputSource resolveEntity(final String publicId, final String systemId) {
				return new InputSource(new StringReader(""));
			}

		};
		
		final XMLReader xr = saxParser.getXMLReader();
		xr.setContentHandler(xmlhandler);
		final InputSource inputSource = new InputSource();
		inputSource.setEncoding("UTF-8");
		inputSource.setCharacterStream(new StringReader(data));
		saxParser.parse(inputSource, xmlhandler);

	} catch (final ParserConfigurationException e) {
	}catch(final SAXException m)
	{
		model.setAnyFailure(true);
		}catch(final IOException e)
		{
			e.printStackTrace();
		}
		return model;
	}
	
	
	
	public RMFUnleashedSecurityPasswordResetModel performVerifyQuestionAnswerParser(String data){
		model = new RMFUnleashedSecurityPasswordResetModel();
		
		try {
		// parse the xml data
		
		final SAXParserFactory factory = SAXParserFactory.newInstance();
		final SAXParser saxParser = factory.newSAXParser();
		final DefaultHandler xmlhandler = new DefaultHandler() {

			@Override
			public void startElement(final String uri, final String localName, final String qName,
					final Attributes attributes) throws SAXException {
				if(qName.equalsIgnoreCase("success")){			
					
						// No null check here, so a success element without auth-token stores null,
						// replacing any token set by an earlier success element.
						model.setAuthToken(attributes.getValue("auth-token"));
					
					
				}
				
				if(qName.equalsIgnoreCase("failure")){			
					
					model.setAnyFailure(true);
					// A failure without a code attribute stores a null failure code.
					model.setFailureCode(attributes.getValue("code"));
				}
			
				
				
			}

			@Override
			public void endElement(final String uri, final String localName, final String qName)
					throws SAXException {

			}

			@Override
			public void characters(final char[] ch, final int start,
					final int length) throws SAXException {
			}

			// never load external entities
			@Override
			public InputSource resolveEntity(final String publicId, final String systemId) {
				return new InputSource(new StringReader(""));
			}

		};
		
		final XMLReader xr = saxParser.getXMLReader();
		xr.setContentHandler(xmlhandler);
		final InputSource inputSource = new InputSource();
		inputSource.setEncoding("UTF-8");
		inputSource.setCharacterStream(new StringReader(data));
		saxParser.parse(inputSource, xmlhandler);

	} catch (final ParserConfigurationException e) {
	}catch(final SAXException m)
	{
		}catch(final IOException e)
		{
			e.printStackTrace();
		}
		// The SAXException above is caught without touching the flag, so malformed input returns
		// whatever the handler had set, which is the model's default if no failure element was
		// reached.
		return model;
	}
	
	
	/**
	 * Every start tag writes the flag: xmsg sets failure and copies msg and lmsg, any other
	 * element clears it, so the last element opened decides. For <r><xmsg msg="m"/></r>, r clears
	 * and xmsg sets, giving failure with msg m; for <r><xmsg/><ok/></r> the flag ends false.
	 */
	public RMFUnleashedSecurityPasswordResetModel parseResetPassword(String data){
		model = new RMFUnleashedSecurityPasswordResetModel();
		
		try {
		// parse the xml data
		
		final SAXParserFactory factory = SAXParserFactory.newInstance();
		final SAXParser saxParser = factory.newSAXParser();
		final DefaultHandler xmlhandler = new DefaultHandler() {

			@Override
			public void startElement(final String uri, final String localName, final String qName,
					final Attributes attributes) throws SAXException {
				if(qName.equalsIgnoreCase("xmsg")){
					
					model.setAnyFailure(true);
					
					if(attributes.getValue("msg") != null)
						model.setMsg(attributes.getValue("msg"));
					
					if(attributes.getValue("lmsg") != null)
						model.setLmsg(attributes.getValue("lmsg"));
				}else{	
					// This includes the root element, so a reply without any xmsg element ends as
					// success.
					model.setAnyFailure(false);	
					
				}
			
				
				
			}

			@Override
			public void endElement(final String uri, final String localName, final String qName)
					throws SAXException {

			}

			@Override
			public void characters(final char[] ch, final int start,
					final int length) throws SAXException {
			}

			// never load external entities
			@Override
			public InputSource resolveEntity(final String publicId, final String systemId) {
				return new InputSource(new StringReader(""));
			}

		};
		
		final XMLReader xr = saxParser.getXMLReader();
		xr.setContentHandler(xmlhandler);
		final InputSource inputSource = new InputSource();
		inputSource.setEncoding("UTF-8");
		inputSource.setCharacterStream(new StringReader(data));
		saxParser.parse(inputSource, xmlhandler);

	} catch (final ParserConfigurationException e) {
	}catch(final SAXException m)
	{
		// A parse error overrides whatever the last tag set and reports failure.
		model.setAnyFailure(true);
		}catch(final IOException e)
		{
			e.printStackTrace();
		}
		return model;
	}
	
	/**
	 * Same flow as performGetHint, but keeps only security-question from a success element.
	 */
	public RMFUnleashedSecurityPasswordResetModel performGetHintQuestion(String data){
		model = new RMFUnleashedSecurityPasswordResetModel();
		
		try {
		// parse the xml data
		
		final SAXParserFactory factory = SAXParserFactory.newInstance();
		final SAXParser saxParser = factory.newSAXParser();
		final DefaultHandler xmlhandler = new DefaultHandler() {

			@Override
			public void startElement(final String uri, final String localName, final String qName,
					final Attributes attributes) throws SAXException {
				
				if(qName.equalsIgnoreCase("success")){			
					
					
					if(attributes.getValue("security-question") != null)
						model.setSecurityQuestionHint(attributes.getValue("security-question"));
					
					
				}
				
				if(qName.equalsIgnoreCase("failure")){			
					
						model.setAnyFailure(true);
					
				}
			
				
				
			}

			@Override
			public void endElement(final String uri, final String localName, final String qName)
					throws SAXException {

			}

			@Override
			public void characters(final char[] ch, final int start,
					final int length) throws SAXException {
			}

			// never load external entities
			@Override
			public InputSource resolveEntity(final String publicId, final String systemId) {
				return new InputSource(new StringReader(""));
			}

		};
		
		final XMLReader xr = saxParser.getXMLReader();
		xr.setContentHandler(xmlhandler);
		final InputSource inputSource = new InputSource();
		inputSource.setEncoding("UTF-8");
		inputSource.setCharacterStream(new StringReader(data));
		saxParser.parse(inputSource, xmlhandler);

	} catch (final ParserConfigurationException e) {
	}catch(final SAXException m)
	{
		model.setAnyFailure(true);
		}catch(final IOException e)
		{
			e.printStackTrace();
		}
		return model;
	}
	
	/**
	 * A success element clears the failure flag and stores credential-reset-status-enabled, and a
	 * failure element sets the flag. With neither element, the flag keeps the model's default.
	 */
	public RMFUnleashedSecurityPasswordResetModel parseSupportForgotPassword(String data){
		model = new RMFUnleashedSecurityPasswordResetModel();
		
		try {
		// parse the xml data
		
		final SAXParserFactory factory = SAXParserFactory.newInstance();
		final SAXParser saxParser = factory.newSAXParser();
		final DefaultHandler xmlhandler = new DefaultHandler() {

			@Override
			public void startElement(final String uri, final String localName, final String qName,
					final Attributes attributes) throws SAXException {
				if(qName.equalsIgnoreCase("success")){
					
					model.setAnyFailure(false);
					
					// The status is handed on as the attribute's raw string, with no conversion.
					if(attributes.getValue("credential-reset-status-enabled") != null)
						model.setCredentialresetstatusenabled(attributes.getValue("credential-reset-status-enabled"));
					
				}else if(qName.equalsIgnoreCase("failure")){	
					model.setAnyFailure(true);	
				}
			
				
				
			}

			@Override
			public void endElement(final String uri, final String localName, final String qName)
					throws SAXException {

			}

			@Override
			public void characters(final char[] ch, final int start,
					final int length) throws SAXException {
			}

			// never load external entities
			@Override
			public InputSource resolveEntity(final String publicId, final String systemId) {
				return new InputSource(new StringReader(""));
			}

		};
		
		final XMLReader xr = saxParser.getXMLReader();
		xr.setContentHandler(xmlhandler);
		final InputSource inputSource = new InputSource();
		inputSource.setEncoding("UTF-8");
		inputSource.setCharacterStream(new StringReader(data));
		saxParser.parse(inputSource, xmlhandler);

	} catch (final ParserConfigurationException e) {
	}catch(final SAXException m)
	{
		}catch(final IOException e)
		{
			e.printStackTrace();
		}
		// The SAXException above is swallowed without setting the flag, so for malformed input the
		// returned flag is the one left by the last success or failure element, or the model's
		// default.
		return model;
	}

}
