/*
 * Wraps a list of RMFUNleashedGetZTAPModel entries that starts as an empty ArrayList. getList
 * returns non-null unless setList is given null, and setList keeps the caller's list itself.
 */
package com.cydebex.rmf.model;

import com.cydebex.rmf.model.unleashed.RMFUNleashedGetZTAPModel;

import java.util.ArrayList;
import java.util.List;

public class RMFUnelashedGetZTAPListModel {

    private List<RMFUNleashedGetZTAPModel> list = new ArrayList<RMFUNleashedGetZTAPModel>();

    public List<RMFUNleashedGetZTAPModel> getList() {
        return list;
    }

    public void setList(List<RMFUNleashedGetZTAPModel> list) {
        this.list = list;
    }
}
