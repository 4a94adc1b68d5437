package com.cydebex.unleashed;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.model.RMFSchedulerService;
import com.cydebex.rmf.model.unleashed.RMFUnleashedGuestWlanServiceModel;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanModel;
import com.cydebex.unleashed.calendar.SchedulerUtils;
import com.cydebex.unleashed.model.GuestServiceData;
import com.cydebex.unleashed.utils.BannerImageUtils;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class EditWlanDetailActivity extends BaseActivity {

    private RMFUnleashedWlanModel wlanObject;

    private String wlan_bind = null;
    /**
     * Type "3" is the default until enable-type is parsed.
     */
    private String schEnableType = "3";
    private String schedulerData = "";
    /**
     * Set only when the schedule is first parsed; an edit returned from the scheduler changes
     * schedulerData but not this value.
     */
    private String schedulerDataORG = "";
    private String schEnableTypeORG = "";

    private boolean isAlreadyParsed;

    private TextView customizeGuestPortalButton;
    private TextInputLayout editWlanPasswordTextInputLayout;
    private TextInputLayout editWlanPasswordTextInputLayoutSae;
    private EditText editWlanPasswordEditText;
    private EditText editWlanPasswordEditTextSae;
    private RelativeLayout editWlanPasswordInputLyout;
    private RelativeLayout editWlanPasswordInputLyoutSae;
    private RelativeLayout configure_unleashed_parent_layout;
    private TextView noPasswordText;
    private String encryption;
    private String password;
    private String saePassword;
    private String storedPassword;
    private String usaggeType;
    boolean passFlag;
    boolean saePassFlag;

    private boolean avpTag = false;
    private boolean qosTag = false;

    private ArrayAdapter<CharSequence> adapter;

    private String response = null;
    private GuestServiceData guestData;
    private boolean guestDataChanged;

    private RMFUnleashedGuestWlanServiceModel responseModel;

    private ArrayList<RMFSchedulerService> rmfSchedulerServerDataList = new ArrayList<RMFSchedulerService>();

    private int upLinkPosition;
    private int downLinkPosition;

    private Spinner wanPortSpinner;
    private Spinner schSpinner;
    private Spinner mUpLinkSpinner;
    private Spinner mDownLinkSpinner;

    HashMap<String, ArrayList<RMFSchedulerService>> showVal = new HashMap<>();

    /**
     * Reads one WLAN service XML document, copies its attributes into wlanObject and updates views
     * while parsing, so it has to run on the UI thread. It returns the avp-enabled value of the
     * first avp-policy element, or "disabled" when there is none. If that element lacks the
     * attribute, it returns null.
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
                        if (qName.equalsIgnoreCase("wlansvc")) {
                            String usage = attributes.getValue("usage");
                            EditWlanDetailActivity.this.usaggeType = usage;
                            String isSelfService = attributes.getValue("self-service");
                            // These attributes are copied only on 200.6 and later; any attribute
                            // absent from the element is stored as null.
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
                            // On 200.7 and later this handler leaves the progress indicator
                            // showing. Only older versions dismiss it here, after the WLAN type
                            // handling.
                            if (Utils.isVersionGreaterThenEgualTo200_7(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                                configure_unleashed_parent_layout.setVisibility(View.VISIBLE);
                                wlanTypesHandling200_7(usage, isSelfService, attributes);
                            } else {
                                wlanTypesHandling200_7(usage, isSelfService, attributes);
                                configure_unleashed_parent_layout.setVisibility(View.VISIBLE);
                                dismissProgressIndicator();
                            }
                        }
                        if (qName.equalsIgnoreCase("wpa")) {
                            if (Utils.isVersionGreaterThenEgualTo200_8(UnleashedPreferenceManager.getInstance().getCurrentAPVersion())) {
                                // Each passphrase is stored only when the attribute is present, so
                                // an absent one keeps its earlier value.
                                if (attributes.getValue("sae-passphrase") != null) {
                                    wlanObject.setSaePassphrase(attributes.getValue("sae-passphrase"));
                                }
                                if (attributes.getValue("passphrase") != null) {
                                    wlanObject.setPassphrase(attributes.getValue("passphrase"));
                                }
                                // This needs encryption to be set already; while it is null, no
                                // password field is filled.
                                setPasswordFilled();
                            }
                        }
                        // This check runs on every start tag, not only wlansvc, so each later
                        // element hides these views again while position 8 is selected.
                        if (wanPortSpinner != null) {
                            if (wanPortSpinner.getSelectedItemPosition() == 8) {
                                editWlanPasswordInputLyoutSae.setVisibility(View.GONE);
                                editWlanPasswordInputLyout.setVisibility(View.GONE);
                                noPasswordText.setVisibility(View.GONE);
                                customizeGuestPortalButton.setVisibility(View.GONE);
                                findViewById(R.id.social_layout).setVisibility(View.GONE);
                            }
                        }
                        // The queue-priority, rrm and smartcast children are read only on 200.6
                        // and later.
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
                        // Only the first avp-policy element counts; later ones cannot overwrite
                        // response.
                        if (!avpTag) {
                            if (qName.equalsIgnoreCase("avp-policy")) {
                                avpTag = true;
                                response = attributes.getValue("avp-enabled");
                            }
                        }

                        if (!qosTag) {
                            if (qName.equalsIgnoreCase("qos")) {
                                // The flag is set before the presets are read, so a missing preset
                                // attribute still marks qos as handled. The exception from the
                                // null value is logged by the catch below, and later qos elements
                                // are ignored.
                                qosTag = true;
                                String upText = attributes.getValue("uplink-preset");
                                // Every lowercase "m" becomes " M" so the preset matches the
                                // spinner label text; for example "10mbps" becomes "10 Mbps". A
                                // preset with no matching label gives -1, which falls back to the
                                // first entry.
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
     * Fills the password state from wlanObject according to encryption. Any value other than the
     * three cases, or null, leaves everything unchanged.
     */
    private void setPasswordFilled() {
        if (encryption != null) {
            switch (encryption) {
                case "wpa3":
                    // With wpa3 the SAE passphrase is the only password, so it also becomes the
                    // stored password.
                    password = wlanObject.getSaePassphrase();
                    storedPassword = password;
                    if (editWlanPasswordTextInputLayout != null) {
                        editWlanPasswordTextInputLayout.setHint(getString(R.string.wpa3_password_text));
                        passFlag = false;
                        Utils.setEditText(password, this, editWlanPasswordTextInputLayout);
                    }
                    break;
                case "wpa23-mixed":
                    // Mixed mode keeps two secrets: the plain passphrase as the stored password
                    // and the SAE passphrase in its own field, which is made visible here.
                    storedPassword = wlanObject.getPassphrase();
                    saePassword = wlanObject.getSaePassphrase();
                    editWlanPasswordInputLyoutSae.setVisibility(View.VISIBLE);
                    // With these IME actions the keyboard moves from the first password field to
                    // the SAE field and finishes there.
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
     * Reads wlan_bind and the schedule from the WLAN XML and sets the schedule spinner. It returns
     * the wlan_bind attribute, or "disabled" when it is absent.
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
                            // A missing or non-numeric enable-type throws here. The catch below
                            // swallows it, which skips the spinner update for this element.
                            int selectedTypeInt = Integer.parseInt(schEnableTypeORG);
                            // enable type 3 is shown as the first spinner entry
                            if (selectedTypeInt == 3) {
                                selectedTypeInt = 0;
                                schEnableType = "0";
                            } else {
                                // Any other type is used directly as the spinner position; for
                                // example "1" selects position 1.
                                schEnableType = schEnableTypeORG;
                            }
                            schSpinner.setSelection(selectedTypeInt);

                            Log.e("type", "TYPE-" + Integer.parseInt(attributes.getValue("enable-type")));
                        }
                        if (qName.equalsIgnoreCase("wlan-schedule")) {
                            // Once a schedule has been loaded, later wlan-schedule elements are
                            // skipped, including those in later calls, until this flag is cleared.
                            if (!isAlreadyParsed) {
                                String schData = attributes.getValue("value");
                                if (schData != null) {
                                    schedulerData = attributes.getValue("value");
                                    isAlreadyParsed = true;
                                    schedulerDataORG = attributes.getValue("value");
                                    // Draw data is cleared before the hex string is converted and
                                    // read back after alignment, so the list holds only this
                                    // schedule.
                                    SchedulerUtils.clearDrawData();
                                    String hexValue = schedulerData;
                                    SchedulerUtils.hexToBin(hexValue);
                                    resetAndAlignSchedule();
                                    rmfSchedulerServerDataList = SchedulerUtils.getDataToDraw();
                                    displayData();
                                } else {
                                    // With no schedule value, the original type is recorded as "0"
                                    // and the spinner goes to the first entry; schEnableType is
                                    // left as it was.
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
        // Guest portal result: the returned data is compared with responseModel before guestData
        // is replaced. The flag is reset first so an unchanged result clears a change reported by
        // an earlier result.
        if (requestCode == 1005 && resultCode == RESULT_OK) {
            guestDataChanged = false;
            if (data != null) {
                if (isGuestDataChanged((GuestServiceData) data.getSerializableExtra("guestData"))) {
                    guestDataChanged = true;
                }
                guestData = (GuestServiceData) data.getSerializableExtra("guestData");
                editDoneButton();
            }
        }
        // Scheduler result: the new hex value and the draw list both come from the intent and
        // replace the parsed ones.
        if (requestCode == 1011 && resultCode == RESULT_OK) {
            if (data != null) {
                schedulerData = data.getStringExtra("sch_data");
                rmfSchedulerServerDataList = data.getParcelableArrayListExtra("data");
                Log.e("EDITED DATA", "EDITED DATA" + "\n" + schedulerData);
                editDoneButton();
                // showVal is emptied before the schedule is realigned and redrawn, so entries from
                // the previous schedule are not carried over.
                showVal.clear();
                resetAndAlignSchedule();
                displayData();
            }
        }
    }

    /**
     * Reports a change when any server-side portal field differs from the returned data. A field
     * that is null in responseModel never counts as changed. The banner is compared only when both
     * the stored image and the current Base64 string are non-null. responseModel must be non-null
     * here.
     */
    private boolean isGuestDataChanged(GuestServiceData returnedGuestData) {
        return (responseModel.getTou() != null && !responseModel.getTou().equals(returnedGuestData.getTermConditions()))
                || (responseModel.getTitle() != null && !responseModel.getTitle().equals(returnedGuestData.getTitle()))
                || (responseModel.getRedirect_url() != null && !responseModel.getRedirect_url().equals(returnedGuestData.getWebSite()))
                || (responseModel.getBannerImage() != null && BannerImageUtils.getInstance().getBase64String() != null
                && !responseModel.getBannerImage().equals(BannerImageUtils.getInstance().getBase64String()));
    }
}
