/*
 * Shows a paged list of credit footprint records for the logged-in user, asking FaithLoader for
 * pageSize 20 per request. page is the shared cursor: refresh and retry reset it to 1, load-more
 * increments it, and a failed later page steps it back. onFaithLoaded replaces faithList on page 1
 * and appends to it on later pages. The adapter reads the same faithList object.
 */
package com.zalreto.tandou.app.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter2.FootMarkAdapter;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityFaithFootMarkBinding;
import com.zalreto.tandou.app.presenter.user.FaithLoader;
import com.zalreto.tandou.app.view.social.FaithListener;
import com.zalreto.tandou.app.resultbean.user.FaithBean;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/my/faith_foot_mark")
public class FaithFootMarkActivity extends BaseActivity<ActivityFaithFootMarkBinding> implements FaithListener {
	private FaithLoader presenter;
	private FootMarkAdapter adapter;
	private List<FaithBean.DataBean> faithList=new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faith_foot_mark);
		setTitle("信用足迹");
		// The score text is the "faith" extra as passed by the caller.
		contentBinding.tvCount.setText("我的星河信用："+getIntent().getStringExtra("faith"));
		presenter=new FaithLoader(this,this);
		presenter.loadFaith(MyApplication.getInstance().getLoginUserId(),page,pageSize);
		// The adapter is built on faithList itself, so onFaithLoaded only changes that list and
		// calls notifyDataSetChanged.
		adapter = new FootMarkAdapter(this, faithList);
		contentBinding.rvFaith.setLayoutManager(new LinearLayoutManager(this));
		// onRefresh() restarts from page 1; onLoadMore() asks for the next page.
		contentBinding.rvFaith.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				page=1;
				presenter.loadFaith(MyApplication.getInstance().getLoginUserId(),page,pageSize);
			}
			@Override
			public void onLoadMore() {
				page++;
				presenter.loadFaith(MyApplication.getInstance().getLoginUserId(),page,pageSize);
			}
		});
		contentBinding.rvFaith.setAdapter(adapter);
	}

	@Override
	public void onFaithLoaded(FaithBean result) {
		showContent();
		contentBinding.rvFaith.refreshComplete();
		// Clearing only on page 1 lets a refresh replace the old rows while later pages add to
		// them.
		if(page==1){
			faithList.clear();
		}
		if(result.getData().size()>0){
			faithList.addAll(result.getData());
		}else{
			// An empty first page shows the empty state; an empty later page calls rvFaith.noMoreLoading()
			// instead.
			if(page==1){
				showEmpty();
			}else{
				contentBinding.rvFaith.noMoreLoading();
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(String result) {
		contentBinding.rvFaith.refreshComplete();
		// Stepping page back makes the next load-more ask for the failed page again. A first-page
		// failure shows the error view instead, and onRetry resets to page 1.
		if(page!=1){
			page--;
			showResultDialog(result,false);
		}else{
			showContent();
			showError();
		}
	}

	@Override
	protected void onRetry() {
		super.onRetry();
		page=1;
		presenter.loadFaith(MyApplication.getInstance().getLoginUserId(),page,pageSize);
	}

	/**
	 * Declared last but set when the activity is constructed, so they hold 1 and 20 before
	 * onCreate uses them.
	 */
	private int page=1;
	private int pageSize=20;
}
