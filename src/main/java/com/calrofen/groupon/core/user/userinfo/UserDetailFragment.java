/*
 * Profile screen for the signed-in user. onCreateView routes every row to onClick, which opens the
 * image picker, an inline edit dialog, a sub-page through startActivityForResult, or the logout
 * dialog. onActivityResult applies what those pages return. Avatar and birthday changes send
 * requests whose replies onTaskDone parses into UserInfo. For successful nickname, sign, birthday
 * and avatar replies, onResponse updates the in-memory user, rewrites the single user row through
 * storeUser, posts events for three of them, and redisplays through showUserInfo, which also sets
 * the sign as this activity's result.
 */
package com.calrofen.groupon.core.user.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.entity.user.UserInfo;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.share.UserManager;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest.HttpMethod;
import com.calrofen.groupon.core.user.UserAttentionManager;
import com.calrofen.groupon.core.user.UserDetailDialogs;
import com.calrofen.groupon.core.user.UserFragment;
import com.calrofen.groupon.db.helper.UserDaoHelper;
import com.calrofen.groupon.ui.CustomDialog;
import com.calrofen.groupon.ui.CustomToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 个人信息：头像、昵称、签名、性别、生日、手机号和退出登录。
 * 昵称和签名在弹框里改(EditInfoClickListener)，昵称也可进修改昵称页；性别、生日、手机号各有自己的页面，
 * 结果回到这里后更新显示(生日由这里提交)。返回个人中心时带回签名("sign")。
 */
public class UserDetailFragment extends BaseFragment implements TaskCallback {

    /**
     * Takes its value from UserFragment's head-icon request. Because it is a constant used as a
     * case label, it must differ from the request codes below or onActivityResult stops compiling.
     */
    public static final int REQUEST_PICK_AVATAR = UserFragment.REQUEST_HEAD_ICON;
    /**
     * These request codes are matched in onActivityResult. The birthday and phone pages are
     * accepted on result codes 6 and 4, not RESULT_OK.
     */
    public static final int REQUEST_CHANGE_NAME = 2;
    public static final int REQUEST_BIND_PHONE = 3;
    public static final int REQUEST_CHANGE_SEX = 5;
    public static final int REQUEST_CHANGE_BIRTHDAY = 6;

    /** 上传头像 user/uploadAvatar */
    public static final int TASK_UPLOAD_AVATAR = 1320;
    /** 修改生日 user/update */
    public static final int TASK_UPDATE_BIRTHDAY = 1321;

    /** 签名的最大长度 */
    public static final int SIGNATURE_MAX = 30;

    /** 正在修改的昵称和签名(编辑框确认时写入) */
    public String nickName;
    /**
     * Not assigned in this class. After a successful TASK_UPDATE_USER reply, onResponse copies it
     * into the user and posts it.
     */
    public String signature;

    /**
     * Holds the date sent by updateBirthday until its reply arrives; the reply's own data is never
     * used for it.
     */
    private String birthday;

