/*
 * Edits or displays the user's signature. When the "type" extra is 1, it only shows the "sign"
 * extra in a non-focusable field. Otherwise it preloads the "signature" pref, uses a TextWatcher
 * to keep the text to at most five lines, shows the length against 60, and the save button sends
 * the trimmed text through UserInfoPresenter. The reply handled in onFailure writes the returned
 * signature back to the pref and closes the screen with RESULT_OK.
 */
package com.zalreto.tandou.app.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityEditSignBinding;
import com.zalreto.tandou.app.view2.LoginListener;
import com.zalreto.tandou.app.presenter.UserInfoPresenter;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个性签名
 */
@Route(path = "/my/edit_sign")
public class SignEditActivity extends BaseActivity<ActivityEditSignBinding> implements LoginListener {
    private UserInfoPresenter presenter;
    private String signKey = "signature";
    /**
     * Incremented once for each newline in the stored signature when the screen opens; for
     * example, "a\nb\n" gives 2.
     */
    private int newlineCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sign);
        showContent();
        setTitle("个性签名");
        // Read-only mode: no save button is set and the presenter is not created, so nothing can
        // be submitted.
        if (getIntent().getIntExtra("type", 0) == 1) {
            contentBinding.tvCount.setVisibility(View.GONE);
            contentBinding.etSignature.setFocusable(false);
            contentBinding.etSignature.setFocusableInTouchMode(false);
            contentBinding.etSignature.setText(getIntent().getStringExtra("sign"));
        } else {
            setRightText("保存");

            if (!TextUtils.isEmpty(PrefsUtil.getString(this, "signature", ""))) {
                contentBinding.etSignature.setText(PrefsUtil.getString(this, "signature", ""));
                contentBinding.etSignature.setSelection(contentBinding.etSignature.getText().length());
                // Walks the stored string from its end one character at a time, counting "\n"
                // characters.
                for (int i = PrefsUtil.getString(this, "signature", "").length(); i > 0; i--) {
                    String endStr = PrefsUtil.getString(this, "signature", "").subSequence(i - 1, i).toString();
                    if (endStr.equals("\n")) {
                        newlineCount++;
                    }
                }
                // The counter is set here only when a stored signature exists; otherwise it keeps
                // the layout's text until the first edit.
                contentBinding.tvCount.setText(contentBinding.etSignature.getText().length() + "/60");
            }
            presenter = new UserInfoPresenter(this, this);
            // Disabling long-press blocks the paste menu, which the trimming logic below relies
            // on.
            contentBinding.etSignature.setLongClickable(false);
            contentBinding.etSignature.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    LogUtil.logError("Sign", "" + s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // setText below runs this watcher again, so one character is removed per pass
                    // while the field still wraps to more than five lines. Example: "abcdef" with
                    // the cursor at 3 and no selection becomes "abdef"; with the cursor at the end
                    // or with a selection, the last character is dropped instead. In both cases
                    // the cursor then moves to the end.
                    if (contentBinding.etSignature.getLineCount() > 5) {
                        String text = s.toString();
                        String newText = "";
                        int curPos = contentBinding.etSignature.getSelectionStart();
                        // 禁用了粘贴功能，故只用考虑输入和回退的情况
                        if (curPos == contentBinding.etSignature.getSelectionEnd() && curPos < text.length()
                                && curPos >= 1) { // 第一个条件表示是在文本框没有被选中一段文本的情况下
                            // 第二个条件表示光标不是处在文本的最后
                            // 第三个条件表示不为首字符
                            // 此时认为只能是输入导致的超出，去掉光标前的字符
                            newText = text.substring(0, curPos - 1) + text.substring(curPos);
                        } else {
                            // 其他情况下去掉末尾的字符
                            newText = text.substring(0, s.length() - 1);
                        }
                        contentBinding.etSignature.setText(newText);
                        contentBinding.etSignature.setSelection(contentBinding.etSignature.getText().length());
                    }
                    // Counts characters including newlines; this code does not cut the text at 60.
                    contentBinding.tvCount.setText(contentBinding.etSignature.length() + "/60");
                }
            });
        }
    }

    @Override
    protected void onRightTextClick() {
        // The emptiness check uses the untrimmed text, so input made only of whitespace is sent as
        // an empty string. The same "signature" key is passed as both field arguments.
        if (!TextUtils.isEmpty(contentBinding.etSignature.getText().toString()))
            presenter.updateFields(PrefsUtil.getString(this, "userId", ""), signKey, signKey, contentBinding.etSignature.getText().toString().trim());
    }

    @Override
    public void onFailure(String msg, String key) {
        try {
            // The reply's "signature" value is stored and the caller gets RESULT_OK. A reply that
            // is not JSON or lacks that key shows "操作失败" and keeps the screen open.
            JSONObject jsonObject = new JSONObject(msg);
            PrefsUtil.putString(this, signKey, jsonObject.getString(signKey));
            setResult(RESULT_OK);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
            showResultDialog("操作失败", false);
        }
    }

    @Override
    public void onSuccess(String msg, String key) {
        showResultDialog(msg, false);
    }
}
