/*
 * Restricts client-detail controls for read-only and operational users. On a ClientDetailActivity,
 * the name-edit, block/unblock and favorite controls each go through the inherited restriction
 * helper with their own key. One lazily created instance is shared by all callers.
 */
package com.cydebex.unleashed.roleManagment;

import android.view.View;

import com.cydebex.unleashed.ClientDetailActivity;
import com.cydebex.unleashed.R;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

public class ClientRoleMangement extends RoleManagment {

    private static ClientRoleMangement INSTANCE = null;

    private ClientRoleMangement() {
    }

    public static ClientRoleMangement getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ClientRoleMangement();
        }
        return INSTANCE;
    }


    @Override
    public void updateRoleView(View view, Object screen) {
        // User type matching ignores case; other user types or screens leave the view unchanged.
        if ((UnleashedPreferenceManager.getInstance().getUserType().equalsIgnoreCase
                ("readOnly") || UnleashedPreferenceManager.getInstance().getUserType().equalsIgnoreCase
                ("operationalUser")) && screen instanceof ClientDetailActivity) {
            // Keys are qualified with RoleManagment here; this is the same nested enum the other
            // role classes use unqualified.
            updateUIBasedOnRestriction(RoleManagment.UIKEYS._CLIENT_EDIT.getValue(),view.findViewById(R.id.edit_client_name));
            updateUIBasedOnRestriction(RoleManagment.UIKEYS._CLIENT_BLOCK.getValue(),view.findViewById(R.id.block_unblock));
            updateUIBasedOnRestriction(RoleManagment.UIKEYS._FAVORITE_CLIENT.getValue(),view.findViewById(R.id.fav_unfavorite));
        }
    }
}