    private ImageView avatarView;
    private TextView headNameView;
    private TextView nickView;
    private TextView signView;
    private TextView sexView;
    private TextView birthdayView;
    private TextView phoneView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_detail, container, false);
        rootView.findViewById(R.id.id_user_detail_back).setOnClickListener(new UserDetailBackClickListener(this));
        avatarView = (ImageView) rootView.findViewById(R.id.user_detail_avatar);
        headNameView = (TextView) rootView.findViewById(R.id.user_detail_head_name);
        nickView = (TextView) rootView.findViewById(R.id.user_detail_nick);
        signView = (TextView) rootView.findViewById(R.id.user_detail_sign);
        sexView = (TextView) rootView.findViewById(R.id.user_detail_sex);
        birthdayView = (TextView) rootView.findViewById(R.id.user_detail_birthday);
        phoneView = (TextView) rootView.findViewById(R.id.user_detail_phone);

        // Every row and the header name route to onClick, which tells them apart by view id.
        rootView.findViewById(R.id.user_detail_avatar_layout).setOnClickListener(this);
        headNameView.setOnClickListener(this);
        rootView.findViewById(R.id.user_detail_nick_layout).setOnClickListener(this);
        rootView.findViewById(R.id.user_detail_sign_layout).setOnClickListener(this);
        rootView.findViewById(R.id.user_detail_sex_layout).setOnClickListener(this);
        rootView.findViewById(R.id.user_detail_birthday_layout).setOnClickListener(this);
        rootView.findViewById(R.id.user_detail_phone_layout).setOnClickListener(this);
        rootView.findViewById(R.id.user_detail_logout).setOnClickListener(this);

        // Fills the views from the current user and also sets the first activity result.
        showUserInfo();
        return rootView;
    }

    /**
     * 把当前用户显示出来，并把签名作为返回结果
     */
    private void showUserInfo() {
        // Every call reads the user from UserManager again, so the views show whatever the last
        // change stored there.
        UserInfo user = UserManager.getInstance().getUserInfo();
        ImageLoader.getInstance().displayImage(user.avatarUrl, avatarView, R.drawable.ic_default_head_icon, 200);
        headNameView.setText(user.nickname);
        nickView.setText(user.nickname);
        // An empty or null sign shows a placeholder string.
        signView.setText(TextUtils.isEmpty(user.sign) ? getString(R.string.user_detail_no_sign) : user.sign);
        // Example: sex 1 shows 男, 2 shows 女, and 0 or any other value shows the not-set text.
        sexView.setText(user.sex == 1 ? "男" : user.sex == 2 ? "女" : getString(R.string.user_detail_not_set));
        birthdayView.setText(TextUtils.isEmpty(user.birthday) ? getString(R.string.user_detail_not_set) : user.birthday);
        phoneView.setText(TextUtils.isEmpty(user.phone) ? getString(R.string.user_detail_not_bind) : user.phone);
        // Runs on every refresh, so the result handed back always holds the latest sign.
        setSignResult(user.sign);
    }

    /**
     * Each call replaces the earlier result with RESULT_OK and the sign under "sign".
     */
    private void setSignResult(String sign) {
        Intent data = new Intent();
        data.putExtra("sign", sign);
        getActivity().setResult(Activity.RESULT_OK, data);
    }

    @Override
    public void onClick(View v) {
        // Read once here; the branches pass its current fields along as extras.
        UserInfo user = UserManager.getInstance().getUserInfo();
        switch (v.getId()) {
            case R.id.user_detail_avatar_layout: {
                // Opens a picker over external images. If the device has no app that can handle
                // it, ActivityNotFoundException is thrown and caught below.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                try {
                    startActivityForResult(intent, REQUEST_PICK_AVATAR);
                } catch (android.content.ActivityNotFoundException e) {
                    CustomToast.makeText(getActivity(), "没有可以选择图片的应用", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // The header name opens the inline dialog in mode 1, while the nick row opens
            // ChangeNameActivity; both paths change the nickname.
            case R.id.user_detail_head_name:
                showEditDialog(1, user.nickname);
                break;
            case R.id.user_detail_nick_layout: {
                Intent intent = new Intent(getActivity(), ChangeNameActivity.class);
                intent.putExtra(ChangeNameActivity.EXTRA_NAME, user.nickname);
                startActivityForResult(intent, REQUEST_CHANGE_NAME);
                break;
            }
            case R.id.user_detail_sign_layout:
                showEditDialog(2, user.sign);
                break;
            case R.id.user_detail_sex_layout: {
                Intent intent = new Intent(getActivity(), ChangeSexActivity.class);
                // ChangeSexActivity receives true only for sex 2.
                intent.putExtra(ChangeSexActivity.FLAG_IS_GIRL_KEY, user.sex == 2);
                startActivityForResult(intent, REQUEST_CHANGE_SEX);
                break;
            }
            case R.id.user_detail_birthday_layout: {
                Intent intent = new Intent(getActivity(), ChangeBirthdayActivity.class);
                intent.putExtra(ChangeBirthdayActivity.EXTRA_BIRTHDAY, user.birthday);
                startActivityForResult(intent, REQUEST_CHANGE_BIRTHDAY);
                break;
            }
            case R.id.user_detail_phone_layout: {
                // 没有绑定手机时去绑定，否则去换绑
                Intent intent;
                if (TextUtils.isEmpty(user.phone)) {
                    intent = new Intent(getActivity(), BindPhoneActivity.class);
                } else {
                    intent = new Intent(getActivity(), ChangeBindPhoneActivity.class);
                    intent.putExtra(BindPhoneActivity.EXTRA_PHONE_NUMBER, user.phone);
                }
                startActivityForResult(intent, REQUEST_BIND_PHONE);
                break;
            }
            case R.id.user_detail_logout:
                // Logout is handled entirely by UserDetailDialogs.
                UserDetailDialogs.showLogoutDialog(this);
                break;
            default:
                break;
        }
    }

    /**
     * 编辑框：mode 1 改昵称，其他改签名(最多30字，带字数)
     */
    private void showEditDialog(int mode, String text) {
        // The dialog is 300 dp wide, and its height wraps the content.
        CustomDialog dialog = new CustomDialog(getActivity(), Gravity.CENTER, 0,
                DensityUtils.dpToPx(getActivity(), 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_user_info_edit, null);
        TextView title = (TextView) view.findViewById(R.id.user_info_edit_title);
        EditText input = (EditText) view.findViewById(R.id.user_info_edit_input);
        TextView count = (TextView) view.findViewById(R.id.user_info_edit_num);
        if (mode == 1) {
            title.setText("修改昵称");
            // A filter caps the nickname at 20 characters, and the counter is hidden.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            count.setVisibility(View.GONE);
        } else {
            title.setText("修改签名");
            // Signature mode gets a watcher from UserDetailDialogs tied to this dialog's view; no
            // length filter is set.
            input.addTextChangedListener(UserDetailDialogs.signatureWatcher(this, view));
        }
        // 按钮先接上，预填的文字经过签名监听后再决定确定键能否点
        UserDetailDialogs.bindEditButtons(this, mode, view, dialog);
        // Setting the text after the watcher is attached makes the watcher run on the pre-filled
        // value.
        input.setText(text);
        input.setSelection(input.getText().length());
        // The count is also set directly. Example: a 12-character signature shows "12/30".
        if (mode != 1) {
            setInputCount(count, input.getText().length());
        }
        dialog.showDialog(view, 0, 0);
    }

    /**
     * 签名字数：超出时红色
     */
    public static void setInputCount(TextView countView, int count) {
        countView.setText(count + "/" + SIGNATURE_MAX);
        // Example: 31 characters give "31/30" in the first colour, and 30 give "30/30" in the
        // second.
        countView.setTextColor(count > SIGNATURE_MAX ? 0xFFFF3B30 : 0xFF999999);
    }

    /**
     * 当前用户换成 userInfo：内存里的用户和会话的token、用户id(空的用户即退出登录)
     */
    public void setUserInfo(UserInfo userInfo) {
        UserManager.getInstance().setUserInfo(userInfo);
        UserSession session = UserSession.getInstance(getActivity());
        session.setToken(userInfo.token);
        session.setUserId(userInfo.uid);
    }

    /**
     * 本地用户改动后写回数据库(只保存这一个用户)
     */
    private void storeUser(UserInfo user) {
        // Order matters: emptying the table first and then inserting leaves a single row, the
        // current user.
        UserDaoHelper.getInstance().deleteAll();
        UserDaoHelper.getInstance().insert(user);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fetched once and used by the sex and phone cases.
        UserInfo user = UserManager.getInstance().getUserInfo();
        switch (requestCode) {
            case REQUEST_PICK_AVATAR:
                // Needs RESULT_OK and a content Uri, so cancelling the picker does nothing.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    uploadAvatar(data.getData());
                }
                break;
            case REQUEST_CHANGE_NAME:
                // 修改昵称页已保存并通知了个人中心
                if (resultCode == Activity.RESULT_OK) {
                    // Only redisplays; nothing is stored here.
                    showUserInfo();
                }
                break;
            case REQUEST_CHANGE_SEX:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Example: is-girl true sets 2 and false sets 1. Unlike the phone case,
                    // nothing is stored here.
                    user.sex = data.getBooleanExtra(ChangeSexActivity.FLAG_IS_GIRL_KEY, false) ? 2 : 1;
                    showUserInfo();
                }
                break;
            case REQUEST_CHANGE_BIRTHDAY:
                // Accepted on result code 6, not RESULT_OK. The user changes later, and only if
                // updateBirthday's request succeeds.
                if (resultCode == 6 && data != null) {
                    updateBirthday(data.getStringExtra(ChangeBirthdayActivity.EXTRA_BIRTHDAY));
                }
                break;
            case REQUEST_BIND_PHONE:
                // Accepted on result code 4. The phone is stored at once, with no request from
                // this fragment.
                if (resultCode == 4 && data != null) {
                    user.phone = data.getStringExtra(BindPhoneActivity.EXTRA_PHONE_NUMBER);
                    storeUser(user);
                    showUserInfo();
                }
                break;
            default:
                break;
        }
    }

    private void updateBirthday(String newBirthday) {
        // An empty or null date sends nothing and keeps the earlier pending value.
        if (TextUtils.isEmpty(newBirthday)) {
            return;
        }
        // Remembered for onResponse, which copies it into the user only on success.
        birthday = newBirthday;
        RequestParams params = new RequestParams();
        params.c("_c", "user");
        params.c("_a", "update");
        params.c("birthday", newBirthday);
        // This fragment parses the reply in onTaskDone and then handles it in onResponse.
        NetTask task = new NetTask(TASK_UPDATE_BIRTHDAY, ApiConfig.apiPath, params, this, this);
        task.method = HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    /**
     * 选中的图片缩到边长不超过400像素，存成JPEG后上传
     */
    private void uploadAvatar(Uri uri) {
        File file;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the dimensions, not the pixels, so even a huge image costs
            // no bitmap memory here.
            bounds.inJustDecodeBounds = true;
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the factor until the longer side divided by it is at most 800. Example: for
            // 3000x2000 the factor goes 1, 2, 4 and stops at 750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 800) {
                options.inSampleSize *= 2;
            }
            in = getActivity().getContentResolver().openInputStream(uri);
            // Reads a second stream, because the bounds pass used up the first one.
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            // Null when the data can't be decoded as an image.
            if (bitmap == null) {
                CustomToast.makeText(getActivity(), "图片读取失败", Toast.LENGTH_SHORT).show();
                return;
            }
            int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
            // Example continued: 750x500 scales to 400x266, since 500*400/750 is 266 in integer
            // division. An image whose longer side is already 400 or less is kept as it is.
            if (max > 400) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 400 / max,
                        bitmap.getHeight() * 400 / max, true);
            }
            File dir = new File(UserFragment.IMAGE_DIR);
            // Falls back to the app cache dir when IMAGE_DIR is missing and can't be created.
            if (!dir.exists() && !dir.mkdirs()) {
                dir = getActivity().getCacheDir();
            }
            // The file name is fixed, so each pick overwrites the previous file.
            file = new File(dir, "head_icon.jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.makeText(getActivity(), "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Closed in onResponse when the TASK_UPLOAD_AVATAR reply arrives.
        LoadingDialog.show(getActivity(), "", "正在上传头像");
        RequestParams params = new RequestParams();
        params.c("_c", "user");
        params.c("_a", "uploadAvatar");
        params.b("file", file);
        NetTask task = new NetTask(TASK_UPLOAD_AVATAR, ApiConfig.apiPath, params, this, this);
        // Uses POST, unlike the GET used for the birthday.
        task.method = HttpMethod.POST;
        // The prefs path that follows is written as soon as the request is dispatched, whatever
        // the reply turns out to be.
        RequestDispatcher.getInstance().dispatch(task);
        // 个人中心的 REQUEST_HEAD_ICON 结果读这里保存的头像路径
        getActivity().getSharedPreferences(UserFragment.HEAD_ICON_PREFS_FILE, Activity.MODE_PRIVATE).edit()
                .putString(UserFragment.KEY_HEAD_ICON, file.getAbsolutePath()).apply();
    }

    /**
     * 头像和生日的回复是完整的用户信息
     */
    @Override
    public void onTaskDone(String response, NetTask task) {
        // Replies to both tasks dispatched from here are parsed as a full UserInfo.
        UserInfo info = new UserInfo();
        try {
            // A ParseException is only printed; the UserInfo, possibly only partly filled, is
            // still attached.
            info.parse(response);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        task.setResult(info);
    }

    @Override
    public void onResponse(ResponseListener.ResponseResult result) {
        super.onResponse(result);
        // Skipped once the fragment is detached, because the toasts, showUserInfo and setResult
        // all need the activity.
        if (getActivity() == null) {
            return;
        }
        UserInfo user = UserManager.getInstance().getUserInfo();
        boolean ok = result.code == 0;
        // Only these four task ids lead to a toast and a refresh; any other id returns at once.
        switch (result.taskId) {
            case UserAttentionManager.TASK_MODIFY_NICK:
                if (ok) {
                    // ChangeNameFragmment handles this same task id with its own newName.
                    user.nickname = nickName;
                    storeUser(user);
                    EventBus.getInstance().post(new EventMessage("user_eventsource", 257, nickName));
                }
                break;
            case UserAttentionManager.TASK_UPDATE_USER:
                if (ok) {
                    user.sign = signature;
                    storeUser(user);
                    // The event carries the new sign as its payload.
                    EventBus.getInstance().post(new EventMessage("user_eventsource", 262, signature));
                }
                break;
            case TASK_UPDATE_BIRTHDAY:
                if (ok) {
                    // Uses the pending birthday rather than the parsed reply.
                    user.birthday = birthday;
                    storeUser(user);
                }
                break;
            case TASK_UPLOAD_AVATAR:
                LoadingDialog.dismiss();
                // The new URL comes from the parsed reply, and storage happens only when the code
                // is 0 and the data is a UserInfo.
                if (ok && result.data instanceof UserInfo) {
                    user.avatarUrl = ((UserInfo) result.data).avatarUrl;
                    storeUser(user);
                    EventBus.getInstance().post(new EventMessage("user_eventsource", 258, user.avatarUrl));
                }
                break;
            default:
                return;
        }
        if (ok) {
            CustomToast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
        } else if (result.code != 2015) {
            CustomToast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
        }
        // Redisplays after success and failure alike, so the views go back to the stored values
        // when a change is refused.
        showUserInfo();
    }
}
