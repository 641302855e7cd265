/*
 * Serializable record of one tag editor: its integer position, style type, direction and tag
 * strings.
 */
package com.calrofen.groupon.common.bean.publish;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 保存下来的一组标签编辑器：位置、排版样式、方向和标签
 */
public class EditorInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int x;
    public int y;
    public int styleType;
    public int direction;
    public ArrayList<String> tags = new ArrayList<>();
}
