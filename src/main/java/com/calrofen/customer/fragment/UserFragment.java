/*
 * A fragment for the user's own page, which switches between logged-in and logged-out views and
 * shows order and message counts. onCreateView fills in user data from stored TableUser rows,
 * wires click listeners and registers four event-bus keys; onDestroy removes the same four.
 * onResume reads the current user from UserManager: a non-empty sid shows the logged-in view and
 * requests order state, which comes back through onServiceResult with code 4165. Without a sid it
 * resets titles and badges. onActivityResult applies a stored head-icon path or a chosen city, and
 * onEvent updates the name, avatar, login view and city label from bus messages.
 */
package com.calrofen.customer.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.customer.activity.ChangeCityActivity;
import com.calrofen.customer.activity.LoginActivity;
import com.calrofen.customer.activity.OrderListActivity;
import com.calrofen.customer.activity.RegisterActivity;
import com.calrofen.customer.activity.UserDetailActivity;
import com.calrofen.customer.app.AccountManager;
import com.calrofen.customer.app.MyApplication;
import com.calrofen.customer.core.event.EventBus;
import com.calrofen.customer.core.event.EventListener;
import com.calrofen.customer.core.event.EventMessage;
import com.calrofen.customer.core.model.CityInfo;
import com.calrofen.customer.core.model.response.ServiceResultData;
import com.calrofen.customer.core.net.result.ServiceResponse;
import com.calrofen.customer.manager.AppConfigManager;
import com.calrofen.customer.manager.ImageLoaderManager;
import com.calrofen.customer.manager.UserManager;
import com.calrofen.customer.manager.db.SqliteDao;
import com.calrofen.customer.manager.db.TableCity;
import com.calrofen.customer.manager.db.TableUser;
import com.calrofen.customer.ui.CircleImageView;
import com.calrofen.customer.ui.CustomImageText;
import com.calrofen.customer.ui.CustomLinearItem;
import com.calrofen.customer.ui.TitleBarView;
import com.calrofen.customer.util.LoginChecker;
import com.calrofen.customer.view.CustomToast;

import java.io.File;
import java.util.List;

/**
 * 我页面
 */
public class UserFragment extends BaseFragment implements EventListener {
    /**
     * 读取本地图片
     */
    public static final int REQUEST_HEAD_ICON = 1;
    public static final int REQUEST_CODE_3 = 3;
    public static final int REQUEST_USER_DETAIL = 4;
    /**
     * In onActivityResult, this code expects a CityInfo in the extras under
     * ChangeCityActivity.EXTRA_CITY_INFO.
     */
    public static final int REQUEST_CHANGE_CITY = 5;
    public static final int REQUEST_CODE_7 = 7;
    public static final int REQUEST_CODE_8 = 8;
    public static final int REQUEST_CODE_9 = 9;

    /**
     * Built once, when the class loads, from the external storage directory.
     */
    public static String imageDir = Environment
            .getExternalStorageDirectory() + "/calrofen/image/";

    public static String pictureDir = Environment
            .getExternalStorageDirectory() + "/calrofen/picture/";

    /**
     * headIconPathKey is used as the SharedPreferences file name and headIconKey as the key inside
     * it, which holds a file path to a head image.
     */
    public static String headIconPathKey = "head_icon_path_file";
    public static String headIconKey = "head_icon";

