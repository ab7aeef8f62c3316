/*
 * Shows a user's popularity breakdown from the UserRankInfo passed as the "user" extra. The
 * popularity value appears as a horizontal row of single digits, and four counts follow, each with
 * a 人 suffix.
 */
package com.zalreto.tandou.app.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter2.PopularAdapter;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.CharmBinding;
import com.zalreto.tandou.app.resultbean.rank.UserRankInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/my/charm")
public class CharmDetailActivity extends BaseActivity<CharmBinding> {

	private LinearLayoutManager layoutManager;
	private PopularAdapter adapter;
	private UserRankInfo rankInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charm);
		// Null when no "user" extra was passed; onInitData then only sets up an empty list.
		rankInfo = getIntent().getParcelableExtra("user");
		showContent();
		// onInitData reads rankInfo, so it must run after the extra has been read above.
		onInitData();
		onInitView();
		setTitle("人气值详情");
	}

	@Override
	protected void onInitView() {
		super.onInitView();
	}

	@Override
	protected void onInitData() {
		super.onInitData();
		// The horizontal layout places the digit items side by side.
		layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		adapter = new PopularAdapter(this);
		contentBinding.rvCharm.setLayoutManager(layoutManager);
		contentBinding.rvCharm.setAdapter(adapter);
		if (rankInfo!=null) {
			// one item per digit of the popularity value
			List<String> items = Arrays.asList(String.valueOf(rankInfo.getPopularityValue()).trim().split(""));
			List<String> result = new ArrayList<>();
			// Only non-empty pieces are kept, so an empty string that split("") may produce is
			// dropped; a value of 305 yields "3", "0", "5".
			for (int i = 0; i < items.size(); i++) {
				if (!TextUtils.isEmpty(items.get(i))) {
					result.add(items.get(i));
				}
			}
			adapter.setItems(result);
			contentBinding.tvLike.setText(rankInfo.getLikeNum() + "人");
			contentBinding.tvFeel.setText(rankInfo.getFeelGoodNum() + "人");
			contentBinding.tvChat.setText(rankInfo.getChatNum() + "人");
			contentBinding.tvFate.setText(rankInfo.getFateNum() + "人");
		}
	}
}
