/*
 * Fills the dashboard carousel's items with titles, totals and online and offline counts, and
 * chooses which item shows its front side. Items are addressed by index in Carousel.getmImages():
 * 0 for APs, 1 for WLANs, 2 for clients and 3 for switches, and the switch methods act only when
 * four items exist. For APs and WLANs the count source depends on the AP version read from
 * UnleashedPreferenceManager. Several methods set the offline badge's visibility from the text
 * already in it, so its count must be written before that check runs. toggleAPGroupTracker
 * switches the AP item between AP counts and AP-group counts.
 */
package com.cydebex.unleashed.utils;

import android.content.Context;
import android.view.View;

import com.cydebex.rmf.model.unleashed.RMFUnleashedDashboardResponseModel;
import com.cydebex.unleashed.R;
import com.cydebex.unleashed.carousel.Carousel;
import com.cydebex.unleashed.carousel.CarouselItem;

public class CarouselUtility {

    /**
     * When true, the AP item at index 0 shows the number of AP groups instead of APs and hides its
     * offline badge; read by enableCarouselView, showConnectedCount and showDisConnectedCount.
     */
    private boolean toggleAPGroupTracker;
    public boolean isToggleAPGroupTracker() {
        return toggleAPGroupTracker;
    }
    public void setToggleAPGroupTracker(boolean toggleAPGroupTracker) {
        this.toggleAPGroupTracker = toggleAPGroupTracker;
    }


    /**
     * Adds the plus sign overlaying the Carousel View indicating add new entity
     * @param carousel is the view
     */
    public void toggleAddIconVisibility(Carousel carousel){
        // Each call passes false, so every item's add icon is hidden; carousels with a length
        // other than 3 or 4 are left unchanged.
        if (carousel != null && carousel.getmImages() != null) {
            if (carousel.getmImages().length==3){
                carousel.getmImages()[1].toggleAddIconVisibility(false);
                carousel.getmImages()[2].toggleAddIconVisibility(false);
                carousel.getmImages()[0].toggleAddIconVisibility(false);
            }else if(carousel.getmImages().length==4){
                carousel.getmImages()[1].toggleAddIconVisibility(false);
                carousel.getmImages()[2].toggleAddIconVisibility(false);
                carousel.getmImages()[0].toggleAddIconVisibility(false);
                carousel.getmImages()[3].toggleAddIconVisibility(false);
            }
        }
    }

    /**
     * Make one of the carousel view visible
     * @param carousel view
     */
    public void showClient(Carousel carousel) {
        if (carousel != null && carousel.getmImages() != null) {
            // Exactly one item is put on its front view and the rest on their back views; here it
            // is the client item at index 2. Lengths other than 3 or 4 do nothing.
            if (carousel.getmImages().length==3){
                carousel.getmImages()[1].showBackView();
                carousel.getmImages()[2].showFrontView(); //this is the one
                carousel.getmImages()[0].showBackView();
            }else if (carousel.getmImages().length==4){
                carousel.getmImages()[1].showBackView();
                carousel.getmImages()[2].showFrontView(); //this is the one
                carousel.getmImages()[0].showBackView();
                carousel.getmImages()[3].showBackView();
            }
        }
    }

    /**
     * Make one of the carousel view visible
     * @param carousel view
     */
    public void showWlan(Carousel carousel) {
        if (carousel != null && carousel.getmImages() != null) {
            // Same pattern, with the WLAN item at index 1 in front.
            if (carousel.getmImages().length==3){
                carousel.getmImages()[1].showFrontView();
                carousel.getmImages()[2].showBackView();
                carousel.getmImages()[0].showBackView();
            }else if (carousel.getmImages().length==4){
                carousel.getmImages()[1].showFrontView(); //this is the one
                carousel.getmImages()[2].showBackView();
                carousel.getmImages()[0].showBackView();
                carousel.getmImages()[3].showBackView();
            }
        }
    }

    /**
     * Make one of the carousel view visible
     * @param carousel
     */
    public void showAP(Carousel carousel){
        if (carousel != null && carousel.getmImages() != null) {
            // Same pattern, with the AP item at index 0 in front.
            if (carousel.getmImages().length==3){
                carousel.getmImages()[1].showBackView();
                carousel.getmImages()[2].showBackView();
                carousel.getmImages()[0].showFrontView(); //this is the one
            }else if (carousel.getmImages().length==4){
                carousel.getmImages()[1].showBackView();
                carousel.getmImages()[2].showBackView();
                carousel.getmImages()[0].showFrontView(); //this is the one
                carousel.getmImages()[3].showBackView();
            }
        }
    }

