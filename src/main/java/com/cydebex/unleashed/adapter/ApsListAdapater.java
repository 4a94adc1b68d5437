/*
 * Supplies the rows of an Android list of access points. A caller hands in the list through
 * setAps_List, and getView then inflates or reuses a row and fills its name, role, client count
 * and status from one model. Each row's tap goes to onClickCalled, which sends it to the hosting
 * screen. For that reason the constructor's Context must be an Activity. Zero-touch mesh entries
 * replace the usual status and client count with their approval state and MAC.
 */
package com.cydebex.unleashed.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydebex.rmf.model.unleashed.RMFUNleashedGetZTAPModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;
import com.cydebex.unleashed.ApGroupDetail;
import com.cydebex.unleashed.DashboardDataActivity;
import com.cydebex.unleashed.R;

import java.util.List;

public class ApsListAdapater extends BaseAdapter {

    /**
     * Null until setAps_List is called; getCount reports 0 while it is null.
     */
    private List<RMFUnleashedAPModel> apsList = null;
    private Context context;
    public LayoutInflater mInflator;
    private View view_spacing;

    /**
     * The context is cast to Activity in onClickCalled, so a non-Activity context makes a row tap
     * throw ClassCastException.
     */
    public ApsListAdapater(Context context) {
        super();
        this.context = context;
        mInflator = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {

        return apsList != null ? apsList.size() : 0;
    }

    /**
     * Returns null for every position; getView reads rows straight from apsList instead.
     */
    @Override
    public Object getItem(int arg0) {

        return null;
    }

    @Override
    public long getItemId(int arg0) {

        return 0;
    }

    /**
     * Caches the child views of one row so that recycled rows skip findViewById; position records
     * only the row the view was first built for.
     */
    class ApListHolder {
        LinearLayout rowLayout;
        ImageView ap_imageview;
        TextView ap_name;
        TextView ap_type;
        TextView masterType;
        TextView zeroTouchMac;
        TextView zerotouchmesh;
        int position;
        TextView clientno;
        TextView ap_status;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ApListHolder holder;
        View view = convertView;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder is stored as the tag; otherwise the holder comes back from the tag.
        if (view == null) {
            holder = new ApListHolder();
            view = mInflator.inflate(R.layout.aps_row_view, null);
            holder.ap_imageview = (ImageView) view.findViewById(R.id.ap_imageview);
            holder.ap_name = (TextView) view.findViewById(R.id.ap_name);
            holder.ap_type = (TextView) view.findViewById(R.id.ap_type);
            holder.masterType = (TextView) view.findViewById(R.id.master_type);
            holder.zeroTouchMac = (TextView) view.findViewById(R.id.zeroTouchMac);
            holder.zerotouchmesh = (TextView) view.findViewById(R.id.zerotouchmesh);
            holder.clientno = (TextView) view.findViewById(R.id.clientcount);
            holder.rowLayout = (LinearLayout) view.findViewById(R.id.ap_row);
            holder.ap_status = (TextView) view.findViewById(R.id.ap_status);
            holder.position = position;
            view.setTag(holder);
        } else {

            holder = (ApListHolder) view.getTag();
        }
        // There is no bounds check here, so position must be below apsList.size(), as getCount
        // reports it.
        final RMFUnleashedAPModel ap = apsList.get(position);
        if (ap != null) {
            // The name falls back from the device name to "Unknown" for ordinary APs, or to a
            // fixed label for zero-touch mesh entries.
            if (ap.getDevname() != null && ap.getDevname().length() > 0) {
                holder.ap_name.setText("" + ap.getDevname());
            } else if (!ap.isZTMesh()) {
                holder.ap_name.setText("Unknown");
            } else {
                holder.ap_name.setText("Ruckus AP");
            }
            // Visibility of both type views is set on every bind because a recycled row keeps the
            // state of the AP it showed before.
            if (ap.getType() != null && ap.getType().length() > 0) {
                // A type of "Master", in any case, goes into masterType; every other type goes
                // into ap_type.
                if (ap.getType().equalsIgnoreCase("Master")) {
                    holder.ap_type.setVisibility(View.GONE);
                    holder.masterType.setVisibility(View.VISIBLE);
                    holder.masterType.setText("" + ap.getType());
                } else {
                    holder.masterType.setVisibility(View.GONE);
                    holder.ap_type.setVisibility(View.VISIBLE);
                    holder.ap_type.setText("" + ap.getType());

                }
            } else {
                holder.masterType.setVisibility(View.GONE);
                holder.ap_type.setVisibility(View.VISIBLE);
                holder.ap_type.setText("");
            }

            // assocStas must be a numeric string, since parseInt throws NumberFormatException
            // otherwise; "1" gives "Total 1 Client" and "5" gives "Total 5 Clients".
            if (ap.getAssocStas() != null && !ap.getAssocStas().equalsIgnoreCase("") && ap.getAssocStas().length() > 0) {
                int count = Integer.parseInt(ap.getAssocStas());
                if (count == 0) {
                    holder.clientno.setText("No Clients");
                } else if (count == 1) {
                    holder.clientno.setText("Total 1 Client");
                } else {
                    holder.clientno.setText("Total " + Integer.toString(count) + " Clients");
                }
            } else {
                holder.clientno.setText("No Clients");
            }
            // State codes: "1" is online in green; "2", "3", "4" and "0" get their own strings in
            // red; null or any other value shows unknown in red.
            if (ap.getState() != null && ap.getState().equalsIgnoreCase("1")) {
                holder.ap_status.setText(R.string.online);
                holder.ap_status.setTextColor(context.getResources().getColor(R.color.detail_text_label_green_color));
            } else if (ap.getState() != null && ap.getState().equalsIgnoreCase("2")) {
                holder.ap_status.setText(R.string.approval_required);
                holder.ap_status.setTextColor(context.getResources().getColor(R.color.red_color_offline));
            } else if (ap.getState() != null && ap.getState().equalsIgnoreCase("3")) {
                holder.ap_status.setText(R.string.Upgrading);
                holder.ap_status.setTextColor(context.getResources().getColor(R.color.red_color_offline));
            } else if (ap.getState() != null && ap.getState().equalsIgnoreCase("4")) {
                holder.ap_status.setText(R.string.Provisioning);
                holder.ap_status.setTextColor(context.getResources().getColor(R.color.red_color_offline));
            } else if (ap.getState() != null && ap.getState().equalsIgnoreCase("0")) {
                holder.ap_status.setText(R.string.offline);
                holder.ap_status.setTextColor(context.getResources().getColor(R.color.red_color_offline));
            } else {
                holder.ap_status.setText(R.string.unknown);
                holder.ap_status.setTextColor(context.getResources().getColor(R.color.red_color_offline));
            }

            // The listener is rebound on each bind so a recycled row's tap uses the AP captured
            // for this position.
            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickCalled(ap);
                }
            });

