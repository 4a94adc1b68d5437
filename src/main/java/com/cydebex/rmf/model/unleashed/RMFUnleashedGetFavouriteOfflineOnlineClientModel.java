package com.cydebex.rmf.model.unleashed;

import java.util.List;

/**
 * <p>RMFUnleashedGetFavouriteOfflineOnlineClientModel class.</p>
 */
public class RMFUnleashedGetFavouriteOfflineOnlineClientModel {
    /**
     * All three lists are null until set, and each getter returns the stored reference, not a
     * copy. Callers must check each list for null separately.
     */
    private List<RMFUnleashedClientModel> blockedMacAddress;
    private List<RMFUnleashedClientModel> favouriteMacAddress;
    private List<RMFUnleashedClientModel> onlineMacAddress;

    /**
     * <p>Getter for the field <code>onlineMacAddress</code>.</p>
     *
     * @return a {@link List} object.
     */
    public List<RMFUnleashedClientModel> getOnlineMacAddress() {
        return onlineMacAddress;
    }

    /**
     * <p>Setter for the field <code>onlineMacAddress</code>.</p>
     *
     * @param onlineMacAddress a {@link List} object.
     */
    public void setOnlineMacAddress(List<RMFUnleashedClientModel> onlineMacAddress) {
        this.onlineMacAddress = onlineMacAddress;
    }

    /**
     * <p>Getter for the field <code>favouriteMacAddress</code>.</p>
     *
     * @return a {@link List} object.
     */
    public List<RMFUnleashedClientModel> getFavouriteMacAddress() {
        return favouriteMacAddress;
    }

    /**
     * <p>Setter for the field <code>favouriteMacAddress</code>.</p>
     *
     * @param favouriteMacAddress a {@link List} object.
     */
    public void setFavouriteMacAddress(List<RMFUnleashedClientModel> favouriteMacAddress) {
        this.favouriteMacAddress = favouriteMacAddress;
    }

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
