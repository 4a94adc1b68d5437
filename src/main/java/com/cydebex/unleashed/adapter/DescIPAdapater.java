/*
 * Shows a list of strings, one per row, and marks a single selected row with a tick. Clicking a
 * row or its tick area records that position and redraws the list. When the context is a Login,
 * the click also passes the position on through onItemClickInAdapter. setAps_List swaps the data
 * without redrawing, so callers refresh the list themselves.
 */
package com.cydebex.unleashed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydebex.unleashed.Login;
import com.cydebex.unleashed.R;

import java.util.List;

public class DescIPAdapater extends BaseAdapter {

    private List<String> descIP = null;
    public LayoutInflater mInflator = null;
    private Context context;
    /**
     * -1 means no row is selected. This is a row index, not a string identity, so it stays on the
     * same index if the list is replaced.
     */
    private int mSelectedPosition = -1;

    public DescIPAdapater(Context context) {
        this.context = context;
        mInflator = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return descIP != null ? descIP.size() : 0;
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
    public View getView(final int position, View view, ViewGroup parent) {
        ApListHolder holder = null;
        if (view == null) {
            holder = new ApListHolder();
            view = mInflator.inflate(R.layout.desc_row, null);

            holder.tickImage = (ImageView) view.findViewById(R.id.tick);
            holder.row = (RelativeLayout) view.findViewById(R.id.row);
            holder.descIPname = (TextView) view.findViewById(R.id.desc_name);
            holder.tick_back = (RelativeLayout) view.findViewById(R.id.tick_back);
            // Set only when the row is first inflated, so a recycled row keeps the index it was
            // created for.
            holder.position = position;
            view.setTag(holder);
        } else {
            holder = (ApListHolder) view.getTag();
        }

        holder.descIPname.setText(descIP.get(position));

        // Listeners are reattached on each bind because a recycled row may now stand for a
        // different position.
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                itemClickAdapter(position);
            }
        });
        holder.tick_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                itemClickAdapter(position);
            }
        });
        // Every bind sets the tick explicitly, so a recycled row never carries over the tick of
        // the row it last showed.
        if (mSelectedPosition != position) {
            holder.tickImage.setVisibility(View.INVISIBLE);
        } else {
            holder.tickImage.setVisibility(View.VISIBLE);

        }

        return view;
    }

    private void itemClickAdapter(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
        if (context instanceof Login) {
            ((Login) context).onItemClickInAdapter(position);
        }

    }


    public class ApListHolder {
        public ImageView tickImage;
        public RelativeLayout row;
        public TextView descIPname;
        int position;
        public RelativeLayout tick_back;

    }


    public void setAps_List(List<String> descIPs) {
        // No redraw happens here; the caller must notify the adapter, and getView relies on this
        // list being non-null whenever getCount is above zero.
        descIP = descIPs;
    }

    public void setSelectionItem(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    public int getmSelectedPosition() {
        return mSelectedPosition;

    }


}
