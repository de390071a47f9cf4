/*
 * Binds the channel list layout: the constructor maps the inflated view tree into a three-slot
 * array, passes the FrameLayout, root LinearLayoutCompat and RecyclerView to the
 * ChannelsListBinding constructor, then marks the binding dirty. No variables or observable fields
 * are tracked. The only state is mDirtyFlags, which invalidateAll sets, executeBindings clears and
 * hasPendingBindings reads, all under the instance lock.
 */
package com.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.community.AppResources;

public class ChannelListBindingImpl extends ChannelsListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.Id2.rv_channels, 1);
        sViewsWithIds.put(AppResources.Id2.frame_container, 2);
    }

    private long mDirtyFlags = -1L;

    public ChannelListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size: slot 0 for the root plus slots 1 and 2 from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChannelListBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // The 0 local field count means no observables are watched. Each cast index must match the
        // sViewsWithIds entry for that view, or the cast fails during construction.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[2]
                , (LinearLayoutCompat) bindings[0]
                , (RecyclerView) bindings[1]
        );
        root.setTag(null);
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
