package com.cydebex.unleashed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cydebex.unleashed.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mended slips on screens that need no server round trip.
 */
@RunWith(RobolectricTestRunner.class)
public class SlipsTest {

    /** A pending switch asks for its credentials; blank ones leave the dialog up for another try. */
    @Test
    public void switchApprovalWithBlankCredentialsKeepsItsDialog() {
        TestHost.connectWifi();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwitchDetailActivity.class)
                .putExtra("icxID", "1").putExtra("icxAlias", "Switch-1")
                .putExtra("icxState", "pending").putExtra("icxSubState", "pending-approve");
        SwitchDetailActivity activity = Robolectric.buildActivity(SwitchDetailActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.username_error_message), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    /** The help video's player options reach the player as query parameters. */
    @Test
    public void helpVideoUrlCarriesItsPlayerOptions() {
        Uri url = Uri.parse(Utils.getVideoUrl("abc"));
        assertEquals("/embed/abc", url.getPath());
        assertEquals("0", url.getQueryParameter("showinfo"));
        assertEquals("1", url.getQueryParameter("autoplay"));
    }
}
