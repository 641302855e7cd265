/*
 * Opens MerchantDetailsActivity for the tapped merchant in the ranking's adapter. It maps the list
 * position to an item index first. The no-argument a() does nothing.
 */
package com.calrofen.groupon.core.ranking;

import com.marshalchen.ultimaterecyclerview.e_2;
import com.calrofen.groupon.common.bean.merchant.MerchantItem;
import com.calrofen.groupon.core.merchant.details.MerchantDetailsActivity;

/**
 * 点榜单中的一个商家打开商家详情。
 */
final class RankingTouchListener implements e_2.a_2 {
    final RankingItemFragment fragment;

    RankingTouchListener(RankingItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int position) {
        RankingMerchantListAdapter adapter = fragment.merchantAdapter;
        if (fragment.getActivity() == null || adapter == null) {
            return;
        }
        // When the adapter's i field is non-null, positions run one ahead of the item index:
        // position 3 maps to item 2.
        int index = adapter.i == null ? position : position - 1;
        // Indices outside the items list, including −1 from position 0, are ignored.
        if (index >= 0 && index < adapter.merchants.items.size()) {
            MerchantItem merchant = adapter.merchants.items.get(index);
            MerchantDetailsActivity.start(fragment.getActivity(), merchant.merchantId);
        }
    }

    @Override
    public void a() {
    }
}
