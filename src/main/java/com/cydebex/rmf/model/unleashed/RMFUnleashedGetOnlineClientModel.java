package com.cydebex.rmf.model.unleashed;

import java.util.List;

/**
 * Model class for getOnlineClient.
 */
public class RMFUnleashedGetOnlineClientModel {
    /**
     * This is the only list in the class. It is null until it is set, and the getter returns the
     * stored reference.
     */
    private List<RMFUnleashedClientModel> blockedMacAddress;


    /**
     * <p>Getter for the field <code>blockedMacAddress</code>.</p>
     *
     * @return a {@link List} object.
     */
    public List<RMFUnleashedClientModel> getBlockedMacAddress() {
        return blockedMacAddress;
    }

    /**
     * <p>Setter for the field <code>blockedMacAddress</code>.</p>
     *
     * @param blockedMacAddress a {@link List} object.
     */
    public void setBlockedMacAddress(List<RMFUnleashedClientModel> blockedMacAddress) {
        this.blockedMacAddress = blockedMacAddress;
    }
}
