/*
 * Builds the delete bottom sheet binding from an inflated tree. mapBindings walks the root once
 * and fills a three-slot array, using sViewsWithIds to place each view by its id. The private
 * constructor then casts the slots into the base fields. There are no variables or observed
 * fields, so the rebind methods do nothing beyond scheduling an empty pass.
 */
package com.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import com.google.android.material.button.MaterialButton;

/** Binds fragment_message_delete_bottom_sheet.xml: slot 0 is the root, the others are found by id. */
public class MessageDeleteBottomSheetBindingImpl extends MessageDeleteBottomSheetBinding {
    /**
     * Table from view id to array slot, read only by mapBindings. A view whose id is not listed
     * here is not captured.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.community.R.id.iv_icon, 1);
        sViewsWithIds.put(com.community.R.id.btn_submit, 2);
    }

    public MessageDeleteBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the array size. It must exceed the highest slot in sViewsWithIds. The null
        // means the layout has no included layouts to bind.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private MessageDeleteBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (AppCompatImageView) bindings[1], (MaterialButton) bindings[2]);
        // Clears the plain tag that mapBindings used to find the root container. The binding
        // itself is stored under a separate key by setRootTag.
        this.container.setTag(null);
        setRootTag(root);
        // Called last, after the fields and tags are in place, to schedule the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Schedules a pass whose executeBindings is empty, so no view changes.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids exist for this layout, so every setVariable call is refused.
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
