/*
 * Implements the three callbacks of the ultimate recycler view's h interface for the search
 * activity; only the no-argument a hides the soft keyboard, and the other two do nothing.
 */
package com.calrofen.groupon.core.merchant.search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class KeyboardHideListener implements com.marshalchen.ultimaterecyclerview.h {
    final NewMerchantSearchActivity activity;

    KeyboardHideListener(NewMerchantSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int position) {

    }

    /**
     * Asks the system InputMethodManager to hide the keyboard for the window that holds the search
     * box; flag 0 requests no special hide behaviour.
     */
    @Override
    public final void a() {
        // 收起软键盘
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(activity.editText.getWindowToken(), 0);
    }

    @Override
    public final void b() {

    }
}
