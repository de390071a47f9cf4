/*
 * Concrete ActivityPinnedMessagesBinding for a RelativeLayout root with a top bar (back button,
 * title, subtitle) and a pinned-messages RecyclerView. The constructor gathers the six views by id
 * in one mapBindings pass, passes them to the base in its parameter order, and starts a rebind.
 * After that the binding only tracks a dirty flag, since executeBindings changes no view.
 */
package com.community.databinding;

import android.view.View;

import com.community.R;

public class PinnedMessagesBindingImpl extends ActivityPinnedMessagesBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    // Maps view ids to their index in the bindings array
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The root takes index 0, and rv_pinned_messages takes the last slot, 5, which is why 6
        // slots are requested below.
        sViewsWithIds.put(R.id.ll_top, 1);
        sViewsWithIds.put(R.id.ib_back, 2);
        sViewsWithIds.put(R.id.txt_title, 3);
        sViewsWithIds.put(R.id.txt_subtitle, 4);
        sViewsWithIds.put(R.id.rv_pinned_messages, 5);
    }

    /**
     * -1 marks everything dirty until the constructor's invalidateAll sets the value to 1.
     */
    private long mDirtyFlags = -1;

    public PinnedMessagesBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PinnedMessagesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order differs from the array: the back button (index 2) comes first and the root
        // (index 0) third. The subtitle (index 4) is passed before the title (index 3), and both
        // are AppCompatTextView, so swapping them would still compile.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.rlLayout.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings, which only clears the flag.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                // A non-zero value means invalidateAll has run since the last executeBindings.
                return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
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
