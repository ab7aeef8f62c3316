/*
 * Shows a centred fragment dialog for typing a number, sized to 80% of the screen height. Touching
 * outside does not close it, but the back key and the close icon do. Confirming passes the raw
 * field text to the NumberInputListener and then dismisses. show skips the transaction on a
 * destroyed FragmentManager and logs exceptions instead of throwing them.
 */
package com.zalreto.tandou.app.dialog;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalreto.tandou.app.R;

/**
 * 输入编号弹窗
 */
public class NumberInputDialog extends DialogFragment implements View.OnClickListener {
    private EditText numberInput;
    private TextView confirmButton;
    private ImageView closeIcon;
    private NumberInputListener callback;

    /**
     * Takes no arguments; the only outside input is the callback set through setCallback.
     */
    public static NumberInputDialog newInstance() {
        NumberInputDialog fragment = new NumberInputDialog();
        return fragment;
    }

    /**
     * Must be set before the user can press confirm, because onClick calls it without a null
     * check.
     */
    public void setCallback(NumberInputListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SelectMate);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the back key or the close icon can close this dialog, so a stray tap outside does
        // not drop the input.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    NumberInputDialog.this.dismiss();
                    return true;
                }
                return false;
            }
        });

        Window win = getDialog().getWindow();
        win.setGravity(Gravity.CENTER);

        // getAttributes returns WindowManager.LayoutParams, which is why the cast back for
        // setAttributes succeeds. With a screen 1920 px high, the height becomes (int)(1920 × 0.8)
        // = 1536 px.
        ViewGroup.LayoutParams params = win.getAttributes();
        params.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.8f);
        win.setAttributes((WindowManager.LayoutParams) params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_set_num, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        closeIcon = (ImageView) view.findViewById(R.id.iv_close);
        numberInput = (EditText) view.findViewById(R.id.et_num);
        confirmButton = (TextView) view.findViewById(R.id.tv_comm);

        confirmButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comm:
                // The text is passed unvalidated and may be empty or non-numeric; parsing is left
                // to the callback.
                callback.onNumberInput(numberInput.getText().toString());
                this.dismiss();
                break;
            case R.id.iv_close:
                NumberInputDialog.this.dismiss();
                break;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            boolean isDes = manager.isDestroyed();
            if (!isDes) {
                try {
                    super.show(manager, tag);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            try {
                super.show(manager, tag);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface NumberInputListener {
        void onNumberInput(String num);
    }
}
