/*
 * Binds the layout tagged "layout/fragment_order_0". Its RelativeLayout root holds a separator
 * view, an XRecyclerView list and a bottom bar with emoji and gift icons, a comment edit box and
 * an emoji container. viewsWithIds gives the ids slots 1 to 8, and the constructor casts the
 * 9-slot array from a(...) into final fields. dirtyFlags is shared by markDirty, b and c under the
 * instance lock.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.d_2;
import android.databinding.h;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class OrderFragmentBinding extends android.databinding.h
{

	private static final h.b_2 includedLayouts;
	private static final SparseIntArray viewsWithIds;
	public final EmojiconEditText commentEdit;
	public final FrameLayout emojiContainer;
	public final ImageView emojiIcon;
	public final ImageView giftIcon;
	public final View lineView;
	private long dirtyFlags;
	public final LinearLayout bottomLayout;
	/**
	 * Unlike the roots of the other bindings here, this root is public and a RelativeLayout, so
	 * slot 0 must hold that type.
	 */
	public final RelativeLayout rootLayout;
	public final RelativeLayout editLayout;
	public final XRecyclerView allRecycler;

	// Maps view ids to their index in the bindings array
	static 
	{
		includedLayouts = null;
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.line, 1);
		viewsWithIds.put(R.id.xr_all, 2);
		viewsWithIds.put(R.id.rl_bottom, 3);
		viewsWithIds.put(R.id.rl_edit, 4);
		viewsWithIds.put(R.id.iv_emoj, 5);
		viewsWithIds.put(R.id.iv_gift, 6);
		viewsWithIds.put(R.id.edit_comment, 7);
		viewsWithIds.put(R.id.fl_emoji, 8);
	}

	public OrderFragmentBinding(d_2 bindingComponent, View root)
	{
		super(bindingComponent, root, 0);
		dirtyFlags = -1L;
		// 9 slots: index 0 for the root and indices 1 to 8 from viewsWithIds.
		Object mapBindings[] = a(bindingComponent, root, 9, includedLayouts, viewsWithIds);
		commentEdit = (EmojiconEditText)mapBindings[7];
		emojiContainer = (FrameLayout)mapBindings[8];
		emojiIcon = (ImageView)mapBindings[5];
		giftIcon = (ImageView)mapBindings[6];
		lineView = (View)mapBindings[1];
		bottomLayout = (LinearLayout)mapBindings[3];
		rootLayout = (RelativeLayout)mapBindings[0];
		rootLayout.setTag(null);
		editLayout = (RelativeLayout)mapBindings[4];
		allRecycler = (XRecyclerView)mapBindings[2];
		a(root);
		// Runs last, once all fields are set, and swaps the initial -1 for 1, so c stays true
		// until b clears it.
		markDirty();
	}

	@Override
	protected void b()
	{
		long dirtyFlags;
		synchronized (this)
		{
			dirtyFlags = this.dirtyFlags;
			// Reset inside the same lock as the read, so a concurrent markDirty is not lost
			// between the two steps.
			this.dirtyFlags = 0L;
		}
	}

	public static OrderFragmentBinding bind(View view, d_2 bindingComponent)
	{
		// A null tag fails equals and is reported in the exception message instead of causing a
		// NullPointerException.
		if (!"layout/fragment_order_0".equals(view.getTag()))
		{
			throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(view.getTag()).toString());
		} else
		{
			return new OrderFragmentBinding(bindingComponent, view);
		}
	}

	public void markDirty()
	{
		synchronized (this)
		{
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
		return l != 0L;
	}
}
