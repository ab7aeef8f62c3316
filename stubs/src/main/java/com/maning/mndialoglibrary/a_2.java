package com.maning.mndialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for MNProgressHUD's progress dialog (not served), under its short names: a small dark
 * box with a spinner and a message, a(String); or with a bar, b(String) and then a(float, String)
 * for the done fraction; a() dismisses it, and the a(b_2) listener hears of each dismissal.
 * Builder a_3: a(boolean) cancel on a touch outside, a(float) corner radius in dp, a() build.
 */
public class a_2 {

    /** Dismissal listener. */
    public interface b_2 {
        void a();
    }

    private final Dialog dialog;
    private final ProgressBar spinner;
    private final ProgressBar bar;
    private final TextView text;
    private b_2 dismissListener;

    private a_2(Context context, boolean cancelOutside, float cornerDp) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(cornerDp * density);
        box.setBackground(background);
        spinner = new ProgressBar(context);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        bar.setLayoutParams(new LinearLayout.LayoutParams((int) (160 * density), LinearLayout.LayoutParams.WRAP_CONTENT));
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setPadding(0, pad / 2, 0, 0);
        box.addView(spinner);
        box.addView(bar);
        box.addView(text);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        Window window = dialog.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnDismissListener(d -> {
            if (dismissListener != null) dismissListener.a();
        });
    }

    private void show(boolean withBar, String message) {
        spinner.setVisibility(withBar ? View.GONE : View.VISIBLE);
        bar.setVisibility(withBar ? View.VISIBLE : View.GONE);
        text.setText(message);
        text.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        if (!dialog.isShowing()) dialog.show();
    }

    public void a(String message) {
        show(false, message);
    }

    public void b(String message) {
        bar.setProgress(0);
        show(true, message);
    }

    public void a(float fraction, String message) {
        bar.setProgress(Math.round(fraction * 100));
        show(true, message);
    }

    public void a(b_2 listener) {
        dismissListener = listener;
    }

    public void a() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    /** Builder. */
    public static class a_3 {
        private final Context context;
        private boolean cancelOutside = true;
        private float cornerDp = 6;

        public a_3(Context context) {
            this.context = context;
        }

        public a_3 a(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public a_3 a(float cornerDp) {
            this.cornerDp = cornerDp;
            return this;
        }

        public a_2 a() {
            return new a_2(context, cancelOutside, cornerDp);
        }
    }
}
