/*
 * Runs the admin password recovery and security-question setup on the controller through one
 * request class. Its behaviour is switched by the RecoverAttributes value given to setAttribute.
 * Callers first choose that value, then set the inputs it needs (email, question, answer, user
 * name, password, auth token, custom-question flag) before the request runs. getRequestBody,
 * getUrl and handleNetworkResponse each branch on the same value, so the XML body, the endpoint
 * path and the parser method stay matched. Every body is an XML ajax-request sent by POST, and
 * parsed replies reach the success callback as an RMFUnleashedSecurityPasswordResetModel.
 */
package com.cydebex.rmf.request.unleashed;

import android.content.Context;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSecurityPasswordResetModel;
import com.cydebex.rmf.parser.RMFUnleashedPasswordRecoveryParser;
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

public class RMFUnleashedPasswordRecoverRequest extends
		RMFApiBaseRequest<RMFUnleashedSecurityPasswordResetModel>{

	/**
	 * Form parameters returned by getRequestParams; this stays null unless setRequestParams is
	 * called.
	 */
	private List<NameValuePair> list=null;
	private RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSecurityPasswordResetModel> mResListener;
	private String question;
	private String answer;
	private String baseURL;
	private String email;
	private RMFAPIBaseResponse.ErrorCallback listener;
	/**
	 * Chooses the operation. It must be set through setAttribute before getRequestBody, getUrl or
	 * handleNetworkResponse runs, because each of them calls equals on it and a null value throws
	 * NullPointerException.
	 */
	private RecoverAttributes recoverAttributes;
	private String userName;
	private String password;
	/**
	 * Read only by the SET_QUESTION_ANSWER_EMAIL body, where it becomes the customized attribute.
	 */
	private boolean isCustomQuestionCreated;
	/**
	 * Sent as auth-token only in the RESET_PASSWORD body, and only when it is non-null and
	 * non-empty.
	 */
	private String authToken;

	public boolean isCustomQuestionCreated() {
		return isCustomQuestionCreated;
	}

	public void setCustomQuestionCreated(boolean isCustomQuestionCreated) {
		this.isCustomQuestionCreated = isCustomQuestionCreated;
	}

	/**
	 * Each value selects the XML body, the endpoint and the parser method.
	 * SET_QUESTION_ANSWER_EMAIL is a setconf like RESET_PASSWORD, and its reply is read the same way.
	 */
	public enum RecoverAttributes
	{
		SET_QUESTION_ANSWER_EMAIL,
		GET_SECURITY_QUESTION,
		VERIFY_SECURITY_QUESTION,
		/**
		 * GET_HINT_QUESTION and this value build the same verify-admin-security-email-info body
		 * and use the same URL; only the parser method that reads the reply differs.
		 */
		VEFITY_SECURITY_EMAIL,
		RESET_PASSWORD,
		GET_HINT_QUESTION,
		PASSWORD_RECOVERY_PAGE,
		CHECK_PASSWORD_SUPPORT_FEATURE		
	}	

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}

	public String getBaseURL() {
		return baseURL;
	}

	public void setBaseURL(String baseURL) {
		this.baseURL = baseURL;
	}
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	/**
	 * Set this before the body, URL or reply are computed. Changing it between those steps would
	 * send one operation's body and read the reply with another operation's parser.
	 */
	public void setAttribute(RecoverAttributes mAttr)
	{
		this.recoverAttributes = mAttr;
	}

	/**
	 * Main constructor: keeps the success and error callbacks and the base URL. The operation and
	 * its inputs come later through setters.
	 */
	public RMFUnleashedPasswordRecoverRequest(
			Context context,
			RMFAPIBaseResponse.ErrorCallback errorListener,
			RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSecurityPasswordResetModel> resListener,
			String baseURL) 
	{
		super(errorListener, context);
		this.mResListener = resListener;
		this.baseURL = baseURL;
		this.listener = errorListener;
	}
	/**
	 * This constructor leaves mResListener, listener and baseURL null. Until they are set,
	 * notifyResult reports nothing and getUrl begins with the text null, although setBaseURL can
	 * supply the base.
	 */
	public RMFUnleashedPasswordRecoverRequest(
			RMFAPIBaseResponse.ErrorCallback errorListener,
			Context context)
	{
		super(errorListener, context);
	}

	@Override
	public int getRequestEndPoint() {

		// Every operation, including the getconf and docmd reads, is sent as POST.
		return RMFApiEndPoint.POST;
	}

	public void setRequestParams(List<NameValuePair> plist)
	{
		list=plist;
	}

	@Override
	public List<NameValuePair> getRequestParams() {
		return list;
	}

	@Override
	public String getRequestBody() {
		DocumentBuilderFactory dbFactory;
		DocumentBuilder dBuilder;
		StringWriter writer = null;
		try {
			dbFactory = DocumentBuilderFactory.newInstance();
			dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.newDocument();
			Element rootElement = doc.createElement("ajax-request");
			doc.appendChild(rootElement);
			// All branches except RESET_PASSWORD and SET_QUESTION_ANSWER_EMAIL name their command
			// twice: once as the root's xcmd attribute and once as the cmd attribute of a child
			// xcmd element.
			if(this.recoverAttributes.equals(RecoverAttributes.GET_SECURITY_QUESTION))
			{
				rootElement.setAttribute("action", "docmd");
				rootElement.setAttribute("comp", "system");
				rootElement.setAttribute("xcmd", "get-security-email-hint");				
				Element xcmd = doc.createElement("xcmd");
				xcmd.setAttribute("cmd","get-security-email-hint");
				rootElement.appendChild(xcmd);				
			}
			else if(this.recoverAttributes.equals(RecoverAttributes.PASSWORD_RECOVERY_PAGE))
			{
				rootElement.setAttribute("action", "getconf");
				rootElement.setAttribute("comp", "system");
				rootElement.setAttribute("xcmd", "get-admin-security-question");								
				Element xcmd = doc.createElement("xcmd");
				xcmd.setAttribute("cmd","get-admin-security-question");
				rootElement.appendChild(xcmd);
				// Unlike the docmd branches, this getconf body also carries an empty
				// credential-reset child, and getUrl sends it to _conf.jsp rather than
				// _wla_cmdstat.jsp.
				Element credentialReset = doc.createElement("credential-reset");	
				rootElement.appendChild(credentialReset);
			}
			else if(this.recoverAttributes.equals(RecoverAttributes.GET_HINT_QUESTION))
			{
				rootElement.setAttribute("action", "docmd");
				rootElement.setAttribute("comp", "system");
				rootElement.setAttribute("xcmd", "verify-admin-security-email-info");												
				Element xcmd = doc.createElement("xcmd");
				xcmd.setAttribute("cmd","verify-admin-security-email-info");
				// The email from setEmail is the only value in this body that the caller supplies.
				xcmd.setAttribute("security-email",this.getEmail());
				rootElement.appendChild(xcmd);				
			}
			else if(this.recoverAttributes.equals(RecoverAttributes.RESET_PASSWORD))
			{
				// The admin element carries the user name and the new password with reset true and
				// no x-oldpassword attribute. The other fixed attributes match the password-change
				// request.
				rootElement.setAttribute("action", "setconf");
				rootElement.setAttribute("comp", "system");
				rootElement.setAttribute("updater", "admin");
				Element admin = doc.createElement("admin");												
				admin.setAttribute("username", this.getUserName());				
				admin.setAttribute("fallback-local", "false");
				admin.setAttribute("authsvr-id", "none");
				admin.setAttribute("auth-by", "local");
				admin.setAttribute("x-password", this.getPassword());			
				admin.setAttribute("IS_PARTIAL","true");
				admin.setAttribute("reset","true");
				if(authToken!=null && authToken.length()>0)
					admin.setAttribute("auth-token",authToken);
				rootElement.appendChild(admin);
			}

			else if(this.recoverAttributes.equals(RecoverAttributes.SET_QUESTION_ANSWER_EMAIL))
			{
				// Unlike RESET_PASSWORD, this setconf root has no updater attribute. The question
				// and answer are written as given, with encrypted false.
				rootElement.setAttribute("action", "setconf");
				rootElement.setAttribute("comp", "system");						
				Element credentialReset = doc.createElement("credential-reset");				
				credentialReset.setAttribute("enabled", "true");				
				credentialReset.setAttribute("security-email", this.getEmail());
				// For example, isCustomQuestionCreated true gives customized true, and the default
				// false gives customized false.
				if(isCustomQuestionCreated)
					credentialReset.setAttribute("customized", "true");				
				else
					credentialReset.setAttribute("customized", "false");				
				credentialReset.setAttribute("security-question", this.getQuestion());
				credentialReset.setAttribute("security-answer", this.getAnswer());
				credentialReset.setAttribute("encrypted", "false");
				credentialReset.setAttribute("IS_PARTIAL","true");
				rootElement.appendChild(credentialReset);
			}
			else if(this.recoverAttributes.equals(RecoverAttributes.VEFITY_SECURITY_EMAIL))
			{
				rootElement.setAttribute("action", "docmd");										
				rootElement.setAttribute("comp", "system");	
				rootElement.setAttribute("xcmd", "verify-admin-security-email-info");	
				Element xcmd = doc.createElement("xcmd");
				xcmd.setAttribute("cmd","verify-admin-security-email-info");
				xcmd.setAttribute("security-email",this.getEmail());
				rootElement.appendChild(xcmd);
			}
			else if(this.recoverAttributes.equals(RecoverAttributes.VERIFY_SECURITY_QUESTION))
			{
				rootElement.setAttribute("action", "docmd");										
				rootElement.setAttribute("comp", "system");
				rootElement.setAttribute("xcmd", "verify-admin-security-answer-info");
				Element xcmd = doc.createElement("xcmd");
				xcmd.setAttribute("cmd","verify-admin-security-answer-info");
				// Both the question and the answer from the setters go on the xcmd child.
				xcmd.setAttribute("security-question",this.getQuestion());
				xcmd.setAttribute("security-answer",this.getAnswer());
				rootElement.appendChild(xcmd);
			}
			else if(this.recoverAttributes.equals(RecoverAttributes.CHECK_PASSWORD_SUPPORT_FEATURE))
			{
				rootElement.setAttribute("action", "docmd");										
				rootElement.setAttribute("comp", "system");
				rootElement.setAttribute("xcmd", "get-credential-reset-status");
				Element xcmd = doc.createElement("xcmd");
				xcmd.setAttribute("cmd","get-credential-reset-status");				
				rootElement.appendChild(xcmd);
			}

			// Each of the eight RecoverAttributes values has a branch above, so with a non-null
			// value the serialized root always has an action and a comp.
			Transformer transformer = TransformerFactory.newInstance()
					.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");
			writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			DOMSource domSource = new DOMSource(doc);
			transformer.transform(domSource, result);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		// writer is still null if the parser configuration fails, so the body is empty. If the
		// transform fails, whatever the writer already holds is returned.
		return writer != null ? writer.toString() : "";
	}

	@Override
	public RMFAPIBaseResponse<RMFUnleashedSecurityPasswordResetModel> handleNetworkResponse(
			RMFHTTPResponse response) {
		// This method never returns null. A null response falls through to an error.
		if(this.recoverAttributes.equals(RecoverAttributes.GET_SECURITY_QUESTION))
		{
			// Each branch makes a new RMFUnleashedPasswordRecoveryParser and calls the method
			// paired with this value. For example, GET_SECURITY_QUESTION reads with
			// performGetHint, while GET_HINT_QUESTION uses performGetHintQuestion.
			if(response!=null)
			{
				RMFUnleashedPasswordRecoveryParser parser=new RMFUnleashedPasswordRecoveryParser();							  
				RMFUnleashedSecurityPasswordResetModel myData =parser.performGetHint(response.getResponseData());

				return RMFAPIBaseResponse.success(myData);
			}					
		}
		else if(this.recoverAttributes.equals(RecoverAttributes.PASSWORD_RECOVERY_PAGE))
		{
			if(response!=null)
			{
				RMFUnleashedPasswordRecoveryParser parser=new RMFUnleashedPasswordRecoveryParser();							  
				RMFUnleashedSecurityPasswordResetModel myData =parser.performGetSecurityEmailQuetionAnswer(response.getResponseData());

				return RMFAPIBaseResponse.success(myData);
			}	
		}
		else if(this.recoverAttributes.equals(RecoverAttributes.GET_HINT_QUESTION))
		{
			if(response!=null)
			{
				RMFUnleashedPasswordRecoveryParser parser=new RMFUnleashedPasswordRecoveryParser();							  
				RMFUnleashedSecurityPasswordResetModel myData =parser.performGetHintQuestion(response.getResponseData());

				return RMFAPIBaseResponse.success(myData);
			}					
		}
		else if(this.recoverAttributes.equals(RecoverAttributes.VEFITY_SECURITY_EMAIL))
		{
			if(response!=null)
			{
				RMFUnleashedPasswordRecoveryParser parser=new RMFUnleashedPasswordRecoveryParser();							  
				RMFUnleashedSecurityPasswordResetModel myData =parser.perforVerifyEmailParser(response.getResponseData());

				return RMFAPIBaseResponse.success(myData);
			}					
		}
		else if(this.recoverAttributes.equals(RecoverAttributes.VERIFY_SECURITY_QUESTION))
		{
			if(response!=null)
			{
				RMFUnleashedPasswordRecoveryParser parser=new RMFUnleashedPasswordRecoveryParser();							  
				RMFUnleashedSecurityPasswordResetModel myData =parser.performVerifyQuestionAnswerParser(response.getResponseData());

				return RMFAPIBaseResponse.success(myData);
			}					
		}
		else if(this.recoverAttributes.equals(RecoverAttributes.RESET_PASSWORD) ||
				this.recoverAttributes.equals(RecoverAttributes.SET_QUESTION_ANSWER_EMAIL))
		{
			if(response!=null)
			{
				RMFUnleashedPasswordRecoveryParser parser=new RMFUnleashedPasswordRecoveryParser();							  
				RMFUnleashedSecurityPasswordResetModel myData =parser.parseResetPassword(response.getResponseData());

				return RMFAPIBaseResponse.success(myData);
			}					
		}
		else if(this.recoverAttributes.equals(RecoverAttributes.CHECK_PASSWORD_SUPPORT_FEATURE))
		{
			if(response!=null)
			{
				RMFUnleashedPasswordRecoveryParser parser=new RMFUnleashedPasswordRecoveryParser();							  
				RMFUnleashedSecurityPasswordResetModel myData =parser.parseSupportForgotPassword(response.getResponseData());

				return RMFAPIBaseResponse.success(myData);
			}					
		}
		// Reached whenever response is null, whatever the operation, and gives an error result
		// holding a default RMFError.
		return RMFAPIBaseResponse.error(new RMFError());

	}

	@Override
	public void notifyResult(RMFUnleashedSecurityPasswordResetModel response) {
		// Without a success callback, a default RMFError goes to the error callback instead; if
		// neither callback exists, nothing is reported.
		if(this.mResListener!=null)
			mResListener.onResponse(response);
		else
			if(listener!=null)
				listener.onErrorResponse(new RMFError());

	}

	@Override
	public final String getUrl() {

		// RESET_PASSWORD posts to _wla_conf.jsp, while SET_QUESTION_ANSWER_EMAIL and
		// PASSWORD_RECOVERY_PAGE post to _conf.jsp. The five docmd values fall through to
		// _wla_cmdstat.jsp, so a new RecoverAttributes value ends up there unless it is listed
		// here.
		if(recoverAttributes.equals(RecoverAttributes.RESET_PASSWORD))
			return baseURL+"/admin/_wla_conf.jsp";
		else if(recoverAttributes.equals(RecoverAttributes.SET_QUESTION_ANSWER_EMAIL) ||
				recoverAttributes.equals(RecoverAttributes.PASSWORD_RECOVERY_PAGE))
			return baseURL+"/admin/_conf.jsp";
		else
			return baseURL+"/admin/_wla_cmdstat.jsp";
	}

}
