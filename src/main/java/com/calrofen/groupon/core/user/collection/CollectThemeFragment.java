/*
 * Shows the user's collected themes in a recycler list, with a slide-in edit bar for deleting
 * several at once. onCreate asks UserManager for the first page, and the replies come back through
 * onResponse. onResponse either fills or appends to the adapter's items, or, after a successful
 * delete, removes the selected rows and posts the new count. Events on the "user_collect" key
 * reach onUpdate, which clears the adapter's checks and shows or hides the edit bar. Bus
 * registration happens in onCreateView and is undone in onDestroyView, and clicks on the check-all
 * and delete views go to onClick.
 */
package com.calrofen.groupon.core.user.collection;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.animators.a_2;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener.ResponseResult;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.bean.user.collection.CollectionListResponse;
import com.calrofen.groupon.common.net.model.BaseResult;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.common.util.NetworkUtils;
import com.calrofen.groupon.core.merchant.activities.MerOldThemeRecyclerAdapter;
import com.calrofen.groupon.core.user.UserManager;
import com.calrofen.groupon.ui.CustomToast;

/**
 * The bound view fields are set by ButterKnife.bind in onCreateView and cleared by
 * ButterKnife.unbind in onDestroyView. The adapter and the flags below are not cleared there.
 */
public class CollectThemeFragment extends CollectionBaseFragment implements EventListener {
    @Bind(R.id.collection_theme_recyclerview)
    UltimateRecyclerView mCollectionThemeRecyclerview;
    private MerOldThemeRecyclerAdapter mAdapter;
    private Context mContext;
    private View mRootView;

