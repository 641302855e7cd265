/*
 * Shows one user's profile header and a paged list of their dynamics, with follow and chat actions
 * in a bottom bar. onCreateView binds the views and calls loadData. loadData wires the list, its
 * two paging callbacks, the app-bar fade and the bottom-bar scroll listener, then requests page 1
 * and the attention/profile data. Results come back through onResponse, keyed by taskId: 5652
 * fills the list, 5666 fills the header and sets chatUserId, userName, userAvatar and
 * attentionState, and 5891 flips the follow state. page and loadingMore pair each list response
 * with the request that produced it.
 */
package com.calrofen.groupon.core.user.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.ValueAnimator;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener.ResponseResult;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.base.ThemeResources;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.core.discover.DiscoverManager;
import com.calrofen.groupon.core.discover.DiscoverRecyclerViewAdapter;
import com.calrofen.groupon.core.user.UserAttentionManager;
import com.calrofen.groupon.core.user.mychat.ChatDetailActivity;
import com.calrofen.groupon.core.user.mychat.ChatFaceManager;
import com.calrofen.groupon.core.user.userFansAndAttention.UserFansAndAttentioActivity;

public class DynamicFragment extends BaseFragment {
    /**
     * Set in onCreate from the hosting activity; used for inflation, resources and dp-to-px
     * conversions, so it must be set before onCreateView runs.
     */
    Context context;
    @Bind(R.id.user_dynamic_recyclerview)
    UltimateRecyclerView mUserDynamicRecyclerview;
    @Bind(R.id.id_user_icon)
    ImageView idUserIcon;
    @Bind(R.id.id_user_name)
    TextView idUserName;
    @Bind(R.id.id_user_album_num)
    TextView idUserAlbumNum;
    @Bind(R.id.id_user_attention_num)
    TextView idUserAttentionNum;
    @Bind(R.id.id_user_fans_num)
    TextView idUserFansNum;
    @Bind(R.id.user_first_functions_layout)
    LinearLayout userFirstFunctionsLayout;
    @Bind(R.id.dynamic_appbar)
    AppBarLayout mDynamicAppBarLayout;

    @Bind(R.id.user_header_layout_bg)
    View mHeaderLayoutBg;
    @Bind(R.id.iv_user_center_bg)
    ImageView ivUserCenterBg;
    @Bind(R.id.dynamic_bottom_bar)
    RelativeLayout dynamicBottomBar;
    @Bind(R.id.user_attention)
    TextView mUserAttention;
    @Bind(R.id.user_attention_add_img)
    ImageView mAttentionAddImg;
    @Bind(R.id.id_user_sign)
    TextView mUserSignText;

