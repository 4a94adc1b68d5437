/*
 * Edits one existing WLAN on an access point. The WLAN model arrives as an intent extra and fills
 * the form. A fetch of the WLAN's XML then supplies the radio binding, schedule, QoS presets, app
 * visibility, passphrases and the WLAN type, and for guest WLANs a guest portal fetch follows.
 * editDoneButton compares every editable control with the originals captured during these fetches.
 * saveEdit validates and confirms, editWlanRequest sends the edit, and a successful guest edit is
 * followed by a guest service update whose banner may travel in fragments. The schedule is decoded
 * from colon-separated hex into per-day ranges, converted from UTC to local time and summarised on
 * two lines.
 */
package com.cydebex.unleashed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFSchedulerService;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGuestWlanServiceModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSocialMediaTypeModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWLANRegForFBResponse;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanModel;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetAppVisibilityWlanStatus;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetWlanGuestDetails;
import com.cydebex.rmf.request.unleashed.RMFUnleashedUpdateGuestWlanServiceRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWLANFacebookRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanEditRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.utils.RMFConstants;
import com.cydebex.unleashed.calendar.CustomSchedulerActivity;
import com.cydebex.unleashed.calendar.SchedulerUtils;
import com.cydebex.unleashed.fragment.FBRegistrationDialogFragment;
import com.cydebex.unleashed.model.DateTimeModel;
import com.cydebex.unleashed.model.GuestServiceData;
import com.cydebex.unleashed.roleManagment.WlanRoleManagement;
import com.cydebex.unleashed.utils.BannerImageUtils;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import com.cydebex.unleashed.utils.Validator;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Screen state lives in fields shared by network callbacks, SAX handlers and view listeners, so
 * call order matters. Views must be looked up before the visibility fetch starts. The originals
 * (ssid, password, wlan_bind, schedule, social ticks, QoS positions) must be captured before
 * editDoneButton can compare anything. Type and scheduler spinners are changed from code by
 * briefly enabling the disabled spinner, selecting and disabling it again, and their item
 * listeners react to those selections as they would to a user's choice.
 */
public class EditWlanDetailActivity extends BaseActivity {
    /**
     * Marks where an error text starts inside a Facebook registration session element.
     * registerForFB shows the characters after this marker up to the next '&', or up to the end
     * when no '&' follows it.
     */
    private static String ERR_MSG_TAG = "errmsg:";
    /**
     * Model received as the param_wlan extra. parseAvpPolicy fills many more of its fields from
     * the WLAN XML, editWlanRequest overwrites the edited fields in place and then sends it as the
     * edit request body, so it must be set before any of those run.
     */
    private RMFUnleashedWlanModel wlanObject;
    /**
     * Holds only the name and id copied from wlanObject; it is the model handed to the
     * app-visibility request that fetches this WLAN's XML.
     */
    private RMFUnleashedWlanModel wlanModel;
    private EditText editWlanNameEditText, editWlanPasswordEditText, editWlanPasswordEditTextSae;
    private TextInputLayout editWlanPasswordTextInputLayout, editWlanPasswordTextInputLayoutSae;
    private ImageView editWlanPasswordClearImageView;
    /**
     * Values read from the incoming model and later refilled from the XML. editDoneButton compares
     * ssid, password and saePassword with the trimmed text of the matching fields, so any code
     * that refills a field from server data must update the matching value here first, as
     * setPasswordFilled and the guest type handlers do for password.
     */
    private String ssid, authentication, password,saePassword, encryption;
    private ProgressBar bar;
    private ProgressBar editwlan_progress_bar;
    private GuestServiceData guestData;
    /**
     * True when the guest portal editor returned data that differs from the fetched guest service.
     * It can enable Done on its own, even when every other control still matches its original.
     */
    private boolean guestDataChanged;
    /**
     * Starts as "standered" and is replaced by the WLAN type handlers once the XML arrives. After
     * a successful edit, any value other than "standered" sends the guest service update as well.
     */
    private String selectionType;
    private ToggleButton radio204ToggleSwitch, radio500ToggleSwitch;
    /**
     * Originals that editDoneButton compares with the radio toggles and the social checkboxes. The
     * radio values come from wlan_bind in the visibility callback; the social values are cleared
     * and set again by checkForSocialTick each time a guest service is read.
     */
    private boolean is2_4Enabled, is5Enabled, fbChkORG, googleChkORG;
    private ToggleButton toggleSwitch;
    private Spinner wanPortSpinner, mUpLinkSpinner, mDownLinkSpinner;
    /**
     * Enabled state from the incoming model. saveEdit uses it to pick the wording of the password
     * messages and to decide whether an edit needs a disconnect warning before it is sent; a
     * disabled WLAN is sent without that warning.
     */
    private boolean isEnable;
    /**
     * Guest service model from the portal fetch. The guest update requests use it as their body
     * after copying in id, name, social list and portal texts, and the fragment path sends one
     * clone of it per fragment. It stays null when the portal fetch failed.
     */
    private RMFUnleashedGuestWlanServiceModel responseModel;
    private ArrayAdapter<CharSequence> adapter;
    private ImageView mDropImageView;
    private LinearLayout showAdvanceLayout, spinnerLayout, radioLayout, scrollableLayout, scrollableLinearLayout;
    private RelativeLayout applicationRecognitionLayout, editWlanPasswordInputLyout,editWlanPasswordInputLyoutSae;
    private TextView showAdvanceTextView, noPasswordText;
    /**
     * upLinkPosition and downLinkPosition are the adapter positions read from the qos element; the
     * current pair holds the positions last picked by the user. All four start at 0, and any
     * mismatch between a pair enables Done.
     */
    private int upLinkPosition, downLinkPosition;
    private int currentUpLinkPosition, currentDownLinkPosition;
    /**
     * While a flag is false, the next text change in its password field is taken as a programmatic
     * fill and does not call editDoneButton; the watcher then sets the flag to true. Every
     * programmatic fill of a password field sets its flag back to false just before writing.
     */
    boolean passFlag, saePassFlag;
    /**
     * guestPass and storedPassword are passed to the extended edit request used on 200_6 and
     * later; usageType records the usage attribute of the wlansvc element.
     */
    private String guestPass, storedPassword, usageType;
    private RelativeLayout configure_unleashed_parent_layout;
    private TextView customizeGuestPortalButton;
    private LinearLayout customize_guest_portal_button_layout, customize_guest_portal_fb_layout;
    private TextView errorMessage;
    private WlanRoleManagement wlanRoleManagement;
    private CheckBox google, facebook;
    private TextView registerFb;
    private TextView rightTextView;
    /**
     * Must be true before saving with Facebook ticked, otherwise validateFields stops the save. It
     * becomes true when the fetched guest service already lists Facebook or as soon as the
     * registration page is shown.
     */
    private boolean registerForFB;
    /**
     * Set when the guest-password type is selected on 200_7 or later. While true,
     * checkForSocialTick and the guestpass branch of the portal fetch leave the social layout
     * hidden.
     */
    public boolean flagSharedPassword;
    /**
     * Once the user agrees to discard the custom Google client settings, unticking Google again on
     * this screen shows no further warning.
     */
    private boolean isGoogleConfigChangePopUpSuppressed;
    /**
     * App visibility as parsed from the avp-policy element; editDoneButton compares the toggle
     * with it. It is set to false when the visibility fetch fails.
     */
    private boolean currentStateOfAppVisibility;
    private boolean isVisibilityResponse;

    private LinearLayout wan_port_layout;
    /**
     * 0/1/2 while grouping days, -1 for the default schedule, -2 when one day has several slots
     * Raised once per call that finds a starting day. This class never resets it, so it counts
     * successful summaries across calls, not clubbed days.
     * Incremented once per checkClubValue2From call and never reset in this class.
     */
    private int isClubbed;
    /**
     * Makes the schedule handler decode only the first wlan-schedule element that carries a value.
     * It is never reset, so a refetch started by tapping the error text keeps the schedule already
     * shown and its original string.
     */
    private boolean isAlreadyParsed;
    /**
     * Radio binding as parsed ("0", "1" or "2") or as recomputed from the toggles in
     * editWlanRequest. old_wlan_bind keeps the parsed value so saveEdit can tell whether the
     * binding moved.
     */
    private String wlan_bind=null;
    private String old_wlan_bind=null;

    //Scheduler
    private Spinner schSpinner;
    /**
     * Scheduler type sent with the edit: "0" and "1" come from the first two spinner entries and
     * "2" from the custom entry. parseWlanBind maps a server value of 3 to "0" before selecting
     * the spinner.
     */
    private String schEnableType = "3";
    /**
     * colon separated scheduler string, four values per day starting with Sunday
     */
    private String schedulerData = "";
    /**
     * avpTag and qosTag make the SAX handler read only the first avp-policy and the first qos
     * element; neither is reset. unSupported is set whenever the type spinner is moved to position
     * 8 and is passed to the extended edit request.
     */
    private boolean avpTag = false,qosTag = false,unSupported = false;
    /**
     * Text of the avp-enabled attribute from the first avp-policy element; parseAvpPolicy returns
     * it when that element was seen.
     */
    private String response = null;

    /**
     * Guest service name and id taken from the wlansvc attributes. The portal fetch and every
     * guest update are sent only when both are non-blank.
     */
    private String name="";
    private String guestID = "";

    /**
     * Banner request body cut into chunks, keyed by chunk index starting at 0.
     * getFragmentedRequestData creates a new map on each call, and the social-login update paths
     * send one request per entry.
     */
    private HashMap<Integer,String> fragmentMap ;

    /**
     * Set just before the main guest update when fragment requests follow it, so that update's
     * success only clears the flag and leaves the result message to the fragment responses.
     * Cancelling a failed update also clears it.
     */
    private boolean isWlanUpdateWithImageSocialLogin;
    /**
     * Set by the Facebook registration dialog callback. Like guestDataChanged it enables Done on
     * its own; registerForFB clears it whenever a new registration starts.
     */
    private boolean isFacebookChanged;

    /**
     * Shared handler for failed or refused edit requests: its positive button sends
     * editWlanRequest again with the current form, and the other buttons do nothing.
     */
    private final BaseActivity.AlertDialogCallback createWlanRequestCallback = new BaseActivity.AlertDialogCallback() {

        @Override
        public void positiveCallback(DialogInterface dialog, int id) {
            editWlanRequest();
        }

        @Override
        public void negativeCallback(DialogInterface dialog, int id) {

        }

        @Override
        public void neutralCallback(DialogInterface dialog, int id) {

        }
    };

    /**
     * Local-time schedule ranges, one entry per range, filled by checkDub while hexToBin decodes
     * schedulerData. It is sent to CustomSchedulerActivity and replaced by the list that activity
     * returns.
     */
    private ArrayList<RMFSchedulerService> rmfSchedulerServerDataList = new ArrayList<>();
    /**
     * Schedule string and scheduler type as first parsed from the XML; editDoneButton compares the
     * current schedulerData and schEnableType with them.
     */
    private String schedulerDataORG =  "";
    private String schEnableTypeORG = "";

    /**
     * Single instances reused across saves, so contains and remove in checkBoXUI find the very
     * objects added earlier instead of relying on equals.
     */
    RMFUnleashedSocialMediaTypeModel googleMediaModel = new RMFUnleashedSocialMediaTypeModel();
    RMFUnleashedSocialMediaTypeModel fbMediaModel = new RMFUnleashedSocialMediaTypeModel();

    /**
     * Social services attached to the guest update, rebuilt from the checkboxes by checkBoXUI
     * before each send.
     */
    ArrayList<RMFUnleashedSocialMediaTypeModel> rmfUnleashedSocialMediaTypeList = new ArrayList<>();
    /**
     * Google entry from the fetched guest service. Its OAuth settings are copied back on save, and
     * unticking Google warns only when this entry uses a custom client rather than the default
     * app.
     */
    private RMFUnleashedSocialMediaTypeModel tempGoogleModel = null;
    /**
     * Counts Facebook status checks. registerForFB sets it to 1 before the first check, and
     * checkForFB increments it before each retry.
     */
    private  int fbRetryCounter=0;
    /**
     * Number of fragments computed by getFragmentedRequestData; it is sent with each fragment
     * request so the receiver knows how many to expect.
     */
    private int numOfChunks;

    /**
     * Keys read below are lowercase English day names. Index 0 and 1 of a list are the slots shown
     * on the two lines.
     * Keys are the lowercase day names "monday" through "sunday". Lookups are exact, so any other
     * case or spelling reads as an absent day. Every list that is present gets read at index 0, so
     * it must hold at least one entry.
     */
    HashMap<String, ArrayList<RMFSchedulerService>> showVal = new HashMap<>();
    /**
     * First summary line, written to tv1. It keeps its value between calls unless a branch sets
     * it.
     * Both summary lines start empty. Each branch that ends the week sets tv_value2 itself, so a
     * value from an earlier call is overwritten there.
     */
    String tv_value1 = "";
    String tv_value2 = "";
    /**
     * Day name of the first summary line, read by the ellipsis check.
     * Key of the day the current run starts from. It is set only when some day holds exactly one
     * entry.
     * Name of the last day covered by the most recent checkClubValue2From call.
     */
    String value3Check = "";

    /**
     * Builds the screen and starts loading. The progress dialog shown here is dismissed by the
     * visibility error path, or after the XML arrives by the WLAN type handlers and the 200_7
     * guest portal fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_wlan_detail);

        // Default type until the WLAN type handlers replace it from the usage attribute.
        selectionType = "standered";
        configure_unleashed_parent_layout = (RelativeLayout) findViewById(R.id.configure_unleashed_parent_layout);
        setupKeyBoardHideUI(configure_unleashed_parent_layout);
        // The form stays hidden until the WLAN type handling, the guest portal fetch or the
        // visibility error path makes it visible.
        configure_unleashed_parent_layout.setVisibility(View.GONE);
        google = (CheckBox) findViewById(R.id.ggle);
        google.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    // The event is sent whenever the box becomes ticked, including when
                    // checkForSocialTick restores a fetched Google entry from code.
                    sendAnalyticsEvent(Constants.Analytics.Category.GUEST_WLAN_SOCIAL_MEDIA_LOGIN, Constants.Analytics.Action.SELECTED_GOOGLE_LOGIN, Constants.Analytics.Action.SELECTED_GOOGLE_LOGIN);
                }
                // The discard warning appears only when Google was ticked in the fetched data, is
                // now being unticked, uses a custom client instead of the default app, and the
                // user has not agreed before. Choosing No ticks the box again, which runs this
                // listener with isChecked true, so no second warning appears.
                if (googleChkORG && !isChecked && tempGoogleModel != null && !tempGoogleModel.isOauth2_app_default() && !isGoogleConfigChangePopUpSuppressed) {
                    String error = "You have configured custom client ID for Google, disabling Google will discard those changes. Are you sure you want to continue?";

                    showMessageAlert(EditWlanDetailActivity.this, null, error, new AlertDialogCallback() {
                        @Override
                        public void positiveCallback(DialogInterface dialog, int id) {
                            isGoogleConfigChangePopUpSuppressed = true;
                        }

                        @Override
                        public void negativeCallback(DialogInterface dialog, int id) {
                            google.setChecked(true);
                        }

                        @Override
                        public void neutralCallback(DialogInterface dialog, int id) {
                        }
                    }, new String[]{getString(R.string.yes_label), getString(R.string.no_label)});
                }
            }
        });

        facebook = (CheckBox) findViewById(R.id.fb);
        registerFb = (TextView) findViewById(R.id.fb_text_view);
        // Cleared here; wlanTypeUI sets it when the guest-password entry is selected on 200_7 or
        // later.
        flagSharedPassword = false;

        registerFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendAnalyticsEvent(Constants.Analytics.Category.GUEST_WLAN_SOCIAL_MEDIA_LOGIN, Constants.Analytics.Action.REGISTER_FACEBOOK_WIFI, Constants.Analytics.Action.REGISTER_FACEBOOK_WIFI);
                    // The registration request carries the WLAN name from the field, so an invalid
                    // name is refused with an alert before any request is sent.
                    if (!Validator.isWLanNameValid(editWlanNameEditText.getText().toString())) {
                        showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.blank_wlan_name_error_msg), getString(R.string.ok_button_label));
                    } else {
                        registerForFB();
                    }
            }
        });

        // Clears the shared banner string before this WLAN's data loads, so a value stored earlier
        // is not sent with this WLAN; the portal fetch stores this WLAN's banner later.
        BannerImageUtils.getInstance().saveBase64("");

        spinnerLayout = (LinearLayout) findViewById(R.id.spinner_layout);
        scrollableLayout = (LinearLayout) findViewById(R.id.scrollable_layout);
        radioLayout = (LinearLayout) findViewById(R.id.radio_layout);
        applicationRecognitionLayout = (RelativeLayout) findViewById(R.id.application_recognition_layout);
        editWlanPasswordInputLyout = (RelativeLayout) findViewById(R.id.edit_wlan_password_input_layout);
        editWlanPasswordTextInputLayout = (TextInputLayout) findViewById(R.id.edit_wlan_password_text_input_layout);
        editWlanPasswordInputLyoutSae = (RelativeLayout) findViewById(R.id.sae_parent);
        editWlanPasswordTextInputLayoutSae = (TextInputLayout) findViewById(R.id.edit_wlan_password_text_input_layout_sae);
        editWlanPasswordEditText = (EditText) findViewById(R.id.edit_wlan_password_edit_text);
        editWlanPasswordEditTextSae = (EditText) findViewById(R.id.edit_wlan_password_edit_text_sae);
        editWlanPasswordClearImageView = (ImageView) findViewById(R.id.edit_wlan_password_clear_image_view);
        editwlan_progress_bar = (ProgressBar) findViewById(R.id.editwlan_progress_bar);
        customize_guest_portal_fb_layout = (LinearLayout) findViewById(R.id.customize_guest_portal_fb_layout);
        customizeGuestPortalButton = (TextView) findViewById(R.id.customize_guest_portal_button);
        wan_port_layout = (LinearLayout) findViewById(R.id.wan_port_layout);

        customize_guest_portal_button_layout = (LinearLayout) findViewById(R.id.customize_guest_portal_button_layout);
        customizeGuestPortalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Spinner position 1 opens the portal editor as guestPassword, any other position
                // as selfService. The result comes back under request code 1005 and is handled in
                // onActivityResult.
                if (wanPortSpinner.getSelectedItemPosition() == 1) {
                    startActivityForResult(new Intent(EditWlanDetailActivity.this, WlanGuestProfile.class).putExtra("guestType", "guestPassword").putExtra("guestData", guestData), 1005);
                } else {
                    startActivityForResult(new Intent(EditWlanDetailActivity.this, WlanGuestProfile.class).putExtra("guestType", "selfService").putExtra("guestData", guestData), 1005);
                }
            }
        });

        customizeGuestPortalButton.setBackgroundResource(R.drawable.shape_rectangle_guest_button);
        // Disabled until the guest portal fetch ends or fails, because guestData, which is handed
        // to the editor, comes from that fetch.
        customizeGuestPortalButton.setEnabled(false);

        mDropImageView = (ImageView) findViewById(R.id.drop_down);
        mDropImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the arrow runs the same click handler as the Show/Hide Advanced row.
                showAdvanceLayout.performClick();
            }
        });
        showAdvanceTextView = (TextView) findViewById(R.id.hide_show_text);
        showAdvanceLayout = (LinearLayout) findViewById(R.id.show_advance_layout);
        scrollableLinearLayout = (LinearLayout) findViewById(R.id.scrollable_linear_layout);
        noPasswordText = (TextView) findViewById(R.id.no_password_text);

        // Spinner
        mUpLinkSpinner = (Spinner) findViewById(R.id.uplink_spinner);
        mDownLinkSpinner = (Spinner) findViewById(R.id.downlink_spinner);
        // Both link spinners share one adapter, so a position means the same preset in both.
        // parseAvpPolicy looks up the parsed presets by label in this same adapter.
        adapter = ArrayAdapter.createFromResource(this, R.array.uplink_downlink, R.layout.custom_spinner_textview);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_list);
        mUpLinkSpinner.setAdapter(adapter);
        mDownLinkSpinner.setAdapter(adapter);

        // Listeners are attached after layout so the initial selection does not trigger them
        mUpLinkSpinner.post(new Runnable() {
            public void run() {
                mUpLinkSpinner.setOnItemSelectedListener(
                        new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(
                                    AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                // Only the current position changes; the parsed upLinkPosition
                                // stays as the original for comparison.
                                currentUpLinkPosition = position;
                                Log.e("DoneButton", "mUpLinkSpinner");
                                editDoneButton();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parentView) {
                            }
                        });
            }
        });

        mDownLinkSpinner.post(new Runnable() {
            public void run() {
                mDownLinkSpinner.setOnItemSelectedListener(
                        new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(
                                    AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                currentDownLinkPosition = position;
                                Log.e("DoneButton", "mDownLinkSpinner");
                                editDoneButton();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parentView) {
                            }
                        });
            }
        });

        // Done is re-evaluated on click; the checked-change listener above has already run by
        // then, so any discard warning is shown first.
        google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDoneButton();
            }
        });
        // Ticking Facebook shows the registration link and unticking hides it. registerForFB is
        // not cleared here, so an earlier registration still counts after the box is ticked again.
        facebook.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    // Sent whenever the box becomes ticked, including the restore from fetched
                    // data in checkForSocialTick.
                    sendAnalyticsEvent(Constants.Analytics.Category.GUEST_WLAN_SOCIAL_MEDIA_LOGIN, Constants.Analytics.Action.SELECTED_FACEBOOK_LOGIN, Constants.Analytics.Action.SELECTED_FACEBOOK_LOGIN);
                    registerFb.setVisibility(View.VISIBLE);
                }
                else
                    registerFb.setVisibility(View.GONE);
                editDoneButton();
            }
        });


        showAdvanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read from the label text, so the labels set below must stay "Hide
                // Advanced" and "Show Advanced" (compared ignoring case).
                if (showAdvanceTextView.getText().toString().equalsIgnoreCase("Hide Advanced")) {
                    showAdvanceTextView.setText("Show Advanced");
                    mDropImageView.setRotation(0f);
                    spinnerLayout.setVisibility(View.GONE);
                    radioLayout.setVisibility(View.GONE);
                    scrollableLayout.setVisibility(View.GONE);
                    scrollableLinearLayout.setVisibility(View.GONE);
                    applicationRecognitionLayout.setVisibility(View.GONE);
                    findViewById(R.id.sch_port_layout).setVisibility(View.GONE);
                } else {
                    showAdvanceTextView.setText("Hide Advanced");
                    mDropImageView.setRotation(90f);
                    spinnerLayout.setVisibility(View.VISIBLE);
                    radioLayout.setVisibility(View.VISIBLE);
                    scrollableLayout.setVisibility(View.VISIBLE);
                    scrollableLinearLayout.setVisibility(View.VISIBLE);
                    applicationRecognitionLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.sch_port_layout).setVisibility(View.VISIBLE);
                }
            }
        });


        // Requires the param_wlan extra: the lines after this block read wlanObject and
        // authentication without a null check, so without it onCreate throws NullPointerException.
        if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable("param_wlan") != null) {

         wlanObject = getIntent().getExtras().getParcelable("param_wlan");

        isEnable = wlanObject.isEnable();

        ssid = wlanObject.getSsid();
        authentication = wlanObject.getAuthentication();
        encryption = wlanObject.getEncryption();
        password = wlanObject.getPassphrase();

        editWlanPasswordInputLyout.setVisibility(View.VISIBLE);
        editWlanPasswordTextInputLayout.setVisibility(View.VISIBLE);

        // The password field is offered only for open authentication with wpa2, wpa3 or mixed
        // wpa2/wpa3 encryption; every other combination shows the no-password text. The type and
        // guest handlers may change this again once the XML arrives.
        if (authentication.equals("open") && (encryption.equals("wpa2") || encryption.equals("wpa3") || encryption.equals("wpa23-mixed"))) {
            editWlanPasswordEditText.setVisibility(View.VISIBLE);
            editWlanPasswordClearImageView.setVisibility(View.VISIBLE);
            noPasswordText.setVisibility(View.GONE);
        } else {
            editWlanPasswordEditText.setVisibility(View.GONE);
            editWlanPasswordClearImageView.setVisibility(View.GONE);
            noPasswordText.setVisibility(View.VISIBLE);
        }
    }




        // A minimal model with only name and id is all the visibility request is given.
        wlanModel = new RMFUnleashedWlanModel();
        wlanModel.setName(wlanObject.getName());
        wlanModel.setId(wlanObject.getId());

        BannerImageUtils.getInstance().saveBase64("");
        // Order matters: loadWLANEditDetailUI assigns bar, the toggles, errorMessage and
        // rightTextView that fetchAppVisibilityStatus and editDoneButton use, and wlanTypeUI
        // assigns wanPortSpinner, which the XML handlers select.
        loadWLANEditDetailUI();
        wlanTypeUI();
        showProgressDialog(this.getString(R.string.please_wait));
        fetchAppVisibilityStatus();

        // On 200_6 and later the portal button, the type row and the small progress bar are shown.
        // On older versions password visibility is decided here from authentication and
        // encryption, and only open wpa2 gets an editable field.
        if (Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())){
            customize_guest_portal_button_layout.setVisibility(View.VISIBLE);
            wan_port_layout.setVisibility(View.VISIBLE);
            editwlan_progress_bar.setVisibility(View.VISIBLE);
        } else {

            customize_guest_portal_button_layout.setVisibility(View.GONE);
            wan_port_layout.setVisibility(View.GONE);
            editwlan_progress_bar.setVisibility(View.GONE);

            if (authentication.equals("open") && encryption.equals("wpa2")) {
                editWlanPasswordTextInputLayout.setVisibility(View.VISIBLE);
                editWlanPasswordInputLyout.setVisibility(View.VISIBLE);
                editWlanPasswordEditText.setVisibility(View.VISIBLE);
                editWlanPasswordClearImageView.setVisibility(View.VISIBLE);
                noPasswordText.setVisibility(View.GONE);
                editWlanPasswordTextInputLayout.setHint(getString(R.string.wan_password_text));
            } else {

                editWlanPasswordEditText.setVisibility(View.GONE);
                editWlanPasswordClearImageView.setVisibility(View.GONE);
                editWlanPasswordTextInputLayout.setVisibility(View.VISIBLE);
                editWlanPasswordTextInputLayout.setHint("");
                editWlanPasswordInputLyout.setVisibility(View.VISIBLE);

                noPasswordText.setVisibility(View.VISIBLE);
            }

        }
        // Creates the scheduler spinner; parseWlanBind selects its real entry once the XML is
        // parsed.
        schedulerTypeUI();
        findViewById(R.id.custom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the static week caches in SchedulerUtils before the editor opens with the
                // current list; its result arrives under request code 1011.
                SchedulerUtils.weekVal= null;
                SchedulerUtils.weekValDecode= null;
                startActivityForResult(new Intent (EditWlanDetailActivity.this, CustomSchedulerActivity.class).putParcelableArrayListExtra("data",rmfSchedulerServerDataList), 1011);
            }
        });
        if (selectionType == "selfService" && Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
            findViewById(R.id.social_layout).setVisibility(View.VISIBLE);
        }

        // Applies role restrictions once all views and listeners are in place.
        readOnlySetting();
    }

    /**
     * Applies role-based restrictions to the whole view tree. It runs on create, on every resume,
     * and again after the visibility fetch, because that callback re-enables toggles and spinners
     * that a read-only role must not be able to change.
     */
    public void readOnlySetting() {
        View v = customizeGuestPortalButton.getRootView();
        if (v != null) {
            WlanRoleManagement.getInstance().updateRoleView(v, this);
        }
    }

