/*
 * Lists remote networks as swipeable rows sorted by name, each with a status icon, a read-only
 * badge and edit and delete buttons revealed by swiping. setNetworkList stores the name-to-network
 * map and derives the sorted name list that fixes the row order. fillValues and every click
 * handler map a position to a name and then to the RemoteNetwork in the map. Row actions go to the
 * context, which must implement RowActionListener, and the blocked-channel check reads the context
 * as a SelectRemoteNetworkActivity. loginRequestHandlerForNetworkReachability records an entry's
 * reachability after a login result, refreshes the list and notifies MapSubject observers.
 */
package com.cydebex.unleashed.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.cydebex.rmf.model.cognito.RemoteNetwork;
import com.cydebex.unleashed.R;
import com.cydebex.unleashed.SelectRemoteNetworkActivity;
import com.cydebex.unleashed.model.MapSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SelectRemoteNetworkAdapaterSwipe extends BaseSwipeAdapter {

    /**
     * Network names in case-insensitive order, indexed by row position; it stays null until
     * setNetworkList is called.
     */
    private List<String> networkList = null;
    /**
     * Map from name to network; every row looks up its network here using the name from
     * networkList.
     */
    public Map<String, RemoteNetwork> remoteNetwork;
    private RemoteNetwork selectedNetwork;
    private Context context;
    private LayoutInflater mInflator;
    /**
     * Inflated row views that generateView keeps for reuse.
     */
    private ArrayList<View> unleashedAlarmViewList = new ArrayList<View>();


    public SelectRemoteNetworkAdapaterSwipe(Context context) {
        this.context = context;
        mInflator = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // There are no rows until setNetworkList has run.
        return networkList != null ? networkList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Returns the name at position, or null when the list is unset, empty or too short.
     */
    public String getNetworkList(int position) {
        return networkList != null && !networkList.isEmpty() && networkList.size() > position ? networkList.get(position) : null;
    }

    private NetworkListHolder getViewHolder(final int position,
                                            final View view) {
        final NetworkListHolder viewHolder;
        if (unleashedAlarmViewList != null) {
            viewHolder = new NetworkListHolder();
            viewHolder.text_view_cution = (ImageView) view.findViewById(R.id.text_view_cution);
            viewHolder.imageview_ap_icon = (ImageView) view.findViewById(R.id.imageview_ap_icon);
            viewHolder.more_icon = (ImageView) view.findViewById(R.id.more_icon);
            viewHolder.networkName = (TextView) view.findViewById(R.id.network_name);
            viewHolder.frame_middle_view = (FrameLayout) view.findViewById(R.id.frame_middle_view);
            viewHolder.delete_icon = (ImageView) view.findViewById(R.id.delete_icon);
            viewHolder.edit_icon_swipe = (ImageView) view.findViewById(R.id.edit_icon_swipe);
            viewHolder.progress_bar = (ProgressBar) view.findViewById(R.id.api_progress_bar);
            viewHolder.user_type = (TextView) view.findViewById(R.id.user_type);
            viewHolder.network_name_parent = (LinearLayout) view.findViewById(R.id.network_name_parent);

            // The holder is stored as the view's tag.
            view.setTag(viewHolder);

            viewHolder.delete_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("Swiped", "delete_icon");

                    // Looks up the network by the row's name and sets its networkName to that key
                    // before passing it on, so the listener receives the map key as the network's
                    // name.
                    String networkName = networkList.get(position);
                    RemoteNetwork remoteNetwork = SelectRemoteNetworkAdapaterSwipe.this.remoteNetwork.get(networkName);
                    remoteNetwork.setNetworkName(networkName);
                    ((RowActionListener) context).onRowDelete(position, remoteNetwork);
                }
            });

            viewHolder.edit_icon_swipe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("Swiped", "edit_icon_swipe");
                    String networkName = networkList.get(position);
                    RemoteNetwork remoteNetwork = SelectRemoteNetworkAdapaterSwipe.this.remoteNetwork.get(networkName);
                    remoteNetwork.setNetworkName(networkName);
                    ((RowActionListener) context).onRowUpdate(position, remoteNetwork);
                }
            });

            // Tapping the swipe container only refreshes the list, which rebinds the rows and
            // closes them in fillValues.
            viewHolder.swipeLayout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
            viewHolder.swipeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectRemoteNetworkAdapaterSwipe.this.notifyDataSetChanged();
                }
            });

        } else {
            viewHolder = null;
        }
        return viewHolder;
    }

    public void setNetworkList(Map<String, RemoteNetwork> remoteNetwork) {
        this.remoteNetwork = remoteNetwork;
        if (remoteNetwork != null) {
            // The names are the map's keys sorted ignoring case; for example "beta", "Alpha",
            // "Gamma" become "Alpha", "beta", "Gamma". A null map gives an empty list and a count
            // of 0.
            this.networkList = new ArrayList<String>(remoteNetwork.keySet());
            Collections.sort(networkList, new Comparator<String>() {
                @Override
                public int compare(String s1, String s2) {
                    return s1.compareToIgnoreCase(s2);
                }

            });
        } else {
            this.networkList = new ArrayList<String>();
        }

    }

    public Map<String, RemoteNetwork> getRemoteNetworkList() {
        return this.remoteNetwork;
    }


    public void setSelcetion(RemoteNetwork selectedNetwork) {
        this.selectedNetwork = selectedNetwork;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int i, ViewGroup viewGroup) {
        View v;
        // An existing view is reused only when it is cached at this exact index and not attached.
        if (unleashedAlarmViewList.size() > i && unleashedAlarmViewList.get(i) != null
                && unleashedAlarmViewList.get(i).getParent() == null) {

            v = unleashedAlarmViewList.get(i);

        } else {

            // A new row view is appended to the end of the cache, so it sits at index i only when
            // the cache held exactly i views.
            v = LayoutInflater.from(SelectRemoteNetworkAdapaterSwipe.this.context).inflate(R.layout.row_remote_network_swipe, null);
            unleashedAlarmViewList.add(v);

        }

        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {

        final NetworkListHolder networkHolder = getViewHolder(position, convertView);

        if (networkHolder != null) {
            // Both the name area and the middle frame report the row through onRowClicked, using
            // the same lookup as the swipe buttons.
            final String remoteNetworkName = networkList.get(position);

            networkHolder.networkName.setText(remoteNetworkName);
            networkHolder.network_name_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String networkName = networkList.get(position);
                    RemoteNetwork remoteNetworkObj = remoteNetwork.get(networkName);
                    remoteNetworkObj.setNetworkName(networkName);
                    ((RowActionListener) context).onRowClicked(position, remoteNetworkObj);
                }
            });
            networkHolder.frame_middle_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String networkName = networkList.get(position);
                    RemoteNetwork remoteNetworkObj = remoteNetwork.get(networkName);
                    remoteNetworkObj.setNetworkName(networkName);
                    ((RowActionListener) context).onRowClicked(position, remoteNetworkObj);
                }
            });
            // Each bind closes the swipe layout so that a reused view starts with its buttons
            // hidden.
            networkHolder.swipeLayout.close();
            networkHolder.more_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The more icon toggles the swipe: a closed row opens, and a row in any other
                    // state closes.
                    SwipeLayout.Status status = networkHolder.swipeLayout.getOpenStatus();

                    if (status.equals(SwipeLayout.Status.Close)) {
                        networkHolder.swipeLayout.open();
                    } else {
                        networkHolder.swipeLayout.close();
                    }
                }
            });
            RemoteNetwork remoteNetworkObj = remoteNetwork.get(remoteNetworkName);
            if (remoteNetworkObj != null) {
                networkHolder.frame_middle_view.setVisibility(View.VISIBLE);

                // A progress bar shows until either the API call or the login API call has been
                // processed. After that, an unreachable network shows a red circle, a reachable
                // one with down APs shows an orange circle, and a reachable one with none down
                // shows text_view_cution instead. For reachable networks, checkBlockedAPAndMarkRed
                // can still switch the icon to the red circle.
                if (!remoteNetworkObj.isAPIProcessed() && !remoteNetworkObj.isLoginAPIProcessed()) {
                    networkHolder.progress_bar.setVisibility(View.VISIBLE);
                    networkHolder.imageview_ap_icon.setVisibility(View.INVISIBLE);
                    networkHolder.text_view_cution.setVisibility(View.INVISIBLE);

                } else {
                    networkHolder.progress_bar.setVisibility(View.INVISIBLE);
                    if (remoteNetworkObj.isNetworkReachable()) {
                        if (remoteNetworkObj.getNumberofApDown() > 0) {
                            networkHolder.imageview_ap_icon.setImageResource(R.mipmap.orange_circle);
                            networkHolder.imageview_ap_icon.setVisibility(View.VISIBLE);
                            networkHolder.text_view_cution.setVisibility(View.INVISIBLE);
                            checkBlockedAPAndMarkRed(remoteNetworkObj, networkHolder);

                        } else {
                            networkHolder.imageview_ap_icon.setVisibility(View.INVISIBLE);
                            networkHolder.text_view_cution.setVisibility(View.VISIBLE);
                            checkBlockedAPAndMarkRed(remoteNetworkObj, networkHolder);

                        }
                    } else {
                        networkHolder.imageview_ap_icon.setImageResource(R.mipmap.red_cricle);
                        networkHolder.imageview_ap_icon.setVisibility(View.VISIBLE);
                        networkHolder.text_view_cution.setVisibility(View.INVISIBLE);

                    }

                }

                // user_type is shown only for read-only users.
                if (remoteNetworkObj.getIsReadOnlyUser()) {
                    networkHolder.user_type.setVisibility(View.VISIBLE);
                } else {
                    networkHolder.user_type.setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    /**
     * Shows the red circle when the network's channel name is a key in the activity's
     * isBlockedMap; a null or empty map leaves the icon as it was set.
     */
    private void checkBlockedAPAndMarkRed(RemoteNetwork remoteNetwork, NetworkListHolder networkListHolder) {
        if (((SelectRemoteNetworkActivity) context).isBlockedMap != null && ((SelectRemoteNetworkActivity) context).isBlockedMap.size() > 0) {
            if (((SelectRemoteNetworkActivity) context).isBlockedMap.containsKey(remoteNetwork.getChannelName())) {
                networkListHolder.imageview_ap_icon.setImageResource(R.mipmap.red_cricle);
                networkListHolder.imageview_ap_icon.setVisibility(View.VISIBLE);
                networkListHolder.text_view_cution.setVisibility(View.INVISIBLE);

            }
        }

    }

    class NetworkListHolder {
        ImageView more_icon;
        TextView networkName;
        FrameLayout frame_middle_view;
        ImageView delete_icon;
        ImageView edit_icon_swipe;
        ImageView imageview_ap_icon;
        ImageView text_view_cution;
        ProgressBar progress_bar;
        TextView user_type;
        LinearLayout network_name_parent;
        public SwipeLayout swipeLayout;
    }


    /**
     * Implemented by the adapter's context; each call passes the row position and its network,
     * with networkName set to the map key.
     */
    public interface RowActionListener {
        public void onRowDelete(int id, RemoteNetwork remoteNetwork);

        public void onRowUpdate(int id, RemoteNetwork remoteNetwork);

        public void onRowClicked(int id, RemoteNetwork remoteNetwork);

    }

    /**
     * Applies a login result to the stored network that matches remote's name: it marks the login
     * call as processed, records reachability and refreshes, so fillValues leaves the progress
     * state. MapSubject observers receive the whole map whenever the name and the map are present,
     * even when no entry matched.
     */
    public void loginRequestHandlerForNetworkReachability(boolean reachable, RemoteNetwork remote) {
        if (remote != null && remote.getNetworkName() != null && remoteNetwork != null && remoteNetwork.size() > 0) {
            RemoteNetwork remoteNetworkObject = remoteNetwork.get(remote.getNetworkName());
            if (remoteNetworkObject != null) {
                remoteNetworkObject.setLoginAPIProcessed(true);
                if (reachable) {
                    remoteNetworkObject.setNetworkReachable(true);
                } else {
                    remoteNetworkObject.setNetworkReachable(false);
                }
                // The entry is already in the map, so putting it back under the same key leaves
                // the map's size unchanged.
                remoteNetwork.put(remote.getNetworkName(), remoteNetworkObject);
                notifyDataSetChanged();
            }
            MapSubject.getInstance().notifyAllObservers(remoteNetwork);
        }
    }
}
