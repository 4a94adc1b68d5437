/*
 * Runs as a translucent, title-less activity that either shows an error notice or asks the user to
 * share log files. onCreate picks the layout by whether the isErrorDialog extra key is present. In
 * the share case confirmDialog wires the buttons, and a yes tap leads to share, which builds a
 * multi-file send intent, passes it to attachFile and then launches a chooser. Any button choice
 * finishes the activity.
 */
package com.cydebex.unleashed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;

import com.cydebex.rmf.analytics.RMFUnleashedAnalytics;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;

import java.io.File;
import java.util.ArrayList;

public class MainLogsReceiver extends Activity {

    private boolean isErrorDialog = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        // Only the key's presence matters and its value is never read, so even a false value
        // selects the error layout.
        if(getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("isErrorDialog")){
            setContentView(R.layout.mainerrorlogs);
            Button btn_yes = (Button) findViewById(R.id.btn_yes);
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainLogsReceiver.this.finish();
                }
            });
        }else{
            setContentView(R.layout.mainlogs);
            final Context context = this;
            confirmDialog(context);
        }

    }

    private void confirmDialog(final Context context) {
        Button btn_no       = (Button) findViewById(R.id.btn_no);
        Button btn_yes      = (Button) findViewById(R.id.btn_yes);

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainLogsReceiver.this.finish();
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent only for users who opted in; sharing goes ahead
                // either way.
                if(UnleashedPreferenceManager.getInstance().hasUserOptedInAnalytics()){
                    RMFUnleashedAnalytics.getInstance().sendEvent("System Log", "User shared System Logs", "User shared System Logs");
                }
                share(context);
            }
        });


    }

    private void attachFile(Intent emailIntent) {
        // Manifest is fully qualified because an unqualified Manifest in this package resolves to
        // the package's own Manifest class. Files are attached only when both storage permissions
        // are granted; otherwise the intent carries just the subject and body.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {

            final String fileName[] = {Environment.getExternalStorageDirectory() + File.separator + "Unleashed" + File.separator + "System_Logs.txt",
                    Environment.getExternalStorageDirectory() + File.separator + "Unleashed" + File.separator + "AP_Logs.txt" };

            ArrayList<Uri> uris = new ArrayList<>();

            final File file = new File(fileName[0]);
            // getUriForFile needs this authority to match a declared FileProvider whose paths
            // cover these files, and throws otherwise; share catches that.
            Uri uri = FileProvider.getUriForFile(this, "com.cydebex.unleashed.provider", file);
            uris.add(uri);

            final File file_ap = new File(fileName[1]);
            Uri uri_ap = FileProvider.getUriForFile(this, "com.cydebex.unleashed.provider", file_ap);
            uris.add(uri_ap);

            // Both URIs go into one extra at the end, so if building either URI throws, neither
            // file is attached.
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
    }
    private void share(Context context) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The wildcard type lets any app that accepts multiple items appear in the chooser; the
        // grant flags let the receiving app open the content URIs.
        emailIntent.setType("*/*");
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        String networkName = "";
        // The subject names the remote network's name after a social login, otherwise the stored
        // system name.
        if(UnleashedPreferenceManager.getInstance().isViaSocialLogin()){
            networkName = UnleashedPreferenceManager.getInstance().getCurrentRemoteObject().getNetworkName();
        }else {
            networkName = UnleashedPreferenceManager.getInstance().getSystemName();
        }
        String emailSubject = "Unleashed logs for " +networkName;
        String emailBody = "Here are the logs for " +networkName;
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);

        // Failures while attaching are only logged, so the chooser still opens, without
        // attachments.
        try {
            attachFile(emailIntent);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        Intent chooserIntent = Intent.createChooser(emailIntent, "Share Logs");
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The activity finishes right after launching the chooser, which is started in a new task.
        context.startActivity(chooserIntent);
        finish();
    }




}
