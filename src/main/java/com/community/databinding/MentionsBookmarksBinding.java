/*
 * Binds a drawer-style panel with a close button, bookmark and mention rows showing labels and
 * counts, and an expandable list. A static table gives each id a slot in a nine-entry array that
 * ViewDataBinding.mapBindings fills. The private constructor casts the slots and passes them to
 * the superclass. The class has no variables, so invalidateAll, requestRebind and executeBindings
 * only set and clear mDirtyFlags.
 */
package com.community.databinding;

import android.view.View;

import com.community.AppResources;

public class MentionsBookmarksBinding extends FragmentCommunityDrawerBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(AppResources.Id2.ib_close_drawer, 1);
        sViewsWithIds.put(AppResources.Id2.ll_bookmark_view, 2);
        sViewsWithIds.put(AppResources.Id2.tv_bookmark, 3);
        sViewsWithIds.put(AppResources.Id2.tv_bookmark_count, 4);
        sViewsWithIds.put(AppResources.Id2.ll_mention_view, 5);
        sViewsWithIds.put(AppResources.Id2.tv_mention, 6);
        sViewsWithIds.put(AppResources.Id2.tv_mention_count, 7);
        // Slot 8 is cast to pokercc's ExpandableRecyclerView, so the layout must use that widget
        // for rv_entities.
        sViewsWithIds.put(AppResources.Id2.rv_entities, 8);
    }

    // Non-zero while bindings are pending.
    private long mDirtyFlags = -1L;

    public MentionsBookmarksBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Asks for nine slots because 8 is the highest index in the table.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MentionsBookmarksBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters, not slot order: slot 2 comes before slot 0, and
        // slot 8 precedes the text views in slots 3, 4, 6 and 7. Several neighbours share a type,
        // so a swap would compile but wire the wrong view.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[1], (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0], (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
                , (pokercc.android.expandablerecyclerview.ExpandableRecyclerView) bindings[8], (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4], (androidx.appcompat.widget.AppCompatTextView) bindings[6], (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        );
        // contentLayout is the superclass field taken from slot 0; its tag is cleared after
        // capture.
        this.contentLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this instance.
        setRootTag(root);
        // Marks the binding dirty and schedules its first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero from construction (-1) and after invalidateAll (1); zero only after
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Scheduled once the lock is released.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so nothing here can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Rebinding only resets the flags; no view is written.
            mDirtyFlags = 0;
        }
    }
}
