package com.cydebex.unleashed;

import android.content.Intent;
import android.os.Parcelable;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.cydebex.rmf.model.RMFSchedulerService;
import com.cydebex.unleashed.calendar.CustomSchedulerActivity;
import com.cydebex.unleashed.calendar.SchedulerUtils;
import com.cydebex.unleashed.model.DateTimeModel;
import com.cydebex.unleashed.model.GuestServiceData;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import java.util.ArrayList;
import java.util.HashMap;

public class CreateWlanActivity extends BaseActivity implements View.OnClickListener {

    private EditText wLanPasswordEditText, wLanPasswordEditTextSae;
    private GuestServiceData guestData;
    private TextView noPasswordLabel, customizeGuestPortalButton, noPasswordLabelSae;
    private TextInputLayout editPasswordInputLayout, editPasswordInputLayoutSae;
    private RelativeLayout saeRelative;
    /**
     * Holds "0", "1" or "2", one for each position of the schTypes spinner.
     */
    private String schEnableType = "0";
    private String selectionType;
    private boolean isEdited;
    private String schedulerData;
    private ArrayList<RMFSchedulerService> rmfSchedulerServerDataList = new ArrayList<>();
    /**
     * Ranges per day, merged for display; rebuilt by displayData.
     */
    HashMap<String, ArrayList<RMFSchedulerService>> showVal = new HashMap<String, ArrayList<RMFSchedulerService>>();
    private int isClubbed;
    private ArrayList<Parcelable> rmfSchedulerServices;

