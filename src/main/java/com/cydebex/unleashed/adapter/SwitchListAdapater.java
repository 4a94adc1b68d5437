/*
 * Shows network switches as list rows: each row gets a display name, a connected-device count, a
 * capitalized status in green or red, and a stack or switch icon, and opens the switch's detail
 * screen when tapped. getView first resets the row to defaults, then overwrites them from the
 * model at that position, so a recycled row does not keep another switch's name, count or status.
 * setSwitchList supplies the list; a tap hands the switch's id, alias, state and sub-state to the
 * hosting DashboardDataActivity.
 */
package com.cydebex.unleashed.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydebex.rmf.model.unleashed.RMFUnleashedSwitchModel;
import com.cydebex.unleashed.DashboardDataActivity;
import com.cydebex.unleashed.R;

import java.util.List;

public class SwitchListAdapater extends BaseAdapter {

    private List<RMFUnleashedSwitchModel> switchList = null;
    public LayoutInflater mInflator;
    private Context context;

    /**
     * Keeps the context for colours and for checking the host activity type on click.
     */
    public SwitchListAdapater(Context paramContext) {
        context = paramContext;
        this.mInflator = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (switchList != null) {
            return switchList.size();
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

    @Override
    public View getView(final int position, View viewConvert, ViewGroup viewgroup) {
        switchListHolder switchHolder;
        // First use inflates the row and caches its views in a holder stored as the tag; recycled
        // rows take the holder back from the tag.
        if (viewConvert == null) {
            switchHolder = new switchListHolder();
            viewConvert = this.mInflator.inflate(R.layout.switch_row_view, null);
            switchHolder.ap_imageview = (ImageView) viewConvert.findViewById(R.id.ap_imageview);
            switchHolder.ap_name = (TextView) viewConvert.findViewById(R.id.ap_name);
            switchHolder.ap_type = (TextView) viewConvert.findViewById(R.id.ap_type);
            switchHolder.masterType = (TextView) viewConvert.findViewById(R.id.master_type);
            switchHolder.zeroTouchMac = (TextView) viewConvert.findViewById(R.id.zeroTouchMac);
            switchHolder.zerotouchmesh = (TextView) viewConvert.findViewById(R.id.zerotouchmesh);

            switchHolder.clientno = (TextView) viewConvert.findViewById(R.id.clientcount);
            switchHolder.rowLayout = (LinearLayout) viewConvert.findViewById(R.id.ap_row);
            switchHolder.ap_status = (TextView) viewConvert.findViewById(R.id.ap_status);
            switchHolder.position = position;
            viewConvert.setTag(switchHolder);
        } else
            switchHolder = (switchListHolder) viewConvert.getTag();

        // May be null; the row then keeps the defaults set just below and gets no click listener.
        final RMFUnleashedSwitchModel switchData = switchList.get(position);


        // Defaults for a recycled row: unknown name, switch icon, no clients, and offline in red.
        switchHolder.ap_name.setText(R.string.unknown);
        switchHolder.ap_imageview.setImageResource(R.drawable.switch_inv);
        switchHolder.clientno.setText(R.string.no_clients);
        switchHolder.ap_status.setText(R.string.offline);
        switchHolder.ap_status.setTextColor(context.getResources().getColor(R.color.red_color_offline));

        if (switchData != null) {
            // The name falls back from alias to system name to the unknown string;
            // TextUtils.isEmpty treats both null and "" as missing.
            if (switchData.getAlias() != null && !TextUtils.isEmpty(switchData.getAlias())) {
                switchHolder.ap_name.setText(switchData.getAlias());
            } else {
                if (switchData.getSysName() != null && !TextUtils.isEmpty(switchData.getSysName())) {
                    switchHolder.ap_name.setText(switchData.getSysName());
                } else {
                    switchHolder.ap_name.setText(R.string.unknown);
                }
            }

            // The count adds connected ports and warning ports, each skipped when null or "0": "3"
            // and "2" give "Total 5 Connected Devices", and "1" with no warnings gives the
            // singular text. A value parseInt can't read is caught and logged, leaving the default
            // no-clients text.
            if (switchData.getConnectedPort() != null && !switchData.getConnectedPort().trim().equalsIgnoreCase("0")) {
                try {
                    int connected = Integer.parseInt(switchData.getConnectedPort());
                    int warning = 0;
                    if (switchData.getConnectedPortWarning() != null && !switchData.getConnectedPortWarning().trim().equalsIgnoreCase("0")) {
                        warning = Integer.parseInt(switchData.getConnectedPortWarning());
                    }
                    int total = connected + warning;

                    if (total == 1) {
                        switchHolder.clientno.setText("Total " + 1 + " Connected Device");
                    } else {
                        switchHolder.clientno.setText("Total " + total + " Connected Devices");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no connected ports, warning ports alone are counted; "1" gives the singular
                // text and any other value is shown as the raw string once it has parsed.
                switchHolder.clientno.setText("No Connected Devices");
                if (switchData.getConnectedPortWarning() != null && !switchData.getConnectedPortWarning().trim().equalsIgnoreCase("0")) {
                    try {
                        int warning = Integer.parseInt(switchData.getConnectedPortWarning());

                        if (warning == 1) {
                            switchHolder.clientno.setText("Total " + 1 + " Connected Device");
                        } else {
                            switchHolder.clientno.setText("Total " + switchData.getConnectedPortWarning() + " Connected Devices");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (switchData.getState() != null && switchData.getState().trim().length() > 0) {

                try {
                    // Capitalizes only the first letter, so "connected" shows as "Connected"; a
                    // null or blank state shows offline instead.
                    String state = switchData.getState().substring(0, 1).toUpperCase()
                            + switchData.getState().substring(1);
                    switchHolder.ap_status.setText(state);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                switchHolder.ap_status.setText(R.string.offline);
            }
            // Colour is green only for a state equal to "connected" ignoring case; every other
            // state, including null, is red.
            if (switchData.getState() != null && switchData.getState().equalsIgnoreCase("connected")) {
                switchHolder.ap_status.setTextColor(context.getResources().getColor(R.color.detail_text_label_green_color));
            } else {
                switchHolder.ap_status.setTextColor(context.getResources().getColor(R.color.red_color_offline));
            }

            // Stack mode swaps the type text for a "Stack" label and uses the stack icon; any
            // other mode shows an empty type text and the switch icon.
            if (switchData.getSwitch_mode() != null && switchData.getSwitch_mode().trim().equalsIgnoreCase("stack")) {
                switchHolder.ap_type.setVisibility(View.GONE);

                switchHolder.masterType.setVisibility(View.VISIBLE);
                switchHolder.masterType.setText("Stack");
                switchHolder.ap_imageview.setImageResource(R.drawable.stack_inv);
            } else {
                switchHolder.masterType.setVisibility(View.GONE);
                switchHolder.ap_type.setVisibility(View.VISIBLE);
                switchHolder.ap_type.setText("");
                switchHolder.ap_imageview.setImageResource(R.drawable.switch_inv);

            }

            // The zero-touch fields are hidden on every bound row.
            switchHolder.zeroTouchMac.setVisibility(View.GONE);
            switchHolder.zerotouchmesh.setVisibility(View.GONE);

            switchHolder.clientno.setVisibility(View.VISIBLE);

            // The listener is set on each bind and captures this row's switchData, so a recycled
            // row opens the switch it now shows; nothing happens without an id or when the context
            // is not a DashboardDataActivity.
            switchHolder.rowLayout
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (switchData.getId() != null) {

                                if (context instanceof DashboardDataActivity) {
                                    DashboardDataActivity dashboardDataActivity = ((DashboardDataActivity) context);
                                    dashboardDataActivity.launchSwitchDetail(switchData.getId(), switchData.getAlias(), switchData.getState(), switchData.getSubState());
                                }


                            }

                        }
                    });
        }

        return viewConvert;
    }

    /**
     * Replaces the list reference without redrawing; rows change at the next notifyDataSetChanged
     * or relayout.
     */
    public void setSwitchList(List<RMFUnleashedSwitchModel> switchList) {
        this.switchList = switchList;
    }

    class switchListHolder {
        TextView ap_name;
        TextView ap_type;
        ImageView ap_imageview;
        TextView masterType;
        TextView clientno;
        TextView zeroTouchMac;
        TextView zerotouchmesh;
        TextView ap_status;
        int position;
        LinearLayout rowLayout;
    }
}
