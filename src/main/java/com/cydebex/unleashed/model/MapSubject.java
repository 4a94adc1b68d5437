/*
 * Shares a map of RemoteNetwork entries through one lazily created instance. The single registered
 * observer receives the maps passed to notifyAllObservers. setTempMap and getTempMap keep a
 * separate stored map that notification neither reads nor changes.
 */
package com.cydebex.unleashed.model;

import com.cydebex.rmf.model.cognito.RemoteNetwork;

import java.util.Map;

public class MapSubject {
    private static MapSubject subject;
    private MapObserver observer;
    private Map<String, RemoteNetwork> remoteNetworkDataSet;

    private MapSubject() {

    }

    public static MapSubject getInstance() {
        if(subject == null) {
            subject = new MapSubject();
        }
        return subject;
    }

    /**
     * Replaces any earlier observer, so only the most recently registered one is notified.
     */
    public void updateObserver(MapObserver observer) {
        this.observer = observer;
    }

    public void notifyAllObservers(Map<String, RemoteNetwork> remoteNetworkDataSet) {
        // With no observer registered, the update is dropped.
        if(observer != null) {
            observer.onListUpdated(remoteNetworkDataSet);
        }
    }

    public void setTempMap(Map<String, RemoteNetwork> remoteNetworkDataSet) {
        this.remoteNetworkDataSet = remoteNetworkDataSet;
    }

    public Map<String, RemoteNetwork> getTempMap() {
        return remoteNetworkDataSet;
    }

    public interface MapObserver {
        void onListUpdated(Map<String, RemoteNetwork> remoteNetworkDataSet);
    }
}
