/*
 * Edits the management IP settings of a configuration model that arrives in the
 * "defaultConfiguration" intent extra, and returns that same model to the caller with RESULT_OK.
 * Two tabs are built up front: an automatic tab that only shows stored automatic values, and a
 * static tab with editable master IP, netmask, gateway, DNS and an optional DHCP server range. The
 * tab and toggle listeners set the shared flags isStatic and isDHCPToggle. The Done button reads
 * isStatic to choose between static validation and the automatic path. Static validation checks
 * fields in a fixed order and stops at the first failure with an alert; only full success writes
 * the model and the preference manager singleton.
 */
package com.cydebex.unleashed;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydebex.rmf.model.unleashed.RMFUnleashedConfigurationModel;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;

import java.net.InetAddress;

import org.apache.commons.net.util.SubnetUtils;

public class DHCPConfigurationActivity extends BaseActivity {
    private TextInputEditText automaticDnsEditText;
    private TextInputEditText automaticGatewayEditText;
    private LinearLayout automaticLayout;
    private TextInputEditText automaticMasterIpEditText;
    private TextInputEditText automaticNetMaskEditText;
    private TextView automaticTextView;
    private LinearLayout clientDHCPServerLayout;
    private ToggleButton clientDHCPToggle;
    /**
     * Set only by the DHCP toggle listener; it gates both the start/count validation and which
     * preference overload is used when saving.
     */
    private boolean isDHCPToggle;
    /**
     * Set by tab selection; onDoneButtonClick reads it to pick static validation or the automatic
     * path.
     */
    private boolean isStatic;
    private RelativeLayout numberOfIPLayout;
    private RelativeLayout startingLayout;
    private ImageView staticDnsClearImage;
    private TextInputEditText staticDnsEditText;
    private TextInputLayout staticDnsTextLayout;
    private ImageView staticGatewayClearImage;
    private TextInputEditText staticGatewayEditText;
    private TextInputLayout staticGatewayTextLayout;
    private LinearLayout staticLayout;
    private ImageView staticMasterIpClearImage;
    private TextInputEditText staticMasterIpEditText;
    private TextInputLayout staticMasterIpTextLayout;
    private ImageView staticNetMaskClearImage;
    private TextInputEditText staticNetMaskEditText;
    private TextInputLayout staticNetMaskTextLayout;
    private ImageView staticNumberOfIPClearImage;
    private TextInputEditText staticNumberOfIPEditText;
    private TextInputLayout staticNumberOfIPTextLayout;
    private ImageView staticStartingIPClearImage;
    private TextInputEditText staticStartingIPEditText;
    private TextInputLayout staticStartingIPTextLayout;
    private TextView staticTextView;
    private TextView topHeaderTextView;
    /**
     * May be null when the extra is absent, so every use below is guarded; it is changed in place
     * and sent back by returnValueToPreviousScreen.
     */
    private RMFUnleashedConfigurationModel unleashedDataModel;
    /**
     * Chooses the header text and hides the client DHCP server section.
     */
    private boolean isGateway;
    /**
     * Only affects isGatewayValid, together with the stored installation type.
     */
    private boolean isMeshData;

