package com.cydebex.unleashed;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedDashboardResponseModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGetBlockedClientResponseModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGetOnlineClientModel;
import com.cydebex.unleashed.adapter.ClientListAdapter;
import com.cydebex.unleashed.carousel.Carousel;
import com.cydebex.unleashed.carousel.RotaionFinishedCallback;
import com.cydebex.unleashed.model.FilteredListModel;
import com.cydebex.unleashed.refresh.SwipyRefreshLayout;
import com.cydebex.unleashed.utils.CarouselUtility;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import com.cydebex.unleashed.utils.Validator;
import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard screen that filters the client list through the carousel and the filter list. It also
 * reacts to swipe refresh, list scrolling and the end of carousel rotations.
 */
public class DashboardDataActivity extends BaseActivity implements
        SwipyRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, RotaionFinishedCallback, RefreshAPIsTracker {

    private CarouselUtility carouselUtility;
    private List<FilteredListModel> filterList;

    private RelativeLayout wlanlayout, aplayout, clientlayout;

    private Carousel carousel;

    /**
     * Favorites supplied by the API. The favorites filter uses them only on version 200_7 and
     * later.
     */
    private List<RMFUnleashedClientModel> favortiteListFromAPI;
    private ClientListAdapter clientListAdapter;
    private TextView filterTextview, filterTextviewWlanName, client_refresh, client_no_client_available;

    /**
     * The client and blocked counts from this response decide whether a single-entry client list
     * is cleared.
     */
    private RMFUnleashedDashboardResponseModel dashboardData;
    /**
     * getBlockedMacAddress() on this model supplies the online clients for the online, band,
     * favorite and WLAN filters.
     */
    private RMFUnleashedGetOnlineClientModel onlineClientModel;
    private RMFUnleashedGetBlockedClientResponseModel blockedClientModel;

    private List clientList;
    /**
     * When true, reloadFiletredClient hands off to the search variant instead of filtering.
     */
    private boolean txttosearchclient = false;
    /**
     * When true, showNoLabelOnCarousel leaves the cards untouched.
     */
    private boolean carousleAction = false;
    private String selectedSSID;

    /**
     * Rebuilds the client list for the current carousel filter. Search mode takes precedence over
     * filtering. With a null or empty filterList nothing changes, not even the layout visibility.
     */
    private void reloadFiletredClient() {
        if (txttosearchclient) {
            reloadFiletredClientSerach();
        } else {
            if (filterList != null && filterList.size() > 0) {
                // This local selectedSSID hides the field of the same name, so the field is not
                // changed here.
                String selectedSSID = "", status = "";
                // The loop does not stop at the first match, so the last selected filter wins. If
                // none is selected, both values stay empty and the final else branch runs with an
                // empty SSID.
                for (int i = 0; i < filterList.size(); i++) {
                    if (filterList.get(i).isSelected()) {
                        selectedSSID = filterList.get(i).getSsid();
                        status = filterList.get(i).getApname();
                    }
                }

                // Switches the screen to the client list. Only clientlayout stays visible.
                wlanlayout.setVisibility(View.GONE);
                aplayout.setVisibility(View.GONE);
                clientlayout.setVisibility(View.VISIBLE);
                if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                    if (dashboardData != null && dashboardData.getClientCount() == 0 && onlineClientModel != null) {
                        // Clears a single leftover entry when the dashboard reports zero clients,
                        // so the list agrees with the count. A list with two or more entries is
                        // kept as is.
                        if (onlineClientModel.getBlockedMacAddress() != null && onlineClientModel.getBlockedMacAddress().size() == 1) {
                            onlineClientModel.getBlockedMacAddress().clear();
                        }
                    }
                    loadClientCarousel();
                }

                if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                    // Same rule for blocked clients, driven by the dashboard's blocked count.
                    if (dashboardData != null && dashboardData.getBlockedCount() == 0 && blockedClientModel != null) {
                        if (blockedClientModel.getBlockedMacAddress() != null && blockedClientModel.getBlockedMacAddress().size() == 1) {
                            blockedClientModel.getBlockedMacAddress().clear();
                        }
                    }
                    loadClientCarousel();
                }

                if (status != null && status.equals("Online")) {
                    filterTextview.setText(getResources().getString(R.string.all_online_clients));
                    filterTextview.setVisibility(View.VISIBLE);
                    filterTextviewWlanName.setVisibility(View.GONE);
                    if (onlineClientModel != null && onlineClientModel.getBlockedMacAddress() != null && onlineClientModel.getBlockedMacAddress().size() > 0) {
                        client_no_client_available.setVisibility(View.GONE);
                        client_refresh.setVisibility(View.GONE);
                        clientListAdapter.setCw_List(Validator.sortClient(onlineClientModel.getBlockedMacAddress()));
                        clientListAdapter.notifyDataSetChanged();
                    } else {
                        // A fresh empty list is set so rows from the previous filter are not left
                        // on screen.
                        List<RMFUnleashedClientModel> connectList = new ArrayList<RMFUnleashedClientModel>();
                        clientListAdapter.setCw_List(connectList);
                        clientListAdapter.notifyDataSetChanged();
                        client_no_client_available.setText(getResources().getString(R.string.no_online_client));
                        client_no_client_available.setVisibility(View.VISIBLE);
                        client_refresh.setVisibility(View.GONE);
                    }

                } else if (status != null && status.equals("Blocked")) {
                    filterTextview.setText(getResources().getString(R.string.all_blocked_clients));
                    filterTextview.setVisibility(View.VISIBLE);
                    filterTextviewWlanName.setVisibility(View.GONE);
                    if (blockedClientModel != null && blockedClientModel.getBlockedMacAddress() != null && blockedClientModel.getBlockedMacAddress().size() > 0) {
                        client_no_client_available.setVisibility(View.GONE);
                        client_refresh.setVisibility(View.GONE);
                        clientListAdapter.setCw_List(Validator.sortClient(blockedClientModel.getBlockedMacAddress()));
                        clientListAdapter.notifyDataSetChanged();
                    } else {
                        List<RMFUnleashedClientModel> connectList = new ArrayList<RMFUnleashedClientModel>();
                        clientListAdapter.setCw_List(connectList);
                        clientListAdapter.notifyDataSetChanged();
                        client_no_client_available.setText(getResources().getString(R.string.no_offline_client));
                        client_no_client_available.setVisibility(View.VISIBLE);
                        client_refresh.setVisibility(View.GONE);
                    }

                } else if (status != null && status.equals("2.4 GHz")) {
                    Log.e("DashBoardData", "reloadFilteredClient 2.4 Ghz!");
                    sendAnalyticsEvent("Clients filtered by Band", "Clients filtered by Band", "2.4 GHz");

                    filterTextview.setText("Showing 2.4 GHz Clients");
                    filterTextview.setVisibility(View.VISIBLE);
                    filterTextviewWlanName.setVisibility(View.GONE);

                    ArrayList<RMFUnleashedClientModel> clientList = new ArrayList<RMFUnleashedClientModel>();
                    if (onlineClientModel != null && onlineClientModel.getBlockedMacAddress() != null) {
                        for (RMFUnleashedClientModel curr : onlineClientModel.getBlockedMacAddress()) {
                            try {
                                int channel = Integer.parseInt(curr.getChannel());
                                // A numeric channel below 13 counts as 2.4 GHz. Channel 6 lands
                                // here, while channels 13 and 36 go to the 5 GHz list. A null
                                // channel also throws NumberFormatException from parseInt, so it
                                // is skipped like other non-numeric values. Only online clients
                                // are considered; blocked clients never appear in a band filter.
                                if (channel < 13) {
                                    clientList.add(curr);
                                }
                            } catch (NumberFormatException e) {
                                // clients without a numeric channel are skipped
                            }
                        }
                    }

                    if (clientList.size() > 0) {
                        client_no_client_available.setVisibility(View.GONE);
                        client_refresh.setVisibility(View.GONE);
                        clientListAdapter.setCw_List(Validator.sortClient(clientList));
                        clientListAdapter.notifyDataSetChanged();
                    } else {
                        List<RMFUnleashedClientModel> connectList = new ArrayList<RMFUnleashedClientModel>();
                        clientListAdapter.setCw_List(connectList);
                        clientListAdapter.notifyDataSetChanged();
                        client_no_client_available.setText("No 2.4 GHz Clients");
                        client_no_client_available.setVisibility(View.VISIBLE);
                        client_refresh.setVisibility(View.GONE);
                    }
                } else if (status != null && status.equals("5 GHz")) {

                    Log.e("DashBoardData", "reloadFilteredClient 5 Ghz!");
                    sendAnalyticsEvent("Clients filtered by Band", "Clients filtered by Band", "5 GHz");

                    filterTextview.setText("Showing 5 GHz Clients");
                    filterTextview.setVisibility(View.VISIBLE);
                    filterTextviewWlanName.setVisibility(View.GONE);
                    ArrayList<RMFUnleashedClientModel> clientList = new ArrayList<RMFUnleashedClientModel>();
                    if (onlineClientModel != null && onlineClientModel.getBlockedMacAddress() != null) {
                        for (RMFUnleashedClientModel curr : onlineClientModel.getBlockedMacAddress()) {
                            try {
                                int channel = Integer.parseInt(curr.getChannel());
                                if (channel >= 13) {
                                    clientList.add(curr);
                                }
                            } catch (NumberFormatException e) {
                                // clients without a numeric channel are skipped
                            }
                        }
                    }
                    if (clientList.size() > 0) {
                        client_no_client_available.setVisibility(View.GONE);
                        client_refresh.setVisibility(View.GONE);
                        clientListAdapter.setCw_List(Validator.sortClient(clientList));
                        clientListAdapter.notifyDataSetChanged();
                    } else {
                        List<RMFUnleashedClientModel> connectList = new ArrayList<RMFUnleashedClientModel>();
                        clientListAdapter.setCw_List(connectList);
                        clientListAdapter.notifyDataSetChanged();
                        client_no_client_available.setText("No 5 GHz Clients");
                        client_no_client_available.setVisibility(View.VISIBLE);
                        client_refresh.setVisibility(View.GONE);
                    }
                } else if (status != null && status.equals("Favorite")) {
                    Log.e("DashBoardData", "reloadFilteredClient Favourite!");
                    sendAnalyticsEvent("Client Favorite", "User viewed\u00a0Favorite clients", "User viewed\u00a0Favorite clients");

                    filterTextview.setText("Showing Favorite Clients");
                    filterTextview.setVisibility(View.VISIBLE);
                    filterTextviewWlanName.setVisibility(View.GONE);
                    boolean found = false;
                    ArrayList<RMFUnleashedClientModel> favclientList = new ArrayList<RMFUnleashedClientModel>();

                    // Favorites are collected only when at least one online or blocked client
                    // exists. If both lists are empty, the list stays empty even when
                    // favortiteListFromAPI has entries.
                    if ((onlineClientModel != null && onlineClientModel.getBlockedMacAddress() != null && onlineClientModel.getBlockedMacAddress().size() > 0) || (blockedClientModel != null && blockedClientModel.getBlockedMacAddress() != null && blockedClientModel.getBlockedMacAddress().size() > 0)) {

                        List<String> favList = null;
                        // The stored favourite list is read only for social login on versions
                        // below 200_7. Every other path starts from an empty list, because found
                        // is always false at this point.
                        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin() && !Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                            favList = UnleashedPreferenceManager.getInstance().getFavouriteList();
                            if (favList == null) {
                                favList = new ArrayList<String>();
                            }
                        } else if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                            if (!found) {
                                favList = new ArrayList<String>();
                            }
                        } else {
                            if (!found) {
                                favList = new ArrayList<String>();
                            }
                        }

                        if (UnleashedPreferenceManager.getInstance().isViaSocialLogin() && !Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                            if (favList.size() > 0) {
                                if (onlineClientModel != null && onlineClientModel.getBlockedMacAddress() != null) {
                                    for (int j = 0; j < onlineClientModel.getBlockedMacAddress().size(); j++) {
                                        // Favorites are matched by MAC against both the online and
                                        // the blocked lists. A MAC present in both lists is added
                                        // twice.
                                        if (favList.contains(onlineClientModel.getBlockedMacAddress().get(j).getMac())) {
                                            favclientList.add(onlineClientModel.getBlockedMacAddress().get(j));
                                        }
                                    }
                                }

                                if (blockedClientModel != null && blockedClientModel.getBlockedMacAddress() != null) {
                                    for (int j = 0; j < blockedClientModel.getBlockedMacAddress().size(); j++) {
                                        if (favList.contains(blockedClientModel.getBlockedMacAddress().get(j).getMac())) {
                                            favclientList.add(blockedClientModel.getBlockedMacAddress().get(j));
                                        }
                                    }
                                }
                            }
                        }

                        // On version 200_7 and later the API favorites replace the MAC-matched
                        // list completely. An empty or null API list leaves the MAC-matched result
                        // in place.
                        if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()) && favortiteListFromAPI != null && favortiteListFromAPI.size() > 0) {
                            favclientList.clear();
                            favclientList.addAll(favortiteListFromAPI);
                        }

                    }

                    if (favclientList.size() > 0) {
                        client_no_client_available.setVisibility(View.GONE);
                        client_refresh.setVisibility(View.GONE);
                        // Unlike the other filters, favorites are handed to the adapter unsorted.
                        clientListAdapter.setCw_List(favclientList);
                        clientListAdapter.notifyDataSetChanged();
                    } else {
                        List<RMFUnleashedClientModel> connectList = new ArrayList<RMFUnleashedClientModel>();
                        clientListAdapter.setCw_List(connectList);
                        clientListAdapter.notifyDataSetChanged();
                        client_no_client_available.setText("No Favorite Clients");
                        client_no_client_available.setVisibility(View.VISIBLE);
                        client_refresh.setVisibility(View.GONE);
                    }
                } else {

                    // A non-empty SSID that spells "Online" or "Blocked" in any case gets the
                    // matching header. Any other value is shown as a WLAN name after "Showing
                    // clients for".
                    if (selectedSSID != null && selectedSSID.length() > 0) {

                        if (selectedSSID.equalsIgnoreCase("Online")) {

                            filterTextview.setText(getResources().getString(R.string.all_online_clients));
                            filterTextview.setVisibility(View.VISIBLE);
                            filterTextviewWlanName.setVisibility(View.GONE);

                        } else if (selectedSSID.equalsIgnoreCase("Blocked")) {

                            filterTextview.setText(getResources().getString(R.string.all_blocked_clients));
                            filterTextview.setVisibility(View.VISIBLE);
                            filterTextviewWlanName.setVisibility(View.GONE);

                        } else {

                            filterTextview.setText("Showing clients for");
                            filterTextview.setVisibility(View.VISIBLE);
                            filterTextviewWlanName.setVisibility(View.VISIBLE);
                            filterTextviewWlanName.setText(selectedSSID);

                        }

                    }

                    List<RMFUnleashedClientModel> connectList = new ArrayList<RMFUnleashedClientModel>();

                    // The adapter and the empty-state text are updated only when the online list
                    // is non-empty. Otherwise the adapter keeps whatever rows it showed before.
                    if (onlineClientModel != null && onlineClientModel.getBlockedMacAddress() != null && onlineClientModel.getBlockedMacAddress().size() > 0) {
                        for (int i = 0; i < onlineClientModel.getBlockedMacAddress().size(); i++) {
                            // Clients are matched to the WLAN by SSID, ignoring case. Entries that
                            // are null or have no SSID never match.
                            if (onlineClientModel.getBlockedMacAddress().get(i) != null && onlineClientModel.getBlockedMacAddress().get(i).getSsid() != null && onlineClientModel.getBlockedMacAddress().get(i).getSsid().equalsIgnoreCase(selectedSSID)) {
                                connectList.add(onlineClientModel.getBlockedMacAddress().get(i));
                            }
                        }
                        if (connectList != null && connectList.size() > 0) {
                            client_no_client_available.setVisibility(View.GONE);
                            client_refresh.setVisibility(View.GONE);
                            connectList = Validator.sortClient(connectList);
                            clientListAdapter.setCw_List(connectList);
                            clientListAdapter.notifyDataSetChanged();
                        } else {
                            clientListAdapter.setCw_List(connectList);
                            clientListAdapter.notifyDataSetChanged();
                            client_no_client_available.setText(getResources().getString(R.string.no_online_client));
                            client_no_client_available.setVisibility(View.VISIBLE);
                            client_refresh.setVisibility(View.GONE);
                        }
                    }
                }
            // Alias sorting runs after every filter branch, but only on the filtered path. Search
            // mode and an empty filterList skip it.
            sortClientListWithAliasName();
            }
        }
    }

    //reload default
    private void resetCarsole() {
        // Resets every carousel card to its empty state. Index 0 is APs, 1 is WLANs, 2 is clients
        // and 3 is switches. Any further index only gets its counts and visibility reset.
        for (int i = 0; i < carousel.getmImages().length; i++) {

            if (i == 1) {
                carousel.getmImages()[i].getNo_clients().setText(getResources().getString(R.string.no_wlans));
                carousel.getmImages()[i].getTv_total_count_back().setText(getResources().getString(R.string.no_wlans));
                carousel.getmImages()[i].getTv_title().setText(getResources().getString(R.string.wlan_tag));
                // Only the WLAN card's empty label is made bold.
                carousel.getmImages()[i].getNo_clients().setTypeface(null, Typeface.BOLD);
            } else if (i == 2) {
                carousel.getmImages()[i].getNo_clients().setText(getResources().getString(R.string.no_clients));
                carousel.getmImages()[i].getTv_total_count_back().setText(getResources().getString(R.string.no_clients));
                carousel.getmImages()[i].getTv_title().setText(getResources().getString(R.string.client_tag));
            } else if (i == 0) {
                carousel.getmImages()[i].getNo_clients().setText(getResources().getString(R.string.no_aps));
                carousel.getmImages()[i].getTv_total_count_back().setText(getResources().getString(R.string.no_aps));
                carousel.getmImages()[i].getTv_title().setText(getResources().getString(R.string.ap_tag));
            } else if (i == 3) {
                carousel.getmImages()[i].getNo_clients().setText(getResources().getString(R.string.no_switches));
                carousel.getmImages()[i].getTv_total_count_back().setText(getResources().getString(R.string.no_switches));
                carousel.getmImages()[i].getTv_title().setText(getResources().getString(R.string.switch_tag));
            }

            carousel.getmImages()[i].getTv_total_count().setText(getResources().getString(R.string.zero_tag));
            carousel.getmImages()[i].getTv_enable_count().setText(getResources().getString(R.string.zero_tag));
            carousel.getmImages()[i].getTv_disable_count().setText(getResources().getString(R.string.zero_tag));

            carousel.getmImages()[i].getTv_title().setVisibility(View.GONE);
            carousel.getmImages()[i].gettv_title_ap_group().setVisibility(View.GONE);
            carousel.getmImages()[i].getTv_total().setVisibility(View.GONE);
            carousel.getmImages()[i].getTv_total_count().setVisibility(View.GONE);

            // INVISIBLE rather than GONE keeps the enabled count's space in the card layout.
            carousel.getmImages()[i].getTv_enable_count().setVisibility(View.INVISIBLE);

            carousel.getmImages()[i].getTv_disable_count().setVisibility(View.GONE);
            carousel.getmImages()[i].getNo_clients().setVisibility(View.VISIBLE);
        }
        // The WLAN view is shown after the reset, so the reset does not overwrite it.
        if (UnleashedPreferenceManager.getInstance().getUnleashedCarosoleType() == 1) {
            carouselUtility.showWlan(carousel);
        }
    }

    /**
     * Puts one carousel card into its empty state. position must be a valid index into
     * getmImages(). Index 3 gets no label text here, only the count and visibility reset.
     */
    private void showNoLabelOnCarousel(int position) {
        // Nothing is changed while carousleAction is set.
        if (!carousleAction) {
            if (position == 1) {
                carousel.getmImages()[position].getNo_clients().setText(getResources().getString(R.string.no_wlans));
                carousel.getmImages()[position].getTv_total_count_back().setText(getResources().getString(R.string.no_wlans));
                carousel.getmImages()[position].getTv_title().setText(getResources().getString(R.string.wlan_tag));
            } else if (position == 2) {
                carousel.getmImages()[position].getNo_clients().setText(getResources().getString(R.string.no_clients));
                carousel.getmImages()[position].getTv_total_count_back().setText(getResources().getString(R.string.no_clients));
                carousel.getmImages()[position].getTv_title().setText(getResources().getString(R.string.client_tag));
            } else if (position == 0) {
                carousel.getmImages()[position].getNo_clients().setText(getResources().getString(R.string.no_aps));
                carousel.getmImages()[position].getTv_total_count_back().setText(getResources().getString(R.string.no_aps));
                carousel.getmImages()[position].getTv_title().setText(getResources().getString(R.string.ap_tag));
            }

            carousel.getmImages()[position].getTv_total_count().setText(getResources().getString(R.string.zero_tag));
            carousel.getmImages()[position].getTv_enable_count().setText(getResources().getString(R.string.zero_tag));
            carousel.getmImages()[position].getTv_disable_count().setText(getResources().getString(R.string.zero_tag));

            carousel.getmImages()[position].getTv_title().setVisibility(View.GONE);
            carousel.getmImages()[position].gettv_title_ap_group().setVisibility(View.GONE);
            carousel.getmImages()[position].getTv_total().setVisibility(View.GONE);
            carousel.getmImages()[position].getTv_total_count().setVisibility(View.GONE);
            // Only the clients card may keep a visible disabled count. Every other card hides both
            // counts.
            if (position == 2) {
                carousel.getmImages()[position].getTv_enable_count().setVisibility(View.VISIBLE);
                if (carousel.getmImages()[position].getTv_disable_count() != null
                        && carousel.getmImages()[position].getTv_disable_count().getText() != null
                        && carousel.getmImages()[position].getTv_disable_count().getText().length() > 0
                        && Integer.parseInt(carousel.getmImages()[position].getTv_disable_count().getText().toString()) > 0) {
                    carousel.getmImages()[position].getTv_disable_count().setVisibility(View.VISIBLE);
                } else {
                    carousel.getmImages()[position].getTv_disable_count().setVisibility(View.GONE);
                }
            } else {
                carousel.getmImages()[position].getTv_enable_count().setVisibility(View.INVISIBLE);
                carousel.getmImages()[position].getTv_disable_count().setVisibility(View.GONE);
            }
            carousel.getmImages()[position].getTv_enable_count().setText("0");
            carousel.getmImages()[position].getTv_disable_count().setText("0");
            carousel.getmImages()[position].getNo_clients().setVisibility(View.VISIBLE);
            carousel.getmImages()[position].getTv_enable_count().setVisibility(View.INVISIBLE);

        }

    }

}
