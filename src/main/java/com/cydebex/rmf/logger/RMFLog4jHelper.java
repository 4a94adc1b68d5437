package com.cydebex.rmf.logger;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

public class RMFLog4jHelper {

	private static RMFLog4jHelper instance;

	/**
	 * @return the single instance of this class
	 */
	public static RMFLog4jHelper getInstance() {

		if (instance == null) {
			instance = new RMFLog4jHelper();
		}
		return instance;
	}

	/**
	 * Configures log4j to write to filePath, rolling files at size and keeping five backups. If
	 * configuration throws, logging falls back to BasicConfigurator's console output.
	 */
	public void initLogger(String filePath, String pattern, long size) {

		try {
			final LogConfigurator logConfigurator = new LogConfigurator();

			logConfigurator.setFileName(filePath);
			logConfigurator.setUseFileAppender(true);
			logConfigurator.setFilePattern(pattern);
			logConfigurator.setMaxFileSize(size);
			// Immediate flush keeps the file current if the process dies, at the cost of a write
			// per message.
			logConfigurator.setImmediateFlush(true);
			// Each rollover walks every backup index down to 1, so the count stays small.
			logConfigurator.setMaxBackupSize(5);
			logConfigurator.configure();

		} catch (Exception e) {
			BasicConfigurator.configure();
		}
	}

	/**
	 * print an message to log file
	 * 
	 * @param logLevel
	 *            (WARM,DEBUG,INFO,ERROR)
	 * @param message
	 *            the message to log
	 * @param className
	 *            name of class
	 */
	public void log(RMFLogger.RMFLogLevel logLevel, String message, String className) {

		// get logger object
		final Logger logger = Logger.getLogger(className);

		// Each level maps to the log4j method of the same meaning, with WARM mapping to warn. Any
		// other level is dropped.
		switch (logLevel) {

		case INFO:
			logger.info(message);
			break;
		case ERROR:
			logger.error(message);
			break;
		case WARM:
			logger.warn(message);
			break;
		case DEBUG:
			logger.debug(message);
			break;
		default:
			break;
		}
	}
}
