package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.Window;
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
import com.cydebex.rmf.model.RMFSchedulerService;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGuestWlanServiceModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSocialMediaTypeModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanSvcModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetGuestServiceTempleteRequest;
import com.cydebex.rmf.request.unleashed.RMFUnleashedgetWlanSvcTempleteRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.unleashed.calendar.CustomSchedulerActivity;
import com.cydebex.unleashed.calendar.SchedulerUtils;
import com.cydebex.unleashed.model.GuestServiceData;
import com.cydebex.unleashed.utils.BannerImageUtils;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen for creating a WLAN. It loads the WLAN service and guest templates on newer versions and
 * collects scheduler and social login settings.
 */
public class CreateWlanActivity extends BaseActivity implements View.OnClickListener
{

    private LinearLayout spinnerLayout,radioLayout,scrollableLinearLayout;
    private boolean isEdited;
    private CheckBox google;
    private CheckBox fb;
    private TextView registerFb;
    private boolean registerForFB;
    private EditText wLanPasswordEditTextSae, wLanNameEditText, wLanPasswordEditText;
    private ImageView down_arrowbtn;
    private static String ERR_MSG_TAG = "errmsg:";
    private LinearLayout wan_port_layout, customize_guest_portal_button_layout;
    private Spinner mUpLinkSpinner,mDownLinkSpinner;
    private ToggleButton toggleSwitch;
    private ToggleButton radio204ToggleSwitch, radio500ToggleSwitch;
    private LinearLayout scrollableLayout,showAdvanceLayout;
    private TextView customizeGuestPortalButton;
    private TextInputLayout editPasswordInputLayoutSae,editPasswordInputLayout;
    private TextView showAdvanceTextView;
    private TextView noPasswordLabel;
    private TextView noPasswordLabelSae;
    private ImageView mDropImageView;
    private int numOfChunks;
    private RelativeLayout saeRelative, configure_unleashed_parent_layout;
    private RelativeLayout applicationRecognitionLayout;
    private GuestServiceData guestData;
    private boolean isGuestTempletAPIProgress;
    private boolean isWlanSvcApiInprogress;
    private boolean isWlanUpdateWithImageSocialLogin;
    private int isClubbed;
    private String avpPolicy;
    private HashMap<Integer, String> fragmentMap;
    private ArrayList<Parcelable> rmfSchedulerServices;
    private String schedulerData;
    private String selectionType;
    private String schEnableType = "0";
    private String wlan_bind = null;

