/*
 * Carries two strings, the AP model and the software version currently running, with no parsing;
 * both stay null until set.
 */
package com.cydebex.rmf.model.unleashed;

/**
 * Software version and AP model read from the AP wizard page.
 */
public class RMFUnleashedSystemInfoAPWizardModel {

    private String apModel;
    private String currentSoftwareVersion;

    public String getApModel() {
        return apModel;
    }

    public void setApModel(String apModel) {
        this.apModel = apModel;
    }

    public String getCurrentSoftwareVersion() {
        return currentSoftwareVersion;
    }

    public void setCurrentSoftwareVersion(String currentSoftwareVersion) {
        this.currentSoftwareVersion = currentSoftwareVersion;
    }
}
