/*
 * Shows a preview of a guest portal page and lets the user edit its welcome title, redirection
 * URL, terms text and banner logo. onCreate loads the text from the "guestData" extra and the
 * banner from BannerImageUtils as Base64, then picks the shared-password or the self-service
 * layout from the "guestType" extra. Taps go through onClick: a first tap highlights an area, and
 * its edit control opens a dialog or another activity. Logo picking runs from a permission check
 * through selectImage, onActivityResult and the crop dialog to a size check, and it keeps
 * mPhotoUri, mPrevRequestCode and mCropFile between those callbacks. Save writes encodedImage to
 * BannerImageUtils and returns a new GuestServiceData.
 */
package com.cydebex.unleashed;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydebex.rmf.imageloader.RMFAsyncImageView;
import com.cydebex.unleashed.model.GuestServiceData;
import com.cydebex.unleashed.roleManagment.WlanRoleManagement;
import com.cydebex.unleashed.utils.BannerImageUtils;
import com.cydebex.unleashed.utils.DeviceUtility;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WlanGuestProfile extends BaseActivity implements View.OnClickListener{
    /**
     * MediaStore entry made by selectImage(true) and handed to the camera as its output target.
     * onActivityResult queries it later for the file path of the photo.
     */
    private Uri mPhotoUri;
    /**
     * Holds the request code of the last camera (3) or gallery (4) result. Both the crop result
     * and the "Use This Photo" button need it to reach the matching handler.
     */
    int mPrevRequestCode;
    private ImageView guest_overlay;
    private TextView btn_save;
    private TextView btn_cancel;
    private TextView texturl;
    private TextView text_freewifi;
    private TextView useImage;
    private TextView chooseImage;
    private TextView layout_button;
    private RelativeLayout guest_password_layout;
    private RelativeLayout guest_self_service_layout;
    private FrameLayout overlay_layout;
    private FrameLayout dim_layout;
    private RelativeLayout layout_for_terms;
    private LinearLayout main_layout_terms;
    private RelativeLayout main_layout;
    private RelativeLayout layoutfotbtnimage;
    private RelativeLayout layoutfortexttop;
    private RMFAsyncImageView banerLogoPlaceholder;
    private TextView edit_termscondition;
    private TextView btnacceptconnect;
    private TextView edit_textheading;

    private TextView edit_textheadingSelfView;
    private EditText nameEditTextSelfView;
    private EditText emailEditTextSelfView;
    private TextView visittext_self_view;
    private RelativeLayout layoutfortexttopSelfView;
    private TextView btnEditUrlSelfView;
    private TextView textFreewifiSelfView;
    private TextView texturlSelfView;
    private RelativeLayout layoutUrlSelfView;

    private TextView btn_edit_url;
    private RelativeLayout layout_url;

    /**
     * Cache file the Crop library writes its result to. It is set just before the crop starts, and
     * onActivityResult reads it when Crop.REQUEST_CROP returns.
     */
    private File mCropFile;
    /**
     * Terms text that is sent to WlanGuestTermsActivity and returned on save. It starts from
     * guestData and is replaced by each OK result from that activity.
     */
    private String sendTermsCondition;
    private String enteredText;
    /**
     * Base64 (NO_WRAP) of the current banner file. It starts as the value saved in
     * BannerImageUtils, each accepted image replaces it, and btn_save writes it back.
     */
    private String encodedImage;

    /**
     * Request code of the terms activity. onActivityResult uses it to tell that result apart from
     * the image codes.
     */
    private static final int TERM_CONDITION_RESULT_CODE = 1756;

    /**
     * Only guestData or a validated edit dialog sets this, so the placeholder label text is never
     * stored here.
     */
    private String websiteUrl;
    private String  titleName;

    /**
     * Read only by layoutHandle, which stores its state when the overlay is dismissed.
     */
    private CheckBox doNotShowOverlay;

    private final int MAX_BANNER_SIZE = 1000;

    /**
     * Resizes each bitmap Picasso loads to the width of the banner view and keeps the aspect
     * ratio. For example, a 800x400 source in a 1080 px wide view gives a ratio of 0.5 and a
     * 1080x540 result.
     */
    Transformation transformationBanner = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {
            // The view's current laid-out width, so the result depends on the view having been
            // measured.
            int targetWidth = banerLogoPlaceholder.getWidth();

            // Height over width as a double, so integer division does not cut the ratio to 0 for
            // landscape images.
            double aspectRatio = (double) source.getHeight() / source.getWidth();
            int targetHeight = (int) (targetWidth * aspectRatio);
            Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
            // createScaledBitmap can return the source itself when the size does not change.
            // Picasso expects the source to be recycled only when a new bitmap is returned, and
            // recycling the returned one would break the display.
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // Picasso uses this key to tell transformations apart in its memory cache.
            return "transformation desiredWidth";
        }
    };
    /**
     * Each call writes a new image file to the cache directory. It returns null when the write
     * fails, and callers must check for that.
     */
    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // JPEG at quality 100, compressed in memory first so the file write below is a single
        // call.
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // The name comes from the current time in milliseconds, so each call writes a separate
        // file in the app's cache directory.
        File imageFile = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            try {
                out.write(bytes.toByteArray());
            } finally {
                // Closing in finally releases the file even when write throws. That IOException is
                // then caught below like an open failure.
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Uri.fromFile(imageFile);
    }

    /**
     * Binds every view, wires the click listeners, then fills either layout from the intent
     * extras. readOnlySetting runs last so the role rules apply to the fully prepared views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlan_guest_profile);

        overlay_layout = (FrameLayout) findViewById(R.id.overlay_layout);
        dim_layout = (FrameLayout) findViewById(R.id.dim_layout);

        guest_overlay = (ImageView) findViewById(R.id.guest_overlay);
        layout_button = (TextView) findViewById(R.id.layout_button);

        banerLogoPlaceholder = (RMFAsyncImageView) findViewById(R.id.image_profile);
        layoutfotbtnimage = (RelativeLayout) findViewById(R.id.layoutfotbtnimage);
        main_layout = (RelativeLayout) findViewById(R.id.main_layout);
        useImage = (TextView) findViewById(R.id.use_camera);
        chooseImage = (TextView) findViewById(R.id.chooseimage);
        layout_for_terms = (RelativeLayout) findViewById(R.id.layout_for_terms);
        main_layout_terms = (LinearLayout) findViewById(R.id.main_layout_terms);
        edit_termscondition = (TextView) findViewById(R.id.edit_termscondition);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_save = (TextView) findViewById(R.id.btn_save);
        btnacceptconnect=(TextView)findViewById(R.id.btnacceptconnect);

        layoutfortexttop = (RelativeLayout) findViewById(R.id.layoutfortexttop_password_view);
        guest_password_layout = (RelativeLayout) findViewById(R.id.guest_password_layout);
        guest_self_service_layout = (RelativeLayout) findViewById(R.id.guest_self_service_layout);
        edit_textheading = (TextView) findViewById(R.id.edit_textheading_password_view);
        btn_edit_url = (TextView) findViewById(R.id.btn_edit_url_password_view);
        texturl = (TextView) findViewById(R.id.texturl_password_view);
        text_freewifi = (TextView) findViewById(R.id.text_freewifi_password_view);
        layout_url = (RelativeLayout) findViewById(R.id.layout_url_password_view);

        layoutfortexttopSelfView = (RelativeLayout) findViewById(R.id.layoutfortexttop_self_view);
        edit_textheadingSelfView = (TextView) findViewById(R.id.edit_textheading_self_view);
        btnEditUrlSelfView = (TextView) findViewById(R.id.btn_edit_url_self_view);
        texturlSelfView = (TextView) findViewById(R.id.texturl_self_view);
        textFreewifiSelfView = (TextView) findViewById(R.id.text_freewifi_self_view);
        layoutUrlSelfView = (RelativeLayout) findViewById(R.id.layout_url_self_view);

        nameEditTextSelfView = (EditText) findViewById(R.id.name_edit_text_self_view);
        emailEditTextSelfView = (EditText) findViewById(R.id.email_edit_text_self_view);
        visittext_self_view = (TextView) findViewById(R.id.visittext_self_view);

        // Name and email on the self-service preview are display-only, so taps cannot edit them.
        nameEditTextSelfView.setEnabled(false);
        emailEditTextSelfView.setEnabled(false);

        doNotShowOverlay = (CheckBox) findViewById(R.id.do_not_show_again_check_box);

        // The overlay's button dismisses it through layoutHandle, which also stores the "do not
        // show again" choice.
        layout_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutHandle();
            }
        });

        // Margin adjustment used only when all of these hold: exactly 2392 by 1440 px, a density
        // string of "XXXHDPI", and a diagonal strictly between 5.41 and 5.42 inches. Every other
        // screen keeps the margins from the layout file.
        if (DeviceUtility.getDeviceScreenHeightPx(this) == 2392 && DeviceUtility.getDeviceScreenWidthPx(this) == 1440 && DeviceUtility.getDeviceScreenSize(this).equalsIgnoreCase("XXXHDPI")) {
            RelativeLayout.LayoutParams paramsSelfViewVisitText, paramsSelfViewGuestUrlTxt;
            paramsSelfViewVisitText = (RelativeLayout.LayoutParams) visittext_self_view.getLayoutParams();
            paramsSelfViewGuestUrlTxt = (RelativeLayout.LayoutParams) layoutUrlSelfView.getLayoutParams();
            double screenInInch = DeviceUtility.getDeviceScreenSizeInInch(this);
            if (screenInInch > 5.41 && screenInInch < 5.42) {
                // Margins are given in dp and turned into pixels, so the offsets scale with screen
                // density.
                paramsSelfViewVisitText.setMargins(0, DeviceUtility.getPxFromDp(this, 30), 0, 0);
                paramsSelfViewGuestUrlTxt.setMargins(0, 0, 0, DeviceUtility.getPxFromDp(this, 20));
            }
        }

        btn_cancel.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        banerLogoPlaceholder.setOnClickListener(this);
        main_layout.setOnClickListener(this);
        edit_textheading.setOnClickListener(this);
        layoutfortexttop.setOnClickListener(this);
        main_layout_terms.setOnClickListener(this);
        edit_termscondition.setOnClickListener(this);
        useImage.setOnClickListener(this);
        chooseImage.setOnClickListener(this);
        texturl.setOnClickListener(this);
        btn_edit_url.setOnClickListener(this);

        layoutfortexttopSelfView.setOnClickListener(this);
        edit_textheadingSelfView.setOnClickListener(this);
        btnEditUrlSelfView.setOnClickListener(this);
        texturlSelfView.setOnClickListener(this);
        // Starts with no area selected: every border is cleared and every edit button is hidden.
        hideEditButtonBackgroundView();
        btnacceptconnect.setText("Accept & Connect");
        if(getIntent().hasExtra("guestData")) {

            // A missing or non-serializable value makes this null, and then all three text fields
            // and encodedImage stay null.
            if(((GuestServiceData)getIntent().getSerializableExtra("guestData")) != null) {
                GuestServiceData guestServiceData = (GuestServiceData) getIntent().getSerializableExtra("guestData");
                sendTermsCondition = guestServiceData.getTermConditions();
                websiteUrl = guestServiceData.getWebSite();
                titleName = guestServiceData.getTitle();
                encodedImage =  BannerImageUtils.getInstance().getBase64String();
            }
        }
        // Without a "guestType" extra, neither layout's visibility is set here and the labels keep
        // their layout text.
        if(getIntent().hasExtra("guestType")) {
            dim_layout.setVisibility(View.VISIBLE);
            // The saved banner is Base64 text from BannerImageUtils, not from the intent. It is
            // decoded and written to a cache file only to get a Uri for Picasso. A null bitmap or
            // a null Uri leaves the placeholder's default image.
            if(encodedImage != null && !encodedImage.equals("")) {
                byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                if(decodedByte != null) {
                    Uri uri = getImageUri(decodedByte);
                    if(uri != null) {
                        Picasso.with(this).load(uri)
                                .transform(transformationBanner)
                                .fit()
                                .centerCrop()
                                .into(banerLogoPlaceholder);
                    }

                }
            }
            // The comparison ignores case, and any value other than "guestPassword" selects the
            // self-service layout.
            if(getIntent().getStringExtra("guestType").equalsIgnoreCase("guestPassword")) {
                if(titleName != null && titleName.trim().length() > 0 ) {
                    text_freewifi.setText(titleName);
                }else {
                    // The placeholder is only shown. titleName stays null, so a save without
                    // editing returns an empty title.
                    text_freewifi.setText("Enter Welcome Message");
                }
                if(websiteUrl != null && websiteUrl.trim().length() > 0) {
                    texturl.setText(websiteUrl);
                }else {
                    texturl.setText("Redirection URL");
                }

                guest_password_layout.setVisibility(View.VISIBLE);
                guest_self_service_layout.setVisibility(View.GONE);
                dim_layout.setVisibility(View.GONE);

                // The overlay shows until layoutHandle stores true for this guest type. Both
                // branches set the same drawable, so the image is ready if the overlay is shown
                // later.
                if(!UnleashedPreferenceManager.getInstance().getFirstTimeGuestPasswordOverlay()) {
                    overlay_layout.setVisibility(View.VISIBLE);
                    guest_overlay.setBackgroundResource(R.drawable.unleashed_guest_shared_password);
                }else{
                    overlay_layout.setVisibility(View.GONE);
                    guest_overlay.setBackgroundResource(R.drawable.unleashed_guest_shared_password);
                }
            }
            else{
                // Same fill rules as the password branch, applied to the self-service views.
                if(titleName != null && titleName.trim().length() > 0 ) {
                    textFreewifiSelfView.setText(titleName);
                }else {
                    textFreewifiSelfView.setText("Enter Welcome Message");
                }
                if(websiteUrl != null && websiteUrl.trim().length() > 0) {
                    texturlSelfView.setText(websiteUrl);
                }else {
                    texturlSelfView.setText("Redirection URL");
                }

                guest_password_layout.setVisibility(View.GONE);
                guest_self_service_layout.setVisibility(View.VISIBLE);
                dim_layout.setVisibility(View.GONE);

                if(!UnleashedPreferenceManager.getInstance().getFirstTimeGuestServiceOverlay()) {
                    overlay_layout.setVisibility(View.VISIBLE);
                    guest_overlay.setBackgroundResource(R.drawable.unleashed_guest_self_service);
                }else{
                    overlay_layout.setVisibility(View.GONE);
                    guest_overlay.setBackgroundResource(R.drawable.unleashed_guest_self_service);
                }
            }
        }
        readOnlySetting();
    }

    /**
     * Hands the root of the whole view tree to WlanRoleManagement so it can change the views for
     * the current user's role. Both onCreate and onResume call it.
     */
    public void readOnlySetting() {
        // getRootView of any attached view returns the window's top view, so both layouts are
        // covered whichever one is visible.
        View v = guest_self_service_layout.getRootView();
        if (v != null) {
            WlanRoleManagement.getInstance().updateRoleView(v, WlanGuestProfile.this);
        }
    }

    /**
     * Clears the highlight from every editable area in both layouts. onClick calls this first, so
     * at most one area is highlighted at a time. INVISIBLE rather than GONE keeps the buttons'
     * space, so the layout does not shift when they appear.
     */
    public void hideEditButtonBackgroundView() {
        layoutfotbtnimage.setVisibility(View.INVISIBLE);
        layoutfortexttop.setBackgroundResource(0);
        layout_for_terms.setBackgroundResource(0);
        layout_url.setBackgroundResource(0);
        edit_textheading.setVisibility(View.INVISIBLE);
        edit_termscondition.setVisibility(View.INVISIBLE);
        btn_edit_url.setVisibility(View.INVISIBLE);

        layoutfortexttopSelfView.setBackgroundResource(0);
        layoutUrlSelfView.setBackgroundResource(0);

        edit_textheadingSelfView.setVisibility(View.INVISIBLE);
        btnEditUrlSelfView.setVisibility(View.INVISIBLE);

    }

    /**
     * Editing takes two steps. Tapping an area shows its border and edit button, and tapping that
     * button opens the editor. The reset at the top also clears the highlight when an editor opens
     * or when the background is tapped.
     */
    @Override
    public void onClick(View v) {
        hideEditButtonBackgroundView();
        switch (v.getId()) {
            // Shows the camera and gallery buttons under the banner.
            case R.id.image_profile:
                layoutfotbtnimage.setVisibility(View.VISIBLE);
                break;

            case R.id.layoutfortexttop_password_view:
                layoutfortexttop.setBackgroundResource(R.drawable.wlanguestlayoutborder);
                edit_textheading.setVisibility(View.VISIBLE);
                break;
            case R.id.layoutfortexttop_self_view:
                layoutfortexttopSelfView.setBackgroundResource(R.drawable.wlanguestlayoutborder);
                edit_textheadingSelfView.setVisibility(View.VISIBLE);
                break;
            // Flag 1 edits the welcome title in either layout. setContent_tolabel picks the label
            // from guestType.
            case R.id.edit_textheading_self_view:
                showEditAlert(1);
                break;
            case R.id.edit_textheading_password_view:
                showEditAlert(1);
                break;
            case R.id.texturl_self_view:
                layoutUrlSelfView.setBackgroundResource(R.drawable.wlanguestlayoutborder);
                btnEditUrlSelfView.setVisibility(View.VISIBLE);
                break;
            case R.id.texturl_password_view:
                layout_url.setBackgroundResource(R.drawable.wlanguestlayoutborder);
                btn_edit_url.setVisibility(View.VISIBLE);
                break;

            // Flag 2 edits the redirection URL. The dialog is prefilled with the current
            // websiteUrl.
            case R.id.btn_edit_url_self_view:
                showEditAlert(2);
                break;
            case R.id.btn_edit_url_password_view:
                showEditAlert(2);
                break;

            case R.id.main_layout_terms:
                layout_for_terms.setBackgroundResource(R.drawable.wlanguestlayoutborder);
                edit_termscondition.setVisibility(View.VISIBLE);
                break;
            case R.id.edit_termscondition:
                // The edited text returns under "saved_terms_conditions" at
                // TERM_CONDITION_RESULT_CODE. A null value is turned into an empty string before
                // it is passed on.
                Intent intent = new Intent(this, WlanGuestTermsActivity.class);
                if (sendTermsCondition == null)
                    sendTermsCondition = "";
                intent.putExtra("termsCondition", sendTermsCondition);
                startActivityForResult(intent, TERM_CONDITION_RESULT_CODE);
                break;

            case R.id.use_camera:
                checkCameraAndStoragePermission();
                break;

            case R.id.chooseimage:
                checkStoragePermission();
                break;

            // Finishes without setResult, so the caller gets RESULT_CANCELED and BannerImageUtils
            // keeps its previous value.
            case R.id.btn_cancel:
                encodedImage="";
                encodedImage="";
                finish();
                break;

            // The banner is saved through BannerImageUtils and not in the result intent. Null text
            // fields become empty strings, so the caller never reads null from the returned data.
            case R.id.btn_save:
                BannerImageUtils.getInstance().saveBase64(encodedImage);
                GuestServiceData savedGuestServiceData = new GuestServiceData();
                savedGuestServiceData.setTermConditions(sendTermsCondition != null ? sendTermsCondition : "");
                savedGuestServiceData.setTitle(titleName != null ? titleName : "");
                savedGuestServiceData.setWebSite(websiteUrl != null ? websiteUrl : "");
                final Intent data = new Intent();
                data.putExtra("guestData", savedGuestServiceData);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }


    /**
     * All three permissions must already be granted. Otherwise they are requested with code 1010,
     * and onRequestPermissionsResult opens the camera if the grant succeeds.
     */
    private void checkCameraAndStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            selectImage(true);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1010);
        }
    }

    /**
     * Either storage permission being granted is enough to open the gallery. Otherwise both are
     * requested with code 1011.
     */
    private void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
            selectImage(false);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1011);
        }
    }

    /**
     * Handles a denial in two ways. If the system would still show a rationale, the user only
     * declined, so an alert explains why the permission is needed. If not, the user chose not to
     * be asked again, so a Snackbar offers a Settings action that opens this app's details screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("onRequestResult","onRequestPermissionsResult");
        if (requestCode == 1010) {
            // An interrupted request can return empty arrays. Fewer than two results means no
            // decision was made, so nothing happens.
            if (grantResults.length < 2) {
                return;
            }
            String permission = permissions[0];
            // Only the first two results, camera and read storage, take part in this decision.
            if (grantResults[0] != PackageManager.PERMISSION_DENIED &&
                    grantResults[1] != PackageManager.PERMISSION_DENIED) {
                selectImage(true);
            } else {
                // The rationale check uses only permissions[0], the camera permission.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    Log.e("not granted","if");
                    showMessageAlert(this, null, "Camera and Storage permissions are required to capture and save the Logo.", false, getString(R.string.ok_button_label));
                } else {
                    Log.e("not granted","never ask clicked");
                    Log.e("not granted","never ask clicked");
                    final Snackbar mSnackbar = Snackbar.make(findViewById(android.R.id.content), "Camera and Storage permissions are required to capture and save the Logo.",
                            Snackbar.LENGTH_LONG).setAction("Settings", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                            myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                            // NEW_TASK opens the system settings screen as a separate task.
                            myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(myAppSettings);
                        }
                    });
                    mSnackbar.setActionTextColor(getResources().getColor(R.color.colorDarkBlue));
                    mSnackbar.show();
                }
            }
        } else if (requestCode == 1011) {
            // Despite its name, this flag becomes true as soon as any requested permission is
            // denied.
            boolean allPermission = false;
            for(int i=0 ; i< permissions.length ;i++){
                if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                    allPermission = true;
                    break;
                }
            }
            if(allPermission){
                // Both permissions returning false means both were denied with "do not ask again",
                // so only Settings can grant them.
                if(!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]) && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1])){
                    Log.e("not granted","never ask clicked");
                    final Snackbar mSnackbar = Snackbar.make(findViewById(android.R.id.content), "Storage permissions is required to select Logo.",
                            Snackbar.LENGTH_LONG).setAction("Settings", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                            myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                            myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(myAppSettings);
                        }
                    });
                    mSnackbar.setActionTextColor(getResources().getColor(R.color.colorDarkBlue));
                    TextView textView = (TextView) mSnackbar.getView().findViewById(R.id.snackbar_text);
                    // Lets the longer message wrap to three lines instead of being cut off.
                    textView.setMaxLines(3);
                    mSnackbar.show();
                }else {
                    Log.e("not granted","if");
                    showMessageAlert(this, null, "Storage permissions is required to select Logo.", false, getString(R.string.ok_button_label));
                }
            }else{
                selectImage(false);
            }
        }

    }

    /**
     * Results that are not RESULT_OK are ignored for every request code. Image paths go through
     * Utils.resizeBeforeCrop, sized to the display height, before the crop dialog opens, and
     * mPrevRequestCode is stored so the later steps know where the image came from.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == BANNER_CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            mPrevRequestCode = requestCode;
            String[] projection = {MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.ORIENTATION,
                    MediaStore.Images.ImageColumns.DATA};

            if (getContentResolver() != null && mPhotoUri != null && projection != null) {
                // Reads the DATA column, which holds the file path of the photo the camera wrote
                // to mPhotoUri.
                Cursor c = getContentResolver().query(mPhotoUri, projection, null, null, null);
                String file = null;
                if (c != null) {
                    if (c.moveToFirst()) {
                        file = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                    }
                    c.close();
                }
                Display display = getWindowManager().getDefaultDisplay();
                // If no path is found, no dialog opens, but the analytics event below is still
                // sent.
                if (file != null && display != null) {
                    file = Utils.resizeBeforeCrop(this, file, display.getHeight(), false);
                    showPhotoCropDialog(file, requestCode);
                }
            }
            sendAnalyticsEvent("Guest WLAN", "Guest WLAN Logo Selection", "Picture taken for Logo");
        } else if (requestCode == BANNER_GALLERY_REQUEST_CODE && resultCode == RESULT_OK) {
            sendAnalyticsEvent("Guest WLAN", "Guest WLAN Logo Selection", "mage picked from Images");
            mPrevRequestCode = requestCode;
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // The picked content Uri is turned into a file path through its DATA column. A null
            // cursor or an empty row gives the "Unable to select" alert.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            String selectedImagePath = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    selectedImagePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            if (selectedImagePath != null) {
                String file = selectedImagePath;
                File imageFile = new File(selectedImagePath);
                ImageFileFilter imgFilesFilter = new ImageFileFilter();
                // The extension check runs here, before the resize, and again later in
                // onSelectFromGalleryResult.
                if (imgFilesFilter.accept(imageFile)) {
                    Display display = getWindowManager().getDefaultDisplay();
                    if (file != null) {
                        file = Utils.resizeBeforeCrop(this, file, display.getHeight(), false);
                        showPhotoCropDialog(file, requestCode);
                    }
                } else {
                    showMessageAlert(this, null, "Please upload png or jpg file", getString(R.string.ok_button_label));
                }
            } else {
                showMessageAlert(this, null, "Unable to select this image", getString(R.string.ok_button_label));
            }
            
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            // The cropped image lives in mCropFile, and null is passed as the dialog because the
            // crop dialog was dismissed before the crop started.
            if (mPrevRequestCode == BANNER_CAMERA_REQUEST_CODE) {
                onCaptureCameraResult(mCropFile.getAbsolutePath(), null);
            } else if (mPrevRequestCode == BANNER_GALLERY_REQUEST_CODE) {
                onSelectFromGalleryResult(mCropFile.getAbsolutePath(), null);
            }
        }else if (requestCode == TERM_CONDITION_RESULT_CODE && resultCode == RESULT_OK) {
            // A missing extra makes this null. The next terms launch or save turns it into an
            // empty string.
            sendTermsCondition = data.getStringExtra("saved_terms_conditions");
        }
    }

    /**
     * Validates the dialog input and dismisses the dialog only on success, so an error keeps it
     * open with the typed text. Case 1 trims the input. Case 2 keeps it as typed, and
     * Patterns.WEB_URL must match the whole string, so input with spaces is rejected.
     */
    private void setContent_tolabel(Dialog dialog, int case_content, EditText input) {
        switch (case_content) {
            case 1:
                enteredText = input.getText().toString().trim();
                if (enteredText.length() == 0) {
                    input.setError("Can't be empty");
                } else {
                    if (getIntent().getStringExtra("guestType").equalsIgnoreCase("guestPassword")) {
                        text_freewifi.setText(enteredText);

                    } else {
                        textFreewifiSelfView.setText(enteredText);

                    }
                    // Typing exactly the placeholder, in any case, updates the label but leaves
                    // titleName unchanged. For example, "enter welcome message" is shown but is
                    // not saved as the title.
                    if(!enteredText.equalsIgnoreCase("Enter Welcome Message")) {
                        titleName = enteredText;
                    }

                    dialog.dismiss();
                }
                break;
            case 2:
                enteredText = input.getText().toString();
                if (enteredText.length() == 0) {
                    input.setError("Can't be empty");
                } else {
                    if (Patterns.WEB_URL.matcher(input.getText().toString()).matches()) {
                        if (getIntent().getStringExtra("guestType").equalsIgnoreCase("guestPassword")) {
                            texturl.setText(enteredText);

                        } else {
                            texturlSelfView.setText(enteredText);
                        }
                        // The same rule applies to the URL placeholder: it is shown but never
                        // stored in websiteUrl.
                        if(!enteredText.equalsIgnoreCase("Redirection URL")) {
                            websiteUrl = enteredText;
                        }
                        dialog.dismiss();

                    } else {
                        input.setError("Please Enter a valid url link");
                    }

                }
                break;

        }
    }

    /**
     * Builds the shared edit dialog without a title bar. Back and outside taps cannot close it, so
     * only its two buttons can. Flag 1 starts with an empty field, and flag 2 starts with the
     * current websiteUrl when it is not blank.
     */
    private void showEditAlert(final int flag) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.update_network_dailog);
        dialog.setCancelable(false);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        String dataToPopulate = "";
        switch (flag) {
            case 1:
                dialog_title.setText("Enter Welcome Message");
                break;
            case 2:
                dialog_title.setText("Redirection URL");
                dataToPopulate = websiteUrl;
                break;

        }
        TextView btn_yes = (TextView) dialog.findViewById(R.id.btn_yes);
        // This local is the dialog's own cancel button and hides the activity field of the same
        // name inside this method.
        TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        final EditText network_name_edit_text = (EditText) dialog.findViewById(R.id.network_name_edit_text);
        network_name_edit_text.setText("");
        if (dataToPopulate != null && dataToPopulate.trim().length() > 0) {
            network_name_edit_text.append(dataToPopulate);
        }
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setContent_tolabel(dialog, flag, network_name_edit_text);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * For the camera, an empty MediaStore row is inserted first so the camera app has a Uri to
     * write the full image to. External storage is tried first, then internal. If both fail, an
     * alert is shown instead.
     */
    private void selectImage(boolean fromCamera) {
        if (fromCamera) {
            try {
                mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
                } catch (Exception e1) {
                    mPhotoUri = null;
                }
            }
            if (mPhotoUri != null) {
                Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
                startActivityForResult(imageCaptureIntent, BANNER_CAMERA_REQUEST_CODE);
            } else {
                showMessageAlert(this, null, "Camera not available at this moment.", getString(R.string.ok_button_label));
            }
        } else {
            // The gallery path needs no Uri of its own. The picked image's Uri comes back in the
            // result intent.
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, BANNER_GALLERY_REQUEST_CODE);
        }
    }

    /**
     * These must stay different from the other request codes onActivityResult checks, or results
     * would go to the wrong branch.
     */
    private int BANNER_CAMERA_REQUEST_CODE = 3;
    private int BANNER_GALLERY_REQUEST_CODE = 4;

    /**
     * Shows the resized image in a confirmation dialog. The buttons are created with null
     * listeners and given real ones in the OnShowListener. Listeners set that way do not close the
     * dialog automatically, so "Use This Photo" can leave it open when the image is too large.
     */
    private void showPhotoCropDialog(final String file, int requestCode) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_crop, null);
        ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
        ivImage.setImageURI(Uri.fromFile(new File(file)));
        Display display = getWindowManager().getDefaultDisplay();
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
        // The preview height is set to the display width, so its size follows the screen and not
        // the image.
        p.height = display.getWidth();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Logo");
        builder.setView(view);
        builder.setPositiveButton("Crop This Photo", null);
        builder.setNegativeButton("Use This Photo", null);
        builder.setNeutralButton("Cancel", null);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button cropPhoto = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                cropPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Display display = getWindowManager().getDefaultDisplay();
                        dialog.dismiss();
                        // Each crop writes to a new cache file named from the current time. The
                        // Crop library returns Crop.REQUEST_CROP to onActivityResult, which reads
                        // this file.
                        mCropFile = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
                        // A 2:1 aspect ratio, so a cropped banner is twice as wide as it is tall.
                        Crop crop = new Crop(Uri.fromFile(new File(file))).output(Uri.fromFile(mCropFile)).withAspect(2, 1);
                        crop.start(WlanGuestProfile.this);
                    }
                });
                Button usePhoto = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                usePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Routes by image source, not by the button. Both handlers dismiss the
                        // dialog only when the image passes their checks.
                        if (mPrevRequestCode == BANNER_CAMERA_REQUEST_CODE) {
                            onCaptureCameraResult(file, dialog);
                        } else if (mPrevRequestCode == BANNER_GALLERY_REQUEST_CODE) {
                            onSelectFromGalleryResult(file, dialog);
                        }
                    }
                });
                Button cancel = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Applies the 200 KiB limit to a camera or cropped image. If it passes, the banner preview
     * shows the new image and its raw bytes replace encodedImage. This path has no extension
     * check. The dialog is null when the call comes from a crop result.
     */
    private void onCaptureCameraResult(final String file, AlertDialog dialog) {
        File imgFile = new File(file);
        if (checkFileSize(imgFile)) {
            if (dialog != null) {
                dialog.dismiss();
            }
            Picasso.with(this).load(Uri.fromFile(new File(file)))
                    .transform(transformationBanner)
                    .fit()
                    .centerCrop()
                    .into(banerLogoPlaceholder);
            try {
                File imageFile = new File(file);
                // The file's raw bytes are encoded, not a recompressed bitmap, so the saved banner
                // is exactly the file on disk.
                encodedImage=  Base64.encodeToString(loadFile(imageFile), Base64.NO_WRAP);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showMessageAlert(this, null, "The image you uploaded exceeds 200KB. Please resize the image and try again.", getString(R.string.ok_button_label));
        }
    }

    /**
     * The limit is 200 KiB, with the size in KiB rounded up. So 204,800 bytes gives 200 and
     * passes, and 204,801 bytes gives 201 and fails.
     */
    private boolean checkFileSize(File imgFile) {
        //Can upload 200KB size file
        return (long) Math.ceil(imgFile.length() / 1024.0) <= 200;
    }

    /**
     * Same flow as onCaptureCameraResult, but it checks the file extension before the size. A
     * cropped gallery image passes the extension check because mCropFile always ends in ".jpg".
     */
    private void onSelectFromGalleryResult(final String selectedImagePath, AlertDialog dialog) {
        if (selectedImagePath != null) {
            File imageFile = new File(selectedImagePath);
            ImageFileFilter imgFilesFilter = new ImageFileFilter();
            boolean isAcceptedFile = imgFilesFilter.accept(imageFile);
            if (isAcceptedFile) {
                if (checkFileSize(imageFile)) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Picasso.with(this).load(Uri.fromFile(new File(selectedImagePath)))
                            .transform(transformationBanner)
                            .fit()
                            .centerCrop()
                            .into(banerLogoPlaceholder);
                    try {
                        File file = new File(selectedImagePath);
                        encodedImage = Base64.encodeToString(loadFile(file), Base64.NO_WRAP);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showMessageAlert(this, null, "The image you uploaded exceeds 200KB. Please resize the image and try again.", getString(R.string.ok_button_label));
                }
            } else {
                showMessageAlert(this, null, "Please upload png or jpg file", getString(R.string.ok_button_label));
            }
        } else {
            showMessageAlert(this, null, "Unable to Select that Image", getString(R.string.ok_button_label));
        }
    }
    /**
     * Accepts by file name only, ignoring case and not reading the file. For example, "logo.PNG"
     * passes and "logo.gif" does not. "jpeg" needs its own entry because "photo.jpeg" does not end
     * with "jpg".
     */
    public class ImageFileFilter implements FileFilter{

        private final String[] okFileExtensions =  new String[] {"jpg", "png", "jpeg"};

        @Override
        public boolean accept(File file){
            for (String extension : okFileExtensions)
            {
                if (file.getName().toLowerCase().endsWith(extension))
                {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Reads the whole file into an array the size of file.length(). read may return fewer bytes
     * than asked, so the loop keeps going until the array is full or read returns -1. A shorter
     * read, such as a file that shrank, ends in an IOException. Callers only pass files that
     * passed the 200 KiB check, so the int cast cannot overflow here.
     */
    private static byte[] loadFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);
        long length = file.length();

        byte[] bytes = new byte[(int)length];

        int offset = 0;
        int numRead = 0;
        while (offset < bytes.length
                && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
            offset += numRead;
        }

        if (offset < bytes.length) {
            throw new IOException("Could not completely read file "+file.getName());
        }
        is.close();
        return bytes;
    }
    /**
     * Stores the checkbox state in the preference for the current guest type. Checked stores true
     * and stops onCreate from showing the overlay again, while unchecked stores false. Only
     * "guestPassword" and "selfService" write a preference, but the overlay hides for every type.
     */
    public void layoutHandle() {
        if(doNotShowOverlay.isChecked()) {
            if (getIntent().getStringExtra("guestType").equalsIgnoreCase("guestPassword")) {
                UnleashedPreferenceManager.getInstance().setFirstTimeGuestPasswordOverlay(true);

            }else if(getIntent().getStringExtra("guestType").equalsIgnoreCase("selfService")) {
                UnleashedPreferenceManager.getInstance().setFirstTimeGuestServiceOverlay(true);
            }
        }else {
            if (getIntent().getStringExtra("guestType").equalsIgnoreCase("guestPassword")) {
                UnleashedPreferenceManager.getInstance().setFirstTimeGuestPasswordOverlay(false);
            }else if(getIntent().getStringExtra("guestType").equalsIgnoreCase("selfService")) {
                UnleashedPreferenceManager.getInstance().setFirstTimeGuestServiceOverlay(false);
            }
        }
        overlay_layout.setVisibility(View.GONE);
    }
    /**
     * Applies the role rules again every time the activity returns to the foreground, for example
     * after the terms, camera, gallery or crop screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        readOnlySetting();
    }

}
