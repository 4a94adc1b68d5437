/*
 * Lists access points as selectable rows for a speed-test step, with either single selection or a
 * multi-selection capped at two, and an expandable detail area per row. getView binds each row
 * from ap_list and reads the state that clicks change: mSelectedPosition in single mode, the
 * models' own selected flags plus counter in multi mode, and expandedCounter for open rows. The
 * click handlers update that state and call notifyDataSetChanged, so getView redraws every visible
 * row. Callers set the list and selection type before the list is shown, seed counter with
 * setCounter in multi mode, and call allDataIsAvailable(true) once details have loaded to hide the
 * row spinners.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.unleashed.R;
import com.cydebex.unleashed.SpeedTestFLowStep2;

import java.util.ArrayList;
import java.util.List;

public class SpeedflexSpeedTestAdapter extends BaseAdapter {

    private List<RMFUnleashedAPModel> ap_list = null;
    private LayoutInflater mInflator;
    private Context context;
    /**
     * Row index chosen in single-selection mode; -1 means none, so in that mode every row renders
     * unselected until the first click.
     */
    private int mSelectedPosition = -1;
    /**
     * MAC addresses of rows whose detail area is open, keyed by MAC rather than position so an AP
     * stays expanded if the list is replaced or reordered; APs sharing a MAC expand together.
     */
    private ArrayList<String> expandedCounter = new ArrayList<String>();

    private int selectionType;
    /**
     * Number of selected APs in multi-selection mode; only clicks and setCounter change it and it
     * is never recounted from the list, so it has to match the models' selected flags.
     */
    private int counter;
    /**
     * While false, opening a row shows its loading spinner; once true, every bind hides it.
     */
    private boolean AllDataAvailable;


    public SpeedflexSpeedTestAdapter(Context context) {
        this.context = context;
        mInflator = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        if (ap_list != null) {
            return ap_list.size();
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

    /**
     * Only swaps the reference; rows change at the next notifyDataSetChanged, and getView reads
     * this same list object.
     */
    public void setAps_List(List<RMFUnleashedAPModel> aps_list) {
        this.ap_list = aps_list;

    }


    @Override
    public View getView(final int position, View viewConvert, ViewGroup viewgroup) {

        ApListHolder apListHolder;

        // Inflates the row and caches its child views in a holder on first use; recycled rows get
        // the holder back from the tag, so the values below are reset on each bind to overwrite
        // the previous AP's state.
        if (viewConvert == null) {
            apListHolder = new ApListHolder();
            viewConvert = mInflator.inflate(R.layout.speedtest_row, null);
            apListHolder.model = (TextView) viewConvert
                    .findViewById(R.id.model_tag);
            apListHolder.progressBarTrim = (ProgressBar) viewConvert
                    .findViewById(R.id.progressBar_trim);
            apListHolder.progressBarTrim.setVisibility(View.INVISIBLE);

            apListHolder.apName = (TextView) viewConvert.findViewById(R.id.ap_name);
            apListHolder.ip = (TextView) viewConvert.findViewById(R.id.ip_tag);
            apListHolder.role = (TextView) viewConvert.findViewById(R.id.role_tag);
            apListHolder.rowLayout = (LinearLayout) viewConvert
                    .findViewById(R.id.rowLayout);

            apListHolder.drop_down = (ImageView) viewConvert.findViewById(R.id.drop_down);


            apListHolder.tick = (ImageView) viewConvert.findViewById(R.id.ap_to_client_tick);

            apListHolder.detailRow = (RelativeLayout) viewConvert.findViewById(R.id.detail_row);

            apListHolder.position = position;
            viewConvert.setTag(apListHolder);

        } else

            apListHolder = (ApListHolder) viewConvert.getTag();

        // Hides a spinner left visible by dropdownClick once all data has arrived; before that a
        // recycled row keeps whatever spinner state it had.
        if (AllDataAvailable)
            apListHolder.progressBarTrim.setVisibility(View.INVISIBLE);


        apListHolder.apName.setText(ap_list
                .get(position).getDevname());

        apListHolder.ip.setText(ap_list.get(position)
                .getIp());

        // model

        if (ap_list.get(position).getModelName() != null
                && ap_list.get(position).getModelName().length() > 0)

            apListHolder.model.setText(ap_list.get(position).getModelName());
        else
            apListHolder.model.setText("Unknown");


        setRoleType(ap_list.get(position), apListHolder.role);

        final ApListHolder clickHolder = apListHolder;
        apListHolder.drop_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropdownClick(position, clickHolder);

            }
        });


        // Open rows get the arrow turned 90 degrees and the detail area shown; closed rows use
        // GONE so the row shrinks back.
        if (expandedCounter.contains(ap_list.get(position).getMac())) {
            apListHolder.drop_down.setRotation(90);
        } else {
            apListHolder.drop_down.setRotation(0);

        }

        if (expandedCounter.contains(ap_list.get(position).getMac())) {
            apListHolder.detailRow.setVisibility(View.VISIBLE);
        } else {
            apListHolder.detailRow.setVisibility(View.GONE);
        }


        apListHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                itemClickAdapter(position);

            }
        });


        // 1 = single selection, 2 = multiple selection
        if (selectionType == 1) {
            // Single mode writes the selection back into the models, so only the row at
            // mSelectedPosition keeps isSelected true, whatever flags the list arrived with.
            if (mSelectedPosition != position) {
                ap_list.get(position).setSelected(false);
                apListHolder.apName.setTypeface(null, Typeface.NORMAL);
                apListHolder.tick.setVisibility(View.INVISIBLE);
                apListHolder.rowLayout.setBackground(context.getResources()
                        .getDrawable(R.drawable.rectangle_border));
            } else {

                ap_list.get(position).setSelected(true);
                apListHolder.apName.setTypeface(null, Typeface.BOLD);
                apListHolder.tick.setVisibility(View.VISIBLE);
                apListHolder.rowLayout.setBackground(context.getResources()
                        .getDrawable(R.drawable.shape_rectangle_grey_border_dark));
            }


        } else if (selectionType == 2) {

            // Multi mode only reads the models' flags, which itemClickAdapter toggles.
            if (ap_list.get(position).isSelected()) {
                apListHolder.apName.setTypeface(null, Typeface.BOLD);
                apListHolder.tick.setVisibility(View.VISIBLE);
                apListHolder.rowLayout.setBackground(context.getResources()
                        .getDrawable(R.drawable.shape_rectangle_grey_border_dark));
            } else {
                apListHolder.apName.setTypeface(null, Typeface.NORMAL);
                apListHolder.tick.setVisibility(View.INVISIBLE);
                apListHolder.rowLayout.setBackground(context.getResources()
                        .getDrawable(R.drawable.rectangle_border));
            }


        }

        return viewConvert;
    }


    /**
     * Toggles the AP's MAC in expandedCounter and redraws; opening shows the spinner only while
     * data is still loading, closing hides it.
     */
    public void dropdownClick(int position, ApListHolder holder) {

        if (expandedCounter.contains(ap_list.get(position).getMac())) {
            expandedCounter.remove(ap_list.get(position).getMac());
            notifyDataSetChanged();
            holder.progressBarTrim.setVisibility(View.INVISIBLE);

        } else {
            if (!AllDataAvailable)
                holder.progressBarTrim.setVisibility(View.VISIBLE);

            expandedCounter.add(ap_list.get(position).getMac());
            notifyDataSetChanged();


        }


    }

    /**
     * Role label: "Master" for a master role in any case; otherwise a plain member when mesh is
     * not enabled (Boolean.valueOf is false for null or anything but "true"); with mesh enabled, a
     * wireless uplink gives the mesh label, and a wired uplink gives the root label at depth 0
     * when mesh is activated and the eMesh label at any other depth. Uplink types are matched
     * against string resources, and a wired uplink needs a numeric depth since parseInt throws
     * otherwise. Other combinations leave the text unchanged.
     */
    public void setRoleType(RMFUnleashedAPModel apinfo,
                            TextView txt_view_role_type) {
        if ("Master".equalsIgnoreCase(apinfo.getRole())) {
            txt_view_role_type.setText("Master");

        } else {
            if (!Boolean.valueOf(apinfo.getMeshEnabled())) {

                txt_view_role_type.setText(context.getString(R.string.ap_member));

            } else if (Boolean.valueOf(apinfo.getMeshEnabled())) {

                if (apinfo.getMeshUplinkType() != null && apinfo.getMeshUplinkType().equalsIgnoreCase(context.getResources().getString(R.string.wireless))) {
                    txt_view_role_type
                            .setText(context.getString(R.string.ap_mesh));
                } else if (apinfo.getMeshUplinkType() != null && apinfo.getMeshUplinkType().equalsIgnoreCase(context.getResources().getString(R.string.wired))) {
                    if (Integer.parseInt(apinfo.getMeshDepth()) == 0) {

                        if (Boolean.valueOf(apinfo.getMeshActivated())) {
                            txt_view_role_type
                                    .setText(context.getString(R.string.ap_root));
                        }

                    } else {
                        txt_view_role_type
                                .setText(context.getString(R.string.ap_emesh));
                    }

                }

            } else {
                txt_view_role_type.setText(context.getString(R.string.unknown));

            }
        }
    }

    /**
     * Single mode clears every flag, then marks the clicked AP and records its position. In multi
     * mode, with A and B selected (counter 2), clicking C asks a SpeedTestFLowStep2 host to show
     * its deselect dialog and changes nothing, while clicking A deselects it and drops counter to
     * 1; below the cap a click toggles the AP and moves counter by one. Any other selection type
     * only redraws.
     */
    public void itemClickAdapter(int position) {


        if (selectionType == 1) {
            for (RMFUnleashedAPModel ap : ap_list) {
                ap.setSelected(false);
            }
            mSelectedPosition = position;
            ap_list.get(position).setSelected(true);
        } else if (selectionType == 2) {
            // at most two APs can be selected at once
            if (counter == 2 && ap_list.get(position).isSelected()) {
                counter--;
                ap_list.get(position).setSelected(false);
            } else if (counter >= 2) {
                if (context instanceof SpeedTestFLowStep2) {
                    ((SpeedTestFLowStep2) context).deSelectDialog();
                }
            } else if (ap_list.get(position).isSelected()) {
                counter--;
                ap_list.get(position).setSelected(false);
            } else if (!ap_list.get(position).isSelected()) {
                counter++;
                ap_list.get(position).setSelected(true);
            }
        }


        notifyDataSetChanged();

    }

    /**
     * Returns the whole backing list, not a filtered one; callers pick out the selected APs by
     * isSelected.
     */
    public List<RMFUnleashedAPModel> getSelectedItems() {

        return ap_list;

    }

    public void setSelectionType(int selectionType) {
        this.selectionType = selectionType;
    }


    /**
     * Redraws so that, when status is true, each bound row hides its spinner.
     */
    public void allDataIsAvailable(boolean status) {
        this.AllDataAvailable = status;
        notifyDataSetChanged();
    }


    /**
     * Seeds the multi-selection count, for example with the number of APs already marked selected
     * in the list.
     */
    public void setCounter(int count) {
        this.counter = count;
    }

    class ApListHolder {
        TextView apName;
        TextView ip;
        TextView model;
        TextView mac;
        int position;
        LinearLayout rowLayout;
        TextView role;
        ImageView drop_down;
        ProgressBar progressBarTrim;
        ImageView tick;
        RelativeLayout detailRow;


    }


}
