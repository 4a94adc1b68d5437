package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGuestWlanServiceModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSocialMediaTypeModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWLANRegForFBResponse;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedGetWlanGuestDetails;
import com.cydebex.rmf.request.unleashed.RMFUnleashedWLANFacebookRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.unleashed.model.GuestServiceData;
import com.cydebex.unleashed.utils.BannerImageUtils;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import java.util.List;

public class EditWlanDetailActivity extends BaseActivity {

    private boolean unSupported = false;

    private RMFUnleashedWlanModel wlanObject;
    private RMFUnleashedGuestWlanServiceModel responseModel;
    private GuestServiceData guestData;
    private String encryption;

	private EditText editWlanNameEditText;
    private EditText editWlanPasswordEditText;
    private TextView noPasswordText;
    private RelativeLayout editWlanPasswordInputLyout;
    private RelativeLayout editWlanPasswordInputLyoutSae;
    private ImageView editWlanPasswordClearImageView;
    private Spinner wanPortSpinner;
    private TextView customizeGuestPortalButton;
    private RelativeLayout configure_unleashed_parent_layout;
    private ProgressBar editwlan_progress_bar;
    private CheckBox google;
    private CheckBox facebook;

    private TextInputLayout editWlanPasswordTextInputLayout;
    private TextView registerFb;

    private String guestID = "";
    private String guestPass;


    //Social Platform
    private RMFUnleashedSocialMediaTypeModel tempGoogleModel = null;
    private boolean ggleChkORG;///:::TO CHECK CHANGES IN GMAIL SELECTION
    private boolean fbChkORG;///:::TO CHECK CHANGES IN FB SELECTION
    private boolean registerForFB;
    private int fbRetryCounter = 0;
    private boolean isFacebookChanged;
    private static String ERR_MSG_TAG = "errmsg:";

    private String response = null;
    public boolean flagSharedPassword;

