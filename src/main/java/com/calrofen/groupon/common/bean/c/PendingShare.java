package com.calrofen.groupon.common.bean.c;

/**
 * 待分享发布的内容，由 MainActivity 交给发现页发布；字段与 DraftPost 相同。
 */
public class PendingShare extends DraftPost {
}
