/*
 * Prepares the Umeng social service looked up under the key "com.umeng.share" with per-platform
 * content for WeChat, WeChat Moments, Sina Weibo, QQ, QZone and SMS. getInstance is the only code
 * that loads the QQ and WeChat ids and keys from resources into the static fields read by the
 * WeChat, QQ and QZone handlers. Before its first call the QQ id is null and the other keys are
 * empty strings. The static shareToPlatforms and shareToPlatformsCleanText prepare every platform
 * at once from an image path. The private sharePlatform and shareImageToCircle prepare one
 * platform from a Bitmap or File and start the post with one of the listener classes. The manager
 * is also the TaskCallback for two fans-share GET requests, parsing each response into a bean that
 * goes back to its task.
 */
package com.calrofen.groupon.common.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.common.bean.common.ShareBean;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.net.model.BaseResult;
import com.calrofen.groupon.common.xutils.http.RequestParams;
import com.calrofen.groupon.common.xutils.http.client.HttpRequest;

import java.io.File;

/**
 * 分享的管理类.
 * <p>
 * 提供给调用者分享到各平台的方法
 */
public class ShareManager implements TaskCallback {

    /**
     * Created at most once in getInstance, using double-checked locking, and reset to null by
     * clearInstance.
     */
    private static ShareManager instance;
    /**
     * Null until the first getInstance call, unlike the three keys below, which start as empty
     * strings.
     */
    private static String qqAppId;
    private static String qqAppKey = "";

    private static String wxAppId = "";
    private static String wxAppSecret = "";

    /**
     * Set by authorize and read by AuthorizeListener when its callback fires, so the value from
     * the most recent authorize call is the one seen.
     */
    boolean publishOnShare = false;

    /**
     * Reloads all four app keys from the given Context's resources on every call, even when the
     * instance already exists. The second null check inside the lock stops two threads that both
     * saw null from each building an instance.
     */
    public static ShareManager getInstance(Context context) {
        qqAppId = context.getResources().getString(R.string.appid_qq);
        qqAppKey = context.getResources().getString(R.string.appkey_qq);

        wxAppId = context.getResources().getString(R.string.appid_wx);
        wxAppSecret = context.getResources().getString(R.string.appsecret_wx);

        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * 执行分享动作.<br />
     * 可以将图文分享到微信朋友圈、微信好友、新浪微博、腾讯QQ、QQ空间、短信等平台
     */
    public static void shareToPlatforms(Activity activity, String title,
                                        String content, String imgUrlPath, String targetUrl) {

        /*
         *通过友盟的接口向各平台分享内容
         */
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

        // Each mController.c() call here is followed by a static SocializeConfig.a call. In order,
        // the arguments are six platform names, then Douban and Tencent, then a Sina SSO handler
        // and an SMS handler. The WeChat, Moments, QQ and QZone handlers are built from the static
        // keys afterwards.
        mController.c();
        SocializeConfig.a(SHARE_MEDIA.WEIXIN_CIRCLE.toString(),
                SHARE_MEDIA.WEIXIN.toString(),
                SHARE_MEDIA.SINA.toString(),
                SHARE_MEDIA.QQ.toString(),
                SHARE_MEDIA.QZONE.toString(),
                SHARE_MEDIA.SMS.toString());

        mController.c();
        SocializeConfig.a(SHARE_MEDIA.DOUBAN, SHARE_MEDIA.TENCENT);

        mController.c();
        SocializeConfig.a(new SinaSsoHandler());
        mController.c().g();

        mController.c();
        SocializeConfig.a(new SmsHandler());

        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(activity, wxAppId,
                wxAppSecret);
        // Both WeChat handlers use the same id and secret; only the Moments handler also gets f()
        // called before m().
        wxHandler.m();

        // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(activity, wxAppId,
                wxAppSecret);
        wxCircleHandler.f();
        wxCircleHandler.m();

        /* 添加qq平台sso授权 */
        UMQQSsoHandler qqHandler = new UMQQSsoHandler(activity, qqAppId, qqAppKey);
        qqHandler.m();

        /* 添加空间平台授权 */
        QZoneSsoHandler qzoneHandler = new QZoneSsoHandler(activity, qqAppId, qqAppKey);
        qzoneHandler.m();

        // 新浪微博
        SinaShareContent localSinaShareContent = new SinaShareContent();
        localSinaShareContent.a(title);
        localSinaShareContent.c(content);
        // An image goes in only when the path is non-null and non-empty, and a link only when it
        // is non-empty. The same two checks repeat for every content object below.
        if (imgUrlPath != null && imgUrlPath.length() > 0) {
            UMImage localImage = new UMImage(activity, imgUrlPath);
            localSinaShareContent.a(localImage);
        }
        if (targetUrl != null && targetUrl.length() > 0) {
            localSinaShareContent.b(targetUrl);
        }
        mController.a(localSinaShareContent);

        // 短信
        SmsShareContent sms = new SmsShareContent();
        // The text is content, a space, then the link, or nothing when the link is null. For
        // example, "Deal" and "u" give "Deal u", and a null link gives "Deal " with a trailing
        // space. A null content is appended as the text "null".
        String smsContent = new StringBuilder()
                .append(content)
                .append(" ")
                .append(targetUrl == null ? "" : targetUrl)
                .toString();
        sms.c(smsContent);
        mController.a(sms);

        // 设置微信朋友圈分享内容
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.a(title);
        circleMedia.c(content);
        if (imgUrlPath != null && imgUrlPath.length() > 0) {
            UMImage localImage = new UMImage(activity, imgUrlPath);
            circleMedia.a(localImage);
        }
        if (targetUrl != null && targetUrl.length() > 0) {
            circleMedia.b(targetUrl);
        }
        mController.a(circleMedia);

        // 微信
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.a(title);
        weixinContent.c(content);
        // This first b() call receives the link unchecked, so a null or empty link still reaches
        // the WeChat content even though the checked call below skips it.
        weixinContent.b(targetUrl);
        if (imgUrlPath != null && imgUrlPath.length() > 0) {
            UMImage localImage = new UMImage(activity, imgUrlPath);
            weixinContent.a(localImage);
        }
        if (targetUrl != null && targetUrl.length() > 0) {
            weixinContent.b(targetUrl);
        }
        mController.a(weixinContent);

        // qq
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.a(title);
        qqShareContent.c(content);
        if (imgUrlPath != null && imgUrlPath.length() > 0) {
            UMImage localImage = new UMImage(activity, imgUrlPath);
            qqShareContent.a(localImage);
        }
        if (targetUrl != null && targetUrl.length() > 0) {
            qqShareContent.b(targetUrl);
        }
        mController.a(qqShareContent);

        // 空间
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.a(title);
        qzone.c(content);
        if (imgUrlPath != null && imgUrlPath.length() > 0) {
            UMImage localImage = new UMImage(activity, imgUrlPath);
            qzone.a(localImage);
        }
        if (targetUrl != null && targetUrl.length() > 0) {
            qzone.b(targetUrl);
        }
        mController.a(qzone);

    }

