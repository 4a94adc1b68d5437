/*
 * Pairs a list of floor plans with a count kept as text; the count is set on its own and is not
 * derived from the list's size.
 */
package com.cydebex.rmf.model;

import java.util.ArrayList;

/**
 * Floor plans of a venue and their total count.
 */
public class RMFFloorPlanListResponse {

    private String totalCount;
    private ArrayList<RMFFloorPlan> rmfFloorPlanList;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<RMFFloorPlan> getRmfFloorPlanList() {
        return rmfFloorPlanList;
    }

    /**
     * Keeps the list passed in without copying it, so later changes to that list show through
     * getRmfFloorPlanList.
     */
    public void setRmfFloorPlanList(ArrayList<RMFFloorPlan> rmfFloorPlanList) {
        this.rmfFloorPlanList = rmfFloorPlanList;
    }
}
