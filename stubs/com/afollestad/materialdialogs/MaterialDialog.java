/*
 * Stand-in for material-dialogs' MaterialDialog.Builder; builds and shows an
 * android.app.AlertDialog. A single-choice list with no buttons: tapping an item gives it to the
 * callback, and the dialog closes when the callback returns true.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builder only collects a title, items, a preselected index, a single-choice callback and a
 * cancelable flag, and f() shows them as a plain AlertDialog wrapped in p; the wrapper is stored
 * in shown[0] before show(), so item taps can pass it to the callback.
 */
public class MaterialDialog {

    private MaterialDialog() {
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;
        private CharSequence[] items;
        private int selectedIndex = -1;
        private p.g singleChoiceCallback;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        /** title(title) */
        public Builder a(CharSequence title) {
            this.title = title;
            return this;
        }

        /** items(items) */
        public Builder a(CharSequence[] items) {
            this.items = items;
            return this;
        }

        /** itemsCallbackSingleChoice(selectedIndex, callback); -1 checks no item. */
        public Builder a(int selectedIndex, p.g callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoiceCallback = callback;
            return this;
        }

        /** cancelable(cancelable) */
        public Builder b(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** show() */
        public p f() {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setCancelable(cancelable);
            final p[] shown = new p[1];
            if (items != null) {
                builder.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean close = singleChoiceCallback == null
                                || singleChoiceCallback.a(shown[0], which, items[which]);
                        if (close) {
                            dialog.dismiss();
                        }
                    }
                });
            }
            shown[0] = new p(builder.create());
            shown[0].dialog.show();
            return shown[0];
        }
    }
}
