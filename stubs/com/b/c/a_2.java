/*
 * Stand-in for the second renamed copy of the property-animation backport's ViewHelper; hands on
 * to the View property accessors of the Android API.
 */
package com.b.c;

import android.view.View;

public final class a_2 {

    private a_2() {
    }

    /** getTranslationX(view) */
    public static float l(View view) {
        return view.getTranslationX();
    }

    /** setTranslationX(view, value) */
    public static void b(View view, float value) {
        view.setTranslationX(value);
    }

    /** setTranslationY(view, value) */
    public static void c(View view, float value) {
        view.setTranslationY(value);
    }
}
