/*
 * Stand-in for the share SDK's share content base (the common supertype of the per-platform
 * content classes): title, text, link and picture of a share to one platform.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {

    private final SHARE_MEDIA platform;
    private String title;
    private String text;
    private String targetUrl;
    private UMImage image;

    protected BaseShareContent(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    /** The platform this content is for. */
    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    /** setTitle(title) */
    public void a(String title) {
        this.title = title;
    }

    /** setShareImage(image) */
    public void a(UMImage image) {
        this.image = image;
    }

    /** setTargetUrl(url) */
    public void b(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /** setShareContent(text) */
    public void c(String text) {
        this.text = text;
    }

    /** getShareContent() */
    public String g() {
        return text;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
