/*
 * Shows a checkbox row for each ApWlanModel, labelled with its name and MAC. Each model's selected
 * flag is the only record of the checkbox state. Ticking a box writes its state back into the
 * model and redraws the list. Callers set the list with setWlanOrApList and read the selection
 * back through isAnyCheckBoxSelected and getSelectedIds.
 */
package com.cydebex.unleashed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cydebex.unleashed.R;
import com.cydebex.unleashed.model.ApWlanModel;
import com.cydebex.unleashed.roleManagment.ApRoleManagement;

import java.util.ArrayList;
import java.util.List;

public class APDefaultListAdapter extends BaseAdapter {

	/**
	 * Stored on each inflated row with setTag, so recycled rows skip the findViewById lookups.
	 */
	class ApListHolder {
		int position;
		CheckBox checkbox;
		TextView name;
	}

	private List<ApWlanModel> apOrWlanList = null;
	public LayoutInflater mInflator;

	public APDefaultListAdapter(Context context) {
		mInflator = LayoutInflater.from(context);
	}

	/**
	 * Returns 0 until a list is set, so getView never touches a null list.
	 */
	public int getCount() {

		if (apOrWlanList != null) {
			return apOrWlanList.size();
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
			convertView = mInflator.inflate(R.layout.default_aplayout, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
			// Role-based view settings are applied only when a row is first inflated, not when a
			// row is recycled.
			readOnlySettings(holder.checkbox);
			convertView.setTag(holder);
		} else {

			holder = (ApListHolder) convertView.getTag();

		}
		ApWlanModel model = apOrWlanList.get(position);
		// The checkbox is always set from the model, because a recycled row still shows the
		// previous item's state.
		if (model != null) {
			if (model.isSelected()) {
				holder.checkbox.setChecked(true);
			} else {
				holder.checkbox.setChecked(false);
			}

			// With name "Lobby" and MAC "aa" the label is "Lobby \n(aa)". A blank name gives
			// "Unknown \n(aa)", and a blank name and MAC give just "Unknown".
			if (model.getName() != null && model.getName().trim().length() > 0) {
				if (model.getMac() != null && model.getMac().trim().length() > 0) {
					holder.name.setText(model.getName() + " \n(" +model.getMac() + ")");
				}else {
					holder.name.setText(model.getName());
				}
			} else {
				if (model.getMac() != null && model.getMac().trim().length() > 0) {
					holder.name.setText("Unknown \n(" +model.getMac() + ")");
				} else {
					holder.name.setText("Unknown");
				}
			}
		}

		// The listener is reattached on every bind so it uses this row's current position. The
		// click copies the checkbox state into the model, and notifyDataSetChanged redraws all
		// rows from the models.
		holder.checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApWlanModel model = apOrWlanList.get(position);
				model.setSelected(holder.checkbox.isChecked());
				APDefaultListAdapter.this.notifyDataSetChanged();
			}
		});

		return convertView;
	}

	public void readOnlySettings(CheckBox checkbox) {
		if (checkbox.getRootView() != null) {
			ApRoleManagement.getInstance().updateRoleView(checkbox.getRootView(), this);
		}
	}

	public void setWlanOrApList(List<ApWlanModel> list) {
		this.apOrWlanList = list;
	}

	public boolean isAnyCheckBoxSelected() {
		if (apOrWlanList != null) {
			for (int i = 0; i < apOrWlanList.size(); i++) {
				if (apOrWlanList.get(i).isSelected()) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Returns the ids of selected items in list order. The list is empty when nothing is selected
	 * or no list is set.
	 */
	public ArrayList<String> getSelectedIds() {
		ArrayList<String> ids = new ArrayList<String>();
		if (apOrWlanList != null) {
			for (int i = 0; i < apOrWlanList.size(); i++) {
				if (apOrWlanList.get(i).isSelected()) {
					ids.add(apOrWlanList.get(i).getId());
				}
			}

		}
		return ids;
	}

}
