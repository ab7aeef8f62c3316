/*
 * Collects a refund reason, either one of six preset rows or free text, and submits it through
 * OrderRecordHelper for the order passed in the "order" extra. The row clicks and the text watcher
 * share selectedReason and reasonText. Tapping a row clears the text box and applies a preset,
 * while typing switches the selection to the custom slot 7 and takes the typed text instead.
 * highlightReason draws the check icon on the selected row only, and onClick submits reasonText
 * once it is non-empty. The helper answers through the OrderListener callbacks; onError shows a
 * result dialog and closes the screen one second later.
 */
package com.zalreto.tandou.app.activity.order;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityReasonBinding;
import com.zalreto.tandou.app.view.trade.OrderListener;
import com.zalreto.tandou.app.order2.OrderRecordHelper;
import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.resultbean.order.OrderRecord;
import com.zalreto.tandou.app.view.SuperTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款原因
 */
@Route(path = "/my/reason")
public class RefundReasonActivity extends BaseActivity<ActivityReasonBinding>
        implements View.OnClickListener, OrderListener{

    private CharSequence textBeforeChange;
    private String reasonText = "";
    /**
     * Index into reasonViews for the presets, 0 to 5. The value 7 marks custom text entry; it lies
     * outside the list, so no row is checked.
     */
    private int selectedReason = 0;
    private OrderRecordHelper refundPresenter;
    private OrderRecord orderRecord;
    /**
     * Filled in onInitView in the same order as the indices onClick assigns, from reason1 at 0
     * through reason6 at 5.
     */
    private List<SuperTextView> reasonViews = new ArrayList<>();
    private boolean hasCustomReason = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reason);
        // Created before onInitData so that a commit can reach it.
        refundPresenter = new OrderRecordHelper(this, this);
        orderRecord = getIntent().getParcelableExtra("order");
        showContent();
        onInitData();
        onInitView();
        setTitle("退款原因");
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        contentBinding.btnCommit.setOnClickListener(this);
        contentBinding.reason1.setOnClickListener(this);
        contentBinding.reason2.setOnClickListener(this);
        contentBinding.reason3.setOnClickListener(this);
        contentBinding.reason4.setOnClickListener(this);
        contentBinding.reason5.setOnClickListener(this);
        contentBinding.reason6.setOnClickListener(this);
        contentBinding.etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textBeforeChange = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the length against 50, for example "8/50", and keeps reasonText as the
                // trimmed typed text.
                contentBinding.tvDescSize.setText(textBeforeChange.length() + "/50");
                reasonText = textBeforeChange.toString().trim();
                // Any edit, including clearing the box, moves the selection to the custom slot.
                // Because 7 is past the six rows, highlightReason removes every check icon. The
                // guard skips the redraw while the screen is already in custom mode.
                if (selectedReason != 7) {
                    selectedReason = 7;
                    highlightReason(reasonViews, selectedReason);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        reasonViews.add(contentBinding.reason1);
        reasonViews.add(contentBinding.reason2);
        reasonViews.add(contentBinding.reason3);
        reasonViews.add(contentBinding.reason4);
        reasonViews.add(contentBinding.reason5);
        reasonViews.add(contentBinding.reason6);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Blocks submission when no preset was tapped and the typed text is empty or only
                // whitespace, since reasonText is stored trimmed.
                if (TextUtils.isEmpty(reasonText)) {
                    Toast.makeText(this, "退款原因不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (orderRecord != null && refundPresenter != null) {
                        // Submits only when both the order and the helper exist; the literal 2,
                        // the empty string and "2" are passed as fixed arguments.
                        refundPresenter.submitRefund(
                                orderRecord.getOrderId(),
                                orderRecord.getBuyerId(),
                                orderRecord.getSellerId(),
                                2,
                                "",
                                reasonText, "2");
                    }

                }
                break;
            case R.id.reason1:
                // The box is cleared before the preset is applied. Any watcher callback this
                // triggers would switch to slot 7 and copy the empty text, so it runs first and is
                // then overwritten by the lines below.
                contentBinding.etDesc.setText("");
                selectedReason = 0;
                highlightReason(reasonViews, selectedReason);
                reasonText = "达人爽约";
                break;
            case R.id.reason2:
                contentBinding.etDesc.setText("");
                selectedReason = 1;
                highlightReason(reasonViews, selectedReason);
                reasonText = "达人要求取消订单";
                break;
            case R.id.reason3:
                contentBinding.etDesc.setText("");
                selectedReason = 2;
                highlightReason(reasonViews, selectedReason);
                reasonText = "订单信息填写错误";
                break;
            case R.id.reason4:
                contentBinding.etDesc.setText("");
                selectedReason = 3;
                highlightReason(reasonViews, selectedReason);
                reasonText = "临时有事";
                break;
            case R.id.reason5:
                contentBinding.etDesc.setText("");
                selectedReason = 4;
                highlightReason(reasonViews, selectedReason);
                reasonText = "服务不满意";
                break;
            case R.id.reason6:
                contentBinding.etDesc.setText("");
                selectedReason = 5;
                highlightReason(reasonViews, selectedReason);
                reasonText = "沟通有问题";
                break;
        }
    }

    @Override
    public void onPageLoaded(Page<OrderRecord> orderRecordList) {

    }

    /**
     * 选择退款理由
     */
    public void highlightReason(List<SuperTextView> reasonList, int position) {
        // Puts the check icon on the row at position and removes it from every other row. A
        // position of 7 matches no row, so every icon is cleared.
        for (int i = 0; i < reasonList.size(); i++) {
            if (i == position) {
                reasonList.get(i).setRightIconDrawable(getResources().getDrawable(R.drawable.order_icon_yes));
            } else {
                reasonList.get(i).setRightIconDrawable((Drawable) null);
            }
        }
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onFailure(String code, String msg) {
    }

    @Override
    public void onError(String errMsg) {
        showResultDialog("申请退款信息已提交", true);
        final View decor = getWindow().getDecorView();
        // Posting on the decor view delays finish by 1000 ms, so the dialog is visible before the
        // screen closes.
        decor.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }
}
