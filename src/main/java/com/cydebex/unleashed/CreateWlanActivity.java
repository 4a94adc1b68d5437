/*
 * Screen that turns its form into a new WLAN on an Unleashed controller and summarises a custom
 * weekly schedule. Submitting validates the fields and fills an
 * RMFUnleashedWlanCreateRequestCommand. Then, by selectionType and the Utils version checks, it
 * sends a plain create request, a standard-template fetch followed by a create, or a guest create
 * followed by a guest-service update; that update may be split into XML fragments carrying the
 * banner. On newer controllers onCreate fetches the guest-service and WLAN-service templates in
 * parallel, and two in-progress flags keep the progress dialog open until both have answered. The
 * schedule half decodes a colon-separated hex string into 15-minute slots, converts each UTC range
 * to local time into rmfSchedulerServerDataList, merges ranges per day into showVal, and writes up
 * to two summary lines plus an optional "..." into tv1, tv2 and tv3.
 */
package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TextInputLayout;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFSchedulerService;
import com.cydebex.rmf.model.RMFUnleashedCreateWlanResponse;
import com.cydebex.rmf.model.RMFUnleashedWlanCreateRequestCommand;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGuestWlanServiceModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSocialMediaTypeModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedStandardWlanServiceModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWLANRegForFBResponse;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanSvcModel;
import com.cydebex.rmf.network.RMFRequestManager;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedCreateStandardWlanRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetGuestServiceTempleteRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedUpdateGuestWlanServiceRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWLANFacebookRequest.RequestStatus;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWLANFacebookRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanCreateRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanCreateUpdatedRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWlanStandardTempleteRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedgetWlanSvcTempleteRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse.ErrorCallback;
import com.cydebex.rmf.response.RMFAPIBaseResponse.SuccessCallback;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.utils.RMFConstants.ImageResponse;
import com.cydebex.rmf.utils.RMFConstants;
import com.cydebex.unleashed.calendar.CustomSchedulerActivity;
import com.cydebex.unleashed.calendar.SchedulerUtils;
import com.cydebex.unleashed.fragment.FBRegistrationDialogFragment;
import com.cydebex.unleashed.model.DateTimeModel;
import com.cydebex.unleashed.model.GuestServiceData;
import com.cydebex.unleashed.utils.BannerImageUtils;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import com.cydebex.unleashed.utils.Validator;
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
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implements View.OnClickListener so that the buttons registered with this (cancel, create, the
 * advanced toggle, the guest portal button and the Facebook link) all go through the one switch in
 * onClick.
 */
