/*
 * Concrete binding for the resource web-view layout. It finds the title, web view and progress bar
 * by id in one mapBindings pass and passes them to the base constructor. It also keeps a dirty
 * flag that invalidateAll raises and executeBindings lowers; executeBindings sets no view property
 * and only clears the flag.
 */
package com.community.databinding;

import android.view.View;

import com.community.R;

public class ActivityResourceWebViewBindingImpl extends ActivityResourceWebViewBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    // Maps view ids to their index in the bindings array
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Index 0 is reserved for the root view, so child ids start at 1, and mapBindings below is
        // asked for 4 slots.
        sViewsWithIds.put(R.id.txt_title, 1);
        sViewsWithIds.put(R.id.webview, 2);
        sViewsWithIds.put(R.id.progress, 3);
    }

    /**
     * Starts as -1, with every bit set, so pending work is reported until the constructor's
     * invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = -1;

    public ActivityResourceWebViewBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityResourceWebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not array order: bindings[3], the
        // progress bar, goes second, and bindings[2], the web view, goes last.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (im.delight.android.webview.AdvancedWebView) bindings[2]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and calls requestRebind so that executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags holds the lock on this, so all callers see one
        // consistent value.
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
