/*
 * Stand-in for the push SDK's notification click handler: what to do when a push notification
 * with a custom action is tapped.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
