/*
 * Builds the invite screen: a tag cloud filled from a fixed slogan array, plus the invited count
 * and award amount read from preferences. It also handles two taps: the rule link opens an in-app
 * web page built from a stored guide URL, and the invite button opens a share dialog. onCreate
 * sets the layout before calling onInitData, which attaches the adapter and click listeners to
 * views of that layout.
 */
package com.zalreto.tandou.app.activity.invite;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.TagCloudAdapter;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityMyinviteBinding;
import com.zalreto.tandou.app.dialog.ShareDialog2;
import com.zalreto.tandou.app.resultbean.video.ARouterBean;
import com.zalreto.tandou.app.util.PrefsUtil;

public class InviteActivity extends BaseActivity<ActivityMyinviteBinding> implements View.OnClickListener {
    /**
     * Fixed slogan texts, handed as-is to TagCloudAdapter in onInitData.
     */
    String[] slogans = {"我在床上，饭在锅里", "你与我的缘分，只差随手一“弹”", "弹豆APP，你的专属约玩神器", "陌上花开，可缓缓归矣",
            "处CP吗，分手剁屌的那种", "不将就，爱你如初，疼你入骨", "今天谁也别想去幼儿园", "东风不来，三月的柳絮不飞",
            "不知你姓名，但彼此知心", "喜欢你，不是一见钟情，也不能说停就停", "我若不往，子宁不来", "我有前世哀愁，愿你有倾世温柔",
            "下次什么时候在？等你一天了", "喜欢上一个人要多久", "有你陪伴真好，可你在哪儿", "好久没有下厨了", "但愿人长久",
            "再见了青春，再见了LOL", "想开车上王者，结果……到青铜没油了", "果然不会背叛你的只有猫和王者荣耀",
            "你的情书和车马太慢", "相比于蟑螂我更怕螳螂，特别在我残血的时候", "为了与你相遇，我来到弹豆",
            "帮你升温，陪你过冬", "瓜子花生矿泉水有要的吗", "讲故事吗？我听", "我的生命之光，我的欲望之火",
            "大概我命格如此，一副温暖模样", "三无产品：无胸、无脑、无对象", "一见钟情，不过是见色起意",
            "公子一身清白，何苦蹚我这趟浑水", "我愿用单身10年换15天的太阳", "没有喝酒解决不了的事情"};
    private TagCloudAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinvite);
        showContent();
        onInitData();
        onInitView();
        setTitle("邀请获利");
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        adapter = new TagCloudAdapter(slogans);
        contentBinding.tagCloud.setAdapter(adapter);
        // setFlags replaces every paint flag with underline alone, which clears anti-aliasing, so
        // the next line turns it back on.
        contentBinding.tvRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        contentBinding.tvRule.getPaint().setAntiAlias(true);
        contentBinding.tvRule.setOnClickListener(this);
        contentBinding.tvInvite.setOnClickListener(this);
        // Both values are stored as strings, and a missing key falls back to "0", so a user with
        // no saved data sees zero invites and zero award.
        String invitedNum = PrefsUtil.getString(this,"invitedNum","0");
        String awardAmount = PrefsUtil.getString(this,"awardAmount","0");
        // The formatted resource text goes through Html.fromHtml, so any markup in it is rendered
        // rather than shown literally.
        contentBinding.tvNum.setText(Html.fromHtml(String.format(getString(R.string.invite_num), invitedNum)));
        contentBinding.tvAward.setText(Html.fromHtml(String.format(getString(R.string.invite_money), awardAmount)));
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rule:
                String invite_guide = PrefsUtil.getString(this,"invite_guide","");
                String uid = PrefsUtil.getString(this,"uid","");
                // With no stored guide URL, the tap does nothing.
                if (!TextUtils.isEmpty(invite_guide)){
                    ARouterBean aRouterBean = new ARouterBean();
                    // Parameters are appended starting with "?", so the stored guide is expected
                    // to have no query of its own. An empty uid still yields "uid=&phoneType=2".
                    aRouterBean.setUrl(invite_guide+"?uid="+uid+"&phoneType=2");
                    aRouterBean.setShareTitle("邀请获利规则");
                    // The web view screen receives the bean as a Serializable extra under the key
                    // "router".
                    ARouter.getInstance().build("/my/web_view")
                            .withSerializable("router",aRouterBean)
                            .navigation();

                }
                break;
            case R.id.tv_invite:
                // The share dialog is fed the "userId" preference, not the "uid" used for the rule
                // page above.
                ShareDialog2 shareDialog = ShareDialog2.getInstance();
                shareDialog.setSourceType(5);
                shareDialog.setMediaUrl(PrefsUtil.getString(this,"userId",""));
                shareDialog.show(getSupportFragmentManager(), "");
                break;
            default:
                break;
        }

    }
}