    /**
     * 分享到指定平台
     */
    private void sharePlatform(Activity activity, SHARE_MEDIA platform, String title,
                               String content, Bitmap bitmap, String targetUrl) {

        // Builds content for one platform from a Bitmap. The image is attached only when the
        // bitmap exists and is not recycled, so a recycled bitmap gives a share without an image
        // rather than an error.
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

        // Only null falls back to the fixed defaults; an empty title or content is kept as it is.
        if (title == null) {
            title = "乐享";
        }
        if (content == null) {
            content = "吃喝玩乐";
        }

        // Each case builds only its own handler and content. A platform with no case reaches the
        // generic post at the end with no content prepared here.
        switch (platform) {
            case WEIXIN:
                // 添加微信平台
                UMWXHandler wxHandler = new UMWXHandler(activity, wxAppId,
                        wxAppSecret);
                wxHandler.m();

                // 设置微信好友分享内容
                WeiXinShareContent weixinContent = new WeiXinShareContent();
                weixinContent.a(title);
                weixinContent.c(content);
                weixinContent.b(targetUrl);
                if (bitmap != null && !bitmap.isRecycled()) {
                    UMImage localImage = new UMImage(activity, bitmap);
                    weixinContent.a(localImage);
                }
                if (targetUrl != null && targetUrl.length() > 0) {
                    weixinContent.b(targetUrl);
                }
                mController.a(weixinContent);

                break;
            case WEIXIN_CIRCLE:
                // 添加微信朋友圈
                UMWXHandler wxCircleHandler = new UMWXHandler(activity, wxAppId,
                        wxAppSecret);
                wxCircleHandler.f();
                wxCircleHandler.m();
                // 设置微信朋友圈分享内容
                CircleShareContent circleMedia = new CircleShareContent();
                circleMedia.a(title);
                // Moments and Sina join title and content with a comma and a space, so "Pizza" and
                // "50% off" give "Pizza, 50% off".
                circleMedia.c(title + ", " + content);
                if (bitmap != null && !bitmap.isRecycled()) {
                    UMImage localImage = new UMImage(activity, bitmap);
                    circleMedia.a(localImage);
                }
                if (targetUrl != null && targetUrl.length() > 0) {
                    circleMedia.b(targetUrl);
                }
                mController.a(circleMedia);
                break;
            case SINA:
                mController.c();
                SocializeConfig.a(new SinaSsoHandler());
                // 添加Sina
                SinaShareContent sinaShareContent = new SinaShareContent();
                sinaShareContent.a(title);
                sinaShareContent.c(title + ", " + content);
                if (bitmap != null && !bitmap.isRecycled()) {
                    UMImage localImage = new UMImage(activity, bitmap);
                    sinaShareContent.a(localImage);
                }
                if (targetUrl != null && targetUrl.length() > 0) {
                    sinaShareContent.b(targetUrl);
                }
                mController.a(sinaShareContent);
                // 新浪使用单独的回调, 不再走下面的通用分享
                mController.a(activity, SHARE_MEDIA.SINA, new SinaShareListener(this));
                return;
            case SMS:
                mController.c().g();
                mController.c();
                SocializeConfig.a(new SmsHandler());
                // 短信
                SmsShareContent smsContent = new SmsShareContent();
                String smsContentStr = new StringBuilder()
                        .append(content)
                        .append(" ")
                        .append(targetUrl)
                        .toString();
                smsContent.c(smsContentStr);
                mController.a(smsContent);
                break;
            case QQ:
                // 添加qq平台
                UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, qqAppId,
                        qqAppKey);
                // QQ and QZone pass their SSO handler to SocializeConfig.a, while the WeChat cases
                // only call m() on theirs.
                mController.c();
                SocializeConfig.a(qqSsoHandler);
                // 添加qq
                QQShareContent qqShareContent = new QQShareContent();
                qqShareContent.a(title);
                qqShareContent.c(content);
                if (bitmap != null && !bitmap.isRecycled()) {
                    UMImage localImage = new UMImage(activity, bitmap);
                    qqShareContent.a(localImage);
                }
                if (targetUrl != null && targetUrl.length() > 0) {
                    qqShareContent.b(targetUrl);
                }
                mController.a(qqShareContent);
                break;

            case QZONE:
                // 添加QQ空间平台
                QZoneSsoHandler qzoneSsoHandler = new QZoneSsoHandler(activity, qqAppId,
                        qqAppKey);
                mController.c();
                SocializeConfig.a(qzoneSsoHandler);

                // 添加qq空间
                QZoneShareContent qzoneContent = new QZoneShareContent();
                qzoneContent.a(title);
                qzoneContent.c(content);
                if (bitmap != null && !bitmap.isRecycled()) {
                    UMImage localImage = new UMImage(activity, bitmap);
                    qzoneContent.a(localImage);
                }
                if (targetUrl != null && targetUrl.length() > 0) {
                    qzoneContent.b(targetUrl);
                }
                mController.a(qzoneContent);
                break;
            default:
                break;
        }

