/*
 * Turns numeric access point status codes into a pair of display texts. The int constants name
 * each code, the StatusCodes enum pairs each code with a short list text and a longer detail text,
 * and getErrorCodes switches on the int and copies the matching enum texts into a new
 * ApStatusModel. Codes with no case of their own are matched by the leading digits of their
 * decimal form against 0, 100, 200, 300 and 400, and anything else gets the unknown texts.
 * ApStatusModel is an inner class, so it is built through an RMFAPStatusCode object, which
 * getInstance supplies.
 */
package com.cydebex.rmf.utils;

/**
 * <code>RMFAPStatusCode</code> will provide AP error codes and its messages
 * to the app. These codes are defined as integer.
 */
public class RMFAPStatusCode {
	/**
	 * CODE000 has no case of its own in getErrorCodes; it is reached only through the prefix test
	 * in the default branch.
	 */
	public static final int CODE000 = 0;
	/**
	 * CODE100, CODE200, CODE300 and CODE400 serve as prefixes in the default branch, catching
	 * codes such as 1007 or 2003 that have no case of their own.
	 */
	public static final int CODE100 = 100;
	/**status code as 1xxx*/
	public static final int CODE1001 = 1001;
	public static final int CODE1002 = 1002;
	public static final int CODE1003 = 1003;
	public static final int CODE1004 = 1004;
	public static final int CODE1005 = 1005;
	public static final int CODE1006 = 1006;
	/**default value */
	public static final int CODEUNKNOWN = -1;
	/**status code as 2xxx*/
	public static final int CODE200 = 200;
	/**
	 * CODE2000 to CODE2002 each have a case; other values starting with 200, such as 2003, map to
	 * STATUSCODE200.
	 */
	public static final int CODE2000 = 2000;
	public static final int CODE2001 = 2001;
	public static final int CODE2002 = 2002;
	/**status code as 3xxx*/
	public static final int CODE3001 = 3001;
	/**
	 * CODE3001 to CODE3007 each have a case; a value like 3008 has none and falls through to the
	 * 300 prefix, giving May Need Attention.
	 */
	public static final int CODE3002 = 3002;
	public static final int CODE3003 = 3003;
	public static final int CODE3004 = 3004;
	public static final int CODE3005 = 3005;
	public static final int CODE3006 = 3006;
	public static final int CODE3007 = 3007;
	/**status code as 3xxx*/
	public static final int CODE300 = 300;
	/**status code as 4xxx*/
	public static final int CODE4001 = 4001;
	/**status code 400 to represent AP is rebooting*/
	public static final int CODE400 = 400;
	
	/**
	 * Holds the single object that getInstance creates on first use.
	 */
	private static RMFAPStatusCode rmfSAPStatus = null;

	/**
	 * Method to return RMFAPStatusCode instance
	 * 
	 * @return rmfSAPStatus
	 */
	public static RMFAPStatusCode getInstance() {
		// Built on the first call only and shared by later calls; the private constructor keeps
		// other classes from making their own.
		if (rmfSAPStatus == null) {
			rmfSAPStatus = new RMFAPStatusCode();
		}

		return rmfSAPStatus;
	}
	
	/**
	 * Default Constructor
	 */
	private RMFAPStatusCode() {}
	
	/**
	 * Enumerator of AP error codes and detailed/list messages
	 *
	 */
	public enum StatusCodes {
		/**
		 * Each constant holds the code, the short list text and the longer detail text, in that
		 * constructor order; getErrorCodes picks constants by name in its switch and never reads
		 * errorCode back.
		 */
		STATUSCODEUNKNOWN(-1, "Unknown","Unknown"), 
		STATUSCODE000( 0, "AP Deleted","AP Deleted"), 
		STATUSCODE1001( 1001, "Never contacted cloud","Never contacted cloud"),
		STATUSCODE1002( 1002, "Contacted cloud","Contacted cloud"),
		/**
		 * Codes 1002 to 1006 share the list text Contacted cloud and differ only in their detail
		 * text.
		 */
		STATUSCODE1003( 1003, "Contacted cloud","Contacted cloud (firmware applying)"),
		STATUSCODE1004( 1004, "Contacted cloud","Contacted cloud (firmware update failed)"),
		STATUSCODE1005( 1005, "Contacted cloud","Contacted cloud (conf applying)"),
		STATUSCODE1006( 1006, "Contacted cloud","Contacted cloud (config failed)"),
		/**
		 * STATUSCODE100, like the 200, 300 and 400 entries, is chosen only by the prefix tests in
		 * the default branch, never by an exact case.
		 */
		STATUSCODE100( 100, "Never contacted cloud","Never contacted cloud"), 
		STATUSCODE2000( 2000, "Operational","Operational"), 
		STATUSCODE2001( 2001, "Operational(fw applying)","Operational(firmware applying)"), 
		STATUSCODE2002( 2002, "Operational(conf applying)","Operational(conf applying)"), 
		STATUSCODE200( 200, "Operational","Operational"), 
		STATUSCODE3001( 3001, "Unsupported model","AP unsupported model"), 
		STATUSCODE3002( 3002, "AP failure","AP failure (firmware update failed)"), 
		STATUSCODE3003( 3003, "AP failure","AP failure - (config failed)"), 
		STATUSCODE3004( 3004, "Disconnected","AP disconnected "),
		STATUSCODE3005( 3005, " AP disconnects","Frequent AP disconnects"), 
		STATUSCODE3006( 3006, "AP reboots","Frequent AP reboots"), 
		STATUSCODE3007( 3007, "Incompatible country","AP not compatible with country of deployment"), 
		STATUSCODE300( 300, "May Need Attention","May Need Attention"), 
		STATUSCODE4001( 4001, "AP rebooting","AP rebooting"),
		STATUSCODE400( 400, "AP rebooting, please wait","AP rebooting, please wait");
		
