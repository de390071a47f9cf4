/*
 * Binds the image zoom layout, a LinearLayout root holding one ZoomImageView, which has no
 * variables or observed fields. The constructor locates the views, hands the zoom view to the
 * parent binding and schedules a pass that only clears the dirty flags.
 */
package com.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.community.R;
import com.community.activities.ZoomImageView;

public class ImageZoomBinding extends ItemImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsIdMap;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set, so the binding reports pending work until the first
     * executeBindings; invalidateAll sets it to 1 and executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;

    static {
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(R.id.iv_image, 1);
    }

    public ImageZoomBinding(@Nullable DataBindingComponent bindable, @NonNull View root) {
        // The array size of 2 covers slot 0, the root layout, and slot 1, iv_image.
        this(bindable, root, ViewDataBinding.mapBindings(bindable, root, 2, includes, viewsIdMap));
    }

    private ImageZoomBinding(DataBindingComponent bindable, View root, Object[] bindings) {
        super(bindable, root, 0
                , (ZoomImageView) bindings[1]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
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
        // No variables exist, yet every id is reported as accepted.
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
