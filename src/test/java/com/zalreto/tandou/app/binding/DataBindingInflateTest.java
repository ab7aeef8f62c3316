/*
 * Inflates two layouts through DataBindingUtil and checks that each yields its generated binding
 * class whose fields are the very views found by id in the inflated tree. For the withdraw layout
 * it also checks that the binding is registered on its root and starts with pending bindings that
 * executePendingBindings clears.
 */
package com.zalreto.tandou.app.binding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;

import com.zalreto.tandou.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Layouts inflated through DataBindingUtil, as BaseActivity and BaseFragment inflate them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingInflateTest {
    /**
     * An inflater from the bare Application; no activity is involved.
     */
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void pageLayoutGivesItsBindingWithViewsBound() {
        // A null parent and attachToParent false inflate the layout as a standalone root.
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.activity_withdraw, null, false);

        assertTrue(inflated instanceof WithdrawActivityBinding);
        WithdrawActivityBinding binding = (WithdrawActivityBinding) inflated;
        assertSame(binding.getRoot().findViewById(R.id.et_withdraw), binding.withdrawEdit);
        assertSame(binding.getRoot().findViewById(R.id.btn_withdraw), binding.withdrawButton);
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        // The binding calls the runtime under its obfuscated names: invalidateAll marks it dirty, and
        // the runtime's executePendingBindings runs its b() and clears it.
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void fragmentLayoutGivesItsBindingWithViewsBound() {
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_rank, null, false);

        assertTrue(inflated instanceof RankFragmentBinding);
        RankFragmentBinding binding = (RankFragmentBinding) inflated;
        // Only the recycler field is checked for this layout.
        assertSame(binding.getRoot().findViewById(R.id.rv_rank), binding.rankRecycler);
    }
}
