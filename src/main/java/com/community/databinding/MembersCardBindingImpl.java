/*
 * Concrete FragmentMentionsBinding that maps a card root, a members RecyclerView and a divider by
 * id and passes them to the base constructor. It tracks a dirty flag that invalidateAll sets to 1
 * and executeBindings clears to 0 without updating any view.
 */
package com.community.databinding;

import android.view.View;

import com.community.R;

public class MembersCardBindingImpl extends FragmentMentionsBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    // Maps view ids to their index in the bindings array
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Index 0 holds the root, so child ids start at 1, and mapBindings below allocates 3
        // slots.
        sViewsWithIds.put(R.id.rv_members, 1);
        sViewsWithIds.put(R.id.divider, 2);
    }

    /**
     * -1 sets every bit, so pending work is reported from the start until invalidateAll narrows
     * the value to 1.
     */
    private long mDirtyFlags = -1;

    public MembersCardBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MembersCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order: the divider (bindings[2]) first, the root
        // card (bindings[0]) second and the list (bindings[1]) third.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.cardMentions.setTag(null);
        setRootTag(root);
        // Forces one rebind pass after construction through requestRebind.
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
            // Clearing to 0 makes hasPendingBindings return false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
