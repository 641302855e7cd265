/*
 * Connects five views of the inflated login layout to LoginFragment's click handlers. bind looks
 * up each view by id and installs a listener whose only job is to call one method on the target
 * fragment.
 */
package com.calrofen.groupon.core.user.login;

import android.view.View;

import butterknife.ButterKnife;

import com.calrofen.customer.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, quoting the method text, if the id is not in the layout, so a
        // removed or renamed view is reported at bind time rather than on the first tap.
        view = finder.findRequiredView(source, R.id.tv_new_login_back, "method 'goBack'");
        // DebouncingOnClickListener ignores quick repeat taps, so a double tap does not run a
        // handler twice.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.goBack();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_to_phone_login, "method 'toPhoneLogin'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.toPhoneLogin();
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_new_login_weixin, "method 'weixinLogin'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.weixinLogin();
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_new_login_qq, "method 'qqLogin'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.qqLogin();
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_new_login_weibo, "method 'weiboLogin'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.weiboLogin();
                    }
                });
    }

    /**
     * Nothing needs releasing because bind keeps no view references in the target; the listeners
     * live on the views.
     */
    @Override public void unbind(T target) {
    }
}
