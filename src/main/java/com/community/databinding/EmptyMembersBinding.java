/*
 * Concrete binding for a layout whose RelativeLayout root holds ll_empty_state and rv_members.
 * mapBindings fills a three-slot array, and slots 1 and 2 go up to MembersFragmentBinding as a
 * LinearLayoutCompat and a RecyclerView. The constructor then marks the binding dirty so that a
 * rebind is requested. There are no variables or observed fields, so a binding pass only clears
 * the dirty flag.
 */
package com.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.community.AppResources;

public class EmptyMembersBinding extends MembersFragmentBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is reserved for the root, so ll_empty_state goes to 1 and rv_members to 2. That
        // is why mapBindings is asked for 3 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.Id2.ll_empty_state, 1);
        sViewsWithIds.put(AppResources.Id2.rv_members, 2);
    }

    @androidx.annotation.NonNull
    private final RelativeLayout mRootLayout;

    /**
     * -1 sets every bit. invalidateAll in the constructor replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    public EmptyMembersBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private EmptyMembersBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variables are declared, so the value is ignored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
