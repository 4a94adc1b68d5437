package com.cydebex.unleashed;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPGroupInfo;
import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGetOnlineClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSystemInformationModel;
import com.cydebex.rmf.plugins.RMFClientPlugin;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedFavClientRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedSystemInformationRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.unleashed.adapter.APsGroupListAdapter;
import com.cydebex.unleashed.adapter.ApsListAdapater;
import com.cydebex.unleashed.adapter.ClientListAdapter;
import com.cydebex.unleashed.carousel.Carousel;
import com.cydebex.unleashed.carousel.CarouselAdapter;
import com.cydebex.unleashed.carousel.RotaionFinishedCallback;
import com.cydebex.unleashed.cognito.CognitoDAOManager;
import com.cydebex.unleashed.refresh.SwipyRefreshLayout;
import com.cydebex.unleashed.utils.AppVersion;
import com.cydebex.unleashed.utils.CarouselUtility;
import com.cydebex.unleashed.utils.DeviceUtility;
import com.cydebex.unleashed.utils.UnleashedAWSManager;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import com.cydebex.unleashed.utils.Validator;
import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard screen that hosts the carousel, the AP and AP-group lists and a client search filter.
 * It also ports favourite clients from Cognito to the AP once, for social logins on AP version
 * 200.7 or later.
 */
public class DashboardDataActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, RotaionFinishedCallback, RefreshAPIsTracker {

    private Carousel carousel;
    private TextView apView, groupView;
    private ListView apListView;
    private boolean toggleAPGroupTracker;
    private LinearLayout apGroupLayout;
    public ImageView imageViewPlus;
    private CarouselUtility carouselUtility;
    private TextView client_refresh;
    private APsGroupListAdapter aPsGroupListAdapter;
    private RMFUnleashedGetOnlineClientModel onlineClientModel;
    private ApsListAdapater apsListAdapater;
    private RelativeLayout aplayout;
    private RelativeLayout clientlayout;
    private RelativeLayout wlanlayout;
    private TextView filterTextview, filterTextviewWlanName;
    private String searchclientfilter;
    private List<String> favClients;
    private TextView client_no_client_available;
    private ClientListAdapter clientListAdapter;
    private RMFUnleashedSystemInformationModel systemInformationModel;
    private List<RMFUnleashedAPGroupInfo> apGroupList;