    /**
     * Page number sent with the list request in onCreate.
     */
    int mPage = 1;
    /**
     * Read in onResponse: when true, a list reply is appended to the current items; when false,
     * the reply replaces them.
     */
    boolean mIsLoadMore = false;
    private Animation mSlideInAnim;
    private Animation mSlideOutAnim;
    /**
     * Whether mEditCheckBar is currently shown, so the toggle in onUpdate knows whether to slide
     * the bar in or out.
     */
    private boolean mEditBarShown = false;
    /**
     * Flips on each press of the check-all button and decides which of the two labels the button
     * gets next.
     */
    private boolean mAllChecked = false;
    @Bind(R.id.collection_edit_check_all)
    Button mEditCheckAllBtn;
    @Bind(R.id.collection_edit_bottom_bar)
    View mEditCheckBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the inflation and the adapter in onCreateView, which runs after onCreate.
        mContext = getActivity();
        // The first page is requested before any view exists, with mPage still at 1. The reply
        // arrives in onResponse.
        UserManager.getInstance().requestCollections(this, mPage, 3);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so nothing is attached to container here; the returned view
        // is attached by the fragment machinery.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_collect_theme, null);
        // Must run before anything below that uses mCollectionThemeRecyclerview, since that field
        // is only filled by this bind.
        ButterKnife.bind(this, this.mRootView);
        mSlideInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
        mSlideOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
        // Paired with the unregister in onDestroyView, so each creation of the view adds one
        // registration and removes it again.
        EventBus.getInstance().register(this, "user_collect", 1570);
        setupRecyclerView(mCollectionThemeRecyclerview);
        // The adapter outlives the view, so a recreated view reuses it along with the items
        // already loaded. The first request is sent only from onCreate.
        if (mAdapter == null) {
            mAdapter = new MerOldThemeRecyclerAdapter(mContext);
        }
        mCollectionThemeRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mCollectionThemeRecyclerview.setAdapter(mAdapter);
        a_2 animator = new a_2();
        animator.a(200L);
        animator.b(200L);
        mCollectionThemeRecyclerview.setItemAnimator(animator);
        mCollectionThemeRecyclerview.a(new ScrollLoadListener(this));
        mCollectionThemeRecyclerview.a(new RecyclerItemListener(this));
        return this.mRootView;
    }

    /**
     * Repeats the setup from onCreateView, except that it always replaces mAdapter with a new,
     * empty adapter. It needs mCollectionThemeRecyclerview to be bound already.
     */
    private void initThemeList() {
        mSlideInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
        mSlideOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
        EventBus.getInstance().register(this, "user_collect", 1570);
        setupRecyclerView(mCollectionThemeRecyclerview);
        mAdapter = new MerOldThemeRecyclerAdapter(mContext);
        mCollectionThemeRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mCollectionThemeRecyclerview.setAdapter(mAdapter);
        a_2 animator = new a_2();
        animator.a(200L);
        animator.b(200L);
        mCollectionThemeRecyclerview.setItemAnimator(animator);
        mCollectionThemeRecyclerview.a(new ScrollLoadListener(this));
        mCollectionThemeRecyclerview.a(new RecyclerItemListener(this));
    }

    @Override
    @OnClick({R.id.collection_edit_check_all, R.id.collection_edit_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collection_edit_check_all:
                // Edit mode on the adapter is toggled before the flag flips. Starting from false,
                // one press sets mAllChecked to true with the second label, and the next press
                // restores the first label.
                mAdapter.toggleEditMode();
                if (mAllChecked) {
                    mAllChecked = false;
                    mEditCheckAllBtn.setText("全选");
                    return;
                }
                mAllChecked = true;
                mEditCheckAllBtn.setText("反选");
                return;
            case R.id.collection_edit_delete:
                // When the check returns false, nothing else happens for this click.
                if (NetworkUtils.isNetworkAvailable(getActivity(), true)) {
                    if (mAdapter.selectedPositions != null && mAdapter.selectedPositions.size() > 0) {
                        LoadingDialog.show(getActivity(), null, "正在删除");
                        // comma-separated ids of the selected items
                        String str = "";
                        if (mAdapter.items != null && mAdapter.items.size() > 0) {
                            int size = mAdapter.selectedPositions.size();
                            // Ids are joined in selection order. For example, selected positions
                            // [2, 0] on items with ids "x", "y" and "z" give "z,x". If items is
                            // empty, str stays "" and deleteCollections is still called with it.
                            for (int i = 0; i < size; i++) {
                                if (i == 0) {
                                    str = mAdapter.items.get(Integer.valueOf(mAdapter.selectedPositions.get(i))).id;
                                } else {
                                    str = str + "," + mAdapter.items.get(Integer.valueOf(mAdapter.selectedPositions.get(i))).id;
                                }
                            }
                        }
                        // The loading dialog shown above is dismissed in the 1296 branch of
                        // onResponse.
                        UserManager.getInstance().deleteCollections(this, str, 3);
                        return;
                    }
                    // Reached when there is no selection at all, or an empty one.
                    CustomToast.makeText(getActivity(), "请选择要删除的项", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Same steps as the check-all case of onClick.
     */
    private void toggleCheckAll() {
        mAdapter.toggleEditMode();
        if (mAllChecked) {
            mAllChecked = false;
            mEditCheckAllBtn.setText("全选");
            return;
        }
        mAllChecked = true;
        mEditCheckAllBtn.setText("反选");
    }

    /**
     * Same steps as the delete case of onClick, including the ""-string call when items is empty.
     */
    private void deleteSelected() {
        if (NetworkUtils.isNetworkAvailable(getActivity(), true)) {
            if (mAdapter.selectedPositions != null && mAdapter.selectedPositions.size() > 0) {
                LoadingDialog.show(getActivity(), null, "正在删除");
                String str = "";
                if (mAdapter.items != null && mAdapter.items.size() > 0) {
                    int size = mAdapter.selectedPositions.size();
                    for (int i = 0; i < size; i++) {
                        if (i == 0) {
                            str = mAdapter.items.get(Integer.valueOf(mAdapter.selectedPositions.get(i))).id;
                        } else {
                            str = str + "," + mAdapter.items.get(Integer.valueOf(mAdapter.selectedPositions.get(i))).id;
                        }
                    }
                }
                UserManager.getInstance().deleteCollections(this, str, 3);
                return;
            }
            CustomToast.makeText(getActivity(), "请选择要删除的项", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Removes the registration made in onCreateView, so a recreated view does not add a second
        // one.
        EventBus.getInstance().unregister(this, "user_collect", 1570);
    }

    @Override
    public final void onResponse(ResponseResult what) {
        super.onResponse(what);
        // Any non-zero code shows the message and skips all per-request handling.
        if (what.code != 0) {
            // -1 is Snackbar.LENGTH_SHORT. The snackbar is anchored to the recycler view, so it
            // needs the view to be bound.
            Snackbar.make(mCollectionThemeRecyclerview, what.message, -1).show();
            return;
        }
        int size;
        switch (what.taskId) {
            case 1289:
                // The data for this task id is cast to CollectionListResponse.
                CollectionListResponse response = (CollectionListResponse) what.data;
                if (mIsLoadMore) {
                    mAdapter.items.addAll(response.list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.items.clear();
                    mAdapter.items.addAll(response.list);
                    mAdapter.notifyDataSetChanged();
                }
                // A reply with fewer than 10 entries calls j(), and 10 or more calls h(). For
                // example, a reply of 7 entries takes the j() branch.
                if (response.list.size() < 10) {
                    mCollectionThemeRecyclerview.j();
                } else {
                    mCollectionThemeRecyclerview.h();
                }
                // The empty state is shown only for a replacing load that returns no entries. An
                // empty load-more reply keeps the existing list.
                if (!mIsLoadMore && response.list.size() <= 0) {
                    showLoadState(BaseFragment.LoadState.EMPTY);
                    return;
                }
                return;
            case 1296:
                LoadingDialog.dismiss();
                BaseResult baseResult = (BaseResult) what.data;
                // A null result falls through to the generic failure toast. A non-zero inner code
                // shows the server's message and leaves the selection and the edit bar as they
                // are.
                if (baseResult != null) {
                    if (baseResult.code != 0) {
                        CustomToast.makeText(getActivity(), baseResult.message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mAdapter.items != null && mAdapter.items.size() > 0) {
                        // 按位置从小到大排好（勾选的先后不一定是这个顺序）
                        mAdapter.selectedPositions.sort(java.util.Comparator.comparingInt(Integer::valueOf));
                        // walk the selection backwards so earlier positions stay valid
                        for (size = mAdapter.selectedPositions.size() - 1; size >= 0; size--) {
                            int position = Integer.valueOf(mAdapter.selectedPositions.get(size));
                            mAdapter.notifyItemRemoved(position);
                        }
                        // Removing from the highest position down keeps the lower indices pointing
                        // at the same items. Sorted positions [1, 3] remove index 3 first, then
                        // index 1, whereas ascending order would shift the second target by one.
                        // Because position is an int, List.remove(int) removes by index, not by
                        // value.
                        for (size = mAdapter.selectedPositions.size() - 1; size >= 0; size--) {
                            int position = Integer.valueOf(mAdapter.selectedPositions.get(size));
                            mAdapter.items.remove(position);
                        }
                    }
                    // The count is taken after the removals. For example, 5 items with 2 deleted
                    // posts 3.
                    EventBus.getInstance().post(new EventMessage("user_collect_change_num", 1585, Integer.valueOf(mAdapter.items.size())));
                    if (mAdapter.items.size() == 0) {
                        showLoadState(BaseFragment.LoadState.EMPTY);
                    }
                    // After a successful delete the checks are cleared and the bar is hidden, the
                    // same as the data == 1 case in onUpdate.
                    mAdapter.resetCheckState();
                    mEditCheckBar.setVisibility(View.GONE);
                    mEditCheckBar.startAnimation(mSlideOutAnim);
                    mEditBarShown = false;
                    return;
                }
                CustomToast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }

    @Override
    public void onUpdate(EventMessage message) {
        // Only key "user_collect" with type 1570 is handled. Its data must be an Integer, because
        // it is cast directly.
        if ("user_collect".equals(message.key)) {
            switch (message.type) {
                case 1570:
                    // Data 1 always closes the bar, whatever mEditBarShown says; any other value
                    // toggles it. In both cases the adapter's checks are reset first.
                    if ((Integer) message.data == 1) {
                        mAdapter.resetCheckState();
                        mEditCheckBar.setVisibility(View.GONE);
                        mEditCheckBar.startAnimation(mSlideOutAnim);
                        mEditBarShown = false;
                        return;
                    }
                    mAdapter.resetCheckState();
                    if (mEditBarShown) {
                        mEditBarShown = false;
                        mEditCheckBar.startAnimation(mSlideOutAnim);
                        mEditCheckBar.setVisibility(View.GONE);
                        return;
                    }
                    mEditBarShown = true;
                    // The bar is made visible before its slide-in starts, so the animated view is
                    // drawn.
                    mEditCheckBar.setVisibility(View.VISIBLE);
                    mEditCheckBar.startAnimation(mSlideInAnim);
                    return;
                default:
                    return;
            }
        }
    }
}
