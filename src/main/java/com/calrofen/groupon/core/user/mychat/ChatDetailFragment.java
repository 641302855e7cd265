/*
 * Runs a one-to-one chat screen with stored messages in a recycler list, text and emoji input,
 * voice recording, pictures, camera and location, and a bottom panel animated under the input bar.
 * onCreateView binds views, reads the partner's uid, avatar and name from the arguments, clears
 * the unread count and registers bus events that onDestroyView unregisters. Pictures, voice and
 * locations are built by buildMessage and sent through chatServer. saveMessage then stores them,
 * as it does incoming messages from onUpdate. panelOpen and panelAnimator are shared by every
 * panel toggle, and loadedCount with hasMoreHistory drive history paging.
 */
package com.calrofen.groupon.core.user.mychat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.czt.mp3recorder.c_2;
import com.nineoldandroids.animation.ValueAnimator;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.common.bean.canteen.CanteenBean;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.util.FileUtils;
import com.calrofen.groupon.core.publish.MyCameraActivity;
import com.calrofen.groupon.core.user.album.AlbumActivity;
import com.calrofen.groupon.core.user.mychat.audio.AudioPlayer;
import com.calrofen.groupon.core.user.mychat.chat.ChatFilePaths;
import com.calrofen.groupon.core.user.mychat.chat.ChatManager;
import com.calrofen.groupon.core.user.mychat.chat.ChatServer;
import com.calrofen.groupon.core.user.mychat.chat.ChatViewPagerAdapter;
import com.calrofen.groupon.core.user.mychat.chat.db.bean.ChatListBean;
import com.calrofen.groupon.core.user.mychat.chat.db.bean.UserChatDetailBean;
import com.calrofen.groupon.core.user.mychat.image.ChatImageLoader;
import com.calrofen.groupon.db.helper.ChatDetailDaoHelper;
import com.calrofen.groupon.db.helper.ChatUserListDaoHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChatDetailFragment extends BaseFragment implements EventListener, net.yazeed44.imagepicker.util.d.b_2 {
    /**
     * REQUEST_CAMERA and REQUEST_SHOW_PICTURE both equal 1. onActivityResult tells the picture
     * result apart by also requiring result code 10.
     */
    private final static int REQUEST_CAMERA = 1;// 拍照请求码
    private final static int REQUEST_SHOW_PICTURE = 1;// 显示大图请求码
    /**
     * Passed to requestPermissions in onClick; onRequestPermissionsResult matches it as the
     * literal 2 and then switches to voice input.
     */
    private static final int REQUEST_AUDIO_PERMISSION = 2;//请求录音权限请求码
    /**
     * Full panel animation length in milliseconds; toggleVoiceInput closes the panel in half of
     * it, 100 ms.
     */
    final static int ANIM_DURATION = 200;// 动作时间
    private static final int MAX_RECORD_MILLIS = 60 * 1000;
    @Bind(R.id.chat_detail_title)
    TextView mChatDetailTitle;
    @Bind(R.id.comment_recycler_view)
    UltimateRecyclerView mCommentRecyclerView;
    @Bind(R.id.chat_detail_voice_or_work)
    ImageView mChatDetailVoiceOrWork;
    @Bind(R.id.chat_detail_edit)
    EditText chatDetailEdit;
    @Bind(R.id.chat_detail_input_bar)
    RelativeLayout chatDetailInputBar;
    @Bind(R.id.chat_detail_voice_but)
    TextView mVoiceBut;
    @Bind(R.id.send_msg_photo)
    TextView sendPhoto;
    @Bind(R.id.send_msg_camera)
    TextView sendMsgCamera;
    @Bind(R.id.send_msg_location)
    TextView sendLocation;
    @Bind(R.id.rl_chat_add)
    RelativeLayout chatAdd;
    @Bind(R.id.chat_detail_send_msg_add)
    FrameLayout chatDetailSendMsgAdd;//功能面板
    @Bind(R.id.chat_detail_send_msg_face)
    ViewPager chatDetailSendMsgFace;//表情面板
    @Bind(R.id.chat_detail_audio_notify)
    ViewStub mAudioNotify;
    @Bind(R.id.tv_chat_send)
    TextView sendMessage;//发送消息
    @Bind(R.id.chat_detail_add)
    ImageView detailAdd;//功能面板触发按钮
    ChatDetailItemAdapter adapter;
    private InputMethodManager inputMethodManager;
    private ValueAnimator panelAnimator;
    View audioNotifyView;//录音提示框
    LinearLayoutManager layoutManager;
    String uid;//用户id
    ChatServer chatServer;//聊天代理接口
    private String nickname;
    private String avatar;
    /**
     * Height used when toggleVoiceInput closes the panel; only the add-panel path sets it, to 120
     * dp.
     */
    int panelHeight;
    /**
     * This class never assigns it. toggleVoiceInput closes an open panel only when chatAdd's top
     * is at least this value.
     */
    int keyboardThreshold;
    c_2 recorder;
    long recordStartTime;
    /**
     * True while the bottom panel is open. Each toggle flips it right after calling animatePanel,
     * so it must stay in step with the animator's direction.
     */
    boolean panelOpen = false;
    RelativeLayout.LayoutParams inputBarParams = null;
    /**
     * Set by updateHasMore after every history query; true means the last page came back full.
     */
    boolean hasMoreHistory = true;
    /**
     * Number of history rows already shown, used as the offset for the next page.
     */
    int loadedCount = 15;
    /**
     * finishRecording and discardRecording send a clip only while this is true; nothing in this
     * class sets it.
     */
    boolean recording = false;
    /**
     * Total stored messages with the partner. Above 15 the list uses a reversed layout, so adapter
     * position 0 is drawn at the bottom.
     */
    int messageCount = 0;
    /**
     * The order of steps matters. Views are bound before any of them is touched, and uid is read
     * before the unread flag, chat id, file paths and message count use it. The layout manager is
     * chosen from the count before the adapter is created with it. The arguments must be present,
     * since getArguments() is dereferenced.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 注册监听事件
        EventBus.getInstance().register(this, "publish_eventsource", 103);
        EventBus.getInstance().register(this, "user_collect_change_num", 14345);
        // Inflated against container without attaching, as a fragment's view must be; the
        // framework attaches it.
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_chat_detail, container, false);
        ButterKnife.bind(this, mView);
        //加载表情
        ChatFaceManager.getInstance().loadFaces(getActivity());
        ArrayList<ChatFaceFragment> fs = ChatFaceManager.getInstance().getFragments();//表情view的数据
        String[] paths = ChatFaceManager.getInstance().getPaths();//表情路径数据
        String[] names = ChatFaceManager.getInstance().getNames();//表情名字数据
        // With no emoji paths the face pager is left without an adapter.
        if(paths.length != 0){
            FragmentManager fm = getFragmentManager();
            ChatViewPagerAdapter adapter_face = new ChatViewPagerAdapter(fm, fs);
            chatDetailSendMsgFace.setAdapter(adapter_face);
        }
        ChatManager.getInstance();
        chatServer = ChatManager.getService();//获取聊天代理接口
        // 用户 ID 用于区分不同的用户
        uid = getArguments().getString("uid");//聊天对方id
        avatar = getArguments().getString("avatar");//聊天对方头像
        nickname = getArguments().getString("name");//聊天对方名字
        clearUnreadFlag(uid);
        // 设置当前活跃聊天界面用户 ID
        ChatManager.getInstance().setChatId(uid);//保存当前聊天用户
        // 设置聊天文件路径
        ChatFilePaths.getInstance().setUserId(uid);
        // 初始化图片加载服务
        ChatImageLoader.getInstance();
        // Points the image loader's cache at this partner's image folder; onDestroyView switches
        // it back to the default setup.
        ChatImageLoader.initWithCacheDir(getActivity(), ChatFilePaths.getInstance().getImageDir());//存放聊天图片目录
        //刷新聊天数据
        mChatDetailTitle.setText(nickname);
        messageCount = ChatDetailDaoHelper.getInstance().getCountByUID(uid);
        // Incoming messages for the open chat reach onUpdate under this key and type.
        EventBus.getInstance().register(this, "my_chat", 14337);
        // Example: 40 stored messages give a reversed layout, so position 0 sits at the bottom. 10
        // messages give a normal layout, which is scrolled to its last row further down.
        if(messageCount > 15){
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        }else {
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        }
        mCommentRecyclerView.a(layoutManager);
        adapter = new ChatDetailItemAdapter(getActivity(), avatar, paths, names, layoutManager);
        mCommentRecyclerView.a(adapter);
        // Posting to chatAdd's queue makes the runnable run later on the main thread, after this
        // method has returned.
        chatAdd.post(new ChatDetailScrollRunnable(this));
        //聊天功能初始化
        chatDetailEdit.setSingleLine(false);
        chatDetailEdit.setHorizontallyScrolling(false);
        // Multi-line input that wraps instead of scrolling sideways and grows to at most five
        // lines.
        chatDetailEdit.setMaxLines(5);
        chatDetailEdit.setOnClickListener(new ChatDetailInputClickListener(this));
        chatDetailEdit.setOnFocusChangeListener(new ChatDetailFocusListener(this));
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mVoiceBut.setOnTouchListener(new VoiceRecordTouchListener(this));
        mCommentRecyclerView.a(new ChatScrollListener(this));
        inputBarParams = (RelativeLayout.LayoutParams) chatDetailInputBar.getLayoutParams();//聊天按钮面板
        //初始化话框
        loadedCount = 15;
        // The row limit is passed as the string "15"; loadOlderMessages later passes an offset and
        // a count in one string.
        ArrayList<UserChatDetailBean> msgs = ChatDetailDaoHelper.getInstance().queryOrderBy("" + loadedCount, uid);//对方聊天数据
        updateHasMore(msgs);
        adapter.setMessages(msgs, messageCount > 15);
        // Only the normal, non-reversed layout needs an explicit jump to the last row; in the
        // reversed one position 0 already sits at the bottom.
        if(messageCount <= 15) {
            mCommentRecyclerView.b.getLayoutManager().scrollToPosition(adapter.getItemCount() - 1);//滑动到底部
        }
        chatDetailEdit.addTextChangedListener(new InputTextWatcher(this));
        sendMessage.setOnClickListener(new SendClickListener(this));
        return mView;
    }
    /**
     * Repeats onCreateView's setup without inflating or binding, and registers only the "my_chat"
     * event. It relies on views already being bound and arguments being present.
     */
    private void initChat(){
        //加载表情
        ChatFaceManager.getInstance().loadFaces(getActivity());
        ArrayList<ChatFaceFragment> fs = ChatFaceManager.getInstance().getFragments();//表情view的数据
        String[] paths = ChatFaceManager.getInstance().getPaths();//表情路径数据
        String[] names = ChatFaceManager.getInstance().getNames();//表情名字数据
        if(paths.length != 0){
            FragmentManager fm = getFragmentManager();
            ChatViewPagerAdapter adapter_face = new ChatViewPagerAdapter(fm, fs);
            chatDetailSendMsgFace.setAdapter(adapter_face);
        }
        ChatManager.getInstance();
        chatServer = ChatManager.getService();//获取聊天代理接口
        // 用户 ID 用于区分不同的用户
        uid = getArguments().getString("uid");//聊天对方id
        avatar = getArguments().getString("avatar");//聊天对方头像
        nickname = getArguments().getString("name");//聊天对方名字
        clearUnreadFlag(uid);
        // 设置当前活跃聊天界面用户 ID
        ChatManager.getInstance().setChatId(uid);//保存当前聊天用户
        // 设置聊天文件路径
        ChatFilePaths.getInstance().setUserId(uid);
        // 初始化图片加载服务
        ChatImageLoader.getInstance();
        ChatImageLoader.initWithCacheDir(getActivity(), ChatFilePaths.getInstance().getImageDir());//存放聊天图片目录
        //刷新聊天数据
        mChatDetailTitle.setText(nickname);
        messageCount = ChatDetailDaoHelper.getInstance().getCountByUID(uid);
        EventBus.getInstance().register(this, "my_chat", 14337);
        if(messageCount > 15){
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        }else {
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        }
        mCommentRecyclerView.a(layoutManager);
        adapter = new ChatDetailItemAdapter(getActivity(), avatar, paths, names, layoutManager);
        mCommentRecyclerView.a(adapter);
        chatAdd.post(new ChatDetailScrollRunnable(this));
        //聊天功能初始化
        chatDetailEdit.setSingleLine(false);
        chatDetailEdit.setHorizontallyScrolling(false);
        chatDetailEdit.setMaxLines(5);
        chatDetailEdit.setOnClickListener(new ChatDetailInputClickListener(this));
        chatDetailEdit.setOnFocusChangeListener(new ChatDetailFocusListener(this));
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mVoiceBut.setOnTouchListener(new VoiceRecordTouchListener(this));
        mCommentRecyclerView.a(new ChatScrollListener(this));
        inputBarParams = (RelativeLayout.LayoutParams) chatDetailInputBar.getLayoutParams();//聊天按钮面板
        //刷新话框
        loadedCount = 15;
        ArrayList<UserChatDetailBean> msgs = ChatDetailDaoHelper.getInstance().queryOrderBy("" + loadedCount, uid);//对方聊天数据
        updateHasMore(msgs);
        adapter.setMessages(msgs, messageCount > 15);
        if(messageCount <= 15) {
            mCommentRecyclerView.b.getLayoutManager().scrollToPosition(adapter.getItemCount() - 1);//滑动到底部
        }
        chatDetailEdit.addTextChangedListener(new InputTextWatcher(this));
        sendMessage.setOnClickListener(new SendClickListener(this));
    }
    /**
     * Example: with loadedCount 15 the query gets "15, 15". A full page of 15 makes loadedCount 30
     * and keeps hasMoreHistory true, while a page of 7 makes it 37 and false. The second
     * updateHasMore call sees the same list and gives the same result.
     */
    void loadOlderMessages(){
        ArrayList<UserChatDetailBean> msgs = ChatDetailDaoHelper.getInstance().queryOrderBy((loadedCount + ", 15"), uid);
        updateHasMore(msgs);
        loadedCount += msgs.size();
        adapter.appendMessages(msgs);
        updateHasMore(msgs);
    }
    private void reloadLatestMessages() {
        loadedCount = 15;
        ArrayList<UserChatDetailBean> msgs = ChatDetailDaoHelper.getInstance().queryOrderBy("" + loadedCount, uid);
        updateHasMore(msgs);
        adapter.setMessages(msgs, messageCount > 15);
        if(messageCount <= 15) {
            mCommentRecyclerView.b.getLayoutManager().scrollToPosition(adapter.getItemCount() - 1);//滑动到底部
        }
    }
    /**
     * A page of exactly 15 leaves hasMoreHistory true even when no rows remain. The next load may
     * then return 0 rows, which sets it to false.
     */
    private void updateHasMore(List<UserChatDetailBean> msgs){
        if (msgs.size() < 15) {
            this.hasMoreHistory = false;
        }else{
            this.hasMoreHistory = true;
        }
    }
    /**
     * type 1: received message
     * type 2: sent message
     */
    final void saveMessage(int type, JsonObject tm, String path) {
        // 构造UserChatDetailBean并保存到本地数据库
        UserChatDetailBean bean = new UserChatDetailBean();
        // Type 1 is received and type 2 is sent. For sent messages the JSON is also queued on the
        // chat service. The conversation row is then refreshed, posting 14339 for an update or
        // 14338 for a new row, before the detail row is inserted and added to the adapter. tm must
        // hold content, targetUserId and contentType, plus addTime for received messages.
        bean.setType(type);
        bean.setMessage(tm.getString("content"));
        // For a sent image (contentType 2) the stored text is the image info, the literal
        // ",00000," and the local path. Other sent types with a path store the path alone.
        if(type == 2 && !TextUtils.isEmpty(path)) {
            bean.setMessage(tm.getInt("contentType") == 2 ? (FileUtils.getImageInfo(path)+",00000,"+path) : path);
        }
        bean.setUserId(tm.getString("targetUserId"));
        if(type == 1){
            // Appending "000" turns a seconds value into milliseconds as a string, e.g. "1234"
            // becomes "1234000"; sent messages use the local clock in milliseconds.
            bean.setMessageTime(tm.getString("addTime")+"000");
        }else{
            bean.setMessageTime(""+System.currentTimeMillis());
        }
        bean.setMessageType(tm.getString("contentType"));// 2 图片 3 音频 4 位置
        // Received voice messages start with state "1"; every other message gets state "0" and
        // isSend 0.
        if(type == 1 && tm.getInt("contentType") == 3){
            bean.setMessageState("1");
        }else {
            bean.setMessageState("0");
            bean.setIsSend(0);
        }
        // Every sent message goes through enqueue here, in addition to any direct send the caller
        // already made.
        if(type == 2){
            ChatManager.getInstance();
            ChatManager.getService().enqueue(tm.toString());
        }
        //更新对应会话表单
        String uid = bean.getUserId();
        // The existing-row lookup uses the message's targetUserId, while a new row is created
        // under this.uid, the open partner.
        ChatListBean bean2 = ChatUserListDaoHelper.getInstance().query(uid);
        if(bean2 != null){
            // The list preview shows a bracketed label for picture (2), voice (3) and location (4)
            // messages, and the message text for any other type.
            switch (bean.getMessageType()){
                case "2":
                    bean2.setLastContent("[图片]");
                    break;
                case "3":
                    bean2.setLastContent("[语音]");
                    break;
                case "4":
                    bean2.setLastContent("[位置]");
                    break;
                default:
                    bean2.setLastContent(bean.getMessage());
                    break;
            }
            bean2.setUserAvatar(avatar);
            bean2.setLastTime(bean.getMessageTime());
            // The change event is posted before the database row is updated.
            EventBus.getInstance().post(new EventMessage("my_chat", 14339, bean2));
            ChatUserListDaoHelper.getInstance().update(bean2);
        }else{
            ChatListBean bean3 = new ChatListBean();
            bean3.setUserId(this.uid);
            bean3.setUserName(nickname);
            bean3.setUserAvatar(avatar);
            bean3.setLastTime(bean.getMessageTime());
            switch (bean.getMessageType()){
                case "2":
                    bean3.setLastContent("[图片]");
                    break;
                case "3":
                    bean3.setLastContent("[语音]");
                    break;
                case "4":
                    bean3.setLastContent("[位置]");
                    break;
                default:
                    bean3.setLastContent(bean.getMessage());
                    break;
            }
            EventBus.getInstance().post(new EventMessage("my_chat", 14338, bean3));
            ChatUserListDaoHelper.getInstance().insert(bean3);
        }

        ChatDetailDaoHelper.getInstance().insert(bean);
        adapter.addMessage(bean, messageCount > 15);
        // The reversed layout, used above 15 messages, shows position 0 at the bottom, so the view
        // scrolls there; the normal layout scrolls to the last row.
        if(messageCount > 15) {

            mCommentRecyclerView.b.getLayoutManager().scrollToPosition(0);
        }else {
            mCommentRecyclerView.b.getLayoutManager().scrollToPosition(adapter.getItemCount() - 1);//滑动到底部
        }

    }
    /**
     * Millisecond start time as a string. Stored voice messages refer to the clip by this value
     * plus its duration.
     */
    String audioFileName;
    /**
     * The file on disk, named after audioFileName's hashCode rather than the string itself.
     */
    File audioFile;//录音文件
    /**
     * 开始录音
     */
    void startVoiceRecord(){
        // The prompt and the pressed background appear only when the hold-to-talk button is
        // visible. The ViewStub is inflated once and the result kept, since a ViewStub can be
        // inflated only a single time.
        if(mVoiceBut.getVisibility() == View.VISIBLE){
            mVoiceBut.setBackgroundResource(R.drawable.bg_voice_click);
            if(audioNotifyView == null){
                audioNotifyView = mAudioNotify.inflate();//初始化录音框弹窗
            }
            if(audioNotifyView.getVisibility() != View.VISIBLE){
                audioNotifyView.setVisibility(View.VISIBLE);//显示录音框弹窗
            }
            ImageView recordImage = (ImageView) audioNotifyView.findViewById(R.id.audio_record_img);
            recordImage.setImageResource(R.drawable.animator_audio_record);
            AnimationDrawable drawable = (AnimationDrawable) ((ImageView) audioNotifyView
                    .findViewById(R.id.audio_record_img)).getDrawable();//动态改变drawable 实现帧动画效果
            drawable.start();//开启录音帧动画
        }
        // Any clip being played is stopped and its completion reported before recording starts.
        if (AudioPlayer.getInstance().isPlaying()) {//如果有语音播放自动停止
            AudioPlayer.getInstance().stop();
            AudioPlayer.getInstance().notifyCompletion();
        }
        recordStartTime = System.currentTimeMillis();//记录录音开始时间
        audioFileName = recordStartTime + "";
        // The path is the audio directory, the hashCode of the millisecond string and ".mp3", so
        // two recordings started in the same millisecond share a file.
        audioFile = new File(ChatFilePaths.getInstance().getAudioDir() + audioFileName.hashCode() + ".mp3");
        recorder = c_2.a(audioFile);
        // A failure to start is logged and shown, and the recorder is cleared so nothing is sent.
        // The stop path still runs later and reads recordStartTime.
        try {
            recorder.a();
        } catch (IOException e) {
            e.printStackTrace();
            recorder = null;
            Toast.makeText(getActivity(), "录音失败", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 开始录音
     */
    private void startRecorder() {
        // Same start sequence as startVoiceRecord without the prompt UI; a start failure is only
        // logged and recorder stays set.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
            AudioPlayer.getInstance().notifyCompletion();
        }
        recordStartTime = System.currentTimeMillis();
        audioFileName = recordStartTime + "";
        audioFile = new File(ChatFilePaths.getInstance().getAudioDir() + audioFileName.hashCode() + ".mp3");
        recorder = c_2.a(audioFile);
        try {
            recorder.a();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**停止录音 录音有效时发送 否则删除文件*/
    void finishRecording() throws IOException {
        // Stops the recorder if it started, then measures the clip in whole seconds.
        if (recorder != null) {
            recorder.b();
        }
        // The cast applies to the millisecond difference and the division truncates: 2500 ms gives
        // 2 and 1999 ms gives 1. Anything over 60 is clamped to 60.
        int duration = (int) (System.currentTimeMillis() - recordStartTime) / 1000;
        if(duration > 60){
            duration = 60;
        }
        // Nothing is sent unless recording is true, the recorder started and a chat service exists.
        // Otherwise any file that was created is only scheduled for deletion at process exit.
        if (recording && recorder != null && chatServer != null) {
            // A clip must last at least 2 whole seconds. The server gets the Base64 file body,
            // while the local row stores "audioFileName,duration", e.g. "1234,5".
            if(duration > 1){
                String audioBase = FileUtils.fileToBase64(audioFile.getAbsolutePath());
                JsonObject message = buildMessage(3, audioBase);
                chatServer.send(message.toString());
                // The stored message comes from a second buildMessage call, so it carries its own
                // messageId.
                saveMessage(2, buildMessage(3, audioFileName+","+duration), "");
            }else{
                Toast.makeText(getActivity(), "录音时间太短", Toast.LENGTH_SHORT).show();
                audioFile.deleteOnExit();
            }
        } else {
            if (audioFile != null) audioFile.deleteOnExit();
        }
    }
    /**恢复录音按钮并隐藏录音框 停止录音 录音有效时发送 否则删除文件*/
    void discardRecording() throws IOException {
        // Same stop-and-send logic as finishRecording, after restoring the button background and
        // hiding the prompt.
        mVoiceBut.setBackgroundResource(R.drawable.bg_search_bar);//切换背景
        if(audioNotifyView != null && audioNotifyView.getVisibility() == View.VISIBLE){
            audioNotifyView.setVisibility(View.GONE);
        }
        if (recorder != null) {
            recorder.b();
        }
        int duration = (int) (System.currentTimeMillis() - recordStartTime) / 1000;
        if(duration > 60){
            duration = 60;
        }
        if (recording && recorder != null && chatServer != null) {
            if(duration > 1){
                String audioBase = FileUtils.fileToBase64(audioFile.getAbsolutePath());
                JsonObject message = buildMessage(3, audioBase);
                chatServer.send(message.toString());
                saveMessage(2, buildMessage(3, audioFileName+","+duration), "");
            }else{
                Toast.makeText(getActivity(), "录音时间太短", Toast.LENGTH_SHORT).show();
                audioFile.deleteOnExit();
            }
        } else {
            if (audioFile != null) audioFile.deleteOnExit();
        }
    }
    @Override
    public void onDestroyView() {
        // Releases what onCreateView set up: the bound views, the three bus registrations, the
        // active chat id (cleared to an empty string) and the image loader's per-chat cache. Any
        // audio still playing is stopped.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getInstance().unregister(this, "my_chat", 14337);
        EventBus.getInstance().unregister(this, "publish_eventsource", 103);
        EventBus.getInstance().unregister(this, "user_collect_change_num", 14345);
        // 设置当前正在活跃的聊天界面用户 ID 为空
        ChatManager.getInstance().setChatId("");
        // 图像加载服务初始化
        ChatImageLoader.getInstance();
        ChatImageLoader.initDefault(getActivity().getApplicationContext());
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }
    }
    /**
     * Handles the five ids wired by the view binder. Face and add share one 120 dp panel. Tapping
     * the button of the visible one toggles the panel, while tapping the other swaps the content
     * and opens the panel only if it was closed.
     */
    @OnClick({R.id.chat_detail_add, R.id.chat_detail_face, R.id.chat_detail_user, R.id.chat_detail_back, R.id.chat_detail_voice_or_work})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.chat_detail_back:
                getActivity().finish();
                break;
            case R.id.chat_detail_user:
                AlbumActivity.start(getActivity(), uid, "");
                break;
            case R.id.chat_detail_face:
                if(mVoiceBut.getVisibility() == View.VISIBLE){
                    chatDetailEdit.setVisibility(View.VISIBLE);
                    mVoiceBut.setVisibility(View.GONE);
                }
                inputMethodManager.hideSoftInputFromWindow(chatDetailEdit.getWindowToken(), 0); // 隐藏软键盘
                int defaultHeight = DensityUtils.dp2px(getActivity(), 120f);
                // Face panel showing: animatePanel runs forward when closed (panelOpen false) and
                // reverses when open, then panelOpen flips.
                if(chatDetailSendMsgFace.getVisibility() == View.VISIBLE){
                    animatePanel(chatDetailInputBar, chatAdd, defaultHeight, panelOpen, ANIM_DURATION);
                    panelOpen = !panelOpen;
                }else{
                    if(chatDetailSendMsgAdd.getVisibility() == View.VISIBLE){
                        chatDetailSendMsgAdd.setVisibility(View.GONE);
                    }
                    if(chatDetailSendMsgFace.getVisibility() == View.GONE){
                        chatDetailSendMsgFace.setVisibility(View.VISIBLE);
                    }
                    if (panelOpen == false) {// 如果还没打开的情况
                        animatePanel(chatDetailInputBar, chatAdd, defaultHeight, false, ANIM_DURATION);
                        panelOpen = !panelOpen;
                    }
                }
                break;
            case R.id.chat_detail_voice_or_work:
                // On Android 6.0 and later voice input needs the record permission. Without it the
                // permission is requested, and the switch happens in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M&& ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},REQUEST_AUDIO_PERMISSION);//如果没有权限就请求权限
                    return;
                }
                toggleVoiceInput();
                break;
            case R.id.chat_detail_add:
                if(mVoiceBut.getVisibility() == View.VISIBLE){
                    chatDetailEdit.setVisibility(View.VISIBLE);
                    mVoiceBut.setVisibility(View.GONE);
                }
                inputMethodManager.hideSoftInputFromWindow(chatDetailEdit.getWindowToken(), 0); // 隐藏软键盘
                defaultHeight = DensityUtils.dp2px(getActivity(), 120f);
                // Only the add paths record panelHeight, which toggleVoiceInput later uses to
                // close the panel.
                panelHeight = defaultHeight;
                if(chatDetailSendMsgAdd.getVisibility() == View.VISIBLE){
                    animatePanel(chatDetailInputBar, chatAdd, defaultHeight, panelOpen, ANIM_DURATION);
                    panelOpen = !panelOpen;
                }else{
                    if(chatDetailSendMsgFace.getVisibility() == View.VISIBLE){
                        chatDetailSendMsgFace.setVisibility(View.GONE);
                    }
                    // The three panel buttons get fresh listeners each time the add panel is
                    // brought up from another state.
                    sendPhoto.setOnClickListener(new ImagePickClickListener(this));
                    sendMsgCamera.setOnClickListener(new CameraClickListener(this));
                    sendLocation.setOnClickListener(new ChatLocationOpenListener(this));
                    if(chatDetailSendMsgAdd.getVisibility() == View.GONE){
                        chatDetailSendMsgAdd.setVisibility(View.VISIBLE);
                    }
                    if (panelOpen == false) {// 如果还没打开的情况
                        animatePanel(chatDetailInputBar, chatAdd, defaultHeight, false, ANIM_DURATION);
                        panelOpen = !panelOpen;
                    }
                }
                break;
        }
    }
    /**
     * Swaps between the text box and the hold-to-talk button and changes the toggle icon;
     * switching to voice also hides the keyboard. An open panel is closed at double speed when
     * chatAdd's top is at least keyboardThreshold.
     */
    private void toggleVoiceInput(){
        if(chatDetailEdit.getVisibility() == View.VISIBLE){//当前显示文字录入
            chatDetailEdit.setVisibility(View.INVISIBLE);
            mVoiceBut.setVisibility(View.VISIBLE);
            mChatDetailVoiceOrWork.setBackgroundResource(R.drawable.icon_input_work);
            inputMethodManager.hideSoftInputFromWindow(chatDetailEdit.getWindowToken(), 0); // 隐藏软键盘
        }else{//当前显示录音
            chatDetailEdit.setVisibility(View.VISIBLE);
            mVoiceBut.setVisibility(View.GONE);
            mChatDetailVoiceOrWork.setBackgroundResource(R.drawable.icon_input_voice);
            chatDetailEdit.requestFocus();
        }
        if(chatAdd.getTop() >= keyboardThreshold && panelOpen == true){
            animatePanel(chatDetailInputBar, chatAdd, panelHeight, panelOpen, ANIM_DURATION/2);
            panelOpen = !panelOpen;
        }
    }
    /**
     * Same steps as the add branch of onClick.
     */
    private void toggleAddPanel(){
        if(mVoiceBut.getVisibility() == View.VISIBLE){
            chatDetailEdit.setVisibility(View.VISIBLE);
            mVoiceBut.setVisibility(View.GONE);
        }
        inputMethodManager.hideSoftInputFromWindow(chatDetailEdit.getWindowToken(), 0); // 隐藏软键盘
        int defaultHeight = DensityUtils.dp2px(getActivity(), 120f);
        panelHeight = defaultHeight;
        if(chatDetailSendMsgAdd.getVisibility() == View.VISIBLE){
            animatePanel(chatDetailInputBar, chatAdd, defaultHeight, panelOpen, ANIM_DURATION);
            panelOpen = !panelOpen;
        }else{
            if(chatDetailSendMsgFace.getVisibility() == View.VISIBLE){
                chatDetailSendMsgFace.setVisibility(View.GONE);
            }
            sendPhoto.setOnClickListener(new ImagePickClickListener(this));
            sendMsgCamera.setOnClickListener(new CameraClickListener(this));
            sendLocation.setOnClickListener(new ChatLocationOpenListener(this));
            if(chatDetailSendMsgAdd.getVisibility() == View.GONE){
                chatDetailSendMsgAdd.setVisibility(View.VISIBLE);
            }
            if (panelOpen == false) {// 如果还没打开的情况
                animatePanel(chatDetailInputBar, chatAdd, defaultHeight, false, ANIM_DURATION);
                panelOpen = !panelOpen;
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 is the camera permission and code 2 the record permission; any other code goes to
        // the superclass.
        if (requestCode == 1) {//判断请求码
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户选择了同意授权
                openCamera();
            } else {//用户拒绝了授权
                Toast.makeText(getActivity(), "请手动开启权限", Toast.LENGTH_SHORT).show();
            }
        } else if(requestCode == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toggleVoiceInput();
            } else {//用户拒绝了授权
                Toast.makeText(getActivity(), "请手动开启权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**打开相机*/
    final void openCamera(){
        // Started with startActivity rather than for a result, so nothing comes back to
        // onActivityResult from it.
        Intent cameraIntent = new Intent(getActivity(), MyCameraActivity.class);
        getActivity().startActivity(cameraIntent);
    }
    /**动画改变控件高度*/
    final void animatePanel(final View view1, final View view2, int height, boolean flag, int duration) {
        // Opening (flag false) creates a new animator from 0 to height, whose listener receives
        // view1, view2 and height. Closing (flag true) reverses the last animator created. Callers
        // must therefore open before closing, and passing panelOpen as flag keeps that order.
        if (!flag) {
            panelAnimator = ValueAnimator.ofInt(new int[]{0, height});
            panelAnimator.setDuration(duration);
            panelAnimator.addUpdateListener(new ChatDetailAnimationListener(this, view1, view2, height));
        }
        if (!flag) {
            panelAnimator.start();
        } else {
            panelAnimator.reverse();
        }
    }
    /**
     * Same steps as the face branch of onClick; unlike the add path it leaves panelHeight
     * unchanged.
     */
    private void toggleFacePanel(){
        if(mVoiceBut.getVisibility() == View.VISIBLE){
            chatDetailEdit.setVisibility(View.VISIBLE);
            mVoiceBut.setVisibility(View.GONE);
        }
        inputMethodManager.hideSoftInputFromWindow(chatDetailEdit.getWindowToken(), 0); // 隐藏软键盘
        int defaultHeight = DensityUtils.dp2px(getActivity(), 120f);
        if(chatDetailSendMsgFace.getVisibility() == View.VISIBLE){
            animatePanel(chatDetailInputBar, chatAdd, defaultHeight, panelOpen, ANIM_DURATION);
            panelOpen = !panelOpen;
        }else{
            if(chatDetailSendMsgAdd.getVisibility() == View.VISIBLE){
                chatDetailSendMsgAdd.setVisibility(View.GONE);
            }
            if(chatDetailSendMsgFace.getVisibility() == View.GONE){
                chatDetailSendMsgFace.setVisibility(View.VISIBLE);
            }
            if (panelOpen == false) {// 如果还没打开的情况
                animatePanel(chatDetailInputBar, chatAdd, defaultHeight, false, ANIM_DURATION);
                panelOpen = !panelOpen;
            }
        }
    }
    /**
     * Image picker callback; only the first picked item's b value is sent, as a picture message.
     */
    @Override
    public final void a(ArrayList<net.yazeed44.imagepicker.a.b_2> arrayList) {
        sendImageMessage(arrayList.get(0).b);
    }
    /**
     * Second picker callback, which takes no action here.
     */
    @Override
    public final void d() {

    }
    JsonObject buildMessage(int type, String content){
        JsonObject message = new JsonObject();
        try {
            // type is always 3 for these outgoing messages, while contentType carries the payload
            // kind. A logged-in user is required, since getUserInfo() is dereferenced.
            message.put("type", 3);
            message.put("targetUserId", uid);
            message.put("contentType", type);// 2 图片 3 音频 4 位置
            message.put("content", content);
            message.put("uid", UserManager.getInstance().getUserInfo().uid);
            message.put("sid", UserManager.getInstance().getUserInfo().sid);
            // Example: partner uid "42" gives a messageId of "42_" followed by the current
            // milliseconds.
            message.put("messageId", uid + "_" + System.currentTimeMillis());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return message;
    }
    /**
     * For "my_chat" events only type 14337 is handled: data is parsed as JSON and saved as
     * received. For any other key the branch is picked by type alone. 103 opens the picture screen
     * with the path, and 14345 edits the input box from the emoji pager.
     */
    @Override
    public void onUpdate(EventMessage eEvent) {
        if(eEvent.key.equals("my_chat")) {
            switch (eEvent.type){
                case 14337:
                    String extMsg = (String) eEvent.data;
                    try {
                        JsonObject tm = new JsonObject(extMsg);
                        saveMessage(1, tm, "");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }else if(eEvent.type == 103){// 显示大图
            String path = (String) eEvent.data;
            Intent showBigImageIntent = new Intent(getActivity(), ShowPictureActivity.class);
            showBigImageIntent.putExtra("path", path);
            startActivityForResult(showBigImageIntent, REQUEST_SHOW_PICTURE);
        }else if(eEvent.type == 14345){
            // Null or empty data means delete. If the text before the cursor ends with "]" and
            // contains "[", everything from that "[" to the cursor is removed; otherwise one
            // character before the cursor is removed. Example: "hi[smile]" with the cursor at 9
            // loses indexes 2 to 9 and becomes "hi". With the cursor at 0 nothing is deleted.
            if(eEvent.data == null || TextUtils.isEmpty((CharSequence) eEvent.data)){//删除事件
                int index = chatDetailEdit.getSelectionStart();
                String string = chatDetailEdit.getText().toString();
                if(!TextUtils.isEmpty(string)){
                    string = string.substring(0, index);
                    int j = string.lastIndexOf("[");
                    if(j != -1 && string.endsWith("]")){
                        chatDetailEdit.getEditableText().delete(j, index);
                    }else if(string.length() > 0 && !TextUtils.isEmpty(chatDetailEdit.getText().toString())){
                        chatDetailEdit.getEditableText().delete(string.length()-1, index);
                    }
                }
            }else{
                if(chatDetailEdit != null){
                    // Other data is appended at the end of the text, not at the cursor.
                    chatDetailEdit.append((CharSequence) eEvent.data);
                }
            }
        }
    }
    /**保存收到的文本信息*/
    private void sendTextMessage(String messageTxt) {
        // Parses messageTxt as JSON and stores it as a received (type 1) message; unparseable text
        // is only logged.
        try {
            saveMessage(1, new JsonObject(messageTxt), "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picture preview result: request 1 with result 10 sends the image only when the boolean
        // extra named "true" is set.
        if(requestCode == 1 && resultCode == 10){
            String filename = data.getStringExtra("path");
            boolean isSendImage = data.getBooleanExtra("true", false);
            if(isSendImage){
                sendImageMessage(filename);
            }
        }
        // Location picker result. content is name, address, latitude, longitude and the Base64 of
        // the image file; if reading the file fails, content stays null and is still sent. The
        // local row stores latitude, longitude, name, address, then the image path.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            CanteenBean bean = (CanteenBean) data.getSerializableExtra("location");
            String path = data.getStringExtra("image");
            String content = null;
            try {
                String audiobase = FileUtils.fileToBase64(path);
                content = bean.name + "," + bean.address + "," + bean.latitude + "," + bean.longitude + "," + audiobase;
            } catch (IOException e) {
                e.printStackTrace();
            }
            JsonObject message = buildMessage(4, content);
            chatServer.send(message.toString());
            path = bean.latitude + "," + bean.longitude + "," + bean.name + "," + bean.address + "," + path;
            saveMessage(2, message, path);
        }
    }
    /**
     * 发送图片
     */
    private void sendImageMessage(String path) {
        // The JPEG at quality 80 goes to the image directory under a bare millis name.
        // A file whose path was not saved to the history is removed at process exit, while a
        // saved path stays on disk.
        File file = new File(ChatFilePaths.getInstance().getImageDir() + System.currentTimeMillis());
        Bitmap bitmap = FileUtils.decodeBitmap(path);
        boolean saved = false;
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
            //图片转换为base64
            try {
                // The stream is closed before the file is read back, so the compressed bytes are
                // on disk when they are converted to Base64.
                fOut.close();
                String imageBase64 = FileUtils.fileToBase64(file.getAbsolutePath());
                JsonObject message = buildMessage(2, imageBase64);
                chatServer.send(message.toString());
                saveMessage(2, message, file.getAbsolutePath());
                saved = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The bitmap is recycled whether or not the send succeeded.
        bitmap.recycle();
        if(file.exists() && !saved){
            file.deleteOnExit();
        }

    }
    /**
     * 发送地址
     */
    private void sendLocationMessage(CanteenBean bean, String path) {
        // Same content as the location branch of onActivityResult, but the local row stores name,
        // address, latitude, longitude, then the path.
        String content = null;
        try {
            String audiobase = FileUtils.fileToBase64(path);
            content = bean.name + "," + bean.address + "," + bean.latitude + "," + bean.longitude + "," + audiobase;
        } catch (IOException e) {
            e.printStackTrace();
        }
        JsonObject message = buildMessage(4, content);
        chatServer.send(message.toString());
        path = bean.name + "," + bean.address + "," + bean.latitude + "," + bean.longitude + "," + path;
        saveMessage(2, message, path);
    }
    /**
     * 根据聊天信息更新会话表单
     */
    private void updateChatList(UserChatDetailBean bean) {
        // Same conversation-row logic as in saveMessage. A row found for the message's user id is
        // updated with event 14339; otherwise a new row is inserted for this.uid with event 14338.
        String uid = bean.getUserId();
        ChatListBean bean2 = ChatUserListDaoHelper.getInstance().query(uid);
        if (bean2 != null) {
            switch (bean.getMessageType()) {
                case "2":
                    bean2.setLastContent("[图片]");
                    break;
                case "3":
                    bean2.setLastContent("[语音]");
                    break;
                case "4":
                    bean2.setLastContent("[位置]");
                    break;
                default:
                    bean2.setLastContent(bean.getMessage());
                    break;
            }
            bean2.setUserAvatar(avatar);
            bean2.setLastTime(bean.getMessageTime());
            EventBus.getInstance().post(new EventMessage("my_chat", 14339, bean2));
            ChatUserListDaoHelper.getInstance().update(bean2);
        } else {
            ChatListBean bean3 = new ChatListBean();
            bean3.setUserId(this.uid);
            bean3.setUserName(nickname);
            bean3.setUserAvatar(avatar);
            bean3.setLastTime(bean.getMessageTime());
            switch (bean.getMessageType()) {
                case "2":
                    bean3.setLastContent("[图片]");
                    break;
                case "3":
                    bean3.setLastContent("[语音]");
                    break;
                case "4":
                    bean3.setLastContent("[位置]");
                    break;
                default:
                    bean3.setLastContent(bean.getMessage());
                    break;
            }
            EventBus.getInstance().post(new EventMessage("my_chat", 14338, bean3));
            ChatUserListDaoHelper.getInstance().insert(bean3);
        }
    }
    /**
     * 清除未读标志
     */
    private static void clearUnreadFlag(String userId) {
        // Writes only when a row exists and its unread count is set and not "0", so an
        // already-read conversation needs no update.
        ChatListBean bean2 = ChatUserListDaoHelper.getInstance().query(userId);
        if (bean2 != null && bean2.getUnReadCount() != null && !bean2.getUnReadCount().equals("0")) {
            bean2.setUnReadCount("0");
            ChatUserListDaoHelper.getInstance().update(bean2);
        }
    }
}
