/*
 * Holds one inflated comment row and fills it from a Comment each time the adapter binds a
 * position. The row's views are looked up once in the constructor. bind then loads the avatar,
 * builds the name line and converts the content through the chat face converter when one is set.
 * It also attaches a click handler that passes the Comment on.
 */
package com.calrofen.groupon.core.merchant.theme.comment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.core.user.mychat.ChatFaceManager;

/**
 * 一条评论的行：头像、昵称（回复时为"昵称 回复 对方"）、时间和内容（表情显示为图片）。点击整行交给
 * CommentActionListener。
 */
public class CommentNormalItem extends RecyclerView.ViewHolder {

    /** 点击一条评论，data 为该 CommentList.Comment */
    public interface CommentActionListener {
        void onCommentClick(Object data);
    }

    final ImageView avatar;
    final TextView nick;
    final TextView time;
    final TextView content;

    public CommentNormalItem(View itemView) {
        super(itemView);
        avatar = (ImageView) itemView.findViewById(R.id.iv_comment_normal_avatar);
        nick = (TextView) itemView.findViewById(R.id.tv_comment_normal_nick);
        time = (TextView) itemView.findViewById(R.id.tv_comment_normal_time);
        content = (TextView) itemView.findViewById(R.id.tv_comment_normal_content);
    }

    void bind(final CommentList.Comment comment, final CommentActionListener listener) {
        ImageLoader.getInstance().displayImage(comment.avatar, avatar, R.drawable.ic_default_head_icon);
        // An empty or null replyNick marks a top-level comment, so only the commenter's name
        // shows.
        if (TextUtils.isEmpty(comment.replyNick)) {
            nick.setText(comment.nick);
        } else {
            nick.setText(comment.nick + " 回复 " + comment.replyNick);
        }
        time.setText(comment.time);
        // Null content becomes an empty string, so the text passed on is never null.
        String text = comment.content == null ? "" : comment.content;
        // The converter is optional; without one the raw text is shown as is.
        if (ChatFaceManager.getInstance().getFaceConverter() != null) {
            content.setText(ChatFaceManager.getInstance().getFaceConverter().translate(text));
        } else {
            content.setText(text);
        }
        // The click handler is replaced on every bind, so a recycled row reports the comment it
        // now shows, not an earlier one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(comment);
                }
            }
        });
    }
}
