/*
 * Concrete binding for the image viewer: the constructor maps the view tree into ten slots and
 * passes all ten to the parent constructor in its parameter order. It then clears the root's tag,
 * records this binding on the root and marks it dirty. No variables or observables are involved,
 * so executeBindings only zeroes mDirtyFlags, which hasPendingBindings and invalidateAll also
 * touch under the instance lock.
 */
package com.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.community.AppResources;
import com.community.utils.CustomImageViewPager;

public class ImageViewerActivityBindingImpl extends ImageViewerActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.Id2.ll_top, 1);
        sViewsWithIds.put(AppResources.Id2.ib_back, 2);
        sViewsWithIds.put(AppResources.Id2.iv_user, 3);
        sViewsWithIds.put(AppResources.Id2.txt_initials, 4);
        sViewsWithIds.put(AppResources.Id2.txt_name, 5);
        sViewsWithIds.put(AppResources.Id2.txt_time, 6);
        sViewsWithIds.put(AppResources.Id2.viewPagerMain, 7);
        sViewsWithIds.put(AppResources.Id2.ib_prev, 8);
        sViewsWithIds.put(AppResources.Id2.ib_next, 9);
    }

    /**
     * Nonzero means work is pending; the flag starts at -1 and becomes 1 in the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ImageViewerActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root at slot 0 plus the nine ids registered above, numbered 1 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ImageViewerActivityBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Casts follow the parent's parameter order: backButton takes slot 2 (ib_back), nextButton
        // slot 9 (ib_next) and prevButton slot 8 (ib_prev). A changed index in sViewsWithIds must
        // be changed here too.
        super(bindingComponent, root, 0
                , (AppCompatImageButton) bindings[2]
                , (AppCompatImageButton) bindings[9]
                , (AppCompatImageButton) bindings[8]
                , (AppCompatImageView) bindings[3]
                , (RelativeLayout) bindings[0]
                , (LinearLayoutCompat) bindings[1]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[6]
                , (CustomImageViewPager) bindings[7]
        );
        // Goes through the inherited field, which holds the slot 0 RelativeLayout, so this works
        // only after the super call has assigned it.
        contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings write under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock; requestRebind is called after it is released.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing; any id gets true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
