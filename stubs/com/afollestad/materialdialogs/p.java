/*
 * Stand-in for material-dialogs' dialog (renamed p) and its single-choice callback (g); the
 * dialog is an android.app.AlertDialog.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;

public class p {

    final AlertDialog dialog;

    p(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /** ListCallbackSingleChoice: true closes the dialog on the choice. */
    public interface g {
        boolean a(p dialog, int which, CharSequence text);
    }
}
