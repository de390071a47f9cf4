/*
 * Concrete binding for the onboarding layout: the constructor maps the view tree into three slots,
 * hands slot 2 as the list and slot 1 as the title to the parent constructor, and keeps slot 0 as
 * its root layout. It tracks no variables, so a rebind only resets mDirtyFlags. invalidateAll sets
 * that flag to 1, executeBindings sets it to 0 and hasPendingBindings tests it, each under the
 * instance lock.
 */
package com.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.community.AppResources;

public class ChannelsOnboardingBindingImpl extends ChannelsOnboardingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.Id2.txt_channel_title, 1);
        sViewsWithIds.put(AppResources.Id2.rv_onboarding, 2);
    }
    @NonNull
    private final LinearLayoutCompat rootLayout;

    /**
     * Any nonzero value means pending; -1 holds until the constructor's invalidateAll replaces it
     * with 1.
     */
    private long mDirtyFlags = -1L;

    public ChannelsOnboardingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: index 0 for the root plus the two ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChannelsOnboardingBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Argument order follows the parent's parameters, not the slot numbers: bindings[2] is the
        // rv_onboarding RecyclerView and bindings[1] the txt_channel_title text, so swapping them
        // fails the casts.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]
                , (AppCompatTextView) bindings[1]
        );
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock; requestRebind runs once the lock is released.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
