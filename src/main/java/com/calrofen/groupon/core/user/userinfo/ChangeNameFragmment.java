/*
 * Edits the nickname. onCreateView binds views with ButterKnife, gives the save button to a
 * hosting ChangeNameActivity, and pre-fills the input from the intent or the current user. onSave
 * trims and checks the text, keeps it in newName and asks UserAttentionManager to change it. On
 * success, onResponse writes newName into the in-memory user and the user table, posts an event,
 * returns the name as the activity result and finishes.
 */
package com.calrofen.groupon.core.user.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.entity.user.UserInfo;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.core.user.UserAttentionManager;
import com.calrofen.groupon.db.helper.UserDaoHelper;
import com.calrofen.groupon.ui.CustomToast;

/**
 * 修改昵称：昵称最多20个字符、不能为空，保存到 user/update (任务1317)；成功后通知个人中心并返回。
 */
public class ChangeNameFragmment extends BaseFragment {

    @Bind(R.id.change_name_input)
    EditText nameInput;

    @Bind(R.id.change_name_save)
    View saveButton;

    /** 正在保存的昵称 */
    private String newName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_change_name, container, false);
        ButterKnife.bind(this, rootView);
        // The activity gets a reference to the save button only when it is a ChangeNameActivity.
        if (getActivity() instanceof ChangeNameActivity) {
            ((ChangeNameActivity) getActivity()).saveButton = saveButton;
        }
        String name = getActivity().getIntent().getStringExtra(ChangeNameActivity.EXTRA_NAME);
        // Without the extra, the current user's nickname is shown.
        if (name == null) {
            name = UserManager.getInstance().getUserInfo().nickname;
        }
        // Added before setText, so the watcher also sees the pre-filled name.
        nameInput.addTextChangedListener(new ChangeNameTextWatcher(this));
        nameInput.setText(name);
        // Puts the caret after the last character.
        nameInput.setSelection(nameInput.getText().length());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.change_name_back)
    void onBack() {
        getActivity().finish();
    }

    @OnClick(R.id.change_name_save)
    void onSave() {
        // Example: "  Tom " is saved as "Tom"; input of only spaces trims to empty and is refused.
        String name = nameInput.getText().toString().trim();
        if (name.length() == 0) {
            CustomToast.makeText(getActivity(), "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Kept because onResponse writes this value rather than anything from the reply.
        newName = name;
        LoadingDialog.show(getActivity(), "", "正在保存");
        UserAttentionManager.getInstance().modifyNickName(this, name);
    }

    @Override
    public void onResponse(ResponseListener.ResponseResult result) {
        super.onResponse(result);
        // Replies for other tasks are ignored and leave the loading dialog open.
        if (result.taskId != UserAttentionManager.TASK_MODIFY_NICK) {
            return;
        }
        LoadingDialog.dismiss();
        if (result.code != 0) {
            CustomToast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
            return;
        }
        // 本地的用户和数据库里的用户一起改
        UserInfo user = UserManager.getInstance().getUserInfo();
        user.nickname = newName;
        // Deleting and then inserting leaves exactly one user row, the current user.
        UserDaoHelper.getInstance().deleteAll();
        UserDaoHelper.getInstance().insert(user);
        // Posted on user_eventsource with the new name as its payload.
        EventBus.getInstance().post(new EventMessage("user_eventsource", 257, newName));
        CustomToast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
        Intent data = new Intent();
        data.putExtra(ChangeNameActivity.EXTRA_NAME, newName);
        // The caller receives the name under EXTRA_NAME with RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}
