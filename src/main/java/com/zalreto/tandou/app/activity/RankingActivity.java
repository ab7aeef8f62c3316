/*
 * Shows the city popularity ranking for the signed-in user, using profile values cached in
 * preferences. Setup builds a non-paging, non-refreshing list, then asks CityRankLoader for the
 * ranking; the loader answers through onRankLoaded or onFailure. A successful result replaces the
 * list contents and, when the user's own stats are present, adds a header showing their rank,
 * popularity and share and profile shortcuts. Retry repeats the same load, and item clicks map
 * adapter positions back to entries of rankList.
 */
package com.zalreto.tandou.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.RankAdapter;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityRankingBinding;
import com.zalreto.tandou.app.dialog.ShareDialog2;
import com.zalreto.tandou.app.presenter.user.CityRankLoader;
import com.zalreto.tandou.app.resultbean.rank.CityRankInfo;
import com.zalreto.tandou.app.resultbean.rank.UserRankInfo;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.image.ImageLoader2;
import com.zalreto.tandou.app.view.CircleImageView;
import com.zalreto.tandou.app.view.social.CityRankListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends BaseActivity<ActivityRankingBinding> implements RankAdapter.OnItemClickListener, CityRankListener {

    private RankAdapter adapter;
    private String headLink;
    private String nickname;
    private String userId;
    private int sex = 1;
    /**
     * Holds the latest ranking; onItemClick indexes into it, so it must match what the adapter
     * shows.
     */
    private List<UserBean> rankList = new ArrayList<>();
    private CityRankLoader presenter;
    private LinearLayoutManager layoutManager;

    private String city;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        headLink = PrefsUtil.getString(this, "headLink", "");
        nickname = PrefsUtil.getString(this, "nickname", "");
        userId = PrefsUtil.getString(this, "userId", "");
        sex = PrefsUtil.getInt(this, "sex", 1);

        // onInitData runs first so the adapter exists before onInitView starts the load whose
        // callback fills it.
        onInitData();
        onInitView();
        // An empty city preference gives an empty title.
        city = PrefsUtil.getString(this, "city", "");
        setTitle(city);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        contentBinding.rvRank.setLayoutManager(layoutManager);
        adapter = new RankAdapter(this);
        contentBinding.rvRank.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        contentBinding.rvRank.setLoadingMoreEnabled(false);
        contentBinding.rvRank.setPullRefreshEnabled(false);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // The loader is created lazily and reused, the same way onRetry does.
        if (presenter == null) {
            presenter = new CityRankLoader(this, this);
        }
        // Falls back to the string "rank" as the id when none is stored, unlike the empty default
        // read in onCreate.
        presenter.loadCityRank(PrefsUtil.getString(this, "userId", "rank"));
    }

    @Override
    public void onRankLoaded(CityRankInfo info) {
        List<UserBean> rankBeanList = info.getCityRank();
        UserRankInfo userCount = info.getUserCount();

        // Clears and refills rather than appending, so a repeated load does not duplicate entries.
        rankList.clear();
        rankList.addAll(rankBeanList);
        adapter.setUsers(rankList);

        //头部区域
        if (userCount != null) {
            View headView = LayoutInflater.from(this).inflate(R.layout.item_rank_header, null);
            TextView beatGirl = headView.findViewById(R.id.tv_beat_num);
            TextView name = headView.findViewById(R.id.tv_name);
            TextView number = headView.findViewById(R.id.tv_charm);
            TextView rank = headView.findViewById(R.id.tv_rank);
            TextView tellFriend = headView.findViewById(R.id.tv_tell_friend);
            CircleImageView headImage = headView.findViewById(R.id.iv_header);

            ImageLoader2.getInstance().loadImage(this, headImage, headLink);
            // The fraction becomes a percentage with one decimal, e.g. 0.1234 gives 12.34 and then
            // "12.3%".
            double percentPopularity = info.getPercentPopularity() * 100.0;
            DecimalFormat df = new DecimalFormat("0.0");
            // A sex value of 1 picks the beat_man text and any other value picks beat_woman.
            if (sex == 1) {
                beatGirl.setText(Html.fromHtml(String.format(getString(R.string.beat_man), df.format(percentPopularity) + "%")));
            } else {
                beatGirl.setText(Html.fromHtml(String.format(getString(R.string.beat_woman), df.format(percentPopularity) + "%")));
            }

            number.setText(userCount.getPopularityValue() + "");
            // The rank from the result is shown plus one, so 0 is displayed as 1.
            rank.setText(Html.fromHtml(String.format(getString(R.string.rank), String.valueOf(info.getRank() + 1))));
            name.setText(nickname);

            // userCount is captured by the listener and passed as a Parcelable to the charm
            // screen.
            number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/my/charm")
                            .withParcelable("user", userCount)
                            .navigation();
                }
            });
            tellFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareDialog2 shareDialog = ShareDialog2.newInstance();
                    shareDialog.setShareType(4);
                    shareDialog.setUserId(PrefsUtil.getString(RankingActivity.this, "userId", ""));
                    shareDialog.show(getSupportFragmentManager(), "");
                }
            });
            headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/my/user_info")
                            .withString("name", nickname)
                            .withString("chatId", userId)
                            .withString("type", "5")
                            .withString("avatar", headLink)
                            .navigation();
                }
            });

            // Inserted as a list header, so it shifts the positions reported to onItemClick.
            contentBinding.rvRank.addHeaderView(headView);
        }

        showContent();
    }

    @Override
    public void onFailure(String who, String message) {
        showContent();
        showError();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        if (presenter == null) {
            presenter = new CityRankLoader(this, this);
        }
        presenter.loadCityRank(PrefsUtil.getString(this, "userId", "rank"));
    }

    @Override
    public void onItemClick(View view, int position) {
        // This code treats positions 0 and 1 as non-entries, so position 2 maps to rankList index
        // 0 and position 5 to index 3.
        if (position > 1) {
            UserBean bean = rankList.get(position - 2);
            if (bean != null) {
                ARouter.getInstance()
                        .build("/my/user_info")
                        .withString("name", bean.getNickname())
                        .withString("chatId", bean.getUserId())
                        .withString("avatar", bean.getHeadLink())
                        .navigation();
            }
        }
    }
}
