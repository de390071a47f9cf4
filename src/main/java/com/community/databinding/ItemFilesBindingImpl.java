/*
 * Concrete ItemFilesBinding for an item_files view tree whose root is a LinearLayoutCompat.
 * mapBindings fills a five-slot array, with the root in slot 0 and the four ids in slots 1 to 4.
 * The constructor hands those slots to the superclass in its parameter order, then clears the
 * root's tag, records this binding on the root and marks it dirty. With no variables,
 * executeBindings only resets the dirty flag that hasPendingBindings reads.
 */
package com.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.community.AppResources;

public class ItemFilesBindingImpl extends ItemFilesBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers here must agree with the indices read in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.Id2.iv_image, 1);
        sViewsWithIds.put(AppResources.Id2.iv_icon, 2);
        sViewsWithIds.put(AppResources.Id2.txt_title, 3);
        sViewsWithIds.put(AppResources.Id2.txt_time, 4);
    }

    @androidx.annotation.NonNull
    private final LinearLayoutCompat mRootLayout;

    private long mDirtyFlags = -1L;

    public ItemFilesBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private ItemFilesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow ItemFilesBinding's parameter order, not slot order. ivIcon takes slot
        // 2, ivImage slot 1, txtTime slot 4 and txtTitle slot 3. Renumbering the table above means
        // changing these indices too.
        super(bindingComponent, view, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
        this.mRootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mRootLayout.setTag(null);

        // setRootTag records this binding on the root view, and invalidateAll then sets the dirty
        // flag to 1 and requests a rebind.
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
        // No variables exist, so the value is ignored and true is returned for any id.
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
