package com.calrofen.groupon.common.bean.c;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 待发布的内容，由 MainActivity 交给发现页发布。channel 为发布后分享的平台（1 QQ空间，2 朋友圈，3 微信，4 QQ，5 新浪，-1 不分享）。
 */
public class PendingShare implements Serializable {
    public int channel = -1;
    public String content;
    public String poiName;
    public String address;
    public String city;
    public String district;
    public String image;
    public ArrayList<String> images = new ArrayList<>();
}
