/*
 * Lazily created singleton that forwards a named event to EventTracker.trackEvent, with null as
 * the second argument.
 */
package com.calrofen.groupon.base;

import com.evtelin.core.EventTracker;

/**
 * 统计：记录一个带名称的事件(交给统计SDK EventTracker)
 */
public class Analytics {

    private static Analytics instance;

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void trackEvent(String name) {
        EventTracker.trackEvent(name, null);
    }
}
