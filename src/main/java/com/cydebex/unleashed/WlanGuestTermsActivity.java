/*
 * Edits guest terms and conditions text received in the "termsCondition" extra, first turning
 * &quot; into quotes and starting each "(*)" on a new line. The root view is then passed to
 * WlanRoleManagement. Save returns the edited text and cancel returns the original extra, both
 * under "saved_terms_conditions" with RESULT_OK.
 */
package com.cydebex.unleashed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cydebex.unleashed.roleManagment.WlanRoleManagement;

public class WlanGuestTermsActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText text_terms_condition;
    private TextView btn_save;
    private TextView btn_cancel;
    private String TermsCondition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlan_guest_terms);
        text_terms_condition = (EditText) findViewById(R.id.text_terms_condition);
        btn_save = (TextView) findViewById(R.id.btn_save);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        TermsCondition = getIntent().getStringExtra("termsCondition");
        // Unescape quotes and put each "(*)" on a new line before showing the text
        if(TermsCondition!=null) {
            TermsCondition = TermsCondition.replaceAll("&quot;", "\"");
            // In the replacement string each backslash escapes the next character, so the result
            // is a newline followed by "(*)": "a (*) b" becomes "a \n(*) b".
            TermsCondition = TermsCondition.replaceAll("\\(\\*\\)","\\\n\\("+"\\*"+"\\)");
        }
        text_terms_condition.setText(TermsCondition);
        btn_cancel.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        readOnlySetting();
    }

    public void readOnlySetting() {
        // getRootView on any view in the layout gives the window's root, so the whole screen
        // reaches updateRoleView.
        View v = btn_cancel.getRootView();
        if (v != null) {
            WlanRoleManagement.getInstance().updateRoleView(v, this);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_cancel:
                /** We need to send  the Cacelled Text back as well **/

                Intent resultIntent = new Intent();
                // Cancel also reports RESULT_OK, handing back the raw extra as received, before
                // the quote and line-break changes, so the caller gets the text unchanged.
                resultIntent.putExtra("saved_terms_conditions", getIntent().getStringExtra("termsCondition"));
                setResult(RESULT_OK, resultIntent);
                finish();
                break;

            case R.id.btn_save:

                // Only an empty field blocks saving; whitespace-only text passes because nothing
                // trims it.
                if (text_terms_condition.getText().toString().length() == 0) {
                    Toast.makeText(this, "Please Enter Terms and conditions", Toast.LENGTH_LONG).show();
                } else {
                    /** Send data **/
                    Intent saveIntent = new Intent();
                    // The saved text is the shown form, with real quotes and the added newlines,
                    // not re-escaped.
                    saveIntent.putExtra("saved_terms_conditions", text_terms_condition.getText().toString());
                        setResult(RESULT_OK, saveIntent);
                    finish();
                }
                break;
        }
    }
}
