/*
 * parse ignores json and returns a new, empty RMFSummaryStatistics, passing it to the callback
 * when one is given. performParser forwards to parse, and parseRPC returns null.
 */
package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.RMFSummaryStatistics;

import org.json.JSONObject;

/**
 * <h1>RMFSummaryStatisticsParser class implements RMFJSONParser to parse summary statistics</h1>
 * 
 * 
 *
 */
public class RMFSummaryStatisticsParser implements
		RMFJSONParser<RMFSummaryStatistics>,RMFRequestParser {

	/**
	 * Replaced on every parse call, so it holds only the most recent result.
	 */
	private RMFSummaryStatistics rmfSummaryStatistics = new RMFSummaryStatistics();

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cydebex.rmf.parser.RMFJSONParser#parse(org.json.JSONObject,
	 * com.cydebex.rmf.parser.RMFParserCallback)
	 */
	@Override
	public RMFSummaryStatistics parse(JSONObject json,
			RMFParserCallback<RMFSummaryStatistics> callback) {
		rmfSummaryStatistics = new RMFSummaryStatistics();
		
		if (callback != null) {
			callback.onSuccess(rmfSummaryStatistics);
		}
		
		return rmfSummaryStatistics;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cydebex.rmf.parser.RMFJSONParser#parseRPC(org.json.JSONObject,
	 * com.cydebex.rmf.parser.RMFParserCallback)
	 */
	@Override
	public RMFSummaryStatistics parseRPC(JSONObject json,
			RMFParserCallback<RMFSummaryStatistics> callback) {
		return null;
	}

	@Override
	public <T> void performParser(JSONObject json, RMFParserCallback<T> callback) {
		// The unchecked cast means the caller's callback must accept RMFSummaryStatistics. With a
		// different T, a ClassCastException can surface inside the callback rather than here.
		parse(json, (RMFParserCallback<RMFSummaryStatistics>)callback);	
	}
}