        // Reached by every case except SINA, including default, and starts the post with a
        // PlatformShareListener tied to this manager.
        mController.a(activity, platform, new PlatformShareListener(this));
    }

    /**
     * 分享到各平台, 文案中的换行会被替换为逗号
     */
    public static void shareToPlatformsCleanText(Activity activity, String title,
                                                 String content, String imgUrlPath, String targetUrl) {
        // Follows the same steps as shareToPlatforms, with four differences. Douban joins the
        // first platform list, and only Tencent goes in the second call. The QZone handler is also
        // passed to SocializeConfig.a. The WeChat, QZone and QQ texts use a cleaned copy of
        // content.
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        mController.c();
        SocializeConfig.a(SHARE_MEDIA.WEIXIN_CIRCLE.toString(),
                SHARE_MEDIA.WEIXIN.toString(),
                SHARE_MEDIA.SINA.toString(),
                SHARE_MEDIA.QQ.toString(),
                SHARE_MEDIA.QZONE.toString(),
                SHARE_MEDIA.DOUBAN.toString(),
                SHARE_MEDIA.SMS.toString());

        mController.c();
        SocializeConfig.a(SHARE_MEDIA.TENCENT);

        mController.c();
        SocializeConfig.a(new SinaSsoHandler());
        mController.c().g();

        mController.c();
        SocializeConfig.a(new SmsHandler());

        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(activity, wxAppId, wxAppSecret);
        wxHandler.m();

        // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(activity, wxAppId,
                wxAppSecret);
        wxCircleHandler.f();
        wxCircleHandler.m();

        // 添加QQ空间
        QZoneSsoHandler tencent = new QZoneSsoHandler(activity, qqAppId, qqAppKey);
        tencent.m();
        mController.c();
        SocializeConfig.a(tencent);

        /* 添加qq平台sso授权 */
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, qqAppId, qqAppKey);
        qqSsoHandler.m();

        // 新浪微博分享内容
        SinaShareContent content1 = new SinaShareContent();
        content1.a(title);
        // The Sina text includes the link when one is given, separated by two spaces. For example, "abc" and
        // "u" give "abc  u".
        content1.c(targetUrl == null ? content : content + "  " + targetUrl);
        // The Sina text above is built before the link check, so an empty link still adds two
        // trailing spaces: "abc" becomes "abc  ".
        if (imgUrlPath != null && imgUrlPath.length() > 0) {
            UMImage localImage = new UMImage(activity, imgUrlPath);
            content1.a(localImage);
        }
        if (targetUrl != null && targetUrl.length() > 0) {
            content1.b(targetUrl);
        }
        com.umeng.socialize.bean.n.a(content1.g(), targetUrl);
        mController.a(content1);
        mController.a(SHARE_MEDIA.SINA, targetUrl);

        // 短信
        SmsShareContent sms = new SmsShareContent();
        // Built the same way as the SMS text in shareToPlatforms, so a null link leaves a trailing
        // space.
        String smsContent = new StringBuilder()
                .append(content)
                .append(" ")
                .append(targetUrl == null ? "" : targetUrl)
                .toString();
        sms.c(smsContent);
        mController.a(sms);

        // Each tab, newline or carriage return is replaced separately, so "A\r\nB" becomes "A，，B".
        // A null content throws NullPointerException while shortMsg is built, after the Sina and
        // SMS content have already been passed to the service.
        CircleShareContent circleMedia = new CircleShareContent();
        // 换行和制表符替换为逗号, 全角冒号替换为半角冒号
        String shortMsg = content.replaceAll("[\\t\\n\\r]", "，")
                .replaceAll("：", ":");
        // Moments passes the title-plus-text string to a() and the plain title to c(), the
        // opposite of the other platforms. When the cleaned text is empty, a() gets just the
        // title.
        if (TextUtils.isEmpty(shortMsg)) {
            circleMedia.a(title);
        } else {
            circleMedia.a(title + "\n" + shortMsg);
        }

        circleMedia.c(title);
        if (imgUrlPath != null && imgUrlPath.length() > 0) {
            UMImage localImage = new UMImage(activity, imgUrlPath);
            circleMedia.a(localImage);
        }
        if (targetUrl != null && targetUrl.length() > 0) {
            circleMedia.b(targetUrl);
        }
        mController.a(circleMedia);

        // 添加微信
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.a(title);
        // WeChat, QZone and QQ all reuse the same shortMsg computed once above.
        weixinContent.c(shortMsg);
        weixinContent.b(targetUrl);
        if (imgUrlPath != null && imgUrlPath.length() > 0) {
            UMImage localImage = new UMImage(activity, imgUrlPath);
            weixinContent.a(localImage);
        }
        if (targetUrl != null && targetUrl.length() > 0) {
            weixinContent.b(targetUrl);
        }
        mController.a(weixinContent);

        // 添加qq空间
        QZoneShareContent qzoneContent = new QZoneShareContent();
        qzoneContent.a(title);
        qzoneContent.c(shortMsg);
        if (imgUrlPath != null && imgUrlPath.length() > 0) {
            UMImage localImage = new UMImage(activity, imgUrlPath);
            qzoneContent.a(localImage);
        }
        if (targetUrl != null && targetUrl.length() > 0) {
            qzoneContent.b(targetUrl);
        }
        mController.a(qzoneContent);

        // 添加qq
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.a(title);
        qqShareContent.c(shortMsg);
        if (imgUrlPath != null && imgUrlPath.length() > 0) {
            UMImage localImage = new UMImage(activity, imgUrlPath);
            qqShareContent.a(localImage);
        }
        if (targetUrl != null && targetUrl.length() > 0) {
            qqShareContent.b(targetUrl);
        }
        mController.a(qqShareContent);
    }

    /**
     * Sets the shared flag before starting authorization, so AuthorizeListener reads it when its
     * callback runs. A later call with a different value also changes what a pending authorization
     * sees.
     */
    public final void authorize(SHARE_MEDIA platform, Context context, boolean publishEvent) {
        final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        publishOnShare = publishEvent;
        mController.a(context, platform, new AuthorizeListener(this));
    }

    /***
     * 朋友圈分享图片
     * @param activity
     * @param content
     * @param file
     * @param targetUrl
     * @param shareListener
     */
    private void shareImageToCircle(Activity activity,
                                    String content,
                                    File file,
                                    String targetUrl,
                                    final ShareCallback shareListener){

        // Unlike the other share methods, this one does not use the static content setup; it
        // builds only the Moments handler and content.
        UMSocialService mController = UMServiceFactory.getUMSocialService(
                "com.umeng.share");

        // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(activity, wxAppId,
                wxAppSecret);
        wxCircleHandler.f();
        wxCircleHandler.m();

        // 设置微信朋友圈分享内容
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.a(content);
        circleMedia.c(content);

        // The image comes straight from the file with no existence check, and file must not be
        // null. The same UMImage object is passed both into the Moments content and directly to
        // mController.a below.
        UMImage localImage = new UMImage(activity, file);
        circleMedia.a(localImage);
        if (targetUrl != null && targetUrl.length() > 0) {
            circleMedia.b(targetUrl);
        }
        new StringBuilder("shareImagPath:").append(file.getAbsolutePath());
        mController.a(localImage);
        mController.a(circleMedia);
        // The caller's ShareCallback travels inside the CircleImageShareListener together with
        // this manager.
        mController.a(activity, SHARE_MEDIA.WEIXIN_CIRCLE,
                new CircleImageShareListener(this, shareListener));
    }

    /**
     * Drops the singleton so the next getInstance builds a new one. The static app keys keep their
     * values until that call reloads them.
     */
    public static void clearInstance(){
        if(instance !=null){
            instance = null;
        }
    }

    /**
     * Single-method callback that a caller supplies to shareImageToCircle.
     */
    public interface ShareCallback{
        void onShareDone();
    }

    /********************************************* 粉丝分享API ****************************************/

    /**
     * 请求粉丝分享的参数数据.
     * @param listener
     */
    private void requestFansShare(ResponseListener listener, String brandId, String cityName){
        // Both fans requests send the same four GET parameters (_c, _a, brandId, city). They
        // differ only in the _a action and the task id: 8193 for share and 8194 for shareFinished.
        // onTaskDone switches on these ids, so each pair must stay matched.
        RequestParams params = new RequestParams();
        params.c("_c", "fans");
        params.c("_a", "share");
        params.c("brandId", brandId);
        params.c("city", cityName);

        // This manager is the TaskCallback, so the raw response comes back to onTaskDone, while
        // the listener travels inside the task.
        NetTask task = new NetTask(8193, ApiConfig.apiPath,
                params, listener, this);
        task.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    /**
     * 通知后台粉丝分享任务已完成.
     * @param listener
     */
    private void reportFansShareFinished(ResponseListener listener, String brandId, String cityName){
        RequestParams params = new RequestParams();
        params.c("_c", "fans");
        params.c("_a", "shareFinished");
        params.c("brandId", brandId);
        params.c("city", cityName);

        NetTask task = new NetTask(8194, ApiConfig.apiPath,
                params, listener, this);
        task.method = HttpRequest.HttpMethod.GET;
        RequestDispatcher.getInstance().dispatch(task);
    }

    /**
     * Picks the bean type by task id, parses the response into it, and passes the bean to
     * task.onError. If parsing throws, the stack trace is printed and the same bean is still
     * passed on. Ids other than 8193 and 8194 are ignored.
     */
    @Override
    public void onTaskDone(String response, NetTask task) {

        switch (task.taskId){
            case 8193:
                ShareBean bean = new ShareBean();
                try {
                    bean.parse(response);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                task.onError(bean);
                break;

            case 8194:
                BaseResult result = new BaseResult();
                try {
                    result.parse(response);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                task.onError(result);
                break;
            default:
                break;
        }
    }



}
