/*
 * Builds AlertDialogs with a title, a message and one OK button; its null listener leaves the
 * button to just dismiss the dialog. createDialog fills them from the failure strings.
 */
package com.dorvinia.subfm.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.dorvinia.subfm.R;

/**
 * Builds the app's message dialogs.
 */
public final class DialogFactory {

    /** The dialog shown when a task failed. */
    public static Dialog createDialog(Context context) {
        return createAlertDialog(context, context.getString(R.string.dialog_failed_title),
                context.getString(R.string.dialog_failed_message));
    }

    public static Dialog createAlertDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.dialog_ok, null).create();
    }
}
