/*
 * Applies canteen list results, delivered as messages on the looper passed in, to the fragment's
 * adapter and list view.
 */
package com.calrofen.groupon.core.publish;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calrofen.groupon.common.bean.canteen.CanteenListBean;

/**
 * 餐厅列表的结果（MSG_CANTEEN_RESULT）：第一页替换列表，后面的页追加；不满一页时关掉加载更多。
 */
final class CanteenResultHandler extends Handler {
    final PublishSelectCanteenFragment fragment;

    CanteenResultHandler(PublishSelectCanteenFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with another what or a payload that is not a CanteenListBean are dropped, as
        // are messages that arrive once the adapter is gone.
        if (msg.what != PublishSelectCanteenFragment.MSG_CANTEEN_RESULT || fragment.canteenAdapter == null
                || !(msg.obj instanceof CanteenListBean)) {
            return;
        }
        CanteenListBean result = (CanteenListBean) msg.obj;
        // Pages 0 and 1 both replace the list; any higher page appends.
        if (result.page <= 1) {
            fragment.canteenAdapter.setCanteens(result.canteens);
        } else {
            fragment.canteenAdapter.addCanteens(result.canteens);
        }
        if (fragment.mCateenResults != null) {
            fragment.mCateenResults.b(false);
            // Example: a page with 7 canteens takes the j() branch and a page with 10 takes h();
            // b(false) runs first either way.
            if (result.canteens.size() < 10) {
                fragment.mCateenResults.j();
            } else {
                fragment.mCateenResults.h();
            }
        }
    }
}
