package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import com.cydebex.rmf.model.RMFSchedulerService;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGuestWlanServiceModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSocialMediaTypeModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanModel;
import com.cydebex.unleashed.calendar.CustomSchedulerActivity;
import com.cydebex.unleashed.calendar.SchedulerUtils;
import com.cydebex.unleashed.model.GuestServiceData;
import com.cydebex.unleashed.roleManagment.WlanRoleManagement;
import com.cydebex.unleashed.utils.BannerImageUtils;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import com.cydebex.unleashed.utils.Validator;
import java.util.ArrayList;
import java.util.HashMap;

public class EditWlanDetailActivity extends BaseActivity {
    private static String ERR_MSG_TAG = "errmsg:";
    private RMFUnleashedWlanModel wlanObject;
    private RMFUnleashedWlanModel wlanModel;
    private EditText editWlanNameEditText, editWlanPasswordEditText, editWlanPasswordEditTextSae;
    private TextInputLayout editWlanPasswordTextInputLayout, editWlanPasswordTextInputLayoutSae;
    private ImageView editWlanPasswordClearImageView;
    private String ssid, authentication, password,saePassword, encryption;
    private ProgressBar bar;
    private ProgressBar editwlan_progress_bar;
    private GuestServiceData guestData;
    private boolean guestDataChanged;
    private String selectionType;
    private ToggleButton radio204ToggleSwitch, radio500ToggleSwitch;
    private boolean is2_4Enabled, is5Enabled, fbChkORG, ggleChkORG;
    private ToggleButton toggleSwitch;
    private Spinner wanPortSpinner, mUpLinkSpinner, mDownLinkSpinner;
    private boolean isEnable;
    private RMFUnleashedGuestWlanServiceModel responseModel;
    private ArrayAdapter<CharSequence> adapter;
    private ImageView mDropImageView;
    private LinearLayout showAdvanceLayout, spinnerLayout, radioLayout, scrollableLayout, scrollableLinearLayout;
    private RelativeLayout applicationRecognitionLayout, editWlanPasswordInputLyout,editWlanPasswordInputLyoutSae;
    private TextView showAdvanceTextView, noPasswordText;
    private int upLinkPosition, downLinkPosition;
    private int currentUpLinkPosition, currentDownLinkPosition;
    boolean passFlag, saePassFlag;
    private String guestPass, storedPassword, usaggeType;
    private RelativeLayout configure_unleashed_parent_layout;
    private TextView customizeGuestPortalButton;
    private LinearLayout customize_guest_portal_button_layout, customize_guest_portal_fb_layout;
    private TextView errorMessage;
    private WlanRoleManagement wlanRoleManagement;
    private CheckBox google, facebook;
    private TextView registerFb;
    private TextView rightTextView;
    private boolean registerForFB;
    public boolean flagSharedPassword;
    private boolean isGoogleConfigChangePopUpSuppressed;
    private boolean currentStateOfAppVisibility;
    private boolean isVisibilityResponse;

    private LinearLayout wan_port_layout;
    private int isClubbed;
    private boolean isAlreadyParsed;
    private String wlan_bind=null;
    private String old_wlan_bind=null;

    //Scheduler
    private Spinner schSpinner;
    private String schEnableType = "3";
    private String schedulerData = "";
    private boolean avpTag = false,qosTag = false,unSupported = false;
    private String response = null;

    private String name="";
    private String guestID = "";

    private HashMap<Integer,String> fragmentMap ;

    private boolean isWlanUpdateWithImageSocialLogin;
    private boolean isFacebookChanged;

