/*
 * Binds a three-view layout holding an image, a title and a subtitle. A static id table feeds a
 * four-slot array from ViewDataBinding.mapBindings, and the private constructor hands the slots to
 * the superclass. The root layout is kept here. With no variables, the rebind cycle only sets and
 * clears mDirtyFlags.
 */
package com.community.databinding;

import android.view.View;

public class ImageTitleBinding extends ItemRecentFilesBinding{
    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.community.AppResources.Id2.iv_image, 1);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_title, 2);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_sub_title, 3);
    }
    @androidx.annotation.NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mRootLayout;

    // Non-zero while bindings are pending.
    private long mDirtyFlags = -1L;

    public ImageTitleBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Requests four slots, 0 through 3, matching the highest listed index of 3.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ImageTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (the subtitle) is passed ahead of slot 2 (the title); keep this order in step
        // with the superclass constructor's parameters.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        // The root is held here because the superclass constructor has no parameter for it; its
        // tag is then cleared.
        this.mRootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, since mDirtyFlags starts at
            // -1 and invalidateAll sets it to 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings after the lock is released.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears pending state without touching any view.
            mDirtyFlags = 0;
        }
    }
}
