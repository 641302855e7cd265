/*
 * Submits the feedback form of FeedbackFragmment. Advice shorter than five characters is rejected
 * with a toast. Otherwise a loading dialog is shown and a GET NetTask carrying the advice and
 * contact text is dispatched. The fragment is the task's response listener, and FeedbackRequester
 * is the callback that parses the reply.
 */
package com.calrofen.groupon.core.user.setting;

import android.view.View;
import android.widget.Toast;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest.HttpMethod;
import com.calrofen.groupon.ui.CustomToast;

final class FeedbackSubmitClickListener implements View.OnClickListener {

    final FeedbackFragmment fragment;

    FeedbackSubmitClickListener(FeedbackFragmment feedbackFragmment) {
        this.fragment = feedbackFragmment;
    }

    @Override
    public final void onClick(View view) {
        // A null Editable becomes an empty string, which then fails the length check. For example,
        // four characters of advice are rejected, while the contact field may stay empty.
        String str = fragment.adviceInput.getText() == null ? "" : fragment.adviceInput.getText().toString();
        if (str == null || str.length() < 5) {
            CustomToast.makeText(fragment.getActivity(), "反馈内容不能少于5个字", Toast.LENGTH_SHORT).show();
            return;
        }
        String str2 = fragment.contactInput.getText() == null ? "" : fragment.contactInput.getText().toString();
        // The loading dialog stays up until LoadingDialog.dismiss is called, as
        // FeedbackSubmitRunnable does.
        LoadingDialog.show(fragment.getActivity(), null, "正在提交");
        FeedbackRequester instance = FeedbackRequester.getInstance();
        fragment.getActivity();
        FeedbackFragmment feedbackOjbect = fragment;
        RequestParams requestParams = new RequestParams();
        requestParams.c("_c", "advise");
        requestParams.c("_a", "advise");
        requestParams.c("advise", str);
        requestParams.c("contact", str2);
        NetTask feedbackTask = new NetTask(5377, ApiConfig.apiPath, requestParams, feedbackOjbect, instance);
        feedbackTask.method = HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(feedbackTask);
    }
}
