package com.cydebex.unleashed;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void launcherShowsTheChoicesAndManageOpensLogin() {
        TestHost.connectWifi();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dashboard.isFinishing());
        for (int id : new int[]{R.id.typical_install_unleashed_view, R.id.gateway_install_unleashed_view,
                R.id.manage_install_unleashed_view}) {
            assertEquals(View.VISIBLE, dashboard.findViewById(id).getVisibility());
        }
        // First run: the analytics question comes first; answering it leads on.
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog())
                .getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        dashboard.findViewById(R.id.manage_install_unleashed_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
    }
}
