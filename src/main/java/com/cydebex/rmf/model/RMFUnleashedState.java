package com.cydebex.rmf.model;

/**
 * State of the controller before setup, as RMFUnleashedGetCurrentState reports it.
 */
public class RMFUnleashedState {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
