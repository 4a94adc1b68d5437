/*
 * Holds a per-radio client limit and a band-balancing flag, and is Java-serializable.
 */
package com.cydebex.rmf.model;

import java.io.Serializable;

public class RMFWlanAdvNwCustomization implements Serializable {

    /**
     * Defaults to 0 when never set.
     */
    private int maxClientsOnWlanPerRadio;
    /**
     * This is boxed, so it can be null as well as true or false.
     */
    private Boolean enableBandBalancing;

    public int getMaxClientsOnWlanPerRadio() {
        return maxClientsOnWlanPerRadio;
    }

    public void setMaxClientsOnWlanPerRadio(int maxClientsOnWlanPerRadio) {
        this.maxClientsOnWlanPerRadio = maxClientsOnWlanPerRadio;
    }

    public Boolean getEnableBandBalancing() {
        return enableBandBalancing;
    }

    public void setEnableBandBalancing(Boolean enableBandBalancing) {
        this.enableBandBalancing = enableBandBalancing;
    }
}
