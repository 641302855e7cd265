/*
 * Stand-in for the analytics SDK's agent (renamed MobclickAgent): page pause/resume and custom
 * events. Analytics are not rebuilt, so nothing is recorded or sent.
 */
package com.umeng.a;

import android.content.Context;

public final class f {

    private f() {
    }

    /** onPause(context) */
    public static void a(Context context) {
    }

    /** onResume(context) */
    public static void b(Context context) {
    }

    /** onEvent(context, eventId) */
    public static void b(Context context, String eventId) {
    }
}
