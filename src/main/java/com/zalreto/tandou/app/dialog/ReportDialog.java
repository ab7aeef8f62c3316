/*
 * Shows a full-width sheet of four report reasons anchored to the bottom of the screen. The caller
 * sets a listener on the one shared instance and then shows it. onCreateView attaches that
 * listener to every reason row, so the caller tells the reasons apart by the tapped view's id.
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
 * Bottom list of report reasons, tv_1 to tv_4; a tap goes to the click listener, which closes the dialog.
 */
public class ReportDialog extends DialogFragment {
    /**
     * Created once when the class loads and returned by every getInstance call, so a listener set
     * earlier stays on it until it is replaced.
     */
    private static ReportDialog sInstance = new ReportDialog();

    private View.OnClickListener clickListener;

    public static ReportDialog getInstance() {
        return sInstance;
    }

    /**
     * onCreateView reads this field only when it inflates the rows, so the listener must be set
     * before the sheet is shown.
     */
    public void setClickListener(View.OnClickListener listener) {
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
        // The dialog exists by onStart, so its window can be sized here. Its width fills the
        // screen, its height wraps the rows, and it slides in from the bottom.
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_report, container, false);
        // All four rows share one listener; a null listener leaves them without a click handler.
        view.findViewById(R.id.tv_1).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_2).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_3).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_4).setOnClickListener(clickListener);
        return view;
    }
}
