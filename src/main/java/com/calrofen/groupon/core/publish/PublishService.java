/*
 * Builds share/publish POST requests and sends them through RequestDispatcher, with this singleton
 * as the TaskCallback of every task. Both publish overloads and publishNote start from
 * buildParams. The file variants add image0..n file parts and use TASK_PUBLISH_FILES, while the
 * URL-only variant uses TASK_PUBLISH. send raises the static PublishDialog.isPublishing flag, and
 * onTaskDone lowers it, parses the reply into a ShareResult and stores it on the task.
 */
package com.calrofen.groupon.core.publish;

import java.io.File;
import java.util.List;

import android.text.TextUtils;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.common.bean.b.ShareResult;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest.HttpMethod;
import com.calrofen.groupon.core.publish.ui.PublishDialog;

/**
 * 发布分享（share/publish）：带本地图片文件的是 task 771（multipart，文件字段 image0..n），
 * 只带图片地址的是 task 773。回复解析为 ShareResult，交给请求方的 onResponse。
 */
public final class PublishService implements TaskCallback {

    /**
     * The task id travels with the reply, so a listener can tell the two kinds of request apart by
     * taskId.
     */
    public static final int TASK_PUBLISH_FILES = 771;
    public static final int TASK_PUBLISH = 773;

    private static PublishService instance;

    public static synchronized PublishService getInstance() {
        if (instance == null) {
            instance = new PublishService();
        }
        return instance;
    }

    /**
     * 上传本地图片文件发布
     */
    public void publish(ResponseListener listener, String content, String poiName, String address,
            String city, String district, String image, List<File> files, List<String> images) {
        // The file variant still sends the image and images text fields, as empty strings when
        // they are null.
        RequestParams params = buildParams(content, poiName, address, city, district, image, images);
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                // Files are named by their list index, e.g. three files go out as image0, image1
                // and image2 in list order.
                params.b("image" + i, files.get(i));
            }
        }
        send(TASK_PUBLISH_FILES, params, listener);
    }

    /**
     * 图片已在服务器上（image / images 为地址）时发布
     */
    public void publish(ResponseListener listener, String content, String poiName, String address,
            String city, String district, String image, List<String> images) {
        send(TASK_PUBLISH, buildParams(content, poiName, address, city, district, image, images), listener);
    }

    /**
     * 发布美食笔记（task 771）：标题、正文、商户（id、名称 poiName、菜 dish）、参与的话题和分类（groupId）、
     * 标签 tags（逗号分隔），各段 items（JSON 数组）和图片段依次对应的图片文件 image0..n
     */
    public void publishNote(ResponseListener listener, String title, String content, String merchantId,
            String poiName, String dish, String topicId, String groupId, List<String> tags, String items, List<File> files) {
        // The nulls make address, city, district, image and images go out as empty strings.
        RequestParams params = buildParams(content, poiName, null, null, null, null, null);
        params.b("title", nonNull(title));
        params.b("merchantId", nonNull(merchantId));
        params.b("dish", nonNull(dish));
        params.b("topicId", nonNull(topicId));
        params.b("groupId", nonNull(groupId));
        // Tags are joined with commas, e.g. ["spicy", "noodles"] becomes "spicy,noodles".
        params.b("tags", TextUtils.join(",", tags));
        params.b("items", nonNull(items));
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                params.b("image" + i, files.get(i));
            }
        }
        send(TASK_PUBLISH_FILES, params, listener);
    }

    private static RequestParams buildParams(String content, String poiName, String address,
            String city, String district, String image, List<String> images) {
        RequestParams params = new RequestParams();
        // Every request carries the same _c/_a pair; the public methods differ only in task id and
        // extra fields.
        params.c("_c", "share");
        params.c("_a", "publish");
        // nonNull sends every missing value as an empty string rather than leaving it out.
        params.b("content", nonNull(content));
        params.b("poiName", nonNull(poiName));
        params.b("address", nonNull(address));
        params.b("city", nonNull(city));
        params.b("district", nonNull(district));
        params.b("image", nonNull(image));
        // Skips null and empty entries and puts commas only between kept ones, e.g. ["a.jpg", "",
        // null, "b.jpg"] gives "a.jpg,b.jpg", and a null list gives "".
        StringBuilder joined = new StringBuilder();
        if (images != null) {
            for (String url : images) {
                if (url == null || url.length() == 0) {
                    continue;
                }
                if (joined.length() > 0) {
                    joined.append(',');
                }
                joined.append(url);
            }
        }
        params.b("images", joined.toString());
        return params;
    }

    private void send(int taskId, RequestParams params, ResponseListener listener) {
        // The flag is set before dispatch and stays true until onTaskDone runs.
        PublishDialog.isPublishing = true;
        NetTask task = new NetTask(taskId, ApiConfig.apiPath, params, listener, this);
        task.method = HttpMethod.POST;
        RequestDispatcher.getInstance().dispatch(task);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void onTaskDone(String response, NetTask task) {
        // Lowered before parsing, so a reply that fails to parse still ends the publishing state.
        PublishDialog.isPublishing = false;
        ShareResult result = new ShareResult();
        try {
            result.parse(response);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The ShareResult is handed on even when parse threw, so the listener gets a result in
        // both cases.
        task.setResult(result);
    }
}
