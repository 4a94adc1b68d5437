package com.cydebex.rmf.configuration;

import android.content.Context;

import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFConfigModel;
import com.cydebex.rmf.parser.RMFNavigationFlowParser;
import com.cydebex.rmf.parser.RMFParserCallback;
import com.cydebex.rmf.parser.RMFRequestParser;
import com.cydebex.rmf.parser.RMFRequestParserFactory;
import com.cydebex.rmf.sandbox.RMFKumoSandboxController;
import com.cydebex.rmf.utils.RMFUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  The Class RMFConfiguration.
 */
public class RMFConfiguration {

    /**
     * The Enum RMFUserRole.
     */
    public static enum RMFUserRole {

        /** The superuser. **/
        SUPER,

        /** The normaluser. */
        NORMAL;
    };

    /**
     * The Enum which holds RMFAnalyticsVendor.
     * like Google, Flurry, Crittercism and Crashlytics
     */
    public static enum RMFAnalyticsVendor {

        /** The google. */
        GOOGLE,

        /** The flurry. */
        Flurry,

        /** The crittercism. */
        Crittercism,

        /** The crashlytics. */
        Crashlytics;
    };

    /**
     * The Enum which holds RMFSystemType.
     * like RMFUNLEASHED,RMFKUMOSYSTEM, and RMFSCGSYSTEM
     */
    public static enum RMFSystemType{

        /** The rmfunleashed. */
        RMFUNLEASHED,

        /** The rmfkumosystem. */
        RMFKUMOSYSTEM,

        /** The rmfscgsystem. */
        RMFSCGSYSTEM,
        /**RmfzdSystem*/
        RMFZDSYSTEM,

        /**RMFPERF*/
        RMFPERF,
        /** No system type. */
        NONE;
    };

    /**
     * The Enum which holds RMFScreenConfigiration.
     * like PORTRAIT_ORIENTATION and LANDSCAPE_ORIENTATION
     */
    public static enum RMFScreenConfigiration{

        /** The portrait orientation. */
        PORTRAIT_ORIENTATION,

        /** The landscape orientation. */
        LANDSCAPE_ORIENTATION;
    };

    /** The configuration. */
    private String configuration = "";

    /** The instance of RMFConfiguration. */
    private static RMFConfiguration instance = null;

    /** The screen navigation flow which holds all roles navigation operations.*/
    private JSONObject screenNavigationFlow;

    /** The instance of RmfConfigModel. */
    private RMFConfigModel rmfConfigModel;

    /** The context. */
    private Context context;

    /** The instance of RmfParserFactory. */
    private RMFRequestParserFactory rmfParserFactory;

    /**
     * Instantiates a new RMF configuration.
     */
    private RMFConfiguration() {
        this.rmfParserFactory = RMFRequestParserFactory.getInstance();
    }

    /**
     * RMFConfiguration instance.
     *
     * @return the single instance of RMF configuration
     */
    public static RMFConfiguration getInstance() {
        // Created on first use; the parser factory is fetched once in the constructor and reused.
        if (null == instance) {
            instance = new RMFConfiguration();
        }
        return instance;
    }

    /**
     * Gets the context.
     * @throws Exception if the context is not set
     *
     * @return the context
     */
    public Context getContext() throws Exception {
        // Also throws when loadRMFConfiguration was called with a null context, since that null is
        // still stored.
        if (context == null) {
            RMFLogger.getInstance().error("Context is not set");
            throw new Exception("Context is missing");
        }
        return context;
    }

