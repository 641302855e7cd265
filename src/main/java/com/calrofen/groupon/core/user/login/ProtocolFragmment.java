/*
 * Shows a server page in a WebView. goBackOrExit steps back through the page history before
 * leaving the activity.
 */
package com.calrofen.groupon.core.user.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.base.BaseFragment;

public class ProtocolFragmment extends BaseFragment{
    String url;
    String title;
    private WebView webView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras come from the host activity's intent, not from fragment arguments; EXTRA_URL is a
        // path relative to ApiConfig.BASE_URL.
        url = getActivity().getIntent().getStringExtra(ProtocolActivity.EXTRA_URL);
        title = getActivity().getIntent().getStringExtra(ProtocolActivity.EXTRA_TITLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_protocal, container, false);
        view.findViewById(R.id.id_back).setOnClickListener(new BackClickListener(this));
        // Without a title extra, the layout's own title text stays.
        if(!TextUtils.isEmpty(title)) {
            ((TextView) view.findViewById(R.id.id_protocal_title)).setText(title);
        }

        webView = (WebView) view.findViewById(R.id.id_protocal_webview);
        webView.setWebViewClient(new ProtocolWebViewClient());
        // A missing url extra is appended as the text null.
        webView.loadUrl(ApiConfig.BASE_URL+url);
        return view;
    }

    void goBackOrExit(){
        // Example: after following one link, the first back returns to the first page and the
        // second leaves the activity.
        if(webView!=null&&webView.canGoBack()){
            webView.goBack();
        }else{
            getActivity().onBackPressed();
        }
    }


    private final class ProtocolWebViewClient extends WebViewClient {
        private ProtocolWebViewClient() {
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link in the same view and returning true keeps navigation inside this
            // WebView instead of handing it to a browser.
            view.loadUrl(url);
            return true;
        }
    }
}
