/*
 * Stand-in for the share SDK's renamed WeChat target enum: the friend chat or the Moments
 * timeline.
 */
package com.umeng.socialize.bean;

public enum h {
    WEIXIN, WEIXIN_CIRCLE
}