	/**
	 * Loads the guest-portal settings for a WLAN and sets the spinner, password fields and social
	 * options to match. pass is kept in guestPass and also read inside the callback, so the form
	 * reflects the value passed here, not later edits. Both callbacks dismiss the progress
	 * indicator and re-enable the portal button.
	 */
	private void fetchGuestPortalData200_7(String guestID, String name,String pass)
	{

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
                // The banner goes into the BannerImageUtils singleton, so it replaces whatever
                // banner an earlier response stored there.
                BannerImageUtils.getInstance().saveBase64(response.getBannerImage());

                // auth_by is compared without case against "social", "none" and "guestpass". A
                // null or other value only refreshes the social ticks and leaves the spinner where
                // it was.
                if(responseModel != null && responseModel.getAuth_by()!=null && responseModel.getAuth_by().equalsIgnoreCase("social") ) {
                    EditWlanDetailActivity.this.findViewById(R.id.social_layout).setVisibility(View.VISIBLE);
                    // The spinner is enabled only long enough to set the position and then
                    // disabled again, so it shows the mode but the user cannot change it here.
                    wanPortSpinner.setEnabled(true);
                    wanPortSpinner.setSelection(3);
                    wanPortSpinner.setEnabled(false);
                    checkForSocialTick(response.getSocialMediaType());
                    customizeGuestPortalButton.setVisibility(View.GONE);
                    EditWlanDetailActivity.this.findViewById(R.id.social_layout).setVisibility(View.GONE);
                    // A non-empty pass shows the filled password field. Null or empty hides the
                    // field, blanks the hint and shows noPasswordText instead.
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
                    // With flagSharedPassword set, the social layout stays hidden in this branch.
                    if(!flagSharedPassword) {
                        findViewById(R.id.social_layout).setVisibility(View.VISIBLE);
                    }

                    checkForSocialTick(response.getSocialMediaType());

                    if(pass!=null && !pass.isEmpty() && !pass.equalsIgnoreCase("") && pass.length() != 0)
                    {
                        // Position 6 applies only when a password exists and self_service is
                        // "true". Position 7 applies only when there is no password and
                        // self_service is "false". In the other two cases the spinner keeps its
                        // current position.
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


                // This runs after the auth_by branch, so any listed encryption moves the spinner
                // to position 8 and overrides the position chosen above. Other values, and null,
                // leave the spinner and unSupported unchanged.
                if (encryption !=null) {

                    switch (encryption) {


                        case "wpa3":

                            wanPortSpinner.setEnabled(true);
                            wanPortSpinner.setSelection(8);
                            unSupported = true;
                            wanPortSpinner.setEnabled(false);

                            // && binds tighter than ||. The stored SAE passphrase is filled in
                            // only when pass is null or empty and that passphrase is non-null. A
                            // non-empty pass always wins.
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

                            // Same rule as the wpa3 case, but it falls back to the regular
                            // passphrase.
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
                        // For owe the spinner and unSupported are set, but no passphrase is filled
                        // in.
                        case "owe":
                            wanPortSpinner.setEnabled(true);
                            wanPortSpinner.setSelection(8);
                            unSupported = true;
                            wanPortSpinner.setEnabled(false);

                            break;

                    }
                }
                // Position 8 is checked last so that it hides the password rows, the portal button
                // and the social layout whatever the auth_by branch made visible.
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
     * Lighter variant. It refreshes guestData, the banner and the social ticks, but does not
     * dismiss the progress indicator, change any visibility or look at auth_by.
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
	 * selections in ggleChkORG and fbChkORG so later changes can be detected.
	 */
	private void checkForSocialTick(List<RMFUnleashedSocialMediaTypeModel> socialMediaType) {

        // Reset first so that a service missing from this response does not keep the Google model
        // or the original flags from an earlier one.
        tempGoogleModel = null;
        ggleChkORG=false;
        fbChkORG=false;

        // The list is applied only when it is non-null and the version check on the current AP
        // passes. Otherwise no checkbox is touched.
        if(socialMediaType != null && Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
            if (!flagSharedPassword) {
                findViewById(R.id.social_layout).setVisibility(View.VISIBLE);
            }
            for (RMFUnleashedSocialMediaTypeModel socialModel : socialMediaType) {
                // Only service ids "3" (google box) and "1" (facebook box) are handled. Any other
                // id is ignored. A checkbox is only ever set to checked here, never cleared.
                if (socialModel.getSocial_service_id().equalsIgnoreCase("3")) {
                    tempGoogleModel = socialModel;
                    google.setChecked(true);
                    google.setSelected(true);
                    ggleChkORG = google.isChecked();

                } else if (socialModel.getSocial_service_id().equalsIgnoreCase("1")) {
                    facebook.setChecked(true);
                    facebook.setSelected(true);
                    registerFb.setVisibility(View.VISIBLE);
                    fbChkORG = facebook.isChecked();
                    // The facebook box was just checked, so registerForFB ends up true whenever id
                    // "1" is present.
                    if (facebook.isChecked()) {
                        registerForFB = true;
                    }
                    else{
                        registerForFB = false;

                    }
                }
            }
        }

        // Hides the social layout on APs that fail the version check, even if an earlier step made
        // it visible.
        if (!Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
            findViewById(R.id.social_layout).setVisibility(View.GONE);
        }
        // Called after the original flags are recorded, so it sees this response's state.
        editDoneButton();
    }

    /**
     * Asks the AP to register the WLAN for Facebook. It sends the name as currently typed and the
     * guestID. The progress dialog stays up until a final result or an error.
     */
    private void registerForFB()
    {
        // Cleared before the request is sent, so the pending change is treated as handled even if
        // registration then fails.
        isFacebookChanged = false;
        showProgressDialog(getString(R.string.please_wait));

        RMFUnleashedWLANFacebookRequest request = new RMFUnleashedWLANFacebookRequest(new RMFAPIBaseResponse.SuccessCallback<RMFUnleashedWLANRegForFBResponse>() {
            @Override
            public void onResponse(RMFUnleashedWLANRegForFBResponse response) {

                // "rc:doing" means the registration is still in progress, so the status is polled
                // through checkForFB. "rc:success" opens the returned redirect URL. Any other
                // value, or a null response, is a failure.
                if (response != null && ("rc:doing".equalsIgnoreCase(response.getSessionElement()) || "rc:success".equalsIgnoreCase(response.getSessionElement()))) {
                    if ("rc:doing".equalsIgnoreCase(response.getSessionElement())) {
                        // Each new "doing" reply restarts the retry count at 1.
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
                            // Takes the text after "errmsg:" up to the next "&", or to the end if
                            // there is no "&". For example, "rc:fail&errmsg:Bad name&x=1" gives
                            // "Bad name".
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
                    // errMsg stays null when the session element is missing, empty or has no
                    // "errmsg:" tag. showFbRegError then shows its default text.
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
     * Shows a one-button alert. A null or empty errorMsg falls back to the fixed failure text.
     * Every button callback is empty, so closing the dialog has no other effect.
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
}
