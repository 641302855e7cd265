/*
 * When callback a fires, it increments the activity's page by one and reruns search with the
 * search box text. Afterwards it sets notifyPending to true and refreshPending to false on the
 * activity.
 */
package com.calrofen.groupon.core.merchant.search;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

final class LoadMoreListener implements UltimateRecyclerView.c_2 {
    final NewMerchantSearchActivity activity;

    LoadMoreListener(NewMerchantSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.page ++;
        String queryText = activity.editText.getText().toString();
        activity.search(queryText);
       activity.notifyPending = true;
       activity.refreshPending = false;
    }
}
