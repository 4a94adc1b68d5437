/*
 * Shows one row per AP during a firmware upgrade. Each row's icons, name text and colours come
 * from its upgrade status, a progress bar is fed from its progress string, and a detail area can
 * be expanded or collapsed. Expansion is remembered by MAC address in expandedCounter. Tapping a
 * row's arrow adds or removes that MAC and redraws, and each bind rotates the arrow and shows or
 * hides the detail area from that set. setList replaces the data without redrawing, so callers
 * notify the adapter after it.
 */
package com.cydebex.unleashed.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydebex.rmf.model.unleashed.RMFUnleashedAPUpgradeStatus;
import com.cydebex.unleashed.R;

import java.util.ArrayList;
import java.util.List;

public class FirmwareUpgradeApplyAdapter extends BaseAdapter {
    private List<RMFUnleashedAPUpgradeStatus> list = null;
    private ValueAnimator mAnimator;
    class FirmwareUpgradeApplyHolder {

        int position;
        LinearLayout rowLayout;
        LinearLayout text_layout;
        ImageView ap_to_client_tick;
        ImageView ap_to_client_red;
        ImageView drop_down;
        TextView ap_name, ap_type, ap_ip, ap_model;
        public ProgressBar apHeaderProgress, progressBar1;
        LinearLayout main_control;
        /**
         * Name colours and row background are captured at inflation so a recycled row can be
         * returned to normal after the red failure style.
         */
        ColorStateList defaultNameColors;
        Drawable defaultRowBackground;
    }

    private Context context;
    private LayoutInflater mInflator;
    /**
     * MAC addresses of expanded rows. Keying on MAC keeps a row expanded when its position
     * changes, and rows sharing a MAC expand together.
     */
    private ArrayList<String> expandedCounter = new ArrayList<String>();

    public FirmwareUpgradeApplyAdapter(Context context) {
        this.context = context;
        mInflator = LayoutInflater.from(context);
    }

    public List<RMFUnleashedAPUpgradeStatus> getList() {
        return list;
    }