    private TitleBarView titleBar;
    private CircleImageView headIconView;
    private View myOrderTitle;
    private LinearLayout orderCollectContainer;
    private LinearLayout functionLayout;
    private View notLoginView;
    private View loginView;
    private TextView userNameView;
    private CustomLinearItem messageItem;
    private CustomLinearItem redPacketItem;
    private LinearLayout cityContainer;
    private TextView cityView;
    private ImageView cityArrowView;
    private MyApplication app;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_user, container, false);


        app = (MyApplication) this.getActivity().getApplication();

        headIconView = (CircleImageView) rootView.findViewById(R.id.user_icon);

        // Every stored row with a non-null, non-empty sid is passed to loadUserData in order, so
        // when there are several such rows the last one is handled last.
        SqliteDao uDao = new SqliteDao(getActivity(), getDatabase(), TableUser.class);
        List<TableUser> uList = uDao.queryAll();
        if (uList != null && uList.size() > 0) {
            for (int i = 0; i < uList.size(); i++) {
                TableUser user = uList.get(i);
                if (user != null && !"".equals(user.sid) && user.sid != null) {
                    loadUserData(user.uid, user.sid, user.nick, user.phone, user.headPic);
                }
            }
        }

        cityContainer = (LinearLayout) rootView
                .findViewById(R.id.user_page_city_container);
        cityContainer.setOnClickListener(this);

        cityView = (TextView) rootView.findViewById(R.id.user_page_city);
        // Placeholder text until an ("add_eventsource", 2) event or a city-change result replaces
        // it.
        cityView.setText("定位中");
        cityArrowView = (ImageView) rootView.findViewById(R.id.user_page_city_arrow);

        myOrderTitle = rootView.findViewById(R.id.order_my_order_title);
        myOrderTitle.setOnClickListener(this);

        loginView = rootView.findViewById(R.id.user_login_view);
        loginView.setOnClickListener(this);
        userNameView = (TextView) rootView.findViewById(R.id.user_name);

        notLoginView = rootView.findViewById(R.id.user_not_login_view);
        notLoginView.setOnClickListener(this);
        messageItem = (CustomLinearItem) rootView.findViewById(R.id.user_item_message_infos);
        redPacketItem = (CustomLinearItem) rootView.findViewById(R.id.user_item_red_packet);

        orderCollectContainer = (LinearLayout) rootView
                .findViewById(R.id.order_collect_container);

        functionLayout = (LinearLayout) rootView
                .findViewById(R.id.user_all_function_layout);

        // 两个列表共用同一个计数
        int num = 0;
        for (int i = 0; i < orderCollectContainer.getChildCount(); i++) {
            final View item = orderCollectContainer.getChildAt(i);
            if (item != null && item instanceof CustomImageText) {
                num++;
                // num counts only CustomImageText children, starting at 1. If the children are
                // [divider, A, divider, B], A gets 1 and B gets 2, and the divider gets no
                // listener.
                item.setOnClickListener(new OrderItemClickListener(this, num));
            }
        }

        for (int i = 0; i < functionLayout.getChildCount(); i++) {
            final View item = functionLayout.getChildAt(i);
            if (item != null && item instanceof CustomLinearItem) {
                // This keeps counting from where the order loop stopped, but
                // FunctionItemClickListener is built without num.
                num++;
                item.setOnClickListener(new FunctionItemClickListener(this));
            }
        }

        titleBar = (TitleBarView) rootView.findViewById(R.id.search_title_bar_view);
        this.configureTitleBar();
        // Each source and type pair must match what the posting side uses. onDestroy unregisters
        // these exact four pairs.
        EventBus.getInstance().register(this,
                "login_eventsource", 1);
        EventBus.getInstance().register(this,
                "user_eventsource", 257);
        EventBus.getInstance().register(this,
                "user_eventsource", 258);
        EventBus.getInstance().register(this,
                "add_eventsource", 2);
        return rootView;
    }


    /**
     * 校验登录,刷新界面
     */
    private void checkLoginAndRefresh() {
        // Order state is requested only when the check passes. This fragment is passed as the
        // callback, and its onServiceResult handles the reply.
        final boolean isLogin = LoginChecker.checkLogin(getActivity(), false);
        if (isLogin) {
            AppConfigManager.getInstance().requestOrderState(this);
        }
    }

    /**
     * 显示登录信息
     */
    private void showLoggedIn() {
        loginView.setVisibility(View.VISIBLE);
        notLoginView.setVisibility(View.GONE);
    }

    /**
     * 显示未登录信息
     */
    private void showLoggedOut() {
        // Does nothing if either view is still unbound.
        if (loginView != null && notLoginView != null) {
            loginView.setVisibility(View.GONE);
            notLoginView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 配置titlebar
     */
    public void configureTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibilityForBackArea(View.GONE);
            titleBar.setTitle("我");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_register:
                openActivity(getActivity(), RegisterActivity.class);
                break;
            case R.id.user_login_view:
                Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                // The result comes back with REQUEST_USER_DETAIL, which has no case in
                // onActivityResult and so only reaches super.
                startActivityForResult(intent, REQUEST_USER_DETAIL);
                break;
            case R.id.user_not_login_view:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.order_my_order_title:  //我的订单
                // The logged-in check here uses AccountManager, while onResume decides by
                // UserManager's sid.
                if (AccountManager.getInstance(getActivity()).isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    launchActivity(getActivity(), OrderListActivity.class, bundle);
                } else {
                    CustomToast.makeText(getActivity(), getResources().getString(R.string.login_not), Toast.LENGTH_SHORT).show();
                    Intent intent2 = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent2);
                }
                break;
        }
    }

    /**
     * 基本初始化数据
     */
    @Override
    public void onResume() {
        super.onResume();

        // Login is judged only by a non-empty sid. The nickname is shown only when it is
        // non-empty, so otherwise the previous text stays.
        String sessionId = UserManager.getInstance().getUser().sid;
        String nickName = UserManager.getInstance().getUser().nick;
        String headPic = UserManager.getInstance().getUser().headPic;
        if (sessionId != null && !"".equals(sessionId)) {
            if (nickName != null && nickName.length() > 0) {
                userNameView.setText(nickName);
            }
            this.showLoggedIn();
            this.checkLoginAndRefresh();
        } else {
            this.showLoggedOut();
            messageItem.setTitle(getResources().getString(R.string.user_my_message), false);
            redPacketItem.setTitle(getResources().getString(R.string.user_my_red_packet), false);
            // num counts only CustomImageText children, so the first three of them get a "0" badge
            // and any later ones are left unchanged.
            for (int i = 0, num = 0; i < orderCollectContainer.getChildCount(); i++) {
                final View item = orderCollectContainer.getChildAt(i);
                if (item != null && item instanceof CustomImageText) {
                    CustomImageText imageText = (CustomImageText) item;
                    switch (num) {
                        case 0:
                            imageText.setRedCircleNumber("0");
                            break;
                        case 1:
                            imageText.setRedCircleNumber("0");
                            break;
                        case 2:
                            imageText.setRedCircleNumber("0");
                            break;
                    }
                    num++;
                }
            }
        }
        // The head picture is loaded whenever one is set, whether or not the user is logged in.
        if (headPic != null) {
            ImageLoaderManager.getInstance().loadImage(headPic, headIconView, 0, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cases are chosen by requestCode alone. The head-icon case reads the stored path whether
        // or not data came back.
        switch (requestCode) {
            case REQUEST_HEAD_ICON:
                SharedPreferences spf = getActivity().getSharedPreferences(
                        headIconPathKey, 0);
                String path = spf.getString(headIconKey, "defaultname");
                // "defaultname" is the fallback when no path is stored. Only a stored, non-empty
                // path is turned into a file Uri and shown.
                if (!"defaultname".equals(path) && path != null
                        && !"".equals(path)) {
                    Uri uri = Uri.fromFile(new File(path));
                    headIconView.setImageURI(uri);
                }
                break;

            case REQUEST_CHANGE_CITY:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    CityInfo cityInfo = (CityInfo) bundle.getSerializable(ChangeCityActivity.EXTRA_CITY_INFO);
                    if (app == null) {
                        app = (MyApplication) this.getActivity()
                                .getApplication();
                    }
                    // setCityInfo posts ("add_eventsource", 2) before resetSession runs.
                    // resetSession then drops user and shop data but keeps the newly set city.
                    app.setCityInfo(cityInfo);
                    app.resetSession();

                    // The city is saved after the session reset, and the label is set directly as
                    // well as through the event.
                    saveCity(cityInfo);
                    cityView.setText(cityInfo.cityName);

                    // Type 261 on "index_eventsource" tells other listeners that the city changed.
                    EventMessage indexmessage = new EventMessage("index_eventsource", 261, null);
                    EventBus.getInstance().post(indexmessage);
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes the chosen city to the TableCity table, calling the dao's delete before inserting a
     * new TableCity built from cityInfo.
     */
    private void saveCity(CityInfo cityInfo) {
        SqliteDao dao = new SqliteDao(this.getActivity(), this.getDatabase(), TableCity.class);
        dao.delete();
        dao.insert(new TableCity(cityInfo));
    }

    @Override
    public void onEvent(EventMessage event) {
        // The three source checks are independent ifs, and within each source only the listed
        // types react. For example, ("user_eventsource", 257) sets the name only when data is
        // non-null and is cast to String.
        if ("user_eventsource".equals(event.source)) {
            switch (event.type) {
                case 257: {
                    if (event.data != null) {
                        String userName = (String) event.data;
                        userNameView.setText(userName);
                    }
                }
                break;
                case 258: {
                    if (UserManager.getInstance().getUser().headPic != null) {
                        ImageLoaderManager.getInstance().displayImage(UserManager.getInstance().getUser().headPic, headIconView, R.drawable.icon_default_head);
                    }
                }
                break;
            }
        }
        if ("login_eventsource".equals(event.source)) {
            switch (event.type) {
                case 1: {
                    showLoggedIn();
                    // The nickname is set even when it is null, unlike in onResume, which skips an
                    // empty nickname.
                    userNameView.setText(UserManager.getInstance().getUser().nick);
                    if (UserManager.getInstance().getUser().headPic != null) {
                        ImageLoaderManager.getInstance().displayImage(UserManager.getInstance().getUser().headPic, headIconView, R.drawable.icon_default_head);
                    }
                }
                break;
            }
        }
        if ("add_eventsource".equals(event.source)) {
            switch (event.type) {
                case 2: {
                    // getCityInfo returns an empty CityInfo when none is set, so the label then
                    // shows that object's cityName.
                    cityView.setText(app.getCityInfo().cityName);
                }
            }
        }
    }

    @Override
    public void onServiceResult(ServiceResponse response) {
        // 订单状态
        if (response.code == 4165) {
            ServiceResultData historyData = (ServiceResultData) response.data;
            if (historyData != null) {
                if (historyData.resultCode == 0) {
                    String msgString = getResources().getString(R.string.user_my_message);
                    String packetString = getResources().getString(R.string.user_my_red_packet);
                    // A null or "0" count leaves the plain title. Any other count also posts
                    // ("index_eventsource", 263) carrying the count string.
                    if (historyData.messageCount != null && !"0".equals(historyData.messageCount)) {
                        EventMessage messageMassage = new EventMessage("index_eventsource", 263, historyData.messageCount);
                        EventBus.getInstance().post(messageMassage);
                        SpannableString msg = new SpannableString(msgString + " (" + historyData.messageCount + ")");
                        // The red span starts at index 4 and runs to the end. With a
                        // four-character title and a count of 3, the text is the title plus " (3)"
                        // and only " (3)" turns red.
                        msg.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_common_red)), 4, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        messageItem.setTitle(msg, false);
                    } else {
                        messageItem.setTitle(msgString, false);
                    }
                    if (historyData.redPacketCount != null && !"0".equals(historyData.redPacketCount)) {
                        SpannableString msg = new SpannableString(packetString + " (" + historyData.redPacketCount + ")");
                        msg.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_common_red)), 4, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        redPacketItem.setTitle(msg, false);
                    } else {
                        redPacketItem.setTitle(packetString, false);
                    }
                    // The first three CustomImageText children get unpaid, paid and unextracted
                    // counts in that order, and any later children keep their badges.
                    for (int i = 0, num = 0; i < orderCollectContainer.getChildCount(); i++) {
                        final View item = orderCollectContainer.getChildAt(i);
                        if (item != null && item instanceof CustomImageText) {
                            CustomImageText imageText = (CustomImageText) item;
                            switch (num) {
                                case 0:
                                    imageText.setRedCircleNumber(historyData.unpaidCount);
                                    break;
                                case 1:
                                    imageText.setRedCircleNumber(historyData.paidCount);
                                    break;
                                case 2:
                                    imageText.setRedCircleNumber(historyData.unextractedCount);
                                    break;
                            }
                            num++;
                        }
                    }
                } else {
                    CustomToast.makeText(getActivity(), historyData.message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same four pairs registered in onCreateView, so after destruction the bus no
        // longer delivers events to this fragment.
        EventBus.getInstance().unregister(this,
                "login_eventsource", 1);
        EventBus.getInstance().unregister(this,
                "user_eventsource", 257);
        EventBus.getInstance().unregister(this,
                "user_eventsource", 258);
        EventBus.getInstance().unregister(this,
                "add_eventsource", 2);
    }
}
