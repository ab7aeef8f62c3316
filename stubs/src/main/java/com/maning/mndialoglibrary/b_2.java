package com.maning.mndialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for MNProgressHUD's status dialog (not served), under its short names: a(String,
 * Drawable) shows a dark box with the icon and the message for two seconds; a() dismisses it.
 * Builder a_2(Context).a() builds it.
 */
public class b_2 {
    private static final long SHOWN_MS = 2000;
    private final Dialog dialog;
    private final ImageView icon;
    private final TextView text;
    private final Runnable hide = this::a;

    private b_2(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(6 * density);
        box.setBackground(background);
        icon = new ImageView(context);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setPadding(0, pad / 2, 0, 0);
        box.addView(icon, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
        box.addView(text);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void a(String message, Drawable drawable) {
        icon.setImageDrawable(drawable);
        text.setText(message);
        if (!dialog.isShowing()) dialog.show();
        icon.removeCallbacks(hide);
        icon.postDelayed(hide, SHOWN_MS);
    }

    public void a() {
        icon.removeCallbacks(hide);
        if (dialog.isShowing()) dialog.dismiss();
    }

    /** Builder. */
    public static class a_2 {
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        public b_2 a() {
            return new b_2(context);
        }
    }
}
