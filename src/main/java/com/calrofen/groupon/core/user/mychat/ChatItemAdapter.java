/*
 * Backs the chat conversation list. items holds one ChatListBean per conversation, and binding
 * fills a row with the avatar, name, last message, formatted time and an unread badge. Row clicks
 * go to a ChatItemOpenListener holding the bean and holder, and long clicks go to a
 * ChatItemLongClickListener holding the position. showDeleteDialog builds a confirm dialog whose
 * buttons call ChatItemDialogCancelListener and ChatItemDeleteListener. The context field is
 * captured when a row view is inflated, so it stays null until the first inflation, and
 * showDeleteDialog and binding both rely on it.
 */
package com.calrofen.groupon.core.user.mychat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.ag;
import com.marshalchen.ultimaterecyclerview.ah;
import com.calrofen.customer.R;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.util.FileUtils;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.core.user.mychat.chat.db.bean.ChatListBean;
import com.calrofen.groupon.ui.CustomDialog;

import java.util.ArrayList;
import java.util.LinkedList;

public final class ChatItemAdapter extends ah {

    int selectedIndex = -1;

    /**
     * A LinkedList, so a new conversation can be put at the front with addFirst. The field is
     * public, so a change made elsewhere must be followed by a notify call before the list is
     * redrawn.
     */
    public LinkedList<ChatListBean> items = new LinkedList<>();

    @Override
    public final int c() {
        return items.size();
    }

    @Override
    public final long i(int position) {
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder a(ViewGroup viewGroup) {
        context = viewGroup.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_my_chat, viewGroup, false);
        return new ChatItemHolder(v, true);
    }

    @Override
    public final RecyclerView.ViewHolder a(View view) {
        return new ChatItemHolder(view, false);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final ChatItemHolder holder = (ChatItemHolder) viewHolder;
        // Positions at or past the list size are skipped, and the row then keeps whatever it last
        // showed.
        if (items.size() > 0 && position < items.size()) {
            final ChatListBean bean = items.get(position);
            // The value 150 dp is converted to pixels for the current screen density and passed to
            // the image loader together with the default head icon resource.
            ImageLoader.getInstance().displayImage(bean.getUserAvatar(), holder.chatItemImg, R.drawable.ic_default_head_icon, DensityUtils.dp2px(context, 150.0F));
            holder.chatItemName.setText(bean.getUserName());
            holder.chatItemContent.setText(bean.getLastContent());
            holder.chatItemTime.setText(FileUtils.formatTime(bean.getLastTime()));
            if (bean.getUnReadCount() != null) {
                // The unread count is stored as a string; Integer.valueOf throws
                // NumberFormatException if the string is not a decimal integer.
                int unReadNum = Integer.valueOf(bean.getUnReadCount());
                if (unReadNum > 0) {
                    holder.mUnReadNum.setVisibility(View.VISIBLE);
                    // Counts up to 99 show the number, so 42 shows "42", while a count of 100 or
                    // more shows an ellipsis.
                    if (unReadNum > 99) {
                        holder.mUnReadNum.setText("···");
                    } else {
                        holder.mUnReadNum.setText(String.valueOf(unReadNum));
                    }
                } else {
                    // Zero or negative counts hide the badge. It has to be hidden explicitly
                    // because a recycled row may still show the badge of an earlier item.
                    holder.mUnReadNum.setVisibility(View.GONE);
                }
            } else {
                holder.mUnReadNum.setVisibility(View.GONE);
            }
            // The listeners are rebuilt on each bind so that they hold the bean and position of
            // the row's current data.
            holder.rootView.setOnClickListener(new ChatItemOpenListener(this, bean, holder));
            holder.rootView.setOnLongClickListener(new ChatItemLongClickListener(this, position));
        }
    }

