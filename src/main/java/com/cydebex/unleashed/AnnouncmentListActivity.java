package com.cydebex.unleashed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cydebex.rmf.model.unleashed.RMFUnleashedAnnoucementModel;
import com.cydebex.unleashed.adapter.AnnoucementAdapter;
import com.cydebex.unleashed.cognito.AmazonClientManager;
import com.cydebex.unleashed.cognito.DynamoDBManager;
import com.cydebex.unleashed.model.NotificationModel;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import java.util.ArrayList;

/**
 * Lists the announcements of the cloud table, newest first, and acts on a tapped row by its type.
 * Opened from the network list, from an announcement push notification, and after the sign-in
 * that such a notification asks for. A pushed announcement is kept in the preferences until the
 * list has loaded and opened it; while it is kept, Login comes back here after signing in.
 */
public class AnnouncmentListActivity extends BaseActivity implements AnnoucementAdapter.RowActionListener {

    /**
     * The table client DynamoDBManager reads through.
     */
    public static AmazonClientManager clientManager;
    private AnnoucementAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_list);
        setScreenName("Announcements");
        clientManager = new AmazonClientManager(this);
        if (getIntent().hasExtra("AnnouncementType")) {
            UnleashedPreferenceManager.getInstance().setAnnoucementType(getIntent().getStringExtra("AnnouncementType"));
            UnleashedPreferenceManager.getInstance().setAnnoucementID(getIntent().getStringExtra("AnnouncementId"));
            UnleashedPreferenceManager.getInstance().setAnnoucementTimeStamp(getIntent().getStringExtra("AnnouncementTimestamp"));
            UnleashedPreferenceManager.getInstance().setAnnoucementMessage(getIntent().getStringExtra("message"));
        }
        // The table is read with the cloud account's credentials.
        if (!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
            showMessageAlert(this, null, "Please login to your social account to see the announcement.",
                    new AlertDialogCallback() {
                        @Override
                        public void positiveCallback(DialogInterface dialog, int id) {

                        }

                        @Override
                        public void negativeCallback(DialogInterface dialog, int id) {

                        }

                        @Override
                        public void neutralCallback(DialogInterface dialog, int id) {
                            moveToLogin();
                        }
                    }, getString(R.string.ok_button_label));
            return;
        }
        UnleashedPreferenceManager.getInstance().setAnnouncementCount(0);
        mAdapter = new AnnoucementAdapter(this, null);
        ((ListView) findViewById(R.id.announcement_list)).setAdapter(mAdapter);
        loadAnnouncements();
    }

    private void loadAnnouncements() {
        showProgressDialog(getString(R.string.please_wait));
        // The table scan is network I/O and runs on its own thread.
        new Thread() {
            @Override
            public void run() {
                final ArrayList<RMFUnleashedAnnoucementModel> announcements = DynamoDBManager.getAnnouncementList();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressIndicator();
                        if (announcements == null) {
                            showMessageAlert(AnnouncmentListActivity.this, null, "Unable to fetch announcements.", getString(R.string.ok_button_label));
                            return;
                        }
                        mAdapter.setNw_List(announcements);
                        mAdapter.notifyDataSetChanged();
                        findViewById(R.id.announcement_empty).setVisibility(announcements.isEmpty() ? View.VISIBLE : View.GONE);
                        String pushedId = UnleashedPreferenceManager.getInstance().getAnnoucementID();
                        UnleashedPreferenceManager.getInstance().setAnnoucementType("");
                        UnleashedPreferenceManager.getInstance().setAnnoucementID("");
                        for (RMFUnleashedAnnoucementModel announcement : announcements) {
                            if (pushedId.length() > 0 && pushedId.equals(announcement.getId())) {
                                onRowClicked(announcement.getType(), announcement.getValue(), Long.toString(announcement.getTimestamp()), announcement.getDescription());
                                break;
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Videos, links and surveys open their URL in WebActivity, an upgrade opens the store page, and
     * anything else shows its text.
     */
    @Override
    public void onRowClicked(String type, String value, String timestamp, String description) {
        if (Constants.VIDEO.equalsIgnoreCase(type)) {
            mAdapter.playVideo(value);
        } else if (Constants.HYPERLINK.equalsIgnoreCase(type) || Constants.SURVEY.equalsIgnoreCase(type)) {
            mAdapter.openHyperLink(value);
        } else if (Constants.UPGRADE.equalsIgnoreCase(type)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Constants.APP_PNAME)));
            } catch (ActivityNotFoundException e) {
                // No store app is available.
            }
        } else {
            showMessageAlert(this, null, description, getString(R.string.ok_button_label));
        }
    }

    /**
     * Login is told that a notification is waiting, so it comes back here after signing in.
     */
    @Override
    protected void moveToLogin() {
        NotificationModel notificationModel = new NotificationModel();
        notificationModel.setMessageId(UnleashedPreferenceManager.getInstance().getAnnoucementMessage());
        notificationModel.setFromNotification(true);
        Intent intent = new Intent(this, Login.class);
        intent.putExtra("fromNotification", notificationModel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Opened on its own (from a notification), the list hands back to the network list.
     */
    @Override
    public void onBackPressed() {
        if (!getIntent().getBooleanExtra("fromnetworklist", false)) {
            startActivity(new Intent(this, SelectRemoteNetworkActivity.class));
        }
        super.onBackPressed();
    }
}
