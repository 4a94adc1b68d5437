/*
 * Shows the networks held in MapSubject's temporary map as pins on a Google map, and lets a pin's
 * info window select a network and open the dashboard. onCreate reads the current selection and
 * the network map, requests the map asynchronously and registers as MapSubject's observer.
 * onMapReady then draws the pins and fits the camera, and onListUpdated redraws them whenever
 * MapSubject pushes a new list, provided the map exists. Each marker carries its RemoteNetwork as
 * its tag, which onInfoWindowClick reads to pick the network, save it and choose between the
 * normal and the unreachable dashboard.
 */
package com.cydebex.unleashed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cydebex.rmf.analytics.RMFUnleashedAnalytics;
import com.cydebex.rmf.model.cognito.RemoteNetwork;
import com.cydebex.rmf.pubnub.PubNubConfig;
import com.cydebex.unleashed.model.MapSubject;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Displaying the Registered NetWorks into the GoogleMap.
 */
public class RemoteNetworkLocationMapActivity extends FragmentActivity implements OnMapReadyCallback,
        GoogleMap.OnInfoWindowClickListener, MapSubject.MapObserver{

    private GoogleMap googleMap;
    /**
     * Network saved as current before this screen opened; it is replaced by whichever pin's info
     * window is tapped.
     */
    private RemoteNetwork selectedRemoteObject;
    /**
     * Maps network name to RemoteNetwork; the casts in onCreate and onListUpdated need MapSubject
     * to supply a HashMap, otherwise they throw ClassCastException.
     */
    public HashMap<String, RemoteNetwork> networkDataSet;
    /**
     * True when the screen is opened with FROM_DASHBOARD, which changes how movingToDashoard
     * treats the selection.
     */
    private boolean fromDashboard;
    /**
     * Name of the network selected on entry, compared case-insensitively with the name of the
     * tapped network.
     */
    private String prevoiusSelNetworkName;
    /**
     * Markers currently drawn; the list stays null until a non-empty network map has been drawn.
     */
    private List<Marker> markersList;
    /**
     * Forwarded to the dashboard intents only when the screen was not opened from the dashboard.
     */
    private boolean throughManage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RMFUnleashedAnalytics.getInstance().setScreenName("Remote Network Map Screen");
        sendAnalyticsEvent("Remote Network Map", "Remote Network Map opened","Remote Network Map opened");
        setContentView(R.layout.remote_network_location_map);
        selectedRemoteObject = UnleashedPreferenceManager.getInstance().getCurrentRemoteObject();
        networkDataSet = (HashMap<String, RemoteNetwork>) MapSubject.getInstance().getTempMap();
        fromDashboard = getIntent().getBooleanExtra("FROM_DASHBOARD",false);
        throughManage = getIntent().getBooleanExtra("throughManage", false);
        // Stays null when there is no saved selection, which movingToDashoard treats like picking
        // a different network.
        if(selectedRemoteObject != null && selectedRemoteObject.getNetworkName() != null){
            prevoiusSelNetworkName = selectedRemoteObject.getNetworkName();
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Drawing waits for onMapReady; until then googleMap is null and onListUpdated ignores
        // updates.
        mapFragment.getMapAsync(this);
        MapSubject.getInstance().updateObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes null to updateObserver, undoing the registration made in onCreate.
        MapSubject.getInstance().updateObserver(null);
    }

    @Override
    public void onMapReady(final GoogleMap map) {
        googleMap = map;
        if(networkDataSet != null && networkDataSet.size() > 0){
            markersList = new ArrayList<>();
            // Networks without coordinates are skipped; a value that fails to parse throws inside
            // the try, and only that network is dropped.
            for(String name : networkDataSet.keySet()){
                RemoteNetwork obj = networkDataSet.get(name);
                if(obj != null && obj.getLattitude()!= null && obj.getLongitude() != null ){
                    try {
                        // Both coordinates starting with "0.0" (for example "0.0" and "0.004"), or
                        // both being exactly "0", mean no location, so no pin is drawn.
                        if((obj.getLattitude().startsWith("0.0") && obj.getLongitude().startsWith("0.0")) ||
                                (obj.getLattitude().equals("0") && obj.getLongitude().equals("0"))){
                            continue;
                        }
                        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(
                                Double.parseDouble(obj.getLattitude()),Double.parseDouble(obj.getLongitude())))
                                .title(""+obj.getNetworkName());
                        final Marker marker = googleMap.addMarker(markerOptions);
                        // The tag lets onInfoWindowClick recover the network from the tapped
                        // marker.
                        marker.setTag(obj);
                        // Pin colour: white when neither the API nor the login API has processed
                        // the network, orange when it is reachable with at least one AP down,
                        // green when it is reachable with none down, and red otherwise.
                        if(!obj.isAPIProcessed() && !obj.isLoginAPIProcessed()){
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.white_icon));
                        } else if(obj.isNetworkReachable()){
                            if(obj.getNumberofApDown() > 0)
                                marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.orange_pin));
                            else
                                marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.green_pin));
                        } else {
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.red_pin));
                        }
                        markersList.add(marker);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            if(markersList != null && markersList.size() >0){
                // Bounds built from a single point have zero extent, so a lone marker is centred
                // at a fixed zoom of 11 instead.
                if(markersList.size() == 1){
                    final LatLng latlng = markersList.get(0).getPosition();
                    // Camera moves wait for OnMapLoadedCallback so the map has loaded and has its
                    // size, which newLatLngBounds needs.
                    map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 11));
                        }
                    });
                }
                else{
                    for(Marker markerObj : markersList){
                        builder.include(markerObj.getPosition());
                    }
                    LatLngBounds bounds = builder.build();
                    // 20 pixels of padding keep the pins at the edges inside the view.
                    final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 20);
                    map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            map.animateCamera(cu);
                        }
                    });
                }

            }
        }
        // Set even when no pins were drawn, so pins added later by onListUpdated also respond to
        // taps.
        googleMap.setOnInfoWindowClickListener(this);
    }

    /**
     * Saves the tapped network and opens the dashboard that matches isReachable, then finishes;
     * when opened from the dashboard, re-selecting the entry network skips the save.
     */
    private void movingToDashoard(boolean isReachable){

        if(fromDashboard){
            // True when the tapped network has the same name, ignoring case, as the one selected
            // on entry; a null selection is compared with "". For example, an entry network of
            // "Office" and a tapped "office" give true, so nothing is saved.
            boolean isListSelectionChanged = prevoiusSelNetworkName != null && prevoiusSelNetworkName.equalsIgnoreCase(
                    selectedRemoteObject!=null ? selectedRemoteObject.getNetworkName():"");
            // For a different network, or when there was no entry network, the selection is saved
            // to preferences and to PubNubConfig, the carousel type is set to 1 and the dashboard
            // task restarts without throughManage.
            if(!isListSelectionChanged){
                UnleashedPreferenceManager.getInstance().saveCurrentRemoteObject(selectedRemoteObject);
                PubNubConfig.getInstance().saveRemoteObject(selectedRemoteObject);
                UnleashedPreferenceManager.getInstance().setUnleashedCarosoleType(1);
                if(isReachable)
                    moveToCrouselDashboard(false);
                else
                    moveToUnreachableDashboard(false);

                sendAnalyticsEvent("Remote Network selection","Remote Network selection from the dashboard.","Remote Network selection from the dashboard.");
            }else{
                // For the same network, an unreachable one still opens the unreachable dashboard,
                // while a reachable one only returns RESULT_OK to the caller before the finish
                // below.
                if(!isReachable)
                    moveToUnreachableDashboard(false);
                else
                    setResult(RESULT_OK);
            }

        }else {
            // When not opened from the dashboard, the selection is always saved and a dashboard
            // opens, with throughManage passed through.
            UnleashedPreferenceManager.getInstance().saveCurrentRemoteObject(selectedRemoteObject);
            PubNubConfig.getInstance().saveRemoteObject(selectedRemoteObject);
            UnleashedPreferenceManager.getInstance().setUnleashedCarosoleType(1);
            if(isReachable)
                moveToCrouselDashboard(throughManage);
            else
                moveToUnreachableDashboard(throughManage);

            sendAnalyticsEvent("Remote Network selection","Remote Network selection from the dashboard.","Remote Network selection from the dashboard.");
        }
        finish();
    }

    private void moveToUnreachableDashboard(boolean travelToManage){
        Intent intent = new Intent(RemoteNetworkLocationMapActivity.this, DashboardDataActivity.class);
        // NEW_TASK with CLEAR_TASK clears the existing task, so the dashboard becomes its root and
        // back does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("throughManage",travelToManage);
        // The carousel variant below sends no isReachable extra; only this path marks the network
        // as unreachable.
        intent.putExtra("isReachable",false);
        startActivity(intent);
        finish();
    }

    protected void moveToCrouselDashboard(boolean travelToManage){
        Intent intent = new Intent(RemoteNetworkLocationMapActivity.this, DashboardDataActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("throughManage",travelToManage);
        startActivity(intent);
        finish();
    }

    public void sendAnalyticsEvent(String cat,String action,String lab){
        // Events are sent only when the user has opted in to analytics.
        if(UnleashedPreferenceManager.getInstance().hasUserOptedInAnalytics())
            RMFUnleashedAnalytics.getInstance().sendEvent(cat,action, lab);

    }
    @Override
    public void onInfoWindowClick(Marker marker) {
        // Both drawing paths set the network as the marker's tag before adding the marker to the
        // list.
        RemoteNetwork obj = (RemoteNetwork) marker.getTag();
        selectedRemoteObject = obj;
        // Navigate to the dashboard.
        if(!selectedRemoteObject.isAPIProcessed() && !selectedRemoteObject.isLoginAPIProcessed()){
            movingToDashoard(true);
        }else if(selectedRemoteObject.isNetworkReachable() ){
           movingToDashoard(true);
        }else{
            movingToDashoard(false);
        }
    }

    @Override
    public void onListUpdated(Map<String, RemoteNetwork> networkDataSet) {
        // Updates that arrive before onMapReady are dropped entirely, including the field
        // assignment, so onMapReady draws the map that was read in onCreate.
        if(googleMap != null){
            // Removes every marker before redrawing; markersList is cleared too, so it holds only
            // the new markers.
            googleMap.clear();
            this.networkDataSet = (HashMap<String, RemoteNetwork>) networkDataSet;
            // An empty or null update leaves the map cleared, with no pins and the camera where it
            // was.
            if(networkDataSet != null && networkDataSet.size() > 0){
                // The list is only created in onMapReady when networks were already known
                if(markersList == null){
                    markersList = new ArrayList<>();
                }
                markersList.clear();
                for(String name : networkDataSet.keySet()){
                    RemoteNetwork obj = networkDataSet.get(name);
                    if(obj != null && obj.getLattitude()!= null && obj.getLongitude() != null ){
                        try {
                            // Same skip and colour rules as onMapReady, but the camera is not
                            // refitted to the new pins.
                            if((obj.getLattitude().startsWith("0.0") && obj.getLongitude().startsWith("0.0")) ||
                                    (obj.getLattitude().equals("0") && obj.getLongitude().equals("0"))){
                                continue;
                            }
                            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(
                                    Double.parseDouble(obj.getLattitude()),Double.parseDouble(obj.getLongitude())))
                                    .title(""+obj.getNetworkName());
                            final Marker marker = googleMap.addMarker(markerOptions);
                            if(!obj.isAPIProcessed() && !obj.isLoginAPIProcessed()){
                                marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.white_icon));
                            } else if(obj.isNetworkReachable()){
                                if(obj.getNumberofApDown() > 0)
                                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.orange_pin));
                                else
                                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.green_pin));
                            } else {
                                marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.red_pin));
                            }
                            marker.setTag(obj);
                            markersList.add(marker);
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }
            }

        }
    }
}
