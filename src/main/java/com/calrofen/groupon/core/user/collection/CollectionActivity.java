/*
 * Shows the "my collection" page. Its header is filled from the launching intent's extras, and its
 * body is a fragment added to base_container. Tapping the edit button flips a local editing flag,
 * relabels the button and posts a "user_collect" event. In the other direction,
 * "user_collect_change_num" events reset the button to its non-editing label and hide it when the
 * reported count is zero or less. The listener is registered in onCreate and unregistered in
 * onDestroy with the same key and type.
 */
package com.calrofen.groupon.core.user.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.util.ImageLoader;

public class CollectionActivity extends BaseActivity implements EventListener {

    /**
     * These keys are shared by start and configureHeader. An extra that was never put comes back
     * from getStringExtra as null.
     */
    public static final String EXTRA_TITLE = "collection_title";
    public static final String EXTRA_SUBTITLE = "collection_subtitle";
    public static final String EXTRA_COVER = "collection_cover";
    public static final String EXTRA_AVATAR = "collection_avatar";

    /**
     * Null until configureHeader runs, then holds the title bar's edit button.
     */
    public TextView editButton;

    /** 编辑栏是否打开 */
    private boolean editing = false;

    /**
     * 我的收藏：头部显示最近一次收藏的封面、标题、副标题和用户头像（来自个人中心 1285）
     */
    public static void start(Context context, String title, String subtitle, String cover, String avatar) {
        Intent intent = new Intent(context, CollectionActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SUBTITLE, subtitle);
        intent.putExtra(EXTRA_COVER, cover);
        intent.putExtra(EXTRA_AVATAR, avatar);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 标题栏、头部和 base_container 都在这个布局里
        setContentView(R.layout.activity_collection);
        // This must run after setContentView, because its findViewById lookups need the inflated
        // layout. Without it, editButton would be null and setOnClickListener would throw.
        configureHeader();
        // The page body comes from the fragment in base_container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.base_container, new CollectThemeFragment()).commit();
        }
        EventBus.getInstance().register(this, "user_collect_change_num", 1585);
    }

    private void configureHeader() {
        ((TextView) findViewById(R.id.collection_title)).setText(getResources().getString(R.string.title_my_collection));
        findViewById(R.id.collection_back).setOnClickListener(this);
        editButton = (TextView) findViewById(R.id.collection_edit);
        editButton.setOnClickListener(this);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.collection_header_title)).setText(intent.getStringExtra(EXTRA_TITLE));
        ((TextView) findViewById(R.id.collection_header_subtitle)).setText(intent.getStringExtra(EXTRA_SUBTITLE));
        // If the extra is missing, the loader is passed null together with the fallback drawable.
        ImageLoader.getInstance().displayImage(intent.getStringExtra(EXTRA_COVER),
                (ImageView) findViewById(R.id.collection_header_cover), R.drawable.icon_default_bg_c);
        ImageLoader.getInstance().displayHeadImage(intent.getStringExtra(EXTRA_AVATAR),
                (ImageView) findViewById(R.id.collection_header_avatar), R.drawable.ic_default_head_icon);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collection_back:
                finish();
                break;
            case R.id.collection_edit:
                // 打开或收起编辑栏（数据 0：切换；1 只会收起）
                setEditing(!editing);
                EventBus.getInstance().post(new EventMessage("user_collect", 1570, Integer.valueOf(0)));
                break;
            default:
                break;
        }
    }

    private void setEditing(boolean editing) {
        this.editing = editing;
        // The label follows the flag, so after each toggle the button shows the action that the
        // next tap will take.
        editButton.setText(editing ? R.string.collection_edit_done : R.string.collection_edit);
    }

    /**
     * 删除成功后编辑栏已收起，按钮回到"编辑"；没有收藏时不能再编辑
     */
    @Override
    public void onUpdate(EventMessage message) {
        if ("user_collect_change_num".equals(message.key) && message.type == 1585) {
            setEditing(false);
            // The payload is cast to Integer and unboxed, so a null or non-Integer payload throws
            // here. For example, a count of 0 makes the button INVISIBLE, which still keeps its
            // space in the layout.
            int count = (Integer) message.data;
            editButton.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The key and type must match the ones used in register in onCreate.
        EventBus.getInstance().unregister(this, "user_collect_change_num", 1585);
        super.onDestroy();
    }
}
