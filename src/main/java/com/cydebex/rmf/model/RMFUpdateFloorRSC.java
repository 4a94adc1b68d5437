/*
 * Holds one small cell's placement on a floor: serial, name, description, x and y position, floor
 * name, type, rotation, cell id and tags. Most fields have both accessors, but type and rotation
 * are only set, and cellID and tags are only read.
 */
package com.cydebex.rmf.model;

/**
 * Small cell placed on a floor plan, as RMFUpdateFloorPlanRSC sends it.
 */
public class RMFUpdateFloorRSC {

    private String serialNumber;
    private String name;
    private String description;
    /**
     * Positions are kept as text, not numbers; nothing here parses or bounds them.
     */
    private String xloc;
    private String yloc;
    private String floorName;
    private String type;
    private String rotation;
    /**
     * With no setter, cellID stays 0 and tags stays null for any object built through this class.
     */
    private int cellID;
    private String tags;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getXloc() {
        return xloc;
    }

    public void setXloc(String xloc) {
        this.xloc = xloc;
    }

    public String getYloc() {
        return yloc;
    }

    public void setYloc(String yloc) {
        this.yloc = yloc;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRotation(String rotation) {
        this.rotation = rotation;
    }

    public int getCellID() {
        return cellID;
    }

    public String getTags() {
        return tags;
    }
}
