/*
 * Picks the controller and parser for the configured system. getActiveController reads the system
 * type from the RMFConfiguration singleton's config model and maps it to one controller singleton,
 * passing the Android Handler only to the controllers whose getInstance takes one. getActiveParser
 * hands the work to RMFSystemParserFactory. Both log the chosen object at debug level and return
 * null when nothing is found, so callers must handle null.
 */
package com.cydebex.rmf.system;

import android.os.Handler;

import com.cydebex.rmf.configuration.RMFConfiguration;
import com.cydebex.rmf.controllers.RMFController;
import com.cydebex.rmf.controllers.RMFKUMOController;
import com.cydebex.rmf.controllers.RMFPerfController;
import com.cydebex.rmf.controllers.RMFSCGController;
import com.cydebex.rmf.controllers.RMFUnleashedController;
import com.cydebex.rmf.controllers.RMFZDController;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFConfigModel;
import com.cydebex.rmf.parser.RMFSystemParser;
import com.cydebex.rmf.parser.RMFSystemParserFactory;

/**
 * <code>RMFSystemManager</code> provides methods to get system type and the
 * associated controller and parser details.
 */
public class RMFSystemManager {

	/**
	 * Singleton instance of RMFSystemManager
	 */
	private static RMFSystemManager instance = null;

	/**
	 * Constructor of RMFSystemManager
	 */
	private RMFSystemManager() {

	}

	/**
	 * Returns an instance of RMFSystemManager
	 * 
	 * @return <code>instance</code>
	 */
	public static RMFSystemManager getInstance() {

		// Created on the first call; every later call returns that same object.
		if (instance == null) {
			instance = new RMFSystemManager();
		}

		return instance;
	}

	/**
	 * This method provides the active controller.
	 * 
	 * @param handler
	 * @return controller
	 */
	public RMFController getActiveController(Handler handler) {

		RMFController controller = null;

		RMFConfiguration config = RMFConfiguration.getInstance();
		RMFConfigModel configModel = config.getRMFConfigModel();
		RMFConfiguration.RMFSystemType systemType;

		// With no loaded config model there is no system type to read, so the method returns null
		// before any controller is fetched.
		if (configModel != null) {
			systemType = configModel.getSystem();
		} else {
			return null;
		}

		// Switching on a null enum throws NullPointerException, so a model without a system type
		// skips the switch and ends with a null controller.
		if (systemType != null) {
			switch (systemType) {

			// Only the KUMO, Unleashed and Perf controllers receive the handler; the SCG and ZD
			// controllers are fetched without it.
			case RMFKUMOSYSTEM:
				controller = RMFKUMOController.getInstance(handler);
				break;
			case RMFSCGSYSTEM:
				controller = RMFSCGController.getInstance();
				break;
			case RMFZDSYSTEM:
				controller = RMFZDController.getInstance();
				break;
			case RMFUNLEASHED:
				controller = RMFUnleashedController.getInstance(handler);
				break;
			case RMFPERF:
				controller = RMFPerfController.getInstance(handler);
				break;

			// Any system type without a case here also leaves controller null.
			default:
				break;
			}
		}

		if (controller != null) {

			RMFLogger.getInstance().debug(
					"Current active system : " + controller.toString());
		}

		return controller;
	}

	/**
	 * This method provides the active parser.
	 * 
	 * @return parser
	 */
	public RMFSystemParser getActiveParser() {

		RMFSystemParser parser = RMFSystemParserFactory.getInstance()
				.getActiveParser();

		if (parser != null) {

			RMFLogger.getInstance().debug(
					"Current active parser : " + parser.toString());
		}

		return parser;
	}
}
