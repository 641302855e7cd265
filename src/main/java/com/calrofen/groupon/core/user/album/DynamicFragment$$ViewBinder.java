/*
 * Connects DynamicFragment's view fields and click handler to the views inside a given source
 * view. bind looks up each required view by id, casts it to the field's type and stores it on the
 * target, then attaches listeners to six clickable views. Every listener forwards to the single
 * target.onClick, which tells the clicks apart by view id. unbind clears the view fields again,
 * and DynamicFragment calls it through ButterKnife.unbind in onDestroyView.
 */
package com.calrofen.groupon.core.user.album;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrofen.customer.R;

public class DynamicFragment$$ViewBinder<T extends com.calrofen.groupon.core.user.album.DynamicFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * The third argument to findRequiredView and castView is a description used in ButterKnife's
     * error message. A missing id or a view of the wrong type therefore fails here at bind time,
     * naming the field, rather than later as a null or cast error inside the fragment.
     */
    @Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The pattern is the same for each field: a lookup by id, then a cast to the declared
        // field type (UltimateRecyclerView here, ImageView or TextView below).
        target.mUserDynamicRecyclerview = finder.castView((View) finder.findRequiredView(source, R.id.user_dynamic_recyclerview, "field 'mUserDynamicRecyclerview'"), R.id.user_dynamic_recyclerview, "field 'mUserDynamicRecyclerview'");
        target.idUserIcon = finder.castView((View) finder.findRequiredView(source, R.id.id_user_icon, "field 'idUserIcon'"), R.id.id_user_icon, "field 'idUserIcon'");
        target.idUserName = finder.castView((View) finder.findRequiredView(source, R.id.id_user_name, "field 'idUserName'"), R.id.id_user_name, "field 'idUserName'");
        target.idUserAlbumNum = finder.castView((View) finder.findRequiredView(source, R.id.id_user_album_num, "field 'idUserAlbumNum'"), R.id.id_user_album_num, "field 'idUserAlbumNum'");
        target.idUserAttentionNum = finder.castView((View) finder.findRequiredView(source, R.id.id_user_attention_num, "field 'idUserAttentionNum'"), R.id.id_user_attention_num, "field 'idUserAttentionNum'");
        target.idUserFansNum = finder.castView((View) finder.findRequiredView(source, R.id.id_user_fans_num, "field 'idUserFansNum'"), R.id.id_user_fans_num, "field 'idUserFansNum'");
        target.userFirstFunctionsLayout = finder.castView((View) finder.findRequiredView(source, R.id.user_first_functions_layout, "field 'userFirstFunctionsLayout'"), R.id.user_first_functions_layout, "field 'userFirstFunctionsLayout'");
        target.mDynamicAppBarLayout = finder.castView((View) finder.findRequiredView(source, R.id.dynamic_appbar, "field 'mDynamicAppBarLayout'"), R.id.dynamic_appbar, "field 'mDynamicAppBarLayout'");
        // The field is declared as a plain View, so the lookup result is assigned without a
        // castView step.
        target.mHeaderLayoutBg = finder.findRequiredView(source, R.id.user_header_layout_bg, "field 'mHeaderLayoutBg'");
        target.ivUserCenterBg = finder.castView((View) finder.findRequiredView(source, R.id.iv_user_center_bg, "field 'ivUserCenterBg'"), R.id.iv_user_center_bg, "field 'ivUserCenterBg'");
        target.dynamicBottomBar = finder.castView((View) finder.findRequiredView(source, R.id.dynamic_bottom_bar, "field 'dynamicBottomBar'"), R.id.dynamic_bottom_bar, "field 'dynamicBottomBar'");
        target.mUserAttention = finder.castView((View) finder.findRequiredView(source, R.id.user_attention, "field 'mUserAttention'"), R.id.user_attention, "field 'mUserAttention'");
        target.mAttentionAddImg = finder.castView((View) finder.findRequiredView(source, R.id.user_attention_add_img, "field 'mAttentionAddImg'"), R.id.user_attention_add_img, "field 'mAttentionAddImg'");
        target.mUserSignText = finder.castView((View) finder.findRequiredView(source, R.id.id_user_sign, "field 'mUserSignText'"), R.id.id_user_sign, "field 'mUserSignText'");
        // The one local variable is reused for each clickable view, because only the listener
        // attached to it matters after this point.
        view = finder.findRequiredView(source, R.id.id_user_album, "method 'onClick'");
        // The debouncing listener filters rapid repeat taps before calling doClick, so a double
        // tap does not, for example, open the fans screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.id_user_attention, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.id_user_fans, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.discover_item_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_user_attention, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_chat, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay on the views, which are discarded
     * together with the fragment's view hierarchy.
     */
    @Override
	public void unbind(T target) {
        target.mUserDynamicRecyclerview = null;
        target.idUserIcon = null;
        target.idUserName = null;
        target.idUserAlbumNum = null;
        target.idUserAttentionNum = null;
        target.idUserFansNum = null;
        target.userFirstFunctionsLayout = null;
        target.mDynamicAppBarLayout = null;
        target.mHeaderLayoutBg = null;
        target.ivUserCenterBg = null;
        target.dynamicBottomBar = null;
        target.mUserAttention = null;
        target.mAttentionAddImg = null;
        target.mUserSignText = null;
    }
}
