package com.cydebex.rmf.controllers;

import com.cydebex.rmf.configuration.RMFConfiguration;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFConfigModel;

/**
 * Class RMFBaseController - common base for RMF controllers.
 */
public abstract class RMFBaseController implements RMFController {

    /** The api prefix. */
    private static String HTTP_PREFIX = "http://";

    /**
     * Gets the base url from the configured url, or else from the system ip
     * and port, which is then stored as the configured url.
     *
     * @return the base url
     */
    public String getBaseUrl() {

        StringBuilder baseUrl = new StringBuilder();
        RMFConfiguration rmfConfiguration = RMFConfiguration.getInstance();
        if (rmfConfiguration != null) {
            RMFConfigModel rmfConfigModel = rmfConfiguration.getRMFConfigModel();
            if (rmfConfigModel != null) {
                // A configured url takes precedence and is used as is, with no prefix or port
                // added.
                if (rmfConfigModel.getConfigUrl() != null && rmfConfigModel.getConfigUrl().length() > 0) {
                    baseUrl.append(rmfConfigModel.getConfigUrl());
                } else if (rmfConfigModel.getSystemIP() != null
                        && rmfConfigModel.getSystemIP().length() > 0) {
                    baseUrl.append(HTTP_PREFIX + rmfConfigModel.getSystemIP());
                    if (rmfConfigModel.getPort() != null
                            && rmfConfigModel.getPort().length() > 0) {
                        baseUrl.append(":");
                        baseUrl.append(rmfConfigModel.getPort());
                    }
                    // Cached on the model, so later calls take the configured url branch even if
                    // the IP or port change.
                    rmfConfigModel.setConfigUrl(baseUrl.toString());
                } else {
                    RMFLogger.getInstance().debug("RMF base url not found : ");
                }
            }
        }else{
            RMFLogger.getInstance().debug("RMF configuration not set");
        }
        RMFLogger.getInstance().info("RMF base url : " + baseUrl.toString());
        // "" when no model is loaded or neither a url nor an IP is set.
        return baseUrl.toString();
    }
}
