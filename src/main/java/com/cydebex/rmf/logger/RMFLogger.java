package com.cydebex.rmf.logger;

import android.os.Environment;

import com.cydebex.rmf.utils.RMFUtils;

import java.io.File;

/**
 * This is the common logger of RMF library. You can configure it to different types as per need. User can print logs
 * with different log levels i.e. error, warning, debug etc. User can start and stop logger by calling provided method.
 */
public class RMFLogger {

    /**
     * Logger instance, created for singleton pattern
     */
    private static RMFLogger instance;

    /**
     * Logger Type - Enum describing the types of logger. You can choose any type for logging
     */
    public enum RMFLoggerType {

        RMF_LOGGER_TYPE_LOG4J
    }

    /**
     * Log Level - Enum describing the types of log, from the lowest severity to the highest. A set
     * level logs its own messages and those of higher severity.
     */
    public enum RMFLogLevel {

        ALL, DEBUG, INFO, WARM, ERROR
    }

    /**
     * Logger out put type.
     */
    private RMFLoggerType rmfLoggerType;

    /**
     * Logger output filter level.
     */
    private RMFLogLevel rmfLogLevel;

    /**
     * Output pattern for the log file.
     */
    private String rmfFilePattern;

    /**
     * Maximum output file size.
     */
    private long maxLogFileSize;

    /**
     * flag to enable and disable logger message.
     */
    public boolean isLogEnabled;

    /*
     * Constructor of logger class.
     */
    private RMFLogger() {
        isLogEnabled = true;
        rmfLogLevel = RMFLogLevel.ALL;
        rmfLoggerType = RMFLoggerType.RMF_LOGGER_TYPE_LOG4J;
        rmfFilePattern = "%d - [%c] - %p : %m%n";
        maxLogFileSize = 20 * 1024 * 1024;
        initLogger();
    }

    /**
     * Get logger instance. Used for singleton pattern.
     *
     * @return instance object of logger
     */
    public static RMFLogger getInstance() {

        if (instance == null) {
            instance = new RMFLogger();
        }
        return instance;
    }

    /**
     * call same method to change logger type.
     *
     * @param loggerType : logger type like log4j etc
     */
    public void configureLogger(RMFLoggerType loggerType) {
        this.rmfLoggerType = loggerType;
    }

    /**
     * Call same method to start logger.
     */
    public void startLogging() {
        this.isLogEnabled = true;
    }

    /**
     * Call same method to stop logger.
     */
    public void stopLogging() {
        this.isLogEnabled = false;
    }

	/**
	 * Zips the log folder and returns the path of the zip file.
	 * @return zip file path; "" - If the zip file could not be created
	 */
	public String getLogFile() {
		String fileName = "";
		String folderName = getLogFolderName();
		String zipName = getZipFileName();
		if(isZipFileExists()) {
			File zipFile = new File(zipName);
			zipFile.delete();
		}

		boolean isCreated = RMFUtils.zipFileAtPath(folderName, zipName);
		if(isCreated && isZipFileExists()) {
			fileName = getZipFileName();
		}
		return fileName;
	}

	/**
	 * Deletes the log folder and initializes the logger again.
	 */
	public void deleteLogFolder()
	{
		String folderPath = getLogFolderName();
		if(folderPath != null) {
			File folder = new File(folderPath);
			deleteRecursive(folder);
		}
		initLogger();
	}

	void deleteRecursive(File fileOrDirectory)
	{
		if(fileOrDirectory.isDirectory()) {
			if(fileOrDirectory.listFiles() != null) {
				for (File child : fileOrDirectory.listFiles()) {
					deleteRecursive(child);
				}
			}
		}
		fileOrDirectory.delete();
	}

    /**
     * Call same method to set log level.
     *
     * @param logLevel : enum describing the log level type
     */
    public void setLogLevel(RMFLogLevel logLevel) {
        this.rmfLogLevel = logLevel;
    }

    /**
     * Call this method to log info messages. Logger invocation message is for internal use.
     *
     * @param infoMessage : message which is to be log
     */
    public void info(String infoMessage) {

        // check whether logger is enabled or not
        if (!isLogEnabled) {
            return;
        }

        // check log level is info or below
        if (rmfLogLevel.compareTo(RMFLogLevel.INFO) > 0) {
            return;
        }

        // switch according to logger type and print message
        switch (rmfLoggerType) {

        case RMF_LOGGER_TYPE_LOG4J:
            RMFLog4jHelper.getInstance().log(RMFLogLevel.INFO, infoMessage, RMFLogger.class.getName());
            break;

        default:
            break;
        }
    }

