/*
 * Lazily created singleton that builds a new request parser for each call, chosen by
 * RMFRequestParser.Type. getInstance creates the single factory under a class lock.
 * getParserRequest keeps no state, so every call returns a new parser object.
 */
package com.cydebex.rmf.parser;

/**
 * <h1>RMFRequestParserFactory class creates RMFRequestParser object according to its types</h1>
 * 
 *
 */
public class RMFRequestParserFactory {

	private static RMFRequestParserFactory rmfParserFactory;

	public static RMFRequestParserFactory getInstance() {
		// The class lock makes concurrent first calls see one factory instance.
		synchronized (RMFRequestParserFactory.class) {
			if (rmfParserFactory == null) {
				rmfParserFactory = new RMFRequestParserFactory();
			}
		}
		return rmfParserFactory;
	}

	/**
	 * RMFAPCLIENTLIST, RMFAPCLIENT, RMFEDITWLANSERVICE and RMFDELETERSCAP have no case and return
	 * null, so callers must check the result. A null type throws NullPointerException at the
	 * switch.
	 */
	public RMFRequestParser getParserRequest(RMFRequestParser.Type type) {

		RMFRequestParser parser = null;
		switch (type) {
			case RMFCOFIGURATION:
				parser = new RMFConfigurationParser();
				break;
			case RMFAUTHENTICATION:
				parser = new RMFAuthenticationParser();
				break;
			case RMFAPLIST:
				parser = new RMFAPListParser();
				break;
			case RMFAPDETAIL:
				parser = new RMFAPDetailParser();
				break;
			case RMFDELETEAP:
				parser = new RMFDeleteAPParser();
				break;
			case RMFEDITAP:
				parser = new RMFEditAPParser();
				break;
			case RMFAPIMAGE:
				parser = new RMFUpdateApImageParser();
				break;
			case RMFWLANLIST:
				parser = new RMFWlanListParser();
				break;
			case RMFWLANDETAIL:
				parser = new RMFWlanDetailParser();
				break;
			case RMFCREATEWLANSERVICE:
				parser = new RMFCreateWlanServiceParser();
				break;
			case RMFDELETEWLANSERVICE:
				parser = new RMFDeleteWlanServiceParser();
				break;
			case RMFSUMMARYSTATISTICS:
				parser = new RMFSummaryStatisticsParser();
				break;
			case RMFALARMDETAIL:
				parser = new RMFAlarmParser();
				break;
			case RMFGETCLIENTDETAIL:
				parser = new RMFClientDetailParser();
				break;
			case RMFALLCLIENT:
				parser = new RMFClientListParser();
				break;
			case RMFCLIENTLISTSORT:
				parser = new RMFClientListSortParser();
				break;
				default:
				break;
		
		}
		return parser;
	}
}
