package com.calrofen.groupon.common.bean.share;

import com.calrofen.groupon.common.bean.timeline.TimelineListResponse;

/**
 * 分享列表（zz/share、user/userShares）。界面按 TimelineListResponse 读取。
 */
public class ShareListBean extends TimelineListResponse {
}
