/*
 * Restricts AP-related controls for read-only and operational users. updateRoleView picks a helper
 * by the screen's runtime class. Each helper looks up controls by ID in the given view and hands
 * each one, with a UIKEYS value, to the restriction helpers inherited from RoleManagment.
 * setCheckBoxesEnable and setLinearLayoutEnable are called separately for individual radio
 * controls and choose the key from the band and section strings. One lazily created instance is
 * shared.
 */
package com.cydebex.unleashed.roleManagment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.cydebex.unleashed.APDetailActivity;
import com.cydebex.unleashed.ApGroupDetail;
import com.cydebex.unleashed.EditApActivity;
import com.cydebex.unleashed.EditApGroupView;
import com.cydebex.unleashed.R;
import com.cydebex.unleashed.adapter.APDefaultListAdapter;
import com.cydebex.unleashed.fragment.Radiofive_GHzFragment;
import com.cydebex.unleashed.fragment.Radiotwo_fiveGhzFragment;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

public class ApRoleManagement extends RoleManagment {

    private static ApRoleManagement INSTANCE = null;

    private ApRoleManagement() {
    }

    public static ApRoleManagement getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ApRoleManagement();
        }
        return INSTANCE;
    }

    @Override
    public void updateRoleView(View view, Object screen) {
        // For any other user type, all screens are left as they are.
        if (UnleashedPreferenceManager.getInstance().getUserType().equalsIgnoreCase
                ("readOnly") || UnleashedPreferenceManager.getInstance().getUserType().equalsIgnoreCase
                ("operationalUser")) {
            // The first matching instanceof wins, and a screen matching none of these types is
            // ignored.
            if(screen instanceof APDetailActivity) {
                setApDetailRole(view);
            } else if(screen instanceof EditApActivity) {
                setEditApRole(view);
            } else if(screen instanceof ApGroupDetail) {
                setApGroupDetailRole(view);
            } else if(screen instanceof EditApGroupView) {
                setEditApGroupViewRole(view);
            } else if(screen instanceof APDefaultListAdapter) {
                // The screen object here is an adapter rather than an activity or fragment; the
                // helper expects view to contain the checkbox and name IDs.
                setEditApGroupViewAPListRole(view);
            } else if(screen instanceof Radiofive_GHzFragment) {
                // Radiofive_GHzFragment passes 5 and Radiotwo_fiveGhzFragment passes 2, the only
                // band values used here.
                setRadio(view,5);
            } else if(screen instanceof Radiotwo_fiveGhzFragment) {
                setRadio(view,2);
            }
        }
    }

    /**
     * radio must be non-null, and radioSection too when radio is "5_GHZ", since equals is called
     * on them.
     */
    public void setCheckBoxesEnable(CheckBox checkBox, String radio, String radioSection) {
        if (UnleashedPreferenceManager.getInstance().getUserType().equalsIgnoreCase
                ("readOnly") || UnleashedPreferenceManager.getInstance().getUserType().equalsIgnoreCase
                ("operationalUser")) {
            // Strings are compared exactly: "2_4_GHZ" uses the 2.4 key, and "5_GHZ" with section
            // "Outdoor" or "Indoor" uses the outdoor or indoor key. Anything else, such as "5_GHZ"
            // with "outdoor", leaves the checkbox untouched.
            if(radio.equals("2_4_GHZ")) {
                updateUIBasedOnRestriction(UIKEYS._AP_GROUP_RADIO_2_4.getValue(), checkBox);
            } else if(radio.equals("5_GHZ")) {
                if(radioSection.equals("Outdoor")) {
                    updateUIBasedOnRestriction(UIKEYS._OUTDOOR_5_GHZ.getValue(), checkBox);
                } else if(radioSection.equals("Indoor")) {
                    updateUIBasedOnRestriction(UIKEYS._INDOOR_5_GHZ.getValue(), checkBox);
                }
            }
        }
    }

    public void setLinearLayoutEnable(RelativeLayout relativeLayout, String radio, String radioSection) {
        if (UnleashedPreferenceManager.getInstance().getUserType().equalsIgnoreCase
                ("readOnly") || UnleashedPreferenceManager.getInstance().getUserType().equalsIgnoreCase
                ("operationalUser")) {
            // Follows the same band and section rules as setCheckBoxesEnable, but hands the layout
            // to updatelayoutBasedOnRestriction instead.
            if(radio.equals("2_4_GHZ")) {
                updatelayoutBasedOnRestriction(UIKEYS._AP_GROUP_RADIO_2_4.getValue(), relativeLayout);
            } else if(radio.equals("5_GHZ")) {
                if(radioSection.equals("Outdoor")) {
                    updatelayoutBasedOnRestriction(UIKEYS._OUTDOOR_5_GHZ.getValue(), relativeLayout);
                } else if(radioSection.equals("Indoor")) {
                    updatelayoutBasedOnRestriction(UIKEYS._INDOOR_5_GHZ.getValue(), relativeLayout);
                }
            }
        }
    }

    /**
     * Every spinner is gated by the _AP_GROUP_RADIO_5 key whichever band is passed. band 5
     * only adds the outdoor channel spinner, which is looked up only in that case.
     */
    private void setRadio(View view, int band) {
        updateUIBasedOnRestriction(UIKEYS._AP_GROUP_RADIO_5.getValue(), view.findViewById(R.id.spinner_channelization));
        updateUIBasedOnRestriction(UIKEYS._AP_GROUP_RADIO_5.getValue(), view.findViewById(R.id.spinner_chanenel));
        updateUIBasedOnRestriction(UIKEYS._AP_GROUP_RADIO_5.getValue(), view.findViewById(R.id.spinner_tx_power));
        updateUIBasedOnRestriction(UIKEYS._AP_GROUP_RADIO_5.getValue(), view.findViewById(R.id.spinner_n_ac_only_mode));
        updateUIBasedOnRestriction(UIKEYS._AP_GROUP_RADIO_5.getValue(), view.findViewById(R.id.spinner_call_admission_control));
        updateUIBasedOnRestriction(UIKEYS._AP_GROUP_RADIO_5.getValue(), view.findViewById(R.id.spinner_wlan_services));
        updateUIBasedOnRestriction(UIKEYS._AP_GROUP_RADIO_5.getValue(), view.findViewById(R.id.spinner_protection_mode));
        if (band == 5) {
            updateUIBasedOnRestriction(UIKEYS._AP_GROUP_RADIO_5.getValue(), view.findViewById(R.id.spinner_outdoor_channel));
        }
    }

    private void setEditApGroupViewAPListRole(View view) {
        // The row's checkbox and its name are both gated by the same WLAN-selection key.
        updateUIBasedOnRestriction(UIKEYS._AP_GROUP_SELECT_WLAN.getValue(), view.findViewById(R.id.checkbox));
        updateUIBasedOnRestriction(UIKEYS._AP_GROUP_SELECT_WLAN.getValue(), view.findViewById(R.id.name));
    }

    private void setApDetailRole(View view) {
        // The delete and reboot icons use separate keys, so each can be restricted on its own.
        updateUIBasedOnRestriction(UIKEYS._DELETE_AP.getValue(), view.findViewById(R.id.delete_ap_icon));
        updateUIBasedOnRestriction(UIKEYS._REBOOT_AP.getValue(), view.findViewById(R.id.reboot_ap_icon));
    }

    private void setApGroupDetailRole(View view) {
        // Reuses the delete_ap_icon ID from the AP detail layout but gates it with the AP-group
        // delete key.
        updateUIBasedOnRestriction(UIKEYS._DELETE_AP_GROUP.getValue(), view.findViewById(R.id.delete_ap_icon));
    }

    private void setEditApRole(View view) {
        //Button remove ap
        view.findViewById(R.id.textview_remove_ap).setBackgroundResource(R.drawable.shape_rectangle_grey_remove_ap);
        updateUIBasedOnRestriction(UIKEYS._REMOVE_AP.getValue(), view.findViewById(R.id.textview_remove_ap));

        // The done button, name field and both band toggles each use their own key.
        updateUIBasedOnRestriction(UIKEYS._EDIT_AP.getValue(),view.findViewById(R.id.textview_done));
        updateUIBasedOnRestriction(UIKEYS._AP_NAME.getValue(), view.findViewById(R.id.ap_name_edit_text));
        updateUIBasedOnRestriction(UIKEYS._AP_RADIO_2_4.getValue(), view.findViewById(R.id.toggle_2_4_ghz));
        updateUIBasedOnRestriction(UIKEYS._AP_RADIO_5.getValue(), view.findViewById(R.id.toggle_5_ghz));
    }

    private void setEditApGroupViewRole(View view) {
        // The create button is greyed before restrictions apply. The name field and its clear
        // button share the AP-group name key, so both follow the same rule.
        view.findViewById(R.id.create_btn).setBackgroundResource(R.drawable.shape_rectangle_grey_button);
        updateUIBasedOnRestriction(UIKEYS._AP_GROUP_NAME.getValue(), view.findViewById(R.id.ap_group_name_edit_text));
        updateUIBasedOnRestriction(UIKEYS._AP_GROUP_NAME.getValue(), view.findViewById(R.id.clear_text));
        updateUIBasedOnRestriction(UIKEYS._SAVE_EDIT_AP_GROUP.getValue(), view.findViewById(R.id.create_btn));
    }
}
