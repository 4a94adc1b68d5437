/*
 * Greys out controls on WLAN screens for restricted users through a single lazily created
 * instance. Each branch of updateRoleView handles one screen type, finds that screen's widgets
 * under the root view and pairs them with UIKEYS strings. It then hands each pair to
 * updateUIBasedOnRestriction, which disables a widget only when a readOnly user's resource array
 * lists its key. Several keys cover more than one widget, so one resource entry can lock a whole
 * group of related controls.
 */
package com.cydebex.unleashed.roleManagment;

import android.view.View;

import com.cydebex.unleashed.DashboardDataActivity;
import com.cydebex.unleashed.EditWlanDetailActivity;
import com.cydebex.unleashed.R;
import com.cydebex.unleashed.WlanDetailActivity;
import com.cydebex.unleashed.WlanGuestProfile;
import com.cydebex.unleashed.WlanGuestTermsActivity;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

/**
 * This class is used to enable/disable the views according to the User type.
 * Use this for enable/disable views in WLAN Related Activities
 */

public class WlanRoleManagement extends RoleManagment {

    private static WlanRoleManagement INSTANCE = null;
    private boolean readOnly;

    private WlanRoleManagement() {
    }

    /**
     * Builds the instance on first use and hands back that same object on every later call.
     */
    public static WlanRoleManagement getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WlanRoleManagement();
        }
        return INSTANCE;
    }

    /**
     * Use this method to update the views according to the User types.
     * @param mainLayout Activity where the need to disable,the view to disable,
     * @param screen  The activity (or adapter) whose views need to be disabled; its type picks the views. This will help to find the view of particular activity
     */
    @Override
    public void updateRoleView(View mainLayout, Object screen) {
        // Nothing is looked up or changed when the root view or the screen is missing.
        if (mainLayout == null || screen == null) return;
        // Both roles pass this gate, but only readOnly has a restriction array in the helper, so
        // operationalUser sees no effect.
        if (UnleashedPreferenceManager.getInstance().getUserType().equalsIgnoreCase("readOnly")
                || UnleashedPreferenceManager.getInstance().getUserType().equalsIgnoreCase("operationalUser")) {
            // The branches are tested in order and only the first matching screen type is handled.
            if (screen instanceof EditWlanDetailActivity) {
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_NAME.getValue(), mainLayout.findViewById(R.id.edit_wlan_name_edit_text));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_PASSWORD.getValue(), mainLayout.findViewById(R.id.edit_wlan_password_edit_text));
                // The clear icons reuse the name and password keys, so locking a field also locks
                // its clear button; one entry disables both the text field and its icon.
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_NAME.getValue(), mainLayout.findViewById(R.id.edit_wlan_name_clear_image_view));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_PASSWORD.getValue(), mainLayout.findViewById(R.id.edit_wlan_password_clear_image_view));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_DONE.getValue(), mainLayout.findViewById(R.id.edit_right_text_view));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_SOCIAL_FACEBOOK.getValue(), mainLayout.findViewById(R.id.fb));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_SOCIAL_GOOGLE.getValue(), mainLayout.findViewById(R.id.ggle));
                // fb_text_view shares the Facebook key with the fb control, so the label and the
                // control are disabled together.
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_SOCIAL_FACEBOOK.getValue(), mainLayout.findViewById(R.id.fb_text_view));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_UPLINK_RATE_LIMIT.getValue(), mainLayout.findViewById(R.id.uplink_spinner));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_DOWNLINK_RATE_LIMIT.getValue(), mainLayout.findViewById(R.id.downlink_spinner));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_2_4_GHZ_RADIO.getValue(), mainLayout.findViewById(R.id.radio_204_toggle));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_5_GHZ_RADIO.getValue(), mainLayout.findViewById(R.id.radio_500_toggle));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_APPLICATION_REC_CONTROL.getValue(), mainLayout.findViewById(R.id.app_visibility_toggle));
                // The schedule spinner, its arrow button and the custom control all use the
                // SERVICE_SCHEDULE key, so these three are disabled together.
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_SERVICE_SCHEDULE.getValue(), mainLayout.findViewById(R.id.sch_type_spinner));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_SERVICE_SCHEDULE.getValue(), mainLayout.findViewById(R.id.down_arrowbtn));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_SERVICE_SCHEDULE.getValue(), mainLayout.findViewById(R.id.custom));

            } else if (screen instanceof WlanGuestProfile) {
                // Guest-profile widgets are looked up under the root view passed in for this
                // screen.
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_CUSTOMIZE_IMAGE.getValue(), mainLayout.findViewById(R.id.image_profile));

                // The password-view key covers both its header layout and its URL text.
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_CUSTOMIZE_PASSWORD_VIEW.getValue(), mainLayout.findViewById(R.id.layoutfortexttop_password_view));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_CUSTOMIZE_PASSWORD_VIEW.getValue(), mainLayout.findViewById(R.id.texturl_password_view));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_CUSTOMIZE_SELF_VIEW.getValue(), mainLayout.findViewById(R.id.layoutfortexttop_self_view));
                // layout_url_password_view is grouped with the self-view key rather than the
                // password-view key, so the self-view entry controls it.
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_CUSTOMIZE_SELF_VIEW.getValue(), mainLayout.findViewById(R.id.layout_url_password_view));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_CUSTOMIZE_SELF_VIEW.getValue(), mainLayout.findViewById(R.id.texturl_self_view));
                // The btn_save id also appears in the terms branch with a different key. Because
                // ids resolve under the given root, each screen's own save button is affected.
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_CUSTOMIZE_DONE.getValue(), mainLayout.findViewById(R.id.btn_save));
            } else if (screen instanceof WlanDetailActivity) {
                // On the WLAN detail screen, delete and enable/disable are separate keys, so
                // either can be restricted on its own.
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._DELETE_WLAN.getValue(), mainLayout.findViewById(R.id.delete_wlan_icon));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._ENABLE_DISABLE_WLAN.getValue(), mainLayout.findViewById(R.id.enable_disable_wlan_icon));
            } else if (screen instanceof WlanGuestTermsActivity) {
                // The terms text and its save button have separate keys, so the resource array can
                // lock editing without locking saving, or the other way round.
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_TERMS_CONDITION_TEXT.getValue(), mainLayout.findViewById(R.id.text_terms_condition));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._EDIT_WLAN_TERMS_DONE.getValue(), mainLayout.findViewById(R.id.btn_save));

            } else if (screen instanceof DashboardDataActivity) {
                // Only the create-WLAN plus icon is restricted on the dashboard.
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._CREATE_WLAN.getValue(), mainLayout.findViewById(R.id.imageViewPlus));
            }
        }
    }
}
