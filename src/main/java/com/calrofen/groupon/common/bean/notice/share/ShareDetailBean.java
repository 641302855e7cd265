package com.calrofen.groupon.common.bean.notice.share;

import com.calrofen.groupon.common.bean.timeline.TimelineItem;

/**
 * 分享详情（zz/shareDetail）。界面按 TimelineItem 读取。
 */
public class ShareDetailBean extends TimelineItem {
}
