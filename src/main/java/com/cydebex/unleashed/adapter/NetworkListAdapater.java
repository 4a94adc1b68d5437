/*
 * Fills the network list with one row per WLAN, showing its SSID, a client-count phrase and an
 * online or offline status. getView formats each row from the list given to setNw_List, and a row
 * tap goes through rowLayoutClick, which opens the network's detail in a way that depends on which
 * activity hosts the list.
 */
package com.cydebex.unleashed.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanModel;
import com.cydebex.unleashed.ApGroupDetail;
import com.cydebex.unleashed.DashboardDataActivity;
import com.cydebex.unleashed.R;
import com.cydebex.unleashed.WlanDetailActivity;
import com.cydebex.unleashed.utils.Constants;

import java.util.List;

/**
 * Custom _mAdapter(to add items in listview) for Networks
 */
public class NetworkListAdapater extends BaseAdapter {

    private List<RMFUnleashedWlanModel> wlan_list = null;
    private Context context;

    private LayoutInflater mInflator;

    public NetworkListAdapater(Context context) {
        this.context = context;
        this.mInflator = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        Log.i("ABCDE", "GET COUNT");
        // Zero before setNw_List is called, so no rows are drawn until then.
        return (wlan_list != null ? wlan_list.size() : 0);
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup arg2) {
        Log.i("ABCDE", "getView");
        NWListHolder holder;
        // Holder lookups run once per inflated row; recycled rows fetch the holder from the tag.
        if (convertView == null) {
            holder = new NWListHolder();
            convertView = mInflator.inflate(R.layout.network_row_view, null);

            holder.osType = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.wlan_name = (TextView) convertView.findViewById(R.id.wlan_name);
            holder.wlan_msg = (TextView) convertView.findViewById(R.id.wlan_msg);
            holder.clientno = (TextView) convertView.findViewById(R.id.clientcount);
            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.network_row);
            holder.wlan_status = (TextView) convertView.findViewById(R.id.wlan_status);
            holder.lockImage = (ImageView) convertView.findViewById(R.id.lockImage);
            holder.view_spacing = convertView.findViewById(R.id.view_spacing);

            convertView.setTag(holder);
        } else {
            holder = (NWListHolder) convertView.getTag();
        }

        // A position past the end of the list or a null item leaves the recycled row's content and
        // click listener unchanged.
        if (wlan_list != null && wlan_list.size() > position) {
            final RMFUnleashedWlanModel wlan = wlan_list.get(position);
            if (wlan != null) {
                if (wlan.getSsid() != null && wlan.getSsid().length() > 0) {
                    holder.wlan_name.setText("" + wlan.getSsid());
                } else {
                    holder.wlan_name.setText("Unknown");
                }

                holder.wlan_msg.setVisibility(View.INVISIBLE);

                // getAssocStas must hold a decimal integer, or Integer.parseInt throws
                // NumberFormatException; "0" then reads "No Clients", "1" reads "Total 1 Client"
                // and "3" reads "Total 3 Clients".
                int count = Integer.parseInt(wlan.getAssocStas());

                if (count == 0) {
                    holder.clientno.setText("No Clients");
                } else if (count == 1) {
                    holder.clientno.setText("Total 1 Client");
                } else {
                    holder.clientno.setText("Total " + Integer.toString(count) + " Clients");
                }
                // Only a state of "enabled", in any letter case, counts as online; null or any
                // other value shows the grey offline text and the lock image.
                if (wlan != null && wlan.getState() != null && wlan.getState().equalsIgnoreCase("enabled")) {
                    holder.wlan_status.setText("Online");
                    holder.wlan_status.setTextColor(context.getResources().getColor(R.color.detail_text_label_green_color));
                    holder.osType.setImageResource(R.mipmap.row_wifi_green);
                    holder.lockImage.setVisibility(View.INVISIBLE);
                } else {
                    holder.wlan_status.setText("Offline");
                    holder.wlan_status.setTextColor(context.getResources().getColor(R.color.color_light_grey));
                    holder.osType.setImageResource(R.drawable.wi_fi_detail_white);
                    holder.lockImage.setVisibility(View.VISIBLE);
                }

                // The listener is reset on every bind so a recycled row opens the WLAN it now
                // shows.
                holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rowLayoutClick(wlan);
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * A dashboard host opens WlanDetailActivity for a result, passing the WLAN as the "param_wlan"
     * extra, while an ApGroupDetail host launches the detail itself; any other host ignores the
     * tap.
     */
    public void rowLayoutClick(RMFUnleashedWlanModel wlan) {
        if (context instanceof DashboardDataActivity) {
            Intent wlanDetailIntent = new Intent(context, WlanDetailActivity.class);
            wlanDetailIntent.putExtra("param_wlan", wlan);
            ((DashboardDataActivity) context).startActivityForResult(wlanDetailIntent, Constants.DASHBOARD_WLAN_DETAIL_REQUEST);
        }
        else if (context instanceof ApGroupDetail) {
            ApGroupDetail groupDetail = (ApGroupDetail) context;
            groupDetail.launchWlanDetail(wlan);
        }
    }

    /**
     * Only stores the reference and requests no redraw, so the caller must notify the adapter for
     * new data to appear.
     */
    public void setNw_List(List<RMFUnleashedWlanModel> wlanlist) {
        this.wlan_list = wlanlist;

    }

    class NWListHolder {
        TextView wlan_name;
        TextView wlan_msg;
        TextView clientno;
        TextView wlan_status;
        ImageView osType;
        ImageView lockImage;
        LinearLayout rowLayout;
        View view_spacing;
    }
}
