package com.cydebex.unleashed;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydebex.rmf.model.RMFUnleashedCreateApGroupResponse;
import com.cydebex.rmf.model.unleashed.ApGroupTemplateModel;
import com.cydebex.rmf.model.unleashed.RadioModel;
import com.cydebex.unleashed.adapter.APDefaultListAdapter;
import com.cydebex.unleashed.fragment.Radiofive_GHzFragment;
import com.cydebex.unleashed.fragment.Radiotwo_fiveGhzFragment;
import com.cydebex.unleashed.model.ApWlanModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Form shared by creating and editing an AP group: the group name, the APs and WLANs to include
 * (checkbox lists) and the radio settings of both bands (one fragment per band). Subclasses load
 * the data, handle the clicks in onClickListenerCallback and send the request.
 */
public abstract class ApGroupConfiguration extends BaseActivity implements View.OnClickListener {

    protected String AP_GROUPID;
    protected String WLAN_GROUPID;
    protected ApGroupTemplateModel mApGroupTemplateModel;

    /**
     * Rows of the create form and of the edit form.
     */
    protected List<ApWlanModel> wlList = new ArrayList<ApWlanModel>();
    protected List<ApWlanModel> aPList = new ArrayList<ApWlanModel>();
    protected List<ApWlanModel> wlListEdit = new ArrayList<ApWlanModel>();
    protected List<ApWlanModel> aPListEdit = new ArrayList<ApWlanModel>();
    protected APDefaultListAdapter apListAdapter;
    protected APDefaultListAdapter wlanListAdapter;

    protected TextView radio_two_four_tab, radio_five_tab;
    protected ImageView drop_down_radio_settings, drop_down_select_wlan, drop_down_selectdefalut_ap;
    protected View radio_setting_list_layout, wlan_list_layout, ap_defaultlist_layout;
    protected ListView default_ap_list_view, wlans_list_view;
    protected EditText ap_group_name_edit_text;
    protected View ap_loading_progress, wlan_loading_progress;

    protected Radiotwo_fiveGhzFragment radioTwoFiveGhzFragment;
    protected Radiofive_GHzFragment radioFiveGHzFragment;

    /**
     * Clicks of the form's buttons and tabs.
     */
    public abstract void onClickListenerCallback(View v);

    @Override
    public void onClick(View v) {
        onClickListenerCallback(v);
    }

    /**
     * Binds the form (call after setContentView). Both band fragments go into the radio settings
     * section, the 2.4 GHz one shown first; each list's spinner hides once its list is filled.
     */
    protected void layoutDeclaration() {
        radio_two_four_tab = (TextView) findViewById(R.id.radio_two_four_tab);
        radio_five_tab = (TextView) findViewById(R.id.radio_five_tab);
        drop_down_radio_settings = (ImageView) findViewById(R.id.drop_down_radio_settings);
        drop_down_select_wlan = (ImageView) findViewById(R.id.drop_down_select_wlan);
        drop_down_selectdefalut_ap = (ImageView) findViewById(R.id.drop_down_selectdefalut_ap);
        radio_setting_list_layout = findViewById(R.id.radio_setting_list_layout);
        wlan_list_layout = findViewById(R.id.wlan_list_layout);
        ap_defaultlist_layout = findViewById(R.id.ap_defaultlist_layout);
        default_ap_list_view = (ListView) findViewById(R.id.default_ap_list_view);
        wlans_list_view = (ListView) findViewById(R.id.wlans_list_view);
        ap_group_name_edit_text = (EditText) findViewById(R.id.ap_group_name_edit_text);
        ap_loading_progress = findViewById(R.id.ap_loading_progress);
        wlan_loading_progress = findViewById(R.id.wlan_loading_progress);

        int[] clickable = {R.id.cancel_btn, R.id.create_btn, R.id.show_radio_setting_layout,
                R.id.drop_down_radio_settings, R.id.show_select_wlan_layout, R.id.drop_down_select_wlan,
                R.id.show_select_ap_layout, R.id.drop_down_selectdefalut_ap, R.id.radio_five_tab,
                R.id.radio_two_four_tab};
        for (int id : clickable) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }

