/*
 * Handles taps on the banner Gallery. It maps the tapped position to a banner through the
 * fragment's galleryAdapter. Depending on the banner's type string, it opens a merchant detail
 * page, a theme page or InformationDetailActivity, and otherwise falls back to the banner's url.
 */
package com.calrofen.groupon.core.merchant;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.calrofen.groupon.common.bean.common.MerchantHomeData;
import com.calrofen.groupon.core.information.InformationDetailActivity;
import com.calrofen.groupon.core.merchant.details.MerchantDetailsActivity;
import com.calrofen.groupon.core.merchant.theme.ThemeActivity;

/**
 * 点击轮播图：type 1 打开商家，2 打开主题，3 打开资讯，其他有 url 时打开网页。
 */
final class MerchantGalleryItemClickListener implements AdapterView.OnItemClickListener {
    final MerchantFragment fragment;

    MerchantGalleryItemClickListener(MerchantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The empty check comes first because getItem would divide by zero; without an activity
        // there is nothing to start the next screen from.
        if (fragment.galleryAdapter.items.isEmpty() || fragment.getActivity() == null) {
            return;
        }
        MerchantHomeData.Gallery gallery = fragment.galleryAdapter.getItem(position);
        // type is compared as a string constant, so a null type fails every check and falls
        // through to the url branch.
        if ("1".equals(gallery.type)) {
            MerchantDetailsActivity.start(fragment.getActivity(), gallery.targetId);
        } else if ("2".equals(gallery.type)) {
            ThemeActivity.start(fragment.getActivity(), gallery.targetId);
        } else if ("3".equals(gallery.type)) {
            Intent intent = new Intent(fragment.getActivity(), InformationDetailActivity.class);
            // Type 3 passes the target id under the articleId extra, while the url branch below
            // passes a web address under url; the same activity receives both.
            intent.putExtra("articleId", gallery.targetId);
            fragment.startActivity(intent);
        } else if (!TextUtils.isEmpty(gallery.url)) {
            Intent intent = new Intent(fragment.getActivity(), InformationDetailActivity.class);
            intent.putExtra("url", gallery.url);
            fragment.startActivity(intent);
        }
    }
}
