/*
 * Handles a click on the disable option of a ChangeSexFragmment. The disable box is checked on
 * every click. Only when the fragment's enabled flag was true is the flag cleared, a loading
 * dialog shown, and the new false value passed to UserAttentionManager along with the fragment.
 */
package com.calrofen.groupon.core.user.userinfo;

import android.view.View;

import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.core.user.UserAttentionManager;

final class ChangeSexDisableClickListener implements View.OnClickListener {
    final ChangeSexFragmment fragment;

    ChangeSexDisableClickListener(ChangeSexFragmment changeSexFragment) {
        this.fragment = changeSexFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.disableBox.setChecked(true);
        // Guarding on the old value means clicking an option that is already off sends no second
        // request.
        if (this.fragment.enabled) {
            // The flag is cleared before the call, so updateSexSetting receives false.
            this.fragment.enabled = false;
            LoadingDialog.show(this.fragment.getActivity(), "", "正在设置");
            UserAttentionManager.getInstance().updateSexSetting(this.fragment, this.fragment.enabled);
        }
    }
}
