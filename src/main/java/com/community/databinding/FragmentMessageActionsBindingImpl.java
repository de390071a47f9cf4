/*
 * Wires the message actions layout to the sixteen typed fields of FragmentMessageActionsBinding:
 * the emoji input, the actions and reactions containers, the recycler view and twelve action text
 * views from reply to delete-all, each found by id under root and cast. The binding declares zero
 * observed fields and accepts no variables, so after construction it only holds these references
 * and a rebind changes nothing.
 */
package com.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binds fragment_message_actions.xml: each view is found by its id (the field name in snake case). */
public class FragmentMessageActionsBindingImpl extends FragmentMessageActionsBinding {
    public FragmentMessageActionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The argument order must follow the superclass constructor. The twelve action text views
        // share one type, so reordering them would swap fields silently, since no cast would fail.
        super(bindingComponent, root, 0
            , (com.vanniktech.emoji.EmojiEditText) root.findViewById(com.community.R.id.message_input)
            , (androidx.appcompat.widget.LinearLayoutCompat) root.findViewById(com.community.R.id.actions_layout)
            , (androidx.appcompat.widget.LinearLayoutCompat) root.findViewById(com.community.R.id.reactions_layout)
            , (androidx.recyclerview.widget.RecyclerView) root.findViewById(com.community.R.id.recycler_view)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.reply_action)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.copy_action)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.forward_action)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.pin_action)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.edit_action)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.delete_action)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.report_action)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.block_action)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.star_action)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.share_action)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.save_action)
            , (androidx.appcompat.widget.AppCompatTextView) root.findViewById(com.community.R.id.delete_all_action)
        );
        setRootTag(root);
        // invalidateAll only calls requestRebind, and executeBindings is empty, so nothing visible
        // changes.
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
        // false tells the caller that this binding knows no variable id.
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
