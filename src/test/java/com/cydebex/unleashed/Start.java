package com.cydebex.unleashed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cydebex.standin.ControllerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test: Robolectric hosts the app (UnleashedApp), the stand-in controller
 * and the cloud stand-in run on loopback, the launcher Dashboard starts from its launcher intent, and what the screen
 * shows is printed. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ControllerStandIn controller = ControllerStandIn.start();
        System.out.println("Stand-in controller: " + controller.baseUrl()
                + " (user " + controller.adminName() + ", password " + controller.adminPassword() + ")");
        TestHost.connectWifi();
        // Must follow connectWifi, which starts the cloud whose relay the controller joins.
        controller.joinRelay(TestHost.cloud().pubnub());
        System.out.println("Cloud stand-in: HTTPS proxy 127.0.0.1:" + TestHost.cloud().port() + " (user pools, identity,"
                + " sync, push topics, tables, the PubNub relay the controller joined, Google sign-in, Facebook Graph,"
                + " partner API, e-mail); codes it would mail show as [cloud mailbox] lines");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, launcher).setup().get();
        // Runs posted main-looper work, so the printed tree includes what setup queued.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("== " + dashboard.getClass().getSimpleName() + " ==");
        print(dashboard.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog ==");
            print(dialog.getWindow().getDecorView(), "");
        }
        // Stops the controller so its loopback server does not outlive the run.
        controller.stop();
    }

    /**
     * Walks the view tree depth first and skips any view that is not VISIBLE, together with all
     * its children. A text view with text prints that text, tagged [button] for a Button or
     * [choice] if it is clickable. A clickable leaf with an id and no text prints its resource
     * entry name.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String kind = view instanceof Button ? "[button] " : view.isClickable() ? "[choice] " : "";
            System.out.println(indent + kind + ((TextView) view).getText());
        } else if (view.isClickable() && view.getId() != View.NO_ID && !(view instanceof ViewGroup)) {
            System.out.println(indent + "[choice] " + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // A clickable group with an id prints its name and a colon, and its children are
            // indented two more spaces beneath it.
            String inner = view.isClickable() && view.getId() != View.NO_ID ? indent + "  " : indent;
            if (!inner.equals(indent)) {
                System.out.println(indent + "[choice] " + view.getResources().getResourceEntryName(view.getId()) + ":");
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), inner);
            }
        }
    }
}
