/*
 * Fills a list where each row describes a pair of mesh access points, with name, IP, role and
 * model shown for both. Rows expand and collapse through the drop-down arrow, whose state lives in
 * expandedCounter keyed by each item's drop-selection value, and rows are picked by tapping, in
 * single or multiple mode set by setSelectionType. Both click paths change adapter or item state
 * and call notifyDataSetChanged, so getView redraws every visible row from that state.
 * getSelectedItems hands back the whole list, leaving the caller to read each item's selected
 * flag.
 */
package com.cydebex.unleashed.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydebex.unleashed.R;
import com.cydebex.unleashed.model.ApModelMesh;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import java.util.ArrayList;

/**
 * Custom _mAdapter(to add items in listview) for Speedflex
 */
public class MeshSpeedflexSpeedTestAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ApModelMesh> ap_list = null;
    /**
     * 1 selects a single row through mSelectedPosition; 2 draws each row from its own selected
     * flag; any other value leaves selection styling as the recycled view held it.
     */
    private int selectionType;
    private int counter;
    /**
     * -1 means no row has been picked yet, so in single mode every drawn row starts unselected.
     */
    private int mSelectedPosition = -1;
    /**
     * Holds the drop-selection keys of expanded rows rather than positions, so the expanded state
     * stays with an item's key, not its place in the list.
     */
    private ArrayList<String> expandedCounter = new ArrayList<>();

    private LayoutInflater mInflator;

    public MeshSpeedflexSpeedTestAdapter(Context context) {
        this.context = context;
        this.mInflator = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return ap_list != null ? ap_list.size() : 0;
    }

    public void setAps_List(ArrayList<ApModelMesh> ap_list) {
        this.ap_list = ap_list;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ApListHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null) {
            holder = new ApListHolder();
            convertView = mInflator.inflate(R.layout.mesh_speedtest_row, null);

            holder.model = (TextView) convertView.findViewById(R.id.model_tag);
            holder.apName = (TextView) convertView.findViewById(R.id.ap_name);
            holder.apNameDup = (TextView) convertView.findViewById(R.id.ap_name__dup);
            holder.ip = (TextView) convertView.findViewById(R.id.ip_tag);
            holder.role = (TextView) convertView.findViewById(R.id.role_tag);
            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.rowLayout);
            holder.drop_down = (ImageView) convertView.findViewById(R.id.drop_down);
            holder.tick = (ImageView) convertView.findViewById(R.id.ap_to_client_tick);
            holder.detailRow = (LinearLayout) convertView.findViewById(R.id.hide_show);
            holder.apName2 = (TextView) convertView.findViewById(R.id.ap_name_two);
            holder.apName2dup = (TextView) convertView.findViewById(R.id.ap_name_two__dup);
            holder.ip2 = (TextView) convertView.findViewById(R.id.ip_tag_two);
            holder.role2 = (TextView) convertView.findViewById(R.id.role_tag_two);
            holder.model2 = (TextView) convertView.findViewById(R.id.model_tag_two);

            holder.position = position;

            convertView.setTag(holder);
        } else {
            holder = (ApListHolder) convertView.getTag();
        }

        holder.apName.setText(ap_list.get(position).getApName());
        holder.apNameDup.setText(ap_list.get(position).getApName());
        holder.ip.setText(ap_list.get(position).getIp());
        // The master is recognised by comparing this AP's MAC, ignoring case, with the master MAC
        // saved in preferences; getMac must not return null, as the comparison is called on it.
        if (ap_list.get(position).getMac().equalsIgnoreCase(UnleashedPreferenceManager.getInstance().getApMaster())) {

            holder.role.setText("Master");
        } else {
            holder.role.setText(ap_list.get(position).getRole());
        }

        holder.apName2.setText(ap_list.get(position).getApName2());
        holder.apName2dup.setText(ap_list.get(position).getApName2());
        holder.ip2.setText(ap_list.get(position).getIp2());
        // Same master check for the second AP of the pair, using its own MAC.
        if (ap_list.get(position).getMac2().equalsIgnoreCase(UnleashedPreferenceManager.getInstance().getApMaster())) {

            holder.role2.setText("Master");
        } else {
            holder.role2.setText(ap_list.get(position).getRole2());
        }

        // A null or empty model shows "Unknown".
        if (ap_list.get(position).getModel() != null && ap_list.get(position).getModel().length() > 0) {
            holder.model.setText(ap_list.get(position).getModel());
        } else {
            holder.model.setText("Unknown");
        }

        if (ap_list.get(position).getModel2() != null && ap_list.get(position).getModel2().length() > 0) {
            holder.model2.setText(ap_list.get(position).getModel2());
        } else {
            holder.model2.setText("Unknown");
        }

        // Listeners are set on each bind so a recycled row reports its current position.
        holder.drop_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dropdownClick(position);
            }
        });

        // Expanded rows turn the arrow 90 degrees and show the detail section; collapsed rows show
        // neither, and both checks read the same key so arrow and section stay in step.
        if (expandedCounter.contains(ap_list.get(position).getDropSelection())) {
            holder.drop_down.setRotation(90.0f);
        } else {
            holder.drop_down.setRotation(0.0f);
        }

        if (expandedCounter.contains(ap_list.get(position).getDropSelection())) {
            holder.detailRow.setVisibility(View.VISIBLE);
        } else {
            holder.detailRow.setVisibility(View.GONE);
        }

        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickAdapter(position);
            }
        });

        // 1: single selection, 2: multiple selection
        if (selectionType == 1) {
            // getView also rewrites the item's flag here, so after a redraw only the item at
            // mSelectedPosition stays selected among the drawn rows.
            if (mSelectedPosition != position) {
                ap_list.get(position).setSelected(false);
                holder.apName.setTypeface(null, Typeface.NORMAL);
                holder.apName2.setTypeface(null, Typeface.NORMAL);
                holder.tick.setVisibility(View.INVISIBLE);
                holder.rowLayout.setBackground(context.getResources().getDrawable(R.drawable.rectangle_border));
            } else {
                ap_list.get(position).setSelected(true);
                holder.apName.setTypeface(null, Typeface.BOLD);
                holder.apName2.setTypeface(null, Typeface.BOLD);
                holder.tick.setVisibility(View.VISIBLE);
                holder.rowLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_rectangle_grey_border_dark));
            }
        } else if (selectionType == 2) {
            // Multiple mode reads the flag without changing it, and itemClickAdapter does not
            // toggle it in this mode, so only calls to setSelected on the items change what is
            // highlighted.
            if (ap_list.get(position).isSelected()) {
                holder.apName.setTypeface(null, Typeface.BOLD);
                holder.apName2.setTypeface(null, Typeface.BOLD);
                holder.tick.setVisibility(View.VISIBLE);
                holder.rowLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_rectangle_grey_border_dark));
            } else {
                holder.apName.setTypeface(null, Typeface.NORMAL);
                holder.apName2.setTypeface(null, Typeface.NORMAL);
                holder.tick.setVisibility(View.INVISIBLE);
                holder.rowLayout.setBackground(context.getResources().getDrawable(R.drawable.rectangle_border));
            }
        }
        return convertView;
    }

    public void dropdownClick(int position) {

        // Toggles the row's key: present means collapse, absent means expand; a key is added only
        // when missing, so the list never holds it twice and one remove fully collapses it.
        if (expandedCounter.contains(ap_list.get(position).getDropSelection())) {
            expandedCounter.remove(ap_list.get(position).getDropSelection());
            notifyDataSetChanged();
        } else {
            expandedCounter.add(ap_list.get(position).getDropSelection());
            notifyDataSetChanged();
        }
    }

    /**
     * Records the clicked position, rewrites every item's flag in single selection, and redraws.
     */
    public void itemClickAdapter(int position) {
        mSelectedPosition = position;
        // In single mode every flag is rewritten, e.g. tapping position 2 of four rows leaves only
        // item 2 selected; multiple mode only records the position.
        if (selectionType == 1) {
            for (int i = 0; i < ap_list.size(); i++) {
                ap_list.get(i).setSelected(i == position);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the full list, not a filtered one; callers pick out items whose selected flag is
     * true.
     */
    public ArrayList<ApModelMesh> getSelectedItems() {

        return ap_list;

    }

    public void setSelectionType(int type) {
        this.selectionType = type;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    class ApListHolder {
        TextView apName;
        TextView apName2;
        TextView apNameDup;
        TextView apName2dup;
        TextView model;
        TextView model2;
        TextView ip;
        TextView ip2;
        TextView role;
        TextView role2;
        ImageView drop_down;
        ImageView tick;
        LinearLayout rowLayout;
        LinearLayout detailRow;
        int position;
    }
}
