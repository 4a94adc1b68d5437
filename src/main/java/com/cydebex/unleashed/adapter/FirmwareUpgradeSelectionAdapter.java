/*
 * Renders a list of firmware versions, one row each, and tracks which one the user picked. getView
 * formats every row from the version parts and the upgradeState value, which picks between a
 * two-part and a five-part version string and decides whether unselected rows are greyed out. A
 * row tap runs apRowClick, which makes the tapped version the only flagged one, hands its number
 * to the hosting FirmwareUpgradeSelectionActivity and redraws. setList and setUpgradeState come
 * before the list is shown, and the context must be that activity, since getView and apRowClick
 * both cast it.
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
import android.widget.TextView;

import com.cydebex.rmf.model.unleashed.RMFUnleashedUpdateVersion;
import com.cydebex.unleashed.FirmwareUpgradeSelectionActivity;
import com.cydebex.unleashed.R;

import java.util.List;

public class FirmwareUpgradeSelectionAdapter extends BaseAdapter {

    private Context context;
    private List<RMFUnleashedUpdateVersion> updateVersions;
    /**
     * Chooses the row layout in getView: 1 and 4 show "first.second", 2 and 3 show all five parts,
     * and 2 to 4 grey out rows that are not selected; any other value leaves the row's image, text
     * and colour as the recycled view held them.
     */
    private int upgradeState;

    private LayoutInflater mInflator;

    public FirmwareUpgradeSelectionAdapter(Context context) {
        this.context = context;
        this.mInflator = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Zero until setList supplies a list, so no rows are requested before then.
        return updateVersions != null ? updateVersions.size() : 0;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        FirmwareUpgradeSelectionHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // holder stored in the view's tag.
        if (view == null) {
            holder = new FirmwareUpgradeSelectionHolder();
            view = mInflator.inflate(R.layout.ap_upgrade_row, null);
            holder.ap_row = (LinearLayout) view.findViewById(R.id.ap_row);
            holder.ap_imageview = (ImageView) view.findViewById(R.id.ap_imageview);
            holder.ap_status = (TextView) view.findViewById(R.id.ap_status);
            holder.ap_status_extra_text = (TextView) view.findViewById(R.id.ap_status_extra_text);

            view.setTag(holder);
        } else {
            holder = (FirmwareUpgradeSelectionHolder) view.getTag();
        }
        final RMFUnleashedUpdateVersion upgrade = updateVersions.get(i);

        if (upgrade != null) {
            // Cleared first because a recycled row may still show the " (improved)" or " (latest
            // release)" label of the version it last displayed.
            holder.ap_status_extra_text.setText("");
            // Both leading parts must be positive for the row to be drawn; otherwise the
            // activity's versionListView is called and the row's views keep what they held.
            if (upgrade.getFirstVersion() > 0 && upgrade.getSecondVersion() > 0) {
                // Every row gets the image and dark text here whatever its selection flag, e.g.
                // parts 2 and 1 show "2.1".
                if (upgradeState == 1) {
                    holder.ap_imageview.setVisibility(View.VISIBLE);
                    holder.ap_status.setText(upgrade.getFirstVersion() + "." + upgrade.getSecondVersion());
                    holder.ap_status.setTextColor(context.getResources().getColor(R.color.colorTextDarkGrey));
                } else if (upgradeState == 2) {
                    if (upgrade.isSelection()) {
                        holder.ap_imageview.setVisibility(View.VISIBLE);
                        holder.ap_status.setTextColor(context.getResources().getColor(R.color.colorTextDarkGrey));
                    } else {
                        holder.ap_imageview.setVisibility(View.INVISIBLE);
                        holder.ap_status.setTextColor(context.getResources().getColor(R.color.color_light_grey));
                    }
                    // Five parts, e.g. 200, 15, 6, 12 and 304, give "200.15.6.12.304"; the image
                    // and dark colour mark only the selected row.
                    holder.ap_status.setText(upgrade.getFirstVersion() + "." + upgrade.getSecondVersion() + "." + upgrade.getThirdVersion() + "." + upgrade.getFourthVersion() + "." + upgrade.getFifthVersion());
                } else if (upgradeState == 3) {
                    if (upgrade.isSelection()) {
                        holder.ap_imageview.setVisibility(View.VISIBLE);
                        holder.ap_status.setText(upgrade.getFirstVersion() + "." + upgrade.getSecondVersion() + "." + upgrade.getThirdVersion() + "." + upgrade.getFourthVersion() + "." + upgrade.getFifthVersion());
                        holder.ap_status.setTextColor(context.getResources().getColor(R.color.colorTextDarkGrey));

                        // The extra label appears only on the selected row whose tag flag is set.
                        if (upgrade.isSetTag()) {
                            holder.ap_status_extra_text.setText(" (improved)");
                        }
                    } else {
                        holder.ap_status.setText(upgrade.getFirstVersion() + "." + upgrade.getSecondVersion() + "." + upgrade.getThirdVersion() + "." + upgrade.getFourthVersion() + "." + upgrade.getFifthVersion());
                        holder.ap_imageview.setVisibility(View.INVISIBLE);
                        holder.ap_status.setTextColor(context.getResources().getColor(R.color.color_light_grey));

                    }

                } else if (upgradeState == 4) {
                    if (upgrade.isSelection()) {
                        holder.ap_imageview.setVisibility(View.VISIBLE);
                        holder.ap_status.setText(upgrade.getFirstVersion() + "." + upgrade.getSecondVersion());
                        holder.ap_status.setTextColor(context.getResources().getColor(R.color.colorTextDarkGrey));
                        if (upgrade.isSetTag()) {
                            holder.ap_status_extra_text.setText(" (latest release)");
                        }
                    } else {
                        holder.ap_status.setText(upgrade.getFirstVersion() + "." + upgrade.getSecondVersion());
                        holder.ap_imageview.setVisibility(View.INVISIBLE);
                        holder.ap_status.setTextColor(context.getResources().getColor(R.color.color_light_grey));
                    }
                }
            } else {
                ((FirmwareUpgradeSelectionActivity) context).versionListView();
            }

            // The listener is replaced on every bind so a recycled row acts on the version it now
            // shows.
            holder.ap_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    apRowClick(upgrade);
                }
            });
        }
        return view;
    }

    public void apRowClick(RMFUnleashedUpdateVersion upgrade) {
        // Clears every flag first so that afterwards only the tapped version is flagged, the
        // single-choice rule getView relies on.
        for (int i = 0; i < updateVersions.size(); i++) {
            RMFUnleashedUpdateVersion versionInfo = updateVersions.get(i);
            versionInfo.setSelection(false);
        }
        upgrade.setSelection(true);

        Activity activity = (Activity) context;
        // The number is passed on only when it is non-empty; the selection flag is already set
        // either way.
        if (activity instanceof FirmwareUpgradeSelectionActivity && upgrade != null && upgrade.getNumber() != null && upgrade.getNumber().length() > 0) {
            FirmwareUpgradeSelectionActivity firmwareUpgradeSelectionActivity = (FirmwareUpgradeSelectionActivity) activity;
            firmwareUpgradeSelectionActivity.setVersionSelected(upgrade.getNumber());
        }

        // Redraws all rows so states 2 to 4 move the image and dark text to the new choice.
        notifyDataSetChanged();
    }

    public void setList(List<RMFUnleashedUpdateVersion> updateVersions) {
        this.updateVersions = updateVersions;
    }

    class FirmwareUpgradeSelectionHolder {
        LinearLayout ap_row;
        ImageView ap_imageview;
        TextView ap_status;
        TextView ap_status_extra_text;
    }

    public int getUpgradeState() {
        return upgradeState;
    }

    public void setUpgradeState(int upgradeState) {
        this.upgradeState = upgradeState;
    }
}
