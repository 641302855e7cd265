/*
 * Feeds a RecyclerView with one conversation's messages, kept in the messages list in display
 * order. Each add method first parses the comma-separated payload of image ("2"), audio ("3") and
 * location ("4") messages into extra fields on the bean, in place, then stores it; text ("1") is
 * kept as given. getItemViewType splits rows into received (bean type 1) and sent (any other
 * type). onCreateViewHolder inflates the matching layout and builds only that side of
 * ChatDetailItemHolder, and onBindViewHolder sends received rows to bindLeftItem and sent rows to
 * bindRightContent. Binding shows one of four content views, loads the avatar, shows a time header
 * only when it differs from the previous row's, and marks failed sends. Image and location parsing
 * overwrites the bean's message, so each bean may pass through an add method only once.
 */
package com.calrofen.groupon.core.user.mychat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.util.FileUtils;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.core.publish.util.ChatFaceTranslator;
import com.calrofen.groupon.core.user.mychat.chat.db.bean.UserChatDetailBean;
import com.calrofen.groupon.core.user.mychat.image.ChatImageLoader;
import com.calrofen.groupon.core.user.mychat.ui.MyChatImageView;

import java.util.ArrayList;
import java.util.LinkedList;

public final class ChatDetailItemAdapter extends RecyclerView.Adapter {

    /**
     * Returned by getItemViewType for beans whose getType() is 1; onCreateViewHolder inflates
     * item_chat_recerver_layout and a left-side holder for it.
     */
    public static final int VIEW_TYPE_RECEIVE = 1001;
    public static final int VIEW_TYPE_SEND = 1002;
    /**
     * Half the screen width in pixels. It is read once when the class loads, so a later change to
     * DensityUtils.screenWidth does not affect it.
     */
    private static final int MAX_IMAGE_WIDTH = DensityUtils.screenWidth / 2;
    /**
     * Assigned from the parent view in onCreateViewHolder, not from the constructor argument; the
     * dp-to-px conversions in the bind methods and setAudioBubbleWidth read it.
     */
    Context context;
    /**
     * Index in this list equals adapter position. addFirst at position 0 is cheap on a LinkedList,
     * while each get(position) during binding walks the list.
     */
    private LinkedList<UserChatDetailBean> messages = new LinkedList<>();
    // 聊天对面头像
    private String otherAvatarUrl;
    // 自己的头像地址，nickname
    private String selfAvatarUrl, selfNickname;
    // 表情转换工具类
    private ChatFaceTranslator faceTextParser;
    private LinearLayoutManager layoutManager;

    /**
     * Own nickname and avatar URL are read from UserManager once here. The context argument only
     * goes to ChatFaceTranslator and is not stored in the context field.
     */
    public ChatDetailItemAdapter(Context context, String otherAvatarUrl, String[] faceNumArray, String[] faceUrlArray, LinearLayoutManager layoutManager) {
        selfNickname = UserManager.getInstance().getUserInfo().nickname;
        selfAvatarUrl = UserManager.getInstance().getUserInfo().avatarUrl;
        this.otherAvatarUrl = otherAvatarUrl;
        faceTextParser = new ChatFaceTranslator(context, faceNumArray, faceUrlArray);
        this.layoutManager = layoutManager;
    }

    /**
     * Calls equals on getMessageType(), so a bean with a null type throws a NullPointerException
     * here. Any type other than "2", "3" or "4" is stored without parsing.
     */
    public final void addMessage(UserChatDetailBean message, boolean fromTop) {
        if (message.getMessageType().equals("4")) {
            parseLocationContent(message);
        } else if (message.getMessageType().equals("2")) {
            parseImageContent(message);
        } else if (message.getMessageType().equals("3")) {
            parseAudioContent(message);
        }
        // fromTop inserts at position 0 and notifies that single row; otherwise the row goes at
        // the end, e.g. a list of 5 becomes 6 with position 5 inserted.
        if (fromTop) {
            messages.addFirst(message);
            notifyItemInserted(0);
        } else {
            messages.add(message);
            notifyItemInserted(messages.size() - 1);
        }
    }

