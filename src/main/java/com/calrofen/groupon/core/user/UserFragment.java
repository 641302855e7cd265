/*
 * Shows the user centre screen, either as a logged-out placeholder or with the stored user's name,
 * sign and avatar, then asks for fresh data whose replies arrive in onResponse. onCreate requests
 * share info under task id 1318. Replies tagged 1285 fill the counters, level icon, sign-in state
 * and red points, and report the combined red-point state to index_eventsource as type 264. Event
 * bus messages under login_eventsource and user_eventsource update single views, and the bus
 * registration lasts only from onCreateView to onDestroyView. Most click handlers open a screen
 * when logged in; otherwise they start login with a listener that holds this fragment.
 */
package com.calrofen.groupon.core.user;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener.ResponseResult;
import com.calrofen.groupon.base.Analytics;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.base.ThemeResources;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.bean.user.UserCenterInfo;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.share.ShareManager;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.common.util.NetworkUtils;
import com.calrofen.groupon.core.user.album.MyAlbumActivity;
import com.calrofen.groupon.core.user.collection.CollectionActivity;
import com.calrofen.groupon.core.user.cooperate.CooperateActivity;
import com.calrofen.groupon.core.user.creditsmall.CreditsMallActivity;
import com.calrofen.groupon.core.user.creditsmall.SigninDetailActivity;
import com.calrofen.groupon.core.user.creditsmall.model.ShareInfo;
import com.calrofen.groupon.core.user.login.LoginActivity;
import com.calrofen.groupon.core.user.msg.MessageCenterActivity;
import com.calrofen.groupon.core.user.mychat.MyChatActivity;
import com.calrofen.groupon.core.user.points.PointsActivity;
import com.calrofen.groupon.core.user.searchFrishs.SearchFrishsActivity;
import com.calrofen.groupon.core.user.setting.FeedbackActivity;
import com.calrofen.groupon.core.user.setting.SettingActivity;
import com.calrofen.groupon.core.user.userFansAndAttention.UserFansAndAttentioActivity;
import com.calrofen.groupon.db.helper.ChatUserListDaoHelper;
import com.calrofen.groupon.ui.CustomDialog;
import com.calrofen.groupon.ui.CustomLinearItem;
import com.calrofen.groupon.ui.CustomToast;
import com.calrofen.groupon.ui.ShareDialog;

import java.io.File;

/**
 * onUpdate writes into bound views and is registered only while they are bound. onResponse checks
 * getView() before it touches views for task 1285.
 */
public class UserFragment extends BaseFragment implements EventListener {

    /**
     * onActivityResult here acts on REQUEST_HEAD_ICON and REQUEST_EDIT_SIGN; every other code only
     * reaches super.
     */
    public static final int REQUEST_HEAD_ICON = 1;
    public static final int REQUEST_CODE_SEVEN = 7;
    public static final int REQUEST_CODE_EIGHT = 8;
    public static final int REQUEST_CODE_NINE = 9;
    public static final int REQUEST_CODE_THREE = 3;
    public static final int REQUEST_EDIT_SIGN = 257;


    /**
     * Preferences file and key that hold the file path of the chosen head icon, read back when
     * REQUEST_HEAD_ICON returns.
     */
    public static final String HEAD_ICON_PREFS_FILE = "head_icon_path_file";
    public static final String KEY_HEAD_ICON = "head_icon";


    /**
     * Built once at class load from the external storage root; both paths end with a slash so a
     * file name can be appended directly.
     */
    public static final String IMAGE_DIR = Environment
            .getExternalStorageDirectory() + "/calrofen/image/";

    public static final String PICTURE_DIR = Environment
            .getExternalStorageDirectory() + "/calrofen/picture/";

    /**
     * Package-private so the binder can assign them; all of them are null after onDestroyView
     * unbinds.
     */
    @Bind(R.id.id_user_album_num)
    TextView mAlbumNum;

    @Bind(R.id.id_user_attention_num)
    TextView mAttentionNum;

    @Bind(R.id.id_user_fans_num)
    TextView mFansNum;

    @Bind(R.id.user_item_my_msg)
    CustomLinearItem mMyMsg;


    @Bind(R.id.user_item_my_chat)
    CustomLinearItem mMyChat;

    @Bind(R.id.user_item_my_collect)
    CustomLinearItem mMyCollect;

    @Bind(R.id.user_item_my_integrate)
    CustomLinearItem mMyIntegrate;

