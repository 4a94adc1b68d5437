/*
 * Holds a parent name, the current name and a list of child names through plain getters and
 * setters.
 */
package com.cydebex.rmf.model;

import java.util.List;

public class RMFRootAssociationModel {

    private String parent;
    /**
     * Null until setChilds is called; the getter and setter pass the same List reference, so
     * changes a caller makes to that list show up here.
     */
    private List<String> childs;
    private String current;

    public String getParent() {
        return parent;
    }

    public List<String> getChilds() {
        return childs;
    }

    public String getCurrent() {
        return current;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setChilds(List<String> childs) {
        this.childs = childs;
    }
}
