/*
 * Shows a bottom-anchored choice sheet with text, photo and cancel entries and routes the choice
 * in onClick. A tap first checks the shared isPublishing flag, then the user session; a logged-out
 * user is sent to login and the dialog stays open, while a logged-in user sets the shared enabled
 * flag, closes the dialog and hands the type to the callback or the publish router. Both static
 * flags are shared by every dialog instance in the process.
 */
package com.calrofen.groupon.core.publish.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.common.util.PublishRouter;
import com.calrofen.groupon.core.publish.PublishCache;
import com.calrofen.groupon.core.publish.util.PublishSource;
import com.calrofen.groupon.core.user.login.LoginActivity;
import com.calrofen.groupon.core.user.login.LoginSuccessListener;
import com.calrofen.groupon.ui.CustomToast;

/**
 * 发布入口的对话框：选择发文字或图片（没有选视频的页面，不提供视频）。构造时就显示出来（调用方不再调用 show()）。
 * 没有登录时先去登录，登录成功后回到对话框继续选择。
 * 选好后交给 PublishCallback；没有设置时直接打开发布页（带上种类，商户评论时带上商户）。
 */
public class PublishDialog extends Dialog implements View.OnClickListener {

    /** 正在发布：网络失败时由 NetTask 清除 */
    public static boolean isPublishing = false;

    /** 是否允许发布：退出登录时关闭，重新登录（或已登录的用户选择发布）时打开 */
    public static boolean enabled = true;

    /** 选好发布种类后的回调；type 为 PublishCache.TYPE_TEXT / TYPE_PHOTO */
    public interface PublishCallback {
        void onPublishTypeSelected(PublishDialog dialog, int type);
    }

    private final Context context;
    private final String targetId;
    private final String name;
    private final PublishSource source;
    private PublishCallback publishCallback;
    private LoginSuccessListener loginSuccessListener;

    /**
     * @param targetId 商户 id（商户评论时），其他情况为 null
     * @param name     商户名称，其他情况为 null
     */
    public PublishDialog(Context context, String targetId, String name, PublishSource source) {
        super(context, R.style.dialog);
        this.context = context;
        this.targetId = targetId;
        this.name = name;
        this.source = source;
        setContentView(R.layout.dialog_publish_choose);
        findViewById(R.id.tv_publish_choose_text).setOnClickListener(this);
        findViewById(R.id.tv_publish_choose_photo).setOnClickListener(this);
        findViewById(R.id.tv_publish_choose_cancel).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        // With a null window the default placement is kept; otherwise the sheet sits at the
        // bottom, full width and as tall as its content.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_animator);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Showing is skipped only for an Activity that is finishing, since its window can no
        // longer host a dialog; any other context shows at once.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            show();
        }
    }

    public void setPublishCallback(PublishCallback publishCallback) {
        this.publishCallback = publishCallback;
    }

    public void setLoginSuccessListener(LoginSuccessListener loginSuccessListener) {
        this.loginSuccessListener = loginSuccessListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_publish_choose_cancel) {
            dismiss();
            return;
        }
        // Any id other than text or cancel is treated as photo.
        int type = id == R.id.tv_publish_choose_text ? PublishCache.TYPE_TEXT : PublishCache.TYPE_PHOTO;
        // The busy check comes before the login check, so a pending publish blocks the choice for
        // any user and leaves the dialog open.
        if (isPublishing) {
            CustomToast.makeText(context, "正在发布，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!UserSession.getInstance(context).isLogin()) {
            // The chosen type is not carried into the login flow; after login only enabled is set
            // and the optional listener runs, and this dialog is not dismissed here.
            LoginActivity.start(context, new LoginSuccessListener() {
                @Override
                public void LoginSuccess() {
                    enabled = true;
                    if (loginSuccessListener != null) {
                        loginSuccessListener.LoginSuccess();
                    }
                }
            });
            return;
        }
        enabled = true;
        // Dismissed before the callback or router runs, so the callback receives an already closed
        // dialog.
        dismiss();
        if (publishCallback != null) {
            publishCallback.onPublishTypeSelected(this, type);
        } else {
            // Without a callback the dialog opens the publish page itself.
            PublishRouter.openPublish(context, null, "0", targetId, name, source, type, null);
        }
    }
}
