/*
 * Shows a full-width sheet with two choices, man and woman, that slides up from the bottom of the
 * screen. The caller sets a listener on the one shared instance, then shows it. onCreateView hands
 * that listener to both rows, so the caller reads the choice from the tapped view's id.
 */
package com.zalreto.tandou.app.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zalreto.tandou.app.R;

/**
 * Bottom choice of sex, tv_man or tv_woman; a tap goes to the listener, which closes the dialog.
 */
public class SexDialog extends DialogFragment {
    /**
     * There is one instance per process, so a listener stays on it until it is replaced.
     */
    private static SexDialog sInstance = new SexDialog();

    private View.OnClickListener clickListener;

    public static SexDialog getInstance() {
        return sInstance;
    }

    /**
     * Call this before showing; the rows receive the listener only when onCreateView inflates
     * them.
     */
    public void setListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.gift_dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog has a window, so it is sized here to fill the width and wrap the
        // height at the bottom.
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sex, container, false);
        view.findViewById(R.id.tv_man).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_woman).setOnClickListener(clickListener);
        return view;
    }
}