public class CreateWlanActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * spinnerLayout, radioLayout and scrollableLinearLayout belong to the advanced group that
     * onClick shows and hides together. The visibility of spinnerLayout alone decides which way
     * the next toggle goes.
     */
    private LinearLayout spinnerLayout,radioLayout,scrollableLinearLayout;
    /**
     * Set to true only when CustomSchedulerActivity returns a schedule under request 1010. While
     * it is false, opening the scheduler reloads the last saved calendar from
     * UnleashedPreferenceManager instead of keeping what is already in this screen.
     */
    private boolean isEdited;
    /**
     * Read by checkBoXUI when the social media list is built. Its listener only sends an analytics
     * event.
     */
    private CheckBox google;
    /**
     * Read by checkBoXUI, and by validateFields, which refuses to submit while this box is checked
     * and Facebook registration has not completed.
     */
    private CheckBox fb;
    /**
     * Link that starts Facebook registration. The fb checkbox listener shows it only while that
     * box is checked.
     */
    private TextView registerFb;
    /**
     * Becomes true only when checkForFB receives "rc:success" together with a non-empty redirect
     * URL. Nothing in this class sets it back to false, so one successful registration satisfies
     * validateFields for the rest of the screen's life.
     */
    private boolean registerForFB;
    /**
     * The SAE field is visible only for type wpa23-mixed. Every other type clears it, so
     * populateRequestObject sends an empty SAE passphrase for those types.
     */
    private EditText wLanPasswordEditTextSae, wLanNameEditText, wLanPasswordEditText;
    private ImageView down_arrowbtn;
    /**
     * Marker searched for in the Facebook session element. The error text starts right after it
     * and runs to the next "&" or to the end of the string.
     */
    private static String ERR_MSG_TAG = "errmsg:";
    /**
     * Both layouts are shown only when Utils.isVersionGreaterThenEgualTo200_6 holds for the
     * current AP version. Otherwise onCreate hides them.
     */
    private LinearLayout wan_port_layout, customize_guest_portal_button_layout;
    /**
     * Both spinners share one adapter built from R.array.uplink_downlink. Their selected text is
     * copied verbatim into the uplink and downlink speeds.
     */
    private Spinner mUpLinkSpinner,mDownLinkSpinner;
    /**
     * Read right before each create request to set avpPolicy to "enabled" or "disabled".
     */
    private ToggleButton toggleSwitch;
    /**
     * Mapped to wlan_bind in applyConfigDefaultValues: both on gives "0", only
     * radio204ToggleSwitch gives "1", only radio500ToggleSwitch gives "2".
     */
    private ToggleButton radio204ToggleSwitch, radio500ToggleSwitch;
    private LinearLayout scrollableLayout,showAdvanceLayout;
    /**
     * Visible only for the two guest types (wlan type positions 1 and 2). It opens
     * WlanGuestProfile under request code 1005, whose result replaces guestData.
     */
    private TextView customizeGuestPortalButton;
    private TextInputLayout editPasswordInputLayoutSae,editPasswordInputLayout;
    private TextView showAdvanceTextView;
    private TextView noPasswordLabel;
    private TextView noPasswordLabelSae;
    private ImageView mDropImageView;
    /**
     * Total fragment count worked out by getFragmentedRequestData. Every fragment request of one
     * update receives it through setNoOfFragments.
     */
    private int numOfChunks;
    /**
     * saeRelative holds the second password field. wlanTypeUI makes it visible only for
     * wpa23-mixed.
     */
    private RelativeLayout saeRelative, configure_unleashed_parent_layout;
    private RelativeLayout applicationRecognitionLayout;
    /**
     * Portal title, terms and redirect site for guest WLANs. It stays null until a guest template
     * or WlanGuestProfile supplies it, and template code fills it only while it is null, so edits
     * from WlanGuestProfile survive a later template response.
     */
    private GuestServiceData guestData;
    /**
     * True while the guest-service template request is in flight. hideProgressIndicator closes the
     * dialog only when this flag and isWlanSvcApiInprogress are both false.
     */
    private boolean isGuestTempletAPIProgress;
    private boolean isWlanSvcApiInprogress;
    /**
     * Set by updateViaSocialLogin just before the plain guest update when banner fragments follow.
     * That update's success handler then only clears the flag and leaves the dialog and the result
     * alert to the fragment requests.
     */
    private boolean isWlanUpdateWithImageSocialLogin;
    /**
     * -1 means the default schedule text, -2 means one day's two slots fill both lines, and 1 is
     * left by the single-slot summaries. Only 2 or -2 lets tv3 show "...".
     * Increments once per call that finds a starting day. Nothing here resets it, so it counts
     * across calls.
     * Incremented once by every checkClubValue2From* call, whichever overload runs.
     */
    private int isClubbed;
    /**
     * Recomputed from toggleSwitch immediately before each of the three create requests, so it
     * always reflects the toggle at send time.
     */
    private String avpPolicy;
    /**
     * Maps a fragment index (0 to numOfChunks - 1) to one slice of the serialized XML body.
     * getFragmentedRequestData replaces the whole map on each call.
     */
    private HashMap<Integer, String> fragmentMap;
    /**
     * Parcelable list returned by CustomSchedulerActivity under request 1010. The schedule spinner
     * passes it back when it opens the scheduler without a saved calendar.
     */
    private ArrayList<Parcelable> rmfSchedulerServices;
    /**
     * Colon-separated hex schedule. It comes from saved preferences, from the scheduler result, or
     * from SchedulerUtils in applyConfigDefaultValues. resetAndAlignSchedule and displayData2
     * split it, so it must be non-null before either runs.
     */
    private String schedulerData;
    /**
     * One of "standered", "guestPassword", "selfService", "wpa3" or "wpa23-mixed", set by the
     * wan_type_spinner listener. It picks the validation messages, the encryption and which create
     * path runs.
     */
    private String selectionType;
    /**
     * Follows sch_type_spinner positions 0, 1 and 2 as "0", "1" and "2". Only "2" sends the custom
     * hex schedule; any other value sends SchedulerUtils.returnNullValues() instead.
     */
    private String schEnableType = "0";
    /**
     * Null until a radio toggle is on at submit time. If both toggles are off, the field keeps
     * whatever an earlier submission set, and setWlan_bind is skipped while it is still null.
     */
    private String wlan_bind = null;

    // confirms the WLAN creation and builds the request
    private final AlertDialogCallback createWlanRequestCallback = new AlertDialogCallback() {
        // Rebuilding through populateRequestObject re-reads every form field, so a retry uses the
        // current input rather than the request object that failed. The standard-path failure and
        // duplicate alerts all share this callback.
        @Override
        public void positiveCallback(DialogInterface alertDialog, int position) {
            populateRequestObject();
        }

        @Override
        public void negativeCallback(DialogInterface alertDialog, int position) {
        }

        @Override
        public void neutralCallback(DialogInterface alertDialog, int position) {
        }
    };
    /**
     * Starts true and turns false once the WLAN-service template arrives non-null.
     * updateIsTemplateRequired clears the stored preference only after both this flag and
     * isGuestWlanSVCTemplateRequired are false.
     */
    private boolean isWlanSvcTemplateRequired = true;
    /**
     * Turns false when the guest-service template request succeeds, whether or not its response is
     * null.
     */
    private boolean isGuestWlanSVCTemplateRequired = true;
    /**
     * Local-time ranges, one entry per day range after checkDub has joined touching ranges. It is
     * also the "data" extra handed to CustomSchedulerActivity.
     */
    private ArrayList<RMFSchedulerService> rmfSchedulerServerDataList = new ArrayList<>();
    /**
     * Counts Facebook CHECK polls. Each REGISTER answer of "rc:doing" resets it to 1, and
     * checkForFB stops polling once it passes 5.
     */
    private int fbRetryCounter = 0;
    /**
     * Ranges per day, merged for display; rebuilt by displayData.
     * Read below by lowercase full day names, "monday" to "sunday". Each value list is indexed
     * from slot 0.
     * Keys are the lowercase full day names "monday" through "sunday", because every lookup below
     * uses exactly these strings. A day with no key counts as absent. Grouping and starting a
     * summary only work for days whose list holds exactly one entry.
     * Keyed by lower-case full day names. The ArrayList overloads read this field; the HashMap
     * overloads read their own parameter, which hides it.
     */
    HashMap<String, ArrayList<RMFSchedulerService>> showVal = new HashMap<>();
    /**
     * Summary lines that displayData2 and daylightZONEsummary build for tv1 and tv2. They keep
     * their value between calls, so a branch that assigns only tv_value2 leaves the previous
     * tv_value1 text on screen.
     */
    String tv_value1 = "";
    String tv_value2 = "";
    /**
     * Day name the summary started from. It decides which later days count toward the "..." in
     * tv3.
     * Lower-case name of the last day merged into the most recent label. Each check method resets
     * it to its starting day.
     */
    String value3Check = "";

    /**
     * Setup order matters here. The layout must be inflated before any findViewById. wlanTypeUI
     * must run before the version block shows its layouts. checkBoXUI runs last so the social list
     * starts from the initial checkbox states.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_create_wlan);
        // "standered" matches wan type position 0, which wlanTypeUI selects as well, so the field
        // is valid even before the spinner reports its first selection.
        selectionType = "standered";
        toggleSwitch = (ToggleButton) findViewById(R.id.app_visibility_toggle);
        radio204ToggleSwitch = (ToggleButton) findViewById(R.id.radio_204_toggle);
        radio500ToggleSwitch = (ToggleButton) findViewById(R.id.radio_500_toggle);


        google = (CheckBox) findViewById(R.id.ggle);
        // Only records analytics. The Google entry in the social media list is built later by
        // checkBoXUI, not here.
        google.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (isChecked) {
                    sendAnalyticsEvent(Constants.Analytics.Category.GUEST_WLAN_SOCIAL_MEDIA_LOGIN,
                            Constants.Analytics.Action.SELECTED_GOOGLE_LOGIN,
                            Constants.Analytics.Action.SELECTED_GOOGLE_LOGIN);
                }

            }
        });

        fb = (CheckBox) findViewById(R.id.fb);
        // Besides analytics, this ties the registration link's visibility to the checkbox, so the
        // link is hidden whenever Facebook login is not selected.
        fb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {


                if (isChecked) {
                    sendAnalyticsEvent(Constants.Analytics.Category.GUEST_WLAN_SOCIAL_MEDIA_LOGIN,
                            Constants.Analytics.Action.SELECTED_FACEBOOK_LOGIN,
                            Constants.Analytics.Action.SELECTED_FACEBOOK_LOGIN);
                    registerFb.setVisibility(View.VISIBLE);
                } else {
                    registerFb.setVisibility(View.GONE);
                }

            }
        });

        configure_unleashed_parent_layout = (RelativeLayout) findViewById(R.id.configure_unleashed_parent_layout);
        setupKeyBoardHideUI(configure_unleashed_parent_layout);
        // Hidden while the screen is assembled. Both branches of the version check below make it
        // visible again.
        configure_unleashed_parent_layout.setVisibility(View.GONE);
         spinnerLayout = (LinearLayout) findViewById(R.id.spinner_layout);
         down_arrowbtn = (ImageView) findViewById(R.id.down_arrowbtn);
         radioLayout = (LinearLayout) findViewById(R.id.radio_layout);
         scrollableLinearLayout = (LinearLayout) findViewById(R.id.scrollable_linear_layout);
         scrollableLayout = (LinearLayout) findViewById(R.id.scrollable_layout);
         editPasswordInputLayout = (TextInputLayout) findViewById(R.id.edit_wlan_password_text_input_layout);
         applicationRecognitionLayout = (RelativeLayout) findViewById(R.id.application_recognition_layout);
         mDropImageView = (ImageView) findViewById(R.id.drop_down);
         // Forwards to showAdvanceLayout so that tapping the arrow or the label runs the same
         // show_advance_layout case in onClick, which also rotates this arrow.
         mDropImageView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 showAdvanceLayout.performClick();
             }
         });
         editPasswordInputLayoutSae = (TextInputLayout) findViewById(R.id.edit_wlan_password_text_input_layout_sae);
         noPasswordLabelSae = (TextView) findViewById(R.id.no_password_label_sae);
         wLanPasswordEditTextSae = (EditText)findViewById(R.id.edit_wlan_password_edit_text_sae);
         // Wires the visibility toggle for the SAE password field in the same way as the main
         // password field further down.
         Utils.setPasswordDefaultListenerProperty(CreateWlanActivity.this,(ImageView)findViewById(R.id.passwordToggleSae),(TextInputLayout)findViewById(R.id.edit_wlan_password_text_input_layout_sae),null);
         saeRelative = (RelativeLayout) findViewById(R.id.sae_parent);
         saeRelative.setVisibility(View.GONE);
         showAdvanceTextView = (TextView)findViewById(R.id.hide_show_text);
         showAdvanceLayout = (LinearLayout)findViewById(R.id.show_advance_layout);
         showAdvanceLayout.setOnClickListener(this);

         // launch scheduler activity
         findViewById(R.id.custom).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // Clears the static week values in SchedulerUtils first, so a decode below does
                 // not mix with values left from an earlier screen.
                 SchedulerUtils.weekVal = null;
                 SchedulerUtils.weekValDecode = null;
                 String calVal = UnleashedPreferenceManager.getInstance().getLastSaveCalData();
                 // An empty saved calendar, or a schedule already edited in this screen, skips the
                 // reload and opens the scheduler with the current list.
                 if(!calVal.equalsIgnoreCase("") && !isEdited){
                     schedulerData = calVal;
                     SchedulerUtils.clearDrawData();
                     SchedulerUtils.hexToBin(schedulerData);
                     // resetAndAlignSchedule then clears the list assigned here and refills it
                     // through this class's own hexToBin, so displayData and the intent extra
                     // receive the locally converted ranges.
                     rmfSchedulerServerDataList = SchedulerUtils.getDataToDraw();


                     resetAndAlignSchedule();
                     displayData();

                     // Request 1010 is handled in onActivityResult, which stores the new hex and
                     // redraws the summary.
                     startActivityForResult(new Intent(CreateWlanActivity.this,CustomSchedulerActivity.class)
                             .putParcelableArrayListExtra("data",rmfSchedulerServerDataList),1010);
                 }else{
                     startActivityForResult(new Intent(CreateWlanActivity.this,CustomSchedulerActivity.class)
                             .putParcelableArrayListExtra("data",rmfSchedulerServerDataList),1010);
                 }
             }
         });
         mUpLinkSpinner = (Spinner)findViewById(R.id.uplink_spinner);
         mDownLinkSpinner = (Spinner)findViewById(R.id.downlink_spinner);
        // A single adapter backs both spinners. Each spinner keeps its own selection, so sharing
        // the adapter only shares the item list.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.uplink_downlink,R.layout.custom_spinner_textview);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_list);
        mUpLinkSpinner.setAdapter(adapter);
        mDownLinkSpinner.setAdapter(adapter);

        wLanNameEditText = (EditText) findViewById(R.id.edit_wlan_name_edit_text);
        Utils.setEditTextDefaultListenerProperty(CreateWlanActivity.this, (ImageView) findViewById(R.id.clear_text) , (TextInputLayout) findViewById(R.id.edit_wlan_name_text_input_layout), null);

        wLanPasswordEditText = (EditText) findViewById(R.id.edit_wlan_password_edit_text);
        Utils.setPasswordDefaultListenerProperty(CreateWlanActivity.this, (ImageView) findViewById(R.id.passwordToggle), (TextInputLayout) findViewById(R.id.edit_wlan_password_text_input_layout), null);

        findViewById(R.id.right_text_view).setOnClickListener(this);
        findViewById(R.id.left_text_view).setOnClickListener(this);
        registerFb = (TextView) findViewById(R.id.fb_text_view);
        registerFb.setOnClickListener(this);
        customizeGuestPortalButton = (TextView) findViewById(R.id.customize_guest_portal_button);
        noPasswordLabel = (TextView)findViewById(R.id.no_password_label);
        wan_port_layout = (LinearLayout) findViewById(R.id.wan_port_layout);
        customize_guest_portal_button_layout = (LinearLayout) findViewById(R.id.customize_guest_portal_button_layout);
        customizeGuestPortalButton.setOnClickListener(this);

        // Resets the stored banner to an empty string. updateViaSocialLogin fragments a banner
        // only when the stored string has a length above zero, so no banner from an earlier screen
        // is sent unless a template or the portal editor stores one again.
        BannerImageUtils.getInstance().saveBase64("");
        // Installs the WLAN type spinner. Its selection callback sets selectionType and the
        // password field visibility.
        wlanTypeUI();

        // Only controllers passing the 200.6 check get the guest portal, the WLAN type choice and
        // the advanced arrow. Older ones keep the plain layout.
        if(Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())){
            customize_guest_portal_button_layout.setVisibility(View.VISIBLE);
            wan_port_layout.setVisibility(View.VISIBLE);
            configure_unleashed_parent_layout.setVisibility(View.VISIBLE);
            down_arrowbtn.setVisibility(View.VISIBLE);
            // When the preference still marks templates as required, both template requests are
            // sent at once behind one progress dialog.
            if(UnleashedPreferenceManager.getInstance().isTemplateRequired()){
                showProgressDialog(getString(R.string.please_wait));
                getGuestServiceTempleteAPI();
                // This runs concurrently with the guest template request. Whichever finishes last
                // closes the dialog through hideProgressIndicator.
                getWlanSVCTempleteAPI();
            }else{
                // Templates already cached: guestData is rebuilt from the stored guest template,
                // but only when nothing has filled it yet.
                RMFUnleashedGuestWlanServiceModel guestTemplete = UnleashedPreferenceManager.getInstance().getGuestTemplete();
                if(guestTemplete != null && guestData == null){
                    guestData = new GuestServiceData();
                    guestData.setTermConditions(guestTemplete.getTou());
                    guestData.setTitle(guestTemplete.getTitle());
                    guestData.setWebSite(guestTemplete.getRedirect_url());
                }
            }
        }else{
            down_arrowbtn.setVisibility(View.GONE);
            customize_guest_portal_button_layout.setVisibility(View.GONE);
            wan_port_layout.setVisibility(View.GONE);
            configure_unleashed_parent_layout.setVisibility(View.VISIBLE);
        }
         // Sets up the schedule spinner, which selects position 0 and so starts with schEnableType
         // "0".
         schedulerTypeUI();
        // Builds the initial social media list from the checkbox states at creation time.
        // updateGuestWlan calls it again at submit time.
        checkBoXUI();
    }

    /**
     * googleMediaModel and fbMediaModel are the latest models added for each login type.
     * checkBoXUI uses them to remove that type's entry once its box is unchecked.
     */
    RMFUnleashedSocialMediaTypeModel googleMediaModel,fbMediaModel,rmfUnleashedSocialMediaTypeModel;
    /**
     * Social login entries that updateGuestWlan attaches to the guest model. checkBoXUI keeps at
     * most one entry per type as far as the model's equals matches two models built with the same
     * values.
     */
    ArrayList<RMFUnleashedSocialMediaTypeModel> rmfUnleashedSocialMediaTypeList = new ArrayList<>();
    private void checkBoXUI() {

        // A fresh Google model is built on every call from fixed values, replacing any earlier one
        // in the list.
        if (google.isChecked()) {
            googleMediaModel = new RMFUnleashedSocialMediaTypeModel();
            googleMediaModel.setSocialType(RMFUnleashedSocialMediaTypeModel.SocialType.GOOGLE);
            googleMediaModel.setOauth2_app_default(true);
            googleMediaModel.setOauth2_app_id("22");
            googleMediaModel.setX_oauth2_app_secret("[APP_SECRET]");
            googleMediaModel.setRedirect_https_enable(true);
            googleMediaModel.setSocial_service_id("3");

            // Removing an equal entry before adding it stops repeated calls from stacking
            // duplicate Google entries.
            if(rmfUnleashedSocialMediaTypeList.contains(googleMediaModel)){
                rmfUnleashedSocialMediaTypeList.remove(googleMediaModel);
            }
            rmfUnleashedSocialMediaTypeList.add(googleMediaModel);
        }else if(googleMediaModel !=null && rmfUnleashedSocialMediaTypeList != null && rmfUnleashedSocialMediaTypeList.size() > 0) {
            if (rmfUnleashedSocialMediaTypeList.contains(googleMediaModel)){
                rmfUnleashedSocialMediaTypeList.remove(googleMediaModel);
            }
        }

        // The Facebook model is built and replaced the same way as the Google one, but with fewer
        // fields set.
        if (fb.isChecked()) {
            fbMediaModel = new RMFUnleashedSocialMediaTypeModel();
            fbMediaModel.setSocialType(RMFUnleashedSocialMediaTypeModel.SocialType.FACEBOOK);
            fbMediaModel.setX_oauth2_app_secret("[APP_SECRET]");
            fbMediaModel.setSocial_service_id("1");

            if(rmfUnleashedSocialMediaTypeList.contains(fbMediaModel)){
                rmfUnleashedSocialMediaTypeList.remove(fbMediaModel);
            }
            rmfUnleashedSocialMediaTypeList.add(fbMediaModel);
        }else if(fbMediaModel !=null && rmfUnleashedSocialMediaTypeList != null && rmfUnleashedSocialMediaTypeList.size() > 0) {
            if (rmfUnleashedSocialMediaTypeList.contains(fbMediaModel)){
                rmfUnleashedSocialMediaTypeList.remove(fbMediaModel);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateObserver();
    }

    /**
     * Fetches the guest-service template. The success path caches it and may fill guestData; both
     * paths clear the in-progress flag before calling hideProgressIndicator.
     */
    private void getGuestServiceTempleteAPI() {
        // Must be set before the request is sent so that hideProgressIndicator, triggered by the
        // WLAN-service request finishing first, keeps the dialog open.
        isGuestTempletAPIProgress = true;
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                isGuestTempletAPIProgress = false;
                hideProgressIndicator();
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGuestWlanServiceModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGuestWlanServiceModel>() {
            @Override
            public void onResponse(RMFUnleashedGuestWlanServiceModel response) {
                // The response is cached even when it is null, and updateGuestWlan later reads
                // this cache.
                UnleashedPreferenceManager.getInstance().saveGuestTemplete(response);
                // guestData is filled only when it is still empty. The banner is stored in the
                // same step, so a banner arrives only together with the first guest data.
                if(response != null && guestData == null){
                    guestData = new GuestServiceData();
                    guestData.setTermConditions(response.getTou());
                    guestData.setTitle(response.getTitle());
                    guestData.setWebSite(response.getRedirect_url());
                    BannerImageUtils.getInstance().saveBase64(response.getBannerImage());
                }
                isGuestTempletAPIProgress = false;
                isGuestWlanSVCTemplateRequired = false;
                updateIsTemplateRequired();
                hideProgressIndicator();
            }
        };

        RMFUnleashedGetGuestServiceTempleteRequest request = new RMFUnleashedGetGuestServiceTempleteRequest(this,error,success,UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(resolveHandler).unleashedRequestForGuestServiceTemplet(request,this);
    }

    /**
     * Clears the persisted template-required flag only after both templates have loaded in this
     * screen. A failure in either request leaves it set, so the next onCreate fetches both again.
     */
    private void updateIsTemplateRequired() {
        if(!isGuestWlanSVCTemplateRequired && !isWlanSvcTemplateRequired){
            UnleashedPreferenceManager.getInstance().setIsTemplateRequired(false);
        }
    }

    /**
     * Acts only after both template requests have finished. It closes the dialog and then checks
     * that the WLAN-service template is cached; the guest template is not checked here.
     */
    private void hideProgressIndicator() {
        if(!isGuestTempletAPIProgress && !isWlanSvcApiInprogress) {
            dismissProgressIndicator();
            RMFUnleashedWlanSvcModel wlanSvcTemplete = UnleashedPreferenceManager.getInstance().getWlanSvcTemplete();
            // With no cached WLAN-service template the guest flows cannot run, so the failure
            // alert that closes the screen is shown.
            if (wlanSvcTemplete == null) {
                showTemplateLoadingFailureMessage();
            }
        }
    }

    /**
     * All three buttons call finish(), so this alert always ends the screen whichever button the
     * dialog reports.
     */
    private void showTemplateLoadingFailureMessage() {
        showMessageAlert(CreateWlanActivity.this, null, "Unable to load template details.", new AlertDialogCallback() {
            @Override
            public void positiveCallback(DialogInterface alertDialog, int position) {
                finish();
            }

            @Override
            public void negativeCallback(DialogInterface alertDialog, int position) {
                finish();
            }

            @Override
            public void neutralCallback(DialogInterface alertDialog, int position) {
                finish();
            }
        }, false, new String[]{"OK"});
    }

    /**
     * Fetches the WLAN-service template that populateRequestObject later fills for guest WLANs.
     */
    private void getWlanSVCTempleteAPI() {
        // Set before sending so that hideProgressIndicator waits for this request as well.
        isWlanSvcApiInprogress = true;
        RMFAPIBaseResponse.ErrorCallback errorCallback = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                isWlanSvcApiInprogress = false;
                hideProgressIndicator();
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedWlanSvcModel> successCallback = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedWlanSvcModel>() {
            @Override
            public void onResponse(RMFUnleashedWlanSvcModel response) {
                // The response is saved before hideProgressIndicator runs, so that method's null
                // check sees the fresh template rather than an older cached one.
                UnleashedPreferenceManager.getInstance().saveWlanSvcTemplete(response);
                isWlanSvcApiInprogress = false;
                hideProgressIndicator();
                if(response != null){
                    // Only a non-null template clears the required flag. A null answer keeps the
                    // preference asking for templates.
                    isWlanSvcTemplateRequired = false;
                }
                updateIsTemplateRequired();
            }
        };

        RMFUnleashedgetWlanSvcTempleteRequest request = new RMFUnleashedgetWlanSvcTempleteRequest(this,errorCallback,successCallback,UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(resolveHandler).unleashedRequestForWlanSvcTemplet(request,this);
    }

	/**
	 * First step of both guest flows. It creates the WLAN from the filled service template and, on
	 * success, hands the returned guest service id to the guest-service update.
	 */
	private void createWlanWithGuestFeature(final RMFUnleashedWlanSvcModel model) {

		// On failure, checkFailoverError gets the first chance to handle the error. Only when it
		// returns false is the retry alert shown.
		ErrorCallback error = new ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				dismissProgressIndicator();
				if (!checkFailoverError(error)) {
					showMessageAlert(CreateWlanActivity.this, null,
							getString(R.string.wlan_creation_failed),
							new AlertDialogCallback() {

								@Override
								public void positiveCallback(
										DialogInterface dialog, int id) {
									// Retry sends the same model again, and the model still
									// carries the create object from the first attempt.
									showProgressDialog(getString(R.string.creating_wlan_progress));
									createWlanWithGuestFeature(model);
									// The failure analytics event is sent when the user picks
									// Retry, after the new request has been issued. Its text
									// depends on whether selectionType is guestPassword.
									if (selectionType
											.equalsIgnoreCase("guestPassword"))
										sendAnalyticsEvent("Guest WLAN",
												"Guest WLAN with Shared Password failed\u00a0",
												"Guest WLAN with Shared Password failed\u00a0");
									else
										sendAnalyticsEvent("Guest WLAN",
												"Guest WLAN with Self Service failed",
												"Guest WLAN with Self Service failed");
								}

								@Override
								public void negativeCallback(
										DialogInterface dialog, int id) {
								}

								@Override
								public void neutralCallback(
										DialogInterface dialog, int id) {
								}
							}, new String[] { getString(R.string.retry_label),
									getString(R.string.cancel_text) });

				}
			}
		};

		SuccessCallback<RMFUnleashedCreateWlanResponse> success = new SuccessCallback<RMFUnleashedCreateWlanResponse>() {

			@Override
			public void onResponse(RMFUnleashedCreateWlanResponse response) {
				// A non-empty guest service id is the only success test here. That id keys the
				// follow-up guest-service update.
				if (response.getGuestServiceID() != null
						&& response.getGuestServiceID().length() > 0) {
					// Analytic event
					if (selectionType.equalsIgnoreCase("guestPassword"))
						sendAnalyticsEvent("Guest WLAN",
								"Guest WLAN with Shared Password created",
								"Guest WLAN with Shared Password created");
					else
						sendAnalyticsEvent("Guest WLAN",
								"Guest WLAN with Self Service created",
								"Guest WLAN with Self Service created");
					// The stored social-login preference picks the follow-up: a single plain
					// update, or the path that can split the banner into fragments.
					if (!UnleashedPreferenceManager.getInstance()
							.isViaSocialLogin())
						updateGuestWlan(response.getGuestServiceID(), model);
					else
						updateViaSocialLogin(response.getGuestServiceID(),
								model);
				} else {
					// Without a guest service id the flow ends here. An alert appears only if the
					// response carries an lmsg; otherwise the dialog just closes.
					dismissProgressIndicator();
					if (response != null && response.getLmsg() != null) {
						showMessageAlert(CreateWlanActivity.this, null, ""
								+ response.getLmsg(),
								getString(R.string.ok_button_label));
					}

				}
			}
		};

		// Read at send time, so a retry also picks up a changed toggle.
		if (toggleSwitch.isChecked()) {
			avpPolicy = "enabled";
		} else {
			avpPolicy = "disabled";
		}

		// The model already holds the form's create object, attached with setCreateObject in
		// applyConfigDefaultValues.
		RMFUnleashedWlanCreateUpdatedRequest request = new RMFUnleashedWlanCreateUpdatedRequest(
				this, error, success, model, UnleashedPreferenceManager
						.getInstance().getUnleashedAPBaseUrl(), avpPolicy);
		RMFWlanPlugin.getInstance(resolveHandler)
				.unleashedRequestForWlanSVCCreate(request, this);

	}

	/**
	 * Second step of the guest flow. It turns the cached guest-service template into this WLAN's
	 * guest service and reports the result of the update.
	 */
	private void updateGuestWlan(String guestServiceID,
			final RMFUnleashedWlanSvcModel wlanSvcModel) {
		// Rebuilds the social media list from the checkboxes as they are now, before it may be
		// attached below.
		checkBoXUI();
		// Reads the cached guest template. A missing template ends with the alert that closes the
		// screen, because the update needs its fields.
		final RMFUnleashedGuestWlanServiceModel guestModel = UnleashedPreferenceManager
				.getInstance().getGuestTemplete();
		if (guestModel == null) {
			dismissProgressIndicator();
			showTemplateLoadingFailureMessage();
			return;
		}
		// The id and name tie the template's fields to the guest service the create step just
		// made.
		guestModel.setId(guestServiceID);
		guestModel.setName(wlanSvcModel.getName());
		if (selectionType == "selfService"
				&& Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager
						.getInstance().getCurrentAPVersion())) {
			guestModel.setSocialMediaType(rmfUnleashedSocialMediaTypeList);
		}
		// Shared-password guests get self service "false". Every other guest type turns self
		// service on with the fixed values below.
		if (selectionType.equalsIgnoreCase("guestPassword")) {
			guestModel.setSelf_service("false");
		} else {
			guestModel.setSelf_service("true");
			// 86400 is the number of seconds in a day, matching the "1 day" label set on the next
			// line.
			guestModel.setSelf_service_access_duration("86400");
			guestModel.setSelf_service_access_duration_str("1 day");
			guestModel.setSelf_service_share_number("0");
			guestModel.setSelf_service_notification("Device Screen");
			guestModel.setSelf_service_show_tac("false");
		}

		// Portal fields from guestData override the template's, and showing terms of use is
		// switched on. Without guestData the template's own values are sent.
		if (guestData != null) {
			guestModel.setRedirect_url(guestData.getWebSite());
			guestModel.setTitle(guestData.getTitle());
			guestModel.setTou(guestData.getTermConditions());
			guestModel.setShow_tou("true");
			// In the social-login path the banner goes out in separate fragment requests, so it is
			// attached to this single request only in the plain path.
			if (!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
				String bannerString = BannerImageUtils.getInstance()
						.getBase64String();
				guestModel.setBannerImage(bannerString);
			}

		}

		// Retry repeats this update with the same guest service id, without creating the WLAN
		// again.
		ErrorCallback error = new ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				dismissProgressIndicator();
				if (!checkFailoverError(error)) {
					showMessageAlert(CreateWlanActivity.this, null,
							getString(R.string.wlan_creation_failed),
							new AlertDialogCallback() {

								@Override
								public void positiveCallback(
										DialogInterface dialog, int id) {
									showProgressDialog(getString(R.string.creating_wlan_progress));
									updateGuestWlan(guestServiceID, wlanSvcModel);
								}

								@Override
								public void negativeCallback(
										DialogInterface dialog, int id) {
									// Cancelling clears the fragment flag so a later plain update
									// is not mistaken for the fragmented one.
									isWlanUpdateWithImageSocialLogin = false;
								}

								@Override
								public void neutralCallback(
										DialogInterface dialog, int id) {
								}
							}, new String[] { getString(R.string.retry_label),
									getString(R.string.cancel_text) });

				}
			}
		};

		// Maps the image status returned by the update to the message shown in the success alert.
		SuccessCallback<ImageResponse> success = new SuccessCallback<ImageResponse>() {

			@Override
			public void onResponse(ImageResponse response) {

				// In the fragmented social-login flow this plain update only clears the flag. The
				// dialog and the result alert are left to the fragment requests' success handler.
				if (isWlanUpdateWithImageSocialLogin) {
					isWlanUpdateWithImageSocialLogin = false;
				} else {
					dismissProgressIndicator();
					// IMAGE_TOOBIG and DISK_SIZE_FULL still end in the success alert, because the
					// WLAN exists even when the banner was refused.
					if (response == ImageResponse.IMAGE_TOOBIG) {

						handleSuccessfullCreateWlanCallback(getString(R.string.image_too_big));
					} else if (response == ImageResponse.DISK_SIZE_FULL) {
						handleSuccessfullCreateWlanCallback(getString(R.string.disk_size_full));
					} else {
						handleSuccessfullCreateWlanCallback(getString(R.string.wlan_created_successfully));
					}
				}

			}
		};

		// The base URL and the filled guest model make up the whole request.
		RMFUnleashedUpdateGuestWlanServiceRequest request = new RMFUnleashedUpdateGuestWlanServiceRequest(
				this, error, success, UnleashedPreferenceManager.getInstance()
						.getUnleashedAPBaseUrl(), guestModel);
		RMFWlanPlugin.getInstance(resolveHandler)
				.unleashedRequestFirUpdateGuestWlanService(request, this);
	}

	/**
	 * Sends one banner fragment as its own guest-service update. updateViaSocialLogin calls it
	 * once per fragment index with a shared request number.
	 */
	private void updateGuestWlanViaSocialLogin(final String guestServiceID,
			final RMFUnleashedWlanSvcModel wlanSvcModel, int frag_index,
			int requestNumber) {
		// Each fragment works on a clone of the cached template, so the per-fragment data set
		// below does not leak into the other fragments' models.
		final RMFUnleashedGuestWlanServiceModel guestModel = (RMFUnleashedGuestWlanServiceModel) UnleashedPreferenceManager
				.getInstance().getGuestTemplete().clone();
		// The same id, name and self-service values as in updateGuestWlan are set on every
		// fragment.
		guestModel.setId(guestServiceID);
		guestModel.setName(wlanSvcModel.getName());
		if (selectionType.equalsIgnoreCase("guestPassword")) {
			guestModel.setSelf_service("false");
		} else {
			guestModel.setSelf_service("true");
			guestModel.setSelf_service_access_duration("86400");
			guestModel.setSelf_service_access_duration_str("1 day");
			guestModel.setSelf_service_share_number("0");
			guestModel.setSelf_service_notification("Device Screen");
			guestModel.setSelf_service_show_tac("false");
		}

		// Unlike updateGuestWlan, this leaves show_tou and the banner untouched, since the banner
		// travels as fragment data.
		if (guestData != null) {
			guestModel.setRedirect_url(guestData.getWebSite());
			guestModel.setTitle(guestData.getTitle());
			guestModel.setTou(guestData.getTermConditions());

		}

		// Retry restarts the whole social-login update through updateViaSocialLogin, which
		// rebuilds the fragments and resends every piece.
		ErrorCallback error = new ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				dismissProgressIndicator();
				if (!checkFailoverError(error)) {
					showMessageAlert(CreateWlanActivity.this, null,
							getString(R.string.wlan_creation_failed),
							new AlertDialogCallback() {

								@Override
								public void positiveCallback(
										DialogInterface dialog, int id) {
									showProgressDialog(getString(R.string.creating_wlan_progress));
									updateViaSocialLogin(guestServiceID,
											wlanSvcModel);
								}

								@Override
								public void negativeCallback(
										DialogInterface dialog, int id) {

								}

								@Override
								public void neutralCallback(
										DialogInterface dialog, int id) {
								}
							}, new String[] { getString(R.string.retry_label),
									getString(R.string.cancel_text) });

				}
			}
		};

		// Every fragment's success closes the dialog and shows the result alert, so each answered
		// fragment produces its own alert.
		SuccessCallback<ImageResponse> success = new SuccessCallback<ImageResponse>() {

			@Override
			public void onResponse(ImageResponse response) {
				dismissProgressIndicator();
				if (response == ImageResponse.IMAGE_TOOBIG) {
					handleSuccessfullCreateWlanCallback(getString(R.string.image_too_big));
				} else if (response == ImageResponse.DISK_SIZE_FULL) {
					handleSuccessfullCreateWlanCallback(getString(R.string.disk_size_full));
				} else {
					handleSuccessfullCreateWlanCallback(getString(R.string.wlan_created_successfully));
				}
			}
		};

		RMFUnleashedUpdateGuestWlanServiceRequest request = new RMFUnleashedUpdateGuestWlanServiceRequest(
				this, error, success, UnleashedPreferenceManager.getInstance()
						.getUnleashedAPBaseUrl(), guestModel);
		// A longer timeout of 20000 is set for fragment requests, which can carry up to 25600
		// characters each.
		request.setConnectionTimeOut(20000);
		// Fragment settings apply only when guestData exists and there are fragments. Otherwise
		// this becomes a plain update of the cloned template.
		if (guestData != null && fragmentMap != null && fragmentMap.size() > 0) {
			// Attaches this index's slice of the serialized XML body from fragmentMap.
			guestModel.setFragmentRequestData(fragmentMap.get(frag_index));
			// Every fragment of one update shares the request number that updateViaSocialLogin
			// drew once.
			request.requestId = requestNumber;
			// fragmented //logo//banner
			request.setFragmentRequest(true);
			request.setNoOfFragments(numOfChunks);
			// Fragment numbering sent to the controller starts at 1, so map index 0 goes out as
			// fragment 1 of numOfChunks.
			request.setFrag_index(frag_index + 1);
			// Analytic event
			sendAnalyticsEvent("Guest WLAN", "Guest WLAN Logo fragmented",
					"Guest WLAN Logo fragmented");
		}
		RMFWlanPlugin.getInstance(resolveHandler)
				.unleashedRequestFirUpdateGuestWlanService(request, this);
	}

	/**
	 * Entry point for the social-login follow-up. It may split the stored banner into fragments
	 * and then sends the plain update and the fragment requests.
	 */
	private void updateViaSocialLogin(final String guestServiceID,
			final RMFUnleashedWlanSvcModel wlanSvcModel) {
		// Fragments are rebuilt only when guestData exists and a non-empty banner is stored.
		// Otherwise fragmentMap keeps whatever an earlier call left.
		if (guestData != null) {
			String bannerString = BannerImageUtils.getInstance()
					.getBase64String();
			if (bannerString != null && bannerString.length() > 0)
				getFragmentedRequestData(guestServiceID, bannerString);
		}

		// One random number is drawn here and shared by every fragment request of this update.
		final int requestNumber = RMFRequestManager.getNetworkEngine(
				requestHandler).getRandomumber();

		// Both a fragment map and a cached guest template are required before the split path is
		// used.
		if (fragmentMap != null && UnleashedPreferenceManager.getInstance().getGuestTemplete() != null) {
			// Set before the plain update goes out, so its success handler knows to stay silent
			// and leave the result to the fragments.
			isWlanUpdateWithImageSocialLogin = true;
			updateGuestWlan(guestServiceID, wlanSvcModel);
			// Sends the requests for indexes 0 to size - 1 one after another without waiting for
			// answers.
			for (int i = 0; i < fragmentMap.size(); i++) {
				updateGuestWlanViaSocialLogin(guestServiceID, wlanSvcModel, i,
						requestNumber);
			}
		} else {
			// No fragments: a single plain update carries the whole guest setup.
			updateGuestWlan(guestServiceID, wlanSvcModel);
		}
	}

	/**
	 * Dispatches the clicks of every view registered with this activity as listener.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// guestData may be null on the first visit. The result under request 1005 replaces it in
		// onActivityResult.
		case R.id.customize_guest_portal_button:
			startActivityForResult(
					new Intent(this, WlanGuestProfile.class).putExtra(
							"guestType", selectionType).putExtra("guestData",
							guestData), 1005);
			break;

		case R.id.drop_down:
			showAdvanceLayout.performClick();
			break;

		case R.id.left_text_view: {
			finish();
			break;
		}
		// Create button: the progress dialog is shown before validation and closed again when
		// validation fails. populateRequestObject shows it once more, which leaves it visible.
		case R.id.right_text_view: {
			showProgressDialog(getString(R.string.creating_wlan_progress));
			if (validateFields()) {
				populateRequestObject();
			} else {
				dismissProgressIndicator();
			}
			break;
		}
		// Uses the visibility of spinnerLayout as the single state: visible hides the whole
		// advanced group and resets the arrow rotation, hidden shows the group and turns the arrow
		// 90 degrees.
		case R.id.show_advance_layout:
			if (spinnerLayout.getVisibility() == View.VISIBLE) {
				showAdvanceTextView.setText("Show Advanced");
				mDropImageView.setRotation(0);
				scrollableLinearLayout.setVisibility(View.GONE);
				scrollableLayout.setVisibility(View.GONE);
				spinnerLayout.setVisibility(View.GONE);
				radioLayout.setVisibility(View.GONE);
				applicationRecognitionLayout.setVisibility(View.GONE);
				findViewById(R.id.sch_port_layout).setVisibility(View.GONE);
			} else {
				showAdvanceTextView.setText("Hide Advanced");
				mDropImageView.setRotation(90);
				scrollableLinearLayout.setVisibility(View.VISIBLE);
				scrollableLayout.setVisibility(View.VISIBLE);
				spinnerLayout.setVisibility(View.VISIBLE);
				radioLayout.setVisibility(View.VISIBLE);
				applicationRecognitionLayout.setVisibility(View.VISIBLE);
				findViewById(R.id.sch_port_layout).setVisibility(View.VISIBLE);
			}
			break;
		// Facebook registration needs a valid WLAN name first, because the register request sends
		// the name typed in the field.
		case R.id.fb_text_view: {
			sendAnalyticsEvent(
					Constants.Analytics.Category.GUEST_WLAN_SOCIAL_MEDIA_LOGIN,
					Constants.Analytics.Action.REGISTER_FACEBOOK_WIFI,
					Constants.Analytics.Action.REGISTER_FACEBOOK_WIFI);
			if (Validator.isWLanNameValid(wLanNameEditText.getText().toString()
					.trim())) {
				registerForFB();
			} else {
				showMessageAlert(CreateWlanActivity.this, null,
						getString(R.string.enter_ssid_before_fb_reg),
						getString(R.string.ok_button_label));
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Starts Facebook registration. A REGISTER answer of "rc:doing" begins polling through
	 * checkForFB; any other answer closes the dialog and shows an error.
	 */
	private void registerForFB() {
		showProgressDialog(getString(R.string.please_wait));
		RMFUnleashedWLANFacebookRequest request = new RMFUnleashedWLANFacebookRequest(
				new SuccessCallback<RMFUnleashedWLANRegForFBResponse>() {

					@Override
					public void onResponse(RMFUnleashedWLANRegForFBResponse response) {
						// "rc:doing" means the controller is still working, so the poll counter
						// starts at 1 and checkForFB takes over the dialog.
						if (response != null && "rc:doing".equalsIgnoreCase(response.getSessionElement())) {
							fbRetryCounter = 1;
							checkForFB();
						} else {
							dismissProgressIndicator();
							String errMsg = null;
							// Pulls an error message out of the session element. For
							// "x&errmsg:abc&y" the text after the tag up to the next "&" gives
							// "abc"; with no later "&", the text runs to the end of the string.
							if (response != null && response.getSessionElement() != null && !response.getSessionElement().isEmpty()
									&& response.getSessionElement().contains(ERR_MSG_TAG)) {
								int startIndex = response.getSessionElement().indexOf(ERR_MSG_TAG);
								if (startIndex > -1) {
									int endIndex = response.getSessionElement().indexOf("&", startIndex);
									if (endIndex == -1) {
										endIndex = response.getSessionElement().length();
									}
									errMsg = response.getSessionElement().substring(startIndex + ERR_MSG_TAG.length(),
											endIndex);
								}
							}

							// A null or empty message makes showFbRegError fall back to its
							// generic text.
							showFbRegError(errMsg);
						}
					}

				}, new ErrorCallback() {

					@Override
					public void onErrorResponse(RMFError error) {
						dismissProgressIndicator();
						// A transport error carries no session element, so the generic message is
						// shown.
						showFbRegError(null);
					}
				}, CreateWlanActivity.this, RequestStatus.REGISTER,
				wLanNameEditText.getText().toString(), UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());

		RMFWlanPlugin.getInstance(resolveHandler).unleashedWlanRegisterForFB(request, this);
	}

	/**
	 * Shows the given message, or the generic registration failure text when the message is null
	 * or empty. All the dialog callbacks are empty, so dismissing it changes nothing.
	 */
	private void showFbRegError(String errorMsg) {
		String error = "Registration on Facebook failed.";
		if (errorMsg != null && !errorMsg.isEmpty()) {
			error = errorMsg;
		}
		showMessageAlert(CreateWlanActivity.this, null, error, new AlertDialogCallback() {

			@Override
			public void positiveCallback(DialogInterface dialog, int id) {

			}

			@Override
			public void negativeCallback(DialogInterface dialog, int id) {

			}

			@Override
			public void neutralCallback(DialogInterface dialog, int id) {

			}
		}, new String[] { getString(R.string.ok_button_label) });
	}

	/**
	 * Polls the registration state with a CHECK request. It retries while the answer is
	 * "rc:doing", and shows the registration dialog once the answer is success with a redirect
	 * URL.
	 */
	private void checkForFB() {
		RMFUnleashedWLANFacebookRequest request = new RMFUnleashedWLANFacebookRequest(
				new SuccessCallback<RMFUnleashedWLANRegForFBResponse>() {

					@Override
					public void onResponse(RMFUnleashedWLANRegForFBResponse response) {
						// Success needs both "rc:success" and a non-empty redirect URL. Success
						// without a URL falls through to the retry or error branch.
						if (response != null && "rc:success".equalsIgnoreCase(response.getSessionElement())
								&& response.getRedirectUrl() != null && !response.getRedirectUrl().isEmpty()) {
							dismissProgressIndicator();
							// Setting this lets validateFields accept a submission with the fb box
							// checked.
							registerForFB = true;
							FBRegistrationDialogFragment.getInstance(response.getRedirectUrl()).show(
									getSupportFragmentManager(), "");
						} else {
							// Starting from 1, the counter allows retries while it is at most 5.
							// With "rc:doing" every time, the sixth CHECK answer is the one that
							// ends in the error alert.
							if (fbRetryCounter <= 5 && response != null && "rc:doing".equalsIgnoreCase(response.getSessionElement())) {
								fbRetryCounter++;
								try {
									// Waits one second before the next poll, on whatever thread
									// runs this callback.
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
					}

				}, new ErrorCallback() {

					@Override
					public void onErrorResponse(RMFError error) {
						dismissProgressIndicator();
						showFbRegError(null);
					}
				}, CreateWlanActivity.this, RequestStatus.CHECK,
				wLanNameEditText.getText().toString(), UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());

		RMFWlanPlugin.getInstance(resolveHandler).unleashedWlanRegisterForFB(request, this);
	}

	/**
	 * Serializes the fragment XML for the banner and cuts that text into 25600-character slices
	 * keyed from 0, storing the count in numOfChunks.
	 */
	public HashMap<Integer, String> getFragmentedRequestData(String guestServiceID, String bitmap) {
		// A fresh map is created even when bitmap is null, so a null banner leaves an empty map
		// and an unchanged numOfChunks.
		fragmentMap = new HashMap<Integer,String>();
		if ((bitmap != null)) {
			int chunkSize = 25600; // we'll break into 25KB chunks
			String newBitmap = getRequestBodyForFragement(guestServiceID,bitmap);
			int initialLength = newBitmap.length(); 
			// Rounds up so the last partial slice counts. For example, a 60000-character body
			// gives ceil(60000 / 25600) = 3 slices: [0, 25600), [25600, 51200) and [51200, 60000).
			numOfChunks = (int) Math.ceil((double)initialLength / chunkSize);

			for(int i = 0; i< numOfChunks; i++) {
				int start = i * chunkSize;
				// The last slice ends at the text length instead of start + chunkSize, which keeps
				// substring within bounds.
				if(i == numOfChunks - 1) {
					fragmentMap.put(i,newBitmap.substring(start, initialLength));
				} else {
					fragmentMap.put(i,newBitmap.substring(start, start + chunkSize));
				}
			}
		}
		// If the XML builder returned "", the length is 0, the count is 0 and the map stays empty.
		return fragmentMap;
	}

	/**
	 * Builds an ajax-request XML with action "updobj" on "guestservice-list" whose single
	 * guestservice element carries the id and the banner as attributes. The fragments are slices
	 * of this serialized text, not of the image alone.
	 */
	public String getRequestBodyForFragement(String id, String logo) {
		StringWriter writer = null;
		try {

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.newDocument();
			// add elements to Document
			Element rootElement = doc
					.createElement("ajax-request");
			// append root element to document
			doc.appendChild(rootElement);

			rootElement.setAttribute("action", "updobj");
			rootElement.setAttribute("comp", "guestservice-list");

			// append first child element to root element
			Element wlansvc = doc.createElement("guestservice");

			// A null id leaves the id attribute out; the other attributes are always set.
			if (id != null) {
				wlansvc.setAttribute("id", id);
			}
			wlansvc.setAttribute("company-logo", "userdefine");

			// Marks the object update as partial, so that only these attributes are changed.
			wlansvc.setAttribute("IS_PARTIAL", "true");

			// The whole banner string becomes one attribute value. The transformer escapes it as
			// XML requires, so the slice sizes refer to the escaped text.
			wlansvc.setAttribute("f_guest_logo", logo);

			rootElement.appendChild(wlansvc);

			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			// Leaves out the XML declaration, so the text starts directly at the ajax-request
			// element.
			transformer.setOutputProperty("omit-xml-declaration", "yes");
			DOMSource source = new DOMSource(doc);

			writer = new StringWriter();
			StreamResult result = new StreamResult(writer);

			transformer.transform(source, result);

		} catch (Exception e) {
			// Any failure is only logged. The caller then gets "" if the writer was never created,
			// or whatever the writer holds.
			RMFLogger.getInstance().error(e.getMessage());
		}
		return (writer != null) ? writer.toString() : "";
	}

	/**
	 * Checks the form in a fixed order and shows the alert for the first rule that fails only. It
	 * returns true only when every rule passes.
	 */
	private boolean validateFields() {
		boolean result = false;

		final String wLanName = wLanNameEditText.getText().toString().trim();
		// The trimmed name is validated first, and the same rule decides whether the Facebook link
		// may be used.
		if (!Validator.isWLanNameValid(wLanName)) {
			showMessageAlert(this, null,
					getString(R.string.blank_wlan_name_error_msg),
					getString(R.string.ok_button_label));

		}

		else if (!(Validator.isWlanPasswordValid(
				wLanPasswordEditText.getText().toString(), selectionType))
				&& !selectionType
						.equals("selfService")) {
	           // Within the password rule the message depends on the type: the SAE text for wpa3,
	           // the PSK text for wpa23-mixed, and the generic text otherwise. The rule is skipped
	           // for selfService, which has no password field.
	           if (selectionType
	                    .equals("wpa3")) {
	                showMessageAlert(this, null,
	                        getString(R.string.blank_wlan_password_error_msg_sae),
	                        getString(R.string.ok_button_label));
	            }

	                else if (selectionType
       	                    .equals("wpa23-mixed")) {
	                       showMessageAlert(this, null,
        	                         getString(R.string.blank_psk_password_error_msg),
	                                 getString(R.string.ok_button_label));
	                }
			  else {
				showMessageAlert(this, null,
						getString(R.string.blank_wlan_password_error_msg),
						getString(R.string.ok_button_label));
			}
		}

		else if ((!(Validator.isWlanPasswordValid(
				wLanPasswordEditTextSae.getText().toString(), selectionType))) && selectionType
				.equals("wpa23-mixed")) {
				 // Only wpa23-mixed checks the second SAE field, and only after its main password
				 // has passed.
				 showMessageAlert(
	        	                this,
	        				null,
						getString(R.string.blank_wlan_password_error_msg_sae),
						getString(R.string.ok_button_label));
	        		
			
		}
                else if (fb.isChecked() && !registerForFB) {
			// A checked Facebook box blocks submission until checkForFB has reported a successful
			// registration.
			showMessageAlert(this,
			                null,
					getString(R.string.register_and_config_fb_for_wlan_error_msg),
					getString(R.string.ok_button_label));
		} 
				
		else {
			result = true;
		}

		return result;
	}

	/**
	 * Copies the name and both passwords into a new create command and passes it on to
	 * applyConfigDefaultValues, which picks the send path.
	 */
	private void populateRequestObject() {
		// Shown here as well because retries from createWlanRequestCallback reach this method
		// without going through onClick.
		showProgressDialog(getString(R.string.creating_wlan_progress));
		RMFUnleashedWlanCreateRequestCommand createWlanModel = new RMFUnleashedWlanCreateRequestCommand();
		createWlanModel.setName(wLanNameEditText.getText().toString());

		// A password made only of whitespace counts as empty. A non-blank password is kept exactly
		// as typed, spaces included.
		if (!wLanPasswordEditText.getText().toString().trim().isEmpty()) {
			createWlanModel.setWpaxpassphrase(wLanPasswordEditText.getText()
					.toString());
		} else {
			createWlanModel.setWpaxpassphrase("");
		}

		// The SAE passphrase follows the same rule, and it stays empty for every type except
		// wpa23-mixed, whose field the others clear.
		if (!wLanPasswordEditTextSae.getText().toString().trim().isEmpty()) {
			createWlanModel.setSaepassphrase(wLanPasswordEditTextSae.getText()
					.toString());
		} else {
			createWlanModel.setSaepassphrase("");
		}

		applyConfigDefaultValues(createWlanModel);
	}

	/** Applies the default configuration for a WLAN */
	protected void applyConfigDefaultValues(RMFUnleashedWlanCreateRequestCommand createObject) {
		if (createObject != null) {
			// The spinner texts are sent unchanged as the link speed values.
			createObject.setUpLinkSpeed(mUpLinkSpinner.getSelectedItem()
					.toString());
			createObject.setDownLinkSpeed(mDownLinkSpinner.getSelectedItem()
					.toString());

			// The analytics event reports the schedule choice at submit time: "2" counts as
			// selecting the custom schedule, any other value as removing it.
			if (schEnableType.equalsIgnoreCase("2")) {
				sendAnalyticsEvent("WLAN Scheduler", "User selected Custom Schedule",
						"User selected Custom Schedule");
			} else {
				sendAnalyticsEvent("WLAN Scheduler", "User removed Custom Schedule",
						"User removed Custom Schedule");
			}
			createObject.setEnableType(schEnableType);
			// With a custom schedule and no hex yet, the static week values are cleared and
			// SchedulerUtils supplies default hours. An existing hex from the scheduler or
			// preferences is sent as it is.
			if (schEnableType.equalsIgnoreCase("2")) {
				if (schedulerData == null) {
					SchedulerUtils.weekVal = null;
					SchedulerUtils.weekValDecode = null;
					schedulerData = SchedulerUtils.defaultHrsData();
				}
			} else {
				// A schedule that is not custom replaces schedulerData itself, so the in-screen
				// custom hex is lost once a submit without "2" happens.
				schedulerData = SchedulerUtils.returnNullValues();
			}
			createObject.setHexValue(schedulerData);
			// Saving the sent hex lets the custom schedule button reload it on the next visit
			// while isEdited is false.
			UnleashedPreferenceManager.getInstance().setLastSaveCalData(
					schedulerData);

			// Checked in this order, so both toggles on always wins over either single toggle.
			if (radio204ToggleSwitch.isChecked() && radio500ToggleSwitch.isChecked()) {
				wlan_bind = "0";
			} else if (radio204ToggleSwitch.isChecked()){
				wlan_bind = "1";
			} else if(radio500ToggleSwitch.isChecked() ) {
				wlan_bind = "2";
			}
			if(wlan_bind != null) {
				createObject.setWlan_bind(wlan_bind);
			}
			// SSID and description are both the trimmed name, while the name set in
			// populateRequestObject keeps any surrounding spaces.
			createObject.setSsid(createObject.getName().trim());
			createObject.setDescription(createObject.getName().trim());
			// These fixed values apply to every WLAN type. The guest flows copy the same create
			// object into their service model.
			createObject.setAclid("1");
			createObject.setUsage("user");
			createObject.setAutoprovisioning("disabled");
			createObject.setAuthentication("open");
			// A non-empty WPA passphrase decides whether encryption is used. For example, self
			// service has its field cleared and ends with "none", while guestPassword with a
			// password gets "wpa2".
			if ((createObject.getWpaxpassphrase() != null)
					&& (createObject.getWpaxpassphrase().length() > 0)) {
				if (selectionType
						.equalsIgnoreCase("wpa3")) {
					createObject.setEncryption("wpa3");
				} else if (selectionType
						.equalsIgnoreCase("wpa23-mixed")) {
					createObject.setEncryption("wpa23-mixed");
				} else {
				    createObject.setEncryption("wpa2");
				}
				// Cipher and WPA version are set only in the encrypted branch. fillCreateObject
				// copies the cipher only when it is non-empty.
				createObject.setWpacipher("aes");

				createObject.setWpaVersion("1");

			} else {
				createObject.setEncryption("none");
			}

		}

		// The three personal types take the standard path: on controllers passing the 200.6 check,
		// the template fetch and then createStandardWlan; on older ones, the legacy create
		// request.
		if (selectionType
				.equalsIgnoreCase("standered") || selectionType
				.equalsIgnoreCase("wpa3") || selectionType
                .equalsIgnoreCase("wpa23-mixed")) {
			if (Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager
					.getInstance().getCurrentAPVersion())) {
				getStandardWlanTemplate(createObject);
			} else {
				createWlanRequest(createObject);
			}
		} else if (selectionType
				.equalsIgnoreCase("guestPassword")
				|| selectionType
						.equalsIgnoreCase("selfService")) {
			// Both guest types need the cached WLAN-service template. Without it the screen shows
			// the failure alert, which closes it.
			RMFUnleashedWlanSvcModel model = UnleashedPreferenceManager
					.getInstance().getWlanSvcTemplete();
			if (model == null) {
				dismissProgressIndicator();
				showTemplateLoadingFailureMessage();
			} else {
				// The template is changed in place. Its name comes from the trimmed create name,
				// and the guest settings below are fixed values set for every guest WLAN.
				if (createObject != null) {
					model.setName(createObject.getName().trim());
				}
				model.setIs_guest("true");
				model.setUsage("guest");
				model.setWeb_auth("enabled");
				model.setEn_grace_period_sets("enabled");
				model.setGrace_period_sets("480");
				model.setClient_isolation("enabled");
				model.setHttps_redirection("enabled");
				model.setGuest_auth("guestpass");

				if (selectionType
						.equalsIgnoreCase("guestPassword")) {
					// Checked separately here because validateFields' password rule works through
					// the validator. An empty guest password stops the flow with its own alert.
					if (wLanPasswordEditText.getText().toString().trim()
							.isEmpty()) {
						dismissProgressIndicator();
						showMessageAlert(this, null,
								getString(R.string.guest_password_error_msg),
								getString(R.string.ok_button_label));

					} else {
						// The guest pass comes from the create command, so a password keeps any
						// spaces the user typed.
						model.setGuest_pass(createObject.getWpaxpassphrase());
						model.setSelf_service("false");
						model.setCreateObject(createObject);
						createWlanWithGuestFeature(model);
					}
				} else {
					// Self service sends an empty guest pass; the create command's encryption has
					// already fallen back to "none" because the field was cleared.
					model.setSelf_service("true");
					model.setGuest_pass("");
					model.setCreateObject(createObject);
					createWlanWithGuestFeature(model);
				}
			}

		}

	}

	
	/**
	 * Fetches the standard WLAN template and, on success, has createStandardWlan send it filled
	 * with the form values.
	 */
	private void getStandardWlanTemplate(
			final RMFUnleashedWlanCreateRequestCommand createObject) {
		final RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				dismissProgressIndicator();
				if(!checkFailoverError(error)){
					// The retry alert uses createWlanRequestCallback, so Retry rebuilds the whole
					// request from the form, template fetch included.
					showMessageAlert(CreateWlanActivity.this, null, getString(R.string.wlan_creation_failed), createWlanRequestCallback, new String[]{ getString(R.string.retry_label), getString(R.string.cancel_text) });
				}
				
			}
		};
		final RMFAPIBaseResponse.SuccessCallback<RMFUnleashedStandardWlanServiceModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedStandardWlanServiceModel>() {

			@Override
			public void onResponse(RMFUnleashedStandardWlanServiceModel response) {

				// The same createObject built before the fetch is applied to the fresh template.
				createStandardWlan(createObject, response);
			
			}
		};

		RMFUnleashedWlanStandardTempleteRequest request = new RMFUnleashedWlanStandardTempleteRequest(
				this, error, success,
				UnleashedPreferenceManager.getInstance()
						.getUnleashedAPBaseUrl());
		RMFWlanPlugin.getInstance(resolveHandler).unleashedWlanStandardTemplate(request, this);

	}
	

	/**
	 * Sends the create request built from the template and the form, and maps the controller's
	 * create status to an alert.
	 */
	private void createStandardWlan(
			RMFUnleashedWlanCreateRequestCommand createObject,
			RMFUnleashedStandardWlanServiceModel response) {
		final RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				dismissProgressIndicator();
				if(!checkFailoverError(error)){
					showMessageAlert(CreateWlanActivity.this, null, getString(R.string.wlan_creation_failed), createWlanRequestCallback,new String[]{ getString(R.string.retry_label), getString(R.string.cancel_text) });
				}
			}
		};

		final RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateWlanResponse> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateWlanResponse>() {

			@Override
			public void onResponse(RMFUnleashedCreateWlanResponse response) {

				// The dialog closes for every status, including statuses that have no branch below
				// and so show nothing.
				dismissProgressIndicator();
				// CREATED leads to the success alert, whose neutral handler leaves for the
				// dashboard.
				if (response.getCreate() == RMFConstants.UNLEASHED_WLAN_CREATE.CREATED) {
					handleSuccessfullCreateWlanCallback(getString(R.string.wlan_created_successfully));
				} else if (response.getCreate() == RMFConstants.UNLEASHED_WLAN_CREATE.DUPLICATE) {
					showMessageAlert(CreateWlanActivity.this, null,
							getString(R.string.wlan_already_exists),
							createWlanRequestCallback, new String[] { getString(R.string.ok_button_label) });
				} else if (response.getCreate() == RMFConstants.UNLEASHED_WLAN_CREATE.FAILED) {
					if ((response.getLmsg() != null)
							&& (response.getLmsg().length() > 0)) {
						showMessageAlert(CreateWlanActivity.this, null,
								getString(R.string.wlan_creation_failed),
								createWlanRequestCallback, new String[] { getString(R.string.retry_label),getString(R.string.cancel_text) });
					} else {
						showMessageAlert(CreateWlanActivity.this, null,
								getString(R.string.wlan_creation_failed),
								createWlanRequestCallback, new String[] { getString(R.string.retry_label),getString(R.string.cancel_text) });
					}
				}

			}
		};
		
		// avpPolicy is recomputed here because this path is reached after the asynchronous
		// template fetch, and the toggle may have changed meanwhile.
		if(toggleSwitch.isChecked()){
			avpPolicy = "enabled";
		}else{
			avpPolicy= "disabled";
		}
		RMFUnleashedCreateStandardWlanRequest request = new RMFUnleashedCreateStandardWlanRequest(
				this, error, success,
				fillCreateObject(createObject, response),
				UnleashedPreferenceManager.getInstance()
						.getUnleashedAPBaseUrl(), avpPolicy);

		RMFWlanPlugin.getInstance(resolveHandler).unleashedCreateStandardWlan(
				request, this);
	}

	/**
	 * Writes the form values into the fetched template object and returns that same object.
	 * Template fields that are not overwritten here keep the controller's values.
	 */
	private RMFUnleashedStandardWlanServiceModel fillCreateObject(
			RMFUnleashedWlanCreateRequestCommand createObject,
			RMFUnleashedStandardWlanServiceModel object) {

		// Name, SSID and description come from the create command and are copied with the trimming
		// applied there.
		object.setName(createObject.getName());
		object.setSsid(createObject.getSsid());
		object.setDescription(createObject.getDescription());
		object.setWlan_bind(createObject.getWlan_bind());
		object.setAcl_id(createObject.getAclid());
		object.setUsage(createObject.getUsage());
		object.setAuto_provisioning(createObject.getAutoprovisioning());
		object.setAuthentication(createObject.getAuthentication());
		object.setEncryption(createObject.getEncryption());
		// The cipher is overwritten only when the form set one, so unencrypted WLANs keep the
		// template's cipher.
		if ((createObject.getWpacipher() != null)
				&& (createObject.getWpacipher().length() > 0)) {
			object.setCipher(createObject.getWpacipher());
		}
		object.setX_passphrase(createObject.getWpaxpassphrase());
		object.setSae_passphrase(createObject.getSaepassphrase());
		object.setUplink_preset(createObject.getUpLinkSpeed());
		object.setDownlink_preset(createObject.getDownLinkSpeed());
		// Enable type and the hex schedule travel together, so a non-custom type carries
		// SchedulerUtils.returnNullValues() as its schedule.
		object.setEnable_type(createObject.getEnableType());
		object.setSchedule(createObject.getHexValue());
		
		// 802.11w management frame protection level per encryption type
		 if (object.getEncryption() != null){
			 // wpa2 and wpa23-mixed set "1" and wpa3 sets "2". Any other string, such as "none",
			 // matches no case and leaves the template's value in place.
			 switch(object.getEncryption()){
			 case "wpa2" :
				 object.setDo_802_11w("1");
				 break;
			 case "wpa3":
				 object.setDo_802_11w("2");
				 break;
			 case "wpa23-mixed":
				 object.setDo_802_11w("1");
				 break;			 
			 }
		 } else {
			 // A null encryption clears the value instead of keeping the template's.
			 object.setDo_802_11w(null);
		 }

		return object;
	}

	/**
	 * Lets the base class handle the failover side of an error first, showing an alert that needs
	 * Unleashed Wi-Fi. Callers show their own failure alert only when this returns false.
	 */
	private boolean checkFailoverError(RMFError error) {
		
			return failResolveError(
					error.getMessage(),
					this,
					null,
					getString(R.string.unleashed_wifi_needed),
					new AlertDialogCallback() {

						@Override
						public void positiveCallback(DialogInterface dialog,
								int id) {

						}

						@Override
						public void negativeCallback(DialogInterface dialog,
								int id) {

						}

						@Override
						public void neutralCallback(DialogInterface dialog,
								int id) {

						}
					}, getString(R.string.ok_button_label));
		
	}

	/**
	 * Legacy create path for controllers that fail the 200.6 check. It sends the create command
	 * directly, without a template.
	 */
	private void createWlanRequest(
			final RMFUnleashedWlanCreateRequestCommand createObject) {

		final RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {

			@Override
			public void onErrorResponse(RMFError error) {
				dismissProgressIndicator();
				if(!checkFailoverError(error)){
					showMessageAlert(CreateWlanActivity.this, null, getString(R.string.wlan_creation_failed), createWlanRequestCallback,new String[]{ getString(R.string.retry_label), getString(R.string.cancel_text) });
				}
			}
		};

		final RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateWlanResponse> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedCreateWlanResponse>() {

			@Override
			public void onResponse(RMFUnleashedCreateWlanResponse response) {

				// The status handling matches createStandardWlan: every status closes the dialog,
				// and CREATED, DUPLICATE and FAILED each get an alert.
				dismissProgressIndicator();
				if (response.getCreate() == RMFConstants.UNLEASHED_WLAN_CREATE.CREATED) {
					handleSuccessfullCreateWlanCallback(getString(R.string.wlan_created_successfully));
				} else if (response.getCreate() == RMFConstants.UNLEASHED_WLAN_CREATE.DUPLICATE) {
					showMessageAlert(CreateWlanActivity.this, null,
							getString(R.string.wlan_already_exists),
							createWlanRequestCallback, new String[] { getString(R.string.ok_button_label) });
				} else if (response.getCreate() == RMFConstants.UNLEASHED_WLAN_CREATE.FAILED) {
					if ((response.getLmsg() != null)
							&& (response.getLmsg().length() > 0)) {
						showMessageAlert(CreateWlanActivity.this, null,
								getString(R.string.wlan_creation_failed),
								createWlanRequestCallback, new String[] { getString(R.string.retry_label),getString(R.string.cancel_text) });
					} else {
						showMessageAlert(CreateWlanActivity.this, null,
								getString(R.string.wlan_creation_failed),
								createWlanRequestCallback, new String[] { getString(R.string.retry_label),getString(R.string.cancel_text) });
					}
				}

			}
		};
		
		if(toggleSwitch.isChecked()){
			avpPolicy = "enabled";
		}else{
			avpPolicy= "disabled";
		}
		RMFUnleashedWlanCreateRequest request = new RMFUnleashedWlanCreateRequest(
				this, error, success, createObject,
				UnleashedPreferenceManager.getInstance()
						.getUnleashedAPBaseUrl(), avpPolicy);
		// Unlike the other requests in this class, this one gets the plugin with requestHandler
		// instead of resolveHandler.
		RMFWlanPlugin.getInstance(requestHandler).unleashedRequestCommandFirst(request, this);
	}

	/**
	 * Shows a final message after a successful create. Only the neutral handler navigates to the
	 * dashboard; the positive and negative handlers do nothing.
	 */
	private void handleSuccessfullCreateWlanCallback(String message) {
		showMessageAlert(CreateWlanActivity.this, null, message,
				new AlertDialogCallback() {

					@Override
					public void positiveCallback(DialogInterface dialog, int id) {

					}

					@Override
					public void negativeCallback(DialogInterface dialog, int id) {

					}

					@Override
					public void neutralCallback(DialogInterface dialog, int id) {
						moveToCrouselDashboard(false);
					}
				}, new String[] { getString(R.string.ok_button_label) });
	}

    /**
     * Wires the schedule type spinner. Its positions 0, 1 and 2 set schEnableType, and choosing
     * position 2 from another type opens the custom scheduler.
     */
    private void schedulerTypeUI() {


        Spinner schSpinner = findViewById(R.id.sch_type_spinner);
        if (schSpinner != null) {
            // Hides the keyboard when the spinner gains focus, so the drop-down is not covered.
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
                        // Positions 0 and 1 hide the custom layout but keep schedulerData, so
                        // switching back to custom still has the earlier hex.
                        case 0:
                            schEnableType = "0";
                            findViewById(R.id.custom_layout).setVisibility(View.INVISIBLE);
                            break;
                        case 1:
                            schEnableType = "1";
                            findViewById(R.id.custom_layout).setVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            // The scheduler opens only when switching to custom from another type;
                            // with any other earlier value only the custom layout is shown.
                            if (schEnableType.equals("0") || schEnableType.equals("1")) {
                                findViewById(R.id.custom_layout).setVisibility(View.VISIBLE);
                                SchedulerUtils.weekVal = null;
                                SchedulerUtils.weekValDecode = null;
                                String calVal = UnleashedPreferenceManager.getInstance().getLastSaveCalData();
                                // The saved calendar is reloaded only if it exists and nothing was
                                // edited in this screen.
                                if (!calVal.equalsIgnoreCase("") && !isEdited) {
                                    schedulerData = calVal;
                                    SchedulerUtils.clearDrawData();
                                    SchedulerUtils.hexToBin(schedulerData);
                                    // Here the local decode runs first and the field is then
                                    // reassigned from SchedulerUtils, so displayData and the extra
                                    // use SchedulerUtils' list. The custom button does these two
                                    // steps in the opposite order.
                                    resetAndAlignSchedule();
                                    rmfSchedulerServerDataList = SchedulerUtils.getDataToDraw();
                                    displayData();
                                    startActivityForResult(new Intent(CreateWlanActivity.this, CustomSchedulerActivity.class).putParcelableArrayListExtra("data", rmfSchedulerServerDataList), 1010);
                                } else {
                                    // Without a saved calendar, the scheduler receives the list
                                    // from its last result, which is null before the first result.
                                    startActivityForResult(new Intent(CreateWlanActivity.this, CustomSchedulerActivity.class).putParcelableArrayListExtra("data", rmfSchedulerServices), 1010);
                                }
                            }
                            // Set after the branch above, so the check at the top of this case
                            // sees the previous type.
                            schEnableType = "2";
                            findViewById(R.id.custom_layout).setVisibility(View.VISIBLE);
                            break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // The spinner text comes from R.array.schTypes, whose order must follow the cases
            // above.
            String number[] = getResources().getStringArray(R.array.schTypes);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.wan_port_list_item, number);
            schSpinner.setAdapter(adapter);
            // Selecting position 0 matches the field's initial "0".
            schSpinner.setSelection(0);
        }

    }

    /**
     * Wires the WLAN type spinner. Each position sets selectionType and shows the password fields
     * that type needs.
     */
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

            // Each case resets the SAE field, so text typed for wpa23-mixed never reaches another
            // type's request.
            wanPortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                    switch (position) {
                        // Position 0 is the standard type with one WPA password. The social login
                        // layout is hidden when the controller passes the 200.7 check.
                        case 0:
                            editPasswordInputLayout.setHint(getString(R.string.wan_password_text));
                            editPasswordInputLayout.setVisibility(View.VISIBLE);
                            wLanPasswordEditText.setVisibility(View.VISIBLE);
                            wLanPasswordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            customizeGuestPortalButton.setVisibility(View.GONE);
                            noPasswordLabel.setVisibility(View.GONE);
                            selectionType = "standered";
                            wLanPasswordEditTextSae.setText("");
                            saeRelative.setVisibility(View.GONE);
                            if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()))
                                findViewById(R.id.social_layout).setVisibility(View.GONE);

                            break;
                        // Position 1, the shared guest password, reuses the main password field
                        // with the guest hint and shows the portal button.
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
                        // Position 2, self service, clears and hides the password field, which
                        // makes populateRequestObject send an empty passphrase and encryption
                        // "none".
                        case 2:
                            editPasswordInputLayout.setHint("");
                            editPasswordInputLayout.setVisibility(View.VISIBLE);
                            customizeGuestPortalButton.setVisibility(View.VISIBLE);
                            noPasswordLabel.setVisibility(View.VISIBLE);
                            wLanPasswordEditText.setText("");
                            wLanPasswordEditText.setVisibility(View.GONE);
                            selectionType = "selfService";
                            // Social login choices appear only for self service, and only on
                            // controllers passing the 200.7 check.
                            if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()))
                                findViewById(R.id.social_layout).setVisibility(View.VISIBLE);

                            wLanPasswordEditTextSae.setText("");
                            saeRelative.setVisibility(View.GONE);
                            break;
                        // Position 3 uses the main field for the wpa3 password, without the portal
                        // button.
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
                        // Position 4 shows both fields: the main one holds the PSK password and
                        // the SAE field the wpa3 password.
                        case 4:
                            editPasswordInputLayout.setHint(getString(R.string.psk_password_text));
                            editPasswordInputLayout.setVisibility(View.VISIBLE);
                            wLanPasswordEditText.setVisibility(View.VISIBLE);
                            customizeGuestPortalButton.setVisibility(View.GONE);
                            noPasswordLabel.setVisibility(View.GONE);
                            // Next instead of Done moves the keyboard from the PSK field to the
                            // SAE field, which then ends input with Done.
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

            String number[];
            // Controllers passing the 200.8 check get a separate type list. Positions 3 and 4 are
            // reachable only if the chosen array has that many entries.
            if (Utils.isVersionGreaterThenEgualTo200_8(UnleashedPreferenceManager.getInstance().getCurrentAPVersion()))
                number = getResources().getStringArray(R.array.wlanTypes_2008);
            else
                number = getResources().getStringArray(R.array.wlanTypes);

            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.wan_port_list_item, number);
            wanPortSpinner.setAdapter(adapter);
            // Position 0 matches the "standered" default set in onCreate.
            wanPortSpinner.setSelection(0);
        }
    }

    /**
     * Handles the two child screens: 1005 returns guest portal data, and 1010 returns a new
     * schedule.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1005 && resultCode == RESULT_OK && data != null) {
            // Replaces guestData completely, and the template code does not overwrite it
            // afterwards because it is no longer null.
            guestData = (GuestServiceData) data.getSerializableExtra("guestData");
        }

        if (requestCode == 1010 && resultCode == RESULT_OK && data != null) {
            sendAnalyticsEvent("WLAN Scheduler", "User changed custom schedule", "User changed custom schedule");
            // From now on, opening the scheduler keeps this edited schedule instead of reloading
            // the saved calendar.
            isEdited = true;
            schedulerData = data.getStringExtra("sch_data");
            // SchedulerUtils decodes the hex for its own drawing list, which is assigned below
            // before resetAndAlignSchedule clears it and refills it through this class's
            // local-time decode.
            SchedulerUtils.hexToBin(schedulerData);
            rmfSchedulerServerDataList = SchedulerUtils.getDataToDraw();
            // The returned parcelables are kept for the schedule spinner, which passes them back
            // when it reopens the scheduler without a saved calendar.
            rmfSchedulerServices = data.getParcelableArrayListExtra("data");
            Log.e("EDITED DATA", "EDITED DATA\n" + schedulerData);
            showVal.clear();
            // Rebuilds rmfSchedulerServerDataList in local time from the new hex, and displayData
            // then shows it.
            resetAndAlignSchedule();
            displayData();
        }

    }

    // Adds a time range for the given day, joining it with an adjacent range if one exists.
    public synchronized void myAddVal(String k, RMFSchedulerService v) {
        // Keys are lower-cased, so "Monday" from the local-time formatter and "monday" reach the
        // same list.
        ArrayList<RMFSchedulerService> dayRanges = showVal.get(k.toLowerCase());
        if (dayRanges == null) {
            dayRanges = new ArrayList<>();
            showVal.put(k.toLowerCase(), dayRanges);
        }
        // Checks the existing ranges in order and applies only the first match. For example,
        // 08:00–09:00 followed by 09:00–10:00 becomes 08:00–10:00, while an identical range is
        // dropped.
        for (int i = 0; i < dayRanges.size(); i++) {
            if (dayRanges.get(i).getStopTime().equalsIgnoreCase(v.getStartTime())) {
                dayRanges.get(i).setStopTime(v.getStopTime());
                showVal.put(k.toLowerCase(), dayRanges);
                return;
            } else if (dayRanges.get(i).getStartTime().equalsIgnoreCase(v.getStopTime())) {
                dayRanges.get(i).setStartTime(v.getStartTime());
                showVal.put(k.toLowerCase(), dayRanges);
                return;
            } else if (dayRanges.get(i).getStartTime().equalsIgnoreCase(v.getStartTime()) && dayRanges.get(i).getStopTime().equalsIgnoreCase(v.getStopTime())) {
                return;
            }
        }
        // No range touches or equals the new one, so it is kept as a separate range of that day.
        dayRanges.add(v);
        showVal.put(k.toLowerCase(), dayRanges);

    }

    /**
     * Adds a converted range to rmfSchedulerServerDataList. It joins the range onto an earlier
     * entry of the same day that ends exactly where this one starts.
     */
    public void checkDub(RMFSchedulerService values) {
        for (int i = 0; i < rmfSchedulerServerDataList.size(); i++) {
            // Day names and times are compared as text, so a stop of "24:0" matches only a start
            // written exactly that way.
            if (rmfSchedulerServerDataList.get(i).getDay().equalsIgnoreCase(values.getDay()) && rmfSchedulerServerDataList.get(i).getStopTime().equalsIgnoreCase(values.getStartTime())) {
                // The new entry takes over the earlier start and replaces the earlier entry at its
                // index. For example, Monday 08:00–09:00 plus Monday 09:00–10:00 leaves one entry,
                // Monday 08:00–10:00.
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
     * Rebuilds the local-time range list from schedulerData. The clear must come first because
     * checkDub only ever adds or merges into the list.
     */
    private void resetAndAlignSchedule() {
        rmfSchedulerServerDataList.clear();
        // Calls this class's hexToBin, not SchedulerUtils', so the list is refilled with ranges
        // already converted to the device time zone.
        hexToBin(schedulerData);
    }

    /**
     * Builds the compact summary from showVal: days with one identical range in a row are grouped
     * into one line, and at most two lines plus "..." are shown.
     */
    private void setDisplayData() {

        ArrayList<DateTimeModel> dataTime = new ArrayList<>();
        // Days are visited in the fixed order Monday to Sunday, and a day appears only if its list
        // exists and is non-empty.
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
        // Walks the days once, keeping tm1 and tm2 as the first and last day of the group being
        // built.
        for (int i = 0; i < dataTime.size(); i++) {

            DateTimeModel dateModel = dataTime.get(i);
            // A new group starts whenever the previous day did not continue into this one.
            if (!isSame) {
                tm1 = "";
                tm2 = "";
            }
            if (tm1.isEmpty()) {
                tm1 = dateModel.dayName;
            } else {
                tm2 = dateModel.dayName;
            }

            // A day continues into the next only if both have the same first range, this day has
            // no second range, and SchedulerUtils.isNextDay confirms they follow each other.
            if (i + 1 < dataTime.size() && dateModel.startTime1.equalsIgnoreCase(dataTime.get(i + 1).startTime1) &&
                    dateModel.stopTime1.equalsIgnoreCase(dataTime.get(i + 1).stopTime1) &&
                    dateModel.startTime2 == null && dateModel.stopTime2 == null &&
                    SchedulerUtils.isNextDay(dateModel.dayName, dataTime.get(i + 1).dayName)) {
                isSame = true;
            } else {
                isSame = false;
            }

            // A group ends here. For example, with Monday and Tuesday sharing one range and
            // Wednesday different, the group ends at Tuesday and reads "Mon - Tue : " followed by
            // the shared range.
            if (!isSame) {
                String finalString = tm1;

                if (!tm2.isEmpty()) {
                    finalString = finalString + " - " + tm2 + " : ";
                } else {
                    finalString = finalString + " : ";
                }

                finalString = finalString + dateModel.startTime1 + " - " + dateModel.stopTime1;

                // A day's second range is written as its own line under the same day name.
                String finalString2 = "";
                if (dateModel.startTime2 != null && !dateModel.startTime2.isEmpty() &&
                        dateModel.stopTime2 != null && !dateModel.stopTime2.isEmpty()) {
                    finalString2 = dateModel.dayName + " : " + dateModel.startTime2 + " - " + dateModel.stopTime2;
                }

                // Once the first line is taken, the next finished group fills the second line, and
                // the loop stops after that either way.
                if (!txt1.isEmpty()) {
                    if (txt2.isEmpty()) {
                        txt2 = finalString;
                        // More days after the one in the second line turn on the "..." in tv3.
                        if (dataTime.size() > i + 1)
                            recordsPending = true;
                    }
                    break;
                } else {
                    txt1 = finalString;
                }

                // A second range on the first group's last day takes the second line, so the
                // following days are shown only through "...".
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
        // Continuing the Monday–Tuesday example, Wednesday fills the second line as the last day,
        // so recordsPending stays false and tv3 stays empty.
        if (recordsPending)
            ((TextView) findViewById(R.id.tv3)).setText("...");

    }

    /**
     * Packs a day's first two ranges into one model. Further ranges are ignored, and the caller
     * must pass a non-empty list.
     */
    private DateTimeModel parseDateTime(String dayName, ArrayList<RMFSchedulerService> rmfSchedulerService) {
        DateTimeModel dateTimeModel = new DateTimeModel();
        dateTimeModel.dayName = dayName;
        dateTimeModel.startTime1 = rmfSchedulerService.get(0).getStartTime1();
        dateTimeModel.stopTime1 = rmfSchedulerService.get(0).getStopTime1();
        // The second start and stop stay unset for one-range days, which is what the grouping test
        // in setDisplayData relies on.
        if (rmfSchedulerService.size() > 1) {
            dateTimeModel.startTime2 = rmfSchedulerService.get(1).getStartTime1();
            dateTimeModel.stopTime2 = rmfSchedulerService.get(1).getStopTime1();
        }
        return dateTimeModel;
    }

    /**
     * Rebuilds showVal from rmfSchedulerServerDataList and shows the summary through
     * setDisplayData.
     */
    private void displayData() {
        showVal.clear();
        // Resets the counter that the other summary builder and the checkClubValue2From methods
        // raise.
        isClubbed = 0;

        for (int i = 0; i < rmfSchedulerServerDataList.size(); i++) {
            ArrayList<RMFSchedulerService> ser = new ArrayList<>();
            // A copy is handed to myAddVal because it changes ranges in place when it merges, and
            // the list itself must stay unchanged.
            RMFSchedulerService val = new RMFSchedulerService();
            val.setStopTime(rmfSchedulerServerDataList.get(i).getStopTime());
            val.setStartTime(rmfSchedulerServerDataList.get(i).getStartTime());
            ser.add(val);
            myAddVal(rmfSchedulerServerDataList.get(i).getDay(), val);
        }

        setDisplayData();
    }

    /**
     * Other summary builder. It fills showVal the same way, then picks the text from the
     * schedule's raw per-day hex fields, or from converted ranges while daylight time is in
     * effect, and finally decides the "..." in tv3.
     */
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

            // The default schedule gets fixed text with isClubbed -1, so tv3 is never filled in
            // this case.
            if (schedulerData.equalsIgnoreCase(SchedulerUtils.returnDefValues())) {

                tv_value1 = "Mon - Fri : 09:00 AM - 05:00 PM";
                tv_value2 = "";
                isClubbed = -1;

            } else {

                // Needs at least 28 colon-separated fields, because seven days are built from four
                // fields each.
                String[] val = schedulerData.split("\\:");
                ArrayList<String> days = new ArrayList<String>();

                // each day (Sun..Sat) is made of four consecutive fields of the scheduler data
                days.add(0, val[0] + val[1] + val[2] + val[3]);
                days.add(1, val[4] + val[5] + val[6] + val[7]);
                days.add(2, val[8] + val[9] + val[10] + val[11]);
                days.add(3, val[12] + val[13] + val[14] + val[15]);
                days.add(4, val[16] + val[17] + val[18] + val[19]);
                days.add(5, val[20] + val[21] + val[22] + val[23]);
                days.add(6, val[24] + val[25] + val[26] + val[27]);

                // A day with two or more ranges wins over every single-range rule, but only if it
                // is the first day present, checked from Monday on. Its first two ranges fill both
                // lines.
                if (showVal.get("monday") != null
                        && showVal.get("monday").size() > 1) {

                    tv_value1 = "Mon" + " :"
                            + showVal.get("monday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("monday").get(0).getStopTime1();


                    tv_value2 = "Mon" + " :"
                            + showVal.get("monday").get(1).getStartTime1()
                            + " - "
                            + showVal.get("monday").get(1).getStopTime1();


                    value3Check = "monday";
                    // -2 marks the two-range case for the tv3 rules below, which then look for
                    // later days or a third range.
                    isClubbed = -2;

                } else if (showVal.get("tuesday") != null
                        && showVal.get("tuesday").size() > 1
                        && showVal.get("monday") == null) {

                    // The same two-range layout for Tuesday, used only when Monday has no entry.
                    value3Check = "tuesday";
                    tv_value1 = "Tue" + " :"
                            + showVal.get("tuesday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("tuesday").get(0).getStopTime1();


                    tv_value2 = "Tue" + " :"
                            + showVal.get("tuesday").get(1).getStartTime1()
                            + " - "
                            + showVal.get("tuesday").get(1).getStopTime1();


                    isClubbed = -2;

                } else if (showVal.get("wednesday") != null
                        && showVal.get("wednesday").size() > 1
                        && showVal.get("monday") == null
                        && showVal.get("tuesday") == null) {

                    value3Check = "wednesday";
                    tv_value1 = "Wed" + " :"
                            + showVal.get("wednesday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("wednesday").get(0).getStopTime1();

                    tv_value2 = "Wed" + " :"
                            + showVal.get("wednesday").get(1).getStartTime1()
                            + " - "
                            + showVal.get("wednesday").get(1).getStopTime1();

                    isClubbed = -2;

                } else if (showVal.get("thursday") != null
                        && showVal.get("thursday").size() > 1
                        && showVal.get("monday") == null
                        && showVal.get("tuesday") == null
                        && showVal.get("wednesday") == null) {

                    value3Check = "thursday";
                    tv_value1 = "Thur" + " :"
                            + showVal.get("thursday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("thursday").get(0).getStopTime1();

                    tv_value2 = "Thur" + " :"
                            + showVal.get("thursday").get(1).getStartTime1()
                            + " - "
                            + showVal.get("thursday").get(1).getStopTime1();

                    isClubbed = -2;

                } else if (showVal.get("friday") != null
                        && showVal.get("friday").size() > 1
                        && showVal.get("monday") == null
                        && showVal.get("tuesday") == null
                        && showVal.get("wednesday") == null
                        && showVal.get("thursday") == null) {

                    value3Check = "friday";
                    tv_value1 = "Fri" + " :"
                            + showVal.get("friday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("friday").get(0).getStopTime1();

                    tv_value2 = "Fri" + " :"
                            + showVal.get("friday").get(1).getStartTime1()
                            + " - "
                            + showVal.get("friday").get(1).getStopTime1();

                    isClubbed = -2;

                } else if (showVal.get("saturday") != null
                        && showVal.get("saturday").size() > 1
                        && showVal.get("monday") == null
                        && showVal.get("tuesday") == null
                        && showVal.get("wednesday") == null
                        && showVal.get("thursday") == null
                        && showVal.get("friday") == null) {

                    value3Check = "saturday";
                    tv_value1 = "Sat" + " :"
                            + showVal.get("saturday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("saturday").get(0).getStopTime1();

                    tv_value2 = "Sat" + " :"
                            + showVal.get("saturday").get(1).getStartTime1()
                            + " - "
                            + showVal.get("saturday").get(1).getStopTime1();

                    isClubbed = -2;
                } else if (showVal.get("sunday") != null
                        && showVal.get("sunday").size() > 1
                        && showVal.get("monday") == null
                        && showVal.get("tuesday") == null
                        && showVal.get("wednesday") == null
                        && showVal.get("thursday") == null
                        && showVal.get("friday") == null
                        && showVal.get("saturday") == null) {

                    value3Check = "sunday";
                    tv_value1 = "Sun" + " :"
                            + showVal.get("sunday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("sunday").get(0).getStopTime1();

                    tv_value2 = "Sun" + " :"
                            + showVal.get("sunday").get(1).getStartTime1()
                            + " - "
                            + showVal.get("sunday").get(1).getStopTime1();

                    isClubbed = -2;

                } else if (TimeZone.getDefault().inDaylightTime(new Date())) {

                    // While the device zone is currently in daylight time, grouping compares
                    // converted ranges instead of raw hex fields.
                    daylightZONEsummary();

                } else if (showVal.get("monday") != null
                        && showVal.get("monday").size() == 1) {

                    // First single-range day found from Monday on. It starts tv_value1, and
                    // isClubbed rises to 1.
                    value3Check = "monday";
                    isClubbed++;
                    tv_value1 = "Mon" + " :"
                            + showVal.get("monday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("monday").get(0).getStopTime1();

                    // Grouping here compares the raw hex fields of the days, with Monday's field
                    // at index 1 and Sunday's at index 0, checked last.
                    if (days.get(1).equalsIgnoreCase(days.get(2))) {

                        // Tue
                        tv_value1 = "Mon - Tue:"
                                + showVal.get("monday").get(0).getStartTime1()
                                + " - "
                                + showVal.get("monday").get(0).getStopTime1();

                        if (days.get(1).equalsIgnoreCase(days.get(3))) {

                            //wed
                            tv_value1 = "Mon - Wed :"
                                    + showVal.get("monday").get(0).getStartTime1()
                                    + " - "
                                    + showVal.get("monday").get(0).getStopTime1();
                            if (days.get(1).equalsIgnoreCase(days.get(4))) {

                                //Thur
                                tv_value1 = "Mon - Thur :"
                                        + showVal.get("monday").get(0).getStartTime1()
                                        + " - "
                                        + showVal.get("monday").get(0).getStopTime1();

                                if (days.get(1).equalsIgnoreCase(days.get(5))) {

                                    //fri
                                    tv_value1 = "Mon - Fri :"
                                            + showVal.get("monday").get(0).getStartTime1()
                                            + " - "
                                            + showVal.get("monday").get(0).getStopTime1();

                                    if (days.get(1).equalsIgnoreCase(days.get(6))) {

                                        //sat
                                        tv_value1 = "Mon - Sat :"
                                                + showVal.get("monday").get(0).getStartTime1()
                                                + " - "
                                                + showVal.get("monday").get(0).getStopTime1();

                                        // A full week equal to Monday gives "Mon - Sun" and an
                                        // empty second line.
                                        if (days.get(1).equalsIgnoreCase(days.get(0))) {
                                            //sun
                                            tv_value1 = "Mon - Sun :"
                                                    + showVal.get("monday").get(0)
                                                    .getStartTime1()
                                                    + " - "
                                                    + showVal.get("monday")
                                                    .get(0).getStopTime1();

                                            tv_value2 = "";
                                        } else if (showVal.get("sunday") != null) {

                                            tv_value2 = "Sun"
                                                    + " :"
                                                    + showVal.get("sunday")
                                                    .get(0)
                                                    .getStartTime1()
                                                    + " - "
                                                    + showVal.get("sunday")
                                                    .get(0).getStopTime1();

                                        } else {

                                            tv_value2 = "";

                                        }
                                    } else if (showVal.get("saturday") != null) {
                                        // The first differing day that exists starts the second
                                        // line through a checkClubValue2From method, which raises
                                        // isClubbed to 2 and moves value3Check.
                                        tv_value2 = checkClubValue2FromSat(days);

                                    } else if (showVal.get("sunday") != null) {

                                        tv_value2 = "Sun"
                                                + " :"
                                                + showVal.get("sunday").get(0)
                                                .getStartTime1()
                                                + " - "
                                                + showVal.get("sunday").get(0)
                                                .getStopTime1();

                                    } else {

                                        tv_value2 = "";

                                    }
                                } else if (showVal.get("friday") != null) {

                                    tv_value2 = checkClubValue2FromFri(days);

                                } else if (showVal.get("saturday") != null) {

                                    tv_value2 = checkClubValue2FromSat(days);

                                } else if (showVal.get("sunday") != null) {

                                    tv_value2 = "Sun"
                                            + " :"
                                            + showVal.get("sunday").get(0)
                                            .getStartTime1()
                                            + " - "
                                            + showVal.get("sunday").get(0)
                                            .getStopTime1();

                                } else {

                                    tv_value2 = "";

                                }
                            } else if (showVal.get("thursday") != null) {

                                tv_value2 = checkClubValue2FromThur(days);

                            } else if (showVal.get("friday") != null) {

                                tv_value2 = checkClubValue2FromFri(days);

                            } else if (showVal.get("saturday") != null) {

                                tv_value2 = checkClubValue2FromSat(days);
                            } else if (showVal.get("sunday") != null) {

                                tv_value2 = "Sun"
                                        + " :"
                                        + showVal.get("sunday").get(0)
                                        .getStartTime1()
                                        + " - "
                                        + showVal.get("sunday").get(0)
                                        .getStopTime1();

                            } else {

                                tv_value2 = "";

                            }
                        } else if (showVal.get("wednesday") != null) {
                            tv_value2 = checkClubValue2FromWed(days);

                        } else if (showVal.get("thursday") != null) {
                            tv_value2 = checkClubValue2FromThur(days);

                        } else if (showVal.get("friday") != null) {
                            tv_value2 = checkClubValue2FromFri(days);

                        } else if (showVal.get("saturday") != null) {
                            tv_value2 = checkClubValue2FromSat(days);

                        } else if (showVal.get("sunday") != null) {
                            tv_value2 = "Sun"
                                    + " :"
                                    + showVal.get("sunday").get(0)
                                    .getStartTime1()
                                    + " - "
                                    + showVal.get("sunday").get(0)
                                    .getStopTime1();

                        } else {

                            tv_value2 = "";

                        }
                    } else if (showVal.get("tuesday") != null) {
                        tv_value2 = checkClubValue2FromTue(days);

                    } else if (showVal.get("wednesday") != null) {
                        tv_value2 = checkClubValue2FromWed(days);

                    } else if (showVal.get("thursday") != null) {
                        tv_value2 = checkClubValue2FromThur(days);

                    } else if (showVal.get("friday") != null) {
                        tv_value2 = checkClubValue2FromFri(days);

                    } else if (showVal.get("saturday") != null) {
                        tv_value2 = checkClubValue2FromSat(days);

                    } else if (showVal.get("sunday") != null) {

                        // A second line made of Sunday alone is written directly, leaving
                        // isClubbed at 1, so tv3 stays empty.
                        tv_value2 = "Sun"
                                + " :"
                                + showVal.get("sunday").get(0)
                                .getStartTime1()
                                + " - "
                                + showVal.get("sunday").get(0)
                                .getStopTime1();

                    } else {
                        tv_value2 = "";

                    }
                } else if (showVal.get("tuesday") != null
                        && showVal.get("tuesday").size() == 1) {

                    // A Tuesday start is used only when Monday has no single-range entry. From
                    // here on, labels take their times from the last day merged.
                    value3Check = "tuesday";
                    isClubbed++;
                    tv_value1 = "Tue" + " :"
                            + showVal.get("tuesday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("tuesday").get(0).getStopTime1();

                    // Tuesday is compared with index 3 onward. A match needs that day's list in
                    // showVal, because its first range supplies the label.
                    if (days.get(2).equalsIgnoreCase(days.get(3))) {
                        // wed
                        tv_value1 = "Tue - Wed :"
                                + showVal.get("wednesday").get(0).getStartTime1()
                                + " - "
                                + showVal.get("wednesday").get(0).getStopTime1();


                        if (days.get(2).equalsIgnoreCase(days.get(4))) {

                            //thur
                            tv_value1 = "Tue - Thur :"
                                    + showVal.get("thursday").get(0).getStartTime1()
                                    + " - "
                                    + showVal.get("thursday").get(0)
                                    .getStopTime1();


                            if (days.get(2).equalsIgnoreCase(days.get(5))) {

                                //fri
                                tv_value1 = "Tue - Fri :"
                                        + showVal.get("friday").get(0).getStartTime1()
                                        + " - "
                                        + showVal.get("friday").get(0).getStopTime1();

                                if (days.get(2).equalsIgnoreCase(days.get(6))) {

                                    //sat
                                    tv_value1 = "Tue - Sat :"
                                            + showVal.get("saturday").get(0).getStartTime1()
                                            + " - "
                                            + showVal.get("saturday").get(0)
                                            .getStopTime1();

                                    if (days.get(2).equalsIgnoreCase(days.get(0))) {

                                        //sun
                                        tv_value1 = "Tue - Sun :"
                                                + showVal.get("sunday").get(0)
                                                .getStartTime1()
                                                + " - "
                                                + showVal.get("sunday").get(0)
                                                .getStopTime1();

                                        tv_value2 = "";
                                    } else if (showVal.get("sunday") != null) {

                                        tv_value2 = "Sun"
                                                + " :"
                                                + showVal.get("sunday").get(0)
                                                .getStartTime1()
                                                + " - "
                                                + showVal.get("sunday").get(0)
                                                .getStopTime1();

                                    } else {
                                        tv_value2 = "";

                                    }
                                } else if (showVal.get("saturday") != null) {
                                    tv_value2 = checkClubValue2FromSat(days);

                                } else if (showVal.get("sunday") != null) {

                                    tv_value2 = "Sun"
                                            + " : "
                                            + showVal.get("sunday").get(0)
                                            .getStartTime1()
                                            + " - "
                                            + showVal.get("sunday").get(0)
                                            .getStopTime1();

                                } else {
                                    tv_value2 = "";

                                }
                            } else if (showVal.get("friday") != null) {
                                tv_value2 = checkClubValue2FromFri(days);

                            } else if (showVal.get("saturday") != null) {
                                tv_value2 = checkClubValue2FromSat(days);

                            } else if (showVal.get("sunday") != null) {
                                tv_value2 = "Sun"
                                        + " :"
                                        + showVal.get("sunday").get(0)
                                        .getStartTime1()
                                        + " - "
                                        + showVal.get("sunday").get(0)
                                        .getStopTime1();

                            } else {
                                tv_value2 = "";

                            }
                        } else if (showVal.get("thursday") != null) {
                            tv_value2 = checkClubValue2FromThur(days);

                        } else if (showVal.get("friday") != null) {
                            tv_value2 = checkClubValue2FromFri(days);

                        } else if (showVal.get("saturday") != null) {
                            tv_value2 = checkClubValue2FromSat(days);

                        } else if (showVal.get("sunday") != null) {
                            tv_value2 = "Sun"
                                    + " :"
                                    + showVal.get("sunday").get(0)
                                    .getStartTime1()
                                    + " - "
                                    + showVal.get("sunday").get(0)
                                    .getStopTime1();

                        } else {
                            tv_value2 = "";

                        }

                    } else if (showVal.get("wednesday") != null) {
                        tv_value2 = checkClubValue2FromWed(days);

                    } else if (showVal.get("thursday") != null) {
                        tv_value2 = checkClubValue2FromThur(days);

                    } else if (showVal.get("friday") != null) {
                        tv_value2 = checkClubValue2FromFri(days);

                    } else if (showVal.get("saturday") != null) {
                        tv_value2 = checkClubValue2FromSat(days);

                    } else if (showVal.get("sunday") != null) {
                        tv_value2 = "Sun" + " :"
                                + showVal.get("sunday").get(0).getStartTime1()
                                + " - "
                                + showVal.get("sunday").get(0).getStopTime1();

                    } else {
                        tv_value2 = "";

                    }

                } else if (showVal.get("wednesday") != null
                        && showVal.get("wednesday").size() == 1) {

                    // The Wednesday start follows the same pattern, comparing index 3 with the
                    // later fields.
                    value3Check = "wednesday";

                    isClubbed++;
                    tv_value1 = "Wed" + " :"
                            + showVal.get("wednesday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("wednesday").get(0).getStopTime1();

                    if (days.get(3).equalsIgnoreCase(days.get(4))) {

                        //thur
                        tv_value1 = "Wed - Thur"
                                + showVal.get("thursday").get(0).getStartTime1()
                                + " - "
                                + showVal.get("thursday").get(0).getStopTime1();


                        if (days.get(3).equalsIgnoreCase(days.get(5))) {

                            //fri
                            tv_value1 = "Wed - Fri :"
                                    + showVal.get("friday").get(0).getStartTime1()
                                    + " - "
                                    + showVal.get("friday").get(0).getStopTime1();

                            if (days.get(3).equalsIgnoreCase(days.get(6))) {

                                //sat
                                tv_value1 = "Wed - Sat :"
                                        + showVal.get("saturday").get(0).getStartTime1()
                                        + " - "
                                        + showVal.get("saturday").get(0).getStopTime1();

                                if (days.get(3).equalsIgnoreCase(days.get(0))) {

                                    //sun
                                    tv_value1 = "Wed - sun"
                                            + showVal.get("sunday").get(0).getStartTime1()
                                            + " - "
                                            + showVal.get("sunday").get(0).getStopTime1();

                                    tv_value2 = "";
                                } else if (showVal.get("sunday") != null) {
                                    tv_value2 = "Sun"
                                            + " :"
                                            + showVal.get("sunday").get(0)
                                            .getStartTime1()
                                            + " - "
                                            + showVal.get("sunday").get(0)
                                            .getStopTime1();

                                } else {
                                    tv_value2 = "";

                                }
                            } else if (showVal.get("saturday") != null) {
                                tv_value2 = checkClubValue2FromSat(days);

                            } else if (showVal.get("sunday") != null) {
                                tv_value2 = "Sun"
                                        + " :"
                                        + showVal.get("sunday").get(0)
                                        .getStartTime1()
                                        + " - "
                                        + showVal.get("sunday").get(0)
                                        .getStopTime1();

                            }
                        } else if (showVal.get("friday") != null) {
                            tv_value2 = checkClubValue2FromFri(days);

                        } else if (showVal.get("saturday") != null) {
                            tv_value2 = checkClubValue2FromSat(days);

                        } else if (showVal.get("sunday") != null) {
                            tv_value2 = "Sun"
                                    + " :"
                                    + showVal.get("sunday").get(0)
                                    .getStartTime1()
                                    + " - "
                                    + showVal.get("sunday").get(0)
                                    .getStopTime1();

                        } else {
                            tv_value2 = "";

                        }
                    } else if (showVal.get("thursday") != null) {
                        tv_value2 = checkClubValue2FromThur(days);

                    } else if (showVal.get("friday") != null) {
                        tv_value2 = checkClubValue2FromFri(days);

                    } else if (showVal.get("saturday") != null) {
                        tv_value2 = checkClubValue2FromSat(days);

                    } else if (showVal.get("sunday") != null) {
                        tv_value2 = "Sun" + " :"
                                + showVal.get("sunday").get(0).getStartTime1()
                                + " - "
                                + showVal.get("sunday").get(0).getStopTime1();

                    } else {
                        tv_value2 = "";

                    }
                } else if (showVal.get("thursday") != null
                        && showVal.get("thursday").size() == 1) {

                    // The Thursday start compares index 4 with Friday, Saturday and then Sunday at
                    // index 0.
                    value3Check = "thursday";

                    isClubbed++;
                    tv_value1 = "Thur" + " :"
                            + showVal.get("thursday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("thursday").get(0).getStopTime1();

                    if (days.get(4).equalsIgnoreCase(days.get(5))) {

                        //fri
                        tv_value1 = "Thur - Fri :"
                                + showVal.get("friday").get(0).getStartTime1()
                                + " - "
                                + showVal.get("friday").get(0).getStopTime1();

                        if (days.get(4).equalsIgnoreCase(days.get(6))) {

                            //sat
                            tv_value1 = "Thur - Sat :"
                                    + showVal.get("saturday").get(0).getStartTime1()
                                    + " - "
                                    + showVal.get("saturday").get(0).getStopTime1();

                            if (days.get(4).equalsIgnoreCase(days.get(0))) {

                                //sun
                                tv_value1 = "Thur - Sun :"
                                        + showVal.get("sunday").get(0).getStartTime1()
                                        + " - "
                                        + showVal.get("sunday").get(0).getStopTime1();

                                tv_value2 = "";
                            } else if (showVal.get("sunday") != null) {

                                tv_value2 = "Sun"
                                        + " :"
                                        + showVal.get("sunday").get(0)
                                        .getStartTime1()
                                        + " - "
                                        + showVal.get("sunday").get(0)
                                        .getStopTime1();

                            } else {

                                tv_value2 = "";

                            }
                        } else if (showVal.get("saturday") != null) {

                            tv_value2 = checkClubValue2FromSat(days);

                        } else if (showVal.get("sunday") != null) {
                            tv_value2 = "Sun"
                                    + " :"
                                    + showVal.get("sunday").get(0)
                                    .getStartTime1()
                                    + " - "
                                    + showVal.get("sunday").get(0)
                                    .getStopTime1();

                        } else {
                            tv_value2 = "";

                        }
                    } else if (showVal.get("friday") != null) {

                        tv_value2 = checkClubValue2FromFri(days);

                    } else if (showVal.get("saturday") != null) {
                        tv_value2 = checkClubValue2FromSat(days);

                    } else if (showVal.get("sunday") != null) {

                        tv_value2 = "Sun" + " :"
                                + showVal.get("sunday").get(0).getStartTime1()
                                + " - "
                                + showVal.get("sunday").get(0).getStopTime1();

                    } else {

                        tv_value2 = "";

                    }
                } else if (showVal.get("friday") != null
                        && showVal.get("friday").size() == 1) {

                    // The Friday start can extend only to Saturday and Sunday.
                    value3Check = "friday";

                    isClubbed++;
                    tv_value1 = "Fri" + " :"
                            + showVal.get("friday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("friday").get(0).getStopTime1();

                    if (days.get(5).equalsIgnoreCase(days.get(6))) {

                        //sat
                        tv_value1 = "Fri - Sat :"
                                + showVal.get("saturday").get(0).getStartTime1()
                                + " - "
                                + showVal.get("saturday").get(0).getStopTime1();

                        if (days.get(5).equalsIgnoreCase(days.get(0))) {

                            //sun
                            tv_value1 = "Fri - Sun :"
                                    + showVal.get("sunday").get(0).getStartTime1()
                                    + " - "
                                    + showVal.get("sunday").get(0).getStopTime1();

                            tv_value2 = "";
                        } else if (showVal.get("sunday") != null) {

                            tv_value2 = "Sun"
                                    + " :"
                                    + showVal.get("sunday").get(0)
                                    .getStartTime1()
                                    + " - "
                                    + showVal.get("sunday").get(0)
                                    .getStopTime1();

                        } else {
                            tv_value2 = "";

                        }
                    } else if (showVal.get("saturday") != null) {

                        tv_value2 = checkClubValue2FromSat(days);

                    } else if (showVal.get("sunday") != null) {

                        tv_value2 = "Sun"
                                + " :"
                                + showVal.get("sunday").get(0)
                                .getStartTime1()
                                + " - "
                                + showVal.get("sunday").get(0)
                                .getStopTime1();

                    } else {
                        tv_value2 = "";

                    }
                } else if (showVal.get("saturday") != null
                        && showVal.get("saturday").size() == 1) {

                    // The Saturday start can only pair with Sunday. The pair label keeps
                    // Saturday's times.
                    value3Check = "saturday";

                    isClubbed++;
                    tv_value1 = "Sat" + " :"
                            + showVal.get("saturday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("saturday").get(0).getStopTime1();

                    if (days.get(6).equalsIgnoreCase(days.get(0))) {

                        tv_value1 = "Sat - Sun :"
                                + showVal.get("saturday").get(0).getStartTime1()
                                + " - "
                                + showVal.get("saturday").get(0).getStopTime1();

                        tv_value2 = "";
                    } else if (showVal.get("sunday") != null) {

                        tv_value2 = "Sun"
                                + " :"
                                + showVal.get("sunday").get(0)
                                .getStartTime1()
                                + " - "
                                + showVal.get("sunday").get(0)
                                .getStopTime1();

                    } else {
                        tv_value2 = "";

                    }
                } else if (showVal.get("sunday") != null
                        && showVal.get("sunday").size() == 1) {

                    // Sunday alone fills only the first line.
                    value3Check = "sunday";

                    isClubbed++;
                    tv_value1 = "Sun" + " :"
                            + showVal.get("sunday").get(0).getStartTime1()
                            + " - "
                            + showVal.get("sunday").get(0).getStopTime1();
                    tv_value2 = "";

                } else {
                    // No day matched, so only the second line is cleared and tv_value1 keeps its
                    // earlier text.
                    tv_value2 = "";
                }
            }

            ((TextView) findViewById(R.id.tv1)).setText("");
            ((TextView) findViewById(R.id.tv2)).setText("");
            ((TextView) findViewById(R.id.tv3)).setText("");

            ((TextView) findViewById(R.id.tv1)).setText(tv_value1);
            ((TextView) findViewById(R.id.tv2)).setText(tv_value2);
            // "..." is considered only when a second line came from a checkClubValue2From method
            // (2) or from a two-range day (-2).
            if (isClubbed == 2 || isClubbed == -2) {
                // For example, in the two-range case with Monday having exactly two ranges and
                // Wednesday present, the first two checks fail and the later-day check shows
                // "...".
                if (value3Check.equalsIgnoreCase("monday")) {
                    // With a count of 2, a day with more than one range already means more text
                    // than the lines hold. In the -2 case only a third range counts.
                    if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
                        Log.e("3value", "----------------3value ");
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get(value3Check).size() > 2) {
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get("tuesday") != null
                            || showVal.get("wednesday") != null
                            || showVal.get("thursday") != null
                            || showVal.get("friday") != null
                            || showVal.get("saturday") != null
                            || showVal.get("sunday") != null) {
                        Log.e("3value", "----------------3value ");

                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    }
                } else if (value3Check.equalsIgnoreCase("tuesday")) {
                    if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
                        Log.e("3value", "----------------3value ");
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get(value3Check).size() > 2) {
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get("wednesday") != null
                            || showVal.get("thursday") != null
                            || showVal.get("friday") != null
                            || showVal.get("saturday") != null
                            || showVal.get("sunday") != null) {
                        Log.e("3value", "----------------3value ");
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    }
                } else if (value3Check.equalsIgnoreCase("wednesday")) {
                    if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
                        Log.e("3value", "----------------3value ");
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get(value3Check).size() > 2) {
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get("thursday") != null
                            || showVal.get("friday") != null
                            || showVal.get("saturday") != null
                            || showVal.get("sunday") != null) {
                        Log.e("3value", "----------------3value ");
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    }
                } else if (value3Check.equalsIgnoreCase("thursday")) {
                    if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
                        Log.e("3value", "----------------3value ");
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get(value3Check).size() > 2) {
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get("friday") != null
                            || showVal.get("saturday") != null
                            || showVal.get("sunday") != null) {
                        Log.e("3value", "----------------3value ");

                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    }
                } else if (value3Check.equalsIgnoreCase("friday")) {
                    if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
                        Log.e("3value", "----------------3value ");
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get(value3Check).size() > 2) {
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get("saturday") != null
                            || showVal.get("sunday") != null) {
                        Log.e("3value", "----------------3value ");
                        ((TextView) findViewById(R.id.tv3)).setText("...");

                    }
                } else if (value3Check.equalsIgnoreCase("saturday")) {
                    if (showVal.get(value3Check).size() > 1 && isClubbed != -2) {
                        Log.e("3value", "----------------3value ");

                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get(value3Check).size() > 2) {
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    } else if (showVal.get("sunday") != null) {
                        Log.e("3value", "----------------3value ");
                        ((TextView) findViewById(R.id.tv3)).setText("...");

                    }
                } else if (value3Check.equalsIgnoreCase("sunday")) {
                    // Sunday has no later day, so only extra ranges matter, and only outside the
                    // two-range case.
                    if (showVal.get(value3Check).size() > 2
                            && isClubbed != -2) {
                        Log.e("3value", "----------------3value ");
                        ((TextView) findViewById(R.id.tv3)).setText("...");
                    }
                }
            }

            Log.e("tv_value ", "tv_value1--" + tv_value1);
            Log.e("tv_value ", "tv_value2--" + tv_value2);

        }
    }
    
    // Builds the day-range summary text from the per-day schedule map: consecutive days with
    // the same start and stop time are grouped into tv_value1, the remainder goes to tv_value2.
    private void daylightZONEsummary(){

        // Same shape as the raw-hex grouping in displayData2, but each merged day must have
        // exactly one range whose converted start and stop equal the reference day's.
        if (showVal.get("monday") != null && showVal.get("monday").size() == 1) {
            value3Check = "monday";
            isClubbed++;

            tv_value1 = "Mon :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();

            // Monday and Tuesday must match exactly. Wednesday onward is compared with Tuesday,
            // which by then equals Monday.
            if (showVal.get("tuesday") != null && showVal.get("tuesday").size() == 1 && showVal.get("monday").get(0).getStartTime().equalsIgnoreCase(showVal.get("tuesday").get(0).getStartTime()) && showVal.get("monday").get(0).getStopTime().equalsIgnoreCase(showVal.get("tuesday").get(0).getStopTime())) {

                tv_value1 = "Mon - Tue:" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
                if (showVal.get("wednesday") != null && showVal.get("wednesday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime()) &&
                        showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
                    
                    tv_value1 = "Mon - Wed :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
                    if (showVal.get("thursday") != null && showVal.get("thursday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime()) &&
                            showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {
                    	tv_value1 = "Mon - Thur :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
                        if (showVal.get("friday") != null && showVal.get("friday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("friday").get(0).getStartTime()) &&
                                showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {
                        	tv_value1 = "Mon - Fri :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
                            if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime()) &&
                                    showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {
                            	tv_value1 = "Mon - Sat :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
                                if (showVal.get("sunday") != null && showVal.get("sunday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) &&
                                        showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {
                                	tv_value1 = "Mon - Sun :" + showVal.get("monday").get(0).getStartTime1() + " - " + showVal.get("monday").get(0).getStopTime1();
                                	tv_value2 = "";
                                } else if (showVal.get("sunday") != null) {
                                	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                                } else {
                                	tv_value2 = "";
                                }
                            } else if (showVal.get("saturday") != null) {
                            	// The first day that breaks the run starts the second line through
                            	// the showVal-based checkClubValue2From method, which raises
                            	// isClubbed and moves value3Check.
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
            	// Tuesday exists but differs from Monday, so the second line starts at Tuesday.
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
            	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
            } else {
            	tv_value2 = "";
            }

        } else if (showVal.get("tuesday") != null && showVal.get("tuesday").size() == 1) {
            // A Tuesday start is used only when Monday has no single-range entry. Its grouped
            // labels take the times of the last day merged.
            value3Check = "tuesday";
            isClubbed++;
            tv_value1 = "Tue :" + showVal.get("tuesday").get(0).getStartTime1() + " - " + showVal.get("tuesday").get(0).getStopTime1();
            if (showVal.get("wednesday") != null && showVal.get("wednesday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime()) &&
                    showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
            	tv_value1 = "Tue - Wed :" + showVal.get("wednesday").get(0).getStartTime1() + " - " + showVal.get("wednesday").get(0).getStopTime1();
                if (showVal.get("thursday") != null && showVal.get("thursday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime()) &&
                        showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {
                	tv_value1 = "Tue - Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
                    if (showVal.get("friday") != null && showVal.get("friday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("friday").get(0).getStartTime()) &&
                            showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {
                    	tv_value1 = "Tue - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
                        if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime()) &&
                                showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {
                        	tv_value1 = "Tue - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
                            if (showVal.get("sunday") != null && showVal.get("sunday").size() == 1 && showVal.get("tuesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) &&
                                    showVal.get("tuesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {
                            	tv_value1 = "Tue - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                            	tv_value2 = "";
                            } else if (showVal.get("sunday") != null) {
                            	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                            } else {
                            	tv_value2 = "";
                            }
                        } else if (showVal.get("saturday") != null) {
                        	tv_value2 = checkClubValue2FromSat(showVal);
                        } else if (showVal.get("sunday") != null) {
                        	tv_value2 = "Sun : "+ showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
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

        } else if (showVal.get("wednesday") != null && showVal.get("wednesday").size() == 1) {
            // The Wednesday start compares every later day with Wednesday's own range.
            value3Check = "wednesday";
            isClubbed++;
            tv_value1 = "Wed :" + showVal.get("wednesday").get(0).getStartTime1() + " - " + showVal.get("wednesday").get(0).getStopTime1();
            if (showVal.get("thursday") != null && showVal.get("thursday").size() == 1 && showVal.get("wednesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime()) &&
                    showVal.get("wednesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {
                tv_value1 = "Wed - Thur" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
                if (showVal.get("friday") != null && showVal.get("friday").size() == 1 && showVal.get("wednesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("friday").get(0).getStartTime()) &&
                        showVal.get("wednesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {
                	tv_value1 = "Wed - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
                    //wed-sat
                    if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1 && showVal.get("wednesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime()) &&
                            showVal.get("wednesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {
                    	tv_value1 = "Wed - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
                        if (showVal.get("sunday") != null && showVal.get("sunday").size() == 1 && showVal.get("wednesday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) &&
                                showVal.get("wednesday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {
                        	tv_value1 = "Wed - sun" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                        	tv_value2 = "";
                        } else if (showVal.get("sunday") != null) {
                        	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                        } else {
                        	tv_value2 = "";
                        }
                    } else if (showVal.get("saturday") != null) {
                    	tv_value2 = checkClubValue2FromSat(showVal);
                    } else if (showVal.get("sunday") != null) {
                    	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                    }

                    //end of wed-sat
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

        } else if (showVal.get("thursday") != null && showVal.get("thursday").size() == 1) {
            // The Thursday start extends through Friday, Saturday and Sunday while each matches
            // Thursday.
            value3Check = "thursday";
            isClubbed++;
            tv_value1 = "Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
            if (showVal.get("friday") != null && showVal.get("friday").size() == 1 && showVal.get("thursday").get(0).getStartTime().equalsIgnoreCase(showVal.get("friday").get(0).getStartTime()) &&
                    showVal.get("thursday").get(0).getStopTime().equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {
            	tv_value1 = "Thur - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
                if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1 && showVal.get("thursday").get(0).getStartTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime()) &&
                        showVal.get("thursday").get(0).getStopTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {
                	tv_value1 = "Thur - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
                    //thur-sun
                    if (showVal.get("sunday") != null && showVal.get("thursday") != null && showVal.get("sunday").size() == 1 && showVal.get("thursday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) &&
                            showVal.get("thursday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {
                    	tv_value1 = "Thur - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                    	tv_value2 = "";
                    } else if (showVal.get("sunday") != null) {
                    	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                    } else {
                    	tv_value2 = "";
                    }
                    //end of thur-sun
                } else if (showVal.get("saturday") != null) {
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

        } else if (showVal.get("friday") != null && showVal.get("friday").size() == 1) {
            // The Friday start can merge Saturday and then Sunday.
            value3Check = "friday";
            isClubbed++;
            tv_value1 = "Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
            if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1 && showVal.get("friday").get(0).getStartTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime()) &&
                    showVal.get("friday").get(0).getStopTime().equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {
            	tv_value1 = "Fri - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
                //fri-sun
                if (showVal.get("sunday") != null && showVal.get("sunday").size() == 1 && showVal.get("friday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) &&
                        showVal.get("friday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {
                	tv_value1 = "Fri - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                	tv_value2 = "";
                } else if (showVal.get("sunday") != null) {
                	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
                } else {
                	tv_value2 = "";
                }
                //end of fri-sun
            } else if (showVal.get("saturday") != null) {
            	tv_value2 = checkClubValue2FromSat(showVal);
            } else if (showVal.get("sunday") != null) {
            	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
            } else {
            	tv_value2 = "";
            }
        } else if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1) {
            // The Saturday start can only pair with Sunday, and the pair label uses Saturday's
            // times.
            value3Check = "saturday";
            isClubbed++;
            tv_value1 = "Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
            if (showVal.get("sunday") != null && showVal.get("sunday").size() == 1 && showVal.get("saturday").get(0).getStartTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime()) &&
                    showVal.get("saturday").get(0).getStopTime().equalsIgnoreCase(showVal.get("sunday").get(0).getStopTime())) {
            	tv_value1 = "Sat - Sun :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
            	tv_value2 = "";
            } else if (showVal.get("sunday") != null) {
            	tv_value2 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
            } else {
            	tv_value2 = "";
            }
        } else if (showVal.get("sunday") != null && showVal.get("sunday").size() == 1) {
            // Sunday alone fills just the first line.
            value3Check = "sunday";
            isClubbed++;
            tv_value1 = "Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
            tv_value2 = "";
        } else {
        	// No single-range day exists, so only the second line is cleared.
        	tv_value2 = "";
        }
    }

	/** Check club value if dispaly is starting from Tuesday. **/
	private String checkClubValue2FromTue(HashMap<String, ArrayList<RMFSchedulerService>> showVal)
	{
		// Raises isClubbed on every call, so a summary that reaches this method ends with a count
		// of 2 and becomes eligible for "...".
		isClubbed++;
		// Starts at Tuesday and moves forward with each merged day, so the tv3 rules look for days
		// after the last merged one.
		value3Check = "tuesday";
		// This placeholder is returned when Tuesday has no entry at all.
		String value = "Tue ";
		if (showVal.get("tuesday") != null && showVal.get("tuesday").size() == 1) {
			value = "Tue :" + showVal.get("tuesday").get(0).getStartTime1() + " - " + showVal.get("tuesday").get(0).getStopTime1();
			// Wednesday must match Tuesday exactly. Later days are compared with Wednesday, which
			// then equals Tuesday.
			if (showVal.get("wednesday") != null
					&& showVal.get("wednesday").size() == 1
					&& showVal.get("tuesday").get(0).getStartTime()
							.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
					&& showVal.get("tuesday").get(0).getStopTime()
							.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
				value3Check = "wednesday";
				// Labels take the times of the last day merged. With equal ranges the text is the
				// same as Tuesday's.
				value = "Tue - Wed :" + showVal.get("wednesday").get(0).getStartTime1() + " - " + showVal.get("wednesday").get(0).getStopTime1();
				if (showVal.get("thursday") != null
						&& showVal.get("thursday").size() == 1
						&& showVal.get("thursday").get(0).getStartTime()
								.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
						&& showVal.get("thursday").get(0).getStopTime()
								.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
					value3Check = "thursday";
					value = "Tue - Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
					if (showVal.get("friday") != null
							&& showVal.get("friday").size() == 1
							&& showVal.get("friday").get(0).getStartTime()
									.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
							&& showVal.get("friday").get(0).getStopTime()
									.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
						value3Check = "friday";
						value = "Tue - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
						if (showVal.get("saturday") != null
								&& showVal.get("saturday").size() == 1
								&& showVal.get("saturday").get(0).getStartTime()
										.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
								&& showVal.get("saturday").get(0).getStopTime()
										.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
							value3Check = "saturday";
							value = "Tue - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
							if (showVal.get("sunday") != null
									&& showVal.get("sunday").size() == 1
									&& showVal.get("sunday").get(0).getStartTime()
											.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
									&& showVal.get("sunday").get(0).getStopTime()
											.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
								value3Check = "sunday";
								value = "Tue - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
							}
						}
					}
				}
			}
		}
		else if (showVal.get("tuesday") != null && showVal.get("tuesday").size() > 1) {
			// A day with several ranges shows only its first range and never groups, and
			// value3Check stays on Tuesday.
			value = "Tue :" + showVal.get("tuesday").get(0).getStartTime1() + " - " + showVal.get("tuesday").get(0).getStopTime1();
		}
		return value;
	}

	/** Check club value if dispaly is starting from Wednesday. **/
	private String checkClubValue2FromWed(HashMap<String, ArrayList<RMFSchedulerService>> showVal)
	{
		// Same counting and start rules as the Tuesday version, starting at Wednesday.
		isClubbed++;
		value3Check = "wednesday";
		String value2 = "wed ";
		if (showVal.get("wednesday") != null && showVal.get("wednesday").size() == 1) {
			value2 = "Wed :" + showVal.get("wednesday").get(0).getStartTime1() + " - " + showVal.get("wednesday").get(0).getStopTime1();
			// Each later day must have one range equal to Wednesday's before it is merged.
			if (showVal.get("thursday") != null
					&& showVal.get("thursday").size() == 1
					&& showVal.get("thursday").get(0).getStartTime()
							.equalsIgnoreCase(showVal.get("wednesday").get(0).getStartTime())
					&& showVal.get("thursday").get(0).getStopTime()
							.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
				value3Check = "thursday";
				value2 = "Wed - Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
				if (showVal.get("friday") != null
						&& showVal.get("friday").size() == 1
						&& showVal.get("wednesday").get(0).getStartTime()
								.equalsIgnoreCase(showVal.get("friday").get(0).getStartTime())
						&& showVal.get("friday").get(0).getStopTime()
								.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
					value3Check = "friday";
					value2 = "Wed - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
					if (showVal.get("saturday") != null
							&& showVal.get("saturday").size() == 1
							&& showVal.get("wednesday").get(0).getStartTime()
									.equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime())
							&& showVal.get("saturday").get(0).getStopTime()
									.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
						value3Check = "saturday";
						value2 = "Wed - sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
						if (showVal.get("sunday") != null
								&& showVal.get("sunday").size() == 1
								&& showVal.get("wednesday").get(0).getStartTime()
										.equalsIgnoreCase(showVal.get("sunday").get(0).getStartTime())
								&& showVal.get("sunday").get(0).getStopTime()
										.equalsIgnoreCase(showVal.get("wednesday").get(0).getStopTime())) {
							value3Check = "sunday";
							value2 = "Wed - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
						}
					}
				}
			}
		}
		else if (showVal.get("wednesday") != null && showVal.get("wednesday").size() > 1) {
			// Several ranges: only the first is shown, without grouping.
			value2 = "Wed :" + showVal.get("wednesday").get(0).getStartTime1() + " - " + showVal.get("wednesday").get(0).getStopTime1();
		}
		return value2;
	}

	/** Check club value if dispaly is starting from Thursday. **/
	private String checkClubValue2FromThur(HashMap<String, ArrayList<RMFSchedulerService>> showVal)
	{
		// Starts at Thursday and groups forward while the days match Thursday's single range.
		isClubbed++;
		value3Check = "thursday";
		String value2 = "Thur ";
		if (showVal.get("thursday") != null && showVal.get("thursday").size() == 1) {
			value2 = "Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
			// Friday, then Saturday, then Sunday are compared with Thursday's range, and the first
			// mismatch ends the group.
			if (showVal.get("friday") != null
					&& showVal.get("friday").size() == 1
					&& showVal.get("friday").get(0).getStartTime()
							.equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime())
					&& showVal.get("friday").get(0).getStopTime()
							.equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {
				value3Check = "friday";
				value2 = "Thur - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
				if (showVal.get("saturday") != null
						&& showVal.get("saturday") != null
						&& showVal.get("saturday").size() == 1
						&& showVal.get("saturday").get(0).getStartTime()
								.equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime())
						&& showVal.get("saturday").get(0).getStopTime()
								.equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {
					value3Check = "saturday";
					value2 = "Thur - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
					if (showVal.get("sunday") != null
							&& showVal.get("sunday") != null
							&& showVal.get("sunday").size() == 1
							&& showVal.get("sunday").get(0).getStartTime()
									.equalsIgnoreCase(showVal.get("thursday").get(0).getStartTime())
							&& showVal.get("sunday").get(0).getStopTime()
									.equalsIgnoreCase(showVal.get("thursday").get(0).getStopTime())) {
						value3Check = "sunday";
						value2 = "Thur - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
					}
				}
			}
		}
		else if (showVal.get("thursday") != null && showVal.get("thursday").size() > 1) {
			value2 = "Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
		}
		return value2;
	}

	/** Check club value if dispaly is starting from Friday. **/
	private String checkClubValue2FromFri(HashMap<String, ArrayList<RMFSchedulerService>> showVal)
	{
		// Starts at Friday and can merge Saturday and Sunday.
		isClubbed++;
		value3Check = "friday";
		String value2 = "Fri ";
		if (showVal.get("friday") != null && showVal.get("friday").size() == 1) {
			value2 = "Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
			if (showVal.get("saturday") != null
					&& showVal.get("saturday").size() == 1
					&& showVal.get("saturday").get(0).getStartTime()
							.equalsIgnoreCase(showVal.get("friday").get(0).getStartTime())
					&& showVal.get("saturday").get(0).getStopTime()
							.equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {
				value3Check = "saturday";
				value2 = "Fri - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
				if (showVal.get("sunday") != null
						&& showVal.get("sunday").size() == 1
						&& showVal.get("sunday").get(0).getStartTime()
								.equalsIgnoreCase(showVal.get("friday").get(0).getStartTime())
						&& showVal.get("sunday").get(0).getStopTime()
								.equalsIgnoreCase(showVal.get("friday").get(0).getStopTime())) {
					value3Check = "sunday";
					value2 = "Fri - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
				}
			}
		}
		else if (showVal.get("friday") != null && showVal.get("friday").size() > 1) {
			value2 = "Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
		}
		return value2;
	}

	/** Check club value if dispaly is starting from Sat. **/
	private String checkClubValue2FromSat(HashMap<String, ArrayList<RMFSchedulerService>> showVal)
	{
		// Starts at Saturday and can pair with Sunday only. The pair label keeps Saturday's times.
		isClubbed++;
		value3Check = "saturday";
		String value2 = "Sat ";
		if (showVal.get("saturday") != null && showVal.get("saturday").size() == 1) {
			value2 = "Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
			if (showVal.get("sunday") != null
					&& showVal.get("sunday").size() == 1
					&& showVal.get("sunday").get(0).getStartTime()
							.equalsIgnoreCase(showVal.get("saturday").get(0).getStartTime())
					&& showVal.get("sunday").get(0).getStopTime()
							.equalsIgnoreCase(showVal.get("saturday").get(0).getStopTime())) {
				value3Check = "sunday";
				value2 = "Sat - Sun :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
			}
		}
		else if (showVal.get("saturday") != null && showVal.get("saturday").size() > 1) {
			value2 = "Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
		}
		return value2;
	}

	/** Check club value if dispaly is starting from Tuesday. **/
	private String checkClubValue2FromTue(ArrayList<String> days)
	{
		// Raw-hex version: it reads the showVal field and compares the days list built in
		// displayData2, with Sunday at index 0.
		isClubbed++;
		value3Check = "tuesday";
		String value = "Tue ";
		// Any entry for Tuesday starts the line, even one with several ranges. Only the first
		// range is shown.
		if (showVal.get("tuesday") != null) {
			value = "Tue :" + showVal.get("tuesday").get(0).getStartTime1() + " - " + showVal.get("tuesday").get(0).getStopTime1();
			// Groups forward while the raw hex of each later day equals Tuesday's. A matched day
			// must also exist in showVal, because its first range supplies the label.
			if (days.get(2).equalsIgnoreCase(days.get(3))) {
				value3Check = "wednesday";
				value = "Tue - Wed :" + showVal.get("wednesday").get(0).getStartTime1() + " - " + showVal.get("wednesday").get(0).getStopTime1();
				if (days.get(2).equalsIgnoreCase(days.get(4))) {
					value3Check = "thursday";
					value = "Tue - Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
					if (days.get(2).equalsIgnoreCase(days.get(5))) {
						value3Check = "friday";
						value = "Tue - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
						if (days.get(2).equalsIgnoreCase(days.get(6))) {
							value3Check = "saturday";
							value = "Tue - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
							if (days.get(2).equalsIgnoreCase(days.get(0))) {
								value3Check = "sunday";
								value = "Tue - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
							}
						}
					}
				}
			}
		}
		// value3Check ends on the last day merged, which the tv3 rules use as the point to look
		// beyond.
		return value;
	}

	/** Check club value if dispaly is starting from Wednesday. **/
	private String checkClubValue2FromWed(ArrayList<String> days)
	{
		// Raw-hex grouping that starts at Wednesday, comparing index 3 with the later fields.
		isClubbed++;
		value3Check = "wednesday";
		String value2 = "wed ";
		// Any entry for Wednesday starts the line; without one the placeholder text is returned.
		if (showVal.get("wednesday") != null) {
			value2 = "Wed :" + showVal.get("wednesday").get(0).getStartTime1() + " - " + showVal.get("wednesday").get(0).getStopTime1();
			if (days.get(3).equalsIgnoreCase(days.get(4))) {
				value3Check = "thursday";
				value2 = "Wed - Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
				if (days.get(3).equalsIgnoreCase(days.get(5))) {
					value3Check = "friday";
					value2 = "Wed - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
					if (days.get(3).equalsIgnoreCase(days.get(6))) {
						value3Check = "saturday";
						value2 = "Wed - sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
						if (days.get(3).equalsIgnoreCase(days.get(0))) {
							value3Check = "sunday";
							value2 = "Wed - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
						}
					}
				}
			}
		}
		return value2;
	}

	/** Check club value if dispaly is starting from Thursday. **/
	private String checkClubValue2FromThur(ArrayList<String> days)
	{
		// Raw-hex grouping from Thursday, comparing index 4 with Friday, Saturday and then Sunday
		// at index 0.
		isClubbed++;
		value3Check = "thursday";
		String value2 = "Thur ";
		if (showVal.get("thursday") != null) {
			value2 = "Thur :" + showVal.get("thursday").get(0).getStartTime1() + " - " + showVal.get("thursday").get(0).getStopTime1();
			if (days.get(4).equalsIgnoreCase(days.get(5))) {
				value3Check = "friday";
				value2 = "Thur - Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
				if (days.get(4).equalsIgnoreCase(days.get(6))) {
					value3Check = "saturday";
					value2 = "Thur - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
					if (days.get(4).equalsIgnoreCase(days.get(0))) {
						value3Check = "sunday";
						value2 = "Thur - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
					}
				}
			}
		}
		return value2;
	}

	/** Check club value if dispaly is starting from Friday. **/
	private String checkClubValue2FromFri(ArrayList<String> days)
	{
		// Raw-hex grouping from Friday, comparing index 5 with Saturday and then Sunday.
		isClubbed++;
		value3Check = "friday";
		String value2 = "Fri ";
		if (showVal.get("friday") != null) {
			value2 = "Fri :" + showVal.get("friday").get(0).getStartTime1() + " - " + showVal.get("friday").get(0).getStopTime1();
			if (days.get(5).equalsIgnoreCase(days.get(6))) {
				value3Check = "saturday";
				value2 = "Fri - Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
				if (days.get(5).equalsIgnoreCase(days.get(0))) {
					value3Check = "sunday";
					value2 = "Fri - Sun :" + showVal.get("sunday").get(0).getStartTime1() + " - " + showVal.get("sunday").get(0).getStopTime1();
				}
			}
		}
		return value2;
	}

	/** Check club value if dispaly is starting from Sat. **/
	private String checkClubValue2FromSat(ArrayList<String> days)
	{
		// Raw-hex grouping from Saturday, comparing index 6 with Sunday at index 0.
		isClubbed++;
		value3Check = "saturday";
		String value2 = "Sat ";
		if (showVal.get("saturday") != null) {
			value2 = "Sat :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
			if (days.get(6).equalsIgnoreCase(days.get(0))) {
				value3Check = "sunday";
				// The pair label uses Saturday's times, because both days' hex fields are equal.
				value2 = "Sat - Sun :" + showVal.get("saturday").get(0).getStartTime1() + " - " + showVal.get("saturday").get(0).getStopTime1();
			}
		}
		return value2;
	}

	/** Convert colon separated Hex values to per-day Bin values. **/
	public void hexToBin(String hexStr)
	{
		// Decodes the whole schedule into one bit string, cuts it into 96-bit days and hands them
		// to findTime, which fills rmfSchedulerServerDataList through convertToLocalTime and
		// checkDub.
		StringBuilder dayStr = new StringBuilder();
		// An input without ":" yields a single field, which is still decoded below.
		String[] hexv = hexStr.split(":");
		System.out.println(hexv.length);
		for (int i = 0; i < hexv.length; i++) {
			// Drops the first two characters of each field and keeps the rest as hex digits.
			hexv[i] = hexv[i].substring(2, hexv[i].length());
			String part = hexv[i];
			int padLength = 6 - hexv[i].length();
			// Each field becomes 24 bits that are then reversed, so the lowest bit comes first.
			// For example, hex digits 000001 give 23 zeros plus a 1, which reversed puts the 1 in
			// the first slot.
			StringBuilder rev = new StringBuilder(hexToBinary(hexv[i])).reverse();
			System.out.println("HEX-" + rev);
			dayStr.append(rev);
		}
		System.out.println("dayStr size" + dayStr.length());
		// Split the bit string into chunks of 96 bits, one per day
		List<String> strings = new ArrayList<String>();
		// Cuts the joined bits into 96-bit days. Four 24-bit fields make one day, so 28 fields
		// give 672 bits and seven days.
		int index = 0;
		while (index < dayStr.length()) {
			strings.add(dayStr.substring(index, Math.min(index + 96, dayStr.length())));
			index += 96;
		}
		System.out.println("Day correct BIN value->" + strings);
		int indexL = 0;
		LinkedHashMap<String, String> weekValDecode = new LinkedHashMap<String, String>();
		// Days are assigned in the order of SchedulerUtils.Days. Fewer chunks than days make
		// strings.get throw IndexOutOfBoundsException before findTime runs.
		for (SchedulerUtils.Days day : SchedulerUtils.Days.values()) {
			weekValDecode.put(day.toString(), strings.get(indexL));
			indexL++;

		}
		System.out.println("Day correct week val->" + weekValDecode);
		// The decoded days go straight on to the time conversion, so the range list is filled
		// before this method returns.
		findTime(weekValDecode);
	}

	/** Convert Hex value to 24 bit Bin value. **/
	String hexToBinary(String hex)
	{
		// Integer.parseInt accepts at most the int range. Up to six hex digits fit the 24-bit
		// width used here, and an empty string throws NumberFormatException.
		int i = Integer.parseInt(hex, 16);
		String bin = Integer.toBinaryString(i);
		// Left-pads to 24 bits. A value wider than 24 bits is returned without padding and so
		// makes its chunk longer.
		int size = 24 - bin.length();
		StringBuilder appendBit = new StringBuilder("");
		for (int j = 0; j < size; j++) {
			appendBit.append("0");
		}

		return appendBit + bin;
	}

	/**
	 * Each character of a day's value is one 15-minute slot; runs of '1'
	 * are turned into start/end times and passed on for conversion.
	 */
	private void findTime(LinkedHashMap<String, String> weekVal) {
		// Turns each day's 96 slots into time ranges. A run of 1s from slot position s up to the
		// first 0 at position e becomes one range.
		for (SchedulerUtils.Days x : SchedulerUtils.Days.values()) {

			int startHrIDX = 0;
			// Days are looked up by the same enum names that hexToBin used as keys.
			String dayValue = weekVal.get(x.toString());
			Log.e("dayValue", "dayValue" + dayValue);
			char[] array = dayValue.toCharArray();
			boolean started = false;
			// count is the 1-based position of the current slot within the day.
			int count = 0;

			for (char ch : array) {
				count++;
				// A 1 in any slot but the last starts a run if none is open. The last slot is
				// handled by the branches below.
				if (ch == '1' && count != array.length) {
					if (!started) {
						startHrIDX = count;
						started = true;
					}

				} else if (ch == '0' && started) {
					// The first 0 after a run closes it.
					started = false;
					int startHr = startHrIDX / 4;
					// The hour is position / 4 and the minute is (position % 4 - 1) * 15. Position
					// 1 gives 0:0, and position 4 gives 1:-15.
					int startMin = (startHrIDX % 4 - 1) * 15;
					dayValue = dayValue
							.substring(dayValue.indexOf('1'), dayValue.length());
					int endHrIDX = count;
					// The 0 that ends the run supplies the end. For example, 1s at positions 1 to
					// 4 and a 0 at 5 give 0:0 to 1:0.
					int endHr = endHrIDX / 4;
					int endMin = (endHrIDX % 4 - 1) * 15;

					System.out.println(x + " ----- " + startHr + ":" + startMin
							+ " " + endHr + ":" + endMin);
					// The day's enum name and the two times go to convertToLocalTime, which treats
					// them as UTC.
					convertToLocalTime(x.toString(), startHr + ":" + startMin,
							endHr + ":" + endMin);

				} else if (started && count == array.length) {
					// A run still open at the last slot ends at 24:0, whatever that last slot
					// holds.
					started = false;

					int startHr = startHrIDX / 4;
					int startMin = (startHrIDX % 4 - 1) * 15;
					dayValue = dayValue
							.substring(dayValue.indexOf('1'), dayValue.length());
					int endHr = 24;
					int endMin = 0;

					System.out.println(x + " ----- " + startHr + ":" + startMin
							+ " " + endHr + ":" + endMin);
					convertToLocalTime(x.toString(), startHr + ":" + startMin,
							endHr + ":" + endMin);

				} else if (!started && ch == '1'
						&& count == array.length) {

					// A lone 1 in the last slot starts at hour 24 with minute (96 % 4 - 1) * 15 =
					// -15 and also ends at 24:0.
					int hrIDX = count;
					int startHr = 24;
					int startMin = (hrIDX % 4 - 1) * 15;
					dayValue = dayValue
							.substring(dayValue.indexOf('1'), dayValue.length());
					int endHr = 24;
					int endMin = 0;

					System.out.println(x + " ----- " + startHr + ":" + startMin
							+ " " + endHr + ":" + endMin);
					convertToLocalTime(x.toString(), startHr + ":" + startMin,
							endHr + ":" + endMin);

				}

			}

		}

	}

	/** Convert GMT time to Local time */
	private void convertToLocalTime(String timeZoneDate, String time,
			String timeEnd) {
		// Reads the day name and the times as UTC, formats them again in the device zone, and
		// stores one or two local ranges through checkDub. Any exception drops this range.
		try {
			// Locale.US keeps the English day names for parsing and formatting, so the later
			// lowercase keys "monday" to "sunday" match.
			SimpleDateFormat formatter = new SimpleDateFormat("EEEE HH:mm",
					Locale.US);
			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

			// Only the day of week and the time are parsed, so start and end share the same day
			// name before conversion.
			Date dateVal = formatter.parse(timeZoneDate + " " + time);

			Date dateValEnd = formatter.parse(timeZoneDate + " " + timeEnd);

			// date formatter in local timezone
			SimpleDateFormat dateFormatter = new SimpleDateFormat(
					"EEEE:HH:mm", Locale.US);
			// Formatting in the default zone applies the device's offset, which can move a range
			// onto another day.
			dateFormatter.setTimeZone(TimeZone.getDefault());

			String ourDateStart = dateFormatter.format(dateVal);

			String ourDateEnd = dateFormatter.format(dateValEnd);

			Log.e("CONVERTED", "CONVERTED- " + ourDateStart + "==to=="
					+ ourDateEnd);

			// An end that lands exactly on 00:00 local is kept on the start day as 24:0 instead of
			// being split. For example, UTC 20:0 to 22:0 at UTC+2 ends at 00:00 of the next day.
			if (ourDateEnd.split(":")[1].equalsIgnoreCase("00")
					&& ourDateEnd.split(":")[2].equalsIgnoreCase("00")) {

				RMFSchedulerService values = new RMFSchedulerService();
				values.setDay(ourDateStart.split(":")[0]);
				values.setStartTime(ourDateStart.split(":")[1] + ":"
						+ ourDateStart.split(":")[2]);
				values.setStopTime("24:0");

				// Ranges ending at midnight pass through checkDub, so a later range of the same
				// day that starts at 24:0 would join onto this one.
				checkDub(values);

			} else if (ourDateStart.split(":")[0].equalsIgnoreCase(ourDateEnd
					.split(":")[0])) {

				// Start and end on the same local day give one range with both converted times.
				RMFSchedulerService values = new RMFSchedulerService();
				values.setDay(ourDateStart.split(":")[0]);

				values.setStartTime(ourDateStart.split(":")[1] + ":"
						+ ourDateStart.split(":")[2]);
				values.setStopTime(ourDateEnd.split(":")[1] + ":"
						+ ourDateEnd.split(":")[2]);
				checkDub(values);

			} else {
				// A range that crosses midnight is split in two. For example, UTC Monday 20:0 to
				// 23:0 at UTC+2 becomes Monday 22:00 to 24:0 and Tuesday 0:0 to 01:00.
				RMFSchedulerService values = new RMFSchedulerService();
				values.setDay(ourDateStart.split(":")[0]);
				values.setStartTime(ourDateStart.split(":")[1] + ":"
						+ ourDateStart.split(":")[2]);
				values.setStopTime("24:0");
				checkDub(values);

				RMFSchedulerService values2 = new RMFSchedulerService();
				values2.setDay(ourDateEnd.split(":")[0]);
				// The second half starts at "0:0", matching the "24:0" end style of the first half
				// rather than the two-digit formatted times.
				values2.setStartTime("0:0");
				values2.setStopTime(ourDateEnd.split(":")[1] + ":"
						+ ourDateEnd.split(":")[2]);

				// Both halves go through checkDub, so the morning half can join an existing range
				// of that day that ends at "0:0".
				checkDub(values2);

			}

		} catch (Exception e) {
		}

	}

}
