/*
 * Shows the public dataList as recycler rows in one of two layouts, chosen by the mode fixed at
 * construction. Callers fill dataList directly, and clearData empties it and redraws.
 * onBindViewHolder binds only MessageHolder rows whose position falls inside dataList and leaves
 * every other holder untouched. Each MessageHolder remembers the message it last bound, and a tap
 * on the row opens MessageDetailActivity for that message.
 */
package com.calrofen.groupon.core.user.msg;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.ag;
import com.marshalchen.ultimaterecyclerview.ah;
import com.calrofen.customer.R;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.bean.user.message.MessageDetailBean;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.core.user.model.UserMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息标签页的列表。mode 0：用户消息（头像、昵称、内容、时间）；mode 1：通知（标题、内容、时间，没有头像）。
 * 点一行打开消息详情（extra message_detail 和 message_head_url）。
 */
public final class MessageListAdapter extends ah {

    /**
     * Public and mutable, so code that changes it directly must notify the adapter itself, as
     * clearData does.
     */
    public List<UserMessage> dataList = new ArrayList<UserMessage>();
    private final Context context;
    /**
     * Only 0 selects the avatar-and-name layout in bind; every other value takes the title layout.
     */
    private final int mode;

    public MessageListAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int c() {
        // Counts only dataList, so rows made by a(View) are not included here.
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        // attachToRoot is false so the RecyclerView attaches the row itself while the parent's
        // layout params still apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_list, parent, false);
        return new MessageHolder(v);
    }

    /** 加载更多等非数据行的holder */
    @Override
    public RecyclerView.ViewHolder a(View view) {
        return new ag(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position check keeps dataList.get from throwing when the list shows more rows than
        // dataList holds.
        if (!(holder instanceof MessageHolder) || position >= dataList.size()) {
            return;
        }
        ((MessageHolder) holder).bind(dataList.get(position));
    }

    final class MessageHolder extends ag implements View.OnClickListener {
        final ImageView avatar;
        final TextView name;
        final TextView content;
        final TextView time;
        /**
         * Stays null until the first bind, which is why onClick ignores taps before then.
         */
        UserMessage item;

        MessageHolder(View v) {
            super(v);
            avatar = (ImageView) v.findViewById(R.id.message_item_avatar);
            name = (TextView) v.findViewById(R.id.message_item_name);
            content = (TextView) v.findViewById(R.id.message_item_content);
            time = (TextView) v.findViewById(R.id.message_item_time);
            v.setOnClickListener(this);
        }

        void bind(UserMessage message) {
            item = message;
            if (mode == 0) {
                avatar.setVisibility(View.VISIBLE);
                // The size argument is 40 dp converted through DensityUtils.dip2px with this
                // adapter's context.
                ImageLoader.getInstance().displayImage(message.headerImageUrl, avatar, R.drawable.ic_default_head_icon,
                        DensityUtils.dip2px(context, 40));
                name.setText(message.name);
            } else {
                avatar.setVisibility(View.GONE);
                name.setText(message.title);
            }
            // Content and time are filled in both modes.
            content.setText(message.content);
            time.setText(message.time);
        }

        @Override
        public void onClick(View v) {
            if (item == null) {
                return;
            }
            Intent intent = new Intent(context, MessageDetailActivity.class);
            // Only msgId and content travel in the bean; name, title and time are not passed.
            intent.putExtra("message_detail", new MessageDetailBean(item.msgId, item.content));
            // Sent in mode 1 as well, even though the avatar is hidden there.
            intent.putExtra("message_head_url", item.headerImageUrl);
            context.startActivity(intent);
        }
    }
}
