/*
 * Shows the social login screen and completes the login when a result arrives. The WeChat, QQ and
 * Weibo rows pass this fragment to SocialLoginManager, and results come back through onResponse,
 * while the phone row opens PhoneLoginActivity with LoginActivity's callback. On success the user
 * is stored, chat is set up, a login event is posted and the screen is popped. The fragment also
 * listens on the merchant_search channel, where PhoneLoginFragment posts after a phone login, and
 * closes its activity when such a message arrives.
 */
package com.calrofen.groupon.core.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.Analytics;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.entity.user.UserInfo;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.core.user.mychat.chat.ChatManager;
import com.calrofen.groupon.core.user.mychat.chat.db.message.ChatDbManager;
import com.calrofen.groupon.db.helper.UserDaoHelper;
import com.calrofen.groupon.ui.CustomToast;

import java.util.HashMap;

public class LoginFragment extends BaseFragment implements ResponseListener, EventListener {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_login, container, false);
        ButterKnife.bind(this, view);
        // onDestroy unregisters this exact channel and id pair; any message on it triggers
        // onUpdate.
        EventBus.getInstance().register(this, "merchant_search", 1844);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this, "merchant_search", 1844);
        ButterKnife.unbind(this);
        SocialLoginManager.getInstance(getActivity());
        SocialLoginManager.reset();
    }


    @OnClick(R.id.tv_new_login_back)
    public void goBack() {
        getActivity().finish();
    }

    @OnClick(R.id.tv_to_phone_login)
    public void toPhoneLogin() {
        // The phone screen keeps LoginActivity's static callback, so a phone login notifies the
        // same listener as a social login here.
        PhoneLoginActivity.launch(getActivity(), LoginActivity.loginCallback);
        Analytics.getInstance().trackEvent("手机登陆");
    }

    @OnClick(R.id.rl_new_login_weixin)
    public void weixinLogin() {
        // This fragment is passed in as the ResponseListener. The analytics event is recorded on
        // the tap, whether or not the login later succeeds.
        SocialLoginManager.getInstance(getActivity()).loginWithWeChat(getActivity(),this);
        Analytics.getInstance().trackEvent("微信登陆");
    }

    @OnClick(R.id.rl_new_login_qq)
    public void qqLogin() {
        SocialLoginManager.getInstance(getActivity()).loginWithQq(getActivity(),this);
        Analytics.getInstance().trackEvent("QQ登陆");
    }

    @OnClick(R.id.rl_new_login_weibo)
    public void weiboLogin() {
        SocialLoginManager.getInstance(getActivity()).loginWithSina(getActivity(), this);
        Analytics.getInstance().trackEvent("微博登陆");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any loading dialog still showing is closed whenever the fragment resumes, even if a
        // login result has not arrived yet.
        LoadingDialog.dismiss();
    }

    @Override
    public final void onResponse(ResponseListener.ResponseResult response) {
        switch (response.taskId) {
            // The three task ids share one path; each must carry a UserInfo in data, or the cast
            // throws.
            case 4099:
            case 4100:
            case 4101: {
                final UserInfo userInfo = (UserInfo) response.data;

                // The dialog closes before any check, so a null user or a non-zero code ends the
                // flow with no message.
                LoadingDialog.dismiss();
                if (userInfo != null) {
                    if (userInfo.code == 0) {
                        // Clearing the table before inserting leaves only the newly logged-in user
                        // stored.
                        UserDaoHelper.getInstance().deleteAll();
                        UserDaoHelper.getInstance().insert(userInfo);
                        saveUserInfo(userInfo);
                        Intent intent = new Intent();
                        intent.putExtra("uid", userInfo.uid);
                        intent.putExtra("sid", userInfo.sid);
                        intent.putExtra("nickName", userInfo.nickname);

                        /**
                         * 登录成功，初始化&开启会话模块
                         */
                        try {
                            // A ParseException from chat setup is printed and the login still
                            // completes; the chat database is opened only when uid is non-empty.
                            ChatManager.getInstance().toggleChat();
                            if (userInfo.uid != null && !TextUtils.isEmpty(userInfo.uid)) {
                                ChatDbManager.getInstance().init(getActivity().getApplicationContext(), userInfo.uid);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Screens listening on login_eventsource learn of the login through this
                        // event.
                        EventBus.getInstance().post(new EventMessage("login_eventsource", 1, null));

                        CustomToast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();

                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("uid", userInfo.uid);
                        // The callback is a static field of LoginActivity and may be null; it runs
                        // before the screen is popped.
                        if (LoginActivity.loginCallback != null) {
                            LoginActivity.loginCallback.LoginSuccess();
                        }
                        getActivity().onBackPressed();
                    }
                }
            }
            break;
        }
    }
    @Override
    public void onUpdate(EventMessage message) {
        // Every message on the registered channel closes the activity, and its content is not
        // read. PhoneLoginFragment posts there after a phone login, so this screen closes together
        // with it.
        getActivity().finish();
    }

}
