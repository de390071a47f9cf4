/*
 * Concrete video activity binding: the constructor maps the layout's views into a four-slot array,
 * passes them to the parent's fields and schedules a first pass. The layout has no variables or
 * observed fields, so that pass only clears the dirty flags.
 */
package com.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.community.R;
import com.google.android.material.card.MaterialCardView;

public class VideoActivityBindingImpl extends VideoActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsIdMap;

    /**
     * Starts with all bits set, so hasPendingBindings is true until executeBindings first sets it
     * to 0.
     */
    private long dirtyFlags = -1L;

    static {
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(R.id.videoView, 1);
        viewsIdMap.put(R.id.progress_bar, 2);
        viewsIdMap.put(R.id.ib_close, 3);
    }

    public VideoActivityBindingImpl(@Nullable DataBindingComponent bindable, @NonNull View view) {
        this(bindable, view, ViewDataBinding.mapBindings(bindable, view, 4, includes, viewsIdMap));
    }

    private VideoActivityBindingImpl(DataBindingComponent bindable, View view, Object[] bindings) {
        // Slot 3 holds ib_close, yet it fills the cardView field, and slot 0, the root, fills
        // videoContainer; keep these indices in step with the id map.
        super(bindable, view, 0
                , (MaterialCardView) bindings[3]
                , (ProgressBar) bindings[2]
                , (RelativeLayout) bindings[0]
                , (VideoView) bindings[1]);

        this.videoContainer.setTag(null);

        setRootTag(view);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables; every id is still reported as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
