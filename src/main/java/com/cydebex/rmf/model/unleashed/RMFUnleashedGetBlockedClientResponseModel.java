package com.cydebex.rmf.model.unleashed;

import java.util.List;

/**
 * Model class for getBlockedClient.
 */
public class RMFUnleashedGetBlockedClientResponseModel {
    /**
     * The list is null until it is set, unlike the lists in the dashboard model, so callers must
     * check for null.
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
