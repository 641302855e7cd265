/*
 * Opens the merchant cooperation web page in the shared web activity, passing a fixed title and
 * the page address as intent extras.
 */
package com.calrofen.groupon.core.user.cooperate;

import android.content.Context;
import android.content.Intent;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.core.common.WebCommonActivity;

/**
 * 商家入驻（合作）：服务器上的网页（cooperate.html），用图文网页页面打开。
 */
public class CooperateActivity extends WebCommonActivity {

    public static final String PAGE = "cooperate.html";

    public static void start(Context context) {
        Intent intent = new Intent(context, CooperateActivity.class);
        intent.putExtra(INTENT_ARG_TITLE, "商家入驻");
        // The page name is joined to ApiConfig.BASE_URL by plain string concatenation, with no
        // separator added between them.
        intent.putExtra(INTENT_ARG_TARGET_URL, ApiConfig.BASE_URL + PAGE);
        context.startActivity(intent);
    }
}
