/*
 * Loads one web page into its WebView. onCreate chooses the address, onDestroy destroys the
 * WebView, and the back button finishes the activity.
 */
package com.calrofen.groupon.core.information;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.base.BaseActivity;

/**
 * 资讯详情：extra "url" 给出网页地址；只有 "articleId" 时打开服务器上的资讯页 article.html?articleId=。
 */
public class InformationDetailActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_ARTICLE_ID = "articleId";

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_detail);
        findViewById(R.id.iv_information_back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_information_title);
        webView = (WebView) findViewById(R.id.wv_information_detail);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(EXTRA_URL);
        String articleId = getIntent().getStringExtra(EXTRA_ARTICLE_ID);
        // url wins when both extras are present. With id 42 and no url, the address becomes
        // baseUrl plus article.html?articleId=42.
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(articleId)) {
            url = ApiConfig.baseUrl + "article.html?articleId=" + articleId;
        }
        title.setText(R.string.merchant_information_title);
        // With neither extra set, the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_information_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that did not get as far as finding the WebView.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