    /**
     * Fetches system information from the AP. The one-time-load flag is set on both success and
     * error, so a failed request never blocks that flag.
     */
    private void getSystemInformationRequest() {

        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                UnleashedPreferenceManager.getInstance().setOneTimeLoad(true);
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInformationModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedSystemInformationModel>() {
            @Override
            public void onResponse(RMFUnleashedSystemInformationModel response) {
                if (response != null) {
                    systemInformationModel = response;
                }
                // The upgrade check and the find-updates flag are only touched when the AP reports
                // firmware as PRESENT. A null response skips both but still sets the one-time-load
                // flag.
                if(response != null && response.getFirmwareAvailability() == RMFUnleashedSystemInformationModel.FirmwareAvailabilityStatus.PRESENT) {
                    AppVersion.getInstance(DashboardDataActivity.this).checkAppUpgradeVersion(response.getUpdateVersions());
                    UnleashedPreferenceManager.getInstance().setFindUpdatesExecuted(true);
                }
                UnleashedPreferenceManager.getInstance().setOneTimeLoad(true);

            }
        };

        RMFUnleashedSystemInformationRequest request = new RMFUnleashedSystemInformationRequest(DashboardDataActivity.this,
                error, success, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(resolveHandler).unleashedSystemInformation(request, DashboardDataActivity.this);
    }

    /**
     * Does nothing while searchclientfilter is null. When a filter is set, onlineClientModel must
     * already be loaded, because it is dereferenced without a null check.
     */
    private void reloadFiletredClientSerach(){
        String searchclienttext = searchclientfilter;
        if(searchclienttext != null){
            wlanlayout.setVisibility(View.GONE);
            aplayout.setVisibility(View.GONE);
            clientlayout.setVisibility(View.VISIBLE);
            filterTextview.setText("Filtering clients with text");
            filterTextview.setVisibility(View.VISIBLE);
            filterTextviewWlanName.setVisibility(View.VISIBLE);
            filterTextviewWlanName.setText(searchclienttext);
            List<RMFUnleashedClientModel> connectList = new ArrayList<>();
            // A null or empty blocked list leaves the adapter and the empty-state text as they
            // were.
            if (onlineClientModel.getBlockedMacAddress() != null && onlineClientModel.getBlockedMacAddress().size() > 0) {
                for (int i = 0; i < onlineClientModel.getBlockedMacAddress().size(); i++) {
                    // Entries with a null hostname are skipped, even when their alias would match.
                    if(onlineClientModel.getBlockedMacAddress().get(i)!=null && onlineClientModel.getBlockedMacAddress().get(i).getHostname()!=null) {
                        // A non-empty alias is tested first and the hostname only if the alias
                        // does not match. Both tests are case-insensitive substring matches, so
                        // "ab" matches "MacBook".
                        if (onlineClientModel.getBlockedMacAddress().get(i).getAliasName() != null && onlineClientModel.getBlockedMacAddress().get(i).getAliasName().length() > 0 && onlineClientModel.getBlockedMacAddress().get(i).getAliasName().toLowerCase().contains(searchclienttext.toLowerCase())) {
                            connectList.add(onlineClientModel.getBlockedMacAddress().get(i));
                        } else if (onlineClientModel.getBlockedMacAddress().get(i).getHostname().toLowerCase().contains(searchclienttext.toLowerCase())) {
                            connectList.add(onlineClientModel.getBlockedMacAddress().get(i));
                        }
                    }
                }

                if(connectList!=null && connectList.size()>0){
                    client_no_client_available.setVisibility(View.GONE);
                    client_refresh.setVisibility(View.GONE);
                    connectList = Validator.sortClient(connectList);
                    clientListAdapter.setCw_List(connectList);
                    clientListAdapter.notifyDataSetChanged();
                } else {
                    // The empty list is still pushed to the adapter, so earlier matches do not
                    // stay on screen.
                    clientListAdapter.setCw_List(connectList);
                    clientListAdapter.notifyDataSetChanged();
                    client_no_client_available.setText("No Clients with text "+searchclienttext);
                    client_no_client_available.setVisibility(View.VISIBLE);
                    client_refresh.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The group tab is highlighted only when groups exist, the toggle is on and the carousel type
     * is 0. Every other case highlights the AP tab.
     */
    private void setApGroupLayout() {
        if (apGroupList != null && apGroupList.size() > 0 && toggleAPGroupTracker && UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == 0) {
            apView.setBackground(getResources().getDrawable(R.drawable.grey_left_circular));
            apView.setTextColor(getResources().getColor(R.color.white));
            groupView.setBackground(getResources().getDrawable(R.drawable.white_right_circular));
            groupView.setTextColor(getResources().getColor(R.color.dark_grey_new));
        } else {
            apView.setBackground(getResources().getDrawable(R.drawable.white_left_circular));
            apView.setTextColor(getResources().getColor(R.color.dark_grey_new));
            groupView.setBackground(getResources().getDrawable(R.drawable.grey_right_circular));
            groupView.setTextColor(getResources().getColor(R.color.white));
        }
        // The group switch is shown only for carousel type 0 with at least one group.
        if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == 0) {
            if (apGroupList != null && apGroupList.size() > 0) {
                apGroupLayout.setVisibility(View.VISIBLE);
            } else {
                apGroupLayout.setVisibility(View.GONE);
            }
        } else {
            apGroupLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the visibility of apGroupLayout, so call this after setApGroupLayout. Otherwise the
     * adapter is chosen from a stale visibility.
     */
    private void setAPListAdapter() {
        if (toggleAPGroupTracker && apGroupLayout.getVisibility() == View.VISIBLE) {
            if (apGroupList != null && apGroupList.size() > 0) {
                apListView.setAdapter(aPsGroupListAdapter);
                aPsGroupListAdapter.notifyDataSetChanged();
            } else {
                apListView.setAdapter(apsListAdapater);
                apsListAdapater.notifyDataSetChanged();
            }
        } else {
            apListView.setAdapter(apsListAdapater);
            apsListAdapater.notifyDataSetChanged();
        }
    }

    /**
     * Turns the group toggle off only when the group list is loaded and empty. A null list leaves
     * the toggle as it is.
     */
    private void checkAndResetToggle() {
        if (toggleAPGroupTracker && apGroupList != null && apGroupList.size() == 0) {
            toggleAPGroupTracker = false;
            if (carousel != null)
                carousel.setToggleAPGroupTracker(toggleAPGroupTracker);

            // The carousel and carouselUtility each keep their own copy of the toggle, and both
            // are updated here.
            carouselUtility.setToggleAPGroupTracker(toggleAPGroupTracker);

        }
    }

    /**
     * Guards against starting a second favourite-porting run while one is in progress. It is
     * cleared on completion and on every failure.
     */
    boolean portingInProgress = false;

    /**
     * Favourites are sent to the AP one at a time. Each success removes the next MAC from the head
     * of favClients until the list is empty. The list returned by the callback is consumed in
     * place.
     */
    private void getFavListFromCognitoAndPortOnAPFor200_7() {
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin() && Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()) && !portingInProgress) {
            portingInProgress = true;
            UnleashedAWSManager.getInstance(resolveHandler).getFavClients(UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getChannelName(), new CognitoDAOManager.FavClientCallback() {
                @Override
                public void onSuccess(List<String> favClientsLocal) {
                    favClients = favClientsLocal;
                    if (favClients != null && favClients.size() > 0) {
                        String macAddress = favClients.remove(0);
                        callFavAPI(macAddress, true);
                    } else {
                        //Port done
                        portingInProgress = false;
                        UnleashedPreferenceManager.getInstance().setPortingFav2007(true);
                    }
                }

                @Override
                public void onFailure(Exception dataException) {
                    // A failure only clears the guard, so a later call fetches the full list from
                    // Cognito again.
                    portingInProgress = false;
                }
            });

        }
    }

    /**
     * Each successful response starts the next request, so only one favourite update is in flight
     * at a time.
     */
    private void callFavAPI(String macAddress, boolean isEnabled) {
        RMFUnleashedFavClientRequest request = new RMFUnleashedFavClientRequest(new RMFAPIBaseResponse.SuccessCallback<String>() {
            @Override
            public void onResponse(String response) {
                if (favClients != null && favClients.size() > 0) {
                    String macAddress = favClients.remove(0);
                    callFavAPI(macAddress, true);
                } else if (favClients == null || favClients.size() == 0) {
                    //Port done
                    portingInProgress = false;
                    UnleashedPreferenceManager.getInstance().setPortingFav2007(true);
                    // Cognito favourites are removed only after every MAC has been accepted by the
                    // AP.
                    remvoeAllFavFromCognito();
                }
            }
        }, new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                // A failure stops the chain and leaves the remaining MACs in favClients. Porting
                // is not marked done.
                portingInProgress = false;
            }
        }, DashboardDataActivity.this, macAddress, isEnabled, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());

        RMFClientPlugin.getInstance(requestHandler).updateFavClientStatus(request, DashboardDataActivity.this);

    }

    /**
     * Only runs for social logins. Both outcomes of the removal are ignored.
     */
    private void remvoeAllFavFromCognito() {
        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            UnleashedAWSManager.getInstance(resolveHandler).updateFavClientsRemoveNetwork(UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getChannelName(), new CognitoDAOManager.SystemTimeCallBack() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(Exception dataException) {

                }
            });
        }
    }

