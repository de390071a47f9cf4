/*
 * Binds the message actions layout: fifteen views found by id, among them a recent-reactions list,
 * an emoji text field, a reply-in-thread row and action labels, are handed to the parent binding
 * along with the root. The layout has no variables or observed fields, so each binding pass only
 * clears the dirty flags.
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

import com.community.R;

public class MessageOptionsBinding extends FragmentMessageActionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsIdMap;

    /**
     * All bits are set until the first pass runs; invalidateAll sets 1 and executeBindings sets 0,
     * which is what hasPendingBindings checks.
     */
    private long dirtyFlags = -1L;

    static {
        viewsIdMap = new SparseIntArray();
        // Each id gets a fixed slot in the array that mapBindings fills; slot 0 is read as the
        // root in the constructor, so ids start at 1.
        viewsIdMap.put(R.id.rv_recent_reacitons, 1);
        viewsIdMap.put(R.id.edt_chat, 2);
        viewsIdMap.put(R.id.txt_mark_unread, 3);
        viewsIdMap.put(R.id.txt_view_in_channel, 4);
        viewsIdMap.put(R.id.ll_reply_in_thread, 5);
        viewsIdMap.put(R.id.txt_reply_in_thread, 6);
        viewsIdMap.put(R.id.txt_disabled_label, 7);
        viewsIdMap.put(R.id.txt_bookmark, 8);
        viewsIdMap.put(R.id.txt_copy_text, 9);
        viewsIdMap.put(R.id.txt_see_reactions, 10);
        viewsIdMap.put(R.id.txt_msg_delete, 11);
        viewsIdMap.put(R.id.txt_report_user, 12);
        viewsIdMap.put(R.id.txt_report_message, 13);
        viewsIdMap.put(R.id.txt_block_user, 14);
        viewsIdMap.put(R.id.txt_copy_link_to_msg, 15);
    }

    public MessageOptionsBinding(@Nullable DataBindingComponent bindable, @NonNull View root) {
        // 16 slots: the root plus the fifteen mapped views.
        this(bindable, root, ViewDataBinding.mapBindings(bindable, root, 16, includes, viewsIdMap));
    }

    private MessageOptionsBinding(DataBindingComponent bindable, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: slot 2, the edit field,
        // comes first and slot 0, the root, third, so a new or renumbered id needs its index
        // changed here too.
        super(bindable, root, 0
                , (com.vanniktech.emoji.EmojiEditText) bindings[2]
                , (LinearLayoutCompat) bindings[5]
                , (LinearLayoutCompat) bindings[0]
                , (RecyclerView) bindings[1]
                , (AppCompatTextView) bindings[14]
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[15]
                , (AppCompatTextView) bindings[9]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[11]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[13]
                , (AppCompatTextView) bindings[12]
                , (AppCompatTextView) bindings[10]
                , (AppCompatTextView) bindings[4]);

        // Clears the root's tag now that the views are captured, before setRootTag stores this
        // binding on it.
        root.setTag(null);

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
