/*
 * Shows the root search tab's radio group, turns a choice into a tab switch in
 * NewMerchantSearchActivity, and listens on the event bus for the reset that activity posts when
 * it returns to this tab. Views are bound in onCreateView, and the bus registration made in
 * onCreate is dropped in onDestroy along with the view binding.
 */
package com.calrofen.groupon.core.merchant.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.Analytics;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;

public class NewMerchantSearchFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, EventListener {
    @Bind(R.id.rg_merchant_search_main) RadioGroup radioGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate for type 115 on the merchant_search channel, the same
        // pair that onDestroy unregisters.
        EventBus.getInstance().register(this, "merchant_search", 115);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_new_merchant_search, container, false);
        ButterKnife.bind(this, result);
        setupListener();
        return result;
    }

    private void setupListener() {
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this, "merchant_search", 115);
        ButterKnife.unbind(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // The radio button at child position i opens activity tab i + 1, because tab 0 is this
            // fragment itself; for example, the second button selects fragments[2]. Picking a tab
            // directly clears returnToRoot, so cancel then follows its clear-text or back-to-tab-0
            // path, and each choice logs its own analytics event.
            if (group.getChildAt(i).getId() == checkedId && getActivity() instanceof NewMerchantSearchActivity) {
                NewMerchantSearchActivity activity = (NewMerchantSearchActivity) getActivity();
                activity.selectTab(i + 1);
                activity.returnToRoot = false;
                if (i == 0) {
                    Analytics.getInstance().trackEvent("搜索: 商家店铺");
                } else if (i == 1) {
                    Analytics.getInstance().trackEvent("搜索: 资讯活动");
                } else {
                    Analytics.getInstance().trackEvent("搜索: 用户动态");
                }
            }
        }
    }

    @Override
    public void onUpdate(EventMessage eventMessage) {
        // Posted by the activity's cancel before it shows this tab again; every button is
        // unchecked so no earlier choice stays marked.
        if (eventMessage.type == 115) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                ((RadioButton)radioGroup.getChildAt(i)).setChecked(false);
            }
        }
    }
}
