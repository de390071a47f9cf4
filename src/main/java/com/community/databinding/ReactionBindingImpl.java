/*
 * Concrete ItemRecentReactionsBinding for a RelativeLayout root holding a reaction label and an
 * add-reaction button. The base constructor accepts only those two children, so the root found at
 * index 0 is kept in a private field here. Otherwise it runs the same flag cycle: invalidateAll
 * marks the binding dirty and executeBindings only clears the mark.
 */
package com.community.databinding;

import android.view.View;

import com.community.R;

public class ReactionBindingImpl extends ItemRecentReactionsBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    // Maps view ids to their index in the bindings array
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 and 2 hold the children and slot 0 holds the root, giving the 3 slots requested
        // below.
        sViewsWithIds.put(R.id.txt_reaction, 1);
        sViewsWithIds.put(R.id.ib_add_reaction, 2);
    }
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;

    private long mDirtyFlags = -1;

    public ReactionBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ReactionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button (index 2) goes first and the label (index 1) second, following the base
        // constructor's order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Assigned after super, as Java requires; the cast fails if the layout root is not a
        // RelativeLayout.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