    private LinearLayoutManager layoutManager;
    /**
     * 1-based number of the most recently requested page: reset to 1 by the first-page callback,
     * incremented before a load-more request and decremented again when that request fails.
     */
    int page = 1;
    private DiscoverRecyclerViewAdapter adapter;
    /**
     * Tells onResponse whether a 5652 result is appended (true) or replaces the list (false).
     */
    boolean loadingMore = false;
    String userId;
    //聊天的目标用户id
    private String chatUserId;
    //用户状态
    private int attentionState;
    /**
     * userName and userAvatar stay null until the 5666 profile response arrives; they are passed
     * on to the fans/attention and chat screens.
     */
    private String userName;
    private String userAvatar;
    //监听
    private AppBarLayout.OnOffsetChangedListener offsetListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_dynamic, container, false);
        // Binding must happen before loadData, which reads the bound view fields immediately.
        ButterKnife.bind(this, rootView);
        loadData();
        return rootView;
    }

    private void loadData() {
        //判断如果是当前登录用户则隐藏底部关注栏
        userId = getArguments().getString("uid");
        // The bar is hidden only when the viewed id equals the logged-in user's id; once it is
        // GONE, toggleBottomBar returns early and the follow button's handler does nothing, so it
        // stays hidden.
        if (userId != null && userId.equals(UserManager.getInstance().getUserInfo().userId)) {
            dynamicBottomBar.setVisibility(View.GONE);
        }
        initRecyclerView(mUserDynamicRecyclerview);
        // layoutManager is kept in a field because the scroll listener below asks it for the first
        // visible position.
        mUserDynamicRecyclerview.a(layoutManager = new LinearLayoutManager(context));
        adapter = new DiscoverRecyclerViewAdapter(getActivity());
        mUserDynamicRecyclerview.a(adapter);
        mUserDynamicRecyclerview.a(getActivity().getLayoutInflater().from(getActivity()).
                inflate(R.layout.header_dynamic_layout, mUserDynamicRecyclerview.b, false));
        // This callback restarts from page 1 with loadingMore false, so the response replaces the
        // list instead of appending to it.
        mUserDynamicRecyclerview.a(new UltimateRecyclerView.g() {
            @Override
            public void a(int i) {
                page = 1;
                loadingMore = false;
                DiscoverManager.getInstance().loadDynamics(DynamicFragment.this, userId, page);
            }
        });
        // This callback asks for the next page, e.g. after page 1 ++page requests page 2; if that
        // request fails, onResponse steps page back to 1 so the next attempt requests page 2
        // again.
        mUserDynamicRecyclerview.a(new UltimateRecyclerView.f() {
            @Override
            public void a() {
                loadingMore = true;
                DiscoverManager.getInstance().loadDynamics(DynamicFragment.this, userId, ++page);
            }
        });
        // The header background starts fully transparent until the first offset callback sets its
        // alpha through updateHeader.
        com.nineoldandroids.view.ViewHelper.setAlpha(mHeaderLayoutBg, 0.0f);
        final int scrollRange = -DensityUtils.dip2px(context, 197);
        offsetListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // radio is 1 - verticalOffset / scrollRange. At density 2, scrollRange is -394: an
                // offset of 0 gives 1, an offset of -197 gives 0.5, and an offset of -394 gives 0.
                float radio = (scrollRange - verticalOffset) * 1.0f / scrollRange;
                updateHeader(radio);
            }
        };
        mDynamicAppBarLayout.addOnOffsetChangedListener(offsetListener);
        // First load: page is 1 and loadingMore is false, so the 5652 response replaces the
        // adapter's items.
        DiscoverManager.getInstance().loadDynamics(this, userId, page);
        UserAttentionManager.getInstance().queryAttention(this, userId);
        // The profile response (taskId 5666) later loads the real avatar and cover image into
        // these same two views.
        ImageLoader.getInstance().displayImage("", idUserIcon, R.drawable.ic_default_head_icon,
                DensityUtils.dip2px(getActivity(), 100));
        ImageLoader.getInstance().displayImage("", ivUserCenterBg, R.drawable.icon_bg_user_center);
        mUserDynamicRecyclerview.b.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // With the first visible position above 1 (e.g. 2), the bar is shown; at 0 or 1 it
                // is hidden. bottomBarShown keeps repeated state changes from restarting the
                // animation.
                int cp = layoutManager.findFirstVisibleItemPosition();
                if (cp > 1) {
                    if (!bottomBarShown) {
                        bottomBarShown = true;
                        toggleBottomBar(true);
                    }
                } else {
                    if (bottomBarShown) {
                        bottomBarShown = false;
                        toggleBottomBar(false);
                    }
                }
            }
        });
    }

    /**
     * One handler serves every bound click and branches on the view id.
     */
    @Override
    @OnClick({R.id.id_user_album, R.id.id_user_attention, R.id.id_user_fans, R.id.discover_item_back,
            R.id.rl_user_attention, R.id.user_chat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_user_album:
                mDynamicAppBarLayout.setExpanded(false);
                break;
            case R.id.id_user_attention:
                Intent attentionIntent = new Intent(getActivity(), UserFansAndAttentioActivity.class);
                // The "type" extra tells UserFansAndAttentioActivity which list to show: 1 for the
                // attention entry and 2 for the fans entry below, with the same name and userId.
                attentionIntent.putExtra("type", 1);
                attentionIntent.putExtra("name", userName);
                attentionIntent.putExtra("userId", userId);
                getActivity().startActivity(attentionIntent);
                break;
            case R.id.id_user_fans:
                Intent intent = new Intent(getActivity(), UserFansAndAttentioActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("name", userName);
                intent.putExtra("userId", userId);
                getActivity().startActivity(intent);
                break;
            case R.id.discover_item_back:
                getActivity().finish();
                break;
            case R.id.rl_user_attention:
                // The request targets chatUserId, which is only set from the profile response.
                // When currently followed (1) it asks for 2, otherwise for 1; the visible text
                // flips only after a successful 5891 response.
                if (dynamicBottomBar.getVisibility() == View.VISIBLE) {
                    if (attentionState == 1) {
                        UserAttentionManager.getInstance().changeAttention(this, chatUserId, 2);
                    } else {
                        UserAttentionManager.getInstance().changeAttention(this, chatUserId, 1);
                    }
                }
                break;
            case R.id.user_chat:
                Intent chatIntent = new Intent(getActivity(), ChatDetailActivity.class);
                chatIntent.putExtra("uid", chatUserId);
                chatIntent.putExtra("name", userName);
                chatIntent.putExtra("avatar", userAvatar);
                startActivity(chatIntent);
                break;
        }
    }

    @Override
    public final void onResponse(ResponseResult result) {
        super.onResponse(result);
        // A non-zero code shows the server message and skips all taskId handling except 1034, so
        // the attention state never flips on a failed change.
        if (result.code != 0) {
            Snackbar.make(mUserDynamicRecyclerview, result.message, Snackbar.LENGTH_SHORT).show();
            // A failed load-more undoes the ++page, e.g. a failed page 3 returns page to 2, so the
            // next load-more asks for page 3 again.
            if (result.taskId == 5652 && loadingMore) {
                page--;
            }
        }
        // 1034：已经关注过了（别处关注的），关注同样算成功
        if (result.code == 0 || result.code == 1034 && result.taskId == 5891) {
            switch (result.taskId) {
                case 5652: // dynamics list
                    DiscoverManager.DiscoverDetailResponse dr = (DiscoverManager.DiscoverDetailResponse) result.data;
                    // The view field is null once onDestroyView has unbound it, so a list response
                    // arriving after that skips the adapter update.
                    if (mUserDynamicRecyclerview != null) {
                        if (loadingMore) {
                            adapter.addItems(dr.items);
                        } else {
                            adapter.setItems(dr.items);
                        }
                    }

                    // The branch depends on page size: a page of fewer than 10 items (e.g. 7)
                    // calls j(), while a page of 10 or more calls h().
                    if (mUserDynamicRecyclerview != null && dr.items.size() < 10) {
                        mUserDynamicRecyclerview.j();
                    } else if (mUserDynamicRecyclerview != null) {
                        mUserDynamicRecyclerview.h();
                    }

                    // The empty state is set only on a first-page load with no items; an empty
                    // load-more page leaves the existing items in place.
                    if (!loadingMore && dr.items.size() <= 0) {
                        this.setLoadState(LoadState.EMPTY);
                    }
                    break;
                case 5666: // user profile
                    UserProfile profile = (UserProfile) result.data;
                    ImageLoader.getInstance().displayImage(profile.userAvatar, idUserIcon, R.drawable.ic_default_head_icon,
                            DensityUtils.dip2px(getActivity(), 100));
                    ImageLoader.getInstance().displayImage(profile.userCenterImage, ivUserCenterBg, R.drawable.icon_bg_user_center);
                    userName = profile.userNick;
                    idUserName.setText(profile.userNick);
                    // userLevel is a 1-based decimal string, so level 1 uses levelIcons[0].
                    Drawable dr_ = context.getResources().getDrawable(ThemeResources.levelIcons[Integer.valueOf(profile.userLevel) - 1]);
                    dr_.setBounds(0, 0, dr_.getMinimumWidth(), dr_.getMinimumHeight());
                    idUserName.setCompoundDrawables(null, null, dr_, null);

                    idUserAlbumNum.setText(profile.shareCount);
                    idUserAttentionNum.setText(profile.attentionCount);
                    idUserFansNum.setText(profile.fansCount);
                    mUserSignText.setText(profile.userSignature);
                    chatUserId = profile.userId;
                    userName = profile.userNick;
                    userAvatar = profile.userAvatar;
                    //0:未关注，1已关注  更新关注
                    attentionState = Integer.valueOf(profile.isAttention);
                    // A value other than 0 or 1 leaves the button text and plus icon as they were.
                    switch (attentionState) {
                        case 0:
                            mUserAttention.setText("关注");
                            mAttentionAddImg.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            mUserAttention.setText("取消关注");
                            mAttentionAddImg.setVisibility(View.GONE);
                            break;
                    }
                    // This calls reverse() on the bar animation without changing bottomBarShown,
                    // which only the scroll listener updates.
                    toggleBottomBar(false);
                    break;
                case 5891: // attention changed
                    // The state is flipped locally instead of being queried again, so it relies on
                    // attentionState matching the server before the change; a 1034 response lands
                    // here too and flips it in the same way.
                    if (attentionState == 1) {
                        mUserAttention.setText("关注");
                        mAttentionAddImg.setVisibility(View.VISIBLE);
                        attentionState = 0;
                    } else {
                        mUserAttention.setText("取消关注");
                        mAttentionAddImg.setVisibility(View.GONE);
                        attentionState = 1;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Lazily set to -122dp in px on the first updateHeader call, because the dp conversion needs
     * context.
     */
    int headerOffset;
    boolean headerAnimating;

    /**
     * gamma comes from the app-bar offset listener. It sets the background's alpha and moves the
     * name by headerOffset * gamma, e.g. at density 2 with gamma 0.5 the name moves up by 122 px.
     */
    void updateHeader(float gamma) {
        if (headerOffset == 0) {
            headerOffset = -DensityUtils.dip2px(context, 122);
        }
        com.nineoldandroids.view.ViewHelper.setAlpha(mHeaderLayoutBg, gamma);
        com.nineoldandroids.view.ViewHelper.setTranslationY(idUserName, headerOffset * gamma);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null; only the 5652 branch of onResponse checks for
        // that.
        ButterKnife.unbind(this);
        ChatFaceManager.getInstance().release();
    }

    private ValueAnimator bottomBarAnimator;
    boolean bottomBarShown = false;
    boolean scrollingUp = false;
    private int bottomBarHeight = 0;
    FrameLayout.LayoutParams bottomBarParams;

    /**
     * Returns early when the bar is GONE, which is the case for the logged-in user's own profile.
     */
    void toggleBottomBar(boolean show) {
        if (dynamicBottomBar.getVisibility() == View.GONE) {
            return;
        }
        if (bottomBarHeight == 0) {
            bottomBarHeight = DensityUtils.dip2px(context, 48);
        }
        // The animator and layout params are created only once and reused. At density 2 the bar's
        // bottomMargin runs from 0 to -96 px over 300 ms, and each frame reapplies the cached
        // params.
        if (bottomBarAnimator == null) {
            bottomBarParams = (FrameLayout.LayoutParams) dynamicBottomBar.getLayoutParams();
            bottomBarAnimator = ValueAnimator.ofInt(new int[]{0, -bottomBarHeight});
            bottomBarAnimator.setDuration(300L);
            bottomBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    bottomBarParams.bottomMargin = (int) ((Integer) animation.getAnimatedValue());
                    dynamicBottomBar.setLayoutParams(bottomBarParams);
                }
            });
        }

        if (show) {
            // show runs the animation forward from 0 toward -bottomBarHeight; reverse() runs it
            // back toward 0.
            bottomBarAnimator.start();
        } else {
            bottomBarAnimator.reverse();
        }
    }
}
