/*
 * An Application subclass that runs a fixed series of singleton and library initializers on
 * startup and holds app-wide session data: user, city and shop objects, ids, names and tokens.
 * appContext is set first, so code reached from the initializers can already read the static
 * context. The three getters never return null; when the field is unset they hand back a new empty
 * object, so changes made to that object are not kept. setCityInfo also posts an
 * ("add_eventsource", 2) event, which UserFragment uses to refresh its city label. resetSession
 * and clearSession differ only in how much of this state they drop.
 */
package com.calrofen.customer.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.calrofen.customer.core.event.EventBus;
import com.calrofen.customer.core.event.EventMessage;
import com.calrofen.customer.core.model.AreaData;
import com.calrofen.customer.core.model.AreaListData;
import com.calrofen.customer.core.model.CategoryListData;
import com.calrofen.customer.core.model.CityInfo;
import com.calrofen.customer.core.net.NetworkInitializer;
import com.calrofen.customer.core.net.ServiceInitializer;
import com.calrofen.customer.manager.ImageLoaderManager;
import com.calrofen.customer.manager.LocationManager;
import com.calrofen.customer.manager.UserManager;
import com.calrofen.customer.util.BlurHelper;
import com.calrofen.customer.util.DeviceManager;

public class MyApplication extends Application {
    /**
     * Static copy of the application context, assigned at the start of onCreate, so it stays null
     * until the application has been created.
     */
    public static Context appContext = null;

    private CategoryListData userInfo = null;              //user信息对象

    private CityInfo cityInfo = null;                    //city信息对象

    private AreaListData shopInfo = null;

    public AreaData sessionState = new AreaData();        //状态类

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public static Handler mainHandler = new Handler(
            Looper.getMainLooper());

    public static final String PREFERNCE_COMMON_CONFIG = "PREFERNCE_COMMON_CONFIG";
    public static final String CONFIG_MAIN_PAGE_STYLE = "CONFIG_MAIN_PAGE_STYLE";

    public String pushToken;

    public String deviceToken;

    /**
     * 用户Id
     */
    public String userId = "";

    /**
     * 用户名
     */
    public String userName = "";

    public String sessionId = "";

    /**
     * 地址信息
     */
    public String[] cityNames = { "1", "广州" };

    public MyApplication() {
        // The created ApplicationCallback is not stored in any field here.
        new ApplicationCallback(this);
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate and before every initializer below, so any of them can
        // already use appContext.
        appContext = getApplicationContext();
        super.onCreate();

        ServiceInitializer.init();

        BlurHelper.getInstance().init(this.getApplicationContext());

        LocationManager.getInstance().init(this.getApplicationContext());

        DeviceManager.getInstance().init(getApplicationContext());

        UserManager.getInstance().init(getApplicationContext());

        // initImageLoader runs before ImageLoaderManager.init, so the configuration built there is
        // already in place when the manager is set up.
        initImageLoader(getApplicationContext());

        ImageLoaderManager.getInstance().init(getApplicationContext());

        AccountManager.getInstance(getApplicationContext());

        NetworkInitializer.init(this.getApplicationContext());
        //Umeng推送
        initPush();
    }

    public void initPush() {
        // The notification click handler overrides dealWithCustomAction with an empty body, so
        // custom-action notification clicks do nothing in this class.
        PushAgent.getInstance(this.getApplicationContext()).setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
            }
        });
    }

    public static void initImageLoader(Context context) {
        // Builds an e_2 through the chained calls on e_2.a_2 with this context and passes the
        // result to d_2.a().a. The chain's order is the builder's call order.
        e_2 config = new e_2.a_2(context)
                .b(3).a()
                .b(new com.c.a.a.a.b.b_2())
                .a(com.c.a.b.a.g.LIFO)
                .a(new com.c.a.b.d.a_2(context))
                .b().c();

        d_2.a().a(config);
    }

    /**
     * 获取用户信息对象
     *
     * @return 用户信息对象
     */
    public CategoryListData getUserInfo() {
        // When userInfo is unset, each call returns a different new CategoryListData, so writes to
        // that object are lost.
        return userInfo == null ? new CategoryListData() : userInfo;
    }

    /**
     * 设置用户信息对象
     */
    public void setUserInfo(CategoryListData userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 获取city信息对象
     *
     * @return city信息对象
     */
    public CityInfo getCityInfo() {
        return cityInfo == null ? new CityInfo() : cityInfo;
    }

    /**
     * 设置city信息对象
     */
    public void setCityInfo(CityInfo cityInfo) {
        // Stores the city first and then posts the event, so listeners that call getCityInfo see
        // the new value. Passing null makes later getCityInfo calls return an empty CityInfo.
        this.cityInfo = cityInfo;
        EventMessage citymessage = new EventMessage("add_eventsource", 2, null);
        EventBus.getInstance().post(citymessage);
    }

    public AreaListData getShopInfo() {
        return shopInfo == null ? new AreaListData() : shopInfo;
    }

    public void setShopInfo(AreaListData shopInfo) {
        this.shopInfo = shopInfo;
    }

    /**
     * Drops user, shop and session-state data but keeps cityInfo, userId, userName and sessionId.
     * UserFragment calls it right after choosing a new city.
     */
    public void resetSession() {
        userInfo = null;
        shopInfo = null;
        sessionState = new AreaData();
    }

    /**
     * Unlike resetSession, this also clears cityInfo, userId and userName. sessionId, pushToken
     * and deviceToken are left unchanged.
     */
    public void clearSession() {
        userInfo = null;
        cityInfo = null;
        shopInfo = null;
        sessionState = new AreaData();
        userId = "";
        userName = "";
    }

}