    public void showSwitch(Carousel carousel){
        if (carousel != null && carousel.getmImages() != null) {
            // The switch item exists only in a four-item carousel, so a three-item carousel is
            // left as it is.
            if (carousel.getmImages().length==4){
                carousel.getmImages()[1].showBackView();
                carousel.getmImages()[2].showBackView();
                carousel.getmImages()[0].showBackView();
                carousel.getmImages()[3].showFrontView(); //this is the one
            }
        }
    }

    /************************SWITCH CAROUSEL METHODS********************************/

    /**
     * Indicate single/multiple switch support; Not more than one but at least one
     * @param carousel view
     */
    public void enableSwitchView(Carousel carousel, Context context, int count){
        if (carousel != null && carousel.getmImages() != null) {
            if (carousel.getmImages().length==4){
                CarouselItem item = carousel.getmImages()[3];
                // A count of 2 or more gives switch_tag; 1 and 0 both give
                // switch_no_less_than_two.
                if (count > 1) {
                    item.getTv_title().setText(context.getResources().getString(R.string.switch_tag));
                } else {
                    item.getTv_title().setText(context.getResources().getString(R.string.switch_no_less_than_two));
                }
                item.getTv_title().setVisibility(View.VISIBLE);
                item.getTv_total().setVisibility(View.VISIBLE);
                item.getTv_total_count().setVisibility(View.VISIBLE);
                // Hides the empty-state text so the count fields take its place.
                item.getNo_clients().setVisibility(View.GONE);
                // The same count goes to both sides of the flip view, so it reads the same
                // whichever side is showing.
                item.getTv_total_count().setText(String.valueOf(count));  // front view
                item.getTv_total_count_back().setText(String.valueOf(count));
            }
        }
    }

    public void showOnlineAndOfflineCountForSwitch(Carousel carousel, int connectedSwitch, int diconnectedSwitch){
        if (carousel != null && carousel.getmImages() != null) {
            if (carousel.getmImages().length==4){
                CarouselItem item = carousel.getmImages()[3];
                // Each badge is shown only for a positive count; a zero or negative count writes
                // "0" and hides it. For example, 2 connected and 0 disconnected show "2" and hide
                // the offline badge.
                if (connectedSwitch > 0) {
                    item.getTv_enable_count().setText(String.valueOf(connectedSwitch));
                    item.getTv_enable_count().setVisibility(View.VISIBLE);
                } else {
                    item.getTv_enable_count().setText("0");
                    item.getTv_enable_count().setVisibility(View.GONE);
                }

                if (diconnectedSwitch> 0) {
                    item.getTv_disable_count().setText(String.valueOf(diconnectedSwitch));
                    item.getTv_disable_count().setVisibility(View.VISIBLE);
                } else {
                    item.getTv_disable_count().setText("0");
                    item.getTv_disable_count().setVisibility(View.GONE);
                }
            }
        }
    }

    /************************AP, WLAN CAROUSEL METHODS********************************/

