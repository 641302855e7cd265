/*
 * Caps the ChangeNameFragmment nickname field at 20 characters. Only afterTextChanged does any
 * work: it records the length while the text stays within the limit, and when the text grows past
 * 20 it shows a toast and deletes everything from index 20 on.
 */
package com.calrofen.groupon.core.user.userinfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.calrofen.groupon.ui.CustomToast;

final class ChangeNameTextWatcher implements TextWatcher {
    /**
     * Length the text had the last time it was 20 characters or fewer. It starts at 0 and can
     * never be more than 20.
     */
    private int lastLength;
    final ChangeNameFragmment fragment;

    ChangeNameTextWatcher(ChangeNameFragmment fragment) {
        this.fragment = fragment;
        this.lastLength = 0;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Cuts the nickname back to 20 characters once it grows past that length
        if (s.toString().length() <= 20) {
            this.lastLength = s.length();
        } else if (s.toString().length() > this.lastLength) {
            CustomToast.makeText(this.fragment.getActivity(), "昵称不能超过20个字符", Toast.LENGTH_SHORT).show();
            // Changing the Editable inside afterTextChanged makes Android call this watcher again.
            // That nested call sees 20 characters and sets lastLength to 20.
            s.delete(20, s.length());
        }
    }
}
