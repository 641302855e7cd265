package com.calrofen.groupon.core.common;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;
import com.calrofen.groupon.common.bean.c.DraftPost;
import com.calrofen.groupon.common.bean.c.PendingShare;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.core.discover.DiscoverFragment;
import com.calrofen.groupon.core.merchant.MerchantFragment;
import com.calrofen.groupon.core.ranking.RankingFragment;
import com.calrofen.groupon.core.timeline.TimelineListFragment;
import com.calrofen.groupon.core.user.UserFragment;

/**
 * 主界面：底部五个Tab（首页、发现、榜单、动态、我的），切换时只显示/隐藏Fragment，不销毁它们的View。
 * 第一次启动时打开引导页。
 */
public class MainActivity extends BaseActivity implements EventListener, RadioGroup.OnCheckedChangeListener {

    private static final String PREFS_NAME = "app_config";

    private static final String KEY_GUIDE_SHOWN = "guide_shown";

    private static final int[] TAB_IDS = {R.id.main_tab_merchant, R.id.main_tab_discover, R.id.main_tab_ranking,
            R.id.main_tab_timeline, R.id.main_tab_user};

    private static final String[] TAB_TAGS = {"merchant", "discover", "ranking", "timeline", "user"};

    private static final Class<?>[] TAB_FRAGMENTS = {MerchantFragment.class, DiscoverFragment.class, RankingFragment.class,
            TimelineListFragment.class, UserFragment.class};

    /** 有待发布的内容时为true，发现页在onResume时取走pendingDraft/pendingShare并发布。 */
    public boolean hasPending;

    public DraftPost pendingDraft;

    public PendingShare pendingShare;

    private View userRedDot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        userRedDot = findViewById(R.id.main_tab_user_dot);
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tab_group);
        tabs.setOnCheckedChangeListener(this);
        if (savedInstanceState == null) {
            tabs.check(TAB_IDS[0]);
        }
        EventBus.getInstance().register(this, "index_eventsource", 264);

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        if (!prefs.getBoolean(KEY_GUIDE_SHOWN, false)) {
            prefs.edit().putBoolean(KEY_GUIDE_SHOWN, true).apply();
            GuideActivity.start(this);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                showTab(i);
            }
        }
    }

    /** 显示第index个Tab：第一次显示时add，之后show/hide，不replace/attach/detach。 */
    private void showTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_TAGS.length; i++) {
            Fragment fragment = manager.findFragmentByTag(TAB_TAGS[i]);
            if (i == index) {
                if (fragment == null) {
                    transaction.add(R.id.main_container, Fragment.instantiate(this, TAB_FRAGMENTS[i].getName()), TAB_TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNow();
    }

    @Override
    public void onUpdate(EventMessage message) {
        // 264：“我的”Tab上的红点，data为1时显示，0时隐藏。
        userRedDot.setVisibility(Integer.valueOf(1).equals(message.data) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this, "index_eventsource", 264);
        super.onDestroy();
    }
}
