/*
 * Adds setListener as another name for setCallback; the click behaviour is inherited unchanged.
 */
package com.calrofen.groupon.core.discover.ui;

/**
 * 发现页标题的点击监听，双击回到顶部（同 DiscoverClickListener）。
 */
public class TitleClickHandler extends DiscoverClickListener {

    public TitleClickHandler() {
    }

    public void setListener(Callback listener) {
        setCallback(listener);
    }
}
