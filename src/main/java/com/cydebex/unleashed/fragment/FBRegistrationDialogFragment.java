/*
 * Shows a web page in a title-less dialog that the user can leave only through its Done button.
 * getInstance stores the URL in the fragment arguments, and onCreateView loads it in a
 * JavaScript-enabled WebView. Done fires the optional callback registered by setCallBack and then
 * dismisses the dialog.
 */
package com.cydebex.unleashed.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cydebex.unleashed.EditWlanDetailActivity;
import com.cydebex.unleashed.R;

public class FBRegistrationDialogFragment extends AppCompatDialogFragment {

    private static final String REDIRECT_URL = "redirect-url";

    private WebView webView;
    private TextView doneBtn;

    private EditWlanDetailActivity.OnFacebookChangeCallback facebookChangeCallback;

    /**
     * Create the dialog through this method rather than the constructor: onCreateView reads the
     * URL from the arguments, and a directly constructed instance has none, so getArguments()
     * would return null.
     */
    public static FBRegistrationDialogFragment getInstance(String  redirectionURL){
        Bundle bundle = new Bundle();
        bundle.putString(REDIRECT_URL, redirectionURL);
        FBRegistrationDialogFragment fbRegistrationDialogFragment = new FBRegistrationDialogFragment();
        fbRegistrationDialogFragment.setArguments(bundle);
        return fbRegistrationDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
    }

    /**
     * The callback is a plain field, not part of the arguments, so it is lost if the system
     * recreates the fragment; Done then only dismisses.
     */
    public void setCallBack(EditWlanDetailActivity.OnFacebookChangeCallback fbChangeCallback){
        this.facebookChangeCallback = fbChangeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fb_reg_dialog, container, false);
        webView = (WebView) view.findViewById(R.id.web_view);
        doneBtn = (TextView) view.findViewById(R.id.done_btn);
        // Back presses and touches outside the dialog no longer close it, leaving Done as the only
        // way out.
        setCancelable(false);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( facebookChangeCallback != null ){
                    facebookChangeCallback.onFacebookChange();
                }
                dismiss();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);

        String webUrl = getArguments().getString(REDIRECT_URL);
        // A WebViewClient keeps link navigation inside this WebView instead of handing it to an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(webUrl);
        return view;
    }
}
