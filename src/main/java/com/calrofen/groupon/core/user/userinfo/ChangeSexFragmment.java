/*
 * Sex picker with two mutually exclusive checkboxes. The starting choice comes from the intent's
 * FLAG_IS_GIRL_KEY. Row clicks go to separate listener classes that hold this fragment, and
 * onResponse handles the TASK_UPDATE_USER reply. A successful reply stores sex 1 or 2 in the
 * in-memory user and the user table and sets the activity result. A failed reply flips enabled and
 * the boxes back and shows the server message.
 */
package com.calrofen.groupon.core.user.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.core.user.UserAttentionManager;
import com.calrofen.groupon.db.helper.UserDaoHelper;
import com.calrofen.groupon.ui.CustomToast;

/**
 * 修改性别：两个选项，enableBox 为男 (enabled=true)，disableBox 为女。选中的一项变化时
 * 提交到 user/update (任务1319)，成功后把结果 (ChangeSexActivity.FLAG_IS_GIRL_KEY) 交给个人信息页。
 */
public class ChangeSexFragmment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Package-private, so the listener classes in this package can reach the boxes and enabled.
     */
    CheckBox enableBox;
    CheckBox disableBox;

    /** 当前选的是否是男 */
    boolean enabled = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_change_sex, container, false);
        rootView.findViewById(R.id.id_change_sex_back).setOnClickListener(new ChangeSexBackClickListener(this));
        enableBox = (CheckBox) rootView.findViewById(R.id.change_sex_enable_box);
        disableBox = (CheckBox) rootView.findViewById(R.id.change_sex_disable_box);

        // Example: is-girl true gives enabled false, so disableBox starts checked.
        enabled = !getActivity().getIntent().getBooleanExtra(ChangeSexActivity.FLAG_IS_GIRL_KEY, false);
        enableBox.setChecked(enabled);
        disableBox.setChecked(!enabled);
        // The listeners are attached after the initial checks, so setting the starting state does
        // not run onCheckedChanged.
        enableBox.setOnCheckedChangeListener(this);
        disableBox.setOnCheckedChangeListener(this);

        rootView.findViewById(R.id.change_sex_enable).setOnClickListener(new ChangeSexEnableClickListener(this));
        rootView.findViewById(R.id.change_sex_disable).setOnClickListener(new ChangeSexDisableClickListener(this));
        return rootView;
    }

    /**
     * 两个选项互斥：一项选中时取消另一项
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the other box calls back here with isChecked false and stops, so the two
        // boxes never trigger each other endlessly.
        if (!isChecked) {
            return;
        }
        if (buttonView == enableBox) {
            disableBox.setChecked(false);
        } else {
            enableBox.setChecked(false);
        }
    }

    @Override
    public void onResponse(ResponseListener.ResponseResult result) {
        super.onResponse(result);
        if (result.taskId != UserAttentionManager.TASK_UPDATE_USER) {
            return;
        }
        // Closed on both outcomes, but only for this task.
        LoadingDialog.dismiss();
        if (result.code == 0) {
            // The same mapping that UserDetailFragment shows: enabled gives 1, otherwise 2.
            UserManager.getInstance().getUserInfo().sex = enabled ? 1 : 2;
            UserDaoHelper.getInstance().deleteAll();
            UserDaoHelper.getInstance().insert(UserManager.getInstance().getUserInfo());
            Intent data = new Intent();
            // The result carries the inverse of enabled under the same key the intent used.
            data.putExtra(ChangeSexActivity.FLAG_IS_GIRL_KEY, !enabled);
            getActivity().setResult(Activity.RESULT_OK, data);
            CustomToast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
        } else {
            // 没有改成：回到原来的选项
            enabled = !enabled;
            // setChecked here also runs onCheckedChanged, which unchecks the opposite box; the
            // next line sets that box explicitly anyway.
            enableBox.setChecked(enabled);
            disableBox.setChecked(!enabled);
            CustomToast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
        }
    }
}
