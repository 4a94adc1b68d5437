/*
 * Wraps a single list of RMFUnleashedAPModel entries; the setter stores the list and the getter
 * returns that same object, which is null until set.
 */
package com.cydebex.rmf.model.unleashed;

import java.util.List;

public class RMFUnleashedMeshTypeModel {

    private List<RMFUnleashedAPModel> apList;

    public List<RMFUnleashedAPModel> getApList() {
        return apList;
    }

    public void setApList(List<RMFUnleashedAPModel> apList) {
        this.apList = apList;
    }
}
