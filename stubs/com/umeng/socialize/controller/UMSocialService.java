/*
 * Stand-in for the share SDK's UMSocialService: share content, sharing, authorization and
 * platform user info. UMServiceFactory gives the implementation.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public interface UMSocialService {

    /** getConfig() */
    SocializeConfig c();

    SocializeConfig getConfig();

    /** setShareMedia(content): the content for the content's platform. */
    void a(BaseShareContent content);

    /** setShareImage(image) */
    void a(UMImage image);

    /** setAppWebSite(platform, targetUrl) */
    void a(SHARE_MEDIA platform, String targetUrl);

    /** directShare(context, platform, listener) */
    void a(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

    void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener);

    void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener);
}