    /**
     * Replaces the whole list and redraws everything. The fromTop flag works the opposite way from
     * addMessage here.
     */
    public final void setMessages(ArrayList<UserChatDetailBean> beans, boolean fromTop) {
        messages.clear();
        for (int i = 0, size = beans.size(); i < size; i++) {
            if (beans.get(i).getMessageType().equals("4")) {
                parseLocationContent(beans.get(i));
            } else if (beans.get(i).getMessageType().equals("2")) {
                parseImageContent(beans.get(i));
            } else if (beans.get(i).getMessageType().equals("3")) {
                parseAudioContent(beans.get(i));
            }
            // With fromTop false each bean is pushed to the front, so input [a, b, c] ends up as
            // [c, b, a]. With fromTop true the input order is kept.
            if (!fromTop) {
                messages.addFirst(beans.get(i));
            } else {
                messages.add(beans.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The parameter shadows the field: messages is the incoming batch, this.messages the adapter's
     * list. Every bean is parsed before any is added.
     */
    public final void appendMessages(ArrayList<UserChatDetailBean> messages) {
        for (int i = 0, size = messages.size(); i < size; i++) {
            if (messages.get(i).getMessageType().equals("4")) {
                parseLocationContent(messages.get(i));
            } else if (messages.get(i).getMessageType().equals("2")) {
                parseImageContent(messages.get(i));
            } else if (messages.get(i).getMessageType().equals("3")) {
                parseAudioContent(messages.get(i));
            }
        }
        // posBefore is taken before addAll so the notified range covers exactly the new rows, e.g.
        // 5 existing plus 3 appended notifies positions 5 to 7.
        int posBefore = this.messages.size();
        this.messages.addAll(messages);
        notifyItemRangeInserted(posBefore, messages.size());
    }

    @Override
    public final int getItemViewType(int position) {
        UserChatDetailBean bean = messages.get(position);
        // Only type 1 counts as received; any other value, such as 0 or 2, is drawn as a sent
        // message.
        return bean.getType() == 1 ? VIEW_TYPE_RECEIVE : VIEW_TYPE_SEND;
    }

    @Override
    public final ChatDetailItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType yields only the two constants, so in practice one of the cases always
        // replaces this null.
        ChatDetailItemHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_RECEIVE:
                // context is refreshed from the parent on every holder creation. The bind methods
                // depend on it, which holds because RecyclerView always creates a holder before
                // binding it.
                this.context = parent.getContext();
                View receiveView = LayoutInflater.from(context).inflate(R.layout.item_chat_recerver_layout, parent,
                        false);
                // true builds only leftItem, leaving rightItem null; false does the reverse.
                holder = new ChatDetailItemHolder(receiveView, true);
                break;
            case VIEW_TYPE_SEND:
                this.context = parent.getContext();
                View sendView = LayoutInflater.from(context).inflate(R.layout.item_chat_send_layout, parent, false);
                holder = new ChatDetailItemHolder(sendView, false);
                break;
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatDetailItemHolder h = (ChatDetailItemHolder) holder;
        // 填充具体数据
        if (getItemViewType(position) == VIEW_TYPE_RECEIVE) {
            // bindLeftItem recomputes the view type itself, so for these rows it takes its
            // VIEW_TYPE_RECEIVE branch; sent rows go to bindRightContent.
            bindLeftItem(h, position);
        } else {
            bindRightContent(h, messages.get(position), position);
        }
    }

    @Override
    public final int getItemCount() {
        return messages.size();
    }

    /**
     * Exactly one of leftItem and rightItem is non-null, picked by isReceiver. Code that reaches
     * into the other side of a holder throws a NullPointerException.
     */
    final class ChatDetailItemHolder extends RecyclerView.ViewHolder {
        public ChatDetailLeftItem leftItem;
        public ChatDetailRightItem rightItem;

        public ChatDetailItemHolder(View itemView, boolean isReceiver) {
            super(itemView);
            if (isReceiver) {
                leftItem = new ChatDetailLeftItem(itemView);
            } else {
                rightItem = new ChatDetailRightItem(itemView);
            }
        }

        /**
         * View fields for a received row; ButterKnife fills them from item_chat_recerver_layout,
         * so every annotated id must exist in that layout.
         */
        public class ChatDetailLeftItem {
            @Bind(R.id.chat_detail_item_loading_view_left)
            ViewStub chatDetailItemLoadingViewLeft;
            @Bind(R.id.chat_detail_item_time_left)
            TextView chatDetailItemTimeLeft;
            @Bind(R.id.chat_detail_item_user_img_left)
            ImageView chatDetailItemUserImgLeft;
            @Bind(R.id.chat_detail_item_content_word_left)
            TextView chatDetailItemContentWordLeft;
            @Bind(R.id.chat_detail_content_img_left)
            MyChatImageView chatDetailContentImgLeft;
            @Bind(R.id.chat_detail_content_audio_left)
            ImageView chatDetailContentAudioLeft;
            @Bind(R.id.chat_detail_content_audio_left_layout)
            LinearLayout chatDetailContentAudioLeftLayout;
            @Bind(R.id.chat_detail_item_map)
            ImageView chatDetailItemMap;
            @Bind(R.id.chat_detail_item_map_name)
            TextView chatDetailItemMapName;
            @Bind(R.id.chat_detail_item_map_layout)
            FrameLayout chatDetailItemMapLayout;
            @Bind(R.id.audio_status_img)
            ImageView mAudioStatusImg;
            @Bind(R.id.tv_audio_time_left)
            TextView mLeftAudioTime;

            public ChatDetailLeftItem(View itemView) {
                ButterKnife.bind(this, itemView);
            }
        }

        public class ChatDetailRightItem {
            @Bind(R.id.chat_detail_item_loading_view)
            ViewStub chatDetailItemLoadingView;
            @Bind(R.id.chat_detail_item_time)
            TextView chatDetailItemTime;
            @Bind(R.id.chat_detail_item_user_img)
            ImageView chatDetailItemUserImg;
            @Bind(R.id.chat_detail_item_content_word)
            TextView chatDetailItemContentWord;
            @Bind(R.id.chat_detail_content_img)
            MyChatImageView chatDetailContentImg;
            @Bind(R.id.chat_detail_content_audio)
            ImageView chatDetailContentAudio;
            @Bind(R.id.chat_detail_content_audio_layout)
            LinearLayout chatDetailContentAudioLayout;
            @Bind(R.id.chat_detail_item_map_right)
            ImageView chatDetailItemMapRight;
            @Bind(R.id.chat_detail_item_map_name_right)
            TextView chatDetailItemMapNameRight;
            @Bind(R.id.chat_detail_item_map_layout_right)
            FrameLayout chatDetailItemMapLayoutRight;
            @Bind(R.id.tv_audio_time)
            TextView audioTime;
            @Bind(R.id.send_fail_img)
            ImageView mSendFailImage;

            public ChatDetailRightItem(View itemView) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * 按消息类型绑定收到或发出的消息布局
     */
    private void bindLeftItem(ChatDetailItemHolder holder, int position) {
        // The view type is recomputed from the bean, so each branch only touches the side of the
        // holder that onCreateViewHolder built for that type.
        int viewType = getItemViewType(position);
        // An out-of-range position makes the method do nothing, leaving a recycled row showing
        // whatever it was last bound to.
        if (messages.size() > 0 && position < messages.size()) {
            UserChatDetailBean bean = messages.get(position);
            switch (viewType) {
                case VIEW_TYPE_SEND:
                    // 自己的消息
                    int contentId = 0;
                    // Integer.valueOf throws NumberFormatException on a non-numeric type. A number
                    // outside 1 to 4 matches no case, so content visibility stays as the recycled
                    // row left it, while the avatar and time are still set below.
                    switch (Integer.valueOf(bean.getMessageType())) {
                        case 1:
                            // contentId remembers which content view is showing, so the
                            // send-failure icon can later be anchored to its left.
                            contentId = R.id.chat_detail_item_content_word;
                            // 文字内容
                            setRightContentVisibility(holder, 1);
                            // The text is passed through faceTextParser, built from the face
                            // arrays given to the constructor, before it is set on the view.
                            CharSequence rightText = faceTextParser.translate(bean.getMessage());
                            holder.rightItem.chatDetailItemContentWord.setText(rightText);
                            break;
                        case 2:
                            contentId = R.id.chat_detail_content_img;
                            // 图片
                            scaleImageView(holder.rightItem.chatDetailContentImg, bean);

                            // Size is applied before the image loads, using the width and height
                            // that parseImageContent stored in extraCount and extraIndex.
                            setRightContentVisibility(holder, 2);
                            ChatImageLoader.getInstance().displayImage(bean.getMessage(), holder.rightItem.chatDetailContentImg,
                                    R.drawable.icon_default_bg_c);
                            holder.rightItem.chatDetailContentImg.setOnClickListener(new RightPictureDialogClickListener(
                                    ChatDetailItemAdapter.this, bean));
                            break;
                        case 3:
                            contentId = R.id.chat_detail_content_audio;
                            // 语音
                            setRightContentVisibility(holder, 3);
                            // extraNote holds the seconds text taken from the audio payload; a
                            // non-numeric value throws NumberFormatException here.
                            setAudioBubbleWidth(holder.rightItem.chatDetailContentAudioLayout, Integer.valueOf
                                    (bean.extraNote));
                            holder.rightItem.audioTime.setText(bean.extraNote + "s");
                            // The resource is set before getDrawable so the AnimationDrawable cast
                            // below acts on this bubble's own drawable; the cast throws
                            // ClassCastException if the resource is not an animation drawable.
                            holder.rightItem.chatDetailContentAudio.setImageResource(R.drawable.animator_right_play);

                            // extraFlag decides whether the bubble animation runs, and it is
                            // applied again on every bind of the row.
                            if (bean.extraFlag) {
                                ((AnimationDrawable) holder.rightItem.chatDetailContentAudio.getDrawable()).start();
                            } else {
                                ((AnimationDrawable) holder.rightItem.chatDetailContentAudio.getDrawable()).stop();
                            }
                            // The listener gets the holder and the position together with the
                            // bean.
                            holder.rightItem.chatDetailContentAudioLayout.setOnClickListener(new
                                    RightAudioPlayClickListener(ChatDetailItemAdapter.this, holder, bean, position));
                            break;
                        case 4:
                            contentId = R.id.chat_detail_item_map_right;
                            // 地图
                            setRightContentVisibility(holder, 4);
                            ChatImageLoader.getInstance().displayImage(bean.getMessage(), holder.rightItem.chatDetailItemMapRight,
                                    R.drawable.icon_default_bg_c);
                            // extraLabel is the fourth field of the location payload, set by
                            // parseLocationContent.
                            holder.rightItem.chatDetailItemMapNameRight.setText(bean.extraLabel);
                            holder.rightItem.chatDetailItemMapRight.setOnClickListener(new RightLocationClickListener(
                                    ChatDetailItemAdapter.this, bean));
                            break;
                    }
                    // 加载用户头像
                    ImageLoader.getInstance().displayImage(selfAvatarUrl, holder.rightItem.chatDetailItemUserImg, R.drawable
                                    .ic_default_head_icon,
                            DensityUtils.dip2px(context, 150));
                    // 判断显示时间
                    String currentTime = FileUtils.formatDisplayTime(bean.getMessageTime());
                    // The header is shown at position 0, and elsewhere only when this row's
                    // formatted time differs from the previous row's, whichever side sent that
                    // row. For example, two consecutive messages that format to the same string
                    // hide the second header. On this sent side both the comparison and the shown
                    // text use formatDisplayTime.
                    String currentTimeCompare = FileUtils.formatDisplayTime(bean.getMessageTime());
                    // The position > 0 check keeps the previous-row lookup from reading index -1.
                    if (position > 0) {
                        String lastTime = FileUtils.formatDisplayTime(messages.get(position - 1).getMessageTime());
                        if (lastTime.equals(currentTime)) {
                            holder.rightItem.chatDetailItemTime.setVisibility(View.GONE);
                        } else {
                            holder.rightItem.chatDetailItemTime.setVisibility(View.VISIBLE);
                            holder.rightItem.chatDetailItemTime.setText(currentTimeCompare);
                        }
                    } else {
                        holder.rightItem.chatDetailItemTime.setVisibility(View.VISIBLE);
                        holder.rightItem.chatDetailItemTime.setText(currentTimeCompare);
                    }
                    // 判断是否发送失败
                    if (bean.getIsSend() == -1) {
                        // getIsSend() of -1 marks a failed send; any other value hides the icon.
                        holder.rightItem.mSendFailImage.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.rightItem.mSendFailImage
                                .getLayoutParams();
                        // addRule changes the existing params object, and adding LEFT_OF again on
                        // a recycled view replaces the earlier anchor with this row's content
                        // view.
                        lp.addRule(RelativeLayout.LEFT_OF, contentId);
                        holder.rightItem.mSendFailImage.setLayoutParams(lp);
                    } else {
                        holder.rightItem.mSendFailImage.setVisibility(View.GONE);
                    }
                    break;
                case VIEW_TYPE_RECEIVE:
                    // 别人发来的消息
                    switch (Integer.valueOf(bean.getMessageType())) {
                        case 1:
                            // 文字内容
                            holder.leftItem.mAudioStatusImg.setVisibility(View.GONE);
                            // The audio status icon is hidden for every non-audio type, so a row
                            // recycled from an audio message does not keep showing it.
                            setLeftContentVisibility(holder, 1);
                            CharSequence leftContent = faceTextParser.translate(bean.getMessage());
                            holder.leftItem.chatDetailItemContentWordLeft.setText(leftContent);
                            break;
                        case 2:
                            // 图片
                            holder.leftItem.mAudioStatusImg.setVisibility(View.GONE);
                            scaleImageView(holder.leftItem.chatDetailContentImgLeft, bean);
                            setLeftContentVisibility(holder, 2);
                            ChatImageLoader.getInstance().displayImage(bean.getMessage(), holder.leftItem
                                            .chatDetailContentImgLeft,
                                    R.drawable.icon_image_default);
                            holder.leftItem.chatDetailContentImgLeft.setOnClickListener(new PictureDialogClickListener
                                    (ChatDetailItemAdapter.this, bean));
                            break;
                        case 3:
                            // 语音
                            // 是否显示语音状态图标
                            if (bean.getMessageState().equals("1")) {
                                // A message state of "1" shows the status icon, and any other
                                // state hides it; a null state throws a NullPointerException at
                                // equals.
                                holder.leftItem.mAudioStatusImg.setVisibility(View.VISIBLE);
                            } else {
                                holder.leftItem.mAudioStatusImg.setVisibility(View.GONE);
                            }
                            setLeftContentVisibility(holder, 3);
                            // Same "seconds" + "s" label and width rule as the sent side, read
                            // from extraNote.
                            holder.leftItem.mLeftAudioTime.setText(bean.extraNote + "s");
                            // 设置显示的大小
                            setAudioBubbleWidth(holder.leftItem.chatDetailContentAudioLeftLayout, Integer.valueOf
                                    (bean.extraNote));
                            // The resource is set before the AnimationDrawable cast below; a
                            // resource that is not an animation drawable makes the cast throw
                            // ClassCastException.
                            holder.leftItem.chatDetailContentAudioLeft.setImageResource(R.drawable.animator_left_play);
                            if (bean.extraFlag) {
                                ((AnimationDrawable) holder.leftItem.chatDetailContentAudioLeft.getDrawable()).start();
                            } else {
                                ((AnimationDrawable) holder.leftItem.chatDetailContentAudioLeft.getDrawable()).stop();
                            }
                            // Unlike the sent side, this listener gets the bean and holder but not
                            // the position.
                            holder.leftItem.chatDetailContentAudioLeftLayout.setOnClickListener(new
                                    AudioPlayClickListener(ChatDetailItemAdapter.this, bean, holder));
                            break;
                        case 4:
                            // 地图
                            holder.leftItem.mAudioStatusImg.setVisibility(View.GONE);
                            setLeftContentVisibility(holder, 4);
                            ChatImageLoader.getInstance().displayImage(bean.getMessage(), holder.leftItem.chatDetailItemMap,
                                    R.drawable.icon_image_default);
                            holder.leftItem.chatDetailItemMap.setOnClickListener(new LocationClickListener
                                    (ChatDetailItemAdapter.this, bean));
                            // Label under the map is extraLabel, the fourth payload field; the map
                            // image uses the link that parsing left in the message.
                            holder.leftItem.chatDetailItemMapName.setText(bean.extraLabel);
                            break;
                    }
                    // 加载用户头像
                    ImageLoader.getInstance().displayImage(otherAvatarUrl, holder.leftItem.chatDetailItemUserImgLeft, R.drawable
                                    .ic_default_head_icon,
                            DensityUtils.dip2px(context, 150));
                    // 判断时间是否需要显示
                    String currentLeftTime = FileUtils.formatCompareTime(bean.getMessageTime());
                    // Unlike the sent side, equality here is tested on formatCompareTime, while
                    // the text shown comes from formatDisplayTime.
                    String currentLeftCompare = FileUtils.formatDisplayTime(bean.getMessageTime());

                    // Shows the header at position 0 or when the compare string differs from the
                    // previous row's, and hides it otherwise.
                    if (position > 0) {
                        String lastLeftTime = FileUtils.formatCompareTime(messages.get(position - 1).getMessageTime());
                        if (lastLeftTime.equals(currentLeftTime)) {
                            holder.leftItem.chatDetailItemTimeLeft.setVisibility(View.GONE);
                        } else {
                            holder.leftItem.chatDetailItemTimeLeft.setVisibility(View.VISIBLE);
                            holder.leftItem.chatDetailItemTimeLeft.setText(currentLeftCompare);
                        }
                    } else {
                        holder.leftItem.chatDetailItemTimeLeft.setVisibility(View.VISIBLE);
                        holder.leftItem.chatDetailItemTimeLeft.setText(currentLeftCompare);
                    }
                    break;
            }
        }
    }

    /**
     * For type 1 to 4 exactly one of the four content views is visible and the other three are
     * GONE; any other value hides all four. Every view gets an explicit state because holders are
     * reused across message types.
     */
    private static void setRightContentVisibility(ChatDetailItemHolder holder, int type) {
        if (type == 1) {
            holder.rightItem.chatDetailItemContentWord.setVisibility(View.VISIBLE);
        } else {
            holder.rightItem.chatDetailItemContentWord.setVisibility(View.GONE);
        }
        if (type == 2) {
            holder.rightItem.chatDetailContentImg.setVisibility(View.VISIBLE);
        } else {
            holder.rightItem.chatDetailContentImg.setVisibility(View.GONE);
        }
        if (type == 3) {
            holder.rightItem.chatDetailContentAudioLayout.setVisibility(View.VISIBLE);
        } else {
            holder.rightItem.chatDetailContentAudioLayout.setVisibility(View.GONE);
        }
        if (type == 4) {
            holder.rightItem.chatDetailItemMapLayoutRight.setVisibility(View.VISIBLE);
        } else {
            holder.rightItem.chatDetailItemMapLayoutRight.setVisibility(View.GONE);
        }
    }

    /**
     * Same one-visible rule for the received side: 1 text, 2 image, 3 audio bubble, 4 map layout;
     * other values hide all four.
     */
    private static void setLeftContentVisibility(ChatDetailItemHolder holder, int type) {
        if (type == 1) {
            holder.leftItem.chatDetailItemContentWordLeft.setVisibility(View.VISIBLE);
        } else {
            holder.leftItem.chatDetailItemContentWordLeft.setVisibility(View.GONE);
        }

        if (type == 2) {
            holder.leftItem.chatDetailContentImgLeft.setVisibility(View.VISIBLE);
        } else {
            holder.leftItem.chatDetailContentImgLeft.setVisibility(View.GONE);
        }
        if (type == 3) {
            holder.leftItem.chatDetailContentAudioLeftLayout.setVisibility(View.VISIBLE);
        } else {
            holder.leftItem.chatDetailContentAudioLeftLayout.setVisibility(View.GONE);
        }
        if (type == 4) {
            holder.leftItem.chatDetailItemMapLayout.setVisibility(View.VISIBLE);
        } else {
            holder.leftItem.chatDetailItemMapLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 解析图片内容
     *
     * @param bean
     */
    private static void parseImageContent(UserChatDetailBean bean) {
        // The payload splits on commas: field 0 goes to extraCount, field 1 to extraIndex, and
        // field 3 replaces the message as the image link; field 2 is not read. For example
        // "600,400,a,b" yields extraCount 600, extraIndex 400 and message "b". Fewer than four
        // fields throws ArrayIndexOutOfBoundsException, and non-integers throw
        // NumberFormatException.
        String[] imageInfo = bean.getMessage().split(",");
        // scaleImageView reads extraCount as the pixel width and extraIndex as the pixel height.
        bean.extraCount = Integer.valueOf(imageInfo[0]);
        bean.extraIndex = Integer.valueOf(imageInfo[1]);
        // 链接地址
        bean.setMessage(imageInfo[3]);
    }

    /**
     * 解析语音内容
     *
     * @param bean
     */
    private static void parseAudioContent(UserChatDetailBean bean) {
        // Field 0 goes to extraTag and field 1 to extraNote, which is later parsed as whole
        // seconds. The message itself is left unchanged, unlike in the image and location parsers.
        // A payload without a comma throws ArrayIndexOutOfBoundsException.
        String[] audioInfo = bean.getMessage().split(",");
        bean.extraNote = audioInfo[1];
        bean.extraTag = audioInfo[0];
    }

    /**
     * 解析地图内容
     *
     * @param bean
     */
    private static void parseLocationContent(UserChatDetailBean bean) {
        // Needs at least five comma-separated fields. Fields 0 and 1 are parsed as doubles for
        // latitude and longitude, fields 2 and 3 become extraText and extraLabel, and field 4
        // replaces the message with the map image link.
        String locationInfo[] = bean.getMessage().split(",");
        bean.latitude = Double.valueOf(locationInfo[0]);
        bean.longitude = Double.valueOf(locationInfo[1]);
        // 位置概要
        bean.extraText = locationInfo[2];
        // 位置详细
        bean.extraLabel = locationInfo[3];
        // 地图链接地址
        bean.setMessage(locationInfo[4]);
    }

    /**
     * 绑定自己发出的消息
     *
     * @param holder
     * @param bean
     */
    private void bindRightContent(ChatDetailItemHolder holder, UserChatDetailBean bean, int position) {
        // 自己的消息
        int contentId = 0;
        // Performs the same steps as the VIEW_TYPE_SEND branch of bindLeftItem; this is the method
        // onBindViewHolder calls for sent rows. A change to sent-row binding needs the same edit
        // in both places.
        switch (Integer.valueOf(bean.getMessageType())) {
            case 1:
                contentId = R.id.chat_detail_item_content_word;
                // 文字内容
                setRightContentVisibility(holder, 1);
                CharSequence rightText = faceTextParser.translate(bean.getMessage());
                holder.rightItem.chatDetailItemContentWord.setText(rightText);
                break;
            case 2:
                contentId = R.id.chat_detail_content_img;
                // 图片
                scaleImageView(holder.rightItem.chatDetailContentImg, bean);

                setRightContentVisibility(holder, 2);
                ChatImageLoader.getInstance().displayImage(bean.getMessage(), holder.rightItem.chatDetailContentImg,
                        R.drawable.icon_default_bg_c);
                holder.rightItem.chatDetailContentImg.setOnClickListener(new RightPictureDialogClickListener(
                        ChatDetailItemAdapter.this, bean));
                break;
            case 3:
                contentId = R.id.chat_detail_content_audio;
                // 语音
                setRightContentVisibility(holder, 3);
                // Bubble width comes from the whole seconds in extraNote, which must be numeric.
                setAudioBubbleWidth(holder.rightItem.chatDetailContentAudioLayout, Integer.valueOf(bean.extraNote));
                holder.rightItem.audioTime.setText(bean.extraNote + "s");
                // The resource is set before the AnimationDrawable cast below, so start or stop
                // acts on this bubble's drawable.
                holder.rightItem.chatDetailContentAudio.setImageResource(R.drawable.animator_right_play);

                if (bean.extraFlag) {
                    ((AnimationDrawable) holder.rightItem.chatDetailContentAudio.getDrawable()).start();
                } else {
                    ((AnimationDrawable) holder.rightItem.chatDetailContentAudio.getDrawable()).stop();
                }
                holder.rightItem.chatDetailContentAudioLayout.setOnClickListener(new
                        RightAudioPlayClickListener(ChatDetailItemAdapter.this, holder, bean, position));
                break;
            case 4:
                contentId = R.id.chat_detail_item_map_right;
                // 地图
                setRightContentVisibility(holder, 4);
                ChatImageLoader.getInstance().displayImage(bean.getMessage(), holder.rightItem.chatDetailItemMapRight,
                        R.drawable.icon_default_bg_c);
                holder.rightItem.chatDetailItemMapNameRight.setText(bean.extraLabel);
                holder.rightItem.chatDetailItemMapRight.setOnClickListener(new RightLocationClickListener(
                        ChatDetailItemAdapter.this, bean));
                break;
        }
        // 加载用户头像
        ImageLoader.getInstance().displayImage(selfAvatarUrl, holder.rightItem.chatDetailItemUserImg, R.drawable
                        .ic_default_head_icon,
                DensityUtils.dip2px(context, 150));
        // 判断显示时间
        String currentTime = FileUtils.formatDisplayTime(bean.getMessageTime());
        // Both strings come from formatDisplayTime. The header hides when the previous row formats
        // to the same text, and shows at position 0.
        String currentTimeCompare = FileUtils.formatDisplayTime(bean.getMessageTime());
        if (position > 0) {
            String lastTime = FileUtils.formatDisplayTime(messages.get(position - 1).getMessageTime());
            if (lastTime.equals(currentTime)) {
                holder.rightItem.chatDetailItemTime.setVisibility(View.GONE);
            } else {
                holder.rightItem.chatDetailItemTime.setVisibility(View.VISIBLE);
                holder.rightItem.chatDetailItemTime.setText(currentTimeCompare);
            }
        } else {
            holder.rightItem.chatDetailItemTime.setVisibility(View.VISIBLE);
            holder.rightItem.chatDetailItemTime.setText(currentTimeCompare);
        }
        // 判断是否发送失败
        if (bean.getIsSend() == -1) {
            holder.rightItem.mSendFailImage.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.rightItem.mSendFailImage
                    .getLayoutParams();
            // The failure icon is anchored left of the content view chosen above; an unmatched
            // type leaves contentId at 0.
            lp.addRule(RelativeLayout.LEFT_OF, contentId);
            holder.rightItem.mSendFailImage.setLayoutParams(lp);
        } else {
            holder.rightItem.mSendFailImage.setVisibility(View.GONE);
        }
    }

    /**
     * Performs the same steps as the VIEW_TYPE_RECEIVE branch of bindLeftItem, with the bean and
     * position passed in rather than looked up.
     */
    private void bindLeftContent(ChatDetailItemHolder holder, UserChatDetailBean bean, int position) {
        switch (Integer.valueOf(bean.getMessageType())) {
            case 1:
                // 文字内容
                holder.leftItem.mAudioStatusImg.setVisibility(View.GONE);
                setLeftContentVisibility(holder, 1);
                CharSequence leftContent = faceTextParser.translate(bean.getMessage());
                holder.leftItem.chatDetailItemContentWordLeft.setText(leftContent);
                break;
            case 2:
                // 图片
                holder.leftItem.mAudioStatusImg.setVisibility(View.GONE);
                scaleImageView(holder.leftItem.chatDetailContentImgLeft, bean);
                setLeftContentVisibility(holder, 2);
                ChatImageLoader.getInstance().displayImage(bean.getMessage(), holder.leftItem.chatDetailContentImgLeft,
                        R.drawable.icon_image_default);
                holder.leftItem.chatDetailContentImgLeft.setOnClickListener(new PictureDialogClickListener
                        (ChatDetailItemAdapter.this, bean));
                break;
            case 3:
                // 语音
                // 是否显示语音状态图标
                if (bean.getMessageState().equals("1")) {
                    holder.leftItem.mAudioStatusImg.setVisibility(View.VISIBLE);
                } else {
                    holder.leftItem.mAudioStatusImg.setVisibility(View.GONE);
                }
                setLeftContentVisibility(holder, 3);
                holder.leftItem.mLeftAudioTime.setText(bean.extraNote + "s");
                // 设置显示的大小
                setAudioBubbleWidth(holder.leftItem.chatDetailContentAudioLeftLayout, Integer.valueOf(bean.extraNote));
                holder.leftItem.chatDetailContentAudioLeft.setImageResource(R.drawable.animator_left_play);
                if (bean.extraFlag) {
                    ((AnimationDrawable) holder.leftItem.chatDetailContentAudioLeft.getDrawable()).start();
                } else {
                    ((AnimationDrawable) holder.leftItem.chatDetailContentAudioLeft.getDrawable()).stop();
                }
                holder.leftItem.chatDetailContentAudioLeftLayout.setOnClickListener(new AudioPlayClickListener
                        (ChatDetailItemAdapter.this, bean, holder));
                break;
            case 4:
                // 地图
                holder.leftItem.mAudioStatusImg.setVisibility(View.GONE);
                setLeftContentVisibility(holder, 4);
                ChatImageLoader.getInstance().displayImage(bean.getMessage(), holder.leftItem.chatDetailItemMap,
                        R.drawable.icon_image_default);
                holder.leftItem.chatDetailItemMap.setOnClickListener(new LocationClickListener
                        (ChatDetailItemAdapter.this, bean));
                holder.leftItem.chatDetailItemMapName.setText(bean.extraLabel);
                break;
        }
        // 加载用户头像
        ImageLoader.getInstance().displayImage(otherAvatarUrl, holder.leftItem.chatDetailItemUserImgLeft, R.drawable
                        .ic_default_head_icon,
                DensityUtils.dip2px(context, 150));

        // 判断时间是否需要显示
        String currentLeftTime = FileUtils.formatCompareTime(bean.getMessageTime());
        String currentLeftCompare = FileUtils.formatDisplayTime(bean.getMessageTime());
        if (position > 0) {
            String lastLeftTime = FileUtils.formatCompareTime(messages.get(position - 1).getMessageTime());
            if (lastLeftTime.equals(currentLeftTime)) {
                holder.leftItem.chatDetailItemTimeLeft.setVisibility(View.GONE);
            } else {
                holder.leftItem.chatDetailItemTimeLeft.setVisibility(View.VISIBLE);
                holder.leftItem.chatDetailItemTimeLeft.setText(currentLeftCompare);
            }
        } else {
            holder.leftItem.chatDetailItemTimeLeft.setVisibility(View.VISIBLE);
            holder.leftItem.chatDetailItemTimeLeft.setText(currentLeftCompare);
        }
    }


    /**
     * 让ImageView显示正确的大小
     *
     * @param view
     */
    private static void scaleImageView(ImageView view, UserChatDetailBean bean) {
        // The cast needs the image view's parent to be a RelativeLayout. extraCount and extraIndex
        // are used as pixel width and height.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Wider images are capped at MAX_IMAGE_WIDTH with the aspect ratio kept. For example, with
        // a maximum of 540, an image of 1080x720 becomes 540 by (540/1080)*720 = 360, while
        // 300x200 stays as is. The division only runs when extraCount exceeds the maximum, so a
        // zero width never divides.
        if (bean.extraCount > MAX_IMAGE_WIDTH) {
            lp.width = MAX_IMAGE_WIDTH;
            // 等比例进行缩放
            lp.height = (int) (((double) MAX_IMAGE_WIDTH / bean.extraCount) * bean.extraIndex);
        } else {
            lp.width = bean.extraCount;
            lp.height = bean.extraIndex;
        }
        view.setLayoutParams(lp);
    }

    /**
     * 设置语音显示条的大小
     */
    private void setAudioBubbleWidth(LinearLayout bubbleLayout, int seconds) {
        // The result is 80 dp plus an extra amount that grows with length. With 0 to 2 s (or
        // negative) the extra is 0. With 3 to 10 s it is seconds - 2, so 7 s gives 85 dp. With 11
        // to 60 s it is 8 + seconds / 10 in integer division, so 35 s gives 91 dp. Anything above
        // 60 s falls back to 80 dp.
        int width;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();
        // The two middle ranges meet without a jump: 10 s gives 8 extra and 11 s gives 9.
        if (seconds > 2) {
            if (seconds <= 10) {
                width = seconds - 2;
            } else if (seconds <= 60) {
                width = 8 + seconds / 10;
            } else {
                width = 0;
            }
        } else {
            width = 0;
        }
        // Conversion to pixels uses the context field, which is only set after onCreateViewHolder
        // has run.
        lp.width = DensityUtils.dip2px(context, 80 + width);
        bubbleLayout.setLayoutParams(lp);
    }
}
