/*
 * Handles a click on the enable option of a ChangeSexFragmment. The enable box is checked on every
 * click. Only when the fragment's enabled flag was false is the flag set, a loading dialog shown,
 * and the new true value passed to UserAttentionManager along with the fragment.
 */
package com.calrofen.groupon.core.user.userinfo;

import android.view.View;

import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.core.user.UserAttentionManager;

final class ChangeSexEnableClickListener implements View.OnClickListener {
    final ChangeSexFragmment fragment;

    ChangeSexEnableClickListener(ChangeSexFragmment changeSexFragment) {
        this.fragment = changeSexFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.enableBox.setChecked(true);
        // Guarding on the old value means clicking an option that is already on sends no second
        // request.
        if (!this.fragment.enabled) {
            // The flag is set before the call, so updateSexSetting receives true.
            this.fragment.enabled = true;
            LoadingDialog.show(this.fragment.getActivity(), "", "正在设置");
            UserAttentionManager.getInstance().updateSexSetting(this.fragment, this.fragment.enabled);
        }
    }
}