    @Bind(R.id.user_item_signin)
    CustomLinearItem mMySigin;

    @Bind(R.id.id_user_level)
    ImageView mUserLevel;

    @Bind(R.id.id_user_name)
    TextView mUserName;

    @Bind(R.id.id_user_sign)
    TextView mUserSign;

    @Bind(R.id.id_user_have_login_container)
    RelativeLayout mUserHaveLoginContainer;

    @Bind(R.id.iv_user_center_bg)
    ImageView background;
    @Bind(R.id.id_user_icon)
    ImageView mUserIconView;


    /**
     * Filled by the task 1318 reply and null until it arrives; share hands it to the platforms
     * only once it is set.
     */
    private ShareInfo shareInfo;

    /**
     * Copied from the latest successful 1285 reply and passed on to CollectionActivity; each is
     * null until such a reply arrives.
     */
    String collectionTitle;
    String collectionSubtitle;
    String collectionAvatar;
    String collectionCover;

    CustomDialog loginOutDialog;

    /**
     * Set once the session-expired dialog for code 2015 is shown; while it is true, later 2015
     * replies open no further dialog.
     */
    boolean loginOutDialogShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The share-info request goes out once per fragment creation rather than once per view, so
        // shareInfo survives view recreation. The NetTask takes this fragment as its listener, so
        // the reply comes back through onResponse tagged 1318.
        UserAttentionManager attentionManager = UserAttentionManager.getInstance();
        com.calrofen.groupon.common.xutils.d.e params = new com.calrofen.groupon.common.xutils.d.e();
        params.c("_c", "zz");
        params.c("_a", "getShareAppInfo");
        NetTask task = new NetTask(1318, ApiConfig.SHARE_APP_INFO_URL, params, this, attentionManager);
        task.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
        RequestDispatcher.getInstance().dispatch(task);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the container adds the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_user, container, false);
        //绑定
        ButterKnife.bind(this, rootView);

        // Each registration here has a matching unregister in onDestroyView. Keep both lists in
        // the same source/code pairs.
        EventBus.getInstance().register(this, "login_eventsource", 1);
        // These codes match the cases in onUpdate: 257 sets the name, 262 the sign, 258 the avatar
        // and 261 the chat red point.
        EventBus.getInstance().register(this, "user_eventsource", 257);
        EventBus.getInstance().register(this, "user_eventsource", 262);
        EventBus.getInstance().register(this, "user_eventsource", 258);
        EventBus.getInstance().register(this, "user_eventsource", 261);

        // A null or empty token counts as logged out here. A non-empty token shows the stored
        // profile. A refresh is requested only if the session also reports a login; otherwise both
        // red points are hidden.
        String token = UserManager.getInstance().getUserInfo().token;
        String name = UserManager.getInstance().getUserInfo().nickname;
        String icon = UserManager.getInstance().getUserInfo().avatarUrl;
        if (token == null || "".equals(token)) {

            showLoggedOutState();


        } else {
            // An empty or null nickname leaves the name text as it was.
            if (name != null && name.length() > 0) {
                mUserName.setText(name);
            }
            showLoginContainer();
            mUserSign.setText(UserManager.getInstance().getUserInfo().sign);

            if (UserSession.getInstance(getActivity()).isLogin()) {
                requestUserData();
            } else {
                mMyChat.setRedPointVisibility(View.GONE);
                mMyMsg.setRedPointVisibility(View.GONE);
            }
        }


        // The avatar loads only for a non-null URL; with null, the view keeps its current image.
        if (null != icon) {
            ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().avatarUrl, mUserIconView, R.drawable.ic_default_head_icon, 200);
        }

        //设置个人头像点击事件
        mUserIconView.setOnClickListener(new ProfileClickListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground. A logout made on another screen therefore resets
        // this one, and a logged-in user gets fresh counts.
        if (!UserSession.getInstance(getActivity()).isLogin()) {
            showLoggedOutState();
        } else {
            requestUserData();
        }

    }

    /**
     * Repeats the rendering done in onCreateView but registers no events. It touches every bound
     * view, so it may only run while the views are bound.
     */
    void refreshUserInfo() {
        String token = UserManager.getInstance().getUserInfo().token;
        String name = UserManager.getInstance().getUserInfo().nickname;
        String icon = UserManager.getInstance().getUserInfo().avatarUrl;
        if (token == null || "".equals(token)) {

            showLoggedOutState();


        } else {
            if (name != null && name.length() > 0) {
                mUserName.setText(name);
            }
            showLoginContainer();
            mUserSign.setText(UserManager.getInstance().getUserInfo().sign);

            if (UserSession.getInstance(getActivity()).isLogin()) {
                requestUserData();
            } else {
                mMyChat.setRedPointVisibility(View.GONE);
                mMyMsg.setRedPointVisibility(View.GONE);
            }
        }


        if (null != icon) {
            ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().avatarUrl, mUserIconView, R.drawable.ic_default_head_icon, 200);
        }

        //设置个人头像点击事件
        mUserIconView.setOnClickListener(new ProfileClickListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view field to null, so no view field may be touched after
        // this point, and the events that write into them stop here.
        ButterKnife.unbind(this);
        // Each unregister mirrors a register call in onCreateView with the same source and code.
        EventBus.getInstance().unregister(this, "login_eventsource", 1);
        EventBus.getInstance().unregister(this, "user_eventsource", 257);
        EventBus.getInstance().unregister(this, "user_eventsource", 262);
        EventBus.getInstance().unregister(this, "user_eventsource", 258);
        EventBus.getInstance().unregister(this, "user_eventsource", 261);
    }

    /**
     * Reveals the logged-in block and the sign line; showLoggedOutState hides the sign again.
     */
    private void showLoginContainer() {
        mUserHaveLoginContainer.setVisibility(View.VISIBLE);
        mUserSign.setVisibility(View.VISIBLE);
    }

    /**
     * Resets every profile view to its placeholder: prompt text in place of the name, no level
     * icon, the default avatar, no red points, a hidden sign and zero counts. It posts nothing to
     * index_eventsource.
     */
    final void showLoggedOutState() {


        //显示去登录
        mUserName.setText(getActivity().getResources().getString(R.string.user_center_click_to_client));
        //去掉等级
        mUserLevel.setVisibility(View.GONE);
        //重置头像
        ImageLoader.getInstance().displayImage("", mUserIconView, R.drawable.ic_default_head_icon);

        //去掉红点
        mMyChat.setRedPointVisibility(View.GONE);
        mMyMsg.setRedPointVisibility(View.GONE);

        //去掉签名
        mUserSign.setVisibility(View.GONE);

        mAlbumNum.setText("0");
        mAttentionNum.setText("0");
        mFansNum.setText("0");


    }


    private void requestUserData() {
        // Skipped when offline, leaving the shown counts and red points unchanged.
        if (NetworkUtils.isNetworkAvailable(getActivity(), false)) {
            UserAttentionManager.getInstance().refreshAttention(this);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // The branch depends only on requestCode and on what is stored or returned; resultCode is
        // not read.
        switch (requestCode) {
            case REQUEST_HEAD_ICON:
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences(HEAD_ICON_PREFS_FILE, Activity.MODE_PRIVATE);
                // "defaultname" is the fallback when the key is missing. That fallback and an
                // empty path both leave the current image in place.
                String filepath = sharedPreferences.getString(KEY_HEAD_ICON, "defaultname");
                if (!"defaultname".equals(filepath) && !"".equals(filepath)) {
                    Uri uri = Uri.fromFile(new File(filepath));
                    mUserIconView.setImageURI(uri);
                }

                break;
            case REQUEST_EDIT_SIGN:
                // The edited sign comes back in the "sign" extra; a null intent changes nothing.
                if (data != null) {
                    mUserSign.setText(data.getStringExtra("sign"));
                }
                break;


        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onResponse(ResponseResult result) {
        // Runs for any task id, before the task-specific branches. Touching outside does not close
        // the dialog, so the user must choose one of its two buttons.
        if (result.code == 2015 && !loginOutDialogShown) {
            loginOutDialog = new CustomDialog(getActivity(),
                    Gravity.CENTER, 0,
                    DensityUtils.dp2px(getActivity(), 276),
                    DensityUtils.dp2px(getActivity(), 133));
            final View loginOutView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_notify_login_out, null);
            loginOutDialog.setCanceledOnTouchOutside(false);

            //取消退出
            loginOutView.findViewById(R.id.dialog_notity_loginout_cancle).setOnClickListener(new LogoutConfirmListener(this));
            //返回登录
            loginOutView.findViewById(R.id.dialog_notity_loginout_login_again).setOnClickListener(new LoginLogoutListener(this));
            loginOutDialog.showDialog(loginOutView, 0, 0);
            loginOutDialogShown = true;
        }

        if (result.taskId == 1318) {

            // The cast assumes the 1318 reply carries a ShareInfo.
            shareInfo = (ShareInfo) result.data;
        }
        if (result.taskId == 1285) {

            UserCenterInfo info = (UserCenterInfo) result.data;
            // getView() is null once the view has been destroyed before the reply arrives; the
            // bound fields are null then, so the whole update is skipped.
            if (null != info && getView() != null) {
                if (info.code == 0) {

                    ImageLoader.getInstance().displayImage(info.backgroundUrl, background, R.drawable.icon_bg_user_center);

                    boolean showRedPoint = false;


                    //存储收藏页所需的信息
                    collectionSubtitle = info.collectionSubtitle;
                    collectionTitle = info.collectionTitle;
                    collectionCover = info.collectionCover;
                    collectionAvatar = info.collectionAvatar;


                    // Chat unread counts come from the local chat database and message unread
                    // counts from the reply; either one turns showRedPoint on.
                    if (ChatUserListDaoHelper.getInstance().getUnReadNumber() > 0) {
                        mMyChat.setRedPointVisibility(View.VISIBLE);
                        showRedPoint = true;
                    } else {
                        mMyChat.setRedPointVisibility(View.GONE);
                    }

                    // unreadMessages arrives as text: "3" parses to 3 and shows the point, while
                    // "0" hides it. The text must be an integer for parseInt to succeed.
                    if (Integer.parseInt(info.unreadMessages) > 0) {


                        mMyMsg.setRedPointVisibility(View.VISIBLE);


                        showRedPoint = true;
                    } else {

                        mMyMsg.setRedPointVisibility(View.GONE);
                    }


                    // Sends the combined state to index_eventsource as type 264, with data 0 when
                    // neither chat nor messages have unread items and 1 otherwise.
                    if (!showRedPoint) {
                        EventBus.getInstance().post(new EventMessage("index_eventsource", 264, 0));
                    } else {
                        EventBus.getInstance().post(new EventMessage("index_eventsource", 264, 1));
                    }

                    // Only a signedIn of exactly 1 counts as signed in; any other value shows the
                    // not-signed-in label.
                    if (info.signedIn == 1) {
                        mMySigin.setMsgForPointOrSign("已签到", 0);
                    } else {
                        mMySigin.setMsgForPointOrSign("未签到", 0);
                    }

                    mMyIntegrate.setMsgForPointOrSign(info.points, 0);

                    mAlbumNum.setText(info.albumNum);

                    mAttentionNum.setText(info.attentionNum);

                    mFansNum.setText(info.fansNum);

                    //等级图标
                    int level = Integer.parseInt(info.level);

                    mUserLevel.setVisibility(View.VISIBLE);

                    mUserLevel.setImageResource(ThemeResources.levelIcons[level - 1]);
                    // Caps the name width to leave room for the level icon. For example,
                    // screenWidth 1080 and an icon width of 60 give 1080 - 60 - 250 = 770 pixels.
                    mUserName.setMaxWidth(DensityUtils.screenWidth - mUserLevel.getWidth() - 250);

                } else {
                    // A non-zero info.code shows the reply's message, except when the overall code
                    // is 2015, where the session dialog above already informs the user.
                    if(result.code !=2015){
                        CustomToast.makeText(getActivity(), info.message, Toast.LENGTH_SHORT).show();


                    }
                }
            }

        }


    }

    @Override
    public void onUpdate(EventMessage eventMessage) {


        // This listener is registered only while views are bound, so these branches write into
        // views directly. The data for 257 and 262 must be a String, or the cast fails.
        if ("user_eventsource".equals(eventMessage.key)) {
            switch (eventMessage.type) {
                case 257:
                    if (eventMessage.data != null) {
                        mUserName.setText((String) eventMessage.data);
                    }
                    break;
                case 258:
                    if (null != UserManager.getInstance().getUserInfo().avatarUrl) {
                        ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().avatarUrl, mUserIconView, R.drawable.ic_default_head_icon, 200);
                    }
                    break;
                case 261:
                    // Shows the chat point only for a logged-in session with unread chats, and
                    // posts 264 with 1. The hiding branch posts nothing to index_eventsource.
                    if (UserSession.getInstance(getActivity()).isLogin() && ChatUserListDaoHelper.getInstance().getUnReadNumber() > 0) {
                        mMyChat.setRedPointVisibility(View.VISIBLE);
                        EventBus.getInstance().post(new EventMessage("index_eventsource", 264, 1));

                    } else {
                        mMyChat.setRedPointVisibility(View.GONE);
                    }

                    break;
                case 262:
                    if (eventMessage.data != null) {
                        mUserSign.setText((String) eventMessage.data);
                    }
                    break;
                default:
                    break;
            }
        }

        if ("login_eventsource".equals(eventMessage.key)) {
            switch (eventMessage.type) {


                // Login fills the name, avatar and sign from UserManager; counts, level and red
                // points are left as they are.
                case 1:
                    showLoginContainer();
                    mUserName.setText(UserManager.getInstance().getUserInfo().nickname);


                    ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().avatarUrl, mUserIconView, R.drawable.ic_default_head_icon, 200);
                    mUserSign.setText(UserManager.getInstance().getUserInfo().sign);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Builds the same session-expired dialog as onResponse does, but leaves loginOutDialogShown
     * unchanged.
     */
    private void showLoginOutDialog() {
        loginOutDialog = new CustomDialog(getActivity(),
                Gravity.CENTER, 0,
                DensityUtils.dp2px(getActivity(), 276),
                DensityUtils.dp2px(getActivity(), 133));

        final View loginOutView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_notify_login_out, null);
        loginOutDialog.setCanceledOnTouchOutside(false);

        //取消退出
        loginOutView.findViewById(R.id.dialog_notity_loginout_cancle).setOnClickListener(new LogoutConfirmListener(this));
        //返回登录
        loginOutView.findViewById(R.id.dialog_notity_loginout_login_again).setOnClickListener(new LoginLogoutListener(this));
        loginOutDialog.showDialog(loginOutView, 0, 0);


    }

    /**
     * Builds a small blue label with centred white 11 sp text. The padding is 6 dp at the sides
     * and half of that at the top and bottom; at density 2 that is 12 px and 6 px.
     */
    private TextView createTagView(String tagName) {
        int padding = DensityUtils.dp2px(getActivity(), 6);

        TextView tagView = new TextView(getActivity());
        tagView.setBackgroundResource(R.drawable.bg_text_blue);
        tagView.setTextColor(Color.parseColor("#ffffff"));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tagView.setGravity(Gravity.CENTER);

        tagView.setPadding(padding, padding / 2, padding, padding / 2);
        tagView.setText(tagName);

        return tagView;
    }

    /**
     * The binder attaches this method to these four ids. The clicked view's id picks the branch,
     * and any other id does nothing.
     */
    @OnClick({R.id.id_user_attention, R.id.id_user_fans, R.id.id_user_find_friends, R.id.user_item_my_chat})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_user_attention:
                // Type 1 opens the attention list and type 2 the fans list; the same number
                // travels through the login listener if login comes first.
                openFansOrAttention(1);
                Analytics.getInstance().trackEvent("用户关注");
                break;
            case R.id.id_user_fans:
                openFansOrAttention(2);
                Analytics.getInstance().trackEvent("用户粉丝");
                break;
            case R.id.id_user_find_friends:
                // A logged-out user gets a toast and the login screen, with a listener that holds
                // this fragment.
                if (UserSession.getInstance(getActivity()).isLogin()) {
                    startActivity(new Intent(getActivity(), SearchFrishsActivity.class));
                } else {
                    CustomToast.makeText(getActivity(), "您没有登录,请登录", Toast.LENGTH_SHORT).show();
                    LoginActivity.start(getActivity(), new SearchFrishsLoginListener(this));
                }
                break;
            case R.id.user_item_my_chat:
                if (UserSession.getInstance(getActivity()).isLogin()) {
                    startActivity(new Intent(getActivity(), MyChatActivity.class));
                } else {
                    CustomToast.makeText(getActivity(), "您没有登录,请登录", Toast.LENGTH_SHORT).show();
                    LoginActivity.start(getActivity(), new MyChatLoginListener(this));
                }
                break;

        }
    }

    @OnClick(R.id.user_item_signin)
    void onSignInClick() {

        if (UserSession.getInstance(getActivity()).isLogin()) {
            startActivity(new Intent(getActivity(), SigninDetailActivity.class));
        } else {
            CustomToast.makeText(getActivity(), "您没有登录,请登录", Toast.LENGTH_SHORT).show();
            LoginActivity.start(getActivity(), new OpenSigninDetailListener(this));
        }

    }

    @OnClick(R.id.user_item_feedback)
    void onFeedbackClick() {


        FeedbackActivity.start(getActivity());
    }

    @OnClick(R.id.user_item_share)
    public void share(View view) {

        // Platform sharing happens only after task 1318 has answered; the ShareDialog opens in
        // both cases.
        if(shareInfo != null){
            ShareManager.getInstance(getActivity());
            ShareManager.shareToPlatforms(
                    getActivity(),
                    shareInfo.title,
                    shareInfo.content,
                    shareInfo.imageUrl,
                    shareInfo.url
            );
        }
        new ShareDialog(getActivity()).show();
        Analytics.getInstance().trackEvent("猪猪分享");

    }


    @OnClick(R.id.user_item_mercheckin)
    void onCheckInClick() {

        CooperateActivity.start(getActivity());


    }

    @OnClick(R.id.user_item_creditsmall)
    void onCreditsMallClick() {
        CreditsMallActivity.start(getActivity());
        Analytics.getInstance().trackEvent("积分商城");
    }

    private void openFansOrAttention(int type) {


        if (UserSession.getInstance(getActivity()).isLogin()) {
            Intent intent = new Intent(getActivity(), UserFansAndAttentioActivity.class);

            // Passes the list type, the name as currently shown and the stored userId to the list
            // screen.
            intent.putExtra("type", type);
            intent.putExtra("name",mUserName.getText());
            intent.putExtra("userId", UserManager.getInstance().getUserInfo().userId);

            startActivity(intent);
        } else {
            CustomToast.makeText(getActivity(), "您没有登录,请登录", Toast.LENGTH_SHORT).show();
            LoginActivity.start(getActivity(), new FansAndAttentionLoginListener(this, type));
        }
    }

    @OnClick(R.id.id_user_name)
    void onNameClick() {
        // For a logged-in user, tapping the name does nothing.
        if (!UserSession.getInstance(getActivity()).isLogin()) {
            LoginActivity.start(getActivity(), null);
        }
    }

    @OnClick(R.id.id_user_album)
    public void onUserAlbum() {
        if (UserSession.getInstance(getActivity()).isLogin()) {
            getActivity().startActivity(new Intent(getActivity(), MyAlbumActivity.class));
            Analytics.getInstance().trackEvent("用户动态");
        } else {
            CustomToast.makeText(getActivity(), "您没有登录,请登录", Toast.LENGTH_SHORT).show();
            LoginActivity.start(getActivity(), new MyAlbumLoginListener(this));
        }

    }

    @OnClick(R.id.user_item_my_collect)
    public void onUserCollection() {
        if (UserSession.getInstance(getActivity()).isLogin()) {
            // The four collection strings are still null if no successful 1285 reply has arrived
            // yet.
            CollectionActivity.start(getActivity(),
                    collectionTitle, collectionSubtitle, collectionCover, collectionAvatar
            );
        } else {
            CustomToast.makeText(getActivity(), "您没有登录,请登录", Toast.LENGTH_SHORT).show();
            LoginActivity.start(getActivity(), new CollectionLoginListener(this));
        }
    }

    @OnClick(R.id.user_item_my_msg)
    public void onUserMsg() {

        if (UserSession.getInstance(getActivity()).isLogin()) {
            startActivity(new Intent(getActivity(), MessageCenterActivity.class));
        } else {
            CustomToast.makeText(getActivity(), "您没有登录,请登录", Toast.LENGTH_SHORT).show();
            LoginActivity.start(getActivity(), new MessageCenterLoginListener(this));
        }

    }

    @OnClick(R.id.user_item_my_integrate)
    public void onUserPoints() {
        if (UserSession.getInstance(getActivity()).isLogin()) {
            PointsActivity.start(getActivity());
            Analytics.getInstance().trackEvent("我的积分");
        } else {
            CustomToast.makeText(getActivity(), "您没有登录,请登录", Toast.LENGTH_SHORT).show();
            LoginActivity.start(getActivity(), new PointsLoginListener(this));
        }
    }


    @OnClick(R.id.id_user_setting)
    public void onUserSetting() {

        SettingActivity.start(getActivity());

    }


}