    /**
     * Call this method to log warning messages. Logger invocation message is for internal use.
     *
     * @param warnMessage : warning message which is to be log
     */
    public void warn(String warnMessage) {

        // check whether logger is enabled or not
        if (!isLogEnabled) {
            return;
        }

        // check log level is warning or below
        if (rmfLogLevel.compareTo(RMFLogLevel.WARM) > 0) {
            return;
        }

        // switch according to logger type and print message
        switch (rmfLoggerType) {

        case RMF_LOGGER_TYPE_LOG4J:
            RMFLog4jHelper.getInstance().log(RMFLogLevel.WARM, warnMessage, RMFLogger.class.getName());
            break;

        default:
            break;
        }
    }

    /**
     * Call this method to log error messages. Logger invocation message is for internal use.
     *
     * @param errorMessage : error message which is to be log
     */
    public void error(String errorMessage) {

        // check whether logger is enabled or not
        if (!isLogEnabled) {
            return;
        }

        // check log level is error or below
        if (rmfLogLevel.compareTo(RMFLogLevel.ERROR) > 0) {
            return;
        }

        // switch according to logger type and print message
        switch (rmfLoggerType) {

        case RMF_LOGGER_TYPE_LOG4J:
            RMFLog4jHelper.getInstance().log(RMFLogLevel.ERROR, errorMessage, RMFLogger.class.getName());
            break;

        default:
            break;
        }
    }

    /**
     * Call this method to log debug messages. Logger invocation message is for internal use.
     *
     * @param debugMessage : Debug message which is to be log
     */
    public void debug(String debugMessage) {

        // check whether logger is enabled or not
        if (!isLogEnabled) {
            return;
        }

        // check log level is debug or all
        if (rmfLogLevel != RMFLogLevel.DEBUG && rmfLogLevel != RMFLogLevel.ALL) {
            return;
        }

        switch (rmfLoggerType) {

        case RMF_LOGGER_TYPE_LOG4J:
            RMFLog4jHelper.getInstance().log(RMFLogLevel.DEBUG, debugMessage, RMFLogger.class.getName());
            break;

        default:
            break;
        }
    }

    /**
     * @return the rmfFilePattern
     */
    public String getRmfFilePattern() {
        return rmfFilePattern;
    }

    /**
     * @param rmfFilePattern the rmfFilePattern to set
     */
    public void setRmfFilePattern(String rmfFilePattern) {
        this.rmfFilePattern = rmfFilePattern;
        initLogger();
    }

    /**
     * @return the maxLogFileSize
     */
    public long getMaxLogFileSize() {
        return maxLogFileSize;
    }

    /**
     * @param maxLogFileSize the maxLogFileSize to set
     */
    public void setMaxLogFileSize(long maxLogFileSize) {
        this.maxLogFileSize = maxLogFileSize;
        initLogger();
    }

	/**
	 * get the log file name.
	 *
	 * @return log file name with absolute path
	 */
	private String getLogFilePath() {
		return getLogFolderName() + File.separator + RMFLogMessage.RMF_LOG_FILE_NAME;
	}

	/**
	 * @return true if file exist else false
	 */
	private boolean isZipFileExists() {
		File file = new File(getZipFileName());
		return file.exists();
	}

	/**
	 * get the zip file name.
	 *
	 * @return zip file name with absolute path
	 */
	private String getZipFileName() {
		return getLogFolderName() + ".zip";
	}

	/**
	 * get the folder name.
	 *
	 * @return folder name
	 */
	private String getLogFolderName() {
		String folderPath = "";
		if(Environment.getExternalStorageDirectory() != null) {
			folderPath = Environment.getExternalStorageDirectory().toString()
					+ File.separator + RMFLogMessage.RMF_LOG_FOLDER_NAME;
		}
		return folderPath;
	}

	/**
	 * Initialize the logger.
	 */
	private void initLogger() {
		switch (rmfLoggerType) {
			case RMF_LOGGER_TYPE_LOG4J:
				RMFLog4jHelper.getInstance().initLogger(getLogFilePath(), rmfFilePattern, maxLogFileSize);
				break;

			default:
				break;
		}
	}
}
