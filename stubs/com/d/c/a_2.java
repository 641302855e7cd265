/*
 * Stand-in for the renamed property-animation backport's ViewHelper; hands on to the View
 * property setters of the Android API.
 */
package com.d.c;

import android.view.View;

public final class a_2 {

    private a_2() {
    }

    /** setAlpha(view, alpha) */
    public static void a(View view, float alpha) {
        view.setAlpha(alpha);
    }

    /** setTranslationY(view, value) */
    public static void e(View view, float value) {
        view.setTranslationY(value);
    }
}
