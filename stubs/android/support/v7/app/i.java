/*
 * Stand-in for the renamed android.support.v7.app.AlertDialog and its Builder (a_2); hands on to
 * the real AlertDialog of appcompat-v7.
 */
package android.support.v7.app;

import android.content.Context;

public class i extends AlertDialog {

    public i(Context context) {
        super(context);
    }

    /** AlertDialog.Builder */
    public static class a_2 extends AlertDialog.Builder {

        public a_2(Context context) {
            super(context);
        }
    }
}