    /**
     * Shows the same Google discard warning with callbacks that do nothing. The text is fixed, so
     * errorMsg does not change what is shown.
     */
    private void showGoogleConfigDiscardWarning(String errorMsg) {
        String error = "You have configured custom client ID for Google, disabling Google will discard those changes. Are you sure you want to continue?";

        showMessageAlert(EditWlanDetailActivity.this, null, error, new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {
            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {
            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {
            }
        }, new String[]{getString(R.string.yes_label), getString(R.string.no_label)});
    }

    /**
     * Sets up the read-only WLAN type spinner. Its item listener still runs for every selection
     * made from code, so each position the type handlers pick also updates the password hint,
     * field visibility, portal button and, on 200_7 or later, the social layout. Positions other
     * than 0, 1 and 2 fall into the default case and change nothing here.
     */
    private void wlanTypeUI() {
        wanPortSpinner = (Spinner) findViewById(R.id.wan_type_spinner);
        if (wanPortSpinner != null) {

            // Hides the keyboard when the spinner gains focus, so it does not cover the list.
            wanPortSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        hideSoftKeyboard1(EditWlanDetailActivity.this);
                    }
                }
            });
            wanPortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Get the position of the selected item
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            // WAN is selected
                            editWlanPasswordTextInputLayout.setHint(getString(R.string
                                    .wan_password_text));
                            customizeGuestPortalButton.setVisibility(View.GONE);
                            // In position 0 only open wpa2 gets an editable password; anything
                            // else shows the no-password text with an empty hint.
                            if (authentication.equals("open") && encryption.equals
                                    ("wpa2")) {
                                editWlanPasswordTextInputLayout.setVisibility(View.VISIBLE);
                                editWlanPasswordInputLyout.setVisibility(View.VISIBLE);
                                editWlanPasswordEditText.setVisibility(View.VISIBLE);
                                editWlanPasswordClearImageView.setVisibility(View.VISIBLE);
                                noPasswordText.setVisibility(View.GONE);

                            } else {
                                editWlanPasswordEditText.setVisibility(View.GONE);
                                editWlanPasswordClearImageView.setVisibility(View.GONE);
                                editWlanPasswordTextInputLayout.setVisibility(View.VISIBLE);
                                editWlanPasswordTextInputLayout.setHint("");
                                editWlanPasswordInputLyout.setVisibility(View.VISIBLE);
                                noPasswordText.setVisibility(View.VISIBLE);
                            }
                            if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                                findViewById(R.id.social_layout).setVisibility(View.GONE);
                            }
                            break;
                        case 1:
                            // Guest is selected
                            editWlanPasswordTextInputLayout.setVisibility(View.VISIBLE);
                            editWlanPasswordTextInputLayout.setHint(getString(R.string
                                    .guest_password_text));
                            editWlanPasswordInputLyout.setVisibility(View.VISIBLE);
                            customizeGuestPortalButton.setVisibility(View.VISIBLE);
                            editWlanPasswordEditText.setVisibility(View.VISIBLE);
                            noPasswordText.setVisibility(View.GONE);
                            if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                                flagSharedPassword = true;
                                findViewById(R.id.social_layout).setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            // Position 2 has no password field but offers the portal button and,
                            // on 200_7 or later, the social layout.
                            editWlanPasswordTextInputLayout.setHint("");
                            editWlanPasswordTextInputLayout.setVisibility(View.VISIBLE);
                            editWlanPasswordInputLyout.setVisibility(View.VISIBLE);
                            editWlanPasswordEditText.setVisibility(View.GONE);
                            customizeGuestPortalButton.setVisibility(View.VISIBLE);
                            noPasswordText.setVisibility(View.VISIBLE);
                            if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                                findViewById(R.id.social_layout).setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            String array[];
            if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                array = getResources().getStringArray(R.array.wlanTypes200_7);
            } else {
                array = getResources().getStringArray(R.array.wlanTypes200_7);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout
                    .wan_port_list_item, array);
            wanPortSpinner.setAdapter(adapter);
            // Starts at position 0, then disables the spinner so that only code can change the
            // type, by enabling, selecting and disabling again.
            wanPortSpinner.setSelection(0);
            // The WLAN type cannot be changed while editing
            wanPortSpinner.setEnabled(false);
            findViewById(R.id.lan_detail_layout).setBackgroundResource(R.drawable
                    .disbale_spinner_bg);
        }
    }

    /**
     * Sends the guest service update for versions before 200_7. The model is completed in place
     * from the current screen: id, name, ticked social services for self-service, portal texts
     * and, unless the update goes via social login, the banner. A null model skips that step and
     * is still handed to the request.
     */
    private void updateGuestWlan(final String guestServiceID, final String name, final
    RMFUnleashedGuestWlanServiceModel guestModel) {

        if (guestModel != null) {
            guestModel.setId(guestServiceID);
            guestModel.setName(name);

            // Rebuilds rmfUnleashedSocialMediaTypeList from the checkboxes before it may be
            // attached.
            checkBoXUI();
            if ("selfService".equals(selectionType) && Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                guestModel.setSocialMediaType(rmfUnleashedSocialMediaTypeList);
            }
            if (guestData != null) {
                guestModel.setRedirect_url(guestData.getWebSite());
                guestModel.setTitle(guestData.getTitle());
                guestModel.setTou(guestData.getTermConditions());
                // With social login the banner travels in separate fragment requests, so the main
                // update carries an empty banner.
                if (!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                    String bannerString = BannerImageUtils.getInstance().getBase64String();
                    guestModel.setBannerImage(bannerString);
                } else {
                    guestModel.setBannerImage("");
                }
            }

        }
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                // checkFailoverError shows its own alert for the errors it handles; only other
                // errors get the retry dialog, whose Retry resends this same model.
                if (!checkFailoverError(error)) {
                    showMessageAlert(EditWlanDetailActivity.this,
                            null, getString(R.string.wlan_already_exists),
                            new AlertDialogCallback() {
                                @Override
                                public void positiveCallback(DialogInterface dialog, int id) {
                                    showProgressDialog(getString(R.string.creating_wlan_progress));
                                    updateGuestWlan(guestServiceID, name, guestModel);
                                }

                                @Override
                                public void negativeCallback(DialogInterface dialog, int id) {
                                    isWlanUpdateWithImageSocialLogin = false;
                                }

                                @Override
                                public void neutralCallback(DialogInterface dialog,
                                                            int id) {

                                }
                            }, new String[]{
                                    getString(R.string.retry_label),
                                    getString(R.string.cancel_text)});
                }
            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFConstants.ImageResponse> success = new RMFAPIBaseResponse
                .SuccessCallback<RMFConstants.ImageResponse>() {
            @Override
            public void onResponse(RMFConstants.ImageResponse response) {
                // When fragment requests follow, this response only clears the flag and leaves the
                // progress dialog up; the result alert comes from a fragment response.
                if (isWlanUpdateWithImageSocialLogin) {
                    isWlanUpdateWithImageSocialLogin = false;
                } else {
                    dismissProgressIndicator();
                    if (response == RMFConstants.ImageResponse.IMAGE_TOOBIG) {
                        handleSuccessfullCreateWlanCallback(getString(R.string.image_too_big_edit));
                    } else if (response == RMFConstants.ImageResponse.DISK_SIZE_FULL) {
                        handleSuccessfullCreateWlanCallback(getString(R.string.disk_size_full_edit));
                    } else {
                        handleSuccessfullCreateWlanCallback(getString(R.string.eidt_wlan_success_msg));
                    }
                }
            }
        };

        RMFUnleashedUpdateGuestWlanServiceRequest request = new
                RMFUnleashedUpdateGuestWlanServiceRequest(EditWlanDetailActivity.this, error, success,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), guestModel);
        // 20000 ms, that is 20 seconds, for this request only.
        request.setConnectionTimeOut(20000);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedRequestFirUpdateGuestWlanService(request,
                EditWlanDetailActivity.this);
    }

    /**
     * Sends one banner fragment as a guest service update. All fragments of one upload share
     * requestNumber and carry the total numOfChunks plus a 1-based index, so frag_index 0 goes out
     * as fragment 1. Each call receives its own clone of the model, because setFragmentRequestData
     * writes this fragment's text into it.
     */
    private void updateGuestWlanViaSocialLogin(final String guestServiceID, final String name, final
    RMFUnleashedGuestWlanServiceModel guestModel, final int frag_index, final int requestNumber) {


        guestModel.setId(guestServiceID);
        guestModel.setName(name);

        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                if (!checkFailoverError(error)) {
                    // Retry restarts the whole social-login update, sending the main update and
                    // every fragment again, not only this fragment.
                    showMessageAlert(EditWlanDetailActivity.this,
                            null,
                            getString(R.string.wlan_already_exists),
                            new AlertDialogCallback() {
                                @Override
                                public void positiveCallback(DialogInterface dialog, int id) {
                                    showProgressDialog(getString(R.string.creating_wlan_progress));
                                    if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                                        updateViaSocialLogin200_7();
                                    } else {
                                        updateViaSocialLogin();
                                    }
                                }

                                @Override
                                public void negativeCallback(DialogInterface dialog, int id) {

                                }

                                @Override
                                public void neutralCallback(DialogInterface dialog,
                                                            int id) {

                                }
                            }, new String[]{
                                    getString(R.string.retry_label),
                                    getString(R.string.cancel_text)});
                }
            }
        };
        RMFAPIBaseResponse.SuccessCallback<RMFConstants.ImageResponse> success = new RMFAPIBaseResponse
                .SuccessCallback<RMFConstants.ImageResponse>() {
            @Override
            public void onResponse(RMFConstants.ImageResponse response) {
                // Each successful fragment response dismisses the progress dialog and shows a
                // result alert.
                dismissProgressIndicator();

                if (response == RMFConstants.ImageResponse.IMAGE_TOOBIG) {
                    handleSuccessfullCreateWlanCallback(getString(R.string.image_too_big_edit));
                } else if (response == RMFConstants.ImageResponse.DISK_SIZE_FULL) {
                    handleSuccessfullCreateWlanCallback(getString(R.string.disk_size_full));
                } else {
                    handleSuccessfullCreateWlanCallback(getString(R.string.eidt_wlan_success_msg));
                }
            }
        };

        RMFUnleashedUpdateGuestWlanServiceRequest request = new
                RMFUnleashedUpdateGuestWlanServiceRequest(EditWlanDetailActivity.this, error, success,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), guestModel);

        if (guestData != null) {
            // Fragment fields are set only when guest data exists and the map has entries;
            // otherwise the request goes out as a plain update.
            if (fragmentMap != null && fragmentMap.size() > 0) {
                guestModel.setFragmentRequestData(fragmentMap.get(frag_index));
                request.requestId = requestNumber;
                request.setFragmentRequest(true);
                request.setNoOfFragments(numOfChunks);
                request.setFrag_index(frag_index + 1);
            }
        }
        RMFWlanPlugin.getInstance(resolveHandler).unleashedRequestFirUpdateGuestWlanService(request,
                EditWlanDetailActivity.this);

    }

    /**
     * Wraps the banner in the partial-update XML and cuts the result into chunks of 1024 * 25 =
     * 25,600 characters, stored in fragmentMap and counted in numOfChunks. Example: a
     * 60,000-character body gives ceil(60000 / 25600) = 3 chunks covering 0-25600, 25600-51200 and
     * 51200-60000. A null banner leaves a new empty map and numOfChunks unchanged; an empty body
     * gives zero chunks.
     */
    public HashMap<Integer, String> getFragmentedRequestData(String guestServiceID, String bitmap) {
        fragmentMap = new HashMap<Integer, String>();

        if (bitmap != null) {
            int chunkSize = 1024 * 25;
            String newBitmap = getRequestBodyForFragement(guestServiceID, bitmap);
            int initialLength = newBitmap.length();
            // The cast to double keeps the division fractional, so ceil rounds a partial last
            // chunk up to a whole one.
            numOfChunks = (int) Math.ceil((double) initialLength / chunkSize);
            for (int i = 0; i < numOfChunks; i++) {
                int start = i * chunkSize;
                // The last chunk ends at the body length instead of start + chunkSize, which would
                // run past the end of the string.
                if (i == numOfChunks - 1) {
                    fragmentMap.put(i, newBitmap.substring(start, initialLength));
                } else {
                    fragmentMap.put(i, newBitmap.substring(start, start + chunkSize));
                }
            }
        }
        return fragmentMap;
    }


    /**
     * Builds an updobj ajax-request for guestservice-list whose guestservice element carries the
     * id, IS_PARTIAL set to true and the image in f_guest_logo, serialised without an XML
     * declaration. On any exception the message is logged and the text written so far is returned,
     * or an empty string when the writer was never created.
     */
    public String getRequestBodyForFragement(String id, String bitmap) {
        StringWriter writer = null;
        try {

            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.newDocument();


            Element root = doc.createElement("ajax-request");
            doc.appendChild(root);
            root.setAttribute("action", "updobj");
            root.setAttribute("comp", "guestservice-list");

            Element wlansvc = doc.createElement("guestservice");

            if (id != null) {
                wlansvc.setAttribute("id", id);
            }

            // A visible portal button marks the logo as user defined; otherwise the logo value of
            // the fetched guest service is copied, which needs responseModel to be set.
            if (customizeGuestPortalButton.getVisibility() == View.VISIBLE) {
                wlansvc.setAttribute("company-logo", "userdefine");
            } else {
                wlansvc.setAttribute("company-logo", responseModel.getCompany_logo());
            }

            wlansvc.setAttribute("IS_PARTIAL", "true");
            wlansvc.setAttribute("f_guest_logo", bitmap);
            root.appendChild(wlansvc);


            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            DOMSource source = new DOMSource(doc);

            transformer.transform(source, result);

        } catch (Exception exception) {
            RMFLogger.getInstance().error(exception.getMessage());
        }
        return (writer != null) ? writer.toString() : "";
    }

    /**
     * Reuses the single googleMediaModel and fbMediaModel instances, so contains and remove match
     * the exact objects added earlier.
     */
    private void checkBoXUI() {

        // Service ids 3 and 1 are the same ids checkForSocialTick looks for when reading the
        // fetched list, so a saved entry is recognised on the next load.
        if (google.isChecked()) {
            googleMediaModel.setSocialType(RMFUnleashedSocialMediaTypeModel.SocialType.GOOGLE);
            googleMediaModel.setSocial_service_id("3");
            // Copies the OAuth settings from the previously loaded Google entry; without one, the
            // default app is used. Hds and host domains are overwritten only when non-null, so
            // older values on googleMediaModel otherwise remain.
            if (tempGoogleModel != null) {
                googleMediaModel.setOauth2_app_default(tempGoogleModel.isOauth2_app_default());
                googleMediaModel.setOauth2_app_id(tempGoogleModel.getOauth2_app_id());
                googleMediaModel.setX_oauth2_app_secret(tempGoogleModel.getX_oauth2_app_secret());
                googleMediaModel.setOauth2AppSecret(tempGoogleModel.getOauth2AppSecret());

                if (tempGoogleModel.getHds() != null) {
                    googleMediaModel.setHds(tempGoogleModel.getHds());
                }

                if (tempGoogleModel.getUseHostDomains() != null) {
                    googleMediaModel.setUseHostDomains(tempGoogleModel.getUseHostDomains());
                }

            } else {
                googleMediaModel.setOauth2_app_default(true);

            }
            // A ticked Google entry is sent with HTTPS redirect enabled.
            googleMediaModel.setRedirect_https_enable(true);
            // contains is checked first so repeated saves do not add the same entry twice.
            if (!rmfUnleashedSocialMediaTypeList.contains(googleMediaModel))
                rmfUnleashedSocialMediaTypeList.add(googleMediaModel);
        } else {
            if (googleMediaModel != null && rmfUnleashedSocialMediaTypeList != null &&
                    rmfUnleashedSocialMediaTypeList.size() > 0 && rmfUnleashedSocialMediaTypeList.contains(googleMediaModel)) {
                rmfUnleashedSocialMediaTypeList.remove(googleMediaModel);
            }
        }
        if (facebook.isChecked()) {
            fbMediaModel.setSocialType(RMFUnleashedSocialMediaTypeModel.SocialType.FACEBOOK);
            fbMediaModel.setSocial_service_id("1");
            if (!rmfUnleashedSocialMediaTypeList.contains(fbMediaModel))
                rmfUnleashedSocialMediaTypeList.add(fbMediaModel);
        } else {
            if (fbMediaModel != null && rmfUnleashedSocialMediaTypeList != null &&
                    rmfUnleashedSocialMediaTypeList.size() > 0 && rmfUnleashedSocialMediaTypeList.contains(fbMediaModel)) {
                rmfUnleashedSocialMediaTypeList.remove(fbMediaModel);
            }
        }

    }

    /**
     * Shows a result message whose only action closes the screen with a modified result; the
     * positive and negative callbacks do nothing, so the close runs through the neutral callback.
     */
    private void handleSuccessfullCreateWlanCallback(String message) {
        showMessageAlert(
                EditWlanDetailActivity.this,
                null, message,
                new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {
                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {

                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog,
                                                int id) {
                        returnPreviousActivity();
                    }
                }, new String[]{
                        getString(R.string.ok_button_label)});
    }

	/**
	 * Fetches guest portal details on 200_7 or later and sets the WLAN type from them. Success and
	 * failure both reveal the form and enable the portal button. On success guestData and the
	 * banner cache are filled, social ticks restored, and the type spinner moved by auth_by and
	 * self-service; encryption then overrides the type for wpa2, wpa3, mixed and owe. pass is the
	 * guest-pass attribute from the XML.
	 */
	private void fetchGuestPortalData200_7(String guestID, String name,String pass)
	{

        // Kept for the extended edit request sent on save.
        this.guestPass = pass;

        RMFUnleashedGetWlanGuestDetails guestPortalRequest = new RMFUnleashedGetWlanGuestDetails(EditWlanDetailActivity.this,
                new RMFAPIBaseResponse.ErrorCallback() {
                    @Override
                    public void onErrorResponse(RMFError error) {

                        dismissProgressIndicator();
                        configure_unleashed_parent_layout.setVisibility(View.VISIBLE);
                        customizeGuestPortalButton.setBackgroundResource(R.drawable.shape_rectangle_blue_button);
                        customizeGuestPortalButton.setEnabled(true);
                        editwlan_progress_bar.setVisibility(View.INVISIBLE);
                    }
                }, new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGuestWlanServiceModel>() {
            @Override
            public void onResponse(RMFUnleashedGuestWlanServiceModel response) {
                dismissProgressIndicator();
                configure_unleashed_parent_layout.setVisibility(View.VISIBLE);
                customizeGuestPortalButton.setBackgroundResource(R.drawable.shape_rectangle_blue_button);
                customizeGuestPortalButton.setEnabled(true);
                editwlan_progress_bar.setVisibility(View.INVISIBLE);
                responseModel = response;

                guestData = new GuestServiceData();
                guestData.setTermConditions(response.getTou());
                guestData.setTitle(response.getTitle());
                guestData.setWebSite(response.getRedirect_url());
                BannerImageUtils.getInstance().saveBase64(response.getBannerImage());

                // Social auth selects position 3 and restores the ticks; the social layout is
                // shown and hidden again within this branch, so it ends hidden.
                if(responseModel != null && responseModel.getAuth_by()!=null && responseModel.getAuth_by().equalsIgnoreCase("social") ) {
                    EditWlanDetailActivity.this.findViewById(R.id.social_layout).setVisibility(View.VISIBLE);
                    wanPortSpinner.setEnabled(true);
                    wanPortSpinner.setSelection(3);
                    wanPortSpinner.setEnabled(false);
                    checkForSocialTick(response.getSocialMediaType());
                    customizeGuestPortalButton.setVisibility(View.GONE);
                    EditWlanDetailActivity.this.findViewById(R.id.social_layout).setVisibility(View.GONE);
                    if(pass!=null && !pass.isEmpty())
                    {

                        editWlanPasswordTextInputLayout.setVisibility(View.VISIBLE);
                        editWlanPasswordInputLyout.setVisibility(View.VISIBLE);
                        editWlanPasswordEditText.setVisibility(View.VISIBLE);
                        editWlanPasswordClearImageView.setVisibility(View.VISIBLE);
                        noPasswordText.setVisibility(View.GONE);
                        Utils.setEditText(pass, EditWlanDetailActivity.this,(TextInputLayout)findViewById(R.id.edit_wlan_password_text_input_layout));
                    }
                    else {

                        editWlanPasswordTextInputLayout.setVisibility(View.VISIBLE);
                        editWlanPasswordTextInputLayout.setHint("");

                        editWlanPasswordEditText.setVisibility(View.GONE);
                        editWlanPasswordClearImageView.setVisibility(View.GONE);
                        noPasswordText.setVisibility(View.VISIBLE);

                    }
                }else if(responseModel != null && responseModel.getAuth_by()!=null && responseModel.getAuth_by().equalsIgnoreCase("none") ) {
                    // auth_by none selects position 4 and hides the portal button; the password
                    // field depends only on whether a guest password was given.
                    wanPortSpinner.setEnabled(true);

                    wanPortSpinner.setSelection(4);
                    wanPortSpinner.setEnabled(false);

                    customizeGuestPortalButton.setVisibility(View.GONE);
                    if(pass!=null && !pass.isEmpty())
                    {
                        editWlanPasswordTextInputLayout.setVisibility(View.VISIBLE);
                        editWlanPasswordInputLyout.setVisibility(View.VISIBLE);
                        editWlanPasswordEditText.setVisibility(View.VISIBLE);
                        editWlanPasswordClearImageView.setVisibility(View.VISIBLE);
                        noPasswordText.setVisibility(View.GONE);
                        Utils.setEditText(pass, EditWlanDetailActivity.this,(TextInputLayout)findViewById(R.id.edit_wlan_password_text_input_layout));
                    }
                    else {

                        editWlanPasswordTextInputLayout.setVisibility(View.VISIBLE);
                        editWlanPasswordTextInputLayout.setHint("");

                        editWlanPasswordEditText.setVisibility(View.GONE);
                        editWlanPasswordClearImageView.setVisibility(View.GONE);
                        noPasswordText.setVisibility(View.VISIBLE);

                    }
                }else if(responseModel != null && responseModel.getAuth_by()!=null && responseModel.getAuth_by().equalsIgnoreCase("guestpass") ) {
                    // guestpass auth shows the social layout unless the guest-password type has
                    // set flagSharedPassword.
                    if(!flagSharedPassword) {
                        findViewById(R.id.social_layout).setVisibility(View.VISIBLE);
                    }

                    checkForSocialTick(response.getSocialMediaType());

                    if(pass!=null && !pass.isEmpty() && !pass.equalsIgnoreCase("") && pass.length() != 0)
                    {
                        // A self-service WLAN with a guest password moves to position 6 and hides
                        // the social layout and portal button; a WLAN without a password whose
                        // self_service is "false" moves to position 7 below.
                        if(responseModel != null && responseModel.getSelf_service() != null && responseModel.getSelf_service().equalsIgnoreCase("true") ) {
                            findViewById(R.id.social_layout).setVisibility(View.GONE);
                            wanPortSpinner.setEnabled(true);
                            wanPortSpinner.setSelection(6);
                            wanPortSpinner.setEnabled(false);

                            customizeGuestPortalButton.setVisibility(View.GONE);
                        }

                        editWlanPasswordTextInputLayout.setVisibility(View.VISIBLE);
                        editWlanPasswordInputLyout.setVisibility(View.VISIBLE);
                        editWlanPasswordEditText.setVisibility(View.VISIBLE);
                        editWlanPasswordClearImageView.setVisibility(View.VISIBLE);
                        noPasswordText.setVisibility(View.GONE);
                        Utils.setEditText(pass, EditWlanDetailActivity.this,(TextInputLayout)findViewById(R.id.edit_wlan_password_text_input_layout));
                    }
                    else {
                        if(responseModel != null && responseModel.getSelf_service() != null && responseModel.getSelf_service().equalsIgnoreCase("false") ) {
                            wanPortSpinner.setEnabled(true);

                            wanPortSpinner.setSelection(7);
                            wanPortSpinner.setEnabled(false);
                        }

                        editWlanPasswordTextInputLayout.setVisibility(View.VISIBLE);
                        editWlanPasswordTextInputLayout.setHint("");

                        editWlanPasswordEditText.setVisibility(View.GONE);
                        editWlanPasswordClearImageView.setVisibility(View.GONE);
                        noPasswordText.setVisibility(View.VISIBLE);

                    }
                }else {
                    checkForSocialTick(response.getSocialMediaType());
                }


                // Any wpa2, wpa3, mixed or owe WLAN ends on position 8 with unSupported set,
                // whatever auth_by selected above. Position 8 falls into the listener's default
                // case, so the password, portal and social views are hidden explicitly afterwards.
                if (encryption !=null) {

                    switch (encryption) {


                        case "wpa3":

                            wanPortSpinner.setEnabled(true);
                            wanPortSpinner.setSelection(8);
                            unSupported = true;
                            wanPortSpinner.setEnabled(false);

                            // The stored SAE passphrase is written into the field only when no
                            // guest password was given and a passphrase exists; in every other
                            // case the empty branch leaves the field as it is.
                            if (pass != null && !pass.equalsIgnoreCase("") || wlanObject.getSaePassphrase() == null ) {
                            } else if(editWlanPasswordTextInputLayout != null ) {
                                Utils.setEditText(wlanObject.getSaePassphrase(), EditWlanDetailActivity.this, editWlanPasswordTextInputLayout);
                            }

                            break;

                        case "wpa2":


                            wanPortSpinner.setEnabled(true);
                            wanPortSpinner.setSelection(8);
                            unSupported = true;
                            wanPortSpinner.setEnabled(false);

                            if (pass != null && !pass.equalsIgnoreCase("") || wlanObject.getPassphrase() == null) {
                            } else if(editWlanPasswordTextInputLayout != null) {
                                Utils.setEditText(wlanObject.getPassphrase(), EditWlanDetailActivity.this, editWlanPasswordTextInputLayout);
                            }


                            break;
                        case "wpa23-mixed":
                            wanPortSpinner.setEnabled(true);
                            wanPortSpinner.setSelection(8);
                            unSupported = true;
                            wanPortSpinner.setEnabled(false);

                            if (pass != null && !pass.equalsIgnoreCase("") || wlanObject.getPassphrase() == null) {
                            } else if(editWlanPasswordTextInputLayout != null) {
                                Utils.setEditText(wlanObject.getPassphrase(), EditWlanDetailActivity.this, editWlanPasswordTextInputLayout);
                            }

                            break;
                        case "owe":
                            wanPortSpinner.setEnabled(true);
                            wanPortSpinner.setSelection(8);
                            unSupported = true;
                            wanPortSpinner.setEnabled(false);

                            break;

                    }
                }
                // Hides the password, SAE, no-password, portal and social views for position 8,
                // since the type listener does nothing for it.
                if((wanPortSpinner != null) && wanPortSpinner.getSelectedItemPosition() == 8){
                    EditWlanDetailActivity.this.editWlanPasswordInputLyoutSae.setVisibility(View.GONE);
                    EditWlanDetailActivity.this.editWlanPasswordInputLyout.setVisibility(View.GONE);
                    EditWlanDetailActivity.this.noPasswordText.setVisibility(View.GONE);
                    EditWlanDetailActivity.this.customizeGuestPortalButton.setVisibility(View.GONE);
                    EditWlanDetailActivity.this.findViewById(R.id.social_layout).setVisibility(View.GONE);


                }
            }
        },guestID,name, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());

        RMFWlanPlugin.getInstance(requestHandler).unleashedGetAppVisibility(guestPortalRequest,EditWlanDetailActivity.this);
    }

    /**
     * Portal fetch for versions before 200_7. It fills guestData, the banner cache and the social
     * ticks and enables the portal button, but leaves the type spinner, the form visibility and
     * the progress dialog unchanged.
     */
    private void fetchGuestPortalData(String guestID, String name)
    {

        RMFUnleashedGetWlanGuestDetails guestPortalRequest = new RMFUnleashedGetWlanGuestDetails(EditWlanDetailActivity.this,
                new RMFAPIBaseResponse.ErrorCallback() {
                    @Override
                    public void onErrorResponse(RMFError error) {
                        customizeGuestPortalButton.setBackgroundResource(R.drawable.shape_rectangle_blue_button);
                        customizeGuestPortalButton.setEnabled(true);
                        editwlan_progress_bar.setVisibility(View.INVISIBLE);
                    }
                }, new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGuestWlanServiceModel>() {
            @Override
            public void onResponse(RMFUnleashedGuestWlanServiceModel response) {
                customizeGuestPortalButton.setBackgroundResource(R.drawable.shape_rectangle_blue_button);
                customizeGuestPortalButton.setEnabled(true);
                editwlan_progress_bar.setVisibility(View.INVISIBLE);

                responseModel = response;

                guestData = new GuestServiceData();
                guestData.setTermConditions(response.getTou());
                guestData.setTitle(response.getTitle());
                guestData.setWebSite(response.getRedirect_url());
                BannerImageUtils.getInstance().saveBase64(response.getBannerImage());

                checkForSocialTick(response.getSocialMediaType());
            }
        },guestID,name, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());

        RMFWlanPlugin.getInstance(requestHandler).unleashedGetAppVisibility(guestPortalRequest,EditWlanDetailActivity.this);
    }


	/**
	 * Rebuilds the social checkbox state from the server list. It also records the original
	 * selections in googleChkORG and fbChkORG so later changes can be detected.
	 */
	private void checkForSocialTick(List<RMFUnleashedSocialMediaTypeModel> socialMediaType) {

        // Originals are cleared first, so a list without Google or Facebook leaves them false. The
        // checkboxes themselves are only ticked here, never unticked, so a box ticked earlier on
        // the screen stays ticked.
        tempGoogleModel = null;
        googleChkORG=false;
        fbChkORG=false;

        if(socialMediaType != null && Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
            if (!flagSharedPassword) {
                findViewById(R.id.social_layout).setVisibility(View.VISIBLE);
            }
            for (RMFUnleashedSocialMediaTypeModel socialModel : socialMediaType) {
                // Every entry needs a service id, since equalsIgnoreCase is called on it; entries
                // with other ids are ignored.
                if (socialModel.getSocial_service_id().equalsIgnoreCase("3")) {
                    tempGoogleModel = socialModel;
                    google.setChecked(true);
                    google.setSelected(true);
                    googleChkORG = google.isChecked();

                } else if (socialModel.getSocial_service_id().equalsIgnoreCase("1")) {
                    facebook.setChecked(true);
                    facebook.setSelected(true);
                    registerFb.setVisibility(View.VISIBLE);
                    fbChkORG = facebook.isChecked();
                    // The box was just ticked, so this sets registerForFB to true: a Facebook
                    // entry already on the server counts as registered.
                    if (facebook.isChecked()) {
                        registerForFB = true;
                    }
                    else{
                        registerForFB = false;

                    }
                }
            }
        }

        if (!Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
            findViewById(R.id.social_layout).setVisibility(View.GONE);
        }
        // Re-evaluates Done after originals and ticks have been aligned, so values that match
        // leave it disabled.
        editDoneButton();
    }

    /**
     * Starts Facebook registration for the name in the field. "rc:doing" hands over to polling in
     * checkForFB, "rc:success" opens the registration page, anything else is shown as an error.
     * Example: the session element "rc:fail&errmsg:Name taken&x" yields the message "Name taken";
     * when no '&' follows the marker, the message runs to the end.
     */
    private void registerForFB()
    {
        // Cleared at the start so only a change reported by this registration's dialog enables
        // Done.
        isFacebookChanged = false;
        showProgressDialog(getString(R.string.please_wait));

        RMFUnleashedWLANFacebookRequest request = new RMFUnleashedWLANFacebookRequest(new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedWLANRegForFBResponse>() {
            @Override
            public void onResponse(RMFUnleashedWLANRegForFBResponse response) {

                if (response != null && ("rc:doing".equalsIgnoreCase(response.getSessionElement()) || "rc:success".equalsIgnoreCase(response.getSessionElement()))) {
                    if ("rc:doing".equalsIgnoreCase(response.getSessionElement())) {
                        fbRetryCounter = 1;
                        checkForFB();
                    } else {
                        dismissProgressIndicator();
                        showRegisterFBFragment(response.getRedirectUrl());
                    }
                } else{
                    dismissProgressIndicator();
                    String errMsg = null;
                    if (response != null && response.getSessionElement() != null && !response.getSessionElement().isEmpty()) {
                        if(response.getSessionElement().contains(ERR_MSG_TAG)) {
                            int startIndex = response.getSessionElement().indexOf(ERR_MSG_TAG);
                            if (startIndex > -1) {
                                int endIndex = response.getSessionElement().indexOf("&", startIndex);
                                if (endIndex == -1) {
                                    endIndex = response.getSessionElement().length();
                                }
                                errMsg = response.getSessionElement().substring(startIndex + ERR_MSG_TAG.length(), endIndex);
                            }
                        }
                    }
                    showFbRegError(errMsg);
                }
            }
        }, new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                showFbRegError(null);
            }
        }, this, RMFUnleashedWLANFacebookRequest.RequestStatus.REGISTER,editWlanNameEditText.getText().toString(),UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(),guestID);

        RMFWlanPlugin.getInstance(resolveHandler).unleashedWlanRegisterForFB(request, this);
    }

    /**
     * Shows the extracted server message when there is one, otherwise a generic failure text, with
     * a single OK button.
     */
    private void showFbRegError(String errorMsg){
        String error = "Registration on Facebook failed.";

        if(errorMsg != null && !errorMsg.isEmpty()){
            error = errorMsg;
        }
        showMessageAlert(this,null,
                error,
                new AlertDialogCallback() {
                    @Override
                    public void positiveCallback(DialogInterface dialog, int id) {

                    }

                    @Override
                    public void negativeCallback(DialogInterface dialog, int id) {

                    }

                    @Override
                    public void neutralCallback(DialogInterface dialog, int id) {

                    }
                }, new String[]{getString(R.string.ok_button_label)});
    }

    /**
     * Polls the registration status. registerForFB sets the counter to 1 before the first check;
     * each "rc:doing" reply while the counter is at most 5 increments it, waits one second and
     * checks again. Counters 1 to 5 allow five retries, so at most six checks are sent before a
     * still-pending registration is reported as failed. Success needs a non-empty redirect URL.
     */
    private void checkForFB() {
        RMFUnleashedWLANFacebookRequest request = new RMFUnleashedWLANFacebookRequest(new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedWLANRegForFBResponse>() {
            @Override
            public void onResponse(RMFUnleashedWLANRegForFBResponse response) {
                if (("rc:success".equalsIgnoreCase(response.getSessionElement())) && (response.getRedirectUrl() != null && !response.getRedirectUrl().isEmpty())) {
                    dismissProgressIndicator();
                    showRegisterFBFragment(response.getRedirectUrl());

                } else if (fbRetryCounter <= 5 && "rc:doing".equalsIgnoreCase(response.getSessionElement())) {
                    // Registration still in progress on the AP: wait and poll again
                    fbRetryCounter++;
                    try {
                        // Blocks whichever thread delivers this callback for one second before the
                        // next check is sent.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Log.d("FB", "Retrying " + fbRetryCounter + "time");
                    checkForFB();
                } else {
                    dismissProgressIndicator();
                    showFbRegError(null);
                }
            }

        }, new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                showFbRegError(null);

            }
        }, this, RMFUnleashedWLANFacebookRequest.RequestStatus.CHECK, editWlanNameEditText.getText().toString(), UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), guestID);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedWlanRegisterForFB(request, this);
    }

    /**
     * Marks Facebook as registered as soon as the page is shown and opens it in a dialog fragment;
     * the dialog's callback flags a change and re-evaluates Done.
     */
    private void showRegisterFBFragment(String fbRedirectionURL) {
        registerForFB = true;
        FBRegistrationDialogFragment mFBRegistrationDialogFragment = FBRegistrationDialogFragment.getInstance(fbRedirectionURL);
        mFBRegistrationDialogFragment.setCallBack(new OnFacebookChangeCallback() {
            @Override
            public void onFacebookChange() {
                isFacebookChanged = true;
                editDoneButton();
            }
        });
        mFBRegistrationDialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Sets up the scheduler type spinner. Positions 0 and 1 set types "0" and "1" and hide the
     * custom row; position 2 sets "2" and shows it. Each choice re-evaluates Done.
     */
    private void schedulerTypeUI() {

        schSpinner = (Spinner) findViewById(R.id.sch_type_spinner);
        if (schSpinner != null) {

            schSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        hideSoftKeyboard1(EditWlanDetailActivity.this);
                    }
                }
            });

            schSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            schEnableType = "0";
                            findViewById(R.id.custom_layout).setVisibility(View.INVISIBLE);
                            editDoneButton();
                            break;
                        case 1:
                            schEnableType = "1";
                            findViewById(R.id.custom_layout).setVisibility(View.INVISIBLE);
                            editDoneButton();
                            break;
                        case 2:
                            // The editor opens only when switching from type 0 or 1, so selecting
                            // position 2 while the type is already "2", as parseWlanBind does for
                            // a custom schedule, does not launch it. An empty schedule falls back
                            // to the last one saved by editWlanRequest.
                            if (schEnableType.equals("0") || schEnableType.equals("1")) {
                                SchedulerUtils.weekVal = null;
                                SchedulerUtils.weekValDecode = null;
                                SchedulerUtils.clearDrawData();
                                String calVal = UnleashedPreferenceManager.getInstance().getLastSaveCalData();
                                if (schedulerData.equalsIgnoreCase("")) {
                                    schedulerData = calVal;
                                }
                                // SchedulerUtils decodes the hex first; resetAndAlignSchedule then
                                // rebuilds the local list, which is replaced by SchedulerUtils'
                                // drawing data before the summary and the editor use it.
                                SchedulerUtils.hexToBin(schedulerData);
                                resetAndAlignSchedule();
                                rmfSchedulerServerDataList = SchedulerUtils.getDataToDraw();
                                displayData();
                                startActivityForResult(new Intent(EditWlanDetailActivity.this, CustomSchedulerActivity.class).putParcelableArrayListExtra("data", rmfSchedulerServerDataList), 1011);

                            }

                            schEnableType = "2";
                            findViewById(R.id.custom_layout).setVisibility(View.VISIBLE);
                            editDoneButton();
                            break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            String[] number = getResources().getStringArray(R.array.schTypes);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.wan_port_list_item, number);
            schSpinner.setAdapter(adapter);
            schSpinner.setSelection(0);
        }
    }

    /**
     * Returns true when the id resolves to a resource name, and false when Resources throws
     * NotFoundException.
     */
    public boolean isResource(int resId) {
        boolean z = false;
        try {
            if (getResources().getResourceName(resId) != null) {
                z = true;
            }
        } catch (Resources.NotFoundException e) {
        }
        return z;
    }

    /**
     * Enables Done when any edited value differs from its original: scheduler type and string,
     * trimmed name and passwords, radio toggles, link positions, app visibility and social ticks.
     * A null original skips its comparison. Failing all of those, a changed guest portal or
     * Facebook registration still enables it. Example: ssid "Office" with the field showing
     * "Office " trims to an equal value and counts as unchanged.
     */
    private void editDoneButton() {
        if (((schEnableType != null && schEnableTypeORG != null && !schEnableType.equalsIgnoreCase(schEnableTypeORG))
                || ((schedulerDataORG != null && schedulerData != null) && !schedulerDataORG.equals(schedulerData))
                || (ssid != null && !ssid.equals(editWlanNameEditText.getText().toString().trim()))
                || (password != null && !password.equals(editWlanPasswordEditText.getText().toString().trim()))
                || (is2_4Enabled != radio204ToggleSwitch.isChecked())
                || (is5Enabled != radio500ToggleSwitch.isChecked())
                || (currentUpLinkPosition != upLinkPosition)
                || (currentDownLinkPosition != downLinkPosition)
                || (currentStateOfAppVisibility != toggleSwitch.isChecked())) || (googleChkORG != google.isChecked()) || (fbChkORG != facebook.isChecked() || (saePassword != null && !saePassword.equals(editWlanPasswordEditTextSae.getText().toString().trim())))) {
            rightTextView.setEnabled(true);
            rightTextView.setClickable(true);
            // The background is swapped only when the drawable resolves.
            if (isResource(R.drawable.shape_rectangle_blue_button)) {
                rightTextView.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_blue_button));
            }
        } else if (guestDataChanged || isFacebookChanged) {
            rightTextView.setEnabled(true);
            rightTextView.setClickable(true);
            if (isResource(R.drawable.shape_rectangle_blue_button))
                rightTextView.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_blue_button));
        } else {
            rightTextView.setEnabled(false);
            rightTextView.setClickable(false);
            if (isResource(R.drawable.bottom_ligth_grey_button))
                rightTextView.setBackground(getResources().getDrawable(R.drawable.bottom_ligth_grey_button));
        }
    }

    @Override
    protected void onResume() {
        // Role restrictions are re-applied every time the screen returns to the foreground.
        super.onResume();
        updateObserver();
        readOnlySetting();
    }

    /**
     * Loads this WLAN's XML. Controls stay disabled until it arrives. On failure the tappable
     * error text appears, the form is revealed with app visibility taken as off, and tapping the
     * text calls this method again. On success the same XML is parsed twice, first for binding and
     * schedule, then for app visibility, passphrases, QoS and the WLAN type.
     */
    private void fetchAppVisibilityStatus() {
        bar.setVisibility(View.VISIBLE);
        toggleSwitch.setEnabled(false);
        mUpLinkSpinner.setEnabled(false);
        mDownLinkSpinner.setEnabled(false);
        radio204ToggleSwitch.setEnabled(false);
        radio500ToggleSwitch.setEnabled(false);
        showAdvanceLayout.setEnabled(false);
        mDropImageView.setEnabled(false);
        mDropImageView.setClickable(false);
        showAdvanceLayout.setClickable(false);
        errorMessage.setVisibility(View.GONE);

        RMFUnleashedGetAppVisibilityWlanStatus status = new RMFUnleashedGetAppVisibilityWlanStatus(this, new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                bar.setVisibility(View.INVISIBLE);
                currentStateOfAppVisibility = false;
                errorMessage.setVisibility(View.VISIBLE);
                showAdvanceLayout.setEnabled(false);
                mDropImageView.setClickable(false);
                mDropImageView.setEnabled(false);
                showAdvanceLayout.setClickable(false);
                configure_unleashed_parent_layout.setVisibility(View.VISIBLE);
                customizeGuestPortalButton.setBackgroundResource(R.drawable.shape_rectangle_blue_button);
                customizeGuestPortalButton.setEnabled(true);
                editwlan_progress_bar.setVisibility(View.INVISIBLE);
                dismissProgressIndicator();
            }
        }, new RMFAPIBaseResponse.SuccessCallback<String>() {
            @Override
            public void onResponse(String response) {
                bar.setVisibility(View.INVISIBLE);
                isVisibilityResponse = true;
                toggleSwitch.setEnabled(true);
                mUpLinkSpinner.setEnabled(true);
                mDownLinkSpinner.setEnabled(true);
                radio204ToggleSwitch.setEnabled(true);
                radio500ToggleSwitch.setEnabled(true);

                // parseWlanBind runs first and sets wlan_bind, the scheduler type and the schedule
                // as side effects.
                wlan_bind = parseWlanBind(response);
                // Keeps the parsed binding so saveEdit can tell later whether it changed.
                old_wlan_bind = wlan_bind;

                String avpPolicy = parseAvpPolicy(response);
                showAdvanceLayout.setEnabled(true);
                showAdvanceLayout.setClickable(true);
                mDropImageView.setClickable(true);
                mDropImageView.setEnabled(true);
                // parseAvpPolicy returns "disabled" when no avp-policy element was seen, so the
                // toggle then starts off.
                if (avpPolicy.equalsIgnoreCase("enabled")) {
                    toggleSwitch.setChecked(true);
                    currentStateOfAppVisibility = true;
                } else {
                    toggleSwitch.setChecked(false);
                    currentStateOfAppVisibility = false;
                }

                // "0": both radios, "1": 2.4 GHz only, "2": 5 GHz only
                switch (wlan_bind) {
                    // Any other value, including the "disabled" fallback when the attribute is
                    // missing, matches no case and leaves the toggles and their originals as they
                    // were.
                    case "0":
                        radio204ToggleSwitch.setChecked(true);
                        radio500ToggleSwitch.setChecked(true);
                        is2_4Enabled = true;
                        is5Enabled = true;
                        break;
                    case "1":
                        radio204ToggleSwitch.setChecked(true);
                        radio500ToggleSwitch.setChecked(false);
                        is2_4Enabled = true;
                        is5Enabled = false;
                        break;
                    case "2":
                        radio500ToggleSwitch.setChecked(true);
                        radio204ToggleSwitch.setChecked(false);
                        is2_4Enabled = false;
                        is5Enabled = true;
                        break;
                }
                // Runs after the controls were re-enabled above, so a read-only role gets them
                // locked again.
                readOnlySetting();
            }

        }, wlanModel, UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(requestHandler).unleashedGetAppVisibility(status, this);
    }

    /**
     * Looks up the form controls, wires their listeners, fills name and passwords from the
     * incoming model, and starts with Done disabled. The left button finishes without setting a
     * result.
     */
    protected void loadWLANEditDetailUI() {
        bar = (ProgressBar) findViewById(R.id.loading_visiblity);
        toggleSwitch = (ToggleButton) findViewById(R.id.app_visibility_toggle);
        radio204ToggleSwitch = (ToggleButton) findViewById(R.id.radio_204_toggle);
        radio500ToggleSwitch = (ToggleButton) findViewById(R.id.radio_500_toggle);
        TextView leftTextView = (TextView) findViewById(R.id.edit_left_text_view);
        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        errorMessage = (TextView) findViewById(R.id.error_msg);
        errorMessage.setEnabled(true);
        errorMessage.setClickable(true);
        errorMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorMessage.setVisibility(View.GONE);
                bar.setVisibility(View.INVISIBLE);
                // A tap hides the error text and repeats the whole visibility fetch.
                fetchAppVisibilityStatus();
            }
        });
        rightTextView = (TextView) findViewById(R.id.edit_right_text_view);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveEdit();
            }
        });
        editWlanPasswordEditText = (EditText) findViewById(R.id.edit_wlan_password_edit_text);
        editWlanNameEditText = (EditText) findViewById(R.id.edit_wlan_name_edit_text);

        toggleSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDoneButton();
            }
        });

        if (editWlanNameEditText != null) {
            setEditTextDefaultListenerProperty(EditWlanDetailActivity.this, (ImageView) findViewById(R.id.edit_wlan_name_clear_image_view),
                    (TextInputLayout) findViewById(R.id.edit_wlan_name_text_input_layout), new IPostTextChangeListener() {
                        @Override
                        public void onPostTextChange() {
                            Log.e("DoneButton", "editWlanNameEditText");
                            editDoneButton();
                        }
                    });

            editWlanNameEditText.setFilters(filter);
            Utils.setEditText(ssid, EditWlanDetailActivity.this, (TextInputLayout) findViewById(R.id.edit_wlan_name_text_input_layout));
        }
        if (editWlanPasswordEditText != null) {
            setPasswordDefaultListenerProperty(EditWlanDetailActivity.this, (ImageView) findViewById(R.id.edit_wlan_password_clear_image_view),
                    (TextInputLayout) findViewById(R.id.edit_wlan_password_text_input_layout), new IPostTextChangeListener() {
                        @Override
                        public void onPostTextChange() {
                            Log.e("DoneButton", "editWlanPasswordEditText");
                            // Skip the first change, which comes from filling in the stored password
                            if (passFlag)
                                editDoneButton();
                            passFlag = true;
                        }
                    });
            passFlag = false;
            Utils.setEditText(password, EditWlanDetailActivity.this, (TextInputLayout) findViewById(R.id.edit_wlan_password_text_input_layout));

        }

        if (editWlanPasswordEditTextSae != null) {
            setPasswordDefaultListenerProperty(EditWlanDetailActivity.this, (ImageView) findViewById(R.id.passwordToggleSae),
                    (TextInputLayout) findViewById(R.id.edit_wlan_password_text_input_layout_sae), new IPostTextChangeListener() {
                        @Override
                        public void onPostTextChange() {
                            Log.e("DoneButton", "editWlanPasswordEditText");
                            if (saePassFlag)
                                editDoneButton();
                            saePassFlag = true;
                        }
                    });
            // The SAE field uses the same guard. saePassword is still null at this point;
            // setPasswordFilled sets it for mixed wpa2/wpa3 once the XML arrives.
            saePassFlag = false;
            Utils.setEditText(saePassword, EditWlanDetailActivity.this, (TextInputLayout) findViewById(R.id.edit_wlan_password_text_input_layout_sae));

        }

        radio204ToggleSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning off the only remaining radio is refused: the alert appears and the
                // tapped toggle is switched back on, so at least one radio stays enabled and
                // editWlanRequest can derive a binding.
                if (!radio204ToggleSwitch.isChecked() && !radio500ToggleSwitch.isChecked()) {
                    showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.unable_to_disable_both_radio), getString(R.string.ok_button_label));
                    radio204ToggleSwitch.setChecked(true);
                }
                Log.e("DoneButton", "radio204ToggleSwitch");
                editDoneButton();
            }
        });

        radio500ToggleSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!radio204ToggleSwitch.isChecked() && !radio500ToggleSwitch.isChecked()) {
                    showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.unable_to_disable_both_radio), getString(R.string.ok_button_label));
                    radio500ToggleSwitch.setChecked(true);
                }
                Log.e("DoneButton", "radio500ToggleSwitch");
                editDoneButton();
            }
        });

        // Done starts disabled with the grey background until editDoneButton sees a change.
        rightTextView.setEnabled(false);
        rightTextView.setClickable(false);
        rightTextView.setBackground(getResources().getDrawable(R.drawable.bottom_ligth_grey_button));
    }

    /**
     * Lets the Facebook registration dialog report that the registration changed, so Done can be
     * enabled.
     */
    public interface OnFacebookChangeCallback {
        void onFacebookChange();
    }



    /**
     * Wires a password field: focus handling, keyboard hiding and show/hide toggling through the
     * icon, plus a watcher that hides the icon for empty text and calls listener after every
     * change.
     */
    private void setPasswordDefaultListenerProperty(BaseActivity activity, final ImageView clearImageView,
                                                    final TextInputLayout til, final BaseActivity.IPostTextChangeListener listener) {
        Utils.onPasswordFocusChange(activity, clearImageView, til);
        Utils.hideKeyboardListener(activity, clearImageView, til.getEditText());
        Utils.toggleEditTextPasswordVisibility(activity, clearImageView, til.getEditText());
        if (til.getEditText() != null) {
            til.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (til.getEditText() != null && til.getEditText().getText().length() == 0) {
                        clearImageView.setVisibility(View.GONE);
                    } else {
                        clearImageView.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(listener!=null)
                        listener.onPostTextChange();
                }
            });
        }
    }

    /**
     * Same as the password variant, except that the icon clears the text instead of toggling
     * visibility.
     */
    private void setEditTextDefaultListenerProperty(final BaseActivity activity, final ImageView clearImageView,
                                                    final TextInputLayout til, final BaseActivity.IPostTextChangeListener listener) {
        Utils.hideKeyboardListener(activity, clearImageView, til.getEditText());
        Utils.onFocusChange(activity, clearImageView, til);
        Utils.setClearEditTextListener(activity, clearImageView, til.getEditText());
        if (til.getEditText() != null) {
            til.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (til.getEditText() != null && til.getEditText().getText().length() == 0) {
                        clearImageView.setVisibility(View.GONE);
                    } else {
                        clearImageView.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(listener!=null)
                        listener.onPostTextChange();
                }
            });
        }
    }

    /**
     * Validates, then picks one of three paths. Removing a stored password asks to confirm the
     * removal. When a stored password exists, or the field is empty with none stored, an enabled
     * WLAN gets a disconnect warning and a disabled one is sent at once. Otherwise a password is
     * being added, and the enabling message asks to confirm. Yes in each dialog calls
     * editWlanRequest.
     */
    private void saveEdit() {
        if (validateFields()) {
            String message;
            if (password != null && !password.isEmpty() && editWlanPasswordEditText.getText().toString().trim().isEmpty()) {
                if (isEnable)
                    message = getString(R.string.pass_remove_text);
                else
                    message = getString(R.string.pass_remove_text_disabled);
                showMessageAlert(EditWlanDetailActivity.this, null, message,
                        new AlertDialogCallback() {
                            @Override
                            public void positiveCallback(DialogInterface dialog,
                                                         int id) {
                                editWlanRequest();
                            }

                            @Override
                            public void negativeCallback(DialogInterface dialog,
                                                         int id) {
                            }

                            @Override
                            public void neutralCallback(DialogInterface dialog,
                                                         int id) {
                            }
                        }, new String[]{getString(R.string.yes_label),
                                getString(R.string.no_label)});
            } else if ((password != null && !password.isEmpty()) || editWlanPasswordEditText.getText().toString().trim().isEmpty()) {
                // The radio-specific warning applies when the binding leaves "0" (both radios), or
                // differs from old_wlan_bind while not "0"; otherwise the general disconnect
                // warning is used.
                if ("0".equals(old_wlan_bind) && !TextUtils.equals(old_wlan_bind, wlan_bind))
                    message = getString(R.string.radio_change_cause_client_disconnect);
                else if (!"0".equals(wlan_bind) && !TextUtils.equals(old_wlan_bind, wlan_bind))
                    message = getString(R.string.radio_change_cause_client_disconnect);
                else
                    message = getString(R.string.might_cause_clients_disconnect);
                if (isEnable) {
                    showMessageAlert(EditWlanDetailActivity.this, null, message,
                            new AlertDialogCallback() {
                                @Override
                                public void positiveCallback(DialogInterface dialog,
                                                             int id) {
                                    editWlanRequest();
                                }

                                @Override
                                public void negativeCallback(DialogInterface dialog,
                                                             int id) {
                                }

                                @Override
                                public void neutralCallback(DialogInterface dialog,
                                                             int id) {
                                }
                            }, new String[]{getString(R.string.yes_label),
                                    getString(R.string.no_label)});
                } else {
                    editWlanRequest();
                }
            } else {
                if (isEnable)
                    message = getString(R.string.pass_enable_text);
                else
                    message = getString(R.string.pass_enable_text_disabled);
                showMessageAlert(EditWlanDetailActivity.this, null, message,
                        new AlertDialogCallback() {
                            @Override
                            public void positiveCallback(DialogInterface dialog,
                                                         int id) {
                                editWlanRequest();                            }

                            @Override
                            public void negativeCallback(DialogInterface dialog,
                                                         int id) {
                            }

                            @Override
                            public void neutralCallback(DialogInterface dialog,
                                                         int id) {
                            }
                        }, new String[]{getString(R.string.yes_label),
                                getString(R.string.no_label)});
            }
        }
    }

    /**
     * Checks in order and alerts on the first failure: WLAN name, main password for the
     * encryption, SAE password for mixed wpa2/wpa3, then Facebook registration. Type position 8
     * skips both password checks. Returns true only when every check passes.
     */
    private boolean validateFields() {
        if (!Validator.isWLanNameValid(editWlanNameEditText.getText().toString())) {
            showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.blank_wlan_name_error_msg), getString(R.string.ok_button_label));
        } else if (wanPortSpinner != null && (wanPortSpinner.getSelectedItemPosition() != 8) &&
                !Validator.isWlanPasswordValid(editWlanPasswordEditText.getText().toString(),encryption)) {
            if (encryption.equals("wpa3")) {
                showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.blank_wlan_password_error_msg_sae), getString(R.string.ok_button_label));
            } else  if (encryption.equals("wpa23-mixed"))
                showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.blank_psk_password_error_msg), getString(R.string.ok_button_label));
            else
                showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.blank_wlan_password_error_msg), getString(R.string.ok_button_label));
        }else if (wanPortSpinner != null && (wanPortSpinner.getSelectedItemPosition() != 8) &&
                !Validator.isWlanPasswordValid(editWlanPasswordEditTextSae.getText().toString(), encryption)
                && encryption.equals("wpa23-mixed")) {
            showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.blank_wlan_password_error_msg_sae), getString(R.string.ok_button_label));
        } else if (facebook.isChecked() && !registerForFB) {
            showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.register_and_config_fb_for_wlan_error_msg), getString(R.string.ok_button_label));
        }else {
            return true;
        }
        return false;
    }

    /**
     * Copies the form into wlanObject and sends the edit. The binding comes from the toggles, the
     * schedule from the scheduler type, passwords are trimmed, and encryption picks do_802_11w and
     * the cipher. The AP version decides which request form is used; the success callback then
     * finishes a standard WLAN or moves on to the guest service update.
     */
    private void editWlanRequest() {
        showProgressDialog(getString(R.string.edit_wlan_progress_text).replace("###WLAN-NAME###", wlanObject.getName()));
        if (wlanObject != null) {
            // Both toggles off would match no branch and keep the previous wlan_bind; the radio
            // listeners keep that state from arising.
            if (radio204ToggleSwitch.isChecked() && radio500ToggleSwitch.isChecked()) {
                wlan_bind = "0";
            } else if (!radio500ToggleSwitch.isChecked() && radio204ToggleSwitch.isChecked()) {
                wlan_bind = "1";
            } else if (!radio204ToggleSwitch.isChecked() && radio500ToggleSwitch.isChecked()) {
                wlan_bind = "2";
            }
            wlanObject.setEnableType(schEnableType);
            if (schEnableType.equalsIgnoreCase("2")) {
                // A custom type with an empty or all-null schedule gets SchedulerUtils' default
                // hours, after clearing its static week caches.
                if (schedulerData == null || schedulerData.equalsIgnoreCase("") || schedulerData.equalsIgnoreCase(SchedulerUtils.returnNullValues())) {
                    SchedulerUtils.weekVal = null;
                    SchedulerUtils.weekValDecode = null;
                    schedulerData = SchedulerUtils.defaultHrsData();
                }
            } else {
                // Types other than "2" send the all-null schedule.
                schedulerData = SchedulerUtils.returnNullValues();
            }
            wlanObject.setHexValue(schedulerData);
            // The sent schedule is remembered so a later switch to the custom type can start from
            // it.
            UnleashedPreferenceManager.getInstance().setLastSaveCalData(schedulerData);
            wlanObject.setSsid(editWlanNameEditText.getText().toString().trim());
            wlanObject.setName(editWlanNameEditText.getText().toString().trim());
            if (editWlanPasswordEditText.getText() != null) {
                wlanObject.setPassphrase(editWlanPasswordEditText.getText().toString().trim());
                wlanObject.setxPassphrase(editWlanPasswordEditText.getText().toString().trim());
            } else {
                wlanObject.setxPassphrase("");
                wlanObject.setPassphrase("");
            }
            if (editWlanPasswordEditTextSae != null && editWlanPasswordEditTextSae.getText()!=null) {
                wlanObject.setSaePassphrase(editWlanPasswordEditTextSae.getText().toString().trim());
            } else {
                wlanObject.setSaePassphrase("");
            }
            // wpa3 maps to "2", wpa2 and mixed to "1"; any other non-null encryption keeps the
            // value already on the model.
            if (wlanObject.getEncryption()!=null) {
                switch (wlanObject.getEncryption()) {
                    case "wpa3":
                        wlanObject.setDo_802_11w("2");
                        break;
                    case "wpa23-mixed":
                        wlanObject.setDo_802_11w("1");
                        break;
                    case "wpa2":
                        wlanObject.setDo_802_11w("1");
                        break;
                }
            }else{
                wlanObject.setDo_802_11w(null);
            }
            if (radio204ToggleSwitch.isChecked() && radio500ToggleSwitch.isChecked()) {
                wlanObject.setWlan_bind(wlan_bind);
            } else if (radio204ToggleSwitch.isChecked() && !radio500ToggleSwitch.isChecked()) {
                wlanObject.setWlan_bind(wlan_bind);
            } else if (radio500ToggleSwitch.isChecked() && !radio204ToggleSwitch.isChecked()) {
                wlanObject.setWlan_bind(wlan_bind);
            }
        }
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                if (!checkFailoverError(error))
                    showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.wlan_editing_failed), createWlanRequestCallback,
                            new String[]{getString(R.string.retry_label), getString(R.string.cancel_text)});
            }
        };
        RMFAPIBaseResponse.SuccessCallback<Boolean> success = new RMFAPIBaseResponse.SuccessCallback<Boolean>() {

            @Override
            public void onResponse(Boolean response) {
                if (response) {
                    if (!selectionType.equals("standered")) {
                        // Guest WLAN: the guest service is updated next, via social login when enabled
                        if (guestID != null && guestID.trim().length() > 0 && name != null && name.trim().length() > 0) {
                            if (!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                                if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()))
                                    updateGuestWlan200_7(guestID, name, responseModel);
                                else
                                    updateGuestWlan(guestID, name, responseModel);
                            } else if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                                updateViaSocialLogin200_7();
                            } else {
                                updateViaSocialLogin();
                            }
                        }
                    } else {
                        // A standard WLAN is finished after the edit: analytics record the
                        // app-visibility and radio states, then the result alert offers closing
                        // the screen.
                        dismissProgressIndicator();
                        if (toggleSwitch.isChecked())
                            sendAnalyticsEvent("Application Recognition", "User modified Application Recognition for WLAN", "Enable");
                        else
                            sendAnalyticsEvent("Application Recognition", "User modified Application Recognition for WLAN", "Disable");
                        if (radio204ToggleSwitch.isChecked())
                            sendAnalyticsEvent("WLAN on Radio", "WLAN for 2.4 GHz", "Enable");
                        else
                            sendAnalyticsEvent("WLAN on Radio", "WLAN for 2.4 GHz", "Disable");
                        if (radio500ToggleSwitch.isChecked())
                            sendAnalyticsEvent("WLAN on Radio", "WLAN for 5 GHz", "Enable");
                        else
                            sendAnalyticsEvent("WLAN on Radio", "WLAN for 5 GHz", "Disable");
                        showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.eidt_wlan_success_msg),
                                new AlertDialogCallback() {
                                    @Override
                                    public void positiveCallback(DialogInterface dialog, int id) {
                                    }

                                    @Override
                                    public void negativeCallback(DialogInterface dialog, int id) {
                                        finish();
                                    }

                                    @Override
                                    public void neutralCallback(DialogInterface dialog, int id) {
                                        returnPreviousActivity();
                                    }
                                }, new String[]{getString(R.string.ok_button_label)});
                    }
                } else {
                    dismissProgressIndicator();
                    // A false response is shown as the name-exists message with the retry callback
                    // attached.
                    showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.wlan_already_exists), createWlanRequestCallback,
                            new String[]{getString(R.string.ok_button_label)});
                }
            }
        };
        wlanObject.setAuthentication(wlanObject.getAuthentication());
        // Link labels are turned back into the server form: a label such as "5 Mbps" becomes
        // "5mbps", the reverse of the mapping in parseAvpPolicy.
        wlanObject.setUpLinkSpeed(mUpLinkSpinner.getSelectedItem().toString().replaceAll(" M", "m"));
        wlanObject.setDownLinkSpeed(mDownLinkSpinner.getSelectedItem().toString().replaceAll(" M", "m"));
        // A non-empty passphrase sets the aes cipher; with no passphrase and no encryption the
        // model is sent with encryption "none".
        if (wlanObject.getxPassphrase() != null && wlanObject.getxPassphrase().length() > 0) {
            wlanObject.setEncryption(wlanObject.getEncryption());
            wlanObject.setCipher("aes");
        } else if (wlanObject.getEncryption() != null) {
            wlanObject.setEncryption(wlanObject.getEncryption());
        } else {
            wlanObject.setEncryption("none");
        }
        String avpPolicy = "";
        if (toggleSwitch.isChecked()) {
            avpPolicy = "enabled";
        } else {
            avpPolicy = "disabled";
        }
        // 200_6 and later use the extended request carrying the selection type, guest password,
        // stored password and unSupported flag.
        if (Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
            RMFWlanPlugin.getInstance(requestHandler).editWlanService(new RMFUnleashedWlanEditRequest(EditWlanDetailActivity.this,
                    UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), error, success, wlanObject, avpPolicy, selectionType, true, guestPass, storedPassword, unSupported), EditWlanDetailActivity.this);
        } else {
            RMFWlanPlugin.getInstance(requestHandler).editWlanService(new RMFUnleashedWlanEditRequest(EditWlanDetailActivity.this,
                    UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), error, success, wlanObject, avpPolicy, selectionType), EditWlanDetailActivity.this);
        }
    }

    private void setExtraParameter(){

    }

    /**
     * Social-login update for 200_7 and later. When guest data and a banner exist, the banner is
     * fragmented. If a fragment map exists, the main update is sent with the suppression flag set,
     * then one request per fragment, all with one request number. A map left by an earlier call is
     * reused when no new banner is fragmented.
     */
    private void updateViaSocialLogin200_7() {
        if (guestData != null) {
            String bannerString = BannerImageUtils.getInstance().getBase64String();
            if (bannerString != null && bannerString.length() > 0)
                getFragmentedRequestData(guestID, bannerString);
        }
        // One random number shared by every fragment of this upload, so they can be matched
        // together.
        int requestNumber = RMFRequestManager.getNetworkEngine(requestHandler).getRandomumber();
        if (fragmentMap != null) {
            isWlanUpdateWithImageSocialLogin = true;
            updateGuestWlan200_7(guestID, name, responseModel);
            for (int i = 0; i < fragmentMap.size(); i++) {
                updateGuestWlanViaSocialLogin(guestID, name, (RMFUnleashedGuestWlanServiceModel) responseModel.clone(), i, requestNumber);
            }
        } else
            updateGuestWlan200_7(guestID, name, responseModel);

    }

    /**
     * Same sequence as updateViaSocialLogin200_7, but with updateGuestWlan for versions before
     * 200_7.
     */
    private void updateViaSocialLogin() {
        if (guestData != null) {
            String bannerString = BannerImageUtils.getInstance().getBase64String();
            if (bannerString != null && bannerString.length() > 0)
                getFragmentedRequestData(guestID, bannerString);
        }
        int requestNumber = RMFRequestManager.getNetworkEngine(requestHandler).getRandomumber();
        if (fragmentMap != null) {
            isWlanUpdateWithImageSocialLogin = true;
            updateGuestWlan(guestID, name, responseModel);
            for (int i = 0; i < fragmentMap.size(); i++) {
                updateGuestWlanViaSocialLogin(guestID, name, (RMFUnleashedGuestWlanServiceModel) responseModel.clone(), i, requestNumber);
            }
        } else
            updateGuestWlan(guestID, name, responseModel);

    }

    /**
     * Hands the error message to BaseActivity.failResolveError with no-op callbacks. Callers show
     * their own alert only when it returns false.
     */
    private boolean checkFailoverError(RMFError error) {
        return failResolveError(error.getMessage(), EditWlanDetailActivity.this, null, getString(R.string.unleashed_wifi_needed), new BaseActivity.AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void negativeCallback(DialogInterface dialog, int id) {

            }

            @Override
            public void neutralCallback(DialogInterface dialog, int id) {

            }
        }, getString(R.string.ok_button_label));
    }

    /**
     * Returns a modified-WLAN result to the caller and finishes the activity.
     */
    private void returnPreviousActivity() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("WLAN_Modified", true);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Parses the WLAN XML with SAX and fills fields as side effects: wlanObject attributes on
     * 200_6 and later, WLAN type handling, passphrases on 200_8 and later, QoS spinner positions
     * and the avp-enabled value. Returns that value, or "disabled" when no avp-policy element was
     * seen. Parser failures are logged; failures inside one element are logged and parsing
     * continues.
     */
    public String parseAvpPolicy(String xml) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Keep external entities out of the parsed document where the parser allows it
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
            }
            SAXParser saxParser = factory.newSAXParser();
            DefaultHandler handler = new DefaultHandler() {

                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes)
                        throws SAXException {
                    super.startElement(uri, localName, qName, attributes);

                    try {
                        // wlansvc carries the WLAN attributes; on 200_6 and later they are copied
                        // to wlanObject so the edit request has them.
                        if (qName.equalsIgnoreCase("wlansvc")) {
                            String usage = attributes.getValue("usage");
                            EditWlanDetailActivity.this.usageType = usage;
                            String isSelfService = attributes.getValue("self-service");
                            if (Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                                wlanObject.setOfdm_rate_only(attributes.getValue("ofdm-rate-only"));
                                wlanObject.setDescription(attributes.getValue("description"));
                                wlanObject.setBss_minrate(attributes.getValue("bss-minrate"));
                                wlanObject.setTx_rate_config(attributes.getValue("tx-rate-config"));
                                wlanObject.setCalled_station_id_type(attributes.getValue("called-station-id-type"));
                                wlanObject.setMax_clients_per_radio(attributes.getValue("max-clients-per-radio"));
                                wlanObject.setAuthSvrId(attributes.getValue("authsvr-id"));
                                wlanObject.setMacAddrFormat(attributes.getValue("mac-addr-format"));
                                wlanObject.setUsage(attributes.getValue("usage"));
                                wlanObject.setDo_802_11d(attributes.getValue("do-802-11d"));
                                wlanObject.setOption82(attributes.getValue("option82"));
                                wlanObject.setOption82_opt1(attributes.getValue("option82-opt1"));
                                wlanObject.setOption82_opt2(attributes.getValue("option82-opt2"));
                                wlanObject.setOption82_opt150(attributes.getValue("option82-opt150"));
                                wlanObject.setOption82_opt151(attributes.getValue("option82-opt151"));
                                wlanObject.setForce_dhcp(attributes.getValue("force-dhcp"));
                                wlanObject.setForce_dhcp_timeout(attributes.getValue("force-dhcp-timeout"));
                                wlanObject.setDis_dgaf(attributes.getValue("dis-dgaf"));
                                wlanObject.setParp(attributes.getValue("parp"));
                                wlanObject.setAuthstats(attributes.getValue("authstats"));
                                wlanObject.setSta_info_extraction(attributes.getValue("sta-info-extraction"));
                                wlanObject.setIdle_timeout(attributes.getValue("idle-timeout"));
                                wlanObject.setMax_idle_timeout(attributes.getValue("max-idle-timeout"));
                                wlanObject.setWeb_auth(attributes.getValue("web-auth"));
                                wlanObject.setEn_grace_period_sets(attributes.getValue("en-grace-period-sets"));
                                wlanObject.setGrace_period_sets(attributes.getValue("grace-period-sets"));
                                wlanObject.setAcctsvr_id(attributes.getValue("acctsvr-id"));
                                wlanObject.setAcct_upd_interval(attributes.getValue("acct-upd-interval"));
                                wlanObject.setCi_whitelist_id(attributes.getValue("ci-whitelist-id"));
                                wlanObject.setClient_isolation(attributes.getValue("client-isolation"));
                                wlanObject.setAcl_id(attributes.getValue("acl-id"));
                                wlanObject.setVlan_id(attributes.getValue("vlan-id"));
                                wlanObject.setHttps_redirection(attributes.getValue("https-redirection"));
                                wlanObject.setGuest_auth(attributes.getValue("guest-auth"));
                                wlanObject.setSelf_service(attributes.getValue("self-service"));
                                wlanObject.setLocal_bridge(attributes.getValue("local-bridge"));
                                wlanObject.setDhcpsvr_id(attributes.getValue("dhcpsvr-id"));
                                wlanObject.setBgscan(attributes.getValue("bgscan"));
                                wlanObject.setBalance(attributes.getValue("balance"));
                                wlanObject.setBand_balance(attributes.getValue("band-balance"));
                                wlanObject.setFast_bss(attributes.getValue("fast-bss"));
                                wlanObject.setPrecedence_id(attributes.getValue("precedence-id"));
                                wlanObject.setRole_based_access_ctrl(attributes.getValue("role-based-access-ctrl"));
                                wlanObject.setClose_system(attributes.getValue("close-system"));
                                wlanObject.setDvlan(attributes.getValue("dvlan"));
                                wlanObject.setGuestservice_id(attributes.getValue("guestservice-id"));
                                wlanObject.setHotspot_id(attributes.getValue("hotspot-id"));
                                wlanObject.setWechat_appid(attributes.getValue("wechat-appid"));
                                wlanObject.setWechat_shopid(attributes.getValue("wechat-shopid"));
                                wlanObject.setWechat_force_follow(attributes.getValue("wechat-force-follow"));
                                wlanObject.setX_wechat_secretkey(attributes.getValue("x-wechat-secretkey"));
                                wlanObject.setX_wechat_appsecret(attributes.getValue("x-wechat-appsecret"));
                                String is_guest = attributes.getValue("is-guest");
                                wlanObject.setIsGuest(is_guest);
                            }
                            // Both branches run the 200_7 type handling; before 200_7 the progress
                            // dialog is also dismissed here, since no portal fetch on that path
                            // does it.
                            if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                                configure_unleashed_parent_layout.setVisibility(View.VISIBLE);
                                wlanTypesHandling200_7(usage, isSelfService, attributes);
                            } else {
                                wlanTypesHandling200_7(usage, isSelfService, attributes);
                                configure_unleashed_parent_layout.setVisibility(View.VISIBLE);
                                dismissProgressIndicator();
                            }
                        }
                        // On 200_8 and later the wpa element supplies the stored passphrases, and
                        // setPasswordFilled writes them into the fields.
                        if (qName.equalsIgnoreCase("wpa")) {
                            if (Utils.isVersionGreaterThenEgualTo200_8(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                                if (attributes.getValue("sae-passphrase") != null) {
                                    wlanObject.setSaePassphrase(attributes.getValue("sae-passphrase"));
                                }
                                if (attributes.getValue("passphrase") != null) {
                                    wlanObject.setPassphrase(attributes.getValue("passphrase"));
                                }
                                setPasswordFilled();
                            }
                        }
                        // Runs for every element, so position 8 keeps the password, portal and
                        // social views hidden even if handling of a later element showed them.
                        if (wanPortSpinner != null) {
                            if (wanPortSpinner.getSelectedItemPosition() == 8) {
                                editWlanPasswordInputLyoutSae.setVisibility(View.GONE);
                                editWlanPasswordInputLyout.setVisibility(View.GONE);
                                noPasswordText.setVisibility(View.GONE);
                                customizeGuestPortalButton.setVisibility(View.GONE);
                                findViewById(R.id.social_layout).setVisibility(View.GONE);
                            }
                        }
                        if (Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                            if (qName.equalsIgnoreCase("queue-priority")) {
                                wlanObject.setVoice(attributes.getValue("voice"));
                                wlanObject.setVideo(attributes.getValue("video"));
                                wlanObject.setData(attributes.getValue("data"));
                                wlanObject.setBackground(attributes.getValue("background"));
                            }
                            if (qName.equalsIgnoreCase("rrm")) {
                                wlanObject.setNeighbor_report(attributes.getValue("neighbor-report"));
                            }
                            if (qName.equalsIgnoreCase("smartcast")) {
                                wlanObject.setMcast_filter(attributes.getValue("mcast-filter"));
                            }
                        }
                        if (!avpTag) {
                            if (qName.equalsIgnoreCase("avp-policy")) {
                                avpTag = true;
                                response = attributes.getValue("avp-enabled");
                            }
                        }

                        if (!qosTag) {
                            if (qName.equalsIgnoreCase("qos")) {
                                qosTag = true;
                                String upText = attributes.getValue("uplink-preset");
                                // Server presets are mapped to adapter labels by replacing "m"
                                // with " M", so "5mbps" becomes "5 Mbps". A label not in the
                                // adapter gives -1 and is replaced by position 0. A missing preset
                                // attribute throws inside the try, is logged, and leaves the
                                // positions as they were.
                                upLinkPosition = adapter.getPosition(upText.replaceAll("m", " M"));
                                if (upLinkPosition == -1) {
                                    upLinkPosition = 0;
                                }
                                mUpLinkSpinner.setSelection(upLinkPosition);
                                upText = attributes.getValue("downlink-preset");
                                downLinkPosition = adapter.getPosition(upText.replaceAll("m", " M"));
                                if (downLinkPosition == -1) {
                                    downLinkPosition = 0;
                                }
                                mDownLinkSpinner.setSelection(downLinkPosition);
                            }
                        }
                    } catch (Exception ex) {
                        RMFLogger.getInstance().error(ex.getMessage());
                    }
                }

                @Override
                public void endElement(String uri, String localName, String qName) throws SAXException {
                    super.endElement(uri, localName, qName);
                }

                @Override
                public void endDocument() throws SAXException {
                    super.endDocument();
                }

            };

            XMLReader xr = saxParser.getXMLReader();
            xr.setContentHandler(new DefaultHandler());
            InputSource inputSource = new InputSource();
            inputSource.setEncoding("UTF-8");
            inputSource.setCharacterStream(new StringReader(xml));
            saxParser.parse(inputSource, handler);
            if (downLinkPosition == -1) {
                mDownLinkSpinner.setSelection(0);
            }
            if (upLinkPosition == -1) {
                mUpLinkSpinner.setSelection(0);
            }
        } catch (ParserConfigurationException | SAXException | IOException e1) {
            RMFLogger.getInstance().error(e1.getMessage());
        }
        if (avpTag) {
            return response;
        } else {
            return "disabled";
        }
    }

    /**
     * Fills password fields from the passphrases parsed for this encryption. wpa3 uses the SAE
     * passphrase as the main password with the wpa3 hint; mixed keeps the PSK as stored password,
     * shows the SAE field and chains the keyboard from the PSK field to it; wpa2 only records the
     * stored password. Each guard flag is reset before its write so the fill does not enable Done.
     */
    private void setPasswordFilled() {
        if (encryption != null) {
            switch (encryption) {
                case "wpa3":
                    password = wlanObject.getSaePassphrase();
                    storedPassword = password;
                    if (editWlanPasswordTextInputLayout != null) {
                        editWlanPasswordTextInputLayout.setHint(getString(R.string.wpa3_password_text));
                        passFlag = false;
                        Utils.setEditText(password, this, editWlanPasswordTextInputLayout);
                    }
                    break;
                case "wpa23-mixed":
                    storedPassword = wlanObject.getPassphrase();
                    saePassword = wlanObject.getSaePassphrase();
                    editWlanPasswordInputLyoutSae.setVisibility(View.VISIBLE);
                    editWlanPasswordEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    editWlanPasswordEditTextSae.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    if (editWlanPasswordTextInputLayoutSae != null) {
                        saePassFlag = false;
                        Utils.setEditText(saePassword, this, editWlanPasswordTextInputLayoutSae);
                    }
                    break;
                case "wpa2":
                    storedPassword = wlanObject.getPassphrase();
                    break;
            }
        }
    }

    /**
     * Parses the WLAN XML for radio binding, scheduler type and schedule. Returns wlan_bind, or
     * "disabled" when the attribute is missing. Failures inside an element are printed and parsing
     * continues with the next element.
     */
    public String parseWlanBind(String xml) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Keep external entities out of the parsed document where the parser allows it
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
            }
            SAXParser saxParser = factory.newSAXParser();
            DefaultHandler handler = new DefaultHandler() {

                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes)
                        throws SAXException {
                    super.startElement(uri, localName, qName, attributes);

                    try {
                        if (qName.equalsIgnoreCase("wlansvc")) {
                            wlan_bind = attributes.getValue("wlan_bind");
                            schEnableTypeORG = attributes.getValue("enable-type");
                            // A missing or non-numeric enable-type throws here and is caught
                            // below, leaving the scheduler spinner untouched.
                            int selectedTypeInt = Integer.parseInt(schEnableTypeORG);
                            // enable type 3 is shown as the first spinner entry
                            if (selectedTypeInt == 3) {
                                selectedTypeInt = 0;
                                schEnableType = "0";
                            } else {
                                schEnableType = schEnableTypeORG;
                            }
                            // Selecting the spinner runs its listener; because the type was set
                            // just above, position 2 does not reopen the editor.
                            schSpinner.setSelection(selectedTypeInt);

                            Log.e("type", "TYPE-" + Integer.parseInt(attributes.getValue("enable-type")));
                        }
                        if (qName.equalsIgnoreCase("wlan-schedule")) {
                            if (!isAlreadyParsed) {
                                String schData = attributes.getValue("value");
                                if (schData != null) {
                                    // The first schedule value becomes both the current and the
                                    // original string, then is decoded for the summary.
                                    schedulerData = attributes.getValue("value");
                                    isAlreadyParsed = true;
                                    schedulerDataORG = attributes.getValue("value");
                                    SchedulerUtils.clearDrawData();
                                    String hexValue = schedulerData;
                                    SchedulerUtils.hexToBin(hexValue);
                                    resetAndAlignSchedule();
                                    rmfSchedulerServerDataList = SchedulerUtils.getDataToDraw();
                                    displayData();
                                } else {
                                    // Without a value the original type is forced to "0" and the
                                    // spinner selects its first entry.
                                    schEnableTypeORG = "0";
                                    schSpinner.setSelection(Integer.parseInt(schEnableTypeORG));
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void endElement(String uri, String localName, String qName) throws SAXException {
                    super.endElement(uri, localName, qName);
                }

                @Override
                public void endDocument() throws SAXException {
                    super.endDocument();
                }
            };

            XMLReader xr = saxParser.getXMLReader();
            xr.setContentHandler(new DefaultHandler());
            InputSource inputSource = new InputSource();
            inputSource.setEncoding("UTF-8");
            inputSource.setCharacterStream(new StringReader(xml));
            saxParser.parse(inputSource, handler);
        } catch (ParserConfigurationException | SAXException | IOException e1) {
            RMFLogger.getInstance().error(e1.getMessage());
        }
        if (wlan_bind != null) {
            return wlan_bind;
        } else {
            return "disabled";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1005 returns edited portal data; request 1011 returns a new schedule string and
        // range list.
        if (requestCode == 1005 && resultCode == RESULT_OK) {
            // Reset on every return, so going back to unchanged data turns the flag off again.
            // With a null responseModel it stays false.
            guestDataChanged = false;
            if (data != null) {
                if (responseModel != null && isGuestDataChanged((GuestServiceData) data.getSerializableExtra("guestData"))) {
                    guestDataChanged = true;
                }
                guestData = (GuestServiceData) data.getSerializableExtra("guestData");
                editDoneButton();
            }
        }
        if (requestCode == 1011 && resultCode == RESULT_OK) {
            if (data != null) {
                schedulerData = data.getStringExtra("sch_data");
                rmfSchedulerServerDataList = data.getParcelableArrayListExtra("data");
                Log.e("EDITED DATA", "EDITED DATA" + "\n" + schedulerData);
                editDoneButton();
                showVal.clear();
                // The returned list is cleared and rebuilt from the new schedule string before the
                // summary is redrawn.
                resetAndAlignSchedule();
                displayData();
            }
        }
    }

    /**
     * A field counts as changed only when the fetched value is non-null and differs; the banner
     * compares the fetched image with the cached base64 string. Example: fetched title "Welcome"
     * against returned "Welcome!" gives true, while a null fetched title never counts.
     */
    private boolean isGuestDataChanged(GuestServiceData returnedGuestData) {
        return (responseModel.getTou() != null && !responseModel.getTou().equals(returnedGuestData.getTermConditions()))
                || (responseModel.getTitle() != null && !responseModel.getTitle().equals(returnedGuestData.getTitle()))
                || (responseModel.getRedirect_url() != null && !responseModel.getRedirect_url().equals(returnedGuestData.getWebSite()))
                || (responseModel.getBannerImage() != null && BannerImageUtils.getInstance().getBase64String() != null
                && !responseModel.getBannerImage().equals(BannerImageUtils.getInstance().getBase64String()));
    }


    // Adds a time range to the given day, joining it with an adjacent range when one exists.
    public synchronized void myAddVal(String key, RMFSchedulerService val) {
        // Days are keyed in lower case, so "Monday" from the local-time conversion is stored under
        // "monday".
        ArrayList<RMFSchedulerService> dayRanges = showVal.get(key.toLowerCase());
        if (dayRanges == null) {
            dayRanges = new ArrayList<RMFSchedulerService>();
            showVal.put(key.toLowerCase(), dayRanges);
        }

        // Only the first matching range is touched: one ending where the new one starts is
        // extended, so 09:00-12:00 plus 12:00-17:00 becomes 09:00-17:00; one starting where the
        // new one ends is extended backwards; an exact duplicate is dropped. Matching compares the
        // text ignoring case.
        for (int i = 0; i < dayRanges.size(); i++) {
            if (dayRanges.get(i).getStopTime().equalsIgnoreCase(val.getStartTime())) {
                dayRanges.get(i).setStopTime(val.getStopTime());
                showVal.put(key.toLowerCase(), dayRanges);
                return;
            } else if (dayRanges.get(i).getStartTime().equalsIgnoreCase(val.getStopTime())) {
                dayRanges.get(i).setStartTime(val.getStartTime());
                showVal.put(key.toLowerCase(), dayRanges);
                return;
            } else if (dayRanges.get(i).getStartTime().equalsIgnoreCase(val.getStartTime()) && dayRanges.get(i).getStopTime().equalsIgnoreCase(val.getStopTime())) {
                return;
            }
        }
        dayRanges.add(val);
        showVal.put(key.toLowerCase(), dayRanges);
    }

    /**
     * Clears the local list first because checkDub appends to it; hexToBin then rebuilds it from
     * schedulerData.
     */
    private void resetAndAlignSchedule() {
        rmfSchedulerServerDataList.clear();
        hexToBin(schedulerData);
    }


    // Builds at most two summary lines of the schedule, grouping consecutive days with the same single range.
    private void setDisplayData() {
        // One entry per scheduled day in Monday-to-Sunday order, each holding its first range and,
        // when present, its second.
        ArrayList<DateTimeModel> dataTime = new ArrayList<DateTimeModel>();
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

        boolean isEligibleForJoin = false, isPending = false;
        String txt1 = "", txt2 = "", tm1 = "", tm2 = "";

        for (int i = 0; i < dataTime.size(); i++) {
            DateTimeModel dateModel = dataTime.get(i);
            if (!isEligibleForJoin) {
                tm1 = "";
                tm2 = "";
            }
            if (tm1.isEmpty())
                tm1 = dateModel.dayName;
            else tm2 = dateModel.dayName;

            // A day joins the next only when both share the same first range, this day has no
            // second range, and SchedulerUtils.isNextDay accepts the pair. Example: Mon, Tue and
            // Wed at 09:00-17:00 plus Sat at 10:00-12:00 give "Mon - Wed : 09:00 - 17:00" on the
            // first line and "Sat : 10:00 - 12:00" on the second, with no ellipsis.
            if (i + 1 < dataTime.size() && dateModel.startTime1.equalsIgnoreCase(dataTime.get(i + 1).startTime1)
                    && dateModel.stopTime1.equalsIgnoreCase(dataTime.get(i + 1).stopTime1)
                    && dateModel.startTime2 == null
                    && dateModel.stopTime2 == null && SchedulerUtils.isNextDay(dateModel.dayName, dataTime.get(i + 1).dayName))
                isEligibleForJoin = true;
            else
                isEligibleForJoin = false;

            if (!isEligibleForJoin) {
                String finalString = tm1, finalString2 = "";
                if (!tm2.isEmpty())
                    finalString += " - " + tm2 + " : ";
                else
                    finalString += " : ";
                finalString += dateModel.startTime1 + " - " + dateModel.stopTime1;
                if (dateModel.startTime2 != null && !dateModel.startTime2.isEmpty()) {
                    if (dateModel.stopTime2 != null && !dateModel.stopTime2.isEmpty()) {
                        finalString2 = dateModel.dayName + " : " + dateModel.startTime2 + " - " + dateModel.stopTime2;
                    }
                }

                // The second finished run goes to the second line and stops the loop; isPending
                // notes that more days were left.
                if (!txt1.isEmpty()) {
                    if (txt2.isEmpty()) {
                        txt2 = finalString;
                        if (dataTime.size() > i + 1) {
                            isPending = true;
                        }
                    }
                    break;
                }
                txt1 = finalString;

                // A day with two ranges puts its second range on the second line and ends the
                // summary.
                if (!finalString2.isEmpty()) {
                    txt2 = finalString2;
                    if (dataTime.size() > i + 1) {
                        isPending = true;
                    }
                    break;
                }
            }
        }

        ((TextView) findViewById(R.id.tv1)).setText("");
        ((TextView) findViewById(R.id.tv2)).setText("");
        ((TextView) findViewById(R.id.tv3)).setText("");
        ((TextView) findViewById(R.id.tv1)).setText(txt1);
        ((TextView) findViewById(R.id.tv2)).setText(txt2);
        if (isPending) {
            ((TextView) findViewById(R.id.tv3)).setText("...");
        }
    }

    /**
     * Copies the first range, and the second when present, of one day into the display model. The
     * list must hold at least one entry.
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
     * Rebuilds showVal from the local range list and draws the two-line summary. Each range is
     * copied into a new object because myAddVal may extend entries in place, which would otherwise
     * change rmfSchedulerServerDataList itself.
     */
    private void displayData() {
        showVal.clear();
        isClubbed = 0;
        for (int i = 0; i < rmfSchedulerServerDataList.size(); i++) {
            ArrayList<RMFSchedulerService> ser = new ArrayList<RMFSchedulerService>();
            RMFSchedulerService val = new RMFSchedulerService();
            val.setStopTime(rmfSchedulerServerDataList.get(i).getStopTime());
            val.setStartTime(rmfSchedulerServerDataList.get(i).getStartTime());
            ser.add(val);
            myAddVal(rmfSchedulerServerDataList.get(i).getDay(), val);
        }
        setDisplayData();
    }
	//invoked method which manipulates hashmap values based on scheduler data string
	//this method invoke all day wise summary methods
	private void displayData2() {
		showVal.clear();
		isClubbed = 0;
		for (int i = 0; i < rmfSchedulerServerDataList.size(); i++) {
			ArrayList<RMFSchedulerService> ser = new ArrayList<RMFSchedulerService>();
			RMFSchedulerService val = new RMFSchedulerService();
			val.setStopTime(rmfSchedulerServerDataList.get(i).getStopTime());
			val.setStartTime(rmfSchedulerServerDataList.get(i).getStartTime());
			ser.add(val);
			myAddVal(rmfSchedulerServerDataList.get(i).getDay(), val);
		}

		Log.e("", "" + showVal);

		if (showVal.size() > 0) {
			// If default value is selected, just display the default weekday range
			if (schedulerData.equalsIgnoreCase(SchedulerUtils.returnDefValues())) {
				// The default schedule is shown as a fixed weekday line without inspecting the
				// days; isClubbed -1 keeps the ellipsis off.
				tv_value1 = "Mon - Fri : 09:00 AM - 05:00 PM";
				tv_value2 = "";
				isClubbed = -1;
			} else {

				// Needs at least 28 colon-separated values. Four consecutive values form one day,
				// so days index 0 holds values 0-3 and index 1 values 4-7; the branches below
				// treat index 1 as Monday and index 0 as Sunday. Equal strings mean two days share
				// the same encoded schedule.
				String[] val = schedulerData.split("\\:");

				ArrayList<String> days = new ArrayList<String>();
				days.add(0, val[0] + val[1] + val[2] + val[3]);
				days.add(1, val[4] + val[5] + val[6] + val[7]);
				days.add(2, val[8] + val[9] + val[10] + val[11]);
				days.add(3, val[12] + val[13] + val[14] + val[15]);
				days.add(4, val[16] + val[17] + val[18] + val[19]);
				days.add(5, val[20] + val[21] + val[22] + val[23]);
				days.add(6, val[24] + val[25] + val[26] + val[27]);

				// Days with two ranges are checked first, each only when every earlier weekday is
				// absent; such a day fills both lines and sets isClubbed to -2.
				if (showVal.get("monday") != null && showVal.get("monday").size() > 1) {
					tv_value1 = "Mon :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
					tv_value2 = "Mon :" + showVal.get("monday").get(1).getStartTime1() + " - " + showVal.get("monday").get(1).getStopTime1();
					value3Check = "monday";
					isClubbed = -2;
				} else if (showVal.get("tuesday") != null && showVal.get("tuesday").size() > 1 && showVal.get("monday") == null) {
					value3Check = "tuesday";
					tv_value1 = "Tue :" + showVal.get("tuesday").get(0).getStartTime1() + " - " + showVal.get("tuesday").get(0).getStopTime1();
					tv_value2 = "Tue :" + showVal.get("tuesday").get(1).getStartTime1() + " - " + showVal.get("tuesday").get(1).getStopTime1();
					isClubbed = -2;
				} else if (showVal.get("wednesday") != null && showVal.get("wednesday").size() > 1 && showVal.get("monday") == null && showVal.get("tuesday") == null) {
					value3Check = "wednesday";
					tv_value1 = "Wed :" + showVal.get("wednesday").get(0).getStartTime1() + " - " + showVal.get("wednesday").get(0).getStopTime1();
					tv_value2 = "Wed :" + showVal.get("wednesday").get(1).getStartTime1() + " - " + showVal.get("wednesday").get(1).getStopTime1();
					isClubbed = -2;
				} else if (showVal.get("thursday") != null && showVal.get("thursday").size() > 1 && showVal.get("monday") == null && showVal.get("tuesday") == null && showVal.get("wednesday") == null) {
					value3Check = "thursday";
					tv_value1 = "Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
					tv_value2 = "Thur :" + showVal.get("thursday").get(1).getStartTime1() + " - " + showVal.get("thursday").get(1).getStopTime1();
					isClubbed = -2;
				} else if (showVal.get("friday") != null && showVal.get("friday").size() > 1 && showVal.get("monday") == null && showVal.get("tuesday") == null && showVal.get("wednesday") == null && showVal.get("thursday") == null) {
					value3Check = "friday";
					tv_value1 = "Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
					tv_value2 = "Fri :" + showVal.get("friday").get(1).getStartTime1() + " - " + showVal.get("friday").get(1).getStopTime1();
					isClubbed = -2;
				} else if (showVal.get("saturday") != null && showVal.get("saturday").size() > 1 && showVal.get("monday") == null && showVal.get("tuesday") == null && showVal.get("wednesday") == null && showVal.get("thursday") == null && showVal.get("friday") == null) {
					value3Check = "saturday";
					tv_value1 = "Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
					tv_value2 = "Sat :" + showVal.get("saturday").get(1).getStartTime1() + " - " + showVal.get("saturday").get(1).getStopTime1();
					isClubbed = -2;
				} else if (showVal.get("sunday") != null && showVal.get("sunday").size() > 1 && showVal.get("monday") == null && showVal.get("tuesday") == null && showVal.get("wednesday") == null && showVal.get("thursday") == null && showVal.get("friday") == null && showVal.get("saturday") == null) {
					value3Check = "sunday";
					tv_value1 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
					tv_value2 = "Sun :" + showVal.get("sunday").get(1).getStartTime1() + " - " + showVal.get("sunday").get(1).getStopTime1();
					isClubbed = -2;
				} else if (TimeZone.getDefault().inDaylightTime(new Date())) {
					daylightZONEsummary();
				} else if (showVal.get("monday") != null && showVal.get("monday").size() == 1) {
					pdtTimeSummary();
					value3Check = "monday";
					isClubbed++;
					tv_value1 = "Mon :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
					if (days.get(1).equalsIgnoreCase(days.get(2))) {
						tv_value1 = "Mon - Tue:" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
						if (days.get(1).equalsIgnoreCase(days.get(3))) {
							tv_value1 = "Mon - Wed :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
							if (days.get(1).equalsIgnoreCase(days.get(4))) {
								tv_value1 = "Mon - Thur :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
								if (days.get(1).equalsIgnoreCase(days.get(5))) {
									tv_value1 = "Mon - Fri :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
									if (days.get(1).equalsIgnoreCase(days.get(6))) {
										tv_value1 = "Mon - Sat :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
										if (days.get(1).equalsIgnoreCase(days.get(0))) {
											tv_value1 = "Mon - Sun :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
											tv_value2 = "";
										} else {
											if (showVal.get("sunday") != null) {
												tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
											} else {
												tv_value2 = "";
											}
										}

									} else {
										// When Saturday breaks a Mon-Sat run of six, the Saturday
										// builder makes the second line; with no Saturday,
										// Sunday's first range is used directly.
										if (showVal.get("saturday") != null) {
											tv_value2 = checkClubValue2FromSat(days);
										} else {
											if (showVal.get("sunday") != null) {
												tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
											} else {
												tv_value2 = "";
											}
										}
									}
								} else {
									if (showVal.get("friday") != null) {
										tv_value2 = checkClubValue2FromFri(days);
									} else {
										if (showVal.get("saturday") != null) {
											tv_value2 = checkClubValue2FromSat(days);
										} else {
											if (showVal.get("sunday") != null) {
												tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
											} else {
												tv_value2 = "";
											}
										}
									}
								}
							} else {
								if (showVal.get("thursday") != null) {
									tv_value2 = checkClubValue2FromThur(days);
								} else {
									if (showVal.get("friday") != null) {
										tv_value2 = checkClubValue2FromFri(days);
									} else {
										if (showVal.get("saturday") != null) {
											tv_value2 = checkClubValue2FromSat(days);
										} else {
											if (showVal.get("sunday") != null) {
												tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
											} else {
												tv_value2 = "";
											}
										}
									}
								}
							}
						} else {
							if (showVal.get("wednesday") != null) {
								tv_value2 = checkClubValue2FromWed(days);
							} else {
								if (showVal.get("thursday") != null) {
									tv_value2 = checkClubValue2FromThur(days);
								} else {
									if (showVal.get("friday") != null) {
										tv_value2 = checkClubValue2FromFri(days);
									} else {
										if (showVal.get("saturday") != null) {
											tv_value2 = checkClubValue2FromSat(days);
										} else {
											if (showVal.get("sunday") != null) {
												tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
											} else {
												tv_value2 = "";
											}
										}
									}
								}
							}
						}
					} else {
						if (showVal.get("tuesday") != null) {
							tv_value2 = checkClubValue2FromTue(days);
						} else {
							if (showVal.get("wednesday") != null) {
								tv_value2 = checkClubValue2FromWed(days);
							} else {
								if (showVal.get("thursday") != null) {
									tv_value2 = checkClubValue2FromThur(days);
								} else {
									if (showVal.get("friday") != null) {
										tv_value2 = checkClubValue2FromFri(days);
									} else {
										if (showVal.get("saturday") != null) {
											tv_value2 = checkClubValue2FromSat(days);
										} else {
											if (showVal.get("sunday") != null) {
												tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
											} else {
												tv_value2 = "";
											}
										}
									}
								}
							}
						}
					}
				} else if (showVal.get("tuesday") != null && showVal.get("tuesday").size() == 1) {
					value3Check = "tuesday";
					isClubbed++;
					tv_value1 = "Tue :" + showVal.get("tuesday").get(0).getStartTime1() + " - " + showVal.get("tuesday").get(0).getStopTime1();
					if (days.get(2).equalsIgnoreCase(days.get(3))) {
						// From Tuesday on, the first-line label takes its times from the last day
						// the run reached.
						tv_value1 = "Tue - Wed :" + showVal.get("wednesday").get(0).getStartTime1() + " - " + showVal.get("wednesday").get(0).getStopTime1();
						if (days.get(2).equalsIgnoreCase(days.get(4))) {
							tv_value1 = "Tue - Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
							if (days.get(2).equalsIgnoreCase(days.get(5))) {
								tv_value1 = "Tue - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
								if (days.get(2).equalsIgnoreCase(days.get(6))) {
									tv_value1 = "Tue - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
									if (days.get(2).equalsIgnoreCase(days.get(0))) {
										tv_value1 = "Tue - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
										tv_value2 = "";
									} else {
										if (showVal.get("sunday") != null) {
											tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
										} else {
											tv_value2 = "";
										}
									}
								} else {
									if (showVal.get("saturday") != null) {
										tv_value2 = checkClubValue2FromSat(days);
									} else {
										if (showVal.get("sunday") != null) {
											tv_value2 = "Sun : " + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
										} else {
											tv_value2 = "";
										}
									}
								}
							} else {
								if (showVal.get("friday") != null) {
									tv_value2 = checkClubValue2FromFri(days);
								} else {
									if (showVal.get("saturday") != null) {
										tv_value2 = checkClubValue2FromSat(days);
									} else {
										if (showVal.get("sunday") != null) {
											tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
										} else {
											tv_value2 = "";
										}
									}
								}
							}
						} else {
							if (showVal.get("thursday") != null) {
								tv_value2 = checkClubValue2FromThur(days);
							} else {
								if (showVal.get("friday") != null) {
									tv_value2 = checkClubValue2FromFri(days);
								} else {
									if (showVal.get("saturday") != null) {
										tv_value2 = checkClubValue2FromSat(days);
									} else {
										if (showVal.get("sunday") != null) {
											tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
										} else {
											tv_value2 = "";
										}
									}
								}
							}
						}
					} else {
						if (showVal.get("wednesday") != null) {
							tv_value2 = checkClubValue2FromWed(days);
						} else {
							if (showVal.get("thursday") != null) {
								tv_value2 = checkClubValue2FromThur(days);
							} else {
								if (showVal.get("friday") != null) {
									tv_value2 = checkClubValue2FromFri(days);
								} else {
									if (showVal.get("saturday") != null) {
										tv_value2 = checkClubValue2FromSat(days);
									} else {
										if (showVal.get("sunday") != null) {
											tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
										} else {
											tv_value2 = "";
										}
									}
								}
							}
						}
					}
				} else if (showVal.get("wednesday") != null && showVal.get("wednesday").size() == 1) {
					value3Check = "wednesday";
					isClubbed++;
					tv_value1 = "Wed :" + showVal.get("wednesday").get(0).getStartTime1() + " - " + showVal.get("wednesday").get(0).getStopTime1();
					if (days.get(3).equalsIgnoreCase(days.get(4))) {
						tv_value1 = "Wed - Thur" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
						if (days.get(3).equalsIgnoreCase(days.get(5))) {
							tv_value1 = "Wed - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
							if (days.get(3).equalsIgnoreCase(days.get(6))) {
								tv_value1 = "Wed - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
								if (days.get(3).equalsIgnoreCase(days.get(0))) {
									tv_value1 = "Wed - sun" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
									tv_value2 = "";
								} else {
									if (showVal.get("sunday") != null) {
										tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
									} else {
										tv_value2 = "";
									}
								}
							} else {
								if (showVal.get("saturday") != null) {
									tv_value2 = checkClubValue2FromSat(days);
								} else {
									if (showVal.get("sunday") != null) {
										tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
									} else {
										tv_value2 = "";
									}
								}
							}
						} else {
							if (showVal.get("friday") != null) {
								tv_value2 = checkClubValue2FromFri(days);
							} else {
								if (showVal.get("saturday") != null) {
									tv_value2 = checkClubValue2FromSat(days);
								} else {
									if (showVal.get("sunday") != null) {
										tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
									} else {
										tv_value2 = "";
									}
								}
							}
						}
					} else {
						if (showVal.get("thursday") != null) {
							tv_value2 = checkClubValue2FromThur(days);
						} else {
							if (showVal.get("friday") != null) {
								tv_value2 = checkClubValue2FromFri(days);
							} else {
								if (showVal.get("saturday") != null) {
									tv_value2 = checkClubValue2FromSat(days);
								} else {
									if (showVal.get("sunday") != null) {
										tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
									} else {
										tv_value2 = "";
									}
								}
							}
						}
					}
				} else if (showVal.get("thursday") != null && showVal.get("thursday").size() == 1) {
					value3Check = "thursday";
					isClubbed++;
					tv_value1 = "Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
					if (days.get(4).equalsIgnoreCase(days.get(5))) {
						tv_value1 = "Thur - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
						if (days.get(4).equalsIgnoreCase(days.get(6))) {
							tv_value1 = "Thur - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
							if (days.get(4).equalsIgnoreCase(days.get(0))) {
								tv_value1 = "Thur - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
								tv_value2 = "";
							} else {
								if (showVal.get("sunday") != null) {
									tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
								} else {
									tv_value2 = "";
								}
							}
						} else {
							if (showVal.get("saturday") != null) {
								tv_value2 = checkClubValue2FromSat(days);
							} else {
								if (showVal.get("sunday") != null) {
									tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
								}else {
									tv_value2 = "";
								}
							}
						}
					} else {
						if (showVal.get("friday") != null) {
							tv_value2 = checkClubValue2FromFri(days);
						} else {
							if (showVal.get("saturday") != null) {
								tv_value2 = checkClubValue2FromSat(days);
							} else {
								if (showVal.get("sunday") != null) {
									tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
								}else {
									tv_value2 = "";
								}
							}
						}
					}
				} else if (showVal.get("friday") != null && showVal.get("friday").size() == 1) {
					value3Check = "friday";
					isClubbed++;
					tv_value1 = "Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
					if (days.get(5).equalsIgnoreCase(days.get(6))) {
						tv_value1 = "Fri - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
						if (days.get(5).equalsIgnoreCase(days.get(0))) {
							tv_value1 = "Fri - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
							tv_value2 = "";
						} else {
							if (showVal.get("sunday") != null) {
								tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
							} else {
								tv_value2 = "";
							}
						}
					} else {
						if (showVal.get("saturday") != null) {
							tv_value2 = checkClubValue2FromSat(days);
						} else {
							if (showVal.get("sunday") != null) {
								tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
							} else {
								tv_value2 = "";
							}
						}
					}
				} else if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1) {
					value3Check = "saturday";
					isClubbed++;
					tv_value1 = "Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
					if (days.get(6).equalsIgnoreCase(days.get(0))) {
						// The Sat - Sun label keeps Saturday's times.
						tv_value1 = "Sat - Sun :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
						tv_value2 = "";
					} else {
						if (showVal.get("sunday") != null) {
							tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
						} else {
							tv_value2 = "";
						}
					}
				} else if (showVal.get("sunday") != null && showVal.get("sunday").size() == 1) {
					value3Check = "sunday";
					isClubbed++;
					tv_value1 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
					tv_value2 = "";
				} else {
					tv_value2 = "";
				}
			}

			((TextView) findViewById(R.id.tv1)).setText("");
			((TextView) findViewById(R.id.tv2)).setText("");
			((TextView) findViewById(R.id.tv3)).setText("");
			((TextView) findViewById(R.id.tv1)).setText(tv_value1);
			((TextView) findViewById(R.id.tv2)).setText(tv_value2);

			// show "..." when more entries exist than the two lines can hold
			if (isClubbed == 2 || isClubbed == -2) {
				// value3Check names the last day the summary reached. With isClubbed 2 the
				// ellipsis appears when that day has more than one range or a later weekday
				// exists; with -2 when it has more than two ranges or a later weekday exists.
				// isClubbed reaches 2 only when a single-range first line is followed by one
				// checkClubValue2From call.
				if (value3Check.equalsIgnoreCase("monday")) {
					if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
						Log.e("3value", "----------------3value ");
						((TextView) findViewById(R.id.tv3)).setText("...");
					} else {
						if (showVal.get(value3Check).size() > 2) {
							((TextView) findViewById(R.id.tv3)).setText("...");
						} else {
							if (showVal.get("tuesday") != null || showVal.get("wednesday") != null || showVal.get("thursday") != null || showVal.get("friday") != null || showVal.get("saturday") != null || showVal.get("sunday") != null) {
								Log.e("3value", "----------------3value ");
								((TextView) findViewById(R.id.tv3)).setText("...");
							}
						}
					}
				} else if (value3Check.equalsIgnoreCase("tuesday")) {
					if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
						Log.e("3value", "----------------3value ");
						((TextView) findViewById(R.id.tv3)).setText("...");
					} else {
						if (showVal.get(value3Check).size() > 2) {
							((TextView) findViewById(R.id.tv3)).setText("...");
						} else {
							if (showVal.get("wednesday") != null || showVal.get("thursday") != null || showVal.get("friday") != null || showVal.get("saturday") != null || showVal.get("sunday") != null) {
								Log.e("3value", "----------------3value ");
								((TextView) findViewById(R.id.tv3)).setText("...");
							}
						}
					}

				} else if (value3Check.equalsIgnoreCase("wednesday")) {
					if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
						Log.e("3value", "----------------3value ");
						((TextView) findViewById(R.id.tv3)).setText("...");
					} else {
						if (showVal.get(value3Check).size() > 2) {
							((TextView) findViewById(R.id.tv3)).setText("...");
						} else {
							if (showVal.get("thursday") != null || showVal.get("friday") != null || showVal.get("saturday") != null || showVal.get("sunday") != null) {
								Log.e("3value", "----------------3value ");
								((TextView) findViewById(R.id.tv3)).setText("...");
							}
						}
					}

				} else if (value3Check.equalsIgnoreCase("thursday")) {
					if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
						Log.e("3value", "----------------3value ");
						((TextView) findViewById(R.id.tv3)).setText("...");
					} else {
						if (showVal.get(value3Check).size() > 2) {
							((TextView) findViewById(R.id.tv3)).setText("...");
						} else {
							if (showVal.get("friday") != null || showVal.get("saturday") != null || showVal.get("sunday") != null) {
								Log.e("3value", "----------------3value ");
								((TextView) findViewById(R.id.tv3)).setText("...");
							}
						}

					}


				} else if (value3Check.equalsIgnoreCase("friday")) {
					if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
						Log.e("3value", "----------------3value ");
						((TextView) findViewById(R.id.tv3)).setText("...");
					} else {
						if (showVal.get(value3Check).size() > 2) {
							((TextView) findViewById(R.id.tv3)).setText("...");
						} else {
							if (showVal.get("saturday") != null || showVal.get("sunday") != null) {
								Log.e("3value", "----------------3value ");
								((TextView) findViewById(R.id.tv3)).setText("...");
							}
						}
					}

				} else if (value3Check.equalsIgnoreCase("saturday")) {
					if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
						Log.e("3value", "----------------3value ");
						((TextView) findViewById(R.id.tv3)).setText("...");
					} else {
						if (showVal.get(value3Check).size() > 2) {
							((TextView) findViewById(R.id.tv3)).setText("...");
						} else {
							if (showVal.get("sunday") != null) {
								Log.e("3value", "----------------3value ");
								((TextView) findViewById(R.id.tv3)).setText("...");
							}
						}
					}

				} else if (value3Check.equalsIgnoreCase("sunday")) {
					// For Sunday only more than two ranges on a second-line run shows the
					// ellipsis, as no later weekday exists.
					if (showVal.get(value3Check).size() > 2 && isClubbed != -2) {
						Log.e("3value", "----------------3value ");
						((TextView) findViewById(R.id.tv3)).setText("...");
					}
				}

			}

			Log.e("tv_value ", "tv_value1--" + tv_value1);
			Log.e("tv_value ", "tv_value2--" + tv_value2);
		}
	}


	// Builds the schedule summary: tv_value1 holds the first run of consecutive days that share the
	// same times, tv_value2 the summary of the remaining days.
	private void daylightZONEsummary() {
		// Same walk as the single-range branches of displayData2, but days match only when both
		// hold exactly one range with equal start and stop text. Later days are compared with
		// Tuesday, which by then equals Monday, so the run still means the same hours as Monday.
		if (showVal.get("monday") != null && showVal.get("monday").size() == 1) {
			value3Check = "monday";
			isClubbed++;

			tv_value1 = "Mon :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
			// check for tuesday availability
			if (showVal.get("tuesday") != null && showVal.get("tuesday").size() == 1 && showVal.get("monday").get(0).getStartTime().equalsIgnoreCase(showVal.get("tuesday").get(0).getStartTime()) && showVal.get("monday").get(0).getStopTime().equalsIgnoreCase(showVal.get("tuesday").get(0).getStopTime())) {

				tv_value1 = "Mon - Tue:" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();

				// check for wednesday availability
				if (showVal.get("wednesday") != null && showVal.get("wednesday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime()) && showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {

					tv_value1 = "Mon - Wed :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();

					// check for thursday availability
					if (showVal.get("thursday") != null && showVal.get("thursday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime()) && showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {

						tv_value1 = "Mon - Thur :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();

						// check for friday availability
						if (showVal.get("friday") != null && showVal.get("friday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("friday").get(0).getStartTime()) && showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {
							tv_value1 = "Mon - Fri :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();

							// check for Saturday availability
							if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime()) && showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {

								tv_value1 = "Mon - Sat :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();

								// check for Sunday
								// availability
								if (showVal.get("sunday") != null && showVal.get("sunday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) && showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {

									tv_value1 = "Mon - Sun :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
									tv_value2 = "";
								} else if (showVal.get("sunday") != null) {
									tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
								} else {
									tv_value2 = "";
								}
							} else if (showVal.get("saturday") != null) {
								// The first day that breaks the run starts the second line through
								// the map-based checkClubValue2From.
								tv_value2 = checkClubValue2FromSat(showVal);
							} else if (showVal.get("sunday") != null) {
								tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
							} else {
								tv_value2 = "";
							}
						} else if (showVal.get("friday") != null) {
							tv_value2 = checkClubValue2FromFri(showVal);
						} else if (showVal.get("saturday") != null) {
							tv_value2 = checkClubValue2FromSat(showVal);
						} else if (showVal.get("sunday") != null) {
							tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
						} else {
							tv_value2 = "";
						}
					} else if (showVal.get("thursday") != null) {
						tv_value2 = checkClubValue2FromThur(showVal);
					} else if (showVal.get("friday") != null) {
						tv_value2 = checkClubValue2FromFri(showVal);
					} else if (showVal.get("saturday") != null) {
						tv_value2 = checkClubValue2FromSat(showVal);
					} else if (showVal.get("sunday") != null) {
						tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
					} else {
						tv_value2 = "";
					}
				} else if (showVal.get("wednesday") != null) {
					tv_value2 = checkClubValue2FromWed(showVal);
				} else if (showVal.get("thursday") != null) {
					tv_value2 = checkClubValue2FromThur(showVal);
				} else if (showVal.get("friday") != null) {
					tv_value2 = checkClubValue2FromFri(showVal);
				} else if (showVal.get("saturday") != null) {
					tv_value2 = checkClubValue2FromSat(showVal);
				} else if (showVal.get("sunday") != null) {
					tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
				} else {
					tv_value2 = "";
				}
			} else if (showVal.get("tuesday") != null) {
				tv_value2 = checkClubValue2FromTue(showVal);
			} else if (showVal.get("wednesday") != null) {
				tv_value2 = checkClubValue2FromWed(showVal);
			} else if (showVal.get("thursday") != null) {
				tv_value2 = checkClubValue2FromThur(showVal);
			} else if (showVal.get("friday") != null) {
				tv_value2 = checkClubValue2FromFri(showVal);
			} else if (showVal.get("saturday") != null) {
				tv_value2 = checkClubValue2FromSat(showVal);
			} else if (showVal.get("sunday") != null) {
				tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - "
						+ showVal.get("sunday").get(0).getStopTime1();
			} else {
				tv_value2 = "";
			}
		} else if (showVal.get("tuesday") != null && showVal.get("tuesday").size() == 1) {
			value3Check = "tuesday";
			isClubbed++;
			tv_value1 = "Tue :"+ showVal.get("tuesday").get(0).getStartTime1() + " - "+ showVal.get("tuesday").get(0).getStopTime1();

			// check for wednesday availability
			if (showVal.get("wednesday") != null && showVal.get("wednesday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime()) && showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {

				tv_value1 = "Tue - Wed :"+ showVal.get("wednesday").get(0).getStartTime1() + " - "+ showVal.get("wednesday").get(0).getStopTime1();

				// check for thursday availability
				if (showVal.get("thursday") != null && showVal.get("thursday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime()) && showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {

					tv_value1 = "Tue - Thur :"+ showVal.get("thursday").get(0).getStartTime1() + " - "+ showVal.get("thursday").get(0).getStopTime1();

					// check for friday availability
					if (showVal.get("friday") != null && showVal.get("friday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("friday").get(0).getStartTime()) && showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {

						tv_value1 = "Tue - Fri :"+ showVal.get("friday").get(0).getStartTime1() + " - "+ showVal.get("friday").get(0).getStopTime1();

						// check for Saturday availability
						if (showVal.get("saturday") != null&& showVal.get("saturday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime()) && showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {

							tv_value1 = "Tue - Sat :"+ showVal.get("saturday").get(0).getStartTime1() + " - "+ showVal.get("saturday").get(0).getStopTime1();

							// check for Sunday availability
							if (showVal.get("sunday") != null&& showVal.get("sunday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) && showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {

								tv_value1 = "Tue - Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
								tv_value2 = "";
							} else if (showVal.get("sunday") != null) {
								tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
							} else {
								tv_value2 = "";
							}
						} else if (showVal.get("saturday") != null) {
							tv_value2 = checkClubValue2FromSat(showVal);
						} else if (showVal.get("sunday") != null) {
							tv_value2 = "Sun : "+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
						} else {
							tv_value2 = "";
						}
					} else if (showVal.get("friday") != null) {
						tv_value2 = checkClubValue2FromFri(showVal);
					} else if (showVal.get("saturday") != null) {
						tv_value2 = checkClubValue2FromSat(showVal);
					} else if (showVal.get("sunday") != null) {
						tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "
								+ showVal.get("sunday").get(0).getStopTime1();
					} else {
						tv_value2 = "";
					}
				} else if (showVal.get("thursday") != null) {
					tv_value2 = checkClubValue2FromThur(showVal);
				} else if (showVal.get("friday") != null) {
					tv_value2 = checkClubValue2FromFri(showVal);
				} else if (showVal.get("saturday") != null) {
					tv_value2 = checkClubValue2FromSat(showVal);
				} else if (showVal.get("sunday") != null) {
					tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - "
							+ showVal.get("sunday").get(0).getStopTime1();
				} else {
					tv_value2 = "";
				}
			} else if (showVal.get("wednesday") != null) {
				tv_value2 = checkClubValue2FromWed(showVal);
			} else if (showVal.get("thursday") != null) {
				tv_value2 = checkClubValue2FromThur(showVal);
			} else if (showVal.get("friday") != null) {
				tv_value2 = checkClubValue2FromFri(showVal);
			} else if (showVal.get("saturday") != null) {
				tv_value2 = checkClubValue2FromSat(showVal);
			} else if (showVal.get("sunday") != null) {
				tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
			} else {
				tv_value2 = "";
			}
		} else if (showVal.get("wednesday") != null && showVal.get("wednesday").size() == 1) {
			value3Check = "wednesday";
			isClubbed++;

			tv_value1 = "Wed :" + showVal.get("wednesday").get(0).getStartTime1() + " - "	+ showVal.get("wednesday").get(0).getStopTime1();

			// check for Thursday availability
			if (showVal.get("thursday") != null&& showVal.get("thursday").size() == 1 && showVal.get("wednesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime()) && showVal.get("wednesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {

				tv_value1 = "Wed - Thur :"+ showVal.get("thursday").get(0).getStartTime1() + " - "+ showVal.get("thursday").get(0).getStopTime1();

				// check for friday availability
				if (showVal.get("friday") != null&& showVal.get("friday").size() == 1 && showVal.get("wednesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("friday").get(0).getStartTime()) && showVal.get("wednesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {

					tv_value1 = "Wed - Fri :"+ showVal.get("friday").get(0).getStartTime1() + " - "+ showVal.get("friday").get(0).getStopTime1();

					// check for Saturday availability
					if (showVal.get("saturday") != null&& showVal.get("saturday").size() == 1 && showVal.get("wednesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime()) && showVal.get("wednesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {

						tv_value1 = "Wed - Sat :"+ showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();

						// check for Sunday availability
						if (showVal.get("sunday") != null&& showVal.get("sunday").size() == 1 && showVal.get("wednesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) && showVal.get("wednesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {

							tv_value1 = "Wed - Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
							tv_value2 = "";
						} else if (showVal.get("sunday") != null) {
							tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
						} else {
							tv_value2 = "";
						}
					} else if (showVal.get("saturday") != null) {
						tv_value2 = checkClubValue2FromSat(showVal);
					} else if (showVal.get("sunday") != null) {
						tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
					}
				} else if (showVal.get("friday") != null) {
					tv_value2 = checkClubValue2FromFri(showVal);
				} else if (showVal.get("saturday") != null) {
					tv_value2 = checkClubValue2FromSat(showVal);
				} else if (showVal.get("sunday") != null) {
					tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
				} else {
					tv_value2 = "";
				}
			} else if (showVal.get("thursday") != null) {
				tv_value2 = checkClubValue2FromThur(showVal);
			} else if (showVal.get("friday") != null) {
				tv_value2 = checkClubValue2FromFri(showVal);
			} else if (showVal.get("saturday") != null) {
				tv_value2 = checkClubValue2FromSat(showVal);
			} else if (showVal.get("sunday") != null) {
				tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "
						+ showVal.get("sunday").get(0).getStopTime1();
			}else {
				tv_value2 = "";
			}

		} else if (showVal.get("thursday") != null && showVal.get("thursday").size() == 1) {
			value3Check = "thursday";
			isClubbed++;

			tv_value1 = "Thur :"+ showVal.get("thursday").get(0).getStartTime1() + " - "+ showVal.get("thursday").get(0).getStopTime1();

			// check for friday availability
			if (showVal.get("friday") != null && showVal.get("friday").size() == 1 && showVal.get("thursday").get(0).getStartTime().equalsIgnoreCase(showVal.get("friday").get(0).getStartTime()) && showVal.get("thursday").get(0).getStopTime().equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {

				tv_value1 = "Thur - Fri :"+ showVal.get("friday").get(0).getStartTime1() + " - "+ showVal.get("friday").get(0).getStopTime1();

				// check for Saturday availability

				if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1 && showVal.get("thursday").get(0).getStartTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime()) && showVal.get("thursday").get(0).getStopTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {

					tv_value1 = "Thur - Sat :"+ showVal.get("saturday").get(0).getStartTime1() + " - "	+ showVal.get("saturday").get(0).getStopTime1();

					// check for Sunday availability

					if (showVal.get("sunday") != null && showVal.get("thursday") != null && showVal.get("sunday").size() == 1 && showVal.get("thursday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) && showVal.get("thursday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {

						tv_value1 = "Thur - Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
						tv_value2 = "";
					} else if (showVal.get("sunday") != null) {
						tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
					} else {
						tv_value2 = "";
					}

				} else if (showVal.get("saturday") != null) {
					tv_value2 = checkClubValue2FromSat(showVal);
				} else if (showVal.get("sunday") != null) {
					tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "	+ showVal.get("sunday").get(0).getStopTime1();
				} else {
					tv_value2 = "";
				}
			} else if (showVal.get("friday") != null) {
				tv_value2 = checkClubValue2FromFri(showVal);
			} else if (showVal.get("saturday") != null) {
				tv_value2 = checkClubValue2FromSat(showVal);
			} else if (showVal.get("sunday") != null) {
				tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "	+ showVal.get("sunday").get(0).getStopTime1();
			} else {
				tv_value2 = "";
			}
		} else if (showVal.get("friday") != null && showVal.get("friday").size() == 1) {
			value3Check = "friday";
			isClubbed++;
			tv_value1 = "Fri :"+ showVal.get("friday").get(0).getStartTime1() + " - "+ showVal.get("friday").get(0).getStopTime1();

			// check for Saturday availability
			if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1 && showVal.get("friday").get(0).getStartTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime()) && showVal.get("friday").get(0).getStopTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {

				tv_value1 = "Fri - Sat :"+ showVal.get("saturday").get(0).getStartTime1() + " - "+ showVal.get("saturday").get(0).getStopTime1();

				// check for Sunday availability
				if (showVal.get("sunday") != null && showVal.get("sunday").size() == 1 && showVal.get("friday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) && showVal.get("friday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {
					tv_value1 = "Fri - Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
					tv_value2 = "";
				} else if (showVal.get("sunday") != null) {
					tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
				} else {
					tv_value2 = "";
				}
			} else if (showVal.get("saturday") != null) {
				tv_value2 = checkClubValue2FromSat(showVal);
			} else if (showVal.get("sunday") != null) {
				tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "+ showVal.get("sunday").get(0).getStopTime1();
			} else {
				tv_value2 = "";
			}
		} else if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1) {
			value3Check = "saturday";
			isClubbed++;
			tv_value1 = "Sat :"+ showVal.get("saturday").get(0).getStartTime1() + " - "+ showVal.get("saturday").get(0).getStopTime1();

			// check for Sunday availability
			if (showVal.get("sunday") != null && showVal.get("sunday").size() == 1 && showVal.get("saturday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) && showVal.get("saturday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {
				tv_value1 = "Sat - Sun :"+ showVal.get("saturday").get(0).getStartTime1() + " - "+ showVal.get("saturday").get(0).getStopTime1();
				tv_value2 = "";
			} else if (showVal.get("sunday") != null) {
				tv_value2 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "	+ showVal.get("sunday").get(0).getStopTime1();
			} else {
				tv_value2 = "";
			}
		} else if (showVal.get("sunday") != null && showVal.get("sunday").size() == 1) {
			value3Check = "sunday";
			isClubbed++;
			tv_value1 = "Sun :"+ showVal.get("sunday").get(0).getStartTime1() + " - "	+ showVal.get("sunday").get(0).getStopTime1();
			tv_value2 = "";
		} else {
			tv_value2 = "";
		}
	}

	/**
	 * Map-based second-line builder starting at Tuesday: extends over following days with one
	 * range equal to the run's times and moves value3Check to the last day covered. The label
	 * takes its times from that last day. A Tuesday with several ranges shows only its first; an
	 * absent Tuesday returns "Tue ". Callers pass the showVal field itself.
	 */
	private String checkClubValue2FromTue(
			HashMap<String, ArrayList<RMFSchedulerService>> showVal) {
		isClubbed++;
		value3Check = "tuesday";
		String value2 = "Tue ";
		if (showVal.get("tuesday") != null
				&& showVal.get("tuesday").size() == 1) {
			value2 = "Tue :" + showVal.get("tuesday").get(0).getStartTime1()
					+ " - " + showVal.get("tuesday").get(0).getStopTime1();
			if (showVal.get("wednesday") != null
					&& showVal.get("wednesday").size() == 1
					&& showVal.get("tuesday").get(0).getStartTime()
							.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
					&& showVal.get("tuesday").get(0).getStopTime()
							.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
				value3Check = "wednesday";
				value2 = "Tue - Wed :"
						+ showVal.get("wednesday").get(0).getStartTime1()
						+ " - "
						+ showVal.get("wednesday").get(0).getStopTime1();
				// Later days are compared with Wednesday, which equals Tuesday once it has joined.
				if (showVal.get("thursday") != null
						&& showVal.get("thursday").size() == 1
						&& showVal.get("thursday").get(0).getStartTime()
								.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
						&& showVal.get("thursday").get(0).getStopTime()
								.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
					value3Check = "thursday";
					value2 = "Tue - Thur :"
							+ showVal.get("thursday").get(0).getStartTime1()
							+ " - "
							+ showVal.get("thursday").get(0).getStopTime1();
					if (showVal.get("friday") != null
							&& showVal.get("friday").size() == 1
							&& showVal.get("friday").get(0).getStartTime()
									.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
							&& showVal.get("friday").get(0).getStopTime()
									.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
						value3Check = "friday";
						value2 = "Tue - Fri :"
								+ showVal.get("friday").get(0).getStartTime1()
								+ " - "
								+ showVal.get("friday").get(0).getStopTime1();
						if (showVal.get("saturday") != null
								&& showVal.get("saturday").size() == 1
								&& showVal.get("saturday").get(0).getStartTime()
										.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
								&& showVal.get("saturday").get(0).getStopTime()
										.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
							value3Check = "saturday";
							value2 = "Tue - Sat :"
									+ showVal.get("saturday").get(0).getStartTime1()
									+ " - "
									+ showVal.get("saturday").get(0).getStopTime1();
							if (showVal.get("sunday") != null
									&& showVal.get("sunday").size() == 1
									&& showVal.get("sunday").get(0).getStartTime()
											.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
									&& showVal.get("sunday").get(0).getStopTime()
											.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
								value3Check = "sunday";
								value2 = "Tue - Sun :"
										+ showVal.get("sunday").get(0).getStartTime1()
										+ " - "
										+ showVal.get("sunday").get(0).getStopTime1();
							}
						}
					}

				}
			}
		} else if (showVal.get("tuesday") != null
				&& showVal.get("tuesday").size() > 1) {
			value2 = "Tue :" + showVal.get("tuesday").get(0).getStartTime1()
					+ " - " + showVal.get("tuesday").get(0).getStopTime1();
		}

		return value2;
	}

	/**
	 * Same walk as the Tuesday builder, starting at Wednesday; an absent Wednesday returns "wed ".
	 */
	private String checkClubValue2FromWed(
			HashMap<String, ArrayList<RMFSchedulerService>> showVal) {
		isClubbed++;
		value3Check = "wednesday";
		String value2 = "wed ";
		if (showVal.get("wednesday") != null
				&& showVal.get("wednesday").size() == 1) {
			value2 = "Wed :" + showVal.get("wednesday").get(0).getStartTime1()
					+ " - " + showVal.get("wednesday").get(0).getStopTime1();
			if (showVal.get("thursday") != null
					&& showVal.get("thursday").size() == 1
					&& showVal.get("thursday").get(0).getStartTime()
							.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
					&& showVal.get("thursday").get(0).getStopTime()
							.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
				value3Check = "thursday";
				value2 = "Wed - Thur :"
						+ showVal.get("thursday").get(0).getStartTime1()
						+ " - "
						+ showVal.get("thursday").get(0).getStopTime1();
				if (showVal.get("friday") != null
						&& showVal.get("friday").size() == 1
						&& showVal.get("wednesday").get(0).getStartTime()
								.equalsIgnoreCase(showVal.get("friday").get(0).getStartTime())
						&& showVal.get("friday").get(0).getStopTime()
								.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
					value3Check = "friday";
					value2 = "Wed - Fri :"
							+ showVal.get("friday").get(0).getStartTime1()
							+ " - "
							+ showVal.get("friday").get(0).getStopTime1();
					if (showVal.get("saturday") != null
							&& showVal.get("saturday").size() == 1
							&& showVal.get("wednesday").get(0).getStartTime()
									.equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime())
							&& showVal.get("saturday").get(0).getStopTime()
									.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
						value3Check = "saturday";
						value2 = "Wed - sat :"
								+ showVal.get("saturday").get(0).getStartTime1()
								+ " - "
								+ showVal.get("saturday").get(0).getStopTime1();
						if (showVal.get("sunday") != null
								&& showVal.get("sunday").size() == 1
								&& showVal.get("wednesday").get(0).getStartTime()
										.equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime())
								&& showVal.get("sunday").get(0).getStopTime()
										.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
							value3Check = "sunday";
							value2 = "Wed - Sun :"
									+ showVal.get("sunday").get(0).getStartTime1()
									+ " - "
									+ showVal.get("sunday").get(0).getStopTime1();
						}
					}
				}

			}
		} else if (showVal.get("wednesday") != null
				&& showVal.get("wednesday").size() > 1) {
			value2 = "Wed :" + showVal.get("wednesday").get(0).getStartTime1()
					+ " - " + showVal.get("wednesday").get(0).getStopTime1();
		}

		return value2;
	}

	/**
	 * Same walk starting at Thursday; an absent Thursday returns "Thur ".
	 */
	private String checkClubValue2FromThur(
			HashMap<String, ArrayList<RMFSchedulerService>> showVal) {
		isClubbed++;
		value3Check = "thursday";
		String value2 = "Thur ";
		if (showVal.get("thursday") != null
				&& showVal.get("thursday").size() == 1) {
			value2 = "Thur :" + showVal.get("thursday").get(0).getStartTime1()
					+ " - " + showVal.get("thursday").get(0).getStopTime1();
			if (showVal.get("friday") != null
					&& showVal.get("friday").size() == 1
					&& showVal.get("friday").get(0).getStartTime()
							.equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime())
					&& showVal.get("friday").get(0).getStopTime()
							.equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {
				value3Check = "friday";
				value2 = "Thur - Fri :"
						+ showVal.get("friday").get(0).getStartTime1()
						+ " - "
						+ showVal.get("friday").get(0).getStopTime1();
				if (showVal.get("saturday") != null&&showVal.get("saturday") != null
						&& showVal.get("saturday").size() == 1
						&& showVal.get("saturday").get(0).getStartTime()
								.equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime())
						&& showVal.get("saturday").get(0).getStopTime()
								.equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {
					value3Check = "saturday";
					value2 = "Thur - Sat :"
							+ showVal.get("saturday").get(0).getStartTime1()
							+ " - "
							+ showVal.get("saturday").get(0).getStopTime1();
					if (showVal.get("sunday") != null&&showVal.get("sunday") != null
							&& showVal.get("sunday").size() == 1
							&& showVal.get("sunday").get(0).getStartTime()
									.equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime())
							&& showVal.get("sunday").get(0).getStopTime()
									.equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {
						value3Check = "sunday";
						value2 = "Thur - Sun :"
								+ showVal.get("sunday").get(0).getStartTime1()
								+ " - "
								+ showVal.get("sunday").get(0).getStopTime1();
					}
				}
			}
		} else if (showVal.get("thursday") != null
				&& showVal.get("thursday").size() > 1) {
			value2 = "Thur :" + showVal.get("thursday").get(0).getStartTime1()
					+ " - " + showVal.get("thursday").get(0).getStopTime1();
		}

		return value2;
	}

	/**
	 * Same walk starting at Friday; an absent Friday returns "Fri ".
	 */
	private String checkClubValue2FromFri(
			HashMap<String, ArrayList<RMFSchedulerService>> showVal) {
		isClubbed++;
		value3Check = "friday";
		String value2 = "Fri ";
		if (showVal.get("friday") != null && showVal.get("friday").size() == 1) {
			value2 = "Fri :" + showVal.get("friday").get(0).getStartTime1()
					+ " - " + showVal.get("friday").get(0).getStopTime1();
			if (showVal.get("saturday") != null
					&& showVal.get("saturday").size() == 1
					&& showVal.get("saturday").get(0).getStartTime()
							.equalsIgnoreCase(showVal.get("friday").get(0).getStartTime())
					&& showVal.get("saturday").get(0).getStopTime()
							.equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {
				value3Check = "saturday";
				value2 = "Fri - Sat :"
						+ showVal.get("saturday").get(0).getStartTime1() + " - "
						+ showVal.get("saturday").get(0).getStopTime1();
				if (showVal.get("sunday") != null
						&& showVal.get("sunday").size() == 1
						&& showVal.get("sunday").get(0).getStartTime()
								.equalsIgnoreCase(showVal.get("friday").get(0).getStartTime())
						&& showVal.get("sunday").get(0).getStopTime()
								.equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {
					value3Check = "sunday";
					value2 = "Fri - Sun :"
							+ showVal.get("sunday").get(0).getStartTime1()
							+ " - " + showVal.get("sunday").get(0).getStopTime1();
				}

			}
		} else if (showVal.get("friday") != null
				&& showVal.get("friday").size() > 1) {
			value2 = "Fri :" + showVal.get("friday").get(0).getStartTime1()
					+ " - " + showVal.get("friday").get(0).getStopTime1();
		}

		return value2;
	}

	/**
	 * Saturday builder: joins Sunday when it has one equal range, and the label keeps Saturday's
	 * times. An absent Saturday returns "Sat ".
	 */
	private String checkClubValue2FromSat(
			HashMap<String, ArrayList<RMFSchedulerService>> showVal) {
		isClubbed++;
		value3Check = "saturday";
		String value2 = "Sat ";
		if (showVal.get("saturday") != null
				&& showVal.get("saturday").size() == 1) {
			value2 = "Sat :" + showVal.get("saturday").get(0).getStartTime1()
					+ " - " + showVal.get("saturday").get(0).getStopTime1();
			if (showVal.get("sunday") != null
					&& showVal.get("sunday").size() == 1
					&& showVal.get("sunday").get(0).getStartTime()
							.equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime())
					&& showVal.get("sunday").get(0).getStopTime()
							.equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {
				value3Check = "sunday";
				value2 = "Sat - Sun :"
						+ showVal.get("saturday").get(0).getStartTime1() + " - "
						+ showVal.get("saturday").get(0).getStopTime1();
			}

		} else if (showVal.get("saturday") != null
				&& showVal.get("saturday").size() > 1) {
			value2 = "Sat :" + showVal.get("saturday").get(0).getStartTime1()
					+ " - " + showVal.get("saturday").get(0).getStopTime1();
		}
		return value2;
	}

	// Checks whether every day has a schedule; no summary is produced yet.
	private void pdtTimeSummary() {

		if (showVal.get("monday") != null && showVal.get("tuesday") != null
				&& showVal.get("wednesday") != null
				&& showVal.get("thrusday") != null
				&& showVal.get("friday") != null
				&& showVal.get("saturday") != null
				&& showVal.get("sunday") != null) {

		}
	}

	/**
	 * Encoded-string variant used outside daylight saving time: Tuesday joins following days while
	 * their encoded values equal Tuesday's, and the label reads the last covered day's first range
	 * from showVal, so each joined day must also be present there. Increments isClubbed and leaves
	 * value3Check on the last covered day.
	 */
	private String checkClubValue2FromTue(ArrayList<String> days) {
		isClubbed++;
		value3Check = "tuesday";
		String value2 = "Tue ";
		if (showVal.get("tuesday") != null) {
			value2 = "Tue :" + showVal.get("tuesday").get(0).getStartTime1()
					+ " - " + showVal.get("tuesday").get(0).getStopTime1();
			if (days.get(2).equalsIgnoreCase(days.get(3))) {
				value3Check = "wednesday";
				value2 = "Tue - Wed :"
						+ showVal.get("wednesday").get(0).getStartTime1()
						+ " - "
						+ showVal.get("wednesday").get(0).getStopTime1();
				if (days.get(2).equalsIgnoreCase(days.get(4))) {
					value3Check = "thursday";
					value2 = "Tue - Thur :"
							+ showVal.get("thursday").get(0).getStartTime1()
							+ " - "
							+ showVal.get("thursday").get(0).getStopTime1();
					if (days.get(2).equalsIgnoreCase(days.get(5))) {
						value3Check = "friday";
						value2 = "Tue - Fri :"
								+ showVal.get("friday").get(0).getStartTime1()
								+ " - "
								+ showVal.get("friday").get(0).getStopTime1();
						if (days.get(2).equalsIgnoreCase(days.get(6))) {
							value3Check = "saturday";
							value2 = "Tue - Sat :"
									+ showVal.get("saturday").get(0)
											.getStartTime1()
									+ " - "
									+ showVal.get("saturday").get(0)
											.getStopTime1();
							if (days.get(2).equalsIgnoreCase(days.get(0))) {
								value3Check = "sunday";
								value2 = "Tue - Sun :"
										+ showVal.get("sunday").get(0)
												.getStartTime1()
										+ " - "
										+ showVal.get("sunday").get(0)
												.getStopTime1();
							}
						}
					}

				}
			}
		}

		return value2;
	}

	/**
	 * Same as the Tuesday string variant, starting at Wednesday (days index 3).
	 */
	private String checkClubValue2FromWed(ArrayList<String> days) {
		isClubbed++;
		value3Check = "wednesday";
		String value2 = "wed ";
		if (showVal.get("wednesday") != null) {
			value2 = "Wed :" + showVal.get("wednesday").get(0).getStartTime1()
					+ " - " + showVal.get("wednesday").get(0).getStopTime1();
			if (days.get(3).equalsIgnoreCase(days.get(4))) {
				value3Check = "thursday";
				value2 = "Wed - Thur :"
						+ showVal.get("thursday").get(0).getStartTime1()
						+ " - "
						+ showVal.get("thursday").get(0).getStopTime1();
				if (days.get(3).equalsIgnoreCase(days.get(5))) {
					value3Check = "friday";
					value2 = "Wed - Fri :"
							+ showVal.get("friday").get(0).getStartTime1()
							+ " - "
							+ showVal.get("friday").get(0).getStopTime1();
					if (days.get(3).equalsIgnoreCase(days.get(6))) {
						value3Check = "saturday";
						value2 = "Wed - sat :"
								+ showVal.get("saturday").get(0).getStartTime1()
								+ " - "
								+ showVal.get("saturday").get(0).getStopTime1();
						if (days.get(3).equalsIgnoreCase(days.get(0))) {
							value3Check = "sunday";
							value2 = "Wed - Sun :"
									+ showVal.get("sunday").get(0)
											.getStartTime1()
									+ " - "
									+ showVal.get("sunday").get(0)
											.getStopTime1();
						}
					}
				}

			}
		}

		return value2;
	}

	/**
	 * Same string walk starting at Thursday (days index 4), ending at Sunday, index 0.
	 */
	private String checkClubValue2FromThur(ArrayList<String> days) {
		isClubbed++;
		value3Check = "thursday";
		String value2 = "Thur ";
		if (showVal.get("thursday") != null) {
			value2 = "Thur :" + showVal.get("thursday").get(0).getStartTime1()
					+ " - " + showVal.get("thursday").get(0).getStopTime1();
			if (days.get(4).equalsIgnoreCase(days.get(5))) {
				value3Check = "friday";
				value2 = "Thur - Fri :"
						+ showVal.get("friday").get(0).getStartTime1()
						+ " - "
						+ showVal.get("friday").get(0).getStopTime1();
				if (days.get(4).equalsIgnoreCase(days.get(6))) {
					value3Check = "saturday";
					value2 = "Thur - Sat :"
							+ showVal.get("saturday").get(0).getStartTime1()
							+ " - "
							+ showVal.get("saturday").get(0).getStopTime1();
					if (days.get(4).equalsIgnoreCase(days.get(0))) {
						value3Check = "sunday";
						value2 = "Thur - Sun :"
								+ showVal.get("sunday").get(0).getStartTime1()
								+ " - "
								+ showVal.get("sunday").get(0).getStopTime1();
					}
				}
			}
		}

		return value2;
	}

	/**
	 * Same string walk starting at Friday (days index 5).
	 */
	private String checkClubValue2FromFri(ArrayList<String> days) {
		isClubbed++;
		value3Check = "friday";
		String value2 = "Fri ";
		if (showVal.get("friday") != null) {
			value2 = "Fri :" + showVal.get("friday").get(0).getStartTime1()
					+ " - " + showVal.get("friday").get(0).getStopTime1();
			if (days.get(5).equalsIgnoreCase(days.get(6))) {
				value3Check = "saturday";
				value2 = "Fri - Sat :"
						+ showVal.get("saturday").get(0).getStartTime1() + " - "
						+ showVal.get("saturday").get(0).getStopTime1();
				if (days.get(5).equalsIgnoreCase(days.get(0))) {
					value3Check = "sunday";
					value2 = "Fri - Sun :"
							+ showVal.get("sunday").get(0).getStartTime1()
							+ " - " + showVal.get("sunday").get(0).getStopTime1();
				}

			}
		}

		return value2;
	}

	/**
	 * Saturday (days index 6) joins Sunday (index 0) when the encoded values match; the label
	 * keeps Saturday's times.
	 */
	private String checkClubValue2FromSat(ArrayList<String> days) {
		isClubbed++;
		value3Check = "saturday";
		String value2 = "Sat ";
		if (showVal.get("saturday") != null) {
			value2 = "Sat :" + showVal.get("saturday").get(0).getStartTime1()
					+ " - " + showVal.get("saturday").get(0).getStopTime1();
			if (days.get(6).equalsIgnoreCase(days.get(0))) {
				value3Check = "sunday";
				value2 = "Sat - Sun :"
						+ showVal.get("saturday").get(0).getStartTime1() + " - "
						+ showVal.get("saturday").get(0).getStopTime1();
			}

		}

		return value2;
	}

	/*
	 * Decodes a colon-separated list of hex schedule values into one 96-bit
	 * binary string per day and passes the week map on to findTime.
	 */
	public void hexToBin(String str) {
		String dayStr = "";
		String[] hexv = str.split(":");
		System.out.println(hexv.length);
		try {
			if (hexv.length > 0) {

				for (int i = 0; i < hexv.length; i++) {
					// The first two characters of each value are dropped before parsing the rest
					// as hex.
					hexv[i] = hexv[i].substring(2, hexv[i].length());
					int diff = 6 - hexv[i].length();
					// Each value becomes 24 bits, reversed so the lowest bit comes first; four
					// values therefore form one 96-slot day.
					StringBuilder rev = new StringBuilder(hexToBinary(hexv[i]))
							.reverse();
					System.out.println("HEX-" + rev);
					dayStr = dayStr + rev;
				}
			}
			System.out.println("dayStr size" + dayStr.length());
			List<String> strings = new ArrayList<String>();
			// Cuts the bit string into 96-slot days; a shorter tail becomes a shorter last day.
			for (int index = 0; index < dayStr.length(); index += 96) {
				strings.add(dayStr.substring(index,
						Math.min(index + 96, dayStr.length())));
			}
			System.out.println("Day correct BIN value->" + strings);
			int indexL = 0;
			LinkedHashMap<String, String> weekValDecode = new LinkedHashMap<String, String>();
			if (SchedulerUtils.Days.values().length > 0) {
				// Days are assigned in SchedulerUtils.Days order. With fewer than seven chunks
				// strings.get throws, the empty catch swallows it and findTime is not called.
				for (SchedulerUtils.Days day : SchedulerUtils.Days.values()) {
					weekValDecode.put(day.toString(), strings.get(indexL));
					indexL++;
				}
			}
			System.out.println("Day correct week val->" + weekValDecode);
			findTime(weekValDecode);

		} catch (Exception e) {
		}
	}

	// Converts a hex value to a binary string left-padded with zeros to 24 bits.
	String hexToBinary(String hex) {
		// Example: "ff" parses to 255, giving "11111111" with 16 leading zeros. Values wider than
		// 24 bits come back longer and unpadded; text that is not hex throws NumberFormatException
		// to the caller.
		int i = Integer.parseInt(hex, 16);
		String bin = Integer.toBinaryString(i);
		int size = 24 - bin.length();
		StringBuilder str = new StringBuilder("");
		for (int j = 0; j < size; j++) {
			str.append("0");
		}
		return str.toString() + bin;
	}

    /**
     * Each day value is a string of quarter-hour slots ('1' = scheduled);
     * every scheduled range is converted to local time.
     */
    private void findTime(LinkedHashMap<String, String> weekVal) {
        SchedulerUtils.Days[] days = SchedulerUtils.Days.values();
        for (SchedulerUtils.Days day : days) {
            String dayValue = weekVal.get(day.toString());
            Log.e("dayValue", "dayValue" + dayValue);
            // startI is the 1-based slot number, so slot n starts (n - 1) quarter hours into the
            // day.
            int startI = 0;
            boolean started = false;
            int startHrIDX = 0; // to store start position
            int endHrIDX = 0;
            char[] array = dayValue.toCharArray();
            for (char i : array) {
                startI++;// position of the current slot, 1-based
                // Example: ones in slots 37 to 68 and a zero in slot 69 give start 37 / 4 = 9 h,
                // ((37 % 4) - 1) * 15 = 0 min and end 69 / 4 = 17 h, 0 min, so "9:0" to "17:0".
                // The last slot is excluded here so a run reaching it is closed by the end-of-day
                // branch.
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
                    endHrIDX = startI;
                    int startHr = (startHrIDX / 4);
                    int startMin = ((startHrIDX % 4) - 1) * (15);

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
     * Adds a local-time range, merging it into an existing range of the same day that ends where
     * it starts. Example: existing Monday 09:00-12:00 and new Monday 12:00-17:00 become one Monday
     * 09:00-17:00 entry in the old one's place. Matching is by text, so "9:0" and "09:00" do not
     * match. Only the first match is merged; otherwise the range is appended.
     */
    public void checkDub(RMFSchedulerService values) {
        for (int i = 0; i < rmfSchedulerServerDataList.size(); i++) {
            if (rmfSchedulerServerDataList.get(i).getDay().equalsIgnoreCase(values.getDay())
                    && (rmfSchedulerServerDataList.get(i).getStopTime().equalsIgnoreCase(values.getStartTime()))) {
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


    /**
     * Reads day name and time as UTC and formats them in the device zone as "Day:HH:mm". A range
     * on one day is stored as is; one crossing midnight is split into start-to-24:0 and 0:0-to-end
     * on the next day. Example: at UTC+2, Monday 21:0-23:0 becomes Monday 23:00-24:0 and Tuesday
     * 0:0-01:00. Failures are ignored.
     */
    private void convertToLocalTime(String day, String startTime, String endTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE HH:mm", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date valueStart = sdf.parse(day + " " + startTime);
            Date valueEnd = sdf.parse(day + " " + endTime);

            SimpleDateFormat dtf = new SimpleDateFormat("EEEE:HH:mm", Locale.US);
            dtf.setTimeZone(TimeZone.getDefault());

            String ourDateStart = dtf.format(valueStart);
            String ourDateEnd = dtf.format(valueEnd);
            Log.e("CONVERTED", "CONVERTED- " + ourDateStart + "==to==" + ourDateEnd);

            // An end landing on 00:00 is kept on the start's day as 24:0. Example: with the device
            // in UTC, an end of "24:0" rolls to the next day at 00:00 under lenient parsing and is
            // caught here.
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
     * Picks the read-only type position from the wlansvc usage. guest: position 1 with the guest
     * password when self-service is present and not "true", else 2, then the portal fetch or an
     * alert. user: 0, 9 or 10 for open wpa2, wpa3 and mixed, else 8. wispr: 5 for open without
     * encryption, else 8. Any other usage: 8. Each 8 sets unSupported.
     */
    public void wlanTypesHandling200_7(String usage, String isSelfService, Attributes attributes) {

        if (usage != null && usage.equalsIgnoreCase("guest")) {

            selectionType = "GUEST";
            // A missing self-service attribute falls to position 2, as "true" does.
            if (isSelfService != null && !isSelfService.equals("true")) {
                wanPortSpinner.setEnabled(true);
                wanPortSpinner.setSelection(1);
                wanPortSpinner.setEnabled(false);
                password = attributes.getValue("guest-pass");
                guestPass = password;
                // Reset so filling the guest password does not count as a user change.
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

            if (guestID != null && guestID.trim().length() > 0
                    && name != null && name.trim().length() > 0) {
                // The guest-pass attribute is passed on so the portal fetch can choose between the
                // password and no-password layouts.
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

            // With a null encryption no case runs and the spinner keeps its current position.
            if (encryption != null) {
                switch (encryption) {

                    case "wpa2":
                        if (authentication != null && authentication.equalsIgnoreCase("open")) {
                            wanPortSpinner.setSelection(0);
                        } else {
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
     * Older type handling: a guest WLAN becomes guestPassword (position 1, password filled) when
     * self-service is present and not "true", otherwise selfService (position 2), followed by the
     * pre-200_7 portal fetch; every other usage is standard at position 0. Unlike the 200_7
     * handler it neither reveals the form nor dismisses the progress dialog.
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
     * Guest service update for 200_7 and later. Like updateGuestWlan, but the ticked social
     * services are attached when selectionType is "GUEST", guestPortalEditable records whether the
     * portal button is visible, and no custom timeout is set. Retry resends the same model; Cancel
     * clears the fragment suppression flag.
     */
    private void updateGuestWlan200_7(final String guestServiceID, final String name, final RMFUnleashedGuestWlanServiceModel guestModel) {

        if (guestModel != null) {
            guestModel.setId(guestServiceID);
            guestModel.setName(name);
            checkBoXUI();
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
                                    showProgressDialog(getString(R.string.creating_wlan_progress));
                                    updateGuestWlan200_7(guestServiceID, name, guestModel);
                                }

                                @Override
                                public void negativeCallback(DialogInterface dialog,
                                                             int which) {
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
                        // While fragments follow, this response only clears the flag; the result
                        // alert comes from a fragment response.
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
        if (guestModel != null)
            guestModel.setGuestPortalEditable(customizeGuestPortalButton.getVisibility() == View.VISIBLE);
        RMFUnleashedUpdateGuestWlanServiceRequest request = new RMFUnleashedUpdateGuestWlanServiceRequest(EditWlanDetailActivity.this, error, success,
                UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl(), guestModel);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedRequestFirUpdateGuestWlanService(request, EditWlanDetailActivity.this);
    }

}
