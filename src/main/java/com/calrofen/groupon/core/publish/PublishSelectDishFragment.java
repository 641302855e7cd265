/*
 * Lists the dishes of the canteen passed in the arguments under PublishSelectDishActivity.KEY_MID.
 * The dishes are requested through CanteenLoader, and the reply arrives in onResponse, which
 * appends them to PublishDishListAdapter. Picking a row or confirming a typed name ends the host
 * activity with RESULT_OK and the choice in the result intent, while the close button finishes
 * without setting a result. Button clicks arrive through the BaseFragment onClick that this class
 * overrides, and row taps through DishClickListener.
 */
package com.calrofen.groupon.core.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.e_2;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.bean.canteen.CanteenBean;
import com.calrofen.groupon.common.bean.common.CategoryItem;
import com.calrofen.groupon.common.bean.publish.DishList;

/**
 * 选菜：列出参数 key_mid 里那家餐厅的菜，点一道返回 key_current_dish；
 * 列表里没有时写下菜名，返回 is_custom_dish + custom_dish。
 */
public class PublishSelectDishFragment extends BaseFragment {

    UltimateRecyclerView dishResults;
    EditText customDish;
    PublishDishListAdapter dishAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_publish_select_dish, container, false);
        dishResults = (UltimateRecyclerView) rootView.findViewById(R.id.id_dish_results);
        customDish = (EditText) rootView.findViewById(R.id.id_dish_custom);
        TextView canteenName = (TextView) rootView.findViewById(R.id.id_dish_canteen_name);

        initRecyclerView(dishResults);
        dishAdapter = new PublishDishListAdapter();
        dishResults.a(new LinearLayoutManager(getActivity()));
        dishResults.a(dishAdapter);
        // Row taps are delivered to DishClickListener.a(int) with the tapped position.
        dishResults.a(new e_2(dishResults.b, new DishClickListener()));

        rootView.findViewById(R.id.id_dish_custom_ok).setOnClickListener(this);
        rootView.findViewById(R.id.id_dish_close).setOnClickListener(this);

        // With no arguments or no canteen the title stays unset, nothing is loaded and the list
        // stays empty.
        CanteenBean canteen = getArguments() == null ? null
                : (CanteenBean) getArguments().getSerializable(PublishSelectDishActivity.KEY_MID);
        if (canteen != null) {
            canteenName.setText(canteen.name);
            // Passes this fragment so the reply is delivered to onResponse below.
            CanteenLoader.getInstance().loadDishes(this, canteen.id);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.id_dish_close) {
            // No result is set here, so the caller sees RESULT_CANCELED.
            getActivity().finish();
        } else if (v.getId() == R.id.id_dish_custom_ok) {
            // Trimming makes whitespace-only input count as empty, and empty input is ignored so
            // no blank dish is returned.
            String name = customDish.getText().toString().trim();
            if (name.length() == 0) {
                return;
            }
            Intent data = new Intent();
            // The keys come from PublishSelectCanteenFragment's constants, so the caller reads the
            // custom name with the same constants.
            data.putExtra(PublishSelectCanteenFragment.IS_CUSTOM_DISH_KEY, true);
            data.putExtra(PublishSelectCanteenFragment.CUSTOM_DISH_KEY, name);
            finishWith(data);
        }
    }

    @Override
    public void onResponse(ResponseListener.ResponseResult result) {
        super.onResponse(result);
        // Only a successful (code 0) TASK_DISHES reply carrying a DishList is added; other tasks
        // and failures are left to the base class.
        if (result.taskId == CanteenLoader.TASK_DISHES && result.code == 0 && result.data instanceof DishList) {
            dishAdapter.addDishes((DishList) result.data);
        }
    }

    private void finishWith(Intent data) {
        Activity activity = getActivity();
        // The activity can be gone by the time a click or reply arrives; then nothing is returned.
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    /** 点一道菜：返回这道菜 */
    private final class DishClickListener implements e_2.a_2 {
        @Override
        public void a(int position) {
            // When the adapter's i field is non-null, positions are shifted down by one before
            // indexing dishes, e.g. position 3 maps to dish 2.
            int index = dishAdapter.i != null ? position - 1 : position;
            // Out-of-range indexes are ignored, e.g. position 0 with the shift gives -1.
            if (index < 0 || index >= dishAdapter.dishList.dishes.size()) {
                return;
            }
            CategoryItem dish = dishAdapter.dishList.dishes.get(index);
            Intent data = new Intent();
            // The caller must read the dish with this same literal key.
            data.putExtra("key_current_dish", dish);
            finishWith(data);
        }

        @Override
        public void a() {
        }
    }
}
