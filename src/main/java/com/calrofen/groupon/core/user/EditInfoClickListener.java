/*
 * Confirm-button handler for the user detail edit dialog: it reads the dialog's input field and
 * saves it as either the nickname or the signature, depending on mode. The nickname path rejects
 * blank input with a toast and otherwise hands the new name to UserAttentionManager. The signature
 * path builds and dispatches its own update request. In both paths the text is stored in the
 * fragment's field before any check, so the fragment keeps what was typed even when the dialog
 * stays open.
 */
package com.calrofen.groupon.core.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest;
import com.calrofen.groupon.ui.CustomDialog;
import com.calrofen.groupon.ui.CustomToast;
import com.calrofen.groupon.core.user.userinfo.UserDetailFragment;

final class EditInfoClickListener implements View.OnClickListener {
    final UserDetailFragment fragment;

    final int mode;

    final View view;

    final CustomDialog dialog;

    EditInfoClickListener(UserDetailFragment fragment, int mode, View view,
    		CustomDialog dialog) {
        this.fragment = fragment;
        this.mode = mode;
        this.view = view;
        this.dialog = dialog;
    }

    @Override public final void onClick(View v) {
        // Mode 1 is the nickname edit; every other mode value is handled as a signature edit.
        if (mode == 1) {
            fragment.nickName= ((EditText) view.findViewById(R.id.user_info_edit_input))
                    .getText().toString();
            // Only space characters are stripped for the blank check, so "   " is rejected but a
            // lone tab passes. On rejection the dialog stays open for another try.
            if (!TextUtils.isEmpty(fragment.nickName) && fragment.nickName.replaceAll(" ", "").length() > 0) {
            	UserAttentionManager.getInstance().modifyNickName(fragment, fragment.nickName);
                dialog.dismiss();  
            } else {
                CustomToast.makeText(fragment.getActivity(), "昵称不能为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            fragment.signature = ((EditText) view.findViewById(R.id.user_info_edit_input))
                            .getText().toString();
            if (!TextUtils.isEmpty(fragment.signature)) {
                fragment.signature.replaceAll(" ", "").length();
            }
            // Unlike the nickname path, the signature is sent even when empty. The request is a
            // GET with fixed _c=user and _a=update parameters, and the dialog closes right after
            // dispatch.
            UserAttentionManager manager = UserAttentionManager.getInstance();
            UserDetailFragment detailFragment = fragment;
            String newSignature = fragment.signature;
            RequestParams params = new RequestParams();
            params.c("signature", newSignature);
            params.c("_c", "user");
            params.c("_a", "update");
            NetTask task = new NetTask(1319, ApiConfig.USER_UPDATE_URL, params, detailFragment, manager);
            task.method = HttpRequest.HttpMethod.GET;
            RequestDispatcher.getInstance().dispatch(task);
            dialog.dismiss();
        }

    }
}
