/*
 * Wraps a single list of RMFUnleashedAPModel entries; the same reference is stored and returned,
 * and it is null until set.
 */
package com.cydebex.rmf.model.unleashed;

import java.util.List;

public class RMFUnleashedAPMasterModel
{

    private List<RMFUnleashedAPModel> apList;

    public List<RMFUnleashedAPModel> getApList()
    {
        return apList;
    }

    public void setApList(List<RMFUnleashedAPModel> apList)
    {
        this.apList = apList;
    }

}
