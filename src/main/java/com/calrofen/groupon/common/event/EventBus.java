/*
 * Keeps subscribers in a map keyed by "key#type" strings, and register/unregister change it under
 * the instance lock. post delivers at once when called on the main thread; otherwise it queues the
 * delivery on a main-looper Handler, so onUpdate always runs on the main thread. Delivery copies
 * the subscriber list under the lock and calls listeners outside it, so a listener may register or
 * unregister during its own callback.
 */
package com.calrofen.groupon.common.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用内事件总线：订阅者按 (key, type) 注册，post 时在主线程通知该 (key, type) 的所有订阅者。
 */
public class EventBus {

    private static EventBus instance;

    private final Map<String, List<EventListener>> listeners = new HashMap<String, List<EventListener>>();

    /**
     * Bound to the main looper, so every queued delivery runs on the main thread whichever thread
     * posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    /**
     * Example: key "city" with type 3 gives "city#3".
     */
    private static String name(String key, int type) {
        return key + "#" + type;
    }

    public synchronized void register(EventListener listener, String key, int type) {
        List<EventListener> list = listeners.get(name(key, type));
        if (list == null) {
            list = new ArrayList<EventListener>();
            listeners.put(name(key, type), list);
        }
        // Duplicates are ignored, so a listener registered twice still gets one onUpdate per post.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * The list stays in the map even when it becomes empty, and removing an unknown listener does
     * nothing.
     */
    public synchronized void unregister(Object listener, String key, int type) {
        List<EventListener> list = listeners.get(name(key, type));
        if (list != null) {
            list.remove(listener);
        }
    }

    public void post(final EventMessage message) {
        // On the main thread delivery is synchronous, so listeners have run before post returns.
        // From other threads post returns immediately.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(message);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(message);
                }
            });
        }
    }

    private void deliver(EventMessage message) {
        List<EventListener> list;
        synchronized (this) {
            // With no subscribers for this key and type, the message is dropped.
            List<EventListener> registered = listeners.get(name(message.key, message.type));
            if (registered == null) {
                return;
            }
            // Copying the list lets listeners change their subscriptions while the loop runs
            // without a ConcurrentModificationException. Listeners are called in registration
            // order.
            list = new ArrayList<EventListener>(registered);
        }
        for (EventListener listener : list) {
            listener.onUpdate(message);
        }
    }
}
