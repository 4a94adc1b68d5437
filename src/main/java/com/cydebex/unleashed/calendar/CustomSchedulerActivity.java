/*
 * Hosts a weekly calendar fragment where the user edits time blocks, then hands the result back to
 * the calling activity. The caller's "data" list seeds the fragment, and its "reset" extra decides
 * whether the reset button shows. The fragment reports each created or deleted event through the
 * interface callbacks, which show the save item only while the fragment reports changes. Saving
 * turns each selected EventData into CustomSchedulerData, converts that list to scheduler services
 * and returns them with a "sch_data" string under RESULT_OK before finishing.
 */
package com.cydebex.unleashed.calendar;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.cydebex.rmf.analytics.RMFUnleashedAnalytics;
import com.cydebex.rmf.model.RMFSchedulerService;
import com.cydebex.unleashed.R;
import com.cydebex.unleashed.utils.Constants;

import java.util.ArrayList;

/**
 * The custom scheduler activity
 */
public class CustomSchedulerActivity extends AppCompatActivity implements WeeklyFragment.WeeklyCalendarInterface, View.OnClickListener {

    private final String TAG = "CustomSchedulerActivity";
    /**
     * Created in onCreate; the menu, callbacks and click handlers all dereference it, so they rely
     * on onCreate having run first.
     */
    WeeklyFragment mWeeklyFragment;
    Button resetBtn;
    MenuItem resetItem;
    MenuItem saveItem;
    boolean mHasReset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_scheduler_activity);

        RMFUnleashedAnalytics.getInstance().setScreenName(Constants.Analytics.Screen.WLAN_Scheduler);

        // Defaults to true, so the reset button stays visible when the caller passes no "reset"
        // extra.
        mHasReset = getIntent().getBooleanExtra("reset", true);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle("");
        resetBtn = (Button) findViewById(R.id.reset_btn);
        resetBtn.setOnClickListener(this);
        Button clearBtn = (Button) findViewById(R.id.clear_btn);
        clearBtn.setOnClickListener(this);

        toolbar.setBackgroundColor(Color.parseColor("#30333e"));
        resetBtn.setTextColor(Color.WHITE);

        ArrayList<RMFSchedulerService> rmfSchedulerServices = getIntent().getParcelableArrayListExtra("data");


        // Begin a transaction
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

        // The activity passes itself as the WeeklyCalendarInterface listener; the service list is
        // null when the caller sent no "data" extra.
        mWeeklyFragment = WeeklyFragment.newInstance(this, rmfSchedulerServices);

        // Add the fragment at a specific location
        fragmentTransaction.add(R.id.fragment_container, mWeeklyFragment);

        // Commit all the changes
        fragmentTransaction.commit();

        if(!mHasReset) {
            resetBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.custom_scheduler_menu, menu);
        saveItem = menu.findItem(R.id.action_save);
        // The menu is built after onCreate, so the fragment exists here; save starts hidden until
        // the fragment reports a change.
        saveItem.setVisible(mWeeklyFragment.hasAnyChanges());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle your other action bar items...
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_save) {
            doSaveAndExit();
        }

        // Both handled branches still fall through to the superclass, and its result is what this
        // method returns.
        return super.onOptionsItemSelected(item);
    }

    private void showHelpDialog() {
        DialogBoxSchedular dialog = new DialogBoxSchedular(CustomSchedulerActivity.this,R.style.Transparent);
        dialog.show();
    }

    private void doSaveAndExit() {
        // Each selected event is converted in order, and each convert call also feeds that event's
        // dates to SchedulerUtils before the checks below run.
        ArrayList<EventData> events = mWeeklyFragment.getSelectedEvents();
        ArrayList<CustomSchedulerData> results = new ArrayList<CustomSchedulerData>();
        for (EventData curr : events) {
            results.add(curr.convert());
        }

        if (results.size() > 0) {

            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("data",CustomSchedulerUtils.convert(results));

        }

        if (results.size() > 0) {

            // Runs only after the loop above has passed every event through convert; hexV is read
            // after finalValues, so these three steps must stay in this order.
            SchedulerUtils.finalValues();

            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("data", CustomSchedulerUtils.convert(results));
            intent.putExtra("sch_data", SchedulerUtils.hexV);
            // Return Result and close activity
            setResult(RESULT_OK, intent);
            finish();
        }
        else
        {
            // With no events, a fixed literal goes out as sch_data and no "data" list is attached,
            // so the caller must cope with that extra being absent even though the result is still
            // RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("sch_data", "0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0:0x0");
            // Return Result and close activity
            setResult(RESULT_OK, intent);
            finish();

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreatedNewEvent(EventData event) {
        // Save visibility follows the fragment's own change check after every create or delete,
        // rather than being toggled per event.
        saveItem.setVisible(mWeeklyFragment.hasAnyChanges());
    }

    @Override
    public void onDeletedEvent(EventData event) {
        saveItem.setVisible(mWeeklyFragment.hasAnyChanges());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reset_btn) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure you want to reset your pattern?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    mWeeklyFragment.reset();
                    // After a confirmed reset, save is shown whether or not the fragment reports
                    // changes, so the reset pattern can be saved straight away.
                    saveItem.setVisible(true);
                }
            });
            builder.setNegativeButton("No", null);
            builder.show();
        }
        if (v.getId() == R.id.clear_btn) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure you want to clear the pattern?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    mWeeklyFragment.clearFragment();
                    // A confirmed clear hides save, so an emptied pattern cannot be saved until a
                    // new event is created.
                    saveItem.setVisible(false);
                }
            });
            builder.setNegativeButton("No", null);
            builder.show();

        }

    }
}
