/*
 * Handles a tap on the pop-up activity image: it hides the fragment's pop-up layer, then opens
 * InformationDetailActivity with the pop-up's url, which was captured when the listener was
 * created.
 */
package com.calrofen.groupon.core.merchant;

import android.content.Intent;
import android.view.View;

import com.calrofen.groupon.core.common.PopUpRequestHandler;
import com.calrofen.groupon.core.information.InformationDetailActivity;

/**
 * 点击弹出活动的图片：关闭弹层并打开活动网页。
 */
final class NotifyImageClickListener implements View.OnClickListener {
    final MerchantFragment fragment;
    final PopUpRequestHandler.PopUpData popUpData;

    NotifyImageClickListener(MerchantFragment fragment, PopUpRequestHandler.PopUpData popUpData) {
        this.fragment = fragment;
        this.popUpData = popUpData;
    }

    @Override
    public final void onClick(View view) {
        // The layer is hidden before the web page opens, so it is already gone when the user comes
        // back.
        fragment.notifyActivityView.setVisibility(View.GONE);
        Intent intent = new Intent(fragment.getActivity(), InformationDetailActivity.class);
        intent.putExtra("url", popUpData.url);
        fragment.startActivity(intent);
    }
}
