/*
 * Concrete binding that fills BlockUserBottomSheetBinding with the views of a short prompt: a top
 * icon, title and description texts and a submit button inside a LinearLayoutCompat root. The
 * views are located once in the constructor. The binding holds no variables and observes nothing,
 * so its rebind pass only clears mDirtyFlags.
 */
package com.community.databinding;

import android.view.View;

public class PromptSubmitBindingImpl extends BlockUserBottomSheetBinding {

    /**
     * No included layouts are involved.
     */
    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Four ids map to slots 1 to 4, with slot 0 reserved for the root.
     */
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * The value starts with all bits set, so the binding is pending until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.community.AppResources.Id2.ic_icon_top, 1);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_title, 2);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_description, 3);
        sViewsWithIds.put(com.community.AppResources.Id2.btn_submit, 4);
    }

    public PromptSubmitBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The array size is 5: the root plus four ids.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PromptSubmitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btn_submit was put at slot 4, so bindings[4] becomes the first argument, a
        // MaterialButton. The root at bindings[0] must be a LinearLayoutCompat for its cast to
        // hold.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // This clears the root's plain tag, and setRootTag then links this binding to the root.
        root.setTag(null);
        setRootTag(root);
        // The first pass is requested here and only clears the flag.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                // The read is taken under the lock that also guards every write.
                return mDirtyFlags != 0;
            }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the initial -1 with a single pending bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // There are no variables, so any id is reported as set and nothing is stored.
        return variableSet;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This clears pending work without changing any view.
            mDirtyFlags = 0;
        }
    }
}
