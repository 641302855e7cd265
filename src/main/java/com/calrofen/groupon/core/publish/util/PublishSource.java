package com.calrofen.groupon.core.publish.util;

/**
 * 发布从哪里进入：作为 extra "type" 传给发布页（Serializable）。
 */
public enum PublishSource {
    /** 发现页（分类、动态、视频） */
    FROM_DISCOVER_CATEGORY,
    /** 商户详情页的评论栏 */
    FROM_MERCHANT_FRAGMENT
}
