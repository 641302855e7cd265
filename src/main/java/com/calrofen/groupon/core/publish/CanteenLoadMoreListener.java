/*
 * Routes taps in the canteen picker list either to another request or to choosing a canteen. It
 * reads and writes the fragment's adapter, loading flag and current canteen.
 */
package com.calrofen.groupon.core.publish;

import android.app.Activity;

import com.calrofen.groupon.common.bean.canteen.CanteenBean;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;

/**
 * 餐厅列表的点击：点到底部的“加载更多”取下一页；点到一家餐厅时选中它——
 * 选位置标签时发出 1540 并关闭，发布时接着去选菜（请求码 259）。
 */
final class CanteenLoadMoreListener implements com.marshalchen.ultimaterecyclerview.e_2.a_2 {
    final PublishSelectCanteenFragment fragment;

    CanteenLoadMoreListener(PublishSelectCanteenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int position) {
        PublishCanteenListAdapter adapter = fragment.canteenAdapter;
        if (adapter == null) {
            return;
        }
        // Positions at or past adapter.c() are not canteen rows, so they trigger a request through
        // the fragment instead of a selection.
        if (position >= adapter.c()) {
            if (fragment.isLoading) {
                fragment.searchCanteens();
            } else {
                fragment.fetchCanteens();
            }
            return;
        }
        CanteenBean canteen = adapter.canteens.get(position);
        // The choice is stored on the fragment before the activity check, so it is kept even when
        // the fragment is detached and nothing further happens.
        fragment.currentCanteen = canteen;
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (fragment.forLabelSelect) {
            // The chosen canteen is the event payload; the picker activity closes right after
            // posting.
            EventBus.getInstance().post(new EventMessage("publish_eventsource", 1540, canteen));
            activity.finish();
        } else {
            PublishSelectDishActivity.startSelectDish(fragment, 259, canteen);
        }
    }

    @Override
    public void a() {
    }
}
