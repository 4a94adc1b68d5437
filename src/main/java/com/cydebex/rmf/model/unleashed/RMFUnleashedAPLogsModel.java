package com.cydebex.rmf.model.unleashed;

/**
 * Attributes of the &lt;xmsg&gt; answer to the AP get-info command; res holds the log text. The
 * answer has the shape of the get-syslog one.
 */
public class RMFUnleashedAPLogsModel extends RMFUnleashedSystemLogModel {
}