    /**
     * Load rmf configuration.
     *
     * @param context the context
     */
    public void loadRMFConfiguration(Context context) {
        // Stored before the null check, so a null context here replaces any earlier one.
        this.context = context;
        if (context != null) {
            JSONObject configurationJson = RMFUtils.loadJSONFromAsset(context, "rmfconfiguration.json");
            RMFLogger.getInstance().info("RMF configuration json : " + configurationJson);
            // Kept as text for toString; it stays "" until a configuration has been loaded.
            configuration = configurationJson.toString();
            try {
                // If the key is missing, the error is logged and the previous navigation
                // flow, or null, stays in place.
                screenNavigationFlow = configurationJson.getJSONObject("screennavigationflow");
            } catch (JSONException e) {
                RMFLogger.getInstance().error("Screen navigation flow missing in configuration : " + e.getMessage());
            }
            RMFRequestParser rmfParser = rmfParserFactory
                    .getParserRequest(RMFRequestParser.Type.RMFCOFIGURATION);

            // The model is only replaced on success; on failure the previous model, or null, is
            // left as it was.
            rmfParser.performParser(configurationJson,
                    new RMFParserCallback<RMFConfigModel>() {

                @Override
                public void onSuccess(RMFConfigModel object) {
                    rmfConfigModel = object;
                    // Runs after the model is set because it reads the system type from it.
                    initSandBoxController();
                }

                @Override
                public void onFailure(Throwable error) {
                    RMFLogger.getInstance().error("RMF configuration parsing failed : " + error);
                }
            });
        } else {
            RMFLogger.getInstance().error("Context can not null");
        }
    }

    /**
     * Inits the sand box controller.
     */
    private void initSandBoxController() {
        final RMFSystemType systemType = rmfConfigModel.getSystem();
        // Only the Kumo system has sandbox setup, and only when the sandbox is enabled; every
        // other type does nothing.
        switch (systemType) {
        case RMFKUMOSYSTEM:
            RMFKumoSandboxController sandBoxController = RMFKumoSandboxController
                    .getInstance();
            if (sandBoxController.isSandboxEnabled()) {
                sandBoxController.initJsonforSandbox(context);
            }
            break;

        default:
            break;
        }
    }

    /**
     * To string for rmf configuration as string format.
     *
     * @return the string
     */
    @Override
    public String toString() {
        return configuration.toString();
    }

    /**
     * Gets the rMF config model.
     *
     * @return the rMF config model
     */
    public RMFConfigModel getRMFConfigModel() {
        return rmfConfigModel;
    }

    /**
     * Sets the rMF config model.
     *
     * @param rmfConfigModel the new rMF config model
     */
    public void setRMFConfigModel(RMFConfigModel rmfConfigModel) {
        this.rmfConfigModel = rmfConfigModel;
    }

    /**
     * Screen navigation flow for role.
     *
     * @param userRole the user role
     * @return the screen navigation flow for role
     */
    public String getScreenNavigationFlowForRole(RMFUserRole userRole) {
        // Returns "" when no configuration model has been parsed yet.
        String navigationFlow = "";
        if (rmfConfigModel != null) {
            RMFNavigationFlowParser rmfNavigationFlowParser = new RMFNavigationFlowParser();
            navigationFlow = rmfNavigationFlowParser
                    .screenNavigationFlowForRole(userRole, screenNavigationFlow,
                            rmfConfigModel.getSystem());
        }
        RMFLogger.getInstance().debug(
                "Screen navigation flow for role :" + navigationFlow);
        return navigationFlow;
    }

    /**
     * Gets the screen navigation flow for first time.
     *
     * @return the screen navigation flow for first time
     */
    public String getScreenNavigationFlowForFirstTime() {
        // Returns "" when no configuration model has been parsed yet, as for the role-based flow.
        String navigationFlow = "";
        if (rmfConfigModel != null) {
            RMFNavigationFlowParser rmfNavigationFlowParser = new RMFNavigationFlowParser();
            navigationFlow = rmfNavigationFlowParser
                    .screenNavigationFlowForFirstTime(screenNavigationFlow,
                            rmfConfigModel.getSystem());
        }
        RMFLogger.getInstance().debug(
                "Screen navigation flow For first time :" + navigationFlow);
        return navigationFlow;
    }
}
