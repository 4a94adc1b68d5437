/*
 * Carries one failure flag that starts as true, so a result counts as failed until
 * setFailure(false) is called.
 */
package com.cydebex.rmf.model;

public class RMFUnelashedConfigureZeroTouchModel {

    private boolean isFailure = true;

    public boolean isFailure() {
        return isFailure;
    }

    public void setFailure(boolean failure) {
        isFailure = failure;
    }
}
