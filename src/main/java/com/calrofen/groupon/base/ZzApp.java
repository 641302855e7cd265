/*
 * onCreate publishes this instance, opens the database and builds one DaoSession, sets up API
 * addresses and the analytics SDK, and then restores a saved login. restoreUser runs last, after
 * all of that setup. The class also keeps app-wide caches: the chosen city, the located city, the
 * city list and the home data.
 */
package com.calrofen.groupon.base;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.common.bean.common.City;
import com.calrofen.groupon.common.bean.common.CityList;
import com.calrofen.groupon.common.bean.common.MerchantHomeData;
import com.calrofen.groupon.common.entity.user.UserInfo;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.core.user.mychat.chat.ChatManager;
import com.calrofen.groupon.core.user.mychat.chat.db.message.ChatDbManager;
import com.calrofen.groupon.db.bean.UserBean;
import com.calrofen.groupon.db.dao.DaoMaster;
import com.calrofen.groupon.db.dao.DaoSession;
import com.calrofen.groupon.db.helper.UserDaoHelper;
import com.calrofen.groupon.db.helper.ZzDaoOpenHelper;
import com.evtelin.core.SdkConfig;

import java.util.List;

/**
 * 应用的Application
 */
public class ZzApp extends Application {

    /** 主数据库的文件名 */
    public static final String DB_NAME = "zz_groupon_db";

    /** 统计SDK的token（真实的值不在代码库里） */
    public static final String ANALYTICS_TOKEN = "analytics-token-placeholder";

    private static ZzApp instance;

    private SQLiteDatabase database;
    private DaoSession daoSession;

    /** 选择的城市 */
    private City city = new City();
    /** 定位得到的位置 */
    private City locationInfo = new City();
    /** 城市列表的缓存 */
    private CityList cityList;
    /** 首页数据的缓存 */
    private MerchantHomeData homeData;

    public static ZzApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so ZzApp.getContext and UserSession.getAppContext return this Application for
        // all code that runs later.
        instance = this;
        AppContext.context = this;

        ZzDaoOpenHelper helper = new ZzDaoOpenHelper(this, DB_NAME, null);
        // Opens or creates the DB_NAME file; this single connection stays open until onTerminate.
        database = helper.getWritableDatabase();
        daoSession = new DaoMaster(database).newSession();

        ApiConfig.initAddresses();
        SdkConfig.init(this, ANALYTICS_TOKEN);
        restoreUser();
    }

    /** 已经保存了登录用户时，做登录时做的事：恢复当前用户，打开聊天库，绑定聊天服务 */
    private void restoreUser() {
        // Clears the current user first, so if no usable saved user is found the app starts logged
        // out.
        UserManager.getInstance().setUserInfo(null);
        List users = UserDaoHelper.getInstance().findAll();
        if (users == null || users.isEmpty()) {
            return;
        }
        // Takes the last stored row; BaseFragment.saveUserInfo keeps only one row, so this is
        // normally the only one.
        UserBean bean = (UserBean) users.get(users.size() - 1);
        // A row without a uid is ignored, and the current user stays null.
        if (TextUtils.isEmpty(bean.getUid())) {
            return;
        }
        UserInfo user = new UserInfo();
        user.uid = bean.getUid();
        user.userId = bean.getUid();
        user.sid = bean.getSid();
        user.nickname = bean.getNick();
        user.avatarUrl = bean.getHeadPic();
        user.phone = bean.getPhone();
        user.sign = bean.getSignature();
        // A null stored sex becomes 0.
        user.sex = bean.getSex() == null ? 0 : bean.getSex();
        user.birthday = bean.getBirthday();
        // The token is not kept in the user row; it comes from UserSession's preferences.
        user.token = UserSession.getInstance(this).getToken();
        UserManager.getInstance().setUserInfo(user);
        // Chat setup errors are only printed; startup goes on and the restored user stays set.
        try {
            ChatDbManager.getInstance().init(this, user.uid);
            ChatManager.getInstance().bindChatService(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTerminate() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
        daoSession = null;
        super.onTerminate();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** 当前选择的城市，不会为null */
    public City getCity() {
        return city;
    }

    /** 定位得到的位置，不会为null */
    public City getLocationInfo() {
        return locationInfo;
    }

    public void setCityInfo(City info) {
        // Replaces locationInfo, not city. A null argument becomes an empty City, so
        // getLocationInfo never returns null.
        locationInfo = info == null ? new City() : info;
    }

    public CityList getCityList() {
        return cityList;
    }

    public void setCityList(CityList cityList) {
        this.cityList = cityList;
    }

    public void setHomeData(MerchantHomeData homeData) {
        this.homeData = homeData;
    }

    /** 当前登录的用户 */
    public UserInfo getUserInfo() {
        return UserManager.getInstance().getUserInfo();
    }
}
