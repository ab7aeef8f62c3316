/*
 * Shows a user's profile data page: credit level name, credit value, grade and
 * identity-verification state, with rows that open related screens. The host calls setData;
 * onActivityCreated shows content, marks the view ready and calls onVisibleLoad, which runs
 * onInitListener once, when userVisible is also true. onInitListener binds clicks and fills the
 * labels from the stored "idAuth" preference and the set data, so setData must come first. onClick
 * reads the same preference again and reuses the status text chosen at init.
 */
package com.zalreto.tandou.app.userinfo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.base.BaseFragment;
import com.zalreto.tandou.app.binding.FragmentDatumBinding;
import com.zalreto.tandou.app.resultbean.user.UserCountBean;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.device.ScreenUtil;
import com.zalreto.tandou.app.view.immersive.ImmersiveHelper;

public class DatumFragment extends BaseFragment<FragmentDatumBinding> implements View.OnClickListener {

    private int level;
    private boolean viewCreated = false;
    private boolean needsLoad = true;
    private UserCountBean userCount;
    /**
     * Indexed directly by level in onInitListener, so level must be 0 to 4.
     */
    String[] levelNames = {"低", "中", "良", "优", "好"};
    private String identityStatus;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_datum;
    }


    public static DatumFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        DatumFragment fragment = new DatumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setData(int level, UserCountBean userCount) {
        this.level = level;
        this.userCount = userCount;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showContent();

        viewCreated = true;
        onVisibleLoad();
    }

    // Initialise once, when the view exists and the page is visible
    @Override
    protected void onVisibleLoad() {
        // needsLoad drops to false after the first pass, so another visibility call does not bind
        // listeners or rewrite labels twice; if the page is not yet visible when onActivityCreated
        // calls this, nothing runs until a later call finds userVisible true.
        if (userVisible && viewCreated && needsLoad) {
            onInitListener();
            needsLoad = false;
        }
    }

    @Override
    protected void onInitListener() {
        super.onInitListener();
        binding.stvIdentityAuthentication.setOnClickListener(this);
        binding.rlFaith.setOnClickListener(this);
        binding.rlLevel.setOnClickListener(this);

        // A missing preference reads as 1. Only the value 4 also greys the right-hand text; a
        // value outside 1 to 4 leaves identityStatus as it was, which is null if no earlier pass
        // set it.
        switch (PrefsUtil.getInt(getContext(), "idAuth", 1)) {
            case 1:
                identityStatus = "未认证";
                break;
            case 2:
                identityStatus = "审核中";
                break;
            case 3:
                identityStatus = "审核失败";
                break;
            case 4:
                identityStatus = "认证通过";
                binding.stvIdentityAuthentication.setRightTextColor(getResources().getColor(R.color.text_gray));
                break;
            default:
                break;
        }
        binding.stvIdentityAuthentication.setRightText(identityStatus);

        binding.tvCreditLevel.setText(levelNames[level]);

        // setData must have supplied a non-null userCount before this runs.
        binding.tvCreditNum.setText(String.valueOf(userCount.getCreditValue()));

        binding.tvUserNum.setText("Lv" + userCount.getGrade());
    }


    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("DatumFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("DatumFragment");
        // Resized on every resume to screen height minus 88 dp and the status bar; e.g. a 1920 px
        // screen, 264 px for the 88 dp and a 72 px status bar give 1584 px.
        binding.rootLayout.getLayoutParams().height = ScreenUtil.getScreenHeight(getActivity()) - ScreenUtil.dp2px(88.0F) - ImmersiveHelper.getStatusBarHeight((Context) getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_identity_authentication:
                // Values 1 and 3 open the verification screen; any other value shows a dialog with
                // the text picked in onInitListener, with the host cast to BaseActivity.
                if (PrefsUtil.getInt(getContext(), "idAuth", 1) == 1 || PrefsUtil.getInt(getContext(), "idAuth", 1) == 3) {
                    ARouter.getInstance().build("/my/identity_auth").navigation();
                } else if (getActivity() != null) {
                    ((BaseActivity) getActivity()).showResultDialog(identityStatus, false);
                }
                break;
            case R.id.rl_faith:
                if (userCount != null) {
                    ARouter.getInstance().build("/my/faith")
                            .withInt("credit", userCount.getCreditValue())
                            .navigation();
                }

                break;
            case R.id.rl_level:
                if (userCount != null) {
                    ARouter.getInstance().build("/my/user_level")
                            .withParcelable("user_count", userCount)
                            .navigation();
                }
                break;
            default:
                break;
        }
    }

}