    /**
     * Indicate single/multiple WLAN/AP support; Not more than one but at least one
     * @param carousel view
     */
    public void enableCarouselView(Carousel carousel, Context context, RMFUnleashedDashboardResponseModel dashboardResponseModel, int position){
        // Only the carousel is null-checked, and getmImages() is indexed directly. Positions other
        // than 0 and 1 skip the titles and counts and reach only the shared visibility steps at
        // the end.
        if (carousel != null) {
            if(position == 1) {
                carousel.getmImages()[position].getTv_title().setText(context.getResources().getString(R.string.wlan_tag));
                // More than one WLAN picks wlan_tag; one or none picks wlan_no_less_than_two.
                int count = Integer.valueOf(dashboardResponseModel.getWlanCount());
                if (count > 1) {
                    carousel.getmImages()[position].getTv_title().setText(context.getResources().getString(R.string.wlan_tag));
                } else {
                    carousel.getmImages()[position].getTv_title().setText(context.getResources().getString(R.string.wlan_no_less_than_two));
                }
                carousel.getmImages()[position].getTv_title().setVisibility(View.VISIBLE);
                carousel.getmImages()[position].getTv_total_count().setText(String.valueOf(dashboardResponseModel.getWlanCount()));  // front view
                carousel.getmImages()[position].getTv_total_count_back().setText(String.valueOf(dashboardResponseModel.getWlanCount()));
            } else if(position == 0) {
                // AP mode shows the normal title and hides the group title; group mode does the
                // reverse, so only one title view is visible at a time.
                if(!toggleAPGroupTracker) {
                    int count = Integer.valueOf(dashboardResponseModel.getApCount());
                    carousel.getmImages()[position].getTv_title().setVisibility(View.VISIBLE);
                    carousel.getmImages()[position].gettv_title_ap_group().setVisibility(View.GONE);
                    if (count > 1) {
                        carousel.getmImages()[position].getTv_title().setText(R.string.ap_tag);
                    } else {
                        carousel.getmImages()[position].getTv_title().setText(R.string.ap_no_less_than_two);
                    }
                    carousel.getmImages()[position].getTv_total_count().setText(String.valueOf(dashboardResponseModel.getApCount()));  // front view
                    carousel.getmImages()[position].getTv_total_count_back().setText(String.valueOf(dashboardResponseModel.getApCount()));
                } else {
                    int count = Integer.valueOf(dashboardResponseModel.getApGroupList().size());
                    carousel.getmImages()[position].getTv_title().setVisibility(View.GONE);
                    carousel.getmImages()[position].gettv_title_ap_group().setVisibility(View.VISIBLE);
                    // Group wording tests for exactly one: 1 gives ap_group_tag, while 0 or 2 and
                    // more give ap_groups_tag. The AP and WLAN titles test for more than one
                    // instead.
                    if (count == 1) {
                        carousel.getmImages()[position].gettv_title_ap_group().setText(R.string.ap_group_tag);
                    } else {
                        carousel.getmImages()[position].gettv_title_ap_group().setText(R.string.ap_groups_tag);
                    }
                    // In group mode the totals count the entries of getApGroupList(), not the APs.
                    carousel.getmImages()[position].getTv_total_count().setText(String.valueOf(dashboardResponseModel.getApGroupList().size()));  // front view
                    carousel.getmImages()[position].getTv_total_count_back().setText(String.valueOf(dashboardResponseModel.getApGroupList().size()));
                }
            }
            // Runs for every position: the total fields become visible and the empty-state text is
            // hidden.
            carousel.getmImages()[position].getTv_total().setVisibility(View.VISIBLE);
            carousel.getmImages()[position].getTv_total_count().setVisibility(View.VISIBLE);
            carousel.getmImages()[position].getNo_clients().setVisibility(View.GONE);

        }
    }

