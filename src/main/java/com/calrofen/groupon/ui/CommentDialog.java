/*
 * A comment input bar that inflates an edit box, a face button, a face ViewPager, a send button
 * and an outside area. The face pager slides by animating its bottom margin, and the isShow flag
 * records which way it last moved, so every click, focus and send handler checks and flips that
 * flag. Face fragments from ChatFaceManager feed the pager. Face picks arrive as EventBus messages
 * of type 14345 and are appended to, or deleted from, the edit box. Sent text goes to the
 * registered OnSendListener.
 */
package com.calrofen.groupon.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseActivity;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.core.user.mychat.ChatFaceFragment;
import com.calrofen.groupon.core.user.mychat.ChatFaceManager;
import com.calrofen.groupon.core.user.mychat.chat.ChatViewPagerAdapter;

import java.util.ArrayList;

public class CommentDialog extends LinearLayout implements EventListener {
	EditText comment;
	InputMethodManager inputMethodManager;

	private ImageView face;
	private View view;
	// 输入表情的viewpager
	ViewPager faceViewPager;
	/**
	 * True until the first face click runs the animator forward (-120 dp to 0). After that, false
	 * means the pager was last moved forward and still needs reversing.
	 */
	boolean isShow = true;
	/**
	 * When true, the outside area is hidden and a face click also resizes this bar through
	 * setCommentLayoutParams.
	 */
	boolean justAnimation = false;
	private ArrayList<ChatFaceFragment> chatFaceFragments;
	private String[] paths;

	private ViewGroup.LayoutParams commentParams;

	public interface OnSendListener {
		void onSend(String text);
	}

	OnSendListener mListener;

	private Button mSendButton;