            // This runs after the state chain above, so for mesh entries it overwrites that status
            // text and colour. getApproval must be non-null, since equals is called on it, and "0"
            // means pending.
            if (ap.isZTMesh()) {
                holder.ap_status.setTextColor(Color.parseColor("#DFBA67"));
                if (ap.getApproval().equals("0")) {
                    holder.ap_status.setText(R.string.pending_approval);
                } else {
                    holder.ap_status.setText(R.string.approved);
                }
                // The cast assumes ap_status sits in a LinearLayout; the top margin is 6 px here
                // and 12 px for ordinary rows.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ap_status.getLayoutParams();
                params.setMargins(0, 6, 0, 0);
                holder.ap_status.setLayoutParams(params);
                holder.zeroTouchMac.setText(ap.getMac());
                holder.zeroTouchMac.setVisibility(View.VISIBLE);
                holder.clientno.setVisibility(View.GONE);
                holder.masterType.setVisibility(View.GONE);
                holder.zerotouchmesh.setVisibility(View.VISIBLE);
                holder.ap_type.setVisibility(View.GONE);
            } else {
                holder.zeroTouchMac.setVisibility(View.GONE);
                holder.zerotouchmesh.setVisibility(View.GONE);
                holder.clientno.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ap_status.getLayoutParams();
                params.setMargins(0, 12, 0, 0);
                holder.ap_status.setLayoutParams(params);
            }

        }

        return view;
    }

    /**
     * The cast to Activity happens before any instanceof test. On DashboardDataActivity, a null AP
     * or an empty MAC does nothing, a pending mesh entry opens the approval screen with a model
     * built from the AP, an approved mesh entry shows a notice, and other APs open detail.
     * ApGroupDetail receives the AP without those checks.
     */
    public void onClickCalled(RMFUnleashedAPModel ap) {
        Activity activity = (Activity) context;
        if (activity instanceof DashboardDataActivity) {
            if (ap != null && ap.getMac() != null && ap.getMac().length() > 0) {
                if (ap.isZTMesh() && ap.getApproval().equals("0")) {
                    RMFUNleashedGetZTAPModel item = new RMFUNleashedGetZTAPModel();
                    item.setMac(ap.getMac());
                    item.setSerial(ap.getSerialNumber());
                    item.setApproval(ap.getApproval());
                    item.setModel(ap.getModelName());
                    DashboardDataActivity dashboardDataActivity = (DashboardDataActivity) activity;
                    dashboardDataActivity.launchAPPendingApprovalScreen(item);
                } else if (ap.isZTMesh() && !ap.getApproval().equals("0")) {
                    DashboardDataActivity dashboardDataActivity = (DashboardDataActivity) activity;
                    dashboardDataActivity.showApprovedStatus();
                } else {
                    DashboardDataActivity dashboardDataActivity = (DashboardDataActivity) activity;
                    dashboardDataActivity.launchAPDetail(ap);
                }
            }
        } else if (context instanceof ApGroupDetail) {
            ApGroupDetail groupDetail = (ApGroupDetail) context;
            groupDetail.launchAPDetail(ap);
        }
    }

    /**
     * Stores the caller's list by reference without calling notifyDataSetChanged, so the caller
     * must refresh the view.
     */
    public void setAps_List(List<RMFUnleashedAPModel> apsList_passed) {
        apsList = apsList_passed;
    }

}
