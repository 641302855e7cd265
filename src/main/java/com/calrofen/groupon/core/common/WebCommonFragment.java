/*
 * Fills the web page screen from its WebCommonActivity host, taking the title and the url extra
 * from it. It loads the trimmed url with JavaScript on. It hands its WebView to the activity so
 * the back key first walks page history. onDestroyView takes that reference back before destroying
 * the WebView.
 */
package com.calrofen.groupon.core.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseFragment;

/**
 * 图文页面的内容：标题栏（返回、WebCommonActivity给出的标题）和加载intent中url的WebView。
 * 页面内的链接仍在这个WebView里打开。
 */
public class WebCommonFragment extends BaseFragment {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_common, container, false);
        // The cast means only WebCommonActivity can host this fragment; any other host throws
        // ClassCastException here.
        WebCommonActivity activity = (WebCommonActivity) getActivity();
        ((TextView) view.findViewById(R.id.web_common_title)).setText(activity.getPageTitle());
        view.findViewById(R.id.web_common_back).setOnClickListener(this);

        webView = (WebView) view.findViewById(R.id.web_common_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // 交给Activity，返回键先在网页里后退
        activity.webView = webView;

        String url = activity.getIntent().getStringExtra(WebCommonActivity.INTENT_ARG_TARGET_URL);
        // A null or blank url loads nothing and leaves the WebView empty; surrounding spaces are
        // trimmed before loading.
        if (url != null && url.trim().length() > 0) {
            webView.loadUrl(url.trim());
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.web_common_back) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        ((WebCommonActivity) getActivity()).webView = null;
        // The activity's reference is already cleared, so a later back press goes to the normal
        // activity back handling instead of the destroyed WebView.
        webView.destroy();
        super.onDestroyView();
    }
}