        apListAdapter = new APDefaultListAdapter(this);
        wlanListAdapter = new APDefaultListAdapter(this);
        apListAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (ap_loading_progress != null) {
                    ap_loading_progress.setVisibility(View.GONE);
                }
            }
        });
        wlanListAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (wlan_loading_progress != null) {
                    wlan_loading_progress.setVisibility(View.GONE);
                }
            }
        });
        default_ap_list_view.setAdapter(apListAdapter);
        wlans_list_view.setAdapter(wlanListAdapter);

        radioTwoFiveGhzFragment = new Radiotwo_fiveGhzFragment();
        radioFiveGHzFragment = new Radiofive_GHzFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.radio_setting_list_layout, radioTwoFiveGhzFragment);
        transaction.add(R.id.radio_setting_list_layout, radioFiveGHzFragment);
        transaction.hide(radioFiveGHzFragment);
        transaction.commit();
        getFragmentManager().executePendingTransactions();
    }

    /**
     * Shows or hides one band's fragment.
     */
    protected void showHideFragment(Fragment fragment, boolean show) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (show) {
            transaction.show(fragment);
        } else {
            transaction.hide(fragment);
        }
        transaction.commit();
    }

    /**
     * Hands the template's radios and the channel ranges to both band fragments. Both null (a tab
     * switch) leaves the fragments as they are: filling them again would add the stored channels
     * to the ticked ones once more and undo the user's unticks.
     */
    protected void populateValuesInUI(ArrayList<RadioModel> radioList, ArrayList<RadioModel> channelRangeList) {
        if (radioList == null && channelRangeList == null) {
            return;
        }
        if (radioTwoFiveGhzFragment != null && radioTwoFiveGhzFragment.getView() != null) {
            radioTwoFiveGhzFragment.populateUIFromTempletes(radioList, channelRangeList);
        }
        if (radioFiveGHzFragment != null && radioFiveGHzFragment.getView() != null) {
            radioFiveGHzFragment.populateUIFromTempletes(radioList, channelRangeList);
        }
    }

    /**
     * Writes the ticked channels of both bands into their radios (comma-separated channel
     * numbers), ready for the request.
     */
    protected void getChannelSelection() {
        if (radioTwoFiveGhzFragment != null && radioTwoFiveGhzFragment.getView() != null) {
            radioTwoFiveGhzFragment.setChannelSelect(joinChannels(radioTwoFiveGhzFragment.getChecked2_5()), null);
        }
        if (radioFiveGHzFragment != null && radioFiveGHzFragment.getView() != null) {
            radioFiveGHzFragment.setChannelSelect(joinChannels(radioFiveGHzFragment.getIndoorChannels()),
                    joinChannels(radioFiveGHzFragment.getCheckedfinalOutdoorArray()));
        }
    }

    private static String joinChannels(List<Integer> channels) {
        StringBuilder builder = new StringBuilder();
        if (channels != null) {
            for (Integer channel : channels) {
                if (channel == null) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(channel);
            }
        }
        return builder.toString();
    }

    /**
     * The group needs a name; otherwise the user is told and nothing is sent.
     */
    protected boolean isValidValues() {
        if (ap_group_name_edit_text == null || ap_group_name_edit_text.getText().toString().trim().isEmpty()) {
            errorAlert("Please enter the AP group name.");
            return false;
        }
        return true;
    }

    /**
     * Sizes a list inside a scrolling form to show all its rows.
     */
    protected void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * The form cannot be filled without this data; OK closes the screen.
     */
    protected void failureFetchingConf(String message) {
        dismissProgressIndicator();
        dismissBaseDialog();
        showMessageAlert(this, null, message, new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {
            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {
                finish();
            }
        }, false, getString(R.string.ok_button_label));
    }

    /**
     * A message with OK; the screen stays.
     */
    protected void errorAlert(String message) {
        showMessageAlert(this, null, message, getString(R.string.ok_button_label));
    }

    /**
     * The group was created; OK returns to the caller, which reloads.
     */
    protected void createAPGroupConfirmation(RMFUnleashedCreateApGroupResponse response) {
        String name = response != null && response.getApGroupName() != null ? response.getApGroupName()
                : ap_group_name_edit_text.getText().toString().trim();
        showMessageAlert(this, null, "AP group \"" + name + "\" has been created.", new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {
            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {
                setResult(RESULT_OK);
                finish();
            }
        }, false, getString(R.string.ok_button_label));
    }

    /**
     * The group was changed; OK returns to the caller, which reloads.
     */
    protected void editAPGroupConfirmation() {
        showMessageAlert(this, null, "AP group has been updated.", new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {
            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {
                setResult(RESULT_OK);
                finish();
            }
        }, false, getString(R.string.ok_button_label));
    }
}
