/*
 * Fills one timeline entry's views and wires its comment, like, delete and merchant actions.
 * onCreate copies the launch extras from the host activity's intent into fields. bindTimelineItem
 * may then run more than once: first with the item from those extras, and again with each item
 * delivered by event 1030. For that reason it replaces listeners and reuses the gallery adapter
 * rather than adding new ones. The click handlers read this.timelineItem at click time, so they
 * act on the most recently bound item.
 */
package com.calrofen.groupon.core.timeline;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.e_2;
import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.bean.timeline.TimelineItem;
import com.calrofen.groupon.common.util.DialogUtil;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.common.util.Logger;
import com.calrofen.groupon.core.merchant.search.WrapContentLinearLayoutManager;
import com.calrofen.groupon.ui.CircleImageView;
import com.calrofen.groupon.ui.CustomToast;

/**
 * Shows one timeline entry. onCreateView requests it, and it is bound when the load event arrives
 * in onResponse.
 */
public class TimelineDetailFragment extends BaseFragment
{
    @Bind(R.id.id_timeline_detail_user_icon)
    CircleImageView mUserIcon;

    @Bind(R.id.id_timeline_detail_username)
    TextView mUserName;

    @Bind(R.id.id_timeline_detail_level_flag)
    ImageView mLevelFlag;

    @Bind(R.id.id_timeline_detail_level)
    TextView mLevel;

    @Bind(R.id.id_timeline_detail_date)
    TextView mDate;

    @Bind(R.id.id_timeline_detail_merchant_name)
    TextView mMerchantName;

    @Bind(R.id.id_timeline_detail_merchant_score)
    RatingBar mMerchantScore;

    @Bind(R.id.ic_timeline_detail_comment_content)
    TextView mContent;

    @Bind(R.id.id_timeline_detail_food_gallery)
    RecyclerView mRecyclerView;

    @Bind(R.id.id_timeline_detail_location)
    TextView mLocationText;

    @Bind(R.id.id_timeline_detail_comment_btn)
    TextView mCommentBtn;

    @Bind(R.id.id_timeline_detail_useful_btn)
    TextView mUserfulBtn;

    @Bind(R.id.id_timeline_del_marker)
    ImageView mDeleteMarker;

    @Bind(R.id.id_timeline_del_marker_container)
    ViewGroup mDeleteMarkerGroup;

    /**
     * Created on the first bind that has images and reused afterwards, so its touch listener is
     * registered only once.
     */
    TimelineCommentGalleryAdapter commentAdapter;

    /**
     * Replaced by each non-null item passed to bindTimelineItem. It stays null on a launch by id
     * until event 1030 arrives.
     */
    TimelineItem timelineItem;

    boolean needComment = false;
    boolean fromUserTimeline = false;
    int inputType = -1;
    String inputToUsername = "";
    /**
     * launchWithItem and launchById leave the reply extras unset, so the editor receives these
     * defaults.
     */
    String inputCommentId = "0";
    /**
     * Taken from EXTRA_TIMELINE_ID when present, otherwise from the passed item's id. It is null
     * if neither exists.
     */
    private String timelineId;

    @OnClick(R.id.id_timeline_detail_back)
    void onback()
    {
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null)
        {
            timelineItem = (TimelineItem) bundle.getSerializable(TimelineDetailActivity.EXTRA_ITEM_DATA);
            needComment = bundle.getBoolean(TimelineDetailActivity.EXTRA_NEED_COMMENT, false);
            timelineId = bundle.getString(TimelineDetailActivity.EXTRA_TIMELINE_ID);
            // launchWithItem and launchWithComment send no id extra, so the id falls back to the
            // item's own.
            if (timelineId == null && timelineItem != null)
                timelineId = timelineItem.id;
            fromUserTimeline = bundle.getBoolean(TimelineDetailActivity.EXTRA_FROM_USER_TIMELINE, false);

            inputType = bundle.getInt(TimelineDetailActivity.EXTRA_INPUT_TYPE, -1);
            inputToUsername = bundle.getString(TimelineDetailActivity.EXTRA_INPUT_TO_USERNAME, "");
            inputCommentId = bundle.getString(TimelineDetailActivity.EXTRA_INPUT_COMMENT_ID, "0");

        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_timeline_detail, container, false);
        ButterKnife.bind(this, v);
        bindTimelineItem(timelineItem);
        // Comment mode (launchWithComment) opens the comment editor once the screen is up.
        if (needComment && timelineItem != null)
        {
            // Posting runs the click later on the main thread, after onCreateView has returned.
            // The item check matches bindTimelineItem, which installs no comment listener for a
            // null item.
            v.post(new Runnable()
            {
                @Override
                public void run()
                {
                    mCommentBtn.performClick();
                }
            });
        }

        // Sent even when an item was passed in, so the screen gets refreshed with loaded data.
        // timelineId may be null here when neither extra was given.
        TimelineRequester.getInstance().requestShareDetail(this, timelineId);

