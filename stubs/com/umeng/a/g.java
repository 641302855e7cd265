/*
 * Stand-in for the analytics SDK's second agent entry (renamed): pause/resume of a page.
 * Analytics are not rebuilt, so nothing is recorded or sent.
 */
package com.umeng.a;

import android.content.Context;

public final class g {

    private g() {
    }

    /** onPause(context) */
    public static void a(Context context) {
    }

    /** onResume(context) */
    public static void b(Context context) {
    }
}
