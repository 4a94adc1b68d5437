/*
 * Backs an Android list of wireless clients. setCw_List stores the displayed list, first marking
 * favourites from saved preferences when a login or version condition holds. setCw_List2 stores
 * the list that filter draws from, and setAliasList supplies alias names keyed by MAC. getView
 * binds each row's device icon, display name, connection time, online or blocked layout, status
 * dot and favourite star, and sends taps through clientRowClick to whichever host the Context is.
 * filter and sortingWithAliasName refill or replace client_list and then call
 * notifyDataSetChanged.
 */
package com.cydebex.unleashed.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.unleashed.ApGroupDetail;
import com.cydebex.unleashed.ClientListActivity;
import com.cydebex.unleashed.DashboardDataActivity;
import com.cydebex.unleashed.R;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import com.cydebex.unleashed.utils.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ClientListAdapter extends BaseAdapter {
    /**
     * These are matched as case-sensitive substrings of the client's device info in
     * updateClientImage.
     */
    public static final String MAC_OS_TYPE = "Mac";
    private static final String IOS_OS_TYPE = "iOS";
    private static final String ANDROID_OS_TYPE = "Android";
    private static final String WINDOWS_OS_TYPE = "Windows";
    /**
     * The list shown by getView and counted by getCount; filter clears it and refills it from
     * client_list_temp.
     */
    private List<RMFUnleashedClientModel> client_list = null;
    /**
     * The source list for filter. It must be a different list object from client_list, because
     * filter clears client_list before copying from it.
     */
    private List<RMFUnleashedClientModel> client_list_temp = null;

    private Context context;
    LayoutInflater mInflator;
    /**
     * Maps a client MAC to a user-given alias; null until setAliasList is called.
     */
    HashMap<String, String> aliasNameInList = null;

    public ClientListAdapter(Context context) {
        super();
        this.context = context;
        mInflator = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {

        return client_list != null ? client_list.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {

        return null;
    }

    @Override
    public long getItemId(int arg0) {

        return 0;
    }

    /**
     * Caches the row's child views; position records only the row the view was first inflated for.
     */
    public class NWListHolder {
        LinearLayout rowLayout;
        TextView mac;
        RelativeLayout macAddressRelative;
        RelativeLayout macAddressRelative_blocked;
        TextView macaddress_blocked;
        RelativeLayout lable_blocked;
        RelativeLayout duration_layout_right;
        int position;
        RelativeLayout clientRow;
        ImageView fave_icon_online;
        ImageView fav_icon_block;
        ImageView device_icon;
        TextView time;
        View view_spacing;
        ImageView block_icon;
        ImageView online_icon;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NWListHolder holder;
        View view = convertView;
        // A new row is inflated only when no recycled view is given; otherwise the holder comes
        // back from the view's tag.
        if (view == null) {
            holder = new NWListHolder();
            view = mInflator.inflate(R.layout.client_row_layout, null);
            holder.rowLayout = (LinearLayout) view.findViewById(R.id.network_row);
            holder.mac = (TextView) view.findViewById(R.id.macaddress);
            holder.clientRow = (RelativeLayout) view.findViewById(R.id.open_client_row);
            holder.fave_icon_online = (ImageView) view.findViewById(R.id.fave_icon_online);
            holder.fav_icon_block = (ImageView) view.findViewById(R.id.fave_icon_block);
            holder.device_icon = (ImageView) view.findViewById(R.id.device_icon);
            holder.time = (TextView) view.findViewById(R.id.for_duration);
            holder.view_spacing = view.findViewById(R.id.view_spacing);

            holder.macAddressRelative = (RelativeLayout) view.findViewById(R.id.macAddressRelative);
            holder.macAddressRelative_blocked = (RelativeLayout) view.findViewById(R.id.macAddressRelative_blocked);

            holder.macaddress_blocked = (TextView) view.findViewById(R.id.macaddress_blocked);
            holder.lable_blocked = (RelativeLayout) view.findViewById(R.id.lable_blocked);
            holder.duration_layout_right = (RelativeLayout) view.findViewById(R.id.duration_layout_right);
            holder.block_icon = (ImageView) view.findViewById(R.id.block);
            holder.online_icon = (ImageView) view.findViewById(R.id.online_icon);
            holder.position = position;
            view.setTag(holder);
        } else {
            holder = (NWListHolder) view.getTag();
        }

        // Guards against a position past the list's end, which can happen if filter shrank
        // client_list before the list view refreshed.
        if (client_list != null && position < client_list.size()) {
            final RMFUnleashedClientModel client = client_list.get(position);
            if (client != null) {

                // Sets the icon only for recognised device info or an empty string; null or other
                // values leave the icon as it was.
                updateClientImage(holder, client.getDvcinfo());
                // Label priority is the alias, then the hostname when a client name exists, then
                // the IP, then the MAC. The MAC must be non-null whenever the alias map is set,
                // because toString is called on it.
                if (aliasNameInList != null && aliasNameInList.get(client.getMac().toString()) != null && !aliasNameInList.get(client.getMac().toString()).isEmpty()) {
                    holder.mac.setText(aliasNameInList.get(client.getMac()));
                } else if (client.getClientName() != null && client.getClientName().length() > 0) {
                    holder.mac.setText(client.getHostname());
                } else if (client.getIP() != null && client.getIP().length() > 0) {
                    holder.mac.setText(client.getIP());
                } else if (client.getMac() != null && client.getMac().length() > 0) {
                    // When only a MAC is known, online clients show it in the main label, and
                    // blocked clients get the hostname or MAC in the blocked label.
                    if (client.isStatus()) {
                        holder.mac.setText(client.getMac());
                    } else {
                        if (client.getHostname() != null && !client.getHostname().trim().equals("")) {
                            holder.macaddress_blocked.setText(client.getHostname());
                        } else {
                            holder.macaddress_blocked.setText(client.getMac());
                        }

                    }
                }
                // firstAssoc is read as epoch seconds. With now at 1,000,000 s and firstAssoc at
                // 999,400, the elapsed 600 s goes to getDurationFromSecs. parseInt requires a
                // numeric value that fits in an int.
                if (client.getFirstAssoc() != null && client.getFirstAssoc().length() > 0) {
                    String forDuration;
                    long timeMillis = System.currentTimeMillis();

                    long timeSeconds = TimeUnit.MILLISECONDS.toSeconds(timeMillis);

                    long clientTime = Integer.parseInt(client.getFirstAssoc());

                    long timeLeft = (timeSeconds - clientTime);

                    forDuration = Utils.getDurationFromSecs(timeLeft);
                    // Shows "N/A" when the helper returns an empty duration.
                    if (!forDuration.isEmpty() && forDuration != null) {
                        holder.time.setText(" " + forDuration);
                    } else {
                        forDuration = "N/A";
                        holder.time.setText(" " + forDuration);
                    }

                } else {
                    holder.time.setText("");
                }

                // A false status means blocked. The blocked layout replaces the normal one, and
                // its label is recomputed as the alias, then the hostname, then the MAC,
                // overwriting what was set above. The duration is hidden.
                if (!client.isStatus()) {
                    holder.macAddressRelative.setVisibility(View.GONE);
                    holder.macAddressRelative_blocked.setVisibility(View.VISIBLE);

                    if (aliasNameInList != null && aliasNameInList.get(client.getMac().toString()) != null && !aliasNameInList.get(client.getMac().toString()).isEmpty()) {
                        holder.macaddress_blocked.setText(aliasNameInList.get(client.getMac().toString()));

                    } else if (client.getHostname() != null && !client.getHostname().trim().equals("")) {
                        holder.macaddress_blocked.setText(client.getHostname());

                    } else {
                        holder.macaddress_blocked.setText(client.getMac());

                    }
                    holder.lable_blocked.setVisibility(View.VISIBLE);
                    holder.duration_layout_right.setVisibility(View.GONE);
                } else {
                    holder.macAddressRelative_blocked.setVisibility(View.GONE);
                    holder.macAddressRelative.setVisibility(View.VISIBLE);
                    holder.duration_layout_right.setVisibility(View.VISIBLE);
                    holder.lable_blocked.setVisibility(View.GONE);
                    // Status dot: "0" and "2" are orange, "1" green, "3" red, and "6" offline with
                    // the duration cleared; any other code leaves the previous icon.
                    if (client != null && client.getClientStatus() != null) {
                        if (client.getClientStatus().equals("0")) {
                            holder.online_icon.setImageResource(R.mipmap.orange_circle);
                        } else if (client.getClientStatus().equals("1")) {
                            holder.online_icon.setImageResource(R.mipmap.green_cricle);
                        } else if (client.getClientStatus().equals("2")) {
                            holder.online_icon.setImageResource(R.mipmap.orange_circle);

                        } else if (client.getClientStatus().equals("3")) {
                            holder.online_icon.setImageResource(R.mipmap.red_cricle);

                        } else if (client.getClientStatus().equals("6")) {
                            holder.online_icon.setImageResource(R.drawable.offline_circle);
                            holder.time.setText("");
                        }
                    }
                }


                // Rebound on each bind so a recycled row opens the client of its current position.
                holder.clientRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clientRowClick(client);
                    }
                });
                // Both stars follow the same flag; INVISIBLE keeps their space so the row layout
                // does not shift.
                if (client.getIsFavourite()) {
                    holder.fave_icon_online.setVisibility(View.VISIBLE);
                    holder.fav_icon_block.setVisibility(View.VISIBLE);
                } else {
                    holder.fave_icon_online.setVisibility(View.INVISIBLE);
                    holder.fav_icon_block.setVisibility(View.INVISIBLE);
                }
            }
        }

        return view;
    }

    /**
     * The context is cast to Activity first. The dashboard also receives the client's alias, or ""
     * when none exists; the client list and group detail screens receive only the client.
     */
    public void clientRowClick(RMFUnleashedClientModel client) {
        Activity activity = (Activity) context;
        if (activity instanceof DashboardDataActivity) {
            DashboardDataActivity dashboardDataActivity = (DashboardDataActivity) activity;
            if (aliasNameInList != null && aliasNameInList.get(client.getMac().toString()) != null) {
                dashboardDataActivity.launchClientDetail(client, aliasNameInList.get(client.getMac()));
            } else {
                dashboardDataActivity.launchClientDetail(client, "");
            }
        } else if (activity instanceof ClientListActivity) {
            ClientListActivity clientListActivity = (ClientListActivity) activity;
            clientListActivity.launchClientDetail(client);
        } else if (context instanceof ApGroupDetail) {
            ApGroupDetail groupDetail = (ApGroupDetail) context;
            groupDetail.launchClientDetail(client);
        }
    }

    /**
     * Returns the displayed list itself, so changes made through it affect the rows directly.
     */
    public List getCw_List() {
        return client_list;
    }

    /**
     * The condition reduces to "social login, or version at or above the helper's threshold": with
     * A as social login and B as the version test, (A and not B) or B equals A or B. Clients whose
     * MAC is in the saved favourites are marked; all others keep their current flag.
     */
    public void setCw_List(List<RMFUnleashedClientModel> clients) {
        if ((UnleashedPreferenceManager.getInstance().isViaSocialLogin() && !Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()))
                || Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
            List<String> favList = UnleashedPreferenceManager.getInstance().getFavouriteList();

            if (clients != null && clients.size() > 0) {
                // A missing saved list is treated as empty, so no client is newly marked.
                if (favList == null) {
                    favList = new ArrayList<>();
                }
                for (int j = 0; j < clients.size(); j++) {
                    if (favList.contains(clients.get(j).getMac())) {
                        clients.get(j).setIsFavourite(true);
                    } else {
                        if (!clients.get(j).getIsFavourite()) {
                            clients.get(j).setIsFavourite(false);
                        } else {
                            clients.get(j).setIsFavourite(true);
                        }
                    }
                }
            }
        }
        // Stored whether or not favourites were applied, and without notifyDataSetChanged.
        client_list = clients;
    }

    /**
     * Only filter reads this list; it is stored by reference.
     */
    public void setCw_List2(List<RMFUnleashedClientModel> clients) {
        client_list_temp = clients;
    }

    public void setAliasList(HashMap<String, String> aliasName) {
        aliasNameInList = aliasName;
    }

    /**
     * Mac and iOS are tested first, so info that contains both "Mac" and "Android" gets the iOS
     * icon.
     */
    public void updateClientImage(NWListHolder holder, String dvcinfo) {
        if (dvcinfo != null) {
            if (dvcinfo.contains(MAC_OS_TYPE) || dvcinfo.contains(IOS_OS_TYPE)) {
                holder.device_icon.setImageResource(R.mipmap.ios);

            } else if (dvcinfo.contains(ANDROID_OS_TYPE)) {
                holder.device_icon.setImageResource(R.mipmap.android);


            } else if (dvcinfo.contains(WINDOWS_OS_TYPE)) {
                holder.device_icon.setImageResource(R.mipmap.detail_window);
            } else if (dvcinfo.equals("")) {
                holder.device_icon.setImageResource(R.mipmap.row_default);
            }
        }

    }

    /**
     * Does nothing when the query or either list is null. The query is lowercased with the default
     * locale. An empty query copies every source client back. Otherwise a client is kept when its
     * lowercased MAC or client name contains the query; for example "PHONE" matches the name
     * "Anna-Phone".
     */
    public void filter(CharSequence charText) {
        if (charText != null) {
            charText = String.valueOf(charText).toLowerCase(Locale.getDefault());
            if (client_list_temp != null && client_list != null) {
                client_list.clear();
                if (charText.length() == 0) {
                    for (RMFUnleashedClientModel client : client_list_temp) {
                        client_list.add(client);
                    }
                } else {
                    for (RMFUnleashedClientModel client : client_list_temp) {
                        client_list_temp.size();
                        // && binds tighter than ||, so a MAC match or a name match is enough on
                        // its own.
                        if (client.getMac() != null && client.getMac().toLowerCase().contains(charText) || (client.getClientName() != null && client.getClientName().toLowerCase().contains(charText))) {
                            client_list.add(client);
                        }

                    }

                }
                notifyDataSetChanged();

            }
        }
    }

    /**
     * Skipped when there are no aliases or no clients. Each client whose MAC has an alias gets
     * that alias written into its model, then client_list is replaced by the result of
     * Validator.sortClient and the view is refreshed.
     */
    public void sortingWithAliasName() {
        if (aliasNameInList != null && aliasNameInList.size() > 0 &&
                client_list != null && client_list.size() > 0) {
            RMFUnleashedClientModel client;
            for (int i = 0; i < client_list.size(); i++) {
                client = client_list.get(i);
                String mac = client.getMac();
                if (aliasNameInList.containsKey(mac)) {
                    client.setAliasName(aliasNameInList.get(mac));
                }
            }
            client_list = Validator.sortClient(client_list);
            notifyDataSetChanged();

        }
    }
}
