/*
 * Disables parts of the UI by the signed-in user's role. Each subclass implements updateRoleView:
 * it looks at the runtime type of the screen object, finds that screen's views by id, and pairs
 * each view with a UIKEYS string. The protected helpers read the current user type from
 * UnleashedPreferenceManager. For a "readOnly" user they load the read_only_restrictions string
 * array from app resources, and a view is disabled only when its key string is in that array. For
 * any other user type the restriction list stays null and the views are left as they are.
 */
package com.cydebex.unleashed.roleManagment;

import android.view.View;

import com.cydebex.unleashed.R;
import com.cydebex.unleashed.application.UnleashedApp;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import java.util.Arrays;
import java.util.List;

public abstract class RoleManagment {

    /**
     * Implementations take a root view that holds the screen's widgets, plus the screen object
     * itself; the screen's class decides which ids are looked up under the root.
     */
    public abstract void updateRoleView(View view, Object screen);

    /**
     * Each constant carries a string, and that string, not the constant name, is compared against
     * the entries of read_only_restrictions. A constant can be renamed without changing any
     * matching, but editing its string changes which resource entry restricts it.
     */
    public enum UIKEYS {
        //UI Related Keys
        _MESH_NAME("MESH_NAME"),
        _MESH_PASSPHRASE("MESH_PASSPHRASE"),
        _MESH_GENERATE("MESH_GENERATE"),
        _ZTM_TOGGLE("ZTM_TOGGLE"),
        _MESH_ENABLE_TOGGLE("MESH_ENABLE_TOGGLE"),
        _ZTM_SAVE("ZTM_SAVE"),
        _UPGRADE("UPGRADE"),
        _ALL_AP_RADIO_2_4("ALL_AP_RADIO_2_4"),
        _ALL_AP_RADIO_5("ALL_AP_RADIO_5"),

        //Settings Related Keys
        _RESET_PASSWORD("RESET_PASSWORD"),
        _PASSWORD_RECOVERY("PASSWORD_RECOVERY"),
        _CLIENT_CONNECTIVITY("CLIENT_CONNECTIVITY"),
        _AP_GROUP("AP_GROUP"),
        _ENABLE_REMOTE_MANAGEMENT("ENABLE_REMOTE_MANAGEMENT"),
        _INVITE_REMOTE_MANAGEMENT("INVITE_REMOTE_MANAGEMENT"),

        //Alarms
        _ALARMS_EDIT("ALARMS_EDIT"),
        _ALARMS_DELETE("ALARMS_DELETE"),

        //Clients
        _CLIENT_BLOCK("CLIENT_BLOCK"),
        _CLIENT_EDIT("CLIENT_EDIT"),
        _FAVORITE_CLIENT("FAVORITE_CLIENT"),

        //Dashboard
        _CREATE_WLAN("CREATE_WLAN"),
        _DELETE_WLAN("DELETE_WLAN"),
        _ENABLE_DISABLE_WLAN("ENABLE_DISABLE_WLAN"),

        //Access Point
        _DELETE_AP("DELETE_AP"),
        _REBOOT_AP("REBOOT_AP"),

        //Edit Wlan
        _EDIT_WLAN_NAME("EDIT_WLAN_NAME"),
        _EDIT_WLAN_PASSWORD("EDIT_WLAN_PASSWORD"),
        _EDIT_WLAN_SOCIAL_FACEBOOK("EDIT_WLAN_SOCIAL_FACEBOOK"),
        _EDIT_WLAN_SOCIAL_GOOGLE("EDIT_WLAN_SOCIAL_GOOGLE"),
        _EDIT_WLAN_UPLINK_RATE_LIMIT("EDIT_WLAN_UPLINK_RATE_LIMIT"),
        _EDIT_WLAN_DOWNLINK_RATE_LIMIT("EDIT_WLAN_DOWNLINK_RATE_LIMIT"),
        _EDIT_WLAN_2_4_GHZ_RADIO("EDIT_WLAN_2_4_GHZ_RADIO"),
        _EDIT_WLAN_5_GHZ_RADIO("EDIT_WLAN_5_GHZ_RADIO"),
        _EDIT_WLAN_APPLICATION_REC_CONTROL("EDIT_WLAN_APPLICATION_REC_CONTROL"),
        _EDIT_WLAN_SERVICE_SCHEDULE("EDIT_WLAN_SERVICE_SCHEDULE"),
        _EDIT_WLAN_DONE("EDIT_WLAN_DONE"),

        //WLAN Guest Profile
        _EDIT_WLAN_CUSTOMIZE_IMAGE("EDIT_WLAN_CUSTOMIZE_IMAGE"),
        _EDIT_WLAN_CUSTOMIZE_PASSWORD_VIEW("EDIT_WLAN_CUSTOMIZE_PASSWORD_VIEW"),
        _EDIT_WLAN_CUSTOMIZE_SELF_VIEW("EDIT_WLAN_CUSTOMIZE_SELF_VIEW"),
        _EDIT_WLAN_CUSTOMIZE_DONE("EDIT_WLAN_CUSTOMIZE_DONE"),

