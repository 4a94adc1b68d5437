package com.cydebex.rmf.model.unleashed;

import java.util.ArrayList;

/**
 * This class is response model which holds the table, flow and error event lists
 */
public class CCDEventMonitorResponseModel {
    private String data;
    private ArrayList<CCDEventModel> flow;
    private ArrayList<CCDEventModel> error;
    /**
     * All three lists stay null until their setter runs, so each getter can return null.
     */
    private ArrayList<CCDEventModel> table;

    /**
     * Getter method to get table model list
     *
     * @return list of {@link CCDEventModel} table models
     */
    public ArrayList<CCDEventModel> getTable() {
        // Returns the held list itself, so edits made through it change this model.
        return table;
    }

    /**
     * Setter method to set table model list
     *
     * @param table list of {@link CCDEventModel} table models
     */
    public void setTable(ArrayList<CCDEventModel> table) {
        // Copies the argument into a new ArrayList, so later changes to the caller's list do not
        // show here. A null argument makes addAll throw NullPointerException.
        this.table = new ArrayList<CCDEventModel>();
        this.table.addAll(table);
    }

    /**
     * data is stored as given, with accessors spelled getdata and setdata in lower case.
     */
    public String getdata() {
        return data;
    }

    public void setdata(String data) {
        this.data = data;
    }

    /**
     * Getter method to get flow model list
     *
     * @return list of {@link CCDEventModel} flow models
     */
    public ArrayList<CCDEventModel> getFlow() {
        return flow;
    }

    /**
     * Setter method to set flow model list
     *
     * @param flow list of {@link CCDEventModel} flow models
     */
    public void setFlow(ArrayList<CCDEventModel> flow) {
        // This setter copies the list the same way as setTable, and null input throws in the same
        // way.
        this.flow = new ArrayList<CCDEventModel>();
        this.flow.addAll(flow);
    }

    /**
     * Getter method to get error model list
     *
     * @return list of {@link CCDEventModel} error models
     */
    public ArrayList<CCDEventModel> getError() {
        return error;
    }

    /**
     * Setter method to set error model list
     *
     * @param error list of {@link CCDEventModel} error models
     */
    public void setError(ArrayList<CCDEventModel> error) {
        // Same copy-on-set rule as the other two lists.
        this.error = new ArrayList<CCDEventModel>();
        this.error.addAll(error);
    }

}
