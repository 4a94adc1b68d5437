/*
 * Collects one measurement's parts, namely a client device, its access point, radio readings and
 * two neighbor lists, into a single container. Every member is created up front, so a fresh
 * instance can be filled through its getters alone.
 */
package com.cydebex.rmf.model.perftool;

import java.util.ArrayList;
import java.util.List;

public class RMFPerfToolMyruckusModel {
    private RMFPerfToolClientDeviceModel clientDeviceModel = new RMFPerfToolClientDeviceModel();
    private RMFPerfToolAPModel apModel = new RMFPerfToolAPModel();

    /**
     * Both lists start as empty mutable ArrayLists, and their getters return the stored list
     * itself, so callers add entries directly to it.
     */
    private List<RMFPerfToolNeighborModel> neighborListModels = new ArrayList<>();
    private List<RMFPerfToolLldpneighborModel> lldpneighborlistModels = new ArrayList<>();
    private RMFPerfRadioModel radioModel = new RMFPerfRadioModel();

    public RMFPerfRadioModel getRadioModel() {
        return radioModel;
    }

    public void setRadioModel(RMFPerfRadioModel radioModel) {
        this.radioModel = radioModel;
    }



    public RMFPerfToolClientDeviceModel getClientDeviceModel() {
        return clientDeviceModel;
    }

    public void setClientDeviceModel(RMFPerfToolClientDeviceModel clientDeviceModel) {
        this.clientDeviceModel = clientDeviceModel;
    }

    public RMFPerfToolAPModel getApModel() {
        return apModel;
    }

    public void setApModel(RMFPerfToolAPModel apModel) {
        this.apModel = apModel;
    }

    public List<RMFPerfToolNeighborModel> getNeighborListModels() {
        return neighborListModels;
    }

    /**
     * The list setters keep the caller's list reference instead of copying it, so later changes
     * the caller makes to that list show up here, and passing null makes the getter return null.
     */
    public void setNeighborListModels(List<RMFPerfToolNeighborModel> neighborListModels) {
        this.neighborListModels = neighborListModels;
    }

    public List<RMFPerfToolLldpneighborModel> getLldpneighborlistModels() {
        return lldpneighborlistModels;
    }

    public void setLldpneighborlistModels(List<RMFPerfToolLldpneighborModel> lldpneighborlistModels) {
        this.lldpneighborlistModels = lldpneighborlistModels;
    }
}
