/*
 * Takes the two-slot array from mapBindings and hands slot 0 to the superclass as container and
 * slot 1 as textEmpty. With no variables and an empty executeBindings, the binding does not modify
 * these views after construction.
 */
package com.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;

/** Binds included_empty_state.xml: slot 0 is the root, the others are found by id. */
public class IncludedEmptyStateBindingImpl extends IncludedEmptyStateBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // text_empty is the only id looked up, and its index 1 must match the slot the private
        // constructor reads.
        sViewsWithIds.put(com.community.R.id.text_empty, 1);
    }

    public IncludedEmptyStateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private IncludedEmptyStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (AppCompatTextView) bindings[1]);
        // The container's tag is cleared once mapBindings has used it to find the root, and
        // setRootTag then links root to this binding.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
