/*
 * A modal dialog with an optional title, an optional tip text and up to two buttons, where an
 * empty or null string hides the matching view. Tapping either button reports the choice to the
 * listener (true for ok, false for cancel) and then always dismisses. The views are bound in
 * onCreate from values fixed in the constructor, so every text must be passed when the dialog is
 * built.
 */
package com.zalreto.tandou.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalreto.tandou.app.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener{
    private TextView okButton;
    private TextView cancelButton;
    private TextView titleView;
    private TextView tipView;

    private String title;
    private String tip;
    private String cancelText;
    private String okText;



    private Context context;

    /**
     * Gets this dialog and a flag that is true only for the ok button; when it is null, a click
     * still dismisses.
     */
    private com.zalreto.tandou.app.dialog.CaptionDialog.CaptionDialogListener callback;
    public ConfirmDialog(Context context, int theme,com.zalreto.tandou.app.dialog.CaptionDialog.CaptionDialogListener callback,String title,String tip,String cancelText,String okText) {
        super(context, theme);
        this.context = context;
        this.callback = callback;
        this.title = title;
        this.tip = tip;
        this.cancelText = cancelText;
        this.okText = okText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel);
        // Outside taps do nothing, so the dialog closes through a button, or through the back key,
        // which a Dialog allows by default and which does not reach the listener.
        setCanceledOnTouchOutside(false);
        setupViews();


    }

    private void setupViews() {
        okButton = (TextView) this.findViewById(R.id.ok);
        cancelButton = (TextView) this.findViewById(R.id.cancel);
        titleView=findViewById(R.id.tv_title);
        tipView = findViewById(R.id.tv_tip);
        // TextUtils.isEmpty treats null and "" alike, so leaving out a title removes its row from
        // the layout.
        if(TextUtils.isEmpty(title)){
            titleView.setVisibility(View.GONE);
        }else{
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if(TextUtils.isEmpty(tip)){
            tipView.setVisibility(View.GONE);
        }else{
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(tip);
        }
        if(TextUtils.isEmpty(cancelText)){
            cancelButton.setVisibility(View.GONE);
        }else{
            cancelButton.setVisibility(View.VISIBLE);

        }
        if(TextUtils.isEmpty(okText)){
            okButton.setVisibility(View.GONE);
        }else{
            okButton.setVisibility(View.VISIBLE);
        }
        // Both texts are set even when a button is hidden; a hidden button never receives clicks.
        okButton.setText(okText);
        cancelButton.setText(cancelText);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ok:
                if(callback!=null){
                    callback.onClick(this,true);
                }
                break;
            case R.id.cancel:
                if(callback!=null){
                    callback.onClick(this,false);
                }
                break;
        }
        // Runs after every click, whatever the id, so the dialog closes even with no listener.
        dismiss();
    }

}
