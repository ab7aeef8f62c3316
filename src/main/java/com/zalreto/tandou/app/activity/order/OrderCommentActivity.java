/*
 * Lets the user rate an order from one to five stars, pick evaluation tags, write a short note and
 * choose whether to stay anonymous, then sends it all through OrderEvalHelper. onCreate builds the
 * helper and reads the order from the "order" extra. onInitData then wires the listeners and the
 * three-column tag grid, and onInitView asks the helper for tags. The helper reports back through
 * onTagsLoaded, onSuccess and onFailure. Meanwhile the star bar, tag adapter and anonymity row
 * update the score, selectedTags and anonymousFlag fields, which onClick reads when the commit
 * button is pressed.
 */
package com.zalreto.tandou.app.activity.order;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.SpacingDecoration;
import com.zalreto.tandou.app.exchange.EvalTagAdapter;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityOrderCommentBinding;
import com.zalreto.tandou.app.view.trade.EvalTagListener;
import com.zalreto.tandou.app.order2.OrderEvalHelper;
import com.zalreto.tandou.app.resultbean.order.OrderRecord;
import com.zalreto.tandou.app.resultbean.skill.EvalTag;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.device.ScreenUtil;
import com.zalreto.tandou.app.view.RatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：订单评论
 */
@Route(path = "/my/order_comment")
public class OrderCommentActivity extends BaseActivity<ActivityOrderCommentBinding> implements View.OnClickListener,
        EvalTagAdapter.EvalTagsListener, EvalTagListener, RatingBar.ScoreListener {

    private CharSequence textBeforeChange;
    /**
     * Holds the loaded tags; the adapter is handed this same list in onTagsLoaded.
     */
    private List<EvalTag> tagList = new ArrayList<>();
    /**
     * Filled only by onTagsChanged and sent on submit; it stays empty when the user checks no tag.
     */
    private List<EvalTag> selectedTags = new ArrayList<>();
    private EvalTagAdapter tagAdapter;
    private GridLayoutManager layoutManager;
    /**
     * Zero means no star has been chosen yet; onClick refuses to submit while it stays zero, and
     * onScoreChanged only ever sets it to a value from 1 to 5.
     */
    private int score = 0; //得分
    private int anonymousFlag = 2; //是否匿名，默认2为不匿名，1为匿名
    private String commentText;
    private String placeholder = "";
    private OrderEvalHelper commentPresenter;
    private OrderRecord orderRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comment);
        // The helper must exist before onInitView runs, because that method calls loadEvalTags on
        // it.
        commentPresenter = new OrderEvalHelper(this, this);
        // Null when the extra is absent, in which case the commit button does nothing once the
        // score check passes.
        orderRecord = (OrderRecord) getIntent().getParcelableExtra("order");
        onInitData();
        onInitView();
        setTitle("评价");
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        contentBinding.btnCommit.setOnClickListener(this);
        contentBinding.rlAnnmonys.setOnClickListener(this);
        contentBinding.rating.setScoreListenter(this);
        //初始化适配器
        tagAdapter = new EvalTagAdapter(this, false, true);
        //初始化布局管理器
        layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        contentBinding.rvComments.setLayoutManager(layoutManager);
        tagAdapter.setOnTagsListener(this);
        contentBinding.rvComments.setAdapter(tagAdapter);
        // A 10dp gap converted to pixels for the current screen density.
        contentBinding.rvComments.addItemDecoration(new SpacingDecoration(ScreenUtil.dp2px(this, 10.0F)));
        contentBinding.etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textBeforeChange = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the length against 50, for example "12/50" for twelve
                // characters, taken from the sequence captured in beforeTextChanged.
                contentBinding.tvDescSize.setText(textBeforeChange.length() + "/50");
                commentText = textBeforeChange.toString().trim();
            }
        });
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        commentPresenter.loadEvalTags();
    }

    @Override
    public void onTagsLoaded(List<EvalTag> lblList) {
        // Clearing first means a repeated load replaces the tags instead of appending duplicates.
        tagList.clear();
        tagList.addAll(lblList);
        tagAdapter.setTags(tagList);
        // The content area is shown only once the tags have arrived.
        showContent();
    }

    @Override
    public void onFailure(String code, String msg) {
        Toast.makeText(this, "感谢您的评价", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onSuccess(String tag, String obj) {
        showResultDialog("评价失败", false);
    }

    @Override
    public void onTagsChanged(View v, List<EvalTag> checkedTag) {
        // Replaces rather than merges, so selectedTags always matches the adapter's latest checked
        // list.
        selectedTags.clear();
        selectedTags.addAll(checkedTag);
        tagAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_annmonys:
                // Toggles between 2 (named) and 1 (anonymous) and switches the icon to match, so a
                // second tap restores the default.
                if (anonymousFlag == 2) {
                    anonymousFlag = 1;
                    contentBinding.ivIcon.setBackgroundResource(R.mipmap.order_evaluate_icon_choice);
                } else {
                    anonymousFlag = 2;
                    contentBinding.ivIcon.setBackgroundResource(R.mipmap.order_evaluate_icon_nochoice);
                }
                break;
            case R.id.btn_commit:
                // A zero score means no star was tapped, so the user is prompted and nothing is
                // sent.
                if (score == 0) {
                    Toast.makeText(this, "请给订单打分", Toast.LENGTH_LONG).show();
                    break;
                }
                if (orderRecord != null) {
                    // The user id comes from preferences, with an empty-string fallback. The
                    // comment is read straight from the text box and trimmed, and the last two
                    // arguments are passed as empty strings.
                    commentPresenter.submitEval(
                            orderRecord.getOrderId(),
                            orderRecord.getUserSkillsId(),
                            PrefsUtil.getString(this, "userId", ""),
                            score, anonymousFlag,
                            contentBinding.etDesc.getText().toString().trim(),
                            selectedTags,
                            "",
                            "");
                }
                break;
        }
    }

    @Override
    public void onScoreChanged(int score) {
        // Each case stores the star count and shows the matching description. A value outside 1 to
        // 5 matches no case, so both the score and the text stay as they were.
        switch (score) {
            case 1://一星
                this.score = 1;
                contentBinding.tvRating.setText("非常不满意，各方面都很差");
                contentBinding.tvRating.setVisibility(View.VISIBLE);
                break;
            case 2://二星
                this.score = 2;
                contentBinding.tvRating.setText("不满意，比较差");
                contentBinding.tvRating.setVisibility(View.VISIBLE);
                break;
            case 3://三星
                this.score = 3;
                contentBinding.tvRating.setText("一般，还需改善");
                contentBinding.tvRating.setVisibility(View.VISIBLE);
                break;
            case 4://四星
                this.score = 4;
                contentBinding.tvRating.setText("比较满意，仍可改善");
                contentBinding.tvRating.setVisibility(View.VISIBLE);
                break;
            case 5://五星
                this.score = 5;
                contentBinding.tvRating.setText("非常满意，无可挑剔");
                contentBinding.tvRating.setVisibility(View.VISIBLE);
                break;
        }
    }
}