    /**
     * 删除聊天记录确认对话框
     */
    void showDeleteDialog() {
        // The width and height are 276 dp and 110 dp converted to pixels. The dialog reuses the
        // login-out notice layout with its texts replaced.
        dialog = new CustomDialog(
                context,
                Gravity.CENTER,
                0,
                DensityUtils.dp2px(context, 276.0F),
                DensityUtils.dp2px(context, 110.0F));
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_notify_login_out, null);
        // A touch outside the dialog does not dismiss it, so a stray tap beside it cannot skip the
        // choice.
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) v.findViewById(R.id.dialog_notity_loginout_content)).setText(
                context.getResources().getString(
                        R.string.notify_text_delete_db_item));
        ((TextView) v.findViewById(R.id.dialog_notity_loginout_login_again)).setText(
                context.getResources().getString(
                        R.string.album_delect_dialog_text2));
        ((TextView) v.findViewById(R.id.dialog_notity_loginout_cancle)).setOnClickListener(
                new ChatItemDialogCancelListener(this));
        ((TextView) v.findViewById(R.id.dialog_notity_loginout_login_again)).setOnClickListener(
                new ChatItemDeleteListener(this));
        dialog.showDialog(v, 0, 0);
    }

    /**
     * Replaces the whole list and redraws every row. newItems must not be null, and its elements
     * are copied into items, so later changes to newItems are not seen here.
     */
    public final void setItems(ArrayList<ChatListBean> newItems) {
        /** 清理数据 */
        items.clear();

        /** 加入更新的数据 */
        items.addAll(newItems);

        /** 校准视图 */
        notifyDataSetChanged();
    }

    /**
     * 新增聊天记录到首部
     */
    private void addItemFirst(ChatListBean newItem) {
        /** 更新数据 */
        items.addFirst(newItem);

        /** 更新视图 */
        notifyItemInserted(0);
    }

    /**
     * 更新聊天记录到首部
     */
    private void moveItemToTop(ChatListBean newItem) {
        // Looks for rows whose user id equals the new item's, reports the move to the top,
        // replaces the old bean with the new one at the front, and then refreshes the rows. For
        // example, a match at index 3 moves to index 0 and rows 0 to 2 shift down by one.
        for (int i = 0; i < items.size(); i++) {
            boolean isHave = items.get(i).getUserId().equals(newItem.getUserId());
            if (isHave) {
                /** 更新视图 */
                notifyItemMoved(i, 0);
                /** 操作数据 */
                items.remove(i);
                // The new bean, not the removed one, goes to the front, so the row shows the
                // latest message and time.
                items.addFirst(newItem);
                notifyItemRangeChanged(0, getItemCount());
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder j() {
        return null;
    }

    @Override
    public final void k() {
    }

    /**
     * 聊天记录项目
     */
    public class ChatItemHolder extends ag {

        @Bind(R.id.chat_item_img)
        ImageView chatItemImg;
        @Bind(R.id.chat_item_name)
        TextView chatItemName;
        @Bind(R.id.chat_item_content)
        TextView chatItemContent;
        @Bind(R.id.chat_item_time)
        TextView chatItemTime;
        @Bind(R.id.chat_item_unread_num)
        TextView mUnReadNum;

        /**
         * Set only when the holder binds its views, so holders built with flag false have a null
         * rootView.
         */
        public View rootView;

        public ChatItemHolder(View v, boolean flag) {
            super(v);
            if (flag) {
                ButterKnife.bind(this, v);
                rootView = v;
            }
        }
    }

    /**
     * Kept so that the dialog built in showDeleteDialog stays reachable after it is shown.
     */
    CustomDialog dialog;
    Context context;

    private ChatItemHolder createHolderForView(View v) {
        return new ChatItemHolder(v, false);
    }

    private ChatItemHolder inflateChatHolder(ViewGroup parent) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_my_chat, parent, false);
        return new ChatItemHolder(v, true);
    }

    private void bindChatHolder(final ChatItemHolder holder, int position) {
        if (items.size() > 0 && position < items.size()) {
            final ChatListBean bean = items.get(position);
            ImageLoader.getInstance().displayImage(bean.getUserAvatar(), holder.chatItemImg, R.drawable.ic_default_head_icon, DensityUtils.dp2px(context, 150.0F));
            holder.chatItemName.setText(bean.getUserName());
            holder.chatItemContent.setText(bean.getLastContent());
            holder.chatItemTime.setText(FileUtils.formatTime(bean.getLastTime()));
            if (bean.getUnReadCount() != null) {
                int unReadNum = Integer.valueOf(bean.getUnReadCount());
                if (unReadNum > 0) {
                    holder.mUnReadNum.setVisibility(View.VISIBLE);
                    if (unReadNum > 99) {
                        holder.mUnReadNum.setText("···");
                    } else {
                        holder.mUnReadNum.setText(String.valueOf(unReadNum));
                    }
                } else {
                    holder.mUnReadNum.setVisibility(View.GONE);
                }
            } else {
                holder.mUnReadNum.setVisibility(View.GONE);
            }
            holder.rootView.setOnClickListener(new ChatItemOpenListener(this, bean, holder));
            holder.rootView.setOnLongClickListener(new ChatItemLongClickListener(this, position));
        }
    }

    private void promoteItemToTop(ChatListBean newItem) {
        for (int i = 0; i < items.size(); i++) {
            boolean isHave = items.get(i).getUserId().equals(newItem.getUserId());
            if (isHave) {
                /** 更新视图 */
                notifyItemMoved(i, 0);
                /** 操作数据 */
                items.remove(i);
                items.addFirst(newItem);
                notifyItemRangeChanged(0, getItemCount());
            }
        }
    }
}