    public void setList(ArrayList<RMFUnleashedAPUpgradeStatus> upgradeStatusArrayList) {
        this.list = upgradeStatusArrayList;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
    public View getView(final int position, View view, ViewGroup arg2) {
        View rowView = view;
        // A new holder is made on every call, but for a recycled row it is replaced by the one
        // stored in the tag, so only the inflation branch uses it.
        FirmwareUpgradeApplyHolder holder = new FirmwareUpgradeApplyHolder();
        if (rowView == null) {
            rowView = mInflator.inflate(R.layout.ap_upgrade_detail_row, null);
            holder.rowLayout = (LinearLayout) rowView.findViewById(R.id.rowLayout);
            holder.text_layout = (LinearLayout) rowView.findViewById(R.id.text_layout);
            holder.ap_to_client_tick = (ImageView) rowView.findViewById(R.id.ap_to_client_tick);
            holder.ap_to_client_red = (ImageView) rowView.findViewById(R.id.ap_to_client_red);
            holder.drop_down = (ImageView) rowView.findViewById(R.id.drop_down);
            holder.ap_name = (TextView) rowView.findViewById(R.id.ap_name);
            holder.ap_type = (TextView) rowView.findViewById(R.id.ap_type);
            holder.ap_model = (TextView) rowView.findViewById(R.id.ap_model);
            holder.ap_ip = (TextView) rowView.findViewById(R.id.ap_ip);
            holder.apHeaderProgress = (ProgressBar) rowView.findViewById(R.id.apHeaderProgress);
            holder.progressBar1 = (ProgressBar) rowView.findViewById(R.id.progressBar1);
            holder.main_control = (LinearLayout) rowView.findViewById(R.id.main_control);
            holder.defaultNameColors = holder.ap_name.getTextColors();
            holder.defaultRowBackground = holder.rowLayout.getBackground();
            holder.position = position;
            rowView.setTag(holder);
        } else {
            holder = (FirmwareUpgradeApplyAdapter.FirmwareUpgradeApplyHolder) rowView.getTag();
        }

        RMFUnleashedAPUpgradeStatus upgrade = list.get(position);
        if (upgrade != null) {
            // Reset before choosing by status, because only the UPGRADE_FAIL branch sets red text
            // and a red border, and a recycled row might still carry them.
            holder.ap_name.setTextColor(holder.defaultNameColors);
            holder.rowLayout.setBackgroundDrawable(holder.defaultRowBackground);
            if (upgrade.getUpgradeStatus() != null) {

                // DOWNLOADING and FLASHING both show the spinner and a "Downloading to" label.
                // Names over 8 characters are cut to 8 plus "...", so "Lobby-AP-North" (14
                // characters) becomes "Downloading to Lobby-AP...".
                if (upgrade.getUpgradeStatus().equalsIgnoreCase("DOWNLOADING") || upgrade.getUpgradeStatus().equalsIgnoreCase("FLASHING")) {
                    holder.apHeaderProgress.setVisibility(View.VISIBLE);
                    holder.ap_to_client_tick.setVisibility(View.GONE);
                    holder.ap_to_client_red.setVisibility(View.GONE);
                    if (upgrade.getDevName() != null && upgrade.getDevName().length() > 0) {
                        if (upgrade.getDevName().length() > 8) {
                            String shortText = upgrade.getDevName().substring(0, 8)+"...";
                            holder.ap_name.setText("Downloading to " + shortText);
                        } else {
                            holder.ap_name.setText("Downloading to " + upgrade.getDevName());
                        }
                    }


                } else if (upgrade.getUpgradeStatus().equalsIgnoreCase("ACTIVE_UPGRADED") ||upgrade.getUpgradeStatus().equalsIgnoreCase("BACKUP_UPGRADED")) {
                    holder.apHeaderProgress.setVisibility(View.GONE);
                    holder.ap_to_client_tick.setVisibility(View.VISIBLE);
                    holder.ap_to_client_red.setVisibility(View.GONE);
                    if (upgrade.getDevName() != null && upgrade.getDevName().length() > 0) {
                        // The limit here is 10 characters: "Lobby-AP-North" becomes "Lobby-AP-N...
                        // upgraded", and a name of 10 or fewer reads "<name> upgraded".
                        if (upgrade.getDevName().length() > 10) {
                            String shortText = upgrade.getDevName().substring(0, 10)+"... upgraded";
                            holder.ap_name.setText(shortText);
                        } else {
                            holder.ap_name.setText(upgrade.getDevName() + " " + "upgraded");
                        }
                    }

                } else if (upgrade.getUpgradeStatus().equalsIgnoreCase("UPGRADE_FAIL")) {

                    holder.apHeaderProgress.setVisibility(View.GONE);
                    holder.ap_to_client_tick.setVisibility(View.GONE);
                    holder.ap_to_client_red.setVisibility(View.VISIBLE);
                    // Red text and border are applied only when the name is non-empty; with an
                    // empty name only the red icon changes.
                    if (upgrade.getDevName() != null && upgrade.getDevName().length() > 0) {
                        holder.ap_name.setText(upgrade.getDevName());
                        holder.ap_name.setTextColor(context.getResources().getColor(R.color.text_light_red));
                        holder.rowLayout.setBackgroundResource(R.drawable.shape_rectangle_red_border);
                    }

                } else if (upgrade.getUpgradeStatus().equalsIgnoreCase("")) {

                    if (upgrade.getDevName() != null && upgrade.getDevName().length() > 0) {
                        holder.ap_name.setText(upgrade.getDevName());
                    }
                    holder.apHeaderProgress.setVisibility(View.GONE);
                    // An empty status hides the tick with INVISIBLE, keeping its space, unlike the
                    // GONE used for a null status. A status that matches none of these branches
                    // changes neither the icons nor the name.
                    holder.ap_to_client_tick.setVisibility(View.INVISIBLE);
                    holder.ap_to_client_red.setVisibility(View.GONE);

                }
            }else{
            holder.apHeaderProgress.setVisibility(View.GONE);
            holder.ap_to_client_tick.setVisibility(View.GONE);
            holder.ap_to_client_red.setVisibility(View.GONE);
                if (upgrade.getDevName() != null && upgrade.getDevName().length() > 0) {
                    holder.ap_name.setText(upgrade.getDevName());
                }
            }

                // Reset here and set again from expandedCounter below.
                holder.drop_down.setRotation(0);
            if (upgrade.getProgress() != null && upgrade.getProgress().length() > 0) {
                // The bar is made visible only for DOWNLOADING, but its value is set for any
                // status that has a progress string. That string must hold an integer, since
                // Integer.parseInt throws on anything else.
                if ("DOWNLOADING".equalsIgnoreCase(upgrade.getUpgradeStatus())) {
                    holder.progressBar1.setVisibility(View.VISIBLE);
                }

                holder.progressBar1.setProgress(Integer.parseInt(upgrade.getProgress()));
            } else {
                holder.progressBar1.setVisibility(View.GONE);
            }
            if (upgrade.getRole() != null && upgrade.getRole().length() > 0) {
                // Upper-cases only the first character, so a role of "abc" shows as "Abc".
                String type = upgrade.getRole().substring(0,1).toUpperCase() + upgrade.getRole().substring(1);
                holder.ap_type.setText(type);

            }
            // Model, type and IP are set only when non-empty, so an empty value leaves the text
            // from the view's previous binding.
            if (upgrade.getModel() != null && upgrade.getModel().length() > 0) {
                holder.ap_model.setText(upgrade.getModel());
            }
            if (upgrade.getIp() != null && upgrade.getIp().length() > 0) {
                holder.ap_ip.setText(upgrade.getIp());
            }
            // The detail area starts hidden and is shown again below only if this row's MAC is in
            // expandedCounter.
            holder.main_control.setVisibility(View.GONE);
            final FirmwareUpgradeApplyAdapter.FirmwareUpgradeApplyHolder finalHolder = holder;

            holder.drop_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dropdownClick(position);
                }
            });

            // Rows are expanded by MAC so the state survives list refreshes
            if (upgrade != null && expandedCounter != null) {

                // Expanded rows get the arrow turned 90 degrees and the detail area shown;
                // collapsed rows get 0 degrees and the area hidden.
                if (expandedCounter.contains(list.get(position).getMac())) {
                    holder.drop_down.setRotation(90);
                } else {
                    holder.drop_down.setRotation(0);
                }
                if (expandedCounter.contains(list.get(position).getMac())) {
                    finalHolder.main_control.setVisibility(View.VISIBLE);
                } else {
                    finalHolder.main_control.setVisibility(View.GONE);
                }
            }

        }
        return rowView;
    }

    /**
     * Toggles the MAC at this position in or out of expandedCounter and redraws, so getView
     * applies the new arrow angle and detail visibility.
     */
    public void dropdownClick(int position) {

        if (expandedCounter != null) {
            if (expandedCounter.contains(list.get(position).getMac())) {
                expandedCounter.remove(list.get(position).getMac());
                notifyDataSetChanged();
            } else {
                expandedCounter.add(list.get(position).getMac());
                notifyDataSetChanged();
            }
        }
    }

}