    /**
     * Indicate no WLAN/AP support at all
     * @param position Identifier of the carousel item
     */
    public void disableCarouselView(int position, Context context, Carousel carousel){
        if (carousel != null) {
            // Positions 0, 1 and 3 only change the empty-state text here, and it becomes visible
            // only under the first-load check below. Position 2 always swaps its count fields for
            // the no-clients text and writes that text to the back side as well.
            if (position == 1) {
                carousel.getmImages()[position].getNo_clients().setText(context.getResources().getString(R.string.no_wlans));
            } else if(position == 0){
                carousel.getmImages()[position].getNo_clients().setText(context.getResources().getString(R.string.no_aps));
            } else if(position == 2){
                carousel.getmImages()[position].getTv_total().setVisibility(View.GONE);
                carousel.getmImages()[position].getTv_total_count().setVisibility(View.GONE);
                carousel.getmImages()[position].getTv_title().setVisibility(View.GONE);
                carousel.getmImages()[position].gettv_title_ap_group().setVisibility(View.GONE);
                carousel.getmImages()[position].getNo_clients().setVisibility(View.VISIBLE);
                carousel.getmImages()[position].getNo_clients().setText(context.getResources().getString(R.string.no_clients));
                carousel.getmImages()[position].getTv_total_count_back().setText(context.getResources().getString(R.string.no_clients));
            } else if(position == 3) {
                carousel.getmImages()[position].getNo_clients().setText(context.getResources().getString(R.string.no_switches));
            }
            // On first load the item at this position hides its totals and titles and shows the
            // empty-state text. After that, a disabled AP, WLAN or switch item keeps its earlier
            // counts on screen.
            if(UnleashedPreferenceManager.getInstance().getFirstTimeLoad()){
                carousel.getmImages()[position].getTv_total().setVisibility(View.GONE);
                carousel.getmImages()[position].getTv_total_count().setVisibility(View.GONE);
                carousel.getmImages()[position].getTv_title().setVisibility(View.GONE);
                carousel.getmImages()[position].gettv_title_ap_group().setVisibility(View.GONE);
                carousel.getmImages()[position].getNo_clients().setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Online/connected WLAN, AP; set text from metaData
     * @param carousel View
     * @param dashboardData WLAN AP object
     * @param position Identifier of the carousel item
     */
    public void showConnectedCount(Carousel carousel, RMFUnleashedDashboardResponseModel dashboardData, int position){
        if (carousel != null) {
            // Refreshes the offline badge from the text it already holds: numeric text above 0
            // shows it, while empty text or "0" hides it. Text that is not an integer makes
            // parseInt throw NumberFormatException.
            if(carousel.getmImages()[position].getTv_disable_count()!=null && carousel.getmImages()[position].getTv_disable_count().getText() != null &&  carousel.getmImages()[position].getTv_disable_count().getText().length() > 0 && Integer.parseInt(carousel.getmImages()[position].getTv_disable_count().getText().toString()) > 0){
                carousel.getmImages()[position].getTv_disable_count().setVisibility(View.VISIBLE);
            }else{
                carousel.getmImages()[position].getTv_disable_count().setVisibility(View.GONE);
            }
            if(position == 1) {
                // With an empty connected list, the online badge keeps the text and visibility it
                // had before.
                if (dashboardData.getWlanConnectedList().size() > 0) {
                    // When Utils.isVersionGreaterThenEgualTo200_6 returns false, the list size is
                    // shown. Otherwise getWlanConnected is shown, replaced by the list size when
                    // it is 0. A list of 3 with getWlanConnected 0 shows "3"; with 5 it shows "5".
                    if(!Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                        carousel.getmImages()[position].getTv_enable_count().setText(String.valueOf(dashboardData.getWlanConnectedList().size()));
                    } else {
                        carousel.getmImages()[position].getTv_enable_count().setText(String.valueOf(dashboardData.getWlanConnected()));
                        if(dashboardData.getWlanConnected() == 0 && dashboardData.getWlanConnectedList().size() > 0){
                            carousel.getmImages()[position].getTv_enable_count().setText(String.valueOf(dashboardData.getWlanConnectedList().size()));
                        }
                    }
                    carousel.getmImages()[position].getTv_enable_count().setVisibility(View.VISIBLE);
                }
            } else if(position == 0) {
                // APs use the same selection as WLANs; in group mode the online badge shows the
                // group total instead.
                if(!toggleAPGroupTracker) {
                    if (dashboardData.getApConnectedList().size() > 0) {
                        if (!Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                            carousel.getmImages()[position].getTv_enable_count().setText(String.valueOf(dashboardData.getApConnectedList().size()));
                        } else {
                            carousel.getmImages()[position].getTv_enable_count().setText(String.valueOf(dashboardData.getApConnected()));
                            if (dashboardData.getApConnected() == 0 && dashboardData.getApConnectedList().size() > 0) {
                                carousel.getmImages()[position].getTv_enable_count().setText(String.valueOf(dashboardData.getApConnectedList().size()));
                            }
                        }
                        carousel.getmImages()[position].getTv_enable_count().setVisibility(View.VISIBLE);
                    }
                } else {
                    // The online badge equals the group total written by enableCarouselView.
                    int enabled = Integer.valueOf(dashboardData.getApGroupList().size());
                    carousel.getmImages()[position].getTv_enable_count().setText(String.valueOf(enabled));
                    carousel.getmImages()[position].getTv_enable_count().setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Offline/disconnected WLAN, AP; set text from metaData
     * @param dashboardData
     * @param position Identifier of the carousel item
     */
    public void showDisConnectedCount(Carousel carousel, RMFUnleashedDashboardResponseModel dashboardData, int position){
        if (carousel != null) {
            if(position == 1) {
                // A non-empty disconnected list writes a count. An empty one writes "0", which the
                // final check below turns into a hidden badge.
                if (dashboardData.getWlanDisconnectedList().size() > 0) {
                    if(!Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                        carousel.getmImages()[position].getTv_disable_count().setText(String.valueOf(dashboardData.getWlanDisconnectedList().size()));
                    } else {
                        carousel.getmImages()[position].getTv_disable_count().setText(String.valueOf(dashboardData.getWlanDisconnected()));
                    }
                    // This makes the online badge visible; the offline badge's visibility is set
                    // by the final check.
                    carousel.getmImages()[position].getTv_enable_count().setVisibility(View.VISIBLE);
                } else {
                    carousel.getmImages()[position].getTv_disable_count().setText("0");
                }
            } else if(position == 0) {
                if(!toggleAPGroupTracker) {
                    // Entries in getZtMeshList() are added to the offline AP count in two of the
                    // three version branches.
                    if (dashboardData.getApDisConnectedList().size() > 0 || dashboardData.getZtMeshList().size() > 0) {
                        // When isVersionGreaterThenEgualTo200_6 is false, the list sizes are
                        // summed, so 2 disconnected plus 1 mesh gives "3". When
                        // isVersionGreaterThenEgualTo200_7 is true, getApDisconnected is shown
                        // alone. Otherwise the value is getApDisconnected plus the mesh list size.
                        if (!Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                            carousel.getmImages()[position].getTv_disable_count().setText(String.valueOf(dashboardData.getApDisConnectedList().size() + dashboardData.getZtMeshList().size()));
                        } else if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                            carousel.getmImages()[position].getTv_disable_count().setText(String.valueOf(dashboardData.getApDisconnected()));
                        } else {
                            carousel.getmImages()[position].getTv_disable_count().setText(String.valueOf(dashboardData.getApDisconnected()+dashboardData.getZtMeshList().size()));
                        }
                        carousel.getmImages()[position].getTv_enable_count().setVisibility(View.VISIBLE);
                    } else {
                        carousel.getmImages()[position].getTv_disable_count().setText("0");
                    }
                } else {
                    // Group mode has no offline AP count, so the badge is cleared and hidden.
                    carousel.getmImages()[position].getTv_disable_count().setText("0");
                    carousel.getmImages()[position].getTv_disable_count().setVisibility(View.GONE);
                }
            }
            // Final visibility follows whatever text the disabled count now holds.
            if(carousel.getmImages()[position].getTv_disable_count()!=null && carousel.getmImages()[position].getTv_disable_count().getText() != null &&  carousel.getmImages()[position].getTv_disable_count().getText().length() > 0 && Integer.parseInt(carousel.getmImages()[position].getTv_disable_count().getText().toString()) > 0){
                carousel.getmImages()[position].getTv_disable_count().setVisibility(View.VISIBLE);
            }else{
                carousel.getmImages()[position].getTv_disable_count().setVisibility(View.GONE);
            }
        }
    }

    /***************************CLIENT CAROUSEL*****************************************/

    /**
     * Provide values to <code>carousel</code>, which indicates overall connected/authorized client information
     * @param carousel The view
     * @param context Used to retrieve string used in TextView
     * @param clientListSize Total number of clients
     */
    public void setClientTotal(Carousel carousel, Context context, int clientListSize) {
        if (carousel != null) {
            // More than one client gives client_tag; 0 or 1 gives client_no_less_than_two. Index 2
            // is read without a length check, so the carousel needs at least three items.
            int listSize = Integer.valueOf(clientListSize);
            if (listSize > 1) {
                carousel.getmImages()[2].getTv_title().setText(context.getResources().getString(R.string.client_tag));
            } else {
                carousel.getmImages()[2].getTv_title().setText(R.string.client_no_less_than_two);
            }
            carousel.getmImages()[2].getTv_total_count().setText(String.valueOf(clientListSize));  // front view
            carousel.getmImages()[2].getTv_total_count_back().setText(String.valueOf(clientListSize));
            carousel.getmImages()[2].getTv_title().setVisibility(View.VISIBLE);
            carousel.getmImages()[2].getTv_total_count().setVisibility(View.VISIBLE);
            carousel.getmImages()[2].getTv_total().setVisibility(View.VISIBLE);
            // Hiding the empty-state text undoes what disableClientTotal shows on first load.
            carousel.getmImages()[2].getNo_clients().setVisibility(View.GONE);
        }
    }

    public void disableClientTotal(Carousel carousel, Context context) {
        if (carousel != null) {
            // Only on first load does the client item switch to the no-clients message; later
            // calls leave its current counts showing.
            if(UnleashedPreferenceManager.getInstance().getFirstTimeLoad()){
                carousel.getmImages()[2].getTv_total_count().setVisibility(View.GONE);
                carousel.getmImages()[2].getTv_total().setVisibility(View.GONE);
                carousel.getmImages()[2].getTv_title().setVisibility(View.GONE);
                carousel.getmImages()[2].getNo_clients().setText(context.getResources().getString(R.string.no_clients));
                carousel.getmImages()[2].getNo_clients().setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOnlineClientCount(Carousel carousel, int clientListSize){
        if (carousel != null) {
            // A count of 0 or less leaves the previous online text in place.
            if (clientListSize > 0) {
                carousel.getmImages()[2].getTv_enable_count().setText(String.valueOf(clientListSize));
                carousel.getmImages()[2].getTv_enable_count().setVisibility(View.VISIBLE);
            }
            // The offline badge's visibility follows its current text, so it reflects the blocked
            // count only if setBlockedClientCount has already run.
            if(carousel.getmImages()[2].getTv_disable_count()!=null && carousel.getmImages()[2].getTv_disable_count().getText() != null &&  carousel.getmImages()[2].getTv_disable_count().getText().length() > 0 && Integer.parseInt(carousel.getmImages()[2].getTv_disable_count().getText().toString()) > 0){
                carousel.getmImages()[2].getTv_disable_count().setVisibility(View.VISIBLE);
            }else{
                carousel.getmImages()[2].getTv_disable_count().setVisibility(View.GONE);
            }
        }
    }

    public void setBlockedClientCount(Carousel carousel, int clientListSize){
        if (carousel != null) {
            // The text is written even for 0, so later text-based checks, such as the one in
            // setOnlineClientCount, read "0" and keep the badge hidden.
            carousel.getmImages()[2].getTv_disable_count().setText(String.valueOf(clientListSize));
            // The online badge is shown whatever the blocked count is.
            carousel.getmImages()[2].getTv_enable_count().setVisibility(View.VISIBLE);
            if (clientListSize > 0) {
                carousel.getmImages()[2].getTv_disable_count().setVisibility(View.VISIBLE);
            } else {
                carousel.getmImages()[2].getTv_disable_count().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Provide the user aggregated client information
     * @param carousel
     * @param context
     * @param clientListSize Number of connected clients
     * @param blockedClientListSize Number of blocked clients
     */
    public void setClientTotalFromDashboardAPI(Carousel carousel, Context context, int clientListSize, int blockedClientListSize){
        if (carousel != null) {
            // The total includes blocked clients: 4 connected and 1 blocked show a total of "5"
            // and an online count of "4". The title's plural test also uses this total.
            int listSize = clientListSize + blockedClientListSize;
            CarouselItem wlanCarouselItem = carousel.getmImages()[2];
            if (listSize > 1) {
                wlanCarouselItem.getTv_title().setText(context.getResources().getString(R.string.client_tag));
            } else {
                wlanCarouselItem.getTv_title().setText(R.string.client_no_less_than_two);
            }
            wlanCarouselItem.getTv_total_count().setText(String.valueOf(listSize));  // front view
            // The offline badge text is not set here; setBlockedClientCount writes it.
            wlanCarouselItem.getTv_enable_count().setText(String.valueOf(clientListSize));
            wlanCarouselItem.getTv_total_count_back().setText(String.valueOf(listSize));
            wlanCarouselItem.getTv_title().setVisibility(View.VISIBLE);
            wlanCarouselItem.getTv_total_count().setVisibility(View.VISIBLE);
            wlanCarouselItem.getTv_total().setVisibility(View.VISIBLE);
            wlanCarouselItem.getTv_enable_count().setVisibility(View.VISIBLE);
            wlanCarouselItem.getNo_clients().setVisibility(View.GONE);
        }
    }
}
