/*
 * Callback through which EventBus hands each posted message to the subscribers of its key and
 * type.
 */
package com.calrofen.groupon.common.event;

/**
 * 事件总线的订阅者
 */
public interface EventListener {

    void onUpdate(EventMessage message);
}
