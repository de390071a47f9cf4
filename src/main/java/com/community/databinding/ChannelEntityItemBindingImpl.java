/*
 * Concrete binding for the item_channel_entity row. It walks the inflated row once, hands the five
 * named views to the base constructor, and tracks pending rebind work in mDirtyFlags. The layout
 * declares no variables and no observed fields, so a rebind only clears the flag. The views are
 * changed directly by whoever holds the binding.
 */
package com.community.databinding;

import android.view.View;

public class ChannelEntityItemBindingImpl extends ChannelEntityItemBinding  {

    /**
     * There are no included layouts to map.
     */
    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root view.
     */
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The value starts at -1, with all bits set, so the binding counts as pending until the first
     * executeBindings. invalidateAll narrows it to 1, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.community.AppResources.Id2.txt_entity, 1);
        sViewsWithIds.put(com.community.AppResources.Id2.ic_unread, 2);
        sViewsWithIds.put(com.community.AppResources.Id2.view_mention, 3);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_unread_count, 4);
        sViewsWithIds.put(com.community.AppResources.Id2.iv_arrow, 5);
    }

    public ChannelEntityItemBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The array size is 6: the root at index 0 plus the five ids at slots 1 to 5.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ChannelEntityItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, txt_entity was put at slot 1, so bindings[1] becomes entityText, and
        // ic_unread at slot 2 becomes unreadIcon. A local field count of 0 means nothing is
        // observed.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // This clears the plain tag on the root before setRootTag records this binding on that
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // requestRebind schedules the first pass, which only clears the pending flag.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Every read and write of mDirtyFlags locks on this object, so a flag set from one thread
        // is seen by another.
        synchronized(this) {
                return mDirtyFlags != 0;
            }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // The layout has no variables, so any id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This only clears the pending flag. No view is updated here.
            mDirtyFlags = 0;
        }
    }
}
