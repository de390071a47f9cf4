/*
 * Binds a layout that exposes no views: the superclass gets only the root and zero observed
 * fields. No variables are accepted and executeBindings is empty, so the binding only ties the
 * root view to this object through setRootTag.
 */
package com.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binds item_loader.xml: each view is found by its id (the field name in snake case). */
public class LoaderItemBindingImpl extends LoaderItemBinding {
    public LoaderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0
        );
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
