/*
 * Mutable holder. EventBus routes it by key and type only, and passes data to listeners untouched.
 */
package com.calrofen.groupon.common.event;

/**
 * 事件总线上的一条消息：key 是事件源，type 是事件编号，data 是携带的数据。
 */
public class EventMessage {

    public String key;

    public int type;

    public Object data;

    public EventMessage(String key, int type, Object data) {
        this.key = key;
        this.type = type;
        this.data = data;
    }
}
