/*
 * Shows a list of WLAN names, one text row per string from the list given to setWlanNameList, with
 * each row's text view cached in a holder kept in the view tag.
 */
package com.cydebex.unleashed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydebex.unleashed.R;

import java.util.List;

public class WlanListAdapater extends BaseAdapter {

    /**
     * Null until setWlanNameList is called; getCount reports 0 then, so getView is not asked for
     * any row.
     */
    private List<String> wlan_list = null;
    private LayoutInflater mInflator;


    public WlanListAdapater(Context context) {
        mInflator = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        if (wlan_list != null) {
            return wlan_list.size();
        } else
            return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View viewConvert, ViewGroup viewgroup) {
        final NWListHolder holder;

        if (viewConvert == null) {
            holder = new NWListHolder();
            viewConvert = mInflator.inflate(R.layout.row_wlan_name, null);
            holder.wlan_name = (TextView) viewConvert.findViewById(R.id.wlan_name);
            viewConvert.setTag(holder);
        } else
            holder = (NWListHolder) viewConvert.getTag();
        String wlan = wlan_list.get(position);

        // A null name leaves the text a recycled row last showed.
        if (wlan != null)
            holder.wlan_name.setText("" + wlan);


        return viewConvert;
    }


    /**
     * Stores the reference only; rows update at the next notifyDataSetChanged.
     */
    public void setWlanNameList(List<String> wlanlist) {
        this.wlan_list = wlanlist;
    }


    class NWListHolder {
        TextView wlan_name;
    }


}
