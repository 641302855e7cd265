package com.calrofen.groupon.core.discover.ItemVideo;

/**
 * 列表的视频播放状态：FoodNotesAdapter 只创建它，没有用到它的方法。
 */
public class VideoStateHolder {
}