    private void schedulerTypeUI() {


        Spinner schSpinner = findViewById(R.id.sch_type_spinner);
        if (schSpinner != null) {
            // Picking from a spinner needs no keyboard, so it is hidden when the spinner takes
            // focus.
            schSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        hideSoftKeyboard1(CreateWlanActivity.this);
                    }
                }
            });

            schSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    switch (i) {
                        case 0:
                            schEnableType = "0";
                            findViewById(R.id.custom_layout).setVisibility(View.INVISIBLE);
                            break;
                        case 1:
                            schEnableType = "1";
                            findViewById(R.id.custom_layout).setVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            // The custom scheduler opens only when switching in from "0" or "1".
                            // This check must run before schEnableType becomes "2" below, or it
                            // would never be true.
                            if (schEnableType.equals("0") || schEnableType.equals("1")) {
                                findViewById(R.id.custom_layout).setVisibility(View.VISIBLE);
                                SchedulerUtils.weekVal = null;
                                SchedulerUtils.weekValDecode = null;
                                String calVal = UnleashedPreferenceManager.getInstance().getLastSaveCalData();
                                // Saved calendar data seeds the editor only until a custom
                                // schedule has come back once. After that, the list returned by
                                // the last result is passed instead.
                                if (!calVal.equalsIgnoreCase("") && !isEdited) {
                                    schedulerData = calVal;
                                    SchedulerUtils.clearDrawData();
                                    // The saved data is decoded and drawn here first, so the
                                    // summary on this screen matches what the editor opens with.
                                    SchedulerUtils.hexToBin(schedulerData);
                                    resetAndAlignSchedule();
                                    rmfSchedulerServerDataList = SchedulerUtils.getDataToDraw();
                                    displayData();
                                    startActivityForResult(new Intent(CreateWlanActivity.this, CustomSchedulerActivity.class).putParcelableArrayListExtra("data", rmfSchedulerServerDataList), 1010);
                                } else {
                                    startActivityForResult(new Intent(CreateWlanActivity.this, CustomSchedulerActivity.class).putParcelableArrayListExtra("data", rmfSchedulerServices), 1010);
                                }
                            }
                            // Set on every pass through this case, so the custom layout stays
                            // visible even when the editor was not opened again.
                            schEnableType = "2";
                            findViewById(R.id.custom_layout).setVisibility(View.VISIBLE);
                            break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            String number[] = getResources().getStringArray(R.array.schTypes);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.wan_port_list_item, number);
            schSpinner.setAdapter(adapter);
            // Starts on the first type, which matches the initial "0" of schEnableType.
            schSpinner.setSelection(0);
        }

    }

    private void wlanTypeUI() {

        Spinner wanPortSpinner = findViewById(R.id.wan_type_spinner);
        if (wanPortSpinner != null) {

            wanPortSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        hideSoftKeyboard1(CreateWlanActivity.this);
                    }
                }
            });

            wanPortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                    // Positions must line up with the entries of wlanTypes or wlanTypes_2008. Each
                    // one sets the selectionType string for that type.
                    switch (position) {
                        case 0:
                            editPasswordInputLayout.setHint(getString(R.string.wan_password_text));
                            editPasswordInputLayout.setVisibility(View.VISIBLE);
                            wLanPasswordEditText.setVisibility(View.VISIBLE);
                            wLanPasswordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            customizeGuestPortalButton.setVisibility(View.GONE);
                            noPasswordLabel.setVisibility(View.GONE);
                            selectionType = "standered";
                            // Every type except the mixed one clears and hides the SAE password,
                            // so a value left there from an earlier choice is never kept.
                            wLanPasswordEditTextSae.setText("");
                            saeRelative.setVisibility(View.GONE);
                            if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()))
                                findViewById(R.id.social_layout).setVisibility(View.GONE);

                            break;
                        case 1:
                            editPasswordInputLayout.setVisibility(View.VISIBLE);
                            editPasswordInputLayout.setHint(getString(R.string.guest_password_text));
                            wLanPasswordEditText.setVisibility(View.VISIBLE);
                            wLanPasswordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            customizeGuestPortalButton.setVisibility(View.VISIBLE);
                            noPasswordLabel.setVisibility(View.GONE);
                            selectionType = "guestPassword";
                            if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()))
                                findViewById(R.id.social_layout).setVisibility(View.GONE);

                            wLanPasswordEditTextSae.setText("");
                            saeRelative.setVisibility(View.GONE);
                            break;
                        case 2:
                            // Self-service has no password field, so its text is cleared and the
                            // field is hidden. Any typed value then cannot be carried over.
                            editPasswordInputLayout.setHint("");
                            editPasswordInputLayout.setVisibility(View.VISIBLE);
                            customizeGuestPortalButton.setVisibility(View.VISIBLE);
                            noPasswordLabel.setVisibility(View.VISIBLE);
                            wLanPasswordEditText.setText("");
                            wLanPasswordEditText.setVisibility(View.GONE);
                            selectionType = "selfService";
                            // The social layout is touched only on firmware reporting version
                            // 200.7 or later, and is shown only for self-service.
                            if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()))
                                findViewById(R.id.social_layout).setVisibility(View.VISIBLE);

                            wLanPasswordEditTextSae.setText("");
                            saeRelative.setVisibility(View.GONE);
                            break;
                        case 3:
                            editPasswordInputLayout.setHint(getString(R.string.wpa3_password_text));
                            editPasswordInputLayout.setVisibility(View.VISIBLE);
                            wLanPasswordEditText.setVisibility(View.VISIBLE);
                            customizeGuestPortalButton.setVisibility(View.GONE);
                            wLanPasswordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            noPasswordLabel.setVisibility(View.GONE);
                            selectionType = "wpa3";
                            if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()))
                                findViewById(R.id.social_layout).setVisibility(View.GONE);

                            wLanPasswordEditTextSae.setText("");
                            saeRelative.setVisibility(View.GONE);
                            break;
                        case 4:
                            editPasswordInputLayout.setHint(getString(R.string.psk_password_text));
                            editPasswordInputLayout.setVisibility(View.VISIBLE);
                            wLanPasswordEditText.setVisibility(View.VISIBLE);
                            customizeGuestPortalButton.setVisibility(View.GONE);
                            noPasswordLabel.setVisibility(View.GONE);
                            // NEXT moves the keyboard on to the second (SAE) password field that
                            // this type shows. The other types end on DONE.
                            wLanPasswordEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                            editPasswordInputLayoutSae.setHint(getString(R.string.wpa3_password_text));
                            editPasswordInputLayoutSae.setVisibility(View.VISIBLE);
                            wLanPasswordEditTextSae.setVisibility(View.VISIBLE);
                            wLanPasswordEditTextSae.setText("");
                            wLanPasswordEditTextSae.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            noPasswordLabelSae.setVisibility(View.GONE);
                            saeRelative.setVisibility(View.VISIBLE);
                            selectionType = "wpa23-mixed";
                            if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()))
                            findViewById(R.id.social_layout).setVisibility(View.GONE);
                            break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Firmware at version 200.8 or later gets its own list of WLAN types.
            String number[];
            if (Utils.isVersionGreaterThenEgualTo200_8(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()))
                number = getResources().getStringArray(R.array.wlanTypes_2008);
            else
                number = getResources().getStringArray(R.array.wlanTypes);

            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.wan_port_list_item, number);
            wanPortSpinner.setAdapter(adapter);
            // Starts on the first WLAN type, so the password fields and selectionType are set
            // before the user picks one.
            wanPortSpinner.setSelection(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1005 returns guest portal settings and 1010 returns a custom schedule. Results without
        // RESULT_OK or without data are ignored.
        if (requestCode == 1005 && resultCode == RESULT_OK && data != null) {
            guestData = (GuestServiceData) data.getSerializableExtra("guestData");
        }

        if (requestCode == 1010 && resultCode == RESULT_OK && data != null) {
            sendAnalyticsEvent("WLAN Scheduler", "User changed custom schedule", "User changed custom schedule");
            // From now on, reselecting the custom type reopens the editor with
            // rmfSchedulerServices rather than the saved calendar data.
            isEdited = true;
            schedulerData = data.getStringExtra("sch_data");
            SchedulerUtils.hexToBin(schedulerData);
            rmfSchedulerServerDataList = SchedulerUtils.getDataToDraw();
            rmfSchedulerServices = data.getParcelableArrayListExtra("data");
            Log.e("EDITED DATA", "EDITED DATA\n" + schedulerData);
            showVal.clear();
            // rmfSchedulerServerDataList is emptied before hexToBin runs again, so displayData
            // shows only what that call leaves in it.
            resetAndAlignSchedule();
            displayData();
        }

    }

    // Adds a time range for the given day, joining it with an adjacent range if one exists.
    public synchronized void myAddVal(String k, RMFSchedulerService v) {
        ArrayList<RMFSchedulerService> there = showVal.get(k.toLowerCase());
        if (there == null) {
            there = new ArrayList<>();
            showVal.put(k.toLowerCase(), there);
        }
        for (int i = 0; i < there.size(); i++) {
            if (there.get(i).getStopTime().equalsIgnoreCase(v.getStartTime())) {
                there.get(i).setStopTime(v.getStopTime());
                showVal.put(k.toLowerCase(), there);
                return;
            } else if (there.get(i).getStartTime().equalsIgnoreCase(v.getStopTime())) {
                there.get(i).setStartTime(v.getStartTime());
                showVal.put(k.toLowerCase(), there);
                return;
            } else if (there.get(i).getStartTime().equalsIgnoreCase(v.getStartTime()) && there.get(i).getStopTime().equalsIgnoreCase(v.getStopTime())) {
                return;
            }
        }
        there.add(v);
        showVal.put(k.toLowerCase(), there);

    }

    /**
     * Extends backward only. If an entry for the same day ends where values starts, that entry is
     * replaced by values, widened to the earlier start. For example, Mon 08:00-10:00 plus Mon
     * 10:00-12:00 becomes one Mon 08:00-12:00 entry. Otherwise values is appended.
     */
    public void checkDub(RMFSchedulerService values) {
        for (int i = 0; i < rmfSchedulerServerDataList.size(); i++) {
            if (rmfSchedulerServerDataList.get(i).getDay().equalsIgnoreCase(values.getDay()) && rmfSchedulerServerDataList.get(i).getStopTime().equalsIgnoreCase(values.getStartTime())) {
                values.setStartTime(rmfSchedulerServerDataList.get(i).getStartTime());
                values.setStopTime(values.getStopTime());
                rmfSchedulerServerDataList.set(i, values);
                return;
            }
        }

        if (rmfSchedulerServerDataList.size() == 0) {
            rmfSchedulerServerDataList.add(values);
        } else {
            rmfSchedulerServerDataList.add(values);
        }
    }

    private void resetAndAlignSchedule() {
        rmfSchedulerServerDataList.clear();
        hexToBin(schedulerData);
    }

    private void setDisplayData() {

        ArrayList<DateTimeModel> dataTime = new ArrayList<>();
        if (showVal.size() > 0) {
            if (showVal.get("monday") != null && showVal.get("monday").size() > 0)
                dataTime.add(parseDateTime("Mon", showVal.get("monday")));
            if (showVal.get("tuesday") != null && showVal.get("tuesday").size() > 0)
                dataTime.add(parseDateTime("Tue", showVal.get("tuesday")));
            if (showVal.get("wednesday") != null && showVal.get("wednesday").size() > 0)
                dataTime.add(parseDateTime("Wed", showVal.get("wednesday")));
            if (showVal.get("thursday") != null && showVal.get("thursday").size() > 0)
                dataTime.add(parseDateTime("Thu", showVal.get("thursday")));
            if (showVal.get("friday") != null && showVal.get("friday").size() > 0)
                dataTime.add(parseDateTime("Fri", showVal.get("friday")));
            if (showVal.get("saturday") != null && showVal.get("saturday").size() > 0)
                dataTime.add(parseDateTime("Sat", showVal.get("saturday")));
            if (showVal.get("sunday") != null && showVal.get("sunday").size() > 0)
                dataTime.add(parseDateTime("Sun", showVal.get("sunday")));
        }

        boolean recordsPending = false;
        String txt1 = "", txt2 = "";
        boolean isSame = false;
        String tm1 = "", tm2 = "";
        // Runs of consecutive days sharing one identical range collapse into one line. tm1 keeps
        // the first day of the run and tm2 the latest. For example, Mon and Tue at 09:00-17:00,
        // with isNextDay reporting that Tue follows Mon, plus Sat 10:00-12:00, give "Mon - Tue :
        // 09:00 - 17:00" and "Sat : 10:00 - 12:00".
        for (int i = 0; i < dataTime.size(); i++) {

            DateTimeModel dateModel = dataTime.get(i);
            if (!isSame) {
                tm1 = "";
                tm2 = "";
            }
            if (tm1.isEmpty()) {
                tm1 = dateModel.dayName;
            } else {
                tm2 = dateModel.dayName;
            }

            // A day with a second range never starts or extends a run, because that second range
            // needs its own line.
            if (i + 1 < dataTime.size() && dateModel.startTime1.equalsIgnoreCase(dataTime.get(i + 1).startTime1) &&
                    dateModel.stopTime1.equalsIgnoreCase(dataTime.get(i + 1).stopTime1) &&
                    dateModel.startTime2 == null && dateModel.stopTime2 == null &&
                    SchedulerUtils.isNextDay(dateModel.dayName, dataTime.get(i + 1).dayName)) {
                isSame = true;
            } else {
                isSame = false;
            }

            if (!isSame) {
                String finalString = tm1;

                if (!tm2.isEmpty()) {
                    finalString = finalString + " - " + tm2 + " : ";
                } else {
                    finalString = finalString + " : ";
                }

                finalString = finalString + dateModel.startTime1 + " - " + dateModel.stopTime1;

                String finalString2 = "";
                if (dateModel.startTime2 != null && !dateModel.startTime2.isEmpty() &&
                        dateModel.stopTime2 != null && !dateModel.stopTime2.isEmpty()) {
                    finalString2 = tm1 + " : " + dateModel.startTime2 + " - " + dateModel.stopTime2;
                }

                // Only two lines are shown. The loop stops once the second one is filled, and
                // "..." is set only if days remain after the current one.
                if (!txt1.isEmpty()) {
                    if (txt2.isEmpty()) {
                        txt2 = finalString;
                        if (dataTime.size() > i + 1)
                            recordsPending = true;
                    }
                    break;
                } else {
                    txt1 = finalString;
                }

                // A day with two ranges uses both lines, with its second range under the same day
                // label.
                if (!finalString2.isEmpty()) {
                    txt2 = finalString2;
                    if (dataTime.size() > i + 1)
                        recordsPending = true;
                    break;
                }
            }
        }

        ((TextView) findViewById(R.id.tv1)).setText("");
        ((TextView) findViewById(R.id.tv2)).setText("");
        ((TextView) findViewById(R.id.tv3)).setText("");
        ((TextView) findViewById(R.id.tv1)).setText(txt1);
        ((TextView) findViewById(R.id.tv2)).setText(txt2);
        if (recordsPending)
            ((TextView) findViewById(R.id.tv3)).setText("...");

    }

    /**
     * Precondition: the list is non-empty. setDisplayData checks the size before calling. Only the
     * first two ranges are kept, and any further ones are dropped.
     */
    private DateTimeModel parseDateTime(String dayName, ArrayList<RMFSchedulerService> rmfSchedulerService) {
        DateTimeModel dateTimeModel = new DateTimeModel();
        dateTimeModel.dayName = dayName;
        dateTimeModel.startTime1 = rmfSchedulerService.get(0).getStartTime1();
        dateTimeModel.stopTime1 = rmfSchedulerService.get(0).getStopTime1();
        if (rmfSchedulerService.size() > 1) {
            dateTimeModel.startTime2 = rmfSchedulerService.get(1).getStartTime1();
            dateTimeModel.stopTime2 = rmfSchedulerService.get(1).getStopTime1();
        }
        return dateTimeModel;
    }

    /**
     * Rebuilds the per-day map from scratch each time, so ranges from a previous schedule never
     * linger.
     */
    private void displayData() {
        showVal.clear();
        isClubbed = 0;

        // Each range is copied into a new object, because myAddVal widens stored ranges in place.
        // Passing the list's own entries would change rmfSchedulerServerDataList.
        for (int i = 0; i < rmfSchedulerServerDataList.size(); i++) {
            ArrayList<RMFSchedulerService> ser = new ArrayList<>();
            RMFSchedulerService val = new RMFSchedulerService();
            val.setStopTime(rmfSchedulerServerDataList.get(i).getStopTime());
            val.setStartTime(rmfSchedulerServerDataList.get(i).getStartTime());
            ser.add(val);
            myAddVal(rmfSchedulerServerDataList.get(i).getDay(), val);
        }

        setDisplayData();
    }

}
