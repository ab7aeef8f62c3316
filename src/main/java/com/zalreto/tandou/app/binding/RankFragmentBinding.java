/*
 * Binds the layout tagged "layout/fragment_rank_0", with a LinearLayout root and a single
 * RecyclerView at index 1 that is exposed as rankRecycler. The constructor reads a 2-slot array
 * from a(...). dirtyFlags follows the same lock-guarded cycle as the other bindings: nonzero after
 * construction, cleared by b and set to 1 by markDirty.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.d_2;
import android.databinding.h;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zalreto.tandou.app.R;

public class RankFragmentBinding extends android.databinding.h
{

	private static final h.b_2 includedLayouts;
	private static final SparseIntArray viewsWithIds;
	private long dirtyFlags;
	private final LinearLayout rootLayout;
	public final RecyclerView rankRecycler;

	// Maps view ids to their index in the bindings array
	static 
	{
		includedLayouts = null;
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.rv_rank, 1);
	}

	public RankFragmentBinding(d_2 bindingComponent, View root)
	{
		super(bindingComponent, root, 0);
		dirtyFlags = -1L;
		// 2 slots: index 0 for the root and index 1 for rv_rank.
		Object mapBindings[] = a(bindingComponent, root, 2, includedLayouts, viewsWithIds);
		rootLayout = (LinearLayout)mapBindings[0];
		// A null or non-LinearLayout in slot 0 makes construction throw here or on the cast above.
		rootLayout.setTag(null);
		rankRecycler = (RecyclerView)mapBindings[1];
		a(root);
		markDirty();
	}

	@Override
	protected void b()
	{
		long dirtyFlags;
		synchronized (this)
		{
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
	}

	public static RankFragmentBinding bind(View view, d_2 bindingComponent)
	{
		// Throws with the actual tag in the message, including "null" when the view has none.
		if (!"layout/fragment_rank_0".equals(view.getTag()))
		{
			throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(view.getTag()).toString());
		} else
		{
			return new RankFragmentBinding(bindingComponent, view);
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