		public int errorCode;
		public String listMessage;
		public String detailMessage;
		
		/**
		 * Constructor of Status Code Enumerator 
		 * 
		 * @param errorCode
		 * @param listMessage
		 * @param detailMessage
		 */
		private StatusCodes(int errorCode ,String listMessage, String detailMessage ) {
		     this.errorCode = errorCode;
		     this.listMessage = listMessage;
		     this.detailMessage = detailMessage;
		     
		} 
	} 
	/**
	 * This method returns error codes with detailed/list messages
	 * 
	 * @param errorCode
	 *  
	 * @return ApStatusModel
	 */
	public ApStatusModel getErrorCodes(int errorCode)
	{
		// Every path through the switch assigns this, so the method never returns null.
		ApStatusModel Ap_status_model = null;
		
		// Exact matches come first: only the seventeen listed constants reach a fixed entry, and
		// all other values drop to the default branch.
		switch (errorCode) {

		/** List of status codes for 1xxx*/
		case RMFAPStatusCode.CODE1001:
			Ap_status_model = new ApStatusModel(StatusCodes.STATUSCODE1001.detailMessage,
					StatusCodes.STATUSCODE1001.listMessage);
			break;
			
		case RMFAPStatusCode.CODE1002:
			Ap_status_model = new ApStatusModel(StatusCodes.STATUSCODE1002.detailMessage,
					StatusCodes.STATUSCODE1002.listMessage);
			break;
			
		case RMFAPStatusCode.CODE1003:
			Ap_status_model = new ApStatusModel(StatusCodes.STATUSCODE1003.detailMessage,
					StatusCodes.STATUSCODE1003.listMessage);
			break;
			
		case RMFAPStatusCode.CODE1004:
			Ap_status_model = new ApStatusModel(StatusCodes.STATUSCODE1004.detailMessage,
					StatusCodes.STATUSCODE1004.listMessage);
			break;
			
		case RMFAPStatusCode.CODE1005:
			Ap_status_model = new ApStatusModel(StatusCodes.STATUSCODE1005.detailMessage,
					StatusCodes.STATUSCODE1005.listMessage);
			break;
			
		case RMFAPStatusCode.CODE1006:
			Ap_status_model = new ApStatusModel(StatusCodes.STATUSCODE1006.detailMessage,
					StatusCodes.STATUSCODE1006.listMessage);
			break;
		
		/** List of status codes for 2xxx*/
		case RMFAPStatusCode.CODE2000:
			Ap_status_model = new ApStatusModel(StatusCodes.STATUSCODE2000.detailMessage,
					StatusCodes.STATUSCODE2000.listMessage);
			break;
		
		case RMFAPStatusCode.CODE2001:
			Ap_status_model = new ApStatusModel(StatusCodes.STATUSCODE2001.detailMessage,
					StatusCodes.STATUSCODE2001.listMessage);
			break;

		case RMFAPStatusCode.CODE2002:
			Ap_status_model = new ApStatusModel(StatusCodes.STATUSCODE2002.detailMessage,
					StatusCodes.STATUSCODE2002.listMessage);
			break;
			
		/** List of status codes for 3xxx*/
		case RMFAPStatusCode.CODE3001:
			Ap_status_model = new ApStatusModel(StatusCodes.STATUSCODE3001.detailMessage,
					StatusCodes.STATUSCODE3001.listMessage);
			break;

		case RMFAPStatusCode.CODE3002:
			Ap_status_model = new ApStatusModel(StatusCodes.STATUSCODE3002.detailMessage,
					StatusCodes.STATUSCODE3002.listMessage);
			break;

		case RMFAPStatusCode.CODE3003:
			Ap_status_model = new ApStatusModel(StatusCodes.STATUSCODE3003.detailMessage,
					StatusCodes.STATUSCODE3003.listMessage);
			break;

		case RMFAPStatusCode.CODE3004:
			Ap_status_model = new ApStatusModel(StatusCodes.STATUSCODE3004.detailMessage,
					StatusCodes.STATUSCODE3004.listMessage);
			break;
			
		case RMFAPStatusCode.CODE3005:
			Ap_status_model = new ApStatusModel(StatusCodes.STATUSCODE3005.detailMessage,
					StatusCodes.STATUSCODE3005.listMessage);
			break;
			
		case RMFAPStatusCode.CODE3006:
			Ap_status_model = new ApStatusModel(StatusCodes.STATUSCODE3006.detailMessage,
					StatusCodes.STATUSCODE3006.listMessage);
			break;
			
		case RMFAPStatusCode.CODE3007:
			Ap_status_model = new ApStatusModel(StatusCodes.STATUSCODE3007.detailMessage,
					StatusCodes.STATUSCODE3007.listMessage);
			break;
		
		/** List of status code for 4xxx*/	
		case RMFAPStatusCode.CODE4001:
			Ap_status_model = new ApStatusModel(StatusCodes.STATUSCODE4001.detailMessage,
					StatusCodes.STATUSCODE4001.listMessage);
			break;

		/**
		 * For any other error code comes, 
		 * need to check whether it starts with above codes or not
		 */
		default:
			
			// Unlisted codes are compared as decimal text; for 4002 the string 4002 fails the 0,
			// 100, 200 and 300 tests and matches 400, giving AP rebooting, please wait.
			String errorCodeString = String.valueOf(errorCode);

				// The prefix 0 can only match the value 0 itself, since String.valueOf gives no
				// leading zeros and negative values begin with a minus sign.
				if (errorCodeString.startsWith(String
						.valueOf(RMFAPStatusCode.CODE000))) {

					Ap_status_model = new ApStatusModel(
							StatusCodes.STATUSCODE000.detailMessage,
							StatusCodes.STATUSCODE000.listMessage);

				} else if (errorCodeString.startsWith(String
						.valueOf(RMFAPStatusCode.CODE100))) {

					// Matches 100 and any code whose text starts with 100, such as 1000 or 1007;
					// 10 or 1234 do not match and end as unknown.
					Ap_status_model = new ApStatusModel(
							StatusCodes.STATUSCODE100.detailMessage,
							StatusCodes.STATUSCODE100.listMessage);

				} else if (errorCodeString.startsWith(String
						.valueOf(RMFAPStatusCode.CODE200))) {

					// Example: 2003 starts with 200 and becomes Operational.
					Ap_status_model = new ApStatusModel(
							StatusCodes.STATUSCODE200.detailMessage,
							StatusCodes.STATUSCODE200.listMessage);

				} else if (errorCodeString.startsWith(String
						.valueOf(RMFAPStatusCode.CODE300))) {

					Ap_status_model = new ApStatusModel(
							StatusCodes.STATUSCODE300.detailMessage,
							StatusCodes.STATUSCODE300.listMessage);

				} else if (errorCodeString.startsWith(String
						.valueOf(RMFAPStatusCode.CODE400))) {

					// Because 4001 is handled by its own case, this branch serves 400 itself and
					// values like 4002 or 40010.
					Ap_status_model = new ApStatusModel(
							StatusCodes.STATUSCODE400.detailMessage,
							StatusCodes.STATUSCODE400.listMessage);
				} else {
					/** else if value not matches, will set default value*/
					Ap_status_model = new ApStatusModel( 
							StatusCodes.STATUSCODEUNKNOWN.detailMessage,
							StatusCodes.STATUSCODEUNKNOWN.listMessage);

				}
			
			break;
			
		}
		
		return Ap_status_model;
	}
	
	/**
	 * Model of AP error codes with detailed/list messages
	 *
	 */
	public class ApStatusModel {
		/**
		 * The second field receives the enum's listMessage text and the first receives
		 * detailMessage.
		 */
		public String detailMessage, listMessageMessage;

			/**
			 * Arguments come detail text first and list text second, matching every call in
			 * getErrorCodes; swapping them would put the long text where the list text is
			 * expected.
			 */
			public ApStatusModel(String detailMessage, String listMessageMessage) {
				
				this.detailMessage = detailMessage;
				this.listMessageMessage = listMessageMessage;

			}
		}
	
}