    /**
     * Extras must be read before loadPageUI, because the header, the DHCP section visibility and
     * the populate methods all depend on them.
     */
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.configure_master_ip_setting_edit_mode);
        setupKeyBoardHideUI(findViewById(R.id.master_ip_edit_parent_layout));
        // Left null if the caller supplied no model; the populate, save and automatic paths then
        // skip their model work.
        unleashedDataModel = getIntent().getParcelableExtra("defaultConfiguration");
        isMeshData = getIntent().getBooleanExtra("mesh_data", false);
        isGateway = getIntent().getBooleanExtra("isGatewayInstall", false);
        loadPageUI(); //loading UI
        // performClick runs the listeners attached in loadPageUI, so it must come after that call;
        // it sets the visible tab and isStatic before the user can press Done.
        if (UnleashedPreferenceManager.getInstance().getAutomaticEnabled()) {
            automaticTextView.performClick();
        } else {
            staticTextView.performClick();
        }

    }

    /* Load both automatic and static UI*/
    private void loadPageUI() {
        topHeaderTextView = (TextView) findViewById(R.id.top_header_text_view);
        if (isGateway) {
            topHeaderTextView.setText(getResources().getString(R.string.master_Ap_wan_gateway_header));
        } else {
            topHeaderTextView.setText(getResources().getString(R.string.master_Ap_wan_typical_header));
        }
        automaticTextView = findViewById(R.id.automatic_tab_text_view);
        automaticTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleTabChange(TabType.AUTOMATIC);
            }
        });

        staticTextView = findViewById(R.id.static_tab_text_view);
        staticTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleTabChange(TabType.STATIC);
            }
        });

        TextView cancelTextView = findViewById(R.id.left_text_view);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView doneTextView = findViewById(R.id.right_text_view);
        doneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoneButtonClick();
            }
        });
        // Both tabs are built and filled now, so switching tabs only changes visibility and keeps
        // anything already typed.
        loadAutomaticUI();
        loadStaticUI();
    }

    /*Load Automatic UI*/

    private void loadAutomaticUI() {
        automaticLayout = (LinearLayout) findViewById(R.id.automatic_layout_tab);
        automaticMasterIpEditText = findViewById(R.id.automatic_master_ip_edit_text_view);
        automaticNetMaskEditText = findViewById(R.id.automatic_net_mask_edit_text_view);
        automaticGatewayEditText = findViewById(R.id.automatic_gateway_edit_text_view);
        automaticDnsEditText = findViewById(R.id.automatic_dns_edit_text_view);
        populateAutomaticValue();

    }

    /*Load static UI*/
    private void loadStaticUI() {
        staticLayout = (LinearLayout) findViewById(R.id.static_layout_tab);
        staticMasterIpEditText = (TextInputEditText) findViewById(R.id.static_master_ip_edit_text_view);
        staticMasterIpClearImage = (ImageView) findViewById(R.id.static_master_ip_clear_image_view);
        staticMasterIpTextLayout = (TextInputLayout) findViewById(R.id.static_master_ip_input_layout);
        // The trailing null is passed unchanged to the shared helper; each static field gets the
        // same clear-icon and label wiring.
        Utils.setEditTextDefaultListenerProperty(this, staticMasterIpClearImage, staticMasterIpTextLayout, null);
        staticNetMaskEditText = (TextInputEditText) findViewById(R.id.static_net_mask_edit_text_view);
        staticNetMaskClearImage = (ImageView) findViewById(R.id.static_net_mask_clear_image_view);
        staticNetMaskTextLayout = (TextInputLayout) findViewById(R.id.static_net_mask_input_layout);
        Utils.setEditTextDefaultListenerProperty(this, staticNetMaskClearImage, staticNetMaskTextLayout, null);
        staticGatewayEditText = (TextInputEditText) findViewById(R.id.static_gateway_edit_text_view);
        staticGatewayClearImage = (ImageView) findViewById(R.id.static_gateway_clear_image_view);
        staticGatewayTextLayout = (TextInputLayout) findViewById(R.id.static_gateway_input_layout);
        Utils.setEditTextDefaultListenerProperty(this, staticGatewayClearImage, staticGatewayTextLayout, null);
        staticDnsEditText = (TextInputEditText) findViewById(R.id.static_dns_edit_text_view);
        staticDnsClearImage = (ImageView) findViewById(R.id.static_dns_clear_image_view);
        staticDnsTextLayout = (TextInputLayout) findViewById(R.id.static_dns_input_layout);
        Utils.setEditTextDefaultListenerProperty(this, staticDnsClearImage, staticDnsTextLayout, null);
        clientDHCPServerLayout = (LinearLayout) findViewById(R.id.client_dhcp_server);
        // A gateway install hides the client DHCP server section entirely; other installs show it.
        if (isGateway) { //isGateway==true
            clientDHCPServerLayout.setVisibility(View.GONE);
        } else {
            clientDHCPServerLayout.setVisibility(View.VISIBLE);
        }
        startingLayout = (RelativeLayout) findViewById(R.id.starting_ip_layout);
        staticStartingIPEditText = findViewById(R.id.starting_ip_edit_text_view);
        staticStartingIPClearImage = (ImageView) findViewById(R.id.starting_ip_clear_image_view);
        staticStartingIPTextLayout = (TextInputLayout) findViewById(R.id.starting_ip_text_label);
        Utils.setEditTextDefaultListenerProperty(this, staticStartingIPClearImage, staticStartingIPTextLayout, null);
        numberOfIPLayout = (RelativeLayout) findViewById(R.id.number_of_ip_layout);
        staticNumberOfIPEditText = findViewById(R.id.number_of_ip_edit_text_view);
        staticNumberOfIPClearImage = (ImageView) findViewById(R.id.number_of_ip_clear_image_view);
        staticNumberOfIPTextLayout = (TextInputLayout) findViewById(R.id.number_of_ip_text_label);
        Utils.setEditTextDefaultListenerProperty(this, staticNumberOfIPClearImage, staticNumberOfIPTextLayout, null);
        clientDHCPToggle = findViewById(R.id.client_dhcp_server_toggle);
        clientDHCPToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dhcpToggleON();
                } else {
                    dhcpToggleOFF();
                }
            }
        });
        // Must run after the toggle listener is attached and the starting/number layouts are
        // looked up, because getDHCPValueFromPreferences calls setChecked(true), and that must
        // reach dhcpToggleON to set isDHCPToggle.
        populateStaticValue();
    }

    private void populateStaticValue() {
        modifyEdiTextOnUI(staticMasterIpTextLayout, UnleashedPreferenceManager.getInstance().getMasterIpValue());
        modifyEdiTextOnUI(staticNetMaskTextLayout, UnleashedPreferenceManager.getInstance().getNetMaskValue());
        modifyEdiTextOnUI(staticGatewayTextLayout, UnleashedPreferenceManager.getInstance().getGatewayValue());
        modifyEdiTextOnUI(staticDnsTextLayout, UnleashedPreferenceManager.getInstance().getDNSValue());
        if (unleashedDataModel != null && unleashedDataModel.getMgmtip() != null) {
            modifyEdiTextOnUI(staticMasterIpTextLayout, unleashedDataModel.getMgmtip().getIp());
            modifyEdiTextOnUI(staticNetMaskTextLayout, unleashedDataModel.getMgmtip().getNetmask());
            modifyEdiTextOnUI(staticGatewayTextLayout, unleashedDataModel.getMgmtip().getGateway());
            modifyEdiTextOnUI(staticDnsTextLayout, unleashedDataModel.getMgmtip().getDns1());
        }
        getDHCPValueFromPreferences();
    }

    private void populateAutomaticValue() {

        // Filled only when the model carries a mgmtip, but the values come from the stored
        // automatic settings, not from the model.
        if (unleashedDataModel != null && unleashedDataModel.getMgmtip() != null) {

            modifyEdiTextOnUI(automaticMasterIpEditText,
                    UnleashedPreferenceManager.getInstance().getAutomaticMasterIP());
            modifyEdiTextOnUI(automaticNetMaskEditText,
                    UnleashedPreferenceManager.getInstance().getAutomaticNetmask());
            modifyEdiTextOnUI(automaticGatewayEditText,
                    UnleashedPreferenceManager.getInstance().getAutomaticGatewayIP());
            modifyEdiTextOnUI(automaticDnsEditText,
                    UnleashedPreferenceManager.getInstance().getAutomaticDNS());
        }
    }

    /* Toggle the DHCP toggle */

    private void dhcpToggleON() {
        // VISIBLE again after dhcpToggleOFF, which used INVISIBLE so the hidden rows keep their
        // space in the layout.
        isDHCPToggle = true;
        startingLayout.setVisibility(View.VISIBLE);
        numberOfIPLayout.setVisibility(View.VISIBLE);
    }

    private void dhcpToggleOFF() {
        isDHCPToggle = false;
        startingLayout.setVisibility(View.INVISIBLE);
        numberOfIPLayout.setVisibility(View.INVISIBLE);
    }

    /* handle tab change (Automatic / Static) tab */

    private void handleTabChange(TabType tabType) {
        // Both tabs are first reset to hidden and grey, so exactly one ends up visible and
        // highlighted whichever case runs.
        automaticLayout.setVisibility(View.GONE);
        staticLayout.setVisibility(View.GONE);
        automaticTextView.setBackgroundResource(R.drawable.grey_left_tab);
        staticTextView.setBackgroundResource(R.drawable.grey_left_tab);
        switch (tabType) {
            case AUTOMATIC:
                automaticTextView.setBackgroundResource(R.drawable.blue_left_background);
                automaticLayout.setVisibility(View.VISIBLE);
                onAutomaticTabSelected();
                break;
            case STATIC:
                staticTextView.setBackgroundResource(R.drawable.blue_right_background);
                staticLayout.setVisibility(View.VISIBLE);
                onStaticTabSelected();
                break;
        }
    }

    /* Automatic tab selected */

    private void onAutomaticTabSelected() {
        isStatic = false;
        automaticTextView.setBackgroundResource(R.drawable.blue_left_background);
        // Gives the static tab its right-hand grey shape; handleTabChange had set both tabs to the
        // left-hand grey shape.
        staticTextView.setBackgroundResource(R.drawable.grey_right_tab);
    }

    // Static tab selected

    private void onStaticTabSelected() {
        isStatic = true;
        // Clear icons for every static field start hidden each time this tab is chosen.
        hideClearImage();
    }

    private void getDHCPValueFromPreferences() {
        // Only an enabled stored DHCP server restores the toggle and its values; otherwise the
        // toggle keeps its layout default and isDHCPToggle stays false.
        if (UnleashedPreferenceManager.getInstance().getISDHCPServerEnabled()) {
            clientDHCPToggle.setChecked(true);
            modifyEdiTextOnUI(staticStartingIPTextLayout, UnleashedPreferenceManager.getInstance().getStartingIpValue());
            modifyEdiTextOnUI(staticNumberOfIPTextLayout, UnleashedPreferenceManager.getInstance().getRange());
        }
    }

    /**
     * Null or empty values are skipped, so a missing value never erases text already in the field;
     * the write goes through Utils.setEditText with the layout.
     */
    public void modifyEdiTextOnUI(TextInputLayout inputLayout, String value) {
        if (inputLayout.getEditText() != null && value != null && !value.isEmpty()) {
            Utils.setEditText(value, this, inputLayout);
        }
    }

    public void modifyEdiTextOnUI(EditText editText, String value) {
        if (editText != null && value != null && !value.isEmpty()) {
            editText.setText(value);
        }
    }

    /**
     * Writes only when the field is currently empty, so it fills a default without overriding user
     * input.
     */
    public void modifyEdiTextIfValueNotFound(EditText editText, String value) {
        if (editText != null && editText.getText() != null && editText.getText().toString().isEmpty()) {
            editText.setText(value);
        }
    }

    private void hideClearImage() {
        staticMasterIpClearImage.setVisibility(View.GONE);
        staticNetMaskClearImage.setVisibility(View.GONE);
        staticGatewayClearImage.setVisibility(View.GONE);
        staticDnsClearImage.setVisibility(View.GONE);
        staticStartingIPClearImage.setVisibility(View.GONE);
        staticNumberOfIPClearImage.setVisibility(View.GONE);
    }

    /**
     * Checks run in a fixed order and the first failure wins. Master IP and netmask are validated
     * before the subnet-based checks, because those build SubnetUtils from these two fields.
     * isGatewayValid, isStartIpValid and isNumberOfIpsValid show their own alerts, so their
     * branches do nothing further. The starting IP and count are checked only while the DHCP
     * toggle is on.
     */
    private void validateStaticIPDetail() {
        String masterIpValue = staticMasterIpEditText.getText().toString();
        String netMaskValue = staticNetMaskEditText.getText().toString();
        String gatewayValue = staticGatewayEditText.getText().toString();
        String dnsValue = staticDnsEditText.getText().toString();
        String startingIpValue = staticStartingIPEditText.getText().toString();
        String numberOfIpValue = staticNumberOfIPEditText.getText().toString();

        if (masterIpValue.isEmpty() || !PARTIAl_IP_ADDRESS.matcher(masterIpValue).matches()) {
            showErrorDialog(getString(R.string.invalid_master_ip));
        } else if (netMaskValue.isEmpty() || !validateNetmask(netMaskValue)) {
            showErrorDialog(getString(R.string.netmask_error));
        } else if (gatewayValue.isEmpty() || !PARTIAl_IP_ADDRESS.matcher(gatewayValue).matches()) {
            showErrorDialog(getString(R.string.gateway_error));
        } else if (isGatewayValid() == false) {
            // no need to do anything here. If the gateway is not valid it fires another dialog
        } else if (dnsValue.isEmpty() || !PARTIAl_IP_ADDRESS.matcher(dnsValue).matches()) {
            showErrorDialog(getString(R.string.dns_error));
        } else if (isDHCPToggle && (startingIpValue.isEmpty() ||
                !PARTIAl_IP_ADDRESS.matcher(startingIpValue).matches())) {
            showErrorDialog(getString(R.string.starting_ip_error));
        } else if (isDHCPToggle && isStartIpValid() == false) {

        } else if (isDHCPToggle && isNumberOfIpsValid() == false) {

        } else {
            // Reached only when every applicable check passed; by then the count has parsed as an
            // int, which decimalToIpAddress relies on.
            handleElseCase(masterIpValue, netMaskValue, gatewayValue, dnsValue, startingIpValue, numberOfIpValue);
        }
    }

    protected void handleElseCase(String masterIpValue, String netMaskValue, String gatewayValue, String dnsValue, String startingIpValue, String numberOfIpValue) {
        // With no model or no mgmtip nothing is saved, but the screen still returns RESULT_OK.
        if (unleashedDataModel != null && unleashedDataModel.getMgmtip() != null) {
            unleashedDataModel.getMgmtip().setIp(masterIpValue);
            unleashedDataModel.getMgmtip().setNetmask(netMaskValue);
            unleashedDataModel.getMgmtip().setGateway(gatewayValue);
            unleashedDataModel.getMgmtip().setDns1(dnsValue);
            // Marks the address as statically assigned, the opposite of the automatic path.
            unleashedDataModel.getMgmtip().setBydhcp(false);
            if (isDHCPToggle) {
                unleashedDataModel.getDhcps().setIpstart(startingIpValue);
                unleashedDataModel.getDhcps().setIpend(decimalToIpAddress(numberOfIpValue, startingIpValue));
                // Strips leading zeros but keeps a final digit: "007" becomes "7", and "000"
                // becomes "0" because the lookahead forbids consuming the last character.
                String rangeValue = numberOfIpValue.replaceFirst("^0+(?!$)", ""); //to remove '0'
                unleashedDataModel.getDhcps().setRange(rangeValue);
                unleashedDataModel.getDhcps().setEnabled(true);
                saveStaticValuesToPreferences(masterIpValue, netMaskValue, gatewayValue, dnsValue, startingIpValue, rangeValue);

            } else {
                // This overload also records the DHCP server as disabled; both overloads mark
                // automatic mode off.
                saveStaticValuesToPreferences(masterIpValue, netMaskValue, gatewayValue, dnsValue);
                unleashedDataModel.getDhcps().setEnabled(false);
            }
        }
        returnValueToPreviousScreen();
    }

    /**
     * Copies the stored automatic values into the model and flags it as DHCP-assigned. When no
     * model was received, nothing happens and the screen stays open.
     */
    private void automaticTabValidation() {
        if (unleashedDataModel != null) {
            UnleashedPreferenceManager.getInstance().setAutomaticEnabled(true);
            unleashedDataModel.getMgmtip().setBydhcp(true);
            unleashedDataModel.getMgmtip().setIp(UnleashedPreferenceManager.getInstance().getAutomaticMasterIP());
            unleashedDataModel.getMgmtip().setNetmask(UnleashedPreferenceManager.getInstance().getAutomaticNetmask());
            unleashedDataModel.getMgmtip().setGateway(UnleashedPreferenceManager.getInstance().getAutomaticGatewayIP());
            unleashedDataModel.getMgmtip().setDns1(UnleashedPreferenceManager.getInstance().getAutomaticDNS());
            returnValueToPreviousScreen();
        }
    }

    private void returnValueToPreviousScreen() {
        Intent intent = new Intent();
        // Sends back the same model object under the same key it arrived with.
        intent.putExtra("defaultConfiguration", unleashedDataModel);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void saveStaticValuesToPreferences(String masterIP, String netMask, String gateWay, String dns) {
        UnleashedPreferenceManager.getInstance().setMasterIpValue(masterIP);
        UnleashedPreferenceManager.getInstance().setNetMaskValue(netMask);
        UnleashedPreferenceManager.getInstance().setGatewayValue(gateWay);
        UnleashedPreferenceManager.getInstance().setDNSValue(dns);
        UnleashedPreferenceManager.getInstance().setISDHCPServerEnabled(false);
        UnleashedPreferenceManager.getInstance().setAutomaticEnabled(false);
    }

    private void saveStaticValuesToPreferences(String masterIP, String netMask, String gateWay, String dns, String startingIpValue, String range) {
        UnleashedPreferenceManager.getInstance().setMasterIpValue(masterIP);
        UnleashedPreferenceManager.getInstance().setNetMaskValue(netMask);
        UnleashedPreferenceManager.getInstance().setGatewayValue(gateWay);
        UnleashedPreferenceManager.getInstance().setDNSValue(dns);
        UnleashedPreferenceManager.getInstance().setISDHCPServerEnabled(true);
        UnleashedPreferenceManager.getInstance().setAutomaticEnabled(false);
        UnleashedPreferenceManager.getInstance().setStartingIPValue(startingIpValue);
        UnleashedPreferenceManager.getInstance().setRange(range);
    }

    // Tab selection type

    protected enum TabType {
        AUTOMATIC,
        STATIC
    }

    private long convertIPtoDecimal(String ipAddress) {

        //split IP address separated by "."
        String[] ipAddressInArray = ipAddress.split("\\.");

        long result = 0;

        for (int i = 0; i < ipAddressInArray.length; i++) {
            //probe for each address [3,2,1,0]
            int power = 3 - i;

            try {
                //compute ip address to decimal and sum it at the end
                int ip = Integer.parseInt(ipAddressInArray[i]);
                result += ip * Math.pow(256, power);
            } catch (Exception e) {
            }

        }
        return result;
    }

    private String decimalToIpAddress(String ipCount, String startIp) {
        // Integer.parseInt throws on a non-numeric count; validation runs before this point.
        long ip = convertIPtoDecimal(startIp) + Integer.parseInt(ipCount) - 1;
        // Each shift and 0xFF mask pulls out one octet, most significant first.
        return ((ip >> 24) & 0xFF) + "."
                + ((ip >> 16) & 0xFF) + "."
                + ((ip >> 8) & 0xFF) + "."
                + (ip & 0xFF);
    }

    /**
     * Chosen by the isStatic flag, which the last tab selection set.
     */
    private void onDoneButtonClick() {
        if (isStatic) {
            validateStaticIPDetail();
        } else {
            automaticTabValidation();
        }
    }

    private boolean validateNetmask(String netmask) {
        boolean isValid = false;
        if (netmask != null && netmask.equals("0.0.0.0")) {

        } else {
            try {
                InetAddress netmaskInetAddress = InetAddress.getByName(netmask);
                convertNetmaskToCIDR(netmaskInetAddress);
                isValid = true;
            } catch (Exception e) {

            }
        }
        return isValid;
    }

    private boolean isGatewayValid() {
        boolean isValid = false;
        SubnetUtils utils = new SubnetUtils(staticMasterIpEditText.getText().toString(), staticNetMaskEditText.getText().toString());
        SubnetUtils.SubnetInfo info = utils.getInfo();
        String broadCastAddress = info.getBroadcastAddress();
        String networkAddress = info.getNetworkAddress();
        String gateway = staticGatewayEditText.getText().toString();
        // The mesh rule applies only when mesh data was passed in and the stored install type is
        // TYPICAL; it forbids gateway equal to master IP.
        if (isMeshData && staticMasterIpEditText.getText().toString().equals(gateway) && UnleashedPreferenceManager.getInstance().getUnleashedInstallationType() == UnleashedPreferenceManager.InstallType.TYPICAL) {
            showMessageAlert(this, null, "Gateway IP needs to be different than the Master IP in a Mesh enabled Network", "ok");
        } else if (gateway.equals(broadCastAddress) || gateway.equals(networkAddress)) {
            showMessageAlert(this, null, getString(R.string.gateway_error), "ok");

        } else if (info.isInRange(gateway) == false) {
            showMessageAlert(this, null, "The Gateway IP must be in the same subnet as the Master IP.", "ok");

        } else {
            isValid = true;
        }
        // At most one alert is shown per call, and false always comes with an alert.
        return isValid;
    }

    private boolean isStartIpValid() {
        boolean isValid = false;
        SubnetUtils utils = new SubnetUtils(staticMasterIpEditText.getText().toString(), staticNetMaskEditText.getText().toString());
        SubnetUtils.SubnetInfo info = utils.getInfo();
        String startIp = staticStartingIPEditText.getText().toString();
        String broadCastAddress = info.getBroadcastAddress();
        String networkAddress = info.getNetworkAddress();

        // Same ordering as the gateway check: network and broadcast addresses get the
        // starting_ip_error message, and other out-of-subnet addresses get the subnet message.
        if (startIp.equals(broadCastAddress) || startIp.equals(networkAddress)) {
            showMessageAlert(this, null, getString(R.string.starting_ip_error), "ok");
        } else if (info.isInRange(startIp) == false) {
            showMessageAlert(this, null, "The Start IP must be in the same subnet as the Master IP.", "ok");
        } else {
            isValid = true;

        }

        return isValid;
    }

    // long conversion of IP code
    public long ipToLong(InetAddress ip) {
        byte[] octets = ip.getAddress();
        long result = 0;
        for (byte octet : octets) {
            result <<= 8;
            result |= octet & 0xff;
        }
        return result;
    }

    private boolean isNumberOfIpsValid() {
        boolean isValid;
        String numberOfIp = staticNumberOfIPEditText.getText().toString();
        //if not null and empty
        if (numberOfIp != null && !numberOfIp.isEmpty()) {
            // Normalising leading zeros makes "00" into "0", so the zero check below catches it.
            numberOfIp = numberOfIp.replaceFirst("^0+(?!$)", ""); //to remove '0'
            //fetching value from master IP, netmask and use to create SubnetUtils object
            SubnetUtils utils = new SubnetUtils(staticMasterIpEditText.getText().toString(), staticNetMaskEditText.getText().toString());
            //using getInfo() to deduce subnet value
            SubnetUtils.SubnetInfo info = utils.getInfo();

            long finalValue = 0;
            //Calculating final value i.e no of Ips to enter
            try {
                long low = ipToLong(InetAddress.getByName(staticStartingIPEditText.getText().toString()));
                long high = ipToLong(InetAddress.getByName(info.getHighAddress()));
                // If either lookup throws, this line is skipped and finalValue stays 0.
                finalValue = high - low + 1;
            } catch (Exception e) {

            }
            //Checking if no of Ips do not exceed try-catch for number format check
            try {
                // A non-numeric value, or one beyond int range, throws NumberFormatException, and
                // the catch below shows the range message.
                int number = Integer.parseInt(numberOfIp);
                if ((numberOfIp.equals("0") || number > finalValue)) {
                    // When only one address is available, the message names 1 as the limit instead
                    // of a range.
                    if (finalValue == 1) {
                        showMessageAlert(this, null, "Number of Ip's cannot exceed 1.", "ok");
                    } else {
                        showMessageAlert(this, null, "Number of Ip's must be a number between 1 and " + finalValue + ".", "ok");
                    }
                    return false;
                }

            } catch (Exception e) {
                showMessageAlert(this, null, "Number of Ip's must be a number between 1 and " + finalValue + ".", "ok");
                return false;
            }
            isValid = true;

        } else {
            // An empty count always fails with its own prompt.
            showMessageAlert(this, null, "Please enter number of IP's", "ok");
            isValid = false;
        }
        return isValid;
    }

    public int convertNetmaskToCIDR(InetAddress netmask) {

        byte[] netmaskBytes = netmask.getAddress();
        int cidr = 0;
        boolean zero = false;
        for (byte b : netmaskBytes) {
            int mask = 0x80;

            for (int i = 0; i < 8; i++) {
                int result = b & mask;
                if (result == 0) {
                    zero = true;
                } else if (zero) {
                    throw new IllegalArgumentException("Invalid netmask.");
                } else {
                    cidr++;
                }

                mask >>>= 1;
            }
        }
        return cidr;
    }
}
