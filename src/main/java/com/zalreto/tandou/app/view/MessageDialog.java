/*
 * Builds a message dialog with a single positive button. The constructor is private, so callers
 * get a dialog only through create and then display it with showDialog.
 */
package com.zalreto.tandou.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A notice with one button that closes it.
 */
public class MessageDialog extends AlertDialog {

    private MessageDialog(Context context) {
        super(context);
    }

    public static MessageDialog create(Context context, String message, boolean cancelable) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // A null listener is enough here, because an AlertDialog button dismisses the dialog after
        // any press.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "知道了", (DialogInterface.OnClickListener) null);
        return dialog;
    }

    public void showDialog() {
        show();
    }
}
