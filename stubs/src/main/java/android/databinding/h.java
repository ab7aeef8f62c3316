// Stand-in: ViewDataBinding (data binding runtime 1.3.1) under the obfuscated name android.databinding.h
// and its members a/e/b/c, each handing on to the served runtime. The binding classes that call these
// names, or that leave setVariable and onFieldChange out (no layout has variables), extend it.
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;

public abstract class h extends ViewDataBinding {

    /** ViewDataBinding.IncludedLayouts. */
    public static class b_2 extends IncludedLayouts {
        public b_2(int bindingCount) {
            super(bindingCount);
        }
    }

    protected h(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /** mapBindings */
    protected static Object[] a(d_2 bindingComponent, View root, int numBindings, b_2 includes,
            SparseIntArray viewsWithIds) {
        return mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }

    /** setRootTag */
    protected void a(View view) {
        setRootTag(view);
    }

    /** requestRebind */
    protected void e() {
        requestRebind();
    }

    /** executeBindings */
    protected void b() {
    }

    /** hasPendingBindings */
    public boolean c() {
        return false;
    }

    @Override
    protected void executeBindings() {
        b();
    }

    @Override
    public boolean hasPendingBindings() {
        return c();
    }

    @Override
    public void invalidateAll() {
        e();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
