/*
 * Stand-in for the share SDK's SocializeEntity (renamed n): what a share posted. The listeners
 * get one with the result of each share.
 */
package com.umeng.socialize.bean;

public class n {

    private static String defaultContent;
    private static String defaultTargetUrl;

    public final SHARE_MEDIA platform;
    public final String content;
    public final String targetUrl;

    public n(SHARE_MEDIA platform, String content, String targetUrl) {
        this.platform = platform;
        this.content = content;
        this.targetUrl = targetUrl;
    }

    /**
     * Sets the text and link used for a share whose platform got no content of its own.
     */
    public static synchronized void a(String content, String targetUrl) {
        defaultContent = content;
        defaultTargetUrl = targetUrl;
    }

    public static synchronized String defaultContent() {
        return defaultContent;
    }

    public static synchronized String defaultTargetUrl() {
        return defaultTargetUrl;
    }
}