        return v;
    }

    /**
     * A null item leaves every view untouched, for example on a launch by id before event 1030.
     */
    private void bindTimelineItem(TimelineItem timelineItem)
    {
        if (timelineItem != null)
        {
            this.timelineItem = timelineItem;

            ImageLoader.getInstance().displayImage(this.timelineItem.userIcon, mUserIcon, R.drawable.ic_default_head_icon);
            mContent.setText(this.timelineItem.content);
            mDate.setText(this.timelineItem.date);
            // Level 3, for example, shows as "V3".
            mLevel.setText("V" + this.timelineItem.level);
            mMerchantName.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Reads the field at click time, so after a rebind it opens the merchant of
                    // the newer item.
                    MerchantUtils.openBusinessCenter(TimelineDetailFragment.this.getActivity(), TimelineDetailFragment.this.timelineItem.merchantId);
                }
            });
            mLevelFlag.setImageResource(R.drawable.ic_timeline_level_flag);
            if (!TextUtils.isEmpty(this.timelineItem.location))
            {
                mLocationText.setText(this.timelineItem.location);
                mLocationText.setVisibility(View.VISIBLE);
            }
            else
            {
                mLocationText.setVisibility(View.GONE);
            }

            mMerchantName.setText(this.timelineItem.merchantName);

            // Parsed with Float.valueOf, so a non-numeric score throws NumberFormatException. An
            // empty score keeps the bar's previous rating.
            if (!TextUtils.isEmpty(this.timelineItem.merchantScore))
                mMerchantScore.setRating(Float.valueOf(this.timelineItem.merchantScore));


            mUserfulBtn.setText("" + this.timelineItem.usefulCount);
            mUserName.setText(this.timelineItem.userName);
            // A flag of 1 shows the checked icon and disables the button so it cannot send another
            // praise. Any other value shows the plain icon and enables it again.
            if (this.timelineItem.usefulFlag == 1)
            {
                mUserfulBtn.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().
                        getDrawable(R.drawable.ic_timeline_like_ckd), null, null, null);
                mUserfulBtn.setEnabled(false);
            }
            else
            {
                mUserfulBtn.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.ic_timeline_like_nor), null, null, null);
                mUserfulBtn.setEnabled(true);
            }


            // Hidden on every bind, and while the group is GONE the marker inside it cannot be
            // tapped.
            mDeleteMarkerGroup.setVisibility(View.GONE);

            mDeleteMarker.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    DialogUtil.showConfirmDialog(getActivity(), "操作提示", "是否删除该条记录", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Deletion is sent only from the dialog's confirm listener. Its result
                            // comes back as event 1032.
                            TimelineRequester.getInstance().requestDeleteShare(TimelineDetailFragment.this, TimelineDetailFragment.this.timelineItem.id);
                        }
                    });

                }
            });


            // images must be non-null. An empty list hides the gallery instead of showing an empty
            // strip.
            if (this.timelineItem.images.size() > 0)
            {
                mRecyclerView.setVisibility(View.VISIBLE);


                if (commentAdapter == null)
                {
                    // The adapter keeps a reference to the item's list, not a copy.
                    commentAdapter = new TimelineCommentGalleryAdapter(getActivity(), this.timelineItem.images);

                    // use a linear layout manager
                    mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), 0, false));

                    mRecyclerView.setAdapter(commentAdapter);
                    // addOnItemTouchListener adds rather than replaces, so it sits inside the null
                    // check to register only once.
                    mRecyclerView.addOnItemTouchListener(new e_2(mRecyclerView, new GalleryItemClickListener(this)));
                }
                else
                    commentAdapter.setImageUrls(this.timelineItem.images);


            }
            else
                mRecyclerView.setVisibility(View.GONE);


            mCommentBtn.setText(String.valueOf(this.timelineItem.commentCount));

            mCommentBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    TimelineDetailEditFragment mEditReply = new TimelineDetailEditFragment();

                    // Flushes queued fragment transactions first, so the editor's transaction is
                    // not ordered ahead of them.
                    getActivity().getSupportFragmentManager().executePendingTransactions();
                    Bundle args = new Bundle();

                    // The editor receives the timeline id and, in comment mode, the comment and user
                    // replied to.
                    args.putString(TimelineDetailEditFragment.EXTRA_TIMELINE_ID, TimelineDetailFragment.this.timelineItem.id);
                    args.putString(TimelineDetailEditFragment.EXTRA_REPLY_COMMENT_ID, inputCommentId);
                    args.putString(TimelineDetailEditFragment.EXTRA_REPLY_USERNAME, inputToUsername);
                    mEditReply.setArguments(args);
                    DialogUtil.openFullFragment(getActivity(), R.id.aty_common_container, mEditReply, TimelineDetailEditFragment.EXTRA_TIMELINE_COMMENT);
                }
            });

            mUserfulBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Unlike requestShareDetail and requestDeleteShare, this call is given no
                    // fragment, only the item id.
                    TimelineRequester.getInstance().requestPraise(TimelineDetailFragment.this.timelineItem.id);
                }
            });
        }
    }

    @Override
    public void onResponse(ResponseResult event)
    {
        super.onResponse(event);

        // Any other taskId gets no handling here beyond the call to super.onResponse.
        switch (event.taskId)
        {
            case 1030: // timeline detail loaded
                TimelineItem item = (TimelineItem) event.data;
                Logger.log(String.valueOf(item));
                // A missing item or any non-zero status shows the no-result state and keeps
                // whatever was bound from the extras.
                if (item == null || item.status != 0)
                {
                    this.setLoadState(LoadState.LOAD_NO_RESULT);
                    return;
                }
                else
                    bindTimelineItem(item);


                break;

            case 1032: // timeline deleted
                // code 0 counts as success; any other value reports failure.
                if (event.code == 0)
                    CustomToast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                else
                    CustomToast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();

                // Dismisses the DialogUtil dialog if it is still open, after either outcome.
                if (DialogUtil.isShowing())
                    DialogUtil.dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Nulls the bound view fields through the generated binder, so no views are kept once the
        // view is gone. A later onCreateView binds them again.
        ButterKnife.unbind(this);
    }

}
