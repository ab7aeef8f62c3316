/*
 * Translates layout identity in two steps for the data-binding runtime. getLayoutId turns a root
 * view's tag string into an R.layout id, and getDataBinder turns that id plus the root view into a
 * matching binding object. The two switches list the same layouts in the same order, so a tag that
 * resolves to a nonzero id always reaches a constructor. Unknown input falls through to 0 from the
 * tag lookup and to null from the binder lookup, and the multi-view and variable-name lookups
 * return null for every argument. The class keeps no state, so its calls may come in any order.
 */
package android.databinding;

import android.view.View;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.binding.*;

/**
 * Maps each binding layout to its binding class, for DataBindingUtil. A layout's root carries the
 * tag "layout/<name>_0". No layout has variables or more than one root.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;

    /**
     * Holds no fields, so one instance can answer any number of lookups, from any thread, without
     * setup.
     */
    public DataBinderMapper() {
    }

    /**
     * Builds a new binding object on every call and never caches one: each case constructs its
     * class with the component and view passed through unchanged. For example, the id that
     * getLayoutId returns for "layout/activity_main_0" selects the activity_main case and yields
     * an ActivityMainBinding built on that view.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Switching on R.layout fields compiles only because an application module's R constants
        // are compile-time constants. The ids are compared by value, so the order of the cases has
        // no effect on the result.
        switch (layoutId) {
            // Each layout listed here also has a tag case in getLayoutId. A layout added to one
            // switch but not the other either never resolves from its tag, or resolves to an id
            // that yields null here.
            case R.layout.activity_about:
                return new ActivityAboutBinding(bindingComponent, view);
            // The class name does not have to follow the layout name: activity_allocating_random
            // maps to AllocatingRandomBinding. Renaming a layout or a binding class therefore
            // means editing this case by hand.
            case R.layout.activity_allocating_random:
                return new AllocatingRandomBinding(bindingComponent, view);
            case R.layout.activity_base:
                return new ActivityBaseBinding(bindingComponent, view);
            case R.layout.activity_bean_friend:
                return new ActivityBeanFriendBinding(bindingComponent, view);
            // activity_bean_friend and activity_beanflower are separate layouts whose names differ
            // by more than an underscore; each needs its own case and class.
            case R.layout.activity_beanflower:
                return new ActivityBeanflowerBinding(bindingComponent, view);
            case R.layout.activity_bind_phone:
                return new ActivityBindPhoneBinding(bindingComponent, view);
            case R.layout.activity_black_list:
                return new ActivityBlackListBinding(bindingComponent, view);
            case R.layout.activity_burn_view:
                return new ActivityBurnViewBinding(bindingComponent, view);
            // This case and the nine after it bind activity layouts to classes without the
            // Activity prefix, for example activity_buy_order to BuyOrderBinding.
            // ActivityDraftBinding below returns to the prefixed form.
            case R.layout.activity_buy_order:
                return new BuyOrderBinding(bindingComponent, view);
            case R.layout.activity_caption:
                return new CaptionBinding(bindingComponent, view);
            case R.layout.activity_charm:
                return new CharmBinding(bindingComponent, view);
            case R.layout.activity_chat:
                return new ChatBinding(bindingComponent, view);
            case R.layout.activity_clip:
                return new ClipBinding(bindingComponent, view);
            // activity_coindetail has no underscore between its words, yet its class is
            // CoinDetailBinding with a capital D. The mapping is fixed case by case and is not
            // derived from the name.
            case R.layout.activity_coindetail:
                return new CoinDetailBinding(bindingComponent, view);
            case R.layout.activity_coinexchange:
                return new CoinExchangeBinding(bindingComponent, view);
            case R.layout.activity_complaint:
                return new ComplaintBinding(bindingComponent, view);
            case R.layout.activity_coupon:
                return new CouponBinding(bindingComponent, view);
            case R.layout.activity_coupon_history:
                return new CouponHistoryBinding(bindingComponent, view);
            case R.layout.activity_draft:
                return new ActivityDraftBinding(bindingComponent, view);
            case R.layout.activity_edit_info:
                return new ActivityEditInfoBinding(bindingComponent, view);
            case R.layout.activity_edit_music:
                return new ActivityEditMusicBinding(bindingComponent, view);
            case R.layout.activity_edit_nick_name:
                return new ActivityEditNickNameBinding(bindingComponent, view);
            case R.layout.activity_edit_sign:
                return new ActivityEditSignBinding(bindingComponent, view);
            case R.layout.activity_faith_foot_mark:
                return new ActivityFaithFootMarkBinding(bindingComponent, view);
            case R.layout.activity_faith_show:
                return new ActivityFaithShowBinding(bindingComponent, view);
            case R.layout.activity_followandfans:
                return new ActivityFollowAndFansBinding(bindingComponent, view);
            case R.layout.activity_gift:
                return new ActivityGiftBinding(bindingComponent, view);
            case R.layout.activity_guide:
                return new ActivityGuideBinding(bindingComponent, view);
            case R.layout.activity_identity_authentication:
                return new ActivityIdentityAuthenticationBinding(bindingComponent, view);
            case R.layout.activity_invite:
                return new ActivityInviteBinding(bindingComponent, view);
            case R.layout.activity_location:
                return new ActivityLocationBinding(bindingComponent, view);
            case R.layout.activity_login:
                return new ActivityLoginBinding(bindingComponent, view);
            case R.layout.activity_login_information:
                return new ActivityLoginInformationBinding(bindingComponent, view);
            case R.layout.activity_login_phone:
                return new ActivityLoginPhoneBinding(bindingComponent, view);
            // activity_main resolves to ActivityMainBinding, the type that MainActivity passes as
            // its base class's binding parameter.
            case R.layout.activity_main:
                return new ActivityMainBinding(bindingComponent, view);
            case R.layout.activity_mate:
                return new ActivityMateBinding(bindingComponent, view);
            case R.layout.activity_message:
                return new ActivityMessageBinding(bindingComponent, view);
            case R.layout.activity_mobile:
                return new ActivityMobileBinding(bindingComponent, view);
            case R.layout.activity_my_base:
                return new ActivityMyBaseBinding(bindingComponent, view);
            case R.layout.activity_mybean:
                return new ActivityMybeanBinding(bindingComponent, view);
            case R.layout.activity_myinvite:
                return new ActivityMyinviteBinding(bindingComponent, view);
            case R.layout.activity_mylaud:
                return new ActivityMylaudBinding(bindingComponent, view);
            case R.layout.activity_order_booking:
                return new ActivityOrderBookingBinding(bindingComponent, view);
            case R.layout.activity_order_comment:
                return new ActivityOrderCommentBinding(bindingComponent, view);
            case R.layout.activity_order_detail:
                return new ActivityOrderDetailBinding(bindingComponent, view);
            case R.layout.activity_photo:
                return new ActivityPhotoBinding(bindingComponent, view);
            case R.layout.activity_photoedit:
                return new ActivityPhotoeditBinding(bindingComponent, view);
            case R.layout.activity_price_modify:
                return new ActivityPriceModifyBinding(bindingComponent, view);
            case R.layout.activity_ranking:
                return new ActivityRankingBinding(bindingComponent, view);
            case R.layout.activity_reason:
                return new ActivityReasonBinding(bindingComponent, view);
            case R.layout.activity_recording:
                return new ActivityRecordingBinding(bindingComponent, view);
            case R.layout.activity_rule:
                return new ActivityRuleBinding(bindingComponent, view);
            // From activity_search through activity_user_level, the classes again drop the
            // Activity prefix, for example SearchBinding and TakingOrderBinding.
            case R.layout.activity_search:
                return new SearchBinding(bindingComponent, view);
            case R.layout.activity_setting:
                return new SettingBinding(bindingComponent, view);
            case R.layout.activity_shape:
                return new ShapeBinding(bindingComponent, view);
            case R.layout.activity_short_video:
                return new ShortVideoBinding(bindingComponent, view);
            case R.layout.activity_skill_detail:
                return new SkillDetailBinding(bindingComponent, view);
            case R.layout.activity_skill_video:
                return new SkillVideoBinding(bindingComponent, view);
            case R.layout.activity_skills:
                return new SkillsBinding(bindingComponent, view);
            case R.layout.activity_skills_publish:
                return new SkillsPublishBinding(bindingComponent, view);
            case R.layout.activity_skills_setting:
                return new SkillsSettingBinding(bindingComponent, view);
            case R.layout.activity_system_msg:
                return new SystemMsgBinding(bindingComponent, view);
            case R.layout.activity_takingorder:
                return new TakingOrderBinding(bindingComponent, view);
            // activity_touch_bean_faith maps to ZalreToFaithBinding, which shares only its last
            // word with the layout name. A search for the class by layout name will not find it.
            case R.layout.activity_touch_bean_faith:
                return new ZalreToFaithBinding(bindingComponent, view);
            case R.layout.activity_user_info:
                return new UserInfoBinding(bindingComponent, view);
            case R.layout.activity_user_level:
                return new UserLevelBinding(bindingComponent, view);
            // activity_vfx through activity_withdrawlist put Activity at the end of the class name
            // instead, for example VfxActivityBinding.
            case R.layout.activity_vfx:
                return new VfxActivityBinding(bindingComponent, view);
            case R.layout.activity_video:
                return new VideoActivityBinding(bindingComponent, view);
            case R.layout.activity_video_edit:
                return new VideoEditActivityBinding(bindingComponent, view);
            case R.layout.activity_web_view:
                return new WebViewActivityBinding(bindingComponent, view);
            case R.layout.activity_welcome:
                return new WelcomeActivityBinding(bindingComponent, view);
            case R.layout.activity_withdraw:
                return new WithdrawActivityBinding(bindingComponent, view);
            case R.layout.activity_withdrawdetail:
                return new WithdrawDetailActivityBinding(bindingComponent, view);
            case R.layout.activity_withdrawlist:
                return new WithdrawListActivityBinding(bindingComponent, view);
            // Fragment layouts follow. Apart from the four cast cases below, their classes keep
            // the Fragment prefix, for example fragment_base to FragmentBaseBinding.
            case R.layout.fragment_base:
                return new FragmentBaseBinding(bindingComponent, view);
            case R.layout.fragment_datum:
                return new FragmentDatumBinding(bindingComponent, view);
            case R.layout.fragment_find:
                return new FragmentFindBinding(bindingComponent, view);
            case R.layout.fragment_followfans:
                return new FragmentFollowfansBinding(bindingComponent, view);
            case R.layout.fragment_gift:
                return new FragmentGiftBinding(bindingComponent, view);
            case R.layout.fragment_longvideo:
                return new FragmentLongvideoBinding(bindingComponent, view);
            case R.layout.fragment_music:
                return new FragmentMusicBinding(bindingComponent, view);
            case R.layout.fragment_my:
                // This case and the three after it cast the component to d_2 before constructing.
                // The component handed in for these four layouts must therefore be a d_2 instance,
                // or the call ends in ClassCastException; a null component passes the cast
                // unchanged. These classes also put Fragment after the name, for example
                // MyFragmentBinding.
                return new MyFragmentBinding((d_2) bindingComponent, view);
            case R.layout.fragment_new_video:
                return new NewVideoFragmentBinding((d_2) bindingComponent, view);
            case R.layout.fragment_order:
                return new OrderFragmentBinding((d_2) bindingComponent, view);
            case R.layout.fragment_rank:
                return new RankFragmentBinding((d_2) bindingComponent, view);
            case R.layout.fragment_short_video:
                return new FragmentShortVideoBinding(bindingComponent, view);
            case R.layout.fragment_take:
                return new FragmentTakeBinding(bindingComponent, view);
            case R.layout.fragment_technology:
                return new FragmentTechnologyBinding(bindingComponent, view);
            case R.layout.fragment_video:
                return new FragmentVideoBinding(bindingComponent, view);
            case R.layout.fragment_works:
                return new FragmentWorksBinding(bindingComponent, view);
        }
        // Reached for any id not listed, including the 0 that getLayoutId returns on a miss. The
        // caller then gets no binding instead of an exception.
        return null;
    }

    /**
     * The overload for several root views returns null for every id and every array, including a
     * null or empty one, so a lookup through it never produces a binding.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Matches the whole tag exactly and with case sensitivity. For example,
     * "layout/activity_main_0" gives R.layout.activity_main, while "layout/activity_main_1" or
     * "Layout/activity_main_0" falls through to 0. Every accepted tag is layout/, then the layout
     * file name, then _0.
     */
    int getLayoutId(String tag) {
        // A switch on a null String throws NullPointerException, so this check must come first.
        // With it, a null tag reports 0 just as an unknown tag does.
        if (tag == null) {
            return 0;
        }
        // The String switch compares by hashCode and then by equals, so its cost does not grow
        // case by case the way an if-else chain would. Duplicate labels would not compile.
        switch (tag) {
            // Each tag is the layout file name wrapped in "layout/" and "_0". Renaming a layout
            // file means editing both this string and the matching R.layout case in getDataBinder.
            case "layout/activity_about_0":
                return R.layout.activity_about;
            case "layout/activity_allocating_random_0":
                return R.layout.activity_allocating_random;
            case "layout/activity_base_0":
                return R.layout.activity_base;
            case "layout/activity_bean_friend_0":
                return R.layout.activity_bean_friend;
            case "layout/activity_beanflower_0":
                return R.layout.activity_beanflower;
            case "layout/activity_bind_phone_0":
                return R.layout.activity_bind_phone;
            case "layout/activity_black_list_0":
                return R.layout.activity_black_list;
            case "layout/activity_burn_view_0":
                return R.layout.activity_burn_view;
            case "layout/activity_buy_order_0":
                return R.layout.activity_buy_order;
            case "layout/activity_caption_0":
                return R.layout.activity_caption;
            case "layout/activity_charm_0":
                return R.layout.activity_charm;
            case "layout/activity_chat_0":
                return R.layout.activity_chat;
            case "layout/activity_clip_0":
                return R.layout.activity_clip;
            case "layout/activity_coindetail_0":
                return R.layout.activity_coindetail;
            case "layout/activity_coinexchange_0":
                return R.layout.activity_coinexchange;
            case "layout/activity_complaint_0":
                return R.layout.activity_complaint;
            case "layout/activity_coupon_0":
                return R.layout.activity_coupon;
            case "layout/activity_coupon_history_0":
                return R.layout.activity_coupon_history;
            case "layout/activity_draft_0":
                return R.layout.activity_draft;
            case "layout/activity_edit_info_0":
                return R.layout.activity_edit_info;
            case "layout/activity_edit_music_0":
                return R.layout.activity_edit_music;
            case "layout/activity_edit_nick_name_0":
                return R.layout.activity_edit_nick_name;
            case "layout/activity_edit_sign_0":
                return R.layout.activity_edit_sign;
            case "layout/activity_faith_foot_mark_0":
                return R.layout.activity_faith_foot_mark;
            case "layout/activity_faith_show_0":
                return R.layout.activity_faith_show;
            case "layout/activity_followandfans_0":
                return R.layout.activity_followandfans;
            case "layout/activity_gift_0":
                return R.layout.activity_gift;
            case "layout/activity_guide_0":
                return R.layout.activity_guide;
            case "layout/activity_identity_authentication_0":
                return R.layout.activity_identity_authentication;
            case "layout/activity_invite_0":
                return R.layout.activity_invite;
            case "layout/activity_location_0":
                return R.layout.activity_location;
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_login_information_0":
                return R.layout.activity_login_information;
            case "layout/activity_login_phone_0":
                return R.layout.activity_login_phone;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_mate_0":
                return R.layout.activity_mate;
            case "layout/activity_message_0":
                return R.layout.activity_message;
            case "layout/activity_mobile_0":
                return R.layout.activity_mobile;
            case "layout/activity_my_base_0":
                return R.layout.activity_my_base;
            case "layout/activity_mybean_0":
                return R.layout.activity_mybean;
            case "layout/activity_myinvite_0":
                return R.layout.activity_myinvite;
            case "layout/activity_mylaud_0":
                return R.layout.activity_mylaud;
            case "layout/activity_order_booking_0":
                return R.layout.activity_order_booking;
            case "layout/activity_order_comment_0":
                return R.layout.activity_order_comment;
            case "layout/activity_order_detail_0":
                return R.layout.activity_order_detail;
            case "layout/activity_photo_0":
                return R.layout.activity_photo;
            case "layout/activity_photoedit_0":
                return R.layout.activity_photoedit;
            case "layout/activity_price_modify_0":
                return R.layout.activity_price_modify;
            case "layout/activity_ranking_0":
                return R.layout.activity_ranking;
            case "layout/activity_reason_0":
                return R.layout.activity_reason;
            case "layout/activity_recording_0":
                return R.layout.activity_recording;
            case "layout/activity_rule_0":
                return R.layout.activity_rule;
            case "layout/activity_search_0":
                return R.layout.activity_search;
            case "layout/activity_setting_0":
                return R.layout.activity_setting;
            case "layout/activity_shape_0":
                return R.layout.activity_shape;
            case "layout/activity_short_video_0":
                return R.layout.activity_short_video;
            case "layout/activity_skill_detail_0":
                return R.layout.activity_skill_detail;
            case "layout/activity_skill_video_0":
                return R.layout.activity_skill_video;
            case "layout/activity_skills_0":
                return R.layout.activity_skills;
            case "layout/activity_skills_publish_0":
                return R.layout.activity_skills_publish;
            case "layout/activity_skills_setting_0":
                return R.layout.activity_skills_setting;
            case "layout/activity_system_msg_0":
                return R.layout.activity_system_msg;
            case "layout/activity_takingorder_0":
                return R.layout.activity_takingorder;
            // The tag keeps the layout file name activity_touch_bean_faith even though its binding
            // class is ZalreToFaithBinding. The tag must match the layout, not the class.
            case "layout/activity_touch_bean_faith_0":
                return R.layout.activity_touch_bean_faith;
            case "layout/activity_user_info_0":
                return R.layout.activity_user_info;
            case "layout/activity_user_level_0":
                return R.layout.activity_user_level;
            case "layout/activity_vfx_0":
                return R.layout.activity_vfx;
            case "layout/activity_video_0":
                return R.layout.activity_video;
            case "layout/activity_video_edit_0":
                return R.layout.activity_video_edit;
            case "layout/activity_web_view_0":
                return R.layout.activity_web_view;
            case "layout/activity_welcome_0":
                return R.layout.activity_welcome;
            case "layout/activity_withdraw_0":
                return R.layout.activity_withdraw;
            case "layout/activity_withdrawdetail_0":
                return R.layout.activity_withdrawdetail;
            case "layout/activity_withdrawlist_0":
                return R.layout.activity_withdrawlist;
            case "layout/fragment_base_0":
                return R.layout.fragment_base;
            case "layout/fragment_datum_0":
                return R.layout.fragment_datum;
            case "layout/fragment_find_0":
                return R.layout.fragment_find;
            case "layout/fragment_followfans_0":
                return R.layout.fragment_followfans;
            case "layout/fragment_gift_0":
                return R.layout.fragment_gift;
            case "layout/fragment_longvideo_0":
                return R.layout.fragment_longvideo;
            case "layout/fragment_music_0":
                return R.layout.fragment_music;
            // fragment_my and the three fragment tags after it resolve to the layouts whose
            // binders need the d_2 cast in getDataBinder.
            case "layout/fragment_my_0":
                return R.layout.fragment_my;
            case "layout/fragment_new_video_0":
                return R.layout.fragment_new_video;
            case "layout/fragment_order_0":
                return R.layout.fragment_order;
            case "layout/fragment_rank_0":
                return R.layout.fragment_rank;
            case "layout/fragment_short_video_0":
                return R.layout.fragment_short_video;
            case "layout/fragment_take_0":
                return R.layout.fragment_take;
            case "layout/fragment_technology_0":
                return R.layout.fragment_technology;
            case "layout/fragment_video_0":
                return R.layout.fragment_video;
            case "layout/fragment_works_0":
                return R.layout.fragment_works;
        }
        // An unmatched tag gives 0, which getDataBinder then maps to null.
        return 0;
    }

    /**
     * Returns null for every id, so no binding-variable id can be turned back into a name through
     * this mapper.
     */
    String convertBrIdToString(int id) {
        return null;
    }
}
