/*
 * Stand-in for the share SDK's platform list (SHARE_MEDIA). toString() gives the lower-case
 * platform key the SDK's platform order takes, e.g. "weixin_circle".
 */
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SMS, DOUBAN, TENCENT;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.US);
    }
}
