/*
 * Puts the text on the system clipboard as a plain-text clip labelled "text", which replaces the
 * current primary clip. Nothing happens when no clipboard service is returned.
 */
package com.zalreto.tandou.app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies a text to the clipboard.
 */
public class ClipboardUtil {

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
