/*
 * Switches the chat input's action button as the user types. The send button shows whenever the
 * edit field has any text; otherwise the add button shows.
 */
package com.calrofen.groupon.core.user.mychat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class InputTextWatcher implements TextWatcher {
    final ChatDetailFragment fragment;

    InputTextWatcher(ChatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // This reads the field's current text rather than s. TextUtils.isEmpty counts spaces as
        // content, so one typed space already shows send, though SendClickListener ignores text
        // made only of spaces.
        if (!TextUtils.isEmpty(fragment.chatDetailEdit.getText().toString())) {
            fragment.sendMessage.setVisibility(View.VISIBLE);
            fragment.detailAdd.setVisibility(View.GONE);
        } else {
            fragment.sendMessage.setVisibility(View.GONE);
            fragment.detailAdd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
