/*
 * Holds a single VLAN id, which defaults to 0, as a Java-serializable object.
 */
package com.cydebex.rmf.model;

import java.io.Serializable;

public class RMFWlanBasicNwCustomization implements Serializable {

    private int vlanId;

    public int getVlanId() {
        return vlanId;
    }

    public void setVlanId(int vlanId) {
        this.vlanId = vlanId;
    }
}
