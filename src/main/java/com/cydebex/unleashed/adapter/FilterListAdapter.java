/*
 * Lists filter choices, each row showing either an AP name or an SSID, with one choice marked.
 * Tapping a row's text clears every model's selected flag, sets the tapped one and redraws.
 * setFilterList also stores a separate copy of every model in masterListModel. Later taps change
 * only the live models, so the copy keeps the selection as it stood at the last setFilterList or
 * updateMasterList call, and loadingListFromMasterWhileOpeningUI hands that copy out.
 */
package com.cydebex.unleashed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydebex.unleashed.R;
import com.cydebex.unleashed.model.FilteredListModel;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FilterListAdapter extends BaseAdapter {
    /**
     * Live models shown by the list; taps flip their selected flags directly.
     */
    private List<FilteredListModel> filterList = null;
    private List<FilteredListModel> masterListModel = new ArrayList<FilteredListModel>();
    class FilterListHolder {
        ImageView imageview;
        TextView textview;
    }
    private Context context;
    private LayoutInflater mInflator;

    public FilterListAdapter(Context context) {
        this.context = context;
        mInflator = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.filterList != null ? this.filterList.size() : 0;
    }

    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        View rowView = view;
        FilterListHolder holder ;
        if (rowView == null) {
            holder = new FilterListHolder();
            rowView = this.mInflator.inflate(R.layout.filter_row_view, null);
            holder.textview = (TextView) rowView.findViewById(R.id.textview);
            holder.imageview = (ImageView) rowView.findViewById(R.id.imageview);
            rowView.setTag(holder);
        } else {
            holder = (FilterListHolder) rowView.getTag();
        }

        FilteredListModel filteredObj = filterList.get(position);
        if (filteredObj != null){
            // The leading rows are AP entries, the rest are SSIDs; how many depends on version and login type
            if (Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                if(Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()) || UnleashedPreferenceManager.getInstance().isViaSocialLogin()){
                    if(position ==0 || position ==1 || position ==2 || position ==3 || position ==4){
                        holder.textview.setText(filteredObj.getApname());
                    }else {
                        // Concatenating with "" makes a null SSID show as the text "null" instead
                        // of passing null to setText.
                        holder.textview.setText("" + filteredObj.getSsid());
                    }
                } else {
                    if (position == 0 || position == 1 || position == 2 || position == 3) {
                        holder.textview.setText(filteredObj.getApname());
                    } else {
                        holder.textview.setText("" + filteredObj.getSsid());
                    }
                }
            }else {
                if(UnleashedPreferenceManager.getInstance().isViaSocialLogin()){
                    if (position == 0 || position == 1 || position == 2) {
                        holder.textview.setText(filteredObj.getApname());
                    } else {
                        holder.textview.setText("" + filteredObj.getSsid());
                    }
                }else {
                    if (position == 0 || position == 1) {
                        holder.textview.setText(filteredObj.getApname());
                    } else {
                        holder.textview.setText("" + filteredObj.getSsid());
                    }
                }
            }

            if (filteredObj.isSelected()) {
                holder.imageview.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so unselected rows give up the check's space.
                holder.imageview.setVisibility(View.GONE);
            }
        }
        // Only the text view is clickable. The listener is rebound on each bind because a recycled
        // row may stand for another position.
        holder.textview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                holderTextviewClick(position);
            }
        });
        return rowView;
    }

    /**
     * Single-choice rule: all flags are cleared before the tapped one is set, so exactly one model
     * ends up selected. The master copy is not touched.
     */
    public void holderTextviewClick(int position) {
        int i = 0;
        while (i < this.filterList.size()) {
            this.filterList.get(i).setSelected(false);
            i++;
        }
        this.filterList.get(position).setSelected(true);
        notifyDataSetChanged();
    }

    public void setFilterList(List<FilteredListModel> modelList) {
        this.filterList = modelList;
        // filterList must be non-null here, because copyToMaster reads its size.
        copyToMaster();
    }

    public void updateMasterList(){
        copyToMaster();
    }

    public List loadingListFromMasterWhileOpeningUI(){
        // Returns the stored list itself, not a fresh copy, so changes the caller makes show up
        // here until the next copyToMaster.
        return masterListModel;
    }
    private void copyToMaster(){
        // Builds new model objects holding selected, apname and ssid, so the copy shares no model
        // objects with filterList.
        masterListModel = new ArrayList<FilteredListModel>();
        for (int i =0; i<filterList.size() ;i++){
            FilteredListModel obj = filterList.get(i);
            FilteredListModel toaddObj = new FilteredListModel();
            toaddObj.setSelected(obj.isSelected());
            toaddObj.setApname(obj.getApname());
            toaddObj.setSsid(obj.getSsid());
            masterListModel.add(toaddObj);
        }
    }

}
