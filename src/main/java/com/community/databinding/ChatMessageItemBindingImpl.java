/*
 * Concrete binding that fills ItemPinnedMessageBinding with the views of a message row. These
 * include user card, image and initials, name, creator badge, time and message text, an inline
 * chat image, image and file lists, a link card with site title, description, icon, cover and
 * name, and an unblock text. The constructor maps the row once into a 22-slot array and passes the
 * views on. mDirtyFlags records pending rebinds, and with no variables or observed fields,
 * executeBindings only clears it.
 */
package com.community.databinding;

import android.view.View;

public class ChatMessageItemBindingImpl extends ItemPinnedMessageBinding {

    /**
     * There are no included layouts to resolve.
     */
    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Twenty-one ids map to slots 1 to 21. The root takes slot 0, which is why the array below has
     * 22 slots.
     */
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * All bits are set at first, so a binding pass counts as pending until executeBindings zeroes
     * the flags.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.community.AppResources.Id2.ll_main, 1);
        sViewsWithIds.put(com.community.AppResources.Id2.rl_main, 2);
        sViewsWithIds.put(com.community.AppResources.Id2.card_user, 3);
        sViewsWithIds.put(com.community.AppResources.Id2.iv_user, 4);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_initials, 5);
        sViewsWithIds.put(com.community.AppResources.Id2.ll_message, 6);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_name, 7);
        sViewsWithIds.put(com.community.AppResources.Id2.creator_badge, 8);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_time, 9);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_message, 10);
        sViewsWithIds.put(com.community.AppResources.Id2.iv_chat_image, 11);
        sViewsWithIds.put(com.community.AppResources.Id2.card_image_attachments, 12);
        sViewsWithIds.put(com.community.AppResources.Id2.rv_image_attachments, 13);
        sViewsWithIds.put(com.community.AppResources.Id2.rv_files, 14);
        sViewsWithIds.put(com.community.AppResources.Id2.card_link, 15);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_site_title, 16);
        sViewsWithIds.put(com.community.AppResources.Id2.iv_link_cover, 17);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_site_description, 18);
        sViewsWithIds.put(com.community.AppResources.Id2.iv_site_icon, 19);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_site_name, 20);
        sViewsWithIds.put(com.community.AppResources.Id2.txt_unblock, 21);
    }

    public ChatMessageItemBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The array size is 22: the root plus 21 mapped ids.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ChatMessageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the base constructor's parameter order, not slot order. For
        // example, card_image_attachments sits at slot 12, so bindings[12] is the first
        // MaterialCardView argument. The root at bindings[0] is cast to LinearLayoutCompat, so the
        // layout's root must be that type or the cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (com.google.android.material.card.MaterialCardView) bindings[15]
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            );
        // This clears the root's plain tag before setRootTag attaches this binding to it.
        root.setTag(null);
        setRootTag(root);
        // This marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The check reads mDirtyFlags under the same lock that invalidateAll and executeBindings
        // use.
        synchronized(this) {
                return mDirtyFlags != 0;
            }
    }
    @Override
    public void invalidateAll() {
        // Setting exactly 1 replaces any earlier bits, so the starting -1 is narrowed to a single
        // pending flag.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // No variables exist in this layout, so every id is reported as handled and nothing is
        // kept.
        boolean variableSet = true;
        return variableSet;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This resets the flags so hasPendingBindings reports false. No views are touched.
            mDirtyFlags = 0;
        }
    }
}
