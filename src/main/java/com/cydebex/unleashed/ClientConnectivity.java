/*
 * Lets the user enter a client MAC address and start a client connectivity diagnostics run for it.
 * A text watcher rewrites the field as the user types: it keeps only hex digits, inserts a colon
 * after every pair, handles backspacing over a colon, and refuses more than 12 digits. The start
 * button checks the trimmed text, then MAC validity, then whether the device is online, before
 * opening CCDActvity with the address.
 */
package com.cydebex.unleashed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydebex.rmf.wifimanager.RMFWiFiManagerController;
import com.cydebex.unleashed.utils.Network;

public class ClientConnectivity extends BaseActivity {

    /**
     * Shared by the start button, which reads it, and the watcher, which rewrites its text and
     * cursor.
     */
    private EditText macAdress;
    private ImageView clearmaccross;

    @Override
    protected void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);

        setContentView(R.layout.activity_client_connectivity);

        TextView tvStart = (TextView) findViewById(R.id.start_text_view);
        macAdress = (EditText) findViewById(R.id.mac_edit_text);
        clearmaccross = (ImageView) findViewById(R.id.clearmaccross);


        // Checks run in order: empty text shows "please enter", an invalid MAC shows "enter
        // valid", and offline shows a reachability error. Only when all pass does CCDActvity
        // start.
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (macAdress.getText().toString().trim().length() > 0) {
                    if (Network.isValidMac(macAdress.getText().toString().trim())) {
                        sendAnalyticsEvent("Client Connectivity Diagnostics", "CCD test started for a client", "CCD test started for a client");
                        if (RMFWiFiManagerController.getInstance().isOnline(ClientConnectivity.this)) {
                            // The trimmed address goes in the "macAddress" extra.
                            startActivity(new Intent(ClientConnectivity.this, CCDActvity.class).putExtra("macAddress", macAdress.getText().toString().trim()));
                        } else {
                            showErrorDialog(getString(R.string.unleashed_not_reachable_make_sure));
                        }
                    } else {
                        showMessageAlert(ClientConnectivity.this, null,
                                getString(R.string.please_enter_valid_mac), new AlertDialogCallback() {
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
                } else {
                    showMessageAlert(ClientConnectivity.this, null,
                            getString(R.string.please_enter_mac), new AlertDialogCallback() {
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
        });
        macAdress.addTextChangedListener(new TextWatcher() {

            // The last text the watcher accepted. It is null until the first accepted edit and is
            // used to detect colon deletion and to restore the field when input runs past 12
            // digits.
            String mPreviousMac = null;

            @Override
            public void afterTextChanged(Editable s) {

                String enteredMac = macAdress.getText().toString();
                String cleanMac = clearNonMacCharacters(enteredMac);
                String formattedMac = formatMacAddress(cleanMac);
                // A negative selection means no cursor. It is clamped to 0 so the later cursor
                // arithmetic starts from the field start.
                int selectionStart = macAdress.getSelectionStart();
                if (selectionStart < 0) {
                    selectionStart = 0;
                }
                formattedMac = handleColonDeletion(enteredMac, formattedMac, selectionStart);
                // Used to move the cursor by as much as formatting grew or shrank the text. Typing
                // the second digit turns "AB" (cursor 2) into "AB:", so the cursor goes to 3.
                int lengthDiff = formattedMac.length() - enteredMac.length();
                setMacEdit(cleanMac, formattedMac, selectionStart, lengthDiff);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Colons are stripped too, so separators are always regenerated from the digits alone.
            private String clearNonMacCharacters(String mac) {
                return mac.toString().replaceAll("[^A-Fa-f0-9]", "");
            }

            // Adds a colon after every second digit and drops the trailing colon only at exactly
            // 12 digits. "AABBCC" becomes "AA:BB:CC:", and "AABBCCDDEEFF" becomes
            // "AA:BB:CC:DD:EE:FF".
            private String formatMacAddress(String cleanMac) {
                int grouppedCharacters = 0;
                String formattedMac = "";

                for (int i = 0; i < cleanMac.length(); i++) {
                    formattedMac += cleanMac.charAt(i);
                    grouppedCharacters++;

                    if (grouppedCharacters == 2) {
                        formattedMac += ":";
                        grouppedCharacters = 0;
                    }
                }

                if (cleanMac.length() == 12) {
                    formattedMac = formattedMac.substring(0, formattedMac.length() - 1);
                }

                return formattedMac;
            }

            // If a backspace removed only a colon, reformatting would just put it back. Instead
            // the character before the cursor is removed from the formatted text. For example,
            // with "AA:BB:" on record, deleting its last colon gives "AA:BB" (cursor 5). The
            // formatted "AA:BB:" is cut to "AA:B:", which reformats to "AA:B".
            private String handleColonDeletion(String enteredMac, String formattedMac,
                                               int selectionStart) {
                if (mPreviousMac != null && mPreviousMac.length() > 1) {
                    int previousColonCount = colonCount(mPreviousMac);
                    int currentColonCount = colonCount(enteredMac);

                    if (currentColonCount < previousColonCount
                            && enteredMac.length() == mPreviousMac.length() - 1) {
                        int cut = Math.min(selectionStart, formattedMac.length());
                        String beforeCut = "";
                        // With the cursor at 0 there is no character before it, and this guard
                        // keeps substring from getting -1.
                        if(cut > 0){
                            beforeCut = formattedMac.substring(0, cut-1);
                        }
                        formattedMac = beforeCut + formattedMac.substring(cut);
                        String cleanMac = clearNonMacCharacters(formattedMac);
                        formattedMac = formatMacAddress(cleanMac);

                    }
                }

                return formattedMac;
            }

            private int colonCount(String formattedMac) {
                return formattedMac.replaceAll("[^:]", "").length();
            }

            // The watcher is detached while it sets text and cursor, so its own setText does not
            // re-enter afterTextChanged. It is attached again at the end.
            private void setMacEdit(String cleanMac, String formattedMac, int selectionStart, int lengthDiff) {
                macAdress.removeTextChangedListener(this);

                // Over 12 digits, the edit is rejected: the last accepted text comes back and the
                // cursor goes to its end, or to 0 if nothing was accepted yet.
                if (cleanMac.length() <= 12) {
                    macAdress.setText(formattedMac);
                    int newSelection = selectionStart+lengthDiff;

                    if(newSelection < 0){
                        newSelection = 0;
                    }
                    macAdress.setSelection(newSelection);
                    mPreviousMac = formattedMac;
                } else {
                    macAdress.setText(mPreviousMac);
                    int previousMacLength = 0;
                    if(mPreviousMac != null)
                    {
                        previousMacLength = mPreviousMac.length();
                    }
                    macAdress.setSelection(previousMacLength);
                }
                macAdress.addTextChangedListener(this);
            }
        });
    }
}
