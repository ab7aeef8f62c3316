/*
 * Gives typed, final references to the 27 id-bearing views of the layout tagged
 * "layout/fragment_my_0", plus its LinearLayout root, and tracks one dirty flag. The static block
 * gives each id an index in the array that a(...) returns, and the constructor casts each slot
 * into its field, so the two tables must change together. bind checks the view's tag before it
 * constructs anything. markDirty, b and c share dirtyFlags under the instance lock.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.d_2;
import android.databinding.h;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.view.CircleImageView;
import com.zalreto.tandou.app.view.SuperTextView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class MyFragmentBinding extends android.databinding.h
{

	/**
	 * Set to null in the static block and passed unchanged to a(...) together with viewsWithIds.
	 */
	private static final h.b_2 includedLayouts;
	/**
	 * Filled once in the static block and read only by the constructor.
	 */
	private static final SparseIntArray viewsWithIds;
	public final CircleImageView avatarImage;
	public final RelativeLayout fansLayout;
	public final RelativeLayout followLayout;
	public final RelativeLayout infoLayout;
	public final RelativeLayout orderLayout;
	public final View statusBarFix;
	public final SuperTextView beanText;
	public final SuperTextView couponText;
	public final SuperTextView inviteText;
	public final SuperTextView likeText;
	public final SuperTextView moneyText;
	public final SuperTextView orderText;
	public final SuperTextView roughText;
	public final SuperTextView settingText;
	public final SuperTextView winText;
	public final TextView addAnimationText;
	public final TextView charmValueText;
	public final TextView fansNumText;
	public final TextView followNumText;
	public final TextView hotValueText;
	public final TextView myText;
	public final EmojiconTextView nameText;
	public final TextView orderLabelText;
	public final TextView orderAddAnimationText;
	public final TextView orderNumText;
	public final TextView wealthValueText;
	/**
	 * Read and written only inside synchronized (this) blocks, and c treats any nonzero value as
	 * pending.
	 */
	private long dirtyFlags;
	public final View redDotView;
	private final LinearLayout rootLayout;

	// Maps view ids to their index in the bindings array
	static 
	{
		includedLayouts = null;
		// No entry uses index 0, because the constructor reads that slot as the root LinearLayout,
		// so the numbering runs from 1 to 27.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.status_bar_fix, 1);
		viewsWithIds.put(R.id.tv_my, 2);
		viewsWithIds.put(R.id.rl_info, 3);
		viewsWithIds.put(R.id.iv_head, 4);
		viewsWithIds.put(R.id.tv_name, 5);
		viewsWithIds.put(R.id.tv_hot_value, 6);
		viewsWithIds.put(R.id.tv_charm_value, 7);
		viewsWithIds.put(R.id.tv_wealth_value, 8);
		viewsWithIds.put(R.id.rl_fans, 9);
		viewsWithIds.put(R.id.tv_fans_num, 10);
		viewsWithIds.put(R.id.tv_add_animation, 11);
		viewsWithIds.put(R.id.rl_follow, 12);
		viewsWithIds.put(R.id.tv_follow_num, 13);
		viewsWithIds.put(R.id.rl_order, 14);
		viewsWithIds.put(R.id.tv_order_num, 15);
		viewsWithIds.put(R.id.tv_order, 16);
		viewsWithIds.put(R.id.view_red, 17);
		viewsWithIds.put(R.id.tv_order_add_animation, 18);
		viewsWithIds.put(R.id.stv_bean, 19);
		viewsWithIds.put(R.id.stv_money, 20);
		viewsWithIds.put(R.id.stv_coupon, 21);
		viewsWithIds.put(R.id.stv_win, 22);
		viewsWithIds.put(R.id.stv_order, 23);
		viewsWithIds.put(R.id.stv_invite, 24);
		viewsWithIds.put(R.id.stv_rough, 25);
		viewsWithIds.put(R.id.stv_like, 26);
		viewsWithIds.put(R.id.stv_setting, 27);
	}

	public MyFragmentBinding(d_2 bindingComponent, View root)
	{
		super(bindingComponent, root, 0);
		// -1 is nonzero, so c reports pending from here on, and markDirty at the end of the
		// constructor replaces it with 1.
		dirtyFlags = -1L;
		// 28 is one more than the highest index in viewsWithIds (27), so it covers slots 0 to 27.
		Object mapBindings[] = a(bindingComponent, root, 28, includedLayouts, viewsWithIds);
		// Each cast must match the widget type at that index. For example, R.id.tv_name maps to 5,
		// which is read as an EmojiconTextView into nameText, and any other type there throws
		// ClassCastException.
		avatarImage = (CircleImageView)mapBindings[4];
		// Slot 0 must hold a non-null LinearLayout, since a null throws NullPointerException on
		// setTag below. A null in any other slot only leaves its field null.
		rootLayout = (LinearLayout)mapBindings[0];
		rootLayout.setTag(null);
		fansLayout = (RelativeLayout)mapBindings[9];
		followLayout = (RelativeLayout)mapBindings[12];
		infoLayout = (RelativeLayout)mapBindings[3];
		orderLayout = (RelativeLayout)mapBindings[14];
		statusBarFix = (View)mapBindings[1];
		beanText = (SuperTextView)mapBindings[19];
		couponText = (SuperTextView)mapBindings[21];
		inviteText = (SuperTextView)mapBindings[24];
		likeText = (SuperTextView)mapBindings[26];
		moneyText = (SuperTextView)mapBindings[20];
		orderText = (SuperTextView)mapBindings[23];
		roughText = (SuperTextView)mapBindings[25];
		settingText = (SuperTextView)mapBindings[27];
		winText = (SuperTextView)mapBindings[22];
		addAnimationText = (TextView)mapBindings[11];
		charmValueText = (TextView)mapBindings[7];
		fansNumText = (TextView)mapBindings[10];
		followNumText = (TextView)mapBindings[13];
		hotValueText = (TextView)mapBindings[6];
		myText = (TextView)mapBindings[2];
		nameText = (EmojiconTextView)mapBindings[5];
		orderLabelText = (TextView)mapBindings[16];
		orderAddAnimationText = (TextView)mapBindings[18];
		orderNumText = (TextView)mapBindings[15];
		wealthValueText = (TextView)mapBindings[8];
		redDotView = (View)mapBindings[17];
		a(root);
		// Runs last, after every final field has been assigned.
		markDirty();
	}

	@Override
	protected void b()
	{
		// The flags are copied and reset to zero under one lock, so a concurrent markDirty either
		// lands before the reset or leaves 1 behind for later.
		long dirtyFlags;
		synchronized (this)
		{
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
	}

	public static MyFragmentBinding bind(View view, d_2 bindingComponent)
	{
		// Because the literal is the receiver, a null tag fails the check and raises the
		// RuntimeException rather than a NullPointerException, and the message then ends in
		// "null".
		if (!"layout/fragment_my_0".equals(view.getTag()))
		{
			throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(view.getTag()).toString());
		} else
		{
			return new MyFragmentBinding(bindingComponent, view);
		}
	}

	public void markDirty()
	{
		synchronized (this)
		{
			// Overwrites any earlier value with exactly 1 instead of combining bits, and e() is
			// called only after the lock is released.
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
		// Returns true after construction or markDirty, and false only once b has cleared the
		// flag.
		return l != 0L;
	}
}
