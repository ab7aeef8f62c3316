/*
 * Binds the layout tagged "layout/fragment_new_video_0" to typed final fields. These cover 47
 * id-bearing views, among them a video player, a scroll view, gift, skill and comment lists and a
 * comment bar, plus a private LinearLayout root. The static block gives each id an index, a(...)
 * returns a 48-slot Object array, and the constructor casts every slot into its field, so the two
 * tables must be edited together. bind guards construction with the tag check. dirtyFlags is
 * shared by markDirty, b and c under the instance lock, is nonzero from construction and is
 * cleared only by b.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.d_2;
import android.databinding.h;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.view.CircleImageView;
import com.zalreto.tandou.app.view.ObservableScrollView;
import com.zalreto.tandou.app.view.videoplay.SampleCoverVideo;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconTextView;

public class NewVideoFragmentBinding extends android.databinding.h
{

	/**
	 * Set to null in the static block and passed unchanged to a(...).
	 */
	private static final h.b_2 includedLayouts;
	private static final SparseIntArray viewsWithIds;
	public final EmojiconEditText editComment;
	public final FrameLayout emojiContainer;
	public final TextView focusText;
	public final ImageView backButton;
	public final ImageView collectIcon;
	public final ImageView emojiIcon;
	public final ImageView giftIcon;
	public final ImageView moreIcon;
	public final ImageView photoImage;
	public final CircleImageView selfAvatar;
	public final ImageView shareIcon;
	public final ImageView skillIcon;
	public final ImageView videoGiftIcon;
	public final SampleCoverVideo videoPlayer;
	/**
	 * Accessed only inside synchronized (this) blocks, and c treats any nonzero value as pending.
	 */
	private long dirtyFlags;
	/**
	 * The only private view field; it is assigned from slot 0 and used here just to clear its tag.
	 */
	private final LinearLayout rootLayout;
	public final RelativeLayout giftLayout;
	public final LinearLayout toolsLayout;
	public final RelativeLayout allLayout;
	public final RelativeLayout backgroundLayout;
	public final LinearLayout bottomLayout;
	public final RelativeLayout collectLayout;
	public final RelativeLayout commentsLayout;
	public final RelativeLayout contentLayout;
	public final RelativeLayout giftButtonLayout;
	public final RelativeLayout infoLayout;
	public final RelativeLayout reportLayout;
	public final RelativeLayout shareLayout;
	public final RelativeLayout skillLayout;
	public final RelativeLayout titleLayout;
	public final LinearLayout videoInfoLayout;
	/**
	 * giftRecycler and skillsRecycler are plain RecyclerViews, while commentsRecycler is an
	 * XRecyclerView and scrollView an ObservableScrollView, and each cast must match the widget at
	 * its slot.
	 */
	public final RecyclerView giftRecycler;
	public final RecyclerView skillsRecycler;
	public final ObservableScrollView scrollView;
	public final TextView addressText;
	public final TextView collectText;
	public final TextView fansOnlyText;
	public final TextView followText;
	public final TextView giftText;
	public final TextView giftNumText;
	public final TextView locationStatusText;
	public final EmojiconTextView nameText;
	public final TextView playText;
	public final TextView publishTimeText;
	public final TextView remarksText;
	public final TextView shareText;
	public final TextView skillText;
	public final TextView userStatusText;
	public final XRecyclerView commentsRecycler;

	// Maps view ids to their index in the bindings array
	static 
	{
		includedLayouts = null;
		// Indices run from 1 to 47 with none repeated, and slot 0 is left for the root, which the
		// constructor reads separately.
		viewsWithIds = new SparseIntArray();
		// Ids such as foucu and iv_colloct must match the R.id constants exactly as spelled, or
		// this block stops compiling.
		viewsWithIds.put(R.id.foucu, 1);
		viewsWithIds.put(R.id.rl_bg, 2);
		viewsWithIds.put(R.id.rl_content, 3);
		viewsWithIds.put(R.id.rv_video, 4);
		viewsWithIds.put(R.id.rl_all, 5);
		viewsWithIds.put(R.id.jz_video, 6);
		viewsWithIds.put(R.id.iv_photo, 7);
		viewsWithIds.put(R.id.rv_skills, 8);
		viewsWithIds.put(R.id.ll_tools, 9);
		viewsWithIds.put(R.id.rl_collect, 10);
		viewsWithIds.put(R.id.iv_colloct, 11);
		viewsWithIds.put(R.id.tv_collect, 12);
		viewsWithIds.put(R.id.rl_share, 13);
		viewsWithIds.put(R.id.iv_share, 14);
		viewsWithIds.put(R.id.tv_share, 15);
		viewsWithIds.put(R.id.rl_gift, 16);
		viewsWithIds.put(R.id.iv_video_gift, 17);
		viewsWithIds.put(R.id.tv_gift, 18);
		viewsWithIds.put(R.id.rl_skill, 19);
		viewsWithIds.put(R.id.iv_skill, 20);
		viewsWithIds.put(R.id.tv_skill, 21);
		viewsWithIds.put(R.id.rl_video_info, 22);
		viewsWithIds.put(R.id.tv_play, 23);
		viewsWithIds.put(R.id.tv_fans_only, 24);
		viewsWithIds.put(R.id.tv_publish_time, 25);
		viewsWithIds.put(R.id.tv_remarks, 26);
		viewsWithIds.put(R.id.tv_address, 27);
		viewsWithIds.put(R.id.ll_gift, 28);
		viewsWithIds.put(R.id.rv_gift, 29);
		viewsWithIds.put(R.id.tv_gift_num, 30);
		viewsWithIds.put(R.id.rl_comments, 31);
		viewsWithIds.put(R.id.xr_comments, 32);
		viewsWithIds.put(R.id.rl_bottom, 33);
		// Index 34 holds iv_emoj, read as emojiIcon, and 35 holds iv_gift, read as giftIcon. The
		// separate video gift icon is iv_video_gift at 17.
		viewsWithIds.put(R.id.iv_emoj, 34);
		viewsWithIds.put(R.id.iv_gift, 35);
		viewsWithIds.put(R.id.edit_comment, 36);
		viewsWithIds.put(R.id.fl_emoji, 37);
		viewsWithIds.put(R.id.rl_title, 38);
		viewsWithIds.put(R.id.iv_back, 39);
		viewsWithIds.put(R.id.iv_self, 40);
		// rl_info and tv_name also appear in MyFragmentBinding's table at 3 and 5, but each class
		// keeps its own indices, here 41 and 42.
		viewsWithIds.put(R.id.rl_info, 41);
		viewsWithIds.put(R.id.tv_name, 42);
		viewsWithIds.put(R.id.tv_location_status, 43);
		viewsWithIds.put(R.id.tv_user_status, 44);
		viewsWithIds.put(R.id.tv_follow, 45);
		viewsWithIds.put(R.id.rl_report, 46);
		viewsWithIds.put(R.id.iv_more, 47);
	}

	public NewVideoFragmentBinding(d_2 bindingComponent, View root)
	{
		super(bindingComponent, root, 0);
		// Nonzero from the start, so c reports pending even before markDirty runs at the end of
		// the constructor.
		dirtyFlags = -1L;
		// 48 slots cover indices 0 to 47, one more than the highest index in viewsWithIds.
		Object mapBindings[] = a(bindingComponent, root, 48, includedLayouts, viewsWithIds);
		// Fields are assigned in an order unrelated to their indices, and only the index in each
		// cast ties a field to its view. For example, edit_comment at 36 becomes editComment.
		editComment = (EmojiconEditText)mapBindings[36];
		emojiContainer = (FrameLayout)mapBindings[37];
		focusText = (TextView)mapBindings[1];
		backButton = (ImageView)mapBindings[39];
		collectIcon = (ImageView)mapBindings[11];
		emojiIcon = (ImageView)mapBindings[34];
		giftIcon = (ImageView)mapBindings[35];
		moreIcon = (ImageView)mapBindings[47];
		photoImage = (ImageView)mapBindings[7];
		selfAvatar = (CircleImageView)mapBindings[40];
		shareIcon = (ImageView)mapBindings[14];
		skillIcon = (ImageView)mapBindings[20];
		videoGiftIcon = (ImageView)mapBindings[17];
		// jz_video at index 6 is cast to SampleCoverVideo, so the view in that slot must be that
		// class or a subclass, or ClassCastException is thrown.
		videoPlayer = (SampleCoverVideo)mapBindings[6];
		rootLayout = (LinearLayout)mapBindings[0];
		// A null in slot 0 throws NullPointerException on setTag, and a non-LinearLayout throws
		// ClassCastException on the line above.
		rootLayout.setTag(null);
		giftLayout = (RelativeLayout)mapBindings[28];
		toolsLayout = (LinearLayout)mapBindings[9];
		allLayout = (RelativeLayout)mapBindings[5];
		backgroundLayout = (RelativeLayout)mapBindings[2];
		bottomLayout = (LinearLayout)mapBindings[33];
		collectLayout = (RelativeLayout)mapBindings[10];
		commentsLayout = (RelativeLayout)mapBindings[31];
		contentLayout = (RelativeLayout)mapBindings[3];
		giftButtonLayout = (RelativeLayout)mapBindings[16];
		infoLayout = (RelativeLayout)mapBindings[41];
		reportLayout = (RelativeLayout)mapBindings[46];
		shareLayout = (RelativeLayout)mapBindings[13];
		skillLayout = (RelativeLayout)mapBindings[19];
		titleLayout = (RelativeLayout)mapBindings[38];
		videoInfoLayout = (LinearLayout)mapBindings[22];
		giftRecycler = (RecyclerView)mapBindings[29];
		skillsRecycler = (RecyclerView)mapBindings[8];
		// rv_video at index 4 is read as the ObservableScrollView, not as a RecyclerView.
		scrollView = (ObservableScrollView)mapBindings[4];
		addressText = (TextView)mapBindings[27];
		collectText = (TextView)mapBindings[12];
		fansOnlyText = (TextView)mapBindings[24];
		followText = (TextView)mapBindings[45];
		giftText = (TextView)mapBindings[18];
		giftNumText = (TextView)mapBindings[30];
		locationStatusText = (TextView)mapBindings[43];
		nameText = (EmojiconTextView)mapBindings[42];
		playText = (TextView)mapBindings[23];
		publishTimeText = (TextView)mapBindings[25];
		remarksText = (TextView)mapBindings[26];
		shareText = (TextView)mapBindings[15];
		skillText = (TextView)mapBindings[21];
		userStatusText = (TextView)mapBindings[44];
		commentsRecycler = (XRecyclerView)mapBindings[32];
		a(root);
		// Called only after all final fields are assigned, and it replaces the initial -1 with 1.
		markDirty();
	}

	@Override
	protected void b()
	{
		long dirtyFlags;
		synchronized (this)
		{
			// Copying and zeroing happen in one locked step, so a markDirty on another thread is
			// either cleared by this call or left at 1 for the next.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
	}

	public static NewVideoFragmentBinding bind(View view, d_2 bindingComponent)
	{
		// With the literal first, a view with a null tag fails here with a RuntimeException whose
		// message ends in "null", instead of a NullPointerException.
		if (!"layout/fragment_new_video_0".equals(view.getTag()))
		{
			throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(view.getTag()).toString());
		} else
		{
			return new NewVideoFragmentBinding(bindingComponent, view);
		}
	}

	public void markDirty()
	{
		synchronized (this)
		{
			// Replaces the previous value rather than combining with it, and e() then runs outside
			// the lock.
			dirtyFlags = 1L;
		}
		e();
	}

	@Override
	public boolean c()
	{
		long l;
		synchronized (this)
		{
			l = dirtyFlags;
		}
		// True after construction or markDirty, and false once b has reset the flag to zero.
		return l != 0L;
	}
}
