/*
 * Greys out Settings-menu controls for restricted users through a single lazily created instance.
 * updateRoleView matches the screen object against a chain of activity types. For the first type
 * that matches, it finds that screen's controls under the given root view and passes each one,
 * with its UIKEYS string, to updateUIBasedOnRestriction. That helper decides from the resource
 * array whether the control is disabled. Screens that match no branch, and users who are neither
 * readOnly nor operationalUser, see no change.
 */
package com.cydebex.unleashed.roleManagment;

import android.view.View;

import com.cydebex.unleashed.FirmwareUpgradeSelectionActivity;
import com.cydebex.unleashed.MeshEnableDisable;
import com.cydebex.unleashed.MeshZeroTouchActivity;
import com.cydebex.unleashed.R;
import com.cydebex.unleashed.RadioControlEnableDisable;
import com.cydebex.unleashed.Settings;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

/**
 * This class is used to enable/disable the views according to the User type.
 * Use this for enable/disable views in Menu-Settings.
 */
public class SettingsRoleManagement extends  RoleManagment{

    private static SettingsRoleManagement instance = null;

    /**
     * Creates the single instance on first call and returns the same object afterwards; the
     * instance holds no state of its own.
     */
    public static SettingsRoleManagement getInstance() {
        if (instance == null) {
            instance = new SettingsRoleManagement();
        }
        return instance;
    }

    /**
     * The private constructor forces callers through getInstance.
     */
    private SettingsRoleManagement() {
    }

    /**
     * Use this method to update the views according to the User types.
     * @param mainLayout Activity where the need to disable,the view to disable,
     * @param screen  The activity (or adapter) whose views need to be disabled; its type picks the views. This will help to find the view of particular activity
     */
    @Override
    public void updateRoleView(View mainLayout, Object screen) {
        // Either argument being null ends the call, so no view lookup happens and nothing is
        // disabled.
        if (mainLayout == null || screen == null) return;
        // This outer check lets operationalUser through, but the helper only loads restrictions
        // for readOnly. For operationalUser the calls below therefore currently change nothing.
        if (UnleashedPreferenceManager.getInstance().getUserType().equalsIgnoreCase("readOnly")
                || UnleashedPreferenceManager.getInstance().getUserType().equalsIgnoreCase("operationalUser")) {
            // Only the first matching branch runs, so a screen that is an instance of more than
            // one listed type is handled by whichever comes first.
            if (screen instanceof Settings) {
                //Settings
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._RESET_PASSWORD.getValue(), mainLayout.findViewById(R.id.reset_password));
                // The password-recovery key is tied to the security_selection view, so that
                // resource entry controls this row.
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._PASSWORD_RECOVERY.getValue(), mainLayout.findViewById(R.id.security_selection));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._CLIENT_CONNECTIVITY.getValue(), mainLayout.findViewById(R.id.client_connectivity_view));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._AP_GROUP.getValue(), mainLayout.findViewById(R.id.ap_group));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._ENABLE_REMOTE_MANAGEMENT.getValue(), mainLayout.findViewById(R.id.enable_remote_management));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._INVITE_REMOTE_MANAGEMENT.getValue(), mainLayout.findViewById(R.id.invite_selection));
            } else if (screen instanceof MeshZeroTouchActivity) {
                //Mesh Zero Touch
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._MESH_ENABLE_TOGGLE.getValue(), mainLayout.findViewById(R.id.mesh_toggle));
                // Each mesh field has its own key, so the resource array can restrict the name,
                // the passphrase and the generate button separately.
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._MESH_NAME.getValue(), mainLayout.findViewById(R.id.mesh_name_text));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._MESH_PASSPHRASE.getValue(), mainLayout.findViewById(R.id.mesh_paraphrase_text));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._MESH_GENERATE.getValue(), mainLayout.findViewById(R.id.generate_button));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._ZTM_TOGGLE.getValue(), mainLayout.findViewById(R.id.zero_touch_toggle));
                // The zero-touch save action is the screen's right_text_view, and it is disabled
                // under the ZTM_SAVE key.
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._ZTM_SAVE.getValue(), mainLayout.findViewById(R.id.right_text_view));
            } else if (screen instanceof MeshEnableDisable) {
                //Mesh Enable Disable
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._MESH_ENABLE_TOGGLE.getValue(), mainLayout.findViewById(R.id.mesh_toggle));
            } else if (screen instanceof RadioControlEnableDisable) {
                //AP radio
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._ALL_AP_RADIO_2_4.getValue(), mainLayout.findViewById(R.id.two_four_ghz_toggle));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._ALL_AP_RADIO_5.getValue(), mainLayout.findViewById(R.id.five_ghz_toggle));
            } else if (screen instanceof FirmwareUpgradeSelectionActivity) {
                //Upgrade etc
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._UPGRADE.getValue(), mainLayout.findViewById(R.id.ok_button));
                // All four firmware buttons share the UPGRADE key, so a single resource entry
                // disables OK, Cancel, Upgrade and Reboot together.
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._UPGRADE.getValue(), mainLayout.findViewById(R.id.cancel_button));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._UPGRADE.getValue(), mainLayout.findViewById(R.id.upgrade_button));
                updateUIBasedOnRestriction(RoleManagment.UIKEYS._UPGRADE.getValue(), mainLayout.findViewById(R.id.reboot_button));
            }
        }
    }

}
