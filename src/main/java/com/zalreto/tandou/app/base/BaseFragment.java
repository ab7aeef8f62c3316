/*
 * Gives each subclass fragment the same loading, empty and error frame as the activity base, with
 * the layout from getLayoutId placed inside the shared frame's container. onCreateView builds that
 * tree. onActivityCreated then looks up the panels, starts the loading animation and hides the
 * content, so the show methods and setEmptyText only work after that callback. Calls to
 * setUserVisibleHint are mirrored in userVisible and forwarded to onUserVisible or
 * onUserInvisible. Clicks on the error or empty panel go back to loading and call onRetry.
 */
package com.zalreto.tandou.app.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.listener.ThrottledClickListener;

public abstract class BaseFragment<SV extends ViewDataBinding> extends Fragment {

    /**
     * Its root is the view the state methods show and hide, not the fragment's own root view.
     */
    protected SV binding;

    protected RelativeLayout contentContainer;

    private AnimationDrawable progressDrawable;// 动画处理类，等待动画

    private RelativeLayout progressBarLayout;
    private LinearLayout errorLayout;
    private LinearLayout emptyLayout;

    private TextView emptyText;

    /**
     * Mirrors the last value given to setUserVisibleHint; false until the first call.
     */
    protected boolean userVisible = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the container argument is not used here and the frame
        // root's own layout attributes are not applied.
        View view = inflater.inflate(R.layout.fragment_base, null);

        binding = DataBindingUtil.inflate(this.getActivity().getLayoutInflater(), getLayoutId(), null, false);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The content root has no parent-derived params after a null-root inflate, so it is given
        // MATCH_PARENT to fill the container.
        binding.getRoot().setLayoutParams(layoutParams);
        contentContainer = (RelativeLayout) view.findViewById(R.id.container);
        contentContainer.addView(binding.getRoot());
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before onCreateView, as pager adapters do, so onUserVisible and
        // onVisibleLoad may run while binding and the panels are still null.
        super.setUserVisibleHint(isVisibleToUser);
        //当前Fragment可见
        if (getUserVisibleHint()) {
            this.userVisible = true;
            onUserVisible();
        } else {//当前Fragment不可见了
            this.userVisible = false;
            onUserInvisible();
        }
    }

    /**
     * 初始化数据
     */
    protected void onInitData() {
    }


    /**
     * 初始化事件
     */
    protected void onInitListener() {
    }

    protected void onFirstVisible() {

    }

    /**
     * 当Fragment中的UserVisibleHint设置为false的时候
     */
    protected void onUserInvisible() {

    }

    /**
     * 添加一些可见时候的代码
     */
    protected void onVisibleLoad() {

    }

    /**
     * 当Fragment中的UserVisibleHint设置为true的时候
     */
    protected void onUserVisible() {
        // Overriding onUserVisible without calling super skips onVisibleLoad.
        onVisibleLoad();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() is already set here because onActivityCreated comes after onCreateView
        // returns.
        progressBarLayout = (RelativeLayout) findView(R.id.rl_progress_bar);
        emptyLayout = (LinearLayout) findView(R.id.ll_empty_refresh);
        ImageView imageView = (ImageView) findView(R.id.img_progress);
        // Looked up inside the empty panel, so setEmptyText needs this callback to have run.
        emptyText = (TextView) emptyLayout.findViewById(R.id.tv_empty);
        progressDrawable = (AnimationDrawable) imageView.getDrawable();
        if (!progressDrawable.isRunning()) {
            progressDrawable.start();
        }
        errorLayout = (LinearLayout) findView(R.id.ll_error_refresh);
        // As in the activity base, the screen goes back to loading first; with the default empty
        // onRetry, it stays there.
        errorLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onValidClick(View view) {
                showLoading();
                onRetry();
            }
        });

        this.emptyLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onValidClick(View view) {
                showLoading();
                onRetry();
            }
        });

        // Content stays hidden until a subclass calls showContent.
        binding.getRoot().setVisibility(View.GONE);
    }


    protected <T extends View> T findView(int viewId) {
        // getView() is null before onCreateView and after the view is destroyed, so calls outside
        // that window throw NullPointerException.
        return (T) getView().findViewById(viewId);
    }

    protected void onRetry() {

    }

    /**
     * 显示进度条
     */
    protected void showLoading() {

        if (progressBarLayout.getVisibility() != View.VISIBLE) {

            progressBarLayout.setVisibility(View.VISIBLE);
        }
        if (!progressDrawable.isRunning()) {
            progressDrawable.start();
        }
        if (binding.getRoot().getVisibility() != View.GONE) {
            binding.getRoot().setVisibility(View.GONE);
        }
        if (errorLayout.getVisibility() != View.GONE) {
            errorLayout.setVisibility(View.GONE);
        }
        if (emptyLayout.getVisibility() != View.GONE) {
            emptyLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 没有内容
     */
    protected void showEmpty() {

        if (progressBarLayout.getVisibility() != View.GONE) {

            progressBarLayout.setVisibility(View.GONE);
        }
        if (progressDrawable.isRunning()) {
            progressDrawable.stop();
        }
        // The error panel is hidden only when the empty panel was not already visible.
        if (emptyLayout.getVisibility() != View.VISIBLE) {
            emptyLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }
        if (binding.getRoot().getVisibility() != View.GONE) {
            binding.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * 显示正常内容
     */
    protected void showContent() {

        if (progressBarLayout.getVisibility() != View.GONE) {
            progressBarLayout.setVisibility(View.GONE);
        }
        if (progressDrawable.isRunning()) {
            progressDrawable.stop();
        }
        if (errorLayout.getVisibility() != View.GONE) {
            errorLayout.setVisibility(View.GONE);
        }
        if (emptyLayout.getVisibility() != View.GONE) {
            emptyLayout.setVisibility(View.GONE);
        }
        if (binding.getRoot().getVisibility() != View.VISIBLE) {
            binding.getRoot().setVisibility(View.VISIBLE);
        }
    }


    /**
     * emptyText is set in onActivityCreated, so calling this earlier throws NullPointerException.
     */
    protected void setEmptyText(String text) {
        emptyText.setText(text);
    }


    /**
     * 显示加载失败
     */
    protected void showError() {
        if (progressBarLayout.getVisibility() != View.GONE) {
            progressBarLayout.setVisibility(View.GONE);
        }
        if (progressDrawable.isRunning()) {
            progressDrawable.stop();
        }
        if (errorLayout.getVisibility() != View.VISIBLE) {
            errorLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        if (binding.getRoot().getVisibility() != View.GONE) {
            binding.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses the progress dialog of the hosting BaseActivity.
     */
    protected void dismissProgress() {
        // Only a BaseActivity host is handled; with any other host, MyBaseFragmentActivity
        // included, nothing happens.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?>) getActivity()).dismissProgress();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Must be a data-binding layout, because it is inflated through DataBindingUtil into the SV
     * binding.
     */
    public abstract int getLayoutId();
}
