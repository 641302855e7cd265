package com.calrofen.groupon.common.bean.share;

import com.calrofen.groupon.common.bean.timeline.album.AlbumMessageList;

/**
 * 分享消息列表（zz/shareMessage）。界面按 AlbumMessageList 读取。
 */
public class ShareMessageBean extends AlbumMessageList {
}
