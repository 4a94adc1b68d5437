package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.RMFSchedulerService;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGuestWlanServiceModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSocialMediaTypeModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedUpdateGuestWlanServiceRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.utils.RMFConstants;
import com.cydebex.unleashed.calendar.SchedulerUtils;
import com.cydebex.unleashed.model.GuestServiceData;
import com.cydebex.unleashed.utils.BannerImageUtils;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;
import org.xml.sax.Attributes;

public class EditWlanDetailActivity extends BaseActivity {

    private Spinner wanPortSpinner;
    private String authentication;
    private String encryption;
    private String selectionType;
    private boolean unSupported = false;
    private String response = null;
    boolean passFlag;
    private String name = "", guestID = "";
    private String password;
    private String guestPass;

    private RelativeLayout editWlanPasswordInputLyout;
    private LinearLayout customize_guest_portal_button_layout;
    private ProgressBar editwlan_progress_bar;
    private TextView customizeGuestPortalButton;
    private RelativeLayout configure_unleashed_parent_layout;
    private boolean isWlanUpdateWithImageSocialLogin;
    private GuestServiceData guestData;
    ArrayList<RMFUnleashedSocialMediaTypeModel> rmfUnleashedSocialMediaTypeList = new ArrayList<RMFUnleashedSocialMediaTypeModel>();
    /**
     * Local-time schedule ranges built by findTime, with adjacent ranges on the same day merged by
     * checkDub.
     */
    private ArrayList<RMFSchedulerService> rmfSchedulerServerDataList = new ArrayList<RMFSchedulerService>();

    private TextInputLayout editWlanPasswordTextInputLayout;

    /**
     * Each day value is a string of quarter-hour slots ('1' = scheduled);
     * every scheduled range is converted to local time.
     */
    private void findTime(LinkedHashMap<String, String> weekVal) {
        SchedulerUtils.Days[] days = SchedulerUtils.Days.values();
        for (SchedulerUtils.Days day : days) {
            String dayValue = weekVal.get(day.toString());
            Log.e("dayValue", "dayValue" + dayValue);
            int startI = 0;
            boolean started = false;
            int startHrIDX = 0; // to store start position
            int endHrIDX = 0;
            // weekVal must hold a value for every SchedulerUtils.Days entry; a missing day gives
            // null here and the loop throws.
            char[] array = dayValue.toCharArray();
            for (char i : array) {
                startI++;// position of the current slot, 1-based
                // The last slot is excluded here so that a run reaching the end of the day is
                // closed by the branches below instead of staying open.
                if (i == '1' && startI != array.length) {
                    // if start flag false make it to true and store starting
                    // idx
                    if (started == false) {
                        started = true;
                        startHrIDX = startI;
                    }
                } else if (i == '0' && started) {
                    // range already started: close it and calculate start & stop time
                    started = false;
                    // The first '0' after a run closes it. With '1' at positions 5 to 8 and '0' at
                    // 9, the end is 9/4 = 2 and (9%4 - 1)*15 = 0, giving 1:0 to 2:0.
                    endHrIDX = startI;
                    int startHr = (startHrIDX / 4);
                    // Slot positions are 1-based with four per hour: position 5 gives 5/4 = 1 and
                    // (5%4 - 1)*15 = 0, so the range starts at 1:0.
                    int startMin = ((startHrIDX % 4) - 1) * (15);

                    // Rebinding dayValue does not change the iteration, which runs over the array
                    // taken before the loop.
                    dayValue = dayValue.substring(dayValue.indexOf('1'), dayValue.length());
                    int endHr = (endHrIDX / 4);
                    int endMin = ((endHrIDX % 4) - 1) * (15);
                    System.out.println(day + " ----- " + startHr + ":" + startMin + " " + endHr + ":" + endMin);
                    convertToLocalTime(day.toString(), startHr + ":" + startMin, endHr + ":" + endMin);

                } else if (started && startI == array.length) {
                    started = false;
                    int startHr = (startHrIDX / 4);
                    int startMin = ((startHrIDX % 4) - 1) * (15);
                    dayValue = dayValue.substring(dayValue.indexOf('1'), dayValue.length());
                    int endHr = 24;
                    int endMin = 0;
                    System.out.println(day + " ----- " + startHr + ":" + startMin + " " + endHr + ":" + endMin);
                    convertToLocalTime(day.toString(), startHr + ":" + startMin, endHr + ":" + endMin);
                } else if (!started && i == '1' && startI == array.length) {
                    endHrIDX = startI;
                    int startHr = 24;
                    int startMin = ((endHrIDX % 4) - 1) * (15);
                    dayValue = dayValue.substring(dayValue.indexOf('1'), dayValue.length());
                    int endHr = 24;
                    int endMin = 0;
                    System.out.println(day + " ----- " + startHr + ":" + startMin + " " + endHr + ":" + endMin);
                    convertToLocalTime(day.toString(), startHr + ":" + startMin, endHr + ":" + endMin);
                }
            }
        }
    }

