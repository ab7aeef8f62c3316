/*
 * Shows a plain dialog for entering a caption, with OK and cancel buttons. OK stays disabled and
 * dimmed to 30% alpha until the field holds at least one character. Either button reports its
 * choice to the listener, which can read the text through getInputText while the dialog is still
 * up, and the dialog then closes itself. About 200 ms after creation, a one-shot Timer asks the
 * input method to show the keyboard for the field.
 */
package com.zalreto.tandou.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalreto.tandou.app.R;

import java.util.Timer;
import java.util.TimerTask;

public class CaptionDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private String hint;
    private TextView okButton;
    private TextView cancelButton;
    public EditText inputField;
    private CaptionDialogListener listener;

    public CaptionDialog(Context context, int themeResId, CaptionDialogListener clickListener) {
        super(context, themeResId);
        this.context = context;
        this.listener = clickListener;
    }

    /**
     * The optional hint is applied in initViews only when it is non-empty, so the layout's own
     * hint remains otherwise.
     */
    public CaptionDialog(Context context, int themeResId, CaptionDialogListener clickListener, String hint) {
        super(context, themeResId);
        this.context = context;
        this.listener = clickListener;
        this.hint = hint;
    }

    /**
     * okButton is assigned in onCreate, so this works only once the dialog has been shown.
     */
    public void setOkEnabled(boolean isEnable) {
        okButton.setEnabled(isEnable);
        if (isEnable) {
            okButton.setAlpha(1f);
        } else {
            okButton.setAlpha(0.3f);
        }
    }

    public String getInputText() {
        return inputField.getText().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_caption);
        setCanceledOnTouchOutside(false);
        initViews();
        // The delay gives the window time to attach before the keyboard is requested. Cancelling
        // inside run stops the timer thread after its single task.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) inputField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(inputField, 0);
            }
        }, 200);
    }

    private void initViews() {
        inputField = (EditText) findViewById(R.id.user_input);
        okButton = (TextView) findViewById(R.id.ok);
        cancelButton = (TextView) findViewById(R.id.cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setOkEnabled(false);

        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Re-evaluated on every edit, so clearing the field disables OK again.
                if (charSequence.toString().isEmpty()) {
                    setOkEnabled(false);
                } else {
                    setOkEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        if (!TextUtils.isEmpty(hint)) {
            inputField.setHint(hint);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                break;
        }
        this.dismiss();
    }

    public interface CaptionDialogListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
