/*
 * Applies alarm-screen restrictions for read-only and operational users. On a
 * NotificationListActivity it passes the edit button and both delete controls to the inherited
 * restriction helper, keyed by the alarm edit and delete keys. One lazily created instance is
 * shared by all callers.
 */
package com.cydebex.unleashed.roleManagment;

import android.view.View;

import com.cydebex.unleashed.NotificationListActivity;
import com.cydebex.unleashed.R;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

public class AlarmsRoleManagement extends RoleManagment{

    private static AlarmsRoleManagement instance=null;

    public static AlarmsRoleManagement getInstance() {
        if (instance==null)
            instance=new AlarmsRoleManagement();
        return instance;
    }

    private AlarmsRoleManagement(){
    }


    @Override
    public void updateRoleView(View view, Object screen) {
        // User types are matched ignoring case; any other user type or screen leaves the view
        // unchanged.
        if((UnleashedPreferenceManager.getInstance().getUserType().equalsIgnoreCase
                ("readOnly") || UnleashedPreferenceManager.getInstance().getUserType().equalsIgnoreCase
                ("operationalUser")) && screen instanceof NotificationListActivity){
                updateUIBasedOnRestriction(UIKEYS._ALARMS_EDIT.getValue(),view.findViewById(R.id.edit_btn));
                updateUIBasedOnRestriction(UIKEYS._ALARMS_DELETE.getValue(),view.findViewById(R.id.trash));
                updateUIBasedOnRestriction(UIKEYS._ALARMS_DELETE.getValue(),view.findViewById(R.id.delete_red_view));
        }

    }
}
