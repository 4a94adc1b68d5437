/*
 * Binds notification alarm models to swipeable list rows. generateView inflates a row or reuses a
 * cached one for each position, and fillValues builds a ViewHolder through getViewHolder, then
 * fills in the message, the alarm's age and the row's controls. The alarm list, the list of
 * checked models and the two mode flags are shared by all rows. enableDisableSwipe switches rows
 * between a selection mode with checkboxes and a normal mode with swiping and detail navigation.
 * Row actions call back into the NotificationListActivity that mContext is cast to, for deleting,
 * sharing, selection counts and opening AP details, so the adapter needs that activity as its
 * context.
 */
package com.cydebex.unleashed.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAlarmModel;
import com.cydebex.unleashed.APDetailActivity;
import com.cydebex.unleashed.NotificationListActivity;
import com.cydebex.unleashed.R;
import com.cydebex.unleashed.roleManagment.AlarmsRoleManagement;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.Network;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * List ViewAdapter for  Notifications
 */
public class NotificationListViewAdapter extends BaseSwipeAdapter {

    /**
     * Alarm models behind the rows, indexed by list position; every listener looks up its model
     * here by position when it fires.
     */
    private ArrayList<RMFUnleashedAlarmModel> unleashedAlarmModels;
    /**
     * Inflated row views cached by position, and generateView returns the cached one when present
     * and not attached. A new view is stored at index i, and positions not yet inflated are held
     * as null.
     */
    private ArrayList<View> unleashedAlarmViewList = new ArrayList<View>();
    /**
     * Models whose checkboxes are ticked, in tick order. A model is added on check and removed by
     * equality on uncheck, and the list size is passed to the activity's deleteCount.
     */
    public ArrayList<RMFUnleashedAlarmModel> cloneUnleashedAlarmModels = new ArrayList<RMFUnleashedAlarmModel>();
    private Context mContext;
    /**
     * When true, rows show checkboxes and lose swiping and row clicks (selection mode); it is set
     * through enableDisableSwipe.
     */
    private boolean isEnabled;
    /**
     * Set by a tap on a swipe layout; while true, fillValues closes each row's swipe layout.
     */
    private boolean resetBtn;

    public NotificationListViewAdapter(Context c, ArrayList<RMFUnleashedAlarmModel> alarmModels) {
        this.mContext = c;
        this.unleashedAlarmModels = alarmModels;
    }


    /**
     * Row widget references. A new holder is built on every bind and is not stored on the view, so
     * its fields are used only within that fillValues call and the listeners it installs.
     */
    public class ViewHolder {
        public SwipeLayout swipeLayout;
        public ImageView icon;
        public TextView header;
        public TextView message;
        public LinearLayout parentLayout;
        public CheckBox checkBox;
        public ImageView ap_list_arrow;


    }

