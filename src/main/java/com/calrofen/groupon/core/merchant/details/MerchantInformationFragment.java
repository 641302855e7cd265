/*
 * Requests a merchant's detail when created inside MerchantDetailsActivity and shows its
 * introduction. The reply arrives in onResponse. On success it fills the text and posts the info
 * as type 117 on the mer_information_eventsource tag; on failure it shows the server message.
 * onCreateView also reads MerchantStore's cached info, so a recreated view is filled without a new
 * reply.
 */
package com.calrofen.groupon.core.merchant.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.ui.CustomToast;

/**
 * 商家详情的"详情"页：请求商家详情（任务 258），显示简介，并把详情发给详情页的其他部分
 * （mer_information_eventsource 117：底栏的收藏、点赞、评论数，店铺页）。
 */
public class MerchantInformationFragment extends BaseFragment {

    private TextView introduction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Other hosts send no request, so the view stays blank unless MerchantStore already holds
        // info.
        if (getActivity() instanceof MerchantDetailsActivity) {
            MerchantStore.getInstance().requestDetail(this,
                    ((MerchantDetailsActivity) getActivity()).merchantId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_information, container, false);
        introduction = (TextView) view.findViewById(R.id.tv_merchant_information_intro);
        // Covers a view created after the reply has already arrived.
        if (MerchantStore.getInstance().info != null) {
            introduction.setText(MerchantStore.getInstance().info.introduction);
        }
        return view;
    }

    @Override
    public void onResponse(ResponseListener.ResponseResult result) {
        super.onResponse(result);
        if (result.taskId == 258) {
            if (result.code == 0) {
                MerchantStore.MerchantInfo info = (MerchantStore.MerchantInfo) result.data;
                // The reply may arrive before onCreateView has run.
                if (introduction != null) {
                    introduction.setText(info.introduction);
                }
                EventBus.getInstance().post(new EventMessage("mer_information_eventsource", 117, info));
            } else if (getActivity() != null) {
                CustomToast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
