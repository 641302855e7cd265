/*
 * Text watcher for the edit dialog's input. After each change it refreshes the character counter
 * and enables or disables the confirm button. Only afterTextChanged does any work; the other two
 * callbacks are empty.
 */
package com.calrofen.groupon.core.user;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.core.user.userinfo.UserDetailFragment;

final class SignatureTextWatcher implements TextWatcher {
    final UserDetailFragment fragment;

    final View view;

    SignatureTextWatcher(UserDetailFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The counter shows the full current length, with spaces counted.
        UserDetailFragment.setInputCount((TextView) view.findViewById(R.id.user_info_edit_num),
                s.length());
        // The limit is 30 characters. At 30 the button is blue (#009ff0) and clickable; at 31 it
        // turns grey (#999999) and stops taking clicks.
        if (s.length() > 30) {
            ((TextView) view.findViewById(R.id.user_info_edit_confirmation))
                    .setTextColor(Color.parseColor("#999999"));
            ((TextView) view.findViewById(R.id.user_info_edit_confirmation))
                    .setClickable(false);
        } else {
            ((TextView) view.findViewById(R.id.user_info_edit_confirmation))
                    .setTextColor(Color.parseColor("#009ff0"));
            ((TextView) view.findViewById(R.id.user_info_edit_confirmation))
                    .setClickable(true);
        }

    }
}