    private List wlanList;


    private void addCarouselView() {
        RelativeLayout coantainer = (RelativeLayout) findViewById(R.id.carousel_view);
        // The container is cleared before inflating, so repeated calls do not stack carousel
        // layouts.
        coantainer.removeAllViews();
        this.getLayoutInflater().inflate(R.layout.carousel_plus_icon_layout, coantainer, true);
        carousel = (Carousel) findViewById(R.id.carousel);
        carousel.setSelection(1);
        // Setting the carousel type to 1 means setApGroupLayout will hide the group switch.
        UnleashedPreferenceManager.getInstance().setUnleashedCarosoleType(1);
        carousel.setOnItemClickListener(new CarouselAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CarouselAdapter<?> parent, View view, int position, long id) {
                carousel.scrollToChild(position);
            }
        });
        // This runs before the carousel item count is read below, so the 4-item check sees the
        // reset carousel.
        resetCarsole();
        imageViewPlus = (ImageView) findViewById(R.id.imageViewPlus);

        // Exactly four items use the device-specific layout. Any other count, or a missing image
        // array, uses the three-item layout.
        if (carousel != null && carousel.getmImages() != null && carousel.getmImages().length == 4) {
            setCarousel4ItmesCircluler();
        } else {
            setCarouselForThreeItems();
        }

        imageViewPlus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A WLAN can be created only while fewer than 16 exist, so 15 still allows one
                // more. A null wlanList shows the limit alert instead.
                if (wlanList != null && wlanList.size() < 16) {
                    sendAnalyticsEvent("Dashboard", "WLAN Added from Dashboard", "WLAN Added from Dashboard");
                    startActivity(new Intent(DashboardDataActivity.this, CreateWlanActivity.class));
                } else {
                    String msg = getResources().getString(R.string.cant_create_more_wlan);
                    showMessageAlert(DashboardDataActivity.this, null, msg, false, getString(R.string.ok_button_label));
                }
            }


        });

        // Applied last, after the plus icon and its click listener are in place.
        readOnlySetting();
    }

    // Adjusts the plus icon position and the carousel circle sizes for specific device screens.
    private void setCarousel4ItmesCircluler() {
        // Each branch matches an exact pixel height, pixel width and density bucket, then a narrow
        // open range of screen diagonal. Devices that match nothing keep the layout defaults.
        double screenInInch = DeviceUtility.getDeviceScreenSizeInInch(this);
        if (DeviceUtility.getDeviceScreenHeightPx(this) == 2392 && DeviceUtility.getDeviceScreenWidthPx(this) == 1440 && DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXXHDPI")) {
            // Assumes the plus icon sits in a FrameLayout, and each circleLayout below sits in a
            // LinearLayout. Any other parent makes these casts throw ClassCastException.
            FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
            // For example, a 5.415-inch screen gets a 51dp left margin. A screen of exactly 5.41
            // or 5.42 inches matches neither bound and keeps its default margin.
            if (screenInInch > 5.41 && screenInInch < 5.42) {

                lp1.setMargins(DeviceUtility.getPxFromDp(this, 51), 0, 0, 0);

            } else if (screenInInch > 4.98 && screenInInch < 4.99) {

                lp1.setMargins(DeviceUtility.getPxFromDp(this, 52), 0, 0, 2);
            }
            imageViewPlus.setLayoutParams(lp1);
        } else if (DeviceUtility.getDeviceScreenHeightPx(this) == 2792 && DeviceUtility.getDeviceScreenWidthPx(this) == 1440 && DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXXHDPI")) {
            FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
            if (screenInInch > 5.562 && screenInInch < 5.563) {
                lp1.setMargins(DeviceUtility.getPxFromDp(this, 51), 0, 0, 3);
            }
            imageViewPlus.setLayoutParams(lp1);
        } else if (DeviceUtility.getDeviceScreenHeightPx(this) == 2094 && DeviceUtility.getDeviceScreenWidthPx(this) == 1080 && DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")) {
            FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
            if (screenInInch > 5.982 && screenInInch < 5.983) {

                // Every carousel circle is resized to circle_height, and the carousel height is
                // set to outter_height.
                if (carousel != null && carousel.getmImages() != null) {
                    for (int i = 0; i < carousel.getmImages().length; i++) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
                        params.height = (int) getResources().getDimension(R.dimen.circle_height);
                        params.width = (int) getResources().getDimension(R.dimen.circle_height);
                        carousel.getmImages()[i].circleLayout.setLayoutParams(params);
                        ViewGroup.LayoutParams params1 = carousel.getLayoutParams();
                        params1.height = (int) getResources().getDimension(R.dimen.outter_height);
                        carousel.setLayoutParams(params1);
                    }
                }

                lp1.setMargins(DeviceUtility.getPxFromDp(this, 61), 0, 0, 3);
            } else if (screenInInch > 6.048 && screenInInch < 6.049) {

                lp1.setMargins(DeviceUtility.getPxFromDp(this, 53), 0, 0, 3);
                if (carousel != null && carousel.getmImages() != null) {
                    for (int i = 0; i < carousel.getmImages().length; i++) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
                        params.height = (int) getResources().getDimension(R.dimen.circle_height);
                        params.width = (int) getResources().getDimension(R.dimen.circle_height);
                        carousel.getmImages()[i].circleLayout.setLayoutParams(params);
                        ViewGroup.LayoutParams params1 = carousel.getLayoutParams();
                        params1.height = (int) getResources().getDimension(R.dimen.outter_height);
                        carousel.setLayoutParams(params1);
                    }
                }
            }
            imageViewPlus.setLayoutParams(lp1);
        } else if (DeviceUtility.getDeviceScreenHeightPx(this) == 1782 && DeviceUtility.getDeviceScreenWidthPx(this) == 1080 && DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")) {
            FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
            if (screenInInch > 4.7 && screenInInch < 4.71) {
                lp1.setMargins(DeviceUtility.getPxFromDp(this, 48), 0, 0, 0);
            }
            imageViewPlus.setLayoutParams(lp1);

        }  else if (DeviceUtility.getDeviceScreenHeightPx(this) == 1920 && DeviceUtility.getDeviceScreenWidthPx(this) == 1080 && DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")) {
            FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
            if (screenInInch > 5.659 && screenInInch < 5.667) {
                lp1.setMargins(DeviceUtility.getPxFromDp(this, 51), 0, 0, 3);
            }

            imageViewPlus.setLayoutParams(lp1);

        } else if (DeviceUtility.getDeviceScreenHeightPx(this) == 2129 && DeviceUtility.getDeviceScreenWidthPx(this) == 1080 && DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")) {
            if (screenInInch > 5.76551 && screenInInch < 5.76552) {
                FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
                lp1.setMargins(DeviceUtility.getPxFromDp(this, 56), 2, 0, 0);
                if (carousel != null && carousel.getmImages() != null) {
                    for (int i = 0; i < carousel.getmImages().length; i++) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
                        params.height = (int) getResources().getDimension(R.dimen.circle_height);
                        params.width = (int) getResources().getDimension(R.dimen.circle_height);
                        carousel.getmImages()[i].circleLayout.setLayoutParams(params);
                        ViewGroup.LayoutParams params1 = carousel.getLayoutParams();
                        params1.height = (int) getResources().getDimension(R.dimen.outter_height);
                        carousel.setLayoutParams(params1);
                    }
                }

            }
        } else if (DeviceUtility.getDeviceScreenHeightPx(this) == 1794 && DeviceUtility.getDeviceScreenWidthPx(this) == 1080 && DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXHDPI")) {
            // Circle resizing here also requires a non-null carousel and image array, so without
            // them only the plus-icon margin is computed.
            if (screenInInch > 4.725 && screenInInch < 4.726 && carousel != null && carousel.getmImages() != null) {
                for (int i = 0; i < carousel.getmImages().length; i++) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carousel.getmImages()[i].circleLayout.getLayoutParams();
                    params.height = (int) getResources().getDimension(R.dimen.circle_height_pixel_2);
                    params.width = (int) getResources().getDimension(R.dimen.circle_height_pixel_2);
                    carousel.getmImages()[i].circleLayout.setLayoutParams(params);
                    ViewGroup.LayoutParams params1 = carousel.getLayoutParams();
                    params1.height = (int) getResources().getDimension(R.dimen.outter_height_pixel_2);
                    carousel.setLayoutParams(params1);
                }
            }
            FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) imageViewPlus.getLayoutParams();
            lp1.setMargins(DeviceUtility.getPxFromDp(this, 61), 0, 0, 0);
        }

    }

}