    // confirms the WLAN creation and builds the request
    private final AlertDialogCallback createWlanRequestCallback = new AlertDialogCallback() {
        @Override
        public void positiveCallback(DialogInterface alertDialog, int position) {
            // Only the positive button builds the request. The negative and neutral buttons just
            // close the dialog.
            populateRequestObject();
        }

        @Override
        public void negativeCallback(DialogInterface alertDialog, int position) {
        }

        @Override
        public void neutralCallback(DialogInterface alertDialog, int position) {
        }
    };
    private boolean isWlanSvcTemplateRequired = true;
    private boolean isGuestWlanSVCTemplateRequired = true;
    /**
     * Starts empty, so the scheduler opens with no entries when nothing has been loaded.
     */
    private ArrayList<RMFSchedulerService> rmfSchedulerServerDataList = new ArrayList<>();
    private int fbRetryCounter = 0;
    HashMap<String, ArrayList<RMFSchedulerService>> showVal = new HashMap<>();
    String tv_value1 = "";
    String tv_value2 = "";
    String value3Check = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_create_wlan);
        selectionType = "standered";
        toggleSwitch = (ToggleButton) findViewById(R.id.app_visibility_toggle);
        radio204ToggleSwitch = (ToggleButton) findViewById(R.id.radio_204_toggle);
        radio500ToggleSwitch = (ToggleButton) findViewById(R.id.radio_500_toggle);


        google = (CheckBox) findViewById(R.id.ggle);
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
        fb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {


                if (isChecked) {
                    sendAnalyticsEvent(Constants.Analytics.Category.GUEST_WLAN_SOCIAL_MEDIA_LOGIN,
                            Constants.Analytics.Action.SELECTED_FACEBOOK_LOGIN,
                            Constants.Analytics.Action.SELECTED_FACEBOOK_LOGIN);
                    // The registration link is shown only while the Facebook login box is checked.
                    registerFb.setVisibility(View.VISIBLE);
                } else {
                    registerFb.setVisibility(View.GONE);
                }

            }
        });

        configure_unleashed_parent_layout = (RelativeLayout) findViewById(R.id.configure_unleashed_parent_layout);
        setupKeyBoardHideUI(configure_unleashed_parent_layout);
        // Hidden until the version check below decides which sections to show. Both branches then
        // make it visible.
        configure_unleashed_parent_layout.setVisibility(View.GONE);
         spinnerLayout = (LinearLayout) findViewById(R.id.spinner_layout);
         down_arrowbtn = (ImageView) findViewById(R.id.down_arrowbtn);
         radioLayout = (LinearLayout) findViewById(R.id.radio_layout);
         scrollableLinearLayout = (LinearLayout) findViewById(R.id.scrollable_linear_layout);
         scrollableLayout = (LinearLayout) findViewById(R.id.scrollable_layout);
         editPasswordInputLayout = (TextInputLayout) findViewById(R.id.edit_wlan_password_text_input_layout);
         applicationRecognitionLayout = (RelativeLayout) findViewById(R.id.application_recognition_layout);
         mDropImageView = (ImageView) findViewById(R.id.drop_down);
         mDropImageView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // The arrow forwards to showAdvanceLayout, so both widgets share the same toggle
                 // handling in onClick.
                 showAdvanceLayout.performClick();
             }
         });
         editPasswordInputLayoutSae = (TextInputLayout) findViewById(R.id.edit_wlan_password_text_input_layout_sae);
         noPasswordLabelSae = (TextView) findViewById(R.id.no_password_label_sae);
         wLanPasswordEditTextSae = (EditText)findViewById(R.id.edit_wlan_password_edit_text_sae);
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
                 // SchedulerUtils holds static state that outlives this screen, so it is reset
                 // before any decode.
                 SchedulerUtils.weekVal = null;
                 SchedulerUtils.weekValDecode = null;
                 String calVal = UnleashedPreferenceManager.getInstance().getLastSaveCalData();
                 // The last saved calendar is reused only for a new WLAN and only when something
                 // was saved. In every other case the scheduler opens with the current list.
                 if(!calVal.equalsIgnoreCase("") && !isEdited){
                     schedulerData = calVal;
                     // Draw data is cleared before hexToBin, because getDataToDraw returns
                     // whatever the decode produced and earlier entries would otherwise remain.
                     SchedulerUtils.clearDrawData();
                     SchedulerUtils.hexToBin(schedulerData);
                     rmfSchedulerServerDataList = SchedulerUtils.getDataToDraw();


                     resetAndAlignSchedule();
                     displayData();

                     // The scheduler result comes back under request code 1010.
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
        // Both spinners share one adapter, so uplink and downlink always offer the same options.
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

        // Each screen starts with an empty banner, so a banner kept from an earlier screen does
        // not carry over.
        BannerImageUtils.getInstance().saveBase64("");
        wlanTypeUI();

        // On older versions, guest portal customization, WAN port settings and the advance arrow
        // are hidden, and no templates are loaded.
        if(Utils.isVersionGreaterThenEgualTo200_6(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())){
            customize_guest_portal_button_layout.setVisibility(View.VISIBLE);
            wan_port_layout.setVisibility(View.VISIBLE);
            configure_unleashed_parent_layout.setVisibility(View.VISIBLE);
            down_arrowbtn.setVisibility(View.VISIBLE);
            // Templates are fetched only while the stored flag says they are still needed.
            // Otherwise the cached guest template is used.
            if(UnleashedPreferenceManager.getInstance().isTemplateRequired()){
                // One dialog covers both template requests. hideProgressIndicator closes it once
                // neither request is still running.
                showProgressDialog(getString(R.string.please_wait));
                getGuestServiceTempleteAPI();
                getWlanSVCTempleteAPI();
            }else{
                // Fills guestData from the cached guest template when no fetch is needed. The
                // banner is not restored on this path, so it stays empty from the reset above.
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
         schedulerTypeUI();
        checkBoXUI();
    }

    RMFUnleashedSocialMediaTypeModel ggle,fbMediaModel,rmfUnleashedSocialMediaTypeModel;
    ArrayList<RMFUnleashedSocialMediaTypeModel> rmfUnleashedSocialMediaTypeList = new ArrayList<>();
    /**
     * Rebuilds the social login list from the current checkbox state. onCreate calls it once the
     * views are bound.
     */
    private void checkBoXUI() {

        if (google.isChecked()) {
            ggle = new RMFUnleashedSocialMediaTypeModel();
            ggle.setSocialType(RMFUnleashedSocialMediaTypeModel.SocialType.GOOGLE);
            ggle.setOauth2_app_default(true);
            ggle.setOauth2_app_id("22");
            ggle.setX_oauth2_app_secret("[APP_SECRET]");
            ggle.setRedirect_https_enable(true);
            ggle.setSocial_service_id("3");

            // A fresh model is built on every call, so the earlier entry can only be found through
            // the model's equals. Remove-then-add then replaces it instead of appending a second
            // copy.
            if(rmfUnleashedSocialMediaTypeList.contains(ggle)){
                rmfUnleashedSocialMediaTypeList.remove(ggle);
            }
            rmfUnleashedSocialMediaTypeList.add(ggle);
        }else if(ggle !=null && rmfUnleashedSocialMediaTypeList != null && rmfUnleashedSocialMediaTypeList.size() > 0) {
            if (rmfUnleashedSocialMediaTypeList.contains(ggle)){
                rmfUnleashedSocialMediaTypeList.remove(ggle);
            }
        }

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

    private void getGuestServiceTempleteAPI() {
        // This flag is set before sending so that a reply to the other template request cannot
        // dismiss the shared spinner early.
        isGuestTempletAPIProgress = true;
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                // Errors clear only the in-progress flag. The required flag stays set, so the
                // template is fetched again on the next visit.
                isGuestTempletAPIProgress = false;
                hideProgressIndicator();
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGuestWlanServiceModel> success = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedGuestWlanServiceModel>() {
            @Override
            public void onResponse(RMFUnleashedGuestWlanServiceModel response) {
                UnleashedPreferenceManager.getInstance().saveGuestTemplete(response);
                // An existing guestData is kept as is. The banner is stored only when guestData is
                // built from this response.
                if(response != null && guestData == null){
                    guestData = new GuestServiceData();
                    guestData.setTermConditions(response.getTou());
                    guestData.setTitle(response.getTitle());
                    guestData.setWebSite(response.getRedirect_url());
                    BannerImageUtils.getInstance().saveBase64(response.getBannerImage());
                }
                isGuestTempletAPIProgress = false;
                // Any success response, including null, marks the guest template as loaded.
                isGuestWlanSVCTemplateRequired = false;
                updateIsTemplateRequired();
                hideProgressIndicator();
            }
        };

        RMFUnleashedGetGuestServiceTempleteRequest request = new RMFUnleashedGetGuestServiceTempleteRequest(this,error,success,UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(resolveHandler).unleashedRequestForGuestServiceTemplet(request,this);
    }

    private void updateIsTemplateRequired() {
        // The preference is cleared only when both templates have arrived. If either is still
        // missing, the next visit requests both again.
        if(!isGuestWlanSVCTemplateRequired && !isWlanSvcTemplateRequired){
            UnleashedPreferenceManager.getInstance().setIsTemplateRequired(false);
        }
    }

    private void hideProgressIndicator() {
        // The spinner is dismissed only after both template requests have finished, whichever ends
        // last. Only a missing WLAN service template triggers the failure alert; a missing guest
        // template leaves the screen open.
        if(!isGuestTempletAPIProgress && !isWlanSvcApiInprogress) {
            dismissProgressIndicator();
            RMFUnleashedWlanSvcModel wlanSvcTemplete = UnleashedPreferenceManager.getInstance().getWlanSvcTemplete();
            if (wlanSvcTemplete == null) {
                showTemplateLoadingFailureMessage();
            }
        }
    }

    /**
     * Every button closes the activity, because this screen cannot continue without the template.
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

    private void getWlanSVCTempleteAPI() {
        // This flag is set before sending so that a reply to the guest request cannot dismiss the
        // shared spinner early.
        isWlanSvcApiInprogress = true;
        RMFAPIBaseResponse.ErrorCallback errorr = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                isWlanSvcApiInprogress = false;
                hideProgressIndicator();
            }
        };

        RMFAPIBaseResponse.SuccessCallback<RMFUnleashedWlanSvcModel> successs = new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedWlanSvcModel>() {
            @Override
            public void onResponse(RMFUnleashedWlanSvcModel response) {
                // The template is saved before hideProgressIndicator runs, because that method
                // reads the stored template to decide whether to show the failure alert.
                UnleashedPreferenceManager.getInstance().saveWlanSvcTemplete(response);
                isWlanSvcApiInprogress = false;
                hideProgressIndicator();
                // A null response leaves isWlanSvcTemplateRequired true, so both templates are
                // fetched again the next time this screen opens.
                if(response != null){
                    isWlanSvcTemplateRequired = false;
                }
                updateIsTemplateRequired();
            }
        };

        RMFUnleashedgetWlanSvcTempleteRequest request = new RMFUnleashedgetWlanSvcTempleteRequest(this,errorr,successs,UnleashedPreferenceManager.getInstance().getUnleashedAPBaseUrl());
        RMFWlanPlugin.getInstance(resolveHandler).unleashedRequestForWlanSvcTemplet(request,this);
    }

}
