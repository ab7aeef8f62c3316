/*
 * A non-cancelable confirmation dialog whose texts are set in newInstance. Both buttons share one
 * click listener set through setButtonClickListener. Empty texts hide their views, and empty
 * button texts fall back to defaults in newInstance. When the system recreates the dialog, its
 * texts and listener are plain fields that come back unset, so the dialog closes itself.
 */
package com.zalreto.tandou.app.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalreto.tandou.app.R;

/**
 * Title, tip and two buttons (ids cancel and ok). An empty title or tip is hidden; an empty button
 * text reads 取消 or 确定. Both buttons go to the button listener, which closes the dialog itself.
 * One that the system recreates without its listener closes at once.
 */
public class ConfirmDialog2 extends DialogFragment {
    /**
     * Held only as fields, not in fragment arguments, so they are lost when the system recreates
     * the fragment.
     */
    private String title, tip, cancelText, okText;
    private View.OnClickListener buttonClickListener;

    public static ConfirmDialog2 newInstance(String title, String tip, String cancelText, String okText) {
        ConfirmDialog2 dialog = new ConfirmDialog2();
        // Defaults apply only to the buttons. An empty title or tip stays empty and is hidden
        // later.
        dialog.setTexts(title, tip, TextUtils.isEmpty(cancelText) ? "取消" : cancelText,
                TextUtils.isEmpty(okText) ? "确定" : okText);
        return dialog;
    }

    void setTexts(String title, String tip, String cancelText, String okText) {
        this.title = title;
        this.tip = tip;
        this.cancelText = cancelText;
        this.okText = okText;
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        this.buttonClickListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
        // Back presses and outside taps do not close it, so only the button listener can dismiss
        // it.
        setCancelable(false);
        // After recreation the listener is null, so the buttons would do nothing and the
        // non-cancelable dialog could never close. Dismissing it avoids that.
        if (savedInstanceState != null && buttonClickListener == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cancel, container, false);
        showText((TextView) view.findViewById(R.id.tv_title), title);
        showText((TextView) view.findViewById(R.id.tv_tip), tip);
        showText((TextView) view.findViewById(R.id.cancel), cancelText);
        showText((TextView) view.findViewById(R.id.ok), okText);
        // Both buttons share one listener, which tells them apart by view id, cancel or ok.
        view.findViewById(R.id.cancel).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.ok).setOnClickListener(buttonClickListener);
        return view;
    }

    private static void showText(TextView view, String text) {
        // The text is still set when empty; visibility alone hides the view.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }
}
