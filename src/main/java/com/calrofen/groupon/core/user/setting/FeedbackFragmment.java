/*
 * Feedback form. onCreateView finds the advice and contact inputs and gives this fragment to the
 * back and submit listener classes. Replies reach onResponse, which ignores every task except
 * 5377. On success it posts a FeedbackSubmitRunnable to the handler; on failure it closes the
 * loading dialog and shows the server message.
 */
package com.calrofen.groupon.core.user.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.ui.CustomToast;

/**
 * 意见反馈：反馈内容(至少5个字)和可选的联系方式，提交到 advise/advise (任务5377)。
 */
public class FeedbackFragmment extends BaseFragment {

    /** 反馈内容 */
    EditText adviceInput;

    /** 联系方式，可不填 */
    EditText contactInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        adviceInput = (EditText) rootView.findViewById(R.id.feedback_advice_input);
        contactInput = (EditText) rootView.findViewById(R.id.feedback_contact_input);
        rootView.findViewById(R.id.id_feedback_back).setOnClickListener(new FeedbackBackClickListener(this));
        rootView.findViewById(R.id.feedback_submit).setOnClickListener(new FeedbackSubmitClickListener(this));
        return rootView;
    }

    @Override
    public void onResponse(ResponseListener.ResponseResult result) {
        // The base handling runs for every reply, before the task-id filter.
        super.onResponse(result);
        if (result.taskId != 5377) {
            return;
        }
        // Only code 0 counts as success; any other code keeps the form open with the server's
        // message.
        if (result.code == 0) {
            // 关闭提交框、提示成功并返回
            handler.post(new FeedbackSubmitRunnable(this));
        } else {
            LoadingDialog.dismiss();
            CustomToast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
        }
    }
}