    /**
     * Confirming this dialog sends the edit request. The negative and neutral buttons only close
     * it and leave the WLAN unchanged.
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

    private ArrayList<RMFSchedulerService> rmfSchedulerServerDataList = new ArrayList<>();
    private String schedulerDataORG =  "";
    private String schEnableTypeORG = "";

    RMFUnleashedSocialMediaTypeModel ggle = new RMFUnleashedSocialMediaTypeModel();
    RMFUnleashedSocialMediaTypeModel fb = new RMFUnleashedSocialMediaTypeModel();

    ArrayList<RMFUnleashedSocialMediaTypeModel> rmfUnleashedSocialMediaTypeList = new ArrayList<>();
    private RMFUnleashedSocialMediaTypeModel tempGoogleModel = null;
    private  int fbRetryCounter=0;
    private int numOfChunks;

    HashMap<String, ArrayList<RMFSchedulerService>> showVal = new HashMap<>();
    String tv_value1 = "";
    String tv_value2 = "";
    String value3Check = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_wlan_detail);

        // The guest selection type starts as "standered" until the loaded data sets it.
        selectionType = "standered";
        configure_unleashed_parent_layout = (RelativeLayout) findViewById(R.id.configure_unleashed_parent_layout);
        setupKeyBoardHideUI(configure_unleashed_parent_layout);
        // The whole form stays hidden until it is shown again later, so partially filled fields
        // are not visible.
        configure_unleashed_parent_layout.setVisibility(View.GONE);
        google = (CheckBox) findViewById(R.id.ggle);
        google.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    sendAnalyticsEvent(Constants.Analytics.Category.GUEST_WLAN_SOCIAL_MEDIA_LOGIN, Constants.Analytics.Action.SELECTED_GOOGLE_LOGIN, Constants.Analytics.Action.SELECTED_GOOGLE_LOGIN);
                }
                // The discard warning appears only when Google was checked on load, the user has
                // just unchecked it, a stored Google model exists with a custom OAuth2 app rather
                // than the default one, and the user has not already confirmed once on this
                // screen.
                if (ggleChkORG && !isChecked && tempGoogleModel != null && !tempGoogleModel.isOauth2_app_default() && !isGoogleConfigChangePopUpSuppressed) {
                    String error = "You have configured custom client ID for Google, disabling Google will discard those changes. Are you sure you want to continue?";

                    showMessageAlert(EditWlanDetailActivity.this, null, error, new AlertDialogCallback() {
                        @Override
                        public void positiveCallback(DialogInterface dialog, int id) {
                            // After one confirmation, later unchecks on this screen skip the
                            // warning, because nothing shown here resets this flag.
                            isGoogleConfigChangePopUpSuppressed = true;
                        }

                        @Override
                        public void negativeCallback(DialogInterface dialog, int id) {
                            // Choosing No re-checks the box. That re-enters this listener with
                            // isChecked true, so the Google analytics event is sent again and the
                            // warning is not shown again.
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
        flagSharedPassword = false;

        registerFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendAnalyticsEvent(Constants.Analytics.Category.GUEST_WLAN_SOCIAL_MEDIA_LOGIN, Constants.Analytics.Action.REGISTER_FACEBOOK_WIFI, Constants.Analytics.Action.REGISTER_FACEBOOK_WIFI);
                    // Facebook registration starts only when the WLAN name passes validation.
                    // Otherwise the blank-name error is shown and nothing is registered.
                    if (!Validator.isWLanNameValid(editWlanNameEditText.getText().toString())) {
                        showMessageAlert(EditWlanDetailActivity.this, null, getString(R.string.blank_wlan_name_error_msg), getString(R.string.ok_button_label));
                    } else {
                        registerForFB();
                    }
            }
        });

        // BannerImageUtils is a shared instance, so its stored banner is reset here to keep an
        // image from an earlier screen from carrying into this edit.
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
                // WAN port position 1 opens the guest profile in guest-password mode, and any
                // other position opens it in self-service mode. Both send the current guestData,
                // and the result returns under request code 1005.
                if (wanPortSpinner.getSelectedItemPosition() == 1) {
                    startActivityForResult(new Intent(EditWlanDetailActivity.this, WlanGuestProfile.class).putExtra("guestType", "guestPassword").putExtra("guestData", guestData), 1005);
                } else {
                    startActivityForResult(new Intent(EditWlanDetailActivity.this, WlanGuestProfile.class).putExtra("guestType", "selfService").putExtra("guestData", guestData), 1005);
                }
            }
        });

        customizeGuestPortalButton.setBackgroundResource(R.drawable.shape_rectangle_guest_button);
        customizeGuestPortalButton.setEnabled(false);

        mDropImageView = (ImageView) findViewById(R.id.drop_down);
        mDropImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the arrow are forwarded to the layout, so both run the single show/hide
                // toggle and cannot get out of step.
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
        // Both spinners share one adapter, so uplink and downlink always offer the same list of
        // choices.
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
                                // The new position is stored before editDoneButton runs, so that
                                // method sees the current uplink choice.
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
                                // The new position is stored before editDoneButton runs, so that
                                // method sees the current downlink choice.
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

        // A click listener runs only on user taps, so the programmatic setChecked(true) from the
        // warning dialog does not re-evaluate the Done button here.
        google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDoneButton();
            }
        });
        facebook.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The Facebook register link is visible only while the Facebook box is checked.
                // The Done button is re-evaluated on every change, checked or not.
                if (b){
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
                // The expanded state is read back from the label text itself, compared without
                // regard to case. The strings set below must keep matching this comparison, or the
                // toggle stops flipping.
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


        // wlanObject is assigned only when the intent carries "param_wlan". The model setup after
        // this block reads it unconditionally, so callers must always supply that extra.
        if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable("param_wlan") != null) {

         wlanObject = getIntent().getExtras().getParcelable("param_wlan");

        isEnable = wlanObject.isEnable();

        ssid = wlanObject.getSsid();
        authentication = wlanObject.getAuthentication();
        encryption = wlanObject.getEncryption();
        password = wlanObject.getPassphrase();

        editWlanPasswordInputLyout.setVisibility(View.VISIBLE);
        editWlanPasswordTextInputLayout.setVisibility(View.VISIBLE);

        // The passphrase field is editable only for open authentication with wpa2, wpa3 or
        // wpa23-mixed encryption. Every other combination hides the field and its clear icon and
        // shows the no-password text.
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




        // wlanModel starts with only the name and id copied from the WLAN being edited.
        wlanModel = new RMFUnleashedWlanModel();
        wlanModel.setName(wlanObject.getName());
        wlanModel.setId(wlanObject.getId());

        // The banner is reset again just before the edit UI loads.
        BannerImageUtils.getInstance().saveBase64("");
        loadWLANEditDetailUI();
        wlanTypeUI();
        // The progress dialog is shown before the app visibility status fetch starts, covering the
        // wait for it.
        showProgressDialog(this.getString(R.string.please_wait));
        fetchAppVisibilityStatus();

        // Firmware 200.6 and later gets portal customization and the WAN port section. Older
        // firmware re-decides the password field below: only open with wpa2 keeps it editable, so
        // wpa3 and mixed modes show the no-password text there instead.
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
                // Clearing the hint keeps a floating label from showing over the no-password text
                // while the input layout stays visible.
                editWlanPasswordTextInputLayout.setHint("");
                editWlanPasswordInputLyout.setVisibility(View.VISIBLE);

                noPasswordText.setVisibility(View.VISIBLE);
            }

        }
        schedulerTypeUI();
        findViewById(R.id.custom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SchedulerUtils keeps these week values in static fields that outlive this
                // activity. Nulling them makes the custom scheduler start from the list passed in,
                // not from a previous session. Its result returns under request code 1011.
                SchedulerUtils.weekVal= null;
                SchedulerUtils.weekValDecode= null;
                startActivityForResult(new Intent (EditWlanDetailActivity.this, CustomSchedulerActivity.class).putParcelableArrayListExtra("data",rmfSchedulerServerDataList), 1011);
            }
        });
        if (selectionType == "selfService" && Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
            findViewById(R.id.social_layout).setVisibility(View.VISIBLE);
        }

        readOnlySetting();
    }

    /**
     * Applies role-based view restrictions to the whole window by passing the root view, so every
     * control on the screen is covered, not only the portal button.
     */
    public void readOnlySetting() {
        View v = customizeGuestPortalButton.getRootView();
        if (v != null) {
            WlanRoleManagement.getInstance().updateRoleView(v, this);
        }
    }

    /**
     * Uses the same text as the checkbox warning, but both buttons only close the dialog: the
     * Google box and the suppression flag are left as they are.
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

}