    /**
     * Merges a range into the list when an entry on the same day stops exactly where this one
     * starts; the merged entry keeps the earlier start and the new stop, and it replaces the old
     * entry.
     */
    public void checkDub(RMFSchedulerService values) {
        for (int i = 0; i < rmfSchedulerServerDataList.size(); i++) {
            if (rmfSchedulerServerDataList.get(i).getDay().equalsIgnoreCase(values.getDay())
                    && (rmfSchedulerServerDataList.get(i).getStopTime().equalsIgnoreCase(values.getStartTime()))) {
                values.setStartTime(rmfSchedulerServerDataList.get(i).getStartTime());
                values.setStopTime(values.getStopTime());
                rmfSchedulerServerDataList.set(i, values);
                // Only the first matching entry is merged, and merging only extends a range
                // forward, so ranges for one day must arrive in ascending order to combine.
                return;
            }
        }
        if (rmfSchedulerServerDataList.size() == 0) {
            rmfSchedulerServerDataList.add(values);
        } else {
            rmfSchedulerServerDataList.add(values);
        }

    }


    /**
     * Reads the range as UTC and rewrites it in the device time zone. Any parse failure is
     * swallowed, so that range is dropped without notice.
     */
    private void convertToLocalTime(String day, String startTime, String endTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE HH:mm", Locale.US);
            // SimpleDateFormat is lenient by default, so an end of "24:0" parses as midnight at
            // the start of the next day instead of failing.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date valueStart = sdf.parse(day + " " + startTime);
            Date valueEnd = sdf.parse(day + " " + endTime);

            SimpleDateFormat dtf = new SimpleDateFormat("EEEE:HH:mm", Locale.US);
            dtf.setTimeZone(TimeZone.getDefault());

            // The "EEEE:HH:mm" pattern makes split(":") give [day, hour, minute], with hour and
            // minute zero-padded, e.g. "09:30".
            String ourDateStart = dtf.format(valueStart);
            String ourDateEnd = dtf.format(valueEnd);
            Log.e("CONVERTED", "CONVERTED- " + ourDateStart + "==to==" + ourDateEnd);

            // A local end of exactly 00:00 means the range ends at local midnight, so it stays on
            // the start day with stop "24:0" instead of becoming an empty range on the next day.
            if (ourDateEnd.split(":")[1].equalsIgnoreCase("00") && ourDateEnd.split(":")[2].equalsIgnoreCase("00")) {
                RMFSchedulerService values = new RMFSchedulerService();
                values.setDay(ourDateStart.split(":")[0]);
                values.setStartTime(ourDateStart.split(":")[1] + ":" + ourDateStart.split(":")[2]);
                values.setStopTime("24:0");
                checkDub(values);
            } else {
                if (ourDateStart.split(":")[0].equalsIgnoreCase(ourDateEnd.split(":")[0])) {
                    RMFSchedulerService values = new RMFSchedulerService();
                    values.setDay(ourDateStart.split(":")[0]);
                    values.setStartTime(ourDateStart.split(":")[1] + ":" + ourDateStart.split(":")[2]);
                    values.setStopTime(ourDateEnd.split(":")[1] + ":" + ourDateEnd.split(":")[2]);
                    checkDub(values);
                } else {
                    RMFSchedulerService values = new RMFSchedulerService();
                    values.setDay(ourDateStart.split(":")[0]);
                    values.setStartTime(ourDateStart.split(":")[1] + ":" + ourDateStart.split(":")[2]);
                    values.setStopTime("24:0");
                    checkDub(values);
                    RMFSchedulerService values1 = new RMFSchedulerService();
                    values1.setDay(ourDateEnd.split(":")[0]);
                    values1.setStartTime("0:0");
                    values1.setStopTime(ourDateEnd.split(":")[1] + ":" + ourDateEnd.split(":")[2]);
                    checkDub(values1);
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Maps the WLAN's usage and security attributes to a spinner position. In this method,
     * combinations outside the known set select index 8 and set unSupported.
     */
    public void wlanTypesHandling200_7(String usage, String isSelfService, Attributes attributes) {

        if (usage != null && usage.equalsIgnoreCase("guest")) {

            selectionType = "GUEST";
            if (isSelfService != null && !isSelfService.equals("true")) {
                // The spinner is enabled only to move its selection and is then disabled again, so
                // the type stays read-only on this screen.
                wanPortSpinner.setEnabled(true);
                wanPortSpinner.setSelection(1);
                wanPortSpinner.setEnabled(false);
                password = attributes.getValue("guest-pass");
                guestPass = password;
                passFlag = false;
                Utils.setEditText(password, EditWlanDetailActivity.this,
                        (TextInputLayout) findViewById(R.id.edit_wlan_password_text_input_layout));
            } else {
                wanPortSpinner.setEnabled(true);
                wanPortSpinner.setSelection(2);
                wanPortSpinner.setEnabled(false);
            }

            guestID = attributes.getValue("guestservice-id");
            name = attributes.getValue("name");

            // Both the service ID and the name must be non-blank to fetch portal data; otherwise
            // the loading UI is reset and an error alert is shown.
            if (guestID != null && guestID.trim().length() > 0
                    && name != null && name.trim().length() > 0) {
                // The guest-pass attribute is read again here whether or not the WLAN is
                // self-service.
                fetchGuestPortalData200_7(guestID, name, attributes.getValue("guest-pass"));
            } else {
                configure_unleashed_parent_layout.setVisibility(View.VISIBLE);
                dismissProgressIndicator();
                customizeGuestPortalButton.setBackgroundResource(R.drawable.shape_rectangle_blue_button);
                customizeGuestPortalButton.setEnabled(true);
                editwlan_progress_bar.setVisibility(View.INVISIBLE);
                showMessageAlert(EditWlanDetailActivity.this, null,
                        "Unable to fetch guest wlan detail.",
                        new AlertDialogCallback() {
                            @Override
                            public void positiveCallback(DialogInterface dialog, int which) {

                            }

                            @Override
                            public void negativeCallback(DialogInterface dialog, int which) {

                            }

                            @Override
                            public void neutralCallback(DialogInterface dialog, int which) {

                            }
                        }, new String[]{getString(R.string.ok_button_label)});
            }
        } else if (usage != null && usage.equalsIgnoreCase("user")) {

            configure_unleashed_parent_layout.setVisibility(View.VISIBLE);
            dismissProgressIndicator();
            editwlan_progress_bar.setVisibility(View.GONE);
            selectionType = "standered";
            wanPortSpinner.setEnabled(true);

            // With a null encryption no selection is made, and the spinner keeps its previous
            // position.
            if (encryption != null) {
                switch (encryption) {

                    case "wpa2":
                        if (authentication != null && authentication.equalsIgnoreCase("open")) {
                            wanPortSpinner.setSelection(0);
                        } else {
                            // Index 8 is always set together with unSupported = true in this
                            // method.
                            wanPortSpinner.setSelection(8);
                            unSupported = true;
                            customize_guest_portal_button_layout.setVisibility(View.GONE);
                            editWlanPasswordInputLyout.setVisibility(View.GONE);
                        }
                        break;

                    case "wpa3":
                        if (authentication != null && authentication.equalsIgnoreCase("open")) {
                            customizeGuestPortalButton.setVisibility(View.GONE);
                            wanPortSpinner.setSelection(9);

                        } else {
                            wanPortSpinner.setSelection(8);
                            unSupported = true;
                            editWlanPasswordInputLyout.setVisibility(View.GONE);
                            customize_guest_portal_button_layout.setVisibility(View.GONE);
                        }
                        break;

                    case "wpa23-mixed":
                        // The PSK hint is set before the authentication check, so it applies even
                        // when the combination is marked unsupported.
                        editWlanPasswordTextInputLayout.setHint(getString(R.string.psk_password_text));
                        if (authentication != null && authentication.equalsIgnoreCase("open")) {
                            wanPortSpinner.setSelection(10);
                            customizeGuestPortalButton.setVisibility(View.GONE);
                        } else {
                            wanPortSpinner.setSelection(8);
                            unSupported = true;
                            customize_guest_portal_button_layout.setVisibility(View.GONE);
                            editWlanPasswordInputLyout.setVisibility(View.GONE);
                        }
                        break;

                    case "owe":
                        wanPortSpinner.setSelection(8);
                        unSupported = true;
                        customize_guest_portal_button_layout.setVisibility(View.GONE);
                        editWlanPasswordInputLyout.setVisibility(View.GONE);
                        break;

                    default:
                        if (authentication != null && authentication.equalsIgnoreCase("open")) {
                            wanPortSpinner.setSelection(0);
                        } else {
                            wanPortSpinner.setSelection(8);
                            unSupported = true;
                            customize_guest_portal_button_layout.setVisibility(View.GONE);
                            editWlanPasswordInputLyout.setVisibility(View.GONE);
                        }
                        break;
                }
            }
            wanPortSpinner.setEnabled(false);
        } else if (usage != null && usage.equalsIgnoreCase("wispr")) {
            configure_unleashed_parent_layout.setVisibility(View.VISIBLE);
            dismissProgressIndicator();
            editwlan_progress_bar.setVisibility(View.GONE);
            selectionType = "standered";
            customize_guest_portal_button_layout.setVisibility(View.GONE);
            wanPortSpinner.setEnabled(true);

            // Only open authentication with no encryption maps to a supported WISPr selection
            // (index 5).
            if (encryption != null && encryption.equalsIgnoreCase("none")) {
                if (authentication != null && authentication.equalsIgnoreCase("open")) {
                    wanPortSpinner.setSelection(5);
                } else {
                    wanPortSpinner.setSelection(8);
                    unSupported = true;
                }

            } else {
                wanPortSpinner.setSelection(8);
                unSupported = true;
            }
            wanPortSpinner.setEnabled(false);
        } else {

            configure_unleashed_parent_layout.setVisibility(View.VISIBLE);
            dismissProgressIndicator();
            editwlan_progress_bar.setVisibility(View.GONE);
            selectionType = "standered";
            wanPortSpinner.setEnabled(true);
            wanPortSpinner.setSelection(8);
            unSupported = true;
            wanPortSpinner.setEnabled(false);
            customize_guest_portal_button_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Guest WLANs are split into password and self-service selection types. Every other usage
     * selects index 0 without checking encryption.
     */
    public void wlanTypesHandling200_6(String usage, String isSelfService, Attributes attributes) {

        if (usage != null && usage.equalsIgnoreCase("guest")) {

            if (isSelfService != null && !isSelfService.equals("true")) {
                selectionType = "guestPassword";
                wanPortSpinner.setEnabled(true);
                wanPortSpinner.setSelection(1);
                wanPortSpinner.setEnabled(false);

                password = attributes.getValue("guest-pass");
                passFlag = false;
                Utils.setEditText(password, EditWlanDetailActivity.this,
                        (TextInputLayout) findViewById(R.id.edit_wlan_password_text_input_layout));
            } else {
                selectionType = "selfService";
                wanPortSpinner.setEnabled(true);
                wanPortSpinner.setSelection(2);
                wanPortSpinner.setEnabled(false);
            }

            guestID = attributes.getValue("guestservice-id");
            name = attributes.getValue("name");

            if (guestID != null && guestID.trim().length() > 0
                    && name != null && name.trim().length() > 0) {
                fetchGuestPortalData(guestID, name);
            } else {
                customizeGuestPortalButton.setBackgroundResource(R.drawable.shape_rectangle_blue_button);
                customizeGuestPortalButton.setEnabled(true);
                editwlan_progress_bar.setVisibility(View.INVISIBLE);
                showMessageAlert(EditWlanDetailActivity.this, null,
                        "Unable to fetch guest wlan detail.",
                        new AlertDialogCallback() {
                            @Override
                            public void positiveCallback(DialogInterface dialog, int which) {

                            }

                            @Override
                            public void negativeCallback(DialogInterface dialog, int which) {

                            }

                            @Override
                            public void neutralCallback(DialogInterface dialog, int which) {

                            }
                        }, new String[]{getString(R.string.ok_button_label)});
            }
        } else {
            editwlan_progress_bar.setVisibility(View.GONE);
            selectionType = "standered";
            wanPortSpinner.setEnabled(true);
            wanPortSpinner.setSelection(0);
            wanPortSpinner.setEnabled(false);
        }
    }


    /**
     * Fills the model with the service ID, name and guest portal data, then sends the update.
     * Errors offer a retry, and a success reports image-size and disk-space results as different
     * messages.
     */
    private void updateGuestWlan200_7(final String guestServiceID, final String name, final RMFUnleashedGuestWlanServiceModel guestModel) {

        if (guestModel != null) {
            guestModel.setId(guestServiceID);
            guestModel.setName(name);
            checkBoXUI();
            // This is a reference comparison. It holds only because selectionType is assigned the
            // literal "GUEST", and equal literals share one interned instance; a string built at
            // runtime would not match.
            if (selectionType == "GUEST" && Utils.isVersionGreaterThenEgualTo200_7(
                    UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                guestModel.setSocialMediaType(rmfUnleashedSocialMediaTypeList);
            }

            if (guestData != null) {
                guestModel.setRedirect_url(guestData.getWebSite());
                guestModel.setTitle(guestData.getTitle());
                guestModel.setTou(guestData.getTermConditions());
                if (!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                    String bannerString = BannerImageUtils.getInstance().getBase64String();
                    guestModel.setBannerImage(bannerString);
                } else {
                    // With social login the banner is sent empty instead of the stored image.
                    guestModel.setBannerImage("");
                }
            }
        }
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

            @Override
            public void onErrorResponse(RMFError error) {

                dismissProgressIndicator();
                if (!checkFailoverError(error)) {
                    showMessageAlert(EditWlanDetailActivity.this,
                            null,
                            getString(R.string.wlan_already_exists),
                            new BaseActivity.AlertDialogCallback() {

                                @Override
                                public void positiveCallback(DialogInterface dialog,
                                                             int which) {
                                    // Retry resends with the same ID, name and model, so the
                                    // fields above are applied again.
                                    showProgressDialog(getString(R.string.creating_wlan_progress));
                                    updateGuestWlan200_7(guestServiceID, name, guestModel);
                                }

                                @Override
                                public void negativeCallback(DialogInterface dialog,
                                                             int which) {
                                    // Cancel clears the flag, so the next success is handled as a
                                    // normal update.
                                    isWlanUpdateWithImageSocialLogin = false;
                                }

                                @Override
                                public void neutralCallback(DialogInterface dialog,
                                                            int which) {

                                }
                            }, new String[]{getString(R.string.retry_label), getString(R.string.cancel_text)});
                }
            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFConstants.ImageResponse> success =
                new RMFAPIBaseResponse.SuccessCallback<RMFConstants.ImageResponse>() {
                    @Override
                    public void onResponse(RMFConstants.ImageResponse result) {
                        // When the flag is set, a success only clears it: the progress indicator
                        // stays up and no message is shown.
                        if(isWlanUpdateWithImageSocialLogin) {
                            isWlanUpdateWithImageSocialLogin = false;
                        }else {
                            dismissProgressIndicator();
                            if (result == RMFConstants.ImageResponse.IMAGE_TOOBIG) {
                                handleSuccessfullCreateWlanCallback(getString(R.string.image_too_big_edit));
                            } else if (result == RMFConstants.ImageResponse.DISK_SIZE_FULL) {
                                handleSuccessfullCreateWlanCallback(getString(R.string.disk_size_full_edit));
                            } else {
                                handleSuccessfullCreateWlanCallback(getString(R.string.eidt_wlan_success_msg));
                            }
                        }
                    }
                };
        // Portal editability follows the button's visibility, which the open wpa3 and wpa23-mixed
        // cases hide.
        guestModel.setGuestPortalEditable(customizeGuestPortalButton.getVisibility() == View.VISIBLE);
        RMFUnleashedUpdateGuestWlanServiceRequest request = new RMFUnleashedUpdateGuestWlanServiceRequest(EditWlanDetailActivity.this, error, success,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), guestModel);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedRequestFirUpdateGuestWlanService(request, EditWlanDetailActivity.this);
    }

    public interface OnFacebookChangeCallback {
        public void onFacebookChange();
    }

}
