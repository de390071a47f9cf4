/*
 * Passes three slots of the array mapBindings builds to the superclass. tab_layout and view_pager
 * land at 1 and 2 through sViewsWithIds, and slot 0 becomes container. With no variables and an
 * empty executeBindings, the binding only keeps these references after the constructor.
 */
package com.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import cc.cuichanghao.library.InfiniteTabLayout;
import cc.cuichanghao.library.InfiniteViewPager;

/** Binds dialog_all_reactions.xml: slot 0 is the root, the others are found by id. */
public class DialogAllReactionsBindingImpl extends DialogAllReactionsBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These indexes must match the slots the private constructor casts; swapping them would
        // make those casts fail.
        sViewsWithIds.put(com.community.R.id.tab_layout, 1);
        sViewsWithIds.put(com.community.R.id.view_pager, 2);
    }

    public DialogAllReactionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private DialogAllReactionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (InfiniteTabLayout) bindings[1], (InfiniteViewPager) bindings[2]);
        // container is the root here. Its plain tag is cleared once mapBindings has used it to
        // place the view in slot 0.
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