	public CommentDialog(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommentDialog(Context context) {
		this(context, null);
	}

	public CommentDialog(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		EventBus.getInstance().register(this, "user_collect_change_num", 14345);
		LinearLayout view = (LinearLayout) LayoutInflater.from(getContext())
				.inflate(R.layout.dialog_comment, this, true);
		comment = (EditText) view.findViewById(R.id.ed_comment);
		face = (ImageView) view.findViewById(R.id.iv_comment_face);
		faceViewPager = (ViewPager) view
				.findViewById(R.id.comment_send_msg_face);
		this.view = view.findViewById(R.id.view_outside);
		mSendButton = (Button) view.findViewById(R.id.bn_comment_send);
		inputMethodManager = (InputMethodManager) comment.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (chatFaceFragments == null || paths == null) {
			ChatFaceManager.getInstance().loadFaces(context);
			chatFaceFragments = ChatFaceManager.getInstance().getFragments();
			paths = ChatFaceManager.getInstance().getPaths();
		}
		// The adapter is only attached when faces exist, and then the context must be a
		// BaseActivity for the fragment manager cast.
		if (paths.length != 0) {
			ChatViewPagerAdapter adapter = new ChatViewPagerAdapter(
					((BaseActivity) context).getSupportFragmentManager(),
					chatFaceFragments);
			faceViewPager.setAdapter(adapter);
		}
		// Tapping outside hides the keyboard and the whole bar, then collapses the face pager if
		// it is out.
		this.view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				inputMethodManager.hideSoftInputFromWindow(
						comment.getWindowToken(), 0); // 强制隐藏键盘
				comment.clearFocus();
				setVisibility(GONE);
				hideCommentLayout();
			}
		});
		comment.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focusing the edit box while the pager is out runs the animator in reverse to
				// tuck it away, so the keyboard and the pager are not both shown.
				if (hasFocus && isShow == false) {
					startViewUpAnimation(false);
					isShow = !isShow;
				}
			}
		});
		mSendButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing happens without a listener. Otherwise the text is handed over, the box
				// and hint are reset, the keyboard is hidden and an open pager is collapsed.
				if (mListener != null) {
					mListener.onSend(comment.getText().toString());
					comment.setText("");
					comment.setHint("输入消息");
					inputMethodManager.hideSoftInputFromWindow(
							comment.getWindowToken(), 0); // 强制隐藏键盘

					if (isShow == false) {
						startViewUpAnimation(isShow);
						isShow = !isShow;
					}
				}
			}
		});
		comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				inputMethodManager.showSoftInput(comment,
						InputMethodManager.SHOW_FORCED);
				if (isShow == false) {
					startViewUpAnimation(false);
					isShow = !isShow;
				}
			}
		});
		face.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				inputMethodManager.hideSoftInputFromWindow(
						comment.getWindowToken(), 0); // 强制隐藏键盘
				// The direction comes from isShow before it is flipped, so clicks alternate
				// between opening and closing the pager.
				startViewUpAnimation(isShow);
				if (justAnimation) {
					setCommentLayoutParams(isShow);
				}
				isShow = !isShow;
			}
		});
	}

	public void show(Context context) {
		setVisibility(VISIBLE);
		comment.requestFocus();// 进行评论。获取焦点、
		inputMethodManager.showSoftInput(comment,
				InputMethodManager.SHOW_FORCED);
	}

	/**
	 * Hiding the outside area means taps beside the bar no longer dismiss it.
	 */
	public void isJustAnimation(boolean justAnimation) {
		this.justAnimation = justAnimation;
		if (justAnimation) {
			view.setVisibility(GONE);
		}
	}

	/**
	 * The params are fetched once and reused. When the pager opens (isShow true) the bar wraps its
	 * content, and when it closes the bar is fixed at 47 dp.
	 */
	final void setCommentLayoutParams(boolean isShow) {
		if (commentParams == null) {
			commentParams = this.getLayoutParams();
		}
		if (isShow) {
			commentParams.height = LayoutParams.WRAP_CONTENT;
		} else {
			commentParams.height = DensityUtils.dip2px(getContext(), 47);
		}
		this.setLayoutParams(commentParams);
	}

	public void hideCommentLayout() {
		comment.clearFocus();
		// Text made only of spaces, for example "   ", is cleared and the default hint is
		// restored. Other text is kept.
		if (comment.getText().toString() == null || 
				comment.getText().toString().replaceAll(" ", "").length() <=0) {
			comment.setText("");
			comment.setHint("输入消息");
		}
		inputMethodManager.hideSoftInputFromWindow(comment.getWindowToken(), 0); // 强制隐藏键盘
		if (isShow == false) {
			startViewUpAnimation(isShow);
			isShow = !isShow;
		}
	}
	// The bar listens for face input only while it is on screen, so a closed screen's bar is let go.
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventBus.getInstance().register(this, "user_collect_change_num", 14345);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getInstance().unregister(this, "user_collect_change_num", 14345);
	}

	public boolean commentIsHide(){
		return isShow;
	}
	final void startViewUpAnimation(boolean isShow) {
		// Range is -120 dp to 0. At density 2.0 that is -240 to 0 px, and each update writes the
		// value from getAnimatedValue() into the pager's bottom margin.
		ValueAnimator va = ValueAnimator.ofInt(new int[] {
				-DensityUtils.dip2px(getContext(), 120), 0 });
		va.setDuration(150);
		// One params object is captured and mutated on every frame, and re-setting it forces a new
		// layout pass.
		final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) faceViewPager
				.getLayoutParams();
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				layoutParams.bottomMargin = (Integer) valueAnimator
						.getAnimatedValue();
				faceViewPager.setLayoutParams(layoutParams);
			}
		});
		// start() runs -120 dp to 0, while reverse() runs 0 to -120 dp, over the same 150 ms.
		if (isShow) {
			va.start();
		} else {
			va.reverse();
		}
	}

	@Override
	public void onUpdate(EventMessage message) {
		if (message.type == 14345) {
			// Non-empty data is a face code to append at the end of the text. Null or empty data
			// means delete before the cursor.
			if (message.data != null && !TextUtils.isEmpty((CharSequence)message.data)) {
				if (comment != null) {
					comment.append((CharSequence)message.data);
				}
			}else{
				// With "hi[smile]" and the cursor at 9, the last "[" is at 2 and the text before
				// the cursor ends with "]", so 2 to 9 is removed, leaving "hi". With "abc" and the
				// cursor at 3, one character is removed, leaving "ab".
				int selectionIndex = comment.getSelectionStart();
				String str= comment.getText().toString();
				if(!TextUtils.isEmpty(str)){
					String strSelect=str.substring(0, selectionIndex);
					int start=strSelect.lastIndexOf("[");
					if(start!=-1&&strSelect.endsWith("]")){
						comment.getEditableText().delete(start, selectionIndex);
					}else if(!TextUtils.isEmpty(strSelect)){
						comment.getEditableText().delete(strSelect.length()-1, selectionIndex);
					}
				}
			}
		}
	}

	public void setOnSendListener(OnSendListener listener) {
		mListener = listener;
	}

	/**
	 * Clears the text so the given hint shows in its place.
	 */
	public void setEditText(String text) {
		comment.setText("");
		comment.setHint(text);
	}
}
