package com.calrofen.groupon.common.bean.share;

import com.calrofen.groupon.common.bean.timeline.TimelineMsgResponse;

/**
 * 分享消息提示（zz/shareMessageTip）。界面按 TimelineMsgResponse 读取。
 */
public class CommentListBean extends TimelineMsgResponse {
}
