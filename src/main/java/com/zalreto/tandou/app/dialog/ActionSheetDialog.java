/*
 * Shows a bottom-anchored action sheet with one action row and a cancel row. newInstance stores
 * isSelf in the arguments, and onCreate reads it back so that initViews can label the action "删除"
 * or "举报". The caller-supplied click listener handles the action row, while the cancel row, the
 * back key and a touch outside only close the sheet. show skips the transaction when the
 * FragmentManager is already destroyed and logs any exception instead of throwing it.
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
import android.widget.TextView;

import com.zalreto.tandou.app.R;

/**
 * 底部弹出选择框
 */
public class ActionSheetDialog extends DialogFragment {
    private TextView actionText;
    private TextView cancelText;
    private boolean isSelf = false;

    private View.OnClickListener clickListener;
    private static ActionSheetDialog instance = new ActionSheetDialog();

    /**
     * Use this factory rather than the constructor: onCreate reads the "isSelf" flag from the
     * arguments bundle, which only this path sets.
     */
    public static ActionSheetDialog newInstance(boolean isSelf) {
        Bundle arg = new Bundle();
        arg.putBoolean("isSelf", isSelf);
        ActionSheetDialog fragment = new ActionSheetDialog();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Uses the gift_dialog style with no title bar, then restores isSelf from the arguments,
     * falling back to false when the key is absent.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.gift_dialog);

        Bundle arg = getArguments();
        isSelf = arg.getBoolean("isSelf", false);
    }

    /**
     * 设置点击事件
     */
    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(true);
        // The back key is consumed for every event with KEYCODE_BACK, and the sheet is closed
        // directly instead of through the default cancel path.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    ActionSheetDialog.this.dismiss();
                    return true;
                }
                return false;
            }
        });

        // Full width with wrap-content height at the bottom gravity makes the dialog sit flush
        // along the screen's lower edge.
        Window win = getDialog().getWindow();
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.BottomDialog_Animation);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_delete, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        actionText = (TextView) view.findViewById(R.id.tv_1);
        cancelText = (TextView) view.findViewById(R.id.tv_cancel);

        //设置文字
        if(isSelf) {
            // isSelf true means the item is the user's own, so it is offered for deletion;
            // otherwise it is offered for reporting.
            actionText.setText("删除");
        }else {
            actionText.setText("举报");
        }

        actionText.setOnClickListener(clickListener);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheetDialog.this.dismiss();
            }
        });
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
}
