/*
 * Lists a merchant's goods from the info held in MerchantStore. onCreateView binds the views,
 * attaches a layout manager and a MerchantGoodsListAdapter to the list, wires the back button and
 * fills the adapter with the store's goodsList. onResponse shows the message of any nonzero code
 * as a toast. For task 258 it replaces the goods with those in the returned MerchantInfo.
 */
package com.calrofen.groupon.core.merchant.details;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.ui.CustomTitleBar;

/**
 * 商品列表页
 */
public class MerchantDetailDishFragment extends BaseFragment {


    @Bind(R.id.id_mer_comms_titlebar)
    CustomTitleBar titleBar;

    @Bind(R.id.id_mer_comms_list)
    UltimateRecyclerView mMerItemComms;


    private LinearLayoutManager layoutManager;

    private MerchantGoodsListAdapter adapter;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_goods, container, false);
        ButterKnife.bind(this, view);

        // The adapter gets the activity's support fragment manager, not this fragment's child
        // manager.
        adapter = new MerchantGoodsListAdapter(getActivity().getSupportFragmentManager());
        layoutManager = new LinearLayoutManager(getActivity());
        mMerItemComms.a(layoutManager);
        mMerItemComms.a(adapter);

        titleBar.setLeftBtnOnclickListener(new DishBackClickListener(this));

        // Fills the list from the store's current info at creation, so that info must already be
        // in MerchantStore when this screen opens.
        adapter.setGoods(MerchantStore.getInstance().info.goodsList);
        return view;
    }

    private void setupViews() {
        adapter = new MerchantGoodsListAdapter(getActivity().getSupportFragmentManager());
        layoutManager = new LinearLayoutManager(getActivity());
        mMerItemComms.a(layoutManager);
        mMerItemComms.a(adapter);

        titleBar.setLeftBtnOnclickListener(new DishBackClickListener(this));

        adapter.setGoods(MerchantStore.getInstance().info.goodsList);
    }

    @Override
    public final void onResponse(ResponseListener.ResponseResult result) {
        super.onResponse(result);
        // Checked before the task switch, so an error for any task id stops here and shows the
        // server message.
        if (result.code != 0) {
            Toast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (result.taskId) {

            case 258: {
                MerchantStore.MerchantInfo goods = (MerchantStore.MerchantInfo) result.data;
                adapter.setGoods(goods.goodsList);
                // postInvalidate asks for a redraw and may be called off the UI thread.
                mMerItemComms.postInvalidate();
            }
            break;
        }
    }
}