        //Guest Terms
        _EDIT_WLAN_TERMS_CONDITION_TEXT("EDIT_WLAN_TERMS_CONDITION_TEXT"),
        _EDIT_WLAN_TERMS_DONE("EDIT_WLAN_TERMS_DONE"),

        //AP Groups
        _DELETE_AP_GROUP("DELETE_AP_GROUP"),
        _AP_GROUP_NAME("AP_GROUP_NAME"),
        /**
         * The string here differs from the constant name, so the resource array must hold
         * "AP_GROUP_SELECT_AP_OR_WLAN" for this key to match.
         */
        _AP_GROUP_SELECT_WLAN("AP_GROUP_SELECT_AP_OR_WLAN"),
        _AP_GROUP_RADIO_2_4("AP_GROUP_RADIO_2_4"),
        _AP_GROUP_RADIO_5("AP_GROUP_RADIO_5"),
        _SAVE_EDIT_AP_GROUP("SAVE_EDIT_AP_GROUP"),
        _INDOOR_5_GHZ("INDOOR_5_GHZ"),
        _OUTDOOR_5_GHZ("OUTDOOR_5_GHZ"),

        //Remove Aps
        _REMOVE_AP("REMOVE_AP"),

        //Edit AP
        _EDIT_AP("EDIT_AP"),
        _AP_NAME("AP_NAME"),
        _AP_RADIO_2_4("AP_RADIO_2_4"),
        _AP_RADIO_5("AP_RADIO_5");

        private String uiKeyVaule;

        private UIKEYS(String statusValue) {
            this.uiKeyVaule = statusValue;
        }

        /**
         * Returns the string that the restriction helpers compare against the resource array.
         */
        public String getValue() {
            return uiKeyVaule;
        }
    }

    /**
     * Null is ignored because callers pass findViewById results straight in, and these are null
     * when the layout lacks that id. The view loses focus, enabled and click state and is dimmed
     * to 30% opacity, so it reads as inactive.
     */
    protected void disableViews(View viewToDisable) {
        if (viewToDisable != null) {
            viewToDisable.setFocusable(false);
            viewToDisable.setEnabled(false);
            viewToDisable.setClickable(false);
            viewToDisable.setAlpha(0.3F);
        }
    }

    /**
     * GONE drops the view from layout entirely, so its siblings close up the space it used.
     */
    protected  void setVisibile(View viewToDisable,boolean isShow) {
        if (viewToDisable != null) {
            viewToDisable.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
    }

    /**
     * The user type is compared case-insensitively, so "ReadOnly" and "readonly" both match.
     * Example: for a readOnly user and key "RESET_PASSWORD", the array is loaded and, if it
     * contains that string, disableViews greys the view out. getUserType must not return null,
     * since equalsIgnoreCase is called on its result. The array is read from resources again on
     * every call.
     */
    protected void updateUIBasedOnRestriction(String UIkey, View viewToDisable) {
        List<String> restrictedValues = null;
        if (UnleashedPreferenceManager.getInstance().getUserType().equalsIgnoreCase("readOnly")) {
            restrictedValues = Arrays.asList(UnleashedApp.sContext.getResources().getStringArray(R.array.read_only_restrictions));
        } else if (UnleashedPreferenceManager.getInstance().getUserType().equalsIgnoreCase("operationalUser")) {
            //Add more Restrictions here. e.g for Operational,Guest etc
        }

        // The key must match an array entry exactly, case included; a null key or a null list
        // leaves the view unchanged.
        if (UIkey != null && restrictedValues != null && restrictedValues.contains(UIkey)) {
            disableViews(viewToDisable);
        }
    }


    /**
     * Applies the same role check but only clears the enabled flag, so the view keeps its
     * focusability, clickability and full opacity.
     */
    protected void updatelayoutBasedOnRestriction(String UIkey, View viewToDisable) {
        List<String> restrictedValues = null;
        if (UnleashedPreferenceManager.getInstance().getUserType().equalsIgnoreCase("readOnly")) {
            restrictedValues = Arrays.asList(UnleashedApp.sContext.getResources().getStringArray(R.array.read_only_restrictions));
        } else if (UnleashedPreferenceManager.getInstance().getUserType().equalsIgnoreCase("operationalUser")) {
            //Add more Restrictions here. e.g for Operational,Guest etc
        }

        // The view is null-checked here because this method calls setEnabled on it directly
        // instead of going through disableViews.
        if (UIkey != null && viewToDisable != null && restrictedValues != null && restrictedValues.contains(UIkey)) {
            viewToDisable.setEnabled(false);
        }
    }


}
