/*
 * Shows one row per AP group with its name and AP count. A tap on a row passes that group to
 * DashboardDataActivity's detail launcher. The group list is set from outside with setAps_List,
 * and getCount returns 0 until it is set.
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

import com.cydebex.rmf.model.unleashed.RMFUnleashedAPGroupInfo;
import com.cydebex.unleashed.DashboardDataActivity;
import com.cydebex.unleashed.R;

import java.util.List;

public class APsGroupListAdapter extends BaseAdapter {

	class ApListHolder {
		int position;
		ImageView ap_imageview;
		TextView ap_name;
		TextView ap_count;
		LinearLayout ap_row;

	}

	private List<RMFUnleashedAPGroupInfo> apGroups = null;

	public LayoutInflater mInflator;
    /**
     * Kept so a click can be forwarded to the hosting activity. It must be an Activity, or the
     * cast in onClickCalled fails.
     */
    private Context context;
	public APsGroupListAdapter(Context context) {
		this.context=context;
		mInflator = LayoutInflater.from(context);
	}

	public int getCount() {

		if (apGroups != null) {
			return apGroups.size();
		} else {
			return 0;
		}
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ApListHolder holder;
		if (convertView == null) {
			holder = new ApListHolder();
			convertView = mInflator.inflate(R.layout.aps_group_row_view, null);
			holder.ap_imageview = (ImageView) convertView.findViewById(R.id.ap_imageview);
			holder.ap_name = (TextView) convertView.findViewById(R.id.ap_name);
			holder.ap_count = (TextView) convertView.findViewById(R.id.ap_count);
			holder.ap_row = (LinearLayout) convertView.findViewById(R.id.ap_row);
			holder.position = position;
			convertView.setTag(holder);
		} else {

			holder = (ApListHolder) convertView.getTag();

		}

		// The click listener is rebuilt on every bind and captures this group, so a recycled row
		// opens the group it currently shows.
		final RMFUnleashedAPGroupInfo ap = apGroups.get(position);
		holder.ap_row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickCalled(ap);
			}
		});

		if (ap != null) {
			if (ap.getName() != null) {
				holder.ap_name.setText(ap.getName());
			}
			// A count that isn't a number is treated as 0, and the raw string is still shown. "1"
			// shows "1 AP", "5" shows "5 APs", and "0" shows "0 AP".
			if (ap.getNum_ap() != null) {
				int numOfAPs = 0;
				try {
					numOfAPs = Integer.parseInt(ap.getNum_ap());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (numOfAPs < 2) {
					holder.ap_count.setText(ap.getNum_ap() + " AP");
				} else {
					holder.ap_count.setText(ap.getNum_ap() + " APs");
				}
			}

		}

		return convertView;
	}

	/**
	 * Does nothing when the context is an activity other than DashboardDataActivity.
	 */
	public void onClickCalled(RMFUnleashedAPGroupInfo ap) {
		Activity activity=(Activity) context;
		if(activity instanceof  DashboardDataActivity ) {
			DashboardDataActivity dashboardDataActivity=(DashboardDataActivity)activity;
			dashboardDataActivity.launchAPGroupDetail(ap);
		}
	}

	public void setAps_List(List<RMFUnleashedAPGroupInfo> apGroups) {
		this.apGroups = apGroups;
	}

}