    /**
     * Every row uses the same swipe container id, whatever its position.
     */
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int i, ViewGroup viewGroup) {
        View v;
        // A cached view is reused only when it was cached for this position and has no parent,
        // meaning it is not currently attached elsewhere.
        if (unleashedAlarmViewList.size() > i && unleashedAlarmViewList.get(i) != null
                && unleashedAlarmViewList.get(i).getParent() == null) {

            v = unleashedAlarmViewList.get(i);

        } else {

            v = LayoutInflater.from(mContext).inflate(R.layout.notification_listview_item, null);
            // Pads the cache with nulls so index i exists. For example, with 2 cached views and i
            // = 4, nulls are added at 2 and 3 before the set at 4.
            while (unleashedAlarmViewList.size() <= i) {
                unleashedAlarmViewList.add(null);
            }
            unleashedAlarmViewList.set(i, v);

        }

        return v;
    }

    @Override
    public void fillValues(final int position, final View convertView) {

        // getViewHolder also tags the checkbox with the model at this position, which is what the
        // next line reads back.
        final ViewHolder viewHolder = getViewHolder(position, convertView);
        if (viewHolder != null) {
            final RMFUnleashedAlarmModel tagObject = (RMFUnleashedAlarmModel) viewHolder.checkBox.getTag();
            if (tagObject != null) {
                // Restores the stored check state so that a reused view doesn't show another row's
                // tick.
                viewHolder.checkBox.setChecked(tagObject.ischecked());
                viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewHolder.checkBox.isChecked()) {
                            cloneUnleashedAlarmModels.add(unleashedAlarmModels.get(position));
                        } else {
                            if (cloneUnleashedAlarmModels != null && !cloneUnleashedAlarmModels.isEmpty() && cloneUnleashedAlarmModels.size() > 0) {
                                cloneUnleashedAlarmModels.remove(unleashedAlarmModels.get(position));
                            }
                        }
                        // The activity is given the new number of selected models after each tick
                        // change.
                        NotificationListActivity act = (NotificationListActivity) mContext;
                        if (act instanceof NotificationListActivity && cloneUnleashedAlarmModels != null) {
                            act.deleteCount(cloneUnleashedAlarmModels.size());
                        }
                        // The check state is written to both the list model and the tagged model
                        // so that it survives the row being rebound.
                        unleashedAlarmModels.get(position).setIschecked(viewHolder.checkBox.isChecked());
                        tagObject.setIschecked(viewHolder.checkBox.isChecked());
                        convertView.setTag(tagObject);
                    }

                });

            }

            if (tagObject != null)
                viewHolder.header.setText(tagObject.getLmsg());

            // The alarm's age is found by parsing the model's time as epoch seconds and
            // subtracting it from now. For example, now 1000060 s and time 1000000 give diff 60,
            // which Utils.getDurationFromSecs formats. A null model or a non-numeric time throws,
            // and the row shows "UnKnown".
            try {
                long milliseconds = System.currentTimeMillis();
                long seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds);
                int time = Integer.parseInt(tagObject.getTime());
                long diff = seconds - time;
                String durationTime = Utils.getDurationFromSecs(diff);

                if (!durationTime.isEmpty() && durationTime != null) {
                    viewHolder.message.setText(" " + durationTime);
                } else {
                    // An empty formatted duration is shown as N/A.
                    durationTime = "N/A";
                    viewHolder.message.setText(" " + durationTime);
                }
            } catch (Exception e) {
                viewHolder.message.setText("UnKnown");
            }


            // In selection mode the arrow is hidden and swiping and row clicks are turned off,
            // leaving the checkbox as the active control.
            if (isEnabled) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.ap_list_arrow.setVisibility(View.INVISIBLE);
                viewHolder.swipeLayout.setSwipeEnabled(false);
                viewHolder.parentLayout.setEnabled(false);
                viewHolder.swipeLayout.close();

            } else {
                viewHolder.checkBox.setVisibility(View.GONE);

                // The arrow appears only for rows the row click can open: a non-empty AP that is a
                // valid MAC, and a message that doesn't contain "favorite". The same tests guard
                // launchAPDetail in getViewHolder.
                if (unleashedAlarmModels != null && unleashedAlarmModels.get(position).getAp() != null && unleashedAlarmModels.get(position).getAp().length() > 0 && (Network.isValidMac(unleashedAlarmModels.get(position).getAp())) && unleashedAlarmModels.get(position).getLmsg() != null && (!unleashedAlarmModels.get(position).getLmsg().contains("favorite"))) {
                    viewHolder.ap_list_arrow.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ap_list_arrow.setVisibility(View.INVISIBLE);
                }
                viewHolder.swipeLayout.setSwipeEnabled(true);
                viewHolder.swipeLayout.close();
                viewHolder.parentLayout.setEnabled(true);
            }

            // After a tap on a swipe layout, this closes the row in either mode.
            if (resetBtn) {
                viewHolder.swipeLayout.close();
            }

        }

    }

    /**
     * Calls the activity's log method first, then opens APDetailActivity with the MAC and type as
     * extras and waits for a result under DASHBOARD_AP_DETAIL_REQUEST.
     */
    public void launchAPDetail(String mac, String type) {
        NotificationListActivity act = (NotificationListActivity) mContext;
        if (act instanceof NotificationListActivity) {
            act.log();
        }

        Intent apDetailIntent = new Intent(mContext, APDetailActivity.class);
        apDetailIntent.putExtra("mac", mac);
        apDetailIntent.putExtra("type", type);
        ((NotificationListActivity) mContext).startActivityForResult(apDetailIntent, Constants.DASHBOARD_AP_DETAIL_REQUEST);
    }

    /**
     * Looks up the row's widgets and installs listeners that capture position, so each bind
     * replaces the earlier handlers with ones for the new position. It also tags the checkbox with
     * the model at position, which fillValues depends on.
     */
    private ViewHolder getViewHolder(final int position, View convertView) {
        final ViewHolder viewHolder;
        if (unleashedAlarmViewList != null) {
            viewHolder = new ViewHolder();
            // icon first holds the trash button and is then reassigned to the email button, so
            // later uses of icon (the role update and the open animation) refer to the email
            // button.
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.trash);
            viewHolder.ap_list_arrow = (ImageView) convertView.findViewById(R.id.ap_list_arrow);
            viewHolder.icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    RMFUnleashedAlarmModel rmfUnleashedAlarmModel = unleashedAlarmModels.get(position);
                    ArrayList<RMFUnleashedAlarmModel> alarmDefId = new ArrayList<RMFUnleashedAlarmModel>();

                    alarmDefId.add(rmfUnleashedAlarmModel);
                    Activity act = (Activity) mContext;
                    if (act instanceof NotificationListActivity) {
                        // Deletion goes to the activity as a one-element list, and only when the
                        // model has a non-empty alarm definition id.
                        if (rmfUnleashedAlarmModel != null && rmfUnleashedAlarmModel.getAlarmDefId().length() > 0) {
                            ((NotificationListActivity) act).deleteSingleNotificationAlarm(alarmDefId);
                        }
                    }

                }
            });


            viewHolder.icon = (ImageView) convertView.findViewById(R.id.emailuserbtn);
            viewHolder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (unleashedAlarmModels != null) {
                        RMFUnleashedAlarmModel rmfUnleashedAlarmModel = unleashedAlarmModels.get(position);
                        ArrayList<RMFUnleashedAlarmModel> alarmDefId = new ArrayList<RMFUnleashedAlarmModel>();

                        alarmDefId.add(rmfUnleashedAlarmModel);

                        Activity act = (Activity) mContext;
                        if (act instanceof NotificationListActivity) {
                            if (rmfUnleashedAlarmModel != null && rmfUnleashedAlarmModel.getAlarmDefId().length() > 0) {
                                NotificationListActivity notificationListActivity = (NotificationListActivity) act;
                                // Writes the result of sendEmailtoUser for this alarm to
                                // ALARMS_Logs.txt, calls share, then calls sendEmailtoUser again.
                                notificationListActivity.writeToFile(notificationListActivity.sendEmailtoUser(alarmDefId), "ALARMS_Logs.txt");
                                notificationListActivity.share();
                                notificationListActivity.sendEmailtoUser(alarmDefId);
                            }
                        }

                    }
                }
            });
            // Passes the row's root view and the activity to AlarmsRoleManagement.updateRoleView;
            // the cast needs a NotificationListActivity context.
            if (viewHolder.icon != null && viewHolder.icon.getRootView() != null)
                AlarmsRoleManagement.getInstance().updateRoleView(viewHolder.icon.getRootView(), ((NotificationListActivity) mContext));



            //Swipe layout init
            viewHolder.swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));

            viewHolder.swipeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap on the swipe container sets the reset flag and refreshes the list, so
                    // every visible row rebinds with its swipe layout closed.
                    setResetDelBtn(true);
                    NotificationListViewAdapter.this.notifyDataSetChanged();


                }
            });

            // The previous listener is kept in the layout's R.id.swipe tag and removed first, so a
            // reused view doesn't pile up one listener per bind.
            SimpleSwipeListener oldSwipeListener = (SimpleSwipeListener) viewHolder.swipeLayout.getTag(R.id.swipe);
            if (oldSwipeListener != null) {
                viewHolder.swipeLayout.removeSwipeListener(oldSwipeListener);
            }
            SimpleSwipeListener swipeListener = new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    // Opening a row plays a Tada animation on icon for 500 ms after a 100 ms
                    // delay; at this point icon is the email button.
                    YoYo.with(Techniques.Tada)
                            .duration(500)
                            .delay(100)
                            .playOn(viewHolder.icon);

                }


            };
            viewHolder.swipeLayout.addSwipeListener(swipeListener);
            viewHolder.swipeLayout.setTag(R.id.swipe, swipeListener);


            viewHolder.header = (TextView) convertView.findViewById(R.id.text_data);
            viewHolder.message = (TextView) convertView.findViewById(R.id.alarm_time);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            viewHolder.parentLayout = (LinearLayout) convertView.findViewById(R.id.parentLayout);
            // The checkbox starts unchecked, and fillValues then sets the real state from the
            // tagged model.
            viewHolder.checkBox.setChecked(false);
            viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // AP details open only for an AP that is a valid MAC. type is "Master" when
                    // that AP equals the stored master AP and is empty otherwise.
                    if (unleashedAlarmModels != null && unleashedAlarmModels.get(position).getAp() != null && unleashedAlarmModels.get(position).getAp().length() > 0 && (Network.isValidMac(unleashedAlarmModels.get(position).getAp()))) {

                        String type = "";
                        if (UnleashedPreferenceManager.getInstance().getApMaster().equals(unleashedAlarmModels.get(position).getAp())) {
                            type = "Master";
                        }

                        // Messages that contain "favorite" are not opened, matching the arrow test
                        // in fillValues.
                        if (unleashedAlarmModels.get(position).getLmsg() != null && (!unleashedAlarmModels.get(position).getLmsg().contains("favorite"))) {

                            launchAPDetail(unleashedAlarmModels.get(position).getAp(), type);
                        }
                        Log.e("Click", "Click");

                    }
                }
            });
            viewHolder.checkBox.setTag(unleashedAlarmModels.get(position));

        } else {
            viewHolder = null;
        }
        return viewHolder;
    }

    @Override
    public int getCount() {
        // A null or empty alarm list gives no rows.
        if (unleashedAlarmModels == null || unleashedAlarmModels.isEmpty()) {
            return 0;
        } else {
            return unleashedAlarmModels.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed through getItem; rows reach their models through the alarm list by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they change when the list order changes.
        return position;
    }

    /**
     * Swaps the backing list without refreshing, so rows only update after notifyDataSetChanged.
     * The view cache, which is indexed by position, is kept.
     */
    public void setAlarmList(ArrayList<RMFUnleashedAlarmModel> alarmModels) {
        this.unleashedAlarmModels = alarmModels;
    }


    /**
     * true enters selection mode; the change takes effect on the next bind.
     */
    public void enableDisableSwipe(boolean enabled) {
        isEnabled = enabled;
    }

    public void setResetDelBtn(boolean reset) {
        resetBtn = reset;
    }


}
