/*
 * Checks whether a newer build exists and can download it. check() sends a GET carrying the
 * installed versionCode. onTaskDone parses the raw reply into a VersionInfo and attaches it to the
 * task. onResponse then records the up-to-date flag in UserSession and does one of three things:
 * reports the app as current, downloads at once when update() set confirmed, or asks first through
 * a dialog. Both the dialog's confirm button and the direct path end in startDownload, which
 * starts UpdateService with the reply's url.
 */
package com.calrofen.groupon.core.user.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.JsonResponse;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest.HttpMethod;
import com.calrofen.groupon.sys.service.UpdateService;
import com.calrofen.groupon.ui.CustomDialog;
import com.calrofen.groupon.ui.CustomToast;

/**
 * 版本更新：向 zz/checkVersion 报告当前 versionCode，记下是否最新(UserSession.setUpToDate)；
 * 有新版本时确认后启动 UpdateService 下载安装包。
 */
public final class VersionChecker implements TaskCallback, ResponseListener {

    /**
     * Task id that onResponse uses to pick out this checker's replies.
     */
    public static final int TASK_CHECK_VERSION = 8449;

    private final Activity activity;

    /** 用户已经确认过更新：有新版本时直接下载，不再询问 */
    private boolean confirmed = false;

    public VersionChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * 检查版本；有新版本时先询问
     */
    public void check() {
        CustomToast.makeText(activity, "正在检查新版本", Toast.LENGTH_SHORT).show();
        RequestParams params = new RequestParams();
        params.c("_c", "zz");
        params.c("_a", "checkVersion");
        // When the package lookup fails, getVersionCode returns 0 and "0" is sent.
        params.c("versionCode", String.valueOf(getVersionCode()));
        // This object serves as both the parse callback and the response listener for the task.
        NetTask task = new NetTask(TASK_CHECK_VERSION, ApiConfig.apiPath, params, this, this);
        task.method = HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    /**
     * 已确认更新：检查版本，有新版本时直接下载
     */
    public void update() {
        // Set before the request so that onResponse skips the dialog. It is never reset, so any
        // later check() on the same instance also downloads directly.
        confirmed = true;
        check();
    }

    private int getVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package itself can't be found.
        return 0;
    }

    @Override
    public void onTaskDone(String response, NetTask task) {
        VersionInfo info = new VersionInfo();
        try {
            // If parsing throws, the info is still attached. Fields that were never filled keep
            // their defaults, so upToDate stays true.
            info.parse(response);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        task.setResult(info);
    }

    @Override
    public void onResponse(ResponseResult result) {
        // Drops replies for other tasks, and any reply that arrives while the activity is
        // finishing, so no toast or dialog appears on a closing screen.
        if (result.taskId != TASK_CHECK_VERSION || activity.isFinishing()) {
            return;
        }
        VersionInfo info = (VersionInfo) result.data;
        // A non-zero code or a missing VersionInfo shows the server message and leaves the stored
        // up-to-date flag unchanged.
        if (result.code != 0 || info == null) {
            CustomToast.makeText(activity, result.message, Toast.LENGTH_SHORT).show();
            return;
        }
        // Recorded before branching, so it is saved even if the user later cancels the dialog.
        UserSession.setUpToDate(info.upToDate);
        if (info.upToDate) {
            CustomToast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        } else if (confirmed) {
            startDownload(info.url);
        } else {
            showUpdateDialog(info);
        }
    }

    /**
     * 与设置页相同的确认框：取消只关闭，确定开始下载
     */
    private void showUpdateDialog(final VersionInfo info) {
        // The dialog is 276 by 133 dp, converted to pixels for this screen.
        final CustomDialog dialog = new CustomDialog(activity, Gravity.CENTER, 0,
                DensityUtils.dpToPx(activity, 276.0F), DensityUtils.dpToPx(activity, 133.0F));
        View exit = LayoutInflater.from(activity).inflate(R.layout.dialog_custom_exit, null);
        TextView content = (TextView) exit.findViewById(R.id.dialog_content);
        // dialog_new_version takes the new version name as its format argument.
        content.setText(activity.getString(R.string.dialog_new_version, info.versionName));
        exit.findViewById(R.id.dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        exit.findViewById(R.id.dialog_comfirmation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startDownload(info.url);
            }
        });
        dialog.showDialog(exit, 0, 0);
    }

    private void startDownload(String url) {
        // A null or empty url ends here quietly, with no service start and no toast.
        if (url == null || url.length() == 0) {
            return;
        }
        Intent intent = new Intent(activity, UpdateService.class);
        // The download address goes in the "url" extra.
        intent.putExtra("url", url);
        activity.startService(intent);
        CustomToast.makeText(activity, "开始下载新版本", Toast.LENGTH_SHORT).show();
    }

    /**
     * zz/checkVersion 的结果
     */
    public static final class VersionInfo extends JsonResponse {
        /**
         * These defaults stand when a reply is never parsed: up to date, with an empty name and
         * url.
         */
        public boolean upToDate = true;
        public String versionName = "";
        public String url = "";

        @Override
        public void parseData(JsonObject data) throws ParseException {
            // A missing key counts as up to date. Example: {"upToDate":false} gives false, while
            // {} gives true.
            upToDate = !data.has("upToDate") || data.getBoolean("upToDate");
            versionName = getString(data, "versionName");
            url = getString(data, "url");
        }
    }
}
