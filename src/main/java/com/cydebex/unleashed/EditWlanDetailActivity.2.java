package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydebex.rmf.error.RMFError;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGuestWlanServiceModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedSocialMediaTypeModel;
import com.cydebex.rmf.plugins.RMFWlanPlugin;
import com.cydebex.rmf.request.unleashed.RMFUnleashedUpdateGuestWlanServiceRequest;
import com.cydebex.rmf.response.RMFAPIBaseResponse;
import com.cydebex.rmf.utils.RMFConstants;
import com.cydebex.unleashed.model.GuestServiceData;
import com.cydebex.unleashed.utils.BannerImageUtils;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EditWlanDetailActivity extends BaseActivity {

    private TextInputLayout editWlanPasswordTextInputLayout;
    private ImageView editWlanPasswordClearImageView;
    private EditText editWlanPasswordEditText;
    private RelativeLayout editWlanPasswordInputLyout;

    private Spinner wanPortSpinner;

    private ArrayAdapter<CharSequence> adapter;


    private RMFUnleashedGuestWlanServiceModel responseModel;
    private String selectionType;
    private String authentication;
    private String encryption;
    private TextView noPasswordText;
    private TextView customizeGuestPortalButton;
    private GuestServiceData guestData;
    public boolean flagSharedPassword;
    private CheckBox google;
    private CheckBox facebook;
    private boolean isWlanUpdateWithImageSocialLogin;
    private String response = null;


    RMFUnleashedSocialMediaTypeModel ggle = new RMFUnleashedSocialMediaTypeModel();
    RMFUnleashedSocialMediaTypeModel fb = new
            RMFUnleashedSocialMediaTypeModel();
    ArrayList<RMFUnleashedSocialMediaTypeModel> rmfUnleashedSocialMediaTypeList = new ArrayList<>();
    private RMFUnleashedSocialMediaTypeModel tempGoogleModel = null;
    private int numOfChunks;
    private HashMap<Integer, String> fragmentMap;

    private void wlanTypeUI() {
        wanPortSpinner = (Spinner) findViewById(R.id.wan_type_spinner);
        if (wanPortSpinner != null) {

            wanPortSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        hideSoftKeyboard1(EditWlanDetailActivity.this);
                    }
                }
            });
            // The listener is registered before the adapter is set, so the initial setSelection(0)
            // is delivered to it and lays out the position 0 fields.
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
                            // Only the open/wpa2 combination shows an editable password. Every
                            // other combination hides the field, blanks the hint and shows
                            // noPasswordText. authentication and encryption must be non-null when
                            // position 0 is handled.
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
                            // On 200.7 or newer the social options are hidden for this type;
                            // positions 1 and 2 adjust them separately.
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
                            // flagSharedPassword is set only here and is not cleared by switching
                            // to another position.
                            if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                                flagSharedPassword = true;
                                findViewById(R.id.social_layout).setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            editWlanPasswordTextInputLayout.setHint("");
                            editWlanPasswordTextInputLayout.setVisibility(View.VISIBLE);
                            editWlanPasswordInputLyout.setVisibility(View.VISIBLE);
                            editWlanPasswordEditText.setVisibility(View.GONE);
                            customizeGuestPortalButton.setVisibility(View.VISIBLE);
                            noPasswordText.setVisibility(View.VISIBLE);
                            // Position 2 is the only type that shows the social layout, and only
                            // on 200.7 or newer.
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
            // The spinner is forced to position 0 and disabled, so the edit screen always starts
            // from the first type's layout.
            wanPortSpinner.setSelection(0);
            // The WLAN type cannot be changed while editing
            wanPortSpinner.setEnabled(false);
            findViewById(R.id.lan_detail_layout).setBackgroundResource(R.drawable
                    .disbale_spinner_bg);
        }
    }

    private void updateGuestWlan(final String guestServiceID, final String name, final
    RMFUnleashedGuestWlanServiceModel guestModel) {

        if (guestModel != null) {
            guestModel.setId(guestServiceID);
            guestModel.setName(name);

            // Rebuilds the social media list from the checkboxes before the model is sent. The
            // list is attached only for self-service on 200.7 or newer.
            checkBoXUI();
            if ("selfService".equals(selectionType) && Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                guestModel.setSocialMediaType(rmfUnleashedSocialMediaTypeList);
            }
            // Portal fields are copied only when guestData exists; otherwise the model keeps
            // whatever it already holds.
            if (guestData != null) {
                guestModel.setRedirect_url(guestData.getWebSite());
                guestModel.setTitle(guestData.getTitle());
                guestModel.setTou(guestData.getTermConditions());
                // When the preference reports social login, the banner is set to an empty string
                // instead of the Base64 image from BannerImageUtils.
                if (!UnleashedPreferenceManager.getInstance().isViaSocialLogin()) {
                    String bannerString = BannerImageUtils.getInstance().getBase64String();
                    guestModel.setBannerImage(bannerString);
                } else {
                    guestModel.setBannerImage("");
                }
            }

        }
        // Retry shows progress again and repeats the same update with the same arguments. Cancel
        // clears the social-login image flag. Failover errors go to checkFailoverError and never
        // reach this dialog.
        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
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
                // While this flag is set, the next success only clears it. The progress indicator
                // stays up and no message is shown.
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
        // A 20000 ms (20 s) connection timeout, set only on this non-fragmented update.
        request.setConnectionTimeOut(20000);
        RMFWlanPlugin.getInstance(resolveHandler).unleashedRequestFirUpdateGuestWlanService(request,
                EditWlanDetailActivity.this);
    }

    private void updateGuestWlanViaSocialLogin(final String guestServiceID, final String name, final
    RMFUnleashedGuestWlanServiceModel guestModel, final int frag_index, final int requestNumber) {


        // guestModel is dereferenced without a check here, so callers must pass a non-null model.
        guestModel.setId(guestServiceID);
        guestModel.setName(name);

        RMFAPIBaseResponse.ErrorCallback error = new RMFAPIBaseResponse.ErrorCallback() {
            @Override
            public void onErrorResponse(RMFError error) {
                dismissProgressIndicator();
                if (!checkFailoverError(error)) {
                    showMessageAlert(EditWlanDetailActivity.this,
                            null,
                            getString(R.string.wlan_already_exists),
                            new AlertDialogCallback() {
                                @Override
                                public void positiveCallback(DialogInterface dialog, int id) {
                                    showProgressDialog(getString(R.string.creating_wlan_progress));
                                    // Retry restarts the whole social-login update through the
                                    // version-specific entry point, not just the fragment that
                                    // failed.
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
            // Fragment fields are attached only when guestData is set and the map is non-empty;
            // otherwise the model is sent as a single request. frag_index is the zero-based map
            // key, while the request carries it one-based alongside the total count.
            if (fragmentMap != null && fragmentMap.size() > 0) {
                guestModel.setFragmentRequestData(fragmentMap.get(frag_index));
                // The caller supplies requestNumber, which is copied onto each fragment request
                // unchanged.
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
     * Replaces fragmentMap on every call and fills it with keys 0..numOfChunks-1. When bitmap is
     * null the map stays empty and numOfChunks keeps its previous value. An empty body gives zero
     * chunks.
     */
    public HashMap<Integer, String> getFragmentedRequestData(String guestServiceID, String bitmap) {
        fragmentMap = new HashMap<Integer, String>();

        if (bitmap != null) {
            int chunkSize = 1024 * 25;
            String newBitmap = getRequestBodyForFragement(guestServiceID, bitmap);
            int initialLength = newBitmap.length();
            // Rounds up so a partial last chunk still counts. For example, a 60000-character body
            // with 25600-character chunks gives ceil(2.34) = 3 chunks: 0–25600, 25600–51200 and
            // 51200–60000.
            numOfChunks = (int) Math.ceil((double) initialLength / chunkSize);
            for (int i = 0; i < numOfChunks; i++) {
                int start = i * chunkSize;
                // The last chunk ends at the body length rather than start + chunkSize, so
                // substring never runs past the end.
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
     * Builds an ajax-request/guestservice XML body with IS_PARTIAL set and the encoded image in
     * f_guest_logo. This string is what getFragmentedRequestData splits.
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

            // A visible customize button means a guest type is selected, so the logo is marked
            // user-defined. Otherwise the existing company-logo from responseModel is kept, which
            // needs responseModel to be non-null.
            if (customizeGuestPortalButton.getVisibility() == View.VISIBLE) {
                wlansvc.setAttribute("company-logo", "userdefine");
            } else {
                wlansvc.setAttribute("company-logo", responseModel.getCompany_logo());
            }

            wlansvc.setAttribute("IS_PARTIAL", "true");
            wlansvc.setAttribute("f_guest_logo", bitmap);
            root.appendChild(wlansvc);


            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Omits the XML declaration, so the output starts directly with the ajax-request
            // element.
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
     * Reuses the single ggle and fb instances, so contains and remove match the exact objects
     * added earlier.
     */
    private void checkBoXUI() {

        if (google.isChecked()) {
            ggle.setSocialType(RMFUnleashedSocialMediaTypeModel.SocialType.GOOGLE);
            ggle.setSocial_service_id("3");
            // Copies the OAuth settings from the previously loaded Google entry; without one, the
            // default app is used. Hds and host domains are overwritten only when non-null, so
            // older values on ggle otherwise remain.
            if (tempGoogleModel != null) {
                ggle.setOauth2_app_default(tempGoogleModel.isOauth2_app_default());
                ggle.setOauth2_app_id(tempGoogleModel.getOauth2_app_id());
                ggle.setX_oauth2_app_secret(tempGoogleModel.getX_oauth2_app_secret());
                ggle.setOauth2AppSecret(tempGoogleModel.getOauth2AppSecret());

                if (tempGoogleModel.getHds() != null) {
                    ggle.setHds(tempGoogleModel.getHds());
                }

                if (tempGoogleModel.getUseHostDomains() != null) {
                    ggle.setUseHostDomains(tempGoogleModel.getUseHostDomains());
                }

            } else {
                ggle.setOauth2_app_default(true);

            }
            // Redirect over HTTPS is enabled on every Google entry, whichever branch ran above.
            ggle.setRedirect_https_enable(true);
            rmfUnleashedSocialMediaTypeList.add(ggle);
        } else {
            if (ggle != null && rmfUnleashedSocialMediaTypeList != null &&
                    rmfUnleashedSocialMediaTypeList.size() > 0 && rmfUnleashedSocialMediaTypeList.contains(ggle)) {
                rmfUnleashedSocialMediaTypeList.remove(ggle);
            }
        }
        if (facebook.isChecked()) {
            fb.setSocialType(RMFUnleashedSocialMediaTypeModel.SocialType.FACEBOOK);
            fb.setSocial_service_id("1");
            rmfUnleashedSocialMediaTypeList.add(fb);
        } else {
            if (fb != null && rmfUnleashedSocialMediaTypeList != null &&
                    rmfUnleashedSocialMediaTypeList.size() > 0 && rmfUnleashedSocialMediaTypeList.contains(fb)) {
                rmfUnleashedSocialMediaTypeList.remove(fb);
            }
        }

    }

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
                        // Only the neutral callback leaves the screen; the dialog is given a
                        // single OK label.
                        returnPreviousActivity();
                    }
                }, new String[]{
                        getString(R.string.ok_button_label)});
    }
}
