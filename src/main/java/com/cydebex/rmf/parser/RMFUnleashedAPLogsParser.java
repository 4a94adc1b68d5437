package com.cydebex.rmf.parser;

import com.cydebex.rmf.model.unleashed.RMFUnleashedAPLogsModel;

/**
 * Reads the reply to the AP get-info command, which has the shape of the system log's reply: the
 * res attribute of its xmsg element holds the AP log text.
 */
public class RMFUnleashedAPLogsParser {

	/**
	 * Parse the AP logs XML data
	 *
	 * @param data String data
	 */
	public RMFUnleashedAPLogsModel parse(final String data) {
		RMFUnleashedAPLogsModel model = new RMFUnleashedAPLogsModel();
		model.setRes(new RMFUnleashedSystemLogParser().parse(data).getRes());
		return model;
	}
}
